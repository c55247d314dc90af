/*
 * Holds a profile card's identifiers, contact details and media paths as 18 string fields, each
 * starting as an empty string. Accessors pass values through unchanged, and toString writes every
 * field in declaration order.
 */
package com.dalvilia.izzb.personal.Bean;

/**
 * No equals or hashCode override, so two cards with equal field values still compare unequal
 * through equals.
 */
public class UserCardInfo {
    /**
     * Package-private, so same-package code can change these fields without going through the
     * setters.
     */
    String CardID = "";
    /**
     * IDs are held as strings rather than numbers, so numeric comparison or sorting needs parsing
     * first.
     */
    String UserID = "";
    String MerchantID = "";
    String RemarkName = "";
    String RealLogo = "";
    String BgImagePath = "";
    String BgMusicPath = "";
    String Company = "";
    String Department = "";
    String Job = "";
    String Mobile = "";
    String Email = "";
    String QQ = "";
    String PersonHomePage = "";
    String Address = "";
    /**
     * AddressX and AddressY are kept as text; no numeric parsing happens in this class.
     */
    String AddressX = "";
    String AddressY = "";
    String Signature = "";

    public String getCardID() {
        return CardID;
    }

    /**
     * Setters accept null and replace the empty-string default, so after setCardID(null) getCardID
     * returns null rather than an empty string.
     */
    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }


    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    public String getRealLogo() {
        return RealLogo;
    }

    public void setRealLogo(String RealLogo) {
        this.RealLogo = RealLogo;
    }

    /**
     * BgImagePath and BgMusicPath are plain strings; nothing here checks that they point to
     * existing files or resources.
     */
    public String getBgImagePath() {
        return BgImagePath;
    }

    public void setBgImagePath(String BgImagePath) {
        this.BgImagePath = BgImagePath;
    }

    public String getBgMusicPath() {
        return BgMusicPath;
    }

    public void setBgMusicPath(String BgMusicPath) {
        this.BgMusicPath = BgMusicPath;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String Department) {
        this.Department = Department;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String Job) {
        this.Job = Job;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    /**
     * QQ, Email and Mobile are stored without any format check.
     */
    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getPersonHomePage() {
        return PersonHomePage;
    }

    public void setPersonHomePage(String PersonHomePage) {
        this.PersonHomePage = PersonHomePage;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddressX() {
        return AddressX;
    }

    public void setAddressX(String AddressX) {
        this.AddressX = AddressX;
    }

    public String getAddressY() {
        return AddressY;
    }

    public void setAddressY(String AddressY) {
        this.AddressY = AddressY;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes; a fresh instance prints every field as '', while a
        // null field prints as 'null', so CardID set to null gives CardID='null', the same text as
        // a field holding the word null.
        return "UserCardInfo{" +
                "CardID='" + CardID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                ", RealLogo='" + RealLogo + '\'' +
                ", BgImagePath='" + BgImagePath + '\'' +
                ", BgMusicPath='" + BgMusicPath + '\'' +
                ", Company='" + Company + '\'' +
                ", Department='" + Department + '\'' +
                ", Job='" + Job + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Email='" + Email + '\'' +
                ", QQ='" + QQ + '\'' +
                ", PersonHomePage='" + PersonHomePage + '\'' +
                ", Address='" + Address + '\'' +
                ", AddressX='" + AddressX + '\'' +
                ", AddressY='" + AddressY + '\'' +
                ", Signature='" + Signature + '\'' +
                '}';
    }
}
