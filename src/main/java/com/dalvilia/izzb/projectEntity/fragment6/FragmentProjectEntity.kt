/*
 * Shows one construction project's detail screen: a header with name, status, store, address and
 * time, tag chips, a grid of action buttons, a horizontal strip of stages, and lists of team
 * members and owner members. The host hands over the project through setProject, and initView or
 * setProject then calls loadData. loadData draws the header from that bean and starts two GET
 * requests, one for stages and one for members. Each request fills its own list and adapter in
 * onSuccess, and in onCompleted adds its flag to loadDataStatus, so endRef closes the progress
 * dialog and the pull-to-refresh only once both have finished. Adapters are built on first use and
 * later refreshed with replaceData, and most action handlers check isDataLoadCompete or a
 * permission flag on AppDataConfig.LOGIN_INFO before starting another activity.
 */
package com.dalvilia.izzb.projectEntity.fragment6

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.izzb.R
import com.dalvilia.izzb.WebInfoActivity
import com.dalvilia.izzb.app.BaseFragment
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.blog.ProjectIssueLogActivity
import com.dalvilia.izzb.blog.ProjectStageAcceptActivity
import com.dalvilia.izzb.checkIn.CheckInActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.project.AddProjectActivity
import com.dalvilia.izzb.project.Dialog_UpdateStageActivity
import com.dalvilia.izzb.projectEntity.ProjectEntityCallActivity
import com.dalvilia.izzb.projectEntity.beans.ProjectEntityBean
import com.dalvilia.izzb.projectEntity.beans.ProjectStageBean
import com.dalvilia.izzb.projectEntity.beans.ProjectUserBean
import com.dalvilia.izzb.projectEntity.stage.StageGanttActivity
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity
import com.dalvilia.izzb.setDrawableTop
import com.dalvilia.izzb.utils.LocationUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.views.SvranStatusView
import com.dalvilia.izzb.workOrder.IssueWorkOrderActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 * Acts as the click listener only for the gantt and navigation views wired in initView; grid,
 * stage and member items use adapter item-click listeners instead.
 */
