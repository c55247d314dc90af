/*
 * Tests home-screen jobs. Each test first signs in with the old or new UI, chosen through a shared
 * preference. It then drives views and compares what they show with answers fetched straight from
 * the backend. The static helpers are shared by the other test classes in this package. backend
 * posts a form to the server named by the izzb.server system property. rows copies a
 * BaseQuickAdapter's data. row and tap lay a RecyclerView out at 1080x4000 before looking up view
 * holders. Tests wait for the screen to fill before they query the backend, so both sides describe
 * the same stored state.
 */
package com.dalvilia.izzb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.beans.ActionButton;
import com.dalvilia.izzb.cases.CaseListActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer.CustomerDetailActivity;
import com.dalvilia.izzb.guide.FeedBackActivity;
import com.dalvilia.izzb.guide.GuideListActivity;
import com.dalvilia.izzb.homePage.todo.ToDoListActivity;
import com.dalvilia.izzb.homePage.Fragment.FM_HomePage;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The home jobs, each from the sign-in and the Home tab (new UI, and old UI where it has its own). */
public class HomeJobsTest extends AppTest {

    /** Signs in with the UI that Settings' switch chose (the preference LoginActivity reads), home data fetched afresh. */
    static MainActivity home(boolean oldUi) {
        // commit writes synchronously, so the preference is in place before signIn starts the
        // login flow.
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("useOldUi", oldUi).commit();
        // homePageData is a static, so it outlives one sign-in. Clearing it forces the home
        // fragment to fetch again instead of reusing data from an earlier test.
        FM_HomePage.homePageData = null;
        return signIn();
    }

