/*
 * Shows the server's push-notification toggles in a list and sends a change request when a row's
 * switch is tapped. onCreate wires the back button and builds an empty adapter over dataList, then
 * loadMessagePushSettingItem fills dataList and calls initAdapter again. Each ActionItem carries
 * its MessageNoticeSettingBean in extData. changeSetting reads that bean to build its request and
 * flips it on success.
 */
package com.dalvilia.izzb.messageAndNotice

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ActionItem
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.messageAndNotice.Bean.MessageNoticeSettingBean
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.views.SwitchButton
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

class MessagePushSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shared backing list: the adapter is built over it, and changeSetting indexes it by adapter
     * position.
     */
    private var dataList: MutableList<ActionItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_push_setting)
        initView()
        initAdapter()
        (findViewById<View>(R.id.title) as TextView).text = "消息设置"
        loadMessagePushSettingItem()
    }

    private fun initView() {
        val backBtn = findViewById<ImageButton>(R.id.title_left)
        backBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> this@MessagePushSettingActivity.closeIfActive()
        }
    }

    private var adapter: BaseQuickAdapter<ActionItem, BaseViewHolder>? = null
    private fun initAdapter() {
        // The first call builds the adapter and attaches it to the RecyclerView; later calls, such
        // as the one after loading, only pass the list to the existing adapter.
        if (adapter == null) {
            adapter = object : BaseQuickAdapter<ActionItem, BaseViewHolder>(R.layout.item_message_notice_setting, dataList) {
                override fun convert(helper: BaseViewHolder, item: ActionItem?) {
                    // The bean is cast as nullable, so a row without one gets its text but leaves
                    // the switch state as it was.
                    val bean = item?.extData as MessageNoticeSettingBean?
                    helper?.setText(R.id.itemName, item?.text)?.addOnClickListener(R.id.itemSwitch)
                    val switch = helper.getView<SwitchButton>(R.id.itemSwitch)
                    bean?.let { bean1 ->
                        switch?.setChecked(bean1.isOnOff())
                    }
                }
            }
            // Only the switch was registered as a clickable child, so i is the position of the row
            // whose switch was tapped.
            adapter!!.setOnItemChildClickListener { adapter, view, i ->
                changeSetting(i)
            }
            findViewById<RecyclerView>(R.id.settingList).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            findViewById<RecyclerView>(R.id.settingList).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.settingList).adapter = adapter
        } else {
            adapter!!.replaceData(dataList)
        }

    }

    private fun changeSetting(pos: Int) {
        var item = dataList[pos]
        var itemBean = item.extData as MessageNoticeSettingBean
        // The JSON body is built by hand with onOff inverted. For example, key "k", value 3 and
        // current onOff true send {"key":"k","value":3,"onOff":false}.
        var params = ParamsUtils.savePushMessageSetting("{\"key\":\"" + itemBean.getKey() + "\",\"value\":" + itemBean.getValue() + ",\"onOff\":" + !itemBean.isOnOff() + "}")
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(params).execute(object : SimpleCallBack<CharSequence>() {
                override fun onSuccess(t: CharSequence?) {
                    // The bean flips only once the server accepts, so local state follows the
                    // server; the row is not rebound here.
                    itemBean.setOnOff(!itemBean.isOnOff())
                }

                override fun onError(e: ApiException?) {
                    this@MessagePushSettingActivity.netError(e)
                    // Rebinds the row from the unchanged bean so the switch shows the stored state
                    // again.
                    adapter?.notifyItemChanged(pos)
                }

            })
    }

    private fun loadMessagePushSettingItem() {
        var params = ParamsUtils.getPushMessageSetting()
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(params).execute(object : ProgressDialogCallBack<List<MessageNoticeSettingBean>>(ipd) {
            override fun onSuccess(t: List<MessageNoticeSettingBean>?) {
                // A null result shows an error and leaves the list empty; an empty list simply
                // adds no rows.
                if(t==null){
                    showError("没有任何可设置的项目")
                    return
                }
                // Each bean becomes a row whose text is the bean's key, with the bean kept in
                // extData for later toggling.
                t.forEachIndexed { index, messageNoticeSettingBean ->
                    dataList.add(ActionItem(-1,index,messageNoticeSettingBean.getKey(),arrayListOf<Any>(),messageNoticeSettingBean))
                }
                // The adapter already exists by now, so this takes the replaceData branch.
                initAdapter()
            }

            override fun onError(e: ApiException?) {
                // Lets the progress-dialog callback run its own error handling before the activity
                // reports the network error.
                super.onError(e)
                super@MessagePushSettingActivity.netError(e)
            }

        })
    }
}
