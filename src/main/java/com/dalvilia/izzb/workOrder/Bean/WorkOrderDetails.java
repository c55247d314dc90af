/*
 * Holds the full view of one work order, covering its status and display names, project, content,
 * images and a list of replies, each reply held as a nested WorkOrderReplyListBean. Unlike
 * WorkOrder, WorkOrderState and ProjectID are ints here, and getProjectInsideName returns "" for
 * null with no fallback to any other name. Images appear twice, as the raw ImgData String and as
 * the ImgDatas list, and nothing here converts one into the other. The image lists read empty
 * until replaced, while WorkOrderReplyList reads null until set.
 */
package com.dalvilia.izzb.workOrder.Bean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetails {

    /**
     * WorkOrderState and State are two separate ints with no link, so setting one leaves the other
     * unchanged.
     */
    private int WorkOrderState;
    private int UrgencyLevel;
    private String RemarkName;
    private String AddTime;
    private String WorkOrderStatusName;
    private String WorkOrderStatusHandleName;
    private String WorkOrderUserTypeName;
    private String TypeName;
    private String UserTypeName;
    private String ToRemarkName;
    private String ToUserTypeName;
    private String WorkOrderTimeName;
    private String WorkOrderRemarkName;
    private int ProjectID;
    private String ProjectInsideName;
    private String StateRemark;
    /**
     * SolveTime and AddTime are Strings kept as given, with no date parsing or ordering check.
     */
    private String SolveTime;
    /**
     * TransferLog is a single String that nothing here splits into entries.
     */
    private String TransferLog;
    private int State;
    private String Content;
    private String ImgData;

    public int getUrgencyLevel() {
        return UrgencyLevel;
    }

    public void setUrgencyLevel(int urgencyLevel) {
        UrgencyLevel = urgencyLevel;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's images; the
     * list is empty until set or filled, and null only after setImgDatas(null).
     */
    public List<String> getImgDatas() {
        return ImgDatas;
    }

    public void setImgDatas(List<String> imgDatas) {
        ImgDatas = imgDatas;
    }

    /**
     * Package-private and initialized to an empty ArrayList, so classes in this package can reach
     * it directly and a fresh object never yields null from getImgDatas.
     */
    List<String> ImgDatas = new ArrayList<>();

    /**
     * Has no initializer, so getWorkOrderReplyList returns null until a list is set; iterate only
     * after a null check.
     */
    private List<WorkOrderReplyListBean> WorkOrderReplyList;
    /**
     * IsPushMyWorkOrder and IsPushMyDepartmentWorkOrder are independent flags that both default to
     * false, and nothing here stops both from being true.
     */
    private boolean IsPushMyWorkOrder;

    public boolean isIsPushMyWorkOrder() {
        return IsPushMyWorkOrder;
    }

    public void setIsPushMyWorkOrder(boolean isPushMyWorkOrder) {
        IsPushMyWorkOrder = isPushMyWorkOrder;
    }

    public int getWorkOrderState() {
        return WorkOrderState;
    }

    public void setWorkOrderState(int workOrderState) {
        WorkOrderState = workOrderState;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImgData() {
        return ImgData;
    }

    public void setImgData(String imgData) {
        ImgData = imgData;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }
    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }


    public String getWorkOrderStatusName() {
        return WorkOrderStatusName;
    }

    public void setWorkOrderStatusName(String workOrderStatusName) {
        WorkOrderStatusName = workOrderStatusName;
    }

    public String getWorkOrderStatusHandleName() {
        return WorkOrderStatusHandleName;
    }

    public void setWorkOrderStatusHandleName(String workOrderStatusHandleName) {
        WorkOrderStatusHandleName = workOrderStatusHandleName;
    }

    public String getWorkOrderUserTypeName() {
        return WorkOrderUserTypeName;
    }

    public void setWorkOrderUserTypeName(String workOrderUserTypeName) {
        WorkOrderUserTypeName = workOrderUserTypeName;
    }

    public String getToRemarkName() {
        return ToRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        ToRemarkName = toRemarkName;
    }

    public String getToUserTypeName() {
        return ToUserTypeName;
    }

    public void setToUserTypeName(String toUserTypeName) {
        ToUserTypeName = toUserTypeName;
    }
    public String getWorkOrderRemarkName() {
        return WorkOrderRemarkName;
    }

    public void setWorkOrderRemarkName(String workOrderRemarkName) {
        WorkOrderRemarkName = workOrderRemarkName;
    }


    public String getWorkOrderTimeName() {
        return WorkOrderTimeName;
    }

    public void setWorkOrderTimeName(String workOrderTimeName) {
        WorkOrderTimeName = workOrderTimeName;
    }

    public String getStateRemark() {
        return StateRemark;
    }

    public void setStateRemark(String stateRemark) {
        StateRemark = stateRemark;
    }

    public String getSolveTime() {
        return SolveTime;
    }

    public void setSolveTime(String solveTime) {
        SolveTime = solveTime;
    }

    public String getTransferLog() {
        return TransferLog;
    }

    public void setTransferLog(String transferLog) {
        TransferLog = transferLog;
    }

    public String getProjectInsideName() {
        // Returns "" for null, with no project-name fallback as in WorkOrder.getProjectInsideName,
        // because this class has no ProjectName field.
        return ProjectInsideName==null?"":ProjectInsideName;
    }

    public void setProjectInsideName(String projectInsideName) {
        ProjectInsideName = projectInsideName;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public List<WorkOrderReplyListBean> getWorkOrderReplyList() {
        return WorkOrderReplyList;
    }

    public void setWorkOrderReplyList(List<WorkOrderReplyListBean> workOrderReplyList) {
        WorkOrderReplyList = workOrderReplyList;
    }

    public boolean isIsPushMyDepartmentWorkOrder() {
        return IsPushMyDepartmentWorkOrder;
    }

    public void setIsPushMyDepartmentWorkOrder(boolean isPushMyDepartmentWorkOrder) {
        IsPushMyDepartmentWorkOrder = isPushMyDepartmentWorkOrder;
    }

    /**
     * Declared after its accessors, which Java allows because field order only matters for
     * initializers.
     */
    private boolean IsPushMyDepartmentWorkOrder;

    /**
     * One reply to the work order; it repeats the project and work-order IDs as ints and carries
     * its own ProjectName and WorkOrderTitle.
     */
    public static class WorkOrderReplyListBean {
        private int ReplyID;
        private int MerchantID;
        private int ProjectID;
        private String ProjectName;
        private String WorkOrderTitle;
        /**
         * WorkOrderID is an int here but a String in WorkOrder, so matching a reply to a list
         * entry needs a conversion.
         */
        private int WorkOrderID;
        private String ReplyContent;
        private int UserID;
        private String RemarkName;
        private String AddTime;
        private String Logo;
        private String UserTypeName;
        /**
         * ReplyCertificationPicJson is a raw String and imgs is a separate list, so setting one
         * does not fill the other.
         */
        private String ReplyCertificationPicJson;
        /**
         * Package-private and starting as an empty ArrayList, so getImgs returns an empty list
         * rather than null until replaced; the getter hands back this same list, so changes to it
         * show in the reply.
         */
        List<String> imgs = new ArrayList<>();
        public String getReplyCertificationPicJson() {
            return ReplyCertificationPicJson;
        }

        public void setReplyCertificationPicJson(String replyCertificationPicJson) {
            ReplyCertificationPicJson = replyCertificationPicJson;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getReplyID() {
            return ReplyID;
        }

        public void setReplyID(int replyID) {
            ReplyID = replyID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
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

        public String getWorkOrderTitle() {
            return WorkOrderTitle;
        }

        public void setWorkOrderTitle(String workOrderTitle) {
            WorkOrderTitle = workOrderTitle;
        }

        public int getWorkOrderID() {
            return WorkOrderID;
        }

        public void setWorkOrderID(int workOrderID) {
            WorkOrderID = workOrderID;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String replyContent) {
            ReplyContent = replyContent;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            UserTypeName = userTypeName;
        }
    }

}
