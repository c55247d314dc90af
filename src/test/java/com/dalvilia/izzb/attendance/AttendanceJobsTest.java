/*
 * Drives the attendance, check-in, leave, request and approval screens end to end under
 * Robolectric against the in-process backend, each test signing in first and seeding or reading
 * that backend's store through stored. Taps go straight to views, but network answers arrive on
 * other threads, so waitUntil and waitFor run the main looper until a screen text, tip dialog or
 * toast shows the outcome. Activities are not launched by their starters: helpers take intents
 * from the shadow's started queue, start them by hand and, through answer, hand results back.
 * localTimeIs changes the JVM-wide default zone, and restoreZone puts it back after each test.
 */
package com.dalvilia.izzb.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.checkIn.CheckInActivity;
import com.dalvilia.izzb.checkIn.CheckInDailyActivity;
import com.dalvilia.izzb.checkIn.MonthLateLeaveEarlyActivity;
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllReviewUserActivity;
import com.dalvilia.izzb.personal.AttendanceApplyNew.AttendanceApplyNewActivity;
import com.dalvilia.izzb.personal.WorkAttendanceActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyApplyDetailsActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyApplyListActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyReviewListActivity;
import com.dalvilia.izzb.personal.expense.AllStoreActivity;
import com.dalvilia.izzb.personal.expense.ExpenseReimbursementActivity;
import com.dalvilia.izzb.personal.expense.PaymentApplyActivity;
import com.dalvilia.izzb.personal.leave.ChoseLeaveTimeActivity;
import com.dalvilia.izzb.personal.leave.LeaveActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.function.Consumer;

/** Attendance, requests and approvals, each from the sign-in, then the rules they rest on. */
public class AttendanceJobsTest extends AppTest {

    /** The fix Android's LocationManager holds (read by the AMap stand-in), with the location and camera permissions granted. */
    @Before
    public void locate() {
        // Granted on the shadow of the application, so permission checks made from any activity of
        // the test pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.13);
        // Stamped with the current time, so the location is fresh when the screens read it during
        // the test.
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // This address extra is the exact text that checkInNowLocation is asserted to show in the
        // first check-in test.
        extras.putString("address", "杭州市西湖区文三路100号");
        extras.putString("city", "杭州市");
        fix.setExtras(extras);
        // Registered as the GPS provider's last known location on the shadow LocationManager of
        // the application's context; no provider updates are sent.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void checkInWithLocationPhotoAndNoteThenSeeTheRecords() throws IOException {
        // Starts from the sign-in, so the MainActivity returned is the one the login form opened.
        MainActivity main = signIn();
        // click lays out the list, finds the first shown view whose text is 签到 and taps it; it
        // fails naming the shown texts when there is none.
        click(main.findViewById(R.id.listKqGl), "签到");
        CheckInActivity checkIn = next(main, CheckInActivity.class);
        // The enabled commit button is the signal the test waits on before reading the address and
        // submitting.
        waitUntil("the location", () -> checkIn.findViewById(R.id.checkInCommit).isEnabled());
        assertEquals("杭州市西湖区文三路100号", ((TextView) checkIn.findViewById(R.id.checkInNowLocation)).getText().toString());
        // A photo goes in before the note and submit, because the check-in is refused without a
        // picture (see checkInNeedsAPhotoAndANote).
        photo(checkIn, checkIn.findViewById(R.id.checkIn_pics));
        ((TextView) checkIn.findViewById(R.id.checkInContent)).setText("门店巡查");
        checkIn.findViewById(R.id.checkInCommit).performClick();
        // The end of the submit is a showing dialog together with a disabled commit button;
        // waitFor adds the tip, toast and screen texts to a timeout message.
        waitFor(checkIn, "the check-in answer", () -> latestDialog() != null && latestDialog().isShowing() && !checkIn.findViewById(R.id.checkInCommit).isEnabled());
        // Dismissed so that this dialog no longer counts as showing when later checks look at the
        // latest dialog.
        latestDialog().dismiss();

        // started drains the whole queue of started intents and keeps the last one for
        // CheckInDailyActivity, which is then started by hand with that intent.
        CheckInDailyActivity records = start(CheckInDailyActivity.class, started(checkIn, CheckInDailyActivity.class));
        RecyclerView list = records.findViewById(R.id.dailyList);
        // laid is called on every poll, so rows bound after a new answer are measured and laid out
        // before their texts are read.
        waitUntil("today's records", () -> visibleTexts(laid(list)).contains("门店巡查"));
        assertTrue(visibleTexts(laid(list)).toString(), visibleTexts(laid(list)).contains("普通签到"));
        // A record of last month's 12th, then the 1st (whose date the 12th's holds): each day lists its own records.
        com.alibaba.fastjson.JSONObject twelfth = stored("signs").getJSONObject(stored("signs").size() - 1).clone();
        java.util.Calendar last = java.util.Calendar.getInstance();
        // One month back from today; January rolls over to December of the previous year.
        last.add(java.util.Calendar.MONTH, -1);
        // Calendar.MONTH counts from zero, so 1 is added: a date in March 2026 gives year 2026 and
        // month 2.
        int year = last.get(java.util.Calendar.YEAR), month = last.get(java.util.Calendar.MONTH) + 1;
        // For that example the time becomes "2026-02-12 10:00:00", zero-padded to match the stored
        // format.
        twelfth.put("SignTime", String.format("%d-%02d-12 10:00:00", year, month));
        twelfth.put("Content", "十二号巡店");
        // Added to the live collection, so the next query for that day finds it without any action
        // in the app.
        stored("signs").add(twelfth);
        com.haibin.calendarview.CalendarView days = records.findViewById(R.id.calendarView);
        // Moving the calendar to the 12th selects that day, and the list is expected to show that
        // day's records.
        days.scrollToCalendar(year, month, 12);
        waitUntil("the 12th's records", () -> visibleTexts(laid(list)).contains("十二号巡店"));
        days.scrollToCalendar(year, month, 1);
        // Waiting until the 12th's note is gone shows that the 1st's list does not carry the
        // 12th's record.
        waitUntil("the 1st's records", () -> !visibleTexts(laid(list)).contains("十二号巡店"));

        // A project check-in, started the way a project's screen starts it, is listed with the project's name.
        Intent project = new Intent(context(), CheckInActivity.class).putExtra("signType", 1).putExtra("projectId", "1").putExtra("projectName", "项目A");
        // Started directly with the extras a project's screen passes: signType 1, projectId "1"
        // and projectName 项目A.
        CheckInActivity projectCheckIn = start(CheckInActivity.class, project);
        waitUntil("the location", () -> projectCheckIn.findViewById(R.id.checkInCommit).isEnabled());
        // Each check-in screen needs its own photo; the picture grid is per activity.
        photo(projectCheckIn, projectCheckIn.findViewById(R.id.checkIn_pics));
        ((TextView) projectCheckIn.findViewById(R.id.checkInContent)).setText("工地验收");
        projectCheckIn.findViewById(R.id.checkInCommit).performClick();
        // The same end signal as the first check-in: commit disabled and the latest dialog
        // showing.
        waitUntil("the check-in answer", () -> !projectCheckIn.findViewById(R.id.checkInCommit).isEnabled() && latestDialog().isShowing());
        // A fresh records screen, started with an empty intent, is expected to list today's
        // records, including the project check-in just made.
        CheckInDailyActivity again = start(CheckInDailyActivity.class, new Intent());
        waitUntil("the project record", () -> visibleTexts(laid(again.findViewById(R.id.dailyList))).contains("工地验收"));
        // 项目签到 is the label of the project record, next to the 普通签到 label asserted above for the
        // plain check-in.
        assertTrue(visibleTexts(laid(again.findViewById(R.id.dailyList))).contains("项目签到"));
    }

