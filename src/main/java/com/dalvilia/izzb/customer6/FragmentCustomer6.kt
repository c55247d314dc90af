/*
 * Drives a tabbed list screen with three top tabs held in check1Pos (own customers, clue lists,
 * chat messages), a second-level tab row held in check2Pos, a quick-filter row, a side filter
 * dialog and a search mode. Each customer and clue list has a data list, an adapter and a page
 * counter for the normal view and another set for the search view; getters such as getData00,
 * getAdapter00 and pageIndex choose by searchMode, so searchMode must be set before a load or a
 * bind. A load runs resetData, then loadData, whose request callback appends rows and calls
 * setDataAdapter to bind them. uiCheck marks radio-group updates made by code so they redraw
 * without reloading.
 */
package com.dalvilia.izzb.customer6

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.hyphenate.chat.consultation.ChatConsultationActivity
import com.hyphenate.chat.consultation.ChatConsultationFragment
import com.hyphenate.chat.db.HxGroupUser
import com.dalvilia.izzb.MainActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeader
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.app.BaseFragment
import com.dalvilia.izzb.beans.ActionButton
import com.dalvilia.izzb.beans.ActionItem
import com.dalvilia.izzb.beans.DeletedMessageBean
import com.dalvilia.izzb.beans.HzPermissionApiBean
import com.dalvilia.izzb.callPhone
import com.dalvilia.izzb.communication.ChatAllActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.customer.Beans.Customer50
import com.dalvilia.izzb.customer.Beans.CustomersData
import com.dalvilia.izzb.customer.CustomerDetailActivity
import com.dalvilia.izzb.customer.NewCustomer.NewAddCustomerActivity
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3
import com.dalvilia.izzb.customer6.bean.AptCustomer
import com.dalvilia.izzb.customer6.bean.CustomerListPms
import com.dalvilia.izzb.customer6.bean.JoinVisitorGroup
import com.dalvilia.izzb.customer6.bean.TenderCustomerListApiBean
import com.dalvilia.izzb.customer6.bean.VisitorCustomer
import com.dalvilia.izzb.customer6.tender.TenderDetailActivity
import com.dalvilia.izzb.customer6.trajectory.BehaviorTrajectoryActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.logD
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser
import com.dalvilia.izzb.messagecenter.MessageSearchActivity
import com.dalvilia.izzb.messagecenter.bean.MessageCenterBean
import com.dalvilia.izzb.noPermission
import com.dalvilia.izzb.setDrawableTop
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.JsonUtil
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.views.DragFloatLayout
import com.dalvilia.izzb.views.SvranDialog
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.GetRequest

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.litepal.crud.DataSupport

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * Listens to its own top radio group for tab changes and to the header views it registers in
 * initView, which onClick routes to search, filter and add actions.
 */
