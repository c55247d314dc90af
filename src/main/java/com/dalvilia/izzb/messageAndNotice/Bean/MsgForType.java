/*
 * Describes one message and its jump target, and turns the ParameterData text into a PushMessage.
 * getMsgData parses ParameterData with fastjson on first use, caches the result, and stamps
 * JumpPageCode, projectName and MPageUrl onto it. canXq switches on JumpPageCode and checks that
 * cached object for the IDs each code needs. The cache is filled only once, so a setter called
 * after the first getMsgData or canXq does not reach the PushMessage already built.
 */
package com.dalvilia.izzb.messageAndNotice.Bean;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.beans.PushMessage;

public class MsgForType {

    private String Message;
    private String ParameterData;
    private int JumpPageCode;
    private String WxJumpPage;
    private String MPageUrl;
    private String AddTime;
    private int Type;
    private int ID;
    private int RecordID;
    private int MerchantID;
    private int UserID;
    /**
     * getProjectName, setProjectName and getMsgData all use the lowercase projectName field below,
     * not this one.
     */
    private String ProjectName;

    private String Time;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getParameterData() {
        // Falls back to the text of an empty JSON object instead of null, so the result can go to
        // a parser as is.
        return ParameterData==null?"{}":ParameterData;
    }

    public void setParameterData(String parameterData) {
        ParameterData = parameterData;
    }

    public int getJumpPageCode() {
        return JumpPageCode;
    }

    public void setJumpPageCode(int jumpPageCode) {
        JumpPageCode = jumpPageCode;
    }

    public String getAddTime() {
        return AddTime==null?"":AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getRecordID() {
        return RecordID;
    }

    public void setRecordID(int recordID) {
        RecordID = recordID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }


    private boolean IsLook;

    public boolean isIsLook() {
        return IsLook;
    }

    public void setIsLook(boolean IsLook) {
        this.IsLook = IsLook;
    }

    public String getWxJumpPage() {
        return WxJumpPage==null?"":WxJumpPage;
    }

    public void setWxJumpPage(String wxJumpPage) {
        WxJumpPage = wxJumpPage;
    }

    public String getTime() {
        return Time==null?"":Time;
    }

    public void setTime(String time) {
        Time = time;
    }


    private String projectName;
    public String getProjectName() {
        return projectName==null?"":projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    /**
     * Null until the first getMsgData call, and reused as is after that.
     */
    private PushMessage msgData;

    public PushMessage getMsgData() {
        if(msgData==null){
            // Reads the raw ParameterData field, so a null here does not get the "{}" fallback of
            // getParameterData; a null parse result is replaced on the next line.
            msgData= JSON.parseObject(ParameterData,PushMessage.class);
            if(msgData==null){
                msgData=new PushMessage();
            }
            // These three values come from this object and are set after parsing, so they override
            // whatever the ParameterData text held for the same fields.
            msgData.setJumpPageCode(JumpPageCode);
            msgData.setProjectName(projectName);
            msgData.setMPageUrl(getMPageUrl());
        }
        return msgData;
    }
    // Whether the jump target has the data it needs to open a detail page
    public boolean canXq(){
        // Any code without a case, such as 501011 or 501013, drops out and returns false. For
        // example, 501002 with ProjectID 12 and ProjectStageID 0 gives false. Likewise, 501019
        // with MerchantTenderID 5 and Type 3 gives false, because Type must lie between 0 and 2.
        switch (JumpPageCode){
            case 501000:
                return getMsgData().getMPageUrl()!=null&&getMsgData().getMPageUrl().length()>0;
            case 501001:
                return  getMsgData().getProjectID()>0;
            case 501002:
                return  getMsgData().getProjectID()>0&&getMsgData().getProjectStageID()>0;
            case 501003:
            case 501009:
                return  getMsgData().getProjectID()>0;
            case 501004:
                return  getMsgData().getGroupID()>0;
            case 501005:
            case 501007:
            case 501008:
                return  getMsgData().getProjectID()>0&&getMsgData().getWorkOrderID()>0;
            case 501006:
            case 501012:
                return  true;
            case 501010:
                return getMsgData().getNoticeID()>0;
            case 501014:
                return getMsgData().getVisitorCustomerID()>0;
            case 501015:
                return getMsgData().getLeaveApplyID()>0;
            case 501016:
                return getMsgData().getBatchNo()!=null&&getMsgData().getBatchNo().length()>0;
            case 501017:
                return true;
            case 501018:
                return getMsgData().getApptID()>0;
            case 501019:
                return getMsgData().getMerchantTenderID()>0&&getMsgData().getType()>=0&&getMsgData().getType()<=2;
        }
        return false;
    }

    public String getMPageUrl() {
        return MPageUrl;
    }

    public void setMPageUrl(String MPageUrl) {
        this.MPageUrl = MPageUrl;
    }
}
