/*
 * Builds a home-page dashboard fragment: a company header with four counters, a grid of feature
 * shortcuts, a marketing grid, a row of push shortcuts and an attendance grid, each of which
 * launches an activity or a callback when tapped. Server data is cached in the shared
 * FM_HomePage.homePageData, and loadData fetches it only when that cache is null or has an empty
 * message. Pull-to-refresh, a matching activity result and the needRefresh flag in onResume all
 * call resetData before loadData, so clearing the cache is what forces the fetch. Each grid's list
 * is filled once, and its adapter is created on first use and afterwards only handed the list
 * again through replaceData.
 */
package com.dalvilia.izzb.homePage.Fragment

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dalvilia.izzb.MainActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseFragment
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.beans.CityData
import com.dalvilia.izzb.cases.CaseListActivity
import com.dalvilia.izzb.checkIn.CheckInActivity
import com.dalvilia.izzb.checkIn.CheckInDailyActivity
import com.dalvilia.izzb.checkIn.MonthLateLeaveEarlyActivity
import com.dalvilia.izzb.community.CommunityListActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.device.DeviceListActivity
import com.dalvilia.izzb.homePage.Bean.HomePageDataAll
import com.dalvilia.izzb.homePage.Interface.HomePageEvent
import com.dalvilia.izzb.homePage.site.PushActivity
import com.dalvilia.izzb.homePage.todo.ToDoListActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity
import com.dalvilia.izzb.personal.AttendanceApplyNew.AttendanceApplyNewActivity
import com.dalvilia.izzb.personal.WorkAttendanceActivity
import com.dalvilia.izzb.personal.applyAndReview.MyApplyListActivity
import com.dalvilia.izzb.personal.applyAndReview.MyReviewListActivity
import com.dalvilia.izzb.personal.leave.LeaveActivity
import com.dalvilia.izzb.sharepost.PosterTypeActivity
import com.dalvilia.izzb.shareproject.ActShareActivity
import com.dalvilia.izzb.shareproject.CaseShareActivity
import com.dalvilia.izzb.shareproject.CompanyCardShareActivity
import com.dalvilia.izzb.shareproject.ContentShareActivity
import com.dalvilia.izzb.shareproject.PersonalCardShareActivity
import com.dalvilia.izzb.shareproject.ProjectShareActivity
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.views.ScrollViewEx2
import com.dalvilia.izzb.workOrder.WorkOrderActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_home_page6.*

import q.rorbin.badgeview.QBadgeView

class FM_HomePage6 : BaseFragment(), View.OnClickListener {

