// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** How the rows look; sizes in px except the text sizes, which are in sp. */
public class MessageListStyle {

    private final float density;
    private final int windowWidth;
    private boolean showSenderDisplayName;
    private boolean showReceiverDisplayName;
    private Typeface textTypeface;
    private float bubbleMaxWidth = 0.6f;

    public MessageListStyle(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    private int dp(float value) {
        return Math.round(value * density);
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public float getBubbleMaxWidth() {
        return bubbleMaxWidth;
    }

    public void setBubbleMaxWidth(float bubbleMaxWidth) {
        this.bubbleMaxWidth = bubbleMaxWidth;
    }

    /**
     * From here on most getters return fixed values that nothing can set; in the library these
     * come from the list's XML attributes.
     */
    public float getLineSpacingExtra() {
        return 0;
    }

    public float getLineSpacingMultiplier() {
        return 1f;
    }

    public float getSendBubbleTextSize() {
        return 16;
    }

    public float getReceiveBubbleTextSize() {
        return 16;
    }

    public Drawable getSendingProgressDrawable() {
        return null;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return null;
    }

    public boolean getShowSenderDisplayName() {
        return showSenderDisplayName;
    }

    public void setShowSenderDisplayName(boolean show) {
        showSenderDisplayName = show;
    }

    public boolean getShowReceiverDisplayName() {
        return showReceiverDisplayName;
    }

    public void setShowReceiverDisplayName(boolean show) {
        showReceiverDisplayName = show;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public void setTextTypeface(Typeface typeface) {
        textTypeface = typeface;
    }

    public float getDisplayNameTextSize() {
        return 12;
    }

    public int getDisplayNameTextColor() {
        return 0xFF8C8C8C;
    }

    public int getDisplayNamePaddingLeft() {
        return dp(4);
    }

    public int getDisplayNamePaddingTop() {
        return 0;
    }

    public int getDisplayNamePaddingRight() {
        return dp(4);
    }

    public int getDisplayNamePaddingBottom() {
        return dp(2);
    }

    public int getDisplayNameEmsNumber() {
        return 10;
    }

    public float getDateTextSize() {
        return 12;
    }

    public int getDateTextColor() {
        return 0xFFFFFFFF;
    }

    public int getDatePaddingLeft() {
        return dp(6);
    }

    public int getDatePaddingTop() {
        return dp(2);
    }

    public int getDatePaddingRight() {
        return dp(6);
    }

    public int getDatePaddingBottom() {
        return dp(2);
    }

    public int getDateBgCornerRadius() {
        return dp(4);
    }

    public int getDateBgColor() {
        return 0xFFCCCCCC;
    }

    public int getAvatarWidth() {
        return dp(40);
    }

    public int getAvatarHeight() {
        return dp(40);
    }

    public int getAvatarRadius() {
        return dp(4);
    }
}
