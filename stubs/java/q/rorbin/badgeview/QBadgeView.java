// Stand-in for BadgeView 1.x (q.rorbin, not served): a red number badge over a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The badge is a small red text view. bindTarget puts the target and the badge into one FrameLayout
 * that takes the target's place (and layout params) in its parent; the badge sits at the gravity corner.
 */
public class QBadgeView extends TextView implements Badge {

    private int badgeNumber;
    private boolean exact;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;
    private final GradientDrawable background = new GradientDrawable();
    private View targetView;

    public QBadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setIncludeFontPadding(false);
        background.setColor(0xFFE84E40);
        background.setCornerRadius(DisplayUtil.dp2px(context, 10));
        setBackground(background);
        padding = DisplayUtil.dp2px(context, 4);
        offsetX = offsetY = DisplayUtil.dp2px(context, 1);
        show();
    }

    @Override
    public void setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        show();
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    /** The shown text: "" for a dot, the number, or "99+" past 99 unless exact. */
    public String getBadgeText() {
        if (badgeNumber < 0) return "";
        if (!exact && badgeNumber > 99) return "99+";
        return String.valueOf(badgeNumber);
    }

    private void show() {
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        setText(getBadgeText());
        int p = Math.round(padding);
        if (badgeNumber < 0) {
            int dot = DisplayUtil.dp2px(getContext(), 8);
            setPadding(0, 0, 0, 0);
            setMinWidth(dot);
            setMinHeight(dot);
            setMinimumWidth(dot);
            setMinimumHeight(dot);
        } else {
            setPadding(p, p / 2, p, p / 2);
            int min = Math.round(getTextSize() + p);
            setMinWidth(min);
            setMinimumWidth(min);
            setMinHeight(0);
            setMinimumHeight(0);
        }
        place();
    }

    private void place() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = badgeGravity;
        int h = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int v = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        lp.leftMargin = h == Gravity.LEFT ? Math.round(offsetX) : 0;
        lp.rightMargin = h == Gravity.RIGHT ? Math.round(offsetX) : 0;
        lp.topMargin = v == Gravity.TOP ? Math.round(offsetY) : 0;
        lp.bottomMargin = v == Gravity.BOTTOM ? Math.round(offsetY) : 0;
        setLayoutParams(lp);
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        show();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is stored and applied here. BadgeView accepts only its supported corner,
        // edge and center combinations and throws an IllegalStateException for others.
        badgeGravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        return setGravityOffset(offset, offset, isDpValue);
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? DisplayUtil.dp2px(getContext(), offsetX) : offsetX;
        this.offsetY = isDpValue ? DisplayUtil.dp2px(getContext(), offsetY) : offsetY;
        place();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? DisplayUtil.dp2px(getContext(), padding) : padding;
        show();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        show();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        // A null target, or one without a ViewGroup parent (see the return below), leaves the
        // badge unbound and returns this without an error. BadgeView throws an
        // IllegalStateException in both cases.
        if (target == null) return this;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        targetView = target;
        ViewParent parent = target.getParent();
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            container = new BadgeContainer(getContext());
            container.setId(View.NO_ID);
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            return this;
        }
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show();
        return this;
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored in this stub, and the badge is simply hidden by setting
        // its number to 0. BadgeView plays a burst animation before hiding when animate is true.
        setBadgeNumber(0);
    }

    /** Holds a target and its badges in the target's place. */
    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }
    }
}
