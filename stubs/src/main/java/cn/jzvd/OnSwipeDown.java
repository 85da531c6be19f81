// Stand-in for the JiaoZi video player (cn.jzvd): a MediaPlayer drawn on a TextureView, with a thumbnail on top.
package cn.jzvd;

public interface OnSwipeDown {
    void onMoreClick();

    void onSwipeDown();

    void onSwipeLeft();

    void onDoubleTap();
}
