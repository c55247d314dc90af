/*
 * Holds a paged list of customer records: an OK flag plus a MessageBean with a RecordCount and a
 * Data list of DataBean entries. DataBean is Parcelable, and several of its getters turn null into
 * fallback text, some of them storing that fallback back into the field. writeToParcel and the
 * Parcel constructor share a fixed order of seventeen values, so they must change together.
 */
package com.dalvilia.izzb.customer.Beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomersData {
    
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
    
    /**
     * RecordCount and Data are set independently; nothing here ties RecordCount to the size of the
     * Data list, and Data is null until set.
     */
    public static class MessageBean {
        
        private int RecordCount;
        private List<DataBean> Data;
        
        public int getRecordCount() {
            return RecordCount;
        }
        
        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }
        
        public List<DataBean> getData() {
            return Data;
        }
        
        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }
        
        /**
         * Only seventeen of the fields go through a Parcel; HasShowMobileRight, ContractStatus,
         * IsProject, LastTrackTime and LastTrackDay are not written, so an instance rebuilt by
         * CREATOR has them false, false, false, null and 0.
         */
        public static class DataBean implements Parcelable {
            
            private boolean HasShowMobileRight;
            private boolean ContractStatus;//签约状态
            private boolean IsProject;
            private String LastTrackTime; //最后回访时间
            private int LastTrackDay; //客户历程天数
            /**
             * With the no-arg constructor, the initializers give -1 for IntentionStageID and sid
             * and empty text for CoverPath; the Parcel constructor overwrites all three with
             * whatever was written.
             */
            private int IntentionStageID = -1; //意向阶段id
            public int sid = -1; // 任务id
            private String CoverPath = ""; //图片

    
            private String RemarkName;
            private String Mobile; //电话号码
            private int Sex; //性别
            private String AddTime; //新增时间
            
            private int SalesmanDepartmentID; //业务员部门id
            private int CustomerDepartmentID; //客服部门id
            private int DesignDepartmentID;//设计部门id
            private int BudgetDepartmentID;//预算部门id
            private int ProjectDepartmentID;//工地部门id
            private String Background ;//标签
            private String Name1; //客户名称
            private String ProgressUser; //负责人
            private int ProjectID;//工地id
            private String CommunityName;//小区名称
    
            public DataBean() {
            }
    
            /**
             * Must mirror writeToParcel value for value, since reading a string where an int was
             * written would shift every later field. A null written with writeString comes back
             * null, so CoverPath can end up null here despite its empty default.
             */
            protected DataBean(Parcel in) {
                this.IntentionStageID = in.readInt();
                this.sid = in.readInt();
                this.ProjectID = in.readInt();
                this.CommunityName = in.readString();
                this.RemarkName = in.readString();
                this.Mobile = in.readString();
                this.Sex = in.readInt();
                this.AddTime = in.readString();
                this.CoverPath = in.readString();
                this.SalesmanDepartmentID = in.readInt();
                this.CustomerDepartmentID = in.readInt();
                this.DesignDepartmentID = in.readInt();
                this.BudgetDepartmentID = in.readInt();
                this.ProjectDepartmentID = in.readInt();
                this.Background = in.readString();
                this.Name1 = in.readString();
                this.ProgressUser = in.readString();
            }

            public boolean isHasShowMobileRight() {
                return HasShowMobileRight;
            }
    
            public void setHasShowMobileRight(boolean hasShowMobileRight) {
                HasShowMobileRight = hasShowMobileRight;
            }
    
            public boolean isContractStatus() {
                return ContractStatus;
            }
    
            public void setContractStatus(boolean contractStatus) {
                ContractStatus = contractStatus;
            }
    
            /**
             * isProject and getIsProject read the same field, and setProject and setIsProject both
             * write it, so either pair gives the same result.
             */
            public boolean isProject() {
                return IsProject;
            }
    
            public void setProject(boolean project) {
                IsProject = project;
            }
        
            public boolean getIsProject() {
                return IsProject;
            }
        
            public void setIsProject(boolean IsProject) {
                this.IsProject = IsProject;
            }
        
            /**
             * Replaces null with empty text and stores it, so from then on both the field and
             * later calls hold empty text; any non-null value, even blank, is returned unchanged.
             */
            public String getLastTrackTime() {
                if (LastTrackTime == null) {
                    LastTrackTime = "";
                }
                return LastTrackTime;
            }
        
            public void setLastTrackTime(String lastTrackTime) {
                LastTrackTime = lastTrackTime;
            }
        
            public int getIntentionStageID() {
                return IntentionStageID;
            }
        
            public void setIntentionStageID(int intentionStageID) {
                IntentionStageID = intentionStageID;
            }
        
            public int getProjectID() {
                return ProjectID;
            }
            
            /**
             * Builds text by string concatenation, so 42 gives "42" and an unset ID gives "0".
             */
            public String getProjectID_String() {
                return ProjectID+"";
            }
        
            public void setProjectID(int projectID) {
                ProjectID = projectID;
            }
        
            /**
             * Returns empty text for null without changing the field, unlike getLastTrackTime,
             * which writes the fallback back.
             */
            public String getCommunityName() {
                return CommunityName!=null?CommunityName:"";
            }
        
            public void setCommunityName(String communityName) {
                CommunityName = communityName;
            }
            
            /**
             * Same null fallback as getCommunityName; the field itself stays null.
             */
            public String getRemarkName() {
                return RemarkName!=null?RemarkName:"";
            }
            
            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }
            
            /**
             * No null fallback here, so callers may receive null.
             */
            public String getMobile() {
                return Mobile;
            }
            
            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }
            
            public int getSex() {
                return Sex;
            }
            
            public void setSex(int Sex) {
                this.Sex = Sex;
            }
            
            public String getAddTime() {
                return AddTime;
            }
            
            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
            
            public String getCoverPath() {
                return CoverPath;
            }
            
            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }
            
            public int getSalesmanDepartmentID() {
                return SalesmanDepartmentID;
            }
            
            public void setSalesmanDepartmentID(int SalesmanDepartmentID) {
                this.SalesmanDepartmentID = SalesmanDepartmentID;
            }
            
            public int getCustomerDepartmentID() {
                return CustomerDepartmentID;
            }
            
            public void setCustomerDepartmentID(int CustomerDepartmentID) {
                this.CustomerDepartmentID = CustomerDepartmentID;
            }
            
            public int getDesignDepartmentID() {
                return DesignDepartmentID;
            }
            
            public void setDesignDepartmentID(int DesignDepartmentID) {
                this.DesignDepartmentID = DesignDepartmentID;
            }
            
            public int getBudgetDepartmentID() {
                return BudgetDepartmentID;
            }
            
            public void setBudgetDepartmentID(int BudgetDepartmentID) {
                this.BudgetDepartmentID = BudgetDepartmentID;
            }
            
            public int getProjectDepartmentID() {
                return ProjectDepartmentID;
            }
            
            public void setProjectDepartmentID(int ProjectDepartmentID) {
                this.ProjectDepartmentID = ProjectDepartmentID;
            }
    
            public String  getBackground() {
                return Background;
            }
    
            public void setBackground(String background) {
                Background = background;
            }
    
            public String getName1() {
                return Name1;
            }
    
            public void setName1(String name1) {
                Name1 = name1;
            }
    
            /**
             * Null or empty text is replaced by a fixed placeholder label that is also stored in
             * the field, so once this getter has run, writeToParcel sends the label instead of
             * null or empty text. Whitespace-only text is not empty and is returned unchanged.
             */
            public String getProgressUser() {
                if (ProgressUser==null || ProgressUser.isEmpty()) {
                    ProgressUser = "暂无负责人";
                }
                return ProgressUser;
            }
    
            public void setProgressUser(String progressUser) {
                ProgressUser = progressUser;
            }
    
            /**
             * Writes the seventeen parceled values in the order the Parcel constructor reads them;
             * any of the strings may be null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.IntentionStageID);
                dest.writeInt(this.sid);
                dest.writeInt(this.ProjectID);
                dest.writeString(this.CommunityName);
                dest.writeString(this.RemarkName);
                dest.writeString(this.Mobile);
                dest.writeInt(this.Sex);
                dest.writeString(this.AddTime);
                dest.writeString(this.CoverPath);
                dest.writeInt(this.SalesmanDepartmentID);
                dest.writeInt(this.CustomerDepartmentID);
                dest.writeInt(this.DesignDepartmentID);
                dest.writeInt(this.BudgetDepartmentID);
                dest.writeInt(this.ProjectDepartmentID);
                dest.writeString(this.Background);
                dest.writeString(this.Name1);
                dest.writeString(this.ProgressUser);
            }
    
            /**
             * LastTrackDay is not parceled, so a copy rebuilt from a Parcel reports 0.
             */
            public int getLastTrackDay() {
                return LastTrackDay;
            }
    
            public void setLastTrackDay(int lastTrackDay) {
                LastTrackDay = lastTrackDay;
            }

    
            @Override
            public int describeContents() {
                return 0;
            }
            
            /**
             * Android finds this public static field by name when unparceling; createFromParcel
             * uses the protected constructor and newArray returns an array of nulls of the given
             * size.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }
                
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