class FragmentCustomer6 : BaseFragment(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The three FILTER_ITEM_* values are the kind passed to the rows built in loadDataFilter: a
     * text entry row, a single-choice row with its own option adapter, and the department/staff
     * row, which has no option adapter of its own.
     */
    companion object {
        const val FILTER_ITEM_INPUT = 2352
        const val FILTER_ITEM_CHECK = 2353
        const val FILTER_ITEM_MORE = 2354
        /**
         * What code of the debounced search message that autoSearch posts and searchHandler
         * handles.
         */
        private const val MSG_SEARCH = 0
        // index of the department/staff item in actionListFilter
        private const val PERSON_POS = 4
        /**
         * Request code for adding a clue as a customer; onActivityResult matches it to mark the
         * clicked clue row.
         */
        private const val REQ_ADD_CUSTOMER = 4133
    }

    /**
     * Views of the tender purchase dialog. No method in this class assigns them and every use goes
     * through a safe call, so while they are null the balance updates do nothing.
     */
    var dialogMoney: TextView? = null
    var dialogOk: TextView? = null
    var dialogPrice: TextView? = null
    /**
     * initFilterAdapter returns early while this is null, so the filter rows get their adapter
     * only once it is set.
     */
    var dialogFilterList: RecyclerView? = null
    /**
     * Targets of showLeftAdapter and showRightAdapter; while null, the adapters are built but not
     * attached to any list.
     */
    var screenLeftRecycler: RecyclerView? = null
    var screenRightRecycler: RecyclerView? = null
    /**
     * Current staff and department picks of the filter; a resID of 0 stands for the unlimited
     * entry, and loadData00 turns them into userID and departmentID.
     */
    var selected人员: ActionButton? = null
    var selected部门: ActionItem? = null
    /**
     * Built lazily by tenderCommitDialog and reused; tenderCommit dismisses it on success and on
     * failure.
     */
    var tenderCommitDialog: SvranDialog? = null
    /**
     * Tender row picked through an itemCommit click; getBalance reads its price and tenderCommit
     * its id.
     */
    var selectedTenderCustomer: TenderCustomerListApiBean.DataBean? = null
    var dialogActionButtonLayout: View? = null
    var itemTip: TextView? = null
    var dialogProgress: ProgressBar? = null
    /**
     * Adapters of the staff selection dialog, created on first show and afterwards refreshed with
     * ReplaceAll over leftList and rightList.
     */
    private var leftAdapter: CommonAdapter<ActionItem>? = null
    private var rightAdapter: CommonAdapter<ActionButton>? = null
    /**
     * Both side dialogs are created on first use and kept, so their views and the filter state
     * behind them survive closing.
     */
    private var psDialog: SvranDialog? = null
    private var filterDialog: SvranDialog? = null
    /**
     * Lets the layout fit the system bars and uses dark status and navigation icons over the
     * background color.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f).barColor(R.color.bgColor).init()
    }
    /**
     * Single-choice picks from the filter dialog; null or a resID of 0 means no restriction, and
     * loadData00 reads each resID with 0 as default.
     */
    public var selectedRecentlyAdded: ActionButton? = null
    public var selectedLevel: ActionButton? = null
    public var selectedType: ActionButton? = null
    public var selectedOrigin: ActionButton? = null

    /**
     * Opened lazily by loadVisGroupId and then reused for the visitor group id cache.
     */
    private var vcSp: SharedPreferences? = null
    /**
     * True when updateFilterFunView last found at least one active filter.
     */
    private var needGreenFilterFunView = false

    private fun addCustomerFun() {
        // Both stage lists are filled together by cdUi. If either is empty the stage data is
        // fetched again and needGoAddCustomer makes cdUi call back into this method once the lists
        // arrive, so the add screen opens without a second tap.
        if (isEmpty(stageIDList) || isEmpty(stageList)) {
            showWarning("\u53ef\u80fd\u60a8\u6ca1\u6709\u6743\u9650\u6dfb\u52a0\u5ba2\u6237!")
            needGoAddCustomer = true
            loadCustomerIntentionStageData5()
        } else {
            needGoAddCustomer = false
            // Stage names and ids are sent as two parallel lists, matched index for index.
            val i = Intent(context, NewAddCustomerActivity::class.java)
            i.putStringArrayListExtra("stageStringList", stageList)
            i.putIntegerArrayListExtra("stageIDList", stageIDList)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }
    }
    /**
     * Order matters here: the screen size must be in point before any side dialog is sized, the
     * refresh listeners and the first requests start before the adapters are built, and
     * checkUiStatus runs last so the radio group matches a check1Pos stored through setDefaultPos
     * before the view existed.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // point.x is used later as the screen width when sizing the side dialogs.
        display?.getSize(point)
        requireView().findViewById<RadioGroup>(R.id.customerPageGroup).setOnCheckedChangeListener(this)
        // Styles the default tab at once; other tabs are styled through onCheckedChanged when
        // checkUiStatus runs.
        if (check1Pos == 0) setTextType(R.id.myCustomer)
        loadPtr()
        initData()
        setActionAdapter2()
        setActionAdapter3()
        setDataAdapter()
        requireView().findViewById<View>(R.id.searchHintLayout).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.customerPageSearch).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.filterCheck).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.filterNoCheck).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cancelSearch).setOnClickListener(this)
        requireView().findViewById<DragFloatLayout>(R.id.addCustomer).setOnClickListener(this)
        autoSearch()
        checkUiStatus()

    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_customer6
    }

    /**
     * Adds one full-height delete item to the right menu only; the left menu stays empty, so only
     * the right-side menu can open.
     */
    private val swipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, position ->
        val width = resources.getDimensionPixelSize(R.dimen.dp70)
        val deleteItem = SwipeMenuItem(context)
                .setBackground(R.drawable.selector_red)
                .setText("\u5220\u9664")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        rightMenu.addMenuItem(deleteItem)
    }

    /**
     * Swipe menu click on the message list: deleting hides the message and remembers it as deleted.
     */
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction
        val menuPosition = menuBridge.position
        Logger.d("\u83dc\u5355:${menuPosition} , Item:${adapterPosition}")

        // In SwipeRecyclerView a direction of -1 is the right-side menu, the only one
        // swipeMenuCreator fills. The host MainActivity is told first, with the same list id 2
        // that loadData20 uses, and then a local deleted-message record is written.
        if (direction == -1) {
            (activity as? MainActivity)?.delMessagePos(2, adapterPosition)
            val bean = data20[adapterPosition]
            // Upserts one record per user id, message id and message type: an existing record gets
            // the current unread count and time, otherwise a new record is saved that also holds
            // the chat group id.
            val deletedMessageBean = DataSupport
                    .where(
                            "userId = ? and messageId = ? and messageType = ? ",
                            AppDataConfig.ACCOUNT.userID.toString(),
                            bean.id.toString(),
                            bean.messageType.toString()
                    ).findFirst(DeletedMessageBean::class.java)
            if (deletedMessageBean != null) {
                deletedMessageBean.unReadCount = bean.num
                deletedMessageBean.time = System.currentTimeMillis()
                deletedMessageBean.update(deletedMessageBean.id.toLong())
            } else {
                val newDeletedBean = DeletedMessageBean()
                newDeletedBean.messageId = bean.id
                newDeletedBean.messageType = bean.messageType
                newDeletedBean.time = System.currentTimeMillis()
                newDeletedBean.unReadCount = bean.num
                newDeletedBean.hxId = bean.hxChatGroupID
                newDeletedBean.userId = AppDataConfig.ACCOUNT.userID
                newDeletedBean.save()
            }
            // adapterCom is bound to data20 itself, so removing the row here and then calling
            // setDataAdapter rebinds the list without it; adapterPosition has to index data20 at
            // this point.
            data20.removeAt(adapterPosition)
            setDataAdapter()
        } else if (direction == 1) {
            showWarning("!")
        }
    }

    /**
     * check1Pos is the top tab (0, 1 or 2) and check2Pos the index in the second-level tab row;
     * check3Pos is only ever reset to 0.
     */
    private var check1Pos = 0
    private var check2Pos = 0
    private var check3Pos = 0
    /**
     * Quick-filter values for the visitor clue request: -1 leaves the condition out and 1 asks for
     * it; setActionAdapter3 toggles them.
     */
    private var grade = -1
    private var hasMobile = -1
    private var canChat = -1
    private var isTrack = -1
    /**
     * Passed as the last endRefresh argument by several loaders; tenderCommit sets it to 0 for one
     * reload and setDataAdapter sets it back to 1.
     */
    private var hideProgress = 1
    private var customerData50: Customer50.MessageBean? = null
    /**
     * Parallel lists of the intention stages the user may add customers to, filled by cdUi and
     * handed to the add-customer screen.
     */
    private var stageList = ArrayList<String>()
    private var stageIDList = ArrayList<Int>()
    /**
     * Request values that loadData00 derives from the filter picks; progressID instead comes from
     * the second-level tab or from setDefaultPos.
     */
    private var levelID = 0
    private var progressID = 0
    private var departmentID = 0
    private var customerType = 0
    private var sourceID = 0
    private var addTimeTypes = 0
    /**
     * Any non-zero value counts as an active filter in updateFilterFunView and is sent with the
     * own-customer request; resetFilterData sets it back to 0.
     */
    var dayOfNotTracked = 0
    private var userID = 0
    /**
     * Cached chat group record shared by goHX on the io thread and goToConsultation on the main
     * thread.
     */
    private var groupUser: HxGroupUser? = null
    /**
     * Finds the member data of a consultation group, from the local cache or the server, and opens
     * the consultation chat with it.
     */
    private fun goHX(groupId: String, title: String) {
        Observable.create(ObservableOnSubscribe<String> { e ->
            Logger.d("id:$groupId")
            try {
                // A failing database read is only printed, and groupUser then keeps whatever value
                // it had before.
                groupUser = DataSupport.where("messageID = ? ", groupId)
                        .findFirst(HxGroupUser::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // The cached record is used only when it exists and outOfTime() is false; otherwise
            // the group data is fetched with a synchronous request, which runs here because this
            // body is subscribed on the io scheduler.
            if (isEmpty(groupUser) || groupUser!!.outOfTime()) {
                val response = NoHttpUtils.syncStringRequest("\u83b7\u53d6\u5355\u4e2a\u54a8\u8be2\u7fa4\u7684\u4fe1\u606f\u548c\u6210\u5458", ParamsUtils.getGroupUserData(groupId))
                // When the request itself does not succeed nothing is emitted and the stream only
                // completes.
                if (response.isSucceed) {
                    // Each emission first checks isDisposed so a disposed subscriber receives
                    // nothing; a token-expired reply and other non-OK replies become errors
                    // carrying their own message.
                    if (!e.isDisposed && JsonUtil.isOK(response.get())) {
                        e.onNext(response.get())
                    } else if (!e.isDisposed && JsonUtil.IsExpired(response.get())) {
                        e.onError(Exception("TokenExpired"))
                    } else if (!e.isDisposed) {
                        e.onError(Exception(JsonUtil.showMessage(response.get())))
                    } else if (!e.isDisposed) {
                        e.onError(Exception("\u7f51\u7edc\u4e0d\u4f73,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"))
                    }
                }
            } else if (!e.isDisposed) {
                e.onNext(groupUser!!.userInfo)
            }
            if (!e.isDisposed) {
                e.onComplete()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
                showProgress("\u6b63\u5728\u521b\u5efa\u804a\u5929")
            }

            // The raw JSON is passed on beside the parsed bean so goToConsultation can cache it
            // unchanged.
            override fun onNext(s: String) {
                val bean = JSON.parseObject(s, MessageUser::class.java)
                goToConsultation(s, bean, title)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                showWarning(e.message)
            }

            override fun onComplete() {}
        })
    }

    /**
     * When the cache was missing or stale and the reply has a message, a new record is built from
     * the reply's group ids or the existing one gets the current time and the new JSON, and the
     * record is saved.
     */
    private fun goToConsultation(s: String, bean: MessageUser, title: String) {
        if ((isEmpty(groupUser) || groupUser!!.outOfTime()) && !isEmpty(bean) && !isEmpty(bean.message)) {
            if (isEmpty(groupUser)) {
                groupUser = HxGroupUser(bean.message.groupID, bean.message.hxChatGroupID, s, System.currentTimeMillis())
            } else {
                groupUser!!.setAddTime(System.currentTimeMillis())
                groupUser!!.setUserInfo(s)
            }
            groupUser!!.save()
        }

        // The consultation screen's members are put into the static
        // ChatConsultationFragment.list_pu, which is cleared and refilled from the reply before
        // the activity starts; a reply without members only shows a warning.
        if (!isEmpty(bean) && !isEmpty(bean.message) && !isEmpty(bean.message.consultationUser)) {
            if (notEmpty(ChatConsultationFragment.list_pu))
                ChatConsultationFragment.list_pu.clear()
            for (i in 0 until bean.message.consultationUser.size) {
                val bean1 = bean.message.consultationUser[i]
                ChatConsultationFragment.list_pu.add(bean1.convertProjectUser())
            }
            val intent = Intent(activity, ChatConsultationActivity::class.java)
            intent.putExtra("chatType", 2)

            intent.putExtra("GroupTitle", "${title}\u54a8\u8be2")
            intent.putExtra("Consultation", true)
            intent.putExtra("projectID", bean.message.groupID)
            intent.putExtra("userId", bean.message.hxChatGroupID)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            hideProgressDialog()
            // Started with request code 1, which onActivityResult here does not handle.
            startActivityForResult(intent, 1)
        } else {
            showWarning("\u6ca1\u80fd\u83b7\u53d6\u5230\u6d88\u606f,\u8bf7\u7a0d\u5019\u91cd\u8bd5.")
        }
    }

    /**
     * actionArray2Test0 holds the tracking-progress tabs of the own-customer list, filled from the
     * server with an all entry first; actionArray2Test1 holds the three fixed clue tab labels
     * whose indexes match check2Pos 0, 1 and 2; actionList2 is the list actually shown, rebuilt by
     * changeFilter2Data.
     */
    private val actionArray2Test0 = mutableListOf<ActionButton>()
    private val actionArray2Test1 = arrayListOf("\u8bbf\u95ee\u7ebf\u7d22", "\u9884\u7ea6\u7ebf\u7d22", "\u62db\u6807\u5ba2\u6237")
    private val actionList2 = ArrayList<ActionButton>()
    private var actionAdapter2: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    fun setDefaultPos(pos1: Int, pos2: Int) {
        setDefaultPos(pos1, pos2, -1)
    }

    /**
     * Lets a caller open a given tab. On the own-customer tab pos2 is stored as progressID, so it
     * is taken as a progress id rather than a row index; a customerType of 0 to 2 also presets the
     * type filter, while the -1 from the two-argument form leaves it alone.
     */
    fun setDefaultPos(pos1: Int, pos2: Int, customerType: Int) {
        // A negative position on either level ignores the whole call.
        if (pos1 <= -1 || pos2 <= -1) return
        this.check1Pos = pos1
        this.check2Pos = pos2
        if (pos1 == 0) {
            this.progressID = pos2
        }
        if (customerType >= 0 && 2 >= customerType) {
            this.customerType = customerType
            selectedType = ActionButton(3, customerType, "\u4f20\u5165\u53c2\u6570", true)
        }
        // Search mode is left first so the following load goes to the normal list.
        if (searchMode) switchSearchMode()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        // On the message tab the next loadData20 asks MainActivity for a reset list.
        if (this.check1Pos == 2) {
            needReset20Data = true
        }
        // Before the view exists only the fields are stored; initView later loads and
        // checkUiStatus selects the stored tab.
        if (rootView == null) return
        resetData()
        loadData()
        checkUiStatus()
    }

    private var actionAdapter3: BaseQuickAdapter<ActionButton, BaseViewHolder>? = null
    /**
     * Four quick-filter labels; their indexes 0 to 3 map to hasMobile, canChat, grade and isTrack
     * in setActionAdapter3.
     */
    private val actionArray3 = arrayListOf("\u6709\u7535\u8bdd", "\u53ef\u804a\u5929", "\u91cd\u70b9\u8ddf\u8fdb", "\u8ddf\u8fdb\u4e2d")

    /**
     * The search hint, the search button and the cancel button all toggle the search mode; both
     * filter buttons open the same dialog, whichever of the two is visible.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchHintLayout, R.id.customerPageSearch, R.id.cancelSearch -> {
                switchSearchMode()
            }
            R.id.filterCheck, R.id.filterNoCheck -> {
                filterDialog()
            }
            R.id.addCustomer -> {
                addCustomerFun()
            }
        }
    }

    private fun filterDialog() {
        if (filterDialog == null) {
            filterDialog = FragmentCustomer6FilterDialog(this, context, R.layout.dialog_customer6_filter)
            // Width is four fifths of the screen width, divided first in integer math: a width of
            // 1080 gives 1080 / 5 * 4 = 864 pixels.
            filterDialog?.setWidthAndHeight(point.x / 5 * 4, ViewGroup.LayoutParams.MATCH_PARENT)
            filterDialog?.fromRightToMiddle()
            // Closing the dialog is what applies the filters: the filter button state is updated,
            // the current list is cleared to page 1 and then reloaded.
            filterDialog?.setDialogDismissListener(DialogInterface.OnDismissListener {
                updateFilterFunView()
                resetData()
                showProgress("")
                loadData()
            })
        }
        filterDialog?.showDialog()
    }

    /**
     * Highlights the filter button when any filter is active.
     */
    private fun updateFilterFunView() {
        // A non-zero day count is a filter on its own; the other flags look at the resID of each
        // selected choice.
        val b1 = dayOfNotTracked != 0
        val b2 = selectedRecentlyAdded?.resID ?: 0 > 0
        val b3 = selectedLevel?.resID ?: 0 > 0
        val b4 = selected人员?.resID ?: 0 > 0 || selected部门?.resID ?: 0 > 0
        val b5 = selectedOrigin?.resID ?: 0 > 0
        val b6 = selectedType?.resID ?: 0 > 0
        "\u67d3\u8272\u5224\u65ad: $b1,$b2,$b3,$b4,$b5,$b6".logD()
        needGreenFilterFunView = b1 || b2 || b3 || b4 || b5 || b6
        // filterCheck and filterNoCheck share one place; this method leaves exactly one of them
        // visible, and both open the dialog.
        if (needGreenFilterFunView) {
            requireView().findViewById<View>(R.id.filterCheck)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.filterNoCheck)?.visibility = View.INVISIBLE
        } else {
            requireView().findViewById<View>(R.id.filterCheck)?.visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.filterNoCheck)?.visibility = View.VISIBLE
        }
    }

    /**
     * Rows of the filter dialog in a fixed order: input, recently added, level, type,
     * department/staff, origin. PERSON_POS 4 depends on that order, and resetFilterData clears the
     * text of row 0.
     */
    val actionListFilter = ArrayList<ActionItem>()

    /**
     * Builds the items of the filter dialog once.
     */
    private fun loadDataFilter() {
        if (notEmpty(actionListFilter)) return
        // For each option the first argument is its group and the second the value later read as
        // resID, as loadPos0ActionFilter2Data passes server ids there; the first option of each
        // list is the checked unlimited entry.
        dataFilterRecentlyAdded.add(ActionButton(0, 0, "\u4e0d\u9650", true))
        dataFilterRecentlyAdded.add(ActionButton(0, 1, "\u4e00\u5468", false))
        dataFilterRecentlyAdded.add(ActionButton(0, 2, "\u4e00\u6708", false))
        dataFilterRecentlyAdded.add(ActionButton(0, 3, "\u5b63\u5ea6", false))

        // The type options are checked from customerType, so a type preset by setDefaultPos before
        // the first dialog is ticked; a value outside 1 to 2 ticks the unlimited option.
        dataFilterType.add(ActionButton(3, 0, "\u4e0d\u9650", customerType <= 0 || customerType > 2))
        dataFilterType.add(ActionButton(3, 1, "\u6b63\u5f0f\u5ba2\u6237", customerType == 1))
        dataFilterType.add(ActionButton(3, 2, "\u5e9f\u5355\u5ba2\u6237", customerType == 2))

        // tempList is only another reference to each option list; dataFilterLevel and
        // dataFilterOrigin are themselves cleared and refilled in place by
        // loadPos0ActionFilter2Data.
        var tempList = dataFilterRecentlyAdded
        actionListFilter.add(ActionItem(R.id.item0, FILTER_ITEM_INPUT, "\u8ddf\u8e2a", ArrayList<Any?>()))
        actionListFilter.add(ActionItem(R.id.item1, FILTER_ITEM_CHECK, "\u6700\u8fd1\u6dfb\u52a0", tempList, getAdapterFilter(tempList)))

        tempList = dataFilterLevel
        actionListFilter.add(ActionItem(R.id.item2, FILTER_ITEM_CHECK, "\u7b49\u7ea7", tempList, getAdapterFilter(tempList)))

        tempList = dataFilterType
        actionListFilter.add(ActionItem(R.id.item5, FILTER_ITEM_CHECK, "\u5ba2\u6237\u7c7b\u578b", tempList, getAdapterFilter(tempList)))

        actionListFilter.add(ActionItem(R.id.item3, FILTER_ITEM_MORE, "\u90e8\u95e8/\u5458\u5de5", ArrayList<Any?>()))

        tempList = dataFilterOrigin
        actionListFilter.add(ActionItem(R.id.item4, FILTER_ITEM_CHECK, "\u5ba2\u6237\u6765\u6e90", tempList, getAdapterFilter(tempList)))
    }

    /**
     * Each choice row gets its own adapter over its own option list.
     */
    private fun getAdapterFilter(data: MutableList<ActionButton>): BaseQuickAdapter<ActionButton, BaseViewHolder> {
        return FragmentCustomer6GetAdapterFilter(this, data, R.layout.item_customer6_screen_right, data)
    }

    /**
     * check1Pos 0: my customers, 1: clues (check2Pos 0: visitors, 1: appointments, 2: tenders), 2: messages
     */
    private fun loadData() {
        // Clears the no-more-data state of the active refresh layout so load more works again
        // after a fresh load.
        getRefLayout()?.resetNoMoreData()
        when (check1Pos) {
            0 -> {
                loadData00()
            }
            1 -> {
                when (check2Pos) {
                    0 -> {
                        loadData10()
                    }
                    1 -> {
                        loadData11()
                    }
                    2 -> {
                        loadData12()
                    }
                }
            }
            2 -> {
                // needReset20Data is read here and cleared inside loadData20.
                loadData20(needReset20Data)
            }
        }
    }

    /**
     * Syncs the radio group with check1Pos without reloading data.
     */
    private fun checkUiStatus() {
        // uiCheck stays true for the whole radio update, so onCheckedChanged keeps check1Pos and
        // check2Pos and does not reset or reload.
        uiCheck = true
        updateFilterFunView()
        if (requireView().findViewById<RadioGroup>(R.id.customerPageGroup) != null) {
            // RadioGroup.check fires the listener only when the checked id changes, so when the
            // right button is already checked onCheckedChanged is called directly to get the same
            // redraw.
            if (checkIdForCheckPos() != requireView().findViewById<RadioGroup>(R.id.customerPageGroup).checkedRadioButtonId) {
                requireView().findViewById<RadioGroup>(R.id.customerPageGroup).check(checkIdForCheckPos())
            } else {
                onCheckedChanged(requireView().findViewById<RadioGroup>(R.id.customerPageGroup), checkIdForCheckPos())
            }
        }else{
            onCheckedChanged(requireView().findViewById<RadioGroup>(R.id.customerPageGroup), checkIdForCheckPos())
        }
        uiCheck = false
    }

    private var uiCheck = false
    /**
     * Radio button id for the current check1Pos
     */
    private fun checkIdForCheckPos(): Int {
        return when (check1Pos) {
            1 -> R.id.customerClue
            2 -> R.id.customerCommunicate
            else -> R.id.myCustomer
        }
    }

    /**
     * Row count of the current clue list, used by the second-level tab click to skip a reload when
     * rows are already cached; -1 for the message tab and for unknown positions, which always
     * leads to a reload.
     */
    private fun dataSize(): Int {
        return when (check1Pos) {
            0 -> {
                getData00().size
            }
            1 -> {
                when (check2Pos) {
                    0 -> {
                        getData10().size
                    }
                    1 -> {
                        getData11().size
                    }
                    2 -> {
                        getData12().size
                    }
                    else -> -1
                }
            }
            2 -> {
                -1
            }
            else -> -1
        }
    }

    /**
     * Builds the own-customer request from the filter picks and appends the returned page to
     * getData00().
     */
    private fun loadData00() {
        // Empty progress tabs mean the filter data has not arrived yet, so it is requested again
        // beside this load.
        if (isEmpty(actionArray2Test0)) {
            loadPos0ActionFilter2Data()
        }
        // A picked staff member with a resID other than 0 sets the department from its server
        // record in extData, or 0 when extData is not that type; otherwise the department pick is
        // used, or 0 with none.
        departmentID = if (selected人员 != null && selected人员?.resID != 0) {
            (selected人员?.extData as? CustomerListPms.AllUserDataBean)?.departmentID ?: 0
        } else {
            selected部门?.resID ?: 0
        }
        userID = selected人员?.resID ?: 0
        levelID = selectedLevel?.resID ?: 0
        sourceID = selectedOrigin?.resID ?: 0
        addTimeTypes = selectedRecentlyAdded?.resID ?: 0
        customerType = selectedType?.resID ?: 0
        // The type filter maps to two request fields: type 2 gives followID 1 and customerTypes 0,
        // type 1 gives followID 0 and customerTypes 2, and 0 (unlimited) gives 0 for both.
        val followID = if (customerType == 2) 1 else 0
        val customerTypes = if (customerType == 1) 2 else 0
        // The page asked for is pageIndex + 1 when loading more and pageIndex otherwise, and
        // pageIndex moves up only after a successful load more. After resetData it is 1: a refresh
        // asks page 1, the next load more asks page 2 and on success pageIndex becomes 2.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtilsV3.getCustomersData(customerTypes, -1, followID, sourceID, addTimeTypes, dayOfNotTracked, 0, progressID, levelID, userID, departmentID, "", searchKeyword, if (isLoadMore) pageIndex + 1 else pageIndex))
                .execute(object : SimpleCallBack<CustomersData.MessageBean>() {
                    // On failure the list is rebound as it stands and the refresh ends with 0 as
                    // the last argument.
                    override fun onError(e: ApiException) {
                        netError(e)
                        setDataAdapter()
                        endRefresh(false, getData00(), getRefLayout(), null, 0)
                    }

                    override fun onSuccess(bean: CustomersData.MessageBean?) {
                        // A null body returns here without rebinding or ending the refresh.
                        bean ?: return
                        getData00().addAll(bean.data)
                        if (isLoadMore) {
                            pageIndex++
                        }
                        endRefresh(getData00(), bean.recordCount, getRefLayout(), null, hideProgress)
                        setDataAdapter()
                    }
                })
    }

    private var visitorCustomer: VisitorCustomer? = null
    /**
     * Visitor clues, filtered by the keyword and the four quick-filter values.
     */
    private fun loadData10() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtilsV3.getVisitorCustomerPageList("", searchKeyword, -1, "", grade, -1, hasMobile, canChat, isTrack, if (isLoadMore) pageIndex + 1 else pageIndex))
                .execute(object : SimpleCallBack<VisitorCustomer>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                        setDataAdapter()
                        endRefresh(false, getData10(), getRefLayout(), null, 0)
                    }

                    override fun onSuccess(bean: VisitorCustomer?) {
                        // The whole reply is kept before the null check because its page-level
                        // permission flags drive the row buttons in initDataAdapter10.
                        visitorCustomer = bean
                        bean ?: return
                        getData10().addAll(bean.data)
                        if (isLoadMore) {
                            pageIndex++
                        }
                        // This loader passes a fixed 1 as the last endRefresh argument instead of
                        // hideProgress.
                        endRefresh(getData10(), bean.recordCount, getRefLayout(), null, 1)
                        setDataAdapter()
                    }
                })
    }


    /**
     * Page counters per list; pageIndexSe is one counter shared by every list while in search
     * mode.
     */
    private var pageIndexSe = 1
    private var pageIndex00 = 1
    private var pageIndex10 = 1
    private var pageIndex11 = 1
    private var pageIndex12 = 1
    private var aptCustomer: AptCustomer? = null
    /**
     * Appointment clues: only the keyword and the page vary, the other filters go as -1, and
     * aptCustomer keeps the reply for its permission flags.
     */
    private fun loadData11() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtilsV3.getApptListInternal(searchKeyword, -1, -1, -1, -1, if (isLoadMore) pageIndex + 1 else pageIndex))
                .execute(object : SimpleCallBack<AptCustomer>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                        setDataAdapter()
                        endRefresh(false, getData11(), getRefLayout(), null, 0)
                    }

                    override fun onSuccess(bean: AptCustomer?) {
                        aptCustomer = bean
                        bean ?: return
                        getData11().addAll(bean.data)
                        if (isLoadMore) {
                            pageIndex++
                        }
                        endRefresh(getData11(), bean.recordCount, getRefLayout(), null, hideProgress)
                        setDataAdapter()
                    }
                })
    }

    private var tenderCustomer: TenderCustomerListApiBean? = null
    /**
     * Tender customers come from a separate endpoint with a version header, 10 per page, and the
     * total is read from totals rather than recordCount. The search keyword is not sent;
     * actionList3Ui hides the search button on this tab.
     */
    private fun loadData12() {
        EasyHttpHz.get("/api/tenders")
                .addBaseHeader("1.0")
                .params("size", "10")
                .paramsObj("index", if (isLoadMore) pageIndex + 1 else pageIndex)
                .execute(object : SimpleCallBack<TenderCustomerListApiBean>() {
                    override fun onError(e: ApiException?) {
                        setDataAdapter()
                        endRefresh(false, getData12(), getRefLayout(), null, 0)
                        netError(e)
                        // A 403 reply also gets a permission warning after the general error
                        // handling.
                        if (e?.code == 403) showWarning("\u6ca1\u6709\u6743\u9650\u67e5\u770b")
                    }

                    override fun onSuccess(bean: TenderCustomerListApiBean?) {
                        tenderCustomer = bean
                        bean ?: return
                        getData12().addAll(bean.data)
                        if (isLoadMore) {
                            pageIndex++
                        }
                        endRefresh(getData12(), bean.totals, getRefLayout(), null, hideProgress)
                        setDataAdapter()
                    }
                })
    }

    private var needReset20Data = false
    /**
     * The message list comes through the host MainActivity in one piece, so load more is switched
     * off; with another host nothing is requested. data20 is cleared and refilled in place because
     * adapterCom is bound to that list object.
     */
    private fun loadData20(reset: Boolean) {
        getRefLayout()?.setEnableLoadMore(false)
        showProgress("")
        if (activity is MainActivity) {
            (activity as MainActivity).getMessageList(2, MainActivity.MessageCenterDataListener { success, beanList, e ->
                if (success) {
                    data20.clear()
                    data20.addAll(beanList)
                    setDataAdapter()
                    endRefresh(data20, getRefLayout(), null, 1)
                } else {
                    setDataAdapter()
                    netError(e)
                }
            }, reset)
        }
        // Cleared as soon as the request starts, so only the load that follows a refresh or
        // setDefaultPos asks for a reset.
        needReset20Data = false
    }

    /**
     * Sets page 1, drops the load-more flag and clears only the current tab's list in the current
     * mode; data20 is not cleared here because loadData20 replaces it.
     */
    private fun resetData() {
        pageIndex = 1
        isLoadMore = false
        when (check1Pos) {
            0 -> {
                getData00().clear()
            }
            1 -> {
                when (check2Pos) {
                    0 -> {
                        getData10().clear()
                    }
                    1 -> {
                        getData11().clear()
                    }
                    2 -> {
                        getData12().clear()
                    }
                }
            }
        }

    }

    /**
     * Switches the swipe list on or off, then binds the current tab's adapter; hideProgress
     * returns to 1 afterwards, so a 0 set by tenderCommit covers a single load.
     */
    private fun setDataAdapter() {
        "\u6570\u636e\u6570\u91cf00: (${getData00().size}) ,10: (${getData10().size}) 11: (${getData11().size}) 12: (${getData12().size})".logD()
        setSwipeMenu()
        when (check1Pos) {
            0 -> {
                initDataAdapter00()
            }
            1 -> {
                when (check2Pos) {
                    0 -> {
                        initDataAdapter10()
                    }
                    1 -> {
                        initDataAdapter11()
                    }
                    2 -> {
                        initDataAdapter12()
                    }
                }
            }
            2 -> {
                initDataAdapter20()
            }
        }
        hideProgress = 1
    }

    /**
     * Starts the three first requests, then builds the four quick-filter buttons unchecked, each
     * with its index as both first and second argument.
     */
    private fun initData() {
        showProgress("\u52a0\u8f7d\u521d\u59cb\u5316\u7684\u6570\u636e")
        loadCustomerIntentionStageData5()
        loadPos0ActionFilter2Data()
        loadData()

        for (i in actionArray3.indices) {
            actionList3.add(ActionButton(i, i, actionArray3[i], false))
        }
    }

    private val actionList3 = ArrayList<ActionButton>()
    /**
     * leftList holds the departments with an unlimited entry first, each carrying its staff in
     * list; rightListFor0 holds all staff with an unlimited entry first; rightList is the staff
     * shown on the right, swapped by showLeftAdapter.
     */
    private var leftList = ArrayList<ActionItem>()
    private var rightListFor0 = ArrayList<ActionButton>()
    private var rightList = mutableListOf<ActionButton>()
    /**
     * Option lists of the filter dialog rows; level and origin are filled from the server,
     * recently added and type by loadDataFilter.
     */
    var dataFilterRecentlyAdded = mutableListOf<ActionButton>()
    var dataFilterLevel = mutableListOf<ActionButton>()
    var dataFilterOrigin = mutableListOf<ActionButton>()
    var dataFilterType = mutableListOf<ActionButton>()

    /**
     * Loads levels, tracking progress, sources, departments and staff for the filters.
     * Type 4 is a department, type 5 a staff member.
     */
    private fun loadPos0ActionFilter2Data() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtilsV3.getCustomerListParm(0))
                .execute(object : SimpleCallBack<CustomerListPms>() {
                    override fun onError(e: ApiException) {
                        netError(e)
                    }

                    override fun onSuccess(t: CustomerListPms?) {
                        t ?: return
                        run {
                            // Level and progress lists are rebuilt in place with an unlimited or
                            // all entry checked first; the visible tab row is replaced only while
                            // the own-customer tab is shown.
                            dataFilterLevel.clear()
                            dataFilterLevel.add(ActionButton(1, 0, "\u4e0d\u9650", true))
                            t.customerLevelData?.forEach {
                                dataFilterLevel.add(ActionButton(1, it.levelID, it.levelName, false, it))
                            }
                            actionArray2Test0.clear()
                            actionArray2Test0.add(ActionButton(3, 0, "\u5168\u90e8", true))
                            t.trackingProgressData?.forEach {
                                actionArray2Test0.add(ActionButton(3, it.progressID, it.progressName, false, it))
                            }
                            if (check1Pos == 0) {
                                actionList2.clear()
                                actionList2.addAll(actionArray2Test0)
                            }
                        }
                        // The tab row is rebound only on the own-customer tab, since on other tabs
                        // actionList2 holds their own entries.
                        if (check1Pos == 0)
                            setActionAdapter2()
                        run {
                            dataFilterOrigin.clear()
                            dataFilterOrigin.add(ActionButton(2, 0, "\u4e0d\u9650", true))
                            t.sourceList?.forEach {
                                dataFilterOrigin.add(ActionButton(2, it.sourceID, it.sourceName, false, it))
                            }
                        }
                        run {
                            // For each staff member every department is visited: a department with
                            // an empty list first gets an unlimited staff entry, then the member
                            // is added where the department resID equals the member's
                            // departmentID. With departments 7 and 8 and one member of 8,
                            // department 7 holds [unlimited] and 8 holds [unlimited, member]; the
                            // leading resID 0 entry gets only the placeholder unless a member has
                            // departmentID 0.
                            leftList.clear()
                            leftList.add(ActionItem(4, 0, "\u4e0d\u9650", ArrayList<Any?>(), true))
                            t.allDepartmentData?.forEach {
                                leftList.add(ActionItem(4, it.departmentID, it.departmentName, ArrayList<Any?>(), false, it))
                            }
                            rightListFor0.clear()
                            rightListFor0.add(ActionButton(5, 0, "\u4e0d\u9650", true))
                            t.allUserData?.forEach {
                                val actionButton = ActionButton(5, it.userID, it.remarkName, false, it)
                                rightListFor0.add(actionButton)
                                leftList.forEachIndexed { index, _ ->
                                    if (leftList[index].list.size == 0) {
                                        leftList[index].list.add(ActionButton(5, 0, "\u4e0d\u9650", true, it))
                                    }
                                    if (leftList[index].resID == it.departmentID) {
                                        leftList[index].list.add(actionButton)
                                    }
                                }
                            }
                            // rightList is seeded only on the first load, so a department picked
                            // earlier keeps its staff list on later loads.
                            if (rightList.isEmpty()) rightList.addAll(rightListFor0)
                        }
                    }
                })
    }

    /**
     * Fetches the intention stages; a null body still reaches cdUi, which then returns at once.
     */
    private fun loadCustomerIntentionStageData5() {
        val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtils.getCustomerIntentionStageData5()) as GetRequest

        request.execute(object : SimpleCallBack<Customer50.MessageBean>() {
            override fun onSuccess(t: Customer50.MessageBean?) {
                customerData50 = t
                cdUi()
            }

            override fun onError(e: ApiException) {
                netError(e)
            }
        })
    }

    private fun cdUi() {
        customerData50 ?: return
        run {
            // intention stages the user may add customers to
            if (notEmpty(stageList)) {
                stageList.clear()
            }
            if (notEmpty(stageIDList)) {
                stageIDList.clear()
            }
            // Only the first group of intentionCustomerData is read; entries without
            // isAddCustomerInfoRight are skipped, and each id and name are added together so the
            // two lists stay index-aligned.
            if (notEmpty(customerData50?.intentionCustomerData)) {
                if (notEmpty(customerData50?.intentionCustomerData!![0]) &&
                        notEmpty(customerData50?.intentionCustomerData!![0]?.data))
                    for (i in 0 until customerData50?.intentionCustomerData!![0]!!.data.size) {
                        val intentionCustomer = customerData50?.intentionCustomerData!![0]?.data?.get(i) ?: continue
                        if (!intentionCustomer.isAddCustomerInfoRight) continue
                        stageIDList.add(intentionCustomer.intentionStageID)
                        stageList.add(intentionCustomer.intentionStageName)
                    }
            }
        }
        // Finishes an add-customer tap that came before the stages were loaded.
        if (needGoAddCustomer && notEmpty(stageList) && notEmpty(stageIDList)) {
            addCustomerFun()
        }
    }


    /**
     * Routes page reads and writes to the counter of the current list; the message tab always
     * reads 1 and ignores writes, and so does any unknown position.
     */
    private var pageIndex: Int
        get() {
            return if (searchMode) {
                pageIndexSe
            } else {
                when (check1Pos) {
                    0 -> {
                        pageIndex00
                    }
                    1 -> {
                        when (check2Pos) {
                            0 -> pageIndex10
                            1 -> pageIndex11
                            2 -> pageIndex12
                            else -> 1
                        }
                    }
                    2 -> {
                        1
                    }
                    else -> 1
                }
            }
        }
        set(value) {
            if (searchMode) {
                pageIndexSe = value
            } else {
                when (check1Pos) {
                    0 -> {
                        pageIndex00 = value
                    }
                    1 -> {
                        when (check2Pos) {
                            0 -> pageIndex10 = value
                            1 -> pageIndex11 = value
                            2 -> pageIndex12 = value
                        }
                    }
                    2 -> {
                    }
                }
            }

        }

    /**
     * Returns the search or the normal refresh layout by searchMode; when a lookup through
     * requireView misses either one, rootView is searched instead.
     */
    private fun getRefLayout(): SmartRefreshLayout? {
        return if (isEmpty(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch))
                || isEmpty(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))) {
            rootView.findViewById<SmartRefreshLayout>(if (searchMode) R.id.refreshLayoutSearch else R.id.refreshLayout)
        } else requireView().findViewById<SmartRefreshLayout>(if (searchMode) R.id.refreshLayoutSearch else R.id.refreshLayout)
    }

    /**
     * Same choice as getRefLayout for the list views; the rootView branch asserts the result is
     * not null.
     */
    private fun getListRecyclerView(): RecyclerView {
        return if (isEmpty(requireView().findViewById<RecyclerView>(R.id.listSearch))
                || isEmpty(requireView().findViewById<RecyclerView>(R.id.list))) {
            (if (searchMode) {
                rootView.findViewById<RecyclerView>(R.id.listSearch)
            } else {
                rootView.findViewById<RecyclerView>(R.id.list)
            })!!
        } else {
            if (searchMode) {
                requireView().findViewById<RecyclerView>(R.id.listSearch)
            } else {
                requireView().findViewById<RecyclerView>(R.id.list)
            }
        }
    }

    /**
     * The empty-state layout follows the mode, and each adapter keeps the one it got when it was
     * built.
     */
    private fun getEmptyViewRes():
            Int {
        return if (searchMode) {
            R.layout.empty_view_search_no_customer
        } else {
            R.layout.empty_view_no_customer
        }
    }

    /**
     * Each customer and clue list has a normal and a search copy; data20 has none because the
     * message tab searches in another screen.
     */
    private var data20 = mutableListOf<MessageCenterBean>()
    private var data00 = mutableListOf<CustomersData.MessageBean.DataBean>()
    private var data10 = mutableListOf<VisitorCustomer.DataBean>()
    private var data11 = mutableListOf<AptCustomer.DataBean>()
    private var data12 = mutableListOf<TenderCustomerListApiBean.DataBean>()
    private var dataSearch00 = mutableListOf<CustomersData.MessageBean.DataBean>()
    private var dataSearch10 = mutableListOf<VisitorCustomer.DataBean>()
    private var dataSearch11 = mutableListOf<AptCustomer.DataBean>()
    private var dataSearch12 = mutableListOf<TenderCustomerListApiBean.DataBean>()
    /**
     * These getters and setters choose the search or the normal copy by searchMode at the moment
     * of the call.
     */
    private fun getData00(): MutableList<CustomersData.MessageBean.DataBean> {
        return if (searchMode) dataSearch00 else data00
    }

    private fun getData10(): MutableList<VisitorCustomer.DataBean> {
        return if (searchMode) dataSearch10 else data10
    }

    private fun getData11(): MutableList<AptCustomer.DataBean> {
        return if (searchMode) dataSearch11 else data11
    }

    private fun getData12(): MutableList<TenderCustomerListApiBean.DataBean> {
        return if (searchMode) dataSearch12 else data12
    }

    private fun setData00(data: MutableList<CustomersData.MessageBean.DataBean>) {
        if (searchMode) dataSearch00 = data else
            this.data00 = data
    }

    private fun setData10(data: MutableList<VisitorCustomer.DataBean>) {
        if (searchMode) dataSearch10 = data else
            this.data10 = data
    }

    private fun setData11(data: MutableList<AptCustomer.DataBean>) {
        if (searchMode) dataSearch11 = data else
            this.data11 = data
    }

    private fun setData12(data: MutableList<TenderCustomerListApiBean.DataBean>) {
        if (searchMode) dataSearch12 = data else
            this.data12 = data
    }

    private var adapterDataList00: BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder>? = null
    private var adapterDataList10: BaseQuickAdapter<VisitorCustomer.DataBean, BaseViewHolder>? = null
    private var adapterDataList11: BaseQuickAdapter<AptCustomer.DataBean, BaseViewHolder>? = null
    private var adapterDataList12: BaseQuickAdapter<TenderCustomerListApiBean.DataBean, BaseViewHolder>? = null
    private var adapterSearch00: BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder>? = null
    private var adapterSearch10: BaseQuickAdapter<VisitorCustomer.DataBean, BaseViewHolder>? = null
    private var adapterSearch11: BaseQuickAdapter<AptCustomer.DataBean, BaseViewHolder>? = null
    private var adapterSearch12: BaseQuickAdapter<TenderCustomerListApiBean.DataBean, BaseViewHolder>? = null
    private fun getAdapter00(): BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder>? {
        return if (searchMode) adapterSearch00 else adapterDataList00
    }

    private fun getAdapter10(): BaseQuickAdapter<VisitorCustomer.DataBean, BaseViewHolder>? {
        return if (searchMode) adapterSearch10 else adapterDataList10
    }

    private fun getAdapter11(): BaseQuickAdapter<AptCustomer.DataBean, BaseViewHolder>? {
        return if (searchMode) adapterSearch11 else adapterDataList11
    }

    private fun getAdapter12(): BaseQuickAdapter<TenderCustomerListApiBean.DataBean, BaseViewHolder>? {
        return if (searchMode) adapterSearch12 else adapterDataList12
    }

    private fun setAdapter00(adapter: BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder>) {
        if (searchMode) adapterSearch00 = adapter else
            adapterDataList00 = adapter
    }

    private fun setAdapter10(adapter: BaseQuickAdapter<VisitorCustomer.DataBean, BaseViewHolder>) {
        if (searchMode) adapterSearch10 = adapter else
            adapterDataList10 = adapter
    }

    private fun setAdapter11(adapter: BaseQuickAdapter<AptCustomer.DataBean, BaseViewHolder>) {
        if (searchMode) adapterSearch11 = adapter else
            adapterDataList11 = adapter
    }

    private fun setAdapter12(adapter: BaseQuickAdapter<TenderCustomerListApiBean.DataBean, BaseViewHolder>) {
        if (searchMode) adapterSearch12 = adapter else
            adapterDataList12 = adapter
    }

    /**
     * The first call builds the adapter over the list object current at that moment and wires its
     * clicks; later calls refresh it with replaceData when the recycler already shows it, or only
     * attach it, as after a tab or mode switch.
     */
    private fun initDataAdapter00() {
        if (getAdapter00() == null) {
            setAdapter00(object : BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder>(R.layout.item_customer6_my_ctm, getData00()) {
                override fun convert(helper: BaseViewHolder, item: CustomersData.MessageBean.DataBean?) {
                    item ?: return

                    // itemYqyTag is always hidden; the untracked-days tag shows only for customers
                    // without contract status and with lastTrackDay above 0, and the call button
                    // only with the show-mobile right.
                    helper.setText(R.id.itemName, item.remarkName)
                            .setText(R.id.itemDesc, "${item.communityName}\u3000\u3000" +
                                    "\u8d1f\u8d23\u4eba:${item.progressUser}")
                            .setText(R.id.itemYqyTag, "\u5df2\u7b7e\u7ea6")
                            .setGone(R.id.itemYqyTag, false)
                            .setText(R.id.itemTagWgzCount, "${item.lastTrackDay}\u5929\u672a\u8ddf\u8e2a")
                            .setGone(R.id.itemTagWgzCount, !item.isContractStatus && item.lastTrackDay > 0)
                            .setGone(R.id.itemCall, item.isHasShowMobileRight)
                            .addOnClickListener(R.id.itemCall)
                }
            })
            getListRecyclerView().layoutManager = LinearLayoutManager(context)

            getAdapter00()!!.setEmptyView(getEmptyViewRes(), getListRecyclerView() as ViewGroup)
            getListRecyclerView().adapter = getAdapter00()
            // Rows are read through getData00() at click time, so the position indexes the list of
            // the current mode.
            getAdapter00()!!.setOnItemChildClickListener { adapter, view, position ->
                when (view?.id) {
                    R.id.itemCall -> {
                        (activity as BaseActivity).callPhone(getData00()[position].mobile)
                    }
                    else -> {
                    }
                }
            }
            // clickPos is stored for onActivityResult, but the detail screen is started without a
            // request code, so no result comes back from it.
            getAdapter00()!!.setOnItemClickListener { adapter, view, position ->
                clickPos = position
                val intent = Intent(context, CustomerDetailActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("CustomerId", getData00()[position].projectID)
                intent.putExtra("intentionStageID", getData00()[position].intentionStageID)
                startActivity(intent)
            }
        } else {
            if (notEmpty(getListRecyclerView().adapter) && getListRecyclerView().adapter == getAdapter00()) {
                getAdapter00()?.replaceData(getData00())
            } else {
                getListRecyclerView().adapter = getAdapter00()
            }
        }
    }

    /**
     * Visitor clues
     */
    private fun initDataAdapter10() {
        if (getAdapter10() == null) {
            setAdapter10(object : BaseQuickAdapter<VisitorCustomer.DataBean, BaseViewHolder>(R.layout.item_customer6_clue_fw, getData10()) {
                override fun convert(helper: BaseViewHolder, item: VisitorCustomer.DataBean?) {
                    item ?: return

                    // Record and add rights come from the page reply kept in visitorCustomer and
                    // the mobile right from the row; a missing reply counts as no right.
                    val isSelectCustomerRecord = if (visitorCustomer != null && visitorCustomer?.isSelectCustomerRecord == true) 1 else 0
                    val isShowCustomerMobile = item.isIsShowCustomerMobile
                    val isSelectAddCustomer = if (visitorCustomer != null && visitorCustomer?.isSelectAddCustomer == true) 1 else 0
                    val mText5: String = if (!item.isIsContact) "\u672a\u8054\u7cfb" else "\u5df2\u8054\u7cfb"
                    val mTextColor5: Int = Color.parseColor(if (!item.isIsContact) "#FF1C1C" else "#666666")

                    // Grade 1 rows show the itemImp mark. The add button shows until the visitor
                    // is a customer, when itemTcOk replaces it, and it is gray without the add
                    // right and green with it.
                    helper.setText(R.id.itemName, item.nickName)
                            .setText(R.id.itemCommunication, mText5)
                            .setText(R.id.itemPvCount, item.visitCount.toString())
                            .setText(R.id.itemSource, item.deviceTypeName)
                            .setText(R.id.itemTime, item.addTime)
                            .setGone(R.id.itemImp, item.grade == 1)
                            .setTextColor(R.id.itemCommunication, mTextColor5)
                            .setGone(R.id.itemCommunicationNow, false)
                            .setGone(R.id.itemCall, notEmpty(item.mobile))
                            .setGone(R.id.itemTcOk, item.isIsCustomer)
                            .setGone(R.id.itemTc, !item.isIsCustomer)
                            .setBackgroundRes(R.id.itemTc, if (isSelectAddCustomer == 0) R.drawable.shape_all_gray_ed_5 else R.drawable.selector_green_greendark)
                            .setTextColor(R.id.itemTc, ContextCompat.getColor(context, if (isSelectAddCustomer == 0) R.color.color999 else R.color.white))
                            .addOnClickListener(R.id.tmp_00)
                            .addOnClickListener(R.id.itemBehaviorTrack)
                            .addOnClickListener(R.id.itemCommunicationNow)
                            .addOnClickListener(R.id.itemCall)
                            .addOnClickListener(R.id.itemTc)
                    val mHeadImg = helper.getView<ImageView>(R.id.itemHeadImg)
                    // Loads the avatar with a default head image as placeholder.
                    mHeadImg.imageUrl(activity as FragmentActivity, item.logo, GlideUtils.defOpts(R.drawable.default_head))

                    helper.getView<TextView>(R.id.itemBehaviorTrack).setDrawableTop(if (isSelectCustomerRecord == 0) R.drawable.ic_behavior_bbb else R.drawable.ic_behavior)
                            ?.setTextColor(ContextCompat.getColor(context, if (isSelectCustomerRecord == 0) R.color.colorB else R.color.color666))
                    helper.getView<TextView>(R.id.itemCall).setDrawableTop(if (!isShowCustomerMobile) R.drawable.ic_phone_bbb else R.drawable.ic_phone)
                            ?.setTextColor(ContextCompat.getColor(context, if (!isShowCustomerMobile) R.color.colorB else R.color.color666))
                }
            })
            getListRecyclerView().layoutManager = LinearLayoutManager(context)

            getAdapter10()!!.setEmptyView(getEmptyViewRes(), getListRecyclerView() as ViewGroup)
            // Clicks repeat the right checks made in convert; a denied action calls noPermission
            // instead of opening anything.
            getAdapter10()!!.setOnItemChildClickListener { adapter, view, position ->
                clickPos = position
                val dataBean = getData10()[position]

                val isSelectCustomerRecord = if (visitorCustomer != null && visitorCustomer?.isSelectCustomerRecord == true) 1 else 0
                val isShowCustomerMobile = dataBean.isIsShowCustomerMobile
                val isSelectAddCustomer = if (visitorCustomer != null && visitorCustomer?.isSelectAddCustomer == true) 1 else 0

                when (view?.id) {
                    R.id.tmp_00, R.id.itemBehaviorTrack -> {
                        if (isSelectCustomerRecord != 0) {
                            val intent = Intent(context, BehaviorTrajectoryActivity::class.java)
                            intent.putExtra("visitorCustomerID", dataBean.visitorCustomerID)
                            intent.putExtra("flagWhichActivity", 1)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        } else {
                            noPermission()
                        }
                    }
                    R.id.itemCommunicationNow -> {
                        showWarning("\u65e0\u6c9f\u901a\u7ec4")
                    }
                    R.id.itemCall -> {
                        if (isShowCustomerMobile)
                            (activity as BaseActivity).callPhone(dataBean.mobile)
                        else
                            noPermission()
                    }
                    R.id.itemTc -> {
                        if (isSelectAddCustomer != 0) {
                            // A visitor is added with type 4 and its visitorCustomerID; the
                            // appointment list uses type 2 and relationID.
                            addPosCustomer(dataBean.visitorCustomerID, 4, dataBean.nickName, dataBean.mobile)
                        } else {
                            noPermission()
                        }
                    }
                    else -> {
                    }
                }
            }
            getListRecyclerView().adapter = getAdapter10()
        } else {
            if (notEmpty(getListRecyclerView().adapter) && getListRecyclerView().adapter == getAdapter10()) {
                getAdapter10()!!.replaceData(getData10())
            } else {
                getListRecyclerView().adapter = getAdapter10()
            }
        }
    }

    /**
     * Appointment clues
     */
    private fun initDataAdapter11() {
        if (getAdapter11() == null) {
            setAdapter11(object : BaseQuickAdapter<AptCustomer.DataBean, BaseViewHolder>(R.layout.item_customer6_clue_yy, getData11()) {
                override fun convert(helper: BaseViewHolder, bean: AptCustomer.DataBean?) {

                    bean ?: return

                    val isSelectCustomerRecord = if (aptCustomer?.isSelectCustomerRecord == true) 1 else 0
                    val isSelectShowMobile = if (aptCustomer?.isSelectShowMobile == true) 1 else 0
                    val isSelectAddCustomerInfo = if (aptCustomer?.isSelectAddCustomerInfo == true) 1 else 0
                    val mText5: String = if (!bean.isIsContact) "\u672a\u8054\u7cfb" else "\u5df2\u8054\u7cfb"
                    val mTextColor5: Int = Color.parseColor(if (!bean.isIsContact) "#FF1C1C" else "#666666")
                    // For appointment type 2 the designer is shown with the type name as label;
                    // other types show the type name after a fixed label.
                    val mText14: String = if (bean.apptType == 2) "${bean.apptTypeName}: " else "\u9884\u7ea6\u7c7b\u578b: "
                    helper.setText(R.id.itemName, bean.remarkName)
                            .setText(R.id.itemCommunication, mText5)
                            .setText(R.id.itemPvCount, if (bean.apptType == 2) bean.apptDesigner else bean.apptTypeName)
                            .setText(R.id.itemSource, bean.sourcePage)
                            .setText(R.id.itemAppointmentType, mText14)
                            .setText(R.id.itemTime, bean.addTime)
                            .setGone(R.id.itemImp, bean.gradeInt == 1)
                            .setTextColor(R.id.itemCommunication, mTextColor5)
                            .setGone(R.id.itemCommunicationNow, false)
                            .setGone(R.id.itemCall, notEmpty(bean.mobile))
                            .setGone(R.id.itemTcOk, bean.isIsCustomer)
                            .setGone(R.id.itemTc, !bean.isIsCustomer)
                            .setBackgroundRes(R.id.itemTc, if (isSelectAddCustomerInfo == 0) R.drawable.shape_all_gray_ed_5 else R.drawable.selector_green_greendark)
                            .setTextColor(R.id.itemTc, ContextCompat.getColor(context, if (isSelectAddCustomerInfo == 0) R.color.color999 else R.color.white))
                            .addOnClickListener(R.id.tmp_00)
                            .addOnClickListener(R.id.itemBehaviorTrack)
                            .addOnClickListener(R.id.itemCommunicationNow)
                            .addOnClickListener(R.id.itemCall)
                            .addOnClickListener(R.id.itemTc)

                    helper.getView<TextView>(R.id.itemBehaviorTrack).setDrawableTop(if (isSelectCustomerRecord == 0) R.drawable.ic_behavior_bbb else R.drawable.ic_behavior)
                            ?.setTextColor(ContextCompat.getColor(context, if (isSelectCustomerRecord == 0) R.color.colorB else R.color.color666))
                    helper.getView<TextView>(R.id.itemCall).setDrawableTop(if (isSelectShowMobile == 0) R.drawable.ic_phone_bbb else R.drawable.ic_phone)
                            ?.setTextColor(ContextCompat.getColor(context, if (isSelectShowMobile == 0) R.color.colorB else R.color.color666))
                }
            })
            getListRecyclerView().layoutManager = LinearLayoutManager(context)

            getAdapter11()!!.setEmptyView(getEmptyViewRes(), getListRecyclerView() as ViewGroup)
            getAdapter11()!!.setOnItemChildClickListener { adapter, view, position ->
                clickPos = position
                val bean = getData11()[position]
                val isSelectCustomerRecord = if (aptCustomer?.isSelectCustomerRecord == true) 1 else 0
                // Only appointments that carry a visitorCustomerID can open a chat, through
                // loadVisGroupId.
                val haveVisitor = notEmpty(bean.visitorCustomerID)
                val isSelectShowMobile = if (aptCustomer?.isSelectShowMobile == true) 1 else 0
                val isSelectAddCustomerInfo = if (aptCustomer?.isSelectAddCustomerInfo == true) 1 else 0

                when (view?.id) {
                    R.id.tmp_00, R.id.itemBehaviorTrack -> {
                        if (isSelectCustomerRecord != 0) {
                            val intent = Intent(context, BehaviorTrajectoryActivity::class.java)
                            intent.putExtra("apptId", bean.apptID)
                            intent.putExtra("flagWhichActivity", 2)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        } else {
                            noPermission()
                        }
                    }
                    R.id.itemCommunicationNow -> {
                        if (haveVisitor)
                            loadVisGroupId(bean.visitorCustomerID, bean.remarkName)
                        else
                            showWarning("\u65e0\u6c9f\u901a\u7ec4")
                    }
                    R.id.itemCall -> {
                        if (isSelectShowMobile != 0)
                            (activity as BaseActivity).callPhone(bean.mobile)
                        else
                            noPermission()
                    }
                    R.id.itemTc -> {
                        if (isSelectAddCustomerInfo != 0) {
                            addPosCustomer(bean.relationID, 2, bean.remarkName, bean.mobile)
                        } else {
                            noPermission()
                        }
                    }
                    else -> {
                    }
                }
            }
            getListRecyclerView().adapter = getAdapter11()
        } else {
            if (notEmpty(getListRecyclerView().adapter) && getListRecyclerView().adapter == getAdapter11()) {
                getAdapter11()!!.replaceData(getData11())
            } else {
                getListRecyclerView().adapter = getAdapter11()
            }
        }
    }

    /**
     * Opens the visitor chat group, joining it first if its id is not cached yet.
     */
    private fun loadVisGroupId(visitorCustomerID: String?, commTitle: String) {
        if (vcSp == null) {
            vcSp = activity.getSharedPreferences("visitorCustomerIDs", Context.MODE_PRIVATE)
        }
        // The key joins the account id, a fixed false and the visitor id, so each account keeps
        // its own mapping.
        val key = "${AppDataConfig.ACCOUNT.userID}-false-$visitorCustomerID"
        val vistorID = vcSp?.getString(key, "")
        if (notEmpty(vistorID)) {
            noHxChat(vistorID, commTitle)
        } else {
            val request = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                    .paramsObj("action", "joinVisitorGroup")
                    .paramsObj("visitorCustomerID", visitorCustomerID)
            needCancel(request.execute(object : SimpleCallBack<JoinVisitorGroup>() {
                override fun onError(e: ApiException) {
                    netError(e)
                }

                // On a cache miss the chat opens with the group id returned by joinVisitorGroup,
                // and the id is then stored with commit for later taps.
                override fun onSuccess(bean: JoinVisitorGroup?) {
                    bean ?: return
                    val vistorId = bean.groupID.toString()
                    noHxChat(vistorId, commTitle)

                    vcSp?.edit()?.putString(key, vistorId)?.commit()
                }
            }))
        }
    }

    /**
     * Does nothing for a null or empty group id; otherwise opens the visitor chat with request
     * code 2, which onActivityResult does not handle.
     */
    private fun noHxChat(noHxGroupId: String?, title: String) {
        if (isEmpty(noHxGroupId)) {
            return
        }

        val intent = Intent(activity, ChatAllActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("canSendMessage", true)
        intent.putExtra("id", noHxGroupId.toString())
        intent.putExtra("isVisitor", true)
        intent.putExtra("commTitle", title)
        intent.putExtra("needHideButton", true)
        startActivityForResult(intent, 2)
    }

    /**
     * Tender customers
     */
    private fun initDataAdapter12() {
        // The tender permission is looked up by a fixed key; without it, or when it is not
        // enabled, opening row details is refused.
        val permissionTender: HzPermissionApiBean? = AppDataConfig.findPermission("50103405")
        val tenderDetail = permissionTender?.isEnable ?: false
        if (getAdapter12() == null) {
            setAdapter12(FragmentCustomer6InitDataAdapter12(this, tenderDetail, permissionTender, R.layout.item_customer6_clue_zb, getData12()))
            getListRecyclerView().layoutManager = LinearLayoutManager(context)
            getAdapter12()!!.setEmptyView(getEmptyViewRes(), getListRecyclerView() as ViewGroup)
            getAdapter12()!!.setOnItemChildClickListener { adapter, view, position ->
                clickPos = position
                val bean = getData12()[position]
                when (view?.id) {
                    R.id.itemMobile -> {
                        (activity as BaseActivity).callPhone(bean.mobile)
                    }
                    R.id.itemCommit -> {
                        // The size check keeps an earlier pick when position is out of range, and
                        // the dialog still opens with that pick.
                        if (getData12().size > position) {
                            selectedTenderCustomer = getData12()[position]
                        }
                        tenderCommitDialog()
                    }
                    R.id.itemDetailLayout -> {
                        if (tenderDetail) {
                            val intent = Intent(activity, TenderDetailActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("id", bean.id)
                            startActivity(intent)
                        } else {
                            noPermission()
                        }
                    }
                    else -> {
                    }
                }
            }
            getListRecyclerView().adapter = getAdapter12()
        } else {
            if (notEmpty(getListRecyclerView().adapter) && getListRecyclerView().adapter == getAdapter12()) {
                getAdapter12()!!.replaceData(getData12())
            } else {
                getListRecyclerView().adapter = getAdapter12()
            }
        }
    }

    private var clickPos = -1
    private var adapterCom: BaseQuickAdapter<MessageCenterBean, BaseViewHolder>? = null
    /**
     * Communication messages
     */
    private fun initDataAdapter20() {
        // Built once over data20 itself and attached to the swipe list; later calls only run
        // replaceData.
        if (adapterCom == null) {
            adapterCom = object : BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_msg_com, data20) {
                override fun convert(helper: BaseViewHolder, item: MessageCenterBean?) {
                    item ?: return
                    helper.setText(R.id.msg_typeName, item.sourceTitle)
                            .setText(R.id.msg_messageTxt, item.message)
                            .setVisible(R.id.itemTypeTag, true)
                            .setText(R.id.itemTypeTag, item.typeTag)
                            .setBackgroundColor(R.id.itemTypeTag, item.color)

                    // The badge is kept in the target view's tag so a recycled row reuses it
                    // instead of binding a second badge.
                    val qBadge: View = helper.getView(R.id.itemUnReadMsgNum)
                    val badge: Badge = if (qBadge.tag != null) {
                        qBadge.tag as QBadgeView
                    } else {
                        QBadgeView(context).bindTarget(qBadge)
                    }
                    qBadge.tag = badge
                    badge.setBadgeNumber(item.num)
                    val addTime = item.addTime
                    // Times longer than 10 characters keep only the text before the first space,
                    // so a date-and-time value shows just its date part; shorter values show as
                    // they are and null shows as the text null.
                    helper.setText(R.id.msg_time, if (notEmpty(addTime) && addTime!!.length > 10) addTime.split(" ")[0] else addTime.toString())
                    helper.getView<ImageView>(R.id.msg_typeImg).imageUrl(activity as FragmentActivity, item.coverPath, GlideUtils.defOptsCrt())
                }

            }
            adapterCom?.setEmptyView(layoutInflater.inflate(R.layout.empty_view_no_notice_message, null))
            // Tapping a message opens its group chat as owner with request code 2.
            adapterCom?.setOnItemClickListener { adapter, view, position ->
                val bean = data20[position]
                val intent = Intent(activity, ChatAllActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("canSendMessage", true)
                intent.putExtra("id", "${bean.id}")
                intent.putExtra("isOwner", true)
                intent.putExtra("hxGroupId", bean.hxChatGroupID)
                intent.putExtra("commTitle", bean.typeName)
                startActivityForResult(intent, 2)
            }

            val listSw = requireView().findViewById<SwipeRecyclerView>(R.id.listSw)
            listSw?.let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapterCom
            }
        } else {
            adapterCom?.replaceData(data20)
        }
        // An empty message list also gets its swipe menu switched off.
        if (isEmpty(data20)) {
            val listSw = requireView().findViewById<SwipeRecyclerView>(R.id.listSw)
            listSw?.setSwipeItemMenuEnabled(false)
        }
    }

    /**
     * Swipe-to-delete is only available on the message list.
     */
    private fun setSwipeMenu() {
        // The swipe list and the normal refresh layout swap visibility, so exactly one of them
        // shows for a given tab.
        if (requireView().findViewById<SwipeRecyclerView>(R.id.listSw) != null)
            requireView().findViewById<SwipeRecyclerView>(R.id.listSw)!!.setSwipeItemMenuEnabled(check1Pos == 2)
        if (requireView().findViewById<SwipeRecyclerView>(R.id.listSw) != null)
            requireView().findViewById<SwipeRecyclerView>(R.id.listSw)!!.visibility = if (check1Pos == 2) View.VISIBLE else View.GONE
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.visibility = if (check1Pos == 2) View.GONE else View.VISIBLE
        // Creator and click listener are set only while listSw has no adapter, so they are
        // installed once, before initDataAdapter20 attaches adapterCom.
        if (requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.adapter != null) {
            return
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.setSwipeMenuCreator(swipeMenuCreator)
        requireView().findViewById<SwipeRecyclerView>(R.id.listSw)?.setOnItemMenuClickListener(mMenuItemClickListener)
    }

    /**
     * Second-level tabs
     */
    private fun setActionAdapter2() {
        // The message tab has no second-level row, so nothing is built or refreshed for it.
        if (check1Pos == 2) {
            return
        }
        if (actionAdapter2 == null) {
            actionAdapter2 = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_my_customer_horizontal, actionList2) {
                override fun convert(holder: BaseViewHolder, item: ActionButton?) {
                    val line = holder.getView<TextView>(R.id.itemMyCustomerHorizontal_line)
                    val itemMyCustomerHorizontal_text = holder.getView<TextView>(R.id.itemMyCustomerHorizontal_text)
                    itemMyCustomerHorizontal_text?.text = item?.text
                    // The underline and green text mark the row whose position equals check2Pos.
                    line?.visibility = if (check2Pos == holder.layoutPosition) View.VISIBLE else View.GONE
                    itemMyCustomerHorizontal_text?.setTextColor(ContextCompat.getColor(context, if (check2Pos == holder.layoutPosition) R.color.colorGreen else R.color.color333))
                }
            }
            requireView().findViewById<RecyclerView>(R.id.topList).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.topList).adapter = actionAdapter2

            // Tapping the tab already selected does nothing.
            actionAdapter2?.setOnItemClickListener { _, _, position ->
                if (check2Pos == position) return@setOnItemClickListener
                check2Pos = position
                check3Pos = 0
                // On the own-customer tab the tab's resID is the progress filter; on the clue tabs
                // it equals the index.
                progressID = actionList2[position].resID
                // A clue tab with cached rows is only rebound; an empty clue tab or any
                // own-customer tab reloads, and the own-customer list is cleared first because its
                // progress filter changed.
                if (dataSize() > 0 && check1Pos != 0) {
                    setDataAdapter()
                } else {
                    if (check1Pos == 0) {
                        resetData()
                    }
                    showProgress("")
                    loadData()
                }
                // Scrolls back to the start for the first four tabs and to position 4 for later
                // ones.
                requireView().findViewById<RecyclerView>(R.id.topList)?.smoothScrollToPosition(if (check2Pos < 4) 0 else 4)
                actionList3Ui()
                for (i in 0 until actionList2.size) {
                    actionList2[i].isCheck = i == position
                }
                actionAdapter2?.replaceData(actionList2)
            }
        } else {
            actionAdapter2!!.replaceData(actionList2)
        }
    }

    /**
     * Quick filters of the visitor clue list
     */
    private fun setActionAdapter3() {
        if (actionAdapter3 == null) {
            actionAdapter3 = object : BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_customer6_clue_filter, actionList3) {
                override fun convert(holder: BaseViewHolder, item: ActionButton?) {
                    val textView = holder.getView<TextView>(R.id.itemCustomer6ScreenRightText)
                    textView?.text = item?.text
                    textView?.setTextColor(ContextCompat.getColor(context, R.color.color333))
                    textView?.setBackgroundResource(R.drawable.shape_all_gray_f2_4)
                    if (item!!.isCheck) {
                        textView?.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        textView?.setBackgroundResource(R.drawable.shape_customer6_screen_check)
                    }
                }
            }

            requireView().findViewById<RecyclerView>(R.id.filterList).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.filterList).adapter = actionAdapter3

            // Each tap toggles one quick filter and reloads from page 1: checked sends 1,
            // unchecked -1. Tapping index 2 once sets grade to 1, and tapping it again sets it
            // back to -1.
            actionAdapter3?.setOnItemClickListener { _, _, position ->
                actionList3[position].isCheck = !actionList3[position].isCheck
                when (position) {
                    0 -> hasMobile = if (!actionList3[position].isCheck) -1 else 1
                    1 -> canChat = if (!actionList3[position].isCheck) -1 else 1
                    2 -> grade = if (!actionList3[position].isCheck) -1 else 1
                    3 -> isTrack = if (!actionList3[position].isCheck) -1 else 1
                }
                actionAdapter3?.replaceData(actionList3)
                showProgress("")
                resetData()
                loadData()
            }
        } else {
            actionAdapter3!!.replaceData(actionList3)
        }
    }

    /**
     * User taps, with uiCheck false, pick the tab, return to its first second-level tab and
     * reload; calls from checkUiStatus only redraw. Load more is on for the list tabs and off for
     * messages.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        setTextType(checkedId)
        requireView().findViewById<View>(R.id.line0)?.visibility = View.VISIBLE

        if (!uiCheck) check2Pos = 0
        when (checkedId) {
            R.id.customerClue -> {
                if (!uiCheck) showProgress("")
                if (!uiCheck) check1Pos = 1
                getRefLayout()?.setEnableLoadMore(true)
            }
            R.id.myCustomer -> {
                if (!uiCheck) showProgress("")
                if (!uiCheck) {
                    check1Pos = 0
                }
                if (!uiCheck) {
                    progressID = 0
                }
                getRefLayout()?.setEnableLoadMore(true)
            }
            R.id.customerCommunicate -> {
                if (!uiCheck) check1Pos = 2
                getRefLayout()?.setEnableLoadMore(false)
                requireView().findViewById<View>(R.id.line0)?.visibility = View.GONE
            }
        }
        // The reload starts before the second-level row and adapters are rebuilt; the load
        // callbacks bind again when rows arrive.
        if (!uiCheck) resetData()
        if (!uiCheck) loadData()
        changeFilter2Data()
        setActionAdapter2()
        setDataAdapter()
        actionList3Ui()
        actionList2Ui()
    }

    /**
     * Filter bar and add button only on "my customers"; second-level tabs hidden on messages.
     */
    private fun actionList2Ui() {
        val have20Data = check1Pos != 0
        requireView().findViewById<RelativeLayout>(R.id.filterLayout)?.visibility = if (!have20Data) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.filterBg)?.visibility = if (!have20Data) View.VISIBLE else View.GONE
        requireView().findViewById<DragFloatLayout>(R.id.addCustomer)?.visibility = if (!have20Data) View.VISIBLE else View.GONE

        val have2Data = check1Pos != 2
        requireView().findViewById<RelativeLayout>(R.id.filter2Layout)?.visibility = if (!have2Data) View.GONE else View.VISIBLE
    }

    /**
     * Quick filters only for visitor clues; no search for tender customers.
     */
    private fun actionList3Ui() {
        val have0Data = check1Pos == 1 && check2Pos == 0
        requireView().findViewById<RecyclerView>(R.id.filterList)?.visibility = if (!have0Data) View.GONE else View.VISIBLE
        val have11Data = check1Pos != 1 || check2Pos != 2
        requireView().findViewById<ImageButton>(R.id.customerPageSearch)?.visibility = if (have11Data) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The own-customer tab reuses the server progress tabs, the clue tab gets three fresh buttons
     * with the first checked, and the message tab leaves the row empty.
     */
    private fun changeFilter2Data() {
        actionList2.clear()
        when (check1Pos) {
            0 -> {
                actionList2.addAll(actionArray2Test0)
            }
            1 -> {
                for (i in actionArray2Test1.indices) {
                    actionList2.add(ActionButton(i, i, actionArray2Test1[i], i == 0))
                }
            }
            2 -> {
            }
        }
    }

    /**
     * Department list of the staff selection dialog
     */
    fun showLeftAdapter() {
        // Builds the department list adapter once and refreshes it on later shows.
        if (leftAdapter == null) {
            leftAdapter = object : CommonAdapter<ActionItem>(context, R.layout.item_customer6_screen_left, leftList) {
                override fun convert(holder: ViewHolder?, t: ActionItem?, position: Int) {
                    t ?: return
                    val textView = holder?.getView<TextView>(R.id.itemCustomer6ScreenLeftText)
                    textView?.text = t.text
                    textView?.setTextColor(ContextCompat.getColor(context, R.color.color333))
                    textView?.textSize = 14f
                    textView?.paint?.isFakeBoldText = false
                    textView?.setBackgroundResource(R.drawable.shape_all_gray_f2)
                    if (t.isCheck) {
                        textView?.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        textView?.textSize = 15f
                        textView?.paint?.isFakeBoldText = true
                        textView?.setBackgroundResource(R.drawable.shape_all_white)
                    }
                }
            }
            screenLeftRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            screenLeftRecycler?.adapter = leftAdapter
        } else {
            leftAdapter?.ReplaceAll(leftList)
        }

        // The click listener is set on every call and replaces the previous one.
        leftAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                for (i in 0 until leftList.size) {
                    // Picking a department checks only that row and swaps rightList: all staff for
                    // the unlimited entry with resID 0, otherwise the ActionButton entries stored
                    // under that department, its own unlimited entry included.
                    leftList[i].isCheck = i == position
                }
                leftAdapter?.ReplaceAll(leftList)
                selected部门 = leftList[position]
                val listOfLeft = leftList[position].list
                rightList.clear()
                if (selected部门?.resID == 0) {
                    rightList.addAll(rightListFor0)
                } else {
                    for (object0 in listOfLeft) {
                        if (object0 is ActionButton)
                            rightList.add(object0)
                    }
                }
                showRightAdapter()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Staff list of the staff selection dialog
     */
    fun showRightAdapter() {
        if (rightAdapter == null) {
            rightAdapter = object : CommonAdapter<ActionButton>(context, R.layout.item_customer6_screen_right, rightList) {
                override fun convert(holder: ViewHolder?, t: ActionButton?, position: Int) {
                    t ?: return
                    val textView = holder?.getView<TextView>(R.id.itemCustomer6ScreenRightText)
                    textView?.text = t.text
                    textView?.setTextColor(ContextCompat.getColor(context, R.color.color333))
                    textView?.setBackgroundResource(R.drawable.shape_all_gray_f2_4)
                    // The row whose resID matches the picked staff member is highlighted; with no
                    // pick that is the unlimited row with resID 0.
                    if ((selected人员?.resID ?: 0) == t.resID) {
                        textView?.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        textView?.setBackgroundResource(R.drawable.shape_customer6_screen_check)
                    }
                }
            }

            screenRightRecycler?.layoutManager = GridLayoutManager(context, 2)
            screenRightRecycler?.adapter = rightAdapter
        } else {
            rightAdapter?.ReplaceAll(rightList)
        }

        rightAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                rightAdapter?.ReplaceAll(rightList)
                // Picking staff also writes the summary of the department/staff filter row: the
                // unlimited text when both picks are unlimited, the department with an
                // unlimited-staff suffix, or department and staff name. The filter rows are then
                // rebound and the selection dialog closes.
                selected人员 = rightList[position]
                if (selected人员?.resID == 0) {
                    if (selected部门?.resID == 0) {
                        actionListFilter[PERSON_POS].extData = "\u4e0d\u9650"
                    } else {
                        actionListFilter[PERSON_POS].extData = "${selected部门?.text} / \u4e0d\u9650\u5458\u5de5"
                    }
                } else {
                    actionListFilter[PERSON_POS].extData = "${selected部门?.text} / ${selected人员?.text}"
                }
                initFilterAdapter()
                psDialog?.dismiss()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Same size and slide-in as the filter dialog, built once and reused.
     */
    fun showPersonnelSelectionDialog() {
        if (psDialog == null) {
            psDialog = FragmentCustomer6ShowPersonnelSelectionDialog(this, context, R.layout.include_customer6_screen_right)
            psDialog?.setWidthAndHeight(point.x / 5 * 4, ViewGroup.LayoutParams.MATCH_PARENT)
            psDialog?.fromRightToMiddle()
        }
        psDialog?.showDialog()
    }

    private var actionAdapterFilter: BaseQuickAdapter<ActionItem, BaseViewHolder>? = null
    /**
     * Makes sure the rows exist, then builds or refreshes their adapter once dialogFilterList is
     * set.
     */
    fun initFilterAdapter() {
        loadDataFilter()
        if (dialogFilterList == null) return
        if (actionAdapterFilter == null) {
            actionAdapterFilter = FragmentCustomer6InitFilterAdapter(this, R.layout.item_customer6_filter, actionListFilter)
            dialogFilterList!!.layoutManager = LinearLayoutManager(context)
            dialogFilterList!!.adapter = actionAdapterFilter
        } else {
            actionAdapterFilter!!.replaceData(actionListFilter)
        }
    }

    private val point = Point()
    /**
     * Clears every filter pick: the text of the input row, the day count and all selections, then
     * checks the first option of each list; the try covers the case where no rows are built yet.
     */
    fun resetFilterData() {
        try {
            actionListFilter[0].extData = ""
        } catch (e: Exception) {
        }
        dayOfNotTracked = 0
        selectedRecentlyAdded = null
        selectedType = null
        selectedLevel = null
        selected人员 = null
        selected部门 = null
        selectedOrigin = null
        for (i in dataFilterRecentlyAdded.indices) {
            dataFilterRecentlyAdded[i].isCheck = i == 0
        }
        for (i in dataFilterType.indices) {
            dataFilterType[i].isCheck = i == 0
        }
        for (i in dataFilterLevel.indices) {
            dataFilterLevel[i].isCheck = i == 0
        }
        for (i in dataFilterOrigin.indices) {
            dataFilterOrigin[i].isCheck = i == 0
        }
        initFilterAdapter()
    }

    /**
     * All three tab buttons go back to gray 16sp, then the one whose id equals i becomes dark at
     * 20sp; that last lookup goes through the activity.
     */
    private fun setTextType(i: Int) {
        requireView().findViewById<RadioButton>(R.id.myCustomer)?.setTextColor(ContextCompat.getColor(context, R.color.color666))
        requireView().findViewById<RadioButton>(R.id.customerClue)?.setTextColor(ContextCompat.getColor(context, R.color.color666))
        requireView().findViewById<RadioButton>(R.id.customerCommunicate)?.setTextColor(ContextCompat.getColor(context, R.color.color666))

        requireView().findViewById<RadioButton>(R.id.myCustomer)?.textSize = 16f
        requireView().findViewById<RadioButton>(R.id.customerClue)?.textSize = 16f
        requireView().findViewById<RadioButton>(R.id.customerCommunicate)?.textSize = 16f
        val list = intArrayOf(R.id.myCustomer, R.id.customerClue, R.id.customerCommunicate)
        for (ii in list.indices) {
            if (i == list[ii]) {
                val button = activity.findViewById<RadioButton>(i)
                button.setTextColor(0xFF111111.toInt())
                button.textSize = 20f
            }
        }
    }


    /**
     * Debounces typing: each change drops the pending search message and posts a new one 500 ms
     * later, so a burst of edits starts one search. Changes outside search mode are ignored,
     * including the clearing in switchSearchMode, which runs after searchMode is already false.
     */
    private fun autoSearch() {
        requireView().findViewById<EditText>(R.id.inputSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!searchMode) {
                    return
                }
                s ?: return
                searchHandler.removeMessages(MSG_SEARCH)
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private var searchMode = false
    fun isSearchMode(): Boolean {
        return searchMode
    }

    private var searchKeyword = ""
    /**
     * The Handler gets no explicit Looper, so it uses the looper of the thread that creates the
     * fragment. A message that arrives after the view is gone is consumed without effect.
     */
    private val searchHandler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message?): Boolean {
            msg ?: return false
            when (msg.what) {
                MSG_SEARCH -> {
                    if (view == null) return true
                    requireView().findViewById<RecyclerView>(R.id.listSearch).visibility = View.VISIBLE
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).visibility = View.VISIBLE
                    // The trimmed text becomes the keyword of every request while in search mode,
                    // and the current list restarts at page 1.
                    searchKeyword = requireView().findViewById<EditText>(R.id.inputSearch).text.toString().trim()
                    resetData()
                    loadData()
                }
                else -> {
                    return false
                }
            }
            return true
        }
    })

    /**
     * Runs the same toggle as the search buttons.
     */
    fun onBackPress() {
        switchSearchMode()
    }

    private fun go20Search() {
        val intent = Intent(context, MessageSearchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * The message tab has no inline search and opens MessageSearchActivity instead. Otherwise the
     * mode flips; leaving it cancels a pending search, hides the search list and clears the
     * keyword, while the search lists and pageIndexSe keep their contents.
     */
    private fun switchSearchMode() {
        if (check1Pos == 2) {
            go20Search()
            return
        }
        searchMode = !searchMode
        if (searchMode) {
            "\u5207\u6362\u6a21\u5f0f:\u641c\u7d22".logD()
            requireView().findViewById<LinearLayout>(R.id.actionTopLayout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.actionSearchLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.searchHintLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.listSearchLine).visibility = View.VISIBLE
        } else {
            "\u5207\u6362\u6a21\u5f0f:\u6b63\u5e38".logD()
            searchHandler.removeMessages(MSG_SEARCH)
            requireView().findViewById<LinearLayout>(R.id.actionTopLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.actionSearchLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.searchHintLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.listSearchLine).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.listSearch).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.inputSearch).setText("")
            searchKeyword = ""
        }

    }

    /**
     * Pull-to-refresh and load-more for the normal and the search list
     */
    private fun loadPtr() {
        // Auto load more is off, so more rows load only on a user pull; a refresh turns load more
        // back on because loadData20 turns it off.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener({
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            resetData()
            showProgress("")
            // Refreshing the message tab asks MainActivity for a reset list.
            if (check1Pos == 2) {
                needReset20Data = true
            }
            loadData()
        })
        // Load more only sets the flag; the loaders then ask for pageIndex + 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            isLoadMore = true
            loadData()
        }


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).setOnRefreshListener({
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).setEnableLoadMore(true)
            resetData()
            showProgress("")
            loadData()
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayoutSearch).setOnLoadMoreListener {
            isLoadMore = true
            loadData()
        }
    }

    /**
     * Opens the add-customer screen filled with the clue's id, type, name and mobile plus the
     * stage lists; its result comes back under REQ_ADD_CUSTOMER.
     */
    private fun addPosCustomer(itemId: Int, itemType: Int, name: String, mobile: String) {
        val intent = Intent(context, NewAddCustomerActivity::class.java)
        intent.putStringArrayListExtra("stageStringList", stageList)
        intent.putIntegerArrayListExtra("stageIDList", stageIDList)
        intent.putExtra("customerId", itemId)
        intent.putExtra("customerType", itemType)
        intent.putExtra("customerName", name)
        intent.putExtra("customerMobile", mobile)
        startActivityForResult(intent, REQ_ADD_CUSTOMER)
    }

    private var needGoAddCustomer = false
    /**
     * After a successful add from a clue list the row at clickPos is marked as a customer and
     * rebound, which swaps its add button for the done mark without a reload. Only the visitor and
     * appointment lists are handled, and clickPos must still be inside the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_ADD_CUSTOMER && resultCode == Activity.RESULT_OK && check1Pos == 1 && clickPos >= 0) {
            if (check2Pos == 0) {
                if (getData10().size > clickPos) {
                    getData10()[clickPos].isIsCustomer = true
                    setDataAdapter()
                }
            } else if (check2Pos == 1) {
                if (getData11().size > clickPos) {
                    getData11()[clickPos].isIsCustomer = true
                    setDataAdapter()
                }
            }
        }
    }

    /**
     * Shows the dialog in a loading state, with confirm disabled, amount hidden, progress shown
     * and the tender price filled, then asks for the balance.
     */
    private fun tenderCommitDialog() {
        if (tenderCommitDialog == null) {
            tenderCommitDialog = FragmentCustomer6TenderCommitDialog(this, context, R.layout.dialog_tender_commit)
        }
        dialogOk?.isEnabled = false
        dialogMoney?.visibility = View.GONE
        dialogProgress?.visibility = View.VISIBLE
        tenderCommitDialog!!.showDialog()
        dialogPrice?.text = selectedTenderCustomer?.price.toString()
        getBalance()
    }

    /**
     * Reads the merchant balance from the value field of the JSON reply and passes what is left
     * after the price. Balance 100 and price 30 give 70 and enable confirm; balance 20 and price
     * 30 give -10, clamped to 0; an equal balance also gives 0. An error passes -1 with a balance
     * of 0 and shows the error code.
     */
    private fun getBalance() {
        val request = EasyHttpHz.get("/api/merchant/balance")
        request.addBaseHeader("1.0")
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        setBalance(-1f, 0f)
                        T.show("${e?.code}")
                    }

                    override fun onSuccess(bean: String) {
                        val mCustomerDepositJSON = JSONObject(bean)
                        val balance: Double = mCustomerDepositJSON.getDouble("value")
                        val price = selectedTenderCustomer?.price!!
                        val yqh = balance - price
                        setBalance(if (yqh > 0) yqh.toFloat() else 0f, balance.toFloat())
                    }
                })
    }

    /**
     * cj above 0 enables confirm and shows the action buttons; exactly 0 shows the not-enough tip;
     * below 0, the error case, shows the error tip and 0 as amount. The amount shown is the whole
     * balance, not what would be left.
     */
    private fun setBalance(cj: Float, balance: Float) {
        dialogProgress?.visibility = View.GONE
        dialogMoney?.visibility = View.VISIBLE

        dialogOk?.isEnabled = cj > 0f
        itemTip?.setText(if (cj < 0) R.string.balanceError else R.string.balanceNotEnough)
        itemTip?.visibility = if (cj <= 0f) View.VISIBLE else View.GONE
        dialogMoney?.text = if (cj < 0) "0" else balance.toString()
        dialogActionButtonLayout?.visibility = if (cj > 0) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing without a selected tender. Otherwise it sends a PUT to the tender's view path;
     * success reloads the current list with hideProgress 0 and shows a success tip, failure shows
     * an error tip, and both close the dialog.
     */
    fun tenderCommit() {
        if (selectedTenderCustomer == null) {
            return
        }
        EasyHttpHz.put("/api/tenders/" + selectedTenderCustomer?.id + "/view")
                .addBaseHeader("1.0")
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        netError(e, false)
                        showErrorTip("\u6263\u6b3e\u5931\u8d25", "\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u6295\u6807\u6263\u6b3e!")
                        if (tenderCommitDialog != null) tenderCommitDialog?.dismiss()
                    }

                    override fun onSuccess(bean: String?) {
                        hideProgress = 0
                        resetData()
                        loadData()
                        if (tenderCommitDialog != null) tenderCommitDialog?.dismiss()
                        showSuccessTip("\u6263\u6b3e\u6210\u529f!", null)
                    }
                })

    }
}
