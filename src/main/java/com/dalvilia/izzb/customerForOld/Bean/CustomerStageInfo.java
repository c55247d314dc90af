/*
 * Holds a stage description, a reward remark and two flags about the stage. It has no logic, so
 * nothing keeps IsRoyalty and IslastStage consistent with each other or with the text fields.
 */
package com.dalvilia.izzb.customerForOld.Bean;

public class CustomerStageInfo {

    private String StageInfo;
    private String RewardRemark;
    private boolean IsRoyalty;
    private boolean IslastStage;

    public String getStageInfo() {
        return StageInfo;
    }

    public void setStageInfo(String StageInfo) {
        this.StageInfo = StageInfo;
    }

    public String getRewardRemark() {
        return RewardRemark;
    }

    public void setRewardRemark(String RewardRemark) {
        this.RewardRemark = RewardRemark;
    }

    public boolean isIsRoyalty() {
        return IsRoyalty;
    }

    public void setIsRoyalty(boolean IsRoyalty) {
        this.IsRoyalty = IsRoyalty;
    }

    public boolean isIslastStage() {
        return IslastStage;
    }

    public void setIslastStage(boolean IslastStage) {
        this.IslastStage = IslastStage;
    }
}
