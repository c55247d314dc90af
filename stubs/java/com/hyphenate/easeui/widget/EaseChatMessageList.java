// Stand-in for the EaseUI kit's EaseChatMessageList (vendor source kit, not served), built in code: a
// "load earlier" line above the list of the conversation's messages; rows come from the screen's custom
// row provider first, else the default row.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends LinearLayout {
    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    /**
     * Earlier messages load on a tap of this line; EaseUI's list loads them when the user pulls
     * down its SwipeRefreshLayout.
     */
    private final TextView loadMoreView;
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private MessageListItemClickListener itemClickListener;
    private List<EMMessage> messages = new ArrayList<>();

    public EaseChatMessageList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        loadMoreView = new TextView(context);
        loadMoreView.setText("查看更早的消息");
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setTextColor(Color.GRAY);
        loadMoreView.setPadding(0, 12, 0, 12);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setAdapter(adapter);
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_SINGLE
                ? EMConversation.EMConversationType.Chat
                : chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.ChatRoom;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        rowProvider = provider;
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLoadMoreClickListener(View.OnClickListener listener) {
        loadMoreView.setOnClickListener(listener);
    }

    /**
     * Reads the conversation again; from another thread the read is posted to the UI thread.
     */
    public void refresh() {
        if (getHandler() != null && Thread.currentThread() != getHandler().getLooper().getThread()) {
            post(this::refresh);
            return;
        }
        messages = conversation == null ? new ArrayList<>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        if (getHandler() != null && Thread.currentThread() != getHandler().getLooper().getThread()) {
            post(this::refreshSelectLast);
            return;
        }
        refresh();
        listView.setSelection(Math.max(adapter.getCount() - 1, 0));
    }

    public ListView getListView() {
        return listView;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = rowProvider == null ? null : rowProvider.getCustomChatRow(message, position, this);
            if (row == null) row = new EaseChatRow(getContext(), message, position, this);
            row.getBubbleLayout().setOnClickListener(v -> {
                // The boolean that onBubbleClick returns is dropped, so no default bubble action
                // follows; in EaseUI a false return lets the row handle the click itself.
                if (itemClickListener != null) itemClickListener.onBubbleClick(message);
            });
            row.getBubbleLayout().setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onBubbleLongClick(message);
                return true;
            });
            // The avatar callbacks fire from the sender-name text, since this row has no avatar
            // image.
            row.getUsernickView().setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserAvatarClick(message.getFrom());
            });
            row.getUsernickView().setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserAvatarLongClick(message.getFrom());
                return true;
            });
            row.getStatusView().setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onResendClick(message);
            });
            return row;
        }
    }
}
