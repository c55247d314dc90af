/*
 * Collects a payment request (store, amount, payment method, date, payee, bank details, remarks
 * and an ordered list of reviewers) and sends it as one GET request. Clicks are routed through
 * onClick to a date picker, a choice dialog, or child screens started for a result, and
 * onActivityResult writes their answers back into the fields and the reviewer list. On submit,
 * getData copies the views into fields and serializes reviewers to JSON, then checkDta validates,
 * and submit runs only if it passes. After each change to the reviewer list, the "last user" views
 * are refreshed to show its final entry.
 */
package com.dalvilia.izzb.personal.expense

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllChoseUserActivity
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllReviewUserActivity
import com.dalvilia.izzb.personal.Bean.ReviewUserBean
import com.dalvilia.izzb.utils.DateTimePickerUtil
import com.dalvilia.izzb.utils.ListStringUtils
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_payment_apply.*

import org.json.JSONArray
import org.json.JSONObject

class PaymentApplyActivity : BaseActivity(), View.OnClickListener {

    /**
     * 数据定义
     */
    private var storeID: Int = 0 //门店ID  必填
    private var applyRemark: String = "" //申请备注 选填
    private var paymentAmount: String = "" //付款金额 必填
    /**
     * Defaults to the first option of selectType's list, so it is sent even if the dialog is never
     * opened.
     */
    private var paymentMode: String = "现金" //付款方式
    private var paymentDate: String = "" //付款日期
    private var paymentTarget: String = "" //收款对象  必填
    private var openingBank: String = "" //开户行     必填
    private var bankAccount: String = "" //银行账户   必填
    private var internalRemarks: String = ""//内部备注   选填
    private var reviewUserJson: String = "" // 审核人    必填
    /**
     * Sent unchanged as the applyType parameter on every submit.
     */
    private val applyType = 9

