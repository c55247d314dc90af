package com.hyphenate.chat.msgAndMsgType;

import java.util.List;

/**
 * The stored body (msgbody column of the chat store) of a text message: sender, receiver, bodies and
 * extension attributes.
 */
public class MsgBodyType0 extends MsgBody {
    private List<BodiesBean> bodies;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    public static class BodiesBean {
        private String type;
        private String msg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public BodiesBean() {
        }

        public BodiesBean(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }
    }
}
