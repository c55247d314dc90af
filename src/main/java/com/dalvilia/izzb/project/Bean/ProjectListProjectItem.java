/*
 * Holds one project row with its id, name, cover paths, stage, timing and device details; the
 * class is marked deprecated. Most accessors return fields unchanged. A few derive results
 * instead: getStageBfb_Float parses a String, getIsMyProject and getVideoID reduce Strings to
 * booleans, and getCount folds every nonzero count to -1. As a result, callers cannot read back
 * the exact VideoID, IsMyProject or Count they set.
 */
package com.dalvilia.izzb.project.Bean;

@Deprecated
public class ProjectListProjectItem {
    /**
     * ProjectID : 27
     * Count : 0
     * IconCoverPath : 720b807d-4cef-4cfa-bd33-68d537b7ab5b.jpg
     * ContractTimeLimit : 2
     * ProjectStageID : 0
     * ProjectStageName : 未开始
     * StartUpTime : 0001-01-01 00:00:00
     * IsImportant : false
     * IsMyProject : 0
     * VideoID : 0
     */

    private String ProjectID;
    private String ProjectName;
    /**
     * CoverPath is the only String field with a "" default; the other String fields are null until
     * set.
     */
    private String CoverPath = "";
    private String IconCoverPath;
    private int ContractTimeLimit;
    private int ProjectStageID;
    private String ProjectStageName;
    private String StartUpTime;
    private boolean IsImportant;
    /**录像*/
    private String VideoID;
    /** 1-我的项目 **/
    private String IsMyProject;
    /**项目状态 1:进行中 0:停用中**/
    private int State;
    private  String ProjectOverTime;/**竣工时间**/
    private String NowPojectStageAndDay;

    /**
     * Parses StageBfb as a float. For example, "37.5" gives 37.5f. Null or empty text gives 0.
     * Unparsable text such as "abc" prints a stack trace and then gives 0.
     */
    public float getStageBfb_Float() {
        if (StageBfb != null && StageBfb.length() > 0) {
            try {
                return Float.parseFloat(StageBfb);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private String StageBfb;//工程单元时间占比
    private String ConstructionDay;//工程单元天美名称
    private int StageStatus;//阶段是否延期
    private int Count;

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }



    public String getIconCoverPath() {
        return IconCoverPath;
    }

    public void setIconCoverPath(String IconCoverPath) {
        this.IconCoverPath = IconCoverPath;
    }

    public int getContractTimeLimit() {
        return ContractTimeLimit;
    }

    public void setContractTimeLimit(int ContractTimeLimit) {
        this.ContractTimeLimit = ContractTimeLimit;
    }

    public int getProjectStageID() {
        return ProjectStageID;
    }

    public void setProjectStageID(int ProjectStageID) {
        this.ProjectStageID = ProjectStageID;
    }

    public String getProjectStageName() {
        return ProjectStageName;
    }

    public void setProjectStageName(String ProjectStageName) {
        this.ProjectStageName = ProjectStageName;
    }

    public String getStartUpTime() {
        return StartUpTime;
    }

    public void setStartUpTime(String StartUpTime) {
        this.StartUpTime = StartUpTime;
    }

    public boolean getIsImportant() {
        return IsImportant;
    }

    public void setIsImportant(boolean IsImportant) {
        this.IsImportant = IsImportant;
    }

    public boolean getIsMyProject() {
        // True only for the exact text "1". A null value, "0" or " 1" all give false.
        return "1".equals(IsMyProject);
    }

    public void setIsMyProject(String IsMyProject) {
        this.IsMyProject = IsMyProject;
    }

    public boolean getVideoID() {
        // Reports whether a video id is present, not the id itself. Null and "0" give false, and
        // any other text, including "", gives true.
        return VideoID != null && !VideoID.equals("0");
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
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

    public int getStageStatus() {
        return StageStatus;
    }

    public void setStageStatus(int stageStatus) {
        StageStatus = stageStatus;
    }

    public int getCount() {
        // A nonzero count such as 5 comes back as -1, and 0 comes back as 0, so only the
        // zero-versus-nonzero distinction survives. setCount still stores the raw value.
        if (Count != 0) {
            return -1;
        } else {
            return Count;
        }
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


    public void setCount(int count) {
        Count = count;
    }
    private String DeviceList;
    public String getDeviceList() {
        return DeviceList;
    }

    public void setDeviceList(String deviceList) {
        DeviceList = deviceList;
    }


    private String ManuType;


    /**
     * 制造者类型
     * @return
     */
    public String getManuType() {
        return ManuType;
    }

    public void setManuType(String manuType) {
        ManuType = manuType;
    }

    /**
     * 项目是否有集成安防模块中设备
     * @return
     */
    public boolean getIsHasDevice() {
        return IsHasDevice;
    }
    public void setIsHasDevice(boolean isHasDevice) {
        IsHasDevice = isHasDevice;
    }
    /**
     * Defaults to false, so getIsHasDevice reports false until setIsHasDevice(true) is called.
     */
    private boolean IsHasDevice;
}
