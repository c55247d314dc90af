/*
 * Lets the user pick materials from a two-pane screen and post the chosen IDs for a project stage.
 * The left list holds material categories fetched once on start; choosing one, editing the keyword
 * box (debounced by 500 ms) or pulling to refresh clears the right list and fetches up to 100
 * materials for that category and keyword. Ticked materials live in hashMap across category
 * switches, and findSelected derives both the per-category badge and the total badge on the commit
 * button from it. The commit buttons send every ticked ID in one JSON post and close the screen on
 * success.
 */
package com.dalvilia.izzb.material

import air.svran.layout.StatusLayout

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.addBaseHeader
import com.dalvilia.izzb.addBaseHeaderMp
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.lgud
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.material.Bean.MaterialCategoryApiBean
import com.dalvilia.izzb.material.Bean.MaterialListApiBean
import com.dalvilia.izzb.material.Bean.MaterialSelectPmsBean
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.utils.UUtils
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import okhttp3.MediaType
import okhttp3.RequestBody

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * Category state (dataLeft, selectedItemPos), material rows (dataMaterialList), the request bean
 * and the ticked-ID map are shared by the adapters, the network callbacks and the click handlers,
 * so each reload must keep them in step.
 */
class MaterialSelectActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created once by leftAdapter and then only refilled with replaceData, so its click listeners
     * are attached just on first creation.
     */
    private var adapterLeft: BaseQuickAdapter<MaterialCategoryApiBean, BaseViewHolder>? = null
    private var adapterRight: BaseQuickAdapter<MaterialListApiBean.ResultsBean, BaseViewHolder>? =
        null
    /**
     * Bound to commitText in onCreate; it shows hashMap.size, the count of ticked materials across
     * all categories.
     */
    private var badge: QBadgeView? = null
    /**
     * Index into dataLeft of the highlighted category; it starts at 0, so the first category is
     * loaded when the category list arrives.
     */
    private var selectedItemPos: Int = 0
    /**
     * Material IDs passed in through KEY_SELECTED; clearSelectedItem drops rows with these IDs so
     * they cannot be ticked again.
     */
    private var selectedMaterialIdList: ArrayList<Int> = ArrayList()
    /**
     * Ticked materials keyed by materialID with the same ID as value; addMaterial reads the values
     * and findSelected reads the keys.
     */
    private val hashMap :HashMap<Int,Int> = HashMap()

    /**
     * Kept as strings and written unquoted into the addMaterial JSON body, so they must hold
     * numeric text; "0" is used when the extra is absent.
     */
    private var projectStageID = "0"
    private var projectId = "0"
    private var keyword = ""

    /**
     * Runs when a delayed MSG_SEARCH survives the debounce in autoSearch; it takes the trimmed
     * keyword and restarts the list from page 1.
     */
    private val searchHandler = Handler(Handler.Callback {
        when (it.what) {
            MSG_SEARCH -> {
                keyword = findViewById<EditText>(R.id.inputKeyword).text.toString().trim()
                resetData()
                loadMaterialListData()
                true
            }
            else -> false
        }
    })

    override fun onDestroy() {
        // Drops a pending search so the handler cannot reach views of a destroyed activity.
        searchHandler.removeMessages(MSG_SEARCH)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_select)
        projectId = intent.getStringExtra(KEY_PID) ?: "0"
        projectStageID = intent.getStringExtra(KEY_PS_ID) ?: "0"
        findViewById<TextView>(R.id.title).text = "选择材料商品"
        findViewById<TextView>(R.id.title_right_text)?.text = "重置"
        findViewById<TextView>(R.id.title_right_text)?.setTextColor(
            ContextCompat.getColor(
                context, R.color.color333
            )
        )
        findViewById<TextView>(R.id.title_right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_text)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.title_left)?.setOnClickListener(this)
        findViewById<TextView>(R.id.commitText)?.setOnClickListener(this)
        findViewById<TextView>(R.id.commit)?.setOnClickListener(this)

        // Starts the category request before the adapters exist; its success path calls
        // leftAdapter, which either builds the adapter or refills it.
        loadMaterialData()

        badge = QBadgeView(activity)
        badge!!.bindTarget(findViewById<TextView>(R.id.commitText))
        badge!!.setBadgeGravity(Gravity.END or Gravity.TOP)

        initAdapter()

        // Read after the category request has started; clearSelectedItem uses this list only once
        // a material response arrives.
        selectedMaterialIdList = intent.getIntegerArrayListExtra(KEY_SELECTED) ?: ArrayList()

        autoSearch()
        loadPtr()

    }

    private fun loadPtr() {
        // Load-more is switched off, so each request fetches a single page of up to 100 rows and
        // pull-to-refresh is the only gesture that reloads.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
                resetData()
                loadMaterialListData()
            }
        })
    }

    private fun autoSearch() {
        findViewById<EditText>(R.id.inputKeyword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit cancels the pending search and schedules a new one, so only a pause of 500
            // ms after the last keystroke triggers a request.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                searchHandler.removeMessages(MSG_SEARCH)
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back closes the screen, both commit views post the ticked IDs, and the right title
            // text clears every tick.
            com.hyphenate.easeui.R.id.title_left -> closeIfActive()
            R.id.commitText -> addMaterial()
            R.id.commit -> addMaterial()
            com.hyphenate.easeui.R.id.title_right_text -> resetSelected()
        }
    }

    /**
     * Unticks every loaded row, zeroes every category badge and empties the map, then rebinds both
     * lists so the rows redraw with the cleared state.
     */
    private fun resetSelected() {
        dataMaterialList.forEach { it.checked = false }
        dataLeft.forEach { it.num = 0 }
        hashMap.clear()
        initAdapter()
        badge?.setBadgeNumber(0)
    }

    private fun initAdapter() {
        leftAdapter()
        rightAdapter()
    }

    private fun rightAdapter() {
        // Built on the first call only; later calls hand the current dataMaterialList to
        // replaceData so the rows rebind.
        if (adapterRight == null) {
            adapterRight =
                object :
                    BaseQuickAdapter<MaterialListApiBean.ResultsBean, BaseViewHolder>(
                        R.layout.item_select_material, dataMaterialList
                    ) {
                    @SuppressLint("SetTextI18n")
                    override fun convert(helper: BaseViewHolder, item: MaterialListApiBean.ResultsBean?) {
                        if (item == null) {
                            return
                        }
                        // The checkbox is registered as a child click target, so ticking it goes
                        // to the child click listener below rather than an item click.
                        helper.setText(R.id.itemName, item.materialName)
                            .setText(R.id.itemPrice, "\uffe5 ${item.markePrice}")
                            .setChecked(R.id.itemCheck, item.checked)
                            .addOnClickListener(R.id.itemCheck)

                        helper.getView<ImageView>(R.id.itemImg).imageUrl(
                            activity,
                            UUtils.getImageUrl(item.coverPath),
                            GlideUtils.defOpts().centerCrop()
                        )
                    }
                }

            adapterRight?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int
                ) {
                    // Copies the checkbox state into the row, then adds or removes its ID in the
                    // map, so ticks made in one category survive a switch to another.
                    dataMaterialList[i].checked = ((view as CheckBox).isChecked)

                    if (dataMaterialList[i].checked) {
                        hashMap[dataMaterialList[i].materialID] = dataMaterialList[i].materialID
                    } else {
                        hashMap.remove(dataMaterialList[i].materialID)
                    }

                    // Recomputes the row flags and the count for the current category before the
                    // row is redrawn and the total badge is updated.
                    findSelected()
                    adapter.refreshNotifyItemChanged(i)
                    badge?.setBadgeNumber(hashMap.size)
                }
            })

            findViewById<RecyclerView>(R.id.rightList)?.layoutManager =
                LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rightList)?.adapter = adapterRight
        } else {
            adapterRight?.replaceData(dataMaterialList)
        }
    }

    private fun leftAdapter() {
        if (adapterLeft == null) {
            adapterLeft =
                object :
                    BaseQuickAdapter<MaterialCategoryApiBean, BaseViewHolder>(R.layout.item_mcf,
                        dataLeft) {
                    override fun convert(helper: BaseViewHolder, item: MaterialCategoryApiBean?) {
                        if (item == null) {
                            return
                        }
                        // Only the row at selectedItemPos gets the highlight background and green
                        // text; every other row is drawn plain.
                        val isCheck = helper.layoutPosition == selectedItemPos
                        helper.setText(R.id.itemName, item.materialTypeName)
                            .setBackgroundRes(R.id.itemName,
                                if (isCheck) R.drawable.shape_material_left_bg_check else R.drawable.transparent)
                            .setTextColor(R.id.itemName,
                                ContextCompat.getColor(context,
                                    if (isCheck) R.color.colorGreen else R.color.color333))

                        // The badge is cached on the view's tag so recycled views reuse it
                        val v = helper.getView<View>(R.id.itemName)
                        // A recycled row reuses the badge stored in its tag, and a new one is
                        // bound only when the tag is empty, so one row never carries two badges.
                        val badge: Badge = if (v.tag != null) v.tag as QBadgeView else {
                            QBadgeView(context).bindTarget(v)
                        }
                        v.tag = badge
                        badge.setBadgeNumber(item.num)
                    }
                }

            adapterLeft?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    dataLeft[position]
                }
            })
            findViewById<RecyclerView>(R.id.leftList)?.layoutManager =
                LinearLayoutManager(context)
            // Picking a category moves the highlight, redraws every row so the old highlight is
            // cleared, and reloads the materials for that category.
            adapterLeft!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    selectedItemPos = position
                    adapter.notifyDataSetChanged()
                    selectLeftInPos(dataLeft[position])
                }
            })
            findViewById<RecyclerView>(R.id.leftList)?.adapter = adapterLeft
        } else {
            adapterLeft!!.replaceData(dataLeft)
        }
    }

    /**
     * Replaced as a whole by the category response; the category counts in findSelected and
     * resetSelected are written onto its entries.
     */
    private var dataLeft: List<MaterialCategoryApiBean> = ArrayList()
    private fun loadMaterialData() {
        showProgress("")
        EasyHttpHz.get("/api/MaterialCategory", "材料分类").addBaseHeaderMp("4.3")
            .execute(object : SimpleCallBack<List<MaterialCategoryApiBean>>() {
                override fun onError(e: ApiException) {
                    netError(e)
                }

                // Fills the left list, then selects the category at selectedItemPos when the list
                // is long enough; with an empty list no materials are loaded.
                override fun onSuccess(data: List<MaterialCategoryApiBean>) {
                    dataLeft = data
                    leftAdapter()
                    if (data.size > selectedItemPos) {
                        selectLeftInPos(data[selectedItemPos])
                    }
                }
            })

    }

    /**
     * Reused across requests; selectLeftInPos sets the category, resetData resets the page, and
     * the keyword and page size are set before every post.
     */
    private var uploadMaterialReqPmsBean = MaterialSelectPmsBean()
    private var dataMaterialList: MutableList<MaterialListApiBean.ResultsBean> = mutableListOf()
    private fun loadMaterialListData() {
        // Page size and keyword are written into the bean on every call, so the body always
        // carries the current search text.
        uploadMaterialReqPmsBean.pageSize = 100
        uploadMaterialReqPmsBean.keyWord = keyword
        // The request is registered with needCancel, and the progress dialog callback shows ipd
        // while the post runs.
        needCancel(
            EasyHttpHz.post("/api/app/material", "材料列表").addBaseHeaderMp("4.3")
                .requestBody(
                    RequestBody.create(
                        MediaType.parse("application/json"),
                        JSON.toJSONString(uploadMaterialReqPmsBean)
                    )
                )
                .execute(object : ProgressDialogCallBack<MaterialListApiBean>(ipd) {
                    override fun onSuccess(t: MaterialListApiBean?) {
                        // Results are appended, so callers must clear dataMaterialList first;
                        // resetData does this before every fresh load.
                        t?.results?.let {
                            dataMaterialList.addAll(it)
                        }
                        if (isLoadMore) {
                            pageIndex++
                        }
                        uploadMaterialReqPmsBean.pageIndex = pageIndex

                        // Order matters: rows already present on entry are removed before the
                        // ticks are applied and before the adapter is refilled.
                        clearSelectedItem()

                        findSelected()
                        rightAdapter()
                        endRefresh(true, dataMaterialList,
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                            findViewById<StatusLayout>(R.id.statusLayout),
                            1)
                        "${dataMaterialList.size} >= ${t?.totalCount}".lgud()
                        // Compares the rows kept after filtering with the server's totalCount and
                        // marks the list as having no more data once it reaches that count.
                        if (dataMaterialList.size >= t!!.totalCount) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        }
                    }

                    override fun onError(e: ApiException?) {
                        endRefresh(dataMaterialList,
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                            findViewById<StatusLayout>(R.id.statusLayout),
                            1)
                        // A 404 goes to the base callback's own error handling, and every other
                        // error goes to netError.
                        if (e?.code == 404) {
                            super.onError(e)
                        } else {
                            netError(e)
                        }
                        // Puts the activity's pageIndex back into the request bean after a
                        // failure.
                        uploadMaterialReqPmsBean.pageIndex = pageIndex

                    }
                })
        )
    }

    // Drops materials that were already added before this screen was opened
    private fun clearSelectedItem() {
        // Walks from the end so that removeAt never shifts an index that is still to be visited.
        // Example: rows with IDs 5, 7, 9 and pre-selected ID 7 give i=2 keep, i=1 remove, i=0
        // keep, leaving 5 and 9.
        if (dataMaterialList.size > 0) {
            for (i in dataMaterialList.size - 1 downTo 0) {
                if (i < dataMaterialList.size) {
                    for (v in selectedMaterialIdList.withIndex()) {
                        if (dataMaterialList[i].materialID == v.value) {
                            dataMaterialList.removeAt(i)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds each row's checked flag from hashMap, then stores on the selected category how many
     * of the loaded rows are checked. Rows filtered out by the keyword are not counted. The count is
     * not stored when dataLeft has no entry at selectedItemPos.
     */
    private fun findSelected() {
        var selectedCount = 0

        var i = 0
        dataMaterialList.forEach { bean->
            dataMaterialList[i].checked = hashMap.any { bean.materialID == it.key }
            i++
        }

        /**
         * 计算左方选中item的右侧已选择个数
         */
        dataMaterialList.forEach {
            // Example: hashMap holds IDs 3, 8 and 12 and the loaded rows have IDs 3, 5 and 8, so
            // the category count becomes 2 while the commit badge shows 3.
            hashMap.forEach { id->
                if (it.materialID == id.key) {
                    selectedCount++
                }
            }
        }

        // The count goes to the highlighted category, because the loaded rows always belong to the
        // category last chosen.
        dataLeft.getOrNull(selectedItemPos)?.num = selectedCount
        adapterLeft?.notifyItemChanged(selectedItemPos)

        badge?.setBadgeNumber(hashMap.size)


    }

    /**
     * Empties the rows and returns to page 1 in both the bean and the activity's counter; the
     * category and keyword are left as they are.
     */
    private fun resetData() {
        dataMaterialList.clear()
        uploadMaterialReqPmsBean.pageIndex = 1 // 每次重置
        pageIndex = 1
    }

    private fun selectLeftInPos(categoryApiBean: MaterialCategoryApiBean) {
        // Only the category ID changes here, so the keyword typed earlier still filters the new
        // category.
        uploadMaterialReqPmsBean.materialTypeID = categoryApiBean.materialTypeID
        resetData()
        loadMaterialListData()
    }

    // 删除材料
    private fun deleteMaterial(bean: MaterialListApiBean.ResultsBean) {
        // Marks the result OK before the delete request is sent.
        setResult(Activity.RESULT_OK)
        val id = bean.materialID
        showProgress("")
        EasyHttpHz.delete("/api/project/stage/material/recommend/$id").addBaseHeader("1.0")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    T.show("操作成功!")
                    hashMap.remove(id)
                }

                override fun onSuccess(t: String?) {
                    T.show("操作成功!")
                    hashMap.remove(id)
                }
            })
    }

    // 添加材料
    // ids 要添加的材料id列表以逗号分隔
    private fun addMaterial() {
        // With nothing ticked the user sees an error and no request is made.
        if (hashMap.size <= 0) {
            showError("请先勾选需要添加的材料!")
            return
        }
        // The result is set to OK before the post is sent, so it stands even when the post fails.
        setResult(Activity.RESULT_OK)
        val sb = StringBuilder()
        // Joins the ticked IDs with commas and then cuts the last comma. Example: IDs 4 and 9 give
        // "4,9", sent as materialIDs [4,9]; the order follows HashMap iteration, not the order of
        // ticking.
        for (mutableEntry in hashMap) {
           sb.append(mutableEntry.value)
                .append(",")
        }
        if (sb.endsWith(",")) {
            sb.setLength(sb.length - 1)
        }
        var ids = sb.toString()
        Logger.d("ids : $ids")
        showProgress("")
        // The JSON body is assembled by hand, so projectId, projectStageID and the IDs are sent as
        // bare numbers.
        EasyHttpHz.post("/api/project/stage/material/recommend").addBaseHeader("1.0")
            .requestBody(
                RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"projectID\": $projectId,\"projectStageID\": $projectStageID,\"materialIDs\": [$ids]}"
                )
            )
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    netError(e)
                }

                // On success the screen closes with the RESULT_OK set earlier.
                override fun onSuccess(t: String?) {
                    T.show("添加成功!")
                    closeIfActive()
                }

            })
    }

    /**
     * The three KEY_ constants are the intent extra names onCreate reads; MSG_SEARCH is the
     * message code used for the debounce.
     */
    companion object {
        const val KEY_PID = "projectId"
        const val KEY_PS_ID = "projectStageID"
        const val KEY_SELECTED = "selectedData"
        private const val MSG_SEARCH = 0
    }

}
