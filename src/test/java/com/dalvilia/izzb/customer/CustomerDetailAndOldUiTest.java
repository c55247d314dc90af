/*
 * Robolectric tests that sign in and then drive the customer screens by clicking views, reading
 * the texts on screen and checking the JSON records held by stored(...). Most flows open a
 * customer's detail, open a child screen from it, peek the Intent that screen was started with,
 * fill in the child and wait for it to finish. The test then hands the child's result back to the
 * detail with receiveResult, because the detail only reloads on that result. The old-UI tests set
 * a stored preference before signing in, then reach FragmentCustomer instead of FragmentCustomer6
 * on the Customers tab. Helpers such as openDetail, menuEntry, pickUser and dataRow are shared
 * across the tests, and they are also public or package static for other tests.
 */
package com.dalvilia.izzb.customer;

import static com.dalvilia.izzb.customer.CustomerJobsTest.clickInRow;
import static com.dalvilia.izzb.customer.CustomerJobsTest.clickText;
import static com.dalvilia.izzb.customer.CustomerJobsTest.customersTab;
import static com.dalvilia.izzb.customer.CustomerJobsTest.find;
import static com.dalvilia.izzb.customer.CustomerJobsTest.idle;
import static com.dalvilia.izzb.customer.CustomerJobsTest.layout;
import static com.dalvilia.izzb.customer.CustomerJobsTest.names;
import static com.dalvilia.izzb.customer.CustomerJobsTest.rows;
import static com.dalvilia.izzb.customer.CustomerJobsTest.waitPopup;
import static com.dalvilia.izzb.customer.CustomerJobsTest.pickInAlert;
import static com.dalvilia.izzb.customer.CustomerJobsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.LoginActivity;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.behaviorAnalysis.BehaviorAnalysisActivity;
import com.dalvilia.izzb.behaviorAnalysis.Bean.VisitorRecord;
import com.dalvilia.izzb.customer.Fragment.FragmentCustomer;
import com.dalvilia.izzb.customer.NewCustomer.EditCustomerActivity;
import com.dalvilia.izzb.customerForOld.SignContractActivity;
import com.dalvilia.izzb.customerForOld.UpdateCustomerData;
import com.dalvilia.izzb.behaviorAnalysis.VisitorRecordActivity;
import com.dalvilia.izzb.customer6.FragmentCustomer6;
import com.dalvilia.izzb.views.SendChatDialog;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer detail and follow-up (new UI), and the old UI's customer screens, each from the sign-in. */
public class CustomerDetailAndOldUiTest extends AppTest {

    /** Signs in with the old UI chosen, as Settings stores the choice. */
    static MainActivity signInOldUi() {
        // commit() writes synchronously, so the flag is stored before signIn() starts the main
        // screen; the old-UI tests below then look for FragmentCustomer on the Customers tab.
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("useOldUi", true).commit();
        return signIn();
    }

