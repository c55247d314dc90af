// Stand-in for the Hyphenate (Easemob) IM SDK, not served. The conversation store: each account has its own
// SQLite file "<account>.db" in the app's databases folder with the SDK's "message" table (the app's
// MessageDb opens the same file to add server history). A sent message is stored for the sender, its status
// callback reports success, and it is stored for each receiver (the other party, or the group's members);
// when the signed-in account is a receiver, the message listeners get it.
package com.hyphenate.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    public static final int ERROR_USER_NOT_LOGIN = 201;
    public static final int ERROR_NO_RECEIVER = 500;

    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS message(msgid varchar(3000) ,msgbody varchar(3000) ,"
            + "servertime long,msgtime long,bodytype integer,msgtype integer,status integer,islistened integer,"
            + "isdelivered integer,msgdirection integer,isacked integer,isread integer,conversation long)";

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * The database file name of an account's store.
     */
    public static String storeName(String account) {
        return account + ".db";
    }

    synchronized SQLiteDatabase openStore(String account) {
        Context context = client.getContext();
        if (context == null || account == null || account.isEmpty()) return null;
        java.io.File file = context.getDatabasePath(storeName(account));
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(CREATE_TABLE);
        return db;
    }

    void reset() {
        listeners.clear();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Conversations are read from the store when asked for, so there is nothing to preload.
     */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, true);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (id == null) return null;
        return new EMConversation(this, id, type);
    }

    public void sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        if (me == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.getMessageStatusCallback() != null)
                message.getMessageStatusCallback().onError(ERROR_USER_NOT_LOGIN, "user not login");
            return;
        }
        if (message.getTo() == null || message.getTo().isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.getMessageStatusCallback() != null)
                message.getMessageStatusCallback().onError(ERROR_NO_RECEIVER, "no receiver");
            return;
        }
        message.markSent(me);
        message.setStatus(EMMessage.Status.SUCCESS);
        insert(me, message);

        Set<String> receivers = new LinkedHashSet<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            receivers.add(message.getTo());
        } else {
            EMGroup group = client.groupManager().groupOf(message.getTo(), me);
            receivers.addAll(group.getMembers());
            receivers.remove(me);
        }
        EMMessage received = message.receivedCopy();
        for (String receiver : receivers) insert(receiver, received);
        if (message.getMessageStatusCallback() != null) message.getMessageStatusCallback().onSuccess();
        if (receivers.contains(me)) {
            List<EMMessage> list = Collections.singletonList(received);
            for (EMMessageListener l : new ArrayList<>(listeners)) l.onMessageReceived(list);
        }
    }

    /**
     * A notice from a group (see EMClient.sendGroupNotice) reaches the message listeners. It is not kept in the
     * conversation: it carries no message, only word that the server has a new one for the group.
     */
    void receiveGroupNotice(String groupId) {
        EMMessage notice = EMMessage.createTxtSendMessage("", groupId);
        notice.setChatType(EMMessage.ChatType.GroupChat);
        notice.markSent(groupId);
        List<EMMessage> list = Collections.singletonList(notice.receivedCopy());
        for (EMMessageListener l : new ArrayList<>(listeners)) l.onMessageReceived(list);
    }

    private void insert(String account, EMMessage message) {
        SQLiteDatabase db = openStore(account);
        if (db == null) return;
        db.insert("message", null, message.toRow());
        db.close();
    }
}
