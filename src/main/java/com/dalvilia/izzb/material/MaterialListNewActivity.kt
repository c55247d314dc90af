/*
 * Shows a paged, sortable and filterable list of materials, fetched by posting one request bean as
 * JSON to /api/Material. Sort taps, the keyword search, the filter panel and pull-to-refresh all
 * edit that bean, call resetData to go back to page one, then call loadData again. Load-more asks
 * for the next page and appends it. onSuccess binds the result through adapterList. Tapping a
 * row's share view returns that material's data to the caller with RESULT_OK. Tapping the row
 * itself opens MaterialDetailsActivity.
 */
package com.dalvilia.izzb.material

import air.svran.layout.StatusLayout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.addBaseHeaderMp
import com.dalvilia.izzb.lgud
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.material.Bean.MaterialFilterApiBean
import com.dalvilia.izzb.material.Bean.MaterialListApiBean
import com.dalvilia.izzb.material.Bean.MaterialReqPmsBean
import com.dalvilia.izzb.material.View.MaterialScreenView
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.android.synthetic.main.activity_material_list_new.*

import okhttp3.MediaType
import okhttp3.RequestBody

class MaterialListNewActivity : BaseActivity(), View.OnClickListener {
    private var brandId: Int=0
    private var categoryId: Int=0
    private var refreshLayout: SmartRefreshLayout? = null
    private var statusLayout: StatusLayout? = null
    /**
     * This is the single request sent by loadData; its brand, materialTypeID, OrderType, KeyWord
     * and pageIndex are all edited in place before each reload.
     */
    private var uploadMaterialReqPmsBean: MaterialReqPmsBean = MaterialReqPmsBean()
    /**
     * The adapter's convert reads this each time it binds a row, so it picks both the visible
     * sub-layout and the image view to load into.
     */
    private var isList: Boolean = true
    /**
     * The adapter is created over this same list, so clearing it in resetData and appending in
     * onSuccess change what the adapter holds.
     */
    private var dataMaterialList: MutableList<MaterialListApiBean.ResultsBean> = ArrayList()
    private var adapterForList: BaseQuickAdapter<MaterialListApiBean.ResultsBean, BaseViewHolder>? = null
    /**
     * Stays null until the /api/MaterialFilter call succeeds; a filter tap before then passes null
     * to screenView.setData.
     */
    var filterApiBean: MaterialFilterApiBean? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_list_new)
        // Must run first: it finds refreshLayout, which the layout listener below and the loadData
        // callbacks dereference with !!.
        loadPtr()
        // Runs before the first loadData so the first request already carries the brand and
        // category ids from the intent.
        loadIntentData();
        loadData();
        loadFilter();
        pageIndex = 1
        this.listOrGrid.setOnClickListener(this);
        this.priceLayout.setOnClickListener(this);
        this.rm.setOnClickListener(this);
        this.xl.setOnClickListener(this);
        this.title_left.setOnClickListener(this);
        this.title_right_text.setOnClickListener(this);
        this.filter.setOnClickListener(this);
        // Once laid out, make the filter panel as tall as the refresh area
        this.refreshLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the resize run only once, not on every later
                // layout pass.
                refreshLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                var height = refreshLayout!!.height
                var params = this@MaterialListNewActivity.screenView.layoutParams as LinearLayout.LayoutParams
                params.height = height
                this@MaterialListNewActivity.screenView.layoutParams = params
            }
        });
        // Confirm and reset behave the same here: the panel's bean replaces the request, and the
        // list reloads from page one.
        this.screenView.setOnReturnDataListener(object : MaterialScreenView.OnReturnDataListener {
            override fun onClickConfirm(reqPmsBean: MaterialReqPmsBean) {
                uploadMaterialReqPmsBean = reqPmsBean
                resetData()
                loadData()
            }

            override fun onClickReset(reqPmsBean: MaterialReqPmsBean) {
                uploadMaterialReqPmsBean = reqPmsBean
                resetData()
                loadData()
            }
        })

    }

    /**
     * Both lists are cleared first so that only the intent's ids remain. An id of 0, which is also
     * the default when the extra is absent, adds nothing.
     */
    private fun loadIntentData() {
        uploadMaterialReqPmsBean.brand.clear()
        uploadMaterialReqPmsBean.materialTypeID.clear()
        brandId=intent.getIntExtra(KEY_BD_ID, 0)
        categoryId=intent.getIntExtra(KEY_CT_ID, 0)
        if (brandId>0){
            uploadMaterialReqPmsBean.brand.add(brandId)
        }
        if (categoryId>0){
            uploadMaterialReqPmsBean.materialTypeID.add(categoryId)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.listOrGrid -> {
                // Only the layout manager changes here. Because convert checks isList when it
                // binds, rows bound after the switch use the matching list or grid views.
                isList = !isList
                if (isList) {
                    this.listOrGrid.setImageResource(R.drawable.ic_list_grid_switcher_grid)
                    list.layoutManager = LinearLayoutManager(context)
                } else {
                    this.listOrGrid.setImageResource(R.drawable.ic_list_grid_switcher_list)
                    list.layoutManager = GridLayoutManager(context, 2)
                }
            }
            R.id.xl -> {
                resetColorAndIcon()
                uploadMaterialReqPmsBean.OrderType = 3
                xl.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                resetData()
                loadData()
            }
            R.id.rm -> {
                resetColorAndIcon()
                uploadMaterialReqPmsBean.OrderType = 4
                rm.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                resetData()
                loadData()
            }
            R.id.priceLayout -> {
                resetColorAndIcon()
                // The price tap cycles the order: any value outside 1..2 becomes 1, 1 becomes 2,
                // and 2 becomes 0. For example, after an xl tap (3), one price tap gives 1, a
                // second gives 2 and a third gives 0. resetColorAndIcon runs before this, so at 0
                // both arrows keep their plain icons.
                if (uploadMaterialReqPmsBean.OrderType > 2 || uploadMaterialReqPmsBean.OrderType <= 0) {
                    uploadMaterialReqPmsBean.OrderType = 1
                    priceText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    priceDown.setImageResource(R.drawable.ic_mp_down_14_p)
                } else if (uploadMaterialReqPmsBean.OrderType == 1) {
                    uploadMaterialReqPmsBean.OrderType = 2
                    priceText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    priceUp.setImageResource(R.drawable.ic_mp_up_14_p)
                } else if (uploadMaterialReqPmsBean.OrderType == 2) {
                    uploadMaterialReqPmsBean.OrderType = 0
                    priceText.setTextColor(ContextCompat.getColor(context, R.color.color333))
                }
                resetData()
                loadData()
            }
            com.hyphenate.easeui.R.id.title_left -> {
                closeIfActive()
            }
            com.hyphenate.easeui.R.id.title_right_text -> {
                // Whatever is in titleSearch, even an empty string, replaces the previous KeyWord
                // before the reload.
                uploadMaterialReqPmsBean.KeyWord = titleSearch.text.toString()
                resetData()
                loadData()
            }
            R.id.filter -> {
                // The panel gets the live request bean, so it starts from the current brand, type,
                // order and keyword settings.
                screenView.setData(filterApiBean)
                screenView.setReturnBean(uploadMaterialReqPmsBean)
                screenView.show()
            }

        }
    }

    /**
     * Restores the unselected look of all sort controls, so that only the branch that follows
     * highlights one.
     */
    private fun resetColorAndIcon() {
        priceUp.setImageResource(R.drawable.ic_mp_up_14)
        priceDown.setImageResource(R.drawable.ic_mp_down_14)
        priceText.setTextColor(ContextCompat.getColor(context, R.color.color333))
        xl.setTextColor(ContextCompat.getColor(context, R.color.color333))
        rm.setTextColor(ContextCompat.getColor(context, R.color.color333))
    }

    private fun loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.status)
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.ptr)
        }
        // Auto load-more is turned off here, so the next page is requested only through the
        // load-more listener.
        this.refreshLayout!!.setEnableAutoLoadMore(false);
        this.refreshLayout!!.setEnableLoadMore(true);
        refreshLayout!!.setOnRefreshListener {
            // A refresh re-enables load-more and clears the no-more-data state that a finished
            // list may have set.
            this.refreshLayout!!.setEnableLoadMore(true)
            this.refreshLayout!!.setNoMoreData(false)
            resetData()
            loadData()
        };
        refreshLayout!!.setOnLoadMoreListener {
            isLoadMore = true;
            // Only the request's page moves ahead here; pageIndex itself advances in onSuccess,
            // once the page has actually arrived.
            uploadMaterialReqPmsBean.pageIndex = pageIndex + 1;
            loadData()
        }
    }

    private fun loadFilter() {
        // needCancel receives the request handle, the same way loadData passes its requests.
        needCancel(EasyHttpHz.get("/api/MaterialFilter").addBaseHeaderMp("4.3")
                .execute(object : ProgressDialogCallBack<MaterialFilterApiBean>(ipd) {
                    override fun onError(e: ApiException?) {
                        netError(e)
                    }

                    override fun onSuccess(data: MaterialFilterApiBean?) {
                        filterApiBean = data;
                    }
                }))
    }

    private fun loadData() {
        needCancel(EasyHttpHz.post("/api/Material").addBaseHeaderMp("4.3")
                .requestBody(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(uploadMaterialReqPmsBean)))
                .execute(object : ProgressDialogCallBack<MaterialListApiBean>(ipd) {
                    override fun onError(e: ApiException?) {
                        // endRefresh gets the list as it stands, so rows already loaded stay in
                        // place when a page fails.
                        endRefresh(dataMaterialList, refreshLayout, statusLayout, 1);
                        // A 404 goes to the callback's inherited error handling, and any other
                        // error goes to the activity's netError.
                        if (e != null && e.code == 404) {
                            super.onError(e)
                        } else {
                            this@MaterialListNewActivity.netError(e)
                        }

                        // Sets the request page back to the last page that loaded, so a failed
                        // load-more asks for that same next page on retry.
                        uploadMaterialReqPmsBean.pageIndex = pageIndex
                    }

                    override fun onSuccess(data: MaterialListApiBean?) {
                        data?.results?.let { dataMaterialList.addAll(it) }
                        // Trace: pageIndex is 1 and load-more sets the request to page 2. On
                        // success pageIndex becomes 2, and the line after this keeps the request
                        // on page 2.
                        if (isLoadMore) {
                            pageIndex++;
                        }
                        uploadMaterialReqPmsBean.pageIndex = pageIndex
                        adapterList()

                        endRefresh(true, dataMaterialList, refreshLayout, statusLayout, 1);

                        "${dataMaterialList.size} >= ${data?.totalCount}".lgud()

                        // Once the rows held reach totalCount (for example 40 of 40), load-more is
                        // closed until resetData or a refresh opens it again.
                        if (dataMaterialList.size >= data!!.totalCount) {
                            refreshLayout!!.finishLoadMoreWithNoMoreData();
                        }
                    }
                }))
    }

    private fun adapterList() {
        // The adapter is built only on the first successful load. Later loads hand the same list
        // to replaceData.
        if (adapterForList == null) {
            adapterForList = object : BaseQuickAdapter<MaterialListApiBean.ResultsBean, BaseViewHolder>(
                    R.layout.item_material, dataMaterialList) {
                override fun convert(helper: BaseViewHolder, item: MaterialListApiBean.ResultsBean?) {
                    if (item == null) return
                    if (isList) {
                        helper.setGone(R.id.itemListLayout, true).setGone(R.id.itemGridLayout, false)
                                .setText(R.id.itemName, item.materialName)
                                .setText(R.id.itemDesc, "已有${item.dealCount}人买")
                                .setText(R.id.itemPrice, "￥ ${item.markePrice}")
                    } else {
                        helper.setGone(R.id.itemListLayout, false).setGone(R.id.itemGridLayout, true)
                                .setText(R.id.itemNameGrid, item.materialName)
                                .setText(R.id.itemDescGrid, "已有${item.dealCount}人买")
                                .setText(R.id.itemPriceGrid, "￥ ${item.markePrice}")
                    }
                    // Registers the share view for the item-child listener set below; it is the
                    // only view in the row that reaches that listener.
                    helper.addOnClickListener(R.id.itemShare);
                    Glide.with(this@MaterialListNewActivity.context).load(item.coverPath).apply(GlideUtils.defOpts())
                            .into(helper.getView(if (isList) R.id.itemImg else R.id.itemImgGrid))
                }
            }
            // Packs the tapped material's image url, id, price text and title into the result and
            // closes this screen, so the caller gets them in its activity result.
            adapterForList!!.setOnItemChildClickListener { _, _, position ->
                val materialListApiBean = dataMaterialList[position];
                val bundle = Bundle()
                bundle.putString("result_icon", UUtils.getImageUrl(materialListApiBean.coverPath))
                bundle.putInt("result_shareId", materialListApiBean.materialID)
                bundle.putString("result_subText1", "￥ " + materialListApiBean.markePrice)
                bundle.putInt("result_type", 5)
                bundle.putString("result_title", materialListApiBean.materialName)
                val intent = Intent()
                intent.putExtras(bundle)
                this@MaterialListNewActivity.setResult(Activity.RESULT_OK, intent)
                finish();
            }
            // Uses the same rule as the list/grid toggle, so a first load after a toggle still
            // gets the matching layout manager.
            list.layoutManager = if (isList) LinearLayoutManager(context) else GridLayoutManager(context, 2)
            list.adapter = adapterForList

        } else {
            adapterForList!!.replaceData(dataMaterialList)
        }
        // This runs after every load, so the row tap listener is set again each time, and each tap
        // opens the details screen for the row's materialID.
        adapterForList!!.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(context, MaterialDetailsActivity::class.java).putExtra("materialID", dataMaterialList[position].materialID))
        }
    }

    /**
     * Called before every reload that starts over: it empties the rows, puts both page counters
     * back to 1 and re-enables load-more.
     */
    private fun resetData() {
        dataMaterialList.clear()
        uploadMaterialReqPmsBean.pageIndex = 1
        pageIndex = 1
        refreshLayout?.setNoMoreData(false)
    }
    /**
     * These are the intent extra names that loadIntentData reads for the brand and category ids.
     */
    companion object {
        const val KEY_BD_ID="brandId"
        const val KEY_CT_ID="CategoryId"
    }
}
