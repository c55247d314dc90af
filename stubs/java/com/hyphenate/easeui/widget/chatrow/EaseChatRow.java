// Stand-in for the EaseUI kit's EaseChatRow (vendor source kit, not served), built in code: one message
// row with the sender, the bubble and, for a failed send, a resend mark. Subclasses fill the bubble in
// onSetUpView; the default shows the message's text.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Not abstract here, and the constructor calls onSetUpView, so a subclass override runs before
 * that subclass's own fields are set; EaseUI's row is abstract and is filled through several
 * hooks.
 */
public class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final EMMessage message;
    protected final int position;
    protected final BaseAdapter adapter;
    protected final TextView usernickView;
    protected final LinearLayout bubbleLayout;
    protected final TextView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        setPadding(16, 8, 16, 8);
        boolean send = message.direct() == EMMessage.Direct.SEND;
        setGravity(send ? Gravity.END : Gravity.START);
        usernickView = new TextView(context);
        usernickView.setTextColor(Color.GRAY);
        usernickView.setText(message.getFrom());
        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setOrientation(VERTICAL);
        bubbleLayout.setPadding(16, 12, 16, 12);
        bubbleLayout.setBackgroundColor(send ? Color.parseColor("#CDE8FF") : Color.parseColor("#EEEEEE"));
        statusView = new TextView(context);
        statusView.setTextColor(Color.RED);
        statusView.setText("!");
        // The failed mark is set only once, when the row is built, so a later status change shows
        // only in a newly built row.
        statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        addView(usernickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        line.addView(statusView);
        line.addView(bubbleLayout);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onSetUpView();
    }

    /**
     * Fills the bubble; the default shows the body's text.
     */
    protected void onSetUpView() {
        TextView content = new TextView(context);
        content.setTextColor(Color.BLACK);
        content.setText(describe(message));
        bubbleLayout.addView(content);
    }

    public static String describe(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case VOICE:
                return "[语音] " + ((EMFileMessageBody) message.getBody()).getLength() + "\"";
            case LOCATION:
                return "[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress();
            default:
                return "[文件]";
        }
    }

    public TextView getUsernickView() {
        return usernickView;
    }

    public LinearLayout getBubbleLayout() {
        return bubbleLayout;
    }

    public TextView getStatusView() {
        return statusView;
    }
}
