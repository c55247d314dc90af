/*
 * Builds a chat screen in code and reads the chat type and peer id from the arguments in
 * onViewCreated. It then wires the title bar, message list and input menu to an optional
 * EaseChatSingleFragmentHelper. Every outgoing message passes through sendMessage, which sets the
 * SDK chat type, lets the helper add attributes, sends it and scrolls the list to the end. The
 * text, image and video senders then also report to the MsgSend, when one is set. The fragment
 * listens for SDK messages only between onResume and onPause. A picked picture travels from the
 * gallery through onActivityResult and sendFileByUri to sendImageMessage.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.MsgSend;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The chat screen of the kit as the app uses it for project and customer chats: title bar, the
 * conversation's messages and the input menu. Each message the user sends goes to the chat SDK and is
 * also handed to the MsgSend set in EaseConstant, which posts it to the company server. Arguments:
 * "chatType" (1 single, 2 group, 3 chat room) and "userId" (the other party's or the group's chat id).
 */
public class EaseChatConsultationFragment extends Fragment implements EMMessageListener {
    /**
     * Request code of the gallery pick; onActivityResult acts only on a result carrying this code.
     */
    protected static final int REQUEST_CODE_LOCAL = 3;
    /**
     * Extend-menu item ids; MyItemClickListener compares the clicked id with these, so a helper
     * that adds items of its own must use other ids or take the click itself.
     */
    protected static final int ITEM_PICTURE = 2;
    protected static final int ITEM_LABEL = 4;

    /**
     * Set in onViewCreated and never null afterwards, because missing arguments are replaced by an
     * empty Bundle.
     */
    protected Bundle fragmentArgs;
    protected int chatType;
    /**
     * Used as conversation id and as title; it stays null when "userId" is missing, and then
     * isThisConversation returns false for every message.
     */
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    /**
     * Fetched with the create flag set, so a first chat gets a local conversation instead of null.
     */
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    /**
     * The message last long-pressed, read back when the context menu answers.
     */
    protected EMMessage contextMenuMessage;
    protected MyItemClickListener extendMenuItemClickListener;
    /**
     * Optional: every call on it is guarded by a null check, so without a helper the screen still
     * sends and lists messages but bubble, avatar, details and label actions do nothing.
     */
    private EaseChatSingleFragmentHelper chatFragmentHelper;
    /**
     * The member last mentioned with "@", sent with the next text message.
     */
    private String atUsername;

