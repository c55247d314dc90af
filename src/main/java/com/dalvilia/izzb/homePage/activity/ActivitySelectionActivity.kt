/*
 * Lets the user pick a share activity from a paged, pull-to-refresh list and returns the choice to
 * the calling screen. onCreate sets the title, configures the refresh layout and loads the first
 * page. loadActivityData fetches a page, setActivitylistData resets or extends listActivity
 * according to isLoadMore and moves pageIndex, and showActivityAdapter builds the adapter once and
 * refreshes it afterwards. Tapping a row returns a copy of that item under DATA_BEAN and finishes.
 */
package com.dalvilia.izzb.homePage.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.homePage.activity.bean.ActivitySelectionBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.views.CenterRoundTransform
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_selection.*

class ActivitySelectionActivity : BaseActivity(), View.OnClickListener {

    // Built once around listActivity; later pages only call replaceData on it.
    private var adapterActivity: BaseQuickAdapter<ActivitySelectionBean.DataBean, BaseViewHolder>? = null
    // Backing list shared by the adapter, the item click handler and the divider check.
    private var listActivity = ArrayList<ActivitySelectionBean.DataBean>()

    private fun loadActivityData(index: Int) {
        with(
            EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("pageIndex", if (isLoadMore) 1 + index else 1)
                .paramsObj("action", "getShareDiscountNoticePageList")
        ) {
            execute(object : SimpleCallBack<ActivitySelectionBean>() {
                override fun onSuccess(bean: ActivitySelectionBean?) {
                    bean?.let {
                        setActivitylistData(it)
                        // Passes the updated list and the server's recordCount to endRefresh; a
                        // null bean skips both this and the endRefresh call.
                        endRefresh(true, listActivity, it.recordCount, activityRefresh, null, 1)
                    }
                }

                override fun onError(e: ApiException) {
                    netError(e)
                    // On failure the list is left unchanged and endRefresh is told the load did
                    // not succeed.
                    endRefresh(false, listActivity, activityRefresh, null, 0)
                }
            })
        }

    }

    // pageIndex records the last page merged: a refresh resets it to 1 and clears the list, and
    // each successful load-more adds 1, so the next request goes one page further. Null data adds
    // nothing, but the adapter is still refreshed.
    private fun setActivitylistData(bean: ActivitySelectionBean) {
        if (!isLoadMore) {
            pageIndex = 1
            listActivity.clear()
        } else {
            pageIndex++
        }
        bean.data?.let { listActivity.addAll(it) }
        showActivityAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection)
        initView()
        loadPtr()
        // The index argument only matters when isLoadMore is set; otherwise page 1 is requested.
        loadActivityData(pageIndex)
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "选择活动"
        findViewById<ImageButton>(com.hyphenate.easeui.R.id.title_left).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> finish()
        }
    }

    private fun loadPtr() {
        // With auto load-more off, the next page is fetched only when the user pulls up.
        activityRefresh.setEnableAutoLoadMore(false)
        activityRefresh.setEnableLoadMore(true)
        activityRefresh.setOnRefreshListener {
            isLoadMore = false
            loadActivityData(pageIndex)
        }
        activityRefresh!!.setOnLoadMoreListener {
            isLoadMore = true
            loadActivityData(pageIndex)
        }
    }

    private fun showActivityAdapter() {
        if (adapterActivity == null) {
            adapterActivity = object : BaseQuickAdapter<ActivitySelectionBean.DataBean, BaseViewHolder>(R.layout.item_activity, listActivity) {
                override fun convert(helper: BaseViewHolder, item: ActivitySelectionBean.DataBean?) {
                    if (item == null) return
                    // Hides the divider on the last row; with 5 items, only position 4 has no
                    // line.
                    helper.setVisible(R.id.activityLine, helper.layoutPosition != listActivity.size - 1)
                    helper
                        .setText(R.id.activityTitle, item.title)
                        .setText(R.id.activityShare, "分享:" + item.shareCount)
                        .setText(R.id.activityBrowse, "浏览:" + item.sharePVCount)
                    // The cover image uses a rounded transform with value 5 and falls back to the
                    // default placeholder drawable.
                    helper.getView<ImageView>(R.id.activityIv).imageUrl(activity,
                        item.coverPath, GlideUtils.defOpts(CenterRoundTransform(activity, 5), R.drawable.no_image_default)
                    )
                }
            }
            adapterActivity!!.setOnItemClickListener { adapter, view, position ->
                val intentBean = ActivitySelectionBean.DataBean()
                val intent = Intent()
                val dataBean = listActivity[position]
                intentBean.title = dataBean.title
                intentBean.shareCount = dataBean.shareCount
                intentBean.sharePVCount = dataBean.sharePVCount
                intentBean.coverPath = dataBean.coverPath
                intentBean.noticeID = dataBean.noticeID
                intent.putExtra(DATA_BEAN, intentBean)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Shown by the adapter while listActivity is empty.
            adapterActivity!!.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_null_activity, null, false))

            activityRv.layoutManager = LinearLayoutManager(activity)
            activityRv.adapter = adapterActivity
        } else {
            adapterActivity?.replaceData(listActivity)
        }
    }

    companion object {
        /**
         * The caller reads the chosen DataBean from the result intent under this key.
         */
        const val DATA_BEAN = "beanAa"
    }
}
