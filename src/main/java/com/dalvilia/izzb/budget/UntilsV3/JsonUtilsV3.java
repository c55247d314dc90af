/*
 * Turns server responses into bean objects. Every method reads the top-level "Message" object and
 * pulls the named JSON arrays or objects out of it with org.json. It turns each one back into text
 * and hands that to fastjson, which binds it onto the bean types. The paged-list methods read
 * Message.Data and give an empty list when the input is null, empty or not shaped as expected,
 * while the methods that build a composite bean need all of their sections present. ParamsUtilsV3
 * builds the request maps for actions with the same names.
 */
package com.dalvilia.izzb.budget.UntilsV3;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.budget.BeanV3.BudgetDetails;
import com.dalvilia.izzb.budget.BeanV3.BudgetList;
import com.dalvilia.izzb.budget.BeanV3.CategoryAndBrand;
import com.dalvilia.izzb.budget.BeanV3.ChoseConstruction;
import com.dalvilia.izzb.budget.BeanV3.ConstructionItem;
import com.dalvilia.izzb.budget.BeanV3.MaterialItem;
import com.dalvilia.izzb.budget.BeanV3.ProcessCostItem;
import com.dalvilia.izzb.budget.BeanV3.RateItem;
import com.dalvilia.izzb.budget.BeanV3.SpaceItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用解析类
 */

public class JsonUtilsV3 {

