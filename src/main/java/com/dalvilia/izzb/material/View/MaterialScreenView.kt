/*
 * Builds a drop-down filter panel for a material list with five sections: brand, category, series,
 * type and material type. Each section is a 4-column grid of tappable chips, and the checked state
 * of each chip lives on its data bean. setData fills the section lists and adapters, and tapping a
 * category fetches that category's child categories from the server into an extra grid. Section
 * headers expand or collapse their grid through showRecycler. Confirm copies the checked IDs into
 * the shared MaterialReqPmsBean and Reset unchecks everything; both hand that bean to the
 * OnReturnDataListener and then close the panel. show and dismiss open and close the panel with a
 * vertical scale animation; the view must be hosted by MaterialListNewActivity and have a listener
 * before its buttons are used.
 */
package com.dalvilia.izzb.material.View

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeaderMp
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.material.Bean.MaterialFilterApiBean
import com.dalvilia.izzb.material.Bean.MaterialFilterChildApiBean
import com.dalvilia.izzb.material.Bean.MaterialReqPmsBean
import com.dalvilia.izzb.material.MaterialListNewActivity
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.material_screen.view.*

class MaterialScreenView: RelativeLayout, View.OnClickListener {

    // Collapses the panel's Y scale from 1 to 0 around pixel 0,0 (the top-left corner) over 300
    // ms; built once in loadAnims and given an end listener in show that hides the layouts.
    private var mScaleAnimation_S_out: ScaleAnimation? = null
    // Grows the Y scale from 0 to 1 around the same corner, so the panel appears to unfold
    // downward from its top edge.
    private var mScaleAnimation_S_in: ScaleAnimation? = null
    private var interpolator: AccelerateInterpolator? = null
    // Set in initView by casting the constructor's context; setData relies on its notEmpty check
    // to decide which sections get an adapter.
    var activity: MaterialListNewActivity? = null
    // Request bean shared with the caller through setReturnBean; confirm and reset mutate this
    // same instance and hand it back, creating a new one only when none was set.
    private var reqPmsBean: MaterialReqPmsBean? = null

