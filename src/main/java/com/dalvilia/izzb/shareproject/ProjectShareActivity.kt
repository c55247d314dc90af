/*
 * Shows a searchable, pageable list of project sites for promotion, filtered by four drop-down
 * menus (style, layout, budget, other), and either opens a site or hands it back to the caller.
 * onCreate binds the views, starts the first page request, wires pull-to-refresh and load-more,
 * and fetches the filter options. Every filter tap, debounced search edit or refresh goes through
 * resetData and then loadData. loadData sends the current search text, the four selected values
 * and a page number, then replaces or appends dataShareList, which showUI binds. When the isChat
 * extra is set, tapping a site returns its share data as the activity result instead of opening
 * the site page.
 */
package com.dalvilia.izzb.shareproject

import air.svran.layout.StatusLayout

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.dropDown
import com.dalvilia.izzb.OnAnim
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.customer6.bean.CustomerListPms
import com.dalvilia.izzb.homePage.site.bean.SiteFansBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity
import com.dalvilia.izzb.shareproject.bean.ProjectShare
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.ReLogin
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.views.CenterRoundTransform
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.GetRequest

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList

/**
 *  推广工地
 */
class ProjectShareActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the launching intent's isChat extra; it switches which project name is shown,
     * hides the share button and makes a row tap return a result.
     */
    private var isChat: Boolean = false
    private var statusLayout: StatusLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var listStyle: MutableList<ActionButton> = ArrayList()
    private var listApartment: MutableList<ActionButton> = ArrayList()
    private var listBudget: MutableList<ActionButton> = ArrayList()
    private var listOther: MutableList<ActionButton> = ArrayList()
    /**
     * Backing list of the single filter-menu adapter; menuAdapterList refills it from whichever
     * column was tapped, so all four columns share one RecyclerView.
     */
    private var mList: MutableList<ActionButton> = ArrayList()
    private var menuAdapter: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null

    private lateinit var title: TextView
    private lateinit var title_left: ImageButton
    private lateinit var title_right: ImageButton
    private lateinit var title_right_text: TextView
    private lateinit var inc_titleRlt: RelativeLayout
    private lateinit var searchInput: EditText
    private lateinit var projectList: RecyclerView
    private lateinit var mask: View
    private lateinit var styleRl: RelativeLayout
    private lateinit var budgetRl: RelativeLayout
    private lateinit var apartmentRl: RelativeLayout
    private lateinit var otherRl: RelativeLayout

    private lateinit var menuRl: RelativeLayout
    private lateinit var styleTv: CheckedTextView
    private lateinit var apartmentTv: CheckedTextView
    private lateinit var budgetTv: CheckedTextView
    private lateinit var otherTv: CheckedTextView
    private lateinit var menuRv: RecyclerView
    private lateinit var srClear: ImageView

    /**
     * Style and layout selections hold the chosen item's text, starting at the 不限 label; loadData
     * sends an empty string in place of that label.
     */
    private var selectedStyle:String = NONE_STRING
    private var selectedApartment:String = NONE_STRING
    /**
     * Budget and other selections hold the item's numeric key as text; -1 matches the key given to
     * their 不限 entries in setPopMenuData, and loadData sends it unchanged.
     */
    private var selectedBudget:String = "-1"
    private var selectedOther:String = "-1"


    companion object {
        /**
         * Menu flags double as the ActionButton id, so a tapped item tells itemSelected and
         * setMenuTitle which column it belongs to.
         */
        private const val MENU_FLAG_STYLE: Int = 1
        private const val MENU_FLAG_APARTMENT: Int = 2
        private const val MENU_FLAG_BUDGET: Int = 3
        private const val MENU_FLAG_OTHER: Int = 4
        private const val NONE_STRING: String = "不限"
    }

    override fun onDestroy() {
        // Drops a pending debounced search so it cannot run resetData and loadData after the
        // activity is destroyed.
        searchHandler?.removeMessages(MSG_SEARCH)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_share)
        if (intent != null) {
            isChat = intent.getBooleanExtra("isChat", false)
        }

        // Views must be bound before loadData, since resetData and showUI read searchInput and
        // projectList; the first page loads while the filter options are still being fetched.
        initView()
        loadData()
        loadPtr()
        loadMenuData()
    }

    /**
     * 加载推广菜单筛选参数
     */
    private fun loadMenuData() {
        (EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj("action", "getCustomerListParm") as GetRequest)
                .execute(object : SimpleCallBack<CustomerListPms>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                    }

                    override fun onSuccess(pms: CustomerListPms) {
                        // The four option lists stay empty until this succeeds, so a column opened
                        // earlier shows no items.
                        if (isEmpty(pms)) return
                        setPopMenuData(pms)
                    }
                })
    }

    /**
     * Rebuilds each column's options, always putting a 不限 entry built with true first: id 0 for
     * style and layout, -1 for budget and other. Budget and other keys arrive as strings and are
     * parsed with toInt, so a non-numeric key throws here.
     */
    private fun setPopMenuData(pms: CustomerListPms) {
        listStyle.clear()
        listStyle.add(ActionButton(MENU_FLAG_STYLE, 0, NONE_STRING, true))
        pms.styleData.indices.forEach {
            listStyle.add(ActionButton(MENU_FLAG_STYLE, pms.styleData[it].id,
                    pms.styleData[it].houseStyleName, false))
        }
        listApartment.clear()
        listApartment.add(ActionButton(MENU_FLAG_APARTMENT, 0, NONE_STRING, true))
        pms.houseTypeData.indices.forEach {
            listApartment.add(ActionButton(MENU_FLAG_APARTMENT, pms.houseTypeData[it].id,
                    pms.houseTypeData[it].houseStyleName, false))
        }
        listBudget.clear()
        listBudget.add(ActionButton(MENU_FLAG_BUDGET, -1, NONE_STRING, true))
        pms.budgetDicDataList.indices.forEach {
            listBudget.add(ActionButton(MENU_FLAG_BUDGET, pms.budgetDicDataList[it].key.toInt(),
                    pms.budgetDicDataList[it].value, false))
        }
        listOther.clear()
        listOther.add(ActionButton(MENU_FLAG_OTHER, -1, NONE_STRING, true))
        pms.collectionDicDataList.indices.forEach {
            listOther.add(ActionButton(MENU_FLAG_OTHER, pms.collectionDicDataList[it].key.toInt(),
                    pms.collectionDicDataList[it].value, false))
        }
    }

    /**
     * Creates the grid adapter and its click handling on first use; later calls only hand it the
     * refilled mList.
     */
    private fun setMenuAdapter() {
        if (menuAdapter == null) {
            menuAdapter =
                    object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_customer6_screen_right, mList) {
                        override fun convert(baseViewHolder: BaseViewHolder, item: ActionButton) {
                            baseViewHolder.setText(R.id.itemCustomer6ScreenRightText, item.text)
                                    .setBackgroundRes(R.id.itemCustomer6ScreenRightText, R.drawable.shape_all_gray_f2_4)
                                    .setTextColor(R.id.itemCustomer6ScreenRightText, Color.parseColor("#333333"))
                            // Highlighting compares the column's stored selection with both the
                            // item's key and its text, because style and layout store text while
                            // budget and other store the key. Example: after tapping a budget item
                            // with key 3, selectedBudget is "3" and only the item whose resID
                            // prints as 3 gets the checked background.
                            val curText = itemSelected(item.id, false, "", "")
                            // itemSelected returns null only for an id that is none of the four
                            // flags.
                            if (isEmpty(curText)) {
                                showMessage("筛选菜单项背景设置错误!")
                                return
                            }
                            if (curText == item.resID.toString() || curText == item.text) {
                                baseViewHolder.setBackgroundRes(R.id.itemCustomer6ScreenRightText, R.drawable.shape_customer6_screen_check)
                                        .setTextColor(R.id.itemCustomer6ScreenRightText, Color.parseColor("#15d1a5"))
                            }
                        }
                    }
            menuAdapter?.onItemClickListener =
                    object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // The tapped item's id is its column flag; itemSelected stores either
                            // its text or its key depending on that column.
                            var item = adapter.getItem(position) as ActionButton
                            itemSelected(
                                    item.id,
                                    true,
                                    item.resID.toString(),
                                    item.text
                            )
                            // Rebinds the grid so the highlight moves to the new item.
                            menuAdapter?.replaceData(mList)
                            setMenuTitle(item)
                            // The menu is open while an item can be tapped, so this collapses it;
                            // the list is then cleared and page 1 requested with the new filter.
                            switchFilterLayout(true)
                            resetData()
                            loadData()
                        }
                    }
            // Three options per row.
            menuRv.layoutManager = GridLayoutManager(activity, 3)
            menuRv.adapter = menuAdapter
        } else {
            menuAdapter?.replaceData(mList)
        }
    }

    /**
     * 重置筛选菜单项标题显示
     */
    private fun setMenuTitle(item: ActionButton) {
        // The 不限 entries are built with true as their last argument; when the tapped item's
        // isCheck is set the column header shows its default name, otherwise the chosen option's
        // text.
        when (item.id) {
            MENU_FLAG_STYLE -> if (item.isCheck)
                styleTv.text = "风格"
            else
                styleTv.text = item.text
            MENU_FLAG_APARTMENT -> if (item.isCheck)
                apartmentTv.text = "户型"
            else
                apartmentTv.text = item.text
            MENU_FLAG_BUDGET -> if (item.isCheck)
                budgetTv.text = "预算"
            else
                budgetTv.text = item.text
            MENU_FLAG_OTHER -> if (item.isCheck)
                otherTv.text = "其他"
            else
                otherTv.text = item.text
            else -> {
            }
        }
    }

    /**
     * With isClick true it stores the tapped value for the column named by id and returns it; with
     * isClick false it ignores the other arguments and returns that column's stored value. Unknown
     * ids return null either way.
     */
    private fun itemSelected(id: Int, isClick: Boolean, stringValue: String, text: String): String? {
        if (isClick) {
            when (id) {
                MENU_FLAG_STYLE -> {
                    selectedStyle = text
                    return text
                }
                MENU_FLAG_APARTMENT -> {
                    selectedApartment = text
                    return text
                }
                MENU_FLAG_BUDGET -> {
                    selectedBudget = stringValue
                    return stringValue
                }
                MENU_FLAG_OTHER -> {
                    selectedOther = stringValue
                    return stringValue
                }
                else -> {
                }
            }
        } else {
           return when (id) {
               MENU_FLAG_STYLE -> selectedStyle
                MENU_FLAG_APARTMENT -> selectedApartment
                MENU_FLAG_BUDGET -> selectedBudget
                MENU_FLAG_OTHER -> selectedOther
                else -> null
            }
        }
        return null
    }


    /**
     * statusLayout and refreshLayout are already bound by initView, so these lookups run only if
     * they are still null.
     */
    private fun loadPtr() {
        if (statusLayout == null)
            statusLayout = findViewById<View>(R.id.statusLayout) as StatusLayout

        if (refreshLayout == null)
            refreshLayout = findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout

        // Auto load-more is off, so the next page is fetched only on an explicit pull-up.
        refreshLayout?.setEnableAutoLoadMore(false)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh re-enables load-more and clears any no-more-data state left by the
                // previous list, then reloads from page 1.
                this@ProjectShareActivity.refreshLayout?.setEnableLoadMore(true)
                this@ProjectShareActivity.refreshLayout?.resetNoMoreData()
                isLoadMore = false
                resetData()
                loadData()
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // loadData reads this flag to request the next page and append it rather than
                // replace the list.
                isLoadMore = true
                loadData()
            }
        })
    }

    private fun endRefresh(success: Boolean, list: List<*>?) {
        if (isLoadMore) {
            this.refreshLayout?.finishLoadMore(success)
        } else {
            this.refreshLayout?.finishRefresh(success)
        }
        if (success) {
            if (list == null || list.isEmpty())
                this.statusLayout?.showEmpty()
            else
                this.statusLayout?.showContent()
        } else {
            // After a failure auto load-more stays off; only a failed first load shows the error view.
            if (!isLoadMore) this.statusLayout?.showError()
            this.refreshLayout?.setEnableAutoLoadMore(false)
        }
        isLoadMore = false
    }
    /**
     * Last parsed response; onNext reads its record count to decide whether more pages remain.
     */
    private var bean: ProjectShare? = null

    private fun loadData() {
        Logger.e("推广工地筛选参数值\n",
                "selectedStyle=" + selectedStyle +
                        "\nselectedApartment=" + selectedApartment +
                        "\nselectedBudget=" + selectedBudget +
                        "\nselectedOther=" + selectedOther
        )
        // The page number is pageIndex + 1 for load-more and 1 otherwise; pageIndex only advances
        // after a load-more page arrives with data. Example: with pageIndex 2, load-more asks for
        // page 3 and pageIndex becomes 3 on success; a refresh resets it to 1 through resetData.
        NoHttpUtils.getRxRequest("推广工地列表", ParamsUtils.getShareProjectPageList(
                searchprojectname,
                if (selectedStyle == NONE_STRING) "" else selectedStyle,
                if (selectedApartment == NONE_STRING) "" else selectedApartment,
                selectedBudget,
                selectedOther,
                if (isLoadMore) (pageIndex + 1) else 1
        )).subscribe(object : Observer<String> {
            override fun onError(e: Throwable) {
                // An expired token is detected from the error message text; the user is sent
                // through ReLogin and told to retry.
                if (e.message?.contains("TokenExpired") == true) {
                    ReLogin.reLogin(context, null)
                    showWarning("操作超时,请稍后重试")
                } else {
                    showWarning(e.message)
                }
                endRefresh(dataShareList, refreshLayout, statusLayout, 1)
            }

            override fun onNext(json: String) {
                bean = JSON.parseObject(json, ProjectShare::class.java)
                // An empty response ends the refresh or load-more without touching the current
                // list; the record count is passed along only when a message object exists.
                if (isEmpty(bean) || isEmpty(bean?.message) || isEmpty(bean?.message!!.data)) {
                    if (bean?.message == null) {
                        endRefresh(dataShareList, refreshLayout, statusLayout, 1)
                    } else {
                        endRefresh(dataShareList, bean!!.message.reocrdCount, refreshLayout, statusLayout, 1)
                    }
                    return
                }
                if (dataShareList == null)
                    dataShareList = ArrayList()
                // Load-more appends the new page; any other load replaces the list with the
                // response's own list object.
                if (isLoadMore) {
                    dataShareList.addAll(bean?.message!!.data)
                } else {
                    dataShareList = bean!!.message.data
                }
                // showUI runs after dataShareList is reassigned, because replaceData then hands
                // the adapter the new list object.
                showUI()
                if (isLoadMore) {

                    pageIndex++
                }
                // The third argument marks no more data once the loaded count reaches the record
                // count. Example: 20 of 45 records loaded keeps load-more on; at 45 it stops.
                refreshLayout!!.finishLoadMore(0, true, dataShareList.size >= bean!!.message.reocrdCount)
                endRefresh(dataShareList, bean!!.message.reocrdCount, refreshLayout, statusLayout, 1)
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}
        })
    }

    private var adapterProjectList: BaseQuickAdapter<ProjectShare.MessageBean.DataBean, BaseViewHolder>? = null

    /**
     * Builds the list adapter and its click handlers once; later calls give it the current
     * dataShareList.
     */
    private fun showUI() {
        if (adapterProjectList == null) {
            adapterProjectList = object :
                    BaseQuickAdapter<ProjectShare.MessageBean.DataBean, BaseViewHolder>(R.layout.item_site_share, dataShareList) {
                override fun convert(holder: BaseViewHolder, item: ProjectShare.MessageBean.DataBean) {
                    // addTime is split on spaces; the first part fills the date view and the
                    // second the time view.
                    val ss = item.addTime.split(" ")
                    // Counts are wrapped in font tags so Html.fromHtml renders the number in a
                    // darker color than the surrounding label.
                    val s = "分享 <font color = '#333333'>" + item.shareCount + "</font> 次"
                    val s1 = "浏览 <font color = '#333333'>" + item.sharePVCount + "</font> 次"
                    val s2 =
                            "等<font color = '#333333'>" + item.shareViewsUserCount + "</font>位粉丝"
                    // setGone shows each view only when its field is non-empty and removes it from
                    // layout otherwise.
                    holder.setGone(R.id.line1, notEmpty(item.houseType))
                            .setGone(R.id.line2, notEmpty(item.style))
                            .setGone(R.id.siteShareTagTv, notEmpty(item.nowStage))
                            .setGone(R.id.fansLl, notEmpty(item.fansBeans))

                            .setText(R.id.siteShareTitleTv, if (isChat) item.projectName else item.projectInsideName)
                            .setText(R.id.siteShareTagTv, item.nowStage)
                            .setText(R.id.siteSharePatternTv, item.houseType)
                            .setText(R.id.siteShareStyleTv, item.style)
                            .setText(R.id.siteShareSizeTv, item.area.toString() + "㎡")
                            .setText(R.id.siteShareAddressTv, item.address)
                            .setText(R.id.dateTv, ss[0])
                            .setText(R.id.timerTv, ss[1])
                            .setText(R.id.siteShareFansCounTv, Html.fromHtml(s2))
                            .setText(R.id.shareCount, Html.fromHtml(s))
                            .setText(R.id.browseCount, Html.fromHtml(s1))
                            .setVisible(R.id.itemShare, !isChat && notEmpty(item.shareUrl))
                            .addOnClickListener(R.id.itemShare)
                    (holder.getView(R.id.siteShareIv) as ImageView).imageUrl(
                            activity,
                            item.coverPath,
                            GlideUtils.defOpts(CenterRoundTransform(activity, 5), R.drawable.no_image_default)
                    )
                    // Each bound row gets its own fans adapter; listFans and fansAdapter are
                    // reassigned on every bind, so they refer to the row bound last.
                    listFans = item.fansBeans
                    fansSetAdapter(holder.getView(R.id.siteShareSharefansRv), listFans)
                }
            }
            adapterProjectList?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
                override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                    return false
                }
            })
            // Fires only for the share button registered with addOnClickListener; a row without a
            // share URL gets a warning instead of the share sheet.
            adapterProjectList?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val bean = dataShareList[position]
                    if (isEmpty(bean.shareUrl)) {
                        showWarning("没有可分享链接!")
                        return
                    }
                    ShareUtils.shareWithQrAndAll(activity, ShareUtils.convertItem(bean))
                }
            }
            adapterProjectList?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val bean = dataShareList[position]
                    // Outside chat mode a tap opens the site's detail page;
                    // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of that
                    // page in the task.
                    if (!isChat) {
                        val intent = Intent(activity, ProjectEntityActivity::class.java)
                        try {
                            intent.putExtra("projectId", bean.projectID)
                        } catch (e: Exception) {

                        }
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    } else {
                        // In chat mode the launching intent is reused as the result, carrying URL,
                        // title, cover image, style and an area/layout subtitle with result_type
                        // 2, and the activity then closes.
                        val intent = intent
                        val bundle = Bundle()
                        bundle.putString("result_url", dataShareList[position].shareUrl)
                        bundle.putString("result_title", dataShareList[position].projectName)
                        bundle.putString("result_icon", UUtils.getImageUrl(dataShareList[position].coverPath))
                        bundle.putString("result_subText2", dataShareList[position].style)
                        bundle.putString("result_subText1", dataShareList[position].area.toString() + "㎡"
                                + "/" + dataShareList[position].houseType)
                        bundle.putInt("result_type", 2)
                        intent.putExtras(bundle)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }

            projectList.layoutManager = LinearLayoutManager(context)
            projectList.adapter = adapterProjectList
        } else {
            adapterProjectList?.replaceData(dataShareList)
        }
    }

    private fun fansSetAdapter(rv: RecyclerView, lsit: MutableList<SiteFansBean>) {
        fansAdapter =
                object : BaseQuickAdapter<SiteFansBean, BaseViewHolder>(R.layout.item_site_fanse, lsit) {
                    override fun convert(holder: BaseViewHolder?, item: SiteFansBean?) {
                        if (item == null) return
                        (holder?.getView(R.id.fansIv) as ImageView).imageUrl(
                                activity,
                                item.logo,
                                GlideUtils.defOptsCrt())
                    }
                }
        // Fan avatars scroll horizontally inside the row.
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = fansAdapter
    }

    private var isLoadMore = false
    private var searchprojectname: String = ""
    private var pageIndex = 1
    private var dataShareList: MutableList<ProjectShare.MessageBean.DataBean> = ArrayList()
    private var listFans: MutableList<SiteFansBean> = ArrayList()
    private var fansAdapter: BaseQuickAdapter<SiteFansBean, BaseViewHolder>? = null

    private fun setShareItem(oks: OnekeyShare) {
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.resources, R.drawable.share_item_1),
                "小程序海报",
                View.OnClickListener {
                    showWarning("小程序海报!")
                }
        )
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.resources, R.drawable.share_item_2),
                "卡片",
                View.OnClickListener {
                    showWarning("卡片!")
                }
        )
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.resources, R.drawable.share_item_3),
                "生成海报",
                View.OnClickListener {
                    showWarning("生成海报!")
                }
        )
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.resources, R.drawable.share_item_4),
                "二维码",
                View.OnClickListener {
                    showWarning("二维码!")
                }
        )
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.resources, R.drawable.share_item_5),
                "复制链接",
                View.OnClickListener {
                    showWarning("复制链接!")
                }
        )
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.resources, R.drawable.share_item_6),
                "QQ好友",
                View.OnClickListener {
                    showWarning("QQ好友!")
                }
        )
    }

    private fun shareImg(filePath: String) {
        val f = File(filePath)
        if (!f.exists()) {
            showError("文件不存在!")
            return
        }

        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setText("小程序海报")
        oks.setImagePath(filePath)
        oks.show(context)
    }


    private fun initView() {
        // Binds every view, sets the title and search hint, routes header, filter, clear and mask
        // clicks to onClick, and installs the search watcher.
        title = findViewById(R.id.title)
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left)
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right)
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text)
        inc_titleRlt = findViewById(R.id.inc_titleRlt)
        searchInput = findViewById(R.id.searchInput)
        projectList = findViewById(R.id.projectList)
        statusLayout = findViewById(R.id.statusLayout)
        refreshLayout = findViewById(R.id.refreshLayout)
        mask = findViewById(R.id.mask)
        styleRl = findViewById(R.id.styleRl)
        budgetRl = findViewById(R.id.budgetRl)
        apartmentRl = findViewById(R.id.apartmentRl)
        otherRl = findViewById(R.id.otherRl)

        menuRl = findViewById(R.id.menuRl)
        styleTv = findViewById(R.id.styleTv)
        apartmentTv = findViewById(R.id.apartmentTv)
        budgetTv = findViewById(R.id.budgetTv)
        otherTv = findViewById(R.id.otherTv)
        menuRv = findViewById(R.id.menuRv)
        srClear = findViewById(R.id.srClear)

        title.text = "工地推广"
        searchInput.hint = "小区名称/工地名称"
        title_left.setOnClickListener(this)
        title_right.setOnClickListener(this)
        styleRl.setOnClickListener(this)
        budgetRl.setOnClickListener(this)
        apartmentRl.setOnClickListener(this)
        otherRl.setOnClickListener(this)
        srClear.setOnClickListener(this)
        mask.setOnClickListener(this)
        autoSearch()
    }

    /*自动查詢*/
    private fun autoSearch() {
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Debounce: each edit cancels the pending search and schedules a new one 500 ms
                // later, so typing several characters quickly triggers one search after the last
                // keystroke.
                searchHandler!!.removeMessages(MSG_SEARCH)
                searchHandler!!.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }


    /**
     * Shared by filter taps, refreshes and searches: captures the trimmed search text, returns to
     * page 1 and empties the shown list before the next loadData.
     */
    private fun resetData() {
        searchprojectname = searchInput.text.toString().trim()
        pageIndex = 1
        dataShareList.clear()
        adapterProjectList?.replaceData(dataShareList)
        isLoadMore = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each column fills the grid with its options, unchecks the other headers, toggles its
            // own header and opens or closes the menu to match.
            R.id.otherRl -> {
                menuAdapterList(MENU_FLAG_OTHER)
                closeOtherFilter(otherTv);otherTv.toggle();
                startAnim(otherTv.isChecked)
            }
            R.id.budgetRl -> {
                menuAdapterList(MENU_FLAG_BUDGET)
                closeOtherFilter(budgetTv);budgetTv.toggle();
                startAnim(budgetTv.isChecked)
            }
            R.id.apartmentRl -> {
                menuAdapterList(MENU_FLAG_APARTMENT)
                closeOtherFilter(apartmentTv);apartmentTv.toggle();
                startAnim(apartmentTv.isChecked)
            }
            R.id.styleRl -> {
                menuAdapterList(MENU_FLAG_STYLE)
                closeOtherFilter(styleTv);styleTv.toggle();
                startAnim(styleTv.isChecked)
            }
            R.id.mask -> {
                // Tapping the dimmed mask closes an open menu.
                if (menuIsShow())
                    switchFilterLayout(true)
            }
            R.id.srClear -> {
                searchCloseUi()
            }
            com.hyphenate.easeui.R.id.title_left -> {
                closeIfActive()
            }
            else -> {
            }
        }
    }

    /**
     * Unchecks every header other than view; passing null unchecks all four.
     */
    private fun closeOtherFilter(view: CheckedTextView?) {
        if (styleTv.isChecked && view != styleTv) {
            styleTv.toggle()
        }
        if (apartmentTv.isChecked && view != apartmentTv) {
            apartmentTv.toggle()
        }
        if (budgetTv.isChecked && view != budgetTv) {
            budgetTv.toggle()
        }
        if (otherTv.isChecked && view != otherTv) {
            otherTv.toggle()
        }
    }

    private fun startAnim(ischecked: Boolean) {
        // Only animates when the header's new checked state differs from the menu's visibility.
        // Example: with the style menu open, tapping budget unchecks style and checks budget;
        // checked true equals visible true, so the menu stays open and only its options change.
        // Tapping budget again unchecks it and the menu collapses.
        if (ischecked == menuIsShow()) {
            return
        }
        switchFilterLayout(true)
    }

    /**
     * 菜单是否展示
     */
    private fun menuIsShow(): Boolean {
        return menuRl.visibility == View.VISIBLE
    }

    /**
     * 切换筛选菜单展开状态
     */
    private fun switchFilterLayout(click: Boolean) {
        if (menuRl != null)
            // The current visibility is passed so dropDown knows the direction; the mask is shown
            // when an expand starts and hidden, with all headers unchecked, when a collapse ends.
            menuRl.dropDown(object : OnAnim {
                override fun onStart(layout: RelativeLayout, isCollapse: Boolean, isExpand: Boolean) {
                    if (!isCollapse && mask != null)
                        mask.visibility = View.VISIBLE
                }

                override fun onEnd(layout: RelativeLayout, isCollapse: Boolean, la: Boolean) {
                    //展开状态结束菜单,关闭筛选标识
                    if (isCollapse) {
                        closeOtherFilter(null)
                        mask.visibility = View.GONE
                    }
                }

            }, menuIsShow()
                    , click,
                    false
            )
    }

    /**
     * mList is refilled in place rather than replaced, because the adapter was built on this same
     * list.
     */
    private fun menuAdapterList(position: Int) {
        mList.clear()
        when (position) {
            MENU_FLAG_STYLE -> mList.addAll(listStyle)
            MENU_FLAG_APARTMENT -> mList.addAll(listApartment)
            MENU_FLAG_BUDGET -> mList.addAll(listBudget)
            MENU_FLAG_OTHER -> mList.addAll(listOther)
        }
        setMenuAdapter()
    }

    override fun onBackPressed() {
        // Back closes an open filter menu before it closes the activity.
        if (menuIsShow()) {
            switchFilterLayout(true)
            return
        }
        super.onBackPressed()
    }

    private fun searchCloseUi() {
        if (menuIsShow()) switchFilterLayout(true)

        // Clearing the text also fires the text watcher, so a search with an empty name follows
        // 500 ms later.
        searchInput.text.clear()
        srClear.visibility = View.GONE
    }


    /**
     * Handles the debounced search on the looper of the thread that created the activity;
     * returning true marks MSG_SEARCH as handled.
     */
    private var searchHandler: Handler? = Handler(Handler.Callback { msg ->
        when (msg.what) {
            MSG_SEARCH -> {
                // resetData reads the search text from the input.
                resetData()
                // The clear button is shown only while there is search text.
                if (notEmpty(searchprojectname)) {
                    srClear.visibility = View.VISIBLE
                } else {
                    srClear.visibility = View.GONE
                }
                loadData()
                return@Callback true
            }
            else -> {
                return@Callback false
            }
        }
    })

}

/**
 * Message code shared by the search watcher, the handler and onDestroy.
 */
private const val MSG_SEARCH: Int = 1063
