/*
 * Holds one reward record for a customer, tied to merchant, stage and track-stage IDs, with an
 * amount, a remark and a time string. Every member is a plain field with a getter and setter and
 * no validation.
 */
package com.dalvilia.izzb.customerForOld.Bean;

public class Rebate {

    private int MerchantID;
    private int CustomerID;
    private int RejectionUserID;
    private int StageID;
    /**
     * A binary double with no sign or range check, so negative values and 0.0 are both accepted.
     * It reads 0.0 when unset.
     */
    private double RewardMoney;
    private String RewardRemark;
    /**
     * Kept as text with no parsing; the format is whatever the caller stores.
     */
    private String AddTime;
    private int TrackStageID;//跟进记录ID

    public int getTrackStageID() {
        return TrackStageID;
    }

    /**
     * The parameter's name differs from the field's, so the unqualified TrackStageID is the field.
     * Renaming the parameter to match would shadow the field and make this a self-assignment.
     */
    public void setTrackStageID(int trackStageID) {
        TrackStageID = trackStageID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public int getRejectionUserID() {
        return RejectionUserID;
    }

    public void setRejectionUserID(int RejectionUserID) {
        this.RejectionUserID = RejectionUserID;
    }

    public int getStageID() {
        return StageID;
    }

    public void setStageID(int StageID) {
        this.StageID = StageID;
    }

    public double getRewardMoney() {
        return RewardMoney;
    }

    public void setRewardMoney(double RewardMoney) {
        this.RewardMoney = RewardMoney;
    }

    public String getRewardRemark() {
        return RewardRemark;
    }

    public void setRewardRemark(String RewardRemark) {
        this.RewardRemark = RewardRemark;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }
}
