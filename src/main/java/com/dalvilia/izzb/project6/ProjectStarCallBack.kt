/*
 * Handles the server reply to a star toggle. It shows the result text, flips the item's important
 * flag only when JsonUtil reports success, and rebuilds the fragment's list on success and error
 * alike.
 */
package com.dalvilia.izzb.project6

import com.dalvilia.izzb.project6.bean.ProjectListBean6
import com.dalvilia.izzb.utils.JsonUtil
import com.dalvilia.izzb.utils.T
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

internal class ProjectStarCallBack(
    private val listener: ProjectChildClickListener,
    private val item: ProjectListBean6.DataBean
) :
    SimpleCallBack<String?>() {
    override fun onSuccess(response: String?) {
        // A null body leaves the list untouched.
        if (response == null) return
        T.showShort(JsonUtil.showResult(response))
        if (JsonUtil.isOK(response)) {
            item.setIsImportant(!item.isIsImportant)
        }
        listener.fragment.initAdapter()
    }

    override fun onError(e: ApiException?) {
        T.showShort(e?.message ?: "")
        listener.fragment.initAdapter()
    }
}