    /** A customer's detail: a follow-up is logged, then the customer is deleted. */
    @Test
    public void customerDetailFollowUpAndDelete() {
        MainActivity main = signIn();
        // requireView() throws if the fragment has no view yet, so a tab that failed to show its
        // fragment fails here rather than later with a null.
        View root = customersTab(main, FragmentCustomer6.class).requireView();
        RecyclerView list = root.findViewById(R.id.list);
        // The list fills after a load, so the test polls for the name before taking its index;
        // before that, indexOf would give -1.
        waitUntil("my customers", () -> names(list).contains("孙先生"));
        // Taps child 0 of the row found by name, the same step openDetail takes.
        clickInRow(list, names(list).indexOf("孙先生"), 0);
        CustomerDetailActivity detail = next(main, CustomerDetailActivity.class);
        // Waiting for the header's name ensures the detail's load has answered before any of its
        // buttons is used.
        waitUntil("detail", () -> "孙先生".equals(((TextView) detail.findViewById(R.id.cd_name)).getText().toString()));

        // Each pass opens a fresh dialog and clicks the log tab again, so the list is reloaded
        // after every add.
        for (String note : new String[]{"量房完成，下周出方案", "方案已发给客户"}) { // a second log shows too
            detail.findViewById(R.id.cd_addLog).performClick();
            // The latest dialog is the follow-up dialog the add button has just opened.
            Dialog add = ShadowDialog.getLatestDialog();
            ((TextView) add.findViewById(R.id.dialogCustomerFollow_Edit)).setText(note);
            add.findViewById(R.id.dialogCustomerFollow_AddBtn).performClick();
            // The log tab is clicked after saving so that the shared list shows log rows and not
            // another tab's rows.
            detail.findViewById(R.id.cd_tab_2_g).performClick();
            // One RecyclerView id serves every tab; the tab last clicked decides what its rows
            // hold.
            RecyclerView log = detail.findViewById(R.id.cd_dataListRecycleView);
            waitUntil("follow-up logged", () -> {
                // A layout pass makes the adapter bind its rows as children; without it their
                // texts could not be read.
                layout(log);
                return visibleTexts(log).toString().contains(note);
            });
        }
        // a reminder (its content and day, no log text) is taken and listed on the 提醒 tab alone
        detail.findViewById(R.id.cd_tab_3_t).performClick();
        // The add button on the reminder tab opens the reminder dialog, with a content field, a
        // day and a time.
        detail.findViewById(R.id.cd_addRecord).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        ((TextView) remind.findViewById(R.id.dialogCustomerNotice_Edit)).setText("周六上门量房");
        ((TextView) remind.findViewById(R.id.dialogCustomerNotice_Date)).setText("2030-01-05");
        ((TextView) remind.findViewById(R.id.dialogCustomerNotice_Time)).setText("10:00:00");
        // The reminder is saved with its content, day and time; the content is what the list must
        // show.
        remind.findViewById(R.id.dialogCustomerNotice_YesBtn).performClick();
        // The same list view as the log, read again after the tab switch.
        RecyclerView reminders = detail.findViewById(R.id.cd_dataListRecycleView);
        // A one-element array, because the lambda can only capture effectively final locals and
        // has to reset the time.
        long[] opened = {System.currentTimeMillis()};
        waitUntil("the reminder listed", () -> {
            // For example, if 3000 ms have passed without the reminder showing, the tab is
            // switched to the log and back, which asks for the reminders again and resets the
            // clock.
            if (System.currentTimeMillis() - opened[0] > 3000) { // an earlier load of the tab answered last: open it again, as a user would
                opened[0] = System.currentTimeMillis();
                detail.findViewById(R.id.cd_tab_2_g).performClick();
                detail.findViewById(R.id.cd_tab_3_t).performClick();
            }
            layout(reminders);
            return visibleTexts(reminders).toString().contains("周六上门量房");
        });
        // The log's second note must not appear here, so the reminder tab lists reminders only.
        assertFalse(visibleTexts(reminders).toString().contains("方案已发给客户"));
        // The whole text list is the failure message, so a failed count shows what was on screen.
        assertEquals(visibleTexts(reminders).toString(), 1, java.util.Collections.frequency(visibleTexts(reminders), visibleTexts(reminders).get(0))); // the date header's day, once

        // title_right opens the detail's popup menu; menuEntry repeats these three steps.
        detail.findViewById(R.id.title_right).performClick();
        // Robolectric's application shadow keeps the latest PopupWindow, and its content view
        // holds the menu entries.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(menu);
        // find returns the entry view with that exact text; clicking it asks for confirmation
        // first.
        find(menu, "删除客户").performClick();
        // Pending main-thread work is run so that the confirmation dialog is up before it is
        // fetched.
        idle();
        // Confirming the dialog is what sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextHint_YesBtn).performClick();
        // The detail finishes itself once the delete has gone through.
        waitUntil("deleted", () -> detail.isFinishing());

        // root still belongs to the Customers tab, whose search box is opened here.
        root.findViewById(R.id.customerPageSearch).performClick();
        ((TextView) root.findViewById(R.id.inputSearch)).setText("先生");
        RecyclerView found = root.findViewById(R.id.listSearch);
        // The search must find another customer that matches the keyword.
        waitUntil("search", () -> names(found).contains("陈先生"));
        // The deleted customer must be missing from the results, which shows the delete reached
        // the stored data.
        assertFalse(names(found).contains("孙先生"));
    }

