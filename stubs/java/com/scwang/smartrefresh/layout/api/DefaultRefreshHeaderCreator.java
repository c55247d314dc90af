// Stand-in for SmartRefreshLayout 1.x (not served): the 1.x API over the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import com.scwang.smartrefresh.layout.impl.RefreshComponentAdapter;

/** Builds the header of each layout; the 2.x kernel calls the bridge below. */
public interface DefaultRefreshHeaderCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return new RefreshComponentAdapter.Header(createRefreshHeader(context, (RefreshLayout) layout));
    }
}
