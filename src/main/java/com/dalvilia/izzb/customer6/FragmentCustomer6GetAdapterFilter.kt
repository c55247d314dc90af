/*
 * Shows one group of filter options as tappable chips and keeps a single selection within each
 * group. Each bind first draws the chip unchecked and then switches it to the checked look when
 * isCheck is set. A tap marks only the tapped option as checked in the group chosen by the item's
 * id. It also stores that option as the fragment's selection for the group and redraws the list.
 */
package com.dalvilia.izzb.customer6

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.beans.ActionButton

class FragmentCustomer6GetAdapterFilter(private val customer: FragmentCustomer6,private val initialData: List<*>?, layoutResId: Int, data: MutableList<ActionButton>?) :
        BaseQuickAdapter<ActionButton, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ActionButton?) {
        if(item == null) return
        val tv = (helper.getView(R.id.itemCustomer6ScreenRightText) as TextView).apply {
            this.text = item.text
            // The unchecked style is applied first because holders are reused; otherwise a
            // recycled chip could keep an earlier checked look.
            this.setTextColor(ContextCompat.getColor(customer.context,R.color.color333))
            this.setBackgroundResource(R.drawable.shape_all_gray_f2_4)
        }
        if (item.isCheck) {
            tv.setTextColor(ContextCompat.getColor(customer.context,R.color.colorGreen))
            tv.setBackgroundResource(R.drawable.shape_customer6_screen_check)
        }
        tv.setOnClickListener {
            // The id picks the group: 0 is recently added, 1 is level, 2 is origin and 3 is type.
            // Any other id changes no flags but still redraws.
            when(item.id){
                0 -> {
                    customer.dataFilterRecentlyAdded.forEach {
                        // Matches on resID, so tapping the option with resID 5 leaves only resID 5
                        // checked in that group.
                        it.isCheck = it.resID == item.resID
                    }
                    customer.selectedRecentlyAdded = item
                }
                1 ->{
                    customer.dataFilterLevel.forEach {
                        it.isCheck = it.resID == item.resID
                    }
                    customer.selectedLevel = item
                }
                2 ->{
                    customer.dataFilterOrigin.forEach {
                        it.isCheck = it.resID == item.resID
                    }
                    customer.selectedOrigin = item
                }
                3 ->{
                    customer.dataFilterType.forEach {
                        it.isCheck = it.resID == item.resID
                    }
                    customer.selectedType = item
                }
            }
            // Redraws every chip so the option that was checked before loses its checked style.
            this.notifyDataSetChanged()
        }

    }
}
