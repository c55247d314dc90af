/*
 * Carries one personnel record as a flat mutable bean in which every private field has a plain
 * getter and setter that store and return the value unchanged, with no validation, defaults or
 * derived values. Fields left unset keep Java defaults, so ints read 0, booleans false and Strings
 * null, and a caller cannot tell an unset ID from a real 0. The accessor names follow the
 * JavaBeans pattern, so a tool that reads properties sees names such as "userID" and
 * "isShowSmallProgram", while one that reads fields sees the capitalized field names.
 */
package com.dalvilia.izzb.workOrder.Bean;

public class CRAPersonnelBean {
    private String Alias;
    /**
     * DepartmentID and DepartmentName are stored independently, and nothing here keeps them
     * consistent with each other or with a CRADepartmentBean; the same holds for StoreID and
     * StoreName.
     */
    private int DepartmentID;
    private String DepartmentName;
    private int DeviceType;
    private int Gender;
    /**
     * Birthday is kept as a String, so no date parsing or format check happens here, and whatever
     * text is set is returned as is.
     */
    private String Birthday;
    private String QQ;
    private boolean IsShowSmallProgram;
    private int PVCount;
    private int SmallProgramIndex;
    /**
     * NoticeOnOffJSON stays a raw String that nothing here parses, so callers that need its parts
     * must decode it themselves.
     */
    private String NoticeOnOffJSON;
    private boolean IsCardBinding;
    private boolean ReceivingConsultant;
    private String HxUserName;
    private String HxUserPwd;
    private int MerchantID;
    private boolean IsLocked;
    private int ManagerUserID;
    /**
     * Type and UserType are separate ints with no link between them, so setting one does not
     * change the other.
     */
    private int Type;
    private String Email;
    private String Account;
    private String Mobile;
    private String RealLogo;
    private String RemarkName;
    private boolean IsAcceptApptRemind;
    private int StoreID;
    private String StoreName;
    private int SysUserID;
    /**
     * UserID is an int here, while MyUser and User.UserListBean hold UserID as a String, so a
     * value moved between these beans needs converting.
     */
    private int UserID;
    private int UserType;
    private String UserTypeName;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(int sysUserID) {
        SysUserID = sysUserID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public String getRealLogo() {
        return RealLogo;
    }

    public void setRealLogo(String realLogo) {
        RealLogo = realLogo;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getHxUserName() {
        return HxUserName;
    }

    public void setHxUserName(String hxUserName) {
        HxUserName = hxUserName;
    }

    public String getHxUserPwd() {
        return HxUserPwd;
    }

    public void setHxUserPwd(String hxUserPwd) {
        HxUserPwd = hxUserPwd;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    /**
     * Its field has no Is prefix, so the getter is isReceivingConsultant and the property is
     * "receivingConsultant", whereas the field IsLocked gets the getter isIsLocked and the
     * property "isLocked".
     */
    public boolean isReceivingConsultant() {
        return ReceivingConsultant;
    }

    public void setReceivingConsultant(boolean receivingConsultant) {
        ReceivingConsultant = receivingConsultant;
    }


    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qq) {
        QQ = qq;
    }

    public boolean isIsShowSmallProgram() {
        return IsShowSmallProgram;
    }

    public void setIsShowSmallProgram(boolean isShowSmallProgram) {
        IsShowSmallProgram = isShowSmallProgram;
    }

    /**
     * Because the name starts with two capitals, JavaBeans decapitalizing leaves the property name
     * as "PVCount"; the same rule keeps the getQQ property as "QQ".
     */
    public int getPVCount() {
        return PVCount;
    }

    /**
     * The parameter shares the field's name, so this. is needed; a bare PVCount = PVCount would
     * assign the parameter to itself and leave the field at 0.
     */
    public void setPVCount(int PVCount) {
        this.PVCount = PVCount;
    }


    public int getSmallProgramIndex() {
        return SmallProgramIndex;
    }

    public void setSmallProgramIndex(int smallProgramIndex) {
        SmallProgramIndex = smallProgramIndex;
    }

    public String getNoticeOnOffJSON() {
        return NoticeOnOffJSON;
    }

    public void setNoticeOnOffJSON(String noticeOnOffJSON) {
        NoticeOnOffJSON = noticeOnOffJSON;
    }

    public boolean isIsCardBinding() {
        return IsCardBinding;
    }

    public void setIsCardBinding(boolean isCardBinding) {
        IsCardBinding = isCardBinding;
    }

    public boolean isIsAcceptApptRemind() {
        return IsAcceptApptRemind;
    }

    public void setIsAcceptApptRemind(boolean isAcceptApptRemind) {
        IsAcceptApptRemind = isAcceptApptRemind;
    }

    public int getManagerUserID() {
        return ManagerUserID;
    }

    public void setManagerUserID(int managerUserID) {
        ManagerUserID = managerUserID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }
}
