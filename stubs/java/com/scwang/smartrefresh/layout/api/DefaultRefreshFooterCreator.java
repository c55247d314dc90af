// Stand-in for SmartRefreshLayout 1.x (not served): the 1.x API over the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import com.scwang.smartrefresh.layout.impl.RefreshComponentAdapter;

/** Builds the footer of each layout; the 2.x kernel calls the bridge below. */
public interface DefaultRefreshFooterCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return new RefreshComponentAdapter.Footer(createRefreshFooter(context, (RefreshLayout) layout));
    }
}
