package air.svran.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A frame around a list that shows one of three states: the content (its own children), an
 * "empty" note or an "error" note. The notes are plain centred texts added on first use.
 */
public class StatusLayout extends FrameLayout {

    private TextView emptyView;
    private TextView errorView;
    private final Map<View, Integer> hidden = new HashMap<>();

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the children and hides both notes. */
    public void showContent() {
        show(null);
    }

    /** Hides the children and shows "暂无数据" (no data). */
    public void showEmpty() {
        if (emptyView == null) emptyView = addNote("暂无数据");
        show(emptyView);
    }

    /** Hides the children and shows "加载失败" (loading failed). */
    public void showError() {
        if (errorView == null) errorView = addNote("加载失败");
        show(errorView);
    }

    private TextView addNote(String text) {
        TextView note = new TextView(getContext());
        note.setText(text);
        note.setTextColor(Color.GRAY);
        note.setGravity(Gravity.CENTER);
        addView(note, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return note;
    }

    /**
     * Shows the note, or the content when note is null. The content children's own visibility is
     * kept while a note hides them and given back when the content shows again.
     */
    private void show(View note) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView || child == errorView) {
                child.setVisibility(child == note ? VISIBLE : GONE);
            } else if (note == null) {
                Integer kept = hidden.remove(child);
                if (kept != null) child.setVisibility(kept);
            } else if (!hidden.containsKey(child)) {
                hidden.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }
}
