package com.dalvilia.izzb.projectEntity.beans;

import java.util.List;

/**
 * Api接口实体类: the materials recommended for one project stage
 * (GET /api/project/stage/material/recommend), the rows in data.
 */
public class ProjectStageMaterialApiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recommended material. id is the recommendation (used to delete it), materialID the
     * material itself. An id of -1 marks the screen's own "add" tile.
     */
    public static class DataBean {
        private int id;
        private int materialID;
        private String materialName;
        private double marketPrice;
        private String coverUrl;

        public DataBean() {
        }

        public DataBean(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Boxed, so that removing it from a list of ids removes that id and not the element at
         * that index.
         */
        public Integer getMaterialID() {
            return materialID;
        }

        public void setMaterialID(int materialID) {
            this.materialID = materialID;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
