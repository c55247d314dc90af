/*
 * Binds the dialog that confirms or drops edits to one case picture. It exposes the dialog's list
 * on the activity. OK copies the edited UpCasePicInfo onto casePics[selectedPos] and saves that
 * position. Cancel only dismisses. If nothing was edited, a "no changes made" toast shows and the
 * dialog closes.
 */
package com.dalvilia.izzb.cases

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvilia.izzb.R
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.views.SvranDialog

class CasePicEditDialog(private val activity: ChoseCasePicActivity, context: Context?, themeResId: Int) : SvranDialog(context, themeResId) {

    override fun convert(holder: SvranDialog.DialogViewHolder) {
        activity.dialogList = holder.getView<View>(R.id.dialogList) as RecyclerView?
        (holder.getView<View>(R.id.dialogOK) as TextView).setOnClickListener {
            if (activity.editUpCasePicInfo != null) {
                val picInfo = activity.editUpCasePicInfo!!
                // Guards the index into casePics; for example, selectedPos -1 or a value equal to
                // casePics.size takes the error branch.
                if (activity.selectedPos >= 0 && activity.selectedPos < activity.casePics.size) {
                    val bean = activity.casePics[activity.selectedPos]
                    bean.localTypeID = picInfo.localTypeID
                    bean.spaceTypeID = picInfo.spaceTypeID
                    bean.colorTypeID = picInfo.colorTypeID
                    bean.orderIndex = picInfo.orderIndex
                    bean.description = picInfo.description
                    // Stores the same object, not a copy, so later changes through
                    // editUpCasePicInfo also show on this bean.
                    bean.upCasePicInfo = picInfo
                    // Called only after all fields are copied, so the save sees the updated bean.
                    activity.saveCasePicture(activity.selectedPos)
                } else {
                    // Out-of-range selection: report and keep the dialog open
                    activity.showError("已选择越界,数据有误!")
                    return@setOnClickListener
                }
            } else {
                T.show("没做修改!")
            }
            // Reached after a save or the no-change toast; it assumes the activity's
            // editCasePicDialog is set.
            activity.editCasePicDialog!!.dismiss()
        }
        (holder.getView<View>(R.id.dialogCancel) as TextView).setOnClickListener { activity.editCasePicDialog!!.dismiss() }
    }

}
