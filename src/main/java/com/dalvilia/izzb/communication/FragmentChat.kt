/*
 * Runs a project chat screen. It pulls message batches from one server endpoint, shows them in a
 * jiguang message list, and posts card and location messages back to that server; image and video
 * picks go to an upload routine. When a Hyphenate group id is given, incoming messages for that
 * group trigger a refresh; without one, a Handler re-fetches every eight seconds until onDestroy
 * removes the pending message. The ids chatId and chatMaxId mark the oldest and newest loaded
 * entries and drive history paging and incremental refresh. An action grid and a bottom sheet of
 * saved phrases feed the input bar, and phrase add and edit reach a presenter through a 200 ms
 * Handler message.
 */
package com.dalvilia.izzb.communication

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.imui.commons.ImageLoader
import cn.jiguang.imui.commons.models.IMessage
import cn.jiguang.imui.messages.CustomMsgConfig
import cn.jiguang.imui.messages.MsgListAdapter
import cn.jiguang.imui.messages.ptr.PtrDefaultHeader
import cn.jiguang.imui.messages.ptr.PtrHandler
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.adapter.EmojiconGridAdapter
import com.lidroid.xutils.util.LogUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.dalvilia.gaodemap.MapSelectActivity
import com.dalvilia.izzb.ImgViewerActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.WebInfoActivity
import com.dalvilia.izzb.app.BaseTakePhotoFragmentKotlin
import com.dalvilia.izzb.app.CrashApplication
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft
import com.dalvilia.izzb.blog.VideoPlayerActivity
import com.dalvilia.izzb.communication.bean.ChatMessageBean
import com.dalvilia.izzb.communication.bean.ChatMessageCreator
import com.dalvilia.izzb.communication.inter.ConsultationPhraseView
import com.dalvilia.izzb.communication.messageholder.MessageCardHolder
import com.dalvilia.izzb.communication.messageholder.MessageLocationHolder
import com.dalvilia.izzb.communication.mvp.ConsultationPhrasePresenter
import com.dalvilia.izzb.communication.views.BaseBottomView
import com.dalvilia.izzb.communication.views.MyDialog
import com.dalvilia.izzb.communication.views.ShadowDrawable
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.material.MaterialListNewActivity
import com.dalvilia.izzb.material.MaterialDetailsActivity
import com.dalvilia.izzb.shareproject.ActShareActivity
import com.dalvilia.izzb.shareproject.CaseShareActivity
import com.dalvilia.izzb.shareproject.ContentShareActivity
import com.dalvilia.izzb.shareproject.ProjectShareActivity
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.utils.UUtils
import com.dalvilia.izzb.copyString
import com.dalvilia.izzb.logD
import com.dalvilia.izzb.setDrawableTop
import com.dalvilia.izzb.toPx
import com.dalvilia.izzb.toast
import com.orhanobut.logger.Logger
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.fragment_chat.*
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * Chat fragment for one project. isOwner chooses the owner variant of every ParamsUtils request,
 * isVisitor changes only the new-message query, and an empty hxGroupId switches live updates from
 * the Hyphenate listener to timed polling. canSendMessage is passed to the input layout and
 * checked on every touch of it.
 */
