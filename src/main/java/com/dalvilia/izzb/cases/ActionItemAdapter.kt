/*
 * Renders the rows of the edit form for one case picture, and each item's resID chooses what its
 * row holds. Values 0 to 2 put one of the activity's picture-info adapters into a four-column
 * grid. Value 3 binds an order-index input, and 4 binds a description field that opens
 * EditKInfoActivity when tapped. All of these rows read and write the activity's shared
 * editUpCasePicInfo.
 */
package com.dalvilia.izzb.cases

import android.content.Intent
import android.text.Editable
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.beans.ActionItem
import com.dalvilia.izzb.cases.beans.UpCasePicInfo
import com.dalvilia.izzb.customer.EditKInfoActivity
import com.dalvilia.izzb.utils.SampleTextWatcher

class ActionItemAdapter(private val activity: ChoseCasePicActivity, layoutResId: Int, data: List<ActionItem>?) : BaseQuickAdapter<ActionItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ActionItem) {
        // The resID comparisons set which of title, list, index input and description the row
        // uses; for example, resID 3 passes true only to the index-input flag.
        helper.setText(R.id.itemTitle, item.text).setGone(R.id.itemTitle, item.resID < 3)
                .setGone(R.id.itemList, item.resID < 3).setGone(R.id.itemInputIndex, item.resID == 3).setGone(R.id.itemInputDesc, item.resID == 4)
        val itemList = helper.getView<RecyclerView>(R.id.itemList)
        // Every bind replaces the layout manager, so every list row gets the same four columns
        // whichever adapter follows.
        itemList.layoutManager = GridLayoutManager(activity.context, 4)
        if (item.resID == 0) {
            itemList.adapter = activity.adapterPicInfoSt
        } else if (item.resID == 1) {
            itemList.adapter = activity.adapterPicInfoLt
        } else if (item.resID == 2) {
            itemList.adapter = activity.adapterPicInfoCr
        } else if (item.resID == 3) {
            val itemInput = helper.getView<EditText>(R.id.itemInputIndex)
            // The non-null assertion means editUpCasePicInfo must already be set before an index
            // row binds; the "" turns the number into plain text.
            itemInput.setText(activity.editUpCasePicInfo!!.orderIndex.toString() + "")
            itemInput.addTextChangedListener(object : SampleTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    // Creates the edit info lazily if it was cleared after binding, so typing
                    // never writes into null.
                    if (activity.editUpCasePicInfo == null) activity.editUpCasePicInfo = UpCasePicInfo()
                    // Only non-empty text is parsed, so clearing the field keeps the previous
                    // orderIndex instead of parsing "".
                    if (activity.notEmpty(editable.toString())) activity.editUpCasePicInfo!!.orderIndex = editable.toString().toInt()
                }
            })
        } else if (item.resID == 4) {
            // Keeps the description view on the activity; the click handler below reads it from
            // there.
            activity.inputDesc = helper.getView(R.id.itemInputDesc)
            if (activity.inputDesc != null) activity.inputDesc!!.text = activity.editUpCasePicInfo!!.description
            if (activity.inputDesc != null) {
                activity.inputDesc!!.setOnClickListener {
                    val intent = Intent(activity.activity, EditKInfoActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Sends the current description as the editor's starting value, next to its
                    // confirm label and its title, which asks to edit the case picture's
                    // description.
                    intent.putExtra("DEF_VALUE", activity.inputDesc?.text)
                    intent.putExtra("OK_TEXT", "确定")
                    intent.putExtra("TITLE", "编辑案例图片描述")
                    // The edited text comes back to the activity's onActivityResult under this
                    // request code.
                    activity.startActivityForResult(intent, 0x1025)
                }
            }
        }
    }

}
