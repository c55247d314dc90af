/*
 * Mutable holders filled through their setters. The outer object pairs one page's rows with a
 * count for the whole query. Each row carries one customer's details and bid price, plus two
 * flags: one from the server and one kept by the screen.
 */
package com.dalvilia.izzb.customer6.bean;

import java.util.List;

/**
 * Api接口实体类: one page of tender customers (GET /api/tenders), the rows in data and the total
 * count in totals.
 */
public class TenderCustomerListApiBean {

    /**
     * An int, so it reads 0 until set. It is the count for the query, not the size of data.
     */
    private int totals;
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One tender customer. checked means this merchant has already bid on it. expand is the
     * screen's remark expansion state, not a server field.
     */
    public static class DataBean {
        /**
         * The tender id that tells rows apart.
         */
        private int id;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String addTime;
        private String remarkName;
        private String mobile;
        private String houseType;
        private String style;
        /**
         * Area and price are floats, so a value such as 89.5 keeps its fraction. A float holds
         * about seven significant digits, so very large prices lose their last digits.
         */
        private float area;
        private String city;
        private String remark;
        private float price;
        /**
         * False by default, so a row whose answer leaves it out reads as not yet bid.
         */
        private boolean checked;
        /**
         * Starts false on every newly built row, so each load of a page shows all remarks
         * collapsed.
         */
        private boolean expand;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public float getArea() {
            return area;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Returns the stored flag as it is; nothing in this class changes it.
         */
        public boolean getExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
