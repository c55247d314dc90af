/*
 * Lets the user pick one day on a calendar and, optionally, a start and end time, then hands them
 * back to the caller as the activity result. Intent extras decide which time rows are shown, set
 * the title and give dates to mark, and may ask for the user's default work hours to be loaded
 * from the server first. Taps on the rows open a bottom-sheet wheel picker that writes into
 * beginTime or endTime, while each calendar selection rewrites date. Confirming checks that the
 * shown times are set and that the chosen day is not one of the marked ones before returning the
 * result.
 */
package com.dalvilia.izzb.checkIn;

import android.app.Activity;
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

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.personal.Bean.MySignSetting;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *
 *  日期时间选择页面
 */
public class CheckDateTimeActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener {

    /**
     * Extras the caller may put on the launching intent; the double-close flag hides both time
     * rows and wins over the two single flags.
     */
    public static final String KEY_CHECKED_DATE_LIST = "checkList";
    public static final String KEY_BEGIN_TIME_CLOSE = "beginTimeClose";
    public static final String KEY_END_TIME_CLOSE = "endTimeClose";
    public static final String KEY_DOUBLE_TIME_CLOSE = "doubleTimeClose";
    public static final String KEY_TITLE = "dateTimeTitle";
    public static final String KEY_AUTO_FILL_IN = "autoFillIn";

    /**
     * Keys of the extras in the result intent; a hidden time row leaves its value unset.
     */
    public static final String DATA_KEY_DATE = "date";
    public static final String DATA_KEY_BEGIN_TIME = "beginTime";
    public static final String DATA_KEY_END_TIME = "timeEnd";

