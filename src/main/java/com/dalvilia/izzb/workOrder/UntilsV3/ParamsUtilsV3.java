/*
 * Builds the request parameter maps for the work-order server calls, with one static method per
 * call, each returning a new HashMap. Every map carries "action", which names the server
 * operation, and "token", taken from AppDataConfig.TOKEN. The remaining keys are the call's own
 * fields, sent exactly as spelled. Their casing differs between calls, such as ProjectID in
 * getWorkOrderDetails and projectID in getWorkOrderList, so each key must stay as written.
 */
package com.dalvilia.izzb.workOrder.UntilsV3;

import com.dalvilia.izzb.config.AppDataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数工具类
 */

public class ParamsUtilsV3 {
    //key
    private static final String actionKey = "action";
    private static final String versionKey = "version";

    //新增工单步骤1
    public static Map<String, Object> addWorkOrderLode(String projectID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "addWorkOrderLode");
        map.put("token", AppDataConfig.TOKEN);
        map.put("ProjectID", projectID);
        return map;
    }

    //新增工单步骤2
    public static Map<String, Object> saveWorkOrder(String projectID, String projectName, String typeID, String typeName, String content, String imgData, String toUserID, String toRemarkName, String urgencyLevel, String toUserType, String toDepartmentID) {
        // Every argument is stored unchanged, so a null argument becomes a null value under its
        // key rather than being left out. The keys toUserType and toDepartmentID start in lower
        // case, while the others are capitalised.
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "saveWorkOrder");
        map.put("token", AppDataConfig.TOKEN);
        map.put("ProjectID", projectID);
        map.put("ProjectName", projectName);
        map.put("TypeID", typeID);
        map.put("TypeName", typeName);
        map.put("Content", content);
        map.put("ImgData", imgData);
        map.put("ToUserID", toUserID);
        map.put("ToRemarkName", toRemarkName);
        map.put("UrgencyLevel", urgencyLevel);
        map.put("toUserType", toUserType);
        map.put("toDepartmentID", toDepartmentID);
        return map;
    }

    //获取工作类型
    public static Map<String, Object> getWorkOrderTypeList() {
        // Only the action and the token are sent, with no project or paging fields.
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getWorkOrderTypeList");
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    //获取人员
    public static Map<String, Object> getWorkOrderToUserData() {
        Map<String, Object> map = new HashMap<>();
        // The action comes from a stack frame, not a literal: frame 0 of a new Throwable is this
        // method on Android and on a desktop JVM alike, so the action equals
        // "getWorkOrderToUserData". Renaming the method changes what is sent.
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    //获取工作列表
    public static Map<String, Object> getWorkOrderList(String ProjectID, int PageIndex, String WorkOrderType, int State, String content, int urgencyLevel, int toUserID) {
        // The int arguments and WorkOrderType are turned into strings by concatenation, so
        // PageIndex 2 is sent as "2" and a null WorkOrderType as the text "null". The content is
        // stored as given and may stay null.
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getWorkOrderList");
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", ProjectID);
        map.put("PageIndex", PageIndex + "");
        map.put("WorkOrderType", WorkOrderType + "");
        map.put("State", State + "");
        map.put("content", content);
        map.put("urgencyLevel", urgencyLevel + "");
        map.put("toUserID", toUserID + "");
        return map;
    }

    //获取工单详情
    public static Map<String, Object> getWorkOrderDetails(String WorkOrderID, String ProjectID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getWorkOrderDetails");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        map.put("ProjectID", ProjectID);
        return map;
    }

    //工单评价详情
    public static Map<String, Object> getWorkOrderEvaluateDetails(String ProjectID, String workorderID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getWorkOrderEvaluateDetails");
        map.put("token", AppDataConfig.TOKEN);
        map.put("ProjectID", ProjectID);
        // The order ID key here is spelled "workorderID", unlike "WorkOrderID" in the other calls.
        map.put("workorderID", workorderID);
        return map;
    }


    //回复工单
    public static Map<String, Object> workOrderReply(String WorkOrderID, String ProjectID, String ReplyContent, String replyImgJson) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "workOrderReply");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        map.put("ProjectID", ProjectID);
        // The reply text is trimmed, so "  done " is sent as "done". A null ReplyContent throws a
        // NullPointerException, and no map is returned.
        map.put("ReplyContent", ReplyContent.trim());
        map.put("replyImgJson", replyImgJson);
        return map;
    }

    //转交工单
    public static Map<String, Object> updateWorkOrderTransferUser(String WorkOrderID, String ToUserID, String TransferLog) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "updateWorkOrderTransferUser");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        map.put("ToUserID", ToUserID);
        // The same trimming rule applies to TransferLog, which therefore must not be null.
        map.put("TransferLog", TransferLog.trim());
        return map;
    }

    //工单评价
    public static Map<String, Object> commentWorkOrder(String WorkOrderID, String WorkIsSolved, String WorkSatisfaction, String Comment, String CommentImg) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "commentWorkOrder");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        map.put("WorkIsSolved", WorkIsSolved);
        map.put("WorkSatisfaction", WorkSatisfaction);
        // Comment is trimmed and must not be null. WorkIsSolved and WorkSatisfaction pass through
        // as the given strings, with no check on their values.
        map.put("Comment", Comment.trim());
        map.put("CommentImg", CommentImg);
        return map;
    }


    //接受处理工单
    public static Map<String, Object> acceptProjectStage(String WorkOrderID, String ProjectID, String acceptStatus, String content, String imageData) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "acceptProjectStage");
        map.put("token", AppDataConfig.TOKEN);
        // The project is sent under "projectID" in lower camel case, while getWorkOrderDetails
        // uses "ProjectID".
        map.put("projectID", ProjectID);
        map.put("WorkOrderID", WorkOrderID);
        map.put("acceptStatus", acceptStatus);
        map.put("content", content);
        map.put("imageData", imageData);
        return map;
    }

    //修改状态
    public static Map<String, Object> updateWorkOrderState(String WorkOrderID, String State, String StateRemark, String imgdata) {
        Map<String, Object> map = new HashMap<>();
        // This sends the same four fields as settingWorkOrderState, so only the action value tells
        // the two requests apart.
        map.put(actionKey, "updateWorkOrderState");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        map.put("State", State);
        map.put("StateRemark", StateRemark);
        map.put("imgdata", imgdata);
        return map;
    }

    //获取转交人
    public static Map<String, Object> getProjectUserByProjectID(String ProjectID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getProjectUserByProjectID");
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", ProjectID);
        return map;
    }

    //转交工单
    public static Map<String, Object> saveWorkOrderTransfer(String workOrderID, String transferAcceptUserID, String transferReason, String toDepartmentID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "saveWorkOrderTransfer");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", workOrderID);
        // The transfer target is sent under "transferAcceptUserID", not the "ToUserID" key that
        // updateWorkOrderTransferUser uses, and the reason is stored without trimming.
        map.put("transferAcceptUserID", transferAcceptUserID);
        map.put("transferReason", transferReason);
        map.put("toDepartmentID", toDepartmentID);
        return map;
    }

    //获取 工单默认描述  接口
    public static Map<String, Object> getWorkOrderAccpetDefaultContent(String WorkOrderID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getWorkOrderAccpetDefaultContent");
        map.put("token", AppDataConfig.TOKEN);
        // The action value must keep the exact spelling of getWorkOrderAccpetDefaultContent,
        // because changing it changes which operation is requested.
        map.put("WorkOrderID", WorkOrderID);
        return map;
    }

    //修改状态
    public static Map<String, Object> settingWorkOrderState(String WorkOrderID, String State, String StateRemark, String imgdata) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "settingWorkOrderState");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        map.put("State", State);
        map.put("StateRemark", StateRemark);
        map.put("imgdata", imgdata);
        return map;
    }

    //返修工单
    public static Map<String, Object> rectificationWorkOrder(String WorkOrderID, String rectificationstatus, String content, String imageData) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "rectificationWorkOrder");
        map.put("token", AppDataConfig.TOKEN);
        map.put("WorkOrderID", WorkOrderID);
        // The status key is the all-lowercase "rectificationstatus", and content and imageData are
        // stored as given, without trimming.
        map.put("rectificationstatus", rectificationstatus);
        map.put("content", content);
        map.put("imageData", imageData);
        return map;
    }

}
