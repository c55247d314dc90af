/*
 * Holds one message-center entry as plain fields with getters and setters, plus three derived
 * display values. getSourceTitle, getTypeTag and getColor read Source, TypeName and MessageType,
 * so the title, label and color always agree for the same entry. Most String getters turn null
 * into an empty string, and AddTime into a fixed fallback label, so callers can bind them to views
 * without null checks.
 */
package com.dalvilia.izzb.messagecenter.bean;

public class MessageCenterBean {


    private int Type;
    private String Message;
    private String AddTime;
    private String Time;
    private String CoverPath;
    private int Num;
    private String TypeName;
    private String HxChatGroupID;
    private String Source;
    private int SourceType;
    private int MessageType;
    private int ID;
    private String JoinUserTime;

    /**
     * Prefers Source when it is non-null and non-empty, otherwise falls back to the raw TypeName
     * field, which may itself be null because getTypeName's null guard is bypassed here.
     */
    public String getSourceTitle() {
        return (Source != null && !Source.isEmpty()) ? Source : TypeName;
    }

    /**
     * MessageType 1, 2 and 3 each get their own fixed label; any other value, including the
     * default 0, gets the fourth label.
     */
    public String getTypeTag() {
        if (MessageType == 1) {
            return "工地";
        } else if (MessageType == 2) {
            return "案例";
        } else if (MessageType == 3) {
            return "咨询";
        } else {
            return "聊天";
        }
    }

    /**
     * Follows the same MessageType branches as getTypeTag and returns fully opaque ARGB ints (top
     * byte FF). For example, MessageType 2 gives 0xFFFEB52A, while 0 or anything above 3 gives the
     * light fallback color.
     */
    public int getColor() {
        if (MessageType == 1) {
            return 0xFF79B2FC;
        } else if (MessageType == 2) {
            return 0xFFFEB52A;
        } else if (MessageType == 3) {
            return 0xFF6CC9F8;
        } else {
            return 0xFFF7F7F7;
        }
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Unlike the other String getters, a null AddTime yields a fixed label instead of "". An empty
     * string is returned unchanged.
     */
    public String getAddTime() {
        return AddTime == null ? "最近" : AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getTime() {
        return Time == null ? "" : Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getCoverPath() {
        return CoverPath == null ? "" : CoverPath;
    }

    public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public String getTypeName() {
        return TypeName == null ? "" : TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getHxChatGroupID() {
        return HxChatGroupID == null ? "" : HxChatGroupID;
    }

    public void setHxChatGroupID(String HxChatGroupID) {
        this.HxChatGroupID = HxChatGroupID;
    }

    public String getSource() {
        return Source == null ? "" : Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getJoinUserTime() {
        return JoinUserTime == null ? "" : JoinUserTime;
    }

    public void setJoinUserTime(String JoinUserTime) {
        this.JoinUserTime = JoinUserTime;
    }
}
