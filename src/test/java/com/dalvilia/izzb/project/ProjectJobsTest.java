/*
 * Runs the project features end to end under Robolectric. It covers listing, starring, searching,
 * filtering and mapping sites in the new RecyclerView list and the old ListView list, the project
 * detail, creating and editing a project with its team, progress logs, the stage Gantt chart,
 * stage acceptance, work orders and turning a signed customer into a site. The static helpers lay
 * windows out, find rows by their visible text, read the tip dialog, pick list-dialog items and
 * hand a finished child screen's result to its parent. The old UI is chosen by a Config preference
 * written before signIn. Tests change the server's stored records through stored and backendStore
 * before the app acts, and read them afterwards.
 */
package com.dalvilia.izzb.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.customer.CustomerDetailActivity;
import com.dalvilia.izzb.customer.CustomerDetailAndOldUiTest;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.blog.ProjectIssueLogActivity;
import com.dalvilia.izzb.blog.ProjectStageAcceptActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.project.Bean.ProjectListProjectItem;
import com.dalvilia.izzb.project6.bean.ProjectListBean6;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.projectEntity.ProjectEntityCallActivity;
import com.dalvilia.izzb.projectEntity.stage.ProjectCycleActivity;
import com.dalvilia.izzb.projectEntity.stage.StageGanttActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderReplyActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Projects and sites, from the Projects tab (new and old UI). */
public class ProjectJobsTest extends AppTest {

    // ---------- helpers shared by the project tests ----------

    /** Signs in with the old UI switched on the way Settings stores it. */
    static MainActivity signInOldUi() {
        // commit writes the preference synchronously, so the flag is stored before signIn builds
        // the main screen.
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("useOldUi", true).commit();
        return signIn();
    }

