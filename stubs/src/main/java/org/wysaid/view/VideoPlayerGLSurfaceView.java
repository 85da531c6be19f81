// Stand-in for android-gpuimage-plus (org.wysaid): no GL filters; the video plays through MediaPlayer straight onto the surface.
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class VideoPlayerGLSurfaceView extends GLSurfaceView {
    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }

    private MediaPlayer player;
    private SurfaceHolder surface;

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The video always fills the view.
    public void setFitFullView(boolean fit) {
    }

    public void setVideoUri(Uri uri, final PlayPreparedCallback prepared, final PlayCompletionCallback completion) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), uri);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        if (surface != null) player.setDisplay(surface);
        player.setOnPreparedListener(mp -> {
            if (prepared != null) prepared.playPrepared(mp);
        });
        player.setOnCompletionListener(mp -> {
            if (completion != null) completion.playComplete(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> completion != null && completion.playFailed(mp, what, extra));
        player.prepareAsync();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
    }

    @Override
    public void onPause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) player.setDisplay(null);
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
