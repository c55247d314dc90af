/*
 * Lists to-dos from one GET request, which runs on start and on each pull-down; load-more is off,
 * so every load replaces the whole list. loadTodoData refills listTodo and calls showTodoAdapter.
 * On the first call that builds the adapter, tap handling and empty view; later calls only hand
 * the new data to the adapter. A tap picks the target screen from the item's pageTypeID.
 */
package com.dalvilia.izzb.homePage.todo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.customer.CustomerDetailActivity
import com.dalvilia.izzb.homePage.todo.bean.ToDoListBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity
import com.dalvilia.izzb.utils.ParamsUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * 待办事项: the signed-in user's to-dos (action getMyTrip), the ones the new home's badge counts.
 * A customer to-do (PageTypeID 1) opens the customer, any other the project. The home reloads its
 * counts when this screen closes.
 */
class ToDoListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until the first answer returns, success or error; showTodoAdapter tests it to build the
     * adapter only once.
     */
    private var adapterTodo: BaseQuickAdapter<ToDoListBean, BaseViewHolder>? = null
    /**
     * The list the adapter is created with; loadTodoData clears and refills it in place.
     */
    private var listTodo = ArrayList<ToDoListBean>()
    private lateinit var todoRefresh: SmartRefreshLayout
    private lateinit var todoRv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_list)
        initView()
        loadTodoData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "待办事项"
        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        todoRefresh = findViewById(R.id.todoRefresh)
        todoRv = findViewById(R.id.todoRv)
        // Only pull-to-refresh is enabled, as all items arrive in one answer.
        todoRefresh.setEnableLoadMore(false)
        todoRefresh.setOnRefreshListener { loadTodoData() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left -> finish()
        }
    }

    private fun loadTodoData() {
        // The same request serves the first load and every pull-to-refresh.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(ParamsUtils.getMyTrip(0))
            .execute(object : SimpleCallBack<List<ToDoListBean>>() {
                override fun onSuccess(data: List<ToDoListBean>?) {
                    // The refresh indicator stops on both outcomes, so a failed pull does not keep
                    // spinning.
                    todoRefresh.finishRefresh()
                    listTodo.clear()
                    // A null answer leaves the list empty, which brings up the empty view.
                    data?.let { listTodo.addAll(it) }
                    showTodoAdapter()
                }

                override fun onError(e: ApiException) {
                    todoRefresh.finishRefresh()
                    netError(e)
                    // The adapter is still built after an error, so the empty view shows instead
                    // of a blank list. The items from an earlier load stay as they were.
                    showTodoAdapter()
                }
            })
    }

    private fun showTodoAdapter() {
        if (adapterTodo == null) {
            adapterTodo = object : BaseQuickAdapter<ToDoListBean, BaseViewHolder>(R.layout.item_todo, listTodo) {
                override fun convert(helper: BaseViewHolder, item: ToDoListBean?) {
                    if (item == null) return
                    helper.setText(R.id.todoContent, item.content)
                        .setText(R.id.todoType, item.pageTypeName ?: "")
                        .setText(R.id.todoTime, item.addTime ?: "")
                }
            }
            adapterTodo!!.setOnItemClickListener { adapter, view, position ->
                val bean = listTodo[position]
                val intent: Intent
                // pageTypeID 1 opens the customer, passing projectID as the customer id. Every
                // other value, 0 included, opens the project screen with the same id.
                if (bean.pageTypeID == 1) {//客户
                    intent = Intent(activity, CustomerDetailActivity::class.java)
                    intent.putExtra(CustomerDetailActivity.KEY_CID, bean.projectID)
                    intent.putExtra(CustomerDetailActivity.KEY_IID, 0)
                } else {//工地
                    intent = Intent(activity, ProjectEntityActivity::class.java)
                    intent.putExtra("jumpPage", 3)
                    intent.putExtra("projectId", bean.projectID)
                }
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are closed rather than a second copy being stacked on top.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            // Inflated once without a parent; the adapter shows it whenever its data is empty.
            val emptyView = LayoutInflater.from(this).inflate(R.layout.item_pf_empty_layout, null, false)
            emptyView.findViewById<TextView>(R.id.empty_text).text = "您还没有待办事项哦~"
            emptyView.findViewById<ImageView>(R.id.empty_image).setImageResource(R.drawable.no_todo_140)
            adapterTodo!!.setEmptyView(emptyView)
            todoRv.layoutManager = LinearLayoutManager(activity)
            todoRv.adapter = adapterTodo
        } else {
            // Later loads only swap the data, keeping the listener and empty view set up on the
            // first call.
            adapterTodo?.replaceData(listTodo)
        }
    }
}
