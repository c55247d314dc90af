/*
 * Shows the signed-in user's list of reviews in three tabs, filtered by a status sent to the
 * server, with pull-to-refresh and paged load-more. A tab change, a refresh or a returning detail
 * screen resets the shared paging state (reviewList, pageIndex, isLoadMore) and then calls
 * getReview. The response appends to reviewList, setAdapter hands that list to the RecyclerView
 * adapter, and endRefresh closes the refresh or load-more gesture and picks the content, empty or
 * error view. A thin line under the tabs is sized to the tab text and slid between tabs with a
 * translate animation.
 */
package com.dalvilia.izzb.personal.applyAndReview

import air.svran.layout.StatusLayout
import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.personal.Bean.MyReviewList.MessageBean
import com.dalvilia.izzb.personal.Bean.MyReviewList.MessageBean.DataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

/**
 * Registered as the tab group's listener in initView, so onCheckedChanged runs for every tab
 * switch.
 */
class MyReviewListActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Created on the first response reaching setAdapter; later responses only swap its data with
     * ReplaceAll.
     */
    private var adapter: CommonAdapter<DataBean>? = null
    /**
     * Index of the tab the indicator line currently sits under; lineSlide animates from here to
     * the new tab.
     */
    private var current_index = 0 //当前页卡编号
    /**
     * Half of one tab's width in pixels, set once in initLine and doubled in lineSlide to get the
     * per-tab step.
     */
    private var offset = 0 //偏移量
    /**
     * Sent as the status parameter of every request; set to 0, 1 or 2 by the matching tab.
     */
    private var status = 0

    /**
     * When true, the progress dialog ipd is handed to the callback so it shows during the request;
     * only tab changes set it true.
     */
    private var loadingShow = true

    /**
     * Accumulates every page loaded since the last resetData, which swaps in a new empty list.
     */
    private var reviewList = ArrayList<DataBean>()
    private var shownList: List<DataBean> = reviewList   //列表当前展示的数据
    /**
     * Number of tabs, used to split the screen width for the indicator line.
     */
    private val TAB_COUNT = 3
    /**
     * Request code for the detail screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    val REQ_DETAILS = 0x102
    /**
     * initView wires the tab listener and refresh callbacks before the first request, which loads
     * page 1 of status 0 with the dialog shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list)
        initView()
        getReview()
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.myReview_notReview -> {
                status = 0
                pageIndex = 1
                val myReview_notReview = findViewById<RadioButton>(R.id.myReview_notReview)
                lineSlide(0, myReview_notReview)
            }
            R.id.myReview_isReview -> {
                status = 1
                pageIndex = 1
                val myReview_isReview = findViewById<RadioButton>(R.id.myReview_isReview)
                lineSlide(1, myReview_isReview)
            }
            R.id.myReview_AuditRejection -> {
                status = 2
                pageIndex = 1
                val myReview_AuditRejection = findViewById<RadioButton>(R.id.myReview_AuditRejection)
                lineSlide(2, myReview_AuditRejection)
            }
        }
        // Drops the rows of the previous tab and shows the dialog for the first page of the new
        // status.
        resetData(true)
        getReview()
    }

    private fun getReview() {
        // Load-more asks for one page past pageIndex: with pageIndex 1 it requests 2, then
        // endRefresh raises pageIndex to 2, so the next load-more requests 3.
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getMyReviewList")
                .paramsObj("status", status)
                .paramsObj("pageIndex", if (isLoadMore) pageIndex + 1 else pageIndex)
                .execute(object : ProgressDialogCallBack<MessageBean?>(if (loadingShow) ipd else null) {
                    override fun onSuccess(result: MessageBean?) {
                        if (result != null) {
                            val dataBeans = result.getData()
                            // After resetData the list is empty, so a refresh ends up holding page
                            // 1 only, while a load-more adds to the pages already shown.
                            reviewList.addAll(dataBeans)
                            val refreshLayout: SmartRefreshLayout = findViewById(R.id.myReview_refreshLayout)
                            // The third argument marks no more data once everything is loaded:
                            // with recordCount 25 and pages of 10, sizes 10, 20 and then 30 make
                            // the third page set it.
                            refreshLayout.finishLoadMore(0, true, reviewList.size >= result.getRecordCount())
                        }
                        // Runs even when the result is null, so the adapter still receives the
                        // current list.
                        setAdapter()
                        // Passes the accumulated list, so the empty view appears only when no rows
                        // are loaded at all, not when a later page comes back empty.
                        endRefresh(true, if (result == null) null else reviewList)
                    }

                    override fun onError(e: ApiException?) {
                        netError(e)
                        endRefresh(false, null)
                    }
                }))
    }

    private fun setAdapter() {
        shownList = reviewList
        if (adapter == null) {
            adapter = object : CommonAdapter<DataBean>(context, R.layout.item_my_apply, reviewList) {
                override fun convert(holder: ViewHolder?, bean: DataBean?, position: Int) {
                    val itemApply_showType: TextView = holder!!.getView(R.id.itemApply_showType)
                    val itemApply_status: TextView = holder.getView(R.id.itemApply_status)
                    ApplyUtils.setShape(bean!!.applyType, itemApply_showType)
                    holder.setText(R.id.itemApply_title, bean.remarkName + " " + ApplyUtils.getType(bean.applyType, false, bean.isIsGoToWork, bean.isIsGoOffWork))
                    holder.setText(R.id.itemApply_dayName, bean.title)
                    holder.setText(R.id.itemApply_showType, ApplyUtils.getType(bean.applyType, true, bean.isIsGoToWork, bean.isIsGoOffWork))
                    // Takes the first 10 characters of applyTime, so a shorter value throws here.
                    holder.setText(R.id.itemApply_time, bean.applyTime.substring(0, 10))
                    // Any value other than 0, 1 or 2 leaves the status text and color as the row
                    // view already had them.
                    when (bean.reviewStatus) {
                        0 -> {
                            itemApply_status.text = "待审核"
                            itemApply_status.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                        }
                        1 -> {
                            itemApply_status.text = "审核通过"
                            itemApply_status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        }
                        2 -> {
                            itemApply_status.text = "审核拒绝"
                            itemApply_status.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                        }
                    }

                }
            }
            var myReview_listView: RecyclerView = findViewById(R.id.myReview_listView)
            myReview_listView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            myReview_listView = findViewById(R.id.myReview_listView)
            myReview_listView.adapter = adapter
            adapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    val intent = Intent(context, MyApplyDetailsActivity::class.java)
                    // If the detail activity is already in the task, the activities above it are
                    // cleared before it comes to the front.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Indexes the list last handed to the adapter, so the adapter must show it in
                    // the same order.
                    intent.putExtra("applyID", shownList[position].leaveApplyID)
                    intent.putExtra("type", 1)
                    intent.putExtra("goWork", shownList[position].isIsGoToWork)
                    intent.putExtra("goOff", shownList[position].isIsGoOffWork)
                    startActivityForResult(intent, REQ_DETAILS)
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            })
        } else {
            // Hands over the list resetData may have replaced, so the adapter follows the newest
            // reviewList object.
            adapter!!.ReplaceAll(reviewList)
        }
    }

    /**
     * A detail screen that returns RESULT_OK triggers a reload of the current tab from page 1,
     * without the dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_DETAILS) {
            if (resultCode == RESULT_OK) {
                resetData(false)
                getReview()
            }
        }
    }

    /**
     * Runs after every request, success or failure; a successful load-more advances pageIndex
     * here, so the next load-more asks for the page after this one, and a failed one asks again.
     */
    private fun endRefresh(ok: Boolean, list: List<*>?) {
        // The progress dialog is hidden here for both outcomes, and the gesture that started the
        // request is the one closed.
        if (isLoadMore && ok) pageIndex++
        hideProgressDialog()
        if (isLoadMore) {
            val myReview_refreshLayout: SmartRefreshLayout = findViewById(R.id.myReview_refreshLayout)
            myReview_refreshLayout.finishLoadMore(ok)
        } else {
            val myReview_refreshLayout: SmartRefreshLayout = findViewById(R.id.myReview_refreshLayout)
            myReview_refreshLayout.finishRefresh(ok)
        }
        if (ok) {
            if (list == null || list.isEmpty()) {
                val myReview_statusLayout: StatusLayout = findViewById(R.id.myReview_statusLayout)
                myReview_statusLayout.showEmpty()
            } else {
                val myReview_statusLayout: StatusLayout = findViewById(R.id.myReview_statusLayout)
                myReview_statusLayout.showContent()
            }
        } else {
            val myReview_statusLayout: StatusLayout = findViewById(R.id.myReview_statusLayout)
            // A failed load-more keeps the rows already shown; only a failed first page or refresh
            // switches to the error view.
            if (!isLoadMore) myReview_statusLayout.showError()
            val myReview_refreshLayout: SmartRefreshLayout = findViewById(R.id.myReview_refreshLayout)
            myReview_refreshLayout.setEnableAutoLoadMore(false)
        }
        // Cleared after each response, so any request not started by the load-more listener asks
        // for pageIndex itself.
        isLoadMore = false
    }

    private fun resetData(loadingS: Boolean) {
        isLoadMore = false
        loadingShow = loadingS
        pageIndex = 1
        // A new list is assigned instead of clearing the old one, so the old list object is not
        // modified and shownList keeps pointing at it until the next setAdapter.
        reviewList = ArrayList()
    }

    /**
     * Load-more only fires when the user pulls up, since auto load-more is turned off.
     */
    private fun loadPtr() {
        var myReview_refreshLayout: SmartRefreshLayout = findViewById(R.id.myReview_refreshLayout)
        myReview_refreshLayout.setEnableAutoLoadMore(false)
        myReview_refreshLayout = findViewById(R.id.myReview_refreshLayout)
        myReview_refreshLayout.setEnableLoadMore(true)
        myReview_refreshLayout = findViewById(R.id.myReview_refreshLayout)
        myReview_refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            val layout: SmartRefreshLayout = findViewById(R.id.myReview_refreshLayout)
            // Clears a no-more-data state left by an earlier last page, so load-more works again
            // after a refresh.
            layout.setNoMoreData(false)
            resetData(false)
            getReview()
        }
        myReview_refreshLayout = findViewById(R.id.myReview_refreshLayout)
        myReview_refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            isLoadMore = true
            loadingShow = false
            getReview()
        }
    }

    private fun initView() {
        val title: TextView = findViewById(R.id.title)
        title.text = "我审批的"
        val title_left: ImageButton = findViewById(R.id.title_left)
        title_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val myReview_group: RadioGroup = findViewById(R.id.myReview_Group)
        myReview_group.setOnCheckedChangeListener(this)
        val myReview_notReview: RadioButton = findViewById(R.id.myReview_notReview)
        initLine(myReview_notReview)
        loadPtr()
    }

    /**
     * With screenW 1080, each tab is 360 px and offset is 180; a text width of 120 gives a left
     * margin of (360 - 120) / 2 = 120, centering the line under the first tab.
     */
    private fun initLine(tv: RadioButton) {
        val reText = tv.paint.measureText(tv.text.toString()) //计算该控件字体宽度
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenW = dm.widthPixels
        // Integer division truncates, so a width of 1081 still gives 1081 / 3 = 360 and offset
        // 180.
        offset = (screenW / TAB_COUNT / 2)
        val matrix = Matrix()
        matrix.postTranslate(offset.toFloat(), 0f)
        val myReview_groupLine: ImageView = findViewById(R.id.myReview_groupLine)
        myReview_groupLine.imageMatrix = matrix
        var groupLine: ImageView = findViewById(R.id.myReview_groupLine)
        val params = groupLine.layoutParams as LinearLayout.LayoutParams
        params.width = reText.toInt()
        params.height = 2
        params.setMargins((screenW / TAB_COUNT - reText.toInt()) / 2, 0, 0, 0)
        groupLine = findViewById(R.id.myReview_groupLine)
        groupLine.layoutParams = params
    }

    /**
     * Each tab step is 2 * offset, one tab width: with offset 180, moving from tab 0 to tab 2
     * animates from 0 to 720 px.
     */
    private fun lineSlide(pos: Int, tv: RadioButton) {
        val reText = tv.paint.measureText(tv.text.toString()) //计算该控件字体宽度
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenW = dm.widthPixels
        val width = 2 * offset
        val animation = TranslateAnimation((current_index * width).toFloat(), (pos * width).toFloat(), 0f, 0f)
        // Keeps the line at the animation's end position, since the view itself is not moved.
        animation.fillAfter = true
        animation.duration = 400
        val myReview_groupLine: ImageView = findViewById(R.id.myReview_groupLine)
        myReview_groupLine.startAnimation(animation) //开始动画
        current_index = pos
        var groupLine: ImageView = findViewById(R.id.myReview_groupLine)
        val params = groupLine.layoutParams as LinearLayout.LayoutParams
        params.width = reText.toInt()
        params.height = 2
        // The margin is recomputed from the new tab's text width while the animation supplies the
        // shift between tabs.
        params.setMargins((screenW / TAB_COUNT - reText.toInt()) / 2, 0, 0, 0)
        groupLine = findViewById(R.id.myReview_groupLine)
        groupLine.layoutParams = params
    }
}
