/*
 * Rebuilds a closed squircle path whenever the size changes. onDraw uses that path to clip the
 * image and, when borderWidth is above zero, to stroke a border. The path is a polygon of 360
 * points, one per degree. The border stroke is centred on the path, so its outer half falls
 * outside the clip.
 */
package com.example.squircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a squircle (|x|^4 + |y|^4 = 1), with an optional border along its edge.
 */
public class SquircleView extends AppCompatImageView {
    private final Path path = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor;
    private int borderWidth;

    public SquircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // Each point scales sign(cos)·sqrt|cos| by the half-width, which gives x⁴ + y⁴ = cos² +
        // sin² = 1. At 45° on a 200 px view, sqrt(0.707) ≈ 0.84, so x = 100 + 84 = 184.
        float rx = w / 2f, ry = h / 2f;
        for (int i = 0; i < 360; i++) {
            double t = Math.toRadians(i), c = Math.cos(t), s = Math.sin(t);
            float x = rx + (float) (Math.signum(c) * Math.sqrt(Math.abs(c)) * rx);
            float y = ry + (float) (Math.signum(s) * Math.sqrt(Math.abs(s)) * ry);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore limit the clip to this draw, so later drawing on the canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            // Doubled because the clip cuts off the outer half of the centred stroke, leaving
            // borderWidth visible inside the edge.
            borderPaint.setStrokeWidth(borderWidth * 2f);
            canvas.drawPath(path, borderPaint);
        }
        canvas.restore();
    }
}
