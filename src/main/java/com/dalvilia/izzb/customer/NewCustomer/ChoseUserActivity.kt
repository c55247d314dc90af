/*
 * Lets the user pick a department and then one person in it, and hands the choice back to the
 * caller through the activity result. onCreate wires the listeners and pull-to-refresh in init,
 * then reads the launch extras in getIntentData. If the caller passed a department, that
 * department's users load at once; otherwise getDepart fetches the department list for the stage
 * and picks one itself or waits for the user. getDepartUser loads users page by page into
 * userList, which the adapter shows. Tapping a row returns RESULT_OK with the department and user
 * extras. The requests share departmentID, pageIndex, isLoadMore and userList, so resetData must
 * run before any fresh load.
 */
package com.dalvilia.izzb.customer.NewCustomer

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.customer.NewCustomer.bean.AddCustomerParams
import com.dalvilia.izzb.customer.NewCustomer.bean.DepatBaseBean
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment
import com.dalvilia.izzb.http.EasyHttpHz
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.subsciber.IProgressDialog

import kotlinx.android.synthetic.main.activity_chose_user.*

class ChoseUserActivity : BaseActivity(), View.OnClickListener {
    // Taken from the intent; picks which list getBaseDepart reads (0, 1/3/4 or 2) and is sent as
    // intentionStageID.
    private var stageID: Int = 0
    // Only consulted when stageID is 2: 1 reads departmentData, 3 reads departmentList, and any
    // other value yields no departments.
    private var departType: Int = 0
    // Departments from the last getDepart, in the same order as the items in the picker dialog.
    private var departList: ArrayList<DepatBaseBean> = ArrayList()
    // Department whose users are requested; sent as departmentID on every user page request.
    private var departmentID: Int = 0
    private var userAdapter: CommonAdapter<UserByDepartment.MessageBean.DataBean>? = null
    var departmentName: String = ""
    private var userName: String = ""
    private var userID: Int = 0
    private var departBuilder: AlertDialog.Builder? = null
    private var isMultipleSelection: Boolean = false
    // Department passed by the caller; getDepart also uses this id to preselect a matching
    // department from the fetched list.
    private var getDepartID: Int = 0
    private var getDepartName: String = ""
    // When true, tapping choseDepart does nothing, so the department stays fixed.
    private var onlyOneDepart: Boolean = false
    // Progress dialog handed to the user request's callback; refresh, load more and dialog
    // selection set it to null before requesting.
    private var loadingShow: IProgressDialog? = getIpd()
    // Accumulates every loaded page; resetData swaps in a new list rather than clearing it, so the
    // adapter is refilled through ReplaceAll.
    var userList = ArrayList<UserByDepartment.MessageBean.DataBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chose_user)
        // init runs first so the listeners and dialog builder exist before getIntentData may start
        // a load.
        init()
        getIntentData()
    }

    private fun getIntentData() {
        if (intent != null) {
            stageID = intent.getIntExtra(KEY_STAGE_ID, 0)
            isMultipleSelection = intent.getBooleanExtra(KEY_SELECT_MULTIPLE, false)
            getDepartID = intent.getIntExtra(KEY_DEPART_ID, 0)
            // getStringExtra gives null when the extra is absent; getDepartName then stays empty.
            if (intent.getStringExtra(KEY_DEPART_NAME) != null) {
                getDepartName = intent.getStringExtra(KEY_DEPART_NAME)
            }
            onlyOneDepart = intent.getBooleanExtra(KEY_ONLY_ONE, false)
            departType = intent.getIntExtra(KEY_DEPART_TYPE, 0)
        }
        // Both a non-zero id and a non-empty name are needed to skip the department fetch; id 12
        // with no name goes to getDepart, which may still preselect 12. On the direct path
        // departList stays empty, so a later tap on choseDepart fetches the departments.
        if (getDepartID != 0 && notEmpty(getDepartName)) {
            departmentName = getDepartName
            departmentID = getDepartID
            choseDepart.text = departmentName
            showRef(true)
            getDepartUser()
        } else {
            getDepart()
        }
    }

    private fun init() {
        title_left_text.setOnClickListener(this)
        choseDepart.setOnClickListener(this)
        departBuilder = AlertDialog.Builder(context)
        loadPtr()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.title_left_text -> {
                finish()
            }
            R.id.choseDepart -> {
                showDepart()
            }
        }
    }

    private fun showRef(isShow: Boolean) {
        if (isShow) {
            refreshLayout.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            refreshLayout.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    private fun getDepart() {
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getAddCustomerParm")
                .paramsObj("intentionStageID", stageID)
                .execute(
                        object : ProgressDialogCallBack<AddCustomerParams.MessageBean>(getIpd()) {
                            override fun onSuccess(t: AddCustomerParams.MessageBean?) {
                                departList = getBaseDepart(t)
                                // A single department is chosen automatically whatever getDepartID
                                // says. Otherwise the id passed by the caller is matched, or the
                                // empty layout is shown so the user picks through choseDepart.
                                when (departList.size) {
                                    1 -> {
                                        departmentID = departList[0].departmentID
                                        departmentName = departList[0].departmentName
                                        choseDepart.text = departmentName

                                        showRef(true)
                                        resetData()
                                        getDepartUser()
                                    }
                                    else -> {
                                        if (getDepartID == 0) {
                                            showRef(false)
                                        } else {
                                            // E.g. getDepartID 7 with ids [3, 7, 9] selects index
                                            // 1; if nothing matches, the screen is left as it is.
                                            for (i in 0 until departList.size) {
                                                if (getDepartID == departList[i].departmentID) {
                                                    departmentID = departList[i].departmentID
                                                    departmentName = departList[i].departmentName
                                                    choseDepart.text = departmentName
                                                    showRef(true)
                                                    resetData()
                                                    getDepartUser()
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                netError(e)
                            }
                        }
                ))
    }

    private fun getDepartUser() {

        // Pageindex is pageIndex + 1 when loading more and pageIndex otherwise: after resetData
        // page 1 is requested, and a load more from 1 asks for page 2.
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getProjectUserStatisticsList")
                .paramsObj("departmentID", departmentID)
                .paramsObj("Pageindex", if (isLoadMore) pageIndex + 1 else pageIndex)
                .paramsObj("remarkName", "")
                .paramsObj("Sort", 0)
                .execute(
                        object : ProgressDialogCallBack<UserByDepartment.MessageBean>(loadingShow) {
                            override fun onSuccess(t: UserByDepartment.MessageBean?) {
                                if (notEmpty(t)) {
                                    if (notEmpty(t!!.data)) {
                                        userList.addAll(t.data)
                                        // The third argument marks no more data once the
                                        // accumulated count reaches recordCount, e.g. 20 users
                                        // held of 20.
                                        refreshLayout.finishLoadMore(0, true, userList.size >= t.recordCount)
                                    }
                                }
                                // The adapter is built on the first successful response and
                                // refilled afterwards.
                                if (userAdapter == null) {
                                    setAdapter()
                                } else {
                                    userAdapter!!.ReplaceAll(userList)
                                }
                                // The page counter moves only after success, so a failed load more
                                // asks for the same page again.
                                if (isLoadMore) {
                                    pageIndex += 1
                                }
                                endRefresh(true, userList, refreshLayout, statusLayout)
                            }

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                netError(e)
                                // isLoadMore is reassigned from endRefresh's result after a
                                // failure.
                                isLoadMore = endRefresh(null, refreshLayout, statusLayout)
                            }
                        }
                ))
    }

    private fun setAdapter() {
        userAdapter =
                object : CommonAdapter<UserByDepartment.MessageBean.DataBean>(context, R.layout.item_new_add_customer_user, userList) {
                    // Binds one row: the name and the avatar text both come from remarkName.
                    override fun convert(holder: ViewHolder?, t: UserByDepartment.MessageBean.DataBean?, position: Int) {
                        val line = holder!!.getView<TextView>(R.id.itemNewAddCustomer_Line)
                        val oval = holder.getView<TextView>(R.id.itemNewAddCustomer_Oval)
                        holder.setText(R.id.itemNewAddCustomer_Name, t!!.remarkName)
                        oval.text = getOval(t.remarkName)
                        line.visibility = View.GONE
                        // Separator line under every item except the last
                        if (position != userList.size - 1) {
                            line.visibility = View.VISIBLE
                        }
                        holder.setOnClickListener(R.id.itemNewAddCustomer_Layout
                        ) {
                            // Uses the activity's launching intent as the result, so the caller's
                            // own extras come back alongside the four result keys.
                            val intent = intent
                            val bundle = Bundle()
                            bundle.putString(DEPART_NAME, departmentName)
                            // The department id comes from the tapped user's record, while the
                            // name comes from the currently selected department.
                            bundle.putInt(DEPART_ID, t.departmentID)
                            bundle.putString(USER_NAME, t.remarkName)
                            bundle.putInt(USER_ID, t.userID)
                            intent.putExtras(bundle)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
        userRecycler.layoutManager = LinearLayoutManager(context)
        userRecycler.adapter = userAdapter
    }

    private fun showDepart() {
        // Department is locked by the caller.
        if (onlyOneDepart)
            return

        // With no departments cached, they are fetched instead and no dialog opens; getDepart may
        // then select one by itself.
        if (departList.size > 0) {
            val departs = Array(departList.size) { "" }
            for (i in departs.indices) {
                departs[i] = departList[i].departmentName
            }
            // The index i is valid for both departs and departList, because departs was filled
            // from departList in order.
            departBuilder!!.setItems(departs, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    choseDepart.text = departs[i]
                    departmentID = departList[i].departmentID
                    departmentName = departList[i].departmentName
                    showRef(true)

                    // loadingShow is null by the time getDepartUser builds its callback, since it
                    // is cleared just after resetData.
                    if (loadingShow == null) {
                        loadingShow = getIpd()
                    }
                    resetData()
                    loadingShow = null
                    getDepartUser()
                }
            }
            )
            departBuilder!!.show()
        } else {

            getDepart()
        }
    }

    // Returns paging to page 1 and drops the loaded users; getDepartUser appends, so this must
    // precede any fresh load.
    private fun resetData() {
        isLoadMore = false
        pageIndex = 1
        userList = ArrayList()
    }

    private fun loadPtr() {
        // Loading more happens only when the user pulls up, never automatically at the list end.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(true)
        // Refresh clears the no-more-data flag and reloads from page 1.
        refreshLayout.setOnRefreshListener { it ->
            refreshLayout.setNoMoreData(false)
            resetData()
            loadingShow = null
            getDepartUser()
        }
        // Load more keeps userList so the next page is appended to it.
        refreshLayout.setOnLoadMoreListener { it ->
            isLoadMore = true
            loadingShow = null
            getDepartUser()
        }
    }

    // Copies the stage's department list into DepatBaseBean. Stages 0 to 4 dereference t with !!,
    // so a null response throws there. Any other stage, or stage 2 with a departType other than 1
    // or 3, returns an empty list, and getDepart then shows the empty layout.
    private fun getBaseDepart(t: AddCustomerParams.MessageBean?): ArrayList<DepatBaseBean> {
        val departs: ArrayList<DepatBaseBean> = ArrayList()
        if (stageID == 1 || stageID == 3 || stageID == 4) {
            for (i in t!!.departmentList.indices) {
                val bean = DepatBaseBean()
                bean.departmentID = t.departmentList[i].departmentID
                bean.departmentName = t.departmentList[i].departmentName
                bean.type = t.departmentList[i].type
                departs.add(bean)
            }
        }
        if (stageID == 2) {
            when (departType) {
                1 -> {
                    for (i in t!!.departmentData.indices) {
                        val bean = DepatBaseBean()
                        bean.departmentID = t.departmentData[i].departmentID
                        bean.departmentName = t.departmentData[i].departmentName
                        bean.type = t.departmentData[i].type
                        departs.add(bean)
                    }
                }
                3 -> {
                    for (i in t!!.departmentList.indices) {
                        val bean = DepatBaseBean()
                        bean.departmentID = t.departmentList[i].departmentID
                        bean.departmentName = t.departmentList[i].departmentName
                        bean.type = t.departmentList[i].type
                        departs.add(bean)
                    }
                }
            }
        }
        if (stageID == 0) {
            for (i in t!!.departmentAllList.indices) {
                val bean = DepatBaseBean()
                bean.departmentID = t.departmentAllList[i].departmentID
                bean.departmentName = t.departmentAllList[i].departmentName
                bean.type = t.departmentAllList[i].type
                departs.add(bean)
            }
        }

        return departs
    }


    // The result keys are read by the caller from the returned intent; the KEY_ constants are the
    // launch extras read in getIntentData.
    companion object {
        const val USER_ID = "result_user_id"
        const val DEPART_ID = "result_depart_id"
        const val DEPART_NAME = "result_depart_name"
        const val USER_NAME = "result_user_name"
        const val KEY_STAGE_ID = "stageID"
        const val KEY_SELECT_MULTIPLE = "multiple_selection"
        const val KEY_DEPART_ID = "departID"
        const val KEY_DEPART_NAME = "departName"
        const val KEY_ONLY_ONE = "only_one"
        const val KEY_DEPART_TYPE = "departType"

        // Last two characters of the name, shown in the round avatar
        fun getOval(name: String): String {
            // E.g. "abcd" gives "cd", while "ab", "a" and an empty string come back unchanged.
            var str = name
            if (str.length > 2) {
                str = name.substring(name.length - 2)
            }
            return str
        }
    }
}
