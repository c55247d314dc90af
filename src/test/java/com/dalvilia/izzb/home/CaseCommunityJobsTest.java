/*
 * Drives the 案例管理 and 楼盘管理 screens opened from the Home grid: tests add, edit and delete cases and
 * communities through their forms and pickers, then check both the screen and the test backend.
 * backend(...) sends a named request with key and value pairs and its JSON answer is read
 * directly, while stored(...) edits the seed data before screens load. Shared helpers for tapping,
 * reading rows and texts come from HomeJobsTest. returnResult from ShareJobsTest is called after
 * each picker is used, before its form is read.
 */
package com.dalvilia.izzb.home;

import static com.dalvilia.izzb.home.HomeJobsTest.backend;
import static com.dalvilia.izzb.home.HomeJobsTest.home;
import static com.dalvilia.izzb.home.HomeJobsTest.row;
import static com.dalvilia.izzb.home.HomeJobsTest.rows;
import static com.dalvilia.izzb.home.HomeJobsTest.tap;
import static com.dalvilia.izzb.home.HomeJobsTest.text;
import static com.dalvilia.izzb.home.HomeJobsTest.tip;
import static com.dalvilia.izzb.home.ShareJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.gaodemap.ChooseLocation2Activity;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.cases.AddCaseActivity;
import com.dalvilia.izzb.cases.CaseListActivity;
import com.dalvilia.izzb.cases.CasePicDetailActivity;
import com.dalvilia.izzb.cases.ChoseCasePicActivity;
import com.dalvilia.izzb.cases.ChooseProjectActivity;
import com.dalvilia.izzb.community.AddCommunityActivity;
import com.dalvilia.izzb.community.CommunityListActivity;
import com.dalvilia.izzb.customer.SelectCustomersUserActivity;
import com.dalvilia.izzb.project.Bean.ProjectListProjectItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Managing cases and communities (buildings) from the Home grid. */
public class CaseCommunityJobsTest extends AppTest {

    /** Clicks the shown view whose text is the given one. */
    static boolean clickText(View root, String label) {
        // Needs the whole text to match, with no trim, and the view to be shown; it returns
        // performClick's result, which is true only when a listener ran, so a match without one
        // lets the search go on.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText()) && root.isShown()) return root.performClick();
        // Depth first in child order; the first view whose tap is handled ends the search.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickText(((ViewGroup) root).getChildAt(i), label)) return true;
        return false;
    }

    static JSONObject caseTitled(String title) {
        // The backend search by title may return similar titles, so only an exact Title match is
        // returned.
        for (Object o : ((JSONObject) backend("getCasePagesList", "title", title)).getJSONArray("Data"))
            if (title.equals(((JSONObject) o).getString("Title"))) return (JSONObject) o;
        // null means no case with exactly that title, as the delete and rename checks use.
        return null;
    }

