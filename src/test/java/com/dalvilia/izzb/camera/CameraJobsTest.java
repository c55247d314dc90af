/*
 * Robolectric tests that sign in, drive the app's camera, video-device and vendor sample screens
 * by clicks and touches, and check the results in three places: the screens' views and tips, the
 * HTTP server named by the izzb.server system property, and the static command lists that
 * P2PClient and MediaFetch keep. Screens are opened from the shadow's queue of started intents,
 * lists are laid out by hand so their rows exist, and asynchronous work is awaited by polling with
 * waitUntil. AppDataConfig.isX86Device and both command lists are static, so tests that depend on
 * them set or clear them before acting.
 */
package com.dalvilia.izzb.camera;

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
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.device.AddOrEditDeviceActivity;
import com.dalvilia.izzb.device.DeviceInfoActivity;
import com.dalvilia.izzb.device.DeviceListActivity;
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity;
import com.dalvilia.izzb.projectVideo.SdRecordFileActivity;
import com.dalvilia.izzb.projectVideo.VideoPlayBackActivity;
import com.seldeno.homeca.playrecord.CameraInfo;
import com.seldeno.homeca.playrecord.RemoteRecordGridActivity;
import com.seldeno.homeca.playrecord.RemoteRecordPlayActivity;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.act.AlarmActivity;
import com.selvenex.ipcam.act.AlarmListActivity;
import com.selvenex.ipcam.act.VideoActivity;
import com.selvenex.ipcam.act.VideoListActivity;
import com.selvenex.ipcam.act.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.opcol.p2p.P2PClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Site cameras, video devices and the camera vendor's sample screens. */
public class CameraJobsTest extends AppTest {

