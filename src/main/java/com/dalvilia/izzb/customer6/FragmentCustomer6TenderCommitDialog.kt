/*
 * Binds the tender confirmation dialog by storing its button layout, tip, price, money, progress
 * and OK views in fields on the fragment. OK calls the fragment's tenderCommit. Cancel and close
 * both dismiss the dialog held in the fragment's tenderCommitDialog field.
 */
package com.dalvilia.izzb.customer6

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.dalvilia.izzb.R
import com.dalvilia.izzb.views.SvranDialog

/**
 *描述：投标弹窗
 */
class FragmentCustomer6TenderCommitDialog( private val customer: FragmentCustomer6,context: Context, layoutId: Int): SvranDialog(context,layoutId) {
    override fun convert(holder: DialogViewHolder?) {
        customer.apply {
            dialogActionButtonLayout = holder?.getView<View>(R.id.dialogActionButtonLayout)
            itemTip = holder?.getView<TextView>(R.id.itemTip)
            dialogPrice = holder?.getView<TextView>(R.id.dialogPrice)
            dialogMoney = holder?.getView<TextView>(R.id.dialogMoney)
            dialogProgress = holder?.getView<ProgressBar>(R.id.dialogProgress)
            dialogOk = holder?.getView<TextView>(R.id.dialogOK)
            dialogOk?.setOnClickListener{
                tenderCommit()
            }
            // Dismisses through the fragment's tenderCommitDialog field rather than this dialog,
            // so it acts on whatever that field holds.
            holder?.getView<View>(R.id.dialogCancel)?.setOnClickListener{
                tenderCommitDialog?.dismiss()
            }
            holder?.getView<View>(R.id.dialogClose)?.setOnClickListener{
                tenderCommitDialog?.dismiss()
            }
        }
    }
}
