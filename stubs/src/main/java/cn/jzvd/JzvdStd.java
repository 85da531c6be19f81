// Stand-in for the JiaoZi video player (cn.jzvd): a MediaPlayer drawn on a TextureView, with a thumbnail on top.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStd extends Jzvd {
    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pauseVideo() {
        if (currentState == STATE_PLAYING) {
            player.pause();
            currentState = STATE_PAUSE;
        }
    }

    public void changeUiToPauseShow() {
        thumbImageView.setVisibility(VISIBLE);
    }

    public void muteVideo() {
        muted = true;
        if (player != null) player.setVolume(0f, 0f);
    }

    public void unmuteVideo() {
        muted = false;
        if (player != null) player.setVolume(1f, 1f);
    }

    public void setDoubleClickCallBack(OnSwipeDown callBack) {
        doubleClickCallBack = callBack;
    }
}
