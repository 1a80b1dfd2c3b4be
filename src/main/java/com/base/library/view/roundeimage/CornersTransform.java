/*
 * Lets Glide round a bitmap's corners and tells Glide when two of these transforms are the same.
 * Equal radii mean equal transforms, so Glide can reuse a cached result. The radius also goes into
 * the disk cache key.
 */
package com.base.library.view.roundeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds the corners of a bitmap by the given radius in pixels.
 */
public class CornersTransform extends BitmapTransformation {
    /**
     * Used in both hashCode and the disk cache key, so changing it makes earlier cached results no
     * longer match.
     */
    private static final String ID = "com.base.library.view.roundeimage.CornersTransform";
    private final float radius;

    public CornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The radius is cut to whole pixels, so 7.9 becomes 7.
        return TransformationUtils.roundedCorners(pool, toTransform, (int) radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornersTransform && ((CornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same radius always gives the same hash.
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Adds the radius as four bytes, so a different radius gives a different disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
