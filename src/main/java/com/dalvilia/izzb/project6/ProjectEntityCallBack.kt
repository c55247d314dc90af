/*
 * Receives the project entity loaded while a progress dialog is shown, parses it with JsonUtil and
 * opens ChatAllActivity for that project's group chat. Whether the user may send messages comes
 * from the myProject flag given at construction, while id, group id and title come from the parsed
 * entity. isOwner is always false, and errors go to the fragment's netError.
 */
package com.dalvilia.izzb.project6

import android.content.Intent

import com.dalvilia.izzb.communication.ChatAllActivity
import com.dalvilia.izzb.utils.JsonUtil
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.subsciber.IProgressDialog

internal class ProjectEntityCallBack(
    private val fragment: FragmentProject6,
    private val myProject: Boolean,
    iProgressDialog: IProgressDialog?
) :
    ProgressDialogCallBack<String>(iProgressDialog) {
    override fun onSuccess(response: String?) {
        if (response == null) return
        val entity = JsonUtil.getProjectEntityByProjectID(response)
        val intent = Intent(fragment.activity, ChatAllActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("canSendMessage", myProject)
        intent.putExtra("id", entity.projectID)
        intent.putExtra("isOwner", false)
        intent.putExtra("hxGroupId", entity.hxChatGroupID)
        intent.putExtra("commTitle", entity.projectName)
        fragment.startActivity(intent)
    }

    override fun onError(e: ApiException?) {
        fragment.netError(e)
    }
}
