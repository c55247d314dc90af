/*
 * Drives the work-order screens end to end under Robolectric as a signed-in user, against backend
 * records the tests read and edit directly through stored and backendStore. Each test clicks the
 * views a user would, collects the activity each click starts with next, and uses waitUntil to
 * hold off until asynchronously loaded data shows. The static helpers pick a receiver in
 * ChoseReceiverActivity, feed pictures back from the picture picker as an activity result, and
 * make one backend action fail once so that a resubmission can be checked. Results are checked on
 * the freshly reopened detail screen and in the stored records.
 */
package com.dalvilia.izzb.project;

import static com.dalvilia.izzb.project.ProjectJobsTest.choose;
import static com.dalvilia.izzb.project.ProjectJobsTest.layout;
import static com.dalvilia.izzb.project.ProjectJobsTest.openProject;
import static com.dalvilia.izzb.project.ProjectJobsTest.openWorkOrder;
import static com.dalvilia.izzb.project.ProjectJobsTest.projectsTab;
import static com.dalvilia.izzb.project.ProjectJobsTest.returnResult;
import static com.dalvilia.izzb.project.ProjectJobsTest.row;
import static com.dalvilia.izzb.project.ProjectJobsTest.rows;
import static com.dalvilia.izzb.project.ProjectJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.workOrder.ChoseReceiverActivity;
import com.dalvilia.izzb.workOrder.IssueWorkOrderActivity;
import com.dalvilia.izzb.workOrder.WorkOrderAcceptableActivity;
import com.dalvilia.izzb.workOrder.WorkOrderActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEvaluateEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderHandleActivity;
import com.dalvilia.izzb.workOrder.WorkOrderIsRectificationActivity;
import com.dalvilia.izzb.workOrder.WorkOrderRectificationActivity;
import com.dalvilia.izzb.workOrder.WorkOrderRefuseRectificationActivity;
import com.dalvilia.izzb.workOrder.WorkOrderTransferActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Work orders, issued from a project row, worked from the project's work-order tab, listed with filters. */
public class WorkOrderJobsTest extends AppTest {

