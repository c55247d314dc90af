/*
 * Turns four option lists (sources, customer types, levels, progress stages) into
 * EditCustomerBaseBean entries, each with a title, a numeric id and a checked flag. Each static
 * method walks its input in order, so the output keeps input order and size, and it marks checked
 * just the entries whose id equals the selected value passed in. The methods share no state; a
 * caller passes the list and the current selection. The input list must be non-null, and an empty
 * one gives an empty result.
 */
package com.dalvilia.izzb.customer.NewCustomer;

import com.dalvilia.izzb.beans.KeyValue;
import com.dalvilia.izzb.customer.Beans.Customer28;
import com.dalvilia.izzb.customer.NewCustomer.bean.EditCustomerBaseBean;

import java.util.ArrayList;
import java.util.List;

public class EditUtils {
    //customerSourceBean
    public static ArrayList<EditCustomerBaseBean> getSourceList(int sourceID, List<? extends Customer28.MessageBean.SourceListBean> customerSourceBeans) {
        // Example: sourceID 3 with sources whose ids are 1, 3, 5 gives three entries with only the
        // second checked; an id matching no entry leaves all unchecked, and several entries with
        // the same matching id are all checked.
        ArrayList<EditCustomerBaseBean> sourceList = new ArrayList<>();
        for (int j = 0; j < customerSourceBeans.size(); j++) {
            EditCustomerBaseBean editCustomerBaseBean = new EditCustomerBaseBean();
            editCustomerBaseBean.setTitle(customerSourceBeans.get(j).getSourceName());
            editCustomerBaseBean.setId(customerSourceBeans.get(j).getSourceID());
            if(customerSourceBeans.get(j).getSourceID()==sourceID){
                editCustomerBaseBean.setCheck(true);
            }else{
                editCustomerBaseBean.setCheck(false);
            }
            sourceList.add(editCustomerBaseBean);
        }
        return sourceList;
    }


    //customerTypeBeans
    public static ArrayList<EditCustomerBaseBean> getTypeList(int customerType, List<? extends KeyValue> customerTypeBeans) {
        ArrayList<EditCustomerBaseBean> typeList = new ArrayList<>();
        for (int j = 0; j < customerTypeBeans.size(); j++) {
            EditCustomerBaseBean editCustomerBaseBean = new EditCustomerBaseBean();
            editCustomerBaseBean.setTitle(customerTypeBeans.get(j).getValue());
            // KeyValue keys are strings, parsed here and again in the comparison below; a null or
            // non-numeric key throws NumberFormatException and no list is returned.
            editCustomerBaseBean.setId(Integer.parseInt(customerTypeBeans.get(j).getKey()));
            if(Integer.parseInt(customerTypeBeans.get(j).getKey())==customerType){
                editCustomerBaseBean.setCheck(true);
            }else {
                editCustomerBaseBean.setCheck(false);
            }
            typeList.add(editCustomerBaseBean);
        }
        return typeList;
    }




    /**
     * Same pattern as the other builders, but each level id is parsed with Integer.parseInt, so
     * one id that is not digits throws NumberFormatException for the whole call.
     */
    public static ArrayList<EditCustomerBaseBean> getLevelList(int levelId, List<? extends Customer28.MessageBean.LevelListBean> customerLevelBeans) {
        ArrayList<EditCustomerBaseBean> levelList = new ArrayList<>();
        for (int j = 0; j < customerLevelBeans.size(); j++) {
            EditCustomerBaseBean editCustomerBaseBean = new EditCustomerBaseBean();
            editCustomerBaseBean.setTitle(customerLevelBeans.get(j).getLevelName());
            editCustomerBaseBean.setId(Integer.parseInt(customerLevelBeans.get(j).getLevelID()));
            if(Integer.parseInt(customerLevelBeans.get(j).getLevelID())==levelId){
                editCustomerBaseBean.setCheck(true);
            }else {
                editCustomerBaseBean.setCheck(false);
            }
            levelList.add(editCustomerBaseBean);
        }
        return levelList;
    }


    //progressLists
    public static ArrayList<EditCustomerBaseBean> getStageList(int progressStatus, List<? extends Customer28.MessageBean.ProgressListBean> progressList) {
        // Progress ids are ints compared straight to progressStatus; e.g. progressStatus 0 checks
        // only an entry whose id is 0.
        ArrayList<EditCustomerBaseBean> stageList = new ArrayList<>();
        for (int j = 0; j < progressList.size(); j++) {
            EditCustomerBaseBean editCustomerBaseBean = new EditCustomerBaseBean();
            editCustomerBaseBean.setTitle(progressList.get(j).getProgressName());
            editCustomerBaseBean.setId(progressList.get(j).getProgressID());
            if(progressList.get(j).getProgressID()==progressStatus){
                editCustomerBaseBean.setCheck(true);
            }else {
                editCustomerBaseBean.setCheck(false);
            }
            stageList.add(editCustomerBaseBean);
        }
        return stageList;
    }
}
