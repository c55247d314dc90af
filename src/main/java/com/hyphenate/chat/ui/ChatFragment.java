/*
 * Runs the project or customer chat screen on top of EaseChatConsultationFragment and copies each
 * message the user sends to the company server. The base class's send paths reach the MsgSend
 * registered in onCreateView. Text, @-mention and location messages go straight to postChat, while
 * image, voice and video are first uploaded by uploadAndPost and then posted as a message carrying
 * the returned url. The consultation flag chooses between the project and customer actions and
 * also gates labels. pId names the chat on the server, and list_pu, filled by ChatActivity, turns
 * @-mentioned chat users into server ids.
 */
package com.hyphenate.chat.ui;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.consultation.ChatConsultationLabelActivity;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.MsgSend;
import com.hyphenate.easeui.ui.EaseChatConsultationFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The project chat of ChatActivity: a group chat whose messages also go to the company server (action
 * addChat, or addOwnerChat for a customer chat). Files are uploaded first and sent as their url.
 */
public class ChatFragment extends EaseChatConsultationFragment implements EaseChatConsultationFragment.EaseChatSingleFragmentHelper {
    private static final int HTTP_SEND_MSG = 0x102;
    private static final int HTTP_UP_FILE = 0x1025;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * Members of the open project chat; ChatActivity fills it and clears it when it closes.
     */
    public static List<ProjectUser> list_pu = new ArrayList<>();
    /**
     * Text shown when a message could not be sent; the login screen sets it when chat sign-in fails.
     */
    public static String ERROR_SEND = "";

    /**
     * false means a project chat (addChat) and true a customer chat (addOwnerChat); true also
     * enables labels.
     */
    private boolean consultation = false;
    private String pId = "";
    private String pName = "";
    private String projectName = "";

