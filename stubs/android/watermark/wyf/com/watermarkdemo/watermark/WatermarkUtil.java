package watermark.wyf.com.watermarkdemo.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the watermark library the card editor calls (no registry serves it): draws a watermark image onto
 * a copy of a bitmap at one corner with the given alpha.
 */
public class WatermarkUtil {
    private static final WatermarkUtil INSTANCE = new WatermarkUtil();

    public static WatermarkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a copy of src with the image resource watermarkRes drawn at position ("left_top", "right_top",
     * "left_bottom" or "right_bottom") with alpha 0-255; src is left as it is.
     */
    public Bitmap addWatermark(Context context, Bitmap src, int watermarkRes, String position, int alpha) {
        Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), watermarkRes);
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        int x = position.startsWith("right") ? result.getWidth() - watermark.getWidth() : 0;
        int y = position.endsWith("bottom") ? result.getHeight() - watermark.getHeight() : 0;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(watermark, x, y, paint);
        return result;
    }
}
