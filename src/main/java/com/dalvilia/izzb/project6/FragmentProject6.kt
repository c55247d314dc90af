/*
 * Runs the project home screen, where a tab group switches between projects and a swipeable list
 * of communication messages; projects show either as a paged list or as map markers. Filter taps,
 * search typing, pull-to-refresh and switching to an empty map all end in loadData, which always
 * fetches the status counts and then the list or the map page, depending on which mode icon is
 * visible. The four selected* fields hold what the filter grid highlights, and a tap copies all of
 * them into stageID, storeID, status and approach, the values every project request sends. Paging
 * state is shared through pageIndex, isLoadMore and isRefresh. View visibility, not a field,
 * records the current mode, whether search is open and whether the filter panel is open.
 */
package com.dalvilia.izzb.project6

import air.svran.layout.StatusLayout
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dalvilia.izzb.MainActivity
import com.dalvilia.izzb.OnAnim
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseFragment
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.beans.DeletedMessageBean
import com.dalvilia.izzb.communication.ChatAllActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.dropDown
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.logD
import com.dalvilia.izzb.messagecenter.MessageSearchActivity
import com.dalvilia.izzb.messagecenter.bean.MessageCenterBean
import com.dalvilia.izzb.project.AddProjectActivity
import com.dalvilia.izzb.project6.bean.ProjectListBean6
import com.dalvilia.izzb.project6.bean.ProjectMapBean6
import com.dalvilia.izzb.project6.bean.ProjectStatusCountBean6
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.views.CornersTransform
import com.dalvilia.izzb.views.DragFloatLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import org.litepal.crud.DataSupport
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * 作用：首页
 */
