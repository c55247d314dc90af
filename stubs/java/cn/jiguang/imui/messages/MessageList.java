// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.models.IMessage;

/** A RecyclerView laid out from the bottom: position 0 (the newest message) is the lowest row. */
public class MessageList extends RecyclerView {

    private final MessageListStyle mMsgListStyle;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The AttributeSet is not read into the style here, so style attributes set on the list in
        // XML change nothing; the library's MessageList parses them into its MessageListStyle.
        mMsgListStyle = new MessageListStyle(context);
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        adapter.setStyle(mMsgListStyle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }

    public MessageListStyle getStyle() {
        return mMsgListStyle;
    }

    public void setShowSenderDisplayName(boolean show) {
        mMsgListStyle.setShowSenderDisplayName(show);
    }

    public void setShowReceiverDisplayName(boolean show) {
        mMsgListStyle.setShowReceiverDisplayName(show);
    }

    public void setTextFontTypeFace(Typeface typeface) {
        mMsgListStyle.setTextTypeface(typeface);
    }
}
