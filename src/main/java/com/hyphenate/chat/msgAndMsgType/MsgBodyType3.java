/*
 * Gives the shape of the stored JSON body of a location message: MsgBody's from, to and ext, plus
 * a bodies list whose entries hold an address text, a latitude and a longitude.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.List;

/**
 * The stored body (msgbody column of the chat store) of a location message: sender, receiver, bodies and
 * extension attributes.
 */
public class MsgBodyType3 extends MsgBody {
    private List<BodiesBean> bodies;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    public static class BodiesBean {
        private String type;
        private String addr;
        /**
         * lat and lng are doubles, so they stay 0.0 when never set.
         */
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
}
