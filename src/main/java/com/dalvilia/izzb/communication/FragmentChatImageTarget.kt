/*
 * Fits a loaded bitmap into the given width and height bounds, then shows a copy of the bitmap
 * scaled to that size. onResourceReady picks a target box from the bitmap's orientation. It writes
 * that box into the view's layout params and draws the bitmap through a scaling Matrix.
 */
package com.dalvilia.izzb.communication

import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class FragmentChatImageTarget(
    private val maxWidth: Float,
    private val minHeight: Float,
    private val minWidth: Float,
    private val maxHeight: Float,
    private val imageView: ImageView
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        var w = resource.width.toFloat()
        var h = resource.height.toFloat()
        val maxRatio = 3 //指定图片长宽比例，若图片非最大或最小边界，那么强制进行长框图或者宽框图

        // Only wider-than-tall bitmaps take this branch; square ones (w == h) fall to the else
        // branch.
        if (w > h) { //长边图片
            if (w > maxWidth) { //按最大宽度限制图片宽度，图片高度自适应
                // Example: 1000x500 with maxWidth 300 gives h = 150 and then w = 300; minHeight
                // raises h if 150 is below it.
                h = h * (maxWidth / w) //计算控件高度
                if (h < minHeight) { // 若计算高度小于最小高度
                    h = minHeight
                }
                w = maxWidth //宽度为最大宽度
            } else if (w < minWidth) { //若图片宽度小于最小宽度
                h = h * (minWidth / w) //计算控件高度
                if (h > maxHeight) { // 若计算高度大于最大高度
                    h = maxHeight
                }
                w = minWidth
            } else { //其余情况,保持原始宽度,按长宽比(最大为3)计算高度
                val ratio = w / h
                // The ratio is capped at 3. If 600 lies within the width bounds, 600x100 (ratio 6)
                // gives h = 200 instead of 100. Any ratio up to 3 leaves h unchanged.
                h = w / if (ratio > maxRatio) 3f else ratio
            }
        } else { //宽边图片
            if (h > maxHeight) { //按最大高度限制图片高度，图片宽度自适应
                w = w * (maxHeight / h) //计算控件宽度
                if (w < minWidth) { //若计算宽度小于最小宽度
                    w = minWidth
                }
                h = maxHeight //高度为最大高度
            } else if (h < minHeight) { //若图片高度小于最小高度
                w = w * (minHeight / h) //计算宽边
                if (w > maxWidth) { // 若计算宽度大于最大宽度
                    w = maxWidth
                }
                h = minHeight
            } else { //其余情况,保持原始高度,按长宽比(最大为3)计算宽度
                val ratio = h / w
                w = h / if (ratio > maxRatio) 3f else ratio
            }
        }

        val params = imageView.layoutParams
        params.width = w.toInt()
        params.height = h.toInt()

        imageView.layoutParams = params
        val matrix = Matrix()
        // The scale factors map the original pixels onto the chosen box, so the new bitmap matches
        // the layout size exactly.
        val scaleWidth = w / resource.width
        val scaleHeight = h / resource.height
        matrix.postScale(scaleWidth, scaleHeight)
        imageView.setImageBitmap(Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height, matrix, true))
    }
}
