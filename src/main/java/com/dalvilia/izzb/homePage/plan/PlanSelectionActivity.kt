/*
 * Shows a pageable list of shared design cases fetched from the server and returns the one the
 * user taps to the calling activity. Four header tabs (type, apartment, style, area) open one
 * drop-down panel whose grid shows the options for the active tab. A search box is debounced
 * through a Handler. Each filter choice or settled search resets paging and reloads. The option
 * lists come from one request at start-up. The chosen values live in the selected* fields, which
 * setMenuItemBk both writes and reads, so the request parameters and the grid highlight stay in
 * step.
 */
package com.dalvilia.izzb.homePage.plan

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.dropDown
import com.dalvilia.izzb.homePage.plan.bean.PlanMenuBean
import com.dalvilia.izzb.homePage.plan.bean.PlanSelectionBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.logD
import com.dalvilia.izzb.OnAnim
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.views.CenterRoundTransform
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

class PlanSelectionActivity : BaseActivity(), View.OnClickListener {
    private var adapterMenu: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    private var adapterPlan: BaseQuickAdapter<PlanSelectionBean.DataBean, BaseViewHolder>? = null
    /**
     * Backing list handed to the plan adapter on creation; it is cleared on a fresh load and
     * appended to on load-more.
     */
    private val listPlan = arrayListOf<PlanSelectionBean.DataBean>()
    /**
     * Scratch list shown in the drop-down grid, refilled from one of the four option lists
     * whenever a header tab is tapped.
     */
    private val listMenu = arrayListOf<ActionButton>()

    /**
     * Holds the type option's resID as a string and is sent unchanged as castype. The default "-1"
     * matches the resID of the NONE_STRING type entry, so the server receives "-1" for no type
     * filter.
     */
    private var selectedType = "-1"
    /**
     * Apartment and style store the option's display text, while area stores its extData key.
     * NONE_STRING in any of these three is sent as an empty parameter.
     */
    private var selectedApartment = NONE_STRING
    private var selectedStyle = NONE_STRING
    private var selectedArea = NONE_STRING
    /**
     * Emptied by resetData, so the search and refresh paths re-read the EditText after calling it.
     */
    private var selectedSearch = ""

    /**
     * Filled once by setPopMenuListData and only appended to, never cleared. A tab opened before
     * that request returns shows an empty grid.
     */
    val listType = arrayListOf<ActionButton>()
    val listApartment = arrayListOf<ActionButton>()
    val listStyle = arrayListOf<ActionButton>()
    val listArea = arrayListOf<ActionButton>()