    @Test
    public void aPullWithoutAnAccountEndsOnTheCheckInList() {
        // The sign-in sets the account, which the line clearing AppDataConfig.ACCOUNT below then
        // removes.
        signIn();
        // Seeded straight into the store with SignID 901 for user 1, so the list has a row before
        // the pull.
        stored("signs").add(new com.alibaba.fastjson.JSONObject().fluentPut("SignID", 901).fluentPut("UserID", 1).fluentPut("SignType", 0)
                .fluentPut("Content", "门店巡查").fluentPut("SignTime", "2026-01-05 10:00:00"));
        // Opened with signType 2, the same extra the check-in rule test uses.
        com.dalvilia.izzb.checkIn.CheckInListActivity records = start(com.dalvilia.izzb.checkIn.CheckInListActivity.class,
                new Intent(context(), com.dalvilia.izzb.checkIn.CheckInListActivity.class).putExtra("signType", 2));
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = records.findViewById(R.id.refreshLayout);
        // The row must be on screen before the account is cleared, so the pull that follows is the
        // one tested.
        waitFor(records, "the record", () -> visibleTexts(laid(records.findViewById(R.id.checkInHisList))).contains("门店巡查"));
        com.dalvilia.izzb.config.AppDataConfig.ACCOUNT = null; // the process came back without the signed-in account
        // autoRefresh starts the pull from code, as a drag of the list would.
        pull.autoRefresh();
        // The only wait is for any tip to show; its text is not checked.
        waitFor(records, "the re-login's notice", () -> !tip(records).isEmpty());
        // Advances the main looper's clock by two seconds, so delayed work such as the refresh
        // layout's closing animation can run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // RefreshState.None means the pull was finished, not left spinning.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, pull.getState());
    }

    @Test
    public void scrollTheCheckInListWhileAPullWaitsForItsAnswer() throws Exception {
        signIn();
        // Ten records, SignID 901 to 910, all on the same day and time, so all of them fall in one
        // list.
        for (int i = 1; i <= 10; i++)
            stored("signs").add(new com.alibaba.fastjson.JSONObject().fluentPut("SignID", 900 + i).fluentPut("UserID", 1).fluentPut("SignType", 0)
                    .fluentPut("Content", "巡店" + i).fluentPut("SignTime", "2026-01-05 10:00:00"));
        com.dalvilia.izzb.checkIn.CheckInListActivity records = start(com.dalvilia.izzb.checkIn.CheckInListActivity.class,
                new Intent(context(), com.dalvilia.izzb.checkIn.CheckInListActivity.class).putExtra("signType", 2));
        ListView list = records.findViewById(R.id.checkInHisList);
        // The adapter holding all ten is the sign that the first load is in.
        waitFor(records, "the records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Runs the pending layout passes before the children are counted.
        idle();
        // Between one and nine child views means the ListView built only the rows that fit, so the
        // scroll below moves real rows.
        assertTrue("rows run past the screen: " + list.getChildCount(), list.getChildCount() > 0 && list.getChildCount() < 10);
        // AppDataConfig.URL is static and shared by every later test, so it is saved and restored
        // in the finally block.
        String url = com.dalvilia.izzb.config.AppDataConfig.URL;
        // Port 0 lets the system pick a free port; try-with-resources closes the socket even if an
        // assertion fails.
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0)) { // a server slow to answer
            // Only the host and port change; the path stays the same as the app's endpoint.
            com.dalvilia.izzb.config.AppDataConfig.URL = "http://127.0.0.1:" + slow.getLocalPort() + "/plugins/5010/mt/P5010ZxbCafs.aspx";
            // The accept runs on its own thread, so the connection is taken but never answered;
            // the Future hands back the accepted socket.
            java.util.concurrent.Future<java.net.Socket> held = java.util.concurrent.Executors.newSingleThreadExecutor().submit(slow::accept);
            com.scwang.smartrefresh.layout.SmartRefreshLayout pull = records.findViewById(R.id.refreshLayout);
            pull.autoRefresh();
            // The test waits until the adapter is emptied while the pull's answer is still
            // outstanding.
            waitUntil("the pull", () -> list.getAdapter().getCount() == 0);
            // Half the list's height, scrolled while no rows are bound.
            list.scrollListBy(list.getHeight() / 2); // the user drags the list up meanwhile
            idle();
            // No child views may be left after the scroll, so nothing stale from the earlier rows
            // is drawn.
            assertEquals(0, list.getChildCount());
            // Closing the held connection makes the request fail at once, so its callback runs
            // inside this test.
            held.get().close(); // the answer fails now, within this test
            slow.close();
            // The pull must still return the layout to RefreshState.None after a failed answer.
            waitFor(records, "the pull's end", () -> pull.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        } finally {
            // Restored even when the test fails, so later tests reach the in-process backend
            // again.
            com.dalvilia.izzb.config.AppDataConfig.URL = url;
        }
    }

