/*
 * Holds one project stage with its id, merchant and group ids, name, icon, ordering key and
 * acceptance flag.
 */
package com.dalvilia.izzb.project.Bean;

public class ProjectStage {


    /**
     * StageID and OrderIndex start at 0, IsAccepted at false and the Strings at "". A stage built
     * with either constructor therefore has no null fields.
     */
    int StageID = 0;/**	自增ID	int**/
    String MerchantID ="";/**商家ID	int**/
    String GroupID ="";
    String StageName ="";/**阶段名称**/
    String StageIcon ="";
    /**
     * Only stored here; nothing in this class sorts by it, so callers that want stages in order
     * must sort on getOrderIndex themselves.
     */
    int OrderIndex = 0;    /**排序码**/
    boolean IsAccepted =false;  /**是否需要验收**/

    public ProjectStage() {
    }

    public ProjectStage(int StageID,String StageName) {
        this.StageID = StageID;
        this.StageName = StageName;
    }



    public int getStageID() {
        return StageID;
    }

    public void setStageID(int stageID) {
        StageID = stageID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getStageIcon() {
        return StageIcon;
    }

    public void setStageIcon(String stageIcon) {
        StageIcon = stageIcon;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public boolean isIsAccepted() {
        return IsAccepted;
    }

    public void setIsAccepted(boolean isAccepted) {
        IsAccepted = isAccepted;
    }
    @Override
    public String toString() {
        // Returns only the name, which is "" unless a name was set.
        return StageName;
    }
}
