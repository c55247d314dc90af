// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner shown while the list loads older messages. */
public class PtrDefaultHeader extends FrameLayout implements PtrUIHandler {

    private final ProgressBar progressBar;
    private PullToRefreshLayout ptrFrameLayout;

    public PtrDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    public PullToRefreshLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    public void setPtrFrameLayout(PullToRefreshLayout layout) {
        ptrFrameLayout = layout;
    }

    @Override
    public void onUIReset(PullToRefreshLayout layout) {
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PullToRefreshLayout layout) {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PullToRefreshLayout layout) {
        progressBar.setVisibility(INVISIBLE);
    }
}
