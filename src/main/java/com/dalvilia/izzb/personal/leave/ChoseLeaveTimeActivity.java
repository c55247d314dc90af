/*
 * Activity that lets the user pick a date on a calendar and an hour and minute in a bottom dialog
 * picker, then returns both to the caller. onCreate first binds views, then reads the extras into
 * the date fields and choseTime, and only then builds the time picker and the calendar, since both
 * read those fields. time_type decides whether the start row or the end row is shown and filled,
 * and for the end case it limits the calendar to dates from the start date on. The confirm button
 * sends time_type, choseDate and choseTime back with RESULT_OK; the back button closes without a
 * result.
 */
package com.dalvilia.izzb.personal.leave;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.utils.T;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择时间
 */
public class ChoseLeaveTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys name the extras read in onCreate; KEY_CHOSE_TYPE and KEY_CHOSE_TIME are also used
     * in the result intent, and KEY_CHOSE_DATE only there.
     */
    public static final String KEY_CHOSE_TIME = "time";
    public static final String KEY_CHOSE_DATE = "date";
    public static final String KEY_CHOSE_TYPE = "type";
    public static final String KEY_TITLE = "title";

    /**
     * The start_* extras are used only as the lower bound of the calendar range when time_type is
     * 1.
     */
    public static final String KEY_START_YEAR = "year";
    public static final String KEY_START_MONTH = "month";
    public static final String KEY_START_DAY = "day";


    /**
     * The text_* extras give the date the calendar first shows and the initial value of choseDate.
     */
    public static final String KEY_TEXT_YEAR = "text_year";
    public static final String KEY_TEXT_MONTH = "text_month";
    public static final String KEY_TEXT_DAY = "text_day";

    private TimePickerView pvTime;


    /**
     * These initial values are replaced in onCreate when an intent is present.
     */
    private String choseTime = "";
    private int start_year = 2019;
    private int start_month = 5;
    private int start_day = 27;

    private int text_year = 2019;
    private int text_month = 5;
    private int text_day = 27;
    /**
     * Dates are kept as year-month-day with no zero padding, for example "2019-5-27".
     */
    private String choseDate = "2017-12-1";
    private String lastDate = "2017-12-1";

    //0开始日期，1结束日期
    private int time_type = 0;
    //自定义日历
    private CalendarView calendar;
    //显示年月
    private TextView calendarText;
    private ImageButton calendarLeft, calendarRight;

    private TextView title;
    private ImageButton title_left;
    private TextView title_right_text;

    private TextView startText, endText;
    private LinearLayout startLayout, endLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chose_leave_time);

        // Views must be bound before the extras are read, because the fallback dates come from the
        // calendar view's current day.
        initView();
        Intent intent = getIntent();

        if (intent != null) {
            String intent_title = intent.getStringExtra(KEY_TITLE);
            time_type = intent.getIntExtra(KEY_CHOSE_TYPE, 0);
            start_year = intent.getIntExtra(KEY_START_YEAR, calendar.getCurYear());
            start_month = intent.getIntExtra(KEY_START_MONTH, calendar.getCurMonth());
            start_day = intent.getIntExtra(KEY_START_DAY, calendar.getCurDay());

            text_year = intent.getIntExtra(KEY_TEXT_YEAR, calendar.getCurYear());
            text_month = intent.getIntExtra(KEY_TEXT_MONTH, calendar.getCurMonth());
            text_day = intent.getIntExtra(KEY_TEXT_DAY, calendar.getCurDay());
            // choseTime must be an hour and minute joined by a colon, as initTimePicker splits it
            // on ":" and reads the first two parts.
            choseTime = intent.getStringExtra(KEY_CHOSE_TIME);
            choseDate = text_year + "-" + text_month + "-" + text_day;
            lastDate = text_year + "-" + text_month + "-" + text_day;
            title.setText(intent_title);
            if (time_type == 0){
                startLayout.setVisibility(View.VISIBLE);
                startText.setText(choseTime);
            }else {
                endLayout.setVisibility(View.VISIBLE);
                endText.setText(choseTime);
            }
        }

        // The picker is built after choseTime is set, because its lower time limit is parsed from
        // it.
        initTimePicker();
        initCalender();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leaveTime_calendarLeft:
                calendar.scrollToPre();
                break;
            case R.id.leaveTime_calendarRight:
                calendar.scrollToNext();
                break;
            case R.id.leaveTime_startLayout:
                // Both rows open the same picker; which row gets the result is decided by
                // time_type in onTimeSelect, not by the row clicked.
                pvTime.show(view);
                break;
            case R.id.leaveTime_endLayout:
                pvTime.show(view);
                break;
            case com.hyphenate.easeui.R.id.title_left:
                closeIfActive();
                break;
            case com.hyphenate.easeui.R.id.title_right_text:
                // If no date was tapped, choseDate still holds the date built from the text_*
                // extras, so the caller gets back the date it passed in.
                Intent intent = new Intent();
                intent.putExtra(KEY_CHOSE_TYPE, time_type);
                intent.putExtra(KEY_CHOSE_DATE, choseDate);
                intent.putExtra(KEY_CHOSE_TIME, choseTime);
                setResult(RESULT_OK, intent);
                closeIfActive();
                break;
        }
    }

    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);

        calendarLeft = findViewById(R.id.leaveTime_calendarLeft);
        calendarText = findViewById(R.id.leaveTime_calendarText);
        calendarRight = findViewById(R.id.leaveTime_calendarRight);
        calendar = findViewById(R.id.leaveTime_calendar);

        startText = findViewById(R.id.leaveTime_startText);
        startLayout = findViewById(R.id.leaveTime_startLayout);
        endText = findViewById(R.id.leaveTime_endText);
        endLayout = findViewById(R.id.leaveTime_endLayout);

        title_right_text.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        title_right_text.setText("确定");
        title.setText("日期时间选择");

        title_left.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        calendarLeft.setOnClickListener(this);
        calendarRight.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
    }

    /**
     * 初始化日历
     */
    private void initCalender() {

        // The header shows the date as year, month and day with Chinese unit characters, for
        // example "2019年5月27日".
        calendarText.setText(String.format(Locale.CHINA, "%d年%d月%d日", text_year, text_month, text_day));

        // For an end date the calendar allows only dates from the start date up to the same day
        // ten years later; taps outside that range go to onCalendarOutOfRange.
        if (time_type == 1) {
            calendar.setRange(start_year, start_month, start_day, start_year + 10, start_month, start_day);
        }
        calendar.scrollToCalendar(text_year, text_month, text_day);
        calendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                if (time_type == 1) {
                    T.showShort(calendar.getMonth() + "月" + calendar.getDay() + "日超出开始时间范围");
                }
            }

            //日期选择事件
            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {

                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                calendarText.setText(String.format(Locale.CHINA, "%d年%d月%d日", year, month, day));

                // choseDate is updated before the check below, so the early return only skips
                // updating lastDate.
                choseDate = year + "-" + month + "-" + day;
                // contains is a substring test: with lastDate "2019-5-27", a choice of "2019-5-2"
                // also takes the early return.
                if (lastDate.contains(choseDate)) {
                    return;
                }
                lastDate = choseDate;
            }
        });

    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出
        //时间
        String[] timeStr = choseTime.split("\\:");
        // With choseTime "09:30", hourString is "09" and minuteString is "30".
        String hourString = timeStr[0];
        String minuteString = timeStr[1];
        //最小时间
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // Only hour and minute matter because the picker shows no date columns; the fixed date
        // just anchors the range, so the earliest pickable time is the time passed in.
        startDate.set(2019, 5, 27, Integer.parseInt(hourString), Integer.parseInt(minuteString));
        //最大时间
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        // Hour 24 rolls over to 00:00 on the next day under the lenient default of
        // java.util.Calendar, so the upper limit covers the rest of the day.
        endDate.set(2019, 5, 27, 24, 0);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen time is written to the row matching time_type, the same row onCreate
                // made visible.
                switch (time_type){
                    case 0:
                        choseTime = getTime(date);
                        startText.setText(choseTime);
                        break;
                    case 1:
                        choseTime = getTime(date);
                        endText.setText(choseTime);
                        break;
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .isDialog(true)//是否显示为对话框样式
                .setRangDate(startDate, endDate)
                .build();

        // The dialog is only present because isDialog(true) was set; the container is stretched to
        // full width and pinned to the bottom edge with no side margins.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A dim amount of 0.1 keeps the activity behind the dialog mostly visible.
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // HH gives a zero-padded 24-hour value, so 9:05 in the evening becomes "21:05", the same
        // colon form initTimePicker parses.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

}
