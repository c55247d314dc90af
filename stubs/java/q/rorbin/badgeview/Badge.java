// Stand-in for BadgeView 1.x (q.rorbin, not served): a red number badge over a target view.
package q.rorbin.badgeview;

import android.view.View;

/** A number badge bound to a target view: 0 hides it, a negative number shows a dot. */
public interface Badge {

    void setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge setExactMode(boolean isExact);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge bindTarget(View view);

    View getTargetView();

    void hide(boolean animate);
}
