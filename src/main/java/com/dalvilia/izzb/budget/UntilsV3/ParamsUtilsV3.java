/*
 * Builds the request parameter maps for the budget API. Each method makes a fresh HashMap holding
 * the action name under "action", the current login token under "token", and its own arguments
 * under fixed keys. Integer IDs and page numbers are turned into strings, so every value is a
 * String or whatever the caller passes, null included. No map is shared between calls, so a caller
 * may add or change entries. JsonUtilsV3 reads the responses for several of these actions in
 * methods with the same names.
 */
package com.dalvilia.izzb.budget.UntilsV3;

import com.dalvilia.izzb.config.AppDataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数工具类
 */

public class ParamsUtilsV3 {
    //配置Key值相同
    private static final String ACTION_KEY = "action";
    private static final String VERSION_KEY = "version";

    /**
     * 获取房屋风格列表
     */
    public static Map<String, Object> getHouseStyleList() {
        // The token is read from AppDataConfig.TOKEN when the map is built, so a map built before
        // the token is set or changed carries the value of that moment.
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getHouseStyleList");
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 预算方案分页
     */
    public static Map<String, Object> getBudgetPlanPagesList(int PageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getBudgetPlanPagesList");
        map.put("token", AppDataConfig.TOKEN);
        // The page number is sent as text, so page 2 becomes "2".
        // JsonUtilsV3.getBudgetPlanPagesList appends the reply's Data array to the caller's list.
        map.put("PageIndex", String.valueOf(PageIndex));

        return map;
    }

    /**
     * 新增预算方案
     */
    public static Map<String, Object> addBudgetPlan(String budgetPlanName, String houseType, String style) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "addBudgetPlan");
        map.put("token", AppDataConfig.TOKEN);
        // Arguments go in unchanged. HashMap accepts nulls, so a null name, house type or style is
        // stored as a null value rather than left out.
        map.put("budgetPlanName", budgetPlanName);
        map.put("houseType", houseType);
        map.put("style", style);

        return map;
    }

    /**
     * 获取方案ID实体
     */
    public static Map<String, Object> getBudgetPlanEntity(String budgetPlanID) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getBudgetPlanEntity");
        map.put("token", AppDataConfig.TOKEN);
        map.put("budgetPlanID", budgetPlanID);

        return map;
    }

    /**
     * 修改方案
     */
    public static Map<String, Object> updateBudgetPlan(String budgetPlanID, String budgetPlanName, String houseType, String style) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "updateBudgetPlan");
        map.put("token", AppDataConfig.TOKEN);
        // Same keys as addBudgetPlan plus budgetPlanID, which selects the plan to change.
        map.put("budgetPlanID", budgetPlanID);
        map.put("budgetPlanName", budgetPlanName);
        map.put("houseType", houseType);
        map.put("style", style);

        return map;
    }

    /**
     * 复制方案
     */
    public static Map<String, Object> copyBudgetPlan(String budgetPlanID) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "copyBudgetPlan");
        map.put("token", AppDataConfig.TOKEN);
        map.put("budgetPlanID", budgetPlanID);

        return map;
    }

    /**
     * 删除方案
     */
    public static Map<String, Object> deleteBudgetPlan(String budgetPlanID) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "deleteBudgetPlan");
        map.put("token", AppDataConfig.TOKEN);
        map.put("budgetPlanID", budgetPlanID);

        return map;
    }

    /**
     * 获取预算方案的模板与项目
     */
    public static Map<String, Object> getBudgetPlanTemplateAndItem(int budgetPlanID) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getBudgetPlanTemplateAndItem");
        map.put("token", AppDataConfig.TOKEN);
        // This ID arrives as an int, unlike the String IDs of the other plan actions, and is
        // stringified: 15 becomes "15".
        map.put("budgetPlanID", String.valueOf(budgetPlanID));

        return map;
    }

    /**
     * 空间模板分页
     */
    public static Map<String, Object> getSpatialTemplatePagesList() {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getSpatialTemplatePagesList");
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 获取模板项目
     */
    public static Map<String, Object> getSpatialTemplateItemList(String templateIDS) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getSpatialTemplateItemList");
        map.put("token", AppDataConfig.TOKEN);
        // templateIDS is passed through as given; no joining or formatting of several IDs happens
        // here.
        map.put("templateIDS", templateIDS);

        return map;
    }

    /**
     * 定额项目分页
     */
    public static Map<String, Object> getRateItemPageList() {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getRateItemPageList");
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 品类与品牌列表
     */
    public static Map<String, Object> getCategoryAndBrandList() {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getCategoryAndBrandList");
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 材料分页
     */
    public static Map<String, Object> getMaterialNormalPagesList(String seachmaterialname, String seachcategoryid, String seachbrandid) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getMaterialNormalPagesList");
        map.put("token", AppDataConfig.TOKEN);
        // All three search values are sent even when null or empty; no filter is dropped here.
        map.put("seachmaterialname", seachmaterialname);
        map.put("seachcategoryid", seachcategoryid);
        map.put("seachbrandid", seachbrandid);

        return map;
    }

    /**
     * 施工项目套分页
     */
    public static Map<String, Object> getConstructionPageList() {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getConstructionPageList");
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 获取ID套项目(ConstructionEntity,MaterialList,ProcessCostList)
     */
    public static Map<String, Object> getConstructionItemList(String ConstructionID) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getConstructionItemList");
        map.put("token", AppDataConfig.TOKEN);
        // The key is spelled "constructionID" with a lower-case c, unlike the parameter name.
        // JsonUtilsV3.getConstructionItemList parses the reply.
        map.put("constructionID", ConstructionID);

        return map;
    }


    /**
     * 工序人工分页
     */
    public static Map<String, Object> getProcessCostPageList() {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "getProcessCostPageList");
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 保存预算方案模板与项目
     */
    public static Map<String, Object> saveBudgetPlanTemplateItem(int budgetPlanID, String planTemplate, String budgetPlanTemplateItem, String rateItem, String purchaseItem) {
        Map<String, Object> map = new HashMap<>();
        map.put(ACTION_KEY, "saveBudgetPlanTemplateItem");
        map.put("token", AppDataConfig.TOKEN);
        // Only the plan ID is converted from int. The four payload strings are placed as given,
        // with no encoding or checking here.
        map.put("budgetPlanID", String.valueOf(budgetPlanID));
        map.put("planTemplate", planTemplate);

        map.put("budgetPlanTemplateItem", budgetPlanTemplateItem);
        map.put("rateItem", rateItem);
        map.put("purchaseItem", purchaseItem);

        return map;
    }

}
