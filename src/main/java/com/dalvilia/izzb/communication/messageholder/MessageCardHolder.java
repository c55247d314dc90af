/*
 * Binds one chat row in the IMUI message list. It shows either plain text or, when the message
 * extras flag it as custom, a card with a title, subtitle, source label and cover image. The
 * constructor looks up every child view once and picks the sender or receiver name view by the
 * isSender flag. applyStyle sizes and colours the views from a MessageListStyle, and onBind fills
 * them for each message. applyStyle decides whether the display name is visible, and onBind writes
 * the name only when it is visible. Click handlers go on the tmp_00 container when the layout has
 * one, and on the text view otherwise.
 */
package com.dalvilia.izzb.communication.messageholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

import com.dalvilia.izzb.KotlinExpansionViewKt;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;

public class MessageCardHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {

    private TextView mMsgTv;
    private RoundTextView mDateTv;
    private RoundImageView mAvatarIv;
    private TextView mDisplayNameTv;
    private ImageButton mResendIb;
    private ProgressBar mSendingPb;
    /**
     * Fixed at construction. It selects the name view, whether onBind manages the send-status
     * indicators, and which bubble text size applyStyle uses.
     */
    private boolean mIsSender;
    /**
     * Null when the inflated layout has no such id. That decides where onBind attaches the click
     * listeners and whether applyStyle resizes anything besides the text view.
     */
    private View tmp_00;
    /**
     * Card-only views. onBind writes them only when the message extras mark it custom.
     */
    private TextView itemImCardDesc1;
    private TextView itemImCardDesc2;
    private TextView itemImCardTypeName;
    private ImageView itemImCardDescImg;

