// Stand-in for CameraButton (com.hluhovskyi.camerabutton): tap takes a photo, holding records a clip up to the video duration.
package com.hluhovskyi.camerabutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CameraButton extends View {
    public interface OnPhotoEventListener {
        void onClick();
    }

    public interface OnVideoEventListener {
        void onStart();

        void onFinish();

        void onCancel();
    }

    public interface ActionTouchListener {
        void onActionUP();

        void onCameraZoom(boolean isZoomIn);
    }

    private static final long HOLD_MS = 350;
    private static final float ZOOM_STEP_PX = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPhotoEventListener photoListener;
    private OnVideoEventListener videoListener;
    private ActionTouchListener touchListener;
    private long videoDuration = 10000, recordStart;
    private int arcWidth = 10;
    private boolean down, recording;
    private float lastY;
    private final Runnable expand = this::postExpandingMessageIfNeeded;
    private final Runnable collapse = this::postCollapsingMessageIfNeeded;

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoEventListener(OnPhotoEventListener l) {
        photoListener = l;
    }

    public void setOnVideoEventListener(OnVideoEventListener l) {
        videoListener = l;
    }

    public void setOnTouchEventListener(ActionTouchListener l) {
        touchListener = l;
    }

    // The stand-in draws no icons.
    public void setIcons(Bitmap[] icons) {
    }

    public void setIconsPosition(float position) {
    }

    public void setCameraType(boolean type) {
    }

    public void setProgressArcWidth(int width) {
        arcWidth = width;
        invalidate();
    }

    public void setVideoDuration(int durationMillis) {
        videoDuration = durationMillis;
    }

    public void onActionDown(MotionEvent event) {
        down = true;
        setPressed(true);
        lastY = event.getY();
        handler.postDelayed(expand, HOLD_MS);
    }

    public void onActionUp(MotionEvent event) {
        handler.removeCallbacks(expand);
        setPressed(false);
        boolean wasDown = down;
        down = false;
        if (recording) {
            if (touchListener != null) touchListener.onActionUP();
            else postCollapsingMessageIfNeeded();
        } else if (wasDown && photoListener != null) photoListener.onClick();
    }

    public void postExpandingMessageIfNeeded() {
        if (recording) return;
        recording = true;
        recordStart = SystemClock.uptimeMillis();
        handler.postDelayed(collapse, videoDuration);
        invalidate();
        if (videoListener != null) videoListener.onStart();
    }

    public void postCollapsingMessageIfNeeded() {
        if (stop() && videoListener != null) videoListener.onFinish();
    }

    public void cancel() {
        handler.removeCallbacks(expand);
        down = false;
        if (stop() && videoListener != null) videoListener.onCancel();
    }

    private boolean stop() {
        if (!recording) return false;
        recording = false;
        handler.removeCallbacks(collapse);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording && touchListener != null && Math.abs(event.getY() - lastY) > ZOOM_STEP_PX) {
                    touchListener.onCameraZoom(event.getY() < lastY);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = (Math.min(getWidth(), getHeight()) - arcWidth) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * (isPressed() || recording ? 0.7f : 0.8f), paint);
        if (recording) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(arcWidth);
            float sweep = 360f * Math.min(1f, (SystemClock.uptimeMillis() - recordStart) / (float) videoDuration);
            canvas.drawArc(new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r), -90, sweep, false, paint);
            postInvalidateDelayed(50);
        }
    }
}
