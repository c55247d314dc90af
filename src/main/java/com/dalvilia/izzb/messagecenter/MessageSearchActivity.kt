/*
 * Lets the user search the message center's already loaded items and open whichever one they tap.
 * A search filters the static MessageCenterFragment.dataAll list into the shared data list, which
 * the adapter shows as rows with a badge, a shortened time and a rounded cover image. A tap picks
 * a screen by messageType. Type 3 items first get their consultation group members on an io
 * thread, either from a LitePal cache row or from a synchronous request. On the main thread, the
 * result refreshes that cache and fills ChatConsultationFragment.list_pu before the consultation
 * chat opens.
 */
package com.dalvilia.izzb.messagecenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.consultation.ChatConsultationActivity
import com.hyphenate.chat.consultation.ChatConsultationFragment
import com.hyphenate.chat.db.HxGroupUser
import com.hyphenate.chat.ui.ChatActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity
import com.dalvilia.izzb.messagecenter.bean.MessageCenterBean
import com.dalvilia.izzb.messagecenter.fragment.MessageCenterFragment
import com.dalvilia.izzb.utils.JsonUtil
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.views.CornersTransform
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.litepal.crud.DataSupport

import q.rorbin.badgeview.QBadgeView

/**
 * 消息搜索界面
 */
class MessageSearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Cached group row for the consultation being opened; goHX sets it and goToConsultation then
     * reads it to decide whether the cache needs saving.
     */
    private var groupUser: HxGroupUser? = null
    /**
     * Backing list of the adapter and of the click handler, so row index i always maps to data[i];
     * search() clears and refills it.
     */
    var data: MutableList<MessageCenterBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_search)

        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_text).setOnClickListener(this)
        initAdapter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.hyphenate.easeui.R.id.title_left -> closeIfActive()
            com.hyphenate.easeui.R.id.title_right_text -> search()
        }
    }

    /**
     * Created once on the first initAdapter call; later calls only hand it the refilled data list.
     */
    private var adapter: BaseQuickAdapter<MessageCenterBean, BaseViewHolder>? = null
    private fun initAdapter() {
        // The first call builds the adapter and attaches it to the RecyclerView, and every later
        // call just replaces its data.
        if (adapter == null) {
            adapter = object : BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_msg_type, data) {
                override fun convert(helper: BaseViewHolder, item: MessageCenterBean?) {
                    if (item == null) {
                        return
                    }
                    helper.setText(R.id.msg_typeName, item.sourceTitle)
                            .setText(R.id.msg_messageTxt, item.message)
                    val view = helper.getView<View>(R.id.itemUnReadMsgNum)
                    // The QBadgeView is kept in the view's tag so a recycled row reuses its badge
                    // instead of binding a second one to the same target.
                    val badge = if (view.tag != null) {
                        view.tag as QBadgeView
                    } else {
                        QBadgeView(this@MessageSearchActivity.context).bindTarget(view)
                    }
                    view.tag = badge
                    badge.badgeNumber = item.num
                    // Keeps only the first 10 characters of addTime, so a 19-character timestamp
                    // shows just its first 10 characters, a shorter value is shown whole and null
                    // shows as "".
                    val s = if (notEmpty(item.addTime) && item.addTime!!.length > 10) {
                        item.addTime!!.substring(0, 10)
                    } else {
                        item.addTime ?: ""
                    }
                    helper.setText(R.id.msg_time, s)

                    val view1 = helper.getView<ImageView>(R.id.msg_typeImg)
                    Glide.with(activity as FragmentActivity)
                            .load(UUtils.getImageUrl(item.coverPath))
                            .apply(RequestOptions()
                                    .transform(CornersTransform(activity, 4))
                                    .error(R.drawable.pm1)
                            )
                            .into(view1)
                }
            }
            adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                    var bean = this@MessageSearchActivity.data.get(i)
                    // Type 0 opens the per-type message list, type 3 goes through the consultation
                    // lookup, and every other type opens a group ChatActivity, with both
                    // activities started with request code 2.
                    if (bean.messageType == 0) {
                        val intent = Intent(activity, MessageForTypeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("msgName", bean.typeName)
                        intent.putExtra("msgType", bean.type)
                        intent.putExtra("icon", bean.coverPath)
                        startActivityForResult(intent, 2)
                    } else if (bean.messageType == 3) {
                        goHX(bean.id.toString(), bean.source)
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
            })
            // Shown by the adapter whenever data is empty, which includes a blank search.
            val  emptyView: View = layoutInflater.inflate(R.layout.empty_view_message_search, null)
            adapter!!.emptyView = emptyView
            findViewById<RecyclerView>(R.id.listMessageSearch)?.layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.listMessageSearch)?.adapter = adapter
        } else
            adapter!!.replaceData(data)
    }

    private fun search() {
        // Clearing first means an empty or blank input leaves no results rather than the previous
        // ones.
        data.clear()
        // The empty if-branch deliberately does nothing, so only a non-empty query reaches the
        // filter below.
        if (isEmpty(findViewById<EditText>(R.id.inputSearch).text) ||
                isEmpty(findViewById<EditText>(R.id.inputSearch).text.toString()))
        else {
            val inputDate = findViewById<EditText>(R.id.inputSearch).text.toString()
            // Matching is a case-sensitive substring test on message, source and typeName, e.g.
            // "abc" matches "xabcy" but not "ABC".
            for (bean in MessageCenterFragment.dataAll) {
                // each matching item is listed once, even if several fields match
                if (bean.message.contains(inputDate) ||
                        bean.source.contains(inputDate) ||
                        bean.typeName.contains(inputDate))
                    data.add(bean)
            }
        }
        // Pushes the new results to the adapter (or creates it if the list was never shown).
        initAdapter()
    }

    /**
     * id is the item's id as text and s its source, which later becomes the chat title prefix.
     */
    private fun goHX(id: String, s: String) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(em: ObservableEmitter<String>) {
                Logger.d("id:$id")
                try {
                    // A failed lookup is only logged, so groupUser keeps whatever value it already
                    // had.
                    groupUser = DataSupport.where("messageID = ? ", id).findFirst(HxGroupUser::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Only a missing or outOfTime cache row triggers the network call; otherwise the
                // stored JSON is emitted directly.
                if (isEmpty(groupUser) || groupUser!!.outOfTime()) {
                    val requestInfo = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员", ParamsUtils.getGroupUserData(id))
                    if (requestInfo.isSucceed) {
                        // Every emit checks isDisposed first, because the work runs on an io
                        // thread and the subscriber may already be gone.
                        if (!em.isDisposed && JsonUtil.isOK(requestInfo.get())) {
                            em.onNext(requestInfo.get())
                        } else if (!em.isDisposed && JsonUtil.IsExpired(requestInfo.get()))
                            // An expired token is reported as the fixed message "TokenExpired",
                            // while other server failures carry the server's own message text.
                            em.onError(Exception("TokenExpired"))
                        else if (!em.isDisposed)
                            em.onError(Exception(JsonUtil.showMessage(requestInfo.get())))
                    } else if (!em.isDisposed)
                        em.onError(Exception("网络不佳,请检查网络设置"))
                } else if (!em.isDisposed)
                    em.onNext(groupUser!!.getUserInfo())
                // Emitted after either branch; if onError already fired, RxJava ignores this
                // onComplete.
                if (!em.isDisposed) em.onComplete()
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                        // The progress dialog opens here, and the success path of goToConsultation
                        // hides it before starting the chat.
                        showProgress("正在创建聊天")
                    }

                    override fun onNext(value: String) {
                        // The same raw JSON string is parsed here and also passed on, so it can be
                        // stored as the cache row's userInfo.
                        val user = JSON.parseObject(value, MessageUser::class.java)
                        goToConsultation(value, user, s)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        showWarning(e.message)
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun goToConsultation(userData: String, user: MessageUser, s: String) {
        // Writes the cache only when the data was fetched (no row, or a stale one) and the
        // response has a message, so a value served from the cache is not saved again.
        if ((isEmpty(groupUser) || groupUser!!.outOfTime()) && !isEmpty(user) && !isEmpty(user.message)) {
            if (isEmpty(groupUser)) {
                // A new row records groupID, hxChatGroupID, the raw JSON and the current time,
                // which outOfTime presumably compares against.
                groupUser = HxGroupUser(user.message.groupID, user.message.hxChatGroupID,
                        userData, System.currentTimeMillis())
            } else {
                groupUser!!.addTime = System.currentTimeMillis()
                groupUser!!.userInfo = userData
            }
            // LitePal save inserts a new row or updates the existing one.
            groupUser!!.save()
        }

        // Without consultation users there is nothing to show, so the user gets a retry warning
        // instead of a chat.
        if (isEmpty(user) || isEmpty(user.message) || isEmpty(user.message.consultationUser)) {
            showWarning("没能获取到消息,请稍候重试.")
        } else {
            //群成员信息保存
            if (notEmpty(ChatConsultationFragment.list_pu))
                // list_pu is a static list read by the consultation screen, so it is cleared
                // before refilling to avoid mixing members from a previous group.
                ChatConsultationFragment.list_pu.clear()
            for (i in 0 until user.message.consultationUser.size) {
                val consultationUserBean = user.message.consultationUser[i]
                val projectUser = consultationUserBean.convertProjectUser()
                ChatConsultationFragment.list_pu.add(projectUser)
            }

            val intent = Intent(activity, ChatConsultationActivity::class.java);
            // 2-表示群聊
            intent.putExtra("chatType", 2)
            // The title is the item's source followed by "咨询", e.g. source "X" gives "X咨询".
            intent.putExtra("GroupTitle", s + "咨询")
            intent.putExtra("Consultation", true)
            // 项目id
            intent.putExtra("projectID", user.message.groupID)
            // 群id
            intent.putExtra("userId", user.message.hxChatGroupID)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            hideProgressDialog()
            startActivity(intent)
        }
    }
}
