// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar): a horizontal bar through the seed colours, position 0 to 100.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] seeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeeds(int arrayResId) {
        TypedArray a = getResources().obtainTypedArray(arrayResId);
        int[] colors = new int[a.length()];
        for (int i = 0; i < colors.length; i++) colors[i] = a.getColor(i, Color.BLACK);
        a.recycle();
        if (colors.length > 0) seeds = colors;
        invalidate();
    }

    public void setColorBarPosition(int colorBarPosition) {
        position = Math.max(0, Math.min(MAX_POSITION, colorBarPosition));
        invalidate();
        // alphaBarPosition is always 0 and the colour always opaque, since this stub has no alpha
        // bar, which ColorSeekBar offers.
        if (listener != null) listener.onColorChangeListener(position, 0, getColor());
    }

    public void setOnColorChangeListener(OnColorChangeListener l) {
        listener = l;
    }

    private int getColor() {
        if (seeds.length == 1) return seeds[0];
        float t = position / (float) MAX_POSITION * (seeds.length - 1);
        int i = Math.min((int) t, seeds.length - 2);
        float f = t - i;
        int a = seeds[i], b = seeds[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) setColorBarPosition(Math.round(event.getX() / getWidth() * MAX_POSITION));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / 3f, cy = getHeight() / 2f;
        paint.setShader(seeds.length > 1 ? new LinearGradient(0, 0, getWidth(), 0, seeds, null, Shader.TileMode.CLAMP) : null);
        paint.setColor(seeds[0]);
        canvas.drawRect(0, cy - h / 2, getWidth(), cy + h / 2, paint);
        paint.setShader(null);
        paint.setColor(getColor());
        canvas.drawCircle(position / (float) MAX_POSITION * getWidth(), cy, h, paint);
    }
}
