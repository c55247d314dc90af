package com.hyphenate.chat.msgAndMsgType;

import java.util.HashMap;
import java.util.List;

/**
 * What every stored message body (msgbody column of the chat store) holds beside its bodies: sender, receiver
 * and extension attributes.
 */
public class MsgBody {
    private String from;
    private String to;
    private List<ExtBean> ext;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    public void setExt(List<ExtBean> ext) {
        this.ext = ext;
    }

    /**
     * One extension attribute, stored as a one-key JSON object: {"proName": addTime}.
     */
    public static class ExtBean extends HashMap<String, Object> {
        public ExtBean() {
        }

        public ExtBean(String key, Object value) {
            put(key, value);
        }
    }
}
