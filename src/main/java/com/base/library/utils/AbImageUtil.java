package com.base.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class AbImageUtil {

    /**
     * Draws the view into a new bitmap, laying it out first if it has no size yet. quickCache is
     * kept for the callers; a fresh bitmap is drawn every time.
     */
    public static Bitmap getMagicDrawingCache(View view, boolean quickCache) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // UNSPECIFIED lets the view take the size it wants.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // At least 1x1, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as PNG when the file name ends in .png, as JPEG otherwise. */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        // Case-insensitive: photo.PNG is written as PNG too.
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100; PNG ignores it.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    /**
     * Downloads the image at url into the app's pictures folder (blocking; call it off the main
     * thread) and returns the saved path, or "" when it fails. With scan, the media scanner is told.
     */
    public static String downBitmapBy(String url, Context context, boolean scan) {
        // The name comes from the whole URL, so the same URL always writes the same file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), AbStrUtil.http2String(url) + ".jpg");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Removes a partly written file so no broken image stays behind.
            file.delete();
            return "";
        }
        // Only after a complete write, so the scanner sees the finished image.
        if (scan) MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }
}
