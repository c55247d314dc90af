/*
 * Holds a store's ID, name and contact fields as strings, all starting as empty strings rather
 * than null. The two-argument constructor fills only StoreID and StoreName and leaves the rest
 * empty.
 */
package com.dalvilia.izzb.personal.Bean;

public class StoreData {
    /**
     * Fields are package-private, so code in the same package can read or write them without going
     * through the accessors.
     */
    String StoreID = "";
    String MerchantID = "";
    String StoreName = "";
    String AddTime = "";
    String Address = "";
    String PhoneMan = "";
    String Phone = "";

    public StoreData() {
    }

    public StoreData(String StoreID, String StoreName) {
        this.StoreID = StoreID;
        this.StoreName = StoreName;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String StoreID) {
        this.StoreID = StoreID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPhoneMan() {
        return PhoneMan;
    }

    public void setPhoneMan(String PhoneMan) {
        this.PhoneMan = PhoneMan;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    @Override
    public String toString() {
        // Returns only StoreName, so wherever an instance is turned into text, such as by string
        // concatenation, just the name appears; if the name was set to null this returns null.
        return  StoreName ;
    }
}
