/*
 * Android screen that builds and submits one attendance application (overtime, leave, business
 * trip, time off or going out), chosen by the int extra under KEY_TYPE. The user adds date/time
 * rows through CheckDateTimeActivity (request 1025); tapping a row edits it, and its icon removes
 * it. For the leave type, a leave category is also picked from a string-array dialog. On commit,
 * checkInput turns the rows into a JSON array string and reads the reason, then submitData sends
 * the request; on success it sets jumpId and isLoaded, which the listener stored in loadingDismiss
 * uses to open MyApplyListActivity and close this screen.
 */
package com.dalvilia.izzb.checkIn;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyApplyListActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkEventActivity extends BaseActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Int extra read in loadIntentData; only values 1 to 5, matching the Type constants, are
     * accepted.
     */
    public static final String KEY_TYPE = "TYPE";

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private TextView typeText;
    private LinearLayout layoutEventType;
    private RecyclerView eventDayTimeList;
    private TextView reasonText;
    private EditText inputReason;
    private LinearLayout layoutEmpty;
    private TextView emptyLeftTitle;
    /**
     * Rows shown in the list and sent on commit; the adapter is built on this same list and
     * refreshed from it with ReplaceAll after every change.
     */
    private List<CheckDate> dataTimeList = new ArrayList<>();
    /**
     * Stays empty unless the type is TYPE_HOLIDAY, where loadData sets it to the first entry of
     * the leaveType array.
     */
    private String leaveType = "";
    /**
     * Keeps "[]" until formatDateListToJsonArr runs during checkInput; submitData sends whatever
     * value it holds.
     */
    private String chooseTime = "[]";
    private String applyRemark = "";
    private CommonAdapter<CheckDate> adapter;
    /**
     * -1 means the next picker result is appended; any other value is the index of the row whose
     * result overwrites it. It is set before each addDateTime call.
     */
    private int editPos = -1;
    private AlertDialog leaveTypeDialog;
    private String[] hldType;
    /**
     * Set to 1 only after a successful submit; the dismiss listener then navigates to the apply
     * list.
     */
    private int jumpId = 0;

    private int applyType;
    private String applyTypeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_event);
        initView();

        // Must run after initView, because loadData writes to views that initView looks up.
        loadIntentData();
    }

    private void loadIntentData() {
        if (getIntent() == null) {
            showWarning("没有调用参数!");
            return;
        }
        applyType = getIntent().getIntExtra(KEY_TYPE, -1);
        // An out-of-range type returns before loadData and initAdapter, so no title is set and no
        // adapter is created.
        if (applyType > 5 || applyType < 1) {
            showWarning("类型调用参数错误!");
            return;
        }
        loadData();
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            // Each row shows "date (begin-end)", e.g. "D (B-E)", and the icon on it deletes the
            // row at the position it was bound with.
            adapter = new CommonAdapter<CheckDate>(context, R.layout.item_event_day_item, dataTimeList) {
                @Override
                protected void convert(ViewHolder holder, CheckDate bean, int pos) {
                    holder.setVisible(R.id.itemEventAddIcon, true).setText(R.id.itemEventLeftText, "")
                            .setText(R.id.itemEventTip, bean.dateYmd + " (" + bean.timeBegin + "-" + bean.timeEnd + ")")
                            .setOnClickListener(R.id.itemEventAddIcon, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dataTimeList.remove(pos);
                                    adapter.ReplaceAll(dataTimeList);
                                }
                            });
                }
            };
            eventDayTimeList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            // The layout manager refuses vertical scrolling, so the list never scrolls by itself.
            eventDayTimeList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    // 禁止滑动
                    return false;
                }
            });
            eventDayTimeList.setAdapter(adapter);
            // Row taps go to onItemClick, which reopens the picker to edit that row.
            adapter.setOnItemClickListener(this);
        } else {
            adapter.ReplaceAll(dataTimeList);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Recording the index makes onActivityResult overwrite this row and makes checkedDateList
        // leave this row's date out of the excluded dates.
        editPos = position;
        addDateTime();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private void loadData() {

        switch (applyType) {
            case Type.TYPE_EXTRA_WORK:
                emptyLeftTitle.setText("加班时间");
                reasonText.setText("加班理由");
                applyTypeString = "加班";

                break;
            case Type.TYPE_HOLIDAY:
                emptyLeftTitle.setText("请假时间");
                reasonText.setText("请假理由");
                applyTypeString = "请假";

                // Only the leave type shows the category row and makes it clickable; the other
                // types leave it as the layout defines it.
                layoutEventType.setOnClickListener(this);
                layoutEventType.setVisibility(View.VISIBLE);
                hldType = getResources().getStringArray(R.array.leaveType);

                // Preselects the first category, so leaveType is never empty for leave requests;
                // this relies on the array having at least one entry.
                typeText.setText(hldType[0]);
                leaveType = hldType[0];
                break;
            case Type.TYPE_BUSINESS_TRIP:
                emptyLeftTitle.setText("出差时间");
                reasonText.setText("出差理由");
                applyTypeString = "出差";

                break;

            case Type.TYPE_WORK_OFF:
                emptyLeftTitle.setText("调休时间");
                reasonText.setText("调休理由");
                applyTypeString = "调休";

                break;
            case Type.TYPE_GO_OUT:
                emptyLeftTitle.setText("外出时间");
                reasonText.setText("外出理由");
                applyTypeString = "外出";

                break;

            default:
                emptyLeftTitle.setText("时间");
                reasonText.setText("理由");
                applyTypeString = "申请";
                break;
        }

        // For example, type 3 sets applyTypeString to "出差", so the title reads "出差申请".
        title.setText(String.format("%s申请", applyTypeString));

    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);


        typeText = findViewById(R.id.typeText);
        layoutEventType = findViewById(R.id.layoutEventType);
        eventDayTimeList = findViewById(R.id.eventDayTimeList);
        reasonText = findViewById(R.id.reasonText);
        inputReason = findViewById(R.id.inputReason);
        emptyLeftTitle = findViewById(R.id.emptyLeftTitle);
        layoutEmpty = findViewById(R.id.layoutEmpty);

        findViewById(R.id.btnCommit).setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        layoutEmpty.setOnClickListener(this);


        // If jumpId is 1, opens MyApplyListActivity with FLAG_ACTIVITY_CLEAR_TOP; if isLoaded is
        // true, also closes this screen. Both flags are set together in onNext when the response
        // is OK.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (jumpId == 1) {
                    goIntent(MyApplyListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                if (isLoaded) closeIfActive();
            }
        };
    }

    private void resetList() {
        if (notEmpty(dataTimeList)) dataTimeList.clear();
    }

    private ArrayList<String> selectedDateList = new ArrayList<>();

    /**
     * Rebuilds the list of dates already used, skipping the row being edited. For example, rows
     * with dates A, B, C and editPos 1 give [A, C]; with editPos -1 all three are listed.
     */
    private void checkedDateList() {
        if (notEmpty(selectedDateList)) {
            selectedDateList.clear();
        }
        if (isEmpty(dataTimeList)) {
            return;
        }
        for (int i = 0; i < dataTimeList.size(); i++) {
            // don't add the date that is being edited
            if (editPos != i)
                selectedDateList.add(dataTimeList.get(i).dateYmd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                submitData();
                break;
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.layoutEmpty:
                // -1 makes the picker result add a new row instead of replacing one.
                editPos = -1;
                addDateTime();
                break;

            case R.id.layoutEventType:
                leaveTypeDialog();

                break;

            default:
                break;
        }
    }

    private void addDateTime() {
        Intent intent = new Intent(context, CheckDateTimeActivity.class);
        // Refreshes selectedDateList just before it is put into the intent as "checkList".
        checkedDateList();
        intent.putExtra("checkList", selectedDateList);
        intent.putExtra("dateTimeTitle", "请选择" + applyTypeString + "时间");
        // 1025 is the request code onActivityResult checks; other codes are ignored.
        startActivityForResult(intent, 1025);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1025 && resultCode == RESULT_OK) {
            String beginTime = data.getStringExtra("beginTime");
            String timeEnd = data.getStringExtra("timeEnd");
            String date = data.getStringExtra("date");

            // Edits in place when a row index is set and the list has rows, e.g. editPos 2
            // overwrites row 2's date and times. Otherwise the result becomes a new row at the
            // end.
            if (!isEmpty(dataTimeList) && editPos != -1) {

                dataTimeList.get(editPos).timeEnd = timeEnd;
                dataTimeList.get(editPos).timeBegin = beginTime;
                dataTimeList.get(editPos).dateYmd = date;
            } else {
                if (dataTimeList == null) dataTimeList = new ArrayList<>();
                dataTimeList.add(new CheckDate(beginTime, timeEnd, date));
            }
            adapter.ReplaceAll(dataTimeList);
        }
    }

    /**
     * 请假类型选择
     */
    private void leaveTypeDialog() {
        Logger.d("类型选择");
        // The dialog is built once and reused on later taps; its items come from hldType, which
        // only loadData's leave case fills.
        if (leaveTypeDialog == null) {
            leaveTypeDialog = new AlertDialog.Builder(context)
                    .setTitle("选择请假类型")
                    .setItems(hldType, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped item's index in hldType; the choice is shown and
                            // kept for submitData.
                            leaveType = hldType[which];
                            typeText.setText(leaveType);
                        }
                    })
                    .create();
        }
        leaveTypeDialog.show();
    }

    /**
     * One chosen time span: a date plus begin and end times, held as strings exactly as the picker
     * returned them.
     */
    class CheckDate {
        String timeBegin;
        String timeEnd;
        String dateYmd;

        private CheckDate(String timeBegin, String timeEnd, String dateYmd) {
            this.timeBegin = timeBegin;
            this.timeEnd = timeEnd;
            this.dateYmd = dateYmd;
        }

        @Override
        public String toString() {

            // If any field is null, the object has both times as empty strings instead.
            if (timeBegin == null || timeEnd == null || dateYmd == null)
                return "{\"Begintime\":\"\",\"EndTime\":\"\"}";
            // With date D, begin B and end E this yields {"Begintime":"D B","EndTime":"D E"}, i.e.
            // the date is prefixed to each time.
            return "{\"Begintime\":\"" + dateYmd + " " + timeBegin + "\",\"EndTime\":\"" + dateYmd + " " + timeEnd + "\"}";
        }
    }

    /**
     * 把时间转成jsonArr
     */
    private void formatDateListToJsonArr() {
        // An empty list leaves chooseTime unchanged; checkInput already rejects that case before
        // calling here.
        if (isEmpty(dataTimeList)) return;
        JSONArray arr = new JSONArray();
        for (int i = 0; i < dataTimeList.size(); i++) {
            JSONObject obj = null;
            try {
                // Each row's toString text is parsed back into a JSONObject; on a parse error obj
                // stays null and is still put into the array.
                obj = new JSONObject(dataTimeList.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arr.put(obj);
        }
        // Overwritten on every commit, so rows edited or removed since the last attempt are
        // reflected.
        chooseTime = arr.toString();
        Logger.d("chooseTime: " + chooseTime);
    }

    /**
     * Request type codes; loadIntentData accepts exactly this range, 1 to 5.
     */
    public static final class Type {
        public static final int TYPE_EXTRA_WORK = 1;//加班
        public static final int TYPE_HOLIDAY = 2;//请假
        public static final int TYPE_BUSINESS_TRIP = 3;//出差
        public static final int TYPE_WORK_OFF = 4;//调休
        public static final int TYPE_GO_OUT = 5;//外出
    }

    private void submitData() {

        // checkInput must come first: it fills chooseTime and applyRemark, which the request
        // parameters below are built from.
        if (!checkInput()) return;

        NoHttpUtils.getRxRequest("提交请假等..", ParamsUtils.addAttendanceApply(applyType, leaveType, applyRemark, chooseTime))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("提交中...");
                    }

                    @Override
                    public void onNext(String s) {
                        // The server message is shown either way; only an OK response sets the
                        // flags that the dismiss listener acts on.
                        showSuccess(JsonUtil.showMessage(s));
                        if (JsonUtil.isOK(s)) {
                            jumpId = 1;
                            isLoaded = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A message containing "TokenExpired" is handled as an expired session:
                        // re-login and hide the progress instead of showing the error text.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            com.dalvilia.izzb.utils.T.show("长时间没操作,请稍后");
                            hideProgressDialog();
                        } else showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns false with a warning when no rows were added. Otherwise it serializes the rows and
     * reads the reason as side effects, and returns true.
     */
    private boolean checkInput() {
        if (isEmpty(dataTimeList)) {
            showWarning("请添加日期");
            return false;
        }
        formatDateListToJsonArr();
        // The reason is read without any check, so an empty reason is submitted as an empty
        // string.
        applyRemark = inputReason.getText().toString();
        return true;
    }
}
