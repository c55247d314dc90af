/*
 * Describes one message-list entry with counts, times and a cover path. Its only logic is
 * getSourceTitle, which takes Source or TypeName as the title and prefixes a bracketed label
 * chosen by MessageType.
 */
package com.dalvilia.izzb.messageAndNotice.Bean;

public class MsgType {

    /**
     * A String here, while MsgForType holds its ID as an int.
     */
    private String ID;
    private String Source;
    /**
     * Only stored and returned; getSourceTitle keys on MessageType, not on this field.
     */
    private int SourceType;
    private String Message;
    private int Type;
    private int MessageType;
    private int Num;
    private String AddTime;
    private String Time;
    private String TypeName;
    private String CoverPath;
    private String HxChatGroupID; //环信群ID

    public String getHxChatGroupID() {
        return HxChatGroupID;
    }

    public void setHxChatGroupID(String hxChatGroupID) {
        HxChatGroupID = hxChatGroupID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getSourceTitle(){
        // A null or empty Source falls back to TypeName. For example, Source "" with TypeName "T"
        // and MessageType 3 gives "【咨询】T". Source "S" with MessageType 0 gives "S" unchanged,
        // because only the values 1, 2 and 3 add a label.
        String sourceTitle = Source!=null && !Source.isEmpty() ? Source : TypeName;
        if(MessageType  == 1){
            sourceTitle = "【项目】" + sourceTitle;
        } else if(MessageType  == 2){
            sourceTitle = "【客户】" + sourceTitle;
        } else if(MessageType  == 3){
            sourceTitle = "【咨询】" + sourceTitle;
        }
        return sourceTitle;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
