/*
 * Holds a personal style profile: contact details, text descriptions, media paths and a list of
 * image strings, all starting as empty strings or an empty list. Accessors mostly pass values
 * through unchanged; getEmail alone maps null to an empty string, and the image list is shared by
 * reference with whoever gets or sets it.
 */
package com.dalvilia.izzb.personal.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * No equals, hashCode or toString override; printing an instance shows only the class name and
 * hash.
 */
public class UserStyleInfo {

    /**
     * Package-private fields, so same-package code can read and write them directly, bypassing
     * getEmail's null handling.
     */
    String InfoID = "";
    String RemarkName = "";
    String Mobile = "";
    /**
     * Starts empty, but setEmail(null) stores null; getEmail then returns an empty string instead.
     */
    String Email="";
    String CardLogo = "";
    String BgImagePath = "";
    String BgMusicPath = "";
    String Company = "";
    /**
     * FirstJobYear and Birthday are kept as text with no parsing, so any year or age calculation
     * must parse them first.
     */
    String FirstJobYear = "";
    String WxAccount = "";
    String QQ = "";
    String PersonHomePage = "";
    String Address = "";
    /**
     * AddressX and AddressY are strings; numeric use needs parsing and a fallback for the empty
     * default.
     */
    String AddressX = "";
    String AddressY = "";
    String Signature = "";
    String StyleLogo = "";
    String Birthday = "";
    String Description = "";
    String Idea = "";
    /**
     * IsStyle is a String, not a boolean, so callers test its text; the default is an empty string
     * rather than false.
     */
    String IsStyle = "";
    String Famous = "";
    String Authentication = "";
    String GoodStyle = "";
    String Honor = "";
    String ClassicCase = "";
    /**
     * ImgData is a single string held apart from UserStyleImgDatas; nothing here keeps the two in
     * step.
     */
    String ImgData = "";

    /**
     * Starts as an empty ArrayList, so getUserStyleImgDatas returns a non-null list until a setter
     * replaces it.
     */
    List<String> UserStyleImgDatas = new ArrayList<>();
    /**
     * UserID and MerchantID are strings, as in UserCardInfo, defaulting to empty.
     */
    String UserID = "";
    String MerchantID = "";

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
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

    public String getFirstJobYear() {
        return FirstJobYear;
    }

    public void setFirstJobYear(String firstJobYear) {
        FirstJobYear = firstJobYear;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIdea() {
        return Idea;
    }

    public void setIdea(String idea) {
        Idea = idea;
    }

    public String getIsStyle() {
        return IsStyle;
    }

    public void setIsStyle(String isStyle) {
        IsStyle = isStyle;
    }

    public String getFamous() {
        return Famous;
    }

    public void setFamous(String famous) {
        Famous = famous;
    }

    public String getAuthentication() {
        return Authentication;
    }

    public void setAuthentication(String authentication) {
        Authentication = authentication;
    }

    public String getClassicCase() {
        return ClassicCase;
    }

    public void setClassicCase(String classicCase) {
        ClassicCase = classicCase;
    }

    public String getGoodStyle() {
        return GoodStyle;
    }

    public void setGoodStyle(String goodStyle) {
        GoodStyle = goodStyle;
    }

    public String getHonor() {
        return Honor;
    }

    public void setHonor(String honor) {
        Honor = honor;
    }

    public String getImgData() {
        return ImgData;
    }

    public void setImgData(String imgData) {
        ImgData = imgData;
    }

    public String getInfoID() {
        return InfoID;
    }

    public void setInfoID(String infoID) {
        InfoID = infoID;
    }

    /**
     * Only getter here that guards null: a null Email returns "", while other getters return null
     * if their setter was given null.
     */
    public String getEmail() {
        return Email==null?"":Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCardLogo() {
        return CardLogo;
    }

    public void setCardLogo(String cardLogo) {
        CardLogo = cardLogo;
    }

    public String getBgImagePath() {
        return BgImagePath;
    }

    public void setBgImagePath(String bgImagePath) {
        BgImagePath = bgImagePath;
    }

    public String getBgMusicPath() {
        return BgMusicPath;
    }

    public void setBgMusicPath(String bgMusicPath) {
        BgMusicPath = bgMusicPath;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getWxAccount() {
        return WxAccount;
    }

    public void setWxAccount(String wxAccount) {
        WxAccount = wxAccount;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getPersonHomePage() {
        return PersonHomePage;
    }

    public void setPersonHomePage(String personHomePage) {
        PersonHomePage = personHomePage;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddressX() {
        return AddressX;
    }

    public void setAddressX(String addressX) {
        AddressX = addressX;
    }

    public String getAddressY() {
        return AddressY;
    }

    public void setAddressY(String addressY) {
        AddressY = addressY;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getStyleLogo() {
        return StyleLogo;
    }

    public void setStyleLogo(String styleLogo) {
        StyleLogo = styleLogo;
    }



    /**
     * Returns the stored list itself, so adding or removing items through it changes this object's
     * list.
     */
    public List<String> getUserStyleImgDatas() {
        return UserStyleImgDatas;
    }

    /**
     * Keeps the caller's list reference; passing null makes getUserStyleImgDatas return null,
     * losing the empty-list default.
     */
    public void setUserStyleImgDatas(List<String> userStyleImgDatas) {
        UserStyleImgDatas = userStyleImgDatas;
    }

}
