/*
 * Shows the user's own applications in a list with three tabs, filtered by review status and
 * loaded page by page from a server endpoint. A tab change, a pull-to-refresh, a load-more or a
 * RESULT_OK return from the details screen each resets or advances the paging state and then calls
 * getApply. The getApply callback appends the page to applyList, rebinds the adapter through
 * setAdapter, and settles the refresh layout and status view in endRefresh. The fields status,
 * pageIndex, isLoadMore and loadingShow are shared by these paths and must be set before getApply
 * runs. A thin line under the radio group is sized and animated to mark the selected tab.
 */
package com.dalvilia.izzb.personal.applyAndReview

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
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
import com.dalvilia.izzb.personal.Bean.MyApplyList
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.android.synthetic.main.activity_my_apply_list.*

import java.util.ArrayList

class MyApplyListActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * status:0待审核，1审核通过，2审核拒绝
     */
    private var status = 0
    /**
     * Decides whether getApply hands ipd to the progress callback. It starts true so the first
     * load passes ipd. resetData sets it from its argument and load-more turns it off, so after
     * that only tab changes pass ipd again.
     */
    private var loadingShow = true      //是否显示加载progress
    /**
     * Holds every page fetched for the current status. resetData assigns a new empty list instead
     * of clearing this one.
     */
    private var applyList = ArrayList<MyApplyList.MessageBean.DataBean>()
    /**
     * Refers to the list last given to the adapter, so an item click maps its position to the row
     * on screen even after resetData has replaced applyList.
     */
    private var shownList: List<MyApplyList.MessageBean.DataBean> = applyList   //列表当前展示的数据

    private var adapter: CommonAdapter<MyApplyList.MessageBean.DataBean>? = null
    /**
     * Request code for the details screen. onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    val REQ_DETAILS = 258
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before getApply so the tab and refresh listeners exist before the first
        // request for status 0.
        setContentView(R.layout.activity_my_apply_list)
        initView()
        getApply()
    }
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Each tab sets its status and slides the line under it. The shared tail then reloads page
        // 1 into an empty list and passes the dialog to the callback again.
        when (checkedId) {
            R.id.myApply_notReview -> {
                status = 0                    //状态：待审核
                pageIndex = 1
                lineSlide(0, myApply_notReview)
            }
            R.id.myApply_isReview -> {
                status = 1                    //状态: 审核通过
                pageIndex = 1
                lineSlide(1, myApply_isReview)
            }
            R.id.myApply_AuditRejection -> {  //状态：审核拒绝
                status = 2
                pageIndex = 1
                lineSlide(2, myApply_AuditRejection)
            }
        }
        resetData(true)
        getApply()      //布局数据
    }
    /**
     * 获取
     */
    private fun getApply() {
        // Sends pageIndex + 1 while loading more and pageIndex otherwise. pageIndex holds the last
        // page received: after page 1, a load-more asks for 2 and endRefresh then stores 2.
        val httpHZ = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getMyApplyList")
                .paramsObj("status", status)
                .paramsObj("pageIndex", if (isLoadMore) pageIndex + 1 else pageIndex)
        // The request handle returned by execute goes to needCancel. The callback gets ipd only
        // while loadingShow is true.
        needCancel(httpHZ.execute(object : ProgressDialogCallBack<MyApplyList.MessageBean>(if (loadingShow) ipd else null) {
            override fun onSuccess(messageBean: MyApplyList.MessageBean?) {
                if (messageBean != null) {
                    val data = messageBean.data
                    // Rows are appended, and the next call flags no more data once the rows
                    // collected reach recordCount, for example 20 of 20.
                    applyList.addAll(data)//add content data
                    //加载更多后设置状态
                    myApply_refreshLayout.finishLoadMore(0, true, applyList.size >= messageBean.recordCount)
                }
                //set list data adapter
                setAdapter()
                // A null body is passed on as a null list, which endRefresh shows as the empty
                // state.
                endRefresh(true, messageBean?.let { applyList })
            }
            override fun onError(e: ApiException) {
                netError(e)
                // Nothing is added on failure, and endRefresh leaves pageIndex as it is, so the
                // next load-more asks for the same page.
                endRefresh(false, null)
            }
        }))
    }

    /**
     * 设置列表
     */
    private fun setAdapter() {
        // shownList is synced first so clicks read the list the adapter is about to show. The
        // adapter and its click listener are built once; later calls pass the current applyList
        // through ReplaceAll.
        shownList = applyList
        if (adapter == null) {
            adapter = object : CommonAdapter<MyApplyList.MessageBean.DataBean>(context, R.layout.item_my_apply, applyList) {
                override fun convert(holder: ViewHolder?, bean: MyApplyList.MessageBean.DataBean?, position: Int) {
                    val showType = holder!!.getView(R.id.itemApply_showType) as TextView
                    val status = holder.getView(R.id.itemApply_status) as TextView
                    ApplyUtils.setShape(bean!!.applyType, showType)     //设置每条item样式,圆角颜色（参数：请假类型、TV）
                    //绑定数据
                    holder.setText(R.id.itemApply_title, bean.remarkName + " " + ApplyUtils.getType(bean.applyType, false,bean.isIsGoToWork,bean.isIsGoOffWork))
                    holder.setText(R.id.itemApply_dayName, bean.title)
                    holder.setText(R.id.itemApply_showType, ApplyUtils.getType(bean.applyType, true,bean.isIsGoToWork,bean.isIsGoOffWork))//图标显示
                    // applyTime must have at least ten characters here, or substring throws.
                    val s = bean.applyTime.substring(0, 10)//time
                    holder.setText(R.id.itemApply_time, s)
                    // A reviewStatus of 0, 1 or 2 sets both the label and its color; any other
                    // value sets neither.
                    when (bean.reviewStatus) {
                        // 状态:0=待审核 1=审核通过 2=审核拒绝
                        0 -> {
                            status.text = "待审核"
                                status.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                        }
                        1 -> {
                            status.text = "审核通过"
                                status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        }
                        2 -> {
                            status.text = "审核拒绝"
                                status.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                        }
                    }
                }
            }
            myApply_listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            myApply_listView.adapter = adapter               //add adapter
            adapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    // Opens the details screen with the row's leaveApplyID, type 0 and both work
                    // flags, and waits for a result under REQ_DETAILS.
                    val intent = Intent(context, MyApplyDetailsActivity::class.java)     //申请详情
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("applyID", shownList[position].leaveApplyID)          //假条ID
                    intent.putExtra("type", 0)
                    intent.putExtra("goWork",shownList[position].isIsGoToWork)
                    intent.putExtra("goOff",shownList[position].isIsGoOffWork)           //跳转参数
                    startActivityForResult(intent,REQ_DETAILS)
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }

            })
        } else adapter!!.ReplaceAll(applyList)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from the details screen reloads page 1 of the current tab with loadingShow
        // off.
        if (requestCode==REQ_DETAILS && resultCode== Activity.RESULT_OK){
            resetData(false)
            getApply()
        }
    }
    /**
     * 结束刷新动画（加载更多）
     * @param ok 是否执行成功
     * @param list 展示的列表，用于处理错误提示
     */
    private fun endRefresh(ok: Boolean, list: MutableList<MyApplyList.MessageBean.DataBean>?) {
        // This must run before isLoadMore is cleared at the end of this method. A failed
        // load-more keeps the page, so the next one asks for it again.
        if (isLoadMore && ok) pageIndex++
        hideProgressDialog()    //隐藏dialog
        // isLoadMore tells which gesture just ended; it is read here before it is cleared at the
        // end.
        if (isLoadMore) myApply_refreshLayout.finishLoadMore(ok)   //设置是否加载成功
        else myApply_refreshLayout.finishRefresh(ok)
        // On success, the list decides between the empty and content views. On failure, the error
        // view appears only for a first-page load, so a failed load-more keeps the rows already
        // shown; auto load-more is turned off.
        if (ok) {
            if (list == null || list.isEmpty())
                myApply_statusLayout.showEmpty()
            else
                myApply_statusLayout.showContent()
        } else {
            if (!isLoadMore) myApply_statusLayout.showError()
            myApply_refreshLayout.setEnableAutoLoadMore(false)
        }
        isLoadMore = false
    }
    /**
     * 重置加载相关数据
     * @param loadingS 是否设置加载动画
     */
    private fun resetData(loadingS: Boolean) {
        // Clears the paging state so the next getApply requests page 1 as a fresh load.
        isLoadMore = false
        loadingShow = loadingS
        pageIndex = 1
        // A new list is assigned rather than cleared. setAdapter hands the current list to the
        // existing adapter through ReplaceAll, and the item click reads the list last shown.
        applyList = ArrayList()
    }
    /**
     * 加载刷新
     */
    private fun loadPtr() {
        myApply_refreshLayout.setEnableAutoLoadMore(false)     //是否启用列表惯性滑动到底部时自动加载更多
        myApply_refreshLayout.setEnableLoadMore(true)          //是否启用上拉加载功能
        myApply_refreshLayout.setOnRefreshListener { //添加头部刷新功能
            // Clears the no-more-data flag left by an earlier last page, then reloads page 1 of
            // the current status with loadingShow off.
            myApply_refreshLayout.setNoMoreData(false)        //恢复没有更多数据的原始状态
            resetData(false)
            getApply()
        }
        myApply_refreshLayout.setOnLoadMoreListener { //添加底部加载功能
            // applyList and pageIndex are kept, so getApply appends the next page.
            isLoadMore = true
            loadingShow = false
            getApply()
        }
    }
    /**
     * 初始化UI
     */
    private fun initView() {
        findViewById<TextView>(R.id.title).text = "我申请的"
        findViewById<ImageButton>(R.id.title_left).setOnClickListener {
            finish()
        }

        myApply_Group.setOnCheckedChangeListener(this)
        // Places the line under the first tab, matching the initial status 0.
        initLine(myApply_notReview)
        loadPtr()
    }
    /**
     * 初始化状态
     */
    private var offset = 0                                       //动画图片偏移量
    /**
     * The line's current tab, which lineSlide animates away from. offset above holds half of one
     * tab's width.
     */
    private var current_index = 0                                //当前页卡编号
    /**
     * Number of equal parts the screen width is split into, one per tab.
     */
    private val TAB_COUNT=3
    private fun initLine(tv: RadioButton) {
        val textWidth = tv.paint.measureText(tv.text.toString())   //字体宽度
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenW = dm.widthPixels
        //设置横线初始宽度
        val barCursor = myApply_groupLine

        //设置初始位置
        offset = screenW / TAB_COUNT / 2
        // offset is half of one tab's width, for example 1080 / 3 / 2 = 180. The matrix shifts the
        // cursor's image content by that amount.
        val matrix = Matrix()
        matrix.postTranslate(offset.toFloat(), 0f)
        barCursor.imageMatrix = matrix
        val lp = barCursor.layoutParams
        val linearParams =
            lp as LinearLayout.LayoutParams
        // The line takes the width of the tab's text and a height of 2 px. The left margin centers
        // it in the first tab: text of 120 px in a 360 px tab gives (360 − 120) / 2 = 120.
        linearParams.width = textWidth.toInt()
        linearParams.height = 2
        linearParams.setMargins((screenW / TAB_COUNT - textWidth.toInt()) / 2, 0, 0, 0)
        barCursor.layoutParams = linearParams        //设置横线宽度和位置
    }

    /**
     * 滑动barline到指定item
     * @param pos item位置
     */
    private fun lineSlide(pos: Int, tv: RadioButton) {
        val textWidth = tv.paint.measureText(tv.text.toString())               //字体宽度

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenW = dm.widthPixels
        // one rebuilds a whole tab width from offset, 360 on a 1080 px screen. The line then moves
        // from one × current_index to one × pos, for example from 0 to 720 for the third tab.
        val one = offset * 2 // 页卡1 -> 页卡2 偏移量
        val animation =
            TranslateAnimation((one * current_index).toFloat(), (one * pos).toFloat(), 0f, 0f)
        // fillAfter keeps the line at its end position after the 400 ms animation, because the
        // margin set below still places it in the first tab.
        animation.fillAfter = true
        animation.duration = 400
        myApply_groupLine.startAnimation(animation)
        current_index = pos

        val barCursor = myApply_groupLine
        val lp = barCursor.layoutParams
        val linearParams =
            lp as LinearLayout.LayoutParams
        // Width and margin are recomputed from the new tab's text. The sideways shift comes only
        // from the animation.
        linearParams.width = textWidth.toInt()
        linearParams.height = 2
        linearParams.setMargins((screenW / TAB_COUNT - textWidth.toInt()) / 2, 0, 0, 0)



        barCursor.layoutParams = linearParams        //设置横线宽度和位置
    }
}
