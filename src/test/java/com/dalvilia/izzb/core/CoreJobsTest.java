/*
 * Robolectric tests that drive the app's sign-in, main tabs, Me tab and settings screens by
 * clicking real views and then reading dialogs, toasts, started intents, shared preferences and
 * the HTTP log. Each test starts a screen, acts on it, and hands the next started activity to the
 * following step. The static helpers at the end do the searching: started() scans the
 * started-intent queue, shownFragment() finds the visible tab, dialogTexts() and withText() read
 * views, and idle() advances the main looper. State lives across screens in the "Config"
 * preferences, AppDataConfig.ACCOUNT and the EMClient singleton, so most tests sign in before
 * opening a screen that needs an account.
 */
package com.dalvilia.izzb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.LoginActivity;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.beans.ActionItem;
import com.dalvilia.izzb.beans.PersonalActionBean;
import com.dalvilia.izzb.messageAndNotice.Bean.MessageNoticeSettingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer6.FragmentCustomer6;
import com.dalvilia.izzb.homePage.Fragment.FM_HomePage;
import com.dalvilia.izzb.homePage.Fragment.FM_HomePage6;
import com.dalvilia.izzb.messageAndNotice.MessagePushSettingActivity;
import com.dalvilia.izzb.messagecenter.fragment.MessageCenterFragment;
import com.dalvilia.izzb.otherCode.GuideActivity;
import com.dalvilia.izzb.personal.Fragment.FM_Personal;
import com.dalvilia.izzb.personal.Personal_ChangePassActivity;
import com.dalvilia.izzb.personal.Personal_DataActivity;
import com.dalvilia.izzb.personal.Personal_StaffActivity;
import com.dalvilia.izzb.personal.SettingActivity;
import com.dalvilia.izzb.project6.FragmentProject6;
import com.dalvilia.izzb.wxapi.ForgetPasswordActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-in, the main shell, the Me tab and the settings. */
public class CoreJobsTest extends AppTest {

    /**
     * The guide has three pages, and btn_start is only looked up after jumping to the last one
     * (index 2). The false argument skips the smooth scroll, so the page changes at once.
     */
    @Test
    public void firstRunGuideThenSignInOpensTheFiveTabsAndTheSavedSessionSignsInAgain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        GuideActivity guide = next(login, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        waitUntil("start button", () -> guide.findViewById(R.id.btn_start) != null);
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(guide.isFinishing());
        // The default is true, so this fails if the key is still true and also if it was never
        // written; the guide must have stored false.
        assertFalse(login.getSharedPreferences("Config", 0).getBoolean("isFirst", true));

        MainActivity main = signIn();
        Class<?>[] tabs = {FM_HomePage6.class, FragmentProject6.class, MessageCenterFragment.class, FragmentCustomer6.class, FM_Personal.class};
        int[] buttons = {R.id.mainHomePageBtn, R.id.mainProjectRadioBtn, R.id.mainWorkRadioBtn, R.id.mainKhRadioBtn, R.id.mainMineRadioBtn};
        // Walking from the last button back to the first makes each click select a different tab
        // from the one just shown, and the home tab is checked last.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            idle();
            // If no tab fragment is shown, shownFragment returns null and getClass throws, which
            // also fails the test.
            assertEquals(tabs[i], shownFragment(main).getClass());
        }

