/*
 * Carries the parsed answer for one page of order-line messages. The outer object holds the OK
 * flag and a MessageBean, and the MessageBean holds RecordCount and the Data list of DataBean
 * messages. There are only plain getters and setters; nothing validates or converts, so Message
 * and Data stay null until something sets them.
 */
package com.dalvilia.izzb.invoice.Bean;

import java.util.List;

/**
 * Answer of getOrderMessageList: one page of the messages of an order line.
 */
public class InvoiceMsg {
    private MessageBean Message;
    /**
     * A primitive, so an unset flag reads false rather than null.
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

    public static class MessageBean {
        private int RecordCount;
        /**
         * May be null as well as empty, so check both before reading rows.
         */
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
         * One message: who wrote it, when, and what.
         */
        public static class DataBean {
            private String RemarkName;
            /**
             * Kept as the text the server sends; no date parsing happens here.
             */
            private String AddTime;
            private String Content;

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }
        }
    }
}
