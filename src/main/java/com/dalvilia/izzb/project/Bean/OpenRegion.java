/*
 * Wraps an OK flag and a Message list of region entries. Each entry carries an id, a code, a name,
 * a parent code, a level, coordinates and an enable flag. The parent code links an entry to the
 * entry above it, as in the sample where code 510700 has parent 510000. toString returns only the
 * name, so an entry can go straight to anything that displays toString.
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

public class OpenRegion {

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

    public static class MessageBean {
        /**
         * AAID : 11179
         * AACode : 510700
         * AAName : 绵阳市
         * ParentAACode : 510000
         * LevelID : 2
         * AddressX : 104.679
         * AddressY : 31.467
         * IsEnable : true
         */

        private int AAID;
        private String AACode;
        private String AAName;
        /**
         * Matched against another entry's AACode as text. Both are Strings, so compare them with
         * equals.
         */
        private String ParentAACode;
        private int LevelID;
        /**
         * Coordinates are Strings here, unlike the doubles in Community.DataBean. Arithmetic needs
         * Double.parseDouble, which throws NumberFormatException on non-numeric text.
         */
        private String AddressX;
        private String AddressY;
        private boolean IsEnable;

        @Override
        public String toString() {
            // A null name maps to "", so a display built from toString never shows "null".
            return AAName ==null?"":AAName;
        }

        public int getAAID() {
            return AAID;
        }

        public void setAAID(int AAID) {
            this.AAID = AAID;
        }

        public String getAACode() {
            return AACode;
        }

        public void setAACode(String AACode) {
            this.AACode = AACode;
        }

        public String getAAName() {
            return AAName;
        }

        public void setAAName(String AAName) {
            this.AAName = AAName;
        }

        public String getParentAACode() {
            return ParentAACode;
        }

        public void setParentAACode(String ParentAACode) {
            this.ParentAACode = ParentAACode;
        }

        public int getLevelID() {
            return LevelID;
        }

        public void setLevelID(int LevelID) {
            this.LevelID = LevelID;
        }

        public String getAddressX() {
            return AddressX;
        }

        public void setAddressX(String AddressX) {
            this.AddressX = AddressX;
        }

        public String getAddressY() {
            return AddressY;
        }

        public void setAddressY(String AddressY) {
            this.AddressY = AddressY;
        }

        public boolean isIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(boolean IsEnable) {
            this.IsEnable = IsEnable;
        }
    }
}
