/*
 * Shows one customer's profile, tags and a paged timeline that holds either behavior records or
 * follow-up records, and lets the user add or remove tags, mark the customer important or invalid,
 * dial them and open the editors. onCreate wires the views and refresh listeners first, then reads
 * the entry flag; selectiveLoading picks the profile action, and showVisitUserDataUi fills the
 * header and tags and then loads page one of whichever tab browOrFollowUp selects. Both tabs share
 * listLog, isLoadMore and pageIndex, so every tab switch, pull-down or editor result clears or
 * resets them before the next request. Every request goes to the same server path and differs only
 * in its action and parameters.
 */
package com.dalvilia.izzb.customer6.trajectory

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalvilia.izzb.callPhone
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.customer6.trajectory.bean.BehaviorTrajectoryLogBean
import com.dalvilia.izzb.customer6.trajectory.bean.BehaviorTrajectoryTagBean
import com.dalvilia.izzb.customer6.trajectory.bean.MyTagBean
import com.dalvilia.izzb.customer6.trajectory.bean.VisitBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.views.CircleImageView
import com.dalvilia.izzb.views.SvranDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * 行为轨迹
 */
class BehaviorTrajectoryActivity : BaseActivity(), View.OnClickListener {
    /**
     * Intent extra keys. KEY_CUSTOMER_ID also serves as the request parameter name for the
     * customer id in every call below.
     */
    companion object {
        const val KEY_CUSTOMER_ID = "visitorCustomerID"
        const val KEY_APPT_ID = "apptId"
        const val KEY_FLAG = "flagWhichActivity"

        /**
         * Request codes for startActivityForResult. onActivityResult matches on them to decide
         * what to reload.
         */
        const val REQ_ADDFOLLOWUP = 4399
        const val REQ_DATAEDITOR = 3366
    }

    //页面标识 = 1 访客  = 2 预约
    private var flagWhichActivity = 0

    //访客id
    private var visitorCustomerID: Int = 0
    /**
     * Read from KEY_APPT_ID only when the flag is 2. Otherwise it stays 0 and is still sent as
     * apptID with the profile request.
     */
    private var apptId: Int = 0
    /**
     * phone and remark are copied from the profile response so they can be handed to the data
     * editor.
     */
    private var phone = ""
    private var remark = ""
    /**
     * Set to the visitor id or the appointment id just before the data editor starts, depending on
     * the entry flag.
     */
    private var targetId: Int = 0
    /**
     * Taken from the profile response and forwarded unchanged to the data editor.
     */
    private var isShowCustomerMobil: Boolean = false

    /**
     * true 行为日志，false 跟进日志
     */
    private var browOrFollowUp = true
    /**
     * One list backs both tabs. It is cleared on a tab switch or a page-one load, and later pages
     * are appended to it. The log adapter is built over this same instance.
     */
    private val listLog = ArrayList<BehaviorTrajectoryLogBean.DataBean>()
    /**
     * Created on the first logAdapter call and reused afterwards through replaceData.
     */
    private var adapterLog: BaseQuickAdapter<BehaviorTrajectoryLogBean.DataBean, BaseViewHolder>? =
        null

    /**
     * Reassigned wholesale from server responses (profile load, tag add), so it can be a different
     * instance from the one the tag adapter was built with. That is why each change ends in
     * replaceData.
     */
    private var listTag: MutableList<MyTagBean> = ArrayList()
    private var adapterMyTag: BaseQuickAdapter<MyTagBean, BaseViewHolder>? =
        null

