/*
 * Holds a login response: an OK flag and a message object carrying the session token, push alias,
 * device type, a set of boolean permission flags, the current operator account, the city and an
 * OAuth2 token. Several getters replace a missing value with an empty default, and some of them
 * store that default back into the field, so reading the object can change it. The nested toString
 * writes a multi-line summary of the permission flags and also reads a chat user name from the
 * global AppDataConfig.ACCOUNT rather than from this object.
 */
package com.dalvilia.izzb.beans;

import com.dalvilia.izzb.config.AppDataConfig;

public class LoginInfo {

    /**
     * Null until set; getMessage applies no default, so callers must check for null before reading
     * any nested field.
     */
    private MessageBean Message;
    /**
     * Defaults to false when never set, so an absent flag reads the same as a failed login.
     */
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

    /**
     * Every boolean permission below defaults to false, so a permission missing from the data
     * reads as not granted.
     */
    public static class MessageBean {

        private String Token;
        private String Alias;
        /**
         * An int with no default handling; when never set it reads 0.
         */
        private int DeviceType;
        private boolean SelectProjectButtom;
        private boolean SelectWorkOrderButtom;
        private boolean SelectCustomerButtom;
        private boolean ProjectStartApproachTime;
        private boolean UpdateProjectStage;
        private boolean AddProject;
        private boolean UpdateProject;
        private boolean UpdateProjctState;
        private boolean VideoControlRight;
        private boolean AddBlog;
        private boolean DeleteBlog;
        private boolean AddWorkOrder;
        private boolean SaveWorkOrderState;
        private boolean SaveWorkOrderTransfer;
        private boolean AcceptProjectStageItem;
        /**
         * Returned as is, with no empty default, unlike the String fields and OAuth2Token.
         */
        private Account CurrentOperator;
        private boolean SystemMerchant;
        private String City;
        private OAuth2TokenBean OAuth2Token;

