/*
 * Holds search results: an OK flag and a MessageBean with RecordCount and a Data list of matches,
 * each with an id, two name fields, a mobile number and a background value. Every member only
 * stores and returns values, with no null fallback and no Parcelable support, unlike
 * CustomersData.DataBean, which has similar Name1, Mobile and Background fields.
 */
package com.dalvilia.izzb.customer.Beans;

import java.util.List;

public class SearchData  {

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
         * RecordCount is set separately and is never checked against the size of Data; Data stays
         * null if never set.
         */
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

        public static class DataBean {

            /**
             * CustomerID defaults to 0 when unset, and the string fields default to null.
             */
            private int CustomerID;
            private String Name;
            private String Mobile;
            private String Background;
            private String Name1;

            public int getCustomerID() {
                return CustomerID;
            }

            public void setCustomerID(int CustomerID) {
                this.CustomerID = CustomerID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getBackground() {
                return Background;
            }

            public void setBackground(String Background) {
                this.Background = Background;
            }

            public String getName1() {
                return Name1;
            }

            public void setName1(String Name1) {
                this.Name1 = Name1;
            }
        }
    }
}
