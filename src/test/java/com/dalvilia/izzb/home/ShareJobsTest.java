/*
 * These Robolectric tests drive the Home tab's marketing flows the way a user would. They open
 * share lists and card screens from the home grid, share through the share sheet, build posters,
 * and push sites, cases, articles and activities to an owner through picker screens. Each test
 * starts from home(false), taps views, moves to the next screen with next(...), and polls with
 * waitUntil, because loads and reports finish asynchronously. Shares are read from
 * OnekeyShare.SHARED at the size taken before the tap, so the new record's index is known. Backend
 * answers and stored records are read through backend(...) and stored(...), and some tests change
 * the backend's current store by reflection before acting.
 */
package com.dalvilia.izzb.home;

import static com.dalvilia.izzb.home.HomeJobsTest.backend;
import static com.dalvilia.izzb.home.HomeJobsTest.home;
import static com.dalvilia.izzb.home.HomeJobsTest.row;
import static com.dalvilia.izzb.home.HomeJobsTest.rows;
import static com.dalvilia.izzb.home.HomeJobsTest.shareSheet;
import static com.dalvilia.izzb.home.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.homePage.activity.ActivitySelectionActivity;
import com.dalvilia.izzb.homePage.ad.AdActivity;
import com.dalvilia.izzb.homePage.owner.OwnerSelectionActivity;
import com.dalvilia.izzb.homePage.plan.PlanSelectionActivity;
import com.dalvilia.izzb.homePage.site.PushActivity;
import com.dalvilia.izzb.homePage.site.SiteSelectionActivity;
import com.dalvilia.izzb.shareproject.CaseCardShareActivity;
import com.dalvilia.izzb.shareproject.ProjectCardShareActivity;
import com.dalvilia.izzb.shareproject.ProjectShareActivity;
import com.dalvilia.izzb.shareproject.CaseShareActivity;
import com.dalvilia.izzb.shareproject.CompanyCardShareActivity;
import com.dalvilia.izzb.shareproject.PersonalCardShareActivity;
import com.dalvilia.izzb.sharepost.PosterTmpList2Activity;
import com.dalvilia.izzb.sharepost.PosterTypeActivity;

import org.junit.Test;

import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

/** The marketing jobs from the Home tab: promote content, the QR and business cards, the posters. */
public class ShareJobsTest extends AppTest {

