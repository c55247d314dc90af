/*
 * Robolectric tests that sign in and drive the app's chat screens from end to end, then check what
 * is listed, what reaches the backend and what comes back when a screen is reopened. For the newer
 * ChatAllActivity screen, messages and contents read the RecyclerView adapter's list, where get(0)
 * is treated as the newest message. The old EaseUI-based screens are read by walking their view
 * tree with find and shownMessages. Voice tests replace the microphone and the media player
 * through Robolectric shadows before the hold-to-talk button is pressed. Old-UI tests write the
 * useOldUi preference before signIn, so every screen opened afterwards follows it.
 */
package com.dalvilia.izzb.message;

import static com.dalvilia.izzb.home.HomeJobsTest.backend;
import static com.dalvilia.izzb.message.MessageJobsTest.open;
import static com.dalvilia.izzb.message.MessageJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.beans.PushMessage;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.evtaro.jpush.MyReceiver;
import com.dalvilia.izzb.communication.ChatAllActivity;
import com.dalvilia.izzb.communication.bean.ChatMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.izzb.customer6.FragmentCustomer6;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.hyphenate.chat.consultation.ChatConsultationActivity;
import com.hyphenate.chat.consultation.ChatConsultationLabelActivity;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.dalvilia.izzb.messagecenter.fragment.MessageCenterFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import air.svran.im.inputlayout.ChatInputView;
import air.svran.im.inputlayout.view.RecordButton;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

/** Project group chat and customer consultation, new and old screens. */
public class ChatJobsTest extends AppTest {

