/*
 * Same shape as ActionButton plus a list, with public mutable fields and four constructors that
 * differ only in whether isCheck and extData are given. An omitted isCheck stays false and an
 * omitted extData stays null.
 */
package com.dalvilia.izzb.beans;

import java.util.List;

/**
 *
 * 选择按钮
 */
public class ActionItem {


    public int id;
    public  int resID;
    public String text;
    /**
     * Raw List, so element types are not checked and callers must cast items when reading them.
     */
    public List list;
    public Object extData;
    public boolean isCheck;

    public  ActionItem(int id, int resID, String text, List list){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.list = list;
    }

    public  ActionItem(int id, int resID, String text, List list, boolean isCheck){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.list = list;
        this.isCheck = isCheck;
    }


    public  ActionItem(int id, int resID, String text, List list, Object extData){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.list = list;
        this.extData = extData;
    }


    public  ActionItem(int id, int resID, String text, List list, boolean isCheck, Object extData){
        this.id = id;
        this.resID = resID;
        this.text = text;
        this.list = list;
        this.isCheck = isCheck;
        this.extData = extData;
    }
}
