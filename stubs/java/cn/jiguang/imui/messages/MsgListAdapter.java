// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.ViewHolder;
import cn.jiguang.imui.commons.models.IMessage;

/**
 * The messages, newest first (position 0). A row's view type is the message's getType(): a custom type added by
 * addCustomMsgType, a type HoldersConfig gives a holder and layout for, or a built-in type shown by MessageViewHolder.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    private final String mSenderId;
    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private final SparseArray<CustomMsgConfig> mCustomMsgList = new SparseArray<>();
    private MessageListStyle mStyle;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mSenderId = senderId;
        mHolders = holders == null ? new HoldersConfig() : holders;
        mImageLoader = imageLoader;
    }

    public String getSenderId() {
        return mSenderId;
    }

    void setStyle(MessageListStyle style) {
        mStyle = style;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void addCustomMsgType(int viewType, CustomMsgConfig config) {
        mCustomMsgList.put(viewType, config);
    }

    // ---- messages ----

    /** Adds the newest message at position 0; scroll moves the list to it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll && mLayoutManager != null) mLayoutManager.scrollToPosition(0);
    }

    /** Adds older messages after the ones shown. */
    public void addToEnd(List<MESSAGE> messages) {
        if (messages == null || messages.isEmpty()) return;
        int start = mItems.size();
        mItems.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Redraws the message (the same object, or the one with its id). */
    public void updateMessage(MESSAGE message) {
        int index = mItems.indexOf(message);
        if (index < 0 && message != null) {
            for (int i = 0; i < mItems.size(); i++) {
                String id = mItems.get(i).getMsgId();
                if (id != null && id.equals(message.getMsgId())) {
                    index = i;
                    mItems.set(i, message);
                    break;
                }
            }
        }
        if (index >= 0) notifyItemChanged(index);
    }

    public void delete(MESSAGE message) {
        int index = mItems.indexOf(message);
        if (index < 0) return;
        mItems.remove(index);
        notifyItemRemoved(index);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomMsgConfig custom = mCustomMsgList.get(viewType);
        ViewHolder holder;
        if (custom != null) {
            holder = create(custom.getClazz(), custom.getResourceId(), parent, custom.getIsSender());
        } else if (mHolders.get(viewType) != null) {
            HoldersConfig.Entry entry = mHolders.get(viewType);
            holder = create(entry.clazz, entry.layout, parent, isSendType(viewType));
        } else {
            holder = new MessageViewHolder<MESSAGE>(parent.getContext(), viewType, isSendType(viewType));
        }
        if (holder instanceof BaseMessageViewHolder) {
            @SuppressWarnings("unchecked")
            BaseMessageViewHolder<MESSAGE> base = (BaseMessageViewHolder<MESSAGE>) holder;
            base.mImageLoader = mImageLoader;
            base.mMsgClickListener = mMsgClickListener;
            base.mMsgLongClickListener = mMsgLongClickListener;
            base.mAvatarClickListener = mAvatarClickListener;
            base.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        }
        if (holder instanceof DefaultMessageViewHolder) {
            ((DefaultMessageViewHolder) holder).applyStyle(mStyle != null ? mStyle : new MessageListStyle(parent.getContext()));
        }
        return holder;
    }

    private static boolean isSendType(int viewType) {
        IMessage.MessageType[] types = IMessage.MessageType.values();
        return viewType >= 0 && viewType < types.length && types[viewType].isSend();
    }

    private ViewHolder create(Class<? extends BaseMessageViewHolder> clazz, int layout, ViewGroup parent, boolean isSender) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            return clazz.getConstructor(View.class, boolean.class).newInstance(view, isSender);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName() + "(View, boolean)", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof BaseMessageViewHolder) {
            BaseMessageViewHolder<MESSAGE> base = (BaseMessageViewHolder<MESSAGE>) holder;
            base.mPosition = position;
            base.mMsgClickListener = mMsgClickListener;
            base.mMsgLongClickListener = mMsgLongClickListener;
            base.mAvatarClickListener = mAvatarClickListener;
            base.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        }
        holder.onBind(mItems.get(position));
    }

    // ---- listeners ----

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mMsgStatusViewClickListener = listener;
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    /** A holder whose look follows the list's MessageListStyle. */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    /** Holder classes and layouts that replace the built-in rows of some message types. */
    public static class HoldersConfig {

        static class Entry {
            final Class<? extends BaseMessageViewHolder> clazz;
            final int layout;

            Entry(Class<? extends BaseMessageViewHolder> clazz, int layout) {
                this.clazz = clazz;
                this.layout = layout;
            }
        }

        private final SparseArray<Entry> entries = new SparseArray<>();

        Entry get(int viewType) {
            return entries.get(viewType);
        }

        private void put(IMessage.MessageType type, Class<? extends BaseMessageViewHolder> clazz, int layout) {
            entries.put(type.ordinal(), new Entry(clazz, layout));
        }

        /**
         * Only the two location types can be replaced in this stub; the library's HoldersConfig
         * also has setters for its other message types.
         */
        public void setSendLocationMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.SEND_LOCATION, holder, layout);
        }

        public void setReceiveLocationMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.RECEIVE_LOCATION, holder, layout);
        }
    }
}
