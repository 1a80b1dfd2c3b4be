package com.jalderix.muslim.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Draws the bitmap with the text centred over it in one paint.
 */
class TextBitmapDrawable(private val text: String, textSize: Float, color: Int, private val bitmap: Bitmap) : Drawable(){
    private val textBounds = Rect()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // The Drawable's intrinsic width and height are ignored; the bounds are
    // set to the Bitmap's dimensions instead.

    init {
        paint.textSize = textSize
        paint.style = Paint.Style.FILL
        paint.color = color
        // Bounds fixed to the bitmap size, as the drawing code uses bitmap dimensions directly.
        setBounds(0, 0, bitmap.width, bitmap.height)
        // Measured once here; the text and size never change, so draw reuses the bounds.
        paint.getTextBounds(text, 0, text.length, textBounds)
    }

    override fun draw(canvas: Canvas) {
        // The same paint is used for the bitmap, so alpha and color filter apply to both.
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // drawText's y is the baseline; adding half the text height centres it vertically.
        canvas.drawText(text, (bitmap.width - textBounds.width()) / 2f, (bitmap.height + textBounds.height()) / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Must return neither TRANSPARENT or OPAQUE as this drawable isn't
        // fully opaque
        return PixelFormat.TRANSLUCENT
    }
}
