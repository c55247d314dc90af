/*
 * Holds one contact's name, mobile, pinyin spelling, index letter and selection flag as plain
 * mutable fields. It also defines an ordering over the letter and the pinyin that tolerates
 * missing values.
 */
package com.dalvilia.izzb.customer.NewCustomer.bean;

/**
 * One phone-book entry read from the device's contacts. Lists of it sort by first letter, then by
 * pinyin, so the entries of one letter stand together.
 */
public class Contacts implements Comparable<Contacts> {

    private String name;
    private String mobile;
    private String pinYin;
    private String firstLetter;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(Contacts o) {
        // The first letters decide the order. Only equal letters fall through to the pinyin; "z"
        // and "Z" count as equal letters.
        int c = compareText(firstLetter, o.firstLetter);
        return c != 0 ? c : compareText(pinYin, o.pinYin);
    }

    private static int compareText(String a, String b) {
        // A missing letter or pinyin counts as empty, so that entry sorts before any entry with
        // text instead of throwing. Two nulls compare as equal.
        if (a == null) a = "";
        if (b == null) b = "";
        return a.compareToIgnoreCase(b);
    }
}
