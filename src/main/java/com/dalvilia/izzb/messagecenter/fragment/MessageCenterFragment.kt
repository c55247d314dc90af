/*
 * Shows the user's message center as one swipeable list. Entries come from the network or from the
 * host activity, and taps open chat, consultation or per-type message screens. With the old UI
 * flag set, a radio group switches the list between a chat adapter and a system adapter. These
 * adapters are backed by the companion's shared lists dataCom and dataSys, which messageFilterType
 * fills from dataAll. Otherwise only the system adapter is used, and its list is filled straight
 * from the host activity's callback. Screens opened with request codes 1 or 2 trigger a reload
 * when they return, and consultation taps go through goHX and then goToConsultation.
 */
package com.dalvilia.izzb.messagecenter.fragment

import air.svran.layout.StatusLayout
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hyphenate.chat.consultation.ChatConsultationActivity
import com.hyphenate.chat.consultation.ChatConsultationFragment
import com.hyphenate.chat.db.HxGroupUser
import com.hyphenate.chat.ui.ChatActivity
import com.dalvilia.izzb.MainActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseFragment
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.lgud
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity
import com.dalvilia.izzb.messagecenter.MessageSearchActivity
import com.dalvilia.izzb.messagecenter.bean.MessageCenterBean
import com.dalvilia.izzb.utils.JsonUtil
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.views.CornersTransform
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.litepal.crud.DataSupport
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class MessageCenterFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private var msgList: SwipeRecyclerView? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_message_center
    }

    /**
     * Built lazily by initAdapterCom, which is reached only from old-UI paths; its rows come from
     * the shared dataCom list.
     */
    private var adapterCom: BaseQuickAdapter<MessageCenterBean, BaseViewHolder>? = null
    /**
     * Built on the first initAdapterSys call and backed by dataSys; it is used in both UI modes.
     */
    private var adapterSys: BaseQuickAdapter<MessageCenterBean, BaseViewHolder>? = null
    /**
     * Two separate empty views are kept because a View can have only one parent, so each adapter
     * needs its own instance.
     */
    private var emptyViewSys: View? = null
    private var emptyViewCom: View? = null
    private var statusLayout: StatusLayout? = null
    private var refreshLayout: RefreshLayout? = null
    /**
     * Cached consultation-group record shared by goHX, which assigns it on an IO thread, and
     * goToConsultation, which reads, updates and saves it on the main thread.
     */
    private var groupUser: HxGroupUser? = null

    /**
     * Adds one right-side item per row: a delete label on the red selector background, as wide as
     * the dp70 dimension and as tall as the row. The left menu is left empty.
     */
    private val swipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val width = resources.getDimensionPixelSize(R.dimen.dp70)
        rightMenu.addMenuItem(
            SwipeMenuItem(context)
                .setBackground(R.drawable.selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Closes the open menu first, then reports which side and which menu item were pressed; no
     * list data is changed here.
     */
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, position ->
        menuBridge.closeMenu()
        val direction = menuBridge.direction
        val menuPosition = menuBridge.position
        Logger.d("菜单:$menuPosition , Item:$position")
        // -1: right-side menu, 1: left-side menu
        if (direction == -1) {
            showWarning("右边 - > mp:$menuPosition , p:$position")
        } else if (direction == 1) {
            showWarning("左边 - > mp:$menuPosition , p:$position")
        }
    }

    /**
     * Adapters are created before loadData so the list already has a layout manager and an adapter
     * when data arrives. initAdapterSys is the call that sets the layout manager, so it runs in
     * both modes.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        showProgress("")
        msgList = view.findViewById<View>(R.id.msgList) as SwipeRecyclerView?
        if (AppDataConfig.USE_OLD_UI) {
            initAdapterCom()
        }
        initAdapterSys()
        loadData(false)
        if (AppDataConfig.USE_OLD_UI) {
            val group =
                view.findViewById<View>(R.id.msgTypeGroup) as RadioGroup
            group.setOnCheckedChangeListener(this)
            view.findViewById<View>(R.id.msgTypeGroup)
                .visibility = View.VISIBLE
            view.findViewById<View>(R.id.titleTextView).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.msgTypeGroup).visibility = View.GONE
            view.findViewById<View>(R.id.titleTextView).visibility = View.VISIBLE
        }
        val imageView: View = view.findViewById(R.id.msgSearch)
        imageView.setOnClickListener(this)
        // loadPtr dereferences refreshLayout with !!, so it has to stay after this assignment.
        statusLayout = view.findViewById<View>(R.id.statusLayout) as StatusLayout?
        refreshLayout = view.findViewById<View>(R.id.refreshLayout) as RefreshLayout?
        loadPtr()
    }

    /**
     * Only pull-to-refresh is used: load-more and auto-load are switched off, and each refresh
     * shows the progress dialog and reloads with pullToRefresh set to true.
     */
    private fun loadPtr() {
        refreshLayout!!.setEnableAutoLoadMore(false)
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener {
            showProgress("")
            loadData(true)
        }
    }

    /**
     * Maps the chat and system radio buttons to the two adapter filters; any other id is ignored.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.msgChat -> {
                changeAdapter(TYPE_FILTER_COM)
            }
            R.id.msgSys -> {
                changeAdapter(TYPE_FILTER_SYS)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.msgSearch -> {
                goSearch()
            }
        }
    }

    /**
     * With CLEAR_TOP, an existing search screen in the task is brought forward and the activities
     * above it are finished, instead of a new copy being stacked.
     */
    private fun goSearch() {
        val intent = Intent(context, MessageSearchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Old UI: one GET replaces dataAll, ends the refresh, then messageFilterType splits the result
     * into the two tabs. New UI: the request goes to MainActivity.getMessageList with the
     * pullToRefresh flag, and the result goes straight into dataSys. No request is made when the
     * host is not a MainActivity. Failures in either path go to netError.
     */
    private fun loadData(pullToRefresh: Boolean) {
        if (AppDataConfig.USE_OLD_UI) {
            EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtils.getPushMessageTypeList())
                .execute(object : SimpleCallBack<List<MessageCenterBean>>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                    }

                    override fun onSuccess(t: List<MessageCenterBean>) {
                        // dataAll is replaced as a whole, so filtering always starts from the
                        // latest server list.
                        dataAll = t
                        endRefresh(true, dataAll, refreshLayout, statusLayout, 1)
                        messageFilterType()
                        hideProgressDialog()
                    }
                })
        } else {
            activity?.let {
                if (it is MainActivity) {
                    it.getMessageList(
                        0,
                        object : MainActivity.MessageCenterDataListener {
                            override fun onCallBack(
                                isSucceed: Boolean,
                                beanList: List<MessageCenterBean>, e: ApiException?,
                            ) {
                                if (isSucceed) {
                                    // Clearing and refilling keeps the same list object the system
                                    // adapter was built with, so initAdapterSys can push it with
                                    // replaceData.
                                    dataSys.clear()
                                    dataSys.addAll(beanList)
                                    endRefresh(dataSys, refreshLayout, statusLayout, 1)
                                    initAdapterSys()
                                    hideProgressDialog()
                                } else {
                                    netError(e)
                                }
                            }
                        }, pullToRefresh
                    )
                }
            }
        }
    }

    /**
     * Rebuilds both tab lists from dataAll. messageType 0 goes to system, and types 1 to 3 go to
     * chat only when hxChatGroupID is not empty; any other type is dropped. For types [0, 2, 5],
     * with a group id on the type 2 entry, dataSys gets 1 entry and dataCom gets 1.
     */
    private fun messageFilterType() {
        dataSys.clear()
        dataCom.clear()
        for (bean in dataAll) {
            if (bean.messageType == 0) {
                dataSys.add(bean)
            } else if (bean.messageType in 1..3) {
                if (notEmpty(bean.hxChatGroupID)) {
                    dataCom.add(bean)
                }
            }
        }
        changeAdapter(TYPE_FILTER_SYS)
        // The radio button checked at this point decides which adapter stays attached, so a reload
        // keeps the user on the chat tab if it was selected.
        val group = rootView.findViewById<RadioGroup>(R.id.msgTypeGroup)
        val cId = group.checkedRadioButtonId
        when (cId) {
            R.id.msgChat -> {
                changeAdapter(TYPE_FILTER_COM)
            }
            else -> {
                changeAdapter(TYPE_FILTER_SYS)
            }
        }
    }

    /**
     * Creates the adapter if needed, attaches it only when a different adapter is on the list,
     * then loads the matching shared list into it.
     */
    private fun changeAdapter(typeFilter: Int) {
        when (typeFilter) {
            TYPE_FILTER_COM -> {
                initAdapterCom()
                if (msgList?.adapter == null || msgList?.adapter != adapterCom) {
                    msgList?.adapter = adapterCom
                }
                adapterCom!!.replaceData(dataCom)
            }
            TYPE_FILTER_SYS -> {
                initAdapterSys()
                if (msgList?.adapter == null || msgList?.adapter != adapterSys) {
                    msgList?.adapter = adapterSys
                }
                adapterSys!!.replaceData(dataSys)
            }
        }
    }

    /**
     * Both empty views are inflated on the first call whatever witch is; any value other than
     * TYPE_FILTER_COM returns the system one.
     */
    private fun loadEmptyView(witch: Int): View? {
        if (null == emptyViewSys) {
            emptyViewSys = layoutInflater.inflate(R.layout.empty_view_no_notice_message, null)
        }
        if (null == emptyViewCom) {
            emptyViewCom = layoutInflater.inflate(R.layout.empty_view_no_notice_message, null)
        }
        return if (witch == TYPE_FILTER_COM) emptyViewCom else emptyViewSys
    }

    /**
     * Does nothing once the adapter exists, so updates reach it only through changeAdapter's
     * replaceData. Unlike initAdapterSys, it sets no layout manager and does not attach itself to
     * the list.
     */
    private fun initAdapterCom() {
        if (null == adapterCom) {
            adapterCom =
                object : BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_msg_type,
                    dataCom) {
                    override fun convert(helper: BaseViewHolder, item: MessageCenterBean?) {
                        if (null == item) return
                        helper.setText(R.id.msg_typeName, item.sourceTitle)
                            .setText(R.id.msg_messageTxt, item.message)
                        val tagUnread = helper.getView<View>(R.id.itemUnReadMsgNum)
                        // The QBadgeView is stored in the badge target's tag, so a recycled row
                        // reuses its badge instead of binding a new one each time it is bound.
                        val tagBadge: Badge = if (tagUnread.tag != null) {
                            tagUnread.tag as QBadgeView
                        } else {
                            QBadgeView(context).bindTarget(tagUnread)
                        }
                        tagUnread.tag = tagBadge
                        tagBadge.badgeNumber = item.num
                        // An addTime longer than 10 characters is cut to its first 10, so a
                        // 19-character time stamp shows only its first 10 characters. Other values
                        // are shown through toString().
                        val time: String = if (notEmpty(item.addTime) && item.addTime!!.length > 10) {
                            item.addTime!!.substring(0, 10)
                        } else {
                            item.addTime.toString()
                        }
                        helper.setText(R.id.msg_time, time)
                        val img = helper.getView<ImageView>(R.id.msg_typeImg)
                        // The cover image is loaded through CornersTransform with 4 as its corner
                        // argument, and pm1 is used if the load fails.
                        Glide.with(activity)
                            .load(UUtils.getImageUrl(item.coverPath))
                            .apply(
                                RequestOptions().transform(CornersTransform(activity,
                                    4)).error(R.drawable.pm1)
                            ).into(img)
                    }
                }
            adapterCom?.setEmptyView(loadEmptyView(TYPE_FILTER_COM))
            // The position indexes dataCom directly; this matches the rows because the adapter was
            // loaded from that same list.
            adapterCom?.setOnItemClickListener { _, _, position ->
                val bean = dataCom[position]
                // Type 3 entries open a consultation through goHX with the entry's id and source.
                // Other chat types open a group ChatActivity with request code 2, which
                // onActivityResult uses to reload.
                if (bean.messageType == 3) {
                    val id = bean.id.toString()
                    val source = bean.source
                    goHX(id, source)
                } else {
                    val intent = Intent(activity, ChatActivity::class.java)
                    intent.putExtra("chatType", 2)
                    intent.putExtra("GroupTitle", bean.typeName)
                    intent.putExtra("projectID", bean.id.toString())
                    intent.putExtra("userId", bean.hxChatGroupID.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivityForResult(intent, 2)
                }
            }
        }
    }


    /**
     * The first call builds the adapter, wires its empty view and click handler, sets a vertical
     * LinearLayoutManager and attaches the adapter. Every later call only reloads dataSys into it.
     */
    private fun initAdapterSys() {
        if (null == adapterSys) {
            adapterSys =
                object : BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_msg_type,
                    dataSys) {
                    override fun convert(helper: BaseViewHolder, item: MessageCenterBean?) {
                        if (null == item) return
                        helper.setText(R.id.msg_typeName, item.sourceTitle)
                            .setText(R.id.msg_messageTxt, item.message)
                        val tagUnread = helper.getView<View>(R.id.itemUnReadMsgNum)
                        val tagBadge: Badge = if (tagUnread.tag != null) {
                            tagUnread.tag as QBadgeView
                        } else {
                            QBadgeView(context).bindTarget(tagUnread)
                        }
                        tagUnread.tag = tagBadge
                        tagBadge.badgeNumber = item.num
                        val time: String = if (notEmpty(item.addTime) && item.addTime!!.length > 10) {
                            item.addTime!!.substring(0, 10)
                        } else {
                            item.addTime.toString()
                        }
                        helper.setText(R.id.msg_time, time)
                        val img = helper.getView<ImageView>(R.id.msg_typeImg)
                        Glide.with(activity)
                            .load(UUtils.getImageUrl(item.coverPath))
                            .apply(
                                RequestOptions().transform(CornersTransform(activity,
                                    4)).error(R.drawable.pm1)
                            )
                            .into(img)
                    }
                }
            adapterSys?.setEmptyView(loadEmptyView(TYPE_FILTER_SYS))
            // Opens the per-type message screen with the entry's cover, name and type; request
            // code 2 makes the list reload when that screen returns.
            adapterSys?.setOnItemClickListener { _, _, position ->
                val bean = dataSys[position]
                val intent = Intent(activity, MessageForTypeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("icon", bean.coverPath)
                intent.putExtra("msgName", bean.typeName)
                intent.putExtra("msgType", bean.getType())
                startActivityForResult(intent, 2)
            }
            msgList?.layoutManager = LinearLayoutManager(context)
            msgList?.adapter = adapterSys
        } else {
            adapterSys?.replaceData(dataSys)
        }
    }

    /**
     * Request code 1 (consultation) and request code 2 (chat or per-type screens) reload the list
     * with pullToRefresh set, whether the screen returned OK or was cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val hasChange = requestCode == 1 || requestCode == 2
        "接受到二级页面关闭:$requestCode , $resultCode".lgud()
        if ((resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) && hasChange) {
            loadData(true)
            "刷新消息列表".lgud()
        }
    }


    /**
     * Status and navigation bars both take bgColor with dark icons, and fitsSystemWindows keeps
     * content out from under the system bars.
     */
    override fun initImmersionBar() {
        // 设置共同沉浸式样式
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .barColor(R.color.bgColor)
            .navigationBarColor(R.color.bgColor)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .init()
    }

    /**
     * The cache lookup and any network call run on an IO thread. At most one JSON string or one
     * error is delivered to the observer on the main thread.
     */
    private fun goHX(id: String, title: String) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(em: ObservableEmitter<String>) {
                //先从本地数据库查询,
                Logger.d("id:$id")
                try {
                    // LitePal query for the first record whose messageID equals id; a thrown
                    // exception is only printed.
                    groupUser = DataSupport.where("messageID = ? ", id)
                        .findFirst(HxGroupUser::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A missing record, or one whose outOfTime() is true, forces a synchronous
                // request. Otherwise the stored userInfo JSON is emitted without any network call.
                if (isEmpty(groupUser) || groupUser!!.outOfTime()) {
                    //未找到或者已经过时了.
                    val response: Response<String> = NoHttpUtils.syncStringRequest(
                        "获取单个咨询群的信息和成员",
                        ParamsUtils.getGroupUserData(id)
                    )
                    // Emitting data needs both a successful HTTP response and JsonUtil.isOK. An
                    // expired token yields a TokenExpired error, and any other reply yields an
                    // error carrying JsonUtil.showMessage's text.
                    if (response.isSucceed) {
                        if (!em.isDisposed && JsonUtil.isOK(
                                response.get() as String
                            )
                        ) {
                            em.onNext(response.get())
                        } else if (!em.isDisposed && JsonUtil.IsExpired(
                                response.get() as String
                            )
                        ) {
                            em.onError(Exception("TokenExpired"))
                        } else if (!em.isDisposed) {
                            em.onError(Exception(JsonUtil.showMessage(response.get() as String)))
                        }
                    } else if (!em.isDisposed) {
                        em.onError(Exception("网络不佳,请检查网络设置"))
                    }
                } else {
                    if (!em.isDisposed) {
                        em.onNext(groupUser!!.userInfo)
                    }
                }
                // In RxJava's create, the emitter counts as disposed after onError, so this
                // onComplete is reached only on the onNext paths.
                if (!em.isDisposed) {
                    em.onComplete()
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    showProgress("正在创建聊天")
                }

                // The emitted string, cached or fetched, is parsed into a MessageUser. The raw
                // text is passed along too, so goToConsultation can store it as the cache entry.
                override fun onNext(s: String) {
                    val projectConsultationMessageBean: MessageUser =
                        JSON.parseObject(s, MessageUser::class.java)
                    goToConsultation(s, projectConsultationMessageBean, title)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    hideProgressDialog()
                    showWarning(e.message)
                }

                override fun onComplete() {
                }
            })
    }

    private fun goToConsultation(
        s: String,
        projectConsultationMessageBean: MessageUser,
        title: String,
    ) {
        // This repeats the cache test from goHX. When the record was missing or expired and the
        // reply has a message part, the freshly fetched JSON in s is stored with the current time
        // as addTime and saved. When the cache was still valid, s is the cached userInfo and
        // nothing is written.
        if ((isEmpty(groupUser) || groupUser!!.outOfTime()) && !isEmpty(projectConsultationMessageBean) && !isEmpty(projectConsultationMessageBean.message)) {
            if (isEmpty(groupUser)) {
                groupUser = HxGroupUser(projectConsultationMessageBean.message.groupID,
                    projectConsultationMessageBean.message.hxChatGroupID,
                    s,
                    System.currentTimeMillis()
                )
            } else {
                groupUser!!.addTime = System.currentTimeMillis()
                groupUser!!.userInfo = s
            }
            groupUser!!.save()
        }
        // Opening the chat needs a message part with a consultationUser list; without one, only a
        // warning is shown.
        if (!isEmpty(projectConsultationMessageBean) && !isEmpty(projectConsultationMessageBean.message) && !isEmpty(
                projectConsultationMessageBean.message.consultationUser
            )
        ) {
            //有群
            if (notEmpty(ChatConsultationFragment.list_pu)) {
                ChatConsultationFragment.list_pu.clear()
            }
            for (i in projectConsultationMessageBean.message.consultationUser.indices) {
                val bean = projectConsultationMessageBean.message.consultationUser[i]
                ChatConsultationFragment.list_pu.add(bean.convertProjectUser())
            }
            val intent = Intent(activity, ChatConsultationActivity::class.java)
            intent.putExtra("chatType", 2)
            // The title is the source value passed in by the chat adapter's click handler, with a
            // fixed suffix added.
            intent.putExtra("GroupTitle", "${title}咨询")
            intent.putExtra("Consultation", true)
            intent.putExtra("projectID", projectConsultationMessageBean.message.groupID)
            intent.putExtra("userId", projectConsultationMessageBean.message.hxChatGroupID)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The progress shown in onSubscribe is hidden here, just before the chat starts, and
            // in onError.
            hideProgressDialog()
            startActivityForResult(intent, 1)
        } else {
            showWarning("没能获取到消息,请稍候重试.")
        }
    }

    /**
     * These lists live on the companion, so every instance of this fragment shares them and they
     * outlive any single view. The adapters hold dataCom and dataSys themselves, so those two are
     * cleared and refilled rather than reassigned.
     */
    companion object {
        const val TYPE_FILTER_COM = 1
        const val TYPE_FILTER_SYS = 2
        /**
         * Replaced on each old-UI load; messageFilterType is the only reader.
         */
        var dataAll: List<MessageCenterBean> = ArrayList()
        val dataCom = mutableListOf<MessageCenterBean>()
        val dataSys = mutableListOf<MessageCenterBean>()
    }
}
