/*
 * Loads departments and their users from the server, then shows them as an expandable list with a
 * docking header and lets the user pick one person. The GET request's string response is parsed
 * into DepartmentUser, and its message list becomes groupData. setAdapter builds the list from
 * groupData only after the data arrives. Tapping a child row writes the department and user into
 * this activity's intent, sets RESULT_OK and finishes. Expanding a group collapses all the others.
 */
package com.dalvilia.izzb.personal.AttendanceApplyNew

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView.DemoDockingAdapterDataSource
import com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView.DockingExpandableListViewAdapter
import com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView.IDockingHeaderUpdateListener
import com.dalvilia.izzb.personal.Bean.DepartmentUser
import com.dalvilia.izzb.utils.DisplayUtils
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.android.synthetic.main.activity_all_review_user.*

import org.json.JSONObject

class AllReviewUserActivity : BaseActivity() {

    /**
     * Stays null until the request succeeds; the header and click listeners dereference it with
     * !!, relying on setAdapter running only after it is set.
     */
    private var groupData: List<DepartmentUser.MessageBean>? = null

    companion object {
        /**
         * AllChoseUserActivity reads only KEY_USERNAME and KEY_USERID from the result; the
         * department keys are written alongside them.
         */
        const val KEY_USERNAME = "userName"
        const val KEY_USERID = "userID"
        const val KEY_DEPARTNAME = "departmentName"
        const val KEY_DEPARTID = "departmentID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_review_user)
        initView()
        getAllFirst()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "审核人选择"
        title_left.setOnClickListener { finish() }
    }

    private fun getAllFirst() {
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "getDepartmentUserList")
        needCancel(request.execute(object : ProgressDialogCallBack<String>(ipd) {
            override fun onSuccess(t: String?) {
                // The body must be a JSON object, because JSONObject throws on anything else
                // before fastjson parses the same text into DepartmentUser.
                val response = JSONObject(t)
                val departmentUser = JSON.parseObject(response.toString(), DepartmentUser::class.java)
                this@AllReviewUserActivity.groupData = departmentUser.message
                // setAdapter is called only here, after groupData has been assigned.
                setAdapter()
            }

            override fun onError(e: ApiException?) {
                netError(e)
            }
        }))
    }

    @Suppress("DEPRECATION")
    private fun setAdapter() {
        expandableList.overScrollMode = View.OVER_SCROLL_NEVER

        val listData = DemoDockingAdapterDataSource(this)
        //添加到数据源
        listData.addGroup(groupData)

        expandableList.setAdapter(
            DockingExpandableListViewAdapter(
                this,
                expandableList,
                listData
            )
        )

        //只允许展开一个
        expandableList.setOnGroupExpandListener {
            // Collapses every group except the one just expanded; for example, with four groups,
            // expanding group 2 collapses 0, 1 and 3.
            val len = listData.groupCount
            for (i in 0 until len) {
                if (i != it) {
                    expandableList.collapseGroup(i)
                }
            }
        }

        val dockHeader: View = layoutInflater.inflate(
            R.layout.item_expandable_parent_depart,
            expandableList, false
        )
        val textView: TextView = dockHeader.findViewById(R.id.expand_parent)
        val linPa = textView.layoutParams as LinearLayout.LayoutParams
        // The docked title's width is set to getW's result minus 24dp, with the value converted by
        // SmartUtil.dp2px.
        linPa.width = DisplayUtils.getW(this) - SmartUtil.dp2px(24f)
        textView.layoutParams = linPa

        // The listener receives the group currently docked and whether it is expanded, and it
        // refreshes the header's title and icon from that group.
        expandableList.setDockingHeader(dockHeader, object : IDockingHeaderUpdateListener {
            override fun onUpdate(
                headerView: View,
                group: Int,
                expanded: Boolean
            ) {
                //更新吸顶的headerView
                val headerTitleTv: TextView = headerView.findViewById(R.id.expand_parent)
                val img: ImageView = headerView.findViewById(R.id.groupImage)
                headerTitleTv.text =
                    groupData!![group].departmentName
                // The shrink icon is set for an expanded group, the expansion icon otherwise, as
                // the group rows show them.
                if (expanded) img.setImageResource(R.drawable.shrinkage_icon_24)
                else img.setImageResource(R.drawable.expansion_icon_24)
            }
        })

        // Each selection reads groupData at the tapped group and child positions; the user's
        // display name comes from remarkName.
        expandableList.setOnChildClickListener { _: ExpandableListView?,
                                                 _: View?,
                                                 groupPosition: Int,
                                                 childPosition: Int,
                                                 _: Long ->
            val intent = this@AllReviewUserActivity.intent
            intent.putExtra(
                KEY_DEPARTNAME,
                groupData!![groupPosition].departmentName
            )
            intent.putExtra(
                KEY_DEPARTID,
                groupData!![groupPosition].departmentID
            )
            intent.putExtra(
                KEY_USERNAME,
                groupData!![groupPosition].usersBeans[childPosition].remarkName
            )
            intent.putExtra(
                KEY_USERID,
                groupData!![groupPosition].usersBeans[childPosition].userID
            )
            // RESULT_OK and the request code 1026 make AllChoseUserActivity append this user.
            setResult(Activity.RESULT_OK, intent)
            finish()

            // Reports the click as not consumed; the activity is already finishing at this point.
            false
        }
    }

}
