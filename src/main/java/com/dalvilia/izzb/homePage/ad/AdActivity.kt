/*
 * Shows a pageable list of share content fetched from the server and hands the item the user taps
 * back to the calling activity as its result. onCreate sets the layout, wires the back button and
 * the pull-to-refresh listeners, then requests the first page. Each successful response goes to
 * setAdListData, which resets or extends listAd depending on the isLoadMore flag set by whichever
 * listener fired. It then builds the adapter on the first call and only refreshes it afterwards.
 */
package com.dalvilia.izzb.homePage.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.homePage.ad.bean.AdBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.views.CenterRoundTransform
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

class AdActivity : BaseActivity(), View.OnClickListener {


    /**
     * The single backing list shared by the adapter, the endRefresh calls and the click handler,
     * so click positions index straight into it.
     */
    private var listAd = arrayListOf<AdBean.DataBean>()
    private var adapterAd: BaseQuickAdapter<AdBean.DataBean, BaseViewHolder>? = null


    private fun loadAdList(index: Int) {
        // A refresh always requests the first page; loading more requests the next one
        val child = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("pageIndex", if (isLoadMore) index + 1 else 1)
            .paramsObj("action", "getShareMContentPageList")
        child.execute<AdBean>(
            object : SimpleCallBack<AdBean>() {
                // The list is updated before endRefresh runs, so endRefresh sees the new items
                // along with the server's total record count.
                override fun onSuccess(bean: AdBean?) {
                    if (bean != null) {
                        setAdListData(bean)
                        endRefresh(true, listAd, bean.recordCount, findViewById(R.id.adRefresh), null, 1)
                    }

                }

                // On failure listAd is left as it was, and endRefresh gets no record count.
                override fun onError(e: ApiException?) {
                    netError(e)
                    endRefresh(false, listAd, findViewById(R.id.adRefresh), null, 0)
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        initView()
        loadPtr()
        loadAdList(pageIndex)

    }

    /**
     * pageIndex only moves on success, so a failed load-more asks for the same page again; e.g. at
     * pageIndex 3 a load-more requests page 4, and success sets pageIndex to 4.
     */
    private fun setAdListData(bean: AdBean) {
        if (!isLoadMore) {
            pageIndex = 1
            listAd.clear()
        } else {
            pageIndex++
        }
        // A null data field adds nothing, but the adapter is still refreshed.
        listAd.addAll(bean.data.orEmpty())
        showActivityAdapter()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "选择软文"
        findViewById<ImageButton>(com.hyphenate.easeui.R.id.title_left).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> finish()
        }
    }

    private fun loadPtr() {
        // Load-more runs only when the user pulls up, not automatically on reaching the end.
        findViewById<SmartRefreshLayout>(R.id.adRefresh).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.adRefresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.adRefresh).setOnRefreshListener {
            // The flag must be set before loading, because it is read both when building the
            // request and again when the response is merged.
            isLoadMore = false
            loadAdList(pageIndex)
        }
        findViewById<SmartRefreshLayout>(R.id.adRefresh).setOnLoadMoreListener {
            isLoadMore = true
            loadAdList(pageIndex)
        }

    }


    private fun showActivityAdapter() {
        if (adapterAd == null) {
            adapterAd = object : BaseQuickAdapter<AdBean.DataBean, BaseViewHolder>(
                R.layout.item_ad,
                listAd
            ) {
                // Fills the title, view and share counts, and the cover image with rounded corners
                // and a placeholder drawable.
                override fun convert(helper: BaseViewHolder, item: AdBean.DataBean?) {
                    if (item == null) return
                    helper.setText(R.id.adTitle, item.title)
                        .setText(R.id.adBrowse, "浏览: ${item.sharePVCount}")
                        .setText(R.id.adShare, "分享: ${item.shareCount}")
                    helper.getView<ImageView>(R.id.adIv).imageUrl(
                        activity,
                        item.coverPath,
                        GlideUtils.defOpts(CenterRoundTransform(activity, 5), R.drawable.no_image_default)
                    )
                }

            }
            // Return the chosen item to the caller
            adapterAd?.setOnItemClickListener { _, _, position ->
                val intent = Intent()
                // Only these five fields are copied into the new bean, so they are all the caller
                // receives under DATA_BEAN.
                val bean = AdBean.DataBean()
                bean.title = listAd[position].title
                bean.sharePVCount = listAd[position].sharePVCount
                bean.shareCount = listAd[position].shareCount
                bean.coverPath = listAd[position].coverPath
                bean.contentID = listAd[position].contentID
                intent.putExtra(DATA_BEAN, bean as Parcelable)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // The empty view appears whenever listAd has no items.
            adapterAd!!.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_null_ad, null, false))
            findViewById<RecyclerView>(R.id.adRv).layoutManager = LinearLayoutManager(activity)
            findViewById<RecyclerView>(R.id.adRv).adapter = adapterAd
        } else {
            // The adapter was built on this same list instance, so later calls pass it in again.
            adapterAd?.replaceData(listAd)
        }
    }


    companion object {
        /**
         * Extra key under which the chosen item is returned.
         */
        const val DATA_BEAN = "beanAd"
    }
}
