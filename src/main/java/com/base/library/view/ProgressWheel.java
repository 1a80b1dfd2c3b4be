/*
 * Draws a light gray ring with a green arc over it, and the arc's sweep in degrees is the
 * progress. setProgress stores the value and asks for a redraw. onDraw fits both strokes inside
 * the padding.
 */
package com.base.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows the progress as an angle: 0 is empty, 360 a full circle.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3 dp wide, which is 6 pixels at density 2.0.
        float width = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(0xFF00732F);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pulling the bounds in by half the stroke keeps the outer edge of the stroke inside the
        // view, so it is not clipped.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starting at -90 puts the arc's start at the top, and it sweeps clockwise; a progress of
        // 90 draws the quarter from twelve to three o'clock.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
