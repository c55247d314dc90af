/*
 * Names six share kinds as int constants 0 to 5 and maps each to a second numbering.
 */
package com.dalvilia.izzb.shareproject.bean;

public class HzShareType {
    public static final int TYPE_COMPANY = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_PROJECT = 2;
    public static final int TYPE_CASE = 3;
    public static final int TYPE_CONTENT = 4;
    public static final int TYPE_ACT = 5;

    private HzShareType() {

    }

    /**
     * PROJECT gives 1, CASE 2, ACT 3, CONTENT 4 and CARD -1; COMPANY and any unlisted value, such
     * as 7, give 0.
     */
    public static int 转换为后台参数ID(int type) {
        if (TYPE_PROJECT == type) {
            return 1;
        } else if (TYPE_CASE == type) {
            return 2;
        } else if (TYPE_ACT == type) {
            return 3;
        } else if (TYPE_CONTENT == type) {
            return 4;
        } else if (TYPE_CARD == type) {
            return -1;
        } else {
            return 0;
        }
    }

}
