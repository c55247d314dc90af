/*
 * Collects action names as public static final String constants, so callers share one spelling
 * instead of repeating literals. Every initializer is a string literal, which makes each field a
 * compile-time constant that Java copies into the classes using it. After a value changes, those
 * classes must be recompiled too, or they keep the old text. Renaming a field changes only the
 * Java references; the string that users of the constant receive is its value.
 */
package com.dalvilia.izzb.config;

public class ActionConfig {
    /**
     * Compare incoming action strings with equals(), not ==. These literals are interned, but a
     * string built at runtime with the same letters is usually a different object.
     */
    public static final String outControlRight = "outControlRight";
    public static final String login = "login";
    public static final String getIndexDetails = "getIndexDetails";
    public static final String getPushMessageCount = "getPushMessageCount";
    public static final String getPushMessageEntity = "getPushMessageEntity";
    public static final String getPushMessageList = "getPushMessageList";
    public static final String getPushMessageTypeList = "getPushMessageTypeList";
    public static final String getUserInfo = "getUserInfo";
    public static final String saveUserInfo = "saveUserInfo";
    public static final String getUserByRoleID = "getUserByRoleID";
    /**
     * The budget-plan actions below differ mainly in their leading verb. A typo inside a value is
     * not caught by the compiler and only shows up when the string is used, so each value must
     * keep its exact letters and case.
     */
    public static final String getBudgetPlanPagesList = "getBudgetPlanPagesList"; //预算模板列表
    public static final String getConsultationList = "getConsultationList"; //资讯列表
    public static final String getBlogList = "getBlogList"; //活动接口
    public static final String getBudgetPlanEntity = "getBudgetPlanEntity"; //预算模板详情
    public static final String copyBudgetPlan = "copyBudgetPlan"; //复制预算模板
    public static final String addBudgetPlan = "addBudgetPlan"; //新增预算模板
    public static final String updateBudgetPlan = "updateBudgetPlan"; //修改预算模板
    public static final String deleteBudgetPlan = "deleteBudgetPlan"; //删除预算模板
    /**
     * Several values here share the prefix getProjectStage, so matching actions with startsWith
     * cannot tell them apart; compare whole strings.
     */
    public static final String getProjectList = "getProjectList";
    public static final String getProjectListShowMapByUserID = "getProjectListShowMapByUserID";
    public static final String getProjectEntityByProjectID = "getProjectEntityByProjectID"; //工程相关
    public static final String getProjectStage = "getProjectStage";
    public static final String getProjectStageListProjectID = "getProjectStageListProjectID"; //进度类型
    public static final String getProjectStageByProjectID = "getProjectStageByProjectID"; //工地进度列表
    public static final String getProjectStageByGroupID = "getProjectStageByGroupID"; //工地进度列表分组
    public static final String getProjectUserByProjectID = "getProjectUserByProjectID"; //工程监理列表
    public static final String getProjectVideoList = "getProjectVideoList"; //获取工程视频列表
    public static final String getProjectVideoID = "getProjectVideoID"; //获取工程视频详情
    public static final String getProjectGroupList = "getProjectGroupList"; //获取工程组
    public static final String updateState = "updateState"; //根据ID更改工地进度状态
    public static final String getRoleProjectPersons = "getRoleProjectPersons"; //获取工程角色人员
    /**
     * The trailing comments after the semicolons are notes only and have no effect on any value.
     */
    public static final String sendNoticeReply = "sendNoticeReply";
    public static final String getNoticeReplyListPage = "getNoticeReplyListPage"; //获取工程通知和回复列表
    public static final String getNoticeEntity = "getNoticeEntity"; //获取通知实体 详情
    public static final String getNoticeUserByUserID = "getNoticeUserByUserID"; //根据通知用户ID获取加急工地详情
    public static final String addConsultation = "addConsultation"; //增加资讯
    public static final String blogVoteLog = "blogVoteLog"; //活动报名
    public static final String blogComment = "blogComment"; //添加评论
    public static final String sendBolgAccepte = "sendBolgAccepte"; //活动受理确认
    public static final String deleteBlog = "deleteBlog "; //删除资讯、活动
    public static final String checkUserHasProject = "checkUserHasProject";
    public static final String addProject = "addProject"; //在线开工
    public static final String updateProjectStage = "updateProjectStage"; //更改工地进度阶段
    public static final String addBlog = "addBlog"; //增加活动
    public static final String projectIsimportant = "projectIsimportant";
    public static final String acceptProjectStage = "acceptProjectStage"; //工程进度受理
    public static final String updatePassword = "updatePassword";
    public static final String getCategoryAndBrandList = "getCategoryAndBrandList";
    public static final String getConstructionItemList = "getConstructionItemList";
    public static final String getSpatialTemplateItemList = "getSpatialTemplateItemList";
    public static final String getSpatialTemplatePagesList = "getSpatialTemplatePagesList";
    public static final String getUserList = "getUserList";  //获取用户列表
    public static final String getConstructionPageList = "getConstructionPageList";
    public static final String getMyTrip = "getMyTrip";
    public static final String getReceivingConsultant = "getReceivingConsultant";
    public static final String saveProjectUser = "saveProjectUser";
    public static final String getDepartmentList = "getDepartmentList";
    public static final String upfileImg = "upfileImg";
    public static final String addChat = "addChat";