class FragmentChat(
        private val projectId: String,
        private val isOwner: Boolean,
        private val hxGroupId: String,
        internal var canSendMessage: Boolean = true,
        private val isVisitor: Boolean = false
) : BaseTakePhotoFragmentKotlin(), ConsultationPhraseView, EMMessageListener {

    /**
     * Handler message ids, the polling interval and the activity request codes that
     * onActivityResult dispatches on.
     */
    companion object {
        // 循环获取消息
        private const val MSG_LOOP = 0x1025

        // 消息循环的间隔
        private const val LOOP_TIME = 1000L * 8

        // 跳转界面的请求码
        private const val REQ_MAP = 0x0001

        /**
         * Handled in onActivityResult, which reads a video path and an "dur" duration from the
         * result and sends a video message.
         */
        private const val REQ_SELECT_VIDEO = 0x000B

        /**
         * An OK result for this code finishes the host activity.
         */
        private const val REQ_GROUP_DETAIL = 0x000D

        private const val REQ_SELECT_AT_USER = 0x000F

        // 沟通咨询
        private const val REQ_PROJECT = 0x0011        // 工地

        private const val REQ_CASE = 0x0012           // 案例

        private const val REQ_CONTENT = 0x0013        // 软文

        private const val REQ_ACTIVITIES = 0x0014     // 优惠活动

        private const val REQ_MATERIAL = 0x0015       // 材料
    }

    /**
     * Built in customizeMessageCard; messageClickAndLongClick dereferences it with !!, so it must
     * exist before those listeners are set.
     */
    internal var adapter: MsgListAdapter<ChatMessageBean>? = null

    // 下拉弹出的Action按钮
    private var dataActionButton = ArrayList<ActionButton>()
    /**
     * Created once by imInputActionAdapter; later calls only replace its data.
     */
    private var adapterImInputAction: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    /**
     * Image callbacks for the message list. Each one returns early on a null view, prefers a file
     * on local storage and otherwise loads the path through UUtils.getImageUrl.
     */
    private val imageLoader = object : ImageLoader {
        override fun loadAvatarImage(avatarImageView: ImageView?, url: String?) {
            avatarImageView ?: return
            Glide.with(activity)
                    .load(url)
                    .apply(GlideUtils.defOpts(R.drawable.default_head))
                    .into(avatarImageView)
        }

        override fun loadImage(imageView: ImageView?, path: String?) {
            imageView ?: return
            // Sizes are dp scaled to pixels: at density 3.0, minSize is 180 px and maxSize is 600
            // px, and both are handed to FragmentChatImageTarget as bounds.
            val density = resources.displayMetrics.density
            val minSize = 60 * density
            val maxSize = 200 * density
            val simpleTarget = FragmentChatImageTarget(maxSize, minSize, minSize, maxSize, imageView)
            if (File(path ?: "").exists()) {
                Glide.with(activity).asBitmap()
                        .load(File(path))
                        .apply(RequestOptions().fitCenter().placeholder(R.drawable.icon_default))
                        .into(simpleTarget)
            } else {
                Glide.with(activity).asBitmap()
                        .load(UUtils.getImageUrl(path))
                        .apply(RequestOptions().fitCenter().placeholder(R.drawable.icon_default))
                        .into(simpleTarget)
            }
        }

        // Video covers are a single frame taken at 30 microseconds into the clip by Glide's frame
        // option, scaled to 400 x 300.
        override fun loadVideo(imageCover: ImageView?, uri: String?) {
            imageCover ?: return
            uri ?: return
            if (File(uri).exists()) {
                Glide.with(activity).asBitmap()
                        .load(File(uri))
                        .apply(RequestOptions().frame(30).override(400, 300))
                        .into(imageCover)
            } else {
                // The parent directories of the media path are created before the second existence
                // check; if the file is still absent the cover loads from the remote URL.
                val mediaDir = File(uri)
                mediaDir.parentFile.mkdirs()
                if (mediaDir.exists()) {
                    Glide.with(activity).asBitmap()
                            .load(mediaDir)
                            .apply(RequestOptions().frame(30).override(400, 300))
                            .into(imageCover)
                } else {
                    Glide.with(activity).asBitmap()
                            .load(UUtils.getImageUrl(uri))
                            .apply(RequestOptions().frame(30).override(400, 300))
                            .into(imageCover)
                }
            }
        }
    }
    /**
     * Paging helper for the action grid; it is attached to the RecyclerView in
     * imInputActionAdapter after the layout manager is set.
     */
    private val scrollHelper = PagingScrollHelper()
    /**
     * chatIDs that a refresh skips instead of adding again; loadNewChatData only reads this list
     * and clears it after each refresh batch.
     */
    internal var dataSentSuccessMessage = mutableListOf<Long>()
    internal var presenter: ConsultationPhrasePresenter? = null
    /**
     * Kept so onDestroy can cancel the phrase list request.
     */
    private var getDisposable: Disposable? = null
    /**
     * The saved-phrase bottom sheet and the views taken from it in initBoomView.
     */
    private var boomView: BaseBottomView? = null
    private var boomViewList: RecyclerView? = null
    private var boomViewEdit: TextView? = null
    private var boomAdapter: CommonAdapter<SpeechCraft.MessageBean>? = null

    /**
     * Teardown removes both pending Handler messages, so the polling chain and any queued phrase
     * save stop. It then unregisters the Hyphenate listener, releases the probe MediaPlayer, sends
     * one more chat-time update and cancels any outstanding presenter requests.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(0)
        handler.removeMessages(MSG_LOOP)
        EMClient.getInstance().chatManager().removeMessageListener(this)
        mediaPlayer.release()
        updateChatTimeLog()

        getDisposable?.apply {
            EasyHttp.cancelSubscription(this)
        }
        addDisposable?.apply {
            EasyHttp.cancelSubscription(this)
        }
        changeDisposable?.apply {
            EasyHttp.cancelSubscription(this)
        }
        deleteDisposable?.apply {
            EasyHttp.cancelSubscription(this)
        }
    }

    /**
     * Oldest loaded chat id. It is 0 until the first load; loadHistoryChat treats a value of 0 or
     * below as no more history.
     */
    private var chatId = 0L

    /**
     * Newest loaded chat id. It stays -1 until a non-empty batch arrives, so refreshes fall back
     * to chatId until then.
     */
    private var chatMaxId = -1L

    /**
     * loadNewChatData is issued before initChatView creates the adapter; its success callback
     * returns early if the adapter is still null.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        loadActionButtonData()

        loadNewChatData()

        initChatView()

        initBoomView()

        updateChatTimeLog()

        presenter = ConsultationPhrasePresenter(this.activity, this)

        // Fetches the saved phrases; the reply arrives in consultationPhrase or
        // consultationPhraseFail.
        getDisposable = presenter?.getConsultationPhrase()

        // Without a group id there are no Hyphenate events to react to, so the first poll is
        // scheduled LOOP_TIME (8000 ms) ahead and loopMsg keeps rescheduling it.
        if (isEmpty(hxGroupId)) {
            handler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_TIME)
        } else {
            EMClient.getInstance().chatManager().addMessageListener(this)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_chat

    /**
     * Fills the ten action buttons only while the list is empty, so repeated calls add no
     * duplicates. Their ids are the ones actionItemClick switches on.
     */
    private fun loadActionButtonData() {
        if (dataActionButton.isEmpty()) {
            dataActionButton.add(ActionButton(R.id.item0, R.drawable.ic_im_action_photo_album_icon_60, "相册"))   // ic_im_action_photo_album_icon_60
            dataActionButton.add(ActionButton(R.id.item1, R.drawable.ic_im_action_take_a_picture_icon_60, "拍照")) // ic_im_action_take_a_picture_icon_60
            dataActionButton.add(ActionButton(R.id.item2, R.drawable.ic_im_action_position_icon_60, "位置"))        // ic_im_action_position_icon_60
            dataActionButton.add(ActionButton(R.id.item3, R.drawable.video_frequency_icon_60, "视频"))           // video_frequency_icon_60
            dataActionButton.add(ActionButton(R.id.item4, R.drawable.ic_consult_material, "材料"))        // ic_consult_material
            dataActionButton.add(ActionButton(R.id.item5, R.drawable.construction_site_icon_60, "工地"))           // construction_site_icon_60
            dataActionButton.add(ActionButton(R.id.item6, R.drawable.case_icon_60, "案例"))                        // case_icon_60
            dataActionButton.add(ActionButton(R.id.item7, R.drawable.decoration_soft_text_icon_60, "软文"))        // decoration_soft_text_icon_60
            dataActionButton.add(ActionButton(R.id.item8, R.drawable.preferential_activities_icon_60, "优惠活动")) // preferential_activities_icon_60
            dataActionButton.add(ActionButton(R.id.item9, R.drawable.commonly_used_speech_icon_60, "话术"))        // commonly_used_speech_icon_60
        }
    }

    /**
     * Order matters: customizeMessageCard creates the adapter that messageClickAndLongClick and
     * messageSetting use.
     */
    private fun initChatView() {
        // The emoji typeface is a shared static field loaded from assets once and reused by the
        // input box and the message list.
        if (EmojiconGridAdapter.tf == null)
            EmojiconGridAdapter.tf = Typeface.createFromAsset(this.context.assets, "emoji_font_s.ttf")

        headLoadHistoryMessage()

        customizeMessageCard()

        messageClickAndLongClick()

        messageSetting()

        inputLayoutViewSetting()
    }

    private fun inputLayoutViewSetting() {
        chatInputLayout?.bindActivity(activity, pull_to_refresh_layout, EmojiconGridAdapter.tf, FragmentChatActionClickListener(this), canSendMessage)
        // Voice files go under external storage plus the app cache dir plus "/im_voice/", with
        // projectId passed alongside.
        chatInputLayout?.audioRecordButton?.setFilePath(Environment.getExternalStorageDirectory().toString() + CrashApplication.getAppCacheDir() + "/im_voice/", projectId)//语音路径
        chatInputLayout?.audioRecordButton?.setOnFinishedRecordListener(FragmentChatRecordListener(this))
        chatInputLayout?.sendButton?.apply {
            // The 800 ms value and this fragment are passed to FragmentChatSingleClickListener,
            // which handles the send button.
            setOnClickListener(FragmentChatSingleClickListener(this, 800L, this@FragmentChat))
        }
        chatInputLayout?.messageEdit?.typeface = EmojiconGridAdapter.tf

        imInputActionAdapter()

        // Returning true consumes the touch, so while canSendMessage is false the input layout
        // does not react and an error is shown instead.
        chatInputLayout?.setOnTouchListener { _, _ ->
            if (!canSendMessage) showError("当前您不能发送消息")
            !canSendMessage
        }
    }

    /**
     * Hands the local echo message and its type code to uploadAndSendFileMessage in a coroutine;
     * this file passes 1 for images and 3 for videos.
     */
    internal fun sendFileMessage(fileMessage: ChatMessageBean, hzMsgType: Int) {
        var getFileUrl : String? = null
        launch { uploadAndSendFileMessage(this@FragmentChat, hzMsgType, fileMessage, Ref.ObjectRef<String?>().also { it.element = getFileUrl }) }
    }

    private fun imInputActionAdapter() {
        if (adapterImInputAction == null) {
            // The adapter is backed by dataActionButton, and each cell shows its icon above the
            // label with 30 px padding between them.
            adapterImInputAction = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_homepage_action_button, dataActionButton) {
                override fun convert(helper: BaseViewHolder, item: ActionButton?) {
                    item ?: return
                    val text: TextView = helper.getView(R.id.item_project_action_button)
                    text.setDrawableTop(item.resID)
                    text.compoundDrawablePadding = 30
                    text.text = item.text
                }
            }.apply adapterApply@{
                // The click position indexes dataActionButton, which is the list the adapter was
                // built from.
                setOnItemClickListener { _, _, position ->
                    val itemClick = dataActionButton[position]
                    actionItemClick(itemClick)
                }
                // 设置RecyclerView的高度支持2排
                chatInputLayout?.imMoreRecyclerView?.apply {
                    // Height is 180 converted with toPx, sized per the note above for two rows of
                    // buttons.
                    layoutParams?.height = 180.toPx()
                    layoutManager = HorizontalPageLayoutManager(2, 4)
                    adapter = this@adapterApply
                }
                scrollHelper.setUpRecycleView(chatInputLayout?.imMoreRecyclerView)
                scrollHelper.updateLayoutManger()
            }
        } else {
            // On later calls the existing adapter keeps its layout and paging setup and only swaps
            // in the list.
            adapterImInputAction?.replaceData(dataActionButton)
        }
    }

    /**
     * Shows display names on both sides, applies the emoji typeface and attaches the adapter built
     * in customizeMessageCard.
     */
    private fun messageSetting() {
        msg_list?.setShowReceiverDisplayName(true)
        msg_list?.setShowSenderDisplayName(true)
        msg_list?.setTextFontTypeFace(EmojiconGridAdapter.tf)
        msg_list?.setAdapter(adapter)
    }

    private fun messageClickAndLongClick() {
        adapter!!.setOnMsgClickListener(object : MsgListAdapter.OnMsgClickListener<ChatMessageBean> {
            override fun onMessageClick(bean: ChatMessageBean?) {
                bean ?: return
                Logger.d("消息: " + bean.content)
                // chatTypeInt decides the action: 0 opens shared cards, 1 an image viewer, 2 only
                // logs the voice path, 3 a video player and 4 a read-only map.
                when (bean.chatTypeInt) {
                    0 -> {
                        // Only text messages whose extras carry custom "1" act on a tap. Share
                        // types "1" to "4" open the share URL in WebInfoActivity, with an empty
                        // title when none is set, and type "5" opens material details for shareid,
                        // which falls back to "0".
                        if (bean.extras != null && bean.extras["custom"] != null && "1" == bean.extras["custom"] as String) {
                            val shareUrl = bean.extras["shareurl"]
                            var shareId = bean.extras["shareid"]
                            if (shareId == null) shareId = "0"
                            val title = bean.extras["title"]
                            val type = bean.extras["type"]
                            if (type != null) {
                                when (type) {
                                    "1", "2", "3", "4" -> {
                                        val intent = Intent(activity, WebInfoActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  // 清空前面的activity
                                        val bundle = Bundle()
                                        var newTitle: String? = title
                                        if (isEmpty(title)) {
                                            newTitle = ""
                                        }
                                        bundle.putString("webTitle", newTitle)
                                        bundle.putString("webUrl", shareUrl)
                                        intent.putExtras(bundle)
                                        startActivity(intent)
                                    }
                                    "5" -> {
                                        val intent = Intent(context, MaterialDetailsActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  // 清空前面的activity
                                        intent.putExtra("materialID", Integer.parseInt(shareId))
                                        // REQ_MATERIAL is also the code of the material picker, so
                                        // an OK result from the details page sends a material card
                                        // through onActivityResult.
                                        startActivityForResult(intent, REQ_MATERIAL)
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        val intent = Intent(activity, ImgViewerActivity::class.java)
                        // The viewer takes a JSON array of URLs; a src of "a.jpg" becomes
                        // ["a.jpg"].
                        intent.putExtra("Pic", "[\"${bean.src}\"]")
                        startActivity(intent)
                    }
                    2 -> {
                        ("语音路径 " + bean.mediaFilePath).logD()
                    }
                    3 -> {
                        bean.src ?: return
                        val mediaFile = File(bean.mediaFilePath)
                        val intent = Intent(activity, VideoPlayerActivity::class.java)
                        intent.putExtra("TITLE", "沟通视频")
                        // A downloaded local copy is played when present; otherwise the remote URL
                        // from UUtils.getImageUrl is used.
                        intent.putExtra("URL", if (mediaFile.exists()) mediaFile.path else UUtils.getImageUrl(bean.src))
                        startActivity(intent)
                    }
                    4 -> {
                        val intent = Intent(context, MapSelectActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  // 清空前面的activity
                        intent.putExtra("SHOW_Title", "位置")
                        intent.putExtra("SHOW_ONLY", true)
                        // The smaller coordinate becomes latitude and the larger becomes
                        // longitude, whichever field holds them: X=116.4 and Y=39.9 give latitude
                        // 39.9 and longitude 116.4. Equal values give both the same number.
                        intent.putExtra("latitude", if (bean.coordinateX_Double > bean.coordinateY_Double) bean.coordinateY_Double else bean.coordinateX_Double)
                        intent.putExtra("longitude", if (bean.coordinateY_Double > bean.coordinateX_Double) bean.coordinateY_Double else bean.coordinateX_Double)
                        startActivity(intent)
                    }
                }
            }
        })
        adapter!!.setMsgLongClickListener(object : MsgListAdapter.OnMsgLongClickListener<ChatMessageBean> {
            override fun onMessageLongClick(view: View, bean: ChatMessageBean?) {
                bean ?: return
                // Long press copies the message text to the clipboard and confirms with a toast.
                val text = bean.text
                this@FragmentChat.copyString(text)
                "已复制消息".toast()
            }
        })
    }

    /**
     * Turns a picker result into a card message. With a group id it also sends a Hyphenate group
     * text carrying the card fields. In every case it adds the card locally and posts it to the
     * server with the JSON extras as shareJson.
     */
    private fun sendConsultMess(bundle: Bundle?, source: String) {
        bundle ?: return
        val shareUrl = bundle.getString("result_url", "")
        val shareId = bundle.getInt("result_shareId", 0)
        val type = bundle.getInt("result_type", 0)
        val title = bundle.getString("result_title", "")
        val coverStr = bundle.getString("result_icon", "")
        val subTitle1 = bundle.getString("result_subText1", "")
        val subTitle2 = bundle.getString("result_subText2", "")
        val subTitle3 = bundle.getString("result_subText3", "")

        val cache = StringBuilder()

        // With source "工地", title "T" and URL "u", the message text is "工地-T\nu".
        val realTitle = "$source-$title\n${shareUrl}"

        // subTitle1 is always appended; the other two are added after a "/" only when non-empty.
        // "A", "", "C" gives "A/C", and "", "B", "" gives "/B".
        cache.append(subTitle1)
        if (subTitle2 != null && subTitle2 != "") {
            cache.append("/")
            cache.append(subTitle2)
        }
        if (subTitle3 != null && subTitle3 != "") {
            cache.append("/")
            cache.append(subTitle3)
        }

        if (hxGroupId.notEmpty()) {
            val emMessage = EMMessage.createTxtSendMessage(realTitle, hxGroupId)
            emMessage.setAttribute("em_is_consultation", true)
            emMessage.setAttribute("type", type)
            emMessage.setAttribute("ShareUrl", shareUrl)
            emMessage.setAttribute("ShareId", shareId)
            emMessage.setAttribute("Title", title)
            emMessage.setAttribute("CoverPath", coverStr)
            emMessage.setAttribute("custom", 1)
            emMessage.setAttribute("source", source)
            emMessage.setAttribute("subTitle", cache.toString())
            emMessage.chatType = EMMessage.ChatType.GroupChat
            EMClient.getInstance().chatManager().sendMessage(emMessage)
        }

        // The same fields as the Hyphenate attributes except em_is_consultation. The JSON serves
        // as the card extras and as shareJson for the server post.
        val cardExtras = JSONObject()
        try {
            cardExtras.put("type", type).put("ShareUrl", shareUrl).put("ShareId", shareId)
            cardExtras.put("Title", title).put("custom", 1).put("CoverPath", coverStr)
            cardExtras.put("source", source).put("subTitle", cache.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val chatMsg = ChatMessageCreator.createCardMessage(realTitle, cardExtras.toString())
        adapter?.addToStart(chatMsg, true)

        chatMsg.shareJson = cardExtras.toString()
        sendMsgTo后台(chatMsg)
    }

    /**
     * Builds the add-chat parameters from the message fields, using the owner builder when
     * isOwner. With onlyNeedPms it returns them without sending; otherwise it launches
     * sendChatMessage and returns the same map.
     */
    internal fun sendMsgTo后台(msg: ChatMessageBean, toUserId: String = "", onlyNeedPms: Boolean = false): Map<String, Any?> {
        val maps = if (isOwner) {
            ParamsUtils.addOwnerChat(projectId, msg.content, msg.shareJson, toUserId, msg.imgWidth, msg.imgHeight,
                    msg.duration, msg.coordinateX, msg.coordinateY)
        } else {
            ParamsUtils.addChat(projectId, msg.content, msg.shareJson, toUserId, msg.imgWidth, msg.imgHeight,
                    msg.duration, msg.coordinateX, msg.coordinateY)
        }
        if (onlyNeedPms) return maps
        launch { sendChatMessage(maps, msg) }
        return maps
    }

    private fun actionItemClick(item: ActionButton) {
        when (item.id) {
            // The album and camera entries make the same startTakePhoto call, and the video entry
            // differs only in the mime type.
            R.id.item0 -> startTakePhoto(true, PictureMimeType.ofImage())  // 相册
            R.id.item1 -> startTakePhoto(true, PictureMimeType.ofImage())  // 拍照
            R.id.item2 -> startActivityForResult(Intent(getActivity(), MapSelectActivity::class.java), REQ_MAP)
            R.id.item3 -> startTakePhoto(true, PictureMimeType.ofVideo())  // 拍摄视频
            R.id.item4 -> go(MaterialListNewActivity::class.java, REQ_MATERIAL)
            R.id.item5 -> go(ProjectShareActivity::class.java, REQ_PROJECT)
            R.id.item6 -> go(CaseShareActivity::class.java, REQ_CASE)
            R.id.item7 -> go(ContentShareActivity::class.java, REQ_CONTENT)
            R.id.item8 -> go(ActShareActivity::class.java, REQ_ACTIVITIES)
            // Opening the phrase sheet first leaves edit mode and redraws the rows, so the sheet
            // always opens in pick mode.
            R.id.item9 -> {
                if (isChange) {
                    if (boomAdapter != null) {
                        isChange = false
                        boomViewEdit?.text = "编辑话术"
                        boomAdapter!!.notifyDataSetChanged()
                    }
                }
                boomView?.show()
            }
        }
    }

    /**
     * Each picked item is echoed into the list as SEND_GOING before its upload starts. For videos,
     * the shared MediaPlayer is reset and prepared synchronously only to read the duration, which
     * is converted from ms to whole seconds: 12500 ms gives 12.
     */
    override fun onTakePhotoResult(takeSuccess: Boolean, result: MutableList<LocalMedia>?, errMsg: String?) {
        if (takeSuccess) {
            if (result.notEmpty()) {
                result!!.forEach {
                    it.path.logD()
                    if (PictureMimeType.isHasVideo(it.mimeType)) {
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(it.path)
                        mediaPlayer.prepare()
                        val chatMsg = ChatMessageCreator.createVideoMessage("[视频消息]", it.path, mediaPlayer.duration / 1000)
                        ("视频时长: " + mediaPlayer.duration / 1000).logD()
                        chatMsg.messageStatus = IMessage.MessageStatus.SEND_GOING
                        adapter?.addToStart(chatMsg, true)
                        sendFileMessage(chatMsg, 3)
                    } else if (PictureMimeType.isHasImage(it.mimeType)) {
                        // inJustDecodeBounds makes decodeFile fill outWidth and outHeight without
                        // decoding pixels, so a 4000 x 3000 photo is measured without loading it.
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true   // 只获取原图片大小
                        BitmapFactory.decodeFile(it.path, options)
                        val chatMsg = ChatMessageCreator.createImageMessage("[图片消息]", it.path, options.outWidth, options.outHeight)
                        chatMsg.messageStatus = IMessage.MessageStatus.SEND_GOING
                        adapter?.addToStart(chatMsg, true)
                        sendFileMessage(chatMsg, 1)
                    }
                }
            }
        } else showWarning("失败: $errMsg")
    }

    /**
     * Starts a picker with the isChat extra and CLEAR_TOP; does nothing once the fragment is
     * detached from its activity.
     */
    private fun go(cls: Class<*>, requestCode: Int) {
        activity ?: return
        val intent = Intent(activity, cls)
        intent.putExtra("isChat", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  // 清空前面的activity
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers are ignored; only RESULT_OK is dispatched below.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A location is sent only when the map returns a non-empty address; coordinates
            // default to 0.0 when missing.
            REQ_MAP -> {
                val latitude = data!!.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                val address = data.getStringExtra("address")

                if (address != null && address != "") {
                    sendLocationMessage(latitude, longitude, address)
                } else "无法获取选择的位置信息".toast()
            }
            REQ_SELECT_VIDEO -> {
                data ?: return
                val dur = data.getIntExtra("dur", 0)
                val chatMsg = ChatMessageCreator.createVideoMessage("[视频消息]", data.getStringExtra("path"), dur)
                chatMsg.messageStatus = IMessage.MessageStatus.SEND_GOING
                adapter?.addToStart(chatMsg, true)
                sendFileMessage(chatMsg, 3)
            }
            REQ_GROUP_DETAIL -> if (activity != null && !activity!!.isFinishing) activity!!.finish()
            REQ_SELECT_AT_USER -> {
                data ?: return
                data.getStringExtra("username")
            }
            // Each sharing picker returns its fields in extras, and the source label passed here
            // prefixes the card title.
            REQ_PROJECT -> data?.apply {
                sendConsultMess(this.extras, "工地")
            }
            REQ_CASE -> data?.apply {
                sendConsultMess(this.extras, "案例")
            }
            REQ_CONTENT -> data?.apply {
                sendConsultMess(this.extras, "软文")
            }
            REQ_ACTIVITIES -> data?.apply {
                sendConsultMess(this.extras, "优惠活动")
            }
            REQ_MATERIAL -> data?.apply {
                sendConsultMess(this.extras, "材料")
            }
        }
    }

    /**
     * A null address is sent as an empty string; the message is shown locally first and then
     * posted to the server.
     */
    private fun sendLocationMessage(latitude: Double, longitude: Double, locationAddress: String?) {
        val chatMsg = ChatMessageCreator.createLocationMessage(locationAddress ?: "", latitude, longitude)
        adapter?.addToStart(chatMsg, true)
        sendMsgTo后台(chatMsg)
    }

    /**
     * Location messages use MessageLocationHolder layouts, and cards use custom view types 16
     * (sent) and 17 (received) with MessageCardHolder. The logged-in user's id is passed to the
     * adapter as the local sender id.
     */
    private fun customizeMessageCard() {
        // 自定义消息布局
        val holders = MsgListAdapter.HoldersConfig()
        holders.setReceiveLocationMsg(MessageLocationHolder::class.java, R.layout.item_im_receivet_location)
        holders.setSendLocationMsg(MessageLocationHolder::class.java, R.layout.item_im_send_location)
        adapter = MsgListAdapter(AppDataConfig.ACCOUNT.userID.toString(), holders, imageLoader)
        val sendCardBean = CustomMsgConfig(16, R.layout.item_im_send_card, true, MessageCardHolder::class.java)
        val receiveCardBean = CustomMsgConfig(17, R.layout.item_im_receivet_card, false, MessageCardHolder::class.java)
        adapter!!.addCustomMsgType(16, sendCardBean)
        adapter!!.addCustomMsgType(17, receiveCardBean)
    }

    /**
     * Pulling the list header loads older messages; the header stays at least 1000 ms, closes over
     * 1500 ms, and setPinContent(true) keeps the list in place while pulling.
     */
    private fun headLoadHistoryMessage() {
        val header = PtrDefaultHeader(context)
        val ims: IntArray = resources.getIntArray(R.array.google_colors)
        header.setColorSchemeColors(ims)
        val pdl = PullToRefreshLayout.LayoutParams(PullToRefreshLayout.LayoutParams.MATCH_PARENT, PullToRefreshLayout.LayoutParams.WRAP_CONTENT)
        header.layoutParams = pdl
        header.setPadding(0, 15.toPx(), 0, 10.toPx())
        header.ptrFrameLayout = pull_to_refresh_layout
        pull_to_refresh_layout?.setLoadingMinTime(1000)
        pull_to_refresh_layout?.setDurationToCloseHeader(1500)
        pull_to_refresh_layout?.headerView = header
        pull_to_refresh_layout?.addPtrUIHandler(header)
        pull_to_refresh_layout?.setPinContent(true)
        pull_to_refresh_layout?.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(layout: PullToRefreshLayout) {
                loadHistoryChat()
            }
        })
    }

    // 加载新的聊天记录
    private fun loadNewChatData(refresh: Boolean = false) {
        // Scroll ability is captured before the request, so the refresh callback decides on the
        // position the list had when the request went out.
        val canUp = msg_list?.canScrollVertically(1) == true
        val canDown = msg_list?.canScrollVertically(-1) == true
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
        val pms = if (isOwner) {
            ParamsUtils.getOwnerNewChatList(projectId, if (chatMaxId > 0 && refresh) chatMaxId else chatId)
        } else if (isVisitor) {
            // Visitors send only a flag: true on the first load and false on refreshes, with no
            // message id.
            ParamsUtils.getVisitorGroupChatList(projectId, !refresh)
        } else {
            ParamsUtils.getNewChatList(projectId, if (chatMaxId > 0 && refresh) chatMaxId else chatId)
        }
        request.paramsObj(pms).execute(object : SimpleCallBack<MutableList<ChatMessageBean>>() {
            override fun onError(e: ApiException) {
                netError(e)
            }

            override fun onSuccess(dataMessageList: MutableList<ChatMessageBean>?) {
                if (dataMessageList == null) return
                // An empty batch or a missing adapter leaves the ids and the list unchanged.
                if (adapter == null || dataMessageList.size == 0) return
                // The first load sets chatId to its first entry and each non-empty batch sets chatMaxId
                // to its last. History paging pages back from chatId, and refreshes ask from chatMaxId
                // once it is above zero. An empty batch changes neither.
                if (!refresh) chatId = dataMessageList[0].chatID
                if (dataMessageList.size > 0) chatMaxId = dataMessageList[dataMessageList.size - 1].chatID
                downloadMessageFile(dataMessageList)

                if (!refresh) {
                    // Initial load: the batch is reversed and appended at the end, then the list
                    // scrolls to position 0, where addToStart inserts newer messages.
                    dataMessageList.reverse()
                    adapter?.addToEnd(dataMessageList)
                    adapter?.layoutManager?.scrollToPosition(0)
                } else {
                    dataMessageList.forEach {
                        LogUtils.d("可滑动状态: ↑ $canUp ↓ $canDown")
                        // Refresh: with no recorded sent ids every entry is added at the start
                        // with canDown as the scroll argument; otherwise recorded ids are skipped
                        // and !canDown is passed.
                        if (dataSentSuccessMessage.isEmpty()) {
                            adapter?.addToStart(it, canDown)
                        } else if (!dataSentSuccessMessage.contains(it.chatID)) {
                            // 已发送成功的消息不再重复添加
                            adapter?.addToStart(it, !canDown)
                        }
                    }
                    // Cleared after each refresh batch, so a recorded id filters only the next
                    // non-empty refresh.
                    dataSentSuccessMessage.clear()
                }
            }
        })
    }

    // 加载以前的聊天记录
    private fun loadHistoryChat() {
        // No oldest id means nothing to page back from, so the pull header is closed at once
        // instead of waiting on a request.
        if (chatId <= 0) {
            "没有更多消息了!".toast()
            pull_to_refresh_layout?.refreshComplete()
            return
        }
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
        val pms = if (isOwner) {
            ParamsUtils.getOwnerHistoryChatList(projectId, chatId)
        } else {
            ParamsUtils.getHistoryChatList(projectId, chatId)
        }
        request.paramsObj(pms).execute(object : SimpleCallBack<MutableList<ChatMessageBean>>() {
            override fun onError(e: ApiException) {
                netError(e)
            }

            override fun onSuccess(dataMessageList: MutableList<ChatMessageBean>?) {
                if (dataMessageList != null && dataMessageList.size > 0) {
                    // The first entry becomes the new oldest id, so the next pull asks for entries
                    // before it; the reversed batch is appended to the end.
                    if (dataMessageList.size > 0) chatId = dataMessageList[0].chatID
                    dataMessageList.reverse()
                    downloadMessageFile(dataMessageList)
                    adapter?.addToEnd(dataMessageList)
                } else "没有更多消息了!".toast()
            }

            // Closes the pull header once the request completes.
            override fun onCompleted() {
                super.onCompleted()
                pull_to_refresh_layout?.refreshComplete()
            }
        })
    }

    // 下载消息中的文件信息
    internal fun downloadMessageFile(dataMessageList: List<ChatMessageBean>?) {
        dataMessageList ?: return
        dataMessageList.forEach {
            it.messageStatus = IMessage.MessageStatus.SEND_SUCCEED
            if (isEmpty(it.src)) {
                val audioMessage = audioMessage(it.content)
                if (it.content.notEmpty() && audioMessage.notEmpty()) {
                    it.chatTypeInt = 2
                    it.src = audioMessage
                }
            }

            if ((it.chatTypeInt == 2 || it.chatTypeInt == 3)
                    && it.mediaFilePath.notEmpty() && !File(it.mediaFilePath).exists()) {
                val savePath = ChatMessageBean.getMediaDirPath(it.chatTypeInt)
                val src = it.src
                // The save name is the last path segment of src: "files/im/abc.mp3" saves as
                // "abc.mp3". The result is only logged and the bean is not updated here.
                val split = src.split("/")
                val last = if (split.isNotEmpty()) split.last() else src.replace("/", "").replace(":", "")
                EasyHttp.downLoad(UUtils.getImageUrl(it.src)).savePath(savePath).saveName(last).execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        ("下载失败" + UUtils.getImageUrl(it.src)).logD()
                        netError(e)
                    }
                    override fun onSuccess(path: String?) {
                        "下载完成".logD()
                        path ?: return
                        path.logD()
                    }
                })
            }
        }
    }

    // 匹配语音消息
    private fun audioMessage(content: String?): String {
        content ?: return ""
        if (content.startsWith("<") && content.endsWith(">")) {
            val html = Jsoup.parse(content)
            val audioLink = html.getElementsByTag("audio").attr("src")
            if (audioLink.notEmpty()) return audioLink
        }
        return ""
    }

    /**
     * Phrase list shared with the bottom sheet adapter. It is refilled in place, and its size is
     * the order index for a new phrase.
     */
    private var crafts = mutableListOf<SpeechCraft.MessageBean>()

    /**
     * Copies the phrases in reverse order and skips null entries, so [a, b, c] is shown as [c, b,
     * a]. An empty result leaves edit mode, and a new adapter is built on every reply.
     */
    override fun consultationPhrase(craft: MutableList<SpeechCraft.MessageBean>)  {
        crafts.clear()
        var i = craft.size
        while (--i >= 0) {
            val bean = craft[i]
            bean ?: continue
            crafts.add(bean)
        }
        if (crafts.size == 0 && isChange) {
            isChange = false
            boomViewEdit!!.text = "编辑话术"
        }
        setBoomAdapter()
    }

    override fun consultationPhraseFail(mess: String)  {
        showWarning(mess)
    }

    /**
     * Item taps copy the phrase into the input box and close the sheet, but are ignored while edit
     * mode is on.
     */
    private fun setBoomAdapter() {
        boomAdapter = FragmentChatBoomAdapter(this, activity, R.layout.item_chat_consultation_bottom_view, crafts)
        boomViewList?.apply {
            layoutManager = LinearLayoutManager(this@FragmentChat.context, LinearLayoutManager.VERTICAL, false)
            adapter = boomAdapter

            boomAdapter?.run {
                setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                        if (isChange) return
                        val str = crafts[position].content
                        chatInputLayout?.messageEdit?.setText(str)
                        boomView!!.dismiss()
                    }

                    override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean = false
                })
            }
        }
    }

    /**
     * Pending phrase operation, written by showDialog just before it posts Handler message 0 and
     * read when that message runs: type 0 adds and type 1 updates.
     */
    private var handlerType: Int = 0

    /**
     * Edit mode of the phrase sheet; while true, taps do not fill the input box, and every toggle
     * redraws the adapter.
     */
    internal var isChange: Boolean = false

    private var handlerID: Int = 0

    private var handlerIndex: Int = 0

    private var handlerStr: String = ""

    /**
     * Presenter requests cancelled in onDestroy.
     */
    private var addDisposable: Disposable? = null
    private var changeDisposable: Disposable? = null
    internal var deleteDisposable: Disposable? = null

    /**
     * Builds the phrase bottom sheet. Add opens a blank dialog. Edit toggles isChange and its
     * label, but only when an adapter exists and at least one phrase is loaded.
     */
    private fun initBoomView() {
        boomView = BaseBottomView(activity, R.layout.layout_chat_consultation_bottom_view)
        boomView?.apply {
            setViewHeight()
            val speechCraft_add = findViewById<LinearLayout>(R.id.speechCraft_add)

            val speechCraft_edit = findViewById<LinearLayout>(R.id.speechCraft_edit)    // LinearLayout
            boomViewEdit = findViewById(R.id.speechCraft_editText)                      // TextView
            val speechCraft_close = findViewById<ImageButton>(R.id.speechCraft_close)   // ImageButton
            boomViewList = findViewById<RecyclerView>(R.id.speechCraft_list)            // RecyclerView
            ShadowDrawable.setShadowDrawable(speechCraft_add, 42, Color.parseColor("#12000000"), 15, 0, 0)
            ShadowDrawable.setShadowDrawable(speechCraft_edit, 42, Color.parseColor("#12000000"), 15, 0, 0)
            speechCraft_close.setOnClickListener { dismiss() }
            speechCraft_add.setOnClickListener {
                showDialog(0, 0, 0, "")
            }
            speechCraft_edit.setOnClickListener {
                if (boomAdapter == null) return@setOnClickListener
                if (crafts.size == 0) {
                    T.showShort("请添加自定义话术")
                    return@setOnClickListener
                }
                if (isChange) {
                    isChange = false
                    boomViewEdit!!.text = "编辑话术"
                    boomAdapter!!.notifyDataSetChanged()
                } else {
                    isChange = true
                    boomViewEdit!!.text = "取消编辑"
                    boomAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Type 0 opens an empty "new" dialog; any other type pre-fills content for editing. On a
     * non-empty confirm it hides the keyboard and closes the dialog, stores the operation in the
     * handler fields, and posts message 0 after 200 ms; the fields are set before posting so the
     * Handler reads this operation.
     */
    internal fun showDialog(type: Int, phraseID: Int, orderIndex: Int, content: String) {
        val myDialog = MyDialog(activity)
        myDialog.setCustomView()
        val title = if (type == 0) "新建话术" else "编辑话术"
        myDialog.setTitle(title)
        myDialog.setEdit(if (type == 0) "" else content)
        myDialog.show()

        myDialog.setOnConfirmListener(object : MyDialog.OnConfirmListener {
            override fun OnClickConfirm(editStr: String) {
                // An empty entry keeps the dialog open and shows a hint.
                if (editStr == "") T.showShort("请输入您的话术")
                else {
                    val v: View = myDialog.editView
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0) //强制隐藏键盘
                    myDialog.dismiss()
                    handlerType = type
                    handlerID = phraseID
                    handlerIndex = orderIndex
                    handlerStr = editStr
                    handler.sendEmptyMessageDelayed(0, 200)
                }
            }
        })
    }

    /**
     * Message 0 runs the stored add or update through the presenter and keeps its Disposable for
     * onDestroy; MSG_LOOP runs one poll. Returning false lets Handler's own handleMessage run too.
     */
    private val handler = Handler(Handler.Callback { msg ->
        when (msg?.what) {
            0 -> {
                when (handlerType) {
                    0 -> addDisposable = presenter?.addConsultationPhrase(handlerStr, crafts.size)
                    1 -> changeDisposable = presenter?.updateConsultationPhrase(handlerID, handlerStr, handlerIndex)
                }
            }
            MSG_LOOP -> loopMsg()
        }
        false
    })

    /**
     * Used only to read video durations in onTakePhotoResult and released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * Any message in the batch addressed to this group triggers one incremental refresh from the
     * server instead of using the Hyphenate payload.
     */
    override fun onMessageReceived(emList: MutableList<EMMessage>?) {
        val has = emList?.any {
            it.to == hxGroupId
        }
        if (has == true) {
            "收到当前组的信息了".logD()
            loadNewChatData(true)
        }
    }

    /**
     * The remaining listener callbacks are not acted on.
     */
    override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
    }

    override fun onMessageRead(messages: MutableList<EMMessage>?) {
    }

    override fun onMessageDelivered(messages: MutableList<EMMessage>?) {
    }

    override fun onMessageChanged(message: EMMessage?, change: Any?) {
    }

    override fun onMessageRecalled(messages: MutableList<EMMessage>?) {
    }

    /**
     * Each poll refreshes and schedules the next one LOOP_TIME later, so the chain runs until
     * onDestroy removes MSG_LOOP.
     */
    private fun loopMsg() {
        "循环获取沟通消息数据".logD()
        loadNewChatData(true)
        handler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_TIME)
    }

    /**
     * Reports a chat time update for the project to the server, using the owner parameters when
     * isOwner; it is called from both initView and onDestroy.
     */
    private fun updateChatTimeLog() {
        val paramsObj = if (isOwner) {
            ParamsUtils.updateOwnerChatTimeLog(projectId)
        } else {
            ParamsUtils.updateChatTimeLog(projectId)
        }
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(paramsObj).execute(ChatTimeLogCallBack())
    }
}
