/*
 * Centre-crops a bitmap to the requested size, then rounds its corners. The pixel radius is fixed
 * at construction. equals, hashCode and updateDiskCacheKey are all built from ID and that radius.
 * Glide's memory and disk caches therefore treat instances with the same pixel radius as the same
 * transformation.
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
 * Glide transformation: crops the picture to the view's centre, then rounds its corners by the
 * given number of dp.
 */
public class CenterRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dalvilia.izzb.views.CenterRoundTransform";
    private final int radius;

    public CenterRoundTransform(Context context, int dp) {
        // Converts dp to pixels, rounded, with a minimum of 1. For example, 5 dp at density 2.75
        // gives 13.75, so 14 px; 0 dp gives 1 px.
        radius = Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first, so the rounded corners fall on the edges that are actually shown.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterRoundTransform && ((CenterRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the radius, e.g. ID + "14" for a 14 px radius.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
