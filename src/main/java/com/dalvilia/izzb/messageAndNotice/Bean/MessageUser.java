/*
 * Wraps a consultation group result: an OK flag, plus a Message that holds the group's GroupID,
 * its HxChatGroupID and a list of ConsultationUserBean members. Each member can become a
 * ProjectUser through convertProjectUser, which builds a new object on every call and copies seven
 * of its fields across. RealLogo goes through UUtils.getImageUrl on the way. The remaining member
 * fields stay only on this bean.
 */
package com.dalvilia.izzb.messageAndNotice.Bean;

import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.utils.UUtils;

import java.util.List;

public class MessageUser {

    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {

        /**
         * Held as a String here, while each ConsultationUserBean keeps its own GroupID as an int;
         * these are separate values, and nothing in this class keeps them in step.
         */
        private String GroupID;
        private String HxChatGroupID;

        public String getGroupID() {
            return GroupID;
        }

        public void setGroupID(String groupID) {
            GroupID = groupID;
        }

        public String getHxChatGroupID() {
            return HxChatGroupID;
        }

        public void setHxChatGroupID(String hxChatGroupID) {
            HxChatGroupID = hxChatGroupID;
        }

        /**
         * Stays null until setConsultationUser is called, because no default list is assigned.
         */
        private List<ConsultationUserBean> ConsultationUser;

        public List<ConsultationUserBean> getConsultationUser() {
            return ConsultationUser;
        }

        public void setConsultationUser(List<ConsultationUserBean> ConsultationUser) {
            this.ConsultationUser = ConsultationUser;
        }

        public static class ConsultationUserBean {
            /**
             * Builds a fresh ProjectUser on each call, so changing the returned object leaves this
             * bean untouched. UserID, MerchantID, RemarkName, UserType, UserTypeName and
             * HxUserName are passed through as they are, and only RealLogo goes through
             * UUtils.getImageUrl. ConsultationUserID, GroupID and AddTime are not carried over, so
             * anything that needs them must read this bean instead.
             */
            public ProjectUser convertProjectUser(){
                ProjectUser pu=new ProjectUser();
                pu.setUserID(UserID);
                pu.setMerchantID(MerchantID);
                pu.setRealLogo(UUtils.getImageUrl(RealLogo));
                pu.setRemarkName(RemarkName);
                pu.setUserType(UserType);
                pu.setUserTypeName(UserTypeName);
                pu.setHxUserName(HxUserName);
               return pu;
            }
            /**
             * Read only by getConsultationUserID; convertProjectUser does not use it.
             */
            private int ConsultationUserID;

            private int  GroupID;
            private String UserID;
            private String AddTime;
            /**
             * An int, copied unchanged into ProjectUser.setUserType; this class does no mapping
             * between it and UserTypeName.
             */
            private int UserType;
            private String RemarkName;
            private String RealLogo;
            private String UserTypeName;
            private String HxUserName;
            /**
             * A String here, unlike the int MerchantID in MsgForType, and it is passed on as a
             * String to ProjectUser.setMerchantID.
             */
            private String MerchantID;
            public int getConsultationUserID() {
                return ConsultationUserID;
            }

            public void setConsultationUserID(int ConsultationUserID) {
                this.ConsultationUserID = ConsultationUserID;
            }

            public String getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(String merchantID) {
                MerchantID = merchantID;
            }

            public int getGroupID() {
                return GroupID;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }
        }
    }
}