    /**
     * Returns an empty list while the screen has no adapter yet, so waitUntil conditions can poll
     * from the moment the screen starts. Once the adapter exists, the list is the MsgListAdapter's
     * own list, so each later call sees newly added or updated messages.
     */
    @SuppressWarnings("unchecked")
    static List<ChatMessageBean> messages(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.msg_list);
        return list.getAdapter() == null ? Collections.emptyList()
                : ((MsgListAdapter<ChatMessageBean>) list.getAdapter()).getMessageList();
    }

    /**
     * Only the text of each message is kept, so tests can use contains, Collections.frequency and
     * HashSet sizes to check that a text is listed, and that it is listed exactly once.
     */
    static List<String> contents(Activity chat) {
        return messages(chat).stream().map(ChatMessageBean::getContent).collect(Collectors.toList());
    }

    /**
     * Writes a real PNG, 8 by 6 pixels, to the app's cache directory so the chat can upload an
     * existing file. Each call writes over the previous site.png.
     */
    static File picture() throws Exception {
        File file = new File(context().getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the bytes written.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Projects tab, its chats, the first one. */
    static ChatAllActivity projectChat() {
        // Every project-chat test starts from here, so each one begins with a fresh sign-in and
        // the first chat in the projects list.
        MainActivity main = signIn();
        SwipeRecyclerView chats = MessageJobsTest.projectChats(main);
        // The chat list fills asynchronously from the backend, and clicking row 0 before any data
        // arrives would find no row to click.
        waitUntil("the project's chat listed", () -> !((BaseQuickAdapter<?, ?>) chats.getOriginAdapter()).getData().isEmpty());
        row(chats, 0).performClick();
        // The click only requests the activity; open picks up the ChatAllActivity that main
        // started and returns it.
        return open(main, ChatAllActivity.class);
    }

    @Test
    public void projectGroupChatSendsTextAndImageKeptInTheHistory() throws Exception {
        // One screen sends a text, then an image, then a location; a second screen opened with the
        // same intent checks that the backend's history keeps the text and the image.
        ChatAllActivity chat = projectChat();

        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        input.getMessageEdit().setText("明天上午开始铺砖");
        input.getSendButton().performClick();
        // The newest message is checked on each poll because it first appears as pending and only
        // later reaches SEND_SUCCEED.
        waitUntil("the text sent", () -> !messages(chat).isEmpty()
                && messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        assertEquals("明天上午开始铺砖", messages(chat).get(0).getContent());
        // After a send succeeds, the edit box is expected to be empty.
        assertEquals("", input.getMessageEdit().getText().toString());

        // Row 0 of the more-actions grid starts the picture picker. Its intent is captured next,
        // so receiveResult answers that same request.
        row(input.getImMoreRecyclerView(), 0).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(picture().getPath());
        media.setAndroidQToPath(media.getPath()); // the picker's copy on Android 10+
        media.setMimeType("image/png");
        // PictureSelector.putIntentResult packs the chosen media into a result intent in the same
        // form the picker itself returns.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Chat type 1 marks an image. A chat ID above zero appears only once the server has
        // answered, so the condition waits for the stored copy rather than the local echo.
        waitUntil("the image sent", () -> messages(chat).get(0).getChatTypeInt() == 1 // and stored: its id comes with the answer
                && messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED && messages(chat).get(0).getChatID() > 0);
        // The image's source is expected to be a server path under /upload/, not the local file
        // path. The source is passed as the failure message.
        assertTrue(messages(chat).get(0).getSrc(), messages(chat).get(0).getSrc().startsWith("/upload/"));

        // A new screen started with the first one's intent loads its history afresh from the
        // backend.
        ChatAllActivity again = start(ChatAllActivity.class, chat.getIntent());
        waitUntil("the history", () -> contents(again).contains("明天上午开始铺砖"));
        // The image was the last thing sent, so it is expected first in the reloaded history.
        assertEquals(1, messages(again).get(0).getChatTypeInt());
        assertEquals(messages(chat).get(0).getSrc(), messages(again).get(0).getSrc());

        row(input.getImMoreRecyclerView(), 2).performClick(); // 位置: the map's pick comes back, the row shows just its address
        // The extras stand in for a map pick: coordinates plus an address string.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("latitude", 30.28).putExtra("longitude", 120.13).putExtra("address", "杭州市西湖区文三路90号"));
        waitUntil("the location sent", () -> messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        // Exactly three visible texts are expected in the newest row, in this order: the address,
        // the message's time string and the sender's name.
        assertEquals(java.util.Arrays.asList("杭州市西湖区文三路90号", messages(chat).get(0).getTimeString(), "张经理"), visibleTexts(row(chat.findViewById(R.id.msg_list), 0)));
    }

    /** The phone's microphone: each read hands over what is asked for after 40 ms, as a phone's does; it counts the reads. */
    static AtomicInteger microphone() {
        // The counter lets a test wait until recording has actually started reading sound.
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // The 40 ms sleep paces the reads like real audio capture, so a held button
                // produces a steady stream of reads.
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 samples and is not counted.
                    return 0;
                }
                reads.incrementAndGet();
                // Returning size reports the whole request as filled; the samples themselves stay
                // as the array already holds them.
                return size;
            }
        });
        return reads;
    }

    /** The phone's player: a take lasts the given time; for each look at a file it notes the file, its length then, and whether that was on the main thread. */
    static List<Object[]> player(int millis) {
        // A copy-on-write list, because the provider may be called from a recording thread while
        // the test iterates the list on its own thread.
        List<Object[]> opened = new java.util.concurrent.CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Robolectric's DataSource keeps the file path in a private field named dataSource, so
            // it is read by reflection.
            File take = new File((String) ReflectionHelpers.getField(source, "dataSource"));
            // Each entry holds the file, its length at the moment the player looked, and whether
            // the look happened on the main looper's thread.
            opened.add(new Object[]{take, take.length(), Looper.myLooper() == Looper.getMainLooper()});
            // Every file is reported with the given duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(millis, 0);
        });
        return opened;
    }

    static void touch(View button, int action, float y) {
        // Both down time and event time are 0, and x is fixed at 5. A negative y puts the finger
        // above the button, which the cancel test uses as a slide up.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
    }

    /** The project chat's hold-to-talk button (按住说话). */
    static RecordButton holdToTalk(ChatAllActivity chat) {
        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        // Fails at once if the input bar does not start with the hold-to-talk button visible.
        assertTrue(input.getAudioRecordButton().isShown());
        return input.getAudioRecordButton();
    }

    @Test
    public void projectChatSendsAHeldVoiceTakeOnceItsFileIsWritten() throws Exception {
        // Counts reads through the fake microphone and has the fake player report 2300 ms for any
        // take, then holds the button for about 1.2 s after the first sound.
        ChatAllActivity chat = projectChat();
        RecordButton button = holdToTalk(chat);
        AtomicInteger reads = microphone();
        List<Object[]> opened = player(2300);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        waitUntil("the first sound taken", () -> reads.get() > 0);
        Thread.sleep(1200);
        touch(button, MotionEvent.ACTION_UP, 5);
        // Chat type "2" marks a voice message. Its status must reach SEND_SUCCEED before the
        // duration and the file are checked.
        waitUntil("the voice sent", () -> !messages(chat).isEmpty() && "2".equals(messages(chat).get(0).getChatType())
                && messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        assertEquals(2, messages(chat).get(0).getDuration());
        assertFalse(opened.isEmpty());
        for (Object[] look : opened) // the player reads the whole take: the file is complete when it opens it
            assertEquals(((File) look[0]).length(), look[1]);
        // The first file the player looked at must not be empty, so the take holds recorded data.
        assertTrue(((File) opened.get(0)[0]).length() > 0);
    }

    @Test
    public void projectChatVoiceTakeAtTheTwentySecondCapIsSentFromTheMainThread() throws Exception {
        // The button is never released before the cap. The player reports 20000 ms, and the take
        // must still be sent on its own with a duration of 20.
        ChatAllActivity chat = projectChat();
        RecordButton button = holdToTalk(chat);
        AtomicInteger reads = microphone();
        List<Object[]> opened = player(20000);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        waitUntil("the first sound taken", () -> reads.get() > 0);
        Thread.sleep(20500); // still held: the cap ends the take
        waitUntil("the voice sent", () -> !messages(chat).isEmpty() && "2".equals(messages(chat).get(0).getChatType())
                && messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        assertEquals(20, messages(chat).get(0).getDuration());
        assertFalse(opened.isEmpty());
        // Every look the player took at the file must have happened on the main looper's thread.
        for (Object[] look : opened)
            assertTrue("the take is read on the main thread", (Boolean) look[2]);
        touch(button, MotionEvent.ACTION_UP, 5); // the release after the cap sends nothing more
        // Runs anything the late release posted, so a second send would already be listed when the
        // count is checked.
        drainMainLooper();
        // Exactly one voice message: the one sent at the cap.
        assertEquals(1, messages(chat).stream().filter(m -> "2".equals(m.getChatType())).count());
    }

    @Test
    public void projectChatVoiceTakeThePlayerCannotReadIsNotSent() throws Exception {
        // A provider returning null makes every take unreadable, so the release must close the
        // recording dialog and send nothing.
        ChatAllActivity chat = projectChat();
        drainMainLooper();
        RecordButton button = holdToTalk(chat);
        AtomicInteger reads = microphone();
        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // no player on the phone can read the file
        touch(button, MotionEvent.ACTION_DOWN, 5);
        waitUntil("the first sound taken", () -> reads.get() > 0);
        Thread.sleep(1200);
        touch(button, MotionEvent.ACTION_UP, 5);
        drainMainLooper();
        // The latest dialog is the recording indicator opened by the press, and it must be closed
        // after the release.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No message of type "2" may be listed.
        assertEquals(0, messages(chat).stream().filter(m -> "2".equals(m.getChatType())).count());
    }

    @Test
    public void projectChatVoiceTakeTooShortThenHeldAgainKeepsTheNewTake() throws Exception {
        // A release right after the first sound is too short. The second press comes while the
        // warning is still up, and the test checks that the warning's own delayed close does not
        // end the new take.
        ChatAllActivity chat = projectChat();
        RecordButton button = holdToTalk(chat);
        AtomicInteger reads = microphone();
        touch(button, MotionEvent.ACTION_DOWN, 5);
        // The dialog shown right after the press is the recording indicator; the short-take
        // warning is then expected inside that same dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        waitUntil("the first sound taken", () -> reads.get() > 0);
        touch(button, MotionEvent.ACTION_UP, 5);
        assertTrue(visibleTexts(first.getWindow().getDecorView()).contains("录音时间太短"));
        Thread.sleep(600); // the short take's thread is done; the warning still shows (its 500 ms run on the looper's clock)
        touch(button, MotionEvent.ACTION_DOWN, 5); // pressed again at once
        Dialog second = ShadowDialog.getLatestDialog();
        // Advances the main looper's clock by 600 ms, past the warning's 500 ms delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse("the warning closes", first.isShowing());
        assertTrue("the new take goes on", second.isShowing());
        // Reads must keep rising after the warning closes, which shows the new take is still
        // recording.
        int before = reads.get();
        Thread.sleep(1200);
        assertTrue(reads.get() > before);
        touch(button, MotionEvent.ACTION_UP, -20); // slid up: cancelled
        // A release 20 px above the button closes the recording dialog.
        assertFalse(second.isShowing());
    }

    @Test
    public void projectChatTakesTapsAndPullsOlderHistoryWithoutDuplicates() throws Exception {
        // The first screen acts as a colleague posting to the project. The second screen, opened
        // without an IM group ID, gets new messages only by polling.
        ChatAllActivity colleague = projectChat();
        ChatInputView other = colleague.findViewById(R.id.chatInputLayout);
        other.getMessageEdit().setText("水电今天进场");
        other.getSendButton().performClick();
        waitUntil("the colleague's first message sent", () -> !messages(colleague).isEmpty() && messages(colleague).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        Intent polled = new Intent(colleague.getIntent());
        // Without this extra the screen has an IM group ID, so removing it makes this screen poll
        // for new messages.
        polled.removeExtra(ChatAllActivity.KEY_HX_ID); // a project without an IM group polls for new messages
        ChatAllActivity chat = start(ChatAllActivity.class, polled);
        drainMainLooper(); // the history (what is sent before it arrives is listed twice), with the 8 s poll's clock kept still
        waitUntil("the history", () -> contents(chat).contains("水电今天进场"));
        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        // sending is allowed here: a tap on the input bar goes on, with no refusal shown
        assertFalse(shadowOf(input).getOnTouchListener().onTouch(input, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // Either no dialog has been shown at all, or the latest one does not carry the refusal
        // text.
        assertTrue(ShadowDialog.getLatestDialog() == null || !visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前您不能发送消息"));

        input.getMessageEdit().setText("明天上午开始铺砖");
        input.getSendButton().performClick();
        waitUntil("the text sent", () -> !messages(chat).isEmpty() && messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        ChatAllActivity colleagueAgain = start(ChatAllActivity.class, colleague.getIntent()); // a send button takes one tap in 800 ms
        other = colleagueAgain.findViewById(R.id.chatInputLayout);
        other.getMessageEdit().setText("瓷砖下午送到");
        other.getSendButton().performClick();
        // The new screen's first send is the colleague's second message; status SEND_SUCCEED means
        // the backend has it.
        waitUntil("the colleague's second message sent", () -> messages(colleagueAgain).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        drainMainLooper(); // no poll is left out: two from the same point both list what is new
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8)); // one poll
        drainMainLooper();
        // After exactly one 8 s poll, the colleague's second text must appear in the polling
        // screen. The whole list is given as the failure message.
        assertTrue(contents(chat).toString(), contents(chat).contains("瓷砖下午送到"));
        PullToRefreshLayout pull = chat.findViewById(R.id.pull_to_refresh_layout);
        // autoRefresh starts the pull for older history, and the wait ends when the layout stops
        // refreshing.
        pull.autoRefresh();
        waitUntil("the older history pulled", () -> !pull.isRefreshing());
        // The set and list sizes match only if no text is listed twice after the poll and the pull
        // have both merged their results. The texts sent in this test are all distinct.
        assertEquals(contents(chat).toString(), new HashSet<>(contents(chat)).size(), contents(chat).size());
    }

    @Test
    public void siteGroupChatListsAColleaguesTextWithoutReopening() throws Exception {
        // The colleague's text reaches the open screen only through the backend and the group
        // notice, without the screen being reopened. Both texts must each be listed once.
        ChatAllActivity chat = projectChat();
        drainMainLooper(); // the history's first load (empty) is in: what is sent before it is listed twice
        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        input.getMessageEdit().setText("明天上午开始铺砖");
        input.getSendButton().performClick();
        waitUntil("the text sent", () -> !messages(chat).isEmpty() && messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        // a colleague's device posts to the site's chat: the backend stores it and the site's chat group hears of it
        String token = ((com.alibaba.fastjson.JSONObject) backend("login", "account", "site", "password", PASSWORD)).getString("Token");
        // The chat's project ID is read from the screen's own intent, so the colleague posts to
        // the same project.
        backend("addChat", "token", token, "projectID", chat.getIntent().getStringExtra(ChatAllActivity.KEY_ID), "content", "瓷砖下午送到");
        waitUntil("the colleague's text listed", () -> contents(chat).contains("瓷砖下午送到"));
        // Runs any pending main-thread work, so a second copy of the colleague's text would
        // already be listed before counting.
        drainMainLooper();
        assertEquals(contents(chat).toString(), 1, Collections.frequency(contents(chat), "瓷砖下午送到"));
        assertEquals(contents(chat).toString(), 1, Collections.frequency(contents(chat), "明天上午开始铺砖"));
    }

    /** The shown view of a tab's fragment. */
    static View tab(MainActivity main, int button, Class<?> fragment) {
        // Clicks the tab's radio button, then idles the main looper so the fragment transaction is
        // committed before the fragment is searched for.
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first attached fragment of the given class. The lookup throws if no such
        // fragment is attached, and requireView throws if it has no view.
        return main.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().requireView();
    }

    @Test
    public void projectChatTakesANewQuickPhrase() {
        ChatAllActivity chat = projectChat();
        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        // The more-actions grid's adapter is taken so its item click listener can be called
        // directly.
        BaseQuickAdapter<?, ?> actions = (BaseQuickAdapter<?, ?>) input.getImMoreRecyclerView().getAdapter();
        // Calling the listener with position 9 and a null view reaches the phrase action without
        // paging the grid.
        actions.getOnItemClickListener().onItemClick(actions, null, 9); // 话术, on the second page of the action grid
        Dialog phrases = ShadowDialog.getLatestDialog();
        RecyclerView phraseList = phrases.findViewById(R.id.speechCraft_list);
        // The phrase list's adapter is set only once the phrases have loaded, so the count taken
        // next is the loaded count.
        waitUntil("the phrases", () -> phraseList.getAdapter() != null);
        int before = phraseList.getAdapter().getItemCount();
        phrases.findViewById(R.id.speechCraft_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.chatSingle_dialogEdit)).setText("您好，请问房屋面积多大？");
        add.findViewById(R.id.chatSingle_dialogConfirm).performClick();
        // The list must grow by exactly one after the new phrase is confirmed.
        waitUntil("the new phrase", () -> phraseList.getAdapter().getItemCount() == before + 1);
        row(phraseList, 0).performClick(); // the list shows the newest first
        // Tapping a phrase puts its text in the edit box instead of sending it.
        assertEquals("您好，请问房屋面积多大？", input.getMessageEdit().getText().toString());
        input.getSendButton().performClick();
        waitUntil("the phrase sent", () -> messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        assertEquals("您好，请问房屋面积多大？", messages(chat).get(0).getContent());
    }

    @Test
    public void customerConsultationSendsATextKeptInTheOwnerHistory() {
        MainActivity main = signIn();
        // Opens the customer tab; the communication button then switches its list to customer
        // chats.
        View customers = tab(main, R.id.mainKhRadioBtn, FragmentCustomer6.class);
        customers.findViewById(R.id.customerCommunicate).performClick();
        SwipeRecyclerView chats = customers.findViewById(R.id.listSw);
        // The original adapter is null until the list is first set up, so the condition checks it
        // before reading its data.
        waitUntil("customer chats", () -> chats.getOriginAdapter() != null && !((BaseQuickAdapter<?, ?>) chats.getOriginAdapter()).getData().isEmpty());
        row(chats, 0).performClick();
        ChatAllActivity chat = open(main, ChatAllActivity.class);
        assertTrue(chat.findViewById(R.id.title_right_text).isShown()); // the owner's group labels

        ChatInputView input = chat.findViewById(R.id.chatInputLayout);
        input.getMessageEdit().setText("冯先生，明天上门量房可以吗？");
        input.getSendButton().performClick();
        waitUntil("the text sent", () -> messages(chat).get(0).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        // The history is loaded from the backend afresh by a new screen started with the same
        // intent.
        ChatAllActivity again = start(ChatAllActivity.class, chat.getIntent());
        waitUntil("the owner history", () -> contents(again).contains("冯先生，明天上门量房可以吗？"));
    }

    /** The first view of a type under a root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that checks the root itself first, then each child in order. It
        // returns null if nothing matches, and callers here dereference the result directly.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    static List<String> shownMessages(Activity chat) {
        // Reads the ListView inside EaseChatMessageList, the message list of the old screens.
        ListView list = find(chat.getWindow().getDecorView(), EaseChatMessageList.class).getListView();
        List<String> out = new ArrayList<>();
        // Builds each row through adapter.getView with no view to reuse, so every message is
        // rendered, including rows scrolled off screen. Each row adds all its visible texts, which
        // can include times and names as well as message text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(visibleTexts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    static void sendOldUi(Activity chat, String text) {
        // Every old-UI chat screen is expected to hold an EaseChatPrimaryMenu, found by type
        // anywhere under the window.
        EaseChatPrimaryMenu menu = find(chat.getWindow().getDecorView(), EaseChatPrimaryMenu.class);
        menu.getEditText().setText(text);
        menu.getSendButton().performClick();
        // Returns only once the sent text is among the shown texts, so the caller can rely on it
        // being listed.
        waitUntil("the message shown", () -> shownMessages(chat).contains(text));
    }

    @Test
    public void oldUiProjectChatAndConsultationSendTextsAndTheConsultationTakesALabel() throws Exception {
        // commit writes the preference synchronously, so it is stored before signIn.
        context().getSharedPreferences("Config", 0).edit().putBoolean("useOldUi", true).commit();
        MainActivity main = signIn();
        View messages = tab(main, R.id.mainWorkRadioBtn, MessageCenterFragment.class);
        messages.findViewById(R.id.msgChat).performClick();
        RecyclerView chats = messages.findViewById(R.id.msgList);
        // Exactly two chats are expected: row 0 is the project group, used as ChatActivity, and
        // row 1 is the consultation.
        waitUntil("the chats", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 2);

        row(chats, 0).performClick();
        ChatActivity project = open(main, ChatActivity.class);
        sendOldUi(project, "水电验收约在周五");
        // the site's 沟通 tab opens the same group, and so does a 501003 push for the site: both list the message
        ProjectEntityActivity site = start(ProjectEntityActivity.class, new Intent(main, ProjectEntityActivity.class).putExtra(ProjectEntityActivity.KEY_PID, 101));
        // the old page loads the site on its own: the 沟通 tab takes the group from the screen's load, which may answer later
        waitUntil("the site", () -> visibleTexts(site.findViewById(R.id.projectEntity_viewPager)).contains("门店: 西湖总店")
                && org.robolectric.util.ReflectionHelpers.getField(site, "projectEntity") != null);
        // The site page's fourth radio button opens the 沟通 tab as a ChatConsultationActivity.
        site.findViewById(R.id.projectEntity_RB4).performClick();
        ChatConsultationActivity tab = open(site, ChatConsultationActivity.class);
        // An equal userId extra shows that the tab opened the same chat group as the project chat.
        assertEquals(project.getIntent().getStringExtra("userId"), tab.getIntent().getStringExtra("userId"));
        waitUntil("the message in the site's 沟通 tab", () -> shownMessages(tab).contains("水电验收约在周五"));
        PushMessage push = new PushMessage();
        push.setJumpPageCode(501003);
        push.setProjectID(101);
        // JumpTo is called directly with push code 501003 for project 101, and it is expected to
        // start ChatActivity from main.
        MyReceiver.JumpTo(push, main);
        ChatActivity pushed = open(main, ChatActivity.class);
        // The push also opens the same group, judged by the userId extra.
        assertEquals(project.getIntent().getStringExtra("userId"), pushed.getIntent().getStringExtra("userId"));
        waitUntil("the message after the push", () -> shownMessages(pushed).contains("水电验收约在周五"));

        row(chats, 1).performClick();
        ChatConsultationActivity consultation = open(main, ChatConsultationActivity.class);
        sendOldUi(consultation, "冯先生您好，全包约每平米一千二");

        // Each child of the extend menu is cast to Button, and every one whose text equals 常用标签 is
        // clicked.
        EaseChatExtendMenu more = find(consultation.getWindow().getDecorView(), EaseChatExtendMenu.class);
        for (int i = 0; i < more.getChildCount(); i++)
            if ("常用标签".contentEquals(((Button) more.getChildAt(i)).getText())) more.getChildAt(i).performClick();
        ChatConsultationLabelActivity labels = open(consultation, ChatConsultationLabelActivity.class);
        drainMainLooper(); // the labels' first load is in: answering after the add, it would list the labels without the new one
        labels.findViewById(R.id.singleChat_addLabel_rightText).performClick();
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.dialog_single_chat_label_key)).setText("面积");
        ((EditText) label.findViewById(R.id.dialog_single_chat_label_value)).setText("120平");
        label.findViewById(R.id.dialog_single_chat_label_btn).performClick();
        // The label is expected to show as key and value joined by a colon.
        waitUntil("the label", () -> visibleTexts(labels.findViewById(R.id.singleChat_addLabel_show)).contains("面积:120平"));
    }

    @Test
    public void oldUiProjectChatListsAColleaguesServerTextBeforeALaterOne() throws Exception {
        // The same old-UI setup as the test above: sign in, open the message tab, then open chat
        // row 0.
        context().getSharedPreferences("Config", 0).edit().putBoolean("useOldUi", true).commit();
        MainActivity main = signIn();
        View messages = tab(main, R.id.mainWorkRadioBtn, MessageCenterFragment.class);
        messages.findViewById(R.id.msgChat).performClick();
        RecyclerView chats = messages.findViewById(R.id.msgList);
        waitUntil("the chats", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 2);
        row(chats, 0).performClick();
        ChatActivity project = open(main, ChatActivity.class);
        // a colleague's text through the server, which has stored a quarter million chats so far
        String token = ((com.alibaba.fastjson.JSONObject) backend("login", "account", "site", "password", PASSWORD)).getString("Token");
        backend("addChat", "token", token, "projectID", project.getIntent().getStringExtra(ChatActivity.PROJECTID), "content", "瓷砖下午送到");
        // Sets the ChatID of the last stored chat, the colleague's text just added, to 250001 in
        // the backend's store, so the server's copy carries a large ID.
        stored("chats").getJSONObject(stored("chats").size() - 1).put("ChatID", 250001);
        ChatActivity again = start(ChatActivity.class, project.getIntent()); // takes in the server's copy
        // The colleague's text must be listed before the own reply is sent.
        waitUntil("the colleague's text", () -> shownMessages(again).contains("瓷砖下午送到"));
        sendOldUi(again, "好的，我去签收");
        List<String> shown = shownMessages(again);
        // Both indexes exist here, because the waits before this line saw both texts, so the order
        // check compares real positions.
        assertTrue(shown.toString(), shown.indexOf("瓷砖下午送到") < shown.indexOf("好的，我去签收"));
    }

    @Test
    public void oldUiSiteChatSendsAMentionWhenTheMemberListComesBackEmpty() throws Exception {
        context().getSharedPreferences("Config", 0).edit().putBoolean("useOldUi", true).commit();
        MainActivity main = signIn();
        // the site's members were all taken off on the server, and this app has not loaded any yet
        stored("projectUsers").removeIf(u -> ((com.alibaba.fastjson.JSONObject) u).getIntValue("ProjectID") == 101);
        stored("owners").removeIf(u -> ((com.alibaba.fastjson.JSONObject) u).getIntValue("ProjectID") == 101);
        // Clears both in-app member lists, so no earlier load can supply a member.
        com.hyphenate.chat.consultation.ChatConsultationFragment.list_pu.clear();
        com.hyphenate.easeui.utils.EaseUserUtils.getProjectUsers().clear();
        // The site page is opened directly by project ID 101.
        ProjectEntityActivity site = start(ProjectEntityActivity.class, new Intent(main, ProjectEntityActivity.class).putExtra(ProjectEntityActivity.KEY_PID, 101));
        // The 沟通 tab takes its group from the page's loaded project, so the field must be set
        // before the tab is clicked.
        waitUntil("the site", () -> org.robolectric.util.ReflectionHelpers.getField(site, "projectEntity") != null);
        site.findViewById(R.id.projectEntity_RB4).performClick();
        ChatConsultationActivity tab = open(site, ChatConsultationActivity.class);
        sendOldUi(tab, "水电验收约在周五"); // the sender is in the chat group now

        EaseChatPrimaryMenu menu = find(tab.getWindow().getDecorView(), EaseChatPrimaryMenu.class);
        menu.getEditText().append("@"); // typed: opens the group's members to pick one
        // The intent started by the typed @ is captured, so the member screen can be started with
        // it and its result handed back.
        Intent pick = shadowOf(tab).getNextStartedActivity();
        com.hyphenate.chat.ui.GroupDetailsActivity members = start(com.hyphenate.chat.ui.GroupDetailsActivity.class, pick);
        // Picks the first member listed.
        shadowOf(find(members.getWindow().getDecorView(), ListView.class)).performItemClick(0);
        // Passes the member screen's result code and intent back to the chat, as if that screen
        // had just finished.
        shadowOf(tab).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        menu.getEditText().append("明天上午到场");
        String text = menu.getEditText().getText().toString();
        // The chosen member's name and a space must be inserted before the typed text.
        assertTrue(text, text.startsWith("@izzb_demo "));
        menu.getSendButton().performClick();
        // Waits until the backend's stored chats hold a chat with exactly this content, mention
        // included.
        waitUntil("the mention on the server", () -> stored("chats").stream().anyMatch(c -> text.equals(((com.alibaba.fastjson.JSONObject) c).getString("Content"))));
    }

    @Test
    public void oldUiProjectChatReopenedListsItsTextAndAColleaguesReplyOnce() throws Exception {
        context().getSharedPreferences("Config", 0).edit().putBoolean("useOldUi", true).commit();
        MainActivity main = signIn();
        // A second EMClient, logged in with another account, acts as the colleague's phone. Its
        // login callbacks ignore the outcome.
        com.hyphenate.chat.EMClient colleague = new com.hyphenate.chat.EMClient(); // the site manager's phone
        colleague.init(context(), new com.hyphenate.chat.EMOptions());
        colleague.login("izzb_site", "hxdemo123", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        View messages = tab(main, R.id.mainWorkRadioBtn, MessageCenterFragment.class);
        messages.findViewById(R.id.msgChat).performClick();
        RecyclerView chats = messages.findViewById(R.id.msgList);
        waitUntil("the chats", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 2);
        row(chats, 0).performClick();
        ChatActivity project = open(main, ChatActivity.class);
        sendOldUi(project, "水电验收约在周五");
        // the colleague answers in the group, and the app on that phone posts the answer to the server too
        com.hyphenate.chat.EMMessage reply = com.hyphenate.chat.EMMessage.createTxtSendMessage("好的", project.getIntent().getStringExtra("userId"));
        reply.setChatType(com.hyphenate.chat.EMMessage.ChatType.GroupChat);
        colleague.chatManager().sendMessage(reply);
        String token = ((com.alibaba.fastjson.JSONObject) backend("login", "account", "site", "password", PASSWORD)).getString("Token");
        // The same reply is also posted to the backend, so it reaches the app both through the IM
        // group and from the server.
        backend("addChat", "token", token, "projectID", project.getIntent().getStringExtra(ChatActivity.PROJECTID), "content", "好的");
        ChatActivity again = start(ChatActivity.class, project.getIntent()); // takes in the server's copies of both
        // Waits until the local LitePal record for this project has a max chat ID above zero,
        // which shows the server's chats have been taken into the local store.
        waitUntil("the server's copies taken in", () -> org.litepal.crud.DataSupport.where("projectID = ?", project.getIntent().getStringExtra(ChatActivity.PROJECTID))
                .findFirst(com.hyphenate.chat.msgAndMsgType.ProjectMessageInfo.class).getMaxChatID() > 0);
        drainMainLooper();
        // Each text must be shown exactly once, though the app has both its own IM copy and the
        // server's copy.
        assertEquals(shownMessages(again).toString(), 1, Collections.frequency(shownMessages(again), "水电验收约在周五"));
        assertEquals(shownMessages(again).toString(), 1, Collections.frequency(shownMessages(again), "好的"));
        // Logs the colleague's client out.
        colleague.logout(false);
    }
}
