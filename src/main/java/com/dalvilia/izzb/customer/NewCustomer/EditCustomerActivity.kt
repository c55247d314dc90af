/*
 * Screen that loads one customer's record, lets the user edit it, and sends the changes back to
 * the server. onCreate wires the listeners, then getIntentData reads the customer and stage IDs
 * from the Intent and starts two requests. getDetails fills the option chip rows, the staff rows
 * and the form fields; getStyleData caches the house-type and style options for the pickers. Edits
 * collect in the activity's fields through chip taps, the sex radio group, the pickers and the
 * result callbacks of the contacts, community and staff screens. The submit text runs getData,
 * which reads and validates the form, and then updateCustomer posts every field and closes the
 * screen with RESULT_OK.
 */
package com.dalvilia.izzb.customer.NewCustomer

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.hyphenate.easeui.utils.PermissUtils
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.customer.Beans.Customer28
import com.dalvilia.izzb.customer.NewCustomer.bean.EditCustomerBaseBean
import com.dalvilia.izzb.customer.SelectCustomersUserActivity
import com.dalvilia.izzb.customer.bean.AddCustomerParams
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.project.SelectCommunityActivity
import com.dalvilia.izzb.utils.ListStringUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.views.LineWrapLayout
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import java.text.DecimalFormat

import q.rorbin.badgeview.DisplayUtil

