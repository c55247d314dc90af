/*
 * Holds a result made of an OK flag and a list of entries, each with a string key, an int ID and a
 * string value. Plain accessors only: getMessage returns null until setMessage has been called.
 */
package com.dalvilia.izzb.communication.bean;

import java.util.List;

public class LabelList {

    private boolean OK;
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

    /**
     * One entry of the list. Its fields have no defaults beyond Java's, so a missing key or value
     * reads as null and a missing ID reads as 0.
     */
    public static class MessageBean {

        private String Key;
        private int ID;
        private String Value;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
