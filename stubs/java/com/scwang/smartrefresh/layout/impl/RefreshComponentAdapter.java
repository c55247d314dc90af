// Stand-in for SmartRefreshLayout 1.x (not served): the 1.x API over the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * Presents a 1.x header or footer to the 2.x kernel: every call is passed on with the 1.x types
 * (the kernel's layout is the 1.x SmartRefreshLayout, states and styles map by name).
 */
public abstract class RefreshComponentAdapter implements com.scwang.smart.refresh.layout.api.RefreshComponent {

    protected final RefreshInternal inner;

    protected RefreshComponentAdapter(RefreshInternal inner) {
        this.inner = inner;
    }

    private static com.scwang.smartrefresh.layout.api.RefreshLayout old(RefreshLayout layout) {
        return (com.scwang.smartrefresh.layout.api.RefreshLayout) layout;
    }

    @Override
    public View getView() {
        return inner.getView();
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        com.scwang.smartrefresh.layout.constant.SpinnerStyle style = inner.getSpinnerStyle();
        return style == null ? SpinnerStyle.Translate : style.kernelStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        inner.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(final RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel handed to the 1.x component only offers getRefreshLayout. The library's 1.x
        // RefreshKernel also offers state and spinner control, such as setState and moveSpinner.
        inner.onInitialized(new com.scwang.smartrefresh.layout.api.RefreshKernel() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshLayout getRefreshLayout() {
                return old(kernel.getRefreshLayout());
            }
        }, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        inner.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        inner.onReleased(old(refreshLayout), height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        inner.onStartAnimator(old(refreshLayout), height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return inner.onFinish(old(refreshLayout), success);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        inner.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return inner.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        inner.onStateChanged(old(refreshLayout),
                com.scwang.smartrefresh.layout.constant.RefreshState.from(oldState),
                com.scwang.smartrefresh.layout.constant.RefreshState.from(newState));
    }

    public static class Header extends RefreshComponentAdapter implements com.scwang.smart.refresh.layout.api.RefreshHeader {
        public Header(com.scwang.smartrefresh.layout.api.RefreshHeader header) {
            super(header);
        }
    }

    public static class Footer extends RefreshComponentAdapter implements com.scwang.smart.refresh.layout.api.RefreshFooter {
        public Footer(com.scwang.smartrefresh.layout.api.RefreshFooter footer) {
            super(footer);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return ((com.scwang.smartrefresh.layout.api.RefreshFooter) inner).setNoMoreData(noMoreData);
        }
    }
}