class EditCustomerActivity : BaseActivity(),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra keys a caller must set; a customer ID of 0 or a missing one stops loading in
     * getIntentData.
     */
    companion object {
        const val KEY_CUSTOMER_ID = "key_customerID"
        const val KEY_CUSTOMER_STAGE_ID = "key_stageID"
    }

    /**
     * Staff row that the next staff-picker result will write into; onClick sets it just before
     * launching the picker, and onActivityResult dereferences it.
     */
    private var choseText: TextView? = null//选择人员框
    private var communityID: Int = 0//项目id
    /**
     * Server record from getDetails; it stays null until that request succeeds, and setData,
     * showStageUser and the staff picker all read it.
     */
    private var customer: Customer28.MessageBean? = null
    private var customerID: Int = 0//当前客户id
    private var customertypeID: Int = 0//客户类型id
    private var houseStyle_Builder: AlertDialog.Builder? = null//风格选择dialog
    private var houseType_Builder: AlertDialog.Builder? = null//户型选择dialog
    private var intentionStageID: Int = 0//当前意向阶段
    private var levelID: Int = 0//意向等级id
    private var progressID: Int = 0//意向进度id
    private var sourceID: Int = 0//来源id

    /**
     * Chip lists shown by showList; the item with isCheck set is the current choice, and getID
     * turns it back into an ID on submit.
     */
    private var baseSources = ArrayList<EditCustomerBaseBean>()//来源集合
    private var baseTypes = ArrayList<EditCustomerBaseBean>()//客户类型集合
    private var baseLevels = ArrayList<EditCustomerBaseBean>()//意向等级集合
    private var baseStages = ArrayList<EditCustomerBaseBean>()//意向进度集合

    //args
    private var departmentName: String = ""
    /**
     * Submit values that getData and the pickers fill before updateCustomer sends them.
     */
    private var remarkName: String = ""
    private var mobile: String = ""
    private var sex: Int = 1
    private var memberOfFamily: String = ""
    private var spareMobile: String = ""
    private var budget: String = ""
    private var area: String = ""
    private var houseType: String = ""
    private var style: String = ""
    private var communityName: String = ""
    private var address: String = ""
    private var remark: String = ""

    /**
     * Comma-joined user IDs, e.g. "5,9"; setData builds it from the record's userData, and a
     * staff-picker result replaces it whole.
     */
    private var userIDs: String = ""//人员id

    /**
     * Picker options from getStyleData; the dialogs index these lists directly with the tapped
     * position.
     */
    var houseTypes: List<AddCustomerParams.MessageBean.HouseTypeAndStyleBean> = ArrayList()
    var houseStyles: List<AddCustomerParams.MessageBean.HouseTypeAndStyleBean> = ArrayList()

    /**
     * Request codes told apart in onActivityResult; the staff picker uses its own literal code
     * 4133 in both places.
     */
    private val REQ_CONTACTS = 7101
    private val REQ_PROJECT = 7102


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_customer)
        // init must run first so every click and radio listener is attached before data arrives
        // and fills the fields.
        init()
        getIntentData()
    }

    /**
     * Reads the customer and stage IDs and starts both loads; with no Intent or a customer ID of 0
     * it only warns, and no request is made.
     */
    private fun getIntentData() {
        if (isEmpty(intent)) {
            showWarning("没有获取到参数")
            return
        }
        customerID = intent.getIntExtra(KEY_CUSTOMER_ID, 0)
        intentionStageID = intent.getIntExtra(KEY_CUSTOMER_STAGE_ID, 0)
        if (customerID == 0) {
            showWarning("没获取到客户参数")
            return
        }
        // getDetails and getStyleData run independently; either may finish first, since neither
        // reads the other's results.
        getDetails()
        getStyleData()

    }

    //客户详情
    private fun getDetails() {
        // Sends the customer ID under the parameter name projectID, along with the stage ID, which
        // also decides which staff row is editable.
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "getCustomerData")
            .paramsObj("projectID", customerID)
            .paramsObj("IntentionStageID", intentionStageID)
            .execute(object : ProgressDialogCallBack<Customer28.MessageBean>(ipd) {
                override fun onSuccess(customer: Customer28.MessageBean) {
                    // Keeps the record first, because every later step in this callback reads it
                    // back through the customer field.
                    this@EditCustomerActivity.customer = customer
                    val baseSources = this@EditCustomerActivity.customer!!.sourceList
                    val baseTypes = this@EditCustomerActivity.customer!!.customerTypeListKv
                    val baseLevels = this@EditCustomerActivity.customer!!.levelList
                    val baseStages = this@EditCustomerActivity.customer!!.progressList
                    // Each option list goes through EditUtils together with the record's current
                    // ID, and the result replaces the activity's list, so the chips show whatever
                    // isCheck state that helper sets.
                    this@EditCustomerActivity.baseSources =
                        EditUtils.getSourceList(this@EditCustomerActivity.customer!!.sourceID, baseSources)
                    this@EditCustomerActivity.baseTypes =
                        EditUtils.getTypeList(this@EditCustomerActivity.customer!!.customerTypeID, baseTypes)
                    this@EditCustomerActivity.baseLevels =
                        EditUtils.getLevelList(this@EditCustomerActivity.customer!!.levelID, baseLevels)
                    this@EditCustomerActivity.baseStages =
                        EditUtils.getStageList(this@EditCustomerActivity.customer!!.progressID, baseStages)
                    this@EditCustomerActivity.showList(
                        this@EditCustomerActivity.baseSources,
                        findViewById(R.id.showSourceLayout)
                    )
                    this@EditCustomerActivity.showList(
                        this@EditCustomerActivity.baseTypes,
                        findViewById(R.id.showTypeLayout)
                    )
                    this@EditCustomerActivity.showList(
                        this@EditCustomerActivity.baseLevels,
                        findViewById(R.id.showLevelLayout)
                    )
                    this@EditCustomerActivity.showList(
                        this@EditCustomerActivity.baseStages,
                        findViewById(R.id.showStageLayout)
                    )
                    // Staff rows first, then setData, which copies the record into the submit
                    // fields and the form.
                    showStageUser()
                    setData()
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    netError(e)
                }
            })
        // The disposable field is reassigned by every request, so each one is handed to needCancel
        // right after it is created.
        needCancel(disposable)
    }

    //户型
    private fun getStyleData() {
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "getAddCustomerParm")
            .paramsObj("IntentionStageID", intentionStageID)
            .execute(object : ProgressDialogCallBack<AddCustomerParams.MessageBean>(ipd) {
                // Only caches the lists; the pickers read them later, and an empty list makes a
                // picker warn and call this request again.
                override fun onSuccess(t: AddCustomerParams.MessageBean) {
                    this@EditCustomerActivity.houseTypes = t.houseType
                    this@EditCustomerActivity.houseStyles = t.houseStyle
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    netError(e)
                }
            })
        needCancel(disposable)
    }

    /**
     * Copies the loaded record into the submit fields and the form widgets; it runs once per
     * successful getDetails.
     */
    private fun setData() {
        if (isEmpty(customer)) {
            showWarning("获取客户信息失败")
            return
        }
        departmentName = this.customer!!.departmentName
        sex = this.customer!!.sex
        houseType = this.customer!!.houseType
        style = this.customer!!.style
        communityID = this.customer!!.communityID//项目id
        communityName = this.customer!!.communityName
        // A record address equal to the fixed marker string becomes empty, so the field stays
        // blank and a blank address is sent unless the user types one.
        address = if (this.customer!!.address == "暂无地址") "" else this.customer!!.address
        customertypeID = this.customer!!.customerTypeID//客户类型id
        levelID = this.customer!!.levelID//意向等级id
        progressID = this.customer!!.progressID//意向进度id
        sourceID = this.customer!!.sourceID//来源id

        // Builds the comma list by appending to userIDs; for userData IDs 5 and 9 this gives
        // "5,9".
        if (notEmpty(this.customer!!.userData)) {
            for (i in 0 until this.customer!!.userData.size) {
                if (i > 0) {
                    userIDs += ","
                }
                userIDs += this.customer!!.userData[i].userID
            }
        }

        findViewById<EditText>(R.id.nameEdit).setText(this.customer!!.remarkName)//客户名称
        // Any sex value other than 1 checks the female button; the radio listener then maps male
        // to 1 and female to 2.
        findViewById<RadioGroup>(R.id.sexGroup).check(if (this.customer!!.sex == 1) R.id.maleRadio else R.id.femaleRadio)//性别
        findViewById<EditText>(R.id.phoneEdit).setText(this.customer!!.mobile)//手机号
        findViewById<TextView>(R.id.choseHouseType).text = this.customer!!.houseType//户型

        findViewById<TextView>(R.id.choseStyle).text = this.customer!!.style//风格
        // Formats with at most three decimals and no trailing zeros: 120.5 gives "120.5", 12.34567
        // gives "12.346", and 0.0 gives "0".
        val areaFloat = DecimalFormat("#.###").format(this.customer!!.area)
        // A zero area is shown only as the hint "0", so the field holds no text and getData reads
        // an empty string for it unless the user types a value.
        if (areaFloat == "0") {
            findViewById<EditText>(R.id.areaEdit).hint = DecimalFormat("#.###").format(this.customer!!.area)//面积
        } else {
            findViewById<EditText>(R.id.areaEdit).setText(DecimalFormat("#.###").format(this.customer!!.area))//面积
        }
        val bugetFloat = DecimalFormat("#.###").format(this.customer!!.budget)
        if (bugetFloat == "0") {
            findViewById<EditText>(R.id.budgetEdit).hint = DecimalFormat("#.###").format(this.customer!!.budget)//预算
        } else {
            findViewById<EditText>(R.id.budgetEdit).setText(DecimalFormat("#.###").format(this.customer!!.budget))//预算
        }
        findViewById<TextView>(R.id.choseCommunity).text = this.customer!!.communityName
        findViewById<EditText>(R.id.addressEdit).setText(address)
        // Same rule for the deposit string: "0" goes to the hint, and any other value becomes
        // editable text that updateCustomer sends as typed.
        if (this.customer!!.numDeposit == "0") {
            findViewById<EditText>(R.id.depositEdit).hint = this.customer!!.numDeposit//意向金
        } else {
            findViewById<EditText>(R.id.depositEdit).setText(this.customer!!.numDeposit)//意向金
        }
        findViewById<EditText>(R.id.familyNameEdit).setText(this.customer!!.memberOfFamily)//备用联系人姓名
        findViewById<EditText>(R.id.familyPhoneEdit).setText(this.customer!!.spareMobile)//备用联系人电话
        findViewById<EditText>(R.id.remarkEdit).setText(this.customer!!.remark)//备注


    }

    /**
     * Fills the four staff rows from the record, then enables at most one of them for picking,
     * chosen by the stage ID.
     */
    private fun showStageUser() {
        if (isEmpty(customer)) {
            return
        }
        // A name equal to the fixed marker string becomes a hint, so the row looks empty instead
        // of showing the marker.
        if (customer!!.salesmanUser == "未指定") {
            findViewById<TextView>(R.id.salesmanUserText).hint = "暂未分配业务员"
        } else {
            findViewById<TextView>(R.id.salesmanUserText).text = customer!!.salesmanUser
        }
        if (customer!!.customerUser == "未指定") {
            findViewById<TextView>(R.id.serviceUserText).hint = "暂未分配客服人员"
        } else {
            findViewById<TextView>(R.id.serviceUserText).text = customer!!.customerUser
        }
        if (customer!!.designerUser == "未指定") {
            findViewById<TextView>(R.id.designerUserText).hint = "暂未分配设计师"
        } else {
            findViewById<TextView>(R.id.designerUserText).text = customer!!.designerUser
        }
        if (customer!!.projectUser == "未指定") {
            findViewById<TextView>(R.id.projectUser_userText).hint = "暂未分配交底人员"
        } else {
            findViewById<TextView>(R.id.projectUser_userText).text = customer!!.projectUser
        }
        // Every row is disabled and its arrow hidden first, so only the row picked below ends up
        // clickable.
        findViewById<LinearLayout>(R.id.choseSalesman).isEnabled = false
        findViewById<LinearLayout>(R.id.choseService).isEnabled = false
        findViewById<LinearLayout>(R.id.choseDesigner).isEnabled = false
        findViewById<LinearLayout>(R.id.choseProjectUser).isEnabled = false
        findViewById<ImageView>(R.id.salesmanArrow).visibility = View.GONE
        findViewById<ImageView>(R.id.serviceArrow).visibility = View.GONE
        findViewById<ImageView>(R.id.designerArrow).visibility = View.GONE
        findViewById<ImageView>(R.id.projectUserArrow).visibility = View.GONE
        // Stage 1 enables the salesman row, 2 the service row, 3 and 4 the designer row, and 6 the
        // project-user row; any other stage leaves all four disabled.
        when (intentionStageID) {
            1 -> {
                findViewById<LinearLayout>(R.id.choseSalesman).isEnabled = true
                findViewById<ImageView>(R.id.salesmanArrow).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.choseService).isEnabled = true
                findViewById<ImageView>(R.id.serviceArrow).visibility = View.VISIBLE
            }
            3, 4 -> {
                findViewById<LinearLayout>(R.id.choseDesigner).isEnabled = true
                findViewById<ImageView>(R.id.designerArrow).visibility = View.VISIBLE
            }
            6 -> {
                findViewById<LinearLayout>(R.id.choseProjectUser).isEnabled = true
                findViewById<ImageView>(R.id.projectUserArrow).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the chip row from scratch on every call, styling each chip from its isCheck flag:
     * filled for checked, outlined for unchecked.
     */
    private fun showList(baseBeans: ArrayList<EditCustomerBaseBean>, showLayout: LineWrapLayout) {
        // Clearing first is what lets a chip tap redraw the whole row without piling up duplicate
        // chips.
        showLayout.removeAllViews()
        for (i in baseBeans.indices) {
            val textView = TextView(context)
            textView.textSize = 13f
            textView.setPadding(
                DisplayUtil.dp2px(context, 11f), DisplayUtil.dp2px(
                    context,
                    5f
                ), DisplayUtil.dp2px(context, 11f), DisplayUtil.dp2px(context, 5f)
            )
            textView.isSingleLine = true
            textView.gravity = Gravity.CENTER
            textView.text = baseBeans[i].title
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(DisplayUtil.dp2px(context, 10f), 0, 0, 0)
            textView.layoutParams = lp
            if (baseBeans[i].isCheck) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                textView.setBackgroundResource(R.drawable.shape_project_cycle_check)
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                textView.setBackgroundResource(R.drawable.shape_green_line_15)
            }
            // Captures this chip's index for the click handler, which runs long after the loop has
            // ended.
            val position = i
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping an unchecked chip makes it the single checked item and redraws the
                    // row; tapping the checked chip does nothing, so a selection can be moved but
                    // not cleared.
                    if (!baseBeans[position].isCheck) {
                        for (i in baseBeans.indices) {
                            baseBeans[i].isCheck = position == i
                        }
                        showList(baseBeans, showLayout)
                    }
                }
            })
            showLayout.addView(textView)
        }
    }

    /**
     * Dispatches every click registered in init; the title-bar submit text starts the getData
     * validation and update path.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_left -> finish()
            R.id.title_right_text -> getData()
            R.id.addressBook -> {//通讯录
                // The contacts picker opens only once read-contacts permission is granted; on
                // refusal nothing happens.
                PermissUtils.readContacts(this, object : PermissUtils.AcceptPermission {
                    override fun acceptTrue() {
                        val intent = Intent(context, ChoseContactsActivity::class.java)
                        startActivityForResult(intent, REQ_CONTACTS)
                    }

                    override fun acceptFalse() {

                    }
                })
            }
            R.id.choseHouseType -> selectHouseType()//户型
            R.id.choseStyle -> selectStyle()//风格
            R.id.choseCommunity -> {//所属项目
                val intent = Intent(context, SelectCommunityActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Passes the current community ID so the picker can show it as already selected.
                intent.putExtra("selectID", communityID)
                startActivityForResult(intent, REQ_PROJECT)
            }
            // All four staff rows share one picker; choseText records which row the result belongs
            // to before the picker starts.
            R.id.choseSalesman, R.id.choseService, R.id.choseDesigner, R.id.choseProjectUser -> {
                when (v.id) {
                    R.id.choseSalesman -> choseText = findViewById(R.id.salesmanUserText)//选择业务员
                    R.id.choseService -> choseText = findViewById(R.id.serviceUserText)//选择客服人员
                    R.id.choseDesigner -> choseText = findViewById(R.id.designerUserText)//选择设计师
                    R.id.choseProjectUser -> choseText = findViewById(R.id.projectUser_userText)//选择交底人员
                }
                val intent = Intent(context, SelectCustomersUserActivity::class.java)
                // Reads customer with a forced non-null, so these rows rely on getDetails having
                // succeeded; showStageUser only enables them after that.
                intent.putExtra("DEPARTMENT_ID", customer!!.departmentID)
                // Stage 1 asks for a single pick and every other stage for many; onActivityResult
                // reads the result extras with the same rule.
                intent.putExtra("KEY_MULTIPLE", intentionStageID != 1)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivityForResult(intent, 4133)
            }

        }
    }

    /**
     * The four IDs come from the chip selections, and sex comes from the radio listener.
     * houseType, style, communityID and communityName come from the loaded record or the pickers;
     * the address is read back from its field.
     */
    private fun getData() {
        // getID yields 0 for a row with no checked chip, and that 0 is sent as the ID.
        sourceID = getID(baseSources)
        customertypeID = getID(baseTypes)
        levelID = getID(baseLevels)
        progressID = getID(baseStages)

        remarkName = findViewById<EditText>(R.id.nameEdit).text.toString().trim()//客户姓名
        mobile = findViewById<EditText>(R.id.phoneEdit).text.toString().trim()//客户手机号
        memberOfFamily = findViewById<EditText>(R.id.familyNameEdit).text.toString().trim()//备用联系人姓名
        spareMobile = findViewById<EditText>(R.id.familyPhoneEdit).text.toString().trim()//备用联系人手机号
        budget = findViewById<EditText>(R.id.budgetEdit).text.toString().trim()//预算
        area = findViewById<EditText>(R.id.areaEdit).text.toString().trim()//面积
        remark = findViewById<EditText>(R.id.remarkEdit).text.toString().trim()//备注
        address = findViewById<EditText>(R.id.addressEdit).text.toString().trim()//地址

        // Checks run in order and stop at the first failure, so only one warning shows at a time
        // and nothing is sent until all three pass.
        if (isEmpty(remarkName)) {
            showWarning("请填写客户姓名")
            return
        }
        if (isEmpty(mobile)) {
            showWarning("请填写客户手机号码")
            return
        }
        // communityID starts at 0 and is set by setData or the community picker, so 0 here means
        // no community has been chosen.
        if (communityID == 0) {
            showWarning("请选择所属楼盘")
            return
        }
        updateCustomer()

    }

    /**
     * Sends every cached field in one request; the deposit is read straight from its field at send
     * time instead of being cached.
     */
    private fun updateCustomer() {
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "updateCustomerInfo")
            .paramsObj("projectID", customerID)
            .paramsObj("IntentionStageID", intentionStageID)
            .paramsObj("remarkName", remarkName)
            .paramsObj("mobile", mobile)
            .paramsObj("sex", sex)
            .paramsObj("memberOfFamily", memberOfFamily)
            .paramsObj("spareMobile", spareMobile)
            .paramsObj("budget", budget)
            .paramsObj("area", area)
            .paramsObj("houseType", houseType)
            .paramsObj("style", style)
            .paramsObj("communityID", communityID)
            .paramsObj("communityName", communityName)
            .paramsObj("address", address)
            .paramsObj("userIDs", userIDs)
            .paramsObj("customertypeID", customertypeID)
            .paramsObj("levelID", levelID)
            .paramsObj("progressID", progressID)
            .paramsObj("sourceID", sourceID)
            .paramsObj("remark", remark)
            .paramsObj("deposit", findViewById<EditText>(R.id.depositEdit).text.toString())
            .execute(object : ProgressDialogCallBack<CharSequence>(ipd) {
                // Shows the server's reply text, returns RESULT_OK to the caller, and closes
                // through closeIfActive.
                override fun onSuccess(t: CharSequence) {
                    T.showShort("$t")
                    setResult(RESULT_OK)
                    closeIfActive()
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    netError(e)
                }
            })
        needCancel(disposable)
    }

    /**
     * Returns the ID of the first checked item, or 0 when the list is empty or nothing is checked.
     */
    private fun getID(bases: ArrayList<EditCustomerBaseBean>): Int {
        for (i in bases.indices) {
            if (bases[i].isCheck) {
                return bases[i].id
            }
        }
        return 0
    }

    /**
     * Keeps sex in step with the radio group: male gives 1, female gives 2, and any other ID
     * leaves it unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.maleRadio -> sex = 1
            R.id.femaleRadio -> sex = 2
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers are ignored, so the fields keep their previous values.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQ_CONTACTS -> {
                    if (data != null) {//通讯录回调
                        val name = data.getStringExtra("result_name")
                        val mobile = data.getStringExtra("result_mobile")
                        // Replaces the name and mobile fields with the picked contact's values.
                        findViewById<EditText>(R.id.nameEdit).text =
                            Editable.Factory.getInstance().newEditable(name)
                        findViewById<EditText>(R.id.phoneEdit).text =
                            Editable.Factory.getInstance().newEditable(mobile)
                    }
                }
                REQ_PROJECT -> {
                    if (data != null) {
                        // A missing CommunityId extra gives -1; the name and address extras are
                        // force-unwrapped, so the picker must always return them.
                        communityID = data.getIntExtra("CommunityId", -1)
                        communityName = data.getStringExtra("CommunityName")!!
                        address = data.getStringExtra("address")!!
                        findViewById<TextView>(R.id.choseCommunity).text = communityName
                        findViewById<EditText>(R.id.addressEdit).setText(address)
                    }
                }
                4133 -> {
                    if (data != null) {
                        // The user ID string from the picker replaces userIDs whole at the end of
                        // this branch, dropping the IDs that setData built.
                        val selectedUsers = data.getStringExtra("SELECTED_USERS")!!
                        // Must match the KEY_MULTIPLE rule set in onClick: any stage other than 1
                        // returns a list, and stage 1 returns one bean.
                        if (intentionStageID != 1) {//多选
                            val selectList =
                                data.getParcelableArrayListExtra<UserByDepartment.MessageBean.DataBean>("SELECTED_LIST")!!

                            // The department name goes before the first name only; picks A and B
                            // under department D give "D A,B".
                            var showName = ""
                            for (i in selectList.indices) {
                                if (i == 0) {
                                    showName = "$departmentName ${selectList[i].remarkName}"
                                } else {
                                    showName += ",${selectList[i].remarkName}"
                                }
                            }

                            choseText!!.text = showName

                        } else {

                            val selectBean =
                                data.getParcelableExtra<UserByDepartment.MessageBean.DataBean>("SELECTED_BEAN")!!
                            choseText!!.text = "$departmentName ${selectBean.remarkName}"
                        }
                        userIDs = selectedUsers
                    }
                }

            }
        }
    }

    //户型列表
    private fun selectHouseType() {
        // The builder is created once and reused; setItems replaces its items on each call.
        if (isEmpty(houseType_Builder)) {
            houseType_Builder = AlertDialog.Builder(context)
        }
        // With no options loaded it warns, requests them again and returns, so the user has to tap
        // again once the request succeeds.
        if (isEmpty(this.houseTypes)) {
            showWarning("户型加载失败")
            getStyleData()
            return
        }
        val array = ListStringUtils.ListToStringArr(this.houseTypes)
        houseType_Builder!!.setItems(array, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                // The tapped index goes straight into houseTypes, so ListStringUtils must build
                // the array in the same order as the list.
                this@EditCustomerActivity.houseType = this@EditCustomerActivity.houseTypes[i].houseStyleName
                findViewById<TextView>(R.id.choseHouseType).text = this@EditCustomerActivity.houseType
            }
        })
        houseType_Builder!!.show()
    }

    //风格列表
    private fun selectStyle() {
        if (isEmpty(houseStyle_Builder)) {
            houseStyle_Builder = AlertDialog.Builder(context)
        }
        if (isEmpty(houseStyles)) {
            showWarning("风格加载失败")
            getStyleData()
            return
        }
        val array = ListStringUtils.ListToStringArr(houseStyles)
        houseStyle_Builder!!.setItems(array, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                // Same index rule as the house-type picker: the array from ListStringUtils must
                // follow the order of houseStyles.
                this@EditCustomerActivity.style = this@EditCustomerActivity.houseStyles[i].houseStyleName
                findViewById<TextView>(R.id.choseStyle).text = this@EditCustomerActivity.style
            }
        })
        houseStyle_Builder!!.show()
    }

    /**
     * Sets the title bar texts and registers this activity as the single click handler for all ten
     * clickable views.
     */
    private fun init() {
        findViewById<TextView>(R.id.title).text = "编辑客户"
        findViewById<TextView>(R.id.title_right_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_right_text).text = "提交"

        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_text).setOnClickListener(this)
        findViewById<ImageButton>(R.id.addressBook).setOnClickListener(this)
        findViewById<TextView>(R.id.choseHouseType).setOnClickListener(this)
        findViewById<TextView>(R.id.choseStyle).setOnClickListener(this)
        findViewById<TextView>(R.id.choseCommunity).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.choseSalesman).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.choseService).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.choseDesigner).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.choseProjectUser).setOnClickListener(this)
        // The radio listener is registered here, before setData checks a button, so the loaded sex
        // can reach the sex field through onCheckedChanged.
        findViewById<RadioGroup>(R.id.sexGroup).setOnCheckedChangeListener(this)
    }
}
