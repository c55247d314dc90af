/*
 * Binds a location message into a list row: the text is the address, plus the date, avatar,
 * display name and, on the sender side, sending status. applyStyle sets the display name's
 * visibility, and onBind fills the name only when it is visible, so applyStyle has to run before
 * onBind for names to appear. Each click listener comes from the base holder, is set again on
 * every bind with that bind's message, and is checked for null only when the click happens.
 */
package com.dalvilia.izzb.communication.messageholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

import com.dalvilia.izzb.R;

/**
 * View holder for location messages: the bubble shows the address, which is the message text, and
 * a tap on it goes to the message click listener, which opens the map.
 */
public class MessageLocationHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {

    private TextView mMsgTv;
    private RoundTextView mDateTv;
    private RoundImageView mAvatarIv;
    private TextView mDisplayNameTv;
    private ImageButton mResendIb;
    private ProgressBar mSendingPb;
    /**
     * Decides which display-name id is looked up, which style sizes apply, and whether status
     * views are updated at all.
     */
    private boolean mIsSender;

    public MessageLocationHolder(View itemView, boolean isSender) {
        super(itemView);
        this.mIsSender = isSender;
        mMsgTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
        mDateTv = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        // Sender and receiver layouts use different ids for the display-name view.
        if (isSender) {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        mResendIb = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        mSendingPb = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
    }

    @Override
    public void onBind(final MESSAGE message) {
        mMsgTv.setText(message.getText());
        String timeString = message.getTimeString();
        // Reset to visible on each bind because holders are recycled; it is hidden again when
        // there is no time text.
        mDateTv.setVisibility(View.VISIBLE);
        if (timeString == null || TextUtils.isEmpty(timeString)) {
            mDateTv.setVisibility(View.GONE);
        } else {
            mDateTv.setText(timeString);
        }
        // A path and an image loader are both needed to load the avatar. With a loader but no path
        // the view is left as it was; with no loader it is hidden.
        String avatar = message.getFromUser().getAvatarFilePath();
        if (avatar != null && !avatar.isEmpty() && mImageLoader != null) {
            mImageLoader.loadAvatarImage(mAvatarIv, avatar);
        } else if (mImageLoader == null) {
            mAvatarIv.setVisibility(View.GONE);
        }
        // Its visibility comes from applyStyle, so a hidden name is not filled.
        if (mDisplayNameTv.getVisibility() == View.VISIBLE) {
            mDisplayNameTv.setText(message.getFromUser().getDisplayName());
        }

        // Only the sender side shows sending progress and the resend button.
        if (mIsSender) {
            // Any status other than these three leaves both status views as they were.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    // A new listener on each bind captures this message, so a recycled row resends
                    // the message it now shows.
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgStatusViewClickListener != null) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
            }
        }

        // Set on every bind for the same reason, so a tap reports the row's current message.
        mMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
            }
        });
        mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mMsgLongClickListener) {
                    mMsgLongClickListener.onMessageLongClick(v, message);
                }
                // Returns true even with no listener, so a long press is consumed and no click
                // follows it.
                return true;
            }
        });
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            }
        });
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        // The limit is the window width times the style's bubble ratio; for example 1080 × 0.8
        // gives 864 px.
        mMsgTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        // The text color is fixed for both sender and receiver, whatever the style says.
        mMsgTv.setTextColor(Color.parseColor("#FF333333"));
        if (mIsSender) {
            mMsgTv.setTextSize(style.getSendBubbleTextSize());
            mDisplayNameTv.setVisibility(style.getShowSenderDisplayName() ? View.VISIBLE : View.GONE);
        } else {
            mMsgTv.setTextSize(style.getReceiveBubbleTextSize());
            mDisplayNameTv.setVisibility(style.getShowReceiverDisplayName() ? View.VISIBLE : View.GONE);
        }
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());
    }
}
