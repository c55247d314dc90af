/*
 * Binds the personnel selection dialog: its left and right lists are handed to the fragment, back
 * closes the dialog, and then the fragment fills both adapters.
 */
package com.dalvilia.izzb.customer6

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvilia.izzb.R
import com.dalvilia.izzb.views.SvranDialog

class FragmentCustomer6ShowPersonnelSelectionDialog(private val customer: FragmentCustomer6,context: Context, layoutId: Int) : SvranDialog(context, layoutId){
    override fun convert(holder: DialogViewHolder?) {
        customer.screenLeftRecycler = holder?.getView<RecyclerView>(R.id.screenLeftRecycler)
        customer.screenRightRecycler = holder?.getView<RecyclerView>(R.id.screenRightRecycler)
        holder?.setOnClick(R.id.screenBack,View.OnClickListener {
            dialog.dismiss()
        })
        // Runs only after both list fields on the fragment have been assigned above.
        customer.showLeftAdapter()
        customer.showRightAdapter()
    }
}