    /** The follow-up log pages on (page 2 after page 1); log rows carry the record icon. */
    @Test
    public void followUpLogPageTwo() {
        // Stores twelve follow-ups for customer 103, with FollowIDs 901 to 912, remarks numbered 1
        // to 12 and hours 10:11 to 10:22; they are stored before sign-in so the detail's first
        // load sees them.
        for (int i = 1; i <= 12; i++)
            stored("followUps").add(new JSONObject().fluentPut("FollowID", 900 + i).fluentPut("ProjectID", 103).fluentPut("CustomerID", 103)
                    .fluentPut("Remark", "第" + i + "次回访").fluentPut("RemarkName", "张经理").fluentPut("Dates", "2024-05-20").fluentPut("Hour", "10:" + (10 + i)));
        // openDetail waits for the header, so the detail has loaded before any tab is clicked.
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        RecyclerView log = detail.findViewById(R.id.cd_dataListRecycleView);
        detail.findViewById(R.id.cd_tab_4_z).performClick(); // the picture rows' late answer reloads the shown tab from page 1: let it land first
        waitUntil("picture rows", () -> {
            layout(log);
            return visibleTexts(log).contains("合同照片");
        });
        // Switches to the log tab only after the picture rows have landed, so no late answer
        // resets the log.
        detail.findViewById(R.id.cd_tab_2_g).performClick();
        waitUntil("page 1", () -> {
            layout(log);
            // The tenth remark marks the end of page 1.
            return visibleTexts(log).contains("第10次回访");
        });
        // Page 1 stops before the eleventh stored note: remarks 1 to 10 show and 11 is held back.
        assertFalse(visibleTexts(log).contains("第11次回访"));
        // rowWith fails with the visible texts if the row is missing; the record icon must be
        // visible on a log row.
        assertEquals(View.VISIBLE, rowWith(log, "第1次回访").findViewById(R.id.item_cd23_Icon_record).getVisibility());
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) detail.findViewById(R.id.refreshLayoutId)).autoLoadMore();
        waitUntil("page 2", () -> {
            layout(log);
            // Both the first and the twelfth remark must show, so page 2 (11 and 12) was appended
            // to page 1 rather than replacing it.
            return visibleTexts(log).containsAll(java.util.Arrays.asList("第1次回访", "第12次回访"));
        });
        // A second empty-state row would mean that loading more added another closing row.
        assertEquals(visibleTexts(log).toString(), 1, java.util.Collections.frequency(visibleTexts(log), "暂无数据")); // one closing row, at the end
    }

    /** The row of the list that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        // Rows exist as children only after a layout pass.
        layout(list);
        // Only attached children are scanned, so a row scrolled out of view is not found and the
        // error shows what was visible.
        for (int i = 0; i < list.getChildCount(); i++)
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + visibleTexts(list));
    }

    /** Opens the named customer's detail from the Customers tab's list. */
    public static CustomerDetailActivity openDetail(MainActivity main, String name) {
        // Assumes the Customers tab holds FragmentCustomer6, the new UI; the old-UI tests cannot
        // use this helper.
        RecyclerView list = customersTab(main, FragmentCustomer6.class).requireView().findViewById(R.id.list);
        // Polls until the list holds the name, since indexOf gives -1 before the rows arrive.
        waitUntil("my customers", () -> names(list).contains(name));
        clickInRow(list, names(list).indexOf(name), 0);
        // next() takes the detail activity that the row tap started from main.
        CustomerDetailActivity detail = next(main, CustomerDetailActivity.class);
        // Returns only once the detail's header shows the same name, so callers can use the
        // detail's menu and tabs at once.
        waitUntil("detail", () -> name.equals(((TextView) detail.findViewById(R.id.cd_name)).getText().toString()));
        return detail;
    }

    /** The entry of the detail's "+" menu with the text, or null. */
    public static View menuEntry(CustomerDetailActivity detail, String text) {
        // Each call opens the menu again, so a call inside a waitUntil condition reopens the menu
        // on every poll and sees the latest set of entries.
        detail.findViewById(R.id.title_right).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(menu);
        // find yields null when no entry has the text, which tests use with assertNull to check
        // that an action is not offered.
        return find(menu, text);
    }

    /** The detail's edit sets name, address, stage, level, source and type (a blank name is refused); the detail shows them.
     *  A cleared address stays empty through a later edit. */
    @Test
    public void editACustomersStageLevelSourceAndType() {
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        // The data tab holds the edit button.
        detail.findViewById(R.id.cd_tab_1_k).performClick();
        detail.findViewById(R.id.cd_editCustomer).performClick();
        // The Intent is peeked before next() so the same Intent can be handed back with
        // receiveResult.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        EditCustomerActivity edit = next(detail, EditCustomerActivity.class);
        TextView name = edit.findViewById(R.id.nameEdit);
        waitUntil("customer", () -> "孙先生".equals(name.getText().toString()));
        // A name of only a space; the refusal shows that a whitespace-only name counts as blank.
        name.setText(" ");
        edit.findViewById(R.id.title_right_text).performClick();
        // The popup is read straight after the click with no wait, so the refusal comes before any
        // request.
        assertEquals("请填写客户姓名", popup());
        name.setText("孙建国");
        ((TextView) edit.findViewById(R.id.addressEdit)).setText("杭州市滨江区江南大道9号");
        // The chips must be laid out before clickText can find them by text.
        layout(edit.getWindow().getDecorView());
        // One chip each for stage, level, source and type, the four values the detail's rows are
        // later checked for.
        for (String chip : new String[]{"初次沟通", "B级", "老客户介绍", "重点客户"}) clickText(edit.getWindow().getDecorView(), chip);
        edit.findViewById(R.id.title_right_text).performClick();
        waitUntil("saved", edit::isFinishing);
        // Robolectric does not deliver the edit screen's result by itself; handing it over makes
        // the detail reload.
        shadowOf(detail).receiveResult(started, shadowOf(edit).getResultCode(), null);
        // Waits on the new name, since the reload finishes after the result arrives.
        waitUntil("detail reloaded", () -> "孙建国".equals(((TextView) detail.findViewById(R.id.cd_name)).getText().toString()));
        assertEquals("杭州市滨江区江南大道9号", ((TextView) detail.findViewById(R.id.cd_address)).getText().toString());
        // This tab lists the customer's data rows, where the chosen chips show.
        detail.findViewById(R.id.cd_tab_4_z).performClick();
        RecyclerView rows = detail.findViewById(R.id.cd_dataListRecycleView);
        layout(rows);
        // All four chosen values must be among the rows; the message lists the rows if one is
        // missing.
        assertTrue(visibleTexts(rows).toString(), visibleTexts(rows).containsAll(java.util.Arrays.asList("初次沟通", "B级", "老客户介绍", "重点客户")));

        // Two more edits: the empty string clears the address, then null leaves the field
        // untouched, first checking that it opened empty, and saves again.
        for (String address : new String[]{"", null}) {
            detail.findViewById(R.id.cd_tab_1_k).performClick();
            detail.findViewById(R.id.cd_editCustomer).performClick();
            EditCustomerActivity again = next(detail, EditCustomerActivity.class);
            waitUntil("customer", () -> "孙建国".equals(((TextView) again.findViewById(R.id.nameEdit)).getText().toString()));
            // null is only a loop marker: that pass checks that the cleared address reopened empty
            // instead of typing one.
            if (address != null) ((TextView) again.findViewById(R.id.addressEdit)).setText(address);
            else assertEquals("", ((TextView) again.findViewById(R.id.addressEdit)).getText().toString());
            again.findViewById(R.id.title_right_text).performClick();
            waitUntil("saved", again::isFinishing);
        }
        // Checked against the stored record itself, so an empty address must survive both saves on
        // the stored side too.
        assertEquals("", customer(103).getString("Address"));
    }

    /** The stored customer (project) with the id. */
    static JSONObject customer(int id) {
        // A linear scan of stored "projects" by ProjectID; fastjson's getIntValue gives 0 for a
        // missing key, so a record without an id matches only id 0.
        for (Object o : stored("projects")) if (((JSONObject) o).getIntValue("ProjectID") == id) return (JSONObject) o;
        // Fails the test instead of returning null, so a lookup of a missing customer cannot pass
        // by accident.
        throw new AssertionError("no customer " + id);
    }

    /** The decoration tab's document picture rows come with the customer and open the upload screen. */
    @Test
    public void decorationPicturesFromTheDetail() {
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        // The picture rows come on this tab with the customer's data, with no separate upload
        // step.
        detail.findViewById(R.id.cd_tab_4_z).performClick();
        RecyclerView rows = detail.findViewById(R.id.cd_dataListRecycleView);
        waitUntil("picture row", () -> {
            layout(rows);
            return visibleTexts(rows).contains("合同照片");
        });
        // Tapping the picture row is what opens the upload screen.
        clickText(rows, "合同照片");
        UpdateCustomerData upload = next(detail, UpdateCustomerData.class);
        // The upload screen must show the same item's title, so the tapped row's item was passed
        // along.
        waitUntil("the item to upload", () -> {
            layout(upload.getWindow().getDecorView());
            return visibleTexts(upload.getWindow().getDecorView()).contains("合同照片");
        });
    }

    /** A contract is signed from the detail's contract row (saving waits for an amount and a project department). */
    @Test
    public void signAContract() {
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        detail.findViewById(R.id.cd_tab_4_z).performClick();
        // The contract row shows the unsigned text until the contract is signed.
        clickText(detail.findViewById(R.id.cd_dataListRecycleView), "未签合同");
        // Peeked first so the result can later be returned against this Intent.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        SignContractActivity sign = next(detail, SignContractActivity.class);
        ((TextView) sign.findViewById(R.id.contractAmountInput)).setText("25");
        // With only the amount entered, the save button stays disabled.
        assertFalse(sign.findViewById(R.id.SignContractSaveBtn).isEnabled());
        // The department list loads later, so the picker is clicked on every poll until an
        // AlertDialog of either framework class shows.
        waitUntil("departments", () -> {
            sign.findViewById(R.id.SignContractChoseDepart).performClick();
            return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog;
        });
        // Once the first department is chosen, amount and department are both set and save becomes
        // enabled.
        pickInAlert(0);
        assertTrue(sign.findViewById(R.id.SignContractSaveBtn).isEnabled());
        sign.findViewById(R.id.SignContractSaveBtn).performClick();
        waitUntil("signed", sign::isFinishing);
        // Handing the result back makes the detail reload, so the row shows the signed text.
        shadowOf(detail).receiveResult(started, shadowOf(sign).getResultCode(), null);
        RecyclerView rows = detail.findViewById(R.id.cd_dataListRecycleView);
        waitUntil("shown signed", () -> {
            layout(rows);
            return visibleTexts(rows).contains("已签合同");
        });
        // a formal customer now: opened again, it offers to create its site
        CustomerDetailActivity again = start(CustomerDetailActivity.class, new Intent().putExtra(CustomerDetailActivity.KEY_CID, 103).putExtra(CustomerDetailActivity.KEY_IID, 0));
        waitUntil("the detail", () -> "孙先生".contentEquals(((TextView) again.findViewById(R.id.cd_name)).getText()));
        // Polls the menu, since the site-creation entry appears only after the detail loads the
        // signed customer.
        waitUntil("site creation offered", () -> menuEntry(again, "快速创建工地") != null);
    }

    /** A salesman is assigned from the detail's menu; the customer's tracking staff then lists him. */
    @Test
    public void assignASalesman() {
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        // The assign entry opens the user picker.
        menuEntry(detail, "分配业务员").performClick();
        Intent started = shadowOf(detail).peekNextStartedActivity();
        SelectCustomersUserActivity select = next(detail, SelectCustomersUserActivity.class);
        RecyclerView users = select.findViewById(R.id.list);
        waitUntil("users", () -> {
            layout(users);
            return visibleTexts(users).contains("赵客服");
        });
        clickText(users, "赵客服");
        select.findViewById(R.id.febOk).performClick();
        // The picker's result Intent carries the chosen user, so it is passed along with the
        // result code.
        shadowOf(detail).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitUntil("assigned", () -> {
            // Pending work runs first so the detail's reload after the assignment can finish
            // before the menu is opened.
            idle();
            // Each poll opens the cancel-tracking dialog, whose list holds the customer's tracking
            // staff.
            menuEntry(detail, "取消追踪").performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog's first item must name the assigned user; until it does, the poll
            // repeats.
            return d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()
                    && String.valueOf(((androidx.appcompat.app.AlertDialog) d).getListView().getAdapter().getItem(0)).contains("赵客服");
        });
    }

    /** A customer is voided (a reason and a remark are required; 预算不足 needs no competitor), then extracted back to a
     *  department; a salesman picked under another department first is not sent with the new one. */
    @Test
    public void voidAndExtractACustomer() {
        MainActivity main = signIn();
        CustomerDetailActivity detail = openDetail(main, "孙先生");
        // Before the void the extract entry is not offered.
        assertNull(menuEntry(detail, "提取客户"));
        menuEntry(detail, "直接废单").performClick();
        Intent started = shadowOf(detail).peekNextStartedActivity();
        WasteCustomerActivity waste = next(detail, WasteCustomerActivity.class);
        // Saving with nothing chosen is refused with a toast asking for a reason.
        waste.findViewById(R.id.rightText).performClick();
        assertEquals("请选择废单原因", ShadowToast.getTextOfLatestToast());
        waste.findViewById(R.id.wasteCustomer_reason).performClick();
        // Item 1 of the reasons is the budget reason, which hides the competitor row; item 0 in
        // the request test below shows it.
        pickInAlert(1);
        assertEquals("预算不足", ((TextView) waste.findViewById(R.id.wasteCustomer_reason)).getText().toString());
        assertEquals(View.GONE, waste.findViewById(R.id.wasteCustomer_userLayout).getVisibility());
        ((TextView) waste.findViewById(R.id.wasteCustomer_Remark)).setText("客户预算不足");
        // The remark is filled in, so this save goes through.
        waste.findViewById(R.id.rightText).performClick();
        waitUntil("voided", waste::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(waste).getResultCode(), null);
        // The extract entry appears once the customer is void.
        waitUntil("extract offered", () -> menuEntry(detail, "提取客户") != null);

        menuEntry(detail, "提取客户").performClick();
        // started is reused for the extract screen's Intent.
        started = shadowOf(detail).peekNextStartedActivity();
        ReductionCustomerActivity extract = next(detail, ReductionCustomerActivity.class);
        // Department 0 is chosen and a user is picked under it, then the department is changed to
        // item 1.
        extract.findViewById(R.id.reductionCustomer_SalesDepart).performClick();
        pickInAlert(0);
        pickUser(extract, R.id.reductionCustomer_SalesUser, "张经理");
        extract.findViewById(R.id.reductionCustomer_SalesDepart).performClick();
        pickInAlert(1);
        // Saved with the second department; the user chosen under the first must be dropped.
        extract.findViewById(R.id.rightText).performClick();
        waitUntil("extracted", extract::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(extract).getResultCode(), null);
        // The extract entry goes away once the customer is back in use.
        waitUntil("back in use", () -> menuEntry(detail, "提取客户") == null);
        assertEquals("未指定", dataRow(detail, "业务员")); // no salesman sent
    }

    /** A void is asked for (选择了其他公司, reason 1, with a competitor), then passed by audit: the customer is void. */
    @Test
    public void voidACustomerByRequestAndAudit() {
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        menuEntry(detail, "申请废单").performClick();
        Intent started = shadowOf(detail).peekNextStartedActivity();
        WasteCustomerActivity ask = next(detail, WasteCustomerActivity.class);
        ask.findViewById(R.id.wasteCustomer_reason).performClick();
        // Reason 0 needs a competitor, so the competitor field is picked from its own list.
        pickInAlert(0);
        assertEquals("选择了其他公司", ((TextView) ask.findViewById(R.id.wasteCustomer_reason)).getText().toString());
        ask.findViewById(R.id.wasteCustomer_User).performClick();
        pickInAlert(0);
        assertEquals("某某装饰", ((TextView) ask.findViewById(R.id.wasteCustomer_User)).getText().toString());
        ((TextView) ask.findViewById(R.id.wasteCustomer_Remark)).setText("预算不够，选了别家");
        ask.findViewById(R.id.rightText).performClick();
        waitUntil("asked", ask::isFinishing);
        // The request is only asked; the customer is not yet void.
        shadowOf(detail).receiveResult(started, shadowOf(ask).getResultCode(), null);

        // The audit entry is offered while the request is pending.
        menuEntry(detail, "审核废单").performClick();
        started = shadowOf(detail).peekNextStartedActivity();
        WasteCustomerActivity audit = next(detail, WasteCustomerActivity.class);
        ((TextView) audit.findViewById(R.id.wasteCustomer_Remark)).setText("同意作废");
        // Saving the audit passes the request.
        audit.findViewById(R.id.rightText).performClick();
        waitUntil("audited", audit::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(audit).getResultCode(), null);
        // After the audit the customer is void, which the extract entry shows.
        waitUntil("void: extract offered", () -> menuEntry(detail, "提取客户") != null);
    }

    /** A customer is moved to another department and its user (department, user and remark required); the detail shows the new staff. */
    @Test
    public void moveACustomerToAnotherDepartment() {
        CustomerDetailActivity detail = openDetail(signIn(), "孙先生");
        menuEntry(detail, "直接转部").performClick();
        Intent started = shadowOf(detail).peekNextStartedActivity();
        ChangeDepartmentActivity move = next(detail, ChangeDepartmentActivity.class);
        // An empty save is refused with the department toast first.
        move.findViewById(R.id.rightText).performClick();
        assertEquals("请选择分配部门", ShadowToast.getTextOfLatestToast());
        move.findViewById(R.id.changeDepart_Department).performClick();
        // Department item 1, then a user under it through the picker.
        pickInAlert(1);
        pickUser(move, R.id.changeDepart_User, "李设计");
        move.findViewById(R.id.rightText).performClick();
        // With department and user set, the next refusal is for the missing remark, so the
        // department is checked before the remark.
        assertEquals("请填写转部说明", ShadowToast.getTextOfLatestToast());
        ((TextView) move.findViewById(R.id.changeDepart_Remark)).setText("客户要求设计部跟进");
        move.findViewById(R.id.rightText).performClick();
        waitUntil("moved", move::isFinishing);
        shadowOf(detail).receiveResult(started, shadowOf(move).getResultCode(), null);
        // Polls, since the staff row changes only after the detail reloads.
        waitUntil("new staff shown", () -> "李设计".equals(staff(detail)));
    }

    /** Picks the named user in the user picker (SelectCustomersUserActivity) that the screen's button opens, and hands the choice back. */
    static void pickUser(Activity screen, int button, String name) {
        screen.findViewById(button).performClick();
        // Peeked before next() so the picker's result can be returned against the same Intent.
        Intent picker = shadowOf(screen).peekNextStartedActivity();
        SelectCustomersUserActivity select = next(screen, SelectCustomersUserActivity.class);
        RecyclerView users = select.findViewById(R.id.list);
        // Users load later, so the list is polled until the name shows.
        waitUntil("users", () -> {
            layout(users);
            return visibleTexts(users).contains(name);
        });
        clickText(users, name);
        select.findViewById(R.id.febOk).performClick();
        // The picker's result Intent carries the choice back to the screen that opened it.
        shadowOf(screen).receiveResult(picker, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** The customer service staff the detail's data tab shows, or null. */
    static String staff(CustomerDetailActivity detail) {
        // The value after the customer-service label on the data tab.
        return dataRow(detail, "客服人员");
    }

    /** The value the detail's data tab shows under the label, or null. */
    static String dataRow(CustomerDetailActivity detail, String label) {
        // Switches to the data tab on every call, so it leaves the detail on that tab.
        detail.findViewById(R.id.cd_tab_4_z).performClick();
        RecyclerView rows = detail.findViewById(R.id.cd_dataListRecycleView);
        layout(rows);
        java.util.List<String> texts = visibleTexts(rows);
        // The value is the text right after the label in visible order; for example, a label
        // followed by 未指定 gives 未指定; a missing label gives null.
        return texts.contains(label) ? texts.get(texts.indexOf(label) + 1) : null;
    }

    /** A salesman without the direct move asks for one (a remark required); the manager passes it, and rejects
     *  another pending request, whose customer keeps its staff. */
    @Test
    public void moveACustomerByRequest() {
        // Signs in by hand as the sales user through the login screen instead of signIn().
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.Login_user)).setText("sales");
        ((TextView) login.findViewById(R.id.Login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_Login).performClick();
        CustomerDetailActivity asked = openDetail(next(login, MainActivity.class), "孙先生");
        // This user gets neither the direct move nor the audit.
        assertNull(menuEntry(asked, "直接转部"));
        assertNull(menuEntry(asked, "审核转部"));
        menuEntry(asked, "申请转部").performClick();
        ChangeDepartmentActivity ask = next(asked, ChangeDepartmentActivity.class);
        ask.findViewById(R.id.rightText).performClick();
        // The request needs a remark before it is sent.
        assertEquals("请填写申请说明", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.changeDepart_Remark)).setText("客户要求设计部跟进");
        ask.findViewById(R.id.rightText).performClick();
        waitUntil("asked", ask::isFinishing);

        // The stored login flag is cleared with commit() so that the next signIn() goes through
        // the login again.
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).commit();
        MainActivity main = signIn();
        // The first customer's request is passed with department 1 and a user; the second's is
        // rejected, a request this test never made, so it comes from the stored data.
        for (String name : new String[]{"孙先生", "周女士"}) {
            CustomerDetailActivity detail = openDetail(main, name);
            menuEntry(detail, "审核转部").performClick();
            // Peeked before next() so the audit's result can be returned against this Intent.
            Intent started = shadowOf(detail).peekNextStartedActivity();
            ChangeDepartmentActivity audit = next(detail, ChangeDepartmentActivity.class);
            if (name.equals("孙先生")) {
                audit.findViewById(R.id.changeDepart_Department).performClick();
                pickInAlert(1);
                pickUser(audit, R.id.changeDepart_User, "李设计");
            } else {
                // The reject choice hides the department row, so a rejection sends no new
                // department.
                audit.findViewById(R.id.changeDepart_adoptNoRadio).performClick();
                assertFalse(audit.findViewById(R.id.changeDepart_Department).isShown());
            }
            ((TextView) audit.findViewById(R.id.changeDepart_Remark)).setText(name.equals("孙先生") ? "同意转部" : "暂不转部");
            audit.findViewById(R.id.rightText).performClick();
            waitUntil("audited", audit::isFinishing);
            shadowOf(detail).receiveResult(started, shadowOf(audit).getResultCode(), null);
            // Passed or rejected, the request closes and the audit entry goes away.
            waitUntil("request closed", () -> menuEntry(detail, "审核转部") == null);
            // A passed move shows the new user; a rejected one keeps the customer's former staff.
            assertEquals(name.equals("孙先生") ? "李设计" : "赵客服", staff(detail));
        }
    }

    /** Old UI: a stage's customers (the Customers tab's stage row), the 楼盘 filter set and cleared, and a keyword search. */
    @Test
    public void oldUiCustomerListAndSearch() {
        MainActivity main = signInOldUi();
        // The old tab's stage list; the stage rows load later.
        RecyclerView stages = customersTab(main, FragmentCustomer.class).requireView().findViewById(R.id.customerTypeList);
        waitUntil("stages", () -> rows(stages).size() > 4);
        // A stage row opens that stage's customers.
        clickText(stages, "签约阶段");
        CustomerAllActivity all = next(main, CustomerAllActivity.class);
        RecyclerView list = all.findViewById(R.id.customerList);
        waitUntil("the stage's customers", () -> names(list).containsAll(java.util.Arrays.asList("陈先生", "刘女士")));
        // A customer from another stage must not be listed.
        assertFalse(names(list).contains("孙先生"));
        // Two passes: a community keyword, then an empty one that clears the filter.
        for (String community : new String[]{"江南", ""}) {
            // The filter dialog is opened again on each poll until it shows with its community
            // input.
            waitUntil("the filter", () -> {
                all.findViewById(R.id.title_right).performClick();
                return ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.communityNameInput) != null;
            });
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.communityNameInput)).setText(community);
            ShadowDialog.getLatestDialog().findViewById(R.id.search).performClick();
            // With the keyword one customer remains; cleared, the stage's two come back, the other
            // one in both cases.
            waitUntil("filtered by " + community, () -> names(list).size() == (community.isEmpty() ? 2 : 1) && names(list).contains("刘女士"));
        }
        ((TextView) all.findViewById(R.id.searchInput)).setText("陈先");
        // The list must then hold exactly the one matching customer.
        waitUntil("search", () -> names(list).equals(java.util.Collections.singletonList("陈先生")));
    }

    /** Old UI: the appointment leads, then the consultations, from the Customers tab's tiles. */
    @Test
    public void oldUiAppointmentsAndConsultations() {
        MainActivity main = signInOldUi();
        View root = customersTab(main, FragmentCustomer.class).requireView();
        // The centre tile's count must reach 2, the number of appointment rows below.
        waitUntil("counts", () -> "2".equals(((TextView) root.findViewById(R.id.customerTopCenterCount)).getText().toString()));
        root.findViewById(R.id.topCenter).performClick();
        ProspectiveCustomerActivity leads = next(main, ProspectiveCustomerActivity.class);
        RecyclerView list = leads.findViewById(R.id.ctmList);
        // The centre tile's list holds the two appointments.
        waitUntil("appointments", () -> rows(list).size() == 2);
        layout(list);
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("郑女士"));
        // ctmRight switches the same list to consultations.
        leads.findViewById(R.id.ctmRight).performClick();
        // One consultation row replaces the two appointments.
        waitUntil("consultations", () -> rows(list).size() == 1);
        layout(list);
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("冯先生"));
    }

    /** Old UI: an appointment is turned into a customer (a missing name is refused) with its progress, and shows in its stage's list. */
    @Test
    public void oldUiAddAppointmentAsCustomer() {
        MainActivity main = signInOldUi();
        View root = customersTab(main, FragmentCustomer.class).requireView();
        waitUntil("counts", () -> "2".equals(((TextView) root.findViewById(R.id.customerTopCenterCount)).getText().toString()));
        root.findViewById(R.id.topCenter).performClick();
        ProspectiveCustomerActivity leads = next(main, ProspectiveCustomerActivity.class);
        RecyclerView list = leads.findViewById(R.id.ctmList);
        waitUntil("appointments", () -> rows(list).size() == 2);
        // Row 0's change button opens the add form filled from that appointment.
        clickInRow(list, 0, R.id.itemChange);
        AddPositiveCustomerActivity add = next(leads, AddPositiveCustomerActivity.class);
        TextView name = add.findViewById(R.id.CustomersAdd_Name);
        // The name comes prefilled from the appointment.
        assertEquals("郑女士", name.getText().toString());
        name.setText("");
        add.findViewById(R.id.rightText).performClick();
        // An emptied name is refused with a toast, before any request.
        assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
        name.setText("郑女士");
        waitUntil("departments", () -> { // before the form's data arrives, the picker opens empty
            add.findViewById(R.id.CustomersAdd_SalesmanDepartment).performClick();
            return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 3;
        });
        // Department item 3, one more reason why the wait above needs more than three entries.
        pickInAlert(3);
        add.findViewById(R.id.CustomersAdd_CustomerProgress).performClick();
        // Progress item 1, which the detail later shows under the progress label.
        pickInAlert(1);
        // Community 2 is handed back as the picker's result.
        salesmanAndCommunity(add, 2, "江南花园", "杭州市滨江区江南大道8号");
        add.findViewById(R.id.rightText).performClick();
        waitUntil("added", add::isFinishing);

        // root still holds the old tab's view, so its stage list is used without opening the tab
        // again.
        RecyclerView stages = root.findViewById(R.id.customerTypeList);
        clickText(stages, "意向客户");
        CustomerAllActivity all = next(main, CustomerAllActivity.class);
        RecyclerView customers = all.findViewById(R.id.customerList);
        waitUntil("in the list", () -> names(customers).contains("郑女士"));
        // the row's tap, through the list's listener: laying the row out needs its colour, which the stand-in's add leaves out
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rowsAdapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) customers.getAdapter();
        // A null view is passed; the position is the customer's index among the listed names.
        rowsAdapter.getOnItemClickListener().onItemClick(rowsAdapter, null, names(customers).indexOf("郑女士"));
        CustomerDetailActivity detail = next(all, CustomerDetailActivity.class);
        // The detail's data row must show the progress chosen on the form.
        waitUntil("its progress", () -> "量房".equals(dataRow(detail, "客户进度")));
    }

    /** On an old-UI add form: picks 赵客服 as the salesman in the user picker and answers the community picker with that community. */
    static void salesmanAndCommunity(Activity add, int communityId, String community, String address) {
        // The user picker is driven like any other, through pickUser.
        pickUser(add, R.id.CustomersAdd_SalesmanUser, "赵客服");
        // The community picker is not run: getNextStartedActivity takes its Intent off
        // Robolectric's queue and a RESULT_OK with the id, name and address extras goes back at
        // once.
        add.findViewById(R.id.CustomersAdd_BelongCommunity).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("CommunityId", communityId)
                .putExtra("CommunityName", community).putExtra("address", address));
    }

    /** Old UI: AddCustomersActivity, started with the Intent FragmentCustomer's goAdd builds (nothing shows that popup), adds a customer to its stage's list. */
    @Test
    public void oldUiAddCustomerByItsIntent() {
        MainActivity main = signInOldUi();
        // Started straight with type 0 and IntentionStageID 1, the stage whose list is checked at
        // the end.
        AddCustomersActivity add = start(AddCustomersActivity.class, new Intent(context(), AddCustomersActivity.class)
                .putExtra("type", 0).putExtra("IntentionStageID", 1));
        ((TextView) add.findViewById(R.id.CustomersAdd_Name)).setText("钱先生");
        ((TextView) add.findViewById(R.id.CustomersAdd_Mobile)).setText("13900000188");
        waitUntil("departments", () -> { // before the form's data arrives, the picker opens empty
            add.findViewById(R.id.CustomersAdd_SalesmanDepartment).performClick();
            return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 3;
        });
        // Department item 3, after waiting for more than three entries.
        pickInAlert(3);
        add.findViewById(R.id.rightText).performClick();
        // With no salesman the save is refused with a toast.
        assertEquals("请选择业务员", ShadowToast.getTextOfLatestToast());
        // The salesman and community 1 are set, so the next save goes through.
        salesmanAndCommunity(add, 1, "翠苑小区", "杭州市西湖区翠苑路1号");
        add.findViewById(R.id.rightText).performClick();
        waitUntil("added", add::isFinishing);

        RecyclerView stages = customersTab(main, FragmentCustomer.class).requireView().findViewById(R.id.customerTypeList);
        // Waits for the stage rows before choosing one.
        waitUntil("stages", () -> rows(stages).size() > 4);
        clickText(stages, "意向客户");
        RecyclerView customers = next(main, CustomerAllActivity.class).findViewById(R.id.customerList);
        // The new customer must appear in the list of the stage it was started with.
        waitUntil("in the list", () -> names(customers).contains("钱先生"));
    }

    /** Behaviour analysis from the old home: the day's timeline, a message to a visitor, the visit groups and their records. */
    @Test
    public void behaviourAnalysisOldUi() {
        MainActivity main = signInOldUi();
        // If the tile's text is not found yet, layoutAndFalse lays out the window so a later poll
        // can find it.
        waitUntil("old home", () -> find(main.getWindow().getDecorView(), "行为分析") != null || layoutAndFalse(main));
        clickText(main.getWindow().getDecorView(), "行为分析");
        BehaviorAnalysisActivity analysis = next(main, BehaviorAnalysisActivity.class);
        ((CalendarView) analysis.findViewById(R.id.fmTime_calendar)).scrollToCalendar(2024, 5, 6);
        RecyclerView timeline = analysis.findViewById(R.id.fmTime_list);
        // That day shows two visits.
        waitUntil("timeline", () -> rows(timeline).size() == 2);
        // Each copy clones stored record 2 with its own VisitRecordID, 965 for the 15th and 951
        // for the 1st, its day and a nickname for checking.
        for (String day : new String[]{"15", "01"}) // the 1st after the 15th ("2024-5-15" holds "2024-5-1")
            stored("visitorRecords").add(stored("visitorRecords").getJSONObject(2).clone()
                    .fluentPut("VisitRecordID", 950 + Integer.parseInt(day)).fluentPut("Time", "2024-05-" + day).fluentPut("NickName", "访客" + day));
        for (String day : new String[]{"15", "01"}) {
            ((CalendarView) analysis.findViewById(R.id.fmTime_calendar)).scrollToCalendar(2024, 5, Integer.parseInt(day));
            // Each day must list only the one copy made for it, matched by its nickname.
            waitUntil("the visits of the " + day, () -> rows(timeline).size() == 1
                    && ("访客" + day).equals(((VisitorRecord.MessageBean.DataBean) rows(timeline).get(0)).getNickName()));
        }

        // The message button of the first visit opens the send dialog.
        clickInRow(timeline, 0, R.id.itemTime_message);
        Dialog send = null;
        // The last SendChatDialog among the shown dialogs is used; getLatestDialog could return
        // another dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SendChatDialog) send = d;
        ((TextView) send.findViewById(R.id.senChat_Edit)).setText("您好，方便时给您介绍方案");
        send.findViewById(R.id.senChat_Btn).performClick();
        // Waits for the success popup once the message is sent.
        waitPopup("发送成功");

        // The behaviour radio switches to the visit groups, and pending work runs so they can
        // load.
        analysis.findViewById(R.id.behaviorAnalysis_behaviorRadio).performClick();
        idle();
        RecyclerView groups = analysis.findViewById(R.id.fmBehavior_list);
        // The adapter may be unset at first, so it is checked for null before the two groups are
        // counted.
        waitUntil("groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        layout(groups);
        assertTrue(visibleTexts(groups).toString(), visibleTexts(groups).contains("查看案例"));
        // This group's button opens the visitor records.
        clickText(groups, "查看案例");
        VisitorRecordActivity records = next(analysis, VisitorRecordActivity.class);
        waitUntil("records", () -> {
            layout(records.getWindow().getDecorView());
            // The records screen must show a stored visitor's name.
            return visibleTexts(records.getWindow().getDecorView()).toString().contains("网站访客阿杰");
        });
    }

    /**
     * Lays out the window and returns false, so it can sit after || in a waitUntil condition:
     * every poll gets a layout pass without ending the wait.
     */
    static boolean layoutAndFalse(MainActivity main) {
        layout(main.getWindow().getDecorView());
        return false;
    }
}