    /**
     * 预算方案分页(Message中"Data"的解析),结果追加到mList
     */
    public static List<BudgetList> getBudgetPlanPagesList(String json, List<BudgetList> mList) {
        // A null or empty response returns a new empty list, not mList, so the items the caller
        // already holds are not handed back from this path.
        if (json == null || json.equals("")) {
            return new ArrayList<>();
        }

        // Starts as an empty array so that, if parsing or the "Data" lookup throws, fastjson below
        // parses "[]" and nothing is appended.
        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            jsonArray = jsonObject.getJSONArray("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<BudgetList> planList = JSON.parseArray(jsonArray.toString(), BudgetList.class);
        // A null mList is replaced, so the first page can be loaded by passing null. Otherwise the
        // parsed items are appended after the existing ones in server order and the same list
        // object is returned: 20 held items plus a page of 10 give that list with 30.
        if (mList == null)
            mList = new ArrayList<>();
        for (int i = 0; i < planList.size(); i++) {
            mList.add(planList.get(i));
        }
        return mList;
    }

    /**
     * 获取预算方案的模板与项目
     */
    public static BudgetDetails getBudgetPlanTemplateAndItem(String json) {
        // Null or empty input is logged and gives null, so callers must null-check the result.
        if (json == null || json.equals("")) {
            LogUtils.i("参数null");
            return null;
        }

        BudgetDetails data = new BudgetDetails();
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            // All three arrays are fetched before any setter runs. If any one is missing,
            // getJSONArray throws and the method returns null instead of a partly filled bean.
            JSONArray TemplateData = jsonObject.getJSONArray("TemplateData");
            JSONArray ItemData = jsonObject.getJSONArray("ItemData");
            JSONArray RateItemData = jsonObject.getJSONArray("RateItemData");

            data.setTemplateData(
                    com.alibaba.fastjson.JSONArray.parseArray(TemplateData.toString(), BudgetDetails.TemplateDataBean.class));
            data.setItemData(
                    com.alibaba.fastjson.JSONArray.parseArray(ItemData.toString(), BudgetDetails.ItemDataBean.class));
            data.setRateItemData(
                    com.alibaba.fastjson.JSONArray.parseArray(RateItemData.toString(), BudgetDetails.RateItemDataBean.class));
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 空间模板分页
     */
    public static List<SpaceItem> getSpatialTemplatePagesList(String json) {
        if (json == null || json.equals("")) {
            return new ArrayList<>();
        }

        // As in the other paged parsers, a failed parse or a missing Data key leaves this empty
        // array, so the caller gets an empty list rather than null.
        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            jsonArray = jsonObject.getJSONArray("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // fastjson binds each element of Data onto one SpaceItem, in array order.
        return JSON.parseArray(jsonArray.toString(), SpaceItem.class);
    }

    /**
     * 定额项目分页
     */
    public static List<RateItem> getRateItemPageList(String json) {
        if (json == null || json.equals("")) {
            return new ArrayList<>();
        }

        // Same fallback: any JSONException above ends in an empty list.
        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            jsonArray = jsonObject.getJSONArray("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.parseArray(jsonArray.toString(), RateItem.class);
    }

    /**
     * 品类与品牌列表
     */
    public static CategoryAndBrand getCategoryAndBrandList(String json) {
        if (json == null || json.equals("")) {
            LogUtils.i("参数null");
            return null;
        }

        CategoryAndBrand data = new CategoryAndBrand();
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            // Both sections are required. A missing CategoryData or BrandData throws before either
            // setter runs, so the method returns null.
            JSONArray CategoryData = jsonObject.getJSONArray("CategoryData");
            JSONArray BrandData = jsonObject.getJSONArray("BrandData");

            data.setCategoryData(
                    com.alibaba.fastjson.JSONArray.parseArray(CategoryData.toString(), CategoryAndBrand.CategoryDataBean.class));
            data.setBrandData(
                    com.alibaba.fastjson.JSONArray.parseArray(BrandData.toString(), CategoryAndBrand.BrandDataBean.class));
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 材料分页
     */
    public static List<MaterialItem> getMaterialNormalPagesList(String json) {
        if (json == null || json.equals("")) {
            return new ArrayList<>();
        }

        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            jsonArray = jsonObject.getJSONArray("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.parseArray(jsonArray.toString(), MaterialItem.class);
    }

    /**
     * 施工项目套分页
     */
    public static List<ConstructionItem> getConstructionPageList(String json) {
        if (json == null || json.equals("")) {
            return new ArrayList<>();
        }

        // Same fallback as the other paged parsers: errors give an empty list of ConstructionItem.
        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            jsonArray = jsonObject.getJSONArray("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.parseArray(jsonArray.toString(), ConstructionItem.class);
    }

    /**
     * 工序人工分页
     */
    public static List<ProcessCostItem> getProcessCostPageList(String json) {
        if (json == null || json.equals("")) {
            return new ArrayList<>();
        }

        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            jsonArray = jsonObject.getJSONArray("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.parseArray(jsonArray.toString(), ProcessCostItem.class);
    }

    /**
     * 获取套项目(ConstructionEntity,MaterialList,ProcessCostList)
     */
    public static ChoseConstruction getConstructionItemList(String json) {
        if (json == null || json.equals("")) {
            return null;
        }

        ChoseConstruction data = new ChoseConstruction();
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("Message");
            // The three sections are looked up first, so a missing or mistyped one throws before
            // anything is bound. The blank ChoseConstruction created above is then returned, not
            // null as in the other composite parsers.
            JSONObject ConstructionEntity = jsonObject.getJSONObject("ConstructionEntity");
            JSONArray MaterialList = jsonObject.getJSONArray("MaterialList");
            JSONArray ProcessCostList = jsonObject.getJSONArray("ProcessCostList");

            // fastjson first binds the whole Message onto ChoseConstruction, filling its top-level
            // fields. The three setters then replace the nested parts with beans parsed from the
            // sections read above, so those parts always come from the explicit bean classes.
            data = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), ChoseConstruction.class);

            data.setConstructionEntity(com.alibaba.fastjson.JSONObject.parseObject(ConstructionEntity.toString(), ChoseConstruction.ConstructionEntityBean.class));
            data.setMaterialList(com.alibaba.fastjson.JSONArray.parseArray(MaterialList.toString(), ChoseConstruction.MaterialListBean.class));
            data.setProcessCostList(com.alibaba.fastjson.JSONArray.parseArray(ProcessCostList.toString(), ChoseConstruction.ProcessCostListBean.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
