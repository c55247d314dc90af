/*
 * Data holder for a reply with an OK flag and a list of phrases, each with an id, text content and
 * an order index.
 */
package com.dalvilia.izzb.behaviorAnalysis.Bean;

import java.util.List;

public class SpeechCraft {

    private boolean OK;
    /**
     * Stored by reference and null until setMessage is called; callers should check for null
     * before iterating.
     */
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private int PhraseID;
        private String Content;
        /**
         * OrderIndex is only stored; nothing in this class sorts the list by it.
         */
        private int OrderIndex;

        public int getPhraseID() {
            return PhraseID;
        }

        public void setPhraseID(int PhraseID) {
            this.PhraseID = PhraseID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }
}
