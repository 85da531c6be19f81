// Stand-in for BubbleSeekBar (com.xw.repo): a seek bar from 0 to max in sectionCount steps, the value shown above the thumb.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class BubbleSeekBar extends View {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    static final int CHANGED = 0, ACTION_UP = 1, FINALLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean vertical;
    private int max = 100, sectionCount = 10;
    private float progress;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    BubbleSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        // XML attributes such as bsb_max or bsb_section_count are not read here, unlike
        // BubbleSeekBar, so max starts at 100 and sectionCount at 10 until their setters are
        // called.
        super(context, attrs);
        this.vertical = vertical;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = Math.max(1, sectionCount);
        setProgress(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float value) {
        float step = (float) max / sectionCount;
        // Values always snap to the nearest step of max/sectionCount, so with max 100 and 10
        // sections 37 becomes 40, whereas BubbleSeekBar snaps only when section seeking or
        // auto-adjusting is turned on.
        progress = Math.max(0f, Math.min(max, Math.round(value / step) * step));
        progress = Math.round(progress * 10f) / 10f;
        invalidate();
        notifyListener(CHANGED, false);
        notifyListener(FINALLY, false);
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    void notifyListener(int kind, boolean fromUser) {
        if (listener == null) return;
        if (kind == CHANGED) listener.onProgressChanged(this, Math.round(progress), progress, fromUser);
        else if (kind == ACTION_UP) listener.getProgressOnActionUp(this, Math.round(progress), progress);
        else listener.getProgressOnFinally(this, Math.round(progress), progress, fromUser);
    }

    private float length() {
        return (vertical ? getHeight() : getWidth()) - 2 * pad();
    }

    private float pad() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (length() <= 0) return true;
            float pos = vertical ? getHeight() - pad() - event.getY() : event.getX() - pad();
            float before = progress;
            float step = (float) max / sectionCount;
            progress = Math.round(Math.max(0f, Math.min(max, Math.round(pos / length() * max / step) * step)) * 10f) / 10f;
            if (progress != before) {
                invalidate();
                notifyListener(CHANGED, true);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            notifyListener(ACTION_UP, true);
            notifyListener(FINALLY, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float p = pad(), f = max > 0 ? progress / max : 0f, d = getResources().getDisplayMetrics().density;
        float cx = vertical ? getWidth() / 2f : p + f * length(), cy = vertical ? getHeight() - p - f * length() : getHeight() / 2f;
        paint.setStrokeWidth(3 * d);
        paint.setColor(Color.LTGRAY);
        if (vertical) canvas.drawLine(cx, p, cx, getHeight() - p, paint);
        else canvas.drawLine(p, cy, getWidth() - p, cy, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(cx, cy, 8 * d, paint);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f", progress), vertical ? cx + 24 * d : cx, vertical ? cy : cy - 12 * d, paint);
    }
}
