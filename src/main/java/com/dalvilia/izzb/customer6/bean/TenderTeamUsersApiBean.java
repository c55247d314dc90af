package com.dalvilia.izzb.customer6.bean;

import java.util.List;

/**
 * Api接口实体类: the team users of one tender customer (GET /api/tender/team/users). id is the
 * team relation id, userId the employee.
 */
public class TenderTeamUsersApiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private int userId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
