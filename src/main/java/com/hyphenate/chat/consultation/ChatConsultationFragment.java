/*
 * Runs a project or consultation chat screen on top of the chat base fragment. Outgoing text,
 * voice, video, image and location messages arrive through the MsgSend callback that onCreateView
 * registers with EaseConstant. The fragment uploads any media file, builds a request map with
 * ParamsUtils and posts it to the app server. Shared state steers every send: chatType (1 for
 * single chat), the consultation flag, pId, the static OID and the static member list list_pu,
 * which @-messages search for a user ID. Shared items go both through the chat SDK and to the
 * server, and a bottom sheet of saved phrases is loaded, added, edited and deleted through
 * ConsultationPhrasePresenter. The setters are read when requests are built, so pId and
 * consultation must be set before onCreateView for its member-list load to use them.
 */
package com.hyphenate.chat.consultation;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.domain.RobotUser;
import com.hyphenate.chat.ui.ContextMenuActivity;
import com.hyphenate.chat.ui.GroupDetailsActivity;
import com.hyphenate.chat.ui.ImageGridActivity;
import com.hyphenate.chat.ui.UserProfileActivity;
import com.hyphenate.chat.widget.ChatRowVoiceCall;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.MsgSend;
import com.hyphenate.easeui.ui.EaseChatConsultationFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.PermissUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowConsultation;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft;
import com.dalvilia.izzb.communication.inter.ConsultationPhraseView;
import com.dalvilia.izzb.communication.mvp.ConsultationPhrasePresenter;
import com.dalvilia.izzb.communication.views.BaseBottomView;
import com.dalvilia.izzb.communication.views.MyDialog;
import com.dalvilia.izzb.communication.views.ShadowDrawable;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.material.MaterialListNewActivity;
import com.dalvilia.izzb.material.MaterialDetailsActivity;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.shareproject.ActShareActivity;
import com.dalvilia.izzb.shareproject.CaseShareActivity;
import com.dalvilia.izzb.shareproject.ContentShareActivity;
import com.dalvilia.izzb.shareproject.ProjectShareActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatConsultationFragment extends EaseChatConsultationFragment implements ConsultationPhraseView, EaseChatConsultationFragment.EaseChatSingleFragmentHelper {

    /**
     * Set to the host activity in onCreateView. Used for re-login prompts and for the phrase
     * list's layout manager.
     */
    private Context context;
    /**
     * Created in onCreateView. It loads, adds, updates and deletes phrases, and its results come
     * back through consultationPhrase or consultationPhraseFail.
     */
    private ConsultationPhrasePresenter presenter;
    //话术数据
    List<SpeechCraft.MessageBean> crafts = new ArrayList<>();
    /**
     * Bottom sheet built by initBoomView. boomViewList and boomViewEdit are views found inside it,
     * and boomAdapter is rebuilt by setBoomAdapter each time a phrase list arrives.
     */
    BaseBottomView boomView;
    CommonAdapter<SpeechCraft.MessageBean> boomAdapter;
    RecyclerView boomViewList;
    TextView boomViewEdit;
    //自定义会话
    private static final int ITEM_VIDEO = 19050701;
    private static final int ITEM_SITE = 19050702;
    private static final int ITEM_CASE = 19050703;
    private static final int ITEM_SPEECH_CRAFT = 19050704;
    private static final int ITEM_ARTICLE = 19050705;
    private static final int ITEM_ACTIVITIES = 19050706;
    private static final int ITEM_MATERIAL = 19050707;
    /**
     * These lower ids are not in itemIds, so registerExtendMenuItem here does not add them;
     * onExtendMenuItemClick still handles ITEM_FILE if that id is delivered.
     */
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_RED_PACKET = 16;
    /**
     * Kind codes for outgoing messages. sendFilsMsg uses them to choose the URL wrapper, and
     * sendMsg uses them to choose the branch that builds the request map.
     */
    private static final int MSG_VOICE = 37;
    private static final int MSG_VIDEO = 38;
    private static final int MSG_TEXT = 39;
    private static final int MSG_TEXT_AT = 40;
    private static final int MSG_IMAGE = 41;
    private static final int MSG_LOC = 48;
    /**
     * Request "what" codes handed to NoHttpUtils. respListener acts only when what equals
     * HTTP_PROJECT_USER.
     */
    public static final int HTTP_SEND_MSG = 0x102;
    public static final int HTTP_UP_FILE = 0x1025; //文件上传
    public static final int HTTP_PROJECT_USER = 0x101; //项目人员
    /**
     * itemStrings, itemdrawables and itemIds are parallel arrays read by the same index in
     * registerExtendMenuItem, so they must keep the same length and order. For example, index 1
     * pairs attach_material, ic_consult_material and ITEM_MATERIAL.
     */
    private int[] itemStrings = {R.string.attach_single_video, R.string.attach_material,
            R.string.attach_single_site, R.string.attach_single_case,
            R.string.attach_single_article, R.string.attach_preferential_activities
            , R.string.attach_speech_craft};

    private int[] itemdrawables = {R.drawable.video_frequency_icon_60, R.drawable.ic_consult_material,
            R.drawable.construction_site_icon_60, R.drawable.case_icon_60,
            R.drawable.decoration_soft_text_icon_60, R.drawable.preferential_activities_icon_60,
            R.drawable.commonly_used_speech_icon_60};
    private int[] itemIds = {ITEM_VIDEO, ITEM_MATERIAL, ITEM_SITE, ITEM_CASE, ITEM_ARTICLE,
            ITEM_ACTIVITIES, ITEM_SPEECH_CRAFT};
    /**
     * View types returned by CustomChatRowProvider. The money and lucky values repeat numbers used
     * by the consultation types, but getCustomChatRowType returns only the call and consultation
     * values.
     */
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    private static final int MESSAGE_TYPE_SENT_CONSULTATION = 5;
    private static final int MESSAGE_TYPE_RECV_CONSULTATION = 6;
    private static final int MESSAGE_TYPE_RECV_MONEY = 5;
    private static final int MESSAGE_TYPE_RECV_LUCKY = 8;
    private static final int MESSAGE_TYPE_SEND_MONEY = 6;
    private static final int MESSAGE_TYPE_SEND_LUCKY = 7;

    /**
     * Request codes tell onActivityResult which started activity is answering.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;

    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SEND_MONEY = 16;
    private static final int REQUEST_CODE_PROJECT = 17; //工地分享
    private static final int REQUEST_CODE_CASE = 18;    //案例分享
    private static final int REQUEST_CODE_ARTICLE = 19; //内容分享
    private static final int REQUEST_CODE_ACTIVITIES = 20; //优惠活动分享
    private static final int REQUEST_CODE_MATERIAL = 21; //材料分享
    /**
     * Public static text that the resend dialog shows. This class only reads it.
     */
    public static String ERROR_SEND = "";
    /**
     * Set in setUpView when a single-chat target is in the robot list. onSetMessageAttributes then
     * marks outgoing messages with it.
     */
    private boolean isRobot;
    /**
     * Host activity, cast in onCreateView. It creates the presenter, shows phrase-load warnings
     * and loads history.
     */
    ChatConsultationActivity consultationActivity;
    private boolean consultation = false; //是否为客户聊天
    /**
     * Static, so it is shared by every instance. sendMsg and sendLocMsg use it as the target when
     * chatType is 1.
     */
    public static String OID = ""; //客户ID
    private String pName = ""; //项目名称
    private String pId = ""; //项目ID
    /**
     * Filled from the "GroupTitle" argument in onCreateView, with a default title when absent, and
     * shown in the title bar by setUpView.
     */
    private String projectName = "";

    /**
     * Only forwarded to the @-member picker intent.
     */
    public void setPName(String pName) {
        this.pName = pName;
    }

    /**
     * A null value is ignored, so pId stays "" rather than null. pId goes into every group request
     * map and into the member-list load.
     */
    public void setPId(String pid) {
        if (pid == null) return;
        this.pId = pid;
    }  //设置项目ID

    /**
     * When true, requests use addOwnerChat and the group member list; when false they use addChat
     * and the project member list.
     */
    public void setConsultation(boolean isC) {
        consultation = isC;
    } //设置聊天类型

    /**
     * History loading is handed to the host activity. Nothing happens once the fragment is
     * detached and getActivity returns null.
     */
    @Override
    protected void loadMsg() {
        ChatConsultationActivity activity = (ChatConsultationActivity) getActivity();
        if (activity != null) activity.loadHisMessage();
    }

    /**
     * The null check covers calls that arrive before the base fragment has built messageList.
     */
    public void refreshMessageList() {
        if (messageList != null) messageList.refresh();
    }

    /**
     * Shows the failure dialog with the static ERROR_SEND text. The OK button only closes it, and
     * the message argument is not read here.
     */
    @Override
    protected void loadMsg_ReSend(EMMessage message) {
        new AlertDialog.Builder(getContext())
                .setTitle("消息发送失败!")
                .setMessage(ERROR_SEND)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * In single chat the map is a consultation entry with fixed text, and the coordinates are not
     * sent. Otherwise MSG_LOC sends locStr with x and y as the last two arguments, and any other
     * type sends fixed error text with zero coordinates. x and y must be Double, because they are
     * cast. The double values from messageSend autobox to Double.
     */
    private void sendLocMsg(int type, Object x, Object y, String locStr) {
        NoHttpUtils.request(HTTP_SEND_MSG, "发送消息", (chatType == 1 ? ParamsUtils.addConsultation("位置信息", OID, false) : type == MSG_LOC
                ? (consultation ? ParamsUtils.addOwnerChat(pId, locStr, "0", 0, 0, 0, (Double) x, (Double) y)
                : ParamsUtils.addChat(pId, locStr, "0", 0, 0, 0, (Double) x, (Double) y))
                : (consultation ? ParamsUtils.addOwnerChat(pId, "错误的位置消息", "0", 0, 0, 0, 0, 0)
                : ParamsUtils.addChat(pId, "错误的位置消息", "0", 0, 0, 0, 0, 0))), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A good reply is only logged; nothing else is updated here.
                if (JsonUtil.isOK(response.get())) {
                    LogUtils.i("发送位置消息,结果:" + response.get());
                    return;
                } else if (JsonUtil.IsExpired(response.get())) {
                    // On an expired session the user logs in again, and the whole call repeats
                    // with the same arguments, so the map is built anew.
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            sendLocMsg(type, x, y, locStr);
                        }

                        @Override
                        public void reLoginFalse(String mss) {
                            Logger.d("位置消息发送错误: " + mss);
                        }
                    });
                } else {
                    Logger.d("位置消息错误2: " + response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A transport failure only shows a toast and is not retried.
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Uploads the local file at msg4Img. A name ending in ".mp4", checked case-insensitively (for
     * example "clip.MP4"), uses upfile parameters; any other name uses upfileImg. On success the
     * first entry of the reply's "Message" array is the remote URL, which is wrapped for the
     * message kind and passed to sendMsg together with the local path. sendMsg reads the image
     * size or media duration from that path.
     */
    private void sendFilsMsg(int msgImage, String msg4Img) {
        File file = new File(msg4Img);
        NoHttpUtils.requestFile(HTTP_UP_FILE, "聊天图片上传", msg4Img.toLowerCase().endsWith(".mp4") ? ParamsUtils.upfile() : ParamsUtils.upfileImg(), "File", file, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.i("返回数据: " + response.get());
                if (JsonUtil.isOK(response.get())) {
                    JSONObject object = null;
                    // If parsing fails, url stays "" and the wrapper below receives the empty
                    // string.
                    String url = "";
                    try {
                        object = new JSONObject(response.get());
                        JSONArray arr = object.getJSONArray("Message");
                        url = arr.getString(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only these three kinds go on to sendMsg. Any other code uploads the file but
                    // sends nothing.
                    if (msgImage == MSG_IMAGE) sendMsg(msgImage, UUtils.getMsg4Img(url), msg4Img);
                    if (msgImage == MSG_VOICE) sendMsg(msgImage, UUtils.getMsg4Voice(url), msg4Img);
                    if (msgImage == MSG_VIDEO) sendMsg(msgImage, UUtils.getMsg4Video(url), msg4Img);
                } else if (JsonUtil.IsExpired(response.get())) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            // After re-login the whole upload runs again, not only the message
                            // send.
                            sendFilsMsg(msgImage, msg4Img);
                        }

                        @Override
                        public void reLoginFalse(String mss) {
                            T.show(mss);
                        }
                    });
                } else {
                    T.show(JsonUtil.showResult(response.get()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {

            }
        }, new OnUploadListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onCancel(int what) {
            }

            @Override
            public void onProgress(int what, int progress) {
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onError(int what, Exception exception) {
            }
        });

    }

    // 消息发送  group user
    public static List<ProjectUser> list_pu = new ArrayList<>();
    /**
     * Registered with EaseConstant in onCreateView. Each method records the target id in hxid and
     * then routes the message: voice, video and image files go to the upload, text goes straight
     * to sendMsg, and locations go to sendLocMsg. The CHAT_TYPE parameter is not read; the
     * fragment's own chatType decides the request.
     */
    private MsgSend messageSend = new MsgSend() {
        @Override
        public void sendVoiceMessage(int CHAT_TYPE, String path, String toChatUserId) {
            LogUtils.i("语音消息: " + path + " ,发送: " + toChatUserId);
            hxid = toChatUserId;
            sendFilsMsg(MSG_VOICE, path);
        }  //语音消息发送

        @Override
        public void sendVideoMessage(int CHAT_TYPE, String path, String toChatUserId) {
            LogUtils.i("短视频消息: " + path + " ,发送: " + toChatUserId);
            hxid = toChatUserId;
            sendFilsMsg(MSG_VIDEO, path);
        }  //短视频消息发送

        @Override
        public void sendTextMessage(int CHAT_TYPE, String okmsg, String toChatUserId) {
            hxid = toChatUserId;
            LogUtils.i("文本消息: " + okmsg + " ,发送: " + hxid);
            // Text has no file, so the path passed on is empty.
            sendMsg(MSG_TEXT, okmsg, "");
        } //文本消息发送

        @Override
        public void sendText4AtMessage(int CHAT_TYPE, String okmsg, String atUserId, String toChatUserId) {
            // AtUserId stays set after this message, but only @-messages use it for the sendMsg lookup.
            AtUserId = atUserId;
            hxid = toChatUserId;
            LogUtils.i("文本At消息: " + okmsg + " ,发送: " + hxid + " ,At到:" + AtUserId);
            sendMsg(MSG_TEXT_AT, okmsg, "");
        }


        @Override
        public void sendImageMessage(int CHAT_TYPE, String path, String toChatUserId) {
            LogUtils.i("文本图片消息: " + path + " ,发送: " + toChatUserId);
            hxid = toChatUserId;
            sendFilsMsg(MSG_IMAGE, path);
        } //文本图片消息发送

        @Override
        public void sendLocationMessage(int CHAT_TYPE, double x, double y, String locStr, String toChatUserId) {
            LogUtils.i("位置消息: " + x + "," + y + " ,发送: " + toChatUserId);
            hxid = toChatUserId;
            sendLocMsg(MSG_LOC, x, y, locStr);
        } //位置消息发送
    };

    /**
     * Last target id given by a MsgSend callback. In this class it only appears in logs.
     */
    private String hxid = ""; //环信id
    String AtUserId = "";
    /**
     * Reset to 0 once a group @-message goes ahead, so the next @-message starts with a fresh
     * count.
     */
    private int atRetries = 0; //@消息等待成员列表的次数

    /**
     * The member lookup runs on every call. Any TYPE other than MSG_TEXT_AT passes "", which
     * always yields "" but still starts a member load when the list is empty. chatType 1 is
     * checked first, so single chats send only okmsg to OID, whatever the TYPE. Group sends then
     * branch on TYPE, and every branch ends in senMessageHttp.
     */
    private void sendMsg(int TYPE, String okmsg, String path) {
        //消息发送
        LogUtils.i("聊天类型(1单2群): " + chatType + "  ,消息类型 : " + TYPE + "  ,消息: " + okmsg);
        LogUtils.i("获取(AtUserId): " + AtUserId + " 环信id:" + hxid);
        String ToUserId = getToChatUserId(TYPE == MSG_TEXT_AT ? AtUserId : "");
        Map<String, Object> map;
        //单聊
        if (chatType == 1) {
            String oid = OID;
            // Logs the full request URL with its parameters, for debugging.
            LogUtils.i("单人消息发送: " + AppDataConfig.URL + "?" + ParamsUtils.addConsultation(okmsg, oid, consultation));
            map = ParamsUtils.addConsultation(okmsg, oid, consultation);
        }
        //文字消息 - 群
        else if (TYPE == MSG_TEXT_AT) {
            // Group @-messages need the member's user ID. An empty result means the member list is
            // still loading, so this thread waits 500 ms and calls sendMsg again with the same
            // arguments. It repeats until the list arrives, at most 10 times (5 s); then the
            // message goes without a member ID. Each retry runs off the main thread.
            if (StringUtils.isEmptyString(ToUserId) && atRetries++ < 10) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        sendMsg(TYPE, okmsg, path);
                    }
                }.start();
                return;
            }
            atRetries = 0;
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, ToUserId, 0, 0, 0, 0, 0)
                    : ParamsUtils.addChat(pId, okmsg, ToUserId, 0, 0, 0, 0, 0);
        }
        //图片
        else if (TYPE == MSG_IMAGE) {
            int width = 0;
            int height = 0;
            // With inJustDecodeBounds set, only the image header is read, so a large image is
            // never loaded into memory just to learn its size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            //返回的bitmap为空 但可获取到宽高
            width = options.outWidth;
            height = options.outHeight;
            Logger.d("图片宽高: " + width + "," + height);
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, ToUserId, width, height, 0, 0, 0)
                    : ParamsUtils.addChat(pId, okmsg, ToUserId, width, height, 0, 0, 0);
        }
        //语音, 视频
        else if (TYPE == MSG_VOICE || TYPE == MSG_VIDEO) {
            // The player is prepared synchronously only to read the length. getDuration is in
            // milliseconds and integer division truncates to whole seconds, so 2500 ms is sent as
            // 2.
            long duration = 0;
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(path);
                mp.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            duration = mp.getDuration() / 1000;
            // Frees the native player right after the length is read.
            mp.release();
            Logger.d("语音长度: " + duration);
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, ToUserId, 0, 0, duration, 0, 0)
                    : ParamsUtils.addChat(pId, okmsg, ToUserId, 0, 0, duration, 0, 0);
        }
        //普通
        else {
            // Covers MSG_TEXT and any other code. The request carries an empty toUserID.
            Logger.d("发送普通消息,没任何参数");
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, "", 0, 0, 0, 0, 0)
                    : ParamsUtils.addChat(pId, okmsg, "", 0, 0, 0, 0, 0);
        }
        senMessageHttp(map, okmsg, path);
    }

    /**
     * Posts a message map to the server. Success is only logged, an expired session triggers
     * re-login and resends the same map, and other failures show the server's result.
     */
    private void senMessageHttp(Map<String, Object> map, String okmsg, String path) {
        NoHttpUtils.request(HTTP_SEND_MSG, "发送消息", map, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (JsonUtil.isOK(response.get())) {
                    LogUtils.i("发送消息:" + okmsg + " ;结果:" + response.get());
                } else if (JsonUtil.IsExpired(response.get())) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            // The kept map still holds the old token, so it is replaced with the
                            // refreshed AppDataConfig.TOKEN before the resend.
                            map.put("token", AppDataConfig.TOKEN);
                            senMessageHttp(map, okmsg, path);
                        }

                        @Override
                        public void reLoginFalse(String mma) {

                        }
                    });
                } else {
                    T.show(JsonUtil.showResult(response.get()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //通过@id获取 聊天id
    private String getToChatUserId(String atUser) {
        // An empty member list starts a load and returns "", which sendMsg treats as "not ready
        // yet". Members are checked in list order and the first hit wins: an exact match on the
        // chat username, or a remark or nickname that contains atUser. An empty atUser matches no
        // member and gives "". When nothing matches, the
        // literal text "null" is returned. It is not empty, so sendMsg goes ahead with it.
        if (list_pu == null || list_pu.isEmpty()) {
            getProjectUser();
            return "";
        }
        if (StringUtils.isEmptyString(atUser)) return "";
        int i;
        // The index is declared outside the loop, so once every member has been checked it equals
        // the list size for the test below. For example, atUser "b" matches a member whose
        // nickname is "abc" through contains, and that member's UserID is returned.
        for (i = 0; i < list_pu.size(); i++) {
            LogUtils.i("hxusername: " + list_pu.get(i).getHxUserName() + " - atUser:" + atUser);
            if (list_pu.get(i).getHxUserName().equals(atUser) || list_pu.get(i).getRemarkName().contains(atUser) || list_pu.get(i).getNickName().contains(atUser)) {
                LogUtils.i("找到ID: " + list_pu.get(i).getUserID());
                return list_pu.get(i).getUserID();
            }
        }
        if (i == list_pu.size()) {
            LogUtils.i("chat没有找到对应userid");

            return "null";
        }
        return "";
    }

    /**
     * Subscription for the phrase list load, cancelled in onDestroy.
     */
    Disposable getDisposable;

    //获取 用户信息 用于发送消息 group
    private void getProjectUser() {
        // Single chats have no member list, so no request is made.
        if (chatType == 1) return;
        // Requests go out only while the list is empty. list_pu is static, so a list filled
        // earlier, even by another instance, is reused and no request is made.
        if (consultation && list_pu.isEmpty()) {
            NoHttpUtils.request(HTTP_PROJECT_USER, "chat项目成员1 ", ParamsUtils.getGroupUserData(pId), respListener);
        } else if (list_pu.isEmpty())
            NoHttpUtils.request(HTTP_PROJECT_USER, "chat项目成员2 ", ParamsUtils.getProjectUserByProjectID(pId), respListener);
    }

    /**
     * Only the member-list reply is handled. A failed request changes nothing, so the list stays
     * empty and the next lookup asks again.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            if (what == HTTP_PROJECT_USER) projectUserUI(json);
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
        }
    };
    /**
     * Subscriptions for phrase add, update and delete, kept so that onDestroy can cancel them.
     */
    Disposable addDisposable, changeDisposable, deleteDisposable;


    @Override
    public void onDestroy() {
        // Cancels every pending NoHttp request and the phrase subscriptions before the base
        // teardown.
        NoHttpUtils.getInstance().cancelAll();
        if (getDisposable != null) {
            EasyHttp.cancelSubscription(getDisposable);
        }
        if (addDisposable != null) EasyHttp.cancelSubscription(addDisposable);
        if (changeDisposable != null) EasyHttp.cancelSubscription(changeDisposable);
        if (deleteDisposable != null) EasyHttp.cancelSubscription(deleteDisposable);
        super.onDestroy();
    }

    /**
     * Replaces list_pu with the parsed members, using group data for consultations and project
     * data otherwise. It then rebuilds the shared EaseUserUtils project-user list with one phxid,
     * pname and pimg object per member. That list is cleared first so repeated loads add no
     * duplicates. An expired session retries the load after re-login; any other failure is
     * ignored.
     */
    private void projectUserUI(String json) {
        if (JsonUtil.isOK(json)) {
            if (consultation) list_pu = JsonUtil.getGroupUserData(json);
            else list_pu = JsonUtil.getProjectUserByProjectID(json);
            EaseUserUtils.getProjectUsers().clear();
            for (int i = 0; i < list_pu.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("phxid", list_pu.get(i).getHxUserName());
                    object.put("pname", list_pu.get(i).getRemarkName());
                    // The logo field is turned into a full image URL before it is stored.
                    object.put("pimg", UUtils.getImageUrl(list_pu.get(i).getRealLogo()));
                    EaseUserUtils.getProjectUsers().add(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (JsonUtil.IsExpired(json)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getProjectUser();
                }

                @Override
                public void reLoginFalse(String mma) {
                }
            });
        }
    }

    /**
     * The activity and context are set first, because the member load, the bottom sheet and the
     * presenter all need them. getArguments must be non-null, since "GroupTitle" is read without a
     * check. initBoomView runs before the phrase load starts, so the reply can bind its adapter to
     * boomViewList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        consultationActivity = (ChatConsultationActivity) getActivity();
        context = getActivity();
        EaseConstant.setMessageSend(messageSend);
        projectName = getArguments().getString("GroupTitle");
        Logger.i("二次沟通发消息:" + projectName);
        if (projectName == null) projectName = "项目沟通";
        getProjectUser();
        initBoomView();
        presenter = new ConsultationPhrasePresenter(consultationActivity, this);
        // Kept so that onDestroy can cancel the load.
        getDisposable = presenter.getConsultationPhrase();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * isRobot is settled before super.setUpView runs. titleBar and inputMenu are used only after
     * it.
     */
    @Override
    protected void setUpView() {
        setChatFragmentListener(this);
        if (chatType == 1) {
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }
        super.setUpView();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleBar.setTitle(projectName);
        // Group chats only. Every text change starts a member load while the list is empty. Typing
        // a single "@" (count 1 at start) opens the member picker in @-mode. Pasting "a@" has
        // count 2, so no picker opens.
        if (chatType == 2) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (list_pu == null) getProjectUser();
                    else if (list_pu.isEmpty()) getProjectUser();
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        // A static flag, set before launch, that the picker reads to know it was
                        // opened for an @-mention.
                        GroupDetailsActivity.AT_MODE = true;
                        startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class)
                                        .putExtra("groupId", toChatUsername).putExtra("GroupTitle", "请选择需要@的人员").putExtra("pid", pId).putExtra("pName", pName)
                                        .putExtra("consultation", consultation),
                                REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        // The base items are registered first, then these seven in array order.
        super.registerExtendMenuItem();
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i],
                    extendMenuItemClickListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three separate checks run in turn: the context-menu result by resultCode, then RESULT_OK
        // by request code, then resultCode 1 for the @-picker.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case ContextMenuActivity.RESULT_CODE_COPY: // 复制消息
                    // The body is cast to a text body, so the copy action expects
                    // contextMenuMessage to be a text message.
                    ClipData clip = ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                    clipboard.setPrimaryClip(clip);
                    break;
                case ContextMenuActivity.RESULT_CODE_DELETE: // 删除消息
                    // Removes the message from the local conversation and redraws the list.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;

                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: //发送选中的视频
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail file is named with the current time in milliseconds inside
                        // the image directory, so repeated picks do not overwrite each other.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // If no thumbnail can be made, bitmap is null. The thumbnail file then
                            // stays empty and the video is still sent.
                            try {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                                if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } finally {
                                fos.close();
                            }
                            // The duration comes from the "dur" extra, which defaults to 0 when
                            // missing. Any exception, including from the file stream, is logged
                            // and the video is not sent.
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: //发送选中的文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        // Inserts the chosen member's name as an @-mention in the input.
                        inputAtUsername(username, false);
                    }
                    break;
                case REQUEST_CODE_GROUP_DETAIL:
                    // Closes the host activity unless it is already finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        getActivity().finish();
                    break;
                case REQUEST_CODE_PROJECT: //发工地
                    // Each share picker returns a bundle. The label passed here becomes the prefix
                    // of the message text and the "source" attribute.
                    if (data != null) sendConsultMess(data.getExtras(), "工地");
                    break;
                case REQUEST_CODE_CASE: //发案例
                    if (data != null) sendConsultMess(data.getExtras(), "案例");
                    break;
                case REQUEST_CODE_ARTICLE: //发内容
                    if (data != null) sendConsultMess(data.getExtras(), "软文");
                    break;
                case REQUEST_CODE_ACTIVITIES: //发活动
                    if (data != null) sendConsultMess(data.getExtras(), "优惠活动");
                    break;
                case REQUEST_CODE_MATERIAL: //材料
                    if (data != null) sendConsultMess(data.getExtras(), "材料");
                    break;
                default:
                    break;
            }
        }

        if (resultCode == 1) {
            if (ChatConsultationFragment.REQUEST_CODE_SELECT_AT_USER == requestCode) {
                if (data != null) {
                    String username = data.getStringExtra("username");
                    // Inserts the returned name with a trailing space, so the user can go on
                    // typing.
                    inputMenu.insertText(username + " ");
                }
            }
        }
    }

    /**
     * One share is sent twice: as a text message through the chat SDK, and to the server with
     * action addOwnerChat in a consultation, addChat in a project group. The message
     * text is "source-title", a newline, then the URL.
     */
    private void sendConsultMess(Bundle bundle, String source) {
        // Missing extras fall back to "" or 0. The subtitle starts with consult and appends
        // designer and uname with "/" only when they are non-empty. For example, consult "A",
        // designer "", uname "C" gives "A/C". Source "案例", title "T" and url "u" give the text
        // "案例-T", a newline, then "u".
        if (bundle == null) return;
        String url = bundle.getString("result_url", ""); //咨询url
        int id = bundle.getInt("result_shareId", 0);
        int type = bundle.getInt("result_type", 0);
        String caseTitle = bundle.getString("result_title", "");
        String caseCover = bundle.getString("result_icon", "");
        String consult = bundle.getString("result_subText1", "");
        String designer = bundle.getString("result_subText2", "");
        String uname = bundle.getString("result_subText3", "");
        String string = source + "-" + caseTitle + "\n" + url;
        StringBuilder builder = new StringBuilder();
        builder.append(consult);
        if (designer != null && !designer.equals("")) {
            builder.append("/");
            builder.append(designer);
        }
        if (uname != null && !uname.equals("")) {
            builder.append("/");
            builder.append(uname);
        }

        EMMessage message = EMMessage.createTxtSendMessage(string, toChatUsername);
        // 设置为自己的消息类型
        message.setAttribute("em_is_consultation", true);
        message.setAttribute("type", type);         //类型
        message.setAttribute("ShareUrl", url);      //工地url
        message.setAttribute("ShareId", id);        //工地id
        message.setAttribute("Title", caseTitle);   //标题
        message.setAttribute("CoverPath", caseCover);
        message.setAttribute("custom", 1);
        message.setAttribute("source", source);
        message.setAttribute("subTitle", builder.toString()); //咨询

        // chatType 2 sends to a group and 3 to a chat room. Otherwise the message keeps its
        // default type.
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3) message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);

        // The server copy carries the same attributes as the SDK message, except the consultation
        // flag, serialized as shareJson.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("ShareUrl", url);
            object.put("ShareId", id);
            object.put("Title", caseTitle);
            object.put("custom", 1);
            object.put("CoverPath", caseCover);
            object.put("source", source);
            object.put("subTitle", builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("action", consultation ? "addOwnerChat" : "addChat");
        map.put("token", AppDataConfig.TOKEN);
        // The key name depends on the chat kind: groupID for consultations, projectID for project
        // groups. Both carry pId.
        map.put(consultation ? "groupID" : "projectID", pId);
        map.put("content", string);
        map.put("shareJson", object.toString());
        map.put("toUserID", "");
        senMessageHttp(map, string, "");

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The robot attribute is added only for robot chats; other messages are left unchanged.
        if (isRobot) message.setAttribute("em_robot_message", isRobot);

    }

    // 设置自定义chatrow提供者
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Each call returns a new provider, which holds no state.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        // Only group chats open the member details screen. The group fetched on the next line is
        // not stored.
        if (chatType == 2) {
            LogUtils.d("toChatUsername: " + toChatUsername);
            EMClient.getInstance().groupManager().getGroup(toChatUsername);
            startActivityForResult(
                    new Intent(getActivity(), GroupDetailsActivity.class).putExtra("groupId", toChatUsername).putExtra("GroupTitle", "项目成员").putExtra("pid", pId).putExtra("consultation", consultation),
                    REQUEST_CODE_GROUP_DETAIL);
        }
    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    @Override
    public void onEnterToAddLabel() {
        //常用标签
        Intent intent = new Intent(getActivity(), ChatConsultationLabelActivity.class);
        // pId is passed as the group ID for the label screen.
        intent.putExtra("groupID", pId);
        startActivity(intent);
    }

    @Override
    public void onAvatarLongClick(String username) {
        // A long press on an avatar inserts an @-mention of that user.
        inputAtUsername(username);
    }

    /**
     * For share messages, a positive ShareId opens material details. A ShareId that is zero,
     * negative or missing opens the web page from Title and ShareUrl instead. Every share message
     * returns true; all other messages return false.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        boolean isConsultation = false;
        //点击跳转
        if (message.getBooleanAttribute("em_is_consultation", false)) {
            isConsultation = true;
            try {
                // A missing attribute throws HyphenateException, which is caught, so the flow
                // falls through to the web page.
                int matId = message.getIntAttribute("ShareId");
                if (matId > 0) { //材料
                    Intent intent = new Intent(context, MaterialDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("materialID", matId);
                    startActivityForResult(intent, REQUEST_CODE_MATERIAL);
                    return true;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getActivity(), WebInfoActivity.class);
            try {
                intent.putExtra("webTitle", message.getStringAttribute("Title"));
                intent.putExtra("webUrl", message.getStringAttribute("ShareUrl"));
                startActivity(intent);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        return isConsultation;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // chatType 3 tells the context menu the message is in a chat room.
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message)
                        .putExtra("ischatroom", chatType == 3),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Every item returns false. Video first asks for camera and audio permission, and opens
        // the picker only if it is granted.
        switch (itemId) {
            case ITEM_VIDEO: //视频
                PermissUtils.isCamAndAudio(getActivity(), new PermissUtils.AcceptPermission() {
                    @Override
                    public void acceptTrue() {
                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                    }

                    @Override
                    public void acceptFalse() {
                    }
                });
                break;
            case ITEM_SITE: //工地
                go(ProjectShareActivity.class, REQUEST_CODE_PROJECT);
                break;
            case ITEM_CASE: //案例
                go(CaseShareActivity.class, REQUEST_CODE_CASE);
                break;
            case ITEM_SPEECH_CRAFT: //话术
                // Leaves edit mode before showing the sheet, so phrase taps insert text again.
                if (isChange && boomAdapter != null) {
                    isChange = false;
                    boomViewEdit.setText("编辑话术");
                    boomAdapter.notifyDataSetChanged();
                }
                if (boomView != null) boomView.show();
                break;
            case ITEM_ARTICLE: //内容
                go(ContentShareActivity.class, REQUEST_CODE_ARTICLE);
                break;
            case ITEM_ACTIVITIES:
                go(ActShareActivity.class, REQUEST_CODE_ACTIVITIES);
                break;
            case ITEM_MATERIAL: //材料
                go(MaterialListNewActivity.class, REQUEST_CODE_MATERIAL);
                break;
            case ITEM_FILE: //普通文件
                selectFileFromLocal();
                break;

        }
        return false;
    }

    /**
     * Every share picker is told it was opened from chat, and its result returns to
     * onActivityResult under requestCode.
     */
    private void go(Class clazz, int requestCode) {
        Intent intent5 = new Intent(getActivity(), clazz);
        intent5.putExtra("isChat", true);
        startActivityForResult(intent5, requestCode);
    }

    @Override
    public void consultationPhraseFail(String msg) {
        // A failed phrase load is shown as a warning by the host activity.
        consultationActivity.showWarning(msg);
    }

    /**
     * Edit mode for the phrase sheet. It shows the edit and delete controls and blocks
     * tap-to-insert.
     */
    boolean isChange = false;

    /**
     * Builds a new list in reverse order, so a server list [a, b, c] is shown as [c, b, a]. An
     * empty result leaves edit mode. The adapter is rebuilt because crafts now points to a new
     * list.
     */
    @Override
    public void consultationPhrase(List<SpeechCraft.MessageBean> messages) {
        crafts = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            crafts.add(messages.get(i));
        }
        if (crafts.size() == 0 && isChange) {
            isChange = false;
            boomViewEdit.setText("编辑话术");
        }
        setBoomAdapter();
    }

    private void setBoomAdapter() {
        // Binds crafts to the phrase row layout. Each bind hides the divider and the edit
        // controls, then shows them again only in edit mode, so recycled rows never keep stale
        // visibility.
        boomAdapter = new CommonAdapter<SpeechCraft.MessageBean>(getActivity(), R.layout.item_chat_consultation_bottom_view, crafts) {
            @Override
            protected void convert(ViewHolder holder, SpeechCraft.MessageBean bean, int position) {
                holder.setText(R.id.itemSpeechCraft_Content, bean.getContent());
                TextView line = holder.getView(R.id.itemSpeechCraft_line);
                LinearLayout edit = holder.getView(R.id.itemSpeechCraft_editLayout);
                line.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                if (isChange) {
                    line.setVisibility(View.VISIBLE);
                    edit.setVisibility(View.VISIBLE);
                }
                holder.setOnClickListener(R.id.itemSpeechCraft_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the editor in update mode, prefilled, with this phrase's
                                // id and order index.
                                showDialog(1, bean.getPhraseID(), bean.getOrderIndex(), bean.getContent());
                            }
                        })
                        .setOnClickListener(R.id.itemSpeechCraft_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The delete request goes out at once, with no confirmation. Its
                                // subscription is kept for cancelling in onDestroy.
                                deleteDisposable = presenter.delConsultationPhrase(bean.getPhraseID());
                            }
                        });
            }
        };
        // Guards against building the adapter before initBoomView has found the list view.
        if (boomViewList != null) {
            boomViewList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            boomViewList.setAdapter(boomAdapter);
            boomAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // In edit mode taps do nothing. Otherwise the phrase is inserted into the
                    // input box and the sheet closes.
                    if (isChange) return;
                    inputMenu.getPrimaryMenu()
                            .onTextInsert(crafts.get(position).getContent());
                    boomView.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Needs a live activity, which onCreateView provides. It wires the close button, add (a
     * new-phrase dialog) and edit (the edit-mode toggle).
     */
    private void initBoomView() {
        boomView = new BaseBottomView(getActivity(), R.layout.layout_chat_consultation_bottom_view);
        boomView.setViewHeight();
        LinearLayout add = boomView.findViewById(R.id.speechCraft_add);
        LinearLayout edit = boomView.findViewById(R.id.speechCraft_edit);
        boomViewEdit = boomView.findViewById(R.id.speechCraft_editText);
        ImageButton close = boomView.findViewById(R.id.speechCraft_close);
        boomViewList = boomView.findViewById(R.id.speechCraft_list);
        ShadowDrawable.setShadowDrawable(add, 42, Color.parseColor("#12000000"), 15, 0, 0);
        ShadowDrawable.setShadowDrawable(edit, 42, Color.parseColor("#12000000"), 15, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boomView.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(0, 0, 0, "");
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first phrase reply there is no adapter, so the toggle is ignored.
                // With no phrases a toast asks the user to add one.
                if(boomAdapter==null)return;
                if (crafts.size() == 0) {
                    T.showShort("请添加自定义话术");
                    return;
                }
                if (isChange) {
                    isChange = false;
                    boomViewEdit.setText("编辑话术");
                    boomAdapter.notifyDataSetChanged();
                } else {
                    isChange = true;
                    boomViewEdit.setText("取消编辑");
                    boomAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * showDialog stores the pending request in these fields and posts message 0 after 200 ms. The
     * handler reads the fields only when the message runs. The handler is bound to the looper of
     * the thread that builds the fragment.
     */
    int handlerType = 0, handlerID = 0, handlerIndex = 0;
    String handlerStr = "";
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                switch (handlerType) {
                    case 0:
                        // A new phrase takes crafts.size() as its order index. With 3 phrases
                        // shown, the new one gets index 3.
                        addDisposable = presenter.addConsultationPhrase(handlerStr, crafts.size());
                        break;
                    case 1:
                        changeDisposable = presenter.updateConsultationPhrase(handlerID, handlerStr, handlerIndex);
                        break;
                }
            }
            return false;
        }
    });

    /**
     * Type 0 creates a phrase in an empty editor; type 1 edits one and prefills its text. Empty
     * input shows a toast and keeps the dialog open. Otherwise the keyboard is hidden, the dialog
     * closes, and the request runs through the handler 200 ms later.
     */
    private void showDialog(int type, int id, int order, String in) {
        MyDialog myDialog = new MyDialog(getActivity());
        myDialog.setCustomView();
        myDialog.setTitle((type == 0 ? "新建话术" : "编辑话术"));
        myDialog.setEdit(type == 0 ? "" : in);
        myDialog.show();
        myDialog.setOnConfirmListener(new MyDialog.OnConfirmListener() {
            @Override
            public void OnClickConfirm(String value) {
                if (value.equals("")) T.showShort("请输入您的话术");
                else {
                    InputMethodManager imm = (InputMethodManager) myDialog.getEditView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(myDialog.getEditView().getWindowToken(), 0);
                    myDialog.dismiss();
                    handlerType = type;
                    handlerID = id;
                    handlerIndex = order;
                    handlerStr = value;
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            }
        });
    }

    /**
     * 选择文件
     */
    protected void selectFileFromLocal() {
        // Below API 19 any openable file type can be picked. From API 19 the picker lists images
        // from the media store. The chosen URI returns under REQUEST_CODE_SELECT_FILE and goes to
        // sendFileByUri.
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }


    /**
     * getCustomChatRowType and getCustomChatRow check the same attributes on text messages in the
     * same order: voice call, video call, then consultation. A message matching none gets type 0
     * and a null row.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 12;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    // Direction chooses between the received and sent view types, so the two sides
                    // can use different layouts.
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                } else if (message.getBooleanAttribute("em_is_consultation", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CONSULTATION : MESSAGE_TYPE_SENT_CONSULTATION;
                }

            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // 语音通话或者视频通话
                if (message.getBooleanAttribute("is_voice_call", false)
                        || message.getBooleanAttribute("is_video_call", false)) {
                    // Voice and video calls share one row class, which is built from the message
                    // itself.
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }else if (message.getBooleanAttribute("em_is_consultation", false)) {
                    return new EaseChatRowConsultation(getActivity(), message, position, adapter);
                }
            }

            return null;
        }

    }
}
