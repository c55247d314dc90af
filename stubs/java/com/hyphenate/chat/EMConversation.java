// Stand-in for the Hyphenate (Easemob) IM SDK, not served: a view of one conversation in the signed-in
// account's message table (see EMChatManager), oldest message first.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final EMChatManager manager;
    private final String id;
    private final EMConversationType type;

    EMConversation(EMChatManager manager, String id, EMConversationType type) {
        this.manager = manager;
        this.id = id;
        this.type = type;
    }

    /**
     * Reads every stored row of this conversation from disk, ordered by server time; the SDK's
     * method returns only the messages already loaded into memory.
     */
    public List<EMMessage> getAllMessages() {
        List<EMMessage> list = new ArrayList<>();
        SQLiteDatabase db = manager.openStore(EMClient.getInstance().getCurrentUser());
        if (db == null) return list;
        try (Cursor c = db.rawQuery("select * from message where conversation = ? order by servertime asc", new String[]{id})) {
            while (c.moveToNext()) list.add(EMMessage.fromCursor(c));
        } finally {
            db.close();
        }
        return list;
    }

    public void markAllMessagesAsRead() {
        SQLiteDatabase db = manager.openStore(EMClient.getInstance().getCurrentUser());
        if (db == null) return;
        ContentValues cv = new ContentValues();
        cv.put("isread", 1);
        db.update("message", cv, "conversation = ?", new String[]{id});
        db.close();
    }

    public void removeMessage(String msgId) {
        SQLiteDatabase db = manager.openStore(EMClient.getInstance().getCurrentUser());
        if (db == null) return;
        db.delete("message", "conversation = ? and msgid = ?", new String[]{id, msgId});
        db.close();
    }
}
