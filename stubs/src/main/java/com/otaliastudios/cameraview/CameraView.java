// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture, and a clip of the recorded length made by the system's ffmpeg (test pattern and tone).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private static final int TICK_MS = 100;
    public final OrientationHelper orientationHelper = new OrientationHelper(this);
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private float zoom;
    private boolean opened, takingPicture;
    private File videoFile;
    private long videoStart;
    private int videoLimit;
    private final Runnable videoTick = new Runnable() {
        @Override
        public void run() {
            if (videoFile == null) return;
            int elapsed = (int) (SystemClock.uptimeMillis() - videoStart);
            for (CameraListener l : new ArrayList<>(listeners)) l.onVideoProgress(elapsed);
            if (videoLimit > 0 && elapsed >= videoLimit) stopVideo();
            else handler.postDelayed(this, TICK_MS);
        }
    };

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void open() {
        if (opened) return;
        opened = true;
        orientationHelper.enable(getContext());
        handler.post(() -> {
            for (CameraListener l : new ArrayList<>(listeners)) l.onCameraOpened(new CameraOptions());
        });
    }

    public void close() {
        opened = false;
        orientationHelper.disable();
        if (videoFile != null) stopVideo();
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    void dispatchOrientation(int orientation) {
        for (CameraListener l : new ArrayList<>(listeners)) l.onOrientationChanged(orientation);
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Facing getFacing() {
        return facing;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoomForBubble(float zoom, boolean zoomIn) {
        this.zoom = Math.max(0f, Math.min(1f, zoom + (zoomIn ? 0.05f : -0.05f)));
    }

    // No exposure to correct without a sensor.
    public void setExposureCorrection(float value, boolean apply) {
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    public void takePictureSnapshot() {
        if (takingPicture) return;
        takingPicture = true;
        int w = getWidth() > 0 ? getWidth() : 480, h = getHeight() > 0 ? getHeight() : 640;
        // The picture is a blank bitmap the view's size (480x640 before layout), dark grey for the
        // back camera and grey for the front, where CameraView snapshots the preview.
        final Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(facing == Facing.BACK ? Color.DKGRAY : Color.GRAY);
        handler.post(() -> {
            takingPicture = false;
            for (CameraListener l : new ArrayList<>(listeners)) l.onPictureTaken(new PictureResult(picture));
        });
    }

    public void takeVideoSnapshot(File file, int durationMillis) {
        if (videoFile != null) return;
        videoFile = file;
        videoLimit = durationMillis;
        videoStart = SystemClock.uptimeMillis();
        handler.postDelayed(videoTick, TICK_MS);
    }

    public void stopVideo() {
        if (videoFile == null) return;
        handler.removeCallbacks(videoTick);
        final File file = videoFile;
        videoFile = null;
        long millis = Math.max(100, SystemClock.uptimeMillis() - videoStart);
        if (videoLimit > 0) millis = Math.min(millis, videoLimit);
        try {
            // ffmpeg is started and waited on here, on the calling thread, so stopVideo blocks
            // until the clip is written, whereas CameraView finishes the recording in the
            // background and reports it later.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=15", "-f", "lavfi",
                    "-i", "sine", "-t", String.valueOf(millis / 1000.0), "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
            if (ffmpeg.waitFor() != 0) throw new IllegalStateException("ffmpeg could not make the clip");
        } catch (Exception e) {
            // Errors reach onCameraError at once on this thread, whereas CameraView posts its
            // listener callbacks to the UI thread.
            for (CameraListener l : new ArrayList<>(listeners)) l.onCameraError(new CameraException(String.valueOf(e)));
            return;
        }
        handler.post(() -> {
            for (CameraListener l : new ArrayList<>(listeners)) l.onVideoTaken(new VideoResult(file));
        });
    }
}