    @Test
    public void signOnAndOffDuty() throws IOException {
        // Two sign settings for the store: the default one (09:00-18:00) is the one used, not a later one.
        com.alibaba.fastjson.JSONObject office = stored("stores").getJSONObject(0), other = office.clone();
        // The first store becomes the default; its copy, added after it with a 10:00 start, must
        // not be the setting applied.
        office.put("IsDefault", true);
        other.put("GotoWorkTime", "10:00");
        stored("stores").add(other);
        // Set before signing in, so every sign the test makes reads 08:30 local time.
        localTimeIs(8, 30);
        WorkAttendanceActivity sign = signOnDuty(signIn());
        // Only the prefix "08:3" is compared, leaving room for minutes that pass while the test
        // runs.
        assertTrue(text(sign, R.id.workAttendance_startTime).startsWith("08:3"));
        // 08:30 is before the default 09:00 start, hence 正常.
        assertEquals("正常", text(sign, R.id.workAttendance_startStatus));
        assertEquals("距离0米", text(sign, R.id.workAttendance_startDistance));

        // 17:00 is before the default 18:00 end, so the off-duty sign is expected to be 早退.
        localTimeIs(17, 0);
        photo(sign, sign.findViewById(R.id.workAttendance_Pics));
        sign.findViewById(R.id.workAttendance_SignBtn).performClick();
        // The end layout turning visible is the sign that the off-duty answer has been shown.
        waitFor(sign, "the off-duty sign", () -> sign.findViewById(R.id.workAttendance_endLayout).getVisibility() == View.VISIBLE);
        assertEquals("早退", text(sign, R.id.workAttendance_endStatus));
    }

