/*
 * Models the JSON answer of getChangeList as nested beans. RR_Change wraps an OK flag and a
 * MessageBean, which holds RecordCount and the change requests; each request nests its review
 * steps and its changed items. Fields carry the JSON key names and are reached only through
 * getters and setters, so each value keeps its Java default (null, 0 or false) until set.
 */
package com.dalvilia.izzb.returnReplenishment.Bean;

import java.util.List;

/**
 * Answer of getChangeList: one page of the material change requests of a project.
 */
public class RR_Change {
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
         * A count taken as the server reports it, not derived from the size of Data; when Data is
         * one page the two can differ.
         */
        private int RecordCount;
        /**
         * null until set; nothing here creates an empty list.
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
         * One change request with its review steps and its items.
         */
        public static class DataBean {
            /**
             * ChangeID identifies the request. AddTime is kept as a string, with no parsing here.
             */
            private int ChangeID;
            private String RemarkName;
            private String AddTime;
            /**
             * Nothing here sorts either list, so both keep the order of the JSON arrays.
             */
            private List<ChangeReviewBean> ChangeReview;
            private List<ChangeItemBean> ChangeItem;

            public int getChangeID() {
                return ChangeID;
            }

            public void setChangeID(int ChangeID) {
                this.ChangeID = ChangeID;
            }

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

            public List<ChangeReviewBean> getChangeReview() {
                return ChangeReview;
            }

            public void setChangeReview(List<ChangeReviewBean> ChangeReview) {
                this.ChangeReview = ChangeReview;
            }

            public List<ChangeItemBean> getChangeItem() {
                return ChangeItem;
            }

            public void setChangeItem(List<ChangeItemBean> ChangeItem) {
                this.ChangeItem = ChangeItem;
            }

            /**
             * One review step. ReviewStatus 0 refused, 1 passed, 2 waiting, 3 not shown.
             */
            public static class ChangeReviewBean {
                private int ReviewID;
                private int UserID;
                /**
                 * The reviewer's own RemarkName, separate from the request's RemarkName on
                 * DataBean.
                 */
                private String RemarkName;
                private String UserTypeName;
                /**
                 * Kept as text; nothing here parses it.
                 */
                private String ReviewTime;
                /**
                 * A raw int rather than an enum, so a value outside 0 to 3 passes through
                 * unchanged.
                 */
                private int ReviewStatus;

                public int getReviewID() {
                    return ReviewID;
                }

                public void setReviewID(int ReviewID) {
                    this.ReviewID = ReviewID;
                }

                public int getUserID() {
                    return UserID;
                }

                public void setUserID(int UserID) {
                    this.UserID = UserID;
                }

                public String getRemarkName() {
                    return RemarkName;
                }

                public void setRemarkName(String RemarkName) {
                    this.RemarkName = RemarkName;
                }

                public String getUserTypeName() {
                    return UserTypeName;
                }

                public void setUserTypeName(String UserTypeName) {
                    this.UserTypeName = UserTypeName;
                }

                public String getReviewTime() {
                    return ReviewTime;
                }

                public void setReviewTime(String ReviewTime) {
                    this.ReviewTime = ReviewTime;
                }

                public int getReviewStatus() {
                    return ReviewStatus;
                }

                public void setReviewStatus(int ReviewStatus) {
                    this.ReviewStatus = ReviewStatus;
                }
            }

            /**
             * One changed material. Type 1 and 3 add, 2 and 4 take back.
             */
            public static class ChangeItemBean {
                /**
                 * Also a raw int: 1 and 3 share one meaning and 2 and 4 the other, so a test for
                 * an added item has to accept both 1 and 3.
                 */
                private int Type;
                private String MaterialName;
                /**
                 * Strings kept as sent; none is checked for null here.
                 */
                private String BandName;
                private String Specifications;
                /**
                 * PresentPrice is a double and Num a float, so quantities may be fractional; no
                 * line total is stored here.
                 */
                private double PresentPrice;
                private float Num;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public String getMaterialName() {
                    return MaterialName;
                }

                public void setMaterialName(String MaterialName) {
                    this.MaterialName = MaterialName;
                }

                public String getBandName() {
                    return BandName;
                }

                public void setBandName(String BandName) {
                    this.BandName = BandName;
                }

                public String getSpecifications() {
                    return Specifications;
                }

                public void setSpecifications(String Specifications) {
                    this.Specifications = Specifications;
                }

                public double getPresentPrice() {
                    return PresentPrice;
                }

                public void setPresentPrice(double PresentPrice) {
                    this.PresentPrice = PresentPrice;
                }

                public float getNum() {
                    return Num;
                }

                public void setNum(float Num) {
                    this.Num = Num;
                }
            }
        }
    }
}
