/*
 * Holds one response made of an OK flag and a MessageBean of customer tallies, as plain fields
 * with getters and setters and no logic beyond storing values. MessageBean carries six headline
 * counts, a waste count and three lists of grouped entries. ExpectedCustomerData uses
 * ExpectedCustomerDataBean with DataBeanX rows, while IntentionCustomerData and OtherCustomerData
 * both use IntentionCustomerDataBean with DataBean rows. Only the innermost DataBean implements
 * Parcelable, so it alone can be written to a Parcel, and its writeToParcel and Parcel constructor
 * must keep the same field order. Nothing here checks or sums counts; each value is whatever was
 * last set.
 */
package com.dalvilia.izzb.customer.Beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level wrapper; a new instance has Message null and OK false until they are set, so callers
 * reading getMessage() must be ready for null.
 */
public class Customer50  {
    
    
    /**
     * Message : {"ApptCustomerCount":7,"ConsultationCount":66,"CustomerCount":151,"ExpCustomerCount":11,"IntentionCustomerCount":172,"MessageCustomer":58}
     * OK : true
     */
    
    private MessageBean Message;
    private boolean OK;
    
    public MessageBean getMessage() {
        return Message;
    }
    
    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field; without it the parameter would just be assigned to itself.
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
     * The sample above lists six keys; WasteCustomerCount and the three lists are not in it, so
     * when they are never set the int stays 0 and each list stays null.
     */
    public static class MessageBean {
        /**
         * ApptCustomerCount : 7
         * ConsultationCount : 66
         * CustomerCount : 151
         * ExpCustomerCount : 11
         * IntentionCustomerCount : 172
         * MessageCustomer : 58
         */
        
        private int ApptCustomerCount;
        private int ConsultationCount;
        private int CustomerCount;
        private int ExpCustomerCount;//潜在客户
        private int IntentionCustomerCount;
        private int MessageCustomer;
        private int WasteCustomerCount;//报废客户数量
        private List<ExpectedCustomerDataBean> ExpectedCustomerData;//报名客户详情
        private List<IntentionCustomerDataBean> IntentionCustomerData;//意向客户状态数量
        /**
         * Declared with the same element type as IntentionCustomerData, so both lists hold
         * IntentionCustomerDataBean groups whose rows are the Parcelable DataBean.
         */
        private List<IntentionCustomerDataBean> OtherCustomerData;//其他客户状态数量
    
        /**
         * CustomerCount is stored on its own and is not derived from the other counts; in the
         * sample it is 151 while IntentionCustomerCount alone is 172.
         */
        public int getCustomerCount() {
            return CustomerCount;
        }
    
        /**
         * The parameter is lowercase, so assigning CustomerCount without this. already targets the
         * field.
         */
        public void setCustomerCount(int customerCount) {
            CustomerCount = customerCount;
        }
    
        public int getWasteCustomerCount() {
            return WasteCustomerCount;
        }
    
        public void setWasteCustomerCount(int wasteCustomerCount) {
            WasteCustomerCount = wasteCustomerCount;
        }
        
        public int getIntentionCustomerCount() {
            return IntentionCustomerCount;
        }
        
        public void setIntentionCustomerCount(int IntentionCustomerCount) {
            this.IntentionCustomerCount = IntentionCustomerCount;
        }
        
        public int getMessageCustomer() {
            return MessageCustomer;
        }
        
        public void setMessageCustomer(int MessageCustomer) {
            this.MessageCustomer = MessageCustomer;
        }
        
        public int getConsultationCount() {
            return ConsultationCount;
        }
        
        public void setConsultationCount(int consultationCount) {
            ConsultationCount = consultationCount;
        }
        
        public int getApptCustomerCount() {
            return ApptCustomerCount;
        }
        
        public void setApptCustomerCount(int ApptCustomerCount) {
            this.ApptCustomerCount = ApptCustomerCount;
        }
        
        public int getExpCustomerCount() {
            return ExpCustomerCount;
        }
        
        public void setExpCustomerCount(int ExpCustomerCount) {
            this.ExpCustomerCount = ExpCustomerCount;
        }
        
        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this bean; it is null if never set.
         */
        public List<IntentionCustomerDataBean> getIntentionCustomerData() {
            return IntentionCustomerData;
        }
        
