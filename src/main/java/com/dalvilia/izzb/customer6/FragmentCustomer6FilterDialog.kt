/*
 * Binds the filter dialog's views to the fragment: clear resets the filter selection and then
 * closes, ensure only closes, and the fragment gets the dialog's list before it builds the filter
 * adapter.
 */
package com.dalvilia.izzb.customer6

import android.content.Context
import android.view.View
import com.dalvilia.izzb.R
import com.dalvilia.izzb.views.SvranDialog

/**
 * 描述：筛选弹窗
 */
class FragmentCustomer6FilterDialog(private val customer: FragmentCustomer6,context: Context, layoutId: Int) : SvranDialog(context, layoutId) {
    override fun convert(holder: DialogViewHolder?) {
        holder?.setOnClick(R.id.clear,View.OnClickListener{
            customer.resetFilterData()
            dialog.dismiss()
        })?.setOnClick(R.id.ensure,View.OnClickListener{
            dialog.dismiss()
        })
        // Assigned before initFilterAdapter runs, so the fragment's list field is already set when
        // that call happens.
        customer.dialogFilterList = holder?.getView(R.id.dialogFilterList)
        customer.initFilterAdapter()
    }

}
