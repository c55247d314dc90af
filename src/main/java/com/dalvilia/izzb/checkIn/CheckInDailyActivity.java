/*
 * Shows a month calendar and, for the chosen day, a paged list of sign-in records fetched from the
 * server. onCreate builds the views, wires pull-to-refresh and load-more, then calls
 * onCalendarSelect for the calendar's current selection, which builds the date string and calls
 * loadData unless that date equals lastTime. loadData subscribes to the request; onNext either
 * replaces bean (fresh load) or appends the page to bean's data list (load more), then builds or
 * refreshes the adapter, sets the no-more-data flag and finishes the gesture through endRefresh.
 * isLoadMore, pageIndex, signTime and bean are shared by these steps, and isLoadMore must be set
 * before loadData runs because endRefresh clears it.
 */
package com.dalvilia.izzb.checkIn;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.checkIn.Bean.CheckInDaily;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckInDailyActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener {

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private ImageButton leftYear;
    private TextView dateText;
    private TextView dailyWorkTime;
    private ImageButton rightYear;
    private LinearLayout timeSelect;
    private RecyclerView dailyList;
    private CalendarView calendarView;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * Accumulated result for the selected day: a fresh load replaces it, while a load-more
     * response appends its records to its data list.
     */
    private CheckInDaily.MessageBean bean;
    /**
     * Set only by the load-more listener; loadData reads it to pick the page and the append path,
     * and endRefresh resets it after success or failure.
     */
    private boolean isLoadMore = false;
    /**
     * Date sent with each request, as year-month-day without zero padding, so the fifth of March
     * gives a month of 3 and a day of 5.
     */
    private String signTime = "2017-12-1";
    /**
     * Date of the last load that was started; it starts equal to signTime, so a selection
     * producing that same string would not load.
     */
    private String lastTime = "2017-12-1";
    /**
     * Last page that loaded successfully; reset to 1 for a fresh load and raised only after a
     * load-more page arrives.
     */
    private int pageIndex = 1;
    /**
     * Sent as filter parameters with every request, together with signType.
     */
    private String projectID = "";
    private int signType = -1;
    /**
     * Holds every request subscription so they can be disposed together when the activity is
     * destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing the pending requests before teardown stops their callbacks from touching views
        // and the refresh layout afterwards.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_daliy);

        this.initView();

        this.loadPtr();

        // Runs the selection handler by hand so the calendar's preselected day is loaded on start,
        // passing false because no tap happened.
        this.onCalendarSelect(calendarView.getSelectedCalendar(), false);

    }

    private CommonAdapter<CheckInDaily.MessageBean.DataBean> adapter;

    private void initAdapter() {
        // Nothing is built until a response has filled bean, so the list stays empty before the
        // first successful load.
        if (isEmpty(context) || isEmpty(bean)) return;

        // The first call creates the adapter over bean's data list and attaches a vertical layout
        // manager; later calls pass the new list to ReplaceAll.
        if (adapter == null) {
            adapter = new CommonAdapter<CheckInDaily.MessageBean.DataBean>(context, R.layout.item_daily, bean.getData()) {
                @Override
                protected void convert(ViewHolder holder, final CheckInDaily.MessageBean.DataBean item, int position) {

                    if (notEmpty(item.getSignImg())) {
                        holder.setVisible(R.id.picGrid, true);
                        RecyclerView picGrid = holder.getView(R.id.picGrid);
                        CommonAdapter<String> picAdapter;
                        // The nested image adapter is cached in the grid's tag, so a recycled row
                        // swaps in the new images with Replace instead of creating another adapter
                        // and layout manager.
                        if (picGrid.getTag() != null && picGrid.getTag() instanceof CommonAdapter) {
                            picAdapter = (CommonAdapter<String>) picGrid.getTag();
                            picAdapter.Replace(item.getSignImgList());
                        } else {
                            // The first adapter gets its own copy of the image list.
                            List<String> imgs = new ArrayList<>();
                            imgs.addAll(item.getSignImgList());

                            picAdapter = new CommonAdapter<String>(context, R.layout.item_img_only, imgs) {
                                @Override
                                protected void convert(ViewHolder holder, String pic, int position) {
                                    ImageView img = holder.getView(R.id.item_image);
                                    Glide.with(context).load(UUtils.getImageUrl(pic)).apply(GlideUtils.defOpts()).into(img);
                                }
                            };
                            picGrid.setLayoutManager(new GridLayoutManager(context, 3));
                            picGrid.setAdapter(picAdapter);
                            picGrid.setTag(picAdapter);
                        }
                        // Set again on every bind, so a tap always opens the viewer for the row
                        // currently bound, with the full image string and the tapped index.
                        picAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                goImageViewer(item.getSignImg(), position);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });

                    } else {
                        holder.setVisible(R.id.picGrid, false);
                    }
                    String text = "";
                    String type = "";
                    int bg = R.drawable.shape_all_green;
                    // Attendance sign-ins (0) take their label from attendanceType (1 start of
                    // work, 2 end of work, anything else both), take their tag from it (1 late,
                    // otherwise early leave) and get the orange background; other types keep
                    // green.
                    switch (item.getSignType()) {
                        case 0: // 考勤
                            type = (item.getAttendanceType() == 1) ? "上班签到" : ((item.getAttendanceType() == 2) ? "下班签到" : "上下班签到");
                            text = (item.getAttendanceType() == 1) ? "迟到" : "早退";
                            bg = R.drawable.shape_all_orange;
                            break;
                        case 1: // 项目
                            type = "项目签到";
                            break;
                        case 2: // 普通
                            type = "普通签到";
                            break;
                        default:
                            type = "签到";
                            break;
                    }


                    // The connecting line is hidden for the first row only, the project name shows
                    // only for project sign-ins, and the tag shows only for attendance sign-ins
                    // whose attendanceStatus is 1.
                    holder
                            .setText(R.id.address, item.getAddress())
                            .setText(R.id.signType, type)
                            .setBackgroundRes(R.id.signType, bg)
                            .setText(R.id.signTag, text)
                            .setText(R.id.signTime, item.getSignTimeShort())
                            .setText(R.id.desc, item.getContent())
                            .setText(R.id.projectName, item.getProjectName())
                            .setVisibleIn(R.id.lineUp, position != 0)
                            .setVisible(R.id.projectName, item.getSignType() == 1)
                            .setVisible(R.id.signTag, (item.getSignType() == 0) && (item.getAttendanceStatus() == 1))
                            .setOnClickListener(R.id.address, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The map opens only when both coordinates are present.
                                    if (isEmpty(item.getAddressX()) || isEmpty(item.getAddressY()))
                                        return;
                                    Intent toMap = new Intent(context, MapSelectActivity.class);
                                    // CLEAR_TOP lets an existing map screen in the task be reused
                                    // rather than stacking another one.
                                    toMap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    toMap.putExtra("SHOW_Title", "签到位置");
                                    toMap.putExtra("SHOW_ONLY", true);
                                    toMap.putExtra("latitude", (item.getAddressX() > item.getAddressY()) ? item.getAddressY() : item.getAddressX()); // 较小值作纬度，较大值作经度
                                    // For example, coordinates stored as X 116.4 and Y 39.9 are
                                    // sent as latitude 39.9 and longitude 116.4, whichever field
                                    // holds which.
                                    toMap.putExtra("longitude", (item.getAddressY() > item.getAddressX()) ? item.getAddressY() : item.getAddressX());
                                    startActivity(toMap);
                                }
                            });

                }
            };
            dailyList.setLayoutManager(new LinearLayoutManager(context));
            dailyList.setAdapter(adapter);
        } else {
            adapter.ReplaceAll(bean.getData());
        }
    }

    /**
     * Passes the whole image string together with the tapped index; the viewer is left to split
     * the string and pick the picture.
     */
    private void goImageViewer(String path, int position) {
        Intent intent = new Intent(this, ImgViewerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("Pic", path);
        startActivity(intent);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        leftYear = (ImageButton) findViewById(R.id.leftYear);
        dateText = (TextView) findViewById(R.id.dateText);
        dailyWorkTime = (TextView) findViewById(R.id.dailyWorkTime);
        rightYear = (ImageButton) findViewById(R.id.rightYear);
        timeSelect = (LinearLayout) findViewById(R.id.timeSelect);
        dailyList = (RecyclerView) findViewById(R.id.dailyList);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        leftYear.setOnClickListener(this);
        rightYear.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        // Single mode lets only one day be selected at a time, which is the day that drives
        // signTime.
        calendarView.setSelectSingleMode();
        title.setText("签到记录");
        // The right title text acts as a "today" button that scrolls the calendar back to the
        // current date.
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("今天");
    }

    private void loadPtr() {

        // Each view is looked up only when its field is still null, so repeated calls reuse the
        // same views.
        if (this.statusLayout == null) this.statusLayout = (StatusLayout) findViewById(R.id.status);
        if (this.refreshLayout == null)
            this.refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Load more then fires only on an explicit pull-up, not when the list is scrolled to its
        // end.
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh re-enables load more in case an earlier load had marked the list as
                // complete.
                refreshLayout.setEnableLoadMore(true);
                // The page is reset while isLoadMore stays false, so onNext replaces bean with
                // page 1.
                resetData();
                loadData();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the next response as an append; loadData then asks for pageIndex + 1.
                isLoadMore = true;
                loadData();
            }
        });

    }

    private void resetData() {
        pageIndex = 1;
    }

    /**
     * Finishes whichever gesture was active, then sets the status view from the outcome and the
     * list.
     */
    private void endRefresh(boolean isOk, List lst) {
        if (isLoadMore) refreshLayout.finishLoadMore(isOk);
        else refreshLayout.finishRefresh(isOk);

        if (isOk) {
            // A successful load with a null or empty list shows the empty state; otherwise the
            // records are shown.
            if (lst == null || lst.isEmpty()) statusLayout.showEmpty();
            else statusLayout.showContent();
        } else {
            // A failed load-more keeps the rows already shown; only a failed fresh load switches
            // to the error view.
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;

    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        switch (v_id) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:

                // The right image button has no action.
                break;
            case R.id.leftYear:
                // The arrow buttons move the calendar one page back or forward.
                calendarView.scrollToPre();
                break;
            case R.id.rightYear:
                calendarView.scrollToNext();
                break;
            case R.id.title_right_text:
                calendarView.scrollToCurrent();
                break;
        }
    }

    @Override
    public void onYearChange(int year) {
        Logger.d("年份改变");
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The header shows only year and month, while the request uses the full day.
        dateText.setText(String.format(Locale.CHINA, "%d年%d月", calendar.getYear(), calendar.getMonth()));

        this.signTime = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Skips reloading when signTime is the date already loaded. Without it, re-selecting the
        // same day or scrolling the calendar would refetch page 1.
        if (lastTime.equals(signTime)) return;

        // lastTime is updated once the request is started, not once it succeeds, so choosing the
        // same day again does not reload it; pull-to-refresh still does.
        resetData();
        loadData();
        this.lastTime = signTime;
    }


    private void loadData() {
        // With pageIndex at 1 after the first load, a pull-up requests page 2, and pageIndex
        // becomes 2 only when that page arrives in onNext.
        NoHttpUtils.getRxRequest("签到列表-日期:", ParamsUtils.getSignDetailList(this.isLoadMore ? pageIndex + 1 : pageIndex, this.projectID, this.signType, signTime))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // The progress dialog opens when the request is subscribed and is closed
                        // in onComplete.
                        showProgress("加载中...");
                    }

                    @Override
                    public void onNext(String json) {
                        CheckInDaily daily = JSON.parseObject(json, CheckInDaily.class);
                        // A fresh load replaces bean whenever the response has a message; a
                        // load-more response is appended only if bean and its list exist and the
                        // new page has records.
                        if (!isLoadMore && notEmpty(daily) && notEmpty(daily.getMessage())) {
                            bean = daily.getMessage();
                        } else if (bean != null && bean.getData() != null && notEmpty(daily) && notEmpty(daily.getMessage()) && notEmpty(daily.getMessage().getData())) {
                            bean.getData().addAll(daily.getMessage().getData());
                        }
                        // Shows the work time from the latest bean, or the bare label when nothing
                        // has loaded yet.
                        dailyWorkTime.setText(bean == null ? "签到时间: " : bean.getWorkTime());
                        initAdapter();
                        // Loading stops when there is no bean, no data, or the loaded count has
                        // reached recordCount; with 25 records and 20 loaded it stays on, and at
                        // 25 it stops.
                        refreshLayout.setNoMoreData((isEmpty(bean) || isEmpty(bean.getData()) || (bean.getData().size() >= bean.getRecordCount()))); //没有更多数据

                        // The counter moves only after the requested page has been appended, so a
                        // failed load-more retries the same page.
                        if (isLoadMore) pageIndex++;

                        endRefresh(true, bean == null ? null : bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An expired token sends the user to log in again and shows a short
                        // notice; any other error shows its message.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            T.show("操作超时,请稍候重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Failure finishes the gesture and resets isLoadMore just as a success
                        // does.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }


}