    /** The backend's answer (its Message) to an action of the old endpoint, with the signed-in token unless one is given. */
    public static Object backend(String action, String... params) {
        // Every checked exception is wrapped in a RuntimeException, so callers, including lambdas
        // passed to waitUntil, need no throws clause.
        try {
            StringBuilder body = new StringBuilder("action=" + action);
            // params are read as name/value pairs; ("projectID", "101") appends "&projectID=101".
            // Only values are URL-encoded. An odd count throws at params[i + 1].
            for (int i = 0; i < params.length; i += 2)
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            body.append("&token=").append(AppDataConfig.TOKEN); // the first value of a field counts
            // If izzb.server is unset, the concatenation yields "null/plugins/..." and the URL
            // constructor throws, which surfaces as the RuntimeException below.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("izzb.server") + "/plugins/5010/mt/P5010ZxbCafs.aspx").openConnection();
            // Enabling output lets a body be written, and HttpURLConnection then sends the request
            // as a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            // getInputStream throws on an HTTP error status, so a failed call ends the test
            // instead of parsing an error page.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(got);
            }
            // The reply is decoded as UTF-8 and parsed as a JSON object, and only its Message
            // value is returned. Callers cast it to JSONObject or ignore it.
            return JSON.parseObject(got.toString("UTF-8")).get("Message");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a copy of the adapter's data, so later adapter changes do not alter the caller's
     * list. A null adapter or one that is not a BaseQuickAdapter yields an empty list.
     */
    static List<Object> rows(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        return a instanceof BaseQuickAdapter ? new ArrayList<Object>(((BaseQuickAdapter<?, ?>) a).getData()) : new ArrayList<>();
    }

    /** The row view of the adapter position, with the list laid out. */
    static android.view.View row(RecyclerView list, int position) {
        // Without a measure and layout, the RecyclerView has bound no holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // A position outside the 4000-pixel laid-out height has no holder, which makes this line
        // throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the entry of the share sheet (the share stand-in's list) with the given label. */
    static void shareSheet(String label) {
        // Only the most recently shown AlertDialog is searched. Each item is compared through
        // String.valueOf, so the adapter's items must print as their label.
        android.app.AlertDialog sheet = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView items = sheet.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(sheet).clickOnItem(i);
                return;
            }
        throw new AssertionError(label + " not on the share sheet");
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the grid item whose text is given. */
    static void tap(RecyclerView grid, String text) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        // Only ActionButton entries are compared, by their text field. The first match is clicked.
        List<Object> data = rows(grid);
        for (int i = 0; i < data.size(); i++)
            if (data.get(i) instanceof ActionButton && text.equals(((ActionButton) data.get(i)).text)) {
                RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
                h.itemView.performClick();
                return;
            }
        // The message lists all the grid's entries, to show which texts were there.
        throw new AssertionError(text + " not in " + data);
    }

    @Test
    public void newHomeShowsCountersFromTheStoreGridsAndSwitchesTabs() {
        MainActivity main = home(false);
        // The counter is filled only after the home request is answered, so the backend call below
        // reads the same data.
        waitUntil("home counters", () -> text(main, R.id.sTop2Num).length() > 0);
        JSONObject customers = (JSONObject) backend("getCustomersData");
        assertEquals(customers.getString("RecordCount"), text(main, R.id.sTop2Num));
        assertEquals("示例家装", text(main, R.id.companyName));
        RecyclerView grid = main.findViewById(R.id.listBasicInformation);
        // The new home grid is expected to hold exactly eight entries.
        assertEquals(8, rows(grid).size());
        tap(grid, "案例管理");
        // getNextStartedActivity consumes the recorded intent, so a later call sees only newer
        // starts.
        assertEquals(CaseListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping the sTop4 counter is expected to switch the main screen to the project tab.
        main.findViewById(R.id.sTop4).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.mainProjectRadioBtn)).isChecked());
    }

    @Test
    public void oldHomeShowsTripsWorkOrdersAndTheProjectMap() {
        MainActivity main = home(true);
        waitUntil("old home counters", () -> text(main, R.id.sTop1Num).length() > 0);
        JSONObject home = (JSONObject) backend("getIndexInfoNew");
        // The counter's visible texts, in order, must be the project count followed by its label.
        assertEquals(java.util.Arrays.asList(home.getString("ProjectAllCount"), "项目"), visibleTexts(main.findViewById(R.id.sTop1)));
        assertEquals(home.getString("WorkOrderAllCount"), text(main, R.id.sTop2Num));
        // The to-do rows are serialized to JSON and searched for the quoted value, so the test
        // needs no knowledge of the row class.
        assertTrue(com.alibaba.fastjson.JSON.toJSONString(rows(main.findViewById(R.id.todoList))).contains(":\"确认水电方案\"")); // the reminder's text
        // The old home shows at most three work orders; with five in the backend it shows three,
        // with two it shows two.
        assertEquals(Math.min(3, home.getJSONArray("WorkOrderList").size()), rows(main.findViewById(R.id.workOrderList)).size());
        com.amap.api.maps2d.MapView map = main.findViewById(R.id.homeMap);
        // One marker is expected per ProjectMap entry.
        assertEquals(home.getJSONArray("ProjectMap").size(), map.getMap().getMapScreenMarkers().size());
        // A pull-to-refresh places each project once again, not on top of the old markers.
        ((TextView) main.findViewById(R.id.sTop1Num)).setText("");
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = main.findViewById(R.id.refreshLayout);
        // The private listener is read by reflection and called directly, which runs the same
        // refresh a pull gesture would without simulating one.
        org.robolectric.util.ReflectionHelpers.<com.scwang.smart.refresh.layout.listener.OnRefreshListener>getField(pull, "mRefreshListener").onRefresh(pull);
        waitUntil("the refreshed home", () -> text(main, R.id.sTop1Num).length() > 0);
        // An unchanged marker count after the second load shows the old markers were removed
        // before the new ones were added.
        assertEquals(home.getJSONArray("ProjectMap").size(), map.getMap().getMapScreenMarkers().size());
        tap(main.findViewById(R.id.topActionList), "使用手册");
        assertEquals(GuideListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.sTop3).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.mainKhRadioBtn)).isChecked());
    }

    @Test
    public void aSiteWithoutAMapPointIsLeftOffTheOldHomeMapAndTheProjectMap() {
        // Blanks site 101's AddressX in the data that stored answers, before signing in, so the
        // first home load already sees it.
        for (Object site : stored("projects"))
            if (((JSONObject) site).getIntValue("ProjectID") == 101) ((JSONObject) site).put("AddressX", ""); // saved without a map point
        MainActivity main = home(true);
        waitUntil("old home counters", () -> text(main, R.id.sTop1Num).length() > 0);
        // The backend still lists every site in ProjectMap. The screen must place one fewer
        // marker, leaving out site 101.
        int placed = ((JSONObject) backend("getIndexInfoNew")).getJSONArray("ProjectMap").size() - 1;
        com.amap.api.maps2d.MapView map = main.findViewById(R.id.homeMap);
        assertEquals(placed, map.getMap().getMapScreenMarkers().size());
        // Clicking the home map opens the full project map, which must leave out the same site.
        map.performClick();
        com.dalvilia.izzb.homePage.ProjectMapActivity all = next(main, com.dalvilia.izzb.homePage.ProjectMapActivity.class);
        assertEquals(placed, ((com.amap.api.maps2d.MapView) all.findViewById(R.id.homeMap)).getMap().getMapScreenMarkers().size());
    }

    /** The texts of the tip the screen shows last (BaseActivity's message, warning and error tips). */
    static List<String> tip() {
        // Reads the latest Dialog of any kind, so it covers whichever tip BaseActivity shows.
        return visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void toDoListShowsTodaysRemindersAndOpensTheCustomer() {
        MainActivity main = home(false);
        // Adds a follow-up reminder for site and customer 103, dated today at 15:00, so it falls
        // in today's to-dos.
        backend("addCustomersFollowUp", "projectID", "103", "customerID", "103", "Noticecontent", "孙先生量房", "addnotice", "1",
                "Noticetime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 15:00:00");
        tap(main.findViewById(R.id.listBasicInformation), "待办事项");
        ToDoListActivity todo = next(main, ToDoListActivity.class);
        RecyclerView list = todo.findViewById(R.id.todoRv);
        waitUntil("today's to-dos", () -> visibleTexts(list).contains("孙先生量房"));
        // The first row is expected to be that reminder; the intent check below confirms it opens
        // customer 103.
        row(list, 0).performClick();
        android.content.Intent open = shadowOf(todo).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(103, open.getIntExtra(CustomerDetailActivity.KEY_CID, 0));
        // Starting the detail with the same intent checks that the id it carries loads the right
        // customer.
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, open);
        waitUntil("the customer's detail", () -> visibleTexts(detail.getWindow().getDecorView()).toString().contains("孙先生"));
    }

    @Test
    public void userGuideAndFeedbackOnTheOldHome() {
        MainActivity main = home(true);
        // The old home's action list is complete when it holds eight entries.
        waitUntil("old home", () -> rows(main.findViewById(R.id.topActionList)).size() == 8);
        tap(main.findViewById(R.id.topActionList), "使用手册");
        GuideListActivity guides = next(main, GuideListActivity.class);
        waitUntil("guides", () -> visibleTexts(guides.findViewById(R.id.guideList)).contains("如何添加客户"));
        guides.findViewById(R.id.title_right_text).performClick();
        FeedBackActivity feedback = next(guides, FeedBackActivity.class);
        // Two feedbacks, each with its own photo: each is stored with the photo it uploaded.
        for (String title : new String[]{"客户列表加载慢", "照片上传失败"}) {
            // Opening the picker is retried until an activity start is recorded.
            // peekNextStartedActivity does not consume that intent.
            waitUntil("the picture picker", () -> {
                feedback.pickImageMultipleInfinite(false); // the picture library ignores an opening within 800 ms of the last
                return shadowOf(feedback).peekNextStartedActivity() != null;
            });
            com.dalvilia.izzb.project.ProjectJobsTest.pickPicture(feedback);
            ((TextView) feedback.findViewById(R.id.feedBackTitleInput)).setText(title);
            ((TextView) feedback.findViewById(R.id.feedBackInput)).setText("打开客户页要等五秒");
            feedback.findViewById(R.id.title_right_text).performClick();
            // A cleared title input shows the form was reset, so the second round starts empty.
            waitUntil("feedback sent", () -> tip().toString().contains("问题反馈提交成功") && text(feedback, R.id.feedBackTitleInput).isEmpty());
            // Dismissed before the next round, so that round's wait reads a fresh tip.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        com.alibaba.fastjson.JSONArray sent = stored("feedbacks");
        // The last two stored feedbacks are this test's two, in the order they were sent.
        String first = sent.getJSONObject(sent.size() - 2).getString("CoverPath"), second = sent.getJSONObject(sent.size() - 1).getString("CoverPath");
        // Both covers must be uploaded paths, and they must differ, so each feedback kept its own
        // photo.
        assertTrue(first + " / " + second, first.startsWith("/upload/") && second.startsWith("/upload/") && !first.equals(second));
    }

    @Test
    public void feedbackWithoutATitleIsRefused() {
        // Called only to sign in; the returned home screen is not used.
        home(true);
        FeedBackActivity feedback = start(FeedBackActivity.class, new android.content.Intent());
        ((TextView) feedback.findViewById(R.id.feedBackInput)).setText("内容");
        feedback.findViewById(R.id.title_right_text).performClick();
        assertTrue(tip().toString().contains("请填写反馈问题"));
        // The content typed stays in place after the refusal.
        assertEquals("内容", text(feedback, R.id.feedBackInput));
    }
}
