/*
 * Callback used by dropDown; onEnd must be implemented, and onStart does nothing by default.
 */
package com.dalvilia.izzb

import android.widget.RelativeLayout

interface OnAnim {
    /*动画结束*/
    fun onEnd(layout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean)

    /*动画开始*/
    fun onStart(layout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {

    }
}
