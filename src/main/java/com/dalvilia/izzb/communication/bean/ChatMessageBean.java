/*
 * Represents one chat message and adapts it to the chat UI's IMessage interface. It has two
 * sources of data. When GroupID is above 0 and Content parses as JSON into MessageContent, most
 * getters (type, source, duration, image size, coordinates, extras) read that parsed object;
 * otherwise they read plain fields such as ChatType, Src, Duration, CoordinateX/Y and ShareJson.
 * getType combines the content kind with the message's direction to choose a MessageType ordinal,
 * or 16 or 17 for share cards. The parsed content, the chat type number, the sender and the extras
 * map are cached on first access, so calling setContent, setChatType or setShareJson afterwards
 * does not change what those getters return.
 */
package com.dalvilia.izzb.communication.bean;

import android.os.Environment;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageBean implements IMessage {
    private long ChatID;
    private int MerchantID;
    private int ProjectID;
    private int UserID;
    private String RemarkName;
    private String Content;
    private String ToUserID;
    private String ToUserType;
    private String AddTime;
    private String Logo;
    private int UserType;
    private String ToRemarkName;
    private String ChatType;
    private String Src;
    private String ImgWidth;
    private String ImgHeight;
    private String Duration;
    private String CoordinateX;
    private String CoordinateY;
    private String ShareJson;
    private int ContentType;
    private int GroupID;
    private String ProjectName;
    private String HxUserName;
    private ChatBaseUser user;
    /**
     * Public and mutable, starting at CREATED; getMessageStatus returns whatever was last assigned
     * here.
     */
    public MessageStatus messageStatus = MessageStatus.CREATED;
    /**
     * Cached by getMediaFilePath. It is kept while the file exists and rebuilt from the media
     * cache folder when it does not.
     */
    private File srcFile;
    /**
     * Only plain chat messages are rewritten, since the method returns at once when GroupID is
     * above 0. For chat types 1, 2 and 3, Content becomes a tag around getSrc(); e.g. type 1 with
     * src "a/b.jpg" gives <img src="a/b.jpg"/>. Any other type leaves Content unchanged.
     */
    public void refreshFileMessageContent(){
        if(GroupID>0){
            return;
        }
        if(getChatTypeInt()==1){
            Content = "<img src=\""+getSrc()+"\"/>";
        }else if(getChatTypeInt()==2){
            Content = "<audio src=\""+getSrc()+"\"/>";
        }else if(getChatTypeInt()==3){
            Content = "<video src=\""+getSrc()+"\"/>";
        }
    }
    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * -1 means "not computed yet"; getChatTypeInt replaces it on first use and then keeps
     * returning the stored value.
     */
    private int chatTypeInt = -1;

    public void setChatTypeInt(int chatTypeInt) {
        this.chatTypeInt = chatTypeInt;
    }

    public void setUser(ChatBaseUser user) {
        this.user = user;
    }

    @Override
    public String getMsgId() {
        return String.valueOf(getChatID());
    }

    @Override
    public IUser getFromUser() {
        // Built from UserID, RemarkName and the raw Logo the first time it is needed, then reused;
        // setUser can replace it beforehand.
        if(user==null) {
            user = new ChatBaseUser(getUserID(),getRemarkName(),getLogo());
        }
        return user;
    }

    @Override
    public String getTimeString() {
        return getAddTime();
    }

    /**
     * For group content, MessageContent types 1 to 5 map to 0, 8 to 1, 7 to 2, 6 to 3 and 9 to 4.
     * Any other content type, including 0, falls through to the plain path below and uses
     * ChatType.
     */
    public int getChatTypeInt(){
        //对应内容消息
        if(GroupID>0&&getMessageContent()!=null) {
            switch (messageContent.getType()) {
                default:
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return 0;
                case 8:
                return 1;
            case 7:
                return 2;
            case 6:
                return 3;
            case 9:
                return 4;
            }
        }
        //普通聊天消息
        if(chatTypeInt==-1)
            try {
                // ChatType is parsed once, e.g. "2" gives 2. A null or non-numeric value such as
                // "abc" throws, which stores 0, so parsing is not retried.
                chatTypeInt = Integer.parseInt(ChatType);
            }catch(Exception e) {
                chatTypeInt = 0;
            }
        return chatTypeInt;
    }

    private MessageContent messageContent;

    /**
     * Parses Content with fastjson only while nothing is cached. Parse errors are swallowed and
     * leave the field null, so the next call tries again. Callers test this result for null before
     * reading messageContent directly.
     */
    public MessageContent getMessageContent() {
        try{
        if(messageContent==null)
            messageContent = JSON.parseObject(Content,MessageContent.class);
        }catch (Exception e){

        }
        return messageContent;
    }
    @Override
    public int getType() {
        //对应内容消息
        if(GroupID>0&&getMessageContent()!=null) {
            //内容发送
            if(UserType>=0){
                switch (messageContent.getType()){
                    case 0:
                        return MessageType.SEND_TEXT.ordinal();
                    case 8:
                        return MessageType.SEND_IMAGE.ordinal();
                    case 7:
                        return MessageType.SEND_VOICE.ordinal();
                    case 6:
                        return MessageType.SEND_VIDEO.ordinal();
                    case 9:
                        return MessageType.SEND_LOCATION.ordinal();
                    case 1:
                        //案例分享
                    case 2:
                        //现场分享
                    case 3:
                        //软文分享
                    case 4:
                        //活动分享
                    case 5:
                        //材料分享
                        return 16;
                    default:
                        return MessageType.SEND_TEXT.ordinal();
                }
            }else{
                //消息接收
                switch (messageContent.getType()) {
                    case 0:
                        return MessageType.RECEIVE_TEXT.ordinal();
                    case 8:
                        return MessageType.RECEIVE_IMAGE.ordinal();
                    case 7:
                        return MessageType.RECEIVE_VOICE.ordinal();
                    case 6:
                        return MessageType.RECEIVE_VIDEO.ordinal();
                    case 9:
                        return MessageType.RECEIVE_LOCATION.ordinal();
                    case 1:
                        //案例分享
                    case 2:
                        //现场分享
                    case 3:
                        //软文分享
                    case 4:
                        //活动分享
                    case 5:
                        //材料分享
                        return 17;
                    default:
                        return MessageType.RECEIVE_TEXT.ordinal();
                }
            }
        }
        //普通聊天消息
        if(AppDataConfig.ACCOUNT.getUserID()==UserID) {
            switch(getChatTypeInt()){
                case 0:
                    // The first getExtras call copies ShareJson keys in lower case, so a ShareJson
                    // of {"Custom":"1"} makes a chat type 0 message a share card (16 here, 17 when
                    // received).
                    if(getExtras().get("custom")!=null&&"1".equals(getExtras().get("custom")))
                    return 16;
                    else
                        return MessageType.SEND_TEXT.ordinal();
                case 1:
                    return MessageType.SEND_IMAGE.ordinal();
                case 2:
                    return MessageType.SEND_VOICE.ordinal();
                case 3:
                    return MessageType.SEND_VIDEO.ordinal();
                case 4:
                    return MessageType.SEND_LOCATION.ordinal();
                default:
                    return MessageType.SEND_TEXT.ordinal();
            }
        }else{
            switch(getChatTypeInt()){
                case 0:
                    if(getExtras().get("custom")!=null&&"1".equals(getExtras().get("custom")))
                        return 17;
                    else
                        return MessageType.RECEIVE_TEXT.ordinal();
                case 1:
                    return MessageType.RECEIVE_IMAGE.ordinal();
                case 2:
                    return MessageType.RECEIVE_VOICE.ordinal();
                case 3:
                    return MessageType.RECEIVE_VIDEO.ordinal();
                case 4:
                    return MessageType.RECEIVE_LOCATION.ordinal();
                default:
                    return MessageType.RECEIVE_TEXT.ordinal();
            }
        }
    }

    @Override
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    @Override
    public String getText() {
        return getContent();
    }

    @Override
    public String getMediaFilePath() {
        // An empty source gives an empty path, and images return their source unchanged. Other
        // media use the source as a local path if that file exists; otherwise they use its last
        // "/" segment inside the type's cache folder. For example, a voice src "x/y/a.amr" that is
        // not found locally becomes <cache>/im_voice/a.amr.
        if(getSrc()==null||getSrc().length()<=0)
            return "";
        if(getChatTypeInt()==1){
            return getSrc();
        }
        if(srcFile==null)
            srcFile = new File(getSrc());
        if(!srcFile.exists()){
            String[] strs = getSrc().split("/");
            // Splitting a source made only of slashes gives an empty array, so the name then falls
            // back to the source with "/" and ":" removed.
            String name = strs.length>0?strs[strs.length-1]:getSrc().replace("/","").replace(":","");
            srcFile = new File(getMediaDirPath(getChatTypeInt()),name);
        }
        return srcFile.getPath();
    }
    /**
     * Joins the external storage root, the app cache directory and a subfolder chosen by chat
     * type: 1 gives im_pic, 2 gives im_voice, 3 gives im_video and anything else gives
     * im_file_cache. The result always ends with "/".
     */
    public static String getMediaDirPath(int type){
        String mediaPath = Environment.getExternalStorageDirectory() + CrashApplication.getAppCacheDir();
        switch(type){
            case 1:
                mediaPath = mediaPath+"/im_pic/";
                break;
            case 2:
                mediaPath = mediaPath+"/im_voice/";
                break;
            case 3:
                mediaPath = mediaPath+"/im_video/";
                break;
            default:
                mediaPath = mediaPath+"/im_file_cache/";
                break;
        }
        return mediaPath;
    }

    @Override
    public long getDuration() {
        // A group message takes its duration from the parsed content and a plain one from
        // Duration. Either way, a null or non-numeric value returns 0 instead of throwing.
        if(GroupID>0&&getMessageContent()!=null){
           try{
               return Long.parseLong(messageContent.getDuration());
           }catch (Exception e){
               return 0;
           }
        }
        try{
            return Long.parseLong(Duration);
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public String getProgress() {
        // Returns a fixed label followed by the raw ChatType text, e.g. ChatType "3" gives the
        // label plus "3".
        return "消息类型:"+ChatType;
    }

    private HashMap<String, String> ext;

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    /**
     * The map is created on first use and filled only while it is empty. As a result, a map
     * supplied through setExt that already has entries is returned as is, and later changes to
     * Content or ShareJson are not picked up.
     */
    @Override
    public HashMap<String, String> getExtras() {
        if(ext==null)
            ext = new HashMap<>();
        if(GroupID>0&&getMessageContent()!=null) {
            // Group content fills eight keys, with "custom" set to "1" and "source" taken from
            // sourceTypeName. It does so only when Content is longer than 3 characters.
            if (ext.isEmpty() && Content != null && Content.length() > 3) {
                    ext.put("shareurl", messageContent.getUrl());
                    // Concatenation turns the numeric ShareID into text, e.g. 12 becomes "12";
                    // "type" is built the same way.
                    ext.put("shareid", ""+messageContent.getShareID());
                    ext.put("coverpath", messageContent.getCoverPath());
                    ext.put("custom", "1");
                    ext.put("type", ""+messageContent.getType());
                    ext.put("title", messageContent.getTitle());
                    ext.put("subtitle", messageContent.getSubTitle());
                    ext.put("source", sourceTypeName());
            }
            return ext;
        }else {
            // Every top-level ShareJson key is copied under its lower-case name. If the JSON is
            // malformed, the error is printed and the map keeps whatever entries were added before
            // the failure.
            if (ext.isEmpty() && getShareJson() != null && getShareJson().length() > 3) {
                try {
                    JSONObject json = new JSONObject(getShareJson());
                    Iterator<String> it = json.keys();
                    String key;
                    while (it.hasNext()) {
                        key = it.next();
                        ext.put(key.toLowerCase(), json.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return ext;
        }
    }

    /**
     * Gives a Chinese label for share content types 1 to 5, and an empty string for other types
     * and for plain messages.
     */
    private String sourceTypeName() {
        if(GroupID>0&&getMessageContent()!=null) {
            switch (messageContent.getType()) {
                default:
                    return "";
                case 1:
                    //案例分享
                    return "案例";
                case 2:
                    //现场分享
                    return "工地";
                case 3:
                    //软文分享
                    return "软文";
                case 4:
                    //活动分享
                    return "活动";
                case 5:
                    //材料分享
                    return "材料";
            }
        }
        return "";
    }

    public long getChatID() {
        return ChatID;
    }

    public void setChatID(long chatID) {
        ChatID = chatID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getContent() {
        // For group content of type 9 the text shown is the address instead of the raw JSON.
        // Otherwise Content is returned, with null turned into an empty string; getText goes
        // through here.
        if(GroupID>0&&getMessageContent()!=null&&messageContent.getType()==9){
            return messageContent.getAddress();
        }
        return Content==null?"":Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getToRemarkName() {
        return ToRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        ToRemarkName = toRemarkName;
    }

    public String getToUserID() {
        return ToUserID;
    }

    public void setToUserID(String toUserID) {
        ToUserID = toUserID;
    }

    public String getToUserType() {
        return ToUserType;
    }

    public void setToUserType(String toUserType) {
        ToUserType = toUserType;
    }

    public String getImgWidth() {
        if(GroupID>0&&getMessageContent()!=null){
            // Group content takes the size from the parsed object, turned into text, e.g. 640
            // becomes "640".
            return messageContent.getWidth()+"";
        }
        return ImgWidth;
    }

    public void setImgWidth(String imgWidth) {
        ImgWidth = imgWidth;
    }

    public String getImgHeight() {
        if(GroupID>0&&getMessageContent()!=null){
            return messageContent.getHeight()+"";
        }
        return ImgHeight;
    }

    public void setImgHeight(String imgHeight) {
        ImgHeight = imgHeight;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getCoordinateX() {
        return CoordinateX;
    }
    public double getCoordinateX_Double() {
        if(GroupID>0&&getMessageContent()!=null){
            // Group content reads the latitude. A plain message parses CoordinateX, and a null or
            // non-numeric value gives 0.
            return messageContent.getLatItude();
        }
        try{
            return Double.parseDouble(CoordinateX);
        }catch (Exception e){
            return 0;
        }
    }

    public void setCoordinateX(String coordinateX) {
        CoordinateX = coordinateX;
    }

    public String getCoordinateY() {
        return CoordinateY;
    }
    public double getCoordinateY_Double() {
        if(GroupID>0&&getMessageContent()!=null){
            // Group content reads the longitude. A plain message parses CoordinateY, and a null or
            // non-numeric value gives 0.
            return messageContent.getLongItude();
        }
        try{
            return Double.parseDouble(CoordinateY);
        }catch (Exception e){
            return 0;
        }
    }

    public void setCoordinateY(String coordinateY) {
        CoordinateY = coordinateY;
    }

    public String getShareJson() {
        // Never returns null; getExtras then checks the length of this value before parsing it.
        return ShareJson==null?"":ShareJson;
    }

    public void setShareJson(String shareJson) {
        ShareJson = shareJson;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public String getChatType() {
        return ChatType;
    }

    public void setChatType(String chatType) {
        ChatType = chatType;
    }

    public String getSrc() {
        // Group content uses the parsed URL and plain messages use Src, both with null turned into
        // an empty string. getMediaFilePath and refreshFileMessageContent rely on this never being
        // null.
        if(GroupID>0&&getMessageContent()!=null){
            return messageContent.getUrl()!=null?messageContent.getUrl():"";
        }
        return Src!=null?Src:"";
    }

    public void setSrc(String src) {
        Src = src;
    }

    public String getHxUserName() {
        return HxUserName;
    }

    public void setHxUserName(String hxUserName) {
        HxUserName = hxUserName;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }
}
