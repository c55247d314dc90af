/*
 * Holds one page of material rows plus totalCount, the number of rows the whole query matches, so
 * a caller can tell whether more pages remain.
 */
package com.dalvilia.izzb.material.Bean;

import java.util.List;

/**
 * One page of materials (POST /api/Material, POST /api/app/material): the rows and the count of all
 * rows the query matches.
 */
public class MaterialListApiBean {

    /**
     * Counts all matches, not just this page: with 20 rows a page, a totalCount of 45 needs 3
     * pages, which is 45 / 20 rounded up.
     */
    private int totalCount;
    /**
     * Null until set; its size is the number of rows on this page only.
     */
    private List<ResultsBean> results;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One material row. The server names the price markePrice here. checked is kept on the client
     * only.
     */
    public static class ResultsBean {
        private int materialID;
        private String materialName;
        private String coverPath;
        /**
         * The accessors keep the same spelling, so the bean property is markePrice as well.
         */
        private double markePrice;
        private int dealCount;
        private boolean checked;

        public int getMaterialID() {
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

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public double getMarkePrice() {
            return markePrice;
        }

        public void setMarkePrice(double markePrice) {
            this.markePrice = markePrice;
        }

        public int getDealCount() {
            return dealCount;
        }

        public void setDealCount(int dealCount) {
            this.dealCount = dealCount;
        }

        /**
         * getChecked instead of isChecked still defines a JavaBeans property named checked; the
         * flag starts false.
         */
        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
