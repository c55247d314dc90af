/*
 * Builds the parameters for the app's server calls. Nearly every public static method creates a
 * fresh HashMap, puts an "action" naming the server operation, usually adds the session token from
 * AppDataConfig.TOKEN, then copies its arguments under fixed key names and returns the map. The
 * action comes either from the stack frame of the method that fills the map, so it equals that
 * method's own name, or from a string literal. Convenience overloads fill defaults and delegate to
 * a fuller overload. Two methods instead return NoHttp GET requests with headers, and no state is
 * kept between calls.
 */
package com.dalvilia.izzb.utils;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.cases.beans.UpCasePicInfo;
import com.dalvilia.izzb.config.AppDataConfig;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.ByteArrayRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数构造：action 多取自调用的方法名，需和服务端接口名对应
 */

public class ParamsUtils {
    /**
     * The constructor is private so the class is never instantiated. It has no fields, so separate
     * calls share nothing except the static values read from AppDataConfig, such as TOKEN, ACCOUNT
     * and ALIAS.
     */
    private ParamsUtils() {
    }

    /**
     * 通过调用栈获取方法名
     */
    public static Map<String, Object> tmp() {
        Map<String, Object> map = new HashMap<>();
        // Frame 0 of a new Throwable is this method on Android and on a desktop JVM alike, so the
        // action is its own name, here "tmp". A body copied into a new method sends that method's
        // name. Moving this call into a shared helper would send the helper's name instead.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        // TOKEN is read when the map is built, and the map keeps that string reference. A map
        // built before a login or a token change still carries the earlier token, so build maps
        // just before they are sent. The same holds for every builder here that stores the token.
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    /**
     * 生成方案
     *
     * @param projectID        项目ID
     * @param projectname      项目名字
     * @param projectinsidename 项目楼盘和户型
     * @param storeID          门店ID
     * @param coverPath        项目封面地址
     * @param week             人员值班表
     * @param stages           阶段列表
     * @param projectUserID    项目创建人ID
     * @param userIDs          团队人员ID列表
     * @param batchno          批次号，防止重复提交
     */
    public static Map<String, Object> generateProject(int projectID, String projectname, String projectinsidename, int storeID, String coverPath, String week, String stages, int projectUserID, String userIDs, long batchno) {
        // No token key is added in this builder. The map holds the action "generateProject", taken
        // from this method's frame, followed by the ten project fields.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);

        map.put("projectID", projectID);
        map.put("projectname", projectname);
        // Parameters and keys do not always match in spelling: projectinsidename goes under
        // projectInsideName and storeID under storeid. Keys are sent exactly as written, so
        // changing their case changes the key.
        map.put("projectInsideName", projectinsidename);
        map.put("storeid", storeID);
        map.put("coverPath", coverPath);
        // A null week becomes an empty string, so weekStr always holds text. The other strings,
        // such as stages and userIDs, are stored as given; HashMap accepts null values, so a null
        // argument leaves the key present with a null value.
        map.put("weekStr", week == null ? "" : week);
        map.put("stages", stages);
        map.put("projectUserID", projectUserID);
        map.put("userIDs", userIDs);
        // batchno is boxed as a Long rather than turned into text, so the map keeps its numeric
        // type for whatever encodes it later.
        map.put("batchNo", batchno);//防止重复提交


        return map;
    }



    /**
     * 保存推送消息设定
     */
    public static Map<String, Object> savePushMessageSetting(String json) {
        // The json text is passed through unchanged under noticeOnOffJSON. Neither this builder
        // nor getPushMessageSetting adds a token key; each map holds only the action and, here,
        // the settings string.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("noticeOnOffJSON", json);

        return map;
    }

    /**
     * 获取推送消息设定
     */
    public static Map<String, Object> getPushMessageSetting() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);