    /**
     * The order matters. initView creates the star and void drawables that showVisitUserDataUi
     * later applies, and loadPtr registers the refresh listeners before the first request can
     * finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_behavior_trajectory)
        initView()
        loadPtr()
        loadIntentData()
    }

    /**
     * Registers this activity as the click handler for every action view and prepares the two
     * pairs of toggle icons.
     */
    private fun initView() {
        findViewById<TextView>(R.id.title).text = "行为轨迹"

        // The follow-up underline starts hidden because browOrFollowUp starts true, so the
        // behavior tab is the one shown first.
        findViewById<View>(R.id.followUpLogView).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.browLog).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.followUpLog).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.addLabelLl).setOnClickListener(this)
        findViewById<TextView>(R.id.toVoidTv).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.headerRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.phoneRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.chatRl).setOnClickListener(this)
        findViewById<TextView>(R.id.followUpTv).setOnClickListener(this)
        findViewById<TextView>(R.id.importantCustomersTv).setOnClickListener(this)
        findViewById<ImageButton>(com.hyphenate.easeui.R.id.title_left).setOnClickListener(this)

        // Bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable whose bounds are still empty.
        downCustomer = ContextCompat.getDrawable(context, R.drawable.ic_star36_orange)
        upCustomer = ContextCompat.getDrawable(context, R.drawable.ic_star36)
        downDel = ContextCompat.getDrawable(context, R.drawable.ic_void_red)
        upDel = ContextCompat.getDrawable(context, R.drawable.ic_void)
        downCustomer?.setBounds(
            0,
            0,
            downCustomer!!.minimumWidth,
            downCustomer!!.minimumHeight
        )
        upCustomer?.setBounds(
            0,
            0,
            upCustomer!!.minimumWidth,
            upCustomer!!.minimumHeight
        )
        downDel?.setBounds(
            0,
            0,
            downDel!!.minimumWidth,
            downDel!!.minimumHeight
        )
        upDel?.setBounds(
            0,
            0,
            upDel!!.minimumWidth,
            upDel!!.minimumHeight
        )
    }

    /**
     * Dispatches every click registered in initView by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> {
                //返回
                finish()
            }
            // Each tab click sets browOrFollowUp first, because browOrFollowUpUiUpdate reads it to
            // choose both the underline and the endpoint.
            R.id.browLog -> {
                //行为轨迹
                browOrFollowUp = true
                browOrFollowUpUiUpdate()
            }
            R.id.followUpLog -> {
                //跟进日志
                browOrFollowUp = false
                browOrFollowUpUiUpdate()
            }
            R.id.addLabelLl -> {
                //添加标签
                addTagDialog()
            }
            R.id.headerRl -> {
                //编辑资料
                startTrajectoryDataEditorActivity()
            }
            // The toggle is optimistic: the icon and colour change at once and the new grade is
            // sent. For example, if isCustomer is false, a tap shows the orange star, sets
            // isCustomer true and sends grade 1. loadCustomerLevel reverts the view if the request
            // fails.
            R.id.importantCustomersTv -> {
                //重要客户
                if (isCustomer) {
                    findViewById<TextView>(R.id.importantCustomersTv).setCompoundDrawables(
                        null,
                        upCustomer,
                        null,
                        null
                    )
                    findViewById<TextView>(R.id.importantCustomersTv).setTextColor(
                        Color.parseColor(
                            "#666666"
                        )
                    )
                    isCustomer = false
                    loadCustomerLevel(0)
                } else {
                    findViewById<TextView>(R.id.importantCustomersTv).setCompoundDrawables(
                        null,
                        downCustomer,
                        null,
                        null
                    )
                    findViewById<TextView>(R.id.importantCustomersTv).setTextColor(
                        Color.parseColor(
                            "#ff8105"
                        )
                    )
                    isCustomer = true
                    loadCustomerLevel(1)
                }
            }
            // The same optimistic pattern for the invalid mark: red icon and 1 when switching it
            // on, grey icon and 0 when switching it off.
            R.id.toVoidTv -> {
                //删除标识(设为无效客户)
                if (isDel) {
                    findViewById<TextView>(R.id.toVoidTv).setCompoundDrawables(
                        null,
                        upDel,
                        null,
                        null
                    )
                    findViewById<TextView>(R.id.toVoidTv).setTextColor(Color.parseColor("#666666"))
                    isDel = false
                    loadCustomerDel(0)
                } else {
                    findViewById<TextView>(R.id.toVoidTv).setCompoundDrawables(
                        null,
                        downDel,
                        null,
                        null
                    )
                    findViewById<TextView>(R.id.toVoidTv).setTextColor(Color.parseColor("#ff1c1c"))
                    isDel = true
                    loadCustomerDel(1)
                }
            }
            // phoneNum stays empty until the profile response arrives.
            R.id.phoneRl -> {
                //拨打电话
                callPhone(phoneNum)
            }
            R.id.chatRl -> {
                //聊天
            }
            // The follow-up list reloads in onActivityResult only if that activity returns
            // RESULT_OK.
            R.id.followUpTv -> {
                //添加跟进日志
                startAddFollowUpActivity()
            }
        }
    }

    /**
     * 是否为重要客户、否 向上，是 向下
     */
    private var isCustomer = false

    //向上、向下图标
    private var downCustomer: Drawable? = null
    /**
     * In each pair, "down" is the highlighted icon and "up" the plain one. All four are null until
     * initView runs.
     */
    private var upCustomer: Drawable? = null
    private var downDel: Drawable? = null
    private var upDel: Drawable? = null

    //是否为无效标识、否 向上，是 向下
    private var isDel = false

    /**
     * The flag must be read before selectiveLoading, which branches on it.
     */
    private fun loadIntentData() {
        flagWhichActivity = intent.getIntExtra(KEY_FLAG, 0)
        selectiveLoading()
    }

    /**
     * The customer's mobile number from the profile response, used only by the dial action.
     */
    private var phoneNum = ""

    /**
     * This is also called after the data editor returns, so the profile and then the current log
     * reload. An id of 0 is treated as missing, since it is the getIntExtra default. Any flag
     * other than 1 or 2 loads nothing.
     */
    private fun selectiveLoading() {
        when (flagWhichActivity) {
            1 -> {
                //访客进入
                visitorCustomerID = intent.getIntExtra(KEY_CUSTOMER_ID, 0)
                // The id is read from the intent each time, so a reload after the editor starts
                // again from the id this screen was opened with.
                if (visitorCustomerID == 0) {
                    Toast.makeText(activity, "ID有误!", Toast.LENGTH_SHORT).show()
                } else {
                    //1.加载个人信息、标签，2加载行为轨迹（列表数据）
                    loadUserInfo("getVisitorDetails")
                }
            }
            2 -> {
                //预约进入
                apptId = intent.getIntExtra(KEY_APPT_ID, 0)
                if (apptId == 0) {
                    Toast.makeText(activity, "ID有误!", Toast.LENGTH_SHORT).show()
                } else {
                    //1.加载个人信息、标签，2加载行为轨迹（列表数据）
                    loadUserInfo("getApptDetails")
                }
            }
        }
    }

    /**
     * 加载个人信息、标签，2加载行为轨迹（列表数据）
     */
    private fun loadUserInfo(action: String) {
        // Sends both ids on every call. Depending on the entry path, one of them is 0, and the
        // caller supplies the action. A success goes on to showVisitUserDataUi, which in turn
        // starts the first log load.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("apptID", apptId)
            .paramsObj("action", action)
            .execute(object : SimpleCallBack<VisitBean>() {
                // Any failure of this request runs noAuthority, which disables every action and
                // shows the no-permission dialog.
                override fun onError(e: ApiException?) {
                    netError(e)
                    noAuthority()
                }

                override fun onSuccess(bean: VisitBean?) {
                    showVisitUserDataUi(bean)
                }
            })
    }

    /**
     * 个人信息、标签，数据展示
     * 加载行为轨迹数据
     */
    private fun showVisitUserDataUi(bean: VisitBean?) {
        // A null response leaves the header unchanged, and no log request is made.
        if (bean == null) {
            return
        }
        // A visitor entry shows nickName, while an appointment entry shows remarkName.
        if (flagWhichActivity == 1) {
            findViewById<TextView>(R.id.nameTv).text = bean.data.nickName
        }
        if (flagWhichActivity == 2) {
            findViewById<TextView>(R.id.nameTv).text = bean.data.remarkName
        }
        // The error message does not stop the method. The id from the response is still stored
        // below.
        if (bean.data.visitorCustomerID == 0 || isEmpty(bean.data.visitorCustomerID.toString())) {
            showError("ID有误!")
        }
        // For an appointment entry, this is where visitorCustomerID first gets a value. Every
        // later log, tag, grade and invalid request sends it.
        visitorCustomerID = bean.data.visitorCustomerID

        // The placeholder is for display only. The raw, possibly empty mobile value is what gets
        // stored and dialed.
        findViewById<TextView>(R.id.phoneTv).text =
            if (isEmpty(bean.data.mobile)) "暂无号码" else bean.data.mobile
        phoneNum = bean.data.mobile
        phone = bean.data.mobile
        remark = bean.data.remark
        isShowCustomerMobil = bean.isIsShowCustomerMobile
        Glide.with(activity)
            .load(UUtils.getImageUrl(bean.data.logo))
            .apply(GlideUtils.defOpts(R.drawable.default_head))
            .into(findViewById<CircleImageView>(R.id.headImg))

        // The tags are replaced with the server's list, and then the tag adapter is either built
        // or refreshed.
        listTag = bean.tags
        tagAdapter()

        //否向上，是向下
        isCustomer = if (bean.data.grade == 1) {
            // grade 1 means an important customer. Because isCustomer and the icon are reset from
            // the server on every profile load, earlier local toggles are resynced here.
            findViewById<TextView>(R.id.importantCustomersTv).setCompoundDrawables(
                null,
                downCustomer,
                null,
                null
            )
            findViewById<TextView>(R.id.importantCustomersTv).setTextColor(
                Color.parseColor(
                    "#ff8105"
                )
            )
            true
        } else {
            findViewById<TextView>(R.id.importantCustomersTv).setCompoundDrawables(
                null,
                upCustomer,
                null,
                null
            )
            findViewById<TextView>(R.id.importantCustomersTv).setTextColor(
                Color.parseColor(
                    "#666666"
                )
            )
            false
        }
        // isIsInvalid drives the void toggle the same way grade drives the star.
        isDel = if (bean.data.isIsInvalid) {
            findViewById<TextView>(R.id.toVoidTv).setCompoundDrawables(
                null,
                downDel,
                null,
                null
            )
            findViewById<TextView>(R.id.toVoidTv).setTextColor(
                Color.parseColor(
                    "#ff1c1c"
                )
            )
            true
        } else {
            findViewById<TextView>(R.id.toVoidTv).setCompoundDrawables(
                null,
                upDel,
                null,
                null
            )
            findViewById<TextView>(R.id.toVoidTv).setTextColor(
                Color.parseColor(
                    "#666666"
                )
            )
            false
        }
        //行为轨迹接口
        isLoadMore = false
        // isLoadMore is cleared first so the log request asks for page 1. In that case the
        // pageIndex argument is ignored.
        if (browOrFollowUp) loadBorwData(pageIndex) else loadFollowUpData(pageIndex)
    }


    /**
     * 加载行为日志列表数据
     */
    private fun loadBorwData(index: Int) {
        // The requested page is index + 1 when loading more, and 1 otherwise. For example, with
        // pageIndex 2, a load-more request asks for page 3, and showBrowFllowUpUi then raises
        // pageIndex to 3 on success.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("action", "getVisitorRecordPageListNew")
            .paramsObj("pageIndex", if (isLoadMore) index + 1 else 1)
            .execute(object : SimpleCallBack<BehaviorTrajectoryLogBean>() {
                // The failure path reports the exception text and still hands the refresh layout
                // to endRefresh with false and 0.
                override fun onError(e: ApiException?) {
                    showWarning(e.toString())
                    endRefresh(
                        false,
                        listLog,
                        findViewById(R.id.btaRefresh),
                        null,
                        0
                    )
                }

                // A null response returns before endRefresh is called.
                override fun onSuccess(bean: BehaviorTrajectoryLogBean?) {
                    if (bean == null) {
                        return
                    }
                    // The list is updated first, so endRefresh receives the new listLog alongside
                    // the server's recordCount.
                    showBrowFllowUpUi(bean)
                    endRefresh(
                        listLog,
                        bean.recordCount,
                        findViewById(R.id.btaRefresh),
                        null,
                        1
                    )

                }
            })

    }

    /**
     * 加载跟进日志列表数据
     */
    private fun loadFollowUpData(index: Int) {
        // Paging and list handling are the same as loadBorwData. Only the action differs, and
        // failures go through netError.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("action", "getVisitorTrackRecordPagelist")
            .paramsObj("pageIndex", if (isLoadMore) index + 1 else 1)
            .execute(object : SimpleCallBack<BehaviorTrajectoryLogBean>() {
                override fun onSuccess(bean: BehaviorTrajectoryLogBean?) {
                    if (bean == null) {
                        return
                    }
                    showBrowFllowUpUi(bean)
                    endRefresh(
                        listLog,
                        bean.recordCount,
                        findViewById(R.id.btaRefresh),
                        null,
                        1
                    )
                }

                override fun onError(e: ApiException?) {
                    netError(e)
                    endRefresh(
                        false,
                        listLog,
                        findViewById(R.id.btaRefresh),
                        null,
                        0
                    )
                }
            })
    }

    /**
     * 轨迹日志设值
     */
    private fun showBrowFllowUpUi(bean: BehaviorTrajectoryLogBean?) {
        // Paging state moves only after a response. A load-more raises pageIndex by one, while a
        // page-one load resets it to 1 and clears the list. A null bean skips both but still
        // rebinds the adapter.
        if (bean != null) {
            if (isLoadMore) {
                pageIndex++
            } else {
                pageIndex = 1
                listLog.clear()
            }
            // Rows are appended, not replaced, so load-more pages accumulate under the earlier
            // ones.
            listLog.addAll(bean.data)
        }
        logAdapter()
    }

    /**
     * 删除标签
     */
    private fun loadDelTag(tagID: String?, tagName: String, ps: Int) {
        // Sends type 1 with action UpdateVisitorCustomerTag. Both the id and the name identify the
        // tag to remove.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("tagID", tagID)
            .paramsObj("tagName", tagName)
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("type", 1)
            .paramsObj("action", "UpdateVisitorCustomerTag")
            .execute(object : SimpleCallBack<BehaviorTrajectoryTagBean>() {
                override fun onSuccess(bean: BehaviorTrajectoryTagBean?) {
                    // The row position is looked up when the response arrives, by matching both id
                    // and name. It is -1 if no tag matches, and addOrDelTagUi skips removal in
                    // that case.
                    addOrDelTagUi(bean!!, 1, listTag.indexOfFirst { it.tagID == tagID && it.tagName == tagName })
                }

                override fun onError(e: ApiException?) {
                    showError(e?.message)
                }
            })
    }

    /**
     * 添加标签
     */
    fun loadAddTag(tagName: String) {
        // Sends type 0 with the new name. The response carries the full tag list, which replaces
        // listTag.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("tagName", tagName)
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("type", 0)
            .paramsObj("action", "UpdateVisitorCustomerTag")
            .execute(object : SimpleCallBack<BehaviorTrajectoryTagBean>() {
                override fun onSuccess(bean: BehaviorTrajectoryTagBean?) {
                    addOrDelTagUi(bean!!, 0, 0)
                }

                override fun onError(e: ApiException?) {
                    showError(e?.message)
                }
            })
    }

    /**
     * 添加删除标签刷新界面数据
     */
    private fun addOrDelTagUi(bean: BehaviorTrajectoryTagBean, type: Int, ps: Int) {
        // An add replaces the whole list with the tags the server returns. A delete removes the
        // entry locally at the position it holds in listTag when the response arrives.
        when (type) {
            0 -> {
                //添加标签
                listTag = bean.data.tags
            }
            1 -> {
                //删除标签
                if (ps >= 0) listTag.removeAt(ps)
            }
        }
        // replaceData is needed because an add assigns a new list instance to listTag.
        adapterMyTag?.replaceData(listTag)

    }

    /**
     * 加载重要客户
     * 0不是 1重要
     */
    private fun loadCustomerLevel(grade: Int) {
        // The view has already been changed in onClick, so a success needs no work. Only the
        // failure path touches the UI.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("grade", grade)
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("action", "updateVisitorCustomerGrade")
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String?) {

                }

                override fun onError(e: ApiException?) {
                    showError(e?.message)
                    // This reverts the toggle from the grade that was sent. For example, a failed
                    // grade 1 sets isCustomer false, which brings back the plain star and grey
                    // text.
                    isCustomer = grade != 1
                    findViewById<TextView>(R.id.importantCustomersTv).setCompoundDrawables(
                        null,
                        if (isCustomer) downCustomer else upCustomer,
                        null,
                        null
                    )
                    findViewById<TextView>(R.id.importantCustomersTv).setTextColor(
                        Color.parseColor(if (isCustomer) "#ff8105" else "#666666")
                    )
                }
            })
    }

    /**
     * 加载无效客户 0否、1是
     */
    private fun loadCustomerDel(isInvalid: Int) {
        // Sends 1 to mark the customer invalid and 0 to clear it. A success needs no UI work
        // because onClick already updated the icon.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("isInvalid", isInvalid)
            .paramsObj(KEY_CUSTOMER_ID, visitorCustomerID)
            .paramsObj("action", "updateVisitorCustomerInvalid")
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String?) {

                }

                override fun onError(e: ApiException?) {
                    showError(e?.message)
                }
            })
    }

    /**
     * Sizes the log RecyclerView from where the refresh layout sits on screen, then creates the
     * adapter once or refreshes it.
     */
    private fun logAdapter() {
        val rv = findViewById<RecyclerView>(R.id.rv)

        //获取当前rv
        val layoutParams1 = rv.layoutParams

        //转成线性布局参数对象
        val layoutParams = LinearLayout.LayoutParams(layoutParams1)

        //获取屏幕高度
        val point = Point()
        // getSize fills point with the display size in pixels. Only the height is used.
        windowManager.defaultDisplay.getSize(point)
        val screenHeight = point.y

        //取屏幕坐标后读取位置
        val location = IntArray(2)
        //获取Refresh位置
        findViewById<SmartRefreshLayout>(R.id.btaRefresh).getLocationOnScreen(location)
        val locationY = location[1]
        // The space from the top of the refresh layout to the bottom of the screen. For example,
        // with a 1920 screen and the layout at y 400, this is 1520.
        val fgUnderNotStatus = screenHeight - locationY
        // When the list is empty, load-more is turned off. If a third of the space below exceeds
        // the layout's top offset, the list takes half that space, otherwise all of it. For
        // example, top 300 and space 1620 give 540 > 300, so the height is 810. Top 800 and space
        // 1120 give 373 < 800, so the height is 1120.
        if (isEmpty(listLog)) {
            findViewById<SmartRefreshLayout>(R.id.btaRefresh).setEnableLoadMore(false)
            if (fgUnderNotStatus / 3 > locationY) {
                layoutParams.height = fgUnderNotStatus / 2
                findViewById<RecyclerView>(R.id.rv).layoutParams = layoutParams
            } else {
                layoutParams.height = fgUnderNotStatus
                findViewById<RecyclerView>(R.id.rv).layoutParams = layoutParams
            }
        } else {
            // When there are rows, the list fills its parent with fixed pixel margins, and
            // load-more is turned back on.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.setMargins(40, 50, 40, 0)
            findViewById<RecyclerView>(R.id.rv).layoutParams = layoutParams
            findViewById<SmartRefreshLayout>(R.id.btaRefresh).setEnableLoadMore(true)
        }

        // The adapter is bound to listLog itself, so later changes reach it through replaceData
        // with that same list.
        if (adapterLog == null) {
            adapterLog = object :
                BaseQuickAdapter<BehaviorTrajectoryLogBean.DataBean, BaseViewHolder>(
                    R.layout.item_behavior_trajectory_adapter, listLog
                ) {
                override fun convert(
                    helper: BaseViewHolder,
                    item: BehaviorTrajectoryLogBean.DataBean
                ) {
                    // Each row compares its date with the previous row's date to decide whether to
                    // repeat the date label.
                    val layoutPosition = helper.layoutPosition
                    //这是--上一条数据的
                    val splitPos0: MutableList<String>
                    //这是--当前数据的
                    val splitPos: MutableList<String>
                    // Behavior rows split addTime and follow-up rows split addTimeStr. Both are
                    // split on a space into a date part and a time part.
                    if (browOrFollowUp) {
                        val dataBean = listLog[layoutPosition]
                        splitPos = dataBean.addTime.split(" ").toMutableList()
                        splitPos0 =
                            if (layoutPosition != 0) listLog[layoutPosition - 1].addTime.split(" ")
                                    as MutableList<String> else splitPos
                    } else {
                        val dataBean = listLog[layoutPosition]
                        splitPos = dataBean.addTimeStr.split(" ").toMutableList()
                        splitPos0 =
                            if (layoutPosition != 0) listLog[layoutPosition - 1].addTimeStr.split(
                                " "
                            ) as MutableList<String> else splitPos
                    }
                    //去掉年份，只保留月-日
                    if (splitPos[0].length > 3) {
                        // Characters 5 to 9 of a yyyy-MM-dd date give MM-dd.
                        splitPos[0] = splitPos[0].substring(5, 10)
                        // The previous row is trimmed only when one exists. At row 0, splitPos0 is
                        // the same list as splitPos, so it is already trimmed.
                        if (layoutPosition > 0) {
                            if (splitPos0[0].length > 3) {
                                splitPos0[0] = splitPos0[0].substring(5, 10)
                            }
                        }
                    }

                    //显示线条
                    helper.getView<TextView>(R.id.lineGray).visibility = View.VISIBLE

                    // The first row always gets a green dot and shows its date. Its connecting
                    // line is hidden only when it is also the only row.
                    if (layoutPosition == 0) {
                        //最上一条
                        if (layoutPosition == listLog.size - 1) {
                            helper.getView<TextView>(R.id.lineGray).visibility = View.GONE
                        }
                        helper.setBackgroundRes(R.id.flagTv, R.drawable.round_green)
                            .setText(R.id.dateTv, splitPos[0])
                            .setText(R.id.timeTv, splitPos[1])
                            .getView<TextView>(R.id.dateTv).visibility = View.VISIBLE
                    } else {
                        //最后一条
                        if (layoutPosition == listLog.size - 1) {
                            Log.e("--------", "最后一条--${splitPos[0]}---$splitPos0[0]}")
                            // The last row gets a grey dot and no line below it.
                            helper.setBackgroundRes(R.id.flagTv, R.drawable.round_gray)
                                .getView<TextView>(R.id.lineGray).visibility = View.GONE
                            // The date repeats only when it differs from the row above.
                            if (splitPos[0] == splitPos0[0]) {
                                helper.setText(R.id.timeTv, splitPos[1])
                                    .getView<TextView>(R.id.dateTv).visibility = View.GONE
                            } else {
                                helper.setText(R.id.dateTv, splitPos[0])
                                    .setText(R.id.timeTv, splitPos[1])
                                    .getView<TextView>(R.id.dateTv).visibility = View.VISIBLE
                            }
                        } else {
                            //中间部分
                            if (splitPos[0] == splitPos0[0]) {
                                // Middle rows get a grey dot, and the date appears only on the
                                // first row of each new day. For example, two entries on the same
                                // day show the date once.
                                helper.setBackgroundRes(R.id.flagTv, R.drawable.round_gray)
                                    .setText(R.id.timeTv, splitPos[1])
                                    .getView<TextView>(R.id.dateTv).visibility = View.GONE
                            } else {
                                helper.setBackgroundRes(R.id.flagTv, R.drawable.round_gray)
                                    .setText(R.id.dateTv, splitPos[0])
                                    .setText(R.id.timeTv, splitPos[1])
                                    .getView<TextView>(R.id.dateTv).visibility = View.VISIBLE
                            }
                        }
                    }

                    //显示数据
                    helper.setText(R.id.cotentTv, item.content)
                }
            }

            // The adapter shows this layout whenever listLog is empty.
            val emptyView =
                LayoutInflater.from(this)
                    .inflate(R.layout.item_null_behaviortrajectory, null, false)
            adapterLog!!.setEmptyView(emptyView)
            findViewById<RecyclerView>(R.id.rv).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv).adapter = adapterLog
        } else {
            // listLog is the same instance the adapter holds, and replaceData refreshes the rows.
            adapterLog?.replaceData(listLog)
        }
    }

    /**
     * Lays tags out in wrapping rows with Flexbox. Tapping a tag's close icon deletes that tag.
     */
    private fun tagAdapter() {
        if (adapterMyTag == null) {
            adapterMyTag =
                object : BaseQuickAdapter<MyTagBean, BaseViewHolder>(
                    R.layout.item_behavior_trajectory_adapter_2, listTag
                ) {
                    override fun convert(helper: BaseViewHolder, item: MyTagBean) {
                        val ps = helper.layoutPosition
                        // Registering tagCloseIv as a child click target is what routes its taps
                        // to setOnItemChildClickListener.
                        helper.addOnClickListener(R.id.tagCloseIv)
                            .setText(R.id.tagNameTv, listTag[ps].tagName)
                    }
                }
            // i is the adapter position. The tag's id and name are read from listTag when the tap
            // happens.
            adapterMyTag!!.setOnItemChildClickListener { _, _, i ->
                loadDelTag(listTag[i].tagID, listTag[i].tagName, i)
            }
            findViewById<RecyclerView>(R.id.tagRv).layoutManager = object :
                FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {}
            findViewById<RecyclerView>(R.id.tagRv).adapter = adapterMyTag
        } else {
            adapterMyTag?.replaceData(listTag)
        }
    }

    /**
     * 添加跟进日志
     */
    private fun startAddFollowUpActivity() {
        // Only the customer id is passed. The result is handled under REQ_ADDFOLLOWUP.
        val intent = Intent(activity, AddFollowUpActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(KEY_CUSTOMER_ID, visitorCustomerID)
        startActivityForResult(intent, REQ_ADDFOLLOWUP)
    }

    /**
     * 编辑资料
     */
    private fun startTrajectoryDataEditorActivity() {
        // The editor gets the visitor id or the appointment id, together with the flag that says
        // which of the two it is.
        if (flagWhichActivity == 1) {
            targetId = visitorCustomerID
        }
        if (flagWhichActivity == 2) {
            targetId = apptId
        }
        val intent = Intent(this, TrajectoryDataEditorActivity::class.java)
        intent.putExtra("phone", phone)
        intent.putExtra("id", targetId)
        intent.putExtra("remark", remark)
        intent.putExtra(
            "isShowCustomerMobil",
            isShowCustomerMobil
        ) //是否显示客户手机号
        intent.putExtra(BehaviorTrajectoryActivity.KEY_FLAG, flagWhichActivity)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, REQ_DATAEDITOR)
    }

    /**
     * The add-tag dialog is built once and reused. Its field is cleared on close and on save, so
     * each opening starts empty.
     */
    private var dialog: SvranDialog? = null

    /**
     * 添加标签
     */
    private fun addTagDialog() {
        if (dialog == null) {
            dialog = object : SvranDialog(context, R.layout.dialog_behavior_trajectory) {
                override fun convert(holder: SvranDialog.DialogViewHolder?) {
                    holder?.setOnClick(
                        R.id.dialogCloseIv
                    ) {
                        holder.getView<EditText>(R.id.dialogTextEt).text.clear()
                        dialog.dismiss()
                    }
                        ?.setOnClick(
                            R.id.dialogSaveBt
                        ) {
                            // A name that is blank after trimming only shows a prompt and leaves
                            // the dialog open.
                            var nameStr =
                                holder.getView<EditText>(R.id.dialogTextEt).text.toString().trim()
                            if (isEmpty(nameStr)) {
                                showMessage("请输入标签名")
                                return@setOnClick
                            }
                            // The dialog closes right after sending, without waiting for the
                            // result. The tag list updates when the response arrives.
                            loadAddTag(nameStr)
                            holder.getView<EditText>(R.id.dialogTextEt).text.clear()
                            dialog.dismiss()
                        }
                }
            }
        }
        // Because the dialog is not cancelable, only its close and save buttons dismiss it.
        dialog?.setCancelAble(false)
        dialog?.showDialog()
    }

    /**
     * 行为轨迹UI、跟进日志UI
     */
    private fun browOrFollowUpUiUpdate() {
        // The no-more-data state is reset so the new tab can page again. The list is cleared and
        // isLoadMore is set false so the request asks for page 1.
        findViewById<SmartRefreshLayout>(R.id.btaRefresh).setNoMoreData(false)
        listLog.clear()
        isLoadMore = false
        if (browOrFollowUp) {
            findViewById<View>(R.id.browLogView).visibility = View.VISIBLE
            findViewById<View>(R.id.followUpLogView).visibility = View.INVISIBLE
            loadBorwData(pageIndex)
        } else {
            findViewById<View>(R.id.browLogView).visibility = View.INVISIBLE
            findViewById<View>(R.id.followUpLogView).visibility = View.VISIBLE
            loadFollowUpData(pageIndex)
        }
    }

    /**
     * Only RESULT_OK triggers a reload. The editor result reloads the profile and then the current
     * tab. A new follow-up reloads page 1 only when the follow-up tab is showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQ_DATAEDITOR -> selectiveLoading()
                REQ_ADDFOLLOWUP -> if (!browOrFollowUp) {
                    isLoadMore = false
                    loadFollowUpData(pageIndex)
                }
            }
        }
    }

    /**
     * Built on first use and reused for later failures.
     */
    private var noAuthorityDialog: SvranDialog? = null

    /**
     * 没有权限时禁用操作并提示
     */
    private fun noAuthority() {
        // Setting these views non-clickable after their listeners were set stops them from
        // delivering clicks.
        findViewById<RelativeLayout>(R.id.headerRl).isClickable = false
        findViewById<LinearLayout>(R.id.addLabelLl).isClickable = false
        findViewById<LinearLayout>(R.id.browLog).isClickable = false
        findViewById<LinearLayout>(R.id.followUpLog).isClickable = false
        findViewById<TextView>(R.id.followUpTv).isClickable = false
        findViewById<TextView>(R.id.toVoidTv).isClickable = false
        findViewById<TextView>(R.id.importantCustomersTv).isClickable = false
        findViewById<RelativeLayout>(R.id.phoneRl).isClickable = false
        findViewById<RelativeLayout>(R.id.chatRl).isClickable = false
        // Clearing the list and rebinding makes the empty layout appear in place of any earlier
        // rows.
        listLog.clear()
        logAdapter()
        if (noAuthorityDialog == null) {
            noAuthorityDialog = object : SvranDialog(context, R.layout.bta_no_authority_dialog) {
                override fun convert(holder: SvranDialog.DialogViewHolder?) {
                }
            }
        }
        // Unlike the add-tag dialog, this one can be dismissed by cancelling.
        noAuthorityDialog?.setCancelAble(true)
        noAuthorityDialog?.showDialog()
    }

    /**
     * 设置刷新框架
     */
    private fun loadPtr() {
        // Load-more does not fire on its own at the bottom, so the user has to pull up to get the
        // next page.
        findViewById<SmartRefreshLayout>(R.id.btaRefresh).setEnableAutoLoadMore(false)//滑动到底部是否自动加载更多
        findViewById<SmartRefreshLayout>(R.id.btaRefresh).setEnableLoadMore(true)
        // A pull-down reloads page 1 of whichever tab is showing.
        findViewById<SmartRefreshLayout>(R.id.btaRefresh).setOnRefreshListener {
            isLoadMore = false
            if (browOrFollowUp) {
                loadBorwData(pageIndex)
            } else {
                loadFollowUpData(pageIndex)
            }
        }
        // A pull-up asks for pageIndex + 1 on the current tab, and the rows are appended.
        findViewById<SmartRefreshLayout>(R.id.btaRefresh).setOnLoadMoreListener {
            isLoadMore = true
            if (browOrFollowUp) {
                loadBorwData(pageIndex)
            } else {
                loadFollowUpData(pageIndex)
            }
        }
    }
}
