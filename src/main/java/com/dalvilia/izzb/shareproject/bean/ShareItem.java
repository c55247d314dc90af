/*
 * Carries what one share action needs as public fields: two URLs, texts, an image URL or path, a
 * type, an ID and the source object.
 */
package com.dalvilia.izzb.shareproject.bean;

public class ShareItem {
    public String url = "";
    public String urlWx = "";
    public String content = "";
    public String title = "";
    public String desc = "";
    public String imgUrlOrPath = "";
    public int type = 0;
    public int id = 0;
    public Object item;

    /**
     * Each field takes the passed value, null included; the "" initializers never survive this
     * sole constructor.
     */
    public ShareItem(String url,String urlWx, String content, String title, String desc,
                     String imgUrlOrPath, int type, int id, Object item) {
        this.url = url;
        this.urlWx = urlWx;
        this.title = title;
        this.content = content;
        this.desc = desc;
        this.imgUrlOrPath = imgUrlOrPath;
        this.type = type;
        this.id = id;
        this.item = item;
    }
}
