package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sylalor.pro.imuslim.azan.portion.R;

/**
 * A determinate ProgressBar drawn as a ring: a grey track and an arc that grows clockwise from the top with
 * progress / max. The middle is left to an OnCenterDraw, if one is set.
 */
public class ArcProgress extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private OnCenterDraw onCenterDraw;

    public ArcProgress(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so progress and max drive the arc.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // The whole stroke width is taken off so the stroke, centred on the path, stays inside the
        // view. Example: a 100x80 view at density 2 gives stroke 8, centre (50, 40) and radius 32.
        float radius = Math.min(x, y) - strokeWidth;
        arcRect.set(x - radius, y - radius, x + radius, y + radius);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.c_FFD8D8D8));
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Math.max(1, ...) avoids dividing by zero when max is 0. Starting at -90 puts zero at the
        // top; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * getProgress() / Math.max(1, getMax()), false, paint);
        if (onCenterDraw != null) onCenterDraw.draw(canvas, arcRect, x, y, strokeWidth, getProgress());
    }

    /** Paints the middle of the ring: rectF is the arc's bounds, (x, y) its centre. */
    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF rectF, float x, float y, float strokeWidth, int progress);
    }
}
