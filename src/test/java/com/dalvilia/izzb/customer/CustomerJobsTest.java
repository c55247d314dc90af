/*
 * Drives the customer screens end to end under Robolectric: each test signs in, and most open the
 * Customers tab and work it through taps, typed text and picked dialog items before checking
 * lists, popups and the screens started. The static helpers share one approach. After each tap
 * they run the main looper until idle, and they lay views out on a fixed 1080 by 4000 area so
 * RecyclerViews bind their rows. List contents are read straight from a BaseQuickAdapter's data
 * rather than from the views. Dialogs are searched newest first through ShadowDialog, so text in
 * an open dialog wins over the same text on the screen beneath. A tap's started screen is taken
 * from the activity's started-intent queue, and its result is handed back with receiveResult on
 * that same Intent before the caller is checked.
 */
package com.dalvilia.izzb.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customer.Beans.CustomersData;
import com.dalvilia.izzb.customer.NewCustomer.ChoseUserActivity;
import com.dalvilia.izzb.customer.NewCustomer.NewAddCustomerActivity;
import com.dalvilia.izzb.customer6.FragmentCustomer6;
import com.dalvilia.izzb.customer6.bean.AptCustomer;
import com.dalvilia.izzb.customer6.bean.TenderCustomerListApiBean;
import com.dalvilia.izzb.customer6.bean.VisitorCustomer;
import com.dalvilia.izzb.customer6.tender.TenderDetailActivity;
import com.dalvilia.izzb.customer6.trajectory.AddFollowUpActivity;
import com.dalvilia.izzb.customer6.trajectory.BehaviorTrajectoryActivity;
import com.dalvilia.izzb.customer6.trajectory.TrajectoryDataEditorActivity;
import com.dalvilia.izzb.customer6.trajectory.bean.BehaviorTrajectoryLogBean;
import com.dalvilia.izzb.project.SelectCommunityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The customer jobs of the new UI, each from the sign-in and the Customers tab. */
public class CustomerJobsTest extends AppTest {

    /**
     * Runs the tasks already due on the main looper; tasks posted with a delay stay queued until
     * the clock is moved on, as idleFor does in the search test.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Customers tab of the signed-in main screen and returns the tab's fragment. */
    static <F extends Fragment> F customersTab(MainActivity main, Class<F> type) {
        // The tab switch posts its fragment work, so the looper is idled before the fragment
        // manager is asked for the fragment.
        main.findViewById(R.id.mainKhRadioBtn).performClick();
        idle();
        // Only the activity's own fragment list is searched, and the first fragment of the asked
        // type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        // Fails the test at once if the tab never put a fragment of that type on screen.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The rows a list's adapter holds. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        // A null adapter, or one that is not a BaseQuickAdapter, gives an empty list, so a wait
        // condition on the rows stays false instead of throwing.
        RecyclerView.Adapter<?> a = list.getAdapter();
        // The data is copied, so later loads that change the adapter do not change the list a test
        // is already holding.
        return a instanceof BaseQuickAdapter ? new ArrayList<>(((BaseQuickAdapter<T, ?>) a).getData()) : new ArrayList<T>();
    }

