/*
 * Checks that three screens refuse an action when the data lacks a right, a link or a choice,
 * using HomeJobsTest's helpers. Each test signs in, starts the screen by its intent, triggers the
 * action and reads the latest dialog's texts through tip. One test signs in through the login form
 * as the "design" user instead of signIn, so the case list loads with that account's rights.
 */
package com.dalvilia.izzb.home;

import static com.dalvilia.izzb.home.HomeJobsTest.home;
import static com.dalvilia.izzb.home.HomeJobsTest.row;
import static com.dalvilia.izzb.home.HomeJobsTest.rows;
import static com.dalvilia.izzb.home.HomeJobsTest.shareSheet;
import static com.dalvilia.izzb.home.HomeJobsTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.LoginActivity;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.cases.CaseListActivity;
import com.dalvilia.izzb.community.AddCommunityActivity;
import com.dalvilia.izzb.homePage.site.PushActivity;
import com.dalvilia.izzb.shareproject.CaseShareActivity;

import org.junit.Test;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The rules the home jobs rest on: rights from the list data, missing links and missing choices refused. */
public class HomeRulesTest extends AppTest {

    @Test
    public void aDesignerMayNotAddCases() {
        // Fills and submits the login form directly, so the session belongs to "design" and not
        // the default account.
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.Login_user)).setText("design");
        ((TextView) login.findViewById(R.id.Login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_Login).performClick();
        // Sign-in is complete once the login screen has asked for MainActivity; peek leaves the
        // intent in place.
        waitUntil("signed in", () -> shadowOf(login).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        CaseListActivity cases = start(CaseListActivity.class, new Intent());
        waitUntil("cases", () -> rows(cases.findViewById(R.id.listCases)).size() >= 2);
        // The add button must be hidden for this user. The forced click below must still be
        // refused with a tip.
        assertFalse(cases.findViewById(R.id.title_right).isShown());
        cases.findViewById(R.id.title_right).performClick();
        assertTrue(tip().toString().contains("暂无添加案例权限"));
    }

    @Test
    public void aCaseWithoutAWeChatLinkIsNotSharedToWeChat() {
        home(false);
        CaseShareActivity cases = start(CaseShareActivity.class, new Intent());
        RecyclerView list = cases.findViewById(R.id.projectList);
        waitUntil("cases to promote", () -> com.alibaba.fastjson.JSON.toJSONString(rows(list)).contains("江南花园北欧两居"));
        // The two cases are located by where their names fall in the serialized rows. If 江南花园北欧两居
        // comes after 翠苑小区现代简约三居 it is row 1, otherwise row 0.
        int position = com.alibaba.fastjson.JSON.toJSONString(rows(list)).indexOf("江南花园北欧两居") > com.alibaba.fastjson.JSON.toJSONString(rows(list)).indexOf("翠苑小区现代简约三居") ? 1 : 0;
        // The size of SHARED is taken before the tap, so an equal size afterwards shows nothing
        // was shared.
        int shared = OnekeyShare.SHARED.size();
        row(list, position).findViewById(R.id.planShareTv).performClick();
        shareSheet("微信好友");
        assertTrue(tip().toString().contains("无法分享到微信"));
        assertEquals(shared, OnekeyShare.SHARED.size());
    }

    @Test
    public void aCommunityWithoutItsMapPointOrAPushWithoutOwnersIsRefused() {
        MainActivity main = home(false);
        AddCommunityActivity add = start(AddCommunityActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.communityNameInput)).setText("无坐标小区");
        // The community has a name but no map point, so saving must stop at the address check.
        add.findViewById(R.id.title_right_text).performClick();
        assertTrue(tip().toString().contains("请选择楼盘地址"));

        Intent intent = new Intent(main, PushActivity.class);
        // pushType 3 opens the push screen, whose confirm must then be refused because no owner is
        // chosen.
        intent.putExtra("pushType", 3);
        PushActivity push = start(PushActivity.class, intent);
        push.findViewById(R.id.okPush).performClick();
        assertTrue(tip().toString().contains("请选择推送业主"));
    }
}
