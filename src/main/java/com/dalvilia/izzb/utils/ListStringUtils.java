package com.dalvilia.izzb.utils;

import java.util.List;

public class ListStringUtils {

    /**
     * The text of every element, in list order, e.g. for a picker or spinner. Beans give their
     * toString() (their display name); null elements give "". A null list gives an empty array.
     */
    public static String[] ListToStringArr(List<?> list) {
        if (list == null) return new String[0];
        String[] arr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            arr[i] = o == null ? "" : o.toString();
        }
        return arr;
    }
}
