/*
 * Collects a new customer's name, mobile, community, stage and assigned staff, then submits them
 * in one GET request. Name and mobile come from intent extras or from a contacts picker. The
 * community and each staff role are chosen in child activities, and their results come back
 * through onActivityResult into the integer id fields. Choosing a stage in showStage decides which
 * staff rows are visible and zeroes earlier staff picks. Submitting runs getData to validate
 * before saveCustomer, which sends only the staff ids that belong to the current stage.
 */
package com.dalvilia.izzb.customer.NewCustomer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.project.SelectCommunityActivity
import com.yanzhenjie.permission.AndPermission
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_new_add_customer.*

private const val REQ_CONTACTS = 7101

private const val REQ_PROJECT = 7102

private const val REQ_SALESMAN = 7103

private const val REQ_DESIGNER = 7104

private const val REQ_SERVICE = 7105

private const val REQ_SOURCE = 7106

/**
 * Registered in init as the click listener for every tappable view, so onClick dispatches on the
 * view id alone.
 */
class NewAddCustomerActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Keys for the launch-intent extras that init reads; a missing int extra becomes 0 and a
         * missing string becomes an empty field.
         */
        const val KEY_C_TYPE = "customerType"
        const val KEY_CID = "customerId"
        const val KEY_NAME = "customerName"
        const val KEY_MOBILE = "customerMobile"
    }

    /**
     * 手机通讯录选择结果
     */
    private val RESULT_ADDRESS_BOOK = 7101

    /**
     * 楼盘选择结果
     */
    private val RESULT_ADDRESS = 7102

    /**
     * 销售选择结果
     */
    private val RESULT_SALESMAN = 7103

    /**
     * 设计师选择结果
     */
    private val RESULT_DESIGNER = 7104

    /**
     * 售后选择结果
     */
    private val RESULT_SERVICE = 7105

    /**
     * 推荐人选择结果
     */
    private val RESULT_SOURCE = 7106

    /**
     * Every id field stays 0 until a picker returns a value; a Communityid of 0 makes isDataChose
     * refuse the submit.
     */
    private var Communityid = 0 //楼盘ID
    private var Salesmandepartmentid = 0 //销售部门ID
    private var Salesmanuserid = 0 //销售ID
    private var Designerdepartmentid = 0 //设计部门ID
    private var Designeruserid = 0 //设计师ID
    private var Customerdepartmentid = 0 //客服部门ID
    private var Customeruserid = 0 //客服ID
    private var customerId = 0 //传入的customerID
    private var customerType = 0 //传入的customerType
    private var Shareuserid = 0 //推荐人ID
    /**
     * A value of 0 means no stage has been chosen, and then saveCustomer adds no staff parameters
     * because its when has no branch for 0.
     */
    private var intentionStageID = 0 //客户阶段ID
    /**
     * Created in init and reused, with !!, by every showStage call, so init must run before any
     * click reaches showStage.
     */
    private var stageBuilder: AlertDialog.Builder? = null
    private var Address = "" //楼盘地址
    private var Remarkname = "" //客户姓名
    private var Mobile = "" //电话

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_add_customer)
        init()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_left -> {
                finish()
            }
            R.id.title_right_text -> {//确认
                // getData first copies both edit fields into Remarkname and Mobile, so the request
                // carries the text shown at the moment of submit, including edits made after a
                // contacts pick.
                if (getData()) {
                    saveCustomer() //保存
                }
            }
            R.id.choseStage -> {//选择客户阶段
                showStage()
            }
            R.id.addressBook -> { //请求从手机通讯录获取姓名和电话
                // The contacts picker starts only after the runtime READ_CONTACTS grant; on denial
                // only a toast appears and nothing is launched.
                AndPermission.with(activity)
                        .runtime()
                        .permission("android.permission.READ_CONTACTS")
                        .onDenied {
                            Toast.makeText(activity, "请授予读取联系人权限", Toast.LENGTH_SHORT).show()
                        }
                        .onGranted {
                            val intent = Intent(context, ChoseContactsActivity::class.java)
                            startActivityForResult(intent, RESULT_ADDRESS_BOOK)
                        }
                        .start()
            }
            R.id.choseProject -> { //获取楼盘
                val intent = Intent(context, SelectCommunityActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Passes the current Communityid as selectID, so the picker receives the earlier
                // choice, or 0 before any choice.
                intent.putExtra("selectID", Communityid)
                startActivityForResult(intent, RESULT_ADDRESS)
            }
            // Both the empty chooser view and the filled card open the same picker, so tapping a
            // shown person replaces the pick.
            R.id.choseService,
            R.id.showServiceLayout -> { //售后
                goChose(3, RESULT_SERVICE)
            }
            R.id.choseSource, //推荐人
            R.id.showSourceLayout -> {
                goChose(4, RESULT_SOURCE)
            }
            R.id.choseSalesman,
            R.id.showSalesmanLayout -> { //销售
                goChose(1, RESULT_SALESMAN)
            }
            R.id.choseDesigner,
            R.id.showDesignerLayout -> { //设计师
                goChose(2, RESULT_DESIGNER)
            }
        }
    }

    private fun getData(): Boolean {
        Remarkname = nameEdit.text.toString()
        Mobile = phoneEdit.text.toString()
        return isDataChose()
    }

    /**
     * The checks run in a fixed order (name, mobile, a masked mobile, community), and the first
     * one that fails shows its warning and returns false. For example, a mobile prefilled as
     * "12**34" passes the empty check but stops at the "*" check until the user types the full
     * number.
     */
    private fun isDataChose(): Boolean {
        if (isEmpty(Remarkname)) {
            showWarning("请填写客户姓名")
            return false
        }
        if (isEmpty(Mobile)) {
            showWarning("请填写手机号码")
            return false
        }
        if (Mobile.contains("*")) {
            showWarning("由于您无权获取手机号\n请手动补全客户手机号")
            return false
        }
        return if (Communityid == 0) {
            showWarning("请选择楼盘")
            return false
        } else true
    }

    /**
     * 请求保存客户信息
     */
    private fun saveCustomer() {
        // These base parameters go out for every stage; customerID and userType are the launch
        // extras and default to 0.
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "addCustomerInfo")
                .paramsObj("intentionStageID", intentionStageID)
                .paramsObj("Remarkname", Remarkname)
                .paramsObj("Mobile", Mobile)
                .paramsObj("Communityid", Communityid)
                .paramsObj("Address", Address)
                .paramsObj("Shareuserid", Shareuserid)
                .paramsObj("customerID", customerId)
                .paramsObj("userType", customerType)
        // 按客户阶段附带对应负责人参数
        when (intentionStageID) {
            // Stage 1 adds only the salesman pair, stage 2 adds the salesman and customer-service
            // pairs, stages 3 and 4 add the designer pair, and any other value adds none. An
            // unpicked role still goes out as 0, so stage 2 with salesman 12 and no service pick
            // sends Customeruserid=0.
            1 -> {
                request.paramsObj("Salesmandepartmentid", Salesmandepartmentid)
                        .paramsObj("Salesmanuserid", Salesmanuserid)
            }
            2 -> {
                request.paramsObj("Salesmandepartmentid", Salesmandepartmentid)
                        .paramsObj("Salesmanuserid", Salesmanuserid)
                        .paramsObj("Customerdepartmentid", Customerdepartmentid)
                        .paramsObj("Customeruserid", Customeruserid)
            }
            3, 4
            -> {
                request.paramsObj("Designerdepartmentid", Designerdepartmentid)
                        .paramsObj("Designeruserid", Designeruserid)
            }
        }
        // The request runs with a ProgressDialogCallBack, and the returned disposable is handed to
        // needCancel.
        val disposable = request.execute(object : ProgressDialogCallBack<CharSequence>
        (ipd) {
            override fun onSuccess(t: CharSequence?) {
                // RESULT_OK is set and loadingDismiss is assigned before showSuccess shows the
                // server text, so the listener that calls closeIfActive is already in place when
                // that message is displayed.
                loadingDismiss = DialogInterface.OnDismissListener { closeIfActive() }
                setResult(Activity.RESULT_OK)
                showSuccess(t.toString())
            }

            override fun onError(e: ApiException?) {
                // The base onError runs first, then netError receives the same exception.
                super.onError(e)
                netError(e)
            }

            override fun onCompleted() {
            }
        })
        needCancel(disposable)
    }

    /**
     * 进入人员选择界面
     *  departType ：1 销售 2 设计 3 售后 4 推荐人
     */
    private fun goChose(departType: Int, requestCode: Int) {
        val intent = Intent(context, ChoseUserActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A referrer pick (type 4) always sends stageID 0, while the other roles send the current
        // stage. A salesman opened before any stage is chosen therefore also gets 0.
        intent.putExtra("stageID", if (departType == 4) 0 else intentionStageID)
        intent.putExtra("departType", departType)
        startActivityForResult(intent, requestCode)
    }

    /**
     * 显示客户阶段选择
     */
    private fun showStage() {
        val intent = intent //客户阶段列表
        // The stage names and ids come from this activity's own launch intent as parallel lists,
        // so index which in the names selects the matching id.
        val stageStringList = intent.getStringArrayListExtra("stageStringList")
        val stageIDList = intent.getIntegerArrayListExtra("stageIDList")
        // An empty names list shows a warning instead of the dialog.
        if (stageStringList.size > 0) {
            val stages = stageStringList.toTypedArray()
            (stageBuilder!!.setItems(stages) { dialog, which ->
                choseStage.text = stages[which]
                // Picking the stage that is already set only updates the label and returns, so
                // visible rows and existing staff picks are kept.
                if (intentionStageID == stageIDList?.get(which))
                    return@setItems
                // On a real change, every required row is shown in chooser state (chose = false),
                // and rows that the stage does not use are hidden. For example, moving from 1 to 3
                // hides the salesman and service rows and shows an empty designer chooser.
                when (stageIDList?.get(which)) {
                    1 -> {
                        showSalesman(true, false)
                        showService(false, false)
                        showDsesigner(false, false)
                    }
                    2 -> {
                        showService(true, false)
                        showSalesman(true, false)
                        showDsesigner(false, false)
                    }
                    3, 4 -> {
                        showDsesigner(true, false)
                        showSalesman(false, false)
                        showService(false, false)
                    }
                }
                // The new stage is stored, and only then are all staff ids zeroed. This keeps a
                // pick made for the old stage out of the next request. Communityid, Address and
                // Shareuserid are left untouched.
                intentionStageID = stageIDList[which]
                reSetDate()
            }).show()
        } else {
            showWarning("阶段获取失败，请在客户界面刷新后重新进入")
        }
    }

    /**
     * 重置临时存储的数据
     */
    private fun reSetDate() {
        // Only the ids are cleared here; the name labels are not, but showStage has already
        // switched each row back to its chooser view.
        Salesmandepartmentid = 0 //销售部门ID
        Salesmanuserid = 0 //销售ID
        Designerdepartmentid = 0 //设计部门ID
        Designeruserid = 0 //设计师ID
        Customerdepartmentid = 0 //客服部门ID
        Customeruserid = 0 //客服ID
    }

    private fun init() {
        findViewById<TextView>(R.id.title).text = "添加客户"
        title_right_text.visibility = View.VISIBLE
        title_right_text.text = "提交"
        // The stage dialog builder is created here, once per activity, before any listener can
        // fire.
        stageBuilder = AlertDialog.Builder(context)
        customerId = intent.getIntExtra(KEY_CID, 0)
        customerType = intent.getIntExtra(KEY_C_TYPE, 0)
        val nameStr = intent.getStringExtra(KEY_NAME)
        val mobileStr = intent.getStringExtra(KEY_MOBILE)
        // A null extra becomes an empty field, so getData later reads "" and the name check stops
        // the submit.
        nameEdit.setText(nameStr ?: "")
        phoneEdit.setText(mobileStr ?: "")
        title_left.setOnClickListener(this)//左边 返回
        title_right_text.setOnClickListener(this)//右边文字 确定
        choseStage.setOnClickListener(this)//选择阶段
        addressBook.setOnClickListener(this)//从通讯录选择
        choseProject.setOnClickListener(this)//选择楼盘
        choseSalesman.setOnClickListener(this)//选择销售
        showSalesmanLayout.setOnClickListener(this)
        choseDesigner.setOnClickListener(this)//选择设计师
        showDesignerLayout.setOnClickListener(this)
        choseService.setOnClickListener(this)//选择客服
        showServiceLayout.setOnClickListener(this)
        choseSource.setOnClickListener(this)//选择推荐人
        showSourceLayout.setOnClickListener(this)
    }


    /**
     * 1：获取手机通讯录中的姓名和电话
     * 2：获取楼盘选择结果
     * 3：获取销售选择结果
     * 4：获取设计选择结果
     * 5：获取客服选择结果
     * 6：获取推荐人选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results with a null Intent are ignored, so an earlier choice
        // survives backing out of a picker.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RESULT_ADDRESS_BOOK -> {//通讯录
                    if (data != null) {
                        val name = data.getStringExtra("result_name")
                        val mobile = data.getStringExtra("result_mobile")
                        // Both fields are replaced as a pair from the contacts result, overwriting
                        // any typed or prefilled text.
                        nameEdit.setText(Editable.Factory.getInstance().newEditable(name))
                        phoneEdit.setText(Editable.Factory.getInstance().newEditable(mobile))
                    }
                }
                RESULT_ADDRESS -> {
                    if (data != null) {
                        // If the CommunityId extra is absent, the id becomes -1 rather than 0.
                        Communityid = data.getIntExtra("CommunityId", -1) //楼盘ID
                        val addressName = data.getStringExtra("CommunityName")
                        Address = data.getStringExtra("address") //楼盘地址
                        choseProject.text = addressName //楼盘名字
                    }
                }
                RESULT_SALESMAN -> {
                    if (data != null) {
                        val name = data.getStringExtra("result_depart_name")
                        val did = data.getIntExtra("result_depart_id", 0)
                        val salesman = data.getStringExtra("result_user_name")
                        val uid = data.getIntExtra("result_user_id", 0)
                        // The filled card replaces the chooser, and its avatar text comes from
                        // ChoseUserActivity.getOval applied to the returned name.
                        showSalesman(true, true)
                        showSalesmanName.text = salesman
                        showSalesmanDepart.text = name
                        showSalesmanOval.text = ChoseUserActivity.getOval(salesman)
                        // The ids are stored only after the card is filled; a later stage change
                        // zeroes them again through reSetDate.
                        Salesmandepartmentid = did //销售部门ID
                        Salesmanuserid = uid //销售ID
                    }
                }
                RESULT_DESIGNER -> {
                    if (data != null) {
                        val name = data.getStringExtra("result_depart_name")
                        val did = data.getIntExtra("result_depart_id", 0)
                        val user = data.getStringExtra("result_user_name")
                        val uid = data.getIntExtra("result_user_id", 0)
                        // Same flow as the salesman result, but it fills the designer card and
                        // stores the designer ids.
                        showDsesigner(true, true)
                        showDesignerName.text = user
                        showDesignerDepart.text = name
                        showDesignerOval.text = ChoseUserActivity.getOval(user)
                        Designerdepartmentid = did //设计部门ID
                        Designeruserid = uid //设计师ID
                    }
                }
                RESULT_SERVICE -> {
                    if (data != null) {
                        val name = data.getStringExtra("result_depart_name")
                        val did = data.getIntExtra("result_depart_id", 0)
                        val user = data.getStringExtra("result_user_name")
                        val uid = data.getIntExtra("result_user_id", 0)
                        // Same flow for customer service; the ids are saved into the Customer
                        // fields that stage 2 sends.
                        showService(true, true)
                        showServiceName.text = user
                        showServiceDepart.text = name
                        showServiceOval.text = ChoseUserActivity.getOval(user)
                        Customerdepartmentid = did //客服部门ID
                        Customeruserid = uid //客服ID
                    }
                }
                RESULT_SOURCE -> {
                    if (data != null) {
                        val name = data.getStringExtra("result_depart_name")
                        // The department id is read but not stored; only the user id is sent, as
                        // Shareuserid.
                        data.getIntExtra("result_depart_id", 0)
                        val user = data.getStringExtra("result_user_name")
                        val uid = data.getIntExtra("result_user_id", 0)
                        // The referrer row is never hidden by a stage, so only its chooser and
                        // card are toggled here.
                        showSource(true)
                        showSourceName.text = user
                        showSourceDepart.text = name
                        showSourceOval.text = ChoseUserActivity.getOval(user)
                        Shareuserid = uid //推荐人ID
                    }
                }
            }
        }
    }


    /**
     * 显示销售
     */
    private fun showSalesman(show: Boolean, chose: Boolean) {
        // With show true, chose selects between the filled card and the chooser. With show false,
        // the whole row, both children and the divider line are hidden.
        if (show) {
            salesmanLayout.visibility = View.VISIBLE //整个layout
            salesmanLine.visibility = View.VISIBLE
            if (chose) {
                showSalesmanLayout.visibility = View.VISIBLE
                choseSalesman.visibility = View.GONE
            } else {
                showSalesmanLayout.visibility = View.GONE
                choseSalesman.visibility = View.VISIBLE
            }
        } else {
            salesmanLayout.visibility = View.GONE //整个layout
            choseSalesman.visibility = View.GONE
            showSalesmanLayout.visibility = View.GONE
            salesmanLine.visibility = View.GONE
        }
    }

    /**
     * 显示设计师
     */
    private fun showDsesigner(show: Boolean, chose: Boolean) {
        if (show) {
            designerLayout.visibility = View.VISIBLE //整个layout
            designerLine.visibility = View.VISIBLE
            if (chose) {
                showDesignerLayout.visibility = View.VISIBLE
                choseDesigner.visibility = View.GONE
            } else {
                showDesignerLayout.visibility = View.GONE
                choseDesigner.visibility = View.VISIBLE
            }
        } else {
            designerLayout.visibility = View.GONE //整个layout
            choseDesigner.visibility = View.GONE
            showDesignerLayout.visibility = View.GONE
            designerLine.visibility = View.GONE
        }
    }

    /**
     * 显示客服
     */
    private fun showService(show: Boolean, chose: Boolean) {
        // The service row has no divider line, so only the row, the chooser and the card are
        // toggled.
        if (show) {
            serviceLayout.visibility = View.VISIBLE
            if (chose) {
                choseService.visibility = View.GONE
                showServiceLayout.visibility = View.VISIBLE
            } else {
                choseService.visibility = View.VISIBLE
                showServiceLayout.visibility = View.GONE
            }

        } else {
            serviceLayout.visibility = View.GONE
            // When the row is hidden, the chooser inside is set back to VISIBLE, so it appears as
            // soon as the row is shown again.
            choseService.visibility = View.VISIBLE
            showServiceLayout.visibility = View.GONE
        }
    }

    /**
     * 显示推荐人
     */
    private fun showSource(chose: Boolean) {
        // chose true shows the referrer card in place of the chooser, and false reverses that.
        if (chose) {
            choseSource.visibility = View.GONE
            showSourceLayout.visibility = View.VISIBLE
        } else {
            choseSource.visibility = View.VISIBLE
            showSourceLayout.visibility = View.GONE
        }
    }
}
