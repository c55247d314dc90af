/*
 * Holds integer codes that name the page a push message opens. APP is 0 for the home screen, and
 * the rest run from 501000 to 501019, with no constant for 501013. Each name ends in its own
 * value, so a rename or a renumbering must keep the two in step. The comments mark several targets
 * as reached through module routing.
 */
package com.evtaro.jpush;

/**
 * 跳转页面集合
 */
public class JumpPageCode {
    /**
     * 应用>首页
     */
    public static final   int  APP=0x00;
    //跳转URL,URL为code
    public static final   int Url_501000= 501000;
    //进入-项目接单界面（通过Module路由）
    public static final   int  ProjectEntity_501001=501001;
    //进入-施工阶段验收界面（通过Module路由）
    public static final   int  ProjectStageAccept_501002=501002;
    //进入-群聊跳转ChatGroupActivity（通过Module路由）
    public static final   int Chat_GP_501003= 501003;
    //进入-私聊跳转-ChatSingleActivity（通过Module路由）
    public static final   int Chat_SG_501004= 501004;
    //进入-验证码接收界面（附Code）
    public static final   int Code_501006= 501006;
    //进入-工单详情
    public static final   int WorkOrderDetails_501005= 501005;
    //进入-工单阶段评价WorkOrderStageEvaluationMb
    public static final   int WorkOrderStageEvaluate_501007= 501007;
    //进入-工单进度节点 WorkOrderProgressPlanactivity
    public static final   int WorkOrderStage_501008= 501008;
    //我的客户-未跟进客户列表（状态:5）
    public static final   int RecommendCustomersStepByUserID_501009= 501009;
    //进入-跳转单独一个公告（公告ID）
    public static final   int NoticeDetailsMb_501010= 501010;
    //进入-业务申请的物料明细
    public static final   int ProjectMaterialOrderDetailsMb_501011= 501011;
    //进入-待审批工单列表
    public static final   int UntreatedWorkOrder_501012= 501012;
    //考勤
    //进入-考勤界面
    public static final   int  visitorCustomer_501014=501014;
    //进入-请假申请
    public static final   int  leaveApply_501015=501015;

    //工程选料
    //批次号-工单号
    public static final   int batchNo_501016=501016;
    //招投标
    //进入-招投标列表
    public static final   int tender_501017=501017;
    /**
     * Carries no description of its target, and its value sits between the tender list code and
     * the tender detail code.
     */
    public static final   int appt_501018=501018;
    //进入-招投标信息-tagID
    public static final   int tenderDetail_501019=501019;

    /**
     * The private constructor means the class only holds constants.
     */
    private JumpPageCode() {}
}
