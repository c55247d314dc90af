/*
 * Hosts the app's bottom-tab shell: a RadioGroup switches among home, project, message, customer
 * and personal fragments, which are added once and afterwards only shown or hidden, and an old-UI
 * flag picks which fragment class serves three of the tabs. On creation it sets the JPush alias
 * with timed retries, registers chat-SDK listeners and a logout broadcast receiver, loads shared
 * project base data, and opens any push record named in the launching intent. Message-center data
 * is fetched on every resume, split into typed lists with unread totals, cached here, and handed
 * to fragments through MessageCenterDataListener. onResume adds the chat message listener and
 * onStop removes it, so the two must stay paired.
 */
package com.dalvilia.izzb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.runtimepermissions.PermissionsManager;
import com.hyphenate.chat.ui.ChatActivity;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.beans.DeletedMessageBean;
import com.dalvilia.izzb.beans.ProjectBaseData;
import com.dalvilia.izzb.beans.PushMessage;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer.Fragment.FragmentCustomer;
import com.dalvilia.izzb.customer6.FragmentCustomer6;
import com.dalvilia.izzb.homePage.Fragment.FM_HomePage;
import com.dalvilia.izzb.homePage.Fragment.FM_HomePage6;
import com.dalvilia.izzb.homePage.Interface.HomePageEvent;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messagecenter.bean.MessageCenterBean;
import com.dalvilia.izzb.messagecenter.bean.RaidersRecommendBean;
import com.dalvilia.izzb.messagecenter.fragment.MessageCenterFragment;
import com.dalvilia.izzb.personal.Fragment.FM_Personal;
import com.dalvilia.izzb.project.Fragment.FM_Project;
import com.dalvilia.izzb.project6.FragmentProject6;
import com.dalvilia.izzb.shareproject.ContentShareHzActivity;
import com.dalvilia.izzb.shareproject.ShareInfoActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.T;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.evtaro.jpush.MyReceiver;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements HomePageEvent so the home fragments can switch tabs. The onProjectClick,
 * onMessageCenterClick and onCustomerClick methods only check a radio button and leave the
 * fragment change to onCheckedChanged.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, HomePageEvent {
    private FragmentManager fm;
    private RadioGroup mainRadioGroupBar;
    private FM_Personal fm_Personal = new FM_Personal();
    private FM_Project fm_Project = new FM_Project();
    private FragmentProject6 fm_Project6 = new FragmentProject6();
    private MessageCenterFragment messageCenter = new MessageCenterFragment();
    private FragmentCustomer6 fm_Kh6 = new FragmentCustomer6();
    private FragmentCustomer fm_Kh = new FragmentCustomer();
    private FM_HomePage6 fm_homePage6 = new FM_HomePage6();
    private FM_HomePage fm_homePage = new FM_HomePage();
    private RadioButton mainProjectRadioBtn;
    private RadioButton mainWorkRadioBtn;
    private RadioButton mainMineRadioBtn;
    private RadioButton mainKhRadioBtn;
    private RadioButton mainHomePageBtn;
    private View mainHomePageBtnL;
    /**
     * Holds the last error from the message-center request. It is kept and passed along with every
     * later listener callback until another error replaces it.
     */
    private ApiException apiException;
    private MessageCenterDataListener mcdListener;
    /**
     * Counts MSG_JPUSH re-posts. The handler caps it at 3, and onDestroy resets it.
     */
    private int reRegTimes = 0;
    /**
     * Badge attached to the message tab's container in initView. Only the system unread count
     * drives it.
     */
    private QBadgeView messageCount;
    private Animation mainClickAnim;
    private BroadcastReceiver internalDebugReceiver;
    /**
     * These message type keys are used by getMessageList, getMessageCount and delMessagePos.
     * loadMessageCenterData maps server types 0 to 3 onto them, with 2 and 3 both going to COM.
     */
    public final static int MESSAGE_TYPE_ALL = -1;
    public final static int MESSAGE_TYPE_SYS = 0;
    public final static int MESSAGE_TYPE_PRO = 1;
    public final static int MESSAGE_TYPE_COM = 2;
    /**
     * Intent extra carrying a push record id. loadIntentData ignores values of 0 or less, which
     * includes the default when the extra is absent.
     */
    public final static String KEY_RECORD_ID = "recordId";
    private final static int MSG_JPUSH = 322;
    /**
     * Cached message lists. All holds every item of the last non-empty response and the others
     * hold filtered subsets. Only loadMessageCenterData fills them, and they are handed out as the
     * same list objects rather than copies.
     */
    private List<MessageCenterBean> dataMessageAll = new ArrayList<>();
    private List<MessageCenterBean> dataMessageCom = new ArrayList<>();
    private List<MessageCenterBean> dataMessageSys = new ArrayList<>();
    private List<MessageCenterBean> dataMessagePro = new ArrayList<>();
    /**
     * Unread totals are recomputed from zero on each non-empty response. Items whose num is 0 or
     * below add nothing.
     */
    private int allUnReadMsgCount = 0;
    private int sysUnReadMsgCount = 0;
    private int proUnReadMsgCount = 0;
    private int comUnReadMsgCount = 0;
    /**
     * Type chosen by the last getMessageList call that had a listener. returnMessageData uses it
     * to pick which list to deliver.
     */
    private int msgType = MESSAGE_TYPE_SYS;
    /**
     * Deleted-message records for the current user, reloaded from LitePal at each message load.
     * isDelMsg reads this list and removes records from it.
     */
    public List<DeletedMessageBean> delMsgList;
    /**
     * Retry loop for the JPush alias. Each MSG_JPUSH sets the alias again and re-posts itself 5 s
     * later while reRegTimes is under 3. Traced from jpush_init, the handler runs four times: at
     * reRegTimes 0, 1 and 2 it re-posts, and at 3 it stops. The alias is therefore set five times
     * in all, 5 s apart.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_JPUSH://注册极光推送
                    JPushInterface.setAlias(CrashApplication.getInstance(), 0, AppDataConfig.ALIAS);
                    // The check comes after setAlias, so the last run still sets the alias once
                    // before stopping. A null handler means onDestroy has run, so nothing is
                    // re-posted.
                    if (reRegTimes >= 3 || handler == null) break;
                    LogUtils.d("注册极光推送Alias");
                    reRegTimes++;
                    handler.sendEmptyMessageDelayed(MSG_JPUSH, 5 * 1000);
                    break;
            }
            // Returning false lets the message fall through to Handler.handleMessage, which does
            // nothing for this plain Handler.
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must come first because loadData and loadHomeButton use the radio group and
        // buttons it looks up. loadData also assigns fm before showing the first fragment.
        initView();
        loadData();
        loadHomeButton();
        onCreateHx();
        jpush_init(AppDataConfig.ALIAS);
        // The launching intent can ask to skip chat login through the disLoginHx extra. The stored
        // isLogin flag is its inverse, so it is true unless the extra is true, and commit writes
        // it synchronously.
        boolean disLoginHx = false;
        if (notEmpty(getIntent())) {
            disLoginHx = getIntent().getBooleanExtra("disLoginHx", false);
        }
        LogUtils.d("disLoginHx : " + disLoginHx);
        sp.edit().putBoolean("isLogin", !disLoginHx).commit();
        showBetaTip();

        loadProjectBaseData();
        CrashApplication.updateDownLoadDialog(MainActivity.this);//更新app
        // loadIntentData's callback may call onCustomerClick. That only switches tabs because
        // loadData has already set the RadioGroup listener.
        loadIntentData();
        // Requests external-storage write at runtime. On denial the only effect is a warning
        // listing the features that will not work.
        AndPermission.with(MainActivity.this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showWarning("您拒绝授予存储权限将影响下列功能:\n\n1.不能拍照或上传图片　\n2.不能分享小程序二维码\n3.不能保存日志图片　　");
                    }
                })
                .start();

    }

    /**
     * Time of the last unconfirmed back press. onKeyDown exits only if the next press comes within
     * 1500 ms of it.
     */
    private long exitTime = 0;
    /**
     * Pending customer-tab positions set by onCustomerClick. onCheckedChanged consumes them once
     * and then resets them to -1, -1 and 0.
     */
    private int customerCheck1Pos = 0;
    private int customerCheck2Pos = 0;
    private int customerType = 0;

    //每执行一次addMessageListener，都要remove对应的listener
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

    };

    /**
     * Opens a push record passed by id. It fetches the record, parses the inner PushMessage from
     * the record's parameterData JSON, and then either switches to the customer tab or hands the
     * message to MyReceiver.JumpTo. It runs from onCreate and again from onNewIntent.
     */
    private void loadIntentData() {
        if (getIntent() == null) return;
        int recordId = getIntent().getIntExtra(KEY_RECORD_ID, 0);
        Logger.d("推送消息 RecordId :" + recordId);

        if (recordId <= 0) return;

        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "通过RecordId取消息")
                .paramsObj(ParamsUtils.getPushMessageEntity(recordId))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        netError(e);
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.d("推送消息通过RecordId: " + json);
                        PushMessage msg = JsonUtil.getPushMessageEntity(json);
                        if (msg == null) return;
                        PushMessage message = null;
                        // parameterData must be longer than one character to be parsed. If it is
                        // shorter or null, message stays null and the method returns at the check
                        // below, before any jump code is examined.
                        if (msg.getParameterData() != null && msg.getParameterData().length() > 1) {
                            message = JSON.parseObject(msg.getParameterData(), PushMessage.class);
                        }

                        LogUtils.i("推送Code: " + msg.getJumpPageCode());
                        LogUtils.i("获取到的推送消息类msg: " + msg);

                        if (message == null) {
                            LogUtils.d("推送数据为null");
                            return;
                        }

                        // Two jump codes only select the customer tab with preset positions, (0,0)
                        // and (1,2), and return without calling JumpTo. Every other code reaches
                        // the jump below.
                        if (msg.getJumpPageCode() == 501006) {
                            onCustomerClick(0, 0);
                            return;
                        } else if (msg.getJumpPageCode() == 501017) {
                            onCustomerClick(1, 2);
                            return;
                        } else if (msg.getJumpPageCode() == 501016) {
                            // This code needs a batch number from the inner message. Without one
                            // it shows an error and skips both the lookup and the jump.
                            if (isEmpty(message.getBatchNo())) {
                                showError("这条消息内容不存在或者已被删除!");
                                return;
                            }
                            loadRaidersRecommend(message.getBatchNo());
                        }
                        // The jump page code, page URL and project name come from the outer message,
                        // so they are copied onto the parsed one before MyReceiver.JumpTo, as
                        // MsgForType.getMsgData does. For 501016, both the recommend lookup and this
                        // jump run.
                        message.setJumpPageCode(msg.getJumpPageCode());
                        message.setMPageUrl(msg.getMPageUrl());
                        message.setProjectName(msg.getProjectName());
                        MyReceiver.JumpTo(message, context);
                    }
                });
    }

    /**
     * Fetches the first page (10 items) of recommended articles for a batch, sending an empty
     * batchNo as "". Exactly one result opens ShareInfoActivity directly on that item. Two or more
     * open ContentShareHzActivity instead, and null or empty data does nothing.
     */
    private void loadRaidersRecommend(String batchNo) {
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getRaidersRecommendPageList")
                .paramsObj("pageSize", 10)
                .paramsObj("pageIndex", 1)
                .paramsObj("batchNo", isEmpty(batchNo) ? "" : batchNo)
                .execute(new SimpleCallBack<RaidersRecommendBean>() {
                    @Override
                    public void onError(ApiException e) {
                        netError(e);
                    }

                    @Override
                    public void onSuccess(RaidersRecommendBean bean) {
                        if (bean == null) return;
                        if (isEmpty(bean.getData())) return;

                        if (bean.getData().size() == 1) {
                            RaidersRecommendBean.DataBean data = bean.getData().get(0);
                            if (data == null) return;
                            Intent in = new Intent(context, ShareInfoActivity.class);
                            // With CLEAR_TOP, an existing ShareInfoActivity in the task is reused
                            // and the activities above it are closed, instead of a new instance
                            // being stacked.
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("webText", false);
                            // The share URL is written both to a static field on ShareInfoActivity
                            // and to two extras.
                            ShareInfoActivity.webUrl = data.getShareUrl();
                            in.putExtra("webWxUrl", data.getShareUrl());
                            in.putExtra("webCONTENT", data.getShareUrl());
                            in.putExtra("webTitle", data.getTitle());
                            in.putExtra("KEY_DESC", data.getRemark());
                            in.putExtra("KEY_IMG_URL_OR_PATH", data.getCoverPath());
                            in.putExtra("KEY_ID", data.getRaidersID());
                            in.putExtra("type", 4);
                            startActivity(in);
                        } else {
                            goIntent(ContentShareHzActivity.class);
                        }
                    }
                }));
    }

    /**
     * Entry point for message fragments. A null listener clears the callback field, so the server
     * reload updates counts and badge but calls nobody back. Otherwise the list for the given type
     * comes from the cache, and the server is queried only when the All cache is empty or
     * forceReload is set. Either way the reply arrives through listener.onCallBack.
     */
    public void getMessageList(int type, MessageCenterDataListener listener, boolean forceReload) {
        mcdListener = listener;
        if (listener == null) {
            loadMessageCenterData();
            return;
        }
        msgType = type;
        if (isEmpty(dataMessageAll) || forceReload) {
            loadMessageCenterData();
        } else {
            returnMessageData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("新调用 MainActivity");
        if (intent == null) return;
        // setIntent replaces the stored intent, so loadIntentData, which reads getIntent, sees the
        // new record id. Without it, the original launch intent would be read again.
        setIntent(intent);
        loadIntentData();

    }

    /**
     * Unknown types fall back to the All total.
     */
    public int getMessageCount(int msgTyp) {
        switch (msgTyp) {
            case MESSAGE_TYPE_ALL:
                return allUnReadMsgCount;
            case MESSAGE_TYPE_SYS:
                return sysUnReadMsgCount;
            case MESSAGE_TYPE_PRO:
                return proUnReadMsgCount;
            case MESSAGE_TYPE_COM:
                return comUnReadMsgCount;
            default:
                return allUnReadMsgCount;
        }
    }

    /**
     * Removes by index from the list of that type only, so the same item stays in All or in its
     * typed list. An index outside the list throws IndexOutOfBoundsException.
     */
    public void delMessagePos(int msgTyp, int position) {
        switch (msgTyp) {
            case MESSAGE_TYPE_ALL:
                dataMessageAll.remove(position);
                break;
            case MESSAGE_TYPE_SYS:
                dataMessageSys.remove(position);
                break;
            case MESSAGE_TYPE_PRO:
                dataMessagePro.remove(position);
                break;
            case MESSAGE_TYPE_COM:
                dataMessageCom.remove(position);
                break;
            default:
                dataMessageAll.remove(position);
                break;
        }
    }

    /**
     * Delivers the cached list matching msgType as a success, with unknown types getting All. It
     * does nothing when no listener is set.
     */
    private void returnMessageData() {
        if (notEmpty(mcdListener)) {
            switch (msgType) {
                case MESSAGE_TYPE_ALL:
                    mcdListener.onCallBack(true, dataMessageAll, apiException);
                    break;
                case MESSAGE_TYPE_SYS:
                    mcdListener.onCallBack(true, dataMessageSys, apiException);
                    break;
                case MESSAGE_TYPE_PRO:
                    mcdListener.onCallBack(true, dataMessagePro, apiException);
                    break;
                case MESSAGE_TYPE_COM:
                    mcdListener.onCallBack(true, dataMessageCom, apiException);
                    break;
                default:
                    mcdListener.onCallBack(true, dataMessageAll, apiException);
                    break;
            }
        }
    }

    /**
     * Reloads message-center data by reading the user's deletion records and requesting the type
     * list. A non-empty response rebuilds every cache and count. An empty response keeps the old
     * caches and still calls back as a success, while an error reports failure with the All list.
     */
    private void loadMessageCenterData() {
        delMsgList = DataSupport.where("userId = ?", AppDataConfig.ACCOUNT.getUserID() + "").find(DeletedMessageBean.class);
        if (delMsgList == null) delMsgList = new ArrayList<>();

        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(ParamsUtils.getPushMessageTypeList()).execute(new SimpleCallBack<List<MessageCenterBean>>() {
            @Override
            public void onError(ApiException e) {
                apiException = e;
                if (mcdListener != null)
                    mcdListener.onCallBack(false, dataMessageAll, apiException);
            }

            @Override
            public void onSuccess(List<MessageCenterBean> data) {
                if (isEmpty(data)) {
                    returnMessageData();
                    return;
                }
                // Every list and count is cleared before refilling, so repeated loads, one per
                // onResume, do not accumulate.
                dataMessageAll.clear();
                dataMessageCom.clear();
                dataMessagePro.clear();
                dataMessageSys.clear();
                allUnReadMsgCount = 0;
                sysUnReadMsgCount = 0;
                proUnReadMsgCount = 0;
                comUnReadMsgCount = 0;
                dataMessageAll.addAll(data);
                // The fragment's companion list gets its own copy of the full response.
                MessageCenterFragment.Companion.getDataAll().clear();
                MessageCenterFragment.Companion.getDataAll().addAll(data);
                // Example: items {type 0, num 2}, {type 1, num 3, group id set} and {type 2, num
                // 1, no group id} give All = 3 items and unread totals of all 6, sys 2, pro 3 and
                // com 0. The third item counts toward All but is left out of Com.
                for (int i = 0; i < data.size(); i++) {
                    MessageCenterBean item = data.get(i);
                    if (item == null) return;
                    if (item.getNum() > 0) {
                        allUnReadMsgCount += item.getNum();
                    }
                    // System messages (type 0) are never filtered. Project (1) and customer (2, 3)
                    // messages are kept only if they are not marked deleted and carry a chat group
                    // ID.
                    switch (item.getMessageType()) {
                        case 0:
                            dataMessageSys.add(item);
                            if (item.getNum() > 0) {
                                sysUnReadMsgCount += item.getNum();
                            }
                            break;
                        case 1:
                            if (!isDelMsg(item)) {
                                if (notEmpty(item.getHxChatGroupID())) {
                                    dataMessagePro.add(item);
                                    if (item.getNum() > 0) {
                                        proUnReadMsgCount += item.getNum();
                                    }
                                }
                            }
                            break;
                        case 2:
                        case 3:
                            if (!isDelMsg(item)) {
                                if (notEmpty(item.getHxChatGroupID())) {
                                    dataMessageCom.add(item);
                                    if (item.getNum() > 0) {
                                        comUnReadMsgCount += item.getNum();
                                    }
                                }
                            }
                            break;
                    }
                }

                returnMessageData();
                // With QBadgeView, -1 draws a plain dot and 0 hides the badge. The tab therefore
                // marks unread system messages without a count, and other types never affect it.
                messageCount.setBadgeNumber(sysUnReadMsgCount > 0 ? -1 : 0);
                LogUtils.d("未读消息数量 : 全(" + allUnReadMsgCount + ") , 系统(" + sysUnReadMsgCount + ") , 项目(" + proUnReadMsgCount + ") , 客户(" + comUnReadMsgCount + ")");
            }

        });
    }

    /**
     * A message counts as deleted when a record matches its ID, type and chat group ID and the
     * recorded unread count still equals the current num. Example: a record saved with 3 unread
     * stays hidden while the server says 3. If the server says 5, the record is deleted from the
     * database and the list, and the message shows again.
     */
    private boolean isDelMsg(MessageCenterBean item) {
        for (DeletedMessageBean dm : delMsgList) {
            if (dm.getMessageId() == item.getID() &&
                    dm.getMessageType() == item.getMessageType() &&
                    dm.getHxId().equals(item.getHxChatGroupID())) {
                if (dm.getUnReadCount() == item.getNum()) {
                    return true;
                } else {
                    //有新消息直接删除
                    dm.delete();
                    delMsgList.remove(dm);
                }
                // The break ends the for-each right after a removal, so iteration never continues
                // over the changed list. Only the first matching record is checked.
                break;
            }
        }
        return false;
    }

    /**
     * An empty alias returns before anything runs. resumePush restarts a stopped push service
     * before the alias is set, and the delayed MSG_JPUSH starts the retry loop in handler.
     */
    private void jpush_init(String als) {
        if (isEmpty(als)) {
            Logger.d("reAls:有误1");
            return;
        }

        Logger.d("als:" + als);
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        JPushInterface.setAlias(this, 0, als);
        // 注册极光推送
        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_JPUSH, 5000);
    }

    /**
     * Flag that keeps only one base-data request in flight. It is cleared on both success and
     * error.
     */
    private boolean isLoadBaseData = false;

    /**
     * Loads the building, area and style lists and, on success, replaces the global
     * PROJECT_BASE_DATA with a new object. A call made while one is running only shows a toast.
     */
    public void loadProjectBaseData() {
        if (isLoadBaseData) {
            T.show("数据正在加载中...");
            return;
        }
        isLoadBaseData = true;
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "楼盘/区域/风格").paramsObj(ParamsUtils.getProjectBaseData()).
                execute(new SimpleCallBack<ProjectBaseData.MessageBean>() {
                    @Override
                    public void onError(ApiException e) {
                        isLoadBaseData = false;
                    }

                    @Override
                    public void onSuccess(ProjectBaseData.MessageBean data) {
                        AppDataConfig.PROJECT_BASE_DATA = new ProjectBaseData();
                        AppDataConfig.PROJECT_BASE_DATA.setMessage(data);
                        isLoadBaseData = false;
                    }
                });
    }

    /**
     * Applies the login's tab flags. The project and customer buttons and their container views
     * follow the two LOGIN_INFO flags, while the message tab is always shown. Nothing changes
     * while FM_HomePage.homePageData is null.
     */
    public void loadHomeButton() {
        if (FM_HomePage.homePageData != null) {
            mainProjectRadioBtn.setVisibility(AppDataConfig.LOGIN_INFO.isSelectProjectButtom() ? View.VISIBLE : View.GONE);
            mainWorkRadioBtn.setVisibility(View.VISIBLE);
            mainKhRadioBtn.setVisibility(AppDataConfig.LOGIN_INFO.isSelectCustomerButtom() ? View.VISIBLE : View.GONE);
            findViewById(R.id.mainProjectRadioBtnL).setVisibility(AppDataConfig.LOGIN_INFO.isSelectProjectButtom() ? View.VISIBLE : View.GONE);
            findViewById(R.id.mainWorkRadioBtnL).setVisibility(View.VISIBLE);
            findViewById(R.id.mainKhRadioBtnL).setVisibility(AppDataConfig.LOGIN_INFO.isSelectCustomerButtom() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Test-build warning. Emulators get a toast first. Nothing further shows when context is null,
     * when the version name contains dev or localbuild, or when the server URL contains one fixed
     * address. Otherwise the warning, including the image root address, appears only for version
     * codes above 4344.
     */
    private void showBetaTip() {
        if (AppDataConfig.isX86Device)
            T.show("模拟器可能无法使用部分功能!");
        if (context == null) return;
        if (getVersionName().contains("dev")) return;
        if (getVersionName().contains("localbuild")) return;

        if (AppDataConfig.URL.contains("http://v4.service.example")) return;

        if (getVersionCode() > 4344) {
            showWarning("此版本为测试版\n仅供公司内部测试交流\n禁止转发给其他人使用!\n" +
                    "测试版极其不稳定以免造成严重影响!\n" +
                    "当前后台接口协议地址:\n" + AppDataConfig.IMG_URL_ROOT);
        }
    }

    /**
     * Returns 0 when package info cannot be read, which keeps showBetaTip from warning.
     */
    private int getVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "" on failure, so both contains checks in showBetaTip come out false.
     */
    private String getVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Refreshes message data each time the screen returns. It also adds the chat message listener
     * that onStop removes, skipping that on x86 devices like the other chat calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMessageCenterData();
        JPushInterface.onResume(this);
        CrashApplication.updateDownLoadDialog(MainActivity.this);
        if (!AppDataConfig.isX86Device) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }

    }

    @Deprecated
    private void 未读消息数量更新() {
        NoHttpUtils.getRxRequest("未读消息数量更新", ParamsUtils.getPushMessageCount());
    }

    /**
     * Loads the tap animation once and reuses it for every tab.
     */
    private void startAnim(View v) {
        if (mainClickAnim == null) {
            mainClickAnim = AnimationUtils.loadAnimation(context, R.anim.main_button_click);
        }
        if (notEmpty(v) && notEmpty(mainClickAnim)) {
            v.startAnimation(mainClickAnim);
        }
    }

    /**
     * Every switch first resets the home tab to show its button and hide its L view. Only choosing
     * home swaps them back, so the L view is visible just while home is selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mainHomePageBtnL.setVisibility(View.INVISIBLE);
        mainHomePageBtn.setVisibility(View.VISIBLE);
        switch (checkedId) {
            case R.id.mainHomePageBtn: // 首页

                showFragment(getHomePageFm());
                mainHomePageBtn.setVisibility(View.INVISIBLE);
                mainHomePageBtnL.setVisibility(View.VISIBLE);

                startAnim(mainHomePageBtnL);
                break;

            case R.id.mainProjectRadioBtn: // 项目
                showFragment(getProjectPageFm());
                startAnim(mainProjectRadioBtn);
                break;
            case R.id.mainWorkRadioBtn: // 消息
                showFragment(messageCenter);
                startAnim(mainWorkRadioBtn);
                break;
            case R.id.mainKhRadioBtn: // 客户
                showFragment(getCustomerFm());
                // Positions are applied after the fragment is shown and then reset. A later plain
                // tap on the tab therefore opens it with -1, -1 and type 0 rather than the last
                // push's positions.
                if (notEmpty(fm_Kh6)) {
                    fm_Kh6.setDefaultPos(customerCheck1Pos, customerCheck2Pos, customerType);
                }
                startAnim(mainKhRadioBtn);
                customerCheck1Pos = -1;
                customerCheck2Pos = -1;
                customerType = 0;
                break;

            case R.id.mainMineRadioBtn: // 我的
                showFragment(fm_Personal);
                startAnim(mainMineRadioBtn);
                break;
        }
    }

    /**
     * Adds the fragment on first use, hides whichever current tab fragment is visible, and shows
     * the target, all in one transaction, so fragments keep their state across tab switches.
     * commitAllowingStateLoss lets the commit go through after the instance state is saved instead
     * of throwing.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded())
            transaction.add(R.id.mainFrame, fragment);

        // Only the instances the getters return for the current USE_OLD_UI value are checked.
        // Those are the only instances showFragment ever adds.
        if (getHomePageFm().isAdded() && !getHomePageFm().isHidden())
            transaction.hide(getHomePageFm());

        if (getProjectPageFm().isAdded() && !getProjectPageFm().isHidden())
            transaction.hide(getProjectPageFm());

        if (messageCenter.isAdded() && !messageCenter.isHidden())
            transaction.hide(messageCenter);

        if (getCustomerFm().isAdded() && !getCustomerFm().isHidden())
            transaction.hide(getCustomerFm());

        if (fm_Personal.isAdded() && !fm_Personal.isHidden())
            transaction.hide(fm_Personal);

        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * USE_OLD_UI chooses between two instances that are both created with the activity. Only the
     * chosen one is added and shown, and the same rule holds for the two getters below.
     */
    private BaseFragment getCustomerFm() {
        if (AppDataConfig.USE_OLD_UI) {
            return fm_Kh;
        } else {
            return fm_Kh6;
        }
    }

    private BaseFragment getHomePageFm() {
        if (AppDataConfig.USE_OLD_UI) {
            return fm_homePage;
        } else {
            return fm_homePage6;
        }
    }

    private BaseFragment getProjectPageFm() {
        if (AppDataConfig.USE_OLD_UI) {
            return fm_Project;
        } else {
            return fm_Project6;
        }
    }

    /**
     * fm must be assigned before showFragment. Both home fragments get the click callback, so
     * whichever one is active can switch tabs.
     */
    private void loadData() {
        fm = getSupportFragmentManager();
        fm_homePage.setHomePageClickEvent(this);
        fm_homePage6.setHomePageClickEvent(this);
        mainRadioGroupBar.setOnCheckedChangeListener(this);
        showFragment(getHomePageFm());
    }

    /**
     * isProgress takes precedence over isWarning.
     */
    public void showTip(String msg, boolean isProgress, boolean isWarning) {
        if (isProgress) {
            showProgress(msg);
        } else {
            if (isWarning) {
                showWarning(msg);
            } else {
                showMessage(msg);
            }
        }
    }

    public void hideTip() {
        hideProgressDialog();
    }


    /**
     * Back is handled in priority order: close the customer search, then the old project panel or
     * group, then the new project search or filter. Only when none applies does the double-press
     * exit run. Example: a press at 10 000 ms shows the toast and stores that time. A press at 11
     * 000 ms is 1 000 ms later, under 1500, so exitAppNotKill runs, while one at 12 000 ms would
     * just show the toast again. Every back DOWN is consumed, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (getCustomerFm() != null && mainRadioGroupBar.getCheckedRadioButtonId() == R.id.mainKhRadioBtn && fm_Kh6.isSearchMode()) {
                fm_Kh6.onBackPress();
                return true;
            } else if (fm_Project != null && (fm_Project.isGroupOpened() || fm_Project.isSlidingOpen()) && mainRadioGroupBar.getCheckedRadioButtonId() == R.id.mainProjectRadioBtn) {
                fm_Project.closePanel();
                fm_Project.closeGroup();
                return true;
            } else if (fm_Project6 != null && mainRadioGroupBar.getCheckedRadioButtonId() == R.id.mainProjectRadioBtn &&
                    (fm_Project6.isSearchMode() || fm_Project6.isFilterOpen())) {
                fm_Project6.onBackPress();
                return true;
            } else {
                if (System.currentTimeMillis() - exitTime > 1500) {
                    T.showShort("再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    T.hideToast();
                    exitAppNotKill();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Tab switches go through setChecked so that onCheckedChanged performs the fragment change.
     */
    @Override
    public void onProjectClick() {
        ((RadioButton) findViewById(R.id.mainProjectRadioBtn)).setChecked(true);
    }

    @Override
    public void onMessageCenterClick() {
        ((RadioButton) findViewById(R.id.mainWorkRadioBtn)).setChecked(true);
    }

    /**
     * The two-argument form leaves customerType unchanged.
     */
    @Override
    public void onCustomerClick(int pos1, int pos2) {
        customerCheck1Pos = pos1;
        customerCheck2Pos = pos2;
        ((RadioButton) findViewById(R.id.mainKhRadioBtn)).setChecked(true);
    }

    @Override
    public void onCustomerClick(int pos1, int pos2, int type) {
        customerCheck1Pos = pos1;
        customerCheck2Pos = pos2;
        customerType = type;
        ((RadioButton) findViewById(R.id.mainKhRadioBtn)).setChecked(true);
    }


    /**
     * Chat contact listener in which only deletion acts. If the open chat is with the removed
     * user, it shows a toast and finishes that ChatActivity, with runOnUiThread putting both on
     * the main thread.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (ChatActivity.activityInstance != null && username.equals(ChatActivity.activityInstance.toChatUsername)) {
                        String removedText = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUsername() + removedText, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String s, String s1) {
        }

        @Override
        public void onFriendRequestAccepted(String s) {
        }

        @Override
        public void onFriendRequestDeclined(String s) {
        }

    }


    /**
     * On API 23+, asks the user to exempt the app from battery optimisation unless it is already
     * exempt or PowerManager is missing. A device without that settings screen only logs. It then
     * sets the contact listener, skipped on x86 and wrapped so an SDK exception does not break
     * onCreate, and registers the logout receiver.
     */
    protected void onCreateHx() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 请求将应用加入电池优化白名单
            String packageName = getPackageName();
            PowerManager systemService = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (systemService == null || !systemService.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.d("电池优化Err");
                }
            }
        }
        try {
            if (!AppDataConfig.isX86Device)
                EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("这破逼玩意总是在调试的时候出现异常");
        }
        registerInternalDebugReceiver();
    }

    private void initView() {
        mainRadioGroupBar = findViewById(R.id.mianRadioGroup);
        mainProjectRadioBtn = (RadioButton) findViewById(R.id.mainProjectRadioBtn);
        mainWorkRadioBtn = (RadioButton) findViewById(R.id.mainWorkRadioBtn);
        mainMineRadioBtn = (RadioButton) findViewById(R.id.mainMineRadioBtn);
        mainKhRadioBtn = (RadioButton) findViewById(R.id.mainKhRadioBtn);
        mainHomePageBtn = (RadioButton) findViewById(R.id.mainHomePageBtn);
        mainHomePageBtnL = findViewById(R.id.mainHomePageBtnL);
        // The badge is bound to the message tab's container view, placed at the top-end corner and
        // offset 15 horizontally.
        messageCount = new QBadgeView(context);
        messageCount.bindTarget(findViewById(R.id.mainWorkRadioBtnL));
        messageCount.setBadgeGravity(Gravity.END | Gravity.TOP);
        messageCount.setGravityOffset(15, 0, true);
    }

    private AlertDialog.Builder exceptionBuilder;

    /**
     * unregisterReceiver throws for a receiver that was never registered, which is why the
     * exception is swallowed. Removing MSG_JPUSH and nulling handler ends the alias retry loop.
     */
    @Override
    protected void onDestroy() {
        if (exceptionBuilder != null) {
            exceptionBuilder.create().dismiss();
            exceptionBuilder = null;
        }
        Beta.unregisterDownloadListener();
        NoHttpUtils.getInstance().cancelAll();
        try {
            unregisterReceiver(internalDebugReceiver);
        } catch (Exception ignored) {
        }
        Beta.unregisterDownloadListener();
        if (handler != null) {
            handler.removeMessages(MSG_JPUSH);
            handler = null;
            reRegTimes = 0;
        }
        super.onDestroy();
    }

    /**
     * Removes the message listener added in onResume, keeping add and remove paired as the field
     * comment requires. The x86 check matches the one in onResume.
     */
    @Override
    protected void onStop() {
        if (!AppDataConfig.isX86Device) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            DemoHelper.getInstance().popActivity(this);
        }
        super.onStop();
    }

    /**
     * Any broadcast with this action logs the chat user out. On success it finishes this screen
     * and opens LoginActivity on the main thread, and on error nothing happens.
     */
    private void registerInternalDebugReceiver() {
        internalDebugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DemoHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                finish();
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }
        };
        // The action is the package name plus ".em_internal_debug". RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out (the overload with flags exists from API 26).
        IntentFilter filter = new IntentFilter(getPackageName() + ".em_internal_debug");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(internalDebugReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(internalDebugReceiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the results to the chat SDK's PermissionsManager without calling the
        // superclass.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Callback for message fragments. isSuccess is false only after a request error. data is one
     * of the activity's cached lists itself, so changes made by the receiver also change the
     * cache.
     */
    public interface MessageCenterDataListener {
        void onCallBack(boolean isSuccess, List<MessageCenterBean> data, ApiException apiException);

    }


}
