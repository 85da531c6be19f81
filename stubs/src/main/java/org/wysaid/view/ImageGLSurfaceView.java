// Stand-in for android-gpuimage-plus (org.wysaid): no GL; "@adjust brightness|contrast|saturation" filters are applied with a colour matrix and drawn on the surface's canvas.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageGLSurfaceView extends GLSurfaceView {
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public enum DisplayMode { DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FIT }

    private final List<String> adjustNames = new ArrayList<>();
    private final List<Float> adjustValues = new ArrayList<>();
    private OnSurfaceCreatedCallback createdCallback;
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private Bitmap image;
    private SurfaceHolder surface;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        createdCallback = callback;
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        draw();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        draw();
    }

    public void setFilterWithConfig(String config) {
        adjustNames.clear();
        adjustValues.clear();
        for (String part : config.split("@")) {
            String[] w = part.trim().split("\\s+");
            if (w.length == 3 && w[0].equals("adjust")) {
                adjustNames.add(w[1]);
                adjustValues.add(Float.parseFloat(w[2]));
            }
        }
        draw();
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean forDisplay) {
        if (index < 0 || index >= adjustValues.size()) return;
        adjustValues.set(index, intensity);
        if (forDisplay) draw();
    }

    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        post(() -> {
            Bitmap out = null;
            if (image != null) {
                out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(out).drawBitmap(image, 0, 0, filterPaint());
            }
            callback.get(out);
        });
    }

    private Paint filterPaint() {
        ColorMatrix m = new ColorMatrix();
        for (int i = 0; i < adjustNames.size(); i++) {
            float v = adjustValues.get(i), t;
            ColorMatrix step = new ColorMatrix();
            switch (adjustNames.get(i)) {
                case "brightness":
                    t = v * 255f;
                    step.set(new float[]{1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0});
                    break;
                case "contrast":
                    t = 128f * (1f - v);
                    step.set(new float[]{v, 0, 0, 0, t, 0, v, 0, 0, t, 0, 0, v, 0, t, 0, 0, 0, 1, 0});
                    break;
                case "saturation":
                    step.setSaturation(v);
                    break;
            }
            m.postConcat(step);
        }
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        p.setColorFilter(new ColorMatrixColorFilter(m));
        return p;
    }

    private void draw() {
        if (surface == null || image == null) return;
        Canvas c = surface.lockCanvas();
        if (c == null) return;
        c.drawColor(Color.BLACK);
        float w = getWidth(), h = getHeight();
        RectF dst = new RectF(0, 0, w, h);
        if (displayMode == DisplayMode.DISPLAY_ASPECT_FIT) {
            float s = Math.min(w / image.getWidth(), h / image.getHeight());
            float dw = image.getWidth() * s, dh = image.getHeight() * s;
            dst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }
        c.drawBitmap(image, null, dst, filterPaint());
        surface.unlockCanvasAndPost(c);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (createdCallback != null) createdCallback.surfaceCreated();
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        draw();
        finishDrawing.run();
    }
}
