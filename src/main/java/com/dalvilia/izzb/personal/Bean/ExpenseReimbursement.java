/*
 * Holds one expense reimbursement entry: amount, type and remark text, the image paths that belong
 * to it, and a separate list of picked LocalMedia items for display. The constructor fills
 * everything except showLocalPictures, which stays null until setShowLocalPictures is called.
 */
package com.dalvilia.izzb.personal.Bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ExpenseReimbursement {
    /**
     * Not set by the constructor; nothing here keeps it in step with imgPath.
     */
    private List<LocalMedia> showLocalPictures;

    public List<LocalMedia> getShowLocalPictures() {
        return showLocalPictures;
    }

    public void setShowLocalPictures(List<LocalMedia> showLocalPictures) {
        this.showLocalPictures = showLocalPictures;
    }

    private List<String> imgPath;

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * The amount is kept as text and is never parsed or checked here, so any numeric checks belong
     * to the caller.
     */
    private String reimbursementAmount;
    private String reimbursementType;
    private String detailsRemarks;

    /**
     * The imgPath argument is stored as given, so later changes to that list by the caller show
     * through getImgPath.
     */
    public ExpenseReimbursement(String reimbursementAmount, String reimbursementType, String detailsRemarks, List<String> imgPath) {
        this.reimbursementAmount = reimbursementAmount;
        this.reimbursementType = reimbursementType;
        this.detailsRemarks = detailsRemarks;
        this.imgPath = imgPath;
    }


    public String getReimbursementAmount() {
        return reimbursementAmount;
    }

    public void setReimbursementAmount(String reimbursementAmount) {
        this.reimbursementAmount = reimbursementAmount;
    }

    public String getReimbursementType() {
        return reimbursementType;
    }

    public void setReimbursementType(String reimbursementType) {
        this.reimbursementType = reimbursementType;
    }

    public String getDetailsRemarks() {
        return detailsRemarks;
    }

    public void setDetailsRemarks(String detailsRemarks) {
        this.detailsRemarks = detailsRemarks;
    }
}
