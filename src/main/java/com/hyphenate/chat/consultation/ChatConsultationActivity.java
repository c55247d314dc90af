/*
 * Opens a project chat. It resolves the project record, copies the member list and the server's
 * chat messages into a local SQLite message table on a background thread, then hosts the chat
 * fragment that shows them. onCreate loads or creates the ProjectMessageInfo row. Its min and max
 * chat IDs and times decide which server page is requested, and loadHxMessage and updateDb widen
 * them. One RxJava chain runs member sync, the local load, the server fetch and the database merge
 * in that order, then reports on the main thread, where the fragment's list is refreshed. Server
 * messages are rewritten as typed JSON bodies before they are inserted.
 */
package com.hyphenate.chat.consultation;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;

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
import com.hyphenate.chat.msgAndMsgType.MsgConsultationShare;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Relies on inherited members it does not declare: context, loadingDismiss, the progress dialog
 * calls, showWarning, closeIfActive and the isEmpty/notEmpty helpers.
 */
public class ChatConsultationActivity extends BaseActivity {
    /**
     * Intent extra keys. onCreate reads all of them except CHATTYPE, and the whole extras bundle
     * is passed to the fragment as its arguments, so the fragment sees the same keys.
     */
    public static final String CHATTYPE = "chatType";
    public static final String USERID = "userId";
    public static final String PROJECTID = "projectID";
    public static final String PROJECTNAME = "projectName";
    public static final String CONSULTATION = "Consultation";

    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null.
     */
    public static ChatConsultationActivity activityInstance;
    /**
     * Project bookkeeping row. After onCreate it is never null, because the finally block creates
     * and saves one when the lookup finds nothing or throws.
     */
    private ProjectMessageInfo info;
    /**
     * Obtained lazily in loadHxMessage and updateDb, and closed in updateDb and onDestroy. All
     * three reach it while holding the monitor on this.
     */
    private MessageDb dbh;
    /**
     * Set to true only when the message fetch fails. The dismiss listener then closes the
     * activity, and the observer skips the list refresh.
     */
    private boolean needClose = false;
    /**
     * Picks between two families of server endpoints, the owner variants when true, for members,
     * new messages, history and the time log. It also picks the member parser.
     */
    private boolean consultation = false;
    private List<UserSyncBean> userSyncBeanList;
    private ChatConsultationFragment chatFragment;
    private String projectID = "";
    private String projectName = "";
    /**
     * Read only by the start-up fetch. A positive value forces a request after info's max chat ID
     * even when local messages exist.
     */
    public static int haveNewMessage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        activityInstance = this;