class FragmentProject6 : BaseFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Highlighted entry per filter group, stored as the ActionButton resID; itemResId reads and
     * writes these. Each start value equals its group's first (不限) entry, 0 for state, stage and
     * store and -1 for approach, so that entry is highlighted before any choice.
     */
    private var selectedState = 0//状态
    private var selectedApproach = -1//是否进场
    private var selectedStage = 0//阶段
    private var selectedStore = 0//门店
    /**
     * Latest result of loadCountInfo; while it is null, initData writes 0 into every state label.
     */
    private var projectCount: ProjectStatusCountBean6? = null
    /**
     * Request parameters sent with the count, list and map requests. They change only when a
     * filter item is tapped, which copies all four selected* values at once.
     */
    private var stageID = 0
    private var storeID = 0
    private var status = 0
    private var approach = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_project6
    }

    /**
     * Dark status and navigation icons over the app background colour, with content kept clear of
     * the system bars.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .barColor(R.color.bgColor)
            .init()
    }

    /**
     * Setup order matters: both adapters and the refresh listeners exist before the first loadData
     * can answer, and the filter grid adapter is created before any filter tab can be tapped.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // AMap's MapView needs the host lifecycle forwarded: onCreate here, plus onResume, onPause,
        // onSaveInstanceState and onDestroy (in onDestroyView) below.
        requireView().findViewById<MapView>(R.id.mapView)?.onCreate(savedInstanceState)

        // Creates the still-empty project list adapter, then the message list with its swipe menu
        // installed before its adapter.
        initAdapter()
        initProjectComm()
        loadPtr()
        // Builds the approach and state filter entries; state labels read 0 until the counts
        // arrive.
        initData()
        showProgress("")
        // The mode here comes from the icons' visibility in the layout, so this loads either the
        // list or the map.
        loadData()

        // Fills the store and stage entries from shared base data, or asks MainActivity to fetch
        // that data and leaves them empty for a later retry.
        loadSearchData()

        // FILTER_NONE maps to the empty dataFilterNone list, so this only creates the grid adapter
        // and its click handler ahead of the first filter tap.
        changeFilterData(FILTER_NONE)

        val listFilterGridLayout = requireView().findViewById<RelativeLayout>(R.id.listFilterGridLayout)
        listFilterGridLayout?.dropDown(null, onlyInit = true)
        autoSearch()
        setListener()
    }

    //搜索框自动动查询
    private fun autoSearch() {
        val inputSearch =  requireView().findViewById<EditText>(R.id.inputSearch)
        // Debounces searching: each edit cancels the pending MSG_SEARCH and posts a new one 500 ms
        // out, so three characters typed 200 ms apart run one search, 500 ms after the last.
        inputSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Edits outside search mode are ignored; switchSearchMode relies on this when it
                // hides the search bar and then clears the text.
                if (!isSearchMode()) return
                if (s == null) {
                    return
                }
                searchHandler.removeMessages(MSG_SEARCH)
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Runs the debounced search on the looper of the thread that constructs the fragment. It takes
     * the current text as projectName, restarts paging, reloads and hides both shades; returning
     * true marks MSG_SEARCH handled, other codes fall through.
     */
    private val searchHandler = Handler(Handler.Callback {
        when (it.what) {
            MSG_SEARCH -> {
               val  searchData = requireView().findViewById<EditText>(R.id.inputSearch)?.text.toString()
                // Trimmed, so a text of only spaces searches with an empty name.
                projectName = searchData.trim()
                // Page 1 with isRefresh set, so the first response replaces the rows instead of
                // appending to them.
                needReSetData()
                loadData()

                requireView().findViewById<View>(R.id.shadowLayoutOnlySearchShow)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.shadowLayout)?.visibility = View.GONE

                true
            }
            else -> false
        }
    })


    /**
     * Rebuilds the approach and state entries with the first of each group marked isCheck, which
     * updateFilterLayoutText uses to restore the tab title. Highlighting reads the selected*
     * fields, not these objects, so a rebuild keeps the user's choice. The grid shows new count
     * labels only when changeFilterData next copies this list into dataFilterList.
     */
    private fun initData(progress: Boolean = true) {
        if (progress) {
            showProgress("")
        }

        dataFilterApproachList.clear()
        dataFilterApproachList.add(ActionButton(FILTER_APPROACH, -1, "不限", true))
        dataFilterApproachList.add(ActionButton(FILTER_APPROACH, 0, "未进场", false))
        dataFilterApproachList.add(ActionButton(FILTER_APPROACH, 1, "已进场", false))

        dataFilterStateList.clear()
        // For state entries extData carries the label with its count, e.g. a totalCount of 12
        // gives 不限(12); the grid shows extData for this group only.
        dataFilterStateList.add(ActionButton(FILTER_STATE, 0, "不限", true, "不限(${projectCount?.totalCount ?: 0})"))
        dataFilterStateList.add(ActionButton(FILTER_STATE, 1, "重要", false, "重要(${projectCount?.importantCount ?: 0})"))
        dataFilterStateList.add(ActionButton(FILTER_STATE, 2, "竣工", false, "竣工(${projectCount?.finishCount ?: 0})"))
        dataFilterStateList.add(ActionButton(FILTER_STATE, 3, "停工", false, "停工(${projectCount?.stopCount ?: 0})"))
        dataFilterStateList.add(ActionButton(FILTER_STATE, 5, "逾期", false, "逾期(${projectCount?.expireCount ?: 0})"))
        dataFilterStateList.add(ActionButton(FILTER_STATE, 6, "在建", false, "在建(${projectCount?.loadingCount ?: 0})"))


    }

    /**
     * Maps a group id to its backing list. Any other id, FILTER_NONE included, gets
     * dataFilterNone, which nothing in this class fills.
     */
    private fun getFilterList(filter: Int): List<ActionButton> {
        return when (filter) {
            FILTER_STAGE -> dataFilterStageList
            FILTER_STATE -> dataFilterStateList
            FILTER_STORE -> dataFilterStoreList
            FILTER_APPROACH -> dataFilterApproachList
            else -> dataFilterNone
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // With search open, tapping the shade closes only the filter panel so the search
            // stays; otherwise it closes filter and search together.
            R.id.shadowLayout -> {
                if (isSearchMode() && isFilterOpen()) {
                    switchFilterLayout()
                } else {
                    onBackPress()
                }
            }
            // Each tab runs the same order: load its entries into the grid, untick the other tabs,
            // toggle itself, then open or close the panel to match. Going from an open stage tab
            // to state unticks stage and ticks state; checkFilterStatus then finds the panel
            // already open, so it stays open showing state entries.
            R.id.stateCheck -> {

                changeFilterData(FILTER_STATE)
                closeOtherFilter(requireView().findViewById(R.id.stateCheck))

                requireView().findViewById<CheckedTextView>(R.id.stateCheck).toggle()
                checkFilterStatus(requireView().findViewById<CheckedTextView>(R.id.stateCheck)?.isChecked == true)

            }
            R.id.stageCheck -> {

                changeFilterData(FILTER_STAGE)
                closeOtherFilter(requireView().findViewById(R.id.stageCheck))
                requireView().findViewById<CheckedTextView>(R.id.stageCheck).toggle()
                checkFilterStatus(requireView().findViewById<CheckedTextView>(R.id.stageCheck)?.isChecked == true)
                // Stage entries are missing when base data was not ready; this retries so a later
                // tap can show them.
                if (isEmpty(dataFilterStageList)) loadSearchData()
            }
            R.id.storeCheck -> {
                changeFilterData(FILTER_STORE)
                closeOtherFilter(requireView().findViewById(R.id.storeCheck))
                requireView().findViewById<CheckedTextView>(R.id.storeCheck).toggle()
                checkFilterStatus(requireView().findViewById<CheckedTextView>(R.id.storeCheck)?.isChecked == true)
                if (isEmpty(dataFilterStoreList)) loadSearchData()

            }
            R.id.approachCheck -> {

                changeFilterData(FILTER_APPROACH)
                closeOtherFilter(requireView().findViewById(R.id.approachCheck))
                requireView().findViewById<CheckedTextView>(R.id.approachCheck).toggle()
                checkFilterStatus(requireView().findViewById<CheckedTextView>(R.id.approachCheck)?.isChecked == true)

            }
            // Both icons share one handler; switchShowMode picks the direction from which icon is
            // visible.
            R.id.modeMapToList, R.id.modeListToMap -> {
                switchShowMode()
            }
            R.id.addProject -> addProject()
            // Search and cancel both toggle; on the message tab the toggle opens a separate search
            // screen instead.
            R.id.cancelSearch, R.id.search -> {
                switchSearchMode()
            }
        }
    }


    /**
     * Per-group entry lists; dataFilterNone stays empty and serves the FILTER_NONE case.
     */
    private val dataFilterNone = mutableListOf<ActionButton>()
    private val dataFilterStateList = mutableListOf<ActionButton>()
    private val dataFilterStageList = mutableListOf<ActionButton>()
    private val dataFilterStoreList = mutableListOf<ActionButton>()
    private val dataFilterApproachList = mutableListOf<ActionButton>()
    /**
     * The list the grid adapter was built on; changeFilterData copies one group into it, so the
     * grid holds a single group at a time.
     */
    private val dataFilterList = mutableListOf<ActionButton>()

    private var adapterFilterGrid: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    /**
     * Fills the grid with one group's entries. The first call builds the adapter, its 3-column
     * layout and its click handler; later calls only replace the data.
     */
    private fun changeFilterData(filter: Int) {
        dataFilterList.clear()
        dataFilterList.addAll(getFilterList(filter))
        if (adapterFilterGrid == null) {
            adapterFilterGrid = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_customer6_screen_right, dataFilterList) {
                override fun convert(helper: BaseViewHolder, actionBtn: ActionButton?) {
                    if (actionBtn == null) {
                        return
                    }
                    helper.getView<TextView>(R.id.itemCustomer6ScreenRightText)?.apply {
                        // State entries show their count label from extData, the others their
                        // plain text.
                        text = if (actionBtn.id == FILTER_STATE) {
                            actionBtn.extData?.toString()
                        } else {
                            actionBtn.text
                        }
                        // Colours are reset before the highlight test because view holders are
                        // recycled and may carry an earlier highlight.
                        setTextColor(ContextCompat.getColor(this@FragmentProject6.context!!, R.color.color333))
                        setBackgroundResource(R.drawable.shape_all_gray_f2_4)
                        // An entry is highlighted when its resID equals the group's selected
                        // value, not by its isCheck flag; after choosing 竣工 the state group's
                        // selected value is 2, so only that entry turns green.
                        if (itemResId(actionBtn.id) == actionBtn.resID) {
                            setTextColor(ContextCompat.getColor(this@FragmentProject6.context!!, R.color.colorGreen))
                            setBackgroundResource(R.drawable.shape_customer6_screen_check)
                        }

                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.listFilterGrid).layoutManager = GridLayoutManager(context, 3)
            requireView().findViewById<RecyclerView>(R.id.listFilterGrid).adapter = adapterFilterGrid
            adapterFilterGrid!!.setOnItemClickListener { d, v, p ->
                val item = d.getItem(p) as? ActionButton
                // An id of 0 or below names no real group, FILTER_NONE for instance.
                if (item == null || item.id <= 0) {
                    "筛选项点击数据有误!".logD()
                    return@setOnItemClickListener
                }

                // Stores the choice for this group, then copies all four selections into the
                // request fields, so earlier picks in the other groups stay in effect.
                itemResId(item.id, true, item.resID)
                stageID = selectedStage
                storeID = selectedStore
                status = selectedState
                //进场状态
                approach = selectedApproach
                // Rebinds so the highlight moves to the tapped entry.
                adapterFilterGrid!!.replaceData(dataFilterList)
                updateFilterLayoutText(item)
                // The panel is open whenever an item can be tapped, so this toggle closes it.
                switchFilterLayout()
                // The new filters apply from page 1, and the first response clears the old rows.
                needReSetData()
                loadData()
            }
        } else {
            adapterFilterGrid!!.replaceData(dataFilterList)
        }
    }

    /**
     * Shows the chosen entry on its tab, or the group's own title when the chosen entry is the one
     * built with isCheck, its 不限 entry. Picking 竣工 labels the state tab 竣工; picking 不限 sets it
     * back to 状态.
     */
    private fun updateFilterLayoutText(item: ActionButton) {
        when (item.id) {
            FILTER_STATE -> requireView().findViewById<CheckedTextView>(R.id.stateCheck)?.text = if (item.isCheck) "状态" else item.text
            FILTER_STAGE -> requireView().findViewById<CheckedTextView>(R.id.stageCheck)?.text = if (item.isCheck) "阶段" else item.text
            FILTER_STORE -> requireView().findViewById<CheckedTextView>(R.id.storeCheck)?.text = if (item.isCheck) "门店" else item.text
            FILTER_APPROACH -> requireView().findViewById<CheckedTextView>(R.id.approachCheck)?.text = if (item.isCheck) "进场" else item.text
        }
    }

    /**
     * Doubles as getter and setter for the four selected* fields. With set = true, the third
     * argument is stored for the given filter group before it is read back. That argument, resId,
     * serves every group. -2 marks "not passed" because -1 is already a real
     * value: the approach "不限" entry. An unknown group returns FILTER_NONE.
     */
    private fun itemResId(filter: Int, set: Boolean = false, resId: Int = -2): Int {
        if (set) {
            if (resId == -2) {
                "设置数据ID参数没有填写".logD()
                return -2
            }
            when (filter) {
                FILTER_STATE -> selectedState = resId
                FILTER_STAGE -> this.selectedStage = resId
                FILTER_STORE -> this.selectedStore = resId
                FILTER_APPROACH -> this.selectedApproach = resId
            }
        }
        return when (filter) {
            FILTER_STATE -> this.selectedState
            FILTER_STAGE -> this.selectedStage
            FILTER_STORE -> this.selectedStore
            FILTER_APPROACH -> this.selectedApproach
            else -> FILTER_NONE
        }
    }

    /**
     * Closes filter and search first, then swaps the icons and the list or map container. The swap
     * comes before loadData, so isListMode already reports the new mode and the map request is the
     * one sent.
     */
    private fun switchShowMode() {
        onBackPress()
        // Going from map to list reloads nothing; the list keeps its rows.
        if (isMapMode()) {
            requireView().findViewById<ImageView>(R.id.modeMapToList)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.modeListToMap)?.visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.VISIBLE
            requireView().findViewById<MapView>(R.id.mapView)?.visibility = View.GONE

        } else {
            requireView().findViewById<ImageView>(R.id.modeMapToList)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.modeListToMap)?.visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.GONE
            requireView().findViewById<MapView>(R.id.mapView)?.visibility = View.VISIBLE
            // The map is fetched only when it holds no projects yet; otherwise the existing
            // markers stay.
            if (isEmpty(dataMapList)) {
                loadData()
            }
        }
    }


    /**
     * Without base data it asks MainActivity to fetch it (only when hosted there) and returns,
     * leaving the store and stage lists as they were. The stage and store tabs and pull-to-refresh
     * call this again while those lists are empty.
     */
    private fun loadSearchData() {
        if (AppDataConfig.PROJECT_BASE_DATA == null) {
            if (getActivity() != null && getActivity() is MainActivity) {
                (getActivity() as MainActivity).loadProjectBaseData()
            }
            T.show("数据加载中,请稍等")
            return
        }

        // Each list starts with a 不限 entry of resID 0, matching the start value of selectedStore
        // and selectedStage.
        dataFilterStoreList.clear()
        dataFilterStoreList.add(ActionButton(FILTER_STORE, 0, "不限", true))
        for (bean in AppDataConfig.PROJECT_BASE_DATA.message.storeData) {
            dataFilterStoreList.add(ActionButton(FILTER_STORE, bean.storeID, bean.storeName))
        }

        dataFilterStageList.clear()
        dataFilterStageList.add(ActionButton(FILTER_STAGE, 0, "不限", true))
        for (bean in AppDataConfig.PROJECT_BASE_DATA.message.stageData) {
            dataFilterStageList.add(ActionButton(FILTER_STAGE, bean.stageID, bean.stageName))
        }
    }

    /**
     * Counts are requested every time; then the list loads when list mode is showing, and any
     * other icon state loads the map.
     */
    private fun loadData() {
        loadCountInfo()
        if (isListMode()) {
            loadDataList()
        } else {
            loadDataMap()
        }
    }

    /**
     * Sends approach, stageID and storeID but not status or the search name, so the counts follow
     * only the other filters. A null body is ignored and errors are only logged.
     */
    private fun loadCountInfo() {
        EasyHttpHz
            .get("/plugins/5010/mt/P5010ZxbCafs.aspx", "获取工地数量")
            .paramsObj("action", "getProjectStatusCount")
            .paramsObj("approach", approach)
            .paramsObj("stageID", stageID)
            .paramsObj("storeID", storeID)
            .execute(object : SimpleCallBack<ProjectStatusCountBean6>() {
                override fun onError(e: ApiException?) {
                    "加载数据出错".logD()
                }

                override fun onSuccess(bean: ProjectStatusCountBean6?) {
                    if (bean == null) {
                        return
                    }
                    projectCount = bean

                    // false: no progress indicator for this label refresh.
                    initData(false)

                    "重新加载数据".logD()

                }
            })
    }

    /**
     * Projects drawn as markers; each marker's snippet is its index in this list.
     */
    internal var dataMapList = mutableListOf<ProjectMapBean6.DataBean>()

    /**
     * Pages like the list: a load-more request asks for pageIndex + 1, and pageIndex moves there
     * only on success, so pageIndex 1 asks for page 2 and becomes 2 once it arrives.
     */
    private fun loadDataMap() {
        needCancel(EasyHttpHz
            .get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(ParamsUtils.getProjectMapList(stageID, if (isLoadMore) pageIndex + 1 else pageIndex, projectName, storeID, status, approach))
            .execute(object : SimpleCallBack<ProjectMapBean6>() {
                override fun onError(e: ApiException?) {
                    // Redraws from the data already held before the error is reported.
                    mapMark()
                    netError(e)
                }

                override fun onSuccess(bean: ProjectMapBean6?) {
                    if (bean == null) return

                    // After needReSetData the first response replaces the markers; isRefresh then
                    // drops so later pages append.
                    if (isRefresh) {
                        dataMapList.clear()
                    }
                    isRefresh = false
                    dataMapList.addAll(bean.data)
                    mapMark()
                    if (isLoadMore) {
                        pageIndex += 1
                    }
                }
            }))
    }

    /**
     * Map centre. It keeps the last plotted point between redraws and starts at a fixed fallback
     * point.
     */
    private var convertLatLng: LatLng? = null

    /**
     * Redraws every marker from dataMapList: it clears the map, sets zoom 9.5, installs the marker
     * click listener, plots each project with a parseable point and centres on the last one
     * plotted, or on the previous centre when none parsed.
     */
    private fun mapMark() {
        val aMap = requireView().findViewById<MapView>(R.id.mapView).map
        aMap.clear()
        aMap.moveCamera(CameraUpdateFactory.zoomTo(9.5f))

        aMap.setOnMarkerClickListener(MapMarkerClickListener(this))

        if (convertLatLng == null) {
            convertLatLng = LatLng(29.35, 106.33)
        }
        if (notEmpty(dataMapList)) {
            val size = dataMapList.size
            for (i in 0 until size) {
                // A project without a numeric map point is skipped.
                var lng  = dataMapList[i].addressX?.toDoubleOrNull() ?: continue
                var lat = dataMapList[i].addressY?.toDoubleOrNull() ?: continue

                // 较小的值作为纬度，较大的值作为经度
                if (lat > lng) {
                    // Example: addressX 30.0 and addressY 120.0 give lng 30.0 and lat 120.0; lat
                    // is larger, so they swap to lat 30.0, lng 120.0.
                    lat = lng.also { lng = lat }
                }

                convertLatLng = LatLng(lat,lng)
                // The marker icon is rendered from an inflated view showing the project name.
                val view = LayoutInflater.from(context).inflate(R.layout.home_map_project, null)
                view.findViewById<TextView>(R.id.tagProjectName).text = dataMapList[i].projectName
                // The snippet holds the list index as text, so a marker can be traced back to its
                // entry in dataMapList.
                val markerOption = MarkerOptions()
                    .position(convertLatLng)
                    .snippet("" + i)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .title(dataMapList[i].projectName)
                    .zIndex(4f)
                    .draggable(false)
                aMap.addMarker(markerOption)
            }
        }


        // The camera moves after all markers are added, to the last plotted point.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(convertLatLng))
    }

    /**
     * Rows of the project list; the adapter gets them on each initAdapter call, and item clicks
     * index into this list.
     */
    internal var dataProjectList = mutableListOf<ProjectListBean6.DataBean>()

    /**
     * Pages exactly like loadDataMap; the response's recordCount goes to endRefresh along with the
     * rows.
     */
    private fun loadDataList() {
        needCancel(EasyHttpHz
            .get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(ParamsUtils.getProjectListNew(stageID, if (isLoadMore) pageIndex + 1 else pageIndex, projectName, storeID, status, approach))
            .execute(object : SimpleCallBack<ProjectListBean6>() {
                override fun onError(e: ApiException?) {
                    // On error the current rows are shown again and handed to endRefresh without a
                    // record count, before the error is reported.
                    initAdapter()
                    endRefresh(dataProjectList,
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                        requireView().findViewById<StatusLayout>(R.id.statusLayout), 1)
                    netError(e)
                }

                override fun onSuccess(bean: ProjectListBean6?) {
                    if (bean == null) return
                    if (isRefresh) {
                        dataProjectList.clear()
                    }
                    isRefresh = false
                    dataProjectList.addAll(bean.data)
                    initAdapter()
                    if (isLoadMore) {
                        pageIndex += 1
                    }
                    endRefresh(dataProjectList, bean.recordCount,
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                        requireView().findViewById<StatusLayout>(R.id.statusLayout), 1)
                }
            }))
    }

    private var adapterProjectList: BaseQuickAdapter<ProjectListBean6.DataBean, BaseViewHolder>? = null

    /**
     * The first call creates the adapter with no rows, its click handlers and the list layout;
     * later calls copy dataProjectList into it with replaceData.
     */
    internal fun initAdapter() {
        if (adapterProjectList == null) {
            adapterProjectList = object : BaseQuickAdapter<ProjectListBean6.DataBean, BaseViewHolder>(R.layout.item_project_list) {
                override fun convert(helper: BaseViewHolder, bean: ProjectListBean6.DataBean?) {
                    if (bean == null) {
                        return
                    }

                    val speak = helper.getView<View>(R.id.speak)
                    val qBadge: QBadgeView
                    // The badge is cached in the speak view's tag, so a recycled row reuses its
                    // badge rather than creating another one.
                    if (speak.tag == null) {
                        qBadge = QBadgeView(context)
                        speak.tag = qBadge
                    } else {
                        qBadge = speak.tag as QBadgeView
                    }
                    qBadge.bindTarget(speak)
                    qBadge.setBadgeNumber(bean.countInt)

                    // Default label colour, kept when stageStatus matches none of the four cases.
                    var color = Color.rgb(0x15, 0xd1, 0xa5)
                    val progressBar = helper.getView<ProgressBar>(R.id.itemProgress)
                    // stageStatus picks the bar drawable and label colour: 0 and 1 green, 2
                    // orange, 3 red.
                    when (bean.stageStatus) {
                        "0" -> {
                            progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.item_project_progress)
                            color = Color.parseColor("#15D1A5")
                        }
                        "1" -> {
                            progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.item_project_progress)
                            color = Color.parseColor("#15D1A5")
                        }
                        "2" -> {
                            progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.item_project_progress_0)
                            color = Color.parseColor("#FF9800")
                        }
                        "3" -> {
                            progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.item_project_progress_out)
                            color = Color.parseColor("#F92614")
                        }
                    }
                    // A project with state 3 gets the red bar and, below, the 已停工 label in red,
                    // whatever its stage.
                    if (bean.state == 3) {
                        progressBar.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.item_project_progress_out)
                    }
                    // The fraction is dropped: 45.8 shows as 45.
                    progressBar.progress = bean.stageBfb_Float.toInt()

                    // The day counter is blank and its layout hidden when projectStageID is 0.
                    helper
                        .setGone(R.id.itemProject_video_icon, bean.hasVideo())
                        .addOnClickListener(R.id.itemProject_video_icon)
                        .setText(R.id.itemProject_name, bean.projectName)
                        .setChecked(R.id.itemProject_isMy, bean.isIsImportant)
                        .setText(R.id.item_stageName, if (bean.state == 3) "已停工" else bean.nowPojectStageAndDay)
                        .setTextColor(R.id.item_stageName, if (bean.state == 3) Color.RED else color)
                        .setText(R.id.itemProject_dayAll, bean.contractTimeLimit.toString())
                        .setText(R.id.itemProject_day, if (bean.projectStageID == 0) "" else bean.constructionDay.toString())
                        .setGone(R.id.itemProjectDayLayout, bean.projectStageID != 0)
                        .setGone(R.id.itemProject_isMy, bean.myProject())
                        .addOnClickListener(R.id.itemProject_isMy)
                        .addOnClickListener(R.id.speak)
                        .addOnClickListener(R.id.changProgress)
                        .addOnClickListener(R.id.sendWorkOrder)
                        .addOnClickListener(R.id.sendLog)

                    // The cover loads through the host activity; the cast needs the fragment
                    // attached to a FragmentActivity.
                    helper.getView<ImageView>(R.id.itemProject_image).imageUrl(activity as FragmentActivity, bean.coverPath, GlideUtils.defOptsCrt())


                }
            }

            // Taps on the views registered with addOnClickListener go to
            // ProjectChildClickListener, which is given this fragment.
            adapterProjectList!!.onItemChildClickListener = ProjectChildClickListener(this)
            adapterProjectList!!.setOnItemClickListener { adapter, view, i ->
                val item = dataProjectList[i]
                // Opens the project with its id and whether it is the user's own.
                val intent = Intent(activity, ProjectEntityActivity::class.java)
                intent.putExtra("isMy", dataProjectList[i].isMyProject)
                intent.putExtra("projectId", item.projectID)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }

            requireView().findViewById<RecyclerView>(R.id.listProject).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.listProject).adapter = adapterProjectList
        } else {
            adapterProjectList!!.replaceData(dataProjectList)
        }
    }

    /**
     * Fetches one project by id and hands the result, with myPorject and ipd, to
     * ProjectEntityCallBack; unlike the list requests it is not passed to needCancel.
     */
    internal fun getProjectEntity(projectID: Int, myPorject: Boolean) {
        EasyHttpHz
            .get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(ParamsUtils.getProjectEntityByProjectID(projectID))
            .execute(ProjectEntityCallBack(this, myPorject, ipd))
    }


