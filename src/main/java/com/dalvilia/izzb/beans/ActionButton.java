/*
 * Holds one selectable button's data in public mutable fields: an id, a resource id, display text,
 * a checked flag and an optional extra payload. Four constructors cover the combinations of
 * isCheck and extData, and whichever is omitted keeps its Java default, false or null.
 */
package com.dalvilia.izzb.beans;

/**
 *
 * 选择按钮
 */
public class ActionButton {


    public int id;
    public int resID;
    public String text;
    public Object extData;
    public boolean isCheck;


    public  ActionButton(int id, int resID, String text){
        this.id = id;
        this.resID = resID;
        this.text = text;
    }

    public  ActionButton(int id, int resID, String text, boolean isCheck){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.isCheck = isCheck;
    }


    public  ActionButton(int id, int resID, String text, Object extData){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.extData = extData;
    }


    public  ActionButton(int id, int resID, String text, boolean isCheck, Object extData){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.isCheck = isCheck;
        this.extData = extData;
    }
}
