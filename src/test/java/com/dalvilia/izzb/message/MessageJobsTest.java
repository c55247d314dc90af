/*
 * Drives the Messages screens under Robolectric from a signed-in main screen. Tapping the work
 * radio button shows the category list; a category row opens its messages, and a message row opens
 * a notice or the main screen again. Search and swipe-deleting a project chat are covered too. The
 * shared helpers work as follows: row lays a RecyclerView out at a fixed size so a view holder
 * exists before it reads one, and open drains the intents a screen started until one for the
 * wanted class turns up, then creates that activity. The tests rest on the server's data before
 * they run: a welcome category with one unread message, three messages in it, and one project
 * chat.
 */
package com.dalvilia.izzb.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.beans.PushMessage;
import com.evtaro.jpush.MyReceiver;
import com.dalvilia.izzb.beans.DeletedMessageBean;
import com.dalvilia.izzb.project6.FragmentProject6;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity;
import com.dalvilia.izzb.messageAndNotice.NoticeXQActivity;
import com.dalvilia.izzb.messagecenter.MessageSearchActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import q.rorbin.badgeview.QBadgeView;

/** The Messages tab's categories, a category's messages, search, and the company notices. */
public class MessageJobsTest extends AppTest {

    /** The row at a position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out with exact sizes makes the RecyclerView bind holders for the
        // rows that fit. Without this, findViewHolderForAdapterPosition returns null and reading
        // itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View content = item.findViewById(R.id.swipe_content); // a SwipeRecyclerView row: the adapter's view inside
        // When the row has no swipe content view, or that view is not a ViewGroup, the holder's
        // own view is returned, so plain RecyclerView rows work here too.
        return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : item;
    }

    /** The activity of the given type that another one starts (waiting for it; intents to other screens skipped). */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // A one-element array lets the lambda record the match, because a local captured by a
        // lambda cannot be reassigned.
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            // Each poll pops intents off the shadow's started-activity queue until one matches.
            // Intents without a component, or for another class, are consumed and dropped, so a
            // later call will not see them.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        // The activity is created from the intent the app built, so the extras it put on that
        // intent reach the new screen.
        return start(type, found[0]);
    }

    @Test
    public void aCategoryWithUnreadBadgeListsItsMessagesAndANoticeTakesAReply() {
        MainActivity main = signIn();
        main.findViewById(R.id.mainWorkRadioBtn).performClick();
        // Idling the main looper lets the tab switch run before the list view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.msgList);
        waitUntil("message categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View first = row(list, 0);
        assertTrue(visibleTexts(first).toString(), visibleTexts(first).contains("欢迎使用示例家装"));
        // The badge view is kept in the unread view's tag; the first category is expected to carry
        // exactly one unread message.
        assertEquals(1, ((QBadgeView) first.findViewById(R.id.itemUnReadMsgNum).getTag()).getBadgeNumber());

        first.performClick();
        MessageForTypeActivity type = open(main, MessageForTypeActivity.class);
        ListView messages = type.findViewById(R.id.msg_for_type_list);
        // The wait ends only at exactly three messages; the indexes 1 and 2 used further down rely
        // on that order.
        waitUntil("the category's messages", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 3);
        assertTrue(visibleTexts(type.getWindow().getDecorView()).contains("系统通知"));
        // listed, the category's messages are read: the tab shown again has no badge on it
        MainActivity again = start(MainActivity.class, new Intent());
        again.findViewById(R.id.mainWorkRadioBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fresh = again.findViewById(R.id.msgList);
        // The condition keeps polling until the first row's badge number reads 0, not merely until
        // rows exist.
        waitUntil("the categories without a badge", () -> fresh.getAdapter() != null && fresh.getAdapter().getItemCount() > 0
                && ((QBadgeView) row(fresh, 0).findViewById(R.id.itemUnReadMsgNum).getTag()).getBadgeNumber() == 0);
        assertFalse(visibleTexts(row(fresh, 0)).contains("未读"));
        // getView builds row 1 straight from the ListView's adapter with no recycled view, so the
        // notice can be checked without laying the list out.
        View notice = messages.getAdapter().getView(1, null, messages);
        assertTrue(visibleTexts(notice).toString(), visibleTexts(notice).contains("张经理发布了公告:五一值班安排"));
        notice.findViewById(R.id.msg_for_typeXQ).performClick();

        NoticeXQActivity detail = open(type, NoticeXQActivity.class);
        TextView title = detail.findViewById(R.id.notice_Title);
        waitUntil("the notice", () -> "五一值班安排".contentEquals(title.getText()));
        RecyclerView replies = detail.findViewById(R.id.notice_list);
        // The reply count is taken before sending, with 0 when no adapter is set yet, so the wait
        // below looks for exactly one more row.
        int before = replies.getAdapter() == null ? 0 : replies.getAdapter().getItemCount();
        ((EditText) detail.findViewById(R.id.notice_msg_ReEdit)).setText("收到，已安排");
        detail.findViewById(R.id.notice_re).performClick();
        waitUntil("the reply in the list", () -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == before + 1);
        // The new reply is expected at the old count, that is, appended at the end. It must carry
        // both the typed text and the author's name.
        assertTrue(visibleTexts(row(replies, before)).containsAll(java.util.Arrays.asList("收到，已安排", "张经理")));
        // After a successful reply the input is expected to be emptied.
        assertEquals("", ((EditText) detail.findViewById(R.id.notice_msg_ReEdit)).getText().toString());
    }

    @Test
    public void aPushMessageOpensTheCustomersItPointsAt() {
        MainActivity main = signIn();
        main.findViewById(R.id.mainWorkRadioBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.msgList);
        waitUntil("message categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        MessageForTypeActivity type = open(main, MessageForTypeActivity.class);
        ListView messages = type.findViewById(R.id.msg_for_type_list);
        waitUntil("the category's messages", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 3);
        // Row 2 is the assigned-customer message; its detail button leads back to the main screen
        // rather than to a notice.
        View assigned = messages.getAdapter().getView(2, null, messages);
        assertTrue(visibleTexts(assigned).toString(), visibleTexts(assigned).contains("张经理给你分配了新客户:陈先生"));
        assigned.findViewById(R.id.msg_for_typeXQ).performClick();

        // MainActivity, started again with the message's record, fetches the message and opens the Customers tab.
        MainActivity again = open(type, MainActivity.class);
        // The Customers tab counts as opened once its radio button is checked; the wait covers the
        // fetch of the message that comes first.
        waitUntil("the Customers tab", () -> ((android.widget.RadioButton) again.findViewById(R.id.mainKhRadioBtn)).isChecked());
    }

    @Test
    public void aMessageCentrePushOpensItsPageUnderItsTitle() {
        MainActivity main = signIn();
        PushMessage push = new PushMessage();
        // Only the jump code and the URL are set on a new PushMessage. JumpTo is called directly
        // with the main screen as context, so no broadcast is involved.
        push.setJumpPageCode(501000);
        push.setMPageUrl("about:blank");
        MyReceiver.JumpTo(push, main);
        WebInfoActivity page = next(main, WebInfoActivity.class);
        // The page must open under the message-detail title.
        assertEquals("消息详情", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // The same push arriving as a record (the notification's entry): MainActivity fetches it and opens its URL.
        com.alibaba.fastjson.JSONObject record = stored("pushMessages").getJSONObject(0).clone();
        // Id 90 is what the intent below points at. The URL differs from the first push's URL by
        // its fragment, so the assertion can tell which record was opened. ParameterData is an
        // empty JSON object held as a string.
        record.putAll(com.alibaba.fastjson.JSON.parseObject("{\"RecordID\": 90, \"JumpPageCode\": 501000, \"MPageUrl\": \"about:blank#news\", \"ParameterData\": \"{}\"}"));
        stored("pushMessages").add(record);
        // The record id passed as an extra makes MainActivity fetch that push and open its page;
        // open waits for the WebInfoActivity, since the fetch comes first.
        MainActivity entry = start(MainActivity.class, new Intent(main, MainActivity.class).putExtra(MainActivity.KEY_RECORD_ID, 90));
        assertEquals("about:blank#news", open(entry, WebInfoActivity.class).getIntent().getStringExtra(WebInfoActivity.KEY_URL));
    }

    @Test
    public void searchFindsAMessageByItsText() {
        MainActivity main = signIn();
        main.findViewById(R.id.mainWorkRadioBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.msgList);
        waitUntil("message categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.msgSearch).performClick();
        MessageSearchActivity search = open(main, MessageSearchActivity.class);
        ((EditText) search.findViewById(R.id.inputSearch)).setText("水电");
        // The title bar's right text acts as the search button. The count is asserted right after
        // the click, with no wait.
        search.findViewById(R.id.title_right_text).performClick();
        RecyclerView found = search.findViewById(R.id.listMessageSearch);
        // Only one message contains the keyword, so exactly one result row is expected.
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(visibleTexts(row(found, 0)).contains("陈先生的工地进入水电改造"));
    }

    /**
     * Opens the Projects tab, finds its FragmentProject6 among the attached fragments, switches it
     * to the chats list and waits for an adapter. The extra second of looper time lets posted work
     * run before the caller reads rows.
     */
    static SwipeRecyclerView projectChats(MainActivity main) {
        main.findViewById(R.id.mainProjectRadioBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View projects = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentProject6).findFirst().get().requireView();
        projects.findViewById(R.id.projectCommRbt).performClick();
        SwipeRecyclerView chats = projects.findViewById(R.id.listSw);
        waitUntil("project chats", () -> chats.getOriginAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return chats;
    }

    @Test
    public void aChatSwipedAwayStaysDeleted() {
        SwipeRecyclerView chats = projectChats(signIn());
        // The adapter's data must hold exactly one chat before it is deleted.
        waitUntil("the project's chat listed", () -> ((BaseQuickAdapter<?, ?>) chats.getOriginAdapter()).getData().size() == 1);
        // The chat shows no unread mark.
        assertFalse(visibleTexts(row(chats, 0)).contains("未读"));
        View item = chats.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) item.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        // The row leaves the adapter's data at once, with no wait.
        assertTrue(((BaseQuickAdapter<?, ?>) chats.getOriginAdapter()).getData().isEmpty());

        // A second sign-in and chat list load must still show no chat, and LitePal must hold
        // exactly one DeletedMessageBean, so the deletion outlives the first screen.
        assertTrue(((BaseQuickAdapter<?, ?>) projectChats(signIn()).getOriginAdapter()).getData().isEmpty());
        assertEquals(1, DataSupport.findAll(DeletedMessageBean.class).size());
    }
}
