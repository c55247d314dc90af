// Stand-in for the EaseUI kit's EaseChatPrimaryMenu (vendor source kit, not served), built in code: the
// text field, the "+" button and the send button.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds only the text field, "+" and send; EaseUI's primary menu also has voice and emoji buttons.
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    private final EditText editText;
    private final Button moreButton;
    private final Button sendButton;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("输入消息");
        moreButton = new Button(context);
        moreButton.setText("+");
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getMoreButton() {
        return moreButton;
    }

    public Button getSendButton() {
        return sendButton;
    }

    /**
     * Inserts the text at the cursor.
     */
    public void onTextInsert(CharSequence text) {
        int start = Math.max(editText.getSelectionStart(), 0);
        Editable editable = editText.getEditableText();
        editable.insert(Math.min(start, editable.length()), text);
    }
}