    /**
     * Because these fields are constant variables, they can serve directly as case labels in a
     * switch over a String.
     */
    public static final String updataRecommendCustomersUserID = "updataRecommendCustomersUserID";/*批量移动*/
    public static final String addRecommendCousomers = "addRecommendCousomers";/*添加推荐*/
    public static final String getUserIDToRecommendCustomersStep = "getUserIDToRecommendCustomersStep";
    public static final String addRecommendCustomersStep = "addRecommendCustomersStep";
    public static final String updateRecommendCustomersByIsImportant = "updateRecommendCustomersByIsImportant";
    public static final String updateRecommendCustomers = "updateRecommendCustomers";
    public static final String updateRecommendCustomersEntity = "updateRecommendCustomersEntity";
    public static final String getRecommendCustomersEntity = "getRecommendCustomersEntity";
    public static final String updateRecommendCustomersByStatus = "updateRecommendCustomersByStatus";
    public static final String updateRecommendCustomersOver = "updateRecommendCustomersOver";
    public static final String getRecommendCustomersDetails = "getRecommendCustomersDetails";
    public static final String updateRecommendCustomersStepStatus = "updateRecommendCustomersStepStatus";
    public static final String getRecommendFollowUpLode = "getRecommendFollowUpLode";
    public static final String getRecommendFollowUpList = "getRecommendFollowUpList";
    public static final String getRecommendCustomers = "getRecommendCustomers";
    public static final String updateChatTimeLog = "updateChatTimeLog";
    public static final String userAuditMobile = "userAuditMobile";/*注册根据手机号输入公司信息获取部门列表*/
    public static final String getUserRoleList = "getUserRoleList";/*注册根据手机号获取可能的角色字典*/
    public static final String getUserCardInfo = "getUserCardInfo";/*认证信息*/
    public static final String saveUserCardInfo = "saveUserCardInfo";/*认证信息提交保存*/

    public static final String getCustomersStageAndLevelSourceData = "getCustomersStageAndLevelSourceData ";

    /**
     * Blank lines and the order of fields are for reading only. Moving or regrouping constants
     * changes no value.
     */
    public static final String getWorkOrderList = "getWorkOrderList";//工单服务
    public static final String getWorkOrderDetails = "getWorkOrderDetails";
    public static final String getWorkOrderTypeList = "getWorkOrderTypeList";
    public static final String getWorkOrderEvaluateDetails = "getWorkOrderEvaluateDetails";

    public static final String addWorkOrderLode = "addWorkOrderLode";
    public static final String updateWorkOrderTransferUser = "updateWorkOrderTransferUser";
    public static final String updateWorkOrderTransferUserLode = "updateWorkOrderTransferUserLode";
    public static final String updateWorkOrderState = "updateWorkOrderState";
    public static final String workOrderReply = "workOrderReply";
    public static final String commentWorkOrder = "commentWorkOrder";
    public static final String saveWorkOrder = "saveWorkOrder";
    public static final String getNewUserByRoleID = "getNewUserByRoleID";
    public static final String getControlRight = "getControlRight";
    public static final String followUpEdit = "followUpEdit"; //新增推荐回访
    public static final String getUserStyleInfo = "getUserStyleInfo";//户型
    public static final String getSignDetail = "getSignDetail";
    public static final String getSignDetailList = "getSignDetailList";
    public static final String saveSignNow = "saveSignNow";
    public static final String saveUserStyleInfo = "saveUserStyleInfo";
    public static final String getHouseStyleList = "getHouseStyleList";
    public static final String getProjectUserByIsAudit = "getProjectUserByIsAudit";

    /*人工预估流程测算*/
    public static final String getRewardTypeListAndSetting = "getRewardTypeListAndSetting";
    /**
     * Adding a new action under the block comment above needs no other change in this class;
     * callers simply refer to the new field.
     */
    public static final String getRewardListByTypeID = "getRewardListByTypeID";
    public static final String getRewardListByRewardTypeID = "getRewardListByRewardTypeID";
    public static final String getProcessCostPageList = "getProcessCostPageList";
    public static final String getRateItemPageList = "getRateItemPageList";
    public static final String getMaterialNormalPagesList = "getMaterialNormalPagesList";
    public static final String getBudgetPlanTemplateAndItem = "getBudgetPlanTemplateAndItem";
    public static final String saveBudgetPlanTemplateItem = "saveBudgetPlanTemplateItem";
}