    // Only the attribute-taking constructors exist, so the view is meant to be created from XML;
    // both run initView, which inflates the layout into this view.
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView(context)
    }

    // Must be set before Reset or Confirm is tapped: both return paths dereference it with !! and
    // fail with a null-pointer exception otherwise.
    private var onReturnDataListener: OnReturnDataListener? = null;

    fun setOnReturnDataListener(onReturnDataListener: OnReturnDataListener) {
        this.onReturnDataListener = onReturnDataListener
    }

    // Receives the filled request bean: onClickConfirm gets the checked IDs of every section,
    // onClickReset gets the bean with all its ID lists emptied.
    interface OnReturnDataListener {
        fun onClickConfirm(reqPmsBean: MaterialReqPmsBean)
        fun onClickReset(reqPmsBean: MaterialReqPmsBean)
    }

    // Routes every registered click: the two buttons report to the listener and then close the
    // panel, while section headers toggle their grid through showRecycler and store the returned
    // expanded flag.
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Reset order matters: reSetAll clears the check flags and collapses the sections
            // first, then resetReturn empties the bean and reports it, then dismiss plays the
            // close animation.
            R.id.resetBtn -> {
                reSetAll()
                resetReturn()
                dismiss()
            }
            R.id.confirmBtn -> {
                confirmReturn()
                dismiss()
            }
            R.id.backLayout -> {

            }
            R.id.brandText -> {
                // showRecycler returns the opposite of the flag passed in, so assigning its result
                // flips brandShow: false on the first tap expands the grid, and the next tap
                // collapses it.
                brandShow = showRecycler(brandShow, levelRecycler@brandRecycler,
                    levelText@brandText)
            }
            R.id.categoryText -> {
                // The child-category block is toggled only when some category is checked, because
                // its content belongs to the checked category; with none checked, the block keeps
                // its current visibility.
                var isShowchildLayout = false
                for (bean in categoryList) {
                    if (bean.isChecked) {
                        isShowchildLayout = true
                        break
                    }
                }
                if (isShowchildLayout) {
                    // categoryShow still holds the state before this tap, so an expanded category
                    // section hides the child block and a collapsed one shows it, matching the
                    // toggle done just below.
                    if (categoryShow) {
                        childCategoryLayout.visibility = GONE
                    } else {
                        childCategoryLayout.visibility = VISIBLE
                    }
                }
                categoryShow = showRecycler(categoryShow, levelRecycler@categoryRecycler,
                    levelText@categoryText)
            }
            R.id.childCategoryText -> {

            }
            R.id.seriesText -> {
                seriesShow = showRecycler(seriesShow, levelRecycler@seriesRecycler,
                    levelText@seriesText)
            }
            R.id.typeText -> {
                typeShow = showRecycler(typeShow, levelRecycler@typeRecycler,
                    levelText@typeText)
            }
            R.id.materialTypeText -> {
                materialTypeShow = showRecycler(materialTypeShow, levelRecycler@materialTypeRecycler,
                    levelText@materialTypeText)
            }
        }
    }

    // Empties every ID list that exists in the bean and leaves null lists as they are, then
    // reports the bean through onClickReset; the panel's check flags were already cleared by
    // reSetAll.
    private fun resetReturn() {
        if (reqPmsBean == null){
            reqPmsBean = MaterialReqPmsBean()
        }

        if (reqPmsBean!!.brand != null) {
            if (reqPmsBean!!.brand.size > 0) {
                reqPmsBean!!.brand.clear()
            }
        }

        if (reqPmsBean!!.category != null) {
            if (reqPmsBean!!.category.size > 0) {
                reqPmsBean!!.category.clear()
            }
        }

        if (reqPmsBean!!.minCategoryID != null) {
            if (reqPmsBean!!.minCategoryID.size > 0) {
                reqPmsBean!!.minCategoryID.clear()
            }
        }

        if(reqPmsBean!!.series != null){
            if (reqPmsBean!!.series.size > 0) {
                reqPmsBean!!.series.clear()
            }
        }

        if (reqPmsBean!!.type != null) {
            if (reqPmsBean!!.type.size > 0) {
                reqPmsBean!!.type.clear()
            }
        }

        if (reqPmsBean!!.materialTypeID != null) {
            if (reqPmsBean!!.materialTypeID.size > 0) {
                reqPmsBean!!.materialTypeID.clear()
            }
        }


        onReturnDataListener!!.onClickReset(reqPmsBean!!)
    }

    // Rebuilds the bean from the current check flags, refilling each list in list order; for
    // example, brands checked at positions 0 and 2 give brand = [brandList[0].brandID,
    // brandList[2].brandID].
    private fun confirmReturn() {
        if (reqPmsBean == null){
            reqPmsBean = MaterialReqPmsBean()
        }

        // The lists held in reqPmsBean are emptied and then refilled with the checked ids.
        reqPmsBean!!.brand.clear()
        reqPmsBean!!.category.clear()
        reqPmsBean!!.minCategoryID.clear()
        reqPmsBean!!.series.clear()
        reqPmsBean!!.type.clear()
        reqPmsBean!!.materialTypeID.clear()
        for (i in brandList.indices) {
            if (brandList[i].isChecked) {
                reqPmsBean!!.brand.add(brandList[i].brandID)
            }
        }

        // only the first checked category is sent
        for (i in categoryList.indices) {
            if (categoryList[i].isChecked) {
                reqPmsBean!!.category.add(categoryList[i].categoryID)
                break
            }
        }

        // Child categories allow several picks, so every checked one goes into minCategoryID; the
        // list holds whatever loadFilterChild loaded last.
        for (i in categoryChildList.indices) {
            if (categoryChildList[i].isChecked) {
                reqPmsBean!!.minCategoryID.add(categoryChildList[i].categoryID)
            }
        }

        for (i in seriesList.indices) {
            if(seriesList[i].isChecked){
                reqPmsBean!!.series.add(seriesList[i].seriesID)
            }
        }

        for (i in typeList.indices) {
            if(typeList[i].isChecked){
                reqPmsBean!!.type.add(typeList[i].typeID)
            }
        }

        for (i in materialTypeList.indices) {
            if(materialTypeList[i].isChecked){
                reqPmsBean!!.materialTypeID.add(materialTypeList[i].materialTypeID)
            }
        }

        // The listener receives the same bean instance that was passed to setReturnBean, when one
        // was.
        onReturnDataListener!!.onClickConfirm(reqPmsBean!!)
    }

    // Restores the panel's initial look: passing true to showRecycler collapses every section and
    // returns false, which resets each expanded flag; the child-category block is hidden but has
    // no flag of its own.
    private fun reSetAll() {
        brandShow = showRecycler(true, levelRecycler@brandRecycler,
            levelText@brandText)
        categoryShow = showRecycler(true, levelRecycler@categoryRecycler,
            levelText@categoryText)
        showRecycler(true, levelRecycler@childCategoryLayout,
            null)
        seriesShow = showRecycler(true, levelRecycler@seriesRecycler,
            levelText@seriesText)
        typeShow = showRecycler(true, levelRecycler@typeRecycler,
            levelText@typeText)
        materialTypeShow = showRecycler(true, levelRecycler@materialTypeRecycler,
            levelText@materialTypeText)

        // Check flags live on the beans, so they are cleared in place and each adapter is given
        // its list again to redraw; an adapter stays null for any section setData skipped, hence
        // the safe calls.
        for (i in brandList.indices) {
            brandList[i].isChecked = false
        }
        brandAdapter?.replaceData(brandList)
        for (i in categoryList.indices) {
            categoryList[i].isChecked = false
        }
        categoryAdapter?.replaceData(categoryList)
        for (i in categoryChildList.indices) {
            categoryChildList[i].isChecked = false
        }
        categoryChildAdapter?.replaceData(categoryChildList)
        for (i in seriesList.indices) {
            seriesList[i].isChecked = false
        }
        seriesAdapter?.replaceData(seriesList)
        for (i in typeList.indices) {
            typeList[i].isChecked = false
        }
        typeAdapter?.replaceData(typeList)
        for (i in materialTypeList.indices) {
            materialTypeList[i].isChecked = false
        }
        materialTypeAdapter?.replaceData(materialTypeList)
    }

    /** Hides the view when [isShow] is set, shows it otherwise; returns the new shown state. */
    private fun showRecycler(isShow:Boolean, showView: View?, drawableView: TextView?):Boolean{
        // Example: showRecycler(false, brandRecycler, brandText) makes the grid visible, puts the
        // shrink icon at the header's right end and returns true.
        var shown = false
        if (isShow) {
            showView?.visibility = View.GONE
            if (drawableView != null){
                // setCompoundDrawables uses the drawable's own bounds, so the drawable is sized to
                // its minimum width and height before it is placed at the right end of the header
                // text.
                var drawable = ContextCompat.getDrawable(context, R.drawable.expansion_icon_24)
                drawable!!.setBounds(0, 0, drawable!!.getMinimumWidth(),
                    drawable!!.getMinimumHeight())
                drawableView.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            showView?.visibility = View.VISIBLE
            if (drawableView != null){
                var drawable = ContextCompat.getDrawable(context, R.drawable.shrinkage_icon_24)
                drawable!!.setBounds(0, 0, drawable!!.getMinimumWidth(),
                    drawable!!.getMinimumHeight())
                drawableView.setCompoundDrawables(null, null, drawable, null)
            }
            shown = true
        }
        return shown
    }

    // Order matters: the animations are built before inflation, and the click listeners can only
    // be attached after inflate has added the layout's children to this view, where the synthetic
    // view properties look them up.
    private fun initView(context: Context) {
        // Throws ClassCastException if the view is inflated under any other context, so it can
        // only live inside MaterialListNewActivity.
        activity = context as MaterialListNewActivity
        loadAnims()
        LayoutInflater.from(context).inflate(R.layout.material_screen, this)

        backLayout.setOnClickListener(this)
        brandText.setOnClickListener(this)
        categoryText.setOnClickListener(this)
        childCategoryText.setOnClickListener(this)
        seriesText.setOnClickListener(this)
        typeText.setOnClickListener(this)
        materialTypeText.setOnClickListener(this)

        resetBtn.setOnClickListener(this)
        confirmBtn.setOnClickListener(this)
    }

    // Each section keeps its bean list, its adapter (null until its list first passes setData's
    // check) and an expanded flag updated from showRecycler.
    private var brandList: List<MaterialFilterApiBean.BrandListBean> = ArrayList()
    private var brandAdapter: BaseQuickAdapter<MaterialFilterApiBean.BrandListBean, BaseViewHolder>? = null
    private var brandShow = false

    private var categoryList: List<MaterialFilterApiBean.CategoryListBean> = ArrayList()
    private var categoryAdapter: BaseQuickAdapter<MaterialFilterApiBean.CategoryListBean, BaseViewHolder>? = null
    // Filled only by loadFilterChild, never by setData; it is replaced on every successful child
    // load, which drops the previous category's child picks.
    private var categoryChildList: List<MaterialFilterChildApiBean> = ArrayList()
    private var categoryChildAdapter: BaseQuickAdapter<MaterialFilterChildApiBean, BaseViewHolder>? = null
    private var categoryShow = false

    private var seriesList: List<MaterialFilterApiBean.SeriesListBean> = ArrayList()
    private var seriesAdapter: BaseQuickAdapter<MaterialFilterApiBean.SeriesListBean, BaseViewHolder>? = null
    private var seriesShow = false

    private var typeList: List<MaterialFilterApiBean.TypeListBean> = ArrayList()
    private var typeAdapter: BaseQuickAdapter<MaterialFilterApiBean.TypeListBean, BaseViewHolder>? = null
    private var typeShow = false

    private var materialTypeList: List<MaterialFilterApiBean.MaterialTypeListBean> = ArrayList()
    private var materialTypeAdapter: BaseQuickAdapter<MaterialFilterApiBean.MaterialTypeListBean, BaseViewHolder>? = null
    private var materialTypeShow = false

    // Replaces all five section lists from the bean, then builds or refreshes an adapter for each
    // list that passes the activity's notEmpty check; a null bean leaves every section unchanged.
    fun setData(filterBean: MaterialFilterApiBean?) {
        if (filterBean == null) return

        brandList = filterBean.brandList
        categoryList = filterBean.categoryList
        seriesList = filterBean.seriesList
        typeList = filterBean.typeList
        materialTypeList = filterBean.materialTypeList

        if (activity!!.notEmpty(brandList)) {
            setBrandAdapter()
        }

        if (activity!!.notEmpty(categoryList)) {
            setCategoryAdapter()
        }

        if (activity!!.notEmpty(seriesList)) {
            setSeriesAdapter()
        }

        if (activity!!.notEmpty(typeList)) {
            setTypeAdapter()
        }

        if (activity!!.notEmpty(materialTypeList)) {
            setMaterialTypeAdapter()
        }
    }

    // Keeps the caller's bean by reference, so later confirm and reset calls write their ID lists
    // into that same object.
    fun setReturnBean(reqPmsBean: MaterialReqPmsBean){
        this.reqPmsBean = reqPmsBean
    }

    // The first call creates the adapter over brandList in a 4-column grid; later calls only swap
    // in the current list. The click listener is set on every call and replaces the previous one.
    private fun setBrandAdapter() {
        if (brandAdapter == null) {
            brandAdapter =
                object : BaseQuickAdapter<MaterialFilterApiBean.BrandListBean, BaseViewHolder>(R.layout.item_material_filter, brandList) {
                    // Checked chips get green text and the selected shape, unchecked ones get the
                    // 333 colour and the plain shape, so a replaceData after a toggle is what
                    // updates their look.
                    override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.BrandListBean?) {
                        if (item == null) return
                        var text: TextView = helper.getView(R.id.itemMaterialFilter_text)
                        text.text = item.brandName
                        if (item.isChecked) {
                            text.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                            text.setBackgroundResource(R.drawable.shape_material_filter_true)
                        } else {
                            text.setTextColor(ContextCompat.getColor(context, R.color.color333))
                            text.setBackgroundResource(R.drawable.shape_material_filter_false)
                        }
                    }
                }
            brandRecycler.layoutManager = GridLayoutManager(context, 4)
            brandRecycler.adapter = brandAdapter
        } else {
            brandAdapter?.replaceData(brandList)
        }

        // Multi-choice: a tap flips that brand's isChecked and redraws the whole grid from the
        // list; the lambda reads the brandList field, so it follows any list later passed to
        // setData.
        brandAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<out Any?, out BaseViewHolder?>?, view: View?, position: Int ->
            brandList[position].isChecked = !brandList[position].isChecked
            (adapter as BaseQuickAdapter<Any?, out BaseViewHolder?>)?.replaceData(brandList)
        })
    }

    // Built like the brand section, except that its click handler keeps exactly one category
    // checked and loads that category's children.
    private fun setCategoryAdapter() {
        if (categoryAdapter == null) {
            categoryAdapter =
                object : BaseQuickAdapter<MaterialFilterApiBean.CategoryListBean, BaseViewHolder>(R.layout.item_material_filter, categoryList) {
                    override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.CategoryListBean?) {
                        if (item == null) return
                        var text: TextView = helper.getView(R.id.itemMaterialFilter_text)
                        text.text = item.categoryName
                        if (item.isChecked) {
                            text.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                            text.setBackgroundResource(R.drawable.shape_material_filter_true)
                        } else {
                            text.setTextColor(ContextCompat.getColor(context, R.color.color333))
                            text.setBackgroundResource(R.drawable.shape_material_filter_false)
                        }
                    }
                }
            categoryRecycler.layoutManager = GridLayoutManager(context, 4)
            categoryRecycler.adapter = categoryAdapter
        } else {
            categoryAdapter?.replaceData(categoryList)
        }

        // Tapping the already-checked category does nothing, so it can't be unchecked here and its
        // children are not fetched again; only reSetAll clears it.
        categoryAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<out Any?, out BaseViewHolder?>?, view: View?, position: Int ->
            if (categoryList[position].isChecked) {
                return@OnItemClickListener
            }

            // single choice: only the clicked category stays checked
            for (i in categoryList.indices) {
                if (position == i) {
                    categoryList[i].isChecked = true
                } else {
                    categoryList[i].isChecked = false
                }
            }

            (adapter as BaseQuickAdapter<Any?, out BaseViewHolder?>)?.replaceData(categoryList)

            // Fetches the children of the newly checked category; for example, categoryID 12
            // requests /api/MaterialFilter/12.
            loadFilterChild(categoryList[position].categoryID)
        })
    }

    // Requests the child categories of category id and sets the child block by the result: a
    // non-empty list is shown in its grid, while an empty list or an error hides the block.
    private fun loadFilterChild(id: Int) {
        var request = EasyHttpHz.get("/api/MaterialFilter/${id}").addBaseHeaderMp("4.3")
        request.execute(object : ProgressDialogCallBack<List<MaterialFilterChildApiBean>>(null) {
            // Holds the subscription handed over in subscription so that onCompleted can dispose
            // it once the request ends.
            var dis: Disposable? = null
            override fun onError(e: ApiException?) {
                showRecycler(true, levelRecycler@childCategoryLayout, null)
            }

            override fun onSuccess(data: List<MaterialFilterChildApiBean>?) {
                // The received list replaces categoryChildList whole; when it is empty,
                // setChildCategoryAdapter is skipped and the block is only hidden.
                categoryChildList = data!!
                if (categoryChildList.isNotEmpty()) {
                    // The child block is made visible here whatever the category section's
                    // expanded flag currently is.
                    showRecycler(false, levelRecycler@childCategoryLayout, null)
                    setChildCategoryAdapter()
                } else {
                    showRecycler(true, levelRecycler@childCategoryLayout, null)
                }
            }

            override fun subscription(disposed: Disposable?) {
                dis = disposed
            }

            override fun onCompleted() {
                dis?.dispose()
            }

        })
    }

    // Same create-or-refresh pattern as the other sections, bound to childCategoryRecycler; taps
    // toggle picks freely, and its data is replaced on each category change.
    private fun setChildCategoryAdapter() {
        if (categoryChildAdapter == null) {
            categoryChildAdapter =
                object : BaseQuickAdapter<MaterialFilterChildApiBean, BaseViewHolder>(R.layout.item_material_filter, categoryChildList) {
                    override fun convert(helper: BaseViewHolder, item: MaterialFilterChildApiBean?) {
                        if (item == null) return
                        var text: TextView = helper.getView(R.id.itemMaterialFilter_text)
                        text.text = item.categoryName
                        if (item.isChecked) {
                            text.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                            text.setBackgroundResource(R.drawable.shape_material_filter_true)
                        } else {
                            text.setTextColor(ContextCompat.getColor(context, R.color.color333))
                            text.setBackgroundResource(R.drawable.shape_material_filter_false)
                        }
                    }
                }
            childCategoryRecycler.layoutManager = GridLayoutManager(context, 4)
            childCategoryRecycler.adapter = categoryChildAdapter
        } else {
            categoryChildAdapter?.replaceData(categoryChildList)
        }

        categoryChildAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<out Any?, out BaseViewHolder?>?, view: View?, position: Int ->
            categoryChildList[position].isChecked = !categoryChildList[position].isChecked
            (adapter as BaseQuickAdapter<Any?, out BaseViewHolder?>)?.replaceData(categoryChildList)
        })
    }

    // Same create-or-refresh pattern as the brand section, showing series names, with free
    // multi-choice taps.
    private fun setSeriesAdapter() {
        if (seriesAdapter == null) {
            seriesAdapter =
                object : BaseQuickAdapter<MaterialFilterApiBean.SeriesListBean, BaseViewHolder>(R.layout.item_material_filter, seriesList) {
                    override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.SeriesListBean?) {
                        if (item == null) return
                        var text: TextView = helper.getView(R.id.itemMaterialFilter_text)
                        text.text = item.seriesName
                        if (item.isChecked) {
                            text.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                            text.setBackgroundResource(R.drawable.shape_material_filter_true)
                        } else {
                            text.setTextColor(ContextCompat.getColor(context, R.color.color333))
                            text.setBackgroundResource(R.drawable.shape_material_filter_false)
                        }
                    }
                }
            seriesRecycler.layoutManager = GridLayoutManager(context, 4)
            seriesRecycler.adapter = seriesAdapter
        } else {
            seriesAdapter?.replaceData(seriesList)
        }

        seriesAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<out Any?, out BaseViewHolder?>?, view: View?, position: Int ->
            seriesList[position].isChecked = !seriesList[position].isChecked
            (adapter as BaseQuickAdapter<Any?, out BaseViewHolder?>)?.replaceData(seriesList)
        })
    }

    // Same create-or-refresh pattern as the brand section, showing type names, with free
    // multi-choice taps.
    private fun setTypeAdapter() {
        if (typeAdapter == null) {
            typeAdapter =
                object : BaseQuickAdapter<MaterialFilterApiBean.TypeListBean, BaseViewHolder>(R.layout.item_material_filter, typeList) {
                    override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.TypeListBean?) {
                        if (item == null) return
                        var text: TextView = helper.getView(R.id.itemMaterialFilter_text)
                        text.text = item.typeName
                        if (item.isChecked) {
                            text.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                            text.setBackgroundResource(R.drawable.shape_material_filter_true)
                        } else {
                            text.setTextColor(ContextCompat.getColor(context, R.color.color333))
                            text.setBackgroundResource(R.drawable.shape_material_filter_false)
                        }
                    }
                }
            typeRecycler.layoutManager = GridLayoutManager(context, 4)
            typeRecycler.adapter = typeAdapter
        } else {
            typeAdapter?.replaceData(typeList)
        }

        typeAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<out Any?, out BaseViewHolder?>?, view: View?, position: Int ->
            typeList[position].isChecked = !typeList[position].isChecked
            (adapter as BaseQuickAdapter<Any?, out BaseViewHolder?>)?.replaceData(typeList)
        })
    }

    // Same create-or-refresh pattern as the brand section, showing material type names, with free
    // multi-choice taps.
    private fun setMaterialTypeAdapter() {
        if (materialTypeAdapter == null) {
            materialTypeAdapter =
                object : BaseQuickAdapter<MaterialFilterApiBean.MaterialTypeListBean, BaseViewHolder>(R.layout.item_material_filter, materialTypeList) {
                    override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.MaterialTypeListBean?) {
                        if (item == null) return
                        var text: TextView = helper.getView(R.id.itemMaterialFilter_text)
                        text.text = item.materialTypeName
                        if (item.isChecked) {
                            text.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                            text.setBackgroundResource(R.drawable.shape_material_filter_true)
                        } else {
                            text.setTextColor(ContextCompat.getColor(context, R.color.color333))
                            text.setBackgroundResource(R.drawable.shape_material_filter_false)
                        }
                    }
                }
            materialTypeRecycler.layoutManager = GridLayoutManager(context, 4)
            materialTypeRecycler.adapter = materialTypeAdapter
        } else {
            materialTypeAdapter?.replaceData(materialTypeList)
        }

        materialTypeAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<out Any?, out BaseViewHolder?>?, view: View?, position: Int ->
            materialTypeList[position].isChecked = !materialTypeList[position].isChecked
            (adapter as BaseQuickAdapter<Any?, out BaseViewHolder?>)?.replaceData(materialTypeList)
        })
    }

    // True while the panel is open or opening; it flips at the start of each toggle, while the
    // layouts are hidden only when the close animation ends.
    private var isOpen = false

    /** Toggles the filter panel: opens it when closed, animates it shut when open. */
    fun show() {
        // Opening makes the back layout and the panel visible before the grow animation starts;
        // closing leaves them visible until the shrink animation ends.
        if (!isOpen) {
            isOpen = true
            backLayout.visibility = View.VISIBLE
            allScreenLayout.visibility = View.VISIBLE
            allScreenLayout.startAnimation(mScaleAnimation_S_in)
        } else {
            isOpen = false
            if (checkSearch_al_out == null)
                // The end listener is created once and reused by every later close.
                checkSearch_al_out = object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        allScreenLayout.visibility = View.GONE
                        backLayout.visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }

                }
            mScaleAnimation_S_out!!.setAnimationListener(checkSearch_al_out)
            allScreenLayout.startAnimation(mScaleAnimation_S_out)
        }
    }

    private var checkSearch_al_out: Animation.AnimationListener? = null
    private var checkSearch_al_in: Animation.AnimationListener? = null

    // Forces the close path: a closed panel is marked open first, so show always plays the shrink
    // animation and hides both layouts, even when the panel is already closed.
    fun dismiss() {
        if (!isOpen)
            isOpen = true
        show()
    }

    // Builds the shared interpolator and both animations once, and later calls keep the existing
    // objects. ScaleAnimation takes fromX, toX, fromY, toY, pivotX and pivotY, so only the height
    // scales, around pixel 0,0.
    private fun loadAnims() {
        if (interpolator == null) {
            interpolator = AccelerateInterpolator()
        }
        if (mScaleAnimation_S_out == null) {
            mScaleAnimation_S_out = ScaleAnimation(1f, 1f, 1f, 0f, 0f, 0f)
            mScaleAnimation_S_out?.duration = 300
            mScaleAnimation_S_out?.setInterpolator(interpolator)
        }
        if (mScaleAnimation_S_in == null) {
            mScaleAnimation_S_in = ScaleAnimation(1f, 1f, 0f, 1f, 0f, 0f)
            mScaleAnimation_S_in?.duration = 300
            mScaleAnimation_S_in?.setInterpolator(interpolator)
        }
    }
}
