// Stand-in for the JiaoZi video player (cn.jzvd): a MediaPlayer drawn on a TextureView, with a thumbnail on top.
package cn.jzvd;

public class JZDataSource {
    public final String url;
    public final String title;
    public boolean looping;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