        com.zhouyou.http.EasyHttp.getInstance().debug("http", true); // the client's own log: each call's method and address
        // A fresh login screen must fill in the saved user and reach MainActivity without any
        // click; started() skips any other intents queued before it.
        LoginActivity again = start(LoginActivity.class, new Intent());
        assertEquals(USER, ((TextView) again.findViewById(R.id.Login_user)).getText().toString());
        waitUntil("automatic sign-in", () -> started(again, MainActivity.class));
        // The stored password goes in the body, not in the address that the log shows.
        assertFalse(ShadowLog.getLogsForTag("http").isEmpty());
        // The non-empty check above stops this loop from passing when nothing was logged; each
        // message is also the failure text, so a leaking line shows itself.
        for (ShadowLog.LogItem call : ShadowLog.getLogsForTag("http")) assertFalse(call.msg, call.msg.contains(PASSWORD));
    }

    @Test
    public void signInRefusesAnEmptyFieldAndShowsTheServersRefusal() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.Login_user)).setText(USER);
        login.findViewById(R.id.login_Login).performClick();
        // No waitUntil here: the empty-password check has to raise its dialog synchronously,
        // before any request.
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("密码不能为空"));

        ((TextView) login.findViewById(R.id.Login_password)).setText("wrong");
        login.findViewById(R.id.login_Login).performClick();
        // A wrong password needs a server round trip, so the refusal is polled for, and afterwards
        // no MainActivity may have been started.
        waitUntil("refusal", () -> dialogTexts().toString().contains("账号或密码错误"));
        assertFalse(started(login, MainActivity.class));

        // A refusal in the JSON interface's own words: the error dialog tells the server's reason, not the parser's.
        login.netError(com.zhouyou.http.exception.ApiException.reply(com.zhouyou.http.exception.ApiException.PARSE_ERROR, "解析错误", "{\"error\":\"账号已停用\",\"code\":3}", false));
        // dialogTexts reads only the latest showing dialog, so this checks the dialog opened by
        // netError, not the earlier refusal.
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("账号已停用"));
    }

    @Test
    public void theChatAccountSignedInOnAnotherDeviceSignsThisOneOutWithANotice() {
        MainActivity main = signIn();
        waitUntil("chat signed in", () -> EMClient.getInstance().getCurrentUser() != null);
        // A second client logs in as the same chat user to cause the conflict. Its callbacks are
        // empty because the outcome is checked through this device's screens.
        EMClient otherDevice = new EMClient();
        otherDevice.init(context(), new EMOptions());
        otherDevice.login(EMClient.getInstance().getCurrentUser(), "chat", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        LoginActivity login = next(main, LoginActivity.class);
        // Both the title and the message of the notice must be among the dialog's visible texts.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(java.util.Arrays.asList("下线通知", "帐号在另一台设备登录!\n您被迫下线!")));
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        // The default is true, so the notice's button must have written false under logOut; a null
        // current user shows the chat session ended too.
        assertFalse(login.getSharedPreferences("Config", 0).getBoolean("logOut", true));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheTextedCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.forgetPassword).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        forget.findViewById(R.id.getCodeTv).performClick();
        // With no phone number the prompt appears synchronously, with no request sent.
        assertTrue(dialogTexts().toString().contains("请先输入手机号码"));

        ((TextView) forget.findViewById(R.id.userNameAt)).setText("13800000041");
        PrintStream err = System.err;
        ByteArrayOutputStream texted = new ByteArrayOutputStream();
        // stderr is captured with auto-flush so the code the backend prints can be read. The
        // finally block restores it even if the wait fails, so later tests keep the normal stream.
        System.setErr(new PrintStream(texted, true));
        try {
            forget.findViewById(R.id.getCodeTv).performClick();
            waitUntil("code sent", () -> dialogTexts().toString().contains("验证码已发送"));
        } finally {
            System.setErr(err);
        }
        // Because '.' does not cross newlines, the code and the number must be on one line. For
        // example, "backend: code 4821 for x mobile=13800000041" gives group 1 = "4821".
        Matcher code = Pattern.compile("backend: code (\\d+) for .*mobile=13800000041").matcher(texted.toString());
        assertTrue(texted.toString(), code.find());

        ((TextView) forget.findViewById(R.id.codeAt)).setText("1");
        ((TextView) forget.findViewById(R.id.userPassAt)).setText("found123");
        forget.findViewById(R.id.loginBt).performClick();
        // "1" is sent as the code to get a refusal before the real code is used.
        waitUntil("wrong code refused", () -> dialogTexts().toString().contains("验证码错误"));

        ((TextView) forget.findViewById(R.id.codeAt)).setText(code.group(1));
        com.zhouyou.http.EasyHttp.getInstance().debug("http", true); // the client's own log: each call's method and address
        forget.findViewById(R.id.loginBt).performClick();
        waitUntil("password reset", forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // The new password and the code travel in the body, not in the address that the log shows.
        assertFalse(ShadowLog.getLogsForTag("http").isEmpty());
        // The matcher still holds its first find, so group(1) is the same captured code that was
        // typed above.
        for (ShadowLog.LogItem call : ShadowLog.getLogsForTag("http")) assertFalse(call.msg, call.msg.contains("found123") || call.msg.contains(code.group(1)));
        // The login screen that the reset leads to must accept the new password.
        assertNotNull(signInAs(next(forget, LoginActivity.class), "findpw", "found123"));
    }

    @Test
    public void meTabEditsStaffInfoAndCardAndUploadsTheAvatar() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        View me = shownFragment(main).getView();
        waitUntil("Me tab", () -> withText(me, "员工信息") != null);
        // The Me tab must show the signed-in account's remark name somewhere among its visible
        // texts.
        assertTrue(visibleTexts(me).contains(AppDataConfig.ACCOUNT.getRemarkName()));

        withText(me, "员工信息").performClick();
        Personal_StaffActivity staff = next(main, Personal_StaffActivity.class);
        waitUntil("staff info", () -> USER.equals(text(staff, R.id.personal_BasicAccount)));
        ((TextView) staff.findViewById(R.id.personal_BasicQQ)).setText("10001");
        staff.findViewById(R.id.personal_BasicSave).performClick();
        waitUntil("staff saved", staff::isFinishing);
        // The screen is opened fresh, so the value must come back from what was saved, not from
        // the finished screen's fields.
        Personal_StaffActivity reopened = start(Personal_StaffActivity.class, new Intent());
        waitUntil("saved QQ", () -> "10001".equals(text(reopened, R.id.personal_BasicQQ)));

        withText(me, "名片信息").performClick();
        Personal_DataActivity card = next(main, Personal_DataActivity.class);
        waitUntil("card", () -> AppDataConfig.ACCOUNT.getRemarkName().equals(text(card, R.id.PersonalData_TrueNameEdit)));
        ((TextView) card.findViewById(R.id.PersonalData_WxNum)).setText("wx-demo");
        card.findViewById(R.id.rightText).performClick();
        waitUntil("card saved", card::isFinishing);
        Personal_DataActivity cardAgain = start(Personal_DataActivity.class, new Intent());
        waitUntil("saved card", () -> "wx-demo".equals(text(cardAgain, R.id.PersonalData_WxNum)));

        File picked = new File(context().getCacheDir(), "face.png");
        // A real 32x24 PNG is written with desktop ImageIO, because the test runs on the JVM; this
        // gives the cropper a decodable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        java.util.ArrayList<LocalMedia> pick = new java.util.ArrayList<>(Collections.singletonList(media));
        media.setAndroidQToPath(picked.getPath());
        main.findViewById(R.id.personal_inc_Image).performClick();
        // Clicking the avatar starts the picker for a result. The test takes that pending request
        // and answers it with a selection built by PictureSelector.putIntentResult.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pick));
        // Handling the picker result must start the cropper with the picked file as its source
        // URI.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
        CropImageActivity cropper = start(CropImageActivity.class, crop.intent);
        withText(cropper.getWindow().getDecorView(), "确定").performClick();
        // The cropper runs for real. After its confirm button, its result code and intent are fed
        // back to main as the crop result, which triggers the upload.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is done once the account's logo path has the server's "/upload/" prefix.
        waitUntil("new avatar", () -> AppDataConfig.ACCOUNT.getRealLogo().startsWith("/upload/"));
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        MainActivity main = signInAs(login, "changepw", "demo123");
        main.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        View me = shownFragment(main).getView();
        waitUntil("Me tab", () -> withText(me, "修改密码") != null);
        withText(me, "修改密码").performClick();
        Personal_ChangePassActivity change = next(main, Personal_ChangePassActivity.class);
        ((TextView) change.findViewById(R.id.personal_ChangePassNewEdit)).setText("changed123");
        ((TextView) change.findViewById(R.id.personal_ChangePassNewAgainEdit)).setText("changed123");
        change.findViewById(R.id.rightText).performClick();
        waitUntil("password changed", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity old = start(LoginActivity.class, new Intent());
        ((TextView) old.findViewById(R.id.Login_user)).setText("changepw");
        ((TextView) old.findViewById(R.id.Login_password)).setText("demo123");
        old.findViewById(R.id.login_Login).performClick();
        // After the change, the old password must get the same refusal dialog as any wrong
        // password.
        waitUntil("old password refused", () -> dialogTexts().toString().contains("账号或密码错误"));
        assertNotNull(signInAs(start(LoginActivity.class, new Intent()), "changepw", "changed123"));
    }

    @Test
    public void changePasswordRefusesAnEmptyOrMismatchedRepeat() {
        signIn();
        Personal_ChangePassActivity change = start(Personal_ChangePassActivity.class, new Intent());
        // The checks run in order with synchronous toasts: empty new password, then empty repeat,
        // then a repeat that differs by one character.
        change.findViewById(R.id.rightText).performClick();
        assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
        ((TextView) change.findViewById(R.id.personal_ChangePassNewEdit)).setText("abc12345");
        change.findViewById(R.id.rightText).performClick();
        assertEquals("请重复填写新密码", ShadowToast.getTextOfLatestToast());
        ((TextView) change.findViewById(R.id.personal_ChangePassNewAgainEdit)).setText("abc12346");
        change.findViewById(R.id.rightText).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        idle();
        // After letting the looper run, the screen must still be open: none of the refusals may
        // finish it.
        assertFalse(change.isFinishing());
    }

    /** Settings, opened from the Me tab. */
    static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        // The wait uses instanceof, so a null result before the tab's fragment is attached just
        // counts as not yet.
        waitUntil("Me tab", () -> shownFragment(main) instanceof FM_Personal);
        shownFragment(main).getView().findViewById(R.id.setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void settingsSavePushSettingsClearCacheCheckUpdateAndSignOut() {
        MainActivity main = signIn();
        SettingActivity setting = settings(main);
        assertTrue(text(setting, R.id.versionInfo).contains("后台接口协议版本: 5.0(4)"));

        setting.findViewById(R.id.settingMsgNotice).performClick();
        MessagePushSettingActivity push = next(setting, MessagePushSettingActivity.class);
        RecyclerView list = push.findViewById(R.id.settingList);
        // The push settings list must render three rows, and the first switch starts on.
        waitUntil("push settings", () -> list.getChildCount() == 3);
        View firstSwitch = list.getChildAt(0).findViewById(R.id.itemSwitch);
        assertTrue(((Checkable) firstSwitch).isChecked());
        firstSwitch.performClick();
        // Row 0's ActionItem carries its MessageNoticeSettingBean in extData, and the wait polls
        // that bean until the click has turned it off.
        MessageNoticeSettingBean first = (MessageNoticeSettingBean) ((ActionItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).extData;
        waitUntil("saved", () -> !first.isOnOff());
        MessagePushSettingActivity pushAgain = start(MessagePushSettingActivity.class, new Intent());
        RecyclerView listAgain = pushAgain.findViewById(R.id.settingList);
        waitUntil("push settings again", () -> listAgain.getChildCount() == 3);
        // Reloaded from scratch, only the clicked first row is off and the second stays on.
        assertFalse(((Checkable) listAgain.getChildAt(0).findViewById(R.id.itemSwitch)).isChecked());
        assertTrue(((Checkable) listAgain.getChildAt(1).findViewById(R.id.itemSwitch)).isChecked());

        setting.findViewById(R.id.setting_cleanCache).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The cache size label is polled until it reads "0M" after confirming the dialog's
        // positive button.
        waitUntil("cache cleared", () -> "0M".equals(text(setting, R.id.setting_cacheText)));

        // No intent names Void, so this drains every queued started intent. The check below then
        // sees only what the update button starts.
        started(setting, Void.class);
        setting.findViewById(R.id.setting_update).performClick();
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals("没有发现新版本", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.personal_OutLayout).performClick();
        // In this dialog, signing out is the negative button.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(next(setting, LoginActivity.class));
        // With a default of true, isLogin must have been written as false, and the static account
        // must be cleared.
        assertFalse(setting.getSharedPreferences("Config", 0).getBoolean("isLogin", true));
        assertNull(AppDataConfig.ACCOUNT);
    }

    @Test
    public void settingsSwitchToTheOldUiRestartsMainWithTheOldFragments() {
        MainActivity main = signIn();
        SettingActivity setting = settings(main);
        setting.findViewById(R.id.setting_openSources).performClick();
        // The old-UI option in the dialog is picked first, then confirmed with the positive
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.oldUi).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.getSharedPreferences("Config", 0).getBoolean("useOldUi", false));
        // The old main finishes, and a new MainActivity is started from settings with the old home
        // fragment.
        assertTrue(main.isFinishing());
        MainActivity restarted = next(setting, MainActivity.class);
        waitUntil("old home", () -> shownFragment(restarted) instanceof FM_HomePage);
        restarted.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        RecyclerView sections = shownFragment(restarted).getView().findViewById(R.id.personal_actionButton);
        java.util.List<String> titles = new java.util.ArrayList<>();
        // The old Me tab's section titles are read from its adapter data in order and must match
        // exactly these four.
        for (PersonalActionBean section : ((CommonAdapter<PersonalActionBean>) sections.getAdapter()).getDatas()) titles.add(section.title);
        assertEquals(java.util.Arrays.asList("个人信息", "内外考勤管理", "费用", "审批"), titles);
    }

    static MainActivity signInAs(LoginActivity login, String user, String password) {
        ((TextView) login.findViewById(R.id.Login_user)).setText(user);
        ((TextView) login.findViewById(R.id.Login_password)).setText(password);
        login.findViewById(R.id.login_Login).performClick();
        // started() leaves the MainActivity intent at the head of the queue, so next() below takes
        // that one rather than an earlier intent.
        waitUntil("MainActivity", () -> started(login, MainActivity.class));
        return next(login, MainActivity.class);
    }

    /** Whether the activities started so far include one of this type; the ones before it are passed over. */
    static boolean started(Activity from, Class<?> type) {
        Intent next;
        // Peek-then-pop: a match returns true without consuming, so a later next() can take it.
        // Any other intent, including one with no component, is popped and dropped. When it
        // returns false the queue is empty.
        while ((next = shadowOf(from).peekNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return true;
            shadowOf(from).getNextStartedActivity();
        }
        return false;
    }

    static Fragment shownFragment(MainActivity main) {
        // The shown tab is the first fragment in mainFrame that is added and not hidden; null if
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.mainFrame && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        // A missing view gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static java.util.List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or a latest dialog already dismissed, the result is an empty list, so
        // contains checks fail instead of reading stale text.
        return dialog == null || !dialog.isShowing() ? Collections.emptyList() : visibleTexts(dialog.getWindow().getDecorView());
    }

    static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the AppCompat and framework AlertDialog are handled; any other latest dialog throws
        // on the cast. The looper then runs so the button's handler completes.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    static void idle() {
        // This advances the main looper's clock by 300 ms and runs the tasks due in that time;
        // tasks posted with longer delays stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The first shown view whose text holds the given text. */
    static View withText(View view, String text) {
        // The search is depth-first, with a parent checked before its children. A view that is not
        // VISIBLE hides its whole subtree, and the match is a substring match, so "确定" also
        // matches longer texts that contain it.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            // Children are searched in index order, and the first match in any child's subtree
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
