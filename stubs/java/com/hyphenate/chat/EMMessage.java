// Stand-in for the Hyphenate (Easemob) IM SDK, not served: one chat message with its body and extension
// attributes. It is stored as a row of the per-account "message" table (see EMChatManager): msgbody holds
// {"from","to","bodies":[...],"ext":[{key:value},...]}.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Status {CREATE, INPROGRESS, SUCCESS, FAIL}

    /**
     * Ids are large numbers, above any server chat id, as the SDK's are.
     */
    private static final AtomicLong lastId = new AtomicLong();

    private String msgId;
    private String from = "";
    private String to = "";
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Type type;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private boolean unread = false;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, EMMessageBody body) {
        this.type = type;
        this.body = body;
        this.msgId = newId();
    }

    static String newId() {
        long now = System.currentTimeMillis() * 1000;
        long id = lastId.updateAndGet(last -> Math.max(last + 1, now));
        return String.valueOf(id);
    }

    private static EMMessage send(Type type, EMMessageBody body, String to) {
        EMMessage m = new EMMessage(type, body);
        m.to = to == null ? "" : to;
        String me = EMClient.getInstance().getCurrentUser();
        m.from = me == null ? "" : me;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return send(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        // sendOriginalImage is ignored, and the body is a plain EMFileMessageBody; in the SDK the
        // flag chooses whether the original or a compressed image is sent, and the body is an
        // EMImageMessageBody.
        return send(Type.IMAGE, new EMFileMessageBody("img", filePath), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        EMFileMessageBody body = new EMFileMessageBody("video", videoPath);
        body.setThumbnailLocalPath(thumbPath);
        body.setLength(timeLength);
        return send(Type.VIDEO, body, to);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    /**
     * The conversation the message belongs to: the group for group messages, else the other party.
     */
    public String conversationId() {
        if (chatType != ChatType.Chat) return to;
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null) throw new HyphenateException(500, "attribute " + key + " not found");
        return String.valueOf(v);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            if (v != null) return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException ignored) {
        }
        throw new HyphenateException(500, "attribute " + key + " not found or not an int");
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        if ("true".equalsIgnoreCase(String.valueOf(v))) return true;
        if ("false".equalsIgnoreCase(String.valueOf(v))) return false;
        throw new HyphenateException(500, "attribute " + key + " not found or not a boolean");
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    /**
     * A copy as the receiving side stores it.
     */
    EMMessage receivedCopy() {
        return fromRow(msgId, bodyJson(), msgTime, type, chatType, Status.SUCCESS, Direct.RECEIVE, true);
    }

    void markSent(String sender) {
        from = sender;
        direct = Direct.SEND;
        msgTime = System.currentTimeMillis();
    }

    String bodyJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("from", from).put("to", to);
            o.put("bodies", new JSONArray().put(body.toJson()));
            JSONArray ext = new JSONArray();
            for (Map.Entry<String, Object> e : attributes.entrySet()) {
                ext.put(new JSONObject().put(e.getKey(), e.getValue()));
            }
            o.put("ext", ext);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    ContentValues toRow() {
        ContentValues cv = new ContentValues();
        cv.put("msgid", msgId);
        cv.put("msgbody", bodyJson());
        cv.put("servertime", msgTime);
        cv.put("msgtime", msgTime);
        cv.put("bodytype", bodyType(type));
        cv.put("msgtype", chatType.ordinal());
        cv.put("status", status.ordinal());
        cv.put("islistened", 0);
        cv.put("isdelivered", direct == Direct.SEND ? 1 : 0);
        cv.put("msgdirection", direct.ordinal());
        cv.put("isacked", 0);
        cv.put("isread", unread ? 0 : 1);
        cv.put("conversation", conversationId());
        return cv;
    }

    /**
     * Table body types: 0 text, 1 image, 2 video, 3 location, 4 voice (the app's own rows use the same).
     */
    private static int bodyType(Type type) {
        switch (type) {
            case IMAGE:
                return 1;
            case VIDEO:
                return 2;
            case LOCATION:
                return 3;
            case VOICE:
                return 4;
            default:
                return 0;
        }
    }

    private static Type typeOf(int bodyType) {
        switch (bodyType) {
            case 1:
                return Type.IMAGE;
            case 2:
                return Type.VIDEO;
            case 3:
                return Type.LOCATION;
            case 4:
                return Type.VOICE;
            default:
                return Type.TXT;
        }
    }

    static EMMessage fromCursor(Cursor c) {
        int chat = c.getInt(c.getColumnIndexOrThrow("msgtype"));
        int status = c.getInt(c.getColumnIndexOrThrow("status"));
        int dir = c.getInt(c.getColumnIndexOrThrow("msgdirection"));
        return fromRow(c.getString(c.getColumnIndexOrThrow("msgid")), c.getString(c.getColumnIndexOrThrow("msgbody")),
                c.getLong(c.getColumnIndexOrThrow("msgtime")), typeOf(c.getInt(c.getColumnIndexOrThrow("bodytype"))),
                ChatType.values()[Math.max(0, Math.min(chat, 2))], Status.values()[Math.max(0, Math.min(status, 3))],
                dir == 0 ? Direct.SEND : Direct.RECEIVE, c.getInt(c.getColumnIndexOrThrow("isread")) == 0);
    }

    private static EMMessage fromRow(String id, String json, long time, Type type, ChatType chatType, Status status,
                                     Direct direct, boolean unread) {
        JSONObject o;
        try {
            o = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            o = new JSONObject();
        }
        JSONArray bodies = o.optJSONArray("bodies");
        JSONObject first = bodies != null ? bodies.optJSONObject(0) : null;
        EMMessage m = new EMMessage(type, EMMessageBody.fromJson(first != null ? first : new JSONObject()));
        m.msgId = id;
        m.from = o.optString("from");
        m.to = o.optString("to");
        m.msgTime = time;
        m.chatType = chatType;
        m.status = status;
        m.direct = direct;
        m.unread = unread;
        JSONArray ext = o.optJSONArray("ext");
        for (int i = 0; ext != null && i < ext.length(); i++) {
            JSONObject entry = ext.optJSONObject(i);
            if (entry == null) continue;
            for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.attributes.put(key, entry.opt(key));
            }
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(bodyJson());
        dest.writeLong(msgTime);
        dest.writeInt(type.ordinal());
        dest.writeInt(chatType.ordinal());
        dest.writeInt(status.ordinal());
        dest.writeInt(direct.ordinal());
        dest.writeInt(unread ? 1 : 0);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return fromRow(in.readString(), in.readString(), in.readLong(), Type.values()[in.readInt()],
                    ChatType.values()[in.readInt()], Status.values()[in.readInt()], Direct.values()[in.readInt()],
                    in.readInt() == 1);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