    /** The list's row at that position, laid out. */
    static View row(RecyclerView list, int position) {
        // Measures at exactly 1080 by 4000 pixels and lays out, so the RecyclerView binds holders
        // for every row that fits; a position below the 4000-pixel height gets no holder and the
        // next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen that one started, created and resumed, with its controller (to end a stream as the user leaves). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent;
        // Consumes started intents in order and skips ones for other screens; a skipped intent is
        // gone from the queue, so a later call cannot open it.
        do intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        // An exhausted queue leaves intent null, so the assertion names the screen that never
        // started.
        assertNotNull(type.getSimpleName() + " not started", intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Polls until the view exists, has an adapter and holds exactly that many rows, then returns
     * it; a list that keeps more rows than asked makes the wait fail.
     */
    static RecyclerView loaded(Activity screen, int listId, int rows) {
        waitUntil("the list", () -> screen.findViewById(listId) != null && ((RecyclerView) screen.findViewById(listId)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount() == rows);
        return screen.findViewById(listId);
    }

    /** The project tab's project 翠苑小区 (two cameras): its video icon. */
    static View videoIcon(MainActivity main) {
        // The project tab fills its list asynchronously, so the wait below only requires at least
        // one row before scanning.
        main.findViewById(R.id.mainProjectRadioBtn).performClick();
        waitUntil("the project list", () -> main.findViewById(R.id.listProject) != null
                && ((RecyclerView) main.findViewById(R.id.listProject)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.listProject)).getAdapter().getItemCount() > 0);
        RecyclerView list = main.findViewById(R.id.listProject);
        // Scans rows from the top, laying the list out for each, and returns the video icon of the
        // first row whose visible texts contain the project's label.
        for (int i = 0; ; i++)
            if (visibleTexts(row(list, i)).contains("翠苑小区-陈先生")) return row(list, i).findViewById(R.id.itemProject_video_icon);
    }

    /** The text of the screen's last tip (warning, error or message). */
    static String tip() {
        // Only the latest dialog is read; with no dialog shown the result is the empty string, so
        // contains checks on it fail rather than throw.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : String.join("", visibleTexts(d.getWindow().getDecorView()));
    }

    /** The device record as the backend stand-in answers it. */
    static JSONObject backendDevice(String identification) {
        // Queries the server's device list filtered by identification, with the signed-in token,
        // and reads the whole reply.
        try (InputStream in = new URL(System.getProperty("izzb.server") + "/plugins/5010/mt/P5010ZxbCafs.aspx?action=getAllVideoMtList&token="
                + AppDataConfig.TOKEN + "&deviceIdentification=" + identification).openStream()) {
            // The reply is expected as Message.Data, and the first entry is the device; an empty
            // Data array makes getJSONObject fail.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("Message").getJSONArray("Data").getJSONObject(0);
        } catch (IOException e) {
            // The checked exception is rethrown unchecked so this can be called inside polling
            // lambdas without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Puts a recording of that many days ago on the camera's card (the card stand-in keeps what live views record). */
    @SuppressWarnings("unchecked")
    static void recordedDaysAgo(String camera, int days) {
        try {
            // CARDS is a private static map from camera id to its recordings, reached by
            // reflection.
            java.lang.reflect.Field cards = P2PClient.class.getDeclaredField("CARDS");
            cards.setAccessible(true);
            java.util.Map<String, java.util.List<cc.opcol.p2p.RecordItem>> all = (java.util.Map<String, java.util.List<cc.opcol.p2p.RecordItem>>) cards.get(null);
            // Holds the map's monitor while inserting.
            synchronized (all) {
                // The file is named by its start in epoch seconds, an hour earlier than the given
                // day count; for 3 days the name is now minus 262800 seconds (3 × 86400 + 3600).
                // It goes to the list's front with a size of 0.
                all.computeIfAbsent(camera, c -> new java.util.ArrayList<>())
                        .add(0, new cc.opcol.p2p.RecordItem(camera + "/" + (System.currentTimeMillis() / 1000 - days * 86400L - 3600) + ".h264", 0));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void watchSiteCamera() {
        // A flag that is true refuses the site camera, so it is reset for this test.
        AppDataConfig.isX86Device = false;
        // Clearing lets the contains checks below see only this test's commands.
        P2PClient.COMMANDS.clear();
        MainActivity main = signIn();
        videoIcon(main).performClick();
        ActivityController<ProjectVideoActivity> screen = open(main, ProjectVideoActivity.class);
        ProjectVideoActivity video = screen.get();
        // The screen starts on the project's first camera.
        assertEquals("客厅摄像头", ((TextView) video.findViewById(R.id.whichCamera)).getText().toString());
        // the window gives a shown TextureView its texture; the host draws none
        ((TextureView) video.findViewById(R.id.hzSfv)).setSurfaceTexture(new SurfaceTexture(0));
        video.findViewById(R.id.play).performClick();
        // Playing on mobile data asks first; confirming starts the stream.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // on mobile data
        TextView controller = video.findViewById(R.id.video_controller);
        // The controller label turning to a name means the stream is live and control was granted.
        waitUntil("live view and control", () -> "张经理".equals(controller.getText().toString()));

        video.findViewById(R.id.turnLeft).performClick();
        // A turn is seen on the server as the device's last direction.
        waitUntil("the camera turned", () -> "L".equals(backendDevice("CAM-0001").getString("LastDirection")));
        View speaker = video.findViewById(R.id.speaker);
        // Talk-back needs the camera's audio type, read from a private field, which stays below
        // zero until the stream reports it.
        waitUntil("the camera's sound (talk-back waits for it)", () -> org.robolectric.util.ReflectionHelpers.<Integer>getField(video, "audioType") >= 0);
        // Holding the speaker starts talking and releasing it stops, so down and up are sent as
        // two separate touch events.
        speaker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitUntil("talk-back", () -> P2PClient.COMMANDS.contains("startSpeak"));
        speaker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil("talk-back ended", () -> P2PClient.COMMANDS.contains("stopSpeak"));

        video.findViewById(R.id.control).performClick(); // release control: turning is refused
        // Control is released at once, without a server round trip, since this is asserted without
        // waiting.
        assertEquals("-", controller.getText().toString());
        video.findViewById(R.id.turnRight).performClick();
        assertTrue(tip().contains("您没控制权"));

        // Two days of recordings plus today's from the live view give three days to list.
        recordedDaysAgo("CAM-0001", 3);
        recordedDaysAgo("CAM-0001", 5);
        video.findViewById(R.id.rePlay).performClick();
        SdRecordFileActivity records = next(video, SdRecordFileActivity.class);
        RecyclerView files = loaded(records, R.id.fileList, 1); // the oldest day with recordings first
        assertEquals("自动录像", ((TextView) row(files, 0).findViewById(R.id.recordFileName)).getText().toString());
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = records.findViewById(R.id.refreshLayout);
        // Each poll asks for one more page, since one load may add only a single day.
        waitUntil("pulling up lists the next days, the last with this live view", () -> {
            pull.autoLoadMore();
            return files.getAdapter().getItemCount() >= 3;
        });
        // Putting the three rows' texts in a set proves no day is listed twice.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(visibleTexts(row(files, 0)), visibleTexts(row(files, 1)), visibleTexts(row(files, 2)))).size());
        // A file of size 0 would show as 0B, so another text proves the size came from the live
        // view's recording.
        assertFalse(((TextView) row(files, 2).findViewById(R.id.recordFileTime)).getText().toString().equals("0B")); // sized by the live view's length
        row(files, 0).performClick();
        ActivityController<VideoPlayBackActivity> played = open(records, VideoPlayBackActivity.class);
        VideoPlayBackActivity playBack = played.get();
        SurfaceView surface = playBack.findViewById(R.id.sdCamView);
        // The fake surface holder does not create a surface by itself, so each registered callback
        // is told it exists.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            c.surfaceCreated(surface.getHolder());
        waitUntil("the recording played", () -> P2PClient.COMMANDS.stream().anyMatch(c -> c.startsWith("replay CAM-0001/")));
        // Playback is torn down first, then the live screen, which sends the stop command checked
        // below.
        played.pause().stop().destroy();
        screen.pause().stop().destroy();
        assertTrue(P2PClient.COMMANDS.contains("stop"));
    }

    @Test
    public void sdCameraRecordsWhatIsWatchedAndPlaysItBack() {
        // The site camera needs a non-x86 device.
        AppDataConfig.isX86Device = false;
        MainActivity main = signIn();
        videoIcon(main).performClick();
        ActivityController<ProjectVideoActivity> screen = open(main, ProjectVideoActivity.class);
        ProjectVideoActivity video = screen.get();
        video.findViewById(R.id.whichCamera).performClick();
        ListView cameras = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The choice's position is looked up by its label, so the dialog's order of cameras does
        // not matter.
        int bedroom = java.util.Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf("卧室摄像头");
        cameras.performItemClick(null, bedroom, bedroom);
        video.findViewById(R.id.play).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // on mobile data
        // Only the bedroom camera's id in the start command proves the choice took effect.
        waitUntil("live view", () -> MediaFetch.COMMANDS.contains("start 3HK60100A471NJF"));
        // Advances the main looper's clock by two minutes, running what the screen scheduled in
        // that time, so the card holds a two-minute recording.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2)); // watched for two minutes
        video.findViewById(R.id.rePlay).performClick();
        // Pausing and stopping leaves the live view as the user would, ending the stream before
        // the list is read.
        screen.pause().stop();

        SdRecordFileActivity records = next(video, SdRecordFileActivity.class);
        RecyclerView files = loaded(records, R.id.fileList, 1);
        // The failure message shows the row's texts.
        assertTrue(visibleTexts(row(files, 0)).toString(), ((TextView) row(files, 0).findViewById(R.id.recordFileTime)).getText().toString().endsWith("KB"));
        row(files, 0).performClick();
        ActivityController<VideoPlayBackActivity> played = open(records, VideoPlayBackActivity.class);
        VideoPlayBackActivity playBack = played.get();
        playBack.findViewById(R.id.btn_palyback).performClick();
        TextView length = playBack.findViewById(R.id.videoAllTime);
        // The length reads minutes first, so a two-minute recording starts with 02.
        waitUntil("the recording's length (the two minutes watched)", () -> length.getText().toString().startsWith("02:"));
        android.widget.SeekBar bar = playBack.findViewById(R.id.videoSeekBar);
        assertTrue(bar.getProgress() < 50);
        // setProgress alone is not a user drag, so the listener is told of the touch start and end
        // around it, as a drag would.
        android.widget.SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        bar.setProgress(50);
        seek.onStopTrackingTouch(bar);
        // Comparing zero-padded mm:ss strings orders them like times, so 01:00 or later means
        // playback jumped to the middle.
        waitUntil("played from the middle", () -> ((TextView) playBack.findViewById(R.id.videoNowTime)).getText().toString().compareTo("01:00") >= 0);
        played.pause().stop().destroy();
        // The screen was already stopped, so it only needs destroying.
        screen.destroy();
    }

    @Test
    public void siteCameraRefusedOnX86() {
        // On x86 the app refuses before opening any screen.
        AppDataConfig.isX86Device = true;
        MainActivity main = signIn();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        videoIcon(main).performClick();
        // The refusal is a toast, and no video screen is started.
        assertEquals("您当前设备不支持观看!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void manageVideoDevices() {
        MainActivity main = signIn();
        waitUntil("the home grid", () -> main.findViewById(R.id.listBasicInformation) != null
                && ((RecyclerView) main.findViewById(R.id.listBasicInformation)).getAdapter() != null);
        // The second item of the home grid opens the video devices.
        row(main.findViewById(R.id.listBasicInformation), 1).performClick(); // 视频设备
        DeviceListActivity devices = next(main, DeviceListActivity.class);
        RecyclerView list = loaded(devices, R.id.listDevices, 2);
        // The first device is the default, so its set-default button is hidden.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.itemSetDefault).getVisibility());

        row(list, 1).findViewById(R.id.itemCancelShow).performClick(); // disable the bedroom camera
        // A disabled device's button offers to enable it again.
        waitUntil("disabled", () -> "启用".equals(((TextView) row(list, 1).findViewById(R.id.itemCancelShow)).getText().toString()));
        row(list, 1).findViewById(R.id.itemSetDefault).performClick();
        waitUntil("set default", () -> backendDevice("3HK60100A471NJF").getBooleanValue("IsDefault"));
        // Making one camera default clears it on the other camera of the same site.
        assertFalse("one default camera a site", backendDevice("CAM-0001").getBooleanValue("IsDefault"));
        // The row is laid out again on each poll, so the reloaded adapter's row is read.
        waitUntil("the list reloaded with the new default", () -> row(list, 1).findViewById(R.id.itemSetDefault).getVisibility() != View.VISIBLE);

        row(list, 1).findViewById(R.id.itemEdit).performClick();
        AddOrEditDeviceActivity edit = next(devices, AddOrEditDeviceActivity.class);
        TextView name = edit.findViewById(R.id.inputDeviceName);
        // Edit mode loads the device's record before showing it, so the name is awaited.
        waitUntil("the device's data", () -> "卧室摄像头".equals(name.getText().toString()));
        name.setText("主卧摄像头");
        // The title bar's right text saves; the screen finishes only after a successful save.
        edit.findViewById(R.id.title_right_text).performClick();
        waitUntil("saved", edit::isFinishing);
        assertEquals("主卧摄像头", backendDevice("3HK60100A471NJF").getString("DeviceName"));

        row(list, 0).findViewById(R.id.itemEdit).performClick(); // the 嗨装 camera keeps its type
        AddOrEditDeviceActivity camera = next(devices, AddOrEditDeviceActivity.class);
        waitUntil("the camera's data", () -> "客厅摄像头".equals(((TextView) camera.findViewById(R.id.inputDeviceName)).getText().toString()));
        camera.findViewById(R.id.title_right_text).performClick();
        waitUntil("saved", camera::isFinishing);
        // Saving the first camera unchanged must keep its manufacturer type of 2.
        assertEquals(2, backendDevice("CAM-0001").getIntValue("ManufacturerType"));

        row(list, 0).performClick(); // the P2P camera's status
        DeviceInfoActivity info = next(devices, DeviceInfoActivity.class);
        // The status screen lists seven rows, the last holding the camera's id.
        RecyclerView infoList = loaded(info, R.id.listInfo, 7);
        assertTrue(visibleTexts(row(infoList, 6)).contains("CAM-0001"));

        // Deleting asks for confirmation, and the list reloads with one device left.
        row(list, 1).findViewById(R.id.itemDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addAVideoDevice() {
        // Signing in provides the token the save needs.
        signIn();
        // as the device list's add button starts it
        AddOrEditDeviceActivity add = start(AddOrEditDeviceActivity.class, new Intent().putExtra("editMode", false));
        ((TextView) add.findViewById(R.id.inputDeviceName)).setText("阳台摄像头");
        ((TextView) add.findViewById(R.id.inputDeviceCode)).setText("CAM-0100");
        // Chooses the deviceOther option before saving.
        add.findViewById(R.id.deviceOther).performClick();
        add.findViewById(R.id.title_right_text).performClick();
        waitUntil("saved", add::isFinishing);
        // The new device is found on the server by the code typed in.
        assertEquals("阳台摄像头", backendDevice("CAM-0100").getString("DeviceName"));
    }

    @Test
    public void vendorSampleScreens() {
        // Clearing lets the count of start commands below mean this test's live views only.
        MediaFetch.COMMANDS.clear();
        // Type 1 lists the sample cameras, whose first is named by its title view.
        ListView cameras = start(VideoListActivity.class, new Intent().putExtra("type", 1)).findViewById(R.id.ipcam_video_list);
        assertEquals("摄像头1", ((TextView) cameras.getAdapter().getView(0, null, cameras).findViewById(R.id.ipcam_video_title)).getText().toString());
        // The list's context is its activity, the one that starts the live view.
        VideoListActivity list = (VideoListActivity) cameras.getContext();
        cameras.performItemClick(null, 0, 0);
        ActivityController<VideoActivity> live = open(list, VideoActivity.class);
        waitUntil("live view", () -> MediaFetch.COMMANDS.contains("start camera1"));
        assertFalse(live.get().isFinishing());
        live.pause().stop().destroy();

        // The live view got its camera as a serializable extra, which the alarm and list screens
        // reuse.
        com.selvenex.ipcam.VideoInfo vi = (com.selvenex.ipcam.VideoInfo) live.get().getIntent().getSerializableExtra("vi");
        AlarmActivity alarm = start(AlarmActivity.class, new Intent().putExtra("vi", vi));
        // Switches the alarm on, then presses the device setting button.
        alarm.findViewById(R.id.btn_set_kxjc).performClick(); // the alarm on
        alarm.findViewById(R.id.btn_set_shebei).performClick();
        // Rebuilding the live view from the same intent watches the same camera a second time.
        ActivityController<VideoActivity> again = Robolectric.buildActivity(VideoActivity.class, live.get().getIntent()).setup(); // watched again
        // Exactly two start commands for camera1 show the second live view.
        waitUntil("live view again", () -> MediaFetch.COMMANDS.stream().filter("start camera1"::equals).count() == 2);
        again.pause().stop().destroy();
        AlarmListActivity alarms = start(AlarmListActivity.class, new Intent().putExtra("ddns", vi.getDdnsname()).putExtra("title", vi.getTitle()));
        // The alarm list's title joins its label with the camera's title.
        assertEquals("报警记录-摄像头1", ((TextView) alarms.findViewById(R.id.tv_sd)).getText().toString());
        ListView alarmList = alarms.findViewById(R.id.lv_sd);
        assertEquals(1, alarmList.getAdapter().getCount());
        // The sample player accepts a recording path and stays open.
        assertFalse(start(VideoPlayerActivity.class, new Intent().putExtra("video_url", "camera1/20240501.mp4")).isFinishing());

        CameraInfo watched = new CameraInfo();
        // The record grid looks up the camera by this value.
        watched.setCamerain("camera1");
        RemoteRecordGridActivity grid = start(RemoteRecordGridActivity.class, new Intent().putExtra("CameraInfo", watched));
        ExpandableListView days = grid.findViewById(R.id.remoteRecordList);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        waitUntil("the day's two viewings listed", () -> {
            // A measure spec of 0 is unspecified, so the list sizes itself before being laid out
            // to 1080 by 2000 and its group rows become visible.
            days.measure(0, 0);
            days.layout(0, 0, 1080, 2000);
            // Today's date heads the first group, and its two children are the two live views
            // watched above.
            return visibleTexts(days).contains(today) && days.getExpandableListAdapter().getChildrenCount(0) == 2;
        });
        waitUntil("the day opened", () -> days.isGroupExpanded(0));
        // In the flat list the group header is position 0 and its children 1 and 2, so position 2
        // with id 1 is the second viewing.
        days.performItemClick(null, 2, 1); // the second viewing
        // Each child is a map whose PATH entry is the recording's file, expected in the play
        // command.
        String path = (String) ((java.util.Map<?, ?>) days.getExpandableListAdapter().getChild(0, 1)).get("PATH");
        next(grid, RemoteRecordPlayActivity.class);
        waitUntil("playback", () -> MediaFetch.COMMANDS.contains("VODStartPlayRecord " + path));

        // the sample player, sent to the background and back: its window's surface comes again
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("video_url", path)).setup();
        // The player's surface view is found by this id.
        SurfaceView window = player.get().findViewById(org.litepal.R.id.ipcam_player_window);
        for (SurfaceHolder.Callback c : shadowOf(window).getFakeSurfaceHolder().getCallbacks())
            c.surfaceCreated(window.getHolder());
        // Going to the background and back, then a new surface, must not start a second set of
        // player threads.
        player.pause().stop().restart().resume();
        for (SurfaceHolder.Callback c : shadowOf(window).getFakeSurfaceHolder().getCallbacks())
            c.surfaceCreated(window.getHolder());
        // Counts live threads whose class is named UpdateCurrentTimeThread; exactly one means the
        // restart reused or replaced the earlier one.
        waitUntil("one set of player threads", () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("UpdateCurrentTimeThread")).count() == 1);
        player.pause().stop().destroy();
    }

    @Test
    public void cameraRulesAndErrors() {
        // Signing in provides the token these screens need.
        signIn();
        // a camera that never streamed has nothing on its card
        start(SdRecordFileActivity.class, new Intent().putExtra("DeviceID", "CAM-0009").putExtra("DeviceType", 2).putExtra("DevicePassword", "admin"));
        // With a password the card is queried, and an empty card shows a tip.
        waitUntil("no recordings", () -> tip().contains("没有录像文件"));
        start(SdRecordFileActivity.class, new Intent().putExtra("DeviceID", "CAM-0001").putExtra("DeviceType", 2));
        // Without a password the screen rejects its parameters during start, so the tip is there
        // with no wait.
        assertTrue(tip().contains("摄像头参数有误"));
        start(VideoPlayBackActivity.class, new Intent().putExtra("DeviceID", "CAM-0001").putExtra("DeviceType", 2));
        // Playback without a recording path is rejected the same way.
        assertTrue(tip().contains("录像路径参数有误"));
        // the camera service refuses an unknown camera
        start(DeviceInfoActivity.class, new Intent().putExtra("DeviceId", "CAM-0009"));
        // The service's error text is shown to the user unchanged.
        waitUntil("the refusal", () -> tip().contains("invalid cameraId=CAM-0009"));
        // a device without a name is not saved
        AddOrEditDeviceActivity edit = start(AddOrEditDeviceActivity.class, new Intent().putExtra("editMode", true).putExtra("VideoID", 1));
        // Record 1 is the living-room camera, loaded before editing.
        waitUntil("the device's data", () -> "客厅摄像头".equals(((TextView) edit.findViewById(R.id.inputDeviceName)).getText().toString()));
        ((TextView) edit.findViewById(R.id.inputDeviceName)).setText(" ");
        edit.findViewById(R.id.title_right_text).performClick();
        // A name of only a space counts as empty; the tip shows at once and the screen stays open.
        assertTrue(tip().contains("请填写设备名称"));
        assertFalse(edit.isFinishing());
    }

    /** The phone's data counters: what the app moved, in bytes. */
    @org.robolectric.annotation.Implements(android.net.TrafficStats.class)
    public static class Traffic {
        /**
         * Shared by both counters and set by the test; the shadow is installed only where a test
         * names it.
         */
        static long bytes;

        @org.robolectric.annotation.Implementation
        protected static long getUidRxBytes(int uid) {
            // Replaces the system count of bytes received by the app.
            return bytes;
        }

        @org.robolectric.annotation.Implementation
        protected static long getUidTxBytes(int uid) {
            // Returns the same value as received, so a test's figure counts twice in the total.
            return bytes;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Traffic.class)
    public void leavingSiteCameraReportsTrafficInKB() {
        // The site camera needs a non-x86 device.
        AppDataConfig.isX86Device = false;
        // Counters start at 0 before the live view opens.
        Traffic.bytes = 0;
        MainActivity main = signIn();
        videoIcon(main).performClick();
        ActivityController<ProjectVideoActivity> screen = open(main, ProjectVideoActivity.class);
        ((TextureView) screen.get().findViewById(R.id.hzSfv)).setSurfaceTexture(new SurfaceTexture(0));
        screen.get().findViewById(R.id.play).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // on mobile data
        waitUntil("live view", () -> "张经理".equals(((TextView) screen.get().findViewById(R.id.video_controller)).getText().toString()));
        // Both counters move 1048576 bytes during the live view.
        Traffic.bytes = 1024 * 1024; // 1 MB down and 1 MB up
        screen.pause();
        // Pausing leaves the live view, which logs one traffic entry.
        waitUntil("the traffic reported", () -> stored("videoLogs").size() == 1);
        // Received plus sent comes to 2097152 bytes, and divided by 1024 that is 2048, the Flow in
        // KB.
        assertEquals(2048, stored("videoLogs").getJSONObject(0).getDoubleValue("Flow"), 0.001);
        // Stopped and destroyed after the check, since the log is written on pause.
        screen.stop().destroy();
    }
}
