/*
 * Dispatches taps on child views of a project list row by view id, using the position to fetch the
 * row's entry from the fragment's dataProjectList. Most branches check a permission flag on
 * AppDataConfig.LOGIN_INFO, then either start a screen with the project's id and name as extras or
 * show a warning through the fragment. The chat branch clears the row's unread count, rebuilds the
 * list and asks the fragment to load the project entity. The star branch posts a request whose
 * ProjectStarCallBack toggles the flag.
 */
package com.dalvilia.izzb.project6

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.consultation.ChatConsultationActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.blog.ProjectIssueLogActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.project.Dialog_UpdateStageActivity
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity
import com.dalvilia.izzb.toast
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.workOrder.IssueWorkOrderActivity
import com.orhanobut.logger.Logger

internal class ProjectChildClickListener(val fragment: FragmentProject6) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        val info = fragment.dataProjectList[i]
        when (view.id) {
            R.id.changProgress -> {
                // A state of 0 stops the progress update before any permission check, so an
                // unstarted project never reaches the stage dialog.
                if (info.state == 0) {
                    fragment.showError("项目还没开工\n目前不能更新进度")
                    return
                }
                val loginInfo = AppDataConfig.LOGIN_INFO
                if (loginInfo.isUpdateProjectStage) {
                    val intent = Intent(fragment.context, Dialog_UpdateStageActivity::class.java)
                    // projectID goes over as a String extra, not a number.
                    intent.putExtra("projectID", info.projectID.toString() + "")
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    fragment.startActivity(intent)
                } else {
                    fragment.showWarning("您没有变更项目进度权限!\n如有疑问请与联系管理员!")
                }
            }

            R.id.speak -> {

                if (!info.myProject()) {
                    "您不是项目成员,不能发送消息!".toast()
                }
                // Hands the unread count to the chat screen before it is reset to "0" below.
                // initAdapter then rebuilds the list from the changed entry, and membership is
                // passed on to getProjectEntity.
                ChatConsultationActivity.haveNewMessage = info.countInt
                //未读数量  count = 0
                info.count = "0"
                fragment.initAdapter()
                fragment.getProjectEntity(info.projectID, info.myProject())
            }

            R.id.itemProject_video_icon -> {
                // On devices flagged as x86 the video screen is not opened; otherwise the entry's
                // deviceList goes over as VIDEO_INFO.
                if (AppDataConfig.isX86Device) {
                    T.show("您当前设备不支持观看!")
                    return
                }
                val intent1 = Intent(fragment.context, ProjectVideoActivity::class.java)
                intent1.putExtra("VIDEO_INFO", info.deviceList)
                intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                fragment.startActivity(intent1)
            }

            R.id.sendLog -> {
                val loginInfo = AppDataConfig.LOGIN_INFO
                if (loginInfo.isAddBlog) {
                    val intent = Intent(fragment.context, ProjectIssueLogActivity::class.java)
                    intent.putExtra("pid", info.projectID.toString() + "")
                    intent.putExtra("NEED_GO_LIST", true)
                    intent.putExtra("pname", info.projectName)
                    // stateName carries the stage name only when the project has started (state
                    // above 0) and the name is set. Every other case sends an empty string, so the
                    // extra is never null.
                    if (info.state > 0) {
                        if (info.projectStageName != null) {
                            intent.putExtra("stateName", info.projectStageName)
                        } else {
                            intent.putExtra("stateName", "")
                        }
                    } else {
                        intent.putExtra("stateName", "")
                    }
                    Logger.i("发工单pid: -> " + info.projectID)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    fragment.context.startActivity(intent)
                } else {
                    fragment.showWarning("您没有添加日志权限!\n如有疑问请与联系管理员!")
                }
            }

            R.id.sendWorkOrder -> {
                val loginInfo = AppDataConfig.LOGIN_INFO
                if (loginInfo.isAddWorkOrder) {
                    val intent = Intent(fragment.context, IssueWorkOrderActivity::class.java)
                    intent.putExtra("id", info.projectID.toString())
                    intent.putExtra("name", info.projectName)
                    intent.putExtra("NEED_GO_LIST", true)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    fragment.startActivity(intent)
                } else {
                    fragment.showWarning("您没有添加工单权限!\n如有疑问请与联系管理员!")
                }
            }

            // The star is changed on the server; the local flag flips only when
            // ProjectStarCallBack sees an OK response.
            R.id.itemProject_isMy -> EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "标星").paramsObj(
                ParamsUtils.projectIsimportant(info.projectID.toString())
            ).execute(ProjectStarCallBack(this, info))
        }
    }

}