    /** The names of the customers a list shows. */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every row must be a customer bean; a list still holding lead rows of another type throws
        // ClassCastException here.
        for (Object o : rows(list)) out.add(((CustomersData.MessageBean.DataBean) o).getRemarkName());
        return out;
    }

    /** Lays the view out on a phone-sized area, so lists bind their rows. */
    static void layout(View v) {
        // Both sizes are EXACTLY, so a list is 1080 px wide and 4000 px tall, enough to bind
        // several rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Taps the view with the given id in the list's row at pos. */
    static void clickInRow(RecyclerView list, int pos, int id) {
        layout(list);
        // Only rows bound by the layout above have a holder; a position off that area gives null
        // and the tap throws NullPointerException.
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // An id of 0 taps the whole row, as the add test does to open a customer.
        idle();
    }

    /** Taps the shown text: in the open dialogs first (latest first), then in the root. */
    static void clickText(View root, String text) {
        // Copied so the loop is not affected if a tap opens or closes a dialog; walking from the
        // end makes the latest dialog win.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Dialogs already dismissed stay in the shown list, so they are skipped here.
            if (!dialogs.get(i).isShowing()) continue;
            View decor = dialogs.get(i).getWindow().getDecorView();
            // The decor view is laid out so that a list inside the dialog binds its rows before
            // they are searched.
            layout(decor);
            View v = find(decor, text);
            if (v != null) {
                v.performClick();
                idle();
                // Stops at the first dialog that holds the text, so the screen beneath is never
                // tapped for the same label.
                return;
            }
        }
        layout(root);
        View v = find(root, text);
        // The failure message lists the texts that were visible, to show what was on screen
        // instead.
        if (v == null) throw new AssertionError("no \"" + text + "\" shown in " + visibleTexts(root));
        v.performClick();
        idle();
    }

    /** The shown view with the text, or its nearest parent that takes the tap. */
    static View find(View v, String text) {
        // A view that is not VISIBLE prunes its whole subtree, because the search starts at a root
        // and goes down.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Text is compared after trim(), so a label such as " 确定 " still matches "确定".
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            View t = v;
            while (!t.hasOnClickListeners() && t.getParent() instanceof View) t = (View) t.getParent();
            // With no listener anywhere above, the TextView itself is returned and performClick
            // simply does nothing.
            return t.hasOnClickListeners() ? t : v;
        }
        // Depth first in child order: the first match found is the one tapped.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The message of the screen's popup (warning, success, error). */
    static String popup() {
        // Newest dialog first, so a fresh popup is read before an older one that is still open.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView msg = dialogs.get(i).findViewById(R.id.popup_loading_msg);
            // Only a showing dialog with the popup_loading_msg view counts; a dismissed popup's
            // text is ignored.
            if (msg != null && dialogs.get(i).isShowing()) return msg.getText().toString().trim();
        }
        // An empty string when no popup shows, so a contains check on a non-empty message stays
        // false.
        return "";
    }

    static void waitPopup(String text) {
        // Matches a part of the message, so a popup with more text around the expected words also
        // passes.
        waitUntil("popup " + text, () -> popup().contains(text));
    }

    /** Picks an item of the latest list dialog. */
    static void pickInAlert(int item) {
        // Only the latest dialog is used; it must be an androidx or a platform AlertDialog, or the
        // cast throws.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView l = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                : ((android.app.AlertDialog) d).getListView();
        // The shadow list runs the item click as a user tap would, and the looper is then idled so
        // the choice takes effect.
        shadowOf(l).performItemClick(item);
        idle();
    }

    /**
     * Sets the text directly, without key events; TextWatchers on the field are still told of the
     * change.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void waitStarted(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so the later call that opens the
        // screen can still take it.
        waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** My customers, a keyword search and the level filter. */
    @Test
    public void myCustomersListSearchAndFilter() {
        // Signs in, taps the Customers tab and gets the tab fragment, whose view holds the lists
        // used below.
        FragmentCustomer6 tab = customersTab(signIn(), FragmentCustomer6.class);
        View root = tab.requireView();
        RecyclerView list = root.findViewById(R.id.list);
        // The three seeded customers must all be present before the search and filter are tried.
        waitUntil("my customers", () -> names(list).containsAll(java.util.Arrays.asList("陈先生", "刘女士", "周女士")));

        // Opens the search bar; the typed keyword fills a separate list, listSearch.
        root.findViewById(R.id.customerPageSearch).performClick();
        ((TextView) root.findViewById(R.id.inputSearch)).setText("陈先");
        RecyclerView found = root.findViewById(R.id.listSearch);
        // The keyword "陈先" must match exactly one customer.
        waitUntil("search", () -> rows(found).size() == 1);
        assertEquals("陈先生", ((CustomersData.MessageBean.DataBean) rows(found).get(0)).getRemarkName());
        // Closes the first search before the second one is started.
        root.findViewById(R.id.cancelSearch).performClick();
        // a keyword cancelled within the half second brings the search list back no more
        root.findViewById(R.id.customerPageSearch).performClick();
        ((TextView) root.findViewById(R.id.inputSearch)).setText("刘");
        root.findViewById(R.id.cancelSearch).performClick();
        // Moves the clock 600 ms, past the half second, so any search still pending has run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(View.GONE, found.getVisibility());

        // filterNoCheck opens the filter panel, and filterCheck shows once a filter is applied.
        root.findViewById(R.id.filterNoCheck).performClick();
        idle();
        clickText(root, "B级");
        clickText(root, "确定");
        // Level B keeps 周女士 and drops 陈先生; both names are checked, so a list that has not reloaded
        // yet fails the wait.
        waitUntil("level B", () -> names(list).contains("周女士") && !names(list).contains("陈先生"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.filterCheck).getVisibility());
    }

    /** Each row names the customer's person in charge; the 正式客户 filter keeps the signed customers. */
    @Test
    public void formalCustomersFilterAndPersonInCharge() {
        View root = customersTab(signIn(), FragmentCustomer6.class).requireView();
        RecyclerView list = root.findViewById(R.id.list);
        waitUntil("my customers", () -> names(list).contains("孙先生"));
        // Rows are laid out before reading their texts, since only bound rows have any.
        layout(list);
        // The visible texts are also the failure message, to show what each row read.
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).toString().contains("负责人:赵客服"));
        root.findViewById(R.id.filterNoCheck).performClick();
        idle();
        clickText(root, "正式客户");
        clickText(root, "确定");
        // The signed customers 陈先生 and 刘女士 stay while 孙先生 leaves; both halves are needed to tell a
        // reload from the old list.
        waitUntil("formal customers", () -> names(list).containsAll(java.util.Arrays.asList("陈先生", "刘女士")) && !names(list).contains("孙先生"));
    }

    /** Two customers added from the tab's add button are found in the list; a missing name is refused. */
    @Test
    public void addTwoCustomersAndRefuseAMissingName() {
        MainActivity main = signIn();
        FragmentCustomer6 tab = customersTab(main, FragmentCustomer6.class);
        // The whole add flow runs twice, once per name, on the same tab and main screen.
        for (String name : new String[]{"新客户甲", "新客户乙"}) {
            tab.requireView().findViewById(R.id.addCustomer).performClick();
            waitStarted(main);
            // The add screen is opened from the intent that addCustomer queued on main.
            NewAddCustomerActivity add = next(main, NewAddCustomerActivity.class);
            add.findViewById(R.id.title_right_text).performClick();
            // Saving with no name must first show this warning.
            assertTrue(popup(), popup().contains("请填写客户姓名"));
            type(add, R.id.nameEdit, name);
            // Both names have four characters, so each phone is "1360000000" + 4, that is
            // 13600000004.
            type(add, R.id.phoneEdit, "1360000000" + name.length());
            add.findViewById(R.id.choseStage).performClick();
            // Takes the first stage in the list dialog the button opened.
            pickInAlert(0);
            add.findViewById(R.id.choseSalesman).performClick();
            // getNextStartedActivity takes the chooser intent off the queue, and the same object
            // is later passed to receiveResult.
            Intent chose = shadowOf(add).getNextStartedActivity();
            ChoseUserActivity staff = start(ChoseUserActivity.class, chose);
            // The refresh layout going GONE marks the departments as loaded, so the department
            // dialog has items.
            waitUntil("departments", () -> staff.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);
            staff.findViewById(R.id.choseDepart).performClick();
            pickInAlert(0);
            RecyclerView users = staff.findViewById(R.id.userRecycler);
            // The list is laid out inside the wait because rows only bind after layout and staff
            // arrive later.
            waitUntil("staff", () -> { layout(users); return visibleTexts(users).contains("张经理"); });
            clickText(users, "张经理");
            // The chooser's own result code and intent are delivered to the add screen as an
            // answer to the chooser intent.
            shadowOf(add).receiveResult(chose, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
            assertEquals("张经理", ((TextView) add.findViewById(R.id.showSalesmanName)).getText().toString());
            add.findViewById(R.id.choseProject).performClick();
            Intent picker = shadowOf(add).getNextStartedActivity();
            // The project button must start the community picker; its answer is then faked below.
            assertEquals(SelectCommunityActivity.class.getName(), picker.getComponent().getClassName());
            // The fake answer carries a community id, name and address, as the picker would return
            // them.
            shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CommunityId", 2)
                    .putExtra("CommunityName", "江南花园").putExtra("address", "杭州市滨江区江南大道8号"));
            add.findViewById(R.id.title_right_text).performClick();
            // Each save must report success before the second loop pass starts.
            waitPopup("添加成功");
        }
        View root = tab.requireView();
        root.findViewById(R.id.customerPageSearch).performClick();
        ((TextView) root.findViewById(R.id.inputSearch)).setText("新客户");
        RecyclerView found = root.findViewById(R.id.listSearch);
        // The keyword "新客户" matches both new names, so the search list must hold exactly two rows.
        waitUntil("both added", () -> rows(found).size() == 2);
        // The first row carries the community picked in the form.
        assertEquals("江南花园", ((CustomersData.MessageBean.DataBean) rows(found).get(0)).getCommunityName());
        // the one added last opens and can be edited
        clickInRow(found, 0, 0);
        com.dalvilia.izzb.customer.CustomerDetailActivity detail = next(main, com.dalvilia.izzb.customer.CustomerDetailActivity.class);
        // The detail screen shows the customer named in the tapped row; contentEquals works with
        // any CharSequence.
        waitUntil("its detail", () -> "新客户乙".contentEquals(((TextView) detail.findViewById(R.id.cd_name)).getText()));
        // The edit button is reached from the first detail tab, so that tab is tapped first.
        detail.findViewById(R.id.cd_tab_1_k).performClick();
        detail.findViewById(R.id.cd_editCustomer).performClick();
        com.dalvilia.izzb.customer.NewCustomer.EditCustomerActivity edit = next(detail, com.dalvilia.izzb.customer.NewCustomer.EditCustomerActivity.class);
        // The edit form opens filled with the same customer's name.
        waitUntil("its edit form", () -> "新客户乙".contentEquals(((TextView) edit.findViewById(R.id.nameEdit)).getText()));
    }

    /** Visitor and appointment leads; a visitor is turned into a customer. */
    @Test
    public void workLeadsAndConvertAVisitor() {
        MainActivity main = signIn();
        FragmentCustomer6 tab = customersTab(main, FragmentCustomer6.class);
        View root = tab.requireView();
        // customerClue switches the tab to leads; the same list view then shows lead rows in place
        // of customers.
        root.findViewById(R.id.customerClue).performClick();
        RecyclerView list = root.findViewById(R.id.list);
        // The row type is checked too, so customer rows left from before the switch do not satisfy
        // the wait.
        waitUntil("visitors", () -> rows(list).size() == 2 && rows(list).get(0) instanceof VisitorCustomer.DataBean);

        clickText(root, "预约线索");
        // The appointment leads replace the visitors in the same list, told apart by their bean
        // type.
        waitUntil("appointments", () -> rows(list).size() == 2 && rows(list).get(0) instanceof AptCustomer.DataBean);
        clickText(root, "访问线索");
        waitUntil("visitors again", () -> rows(list).size() == 2 && rows(list).get(0) instanceof VisitorCustomer.DataBean);

        // itemTc on the first visitor starts the add form filled from that visitor.
        clickInRow(list, 0, R.id.itemTc);
        // Peeked rather than taken, so the intent is still there to be answered after the add form
        // closes.
        Intent started = shadowOf(main).peekNextStartedActivity();
        NewAddCustomerActivity add = next(main, NewAddCustomerActivity.class);
        // The form is prefilled with the visitor's nickname.
        assertEquals("微信访客小林", ((TextView) add.findViewById(R.id.nameEdit)).getText().toString());
        add.findViewById(R.id.choseStage).performClick();
        pickInAlert(0);
        add.findViewById(R.id.choseProject).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CommunityId", 1).putExtra("CommunityName", "翠苑小区").putExtra("address", ""));
        add.findViewById(R.id.title_right_text).performClick();
        waitPopup("添加成功");
        // Delivers the add screen's result code, with no data, as the answer to the intent that
        // opened it.
        shadowOf(main).receiveResult(started, shadowOf(add).getResultCode(), null);
        // The first visitor must then be flagged as a customer.
        assertTrue(((VisitorCustomer.DataBean) rows(list).get(0)).isIsCustomer());
    }

    /** The visitor quick filters narrow the list (with a phone; key follow-up). */
    @Test
    public void visitorQuickFilters() {
        View root = customersTab(signIn(), FragmentCustomer6.class).requireView();
        root.findViewById(R.id.customerClue).performClick();
        RecyclerView list = root.findViewById(R.id.list);
        waitUntil("visitors", () -> visitors(list).size() == 2);
        // A tap turns the phone filter on; a second tap on the same label turns it off.
        clickText(root, "有电话");
        waitUntil("with a phone", () -> visitors(list).equals(java.util.Collections.singletonList("微信访客小林")));
        clickText(root, "有电话");
        waitUntil("all visitors again", () -> visitors(list).size() == 2); // each tap reloads; answers may cross
        clickText(root, "重点跟进");
        // Key follow-up keeps only the other visitor.
        waitUntil("key follow-up", () -> visitors(list).equals(java.util.Collections.singletonList("网站访客阿杰")));
    }

    static List<String> visitors(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Non-visitor rows are skipped rather than cast, so a list still holding another lead type
        // reads as empty.
        for (Object o : rows(list)) if (o instanceof VisitorCustomer.DataBean) out.add(((VisitorCustomer.DataBean) o).getNickName());
        return out;
    }

    /** The server refuses an empty follow-up; the screen shows the refusal and stays open. */
    @Test
    public void anEmptyFollowUpIsRefusedByTheServer() {
        signIn();
        // Opens the follow-up screen straight for visitor 501, without going through the tab.
        AddFollowUpActivity follow = start(AddFollowUpActivity.class, new Intent(context(), AddFollowUpActivity.class).putExtra("visitorCustomerID", 501));
        // Saves with the content field left empty.
        follow.findViewById(R.id.editorSaveBt).performClick();
        waitPopup("请输入跟进内容");
        // The screen must stay open after the refusal.
        assertFalse(follow.isFinishing());
    }

    /** A visitor's behaviour track: visits, a follow-up, phone/remark, a tag added and deleted, grade and invalid. */
    @Test
    public void followALeadsBehaviourTrack() {
        MainActivity main = signIn();
        View root = customersTab(main, FragmentCustomer6.class).requireView();
        root.findViewById(R.id.customerClue).performClick();
        RecyclerView leads = root.findViewById(R.id.list);
        waitUntil("visitors", () -> rows(leads).size() == 2 && rows(leads).get(0) instanceof VisitorCustomer.DataBean);
        // Opens the behaviour track of the first visitor.
        clickInRow(leads, 0, R.id.itemBehaviorTrack);
        BehaviorTrajectoryActivity track = next(main, BehaviorTrajectoryActivity.class);
        RecyclerView log = track.findViewById(R.id.rv);
        // The track screen first lists the visitor's two visits.
        waitUntil("visits", () -> rows(log).size() == 2);
        assertEquals("微信访客小林", ((TextView) track.findViewById(R.id.nameTv)).getText().toString());

        // The follow-up screen is opened, and its intent kept for the answer later.
        track.findViewById(R.id.followUpTv).performClick();
        Intent started = shadowOf(track).peekNextStartedActivity();
        AddFollowUpActivity follow = next(track, AddFollowUpActivity.class);
        type(follow, R.id.followUpEt, "电话沟通，周末量房");
        follow.findViewById(R.id.editorSaveBt).performClick();
        waitPopup("添加成功");
        // Switches to the follow-up log tab before the result is delivered, so the reload that
        // follows is for that tab.
        track.findViewById(R.id.followUpLog).performClick();
        shadowOf(track).receiveResult(started, shadowOf(follow).getResultCode(), null);
        // The follow-up log replaces the visits and holds the one entry just added.
        waitUntil("follow-up", () -> rows(log).size() == 1
                && "电话沟通，周末量房".equals(((BehaviorTrajectoryLogBean.DataBean) rows(log).get(0)).getContent()));

        // Tapping the header opens the editor for the visitor's phone and remark.
        track.findViewById(R.id.headerRl).performClick();
        Intent editing = shadowOf(track).peekNextStartedActivity();
        TrajectoryDataEditorActivity editor = next(track, TrajectoryDataEditorActivity.class);
        // The editor starts with the stored phone.
        assertEquals("13700000501", ((TextView) editor.findViewById(R.id.editorPhoneEt)).getText().toString());
        type(editor, R.id.editorPhoneEt, "13700000999");
        type(editor, R.id.editorRemarkEt, "意向强");
        editor.findViewById(R.id.editorSaveBt).performClick();
        waitPopup("保存成功");
        // back on the follow-up tab, which reloads its own log, not the visits
        ((BaseQuickAdapter<?, ?>) log.getAdapter()).getData().clear();
        shadowOf(track).receiveResult(editing, shadowOf(editor).getResultCode(), null);
        waitUntil("the log again", () -> !rows(log).isEmpty());
        // The reloaded list is the follow-up log again, not the visits.
        assertEquals("电话沟通，周末量房", ((BehaviorTrajectoryLogBean.DataBean) rows(log).get(0)).getContent());

        track.findViewById(R.id.addLabelLl).performClick();
        idle();
        // The tag dialog is the latest one opened by the add-label tap.
        Dialog tag = ShadowDialog.getLatestDialog();
        ((TextView) tag.findViewById(R.id.dialogTextEt)).setText("高意向");
        tag.findViewById(R.id.dialogSaveBt).performClick();
        // The two toggles set the grade and the invalid flag.
        track.findViewById(R.id.importantCustomersTv).performClick();
        track.findViewById(R.id.toVoidTv).performClick();
        // Reads the stored visitor data: grade 1 and IsInvalid true must both be saved.
        waitUntil("grade and invalid saved", () -> stored("visitors").getJSONObject(0).getIntValue("Grade") == 1
                && stored("visitors").getJSONObject(0).getBooleanValue("IsInvalid"));

        // Reopening with the same visitor id and the same flag shows what was saved.
        Intent again = new Intent(context(), BehaviorTrajectoryActivity.class).putExtra("visitorCustomerID", 501).putExtra("flagWhichActivity", 1);
        BehaviorTrajectoryActivity reopened = start(BehaviorTrajectoryActivity.class, again);
        RecyclerView tags = reopened.findViewById(R.id.tagRv);
        // The tag added above must be the only one.
        waitUntil("saved track", () -> rows(tags).size() == 1);
        assertEquals("13700000999", ((TextView) reopened.findViewById(R.id.phoneTv)).getText().toString());
        // The two toggles keep their saved state, read through their text colours.
        assertEquals(0xFFFF8105, ((TextView) reopened.findViewById(R.id.importantCustomersTv)).getCurrentTextColor());
        assertEquals(0xFFFF1C1C, ((TextView) reopened.findViewById(R.id.toVoidTv)).getCurrentTextColor());

        // Deletes the tag from its row's close icon.
        clickInRow(tags, 0, R.id.tagCloseIv);
        waitUntil("tag deleted", () -> rows(tags).isEmpty());
        // A third open confirms the deletion was saved and not only removed from the screen.
        BehaviorTrajectoryActivity third = start(BehaviorTrajectoryActivity.class, again);
        waitUntil("track", () -> "13700000999".equals(((TextView) third.findViewById(R.id.phoneTv)).getText().toString()));
        // The reopened screen's tag list holds no rows.
        assertTrue(rows(third.findViewById(R.id.tagRv)).isEmpty());
    }

    /** Tender customers: a bid within the balance lowers it, then its detail; a bid over the balance is held back; each bid shows its tender's price. */
    @Test
    public void bidOnTenderCustomers() {
        MainActivity main = signIn();
        View root = customersTab(main, FragmentCustomer6.class).requireView();
        root.findViewById(R.id.customerClue).performClick();
        idle();
        // Switches the lead list to tender customers.
        clickText(root, "招标客户");
        RecyclerView list = root.findViewById(R.id.list);
        // The row type tells the tenders from the earlier visitor rows.
        waitUntil("tenders", () -> rows(list).size() == 2 && rows(list).get(0) instanceof TenderCustomerListApiBean.DataBean);

        // The second tender's bid costs more than the balance.
        clickInRow(list, 1, R.id.itemCommit);
        Dialog bid = ShadowDialog.getLatestDialog();
        // The progress view going GONE marks the balance as loaded.
        waitUntil("balance", () -> bid.findViewById(R.id.dialogProgress).getVisibility() == View.GONE);
        // Over the balance, OK stays disabled and the tip shows.
        assertFalse(bid.findViewById(R.id.dialogOK).isEnabled());
        assertEquals(View.VISIBLE, bid.findViewById(R.id.itemTip).getVisibility());
        bid.findViewById(R.id.dialogCancel).performClick();

        // The same dialog object held in bid is read again for the first tender.
        clickInRow(list, 0, R.id.itemCommit);
        waitUntil("balance", () -> bid.findViewById(R.id.dialogProgress).getVisibility() == View.GONE);
        // The price shown is the tapped tender's own, not the one from the earlier bid.
        assertEquals("30.0", ((TextView) bid.findViewById(R.id.dialogPrice)).getText().toString()); // this tender's own price
        assertEquals("120.5", ((TextView) bid.findViewById(R.id.dialogMoney)).getText().toString());
        bid.findViewById(R.id.dialogOK).performClick();
        // After the bid the first row is marked checked.
        waitUntil("bid", () -> rows(list).size() == 2 && ((TenderCustomerListApiBean.DataBean) rows(list).get(0)).isChecked());
        clickInRow(list, 1, R.id.itemCommit);
        // The balance drops by the bid's price: 120.5 - 30.0 = 90.5.
        waitUntil("the bid's price charged", () -> "90.5".equals(((TextView) bid.findViewById(R.id.dialogMoney)).getText().toString()));
        bid.findViewById(R.id.dialogCancel).performClick();

        clickInRow(list, 0, R.id.itemDetailLayout);
        // The row's detail area shows only the 详情 label.
        assertEquals(List.of("详情"), visibleTexts(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDetailLayout)));
        TenderDetailActivity detail = next(main, TenderDetailActivity.class);
        waitUntil("detail", () -> "吴先生".equals(((TextView) detail.findViewById(R.id.tenderName)).getText().toString()));
        // The detail screen shows the tender's name and mobile.
        assertEquals("13900000301", ((TextView) detail.findViewById(R.id.tenderMobile)).getText().toString());
    }
}
