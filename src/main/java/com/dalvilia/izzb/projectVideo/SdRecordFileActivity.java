/*
 * Lists the recordings stored on a camera's SD card and opens the tapped one in
 * VideoPlayBackActivity. The intent's DeviceType picks the source: type 2 uses the static
 * P2PClient on worker threads to connect, fetch a per-day record calendar and list one day at a
 * time, while any other type builds a CameraInfo from the parcelled DeviceInfo and lets
 * MediaFetchWrap search for files. Both paths turn results into SdFileBean.ArrayBean rows appended
 * to the shared data list that backs the adapter, and worker threads reach the UI only through
 * runOnUiThread. Pull-to-refresh clears that list and reloads, and load-more moves to the next
 * recorded day for type 2.
 */
package com.dalvilia.izzb.projectVideo;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.opcol.p2p.P2PClient;
import cc.opcol.p2p.RecordCalendar;
import cc.opcol.p2p.RecordItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.homeca.playrecord.CameraInfo;
import com.seldeno.homeca.playrecord.GenericTask;
import com.seldeno.homeca.playrecord.MediaFetchWrap;
import com.seldeno.homeca.playrecord.TaskListener;
import com.seldeno.homeca.playrecord.TaskResult;
import com.seldeno.homeca.playrecord.VodSearchTask;
import com.seldeno.homeca.playrecord.VodSearchType;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.projectVideo.Bean.ProjectVideo;
import com.dalvilia.izzb.projectVideo.Bean.SdFileBean;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.TimeUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SdRecordFileActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private RecyclerView fileList;

    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    private BaseQuickAdapter<SdFileBean.ArrayBean, BaseViewHolder> adapter;

    /**
     * Shared row list: the adapter is built over this same instance, every loader appends to it,
     * and resetData clears it before a reload.
     */
    private ArrayList<SdFileBean.ArrayBean> data = new ArrayList<>();
    private RecordCalendar recordCalendar;
    private Date startDay;
    private Date endDate;
    private String startTime;
    private String endTime;
    /**
     * DeviceType from the intent, -1 when absent; 2 selects the P2P path, and the refresh and
     * load-more handlers act only for 2 and 0.
     */
    int mft;

    private String ipcId = "";
    private String password = "";

    /**
     * One entry per day of the query window, later pruned to the days the calendar marks as
     * recorded; pageIndex indexes this list during load-more.
     */
    private List<ReplayCalendarItem> replayCalendarItems = new ArrayList<>();
    /**
     * Reassigned on a worker thread in queryRecordListByDay and read on the UI thread by
     * conversionData.
     */
    private List<RecordItem> replayDayItems = new ArrayList<>();
    private ProjectVideo.ProjectLiveVideoListBean.DeviceInfo deviceInfo;


    private MediaFetchWrap mMediaFetchWrap;
    private CameraInfo cameraInfo = new CameraInfo();


    /**
     * Static, so one client is shared by every instance of this screen; onDestroy stops it.
     */
    public static P2PClient p2PClient = new P2PClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_record_file);

        // initView must run first because the loaders and initAdapter use fileList, refreshLayout
        // and statusLayout.
        initView();
        loadIntentData();
        initAdapter();
        loadPtr();
    }


    private void loadIntentData() {
        // Load-more reads replayCalendarItems at pageIndex, so a fresh load starts from the first
        // recorded day.
        pageIndex = 0;
        // On a missing intent or bad extras, only a warning is shown and no load is started.
        if (isEmpty(getIntent())) {
            showWarning("参数不能为空");
            return;
        }

        // -1 when the extra is missing, which takes the else branch below.
        mft = getIntent().getIntExtra("DeviceType", -1);

        if (mft == 2) {
            ipcId = getIntent().getStringExtra("DeviceID");
            password = getIntent().getStringExtra("DevicePassword");
            if (isEmpty(ipcId) || isEmpty(password)) {
                showWarning("摄像头参数有误!");
                return;
            }
            loadHzRecordFiles();
        } else {
            deviceInfo = getIntent().getParcelableExtra("SD_DEVICE_INFO");
            if (isEmpty(deviceInfo)) {
                showWarning("参数不能为null");
                return;
            }
            loadSdRecordFiles(VodSearchType.SearchCur);
        }
    }

    private void loadHzRecordFiles() {
        T.showLong("读取时间较长,请耐心等待!");
        Date date = new Date();
        // 86400000 ms is one day, so the window runs from 14 days ago (now minus 1,209,600,000 ms)
        // to one day ahead, 15 days in all.
        startDay = new Date(date.getTime() - 86400000 * 14);
        endDate = new Date(date.getTime() + 86400000);
        // The day list must exist before the worker thread starts, because queryRecordCalendar
        // prunes it by index.
        initializeViews();

        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("检查摄像头连接");
                try {
                    // connect blocks, which is why it runs here; on success the calendar query
                    // continues on this same thread.
                    if (p2PClient.connect(ipcId, password)) {
                        LogUtils.d("检查摄像头连接: 成功");
                        queryRecordCalendar();
                    } else {
                        LogUtils.d("检查摄像头连接: 没连接");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endRefresh(null, refreshLayout, statusLayout);
                                hideProgressDialog();
                                showError("连接摄像头失败!");
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError("连接摄像头失败!\n错误码: " + e.getMessage());
                        }
                    });
                    return;
                }
            }
        }).start();
    }

    private void initializeViews() {
        LogUtils.d("读取录像时间设置");
        replayCalendarItems.clear();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(startDay);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(endDate.getTime()));
        // Adds one item per day from startDay while still before endDate; for the 15-day window,
        // startDay + k days stays below endDate for k = 0..14, giving 15 items.
        while (calendar1.getTime().getTime() < endDate.getTime()) {
            ReplayCalendarItem item = new ReplayCalendarItem();
            item.date = calendar1.getTime().getTime();
            // Calendar.MONTH is zero-based, hence the + 1: a day in March, the 5th, gives "3月5日".
            item.name = calendar1.get(Calendar.MONTH) + 1 + "月" + calendar1.get(Calendar.DATE) + "日";
            replayCalendarItems.add(item);
            calendar1.add(Calendar.DATE, 1);
        }
    }

    /**
     * date holds the millisecond time of the day's entry, at the same time of day as startDay
     * rather than midnight; markup records whether the calendar reported a recording.
     */
    class ReplayCalendarItem {
        public boolean markup = false;
        public String name = "";
        public long date = 0;
    }


    /**
     * Runs on the connection thread started by loadHzRecordFiles, so UI changes go through
     * runOnUiThread.
     */
    private void queryRecordCalendar() {
        LogUtils.d("查询录像文件开始");

        try {
            recordCalendar = p2PClient.queryRecordCalendar(startDay, endDate);
        } catch (Exception e) {
            e.printStackTrace();
            recordCalendar = null;
            LogUtils.d("查询录像文件: 错误");
        }

        // recordCalendar is a field, so it is cleared when the query throws rather than keeping
        // whatever the previous call stored.
        if (recordCalendar == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    endRefresh(null, refreshLayout, statusLayout);
                    showError("没有录像文件!\n请检查是否插入SD卡,\n而且录像文件生成需要一段时间!");
                }
            });
            return;
        }

        LogUtils.d("查询录像文件完成: 成功");

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(startDay);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(endDate.getTime()));

        // Walks from the last index down, pairing daySummary[i] with replayCalendarItems[i] and
        // removing days whose summary is not 1; descending order keeps removal from shifting
        // indexes still to be visited. With 15 days and 1 at indexes 3 and 10, two items remain,
        // day 3 first.
        int i = replayCalendarItems.size() - 1;
        // The calendar only bounds the loop to the number of days in the window; the i < 0 check
        // also stops it once the first item is handled.
        while (calendar1.getTime().getTime() < endDate.getTime()) {
            if (recordCalendar.getDaySummary()[i] == 1) {
                replayCalendarItems.get(i).markup = true;
            } else {
                replayCalendarItems.get(i).markup = false;
                replayCalendarItems.remove(i);
            }

            i -= 1;
            calendar1.add(Calendar.DATE, 1);

            if (i < 0)
                break;
        }


        // The list stays in ascending day order, so the first page is the earliest day with
        // recordings.
        if (notEmpty(replayCalendarItems)) {
            queryRecordListByDay(new Date(replayCalendarItems.get(0).date));
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showError("没有录像文件!\n请检查是否插入SD卡,\n而且录像文件生成需要一段时间!");
                }
            });
        }
    }

    /**
     * Each call starts its own thread, so the initial load and each load-more run independently.
     */
    private void queryRecordListByDay(final Date date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("查询某天开始: " + date + "");

                try {
                    // If the query throws, replayDayItems is emptied and the error is shown.
                    replayDayItems = p2PClient.queryRecordListByDay(date);
                } catch (Exception e) {
                    e.printStackTrace();
                    replayDayItems = new ArrayList<>();
                    LogUtils.d("查询某天: 错误");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endRefresh(false, data, refreshLayout, statusLayout);
                            hideProgressDialog();
                            showError("查询录像失败!\n错误码: " + e.getMessage());
                        }
                    });
                    return;
                }

                LogUtils.d("查询某天: 成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // conversionData appends rather than replaces, so each day loaded by
                        // load-more adds to the rows already shown.
                        conversionData();
                        initAdapter();
                        endRefresh(notEmpty(replayDayItems), data, refreshLayout, statusLayout, 1);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared client when this screen goes away.
        p2PClient.stop();
    }

    /**
     * Builds one row per RecordItem: the path is the file name, the size is copied, and the time
     * comes from the first ten characters after the first '/'.
     */
    private void conversionData() {
        if (notEmpty(replayDayItems)) {
            if (data == null) {
                data = new ArrayList<>();
            }
            for (int i = 0; i < replayDayItems.size(); i++) {
                SdFileBean.ArrayBean arrayBean = new SdFileBean.ArrayBean();
                arrayBean.setPATH(replayDayItems.get(i).getFileName());
                try {
                    // E.g. "dir/1234567890_a" gives "1234567890", read as seconds; a name without
                    // '/' or with fewer than ten characters there throws, and the row is still
                    // added with no TIME.
                    String nowTime = replayDayItems.get(i).getFileName().split("/")[1].substring(0, 10);
                    // substring(0, 10) returns exactly ten characters when it succeeds, so "000"
                    // is always appended, turning seconds into milliseconds: "1234567890" becomes
                    // "1234567890000".
                    if (nowTime.length() <= 10) {
                        nowTime += "000";
                    }
                    arrayBean.setTIME(TimeUtils.SysCToDate(Long.parseLong(nowTime)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arrayBean.setSIZE(replayDayItems.get(i).getSize());
                data.add(arrayBean);
                LogUtils.d("添加录像: " + arrayBean);
            }
        }
    }

    private void debugGetFile() {
    }

    /**
     * Does the whole P2P load in one pass on the RxJava io scheduler: it waits five seconds,
     * replaces the static client, initializes it, queries a 7-day window, then fetches every
     * recorded day in ascending index order.
     */
    private void loadHzRecordFiles1() {
        T.showLong("读取时间较长,请耐心等待!");
        Date date = new Date();
        startDay = new Date(date.getTime() - 86400000 * 7);
        endDate = new Date(date.getTime() + 86400000);

        Observable.create(new ObservableOnSubscribe<RecordItem>() {
            @Override
            public void subscribe(ObservableEmitter<RecordItem> observableEmitter) throws Exception {
                Thread.sleep(5000);
                p2PClient = new P2PClient();
                P2PClient.initializeIot();

                LogUtils.d("读取记录" + startDay + " - " + endDate);
                if (p2PClient.connect(ipcId, password)) {
                    recordCalendar = p2PClient.queryRecordCalendar(startDay, endDate);
                }

                if (recordCalendar == null) {
                    LogUtils.d("记录 null!");
                    if (!observableEmitter.isDisposed()) {
                        observableEmitter.onError(new Exception("没有获取到录像!\n请检查摄像头是否正常,是否已经插入SD卡!"));
                    }
                    return;
                }
                int i = 0;
                Calendar day = Calendar.getInstance();
                day.setTime(startDay);
                replayDayItems.clear();
                while (day.getTime().getTime() < endDate.getTime()) {
                    // Unlike queryRecordCalendar, this walks daySummary from index 0 upward, in
                    // step with the day being queried.
                    if (recordCalendar.getDaySummary()[i] == 1) {
                        LogUtils.d("读取录像: " + day.getTime());
                        // 如果这天有录象,查询某一天的录象概要信息
                        List<RecordItem> temp = p2PClient.queryRecordListByDay(day.getTime());
                        replayDayItems.addAll(temp);
                        LogUtils.d("读取一天完毕: " + day.getTime());
                    } else {
                        LogUtils.d(" != 1");
                    }
                    day.add(Calendar.DATE, 1);
                    i++;
                    // Ends the walk at the end of daySummary even when the date window has days
                    // left.
                    if (i >= recordCalendar.getDaySummary().length) {
                        LogUtils.d(" i >= length");
                        break;
                    } else {
                        LogUtils.d("下一个!");
                    }
                }

                // Same row conversion as conversionData, run here on the io thread before
                // completion.
                for (int j = 0; j < replayDayItems.size(); j++) {
                    SdFileBean.ArrayBean arrayBean = new SdFileBean.ArrayBean();
                    arrayBean.setPATH(replayDayItems.get(j).getFileName());
                    try {
                        String nowTime = replayDayItems.get(j).getFileName().split("/")[1].substring(0, 10);
                        if (nowTime.length() <= 10) {
                            nowTime += "000";
                        }
                        arrayBean.setTIME(TimeUtils.SysCToDate(Long.parseLong(nowTime)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arrayBean.setSIZE(replayDayItems.get(j).getSize());
                    data.add(arrayBean);
                    LogUtils.d("添加录像: " + arrayBean.getPATH());
                }
                // The client is stopped here, before completion is signalled to the main thread.
                p2PClient.stop();
                if (!observableEmitter.isDisposed()) {
                    observableEmitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecordItem>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Runs when the subscription is made, so the progress dialog shows while
                        // the io work runs; onComplete hides it.
                        showProgress("加载录像文件");
                    }

                    @Override
                    public void onNext(RecordItem item) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        endRefresh(false, data, refreshLayout, statusLayout);
                        showError(throwable.getMessage());
                        LogUtils.d("错误: " + throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        endRefresh(true, data, refreshLayout, statusLayout);
                        initAdapter();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * The first call builds the adapter over the data list and wires the divider, layout manager
     * and click handler; later calls only hand data to replaceData.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<SdFileBean.ArrayBean, BaseViewHolder>(R.layout.item_gw_record_file, data) {
                @Override
                protected void convert(BaseViewHolder helper, SdFileBean.ArrayBean item) {
                    // TIME goes into recordFileDesc, the size string into recordFileTime, and
                    // every row gets the same fixed label.
                    helper.setText(R.id.recordFileDesc, item.getTIME())
                            .setText(R.id.recordFileTime, item.getSIZEString())
                            .setText(R.id.recordFileName, "自动录像");
                }
            };
            fileList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            LinearLayoutManager linearLayoutManage = new LinearLayoutManager(context);
            fileList.setLayoutManager(linearLayoutManage);
            fileList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The playback screen gets the same device extras this screen received, plus
                    // the tapped row; the Parcelable cast needs ArrayBean to implement Parcelable.
                    Intent intent = new Intent(context, VideoPlayBackActivity.class);
                    LogUtils.d("s1 : " + getIntent().getStringExtra("DeviceID") + " , s2: " + getIntent().getIntExtra("DeviceType", -1));
                    intent.putExtra("DeviceID", getIntent().getStringExtra("DeviceID"));
                    intent.putExtra("DeviceType", getIntent().getIntExtra("DeviceType", -1));
                    intent.putExtra("DevicePassword", getIntent().getStringExtra("DevicePassword"));
                    intent.putExtra("SD_DEVICE_INFO", deviceInfo);
                    intent.putExtra("SD_VIDEO_PATH", (Parcelable) data.get(position));
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing playback activity in the task
                    // rather than stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            adapter.replaceData(data);
        }
    }

    /**
     * 读取SD卡录像文件
     */
    private void loadSdRecordFiles(VodSearchType byType) {
        // The DDNS name is used for both the camera id and serial number fields.
        cameraInfo.setCamerain(deviceInfo.getPzDDNSName());
        cameraInfo.setCameraserverurl(deviceInfo.getPzDDNSService());
        cameraInfo.setCamerasn(deviceInfo.getPzDDNSName());
        cameraInfo.setEquipadmin(deviceInfo.getPzUserName());
        cameraInfo.setEquippass(deviceInfo.getPzPassword());
        // The search window runs from two days ago to one day ahead.
        cameraInfo.setActivedate(new Date(System.currentTimeMillis() - 86400000 * 2));
        cameraInfo.setDeactivedate(new Date(System.currentTimeMillis() + 86400000));
        Logger.d("赛达录像读取开始1!");

        mMediaFetchWrap = new MediaFetchWrap(context, cameraInfo, new TaskListener() {
            @Override
            public void onPreExecute(GenericTask genericTask) {
                LogUtils.d("赛达录像读取:onPreExecute");
            }

            @Override
            public void onProgressUpdate(GenericTask genericTask, Bundle bundle) {
                LogUtils.d("赛达录像读取:onProgressUpdate");
            }

            @Override
            public void onCancelled(GenericTask genericTask, Bundle bundle) {
                hideProgressDialog();
                LogUtils.d("赛达录像读取取消!");
            }

            @Override
            public void onPostExecute(GenericTask genericTask, Bundle bundle) {
                LogUtils.d("成功!?");
                // The task reports its outcome under "RESULT" as a TaskResult; when it is absent,
                // the callback only logs and returns.
                TaskResult _result = (TaskResult) bundle.getSerializable("RESULT");
                if (isEmpty(_result)) {
                    LogUtils.d("null");
                    return;
                }
                switch (_result) {
                    case OK:
                        // Only a VodSearchTask adds rows: each map in FILEMAPLIST supplies PATH,
                        // an Integer SIZE and a TIME string.
                        if (genericTask instanceof VodSearchTask) {
                            List<Map<String, Object>> mfMap = (List<Map<String, Object>>) mMediaFetchWrap.getCurMap().get("FILEMAPLIST");
                            for (int i = 0; i < mfMap.size(); i++) {
                                SdFileBean.ArrayBean arrayBean = new SdFileBean.ArrayBean();
                                arrayBean.setPATH((String) mfMap.get(i).get("PATH"));
                                arrayBean.setSIZE((Integer) mfMap.get(i).get("SIZE"));
                                arrayBean.setTIME((String) mfMap.get(i).get("TIME"));
                                data.add(arrayBean);
                            }
                        }
                        endRefresh(true, data, refreshLayout, statusLayout);
                        adapter.replaceData(data);
                        hideProgressDialog();
                        break;
                    // Any result other than OK ends the refresh as failed and warns about the
                    // camera and SD card.
                    default:
                        endRefresh(false, data, refreshLayout, statusLayout);
                        hideProgressDialog();
                        showWarning("请检查摄像头和SD卡是否正常!");
                        break;
                }
            }
        }, null);
        mMediaFetchWrap.moreVodFilesAsyn(byType);
        Logger.d("赛达录像读取开始2!");
    }

    /**
     * Views are looked up again only if initView left them null; auto load-more is off, so paging
     * happens only on an explicit pull-up.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = findViewById(R.id.status_layout);
        if (refreshLayout == null)
            refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A previous load-more may have marked no more data, so refresh re-enables it
                // before reloading.
                SdRecordFileActivity.this.refreshLayout.setEnableLoadMore(true);
                SdRecordFileActivity.this.refreshLayout.resetNoMoreData();
                resetData();
                if (mft == 2) {
                    loadHzRecordFiles();
                } else if (mft == 0) {
                    loadSdRecordFiles(VodSearchType.SearchCur);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                if (mft == 2) {
                    // With nothing loaded yet, there is no day to continue from, so the load
                    // finishes as no more data.
                    if (isEmpty(data)) {
                        refreshLayout.finishLoadMore(1000, true, true);
                    } else {
                        // The next page is the next day that has recordings, at
                        // replayCalendarItems[pageIndex + 1], and pageIndex moves to it. When there is no such day,
                        // finishLoadMore(1000, true, true) ends the load after one second and
                        // marks no more data.
                        if (notEmpty(replayCalendarItems) && pageIndex + 1 < replayCalendarItems.size()) {
                            queryRecordListByDay(new Date(replayCalendarItems.get(++pageIndex).date));
                        } else {
                            refreshLayout.finishLoadMore(1000, true, true);
                        }
                    }
                } else if (mft == 0) {
                    // For type 0, load-more clears data and repeats the same SearchCur search, so
                    // it reloads the list rather than appending a page.
                    resetData();
                    loadSdRecordFiles(VodSearchType.SearchCur);
                }
            }
        });
    }

    /**
     * Clears the paging state and the rows; data is kept as the same list, so the adapter's
     * reference stays valid.
     */
    private void resetData() {
        isLoadMore = false;
        pageIndex = 0;
        if (notEmpty(data)) {
            data.clear();
        }
    }

    /**
     * Times of zero or less fall back to the fixed default string; anything else is formatted by
     * TimeUtils.SysCToSdDate.
     */
    private String getSdTimeString(long time) {
        String timeString = "19921025000000";
        timeString = time > 0 ? TimeUtils.SysCToSdDate(time) : timeString;
        return timeString;
    }


    @Override
    public void onClick(View v) {
        // Only the left title button does anything; the right button is registered in initView but
        // has no branch here.
        if (v.getId() == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }
    }

    /**
     * The title button ids come from the easeui resources; showProgress at the end covers the
     * first load, and the loaders hide it.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        fileList = findViewById(R.id.fileList);
        statusLayout = findViewById(R.id.status_layout);
        refreshLayout = findViewById(R.id.refreshLayout);

        title.setText("录像回放");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        showProgress("加载列表");
    }
}
