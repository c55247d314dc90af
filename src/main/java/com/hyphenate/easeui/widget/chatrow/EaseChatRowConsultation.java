/*
 * Draws a shared card inside the message bubble: a cover image loaded by Glide, followed by a
 * column of title, sub title and source text. Every value comes from a string attribute of the
 * message, with empty text as the default. All views are built in code on each call to onSetUpView
 * and added to bubbleLayout.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;

/**
 * The row of a shared card (site, case, article, offer or material): cover, title, sub title and the
 * source, read from the message attributes CoverPath, Title, subTitle and source.
 */
public class EaseChatRowConsultation extends EaseChatRow {

    public EaseChatRowConsultation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A missing attribute yields "", which hides the cover instead of loading an empty
        // address.
        String coverPath = message.getStringAttribute("CoverPath", "");
        if (TextUtils.isEmpty(coverPath)) {
            cover.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(coverPath).into(cover);
        }
        // The 120 × 120 size and the padding below are raw pixels, so they look smaller on denser
        // screens.
        card.addView(cover, new LinearLayout.LayoutParams(120, 120));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(12, 0, 0, 0);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setText(message.getStringAttribute("Title", ""));
        TextView subTitle = new TextView(context);
        subTitle.setTextColor(Color.DKGRAY);
        subTitle.setText(message.getStringAttribute("subTitle", ""));
        TextView source = new TextView(context);
        source.setTextColor(Color.GRAY);
        source.setText(message.getStringAttribute("source", ""));
        texts.addView(title);
        texts.addView(subTitle);
        texts.addView(source);
        card.addView(texts);
        bubbleLayout.addView(card);
    }
}
