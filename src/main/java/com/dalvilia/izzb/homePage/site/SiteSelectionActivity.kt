/*
 * Shows a searchable, filterable, paged list of sites loaded from the server and returns the
 * tapped site to the caller as an activity result. Typing in the search box is debounced through
 * mSearchHandler, and a tap in the drop-down filter grid writes one of four selection fields. Both
 * paths call resetData and then loadSiteOrSearch, whose request carries the search text and all
 * four selections. Only the response whose sequence number matches mRequestSeq reaches
 * showSiteListData, which fills listSite and builds or refreshes adapterSite. Filter choices come
 * from a second request that fills four option lists, and a header tap copies one of them into
 * dataFilterList for the shared grid.
 */
package com.dalvilia.izzb.homePage.site

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.OnAnim
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.customer6.bean.CustomerListPms
import com.dalvilia.izzb.homePage.site.bean.SiteFansBean
import com.dalvilia.izzb.homePage.site.bean.SiteSelectionBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.views.CenterRoundTransform
import com.dalvilia.izzb.dropDown
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.logD
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_site_selection.*

class SiteSelectionActivity : BaseActivity(), View.OnClickListener {


    /*==数据集*/
    private lateinit var adapterSite: BaseQuickAdapter<SiteSelectionBean.DataBean, BaseViewHolder>

    // Rebuilt on every bind of a site row, so it holds only the adapter for the most recently
    // bound row's fans.
    private lateinit var adapterFanse: BaseQuickAdapter<SiteFansBean, BaseViewHolder>

    // One grid adapter serves all four filter categories; its backing list is dataFilterList,
    // whose contents changeFilterData swaps.
    private lateinit var adapterFilterGrid: BaseQuickAdapter<ActionButton, BaseViewHolder>

    // Backing list of adapterSite, so resetData and showSiteListData change it in place rather
    // than replacing it.
    private var listSite = arrayListOf<SiteSelectionBean.DataBean>()

    // Overwritten with each bound row's fans, and with the tapped row's fans just before they go
    // into the result intent.
    private var listFans = arrayListOf<SiteFansBean>()

    // Options for one category, filled by setPopMenuData; each list starts with a NONE_STRING
    // entry for the unset choice.
    private val dataStyle = mutableListOf<ActionButton>()

    private val dataApartment = mutableListOf<ActionButton>()

    private val dataBudget = mutableListOf<ActionButton>()

    private val dataOther = mutableListOf<ActionButton>()

    // Copy of whichever category is open; the grid adapter reads only this list.
    private val dataFilterList = mutableListOf<ActionButton>()

    /*==数据集*/

    /*==vars数据来源*/
    //搜索框内字
    private var mSearchEtSearch: String = ""

    //延时搜索
    private val mSearchHandler = Handler(Handler.Callback { msg ->
        if (msg?.what == MSG_SEARCH) {
            // The text is read when the delayed message fires, not when it was posted, so after a
            // burst of typing only the final text is searched.
            mSearchEtSearch = siteSearchEt?.text.toString().trim()
            // Clears rows and page state first so the new results start at page 1 instead of being
            // appended.
            resetData()
            loadSiteOrSearch()
            return@Callback true
        }
        return@Callback false
    })

    //请求序号，只处理最近一次请求的返回
    private var mRequestSeq = 0

    //风格
    private var mSelectedStyle: String = NONE_STRING

    //户型
    private var mSelectedApartment: String = NONE_STRING

    //预算
    private var mSelectedBudget: Int = -1

    //其他
    private var mSelectedOther: Int = -1

