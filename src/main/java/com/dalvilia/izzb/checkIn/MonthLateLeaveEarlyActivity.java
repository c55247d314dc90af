/*
 * Lets the user pick one day on a month calendar, shows that day's late-arrival and early-leave
 * records or missed punch records, and submits an application for it to a chosen chain of
 * reviewers. The record kind comes from the intent extra under KEY_TYPE and must be one of the
 * Type constants. onCreate builds the views, reads the initially selected day to set year and
 * month, and then starts loadIntentData; each later change of month in onCalendarSelect starts
 * loadData again. Month data is cached in allData and the last answer is kept in bean, which
 * onCalendarSelect reads to set isGoToWork and isGoOffWork. Submitting checks those flags, the
 * date and the reviewers, and may ask through selectDialog which of the two items to apply for.
 */
package com.dalvilia.izzb.checkIn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.CalendarView;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.checkIn.Bean.Early;
import com.dalvilia.izzb.checkIn.Bean.MonthLeakCardLateLeaveEarly;
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllChoseUserActivity;
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllReviewUserActivity;
import com.dalvilia.izzb.personal.Bean.ReviewUserBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 迟到早退/漏打卡
 */
public class MonthLateLeaveEarlyActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener {
    /**
     * The extra must hold Type.LATE_LEAVE_EARLY or Type.LEAK_CARD. Any other value, including a
     * missing extra read as 0, shows a warning and loads nothing.
     */
    public static final String KEY_TYPE = "TYPE";
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private CalendarView calendarView;
    private RelativeLayout tmpLine;
    private TextView applyForReasonText;
    private EditText inputApplyForReason;
    private Button submitApplyFor;
    /**
     * Stays 0 until loadIntentData reads the extra. Until then, getAm and getPm calls made with it
     * run before any bean exists, so they never reach the day list.
     */
    private int type = 0;
    private ImageButton leftYear;
    private TextView dateText;
    private ImageButton rightYear;
    private View timeSelectLayout;
    private TextView late;
    private TextView early;
    private TextView all;
    private LinearLayout showAll;
    private TextView showAllImage;
    private TextView lastUserOval;
    private TextView lastUserText;
    private ImageView lastUserDelete;
    private RelativeLayout lastUserLayout;
    private RelativeLayout addUser;
    /**
     * Both flags are cleared on every selection and then set from the selected day's getAm and
     * getPm results. They stay false when that month's data is missing or too short for the day.
     */
    private boolean isGoToWork;//上班
    private boolean isGoOffWork;//下班
    /**
     * Reviewers in the order they were added, with Level values counting up from 1. The last entry
     * is the one shown in lastUserLayout.
     */
    private ArrayList<ReviewUserBean> reviewUserList = new ArrayList<>();
    /**
     * Rebuilt by checkInputData on every submit from reviewUserList, as a JSON array of Level and
     * UserID pairs.
     */
    private String reviewUserJson;
    private String applyRemark;//申请理由
    private String currentTime;//现在选中的时间
    /**
     * Keyed as year * 100 + month, taken from the month the server answered for. Each value is a
     * copy of that month's day list.
     */
    private SparseArray<List<MonthLeakCardLateLeaveEarly.MessageBean.DayListBean>> allData = new SparseArray<>();
    /**
     * Taken once, when the activity is created. It serves as "today" for 超过今天 and as the base for
     * the end of the calendar range.
     */
    Calendar sysCalendar = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Counts reloads after a TokenExpired error. It is reset to 0 only when a month loads
     * successfully, so at most three reloads follow in a row.
     */
    private int retryCount = 0;
    /**
     * Holds the month last delivered by the server. A cache hit in loadData overwrites its year,
     * month and day list in place.
     */
    private MonthLeakCardLateLeaveEarly bean;//那些天有按钮的问题
    private int year;//年
    private int month;//月
    private com.haibin.calendarview.Calendar selectedDate;//当前被选项的
    /**
     * Scheme marks keyed by the calendar's toString. Entries are only added, so marks from earlier
     * months stay in the map passed to setSchemeDate.
     */
    private Map<String, com.haibin.calendarview.Calendar> sd = new HashMap<>();
    /**
     * Index 0 is the morning item (late or start-of-work punch) and index 1 is the afternoon item
     * (early leave or end-of-work punch). The dialog checks against this array, and submitApply
     * sends its two values.
     */
    private boolean[] choice = {false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_late_leave_early);
        initView();
        // Runs before loadData starts the async request, so the request uses the selected year
        // and month. bean is still null here and the call only sets year, month, selectedDate and
        // currentTime; the day's flags are read again when the month's data arrives (loadData's
        // onNext).
        onCalendarSelect(calendarView.getSelectedCalendar(), false);
        loadIntentData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The request runs on an io thread and the result is handled on the main thread. year,
        // month and type are read when the io work runs, not when loadData is called.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Month cache key is year * 100 + month, e.g. March 2024 gives 202403. On a hit,
                // the bean's day list and month are refilled from the cached copy and the stream
                // completes without emitting, so onNext does not run and the scheme marks are not
                // rebuilt.
                if (allData.indexOfKey(year * 100 + month) >= 0 && bean != null && bean.getMessage() != null && notEmpty(bean.getMessage().getDayList())) {
                    // 判断是否存在 存在从本地读取 保存进来的数据可能为null

                    bean.getMessage().setYear(year);
                    bean.getMessage().setMonth(month);
                    bean.getMessage().getDayList().clear();
                    bean.getMessage().getDayList().addAll(allData.get(year * 100 + month));
                    emitter.onComplete();
                    return;
                }
                // The request builder is chosen by type, and the blocking request is acceptable
                // here because it runs on the io scheduler.
                Response response = NoHttpUtils.syncStringRequest("迟到早退/漏打卡", type == Type.LATE_LEAVE_EARLY ? ParamsUtils.getMonthLateLeaveEarly(year, month) : ParamsUtils.getMonthLeakCard(year, month));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK((String) response.get())) {
                        emitter.onNext((String) response.get());
                    } else if (JsonUtil.IsExpired(((String) response.get()))) {
                        emitter.onError(new Exception("TokenExpired"));
                    } else {
                        emitter.onError(new Exception(JsonUtil.showMessage(((String) response.get()))));
                    }
                } else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // After onError the emitter is already disposed, so this completion reaches the
                // observer only after a successful onNext.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // Re-logs in and reloads the same year and month. Example: the fourth TokenExpired
                // in a row finds retryCount at 3 and shows the error instead.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    if (retryCount < 3) {
                        retryCount++;
                        loadData();
                    } else {
                        showError("网络不佳,请稍候重试!");
                    }
                    return;
                }
                showError(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                retryCount = 0;
                // The same response text is parsed twice. Early supplies per-day isLate and
                // isLeaveEarly values, which are copied into bean's days by matching list
                // position.
                Early early = JSON.parseObject(s, Early.class);
                bean = JSONObject.parseObject(s, MonthLeakCardLateLeaveEarly.class);
                // A response without a day list is neither cached nor marked, and bean keeps the
                // parsed but empty object.
                if (!notEmpty(bean) || !notEmpty(bean.getMessage()) || !notEmpty(bean.getMessage().getDayList())) {
                    return;
                }
                if (type == Type.LATE_LEAVE_EARLY && early != null && early.getMessage() != null && early.getMessage().getDayList() != null) {
                    for (int i = 0; i < early.getMessage().getDayList().size(); i++) {
                        bean.getMessage().getDayList().get(i).setLate(early.getMessage().getDayList().get(i).isIsLate());
                        bean.getMessage().getDayList().get(i).setLeaveEarly(early.getMessage().getDayList().get(i).isIsLeaveEarly());
                    }

                }
                List<MonthLeakCardLateLeaveEarly.MessageBean.DayListBean> list = new ArrayList<>();
                list.addAll(bean.getMessage().getDayList());
                // Cache a copy, not the bean's list itself, because the cache-hit path clears and
                // refills the bean's list. Filed under the month the answer is for.
                allData.put(bean.getMessage().getYear() * 100 + bean.getMessage().getMonth(), list);
                // Stops at the first day after today. With today on 15 March, March marks days 1
                // to 15 and stops at 16, while a later month stops at its first entry.
                for (int i = 0; i < bean.getMessage().getDayList().size(); i++) {
                    if (超过今天(bean.getMessage().getYear(), bean.getMessage().getMonth(), bean.getMessage().getDayList().get(i).getNumber())) {
                        break;
                    }
                    // getTypeText returns null for a day with neither flag set, so such a day is
                    // still put in sd with a null scheme.
                    com.haibin.calendarview.Calendar calendar = getSchemeCalendar(bean.getMessage().getYear(), bean.getMessage().getMonth(), bean.getMessage().getDayList().get(i).getNumber(), getTypeText(bean.getMessage().getDayList().get(i)));
                    sd.put(calendar.toString(), calendar);
                }
                // The range ends one month ahead of today; Calendar.MONTH is 0-based, so + 1 makes
                // it 1-based. In March the range ends at April. The start is fixed at December 2017.
                Calendar rangeEnd = (Calendar) sysCalendar.clone();
                rangeEnd.add(Calendar.MONTH, 1);
                // setRange is called again on every successful load with the same values, since
                // sysCalendar does not change.
                calendarView.setRange(2017, 12, 1, rangeEnd.get(Calendar.YEAR), rangeEnd.get(Calendar.MONTH) + 1, 1);
                // The whole accumulated map is passed, so marks of months loaded before stay
                // visible.
                calendarView.setSchemeDate(sd);
            }

            @Override
            public void onComplete() {
                // The selected day's flags are read again once its month's data is here, loaded or
                // from the cache.
                if (selectedDate != null && notEmpty(bean) && notEmpty(bean.getMessage()) && selectedDate.getYear() == bean.getMessage().getYear() && selectedDate.getMonth() == bean.getMessage().getMonth())
                    onCalendarSelect(selectedDate, false);
            }
        });
    }

    /**
     * 是否超过今天
     *
     * @param year  年
     * @param month 月(从1开始)
     * @param day   日
     */
    private boolean 超过今天(int year, int month, int day) {
        // 年
        if (year > sysCalendar.get(Calendar.YEAR)) {
            // Example with today at 15 March 2024: a date in 2025 returns true here, 2024-04-01
            // returns true in the month branch, 2024-03-16 returns true in the day branch, and
            // 2024-03-15 or 2023-12-31 return false.
            Logger.d("跳过-年");
            return true;
        } else if (sysCalendar.get(Calendar.YEAR) == year) {
            // month is 1-based and Calendar.MONTH is 0-based, hence month - 1.
            if (month - 1 > sysCalendar.get(Calendar.MONTH)) {
                Logger.d("跳过-月");
                return true;
            } else if (sysCalendar.get(Calendar.MONTH) == month - 1 && day > sysCalendar.get(Calendar.DATE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the scheme text for one day. Both types map to the same codes: "111" when getAm and
     * getPm are both true, "110" for am only, and "101" for pm only.
     */
    private String getTypeText(MonthLeakCardLateLeaveEarly.MessageBean.DayListBean dayListBean) {
        if (type == Type.LATE_LEAVE_EARLY) {
            if (dayListBean.getAm(type) && dayListBean.getPm(type)) {
                //全天
                return "111";
            } else if (dayListBean.getAm(type)) {
                //上午
                return "110";
            } else if (dayListBean.getPm(type)) {
                //下午
                return "101";
            }
        } else if (type == Type.LEAK_CARD) {
            if (dayListBean.getAm(type) && dayListBean.getPm(type)) {
                //全天
                return "111";
            } else if (dayListBean.getAm(type)) {
                //上班
                return "110";
            } else if (dayListBean.getPm(type)) {
                //下班
                return "101";
            }
        }
        // Reached when neither flag is set or type is neither constant. The caller stores the
        // resulting null as the scheme.
        return null;
    }

    /**
     * Despite its name, color becomes the scheme text, one of the codes from getTypeText.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, String color) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(color);
        return calendar;
    }

    private void loadIntentData() {
        // Shows a message and returns before anything is loaded, so neither loadData nor the
        // labels run.
        if (getIntent() == null) {
            showMessage("没传参数!");
            return;
        }
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        // This range check works because the two constants are adjacent, 6 and 7.
        if (type < Type.LATE_LEAVE_EARLY || type > Type.LEAK_CARD) {
            showWarning("参数错误!");
            return;
        }
        // loadData only starts the async request, so loadViewData sets the labels before any month
        // data arrives.
        loadData();
        loadViewData();
    }


    private void loadViewData() {
        // Any type other than LATE_LEAVE_EARLY gets the missed-punch labels. After the range check
        // in loadIntentData, that can only be LEAK_CARD.
        if (type == Type.LATE_LEAVE_EARLY) {
            title.setText("消迟到早退");
            all.setText("迟到早退");
            late.setText("迟到");
            early.setText("早退");
        } else {
            title.setText("消漏打卡");
            all.setText("全天");
            late.setText("上班");
            early.setText("下班");
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);

        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        tmpLine = (RelativeLayout) findViewById(R.id.tmpLine);
        applyForReasonText = (TextView) findViewById(R.id.applyForReasonText);
        inputApplyForReason = (EditText) findViewById(R.id.inputApplyForReason);
        submitApplyFor = (Button) findViewById(R.id.submitApplyFor);
        leftYear = (ImageButton) findViewById(R.id.leftYear);
        dateText = (TextView) findViewById(R.id.dateText);
        rightYear = (ImageButton) findViewById(R.id.rightYear);
        timeSelectLayout = findViewById(R.id.timeSelectLayout);
        late = (TextView) findViewById(R.id.late);
        early = (TextView) findViewById(R.id.early);
        all = (TextView) findViewById(R.id.all);

        leftYear.setOnClickListener(this);
        rightYear.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        submitApplyFor.setOnClickListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {

            @Override
            public void onMonthChange(int year, int month) {
                // Only the header text follows the visible month here. Data is loaded only when
                // onCalendarSelect sees a new month.
                dateText.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
            }
        });

        calendarView.setSelectSingleMode();
        // Runs before onCreate reads getSelectedCalendar, which supplies the first year and month.
        calendarView.scrollToCurrent();

        showAll = (LinearLayout) findViewById(R.id.showAll);
        showAllImage = (TextView) findViewById(R.id.showAllImage);
        lastUserOval = (TextView) findViewById(R.id.lastUserOval);
        lastUserText = (TextView) findViewById(R.id.lastUserText);
        lastUserDelete = (ImageView) findViewById(R.id.lastUserDelete);
        lastUserLayout = (RelativeLayout) findViewById(R.id.lastUserLayout);
        addUser = (RelativeLayout) findViewById(R.id.addUser);
        showAll.setOnClickListener(this);
        addUser.setOnClickListener(this);
        lastUserDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.addUser:
                // The chosen reviewer comes back under request code 1026 as "userName" and
                // "userID", and onActivityResult appends it.
                startActivityForResult(new Intent(this.context, AllReviewUserActivity.class), 1026);
                break;

            case R.id.showAll:
                Intent intent = new Intent(this.context, AllChoseUserActivity.class);
                // The full list is handed over, and the edited list returns under request code
                // 1027 as "deleteUser".
                intent.putParcelableArrayListExtra("choseUser", reviewUserList);
                startActivityForResult(intent, 1027);
                break;

            case R.id.lastUserDelete:
                // Removes the most recently added reviewer. The layout is hidden when none remain;
                // otherwise it shows the new last reviewer, and the show-all button is hidden once
                // a single reviewer is left.
                reviewUserList.remove(reviewUserList.size() - 1);
                if (reviewUserList.size() == 0) {
                    lastUserLayout.setVisibility(View.GONE);
                } else {
                    if (reviewUserList.size() == 1) {
                        showAll.setVisibility(View.GONE);
                        showAllImage.setVisibility(View.GONE);
                    }
                    String completeStr = reviewUserList.get(reviewUserList.size() - 1).getUserName();
                    // The round badge shows at most the last two characters. A three-character
                    // name shows its last two, and a two-character name shows in full.
                    if (completeStr.length() > 2) {
                        lastUserOval.setText(completeStr.substring(completeStr.length() - 2));
                    } else {
                        lastUserOval.setText(completeStr);
                    }
                    lastUserText.setText(completeStr);
                }
                break;

            case R.id.leftYear:
                calendarView.scrollToPre();
                break;
            case R.id.rightYear:
                calendarView.scrollToNext();
                break;

            case R.id.submitApplyFor:
                // Future days are refused before anything else, because the calendar range reaches
                // one month ahead of today.
                if (超过今天(selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay())) {
                    showWarning("只能选择今天或者之前");
                    return;
                }
                // When the day has both items, the dialog lets the user choose a subset. choice
                // keeps any earlier selection for the same day, because onCalendarSelect resets it
                // only when the day changes.
                if (isGoToWork && isGoOffWork) {
                    selectDialog();
                    return;
                }
                // With at most one flag set, choice simply mirrors the flags. If neither is set,
                // checkInputData stops the submit with a warning.
                choice[0] = isGoToWork;
                choice[1] = isGoOffWork;
                submitApply();
                break;
            default:
                break;
        }
    }

    private void selectDialog() {
        // The labels line up with choice: index 0 is the morning item and index 1 is the afternoon
        // item.
        String[] strings = type == Type.LATE_LEAVE_EARLY ? new String[]{"迟到", "早退"} : new String[]{"上班漏打卡", "下班漏打卡"};
        new AlertDialog.Builder(context).setMultiChoiceItems(strings, choice, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                // Writes straight into the field, so ticks stay in choice even when the dialog is
                // cancelled.
                choice[i] = b;
            }
        }).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both boxes unticked on OK blocks the submit, and the warning appears after the
                // dialog closes.
                if (!choice[0] && !choice[1]) {
                    showWarning("请至少选择一项");
                    return;
                }
                submitApply();
            }
        }).show();
    }

    private void submitApply() {
        if (checkInputData()) {
            // Only runs after checkInputData has refreshed applyRemark and reviewUserJson. The
            // date sent is currentTime, which has the unpadded form built in onCalendarSelect.
            NoHttpUtils.getRxRequest("迟到早退，漏打卡申请", ParamsUtils.addLateLeaveEarlyLeakCardApplyNew(choice[0], choice[1], currentTime, type, applyRemark, reviewUserJson)).subscribe(new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {
                    showProgress("提交中");
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike loadData, an expired token during submit does not retry. It re-logs
                    // in and asks the user to submit again.
                    if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                        ReLogin.reLogin(context, null);
                        showWarning("提交超时,请稍后重试");
                        return;
                    }
                    showError(e.getMessage());
                }

                @Override
                public void onNext(String s) {
                    // Set before showSuccess, so closing the success dialog reports RESULT_OK to
                    // the caller and closes this screen.
                    loadingDismiss = new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResult(RESULT_OK);
                            closeIfActive();
                        }
                    };
                    showSuccess(JsonUtil.showMessage(s));
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Checks, in order, the date, that the day has something to apply for, and the reviewers; the
     * first failure shows its warning and returns false. On success it also stores the remark and
     * the reviewer JSON as side effects.
     */
    private boolean checkInputData() {
        if (isEmpty(currentTime)) {
            showWarning("请先选择日期");
            return false;
        }
        if (!isGoOffWork && !isGoToWork) {
            showWarning("没有 " + (type == Type.LATE_LEAVE_EARLY ? "迟到/早退" : "漏打卡"));
            return false;
        }
        if (reviewUserList.size() == 0) {
            showWarning("请选择审核人");
            return false;
        }
        // The remark is not checked and may be empty.
        applyRemark = inputApplyForReason.getText().toString();
        if (reviewUserList.size() != 0) {
            // Always true at this point, because an empty list has already returned false.
            // Example: reviewers A (Level 1) and B (Level 2) give
            // [{"Level":1,"UserID":A},{"Level":2,"UserID":B}].
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < reviewUserList.size(); i++) {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("Level", reviewUserList.get(i).getLevel());
                    jsonObject.put("UserID", reviewUserList.get(i).getUserID());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            reviewUserJson = jsonArray.toString();
        }
        return true;
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // year and month are 0 only on the first call, which skips a second load on top of the one
        // started by loadIntentData. After that, a reload happens only when the month or year
        // changes, once year and month name the new month.
        boolean reload = year != 0 && month != 0 && (year != calendar.getYear() || month != calendar.getMonth());
        year = calendar.getYear();
        month = calendar.getMonth();
        if (reload) loadData();
        selectedDate = calendar;
        dateText.setText(String.format(Locale.CHINA, "%d年%d月", calendar.getYear(), calendar.getMonth()));

        // Not zero-padded, so 5 March 2024 gives "2024-3-5".
        String time = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Resets the dialog ticks only when a different day is picked.
        if (!time.equals(currentTime)) choice[0] = choice[1] = false;
        currentTime = time;
        isGoToWork = isGoOffWork = false;
        // Returns with both flags false when there is no data yet or bean still holds another
        // month; loadData's onComplete calls back here once that month arrives.
        if (!notEmpty(bean) || !notEmpty(bean.getMessage()) || !notEmpty(bean.getMessage().getDayList())
                || bean.getMessage().getYear() != calendar.getYear() || bean.getMessage().getMonth() != calendar.getMonth()) {
            return;
        }
        // Both guards reject a day past the list's end. For example, day 31 with a 30-entry list
        // returns here.
        if (bean.getMessage().getDayList().size() < calendar.getDay()) {
            return;
        }
        if (calendar.getDay() - 1 >= bean.getMessage().getDayList().size()) {
            return;
        }
        // The list is indexed by day - 1, so day 5 reads entry 4. This assumes the list starts at
        // day 1 with no gaps.
        MonthLeakCardLateLeaveEarly.MessageBean.DayListBean dayListBean = bean.getMessage().getDayList().get(calendar.getDay() - 1);
        isGoToWork = dayListBean.getAm(type);
        isGoOffWork = dayListBean.getPm(type);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * These values go to the server as type and choose the request in loadData, so they must stay
     * 6 and 7 and adjacent for the range check.
     */
    public static class Type {
        /**
         * 迟到早退
         */
        public static final int LATE_LEAVE_EARLY = 6;
        /**
         * 漏打卡
         */
        public static final int LEAK_CARD = 7;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the reviewer list and display unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1027:
                if (data != null) {
                    // The returned list replaces the current one. The badge and name are then
                    // redrawn from its last entry.
                    reviewUserList = data.getParcelableArrayListExtra("deleteUser");
                    if (reviewUserList.size() == 1) {
                        showAll.setVisibility(View.GONE);
                        showAllImage.setVisibility(View.GONE);
                    }
                    String completeStr = reviewUserList.get(reviewUserList.size() - 1).getUserName();
                    if (completeStr.length() > 2) {
                        lastUserOval.setText(completeStr.substring(completeStr.length() - 2));
                    } else {
                        lastUserOval.setText(completeStr);
                    }
                    lastUserText.setText(completeStr);
                } else {
                    showWarning("数据返回错误");
                }
                break;
            case 1026:
                // Checked before the append, so an existing reviewer means there will be at least
                // two, and the show-all controls appear.
                if (reviewUserList.size() > 0) {
                    showAll.setVisibility(View.VISIBLE);
                    showAllImage.setVisibility(View.VISIBLE);
                }
                lastUserLayout.setVisibility(View.VISIBLE);
                if (data != null) {
                    String completeStr = data.getStringExtra("userName");
                    // A missing "userID" is stored as 0.
                    int userId = data.getIntExtra("userID", 0);
                    if (completeStr.length() > 2) {
                        lastUserOval.setText(completeStr.substring(completeStr.length() - 2));
                    } else {
                        lastUserOval.setText(completeStr);
                    }
                    lastUserText.setText(completeStr);

                    ReviewUserBean reviewUserBean = new ReviewUserBean();
                    // Levels continue from the last entry. Example: reviewers at levels 1 and 2
                    // make the new one level 3, which keeps checkInputData's Level order.
                    if (reviewUserList.size() == 0) {
                        reviewUserBean.setLevel(1);
                    } else {
                        int lastLevel = reviewUserList.get(reviewUserList.size() - 1).getLevel();
                        reviewUserBean.setLevel(lastLevel + 1);
                    }
                    reviewUserBean.setUserID(userId);
                    reviewUserBean.setUserName(completeStr);
                    reviewUserList.add(reviewUserBean);
                } else {
                    showWarning("数据返回错误");
                }
                break;
            default:
                break;
        }
    }
}
