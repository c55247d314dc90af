/*
 * On a tap, records the holder's current adapter position as the activity's selectedPos, then
 * calls setCover, which runs with that new selection.
 */
package com.dalvilia.izzb.cases

import air.svran.wdg.RecycleViewAdapter.base.ViewHolder
import android.view.View

internal class PicSelectClickListener(private val activity: ChoseCasePicActivity, private val holder: ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.selectedPos = holder.adapterPosition
        activity.setCover()
    }
}
