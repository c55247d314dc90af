/*
 * Turns JSON response text into bean objects: each method first checks the text with org.json's
 * JSONObject, then hands that object's re-serialized form to fastjson to fill the bean class.
 */
package com.dalvilia.izzb.customer.Untils;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.customer.Beans.CustomersData;
import com.dalvilia.izzb.customer.Beans.CustomersLevelData;
import com.dalvilia.izzb.customer.Beans.SearchData;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtilsV3 {

    //获取客次状态列表
    public static CustomersLevelData getCustomersLevelData(String json){
        if (json==null||json.equals(""))return null;
        // This object stays the result when the JSONException below is caught, so text that is not
        // a JSON object gives an empty bean here, while the other two methods give null.
        CustomersLevelData levelData=new CustomersLevelData();
        try {
            JSONObject jsonObject=new JSONObject(json);
            levelData = JSON.parseObject(jsonObject.toString(),CustomersLevelData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  levelData;
    }

    /**
     * 客次列表
     */
    public static CustomersData getCustomersData(String json){
        // Null or empty text returns null at once, and text that is not a JSON object also returns
        // null, through the catch below.
        if (json==null||json.equals(""))return null;
        CustomersData customersData=new CustomersData();
        try {
            JSONObject jsonObject=new JSONObject(json);
            customersData = JSON.parseObject(jsonObject.toString(),CustomersData.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return  customersData;
    }


    public static SearchData getSearch(String json){
        if (json==null||json.equals(""))return null;
        SearchData searchData=new SearchData();
        try {
            JSONObject jsonObject=new JSONObject(json);
            searchData = JSON.parseObject(jsonObject.toString(),SearchData.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return  searchData;
    }
}
