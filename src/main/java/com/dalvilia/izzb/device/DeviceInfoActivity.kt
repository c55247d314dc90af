/*
 * Shows a read-only list of status fields for one camera, whose id arrives as an intent extra
 * under KEY_DID. onCreate wires the title bar and calls loadDeviceData, which sends a signed query
 * request. When the response code is 0, the message field is parsed into a VideoInfoBean.
 * loadDeviceInfoList then turns that bean into label/value rows in dataInfoList, and initAdapter
 * displays them. loadDeviceInfoList must run before initAdapter, because the adapter is built on,
 * or refreshed from, dataInfoList. Tapping a row copies its text to the clipboard.
 */
package com.dalvilia.izzb.device

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ActionItem
import com.dalvilia.izzb.copyString
import com.dalvilia.izzb.device.bean.VideoInfoBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.logD
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity
import com.dalvilia.izzb.utils.T
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_device_info.*

import org.json.JSONObject

class DeviceInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created on the first initAdapter call; later calls only hand it the current dataInfoList.
     */
    private var adapter: BaseQuickAdapter<ActionItem, BaseViewHolder>? = null
    private var videoInfo: VideoInfoBean? = null
    /**
     * Read from the intent on every load; if it is still empty, an error is shown and no request
     * is sent.
     */
    private var cameraId = ""
    /**
     * Sent as the t parameter and also folded into the sign, so both must use this same value.
     */
    private var t = "0"

    companion object {
        const val KEY_DID = "DeviceId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)

        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        findViewById<TextView>(R.id.title).text = "设备信息"
        loadDeviceData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> closeIfActive()
            com.hyphenate.easeui.R.id.title_right -> loadDeviceData()
        }
    }

    private fun loadDeviceData() {
        if (notEmpty(intent)) {
            cameraId = intent!!.getStringExtra(KEY_DID)
        }
        if (isEmpty(cameraId)) {
            showError("没有正确的获取摄像头ID")
            return
        }
        // For example, 1700000000123 ms becomes "1700000000123", and its first ten characters,
        // "1700000000", are the seconds value.
        t = System.currentTimeMillis().toString()
        // keep the timestamp in seconds (first 10 digits)
        t = t.substring(0, 10)
        // onSuccess hides this progress dialog; the error path goes through netError.
        showProgress("")
        // The sign is computed by ProjectVideoActivity.getMd5PmsSign over cameraId, "query", t and
        // a fixed salt joined in that order, so any change to cmd, cameraId or t must also change
        // the signed string.
        with(
            EasyHttpHz.get("/")
                .baseUrl(com.dalvilia.izzb.config.AppDataConfig.server("http://camera-service.example:7001"))
                .params("cmd", "query")
                .params("cameraId", cameraId)
                .params("t", t)
                .params("sign", ProjectVideoActivity.getMd5PmsSign(cameraId + "query" + t + "SIGN_SALT_PLACEHOLDER"))
        ) {
            execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    netError(e)
                }

                override fun onSuccess(t: String?) {
                    hideProgressDialog()
                    try {
                        // The body is JSON with an integer code and a message string; on success,
                        // message itself holds the device JSON, which fastjson parses a second
                        // time.
                        val data = JSONObject(t)
                        val code = data.getInt("code")
                        val msg = data.getString("message")
                        // For a non-zero code, the message text is shown as the error.
                        if (code != 0) {
                            showError(msg)
                        } else {
                            videoInfo = JSON.parseObject(msg, VideoInfoBean::class.java)
                            if (videoInfo != null) {
                                loadDeviceInfoList()// Load List
                                initAdapter()// Load Adapter
                            }
                        }
                    } catch (e: Exception) {
                        // This covers a missing code or message key as well as malformed device
                        // JSON.
                        showError("数据解析失败")
                    }
                    // Here t is the callback's response body, not the timestamp field; it is
                    // logged after handling, whether or not parsing succeeded.
                    t?.logD()
                }
            })
        }
    }

    private fun initAdapter() {
        if (adapter == null) {
            adapter = object : BaseQuickAdapter<ActionItem, BaseViewHolder>(R.layout.item_info_only_show, dataInfoList) {
                override fun convert(helper: BaseViewHolder, item: ActionItem?) {
                    // The cast requires every row's extData to be a String, which
                    // loadDeviceInfoList guarantees by converting each value.
                    helper.setText(R.id.itemDesc, item?.extData as String)

                    helper.setText(R.id.itemName, item.text)
                }
            }
            adapter!!.setOnItemClickListener { adapter, view, position ->
                try {
                    // position indexes dataInfoList, the same list the adapter shows; a tap on the
                    // "版本" row copies, for example, "版本:3".
                    val item = dataInfoList[position]
                    val shareVal = "${item.text}:${item.extData}"
                    copyString(shareVal)// 复制字段
                } catch (e: Exception) {
                }
                T.show("已复制到剪贴板")
            }
            listInfo.layoutManager = LinearLayoutManager(context)
            listInfo.adapter = adapter
        } else {
            adapter!!.replaceData(dataInfoList)
        }
    }

    /**
     * Each ActionItem holds a view id, -1, a label, an empty Boolean list and the value string in
     * extData. Several rows share R.id.item1 or R.id.item4, so the id does not identify a row.
     */
    private var dataInfoList = mutableListOf<ActionItem>()
    /**
     * Needs videoInfo to be non-null; onSuccess checks this before calling. Rows are appended in
     * display order, seven per call.
     */
    private fun loadDeviceInfoList() {
        dataInfoList.add(ActionItem(R.id.item1, -1, "上报时间", mutableListOf<Boolean>(), videoInfo!!.time))
        dataInfoList.add(ActionItem(R.id.item2, -1, "信号强度", mutableListOf<Boolean>(), videoInfo!!.rssiString))
        dataInfoList.add(ActionItem(R.id.item3, -1, "误码率", mutableListOf<Boolean>(), videoInfo!!.ber.toString()))
        dataInfoList.add(ActionItem(R.id.item1, -1, "设备在线", mutableListOf<Boolean>(), videoInfo!!.socketHandleString))
        dataInfoList.add(ActionItem(R.id.item4, -1, "运营商", mutableListOf<Boolean>(), videoInfo!!.otString))
        dataInfoList.add(ActionItem(R.id.item4, -1, "版本", mutableListOf<Boolean>(), videoInfo!!.version.toString()))
        dataInfoList.add(ActionItem(R.id.item1, -1, "设备标识", mutableListOf<Boolean>(), videoInfo!!.did))
    }

}