    /**
     * Backing list for the shortcut grid. It is filled by loadActionButton and read by position in
     * its click handler, so the list order decides which tile opens what.
     */
    private val dataActionButtons = ArrayList<ActionButton>()
    /**
     * Created by loadActionButton. The success callback in loadData dereferences it with !!, so
     * showHomePageData must have run first, which initView guarantees before any network reply
     * arrives.
     */
    private var adapterBasicInformation: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    /**
     * Optional receiver for the counter and customer taps. When it was never set through
     * setHomePageClickEvent, those taps do nothing.
     */
    private var homePageClickEvent: HomePageEvent? = null
    private var customerAdapter: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    //出勤管理
    private var dataAttendance: MutableList<ActionButton> = mutableListOf()
    /**
     * Adapter for the attendance grid. It is created on the first attendanceData call and reused
     * afterwards.
     */
    private var adapterAttendance: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    /**
     * Read and cleared in onResume, where it triggers a single reload.
     */
    private var needRefresh = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page6
    }

    /**
     * The refresh layout is configured before loadData so a failed first fetch can close it.
     * showHomePageData runs last, after the fetch has started, and creates the adapters that the
     * asynchronous success callback then uses.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        companyLogo.setOnClickListener(this)
        loadPtr()
        loadData()
        initGoTop()
        getCityData()
        showHomePageData()
    }

    /**
     * Stores the city list globally in AppDataConfig.CITY_DATAS. Errors are ignored, so any
     * earlier value stays in place.
     */
    private fun getCityData() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj("action", "getCityData").execute(object : SimpleCallBack<List<CityData.MessageBean>>() {
            override fun onSuccess(messageBean: List<CityData.MessageBean>) {
                AppDataConfig.CITY_DATAS = messageBean
            }

            override fun onError(e: ApiException) {
            }
        })
    }

    /**
     * Shows the goTop button once the scroll offset passes 800 pixels and hides it at 800 or less.
     * For example, y = 801 shows it and y = 800 hides it. The isShown checks avoid repeated show
     * or hide calls on every scroll event.
     */
    private fun initGoTop() {
        home_Scroll.setOnScrollChangedListener(object : ScrollViewEx2.OnScrollChangedListener {
            override fun onScrollChanged(ex: ScrollViewEx2, x: Int, y: Int, oldx: Int, oldy: Int) {
                if (y > 800) {
                    if (!goTop.isShown) {
                        goTop.show()
                    }
                } else {
                    if (goTop.isShown) {
                        goTop.hide()
                    }
                }
            }
        })
        goTop.setOnClickListener(this)
    }

    private fun loadData() {
        // Fetches only when the shared cache is empty. Otherwise the cached counters are rendered
        // straight away without a request.
        if (FM_HomePage.homePageData == null || isEmpty(FM_HomePage.homePageData!!.message)) {
            EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(ParamsUtils.getIndexInfoNew()).execute(object : SimpleCallBack<HomePageDataAll.MessageBean>() {
                override fun onError(e: ApiException?) {
                    netError(e)
                    // The view check matters because the reply can arrive after the fragment's
                    // view is gone, and the synthetic refreshLayout accessor needs a live view.
                    // The refresh is closed after 500 ms and marked as failed.
                    if (this@FM_HomePage6.view != null) refreshLayout.finishRefresh(500, false, false)
                }

                override fun onSuccess(bean: HomePageDataAll.MessageBean?) {
                    if (bean == null) {
                        if (this@FM_HomePage6.view != null) refreshLayout.finishRefresh(500, false, false)
                        return
                    }
                    // The wrapper is created lazily because resetData sets the whole cache object
                    // to null, not just its message.
                    if (FM_HomePage.homePageData == null) {
                        FM_HomePage.homePageData = HomePageDataAll()
                    }

                    FM_HomePage.homePageData!!.message = bean
                    FM_HomePage.homePageData!!.isOK = true
                    // The cache is updated even when the view is gone. Only the UI work below is
                    // skipped.
                    if (this@FM_HomePage6.view == null) return
                    adapterBasicInformation!!.replaceData(dataActionButtons)
                    showCompanyInfo()
                    refreshLayout.finishRefresh(500, true, false)
                }
            })
        } else {
            showCompanyInfo()
        }
    }

    /**
     * Each counter tile and its label share a branch. Customer and project taps go to
     * homePageClickEvent, while moreWorkOrder and personalCard build an intent that is started at
     * the end with FLAG_ACTIVITY_CLEAR_TOP.
     */
    override fun onClick(v: View) {
        var intent: Intent? = null
        when (v.id) {
            R.id.primaryVisit, R.id.sTop1 -> {//客户初访
                homePageClickEvent?.onCustomerClick(1, 0)
            }
            R.id.selectedCustomer, R.id.sTop2 -> {//选定客户
                homePageClickEvent?.onCustomerClick(0, 0)

            }
            R.id.customerComplete, R.id.sTop3 -> {//拿下客户
                homePageClickEvent?.onCustomerClick(0, 0, 1)

            }
            R.id.projectPromotion, R.id.sTop4 -> {//项目推广
                homePageClickEvent?.onProjectClick()
            }
            R.id.moreWorkOrder -> {//更多工单
                intent = Intent(context, WorkOrderActivity::class.java)
            }
            R.id.goTop -> {
                // Scrolls smoothly back to the top. This is the same button that initGoTop shows
                // past 800 pixels.
                if (home_Scroll != null) {
                    home_Scroll.smoothScrollTo(0, 0)
                }
            }
            R.id.personalCard -> {//个人客户卡片
                intent = Intent(context, PersonalCardShareActivity::class.java)
            }
        }
        if (intent != null) {
            // Assigning flags replaces any flags already on the intent with just
            // FLAG_ACTIVITY_CLEAR_TOP.
            intent.flags = FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    /**
     * Only pull-to-refresh is enabled. Each pull clears the cache first so loadData is forced to
     * request fresh data.
     */
    private fun loadPtr() {
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                resetData()
                loadData()
            }
        })
    }

    /**
     * Clearing the cache is the only way loadData decides to go to the network, so every reload
     * path calls this first.
     */
    private fun resetData() {
        FM_HomePage.homePageData = null
    }

    /**
     * Builds all four grids plus the host activity's home button. Each builder keeps its own list,
     * so the order of the calls only decides the sequence of work.
     */
    private fun showHomePageData() {
        (getActivity() as MainActivity?)?.loadHomeButton()
        loadActionButton()
        营销()
        showCustomerFollowUp()
        //出勤和面板
        attendanceData()
    }

    /**
     * Fills eight attendance entries the first time, which a four-column grid lays out as two
     * rows. Every tap is routed through itemClicked by the entry's id.
     */
    private fun attendanceData() {
        if (isEmpty(dataAttendance)) {
            dataAttendance.add(ActionButton(R.id.personal_SignLayout, R.drawable.grzx_icon6, "签到"))

            dataAttendance.add(ActionButton(R.id.workAskForLeave, R.drawable.ask_for_leave_icon_96, "请假"))

            dataAttendance.add(ActionButton(R.id.workOnBusinessTrip, R.drawable.on_a_business_trip_icon_96, "出差"))

            dataAttendance.add(ActionButton(R.id.workOvertime, R.drawable.work_overtime_icon_96, "加班"))
            dataAttendance.add(ActionButton(R.id.workPaidLeave, R.drawable.paid_leave_icon_96, "调休"))
            dataAttendance.add(ActionButton(R.id.workToGoOut, R.drawable.to_go_out_icon_96, "外出"))
            dataAttendance.add(ActionButton(R.id.workLateArrival, R.drawable.late_arrival_icon_96, "迟到早退"))
            dataAttendance.add(ActionButton(R.id.workClockInLeakage, R.drawable.clock_in_leakage_icon_96, "漏打卡"))
        }
        if (adapterAttendance == null) {
            adapterAttendance = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_pf_action_button, dataAttendance) {
                override fun convert(helper: BaseViewHolder, item: ActionButton?) {
                    if (item == null) return
                    val btn = helper.getView<TextView>(R.id.item_pf_action)
                    btn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            itemClicked(item)
                        }

                    })
                    // Each icon's bounds are set to its intrinsic minimum size because
                    // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
                    // when the bounds are empty.
                    val drawable = ContextCompat.getDrawable(activity, item.resID)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    btn.setCompoundDrawables(null, drawable, null, null);
                    btn.setCompoundDrawablePadding(30);
                    btn.setText(item.text)
                }

            }
            // Vertical scrolling is turned off so the grid does not scroll on its own and the
            // outer home_Scroll handles all scrolling.
            listKqGl.layoutManager = object : GridLayoutManager(activity, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            listKqGl.adapter = adapterAttendance
        } else {
            adapterAttendance!!.replaceData(dataAttendance)
        }

    }

    /**
     * Dispatches by ActionButton id. The apply screen gets a "type" extra: 1 for overtime, 3 for
     * business trip, 4 for paid leave and 5 for going out. Late arrival and missed clock-in share
     * MonthLateLeaveEarlyActivity and are told apart by its Type value.
     */
    internal fun itemClicked(item: ActionButton) {
        when (item.id) {
            R.id.personal_SignLayout -> {
                sign()
            }
            R.id.personal_SignRecordLayout -> {
                this.goIntent(CheckInDailyActivity::class.java)
            }
            R.id.personal_WorkAttendance -> {
                this.goIntent(WorkAttendanceActivity::class.java)
            }
            R.id.workLateArrival -> {
                this.goIntent(MonthLateLeaveEarlyActivity::class.java, "TYPE", MonthLateLeaveEarlyActivity.Type.LATE_LEAVE_EARLY)
            }
            R.id.workClockInLeakage -> {
                this.goIntent(MonthLateLeaveEarlyActivity::class.java, "TYPE", MonthLateLeaveEarlyActivity.Type.LEAK_CARD)
            }
            R.id.workAskForLeave -> {
                this.goIntent(LeaveActivity::class.java)
            }
            R.id.workOvertime -> {
                this.goIntent(AttendanceApplyNewActivity::class.java, "type", 1)
            }
            R.id.workOnBusinessTrip -> {
                this.goIntent(AttendanceApplyNewActivity::class.java, "type", 3)
            }

            R.id.workPaidLeave -> {
                this.goIntent(AttendanceApplyNewActivity::class.java, "type", 4)
            }
            R.id.workToGoOut -> {
                this.goIntent(AttendanceApplyNewActivity::class.java, "type", 5)
            }
            R.id.myApproval -> {
                this.goIntent(MyReviewListActivity::class.java)
            }
            R.id.iAppliedForThe -> {
                this.goIntent(MyApplyListActivity::class.java)
            }
        }
    }


    /**
     * Opens check-in with signType set to CheckInActivity.TYPE_NORMAL.
     */
    private fun sign() {
        val intent = Intent(getActivity(), CheckInActivity::class.java)
        intent.putExtra("signType", CheckInActivity.TYPE_NORMAL)
        startActivity(intent)
    }

    /**
     * Holds the four push tiles. In these entries the id slot carries a gradient drawable resource
     * rather than a view id, and convert passes it to imageUrl.
     */
    private val dataCustomerFollowUp = java.util.ArrayList<ActionButton>()
    //客户跟进
    private fun showCustomerFollowUp() {
        // Unlike the other builders, this one clears and refills its list on every call, so
        // repeated calls always leave exactly four entries.
        if (notEmpty(dataCustomerFollowUp)) {
            dataCustomerFollowUp.clear()
        }
        dataCustomerFollowUp.add(ActionButton(R.drawable.cyan_gradual, R.drawable.wihte_site, "推送工地"))
        dataCustomerFollowUp.add(ActionButton(R.drawable.blue_gradual, R.drawable.wihte_case, "推送案例"))
        dataCustomerFollowUp.add(ActionButton(R.drawable.violet_gradual, R.drawable.wihte_article, "推送软文"))
        dataCustomerFollowUp.add(ActionButton(R.drawable.orange_gradual, R.drawable.wihte_activity, "推送活动"))
        if (customerAdapter == null) {
            customerAdapter = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_home_customer, dataCustomerFollowUp) {
                override fun convert(helper: BaseViewHolder, item: ActionButton) {
                    // Reads the entry by layout position from the backing list instead of using
                    // the item argument.
                    val position=helper.layoutPosition
                    helper.setText(R.id.pushTypeTv, dataCustomerFollowUp[position].text)
                            .addOnClickListener(R.id.pushTypeRl)
                            .setImageResource(R.id.pushTypeIconIv, dataCustomerFollowUp[position].resID)
                    // Loads the entry's id value, a gradient drawable resource, into the
                    // background image through the imageUrl extension.
                    helper.getView<ImageView>(R.id.pushTypeIv).imageUrl(activity as FragmentActivity, dataCustomerFollowUp[position].id, GlideUtils.defOptsCrt())
                }

            }
            // Tile position maps to pushType position + 1. For example, the third tile (position
            // 2) opens PushActivity with pushType 3.
            customerAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (position in 0..3) {
                    val intent = Intent(activity, PushActivity::class.java)
                    intent.flags = FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("pushType", position + 1)
                    startActivity(intent)
                }
            }
            customerListRv.layoutManager = object : GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            customerListRv.adapter = customerAdapter
        } else {
            customerAdapter!!.replaceData(dataCustomerFollowUp)
        }
    }

    /**
     * Returns early until the cache holds a message. The counter and personal-card listeners are
     * registered only here, so those views do not respond until the first successful load.
     * AppDataConfig.ACCOUNT must already be non-null.
     */
    private fun showCompanyInfo() {
        if (isEmpty(FM_HomePage.homePageData) || isEmpty(FM_HomePage.homePageData!!.message)) return
        Glide.with(this).load(AppDataConfig.ACCOUNT!!.merchantLogo).apply(GlideUtils.defOpts(R.drawable.default_company_head100)).into(companyLogo)
        companyName.text = AppDataConfig.ACCOUNT!!.merchantSmallName
        // Counts are formatted with %d in the default locale, so their digits follow the device's
        // locale settings.
        sTop1Num.text = String.format(Locale.getDefault(), "%d", FM_HomePage.homePageData!!.message!!.customerVisitorsCount)
        sTop2Num.text = String.format(Locale.getDefault(), "%d", FM_HomePage.homePageData!!.message!!.cutomerAllCount)
        sTop3Num.text = String.format(Locale.getDefault(), "%d", FM_HomePage.homePageData!!.message!!.cutomerDealCount)
        sTop4Num.text = String.format(Locale.getDefault(), "%d", FM_HomePage.homePageData!!.message!!.projectAllCount)
        personalCard.setOnClickListener(this)
        sTop1.setOnClickListener(this)
        sTop2.setOnClickListener(this)
        sTop3.setOnClickListener(this)
        sTop4.setOnClickListener(this)
    }

    /**
     * Fills the eight shortcut entries only while the list is empty. onDestroy clears it, so a
     * recreated view refills it.
     */
    private fun loadActionButton() {
        if (isEmpty(dataActionButtons)) {
            dataActionButtons.add(ActionButton(R.id.home1, R.drawable.home1_icon, "楼盘管理"))
            dataActionButtons.add(ActionButton(R.id.home2, R.drawable.home2_icon, "视频设备"))
            dataActionButtons.add(ActionButton(R.id.home3, R.drawable.home3_icon, "工单管理"))
            dataActionButtons.add(ActionButton(R.id.home4, R.drawable.home4_icon, "案例管理"))
            dataActionButtons.add(ActionButton(R.id.home9, R.drawable.home9_icon, "励志海报"))
            dataActionButtons.add(ActionButton(R.id.home8, R.drawable.wechat48, "绑定微信"))
            dataActionButtons.add(ActionButton(R.id.home10, R.drawable.home10_icon, "Boss看板"))
            dataActionButtons.add(ActionButton(R.id.home11, R.drawable.todo, "待办事项"))
        }

        if (adapterBasicInformation == null) {
            adapterBasicInformation = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_homepage_action_button, dataActionButtons) {
                override fun convert(helper: BaseViewHolder, item: ActionButton) {
                    val btn = helper.getView<TextView>(R.id.item_project_action_button)
                    val drawable = ContextCompat.getDrawable(context, item.resID)
                    // Hides tmp_01 from position 4 onward. In this four-column grid, positions 0–3
                    // (the first row) keep it and every later row loses it.
                    helper.setGone(R.id.tmp_01, helper.layoutPosition > 3)
                    assert(drawable != null)
                    drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    btn.setCompoundDrawables(null, drawable, null, null);
                    btn.setCompoundDrawablePadding(30);
                    btn.text = item.text
                    val iQue: QBadgeView
                    // The badge view is stored in item.extData so that rebinding reuses one
                    // QBadgeView per entry instead of attaching a new one each time.
                    if (item.extData == null) {
                        item.extData = QBadgeView(context)
                        iQue = item.extData as QBadgeView
                    } else {
                        iQue = item.extData as QBadgeView
                    }
                    iQue.bindTarget(btn)
                    iQue.setExactMode(false)
                    iQue.setBadgeGravity(Gravity.END or Gravity.TOP)
                    // The badge is updated only when the cache has a to-do count, so without data
                    // the previous badge stays. Only home11 shows the count, clamped at zero: 5
                    // shows 5, and -2 shows 0. Every other tile is set to 0.
                    val num = FM_HomePage.homePageData?.message?.todoListCount
                    if (num != null) {
                        if (item.id == R.id.home11) {
                            iQue.setBadgeNumber(if (FM_HomePage.homePageData!!.message!!.todoListCount > 0) FM_HomePage.homePageData!!.message!!.todoListCount else 0)
                        } else {
                            iQue.setBadgeNumber(0)
                        }
                    }
                }
            }
            listBasicInformation.layoutManager = object : GridLayoutManager(context, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapterBasicInformation!!.setOnItemClickListener { adapter, view, position ->
                var intent: Intent? = null
                // Dispatches on the id of the tapped entry. Entries with no branch, such as home8
                // and home10, leave intent null and fall through to the warning that names the
                // entry's label.
                when (dataActionButtons[position].id) {
                    R.id.home1 //楼盘管理
                    -> {
                        // Requires cached data because the canAdd extra comes from
                        // isSelectCommunityButtonMobile. Without data the tap is silently ignored.
                        if (FM_HomePage.homePageData != null && FM_HomePage.homePageData!!.message != null) {
                            intent = Intent(context, CommunityListActivity::class.java)
                            intent.putExtra("canAdd", FM_HomePage.homePageData!!.message!!.isSelectCommunityButtonMobile)
                        } else {
                            return@setOnItemClickListener
                        }
                    }
                    R.id.home3 //工单管理
                    -> {
                        intent = Intent(context, WorkOrderActivity::class.java)
                    }
                    R.id.home9 //励志海报
                    -> {
                        intent = Intent(context, PosterTypeActivity::class.java)
                    }
                    R.id.home2 //视频设备
                    -> {
                        intent = Intent(context, DeviceListActivity::class.java)
                    }
                    R.id.home4 //案例管理
                    -> {
                        intent = Intent(context, CaseListActivity::class.java)
                    }
                    R.id.home7
                    -> {
                        intent = Intent(activity, MessageForTypeActivity::class.java)
                        intent.flags = FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("msgName", dataActionButtons[position].text)
                        intent.putExtra("msgType", 6)
                    }
                    R.id.home11 //待办事项
                    -> {
                        // Launched for a result with REQ_TODO_LIST_ACTIVITY so that
                        // onActivityResult reloads the counts and the badge when the list closes.
                        // It returns early so the shared startActivity below is not reached.
                        intent = Intent(activity, ToDoListActivity::class.java)
                        intent.flags = FLAG_ACTIVITY_CLEAR_TOP
                        startActivityForResult(intent, REQ_TODO_LIST_ACTIVITY)
                        return@setOnItemClickListener
                    }
                }
                if (intent != null) {
                    intent.flags = FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } else {
                    showWarning("${dataActionButtons[position].text} 功能开发中...")
                }

            }
            listBasicInformation.adapter = adapterBasicInformation

        } else {
            adapterBasicInformation!!.replaceData(dataActionButtons)
        }
    }

    /**
     * Holds the six marketing tiles. For these entries extData holds a description string, which
     * convert shows through toString.
     */
    private val dataMkt: MutableList<ActionButton> = mutableListOf()
    /**
     * Builds a three-column, two-row marketing grid. Clicks map by position, not by id, so
     * reordering dataMkt changes which activity opens.
     */
    private fun 营销() {
        if (isEmpty(dataMkt)) {
            dataMkt.add(ActionButton(R.id.item1, R.drawable.home_page_site_promotion, "工地推广", "精准营销插件"))
            dataMkt.add(ActionButton(R.id.item2, R.drawable.home_page_case_promotion, "案例推广", "引流拓客神器"))
            dataMkt.add(ActionButton(R.id.item3, R.drawable.home_page_soft_promotion, "软文推广", "打造自媒体矩阵"))
            dataMkt.add(ActionButton(R.id.item4, R.drawable.home_page_activities_promotion, "优惠活动推广", "诱饵营销 精准引流"))
            dataMkt.add(ActionButton(R.id.item5, R.drawable.home_page_code_promotion, "二维码推广", "万能的营销载体"))
            dataMkt.add(ActionButton(R.id.item6, R.drawable.home_page_sms_promotion, "短信推广", "第5媒体精准直达"))
        }
        if (shareAdapter == null) {
            shareAdapter = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_home_share, dataMkt) {
                override fun convert(helper: BaseViewHolder, item: ActionButton) {
                    helper.setText(R.id.itemTitle, item.text)
                            .setText(R.id.itemDesc, item.extData.toString())
                            .setBackgroundRes(R.id.itemImage, item.resID)
                }
            }
            shareList.layoutManager = object : GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            shareAdapter!!.setOnItemClickListener { adapter, view, position ->
                var intent: Intent? = null
                when (position) {
                    0 //工地推广
                    -> {
                        intent = Intent(context, ProjectShareActivity::class.java)
                    }
                    1 //案例推广
                    -> {
                        intent = Intent(context, CaseShareActivity::class.java)
                    }
                    2 //软文推广
                    -> {
                        intent = Intent(context, ContentShareActivity::class.java)
                    }
                    3 //活动推广
                    -> {
                        intent = Intent(context, ActShareActivity::class.java)
                    }
                    // Position 4 opens the company card share. Position 5, the last tile, has no
                    // branch and shows the funNoOpen warning.
                    4 //名片推广
                    -> {
                        intent = Intent(context, CompanyCardShareActivity::class.java)
                    }
                }
                if (null != intent) {
                    intent.flags = FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } else {
                    showWarning(getString(R.string.funNoOpen))
                }
            }
            shareList.adapter = shareAdapter
        } else {
            shareAdapter!!.replaceData(dataMkt)
        }
    }

    /**
     * Adapter for the marketing grid, created on the first 营销 call.
     */
    private var shareAdapter: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    /**
     * Results with REQ_ORDER or REQ_TODO_LIST_ACTIVITY clear the cache and reload whatever the
     * result code is, so even a cancelled to-do screen triggers a refetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (REQ_ORDER == requestCode || requestCode == REQ_TODO_LIST_ACTIVITY) {
            resetData()
            loadData()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets the receiver for counter and project taps. If it is never called, those taps are
     * no-ops.
     */
    fun setHomePageClickEvent(homePageClickEvent: HomePageEvent) {
        this.homePageClickEvent = homePageClickEvent
    }

    override fun onDestroyView() {
        // Detaches rootView from its parent before the base teardown, since Android will not add a
        // view that still has a parent to another ViewGroup.
        val parent = rootView.parent as ViewGroup
        parent.removeView(rootView)
        super.onDestroyView()
    }

    override fun onResume() {
        // The flag is cleared before reloading, so each time it is set causes only one forced
        // fetch.
        if (needRefresh) {
            needRefresh = false
            resetData()
            loadData()
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Clearing the list makes loadActionButton rebuild it on the next creation. Pending NoHttp
        // requests are cancelled as well.
        dataActionButtons.clear()
        NoHttpUtils.getInstance().cancelAll()
        super.onDestroy()
    }

    /**
     * Sets dark status-bar text and dark navigation icons with a 0.2 fallback alpha, and colours
     * the navigation bar with bgColor.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .navigationBarColor(R.color.bgColor)
                .init()
    }

    companion object {
        /**
         * Request codes checked in onActivityResult. A result with either code makes the fragment
         * reload its data.
         */
        const val REQ_ORDER = 0x302
        const val REQ_TODO_LIST_ACTIVITY = 0x2537
    }


}
