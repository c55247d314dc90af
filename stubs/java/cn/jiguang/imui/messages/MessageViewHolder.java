// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

/**
 * The built-in row, built in code: the time, then avatar, name and bubble (avatar on the right for the sender).
 * Text, voice, location and file messages show text; image and video messages show a picture through the
 * ImageLoader; events show only their text, centred.
 */
public class MessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    private final int viewType;
    private final boolean isSender;
    private final RoundTextView dateTv;
    private final RoundImageView avatarIv;
    private final TextView displayNameTv;
    private final TextView textTv;
    private final ImageView pictureIv;
    private final ProgressBar sendingPb;
    private final ImageButton resendIb;

    /**
     * This one holder class, built in code, serves every built-in message type here; the library
     * inflates a separate layout and holder class for each message type.
     */
    public MessageViewHolder(Context context, int viewType, boolean isSender) {
        super(new LinearLayout(context));
        this.viewType = viewType;
        this.isSender = isSender;
        LinearLayout root = (LinearLayout) itemView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = Math.round(8 * mDensity);
        root.setPadding(pad, pad / 2, pad, pad / 2);

        dateTv = new RoundTextView(context);
        LinearLayout.LayoutParams dateLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateLp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(dateTv, dateLp);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(isSender ? Gravity.END : Gravity.START);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarIv = new RoundImageView(context);
        avatarIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(isSender ? Gravity.END : Gravity.START);
        column.setPadding(pad, 0, pad, 0);
        displayNameTv = new TextView(context);
        textTv = new TextView(context);
        textTv.setPadding(pad, pad, pad, pad);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(6 * mDensity);
        bubble.setColor(isSender ? 0xFFA0E75A : Color.WHITE);
        textTv.setBackground(bubble);
        pictureIv = new ImageView(context);
        pictureIv.setAdjustViewBounds(true);
        column.addView(displayNameTv);
        column.addView(textTv);
        column.addView(pictureIv, new LinearLayout.LayoutParams(Math.round(150 * mDensity), ViewGroup.LayoutParams.WRAP_CONTENT));
        sendingPb = new ProgressBar(context);
        sendingPb.setIndeterminate(true);
        resendIb = new ImageButton(context);
        resendIb.setImageResource(android.R.drawable.stat_notify_error);
        resendIb.setBackgroundColor(Color.TRANSPARENT);
        int status = Math.round(20 * mDensity);
        if (isSender) {
            row.addView(sendingPb, new LinearLayout.LayoutParams(status, status));
            row.addView(resendIb, new LinearLayout.LayoutParams(status, status));
            row.addView(column);
            row.addView(avatarIv);
        } else {
            row.addView(avatarIv);
            row.addView(column);
        }
        sendingPb.setVisibility(View.GONE);
        resendIb.setVisibility(View.GONE);
        if (viewType == IMessage.MessageType.EVENT.ordinal()) {
            row.setVisibility(View.GONE);
        }
    }

    private boolean showsPicture() {
        return viewType == IMessage.MessageType.SEND_IMAGE.ordinal() || viewType == IMessage.MessageType.RECEIVE_IMAGE.ordinal()
                || viewType == IMessage.MessageType.SEND_VIDEO.ordinal() || viewType == IMessage.MessageType.RECEIVE_VIDEO.ordinal();
    }

    private boolean isVideo() {
        return viewType == IMessage.MessageType.SEND_VIDEO.ordinal() || viewType == IMessage.MessageType.RECEIVE_VIDEO.ordinal();
    }

    private boolean isVoice() {
        return viewType == IMessage.MessageType.SEND_VOICE.ordinal() || viewType == IMessage.MessageType.RECEIVE_VOICE.ordinal();
    }

    @Override
    public void onBind(final MESSAGE message) {
        String time = message.getTimeString();
        boolean event = viewType == IMessage.MessageType.EVENT.ordinal();
        dateTv.setVisibility(time == null || time.isEmpty() ? View.GONE : View.VISIBLE);
        dateTv.setText(event ? message.getText() : time);
        if (event) {
            dateTv.setVisibility(View.VISIBLE);
            return;
        }
        String avatar = message.getFromUser() == null ? null : message.getFromUser().getAvatarFilePath();
        if (mImageLoader != null && avatar != null && !avatar.isEmpty()) mImageLoader.loadAvatarImage(avatarIv, avatar);
        if (displayNameTv.getVisibility() == View.VISIBLE && message.getFromUser() != null) {
            displayNameTv.setText(message.getFromUser().getDisplayName());
        }
        boolean picture = showsPicture();
        pictureIv.setVisibility(picture ? View.VISIBLE : View.GONE);
        textTv.setVisibility(picture && !isVideo() ? View.GONE : View.VISIBLE);
        if (picture && mImageLoader != null) {
            if (isVideo()) mImageLoader.loadVideo(pictureIv, message.getMediaFilePath());
            else mImageLoader.loadImage(pictureIv, message.getMediaFilePath());
        }
        // Voice rows only show their duration and play nothing when clicked; the library's voice
        // holder plays the audio.
        if (isVoice()) textTv.setText(message.getDuration() + "\"");
        else if (isVideo()) textTv.setText(String.valueOf(message.getDuration()) + "s");
        else textTv.setText(message.getText());

        if (isSender && message.getMessageStatus() != null) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingPb.setVisibility(View.VISIBLE);
                    resendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    sendingPb.setVisibility(View.GONE);
                    resendIb.setVisibility(View.VISIBLE);
                    break;
                default:
                    sendingPb.setVisibility(View.GONE);
                    resendIb.setVisibility(View.GONE);
                    break;
            }
        }
        resendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgStatusViewClickListener != null) mMsgStatusViewClickListener.onStatusViewClick(message);
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgClickListener != null) mMsgClickListener.onMessageClick(message);
            }
        };
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMsgLongClickListener != null) mMsgLongClickListener.onMessageLongClick(v, message);
                return true;
            }
        };
        textTv.setOnClickListener(click);
        pictureIv.setOnClickListener(click);
        textTv.setOnLongClickListener(longClick);
        pictureIv.setOnLongClickListener(longClick);
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) mAvatarClickListener.onAvatarClick(message);
            }
        });
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        textTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        textTv.setTextSize(isSender ? style.getSendBubbleTextSize() : style.getReceiveBubbleTextSize());
        textTv.setTextColor(0xFF333333);
        if (style.getTextTypeface() != null) textTv.setTypeface(style.getTextTypeface());
        displayNameTv.setVisibility((isSender ? style.getShowSenderDisplayName() : style.getShowReceiverDisplayName()) ? View.VISIBLE : View.GONE);
        displayNameTv.setTextSize(style.getDisplayNameTextSize());
        displayNameTv.setTextColor(style.getDisplayNameTextColor());
        dateTv.setTextSize(style.getDateTextSize());
        dateTv.setTextColor(style.getDateTextColor());
        dateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(), style.getDatePaddingRight(), style.getDatePaddingBottom());
        dateTv.setBgColor(style.getDateBgColor());
        dateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(style.getAvatarWidth(), style.getAvatarHeight());
        avatarIv.setLayoutParams(lp);
        avatarIv.setBorderRadius(style.getAvatarRadius());
    }
}
