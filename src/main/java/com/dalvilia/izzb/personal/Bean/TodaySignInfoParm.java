/*
 * Nests plain holders three levels deep: an OK flag and a MessageBean, which in turn carries one
 * GoworkSignEntityBean and one OffworkSignEntityBean. The two entity classes declare the same 21
 * fields with matching accessors but share no common type, so code that handles both must be
 * written once per class or copy values field by field. No method here validates, converts or
 * links values; each setter stores what it is given.
 */
package com.dalvilia.izzb.personal.Bean;

public class TodaySignInfoParm {

    /**
     * Null until setMessage runs, so getMessage().getGoworkSignEntity() throws
     * NullPointerException on a fresh instance; callers reading nested entities should check each
     * level.
     */
    private MessageBean Message;
    /**
     * Defaults to false; nothing here ties it to whether Message is set, so a true flag with a
     * null Message is possible.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    /**
     * Stores the given reference, so later changes made through that MessageBean also show through
     * getMessage.
     */
    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Static nested, so it can be built on its own as new TodaySignInfoParm.MessageBean() without
     * an outer instance.
     */
    public static class MessageBean {

        /**
         * Either entity may be null independently of the other; setting one leaves the other as it
         * was.
         */
        private GoworkSignEntityBean GoworkSignEntity;
        private OffworkSignEntityBean OffworkSignEntity;

        public GoworkSignEntityBean getGoworkSignEntity() {
            return GoworkSignEntity;
        }

        /**
         * Stores the reference given; the same entity object can be shared by more than one
         * MessageBean, and changes to it show in each.
         */
        public void setGoworkSignEntity(GoworkSignEntityBean GoworkSignEntity) {
            this.GoworkSignEntity = GoworkSignEntity;
        }

        public OffworkSignEntityBean getOffworkSignEntity() {
            return OffworkSignEntity;
        }

        public void setOffworkSignEntity(OffworkSignEntityBean OffworkSignEntity) {
            this.OffworkSignEntity = OffworkSignEntity;
        }

        /**
         * Field set mirrors OffworkSignEntityBean one for one; adding, renaming or retyping a
         * field here without doing the same there makes the two classes drift apart.
         */
        public static class GoworkSignEntityBean {

            /**
             * Int fields start at 0, so a getter returning 0 cannot by itself show whether the
             * value was set to 0 or never set.
             */
            private int SignID;
            private int MerchantID;
            /**
             * Device, Content and SignImg are free text with no length or format limit applied
             * here.
             */
            private String Device;
            /**
             * Kept as text; no parsing or format check happens here, so any comparison or date
             * arithmetic on it is up to the caller.
             */
            private String SignTime;
            private String Content;
            private int UserID;
            /**
             * ProjectID and ProjectName are set independently; a name without an ID, or the
             * reverse, is allowed.
             */
            private int ProjectID;
            private String ProjectName;
            private String Address;
            /**
             * AddressX and AddressY are strings, not numbers; callers needing numeric values must
             * parse them and handle null or malformed text.
             */
            private String AddressX;
            private String AddressY;
            /**
             * SignType, AttendanceType, AttendanceStatus and AttendanceCode accept any int; the
             * setters make no range or allowed-value check.
             */
            private int SignType;
            private String SignImg;
            private int AttendanceType;
            private int AttendanceStatus;
            /**
             * DistancePosition is a string, so any number it holds must be parsed by callers
             * before numeric use.
             */
            private String DistancePosition;
            private int AttendanceCode;
            /**
             * SignSettingID is an int while SignSettingName is a string; the two are stored
             * separately and nothing here keeps them consistent.
             */
            private int SignSettingID;
            private String SignSettingName;
            /**
             * GotoWorkTime and GoOffWorkTime share names with MySignSetting.MessageBean fields,
             * but no method here copies values between the two classes.
             */
            private String GotoWorkTime;
            private String GoOffWorkTime;


            /**
             * Accessors below return and assign fields directly: getters return the stored
             * references, and setters accept null for any String field, replacing the earlier
             * value.
             */
            public int getSignID() {
                return SignID;
            }