        return map;
    }

    /**
     * 按类型获取海报模板列表
     *
     * @param typeID 类型ID
     */
    public static Map<String, Object> getPosterTemplateListByTypeID(int typeID) {
        // typeID is stored as an Integer with no range check, so zero or negative values reach the
        // map as given. The token is added after the frame-based action
        // "getPosterTemplateListByTypeID".
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("typeID", typeID);

        return map;
    }

    /**
     * 获取海报模板类型列表
     */
    public static Map<String, Object> getPosterTemplateTypeList() {
        // This builder and the next two take no arguments, so each map holds exactly two entries:
        // the action, which is the method's own name, and the token.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 获取海报模板列表
     */
    public static Map<String, Object> getPosterTemplateList() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 获取商家项目或案例数量
     */
    public static Map<String, Object> getMerchantProjectOrCaseCount() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;

    }

    /**
     * 小程序二维码请求，返回字符串
     */
    public static Request<String> 小程序基础参数下载() {
        // Returns a NoHttp request rather than a parameter map. The URL is whatever
        // AppDataConfig.server returns for the given base, with "/api/QrCode" appended. As a
        // StringRequest it yields the response body as text, and the method is GET.
        Request<String> request = new StringRequest(AppDataConfig.server("https://api.mp.example") + "/api/QrCode", RequestMethod.GET);

        // Headers are attached here, so every request from this method carries the same
        // api-version, merchant id and client identity. The caller gets a request that is ready
        // apart from any query parameters it adds.
        request.addHeader("api-version","4.0");
        // The merchant id becomes text through string concatenation, for example 12 becomes "12".
        // If AppDataConfig.ACCOUNT is null, a NullPointerException is thrown here before any
        // request is returned.
        request.addHeader("MerchantID",AppDataConfig.ACCOUNT.getMerchantID()+"");
        // clientID and appid come from the same AESUtils_KK.getMD5Hex call on the same argument,
        // so both headers carry identical values.
        request.addHeader("clientID", AESUtils_KK.getMD5Hex("YOUR_APP_KEY"));
        request.addHeader("appid", AESUtils_KK.getMD5Hex("YOUR_APP_KEY"));

        return request;
    }
    /**
     * 小程序二维码请求，返回byte[]
     */
    public static Request<byte[]> 小程序基础参数() {
        // Same endpoint, method and headers as 小程序基础参数下载, but a ByteArrayRequest yields the raw
        // response bytes instead of text. Keep the two header sets in step when either one
        // changes.
        Request<byte[]> request = new ByteArrayRequest(AppDataConfig.server("https://api.mp.example") + "/api/QrCode", RequestMethod.GET);

        request.addHeader("api-version","4.0");
        request.addHeader("MerchantID",AppDataConfig.ACCOUNT.getMerchantID()+"");
        request.addHeader("clientID", AESUtils_KK.getMD5Hex("YOUR_APP_KEY"));
        request.addHeader("appid", AESUtils_KK.getMD5Hex("YOUR_APP_KEY"));

        return request;
    }

    /**
     * 小程序二维码参数，宽度默认430
     */
    public static Map<String, Object> 小程序参数(int EmployeeID, int Type, int TypeID, boolean IsHyaline) {
        // Fixes the width at 430 and delegates, so both overloads produce the same five keys. For
        // example, (7, 1, 3, false) yields width 430 alongside EmployeeID 7, Type 1, TypeID 3 and
        // IsHyaline false.
        return 小程序参数(EmployeeID,Type,TypeID,IsHyaline,430);
    }

    /**
     * 小程序二维码参数
     */
    public static Map<String, Object> 小程序参数(int EmployeeID, int Type, int TypeID, boolean IsHyaline,int width) {
        // No action or token is stored here. The map holds only the five values, boxed as Integer
        // or Boolean, with the keys spelled as given, including the capitalised EmployeeID, Type,
        // TypeID and IsHyaline.
        Map<String, Object> map = new HashMap<>();

        map.put("EmployeeID",EmployeeID);
        map.put("Type",Type);
        map.put("TypeID",TypeID);
        map.put("IsHyaline",IsHyaline);
        map.put("width",width);

        return map;
    }

    /**
     * 设置案例封面路径
     */
    public static Map<String, Object> settingCaseCoverPath(int caseID, String coverpath) {
        // caseID is boxed as an Integer, and coverpath is stored under the lower-case key
        // coverpath. A null coverpath leaves the key present with a null value rather than
        // omitting it.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("caseID", caseID);
        map.put("coverpath", coverpath);



        return map;
    }





    /**
     * 保存案例图片信息
     */
    public static Map<String, Object> saveCasePicture(int caseID, int projectID, int casetype, List<UpCasePicInfo> casepictureArr, String sandhref, String sandcoverpath, String casedescription, boolean iswxminview, String wxminviewcoverpath ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        map.put("caseID", caseID);
        map.put("casetype", casetype);
        // A null or empty picture list is sent as the literal text "[]", so the key is always
        // present with a JSON array. Otherwise fastjson serialises the UpCasePicInfo list; two
        // items become a JSON array string with two objects. Either way the stored value is a
        // String, not a List.
        if(casepictureArr != null && casepictureArr.isEmpty() == false)
            map.put("casepictureArr", JSON.toJSONString(casepictureArr));
        else
            map.put("casepictureArr", "[]");
        map.put("sandhref", sandhref);
        map.put("sandcoverpath", sandcoverpath);
        map.put("casedescription", casedescription);
        // The boolean is sent as an integer flag, 1 for true and 0 for false. saveCaseNew uses the
        // same mapping for its iswxminview key.
        map.put("iswxminview", iswxminview ? 1 : 0);
        map.put("wxminviewcoverpath", wxminviewcoverpath);



        return map;
    }

    /**
     * 删除案例图片
     */
    public static Map<String, Object> deleteCasePicture(int caseids, int PictureID) {
        // Both ids are boxed Integers, and the keys caseids and PictureID are sent exactly as
        // written. Zero or negative ids are not filtered.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("caseids", caseids);
        map.put("PictureID", PictureID);



        return map;
    }

    /**
     * 上传案例图片
     */
    public static Map<String, Object> upfileCasePicture(int caseID, int projectID, int casetype) {
        // The map carries only the action, the token and three ids boxed as Integers. No file or
        // file path is in this map.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token",AppDataConfig.TOKEN);
        map.put("caseID", caseID);//案例id
        map.put("projectID", projectID);//项目id
        map.put("casetype", casetype);//案例类型



        return map;
    }

    /**
     * 设置项目客户意向
     */
    public static Map<String, Object> settingCustomersLevel(String projectID, String levelID) {
        // Both ids arrive as strings and are stored as strings without parsing. projectID goes
        // under ProjectID with a capital P.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token",AppDataConfig.TOKEN);
        map.put("ProjectID", projectID);
        map.put("levelID", levelID);



        return map;
    }

    /**
     * 通过caseID列出案例图片列表
     *
     * @param caseid 案例ID
     */
    public static Map<String, Object> getCasePicture(int caseid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // caseid is stored under the lower-case key caseid, while getProjectCase uses CaseID. Each
        // builder's spelling has to be kept as it is.
        map.put("caseid", caseid);

        return map;
    }

    /**
     * 增加分享次数
     */
    public static Map<String, Object> addShareCount(int shareType, int projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Both values are boxed Integers. shareType and projectID are not range-checked, so a 0 or
        // negative id is sent as given.
        map.put("shareType", shareType);
        map.put("projectID", projectID);

        return map;
    }

    /**
     * 获取分享优惠通知列表，keyword 不提交
     */
    public static Map<String, Object> getShareDiscountNoticePageList(String keyword, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // pageIndex is stored as an Integer with no lower bound. getCasePagesList, by contrast,
        // turns 0 or less into 1.
        map.put("pageIndex", pageIndex);

        return map;
    }

    /**
     * 获取分享营销素材文案列表，keyword 不提交
     */
    public static Map<String, Object> getShareMContentPageList(String keyword, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Same key set as getShareDiscountNoticePageList; only the action differs, because each
        // takes its own method name from the stack frame.
        map.put("pageIndex", pageIndex);

        return map;
    }

    /**
     * 获取分享营销素材案例列表
     */
    public static Map<String, Object> getShareCasePageList(String title, String caseType, String houseType, String style, String area, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // All five filters are stored even when null or empty, so a null filter leaves its key
        // present with a null value. The caseType parameter goes under the key castype as written.
        map.put("title", title);
        map.put("castype", caseType);
        map.put("housetype", houseType);
        map.put("style", style);
        map.put("area", area);
        map.put("pageIndex", pageIndex);

        return map;
    }

    /**
     * 获取分享营销素材项目列表
     */
    public static Map<String, Object> getShareProjectPageList(String projectName, String style, String houseType, String budgetType, String collectionType, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // projectName goes under searchprojectname, the one filter renamed on its way into the
        // map. The other four filters and pageIndex keep keys close to their parameter names.
        map.put("searchprojectname", projectName);
        map.put("style", style);
        map.put("houseType", houseType);
        map.put("budgetType", budgetType);
        map.put("collectionType", collectionType);
        map.put("pageIndex", pageIndex);

        return map;
    }

    /**
     * 删除社区，可按社区id或资讯id删除，id大于0才提交
     */
    public static Map<String, Object> delCommunityEntity(int communityid, int newid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Each id is added only when positive. (5, 0) sends communityid 5 alone, (0, 9) sends
        // newid 9 alone, (5, 9) sends both, and (0, 0) sends neither, leaving just action and
        // token.
        if (communityid > 0)
            map.put("communityid", communityid);
        if (newid > 0)
            map.put("newid", newid);

        return map;
    }

    /**
     * 查询部门子用户
     */
    public static Map<String, Object> getDepartmentChildUser(int departmentid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The lower-case parameter departmentid is stored under departmentID as an Integer.
        map.put("departmentID", departmentid);

        return map;
    }

    /**
     * 用户使用手册列表
     *
     * @param pageIndex   页索引
     * @param pageSize    页尺寸
     * @param recordCount 返回数据条数
     */
    public static Map<String, Object> getUserGuidePagesList(int pageIndex, int pageSize, int recordCount) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // pageIndex goes under the all-lower-case key pageindex, while pageSize and recordCount
        // keep camel case. None of the three is range-checked.
        map.put("pageindex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("recordCount", recordCount);

        return map;
    }

    /**
     * 添加积极有效客户
     *
     * @param userType              客户type
     * @param customername          客户姓名
     * @param customermobile        客户手机
     * @param salesmandepartmentid
     * @param salesmanuserid
     * @param groupID
     * @param apptID
     * @param customerdepartmentid
     * @param customseruserid
     * @param customersource        客户来源
     * @param customerlevel         意向
     * @param customerprogress      跟进进度
     * @param ownerUserID
     * @param cursomerType          客户类型
     * @param communityid           所在社区id
     * @param customeraddress       客户地址
     * @param customersex
     * @param customerhousetype        户型
     * @param customerstyle            风格
     * @param customerarea
     * @param customerbudget
     * @param customerremark           备注
     *
     */
    public static Map<String, Object> addPositiveCustomer(int userType,
                                                          String customername, String customermobile, int salesmandepartmentid, int salesmanuserid,int groupID, int apptID, int customerdepartmentid, int customseruserid,
                                                          int customersource, String customerlevel, int customerprogress, int ownerUserID, String cursomerType, int communityid, String customeraddress,
                                                          int customersex, String customerhousetype, String customerstyle,String customerarea, String customerbudget, String customerremark) {
        Map<String, Object> map = new HashMap<>();
        // All three addPositiveCustomer overloads end up with the action "addPositiveCustomer",
        // because overloads share one method name and the frame reports only that name.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // All twenty-two arguments are stored with no defaulting or filtering, ints as Integers
        // and texts as given. communityid goes under Communityid with a capital C, while the
        // string-based overload below uses lower-case communityid.
        map.put("Communityid", communityid);
        map.put("salesmandepartmentid", salesmandepartmentid);
        map.put("salesmanuserid", salesmanuserid);
        map.put("customername", customername);
        map.put("customermobile", customermobile);
        map.put("userType", userType);
        map.put("groupID", groupID);
        map.put("apptID", apptID);
        map.put("ownerUserID", ownerUserID);
        map.put("customseruserid", customseruserid);
        map.put("customersex", customersex);
        map.put("customerarea", customerarea);
        map.put("customerbudget", customerbudget);
        map.put("customerhousetype", customerhousetype);
        map.put("customerstyle", customerstyle);
        map.put("customeraddress", customeraddress);
        map.put("customerremark", customerremark);
        map.put("cursomerType", cursomerType);
        map.put("customersource", customersource);
        map.put("customerlevel", customerlevel);
        map.put("customerprogress", customerprogress);
        map.put("customerdepartmentid", customerdepartmentid);


        return map;
    }

    /**
     * 添加积极有效客户
     *
     * @param Communityid           所在社区id
     * @param salesmandepartmentid  业务部门
     * @param salesmanuserid        业务员
     * @param customername          客户姓名
     * @param customermobile        客户手机
     * @param userType              客户type
     * @param groupID
     * @param apptID
     * @param ownerUserID
     */
    public static Map<String, Object> addPositiveCustomer(int Communityid, int salesmandepartmentid, int salesmanuserid, String customername, String customermobile, String userType,
                                                          int groupID, String apptID,
                                                          String ownerUserID, String customseruserid, String customersex, String customerarea,
                                                          String customerbudget, String customerhousetype, String customerstyle, String customeraddress, String customerremark,
                                                          String cursomerType, String customersource, String customerlevel, String customerdepartmentid) {
        // Here most customer fields are strings, so the map stores text where the int-based
        // overload stores Integers. The key names otherwise match, except that this version has no
        // customerprogress key.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token",AppDataConfig.TOKEN);
        map.put("communityid", Communityid);
        map.put("salesmandepartmentid", salesmandepartmentid);
        map.put("salesmanuserid", salesmanuserid);
        map.put("customername", customername);
        map.put("customermobile", customermobile);
        map.put("userType", userType);
        map.put("groupID", groupID);
        map.put("apptID", apptID);
        map.put("ownerUserID", ownerUserID);
        map.put("customseruserid", customseruserid);
        map.put("customersex", customersex);
        map.put("customerarea", customerarea);
        map.put("customerbudget", customerbudget);
        map.put("customerhousetype", customerhousetype);
        map.put("customerstyle", customerstyle);
        map.put("customeraddress", customeraddress);
        map.put("customerremark", customerremark);
        map.put("cursomerType", cursomerType);
        map.put("customersource", customersource);
        map.put("customerlevel", customerlevel);
        map.put("customerdepartmentid", customerdepartmentid);


        return map;
    }

    /**
     * 添加积极有效客户，其余字段为空串
     *
     * @param Communityid           所在社区id
     * @param salesmandepartmentid  业务部门
     * @param salesmanuserid        业务员
     * @param customername          客户姓名
     * @param customermobile        客户手机
     * @param userType              客户type
     * @param groupID
     * @param apptID
     */
    public static Map<String, Object> addPositiveCustomer(int Communityid, int salesmandepartmentid, int salesmanuserid, String customername, String customermobile, String userType, int groupID, String apptID) {
        // Fills the thirteen trailing string fields with empty strings and delegates. The delegate
        // builds the map, so its frame supplies the action, which is still addPositiveCustomer. A
        // call with only name and mobile set therefore sends customersex, customerarea and the
        // rest as "" rather than null.
        return ParamsUtils.addPositiveCustomer(Communityid, salesmandepartmentid, salesmanuserid, customername, customermobile, userType, groupID, apptID, "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * 获取案例详情
     */
    public static Map<String, Object> getProjectCase(int caseID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token",AppDataConfig.TOKEN);
        // caseID goes under CaseID with a capital C, while getCasePicture uses caseid.
        map.put("CaseID", caseID);


        return map;
    }

    /**
     * 获取咨询列表
     *
     * @param cusotmerseach 搜索关键字
     * @param pageindex     数字型，页次[1]
     */
    public static Map<String, Object> getConsultationPageList(String cusotmerseach, int pageindex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The same search text is stored under both CusotmerSeach and userKey. pageSize is fixed
        // at the Integer 10, so callers page in steps of ten.
        map.put("CusotmerSeach", cusotmerseach);
        map.put("userKey", cusotmerseach);
        map.put("Pageindex", pageindex);
        map.put("pageSize", 10);

        return map;
    }

    /**
     * 获取内部预约列表
     *
     * @param userKey    搜索关键字
     * @param isOperated 是否已处理，小于0时不提交
     * @param pageIndex  页次
     */
    public static Map<String, Object> getApptListInternal(String userKey, int isOperated, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("userKey", userKey);
        map.put("CusotmerSeach", userKey);
        // isOperated is optional. A negative value such as -1 leaves the key out, while 0 and
        // above are sent, so 0 is a real filter value and not a no-filter marker. The search text
        // goes under both userKey and CusotmerSeach, as in getConsultationPageList.
        if (isOperated >= 0)
            map.put("isOperated", isOperated);
        map.put("Pageindex", pageIndex);
        map.put("pageSize", 10);

        return map;
    }

    /**
     * 保存社区
     *
     * @param merchantID 商家id
     * @param id         社区id，大于0时为修改
     */
    public static Map<String, Object> saveCommunity(int merchantID, int id, String communityName, String communityAddress, String remark, String addressX, String addressY,
                                                    String coverpath, String province, String city, String district) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("merchantID", merchantID);
        // With id 0 or below, no id key is sent. merchantID and all eight text fields are always
        // stored, nulls included.
        if (id > 0)
            map.put("id", id);
        map.put("communityName", communityName);
        map.put("communityAddress", communityAddress);
        map.put("remark", remark);
        // The coordinates arrive as strings and are passed through without parsing or range
        // checks.
        map.put("addressX", addressX);
        map.put("addressY", addressY);
        map.put("coverpath", coverpath);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);

        return map;
    }

    /**
     * 案例列表
     *
     */
    public static Map<String, Object> getCasePagesList(int userID, int pageIndex, int pageSize, int casetype, String title, String housetype, String style, String area, String projectName) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The userID parameter is stored under the key merchantID, so the name of the argument and
        // the name of the key differ.
        map.put("merchantID", userID);
        // Page values are normalised before storing. pageIndex 0 or -3 becomes 1 and pageSize 0
        // becomes 10, while positive values such as 4 and 20 pass unchanged.
        map.put("Pageindex", pageIndex <= 0 ? 1 : pageIndex);
        map.put("pageSize", pageSize <= 0 ? 10 : pageSize);
        map.put("casetype", casetype);
        map.put("title", title);
        map.put("housetype", housetype);
        map.put("style", style);
        map.put("area", area);
        map.put("projectName", projectName);

        return map;
    }

    /**
     * 保存案例
     * @param userID        用户id
     * @param title         标题
     * @param caseID        案例id，大于0时提交
     * @param caseType      承包方式
     * @param style         风格
     * @param city          城市
     */
    public static Map<String, Object> saveCaseNew(int userID, String title, int caseID, String caseType, String area, String budget, String houseType,
                                                  String style, int communityid, String communityname, String city, String description,
                                                  String projectId, int castype, String sandhref, String sandcoverpath,
                                                  String wxMinViewCoverPath, boolean iswxminview) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("userid", userID);
        map.put("title", title);
        // caseID is sent only when positive, so 0 builds a map without it. houseType and style are
        // left out only when null. The other text fields are stored even when null.
        if(caseID > 0)
            map.put("caseID", caseID);
        // caseType goes under contractmode, and the separate int castype is what goes under
        // casetype. Keep the two apart when adding fields.
        map.put("contractmode", caseType);
        map.put("area", area);
        map.put("budget", budget);
        if (houseType != null)//案例不允许提交null
            map.put("housetype", houseType);
        if (style != null)
            map.put("style", style);
        map.put("communityid", communityid);
        map.put("communityname", communityname);
        map.put("city", city);
        map.put("description", description);
        map.put("projectid", projectId);
        map.put("casetype", castype);
        map.put("sandhref", sandhref);
        map.put("sandcoverpath", sandcoverpath);
        map.put("wxminviewcoverpath", wxMinViewCoverPath);
        map.put("iswxminview", iswxminview ? 1 : 0);


        return map;
    }

    /**
     * 添加反馈信息
     *
     * @param title      标题
     * @param content    内容
     * @param remark     备注
     * @param remarkName 名称
     * @param source     反馈类型
     * @param coverPath  图片地址
     */
    public static Map<String, Object> addFeedBackMsg(String title, String content, String remark, String remarkName, int source, String coverPath) {
        // The six arguments are copied as given. source is the only numeric value and is boxed as
        // an Integer; the texts may be null.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("title", title);
        map.put("content", content);
        map.put("remark", remark);
        map.put("remarkName", remarkName);
        map.put("source", source);
        map.put("coverPath", coverPath);

        return map;
    }

    /**
     * 删除项目视频设备
     *
     * @param projectID 项目ID
     * @param videoID   视频ID
     * @param isdefault 是否默认设备
     */
    public static Map<String, Object> deleteProjectVideoDevice(int projectID, int videoID, boolean isdefault) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("videoID", videoID);
        map.put("projectID", projectID);
        // isdefault is stored as a Boolean, not as the 1/0 integer used for iswxminview in the
        // case builders.
        map.put("isdefault", isdefault);

        return map;
    }

    /**
     * 设置项目默认视频设备
     *
     * @param projectID 项目ID
     * @param videoID   视频ID
     */
    public static Map<String, Object> updateProjectVideoDeviceDefault(int projectID, int videoID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // videoID and projectID are boxed Integers. Apart from the action, the key set is the same
        // as in deleteProjectVideoDevice without isdefault.
        map.put("videoID", videoID);
        map.put("projectID", projectID);

        return map;
    }

    /**
     * 获取本地社区列表
     *
     * @param cityCode      城市
     * @param communityName 搜索名字
     */
    public static Map<String, Object> getLocalCommunityPagesList(String merchantID, int pageIndex, int pageSize, String cityCode, String communityName) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // merchantID is a string here and an int in getCommunityPagesList. Otherwise both store
        // the same five keys, with communityName going under comunityName as written.
        map.put("merchantID", merchantID);
        map.put("Pageindex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("cityCode", cityCode);
        map.put("comunityName", communityName);

        return map;
    }

    /**
     * 社区列表
     *
     * @param cityCode      城市
     * @param communityName 搜索名字
     */
    public static Map<String, Object> getCommunityPagesList(int merchantID, int pageIndex, int pageSize, String cityCode, String communityName) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Differs from getLocalCommunityPagesList only in the action text and the Integer type of
        // merchantID. pageIndex and pageSize are not checked for zero or negative values.
        map.put("merchantID", merchantID);
        map.put("Pageindex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("cityCode", cityCode);
        map.put("comunityName", communityName);

        return map;
    }

    /**
     * 更新项目视频设备
     *
     * @param projectID        项目ID
     * @param videoID          视频ID
     * @param deviceName       设备名字
     * @param deviceIdentify   设备标识
     * @param controlRight     是否有控制权
     * @param controlTime      控制时长
     * @param deviceRemark     设备备注
     * @param orderIndex       排序
     * @param manufacturerType 生产商
     */
    public static Map<String, Object> updateProjectVideoDevice(int projectID, int videoID, String deviceName, String deviceIdentify, boolean controlRight, String controlTime,
                                                               String deviceRemark, String orderIndex, String manufacturerType) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("videoID", videoID);
        map.put("projectID", projectID);
        // The device fields use upper camel keys, and deviceIdentify becomes DeviceIdentification.
        // controlRight is stored as a Boolean, while orderIndex and controlTime stay strings.
        map.put("DeviceName", deviceName);
        map.put("DeviceIdentification", deviceIdentify);
        map.put("manufacturerType", manufacturerType);
        map.put("OrderIndex", orderIndex);
        map.put("DeviceRemark", deviceRemark);
        map.put("ControlTime", controlTime);
        map.put("ControlRight", controlRight);


        return map;
    }

    /**
     * 获取项目的视频设备内容
     *
     * @param videoID 视频ID
     */
    public static Map<String, Object> getProjectVideoDeviceEntity(int videoID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Only the video id is added beside action and token, boxed as an Integer.
        map.put("videoID", videoID);


        return map;
    }

    /**
     * 更新项目视频设备状态
     *
     * @param status  状态
     * @param videoID 视频ID
     */
    public static Map<String, Object> updateProjectVideoDeviceStatus(int status, int videoID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("videoID", videoID);
        // status and videoID are both Integers. status is stored without checks, so any value,
        // negative included, is sent.
        map.put("status", status);


        return map;
    }

    /**
     * 获取所有视频设备，按不同条件分页
     *
     * @param merchantID 商家id
     * @param pageIndex  页次
     * @param pageSize   页尺寸
     * @param status     状态，-1不提交
     * @param select     选择，-1不提交
     * @param projectName   筛选
     * @param manufacturerType 类型
     * @param deviceIdentification    唯一标识
     */
    public static Map<String, Object> getAllVideoMtList(int merchantID, int pageIndex, int pageSize, int status, int select, String projectName, int manufacturerType, String deviceIdentification) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("merchantID", merchantID);
        map.put("Pageindex", pageIndex);
        map.put("pageSize", pageSize);
        // -1 is the only skip value for status and select. Any other value, negatives such as -2
        // included, is sent.
        if (status != -1)
            map.put("status", status);
        if (select != -1)
            map.put("select", select);
        // projectName and deviceIdentification are left out only when null, so an empty string is
        // still sent. manufacturerType is always sent and has no skip value.
        if (projectName != null)
            map.put("projectName", projectName);
        map.put("manufacturerType", manufacturerType);
        if (deviceIdentification != null)
            map.put("deviceIdentification", deviceIdentification);

        return map;
    }

    public static Map<String, Object> getCustomerIntentionStageData5() {
        // Builds just the action, which is this method's own name including the trailing 5, plus
        // the token. It has no parameters and no Javadoc.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 上交公海客户
     *
     * @param intentionstageid 意向阶段ID（公用）
     * @param projectID        项目ID
     */
    public static Map<String, Object> cancelCustomersUserID(int intentionstageid, int projectID) {
        // Delegates with null customerIDs. The three-argument overload builds the map, so its
        // frame gives the same action name, cancelCustomersUserID.
        return cancelCustomersUserID(intentionstageid,projectID,null);
    }

    /**
     * 上交公海客户
     *
     * @param intentionstageid 意向阶段ID（公用）
     * @param projectID        项目ID
     * @param customerIDs      客户ID  1,2,3,4
     */
    public static Map<String, Object> cancelCustomersUserID(int intentionstageid, int projectID, String customerIDs) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        if (customerIDs == null)
            map.put("token", AppDataConfig.TOKEN);
        map.put("intentionStageID", intentionstageid);
        map.put("ProjectID", projectID);
        // customerIDs is sent only when it has text, for example "1,2,3". Null or "" leaves the
        // key out, so the server receives no customer list at all.
        if (customerIDs != null && customerIDs.isEmpty() == false)
            map.put("customerIDs", customerIDs);

        return map;
    }

    /**
     * 设置客户成员
     *
     * @param intentionstageid 意向阶段
     * @param projectID        项目ID
     * @param userIDs          用户列表
     */
    public static Map<String, Object> settingCustomersUserID(int intentionstageid, int projectID, String userIDs) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // intentionstageid goes under intentionStageID, userIDs under lower-case userids, and
        // projectID under ProjectID.
        map.put("intentionStageID", intentionstageid);
        map.put("userids", userIDs);
        map.put("ProjectID", projectID);

        return map;
    }

    /**
     * 业务员跟进统计
     *
     * @param departmentID 部门ID（0代表所有业务员）
     * @param remarkname   名称
     * @param pageIndex    页数
     * @param sort         0今日 1 本周 2,本月 3 本季度 4 上半年 5 下半年 6 全年
     */
    public static Map<String, Object> getProjectUserStatisticsList(int departmentID, String remarkname, int pageIndex, int sort) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // departmentID and sort are passed through unchecked. Values outside the documented ranges
        // reach the map as given.
        map.put("departmentID", departmentID);
        map.put("remarkName", remarkname);
        map.put("pageIndex", pageIndex);
        map.put("sort", sort);


        return map;
    }

    /**
     * 获取添加客户所需参数
     *
     * @param intentionstageid 意向阶段
     */
    public static Map<String, Object> getAddCustomerParm(int intentionstageid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Only the intention stage id is added beside action and token, under intentionStageID as
        // an Integer.
        map.put("intentionStageID", intentionstageid);

        return map;
    }

    public static Map<String, Object> getCustomerIntentionStageData() {
        // Same two entries as getCustomerIntentionStageData5. Only the action text differs, since
        // each method reports its own name.
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        return map;
    }

    /**
     * 获取社区列表
     *
     * @param pageIndex     页次
     * @param city          搜索条件：城市
     * @param communityname 搜索条件：小区名（关键字）
     */
    public static Map<String, Object> getCommunityList(int pageIndex, String city, String communityname) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("pageIndex", pageIndex);
        map.put("city", city);
        // communityname goes under comunityName, the same key the two community page-list builders
        // use. pageIndex and city are stored as given.
        map.put("comunityName", communityname);

        return map;
    }


    /**
     * 获取区域列表
     *
     * @param city 城市名字，去除"市"后提交，如福州市提交为福州
     */
    public static Map<String, Object> getDistrictListByCity(String city) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // replace removes every occurrence of 市 in the name, not only a trailing one. A null city
        // is stored as null rather than throwing.
        map.put("city", city != null ? city.replace("市", "") : city);

        return map;
    }

    /**
     * 新增漏卡申请
     *
     * @param goToWorkCard true表示上班漏卡
     * @param offWorkCard  true表示下班漏卡
     * @param currentTime  操作时间
     * @param applyType    申请类型
     * @param applyRemark  申请说明
     * @param reviewUserJson 审批人
     */
    public static Map<String, Object> addLateLeaveEarlyLeakCardApplyNew(boolean goToWorkCard, boolean offWorkCard, String currentTime, int applyType, String applyRemark, String reviewUserJson) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The parameter order crosses the keys: the second parameter, offWorkCard, feeds
        // isGoOffWork and the first feeds isGoToWork. currentTime goes under currenTime as
        // written. Both flags are stored as Booleans.
        map.put("isGoOffWork", offWorkCard);
        map.put("isGoToWork", goToWorkCard);
        map.put("currenTime", currentTime);
        map.put("applyType", applyType);
        map.put("applyRemark", applyRemark);
        map.put("reviewUserJson", reviewUserJson);

        return map;
    }

    /**
     * 月漏卡记录
     *
     * @param year  年
     * @param month 月
     */
    public static Map<String, Object> getMonthLeakCard(int year, int month) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Unlike getMonthLateLeaveEarly, year and month are sent here without range checks.
        map.put("year", year);
        map.put("month", month);

        return map;
    }

    /**
     * 月迟到早退次数
     *
     * @param year  年，小于2017不提交
     * @param mouth 月，不在1-12内不提交
     */
    public static Map<String, Object> getMonthLateLeaveEarly(int year, int mouth) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Out-of-range values are dropped rather than corrected. A year below 2017 leaves out
        // year, and a month of 0 or 13 leaves out month while 12 is sent. With both out of range
        // the map holds only action and token.
        if (year >= 2017)
            map.put("year", year);
        if (mouth > 0 && mouth < 13)
            map.put("month", mouth);

        return map;
    }

    /**
     * 请假
     *
     * @param applyType  申请类型
     * @param leaveType  休假类型
     * @param applyRemark  请假说明
     * @param startDate   请假日期
     */
    public static Map<String, Object> addAttendanceApply(int applyType, String leaveType, String applyRemark, String startDate) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);


        // applyType goes under ApplyType with a capital A, and startDate goes under choosetime.
        // leaveType and applyRemark keep their names.
        map.put("ApplyType", applyType);
        map.put("leaveType", leaveType);
        map.put("applyRemark", applyRemark);
        map.put("choosetime", startDate);




        return map;
    }

    /**
     * 签到详情列表
     * @param signType        全部 -1 漏卡 0  迟到 1 正常 2 早退 3
     * @param pageIndex    页码
     * @param projectID        项目ID
     * @param signTime         签到时间
     *
     */
    public static Map<String, Object> getSignDetailList(int pageIndex, String projectID, int signType, String signTime) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();


        // This overload and the later one with the literal action both send getSignDetailList.
        // This one adds signTime, the other adds userID. The order of puts has no effect, because
        // a HashMap keeps no insertion order.
        map.put("pageIndex", pageIndex);
        map.put("projectID", projectID);
        map.put("signType", signType);
        map.put("signTime", signTime);
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    /**
     * 获取项目基础数据
     */
    public static Map<String, Object> getProjectBaseData() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Only the frame-based action and the token go in the map.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    /**
     * 退出群用户
     * @param groupID        群id
     *
     */
    public static Map<String, Object> exitOwnerGroupUser(String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        // groupID is stored as given under groupID, beside action and token.
        map.put("groupID", groupID);
        map.put("token", AppDataConfig.TOKEN);
        return map;
    }

    /**
     * 记录视频流量
     * @param id        视频id
     * @param begintime        开始时间
     * @param endtime         结束时间
     * @param flow            流量，保留两位小数
     */
    public static Map<String, Object> addDeviceVideoLog(int id, String begintime, String endtime, float flow) {
        // DecimalFormat "#.##" keeps at most two decimals, drops trailing zeros and rounds
        // half-even by default. 3.456f gives "3.46", 2.0f gives "2" and 0.5f gives "0.5". The
        // pattern uses the default locale's symbols, so the separator follows the device locale.
        DecimalFormat fnum = new DecimalFormat("#.##");

        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("id", id);
        map.put("begintime", begintime);
        map.put("endtime", endtime);
        // flow is stored as the formatted string, not as a Float.
        map.put("flow", fnum.format(flow));
        return map;
    }

    /**
     * 获取系统时间
     */
    public static Map<String, Object> getSystemTime() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Only the action is stored; no token key is added.
        map.put("action", methodName);
        return map;
    }

    /**
     * 审核移动端用户
     * @param projectID        项目ID
     * @param id        项目关联的ID
     * @param userID        用户ID
     */
    public static Map<String, Object> userAuditMobile(String projectID, int id, int userID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // No token key is added. projectID stays a string, while id and userID are Integers.
        map.put("action", methodName);

        map.put("projectID", projectID);
        map.put("id", id);
        map.put("userID", userID);



        return map;
    }
    /**
     * 获取项目待审核用户
     * @param projectID        项目ID
     */
    public static Map<String, Object> getProjectUserByIsAudit(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        // projectID is stored as given, and the token is put after it. Entry order has no effect
        // in a HashMap.
        map.put("projectID", projectID);


        map.put("token", AppDataConfig.TOKEN);
        return map;
    }
    /**
     * 获取群聊消息记录
     * @param groupID        VisitorGroupID
     * @param first        是否第一次
     */
    public static Map<String, Object> getVisitorGroupChatList(String groupID, boolean first) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        map.put("groupID", groupID);
        // The flag is sent as the integer 1 or 0, not as a Boolean.
        map.put("First", first?1:0);//是否第一次

        return map;
    }

    /**
     * 获取最新消息
     * @param groupID        项目ID = group ID
     * @param chatid        chatId
     */
    public static Map<String, Object> getOwnerNewChatList(String groupID, long chatid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The same groupID string goes under both groupID and projectID, so the map carries two
        // keys with one value. chatid is boxed as a Long with no check for zero or negative
        // values.
        map.put("groupID", groupID);
        map.put("projectID", groupID);
        map.put("chatID", chatid);


        return map;
    }

    /**
     * 获取最新消息
     * @param projectID        项目ID
     * @param chatid        chatId
     */
    public static Map<String, Object> getNewChatList(String projectID, long chatid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The project-chat counterpart of getOwnerNewChatList. It stores projectID and chatID
        // only, with chatID kept as a Long.
        map.put("projectID", projectID);
        map.put("chatID", chatid);


        return map;
    }
    /**
     * 获取群聊过去消息
     * @param groupID        VisitorGroupID
     * @param chatid        chatId
     */
    public static Map<String, Object> getVisitorGroupOldChatList(String groupID, long chatid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // groupID and chatID alone mark where the older messages start. chatid stays a Long.
        map.put("groupID", groupID);
        map.put("chatID", chatid);


        return map;
    }
    /**
     * 获取过去消息
     * @param projectID        项目ID
     * @param chatid        chatId
     */
    public static Map<String, Object> getHistoryChatList(String projectID, long chatid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Same key layout as getNewChatList; only the action taken from the method name differs.
        map.put("projectID", projectID);
        map.put("chatID", chatid);


        return map;
    }
    /**
     * 获取过去消息
     * @param groupID        项目ID = group ID
     * @param chatid        chatId
     */
    public static Map<String, Object> getOwnerHistoryChatList(String groupID, long chatid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // getOwnerHistoryChatList and getVisitorGroupOldChatList build identical key sets and
        // differ only in the action text taken from their names.
        map.put("groupID", groupID);
        map.put("chatID", chatid);


        return map;
    }

    /**
     * 修改客户某个属性信息（直接修改）
     * @param CustomerID                客户ID
     * @param fieldname                字段名（性别sex、负责人ownerUserID、意向customerLevel、户型customerHouseType、风格customerStyle、面积customerArea、预算customerBudget）
     * @param value                      值
     * @param intentionstageid    意向阶段ID（公用）
     */
    public static Map<String, Object> updateCustomerFileldValue( String CustomerID, String fieldname, int value, int intentionstageid) {
        // Converts the int by string concatenation, so 3 becomes "3", and delegates. The String
        // overload's frame then supplies the action updateCustomerFileldValue, spelled as in the
        // method name.
        return updateCustomerFileldValue(CustomerID,fieldname,value+"",intentionstageid);
    }

    /**
     * 修改客户某个属性信息（直接修改）
     * @param CustomerID                客户ID
     * @param fieldname                字段名（性别sex、负责人ownerUserID、意向customerLevel、户型customerHouseType、风格customerStyle、面积customerArea、预算customerBudget）
     * @param value                      值
     * @param intentionstageid    意向阶段ID（公用）
     */
    public static Map<String, Object> updateCustomerFileldValue( String CustomerID, String fieldname, String value, int intentionstageid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("intentionStageID", intentionstageid);
        // The customer id is stored under both customerID and projectID. fieldname and value are
        // passed through unchecked, so the field list in the Javadoc is not enforced here.
        map.put("customerID", CustomerID);
        map.put("projectID", CustomerID);
        map.put("fieldname", fieldname);
        map.put("value", value);


        return map;
    }
    /**
     * 获取客户跟进列表
     * @param customerID        客户id
     * @param mileStoneID       筛选条件
     * @param pageindex        页次
     */
    public static Map<String, Object> getCustomersFollowUpPagesList( String customerID, String mileStoneID, int pageindex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // customerID goes under projectID and mileStoneID under select. There is no separate
        // customer key. pageindex stays an Integer.
        map.put("projectID", customerID);
        map.put("pageIndex", pageindex);
        map.put("select", mileStoneID);


        return map;
    }

    /**
     * 获取首页信息
     */
    public static Map<String, Object> getIndexInfoNew( ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Only the frame-based action, getIndexInfoNew, and the token are stored.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);


        return map;
    }

    /**
     * 完成项目(阶段)
     * @param projectID        项目ID
     * @param projectStageID      阶段ID
     * @param blogcontent          内容
     * @param blogimgdata          图片
     * @param acceptremark      备注
     * @param testingtime           测试时间
     * @param stageacceptuserid    阶段接受人ID，-1不提交
     * @param toDepartmentID           部门ID列表
     */
    public static Map<String, Object> updateProjectStage( String projectID, int projectStageID, String blogcontent, String blogimgdata, String acceptremark, String testingtime, int stageacceptuserid, String toDepartmentID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // projectStageID becomes text with String.valueOf, so 12 becomes "12". stageacceptuserid
        // below is converted the same way.
        map.put("projectStageID", String.valueOf(projectStageID));
        // Each optional text field is left out only when null, so an empty string is still sent
        // under its key.
        if (blogcontent != null)
            map.put("blogcontent", blogcontent);
        if (blogimgdata != null)
            map.put("blogimgdata", blogimgdata);
        if (acceptremark != null)
            map.put("acceptremark", acceptremark);
        if (testingtime != null)
            map.put("testingtime", testingtime);
        // -1 means no acceptor and leaves the key out. Any other value, 0 included, is sent as
        // text.
        if (stageacceptuserid != -1)
            map.put("stageacceptuserid", String.valueOf(stageacceptuserid));
        // toDepartmentID is a String, so String.valueOf returns the same text. A null value
        // becomes the four-letter text "null" rather than a missing key.
        map.put("toDepartmentID", String.valueOf(toDepartmentID));


        return map;
    }

    /**
     * 获取项目阶段签收信息
     *
     * @param projectID        项目ID
     * @param projectstageID 项目阶段ID
     */
    public static Map<String, Object> getAcceptStageInfo(String projectID, int projectstageID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // projectstageID is stored as an Integer under projectstageID, and projectID as a string.
        map.put("projectstageID", projectstageID);
        map.put("projectID", projectID);




        return map;
    }
    /**
     * 获取合同结束时间
     *
     * @param groupid        项目ID
     * @param startuptime 时间
     */
    public static Map<String, Object> getContractEndTime(String groupid, String startuptime) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // groupid and startuptime use lower-case keys and are passed as given.
        map.put("groupid", groupid);
        map.put("startuptime", startuptime);


        return map;
    }
    /**
     * 上传动态文件
     */
    public static Map<String, Object> upfileBlogFile( ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // No file data goes into this map, only the action and the token.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);


        return map;
    }


    /**
     * 上传图片，不加水印
     */
    public static Map<String, Object> upfileImg( ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // addSY "0" separates this no-watermark variant from the two-argument upfileImg, which
        // sends "1". Both overloads send the action upfileImg because they share the method name.
        map.put("addSY", "0");


        return map;
    }
    /**
     * 上传文件
     */
    public static Map<String, Object> upfile( ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        // Action upfile and token only. No addSY flag is set here, unlike the image builders.
        map.put("token", AppDataConfig.TOKEN);


        return map;
    }
    /**
     * 不带token上传图片
     */
    public static Map<String, Object> upfileImgEh( ) {
        Map<String, Object> map = new HashMap<>();
        // A literal action lets this method send upfileImg even though its own name differs; with
        // the stack-frame pattern it would send upfileImgEh. No token key is added, and addSY is
        // "0" as in the no-watermark upfileImg.
        String methodName = "upfileImg";

        map.put("action", methodName);
        map.put("addSY", "0");

        return map;
    }

    /**
     * 上传图片，加水印
     * @param projectName   项目名
     * @param address       地址
     */
    public static Map<String, Object> upfileImg( String projectName, String address) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // addSY "1" together with projectName and address is what this watermark variant adds over
        // the no-argument upfileImg.
        map.put("addSY", "1");
        map.put("projectName", projectName);
        map.put("address", address);


        return map;
    }


    /**
     * 上传图片
     * @param file  文件
     */
    public static Map<String, Object> upFileImg( File file) {
        Map<String, Object> map = new HashMap<>();
        // The action here is upFileImg with a capital F, taken from this method's name, so it
        // differs from the upfileImg builders. The File goes in as String.valueOf(file), which is
        // its path text, or the text "null" for a null file. No file content is in the map.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("addSY", "0");
        map.put("token", AppDataConfig.TOKEN);
        map.put("File", String.valueOf(file));


        return map;

    }
    /**
     * 添加变更项
     * @param projectID    项目id
     * @param changeitem  变更内容
     */
    public static Map<String, Object> addChangeItem( String projectID, String changeitem) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // changeitem goes under changeItem, and projectID is stored as given.
        map.put("changeItem", changeitem);


        return map;

    }
    /**
     * 开始进场
     * @param projectID    项目id
     * @param startuptime  开始进场时间
     */
    public static Map<String, Object> projectStartApproachTime( String projectID, String startuptime) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // startuptime goes under startUpTime here, while getContractEndTime uses lower-case
        // startuptime.
        map.put("startUpTime", startuptime);


        return map;

    }
    /**
     * 添加材料订单
     * @param projectID    项目id
     * @param remark  备注
     * @param materialStr  物料事项
     */
    public static Map<String, Object> addProjectMaterialOrder( String projectID, String remark, String materialStr) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        // remark and materialStr are stored as given, without trimming.
        map.put("projectID", projectID);
        map.put("remark", remark);
        map.put("materialStr", materialStr);


        return map;

    }
    /**
     * 获取预算方案列表
     * @param budgetplanID    预算分类ID,为"0"时提交空串
     */
    public static Map<String, Object> getBudgetPlanList( String budgetplanID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // A budgetplanID of "0" is sent as an empty string, and any other value as given. A null
        // argument throws a NullPointerException at equals.
        map.put("budgetplanID", budgetplanID.equals("0") ? "" : budgetplanID);


        return map;

    }


    /**
     * 获取客户数据
     * @param projectID    项目id
     * @param intentionstageid  客户意向阶段
     */
    public static Map<String, Object> getCustomerData( String projectID, int intentionstageid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // intentionstageid goes under IntentionStageID with a capital I, unlike the
        // intentionStageID key used by the other customer builders.
        map.put("IntentionStageID", intentionstageid);


        return map;

    }
    /**
     * 拒绝、同意变更
     * @param projectID    项目id
     * @param changeID  变更id
     * @param reviewID    审核id
     * @param reviewStatus  审核状态
     * @param reviewRemark   备注
     */
    public static Map<String, Object> updateChangeReview( String projectID, int changeID, int reviewID, int reviewStatus, String reviewRemark) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // The three ints become text via String.valueOf, so reviewStatus 1 becomes "1".
        // reviewRemark is stored as given.
        map.put("changeID", String.valueOf(changeID));
        map.put("reviewID", String.valueOf(reviewID));
        map.put("reviewStatus", String.valueOf(reviewStatus));
        map.put("reviewRemark", reviewRemark);


        return map;

    }
    /**
     * 获取物料列表
     * @param projectID    项目id
     */
    public static Map<String, Object> getMaterialList( String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Only projectID is added beside action and token.
        map.put("projectID", projectID);



        return map;

    }
    /**
     * 获取变更列表
     * @param projectID    项目id
     * @param pageIndex    页码
     */
    public static Map<String, Object> getChangeList( String projectID, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // pageSize is fixed at the string "10" and pageIndex is converted to text, so both paging
        // values are strings here.
        map.put("pageSize", "10");
        map.put("pageIndex", String.valueOf(pageIndex));



        return map;

    }
    /**
     * 分页获取清单项
     * @param projectID    项目id
     * @param listID    清单id
     * @param pageIndex    页码
     */
    public static Map<String, Object> getListItem( String projectID, String listID, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        map.put("listID", listID);
        // Two getListItem overloads share one action. This one adds pageIndex as text, and the
        // two-argument one leaves it out.
        map.put("pageIndex", String.valueOf(pageIndex));



        return map;

    }

    /**
     * 获取订单消息
     * @param ID    订单id
     * @param pageIndex    页码
     */
    public static Map<String, Object> getOrderMessageList( String ID, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The order id goes under orderListID, the same key sendOrderMessage uses. pageIndex
        // becomes text.
        map.put("orderListID", ID);
        map.put("pageIndex", String.valueOf(pageIndex));



        return map;

    }
    /**
     * 发送订单消息
     * @param ID    订单id
     * @param msg    消息
     * @param phone    发送人名称
     */
    public static Map<String, Object> sendOrderMessage( String ID, String msg, String phone) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("orderListID", ID);
        map.put("msg", msg);
        // The phone parameter is stored under remarkName.
        map.put("remarkName", phone);



        return map;

    }
    /**
     * 收货操作
     * @param arrayr    物料id列表
     * @param content    备注
     */
    public static Map<String, Object> sureReceive( String arrayr, String content) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // arrayr is passed as a single string under itemIDs. It is not split or validated here,
        // and content goes under remark.
        map.put("itemIDs", arrayr);
        map.put("remark", content);



        return map;

    }
    /**
     * 获取材料订单详情
     * @param projectID    项目ID
     * @param orderID    订单ID
     */
    public static Map<String, Object> getProjectMaterialOrderInfo( String projectID, String orderID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // projectID and orderID are both stored as strings under their own names.
        map.put("projectID", projectID);
        map.put("orderID", orderID);



        return map;

    }
    /**
     * 获取剩余物料列表
     * @param projectID    项目ID
     */
    public static Map<String, Object> getSurplusMaterialList( String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The filters are fixed: an empty material name, and category and brand ids of "0". Only
        // projectID changes between calls.
        map.put("materialName", "");
        map.put("categoryID", "0");
        map.put("brandID", "0");
        map.put("projectID", projectID);



        return map;

    }

    /**
     * 获取清单项
     * @param ID    项目id
     * @param listID    清单id
     */
    public static Map<String, Object> getListItem( String ID, String listID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The ID parameter goes under projectID. This overload sends no pageIndex.
        map.put("projectID", ID);
        map.put("listID", listID);



        return map;

    }

    /**
     * 获取清单列表
     * @param ID    项目ID
     */
    public static Map<String, Object> getListPageList( String ID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The ID parameter is stored under projectID.
        map.put("projectID", ID);


        return map;

    }
    /**
     * 分页获取材料订单
     *
     * @param ID        项目id
     * @param pageIndex 当前页
     * @param orderCode     订单code
     * @param projectName   项目名称
     * @param domain        工地地址
     */
    public static Map<String, Object> getProjectMaterialOrderPageList( String ID, int pageIndex, String orderCode, String projectName, String domain) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", ID);
        // pageIndex becomes text. The three filter strings are stored even when null.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("orderCode", orderCode);
        map.put("projectName", projectName);
        map.put("domain", domain);


        return map;

    }
    /**
     * 发送通知回复
     * @param noticeID 通知id
     * @param noticeContent 回复内容
     */
    public static Map<String, Object> sendNoticeReply( int noticeID,String noticeContent) {
        Map<String, Object> map = new HashMap<>();
        // From here on, several builders use a literal action equal to the method name. Renaming
        // such a method does not change what it sends, so the literal has to be edited by hand to
        // stay in step.
        String methodName = "sendNoticeReply";

        map.put("action", methodName);
        // noticeID becomes text with String.valueOf. sendContent carries the reply as given.
        map.put("noticeID", String.valueOf(noticeID));
        map.put("sendContent", noticeContent);
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }
    /**
     * 获取通知回复列表
     * @param noticeID 通知id
     */
    public static Map<String, Object> getNoticeReplyListPage( int noticeID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getNoticeReplyListPage";

        map.put("action", methodName);
        // The notice id is sent as text, the same conversion sendNoticeReply uses.
        map.put("noticeID", String.valueOf(noticeID));
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }
    /**
     * 获取通知详情
     * @param noticeID 通知id
     */
    public static Map<String, Object> getNoticeEntity( int noticeID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getNoticeEntity";

        map.put("action", methodName);
        // Same single key as getNoticeReplyListPage, noticeID as text. Only the action differs.
        map.put("noticeID", String.valueOf(noticeID));
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }
    /**
     * 获取通知列表
     * @param pageIndex 当前页
     */
    public static Map<String, Object> getNoticeUserByUserID( int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getNoticeUserByUserID";

        map.put("action", methodName);
        // pageIndex becomes text. No page size is sent.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }
    /**
     * 获取地图显示的项目列表
     */
    public static Map<String, Object> getProjectListShowMapByUserID( ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectListShowMapByUserID";

        // The literal action matches the method name, and only the token follows.
        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);


        return map;

    }
    /**
     * 获取我的轨迹
     * @param typeID   类型
     */
    public static Map<String, Object> getMyTrip( int typeID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getMyTrip";

        map.put("action", methodName);
        // typeID becomes text with String.valueOf.
        map.put("typeID", String.valueOf(typeID));
        map.put("token", AppDataConfig.TOKEN);


        return map;
    }
    /**
     * 放弃视频控制权
     */
    public static Map<String, Object> outControlRight() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "outControlRight";

        // The map carries no video id, unlike getControlRight; it holds the action and the token
        // only.
        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);


        return map;

    }
    /**
     * 请求视频控制权
     */
    public static Map<String, Object> getControlRight(int VideoID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getControlRight";

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // Integer.toString gives the same text as String.valueOf, so 15 becomes "15".
        map.put("VideoID", Integer.toString(VideoID));

        return map;

    }
    /**
     * 获取推送消息列表
     * @param type        类型
     * @param pageIndex    页次
     */
    public static Map<String, Object> getPushMessageList(int type,int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getPushMessageList";

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // pageIndex and type are both converted to text.
        map.put("pageIndex", Integer.toString(pageIndex));
        map.put("type", Integer.toString(type));

        return map;

    }
    /**
     * 获取视频列表
     * @param projectID    项目ID
     */
    public static Map<String, Object> getProjectVideoList(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectVideoList";

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID is stored as given.
        map.put("projectID", projectID);


        return map;

    }
    /**
     * 获取签到列表
     * @param pageIndex    页码
     * @param projectid    项目id
     * @param userID       人员id
     * @param signtype     签到类型
     */
    public static Map<String, Object> getSignDetailList(int pageIndex, String projectid, int userID, int signtype) {
        Map<String, Object> map = new HashMap<>();
        // The second getSignDetailList uses a literal action equal to the first overload's frame
        // name. userID and signType are stored as Integers here.
        String methodName = "getSignDetailList";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectid);
        map.put("pageIndex", pageIndex);
        map.put("userID", userID);
        map.put("signType", signtype);


        return map;

    }
    /**
     * 查询推送类型
     */
    public static Map<String, Object> getPushMessageTypeList() {
        Map<String, Object> map = new HashMap<>();
        // No token key is added; only the frame-based action is stored.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        map.put("action", methodName);

        return map;

    }
    /**
     * 获取推送消息数量
     */
    public static Map<String, Object> getPushMessageCount() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getPushMessageCount";

        map.put("action", methodName);


        // The token is the only entry besides the literal action.
        map.put("token", AppDataConfig.TOKEN);

        return map;

    }
    /**
     * 获取签到详情
     * @param signID        签到id
     */
    public static Map<String, Object> getSignDetail(int signID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getSignDetail";

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // signID becomes text.
        map.put("signID", Integer.toString(signID));
        return map;

    }
    /**
     * 签到
     * @param projectID    项目ID
     * @param signType     签到类型，仅1或2时提交
     */
    public static Map<String, Object> saveSignNow(String projectID, String address, double addressX, double addressY, String content, int signType, String signImg, String distancePosition, String device, String deviceID, boolean isGoToWorkSign, boolean isGooffWorkSign, long batchno) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "saveSignNow";

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        map.put("projectID", projectID);
        map.put("address", address);
        // The coordinates become text via Double.toString, so 26.07 gives "26.07". Very small or
        // very large values use exponent notation.
        map.put("addressX", Double.toString(addressX));
        map.put("addressY", Double.toString(addressY));
        map.put("content", content);
        map.put("signImg", signImg);
        // signType is sent only when it is 1 or 2. A 0, a 3 or any other value leaves the key out.
        if (signType == 1 || signType == 2)
            map.put("signType", Integer.toString(signType));
        map.put("distancePosition", distancePosition);//距离地址
        map.put("Device", device);
        map.put("deviceID", deviceID);
        // batchno stays a Long, while the two flags become the strings "true" or "false". The
        // first flag's key is isGotoWorkSign, with a lower-case t, as written.
        map.put("batchNo", batchno);
        map.put("isGotoWorkSign", String.valueOf(isGoToWorkSign));
        map.put("isGooffWorkSign", String.valueOf(isGooffWorkSign));


        return map;

    }

    /**
     * 个人或群发起咨询
     *
     * @param consultContent 内容（文本、语音、图片）
     * @param ownerUserID    所属用户或群
     * @param flag           不提交
     */
    public static Map<String, Object> addConsultation(String consultContent, String ownerUserID, boolean flag) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "addConsultation";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // consultContent.trim() strips surrounding whitespace and throws on null. ownerUserID goes
        // under owneruserID.
        map.put("content", consultContent.trim());
        map.put("owneruserID", ownerUserID);


        return map;

    }

    /**
     * 业主群发送消息
     *
     * @param groupID      group ID
     * @param consultContent 内容（文本、语音、图片）
     * @param touserID       用户ID
     * @param width          图片的宽
     * @param height         图片的高
     * @param duration       语音的长度
     */
    public static Map<String, Object> addOwnerChat(String groupID, String consultContent, String touserID, int width, int height, long duration, double coordinateX, double coordinateY) {
        // Turns the numbers into text and delegates with an empty share string. A width of 0
        // becomes "0" and is then skipped, but a coordinate of 0.0 becomes "0.0", which is not
        // "0", so zero coordinates are still sent. The delegate's frame gives the action
        // addOwnerChat.
        return addOwnerChat(groupID, consultContent, "", touserID,width+"",height+"",duration,coordinateX+"",coordinateY+"");
    }

    /**
     * 业主群发送消息，宽高、坐标为"0"或null及时长为0时不提交
     *
     * @param groupID      group ID
     * @param consultContent 内容（文本、语音、图片）
     * @param sharejson      分享内容
     * @param touserID       用户ID
     * @param width          图片的宽
     * @param height         图片的高
     * @param duration       语音的长度
     */
    public static Map<String, Object> addOwnerChat(String groupID, String consultContent, String sharejson, String touserID, String width, String height, long duration, String coordinateX, String coordinateY) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();


        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Width, height and both coordinates are each sent only when non-null and not exactly "0",
        // and duration only when non-zero. For width "0", height "480" and duration 0, only height
        // appears.
        if (width != null && "0".equals(width) == false)
            map.put("width", width);
        if (height != null && "0".equals(height) == false)
            map.put("height", height);
        if (coordinateX != null && "0".equals(coordinateX) == false)
            map.put("coordinateX", coordinateX);
        if (coordinateY != null && "0".equals(coordinateY) == false)
            map.put("coordinateY", coordinateY);
        if (duration != 0)
            map.put("duration", duration);
        map.put("groupID", groupID);//是group ID
        // content is trimmed, so null throws. toUserID and shareJson are stored as given, an empty
        // share string included.
        map.put("content", consultContent.trim());
        map.put("toUserID", touserID);
        map.put("shareJson", sharejson);


        return map;

    }

    /**
     * 项目群发送消息
     *
     * @param projectID      项目ID
     * @param consultContent 内容（文本、语音、图片）
     * @param touserID       用户ID
     * @param width          图片的宽
     * @param height         图片的高
     * @param duration       语音的长度
     */
    public static Map<String, Object> addChat(String projectID, String consultContent, String touserID, int width, int height, long duration, double coordinateX, double coordinateY) {
        // Uses the same conversion as the addOwnerChat convenience overload. A zero width or
        // height becomes "0" and is skipped; zero coordinates become "0.0" and are sent.
        return addChat(projectID,consultContent,"",touserID,width+"",height+"",duration,coordinateX+"",coordinateY+"");
    }


    /**
     * 项目群发送消息，宽高、坐标、用户ID为"0"或null时不提交
     *
     * @param projectID      项目ID
     * @param consultContent 内容（文本、语音、图片）
     * @param sharejson      分享内容
     * @param touserID       用户ID
     * @param width          图片的宽
     * @param height         图片的高
     * @param duration       语音的长度
     */
    public static Map<String, Object> addChat(String projectID, String consultContent, String sharejson, String touserID, String width, String height, long duration, String coordinateX, String coordinateY) {
        Map<String, Object> map = new HashMap<>();
        // The literal gives the action addChat, which matches the method name.
        String methodName = "addChat";

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        if (width != null && "0".equals(width) == false)
            map.put("width", width);
        if (height != null && "0".equals(height) == false)
            map.put("height", height);
        if (coordinateX != null && "0".equals(coordinateX) == false)
            map.put("coordinateX", coordinateX);
        if (coordinateY != null && "0".equals(coordinateY) == false)
            map.put("coordinateY", coordinateY);
        // Unlike addOwnerChat, toUserID is dropped here when it is "0" or null. duration is always
        // sent, zero included, as a Long.
        if (touserID != null && "0".equals(touserID) == false)
            map.put("toUserID", touserID);
        map.put("duration", duration);

        map.put("projectID", projectID);
        map.put("content", consultContent.trim());
        map.put("shareJson", sharejson);

        return map;

    }


    /**
     * 获取推送消息详情
     *
     * @param recordid
     */
    public static Map<String, Object> getPushMessageEntity(int recordid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getPushMessageEntity";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // recordid goes under recordID as an Integer.
        map.put("recordID", recordid);


        return map;

    }

    /**
     * 更新进入时Owner 群聊的时间轴
     *
     * @param groupID 群id
     */
    public static Map<String, Object> updateOwnerChatTimeLog(String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();


        map.put("action", methodName);
        // The group id is stored under both projectID and groupID, as in updateChatTimeLog. The
        // two builders differ only in their action.
        map.put("projectID", groupID);
        map.put("token", AppDataConfig.TOKEN);
        map.put("groupID", groupID);


        return map;

    }

    /**
     * 更新进入时群聊的时间轴
     *
     * @param groupID 群id
     */
    public static Map<String, Object> updateChatTimeLog(String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();


        map.put("action", methodName);
        map.put("groupID", groupID);
        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", groupID);

        return map;

    }

    /**
     * 动态评论
     *
     * @param blogid         动态id
     * @param commentContent 内容
     */
    public static Map<String, Object> blogComment(String blogid, String commentContent) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "blogComment";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        map.put("blogID", blogid);
        // The comment text is trimmed, so a null value throws.
        map.put("content", commentContent.trim());
        return map;

    }

    /**
     * 获取咨询列表
     */
    public static Map<String, Object> getConsultationList(String nextChatID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getConsultationList";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // pageSize is fixed at the text "20". nextChatID is passed as given, null included.
        map.put("pageSize", "20");
        map.put("nextChatID", nextChatID);


        return map;

    }

    /**
     * 签收动态
     *
     * @param groupID 动态ID
     * @param remark  内容
     */
    public static Map<String, Object> sendBolgAccepte(String groupID, String remark) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "sendBolgAccepte";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        // The groupID parameter is stored under blogID. remark is trimmed, so null throws.
        map.put("blogID", groupID);

        map.put("remark", remark.trim());


        return map;

    }

    /**
     * 删除动态
     *
     * @param groupID 动态ID
     */
    public static Map<String, Object> deleteBlog(String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "deleteBlog ";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        // The groupID parameter is stored under blogID, as in sendBolgAccepte.
        map.put("blogID", groupID);


        return map;

    }

    /**
     * 动态点赞记录
     *
     * @param blogID 动态ID
     */
    public static Map<String, Object> blogVoteLog(String blogID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "blogVoteLog";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        // blogID is stored as given.
        map.put("blogID", blogID);


        return map;

    }

    /**
     * 获取动态列表
     *
     * @param projectID 项目ID
     * @param blogid    项目阶段ID
     * @param pageindex 页次
     */
    public static Map<String, Object> getBlogList(String projectID, String blogid, int pageindex) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getBlogList";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);
        // blogid goes under projectStageID, and pageindex becomes text.
        map.put("projectStageID", blogid);
        map.put("pageIndex", String.valueOf(pageindex));


        return map;

    }


    /**
     * 获取project阶段信息
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectStageByProjectID(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectStageByProjectID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID goes under ProjectID with a capital P, while getProjectStage and most other
        // project builders use projectID.
        map.put("ProjectID", projectID);


        return map;

    }

    /**
     * 更新项目阶段
     *
     * @param projectID     项目ID
     * @param stageid       阶段ID
     * @param currentstageid 当前阶段ID
     * @param overstageid    完成阶段ID
     * @param message       阶段接收信息
     * @param isopentesting 是否开启验收
     * @param time          时间
     * @param userID        用户ID
     */
    public static Map<String, Object> updateProjectStage(String projectID, String stageid, String currentstageid, String overstageid, String message, boolean isopentesting, String time, String userID) {
        Map<String, Object> map = new HashMap<>();
        // The String overload of updateProjectStage uses a literal action that matches the
        // frame-based overload. Both reach the same action with different key sets.
        String methodName = "updateProjectStage";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        map.put("ProjectID", projectID);

        map.put("StageID", stageid);

        map.put("currentStageID", currentstageid);
        map.put("overStageID", overstageid);
        // message is trimmed and throws on null. isopentesting becomes "true" or "false" by
        // concatenation, and userID goes under touserID.
        map.put("stageacceptmessage", message.trim());
        map.put("isOpenTesting", isopentesting + "");
        map.put("testingTime", time);
        map.put("touserID", userID);


        return map;

    }

    /**
     * 保存项目成员
     *
     * @param projectID  项目ID
     * @param userIDList 用户列表
     */
    public static Map<String, Object> saveProjectUser(String projectID, String userIDList) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "saveProjectUser";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID goes under ProjectID and userIDList under userIDs, both as given.
        map.put("ProjectID", projectID);
        map.put("userIDs", userIDList);


        return map;

    }

    /**
     * 获取RoleID用户
     *
     * @param roleID 角色id
     */
    public static Map<String, Object> getUserByRoleID(int roleID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getUserByRoleID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // roleID becomes text under RoleID.
        map.put("RoleID", String.valueOf(roleID));

        return map;

    }

    /**
     * 获取项目各角色人员
     *
     * @param projectID 项目id
     */
    public static Map<String, Object> getRoleProjectPersons(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getRoleProjectPersons";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID is stored as given.
        map.put("projectID", projectID);


        return map;

    }

    /**
     * 新增或修改项目，字符串为null时提交空串（面积除外）
     *
     * @param projectID        项目ID
     * @param projectname      项目名字
     * @param projectinsidename 项目内部名字
     * @param remarkName       名字
     * @param mobile           手机
     * @param communityID      社区id
     * @param communityname    社区名字
     * @param address          地址
     * @param addressx         经度
     * @param addressy         纬度
     * @param storeID          门店ID
     * @param storename        门店名字
     * @param style            风格
     * @param budget           预算
     * @param houseType        户型
     * @param area             面积
     * @param coverpath        封面路径
     * @param stages           阶段
     * @param contractAmount   合同金额
     * @param contractTime     合同时间
     * @param contractMode     合同方式
     */
    public static Map<String, Object> addProject(String projectID, String projectname, String projectinsidename, String remarkName, String mobile, int communityID, String communityname, String address, double addressx, double addressy, int storeID, String storename, String style, String budget, String houseType, String area, String coverpath, String stages, String contractAmount, String contractTime, String contractMode) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "addProject";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // Every string except area is replaced by an empty string when null, so those keys never
        // hold null; area is stored as given. communityID and storeID are boxed as Integers and
        // the coordinates as Doubles.
        map.put("projectID", projectID == null ? "" : projectID);
        map.put("ProjectName", projectname == null ? "" : projectname);
        map.put("RemarkName", remarkName == null ? "" : remarkName);
        map.put("Mobile", mobile == null ? "" : mobile);
        map.put("CommunityID", communityID);
        map.put("CommunityName", communityname == null ? "" : communityname);
        map.put("Address", address == null ? "" : address);
        map.put("AddressX", addressx);
        map.put("AddressY", addressy);
        map.put("StoreID", storeID);
        map.put("StoreName", storename == null ? "" : storename);
        map.put("Style", style == null ? "" : style);
        map.put("Budget", budget == null ? "" : budget);
        map.put("HouseType", houseType == null ? "" : houseType);
        map.put("Area", area);
        map.put("CoverPath", coverpath == null ? "" : coverpath);
        map.put("Stages", stages == null ? "" : stages);
        map.put("ContractAmount", contractAmount == null ? "" : contractAmount);
        map.put("ContractTime", contractTime == null ? "" : contractTime);
        map.put("ContractMode", contractMode == null ? "" : contractMode);
        map.put("ProjectInsideName", projectinsidename != null ? projectinsidename : "");


        return map;

    }

    /**
     * 获取项目成员
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectUserByProjectID(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectUserByProjectID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // The projectID string is stored under projectID.
        map.put("projectID", projectID);

        return map;

    }
    /**
     * 获取群用户数据
     *
     * @param groupID 群ID
     */
    public static Map<String, Object> getGroupUserData(String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // groupID is stored as given, beside the frame-based action.
        map.put("groupID", groupID);

        return map;

    }


    /**
     * 环信查询项目成员
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectUserByProjectID_HX(String projectID) {
        Map<String, Object> map = new HashMap<>();
        // The literal action getProjectUserByProjectID means this builds the same map as
        // getProjectUserByProjectID. The _HX suffix never reaches the server.
        String methodName = "getProjectUserByProjectID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        map.put("projectID", projectID);

        return map;

    }

    /**
     * 获取project阶段信息
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectStage(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectStage";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID is stored as given.
        map.put("projectID", projectID);


        return map;

    }
    /**
     * 获取项目阶段列表
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectStageListProjectID(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectStageListProjectID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID is stored as given, with the token.
        map.put("projectID", projectID);


        return map;

    }  /**
     * 获取项目阶段列表，不带token
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectStageListProjectID2(String projectID) {
        Map<String, Object> map = new HashMap<>();
        // Same action and projectID as getProjectStageListProjectID, but no token key. The 2
        // suffix is not part of the action.
        String methodName = "getProjectStageListProjectID";


        map.put("action", methodName);

        map.put("projectID", projectID);


        return map;

    }
    /**
     * 获取此项目的视频id
     *
     * @param projectid 项目id
     */
    public static Map<String, Object> getProjectVideoID(String projectid) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectVideoID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectid goes under projectID.
        map.put("projectID", projectid);

        return map;

    }

    /**
     * 获取project信息
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectEntityByProjectID(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectEntityByProjectID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // This overload stores projectID as text, and the int overload below stores it as an
        // Integer. Both send getProjectEntityByProjectID.
        map.put("projectID", projectID);


        return map;

    }
    /**
     * 获取project详细信息
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> getProjectEntityByProjectID(int projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectEntityByProjectID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID is boxed as an Integer here.
        map.put("projectID", projectID);


        return map;

    }

    /**
     * 重新登陆
     *
     * @param account  账号
     * @param password 密码
     */
    public static Map<String, Object> reLogin(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        // reLogin sends the action login and always loginType "0", whereas login picks the type
        // from AppDataConfig.ALIAS.
        String methodName = "login";


        map.put("action", methodName);

        // account and password are trimmed, so surrounding spaces are dropped and a null argument
        // throws. deviceType is the fixed text "2".
        map.put("account", account.trim());
        map.put("password", password.trim());
        map.put("deviceType", "2");
        map.put("loginType", "0");

        return map;

    }    /**
     * 登陆
     *
     * @param account  账号
     * @param password 密码
     */
    public static Map<String, Object> login(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "login";


        map.put("action", methodName);

        map.put("account", account.trim());
        map.put("password", password.trim());
        map.put("deviceType", "2");
        // loginType is "0" when AppDataConfig.ALIAS is non-null and non-empty, and "1" otherwise.
        // A null or empty alias therefore gives "1".
        map.put("loginType", AppDataConfig.ALIAS!=null&&!AppDataConfig.ALIAS.isEmpty()?"0":"1");

        return map;

    }

    /**
     * 加星项目
     *
     * @param projectID 项目ID
     */
    public static Map<String, Object> projectIsimportant(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "projectIsimportant";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectID is stored as given.
        map.put("projectID", projectID);


        return map;

    }

    /**
     * 查询项目列表
     *
     * @param projectGroupID 项目组ID
     * @param pageIndex      页次
     * @param projectName    项目名称
     * @param storeID        门店ID
     * @param status         搜索类型
     * @param approach
     */
    public static Map<String, Object> getProjectList(int projectGroupID, int pageIndex, String projectName, int storeID, int status, int approach) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectList";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // projectGroupID is stored under stageID as an Integer, and storeID stays an Integer.
        // status, pageIndex and approach become text.
        map.put("stageID", projectGroupID);
        map.put("projectName", projectName);
        map.put("storeID", storeID);
        map.put("status", String.valueOf(status));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("approach", String.valueOf(approach));


        return map;

    }
    /**
     * 查询地图项目列表
     *
     * @param projectGroupID 项目组ID
     * @param pageIndex      页次
     * @param projectName    项目名称
     * @param storeID        门店ID
     * @param status         搜索类型
     * @param approach
     */
    public static Map<String, Object> getProjectMapList(int projectGroupID, int pageIndex, String projectName, int storeID, int status, int approach) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectMapList";


        map.put("action", methodName);

        // No token key is added; otherwise the keys are the same as in getProjectList.
        map.put("stageID", projectGroupID);
        map.put("projectName", projectName);
        map.put("storeID", storeID);
        map.put("status", String.valueOf(status));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("approach", String.valueOf(approach));


        return map;

    }

    /**
     * 查询项目列表，不带token
     *
     * @param projectGroupID 项目组ID
     * @param pageIndex      页次
     * @param projectName    项目名称
     * @param storeID        门店ID
     * @param status         搜索类型
     * @param approach
     */
    public static Map<String, Object> getProjectListNew(int projectGroupID, int pageIndex, String projectName, int storeID, int status, int approach) {
        Map<String, Object> map = new HashMap<>();
        // Sends the action getProjectList without a token, so it differs from getProjectList only
        // by the missing token entry.
        String methodName = "getProjectList";


        map.put("action", methodName);

        map.put("stageID", projectGroupID);
        map.put("projectName", projectName);
        map.put("storeID", storeID);
        map.put("status", String.valueOf(status));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("approach", String.valueOf(approach));


        return map;

    }

    /**
     * 根据群ID来获取阶段
     *
     * @param groupID 群ID
     */
    public static Map<String, Object> getProjectStageByGroupID(String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectStageByGroupID";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);
        // groupID goes under lower-case groupid.
        map.put("groupid", groupID);


        return map;

    }

    /**
     * 获取项目组列表
     */
    public static Map<String, Object> getProjectGroupList() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getProjectGroupList";


        map.put("action", methodName);

        // Only the literal action and the token are stored.
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }

    /**
     * 获取风格列表
     */
    public static Map<String, Object> getHouseStyleList() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getHouseStyleList";


        map.put("action", methodName);

        // Same two entries as getProjectGroupList, with a different literal action.
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }

    /**
     * 新增动态
     *
     * @param projectID
     * @param blogSmallTitle    小标题
     * @param touserID          不提交
     * @param stageID           阶段ID
     * @param content           动态内容
     * @param photoImgCount     动态图片
     * @param blogtype          动态类型
     * @param blogTitle         标题
     * @param applyRemark
     * @param coverPath
     * @param isPushMatrix      是否推送
     */
    public static Map<String, Object> addBlog(String projectID, String blogSmallTitle, String touserID, String stageID, String content, String photoImgCount, String blogtype, String blogTitle, String applyRemark, String coverPath, String linkContent, String link,String batchNo, boolean isPushMatrix) {
        Map<String, Object> map = new HashMap<>();
        // No token key is stored in this builder.
        String methodName = "addBlog";
        map.put("action", methodName);
        map.put("projectID", projectID);
        // Every string except coverPath and batchNo is trimmed, so passing null for any of them
        // throws a NullPointerException before the map is returned.
        map.put("blogSmallTitle", blogSmallTitle.trim());
        map.put("stageID", stageID);
        // stageID is stored under both stageID and ProjectStageID.
        map.put("ProjectStageID", stageID);
        map.put("content", content.trim());
        // In Java source, "\\/" is the two characters backslash and slash, so a value like
        // a\/b.jpg becomes a/b.jpg after trimming.
        map.put("photoImgCount", photoImgCount.trim().replace("\\/", "/"));//去掉json中转义的斜杠
        map.put("blogtype", blogtype.trim());
        map.put("blogTitle", blogTitle.trim());
        map.put("applyRemark", applyRemark.trim());
        map.put("coverPath", coverPath);
        map.put("linkContent", linkContent.trim());
        map.put("link", link.trim());
        map.put("batchNo", batchNo);
        // pushmatrix is 1 for true and 0 for false.
        map.put("pushmatrix", isPushMatrix ? 1 : 0);

        return map;

    }

    /**
     * 获取用户信息
     */
    public static Map<String, Object> getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getUserInfo";


        map.put("action", methodName);

        // Only the literal action and the token are stored.
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }

    /**
     * 修改用户信息
     *
     * @param RemarkName   用户名
     * @param Email        邮箱
     * @param Mobile       手机
     * @param Gender       性别
     * @param Birthday     生日
     * @param Company      公司
     * @param DepartmentID 部门编号
     * @param QQ           QQ
     */
    public static Map<String, Object> saveUserInfo(String RemarkName, String Email, String Mobile, String Gender, String Birthday, String Company, int DepartmentID, String QQ) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "saveUserInfo";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        // Only Email and Mobile are trimmed, so those two throw on null. The other fields are
        // stored as given, and DepartmentID becomes text.
        map.put("RemarkName", RemarkName);
        map.put("Email", Email.trim());
        map.put("Mobile", Mobile.trim());
        map.put("Gender", Gender);
        map.put("Birthday", Birthday);
        map.put("Company", Company);
        map.put("DepartmentID", String.valueOf(DepartmentID));
        map.put("QQ", QQ);


        return map;

    }

    /**
     * 获取用户风格名片信息
     */
    public static Map<String, Object> getUserStyleCardInfo() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // The action comes from the frame, so it is getUserStyleCardInfo.
        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);


        return map;

    }

    /**
     * 保存用户风格名片信息
     */
    public static Map<String, Object> saveUserStyleCardInfo(String RemarkName, String Mobile, String Birthday, String Email, String CardLogo, String WxAccount, String QQ, String Address, String Signature, String StyleLogo, String FirstJobYear, String GoodStyle, String Honor, String Idea, String ClassicCase, String Description, String ImgData) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);

        // All seventeen fields are stored exactly as given, nulls included, under upper camel keys
        // that match the parameter names.
        map.put("RemarkName", RemarkName);
        map.put("Mobile", Mobile);
        map.put("Birthday", Birthday);
        map.put("Email", Email);
        map.put("CardLogo", CardLogo);

        map.put("WxAccount", WxAccount);
        map.put("QQ", QQ);
        map.put("Address", Address);
        map.put("Signature", Signature);
        map.put("StyleLogo", StyleLogo);

        map.put("FirstJobYear", FirstJobYear);
        map.put("GoodStyle", GoodStyle);
        map.put("Honor", Honor);
        map.put("Idea", Idea);
        map.put("ClassicCase", ClassicCase);

        map.put("Description", Description);
        map.put("ImgData", ImgData);

        return map;

    }

    /**
     * 获取用户名片信息
     */
    public static Map<String, Object> getUserCardInfo() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getUserCardInfo";


        // Only the literal action and the token are stored.
        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);


        return map;

    }


    /**
     * 保存用户名片信息
     *
     * @param remarkName       姓名
     * @param company          公司
     * @param department       部门
     * @param job              职位
     * @param mobile           手机
     * @param email            邮箱
     * @param qq               QQ
     * @param personalhomepage 个人主页
     * @param address          地址
     */
    public static Map<String, Object> saveUserCardInfo(String remarkName, String company, String department, String job, String mobile, String email, String qq, String personalhomepage, String address) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "saveUserCardInfo";


        map.put("action", methodName);

        map.put("token", AppDataConfig.TOKEN);


        // Every field is trimmed, so any null argument throws. personalhomepage goes under
        // PersonHomePage.
        map.put("RemarkName", remarkName.trim());
        map.put("Company", company.trim());
        map.put("Department", department.trim());
        map.put("Job", job.trim());
        map.put("Mobile", mobile.trim());
        map.put("Email", email.trim());
        map.put("QQ", qq.trim());
        map.put("PersonHomePage", personalhomepage.trim());
        map.put("Address", address.trim());


        return map;

    }

    /**
     * 获取接待顾问
     */
    public static Map<String, Object> getReceivingConsultant() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getReceivingConsultant";


        map.put("action", methodName);

        // Only the literal action and the token are stored.
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }

    /**
     * 获取用户角色信息
     */
    public static Map<String, Object> getUserRoleListMap(String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getUserRoleList";


        // The literal action is getUserRoleList, without the Map suffix of the method name.
        map.put("action", methodName);

        map.put("projectID", projectID);

        map.put("token", AppDataConfig.TOKEN);


        return map;

    }


    /**
     * 获取角色下可新增的用户
     *
     * @param roleID    角色id
     * @param projectID 项目id
     */
    public static Map<String, Object> getNewUserByRoleIDMap(String roleID, String projectID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getNewUserByRoleID";


        // The literal action is getNewUserByRoleID, and the roleID string goes under RoleID.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);

        map.put("RoleID", roleID);
        map.put("projectID", projectID);


        return map;

    }

    /**
     * 获取部门列表
     */
    public static Map<String, Object> getDepartmentList() {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getDepartmentList";


        map.put("action", methodName);

        // Only the literal action and the token are stored.
        map.put("token", AppDataConfig.TOKEN);


        return map;

    }

    /**
     * 修改用户密码
     *
     * @param password  旧密码
     * @param password2 新密码
     */
    public static Map<String,Object> updatePassword(String password,String password2) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "updatePassword";

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Both passwords are stored as given, without the trimming that login applies.
        map.put("password", password);
        map.put("password2", password2);

        return map;

    }

    /**
     * 获取阶段信息
     *
     * @param ProjectID      项目ID
     * @param ProjectStageID 阶段ID
     */
    public static Map<String, Object> getStageItem(String ProjectID, String ProjectStageID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = "getStageItem";

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // Both ids are strings under the capitalised keys ProjectID and ProjectStageID.
        map.put("ProjectID", ProjectID);
        map.put("ProjectStageID", ProjectStageID);

        return map;

    }

    /**
     * 接收ProjectStageItem
     *
     * @param itemID 编号
     */
    public static Map<String, Object> acceptProjectStageItem(int itemID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // itemID goes under ItemID as an Integer.
        map.put("ItemID", itemID);

        return map;

    }

    /**
     * 获取咨询拉取人员的数据
     */
    public static Map<String, Object> getConsultationPullUserData() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Only the frame-based action and the token are stored.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;

    }  /**
     * 拉取业务人员加入群
     *
     * @param userIDs 用户列表
     * @param groupID 群id
     */
    public static Map<String, Object> joinConsultationGroupUser(String userIDs, String groupID) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // userIDs goes under UserIDS and groupID under GroupID.
        map.put("UserIDS", userIDs);
        map.put("GroupID", groupID);

        return map;

    }

    /**
     * 获取我的签到设置
     */
    public static Map<String, Object> getMySignSetting() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Only the frame-based action and the token are stored.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;

    }

    /**
     * 获取今日签到信息
     */
    public static Map<String, Object> getTodaySignInfoParm() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // The action is getTodaySignInfoParm, with the Parm suffix kept, since it comes from the
        // method name.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;

    }

    /**
     * 上下班签到
     *
     * @param Address         地址
     * @param AddressX        经度
     * @param AddressY        纬度
     * @param attendanceType  签到类型
     * @param signImg         签到图片
     * @param device          设备
     * @param deviceID        设备唯一id
     */
    public static Map<String, Object> inAndOffDutySign(String Address, double AddressX, double AddressY, String attendanceType, String signImg, String device, String deviceID, long batchNo) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        map.put("Address", Address);
        // AddressX and Addressy become text with String.valueOf, so the map holds text like
        // "26.07". batchNo stays a Long.
        map.put("AddressX", String.valueOf(AddressX));
        map.put("Addressy", String.valueOf(AddressY));
        map.put("attendanceType", attendanceType);
        map.put("signImg", signImg);
        map.put("device", device);
        map.put("deviceID", deviceID);
        map.put("batchNo", batchNo);
        return map;

    }    /**
     * 获取今日上下班签到信息
     */
    public static Map<String, Object> getTodayInAndOffDutyParm() {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // The action is getTodayInAndOffDutyParm, taken from the method name.
        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        return map;

    }

    /**
     * 获取我的审批列表
     *
     * @param pageIndex 页次
     * @param type      状态
     * @param myapply   0为我的申请列表，否则为我审批的列表
     * @deprecated
     */
    @Deprecated
    public static Map<String, Object> getMyApplyAttendanceList(int pageIndex, int type, int myapply) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // With myapply 0 the action is this method's own name. Any other value, for example 1 or
        // -1, switches it to getMyReviewAttendanceList. type is sent as text under Status.
        map.put("action", myapply == 0 ? methodName : "getMyReviewAttendanceList");
        map.put("token", AppDataConfig.TOKEN);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("Status", String.valueOf(type));

        return map;

    }

    /**
     * 获取待审批的申请
     *
     * @param applyrevieId 审批id
     * @deprecated
     */
    @Deprecated
    public static Map<String, Object> getAttendanceApplyReview(int applyrevieId) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // applyrevieId becomes text under applyReviewID.
        map.put("applyReviewID", String.valueOf(applyrevieId));

        return map;

    }
    /**
     * 审批考勤申请
     *
     * @param applyrevieId 审批id
     * @param reviewStatus 审批状态
     * @param reviewRemark 备注
     */
    public static Map<String, Object> reviewAttendance(int applyrevieId,int reviewStatus, String reviewRemark) {
        Map<String, Object> map = new HashMap<>();
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        map.put("action", methodName);
        map.put("token", AppDataConfig.TOKEN);
        // The id and the status become text, and reviewRemark is stored as given.
        map.put("applyReviewID", String.valueOf(applyrevieId));
        map.put("ReviewStatus", String.valueOf(reviewStatus));
        map.put("ReviewRemark", reviewRemark);

        return map;

    }
}
