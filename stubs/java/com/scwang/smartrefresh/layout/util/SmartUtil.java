// Stand-in for SmartRefreshLayout 1.x (not served): the 1.x API over the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.util;

/** dp2px / px2dp come from the 2.x kernel's SmartUtil. */
public class SmartUtil extends com.scwang.smart.refresh.layout.util.SmartUtil {

    public SmartUtil(int type) {
        super(type);
    }
}
