/*
 * Shows the details of one apply or review request and, for an approver, lets them submit a
 * decision. onCreate wires the views, then reads the intent extras and requests the details from
 * the server. The success callback stores the response in messageBean, which drives everything
 * shown next: header badges, the status text, a key/value row list, an optional expense list with
 * nested image grids, and the reviewer list. Checking a radio in the review group sends the
 * decision at once. After success the screen sets RESULT_OK and closes when loadingDismiss fires.
 */
package com.dalvilia.izzb.personal.applyAndReview

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.ImgViewerActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.personal.Bean.ApplyDetailsDataBean
import com.dalvilia.izzb.personal.Bean.MyApplyDetails
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils
import com.orhanobut.logger.Logger
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.GetRequest

/**
 * @title  我的详情
 */
class MyApplyDetailsActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener
{

    // Rows of the main detail list, which setDataAdapter hands to its adapter. getDetailsData only
    // appends to this list, so each call adds its rows after any rows already present.
    private var dataList = ArrayList<ApplyDetailsDataBean>()
    // Read from KEY_ID, defaulting to 0. It is sent as applyID when loading and as
    // applyReviewReviewID-style key "applyReviewID" when submitting a decision.
    private var applyID = 0   //申请ID
    // Also picks the title text and is sent to the server with the details request.
    private var applyReviewType = 0   //0=申请，1=审批
    // Both flags come from the intent and are passed to ApplyUtils.getType. They also pick the
    // labels built for types 6 and 7 in getDataBean.
    private var goWork = false
    private var goOff = false
    // Null until the details request succeeds. getDetailsData and the reviewer adapter read it
    // with !!, so they may only run after that success.
    internal var messageBean: MyApplyDetails.MessageBean? = null
    // Replaced on every call to setExpenseImgAdapter, which runs once per bound expense row, so it
    // refers only to the most recently built image adapter.
    private  var erImgAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    // initView must run before getIntentData. initView sets a default title and the listeners, and
    // getIntentData then overwrites the title and starts the network request.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_apply_details)
        initView()
        getIntentData()
    }

    private fun getIntentData()
    {
        // Missing extras fall back to 0 and false, so an intent without KEY_TYPE is treated as
        // type 0.
        applyID = intent.getIntExtra(KEY_ID, 0)
        applyReviewType = intent.getIntExtra(KEY_TYPE, 0)
        goWork = intent.getBooleanExtra(KEY_WORK, false)
        goOff = intent.getBooleanExtra(KEY_OFF, false)
        val title = findViewById<TextView>(R.id.title)
        // For example, type 0 shows 申请详情 and any other value, such as 1, shows 审批详情.
        title.text = if (applyReviewType == 0) "申请详情" else "审批详情"
        getDetails()
    }

    // This fires whenever the checked radio changes, and each change submits a decision
    // immediately. The reason text is trimmed first, so "  ok " is sent as "ok" together with
    // status 1 when the agree radio is checked.
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int)
    {
        val editText = findViewById<EditText>(R.id.reviewEdit)
        val reviewReason = editText.text.toString().trim()
        // The starting 0 is always replaced by the when result. An id that is neither agree nor
        // withdraw maps to 0.
        var status = 0
        status = when (checkedId)
        {
            R.id.review_agreeRadio ->
                1
            R.id.review_withdrawRadio ->
                2
            else ->
                0
        }
        applyData(reviewReason, status)
    }

    /***
     * 审批
     * @param remark
     */
    private fun applyData(remark: String, status: Int)
    {
        // Submits the decision as a GET with the request id, the numeric status and the remark.
        // The ProgressDialogCallBack built on ipd shows a progress dialog while the request runs.
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "reviewAttendanceNew")
                .paramsObj("applyReviewID", applyID)
                .paramsObj("ReviewStatus", status)
                .paramsObj("ReviewRemark", remark) as GetRequest
        needCancel(request.execute(object : ProgressDialogCallBack<CharSequence>(ipd)
        {
            override fun onSuccess(t: CharSequence?)
            {
                // Assigned before showSuccess, so the result and the close happen when
                // loadingDismiss fires rather than right away.
                loadingDismiss = DialogInterface.OnDismissListener {
                    setResult(Activity.RESULT_OK)
                    closeIfActive()
                }
                // If t is null, Kotlin's toString on a nullable value yields the text "null".
                showSuccess(t.toString())

            }

            override fun onError(e: ApiException)
            {
                netError(e)
            }

            override fun onCompleted()
            {

            }
        }))

    }

    /***
     * 获取申请详情
     */
    private fun getDetails()
    {
        // Loads the details for applyID, telling the server whether the caller is the applicant or
        // the reviewer. The callback's type argument makes the response arrive as a MessageBean.
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getApplydetails")
                .paramsObj("applyID", applyID)
                .paramsObj("applyReviewType", applyReviewType) as GetRequest
        needCancel(request.execute(object : ProgressDialogCallBack<MyApplyDetails.MessageBean>(ipd)
        {
            override fun onSuccess(bean: MyApplyDetails.MessageBean)
            {
                // The field must be set before getDetailsData runs, because that method reads
                // messageBean rather than taking a parameter.
                messageBean = bean
                getDetailsData()
            }

            override fun onError(e: ApiException)
            {
                netError(e)
            }


        }))

    }

    /****
     * 详情 数据插入
     */
    private fun getDetailsData()
    {
        //申请类型
        ApplyUtils.setShape(messageBean!!.attendanceApplyReview.applyType, findViewById(R.id.applyDetails_showType))
        // The type badge text comes from ApplyUtils.getType with the goWork and goOff flags. The
        // same text is reused for the applicant badge below.
        findViewById<TextView>(R.id.applyDetails_showType)
                .text = ApplyUtils.getType(messageBean!!.attendanceApplyReview.applyType, true, goWork, goOff)
        //title
        findViewById<TextView>(R.id.applyDetails_Title).text = messageBean!!.attendanceApplyReview.title
        //名头
        ApplyUtils.setShape(messageBean!!.attendanceApplyReview.applyType, findViewById(R.id.applyDetailsApplyUser_showName))
        // This badge shows the same type text as applyDetails_showType, not the applicant's name.
        // The name goes into applyDetailsApplyUser_Name.
        findViewById<TextView>(R.id.applyDetailsApplyUser_showName)
                .text = ApplyUtils.getType(messageBean!!.attendanceApplyReview.applyType, true, goWork, goOff)
        //Name
        findViewById<TextView>(R.id.applyDetailsApplyUser_Name).text = messageBean!!.applyUser.remarkName
        //time
        findViewById<TextView>(R.id.applyDetailsApplyUser_time).text = messageBean!!.attendanceApplyReview.applyTime
        //状态
        when (messageBean!!.attendanceApplyReview.reviewStatus)
        {
            // Pending status. A reviewStatus other than 0, 1 or 2 matches no branch and leaves the
            // status view as the layout defines it.
            0 ->
            {
                findViewById<TextView>(R.id.applyDetails_Status).text = "待审核"
                findViewById<TextView>(R.id.applyDetails_Status).setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                //判断是否为审批人
                if (messageBean!!.isIsRights)
                {
                    // This is the only place that reveals the review controls. They stay hidden
                    // for approved or rejected requests and for users without rights.
                    findViewById<LinearLayout>(R.id.reviewLayout).visibility = View.VISIBLE
                }
            }
            1 ->
            {
                findViewById<TextView>(R.id.applyDetails_Status).text = "审核通过"
                findViewById<TextView>(R.id.applyDetails_Status).setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
            }
            2 ->
            {
                findViewById<TextView>(R.id.applyDetails_Status).text = "审核拒绝"
                findViewById<TextView>(R.id.applyDetails_Status).setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            }
        }
        // Four fixed rows come first, then the type-specific rows. For example, a leave request of
        // type 1 ends up with 4 + 4 = 8 rows.
        dataList.add(ApplyDetailsDataBean("所在部门", messageBean!!.applyUser.departmentName))   //所在部门
        dataList.add(ApplyDetailsDataBean("所属门店", messageBean!!.applyUser
                .storeName))   //所属门店
        dataList.add(ApplyDetailsDataBean("姓名", messageBean!!.applyUser.remarkName))   //姓名
        dataList.add(ApplyDetailsDataBean("申请日期", messageBean!!.attendanceApplyReview.applyTime))   //申请日期
        dataList.addAll(getDataBean(messageBean!!))
        // The adapter is attached only after every row has been added, so it binds the full list.
        setDataAdapter()
        //报销列表
        if (messageBean!!.attendanceApplyReview.applyType == 8 && notEmpty(messageBean!!.expenseReimbursementList))
        {
            // The expense list is shown only for type 8 and only when the server sent entries.
            setExpenseAdapter(messageBean!!.expenseReimbursementList)
        }
        //审核列表
        if (notEmpty(messageBean!!.reviewUserList))
        {
            // The reviewer list is filled whenever the server sent reviewers, whatever the request
            // type.
            setReviewUserAdapter(messageBean!!.reviewUserList)
        }
    }

    // Builds the type-specific rows into a fresh local list, which shadows the field of the same
    // name. Types not listed, such as 0 or 11, return an empty list. For type 8 this method also
    // has the side effect of revealing the expense section.
    private fun getDataBean(messageBean: MyApplyDetails.MessageBean): ArrayList<ApplyDetailsDataBean>
    {
        val dataList = ArrayList<ApplyDetailsDataBean>()
        val applyType = messageBean.attendanceApplyReview.applyType
        val days = messageBean.attendanceApplyReview.days
        val hours = messageBean.attendanceApplyReview.hours
        val beginTime = messageBean.attendanceApplyReview.beginTime
        val endTime = messageBean.attendanceApplyReview.endTime
        when (applyType)
        {
            // Types 1, 2, 4, 5 and 10 share one layout: dates, a duration and a reason.
            1, 2, 4, 5, 10 ->
            {
                //请假
                //开始结束时长
                dataList.add(ApplyDetailsDataBean("开始日期", beginTime))
                dataList.add(ApplyDetailsDataBean("结束日期", endTime))
                // A non-zero days value wins; otherwise hours is shown. For example, days 1.5
                // gives "1.5天", while days 0.0 gives the hours value followed by 小时.
                val day = if (days!= 0.0) days.toString() + "天" else hours.toString() + "小时"
                dataList.add(ApplyDetailsDataBean("时长", day))
                // The reason label is the type name with 事由 appended, so each leave kind gets its
                // own label.
                dataList.add(ApplyDetailsDataBean(ApplyUtils.getType(messageBean.attendanceApplyReview.applyType, true, goWork,
                        goOff) + "事由", messageBean.attendanceApplyReview.applyRemark))
            }
            3 ->
            {
                //出差
                //开始结束 交通工具 单程往返 出发城市 目的城市 出差事由
                dataList.add(ApplyDetailsDataBean("开始日期", beginTime))
                dataList.add(ApplyDetailsDataBean("结束日期", endTime))
                // Without travelBean, only the dates, the duration and the reason are listed.
                if (messageBean.travelBean != null)
                {
                    dataList.add(ApplyDetailsDataBean("交通工具", messageBean.travelBean.vehicle))
                    dataList.add(ApplyDetailsDataBean("单程往返", messageBean.travelBean.roundTrip))
                    dataList.add(ApplyDetailsDataBean("出发城市", messageBean.travelBean.startCity))
                    dataList.add(ApplyDetailsDataBean("目的城市", messageBean.travelBean.endCity))
                }
                val day = if (days != 0.0) days.toString() + "天" else hours.toString() + "小时"
                dataList.add(ApplyDetailsDataBean("时长", day))
                dataList.add(ApplyDetailsDataBean("出差事由", messageBean.attendanceApplyReview.applyRemark))
            }
            // The label comes from the two flags. When both flags are false, the row shows an
            // empty value.
            6 ->
            {
                //迟到早退
                //类型 日期 事由
                var workOffName = ""
                if (goWork && goOff)
                {
                    workOffName = "迟到、早退"
                }
                if (goWork && !goOff)
                {
                    workOffName = "迟到"
                }
                if (goOff && !goWork)
                {
                    workOffName = "早退"
                }
                dataList.add(ApplyDetailsDataBean("迟到早退", workOffName))
                dataList.add(ApplyDetailsDataBean("迟到早退日期", beginTime))
                dataList.add(ApplyDetailsDataBean("迟到早退事由", messageBean.attendanceApplyReview.applyRemark))
            }
            7 ->
            {
                //漏打卡
                //日期 时间 事由
                dataList.add(ApplyDetailsDataBean("漏打卡日期", beginTime))
                // This uses the same flag logic as type 6 but with on-duty and off-duty wording.
                // Both flags false again gives an empty value.
                var workName = ""
                if (goWork && goOff)
                {
                    workName = "上班、下班"
                }
                if (goWork && !goOff)
                {
                    workName = "上班"
                }
                if (goOff && !goWork)
                {
                    workName = "下班"
                }
                dataList.add(ApplyDetailsDataBean("漏打卡时间", workName))
                dataList.add(ApplyDetailsDataBean("漏打卡事由", messageBean.attendanceApplyReview.applyRemark))
            }
            // The total row shows applyRemark followed by 元. The per-item details are in the
            // expense list that this step makes visible.
            8 ->
            {
                //报销
                findViewById<LinearLayout>(R.id.expenseDetailsLayout).visibility = View.VISIBLE
                dataList.add(ApplyDetailsDataBean("代提交人", messageBean.agentUserName))
                dataList.add(ApplyDetailsDataBean("报销门店", messageBean.storeIDName))
                dataList.add(ApplyDetailsDataBean("报销总额", messageBean.attendanceApplyReview.applyRemark + "元"))
            }
            9 ->
            {
                //付款
                //有paymentApplyBean
                if (messageBean.paymentApplyBean != null)
                {
                    dataList.add(ApplyDetailsDataBean("报销门店", messageBean.storeIDName))
                    dataList.add(ApplyDetailsDataBean("付款总额", messageBean.paymentApplyBean.paymentAmount + "元"))
                    dataList.add(ApplyDetailsDataBean("付款方式", messageBean.paymentApplyBean.paymentMode))
                    dataList.add(ApplyDetailsDataBean("付款日期", messageBean.paymentApplyBean.paymentDate))
                    dataList.add(ApplyDetailsDataBean("支付对象", messageBean.paymentApplyBean.paymentTarget))
                    dataList.add(ApplyDetailsDataBean("开户行", messageBean.paymentApplyBean.openingBank))
                    dataList.add(ApplyDetailsDataBean("银行账户", messageBean.paymentApplyBean.bankAccount))
                    dataList.add(ApplyDetailsDataBean("付款事由", messageBean.attendanceApplyReview.applyRemark))
                }
            }
        }
        return dataList
    }

    // Binds each key/value row. The key column is a LinearLayout rebuilt on every bind, so keys of
    // different lengths line up.
    private fun setDataAdapter()
    {
        val dataAdapter = object : CommonAdapter<ApplyDetailsDataBean>(context, R.layout.item_apply_details_data, dataList)
        {
            override fun convert(holder: ViewHolder, bean: ApplyDetailsDataBean, position: Int)
            {
                val linearLayout = holder.getView<LinearLayout>(R.id.itemApplyDetails_dataName)
                // Recycled holders still hold the views from their previous bind. Without this
                // call, labels would pile up in the same row.
                linearLayout.removeAllViews()
                //key
                val textView = TextView(context)
                textView.text = bean.key
                textView.setGravity(Gravity.RIGHT)
                textView.textSize = 15f
                textView.setTextColor(ContextCompat.getColor(context, R.color.color999))
                // Example: "姓名" has 2 characters, so an invisible two-character filler is added in
                // front of it. A 6-character key such as "迟到早退日期" instead becomes "迟到早退" and "日期"
                // on two lines.
                if (bean.key.length < 4)
                {
                    // 用不可见的占位文字补齐到四个字宽，使各行对齐
                    val builder = StringBuilder()
                    for (i in 0 until 4 - bean.key.length)
                    {
                        builder.append("哈")
                    }
                    val textView1 = TextView(context)
                    textView1.text = builder.toString()
                    textView1.textSize = 15f
                    // INVISIBLE keeps the filler's width, which is what pushes the key into
                    // alignment. GONE would take no space.
                    textView1.visibility = View.INVISIBLE
                    textView1.setTextColor(ContextCompat.getColor(context, R.color.color999))
                    linearLayout.addView(textView1)
                }
                else if (bean.key.length > 4)
                {
                    textView.text = bean.key.substring(0, 4) + "\n" + bean.key.substring(4, bean.key.length)
                }
                linearLayout.addView(textView)
                //value
                holder.setText(R.id.itemApplyDetails_dataText, bean.value)
            }
        }
        findViewById<RecyclerView>(R.id.applyDetails_dataRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This list's own nested scrolling is turned off, so it does not scroll separately from
        // what encloses it. The other two lists are set up the same way.
        findViewById<RecyclerView>(R.id.applyDetails_dataRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.applyDetails_dataRecycler).adapter = dataAdapter
    }

    private fun setExpenseAdapter(expenseList: List<MyApplyDetails.MessageBean.ExpenseReimbursementListBean>)
    {
        val expenseAdapter = object : CommonAdapter<MyApplyDetails.MessageBean.ExpenseReimbursementListBean>(context, R.layout
                .item_apply_details_expense, expenseList)
        {
            override fun convert(holder: ViewHolder, bean: MyApplyDetails.MessageBean.ExpenseReimbursementListBean, position: Int)
            {
                // Numbering is one-based, so position 0 shows 报销明细(1).
                holder.setText(R.id.itemApplyDetails_expenseItem, "报销明细(" + (position + 1) + ")")
                        .setText(R.id.itemApplyDetails_expensePrice, bean.reimbursementAmount)
                        .setText(R.id.itemApplyDetails_expenseType, bean.reimbursementType)
                        .setText(R.id.itemApplyDetails_expenseDetails, bean.expenseDetails)
                // 图片
                val imgList = JSON.parseArray(bean.imgPath, String::class.java) ?: emptyList<String>()
                // imgPath is parsed as a JSON array of strings, and a null result becomes an empty
                // list, which setExpenseImgAdapter skips. The view passed is already detailsRv,
                // and findViewById returns a view itself when its id matches.
                setExpenseImgAdapter(holder.getView(R.id.detailsRv), imgList)

            }
        }
        findViewById<RecyclerView>(R.id.expenseDetailsRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.expenseDetailsRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.expenseDetailsRecycler).adapter = expenseAdapter
    }

     // Builds a new image grid for one expense row. The column count comes from the number of
     // images. v must be non-null, because the !! lookups below throw otherwise.
     fun setExpenseImgAdapter(v: View?, imgList: List<String>)
    {
        // With no images, the row's grid is left without an adapter.
        if (isEmpty(imgList)) return
        erImgAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_apply_details_expense_img, imgList)
        {
            override fun convert(helper: BaseViewHolder, item: String?)
            {

                // Logs every image bind, including the position, the raw path and the list size.
                Logger.e("Adapter里面报销明细图片路径：" + "postion=" +helper.layoutPosition + "服务器图片路径=" + item + "list.size=" + imgList.size)
                if (item==null){
                    return
                }
                // The raw path goes through UUtils.getImageUrl before Glide loads it, and the
                // given drawable is used as the default image.
                Glide.with(activity as FragmentActivity).load(UUtils.getImageUrl(item)).apply(GlideUtils.defOpts(R.drawable.ease_default_image)).into(helper.getView<ImageView>(R.id.erLogImg))
                // Registering the child click is what makes the item-child listener below receive
                // taps on the image.
                helper.addOnClickListener(R.id.erLogImg)
            }
        }
        // The lambda captures this row's imgList, so a tap opens the viewer with that row's images
        // serialized as JSON and the tapped index.
        erImgAdapter?.setOnItemChildClickListener { quickAdapter, childView, position ->
            val intent = Intent(activity, ImgViewerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("position", position)
            intent.putExtra("Pic", JSON.toJSONString(imgList))
            startActivity(intent)
        }
        // One image gives 1 column, two images give 2, and any larger count, such as 5, gives 3
        // columns.
        when (imgList.size) {
            1 -> v?.findViewById<RecyclerView>(R.id.detailsRv)!!.layoutManager = GridLayoutManager(activity, 1)
            2 -> v?.findViewById<RecyclerView>(R.id.detailsRv)!!.layoutManager = GridLayoutManager(activity, 2)
            else -> v?.findViewById<RecyclerView>(R.id.detailsRv)!!.layoutManager = GridLayoutManager(activity, 3)
        }

       v?.findViewById<RecyclerView>(R.id.detailsRv)!!.adapter = erImgAdapter

    }

    // Lists the reviewers with an avatar circle, their name, the review time and a status text.
    private fun setReviewUserAdapter(reviewUserList: List<MyApplyDetails.MessageBean.ReviewUserListBean>)
    {
        val reviewUserAdapter = object : CommonAdapter<MyApplyDetails.MessageBean.ReviewUserListBean>(context, R.layout
                .item_apply_details_user, reviewUserList)
        {
            override fun convert(holder: ViewHolder, bean: MyApplyDetails.MessageBean.ReviewUserListBean, position: Int)
            {
                val textView = holder.getView<TextView>(R.id.itemApplyDetails_userOval)
                val name = holder.getView<TextView>(R.id.itemApplyDetails_userName)
                val time = holder.getView<TextView>(R.id.itemApplyDetails_userTime)
                val status = holder.getView<TextView>(R.id.itemApplyDetails_userStatus)
                // Names longer than two characters show only their last two in the circle; for
                // example, a three-character name keeps its final two. Shorter names are shown
                // whole.
                if (bean.userName.length > 2)
                {
                    textView.text = bean.userName.substring(bean.userName.length - 2)
                }
                else
                {
                    textView.text = bean.userName
                }
                name.text = bean.userName
                time.text = bean.reviewTime
                status.text = bean.reviewStatus
                // Status text equal to "已审核" gets the request type's shape and green text. Any
                // other text gets shape -1 and red text.
                if (bean.reviewStatus == "已审核")
                {
                    // This reads messageBean with !!. It is only reached through getDetailsData,
                    // after the field is set.
                    ApplyUtils.setShape(messageBean!!.attendanceApplyReview.applyType, textView)
                    status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                }
                else
                {
                    ApplyUtils.setShape(-1, textView)
                    status.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                }
            }
        }
        findViewById<RecyclerView>(R.id.reviewUserRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.reviewUserRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.reviewUserRecycler).adapter = reviewUserAdapter
    }

    // Sets a default title, which getIntentData replaces. It also wires the back button, the
    // expense toggle and the review radio group.
    private fun initView()
    {
        findViewById<TextView>(R.id.title).text = "审批详情"
        findViewById<ImageButton>(R.id.title_left).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View)
            {
                finish()
            }
        })
        findViewById<TextView>(R.id.expenseDetailsText).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View)
            {
                // The toggle only tests for GONE. A list in any other state, including INVISIBLE,
                // is switched to GONE.
                if (findViewById<RecyclerView>(R.id.expenseDetailsRecycler).visibility == View.GONE)
                {
                    findViewById<RecyclerView>(R.id.expenseDetailsRecycler).visibility = View.VISIBLE
                }
                else
                {
                    findViewById<RecyclerView>(R.id.expenseDetailsRecycler).visibility = View.GONE
                }
            }
        })
        // With this activity as the listener, checking a radio calls onCheckedChanged, which
        // submits a decision.
        findViewById<RadioGroup>(R.id.reviewGroup).setOnCheckedChangeListener(this)
    }

    // Intent extra keys that callers must use when starting this screen. The values are read in
    // getIntentData.
    companion object
    {
        const val KEY_ID = "applyID"
        const val KEY_TYPE = "type"
        const val KEY_WORK = "goWork"
        const val KEY_OFF = "goOff"
    }


}
