/*
 * Holds one page of project list results: RecordCount plus a Data list of DataBean rows. Each row
 * carries a project's name, cover, stage, timing, progress, video and device fields as plain
 * get/set properties. Several fields arrive as strings, and helper methods on DataBean turn them
 * into usable values: the stage percentage becomes a float, the count string becomes a 0 or -1
 * flag, and the device and video fields decide whether a project has video. Nothing is checked
 * when values are set; the helpers deal with null and empty strings when the values are read.
 */
package com.dalvilia.izzb.project6.bean;

import java.util.List;

public class ProjectListBean6 {

    /**
     * Stored exactly as set; it is not derived from the size of Data.
     */
    private int RecordCount;
    private List<DataBean> Data;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * One project row; the fields keep capitalised names and the accessors expose them under
     * ordinary bean names, for example getProjectID for ProjectID.
     */
    public static class DataBean {

        private int ProjectID;
        private String ProjectName;
        private String CoverPath;
        private int ContractTimeLimit;
        private int ProjectStageID;
        private String ProjectStageName;
        private String StartUpTime;
        private int State;
        private String ProjectOverTime;
        private int ProgressDay;
        private String NowPojectStageAndDay;
        /**
         * Stage percentage kept as text; read it as a number through getStageBfb_Float.
         */
        private String StageBfb;
        private String ConstructionDay;
        private String StageStatus;
        private String VideoID;
        private boolean IsImportant;
        private String IsMyProject;
        /**
         * Kept as text and read as a flag through getCountInt.
         */
        private String Count;
        private String DeviceList;
        private String ManuType;
        private String IsHasDevice;

        /**
         * Returns 0 for null or empty text and otherwise parses the text, so "37.5" gives 37.5f.
         * Text that cannot be parsed, such as "37%", prints the stack trace and leaves the initial
         * 0, so callers never see an exception.
         */
        public float getStageBfb_Float() {
            // 工程阶段百分比  String=====>Float
            if (StageBfb == null)
                return 0;
            if (StageBfb.length() > 0) {
                float bfb = 0;
                try {
                    bfb = Float.parseFloat(StageBfb);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return bfb;
            } else {
                return 0;
            }
        }

        /**
         * Collapses the text to two results: 0 when it is null, empty or exactly "0", and -1 for
         * any other text. So "5" and "0.0" both give -1; the actual number is never parsed.
         */
        public int getCountInt() {
            // String= =====>int
            if (Count == null)
                return 0;
            if (Count.length() > 0) {
                if ("0".equals(Count)) {
                    return 0;
                }
                return -1;
            } else {
                return 0;
            }
        }


        /**
         * A DeviceList longer than 10 characters decides the result on its own. A short value such
         * as "[]" falls through to the VideoID test, where null or "0" means no video and any
         * other value, including an empty string, means video.
         */
        public boolean hasVideo() {
            if (DeviceList != null && DeviceList.length() > 10)
                return true;
            else if (VideoID == null || VideoID.equals("0"))
                return false;
            else
                return true;
        }

        /**
         * True only when IsMyProject is exactly "1". The field must be set before this is called,
         * since equals is invoked on it directly.
         */
        public boolean myProject() {
            return IsMyProject.equals("1");
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int projectID) {
            ProjectID = projectID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        /**
         * A null path is returned as an empty string so callers can use it without a null check;
         * the setter still stores null as given.
         */
        public String getCoverPath() {
            if (CoverPath == null)
                return "";
            return CoverPath;
        }

        public void setCoverPath(String coverPath) {
            CoverPath = coverPath;
        }

        public int getContractTimeLimit() {
            return ContractTimeLimit;
        }

        public void setContractTimeLimit(int contractTimeLimit) {
            ContractTimeLimit = contractTimeLimit;
        }

        public int getProjectStageID() {
            return ProjectStageID;
        }

        public void setProjectStageID(int projectStageID) {
            ProjectStageID = projectStageID;
        }

        public String getProjectStageName() {
            return ProjectStageName;
        }

        public void setProjectStageName(String projectStageName) {
            ProjectStageName = projectStageName;
        }

        public String getStartUpTime() {
            return StartUpTime;
        }

        public void setStartUpTime(String startUpTime) {
            StartUpTime = startUpTime;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public String getProjectOverTime() {
            return ProjectOverTime;
        }

        public void setProjectOverTime(String projectOverTime) {
            ProjectOverTime = projectOverTime;
        }

        public int getProgressDay() {
            return ProgressDay;
        }

        public void setProgressDay(int progressDay) {
            ProgressDay = progressDay;
        }

        public String getNowPojectStageAndDay() {
            return NowPojectStageAndDay;
        }

        public void setNowPojectStageAndDay(String nowPojectStageAndDay) {
            NowPojectStageAndDay = nowPojectStageAndDay;
        }

        public String getStageBfb() {
            return StageBfb;
        }

        public void setStageBfb(String stageBfb) {
            StageBfb = stageBfb;
        }

        public String getConstructionDay() {
            return ConstructionDay;
        }

        public void setConstructionDay(String constructionDay) {
            ConstructionDay = constructionDay;
        }

        public String getStageStatus() {
            return StageStatus;
        }

        public void setStageStatus(String stageStatus) {
            StageStatus = stageStatus;
        }

        public String getVideoID() {
            return VideoID;
        }

        public void setVideoID(String videoID) {
            VideoID = videoID;
        }

        public boolean isIsImportant() {
            return IsImportant;
        }

        public void setIsImportant(boolean isImportant) {
            IsImportant = isImportant;
        }

        public String getIsMyProject() {
            return IsMyProject;
        }

        public void setIsMyProject(String isMyProject) {
            IsMyProject = isMyProject;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getDeviceList() {
            return DeviceList;
        }

        public void setDeviceList(String deviceList) {
            DeviceList = deviceList;
        }

        public String getManuType() {
            return ManuType;
        }

        public void setManuType(String manuType) {
            ManuType = manuType;
        }

        public String getIsHasDevice() {
            return IsHasDevice;
        }

        public void setIsHasDevice(String isHasDevice) {
            IsHasDevice = isHasDevice;
        }
    }
}