    public void setPId(String pid) {
        // A null id is ignored, so pId keeps its last value ("" at first) instead of becoming
        // null.
        if (pid == null) return;
        pId = pid;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public void setConsultation(boolean isC) {
        consultation = isC;
    }

    public void refreshMessageList() {
        if (messageList != null) messageList.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers messageSend first, so sends from the views that super.onCreateView builds go
        // through this fragment's postChat and uploadAndPost.
        EaseConstant.setMessageSend(messageSend);
        projectName = getArguments() == null ? null : getArguments().getString("GroupTitle");
        // Title order: the GroupTitle argument, then pName, then the default; with no arguments
        // and pName "", the title is the default project-chat text.
        if (projectName == null) projectName = pName == null || pName.isEmpty() ? "项目沟通" : pName;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        setChatFragmentListener(this);
        super.setUpView();
        titleBar.setTitle(projectName);
    }

    @Override
    protected void loadMsg() {
        ChatActivity activity = (ChatActivity) getActivity();
        // History comes from ChatActivity; when the fragment is detached, getActivity is null and
        // nothing loads.
        if (activity != null) activity.loadHisMessage();
    }

    @Override
    protected void loadMsg_ReSend(EMMessage message) {
        // A failed message is not sent again here; the dialog shows ERROR_SEND, the last failure
        // text recorded by postChat or the login screen.
        new AlertDialog.Builder(getContext())
                .setTitle("消息发送失败!")
                .setMessage(ERROR_SEND)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Each callback ignores CHAT_TYPE and toChatUserId, since pId already names the chat on the
     * server.
     */
    private final MsgSend messageSend = new MsgSend() {
        @Override
        public void sendTextMessage(int CHAT_TYPE, String msg, String toChatUserId) {
            postChat(msg, "", 0, 0, 0, 0, 0);
        }

        @Override
        public void sendText4AtMessage(int CHAT_TYPE, String msg, String atUserId, String toChatUserId) {
            // The mentioned chat user is turned into a server user id, or "" when the user is not
            // in list_pu.
            postChat(msg, userIdOf(atUserId), 0, 0, 0, 0, 0);
        }

        @Override
        public void sendImageMessage(int CHAT_TYPE, String path, String toChatUserId) {
            uploadAndPost(path, 0);
        }

        @Override
        public void sendVoiceMessage(int CHAT_TYPE, String path, String toChatUserId) {
            uploadAndPost(path, 1);
        }

        @Override
        public void sendVideoMessage(int CHAT_TYPE, String path, String toChatUserId) {
            uploadAndPost(path, 2);
        }

        @Override
        public void sendLocationMessage(int CHAT_TYPE, double x, double y, String locStr, String toChatUserId) {
            // The location text becomes the content and x, y go as the coordinates; width, height
            // and duration are 0.
            postChat(locStr, "", 0, 0, 0, x, y);
        }
    };

    /**
     * The server user id of a member given by chat user name, "" when not among list_pu.
     */
    private String userIdOf(String hxUserName) {
        // Linear scan: the first member with a matching chat name wins, and members without a chat
        // name are skipped.
        for (ProjectUser user : list_pu) {
            if (user.getHxUserName() != null && user.getHxUserName().equals(hxUserName)) return user.getUserID();
        }
        return "";
    }

    /**
     * The playing time of a local video in seconds, as the other send paths post it, 0 when it cannot be read.
     */
    private static long videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds, so "12500" gives 12, because integer division drops
            // the remainder. A file that cannot be opened or a value that fails to parse throws a
            // RuntimeException, which is caught below and returns 0.
            return d == null ? 0 : Long.parseLong(d) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release is in its own try, so a failure there cannot replace the result already
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void postChat(String content, String toUserId, int width, int height, long duration, double x, double y) {
        // The consultation flag picks the server action; both take the same arguments.
        Map<String, Object> map = consultation ? ParamsUtils.addOwnerChat(pId, content, toUserId, width, height, duration, x, y)
                : ParamsUtils.addChat(pId, content, toUserId, width, height, duration, x, y);
        NoHttpUtils.request(HTTP_SEND_MSG, "发送消息", map, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Three outcomes: OK is only logged, an expired login signs in again and repeats
                // this same post, and any other answer is recorded in ERROR_SEND and shown.
                if (JsonUtil.isOK(response.get())) {
                    LogUtils.i("发送消息:" + content + " ;结果:" + response.get());
                } else if (JsonUtil.IsExpired(response.get())) {
                    ReLogin.reLogin(getContext(), new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            // Retries with the captured arguments; if sign-in fails, reLoginFalse
                            // does nothing and the message is not posted.
                            postChat(content, toUserId, width, height, duration, x, y);
                        }

                        @Override
                        public void reLoginFalse(String mss) {
                        }
                    });
                } else {
                    ERROR_SEND = JsonUtil.showResult(response.get());
                    T.show(ERROR_SEND);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A network failure shows a toast but leaves ERROR_SEND unchanged.
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * kind 0 picture, 1 voice, 2 video. The upload answers {"OK":true,"Message":[url]}; the url is then
     * posted as the message.
     */
    private void uploadAndPost(String path, int kind) {
        File file = new File(path);
        // Video goes to the upfile action, pictures and voice to upfileImg; the file is sent under
        // the form field "File".
        NoHttpUtils.requestFile(HTTP_UP_FILE, "聊天文件上传", kind == 2 ? ParamsUtils.upfile() : ParamsUtils.upfileImg(), "File", file, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A failed upload shows the server's text and posts nothing.
                if (!JsonUtil.isOK(response.get())) {
                    T.show(JsonUtil.showResult(response.get()));
                    return;
                }
                String url = "";
                try {
                    // The url is the first element of Message; a missing or empty array raises
                    // JSONException, which leaves url as "", and the post still follows.
                    JSONArray arr = new JSONObject(response.get()).getJSONArray("Message");
                    url = arr.getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (kind == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the picture's size without decoding its
                    // pixels; if the file cannot be read, outWidth and outHeight stay -1 and are
                    // posted as they are.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    postChat(UUtils.getMsg4Img(url), "", options.outWidth, options.outHeight, 0, 0, 0);
                } else if (kind == 1) {
                    postChat(UUtils.getMsg4Voice(url), "", 0, 0, 0, 0, 0);
                } else {
                    // Only video sends a duration, in seconds from videoDuration; voice sends 0.
                    postChat(UUtils.getMsg4Video(url), "", 0, 0, videoDuration(path), 0, 0);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from the context menu act here, and only while contextMenuMessage is set.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && contextMenuMessage != null) {
            // Copy applies to text messages only; a copy request for any other type does nothing.
            if (resultCode == ContextMenuActivity.RESULT_CODE_COPY && contextMenuMessage.getType() == EMMessage.Type.TXT) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
            } else if (resultCode == ContextMenuActivity.RESULT_CODE_DELETE) {
                // Delete removes the message from the local conversation and redraws the list; no
                // server request is made here.
                conversation.removeMessage(contextMenuMessage.getMsgId());
                messageList.refresh();
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
        // Group details receive the chat group id, the fixed member-list title, pId and the
        // consultation flag.
        startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class).putExtra("groupId", toChatUsername)
                .putExtra("GroupTitle", "项目成员").putExtra("pid", pId).putExtra("consultation", consultation), REQUEST_CODE_GROUP_DETAIL);
    }

    @Override
    public void onAvatarClick(String username) {
        startActivity(new Intent(getActivity(), UserProfileActivity.class).putExtra("username", username));
    }

    @Override
    public void onAvatarLongClick(String username) {
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    /**
     * Labels exist for customer chats only.
     */
    @Override
    public void onEnterToAddLabel() {
        if (!consultation) {
            T.showShort("项目沟通没有常用标签");
            return;
        }
        startActivity(new Intent(getActivity(), ChatConsultationLabelActivity.class).putExtra(ChatConsultationLabelActivity.KEY_GROUP_ID, pId));
    }
}
