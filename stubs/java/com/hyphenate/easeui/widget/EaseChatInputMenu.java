// Stand-in for the EaseUI kit's EaseChatInputMenu (vendor source kit, not served), built in code: the
// primary menu (text, "+", send) above the extend menu, which "+" shows and hides.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Usable as soon as it is built, with no init call; EaseUI's input menu must be given init before
 * use and also offers emoji and voice input.
 */
public class EaseChatInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    private final EaseChatPrimaryMenu primaryMenu;
    private final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        primaryMenu.getMoreButton().setOnClickListener(v ->
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE));
        primaryMenu.getSendButton().setOnClickListener(v -> {
            String content = primaryMenu.getEditText().getText().toString();
            if (content.trim().isEmpty()) return;
            primaryMenu.getEditText().setText("");
            if (listener != null) listener.onSendMessage(content);
        });
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        String name;
        try {
            name = getContext().getString(nameRes);
        } catch (RuntimeException e) {
            name = String.valueOf(itemId);
        }
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    public void insertText(String text) {
        primaryMenu.onTextInsert(text);
    }
}
