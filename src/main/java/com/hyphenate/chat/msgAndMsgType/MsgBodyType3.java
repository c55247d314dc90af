package com.hyphenate.chat.msgAndMsgType;

import java.util.HashMap;
import java.util.List;

/**
 * The stored body (msgbody column of the chat store) of a location message: sender, receiver, bodies and
 * extension attributes.
 */
public class MsgBodyType3 {
    private String from;
    private String to;
    private List<BodiesBean> bodies;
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

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    public void setExt(List<ExtBean> ext) {
        this.ext = ext;
    }

    public static class BodiesBean {
        private String type;
        private String addr;
        private double lat;
        private double lng;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public BodiesBean() {
        }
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
