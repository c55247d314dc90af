/*
 * Forces the view's height to follow its width: onMeasure keeps the given width and derives the
 * height from aspectRatio.
 */
package com.seldeno.homeca.playrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView whose height follows its width: height = width * aspectRatio (0.75 is 4:3, 0.5625 is
 * 16:9).
 */
public class FixedAspectRatioSurfaceView extends SurfaceView
{
    private float aspectRatio=0.75f;
    
    public FixedAspectRatioSurfaceView(Context context)
    {
        super(context);
    }
    
    public FixedAspectRatioSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public float getAspectRatio()
    {
        return aspectRatio;
    }
    
    public void setAspectRatio(float aspectRatio)
    {
        this.aspectRatio=aspectRatio;
        // Asks for a new layout pass, so a changed ratio takes effect at the next measure.
        requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height spec is ignored, and so is the width mode. With width 1080 and ratio 0.5625,
        // the height is 607, because 607.5 is truncated.
        int width=MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int)(width * aspectRatio));
    }
}
