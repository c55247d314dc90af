/*
 * Turns UI filter and form values into key-value parameter maps for customer-record requests. Each
 * builder sets the "action" key to the server operation, and all but the two appointment-list
 * builders add a "token" key read from AppDataConfig.TOKEN. The remaining keys copy the arguments,
 * sometimes as Integer and sometimes as String through +"", so the same key can carry a different
 * value type from one builder to the next. Some builders drop or clamp negative filter values, and
 * the two page-list builders fix the page size at ten. No builder keeps state between calls, so
 * they can be called in any order.
 */
package com.dalvilia.izzb.customer.Untils;

import com.dalvilia.izzb.config.AppDataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameter maps for the customer endpoints. Each call returns a new HashMap that
 * the caller owns. Most builders name the action after themselves.
 */
public class ParamsUtilsV3 {
    private static final String versionKey = "version";
    /**
     * This is the key under which every builder stores the name of the server operation.
     */
    private static final String actionKey = "action";

    /**
     * 获取客次状态列表
     */
    public static Map<String, Object> getCustomersLevelData() {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getCustomersLevelData");
        // The token is read when the map is built and is not cached in this class.
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    /**
     * 获取客户列表-搜索
     * @param CusotmerSeach 搜索框内容
     */
    public static Map<String, Object> getCustomersSeachData(String CusotmerSeach) {
        Map<String, Object> map = new HashMap<>();
        // The action name is read from frame 0 of a new Throwable (this method), not from a literal. Renaming
        // this method therefore changes the action sent to the server.
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        // The search text goes in unchanged under the server's key "CusotmerSeach". A HashMap
        // accepts null, so a null argument is stored as a null value.
        map.put("CusotmerSeach",CusotmerSeach);
        return map;
    }
    public static Map<String, Object> getCustomerListParm(int intentionStage){
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        // A negative stage is clamped to 0, so -1 sends 0 and 3 sends 3; the value stays an
        // Integer rather than text.
        map.put("intentionStageID", intentionStage<0?0:intentionStage);

        return map;
    }

    /**
     * 获取客次列表
     */
    public static Map<String, Object> getCustomersData(int contract,int isImportant ,int isToVoid,int sourceID,int addTimeTypes,int days,int earnestMoney,int progressID,int levelID,int userID,int departmentID,String communityName,String CusotmerSeach,int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("contract", contract);
        // canSendWxTempMsg is not a parameter, and every call sends -1 for it.
        map.put("canSendWxTempMsg", -1);
        map.put("isImportant", isImportant);
        map.put("isToVoid", isToVoid);
        map.put("sourceID",sourceID);
        map.put("addTimeTypes",addTimeTypes);
        map.put("days",days);
        map.put("earnestMoney",earnestMoney);
        map.put("progressID",progressID);
        map.put("levelID",levelID);
        map.put("userID",userID);
        map.put("departmentID",departmentID);
        map.put("communityName",communityName);
        map.put("CusotmerSeach",CusotmerSeach);
        // Every filter here is sent as given, negatives included, unlike
        // getCustomersStageDataExt_V5, which leaves out negative ids.
        map.put("pageIndex",pageIndex);
        return map;
    }
   /**
    * Defaults sourceID to 0, so a source filter is always sent. Both overloads share one name, so
    * the action is the same whichever of them is called.
    */
   public static Map<String, Object> getCustomersStageDataExt_V5(int intentionStageID, String CusotmerSeach, int pageIndex, String communityName, int departmentID, int userID, int levelID, int progressID, String days, int addTimeTypes) {
        return getCustomersStageDataExt_V5(intentionStageID, CusotmerSeach, pageIndex, communityName, departmentID, userID, levelID, progressID, days, addTimeTypes, 0);
    }
    public static Map<String, Object> getCustomersStageDataExt_V5(int intentionStageID, String CusotmerSeach, int pageIndex, String communityName, int departmentID, int userID, int levelID, int progressID, String days, int addTimeTypes, int sourceID) {
        Map<String, Object> map = new HashMap<>();
        // Frame 0 of a new Throwable is this method, however the caller came in.
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("pageIndex",pageIndex);
        // The stage goes as text, so 5 becomes "5", while pageIndex and addTimeTypes stay Integer.
        map.put("intentionStageID",intentionStageID+"");
        map.put("CusotmerSeach",CusotmerSeach);
        map.put("communityName",communityName);
        map.put("addTimeTypes",addTimeTypes);
        // A negative id means no filter: a departmentID of -1 leaves the key out, while 0 is still
        // sent. The same check applies to userID, levelID, progressID and sourceID below.
        if (departmentID>=0){
            map.put("departmentID",departmentID);
        }
        if (userID>=0){
            map.put("userID",userID);
        }
        if (levelID>=0){
            map.put("levelID",levelID);
        }
        if (progressID>=0){
            map.put("progressID",progressID);
        }
        if (sourceID>=0){
            map.put("sourceID",sourceID);//int
        }
        // days is a String here and is left out only when null; an empty string is still sent.
        if (days!=null){
            map.put("days",days);//string
        }
        return map;
    }

    /**
     * 新版客次列表-筛选
     */
    public static Map<String, Object> getCustomersStageAndLevelSourceData() {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, "getCustomersStageAndLevelSourceData ");
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    /**
     * 添加客次
     */
    public static Map<String, Object> addCustomerInfo(int IntentionStageID,String Remarkname,String Mobile
            ,int Salesmandepartmentid,int Salesmanuserid,int Designerdepartmentid,int Designeruserid
            ,int Customerdepartmentid,int Customeruserid,int Sourceid,String Levelid,int Progressid
            ,String Customertypeid,int Communityid,String Address,int Sex
            ,String Housetype,String Style,String Area,String Budget,String Remark) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        // Every int argument is sent as its decimal text, so Sex 1 becomes "1". The String
        // arguments go in as given, so a null Mobile or Levelid stays a null value.
        map.put("intentionStageID",IntentionStageID+"");
        map.put("Remarkname",Remarkname);
        map.put("Mobile",Mobile);
        map.put("Salesmandepartmentid",Salesmandepartmentid+"");
        map.put("Salesmanuserid",Salesmanuserid+"");

        map.put("Designerdepartmentid",Designerdepartmentid+"");
        map.put("Designeruserid",Designeruserid+"");

        map.put("Customerdepartmentid",Customerdepartmentid+"");
        map.put("Customeruserid",Customeruserid+"");
        map.put("Sourceid",Sourceid+"");
        map.put("Levelid",Levelid);
        map.put("Progressid",Progressid+"");
        // Customertypeid is already a String, so +"" changes only a null value, which becomes the
        // text "null".
        map.put("Customertypeid",Customertypeid+"");
        map.put("Communityid",Communityid+"");
        map.put("Address",Address);
        map.put("Sex",Sex+"");
        map.put("Housetype",Housetype);
        map.put("Style",Style);
        map.put("Area",Area);
        map.put("Budget",Budget);
        map.put("Remark",Remark);
        return map;
    }