    /**
     * Message code used only to find and cancel the pending debounced search on searchHandler.
     */
    private val MSG_SEARCH = 1063
    /**
     * Runs on the thread that created the activity, so the view updates and loadPlanList inside
     * need no extra posting. Returning false for other codes leaves them unhandled.
     */
    private val searchHandler = Handler {
        when (it.what) {
            MSG_SEARCH -> {
                resetData()
                // Read after resetData, because resetData blanks selectedSearch. The close icon is
                // shown only while trimmed text remains.
                findViewById<EditText>(R.id.planSearchEt).text.toString().trim().let {
                    selectedSearch = it
                    if (notEmpty(selectedSearch)) {
                        findViewById<ImageView>(R.id.planSrClose).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.planSrClose).visibility = View.GONE
                    }
                }
                loadPlanList()
                return@Handler true
            }
            else -> {
                return@Handler false
            }
        }
    }

    override fun onDestroy() {
        // Drops a search still waiting in its 500 ms delay so it cannot reload after the activity
        // is destroyed.
        searchHandler.removeMessages(MSG_SEARCH)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_selection)

        // Listeners are wired before anything can change the search text. The option request and
        // the first page request then run side by side, independently of each other.
        initView()
        autoSearch()
        loadPtr()
        loadPopMenuList()
        loadPlanList()
    }

    companion object {
        /**
         * Text of the first option in every list. It is compared to the selected values to decide
         * when a parameter is sent blank.
         */
        private const val NONE_STRING = "不限"
        const val MENU_FLAG_TYPE = 1
        const val MENU_FLAG_APARTMENT = 2
        const val MENU_FLAG_STYLE = 3
        const val MENU_FLAG_AREA = 4

        /**
         * Result extra keys read by the caller: the reduced plan bean plus its budget and area as
         * strings.
         */
        const val DATA_BEAN = "beanPlan"
        const val DATA_BUDGET = "dataBudget"
        const val DATA_AREA = "dataArea"
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "选择方案"
        findViewById<ImageButton>(com.hyphenate.easeui.R.id.title_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.planSrClose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.planTypeRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.planApartmentRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.planStyleRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.planAreaRl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.closePopPlan).setOnClickListener(this)
        findViewById<View>(R.id.titleIcl).setOnClickListener(this)
        findViewById<EditText>(R.id.planSearchEt).setOnClickListener(this)
        findViewById<View>(R.id.planMask).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> {
                closeIfActive()
            }
            // Fills the grid for this tab and unchecks the other headers before toggling this one.
            // The new checked state is compared with the panel's visibility to decide whether to
            // animate.
            R.id.planTypeRl -> {
                menuAdapterList(MENU_FLAG_TYPE)
                closeOtherFilter(findViewById(R.id.planTypeTv))
                findViewById<CheckedTextView>(R.id.planTypeTv).toggle()
                startAnim(findViewById<CheckedTextView>(R.id.planTypeTv).isChecked)
            }
            R.id.planApartmentRl -> {
                menuAdapterList(MENU_FLAG_APARTMENT)
                closeOtherFilter(findViewById(R.id.planApartmentTv))
                findViewById<CheckedTextView>(R.id.planApartmentTv).toggle()
                startAnim(findViewById<CheckedTextView>(R.id.planApartmentTv).isChecked)
            }
            R.id.planStyleRl -> {
                menuAdapterList(MENU_FLAG_STYLE)
                closeOtherFilter(findViewById(R.id.planStyleTv))
                findViewById<CheckedTextView>(R.id.planStyleTv).toggle()
                startAnim(findViewById<CheckedTextView>(R.id.planStyleTv).isChecked)
            }
            R.id.planAreaRl -> {
                menuAdapterList(MENU_FLAG_AREA)
                closeOtherFilter(findViewById(R.id.planAreaTv))
                findViewById<CheckedTextView>(R.id.planAreaTv).toggle()
                startAnim(findViewById<CheckedTextView>(R.id.planAreaTv).isChecked)
            }
            R.id.planSrClose -> searchCloseUi()
            R.id.planMask -> {
                switchFilterLayout(true)
            }

        }
    }

    /**
     * Toggles the panel only when the tab's checked state differs from its visibility. Example:
     * type is open and apartment is tapped, so apartment becomes checked while the panel is still
     * shown, and only the grid contents change.
     */
    private fun startAnim(b: Boolean) {
        if (b == menuIsShow()) return
        switchFilterLayout(true)
    }

    private fun menuIsShow(): Boolean {
        return findViewById<RelativeLayout>(R.id.planMenuRl).visibility == View.VISIBLE
    }

    /**
     * Passes whether the panel is shown right now as the closing flag to dropDown. On opening, the
     * mask is made visible at the start; on closing, it is hidden at the end. The needAnim
     * argument is forwarded as given.
     */
    private fun switchFilterLayout(needAnim: Boolean = true) {
        findViewById<RelativeLayout>(R.id.planMenuRl)?.let {
            it.dropDown(object : OnAnim {
                override fun onStart(layout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {
                    if (!closeAnim) findViewById<View>(R.id.planMask)?.visibility = View.VISIBLE
                }

                // Once the panel has closed, every header is unchecked so the next tap on any tab
                // counts as an opening.
                override fun onEnd(layout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {
                    if (closeAnim) {
                        closeOtherFilter(null)
                        findViewById<View>(R.id.planMask)?.visibility = View.GONE
                    }
                }
            }, menuIsShow(), needAnim)
        }
    }

    /**
     * Unchecks every header except v. With null, as in onEnd, all four are unchecked.
     */
    private fun closeOtherFilter(v: CheckedTextView?) {
        if (v != findViewById<CheckedTextView>(R.id.planTypeTv)) {
            if (findViewById<CheckedTextView>(R.id.planTypeTv).isChecked)
                findViewById<CheckedTextView>(R.id.planTypeTv).toggle()
        }
        if (v != findViewById<CheckedTextView>(R.id.planApartmentTv)) {
            if (findViewById<CheckedTextView>(R.id.planApartmentTv).isChecked)
                findViewById<CheckedTextView>(R.id.planApartmentTv).toggle()
        }
        if (v != findViewById<CheckedTextView>(R.id.planStyleTv)) {
            if (findViewById<CheckedTextView>(R.id.planStyleTv).isChecked)
                findViewById<CheckedTextView>(R.id.planStyleTv).toggle()
        }
        if (v != findViewById<CheckedTextView>(R.id.planAreaTv)) {
            if (findViewById<CheckedTextView>(R.id.planAreaTv).isChecked)
                findViewById<CheckedTextView>(R.id.planAreaTv).toggle()
        }
    }

    /**
     * Copies the option list matching the flag into listMenu. An unknown flag leaves the grid
     * empty.
     */
    private fun menuAdapterList(type: Int) {
        listMenu.clear()
        when (type) {
            MENU_FLAG_AREA -> listMenu.addAll(listArea)
            MENU_FLAG_STYLE -> listMenu.addAll(listStyle)
            MENU_FLAG_APARTMENT -> listMenu.addAll(listApartment)
            MENU_FLAG_TYPE -> listMenu.addAll(listType)
        }
        setMenuAdapter()
    }

    /**
     * Builds the grid adapter lazily on the first tab tap and reuses it afterwards, only swapping
     * in the new listMenu contents.
     */
    private fun setMenuAdapter() {
        if (adapterMenu == null) {
            val it = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_customer6_screen_right, listMenu) {
                override fun convert(helper: BaseViewHolder, item: ActionButton?) {
                    if (isEmpty(item)) return
                    helper.setText(R.id.itemCustomer6ScreenRightText, item!!.text)
                            .setBackgroundRes(R.id.itemCustomer6ScreenRightText, R.drawable.shape_all_gray_f2_4)
                            .setTextColor(R.id.itemCustomer6ScreenRightText, Color.parseColor("#333333"))
                    //面积按extData匹配已选值,其他按文字或resID匹配
                    val resIDupdate = item.extData?.toString() ?: NONE_STRING
                    // Reads the stored selection for this item's menu flag. An empty result means
                    // the flag matched none of the four menus.
                    val resID = setMenuItemBk(false, item.id, "", "")
                    if (isEmpty(resID)) {
                        showError("筛选菜单项背景设置错误")
                        return
                    }
                    // An item is highlighted when the stored value equals its text (apartment and
                    // style), its extData (area), or its resID string (type). Example: with
                    // selectedType "-1", the NONE_STRING type entry matches through resID -1.
                    if (resID == item.text || if (MENU_FLAG_AREA == item.id) resIDupdate == resID else item.resID.toString() == resID)
                        helper.setBackgroundRes(R.id.itemCustomer6ScreenRightText, R.drawable.shape_customer6_screen_check)
                            .setTextColor(R.id.itemCustomer6ScreenRightText, Color.parseColor("#15d1a5"))
                }
            }
            adapterMenu = it

            // Handles a choice made in the grid. The panel is closed and the list reloads from
            // page one with the new filter.
            it.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, _: View, i: Int ->
                val item = baseQuickAdapter.getItem(i) as ActionButton
                // Menu flags run from 1 to 4, so an id of zero or less cannot be stored by
                // setMenuItemBk.
                if (item.id <= 0) {
                    "筛选项点击数据有误!".logD()
                    return@setOnItemClickListener
                }
                // Area stores its extData key and type its resID; setMenuItemBk ignores this
                // argument for apartment and style, which keep the text instead.
                setMenuItemBk(true, item.id,
                        if (item.id == MENU_FLAG_AREA) item.extData.toString() else item.resID.toString()
                        , item.text)
                // Redraws the grid so the highlight moves to the newly stored value.
                adapterMenu!!.replaceData(listMenu)
                setMenuTitle(item)
                switchFilterLayout(true)
                resetData()
                loadPlanList()
            }
            findViewById<RecyclerView>(R.id.planMenuRv).layoutManager = GridLayoutManager(activity, 3)
            findViewById<RecyclerView>(R.id.planMenuRv).adapter = adapterMenu
        } else {
            adapterMenu!!.replaceData(listMenu)
        }
    }

    /**
     * Returns paging to the first page and empties the shown list at once, before the new request
     * answers.
     */
    private fun resetData() {
        pageIndex = 1
        isLoadMore = false
        listPlan.clear()
        adapterPlan?.notifyDataSetChanged()
        selectedSearch = ""
    }

    /**
     * Writes when b is true: it stores resId or text by flag and returns Unit, or "" for an
     * unknown flag. Reads when b is false: it returns the stored value, or "" for an unknown flag.
     */
    fun setMenuItemBk(b: Boolean, flag: Int, resId: String, text: String): Any {
        if (b) {
            when (flag) {
                MENU_FLAG_TYPE -> selectedType = resId
                MENU_FLAG_APARTMENT -> selectedApartment = text
                MENU_FLAG_STYLE -> selectedStyle = text
                MENU_FLAG_AREA -> selectedArea = resId
                else -> return ""
            }
            return Unit
        } else {
            return when (flag) {
                MENU_FLAG_TYPE -> selectedType
                MENU_FLAG_APARTMENT -> selectedApartment
                MENU_FLAG_STYLE -> selectedStyle
                MENU_FLAG_AREA -> selectedArea
                else -> ""
            }
        }
    }

    /**
     * Only the NONE_STRING entries are created with isCheck true, so choosing them puts the tab's
     * default label back. Any other option shows its own text in the header.
     */
    private fun setMenuTitle(item: ActionButton) {
        when (item.id) {
            MENU_FLAG_AREA -> findViewById<CheckedTextView>(R.id.planAreaTv).text = if (item.isCheck) "面积" else item.text
            MENU_FLAG_STYLE -> findViewById<CheckedTextView>(R.id.planStyleTv).text = if (item.isCheck) "风格" else item.text
            MENU_FLAG_APARTMENT -> findViewById<CheckedTextView>(R.id.planApartmentTv).text = if (item.isCheck) "户型" else item.text
            MENU_FLAG_TYPE -> findViewById<CheckedTextView>(R.id.planTypeTv).text = if (item.isCheck) "类型" else item.text
        }
    }

    /**
     * Fetches one page of cases with the current filters. Load-more asks for pageIndex + 1 and a
     * fresh load always asks for page 1. pageIndex itself advances only in setPlanListData, so a
     * failed load-more leaves it unchanged. Example: at pageIndex 1, load-more requests page 2 and
     * a success sets pageIndex to 2.
     */
    private fun loadPlanList() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("title", selectedSearch)
                .paramsObj("castype", selectedType)
                .paramsObj("houseType", if (selectedApartment == NONE_STRING) "" else selectedApartment)
                .paramsObj("style", if (selectedStyle == NONE_STRING) "" else selectedStyle)
                .paramsObj("area", if (selectedArea == NONE_STRING) "" else selectedArea)
                .paramsObj("pageIndex", if (isLoadMore) pageIndex + 1 else 1)
                .paramsObj("action", "getShareCasePageList")
                .execute(object : SimpleCallBack<PlanSelectionBean>() {
                    override fun onSuccess(bean: PlanSelectionBean?) {
                        if (bean == null) return
                        setPlanListData(bean)
                        endRefresh(listPlan, bean.recordCount, findViewById<SmartRefreshLayout>(R.id.planRefresh), null, 1)
                    }

                    override fun onError(e: ApiException) {
                        netError(e)
                        endRefresh(false, listPlan, findViewById<SmartRefreshLayout>(R.id.planRefresh), null, 0)
                    }
                })
    }

    /**
     * On a fresh load the server's page replaces the list, and on load-more it is appended after
     * the page counter moves.
     */
    private fun setPlanListData(bean: PlanSelectionBean) {
        if (!isLoadMore) listPlan.clear() else pageIndex++
        listPlan.addAll(bean.data)
        setPlanAdapter()
    }

    private fun loadPopMenuList() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getCaseWhere")
                .execute(object : SimpleCallBack<PlanMenuBean>() {
                    override fun onSuccess(menuBean: PlanMenuBean?) {
                        if (menuBean == null) return
                        setPopMenuListData(menuBean)
                    }

                    override fun onError(e: ApiException) {
                        netError(e)
                    }
                })
    }

    /**
     * Each list begins with a NONE_STRING entry marked checked. Type entries then take their resID
     * from the dictionary keys parsed as Int, which throws on a non-numeric key. Apartment and
     * style entries use their array index as resID.
     */
    private fun setPopMenuListData(menuBean: PlanMenuBean) {
        //不限
        listType.add(ActionButton(MENU_FLAG_TYPE, -1, NONE_STRING, true))
        menuBean.ListCaseTypeDic().forEach() {
            listType.add(ActionButton(MENU_FLAG_TYPE, it.key.toInt(), it.value, false))
        }
        listApartment.add(ActionButton(MENU_FLAG_APARTMENT, -1, NONE_STRING, true))
        for (i in menuBean.houseTypeData.indices) {
            listApartment.add(ActionButton(MENU_FLAG_APARTMENT, i, menuBean.houseTypeData[i], false))
        }
        listStyle.add(ActionButton(MENU_FLAG_STYLE, -1, NONE_STRING, true))
        for (i in menuBean.styleData.indices) {
            listStyle.add(ActionButton(MENU_FLAG_STYLE, i, menuBean.styleData[i], false))
        }

        // Area entries keep the dictionary value as display text and the key as extData. The
        // NONE_STRING entry carries NONE_STRING as extData, so it matches the default
        // selectedArea.
        listArea.add(ActionButton(MENU_FLAG_AREA, -1, NONE_STRING, true, NONE_STRING))
        for (i in menuBean.listAreaDic.indices) {
            listArea.add(ActionButton(MENU_FLAG_AREA, i, menuBean.listAreaDic[i].value, false, menuBean.listAreaDic[i].key))
        }
    }

    /**
     * Creates the list adapter and its empty view once; later calls only swap in listPlan's
     * contents.
     */
    private fun setPlanAdapter() {
        if (adapterPlan == null) {
            val it = object : BaseQuickAdapter<PlanSelectionBean.DataBean, BaseViewHolder>(R.layout.item_planselection, listPlan) {
                override fun convert(helper: BaseViewHolder, item: PlanSelectionBean.DataBean?) {
                    if (item == null) return
                    helper.setText(R.id.planBrowseTv, "浏览:${item.pvCount}")
                            .setText(R.id.planCollectTv, "收藏:${item.collectionCount}")
                            .setText(R.id.planTimeTv, item.addTime)
                            .setText(R.id.planPriceTv, "${item.budget}万")
                            .setText(R.id.planSizeTv, "${item.area}㎡")
                            .setText(R.id.planStyleItemTv, item.style)
                            .setText(R.id.planTitleTv, item.title)
                            .setText(R.id.planUserNameTv, item.desingerName)
                    (helper.getView(R.id.planUserIv) as ImageView).imageUrl(activity as FragmentActivity, item.designerLogo, GlideUtils.defOptsCrt())
                    (helper.getView(R.id.planHouseIv) as ImageView).imageUrl(activity as FragmentActivity, item.coverPath
                            , GlideUtils.defOpts(CenterRoundTransform(activity, 5), R.drawable.no_image_default))
                }

            }
            adapterPlan = it
            // Copies only the listed fields into a new bean for the result, and sends budget and
            // area again as strings under their own keys before finishing with RESULT_OK.
            it.setOnItemClickListener { adapter, view, i ->
                val bean = PlanSelectionBean.DataBean()
                val intent = Intent()

                bean.pvCount = listPlan[i].pvCount
                bean.collectionCount = listPlan[i].collectionCount
                bean.addTime = listPlan[i].addTime
                bean.budget = listPlan[i].budget
                bean.area = listPlan[i].area
                bean.style = listPlan[i].style
                bean.title = listPlan[i].title
                bean.desingerName = listPlan[i].desingerName
                bean.sanDCoverPath = listPlan[i].sanDCoverPath
                bean.coverPath = listPlan[i].coverPath
                bean.caseID = listPlan[i].caseID

                intent.putExtra(DATA_BEAN, bean)
                intent.putExtra(DATA_BUDGET, listPlan[i].budget.toString())
                intent.putExtra(DATA_AREA, listPlan[i].area.toString())
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            it.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_null_site_plan, null, false))
            findViewById<RecyclerView>(R.id.planRv).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.planRv).adapter = adapterPlan
        } else {
            adapterPlan!!.replaceData(listPlan)
        }
    }


    /**
     * Back first closes an open filter panel and leaves the screen only when no panel is shown.
     */
    override fun onBackPressed() {
        if (menuIsShow()) {
            switchFilterLayout(true)
        } else
            super.onBackPressed()
    }

    /**
     * Clearing the text fires the TextWatcher, so this also schedules a debounced reload with an
     * empty search.
     */
    private fun searchCloseUi() {
        if (menuIsShow()) switchFilterLayout(true)
        findViewById<EditText>(R.id.planSearchEt).text.clear()
        findViewById<ImageView>(R.id.planSrClose).visibility = View.GONE
    }

    /**
     * Pull-to-refresh restarts from page 1 with the current search text. Load-more fetches the
     * next page only when the user pulls, since auto load-more is off.
     */
    private fun loadPtr() {
        findViewById<SmartRefreshLayout>(R.id.planRefresh).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.planRefresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.planRefresh).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.planRefresh).setEnableLoadMore(true)
            isLoadMore = false
            resetData()
            // Restores the search term that resetData has just blanked, so a refresh keeps the
            // typed filter.
            selectedSearch = findViewById<EditText>(R.id.planSearchEt).text.toString().trim()
            loadPlanList()
        }
        findViewById<SmartRefreshLayout>(R.id.planRefresh).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.planRefresh).setEnableLoadMore(true)
            // Clears any earlier no-more-data state so the footer can accept this and later pulls.
            isLoadMore = true
            findViewById<SmartRefreshLayout>(R.id.planRefresh).resetNoMoreData()
            loadPlanList()
        }
    }

    private fun autoSearch() {
        findViewById<EditText>(R.id.planSearchEt).hint = "搜索案例名"
        findViewById<EditText>(R.id.planSearchEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each edit cancels the pending search and schedules a new one, so only a pause of
                // 500 ms after the last keystroke triggers a reload.
                searchHandler.removeMessages(MSG_SEARCH)
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }
}
