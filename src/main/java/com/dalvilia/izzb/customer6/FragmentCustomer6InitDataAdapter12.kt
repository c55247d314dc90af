/*
 * Binds each row of the tender customer list. The item's isChecked flag switches the row between
 * the tender button and its tendered state: the button is hidden, and the done image and detail
 * layout are shown. The commit, detail layout and mobile views are registered as child clicks, so
 * the adapter's item-child click listener handles them. The remark's expanded state is kept on the
 * item, so it survives view recycling.
 */
package com.dalvilia.izzb.customer6

import air.svran.wdg.expandabletextview.ExpandableTextView
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.beans.HzPermissionApiBean
import com.dalvilia.izzb.customer6.bean.TenderCustomerListApiBean
import com.orhanobut.logger.Logger

//投标客户列表适配器
class FragmentCustomer6InitDataAdapter12(private val customer: FragmentCustomer6,private val tenderDetail:Boolean,private val per: HzPermissionApiBean?,layoutResId: Int, data: MutableList<TenderCustomerListApiBean.DataBean>?) : BaseQuickAdapter<TenderCustomerListApiBean.DataBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TenderCustomerListApiBean.DataBean?) {
        if (item == null) return
        val checked = item.isChecked
        // For example, a tendered row gives green #15D1A5 and any other row gives white; the
        // result is used only as the commit text colour.
        val bgColor = if(checked) {
            Color.parseColor("#15D1A5")
        } else {
            Color.WHITE
        }
        // If per or any link in its actions chain is null, the elvis default counts it as no
        // permission, so the mobile stays gone even when a number exists.
        helper.setText(R.id.itemName, item.remarkName)
                .setText(R.id.itemText1, item.houseType)
                .setText(R.id.itemTime, item.addTime).setVisible(R.id.itemTime, true)
                .setText(R.id.itemText2, item.area.toString())
                .setText(R.id.itemText3, item.style)
                .setText(R.id.itemCommit,if(checked) "已投标" else "立即投标")
                .setText(R.id.itemAddress,item.city)
                .setTextColor(R.id.itemCommit,bgColor)
                .setVisible(R.id.itemCommit,!checked)
                .setVisible(R.id.itemCommitImg,checked)
                .setVisible(R.id.itemDetail,tenderDetail)
                .setGone(R.id.itemDetailLayout, checked)
                .setGone(R.id.itemRemark, customer.notEmpty(item.remark))
                .setGone(R.id.itemMobile, (per?.actions?.viewTender?.isEnable?:false) && customer.notEmpty(item.mobile))
                .setText(R.id.itemMobile, item.mobile)
                .setBackgroundRes(R.id.itemCommit,if(checked) R.drawable.shape_customer6_screen_check else R.drawable.selector_green_greendark)
                .addOnClickListener(R.id.itemCommit)
                .addOnClickListener(R.id.itemDetailLayout)//已投标点击事件
                .addOnClickListener(R.id.itemMobile)
        val etv = helper.getView<ExpandableTextView>(R.id.itemRemark)
        etv.text = item.remark
        // Rows are recycled, so the expand state is restored from the item rather than kept on the
        // view.
        etv.isExpand = item.expand
        // Writes each toggle back to the item, so the next bind of this position restores it.
        etv.setOnExpandStateChangeListener { _, isExpand -> item.expand = isExpand }
        Logger.d("etv: 展开 ${etv.isExpand} , 位置 ${helper.layoutPosition}")
    }
}
