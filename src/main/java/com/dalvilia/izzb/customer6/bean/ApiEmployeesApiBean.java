package com.dalvilia.izzb.customer6.bean;

import java.util.List;

/**
 * Api接口实体类: one page of employees (GET /api/employees), the rows in data and the total count
 * in totals.
 */
public class ApiEmployeesApiBean {

    private int totals;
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
     * One employee. check is set by the screen (already a team user), not by the server.
     */
    public static class DataBean {
        private int id;
        private String avatar;
        private String remarkName;
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
