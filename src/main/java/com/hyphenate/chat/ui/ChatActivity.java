/*
 * Opens the chat screen for one project conversation and merges messages fetched from the server
 * into the local message table the chat fragment reads. onCreate reads the intent extras and loads
 * or creates the ProjectMessageInfo row that tracks the smallest and largest chat IDs and times.
 * On a new thread it then syncs project members, calls loadHxMessage to read local rows, and may
 * fetch newer server messages. Those messages go through updateDb into the message table. loadHx
 * adds ChatFragment at once, and the observer refreshes that fragment when the background work
 * ends. loadHxMessage, updateDb and the close in onDestroy share one lock, the activity instance,
 * so the helper is not closed mid-load.
 */
package com.hyphenate.chat.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.db.HxGroupUser;
import com.hyphenate.chat.msgAndMsgType.HxMessage;
import com.hyphenate.chat.msgAndMsgType.MessageDb;
import com.hyphenate.chat.msgAndMsgType.MineMessage;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType0;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType1;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType2;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType3;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType4;
import com.hyphenate.chat.msgAndMsgType.ProjectMessageInfo;
import com.hyphenate.chat.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.UserSyncBean;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.ActivityCollector;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.TimeUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Holds per-conversation state in instance fields and two static fields that other classes can
 * read. The instance fields are filled in onCreate, so the background work and loadHisMessage must
 * run after it.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and cleared in onDestroy, so it is null whenever no chat
     * screen is alive.
     */
    public static ChatActivity activityInstance;
    /**
     * Read by the background load: when local messages exist, a value above zero makes it fetch
     * messages newer than MaxChatID, and zero skips the server request.
     */
    public static int haveNewMessage = 0;

    /**
     * Cached UserSyncBean rows that updateDb checks before it asks the database whether a sender
     * is already stored.
     */
    private List<UserSyncBean> userSyncBeanList;
    public static final String CONSULTATION = "Consultation";
    public static final String CHATTYPE = "chatType";
    public static final String PROJECTID = "projectID";
    public static final String PROJECTNAME = "projectName";
    public static final String USERID = "userId";

    private ChatFragment chatFragment;
    public String toChatUsername;
    /**
     * Message database helper, created lazily by loadHxMessage or updateDb and closed by updateDb
     * and onDestroy.
     */
    private MessageDb dbh;
    /**
     * Server messages waiting to be merged; set from the onCreate request or from loadHisMessage
     * and read only by updateDb.
     */
    private List<MineMessage.MessageBean> list_ServerMessage;//请求回来的消息
    /**
     * Per-project record of the min/max chat ID and chat time; it is never null after onCreate's
     * finally block and is saved after each load or merge.
     */
    private ProjectMessageInfo info;
    /**
     * Local rows of this conversation, oldest first, rebuilt by every loadHxMessage call; an empty
     * list makes onCreate fetch all server messages from chat ID 0.
     */
    private List<HxMessage> list_LocalHxMessage=new ArrayList<>();
    /**
     * Set only when the server message request fails; the dismiss listener then closes the
     * activity instead of leaving an empty chat open.
     */
    private boolean needClose = false;
    private boolean consultation = false;
    private String projectID = "";
    private String projectName = "";
        /**
         * Carries one response to the main thread: what is 1 for the member sync response and 2
         * for the message list response.
         */
        private class NetBean {

        String string = "";
        int what = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.em_activity_chat);
        activityInstance = this;
        // Runs when the progress dialog is dismissed; it closes the screen only if needClose was
        // set by a failed message fetch.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (needClose) {
                    closeIfActive();
                }
            }
        };

        //获取环信id、聊天类型
        try {


            projectID = getIntent().getStringExtra(PROJECTID);
            consultation = getIntent().getBooleanExtra(CONSULTATION, false);
            projectName = getIntent().getStringExtra(PROJECTNAME);
            toChatUsername = getIntent().getStringExtra(USERID);
            LogUtils.d("userId: " + toChatUsername);

            LogUtils.d("pId " + projectID);
            // Only warns, so an empty projectID still goes on to the lookups and requests below.
            if (isEmpty(projectID)) showWarning("调用传递参数PROJECTID错误");

            // Any database exception is caught below and only logged, so info may stay null here
            // and is then created in the finally block.
            info = DataSupport.where("projectID = ?", projectID).findFirst(ProjectMessageInfo.class);
            if (projectName == null && info != null) {
                projectName = info.getProjectName();
            }
            // Starts an asynchronous report to the server; it does not wait for the result before
            // loading messages.
            updateChatTimeLog();
        } catch (Exception e) {
            Logger.d("数据库,读取错误: "+e.getMessage());
        }finally {
            // Guarantees info is non-null for every later step, using a fresh record with zero IDs
            // and times when none was found.
            if (info == null) {
                info = new ProjectMessageInfo();
                info.setProjectID(projectID);
                info.setProjectName(projectName);
                info.save();

            }

        }

        //消息加载模块
        Observable.create(new ObservableOnSubscribe<NetBean>() {

            @Override
            public void subscribe(ObservableEmitter<NetBean> emitter) throws Exception {

                if (null != userSyncBeanList) {
                    userSyncBeanList = DataSupport.findAll(UserSyncBean.class);
                }

                // Members are requested only when both the fragment's static list and the shared
                // project user list are empty, so a second open with cached members skips this
                // request.
                if (isEmpty(ChatFragment.list_pu) && EaseUserUtils.getProjectUsers().isEmpty()) {
                    // Consultation chats use the group-user endpoint and parser; other chats use
                    // the project-user ones, and the same flag picks the parser below.
                    Map<String, Object> map = consultation ? ParamsUtils.getGroupUserData(projectID) : ParamsUtils.getProjectUserByProjectID_HX(projectID);
                    Response<String> response = NoHttpUtils.syncStringRequest("成员信息", map);
                    if (response.isSucceed()) {
                        NetBean bean = new NetBean();
                        bean.string = response.get();
                        bean.what = 1;
                        if (JsonUtil.isOK(response.get())) {

                            //保存项目成员
                            HxGroupUser hxGroupUser = DataSupport.where("messageID = ? ", projectID).findFirst(HxGroupUser.class);
                            if (isEmpty(hxGroupUser)) {
                                hxGroupUser = new HxGroupUser(projectID, toChatUsername, response.get(), System.currentTimeMillis());
                            } else {
                                hxGroupUser.setAddTime(System.currentTimeMillis());
                                hxGroupUser.setUserInfo(response
                                        .get());
                            }
                            hxGroupUser.save();
                            ChatFragment.list_pu = consultation ? JsonUtil.getGroupUserData(response.get()) : JsonUtil.getProjectUserByProjectID(response.get());

                        } else {
                            Logger.d("错误_3");
                            // A member error ends the stream with the server's message, but
                            // needClose stays false, so the chat stays open and is refreshed with
                            // whatever is local.
                            emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
                            return;
                        }
                        emitter.onNext(bean);
                    } else {
                        Logger.d("错误_4");
                        emitter.onError(new Throwable("项目成员没能同步"));
                        return;
                    }

                }


                //load项目成员
                //项目成员为空,且列表有成员
                if (isEmpty(EaseUserUtils.getProjectUsers()) && notEmpty(ChatFragment.list_pu)) {
                    EaseUserUtils.getProjectUsers().clear();
                    for (int i = 0; i < ChatFragment.list_pu.size(); i++) {

                        JSONObject json = new JSONObject();
                        json.put("phxid", ChatFragment.list_pu.get(i).getHxUserName());
                        json.put("pname", ChatFragment.list_pu.get(i).getRemarkName());
                        json.put("pimg", UUtils.getImageUrl(ChatFragment.list_pu.get(i).getRealLogo()));
                        EaseUserUtils.getProjectUsers().add(json);
                    }

                } else {
                    Logger.d("项目成员有误? ");

                }

                //加载已有聊天记录
                loadHxMessage();
                String url = AppDataConfig.URL;
                Request<String> requestServerMessage = NoHttp.createStringRequest(url, RequestMethod.GET);

                // Three cases: no local rows fetches everything from chat ID 0, a pending
                // new-message count fetches from MaxChatID, and otherwise no request is sent.
                if (isEmpty(list_LocalHxMessage)) {

                    requestServerMessage.add(consultation ? ParamsUtils.getOwnerNewChatList(projectID, 0L) : ParamsUtils.getNewChatList(projectID, 0L));
                    Logger.d("请求2-1 本地空: "+requestServerMessage.url());
                } else if (haveNewMessage > 0) {
                    //有消息,且有新消息
                    requestServerMessage.add(consultation ? ParamsUtils.getOwnerNewChatList(projectID, info.getMaxChatID()) : ParamsUtils.getNewChatList(projectID, info.getMaxChatID()));
                    Logger.d("请求2-2 新消息: "+requestServerMessage.url());

                } else {

                    //有消息,且没收到新消息
                    emitter.onComplete();
                    Logger.d("请求2-3 没动静: "+requestServerMessage.url());

                    return;
                }

                Response<String> netResponse = NoHttp.startRequestSync(requestServerMessage);
                if (netResponse.isSucceed()) {
                    NetBean bean = new NetBean();
                    bean.string = netResponse.get();
                    bean.what = 2;
                    Logger.d("消息: "+netResponse.get());
                    // Parses the body as MineMessage and hands its message list to updateDb, which
                    // writes the rows on this background thread before the UI is told.
                    list_ServerMessage = JSON.parseObject(netResponse.get(), MineMessage.class).getMessage();
                    updateDb();

                    emitter.onNext(bean);
                    emitter.onComplete();
                } else {
                    Logger.d("错误_5");
                    // Set before onError is emitted so the observer skips the refresh and the
                    // dismiss listener closes the activity.
                    needClose = true;
                    emitter.onError(new Throwable("获取消息错误"));
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog shown here is hidden in onError and onComplete, and its
                        // dismissal is what triggers the close check.
                        showProgress("请求参数");
                    }

                    @Override
                    public void onNext(NetBean bean) {
                        // Neither result type changes the UI here; the refresh happens in
                        // onComplete or onError.
                        if (bean.what == 1) {
                        } else if (bean.what == 2) {
                            Logger.d("完成 - 2:" + bean.string);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //刷新聊天界面
                        if (!needClose) chatFragment.refreshMessageList();
                        hideProgressDialog();
                        if (isEmpty(e)) {
                            Logger.d("环信->空错误");
                        } else if (String.valueOf(e.getMessage()).contains("exepct")) {
                            e.printStackTrace();
                            Logger.d("环信->错误" + e.getMessage());

                        } else {
                            e.printStackTrace();
                            Logger.d("环信->未知异常:" + e.getMessage());
                            CrashReport.postCatchedException(e);

                            String hxID;
                            if (isEmpty(toChatUsername)) {
                                hxID = "没有环信uid";
                            } else {
                                hxID = toChatUsername;
                            }
                            BuglyLog.e("CHAT_ERROR", "pid: " + projectID + "isC: " + consultation + "hxID: " + hxID);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // needClose is set only right before onError, so this branch hides the
                        // dialog on every normal completion.
                        if (!needClose) hideProgressDialog();
                        //刷新聊天界面
                        chatFragment.refreshMessageList();


                    }
                });


        //环信聊天模块
        loadHx();

    }

    @Override
    protected void statusBar() {
        super.statusBar();
        ib.keyboardEnable(true);
    }

    /**
     * Fetches history older than the smallest known chat ID and merges it. It blocks until the
     * response arrives, so it must run off the main thread.
     */
    public void loadHisMessage() {
        // MinChatID here is the value before loadHxMessage runs, so the request uses the smallest
        // ID known at call time.
        Map<String, Object> map = consultation ? ParamsUtils.getOwnerHistoryChatList(projectID, info.getMinChatID()) : ParamsUtils.getHistoryChatList(projectID, info.getMinChatID());
        Response<MineMessage> response = NoHttpUtils.syncBeanRequest("历史消息", MineMessage.class, map);
        if (response.isSucceed()) {
            MineMessage bean = response.get();
            if (bean != null && bean.isOK()) {

                //加载已有聊天记录
                loadHxMessage();
                list_ServerMessage = bean.getMessage();
                updateDb();
            } else {
                Logger.d("蛤?");
            }
        } else {
            Logger.d("消息历史没了?");
        }

    }

    //加载环信本地消息
    public synchronized void loadHxMessage() {
        // Rebuilds list_LocalHxMessage from the message table for toChatUsername and widens info's
        // MinChatID and chat-time bounds from the rows read. It is synchronized with updateDb and
        // onDestroy's close so the helper is not closed mid-read.
        Logger.d("环信聊天信息加载" );

        if (dbh == null) dbh = MessageDb.getInstance(context);
        SQLiteDatabase db = dbh.getWritableDatabase();
        //本地消息对比处理
        if (notEmpty(list_LocalHxMessage)) list_LocalHxMessage.clear();
        if (db.isOpen()) {
            // Creates the table if absent so the query below works on a fresh database. msgid is a
            // text column, and getLong converts it when read.
            db.execSQL("CREATE TABLE IF NOT EXISTS message(msgid varchar(3000) ,msgbody varchar(3000) ,servertime long," +
                    "msgtime long,bodytype integer,msgtype integer,status integer,islistened integer,isdelivered integer,msgdirection integer," +
                    "isacked integer,isread integer,conversation long)");
            // Rows come oldest first by servertime, which updateDb fills with addTime plus the
            // chat ID's last three digits.
            Cursor cursor = db.rawQuery("select * from message asc where conversation = ? order by servertime asc", new String[]{toChatUsername});
            Logger.d("本地消息数量: " + cursor.getCount());

            while (cursor.moveToNext()) {
                //加载更多
                if (list_LocalHxMessage.size() > 30 && cursor.getPosition() < cursor.getCount() - 10) continue;
                HxMessage m = new HxMessage();
                long chatID = cursor.getLong(cursor.getColumnIndex("msgid"));
                // MinChatID is lowered before the size check below, so rows left out of the list
                // still count; a stored 0 means unset and is always replaced.
                if (chatID < info.getMinChatID() || info.getMinChatID() == 0) {
                    info.setMinChatID(chatID);
                }
                m.setMsgid(chatID);
                // Rows with a msgid above Integer.MAX_VALUE are left out of the list.
                if(chatID>Integer.MAX_VALUE)continue;

                m.setConversation(cursor.getString(cursor.getColumnIndex("conversation")));
                m.setMsgbody(cursor.getString(cursor.getColumnIndex("msgbody")));
                m.setMsgtime(cursor.getLong(cursor.getColumnIndex("msgtime")));
                m.setMsgdirection(cursor.getInt(cursor.getColumnIndex("msgdirection")));
                m.setIsread(cursor.getInt(cursor.getColumnIndex("isread")));
                m.setIsacked(cursor.getInt(cursor.getColumnIndex("isacked")));
                m.setIsdelivered(cursor.getInt(cursor.getColumnIndex("isdelivered")));
                m.setIslistened(cursor.getInt(cursor.getColumnIndex("islistened")));
                m.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                m.setMsgtype(cursor.getInt(cursor.getColumnIndex("msgtype")));
                m.setBodytype(cursor.getInt(cursor.getColumnIndex("bodytype")));
                m.setServertime(cursor.getLong(cursor.getColumnIndex("servertime")));
                list_LocalHxMessage.add(m);
            }

            if (list_LocalHxMessage.size() > 0) {
                long minTime = list_LocalHxMessage.get(0).getMsgtime();
                long maxTime = list_LocalHxMessage.get(list_LocalHxMessage.size() - 1).getMsgtime();
                // A MinChatTime of 0 (unset) is set, a nonzero one only lowered. MaxChatTime is
                // raised from the last row, which is the newest because rows are read oldest
                // first.
                if (info.getMinChatTime() == 0 || minTime < info.getMinChatTime())
                    info.setMinChatTime(minTime);
                if (maxTime > info.getMaxChatTime()) info.setMaxChatTime(maxTime);
            }


            Logger.d("对比所用消息数量: " + list_LocalHxMessage.size());

            // Saves the widened bounds even when the list is empty.
            info.save();
            cursor.close();

        }
    }

    //服务器的消息
    public synchronized void updateDb() {
        // Writes each server message from list_ServerMessage into the message table inside one
        // transaction. It first scans stored rows for the same sender, receiver and text, then
        // skips the insert when one matches. It also records unknown senders as UserSyncBean rows
        // and widens info's chat-ID bounds.
        if (dbh == null) dbh = MessageDb.getInstance(context);
        SQLiteDatabase db = dbh.getWritableDatabase();
        // One transaction covers all inserts, so either all of them are committed or, if an
        // exception is thrown, none are.
        db.beginTransaction();
        try {
        Logger.d("更新聊天数据库");
        for (int i = 0; i < list_ServerMessage.size(); i++) {
              MineMessage.MessageBean mineMessage = list_ServerMessage.get(i);
            // The conversation is re-queried for each server message, so rows inserted earlier in
            // this loop are part of later duplicate checks.
            Cursor cursor = db.rawQuery("select * from message asc where conversation = ? order by servertime asc", new String[]{toChatUsername});
            Logger.d("本地消息对比用量: " + cursor.getCount());

            boolean isExit = false;
            try {
            while (cursor.moveToNext()) {
                long chatID = cursor.getLong(cursor.getColumnIndex("msgid"));
                // Lowers MinChatID from every stored row, including those skipped next.
                if (chatID < info.getMinChatID() || info.getMinChatID() == 0) {
                    info.setMinChatID(chatID);
                }
                // Only rows whose msgid is at least Integer.MAX_VALUE reach the body comparison
                // below.
                if(chatID<Integer.MAX_VALUE)continue;


                String content = "";
                cursor.getString(cursor.getColumnIndex("conversation"));
                int bodyType = cursor.getInt(cursor.getColumnIndex("bodytype"));
                String msgbody = cursor.getString(cursor.getColumnIndex("msgbody"));
                String from = "";
                String target = "";
                // Decodes the stored JSON by bodytype to get sender and receiver; only type 0
                // yields text, taken from its last "txt" body, so other types compare against an
                // empty content.
                switch (bodyType) {

                    case 0:
                        MsgBodyType0 b0 = JSON.parseObject(msgbody, MsgBodyType0.class);
                        from = b0.getFrom();
                        target = b0.getTo();
                        for (int j = 0; j < b0.getBodies().size(); j++) {

                            if ("txt".equals(b0.getBodies().get(j).getType())) {
                                content = b0.getBodies().get(j).getMsg();
                            }
                        }
                        break;
                    case 1:
                        MsgBodyType1 bodyType1 = JSON.parseObject(msgbody, MsgBodyType1.class);
                        from = bodyType1.getFrom();
                        target = bodyType1.getTo();

                        break;
                    case 2:
                        MsgBodyType2 bodyType2 = JSON.parseObject(msgbody, MsgBodyType2.class);
                        from = bodyType2.getFrom();
                        target = bodyType2.getTo();

                        break;
                    case 3:
                        MsgBodyType3 bodyType3 = JSON.parseObject(msgbody, MsgBodyType3.class);
                        from = bodyType3.getFrom();
                        target = bodyType3.getTo();

                        break;
                    case 4:
                        MsgBodyType4 bodyType4 = JSON.parseObject(msgbody, MsgBodyType4.class);
                        from = bodyType4.getFrom();
                        target = bodyType4.getTo();

                        break;

                }

                // Rows whose sender or receiver is blank or different are skipped. A blank server
                // content ends the scan with isExit false, and the first content match sets isExit
                // and ends the scan.
                if(isEmpty(from)||isEmpty(target)) continue;
                if(!from.equals(mineMessage.getHxUserName())||!target.equals(getIntent().getStringExtra("userId"))) continue;
                if(isEmpty(mineMessage)||isEmpty(mineMessage.getContent())){ isExit = false; break; }
                if(mineMessage.getContent().equals(content)){ isExit = true; break; }

            }
            } finally {
                cursor.close();
            }
            boolean isExist = false;
            // A sender counts as cached when a cached userId contains the decimal userID as a
            // substring.
            if (null != userSyncBeanList) {
                for (int number = 0; number < userSyncBeanList.size(); number++) {
                    if (userSyncBeanList.get(number).getUserId().contains("" + mineMessage.getUserID())) {
                        isExist = true;
                        break;
                    }
                }
            }
            //如果本地数据库没有这个user 数据则添加
            if (!isExist) {

                // When the cache has no match, the database is queried by userId before a new row
                // is saved with logo, remark name, user ID and chat user name.
                if (!DataSupport.isExist(UserSyncBean.class, "userId = " + list_ServerMessage.get(i).getUserID())) {

                    UserSyncBean syncBean = new UserSyncBean();
                    syncBean.setHeadUrl(list_ServerMessage.get(i).getLogo());
                    syncBean.setNickName(list_ServerMessage.get(i).getRemarkName());
                    syncBean.setUserId(String.valueOf(list_ServerMessage.get(i).getUserID()));
                    syncBean.setUserName(list_ServerMessage.get(i).getHxUserName());
                    syncBean.save();

                }
            }

            // The message time in milliseconds; the bounds compared against it are only counted
            // when nonzero, since zero means unset.
            long newTime = TimeUtils.DateToSysC(mineMessage.getAddTime());
            boolean isBigMax = info.getMaxChatTime() != 0 && newTime > info.getMaxChatTime();
            boolean isSmallMin = info.getMinChatTime() != 0 && newTime < info.getMinChatTime();

            // The block is skipped only when newTime is both above MaxChatTime and below
            // MinChatTime.
            if (!isSmallMin || !isBigMax) {


                // MaxChatID is raised and MinChatID lowered or first set, so the next incremental
                // fetch starts after the newest server chat ID.
                if (mineMessage.getChatID() > info.getMaxChatID()) {
                    info.setMaxChatID(mineMessage.getChatID());
                }
                if (mineMessage.getChatID() < info.getMinChatID() || info.getMinChatID() == 0) {
                    info.setMinChatID(mineMessage.getChatID());
                }
                ContentValues cv = new ContentValues();
                cv.put("conversation", toChatUsername);
                cv.put("isacked", 0);
                cv.put("isdelivered", 0);
                cv.put("islistened", 0);
                cv.put("isread", 1);

                cv.put("msgid", mineMessage.getChatID());
                // Direction 0 marks a message sent by the logged-in account and 1 marks a received
                // one, compared by chat user name.
                cv.put("msgdirection", AppDataConfig.ACCOUNT.getHxUserName().equals(mineMessage.getHxUserName()) ? 0 : 1);
                // Rows from the server are stored as read, with status 2 and msgtype 1.
                cv.put("status", 2);
                // Adds chatID's last three digits to the addTime in milliseconds, so rows sharing
                // an addTime still sort by those digits under "order by servertime" while the time
                // stays in its second. For example, addTime 1,000,000 ms and chatID 5042 give 1,000,042.
                // msgtime gets the same value.
                cv.put("servertime",TimeUtils.DateToSysC(mineMessage.getAddTime())+mineMessage.getChatID() % 1000);
                cv.put("msgtype", 1);
                cv.put("msgtime", TimeUtils.DateToSysC(mineMessage.getAddTime())+mineMessage.getChatID() % 1000);

                String msgStr = "";

                // Server chat types map to body types as "0" to 0 for text, "1" to 1 for image,
                // "2" to 4 for voice, "3" to 2 for video and "4" to 3 for location. An unknown
                // type leaves bodytype unset and msgbody empty.
                switch (mineMessage.getChatType()) {
                    case "0"://字符消息
                        cv.put("bodytype", 0);
                        MsgBodyType0 type0 = new MsgBodyType0();
                        type0.setFrom(mineMessage.getHxUserName());
                        type0.setTo(toChatUsername);
                        List<MsgBodyType0.ExtBean> extBeans = new ArrayList<>();
                        MsgBodyType0.ExtBean extBean = new MsgBodyType0.ExtBean("proName", mineMessage.getAddTime());
                        extBeans.add(extBean);
                        type0.setExt(extBeans);

                        List<MsgBodyType0.BodiesBean> beans = new ArrayList<>();
                        MsgBodyType0.BodiesBean bodiesBean = new MsgBodyType0.BodiesBean("txt", mineMessage.getContent());
                        beans.add(bodiesBean);
                        type0.setBodies(beans);

                        msgStr = JSON.toJSONString(type0);
                        break;
                    case "1"://图片
                        cv.put("bodytype", 1);
                        MsgBodyType1 type1 = new MsgBodyType1();
                        type1.setFrom(mineMessage.getHxUserName());
                        type1.setTo(toChatUsername);
                        List<MsgBodyType1.ExtBean> extBeans1 = new ArrayList<>();
                        MsgBodyType1.ExtBean extBean1 = new MsgBodyType1.ExtBean("proName", mineMessage.getAddTime());
                        extBeans1.add(extBean1);
                        type1.setExt(extBeans1);

                        List<MsgBodyType1.BodiesBean> beans1 = new ArrayList<>();
                        MsgBodyType1.BodiesBean bodiesBean1 = new MsgBodyType1.BodiesBean();
                        bodiesBean1.setType("img");

                        Logger.d("地址: " + mineMessage.getSrc());

                        bodiesBean1.setUrl(UUtils.getImageUrl(mineMessage.getSrc()));
                        // The local path is derived from the server src through cacheFile, which
                        // keeps it inside the app cache directory.
                        File file = cacheFile(mineMessage.getSrc());
                        bodiesBean1.setFilename(file.getName());
                        bodiesBean1.setAttachmentDownloadStatus(1);
                        File dir = new File(file.getParent());
                        dir.mkdirs();
                        bodiesBean1.setLocalPath(file.getPath());
                        bodiesBean1.setThumbnailDownloadStatus(1);
                        bodiesBean1.setSize(new MsgBodyType1.BodiesBean.SizeBean(mineMessage.getImgWidth(), mineMessage.getImgHeight()));
                        bodiesBean1.setThumbLocalPath(file.getPath());
                        beans1.add(bodiesBean1);
                        beans1.add(new MsgBodyType1.BodiesBean());
                        type1.setBodies(beans1);

                        msgStr = JSON.toJSONString(type1);
                        break;
                    case "2"://语音
                        // Voice uses bodytype 4 and the server duration as its length.
                        cv.put("bodytype", 4);
                        MsgBodyType4 type2 = new MsgBodyType4();
                        type2.setFrom(mineMessage.getHxUserName());
                        type2.setTo(toChatUsername);

                        List<MsgBodyType4.BodiesBean> beans2 = new ArrayList<>();
                        MsgBodyType4.BodiesBean bodiesBean2 = new MsgBodyType4.BodiesBean();
                        bodiesBean2.setType("audio");
                        Logger.d("地址: " + mineMessage.getSrc());

                        bodiesBean2.setUrl(UUtils.getImageUrl(mineMessage.getSrc()));
                        File file2 = cacheFile(mineMessage.getSrc());
                        bodiesBean2.setFilename(file2.getName());
                        bodiesBean2.setAttachmentDownloadStatus(1);
                        bodiesBean2.setLength(mineMessage.getDuration());
                        bodiesBean2.setLocalPath(file2.getPath());
                        beans2.add(bodiesBean2);
                        type2.setBodies(beans2);

                        List<MsgBodyType4.ExtBean> extBeans3 = new ArrayList<>();
                        MsgBodyType4.ExtBean extBean2 = new MsgBodyType4.ExtBean("proName", mineMessage.getAddTime());
                        extBeans3.add(extBean2);
                        type2.setExt(extBeans3);

                        msgStr = JSON.toJSONString(type2);
                        break;
                    case "3"://视频
                        cv.put("bodytype", 2);
                        MsgBodyType2 type3 = new MsgBodyType2();
                        type3.setFrom(mineMessage.getHxUserName());
                        type3.setTo(toChatUsername);

                        List<MsgBodyType2.BodiesBean> beans3 = new ArrayList<>();
                        MsgBodyType2.BodiesBean bodiesBean3 = new MsgBodyType2.BodiesBean();
                        bodiesBean3.setType("video");
                        Logger.d("地址: " + mineMessage.getSrc());
                        bodiesBean3.setUrl(UUtils.getImageUrl(mineMessage.getSrc()));
                        File file3 = cacheFile(mineMessage.getSrc());
                        bodiesBean3.setFilename(file3.getName());
                        bodiesBean3.setAttachmentDownloadStatus(1);
                        bodiesBean3.setLength(mineMessage.getDuration());
                        bodiesBean3.setLocalPath(file3.getPath());
                        bodiesBean3.setFile_length(mineMessage.getDuration());
                        beans3.add(bodiesBean3);
                        type3.setBodies(beans3);

                        msgStr = JSON.toJSONString(type3);
                        break;
                    case "4"://位置
                        cv.put("bodytype", 3);
                        MsgBodyType3 type4 = new MsgBodyType3();
                        type4.setFrom(mineMessage.getHxUserName());
                        type4.setTo(toChatUsername);
                        List<MsgBodyType3.ExtBean> extBeans4 = new ArrayList<>();
                        MsgBodyType3.ExtBean extBean4 = new MsgBodyType3.ExtBean("proName", mineMessage.getAddTime());
                        extBeans4.add(extBean4);
                        type4.setExt(extBeans4);

                        List<MsgBodyType3.BodiesBean> beans4 = new ArrayList<>();
                        MsgBodyType3.BodiesBean bodiesBean4 = new MsgBodyType3.BodiesBean();
                        bodiesBean4.setType("loc");
                        bodiesBean4.setAddr(mineMessage.getContent());
                        // Latitude comes from coordinateX and longitude from coordinateY.
                        bodiesBean4.setLat(mineMessage.getCoordinateX());
                        bodiesBean4.setLng(mineMessage.getCoordinateY());
                        beans4.add(bodiesBean4);
                        type4.setBodies(beans4);

                        msgStr = JSON.toJSONString(type4);
                        break;
                }
                cv.put("msgbody", msgStr);

                // A row is inserted only for chat types other than "3" and only when the scan
                // above found no matching text.
                if (!mineMessage.getChatType().equals("3")) {
                    if(isEmpty(mineMessage.getHxUserName()))Logger.d("没用环信name");
                    if(!isExit) {
                        db.insert("message", null, cv);

                        LogUtils.d("存: "+mineMessage.getChatID());
                    }
                }

            }
        }
        // Marks the transaction to commit; without it, endTransaction in the finally block rolls
        // back every insert.
        db.setTransactionSuccessful();//结束事务处理 ，结束事务之前必须执行这行代码
        } finally {
        db.endTransaction();
        }
        // The helper is closed after every merge, so the next loadHxMessage or updateDb opens a
        // new database through getWritableDatabase.
        dbh.closeDB();
        info.save();
        Logger.d("存本地完毕: "+list_ServerMessage.size());


    }


    /**
     * Resolves src under the app cache directory and returns that file when its canonical path
     * stays inside the directory. Otherwise it falls back to the base directory plus the last name
     * part. For example, "img/a.jpg" gives cache/img/a.jpg, and "../x/b.png" gives cache/b.png.
     */
    private File cacheFile(String src) {
        File base = new File("/data/data/com.dalvilia.izzb/cache/");
        File file = new File("/data/data/com.dalvilia.izzb/cache/" + src);
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            // The trailing separator keeps a sibling path that only starts with the same text,
            // such as cache2, from passing.
            if (file.getCanonicalPath().startsWith(basePath)) return file;
        } catch (IOException e) {
            Logger.d("路径错误: " + e.getMessage());
        }
        String name = file.getName();
        // Names that are empty, "." or ".." would not name a file in the base directory, so they
        // become "_".
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) name = "_";
        return new File(base, name);
    }

    /**
     * Maps a server chat type string to a body type: "0" gives 0, "1" gives 1, "2" gives 4, "3"
     * gives 2 and "4" gives 3. Any other string gives 0, which is the same mapping updateDb uses.
     */
    private int hzToHx(String type) {
        int n = -1;
        switch (type) {
            case "0":
                n = 0;
                break;
            case "1":
                n = 1;
                break;
            case "2":
                n = 2;
                break;
            case "3":
                n = 3;
                break;
            case "4":
                n = 4;
                break;
        }
        // The first switch turns the string into 0 to 4, or -1 when unknown, and this switch
        // converts that value, with unmatched values falling through to 0.
        switch (n) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
        }
        return 0;
    }

    /**
     * Inverse of hzToHx: body type 4 returns "2", 2 returns "3" and 3 returns "4", while 1 returns
     * "1" and any other value returns "0".
     */
    private String hxToHz(int type) {
        switch (type) {
            case 1:
                return "1";
            case 2:
                return "3";
            case 3:
                return "4";
            case 4:
                return "2";
        }
        return "0";
    }

    //加载环信UI模块
    private void loadHx() {
        //新建chatFragment
        chatFragment = new ChatFragment();
        //传入参数
        chatFragment.setPId(projectID);
        // The fragment receives the project ID, name, consultation flag and all intent extras
        // before it is added to the container.
        chatFragment.setPName(projectName);
        chatFragment.setConsultation(consultation);
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

    }

    //结束活动
    @Override
    protected void onDestroy() {
        // Reports the chat time again on exit, then clears the static member lists so the next
        // chat screen syncs its own project's members.
        updateChatTimeLog();
        activityInstance = null;
        if (notEmpty(ChatFragment.list_pu)) ChatFragment.list_pu.clear();
        // Taking the same lock as loadHxMessage and updateDb makes the close wait for a background
        // load or merge that is still running.
        synchronized (this) {
            if (notEmpty(dbh)) dbh.closeDB();
        }
        if(notEmpty(EaseUserUtils.getProjectUsers()))EaseUserUtils.getProjectUsers().clear();
        setResult(RESULT_OK);
        // When no other tracked activity remains, MainActivity is started with CLEAR_TOP so
        // closing the chat does not leave the app without a screen.
        if(isEmpty(ActivityCollector.activities)||ActivityCollector.activities.size()==1){
            Intent intent = new Intent(context==null?this:context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to PermissionsManager without calling super.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 更新聊天时间记录
     */
    private void updateChatTimeLog() {

        // Sends the update asynchronously; an expired-login reply triggers a relogin, and a
        // successful relogin calls this method again.
        Map<String, Object> params = consultation ? ParamsUtils.updateOwnerChatTimeLog(projectID) : ParamsUtils.updateChatTimeLog(projectID);
        NoHttpUtils.request(0, "更新状态", params, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (JsonUtil.isOK(response.get())) {
                    Logger.i("更新状态:" + response.get());
                } else {
                    if (JsonUtil.IsExpired(response.get())) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                updateChatTimeLog();
                            }

                            @Override
                            public void reLoginFalse(String errString) {

                            }
                        });
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A different chat user finishes this screen and starts a new one with the new intent,
        // because every field here belongs to the first conversation. The same user keeps the
        // current screen.
        String lastUser = intent.getStringExtra("userId");
        if (!toChatUsername.equals(lastUser)) {
            finish();
            startActivity(intent);
        } else {
            super.onNewIntent(intent);
        }

    }

    public String getToChatUsername() {

        return toChatUsername;
    }


}
