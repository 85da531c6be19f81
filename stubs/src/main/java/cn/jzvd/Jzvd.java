// Stand-in for the JiaoZi video player (cn.jzvd): a MediaPlayer drawn on a TextureView, with a thumbnail on top.
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Only the video surface and the thumbnail are laid out in this stub. JiaoZi's Jzvd inflates its
 * own layout with a start button, a seek bar and time labels, and none of these appear here.
 */
public abstract class Jzvd extends FrameLayout implements TextureView.SurfaceTextureListener {
    static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 3, STATE_PAUSE = 5, STATE_ERROR = 7;
    private static Jzvd current;
    public int currentState = STATE_IDLE;
    public ImageView thumbImageView;
    JZDataSource dataSource;
    MediaPlayer player;
    boolean muted;
    OnSwipeDown doubleClickCallBack;
    private final TextureView textureView;
    private Surface surface;
    private final GestureDetector gestures;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickCallBack != null) doubleClickCallBack.onDoubleTap();
                return true;
            }
        });
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        current = null;
    }

    // The video always fills the view, whatever type is asked for.
    public static void setVideoImageDisplayType(int type) {
    }

    /**
     * The screen argument is ignored in this stub, while JiaoZi uses it to choose the normal or
     * fullscreen layout.
     */
    public void setUp(JZDataSource source, int screen) {
        release();
        dataSource = source;
    }

    public void startVideo() {
        if (dataSource == null) return;
        if (current != this) releaseAllVideos();
        release();
        current = this;
        player = new MediaPlayer();
        currentState = STATE_PREPARING;
        try {
            player.setDataSource(dataSource.url);
            player.setLooping(dataSource.looping);
            if (surface != null) player.setSurface(surface);
            if (muted) player.setVolume(0f, 0f);
            player.setOnPreparedListener(mp -> {
                mp.start();
                currentState = STATE_PLAYING;
                thumbImageView.setVisibility(GONE);
            });
            player.setOnCompletionListener(mp -> currentState = STATE_IDLE);
            player.setOnErrorListener((mp, what, extra) -> {
                currentState = STATE_ERROR;
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            currentState = STATE_ERROR;
        }
    }

    void release() {
        if (player != null) player.release();
        player = null;
        currentState = STATE_IDLE;
        thumbImageView.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        surface = new Surface(st);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) player.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
