/*
 * Turns a JSON space-template response into a list of budget template beans, each holding its item
 * rows. addSReturn parses the JSON with fastjson and links the flat arrays by ID. Construction
 * items and template items get the material, cost or construction bean that their option ID points
 * to, and each construction and template gathers its own items in its list field. addSReturnData
 * then walks this linked structure and copies each template and its items into new BudgetDetails
 * beans. The casts in that copy only work after the linking has run, so addSReturnData always
 * calls addSReturn first.
 */
package com.dalvilia.izzb.budget.ViewV3;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.budget.BeanV3.BudgetDetails;
import com.dalvilia.izzb.budget.BeanV3.SpaceReturn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class getReturnSpace {
   /**
    * Each link is a linear search that compares IDs with == and stops at the first match through
    * break, so with duplicate IDs the earliest entry in the array wins.
    */
   private static SpaceReturn addSReturn(String json){
       SpaceReturn mySR= JSONArray.parseObject(json,SpaceReturn.class);
       // A construction item whose MaterialOrProcessCost is 1 is matched against material data by
       // material ID. Any other value is matched against cost data by cost ID. If nothing matches,
       // setItem_data is not called for that item.
       if (mySR.getMessage().getConstructionData()!=null) {
       for (int i = 0; i < mySR.getMessage().getConstructionItemData().size(); i++) {
           if (mySR.getMessage().getConstructionItemData().get(i).getMaterialOrProcessCost()==1){
               for (int j = 0; j < mySR.getMessage().getMaterialData().size(); j++) {
                   if (mySR.getMessage().getMaterialData().get(j).getMaterialID()==mySR.getMessage().getConstructionItemData().get(i).getOptionID()) {
                       mySR.getMessage().getConstructionItemData().get(i).setItem_data(mySR.getMessage().getMaterialData().get(j));
                       break;}}
               } else{
                for (int j = 0; j < mySR.getMessage().getCostData().size(); j++) {
                     if (mySR.getMessage().getCostData().get(j).getCostID()==mySR.getMessage().getConstructionItemData().get(i).getOptionID()) {
                         mySR.getMessage().getConstructionItemData().get(i).setItem_data(mySR.getMessage().getCostData().get(j));
                        break;}
                 } }
            }}
            // Groups construction items under their construction by construction ID. One
            // construction can gather several items, and an item whose ID matches no construction
            // is attached nowhere.
            if (mySR.getMessage().getConstructionItemData()!=null){
          for (int i = 0; i < mySR.getMessage().getConstructionData().size(); i++) {
              for (int j = 0; j < mySR.getMessage().getConstructionItemData().size(); j++) {
                  if (mySR.getMessage().getConstructionData().get(i).getConstructionID()==mySR.getMessage().getConstructionItemData().get(j).getConstructionID())
                      mySR.getMessage().getConstructionData().get(i).list.add(mySR.getMessage().getConstructionItemData().get(j));
              }}
   }
   // Template items use three kinds: 1 links to material, 2 to cost and 3 to a construction bean.
   // A construction bean is the same object whose list was filled above, so its grouped items
   // travel with it. Kinds other than 1 to 3 leave the item unlinked.
   if (mySR.getMessage().getTemplateItemData()!=null){
       for (int i = 0; i < mySR.getMessage().getTemplateItemData().size(); i++) {
          int materialOrProcessCost=mySR.getMessage().getTemplateItemData().get(i).getMaterialOrProcessCost();
           if (materialOrProcessCost==1){
               for (int j = 0; j < mySR.getMessage().getMaterialData().size(); j++) {
                   if (mySR.getMessage().getTemplateItemData().get(i).getOptionID()==mySR.getMessage().getMaterialData().get(j).getMaterialID()) {
                       mySR.getMessage().getTemplateItemData().get(i).setItem_Data(mySR.getMessage().getMaterialData().get(j));
                   break;}}}
           else if (materialOrProcessCost==2) {
               for (int j = 0; j < mySR.getMessage().getCostData().size(); j++) {
                   if (mySR.getMessage().getTemplateItemData().get(i).getOptionID()==mySR.getMessage().getCostData().get(j).getCostID()) {
                       mySR.getMessage().getTemplateItemData().get(i).setItem_Data(mySR.getMessage().getCostData().get(j));
                       break;
                   }
                   }}
           else if (materialOrProcessCost==3){
               for (int j = 0; j < mySR.getMessage().getConstructionData().size(); j++) {
                   if (mySR.getMessage().getTemplateItemData().get(i).getOptionID()==mySR.getMessage().getConstructionData().get(j).getConstructionID()) {
                       mySR.getMessage().getTemplateItemData().get(i).setItem_Data(mySR.getMessage().getConstructionData().get(j));
                   break;
                   }
               }}
       }
   }
       // Groups template items under templates by template ID; addSReturnData reads these lists as
       // each template's rows.
       if (mySR.getMessage().getTemplateData()!=null) {
           for (int i = 0; i < mySR.getMessage().getTemplateData().size(); i++) {
               for (int j = 0; j < mySR.getMessage().getTemplateItemData().size(); j++) {
                   if (mySR.getMessage().getTemplateData().get(i).getTemplateID()==mySR.getMessage().getTemplateItemData().get(j).getTemplateID()){
                           mySR.getMessage().getTemplateData().get(i).list.add(mySR.getMessage().getTemplateItemData().get(j));
                   }
               }
           }
       }
       return  mySR;
   }
    // Number built from month, day, hour, minute and second
    public static int getTime(){
        Calendar c = null;
        c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        month+=1;
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // For example, 3 March at 14:07:09 gives "3"+"5"+"14"+"7"+"9" = "351479". The largest
        // possible string, "1231235959", still fits in an int.
        String iTime=""+month+date+hour+minute+second;
        return Integer.valueOf(iTime);
    }
   /**
    * Builds one BudgetDetails template per parsed template, in the same order. Each one holds a
    * row for every linked item, and a construction row holds its own material and cost rows as
    * children.
    */
   public static List<BudgetDetails.TemplateDataBean> addSReturnData(String json){
       List<BudgetDetails.TemplateDataBean> returnList=new ArrayList<>();
      SpaceReturn mySr=addSReturn(json);
       List<SpaceReturn.MessageBean.TemplateDataBean> tempList=mySr.getMessage().getTemplateData();
       for (int i = 0; i < tempList.size(); i++) {
           // The ID is overwritten on the parsed bean before the reads below, so every
           // PlanTemplateID is this negative value and not the server's ID. For example, with
           // getTime returning 351479 and i=1, the ID is -351480.
           mySr.getMessage().getTemplateData().get(i).setIndex(-(i+1));
           mySr.getMessage().getTemplateData().get(i).setTemplateID(-(getTime()+i));
           SpaceReturn.MessageBean.TemplateDataBean tdb=tempList.get(i);
           List<SpaceReturn.MessageBean.TemplateItemDataBean> tdbList=tdb.list;
           BudgetDetails.TemplateDataBean templateDataBean=new BudgetDetails.TemplateDataBean();
           templateDataBean.setTemplateArea("0");
           templateDataBean.setTemplateName(tdb.getTemplateName());
           templateDataBean.setTemplatePrice(0);
           templateDataBean.setIndex(-(i+1));
           templateDataBean.setPlanTemplateID(tdb.getTemplateID());
           // The bean is added at position i, so returnList.get(i) below refers to it.
           returnList.add(templateDataBean);
           for (int j = 0; j < tdbList.size(); j++) {
               int part=tdbList.get(j).getMaterialOrProcessCost();
               // Only kinds 1, 2 and 3 produce a row; any other value adds nothing for that item.
               switch (part){
                   case 1:
                       // The cast relies on the linking step having stored a MaterialDataBean for
                       // kind 1. Cases 2 and 3 rely on a CostDataBean and a ConstructionDataBean
                       // in the same way. A bean of another class would throw ClassCastException.
                       SpaceReturn.MessageBean.MaterialDataBean met=(SpaceReturn.MessageBean.MaterialDataBean) tdbList.get(j).getItem_Data();
                       BudgetDetails.ItemDataBean itemDataBean=new BudgetDetails.ItemDataBean();
                       itemDataBean.setIndex(-(i+1));
                       itemDataBean.setIsItem(0);
                       itemDataBean.setPlanTemplateID(tempList.get(i).getTemplateID());
                       // The ID of a top-level row is its position j plus an offset by kind: 100
                       // for material, 200 for cost and 300 for construction. For example, a
                       // construction at j=2 gets 302.
                       itemDataBean.setPlanTemplateItemID(j+100);
                       itemDataBean.setParentPlanTemplateItemID(0);//顶级parentPlanTemplateItemID
                       itemDataBean.setMaterialName(met.getMaterialName());
                       itemDataBean.setTypeID(met.getTypeID());
                       itemDataBean.setMaterialOrProcessCost(1);
                       itemDataBean.setUnit(met.getUnit());
                       itemDataBean.setSpecifications(met.getSpecifications());
                       itemDataBean.setCostPrice(met.getCostPrice());
                       itemDataBean.setPresentPrice(met.getPresentPrice());
                       itemDataBean.setBrandID(met.getBrandID());
                       itemDataBean.setOptionID(met.getMaterialID());
                       returnList.get(i).getList().add(itemDataBean);
                       break;
                   case 2:
                       SpaceReturn.MessageBean.CostDataBean cd=(SpaceReturn.MessageBean.CostDataBean) tdbList.get(j).getItem_Data();
                       BudgetDetails.ItemDataBean item1=new BudgetDetails.ItemDataBean();
                       item1.setIndex(-(i+1));
                       item1.setIsItem(0);
                       item1.setPlanTemplateID(tempList.get(i).getTemplateID());
                       item1.setPlanTemplateItemID(j+200);
                       item1.setParentPlanTemplateItemID(0);//顶级parentPlanTemplateItemID
                       item1.setMaterialName(cd.getProcessName());
                       item1.setTypeID(cd.getTypeID());
                       item1.setMaterialOrProcessCost(2);
                       item1.setUnit(cd.getUnit());
                       item1.setSpecifications("");
                       // Cost rows carry no cost price or brand; only the present price comes from
                       // the cost bean.
                       item1.setCostPrice(0);
                       item1.setPresentPrice(cd.getPresentPrice());
                       item1.setBrandID(0);
                       item1.setOptionID(cd.getCostID());
                       returnList.get(i).getList().add(item1);
                       break;
                   case 3:
                       // The construction row itself has zero prices. Its linked items become
                       // child rows in item2's own list, not in the template's list.
                       SpaceReturn.MessageBean.ConstructionDataBean cdb=(SpaceReturn.MessageBean.ConstructionDataBean) tdbList.get(j).getItem_Data();
                       BudgetDetails.ItemDataBean item2=new BudgetDetails.ItemDataBean();
                       item2.setIndex(-(i+1));
                       item2.setIsItem(0);
                       item2.setPlanTemplateID(tempList.get(i).getTemplateID());
                       item2.setPlanTemplateItemID(j+300);
                       item2.setParentPlanTemplateItemID(0);
                       item2.setMaterialName(cdb.getConstructionName());
                       item2.setTypeID(cdb.getTypeID());
                       item2.setMaterialOrProcessCost(3);
                       item2.setUnit(cdb.getUnit());
                       item2.setSpecifications("");
                       item2.setCostPrice(0);
                       item2.setPresentPrice(0);
                       item2.setBrandID(0);
                       item2.setOptionID(cdb.getConstructionID());
                       returnList.get(i).getList().add(item2);
                       List<SpaceReturn.MessageBean.ConstructionItemDataBean> cidbs=cdb.list;
                       // Each child points back through parent ID j+300. A material child gets
                       // j+400 and a cost child gets j+500, so for j=2 the children are 402 and
                       // 502 under 302. Children of any other kind are dropped.
                       for (int k = 0; k < cidbs.size(); k++) {
                           int q=cidbs.get(k).getMaterialOrProcessCost();
                           switch (q){
                               case 1:
                                   SpaceReturn.MessageBean.MaterialDataBean mmid=(SpaceReturn.MessageBean.MaterialDataBean)cidbs.get(k).getItem_data();
                                   BudgetDetails.ItemDataBean item4=new BudgetDetails.ItemDataBean();
                                   item4.setIndex(-(i+1));
                                   item4.setIsItem(0);
                                   item4.setPlanTemplateID(tempList.get(i).getTemplateID());
                                   item4.setPlanTemplateItemID(j+400);
                                   item4.setParentPlanTemplateItemID(j+300);//子子项parentPlanTemplateItemID
                                   item4.setMaterialName(mmid.getMaterialName());
                                   item4.setTypeID(mmid.getTypeID());
                                   item4.setMaterialOrProcessCost(1);
                                   item4.setUnit(mmid.getUnit());
                                   item4.setSpecifications(mmid.getSpecifications());
                                   item4.setCostPrice(mmid.getCostPrice());
                                   item4.setPresentPrice(mmid.getPresentPrice());
                                   item4.setBrandID(mmid.getBrandID());
                                   item4.setOptionID(mmid.getMaterialID());
                                item2.getList().add(item4);

                                   break;
                               case 2:
                                   SpaceReturn.MessageBean.CostDataBean cdd=(SpaceReturn.MessageBean.CostDataBean)cidbs.get(k).getItem_data();
                                   BudgetDetails.ItemDataBean ii3=new BudgetDetails.ItemDataBean();
                                   ii3.setIndex(-(i+1));
                                   ii3.setIsItem(0);
                                   ii3.setPlanTemplateID(tempList.get(i).getTemplateID());
                                   ii3.setPlanTemplateItemID(j+500);
                                   ii3.setParentPlanTemplateItemID(j+300);
                                   ii3.setMaterialName(cdd.getProcessName());
                                   ii3.setTypeID(cdd.getTypeID());
                                   // Unlike the top-level cost row, which is fixed at 2, this row
                                   // takes its kind from the cost bean.
                                   ii3.setMaterialOrProcessCost(cdd.getMaterialOrProcessCost());
                                   ii3.setUnit(cdd.getUnit());
                                   ii3.setSpecifications("");
                                   ii3.setCostPrice(0);
                                   ii3.setPresentPrice(cdd.getPresentPrice());
                                   ii3.setBrandID(0);
                                   ii3.setOptionID(cdd.getCostID());
                                   // Logs the size of returnList, the template index i, the
                                   // current template's row count and the child index k.
                                   LogUtils.i("returnList大小:"+returnList.size());
                                   LogUtils.i("a大小:"+i);
                                   LogUtils.i("returnList.get(a).getList()大小:"+returnList.get(i).getList().size());
                                   LogUtils.i("j大小:"+k);
                                   item2.getList().add(ii3);
                                   break;

                           }
                       }
                       break;
               }
           }
       }
       // The list has one entry per parsed template. It is empty when the response holds no
       // template data.
       return returnList;
   }
}
