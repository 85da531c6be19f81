// Stand-in for VerticalSlideColorPicker (com.github.veritas1.verticalslidecolorpicker): an upright bar through the given colours.
package com.github.veritas1.verticalslidecolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSlideColorPicker extends View {
    public interface OnColorChangeListener {
        void onColorChange(int selectedColor);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK};
    private float fraction;
    private OnColorChangeListener listener;

    public VerticalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        if (colors.length > 0) this.colors = colors;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener l) {
        listener = l;
    }

    private int colorAt(float t) {
        if (colors.length == 1) return colors[0];
        float p = t * (colors.length - 1);
        int i = Math.min((int) p, colors.length - 2);
        float f = p - i;
        int a = colors[i], b = colors[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() <= 0) return true;
        fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        invalidate();
        if (listener != null) listener.onColorChange(colorAt(fraction));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, cx = getWidth() / 2f;
        paint.setShader(colors.length > 1 ? new LinearGradient(0, 0, 0, getHeight(), colors, null, Shader.TileMode.CLAMP) : null);
        paint.setColor(colors[0]);
        canvas.drawRect(cx - w / 2, 0, cx + w / 2, getHeight(), paint);
        paint.setShader(null);
        paint.setColor(colorAt(fraction));
        canvas.drawCircle(cx, fraction * getHeight(), w, paint);
    }
}
