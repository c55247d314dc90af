/*
 * Handles JPush broadcasts: every action is logged, and tapping a notification restarts
 * MainActivity with the record ID read from the push extras JSON. The static JumpTo maps a
 * PushMessage's jump page code to a screen, either starting it directly or through asynchronous
 * flows. The consultation flow reads group data from a LitePal cache or, after a silent re-login,
 * from the network, then opens the group chat. The project chat flow first fetches the project,
 * then its members, and only then starts the chat intent held in the static goHX_Intent. That flow
 * and its retries share the static goHX_Intent and reTryCount, so getProjectEntity must build the
 * intent before getProjectUser launches it.
 */
package com.evtaro.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.consultation.ChatConsultationActivity;
import com.hyphenate.chat.consultation.ChatConsultationFragment;
import com.hyphenate.chat.db.HxGroupUser;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.beans.LoginInfo;
import com.dalvilia.izzb.beans.PushMessage;
import com.dalvilia.izzb.blog.ProjectStageAcceptActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer.CustomerDetailActivity;
import com.dalvilia.izzb.customer6.tender.TenderDetailActivity;
import com.dalvilia.izzb.customer6.trajectory.BehaviorTrajectoryActivity;
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser;
import com.dalvilia.izzb.messageAndNotice.NoticeXQActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyApplyDetailsActivity;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.projectEntity.Bean.ProjectEntity;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.workOrder.WorkOrderActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEvaluateEntityActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * 消息--项目成员
     */
    public static final int HTTP_PROJECT_USER = 0x102;
    /**
     * 消息--项目实体
     */
    public static final int HTTP_PROJECT_ENTITY = 0x104;
    /**
     * Log tag shared by onReceive and printBundle.
     */
    private static final String TAG = "JPush";
    /**
     * 跳转环信的意图
     */
    private static Intent goHX_Intent;
    /**
     * Counts consecutive failed requests across both getProjectEntity and getProjectUser, so
     * failures of one count against the other. It is reset to 0 on any success or after giving up.
     * Trace: failures at counts 0, 1, 2 and 3 each retry and raise it, reaching 4; the fifth
     * failure sees 4 > 3, shows the toast and resets. That makes five attempts in total.
     */
    private static int reTryCount;

    /**
     * Dispatches purely on the intent action; only a registration ID, a custom message or a
     * notification tap leads to more than logging.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are dumped through printBundle before the action is checked, so every branch
        // gets a full log of the payload.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //初始化登录后,获取到Registration Id
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //收到自定义信息
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification ID is read only to be logged; it is not stored or used to cancel
            // anything.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //收到的消息被打开了
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            jumpToPushAct(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the broadcast carries no connection-state extra.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras JSON is logged and skipped, so it adds no line to the dump.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level field of the extras JSON becomes its own line, repeating the
                    // outer key. For {"recordID":5} this yields "key:<EXTRA_EXTRA key>, value:
                    // [recordID - 5]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On malformed JSON only an error is logged; lines already appended for other
                    // keys are kept.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    private void jumpToPushAct(Context context, Bundle bundle) {
        // Stays 0 when the extras are absent (NullPointerException), are not JSON, or lack an
        // integer "recordID". MainActivity therefore always receives some value.
        int recordId = 0;
        try {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject object = new JSONObject(extras);
            recordId = object.getInt("recordID");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("recordId", recordId);
        // A receiver's context is not an Activity, so NEW_TASK is needed to start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Combined with NEW_TASK, CLEAR_TASK wipes the app's existing task, making MainActivity
        // the only screen after the tap.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据推送的跳转页面代码打开对应页面
     *
     * @param jpush
     * @param context
     */
    public static void JumpTo(PushMessage jpush, Context context) {
        Intent intent = null;
        // Codes that launch asynchronously (501003, 501004, 501006) return early. The other
        // recognised codes only build an intent, which is started after the switch. Unrecognised
        // codes leave the intent null.
        switch (jpush.getJumpPageCode()) {
            case 501000:
                // 信息中心页面 MPageUrl
            {
                intent = new Intent(context, WebInfoActivity.class);
                // needTag and webTitle are fixed for every info-centre push; only the URL comes
                // from the message.
                intent.putExtra("webUrl", jpush.getMPageUrl());
                intent.putExtra("needTag", true);
                intent.putExtra("webTitle", "消息详情");
                break;
            }

            case 501001:
                // 项目实体ProjectID
            {
                intent = new Intent(context, ProjectEntityActivity.class);
                intent.putExtra("projectId", jpush.getProjectID());
                break;
            }
            case 501002:
                // 节点受理（project）
            {
                intent = new Intent(context, ProjectStageAcceptActivity.class);
                // The target screen receives both IDs as strings, so the numeric IDs are converted
                // here.
                intent.putExtra("id", String.valueOf(jpush.getProjectID()));
                intent.putExtra("projectStageID", String.valueOf(jpush.getProjectStageID()));
                //项目名+阶段名
                String pname = jpush.getProjectName();
                // The title joins project and stage names: project "A" with stage "B" gives "A-B",
                // while a null or empty stage name gives just "A".
                intent.putExtra("pname", (jpush.getProjectStageName() != null && !jpush.getProjectStageName().equals("")) ? pname + "-" + jpush.getProjectStageName() : pname);
                break;
            }
            case 501003:
            {
                // Project chat needs the project and its members loaded first. getProjectEntity
                // starts the activity itself, so JumpTo returns without launching anything.
                getProjectEntity(context, String.valueOf(jpush.getProjectID()));
                return;
            }
            case 501004:
                // 咨询跳转
                goHX(context, String.valueOf(jpush.getGroupID()), "客户");
                // The toast appears immediately, while goHX loads the group data on a background
                // thread.
                T.showShort("正在连接咨询服务器...");
                return;
            // Both codes open the same work order screen with the same two string extras.
            case 501005:
            case 501008:
            {
                intent = new Intent(context, WorkOrderEntityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("projectID", String.valueOf(jpush.getProjectID()));
                bundle.putString("workOrderID", String.valueOf(jpush.getWorkOrderID()));
                intent.putExtras(bundle);
                break;
            }
            case 501007:
                // 评价 (WorkOrderID)
            {
                intent = new Intent(context, WorkOrderEvaluateEntityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("projectID", String.valueOf(jpush.getProjectID()));
                bundle.putString("workOrderID", String.valueOf(jpush.getWorkOrderID()));
                intent.putExtras(bundle);
                break;
            }

            case 501006:
                // 工作：后台时拉回主界面
                isBackground(context);
                return;
            case 501009:
                // 意向客户  客户详情跳转
            {
                intent = new Intent(context, CustomerDetailActivity.class);
                // The customer screen receives the project ID as its customer ID.
                intent.putExtra("CustomerId", jpush.getProjectID());
                intent.putExtra("intentionStageID", jpush.getIntentionStageID());
                break;
            }

            case 501010:
                // 消息(NoticeID)
            {
                intent = new Intent(context, NoticeXQActivity.class);
                intent.putExtra("noticeId", jpush.getNoticeID());
                break;
            }

            case 501012:
                // 待跟进工单
            {
                intent = new Intent(context, WorkOrderActivity.class);
                intent.putExtra("state", 1);
                // Reads the logged-in user's ID from the global account; this case depends on
                // AppDataConfig.ACCOUNT being set.
                intent.putExtra("toUserID", AppDataConfig.ACCOUNT.getUserID());
                break;
            }

            case 501014:
                // 客户到店轨迹(visitorCustomerID)
            {
                intent = new Intent(context, BehaviorTrajectoryActivity.class);
                intent.putExtra("visitorCustomerID", jpush.getVisitorCustomerID());
                // The flag tells BehaviorTrajectoryActivity which kind of ID it was given: 1 means
                // a visitor customer and 2 (case 501018) means an appointment.
                intent.putExtra("flagWhichActivity", 1);
                break;
            }

            case 501015:
                // 请假申请(ApplyID)
            {
                intent = new Intent(context, MyApplyDetailsActivity.class);
                intent.putExtra("applyID", jpush.getLeaveApplyID());
                intent.putExtra("type", 1);
                break;
            }

            case 501018:
                // 预约轨迹（apptId）
            {
                intent = new Intent(context, BehaviorTrajectoryActivity.class);
                intent.putExtra("apptId", jpush.getApptID());
                intent.putExtra("flagWhichActivity", 2);
                break;
            }

            case 501019:
                // 招投标（id）
            {
                intent = new Intent(context, TenderDetailActivity.class);
                intent.putExtra("id", jpush.getMerchantTenderID());
                intent.putExtra("page", jpush.getType());
                break;

            }
        }
        // Reached only by the cases that break out of the switch, or by unknown codes, whose
        // intent is still null.
        if (context == null || intent == null) {
            return;
        }
        // setFlags replaces any flags set earlier. CLEAR_TOP closes activities above an existing
        // instance of the target instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 进入聊天页面
     *
     * @param context
     * @param groupId 咨询群ID
     */
    private static void goHX(final Context context, final String groupId, final String groupTitle) {
        // One-element array used as a mutable holder: the background subscribe stores the cached
        // row here and the main-thread onNext reads it back.
        final HxGroupUser[] localUser = new HxGroupUser[1];
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                //1.获取本地数据
                HxGroupUser groupUser = null;
                try {
                    // Any LitePal exception is swallowed, leaving groupUser null, so a failed
                    // lookup is treated like a cache miss.
                    groupUser = DataSupport.where("messageID = ? ", groupId).findFirst(HxGroupUser.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                localUser[0] = groupUser;

                // A fresh cached row emits its stored JSON without any network call; outOfTime
                // decides freshness from the row's saved time.
                if (groupUser != null && !groupUser.outOfTime()) {
                    //本地缓存有效,直接使用
                    if (!e.isDisposed()) {
                        e.onNext(groupUser.getUserInfo());
                    }
                } else {
                    //2.如果没有,或者超时了,那么请求网络数据

                    //刷新下Token，因为有可能Token过期了,导致获取数据失败
                    SharedPreferences sp = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
                    // Saved credentials default to empty strings when none are stored; the
                    // re-login is attempted either way.
                    String account = sp.getString("account", "");
                    String password = sp.getString("password", "");
                    // syncStringRequest blocks, which is acceptable only because this runs on the
                    // io scheduler. If re-login succeeds, the JPush alias is reset to
                    // AppDataConfig.ALIAS.
                    Response<String> response = NoHttpUtils.syncStringRequest("重登", ParamsUtils.reLogin(account, password));
                    if (JsonUtil.isOK(response.get())) {
                        final LoginInfo accountInfo = JSON.parseObject(response.get(), LoginInfo.class);
                        if (accountInfo != null && JsonUtil.login(accountInfo.getMessage())) {
                            //设置JPush的别名
                            JPushInterface.setAlias(context, 0, AppDataConfig.ALIAS);
                        }
                    }

                    //刷新GroupInfo
                    response = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员", ParamsUtils.getGroupUserData(groupId));
                    // When the request itself fails, nothing is emitted and the stream just
                    // completes, so no chat opens and no error is surfaced.
                    if (response.isSucceed()) {
                        if (!e.isDisposed() && JsonUtil.isOK(response.get())) {
                            e.onNext(response.get());
                        } else if (!e.isDisposed() && JsonUtil.IsExpired(response.get())) {
                            e.onError(new Exception("TokenExpired"));
                        } else if (!e.isDisposed()) {
                            e.onError(new Exception(JsonUtil.showMessage(response.get())));
                        } else if (!e.isDisposed()) {
                            e.onError(new Exception("网络不佳,请检查网络设置"));
                        }
                    }
                }
                // Completion follows any onNext; after onError the emitter ignores it.
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                MessageUser messageUser = JSON.parseObject(s, MessageUser.class);
                HxGroupUser groupUser = localUser[0];
                //3.缓存起来
                if ((groupUser == null || groupUser.outOfTime()) && messageUser != null && messageUser.getMessage() != null) {
                    if (groupUser == null) {
                        // A new row keys by group ID and chat group ID, stores the raw JSON and
                        // stamps the current time for later outOfTime checks.
                        groupUser = new HxGroupUser(messageUser.getMessage().getGroupID(), messageUser.getMessage().getHxChatGroupID(), s, System.currentTimeMillis());
                    } else {
                        groupUser.setAddTime(System.currentTimeMillis());
                        groupUser.setUserInfo(s);
                    }
                    // save() inserts the new row or updates the existing one whose time and JSON
                    // were just refreshed.
                    groupUser.save(); //保存新的或者更新
                }
                //群成员列表
                if (messageUser != null && messageUser.getMessage() != null && messageUser.getMessage().getConsultationUser() != null) {
                    // list_pu is a static list read by the consultation chat screen; clearing it
                    // first keeps members from an earlier group out of this chat.
                    if (ChatConsultationFragment.list_pu != null) {
                        ChatConsultationFragment.list_pu.clear();
                    }
                    for (int i = 0; i < messageUser.getMessage().getConsultationUser().size(); i++) {
                        MessageUser.MessageBean.ConsultationUserBean user = messageUser.getMessage().getConsultationUser().get(i);
                        // Each consultation member is converted to a ProjectUser before being
                        // added.
                        ChatConsultationFragment.list_pu.add(user.convertProjectUser());
                    }
                    // The chat opens only when the reply includes a member list; otherwise the
                    // data may be cached but nothing is shown.
                    Intent intent = new Intent(context, ChatConsultationActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("GroupTitle", groupTitle + "咨询");
                    intent.putExtra("Consultation", true);
                    intent.putExtra("projectID", messageUser.getMessage().getGroupID());
                    intent.putExtra("userId", messageUser.getMessage().getHxChatGroupID());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors, including TokenExpired, are only printed; there is no retry or user
                // message in this flow.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private static void getProjectEntity(final Context context, final String projectID) {
        // Assigned before the request so the field already holds a ChatActivity intent while the
        // response is pending.
        goHX_Intent = new Intent(context, com.hyphenate.chat.ui.ChatActivity.class);
        NoHttpUtils.request(HTTP_PROJECT_ENTITY, "获取单个项目: ", ParamsUtils.getProjectEntityByProjectID(projectID), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String json = response.get();
                // Any successful HTTP response resets the shared retry counter, whatever the JSON
                // says.
                reTryCount = 0;
                LogUtils.i("chat需要获取单个项目返回数据: " + json);
                if (JsonUtil.isOK(json)) {
                    T.showShort("正在连接聊天服务器...");
                    // Starts the member request, which finishes the flow by launching goHX_Intent.
                    getProjectUser(context, projectID);  //获取项目成员
                    final ProjectEntity projectEntity = JsonUtil.getProjectEntityByProjectID(json);
                    goHX_Intent = new Intent(context, com.hyphenate.chat.ui.ChatActivity.class);
                    goHX_Intent.putExtra("chatType", 2);
                    // The chat is addressed by the project's Hyphenate group ID, with chatType 2
                    // as in the consultation flow.
                    goHX_Intent.putExtra("userId", projectEntity.getHxChatGroupID());
                    goHX_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        //加入环信群
                        EMClient.getInstance().groupManager().joinGroup(projectEntity.getHxChatGroupID());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        LogUtils.d("入群-->");
                    }
                } else if (JsonUtil.IsExpired(json)) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            getProjectEntity(context, projectID);
                        }

                        @Override
                        public void reLoginFalse(String message) {
                            T.showShort(message);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Retries are recursive calls that reuse the shared reTryCount; see the field for
                // the five-attempt trace.
                if (reTryCount > 3) {
                    T.show("网络不佳,稍后重试");
                    reTryCount = 0;
                } else {
                    reTryCount++;
                    getProjectEntity(context, projectID);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 获取项目成员
     *
     * @param context
     */
    private static void getProjectUser(final Context context, final String projectID) {
        NoHttpUtils.request(HTTP_PROJECT_USER, "获取项目成员: ", ParamsUtils.getProjectUserByProjectID(projectID), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String json = response.get();
                reTryCount = 0;
                if (JsonUtil.isOK(json)) {
                    List<ProjectUser> projectUsers = JsonUtil.getProjectUserByProjectID(json);
                    // The shared list is cleared first, so it holds only this project's members
                    // when the chat opens.
                    EaseUserUtils.getProjectUsers().clear();
                    JSONObject obj;
                    for (int i = 0; i < projectUsers.size(); i++) {
                        // Each member becomes a JSON object with phxid (Hyphenate user name),
                        // pname (remark name) and pimg (logo). A JSONException skips only that
                        // member.
                        obj = new JSONObject();
                        try {
                            obj.put("phxid", projectUsers.get(i).getHxUserName());
                            obj.put("pname", projectUsers.get(i).getRemarkName());
                            obj.put("pimg", projectUsers.get(i).getRealLogo());
                            EaseUserUtils.getProjectUsers().add(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //成功
                    context.startActivity(goHX_Intent);
                } else if (JsonUtil.IsExpired(json)) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            // After a successful re-login only the member request is repeated, not
                            // the project fetch.
                            getProjectUser(context, projectID);
                        }

                        @Override
                        public void reLoginFalse(String message) {
                            T.showShort(message);
                        }
                    });
                } else {
                    // Any other non-OK reply shows the server's result text and opens no chat.
                    T.showShort(JsonUtil.showResult(json));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Same retry rule as getProjectEntity, sharing the same counter.
                if (reTryCount > 3) {
                    T.show("网络不佳,稍后重试");
                    reTryCount = 0;
                } else {
                    reTryCount++;
                    getProjectUser(context, projectID);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 如果app在后台运行，则后台的界面变成前台
     *
     * @param context
     */
    private static void isBackground(Context context) {
        // Activity处于后台,重新拉取到前台
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this app's process by matching the process name to the package name.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 该应用程序的主线程的名称
            if (appProcess.processName.equals(context.getPackageName())) {
                // Any importance other than foreground counts as background. In that case
                // MainActivity is started in a new task with isKH=true; when already in the
                // foreground, only a log line is written.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtils.i("当前处于后台运行");
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isKH", true);
                    context.startActivity(intent);
                } else {
                    LogUtils.i("当前处于前台运行");
                }
            }
        }
    }

}