        public void setIntentionCustomerData(List<IntentionCustomerDataBean> intentionCustomerData) {
            IntentionCustomerData = intentionCustomerData;
        }
        
        public List<ExpectedCustomerDataBean> getExpectedCustomerData() {
            return ExpectedCustomerData;
        }
        
        public void setExpectedCustomerData(List<ExpectedCustomerDataBean> expectedCustomerData) {
            ExpectedCustomerData = expectedCustomerData;
        }
    
        public List<IntentionCustomerDataBean> getOtherCustomerData() {
            return OtherCustomerData;
        }
    
        public void setOtherCustomerData(List<IntentionCustomerDataBean> otherCustomerData) {
            OtherCustomerData = otherCustomerData;
        }
    
    
        /**
         * A group with a type label, a count, a permission flag and DataBeanX rows; its sample
         * rows carry only a stage name, a count and a flag, matching the three fields of
         * DataBeanX, with no ID or cover path.
         */
        public static class ExpectedCustomerDataBean {
   
            /**
             * CustomerTypeValue : 预约客户
             * CustomerCount : 0
             * hasRight : true
             * data : [{"IntentionStageName":"2天内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"7天内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"大于1个月","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"6天内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"3天内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"24个小时以内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"5天内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"三个月内","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageName":"4天内","CustomerCount":0,"AddCustomerInfoRight":true}]
             */

            private String CustomerTypeValue; //状态名称
            private int CustomerCount; //状态数量
            private boolean hasRight;//权限
            private List<DataBeanX> data; //状态数量详情
        
            public String getCustomerTypeValue() {
                return CustomerTypeValue;
            }
        
            public void setCustomerTypeValue(String customerTypeValue) {
                CustomerTypeValue = customerTypeValue;
            }
        
            /**
             * The group count is kept apart from data; this class never adds up the DataBeanX
             * counts into it.
             */
            public int getCustomerCount() {
                return CustomerCount;
            }
        
            public void setCustomerCount(int customerCount) {
                CustomerCount = customerCount;
            }
        
            public boolean isHasRight() {
                return hasRight;
            }
        
            public void setHasRight(boolean hasRight) {
                this.hasRight = hasRight;
            }
        
            /**
             * Returns the list reference directly, so caller changes show up here; null until
             * setData is called.
             */
            public List<DataBeanX> getData() {
                return data;
            }
        
            public void setData(List<DataBeanX> data) {
                this.data = data;
            }
        
            /**
             * Plain row without Parcelable support, so unlike DataBean it cannot be written to a
             * Parcel as it stands.
             */
            public static class DataBeanX {
                /**
                 * IntentionStageName : 2天内
                 * CustomerCount : 0
                 * AddCustomerInfoRight : true
                 */
            
                private String IntentionStageName;
                private int CustomerCount;
                private boolean AddCustomerInfoRight;
            
                public String getIntentionStageName() {
                    return IntentionStageName;
                }
            
                public void setIntentionStageName(String intentionStageName) {
                    IntentionStageName = intentionStageName;
                }
            
                public int getCustomerCount() {
                    return CustomerCount;
                }
            
                public void setCustomerCount(int customerCount) {
                    CustomerCount = customerCount;
                }
            
                public boolean isAddCustomerInfoRight() {
                    return AddCustomerInfoRight;
                }
            
                public void setAddCustomerInfoRight(boolean addCustomerInfoRight) {
                    AddCustomerInfoRight = addCustomerInfoRight;
                }
            }
        }
    
        /**
         * Same shape as ExpectedCustomerDataBean, but its rows are DataBean, which add an ID and a
         * cover path. CustomerCount is not kept in step with the rows: in the sample it is 0 while
         * the rows hold 13 and 3.
         */
        public static class IntentionCustomerDataBean {
       
            /**
             * CustomerTypeValue : 7天内跟进
             * CustomerCount : 0
             * hasRight : true
             * data : [{"IntentionStageID":88,"CoverPath":"images/Default/sanjiaoxing.png","IntentionStageName":"正常","CustomerCount":13,"AddCustomerInfoRight":true},{"IntentionStageID":90,"CoverPath":"images/Default/lvyuan.png","IntentionStageName":"1周后回复","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageID":91,"CoverPath":"images/Default/shanxing.png","IntentionStageName":"中意向","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageID":92,"CoverPath":"images/Default/shanxing.png","IntentionStageName":"高意向","CustomerCount":0,"AddCustomerInfoRight":true},{"IntentionStageID":93,"CoverPath":"images/Default/yuanxing.png","IntentionStageName":"未接通","CustomerCount":3,"AddCustomerInfoRight":true}]
             */

