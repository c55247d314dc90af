/*
 * Turns server response strings into work-order beans, with one static method per response type.
 * Each method uses org.json to reach the "Message" node, turns that node back into text with
 * toString() and hands the text to fastjson, which binds it to the target class. Nested lists are
 * then bound a second time from their own arrays, so that the nested bean class is chosen
 * explicitly. A null or empty input yields an empty list or a blank bean. Every method except
 * getWorkOrderDetails does the same on an org.json JSONException. Only that checked exception is
 * caught, so fastjson's own unchecked exception reaches the caller.
 */
package com.dalvilia.izzb.workOrder.UntilsV3;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.workOrder.Bean.User;
import com.dalvilia.izzb.workOrder.Bean.WorkOrder;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderDetails;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderEvaluate;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderLode;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderToUserData;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * v3版解析工具类
 */
public class JsonUtilsV3 {

    //获取工作类型
    public static List<WorkOrderType> getWorkOrderTypeList(String json) {
        // The result list is created before parsing begins, so if "Message" is missing or is not
        // an array, the caught exception leaves the list empty and that empty list is returned.
        if (json != null && !json.equals("")) {
            List<WorkOrderType> arr = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray node = jsonObject.getJSONArray("Message");
                arr = JSON.parseArray(node.toString(), WorkOrderType.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arr;
        } else {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
    }

    //获取人员
    public static List<WorkOrderToUserData.MessageBean> getWorkOrderToUserData(String json) {
        // As in getWorkOrderTypeList, a missing or non-array "Message" gives an empty list;
        // otherwise every element of the array is bound to a MessageBean.
        if (json != null && !json.equals("")) {
            List<WorkOrderToUserData.MessageBean> arr = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray node = jsonObject.getJSONArray("Message");
                arr = JSON.parseArray(node.toString(), WorkOrderToUserData.MessageBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arr;
        } else {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
    }

    //获取工单列表
    public static List<WorkOrder> getWorkOrderList(String json, List<WorkOrder> arr) {
        // The caller's list is extended rather than replaced, so successive pages collect in one
        // list, and a null list starts a fresh one. Here "Message" must be an object whose "Data"
        // array holds the orders, and each element is bound on its own in array order.
        if (json != null && !json.equals("")) {
            if (arr == null) {
                arr = new ArrayList<>();
            }
            try {
                JSONObject object = new JSONObject(json);
                JSONObject jsonObject = object.getJSONObject("Message");
                JSONArray data = jsonObject.getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    String str = data.getString(i);
                    WorkOrder workOrder = JSON.parseObject(str, WorkOrder.class);
                    arr.add(workOrder);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Orders appended before the failure stay in the caller's list object, yet a new
                // empty list is returned, so a caller that keeps its own reference still sees the
                // partial page.
                return new ArrayList<>();
            }
            return arr;
        } else {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
    }

    //获取工单详情
    public static WorkOrderDetails getWorkOrderDetails(String json) {
        if (json != null && !json.equals("")) {
            // This blank instance is what gets returned if "Message" or its "WorkOrderReplyList"
            // array is missing, because both lookups run before any binding.
            WorkOrderDetails workOrderDeatails = new WorkOrderDetails();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject node = jsonObject.getJSONObject("Message");
                JSONArray workOrderReplyList = node.getJSONArray("WorkOrderReplyList");//JSONArray
                workOrderDeatails = JSON.parseObject(node.toString(), WorkOrderDetails.class);

                // The reply list is bound again from its own array with the nested bean class, and
                // this replaces whatever the bulk bind put into that field.
                workOrderDeatails.setWorkOrderReplyList(JSON.parseArray(workOrderReplyList.toString(), WorkOrderDetails.WorkOrderReplyListBean.class));
                // ImgData is either a JSON array of strings or one bare value, and any "[" selects
                // the array form. For example, ["a.jpg","b.jpg"] gives imgDatas [a.jpg, b.jpg],
                // while a.jpg gives [a.jpg]. Each reply's ReplyCertificationPicJson is read the
                // same way into that reply's own images.
                if (!StringUtils.isEmptyString(workOrderDeatails.getImgData())) {
                    int indexOf = workOrderDeatails.getImgData().indexOf("[");
                    if (indexOf != -1) {
                        workOrderDeatails.setImgDatas(JSON.parseArray(workOrderDeatails.getImgData(), String.class));
                    } else {
                        List<String> array = new ArrayList<>();
                        array.add(workOrderDeatails.getImgData());
                        workOrderDeatails.setImgDatas(array);
                    }
                }
                for (WorkOrderDetails.WorkOrderReplyListBean reply : workOrderDeatails.getWorkOrderReplyList()) {
                    String pics = reply.getReplyCertificationPicJson();
                    // A reply with no picture text is skipped, so this loop leaves its images
                    // untouched.
                    if (StringUtils.isEmptyString(pics)) continue;
                    List<String> imgs = pics.contains("[") ? JSON.parseArray(pics, String.class) : new ArrayList<>();
                    if (!pics.contains("[")) imgs.add(pics);
                    reply.setImgs(imgs);
                }
            } catch (JSONException e) {
                // Unlike the other methods, this catch does not return a fresh bean, so a failure
                // after binding returns the partly filled details.
                e.printStackTrace();
            }
            return workOrderDeatails;
        } else {
            LogUtils.i("参数null");
            return new WorkOrderDetails();
        }
    }

    //获取工单评价详情
    public static WorkOrderEvaluate getWorkOrderEvaluateDetails(String json) {
        if (json != null && !json.equals("")) {

            WorkOrderEvaluate workOrderEvaluate = new WorkOrderEvaluate();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject node = jsonObject.getJSONObject("Message");
                // After the bulk bind, five nested parts are bound separately, from
                // "WorkOrderEntity", "StageOption", "UserOption", "UserData" and
                // "WorkOrderReplyList". All five keys are required: if any one is missing,
                // everything parsed so far is dropped and a blank bean is returned.
                workOrderEvaluate = JSON.parseObject(node.toString(), WorkOrderEvaluate.class);

                WorkOrderEvaluate.WorkOrderEntity WorkOrderEntity = JSON.parseObject(node.getJSONObject("WorkOrderEntity").toString(), WorkOrderEvaluate.WorkOrderEntity.class);
                workOrderEvaluate.setEvaluateEntity(WorkOrderEntity);

                JSONArray StageOptionList = node.getJSONArray("StageOption");
                workOrderEvaluate.setStageOptionList(JSON.parseArray(StageOptionList.toString(), WorkOrderEvaluate.StageOption.class));

                JSONArray UserOptionList = node.getJSONArray("UserOption");
                workOrderEvaluate.setUserOptionList(JSON.parseArray(UserOptionList.toString(), WorkOrderEvaluate.UserOption.class));

                JSONArray userDataList = node.getJSONArray("UserData");
                workOrderEvaluate.setUserDataList(JSON.parseArray(userDataList.toString(), WorkOrderEvaluate.UserData.class));

                JSONArray WorkOrderReplyList = node.getJSONArray("WorkOrderReplyList");
                workOrderEvaluate.setReplyList(JSON.parseArray(WorkOrderReplyList.toString(), WorkOrderEvaluate.WorkOrderReplyList.class));
            } catch (JSONException e) {
                e.printStackTrace();
                return new WorkOrderEvaluate();
            }
            return workOrderEvaluate;
        } else {
            LogUtils.i("参数null");
            return new WorkOrderEvaluate();
        }
    }

    //获取转交人
    public static User getProjectUserByProjectID(String json) {
        if (json != null && !json.equals("")) {
            User user = new User();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject node = jsonObject.getJSONObject("Message");
                // Both "UserList" and "OwnerUserList" must be arrays. If either is missing, the
                // partly bound user is dropped and a blank User is returned.
                user = JSON.parseObject(node.toString(), User.class);

                JSONArray UserList = node.getJSONArray("UserList");
                JSONArray OwnerUserList = node.getJSONArray("OwnerUserList");
                user.setUserList(JSON.parseArray(UserList.toString(), User.UserListBean.class));
                user.setOwnerUserList(JSON.parseArray(OwnerUserList.toString(), User.OwnerUserListBean.class));

            } catch (JSONException e) {
                e.printStackTrace();
                return new User();
            }
            return user;
        } else {
            LogUtils.i("参数null");
            return new User();
        }
    }

    //新增工单步骤1
    public static WorkOrderLode addWorkOrderLode(String json) {
        if (json != null && !json.equals("")) {
            WorkOrderLode workOrderLode = new WorkOrderLode();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject node = jsonObject.getJSONObject("Message");
                // The type list is bound to the nested WorkOrderLode.WorkOrderType, not to the
                // top-level WorkOrderType that getWorkOrderTypeList returns. A missing
                // "WorkOrderTypeList" yields a blank WorkOrderLode.
                workOrderLode = JSON.parseObject(node.toString(), WorkOrderLode.class);

                JSONArray workOrderTypeList = node.getJSONArray("WorkOrderTypeList");
                workOrderLode.setWorkOrderTypeList(JSON.parseArray(workOrderTypeList.toString(), WorkOrderLode.WorkOrderType.class));
            } catch (JSONException e) {
                e.printStackTrace();
                return new WorkOrderLode();
            }
            return workOrderLode;
        } else {
            LogUtils.i("参数null");
            return new WorkOrderLode();
        }
    }


}
