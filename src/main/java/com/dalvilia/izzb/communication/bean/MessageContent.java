/*
 * Holds the parsed payload of a structured chat message. Its fields carry the same capitalized
 * names as the JSON keys that ChatMessageCreator writes: Url, Width, Height, Address, LatItude,
 * LongItude, Duration, CoverPath, ShareID, Title, SubTitle and Type. Which fields matter depends
 * on Type. Only the Url and Duration getters substitute a default for null; the others return
 * fields as stored.
 */
package com.dalvilia.izzb.communication.bean;

public class MessageContent {


    private String Url;
    private int Height;

    private String Address;
    private double LongItude;
    private double LatItude;

    private String Duration;

    private String CoverPath;
    private int ShareID;

    private String Title;
    private String SubTitle;


    /**
     * Matches the JSON Type written by ChatMessageCreator: 6 video, 7 voice, 8 image, 9 location,
     * or the card type passed to its card factory.
     */
    private int Type;

    private int Width;


    public String getUrl() {
        // Returns "" instead of null, so callers can use the url without a null check.
        return Url == null ? "" : Url;
    }

    public void setUrl(String url) {
        Url = url;
    }


    public int getHeight() {
        return Height;
    }

    public void setHeight(int Height) {
        this.Height = Height;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int Width) {
        this.Width = Width;
    }


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLongItude() {
        return LongItude;
    }

    public void setLongItude(double longItude) {
        LongItude = longItude;
    }

    public double getLatItude() {
        return LatItude;
    }

    public void setLatItude(double latItude) {
        LatItude = latItude;
    }


    public String getDuration() {
        // Returns "0" when no duration was set, so the string can still be shown or parsed as a
        // number.
        return Duration == null ? "0" : Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }


    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public int getShareID() {
        return ShareID;
    }

    public void setShareID(int shareID) {
        ShareID = shareID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }
}
