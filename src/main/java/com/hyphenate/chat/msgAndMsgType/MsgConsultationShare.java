/*
 * Holds the fields of a shared card's JSON: a kind, the share's id, url and title, a cover path, a
 * source, a subtitle and a custom value.
 */
package com.hyphenate.chat.msgAndMsgType;

/**
 * The shareJson of a shared card in a consultation chat (site, case, article, offer or material).
 */
public class MsgConsultationShare {
    /**
     * type and custom are plain ints; this class gives no meaning to their values and does no
     * checking.
     */
    private int type;
    private String ShareUrl;
    /**
     * ShareId is an int and defaults to 0 when never set, the same as an absent value.
     */
    private int ShareId;
    private String Title;
    private int custom;
    private String CoverPath;
    private String source;
    private String subTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public int getShareId() {
        return ShareId;
    }

    public void setShareId(int ShareId) {
        this.ShareId = ShareId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