//=========================消息数据======================================================================

    private val swipeMenuCreator =  object : SwipeMenuCreator {
        // Adds only a right-side delete item, dp70 wide and as tall as the row; the left menu
        // stays empty.
        override fun onCreateMenu(swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu, viewType: Int) {
            val dp70 = resources.getDimensionPixelSize(R.dimen.dp70)
            //右侧删除功能
            swipeRightMenu.addMenuItem(
                SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(dp70)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * A right-swipe delete tells MainActivity to remove the message at position, records the
     * deletion locally, then drops the row and rebinds.
     */
    private val mMenuItemClickListener =  object : OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge?, position: Int) {
            // The menu closes first so the row is not left open after removal.
            menuBridge!!.closeMenu()

            when (menuBridge.direction) {
                SwipeRecyclerView.RIGHT_DIRECTION -> {
                    if (activity is MainActivity) {
                        (activity as MainActivity).delMessagePos(MainActivity.MESSAGE_TYPE_COM, position)
                    }

                    // Read before removeAt, which shifts the later rows.
                    val data = dataProjectComm[position]
                    // Looks up a stored deletion for this user, message id and type; a repeat
                    // deletion updates its unread count and time instead of saving a second
                    // record.
                    val deletedMessage = DataSupport.where("userId = ? and messageId = ? and messageType = ? ",AppDataConfig.ACCOUNT.userID.toString(),data.id.toString(),data.messageType.toString()).findFirst(DeletedMessageBean::class.java)
                    if (deletedMessage != null) {
                        deletedMessage.unReadCount=data.num
                        deletedMessage.time = System.currentTimeMillis()
                        deletedMessage.update(deletedMessage.id)
                    } else {
                        val deletedMessageBean= DeletedMessageBean()
                        deletedMessageBean.messageId=data.id
                        deletedMessageBean.messageType=data.messageType
                        deletedMessageBean.time=System.currentTimeMillis()
                        deletedMessageBean.unReadCount=data.num
                        deletedMessageBean.hxId=data.hxChatGroupID
                        deletedMessageBean.userId=AppDataConfig.ACCOUNT.userID
                        deletedMessageBean.save()
                    }

                    dataProjectComm.removeAt(position)
                    initProjectComm()
                }
                SwipeRecyclerView.LEFT_DIRECTION -> showWarning("!")
            }
        }
    }
    /**
     * Message rows; the message adapter is built on this list, and item clicks and swipe deletes
     * index into it.
     */
    private var dataProjectComm = mutableListOf<MessageCenterBean>()

    private fun setSwipeMenu() {
        // SwipeRecyclerView takes a menu creator only before setAdapter, so the menu is installed
        // on the first initProjectComm and skipped afterwards.
        if (requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.adapter != null) return
        requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.setSwipeMenuCreator(swipeMenuCreator)
        requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.setOnItemMenuClickListener(mMenuItemClickListener)
    }

    private var adapterCom: BaseQuickAdapter<MessageCenterBean, BaseViewHolder>? = null

    /**
     * 加载数据
     */
    private fun loadDataProjectComm(reset: Boolean = false) {
        // Fetches MESSAGE_TYPE_PRO messages through MainActivity, passing reset on. Success
        // replaces all rows; failure keeps the current rows and reports the error.
        showProgress("")
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).getMessageList(MainActivity.MESSAGE_TYPE_PRO, object : MainActivity.MessageCenterDataListener {
                override fun onCallBack(success: Boolean, beanList: MutableList<MessageCenterBean>, e: ApiException?) {
                    if (success) {
                        dataProjectComm.clear()
                        dataProjectComm.addAll(beanList)

                        initProjectComm()
                        endRefresh(dataProjectComm, null, null, 1)
                    } else {
                        initProjectComm()
                        netError(e)
                    }
                }
            }, reset)
        }
    }

    /**
     * Installs the swipe menu, then builds the message adapter on dataProjectComm once or rebinds
     * it.
     */
    private fun initProjectComm() {
        setSwipeMenu()
        if (adapterCom == null) {
            adapterCom = object : BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_msg_com, dataProjectComm) {
                override fun convert(helper: BaseViewHolder, bean: MessageCenterBean?) {
                    if (bean == null) {
                        return
                    }
                    helper
                        .setText(R.id.msg_typeName, bean.sourceTitle)
                        .setText(R.id.msg_messageTxt, bean.message)
                        .setVisible(R.id.itemTypeTag, true)
                        .setText(R.id.itemTypeTag, bean.typeTag)
                        .setBackgroundColor(R.id.itemTypeTag, bean.color)

                    val unReadMsg = helper.getView<View>(R.id.itemUnReadMsgNum)

                    // The badge is reused from the view's tag on recycled rows and stored back on
                    // first bind.
                    val badgeView: Badge = if (unReadMsg.tag != null) {
                        unReadMsg.tag as QBadgeView
                    } else {
                        QBadgeView(context).bindTarget(unReadMsg)
                    }
                    unReadMsg.tag = badgeView
                    badgeView.setBadgeNumber(bean.num)


                    // Shows only the first 10 characters of a longer addTime; a value of 10
                    // characters or fewer is shown whole.
                    helper.setText(R.id.msg_time, if (notEmpty(bean.addTime) && bean.addTime!!.length > 10) bean.addTime!!.substring(0, 10) else bean.addTime.toString())

                    helper.getView<ImageView>(R.id.msg_typeImg).imageUrl(
                        activity as FragmentActivity,
                        bean.coverPath,
                        RequestOptions()
                            .transform(CornersTransform(activity, 4))
                            .error(R.drawable.ic_haizhuang_head))
                }
            }
            // Shown while dataProjectComm has no rows.
            adapterCom!!.setEmptyView(layoutInflater.inflate(R.layout.empty_view_no_notice_message, null))
            adapterCom!!.setOnItemClickListener { adapter, view, position ->
                val bean = dataProjectComm[position]
                // Opens the chat for the tapped message with its id as a string and its chat group
                // id, started for result with request code 2.
                val intent = Intent(activity, ChatAllActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("canSendMessage", true)
                intent.putExtra("id", "" + bean.id)
                intent.putExtra("isOwner", false)
                intent.putExtra("hxGroupId", bean.hxChatGroupID)
                intent.putExtra("commTitle", bean.typeName)
                startActivityForResult(intent, 2)
            }

            requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.layoutManager = LinearLayoutManager(context)
            requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.adapter = adapterCom
        } else {
            adapterCom!!.replaceData(dataProjectComm)
        }
        // Swiping is enabled only while there are rows, so the empty view cannot be swiped.
        requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.setSwipeItemMenuEnabled(notEmpty(dataProjectComm))
    }

    // =====================一些功能===================================================================

    /**
     * 重新加载
     */
    private fun needReSetData() {
        // Back to page 1; isRefresh makes the next list or map response clear the old rows first.
        isRefresh = true
        pageIndex = 1
    }

    /**
     * Set by needReSetData and cleared by the first successful list or map response.
     */
    private var isRefresh: Boolean = false


    private fun loadPtr() {
        // Load more runs only on an explicit pull, not automatically at the end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh re-enables load more and clears any no-more-data state left from an
                // earlier last page.
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.resetNoMoreData()
                needReSetData()
                loadData()
                // Retries base filter data that was not ready at start-up.
                if (isEmpty(dataFilterStoreList) || isEmpty(dataFilterStageList)) {
                    loadSearchData()
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Marks the next request as a load-more, so it asks for pageIndex + 1.
                isLoadMore = true
                loadData()
            }
        })
    }

    /**
     * 返回按钮控制逻辑
     */
    fun onBackPress() {
        // Closes the filter panel, then leaves search mode; each step runs only when its part is
        // showing.
        if (isFilterOpen()) {
            switchFilterLayout()
        }
        if (isSearchMode()) {
            switchSearchMode()
        }
    }


    /**
     * Search term sent with list and map requests; emptied when search closes.
     */
    private var projectName = ""

    /**
     * Mode lives only in the visibility of the two mode icons: list mode has modeMapToList hidden
     * and modeListToMap shown, map mode the reverse. Any other combination counts as neither mode.
     */
    private fun isListMode(): Boolean {
        return requireView().findViewById<ImageView>(R.id.modeMapToList)?.visibility == View.GONE
                && requireView().findViewById<ImageView>(R.id.modeListToMap)?.visibility == View.VISIBLE
    }

    private fun isMapMode(): Boolean {
        return requireView().findViewById<ImageView>(R.id.modeMapToList)?.visibility == View.VISIBLE
                && requireView().findViewById<ImageView>(R.id.modeListToMap)?.visibility == View.GONE
    }

    fun isSearchMode(): Boolean {
        return requireView().findViewById<LinearLayout>(R.id.actionSearchLayout)?.visibility == View.VISIBLE
    }

    private fun switchSearchMode() {
        // On the message tab, search opens MessageSearchActivity instead of the inline search bar.
        if (requireView().findViewById<RadioGroup>(R.id.topFunRgp)?.checkedRadioButtonId == R.id.projectCommRbt) {
            val intent = Intent(activity, MessageSearchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        } else {
            val isSearchMode = isSearchMode()
            if (isSearchMode) {
                requireView().findViewById<LinearLayout>(R.id.actionSearchLayout)?.visibility = View.GONE
                // The shade also backs the filter panel, so it stays while the panel is open.
                if (!isFilterOpen()) {
                    requireView().findViewById<View>(R.id.shadowLayout)?.visibility = View.GONE
                }

                requireView().findViewById<View>(R.id.shadowLayoutOnlySearchShow)?.visibility = View.GONE

                // Clearing happens after the search bar is hidden, so the text watcher ignores
                // this edit and only the reload below runs, from page 1 with no name.
                projectName = ""
                requireView().findViewById<EditText>(R.id.inputSearch)?.setText("")
                needReSetData()
                loadData()
            } else {
                if (isFilterOpen()) {
                    "筛选打开状态".logD()
                    // An open filter closes without animation before the search bar appears.
                    switchFilterLayout(false)
                }
                requireView().findViewById<LinearLayout>(R.id.actionSearchLayout)?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.shadowLayout)?.visibility = View.VISIBLE


                requireView().findViewById<View>(R.id.shadowLayoutOnlySearchShow)?.visibility = View.VISIBLE

            }
        }
    }

    fun isFilterOpen(): Boolean {
        return requireView().findViewById<RelativeLayout>(R.id.listFilterGridLayout)?.visibility == View.VISIBLE
    }

    /**
     * Opens the panel when closed and closes it when open, by passing the current state to
     * dropDown. Opening shows the shade at the start; closing unticks every tab at the end and
     * hides the shade unless search mode is on with no search term yet.
     */
    private fun switchFilterLayout(needAnim: Boolean = true) {
        val listFilterLayout = requireView().findViewById<RelativeLayout>(R.id.listFilterGridLayout)
        listFilterLayout?.dropDown(
            object : OnAnim {
                override fun onStart(rootLayout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {
                    if (!closeAnim) {
                        requireView().findViewById<View>(R.id.shadowLayout)?.visibility = View.VISIBLE
                    }
                }

                override fun onEnd(rootLayout: RelativeLayout, closeAnim: Boolean, needAnim: Boolean) {
                    if (closeAnim) {
                        closeOtherFilter(null)
                        if (isSearchMode() && !notEmpty(projectName)) {
                            return
                        }
                        requireView().findViewById<View>(R.id.shadowLayout)?.visibility = View.GONE
                    }
                }
            }, isFilterOpen(), needAnim
        )
    }

    /**
     * Acts only on a mismatch: needOpen true with the panel closed opens it, false with it open
     * closes it, and anything else does nothing.
     */
    private fun checkFilterStatus(needOpen: Boolean) {
        if (needOpen == isFilterOpen()) {
            return
        }
        switchFilterLayout()
    }

    /**
     * Unticks every checked tab other than view; null matches none, so all of them are unticked.
     */
    private fun closeOtherFilter(view: CheckedTextView?) {
        val stateCheck = requireView().findViewById<CheckedTextView>(R.id.stateCheck)
        if (stateCheck != null && stateCheck.isChecked && view != requireView().findViewById<CheckedTextView>(R.id.stateCheck)) {
            requireView().findViewById<CheckedTextView>(R.id.stateCheck)?.toggle()
        }
        val stageCheck = requireView().findViewById<CheckedTextView>(R.id.stageCheck)
        if (stageCheck != null && stageCheck.isChecked && view != requireView().findViewById<CheckedTextView>(R.id.stageCheck)) {
            requireView().findViewById<CheckedTextView>(R.id.stageCheck)?.toggle()
        }
        val storeCheck = requireView().findViewById<CheckedTextView>(R.id.storeCheck)
        if (storeCheck != null && storeCheck.isChecked && view != requireView().findViewById<CheckedTextView>(R.id.storeCheck)) {
            requireView().findViewById<CheckedTextView>(R.id.storeCheck)?.toggle()
        }

        val approachCheck = requireView().findViewById<CheckedTextView>(R.id.approachCheck)
        if (approachCheck != null && approachCheck.isChecked && view != requireView().findViewById<CheckedTextView>(R.id.approachCheck)) {
            requireView().findViewById<CheckedTextView>(R.id.approachCheck)?.toggle()
        }
    }


    private fun addProject() {
        // The login's add-project permission is checked before anything starts.
        if (!AppDataConfig.LOGIN_INFO.isAddProject) {
            showWarning("您没有添加项目的权限!\n如有疑问请与联系管理员!")
            return
        }

        try {
            val intent = Intent(activity, AddProjectActivity::class.java)
            // Started with id "0", for result REQ_ACT_MSG.
            intent.putExtra("id", "0")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, REQ_ACT_MSG)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The fragment is the one click listener for these views, dispatched by id in onClick, and
     * also the tab group's change listener.
     */
    private fun setListener() {
        requireView().findViewById<View>(R.id.shadowLayout)?.setOnClickListener(this)


        requireView().findViewById<ImageView>(R.id.modeMapToList)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.modeListToMap)?.setOnClickListener(this)
        requireView().findViewById<DragFloatLayout>(R.id.addProject)?.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.cancelSearch)?.setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.search)?.setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.stateCheck)?.setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.stageCheck)?.setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.storeCheck)?.setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.approachCheck)?.setOnClickListener(this)
        requireView().findViewById<View>(R.id.shadowLayoutOnlySearchShow)?.setOnClickListener(this)
        requireView().findViewById<RadioGroup>(R.id.topFunRgp)?.setOnCheckedChangeListener(this)
    }

    /**
     * Swaps the tab title sizes, mode buttons and bottom layouts. On the message tab it loads
     * messages when none are held, and rebuilds the list only when the adapter's row count differs
     * from dataProjectComm.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.projectCommRbt -> {
                requireView().findViewById<RadioButton>(R.id.projectRbt)?.textSize = 16f
                requireView().findViewById<RadioButton>(R.id.projectCommRbt)?.textSize = 20f
                requireView().findViewById<LinearLayout>(R.id.modeButtonLayout)?.visibility = View.GONE

                requireView().findViewById<ImageView>(R.id.search)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.bottomCommLayout)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.bottomProjectLayout)?.visibility = View.GONE

                if (isEmpty(dataProjectComm)) {
                    loadDataProjectComm()
                }
                val data = adapterCom?.data
                if (data != null && data.size == dataProjectComm.size) {
                    return
                }
                initProjectComm()
            }
            R.id.projectRbt -> {
                requireView().findViewById<RadioButton>(R.id.projectRbt)?.textSize = 20f
                requireView().findViewById<RadioButton>(R.id.projectCommRbt)?.textSize = 16f
                requireView().findViewById<LinearLayout>(R.id.modeButtonLayout)?.visibility = View.VISIBLE

                requireView().findViewById<LinearLayout>(R.id.titleRightFunButton)?.visibility = View.VISIBLE

                requireView().findViewById<ImageView>(R.id.search)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.bottomCommLayout)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.bottomProjectLayout)?.visibility = View.VISIBLE
                // Loads only when the shown mode (list or map) holds nothing yet.
                if (isEmpty(if (isListMode()) dataProjectList else dataMapList)) {
                    loadData()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onDestroyView() {
        // Drops a pending debounced search so it cannot run against a view that is gone; view?.
        // skips the map when the view is already null.
        searchHandler.removeMessages(MSG_SEARCH)
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * Message code for the debounced search.
         */
        private const val MSG_SEARCH = 0
        /**
         * Also what itemResId returns for an unknown group, and it fails the id test in the grid
         * click handler.
         */
        private const val FILTER_NONE = -1
        /**
         * Group ids, stored in each ActionButton's id field and passed to itemResId.
         */
        private const val FILTER_STATE = 1//状态
        private const val FILTER_STAGE = 2//阶段
        private const val FILTER_STORE = 3//门店
        private const val FILTER_APPROACH = 4//是否进场
        /**
         * Request code for AddProjectActivity.
         */
        const val REQ_ACT_MSG = 4133

    }


}
