/*
 * Builds the request parameter maps for the customer endpoints. Every method returns a new HashMap
 * whose "action" entry names the server operation and whose "token" entry holds
 * AppDataConfig.TOKEN as it is at call time, followed by that operation's arguments. The maps only
 * describe a request; sending it and reading the reply happen elsewhere. The key names form the
 * contract with the server, and method names, parameter names and keys often differ, so a change
 * must keep each key's exact spelling and case. The only state involved is the token each call
 * reads.
 */
package com.dalvilia.izzb.customerForOld.UntilsV3;

import com.dalvilia.izzb.config.AppDataConfig;

import java.util.HashMap;
import java.util.Map;

public class ParamsUtilsV3 {


    /**
     * Every map carries this key. Its value selects the server action, which is not always the
     * same as the method's name.
     */
    private static final String ACTION_KEY = "action";

    /**
     * 上传logo头像
     *
     * @param realLogo
     */
    public static Map<String, Object> updateUserLogo(String realLogo) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "updateUserLogo");
        params.put("token", AppDataConfig.TOKEN);
        // The logo value is put exactly as given; this class does no encoding or checking.
        params.put("realLogo", realLogo);
        return params;
    }


    /**
     * 获取待领取的客人接口
     */
    public static Map<String, Object> getRecommendCustomers(int pageIndex, int sourceId, int stageId, int levelId, int status, String name, String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getRecommendCustomers");
        params.put("token", AppDataConfig.TOKEN);
        // pageIndex and the four filter ids are stored as Integers. Name and mobile are put as
        // given, so a null filter becomes a null value rather than a missing key, since HashMap
        // accepts null values.
        params.put("pageIndex", pageIndex);
        params.put("sourceID", sourceId);
        params.put("stageID", stageId);
        params.put("levelID", levelId);
        params.put("status", status);
        params.put("name", name);
        params.put("mobile", mobile);
        return params;
    }


    /**
     * 新增客户
     */
    public static Map<String, Object> saveCustomer(int customerID, String customername, String customermobile, String customersex, String customerarea, String customerbudget, String customerhousetype, String customerstyle, String customeraddress, String customerremark) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "saveCustomer");
        params.put("token", AppDataConfig.TOKEN);
        // All ten customer values are always present in the map, unlike the optional keys of
        // settingCustomerContractStatus; empty strings are sent as they are.
        params.put("customerID", customerID);
        params.put("customername", customername);
        params.put("customermobile", customermobile);
        params.put("customersex", customersex);
        params.put("customerarea", customerarea);
        params.put("customerbudget", customerbudget);
        params.put("customerhousetype", customerhousetype);
        params.put("customerstyle", customerstyle);
        params.put("customeraddress", customeraddress);
        params.put("customerremark", customerremark);
        return params;
    }

    /**
     * 获取客户信息接口(客户详情)
     */
    public static Map<String, Object> getCustomerData(int customerID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getCustomerData");
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        return params;
    }

    /**
     * 客户详情-跟踪记录
     */
    public static Map<String, Object> getCustomersFollowUp(int projectID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getCustomersFollowUp");
        params.put("token", AppDataConfig.TOKEN);
        // The projectID argument is sent under the key customerID. The server sees only the key
        // name.
        params.put("customerID", projectID);
        return params;
    }

    /**
     * 客户详情-跟踪阶段
     */
    public static Map<String, Object> getCustomersTrackStage(int projectID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getCustomersTrackStage");
        params.put("token", AppDataConfig.TOKEN);
        // As in getCustomersFollowUp, the projectID argument travels under customerID.
        params.put("customerID", projectID);
        return params;
    }


    /**
     * 客户详情-签单(数据初始化)
     */
    public static Map<String, Object> getCustomerContractParm(int projectID, int intentionStageID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getCustomerContractParm");
        params.put("token", AppDataConfig.TOKEN);
        // The contract-initialisation request uses lowercase projectID with intentionStageID, the
        // same pair the contract submit and deposit methods send.
        params.put("projectID", projectID);
        params.put("intentionStageID", intentionStageID);
        return params;
    }

    /**
     * 客户详情-获取部门用户信息
     */
    public static Map<String, Object> getDepartmentUser(int Departmentid) {
        Map<String, Object> params = new HashMap<>();
        // The action is getProjectUserStatisticsList, not getDepartmentUser, and the key keeps the
        // spelling Departmentid.
        params.put(ACTION_KEY, "getProjectUserStatisticsList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("Departmentid", Departmentid);
        return params;
    }

    /**
     * 客户详情-跟踪阶段
     */
    public static Map<String, Object> updateCustomerStage(String projectID, int progressID) {
        Map<String, Object> params = new HashMap<>();
        // The action is settingCustomersProgress. projectID is sent as a String under ProjectID
        // with a capital P, unlike the lowercase projectID of the contract methods.
        params.put(ACTION_KEY, "settingCustomersProgress");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", projectID);
        params.put("progressID", progressID);
        return params;
    }

    /**
     * 客户详情-客户等级变更
     */
    public static Map<String, Object> settingCustomersLevel(String projectID, String customertypeID) {
        Map<String, Object> params = new HashMap<>();
        // The action is settingCustomersType, and the level arrives as the string customertypeID.
        params.put(ACTION_KEY, "settingCustomersType");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", projectID);
        params.put("customertypeID", customertypeID);
        return params;
    }

    /**
     * 客户排除无效状态修改
     */
    public static Map<String, Object> updateCustomersStatus(int customerID, String Status) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "updateCustomersStatus");
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        // The key keeps its capital S, and the status is sent as a string, not an int.
        params.put("Status", Status);
        return params;
    }


    /**
     * 获取预算列表
     */
    public static Map<String, Object> getBudgetPlanList(int budgetplanID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getBudgetPlanList");
        params.put("token", AppDataConfig.TOKEN);
        // The id is put as given; no range is checked here.
        params.put("budgetplanID", budgetplanID);
        return params;
    }


    /**
     * 修改客户预算方案
     */
    public static Map<String, Object> updateCustomerBudgetPlanID(int customerID, int budgetplanID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "updateCustomerBudgetPlanID");
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        params.put("budgetplanID", budgetplanID);
        return params;
    }

    /**
     * 更新客户定金
     */
    public static Map<String, Object> updateCustomerDeposit(int projectID, int intentionStageID, String Deposit) {
        Map<String, Object> params = new HashMap<>();
        // The action is settingCustomerDeposit, and the amount goes under lowercase deposit
        // although the parameter is named Deposit.
        params.put(ACTION_KEY, "settingCustomerDeposit");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("intentionStageID", intentionStageID);
        params.put("deposit", Deposit);
        return params;
    }

    /**
     * 上传项目资料图片
     */
    public static Map<String, Object> uploadItemImg(int customerID, String imgDataJson) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "uploadItemImg");
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        // imgDataJson must already be a JSON string, because this class does no encoding.
        params.put("imgDataJson", imgDataJson);
        return params;
    }


    /**
     * 获取项目资料图片
     */
    public static Map<String, Object> getCustomerImgItem(int customerID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "getCustomerImgItem");
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        return params;
    }


    /**
     * 客户详情-签单提交
     */
    public static Map<String, Object> settingCustomerContractStatus(int projectID, int intentionStageID, String Contractamount, int departmentID, int userid, String contractremark, int templateid) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "settingCustomerContractStatus");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        params.put("intentionStageID", intentionStageID);
        params.put("Contractamount", Contractamount);
        params.put("departmentID", departmentID);
        // userid, contractremark and templateid are added only when set: an id above 0, or a
        // remark that is non-null and non-empty. For example, userid 0, remark "" and templateid
        // 12 give seven entries: action, token, projectID, intentionStageID, Contractamount,
        // departmentID and templateid.
        if (userid > 0) params.put("userid", userid);
        if (contractremark != null && !contractremark.isEmpty())
            params.put("contractremark", contractremark);
        if (templateid > 0) params.put("templateid", templateid);
        return params;
    }

    /**
     * 客户详情-添加跟踪记录
     */
    public static Map<String, Object> addCustomersFollowUp(String customerID, String followUpContent, boolean Isremind, String Noticetime, String Noticecontent, int progressid, int intentionStageID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "addCustomersFollowUp");
        params.put("token", AppDataConfig.TOKEN);
        params.put("customerID", customerID);
        // The same id is sent under both customerID and projectID.
        params.put("projectID", customerID);
        params.put("followUpContent", followUpContent);
        params.put("Isremind", Isremind);
        params.put("Noticetime", Noticetime);
        params.put("Noticecontent", Noticecontent);
        // addnotice 0 marks a follow-up record. The reminder overload below uses the same action
        // with addnotice 1 and sends no followUpContent, progressid or Isremind.
        params.put("addnotice", 0);
        params.put("progressid", progressid);
        params.put("intentionStageID", intentionStageID);
        return params;
    }

    /**
     * 客户详情-添加提醒
     */
    public static Map<String, Object> addCustomersFollowUp(int customerID, String Noticetime, String Noticecontent, int intentionStageID) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACTION_KEY, "addCustomersFollowUp");
        params.put("token", AppDataConfig.TOKEN);
        // This overload takes customerID as an int rather than a String, so both id entries hold
        // an Integer here.
        params.put("customerID", customerID);
        params.put("projectID", customerID);
        params.put("Noticetime", Noticetime);
        params.put("Noticecontent", Noticecontent);
        params.put("intentionStageID", intentionStageID);
        params.put("addnotice", 1);
        return params;
    }



/**
 * 客户详情-修改客户来源
 */
public static Map<String, Object> settingCustomersSource(String customerID, int sourceID) {
    Map<String, Object> params = new HashMap<>();
    params.put(ACTION_KEY, "settingCustomersSource");
    params.put("token", AppDataConfig.TOKEN);
    // The customerID argument is sent under ProjectID, the same key spelling the stage and level
    // setters use.
    params.put("ProjectID", customerID);
    params.put("sourceID", sourceID);
    return params;
}





}