    /**
     * Looks up all child views once, so onBind and applyStyle only reuse the stored references.
     */
    public MessageCardHolder(View itemView, boolean isSender) {
        super(itemView);
        this.mIsSender = isSender;
        mMsgTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
        mDateTv = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        // Sender and receiver layouts use different ids for the name view, so the flag picks which
        // one to look up.
        if (isSender) {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
        mResendIb = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
        mSendingPb = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
        tmp_00 = itemView.findViewById(R.id.tmp_00);
        itemImCardDesc1 = (TextView) itemView.findViewById(R.id.itemImCardDesc1);
        itemImCardDesc2 = (TextView) itemView.findViewById(R.id.itemImCardDesc2);
        itemImCardTypeName = (TextView) itemView.findViewById(R.id.itemImCardTypeName);
        itemImCardDescImg = (ImageView) itemView.findViewById(R.id.itemImCardDescImg);
    }

    @Override
    public void onBind(final MESSAGE message) {
        // Plain text is set first. For a custom card it is overwritten below with the card title.
        mMsgTv.setText(message.getText());
        String timeString = message.getTimeString();
        // Visibility is reset on every bind before it is hidden again for an empty time string, so
        // a date hidden by an earlier bind of this holder can reappear.
        mDateTv.setVisibility(View.VISIBLE);
        if (timeString == null || TextUtils.isEmpty(timeString)) {
            mDateTv.setVisibility(View.GONE);
        } else {
            mDateTv.setText(timeString);
        }
        // The avatar loads only when the path is non-empty and an image loader exists. With no
        // loader the avatar is hidden. An empty path with a loader leaves the view untouched.
        boolean isAvatarExists = message.getFromUser().getAvatarFilePath() != null && !message.getFromUser().getAvatarFilePath().isEmpty();
        if (isAvatarExists && mImageLoader != null) {
            mImageLoader.loadAvatarImage(mAvatarIv, message.getFromUser().getAvatarFilePath());
        } else if (mImageLoader == null) {
            mAvatarIv.setVisibility(View.GONE);
        }
        if (mDisplayNameTv.getVisibility() == View.VISIBLE) {
            mDisplayNameTv.setText(message.getFromUser().getDisplayName());
        }
        // Card branch, taken only when extras exist and the "custom" entry equals "1". For
        // example, extras of custom "1", title "", subtitle absent and source "News" show the
        // default title, "-" and "News".
        if (message.getExtras() != null && "1".equals(message.getExtras().get("custom"))){
            String cardName = (message.getExtras()!=null)?message.getExtras().get("title"):null;
            // An absent or empty title falls back to the fixed default label.
            if (cardName==null || cardName.length()<=0){
                cardName = "消息";
            }
            mMsgTv.setText(cardName);
            // A missing or empty subtitle or source shows "-".
            String cardDesc = message.getExtras().get("subtitle");
            itemImCardDesc1.setText(cardDesc==null || cardDesc.length()<=0 ? "-" : cardDesc);
            String cardModule = message.getExtras().get("source");
            itemImCardTypeName.setText((cardModule==null || cardModule.length()<=0) ? "-" : cardModule);
            // The cover path goes through UUtils.getImageUrl with no null check here, and loads
            // center-cropped on top of the GlideUtils default options.
            String cardImg = message.getExtras().get("coverpath");
            KotlinExpansionViewKt.imageUrl(itemImCardDescImg, mContext, UUtils.getImageUrl(cardImg), GlideUtils.defOpts().centerCrop() );
        }

        // Status indicators are handled only for sent rows. Received rows never touch the progress
        // bar or the resend button.
        if (mIsSender) {
            // Any status not listed here leaves both indicators as they were.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    // The resend listener is set only in the failed state. The other cases don't
                    // clear it, they only hide the button.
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
        // With no tmp_00, taps on the text view count as message clicks. Otherwise the whole
        // tmp_00 container takes them.
        if (tmp_00==null){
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
                    // Returning true consumes the long press even when no listener is set, so no
                    // ordinary click follows it.
                    return true;
                }
            });
        }else{
            tmp_00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            tmp_00.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != mMsgLongClickListener) {
                        mMsgLongClickListener.onMessageLongClick(v, message);
                    }
                    return true;
                }
            });
        }

        // Set on every bind, even when the avatar was hidden for lack of an image loader.
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            }
        });
    }

    /**
     * Applies sizes, colours, paddings and avatar dimensions from the style. It also sets the
     * display-name visibility that onBind checks.
     */
    @Override
    public void applyStyle(MessageListStyle style) {
        //tmp_00
        if (tmp_00!=null){
            ViewGroup.LayoutParams layoutParams = tmp_00.getLayoutParams();
            // tmp_00 gets a fixed width equal to the maximum bubble width, truncated to int. For
            // example, a window of 1080 px with a 0.7 ratio gives 756 px. The text view gets the
            // same value only as a maximum.
            layoutParams.width = (int) (style.getWindowWidth() * style.getBubbleMaxWidth());
            tmp_00.setLayoutParams(layoutParams);
        }
        mMsgTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        mMsgTv.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());

        if (mIsSender) {
            // Both sides use the same fixed dark-grey text colour rather than a colour from the
            // style. Only the text size source differs.
            mMsgTv.setTextColor(Color.parseColor("#FF333333"));
            mMsgTv.setTextSize(style.getSendBubbleTextSize());
            // Custom progress drawables apply only when the style supplies them. Otherwise the bar
            // keeps its defaults.
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }

            // This visibility is the flag onBind tests before it writes the display name.
            if (style.getShowSenderDisplayName()) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);
            }
        } else {
            mMsgTv.setTextColor(Color.parseColor("#FF333333"));
            mMsgTv.setTextSize(style.getReceiveBubbleTextSize());

            if (style.getShowReceiverDisplayName()) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);
            }
        }

        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                style.getDisplayNamePaddingRight(), style.getDisplayNamePaddingBottom());
        mDisplayNameTv.setEms(style.getDisplayNameEmsNumber());

        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(), style.getDatePaddingRight(),
                style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());

        // Avatar size comes straight from the style. The existing LayoutParams are changed in
        // place, so their other layout fields are kept.
        ViewGroup.LayoutParams layoutParams = mAvatarIv.getLayoutParams();
        layoutParams.width = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(layoutParams);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
    }

    /**
     * Gives callers the text view found in the constructor. This reference is never replaced.
     */
    public TextView getMsgTextView() {
        return mMsgTv;
    }

    /**
     * Gives callers the avatar view, which is also fixed at construction.
     */
    public ImageView getAvatar() {
        return mAvatarIv;
    }
}
