/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password. Text watchers post delayed Handler messages that check
 * whether all three fields are filled, which enables or dims the submit button and shows or hides
 * the clear icons. A successful code request starts a 60-second CountDownTimer that locks the code
 * button. A successful reset returns to LoginActivity. onDestroy cancels the timer so its
 * callbacks stop touching the views.
 */
package com.dalvilia.izzb.wxapi

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dalvilia.izzb.LoginActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * 忘记密码
 */
class ForgetPasswordActivity : BaseActivity(), View.OnClickListener {
    /**
     * Message `what` codes used by mHandler to tell which field's delayed check is running.
     */
    companion object {
        const val HANDLER_USER_NAME = 15665
        const val HANDLER_USER_CODE = 15666
        const val HANDLER_USER_PASS = 15667
    }

    /**
     * Runs each delayed field check on the main thread. Every message first re-evaluates the
     * submit button, then updates the clear icon of the field the code names.
     */
    private val mHandler = Handler(Handler.Callback {
        loginButtonUI()
        when (it.what) {
            HANDLER_USER_NAME -> {
                var userNameAt = findViewById<AutoCompleteTextView>(R.id.userNameAt).text.toString()
                if (notEmpty(userNameAt.trim())) {
                    findViewById<ImageView>(R.id.userNameClear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.userNameClear).visibility = View.GONE
                }
                return@Callback true
            }
            // Reads userPassAt regardless of which watcher posted the message. Falls through to
            // return false, so Handler's own handleMessage also runs.
            HANDLER_USER_PASS -> {
                var userNameAt = findViewById<AutoCompleteTextView>(R.id.userPassAt).text.toString()
                if (notEmpty(userNameAt.trim())) {
                    findViewById<ImageView>(R.id.userPassClear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.userPassClear).visibility = View.GONE
                }
            }
        }
        return@Callback false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        initView()
    }

    /**
     * Cancelling first stops a running countdown from calling findViewById on a destroyed
     * activity.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Wires clicks, keyboards, change watchers and focus underlines. The initial loginButtonUI
     * call dims the button before any text is typed.
     */
    private fun initView() {
        findViewById<TextView>(R.id.backTv).setOnClickListener(this)
        findViewById<TextView>(R.id.getCodeTv).setOnClickListener(this)
        findViewById<Button>(R.id.loginBt).setOnClickListener(this)
        findViewById<ImageView>(R.id.userNameClear).setOnClickListener(this)
        findViewById<ImageView>(R.id.userPassClear).setOnClickListener(this)

        loginButtonUI()

        findViewById<AutoCompleteTextView>(R.id.userNameAt).inputType = InputType.TYPE_CLASS_PHONE
        findViewById<AutoCompleteTextView>(R.id.codeAt).inputType = InputType.TYPE_CLASS_NUMBER
        // Removing the pending message before re-posting makes the check run only once typing
        // pauses for 500 ms. For example, five quick keystrokes produce one check 500 ms after the
        // last one.
        findViewById<AutoCompleteTextView>(R.id.userNameAt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                mHandler.removeMessages(HANDLER_USER_NAME)
                mHandler.sendEmptyMessageDelayed(HANDLER_USER_NAME, 500)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Posts the same HANDLER_USER_PASS code as the password watcher. The two fields therefore
        // share one pending slot, and an edit in either cancels the other's pending check.
        findViewById<AutoCompleteTextView>(R.id.codeAt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                mHandler.removeMessages(HANDLER_USER_PASS)
                mHandler.sendEmptyMessageDelayed(HANDLER_USER_PASS, 500)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        findViewById<AutoCompleteTextView>(R.id.userPassAt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                mHandler.removeMessages(HANDLER_USER_PASS)
                mHandler.sendEmptyMessageDelayed(HANDLER_USER_PASS, 500)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Each focus listener recolours its field's underline, accent colour when focused and
        // light grey otherwise.
        findViewById<AutoCompleteTextView>(R.id.userNameAt).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.nameLine).setBackgroundColor(Color.parseColor("#15d1a5"))
            } else {
                findViewById<View>(R.id.nameLine).setBackgroundColor(Color.parseColor("#eeeeee"))
            }
        }
        findViewById<AutoCompleteTextView>(R.id.codeAt).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.codeLine).setBackgroundColor(Color.parseColor("#15d1a5"))
            } else {
                findViewById<View>(R.id.codeLine).setBackgroundColor(Color.parseColor("#eeeeee"))
            }
        }
        findViewById<AutoCompleteTextView>(R.id.userPassAt).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<View>(R.id.passLine).setBackgroundColor(Color.parseColor("#15d1a5"))
            } else {
                findViewById<View>(R.id.passLine).setBackgroundColor(Color.parseColor("#eeeeee"))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backTv -> {
                finish()
            }
            R.id.userNameClear -> {
                findViewById<AutoCompleteTextView>(R.id.userNameAt).setText("")
                findViewById<ImageView>(R.id.userNameClear).visibility = View.GONE
            }
            R.id.userPassClear -> {
                findViewById<AutoCompleteTextView>(R.id.userPassAt).setText("")
                findViewById<ImageView>(R.id.userPassClear).visibility = View.GONE
            }
            // Re-checks the fields at click time, because the button's enabled state can lag up to
            // 500 ms behind edits. For example, if a field was just cleared, the button may still
            // be enabled until the delayed check runs.
            R.id.loginBt -> {
                if (loginButtonUI()) {
                    getFindPasswordApi()
                }
            }
            // Only requires a non-blank phone number; its format is not checked here.
            R.id.getCodeTv -> {
                var userNameAt = findViewById<AutoCompleteTextView>(R.id.userNameAt)!!.text.toString()
                if (notEmpty(userNameAt.trim())) {
                    getCodeApi()
                } else {
                    showMessage("请先输入手机号码")
                }
            }
        }
    }

    /**
     * Returns true only when the trimmed phone, code and password are all non-empty. It also sets
     * the button to full opacity and enabled in that case. Example: phone "13800000000", code "",
     * password "abc" gives alpha 0x44, disabled, false.
     */
    private fun loginButtonUI(): Boolean {
        if (notEmpty(findViewById<AutoCompleteTextView>(R.id.userNameAt)!!.text.toString().trim()) &&
                notEmpty(findViewById<AutoCompleteTextView>(R.id.codeAt)!!.text.toString().trim()) &&
                notEmpty(findViewById<AutoCompleteTextView>(R.id.userPassAt)!!.text.toString().trim())) {
            findViewById<Button>(R.id.loginBt).background.alpha = 0xFF
            findViewById<Button>(R.id.loginBt).isEnabled = true

            return true
        } else {
            findViewById<Button>(R.id.loginBt).background.alpha = 0x44
            findViewById<Button>(R.id.loginBt).isEnabled = false
        }

        return false
    }
    /**
     * Sends the trimmed phone number as a GET with action sendFindPasswordCode.
     */
    private fun getCodeApi() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "sendFindPasswordCode")
                .paramsObj("mobile", findViewById<AutoCompleteTextView>(R.id.userNameAt)!!.text.toString().trim())
                .execute(object : SimpleCallBack<CharSequence?>() {

                    override fun onSuccess(t: CharSequence?) {
                        // A null reply returns before the countdown starts, so the code button
                        // stays usable. Any non-null reply text is shown and starts the lock.
                        showMessage((t ?: return).toString())
                        timer.start()
                    }

                    override fun onError(e: ApiException) {
                        netError(e)
                    }
                })
    }
    /**
     * POSTs the trimmed phone, new password and SMS code in one findPassword action.
     * Whitespace-only differences in the password are dropped by trim.
     */
    private fun getFindPasswordApi() {
        EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "findPassword")
                .paramsObj("mobile", findViewById<AutoCompleteTextView>(R.id.userNameAt)!!.text.toString().trim())
                .paramsObj("newPassword", findViewById<AutoCompleteTextView>(R.id.userPassAt)!!.text.toString().trim())
                .paramsObj("smsCode", findViewById<AutoCompleteTextView>(R.id.codeAt)!!.text.toString().trim())
                .execute(object : SimpleCallBack<CharSequence?>() {

                    override fun onSuccess(t: CharSequence?) {

                        // A null body returns early, so the screen stays open with no message.
                        // Otherwise the reply is toasted, and FLAG_ACTIVITY_CLEAR_TOP removes any
                        // activities above an existing LoginActivity in the task before this
                        // screen finishes.
                        Toast.makeText(activity, t ?: return, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(activity, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        finish()
                    }

                    override fun onError(e: ApiException) {
                        netError(e)
                    }
                })

    }



    /**
     * Counts down 60 000 ms in 1 000 ms ticks. It is created with the activity and only started by
     * a successful code request.
     */
    val timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            //计时过程显示
            findViewById<TextView>(R.id.getCodeTv).isEnabled = false
            // Integer division floors the remaining time. For example, 59 400 ms remaining shows
            // 59, so the label runs down from about 59.
            findViewById<TextView>(R.id.getCodeTv).text = "${millisUntilFinished / 1000}秒后重新发送"
            findViewById<TextView>(R.id.getCodeTv).setTextColor(Color.parseColor("#B2B2B2"))
        }

        override fun onFinish() {
            //计时完毕时触发
            findViewById<TextView>(R.id.getCodeTv).isEnabled = true
            // Re-enables the button and resets its label.
            findViewById<TextView>(R.id.getCodeTv)?.text = "重新获取验证码"
        }
    }
}
