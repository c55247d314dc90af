/*
 * Checks the input rules the message and chat screens keep. Blank chat text hides the send button,
 * and two quick sends yield one message. A blank phrase is refused with a toast while its dialog
 * stays open. A blank notice reply is refused without adding a row or locking the button.
 * projectChat and messages come from ChatJobsTest.
 */
package com.dalvilia.izzb.message;

import static com.dalvilia.izzb.message.ChatJobsTest.messages;
import static com.dalvilia.izzb.message.ChatJobsTest.projectChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.communication.ChatAllActivity;
import com.dalvilia.izzb.messageAndNotice.NoticeXQActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import air.svran.im.inputlayout.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;

/** The rules the message and chat jobs rest on. */
public class MessageRulesTest extends AppTest {

    @Test
    public void blankChatTextHasNoSendButtonAndADoubleTapSendsOnce() throws Exception {
        ChatAllActivity chat = projectChat();
        drainMainLooper(); // the history is in: what is sent before it arrives is listed twice
        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        input.getMessageEdit().setText("   ");
        // Three spaces count as blank, so the send button must not be shown.
        assertFalse(input.getSendButton().isShown());

        input.getMessageEdit().setText("好的");
        assertTrue(input.getSendButton().isShown());
        // The message count is taken before sending; the final assertion expects exactly one more.
        int before = messages(chat).size();
        input.getSendButton().performClick();
        // The text is typed again between the clicks, so the second click has text to send. Both
        // clicks come before the looper runs, yet only one message may be added.
        input.getMessageEdit().setText("好的");
        input.getSendButton().performClick();
        // Index 0 is taken as the newest message; the wait ends once it is marked as sent.
        waitUntil("the text sent", () -> messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        assertEquals(before + 1, messages(chat).size());
    }

    @Test
    public void aBlankPhraseIsNotAdded() {
        ChatAllActivity chat = projectChat();
        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        BaseQuickAdapter<?, ?> actions = (BaseQuickAdapter<?, ?>) input.getImMoreRecyclerView().getAdapter();
        // Position 9 of the more-actions grid opens the phrase dialog. The listener is called
        // directly with a null view.
        actions.getOnItemClickListener().onItemClick(actions, null, 9);
        Dialog phrases = ShadowDialog.getLatestDialog();
        phrases.findViewById(R.id.speechCraft_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.chatSingle_dialogConfirm).performClick();
        assertEquals("请输入您的话术", ShadowToast.getTextOfLatestToast());
        // After the refusal the add dialog must still be showing, so the user can type a phrase.
        assertTrue(add.isShowing());
    }

    @Test
    public void aBlankNoticeReplyIsRefused() {
        signIn();
        // Notice id 1 is the notice whose title the wait below expects.
        NoticeXQActivity detail = start(NoticeXQActivity.class, new Intent().putExtra(NoticeXQActivity.KEY_NID, 1));
        waitUntil("the notice", () -> "五一值班安排".contentEquals(((android.widget.TextView) detail.findViewById(R.id.notice_Title)).getText()));
        RecyclerView replies = detail.findViewById(R.id.notice_list);
        int before = replies.getAdapter() == null ? 0 : replies.getAdapter().getItemCount();
        ((EditText) detail.findViewById(R.id.notice_msg_ReEdit)).setText("  ");
        detail.findViewById(R.id.notice_re).performClick();
        assertEquals("请先填写回复内容", ShadowToast.getTextOfLatestToast());
        // A second of looper time lets any request the click started finish before the row count
        // is compared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before, replies.getAdapter() == null ? 0 : replies.getAdapter().getItemCount());
        // The reply button must stay clickable after a refused reply.
        assertTrue(detail.findViewById(R.id.notice_re).isClickable());
    }
}
