/*
 * Lets the user type a follow-up note for one visitor customer and upload it. The customer ID
 * comes from the launching intent's "visitorCustomerID" extra, read after the title back button
 * and the save button are wired. Saving sends the trimmed text, the ID and the action
 * "addVisitorTrackRecord" as parameters through EasyHttpHz.get. On success the field is cleared,
 * RESULT_OK is set and the server's reply is shown, and the screen closes about one second later;
 * on error only the message is shown and the screen stays open.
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
import kotlinx.android.synthetic.main.activity_follow_up.*

class AddFollowUpActivity : BaseActivity(), View.OnClickListener {
    // Defaults to 0, the value loadIntentData treats as missing; requestSaveAddFollow sends
    // whatever is stored here without checking it again.
    private var visitorCustomerID: Int = 0 //id必填

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_up)
        initView()
        loadIntentData()
    }

    private fun initView() {
        title_left.setOnClickListener(this)
        editorSaveBt.setOnClickListener(this)
    }

    private fun loadIntentData() {
        visitorCustomerID = intent.getIntExtra("visitorCustomerID", 0)
        // A missing extra yields 0; the error is only shown, onCreate carries on and the save
        // button still works.
        if (visitorCustomerID == 0) {
            showError("ID有误!")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button's id is matched through the easeui library's R class, not this app's
            // R.
            com.hyphenate.easeui.R.id.title_left -> finish()
            R.id.editorSaveBt -> requestSaveAddFollow()
        }
    }

    //保存并上传跟进内容
    private fun requestSaveAddFollow() {
        // trim drops only leading and trailing whitespace; an empty result is still sent.
        val content = followUpEt.text.trim()
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("content", content)
                .paramsObj("visitorCustomerID", visitorCustomerID)
                .paramsObj("action", "addVisitorTrackRecord")
                .execute(object : SimpleCallBack<CharSequence>() {
                    override fun onError(e: ApiException?) {
                        showMessage(e?.message)
                    }

                    override fun onSuccess(t: CharSequence?) {
                        followUpEt.setText(null)
                        setResult(Activity.RESULT_OK)
                        showMessage(t.toString())
                        // The one-second sleep runs off the main thread, so the UI stays
                        // responsive while the reply message shows; finish then closes the screen
                        // with the RESULT_OK set above.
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
                })
    }


}
