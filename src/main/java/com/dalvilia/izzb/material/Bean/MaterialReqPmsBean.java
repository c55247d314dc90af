package com.dalvilia.izzb.material.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The query of the material list, sent as the JSON body of POST /api/Material. The lists hold the
 * checked filter ids; OrderType 0 is no order, 1 and 2 price down and up, 3 sales, 4 popularity.
 */
public class MaterialReqPmsBean {

    public List<Integer> brand = new ArrayList<>();
    public List<Integer> category = new ArrayList<>();
    public List<Integer> minCategoryID = new ArrayList<>();
    public List<Integer> series = new ArrayList<>();
    public List<Integer> type = new ArrayList<>();
    public List<Integer> materialTypeID = new ArrayList<>();
    public int OrderType;
    public String KeyWord = "";
    public int pageIndex = 1;
}