    private LinearLayout layoutStart, layoutEnd;
    private ImageButton title_left, title_right, leftYear, rightYear;
    private TextView title_right_text, title, dateText;
    private CalendarView calendarView;
    /**
     * Marked days keyed by their toString form; stays null when the caller passes no dates.
     */
    private Map<String, Calendar> schemeDate;
    private Calendar selectedCalendar;
    private TextView beginTimeText, endTimeText;
    private String beginTime, endTime, date;
    private LinearLayout timeSelectLayout;
    private List<String> selectedDate;
    /**
     * When true, the matching time row is hidden and that time is neither required nor
     * auto-filled.
     */
    private boolean noBeginTime = false, noEndTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_date_time);
        // Views must be bound before loadIntentData writes the title and marks the calendar, and
        // initData reads the flags that loadIntentData sets.
        initView();
        loadIntentData();
        initData();
        // Seeds the month header and the date field from the calendar's current selection, so
        // confirming without tapping a day still returns a date.
        onCalendarSelect(calendarView.getSelectedCalendar(), false);
    }

    /**
     *  加载传入的数据
     */
    private void loadIntentData() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getBooleanExtra(KEY_DOUBLE_TIME_CLOSE, false)) {
            noBeginTime = true;
            noEndTime = true;
        } else {
            // Each row is hidden only when its own flag is set.
            noBeginTime = getIntent().getBooleanExtra(KEY_BEGIN_TIME_CLOSE, false);
            noEndTime = getIntent().getBooleanExtra(KEY_END_TIME_CLOSE, false);
        }

        // Auto-fill runs only when both rows are visible, and is on unless the caller turns it
        // off.
        if (!noBeginTime && !noEndTime && getIntent().getBooleanExtra(KEY_AUTO_FILL_IN, true)) {
            fillInTime();
        }

        // A title given by the caller replaces the default set in initView.
        String titleContent = getIntent().getStringExtra(KEY_TITLE);
        if (notEmpty(titleContent)) {
            title.setText(titleContent);
        }
        selectedDate = getIntent().getStringArrayListExtra(KEY_CHECKED_DATE_LIST);
        if (notEmpty(selectedDate)) {
            loadSelectedDate();
        }
    }

    /**
     * 填充默认上班时间和下班时间
     */
    private void fillInTime() {
        // Asynchronous: the rows fill in only when the response arrives, and a pick the user made
        // earlier is overwritten if a default entry exists.
        NoHttpUtils.getRxRequest("时间选择->我的考勤时间", ParamsUtils.getMySignSetting()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                MySignSetting mySignSetting = JSON.parseObject(s, MySignSetting.class);
                if (notEmpty(mySignSetting) && notEmpty(mySignSetting.getMessage()) && notEmpty(mySignSetting.getMessage())) {
                    for (int i = 0; i < mySignSetting.getMessage().size(); i++) {
                        MySignSetting.MessageBean messageBean = mySignSetting.getMessage().get(i);
                        // The first entry marked default wins; without one, both times stay empty
                        // and checkTime will ask the user to choose them.
                        if (messageBean.isIsDefault()) {
                            beginTime = messageBean.getGotoWorkTime();
                            endTime = messageBean.getGoOffWorkTime();
                            beginTimeText.setText(beginTime);
                            endTimeText.setText(endTime);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //token过期时重新登录
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     *  时间选择器
     * @param tv             显示选择时间的textview
     * @param isStartTime 是否是开始时间
     */
    private void choseTimePicker(final TextView tv, final boolean isStartTime){
        TimePickerView timePickerView;
        // The text is split on the colon into hour and minute, so it must be in hour:minute form;
        // empty rows open at 9:00 or 18:00.
        String time = tv.getText().toString();
        if (isStartTime){
            if (isEmpty(time)) {
                time = "9:00";
            }
        }else {
            if (isEmpty(time)) {
                time = "18:00";
            }
        }
        String[] array = time.split("\\:");
        int hour = Integer.parseInt(array[0]);
        int min = Integer.parseInt(array[1]);
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // Only the hour and minute matter here; the fixed day just carries them. The range starts
        // at the beginning of the day, and the wheel opens at the time currently shown.
        startDate.set(2019, 5, 27, 0, 0);
        java.util.Calendar shownDate = java.util.Calendar.getInstance();
        shownDate.set(2019, 5, 27, hour, min);
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        // With the default lenient Calendar, hour 24 rolls to midnight of the next day, so the
        // range spans the whole day.
        endDate.set(2019, 5, 27, 24, 0);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same picker serves both rows; the flag captured here decides which field and
                // label receive the choice.
                if (isStartTime){
                    beginTime = getTime(date);
                    beginTimeText.setText(beginTime);
                }else {
                    endTime = getTime(date);
                    endTimeText.setText(endTime);
                }

            }
        })
                .setType(new boolean[]{false,false,false,true,true,false})
                .isDialog(true)
                .setRangDate(startDate,endDate)
                .setDate(shownDate)
                .build();
        // When the picker runs as a dialog, its container is stretched to full width and pinned to
        // the bottom with a light dim.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }
        timePickerView.show();
    }

    /**
     * Always two-digit 24-hour text, so a 9:05 pick becomes "09:05" even though the default shown
     * was "9:00".
     */
    private String getTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 将打卡时间加载到日历控件中
     */
    private void loadSelectedDate() {
        // A fresh map replaces any earlier marks each time the dates are loaded.
        schemeDate = new HashMap<>();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Incoming strings must be year-month-day; an entry that fails to parse is logged and
        // skipped, and the rest are still marked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < selectedDate.size(); i++) {
            try {
                calendar.setTime(sdf.parse(selectedDate.get(i)));
                Calendar calendar2 = getSchemeCalendar(calendar.get(java.util.Calendar.YEAR),
                        calendar.get(java.util.Calendar.MONTH) + 1,
                        calendar.get(java.util.Calendar.DAY_OF_MONTH),
                        "选");
                schemeDate.put(calendar2.toString(), calendar2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarView.setSchemeDate(schemeDate);
        // Single-select mode lets the user choose one day while the marks stay visible.
        calendarView.setSelectSingleMode();
        //标题为LoveTime时滚动到2018-1-17
        if (getIntent() == null) {
            return;
        }
        // A missing title ends the method here; only that exact title causes the scroll.
        if (getIntent().getStringExtra(KEY_TITLE) == null) {
            return;
        }
        if (getIntent().getStringExtra(KEY_TITLE).equals("LoveTime")) {
            calendarView.scrollToCalendar(2018, 1, 17);
        }

    }

    /**
     * Builds a calendar-view day carrying a scheme label, which is what marks it on the calendar.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Must run after loadIntentData, since it reads the flags set there.
     */
    private void initData() {
        if (noBeginTime) {
            layoutStart.setVisibility(View.GONE);
        }
        if (noEndTime) {
            layoutEnd.setVisibility(View.GONE);
        }
    }

    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(R.id.title_left);
        title_right = findViewById(R.id.title_right);
        title_right_text = findViewById(R.id.title_right_text);


        leftYear = findViewById(R.id.leftYear);
        dateText = findViewById(R.id.dateText);
        rightYear = findViewById(R.id.rightYear);
        timeSelectLayout = findViewById(R.id.timeSelectLayout);
        calendarView = findViewById(R.id.calendarView);
        beginTimeText = findViewById(R.id.beginTimeText);
        endTimeText = findViewById(R.id.endTimeText);
        layoutStart = findViewById(R.id.layoutStart);
        layoutEnd = findViewById(R.id.layoutEnd);

        // The text button serves as the confirm action; the title is a default that intent data
        // may replace.
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("确定");
        title.setText("日期时间选择");

        calendarView.setOnCalendarSelectListener(this);
        layoutStart.setOnClickListener(this);
        layoutEnd.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        leftYear.setOnClickListener(this);
        rightYear.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutStart://设置开始时间
                choseTimePicker(beginTimeText, true);
                break;
            case R.id.layoutEnd://设置结束时间
                choseTimePicker(endTimeText, false);
                break;
            case R.id.title_left:
                closeIfActive();
                break;

            case R.id.title_right_text://点击确定
                // checkTime returns true after it has shown its own warning, so the click just
                // stops.
                if (checkTime()) {
                    return;
                }
                //时间、日期验证
                if (checkSelectedDate()) {
                    showWarning("请不要重复选择!");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra(DATA_KEY_DATE, date);
                intent.putExtra(DATA_KEY_BEGIN_TIME, beginTime);
                intent.putExtra(DATA_KEY_END_TIME, endTime);
                setResult(Activity.RESULT_OK, intent);
                closeIfActive();
                break;

            // Moves the calendar one page back or forward.
            case R.id.leftYear:
                calendarView.scrollToPre();
                break;
            case R.id.rightYear:
                calendarView.scrollToNext();
                break;
        }


    }

    //验证选择的时间是否合法
    private boolean checkTime() {
        // A time is required only when its row is visible.
        if (!noBeginTime && isEmpty(beginTime)) {
            showWarning("请选择开始时间!");
            return true;
        }
        if (!noEndTime && isEmpty(endTime)) {
            showWarning("请选择结束时间!");
            return true;
        }
        return false;
    }

    private boolean checkSelectedDate() {
        // Without marks no day counts as a repeat.
        if (isEmpty(schemeDate)) {
            return false;
        }
        // Compares the current selection against every marked day using the calendar view's own
        // equality.
        return schemeDate.containsValue(selectedCalendar);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The header shows year and month only, following whichever day is selected.
        dateText.setText(String.format(Locale.CHINA,"%d年%d月", calendar.getYear(), calendar.getMonth()));
        selectedCalendar = calendar;
        // Month and day are not zero-padded, unlike the year-month-day strings parsed in
        // loadSelectedDate, so single-digit months and days come out as one digit.
        date = selectedCalendar.getYear() + "-" + selectedCalendar.getMonth() + "-" + selectedCalendar.getDay();
    }

}
