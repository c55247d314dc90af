/*
 * Shows the space-type choices as cards, marking the chosen one with a green card and white text.
 * Tapping a card parses its key into the activity's edit info as spaceTypeID and rebinds the list.
 */
package com.dalvilia.izzb.cases

import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.beans.KeyValue
import com.dalvilia.izzb.cases.beans.UpCasePicInfo

class SpaceTypeAdapter(private val activity: ChoseCasePicActivity, layoutResId: Int, data: List<KeyValue>?) : BaseQuickAdapter<KeyValue, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: KeyValue) {
        // The selection is read from activity.spaceList at this row's position rather than from
        // item, so both lists need the same order. Key "2" matches spaceTypeID 2.
        val selected = if (activity.editUpCasePicInfo != null) activity.spaceList[helper.layoutPosition]!!.key == activity.editUpCasePicInfo!!.spaceTypeID.toString() else false
        (helper.getView<View>(R.id.itemCardRoot) as CardView).setCardBackgroundColor(ContextCompat.getColor(activity.context, if (selected) R.color.colorGreen else R.color.white))
        helper.setTextColor(R.id.itemTitle, ContextCompat.getColor(activity.context, if (selected) R.color.white else R.color.color333))
        helper.setText(R.id.itemTitle, item.value).setOnClickListener(R.id.itemTitle) {
            if (activity.editUpCasePicInfo == null) activity.editUpCasePicInfo = UpCasePicInfo()
            // Keys must be numeric text, since toInt throws NumberFormatException otherwise.
            activity.editUpCasePicInfo!!.spaceTypeID = item.key.toInt()
            // Rebinding all rows clears the old highlight.
            notifyDataSetChanged()
        }
    }


}