    @Test
    public void addACaseWithItsDesignerOpenItsPicturesThenDeleteIt() {
        // Opens the home screen; case management is reached through the grid's basic-information
        // list.
        MainActivity main = home(false);
        tap(main.findViewById(R.id.listBasicInformation), "案例管理");
        CaseListActivity cases = next(main, CaseListActivity.class);
        waitUntil("cases", () -> rows(cases.findViewById(R.id.listCases)).size() >= 2);
        cases.findViewById(R.id.title_right).performClick();
        AddCaseActivity add = next(cases, AddCaseActivity.class);
        ((TextView) add.findViewById(R.id.caseName)).setText("滨江公寓简约一居");
        add.findViewById(R.id.caseUserLayout).performClick();
        // Departments load later, so the layout is tapped again on each check until an AlertDialog
        // exists; the latest one is used below.
        waitUntil("departments", () -> {
            add.findViewById(R.id.caseUserLayout).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Takes the second department, whose staff list holds the designer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SelectCustomersUserActivity designers = next(add, SelectCustomersUserActivity.class);
        RecyclerView people = designers.findViewById(R.id.list);
        waitUntil("designers", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        // The first row's 李设计 label must take the tap.
        assertTrue(clickText(row(people, 0), "李设计"));
        designers.findViewById(R.id.febOk).performClick();
        returnResult(add, designers);
        assertEquals("李设计", text(add, R.id.caseUserName));
        add.findViewById(R.id.caseProjectLayout).performClick(); // the case's site
        ChooseProjectActivity sites = next(add, ChooseProjectActivity.class);
        // Waits for the list view itself and for at least two sites.
        waitUntil("sites", () -> sites.findViewById(R.id.fragment_ProjectList) != null && ((ListView) sites.findViewById(R.id.fragment_ProjectList)).getCount() >= 2);
        ListView siteList = sites.findViewById(R.id.fragment_ProjectList);
        // Taps the site with this exact name, wherever it sits in the list.
        for (int i = 0; i < siteList.getCount(); i++)
            if ("江南花园-刘女士".equals(((ProjectListProjectItem) siteList.getItemAtPosition(i)).getProjectName())) siteList.performItemClick(null, i, 0);
        returnResult(add, sites);
        // Saving the case starts the picture screen for it.
        add.findViewById(R.id.title_right_text).performClick();
        android.content.Intent[] opened = new android.content.Intent[1];
        // Every queued started intent is drained and the last ChoseCasePicActivity one kept; a
        // one-element array lets the lambda store it.
        waitUntil("the case's pictures", () -> {
            for (android.content.Intent i = shadowOf(add).getNextStartedActivity(); i != null; i = shadowOf(add).getNextStartedActivity())
                if (i.getComponent() != null && ChoseCasePicActivity.class.getName().equals(i.getComponent().getClassName())) opened[0] = i;
            return opened[0] != null;
        });
        ChoseCasePicActivity pictures = start(ChoseCasePicActivity.class, opened[0]);
        JSONObject saved = caseTitled("滨江公寓简约一居");
        // The picture screen is opened for the case just saved.
        assertEquals(saved.getIntValue("CaseID"), pictures.getIntent().getIntExtra("CASE_ID", 0));
        // The designer picked is user 2, saved with the name shown in the form.
        assertEquals(2, saved.getIntValue("UserID"));
        assertEquals("李设计", saved.getString("DesingerName"));
        pictures.findViewById(R.id.title_right_add).performClick(); // a picture added there is stored with the case's site
        com.dalvilia.izzb.project.ProjectJobsTest.pickPicture(pictures);
        // The picture must be stored with ProjectID 102.
        waitUntil("the picture stored with the site", () -> ((JSONObject) backend("getCasePicture", "caseid", saved.getString("CaseID"))).getJSONArray("CasePictureData")
                .stream().anyMatch(p -> "102".equals(((JSONObject) p).getString("ProjectID"))));

        tap(main.findViewById(R.id.listBasicInformation), "案例管理");
        CaseListActivity again = next(main, CaseListActivity.class);
        RecyclerView list = again.findViewById(R.id.listCases);
        // The rows are turned to JSON so the title is found whatever bean class holds it.
        waitUntil("the new case listed", () -> JSON.toJSONString(rows(list)).contains("滨江公寓简约一居"));
        // The new case is the first row.
        row(list, 0).performClick(); // its preview opens on the case's own page
        assertEquals(saved.getString("CaseUrl"), next(again, WebInfoActivity.class).getIntent().getStringExtra("webUrl"));
        row(list, 0).findViewById(R.id.itemDelete).performClick();
        // The confirm button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.caseDialog_confirm).performClick();
        waitUntil("the case deleted", () -> caseTitled("滨江公寓简约一居") == null);
    }

    @Test
    public void loadMoreSitesPageAfterPageWhenPickingTheCaseSite() {
        for (int i = 1; i <= 10; i++) // 12 sites: the second page holds the last two, the third none
            stored("projects").add(stored("projects").getJSONObject(0).clone().fluentPut("ProjectID", 800 + i).fluentPut("ProjectName", "工地" + i));
        MainActivity main = home(false);
        tap(main.findViewById(R.id.listBasicInformation), "案例管理");
        CaseListActivity cases = next(main, CaseListActivity.class);
        waitUntil("cases", () -> rows(cases.findViewById(R.id.listCases)).size() >= 2);
        cases.findViewById(R.id.title_right).performClick();
        AddCaseActivity add = next(cases, AddCaseActivity.class);
        add.findViewById(R.id.caseProjectLayout).performClick();
        ChooseProjectActivity sites = next(add, ChooseProjectActivity.class);
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = sites.findViewById(R.id.refleshlayout);
        for (int shown : new int[]{View.VISIBLE, View.GONE}) { // page 2 has sites; page 3 has none, so "暂无数据" shows
            // autoLoadMore returns true when it started a load.
            assertTrue(pull.autoLoadMore());
            // The state goes back to None once the page's answer is handled.
            waitUntil("the load-more finished", () -> pull.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            assertEquals(shown, pull.getVisibility());
        }
        // The empty-state text shows after the third page comes back empty.
        assertTrue(visibleTexts(sites.findViewById(R.id.status_layout)).contains("暂无数据"));
    }

    @Test
    public void uploadACasePictureAndMakeItTheCover() {
        MainActivity main = home(false);
        tap(main.findViewById(R.id.listBasicInformation), "案例管理");
        CaseListActivity cases = next(main, CaseListActivity.class);
        RecyclerView list = cases.findViewById(R.id.listCases);
        waitUntil("cases", () -> rows(list).size() >= 2);
        // itemEditCase on the first case opens its picture screen.
        row(list, 0).findViewById(R.id.itemEditCase).performClick();
        ChoseCasePicActivity pictures = next(cases, ChoseCasePicActivity.class);
        // The case id is read from the intent, as the backend queries below need it as a string.
        String caseId = String.valueOf(pictures.getIntent().getIntExtra("CASE_ID", 0));
        RecyclerView shown = pictures.findViewById(R.id.recycler);
        waitUntil("the case's pictures loaded", () -> shown.getAdapter() != null); // a later answer would replace the list
        pictures.findViewById(R.id.title_right_add).performClick();
        com.dalvilia.izzb.project.ProjectJobsTest.pickPicture(pictures);
        // The list must hold just the uploaded picture.
        waitUntil("the uploaded picture listed", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
        // The stored picture and its cover path, used to check the cover below.
        JSONObject picture = ((JSONObject) backend("getCasePicture", "caseid", caseId)).getJSONArray("CasePictureData").getJSONObject(0);
        String path = picture.getString("CoverPath");
        JSONObject theCase = ((JSONObject) backend("getCasePicture", "caseid", caseId)).getJSONObject("Case");
        // The picture takes its site and case type from the case.
        assertEquals(theCase.getString("ProjectID"), picture.getString("ProjectID"));
        assertEquals(theCase.getIntValue("CaseType"), picture.getIntValue("CaseType"));
        // measure(0, 0) measures unbounded, then layout fixes the list at 1080 by 4000 so the
        // first row binds.
        shown.measure(0, 0);
        shown.layout(0, 0, 1080, 4000);
        shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_case_pic_img).performClick();
        CasePicDetailActivity detail = next(pictures, CasePicDetailActivity.class);
        // Set as cover from the picture's detail screen.
        detail.findViewById(R.id.casePicDetail_setCover).performClick();
        // The case's cover path must become the picture's.
        waitUntil("the picture made the cover", () -> path.equals(((JSONObject) backend("getCasePicture", "caseid", caseId)).getJSONObject("Case").getString("CoverPath")));

        // 编辑 on the picture's row: its space, part and colour saved, the case keeping its type
        row(shown, 0).findViewById(R.id.casePic_edit).performClick();
        // The latest dialog is the one the row's edit button opened.
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        RecyclerView options = edit.findViewById(R.id.dialogList);
        assertTrue(clickText(row(options, 0), "卧室") && clickText(row(options, 1), "吊顶")); // 空间, 局部
        row((RecyclerView) row(options, 2).findViewById(R.id.itemList), 1).findViewById(R.id.itemTitle).performClick(); // 颜色: the second swatch
        edit.findViewById(R.id.dialogOK).performClick();
        waitUntil("the picture's new space and part shown", () -> shown.getAdapter().getItemCount() == 1
                && visibleTexts(row(shown, 0)).containsAll(java.util.Arrays.asList("卧室　", "吊顶　")));
        // Editing the picture leaves the case's type as it was.
        assertEquals(theCase.getIntValue("CaseType"), ((JSONObject) backend("getCasePicture", "caseid", caseId)).getJSONObject("Case").getIntValue("CaseType"));
        // The picture's cover path is not changed by the edit.
        assertEquals(path, ((JSONObject) backend("getCasePicture", "caseid", caseId)).getJSONArray("CasePictureData").getJSONObject(0).getString("CoverPath"));
    }

    @Test
    public void addACommunityWithRegionAndMapPointThenDeleteIt() {
        // A last known GPS fix is set before the map picker opens, so it has places nearby to
        // list.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = home(false);
        // Waits for the home numbers, so the home data has loaded before the grid is used.
        waitUntil("home data", () -> text(main, R.id.sTop2Num).length() > 0);
        tap(main.findViewById(R.id.listBasicInformation), "楼盘管理");
        CommunityListActivity communities = next(main, CommunityListActivity.class);
        communities.findViewById(R.id.title_right).performClick();
        AddCommunityActivity add = next(communities, AddCommunityActivity.class);
        ((TextView) add.findViewById(R.id.communityNameInput)).setText("钱江新城一号");
        add.findViewById(R.id.addressLayout).performClick();
        // The address row opens the map point picker.
        ChooseLocation2Activity point = next(add, ChooseLocation2Activity.class);
        android.widget.ListView places = point.findViewById(R.id.listPoi);
        waitUntil("places near the fix", () -> places.getAdapter().getCount() > 0);
        // Takes the first nearby place.
        shadowOf(places).performItemClick(0);
        returnResult(add, point);
        // The region dialog may not open on the first tap, so it is tapped again until one is
        // showing and its 确定 is taken.
        waitUntil("the region picker", () -> {
            add.findViewById(R.id.cityLayout).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        });
        // The region is shown as province, city and district joined with " - ".
        assertEquals("浙江省 - 杭州市 - 西湖区", text(add, R.id.cityOut));
        add.findViewById(R.id.title_right_text).performClick();
        // tip() holds the message shown after saving.
        waitUntil("saved", () -> tip().toString().contains("操作成功"));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(add).getResultCode()); // the list reloads on it
        // The saved community read back from the backend by its name.
        JSONObject saved = ((JSONObject) backend("getCommunityPagesList", "comunityName", "钱江新城一号")).getJSONArray("Data").getJSONObject(0);
        // The chosen region is saved as its district code.
        assertEquals("330106", saved.getString("DistrictCode"));
        // The map point set an X coordinate.
        assertFalse(saved.getString("AddressX").isEmpty());

        tap(main.findViewById(R.id.listBasicInformation), "楼盘管理");
        CommunityListActivity again = next(main, CommunityListActivity.class);
        RecyclerView list = again.findViewById(R.id.listCommunity);
        waitUntil("the new community listed", () -> JSON.toJSONString(rows(list)).contains("钱江新城一号"));
        row(list, 0).performClick(); // opened again, it shows its region by name
        // The region name shown when opened again must match the one picked.
        assertEquals("浙江省 - 杭州市 - 西湖区", text(next(again, AddCommunityActivity.class), R.id.cityOut));
        // itemArrowRight on a row starts the delete, confirmed with yesButton.
        row(list, 0).findViewById(R.id.itemArrowRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // The backend no longer finds the name, and the reloaded list is not empty and lacks it.
        waitUntil("the community deleted and the list reloaded", () -> ((JSONObject) backend("getCommunityPagesList", "comunityName", "钱江新城一号")).getIntValue("RecordCount") == 0
                && !rows(list).isEmpty() && !JSON.toJSONString(rows(list)).contains("钱江新城一号"));
        // a second delete on the same screen deletes the row tapped then
        String next = ((com.dalvilia.izzb.community.beans.CommunityListBean.MessageBean.DataBean) rows(list).get(0)).getCommunityName();
        row(list, 0).findViewById(R.id.itemArrowRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // The second delete must remove that row's community, both in the backend and in the list.
        waitUntil("the second community deleted", () -> ((JSONObject) backend("getCommunityPagesList", "comunityName", next)).getIntValue("RecordCount") == 0
                && !JSON.toJSONString(rows(list)).contains(next));
    }

    @Test
    public void editACaseAndACommunity() throws Exception {
        MainActivity main = home(false);
        tap(main.findViewById(R.id.listBasicInformation), "案例管理");
        CaseListActivity cases = next(main, CaseListActivity.class);
        RecyclerView list = cases.findViewById(R.id.listCases);
        waitUntil("cases", () -> rows(list).size() >= 2);
        // itemEditData opens the case form filled from the first case.
        row(list, 0).findViewById(R.id.itemEditData).performClick();
        AddCaseActivity edit = next(cases, AddCaseActivity.class);
        // The form's name is filled by a later load, so it is waited for before being read.
        waitUntil("the case loaded", () -> text(edit, R.id.caseName).length() > 0);
        String old = text(edit, R.id.caseName);
        ((TextView) edit.findViewById(R.id.caseName)).setText("翠苑小区现代简约三居(改)");
        edit.findViewById(R.id.title_right_text).performClick();
        // Saving an edit asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.caseDialog_confirm).performClick();
        waitUntil("the case renamed", () -> caseTitled("翠苑小区现代简约三居(改)") != null);
        // The old title no longer exists as a case.
        assertEquals(null, caseTitled(old));

        tap(main.findViewById(R.id.listBasicInformation), "楼盘管理");
        CommunityListActivity communities = next(main, CommunityListActivity.class);
        RecyclerView places = communities.findViewById(R.id.listCommunity);
        waitUntil("communities", () -> rows(places).size() > 0);
        // Tapping a community row opens its edit form.
        row(places, 0).performClick();
        AddCommunityActivity community = next(communities, AddCommunityActivity.class);
        String name = text(community, R.id.communityNameInput);
        assertFalse(name.isEmpty());
        ((TextView) community.findViewById(R.id.communityNameInput)).setText(name + "二期");
        community.findViewById(R.id.title_right_text).performClick();
        waitUntil("saved", () -> tip().toString().contains("操作成功"));
        // Exactly one community has the new name.
        assertEquals(1, ((JSONObject) backend("getCommunityPagesList", "comunityName", name + "二期")).getIntValue("RecordCount"));
        // The search by the old name may also return the renamed one, so only exact old names are
        // counted.
        assertEquals(0, ((JSONObject) backend("getCommunityPagesList", "comunityName", name)).getJSONArray("Data").stream()
                .filter(c -> name.equals(((JSONObject) c).getString("CommunityName"))).count());

        backend("saveCommunity", "communityName", "龙湖源著", "city", "500100"); // in the city listed before locating
        tap(main.findViewById(R.id.listBasicInformation), "楼盘管理");
        // The list screen is opened anew after the community was added.
        RecyclerView again = next(main, CommunityListActivity.class).findViewById(R.id.listCommunity);
        waitUntil("communities again", () -> rows(again).size() > 0);
        drainMainLooper(); // the first load and the one after locating both answered: each community listed once
        // Each community is listed once: the row count equals the backend's RecordCount.
        assertEquals(JSON.toJSONString(rows(again)), ((JSONObject) backend("getCommunityPagesList")).getIntValue("RecordCount"), rows(again).size());
    }
}
