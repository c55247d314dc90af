/*
 * Extension helpers for Android views: a click listener that ignores repeat taps, Glide image
 * loading, compound drawable setters, and a show/hide animation for a RelativeLayout. The click
 * guard keeps the last click time in the view's own tag, so the state lives with each view. String
 * image URLs pass through UUtils.getImageUrl before Glide loads them, while Int arguments are
 * loaded as they are. dropDown uses two Animation objects stored at file level, which every layout
 * shares, and reports progress through OnAnim.
 */
package com.dalvilia.izzb

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalvilia.izzb.app.CrashApplication
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils

/** 控件点击，防止多次点击 */
fun <T : View> T.singleClick(time: Long = 800, block: T.() -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // The block runs only when more than time ms have passed since the last run; with time
            // 800, taps at 1000 and 1500 run once, and a tap at 1900 runs again. Checkable views
            // skip the wait, and lastClickTime changes only when block runs.
            val currentTime = System.currentTimeMillis()
            val lastClickTime = this@singleClick.lastClickTime
            if (currentTime - lastClickTime > time || this@singleClick is Checkable) {
                this@singleClick.lastClickTime = currentTime
                block(this@singleClick)
            }
        }
    })
}

/**
 * Stored as a view tag under a fixed key; it reads 0 when unset, so the first click always passes
 * the time check.
 */
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0

/**
 * The Int is passed straight to Glide as a resource, with no URL mapping.
 */
fun ImageView.imageUrl(
    activity: Activity,
    url: Int,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(activity).load(url).apply(apply).into(this)
}

/**
 * Each String overload maps url through UUtils.getImageUrl, and the first argument ties the
 * request to that activity, fragment, context or view.
 */
fun ImageView.imageUrl(
    activity: Activity,
    url: String,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(activity).load(UUtils.getImageUrl(url)).apply(apply).into(this)
}

fun ImageView.imageUrl(
    fragment: Fragment,
    url: String,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(fragment).load(UUtils.getImageUrl(url)).apply(apply).into(this)
}

fun ImageView.imageUrl(
    context: Context,
    url: String,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(context).load(UUtils.getImageUrl(url)).apply(apply).into(this)
}

fun ImageView.imageUrl(
    fa: FragmentActivity,
    url: String,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(fa).load(UUtils.getImageUrl(url)).apply(apply).into(this)
}

fun ImageView.imageUrl(
    fa: FragmentActivity,
    resId: Int,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(fa).load(resId).apply(apply).into(this)
}

fun ImageView.imageUrl(
    view: View,
    url: String,
    apply: RequestOptions = GlideUtils.defOpts()
) {
    Glide.with(view).load(UUtils.getImageUrl(url)).apply(apply).into(this)
}

/**
 * A Drawable is used as given and an Int is read as a drawable resource id; any other type leaves
 * the view unchanged. Each setter passes null for the other three sides, clearing them, and
 * returns the view for chaining.
 */
fun TextView.setDrawableLeft(drawableLeft: Any): TextView {
    if (drawableLeft is Drawable)
        this.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
    else if (drawableLeft is Int)
        this.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                this.context,
                drawableLeft
            ), null, null, null
        )
    return this
}

fun TextView.setDrawableTop(drawableTop: Any): TextView {
    if (drawableTop is Drawable)
        this.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)
    else if (drawableTop is Int)
        this.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(
                this.context,
                drawableTop
            ),
            null,
            null
        )
    return this
}

fun TextView.setDrawableRight(drawableRight: Any): TextView {
    if (drawableRight is Drawable)
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
    else if (drawableRight is Int)
        this.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(
                this.context,
                drawableRight
            ),
            null
        )
    return this
}

fun RelativeLayout?.dropDown(
    onAnim: OnAnim?,
    closeAnim: Boolean = false,
    needAnim: Boolean = true,
    onlyInit: Boolean = false
) {
    // The animations load once from the application context; fillAfter keeps the end state shown
    // after the animation finishes.
    if (animationIn == null) {
        animationIn =
            AnimationUtils.loadAnimation(CrashApplication.getInstance(), R.anim.filter_show)?.apply {
                fillAfter = true
            }
    }

    if (animationOut == null) {
        animationOut =
            AnimationUtils.loadAnimation(CrashApplication.getInstance(), R.anim.filter_dismiss)
                ?.apply {
                    fillAfter = true
                }
    }
    // onlyInit preloads the animations without touching any view.
    if (onlyInit)
        return
    // A null layout returns here, after the animations are loaded.
    val root = this ?: return
    root.apply {
        onAnim?.onStart(this, closeAnim, needAnim)

        // The listeners are set again on each call because the animations are shared; a later call
        // for another layout replaces them.
        animationOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                root.visibility = View.GONE
                root.clearAnimation()

                onAnim?.onEnd(root, closeAnim, needAnim)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        animationIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                root.visibility = View.VISIBLE

                onAnim?.onEnd(root, closeAnim, needAnim)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })

        if (needAnim) {
            if (!closeAnim)
                // When opening, the layout stays INVISIBLE while the show animation plays and
                // becomes VISIBLE only in onAnimationEnd.
                visibility = View.INVISIBLE
            startAnimation(if (closeAnim) animationOut else animationIn)
        } else {
            // Without animation, visibility changes at once and onEnd is still called;
            // clearAnimation drops any transform left by fillAfter.
            if (closeAnim) {
                visibility = View.GONE
                clearAnimation()
                onAnim?.onEnd(root, closeAnim, needAnim)
            } else {
                visibility = View.VISIBLE
                onAnim?.onEnd(root, closeAnim, needAnim)
            }
        }
    }
}

/**
 * Shared by every dropDown call and filled on first use.
 */
private var animationIn: Animation? = null
private var animationOut: Animation? = null
