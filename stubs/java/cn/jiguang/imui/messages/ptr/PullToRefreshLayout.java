// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list. Pulling down while the list is at its top shows the header; let go past the header's height
 * (48dp at least) and a refresh begins (PtrHandler.onRefreshBegin). refreshComplete() hides the header again,
 * once it has shown for the loading min time.
 */
public class PullToRefreshLayout extends FrameLayout {

    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private int mLoadingMinTime = 500;
    private int mDurationToCloseHeader = 200;
    private boolean mPinContent;
    private boolean mRefreshing;
    private long mRefreshStart;
    private float mDownY;
    private boolean mPulling;
    private final int mTouchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = header;
        if (header == null) return;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        LayoutParams params = lp instanceof FrameLayout.LayoutParams ? new LayoutParams((FrameLayout.LayoutParams) lp)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        // The header is only shown and hidden here, not moved; the library lays it out above the
        // content and shifts it by the pull offset.
        header.setVisibility(GONE);
        addView(header, params);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mUIHandlers.contains(handler)) mUIHandlers.add(handler);
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != mHeaderView) return getChildAt(i);
        return null;
    }

    private int threshold() {
        int min = Math.round(48 * getResources().getDisplayMetrics().density);
        return mHeaderView == null ? min : Math.max(min, mHeaderView.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (atTop && ev.getY() - mDownY > mTouchSlop) mPulling = true;
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) return super.onTouchEvent(ev);
        float pull = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mHeaderView != null) mHeaderView.setVisibility(VISIBLE);
                View content = content();
                if (!mPinContent && content != null) content.setTranslationY(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= threshold()) autoRefresh();
                else reset();
                return true;
            default:
                return true;
        }
    }

    /** Shows the header and begins a refresh. */
    public void autoRefresh() {
        // The header appears at once and the refresh starts straight away; the library's
        // autoRefresh first scrolls the header into view.
        if (mRefreshing) return;
        mRefreshing = true;
        mRefreshStart = SystemClock.uptimeMillis();
        if (mHeaderView != null) mHeaderView.setVisibility(VISIBLE);
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) h.onUIRefreshBegin(this);
        if (mPtrHandler != null) mPtrHandler.onRefreshBegin(this);
    }

    /** Ends the refresh; the header closes after the loading min time. */
    public void refreshComplete() {
        if (!mRefreshing) return;
        long left = mLoadingMinTime - (SystemClock.uptimeMillis() - mRefreshStart);
        if (left > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, left);
        } else {
            finishRefresh();
        }
    }

    private void finishRefresh() {
        mRefreshing = false;
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) h.onUIRefreshComplete(this);
        reset();
    }

    private void reset() {
        View content = content();
        if (content != null) content.animate().translationY(0).setDuration(mDurationToCloseHeader).start();
        if (mHeaderView != null) mHeaderView.setVisibility(GONE);
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) h.onUIReset(this);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }
    }
}