    @Test
    public void aLateSignIsCorrectedByALateRequest() throws IOException {
        // 09:30 is after the 09:00 start, so the on-duty sign is expected to be 迟到.
        localTimeIs(9, 30);
        MainActivity main = signIn();
        assertEquals("迟到", text(signOnDuty(main), R.id.workAttendance_startStatus));

        // Opened with TYPE 6; the title checked next confirms which mode that extra selects.
        MonthLateLeaveEarlyActivity month = start(MonthLateLeaveEarlyActivity.class, new Intent(main, MonthLateLeaveEarlyActivity.class).putExtra("TYPE", 6));
        assertEquals("消迟到早退", text(month, R.id.title));
        View calendar = month.findViewById(R.id.calendarView);
        // markedDay returns null until a day of the shown month carries the dot mark.
        waitUntil("today marked late", () -> markedDay(calendar) != null);
        // Today, the preselected day, is corrected: its late flag comes with the month's data.
        month.findViewById(R.id.addUser).performClick();
        // answer opens the reviewer picker the screen started for a result, picks 张经理 and hands
        // the choice back.
        answer(month, AllReviewUserActivity.class, AttendanceJobsTest::chooseFirstReviewer);
        ((TextView) month.findViewById(R.id.inputApplyForReason)).setText("路上堵车");
        month.findViewById(R.id.submitApplyFor).performClick();
        // 操作成功 is the tip this screen shows after a successful submit.
        waitFor(month, "the answer", () -> tip(month).equals("操作成功"));
        MyApplyListActivity mine = start(MyApplyListActivity.class, new Intent());
        // The row text joins the requester's name and the request's kind.
        waitUntil("my requests", () -> visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).contains("张经理 迟到"));
    }

    @Test
    public void askForLeave() throws Exception {
        MainActivity main = signIn();
        // The entry text 请假 opens the leave form from the attendance list.
        click(main.findViewById(R.id.listKqGl), "请假");
        LeaveActivity leave = next(main, LeaveActivity.class);
        leave.findViewById(R.id.leaveTypeLayout).performClick();
        // pick(1) chooses the second entry; the assertion compares it with the second item of
        // R.array.leaveType.
        pick(1);
        assertEquals(context().getResources().getStringArray(R.array.leaveType)[1], text(leave, R.id.leaveTypeText));
        // Reads the private startTime field; it becomes 09:00 once the working hours have arrived,
        // and the pickers must not open before that.
        waitUntil("the working hours", () -> "09:00".equals(org.robolectric.util.ReflectionHelpers.getField(leave, "startTime")));
        leave.findViewById(R.id.leaveStartTime).performClick();
        // turnWheels sets the start to 13:30 on the wheels, then confirms both the wheel sheet and
        // the screen.
        answer(leave, ChoseLeaveTimeActivity.class, chose -> turnWheels(chose, R.id.leaveTime_startLayout, 13, 30));
        leave.findViewById(R.id.leaveEndTime).performClick();
        // The same for the end, at 17:45.
        answer(leave, ChoseLeaveTimeActivity.class, chose -> turnWheels(chose, R.id.leaveTime_endLayout, 17, 45));
        waitUntil("the duration", () -> text(leave, R.id.leaveDurationText).length() > 0);
        // 13:30 to 17:45 is 4 hours 15 minutes, shown as 4.0小时15.0分.
        assertEquals("4.0小时15.0分", text(leave, R.id.leaveDurationText));
        assertTrue(text(leave, R.id.leaveStartTimeText).endsWith(" 13:30"));
        assertTrue(text(leave, R.id.leaveEndTimeText).endsWith(" 17:45"));
        RecyclerView departments = leave.findViewById(R.id.leave_DepartList);
        // Reviewing departments appear after the times are set; 总经办 is the first of them.
        waitUntil("the reviewing departments", () -> visibleTexts(laid(departments)).contains("总经办"));
        // Picking the times again lists each reviewing department once.
        ((TextView) leave.findViewById(R.id.leaveDurationText)).setText("");
        // The duration was cleared just above, so times waits for a newly computed value rather
        // than returning on the old one.
        times(leave, R.id.leaveStartTime, R.id.leaveEndTime, R.id.leaveDurationText);
        drainMainLooper(); // each new time asked for the departments again; a later answer would clear the reviewer picked below
        // Picking the times twice must not list 总经办 twice.
        assertEquals(1, Collections.frequency(visibleTexts(laid(departments)), "总经办"));
        // Kept to tell the reviewer dialog apart from the dialog that was latest before the tap.
        Dialog typeDialog = latestDialog();
        // Taps the reviewer field of the first department row.
        laid(departments).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemLeaveDepart_user).performClick();
        // The first dialog after the tap is a loading tip; only an AlertDialog of either kind is
        // the reviewer list.
        waitUntil("the reviewers", () -> latestDialog() != typeDialog && latestDialog().isShowing() // fetched on the first tap, behind a loading tip
                && (latestDialog() instanceof android.app.AlertDialog || latestDialog() instanceof androidx.appcompat.app.AlertDialog));
        // pick(0) takes the first reviewer listed.
        pick(0);
        ((TextView) leave.findViewById(R.id.leave_inputReason)).setText("家中有事");
        leave.findViewById(R.id.leave_submitEvent).performClick();
        // The leave form answers with 操作成功, while the request forms below answer with 提交成功.
        waitUntil("the answer", () -> tip(leave).equals("操作成功"));

        MyApplyListActivity mine = start(MyApplyListActivity.class, new Intent());
        waitUntil("my requests", () -> visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).contains("张经理 请假"));
    }

    @Test
    public void applyForOvertimeTripTimeOffAndGoOut() {
        MainActivity main = signIn();
        // Each pair holds the entry text in the attendance list and the title the opened form must
        // show.
        String[][] forms = {{"加班", "加班申请"}, {"出差", "出差申请"}, {"调休", "调休申请"}, {"外出", "外出申请"}};
        for (String[] form : forms) {
            click(main.findViewById(R.id.listKqGl), form[0]);
            AttendanceApplyNewActivity apply = next(main, AttendanceApplyNewActivity.class);
            assertEquals(form[1], text(apply, R.id.title));
            // times accepts the pickers' preset day and working hours for start and end.
            times(apply, R.id.startTime, R.id.endTime, R.id.durationText);
            apply.findViewById(R.id.addUser).performClick();
            answer(apply, AllReviewUserActivity.class, AttendanceJobsTest::chooseFirstReviewer);
            ((TextView) apply.findViewById(R.id.inputReason)).setText(form[0] + "事由");
            // Only 出差 and 外出 fill a place; the other two forms do not touch that field.
            if (form[0].equals("出差") || form[0].equals("外出")) ((TextView) apply.findViewById(R.id.outPlaceEdit)).setText("上海");
            if (form[0].equals("出差")) {
                ((TextView) apply.findViewById(R.id.startCityEdit)).setText("杭州");
                ((TextView) apply.findViewById(R.id.endCityEdit)).setText("上海");
                // Round trip and vehicle are two choices: picking the plane keeps 往返.
                apply.findViewById(R.id.commuteRadio).performClick();
                // The plane choice comes after 往返 was ticked, and the assertion below shows the
                // two radios do not clear each other.
                apply.findViewById(R.id.planeRadio).performClick();
                assertTrue(((android.widget.RadioButton) apply.findViewById(R.id.commuteRadio)).isChecked());
            }
            apply.findViewById(R.id.submitEvent).performClick();
            // Each form's own title names the wait, so a timeout tells which request failed.
            waitUntil(form[1], () -> tip(apply).equals("提交成功"));
        }
        MyApplyListActivity mine = start(MyApplyListActivity.class, new Intent());
        // All four kinds must appear; containsAll ignores their order.
        waitUntil("my requests", () -> visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).containsAll(
                java.util.Arrays.asList("张经理 加班", "张经理 出差", "张经理 调休", "张经理 外出")));
    }

    @Test
    public void correctAMissedClockIn() throws Exception {
        MainActivity main = signIn();
        // 漏打卡 opens the same month screen as the late correction, in another mode, as its title
        // shows.
        click(main.findViewById(R.id.listKqGl), "漏打卡");
        MonthLateLeaveEarlyActivity month = next(main, MonthLateLeaveEarlyActivity.class);
        assertEquals("消漏打卡", text(month, R.id.title));
        drainMainLooper(); // this month's load is in: answering after last month's, it would leave the chosen day without its flags
        // Last month's weekdays have no signs: each is marked as missed once its month is loaded.
        month.findViewById(R.id.leftYear).performClick();
        // The calendar is looked up after the month switch; markedDay searches only the shown
        // month's days.
        View calendar = month.findViewById(R.id.calendarView);
        // Taps the first shown view whose text is 15, a day inside the month just switched to.
        withText(calendar, "15").performClick();
        // Waits until a day of that month carries the missed mark.
        waitUntil("last month's missed days", () -> markedDay(calendar) != null);
        // Selects the first marked day, the day whose clock-in is to be corrected.
        markedDay(calendar).performClick();
        month.findViewById(R.id.addUser).performClick();
        answer(month, AllReviewUserActivity.class, AttendanceJobsTest::chooseFirstReviewer);
        ((TextView) month.findViewById(R.id.inputApplyForReason)).setText("忘记打卡");
        month.findViewById(R.id.submitApplyFor).performClick();
        // A missed weekday of the month shown, by its own month's flags: both clock-ins missed, so the dialog asks which.
        androidx.appcompat.app.AlertDialog which = (androidx.appcompat.app.AlertDialog) latestDialog();
        which.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // nothing ticked: nothing is filed
        // The refusal is shown as the screen's tip.
        assertEquals("请至少选择一项", tip(month));
        month.findViewById(R.id.submitApplyFor).performClick();
        // A new submit opens a new dialog, so it is fetched again.
        which = (androidx.appcompat.app.AlertDialog) latestDialog();
        // Ticks the first item of the choice list; no view is passed and the id is 0.
        which.getListView().performItemClick(null, 0, 0);
        // Confirms with one clock-in ticked, so the request can be filed.
        which.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the answer", () -> tip(month).equals("操作成功"));
        java.util.Calendar shown = java.util.Calendar.getInstance();
        // Last month, the month the calendar was switched to.
        shown.add(java.util.Calendar.MONTH, -1);
        // The newest record of the applies collection is the one just filed.
        com.alibaba.fastjson.JSONObject filed = stored("applies").getJSONObject(stored("applies").size() - 1);
        // The month is not zero-padded here: for February 2026 the date must start with "2026-2-".
        assertTrue(filed.toString(), filed.getString("AskTime").startsWith(shown.get(java.util.Calendar.YEAR) + "-" + (shown.get(java.util.Calendar.MONTH) + 1) + "-"));
        MyApplyListActivity mine = start(MyApplyListActivity.class, new Intent());
        // Compared on the joined text, so the label may sit inside a longer row.
        waitUntil("my requests", () -> visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).toString().contains("张经理 上班漏打卡"));
    }

    @Test
    public void requestExpenseReimbursementAndPayment() throws IOException {
        MainActivity main = signIn();
        // Switches to the Me tab, whose action list holds the payment and reimbursement entries.
        main.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        // The entry is found by its text in the Me tab's action list.
        click(main.findViewById(R.id.personal_actionButton), "付款申请");
        PaymentApplyActivity payment = next(main, PaymentApplyActivity.class);
        payment.findViewById(R.id.choseStore).performClick();
        // The store must be chosen before submitting (see requestsNeedAReviewer).
        answer(payment, AllStoreActivity.class, AttendanceJobsTest::chooseFirstStore);
        ((TextView) payment.findViewById(R.id.paymentTotalPrice)).setText("1200");
        ((TextView) payment.findViewById(R.id.paymentTo)).setText("建材商行");
        ((TextView) payment.findViewById(R.id.paymentBankName)).setText("工商银行");
        ((TextView) payment.findViewById(R.id.paymentBankCard)).setText("6222000011112222");
        payment.findViewById(R.id.addUser).performClick();
        answer(payment, AllReviewUserActivity.class, AttendanceJobsTest::chooseFirstReviewer);
        payment.findViewById(R.id.submitEvent).performClick();
        // waitFor adds the tip, toast and screen texts to a timeout message.
        waitFor(payment, "the payment request", () -> tip(payment).equals("提交成功"));

        // The Me tab is still shown on main, so the reimbursement entry can be tapped straight
        // away.
        click(main.findViewById(R.id.personal_actionButton), "费用报销");
        ExpenseReimbursementActivity expense = next(main, ExpenseReimbursementActivity.class);
        expense.findViewById(R.id.choseStore).performClick();
        answer(expense, AllStoreActivity.class, AttendanceJobsTest::chooseFirstStore);
        RecyclerView items = expense.findViewById(R.id.reimbursementRecycler);
        // The first receipt goes into item 0's own picture grid, found through the item's view
        // holder.
        photo(expense, laid(items).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.er_AddImage));
        // A second receipt: its thumbnail previews the item's two receipts, from the second.
        photo(expense, laid(items).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.er_AddImage));
        // A one-slot array lets the lambda below hand the found intent out.
        Intent[] preview = new Intent[1];
        // Tapping and draining repeat each round until a preview intent appears.
        waitUntil("the receipt's preview", () -> {
            // Looked up again each round, because laid may rebind the item's views.
            RecyclerView receipts = laid(items).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.er_AddImage);
            ((ViewGroup) laid(receipts).findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick(); // the picture library ignores an opening within 800 ms of the last
            for (Intent i; (i = shadowOf(expense).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith("PictureExternalPreviewActivity")) preview[0] = i;
            return preview[0] != null;
        });
        // The preview lists both receipts of the item.
        assertEquals(2, preview[0].getParcelableArrayListExtra("previewSelectList").size());
        // It opens at index 1, the second receipt, which was tapped.
        assertEquals(1, preview[0].getIntExtra("position", -1));
        View item = laid(items).findViewHolderForAdapterPosition(0).itemView;
        ((TextView) item.findViewById(R.id.reimbursementPrice)).setText("86.5");
        ((TextView) item.findViewById(R.id.reimbursementType)).setText("交通费");
        ((TextView) item.findViewById(R.id.reimbursementRemark)).setText("打车去工地");
        expense.findViewById(R.id.addUser).performClick();
        // Department 1's first user, 李设计, reviews the reimbursement.
        answer(expense, AllReviewUserActivity.class, users -> chooseReviewer(users, 1));
        expense.findViewById(R.id.submitEvent).performClick();
        waitFor(expense, "the reimbursement", () -> tip(expense).equals("提交成功"));
        android.widget.ProgressBar upload = expense.findViewById(R.id.imgPb);
        // A full progress bar means every receipt had finished uploading when the submit
        // succeeded.
        assertEquals(upload.getMax(), upload.getProgress());

        MyApplyListActivity mine = start(MyApplyListActivity.class, new Intent());
        // Both the payment and the reimbursement must be listed before the newest one is opened.
        waitUntil("my requests", () -> visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).toString().contains("张经理 付款")
                && visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).toString().contains("报销"));
        // The reimbursement (the latest request) shows its items and their total.
        mine.<RecyclerView>findViewById(R.id.myApply_listView).getChildAt(0).performClick();
        // The list starts the details screen for a result; the test starts it by hand with the
        // same intent.
        MyApplyDetailsActivity details = start(MyApplyDetailsActivity.class, startedForResult(mine, MyApplyDetailsActivity.class).intent);
        waitFor(details, "the reimbursement's items", () -> visibleTexts(laid(details.findViewById(R.id.expenseDetailsRecycler))).contains("打车去工地"));
        // Read without laying out again; the view is still laid out from the wait above.
        assertTrue(visibleTexts(details.findViewById(R.id.expenseDetailsRecycler)).containsAll(java.util.Arrays.asList("86.5", "交通费")));
        // The total row shows the amount with the 元 suffix.
        assertTrue(visibleTexts(laid(details.findViewById(R.id.applyDetails_dataRecycler))).contains("86.5元"));
        // Its requester is not its reviewer: no review controls.
        assertEquals(View.GONE, details.findViewById(R.id.reviewLayout).getVisibility());
        // Bound again (the list redrawn), each label stays once.
        RecyclerView data = details.findViewById(R.id.applyDetails_dataRecycler);
        // Rebinds every row, as a redraw of the list would.
        data.getAdapter().notifyDataSetChanged();
        // Binding again must not add a second 报销总额 label.
        assertEquals(1, Collections.frequency(visibleTexts(laid(data)), "报销总额"));
        java.util.List<String> rows = visibleTexts(data);
        // Rows are read in layout order, so the value stands right after its label.
        assertEquals("张经理", rows.get(rows.indexOf("代提交人") + 1)); // the user who submitted it
    }

    @Test
    public void myRequestIsApprovedOrRejectedByItsReviewer() {
        MainActivity main = signIn();
        // The two reasons tell the requests apart on the reviewer's screen.
        for (String reason : new String[]{"审批通过的外出", "审批拒绝的外出"}) {
            // Started directly with type 5, the form with the place field filled below.
            AttendanceApplyNewActivity apply = start(AttendanceApplyNewActivity.class, new Intent(main, AttendanceApplyNewActivity.class).putExtra("type", 5));
            times(apply, R.id.startTime, R.id.endTime, R.id.durationText);
            apply.findViewById(R.id.addUser).performClick();
            answer(apply, AllReviewUserActivity.class, AttendanceJobsTest::chooseFirstReviewer);
            ((TextView) apply.findViewById(R.id.outPlaceEdit)).setText("客户家");
            ((TextView) apply.findViewById(R.id.inputReason)).setText(reason);
            apply.findViewById(R.id.submitEvent).performClick();
            // Each request must be confirmed before the next one is filed.
            waitUntil("the request", () -> tip(apply).equals("提交成功"));
        }
        main.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        // 我申请的 opens the signed-in user's own request list.
        click(main.findViewById(R.id.personal_actionButton), "我申请的");
        MyApplyListActivity mine = next(main, MyApplyListActivity.class);
        waitUntil("my pending requests", () -> visibleTexts(laid(mine.findViewById(R.id.myApply_listView))).contains("张经理 外出"));

        // 我审批的 opens the list of requests waiting for the signed-in user's review.
        click(main.findViewById(R.id.personal_actionButton), "我审批的");
        MyReviewListActivity reviews = next(main, MyReviewListActivity.class);
        // The expected states follow the order of the pending rows; the assertion on agree below
        // checks that pairing.
        for (String expected : new String[]{"审核拒绝", "审核通过"}) {
            RecyclerView list = reviews.findViewById(R.id.myReview_listView);
            // At least one bound row is needed before the first row is tapped.
            waitUntil("the pending requests", () -> list.getAdapter() != null && laid(list).getChildCount() > 0);
            list.getChildAt(0).performClick();
            ShadowActivity.IntentForResult opened = startedForResult(reviews, MyApplyDetailsActivity.class);
            MyApplyDetailsActivity details = start(MyApplyDetailsActivity.class, opened.intent);
            // The status 待审核 and a visible review panel both show the request is open to this
            // reviewer.
            waitFor(details, "the request's details", () -> "待审核".equals(text(details, R.id.applyDetails_Status))
                    && details.findViewById(R.id.reviewLayout).getVisibility() == View.VISIBLE);
            // Whether to approve is read from the request's own reason text.
            boolean agree = visibleTexts(laid(details.findViewById(R.id.applyDetails_dataRecycler))).contains("审批通过的外出");
            assertEquals(expected.equals("审核通过"), agree);
            // Counted before the decision, so the list must shrink by exactly one.
            int pending = list.getAdapter().getItemCount();
            // Approves with the agree radio, rejects with the withdraw radio.
            details.findViewById(agree ? R.id.review_agreeRadio : R.id.review_withdrawRadio).performClick();
            waitUntil("the review", () -> tip(details).equals("审批成功"));
            // Dismissed so the next tip read does not find this one.
            tipDialog(details).dismiss();
            idle();
            // Hands the details screen's result back to the review list, which the platform would
            // do when it finishes.
            shadowOf(reviews).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
            // The review list must drop the decided request.
            waitUntil("the pending list without it", () -> list.getAdapter().getItemCount() == pending - 1);
            // Reopened with the same intent to read the stored decision.
            MyApplyDetailsActivity after = start(MyApplyDetailsActivity.class, opened.intent);
            waitUntil("the new state", () -> expected.equals(text(after, R.id.applyDetails_Status)));
        }
    }

    /** Two levels (李设计, then 张经理): level 2 neither sees nor decides the request before level 1 approved it; the last
     *  approval passes it and each reviewer's row tells that reviewer's decision. */
    @Test
    public void aTwoLevelRequestIsDecidedLevelByLevel() {
        MainActivity main = signIn();
        // Started directly with type 5, the form with the place field.
        AttendanceApplyNewActivity apply = start(AttendanceApplyNewActivity.class, new Intent(main, AttendanceApplyNewActivity.class).putExtra("type", 5));
        times(apply, R.id.startTime, R.id.endTime, R.id.durationText);
        apply.findViewById(R.id.addUser).performClick();
        // The first reviewer added is department 1's first user (李设计), the first level.
        answer(apply, AllReviewUserActivity.class, users -> chooseReviewer(users, 1));
        apply.findViewById(R.id.addUser).performClick();
        // The second added is department 0's first user (张经理), the second level.
        answer(apply, AllReviewUserActivity.class, AttendanceJobsTest::chooseFirstReviewer);
        ((TextView) apply.findViewById(R.id.outPlaceEdit)).setText("客户家");
        ((TextView) apply.findViewById(R.id.inputReason)).setText("两级审批的外出");
        apply.findViewById(R.id.submitEvent).performClick();
        waitUntil("the request", () -> tip(apply).equals("提交成功"));
        MyReviewListActivity early = start(MyReviewListActivity.class, new Intent());
        // The pending list's adapter is set once its answer is in.
        waitUntil("level 2's pending list", () -> early.<RecyclerView>findViewById(R.id.myReview_listView).getAdapter() != null);
        // The signed-in user is level 2, and the request must not reach that list before level 1
        // has approved it.
        assertEquals(0, early.<RecyclerView>findViewById(R.id.myReview_listView).getAdapter().getItemCount());

        // Kept after the loop to reopen the request once both levels have decided.
        Intent opened = null;
        // Signs in as each reviewer in level order: design first, then the seeded user.
        for (String reviewer : new String[]{"design", USER}) {
            // The Config preferences' isLogin flag is cleared before each sign-in; commit writes
            // it at once.
            context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).commit();
            com.dalvilia.izzb.LoginActivity login = start(com.dalvilia.izzb.LoginActivity.class, new Intent());
            ((TextView) login.findViewById(R.id.Login_user)).setText(reviewer);
            ((TextView) login.findViewById(R.id.Login_password)).setText(PASSWORD);
            login.findViewById(R.id.login_Login).performClick();
            // The main screen must open, which shows the sign-in as this reviewer succeeded.
            next(login, MainActivity.class);
            MyReviewListActivity reviews = start(MyReviewListActivity.class, new Intent());
            RecyclerView list = reviews.findViewById(R.id.myReview_listView);
            // Exactly one pending row: only the current level sees the request.
            waitUntil(reviewer + "'s pending request", () -> list.getAdapter() != null && laid(list).getChildCount() == 1);
            list.getChildAt(0).performClick();
            opened = startedForResult(reviews, MyApplyDetailsActivity.class).intent;
            MyApplyDetailsActivity decide = start(MyApplyDetailsActivity.class, opened);
            waitFor(decide, "the review panel", () -> decide.findViewById(R.id.reviewLayout).getVisibility() == View.VISIBLE);
            decide.findViewById(R.id.review_agreeRadio).performClick();
            // Each level's decision is confirmed before signing in as the next one.
            waitUntil("the review", () -> tip(decide).equals("审批成功"));
        }
        // Opened with the last reviewer's intent once both approvals are in.
        MyApplyDetailsActivity last = start(MyApplyDetailsActivity.class, opened);
        waitUntil("the request passed", () -> "审核通过".equals(text(last, R.id.applyDetails_Status)));
        // Both reviewer rows must show 已审核.
        waitFor(last, "both decisions", () -> java.util.Collections.frequency(visibleTexts(laid(last.findViewById(R.id.reviewUserRecycler))), "已审核") == 2);
    }

    // ---- rules and error paths ----

    @Test
    public void leaveTimesMustRunForward() {
        MainActivity main = signIn();
        LeaveActivity leave = start(LeaveActivity.class, new Intent(main, LeaveActivity.class));
        // Asking for the end before any start is refused with a tip.
        leave.findViewById(R.id.leaveEndTime).performClick();
        assertEquals("请选择开始时间", tip(leave));
        leave.findViewById(R.id.leaveStartTime).performClick();
        // The start is confirmed with the picker's preset values.
        answer(leave, ChoseLeaveTimeActivity.class, chose -> chose.findViewById(R.id.title_right_text).performClick());
        leave.findViewById(R.id.leave_submitEvent).performClick();
        // A submit with no end is refused.
        assertEquals("请选择结束时间", tip(leave));
        leave.findViewById(R.id.leaveEndTime).performClick();
        answer(leave, ChoseLeaveTimeActivity.class, chose -> chose.findViewById(R.id.title_right_text).performClick());
        // A duration shows once both times are set.
        waitUntil("the duration", () -> text(leave, R.id.leaveDurationText).length() > 0);
        // Kept to check that a refused change leaves both times as they were.
        String start = text(leave, R.id.leaveStartTimeText), end = text(leave, R.id.leaveEndTimeText);
        // A start moved to next month lies after the end: refused, the times stay.
        leave.findViewById(R.id.leaveStartTime).performClick();
        answer(leave, ChoseLeaveTimeActivity.class, chose -> {
            // Moves the picker's calendar one month forward before confirming.
            chose.findViewById(R.id.leaveTime_calendarRight).performClick();
            chose.findViewById(R.id.title_right_text).performClick();
        });
        // The start would lie after the end, so the change is refused.
        assertEquals("开始时间不能大于结束时间", tip(leave));
        assertEquals(start, text(leave, R.id.leaveStartTimeText));
        assertEquals(end, text(leave, R.id.leaveEndTimeText));
    }

    @Test
    public void checkInNeedsAPhotoAndANote() throws IOException {
        MainActivity main = signIn();
        // Opened directly with signType 2.
        CheckInActivity checkIn = start(CheckInActivity.class, new Intent(main, CheckInActivity.class).putExtra("signType", 2));
        waitUntil("the location", () -> checkIn.findViewById(R.id.checkInCommit).isEnabled());
        checkIn.findViewById(R.id.checkInCommit).performClick();
        // An empty note is refused with a toast, not the screen's tip dialog.
        assertEquals("签到说明不能为空!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) checkIn.findViewById(R.id.checkInContent)).setText("没有照片");
        checkIn.findViewById(R.id.checkInCommit).performClick();
        // With a note but no photo, the refusal is the tip.
        assertEquals("请选择图片", tip(checkIn));
    }

    @Test
    public void requestsNeedAReviewer() {
        MainActivity main = signIn();
        // Started directly with type 1.
        AttendanceApplyNewActivity apply = start(AttendanceApplyNewActivity.class, new Intent(main, AttendanceApplyNewActivity.class).putExtra("type", 1));
        apply.findViewById(R.id.submitEvent).performClick();
        // An empty form is refused first for its missing start time.
        assertEquals("请选择开始时间", tip(apply));
        times(apply, R.id.startTime, R.id.endTime, R.id.durationText);
        ((TextView) apply.findViewById(R.id.inputReason)).setText("赶工");
        apply.findViewById(R.id.submitEvent).performClick();
        // Times and reason are set, so the missing reviewer is what remains to refuse.
        assertEquals("请选择审核人", tip(apply));

        PaymentApplyActivity payment = start(PaymentApplyActivity.class, new Intent(main, PaymentApplyActivity.class));
        payment.findViewById(R.id.submitEvent).performClick();
        // The payment form asks for its store before anything else.
        assertEquals("请选择报销门店", tip(payment));
    }

    // ---- helpers ----

    static final java.util.TimeZone ZONE = java.util.TimeZone.getDefault();

    /** The clock's zone set so that the local time now reads hour:minute of the UTC date (the backend stand-in runs in this JVM and reads it too). */
    static void localTimeIs(int hour, int minute) {
        // The minutes since midnight UTC are subtracted from the wanted local minutes: at 10:00
        // UTC (600) and a wanted 08:30 (510), the offset is -90 minutes.
        long offset = hour * 60 + minute - System.currentTimeMillis() / 60000 % 1440;
        // Formatted as a custom GMT id: -90 gives "GMT-01:30", +30 gives "GMT+00:30".
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /**
     * The default zone is JVM-wide and also read by the in-process backend, so each test puts it
     * back.
     */
    @After
    public void restoreZone() {
        java.util.TimeZone.setDefault(ZONE);
    }

    /** Signs on duty from the Me tab's attendance entry, with a photo, and returns the screen showing the sign. */
    static WorkAttendanceActivity signOnDuty(MainActivity main) throws IOException {
        // The attendance entry sits in the Me tab.
        main.findViewById(R.id.mainMineRadioBtn).performClick();
        idle();
        // The decor view is laid out first, so the entry's text view is found among shown views.
        withText(laid(main.getWindow().getDecorView()), "内外考勤管理").performClick();
        WorkAttendanceActivity sign = next(main, WorkAttendanceActivity.class);
        // A tap before today's records have arrived only asks for them again.
        waitUntil("the schedule, the location and today's records", () -> "上班09:00".equals(text(sign, R.id.workAttendance_workTime))
                && "签到".equals(text(sign, R.id.checkInText)) && org.robolectric.util.ReflectionHelpers.getField(sign, "parm") != null);
        // The photo goes in before the tap; the sign is not made without one.
        photo(sign, sign.findViewById(R.id.workAttendance_Pics));
        sign.findViewById(R.id.workAttendance_SignBtn).performClick();
        // The start layout turning visible is the sign that the on-duty answer has been shown.
        waitFor(sign, "the on-duty sign", () -> sign.findViewById(R.id.workAttendance_startLayout).getVisibility() == View.VISIBLE);
        return sign;
    }

    /**
     * Runs every task due now on the main looper without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitUntil, telling the screen's last tip and toast when it times out. */
    static void waitFor(Activity activity, String what, java.util.function.BooleanSupplier condition) {
        try {
            waitUntil(what, condition);
        } catch (AssertionError e) {
            // Keeps the original message and adds the screen's state, so a timeout says what was
            // shown instead.
            throw new AssertionError(e.getMessage() + "; tip: " + tip(activity) + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; screen: " + visibleTexts(laid(activity.getWindow().getDecorView())));
        }
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView, otherwise the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is the given one, under root. */
    static View withText(View root, String text) {
        // A hidden view and everything under it are skipped.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Texts are compared whole.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                // Depth first, so the first match in layout order wins.
                if (found != null) return found;
            }
        return null;
    }

    /** The view measured and laid out on a tall screen (the plain layouts give lists little room). */
    static <V extends View> V laid(V view) {
        idle();
        // MeasureSpec 0 is UNSPECIFIED, so each view takes the size it asks for.
        view.measure(0, 0);
        // A fixed 1080 by 4000 frame gives lists room to bind more rows than the default layout
        // allows.
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    static void click(View root, String text) {
        // Lays out the root first, so rows of lists exist before they are searched.
        View view = withText(laid(root), text);
        assertNotNull(text + " in " + visibleTexts(root), view);
        view.performClick();
        // Runs the tasks the tap posted.
        idle();
    }

    static Dialog latestDialog() {
        // The dialog created last, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the screen's tip (BaseActivity's popup), without its padding. */
    static String tip(Activity activity) {
        Dialog dialog = tipDialog(activity);
        // An empty string when no tip is shown; full-width spaces and edge whitespace are removed.
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.popup_loading_msg)).getText().toString().replace("　", "").trim();
    }

    static Dialog tipDialog(Activity activity) {
        idle();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so the latest tip wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && owner != activity) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            // Only a showing dialog of this activity that holds the tip's message view counts.
            TextView message = owner == activity && dialog.isShowing() ? dialog.findViewById(R.id.popup_loading_msg) : null;
            if (message != null && message.getVisibility() == View.VISIBLE) return dialog;
        }
        return null;
    }

    /** Picks the item of the shown list dialog. */
    static void pick(int index) {
        // Runs pending work so the list dialog is shown before it is read.
        idle();
        Dialog dialog = latestDialog();
        // Handles both kinds of AlertDialog, which give their lists the same way.
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // The index is passed as position and as id.
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    /** Opens the screen the activity started for a result, lets the user act there, and hands its result back. */
    static <T extends Activity> void answer(Activity from, Class<T> type, Consumer<T> act) {
        // Takes the last request to start the type for a result, draining the queue.
        ShadowActivity.IntentForResult request = startedForResult(from, type);
        T screen = start(type, request.intent);
        act.accept(screen);
        // Runs what the action posted before the result is read.
        idle();
        // Hands back whatever code and data the screen set, as the platform would when it
        // finishes.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The last intent that started the type (the started intents are one queue for all activities). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        idle();
        // found keeps the last match; non-matching intents are drained and lost.
        Intent intent, found = null;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) found = intent;
        // Fails naming the type when none was started.
        assertNotNull(type.getSimpleName() + " not started", found);
        return found;
    }

    /** The last request to start the type for a result (the started intents are one queue for all activities). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> type) {
        idle();
        // Same draining as started, over the intents started for a result.
        ShadowActivity.IntentForResult request, found = null;
        while ((request = shadowOf(from).getNextStartedActivityForResult()) != null)
            if (request.intent.getComponent() != null && type.getName().equals(request.intent.getComponent().getClassName())) found = request;
        assertNotNull(type.getSimpleName() + " not started", found);
        return found;
    }

    /** Picks the start and the end (the pickers' preset day and working hours), then waits for the duration the server counts. */
    static void times(Activity form, int start, int end, int duration) {
        form.findViewById(start).performClick();
        // Confirms the picker with its preset values.
        answer(form, ChoseLeaveTimeActivity.class, chose -> chose.findViewById(R.id.title_right_text).performClick());
        form.findViewById(end).performClick();
        answer(form, ChoseLeaveTimeActivity.class, chose -> chose.findViewById(R.id.title_right_text).performClick());
        // The duration field filling is the sign that the time span was counted.
        waitUntil("the duration", () -> text(form, duration).length() > 0);
    }

    /** Opens the time wheel from the layout, turns its hour and minute wheels as a finger would, confirms it and the screen. */
    static void turnWheels(Activity chose, int layout, int hour, int minute) {
        chose.findViewById(layout).performClick();
        // The time wheel opens as the latest dialog.
        View sheet = latestDialog().getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        // Collects the shown NumberPickers in layout order; the first two are taken as hour and
        // minute.
        shownWheels(sheet, wheels);
        int[] values = {hour, minute};
        for (int i = 0; i < 2; i++)
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, values[i]), org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Confirms the wheel sheet with its 确定 button.
        withText(sheet, "确定").performClick();
        // Then confirms the screen, which returns its result.
        chose.findViewById(R.id.title_right_text).performClick();
    }

    static void shownWheels(View root, java.util.List<android.widget.NumberPicker> out) {
        // Hidden pickers and hidden subtrees are skipped.
        if (root.getVisibility() != View.VISIBLE) return;
        // A picker's own children are not searched.
        if (root instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) root);
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) shownWheels(((ViewGroup) root).getChildAt(i), out);
    }

    static void chooseFirstReviewer(AllReviewUserActivity users) {
        chooseReviewer(users, 0);
    }

    /** The first user of the department at that place (0 总经办: 张经理, 1 设计部: 李设计). */
    static void chooseReviewer(AllReviewUserActivity users, int department) {
        android.widget.ExpandableListView list = users.findViewById(R.id.expandableList);
        // The adapter is set once the departments have loaded.
        waitUntil("the departments", () -> list.getExpandableListAdapter() != null);
        list.expandGroup(department);
        // Runs the expand before the flat position is computed.
        idle();
        // The packed child position of (department, 0) turns into its flat list position; the item
        // id passed is 0.
        list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(department, 0)), 0);
    }

    static void chooseFirstStore(AllStoreActivity stores) {
        RecyclerView list = stores.findViewById(R.id.allStoreRecycler);
        // Waits until at least one store row is bound in the laid-out list.
        waitUntil("the stores", () -> list.getAdapter() != null && laid(list).getChildCount() > 0);
        // Taps the first row's text view.
        list.getChildAt(0).findViewById(R.id.itemAllStoreText).performClick();
    }

    /** Takes a photo: the "+" of the picture grid opens the camera, which hands back one picture. */
    static void photo(Activity activity, View grid) throws IOException {
        idle();
        RecyclerView pics = (RecyclerView) grid;
        // The last position of the grid is taken as the add button.
        RecyclerView.ViewHolder add = laid(pics).findViewHolderForAdapterPosition(pics.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
        waitUntil("the camera", () -> {
            ((ViewGroup) add.itemView).getChildAt(0).performClick(); // the picture library ignores a second opening within 800 ms
            // Other requests for results are drained and passed over.
            while (camera[0] == null && shadowOf(activity).peekNextStartedActivityForResult() != null) {
                ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                if (started.requestCode == 188) camera[0] = started;
            }
            return camera[0] != null;
        });
        // A temporary file in the app's cache directory.
        File file = File.createTempFile("photo", ".jpg", context().getCacheDir());
        // A real 8 by 8 RGB JPEG, so the file is a readable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        LocalMedia media = new LocalMedia();
        // The media's path and its AndroidQToPath both point at the file.
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        // Handed back as a successful result in the picture library's own result format.
        shadowOf(activity).receiveResult(camera[0].intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // Runs what the result posted.
        idle();
    }

    /** The first marked day (its text ends with the mark's dot) of the shown month: from its first day to the next month's. */
    static View markedDay(View calendar) {
        java.util.List<TextView> days = new java.util.ArrayList<>();
        // Every text view under the calendar, hidden ones included, in layout order.
        collectTexts(calendar, days);
        int firsts = 0;
        for (TextView day : days) {
            String t = day.getText().toString();
            // A day 1, plain or marked, starts a month; the first one starts the shown month.
            if (t.equals("1") || t.equals("1\n\u2022")) firsts++;
            // Days before the shown month's first 1 and from the next month's 1 on are passed
            // over.
            if (firsts == 1 && t.endsWith("\u2022")) return day;
        }
        // null when no day of the shown month carries a mark.
        return null;
    }

    static void collectTexts(View root, java.util.List<TextView> out) {
        // Visibility is not checked, unlike visibleTexts.
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collectTexts(((ViewGroup) root).getChildAt(i), out);
    }
}
