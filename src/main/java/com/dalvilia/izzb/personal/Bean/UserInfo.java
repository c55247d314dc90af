/*
 * Holds account and personal profile details in private fields, with plain accessors and a
 * toString listing all 11 values.
 */
package com.dalvilia.izzb.personal.Bean;

/**
 * No equals or hashCode override, so equality is by identity.
 */
public class UserInfo {

    /**
     * String fields have no initializer and start as null, unlike the empty-string defaults in
     * UserCardInfo.
     */
    private String Account;
    private String StoreName;

    private String Email;
    private String Mobile;
    private String RemarkName;
    private String RoleName;
    /**
     * Starts at -1 rather than 0, so a caller can tell an unset Gender from one set to 0; the
     * setter takes any int.
     */
    private int Gender = -1;
    /**
     * Birthday is plain text with no date parsing here.
     */
    private String Birthday;
    private String Company;
    /**
     * Same -1 default as Gender, letting 0 remain a usable DepartmentID distinct from unset.
     */
    private int DepartmentID = -1;
    private String QQ;


    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int DepartmentID) {
        this.DepartmentID = DepartmentID;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    @Override
    public String toString() {
        // Int fields print bare and strings in single quotes; a new instance gives Account='null'
        // and Gender=-1.
        return "UserInfo{" +
                "Account='" + Account + '\'' +
                ", StoreName='" + StoreName + '\'' +
                ", Email='" + Email + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", Gender=" + Gender +
                ", Birthday='" + Birthday + '\'' +
                ", Company='" + Company + '\'' +
                ", DepartmentID=" + DepartmentID +
                ", QQ='" + QQ + '\'' +
                '}';
    }
}