        // Dismiss hook for the loading dialog. Together with needClose, it turns a failed message
        // fetch into closing the screen.
        loadingDismiss = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (needClose) {
                    closeIfActive();
                }
            }
        };
        // Reads the extras. When PROJECTNAME is missing, the name stored on the project row is
        // used instead. Any exception in this block is only logged.
        try {
            projectID = getIntent().getStringExtra(PROJECTID);
            consultation = getIntent().getBooleanExtra(CONSULTATION, false);
            projectName = getIntent().getStringExtra(PROJECTNAME);
            toChatUsername = getIntent().getStringExtra(USERID);
            LogUtils.d("userId: " + toChatUsername);
            LogUtils.d("pId " + projectID);

            // An empty project id only shows a warning. Execution continues, and the lookups below
            // run with that id.
            if (isEmpty(projectID)) {
                showWarning("调用传递参数PROJECTID错误");
            }

            info = DataSupport.where("projectID = ?", projectID).findFirst(ProjectMessageInfo.class);
            if (projectName == null && info != null)
                projectName = info.getProjectName();

            // Starts the asynchronous last-read update right away and does not wait for its
            // result.
            updateChatTimeLog();
        } catch (Exception e) {
            Logger.d("数据库,读取错误: " + e.getMessage());
        } finally {
            // Makes info non-null for the rest of the activity's life by saving a fresh row that
            // has only the id and name set.
            if (info == null) {
                info = new ProjectMessageInfo();
                info.setProjectID(projectID);
                info.setProjectName(projectName);
                info.save();
            }
        }


        // Background pipeline. Each failure path calls onError and returns, so no later step runs.
        // The case with no new messages calls onComplete without making a network request.
        Observable.create(new ObservableOnSubscribe<NetBean>() {
            @Override
            public void subscribe(final ObservableEmitter<NetBean> e) throws Exception {
                if (userSyncBeanList != null)
                    userSyncBeanList = DataSupport.findAll(UserSyncBean.class);
                // Members are fetched, through a synchronous request whose endpoint depends on
                // consultation, only when both the fragment's static list and the shared
                // project-user list are empty.
                if (isEmpty(ChatConsultationFragment.list_pu) && EaseUserUtils.getProjectUsers().isEmpty()) {
                    Response<String> response_userSyncBean = NoHttpUtils.syncStringRequest("成员信息", consultation ? ParamsUtils.getGroupUserData(projectID) : ParamsUtils.getProjectUserByProjectID_HX(projectID));
                    if (response_userSyncBean.isSucceed()) {
                        NetBean tempbean = new NetBean();
                        tempbean.string = response_userSyncBean.get();
                        tempbean.what = 1;
                        if (JsonUtil.isOK(response_userSyncBean.get())) {
                            // Caches the raw member response per project in an HxGroupUser row
                            // keyed by messageID. An existing row gets the new payload and a new
                            // timestamp.
                            HxGroupUser db_user = DataSupport.where("messageID = ? ", projectID).findFirst(HxGroupUser.class);
                            if (isEmpty(db_user)) {
                                db_user = new HxGroupUser(projectID, toChatUsername, response_userSyncBean.get(), System.currentTimeMillis());
                            } else {
                                db_user.setAddTime(System.currentTimeMillis());
                                db_user.setUserInfo(response_userSyncBean.get());
                            }
                            db_user.save();
                            // The parsed list replaces the fragment's static list. The parser
                            // follows the consultation flag, matching the endpoint used for the
                            // request.
                            ChatConsultationFragment.list_pu = consultation ? JsonUtil.getGroupUserData(response_userSyncBean.get()) : JsonUtil.getProjectUserByProjectID(response_userSyncBean.get());
                            e.onNext(tempbean);
                        } else {
                            Logger.d("错误_3");
                            e.onError(new Throwable(JsonUtil.showMessage(response_userSyncBean.get())));
                            return;
                        }
                    } else {
                        Logger.d("错误_4");
                        e.onError(new Throwable("项目成员没能同步"));
                        return;
                    }
                }
                // Fills the shared user list from list_pu only while that list is still empty.
                // Each entry is a JSON object with phxid, pname and pimg, where pimg is the logo
                // turned into a full image URL.
                if (isEmpty(EaseUserUtils.getProjectUsers()) && notEmpty(ChatConsultationFragment.list_pu)) {
                    EaseUserUtils.getProjectUsers().clear();
                    for (int i = 0; i < ChatConsultationFragment.list_pu.size(); i++) {
                        JSONObject jsob = new JSONObject();
                        jsob.put("phxid", ChatConsultationFragment.list_pu.get(i).getHxUserName());
                        jsob.put("pname", ChatConsultationFragment.list_pu.get(i).getRemarkName());
                        jsob.put("pimg", UUtils.getImageUrl(ChatConsultationFragment.list_pu.get(i).getRealLogo()));
                        EaseUserUtils.getProjectUsers().add(jsob);

                    }
                } else {
                    Logger.d("项目成员有误? ");
                }
                // Refreshes list_LocalHxMessage and info's bounds first, because the request
                // chosen below depends on both.
                loadHxMessage();

                final Request<String> request = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.GET);
                // There are three cases. With no local messages, the request starts from chat ID
                // 0. With local messages and haveNewMessage above 0, it asks for messages after
                // info's max chat ID. Otherwise the stream completes with no request.
                if (isEmpty(list_LocalHxMessage)) {
                    request.add(consultation ? ParamsUtils.getOwnerNewChatList(projectID, 0) : ParamsUtils.getNewChatList(projectID, 0));
                    Logger.d("请求2-1 本地空: " + request.url());
                } else {
                    if (haveNewMessage > 0) {
                        request.add(consultation ? ParamsUtils.getOwnerNewChatList(projectID, info.getMaxChatID()) : ParamsUtils.getNewChatList(projectID, info.getMaxChatID()));
                        Logger.d("请求2-2 新消息: " + request.url());
                    } else {
                        e.onComplete();
                        Logger.d("请求2-3 没动静: " + request.url());
                        return;
                    }
                }
                // A blocking call. It runs on the new thread chosen by subscribeOn, not on the
                // main thread.
                Response<String> response = NoHttp.startRequestSync(request);
                if (response.isSucceed()) {
                    NetBean tempbean = new NetBean();
                    tempbean.string = response.get();
                    tempbean.what = 2;
                    Logger.d("消息: " + response.get());
                    // A body that does not parse, or is not OK, is not treated as an error. The
                    // stream still emits and completes, but nothing is merged.
                    MineMessage mm = JSON.parseObject(response.get(), MineMessage.class);
                    if (mm != null && mm.isOK()) {
                        list_ServerMessage = mm.getMessage();
                        updateDb();
                    }
                    e.onNext(tempbean);
                    e.onComplete();
                } else {
                    Logger.d("错误_5");
                    // Set before onError, so the observer skips the list refresh and the dismiss
                    // listener closes the activity when the dialog goes away.
                    needClose = true;
                    e.onError(new Throwable("获取消息错误"));
                    return;
                }
            }

        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetBean>() {
                    // Called on the subscribing main thread as soon as onCreate subscribes, so the
                    // dialog shows before any background result arrives.
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("请求参数");
                    }

                    @Override
                    public void onNext(NetBean bean) {
                        // Only the message-fetch result (what 2) is logged. A member-sync result
                        // (what 1) is ignored here.
                        if (bean.what == 2) {
                            Logger.d("完成 - 2:" + bean.string);
                        }
                    }

                    // Runs on the main thread. A null throwable returns before the dialog is
                    // hidden.
                    @Override
                    public void onError(Throwable e) {
                        if (!needClose) {
                            chatFragment.refreshMessageList();
                        }
                        if (isEmpty(e)) {
                            Logger.d("环信->空错误 咨询");
                            return;
                        }
                        // Errors whose message contains "exepct" are only logged. Any other error
                        // also goes to the crash reporter, with the project id, the consultation
                        // flag and the chat user id, or a placeholder when that id is empty.
                        if (String.valueOf(e.getMessage()).contains("exepct")) {
                            hideProgressDialog();
                            e.printStackTrace();
                            Logger.d("环信->错误 咨询 " + e.getMessage());
                        } else {
                            hideProgressDialog();
                            e.printStackTrace();
                            Logger.d("环信->未知异常 咨询:" + e.getMessage());
                            CrashReport.postCatchedException(e);
                            String hxID = toChatUsername;
                            if (isEmpty(hxID)) {
                                hxID = "没有环信uid";
                            }
                            BuglyLog.e("CHAT_ERROR", "pid: " + projectID + "isC: " + consultation + "hxID: " + hxID);
                        }
                    }

                    // The dialog is hidden only when needClose is false. The message list is
                    // refreshed in every case.
                    @Override
                    public void onComplete() {
                        if (!needClose)
                            hideProgressDialog();
                        chatFragment.refreshMessageList();
                    }
                });

        // Creates the fragment synchronously during onCreate. The observer's onNext, onError and
        // onComplete are posted to the main thread and run after onCreate returns, so chatFragment
        // is already assigned when they use it.
        loadHx();
    }

    @Override
    protected void statusBar() {
        super.statusBar();
        ib.keyboardEnable(true);
    }

    /**
     * Fetches the history page older than info's min chat ID and merges it. The request is
     * synchronous, so it blocks the calling thread. loadHxMessage runs first so that the local
     * list and info's bounds match the current table.
     */
    public void loadHisMessage() {
        Map<String, Object> params = consultation ? ParamsUtils.getOwnerHistoryChatList(projectID, info.getMinChatID()) : ParamsUtils.getHistoryChatList(projectID, info.getMinChatID());
        Response<MineMessage> response = NoHttpUtils.syncBeanRequest("历史消息", MineMessage.class, params);
        if (response.isSucceed()) {
            MineMessage mm = response.get();
            if (mm != null && mm.isOK()) {
                loadHxMessage();
                list_ServerMessage = mm.getMessage();
                updateDb();
            } else {
                Logger.d("蛤?");
            }
        } else {
            Logger.d("消息历史没了?");
        }
    }

    /**
     * The last server page waiting to be merged. updateDb iterates it without a null check.
     */
    private List<MineMessage.MessageBean> list_ServerMessage;
    /**
     * Rows of this conversation as last read by loadHxMessage. Whether it is empty decides if the
     * start-up fetch begins at chat ID 0.
     */
    private List<HxMessage> list_LocalHxMessage = new ArrayList<>();


    /**
     * Rebuilds list_LocalHxMessage from the message table and widens info's bounds. It is
     * synchronized with updateDb and with the close in onDestroy, all of which use dbh.
     */
    public synchronized void loadHxMessage() {
        Logger.d("环信聊天信息加载");
        if (dbh == null)
            dbh = MessageDb.getInstance(context);

        SQLiteDatabase db = dbh.getWritableDatabase();
        if (notEmpty(list_LocalHxMessage)) {
            list_LocalHxMessage.clear();
        }
        if (db.isOpen()) {
            // Creates the table when it is absent, so the query below always has a table to read.
            db.execSQL("CREATE TABLE IF NOT EXISTS message(msgid varchar(3000) ," +
                    "msgbody varchar(3000) ," +
                    "servertime long," +
                    "msgtime long," +
                    "bodytype integer," +
                    "msgtype integer," +
                    "status integer," +
                    "islistened integer," +
                    "isdelivered integer," +
                    "msgdirection integer," +
                    "isacked integer," +
                    "isread integer," +
                    "conversation long)");

            // Selects rows whose conversation equals the chat user id, oldest first by servertime.
            Cursor cursor = db.rawQuery("select * from message asc where conversation = ? order by servertime asc", new String[]{String.valueOf(toChatUsername)});
            Logger.d("本地消息数量: " + cursor.getCount());

            while (cursor.moveToNext()) {
                // Keeps only the head and tail of the conversation: positions 0 to 30 and the last
                // nine. With 100 rows, positions 0–30 and 91–99 are kept and 31–90 are skipped.
                if (!(cursor.getPosition() > 30 && cursor.getPosition() <= cursor.getCount() - 10)) {
                    HxMessage message = new HxMessage();
                    long msgid = cursor.getLong(cursor.getColumnIndex("msgid"));
                    // Lowers the min chat ID for every kept row, including rows that the next
                    // check then leaves out. A stored zero counts as unset.
                    if (msgid < info.getMinChatID() || info.getMinChatID() == 0) {
                        info.setMinChatID(msgid);
                    }
                    message.setMsgid(msgid);
                    // Rows whose id is above Integer.MAX_VALUE still affect the min chat ID but
                    // are not added to the list.
                    if (msgid > Integer.MAX_VALUE)
                        continue;
                    message.setConversation(cursor.getString(cursor.getColumnIndex("conversation")));
                    message.setMsgbody(cursor.getString(cursor.getColumnIndex("msgbody")));
                    message.setMsgtime(cursor.getLong(cursor.getColumnIndex("msgtime")));
                    message.setMsgdirection(cursor.getInt(cursor.getColumnIndex("msgdirection")));
                    message.setIsread(cursor.getInt(cursor.getColumnIndex("isread")));
                    message.setIsacked(cursor.getInt(cursor.getColumnIndex("isacked")));
                    message.setIsdelivered(cursor.getInt(cursor.getColumnIndex("isdelivered")));
                    message.setIslistened(cursor.getInt(cursor.getColumnIndex("islistened")));
                    message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    message.setMsgtype(cursor.getInt(cursor.getColumnIndex("msgtype")));
                    message.setBodytype(cursor.getInt(cursor.getColumnIndex("bodytype")));
                    message.setServertime(cursor.getLong(cursor.getColumnIndex("servertime")));
                    list_LocalHxMessage.add(message);
                }
            }
            // The time bounds come from the msgtime of the first and last kept rows. A minChatTime
            // of zero counts as unset, and maxChatTime only ever grows.
            if (list_LocalHxMessage.size() > 0) {
                long minTime = list_LocalHxMessage.get(0).getMsgtime();
                long maxTime = list_LocalHxMessage.get(list_LocalHxMessage.size() - 1).getMsgtime();
                if (info.getMinChatTime() == 0 || minTime < info.getMinChatTime()) {
                    info.setMinChatTime(minTime);
                }
                if (maxTime > info.getMaxChatTime()) {
                    info.setMaxChatTime(maxTime);
                }
            }

            Logger.d("对比所用消息数量: " + list_LocalHxMessage.size());
            // Saves the bounds even when no rows were read.
            info.save();
            cursor.close();
        }
    }

    /**
     * Merges list_ServerMessage into the table inside one transaction. Each server message is
     * checked against local rows, its sender is recorded, and it is turned into a JSON body and
     * inserted unless it counts as a duplicate.
     */
    public synchronized void updateDb() {
        if (dbh == null)
            dbh = MessageDb.getInstance(context);
        SQLiteDatabase sqLiteDatabase = dbh.getWritableDatabase();

        sqLiteDatabase.beginTransaction();
        try {
            Logger.d("更新聊天数据库");
            // The conversation is queried again for every server message, so the work grows with
            // server messages times local rows.
            for (int i = 0; i < list_ServerMessage.size(); i++) {
                MineMessage.MessageBean msb = list_ServerMessage.get(i);
                Cursor cursor = sqLiteDatabase.rawQuery("select * from message asc where conversation = ? order by servertime asc", new String[]{String.valueOf(toChatUsername)});
                Logger.d("本地消息对比用量: " + cursor.getCount());
                boolean db_hase = false;
                try {
                while (cursor.moveToNext()) {
                    long msgid = cursor.getLong(cursor.getColumnIndex("msgid"));
                    if (msgid < info.getMinChatID() || info.getMinChatID() == 0) {
                        info.setMinChatID(msgid);
                    }
                    // Only local rows with ids at or above Integer.MAX_VALUE are compared against
                    // the server message.
                    if (msgid >= Integer.MAX_VALUE) {
                        String conversation = cursor.getString(cursor.getColumnIndex("conversation"));
                        int bodyType = cursor.getInt(cursor.getColumnIndex("bodytype"));
                        String msgBody = cursor.getString(cursor.getColumnIndex("msgbody"));
                        String from = "";
                        String to = "";
                        String content = "";
                        // Only body type 0 yields text content. For types 1–4, content stays
                        // empty, and the non-empty check below means only text rows can mark a
                        // duplicate. Unknown body types leave from and to empty and are skipped.
                        switch (bodyType) {
                            case 0:
                                MsgBodyType0 bodyType0 = JSON.parseObject(msgBody, MsgBodyType0.class);
                                from = bodyType0.getFrom();
                                to = bodyType0.getTo();
                                for (int j = 0; j < bodyType0.getBodies().size(); j++) {
                                    if ("txt".equals(bodyType0.getBodies().get(j).getType())) {
                                        content = bodyType0.getBodies().get(j).getMsg();
                                    }
                                }
                                break;
                            case 1:
                                MsgBodyType1 bodyType1 = JSON.parseObject(msgBody, MsgBodyType1.class);
                                from = bodyType1.getFrom();
                                to = bodyType1.getTo();
                                break;
                            case 2:
                                MsgBodyType2 bodyType2 = JSON.parseObject(msgBody, MsgBodyType2.class);
                                from = bodyType2.getFrom();
                                to = bodyType2.getTo();
                                break;
                            case 3:
                                MsgBodyType3 bodyType3 = JSON.parseObject(msgBody, MsgBodyType3.class);
                                from = bodyType3.getFrom();
                                to = bodyType3.getTo();
                                break;
                            case 4:
                                MsgBodyType4 bodyType4 = JSON.parseObject(msgBody, MsgBodyType4.class);
                                from = bodyType4.getFrom();
                                to = bodyType4.getTo();
                                break;
                        }

                        // skip the local messages that do not belong to this sender/receiver pair
                        if (isEmpty(from) || isEmpty(to) || !from.equals(msb.getHxUserName()) || !to.equals(getIntent().getStringExtra(USERID))
                                || isEmpty(msb) || isEmpty(msb.getContent())) {
                            continue;
                        }
                        // A match on sender, receiver and text sets db_hase, and the server copy
                        // is then not inserted.
                        if (msb.getContent().equals(content)) {
                            db_hase = true;
                        }
                    }
                }
                } finally {
                    cursor.close(); // 关闭后cursor中的所有数据将变为无效
                }

                // Records each sender once. It checks the in-memory userSyncBeanList first, then
                // the database. If neither has the user, it saves a UserSyncBean with the logo,
                // remark name, id and user name.
                boolean hasHxUID = false;
                for (int j = 0; notEmpty(userSyncBeanList) && j < userSyncBeanList.size(); j++) {
                    if (userSyncBeanList.get(j).getUserId().equals(msb.getUserID() + "")) {
                        hasHxUID = true;
                        break;
                    }
                }
                if (!hasHxUID) {
                    if (!DataSupport.isExist(UserSyncBean.class, "userId = ?", String.valueOf(list_ServerMessage.get(i).getUserID()))) {
                        UserSyncBean usb = new UserSyncBean();
                        usb.setHeadUrl(list_ServerMessage.get(i).getLogo());
                        usb.setNickName(list_ServerMessage.get(i).getRemarkName());
                        usb.setUserId(String.valueOf(list_ServerMessage.get(i).getUserID()));
                        usb.setUserName(list_ServerMessage.get(i).getHxUserName());
                        usb.save();
                    }
                }

                // The server addTime converted to milliseconds. A zero bound counts as unset, so
                // neither flag is raised while the project has no stored times.
                long remoteDate;
                remoteDate = TimeUtils.DateToSysC(msb.getAddTime());
                boolean outMaxTime = info.getMaxChatTime() != 0 && remoteDate > info.getMaxChatTime();
                boolean outMinTime = info.getMinChatTime() != 0 && remoteDate < info.getMinChatTime();

                if (!outMaxTime || !outMinTime) {

                    // Each merged message widens the chat-ID bounds. A min of zero is replaced by
                    // the message's chat ID.
                    if (msb.getChatID() > info.getMaxChatID()) {
                        info.setMaxChatID(msb.getChatID());
                    }
                    if (msb.getChatID() < info.getMinChatID() || info.getMinChatID() == 0) {
                        info.setMinChatID(msb.getChatID());
                    }

                    ContentValues values = new ContentValues();
                    values.put("conversation", toChatUsername);


                    values.put("isacked", 0);//是否已经进行 ack
                    values.put("isdelivered", 0);//是否已经进行 delivered
                    values.put("islistened", 0);//是否已经进行 listened
                    values.put("isread", 1);//是否已经进行 read
                    values.put("msgid", msb.getChatID());//msg id
                    values.put("msgdirection", AppDataConfig.ACCOUNT.getHxUserName().equals(msb.getHxUserName()) ? 0 : 1);//0:发送信息,1:收信息
                    values.put("status", 2);
                    // Adds chatID % 1000 milliseconds to the server time. For example, chatID
                    // 12345 adds 345 ms, so two messages with equal addTime and chat IDs 12345 and
                    // 12346 sort in that order.
                    values.put("servertime", TimeUtils.DateToSysC(msb.getAddTime()) + msb.getChatID() % 1000);
                    values.put("msgtype", 1);
                    values.put("msgtime", TimeUtils.DateToSysC(msb.getAddTime()) + msb.getChatID() % 1000);
                    String body = "";

                    // Server chat types map to local body types as in hzToHx: "0" text → 0, "1"
                    // image → 1, "2" audio → 4, "3" video → 2, "4" location → 3. Any other type
                    // sets no bodytype and keeps an empty body.
                    switch (msb.getChatType()) {
                        case "0":
                            values.put("bodytype", 0);
                            // A text message whose shareJson is empty or "{}" becomes a plain txt
                            // body. Otherwise setConsultationJson turns the share payload into a
                            // consultation body.
                            if (isEmpty(msb.getShareJson()) || "{}".equals(msb.getShareJson())) {
                                MsgBodyType0 bodyCorrect0 = new MsgBodyType0();
                                bodyCorrect0.setFrom(msb.getHxUserName());
                                bodyCorrect0.setTo(toChatUsername);
                                List<MsgBodyType0.ExtBean> list_ext = new ArrayList<>();
                                list_ext.add(new MsgBodyType0.ExtBean("proName", msb.getAddTime()));
                                bodyCorrect0.setExt(list_ext);
                                List<MsgBodyType0.BodiesBean> list_bodie = new ArrayList<>();
                                list_bodie.add(new MsgBodyType0.BodiesBean("txt", msb.getContent()));
                                bodyCorrect0.setBodies(list_bodie);
                                body = JSON.toJSONString(bodyCorrect0);
                            } else {
                                MsgConsultationShare share = JSON.parseObject(msb.getShareJson(), MsgConsultationShare.class);
                                body = setConsultationJson(msb, share);
                            }

                            break;
                        case "1":
                            values.put("bodytype", 1);
                            MsgBodyType1 bodyCorrect1 = new MsgBodyType1();
                            bodyCorrect1.setFrom(msb.getHxUserName());
                            bodyCorrect1.setTo(toChatUsername);
                            List<MsgBodyType1.ExtBean> list_ext1 = new ArrayList<>();
                            list_ext1.add(new MsgBodyType1.ExtBean("proName", msb.getAddTime()));
                            bodyCorrect1.setExt(list_ext1);
                            List<MsgBodyType1.BodiesBean> list_bodie1 = new ArrayList<>();
                            MsgBodyType1.BodiesBean b = new MsgBodyType1.BodiesBean();
                            b.setType("img");
                            Logger.d("地址: " + msb.getSrc());
                            b.setUrl(UUtils.getImageUrl(msb.getSrc()));
                            // The local path is a fixed cache directory plus the server src, and
                            // its parent directories are created here. Both the attachment and the
                            // thumbnail are written with download status 1.
                            File file = new File("/data/data/com.dalvilia.izzb/cache/" + msb.getSrc());
                            b.setFilename(file.getName());
                            b.setAttachmentDownloadStatus(1);
                            File path = new File(file.getParent());
                            path.mkdirs();
                            b.setLocalPath(file.getPath());
                            b.setThumbnailDownloadStatus(1);
                            MsgBodyType1.BodiesBean.SizeBean size = new MsgBodyType1.BodiesBean.SizeBean(msb.getImgWidth(), msb.getImgHeight());
                            b.setSize(size);
                            b.setThumbLocalPath(file.getPath());

                            list_bodie1.add(b);
                            list_bodie1.add(new MsgBodyType1.BodiesBean());
                            bodyCorrect1.setBodies(list_bodie1);

                            body = JSON.toJSONString(bodyCorrect1);
                            break;
                        case "2":
                            values.put("bodytype", 4);
                            MsgBodyType4 bodyCorrect4 = new MsgBodyType4();
                            bodyCorrect4.setFrom(msb.getHxUserName());
                            bodyCorrect4.setTo(toChatUsername);
                            List<MsgBodyType4.BodiesBean> list_bodie4 = new ArrayList<>();
                            MsgBodyType4.BodiesBean b4 = new MsgBodyType4.BodiesBean();
                            b4.setType("audio");
                            Logger.d("地址: " + msb.getSrc());
                            b4.setUrl(UUtils.getImageUrl(msb.getSrc()));
                            // Audio uses the same cache path pattern, with the server duration as
                            // its length.
                            File file4 = new File("/data/data/com.dalvilia.izzb/cache/" + msb.getSrc());
                            b4.setFilename(file4.getName());
                            b4.setAttachmentDownloadStatus(1);
                            b4.setLength(msb.getDuration());
                            b4.setLocalPath(file4.getPath());
                            list_bodie4.add(b4);
                            bodyCorrect4.setBodies(list_bodie4);
                            List<MsgBodyType4.ExtBean> list_ext4 = new ArrayList<>();
                            list_ext4.add(new MsgBodyType4.ExtBean("proName", msb.getAddTime()));
                            bodyCorrect4.setExt(list_ext4);
                            body = JSON.toJSONString(bodyCorrect4);
                            break;
                        case "3":
                            values.put("bodytype", 2);
                            MsgBodyType2 bodyCorrect2 = new MsgBodyType2();
                            bodyCorrect2.setFrom(msb.getHxUserName());
                            bodyCorrect2.setTo(toChatUsername);
                            List<MsgBodyType2.BodiesBean> list_bodie2 = new ArrayList<>();
                            MsgBodyType2.BodiesBean b2 = new MsgBodyType2.BodiesBean();
                            b2.setType("video");
                            Logger.d("地址: " + msb.getSrc());
                            b2.setUrl(UUtils.getImageUrl(msb.getSrc()));
                            File file2 = new File("/data/data/com.dalvilia.izzb/cache/" + msb.getSrc());
                            b2.setFilename(file2.getName());
                            b2.setAttachmentDownloadStatus(1);
                            b2.setLength(msb.getDuration());
                            b2.setLocalPath(file2.getPath());
                            b2.setFile_length(msb.getDuration());
                            list_bodie2.add(b2);
                            bodyCorrect2.setBodies(list_bodie2);

                            body = JSON.toJSONString(bodyCorrect2);
                            break;
                        case "4":
                            values.put("bodytype", 3);
                            MsgBodyType3 bodyCorrect3 = new MsgBodyType3();
                            bodyCorrect3.setFrom(msb.getHxUserName());
                            bodyCorrect3.setTo(toChatUsername);
                            List<MsgBodyType3.ExtBean> list_Ext3 = new ArrayList<>();
                            list_Ext3.add(new MsgBodyType3.ExtBean("proName", msb.getAddTime()));
                            bodyCorrect3.setExt(list_Ext3);
                            List<MsgBodyType3.BodiesBean> list_bodie3 = new ArrayList<>();
                            MsgBodyType3.BodiesBean b3 = new MsgBodyType3.BodiesBean();
                            b3.setType("loc");
                            b3.setAddr(msb.getContent());
                            b3.setLat(msb.getCoordinateX());
                            b3.setLng(msb.getCoordinateY());
                            list_bodie3.add(b3);
                            bodyCorrect3.setBodies(list_bodie3);
                            body = JSON.toJSONString(bodyCorrect3);
                            break;
                    }
                    values.put("msgbody", body);

                    // Rows of type "3" are built but not inserted. Every other row is inserted
                    // unless a duplicate was found. A missing sender name is logged, and the row
                    // is still inserted.
                    if (!msb.getChatType().equals("3")) {
                        if (isEmpty(msb.getHxUserName())) {
                            Logger.d("没用环信name");
                        }

                        if (!db_hase) {
                            sqLiteDatabase.insert("message", null, values);
                            LogUtils.d("存: " + msb.getChatID());
                        }
                    }
                }

            }
            // Marked successful only after every message has been processed. An exception skips
            // this line, and endTransaction then rolls back the whole merge.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        // Closes the helper after the merge. The chat-ID and time bounds changed during the merge
        // are saved afterwards.
        dbh.closeDB();
        info.save();
        Logger.d("存本地完毕: " + list_ServerMessage.size());
    }

    /**
     * Builds a txt body with from, to and the server text, plus an ext array of nine single-key
     * objects: the share fields and em_is_consultation set to true. On a JSONException the trace
     * is printed and whatever was built so far is returned.
     */
    private String setConsultationJson(MineMessage.MessageBean msb, MsgConsultationShare share) {
        JSONObject consultation = new JSONObject();
        JSONArray bodies = new JSONArray();
        JSONObject bodiesJSON = new JSONObject();
        JSONArray ext = new JSONArray();
        try {
            bodies.put(bodiesJSON);
            consultation.put("from", msb.getHxUserName());
            consultation.put("to", toChatUsername);
            bodiesJSON.put("msg", msb.getContent());
            bodiesJSON.put("type", "txt");
            consultation.put("bodies", bodies);

            JSONObject CoverPath = new JSONObject();
            CoverPath.put("CoverPath", share.getCoverPath());
            JSONObject ShareUrl = new JSONObject();
            ShareUrl.put("ShareUrl", share.getShareUrl());
            JSONObject ShareId = new JSONObject();
            ShareId.put("ShareId", share.getShareId());
            JSONObject Title = new JSONObject();
            Title.put("Title", share.getTitle());
            JSONObject custom = new JSONObject();
            custom.put("custom", share.getCustom());
            JSONObject em_is_consultation = new JSONObject();
            em_is_consultation.put("em_is_consultation", true);
            JSONObject subTitle = new JSONObject();
            subTitle.put("subTitle", share.getSubTitle());
            JSONObject source = new JSONObject();
            source.put("source", share.getSource());
            JSONObject type = new JSONObject();
            type.put("type", share.getType());

            ext.put(CoverPath);
            ext.put(ShareUrl);
            ext.put(ShareId);
            ext.put(Title);
            ext.put(custom);
            ext.put(em_is_consultation);
            ext.put(subTitle);
            ext.put(source);
            ext.put(type);
            consultation.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return consultation.toString();
    }


    /**
     * Maps a server chat type to a local body type, the same mapping updateDb uses. An unknown
     * string gives 0, and a null argument throws in the string switch.
     */
    private int hzToHx(String type) {
        switch (type) {
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 4;
            case "3":
                return 2;
            case "4":
                return 3;
        }
        return 0;
    }


    /**
     * The inverse of hzToHx. Any body type outside 0–4 maps to "0".
     */
    private String hxToHz(int type) {
        String myChatType;
        switch (type) {
            case 0:
                myChatType = "0";//text
                break;
            case 1:
                myChatType = "1";//image
                break;
            case 2:
                myChatType = "3";//video
                break;
            case 3:
                myChatType = "4";//loc
                break;
            case 4:
                myChatType = "2";//audio
                break;
            default:
                myChatType = "0";
                break;
        }
        return myChatType;
    }


    /**
     * Passes the project id, name and consultation flag through setters and the intent extras as
     * arguments, then adds the fragment to R.id.container.
     */
    private void loadHx() {
        //add fragment
        chatFragment = new ChatConsultationFragment();
        //pass parameters to chat fragment
        chatFragment.setPId(projectID);
        chatFragment.setPName(projectName);
        chatFragment.setConsultation(consultation);
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    /**
     * Sends the last-read update and clears the static instance and both member caches, so the
     * next opening fetches members again. It closes the database under the same lock as
     * loadHxMessage and updateDb, then returns RESULT_OK.
     */
    @Override
    protected void onDestroy() {
        updateChatTimeLog();
        activityInstance = null;
        if (notEmpty(ChatConsultationFragment.list_pu))
            ChatConsultationFragment.list_pu.clear();
        synchronized (this) {
            if (notEmpty(dbh)) {
                dbh.closeDB();
            }
        }
        if (notEmpty(EaseUserUtils.getProjectUsers()))
            EaseUserUtils.getProjectUsers().clear();
        setResult(RESULT_OK);
        // When no activity or only one activity is tracked, starts the main screen with CLEAR_TOP,
        // so closing the last chat leads back to it.
        if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
            Intent intent = new Intent(context == null ? this : context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onDestroy();
    }

    /**
     * Forwards permission results to the shared PermissionsManager.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * Asynchronous time-log update for the project. An expired session triggers a re-login and, if
     * that succeeds, a retry through a call to itself. Failures and other non-OK replies are
     * ignored.
     */
    private void updateChatTimeLog() {
        NoHttpUtils.request(0, "更新状态", consultation ? ParamsUtils.updateOwnerChatTimeLog(projectID) : ParamsUtils.updateChatTimeLog(projectID), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (JsonUtil.isOK(response.get())) {
                    Logger.i("更新状态:" + response.get());
                } else if (JsonUtil.IsExpired(response.get())) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            updateChatTimeLog();
                        }

                        @Override
                        public void reLoginFalse(String msg) {

                        }
                    });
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

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * The chat peer id from the USERID extra. It is the conversation key in the message table and
     * the "to" field of every body built here.
     */
    public String toChatUsername;


    /**
     * The same user id keeps this screen. A different id finishes it and starts a new one with the
     * incoming intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }


    /**
     * Back first dismisses the fragment's boomView popup when it is showing. Otherwise the
     * activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatFragment.boomView != null && chatFragment.boomView.isShowing()) {
                chatFragment.boomView.dismiss();
                return false;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Carries results through the background chain: the raw response text, and what, which is 1
     * for member sync and 2 for the message fetch.
     */
    private class NetBean {
        String string = "";
        int what = 0;
    }
}
