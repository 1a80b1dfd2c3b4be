/*
 * Scales one bitmap into the middle of an ArcProgress ring each time the ring is drawn; the
 * progress value is not used.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.circleProgress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws one bitmap (the GIF's thumbnail) scaled into the square inside the ring of an ArcProgress.
 */
public class CenterBitmapDraw implements ArcProgress.OnCenterDraw {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF target = new RectF();

    public CenterBitmapDraw(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, RectF rectF, float x, float y, float strokeWidth, int progress) {
        // half is half the arc's width minus two stroke widths, which leaves a gap inside the
        // ring. For example, a 100 px wide arc with a 4 px stroke gives half = 50 - 8 = 42, so the
        // bitmap fills an 84 px square.
        float half = rectF.width() / 2 - 2 * strokeWidth;
        target.set(x - half, y - half, x + half, y + half);
        // A null source rect draws the whole bitmap, stretched to fill target.
        canvas.drawBitmap(bitmap, null, target, paint);
    }
}
