package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.dragImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The greeting card's text image (text_Drag_ImageView): shows a bitmap recoloured to the card's text colour.
 */
public class DragImageView extends AppCompatImageView {

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a copy of the bitmap with every pixel in color, keeping the bitmap's own alpha. */
    public void setBitmapWithColor(Bitmap bitmap, @ColorInt int color) {
        // ARGB_8888 keeps an alpha channel in the copy; the bitmap passed in is not drawn on.
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN takes the colour from color and the alpha from the bitmap. Example: a
        // half-transparent black pixel tinted red becomes half-transparent red, and transparent
        // areas stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        setImageBitmap(tinted);
    }
}
