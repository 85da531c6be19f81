// Stand-in for crystalrangeseekbar (com.crystal): a range of fixed width (the gap) that a touch moves along [min, max].
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private float min, max = 100f, gap, start;
    private OnRangeSeekbarChangeListener listener;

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
        if (listener != null) listener.valueChanged(start, Math.min(start + gap, max));
    }
}
