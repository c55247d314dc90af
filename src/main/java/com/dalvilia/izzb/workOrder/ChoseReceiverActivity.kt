/*
 * Lets the user pick a receiving department, or one person in it, for a work order, and hands the
 * choice back to the caller as result extras. onCreate reads the project ID from the launching
 * intent and fetches that project's departments. It then wires the click handlers and the
 * pull-to-refresh layout. Picking a department in the dialog fetches its users into listPersonnel,
 * which backs an adapter built on the first load. The OK button returns only the department, while
 * tapping a user row returns the department plus that user; the activityFlag extra selects which
 * extras are written.
 */
package com.dalvilia.izzb.workOrder

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.workOrder.Bean.CRADepartmentBean
import com.dalvilia.izzb.workOrder.Bean.CRAPersonnelBean
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_chose_receiver.*

/**
 *@描述 选择受理部门或人员
 */
class ChoseReceiverActivity : BaseActivity(), View.OnClickListener {
    //存放Bean 的数据源
    private val listDepartment = ArrayList<CRADepartmentBean>()
    // Shared with the adapter as its data list; it is cleared and refilled on every department
    // load.
    private val listPersonnel = ArrayList<CRAPersonnelBean>()
    private var projectID = ""

    // Stays null until the first user request finishes, whether it succeeds or fails;
    // personnelAdapter then creates it.
    private var adapter: BaseQuickAdapter<CRAPersonnelBean, BaseViewHolder>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chose_receiver)

        // Also starts the department request; with an empty project ID nothing is fetched, so the
        // department dialog later reports that no departments exist.
        getIntentData()

        initView()

        loadPtr()
    }

    private fun getIntentData() {
        projectID = intent.getStringExtra(KEY_PROJECT_ID)
        // An empty ID stops here with a message, and no department request is sent.
        if (isEmpty(projectID)) {
            showMessage("项目ID错误!")
            return
        }
        //加载数据
        loadDepartmentData()
    }

    private fun initView() {
        // One builder is kept for the whole screen; its items are replaced each time the
        // department dialog opens.
        dpDialog = AlertDialog.Builder(context)
        left_textTv.setOnClickListener(this)
        choseDepartTv.setOnClickListener(this)
        right_ok.setOnClickListener(this)

    }


    //加载下拉刷新
    private fun loadPtr() {
        refreshLayoutSl.setEnableAutoLoadMore(false)
        // A refresh reloads all users of the selected department; whichPs == -1 means no
        // department has been picked yet.
        refreshLayoutSl.setOnRefreshListener {
            //允许加载更多
            refreshLayoutSl.setEnableLoadMore(true)
            //必须选择部门才能加载人员
            if (whichPs != -1) {
                val depart = listDepartment[whichPs]
                loadPersonnelData(depart.departmentID)
            } else {
                // With no department picked, the refresh is closed through endRefresh and nothing
                // is fetched.
                endRefresh(false,listPersonnel,refreshLayoutSl,null,0)
                Toast.makeText(activity, "请先选择部门", Toast.LENGTH_SHORT).show()
            }
        }
        // There is no paging: load more refetches the whole user list, and finishLoadMore is
        // called at once, before the request returns.
        refreshLayoutSl.setOnLoadMoreListener {
            if (whichPs != -1) {
                val depart = listDepartment[whichPs]
                loadPersonnelData(depart.departmentID)
                refreshLayoutSl.finishLoadMore(true)
            } else {
                refreshLayoutSl.setEnableAutoLoadMore(false)
                refreshLayoutSl.finishLoadMore(true)
                Toast.makeText(activity, "请先选择部门", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_textTv -> {
                finish()
            }
            R.id.choseDepartTv -> {
                showDepartmentDialog()
            }
            R.id.right_ok -> {
                // Requires a department, because the result below is built from
                // listDepartment[whichPs].
                if (whichPs == -1) {
                    showMessage("请选择相关部门或人员!")
                    return
                }
                // With no flag the value is 0, which matches no branch, so OK then leaves the
                // screen open and returns nothing.
                val flag = intent.getIntExtra(KEY_ACTIVITY_FLAG, 0)
                when (flag) {
                    0x052D -> {
                        // The launching intent is reused as the result, so its own extras (project
                        // ID, flag) go back with the new ones.
                        val intent = intent
                        intent.putExtra(DATA_USER_ID, "")
                        intent.putExtra(DATA_REMARK_NAME, listDepartment[whichPs].departmentName)
                        // The numeric department ID is sent as a String through the template.
                        intent.putExtra(DATA_DEPARTMENT_ID,"${listDepartment[whichPs].departmentID}")
                        setResult(Activity.RESULT_OK, intent)
                        finish()

                    }
                    0x052E -> {
                        val intent = intent
                        intent.putExtra(DATA_REMARK_NAME, listDepartment[whichPs].departmentName)
                        intent.putExtra(DATA_USER_TYPE, "")
                        intent.putExtra(DATA_USER_ID, "")
                        intent.putExtra(DATA_DEPARTMENT_ID,"${listDepartment[whichPs].departmentID}")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    0x052F ->{
                        val intent = intent
                        intent.putExtra(DATA_USER_ID, "")
                        intent.putExtra(DATA_REMARK_NAME, listDepartment[whichPs].departmentName)
                        intent.putExtra(DATA_DEPARTMENT_ID,"${listDepartment[whichPs].departmentID}")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

            }
        }
    }

    //加载部门数据
    private fun loadDepartmentData() {
        // Sends the project ID with the department-list action; the progress dialog ipd is shown
        // while the request runs.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("projectID", projectID)
                .paramsObj("action", "getWorkOrderDepartmentList")
                .execute(object : ProgressDialogCallBack<List<CRADepartmentBean>>(ipd) {
                    override fun onSuccess(bean: List<CRADepartmentBean>?) {
                        // Results are appended, not replaced, so this relies on being called once
                        // per onCreate; an empty or null reply leaves the list empty.
                        if (isEmpty(bean)) return
                        listDepartment.addAll(bean!!)
                    }

                    override fun onError(e: ApiException?) {
                        netError(e)
                    }
                })
    }

    //加载员工数据
    private fun loadPersonnelData(departmentID: Int) {
        // Clearing before the request keeps the previous department's users from showing while the
        // new list loads.
        if (notEmpty(listPersonnel)) {
            listPersonnel.clear()
            adapter?.notifyDataSetChanged()
        }
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("departmentID", departmentID)
                .paramsObj("action", "getUserList")
                .execute(object : ProgressDialogCallBack<List<CRAPersonnelBean>>(ipd) {
                    // An empty or null result still refreshes the adapter, so no earlier rows stay.
                    override fun onSuccess(t: List<CRAPersonnelBean>?) {
                        if (!isEmpty(t)) listPersonnel.addAll(t!!)
                        endRefresh(listPersonnel,0,refreshLayoutSl,null,1)
                        //适配器设置
                        personnelAdapter()
                    }

                    override fun onError(e: ApiException?) {
                        netError(e)
                        // On failure the cleared list stays empty, and the adapter is still built
                        // or refreshed so the view shows no stale rows.
                        endRefresh(false, listPersonnel,refreshLayoutSl,null, 0)
                        personnelAdapter()
                    }

                })
    }

    private fun showDepartmentDialog() {
        if (isEmpty(listDepartment)) {
            showMessage("没有相关部门可选择!")
            return
        }
        // Builds names in the same order as listDepartment, so the dialog's index i also indexes
        // listDepartment.
        val departs = Array<String>(listDepartment.size, {
            ""
        })
        //遍历显示
        for (i in 0 until listDepartment.size) {
            departs[i] = listDepartment[i].departmentName
        }
        //显示对话框
        dpDialog?.setItems(departs, DialogInterface.OnClickListener { di, i ->
            choseDepartTv.text = departs[i]
            //加载员工列表
            loadPersonnelData(listDepartment[i].departmentID)
            // The chosen index is kept for OK, refresh and load more, which all read
            // listDepartment[whichPs].
            whichPs = i
        })
        // show() on the builder creates a fresh dialog on every call.
        dpDialog!!.show()
    }

    private fun personnelAdapter() {
        if (null == adapter) {
            // The adapter holds the same listPersonnel instance, so clearing or filling it changes
            // what the rows show.
            adapter = object : BaseQuickAdapter<CRAPersonnelBean, BaseViewHolder>(R.layout.item_chose_receiver, listPersonnel) {
                override fun convert(helper: BaseViewHolder, item: CRAPersonnelBean?) {
                    // Rows read listPersonnel by layoutPosition rather than using item.
                    val personnel = listPersonnel[helper.layoutPosition]
                    helper.setText(R.id.receiverName, personnel.remarkName)
                            .setVisible(R.id.receiverImage, true)
                            .addOnClickListener(R.id.itemChoseReceiverLl)
                    Glide.with(activity as FragmentActivity).load(UUtils.getImageUrl(listPersonnel[helper.layoutPosition].realLogo))
                            .apply(GlideUtils.defOpts(R.drawable.ic_img_error)).into(helper.getView<ImageView>(R.id.receiverImage))
                    // Only the last row hides its divider; with 3 users, rows 0 and 1 show it and
                    // row 2 hides it.
                    if (helper.layoutPosition != listPersonnel.size - 1) {
                        helper.getView<TextView>(R.id.divisionLine).visibility = View.VISIBLE
                    } else {
                        helper.getView<TextView>(R.id.divisionLine).visibility = View.GONE
                    }

                }
            }
            // Fires for the itemChoseReceiverLl child registered in convert; i indexes
            // listPersonnel.
            adapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // Both IDs are compared as strings, so the current account cannot be picked as
                    // its own receiver.
                    if (AppDataConfig.ACCOUNT.userID.toString() == listPersonnel[i].userID.toString()) {
                        T.showShort("您不能选择自己作为受理人")
                        return
                    } else {
                        // Same flag dispatch as the OK button, but the user ID, and for 0x052E the
                        // user type, are filled from the tapped row.
                        val flag = intent.getIntExtra(KEY_ACTIVITY_FLAG, 0)
                        when (flag) {
                            0x052D -> {
                                val intent = intent
                                intent.putExtra(DATA_USER_ID, listPersonnel[i].userID.toString())
                                // The name combines the dialog's department text and the person's
                                // remark name, e.g. "Finance" and "Ann" give "Finance-Ann".
                                intent.putExtra(DATA_REMARK_NAME, "${choseDepartTv.text.trim()}" + "-" + "${listPersonnel[i].remarkName}")
                                // The department ID comes from the person's record here, not from
                                // listDepartment.
                                intent.putExtra(DATA_DEPARTMENT_ID,"${listPersonnel[i].departmentID}")
                                setResult(Activity.RESULT_OK, intent)
                                finish()

                            }
                            0x052E -> {
                                val intent = intent
                                intent.putExtra(DATA_REMARK_NAME, "${choseDepartTv.text.trim()}" + "-" + "${listPersonnel[i].remarkName}")
                                intent.putExtra(DATA_USER_TYPE, "${listPersonnel[i].userType}")
                                intent.putExtra(DATA_USER_ID, "${listPersonnel[i].userID}")
                                intent.putExtra(DATA_DEPARTMENT_ID,"${listPersonnel[i].departmentID}")
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                            0x052F ->{
                                val intent = intent
                                intent.putExtra(DATA_USER_ID, "${listPersonnel[i].userID}")
                                intent.putExtra(DATA_REMARK_NAME, "${choseDepartTv.text.trim()}" + "-" + "${listPersonnel[i].remarkName}")
                                intent.putExtra(DATA_DEPARTMENT_ID,"${listPersonnel[i].departmentID}")
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }
                }
            }
            // Layout manager and adapter are attached only once, when the adapter is first
            // created.
            choseReceiverRv.layoutManager = LinearLayoutManager(context)
            choseReceiverRv.adapter = adapter
        } else {
            // Later loads pass the same list back to the adapter so it redraws with the new
            // contents.
            adapter!!.replaceData(listPersonnel)
        }
    }

    // Created in initView and used by showDepartmentDialog.
    private var dpDialog: AlertDialog.Builder? = null

    //部门选择的，用于人员的选择
    private var whichPs = -1

    // Callers set KEY_PROJECT_ID and KEY_ACTIVITY_FLAG on the launching intent and read the DATA_
    // keys from the result.
    companion object {
        //接口定义标记
        const val KEY_PROJECT_ID = "projectID"
        const val KEY_ACTIVITY_FLAG = "activityFlag"

        //回传数据的key
        const val DATA_REMARK_NAME = "remarkName"
        const val DATA_USER_ID = "userId"
        const val DATA_USER_TYPE = "userType"
        const val DATA_DEPARTMENT_ID = "departmentID"
    }
}
