/*
 * Fetches project base data from the server, lists its stores in a RecyclerView, and returns the
 * tapped store to the launching screen. onCreate builds the title bar, then starts the request; a
 * successful response replaces storeList and hands it to setAdapter. Tapping a row finishes the
 * activity with RESULT_OK, carrying the store name and ID under the companion keys.
 */
package com.dalvilia.izzb.personal.expense

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.ProjectBaseData
import com.dalvilia.izzb.beans.ProjectBaseData.MessageBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

class AllStoreActivity : BaseActivity() {

    private var adapter: CommonAdapter<MessageBean.StoreDataBean>? = null

    /**
     * Starts empty and is replaced wholesale by each response; convert reads its current size to
     * decide which row is last.
     */
    var storeList: List<MessageBean.StoreDataBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_store)
        initView()
        getAll()

    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "门店选择"

        findViewById<ImageButton>(R.id.title_left).setOnClickListener {
            finish()
        }
    }

    private fun getAll() {
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "getProjectBaseData")
            .execute(object : SimpleCallBack<ProjectBaseData.MessageBean>() {
                override fun onError(e: ApiException?) {
                    netError(e)

                }

                override fun onSuccess(t: ProjectBaseData.MessageBean?) {
                    // Only the store list is kept from the response; a null body makes the !!
                    // throw.
                    storeList = t!!.storeData
                    setAdapter()
                }

            }))

    }

    private fun setAdapter() {
        // The adapter and layout manager are set up on the first load only; later loads pass the
        // new list to ReplaceAll instead.
        if (adapter == null) {
            adapter = object : CommonAdapter<MessageBean.StoreDataBean>(context, R.layout.item_all_store, storeList) {
                override fun convert(holder: ViewHolder?, t: MessageBean.StoreDataBean?, position: Int) {
                    val line = holder!!.getView(R.id.itemAllStoreLine) as TextView
                    val text = holder.getView(R.id.itemAllStoreText) as TextView
                    text.text = t!!.storeName
                    // Rows are recycled, so the separator is reset to hidden first and then shown
                    // on every row but the last, e.g. with 3 stores rows 0 and 1 show it and row 2
                    // does not.
                    line.visibility = View.GONE
                    if (position != storeList.size - 1) {
                        line.visibility = View.VISIBLE
                    }
                    // Return the chosen store to the caller
                    text.setOnClickListener {
                        // Reuses the intent that started this activity, so any extras the caller
                        // put there come back along with the store fields.
                        val intent = intent
                        intent.putExtra(KEY_STORE_NAME, t.storeName)
                        intent.putExtra(KEY_STORE_ID, t.storeID)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

            }
            findViewById<RecyclerView>(R.id.allStoreRecycler).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.allStoreRecycler).adapter = adapter
        } else {
            adapter!!.ReplaceAll(storeList)
        }
    }

    companion object {
        /**
         * Callers read the chosen store from the result intent under these keys.
         */
        const val KEY_STORE_NAME = "storeName"
        const val KEY_STORE_ID = "storeID"
    }
}
