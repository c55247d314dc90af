package com.dalvilia.izzb.material.Bean;

/**
 * The query of the material picker, sent as the JSON body of POST /api/app/material. A
 * materialTypeID of 0 asks for every category.
 */
public class MaterialSelectPmsBean {

    public int materialTypeID;
    public String keyWord = "";
    public int pageIndex = 1;
    public int pageSize = 10;
}
