/*
 * Builds the filter dialog's sections, each drawn in one of three forms chosen by resID. A 2353
 * section is a three-column grid whose adapter is carried in extData. A 2354 section is a
 * person-or-department chooser, and a 2352 section is a number input for days. The chooser text
 * and the typed days are read from and written to fields on the fragment rather than on the item.
 */
package com.dalvilia.izzb.customer6

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.beans.ActionItem

class FragmentCustomer6InitFilterAdapter(val customer: FragmentCustomer6, layoutResID: Int, data: List<ActionItem>?) :
        BaseQuickAdapter<ActionItem, BaseViewHolder>(layoutResID, data) {
    override fun convert(helper: BaseViewHolder, item: ActionItem?) {
        if (item == null) return
        val data = item.extData
        // Each section view is visible only for its own resID, so an item with any other resID
        // shows just its title.
        helper.setGone(R.id.itemCheckList,item.resID == 2353)
                .setGone(R.id.itemMore,item.resID == 2354)
                .setGone(R.id.itemInputLayout,item.resID == 2352)
                .setText(R.id.itemTitle,item.text)
        if(item.resID == 2353){
            (helper.getView(R.id.itemCheckList) as RecyclerView).run {
                layoutManager = GridLayoutManager(customer.context,3)
                // extData must already be a BaseQuickAdapter; anything else, including null,
                // leaves the grid without a new adapter and shows an error.
                if(data != null && data is BaseQuickAdapter<*,*>){
                    adapter = data
                }else{
                    customer.showError("数据类型错误\n检查使用下标调用\nactionListFilter[?]调用")
                }
            }

        }
        if(item.resID == 2354){
            val moreView = helper.getView<View>(R.id.itemMore)
            // 人员优先，其次部门，resID 为 0 表示不限
            val moreText = if (customer.selected人员 != null && customer.selected人员?.resID != 0) customer.selected人员?.text
            else if (customer.selected部门 != null && customer.selected部门?.resID != 0) customer.selected部门?.text
            else "不限"
            // The text follows the rule in the comment above; for example, a person with resID 0
            // and a department with a non-zero resID shows the department's text.
            helper.setText(R.id.itemMore, moreText)
            moreView.setOnClickListener {
                customer.showPersonnelSelectionDialog()
            }
        }
        if(item.resID == 2352){
            (helper.getView(R.id.itemInput) as EditText).apply {
                data?.let {
                    // Only a String extData is put into the field; other types leave the text
                    // unchanged.
                    if(it is String) setText(it)
                }
                addTextChangedListener(object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        // Writes to actionListFilter[0], not to this item, so the input section
                        // has to be the first entry of that list.
                        customer.actionListFilter[0].extData = s.toString()
                        // Text that is empty or not a whole number leaves days at 0; "7" gives 7,
                        // while "" or "7a" gives 0.
                        var days = 0
                        try{
                            days = (customer.actionListFilter[0].extData as String).toInt()
                        }catch (ex:Exception){

                        }
                        customer.dayOfNotTracked = days
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
            }
        }
    }

}