    /**
     * Runs layout on the screen, then returns the visible texts of its whole window as separate
     * entries; callers use List.contains, which matches whole entries, not substrings.
     */
    static List<String> texts(Activity screen) {
        layout(screen);
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** Picks a person of a department in ChoseReceiverActivity (started by from) and hands the choice back; a department without staff given in between leaves no rows. */
    static void chooseReceiver(Activity from, int department, String person, int... noStaff) {
        // The click that starts the receiver screen must already have happened on from, as each
        // caller does just before calling.
        ChoseReceiverActivity chose = next(from, ChoseReceiverActivity.class);
        RecyclerView people = chose.findViewById(R.id.choseReceiverRv);
        // For each department in noStaff, the wanted department is chosen first and its person
        // waited for, so the switch to the empty one is a real change; the wait then needs an
        // onChanged notification after the switch as well as an empty list.
        for (int empty : noStaff) {
            chooseDepartment(chose, department);
            waitUntil("people", () -> row(people, person) != null);
            // A one-element array, because the anonymous observer must set a flag that the wait
            // lambda reads, and captured locals must be effectively final.
            boolean[] refreshed = {false};
            people.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshed[0] = true;
                }
            });
            chooseDepartment(chose, empty);
            waitUntil("the list refreshed, with no people", () -> refreshed[0] && rows(people).isEmpty());
        }
        // The wanted department is chosen last; with department 2 and noStaff 4, as
        // issueWorkOrderFromProjectRow passes, the order is 2, 4 (empty list), 2, then the
        // person's row.
        chooseDepartment(chose, department);
        waitUntil("people", () -> row(people, person) != null);
        // The click goes to the row's inner itemChoseReceiverLl view rather than to the row
        // itself; returnResult then hands the receiver screen's result to from.
        row(people, person).findViewById(R.id.itemChoseReceiverLl).performClick();
        returnResult(chose, from);
    }

    static void chooseDepartment(ChoseReceiverActivity chose, int department) {
        // Each time the condition is evaluated it clicks the department text again, until the
        // latest dialog is a showing AndroidX AlertDialog, so the wait also covers the departments
        // still loading; choose then picks department from that dialog.
        waitUntil("departments", () -> {
            chose.findViewById(R.id.choseDepartTv).performClick();
            return ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        choose(department);
    }

    /** The action button of the detail screen, once the details offer it to the signed-in receiver. */
    static View button(Activity screen, int id) {
        // findViewById must find the view straight away, since only its visibility is waited for;
        // VISIBLE shows the details have loaded and offer this action to the current user.
        waitUntil("action offered", () -> screen.findViewById(id).getVisibility() == View.VISIBLE);
        return screen.findViewById(id);
    }

    @Test
    public void issueWorkOrderFromProjectRow() {
        // Issue path: from the project's row on the projects tab, through the form's validation,
        // type, receiver and urgency choices, ending on the project's work-order tab.
        MainActivity main = projectsTab(signIn());
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && row(main.findViewById(R.id.listProject), "翠苑小区-陈先生") != null);
        row(main.findViewById(R.id.listProject), "翠苑小区-陈先生").findViewById(R.id.sendWorkOrder).performClick();
        IssueWorkOrderActivity issue = next(main, IssueWorkOrderActivity.class);

        // Submitting before anything is filled in must show the content-required toast.
        issue.findViewById(R.id.rightText).performClick();
        assertEquals("请输入工单内容", ShadowToast.getTextOfLatestToast());
        type(issue.findViewById(R.id.issue_workOrderContentEdit), "阳台窗户漏水");
        // The type field is clicked again on each evaluation until its dialog lists exactly 3
        // entries, so the wait covers the types arriving; choose(1) picks the one the listed row
        // later shows as 施工问题.
        waitUntil("work order types", () -> {
            issue.findViewById(R.id.issue_WorkOrderTypeText).performClick();
            return ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 3;
        });
        choose(1);
        // Adds a department record to the stored departments before the receiver screen is opened.
        stored("departments").add(new com.alibaba.fastjson.JSONObject().fluentPut("DepartmentID", 9).fluentPut("DepartmentName", "监理部"));
        issue.findViewById(R.id.issue_ProjectUserText).performClick();
        // 王工长 is in department 2, and department 4 is passed as one without staff; afterwards the
        // field reads department and person joined by a dash.
        chooseReceiver(issue, 2, "王工长", 4);
        assertEquals("工程部-王工长", ((TextView) issue.findViewById(R.id.issue_ProjectUserText)).getText().toString());
        // The urgency label is read after the click, so the later check compares with whatever
        // text the radio shows rather than a fixed string.
        issue.findViewById(R.id.issue_UrgencyImportant).performClick();
        String urgency = ((TextView) issue.findViewById(R.id.issue_UrgencyImportant)).getText().toString();
        issue.findViewById(R.id.rightText).performClick();
        // The form finishing is taken as the sign that the issue was accepted.
        waitUntil("order issued", issue::isFinishing);

        // the project opens on its work-order tab, the new order listed for its receiver
        ProjectEntityActivity detail = next(issue, ProjectEntityActivity.class);
        // frogmment_work_List can be null until the tab's content is in place, so it is
        // null-checked inside the wait.
        waitUntil("new order listed", () -> detail.findViewById(R.id.frogmment_work_List) != null
                && row(detail.findViewById(R.id.frogmment_work_List), "阳台窗户漏水") != null);
        // Joins the row's visible texts into one string, so that one assertion covers receiver,
        // type and state and prints the row text when it fails.
        String listed = String.join(" ", visibleTexts(row(detail.findViewById(R.id.frogmment_work_List), "阳台窗户漏水")));
        assertTrue(listed, listed.contains("王工长(工程监理)") && listed.contains("施工问题") && listed.contains("待处理"));
        // the order reads with the urgency its radio showed
        WorkOrderEntityActivity order = openWorkOrder(detail, "阳台窗户漏水");
        waitUntil("the chosen urgency", () -> texts(order).contains(urgency));
    }

    @Test
    public void handleThenAcceptThenReadTheEvaluation() {
        // Each section reopens its order from detail to read the stored state, not the screen it
        // acted on.
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");

        // handle: a remark is required, then the order reads as handled, with its remark and photo, and offers no more actions
        WorkOrderEntityActivity order = openWorkOrder(detail, "橱柜台面颜色需要确认");
        button(order, R.id.details_HandleBtn).performClick();
        WorkOrderHandleActivity handle = next(order, WorkOrderHandleActivity.class);
        // Submitting with no remark must show the remark-required toast.
        handle.findViewById(R.id.rightText).performClick();
        assertEquals("请填写工单处理情况", ShadowToast.getTextOfLatestToast());
        type(handle.findViewById(R.id.workOrderHandle_Edit), "已与业主确认为白色");
        addPhoto(handle, R.id.issue_AddImage);
        handle.findViewById(R.id.rightText).performClick();
        waitUntil("handled", handle::isFinishing);
        WorkOrderEntityActivity handled = openWorkOrder(detail, "橱柜台面颜色需要确认");
        waitUntil("handled state", () -> texts(handled).contains("已处理") && texts(handled).contains("已与业主确认为白色"));
        // Once handled, the handle button is GONE, not merely disabled.
        assertEquals(View.GONE, handled.findViewById(R.id.details_HandleBtn).getVisibility());
        // WorkOrderID 202 is the stored record of the handled order; its StateImg is a JSON array
        // of uploaded paths, and the first must start with /upload/.
        String photos = ProjectJobsTest.stored("workOrders", "WorkOrderID", 202).get(0).getString("StateImg");
        assertTrue(photos, com.alibaba.fastjson.JSON.parseArray(photos).getString(0).startsWith("/upload/"));

        // accept: the acceptance order passes with its default text and a photo
        WorkOrderEntityActivity acceptance = openWorkOrder(detail, "水电阶段完工，请验收");
        button(acceptance, R.id.details_AcceptanceBtn).performClick();
        WorkOrderAcceptableActivity accept = next(acceptance, WorkOrderAcceptableActivity.class);
        // The acceptance text is prefilled from the order, so the wait expects exactly the order's
        // title before a photo is added.
        waitUntil("default text", () -> ((TextView) accept.findViewById(R.id.workOrderAccept_Edit)).getText().toString().equals("水电阶段完工，请验收"));
        addPhoto(accept, R.id.workOrderAccept_AddImage);
        accept.findViewById(R.id.rightText).performClick();
        waitUntil("accepted", accept::isFinishing);
        WorkOrderEntityActivity accepted = openWorkOrder(detail, "水电阶段完工，请验收");
        waitUntil("accepted state", () -> "验收通过".contentEquals(((TextView) accepted.findViewById(R.id.workOrderDetails_StatusName)).getText())); // the button reads 验收通过 too
        assertEquals(View.GONE, accepted.findViewById(R.id.details_AcceptanceBtn).getVisibility());

        // evaluation: the stage's evaluation order opens its evaluation details
        ListView list = detail.findViewById(R.id.frogmment_work_List);
        // The row is clicked through performItemClick with its adapter position, the way a tap on
        // a list item is delivered to the list.
        View r = row(list, "水电阶段服务评价");
        list.performItemClick(r, list.getPositionForView(r), 0);
        WorkOrderEvaluateEntityActivity evaluation = next(detail, WorkOrderEvaluateEntityActivity.class);
        waitUntil("evaluation", () -> texts(evaluation).contains("水电阶段已结束,请您对我们本阶段的服务进行评价。"));
        List<String> shown = texts(evaluation);
        // Checks question titles and star labels of both evaluated sections, each as a whole entry
        // of the visible texts.
        assertTrue(shown.toString(), shown.contains("水电施工是否规范") && shown.contains("4星")
                && shown.contains("2.您对工程监理王工长的评价") && shown.contains("现场管理是否到位") && shown.contains("5星"));
    }

    /** Adds one photo through the screen's picture view (its add cell, the album, the picker's result); the picker opens only 0.8 s (real time) after the last. */
    static void addPhoto(Activity screen, int pictures) {
        // Layout first, so that the picture RecyclerView has its first cell as a child before that
        // cell is clicked.
        layout(screen);
        Intent[] picker = new Intent[1];
        // Each attempt clicks the first cell's first child, picks the first item of the dialog
        // that opens, then drains the started activities and keeps any in the com.luck.picture
        // package; attempts repeat until such an intent has been seen.
        waitUntil("the picture picker", () -> {
            ((ViewGroup) ((RecyclerView) screen.findViewById(pictures)).getChildAt(0)).getChildAt(0).performClick();
            choose(0);
            for (Intent i; (i = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.luck.picture")) picker[0] = i;
            return picker[0] != null;
        });
        // The picker's answer is delivered as RESULT_OK, with PictureSelector.putIntentResult
        // wrapping the test picture list as the picker would return it.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker[0], Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(ProjectJobsTest.picture()));
    }

    @Test
    public void rectifyOrRefuseTheRectificationOrderAndFailAnAcceptance() {
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");

        // the server's rectification order: refusing it needs a reason
        WorkOrderEntityActivity order = openWorkOrder(detail, "厨房墙砖空鼓，请整改");
        button(order, R.id.details_RefuseRectificationBtn).performClick();
        WorkOrderRefuseRectificationActivity refuse = next(order, WorkOrderRefuseRectificationActivity.class);
        refuse.findViewById(R.id.rightText).performClick();
        assertEquals("请填写整改说明", ShadowToast.getTextOfLatestToast());
        // The refusal screen is closed without submitting, leaving the same order screen open for
        // the rectify action.
        refuse.finish();

        // rectified: a photo is required, then the order reads as rectified with its remark and offers no more actions
        order.findViewById(R.id.details_IsRectificationBtn).performClick();
        WorkOrderIsRectificationActivity rectify = next(order, WorkOrderIsRectificationActivity.class);
        type(rectify.findViewById(R.id.workOrderIsRectification_Edit), "已重新铺贴墙砖");
        // Text alone is not enough: submitting without a picture must show the picture-required
        // toast.
        rectify.findViewById(R.id.rightText).performClick();
        assertEquals("请添加整改图片", ShadowToast.getTextOfLatestToast());
        addPhoto(rectify, R.id.workOrderIsRectification_AddImage);
        rectify.findViewById(R.id.rightText).performClick();
        waitUntil("rectified", rectify::isFinishing);
        WorkOrderEntityActivity rectified = openWorkOrder(detail, "厨房墙砖空鼓，请整改");
        waitUntil("rectified state", () -> texts(rectified).contains("已整改") && texts(rectified).contains("已重新铺贴墙砖"));
        // Besides its new state, the rectified order still shows 整改工单.
        assertTrue(texts(rectified).contains("整改工单"));
        assertEquals(View.GONE, rectified.findViewById(R.id.details_IsRectificationBtn).getVisibility());

        // an acceptance order failed with a demand for rectification (不通过整改)
        WorkOrderEntityActivity acceptance = openWorkOrder(detail, "水电阶段完工，请验收");
        // On an acceptance order this button fails the acceptance; its screen takes a remark and a
        // photo.
        button(acceptance, R.id.details_RectificationBtn).performClick();
        WorkOrderRectificationActivity fail = next(acceptance, WorkOrderRectificationActivity.class);
        type(fail.findViewById(R.id.workOrderRectification_Edit), "插座位置不对");
        addPhoto(fail, R.id.workOrderRectification_AddImage);
        fail.findViewById(R.id.rightText).performClick();
        waitUntil("failed", fail::isFinishing);
        WorkOrderEntityActivity failed = openWorkOrder(detail, "水电阶段完工，请验收");
        waitUntil("failed state", () -> texts(failed).contains("验收不通过") && texts(failed).contains("插座位置不对"));
    }

    @Test
    public void transferWorkOrderToAnotherPerson() {
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");
        WorkOrderEntityActivity order = openWorkOrder(detail, "橱柜台面颜色需要确认");
        button(order, R.id.details_ThroughConnectionBtn).performClick();
        WorkOrderTransferActivity transfer = next(order, WorkOrderTransferActivity.class);
        type(transfer.findViewById(R.id.workOrderTransfer_Edit), "颜色由设计师确认");
        transfer.findViewById(R.id.rightText).performClick();
        // Text typed but no receiver chosen must show the receiver-required toast.
        assertEquals("请选择受理人", ShadowToast.getTextOfLatestToast());
        transfer.findViewById(R.id.workOrderTransfer_ChoseUser).performClick();
        // Department 1 with no empty departments in between, so the people list loads once.
        chooseReceiver(transfer, 1, "李设计");
        transfer.findViewById(R.id.rightText).performClick();
        waitUntil("transferred", transfer::isFinishing);

        WorkOrderEntityActivity moved = openWorkOrder(detail, "橱柜台面颜色需要确认");
        waitUntil("new receiver", () -> texts(moved).contains("李设计(设计师)") && texts(moved).contains("颜色由设计师确认"));
        // Transferred away from the signed-in user, the order no longer offers handling.
        assertEquals(View.GONE, moved.findViewById(R.id.details_HandleBtn).getVisibility());
    }

    @Test
    public void workOrderListFiltersByStateAndReceiver() {
        signIn();
        // as the home grid's 工单管理 opens it: every order of the company, whatever its state
        WorkOrderActivity all = start(WorkOrderActivity.class, new Intent(context(), WorkOrderActivity.class));
        ListView list = all.findViewById(R.id.frogmment_work_List);
        waitUntil("all orders", () -> rows(list).size() == 5);
        all.findViewById(R.id.fmWorkOrder_IsHandRadio).performClick();
        waitUntil("the handled (evaluated) order", () -> rows(list).size() == 1 && row(list, "水电阶段服务评价") != null);
        all.findViewById(R.id.fmWorkOrder_NoHandRadio).performClick();
        waitUntil("pending orders", () -> rows(list).size() == 4 && row(list, "水电阶段服务评价") == null);

        // a row's project name opens that order's project
        row(list, "卫生间防水需要复查").findViewById(R.id.itemWorkOrderProjectName).performClick();
        // Clicking the project name starts the project screen with projectId 101 as its extra.
        assertEquals(101, next(all, ProjectEntityActivity.class).getIntent().getIntExtra("projectId", 0));

        // back from an order on the 已处理 tab, the list and its state filter stay on 已处理
        ProjectJobsTest.stored("workOrders", "WorkOrderID", 202).get(0).fluentPut("State", 3).put("WorkOrderStatusName", "已处理");
        all.findViewById(R.id.fmWorkOrder_IsHandRadio).performClick();
        waitUntil("handled orders", () -> rows(list).size() == 2);
        View handled = row(list, "橱柜台面颜色需要确认");
        list.performItemClick(handled, list.getPositionForView(handled), 0);
        WorkOrderEntityActivity order = next(all, WorkOrderEntityActivity.class);
        waitUntil("order shown", () -> texts(order).contains("橱柜台面颜色需要确认"));
        // Finishing the order and delivering its result stands for going back; the spinner must
        // still read 已处理 and the list still hold 2 rows rather than all orders.
        order.finish();
        returnResult(order, all);
        assertEquals("已处理", ((android.widget.Spinner) all.findViewById(R.id.fmWorkSearchStateSpin)).getSelectedItem().toString());
        waitUntil("handled orders again", () -> rows(list).size() == 2);

        // opened for the signed-in receiver (toUserID): only the orders pushed to them
        WorkOrderActivity mine = start(WorkOrderActivity.class, new Intent(context(), WorkOrderActivity.class).putExtra("toUserID", 1));
        ListView myList = mine.findViewById(R.id.frogmment_work_List);
        waitUntil("my orders", () -> rows(myList).size() == 4);
        assertTrue(rows(myList).toString(), row(myList, "卫生间防水需要复查") == null);
    }

    /** Back from an order, the type filter offers the types as reloaded (one removed meanwhile), and the last one filters the list. */
    @Test
    public void typeFilterFollowsTheReloadedTypes() {
        signIn();
        WorkOrderActivity all = start(WorkOrderActivity.class, new Intent(context(), WorkOrderActivity.class));
        android.widget.Spinner types = all.findViewById(R.id.fmWorkSearchTypeSpin);
        ListView list = all.findViewById(R.id.frogmment_work_List);
        // The type spinner shows 4 entries at first; the stored type at index 2 is removed while
        // an order is open, so the reload on return must give 3.
        waitUntil("orders and types", () -> rows(list).size() == 5 && types.getCount() == 4);
        stored("workOrderTypes").remove(2);
        View r = row(list, "橱柜台面颜色需要确认");
        list.performItemClick(r, list.getPositionForView(r), 0);
        WorkOrderEntityActivity order = next(all, WorkOrderEntityActivity.class);
        order.onBackPressed(); // RESULT_OK, as the back control gives
        returnResult(order, all);
        waitUntil("the reloaded types and orders", () -> types.getCount() == 3 && rows(list).size() == 5);
        // After selecting the last entry, layout and an idle main looper let the selection be
        // delivered before the search button is pressed.
        types.setSelection(types.getCount() - 1);
        layout(all);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        all.findViewById(R.id.fragment_wordSearchBtn).performClick();
        waitUntil("the 施工问题 order alone", () -> rows(list).size() == 1 && row(list, "卫生间防水需要复查") != null);
    }

    /** Like addPhoto, through the add cell after the pictures shown, picking n pictures at once. */
    static void addPhotos(Activity screen, int pictures, int n) {
        layout(screen);
        RecyclerView cells = screen.findViewById(pictures);
        Intent[] picker = new Intent[1];
        waitUntil("the picture picker", () -> {
            ((ViewGroup) cells.getChildAt(cells.getChildCount() - 1)).getChildAt(0).performClick();
            choose(0);
            for (Intent i; (i = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.luck.picture")) picker[0] = i;
            return picker[0] != null;
        });
        List<com.luck.picture.lib.entity.LocalMedia> media = ProjectJobsTest.picture();
        while (media.size() < n) media.addAll(ProjectJobsTest.picture());
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker[0], Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(media));
    }

    /** The screen's submit, refused by the server (its tip shows); the server takes the action again afterwards. */
    static void submitRefused(Activity screen, String action) {
        // Removing the action's entry makes the backend refuse that action; the removed value is
        // held and put back after the toast, so the screen's next submit goes through.
        Object entry = ProjectJobsTest.backendStore("actions").remove(action);
        screen.findViewById(R.id.rightText).performClick();
        // String.valueOf keeps the check working when no toast has been shown yet, as the text is
        // then null.
        waitUntil("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(action));
        ProjectJobsTest.backendStore("actions").put(action, entry);
    }

    @Test
    public void handleAgainAfterARefusedStateChange() {
        WorkOrderEntityActivity order = openWorkOrder(openProject(signIn(), "翠苑小区-陈先生"), "橱柜台面颜色需要确认");
        button(order, R.id.details_HandleBtn).performClick();
        WorkOrderHandleActivity handle = next(order, WorkOrderHandleActivity.class);
        type(handle.findViewById(R.id.workOrderHandle_Edit), "已与业主确认为白色");
        // Two pictures are added, one submit is refused, then the submit is repeated; StateImg
        // must hold exactly 2 entries, so losing or doubling the uploads both fail.
        addPhotos(handle, R.id.issue_AddImage, 2);
        submitRefused(handle, "settingWorkOrderState");
        handle.findViewById(R.id.rightText).performClick();
        waitUntil("handled", handle::isFinishing);
        String photos = ProjectJobsTest.stored("workOrders", "WorkOrderID", 202).get(0).getString("StateImg");
        assertEquals(photos, 2, com.alibaba.fastjson.JSON.parseArray(photos).size());
    }

    @Test
    public void acceptAgainWithAPhotoAddedAfterARefusal() {
        WorkOrderEntityActivity acceptance = openWorkOrder(openProject(signIn(), "翠苑小区-陈先生"), "水电阶段完工，请验收");
        button(acceptance, R.id.details_AcceptanceBtn).performClick();
        WorkOrderAcceptableActivity accept = next(acceptance, WorkOrderAcceptableActivity.class);
        // Waits only for some prefilled text, not its exact value.
        waitUntil("default text", () -> ((TextView) accept.findViewById(R.id.workOrderAccept_Edit)).length() > 0);
        addPhoto(accept, R.id.workOrderAccept_AddImage);
        submitRefused(accept, "acceptProjectStage");
        // After the refusal a second photo is added through the add cell after the first;
        // AcceptImg of record 203 must then hold exactly 2 entries.
        addPhotos(accept, R.id.workOrderAccept_AddImage, 1);
        accept.findViewById(R.id.rightText).performClick();
        waitUntil("accepted", accept::isFinishing);
        String photos = ProjectJobsTest.stored("workOrders", "WorkOrderID", 203).get(0).getString("AcceptImg");
        assertEquals(photos, 2, com.alibaba.fastjson.JSON.parseArray(photos).size());
    }

    @Test
    public void replyAgainWithTwoPhotosAfterARefusal() {
        WorkOrderEntityActivity order = openWorkOrder(openProject(signIn(), "翠苑小区-陈先生"), "卫生间防水需要复查");
        // The reply button is clicked without a visibility wait.
        order.findViewById(R.id.workOrderDetails_ReplyBtn).performClick();
        com.dalvilia.izzb.workOrder.WorkOrderReplyActivity reply = next(order, com.dalvilia.izzb.workOrder.WorkOrderReplyActivity.class);
        type(reply.findViewById(R.id.workOrderReplyEdit), "明天上午复查");
        addPhotos(reply, R.id.issue_AddImage, 2);
        submitRefused(reply, "workOrderReply");
        reply.findViewById(R.id.rightText).performClick();
        waitUntil("reply sent", reply::isFinishing);
        // Replies are looked up by content; exactly one record shows the refused attempt stored
        // nothing, and its ReplyImgJson must list both photos.
        List<com.alibaba.fastjson.JSONObject> replies = ProjectJobsTest.stored("workOrderReplies", "ReplyContent", "明天上午复查");
        assertEquals(1, replies.size());
        assertEquals(2, com.alibaba.fastjson.JSON.parseArray(replies.get(0).getString("ReplyImgJson")).size());
    }
}
