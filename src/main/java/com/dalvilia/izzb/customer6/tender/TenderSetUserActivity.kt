/*
 * Lets the user choose which employees belong to a tender's team, showing one row per employee
 * with a check mark for each current team member. onCreate reads the merchant tender id from the
 * intent, builds the list adapter over dataAllUser, wires pull-to-refresh and calls loadUsersInfo.
 * loadUsersInfo fetches the team relations into dataSelectedUser and a page of employees into
 * dataAllUser in parallel. checkUser joins the two lists by employee id and redraws through
 * initAdapter. Tapping a row flips its mark, and changeUserCheck then posts or deletes the
 * matching team relation and reloads only the relations.
 */
package com.dalvilia.izzb.customer6.tender

import air.svran.layout.StatusLayout
import android.app.Activity
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeader
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.customer6.bean.ApiEmployeesApiBean
import com.dalvilia.izzb.customer6.bean.TenderTeamUsersApiBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.utils.AndroidBug5497Workaround
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class TenderSetUserActivity : BaseActivity() {
    /**
     * Team relations from the server: each entry's id is the relation id used by the delete call,
     * and its userId is matched against an employee's id.
     */
    var dataSelectedUser: MutableList<TenderTeamUsersApiBean.DataBean> = mutableListOf()
    /**
     * Backing list of the adapter; each employee's isCheck flag drives the row's check box, so it
     * is mutated in place rather than replaced.
     */
    var dataAllUser: MutableList<ApiEmployeesApiBean.DataBean> = mutableListOf()
    private var merchantTenderId = 0
    private var tenderId = 0
    private var needHideDialog = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tender_set_user)
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<TextView>(R.id.title).text = "选择负责人"
        findViewById<ImageButton>(R.id.title_left)?.setOnClickListener {
            closeIfActive()
        }

        loadIntentData()
        initAdapter()
        loadPtr()
        loadUsersInfo()

    }

    /**
     * A positive argument skips the progress dialog; exactly 1 also skips the employee request, so
     * only dataSelectedUser is refreshed.
     */
    private fun loadUsersInfo(needHideDialog: Int = 0) {
        if (needHideDialog > 0) {
        } else {
            showProgress("")
        }

        // Only the first 100 relations are requested, so any relation beyond that is never marked.
        needCancel(EasyHttpHz.get("/api/tender/team/users")
            .addBaseHeader("1.0")
            .paramsObj("merchantTenderId", merchantTenderId)
            .paramsObj("index", 1)
            .paramsObj("size", 100)
            .execute(object : SimpleCallBack<TenderTeamUsersApiBean>() {
                override fun onError(e: ApiException) {
                    netError(e)
                }

                override fun onSuccess(bean: TenderTeamUsersApiBean?) {
                    if (bean == null) {
                        return
                    }
                    if (bean.data == null) {
                        return
                    }

                    dataSelectedUser.clear()
                    dataSelectedUser.addAll(bean.data)

                    // The two requests finish in no fixed order, so whichever response lands
                    // second does the marking: here only if employees are already loaded,
                    // otherwise the employee callback calls checkUser.
                    if (notEmpty(dataAllUser)) {
                        checkUser()
                    }
                }

            }))

        if (needHideDialog == 1) {
            return
        }

        needCancel(EasyHttpHz.get("/api/employees")
            .addBaseHeader("1.0")
            .paramsObj("functionId", 50103405)
            .paramsObj("q", "")
            .paramsObj("index", if (isLoadMore) pageIndex + 1 else pageIndex)
            .paramsObj("size", 100)
            .execute(object : SimpleCallBack<ApiEmployeesApiBean>() {
                override fun onError(e: ApiException) {
                    netError(e)
                    endRefresh(
                        false, dataAllUser, dataAllUser.size,
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                        findViewById<StatusLayout>(R.id.statusLayout)
                    )
                }

                override fun onSuccess(bean: ApiEmployeesApiBean?) {
                    if (bean == null) {
                        return
                    }
                    if (bean.data == null) {
                        return
                    }

                    // A refresh replaces the list, while a load-more appends to it.
                    if (!isLoadMore) {
                        dataAllUser.clear()
                    }
                    dataAllUser.addAll(bean.data)

                    checkUser()

                    endRefresh(
                        dataAllUser, bean.totals,
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                        findViewById<StatusLayout>(R.id.statusLayout)
                    )
                    if (isLoadMore) pageIndex++
                }

            }))

    }

    /**
     * Marks employees that are already team users. When a user id is given, removes that
     * user from the selected list and returns its team relation id.
     */
    private fun checkUser(needHideDialog: Int = -1): Int {

        // With the default -1, only marking happens. With a user id, the first relation whose
        // userId equals it is removed from dataSelectedUser and its relation id returned at once,
        // e.g. a relation {id=7, userId=42} makes checkUser(42) return 7, without marking or
        // redrawing.
        var userTenadId = 0
        dataAllUser.forEach { user ->
            dataSelectedUser.forEach { selected ->
                if (needHideDialog > 0 && needHideDialog == selected.userId && userTenadId == 0) {
                    userTenadId = selected.id
                    dataSelectedUser.remove(selected)
                    if (needHideDialog > 0) {
                        return userTenadId
                    }
                }
                // Marks are only ever set to true here; clearing a mark is done by the row click
                // itself.
                if (user.id == selected.userId) {
                    user.isCheck = true
                }
            }
        }
        initAdapter()
        // The progress dialog shown by a refresh or a row tap is hidden here, but not on the
        // removal path, which passes a positive id.
        if (needHideDialog <= 0) hideProgressDialog()
        return userTenadId
    }

    private fun initAdapter() {
        val tmpAdapter = adapter
        // The adapter is created once and bound to dataAllUser; later calls only push the same
        // list again to redraw.
        if (tmpAdapter == null) {
            adapter = object : BaseQuickAdapter<ApiEmployeesApiBean.DataBean, BaseViewHolder>(
                R.layout.item_tender_set_user,
                dataAllUser
            ) {
                override fun convert(helper: BaseViewHolder, item: ApiEmployeesApiBean.DataBean?) {
                    item ?: return
                    helper.setChecked(R.id.itemCheck, item.isCheck)
                        .setText(R.id.itemName, item.remarkName)
                    helper.getView<ImageView>(R.id.itemHeadImg)
                        .imageUrl(activity, item.avatar)
                }

            }

            adapter!!.setOnItemClickListener { adapter, view, position ->
                showProgress("")
                val item = dataAllUser[position]
                // The mark is flipped before the request, so changeUserCheck reads the new state
                // to decide between adding and removing.
                item.isCheck = !item.isCheck
                changeUserCheck(item)
                // Any tap marks the screen's result as OK for the caller, whether or not the
                // request later succeeds.
                setResult(Activity.RESULT_OK)
            }

            findViewById<RecyclerView>(R.id.list)?.layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.list)?.adapter = adapter
        } else {
            tmpAdapter.replaceData(dataAllUser)
        }
    }

    private fun changeUserCheck(item: ApiEmployeesApiBean.DataBean) {

        if (item.isCheck) {
            EasyHttpHz.post("/api/tender/team/users")
                .addBaseHeader("1.0")
                .requestBody(
                    RequestBody.create(
                        MediaType.parse("application/json"),
                        "{\"userId\": ${item.id},\"merchantTenderId\": $merchantTenderId}"
                    )
                )
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                        // Undoes the optimistic mark so the row matches the server again.
                        item.isCheck = false
                        initAdapter()
                    }

                    override fun onSuccess(t: String?) {
                        if (t == null) return

                        val tmpjson = JSONObject(t)
                        val id: Int = tmpjson.getInt("id")
                        if (id > 0) {
                            showSuccess("添加成功!")
                        }

                        // Reloading the relations brings the new relation id into
                        // dataSelectedUser, which a later uncheck needs to find what to delete.
                        loadUsersInfo(1)
                        initAdapter()
                    }

                })
        } else {
            // 删除关系
            val userTeamId = checkUser(item.id)
            // userTeamId comes from checkUser, which has already dropped that relation from
            // dataSelectedUser before the server answers; it is 0 when no relation matched.
            EasyHttpHz.delete("/api/tender/team/users/${userTeamId}")
                .addBaseHeader("1.0")
                .execute(object : SimpleCallBack<String?>() {
                    // A failed delete reports the error, then the team users are reloaded and
                    // the list is redrawn from them.
                    override fun onError(e: ApiException) {
                        netError(e)
                        loadUsersInfo(1)
                        initAdapter()
                    }

                    override fun onSuccess(t: String?) {
                        loadUsersInfo(1)
                        showSuccess("取消成功!")
                        initAdapter()
                    }

                })
        }
    }


    private fun loadPtr() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Load-more is switched off both automatically and manually, so the load-more listener
        // below is wired but not triggered by the layout as configured.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.isEnableLoadMore = false
        //刷新事件
        refreshLayout.setOnRefreshListener { loadUsersInfo() }
        //加载更多事件
        refreshLayout.setOnLoadMoreListener {
            isLoadMore = true
            loadUsersInfo()
        }
    }

    private fun loadIntentData() {
        // The caller passes the merchant tender id as an Int under KEY_ID; 0 stands for a missing
        // extra.
        merchantTenderId = intent.getIntExtra(KEY_ID, 0)
        if (merchantTenderId == 0) {
            showError("错误的招标客户信息")
            return
        }
        needHideDialog = 1
    }

    /**
     * Stays null until the first initAdapter call, which uses this to tell creation from redraw.
     */
    var adapter: BaseQuickAdapter<ApiEmployeesApiBean.DataBean, BaseViewHolder>? = null

    companion object {
        const val KEY_ID: String = "id"
    }
}