            private String CustomerTypeValue;
            private int CustomerCount;
            private boolean hasRight;
            private List<DataBean> data;
        
            public String getCustomerTypeValue() { return CustomerTypeValue; }
        
            public void setCustomerTypeValue(String customerTypeValue) { CustomerTypeValue = customerTypeValue; }
        
            public int getCustomerCount() {
                return CustomerCount;
            }
        
            public void setCustomerCount(int customerCount) {
                CustomerCount = customerCount;
            }
        
            public boolean isHasRight() {
                return hasRight;
            }
        
            public void setHasRight(boolean hasRight) {
                this.hasRight = hasRight;
            }
        
            public List<DataBean> getData() {
                return data;
            }
        
            public void setData(List<DataBean> data) {
                this.data = data;
            }
        
            /**
             * Parcelable row; its five fields are written and read in one fixed order, so a new
             * field has to be added at the same position in both writeToParcel and the Parcel
             * constructor, or every later read would land in the wrong field.
             */
            public static class DataBean implements Parcelable {
      
                /**
                 * IntentionStageID : 88
                 * CoverPath : images/Default/sanjiaoxing.png
                 * IntentionStageName : 正常
                 * CustomerCount : 13
                 * AddCustomerInfoRight : true
                 */
            
                private int IntentionStageID;
                /**
                 * Holds a relative path as in the sample, images/Default/...; no base address is
                 * added here.
                 */
                private String CoverPath;
                private String IntentionStageName;
                private int CustomerCount;
                private boolean AddCustomerInfoRight;
            
                public int getIntentionStageID() {
                    return IntentionStageID;
                }
            
                public void setIntentionStageID(int intentionStageID) {
                    IntentionStageID = intentionStageID;
                }
            
                public String getCoverPath() {
                    return CoverPath;
                }
            
                public void setCoverPath(String coverPath) {
                    CoverPath = coverPath;
                }
            
                public String getIntentionStageName() {
                    return IntentionStageName;
                }
            
                public void setIntentionStageName(String intentionStageName) {
                    IntentionStageName = intentionStageName;
                }
            
                public int getCustomerCount() {
                    return CustomerCount;
                }
            
                public void setCustomerCount(int customerCount) {
                    CustomerCount = customerCount;
                }
            
                public boolean isAddCustomerInfoRight() {
                    return AddCustomerInfoRight;
                }
            
                public void setAddCustomerInfoRight(boolean addCustomerInfoRight) {
                    AddCustomerInfoRight = addCustomerInfoRight;
                }

  
                /**
                 * Writes int, String, String, int and then the boolean as one byte, 1 for true and
                 * 0 for false, because this is the exact sequence the Parcel constructor reads
                 * back.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.IntentionStageID);
                    dest.writeString(this.CoverPath);
                    dest.writeString(this.IntentionStageName);
                    dest.writeInt(this.CustomerCount);
                    dest.writeByte(this.AddCustomerInfoRight ? (byte) 1 : (byte) 0);
                }
            
                /**
                 * The no-arg constructor leaves IntentionStageID and CustomerCount at 0, both
                 * strings null and the flag false.
                 */
                public DataBean() {
                }
            
                /**
                 * Reads in exactly the order writeToParcel wrote; any non-zero byte counts as
                 * true, so a written 1 gives true and 0 gives false.
                 */
                protected DataBean(Parcel in) {
                    this.IntentionStageID = in.readInt();
                    this.CoverPath = in.readString();
                    this.IntentionStageName = in.readString();
                    this.CustomerCount = in.readInt();
                    this.AddCustomerInfoRight = in.readByte() != 0;
                }
            
                /**
                 * Returning 0 states that the parcel holds no special objects such as file
                 * descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }
            
                /**
                 * Android looks up this public static field by name to rebuild instances;
                 * createFromParcel passes the parcel to the protected constructor, and newArray
                 * allocates an array of the requested size filled with nulls.
                 */
                public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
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
   
    
  
 
}