    /*==vars数据来源*/


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_site_selection)

        // The first request goes out before the views are wired; the list adapter is only created
        // when its first response or error arrives, in siteSetAdapter.
        loadSiteOrSearch()
        initView()
        // Creates the grid adapter over the empty placeholder list; real options are copied in
        // only when a header is tapped.
        changeFilterData(FILTER_NONE)
        loadPtr()
        autoSearch()
        // The option lists loaded here are not pushed into the grid, so the grid shows them from
        // the next header tap onward.
        loadSitePopMenu()


    }

    /**
     * 检字搜索
     */
    private fun autoSearch() {
        siteSearchEt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button follows whether the box is empty, checked on every edit.
                siteSrClose.visibility = if (isEmpty(s)) {
                    //无字时清除按钮不显示
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (s == null) {
                    return
                }
                // Each edit cancels the pending search and schedules a new one 500 ms later, so
                // typing three letters quickly sends a single request for all three.
                mSearchHandler.removeMessages(MSG_SEARCH)
                mSearchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    /**
     * 重设数据
     */
    private fun resetData() {
        // With isLoadMore false, the next request asks for page 1.
        pageIndex = 1
        isLoadMore = false
        listSite.clear()
        // Guarded because a search can fire before the first response has created the adapter.
        if (this::adapterSite.isInitialized) {
            adapterSite.notifyDataSetChanged()
        }
    }

    /**
     * 请求列表数据
     */
    private fun loadSiteOrSearch() {
        // Each call takes a new number; the callbacks compare it with mRequestSeq so that a slower
        // earlier response cannot overwrite the results of a later search or filter.
        val seq = ++mRequestSeq
        // Unset style and house type are sent as empty strings, while unset budget and collection
        // are sent as -1. Load-more asks for pageIndex + 1: with pageIndex 2 it requests page 3,
        // and pageIndex becomes 3 only after that page arrives, so a failed load-more asks for
        // page 3 again.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "getShareProjectPageList")
            .paramsObj("searchproectname", mSearchEtSearch)
            .paramsObj("style", if (mSelectedStyle == NONE_STRING) "" else mSelectedStyle)
            .paramsObj(
                "houseType",
                if (mSelectedApartment == NONE_STRING) "" else mSelectedApartment
            )
            .paramsObj("budgetType", mSelectedBudget)
            .paramsObj("collectionType", mSelectedOther)
            .paramsObj("pageIndex", if (isLoadMore) pageIndex + 1 else 1)
            .execute(object : SimpleCallBack<SiteSelectionBean>() {
                override fun onSuccess(t: SiteSelectionBean?) {
                    // Null bodies and stale responses return without ending the refresh; in the
                    // stale case a newer request is still pending.
                    if (t == null || seq != mRequestSeq) {
                        return
                    }
                    showSiteListData(t)
                    // Hands the server's record count, the filled list and siteRefresh to the
                    // base-class endRefresh.
                    endRefresh(true, listSite, t.reocrdCount, siteRefresh, null)
                }

                override fun onError(e: ApiException) {
                    if (seq != mRequestSeq) {
                        return
                    }
                    netError(e)
                    endRefresh(false, listSite, siteRefresh, null)
                    // The list adapter is built even on failure, so its empty view still appears
                    // when the very first request fails.
                    siteSetAdapter()
                }

            })
    }

    /**
     * 显示列表
     */
    private fun showSiteListData(t: SiteSelectionBean) {

        // A refresh replaces the list and goes back to page 1 only once new data arrives, so the old
        // rows stay visible while it loads. A load-more appends and advances the page.
        if (!isLoadMore) {
            listSite.clear()
            pageIndex = 1
        } else {
            pageIndex++
        }
        // Rows are added as delivered; nothing removes duplicates between pages.
        listSite.addAll(t.data)

        siteSetAdapter()
    }
    /**
     * 加载浮层标题数据
     */
    private fun loadSitePopMenu() {
        // Loaded once at startup; on a null body or an error the option lists stay empty, so the
        // grid offers no choices.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj("action", "getCustomerListParm")
            .execute(object : SimpleCallBack<CustomerListPms?>() {
                override fun onSuccess(t: CustomerListPms?) {
                    if (t == null) {
                        return
                    }
                    setPopMenuData(t)
                }

                override fun onError(e: ApiException) {
                    netError(e)
                }
            })

    }

    /**
     * 设置浮层标题数据
     */
    private fun setPopMenuData(t: CustomerListPms) {
        //风格
        dataStyle.clear()
        // Style and house type options carry the server's text, because itemSelected stores those
        // two selections as text.
        dataStyle.add(ActionButton(FILTER_STYLE, 0, NONE_STRING, true))
        for (i in t.styleData) {
            dataStyle.add(ActionButton(FILTER_STYLE, i.id, i.houseStyleName))
        }
        //户型
        dataApartment.clear()
        dataApartment.add(ActionButton(FILTER_APARTMENT, 0, NONE_STRING, true))
        for (i in t.houseTypeData) {
            dataApartment.add(ActionButton(FILTER_APARTMENT, i.id, i.houseStyleName))
        }
        //预算
        dataBudget.clear()
        // Budget and collection options carry integer keys from the server dictionaries, and their
        // unset entry uses -1, the value the selection fields start with.
        dataBudget.add(ActionButton(FILTER_BUDGET, -1, NONE_STRING, true))
        for (i in t.budgetDicDataList) {
            dataBudget.add(ActionButton(FILTER_BUDGET, i.key.toInt(), i.value))
        }
        //其他
        dataOther.clear()
        dataOther.add(ActionButton(FILTER_OTHER, -1, NONE_STRING, true))
        for (i in t.collectionDicDataList) {
            dataOther.add(ActionButton(FILTER_OTHER, i.key.toInt(), i.value))
        }
    }

    // Any other tag, including FILTER_NONE, maps to dataFilterNone, which nothing in this class
    // ever adds to.
    private fun getFilterList(filter: Int): MutableList<ActionButton> {
        return when (filter) {
            FILTER_STYLE -> dataStyle
            FILTER_APARTMENT -> dataApartment
            FILTER_BUDGET -> dataBudget
            FILTER_OTHER -> dataOther
            else -> dataFilterNone
        }
    }

    //空白占位数据
    private val dataFilterNone = mutableListOf<ActionButton>()

    // Copies the category list rather than aliasing it, so the grid's own list can be cleared and
    // refilled without touching dataStyle and the others.
    private fun changeFilterData(whichFilter: Int) {
        dataFilterList.clear()
        dataFilterList.addAll(getFilterList(whichFilter))

        // The adapter and its click listener are built once; later calls only replace its data.
        if (!this::adapterFilterGrid.isInitialized) {
            adapterFilterGrid =
                object : BaseQuickAdapter<ActionButton, BaseViewHolder>(
                    R.layout.item_customer6_screen_right, dataFilterList
                ) {
                    override fun convert(helper: BaseViewHolder?, item: ActionButton?) {
                        item ?: return
                        helper?.getView<TextView>(R.id.itemCustomer6ScreenRightText)?.apply {
                            text = item.text
                            setTextColor(ContextCompat.getColor(context, R.color.color333))
                            setBackgroundResource(R.drawable.shape_all_gray_f2_4)
                            val select = itemSelected(item.id)
                            // Style and house type selections are held as text, and budget and
                            // collection selections as Int, so only one side of this test can
                            // match for a given category. While mSelectedStyle is still
                            // NONE_STRING, the NONE_STRING entry is the one highlighted.
                            if (select == item.resID || select == item.text) {
                                setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                                setBackgroundResource(R.drawable.shape_customer6_screen_check)
                            }
                        }
                    }
                }
            // Three options per row.
            listFilterGrid.layoutManager = GridLayoutManager(context, 3)
            listFilterGrid.adapter = adapterFilterGrid
            adapterFilterGrid.setOnItemClickListener { _, _, position ->
                val item = adapterFilterGrid.getItem(position)
                // item.id is used as the filter tag, and resID and text as the chosen value; the
                // id > 0 check rejects items without a positive tag.
                if (item != null && item.id > 0) {
                    itemSelected(item.id, true, item.resID, item.text)
                    // Rebinds the grid so the highlight moves to the new choice.
                    adapterFilterGrid.replaceData(dataFilterList)
                    updateFilterLayoutText(item)
                    // The close ends in switchFilterLayout's onEnd callback, which unchecks every
                    // header.
                    switchFilterLayout()
                    // Each filter change restarts from page 1, keeping the current search text.
                    resetData()
                    loadSiteOrSearch()
                } else {
                    "筛选项点击数据有误!".logD()
                }
            }
        } else {
            adapterFilterGrid.replaceData(dataFilterList)
        }
    }

    /**
     * 获取选中项/设置选中项
     */
    private fun itemSelected(
        filter: Int,
        set: Boolean = false,
        id: Int = -2,
        text: String = NONE_STRING
    ): Any {
        if (set) {
            // -2 is the default meaning no id was given; such a set call changes nothing and
            // returns -2.
            if (id == -2) {
                "设置数据id参数或者text没有填写".logD()
                return -2;
            }
            when (filter) {
                FILTER_STYLE -> mSelectedStyle = text
                FILTER_APARTMENT -> mSelectedApartment = text
                FILTER_BUDGET -> mSelectedBudget = id
                FILTER_OTHER -> mSelectedOther = id
            }
        }
        // Returns the current value after any write, so one call serves as both setter and getter;
        // an unknown filter yields -2.
        return when (filter) {
            FILTER_STYLE -> mSelectedStyle
            FILTER_APARTMENT -> mSelectedApartment
            FILTER_BUDGET -> mSelectedBudget
            FILTER_OTHER -> mSelectedOther
            else -> -2
        }
    }

    /**
     * 关闭浮层后更改标题数据
     */
    private fun updateFilterLayoutText(item: ActionButton) {
        // An isCheck item puts the category title back on its header; any other item shows its own
        // text there.
        when (item.id) {
            FILTER_STYLE -> siteStyleTv?.text = if (item.isCheck) "风格" else item.text
            FILTER_APARTMENT -> siteApartmentTv?.text = if (item.isCheck) "户型" else item.text
            FILTER_BUDGET -> siteBudgetTv?.text = if (item.isCheck) "预算" else item.text
            FILTER_OTHER -> siteOtherTv?.text = if (item.isCheck) "其他" else item.text
        }
    }

    /**
     * 关闭其他浮层
     */
    private fun closeOtherFilter(view: CheckedTextView?) {
        // Passing null unchecks all four headers, which is what the panel's close callback does.
        if (siteStyleTv?.isChecked == true && view != siteStyleTv) {
            siteStyleTv?.toggle()
        }
        if (siteApartmentTv?.isChecked == true && view != siteApartmentTv) {
            siteApartmentTv?.toggle()
        }
        if (siteBudgetTv?.isChecked == true && view != siteBudgetTv) {
            siteBudgetTv?.toggle()
        }
        if (siteOtherTv?.isChecked == true && view != siteOtherTv) {
            siteOtherTv?.toggle()
        }
    }


    private fun initView() {
        findViewById<TextView>(R.id.title).text = "选择工地"
        findViewById<ImageButton>(com.hyphenate.easeui.R.id.title_left).setOnClickListener(this)
        siteStyleRl.setOnClickListener(this)
        siteApartmentRl.setOnClickListener(this)
        siteBudgetRl.setOnClickListener(this)
        siteOtherRl.setOnClickListener(this)
        siteSrClose.setOnClickListener(this)
        siteSearchEt.setOnClickListener(this)
        // A tap on the shade behind the open panel closes it, as handled in onClick.
        shadowLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.shadowLayout -> if (isFilterOpen()) {
                //关闭浮层
                switchFilterLayout()
            }

            com.hyphenate.easeui.R.id.title_left -> {
                closeIfActive()
            }
            //筛选
            R.id.siteStyleRl -> {
                //风格
                changeFilterData(FILTER_STYLE)
                // Order matters: the grid content changes first, then the other headers are
                // unchecked, then this header toggles and checkFilterStatus opens or closes the
                // panel to match. With Style open, tapping Apartment keeps the panel open with new
                // options; tapping Apartment again unchecks it and closes the panel.
                closeOtherFilter(siteStyleTv)
                siteStyleTv.toggle()
                checkFilterStatus(siteStyleTv?.isChecked == true)

            }
            R.id.siteApartmentRl -> {
                //户型
                changeFilterData(FILTER_APARTMENT)
                // Same sequence as the style header.
                closeOtherFilter(siteApartmentTv)
                siteApartmentTv.toggle()
                checkFilterStatus(siteApartmentTv?.isChecked == true)

            }
            R.id.siteBudgetRl -> {
                //预算
                changeFilterData(FILTER_BUDGET)
                closeOtherFilter(siteBudgetTv)
                siteBudgetTv.toggle()
                checkFilterStatus(siteBudgetTv?.isChecked == true)

            }
            R.id.siteOtherRl -> {
                //其他
                changeFilterData(FILTER_OTHER)
                closeOtherFilter(siteOtherTv)
                siteOtherTv.toggle()
                checkFilterStatus(siteOtherTv?.isChecked == true)

            }

            R.id.siteSrClose -> {
                //搜索框关闭
                searchCloseUi()

            }

            R.id.siteSearchEt -> {
                //搜索框
                if (isFilterOpen()) {
                    //关闭浮层
                    switchFilterLayout()
                }
            }
        }
    }

    private fun isFilterOpen(): Boolean {
        // The panel's visibility is its only open-or-closed state; no separate flag is kept.
        return listFilterGridLayout?.visibility == View.VISIBLE
    }

    private fun switchFilterLayout(needAnim: Boolean = true) {
        // dropDown receives the current open state, so each call flips the panel. Opening shows
        // the shade at the start of the animation; closing hides the shade and unchecks the
        // headers only at its end.
        listFilterGridLayout?.dropDown(object : OnAnim {
            override fun onStart(layout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {
                if (!closeAnim) {
                    shadowLayout?.visibility = View.VISIBLE
                }
            }

            override fun onEnd(layout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {
                if (closeAnim) {
                    closeOtherFilter(null)
                    shadowLayout?.visibility = View.GONE
                }
            }

        }, isFilterOpen(), needAnim)
    }

    /**
     * 浮层打开/关闭状态检查
     */
    private fun checkFilterStatus(needOpen: Boolean) {
        // Does nothing when the panel already matches, so moving from one header to another while
        // the panel is open does not close it.
        if (needOpen == isFilterOpen()) {
            return
        }
        switchFilterLayout()
    }

    /**
     * 刷新加载
     */
    private fun loadPtr() {
        //禁止自动加载
        siteRefresh.setEnableAutoLoadMore(false)
        // Auto load-more is off, so further pages load only on an explicit pull-up.
        siteRefresh.setEnableLoadMore(true)
        siteRefresh.setOnRefreshListener {
            //刷新
            siteRefresh.setEnableLoadMore(true)
            // A pull-to-refresh does not call resetData, so the old rows stay until page 1
            // replaces them in showSiteListData.
            isLoadMore = false
            loadSiteOrSearch()
        }
        siteRefresh!!.setOnLoadMoreListener {
            //加载
            isLoadMore = true
            // Clears any earlier no-more-data state before asking for the next page.
            siteRefresh.resetNoMoreData()
            loadSiteOrSearch()
        }
    }


    /**
     * 设置工地adapter
     */
    private fun siteSetAdapter() {
        // Created on the first result or error; later calls push listSite through replaceData.
        if (!this::adapterSite.isInitialized) {
            adapterSite = object : BaseQuickAdapter<SiteSelectionBean.DataBean, BaseViewHolder>(
                R.layout.item_site_selection,
                listSite
            ) {
                override fun convert(helper: BaseViewHolder?, item: SiteSelectionBean.DataBean?) {
                    item ?: return
                    // The fan count is wrapped in an HTML font tag so that only the number is
                    // drawn in the darker color.
                    val strFans = "等<font color = '#333333'>${item.shareViewsUserCount}</font>位粉丝"

                    // Each divider is hidden when the field after it is empty and shown otherwise;
                    // both branches are needed because recycled rows keep their old visibility.
                    if (isEmpty(item.houseType)) {
                        helper?.getView<View>(R.id.line1)?.visibility = View.GONE
                    } else {
                        helper?.getView<View>(R.id.line1)?.visibility = View.VISIBLE
                    }

                    if (isEmpty(item.style)) {
                        helper?.getView<View>(R.id.line2)?.visibility = View.GONE
                    } else {
                        helper?.getView<View>(R.id.line2)?.visibility = View.VISIBLE
                    }

                    // The fromHtml overload that takes a mode flag exists only from API 24, so
                    // older devices use the one-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        helper?.setText(
                            R.id.siteFansCounTv,
                            Html.fromHtml(strFans, Html.FROM_HTML_MODE_LEGACY)
                        )
                    } else {
                        helper?.setText(R.id.siteFansCounTv, Html.fromHtml(strFans))
                    }
                    helper?.setText(R.id.siteAddressTv, item.address)
                        ?.setText(R.id.siteDateTv, item.addTime)
                        ?.setText(R.id.sitePatternTv, item.houseType)
                        ?.setText(R.id.siteStyleTv, item.style)
                        ?.setText(R.id.siteTagTv, item.nowStage)
                        ?.setText(R.id.siteSizeTv, "${item.area}㎡")
                        ?.setText(R.id.siteTitleTv, item.projectName)
                    //图片
                    (helper?.getView<View>(R.id.siteImageIv) as ImageView).imageUrl(
                        activity,
                        item.coverPath,
                        GlideUtils.defOpts(
                            CenterRoundTransform(activity, 5),
                            R.drawable.no_image_default
                        )
                    )
                    // A fresh horizontal fans adapter is built for every bind, over that row's own
                    // fans list.
                    listFans = item.fansBeans as java.util.ArrayList<SiteFansBean>
                    fansSetAdapter(helper?.getView<View>(R.id.fansRv)!!, listFans)

                }

            }
            adapterSite.setOnItemClickListener { _, _, position ->
                var intent = Intent()
                // Builds a new bean from selected fields of the tapped row, puts it and the row's
                // fans list into the result intent, and finishes with RESULT_OK.
                var returnItem = SiteSelectionBean.DataBean()
                listFans = (listSite.get(position).fansBeans) as java.util.ArrayList<SiteFansBean>
                returnItem.address = listSite.get(position).address
                returnItem.shareViewsUserCount = listSite.get(position).shareViewsUserCount
                returnItem.houseType = listSite.get(position).houseType
                returnItem.style = listSite.get(position).style
                returnItem.nowStage = listSite.get(position).nowStage
                returnItem.area = listSite.get(position).area
                returnItem.projectName = listSite.get(position).projectName
                returnItem.coverPath = listSite.get(position).coverPath
                returnItem.projectID = listSite.get(position).projectID
                returnItem.addTime = listSite.get(position).addTime
                intent.putExtra(SSB_BEAN_DATA, returnItem)
                intent.putParcelableArrayListExtra(SSB_LIST_DATA, listFans)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            // Shown whenever listSite is empty, including after a failed first load.
            adapterSite.emptyView = LayoutInflater.from(this)
                .inflate(R.layout.item_null_site_plan, null, false)

            siteRv.layoutManager = LinearLayoutManager(this)
            siteRv.adapter = adapterSite
        } else {
            adapterSite.replaceData(listSite)
        }
    }

    /**
     * 设置粉丝adapter
     */
    private fun fansSetAdapter(v: View, list: ArrayList<SiteFansBean>) {
        // v is the fansRv view itself; findViewById on a view returns that view when its own id
        // matches, so both lookups below get v.
        adapterFanse = object : BaseQuickAdapter<SiteFansBean, BaseViewHolder>(
            R.layout.item_site_fanse,
            list
        ) {
            override fun convert(helper: BaseViewHolder?, item: SiteFansBean?) {
                item ?: return

                // Only the fan's logo is bound: the URL is built through UUtils, with an error
                // placeholder.
                Glide.with(activity).load(UUtils.getImageUrl(item.logo))
                    .apply(GlideUtils.defOpts(R.drawable.ic_img_error))
                    .into(helper?.getView<View>(R.id.fansIv) as ImageView)
            }
        }
        v.findViewById<RecyclerView>(R.id.fansRv).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        v.findViewById<RecyclerView>(R.id.fansRv).adapter = adapterFanse
    }

    override fun onDestroy() {
        // Drops a pending debounced search so it cannot run after the activity is destroyed.
        mSearchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first closes an open filter panel, and leaves the screen only when the panel is
        // already closed.
        if (isFilterOpen()) {
            switchFilterLayout()
        } else {
            super.onBackPressed()
        }
    }
    /**
     * 搜索框关闭UI控制
     */
    private fun searchCloseUi(){
        if (isFilterOpen()) {
            switchFilterLayout()
        }
        // Clearing the text fires the watcher, which schedules a search with empty text, so the
        // list reloads without the search term.
        siteSearchEt.text.clear()
        siteSrClose.visibility = View.GONE
    }

    companion object {

        /**
         * Keys under which the result intent carries the picked site and its fans list.
         */
        const val SSB_BEAN_DATA = "ssbBean"

        const val SSB_LIST_DATA = "ssbList"

        //Handler
        private const val MSG_SEARCH = 0

        //tag
        private const val FILTER_NONE = -1

        /**
         * The filter tags 2 to 5 are all positive, which the grid click check relies on.
         */
        private const val FILTER_STYLE = 2

        private const val FILTER_APARTMENT = 3

        private const val FILTER_BUDGET = 4

        private const val FILTER_OTHER = 5

        /**
         * Serves both as the visible label for the unset choice and as the unset marker for style
         * and house type, which loadSiteOrSearch turns into empty strings.
         */
        private const val NONE_STRING = "不限"
    }

}
