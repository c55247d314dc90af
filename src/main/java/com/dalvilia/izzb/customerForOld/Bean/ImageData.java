/*
 * Holds image data as a DesignChart string plus a list of upload items. Each UploadDataItemBean
 * carries item fields together with two lists of its own: java.io.File objects and path strings.
 * ImageBean pairs an ItemID with a list of image strings. Nothing here links ImageBean to
 * UploadDataItemBean beyond both having an ItemID field, and nothing keeps the File list and the
 * path list in step.
 */
package com.dalvilia.izzb.customerForOld.Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageData {

    /**
     * A separate String from CustomerBean's DesignChart; nothing here keeps the two equal.
     */
    private String DesignChart;
    private List<UploadDataItemBean> UploadDataItem;

    public String getDesignChart() {
        return DesignChart;
    }

    public void setDesignChart(String DesignChart) {
        this.DesignChart = DesignChart;
    }

    public List<UploadDataItemBean> getUploadDataItem() {
        return UploadDataItem;
    }

    public void setUploadDataItem(List<UploadDataItemBean> UploadDataItem) {
        this.UploadDataItem = UploadDataItem;
    }

    public static class UploadDataItemBean {

        private int ItemID;
        private int MerchantID;
        private String DataItemName;
        private boolean IsUpload;
        private boolean IsDelete;
        /**
         * Package-private and created empty, so classes in this package can use them directly, and
         * the getters return non-null lists unless a setter has been given null. Each list grows
         * on its own: adding a File does not add a path.
         */
        List<File> list = new ArrayList<>();
        List<String> pathList = new ArrayList<>();
        public List<String> getPathList() {
            return pathList;
        }

        /**
         * Replaces the reference without copying. After setPathList(null), getPathList returns
         * null; setList behaves the same way.
         */
        public void setPathList(List<String> pathList) {
            this.pathList = pathList;
        }
        public List<File> getList() {
            return list;
        }

        public void setList(List<File> list) {
            this.list = list;
        }
        public int getItemID() {
            return ItemID;
        }

        public void setItemID(int ItemID) {
            this.ItemID = ItemID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getDataItemName() {
            return DataItemName;
        }

        public void setDataItemName(String DataItemName) {
            this.DataItemName = DataItemName;
        }

        public boolean isIsUpload() {
            return IsUpload;
        }

        public void setIsUpload(boolean IsUpload) {
            this.IsUpload = IsUpload;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }
    }

    /**
     * ImgData is null until set, and ItemID reads 0 until set.
     */
    public static class ImageBean {
        private int ItemID;
        private List<String> ImgData;

        public int getItemID() {
            return ItemID;
        }

        public void setItemID(int itemID) {
            ItemID = itemID;
        }

        public List<String> getImgData() {
            return ImgData;
        }

        public void setImgData(List<String> imgData) {
            ImgData = imgData;
        }
    }
}