            public void setSignID(int SignID) {
                this.SignID = SignID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getDevice() {
                return Device;
            }

            public void setDevice(String Device) {
                this.Device = Device;
            }

            public String getSignTime() {
                return SignTime;
            }

            public void setSignTime(String SignTime) {
                this.SignTime = SignTime;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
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

            public int getSignType() {
                return SignType;
            }

            public void setSignType(int SignType) {
                this.SignType = SignType;
            }

            public String getSignImg() {
                return SignImg;
            }

            public void setSignImg(String SignImg) {
                this.SignImg = SignImg;
            }

            public int getAttendanceType() {
                return AttendanceType;
            }

            public void setAttendanceType(int AttendanceType) {
                this.AttendanceType = AttendanceType;
            }

            public int getAttendanceStatus() {
                return AttendanceStatus;
            }

            public void setAttendanceStatus(int AttendanceStatus) {
                this.AttendanceStatus = AttendanceStatus;
            }

            public String getDistancePosition() {
                return DistancePosition;
            }

            public void setDistancePosition(String DistancePosition) {
                this.DistancePosition = DistancePosition;
            }

            public int getAttendanceCode() {
                return AttendanceCode;
            }

            public void setAttendanceCode(int AttendanceCode) {
                this.AttendanceCode = AttendanceCode;
            }

            public int getSignSettingID() {
                return SignSettingID;
            }

            public void setSignSettingID(int SignSettingID) {
                this.SignSettingID = SignSettingID;
            }

            public String getSignSettingName() {
                return SignSettingName;
            }

            public void setSignSettingName(String SignSettingName) {
                this.SignSettingName = SignSettingName;
            }

            public String getGotoWorkTime() {
                return GotoWorkTime;
            }

            public void setGotoWorkTime(String GotoWorkTime) {
                this.GotoWorkTime = GotoWorkTime;
            }

            public String getGoOffWorkTime() {
                return GoOffWorkTime;
            }

            public void setGoOffWorkTime(String GoOffWorkTime) {
                this.GoOffWorkTime = GoOffWorkTime;
            }


        }

        /**
         * Same 21 fields and accessors as GoworkSignEntityBean; a value set on one entity is not
         * seen on the other, since each holds its own fields. Neither class overrides equals,
         * hashCode or toString, so instances compare by identity.
         */
        public static class OffworkSignEntityBean {

            /**
             * Defaults match GoworkSignEntityBean: 0 for each int and null for each String, since
             * no initializers are given.
             */
            private int SignID;
            private int MerchantID;
            private String Device;
            /**
             * SignTime is text here too; comparing it against the other entity's SignTime is left
             * to callers.
             */
            private String SignTime;
            private String Content;
            /**
             * UserID here is an int, while UserCardInfo and UserStyleInfo hold it as a String, so
             * matching across them needs a conversion.
             */
            private int UserID;
            private int ProjectID;
            private String ProjectName;
            private String Address;
            private String AddressX;
            private String AddressY;
            private int SignType;
            private String SignImg;
            private int AttendanceType;
            private int AttendanceStatus;
            private String DistancePosition;
            private int AttendanceCode;
            private int SignSettingID;
            private String SignSettingName;
            private String GotoWorkTime;
            private String GoOffWorkTime;

            /**
             * Getters here return stored values unchanged; no null-to-empty conversion is done,
             * unlike UserStyleInfo.getEmail.
             */
            public int getSignID() {
                return SignID;
            }

            public void setSignID(int SignID) {
                this.SignID = SignID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getDevice() {
                return Device;
            }

            public void setDevice(String Device) {
                this.Device = Device;
            }

            public String getSignTime() {
                return SignTime;
            }

            public void setSignTime(String SignTime) {
                this.SignTime = SignTime;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            /**
             * Returns null when never set, since AddressX has no initializer here, unlike the
             * empty-string defaults in UserCardInfo.
             */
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

            public int getSignType() {
                return SignType;
            }

            public void setSignType(int SignType) {
                this.SignType = SignType;
            }

            public String getSignImg() {
                return SignImg;
            }

            public void setSignImg(String SignImg) {
                this.SignImg = SignImg;
            }

            public int getAttendanceType() {
                return AttendanceType;
            }

            public void setAttendanceType(int AttendanceType) {
                this.AttendanceType = AttendanceType;
            }

            /**
             * AttendanceStatus is stored apart from AttendanceType and AttendanceCode; no method
             * here derives one from another.
             */
            public int getAttendanceStatus() {
                return AttendanceStatus;
            }

            public void setAttendanceStatus(int AttendanceStatus) {
                this.AttendanceStatus = AttendanceStatus;
            }

            public String getDistancePosition() {
                return DistancePosition;
            }

            public void setDistancePosition(String DistancePosition) {
                this.DistancePosition = DistancePosition;
            }

            public int getAttendanceCode() {
                return AttendanceCode;
            }

            public void setAttendanceCode(int AttendanceCode) {
                this.AttendanceCode = AttendanceCode;
            }

            public int getSignSettingID() {
                return SignSettingID;
            }

            public void setSignSettingID(int SignSettingID) {
                this.SignSettingID = SignSettingID;
            }

            /**
             * SignSettingName may be null even when SignSettingID is non-zero, since each has its
             * own setter and nothing checks them together.
             */
            public String getSignSettingName() {
                return SignSettingName;
            }

            public void setSignSettingName(String SignSettingName) {
                this.SignSettingName = SignSettingName;
            }

            public String getGotoWorkTime() {
                return GotoWorkTime;
            }

            public void setGotoWorkTime(String GotoWorkTime) {
                this.GotoWorkTime = GotoWorkTime;
            }

            /**
             * GoOffWorkTime on this entity is independent of the same field on
             * GoworkSignEntityBean; setting one does not update the other.
             */
            public String getGoOffWorkTime() {
                return GoOffWorkTime;
            }

            public void setGoOffWorkTime(String GoOffWorkTime) {
                this.GoOffWorkTime = GoOffWorkTime;
            }


        }



    }
}
