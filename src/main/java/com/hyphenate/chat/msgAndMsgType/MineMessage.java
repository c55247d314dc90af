/*
 * Holds the parsed answer of the chat list actions: an OK flag and a list of messages. Each
 * message has sender data, text content and the extra fields that image, voice, video, location or
 * shared messages carry.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to the chat list actions (get(Owner)NewChatList, get(Owner)HistoryChatList).
 */
public class MineMessage {

    /**
     * OK defaults to false, so an answer without the flag reads as failed.
     */
    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Never null: a missing list reads as an empty one.
     */
    public List<MessageBean> getMessage() {
        // The new empty list is kept in the field, so later calls return the same list and items a
        // caller adds to it stay there.
        if (Message == null) Message = new ArrayList<>();
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    /**
     * One chat message. ChatType: "0" text, "1" image, "2" voice, "3" video, "4" location.
     */
    public static class MessageBean {
        /**
         * ChatID is the server's id for a message; ProjectMessageInfo keeps the highest and lowest
         * of these per project so that only newer or older ones are asked for.
         */
        private long ChatID;
        private int UserID;
        private String RemarkName;
        private String HxUserName;
        private String Logo;
        private String Content;
        /**
         * AddTime stays the text the server sends; nothing here parses it.
         */
        private String AddTime;
        private String ChatType;
        private String Src;
        /**
         * ImgWidth and ImgHeight match the width and height ChatFragment posts, which it reads
         * from the picture's bounds before sending; ChatFragment posts 0 for both on other kinds.
         */
        private int ImgWidth;
        private int ImgHeight;
        /**
         * Duration matches the duration ChatFragment posts: whole seconds for a video, and 0 for
         * the other kinds it sends.
         */
        private int Duration;
        /**
         * CoordinateX and CoordinateY are the x and y that ChatFragment posts with a location
         * message.
         */
        private double CoordinateX;
        private double CoordinateY;
        /**
         * ShareJson is kept as raw text; MsgConsultationShare gives the shape of a consultation
         * share's shareJson.
         */
        private String ShareJson;

        public long getChatID() {
            return ChatID;
        }

        public void setChatID(long ChatID) {
            this.ChatID = ChatID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        /**
         * A missing type reads as "0", text.
         */
        public String getChatType() {
            return ChatType == null ? "0" : ChatType;
        }

        public void setChatType(String ChatType) {
            this.ChatType = ChatType;
        }

        public String getSrc() {
            return Src;
        }

        public void setSrc(String Src) {
            this.Src = Src;
        }

        public int getImgWidth() {
            return ImgWidth;
        }

        public void setImgWidth(int ImgWidth) {
            this.ImgWidth = ImgWidth;
        }

        public int getImgHeight() {
            return ImgHeight;
        }

        public void setImgHeight(int ImgHeight) {
            this.ImgHeight = ImgHeight;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public double getCoordinateX() {
            return CoordinateX;
        }

        public void setCoordinateX(double CoordinateX) {
            this.CoordinateX = CoordinateX;
        }

        public double getCoordinateY() {
            return CoordinateY;
        }

        public void setCoordinateY(double CoordinateY) {
            this.CoordinateY = CoordinateY;
        }

        public String getShareJson() {
            return ShareJson;
        }

        public void setShareJson(String ShareJson) {
            this.ShareJson = ShareJson;
        }
    }
}
