// Stand-in for SmartRefreshLayout 1.x (not served): the 1.x API over the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.api;

/** Handed to a header or footer in onInitialized. */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
