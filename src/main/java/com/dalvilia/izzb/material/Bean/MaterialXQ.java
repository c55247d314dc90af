/*
 * Plain data holder for the getListItem answer: an OK flag and a Message that carries one
 * material's name, brand, specifications, current price and remaining count, plus a list of its
 * change records. Each field name keeps the capitalised spelling of its key in the answer. Every
 * getter and setter only reads or writes its own field, with no checks.
 */
package com.dalvilia.izzb.material.Bean;

import java.util.List;

/**
 * Answer of getListItem: one item of a project material list with its change records.
 */
public class MaterialXQ {
    /**
     * The item itself; it is read the same way whatever OK holds.
     */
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
     * Static nested class, so it can be created without an outer MaterialXQ instance.
     */
    public static class MessageBean {
        private String MaterialName;
        private String BrandName;
        private String Specifications;
        /**
         * The price is a double, while the counts below are floats, so quantities can be
         * fractional.
         */
        private double PresentPrice;
        private float SurplusNum;
        /**
         * Each entry is one change of this item, in the order the answer gives them.
         */
        private List<RecordBean> Record;

        public String getMaterialName() {
            return MaterialName;
        }

        public void setMaterialName(String MaterialName) {
            this.MaterialName = MaterialName;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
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

        public float getSurplusNum() {
            return SurplusNum;
        }

        public void setSurplusNum(float SurplusNum) {
            this.SurplusNum = SurplusNum;
        }

        public List<RecordBean> getRecord() {
            return Record;
        }

        public void setRecord(List<RecordBean> Record) {
            this.Record = Record;
        }

        /**
         * One change of the item: its time and its change.
         */
        public static class RecordBean {
            /**
             * The time is kept as the answer's text and is not parsed here.
             */
            private String ChangeTime;
            /**
             * Float like SurplusNum, so a change can be a fractional amount.
             */
            private float ChangeNum;

            public String getChangeTime() {
                return ChangeTime;
            }

            public void setChangeTime(String ChangeTime) {
                this.ChangeTime = ChangeTime;
            }

            public float getChangeNum() {
                return ChangeNum;
            }

            public void setChangeNum(float ChangeNum) {
                this.ChangeNum = ChangeNum;
            }
        }
    }
}
