/*
 * Edits the phone number and remark of a visitor or appointment customer and uploads them. Intent
 * extras named by the companion keys supply the starting phone, remark, ID, type flag and whether
 * the phone may be edited; initView reads them through selectiveLoading before filling the fields.
 * On save, loadEditUserInfo maps flag 1 to visitorCustomerID with updateVisitorCustomerInfo and
 * flag 2 to apptID with updateApptCustomerInfo, then sends the ID, mobile, remark and action
 * through EasyHttpHz.get. Success clears both fields, sets RESULT_OK and finishes after about one
 * second; failure shows the error and keeps the screen open.
 */
package com.dalvilia.izzb.customer6.trajectory

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_data_editor.*

class TrajectoryDataEditorActivity : BaseActivity(), View.OnClickListener {

    // 1 selects the visitor request and 2 the appointment request in loadEditUserInfo; any other
    // value leaves idKey and action unchanged.
    private var flagWhichActivity: Int = 0
    //id必填
    private var myId: Int = 0
    // Starts empty and, like idKey, is set only in loadEditUserInfo when the flag is 1 or 2.
    private var action: String = ""
    //只根据不同的flagWhichActivity，应该只有两个ID，传ID
    private var idKey: String = ""
    private var phone: String? = null
    private var remark: String? = null
    // When false, the phone field is made non-focusable so it can't be typed into, and a tap on it
    // shows a message instead.
    private var isShowCustomerMobil: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_editor)
        initView()
    }

    private fun initView() {
        title_left.setOnClickListener(this)
        editorSaveBt.setOnClickListener(this)
        // Must run before the setText calls below, because it fills phone and remark from the
        // intent; a missing extra leaves null, which shows as an empty field.
        selectiveLoading()
        editorPhoneEt.setText(phone)
        editorRemarkEt.setText(remark)
        // Focus is requested before focusability may be turned off below.
        editorPhoneEt.requestFocus()     //初始化获取焦点
        if (!isShowCustomerMobil) {
            editorPhoneEt.isFocusable = false        //判断是否禁止编辑
            editorPhoneEt.isFocusableInTouchMode = false
            // With focus disabled, this listener is what sends taps to the editorPhoneEt branch of
            // onClick.
            editorPhoneEt.setOnClickListener(this)
        }
    }

    private fun selectiveLoading() {
        phone = intent.getStringExtra(KEY_PHONE)
        remark = intent.getStringExtra(KEY_REMARK)
        //isShowCustomerMobil
        isShowCustomerMobil = intent.getBooleanExtra(KEY_IS_SHOW_MOBIL, false)
        flagWhichActivity = intent.getIntExtra(KEY_FLAG, 0)
        myId = intent.getIntExtra(KEY_ID, 0)
//分类点 1 便是访客，2便是预约  (只要预约和访客类)
        if (myId == 0) {
            // The error is only shown here; loadEditUserInfo checks the ID again and stops before
            // sending when it is 0.
            showError("ID有误!")
        }
    }

    // Extra names a caller must use when starting this screen; the value stored under KEY_FLAG
    // picks which request is sent.
    companion object {
        const val KEY_REMARK: String = "remark"
        const val KEY_PHONE: String = "phone"
        const val KEY_IS_SHOW_MOBIL: String = "isShowCustomerMobil"
        const val KEY_FLAG = "flagWhichActivity"
        const val KEY_ID = "id"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> {
                // Clearing the fields before finish throws away edits that were not saved.
                clearNamePhoneData()
                finish()
            }
            R.id.editorSaveBt -> {
                // Both values are read from the fields at save time, so the request carries what
                // is on screen, trimmed, rather than the intent values.
                remark = editorRemarkEt.text.toString().trim()
                phone = editorPhoneEt.text.toString().trim()
                loadEditUserInfo()
            }
            R.id.editorPhoneEt -> {
                showMessage("没有权限编辑电话")
            }
        }
    }

    private fun loadEditUserInfo() {
        //保存并上传，备注，电话
        if (myId == 0) {
            showError("ID 有误")
            return
        }
        // Example: flag 2 with ID 37 sends apptID=37 and action updateApptCustomerInfo.
        when (flagWhichActivity) {
            1 -> {
                idKey = "visitorCustomerID"
                action = "updateVisitorCustomerInfo"
            }
            2 -> {
                idKey = "apptID"
                action = "updateApptCustomerInfo"
            }
        }
        // The phone is sent even when the field is read-only; it then still holds the value from
        // the intent.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(idKey, myId)
                .paramsObj("mobile", phone)
                .paramsObj("remark", remark)
                .paramsObj("action", action)
                .execute(object : SimpleCallBack<CharSequence>() {
                    override fun onSuccess(t: CharSequence?) {
                        clearNamePhoneData()
                        setResult(Activity.RESULT_OK)
                        showMessage(t.toString())
                        // finish runs on a background thread after one second, leaving the reply
                        // message visible; the caller receives RESULT_OK.
                        object : Thread() {
                            override fun run() {
                                try {
                                    sleep(1000)
                                    finish()
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                            }
                        }.start()
                    }

                    override fun onError(e: ApiException?) {
                        showError(e?.message)
                    }
                })
    }

    // Public, and called both by the back button and after a successful save.
    fun clearNamePhoneData() {
        editorRemarkEt.text.clear()
        editorPhoneEt.text.clear()
    }
}