    /**
     * 根据权限获取部门职员列表（添加客次）
     */
    public static Map<String, Object> getAddCustomerParm(int intentionStage){
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        // Unlike getCustomerListParm, a negative stage is not clamped here and is sent as text, so
        // -1 becomes "-1".
        map.put("intentionStageID", intentionStage+"");
        return map;
    }

    /**
     * 设计部分配客次
     */
    public static Map<String, Object> settingDepartment(int projectID,int IntentionStageID,int departmentID,int userID,String auditremark) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID",projectID+"");
        // The key IntentionStageID starts with a capital letter here, unlike intentionStageID in
        // the list and add builders, so the key case follows each action.
        map.put("IntentionStageID",IntentionStageID+"");
        map.put("departmentID",departmentID+"");
        map.put("userID",userID+"");
        map.put("auditremark",auditremark);
        return map;
    }

    /**
     * 申请客次   新增
     */
    public static Map<String, Object> applyDepartment(int projectID,int IntentionStageID,String Applyremark) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        // Only the project, its stage and the remark are sent; no target department or user goes
        // with this request.
        map.put("projectID",projectID+"");
        map.put("IntentionStageID",IntentionStageID+"");
        map.put("Applyremark",Applyremark);
        return map;
    }

    /**
     * 审核客次  升级
     */
    public static Map<String, Object> auditDepartment(int projectID,int IntentionStageID,int auditID,int auditStatus,int departmentID,int userID,String auditremark) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID",projectID+"");
        map.put("IntentionStageID",IntentionStageID+"");
        // This sends the same ids as settingDepartment plus auditID and auditStatus, all as
        // decimal text.
        map.put("auditID",auditID+"");
        map.put("auditStatus",auditStatus+"");
        map.put("departmentID",departmentID+"");
        map.put("userID",userID+"");
        map.put("auditremark",auditremark);
        return map;
    }

    /**
     * 申请无效  降级 作废
     */
    public static Map<String, Object> settingWasteCustomer(int projectID,int IntentionStageID,int wasteorderreasonID,int competitorID,String Applyremark) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID",projectID+"");
        map.put("IntentionStageID",IntentionStageID+"");
        // wasteorderreasonID and competitorID are sent as text even when they are 0 or negative;
        // no key is left out.
        map.put("wasteorderreasonID",wasteorderreasonID+"");
        map.put("competitorID",competitorID+"");
        map.put("Applyremark",Applyremark);
        return map;
    }


    /**
     * 申请无效  降级 作废
     */
    public static Map<String, Object> applyWasteCustomer(int projectID,int IntentionStageID,int wasteorderreasonID,int competitorID,String Applyremark) {
        // Builds the same keys and values as settingWasteCustomer. The two differ only in the
        // action name, their own method names.
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID",projectID+"");
        map.put("IntentionStageID",IntentionStageID+"");
        map.put("wasteorderreasonID",wasteorderreasonID+"");
        map.put("competitorID",competitorID+"");
        map.put("Applyremark",Applyremark);
        return map;
    }

    /**
     * 审核无效/垃圾
     */
    public static Map<String, Object> auditWasteCustomer(int projectID,int IntentionStageID,int Auditstatus,int auditID,String Auditremark) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID",projectID+"");
        map.put("IntentionStageID",IntentionStageID+"");
        // The status and remark keys are Auditstatus and Auditremark here, capitalized unlike
        // auditStatus and auditremark in auditDepartment, so each action needs its own key
        // spelling.
        map.put("Auditstatus",Auditstatus+"");
        map.put("auditID",auditID+"");
        map.put("Auditremark",Auditremark);
        return map;
    }

    /**
     * 还原客次
     * projectID
     * Salesmandepartmentid
     * Salesmanuserid
     * Customerdepartmentid
     * Customeruserid
     */
    public static Map<String, Object> reductionCustomer(int projectID,int Salesmandepartmentid,int Salesmanuserid,int Customerdepartmentid,int Customeruserid) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID",projectID+"");
        // Only the salesman and customer department and user ids are sent; designer ids are not
        // part of this request.
        map.put("Salesmandepartmentid",Salesmandepartmentid+"");
        map.put("Salesmanuserid",Salesmanuserid+"");
        map.put("Customerdepartmentid",Customerdepartmentid+"");
        map.put("Customeruserid",Customeruserid+"");
        return map;
    }

    /**
     * 删除客次状态--回收站
     */
    public static Map<String, Object> deleteCustomer(int projectID) {
        Map<String, Object> map = new HashMap<>();
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("token", AppDataConfig.TOKEN);
        // The project id is the only argument and is sent as text.
        map.put("projectID",projectID+"");
        return map;
    }

    /**
     * 获取预约列表
     * @param mobile mobile	s	查询手机号码
     * @param remarkName remarkName	s	查询客户备注名 高意向
     * @param deviceType 类型 0低意向 6 高意向

     * @param grade 客户等级
     * @param iscontact 预约是否操作
     * @param hasmobile 是否有手机号
     * @param canchat 是否可发消息
     * @param istrack 是否已跟踪
     * @param pageindex 加载更多：要加载的数据页数，例：10表示第10页
     */
    public static Map<String, Object> getVisitorCustomerPageList(String mobile , String remarkName , int deviceType, String timeKey, int grade ,  int iscontact ,  int hasmobile ,  int canchat ,  int istrack , int pageindex ) {
        Map<String, Object> map = new HashMap<>();
        // No token key is added here, unlike the customer builders above. The map carries only the
        // action and the query values, with the ints kept as Integer.
        map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
        map.put("mobile", mobile);
        map.put("remarkName", remarkName);

        map.put("deviceType", deviceType);

        map.put("timeKey", timeKey);
        map.put("grade", grade);
        map.put("iscontact", iscontact);
        map.put("hasmobile", hasmobile);
        map.put("canchat", canchat);
        map.put("istrack", istrack);
        map.put("pageindex", pageindex);
        // pageSize is fixed at 10 whatever the caller wants, and the page number goes under the
        // lower-case key pageindex.
        map.put("pageSize", 10);
        return map;
    }

    /**
     * 获取内部预约列表
     *userKey	    s	用户检索关键字
     *isOperated	b	预约是否已处理
     *canchat	    s	是否可发消息
     *istrack	    s	是否已跟踪
     *pageindex	i	数据页数
     */
        public static Map<String, Object> getApptListInternal(String userKey,int isOperated,int hasmobile , int canchat ,  int istrack , int pageIndex ){
            Map<String, Object> map = new HashMap<>();
            map.put(actionKey, new Throwable().getStackTrace()[0].getMethodName());
            map.put("userKey", userKey);
            // A negative isOperated leaves its key out, while hasmobile, canchat and istrack are
            // always sent, even when negative.
            if (isOperated>=0)
            map.put("isOperated",isOperated);

            map.put("hasmobile", hasmobile);
            map.put("canchat", canchat);
            map.put("istrack", istrack);
            // The pageIndex argument is stored under the lower-case key pageindex, next to the
            // same fixed pageSize of 10 as getVisitorCustomerPageList.
            map.put("pageindex",pageIndex);
            map.put("pageSize", 10);
            return map;
        }

}