    public interface EaseChatSingleFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        void onEnterToAddLabel();
    }

    /**
     * Call before the view is created if the helper supplies a custom row provider: setUpView
     * reads that provider once, while the other callbacks read the field at click time.
     */
    public void setChatFragmentListener(EaseChatSingleFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        messageList = new EaseChatMessageList(context);
        inputMenu = new EaseChatInputMenu(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing chat type falls back to single chat.
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Created before registerExtendMenuItem, which hands this listener to both menu items.
        extendMenuItemClickListener = new MyItemClickListener();
        registerExtendMenuItem();
        setUpView();
    }

    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem("相册", 0, ITEM_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("常用标签", 0, ITEM_LABEL, extendMenuItemClickListener);
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        // Group and chat-room screens get a right-hand action that opens the helper's details
        // screen; single chats have none.
        if (chatType != EaseConstant.CHATTYPE_SINGLE) {
            titleBar.setRightText("成员");
            titleBar.setRightLayoutClickListener(v -> {
                if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
            });
        }
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), true);
        if (conversation != null) conversation.markAllMessagesAsRead();
        // The custom row provider is taken once here; setting the helper later does not change how
        // rows are drawn.
        messageList.init(toChatUsername, chatType, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
                loadMsg_ReSend(message);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Returns false when no helper is set.
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // Stored before the helper runs, so a menu the helper opens can read the pressed
                // message from contextMenuMessage.
                contextMenuMessage = message;
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(username);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarLongClick(username);
            }
        });
        // Earlier messages come from the server on a worker thread; the list is read again afterwards.
        messageList.setLoadMoreClickListener(v -> new Thread(() -> {
            loadMsg();
            messageList.refresh();
        }).start());
        // The input menu's send action hands its text straight to sendTextMessage.
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
    }

    /**
     * Any chat type other than single or group, including unknown values, maps to ChatRoom.
     */
    private EMConversation.EMConversationType conversationType() {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) return EMConversation.EMConversationType.Chat;
        if (chatType == EaseConstant.CHATTYPE_GROUP) return EMConversation.EMConversationType.GroupChat;
        return EMConversation.EMConversationType.ChatRoom;
    }

    /**
     * Loads earlier messages into the local store; the host screen supplies them.
     */
    protected void loadMsg() {
    }

    /**
     * A tap on the mark of a message that failed: sends it again.
     */
    protected void loadMsg_ReSend(EMMessage message) {
        // A resend goes through sendMessage again, so the chat type and the helper's attributes
        // are set anew, but MsgSend is not told a second time.
        sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; the refresh picks up messages that arrived while the
        // screen was paused.
        EMClient.getInstance().chatManager().addMessageListener(this);
        messageList.refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    protected void onBackPressed() {
        if (getActivity() != null) getActivity().finish();
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        MsgSend send = EaseConstant.getMessageSend();
        // Without a MsgSend the message has still gone to the SDK; only the report is skipped, and
        // atUsername is kept.
        if (send == null) return;
        // The mention variant needs a group chat, a remembered member and an "@" in the text;
        // after inputAtUsername("u1"), the text "@Li hi" is reported with atUserId "u1".
        if (atUsername != null && chatType == EaseConstant.CHATTYPE_GROUP && content.contains("@")) {
            send.sendText4AtMessage(chatType, content, atUsername, toChatUsername);
        } else {
            send.sendTextMessage(chatType, content, toChatUsername);
        }
        // Reached only when a MsgSend is set, so a mention applies to one reported message.
        atUsername = null;
    }

    protected void sendImageMessage(String imagePath) {
        // The false flag asks the SDK not to send the original picture.
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
        MsgSend send = EaseConstant.getMessageSend();
        if (send != null) send.sendImageMessage(chatType, imagePath, toChatUsername);
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
        MsgSend send = EaseConstant.getMessageSend();
        // The thumbnail and length go only to the SDK; MsgSend receives just the video path.
        if (send != null) send.sendVideoMessage(chatType, videoPath, toChatUsername);
    }

    protected void sendMessage(EMMessage message) {
        // A single chat keeps the chat type the SDK gave the message.
        if (chatType == EaseConstant.CHATTYPE_GROUP) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == EaseConstant.CHATTYPE_CHATROOM) message.setChatType(EMMessage.ChatType.ChatRoom);
        // The helper runs after the chat type is set and before sending, so any attributes it adds
        // travel with the message.
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /**
     * Sends a picked file as a picture: the kit's pickers offer pictures only.
     */
    protected void sendFileByUri(Uri uri) {
        String path = null;
        // A file URI gives its path directly, while a content URI is queried for the image DATA
        // column. Any other scheme leaves path null and ends in the toast.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // try-with-resources closes the cursor, and accepts a null cursor without error.
            try (Cursor cursor = requireActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) path = cursor.getString(0);
            }
        }
        // A path that no longer exists on disk is rejected just like a missing one.
        if (path == null || !new File(path).exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        sendImageMessage(path);
    }

    protected void selectPicFromLocal() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendFileByUri(data.getData());
        }
    }

    protected void inputAtUsername(String username) {
        // By default the "@" is added in front of the name.
        inputAtUsername(username, true);
    }

    /**
     * Mentions a group member: puts "@name " in the text field (without "@" when the user typed it
     * already) and remembers the member for the next text message.
     */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        // Mentions work only in group chats; a null name is ignored and leaves any earlier mention
        // in place.
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null) return;
        atUsername = username;
        String name = username;
        // Uses the first project member whose phxid matches and whose pname is not empty; with
        // {phxid:"u1", pname:"Li"}, the text inserted is "@Li ". With no match, the raw id is
        // shown.
        for (JSONObject user : EaseUserUtils.getProjectUsers()) {
            if (username.equals(user.optString("phxid")) && !user.optString("pname").isEmpty()) {
                name = user.optString("pname");
                break;
            }
        }
        inputMenu.insertText((autoAddAtSymbol ? "@" : "") + name + " ");
    }

    private boolean isThisConversation(EMMessage message) {
        return toChatUsername != null && toChatUsername.equals(message.conversationId());
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Refreshes at most once per batch: the loop returns at the first message of this
        // conversation.
        for (EMMessage message : messages) {
            if (isThisConversation(message)) {
                messageList.refreshSelectLast();
                return;
            }
        }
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
        // Any recall refreshes the list, whether or not it belongs to this conversation.
        messageList.refresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /**
     * The screen's helper answers first; the kit's own items run when it does not take the click.
     */
    protected class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            // A helper that returns true for an id stops the kit's own handling of that item.
            if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) return;
            if (itemId == ITEM_PICTURE) {
                selectPicFromLocal();
            } else if (itemId == ITEM_LABEL && chatFragmentHelper != null) {
                chatFragmentHelper.onEnterToAddLabel();
            }
        }
    }
}
