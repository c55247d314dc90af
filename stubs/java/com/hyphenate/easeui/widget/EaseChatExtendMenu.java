// Stand-in for the EaseUI kit's EaseChatExtendMenu (vendor source kit, not served), built in code: the
// grid of extra actions ("+") below the input row.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.core.content.ContextCompat;

public class EaseChatExtendMenu extends GridLayout {
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public EaseChatExtendMenu(Context context) {
        super(context);
        setColumnCount(4);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        Button item = new Button(getContext());
        item.setText(name);
        item.setTag(itemId);
        item.setGravity(Gravity.CENTER);
        try {
            Drawable icon = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
            if (icon != null) {
                icon.setBounds(0, 0, 64, 64);
                item.setCompoundDrawables(null, icon, null, null);
            }
        } catch (RuntimeException ignored) {
            // no icon: the item still shows its name
        }
        item.setOnClickListener(v -> {
            if (listener != null) listener.onClick(itemId, v);
        });
        addView(item);
    }
}