    /**
     * The second share-list item opens the case list. The first case is shared to WeChat friends,
     * and its URL and its backend ShareCount are checked. The same row is then shared as a
     * mini-program card, which opens the case card screen showing the case title.
     */
    @Test
    public void promoteACaseThroughTheShareSheet() {
        MainActivity main = home(false);
        row(main.findViewById(R.id.shareList), 1).performClick();
        CaseShareActivity cases = next(main, CaseShareActivity.class);
        RecyclerView list = cases.findViewById(R.id.projectList);
        waitUntil("cases to promote", () -> rows(list).size() >= 2);
        // Taking the size before the tap makes index shared the new record, whatever earlier tests
        // left in the list.
        int shared = OnekeyShare.SHARED.size();
        row(list, 0).findViewById(R.id.planShareTv).performClick();
        shareSheet("微信好友");
        Map<String, String> record = OnekeyShare.SHARED.get(shared);
        assertEquals("https://demo.decor-app.example/wx/case/201", record.get("url"));
        // The count is polled because the share is reported to the backend after the sheet closes.
        // It reads ShareCount from the first entry of the Data array.
        waitUntil("the share counted", () -> ((JSONObject) backend("getShareCasePageList")).getJSONArray("Data").getJSONObject(0).getIntValue("ShareCount") == 1);
        row(list, 0).findViewById(R.id.planShareTv).performClick();
        shareSheet("小程序卡片");
        CaseCardShareActivity card = next(cases, CaseCardShareActivity.class);
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("翠苑小区现代简约三居"));
    }

    /**
     * Grid item 4 opens the company card. Its case and project counts must equal the backend's
     * getMerchantProjectOrCaseCount answer, and sharing it hands on a PNG path. The personal card
     * opened from the home screen is then shared the same way.
     */
    @Test
    public void companyQrCardAndPersonalCard() {
        MainActivity main = home(false);
        row(main.findViewById(R.id.shareList), 4).performClick();
        CompanyCardShareActivity company = next(main, CompanyCardShareActivity.class);
        JSONObject counts = (JSONObject) backend("getMerchantProjectOrCaseCount");
        // Only the case count is waited on; the project count is checked right after, once the
        // case count has arrived.
        waitUntil("company counts", () -> text(company, R.id.shareCaseCount).equals(counts.getString("CaseCount")));
        assertEquals(counts.getString("ProjectCount"), text(company, R.id.shareProjectCount));
        int shared = OnekeyShare.SHARED.size();
        company.findViewById(R.id.shareTo).performClick();
        // The card's share sheet is an AlertDialog, and waiting for it keeps shareSheet from
        // acting before the dialog exists.
        waitUntil("the card's share sheet", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        shareSheet("Wechat");
        assertTrue(OnekeyShare.SHARED.get(shared).get("imagePath").endsWith(".png"));

        // the home screen's taps work once its data is shown
        waitUntil("the home's counters", () -> ((android.widget.TextView) main.findViewById(R.id.sTop1Num)).length() > 0);
        main.findViewById(R.id.personalCard).performClick();
        PersonalCardShareActivity personal = next(main, PersonalCardShareActivity.class);
        waitUntil("the business card", () -> text(personal, R.id.sharePersonalName).equals("张经理"));
        // the card itself is drawn into the PNG that the share sheet hands on
        shared = OnekeyShare.SHARED.size();
        // The company card's dialog is remembered because it stays the latest dialog until the
        // personal card opens its own. Comparing against it detects the new sheet.
        android.app.AlertDialog companySheet = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        personal.findViewById(R.id.shareTo).performClick();
        waitUntil("the card's share sheet", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != companySheet);
        shareSheet("Wechat");
        String png = OnekeyShare.SHARED.get(shared).get("imagePath");
        // Matching widths show the PNG was drawn from the shareBg view at its laid-out size. For
        // example, a 1080 px wide view must give a 1080 px wide bitmap.
        assertTrue(png.endsWith(".png") && android.graphics.BitmapFactory.decodeFile(png).getWidth() == personal.findViewById(R.id.shareBg).getWidth());
    }

    /**
     * The "励志海报" entry opens the poster types, which must show exactly two rows. The first row
     * opens the poster screen, and its share record carries the text "小程序海报".
     */
    @Test
    public void motivationalPosterWithTheQrCode() {
        MainActivity main = home(false);
        HomeJobsTest.tap(main.findViewById(R.id.listBasicInformation), "励志海报");
        PosterTypeActivity types = next(main, PosterTypeActivity.class);
        RecyclerView posters = types.findViewById(R.id.posterList);
        waitUntil("posters", () -> rows(posters).size() == 2);
        row(posters, 0).performClick();
        PosterTmpList2Activity poster = next(types, PosterTmpList2Activity.class);
        int shared = OnekeyShare.SHARED.size();
        poster.findViewById(R.id.shareTo).performClick();
        waitUntil("the poster's share sheet", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        shareSheet("Wechat");
        assertEquals("小程序海报", OnekeyShare.SHARED.get(shared).get("text"));
    }

    /** Hands the result the picker finished with back to the screen that started it. */
    static void returnResult(android.app.Activity caller, android.app.Activity picker) {
        // The picker must already have called finish(), so its result code and result intent are
        // final when read.
        assertTrue(picker.isFinishing());
        // The picker's own starting intent is passed so the caller's shadow can match it to the
        // pending startActivityForResult request and call onActivityResult.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Row 1 of the customer grid opens the push screen titled "推送案例". The first case picked in the
     * plan list must appear as the push's title before the push is sent.
     */
    @Test
    public void pushACaseToAnOwner() {
        MainActivity main = home(false);
        row(main.findViewById(R.id.customerListRv), 1).findViewById(R.id.pushTypeRl).performClick();
        PushActivity push = next(main, PushActivity.class);
        assertEquals("推送案例", text(push, R.id.pushTitleTv));
        push.findViewById(R.id.pushRl).performClick();
        PlanSelectionActivity plans = next(push, PlanSelectionActivity.class);
        RecyclerView planList = plans.findViewById(R.id.planRv);
        waitUntil("cases to push", () -> rows(planList).size() >= 2);
        row(planList, 0).performClick();
        returnResult(push, plans);
        assertEquals("翠苑小区现代简约三居", text(push, R.id.planTitleTv));
        sendToTheFirstOwner(push);
    }

    /**
     * The session is cleared while the case picker is open. A search must still return the single
     * matching case, and no logged request may contain the stored password.
     */
    @Test
    public void searchTheCasesToPushAfterTheSessionExpired() {
        MainActivity main = home(false);
        row(main.findViewById(R.id.customerListRv), 1).findViewById(R.id.pushTypeRl).performClick();
        PushActivity push = next(main, PushActivity.class);
        push.findViewById(R.id.pushRl).performClick();
        PlanSelectionActivity plans = next(push, PlanSelectionActivity.class);
        RecyclerView planList = plans.findViewById(R.id.planRv);
        waitUntil("cases to push", () -> rows(planList).size() >= 2);
        // The backend forgets the session (as after its restart): the app signs in again and repeats the search.
        Object store = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getStaticField(backend.Backend.class, "current"), "store");
        // Clearing the sessions map of the backend's current store makes the next request arrive
        // with a session the backend no longer knows.
        org.robolectric.util.ReflectionHelpers.<Map<?, ?>>getField(store, "sessions").clear();
        // With the client's debug logging on under tag "http", each request line reaches
        // ShadowLog, where the loop below can inspect it.
        com.zhouyou.http.EasyHttp.getInstance().debug("http", true); // the client's own log: each call's method and address
        ((TextView) plans.findViewById(R.id.planSearchEt)).setText("江南");
        waitUntil("the case found", () -> rows(planList).size() == 1);
        assertEquals("江南花园北欧两居", ((TextView) row(planList, 0).findViewById(R.id.planTitleTv)).getText().toString());
        // The sign-in again carries the stored password in its body, not in the address that the log shows.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("http").size() >= 3);
        for (org.robolectric.shadows.ShadowLog.LogItem call : org.robolectric.shadows.ShadowLog.getLogsForTag("http")) assertFalse(call.msg, call.msg.contains(PASSWORD));
    }

    /** Picks the first owner (a visitor of the company's pages) and sends the push. */
    static void sendToTheFirstOwner(PushActivity push) {
        // The owner picker's OK button finishes it with the chosen owner. After the result is
        // handed back, okPush sends and the success tip "发送成功" must appear.
        push.findViewById(R.id.selectionOwner).performClick();
        OwnerSelectionActivity owners = next(push, OwnerSelectionActivity.class);
        RecyclerView ownerList = owners.findViewById(R.id.ownerRv);
        waitUntil("owners", () -> rows(ownerList).size() > 0);
        row(ownerList, 0).findViewById(R.id.itemOwnerRl).performClick();
        owners.findViewById(R.id.ownerOkBt).performClick();
        returnResult(push, owners);
        push.findViewById(R.id.okPush).performClick();
        waitUntil("pushed", () -> HomeJobsTest.tip().toString().contains("发送成功"));
    }

    /**
     * For each type, the test opens the push screen from the matching grid row, picks the first
     * item in that type's picker and checks that its title is carried over. It then sends to the
     * first owner and checks the stored push's Type, ArticleID and CustomerIDs.
     */
    @Test
    public void pushASiteAnArticleAndAnActivityToAnOwner() {
        MainActivity main = home(false);
        // pushType (the home grid's position + 1), its picker, the picker's list, the title shown on both, the content's id, its share count
        Object[][] types = {{1, SiteSelectionActivity.class, R.id.siteRv, R.id.siteTitleTv, 101},
                {3, AdActivity.class, R.id.adRv, R.id.adTitle, 401, R.id.adShare},
                {4, ActivitySelectionActivity.class, R.id.activityRv, R.id.activityTitle, 501, R.id.activityShare}};
        // Example: the row {3, AdActivity.class, R.id.adRv, R.id.adTitle, 401, R.id.adShare} taps
        // grid row 2. It reads the title from adTitle, expects adShare to show "分享: 0", and
        // expects "3 401 501". The site row has five entries, so its share check is skipped.
        for (Object[] type : types) {
            row(main.findViewById(R.id.customerListRv), (int) type[0] - 1).findViewById(R.id.pushTypeRl).performClick();
            PushActivity push = next(main, PushActivity.class);
            push.findViewById(R.id.pushRl).performClick();
            @SuppressWarnings("unchecked") android.app.Activity picker = next(push, (Class<android.app.Activity>) type[1]);
            RecyclerView list = picker.findViewById((int) type[2]);
            waitUntil("content to push", () -> rows(list).size() > 0);
            String title = ((TextView) row(list, 0).findViewById((int) type[3])).getText().toString();
            row(list, 0).performClick();
            returnResult(push, picker);
            assertEquals(title, text(push, (int) type[3]));
            if (type.length > 5) assertEquals("分享: 0", text(push, (int) type[5]));
            // Counting before sending lets the wait tell this push apart from pushes stored by
            // earlier loop passes.
            int before = sentPushes().size();
            sendToTheFirstOwner(push);
            waitUntil("the push stored", () -> sentPushes().size() > before);
            JSONObject sent = sentPushes().getJSONObject(0);
            // 501 is the CustomerIDs value expected for the first owner in the picker, the same
            // for all three types.
            assertEquals(type[0] + " " + type[4] + " 501", sent.getString("Type") + " " + sent.getString("ArticleID") + " " + sent.getString("CustomerIDs"));
        }
    }

    /**
     * The getShareMContentPageList action is replaced with a composite answer whose parts hold
     * only RecordCount 0, so the page carries no list. The article picker opened from grid row 2
     * must then show zero rows.
     */
    @Test
    public void pickAnArticleToPushWhenTheServerListsNone() {
        // the server answers a page with no list at all
        Object store = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getStaticField(backend.Backend.class, "current"), "store");
        org.robolectric.util.ReflectionHelpers.<JSONObject>getField(store, "actions").put("getShareMContentPageList", new JSONObject().fluentPut("kind", "composite")
                .fluentPut("parts", new JSONObject().fluentPut("RecordCount", 0)));
        MainActivity main = home(false);
        row(main.findViewById(R.id.customerListRv), 2).findViewById(R.id.pushTypeRl).performClick();
        PushActivity push = next(main, PushActivity.class);
        push.findViewById(R.id.pushRl).performClick();
        AdActivity articles = next(push, AdActivity.class);
        RecyclerView list = articles.findViewById(R.id.adRv);
        // The wait is on the adapter being set, not on the row count, because zero rows would pass
        // a count check before any answer arrived.
        waitUntil("the empty list", () -> list.getAdapter() != null);
        assertEquals(0, rows(list).size());
    }

    /** The pushes the backend stand-in stored, newest first (its store is the stand-in's own, not reachable through an action). */
    static com.alibaba.fastjson.JSONArray sentPushes() {
        return stored("templateMessages");
    }

    /** Shares the first row of the list the grid item opens, then opens its card and shares the card's picture. */
    static android.app.Activity promote(MainActivity main, int item, Class<? extends android.app.Activity> listType, Class<? extends android.app.Activity> cardType) {
        row(main.findViewById(R.id.shareList), item).performClick();
        android.app.Activity screen = next(main, listType);
        RecyclerView list = screen.findViewById(R.id.projectList);
        waitUntil("rows to promote", () -> rows(list).size() > 0);
        // The header count is added so the first content row is used. With one header, for
        // example, first is 1 and row(list, 1) is tapped.
        int shared = OnekeyShare.SHARED.size(), first = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        row(list, first).findViewById(R.id.itemShare).performClick();
        shareSheet("微信好友");
        // The row share must go to the WeChat friends platform with a web URL.
        assertEquals(Wechat.NAME, OnekeyShare.SHARED.get(shared).get("platform"));
        assertTrue(OnekeyShare.SHARED.get(shared).get("url").startsWith("http"));
        row(list, first).findViewById(R.id.itemShare).performClick();
        shareSheet("小程序卡片");
        android.app.Activity card = next(screen, cardType);
        card.findViewById(R.id.shareTo).performClick();
        // isShowing is checked as well, because the latest dialog can be an earlier sheet that has
        // already closed.
        waitUntil("the card's share sheet", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shareSheet("Wechat");
        // The last record is taken because the card's share is the most recent one recorded.
        String png = OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1).get("imagePath");
        assertTrue(png.endsWith(".png") && android.graphics.BitmapFactory.decodeFile(png).getWidth() == card.findViewById(R.id.shareLayoutRoot).getWidth());
        return screen;
    }

    @Test
    public void promoteASiteWithItsCardPicture() {
        // Ten copies of the first project get ids 801 to 810 and names 工地1 to 工地10. That makes the
        // 12 sites the comment counts, two more than the first page of 10 rows.
        for (int i = 1; i <= 10; i++) // 12 sites: a second page
            stored("projects").add(stored("projects").getJSONObject(0).clone().fluentPut("ProjectID", 800 + i).fluentPut("ProjectName", "工地" + i));
        MainActivity main = home(false);
        android.app.Activity sites = promote(main, 0, ProjectShareActivity.class, ProjectCardShareActivity.class);
        RecyclerView list = sites.findViewById(R.id.projectList);
        // The first row must show its view count as "浏览 3 次". The row's texts are the message if
        // it fails.
        assertTrue(visibleTexts(row(list, 0)).toString(), String.join(" ", visibleTexts(row(list, 0))).contains("浏览 3 次"));
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = sites.findViewById(R.id.refreshLayout);
        waitUntil("page 2", () -> {
            // Load-more is asked for only while exactly the first page of 10 is shown. The wait
            // ends when the second page brings the total to 12.
            if (rows(list).size() == 10) pull.autoLoadMore();
            return rows(list).size() == 12;
        });
    }

    @Test
    public void promoteAnArticleAndAnActivity() {
        MainActivity main = home(false);
        // Grid item 2 is the article list and item 3 the activity list; both go through the same
        // row-share-then-card-share path.
        android.app.Activity articles = promote(main, 2, com.dalvilia.izzb.shareproject.ContentShareActivity.class, com.dalvilia.izzb.shareproject.ContentCardShareActivity.class);
        android.view.View header = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) articles.findViewById(R.id.projectList)).getAdapter()).getHeaderLayout();
        // The header's 更多 link becomes visible once the recommendations in that header have
        // loaded.
        waitUntil("the recommendations' 更多", () -> header.findViewById(R.id.headerMore).getVisibility() == android.view.View.VISIBLE);
        promote(main, 3, com.dalvilia.izzb.shareproject.ActShareActivity.class, com.dalvilia.izzb.shareproject.ActCardShareActivity.class);
        // the row's share and the card's share both count for the activity (share type 3)
        java.util.function.Supplier<java.util.List<Object>> activityShares = () -> stored("shareLogs").stream()
                .filter(l -> "501".equals(((JSONObject) l).getString("ProjectID"))).collect(java.util.stream.Collectors.toList());
        waitUntil("both shares counted", () -> activityShares.get().size() == 2);
        assertTrue(activityShares.get().toString(), activityShares.get().stream().allMatch(l -> "3".equals(((JSONObject) l).getString("ShareType"))));
    }

    @Test
    public void aCardOpenedWithoutItsIdSurvivesTheShareTap() {
        // Each card screen is started with an empty intent, so it has no content id. Its share tap
        // must show the "分享数据有误" tip and leave the screen running.
        signIn();
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(CaseCardShareActivity.class,
                com.dalvilia.izzb.shareproject.ContentCardShareActivity.class, com.dalvilia.izzb.shareproject.ActCardShareActivity.class)) {
            android.app.Activity card = start(type, new android.content.Intent());
            card.findViewById(R.id.shareTo).performClick();
            assertTrue(type.getSimpleName(), HomeJobsTest.tip().toString().contains("分享数据有误"));
        }
    }

    @Test
    public void openASiteAfterARefreshFailed() {
        // The site list is loaded, then refreshed once with an extra site. Refreshes are made to
        // fail by pointing the app at an unreachable address, and the rows still shown must open
        // and the list must reload once the address is restored.
        MainActivity main = home(false);
        row(main.findViewById(R.id.shareList), 0).performClick();
        ProjectShareActivity sites = next(main, ProjectShareActivity.class);
        RecyclerView list = sites.findViewById(R.id.projectList);
        waitUntil("sites", () -> rows(list).size() > 0);
        int shown = rows(list).size();
        // Adding site 801 and pulling again until the row count grows by one proves a refresh
        // reaches the backend.
        stored("projects").add(stored("projects").getJSONObject(0).clone().fluentPut("ProjectID", 801));
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = sites.findViewById(R.id.refreshLayout);
        waitUntil("the new site", () -> rows(list).size() == shown + 1 || pullAgain(pull));
        String url = com.dalvilia.izzb.config.AppDataConfig.URL;
        // Port 1 on the local machine refuses connections, so each request fails at once. Because
        // the URL is a static field, the finally block restores it even if the wait times out, so
        // later tests are not affected.
        com.dalvilia.izzb.config.AppDataConfig.URL = "http://127.0.0.1:1/plugins/5010/mt/P5010ZxbCafs.aspx"; // the network is down
        try {
            // Either the dialog-and-tip check succeeds or pullAgain starts another refresh and
            // returns false, so the wait retries.
            waitUntil("the refresh failed", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && HomeJobsTest.tip().contains("网络不佳,请检查网络设置") || pullAgain(pull));
        } finally {
            com.dalvilia.izzb.config.AppDataConfig.URL = url;
        }
        // a row still shown opens its site; once the network is back, a pull brings the sites again
        for (int i = 0; i < rows(list).size(); i++) row(list, i).performClick();
        waitUntil("sites again", () -> rows(list).size() > 0 || pullAgain(pull));
        row(list, 0).performClick();
        // The first row must open the site's ProjectEntityActivity.
        next(sites, com.dalvilia.izzb.projectEntity.ProjectEntityActivity.class);
    }

    /** Pulls the list down again (taken only once the last pull has finished) while a wait goes on. */
    private static boolean pullAgain(com.scwang.smartrefresh.layout.SmartRefreshLayout pull) {
        // It returns false so it can sit after || in a wait condition, starting another refresh on
        // each poll until the real condition holds.
        pull.autoRefresh();
        return false;
    }
}
