/*
 * Drives the budget plan, project material, change, material detail and delivery order screens,
 * each started by an explicit intent after signing in. Results are checked against the backend's
 * answers and against totals worked out in comments. Plans are built in steps that depend on one
 * another: addRoom returns a template room to BudgetDetailsActivity, roomArea selects that room
 * and sets its area, and itemButton edits one of its items through the number pad. savedPlan seeds
 * a plan through backend calls alone. planList waits until requestsAnswered reports an empty
 * request queue, so a late answer cannot overwrite the list being read.
 */
package com.dalvilia.izzb.home;

import static com.dalvilia.izzb.home.HomeJobsTest.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.budget.AddMaterialActivity;
import com.dalvilia.izzb.budget.AddRateActivity;
import com.dalvilia.izzb.budget.AddSpaceActivity;
import com.dalvilia.izzb.budget.BudgetDetailsActivity;
import com.dalvilia.izzb.budget.BudgetListActivity;
import com.dalvilia.izzb.budget.CheckBudgetActivity;
import com.dalvilia.izzb.budget.MakeBudgetBillActivity;
import com.dalvilia.izzb.invoice.AddInvoiceActivity;
import com.dalvilia.izzb.invoice.InvoiceListActivity;
import com.dalvilia.izzb.invoice.InvoiceXQActivity;
import com.dalvilia.izzb.material.MaterialListActivity;
import com.dalvilia.izzb.material.MaterialXQActivity;
import com.dalvilia.izzb.returnReplenishment.ReturnReplenishmentActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The budget plans and the project material list: nothing in the app starts them; they run when started by their intent. */
public class MaterialBudgetJobsTest extends AppTest {