class FragmentProjectEntity : BaseFragment(), View.OnClickListener {
    /**
     * Set by setProject and 0 until then. It is sent as a String in every launch and request, and
     * changeStage rejects 0.
     */
    private var projectId = 0
    /**
     * Bean from the host. The header, tags, the video button and the navigation coordinates all
     * read from it, and isDataLoadCompete stays false while it or its project is null.
     */
    private var projectEntity: ProjectEntityBean? = null
    /**
     * Tag chips rebuilt by initTagAdapter. Each chip has 0 as its first argument and a running
     * index from 1 to 5 as its second, and only its text is rendered.
     */
    private var dataTag: MutableList<ActionButton> = ArrayList()
    private var adapterTag: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_project_entity
    }

    /**
     * The refresh listener and the action grid are set up before loadData, so the grid exists even
     * while projectEntity is still null. loadData then fills whatever the current bean allows.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        requireView()!!.findViewById<TextView>(R.id.gantt)?.setOnClickListener(this)
        requireView()!!.findViewById<TextView>(R.id.navigation)?.setOnClickListener(this)
        loadPtr()
        initActionAdapter()
        loadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.navigation->{
                // The coordinates below are unwrapped with !!, so navigation is refused until the
                // bean and its project are present.
                if (!isDataLoadCompete) {
                    if (context != null) showWarning("网络较慢,数据还在加载中...")
                    return
                }
                // addressY is used as latitude and addressX as longitude: both app URIs put
                // locationY in the lat slot and locationX in the lon slot.
                locationY = projectEntity?.project?.addressY!!
                locationX = projectEntity?.project?.addressX!!
                store = projectEntity?.project?.address
                // Tries the GaoDe app first, then Baidu, then a web page, depending on what
                // LocationUtils reports. Each opener reads the locationX, locationY and store
                // values set just above.
                if (LocationUtils.haveGaoDeMap()) openGaoDeMapToGuide() else if (LocationUtils.haveBaiduMap()) openBaiduMapToGuide() else openBrowserToGuide()

            }

            R.id.gantt->{
                val intent = Intent(context, StageGanttActivity::class.java)
                // With CLEAR_TOP, if a StageGanttActivity is already in the task, the activities
                // above it are finished rather than a second copy being stacked on top.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("projectId", projectId.toString())
                startActivity(intent)
            }
        }
    }

    /**
     * 显示项目信息
     */
    private fun showProjectData() {
        // Leaves the views at their layout defaults until projectEntity and its project exist. In
        // that case the action grid and tags below are not rebuilt either.
        if (!isDataLoadCompete) return
        requireView()!!.findViewById<TextView>(R.id.projectName)?.apply {
            text = projectEntity?.project?.projectName
        }
        // The three arrays passed in below are parallel by position: index i of the ints, labels
        // and colours describes one state. For example, value 2 shows 已完工 in colorPrimary.
        requireView()!!.findViewById<SvranStatusView>(R.id.projectState)?.setStatusInt(
            intArrayOf(0, 1, 2, 3)
        )
        requireView()!!.findViewById<SvranStatusView>(R.id.projectState)?.setStatusString(
            arrayOf(
                "未进行",
                "施工中",
                "已完工",
                "已停工"
            )
        )
        requireView()!!.findViewById<SvranStatusView>(R.id.projectState)?.setStatusTextColor(
            intArrayOf(
                R.color.default_warningColor,
                R.color.default_specialColor,
                R.color.colorPrimary,
                R.color.default_warningColor
            )
        )
        // The !! on state relies on the guard at the top having confirmed that project is
        // non-null.
        requireView()!!.findViewById<SvranStatusView>(R.id.projectState)
            ?.apply { setCurrentStatus(projectEntity?.project?.state!!) }

        requireView()!!.findViewById<TextView>(R.id.storeName)
            ?.apply { text = "门店: " + projectEntity?.storeName }

        requireView()!!.findViewById<TextView>(R.id.address)
            ?.apply { text = projectEntity?.project?.address }

        requireView()!!.findViewById<TextView>(R.id.timeStr)
            ?.apply { text =projectEntity?.timestr }

        // Rebuilt here because the 工地视频 button depends on isIsHasDevice, which is not yet known
        // when initView first builds the grid.
        initActionAdapter()

        initTagAdapter()

    }

    /**
     * 标签
     */
    private fun initTagAdapter() {
        if (!isDataLoadCompete) return
        // Cleared first so that repeated calls from refresh or setProject do not stack duplicate
        // chips.
        if (notEmpty(dataTag)) dataTag.clear()
        // Chips are added in a fixed order (house type, area, contract mode, style, contract
        // amount), and any missing or empty value is simply skipped.
        if (notEmpty(projectEntity?.project?.houseType)) {
            dataTag.add(
                ActionButton(
                    0,
                    1,
                    projectEntity?.project?.houseType
                )
            )
        }
        // Area becomes a chip only when it is positive. For example, 85 gives the text 85㎡, while
        // 0 or null adds nothing.
        if ((projectEntity?.project?.area ?: null) != null && projectEntity?.project?.area!! > 0) {
            dataTag.add(
                ActionButton(
                    0,
                    2,
                    projectEntity?.project?.area.toString() + "㎡"
                )
            )
        }

        if (notEmpty(projectEntity?.project?.contractMode)) {
            dataTag.add(
                ActionButton(
                    0,
                    3,
                    projectEntity?.project?.contractMode
                )
            )
        }

        if (notEmpty(projectEntity?.project?.style)) {
            dataTag.add(
                ActionButton(
                    0,
                    4,
                    projectEntity?.project?.style
                )
            )
        }
        // Contract amount follows the same rule as area. For example, 30 becomes the chip 30万.
        if ((projectEntity?.project?.contractAmount ?: null) != null && projectEntity?.project?.contractAmount!! > 0) {
            dataTag.add(
                ActionButton(
                    0,
                    5,
                    projectEntity?.project?.contractAmount.toString() + "万"
                )
            )
        }


        // The first call creates the adapter over dataTag and attaches it with a horizontal
        // layout. Later calls only push the refreshed list.
        if (adapterTag == null) {

            adapterTag = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(
                R.layout.item_customer_tag,
                dataTag
            ) {

                override fun convert(helper: BaseViewHolder, item: ActionButton?) {
                    if (item == null) return
                    helper!!.setText(R.id.itemTagName, item!!.text)

                }

            }
            requireView()!!.findViewById<RecyclerView>(R.id.listTags)
                ?.apply { layoutManager = LinearLayoutManager(this@FragmentProjectEntity.context, RecyclerView.HORIZONTAL, false) }
            requireView()!!.findViewById<RecyclerView>(R.id.listTags)?.apply { adapter = adapterTag }
        } else {
            // The adapter was constructed on dataTag itself, so this hands the same list object
            // back to redraw it.
            adapterTag!!.replaceData(dataTag)
        }
    }

    /**
     * The two member adapters are created once, by initUserAdapter and initOwnerAdapter
     * respectively, and reused on every later response.
     */
    private var adapterUser: BaseQuickAdapter<ProjectUserBean.UserListBean, BaseViewHolder>? = null
    private var adapterOwner: BaseQuickAdapter<ProjectUserBean.OwnerUserListBean, BaseViewHolder>? =
        null

    private fun initUserAdapter() {
        // Only a non-null userList is required here, unlike initOwnerAdapter, which also consults
        // isEmpty. List, title and divider are shown or hidden together.
        if (projectUserBean != null && projectUserBean?.userList != null) {
            requireView()!!.findViewById<RecyclerView>(R.id.listUser)?.visibility = View.VISIBLE
            requireView()!!.findViewById<TextView>(R.id.titleUser)?.visibility = View.VISIBLE
            requireView()!!.findViewById<View>(R.id.divLineUser)?.visibility = View.VISIBLE
            requireView()!!.findViewById<TextView>(R.id.titleUser)
                ?.apply { text = "服务团队(${projectUserBean?.userList?.size})" }

            if (adapterUser == null) {

                // Built over the list from the first response. Later responses are handed over
                // through replaceData.
                adapterUser = object : BaseQuickAdapter<ProjectUserBean.UserListBean, BaseViewHolder>(
                    R.layout.item_project_owner_user,
                    projectUserBean!!.userList
                ) {

                    override fun convert(helper: BaseViewHolder, item: ProjectUserBean.UserListBean?) {
                        if (item == null) return
                        helper!!.setText(R.id.itemName, item?.remarkName)
                            .setText(R.id.itemDesc, item?.userTypeName)
                        helper!!.getView<ImageView>(R.id.itemHeadImg).apply {
                            imageUrl(activity,item.realLogo)
                        }

                    }
                }.apply {
                    // The clicked item is read from projectUserBean.userList by position, which is
                    // the same list that replaceData last gave the adapter.
                    setOnItemClickListener { adapter, view, position ->
                        val item = projectUserBean!!.userList!![position]
                        // Members with userType 0 or below are not clickable.
                        if (item.userType <= 0)return@setOnItemClickListener
                        Intent(context, WebInfoActivity::class.java).also {
                            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            it.putExtra("webTitle", "个人资料")
                            it.putExtra(
                                "webUrl",
                                AppDataConfig.IMG_URL_ROOT +  "/plugins/5010/mb/APPEmployeeDataCardMb.aspx?userID=${item.userID}&merchantID=${item.merchantID}"
                            )

                            context.startActivity(it)
                        }
                    }
                }
                requireView()!!.findViewById<RecyclerView>(R.id.listUser)
                    ?.apply { layoutManager = LinearLayoutManager(this@FragmentProjectEntity.context, RecyclerView.HORIZONTAL, false) }
                requireView()!!.findViewById<RecyclerView>(R.id.listUser)
                    ?.apply { adapter = adapterUser }

            } else {
                // The new bean's list is a different object from the one the adapter was built
                // with, so replaceData is what brings the rows up to date.
                adapterUser!!.replaceData(projectUserBean!!.userList)
            }
        } else {
            // With no member data, the list, its title and its divider are hidden together so no
            // empty header remains.
            requireView()!!.findViewById<RecyclerView>(R.id.listUser)?.visibility = View.GONE
            requireView()!!.findViewById<TextView>(R.id.titleUser)?.visibility = View.GONE
            requireView()!!.findViewById<View>(R.id.divLineUser)?.visibility = View.GONE
        }

    }

    private fun initOwnerAdapter() {
        // The owner section appears only when the bean exists and the base isEmpty check passes
        // for ownerUserList.
        if (projectUserBean != null && !isEmpty(projectUserBean?.ownerUserList)) {
            requireView()!!.findViewById<RecyclerView>(R.id.listOwner)?.visibility = View.VISIBLE
            requireView()!!.findViewById<TextView>(R.id.titleOwner)?.visibility = View.VISIBLE
            requireView()!!.findViewById<View>(R.id.divLineOwner)?.visibility = View.VISIBLE
            // The title carries the owner count; for example, two owners give 业主成员(2).
            requireView()!!.findViewById<TextView>(R.id.titleOwner)
                ?.apply { text = "业主成员(${projectUserBean?.ownerUserList?.size})" }
            if (adapterOwner == null) {

                adapterOwner = object : BaseQuickAdapter<ProjectUserBean.OwnerUserListBean, BaseViewHolder>(
                    R.layout.item_project_owner_user,
                    projectUserBean!!.ownerUserList
                ) {

                    override fun convert(helper: BaseViewHolder, item: ProjectUserBean.OwnerUserListBean?) {
                        if (item == null) return
                        // Owner rows reuse the member row layout but have no role text. setGone
                        // with false hides itemDesc.
                        helper!!.setText(R.id.itemName, item?.remarkName)
                            .setGone(R.id.itemDesc,false)
                        helper!!.getView<ImageView>(R.id.itemHeadImg).apply {
                            imageUrl(activity,item.realLogo)
                        }

                    }

                }

                requireView()!!.findViewById<RecyclerView>(R.id.listOwner)
                    ?.apply { layoutManager = LinearLayoutManager(this@FragmentProjectEntity.context, RecyclerView.HORIZONTAL, false) }
                requireView()!!.findViewById<RecyclerView>(R.id.listOwner)
                    ?.apply { adapter = adapterOwner }

            } else {
                adapterOwner!!.replaceData(projectUserBean!!.ownerUserList)
            }
        } else {
            requireView()!!.findViewById<RecyclerView>(R.id.listOwner)?.visibility = View.GONE
            requireView()!!.findViewById<TextView>(R.id.titleOwner)?.visibility = View.GONE
            requireView()!!.findViewById<View>(R.id.divLineOwner)?.visibility = View.GONE
        }


    }

    private var adapterProjectStage: BaseQuickAdapter<ProjectStageBean, BaseViewHolder>? = null
    /**
     * Filled only by loadStageData's onSuccess. The adapter holds this same list, so clearing and
     * refilling it before showStageData keeps the two in step.
     */
    private var dataProjectStage: MutableList<ProjectStageBean> = ArrayList()
    private fun showStageData() {
        if (adapterProjectStage == null) {

            adapterProjectStage =
                object : BaseQuickAdapter<ProjectStageBean, BaseViewHolder>(
                    R.layout.item_project_stage,
                    dataProjectStage
                ) {

                    override fun convert(helper: BaseViewHolder, item: ProjectStageBean?) {
                        if (item == null) return
                        // Status 1 gives green text, status 2 dark grey, and any other value,
                        // including 0, light grey. toInt is needed because these hex literals
                        // exceed Int.MAX_VALUE and are therefore Longs; toInt keeps the low 32
                        // ARGB bits.
                        val color = when (item.stageStatus
                        ) {
                            1 -> 0xFF15D1A5
                            2 -> 0xFF666666
                            else -> 0xFFBBBBBB
                        }.toInt()
                        // Only status 0 gets the grey icon. Statuses 1 and 2 both get the green
                        // icon and green connector bars, so they differ only in text colour.
                        val icon = if (item.stageStatus == 0) R.drawable.ic_pe_round_gray
                        else R.drawable.ic_pe_round_green
                        val colorBG = (if (item.stageStatus == 0) 0xFFDDDDDD else 0xFF15D1A5).toInt()
                        helper!!.setText(R.id.itemName, item.stageName)
                            .setTextColor(R.id.itemName, color)
                            .setBackgroundColor(R.id.itemIconRight, colorBG)
                            .setBackgroundColor(R.id.itemIconLeft, colorBG)
                            .setImageResource(R.id.itemIconCenter, icon)
                    }
                }.apply {
                    // The same values go under several keys: projectStageID and stageID both carry
                    // projectStageID, and projectID and id both carry projectID, each as a String.
                    setOnItemClickListener { _, _, position ->
                        val item = dataProjectStage[position]
                        Intent(context, ProjectStageAcceptActivity::class.java).also {
                            it.putExtra("projectStageID", item.projectStageID.toString() + "")
                            it.putExtra("stageID", item.projectStageID.toString() + "")
                            it.putExtra("projectID", item.projectID.toString() + "")
                            it.putExtra("id", item.projectID.toString() + "")
                            it.putExtra("pname", item.stageName)
                            context.startActivity(it)
                        }
                    }
                }
            requireView()!!.findViewById<RecyclerView>(R.id.listStage)
                ?.apply { layoutManager = LinearLayoutManager(this@FragmentProjectEntity.context, RecyclerView.HORIZONTAL, false) }
            requireView()!!.findViewById<RecyclerView>(R.id.listStage)
                ?.apply { adapter = adapterProjectStage }
        } else {
            adapterProjectStage!!.replaceData(dataProjectStage)
        }

    }

    /**
     * Zeroes the completion counter before a new round of requests, so endRef again waits for both
     * of them.
     */
    private fun resetData() {
        loadDataStatus = 0
    }

    private fun loadData() {
        // The progress dialog is opened first and is closed only by endRef. The header is drawn
        // synchronously from the current bean, and the two requests run without a fixed order of
        // arrival.
        showProgress("")
        showProjectData()
        loadStageData()
        loadProjectUser()
    }

    private fun loadStageData() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "项目阶段")
            .paramsObj(ParamsUtils.getProjectStageListProjectID(projectId.toString()))
            .execute(object : SimpleCallBack<List<ProjectStageBean>>() {
                override fun onCompleted() {
                    super.onCompleted()
                    // Adds LOAD_STAGE (2) in onCompleted, whether or not onSuccess received any
                    // data.
                    loadDataStatus += LOAD_STAGE
                    endRef()
                }

                override fun onError(e: ApiException?) {
                    netError(e, false)
                }

                override fun onSuccess(bean: List<ProjectStageBean>?) {
                    // A null body leaves the previous stages on screen.
                    if (bean == null) return
                    dataProjectStage.clear()
                    dataProjectStage.addAll(bean)
                    showStageData()

                }

            })
    }

    private fun endRef() {
        // With LOAD_USER = 1 and LOAD_STAGE = 2, the threshold is 3. After only the stage request
        // the status is 2 and nothing happens; once both are done it is 3, and the spinner and
        // refresh end. Because the flags differ, neither request reaches 3 alone.
        if (loadDataStatus >= LOAD_STAGE + LOAD_USER) {//这里合计
            hideProgressDialog()
            requireView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefreshWithNoMoreData()
        }
    }


    /**
     * Latest member response. Both member sections read this field rather than a parameter, so it
     * must be assigned before they are rebuilt.
     */
    private var projectUserBean: ProjectUserBean? = null
    private fun loadProjectUser() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "项目成员")
            .paramsObj(ParamsUtils.getProjectUserByProjectID(projectId.toString()))
            .execute(object : SimpleCallBack<ProjectUserBean>() {
                override fun onCompleted() {
                    super.onCompleted()
                    // Adds LOAD_USER (1) in onCompleted, whether or not a bean arrived.
                    loadDataStatus += LOAD_USER
                    endRef()
                }

                override fun onError(e: ApiException?) {
                    netError(e, false)
                }

                override fun onSuccess(bean: ProjectUserBean?) {
                    if (bean == null) return
                    projectUserBean = bean
                    // The owner and team sections are rebuilt independently, each deciding its own
                    // visibility from projectUserBean.
                    initOwnerAdapter()
                    initUserAdapter()

                }

            })
    }

    /**
     * Sum of the flags of the requests that have completed in the current round. resetData sets it
     * back to 0.
     */
    private var loadDataStatus = 0

    companion object {
        /**
         * The flags are distinct bit values, so a sum identifies which requests have finished.
         */
        private const val LOAD_USER = 1
        private const val LOAD_STAGE = 2
        private const val LOAD_COMPETE = 4
    }

    private fun loadPtr() {
        // Only pull-to-refresh is used: load-more is turned off. A refresh resets the counter and
        // reloads everything from the current bean.
        requireView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableAutoLoadMore(false)
        requireView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        requireView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                resetData()
                loadData()
            }
        })
    }

    /**
     * Action buttons. The R.id values serve only as keys for the click dispatch, not as views to
     * look up.
     */
    private var dataAction: MutableList<ActionButton> = ArrayList()
    private var adapterAction: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null

    private fun initActionAdapter() {
        // Cleared before re-adding so that repeated calls from showProjectData do not duplicate
        // buttons.
        if (notEmpty(dataAction)) dataAction.clear()
        dataAction.add(ActionButton(R.id.item0, R.drawable.ic_pe_submit_order, "提交工单"))
        dataAction.add(ActionButton(R.id.item1, R.drawable.ic_pe_acceptance, "验收"))
        dataAction.add(ActionButton(R.id.item2, R.drawable.ic_pe_release__log, "发布日志"))
        dataAction.add(ActionButton(R.id.item3, R.drawable.ic_pe_edit_item, "编辑项目"))
        dataAction.add(ActionButton(R.id.item4, R.drawable.ic_pe_address_book, "通讯录"))
        dataAction.add(ActionButton(R.id.item5, R.drawable.ic_pe_project_sign, "项目签到"))
        // The video button is added last, and only when the bean reports a device. With no bean
        // yet, the grid has six buttons.
        if (projectEntity != null && projectEntity!!.isIsHasDevice) {
            dataAction.add(ActionButton(R.id.item6, R.drawable.ic_pe_video_site, "工地视频"))
        }
        if (adapterAction == null) {

            adapterAction =
                object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_project_action_button, dataAction) {
                    override fun convert(helper: BaseViewHolder, item: ActionButton?) {
                        if (item == null) return
                        helper.getView<TextView>(R.id.item_project_action_button)
                            .apply {
                                // Each button is one TextView with its icon drawn above the label,
                                // 10 px apart.
                                setDrawableTop(item.resID)
                                compoundDrawablePadding = 10
                                text = item?.text
                            }
                    }

                }.apply {
                    // Dispatch is by the button's id rather than its position, so adding or
                    // dropping the video button never shifts which handler runs.
                    setOnItemClickListener { _, view, position ->
                        when (dataAction[position].id) {
                            R.id.item0 -> sendWorkerOrder()
                            R.id.item1 -> changeStage()
                            R.id.item2 -> sendLog()
                            R.id.item3 -> onEditClick()
                            R.id.item4 -> onCallClick()
                            R.id.item5 -> checkIn()
                            R.id.item6 -> seeVideo()
                        }
                    }
                }

            requireView()!!.findViewById<RecyclerView>(R.id.listProjectAction)
                ?.apply {
                    // Four buttons per row, so seven buttons give two rows. Vertical scrolling is
                    // refused, so the grid never scrolls on its own.
                    layoutManager = object : GridLayoutManager(this@FragmentProjectEntity.context, 4) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }
            requireView()!!.findViewById<RecyclerView>(R.id.listProjectAction)
                ?.apply { adapter = adapterAction }

        } else {
            adapterAction!!.replaceData(dataAction)
        }
    }

    private fun seeVideo() {
        // The deviceList passed below is read with !!, so nothing is launched before the bean is
        // loaded.
        if (!isDataLoadCompete) {
            if (context != null) showWarning("网络较慢,数据还在加载中...")
            return
        }
        // Checked after the load guard: on devices flagged as x86 only a toast appears.
        if (AppDataConfig.isX86Device) {
            T.show("您当前设备不支持观看!")
            return
        }

        Intent(getActivity(), ProjectVideoActivity::class.java).also {
            it.putExtra("VIDEO_INFO", projectEntity!!.deviceList)
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
        }
    }

    fun checkIn() {
        if (!isDataLoadCompete) {
            if (context != null) showWarning("网络较慢,数据还在加载中...")
            return
        }
        // signType 1 is sent together with the project's id and name to the check-in screen.
        Intent(context, CheckInActivity::class.java).also {
            it.putExtra("signType", 1)
            it.putExtra("projectId", projectId.toString())
            it.putExtra(
                "projectName",
                projectEntity?.project?.projectName
            )
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
        }
    }

    private fun onCallClick() {
        // Needs only projectId, so unlike most actions it does not wait for the bean.
        Intent(context, ProjectEntityCallActivity::class.java).also {
            it.putExtra("ProjectID", projectId.toString())
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
        }
    }

    private fun onEditClick() {
        // Requires the edit permission on LOGIN_INFO. The editor is started for a result with
        // request code 22.
        if (!AppDataConfig.LOGIN_INFO!!.isUpdateProject) {
            if (context != null) showWarning("您没有修改项目的权限!\n如有疑问请与管理员联系!")
            return
        }
        Intent(context, AddProjectActivity::class.java).also {
            it.putExtra("editMode", true)
            it.putExtra("id", projectId.toString())
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(it, 22)
        }
    }

    private fun sendLog() {
        if (!isDataLoadCompete) {
            if (context != null) showWarning("网络较慢,数据还在加载中...")
            return
        }
        // The load guard runs before the permission check here, the reverse of the order used in
        // sendWorkerOrder.
        if (AppDataConfig.LOGIN_INFO!!.isAddBlog) {

            Intent(context, ProjectIssueLogActivity::class.java).also {
                it.putExtra("pid", projectId.toString())
                // The stage name is sent only when project state is above 0; otherwise stateName
                // is an empty String.
                if (projectEntity != null && projectEntity?.project!!.state > 0)
                    it.putExtra("stateName", projectEntity?.project?.projectStageName)
                else it.putExtra("stateName", "")
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(it)
            }

        } else {
            if (context != null) showWarning("您没有添加日志权限!\n如有疑问请与联系管理员!")

        }
    }

    private fun changeStage() {
        if (!AppDataConfig.LOGIN_INFO!!.isUpdateProjectStage) {
            showWarning("您没有变更项目进度权限!\n如有疑问请与管理员联系!")
            return
        }
        // A projectId of 0 shows the not-started message and stops.
        if (projectId == 0 || !AppDataConfig.LOGIN_INFO!!.isUpdateProjectStage) {
            showWarning(
                if (projectId == 0)
                    "项目还没开工\n目前不能更新进度" else if (AppDataConfig.LOGIN_INFO!!.isProjectStartApproachTime) {
                    return
                } else
                    "您没有更新进度权限.\n目前不能更新进度!"
            )
            return
        }
        // Only a non-zero projectId and the stage permission reach this launch.
        Intent(context, Dialog_UpdateStageActivity::class.java).also {
            it.putExtra("projectID", projectId.toString())
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
        }

    }

    private fun sendWorkerOrder() {
        // The permission is checked before the load state, so a user without the right sees that
        // warning even while data is still loading.
        if (!AppDataConfig.LOGIN_INFO!!.isAddWorkOrder) {
            if (context != null) showWarning("您没有添加工单权限!\n如有疑问请与联系管理员!")
            return
        }

        if (!isDataLoadCompete) {
            if (context != null) showWarning("网络较慢,数据还在加载中...")
            return
        }
        Intent(context, IssueWorkOrderActivity::class.java).also {
            it.putExtra("id", projectId.toString())
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(it)
        }
    }

    /**
     * Navigation destination. onClick fills these before calling any opener, so they always
     * reflect the bean at click time.
     */
    private var locationX = 0f
    private var locationY = 0f
    private var store: String? = null

    private fun openBaiduMapToGuide() {
        val intent = Intent()
       // Baidu direction URI: destination name plus lat,lng, in transit mode. startActivity throws
       // when no app handles the scheme, which is caught here and turned into a warning.
       intent.data = Uri.parse("baidumap://map/direction?destination=name:$store|latlng:$locationY,$locationX&mode=transit&sy=3&index=0&target=1")

        try {
            startActivity(intent)
        } catch (e: Exception) {
            if (context != null) showWarning("无法打开百度地图!\n确认安装了并且启用了百度地图?")

        }
    }

    private fun openGaoDeMapToGuide() {
        val intent = Intent()
        // An implicit VIEW intent with the androidamap scheme. The start coordinates are left
        // blank, and only the destination lat/lon and name are filled.
        intent.action = "android.intent.action.VIEW"
        intent.addCategory("android.intent.category.DEFAULT")
        intent.data =
            Uri.parse("androidamap://route?sourceApplication=amap&slat=&slon=&dlat=$locationY&dlon=$locationX&dname=$store&dev=0&t=1")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            if (context != null) showWarning("无法打开高德地图!\n确认安装了并启用了高德地图?")
        }
    }

    private fun openBrowserToGuide() {
        // Web fallback through amap's navigation page. Here the order is lon,lat,name, the reverse
        // of the app URIs, matching coordinate=gaode.
        val uri: Uri = Uri.parse(
            "http://uri.amap.com/navigation?to="
                    + locationX + "," + locationY
                    + "," + store
                    + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0"
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: Exception) {

        }
    }

    private val isDataLoadCompete: Boolean
        get() {
            // False while either the bean or its project is null; otherwise the base class's
            // isEmpty check on projectId decides.
            if (projectEntity == null) return false
            return if (projectEntity!!.project == null) false else !isEmpty(
                projectId
            )
        }

    /**
     * Entry point from the host: stores the project and, once its view exists, shows its header,
     * then fetches stages and members for projectID.
     */
    fun setProject(projectID: Int, projectEntity: ProjectEntityBean?) {
        this.projectEntity = projectEntity
        this.projectId = projectID
        // Not shown yet (or never, in the old UI): initView loads once the view exists.
        if (view == null) return
        // showProjectData rebuilds the header, the action grid and the tags from the new bean
        // before the requests fetch stages and members.
        showProjectData()
        resetData()
        loadData()
    }
}
