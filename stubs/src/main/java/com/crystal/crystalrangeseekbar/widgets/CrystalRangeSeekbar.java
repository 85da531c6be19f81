// Stand-in for crystalrangeseekbar (com.crystal): a range of fixed width (the gap) that a touch moves along [min, max], drawn as a grey track with the range and its two thumbs.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min, max = 100f, gap, start;
    private OnRangeSeekbarChangeListener listener;

    /**
     * This stub reads no layout attributes, so min, max and gap take effect only through the
     * setters; the library can also take its range and gap from XML attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) { super(context, attrs); }

    public CrystalRangeSeekbar setMinValue(float v) { min = v; return this; }
    public CrystalRangeSeekbar setMaxValue(float v) { max = v; return this; }
    public CrystalRangeSeekbar setFixGap(float v) { gap = v; return this; }

    public void init() { start = min; notifyRange(); }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener l) { listener = l; notifyRange(); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float f = getWidth() > 0 ? Math.max(0f, Math.min(1f, event.getX() / getWidth())) : 0f;
        start = Math.min(min + f * (max - min), Math.max(min, max - gap));
        notifyRange();
        return true;
    }

    private void notifyRange() {
        invalidate();
        if (listener != null) listener.valueChanged(start, Math.min(start + gap, max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 4f, y = getHeight() / 2f, w = getWidth() - 2 * r, span = max > min ? max - min : 1f;
        float from = r + w * (start - min) / span, to = r + w * (Math.min(start + gap, max) - min) / span;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(r, y, r + w, y, paint);
        paint.setColor(0xFFE53935);
        canvas.drawLine(from, y, to, y, paint);
        canvas.drawCircle(from, y, r, paint);
        canvas.drawCircle(to, y, r, paint);
    }
}
