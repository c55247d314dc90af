/*
 * Builds a text view and a toggle in code, stacked vertically. applyState turns the mExpand flag
 * into a max-line count and the toggle's label. onMeasure separately decides whether the toggle
 * shows, by laying out the full text at the available width. Each change of text or state goes
 * through applyState, and its requestLayout makes onMeasure check the toggle again. A tap flips
 * the state and notifies the listener, but setExpand does not notify.
 */
package air.svran.wdg.expandabletextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines until expanded. A "展开/收起" (expand /
 * collapse) link under it appears only when the text is longer than that, and toggles it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public static final int MAX_COLLAPSED_LINES = 3;

    private final TextView mTv;
    private final TextView mToggle;
    private boolean mExpand;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.rgb(0x33, 0x99, 0xff));
        mToggle.setGravity(Gravity.END);
        mToggle.setOnClickListener(this);
        addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The collapsed state is applied before any text exists. The toggle stays hidden until
        // onMeasure finds the text needs it.
        applyState();
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
        applyState();
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    public boolean isExpand() {
        return mExpand;
    }

    /** Expands or collapses without telling the listener (used to restore a kept state). */
    public void setExpand(boolean expand) {
        mExpand = expand;
        applyState();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mExpand = !mExpand;
        applyState();
        // The listener is called after the line limit has already changed, and receives the inner
        // text view and the new state.
        if (mListener != null) mListener.onExpandStateChanged(mTv, mExpand);
    }

    private void applyState() {
        // Integer.MAX_VALUE lifts the limit when expanded.
        mTv.setMaxLines(mExpand ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
        mToggle.setText(mExpand ? "收起" : "展开");
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The toggle shows only when the whole text needs more lines than the collapsed limit.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                - mTv.getCompoundPaddingLeft() - mTv.getCompoundPaddingRight();
        // The width subtracts this view's padding and the text view's compound padding, so the
        // test layout wraps the way the text view does. For example, a 400 px spec with 16 px on
        // each side leaves 368 px.
        boolean needToggle = false;
        // A width of zero or less, which can happen under an unspecified spec, or empty text
        // leaves the toggle hidden.
        if (width > 0 && mTv.getText().length() > 0) {
            // The StaticLayout measures the whole text with no line limit, so the count is the
            // real one. Five lines against a limit of 3 shows the toggle, and it stays visible
            // while expanded so the text can collapse again.
            StaticLayout layout = new StaticLayout(mTv.getText(), mTv.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            needToggle = layout.getLineCount() > MAX_COLLAPSED_LINES;
        }
        int visibility = needToggle ? VISIBLE : GONE;
        if (mToggle.getVisibility() != visibility) mToggle.setVisibility(visibility);
        // The toggle's visibility is set before this call, so its height is counted in this same
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
