/*
 * Turns server response strings into beans. Each method uses org.json to reach the top-level
 * "Message" node, which is an object or an array depending on the method, and its nested arrays,
 * then hands those fragments as text to fastjson to build the beans. For a null or empty response
 * every method except getRecommendCustomers returns null. When org.json reports malformed input or
 * a missing key, each method prints the stack trace and returns an empty object or list, so a
 * caller sees null for no response and an empty result for a bad one. Only org.json's
 * JSONException is caught; a fastjson parsing error is not handled here. The methods share no
 * state.
 */
package com.dalvilia.izzb.customerForOld.UntilsV3;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.customerForOld.Bean.BudgetList;
import com.dalvilia.izzb.customerForOld.Bean.CustomerLevelAndStage;
import com.dalvilia.izzb.customerForOld.Bean.CustomerStageInfo;
import com.dalvilia.izzb.customerForOld.Bean.CustomersDetails;
import com.dalvilia.izzb.customerForOld.Bean.Department;
import com.dalvilia.izzb.customerForOld.Bean.FollowUp;
import com.dalvilia.izzb.customerForOld.Bean.ImageData;
import com.dalvilia.izzb.customerForOld.Bean.Rebate;
import com.dalvilia.izzb.customerForOld.Bean.RecommendCustomers;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtilsV3 {
    /**
     * Message must contain all three arrays, CustomersLevelData, CustomersStageData and
     * CustomersSourceData. If any one is missing, getJSONArray throws and the caller gets the
     * empty CustomerLevelAndStage created below.
     */
    public static CustomerLevelAndStage getCustomersStageAndLevelSourceData(String response) {
        if (response == null || response.equals("")) return null;
        CustomerLevelAndStage customerLevelAndStage = new CustomerLevelAndStage();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject message = mainObj.getJSONObject("Message");
            JSONArray customersLevelData = message.getJSONArray("CustomersLevelData");
            JSONArray customersStageData = message.getJSONArray("CustomersStageData");
            JSONArray customersSourceData = message.getJSONArray("CustomersSourceData");

            // After fastjson maps the whole Message, the three lists are set again from the arrays
            // extracted above, each with its own element bean type.
            CustomerLevelAndStage mCustomerLevelAndStage = JSON.parseObject(message.toString(), CustomerLevelAndStage.class);
            mCustomerLevelAndStage.setCustomersLevelData(JSON.parseArray(customersLevelData.toString(), CustomerLevelAndStage.CustomersLevelDataBean.class));
            mCustomerLevelAndStage.setCustomersStageData(JSON.parseArray(customersStageData.toString(), CustomerLevelAndStage.CustomersStageDataBean.class));
            mCustomerLevelAndStage.setCustomersSourceData(JSON.parseArray(customersSourceData.toString(), CustomerLevelAndStage.CustomersSourceData.class));


            customerLevelAndStage = mCustomerLevelAndStage;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customerLevelAndStage;
    }

    /**
     * Appends parsed rows to the caller's list, or to a new list when list is null, so repeated
     * calls with the same list add up page after page. A null or empty response returns a new
     * empty list and leaves list untouched.
     */
    public static List<RecommendCustomers> getRecommendCustomers(String response, List<RecommendCustomers> list) {
        if (response == null || response.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<RecommendCustomers>();
        }
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject message = mainObj.getJSONObject("Message");
            JSONArray dataArray = message.getJSONArray("Data");
            for (int i = 0; i < dataArray.length(); i++) {
                // Each element is read back as text with getString and parsed by fastjson on its
                // own.
                RecommendCustomers recommendCustomers = JSON.parseObject(dataArray.getString(i), RecommendCustomers.class);
                list.add(recommendCustomers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rows already appended stay in the caller's list, but the return value here is a
            // fresh empty list.
            return new ArrayList<RecommendCustomers>();
        }
        return list;
    }

    /**
     * Message must hold a Customer object. The outer bean is built from Message, then Customer is
     * mapped separately onto CustomerBean and attached with setCustomer.
     */
    public static CustomersDetails getCustomerData(String response) {
        if (response == null || response.equals("")) return null;
        CustomersDetails mCustomersDetails = new CustomersDetails();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject message = mainObj.getJSONObject("Message");
            JSONObject customerJson = message.getJSONObject("Customer");
            CustomersDetails customersDetails = JSON.parseObject(message.toString(), CustomersDetails.class);
            CustomersDetails.CustomerBean customerBean = JSON.parseObject(customerJson.toString(), CustomersDetails.CustomerBean.class);
            customersDetails.setCustomer(customerBean);
            mCustomersDetails = customersDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCustomersDetails;
    }

    public static CustomerStageInfo getCustomerStageInfo(String response) {
        if (response == null || response.equals("")) return null;
        CustomerStageInfo mCustomerStageInfo = new CustomerStageInfo();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject message = mainObj.getJSONObject("Message");
            // The whole Message object is mapped onto CustomerStageInfo in one step.
            CustomerStageInfo customerStageInfo = JSON.parseObject(message.toString(), CustomerStageInfo.class);
            mCustomerStageInfo = customerStageInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCustomerStageInfo;
    }

    public static List<BudgetList> getBudgetPlanList(String response) {
        if (response == null || response.equals("")) return null;
        List<BudgetList> mBudgetListList = new ArrayList<>();
        try {
            JSONObject mainObj = new JSONObject(response);
            // Here Message must be a JSON array. A Message object or a missing Message raises
            // JSONException, and the empty list is returned.
            JSONArray message = mainObj.getJSONArray("Message");
            List<BudgetList> budgetListList = JSON.parseArray(message.toString(), BudgetList.class);

            mBudgetListList = budgetListList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mBudgetListList;
    }


    public static List<Department> getSpecifyDepartmentList(String response) {
        if (response == null || response.equals("")) return null;
        List<Department> mDepartmentList = new ArrayList<>();
        try {
            JSONObject mainObj = new JSONObject(response);
            // Same shape as getBudgetPlanList, for Department rows.
            JSONArray message = mainObj.getJSONArray("Message");
            List<Department> departmentList = JSON.parseArray(message.toString(), Department.class);

            mDepartmentList = departmentList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mDepartmentList;
    }


    public static List<UserByDepartment> getDepartmentUser(String response) {
        if (response == null || response.equals("")) return null;
        List<UserByDepartment> userByDepartmentList = new ArrayList<>();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONArray message = mainObj.getJSONArray("Message");
            // Each element of the Message array is mapped onto a complete UserByDepartment, so its
            // Message and OK values are read from inside that element.
            List<UserByDepartment> mUserByDepartmentList = JSON.parseArray(message.toString(), UserByDepartment.class);

            userByDepartmentList = mUserByDepartmentList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userByDepartmentList;
    }

    public static ImageData getCustomerImgItem(String response) {
        if (response == null || response.equals("")) return null;
        ImageData mImageData = new ImageData();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject message = mainObj.getJSONObject("Message");
            // Message must hold an UploadDataItem array; DesignChart is read afterwards as a
            // string field of the bean that holds a JSON array as text.
            JSONArray uploadDataItem = message.getJSONArray("UploadDataItem");
            ImageData imageData = JSON.parseObject(message.toString(), ImageData.class);
            imageData.setUploadDataItem(JSON.parseArray(uploadDataItem.toString(), ImageData.UploadDataItemBean.class));
            // Merging is skipped when DesignChart is empty or exactly "[]"; the upload items then
            // keep only their own paths.
            if (!StringUtils.isEmpty(imageData.getDesignChart()) && !imageData.getDesignChart().equals("[]")) {
                JSONArray imgDataArray = new JSONArray(imageData.getDesignChart());
                List<ImageData.ImageBean> list = JSON.parseArray(imgDataArray.toString(), ImageData.ImageBean.class);
                // Append each design chart's images to the upload item with the same ItemID
                for (int i = 0; i < imageData.getUploadDataItem().size() && i >= 0 && i < imageData.getUploadDataItem().size(); i++) {
                    for (int i1 = 0; i1 < list.size() && i1 >= 0 && i1 < list.size(); i1++) {
                        // For example, with upload items of ItemID 3 and 5 and one chart entry of
                        // ItemID 3 holding two images, two paths are appended to item 3 and item 5
                        // is unchanged. Duplicate chart entries with the same ItemID each append,
                        // and getPathList must return a list that accepts additions.
                        if (imageData.getUploadDataItem().get(i).getItemID() == list.get(i1).getItemID()) {
                            ImageData.ImageBean imageBean = list.get(i1);
                            for (int i2 = 0; i2 < imageBean.getImgData().size() && i2 >= 0 && i2 < imageBean.getImgData().size(); i2++) {
                                imageData.getUploadDataItem().get(i).getPathList().add(imageBean.getImgData().get(i2));
                            }
                        }
                    }
                }
            }

            mImageData = imageData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mImageData;
    }

    public static FollowUp getCustomersFollowUp(String response) {
        if (response == null || response.equals("")) return null;
        FollowUp mFollowUp = new FollowUp();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject message = mainObj.getJSONObject("Message");
            // Message must contain both FollowUpData and NoticeData; if either is missing, an
            // empty FollowUp is returned.
            JSONArray followUpData = message.getJSONArray("FollowUpData");
            JSONArray noticeData = message.getJSONArray("NoticeData");

            FollowUp followUp = JSON.parseObject(message.toString(), FollowUp.class);
            followUp.setFollowUpData(JSON.parseArray(followUpData.toString(), FollowUp.FollowUpDataBean.class));
            followUp.setNoticeData(JSON.parseArray(noticeData.toString(), FollowUp.NoticeDataBean.class));

            mFollowUp = followUp;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mFollowUp;
    }

    public static List<Rebate> getCustomersTrackStage(String response) {
        // This list is created before the null check, but a null or empty response still returns
        // null, not the empty list.
        List<Rebate> mRebateList = new ArrayList<>();

        if (response == null || response.equals("")) return null;
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONArray message = mainObj.getJSONArray("Message");
            mRebateList = JSON.parseArray(message.toString(), Rebate.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRebateList;
    }


}
