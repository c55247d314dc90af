/*
 * Shows a paged, searchable list of shared cases from a plugin endpoint and lets the user narrow
 * it with four drop-down filter menus: type, apartment, style and area. Debounced search edits,
 * pull-to-refresh and menu picks each call resetData and then loadData. Load-more calls loadData
 * without resetting. loadData sends titleName, the four selected* fields and a page number, then
 * showUI builds or refreshes the list adapter. The menu lists are filled once by loadMenuData, and
 * menuAdapterList copies one of them into mList for menuRv. setMenuItemBk both stores the current
 * selection and reads it back for highlighting. When launched with the isChat extra, tapping a
 * case returns its fields as the activity result instead of opening a web page.
 */
package com.dalvilia.izzb.shareproject

import air.svran.layout.StatusLayout
import android.content.Intent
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.OnAnim
import com.dalvilia.izzb.R
import com.dalvilia.izzb.WebInfoActivity
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.dropDown
import com.dalvilia.izzb.homePage.plan.bean.PlanMenuBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.shareproject.bean.CaseShare
import com.dalvilia.izzb.shareproject.bean.CaseShare.MessageBean.DataBean
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.views.CenterRoundTransform
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * 案例推广
 */
class CaseShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "isChat" intent extra. When true, row share buttons are hidden and a row tap
     * finishes with a result instead of opening WebInfoActivity.
     */
    private var isChat = false

    /**
     * Decides whether loadData requests pageIndex + 1 and appends, or requests page 1 and
     * replaces. It is cleared by resetData and endRefresh.
     */
    private var isLoadMore = false   //是否是加载更多

    /**
     * Keyword sent to the server. Only resetData updates it, from the trimmed search box text, so
     * typing alone does not change it until the debounce fires.
     */
    private var titleName = ""
    /**
     * Last page loaded. With pageIndex 1, a load-more requests page 2, and only a successful reply
     * raises pageIndex to 2.
     */
    private var pageIndex = 1

    private var title: TextView? = null
    private var title_left: ImageButton? = null
    private var title_right: ImageButton? = null
    private var title_right_text: TextView? = null

    /**
     * Shown by the debounced search only when titleName is non-empty, and hidden again by
     * searchCloseUi.
     */
    private var srClear: ImageView? = null//一键清空按钮


    private var inc_titleRlt: RelativeLayout? = null
    private var searchInput: EditText? = null   //搜索框

    private var projectList: RecyclerView? = null           //案例列表
    private var statusLayout: StatusLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null           //刷新布局

    private var mask: View? = null  //背景
    private var styleRl: RelativeLayout? = null       //类型布局
    private var budgetRl: RelativeLayout? = null       //风格布局
    private var apartmentRl: RelativeLayout? = null  //户型布局
    private var otherRl: RelativeLayout? = null             //面积布局
    private var menuRl: RelativeLayout? = null             //菜单布局
    /**
     * Each header's checked state mirrors whether its menu is the open one; closeOtherFilter keeps
     * at most one checked. styleTv labels the type menu and budgetTv the style menu.
     */
    private var styleTv: CheckedTextView? = null       //类型
    private var apartmentTv: CheckedTextView? = null //户型
    private var budgetTv: CheckedTextView? = null       //风格
    private var otherTv: CheckedTextView? = null           //面积
    private var menuRv: RecyclerView? = null                //菜单列表

    /**
     * Created lazily on the first showUI call; later calls only push dataShareList through
     * replaceData.
     */
    private var adapterProjectList: BaseQuickAdapter<DataBean, BaseViewHolder>? = null

    /**
     * Row data for the case list. Page-1 success replaces the reference with the server list,
     * load-more appends, and resetData clears it. Click listeners index into it by adapter
     * position.
     */
    private var dataShareList: MutableList<DataBean> = ArrayList()

    private val MSG_SEARCH = 1063
    /**
     * Debounces search: autoSearch reposts MSG_SEARCH 500 ms after every edit, so only the last
     * edit in a burst reaches this callback. Returning true marks the message handled; any other
     * message code returns false.
     */
    private val searchHandler = Handler(Handler.Callback { msg ->
        if (MSG_SEARCH == msg.what) {
            // resetData reads titleName from the search box.
            resetData()
            if (notEmpty(titleName))
                srClear?.visibility = View.VISIBLE
            else srClear?.visibility = View.GONE
            loadData()
            return@Callback true
        }
        false
    })

    override fun onDestroy() {
        // Drops a pending search so resetData and loadData do not run against a destroyed
        // activity.
        searchHandler.removeMessages(MSG_SEARCH)
        super.onDestroy()
    }

    /**
     * Views must be bound by initView before loadData, because showUI and the callbacks use them.
     * The menu lists then load asynchronously, and loadPtr attaches the refresh listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_share)
        if (intent != null) {
            // A missing extra leaves isChat false, the normal browse mode.
            isChat = intent.getBooleanExtra("isChat", false)
        }
        initView()
        loadData()
        loadMenuData()
        loadPtr()
    }

    private fun loadPtr() {

        // The layouts are looked up again only if initView has not already bound them.
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.status_layout)
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout)
        }
        // The next page loads only on an explicit pull-up, not when scrolling reaches the end.
        refreshLayout?.setEnableAutoLoadMore(false)//不自动加载更多控件
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {//下拉刷新
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Re-enables paging and clears the no-more-data footer, so a list that reached its
                // end can page again after a refresh.
                this@CaseShareActivity.refreshLayout?.setEnableLoadMore(true)
                this@CaseShareActivity.refreshLayout?.resetNoMoreData()//恢复控件加载更多提示
                isLoadMore = false
                // resetData reads the keyword from the search box, so a pull refresh reloads page 1
                // with the current search text.
                resetData()
                loadData()
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {//加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // No resetData here, so the keyword, filters and existing rows are kept and
                // loadData asks for pageIndex + 1.
                isLoadMore = true
                loadData()
            }
        })
    }

    /**
     * @param success 刷新结果
     */
    private fun endRefresh(success: Boolean, list: List<*>?) {
        // Closes whichever indicator matches the current mode: the footer for load-more, the
        // header for refresh.
        if (isLoadMore)
            refreshLayout?.finishLoadMore(success)//结束加载
        else refreshLayout?.finishRefresh(success)/*结束刷新*/
        // The first else pairs with the inner list check and the second with success. Success with
        // a null or empty list shows the empty view, success with rows shows content, and failure
        // shows the error view only for page-1 loads, so a failed load-more keeps the rows
        // visible.
        if (success) if (list == null || list.isEmpty()) statusLayout!!.showEmpty()
        else statusLayout!!.showContent()
        else {
            if (!isLoadMore) statusLayout!!.showError()
            refreshLayout?.setEnableAutoLoadMore(false)
        }
        isLoadMore = false
    }

    private fun loadData() {
        showProgress("")
        // Type is sent as stored ("-1" for 不限, the resID of its menu item). Apartment, style and
        // area turn the 不限 marker into an empty string. With pageIndex 3 and isLoadMore, page 4 is
        // requested; otherwise page 1.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtils.getShareCasePageList(titleName,selectedType,
                    if(selectedApartment.equals(NONE_STRING)) "" else selectedApartment,
                        if (selectedStyle.equals(NONE_STRING)) "" else selectedStyle,
                        if (selectedArea.equals(NONE_STRING)) "" else selectedArea,
                        if (isLoadMore) pageIndex + 1 else 1))
                .execute(object : SimpleCallBack<CaseShare.MessageBean>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                        // On failure dataShareList is left as it was, and pageIndex is not
                        // advanced.
                        endRefresh(dataShareList, refreshLayout, statusLayout, 1)
                    }

                    override fun onSuccess(caseData: CaseShare.MessageBean?) {
                        if (dataShareList == null) {
                            dataShareList = ArrayList()
                        }
                        // Load-more appends the reply. A page-1 reply replaces the reference, so
                        // showUI must push the new list into an adapter that was built with the
                        // old one.
                        if (isLoadMore) dataShareList.addAll(caseData!!.data)
                        else dataShareList = caseData!!.data

                        showUI()
                        // Raised only after a successful append, so a failed load-more retries the
                        // same page next time.
                        if (isLoadMore) pageIndex++
                        refreshLayout?.finishLoadMore(0,true,dataShareList.size >= caseData.recordCount)
                        endRefresh(dataShareList, caseData.recordCount, refreshLayout, statusLayout, 1)
                    }
                })
    }

    /**
     * The first call builds the row adapter and its listeners and attaches it with a vertical
     * LinearLayoutManager; later calls only replace its data.
     */
    private fun showUI() {
        if (adapterProjectList == null) {
            adapterProjectList = object : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_plan_share, dataShareList) {
                override fun convert(helper: BaseViewHolder, item: DataBean) {
                    // addTime is split on spaces. Part 0 goes to dateTv and part 1 to timerTv.
                    val addTime = item.addTime.split(" ")
                    // Only the number sits inside the font tag, so Html.fromHtml colours the count
                    // darker than the surrounding label.
                    val countStr = "分享 <font color = '#333333'>" + item.shareCount + "</font> 次"
                    val pvStr = "浏览 <font color = '#333333'>" + item.sharePVCount + "</font> 次"
                    // The share button appears only outside chat mode and when the row has a
                    // shareUrl.
                    helper.setText(R.id.titleTv, item.title)
                            .setText(R.id.shareCountTv, Html.fromHtml(countStr))
                            .setText(R.id.browsCountTv, Html.fromHtml(pvStr))
                            .setVisible(R.id.planShareTv, !isChat && notEmpty(item.shareUrl))
                            .addOnClickListener(R.id.planShareTv)

                            .setText(R.id.userNameTv, item.desingerName)
                            .setText(R.id.priceTv, "${item.budget}万")
                            .setText(R.id.formTv, item.style)
                            .setText(R.id.areaTv, "${item.area}㎡")
                            .setText(R.id.dateTv, addTime[0])
                            .setText(R.id.timerTv, addTime[1])
                            .addOnClickListener(R.id.threeDShareTv)

                    // Divider line1 follows budget and line2 follows style, so no separator is
                    // left next to an empty field.
                    if(isEmpty(item.budget)){
                        helper.getView<View>(R.id.line1).visibility = View.GONE
                    }else{
                        helper.getView<View>(R.id.line1).visibility = View.VISIBLE
                    }
                    if(isEmpty(item.style)){
                        helper.getView<View>(R.id.line2).visibility = View.GONE
                    }else{
                        helper.getView<View>(R.id.line2).visibility = View.VISIBLE
                    }
                    // The 3D share button is shown only for rows with a non-empty sanDHref.
                    if(isEmpty(item.sanDHref)){
                        helper.getView<View>(R.id.threeDShareTv).visibility = View.GONE
                    }else{
                        helper.getView<View>(R.id.threeDShareTv).visibility = View.VISIBLE
                    }
                    (helper.getView<View>(R.id.planIv) as ImageView).imageUrl(
                            activity, item.coverPath, GlideUtils.defOpts(CenterRoundTransform(activity,5),R.drawable.no_image_default))
                    (helper.getView<View>(R.id.userIv) as ImageView).imageUrl(
                            activity, item.designerLogo, GlideUtils.defOpts().centerCrop())
                }
            }.apply {
                // Both buttons look up the row by position in dataShareList and re-check their
                // link. With no link they warn and return; otherwise they share the item converted
                // by ShareUtils.convertItem.
                setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                        when (view.id) {
                            R.id.planShareTv -> { // 案例分享
                                val item = dataShareList[position]
                                if (isEmpty(item.shareUrl)) {
                                    showWarning("没有可分享链接!")
                                    return
                                }
                                ShareUtils.shareWithQrAndAll(activity, ShareUtils.convertItem(item))
                            }
                            R.id.threeDShareTv -> { // 3D案例分享
                                val item = dataShareList[position]
                                if (item.sanDHref == null || "".equals(item.sanDHref)) {
                                    showWarning("没有可分享链接!")
                                    return
                                }
                                ShareUtils.shareWithCase3D(activity, ShareUtils.convertItem(item))
                            }
                        }
                    }
                })
                // In chat mode the row's fields go back under result_* keys with result_type 1 and
                // the activity finishes. Otherwise shareUrl opens in WebInfoActivity, with
                // communityName as the title, or a warning shows if there is no link.
                setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                        val item = dataShareList[position]
                        if(isChat) {
                            // The intent that started this activity is reused to carry the result
                            // extras.
                            val intent: Intent = intent
                            val bundle = Bundle()
                            bundle.putString("result_url", dataShareList[position].shareUrl)
                            bundle.putString("result_title", dataShareList[position].title)
                            // The cover path goes through UUtils.getImageUrl rather than being
                            // returned as stored.
                            bundle.putString("result_icon", UUtils.getImageUrl(dataShareList[position].coverPath))
                            bundle.putString("result_subText3", dataShareList[position].desingerName)
                            bundle.putString("result_subText2", dataShareList[position].style)
                            bundle.putString("result_subText1", dataShareList[position].houseType)
                            bundle.putInt("result_type", 1)
                            intent.putExtras(bundle)
                            setResult(RESULT_OK, intent)
                            finish()
                        }else{
                            if(isEmpty(item.shareUrl)){
                                showWarning("暂无预览链接")
                            }else {
                                val webIntent = Intent(context, WebInfoActivity::class.java)
                                webIntent.putExtra("webUrl", item.shareUrl)
                                webIntent.putExtra("webTitle", item.communityName)
                                webIntent.putExtra("needTag", true)
                                // FLAG_ACTIVITY_CLEAR_TOP: if WebInfoActivity is already in the
                                // task, the activities above it are cleared instead of a new one
                                // being stacked on top.
                                webIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(webIntent)
                            }
                        }
                    }
                })
            }
            projectList?.layoutManager = LinearLayoutManager(context)
            projectList?.adapter = adapterProjectList
        } else {
            adapterProjectList!!.replaceData(dataShareList)
        }
    }

    private fun initView() {
        title = findViewById<View>(R.id.title) as TextView
        // The title bar ids come from the easeui library's R class, not the app's.
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left)
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right)
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text)

        inc_titleRlt = findViewById(R.id.inc_titleRlt)
        searchInput = findViewById(R.id.searchInput)
        projectList = findViewById(R.id.projectList)
        statusLayout = findViewById(R.id.status_layout)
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

        title_left!!.setOnClickListener(this)
        title_right!!.setOnClickListener(this)

        searchInput!!.setHint("小区名称/工地名称")
        styleRl!!.setOnClickListener(this)//类型
        budgetRl!!.setOnClickListener(this)//风格
        apartmentRl!!.setOnClickListener(this)//户型
        otherRl!!.setOnClickListener(this)//面积
        srClear?.setOnClickListener(this)//一键清除
        mask!!.setOnClickListener(this)//阴影
        title!!.text = "案例推广"
        styleTv!!.text = "类型"
        apartmentTv!!.text = "户型"
        budgetTv!!.text = "风格"
        otherTv!!.text = "面积"

        // Registered last because the watcher needs searchInput already bound.
        autoSearch()
    }

    // 输入停止500毫秒后再搜索
    private fun autoSearch() {
        searchInput!!.setHint("搜索案例名")
        // Each edit cancels the pending search and schedules a new one. Three characters typed 200
        // ms apart give a single search 500 ms after the last one.
        searchInput!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchHandler.removeMessages(MSG_SEARCH)
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun resetData() {
        // Capturing the keyword here means every reset reload uses the current box text, even one
        // triggered by a menu pick or a refresh.
        titleName = searchInput?.text.toString().trim()
        pageIndex = 1
        isLoadMore = false
        // Cleared in place and pushed to the adapter, so old rows disappear before the reply
        // arrives.
        dataShareList.clear()
        adapterProjectList?.replaceData(dataShareList)
    }

    /**
     * A header tap loads that menu's items, unchecks the other headers, toggles its own and lets
     * startAnim open or close the panel. With the type menu open, tapping apartment unchecks type
     * and checks apartment; the panel stays open and now shows apartment items.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.hyphenate.easeui.R.id.title_left -> {//返回
                closeIfActive()
            }
            R.id.mask -> {//菜单阴影点击事件
                // switchFilterLayout toggles from the current visibility, and the mask is only
                // visible while the panel is open, so this closes it.
                switchFilterLayout(true)
            }
            R.id.srClear -> searchCloseUi()//右边一键清空按钮
            R.id.styleRl -> {//类型
                menuAdapterList(1)//1类型
                closeOtherFilter(styleTv)
                styleTv!!.isChecked = !styleTv!!.isChecked
                startAnim(styleTv!!.isChecked)
            }
            R.id.apartmentRl -> {//户型
                menuAdapterList(2)
                closeOtherFilter(apartmentTv)
                apartmentTv!!.isChecked = !apartmentTv!!.isChecked
                startAnim(apartmentTv!!.isChecked)
            }
            R.id.budgetRl -> {//风格
                menuAdapterList(3)//风格
                closeOtherFilter(budgetTv)
                budgetTv!!.isChecked = !budgetTv!!.isChecked
                startAnim(budgetTv!!.isChecked)
            }
            R.id.otherRl -> {//面积
                menuAdapterList(4)//面积
                closeOtherFilter(otherTv)
                otherTv!!.isChecked = !otherTv!!.isChecked
                startAnim(otherTv!!.isChecked)
            }
        }
    }

    private fun loadMenuData() {
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
        // action=getCaseWhere returns the four filter dictionaries; a null body is ignored and the
        // menus stay empty.
        request.paramsObj("action", "getCaseWhere").execute(object : SimpleCallBack<PlanMenuBean>() {
            override fun onError(e: ApiException?) {
                netError(e)
            }

            override fun onSuccess(t: PlanMenuBean?) {
                t ?: return
                setMenuData(t)
            }
        })
    }
    private var listType: MutableList<ActionButton> = mutableListOf()//类型菜单项
    private var listApartment: MutableList<ActionButton> = mutableListOf()//户型菜单项
    private var listStyle: MutableList<ActionButton> = mutableListOf()//风格菜单项
    private var listArea: MutableList<ActionButton> = mutableListOf()//面积菜单项
    /**
     * Every list starts with a 不限 item whose resID is -1. Type items use the dictionary key,
     * converted to Int, as resID. Apartment and style use their index. Area uses its index as
     * resID and keeps the dictionary key in extData; the 不限 area item carries NONE_STRING there.
     */
    private fun setMenuData(bean: PlanMenuBean) {
        listType.add(ActionButton(MENU_FLAG_TYPE, -1, NONE_STRING, true))
        for(i in 0 until bean.ListCaseTypeDic().size){
            listType.add(ActionButton(MENU_FLAG_TYPE, bean.ListCaseTypeDic().get(i).key.toInt(), bean.ListCaseTypeDic().get(i).value, false))
        }
        listApartment.add(ActionButton(MENU_FLAG_APARTMENT, -1, NONE_STRING, true))
        for(i in 0 until bean.getHouseTypeData().size){
            listApartment.add(ActionButton(MENU_FLAG_APARTMENT, i, bean.getHouseTypeData().get(i), false))
        }
        listStyle.add(ActionButton(MENU_FLAG_STYLE, -1, NONE_STRING, true))
        for(i in 0 until bean.getStyleData().size){
            listStyle.add(ActionButton(MENU_FLAG_STYLE, i, bean.getStyleData().get(i), false))
        }
        listArea.add(ActionButton(MENU_FLAG_AREA, -1, NONE_STRING, true, NONE_STRING))
        for(i in 0 until bean.getListAreaDic().size){
            listArea.add(ActionButton(MENU_FLAG_AREA, i, bean.getListAreaDic().get(i).value, false, bean.getListAreaDic().get(i).key))
        }
    }

    /**
     * The one list bound to menuAdapter; menuAdapterList swaps its contents whenever a different
     * header is opened.
     */
    private var mList: MutableList<ActionButton> = mutableListOf()//当前显示的菜单项

    /**
     * An id outside the four flags leaves mList unchanged, but the adapter is still refreshed.
     */
    private fun menuAdapterList(id: Int) {
        when (id) {
            MENU_FLAG_TYPE -> {
                mList.clear()
                mList.addAll(listType)
            }
            MENU_FLAG_APARTMENT -> {
                mList.clear()
                mList.addAll(listApartment)
            }
            MENU_FLAG_STYLE -> {
                mList.clear()
                mList.addAll(listStyle)
            }
            MENU_FLAG_AREA -> {
                mList.clear()
                mList.addAll(listArea)
            }
        }
        setMenuAdapter()
    }

    private var menuAdapter: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null

    /**
     * Built lazily as a 3-column grid over mList; later calls only rebind it, so highlights follow
     * the current selection.
     */
    private fun setMenuAdapter() {
        if (menuAdapter == null) {
            menuAdapter = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_customer6_screen_right, mList) {
                override fun convert(helper: BaseViewHolder, item: ActionButton) {
                    helper.setText(R.id.itemCustomer6ScreenRightText, item.text)
                            .setBackgroundRes(R.id.itemCustomer6ScreenRightText, R.drawable.shape_all_gray_f2_4)
                            .setTextColor(R.id.itemCustomer6ScreenRightText, Color.parseColor("#333333"))
                    // isSet false only reads the stored selection. The key compared is extData for
                    // area and resID for the other menus.
                    val temp = if (item.extData == null) "" else item.extData.toString()
                    val bk: String? = setMenuItemBk(false, item.id, if (item.id == MENU_FLAG_AREA) temp else item.resID.toString(), "")
                    // Only an unrecognised menu id makes setMenuItemBk return null; the row then
                    // keeps the plain grey style.
                    if (isEmpty(bk)) {
                        showMessage("筛选菜单项背景设置错误!")
                        return
                    }

                    // Type and area store keys, and apartment and style store display text, so
                    // either match highlights the row. At start selectedType "-1" matches the 不限
                    // type item's resID, and NONE_STRING matches 不限 by text.
                    if (bk == (if (item.id == MENU_FLAG_AREA) temp else item.resID.toString()) || bk == item.text) {//选中项高亮
                        helper.setBackgroundRes(R.id.itemCustomer6ScreenRightText, R.drawable.shape_customer6_screen_check)
                                .setTextColor(R.id.itemCustomer6ScreenRightText, Color.parseColor("#15d1a5"))
                    }
                }
            }.apply {
                setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                        // A pick stores the selection, redraws the grid to move the highlight,
                        // relabels the header, closes the panel and reloads from page 1.
                        val item = adapter!!.getItem(position) as ActionButton
                        setMenuItemBk(true, item.id, if (item.id == MENU_FLAG_AREA) item.extData.toString() else item.resID.toString(), item.text)
                        menuAdapter?.replaceData(mList)//由于绑定页面的数据可能改变，所以需要重新设置menuAdapter

                        setMenuTitle(item)
                        switchFilterLayout(true)
                        // resetData reads titleName from the search box, so this reload starts from
                        // page 1 with the current search keyword.
                        resetData()
                        loadData()
                    }
                })
            }
            menuRv!!.layoutManager = GridLayoutManager(activity, 3)
            menuRv!!.adapter = menuAdapter
        } else {
            menuAdapter?.replaceData(mList)//由于绑定页面的数据可能改变，所以需要重新设置menuAdapter
        }
    }

    /**
     * Choosing 不限 restores the header's default label; any other choice shows the item text.
     */
    private fun setMenuTitle(item: ActionButton) {
        when (item.id) {
            MENU_FLAG_TYPE/*1*/ -> {
                if (item.text.equals(NONE_STRING)) {
                    styleTv!!.text = "类型"
                } else {
                    styleTv!!.text = item.text
                }
            }
            MENU_FLAG_APARTMENT/*2*/ -> {
                if (item.text.equals(NONE_STRING)) {
                    apartmentTv!!.text = "户型"
                } else {
                    apartmentTv!!.text = item.text
                }
            }
            MENU_FLAG_STYLE/*3*/ -> {
                if (item.text.equals(NONE_STRING)) {
                    budgetTv!!.text = "风格"
                } else {
                    budgetTv!!.text = item.text
                }
            }
            MENU_FLAG_AREA/*4*/ -> {
                if (item.text.equals(NONE_STRING)) {
                    otherTv!!.text = "面积"
                } else {
                    otherTv!!.text = item.text
                }
            }
        }
    }

    /**
     * selectedType starts at "-1" to match the 不限 type item and is sent as is. The other three
     * start at NONE_STRING, which loadData maps to an empty parameter.
     */
    private var selectedType = "-1"
    private var selectedApartment = NONE_STRING
    private var selectedStyle = NONE_STRING
    private var selectedArea = NONE_STRING
    /**
     * With isSet it stores and returns the new value: itemBk (the key) for type and area, data
     * (the display text) for apartment and style. Without it, it returns the stored value. An
     * unknown menu id returns null either way.
     */
    private fun setMenuItemBk(isSet: Boolean, menuId: Int, itemBk: String, data: String): String? {
        if (isSet) {
            when (menuId) {
                MENU_FLAG_TYPE -> {
                    selectedType = itemBk
                    return itemBk
                }
                MENU_FLAG_APARTMENT -> {
                    selectedApartment = data
                    return data
                }
                MENU_FLAG_STYLE -> {
                    selectedStyle = data
                    return data
                }
                MENU_FLAG_AREA -> {
                    selectedArea = itemBk
                    return itemBk
                }
            }
        } else {
            when (menuId) {
                MENU_FLAG_TYPE -> {
                    return selectedType
                }
                MENU_FLAG_APARTMENT -> {
                    return selectedApartment
                }
                MENU_FLAG_STYLE -> {
                    return selectedStyle
                }
                MENU_FLAG_AREA -> {
                    return selectedArea
                }
            }
        }
        return null
    }

    /**
     * Passing null unchecks every header; otherwise the given header is left as it is.
     */
    private fun closeOtherFilter(noClose: CheckedTextView?) {
        if (noClose != styleTv && styleTv!!.isChecked) styleTv!!.toggle()
        if (noClose != apartmentTv && apartmentTv!!.isChecked) apartmentTv!!.toggle()
        if (noClose != budgetTv && budgetTv!!.isChecked) budgetTv!!.toggle()
        if (noClose != otherTv && otherTv!!.isChecked) otherTv!!.toggle()
    }

    private fun startAnim(isChecked: Boolean) {
        // Checked true with the panel hidden opens it. Unchecked with it shown closes it. Matching
        // states leave it alone.
        if (isChecked == menuIsShow()) return//状态一致时不切换
        switchFilterLayout(true)
    }

    private fun menuIsShow(): Boolean {
        return menuRl!!.visibility == View.VISIBLE
    }

    /**
     * The current visibility is handed to dropDown. The callbacks show the mask when that flag
     * arrives false, and when it arrives true they uncheck all headers and hide the mask at the
     * end.
     */
    private fun switchFilterLayout(animate: Boolean) {
        if (menuRl == null) return
        menuRl!!.dropDown(object : OnAnim {
            override fun onStart(layout: RelativeLayout, show: Boolean, animate: Boolean) {
                if (show || mask == null) return
                mask?.visibility = View.VISIBLE
            }

            override fun onEnd(layout: RelativeLayout, show: Boolean, animate: Boolean) {
                if (!show) return
                closeOtherFilter(null)
                mask?.visibility = View.GONE
            }
        }, menuIsShow(), animate, false)
    }

    override fun onBackPressed() {
        // Back closes an open filter panel first and leaves the screen only when it is already
        // closed.
        if (menuIsShow()) switchFilterLayout(true)
        else super.onBackPressed()
    }

    private fun searchCloseUi() {
        if (menuIsShow()) switchFilterLayout(true)
        // Clearing the text fires the TextWatcher, so 500 ms later the debounced search reloads
        // page 1 with an empty keyword.
        searchInput!!.text.clear()
        srClear?.visibility = View.GONE
    }

    companion object {
        /**
         * These values are both ActionButton.id and the argument to menuAdapterList; onClick
         * passes the literals 1 to 4 to match them.
         */
        private const val MENU_FLAG_TYPE = 1//菜单第X项
        private const val MENU_FLAG_APARTMENT = 2//菜单第X项
        private const val MENU_FLAG_STYLE = 3
        private const val MENU_FLAG_AREA = 4
        /**
         * Serves as the 不限 menu label and as the sentinel compared in loadData, setMenuTitle and
         * the initial selection fields.
         */
        private val NONE_STRING = "不限"
    }

}
