/*
 * Models a response that lists departments and their members: a success flag plus a list of
 * department records, each carrying ids, names and its member list as embedded JSON text in Users.
 * getUsersBeans turns that text into UsersBean objects on demand with fastjson and caches the
 * result in usersBeans, so Users has to be filled before the first call. Everything else is plain
 * getter and setter pairs over private fields, with implicit no-arg constructors that parseArray
 * can use to build each UsersBean.
 */
package com.dalvilia.izzb.personal.Bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Nothing here ties OK to whether Message is filled, so callers should check both; Message stays
 * null when it is never set.
 */
public class DepartmentUser {

    private boolean OK;
    /**
     * Each entry is one department; the list keeps whatever order it was given, and nothing here
     * sorts by OrderIndex.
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

    /**
     * ParentDepartmentID and ManagerUserID are plain int ids that point at other records, and
     * nothing in this class resolves them. Int fields that are never set stay 0, so a 0 cannot be
     * told apart from an absent value.
     */
    public static class MessageBean {
        private int DepartmentID;
        private String DepartmentName;
        private int MerchantID;
        private int ParentDepartmentID;
        private int ManagerUserID;
        private int OrderIndex;
        private int Type;
        private boolean AllowDelete;
        private String ManagerRemarkName;
        private String TypeName;
        /**
         * Raw member text that getUsersBeans parses; calling setUsers after the first parse leaves
         * the cached usersBeans list untouched.
         */
        private String Users;
        /**
         * Parsed form of Users, where null means not parsed yet. Because getUsersBeans is an
         * ordinary bean getter, any code that walks getters, such as a JSON serializer, also
         * triggers the parse.
         */
        private List<UsersBean> usersBeans;

        // Users arrives as a JSON string; parse it on first access
        public List<UsersBean> getUsersBeans(){
            // For example, if Users holds an array of two user objects, the first call parses two
            // UsersBean instances and later calls return that same list without parsing again. If
            // the parse yields null, this check stays true and parsing runs again on every call.
            if (usersBeans==null){
                // Malformed text makes parseArray throw, which leaves the cache null, so the next
                // call tries again.
                usersBeans=JSON.parseArray(Users, UsersBean.class);
            }
            // The same list instance is handed to every caller, so changes one caller makes to it
            // are seen by later callers.
            return usersBeans;
        }

        /**
         * Replaces the cache directly without updating Users, so getUsers and getUsersBeans can
         * disagree afterward. Passing null forces the next getUsersBeans call to parse Users
         * again.
         */
        public void setUsersBeans(List<UsersBean> usersBeans) {
            this.usersBeans = usersBeans;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getParentDepartmentID() {
            return ParentDepartmentID;
        }

        public void setParentDepartmentID(int ParentDepartmentID) {
            this.ParentDepartmentID = ParentDepartmentID;
        }

        public int getManagerUserID() {
            return ManagerUserID;
        }

        public void setManagerUserID(int ManagerUserID) {
            this.ManagerUserID = ManagerUserID;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public boolean isAllowDelete() {
            return AllowDelete;
        }

        public void setAllowDelete(boolean AllowDelete) {
            this.AllowDelete = AllowDelete;
        }

        public String getManagerRemarkName() {
            return ManagerRemarkName;
        }

        public void setManagerRemarkName(String ManagerRemarkName) {
            this.ManagerRemarkName = ManagerRemarkName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getUsers() {
            return Users;
        }

        /**
         * The parsed list is not reset here; call setUsersBeans(null) as well if the new text
         * should be re-read.
         */
        public void setUsers(String Users) {
            this.Users = Users;
        }

        /**
         * One member entry, built from the Users text through parseArray; int and boolean fields
         * missing from that text keep their defaults of 0 and false.
         */
        public static class UsersBean {
            private int UserID;
            private int SysUserID;
            private int MerchantID;
            private String RealLogo;
            private String RemarkName;
            private String Mobile;
            private String UserType;
            private String UserTypeName;
            private int StoreID;
            private String StoreName;
            private int DepartmentID;
            private String DepartmentName;
            private String HxUserName;
            private String HxUserPwd;
            private String Alias;
            private int DeviceType;
            private boolean ReceivingConsultant;
            private int Gender;
            private String Birthday;
            private String QQ;
            /**
             * Under JavaBeans naming, the isShowSmallProgram and setShowSmallProgram pair exposes
             * this field as the property showSmallProgram, not IsShowSmallProgram, unlike the
             * other fields whose accessor names match them.
             */
            private boolean IsShowSmallProgram;
            private int PVCount;
            private int SmallProgramIndex;
            /**
             * Kept as unparsed text; unlike Users, nothing in this class turns it into objects.
             */
            private String NoticeOnOffJSON;

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getSysUserID() {
                return SysUserID;
            }

            public void setSysUserID(int SysUserID) {
                this.SysUserID = SysUserID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getUserType() {
                return UserType;
            }

            public void setUserType(String UserType) {
                this.UserType = UserType;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String StoreName) {
                this.StoreName = StoreName;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            public String getHxUserPwd() {
                return HxUserPwd;
            }

            public void setHxUserPwd(String HxUserPwd) {
                this.HxUserPwd = HxUserPwd;
            }

            public String getAlias() {
                return Alias;
            }

            public void setAlias(String Alias) {
                this.Alias = Alias;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int DeviceType) {
                this.DeviceType = DeviceType;
            }

            public boolean isReceivingConsultant() {
                return ReceivingConsultant;
            }

            public void setReceivingConsultant(boolean ReceivingConsultant) {
                this.ReceivingConsultant = ReceivingConsultant;
            }

            public int getGender() {
                return Gender;
            }

            public void setGender(int Gender) {
                this.Gender = Gender;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public String getQQ() {
                return QQ;
            }

            public void setQQ(String QQ) {
                this.QQ = QQ;
            }

            public boolean isShowSmallProgram() {
                return IsShowSmallProgram;
            }

            public void setShowSmallProgram(boolean showSmallProgram) {
                IsShowSmallProgram = showSmallProgram;
            }

            public int getPVCount() {
                return PVCount;
            }

            public void setPVCount(int PVCount) {
                this.PVCount = PVCount;
            }

            public int getSmallProgramIndex() {
                return SmallProgramIndex;
            }

            public void setSmallProgramIndex(int SmallProgramIndex) {
                this.SmallProgramIndex = SmallProgramIndex;
            }

            public String getNoticeOnOffJSON() {
                return NoticeOnOffJSON;
            }

            public void setNoticeOnOffJSON(String NoticeOnOffJSON) {
                this.NoticeOnOffJSON = NoticeOnOffJSON;
            }
        }
    }

}