        /**
         * Lazily turns a null token into "" and stores it, so after the first call the field is
         * never null and any later read of the raw field also sees "".
         */
        public String getToken() {
            if (Token == null) {
                Token = "";
            }
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        /**
         * Same store-back default as getToken; toString reads the raw field and guards null
         * itself, so its output does not depend on whether this getter ran first.
         */
        public String getAlias() {
            if (Alias == null) {
                Alias = "";
            }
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



        public boolean isSelectProjectButtom() {
            return SelectProjectButtom;
        }

        public void setSelectProjectButtom(boolean SelectProjectButtom) {
            this.SelectProjectButtom = SelectProjectButtom;
        }

        public boolean isSelectWorkOrderButtom() {
            return SelectWorkOrderButtom;
        }

        public void setSelectWorkOrderButtom(boolean SelectWorkOrderButtom) {
            this.SelectWorkOrderButtom = SelectWorkOrderButtom;
        }

        public boolean isSelectCustomerButtom() {
            return SelectCustomerButtom;
        }

        public void setSelectCustomerButtom(boolean SelectCustomerButtom) {
            this.SelectCustomerButtom = SelectCustomerButtom;
        }

        public boolean isProjectStartApproachTime() {
            return ProjectStartApproachTime;
        }

        public void setProjectStartApproachTime(boolean ProjectStartApproachTime) {
            this.ProjectStartApproachTime = ProjectStartApproachTime;
        }

        public boolean isUpdateProjectStage() {
            return UpdateProjectStage;
        }

        public void setUpdateProjectStage(boolean UpdateProjectStage) {
            this.UpdateProjectStage = UpdateProjectStage;
        }

        public boolean isAddProject() {
            return AddProject;
        }

        public void setAddProject(boolean AddProject) {
            this.AddProject = AddProject;
        }

        public boolean isUpdateProject() {
            return UpdateProject;
        }

        public void setUpdateProject(boolean UpdateProject) {
            this.UpdateProject = UpdateProject;
        }

        public boolean isUpdateProjctState() {
            return UpdateProjctState;
        }

        public void setUpdateProjctState(boolean UpdateProjctState) {
            this.UpdateProjctState = UpdateProjctState;
        }

        public boolean isVideoControlRight() {
            return VideoControlRight;
        }

        public void setVideoControlRight(boolean VideoControlRight) {
            this.VideoControlRight = VideoControlRight;
        }

        public boolean isAddBlog() {
            return AddBlog;
        }

        public void setAddBlog(boolean AddBlog) {
            this.AddBlog = AddBlog;
        }

        public boolean isDeleteBlog() {
            return DeleteBlog;
        }

        public void setDeleteBlog(boolean DeleteBlog) {
            this.DeleteBlog = DeleteBlog;
        }

        public boolean isAddWorkOrder() {
            return AddWorkOrder;
        }

        public void setAddWorkOrder(boolean AddWorkOrder) {
            this.AddWorkOrder = AddWorkOrder;
        }

        public boolean isSaveWorkOrderState() {
            return SaveWorkOrderState;
        }

        public void setSaveWorkOrderState(boolean SaveWorkOrderState) {
            this.SaveWorkOrderState = SaveWorkOrderState;
        }

        public boolean isSaveWorkOrderTransfer() {
            return SaveWorkOrderTransfer;
        }

        public void setSaveWorkOrderTransfer(boolean SaveWorkOrderTransfer) {
            this.SaveWorkOrderTransfer = SaveWorkOrderTransfer;
        }

        public boolean isAcceptProjectStageItem() {
            return AcceptProjectStageItem;
        }

        public void setAcceptProjectStageItem(boolean AcceptProjectStageItem) {
            this.AcceptProjectStageItem = AcceptProjectStageItem;
        }

        public Account getCurrentOperator() {
            return CurrentOperator;
        }

        public void setCurrentOperator(Account CurrentOperator) {
            this.CurrentOperator = CurrentOperator;
        }

        /**
         * Same store-back default as getToken: a null city becomes "" and stays "".
         */
        public String getCity() {
            if (City == null) {
                City = "";
            }
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public boolean isSystemMerchant() {
            return SystemMerchant;
        }

        public void setSystemMerchant(boolean SystemMerchant) {
            this.SystemMerchant = SystemMerchant;
        }

        /**
         * Creates and stores an empty OAuth2TokenBean when none was set, so callers can chain
         * getAccess_token() without a null check; the side effect is that the message then holds a
         * non-null token object whose strings are null and whose expires_in is 0.
         */
        public OAuth2TokenBean getOAuth2Token() {
            if (OAuth2Token == null) {
                OAuth2Token = new OAuth2TokenBean();
            }
            return OAuth2Token;
        }

        public void setOAuth2Token(OAuth2TokenBean OAuth2Token) {
            this.OAuth2Token = OAuth2Token;
        }

        /**
         * Unlike the outer getters, the String getters here return "" for null without writing it
         * back, so the fields themselves stay null.
         */
        public static class OAuth2TokenBean {

            private String access_token;
            /**
             * Plain int; 0 when absent, which callers cannot tell apart from a real value of 0.
             */
            private int expires_in;
            private String token_type;
            private String refresh_token;

            public String getAccess_token() {
                if (access_token == null) {
                    return "";
                }
                return access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public int getExpires_in() {
                return expires_in;
            }

            public void setExpires_in(int expires_in) {
                this.expires_in = expires_in;
            }

            public String getToken_type() {
                if (token_type == null) {
                    return "";
                }
                return token_type;
            }

            public void setToken_type(String token_type) {
                this.token_type = token_type;
            }

            public String getRefresh_token() {
                if (refresh_token == null) {
                    return "";
                }
                return refresh_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }
        }

        /**
         * Reads the fields directly rather than through the getters, so it never triggers the
         * store-back defaults above. Each flag is printed as true or false on its own labelled
         * line. The last line calls getHxUserName on AppDataConfig.ACCOUNT, so that static must be
         * non-null when toString runs, and the name shown belongs to that global account, not to
         * CurrentOperator.
         */
        @Override
        public String toString() {
            return "登录信息:\n 推送别名:"+(Alias==null?"":Alias)+"\n 首页查看工地列表="+SelectProjectButtom
                    +"\n 查看工单="+SelectWorkOrderButtom
                    + "\n 查看客户="+SelectCustomerButtom
                    + "\n 工地开工="+ProjectStartApproachTime
                    + "\n 更新项目阶段="+UpdateProjectStage
                    +"\n 添加工地="+AddProject
                    +"\n 修改工地="+UpdateProject
                    +"\n 修改工地阶段="+UpdateProjctState
                    +"\n 视频设备控制权="+VideoControlRight
                    +"\n 添加日志="+AddBlog
                    +"\n 删除日志="+DeleteBlog
                    +"\n 添加工单="+AddWorkOrder
                    +"\n 受理工单="+ SaveWorkOrderState
                    +"\n 转接工单="+ SaveWorkOrderTransfer
                    + "\n 完成施工项="+AcceptProjectStageItem
                    +"\n SystemMerchant="+SystemMerchant
                    +"\n 环信聊天账号="+ AppDataConfig.ACCOUNT.getHxUserName()
                    ;
        }
    }
}
