/*
 * Shows one project's details in tabs: the project ID comes from the launch intent, the project is
 * fetched over HTTP, and the result is pushed into fragments held as fields. Tab changes on the
 * radio group reach onCheckedChanged, which switches fragments through showFragment using jumpPage
 * (the requested tab) and currentPage (the tab on screen). The fourth tab opens a chat screen
 * instead, and returns through onActivityResult. showData runs once in onCreate with no project
 * and again after each successful load, each time re-applying jumpPage through jumpPageTo. Title
 * buttons go back, add a log through the stage fragment, or share its link.
 */
package com.dalvilia.izzb.projectEntity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import cn.sharesdk.onekeyshare.OnekeyShare

import com.hyphenate.chat.consultation.ChatConsultationActivity
import com.dalvilia.izzb.MainActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.ActivityCollector
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.blog.Fragment.FM_Project_stage
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.projectEntity.Fragment.FM_Project_project
import com.dalvilia.izzb.projectEntity.Fragment.FM_Project_workOrder
import com.dalvilia.izzb.projectEntity.beans.ProjectEntityBean
import com.dalvilia.izzb.projectEntity.fragment6.FragmentProjectEntity
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.UUtils
import com.orhanobut.logger.Logger
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * setContentView must run before jumpPageTo, which unwraps the tab group with !!.
 */
class ProjectEntityActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private var projectID = 0
    private var projectEntity: ProjectEntityBean? = null
    /**
     * The tab requested by the intent or by the last tab choice, 0 to 4; 0 and 1 both mean the
     * first tab.
     */
    private var jumpPage = 0
    /**
     * The tab currently on screen. It starts at 0, so the first showFragment call passes its
     * guard.
     */
    private var currentPage = 0
    /**
     * These fragments are created with each activity instance, so after recreation they differ
     * from any restored fragments; onCreate removes those.
     */
    private val fragmentProject: FM_Project_project = FM_Project_project()
    private val fragmentProject6: FragmentProjectEntity = FragmentProjectEntity()

    //项目进度
    private val fragmentStage: FM_Project_stage = FM_Project_stage()

    //工单
    private val fragmentWorkOrder: FM_Project_workOrder = FM_Project_workOrder()

    /**
     * Set just before the chat is launched and cleared in onActivityResult, so further checks of
     * the fourth tab return at once in the meantime.
     */
    private var isGoHx = false ///打开环信是否处理中

    /// USE_OLD_UI 时使用旧版项目页面
    private fun getFragmentProject6(): Fragment {
        // showData gives data to both project fragments, but only the one chosen here is ever
        // added, hidden or shown.
        return if (AppDataConfig.USE_OLD_UI) {
            fragmentProject
        } else {
            fragmentProject6
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_entity)
        // On recreation the fragment manager restores fragments into the container, while the
        // fields hold new instances. Removing the old ones with commitNow keeps stale copies from
        // lying under the ones showFragment adds.
        if (savedInstanceState != null) {
            val ft = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.filter { it.id == R.id.projectEntity_viewPager }.forEach { ft.remove(it) }
            ft.commitNow()
        }

        // Listeners must be set before showData, because its jumpPageTo check fires
        // onCheckedChanged, which adds the first fragment. showData runs even without a project
        // ID, so the fragments then get ID 0 and a null project.
        initView()
        loadIntentData()
        showData()
    }

    private fun loadIntentData() {
        if (isEmpty(intent)) return

        projectID = intent.getIntExtra(KEY_PID, 0)
        jumpPage = intent.getIntExtra(KEY_JUMP, 0) /// 跳转页面

        // A missing or non-Int extra yields the default 0. That is reported as a caller error and
        // no request is made.
        if (projectID == 0) {
            showWarning("调用错误: KEY_PID 需要Int类型且为非0")
            return
        }

        loadData()
    }


    private fun initView() {
        findViewById<ImageButton>(R.id.title_left)?.setOnClickListener(this)
        findViewById<ImageButton>(R.id.title_right)?.setOnClickListener(this)
        findViewById<ImageButton>(R.id.title_right_add)?.setOnClickListener(this)

        findViewById<ImageButton>(R.id.title_right)?.setImageResource(R.drawable.add_icon_22)
        findViewById<ImageButton>(R.id.title_right_add) ?.setImageResource(R.drawable.share_icon_22_2x)

        // Clicks on the tab group and on the container reach onClick, whose else branch ignores
        // them.
        findViewById<RadioGroup>(R.id.projectEntity_tabs)
                ?.setOnClickListener(this)

        findViewById<RadioGroup>(R.id.projectEntity_tabs)
                ?.setOnCheckedChangeListener(this)

        findViewById<FrameLayout>(R.id.projectEntity_viewPager) ?.setOnClickListener(this)
    }

    private fun loadData() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtils.getProjectEntityByProjectID(projectID))
                .execute(object : SimpleCallBack<ProjectEntityBean>() {
                    // On failure projectEntity keeps its previous value, so the tabs keep what
                    // they last showed.
                    override fun onError(e: ApiException) {
                        netError(e)
                    }

                    override fun onSuccess(bean: ProjectEntityBean?) {
                        // The response can arrive while the activity is closing; showData would
                        // then run fragment transactions on it.
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        // A response without a project is dropped, leaving projectEntity unchanged
                        // (null on the first load).
                        if (bean == null || bean.project == null) {
                            return
                        }
                        projectEntity = bean
                        showData()
                    }
                })
    }

    private fun showData() {

        // The stage and work-order fragments take the ID as text, so 42 becomes "42".
        fragmentProject.setProject(projectID, projectEntity)
        fragmentProject6 .setProject(projectID, projectEntity)
        fragmentStage.setProjectID("" + projectID, projectEntity)
        fragmentWorkOrder.setProjectID("" + projectID, projectEntity)

        fragmentWorkOrder.setProjectName(projectEntity?.project?.projectName)

        // After a successful load this also retries a fourth-tab request that was refused while
        // projectEntity was null.
        jumpPageTo()
    }



    private fun showFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        // Callers set jumpPage to the target before the call and currentPage after it, so a
        // request for the tab already shown changes nothing. Example: with jumpPage 0 the first
        // tab is checked and jumpPage becomes 1. currentPage is 0, so the project fragment is
        // added and shown, and currentPage becomes 1.
        if (currentPage == jumpPage) return
        val manager = supportFragmentManager
        val ft = manager?.beginTransaction()
        // Each fragment is added on first use only; later switches just hide and show.
        if (!fragment.isAdded && ft != null) {
            try {
                ft.add(R.id.projectEntity_viewPager, fragment)
            } catch (e: Exception) {
                Logger.i("问题:" + e.message)
            }

        }
        // Every visible fragment is hidden, possibly the target too. The show runs later in the
        // same transaction, so the target ends up visible.
        if (notEmpty( getFragmentProject6()) && getFragmentProject6().isAdded &&
                !getFragmentProject6().isHidden && ft != null) {
            ft.hide(getFragmentProject6())
        }
        if (notEmpty(fragmentStage) && fragmentStage.isAdded && !fragmentStage.isHidden && ft != null) {
            ft.hide(fragmentStage)
        }
        if (notEmpty(fragmentWorkOrder) && fragmentWorkOrder.isAdded && !fragmentWorkOrder.isHidden && ft != null) {
            ft.hide(fragmentWorkOrder)
        }
        if (ft != null) {
            ft.show(fragment)?.commit()
        }

        currentPage = jumpPage
    }

    private fun jumpPageTo() {
        // Values 1 to 4 check the matching tab, 0 falls back to the first, and any other value
        // changes nothing. A changed check calls onCheckedChanged, which for the fourth tab opens
        // the chat.
        when (jumpPage) {
            1 -> findViewById<RadioGroup>(R.id.projectEntity_tabs)!!
                    .check(R.id.projectEntity_RB1)
            2 -> findViewById<RadioGroup>(R.id.projectEntity_tabs)!!
                    .check(R.id.projectEntity_RB2)
            3 -> findViewById<RadioGroup>(R.id.projectEntity_tabs)!!
                    .check(R.id.projectEntity_RB3)
            4 -> findViewById<RadioGroup>(R.id.projectEntity_tabs)!!
                    .check(R.id.projectEntity_RB4)
            0 -> findViewById<RadioGroup>(R.id.projectEntity_tabs)!!
                    .check(R.id.projectEntity_RB1)
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        // super finishes this screen. When ActivityCollector holds at most one activity, the main
        // screen is then started with CLEAR_TOP.
        super.onBackPressed()
        ///如果只有一个activity ,直接进入 mainActivity 并结束当前activity
        if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size == 1) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        NoHttpUtils.getInstance().cancelAll()
        super.onDestroy()
    }

    /**
     * 处理radiogroup 点击事件
     * @param group
     * @param checkedId
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The add-log button turns INVISIBLE and keeps its space, while the share button turns
        // GONE; both show only on the second tab. A cleared check (-1) hides both.
        findViewById<ImageButton>(R.id.title_right)?.visibility = if (checkedId == R.id.projectEntity_RB2) View.VISIBLE else View.INVISIBLE

        findViewById<ImageButton>(R.id.title_right_add)?.visibility = if (checkedId == R.id.projectEntity_RB2) View.VISIBLE else View.GONE

        when (checkedId) {
            R.id.projectEntity_RB1 -> {
                // jumpPage is set first because showFragment compares it against currentPage.
                jumpPage = 1
                showFragment(getFragmentProject6())
                currentPage = 1
            }

            R.id.projectEntity_RB2 -> {
                jumpPage = 2
                showFragment(fragmentStage)
                currentPage = 2
            }

            R.id.projectEntity_RB3 -> {
                jumpPage = 3
                showFragment(fragmentWorkOrder)
                currentPage = 3
            }

            R.id.projectEntity_RB4 -> {
                if (isGoHx) {
                    return
                }
                // Without loaded data the check is cleared and the previous tab is restored.
                // jumpPage is not set to 4 here, so it still names the last tab. If the intent
                // asked for tab 4, jumpPageTo is skipped, so this branch is not re-entered, and
                // the showData after loading checks tab 4 again.
                if (projectEntity == null) {
                    group.clearCheck()
                    if (jumpPage != 4) jumpPageTo()
                    return
                }
                isGoHx = true
                // jumpPage keeps the last tab, so the return can restore it. currentPage 4 lets
                // that tab's showFragment call pass its guard.
                currentPage = 4
                val intent = Intent(context, ChatConsultationActivity::class.java)
                intent.putExtra("Consultation", false)

                intent.putExtra("projectID", projectEntity?.project?.projectID.toString())
                intent.putExtra("projectName", projectEntity?.project?.projectName)
                intent.putExtra("chatType", 2)
                intent.putExtra("GroupTitle", projectEntity?.project?.projectName)
                intent.putExtra("userId", projectEntity?.project?.hxChatGroupID)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The chat's result returns through onActivityResult with REQ_JUMP.
                startActivityForResult(intent, REQ_JUMP)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-checks the tab in jumpPage; for example 2 moves the selection from the fourth tab
        // back to the second. isGoHx is cleared only afterwards, so a re-check of tab 4 at this
        // point cannot relaunch the chat.
        if (requestCode == REQ_JUMP) {
            jumpPageTo()
            isGoHx = false
        }
    }


    /// 分享
    private fun showShare(url: String) {
        // The share sheet uses the project name as title and text, the cover image resolved
        // through UUtils, and the given URL as the link.
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()

        // 标题的内容
        oks.setTitle(projectEntity?.project?.projectName)

        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.izzb")

        oks.setText(projectEntity?.project?.projectName + "进度日志")

        oks.setImageUrl(UUtils.getImageUrl(projectEntity?.project?.coverPath))


        oks.setUrl(url)

        // 启动分享GUI
        oks.show(context)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_left -> {
                ///如果只有一个activity ,直接进入 mainActivity 并结束当前activity
                if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size == 1) {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                closeIfActive()
            }

            R.id.title_right -> {
                // Adding a log needs the isAddBlog permission and a loaded project; the stage
                // fragment does the actual work.
                val loginInfo = AppDataConfig.LOGIN_INFO
                if (!loginInfo.isAddBlog) {
                    showWarning("您没有添加日志权限!\n如有疑问请联系管理员!")
                    return
                }

                if (projectEntity == null) {
                    showWarning("项目资料没有加载成功!")
                    return
                }
                if (fragmentStage != null) {
                    fragmentStage.sendLog()
                }
            }

            R.id.title_right_add -> {
                // The link comes from the stage fragment; when it is empty a warning shows instead
                // of the share sheet.
                if (isEmpty(fragmentStage) || isEmpty(fragmentStage.shareUrl)) {
                    showWarning("暂无分享链接")
                } else {
                    showShare(fragmentStage.shareUrl)
                }
            }

            else -> {
            }

        }
    }

    companion object {
        /**
         * Read with getIntExtra; a missing value or 0 makes loadIntentData warn and skip loading.
         */
        const val KEY_PID = "projectId" ///项目表主键(int)
        /**
         * A value outside 0 to 4 leaves no tab checked and no fragment shown at start.
         */
        const val KEY_JUMP = "jumpPage" ///打开页面,0-4
        /**
         * The request code that onActivityResult matches for the chat screen.
         */
        private const val REQ_JUMP = 0x301
    }
}
