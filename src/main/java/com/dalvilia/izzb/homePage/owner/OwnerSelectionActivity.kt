/*
 * Shows a pageable, searchable list of owners fetched from a server, lets the user tick rows, and
 * returns the ticked owners to the caller as a result. Every load goes through
 * loadOwnerListOrSearch, whose reply flows into showOwnerList, then loadIntentData to pre-tick
 * rows the caller passed in, then setOwnerAdapter to bind them. Tick state lives in listCheckBox,
 * kept by row index in parallel with listOwner, so both lists are cleared together before each
 * fresh load. Filter buttons, the search box and pull-to-refresh all reset paging and reload with
 * the current filter values. A sequence number drops replies that arrive after a newer request was
 * sent.
 */
package com.dalvilia.izzb.homePage.owner

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.homePage.owner.bean.CheckBoxBean
import com.dalvilia.izzb.homePage.owner.bean.OwnerSelectionBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

//选择/搜索 业主列表
@Suppress("UNUSED_EXPRESSION")
class OwnerSelectionActivity : BaseActivity(), View.OnClickListener, TextView.OnEditorActionListener, TextWatcher  {
    /**
     * Contract filter sent to the server: -1 when the filter is off, 2 when it is on.
     */
    private var contractStatusSearch = -1
    /**
     * Importance filter sent to the server: -1 when off, 1 when on.
     */
    private var isImportantSearch = -1
    /**
     * Whether the importance button is toggled on; the next press flips it.
     */
    private var isImportantPressed = false
    private var contractStatusRefresh = false
    private var isImportantRefresh = false
    private var searchEtRefresh = false
    /**
     * Trimmed search text sent as CusotmerSeach; starts empty.
     */
    private var searchEtSearch = ""
    /**
     * Whether the contract button is toggled on; the next press flips it.
     */
    private var contractStatusPressed = false
    // Number of the latest request; replies to earlier requests are ignored.
    private var requestSeq = 0
    // Index in listOwner of the first row added by the latest page.
    private var newRowsStart = 0
    /**
     * Tick state for the row at the same index in listOwner.
     */
    private val listCheckBox = ArrayList<CheckBoxBean>()
    private val listOwner = ArrayList<OwnerSelectionBean.DataBean>()
    /**
     * Owners picked by the user, filled only when the activity returns its result.
     */
    private val listResult = ArrayList<OwnerSelectionBean.DataBean>()
    /**
     * Built on the first successful reply and reused for later ones.
     */
    private var adapterOwner: BaseQuickAdapter<OwnerSelectionBean.DataBean, BaseViewHolder>? = null

    companion object {
        /**
         * Intent key for both the incoming pre-selected owners and the returned picks.
         */
        const val DATA_LIST = "ownerList"
    }
    /**
     * Sends one page request with the given filters; the page sent is 1 for a fresh load and index
     * + 1 when loading more.
     */
    private fun loadOwnerListOrSearch(isImportant: Int, contract: Int, cusotmerSeach: String, index: Int) {
        // Each call takes a new number, so a reply is handled only if no later call was made; for
        // example typing "a" then "ab" sends requests 1 and 2, and a late reply to 1 is dropped.
        val seq = ++requestSeq
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("IsImportant", isImportant)
                .paramsObj("contract", contract)
                .paramsObj("CusotmerSeach", cusotmerSeach)
                .paramsObj("action", "getVisitorCustomerPageList")
                .paramsObj("canSendWxTempMsg", 1)
                .paramsObj("pageIndex", if (isLoadMore) 1 + index else 1)
                .execute(object : SimpleCallBack<OwnerSelectionBean>() {
                    override fun onSuccess(bean: OwnerSelectionBean?) {
                        // A null body or a stale reply is ignored, leaving the list unchanged.
                        if (bean == null || seq != requestSeq) return
                        showOwnerList(bean)
                        endRefresh(listOwner, bean.recordCount, findViewById(R.id.ownerRefresh), null, 1)
                    }

                    override fun onError(e: ApiException?) {
                        // A stale failure is ignored so it cannot stop the refresh of a newer
                        // request.
                        if (seq != requestSeq) return
                        netError(e)
                        endRefresh(false, listOwner, findViewById(R.id.ownerRefresh), null, 0)
                    }
                })
    }

