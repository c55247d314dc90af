/*
 * Shows color choices as swatches, with the color currently held in the activity's edit info
 * outlined. Tapping a swatch stores its colorID there, creating the edit info if needed, and
 * rebinds the list.
 */
package com.dalvilia.izzb.cases

import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.cases.beans.CasePicFileBean
import com.dalvilia.izzb.cases.beans.UpCasePicInfo

class ColorTypeAdapter(private val activity: ChoseCasePicActivity, layoutResId: Int, data: List<CasePicFileBean.MessageBean.ColortypeDataBean>?) : BaseQuickAdapter<CasePicFileBean.MessageBean.ColortypeDataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CasePicFileBean.MessageBean.ColortypeDataBean) {
        // With no edit info, nothing counts as selected.
        val selected = if (activity.editUpCasePicInfo != null) item.colorID == activity.editUpCasePicInfo!!.colorTypeID else false
        (helper.getView<View>(R.id.itemCardRoot) as CardView).setCardBackgroundColor(Color.parseColor(item.color))
        helper.setBackgroundRes(R.id.itemTitle, if (selected) R.drawable.shape_gray_box_3 else R.drawable.transparent)
        helper.setOnClickListener(R.id.itemTitle) {
            if (activity.editUpCasePicInfo == null) activity.editUpCasePicInfo = UpCasePicInfo()
            activity.editUpCasePicInfo!!.colorTypeID = item.colorID
            // Rebinds every row so the old outline clears and the new one appears.
            notifyDataSetChanged()
        }
    }

}
