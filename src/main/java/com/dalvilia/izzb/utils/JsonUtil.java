/*
 * Turns server JSON responses into the app's bean objects and also sets up the logged-in session.
 * Most methods expect an envelope of the form {"Message": ...}. They use org.json to reach the
 * payload (Message itself, Message.Data or another named array) and fastjson to map it onto beans.
 * On failure the return value differs by method: an empty list, a default bean, null, 0 or "", so
 * callers must check what each one gives back. The list methods that take a list append to it,
 * which lets callers build up pages. login writes session fields and a permission list into the
 * static AppDataConfig, which later requests read.
 */
package com.dalvilia.izzb.utils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.KotlinExpansionKt;
import com.dalvilia.izzb.beans.DepartmentList;
import com.dalvilia.izzb.beans.HouseStyle;
import com.dalvilia.izzb.beans.HzPermissionApiBean;
import com.dalvilia.izzb.beans.LoginInfo;
import com.dalvilia.izzb.beans.PushMessage;
import com.dalvilia.izzb.beans.UserByRole;
import com.dalvilia.izzb.beans.UserRole;
import com.dalvilia.izzb.blog.Bean.Blog;
import com.dalvilia.izzb.blog.Bean.BlogComment;
import com.dalvilia.izzb.blog.Bean.BlogStage;
import com.dalvilia.izzb.blog.Bean.BlogVoteLog;
import com.dalvilia.izzb.checkIn.Bean.CheckIn;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messageAndNotice.Bean.ConsultationPullUser;
import com.dalvilia.izzb.messageAndNotice.Bean.MsgForType;
import com.dalvilia.izzb.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.izzb.messageAndNotice.Bean.NoticeReBean;
import com.dalvilia.izzb.personal.Bean.MySignSetting;
import com.dalvilia.izzb.personal.Bean.StoreData;
import com.dalvilia.izzb.personal.Bean.TodaySignInfoParm;
import com.dalvilia.izzb.personal.Bean.UserCardInfo;
import com.dalvilia.izzb.personal.Bean.UserInfo;
import com.dalvilia.izzb.personal.Bean.UserStyleInfo;
import com.dalvilia.izzb.project.Bean.HouseStyleList;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.project.Bean.Region;
import com.dalvilia.izzb.project.Bean.Stage4project;
import com.dalvilia.izzb.projectEntity.Bean.ProjectEntity;
import com.dalvilia.izzb.projectEntity.Bean.StageItem;
import com.dalvilia.izzb.projectEntity.Bean.ViewUserBean;
import com.dalvilia.izzb.projectVideo.Bean.ControlInfo;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public JsonUtil() {
    }

    /**
     * Reads the integer Message.RecordCount. A parse error or a missing key leaves the value at 0,
     * so 0 stands for both an empty count and a failure.
     */
    public static int getRecordCount(String result) {
        int RecordCount = 0;
        
        try {
            JSONObject obj = new JSONObject(result);
            obj = obj.getJSONObject("Message");
            RecordCount = obj.getInt("RecordCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return RecordCount;
    }
    
    /**
     * Message holds a JSON array that fastjson maps straight onto beans. Empty input, or an error
     * before the mapping, returns the empty list created here.
     */
    public static List<NoticeReBean> getNoticeReplyListPage(String result) {
        
        List<NoticeReBean> lstNoticeRe = new ArrayList<>();
        if (result == null || result.isEmpty()) {
            return lstNoticeRe;
        }
        
        JSONObject obj =null;
        
        try {
            obj = new JSONObject(result);
            
            lstNoticeRe = JSON.parseArray(obj.getString("Message"), NoticeReBean.class);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return lstNoticeRe;
    }
    
    /**
     * Empty input, or a response without Message, gives a default NoticeForCpy rather than null.
     */
    public static NoticeForCpy getNoticeEntity(String result) {
        
        NoticeForCpy entity = new NoticeForCpy();
        if (result == null || result.isEmpty()) {
            return entity;
        }
        
        JSONObject obj =null;
        
        try {
            obj = new JSONObject(result);
            
            entity = JSON.parseObject(obj.getString("Message"), NoticeForCpy.class);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return entity;
    }
    
    
    /**
     * 获取用户控制状态
     * @param result
     * @return
     */
    public static ControlInfo getControlRight(String result) {
        // Returns null for empty input and also when Message is missing or is not an object, so
        // callers must null-check.
        JSONObject obj = null;
        ControlInfo info = null;
        
        if (result == null || result.equals("")) return info;
        
        try {
            obj = new JSONObject(result);
            obj = obj.getJSONObject("Message");
            info = JSON.parseObject(obj.toString(), ControlInfo.class);
           
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return info;
    }
    
    
    //********查询待办事项
    public static List <NoticeForCpy> getNoticeUserByUserID(String result,List <NoticeForCpy> list) {

        // Empty input returns a new list, not the caller's list. Otherwise the entries of
        // Message.Data are appended to list, so repeated calls with the same list build up
        // successive pages.
        if (result == null || result.equals("")) {
            return new ArrayList<>();
        } else {
            // Starts as an empty array so that a parse failure maps to an empty list and nothing
            // is appended.
            JSONArray array = new JSONArray();
            try {
                JSONObject obj = new JSONObject(result);
                obj = obj.getJSONObject("Message");
                array = obj.getJSONArray("Data");
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            List <NoticeForCpy> data=JSON.parseArray(array.toString(), NoticeForCpy.class);
            if(list==null){
                list=new ArrayList<>();
            }
            list.addAll(data);
        }    

        return list;
    }
    
    
    //********查询推送消息列表
    public static List <MsgForType> getPushMessageList(String result,List <MsgForType> list) {
        
        // Uses the same paging pattern as getNoticeUserByUserID: entries of Message.Data are
        // appended to the given list, or to a new one when list is null.
        if (result == null || result.equals("")) {
            return new ArrayList<>();
        } else {
            JSONArray array = new JSONArray();
            try {
                JSONObject obj = new JSONObject(result);
                obj = obj.getJSONObject("Message");
                array = obj.getJSONArray("Data");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            List <MsgForType> pushMsgList = JSON.parseArray(array.toString(), MsgForType.class);
            if(list==null){
                list=new ArrayList<>();
            }
            list.addAll(pushMsgList);
        }

        return list;
    }
    
    
    //********获取签到详情
    public static CheckIn getSignDetail(String result) {

        if (result == null || result.equals("")) {
            return null;
        } else {
            // On failure obj keeps its last value. If the text is not JSON it stays {}, giving a
            // default CheckIn. If Message is missing it is the whole response, which is then
            // mapped from the top level.
            JSONObject obj = new JSONObject();
            try {
                obj = new JSONObject(result);
                obj = obj.getJSONObject("Message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JSON.parseObject(obj.toString(), CheckIn.class);
        }
    }
    
    
    /**
     * 签到统计界面（签到列表）
     * @param result
     * @param beans
     */
    public static List<CheckIn> getSignDetailList(String result, List<CheckIn> beans) {
        // Empty input returns a new list and ignores beans.
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        }

        if(beans==null){
            beans = new ArrayList<>();
        }
        try {
            // Each entry of Message.Data is parsed on its own and appended to beans. On any JSON
            // error a new empty list is returned, while entries already appended stay in the
            // caller's list.
            JSONObject jobj = new JSONObject(result);
            JSONObject jobjMessage = jobj.getJSONObject("Message");
            JSONArray jarrayData = jobjMessage.getJSONArray("Data");
            for (int i = 0; i < jarrayData.length(); i++) {
                CheckIn bean = JSON.parseObject(jarrayData.get(i).toString(), CheckIn.class);
                beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return beans;
    }
    
    
    /**
     * Reads Message.ShareUrl of the blog list answer: the page that shares the project's log.
     * Missing or unreadable gives "".
     */
    public static String getBlogListShareUrl(String result) {
        try {
            return new JSONObject(result).getJSONObject("Message").optString("ShareUrl", "");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    //********动态列表
    public static List<Blog> getBlogList(String result,List <Blog> beans) {

        // These default to empty so that the matching loops below run zero times when the response
        // has no comments or votes.
        List <BlogComment> list_bc = new ArrayList<>();
        List <BlogVoteLog> list_bvl = new ArrayList<>();
        
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
            return new ArrayList<>();
        } else {
            if(beans == null){
                beans = new ArrayList<>();
            }
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage = jobj.getJSONObject("Message");
                JSONArray jarrayData = jobjMessage.getJSONArray("Data");
                
                // An empty Data page returns before BlogComment and BlogVoteLog are read, so those
                // keys may be absent in that case.
                if(jarrayData.length() <= 0){//没有动态列表内容返回
                    return beans;
                }
                // When Data is not empty, both arrays are required; if either is missing the catch
                // below returns an empty list.
                JSONArray jarrayBC = jobjMessage.getJSONArray("BlogComment");//动态的评论
                JSONArray jarrayBVL = jobjMessage.getJSONArray("BlogVoteLog");//动态的点赞
                
                if(!StringUtils.isEmptyString(jarrayBC.toString())){
                    list_bc = JSON.parseArray(jarrayBC.toString(), BlogComment.class);//将获取的动态的评论转为实体类列表
                }
                if(!StringUtils.isEmptyString(jarrayBVL.toString())){
                    list_bvl = JSON.parseArray(jarrayBVL.toString(), BlogVoteLog.class);//将获取的动态的点赞转为实体类列表
                }
                
                // Each blog gathers its comments and votes by comparing its BlogID with every
                // entry. For example, 10 blogs and 30 comments take 300 comparisons.
                for (int i = 0; i < jarrayData.length(); i++) {
                    Blog blog = JSON.parseObject(jarrayData.getString(i).toString(), Blog.class);//将获取的动态列表信息转为实体类列表
                    for (int j = 0; j < list_bc.size(); j++) {//遍历获取的动态评论，找到属于当前动态的动态评论
                        if(blog.getBlogID().equals(list_bc.get(j).getBlogID())){
                            blog.getList_bc().add(list_bc.get(j));//将属于当前动态的评论添加到动态列表中
                        }
                    }
                    for (int j = 0; j < list_bvl.size(); j++) {//遍历获取的动态点赞，找到属于当前动态的动态点赞
                        if(blog.getBlogID().equals(list_bvl.get(j).getBlogID())){
                            blog.getList_bvl().add(list_bvl.get(j));//将属于当前动态的点赞添加到动态列表中
                        }
                    }
                    //图片不为空，将字符串转为对象类型
                    if(!StringUtils.isEmptyString(blog.getBlogImgData())){
                        // BlogImgData is a JSON array of strings stored as text; parsing it fills
                        // the separate image list on the blog.
                        blog.setImgDatas(JSON.parseArray(blog.getBlogImgData(),String.class));
                    }
                    
                    beans.add(blog);//将遍历的当前实体类加入到列表中
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A new empty list is returned, not beans, so the caller gets nothing back from
                // this page.
                return new ArrayList<>();
            }
            return beans;
        }
    }
    
    //********获取项目阶段列表
    public static List<BlogStage> getProjectStage(String result) {
        
        // Empty input only logs and returns this empty list.
        List <BlogStage> list =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage = jobj.getJSONObject("Message");
                JSONArray jarrayData = jobjMessage.getJSONArray("Data");
                list = JSON.parseArray(jarrayData.toString(), BlogStage.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        return list;
    }
    
    
    //********获取推送消息
    public static PushMessage getPushMessageEntity(String result) {
        
        PushMessage pm = new PushMessage();
        if (StringUtils.isEmptyString(result)) {
            LogUtils.i("参数null");
            
            return pm;
        }    
        
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
            
            obj = obj.getJSONObject("Message");
            pm = JSON.parseObject(obj.toString(), PushMessage.class);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return pm;
    }
    
    
    //********通过角色ID获取员工列表
    public static List<ProjectUser> getUserByRoleID(String result) {

        List <ProjectUser> list =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage = jobj.getJSONObject("Message");
                // Staff come from Message.Data; a parse error returns a new empty list.
                JSONArray jarrayData = jobjMessage.getJSONArray("Data");
                list = JSON.parseArray(jarrayData.toString(), ProjectUser.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        return list;
    }
    
    //********获取组用户列表
    public static List<ProjectUser> getGroupUserData(String result) {

        List <ProjectUser> list =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage = jobj.getJSONObject("Message");
                // Users come from Message.ConsultationUser rather than Data. A parse error leaves
                // whatever list was built before it.
                JSONArray jarrayData = jobjMessage.getJSONArray("ConsultationUser");
                list = JSON.parseArray(jarrayData.toString(), ProjectUser.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    
    //********通过项目ID获取用户列表
    public static List<ProjectUser> getProjectUserByProjectID(String result) {

        List <ProjectUser> list =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage = jobj.getJSONObject("Message");
                // UserList entries come first, then OwnerUserList entries. Each owner gets a fixed
                // type name before being appended. If OwnerUserList is missing, the caught error
                // leaves only the first group.
                JSONArray jarrayData = jobjMessage.getJSONArray("UserList");
                
                list = JSON.parseArray(jarrayData.toString(), ProjectUser.class);
                
                JSONArray jarrayData2 = jobjMessage.getJSONArray("OwnerUserList");
                List <ProjectUser> list2 = JSON.parseArray(jarrayData2.toString(), ProjectUser.class);
                
                
                // The null check covers fastjson returning null for the owner array, so the loop
                // then does nothing.
                for (int i = 0; list2 !=null && i < list2.size(); i++) {
                    ProjectUser user = list2.get(i);
                    user.setUserTypeName("业主");
                    list.add(list2.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    
    //********通过项目ID获取阶段列表
    public static List<Stage4project> getProjectStageListProjectID(String result) {

        List <Stage4project> list =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Here Message is itself the array, with no Data wrapper.
                JSONArray jarrayData = jobj.getJSONArray("Message");
                list = JSON.parseArray(jarrayData.toString(), Stage4project.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    
    //********通过项目ID获取项目信息
    public static ProjectEntity getProjectEntityByProjectID(String result) {

        // Always returns an entity, never null: a default one for empty input. On a parse error,
        // fields set before the failing key keep their values.
        ProjectEntity entity =new ProjectEntity();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject projectObject = jobj.getJSONObject("Message");
                // Project and ViewUser are read before mapping, so either one being missing leaves
                // the default entity untouched.
                JSONObject projectObj = projectObject.getJSONObject("Project");
                JSONArray viewUserJA = projectObject.getJSONArray("ViewUser");
                
                entity = JSON.parseObject(projectObj.toString(), ProjectEntity.class);
                List<ViewUserBean> viewUserList = JSON.parseArray(viewUserJA.toString(), ViewUserBean.class);
                entity.setViewUserList(viewUserList);
                // StoreName, Count, Timestr and DeviceList sit beside Project in Message and are
                // copied onto the entity after fastjson maps Project.
                entity.setStoreName(projectObject.getString("StoreName"));
                entity.setCount(projectObject.getInt("Count"));
                entity.setTimestr(projectObject.getString("Timestr"));
                entity.setDeviceList(projectObject.getString("DeviceList"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }
    

    public static HouseStyleList getHouseStyleList(String result) {
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            // A single HouseStyleList collects three lists: house styles, stores and regions.
            HouseStyleList houseStyleList = new HouseStyleList();

            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage = jobj.getJSONObject("Message");
                JSONArray jarrayData = jobjMessage.getJSONArray("Data");
                // All three arrays are read before any loop, so a missing key returns null instead
                // of a partly filled object.
                JSONArray jarrayStoreData = jobjMessage.getJSONArray("StoreData");
                JSONArray jarrayRegionData = jobjMessage.getJSONArray("RegionData");

                for (int i = 0; i < jarrayData.length(); i++) {
                    HouseStyle house = JSON.parseObject(jarrayData.getJSONObject(i).toString(), HouseStyle.class);
                    houseStyleList.getHouseStyles().add(house);
                }

                for (int i = 0; i < jarrayStoreData.length(); i++) {
                    StoreData store = JSON.parseObject(jarrayStoreData.getJSONObject(i).toString(), StoreData.class);
                    houseStyleList.getStoreDatas().add(store);
                }

                for (int i = 0; i < jarrayRegionData.length(); i++) {
                    Region region = JSON.parseObject(jarrayRegionData.getJSONObject(i).toString(), Region.class);
                    houseStyleList.getRegionData().add(region);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Null is returned both here and for empty input, so callers must null-check.
                return null;
            }
            return houseStyleList;
        }
        return null;
    }
    
    
    /**
     * 接口登录部分
     */
    public static boolean login(LoginInfo.MessageBean info) {
        // Returns false for null info or when the operator, token or alias is null. Returns true
        // once the session fields are set.
        if (info == null) return false;
        
        // LOGIN_INFO is assigned before the checks. It therefore holds the new info even when a
        // later check returns false, while ACCOUNT, TOKEN and ALIAS keep their earlier values.
        AppDataConfig.LOGIN_INFO = info;
        if (AppDataConfig.LOGIN_INFO.getCurrentOperator() == null) return false;
        if (AppDataConfig.LOGIN_INFO.getToken() == null) return false;
        if (AppDataConfig.LOGIN_INFO.getAlias() == null) return false;
        
        AppDataConfig.ACCOUNT = AppDataConfig.LOGIN_INFO.getCurrentOperator();
        // TOKEN must be set before the next statement adds it as a common parameter sent with
        // every later request.
        AppDataConfig.TOKEN = AppDataConfig.LOGIN_INFO.getToken();
        //添加公共请求参数
        EasyHttp.getInstance().addCommonParams(new HttpParams("token", AppDataConfig.TOKEN));
        AppDataConfig.ALIAS = AppDataConfig.LOGIN_INFO.getAlias();
        // Joins token type and access token with a space; for example, "Bearer" and "abc" give
        // "Bearer abc".
        AppDataConfig.AUTHORIZATION = info.getOAuth2Token().getToken_type() + " " + info.getOAuth2Token().getAccess_token();
        // The permission list is fetched asynchronously, so true is returned before
        // hzPermissionList is filled. A failed fetch is only logged and leaves the list as it was.
        KotlinExpansionKt.addBaseHeader(EasyHttpHz.get("/api/features"), "1.0").execute(new SimpleCallBack<List<HzPermissionApiBean>>() {
            @Override
            public void onError(ApiException e) {  Logger.d("e:" + e.getMessage());
            }

            @Override
            public void onSuccess(List<HzPermissionApiBean> hzPermissionApiBeans) {
                if (AppDataConfig.hzPermissionList == null)
                    AppDataConfig.hzPermissionList = new ArrayList<>();
                // The list is replaced rather than added to, so logging in again does not
                // duplicate entries.
                AppDataConfig.hzPermissionList.clear();
                AppDataConfig.hzPermissionList.addAll(hzPermissionApiBeans);
            }
        });
        return true;
    }
    
    /**
     * 判断是否过期
     */
    public static boolean IsExpired(String result) {
        boolean isExpired;
        
        if (result == null) return true;
        
        JSONObject obj = null;
        
        try {
            obj = new JSONObject(result);
            obj = obj.getJSONObject("Message");
            isExpired = obj.getBoolean("IsExpired");
        } catch (JSONException e) {
            return false;
        }
        
        return !isExpired;
    }
    
    /**
     * Reads the nested string Message.Message. Returns "" when either level is missing or the text
     * is not JSON.
     */
    public static String showMessageX2(String result) {
        String message;

        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
            obj = obj.getJSONObject("Message");
            message = obj.getString("Message");
        } catch (JSONException e) {
            return "";
        }

        return message;
    }
    
    /**
     * Reads the top-level Message as a string; getString also turns a nested object or number into
     * text. Returns "" on error.
     */
    public static String showMessage(String result) {
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            return obj.getString("Message");
        } catch (JSONException e) {
            return "";
        }
    }

    public static String showResult(String result) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
            // Prefers Message.Result. If Message is not an object or has no Result, the catch
            // falls back to the top-level Message.
            return obj.getJSONObject("Message").getString("Result");
        } catch (JSONException e) {
            // 没有Result时取外层的Message
            if (obj != null) {
                // For example, {"Message":"err"} returns "err". If the text was not JSON, obj is
                // still null, this branch is skipped and "" is returned.
                try {
                    return obj.getString("Message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }

        return "";
    }
    /**
     * 返回的okJson
     * @param result json
     */
    public static  boolean isOK(String result){
        // Null input, unparseable text or a missing OK flag all return false.
        if(result==null) return false;
        try {
            JSONObject obj = new JSONObject(result);
            return obj.getBoolean("OK");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return false;
    }


    /**
     * 获取用户资料信息
     * @param result 跟所查询的一致
     * @return
     */
    public static UserInfo getUserInfo(String result){
        // Empty input gives a new UserInfo, but a parse error returns null, so both outcomes are
        // possible.
        UserInfo userInfo = null;
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
            return new UserInfo();
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage =jobj.getJSONObject("Message");
                userInfo = JSON.parseObject(jobjMessage.toString(),UserInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return userInfo;
    }

    /**
     * 获取设计风格信息

     * @param result
     * @return
     */

    public static UserStyleInfo getUserStyleInfo(String result){
        UserStyleInfo userStyleInfo = null;
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
            return new UserStyleInfo();
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage =jobj.getJSONObject("Message");
                userStyleInfo = JSON.parseObject(jobjMessage.toString(),UserStyleInfo.class);
                // ImgData is either a JSON array or a single path. For example,
                // "[\"a.jpg\",\"b.jpg\"]" gives two entries, and "a.jpg" gives a one-entry list.
                if(!StringUtils.isEmptyString(userStyleInfo.getImgData())){
                    if(userStyleInfo.getImgData().indexOf("[")!=-1){
                        userStyleInfo.setUserStyleImgDatas(JSON.parseArray(userStyleInfo.getImgData(),String.class));
                    }else{
                        List<String> list_imgs = new ArrayList<>();
                        list_imgs.add(userStyleInfo.getImgData());
                        userStyleInfo.setUserStyleImgDatas(list_imgs);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return userStyleInfo;
    }

    /**
     * 获取会员卡信息
     * @param result 跟所查询的一致
     * @return
     */
    public static UserCardInfo getUserCardInfo(String result){
        // Like getUserInfo, this gives a new bean for empty input and null on a parse error.
        UserCardInfo userCardInfo = null;
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
            return new UserCardInfo();
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject jobjMessage =jobj.getJSONObject("Message");
                userCardInfo = JSON.parseObject(jobjMessage.toString(),UserCardInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return userCardInfo;
    }



    /**
     * 获取角色列表
     * @param result
     * @return
     */

    public static List<UserRole> getUserRoleList(String result){

        List <UserRole> userRoleList =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Message is itself the array of roles. Empty input or an error returns an empty
                // list.
                JSONArray jarrayMessage = jobj.getJSONArray("Message");
                userRoleList = JSON.parseArray(jarrayMessage.toString(), UserRole.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userRoleList;
    }


    /**
     * 根据角色ID获取成员
     *
     * @param result
     * @return
     */

    public static List<UserByRole> getNewUserByRoleID(String result){

        List <UserByRole> userRoleList =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Here too Message is the array, with no Data wrapper.
                JSONArray jarrayMessage = jobj.getJSONArray("Message");
                userRoleList = JSON.parseArray(jarrayMessage.toString(), UserByRole.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userRoleList;
    }


    /**
     * 获取部门列表
     * @param result
     * @return
     */

    public static List<DepartmentList> getDepartmentList(String result){

        List <DepartmentList> departmentList =new ArrayList<>();
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Same layout as the role list: Message is the array of departments.
                JSONArray jarrayMessage = jobj.getJSONArray("Message");
                departmentList = JSON.parseArray(jarrayMessage.toString(), DepartmentList.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return departmentList;
    }

    public static StageItem getStageItem(String result){
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Maps the whole response, not its Message, onto StageItem. The org.json parse
                // only rejects text that is not a JSON object, which then returns null.
                return JSON.parseObject(jobj.toString(), StageItem.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ConsultationPullUser getConsultationPullUserData(String result){
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Maps the whole top-level object onto ConsultationPullUser. Empty or invalid text
                // returns null.
                return JSON.parseObject(jobj.toString(), ConsultationPullUser.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 考勤签到设置
     * @param result
     * @return
     */
    public static MySignSetting getMySignSetting(String result){
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Maps the whole top-level object onto MySignSetting. Empty or invalid text
                // returns null.
                return JSON.parseObject(jobj.toString(), MySignSetting.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 考勤签到今日签到信息
     * @param result
     * @return
     */
    public static TodaySignInfoParm getTodaySignInfoParm(String result){
        if (result == null || result.equals("")) {
            LogUtils.i("参数null");
        } else {
            try {
                JSONObject jobj = new JSONObject(result);
                // Maps the whole top-level object onto TodaySignInfoParm. Empty or invalid text
                // returns null.
                return JSON.parseObject(jobj.toString(), TodaySignInfoParm.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //********获取推送消息数
    public static int getPushMessageCount(String result) {

        int pushCount = 0;

        JSONObject obj = null;
        try {
            obj = new JSONObject(result);

            // Message itself is the count. A missing or non-numeric value leaves 0.
            pushCount = obj.getInt("Message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pushCount;
    }
}
