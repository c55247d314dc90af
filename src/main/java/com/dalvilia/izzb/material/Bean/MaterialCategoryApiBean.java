package com.dalvilia.izzb.material.Bean;

/**
 * One material category of the mini-program material API (GET /api/MaterialCategory). num is kept
 * on the client only: the count of checked materials of this category.
 */
public class MaterialCategoryApiBean {

    private int materialTypeID;
    private String materialTypeName;
    private int num;

    public int getMaterialTypeID() {
        return materialTypeID;
    }

    public void setMaterialTypeID(int materialTypeID) {
        this.materialTypeID = materialTypeID;
    }

    public String getMaterialTypeName() {
        return materialTypeName;
    }

    public void setMaterialTypeName(String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