    /** Opens the Projects tab of the main screen. */
    static MainActivity projectsTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.mainProjectRadioBtn)).performClick();
        return main;
    }

    /** Lays the activity's window out on a phone-sized screen, so lists bind their rows. */
    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        // The 6000-pixel height is far taller than a phone. Long lists therefore lay out and bind
        // more rows, and rows further down can still be found by text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The shown row (RecyclerView or ListView child) of the list whose texts hold the given text, or null. */
    static View row(ViewGroup list, String text) {
        // The whole window is laid out, not just the list, so the list gets its size from its
        // parents. Only children that exist after layout are searched.
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The match is a substring test on any visible text of the row, and the first matching
            // row wins. For example, a search for "江南" matches a row whose text is "江南花园-刘女士".
            for (String t : visibleTexts(child)) if (t.contains(text)) return child;
        }
        return null;
    }

    /** The text of each row shown by the list. */
    static List<String> rows(ViewGroup list) {
        layout(list.getRootView());
        List<String> out = new ArrayList<>();
        // The texts of each row are joined by single spaces. Callers can then use contains on the
        // joined string, or an exact list match for a cell with a single text.
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", visibleTexts(list.getChildAt(i))));
        return out;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The message of the screen's tip (BaseActivity.showWarning/showSuccess/...), without its padding. */
    static String tip() {
        // Dialogs are scanned in the order they were shown. The first one that is still showing,
        // is not tied to a finishing activity and has the popup message view supplies the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (c instanceof Activity && ((Activity) c).isFinishing()) continue; // a closed screen's tip
            TextView msg = d.isShowing() ? d.findViewById(R.id.popup_loading_msg) : null;
            // Ideographic spaces (U+3000) used as padding are removed and the rest is trimmed.
            // With no matching dialog the result is the empty string, which callers test with
            // isEmpty.
            if (msg != null) return msg.getText().toString().replace("\u3000", "").trim();
        }
        return "";
    }

    /** The important flag of the listed project of that name, as the list's adapter holds it (new or old list). */
    @SuppressWarnings("unchecked")
    static boolean starred(ViewGroup list, String name) {
        // The new list is a RecyclerView whose BaseQuickAdapter holds ProjectListBean6.DataBean.
        // Any other view is treated as an AdapterView of ProjectListProjectItem, so a wrong item
        // type throws ClassCastException.
        if (list instanceof RecyclerView) {
            for (ProjectListBean6.DataBean b : ((BaseQuickAdapter<ProjectListBean6.DataBean, ?>) ((RecyclerView) list).getAdapter()).getData())
                if (name.equals(b.getProjectName())) return b.isIsImportant();
        } else {
            AdapterView<?> l = (AdapterView<?>) list;
            for (int i = 0; i < l.getCount(); i++)
                if (name.equals(((ProjectListProjectItem) l.getItemAtPosition(i)).getProjectName()))
                    return ((ProjectListProjectItem) l.getItemAtPosition(i)).getIsImportant();
        }
        // A name that is not listed fails the test rather than reading as not starred.
        throw new AssertionError(name + " not listed");
    }

    /** The alert dialog shown last (tips and progress dialogs passed over). */
    static androidx.appcompat.app.AlertDialog alert() {
        // Each showing androidx AlertDialog replaces the previous one, so the one shown last wins.
        // Framework alerts and other dialog types are skipped.
        androidx.appcompat.app.AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) last = (androidx.appcompat.app.AlertDialog) d;
        assertNotNull("no alert shown", last);
        return last;
    }

    /** Taps the item at that position of the list dialog the screen just showed. */
    static void choose(int position) {
        // The latest dialog must be an androidx AlertDialog with a list. It is laid out so that
        // getChildAt returns the row at that position, which holds while every row fits on screen.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        layout(items.getRootView());
        // The position doubles as the id argument.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    /** The first view of that type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in child order; the root itself counts, and null comes back when
        // nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** A part of the backend stand-in's store ("actions": its table); no action of the app reads it whole. */
    static JSONObject backendStore(String part) {
        // Reads the static current instance of backend.Backend, its private store field, and then
        // the named field of that store, all by reflection. The returned JSONObject is the object
        // held there, so entries removed or put affect the server's later answers.
        try {
            java.lang.reflect.Field current = backend.Backend.class.getDeclaredField("current"), store = backend.Backend.class.getDeclaredField("store");
            current.setAccessible(true);
            store.setAccessible(true);
            Object records = store.get(current.get(null));
            java.lang.reflect.Field f = records.getClass().getDeclaredField(part);
            f.setAccessible(true);
            return (JSONObject) f.get(records);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so the helper needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The stand-in's stored records of the collection whose field holds that value. */
    static List<JSONObject> stored(String coll, String field, Object value) {
        // Values are compared as strings. For example, 101 matches both an integer 101 and the
        // string "101", and a null value matches records without that field, since both read as
        // "null".
        List<JSONObject> out = new ArrayList<>();
        for (Object o : stored(coll))
            if (String.valueOf(((JSONObject) o).get(field)).equals(String.valueOf(value))) out.add((JSONObject) o);
        return out;
    }

    // ---------- browse projects ----------

    @Test
    public void browseProjectsNewUi() {
        MainActivity main = projectsTab(signIn());
        // The list must show at least two projects before the counters and the star are checked.
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && count(main.findViewById(R.id.listProject)) >= 2);
        RecyclerView list = main.findViewById(R.id.listProject);
        int shown = count(list);

        // status counters: the state filter lists each state with its count
        openStateFilterShowing(main, "不限(" + shown + ")");
        // Clicking the state button again closes the filter.
        main.findViewById(R.id.stateCheck).performClick();

        // to 项目沟通 and back: the list is not loaded again on top of itself
        main.findViewById(R.id.projectCommRbt).performClick();
        main.findViewById(R.id.projectRbt).performClick();

        // star: the server toggles the project's important flag, then the row's star follows
        boolean was = starred(list, "翠苑小区-陈先生");
        row(list, "翠苑小区-陈先生").findViewById(R.id.itemProject_isMy).performClick();
        waitUntil("star toggled", () -> starred(list, "翠苑小区-陈先生") != was);
        // An unchanged count shows that neither the tab switch nor the star reload appended rows.
        assertEquals(shown, count(list));
        // The checkbox must now match the flipped flag.
        assertEquals(!was, ((CheckBox) row(list, "翠苑小区-陈先生").findViewById(R.id.itemProject_isMy)).isChecked());

        // search by name
        main.findViewById(R.id.search).performClick();
        // No submit button is clicked: typing alone is expected to run the search.
        type(main.findViewById(R.id.inputSearch), "江南");
        waitUntil("search answer", () -> count(list) == 1);
        assertTrue(rows(list).toString(), rows(list).get(0).contains("江南花园-刘女士"));

        // map: the projects found become markers; a site saved without a map point is left off (it crashed the tab)
        JSONObject bare = stored("projects", "ProjectID", 101).get(0).clone();
        bare.putAll(java.util.Map.of("ProjectID", 106, "ProjectName", "无坐标工地", "AddressX", ""));
        stored("projects").add(bare);
        // Cancelling the search restores the full list before the map mode is opened.
        main.findViewById(R.id.cancelSearch).performClick();
        main.findViewById(R.id.modeListToMap).performClick();
        MapView map = main.findViewById(R.id.mapView);
        assertEquals(View.VISIBLE, map.getVisibility());
        // Markers are counted from those the map reports on screen; at least two must appear.
        waitUntil("map markers", () -> map.getMap().getMapScreenMarkers().size() >= 2);
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMap().getMapScreenMarkers()) titles.add(m.getTitle());
        assertTrue(titles.toString(), titles.contains("翠苑小区-陈先生"));
        assertFalse(titles.toString(), titles.contains("无坐标工地"));
    }

    @Test
    public void browseProjectsOldUi() {
        MainActivity main = projectsTab(signInOldUi());
        waitUntil("project list", () -> main.findViewById(R.id.fragment_ProjectList) != null
                && ((AdapterView<?>) main.findViewById(R.id.fragment_ProjectList)).getCount() >= 2);
        ViewGroup list = main.findViewById(R.id.fragment_ProjectList);

        // star
        boolean was = starred(list, "江南花园-刘女士");
        row(list, "江南花园-刘女士").findViewById(R.id.itemProject_isMy).performClick();
        waitUntil("star toggled", () -> starred(list, "江南花园-刘女士") != was);

        // search by name
        main.findViewById(R.id.search).performClick();
        // The old UI has its own name field and an explicit submit button.
        type(main.findViewById(R.id.fragment_project_Name), "翠苑");
        main.findViewById(R.id.fragment_project_commitSearch).performClick();
        waitUntil("search answer", () -> ((AdapterView<?>) list).getCount() == 1);
        assertTrue(rows(list).toString(), rows(list).get(0).contains("翠苑小区-陈先生"));

        // after a search the left list still filters by status: 完工 lists the finished site
        type(main.findViewById(R.id.fragment_project_Name), "");
        main.findViewById(R.id.fragment_project_commitSearch).performClick();
        // Submitting an empty name brings both sites back before the status list is used.
        waitUntil("all sites again", () -> ((AdapterView<?>) list).getCount() == 2);
        ListView status = main.findViewById(R.id.fragment_ProjectStage);
        // The status row goes through performItemClick with its adapter position, so the
        // ListView's item listener runs as it would for a tap.
        status.performItemClick(row(status, "完工"), status.getPositionForView(row(status, "完工")), 0);
        waitUntil("the finished site", () -> ((AdapterView<?>) list).getCount() == 1 && rows(list).get(0).contains("江南花园-刘女士"));

        // a search for sites not entered yet finds none; clearing the search lists every site again
        ((android.widget.Spinner) main.findViewById(R.id.fragment_project_jc_spinner)).setSelection(1);
        main.findViewById(R.id.fragment_project_commitSearch).performClick();
        waitUntil("no site not entered", () -> ((AdapterView<?>) list).getCount() == 0);
        main.findViewById(R.id.fragment_project_ClearSearch).performClick();
        // The clear button must bring every site back.
        waitUntil("all sites after clearing", () -> ((AdapterView<?>) list).getCount() == 2);
    }

    @Test
    public void statusFilterListsProjectsOfThatState() {
        // The copy of the first stored project gets id 199, State 0, no star and its own name, so
        // it is a separate site that is not entered yet.
        stored("projects").add(stored("projects").getJSONObject(0).clone().fluentPut("ProjectID", 199).fluentPut("State", 0).fluentPut("IsImportant", false)
                .fluentPut("ProjectName", "西湖花苑-新工地")); // a site not entered yet
        MainActivity main = projectsTab(signIn());
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && count(main.findViewById(R.id.listProject)) >= 2);
        RecyclerView list = main.findViewById(R.id.listProject);
        main.findViewById(R.id.stateCheck).performClick();
        // The filter grid's cells are found by their text; the list must then hold only the site
        // being built.
        row(main.findViewById(R.id.listFilterGrid), "在建").performClick();
        waitUntil("projects being built", () -> count(list) == 1 && rows(list).get(0).contains("翠苑小区-陈先生"));
        main.findViewById(R.id.stateCheck).performClick();
        row(main.findViewById(R.id.listFilterGrid), "竣工").performClick();
        waitUntil("finished projects", () -> count(list) == 1 && rows(list).get(0).contains("江南花园-刘女士"));
        // The approach filter is a second set of choices in the same grid. Picked after the
        // finished state, it leaves no site, because the only not-entered site is not finished.
        main.findViewById(R.id.approachCheck).performClick();
        row(main.findViewById(R.id.listFilterGrid), "未进场").performClick();
        waitUntil("no finished site waiting to enter", () -> count(list) == 0);
        // the counters under 未进场 count only the sites not entered
        RecyclerView grid = openStateFilterShowing(main, "不限(1)");
        // With the approach filter on, the finished state's counter must read 0.
        assertNotNull(rows(grid).toString(), row(grid, "竣工(0)"));
    }

    /**
     * Opens the projects tab's state filter until its grid shows that count, and returns the grid: each opening
     * copies the counts last answered, and when an earlier filter's counts answered last, the list is pulled to
     * refresh (as a user would) so that they are asked for again.
     */
    static RecyclerView openStateFilterShowing(MainActivity main, String count) {
        // The grid and the refresh layout are looked up once. The parent of listProject is cast,
        // so a different parent type would throw here.
        RecyclerView grid = main.findViewById(R.id.listFilterGrid);
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = (com.scwang.smart.refresh.layout.SmartRefreshLayout) main.findViewById(R.id.listProject).getParent(); // the home tab has a refreshLayout too
        // A one-element array holds the last pull time, so the lambda can update it.
        long[] pulled = {System.currentTimeMillis()};
        waitUntil("the state filter's " + count, () -> {
            main.findViewById(R.id.stateCheck).performClick();
            // The expected text must equal a whole cell's joined text, so a count that merely
            // contains the expected one does not pass.
            if (rows(grid).contains(count)) return true;
            main.findViewById(R.id.stateCheck).performClick(); // not come yet: closed, to be opened again
            // A pull is simulated at most every 3 seconds of wall-clock time. It calls the
            // layout's private refresh listener, found by reflection, so the counts are asked for
            // again without a request on every poll.
            if (System.currentTimeMillis() - pulled[0] > 3000) {
                pulled[0] = System.currentTimeMillis();
                org.robolectric.util.ReflectionHelpers.<com.scwang.smart.refresh.layout.listener.OnRefreshListener>getField(pull, "mRefreshListener").onRefresh(pull);
            }
            return false;
        });
        return grid;
    }

    // ---------- project detail ----------

    /** Signs in, opens the Projects tab and taps the project of that name: its detail screen. */
    static ProjectEntityActivity openProject(MainActivity main, String name) {
        // projectsTab is clicked again, even when the Projects tab is already open.
        projectsTab(main);
        // The branch follows AppDataConfig.USE_OLD_UI, which must match the UI the caller signed
        // in with.
        if (AppDataConfig.USE_OLD_UI) {
            waitUntil("project list", () -> main.findViewById(R.id.fragment_ProjectList) != null
                    && row(main.findViewById(R.id.fragment_ProjectList), name) != null);
            ListView list = main.findViewById(R.id.fragment_ProjectList);
            View r = row(list, name);
            // A ListView row is reached through performItemClick with its position, because
            // clicking the row view alone does not call the list's item listener.
            list.performItemClick(r, list.getPositionForView(r), 0);
        } else {
            waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && row(main.findViewById(R.id.listProject), name) != null);
            row(main.findViewById(R.id.listProject), name).performClick();
        }
        // The detail screen is taken from what main started.
        return next(main, ProjectEntityActivity.class);
    }

    @Test
    public void projectDetailNewUi() {
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");
        waitUntil("project info", () -> visibleTexts(detail.findViewById(R.id.projectEntity_viewPager)).contains("翠苑小区-陈先生"));
        waitUntil("team and owners", () -> {
            List<String> t = visibleTexts(detail.findViewById(R.id.projectEntity_viewPager));
            // The team and the owners load after the basic info, so they are waited for
            // separately. The counts 3 and 1 are the team's and the owners' section headers.
            return t.contains("李设计") && t.contains("服务团队(3)") && t.contains("业主成员(1)") && t.contains("陈先生");
        });
        List<String> texts = visibleTexts(detail.findViewById(R.id.projectEntity_viewPager));
        assertTrue(texts.toString(), texts.contains("门店: 西湖总店") && texts.contains("杭州市西湖区翠苑路1号3幢501"));

        // navigation without a map app: the web map's destination takes longitude first
        detail.findViewById(R.id.navigation).performClick();
        Intent web;
        while ((web = shadowOf(detail).getNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(web.getAction())) ;
        // The null test comes first, so a missing intent fails the assertion rather than throwing.
        // The destination must read 120.12 before 30.29.
        assertTrue(String.valueOf(web), web != null && web.getDataString().contains("to=120.12,30.29,"));

        // address book
        row(detail.findViewById(R.id.listProjectAction), "通讯录").performClick();
        ProjectEntityCallActivity book = next(detail, ProjectEntityCallActivity.class);
        waitUntil("address book", () -> row(book.findViewById(R.id.fm_callList), "李设计") != null);
    }

    @Test
    public void projectDetailOldUi() {
        ProjectEntityActivity detail = openProject(signInOldUi(), "翠苑小区-陈先生");
        // The old detail shows the store, the team and the owners together, so one wait covers all
        // three.
        waitUntil("project info, team and owners", () -> {
            List<String> t = visibleTexts(detail.findViewById(R.id.projectEntity_viewPager));
            return t.contains("门店: 西湖总店") && t.contains("李设计") && t.contains("陈先生");
        });
        List<String> texts = visibleTexts(detail.findViewById(R.id.projectEntity_viewPager));
        assertTrue(texts.toString(), texts.contains("杭州市西湖区翠苑路1号3幢501") && texts.contains("三室两厅"));
        RecyclerView stages = detail.findViewById(R.id.fpp_StageList);
        // The stage strip must list both the first and the last stage.
        waitUntil("every stage in the strip", () -> rows(stages).contains("开工交底") && rows(stages).contains("竣工验收"));

        row(detail.findViewById(R.id.fpp_ActionGrid), "通讯录").performClick();
        ProjectEntityCallActivity book = next(detail, ProjectEntityCallActivity.class);
        waitUntil("address book", () -> row(book.findViewById(R.id.fm_callList), "王工长") != null);
    }

    @Test
    public void auditWaitingOwnerOldUi() {
        // an owner who joined through the owner app waits for the audit, on a site saved without a map point
        JSONObject owner = new JSONObject(true);
        // JSONObject(true) keeps insertion order. The owner belongs to project 102, which is the
        // 江南花园 site, and is unaudited.
        owner.fluentPut("ID", 9).fluentPut("ProjectID", 102).fluentPut("UserID", 509).fluentPut("RemarkName", "刘女士").fluentPut("NickName", "小刘").fluentPut("IsAudit", false);
        stored("owners").add(owner);
        // AddressX "0" stands for a site saved without a map point.
        stored("projects", "ProjectID", 102).get(0).put("AddressX", "0");
        ProjectEntityActivity detail = openProject(signInOldUi(), "江南花园-刘女士");
        // The waiting owner's label joins the remark name and the nickname with two dashes.
        waitUntil("the waiting owner", () -> "刘女士--小刘".contentEquals(((TextView) detail.findViewById(R.id.fpp_yzCheck_name)).getText()));
        detail.findViewById(R.id.fpp_yzCheck_ok).performClick();
        waitUntil("audited: no owner waits", () -> detail.findViewById(R.id.fpp_yzCheck_mainLlt).getVisibility() == View.GONE);
        // The app's audit request changes the stored record itself, so the object added above must
        // now read IsAudit true.
        assertEquals(true, owner.get("IsAudit"));
    }

    // ---------- create and edit a project ----------

    /** Waits until the screen starts one of that type (answers may come first), passing over others it starts; that one, created. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Polls the same way as MessageJobsTest.open: intents for other classes are consumed and
        // dropped while the wanted one is awaited.
        android.content.Intent[] found = new android.content.Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            for (android.content.Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return start(type, found[0]);
    }

    /** Hands the result the finished child screen set back to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        // The child must already be finishing. Its result code and intent, read from its shadow,
        // go to the parent's onActivityResult, with the child's own intent used to match the
        // request.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A picture the picker hands over: a real small file, as PictureSelector's LocalMedia. */
    static List<LocalMedia> picture() {
        try {
            // The decoded bytes are written to a temp file, so the media path points at an
            // existing file with real content.
            File f = File.createTempFile("photo", ".png");
            Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEklEQVR4nGP4z8DAAMIg8v9/AB7wBPybQVVyAAAAAElFTkSuQmCC"));
            LocalMedia m = new LocalMedia();
            // The same path is set as the original, the compressed and the Android Q copy, so
            // whichever path the app reads exists.
            m.setPath(f.getAbsolutePath());
            m.setCompressPath(f.getAbsolutePath());
            m.setAndroidQToPath(f.getAbsolutePath());
            return new ArrayList<>(Collections.singletonList(m));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The picture picker the screen opened hands back one picture, as PictureSelector answers (request 188). */
    public static void pickPicture(Activity screen) {
        android.content.Intent picker = null;
        // Every started intent is drained, and the last one whose class is in the com.luck.picture
        // package is taken as the picker.
        for (android.content.Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.luck.picture")) picker = i;
        assertNotNull("no picture picker opened", picker);
        // PictureSelector.putIntentResult packs the media into the result intent, which is
        // delivered with RESULT_OK against the picker's own intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picture()));
    }

    /** Picks the first stage in SelectStageActivity, gives it a cycle through ProjectCycleActivity, and confirms. */
    static void pickStage(Activity form, String stage) {
        // The first screen form opened must be the stage picker.
        SelectStageActivity stages = next(form, SelectStageActivity.class);
        RecyclerView list = stages.findViewById(R.id.list);
        // The stage row's checkbox ticks it, and its input layout opens the cycle screen.
        row(list, stage).findViewById(R.id.itemCheck).performClick();
        row(list, stage).findViewById(R.id.itemInputLayout).performClick();
        ProjectCycleActivity cycle = next(stages, ProjectCycleActivity.class);
        // The cycle is confirmed unchanged. Its result reaches the stage screen before that screen
        // is confirmed and its own result reaches the form.
        cycle.findViewById(R.id.title_right_text).performClick();
        returnResult(cycle, stages);
        stages.findViewById(R.id.title_right_text).performClick();
        returnResult(stages, form);
    }

    @Test
    public void createProjectAndSetItsTeam() {
        MainActivity main = projectsTab(signIn());
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && count(main.findViewById(R.id.listProject)) > 0);
        main.findViewById(R.id.addProject).performClick();
        AddProjectActivity add = next(main, AddProjectActivity.class);

        add.findViewById(R.id.ap_selectStage).performClick();
        // The stage is picked before any field is filled, so the refusal below can only come from
        // the missing name.
        pickStage(add, "开工交底");
        // a missing name is refused
        add.findViewById(R.id.rightText).performClick();
        waitUntil("refusal", () -> tip().equals("请填写项目名称!"));

        type(add.findViewById(R.id.ap_ProjectName), "测试花园-吴先生");
        type(add.findViewById(R.id.ap_RemarkName), "吴先生");
        type(add.findViewById(R.id.ap_Mobile), "13900000999");
        add.findViewById(R.id.ap_CommunityName).performClick();
        SelectCommunityActivity community = next(add, SelectCommunityActivity.class);
        waitUntil("communities", () -> row(community.findViewById(R.id.stageList), "江南花园") != null);
        row(community.findViewById(R.id.stageList), "江南花园").performClick();
        community.findViewById(R.id.febOk).performClick();
        returnResult(community, add);
        // the address on the map, where the phone is
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.21);
        here.setLongitude(120.21);
        here.setTime(System.currentTimeMillis());
        Bundle where = new Bundle();
        where.putString("address", "杭州市滨江区江南大道8号5幢101");
        here.setExtras(where);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        add.findViewById(R.id.ap_Address).performClick();
        MapSelectActivity map = next(add, MapSelectActivity.class);
        // Idling lets the map screen take the location before its confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.title_right_text).performClick();
        returnResult(map, add);
        // The form must show the address from the location's extras.
        assertEquals("杭州市滨江区江南大道8号5幢101", ((TextView) add.findViewById(R.id.ap_Address)).getText().toString());
        add.findViewById(R.id.ap_Style).performClick();
        // The first style and the second store are chosen; the detail later shows that store's
        // name.
        choose(0);
        add.findViewById(R.id.ap_StoreName).performClick();
        choose(1);
        add.findViewById(R.id.ap_CoverPath).performClick();
        // The cover button opens the picture picker, and pickPicture answers it.
        pickPicture(add);

        add.findViewById(R.id.rightText).performClick();
        // Saving opens the team screen. opened is used because the save's answer may arrive first.
        ProjectPersonsActivity team = opened(add, ProjectPersonsActivity.class);
        waitUntil("roles", () -> row(team.findViewById(R.id.person_Role_llt), "工程监理") != null);
        pickRoleMember(team, "工程监理", "王工长");
        team.findViewById(R.id.ok).performClick();
        // The team screen finishing marks the team as saved.
        waitUntil("team saved", team::isFinishing);

        // the new project is in the list (reloaded by picking a state), with its team
        main.findViewById(R.id.stateCheck).performClick();
        // Picking the unrestricted state reloads the list, so the new project can be found.
        row(main.findViewById(R.id.listFilterGrid), "不限").performClick();
        ProjectEntityActivity detail = openProject(main, "测试花园-吴先生");
        waitUntil("team and address", () -> {
            List<String> texts = visibleTexts(detail.findViewById(R.id.projectEntity_viewPager));
            // The team member picked, the address and the chosen store must all show on the
            // detail.
            return texts.contains("王工长") && texts.contains("杭州市滨江区江南大道8号5幢101") && texts.contains("门店: 滨江分店");
        });
        // its stage is drawn on the Gantt, and a tap on its bar opens the stage's cycle
        detail.findViewById(R.id.gantt).performClick();
        StageGanttActivity gantt = next(detail, StageGanttActivity.class);
        waitUntil("the stage drawn", () -> visibleTexts(gantt.findViewById(R.id.table)).contains("开工交底"));
        ((ViewGroup) gantt.findViewById(R.id.group_bars)).getChildAt(0).performClick();
        assertEquals("开工交底", ((TextView) next(gantt, ProjectCycleActivity.class).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pickACommunityOfAnotherOpenCity() {
        // A third community in another city is added by copying the first record with new ids, a
        // new name and a new city.
        stored("communities").add(stored("communities").getJSONObject(0).clone().fluentPut("ID", 3).fluentPut("CommunityID", 3)
                .fluentPut("CommunityName", "天一家园").fluentPut("City", "宁波市"));
        MainActivity main = projectsTab(signIn());
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && count(main.findViewById(R.id.listProject)) > 0);
        main.findViewById(R.id.addProject).performClick();
        AddProjectActivity add = next(main, AddProjectActivity.class);
        add.findViewById(R.id.ap_CommunityName).performClick();
        SelectCommunityActivity community = next(add, SelectCommunityActivity.class);
        RecyclerView list = community.findViewById(R.id.stageList);
        waitUntil("communities", () -> row(list, "天一家园") != null && row(list, "江南花园") != null);
        // The city button is pressed until a list dialog is showing, because the open cities may
        // load after the screen opens.
        waitUntil("the open cities", () -> {
            community.findViewById(R.id.stageCity).performClick();
            return ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView cities = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < cities.getCount(); i++) names.add(cities.getItemAtPosition(i));
        // The dialog lists the unrestricted choice first, then each open city in order.
        assertEquals(java.util.Arrays.asList("不限", "杭州市", "宁波市"), names);
        // Index 2 is the added city; afterwards the list must hold its community alone.
        choose(2);
        waitUntil("the communities of 宁波市", () -> rows(list).size() == 1 && row(list, "天一家园") != null);
    }

    /** Picks a member for a role of the team screen through the role's picker. */
    static void pickRoleMember(ProjectPersonsActivity team, String roleName, String user) {
        // The role row is found by its name, and its select control opens the member picker.
        row(team.findViewById(R.id.person_Role_llt), roleName).findViewById(R.id.role_select).performClick();
        Dialog_SelectRoleActivity role = next(team, Dialog_SelectRoleActivity.class);
        waitUntil("role members", () -> row(role.findViewById(R.id.role_list), user) != null);
        // The member row's grid checkbox selects them. Confirming and returning the result then
        // hands the choice to the team screen.
        row(role.findViewById(R.id.role_list), user).findViewById(R.id.item_role_gridCheck).performClick();
        role.findViewById(R.id.title_right_text).performClick();
        returnResult(role, team);
    }

    @Test
    public void editProjectKeepsItsStoreTakesTheTappedPlaceAndSavesTheTeamAfterARefusal() {
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");
        waitUntil("project actions", () -> detail.findViewById(R.id.listProjectAction) != null && row(detail.findViewById(R.id.listProjectAction), "编辑项目") != null);
        row(detail.findViewById(R.id.listProjectAction), "编辑项目").performClick();
        AddProjectActivity edit = opened(detail, AddProjectActivity.class);
        // A filled store name marks the form as loaded with the project's data.
        waitUntil("the project's data", () -> "西湖总店".contentEquals(((TextView) edit.findViewById(R.id.ap_StoreName)).getText()));

        // the address: a tap on the map gives the tapped place (the stand-in geocoder names it by its point), wherever the phone is
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.21);
        here.setLongitude(120.21);
        here.setTime(System.currentTimeMillis());
        here.setExtras(new Bundle());
        here.getExtras().putString("address", "杭州市滨江区江南大道8号5幢101");
        // The phone is placed elsewhere, so the address that follows can only come from the tapped
        // point.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        edit.findViewById(R.id.ap_Address).performClick();
        MapSelectActivity map = next(edit, MapSelectActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // onMapClick is called directly with latitude 30.28 and longitude 120.13, and the looper
        // is idled so the lookup of the place can finish.
        map.onMapClick(new LatLng(30.28, 120.13));
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.title_right_text).performClick();
        returnResult(map, edit);
        // The address field shows the tapped point as latitude,longitude.
        assertEquals("30.28,120.13", ((TextView) edit.findViewById(R.id.ap_Address)).getText().toString());

        // saved without picking the store again: the store stays, the point is stored longitude as X
        edit.findViewById(R.id.rightText).performClick();
        ProjectPersonsActivity team = opened(edit, ProjectPersonsActivity.class);
        JSONObject project = stored("projects", "ProjectID", 101).get(0);
        // Store 1 keeps its name, AddressX is 120.13 and AddressY is 30.28. The four values are
        // joined into one string, so a failure shows them all.
        assertEquals("1 西湖总店 120.13 30.28", project.get("StoreID") + " " + project.get("StoreName") + " " + project.get("AddressX") + " " + project.get("AddressY"));

        // the team: after a refused save, the next save sends the team as it is picked then
        waitUntil("roles", () -> row(team.findViewById(R.id.person_Role_llt), "总经理") != null);
        // Taking saveProjectUser out of the action table makes the next team save fail, with a tip
        // naming that action. The entry is kept so it can be put back before the second save.
        Object saveTeam = backendStore("actions").remove("saveProjectUser");
        team.findViewById(R.id.ok).performClick();
        waitUntil("refused", () -> tip().contains("saveProjectUser"));
        backendStore("actions").put("saveProjectUser", saveTeam);
        // The member is picked after the refusal, so the second save must carry that member as
        // well as the one already on the team.
        pickRoleMember(team, "总经理", "张经理");
        team.findViewById(R.id.ok).performClick();
        waitUntil("team saved", team::isFinishing);
        List<String> members = new ArrayList<>();
        for (JSONObject u : stored("projectUsers", "ProjectID", 101)) members.add(u.getString("RemarkName"));
        assertTrue(members.toString(), members.contains("张经理") && members.contains("王工长"));
    }

    // ---------- progress logs ----------

    /** Presses the dialog's button that carries that text (androidx AlertDialog). */
    static void press(String text) {
        // Only the latest dialog is searched, and it must be an androidx AlertDialog. Buttons are
        // tried in the order positive, neutral, negative, and the first with matching text is
        // clicked.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEUTRAL, android.content.DialogInterface.BUTTON_NEGATIVE})
            if (d.getButton(which) != null && text.contentEquals(d.getButton(which).getText())) {
                d.getButton(which).performClick();
                return;
            }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void publishAndWorkProgressLogs() {
        MainActivity main = projectsTab(signIn());
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && row(main.findViewById(R.id.listProject), "江南花园-刘女士") != null);
        row(main.findViewById(R.id.listProject), "江南花园-刘女士").findViewById(R.id.sendLog).performClick();
        ProjectIssueLogActivity log = next(main, ProjectIssueLogActivity.class);
        // Filled stage text marks the publish screen as loaded.
        waitUntil("stages", () -> ((TextView) log.findViewById(R.id.issueLog_LogStage)).getText().length() > 0);
        type(log.findViewById(R.id.issueLog_LogContentEdit), "竣工保洁完成");
        RecyclerView photos = log.findViewById(R.id.issueLog_AddImageBtn);
        layout(log);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE); // the album opens once storage is granted
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick(); // the "add" cell
        waitUntil("the album", () -> { // it opens once the storage permission is checked
            // Intents other than the picker are popped off. The picker itself is only peeked, so
            // pickPicture can still take it.
            for (android.content.Intent i; (i = shadowOf(log).peekNextStartedActivity()) != null && !String.valueOf(i.getComponent()).contains("com.luck.picture"); )
                shadowOf(log).getNextStartedActivity();
            return shadowOf(log).peekNextStartedActivity() != null;
        });
        pickPicture(log);
        // The right text of the title bar publishes the log.
        log.findViewById(R.id.rightText).performClick();

        // published: the project opens on its logs, the new log first, with its picture
        ProjectEntityActivity detail = opened(log, ProjectEntityActivity.class);
        waitUntil("log list", () -> detail.findViewById(R.id.psa_logList) != null && row(detail.findViewById(R.id.psa_logList), "竣工保洁完成") != null);
        ListView logs = detail.findViewById(R.id.psa_logList);
        // the progress is shared by the site's own link
        int shared = cn.sharesdk.onekeyshare.OnekeyShare.SHARED.size();
        detail.findViewById(R.id.title_right_add).performClick();
        // The first item of the share dialog is chosen.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The shared link must be the site's own link ending in its id 102.
        assertEquals("https://demo.decor-app.example/site/102", cn.sharesdk.onekeyshare.OnekeyShare.SHARED.get(shared).get("url"));

        // comment, vote
        row(logs, "竣工保洁完成").findViewById(R.id.item_blog_blogComment).performClick();
        // The comment dialog's text field is found by its type, and the confirm button is then
        // pressed by its label.
        type(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class), "很干净");
        press("确定");
        waitUntil("comment shown", () -> String.join(" ", visibleTexts(row(logs, "竣工保洁完成"))).contains("很干净"));
        row(logs, "竣工保洁完成").findViewById(R.id.item_blog_blogVoteLog).performClick();
        // A single vote must bring the count to 1.
        waitUntil("vote counted", () -> "1".contentEquals(((TextView) row(logs, "竣工保洁完成").findViewById(R.id.item_blog_VoteNum)).getText()));

        // delete: offered to a user with the delete permission
        assertEquals(View.VISIBLE, row(logs, "竣工保洁完成").findViewById(R.id.item_blog_del).getVisibility());
        row(logs, "竣工保洁完成").findViewById(R.id.item_blog_del).performClick();
        // The delete confirmation's button carries a different label from the comment dialog's
        // button.
        press("确认");
        waitUntil("log deleted", () -> row(logs, "竣工保洁完成") == null);

        // a text-only log tapped twice while it publishes is published once
        row(main.findViewById(R.id.listProject), "江南花园-刘女士").findViewById(R.id.sendLog).performClick();
        ProjectIssueLogActivity text = next(main, ProjectIssueLogActivity.class);
        waitUntil("stages", () -> ((TextView) text.findViewById(R.id.issueLog_LogStage)).getText().length() > 0);
        type(text.findViewById(R.id.issueLog_LogContentEdit), "水电验收通过");
        text.findViewById(R.id.rightText).performClick();
        // Both clicks come before any answer; the stored blogs must then hold exactly one log with
        // that text.
        text.findViewById(R.id.rightText).performClick();
        ProjectEntityActivity again = opened(text, ProjectEntityActivity.class);
        waitUntil("log listed", () -> again.findViewById(R.id.psa_logList) != null && row(again.findViewById(R.id.psa_logList), "水电验收通过") != null);
        assertEquals(1, stored("blogs", "BlogContent", "水电验收通过").size());
    }

    @Test
    public void askOwnerAgainForRejectedConfirmationLog() {
        MainActivity main = signIn();
        ProjectEntityActivity detail = openProject(main, "翠苑小区-陈先生");
        ((RadioButton) detail.findViewById(R.id.projectEntity_RB2)).performClick();
        // The second tab lists the logs; the rejected log must show the owner's reason.
        waitUntil("log list", () -> detail.findViewById(R.id.psa_logList) != null && row(detail.findViewById(R.id.psa_logList), "卫生间瓷砖选样请业主确认") != null);
        View log = row(detail.findViewById(R.id.psa_logList), "卫生间瓷砖选样请业主确认");
        assertTrue(visibleTexts(log).toString(), visibleTexts(log).contains("颜色偏深，请换浅色"));
        // The confirmation-content control opens a dialog for the new request text.
        log.findViewById(R.id.item_blog_accpeptContent).performClick();
        type(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class), "已换浅色样砖");
        press("确定");

        // the log, read again (reopened until the re-confirm has reached the server), waits for the owner once more
        waitUntil("asked again shown", () -> {
            // Each poll opens the project anew and waits for its logs, so the check reads the
            // server's current state.
            ProjectEntityActivity again = openProject(main, "翠苑小区-陈先生");
            ((RadioButton) again.findViewById(R.id.projectEntity_RB2)).performClick();
            waitUntil("log list read again", () -> again.findViewById(R.id.psa_logList) != null && row(again.findViewById(R.id.psa_logList), "卫生间瓷砖选样请业主确认") != null);
            return visibleTexts(row(again.findViewById(R.id.psa_logList), "卫生间瓷砖选样请业主确认")).contains("已经重新请求确认");
        });
    }

    // ---------- stages ----------

    @Test
    public void stageGanttChart() {
        // The last stage's begin and end times are blanked. fluentPut returns the record, so put
        // can follow it.
        stored("projectStages", "ProjectStageID", 1006).get(0).fluentPut("StageBeginTime", "").put("StageEndTime", ""); // 竣工验收 not scheduled yet
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");
        waitUntil("project info", () -> visibleTexts(detail.findViewById(R.id.projectEntity_viewPager)).contains("翠苑小区-陈先生"));
        detail.findViewById(R.id.gantt).performClick();
        StageGanttActivity gantt = next(detail, StageGanttActivity.class);
        waitUntil("stages drawn", () -> visibleTexts(gantt.findViewById(R.id.table)).contains("水电改造"));
        List<String> texts = visibleTexts(gantt.findViewById(R.id.table));
        assertTrue(texts.toString(), texts.contains("开工交底") && texts.contains("竣工验收"));
        // The first bar's startX of 0 shows the chart starts at the first stage even with a stage
        // that is not scheduled.
        assertEquals(0, gantt.getData().get(0).getStartX()); // the chart starts at the first stage's day, not at 1970

        // a stage's bar opens its cycle under the stage's name, counted from the stage's first day
        ((ViewGroup) gantt.findViewById(R.id.group_bars)).getChildAt(1).performClick();
        ProjectCycleActivity cycle = next(gantt, ProjectCycleActivity.class);
        assertEquals("水电改造", ((TextView) cycle.findViewById(R.id.title)).getText().toString());
        cycle.findViewById(R.id.cycleDays).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((EditText) days.findViewById(R.id.projectCycleDialog_Edit)).setText("12");
        days.findViewById(R.id.projectCycleDialog_Confirm).performClick();
        assertEquals("工期: 12天 2024-03-11 ～ 2024-03-22", ((TextView) cycle.findViewById(R.id.cycleDays)).getText().toString());

        // saved for the stage: the Gantt reloads it and draws its bar from its first day to its twelfth
        cycle.findViewById(R.id.title_right_text).performClick();
        waitUntil("span saved", cycle::isFinishing);
        returnResult(cycle, gantt);
        // The first stage lasts one day, so its length is the width of one day.
        int day = gantt.getData().get(0).getLength(); // 开工交底 lasts one day
        // A fresh Canvas records the bar's round rect. Twelve days drawn from the first day to the
        // twelfth span 11 day widths, compared within one pixel. For example, at 40 pixels per day
        // the width must be about 440.
        waitUntil("new span drawn", () -> {
            Canvas canvas = new Canvas();
            ((ViewGroup) gantt.findViewById(R.id.group_bars)).getChildAt(1).draw(canvas);
            ShadowCanvas.RoundRectPaintHistoryEvent bar = shadowOf(canvas).getLastDrawnRoundRect();
            return bar != null && Math.abs(bar.right - bar.left - 11 * day) < 1;
        });
    }

    /** Opens the progress update of the listed project, the way its row's button does, and waits for the stage to accept. */
    static Dialog_UpdateStageActivity updateStage(MainActivity main, String project) {
        row(main.findViewById(R.id.listProject), project).findViewById(R.id.changProgress).performClick();
        Dialog_UpdateStageActivity update = next(main, Dialog_UpdateStageActivity.class);
        // Filled stage text marks the update screen as loaded.
        waitUntil("stage to accept", () -> ((TextView) update.findViewById(R.id.updateS_nowStage)).getText().length() > 0);
        return update;
    }

    @Test
    public void requestAndPassStageAcceptance() {
        MainActivity main = projectsTab(signIn());
        waitUntil("project list", () -> main.findViewById(R.id.listProject) != null && row(main.findViewById(R.id.listProject), "翠苑小区-陈先生") != null);

        // request: the current stage needs acceptance and none is asked yet
        Dialog_UpdateStageActivity request = updateStage(main, "翠苑小区-陈先生");
        // The request title shows because the current stage needs acceptance and none has been
        // asked for yet.
        assertEquals("发起验收请求", ((TextView) request.findViewById(R.id.title)).getText().toString());
        assertEquals("水电改造", ((TextView) request.findViewById(R.id.updateS_nowStage)).getText().toString());
        request.findViewById(R.id.title_right_text).performClick();
        // A missing note is refused at once, so the tip is read without waiting.
        assertEquals("请填写验收提示!", tip());
        type(request.findViewById(R.id.updateS_mark), "水电管路已完成");
        request.findViewById(R.id.title_right_text).performClick();
        waitUntil("request sent", () -> tip().equals("验收请求已提交"));
        // The left title button closes the screen before the next update is opened.
        request.findViewById(R.id.title_left).performClick();

        // pass: the requested stage is accepted with a text and photos
        Dialog_UpdateStageActivity pass = updateStage(main, "翠苑小区-陈先生");
        assertEquals("验收阶段", ((TextView) pass.findViewById(R.id.title)).getText().toString());
        // The acceptance screen shows the request's note as its content.
        assertEquals("水电管路已完成", ((TextView) pass.findViewById(R.id.updateS_contentEdit)).getText().toString());
        pass.findViewById(R.id.title_right_text).performClick();
        // Passing without photos is refused at once.
        assertEquals("需要上传验收图片!", tip());
        RecyclerView photos = pass.findViewById(R.id.updateS_img);
        layout(pass);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick(); // the "add" cell
        // The add cell opens a list dialog first; its first choice leads to the picture picker.
        choose(0);
        pickPicture(pass);
        pass.findViewById(R.id.title_right_text).performClick();
        waitUntil("stage passed", () -> tip().equals("已通过验收"));
        pass.findViewById(R.id.title_left).performClick();

        // the project moved on to its next stage
        Dialog_UpdateStageActivity next = updateStage(main, "翠苑小区-陈先生");
        // The project has moved on to the stage after the accepted one.
        assertEquals("泥瓦工程", ((TextView) next.findViewById(R.id.updateS_nowStage)).getText().toString());
    }

    @Test
    public void completeConstructionItemAndRecommendMaterial() {
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");
        waitUntil("stages", () -> detail.findViewById(R.id.listStage) != null && row(detail.findViewById(R.id.listStage), "水电改造") != null);
        row(detail.findViewById(R.id.listStage), "水电改造").performClick();
        ProjectStageAcceptActivity stage = next(detail, ProjectStageAcceptActivity.class);
        ListView logs = stage.findViewById(R.id.psa_logList);
        // The wait covers both the log row and its nested item list, which is bound later.
        waitUntil("construction items", () -> row(logs, "线管开槽") != null && find(row(logs, "线管开槽"), RecyclerView.class) != null);

        // construction item: completed after a confirmation; the logs, read again, each show once
        int logCount = logs.getCount();
        RecyclerView items = find(row(logs, "线管开槽"), RecyclerView.class);
        // Every nested item showing the text is clicked.
        for (int i = 0; i < items.getChildCount(); i++)
            if (visibleTexts(items.getChildAt(i)).contains("线管开槽")) items.getChildAt(i).performClick();
        // The neutral button of the alert confirms the completion.
        alert().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil("item completed", () -> {
            View shown = row(logs, "线管开槽");
            return shown != null && String.join(" ", visibleTexts(row(find(shown, RecyclerView.class), "线管开槽"))).contains("已完成");
        });
        // The row's summary must count one completed item.
        waitUntil("logs read again", () -> row(logs, "线管开槽") != null && String.join(" ", visibleTexts(row(logs, "线管开槽"))).contains("已完成 1 项"));
        // The other item stays unfinished.
        assertTrue(String.join(" ", visibleTexts(row(find(row(logs, "水管打压"), RecyclerView.class), "水管打压"))).contains("未完成"));
        assertEquals(logCount, logs.getCount());

        // recommended material: picked in MaterialSelectActivity, listed on the stage, removed
        RecyclerView materials = stage.findViewById(R.id.materialList);
        layout(stage);
        materials.getChildAt(0).performClick(); // the "add" tile
        com.dalvilia.izzb.material.MaterialSelectActivity select = next(stage, com.dalvilia.izzb.material.MaterialSelectActivity.class);
        waitUntil("materials", () -> row(select.findViewById(R.id.rightList), "抛釉砖800x800") != null);
        // Two materials are ticked; one is removed later and the other must remain.
        row(select.findViewById(R.id.rightList), "抛釉砖800x800").findViewById(R.id.itemCheck).performClick();
        row(select.findViewById(R.id.rightList), "实木复合地板").findViewById(R.id.itemCheck).performClick();
        select.findViewById(R.id.commit).performClick();
        waitUntil("materials added", select::isFinishing);
        returnResult(select, stage);
        waitUntil("material recommended", () -> row(materials, "抛釉砖800x800") != null);
        row(materials, "抛釉砖800x800").findViewById(R.id.itemDelete).performClick();
        // The positive button confirms the removal.
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("material removed", () -> row(materials, "抛釉砖800x800") == null);
        // the server no longer recommends it: the stage opened again lists only the other one
        ProjectStageAcceptActivity again = start(ProjectStageAcceptActivity.class, stage.getIntent());
        waitUntil("materials reloaded", () -> row(again.findViewById(R.id.materialList), "实木复合地板") != null);
        assertEquals(null, row(again.findViewById(R.id.materialList), "抛釉砖800x800"));
    }

    // ---------- work orders ----------

    static WorkOrderEntityActivity openWorkOrder(ProjectEntityActivity detail, String content) {
        ((RadioButton) detail.findViewById(R.id.projectEntity_RB3)).performClick();
        // The third tab lists the work orders; a row is opened through performItemClick so the
        // list's item listener runs.
        waitUntil("work orders", () -> detail.findViewById(R.id.frogmment_work_List) != null
                && row(detail.findViewById(R.id.frogmment_work_List), content) != null);
        ListView list = detail.findViewById(R.id.frogmment_work_List);
        View r = row(list, content);
        list.performItemClick(r, list.getPositionForView(r), 0);
        return next(detail, WorkOrderEntityActivity.class);
    }

    @Test
    public void workOrderListAndReply() {
        // Order 201 has its ImgData emptied, so any picture shown under the reply can only be the
        // reply's own.
        stored("workOrders", "WorkOrderID", 201).get(0).put("ImgData", ""); // an order stored with no pictures of its own
        ProjectEntityActivity detail = openProject(signIn(), "翠苑小区-陈先生");
        WorkOrderEntityActivity order = openWorkOrder(detail, "卫生间防水需要复查");
        waitUntil("work order detail", () -> visibleTexts(order.getWindow().getDecorView()).contains("卫生间防水需要复查"));

        order.findViewById(R.id.workOrderDetails_ReplyBtn).performClick();
        WorkOrderReplyActivity reply = next(order, WorkOrderReplyActivity.class);
        type(reply.findViewById(R.id.workOrderReplyEdit), "明天上午复查");
        WorkOrderJobsTest.addPhoto(reply, R.id.issue_AddImage);
        reply.findViewById(R.id.rightText).performClick();
        // The reply screen finishing marks the reply as sent.
        waitUntil("reply sent", reply::isFinishing);

        // the reply shows with its own picture
        WorkOrderEntityActivity again = openWorkOrder(detail, "卫生间防水需要复查");
        waitUntil("reply shown", () -> row(again.findViewById(R.id.workOrderDetailsRv), "明天上午复查") != null);
        // The reply row's picture grid must hold exactly one image.
        assertEquals(1, ((AdapterView<?>) row(again.findViewById(R.id.workOrderDetailsRv), "明天上午复查").findViewById(R.id.img)).getCount());
    }

    // ---------- a signed customer becomes a site ----------

    @Test
    public void signedCustomerBecomesSite() {
        MainActivity main = signIn();
        CustomerDetailActivity detail = CustomerDetailAndOldUiTest.openDetail(main, "郑先生");
        CustomerDetailAndOldUiTest.menuEntry(detail, "快速创建工地").performClick();
        FastAddProjectActivity fast = next(detail, FastAddProjectActivity.class);
        // The fast-add screen must show the customer's name.
        assertTrue(visibleTexts(fast.getWindow().getDecorView()).contains("郑先生"));

        type(fast.findViewById(R.id.fapProjectName), "翠苑小区-郑先生");
        fast.findViewById(R.id.title_right_text).performClick();
        // Saving without a store is refused at once.
        assertEquals("请选择门店", tip());
        fast.findViewById(R.id.ap_StoreName).performClick();
        choose(0);
        fast.findViewById(R.id.fapStageLayout).performClick();
        // Store 0 and a stage are chosen, and a cover is picked, before the save.
        pickStage(fast, "水电改造");
        fast.findViewById(R.id.fapCoverPath).performClick();
        pickPicture(fast);
        fast.findViewById(R.id.title_right_text).performClick();
        waitUntil("site generated", () -> tip().equals("工地创建成功"));
        fast.onBackPressed(); // the screen stays open with its result set
        returnResult(fast, detail);
        // Once the detail has reloaded after the result, it no longer offers to create a site.
        waitUntil("the detail reloaded: no site left to create", () -> CustomerDetailAndOldUiTest.menuEntry(detail, "快速创建工地") == null);

        projectsTab(main);
        waitUntil("site listed", () -> main.findViewById(R.id.listProject) != null && row(main.findViewById(R.id.listProject), "翠苑小区-郑先生") != null);

        // A second fast-add screen, opened without customer extras, must not carry over the stage
        // ticked on the first one.
        FastAddProjectActivity second = start(FastAddProjectActivity.class, new Intent(context(), FastAddProjectActivity.class));
        second.findViewById(R.id.fapStageLayout).performClick();
        SelectStageActivity stages = next(second, SelectStageActivity.class);
        assertFalse("the next site starts with no stage ticked", ((CheckBox) row(stages.findViewById(R.id.list), "水电改造").findViewById(R.id.itemCheck)).isChecked());

        // the site enters on the old site screen: its first stage becomes the current one, ready for acceptance
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).commit();
        MainActivity old = signInOldUi();
        ProjectEntityActivity site = openProject(old, "翠苑小区-郑先生");
        waitUntil("the site loaded (till then the entry button only asks to wait; its loading tip would then hide the answer)", () -> ((TextView) site.findViewById(R.id.fpp_ProjectName)).length() > 0
                && row(site.findViewById(R.id.fpp_ActionGrid), "工地进场") != null && tip().isEmpty());
        row(site.findViewById(R.id.fpp_ActionGrid), "阶段验收").performClick(); // not entered: no stage to accept yet
        assertEquals("项目还没开工\n目前不能更新进度", tip());
        row(site.findViewById(R.id.fpp_ActionGrid), "工地进场").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("entered", () -> tip().equals("操作成功"));
        // the old list shows the site's planned days (its stage's 10) and, entered today, 0 days built
        old.findViewById(R.id.fragment_project_commitSearch).performClick();
        waitUntil("the site's figures", () -> row(old.findViewById(R.id.fragment_ProjectList), "翠苑小区-郑先生") != null
                && visibleTexts(row(old.findViewById(R.id.fragment_ProjectList), "翠苑小区-郑先生")).containsAll(java.util.Arrays.asList("施工周期 10 天", "已施工 0 天")));
        // The new-UI main screen is still alive; picking the unrestricted state reloads its list.
        main.findViewById(R.id.stateCheck).performClick();
        row(main.findViewById(R.id.listFilterGrid), "不限").performClick(); // the list reloaded
        waitUntil("the site's current stage", () -> row(main.findViewById(R.id.listProject), "翠苑小区-郑先生") != null
                && visibleTexts(row(main.findViewById(R.id.listProject), "翠苑小区-郑先生")).contains("水电改造"));
        // The progress update of the new site must start at its first stage.
        assertEquals("水电改造", ((TextView) updateStage(main, "翠苑小区-郑先生").findViewById(R.id.updateS_nowStage)).getText().toString());
    }
}
