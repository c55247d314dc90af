/*
 * Holds an upload response: an OK flag, false when unset, and a list of strings in Message,
 * returned as is and possibly null.
 */
package com.dalvilia.izzb.beans;

import java.util.List;

public class UploadImgBean {

    private boolean OK;
    private List<String> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<String> getMessage() {
        return Message;
    }

    public void setMessage(List<String> Message) {
        this.Message = Message;
    }
}