    /**
     * Merges a reply into listOwner: a fresh load replaces the rows, a load-more appends them and
     * advances pageIndex.
     */
    private fun showOwnerList(bean: OwnerSelectionBean) {
        if (!isLoadMore) {
            listOwner.clear()
            listCheckBox.clear()
        } else {
            pageIndex++
        }
        // Recorded before appending, so with 20 rows already shown and 20 new ones, newRowsStart
        // is 20 and only rows 20 to 39 are checked against the caller's picks.
        newRowsStart = listOwner.size
        listOwner.addAll(bean.data)
        val size = listOwner.size
        // After a fresh load this gives one unticked entry per row, so listCheckBox[i] matches
        // listOwner[i].
        for (i in 0 until size) {
            val checkBoxBean = CheckBoxBean()
            checkBoxBean.isCheckd = false
            listCheckBox.add(checkBoxBean)
        }
        loadIntentData()
        setOwnerAdapter()
    }

    /**
     * Copies nickName, logo, visitorCustomerID and customerID of each ticked row into new beans
     * and returns them with RESULT_OK.
     */
    private fun returnOwnerData() {
        val size = listOwner.size
        for (i in 0 until size) {
            if (listCheckBox[i].isCheckd) {
                val bean = OwnerSelectionBean.DataBean()
                bean.nickName=listOwner[i].nickName
                bean.logo=listOwner[i].logo
                bean.visitorCustomerID=listOwner[i].visitorCustomerID
                bean.customerID=listOwner[i].customerID
                listResult.add(bean)
            }
        }
        val intent = Intent()
        intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putParcelableArrayListExtra("ownerList", listResult)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The first page loads with both filters off and an empty search.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_selection)
        initView()
        loadPtr()
        loadOwnerListOrSearch(isImportantSearch, contractStatusSearch, searchEtSearch, pageIndex)
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "选择业主"
        findViewById<ImageButton>(
            com.hyphenate.easeui.R.id.title_left
        ).setOnClickListener(this)
        findViewById<ImageView>(R.id.ownerSrClose).setOnClickListener(this)
        findViewById<EditText>(R.id.ownerSearchEt).setOnEditorActionListener(this)
        findViewById<EditText>(R.id.ownerSearchEt).addTextChangedListener(this)
        findViewById<Button>(R.id.ownerOkBt).setOnClickListener(this)
        findViewById<TextView>(R.id.contractStatus).setOnClickListener(this)
        findViewById<TextView>(R.id.isImportant).setOnClickListener(this)
    }

    /**
     * Ticks each newly added row whose visitorCustomerID matches an owner the caller passed in, so
     * earlier picks stay ticked.
     */
    private fun loadIntentData() {
        // The caller must supply the DATA_LIST extra; without it the non-null assertion throws.
        val listResult = intent.getParcelableArrayListExtra<OwnerSelectionBean.DataBean>(DATA_LIST)!!
        val size = listOwner.size
        for (i in newRowsStart until size) {
            val sizeResult = listResult.size
            for (j in 0 until sizeResult) {
                // The inner loop stops at the first match, so a duplicate ID in the caller's list
                // makes no difference.
                if (listOwner[i].visitorCustomerID == listResult[j].visitorCustomerID) {
                    listCheckBox[i].isCheckd = true
                    break
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> finish()
            // okPush is true when nothing is ticked; a prompt is shown and the activity stays
            // open.
            R.id.ownerOkBt -> {
                if (okPush()) {
                    showMessage("请选择!")
                    return
                }
                returnOwnerData()
            }
            R.id.contractStatus -> {
                switchContractStatusBackground()
            }
            R.id.isImportant -> {
                switchIsImportantBackground()
            }
            R.id.ownerSrClose -> {
                searchCloseUi()
            }
        }
    }

    /**
     * Sets up pull-to-refresh, which reloads page 1, and manual load-more, which requests the next
     * page; automatic load-more at the list end is off.
     */
    private fun loadPtr() {
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setEnableLoadMore(true)
                isLoadMore = false
                pageIndex = 1
                refreshGoLoad()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setOnLoadMoreListener {
            findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setEnableLoadMore(true)
            isLoadMore = true
            // Clears a previous no-more-data state so further pages can still be requested.
            findViewById<SmartRefreshLayout>(R.id.ownerRefresh).resetNoMoreData()
            refreshGoLoad()
        }
    }

    private fun refreshGoLoad() {
        loadOwnerListOrSearch(isImportantSearch, contractStatusSearch, searchEtSearch, pageIndex)
    }

    /**
     * Builds the adapter on the first call and only refreshes its data on later calls.
     */
    private fun setOwnerAdapter() {
        if (adapterOwner == null) {
            adapterOwner = object : BaseQuickAdapter<OwnerSelectionBean.DataBean, BaseViewHolder>(
                R.layout.item_owner,
                listOwner
            ) {
                override fun convert(helper: BaseViewHolder, item: OwnerSelectionBean.DataBean?) {
                    if (item == null) return
                    val dataBean = item
                    helper.setText(R.id.ownerUserNameTv, dataBean.nickName)
                        .addOnClickListener(R.id.itemOwnerRl)
                        .setChecked(R.id.ownerIsCheckdCb, listCheckBox[helper.layoutPosition].isCheckd)
                    Glide.with(activity).load(UUtils.getImageUrl(dataBean.logo)).apply(
                        GlideUtils.defOpts(
                            R.drawable
                                .default_head
                        )
                    ).into(helper.getView<ImageView>(R.id.ownerUserIv))

                    // Both branches set the visibility because row views are recycled and would
                    // otherwise keep the tag shown for an earlier row.
                    if (item.grade == 1) {
                        helper.getView<TextView>(R.id.major).visibility = View.VISIBLE
                    } else {
                        helper.getView<TextView>(R.id.major).visibility = View.GONE
                    }
                    if (item.isSignContractStatus) {
                        helper.getView<TextView>(R.id.ownerIsSigningIv).visibility = View.VISIBLE
                    } else {
                        helper.getView<TextView>(R.id.ownerIsSigningIv).visibility = View.GONE
                    }
                }
            }
            adapterOwner!!.setOnItemChildClickListener(object :
                BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    v: View,
                    i: Int
                ) {
                    // Flips the stored tick using the checkbox found under the clicked view, then
                    // writes it back to the checkbox so view and list agree.
                    listCheckBox[i].isCheckd = !v.findViewById<CheckBox>(R.id.ownerIsCheckdCb).isChecked
                    v.findViewById<CheckBox>(R.id.ownerIsCheckdCb).isChecked = listCheckBox[i].isCheckd
                }
            })
            // Shown by the adapter when listOwner is empty.
            adapterOwner!!.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_null_owner, null, false))
            findViewById<RecyclerView>(R.id.ownerRv).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.ownerRv).adapter = adapterOwner
        } else {
            adapterOwner!!.replaceData(listOwner)
        }
    }

    /**
     * Toggles the contract filter between 2 and -1 and reloads page 1 with it, keeping the
     * importance filter as it is.
     */
    private fun switchContractStatusBackground() {
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setNoMoreData(false)
        // Clearing the box may run afterTextChanged, which sends its own request; the request sent
        // below gets a later number, so its reply is the one used.
        searchEtUiInitial()
        isLoadMore = false
        listOwner.clear()
        listCheckBox.clear()
        pageIndex = 1
        searchEtRefresh = false
        if (contractStatusPressed) {
            findViewById<TextView>(R.id.contractStatus).setBackgroundResource(R.drawable.shape_owner_menu_pressed_false)
            findViewById<TextView>(R.id.contractStatus).setTextColor(Color.parseColor("#333333"))
            contractStatusSearch = -1
            loadOwnerListOrSearch(isImportantSearch, -1, searchEtSearch, pageIndex)
            contractStatusRefresh = false
            contractStatusPressed = false
        } else {
            findViewById<TextView>(R.id.contractStatus).setBackgroundResource(R.drawable.shape_owner_menu_pressed_true)
            findViewById<TextView>(R.id.contractStatus).setTextColor(Color.parseColor("#15d1a5"))
            contractStatusSearch = 2
            contractStatusRefresh = true
            isImportantRefresh = false
            loadOwnerListOrSearch(isImportantSearch, 2, searchEtSearch, pageIndex)
            contractStatusPressed = true
        }
    }

    /**
     * Toggles the importance filter between 1 and -1 and reloads page 1, keeping the contract
     * filter.
     */
    private fun switchIsImportantBackground() {
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setNoMoreData(false)
        searchEtUiInitial()
        pageIndex = 1
        listOwner.clear()
        listCheckBox.clear()
        isLoadMore = false
        searchEtRefresh = false
        if (isImportantPressed) {
            findViewById<TextView>(R.id.isImportant).setBackgroundResource(R.drawable.shape_owner_menu_pressed_false)
            findViewById<TextView>(R.id.isImportant).setTextColor(Color.parseColor("#333333"))
            isImportantSearch = -1
            loadOwnerListOrSearch(
                isImportantSearch,
                contractStatusSearch,
                searchEtSearch,
                pageIndex
            )
            isImportantRefresh = false
            isImportantPressed = false
        } else {
            findViewById<TextView>(R.id.isImportant).setBackgroundResource(R.drawable.shape_owner_menu_pressed_true)
            findViewById<TextView>(R.id.isImportant).setTextColor(Color.parseColor("#15d1a5"))
            isImportantRefresh = true
            contractStatusRefresh = false
            isImportantSearch = 1
            loadOwnerListOrSearch(
                isImportantSearch,
                contractStatusSearch,
                searchEtSearch,
                pageIndex
            )
            isImportantPressed = true
        }
    }

    /**
     * Resets both filter buttons to off and reloads the list.
     */
    private fun searchCloseUi() {
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setNoMoreData(false)
        // Read before the box is cleared; when the box held text, the clear then runs
        // afterTextChanged, which sets searchEtSearch to empty and sends its own request ahead of
        // the one below.
        searchEtSearch = findViewById<EditText>(R.id.ownerSearchEt).text.toString().trim()
        findViewById<EditText>(R.id.ownerSearchEt).text.clear()
        contractStatusPressed = false
        contractStatusRefresh = false
        isImportantRefresh = false
        isImportantPressed = false
        contractStatusSearch = -1
        isImportantSearch = -1
        findViewById<TextView>(R.id.contractStatus).setBackgroundResource(R.drawable.shape_owner_menu_pressed_false)
        findViewById<TextView>(R.id.contractStatus).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.isImportant).setBackgroundResource(R.drawable.shape_owner_menu_pressed_false)
        findViewById<TextView>(R.id.isImportant).setTextColor(Color.parseColor("#333333"))
        loadOwnerListOrSearch(isImportantSearch, contractStatusSearch, searchEtSearch, pageIndex)
        findViewById<ImageView>(R.id.ownerSrClose).visibility = View.GONE
    }
    /**
     * Clears the search box and hides its close button, without sending a request of its own.
     */
    private fun searchEtUiInitial() {
        findViewById<EditText>(R.id.ownerSearchEt).text.clear()
        findViewById<ImageView>(R.id.ownerSrClose).visibility = View.GONE
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves the editor action to the default handling.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs on every edit: resets paging and lists, stores the trimmed text and reloads, relying on
     * requestSeq to show only the reply for the latest text.
     */
    override fun afterTextChanged(s: Editable?) {
        findViewById<SmartRefreshLayout>(R.id.ownerRefresh).setNoMoreData(false)
        pageIndex = 1
        isLoadMore = false
        listOwner.clear()
        listCheckBox.clear()
        searchEtRefresh =true
        isImportantRefresh = false
        contractStatusRefresh = false
        searchEtSearch = findViewById<EditText>(R.id.ownerSearchEt).text.toString().trim()
        loadOwnerListOrSearch(isImportantSearch, contractStatusSearch, searchEtSearch, pageIndex)
        // The close button is shown only while the trimmed search text is non-empty.
        findViewById<ImageView>(R.id.ownerSrClose).visibility = if (isEmpty(searchEtSearch)) View.GONE else View.VISIBLE
    }
    /**
     * Returns true when no row is ticked, including when the list is empty.
     */
    private fun okPush(): Boolean {
        val size = listCheckBox.size
        var checkCount = 0
        for (i in 0 until size) {
            if (listCheckBox[i].isCheckd)
                checkCount++
        }
        return checkCount <= 0
    }
}