    /**
     * 控件定义
     */
    private var reviewUserList: ArrayList<ReviewUserBean> = ArrayList()
    /**
     * Created in initView and reused by selectType, which replaces its items before each show.
     */
    private var type_Builder: AlertDialog.Builder? = null
    /**
     * Date-only pattern, used both for today's default and for the picker's result, so both give
     * the same text shape.
     */
    private val sDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_apply)
        initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> finish()
            R.id.choseStore -> {
                val intent = Intent(context, AllStoreActivity::class.java)
                // The current storeID goes along to the store list; the answer comes back under
                // CODE_CHOSE_STORE.
                intent.putExtra("storeID", storeID)
                startActivityForResult(intent, CODE_CHOSE_STORE)
            }
            R.id.chosePaymentType -> { //支付方式
                selectType()
            }
            R.id.chosePaymentDate -> {//选择日期
                selectDate()
            }
            R.id.showAll -> {//展开查看全部
                val intent = Intent(context, AllChoseUserActivity::class.java)
                // The whole list is handed over; the edited list comes back under the "deleteUser"
                // key in onActivityResult.
                intent.putParcelableArrayListExtra("choseUser", reviewUserList)
                startActivityForResult(intent, CODE_ALL_USER)
            }
            R.id.addUser -> { //添加审核人
                val intent = Intent(context, AllReviewUserActivity::class.java)
                startActivityForResult(intent, CODE_ADD_USER)
            }
            R.id.lastUserDelete -> { //删除人员
                // Removes the most recently added reviewer. Remaining levels are left as they are,
                // so the next add continues from the new last level plus one.
                reviewUserList.removeAt(reviewUserList.size - 1)
                if (reviewUserList.size == 0) {
                    lastUserLayout.visibility = View.GONE
                } else {
                    // With one reviewer left there is nothing more to expand, so the show-all
                    // entry is hidden.
                    if (reviewUserList.size == 1) {
                        showAll.visibility = View.GONE
                        showAllImage.visibility = View.GONE
                    }
                    val userName = reviewUserList[reviewUserList.size - 1].userName

                    // The oval keeps only the last two characters, e.g. a four-character name
                    // shows its final two; shorter names show in full.
                    if (userName.length > 2)
                        lastUserOval.text = userName.substring(userName.length - 2)
                    else
                        lastUserOval.text = userName
                    lastUserText.text = userName
                }
            }
            R.id.submitEvent -> {
                // The request is sent only when every check in checkDta passes.
                if (getData())
                    submit()
            }
        }
    }

    /**
     * 验证数据的有效性
     */
    private fun getData(): Boolean {
        // Each field is refreshed from its view on every submit attempt, so edits since the last
        // attempt are picked up.
        applyRemark = paymentReason.text.toString().trim()
        paymentAmount = paymentTotalPrice.text.toString().trim()
        paymentDate = paymentDateText.text.toString()
        paymentTarget = paymentTo.text.toString().trim()
        openingBank = paymentBankName.text.toString().trim()
        bankAccount = paymentBankCard.text.toString().trim()
        internalRemarks = paymentRemark.text.toString().trim()
        // Builds, for example, [{"Level":1,"UserID":12},{"Level":2,"UserID":30}] in list order.
        val jsonArray = JSONArray()
        for (i in reviewUserList.indices) {
            val jsonObject = JSONObject()
            jsonObject.put("Level", reviewUserList[i].level)
            jsonObject.put("UserID", reviewUserList[i].userID)
            jsonArray.put(jsonObject)
        }
        reviewUserJson = jsonArray.toString()
        return checkDta()
    }

    /**
     * 检验数据正确性
     */
    private fun checkDta(): Boolean {
        // Checks run in form order, and only the first failure is warned about.
        if (storeID == 0) {
            showWarning("请选择报销门店")
            return false
        }
        // Text that does not parse counts as 0.0 and is rejected, as is "0.00"; "12.5" passes.
        if (isEmpty(paymentAmount) || (paymentAmount.toDoubleOrNull() ?: 0.0) == 0.0) {
            showWarning("请填写正确的付款总额")
            return false
        }
        if (isEmpty(paymentTarget)) {
            showWarning("请填写支付对象")
            return false
        }
        if (isEmpty(openingBank)) {
            showWarning("请填写开户行")
            return false
        }
        if (isEmpty(bankAccount)) {
            showWarning("请填写银行账户")
            return false
        }
        if (reviewUserList.size == 0) {
            showWarning("请选择审核人")
            return false
        }
        return true
    }

    /**
     * 提交申请
     */
    private fun submit() {
        // Every field goes out as a query parameter; reviewers travel as the JSON string built in
        // getData.
        val call = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "addPaymentApply")
                .paramsObj("applyType", applyType)
                .paramsObj("applyRemark", applyRemark)
                .paramsObj("storeID", storeID)
                .paramsObj("paymentAmount", paymentAmount)
                .paramsObj("paymentMode", paymentMode)
                .paramsObj("paymentDate", paymentDate)
                .paramsObj("paymentTarget", paymentTarget)
                .paramsObj("openingBank", openingBank)
                .paramsObj("bankAccount", bankAccount)
                .paramsObj("internalRemarks", internalRemarks)
                .paramsObj("reviewUserJson", reviewUserJson)
                .execute(object : ProgressDialogCallBack<CharSequence>(ipd) {
                    override fun onCompleted() {

                    }

                    override fun onSuccess(t: CharSequence?) {
                        // The listener is assigned before showSuccess is called. When it runs, it
                        // reports RESULT_OK to the caller and closes this screen.
                        loadingDismiss = DialogInterface.OnDismissListener {
                            setResult(RESULT_OK)
                            closeIfActive()
                        }
                        // The server's response text is shown as the success message.
                        showSuccess(t.toString())
                    }

                    override fun onError(e: ApiException?) {
                        netError(e)
                    }
                })
        needCancel(call)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        findViewById<TextView>(R.id.title).text = "付款申请"
        title_left.setOnClickListener(this)
        choseStore.setOnClickListener(this)
        chosePaymentType.setOnClickListener(this)
        chosePaymentDate.setOnClickListener(this)
        showAll.setOnClickListener(this)
        addUser.setOnClickListener(this)
        lastUserDelete.setOnClickListener(this)
        submitEvent.setOnClickListener(this)
        // Today's date is the default, so a user who never opens the picker still submits a date.
        paymentDateText.text = sDateFormat.format(Date(System.currentTimeMillis()))
        type_Builder = AlertDialog.Builder(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens leave all state unchanged.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                CODE_CHOSE_STORE -> {
                    // A missing storeID extra yields 0, which checkDta still treats as no store
                    // chosen.
                    val storeName = data!!.getStringExtra("storeName")
                    storeID = data.getIntExtra("storeID", 0)
                    storeText.text = storeName
                }
                CODE_ADD_USER -> {
                    // This is checked before the append, so show-all appears once the list will
                    // hold two or more reviewers.
                    if (reviewUserList.size > 0) {
                        showAll.visibility = View.VISIBLE
                        showAllImage.visibility = View.VISIBLE
                    }
                    lastUserLayout.visibility = View.VISIBLE
                    val userName = data!!.getStringExtra("userName")
                    val userID = data.getIntExtra("userID", 0)
                    if (userName.length > 2)
                        lastUserOval.text = userName.substring(userName.length - 2)
                    else
                        lastUserOval.text = userName
                    lastUserText.text = userName
                    val userBean = ReviewUserBean()
                    // The first reviewer gets level 1 and each later one gets the last level plus
                    // one. For example, levels 1 and 2, then deleting the last and adding again,
                    // gives level 2 again.
                    if (reviewUserList.size == 0) {
                        userBean.level = 1
                    } else {
                        userBean.level = reviewUserList[reviewUserList.size - 1].level + 1
                    }
                    userBean.userID = userID
                    userBean.userName = userName
                    reviewUserList.add(userBean)
                }
                CODE_ALL_USER -> {
                    // The child's returned list replaces the local one, and its last entry drives
                    // the labels below.
                    reviewUserList = data!!.getParcelableArrayListExtra<ReviewUserBean>("deleteUser")
                    if (reviewUserList.size == 1) {
                        showAll.visibility = View.GONE
                        showAllImage.visibility = View.GONE
                    }
                    val name = reviewUserList[reviewUserList.size - 1].userName
                    if (name.length > 2)
                        lastUserOval.text = name.substring(name.length - 2)
                    else
                        lastUserOval.text = name
                    lastUserText.text = name

                }
            }
        }
    }

    private fun selectDate() {
        // The flags enable only year, month and day in the picker, and it opens on the current
        // time.
        DateTimePickerUtil.bottom(this@PaymentApplyActivity, Calendar.getInstance(),
                booleanArrayOf(true, true, true, false, false, false),
                OnTimeSelectListener { date, _ ->
                    val time = sDateFormat.format(date).split(" ".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    paymentDate = time[0]
                    paymentDateText.text = paymentDate
                })
    }

    /**
     * 选择支付类型
     */
    private fun selectType() {
        // The dialog index i maps back into this same list, so its order must match the items
        // shown.
        val typeList = arrayListOf("现金", "银行存款", "其他")
        val items = ListStringUtils.ListToStringArr(typeList)
        type_Builder!!.setItems(items) { _, i ->
            paymentMode = typeList[i]
            paymentTypeText.text = typeList[i]
        }
        type_Builder!!.show()
    }

    companion object {

        /**
         * These request codes tell the three child-screen results apart in onActivityResult.
         */
        const val CODE_ADD_USER = 1026
        const val CODE_ALL_USER = 1027
        const val CODE_CHOSE_STORE = 1029
    }
}