    static void pick(int item) {
        // Clicks the item at that index in the latest AlertDialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void makeABudgetPlanAndFindItInTheList() {
        signIn();
        BudgetListActivity plans = start(BudgetListActivity.class, new Intent());
        plans.findViewById(R.id.add).performClick();
        MakeBudgetBillActivity make = next(plans, MakeBudgetBillActivity.class);
        ((TextView) make.findViewById(R.id.makeBillName)).setText("陈先生三居预算");
        // The house-type choices arrive over the network, so the field is clicked again until a
        // dialog appears.
        waitUntil("house types", () -> {
            make.findViewById(R.id.makeBillHouseType).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick(0);
        make.findViewById(R.id.makeBillStyle).performClick();
        pick(0);
        make.findViewById(R.id.makeBillSubmitBtn).performClick();
        // The make screen finishes once the server has accepted the plan.
        waitUntil("plan made", () -> make.isFinishing());
        // A fresh list screen reloads from the server instead of reusing the earlier screen's
        // rows.
        ListView list = start(BudgetListActivity.class, new Intent()).findViewById(R.id.budgetListView);
        waitUntil("the plan listed", () -> visibleTexts(list).contains("陈先生三居预算"));
    }

    @Test
    public void listTheProjectMaterialsAndRequestAReturn() {
        MaterialListActivity materials = lowerTheFirstMaterialsCount();
        materials.findViewById(R.id.materialCommit).performClick();
        materials.findViewById(R.id.materialCommit).performClick();
        // Polls the backend's change list for site 101 until it holds an entry with num -1, the
        // step taken by the minus.
        waitUntil("the return requested", () -> JSON.toJSONString(backend("getChangeList", "projectID", "101")).contains("\"num\":-1"));
        Intent rr = new Intent(context(), ReturnReplenishmentActivity.class);
        rr.putExtra("projectID", "101");
        ReturnReplenishmentActivity changes = start(ReturnReplenishmentActivity.class, rr);
        ListView records = changes.findViewById(R.id.RR_IOSSB_list);
        waitUntil("the change record", () -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
    }

    @Test
    public void approveAChangeWhileTheNetworkIsDown() {
        signIn();
        // An empty changeItem array is enough to create a record awaiting review.
        backend("addChangeItem", "projectID", "101", "changeItem", "[]"); // waits for the signed-in user's review
        Intent rr = new Intent(context(), ReturnReplenishmentActivity.class);
        rr.putExtra("projectID", "101");
        ReturnReplenishmentActivity changes = start(ReturnReplenishmentActivity.class, rr);
        ListView records = changes.findViewById(R.id.RR_IOSSB_list);
        waitUntil("the change record", () -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        // The real URL is kept so the finally block can restore it.
        String url = com.dalvilia.izzb.config.AppDataConfig.URL;
        // Nothing listens on port 1 of the loopback address, so every request fails at once.
        com.dalvilia.izzb.config.AppDataConfig.URL = "http://127.0.0.1:1/plugins/5010/mt/P5010ZxbCafs.aspx"; // the network is down
        try {
            // getView builds row 0 afresh; its check button opens the confirm dialog clicked next.
            records.getAdapter().getView(0, null, records).findViewById(R.id.llt_rr_checkButton).performClick();
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil("the failure told", () -> HomeJobsTest.tip().contains("网络不佳,请检查网络设置"));
        } finally {
            com.dalvilia.izzb.config.AppDataConfig.URL = url;
        }
    }

    /** Where the decimal mark is a comma, the count picker's minus still takes the count down (it shows and reads back "45,00"). */
    @Test
    @Config(qualifiers = "de")
    public void lowerAMaterialsCountWhereTheDecimalMarkIsAComma() {
        lowerTheFirstMaterialsCount();
    }

    /** Opens site 101's materials for editing and takes the first one's count down by one with the picker's minus. */
    private MaterialListActivity lowerTheFirstMaterialsCount() {
        signIn();
        Intent intent = new Intent(context(), MaterialListActivity.class);
        intent.putExtra(MaterialListActivity.KEY_PID, "101");
        intent.putExtra(MaterialListActivity.KEY_EDIT, true);
        MaterialListActivity materials = start(MaterialListActivity.class, intent);
        ExpandableListView list = materials.findViewById(R.id.materialExList);
        // Waits for the adapter and at least one group, since the list fills after the request
        // answers.
        waitUntil("materials", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        // The group is expanded and the list laid out so that child rows, which hold the pickers,
        // exist as views.
        list.expandGroup(0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View minus = null;
        // The loop stops at the first laid-out child that has a minus button. If none has one,
        // minus stays null and the click throws.
        for (int i = 0; i < list.getChildCount() && minus == null; i++) minus = list.getChildAt(i).findViewById(R.id.numberPickerSub);
        minus.performClick();
        // The row must show the change of -1.0 after one tap of the minus.
        assertTrue(visibleTexts(list).contains("-1.0平方"));
        return materials;
    }

    @Test
    public void openAMaterialsDetailWhenItsPageFails() {
        signIn();
        // A clone of the first stored change gets ID 2 and a count of 2.5, so the detail lists two
        // changes.
        com.alibaba.fastjson.JSONObject half = stored("materialChanges").getJSONObject(0).clone(); // a change of two and a half
        half.put("ID", 2);
        half.put("ChangeNum", 2.5);
        stored("materialChanges").add(half);
        Intent intent = new Intent(context(), MaterialXQActivity.class);
        intent.putExtra(MaterialXQActivity.KEY_PID, "101");
        intent.putExtra(MaterialXQActivity.KEY_LID, "1");
        MaterialXQActivity detail = start(MaterialXQActivity.class, intent);
        WebView page = detail.findViewById(R.id.mxq_web);
        // The page URL must carry both the site id and the list id from the intent.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("projectID=101&listID=1"));
        // The client's error callback is called directly with a minimal request, the same way a
        // failed page would reach it. The screen is then expected to show the material in its own
        // views.
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(page).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, null);
        waitUntil("the material", () -> visibleTexts(detail.findViewById(R.id.MXQ_Name)).contains("抛釉砖800x800"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("￥89.0", "40.0", "马可波罗800x800")));
        // Row 1 holds the added change of 2.5 and row 0 the stored change of 3.0 marked 补货.
        assertTrue(visibleTexts(HomeJobsTest.row(detail.findViewById(R.id.MXQ_List), 1)).contains("+2.5"));
        assertTrue(visibleTexts(HomeJobsTest.row(detail.findViewById(R.id.MXQ_List), 0)).containsAll(Arrays.asList("+3.0", "补货")));
    }

    @Test
    public void addARoomAndAMaterialToAPlanCheckAndSaveIt() {
        signIn();
        // Seeds the plan through the backend, so the test starts from the list.
        backend("addBudgetPlan", "budgetPlanName", "周女士两居预算", "houseType", "两室一厅", "style", "现代简约");
        BudgetListActivity plans = start(BudgetListActivity.class, new Intent());
        ListView list = plans.findViewById(R.id.budgetListView);
        waitUntil("the plan listed", () -> visibleTexts(list).contains("周女士两居预算"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemBudgetCompileBtn).performClick();
        BudgetDetailsActivity details = next(plans, BudgetDetailsActivity.class);
        // A plan with no rooms shows the empty layout.
        waitUntil("the empty plan", () -> details.findViewById(R.id.BudgetDetailEmptyLayout).getVisibility() == View.VISIBLE);
        addRoom(details);
        androidx.recyclerview.widget.RecyclerView roomList = details.findViewById(R.id.BudgetDetailHorizontalList);
        roomArea(details, 0, "."); // typing ".5" shows "." first
        roomArea(details, 0, "20"); // the room's ㎡ items take the area
        details.findViewById(R.id.BudgetDetailMasterBedRoomMaterialLinear).performClick();
        AddMaterialActivity material = next(details, AddMaterialActivity.class);
        ListView materials = material.findViewById(R.id.addMaterial_MaterialList);
        // The material tab is ready when its four materials are listed.
        waitUntil("materials", () -> materials.getAdapter() != null && materials.getAdapter().getCount() == 4);
        material.findViewById(R.id.addMaterial_ConstructionRadio).performClick(); // the 施工 tab lists the constructions
        waitUntil("constructions", () -> {
            if (materials.getAdapter().getCount() == 0) { // tapped before they arrived: tap away and back, as a user would
                material.findViewById(R.id.addMaterial_MaterialRadio).performClick();
                material.findViewById(R.id.addMaterial_ConstructionRadio).performClick();
                return false;
            }
            return visibleTexts(materials.getAdapter().getView(0, null, materials)).contains("地面找平");
        });
        material.findViewById(R.id.addMaterial_MaterialRadio).performClick();
        // Back on the material tab, the four materials must be listed again before one is picked.
        waitUntil("materials again", () -> materials.getAdapter().getCount() == 4);
        shadowOf(materials).performItemClick(1);
        material.findViewById(R.id.addMaterial_SaveBtn).performClick();
        // Hands the material screen's result back to the plan, as returning from it would.
        ShareJobsTest.returnResult(details, material);
        // Called only for its layout; the returned view is not used.
        HomeJobsTest.row(roomList, 0);
        // Each number-pad press of 5 sets that item's count to 5.
        itemButton(details, "实木复合地板", R.id.itemBudgetDetailMaterial2Edit, R.id.numPopup_Num5);
        itemButton(details, "抛釉砖800x800", R.id.itemBudgetDetailMaterial2Edit, R.id.numPopup_Num5);
        itemButton(details, "地面找平", R.id.itemBudgetDetailMaterialEdit, R.id.numPopup_Delete, R.id.numPopup_Delete, R.id.numPopup_Delete, R.id.numPopup_Delete, R.id.numPopup_Num5); // "20.0" (the area) made 5
        details.findViewById(R.id.BudgetDetailCheckBudget).performClick();
        CheckBudgetActivity check = next(details, CheckBudgetActivity.class);
        // The check screen shows the room's 20 m² area.
        assertTrue(visibleTexts(check.findViewById(R.id.checkBudgetList)).contains("20.0m\u00B2"));
        check.findViewById(R.id.checkBudgetSaveBtn).performClick();
        waitUntil("the plan saved", () -> check.isFinishing());
        BudgetListActivity again = start(BudgetListActivity.class, new Intent());
        ListView planList = again.findViewById(R.id.budgetListView);
        waitUntil("the plan listed", () -> visibleTexts(planList).contains("周女士两居预算"));
        // 5 x 268 + 5 x 89 + 20 x 12.5 (自流平 at the area) + 5 x (45 + 30) (地面找平's glue and labour)
        assertTrue(visibleTexts(planList).containsAll(Arrays.asList("/20m\u00B2", "/￥2410元")));
        planList.getAdapter().getView(0, null, planList).findViewById(R.id.itemBudgetCompileBtn).performClick();
        BudgetDetailsActivity reopened = next(again, BudgetDetailsActivity.class);
        androidx.recyclerview.widget.RecyclerView savedRooms = reopened.findViewById(R.id.BudgetDetailHorizontalList);
        // The reopened plan loads its rooms from the server; exactly one is expected.
        waitUntil("the saved room", () -> savedRooms.getAdapter() != null && savedRooms.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts(HomeJobsTest.row(savedRooms, 0)).contains("客厅"));
        ExpandableListView savedItems = reopened.findViewById(R.id.BudgetDetailMaterialList);
        StringBuilder shown = new StringBuilder();
        // Each group view is built afresh with no convertView, and their texts are joined so
        // either material can be found.
        for (int g = 0; g < savedItems.getExpandableListAdapter().getGroupCount(); g++)
            shown.append(visibleTexts(savedItems.getExpandableListAdapter().getGroupView(g, false, null, savedItems)));
        assertTrue(shown.toString(), shown.toString().contains("实木复合地板") && shown.toString().contains("抛釉砖800x800"));
    }

    /** Adds the template room 客厅 to the open plan through 添加空间. */
    static void addRoom(BudgetDetailsActivity details) {
        // The add button opens a popup, and clickText picks its 添加空间 entry.
        details.findViewById(R.id.add).performClick();
        CaseCommunityJobsTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加空间");
        AddSpaceActivity space = next(details, AddSpaceActivity.class);
        ListView rooms = space.findViewById(R.id.addSpaceList);
        waitUntil("room templates", () -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
        // The first template is expected to be 客厅, which later checks rely on.
        shadowOf(rooms).performItemClick(0);
        space.findViewById(R.id.addSpaceSaveBtn).performClick();
        // The space screen finishes once the choice is saved; only then is its result handed back.
        waitUntil("the room chosen", () -> space.isFinishing());
        ShareJobsTest.returnResult(details, space);
    }

    /** Selects the room and enters its area. */
    static void roomArea(BudgetDetailsActivity details, int room, String area) {
        androidx.recyclerview.widget.RecyclerView rooms = details.findViewById(R.id.BudgetDetailHorizontalList);
        // The strip shows one room at a time, so the room is scrolled to before row lays the strip
        // out and clicks it.
        rooms.scrollToPosition(room); // the strip shows one room at a time
        HomeJobsTest.row(rooms, room).performClick();
        rooms.scrollToPosition(room);
        // After selection the strip is scrolled and laid out again, so the selected room is bound
        // before its area is typed.
        HomeJobsTest.row(rooms, room);
        ((TextView) details.findViewById(R.id.BudgetDetailLivingRoomArea)).setText(area);
        // A last scroll and layout binds the strip again after the area was typed.
        rooms.scrollToPosition(room);
        HomeJobsTest.row(rooms, room);
    }

    /** Taps the button of the selected room's item (a group row of the list's adapter) and confirms what the number pad takes. */
    static void itemButton(BudgetDetailsActivity details, String item, int button, int... keys) {
        ExpandableListView items = details.findViewById(R.id.BudgetDetailMaterialList);
        for (int g = 0; g < items.getExpandableListAdapter().getGroupCount(); g++) {
            // Builds a fresh view for group g; the first group whose texts contain the item is
            // used.
            View row = items.getExpandableListAdapter().getGroupView(g, false, null, items);
            if (!visibleTexts(row).contains(item)) continue;
            row.findViewById(button).performClick();
            // Each key is pressed in the latest dialog, the number pad opened by the tap above.
            for (int key : keys) ShadowAlertDialog.getLatestAlertDialog().findViewById(key).performClick();
            // With keys, the number pad's confirm is pressed. With none, as for a delete, the
            // text-hint dialog's yes is pressed.
            ShadowAlertDialog.getLatestAlertDialog().findViewById(keys.length > 0 ? R.id.numPopup_Yes : R.id.dialogTextHint_YesBtn).performClick();
            return;
        }
        // Fails when no group of the selected room shows the item.
        throw new AssertionError(item + " not in the room");
    }

    @Test
    public void twoRoomsWithTheirOwnAreasAndADeletedItemSaveTheTotalsAsSummed() {
        signIn();
        // the seeded room template 客厅 holds 地面找平 (a construction with its glue and its labour), 抛釉砖 and 自流平 (by the m²)
        backend("addBudgetPlan", "budgetPlanName", "吴先生两室预算", "houseType", "两室一厅");
        BudgetListActivity plans = start(BudgetListActivity.class, new Intent());
        // Waits for the single seeded plan and for both of the screen's requests.
        ListView list = planList(plans, 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemBudgetCompileBtn).performClick();
        BudgetDetailsActivity details = next(plans, BudgetDetailsActivity.class);
        waitUntil("the empty plan", () -> details.findViewById(R.id.BudgetDetailEmptyLayout).getVisibility() == View.VISIBLE);

        addRoom(details);
        // The area is set to 0 while items are edited, then to 20 below, so the ㎡ items take the
        // final area.
        roomArea(details, 0, "0");
        itemButton(details, "抛釉砖800x800", R.id.itemBudgetDetailMaterial2Edit, R.id.numPopup_Num5);
        itemButton(details, "地面找平", R.id.itemBudgetDetailMaterialEdit, R.id.numPopup_Num2); // the construction and its glue and labour
        roomArea(details, 0, "20");
        int added = com.dalvilia.izzb.budget.ViewV3.getReturnSpace.getTime(); // a new room's id is taken from the clock's second
        // Waiting until the value changes gives the second room an id different from the first
        // room's.
        waitUntil("the next second", () -> com.dalvilia.izzb.budget.ViewV3.getReturnSpace.getTime() != added);
        addRoom(details);
        roomArea(details, 1, "0");
        // With no keys, itemButton confirms the delete dialog.
        itemButton(details, "抛釉砖800x800", R.id.itemBudgetDetailMaterial2Delete); // deleted from the second room
        itemButton(details, "地面找平", R.id.itemBudgetDetailMaterialEdit, R.id.numPopup_Num2);
        // 85.5 tests a fractional area for the second room.
        roomArea(details, 1, "85.5");

        details.findViewById(R.id.BudgetDetailCheckBudget).performClick();
        CheckBudgetActivity check = next(details, CheckBudgetActivity.class);
        check.findViewById(R.id.checkBudgetSaveBtn).performClick();
        waitUntil("the plan saved", () -> check.isFinishing());
        // 客厅 20 m²: 5 x 89 + 20 x 12.5 + 2 x 45 + 2 x 30 = 845; the second, 85.5 m²: 85.5 x 12.5 + 2 x 45 + 2 x 30 = 1218.75
        com.alibaba.fastjson.JSONObject plan = ((com.alibaba.fastjson.JSONObject) backend("getBudgetPlanPagesList")).getJSONArray("Data").getJSONObject(0);
        // The tolerance of 0.001 allows for floating-point sums such as 85.5 x 12.5 = 1068.75.
        assertEquals(2063.75, plan.getDoubleValue("TotleUnitPrice"), 0.001);
        // The stored area is checked as 105, the whole part of 20 + 85.5.
        assertEquals(105, plan.getIntValue("Area"));
    }

    /** Signs in and saves a plan with a room (客厅, 20 m²) holding 5 of 实木复合地板 (268.0); answers its id. */
    static int savedPlan() {
        signIn();
        backend("addBudgetPlan", "budgetPlanName", "周女士两居预算", "houseType", "两室一厅");
        // The id of the first plan in the list answer, which is this plan since it is the only
        // one.
        int id = ((com.alibaba.fastjson.JSONObject) backend("getBudgetPlanPagesList")).getJSONArray("Data").getJSONObject(0).getIntValue("BudgetPlanID");
        // Saves room 客厅 (index 0, area 20) with one item of count 5 whose OptionID is 2.
        backend("saveBudgetPlanTemplateItem", "budgetPlanID", String.valueOf(id), "planTemplate", "[{\"Index\":0,\"TemplateName\":\"客厅\",\"TemplateArea\":\"20\"}]",
                "budgetPlanTemplateItem", "[{\"Index\":0,\"MaterialOrProcessCost\":1,\"Isitem\":0,\"num\":5,\"OptionID\":2}]");
        return id;
    }

    /** The plan list once both of the screen's first requests are answered (its load and onResume's refresh, whose late answer would replace a later reload). */
    static ListView planList(BudgetListActivity plans, int count) {
        ListView list = plans.findViewById(R.id.budgetListView);
        // Both conditions must hold at once: no request in flight and exactly count plans shown.
        waitUntil("the plans listed", () -> requestsAnswered() && list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** No request of the app's request queue waits for its answer (the queue stand-in's own set, reached by reflection). */
    static boolean requestsAnswered() {
        try {
            // The set of running requests is read by reflection from the private "running" field,
            // on the queue that NoHttpUtils.getInstance returns.
            java.lang.reflect.Field running = com.yanzhenjie.nohttp.rest.RequestQueue.class.getDeclaredField("running");
            running.setAccessible(true);
            return ((java.util.Set<?>) running.get(com.dalvilia.izzb.utils.NoHttpUtils.getInstance())).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void addARateToASavedPlanAndSaveIt() {
        savedPlan();
        BudgetListActivity plans = start(BudgetListActivity.class, new Intent());
        ListView list = planList(plans, 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemBudgetCompileBtn).performClick();
        BudgetDetailsActivity details = next(plans, BudgetDetailsActivity.class);
        androidx.recyclerview.widget.RecyclerView rooms = details.findViewById(R.id.BudgetDetailHorizontalList);
        waitUntil("the saved room", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        details.findViewById(R.id.add).performClick();
        CaseCommunityJobsTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加费率项");
        AddRateActivity rate = next(details, AddRateActivity.class);
        ListView rates = rate.findViewById(R.id.addRateList);
        // The rate screen is ready when it lists its single rate item.
        waitUntil("rate items", () -> rates.getAdapter() != null && rates.getAdapter().getCount() == 1);
        shadowOf(rates).performItemClick(0);
        rate.findViewById(R.id.addRateSubmitBtn).performClick();
        ShareJobsTest.returnResult(details, rate);
        // Called only to lay out the strip after the rate is added; the view is discarded.
        HomeJobsTest.row(rooms, 0);
        ListView added = details.findViewById(R.id.BudgetDetailRateList);
        // The added rate shows as 管理费 +￥134.0.
        assertTrue(visibleTexts(added.getAdapter().getView(0, null, added)).containsAll(Arrays.asList("管理费", "+￥134.0")));
        details.findViewById(R.id.BudgetDetailCheckBudget).performClick();
        CheckBudgetActivity check = next(details, CheckBudgetActivity.class);
        check.findViewById(R.id.checkBudgetSaveBtn).performClick();
        waitUntil("the plan saved", () -> check.isFinishing());
        // The saved total is 1340 (5 x 268) + 134 = 1474.
        assertTrue(visibleTexts(planList(start(BudgetListActivity.class, new Intent()), 1)).contains("/￥1474元"));
    }

    @Test
    public void copyASavedPlanWithItsRoomsAndMaterialsThenDeleteTheCopy() {
        int id = savedPlan();
        BudgetListActivity plans = start(BudgetListActivity.class, new Intent());
        ListView list = planList(plans, 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemBudgetCopyBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogTextHint_YesBtn).performClick();
        // The store must hold two plans before the list is checked, so the copy exists on the
        // server.
        waitUntil("the copy stored", () -> stored("budgetPlans").size() == 2);
        waitUntil("the copy listed", () -> list.getAdapter().getCount() == 2);
        // Row 0 is expected to be the copy; the plan id check below confirms it is not the
        // original.
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemBudgetCompileBtn).performClick();
        BudgetDetailsActivity copy = next(plans, BudgetDetailsActivity.class);
        assertTrue(BudgetDetailsActivity.budgetPlanID != id);
        androidx.recyclerview.widget.RecyclerView rooms = copy.findViewById(R.id.BudgetDetailHorizontalList);
        waitUntil("the copied room", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts(HomeJobsTest.row(rooms, 0)).contains("客厅"));
        ExpandableListView items = copy.findViewById(R.id.BudgetDetailMaterialList);
        assertTrue(visibleTexts(items.getExpandableListAdapter().getGroupView(0, false, null, items)).contains("实木复合地板"));
        // Deleting row 0 removes the copy again.
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemBudgetDeleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogTextHint_YesBtn).performClick();
        waitUntil("the copy deleted", () -> list.getAdapter().getCount() == 1);
        // The one plan left must be the original.
        assertTrue(((com.alibaba.fastjson.JSONObject) backend("getBudgetPlanPagesList")).getJSONArray("Data").getJSONObject(0).getIntValue("BudgetPlanID") == id);
    }

    @Test
    public void makeADeliveryOrderFromTheProjectMaterialsAndOpenIt() {
        signIn();
        Intent intent = new Intent(context(), AddInvoiceActivity.class);
        intent.putExtra("projectID", "101");
        AddInvoiceActivity add = start(AddInvoiceActivity.class, intent);
        ListView lines = add.findViewById(R.id.addInv_list);
        // The add screen is ready when both of the site's remaining materials are listed.
        waitUntil("materials left", () -> lines.getAdapter().getCount() == 2);
        ((android.widget.CheckBox) lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_addInv_check)).setChecked(true);
        ((android.widget.CheckBox) lines.getAdapter().getView(1, null, lines).findViewById(R.id.item_addInv_check)).setChecked(true);
        ((TextView) add.findViewById(R.id.addInv_remark)).setText("周三上午送货");
        // The screen finishes once the order is made.
        add.findViewById(R.id.addInv_commit).performClick();
        waitUntil("the order made", () -> add.isFinishing());
        Intent list = new Intent(context(), InvoiceListActivity.class);
        list.putExtra(InvoiceListActivity.KEY_PID, "101");
        InvoiceListActivity orders = start(InvoiceListActivity.class, list);
        ListView ordered = orders.findViewById(R.id.inv_list);
        waitUntil("the order listed", () -> visibleTexts(ordered).contains("周三上午送货"));
        int row = 0;
        while (!visibleTexts(ordered.getAdapter().getView(row, null, ordered)).contains("周三上午送货")) row++;
        // the card shows each of the order's entries and its total (40 x 89.0 + 45 x 268.0)
        assertTrue(visibleTexts(ordered.getAdapter().getView(row, null, ordered)).containsAll(Arrays.asList("抛釉砖800x800", "实木复合地板", "15620.0")));
        // Tapping the row opens the order's detail.
        shadowOf(ordered).performItemClick(row);
        InvoiceXQActivity order = next(orders, InvoiceXQActivity.class);
        waitUntil("the order's lines", () -> visibleTexts(order.findViewById(R.id.invXq_list)).contains("实木复合地板"));
        // The detail repeats the remark and the total of 15620.0.
        assertTrue(visibleTexts(order.getWindow().getDecorView()).containsAll(Arrays.asList("周三上午送货", "￥15620.0")));
    }
}
