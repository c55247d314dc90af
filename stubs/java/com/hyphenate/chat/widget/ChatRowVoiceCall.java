// Stand-in for the Hyphenate chat demo's ChatRowVoiceCall (vendor sample code, not served): the row of a
// voice or video call record.
package com.hyphenate.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowVoiceCall extends EaseChatRow {
    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        TextView content = new TextView(context);
        content.setTextColor(Color.BLACK);
        String kind = message.getBooleanAttribute("is_video_call", false) ? "[视频通话] " : "[语音通话] ";
        content.setText(kind + describe(message));
        bubbleLayout.addView(content);
    }
}
