/*
 * Binds one row of the case-picture list. Each CasePictureDataBean gets its space, part and color
 * labels from lookups on ChoseCasePicActivity, plus an optional cover thumbnail and cover, edit,
 * delete and photo controls. The adapter keeps no selection state of its own. Click handlers write
 * selectedPos, witchPic or editUpCasePicInfo into the activity before calling startTakePhoto or
 * editCasePicInfo, so those fields are set before the activity acts. Rows whose bean.isSet is true
 * show a checkbox and have setBtnEnabled(false) applied to their controls; other rows get live
 * click handlers.
 */
package com.dalvilia.izzb.cases

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dalvilia.izzb.R
import com.dalvilia.izzb.cases.beans.CasePicFileBean
import com.dalvilia.izzb.cases.beans.UpCasePicInfo
import com.dalvilia.izzb.utils.DisplayUtils
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils

/**
 * Takes the concrete ChoseCasePicActivity rather than a plain Context, because binding reads its
 * lookup lists, cover path and helper methods and also writes its selection fields.
 */
class CasePicAdapter(
    private val activity: ChoseCasePicActivity,
    context: Context?,
    layoutId: Int,
    list: MutableList<CasePicFileBean.MessageBean.CasePictureDataBean>?
) : CommonAdapter<CasePicFileBean.MessageBean.CasePictureDataBean>(context, layoutId, list) {
    override fun convert(
        holder: ViewHolder,
        bean: CasePicFileBean.MessageBean.CasePictureDataBean,
        position: Int
    ) {
        // Color.parseColor throws IllegalArgumentException when getCrColor returns a string it
        // cannot parse, so that value must be a valid color string such as #RRGGBB.
        holder
        .setText(R.id.casePic_space, activity.getText(bean.spaceTypeID.toString(), activity.spaceList))
            .setText(R.id.casePic_part, activity.getText(bean.localTypeID.toString(), activity.partList))
            .setText(R.id.casePic_colorText, activity.getCrName(bean))
            .setBackgroundColor(
                R.id.casePic_colorShow,
                Color.parseColor(activity.getCrColor(bean))
            )
        val checkBox: CheckBox = holder.getView<View>(R.id.casePic_check) as CheckBox
        val rightLayout: LinearLayout = holder.getView<View>(R.id.casePic_rightLayout) as LinearLayout
        val imageLayout: RelativeLayout = holder.getView<View>(R.id.casePic_imageLayout) as RelativeLayout
        val imageBtn: ImageView = holder.getView<View>(R.id.casePic_image) as ImageView
        val isCover: TextView = holder.getView<View>(R.id.casePic_isCover) as TextView
        val setCover: TextView = holder.getView<View>(R.id.casePic_setCover) as TextView
        val editBtn: TextView = holder.getView<View>(R.id.casePic_edit) as TextView
        val deleteBtn: ImageView = holder.getView<View>(R.id.casePic_delete) as ImageView
        val empty: TextView = holder.getView<View>(R.id.casePic_empty) as TextView
        // Rows are recycled, so each optional view is hidden first and shown again only if this
        // bean needs it. Without the reset, a row could keep the image or cover label of the bean
        // bound before it.
        imageLayout.visibility = View.GONE
        isCover.visibility = View.GONE
        setCover.visibility = View.GONE
        checkBox.visibility = View.GONE
        if (activity.notEmpty(bean.coverPath)) {
            imageLayout.visibility = View.VISIBLE
            Glide.with(activity.context)
                .load(UUtils.getImageUrl(bean.coverPath))
                .apply(GlideUtils.defOpts().centerCrop())
                .into(imageBtn)
        }
        // At most one cover label shows for a row with an image. If the activity's coverPath and
        // bean.coverPath are both "x.jpg", isCover appears; if the bean has "y.jpg", the next
        // check shows setCover instead.
        if (activity.notEmpty(activity.coverPath) && activity.notEmpty(bean.coverPath) && activity.coverPath == bean.coverPath) {
            isCover.visibility = View.VISIBLE
        }
        if (activity.notEmpty(bean.coverPath) && activity.coverPath != bean.coverPath) {
            setCover.visibility = View.VISIBLE
        }
        // Set rows get a visible checkbox, disabled controls and static green styling, and no
        // click listeners are attached in this branch.
        if (bean.isSet) {
            checkBox.visibility = View.VISIBLE
            activity.setBtnEnabled(imageLayout, false)
            activity.setBtnEnabled(setCover, false)
            activity.setBtnEnabled(editBtn, false)
            activity.setBtnEnabled(deleteBtn, false)
            activity.setBtnEnabled(empty, false)
            editBtn.background = ContextCompat.getDrawable(activity.context,R.drawable.shape_green_line_4)
            setCover.background = ContextCompat.getDrawable(activity.context,R.drawable.shape_green_line_4)
            editBtn.setTextColor(ContextCompat.getColor(activity.context,R.color.colorGreen))
            setCover.setTextColor(ContextCompat.getColor(activity.context,R.color.colorGreen))
        } else {
            activity.setBtnEnabled(imageLayout, true)
            activity.setBtnEnabled(setCover, true)
            activity.setBtnEnabled(editBtn, true)
            activity.setBtnEnabled(deleteBtn, true)
            activity.setBtnEnabled(empty, true)
            editBtn.background = ContextCompat.getDrawable(activity.context,R.drawable.selector_greenline_allgreen_4)
            setCover.background = ContextCompat.getDrawable(activity.context,R.drawable.selector_greenline_allgreen_4)
            editBtn.setTextColor(ContextCompat.getColorStateList(activity.context,R.color.selector_green_txt_color))
            setCover.setTextColor(ContextCompat.getColorStateList(activity.context,R.color.selector_green_txt_color))
            holder.setOnClickListener(R.id.casePic_imageLayout,NoOpClickListener)
                .setOnClickListener(R.id.casePic_setCover,PicSelectClickListener(activity,holder))
                .setOnClickListener(R.id.casePic_delete,object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Clearing the path and refreshing every row hides this row's image and
                        // cover labels on the next bind.
                        bean.coverPath = ""
                        notifyDataSetChanged()
                    }
                })
                .setOnClickListener(R.id.casePic_empty,object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // adapterPosition is read at click time, so it reflects the row's current
                        // place even if the list shifted after binding. witchPic is set to 1
                        // before the photo flow starts.
                        activity.selectedPos = holder.adapterPosition
                        activity.witchPic = 1
                        activity.startTakePhoto(true)
                    }
                })
                .setOnClickListener(R.id.casePic_edit,object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Copies the editable fields of the picture at the bind-time position into
                        // a fresh UpCasePicInfo, then records that position before editCasePicInfo
                        // runs.
                        activity.editUpCasePicInfo = UpCasePicInfo()
                        activity.editUpCasePicInfo!!.pictureID = activity.casePics[position].pictureID
                        activity.editUpCasePicInfo!!.description = activity.casePics[position].description
                        activity.editUpCasePicInfo!!.orderIndex = activity.casePics[position].orderIndex
                        activity.editUpCasePicInfo!!.localTypeID = activity.casePics[position].localTypeID
                        activity.editUpCasePicInfo!!.spaceTypeID = activity.casePics[position].spaceTypeID
                        activity.editUpCasePicInfo!!.colorTypeID = activity.casePics[position].colorTypeID
                        activity.selectedPos = position
                        activity.editCasePicInfo()
                    }
                })
        }
        // Applied to every row, set or not, so a recycled checkbox never keeps another bean's
        // checked state.
        checkBox.isChecked = bean.isCheck
        // The changed params must be assigned back to rightLayout for the new width to take effect
        // on each bind.
        val params = rightLayout.layoutParams as LinearLayout.LayoutParams
        params.width = DisplayUtils.getW(activity.context as Activity?)
        rightLayout.layoutParams = params
    }

}
