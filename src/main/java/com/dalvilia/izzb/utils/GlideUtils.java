package com.dalvilia.izzb.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalvilia.izzb.R;

/**
 * The request options every image load starts from: a placeholder and error picture, and the
 * disk cache for both the source and the resized result.
 */
public class GlideUtils {

    /** Default options with the no_image_default picture while loading and on error. */
    public static RequestOptions defOpts() {
        return defOpts(R.drawable.no_image_default);
    }

    /** Default options with the given picture while loading and on error. */
    public static RequestOptions defOpts(int placeholder) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** Default options with a transformation, e.g. CenterRoundTransform. */
    public static RequestOptions defOpts(Transformation<Bitmap> transformation) {
        return defOpts().transform(transformation);
    }

    public static RequestOptions defOpts(Transformation<Bitmap> transformation, int placeholder) {
        return defOpts(placeholder).transform(transformation);
    }

    /** Default options cropped to the view's centre with 5 dp rounded corners. */
    public static RequestOptions defOptsCrt() {
        int radius = (int) (5 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return defOpts().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
    }
}
