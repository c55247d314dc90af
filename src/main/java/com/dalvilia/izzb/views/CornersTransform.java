/*
 * Rounds a bitmap's corners with a pixel radius fixed at construction. Cache identity comes from
 * ID plus that radius, so instances with equal pixel radii share cached results.
 */
package com.dalvilia.izzb.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: rounds the picture's corners by the given number of dp, without
 * cropping it.
 */
public class CornersTransform extends BitmapTransformation {
    private static final String ID = "com.dalvilia.izzb.views.CornersTransform";
    private final int radius;

    public CornersTransform(Context context, int dp) {
        // Converts dp to pixels, rounded, with a minimum of 1. For example, 4 dp at density 3
        // gives 12 px.
        radius = Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the bitmap keeps the size it arrives with.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the pixel radius, matching hashCode and the disk cache key.
        return o instanceof CornersTransform && ((CornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Includes the radius, so results with different radii are cached apart.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
