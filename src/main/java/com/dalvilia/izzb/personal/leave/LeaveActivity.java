/*
 * Collects a leave request on one screen: the leave type, start and end times picked on a separate
 * screen, a reviewer for each review level, and a reason, then submits it. Each user action calls
 * a LeavePresenter method, hands the returned Disposable to needCancel, and gets results back
 * through the PresenterListener callbacks implemented here. Once both times are chosen, the
 * duration and the review levels are fetched into departList. The RecyclerView adapter, the
 * reviewer dialog and the submit step all read and update that list. Reviewer lists are loaded per
 * level on first use and cached on that level's bean, and chosePos links the tapped row to the
 * asynchronous answer.
 */
package com.dalvilia.izzb.personal.leave;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.personal.Bean.TimeDate;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends BaseActivity implements View.OnClickListener, LeavePresenter.PresenterListener {
    private TextView title;
    private ImageButton title_left;

    private TextView leaveTypeText;
    private LinearLayout leaveTypeLayout;
    private LinearLayout leaveStartTime;
    private LinearLayout leaveEndTime;
    private TextView leaveStartTimeText;
    private TextView leaveEndTimeText;
    private TextView leaveDurationText;
    private LinearLayout leaveDurationLayout;
    private RecyclerView leave_DepartList;
    private EditText leave_inputReason;
    private Button leave_submitEvent;
    /**
     * Request code for the time-picker screen; onActivityResult ignores results that carry any
     * other code.
     */
    public static final int CODE_CHOSE_TIME = 1025;

    /**
     * Default times of day passed to the picker; timeRange replaces them when the server answers
     * with a non-null range.
     */
    private String startTime = "08:00";
    private String endTime = "18:00";
    private String[] leaveTypes;
    private AlertDialog leaveTypeDialog;

    /**
     * Kept in step with leaveTypeText by the type dialog, and submitted unchanged if the user
     * never opens that dialog.
     */
    private String leaveType = "事假";
    private String startDate = "";
    private String endDate = "";
    private String applyRemark = "";

    private CommonAdapter<ReviewDepartment.MessageBean.ReviewLevelListBean> departAdapter;
    private List<ReviewDepartment.MessageBean.ReviewLevelListBean> departList = new ArrayList<>();
    /**
     * Index into departList of the level whose reviewer is being chosen. A row tap sets it, and it
     * is read again when the asynchronous user list arrives and when a dialog item is clicked.
     */
    private int chosePos = 0;
    /**
     * Reviewer list and its display names for the dialog that is currently open; the click handler
     * picks from both with the same index.
     */
    List<ReviewUsers.MessageBean> users;
    String[] data;

    private LeavePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        presenter = new LeavePresenter(this, this);
        initView();
        // Fetches the working-hours range at once so that later picker launches can preset the
        // time of day.
        needCancel(presenter.getTimeRange());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.hyphenate.easeui.R.id.title_left:
                closeIfActive();
                break;
            case R.id.leaveTypeLayout:
                leaveTypeDialog();
                break;
            case R.id.leaveStartTime:
                choseTime(0);
                break;
            case R.id.leaveEndTime:
                // Choosing the end time needs a start first, because choseTime(1) parses the start
                // text for its date extras.
                String startTxt = leaveStartTimeText.getText().toString();
                if (isEmpty(startTxt)) {
                    showWarning("请选择开始时间");
                    break;
                }
                choseTime(1);
                break;
            case R.id.leave_submitEvent:
                // getData also copies the three input values into startDate, endDate and
                // applyRemark, which the request below reads.
                if (getData()) {
                    // Builds one object per review level with its Level and the chosen UserID; an
                    // empty departList sends "[]".
                    JSONArray departArray = new JSONArray();
                    if (departList != null && departList.size() != 0)
                        for (int i = 0; i < departList.size() && i >= 0 && i < departList.size(); i++) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("Level", departList.get(i).getLevel());
                                object.put("UserID", departList.get(i).getUserID());
                                departArray.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    // Disabled to block a second submission; LeaveModel's onCompleted calls
                    // btnEnable(true) to turn it back on.
                    leave_submitEvent.setEnabled(false);
                    needCancel(presenter.addLeaveApply(leaveType, startDate, endDate, applyRemark, departArray.toString()));
                }
                break;
        }
    }

    /**
     * 申请请求回调，控制按钮显示状态
     */
    public void btnEnable(boolean enable) {
        leave_submitEvent.setEnabled(enable);
    }


    /**
     * Checks run in the order start, end, every reviewer, reason, and the first failing one shows
     * its warning and returns false. A level counts as unassigned while its remarkName is empty,
     * and only the reviewer dialog fills that in.
     */
    private boolean getData() {
        startDate = leaveStartTimeText.getText().toString();
        endDate = leaveEndTimeText.getText().toString();
        applyRemark = leave_inputReason.getText().toString();
        if (isEmpty(startDate)) {
            showWarning("请选择开始时间");
            return false;
        }
        if (isEmpty(endDate)) {
            showWarning("请选择结束时间");
            return false;
        }
        if (departList != null && departList.size() > 0)
            for (int i = 0; i < departList.size() && i >= 0 && i < departList.size(); i++) {
                if (isEmpty(departList.get(i).getRemarkName())) {
                    showWarning("请选择" + departList.get(i).getDepartmentName() + "审核人");
                    return false;
                }
            }
        if (isEmpty(applyRemark)) {
            showWarning("请填写请假理由");
            return false;
        }
        return true;
    }

    @Override
    public void timeRange(TimeRange.MessageBean message) {
        if (message != null) {
            startTime = message.getStartTime();
            endTime = message.getEndTime();
        }
    }

    /**
     * Rebuilds departList, keeping only levels with a non-zero department ID and a non-empty name,
     * then shows the duration text. Entries from an earlier fetch are cleared along with any
     * reviewers chosen on them, so those reviewers must be picked again.
     */
    @Override
    public void department(ReviewDepartment.MessageBean message) {
        if (message != null) {
            departList.clear();
            for (int i = 0; i < message.getReviewLevelList().size(); i++) {
                ReviewDepartment.MessageBean.ReviewLevelListBean data = message.getReviewLevelList().get(i);
                if (data.getDepartmentID() != 0 && notEmpty(data.getDepartmentName()))
                    departList.add(data);
            }
            // Only non-zero parts are appended. For example, 1 day, 2 hours and 0 minutes gives
            // "1天2小时", and all zeros leave the text empty.
            StringBuffer buffer = new StringBuffer();
            if (message.getDays() != 0) {
                buffer.append(message.getDays());
                buffer.append("天");
            }
            if (message.getHours() != 0) {
                buffer.append(message.getHours());
                buffer.append("小时");
            }
            if (message.getMinutes() != 0) {
                buffer.append(message.getMinutes());
                buffer.append("分");
            }
            leaveDurationText.setText(buffer.toString());
            if (departList.size() > 0) {
                leave_DepartList.setVisibility(View.VISIBLE);
                // The adapter is created once, on the first non-empty list; after that, new
                // contents are pushed into it.
                if (departAdapter == null)
                    setDepartAdapter();
                else departAdapter.ReplaceAll(departList);
            } else {
                departList = new ArrayList<>();
                leave_DepartList.setVisibility(View.GONE);
            }

        } else {//没有返回数据，部门不展示，隐藏请假时长布局
            // Hides both the level list and the duration row; onActivityResult shows the duration
            // row again after the next end-time choice.
            departList = new ArrayList<>();
            leave_DepartList.setVisibility(View.GONE);
            leaveDurationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void departmentUser(List<ReviewUsers.MessageBean> users) {
        if (users != null) {
            // Caches the fetched list on the level at chosePos, so the second pass through
            // choseUsers skips the request and opens the dialog.
            departList.get(chosePos).setUsers(users);
            choseUsers();
        }
    }

    @Override
    public void applySuccess(String message) {
        // The dismiss listener is set before showSuccess runs, so that closing the success message
        // also closes this screen.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeIfActive();
            }
        };
        showSuccess(message);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        leaveTypeText = (TextView) findViewById(R.id.leaveTypeText);
        leaveTypeLayout = (LinearLayout) findViewById(R.id.leaveTypeLayout);
        leaveStartTime = (LinearLayout) findViewById(R.id.leaveStartTime);
        leaveEndTime = (LinearLayout) findViewById(R.id.leaveEndTime);
        leaveStartTimeText = (TextView) findViewById(R.id.leaveStartTimeText);
        leaveEndTimeText = (TextView) findViewById(R.id.leaveEndTimeText);
        leaveDurationText = (TextView) findViewById(R.id.leaveDurationText);
        leaveDurationLayout = (LinearLayout) findViewById(R.id.leaveDurationLayout);
        leave_DepartList = (RecyclerView) findViewById(R.id.leave_DepartList);
        leave_inputReason = (EditText) findViewById(R.id.leave_inputReason);
        leave_submitEvent = (Button) findViewById(R.id.leave_submitEvent);

        title.setText("请假申请");

        title_left.setOnClickListener(this);
        leaveTypeLayout.setOnClickListener(this);
        leaveStartTime.setOnClickListener(this);
        leaveEndTime.setOnClickListener(this);
        leave_submitEvent.setOnClickListener(this);

        // The entries offered by the leave-type dialog; the index of a clicked item maps straight
        // into this array.
        leaveTypes = getResources().getStringArray(R.array.leaveType);
    }

    /**
     * 假期类型选择
     */
    private void leaveTypeDialog() {
        // Built once and reused, so every later opening shows the same items.
        if (leaveTypeDialog == null) {
            leaveTypeDialog = new AlertDialog.Builder(context)
                    .setTitle("选择请假类型")
                    .setItems(leaveTypes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveType = leaveTypes[which];
                            leaveTypeText.setText(leaveType);
                        }
                    })
                    .create();
        }
        leaveTypeDialog.show();
    }

    /**
     * 选择请假时间
     */
    private void choseTime(int type) {
        String startStr = leaveStartTimeText.getText().toString();
        String endStr = leaveEndTimeText.getText().toString();

        Intent intent = new Intent(context, ChoseLeaveTimeActivity.class);
        intent.putExtra("type", type);
        // A type of 0 means start and 1 means end; the preset time of day is the matching bound
        // from timeRange.
        intent.putExtra("time", type == 0 ? startTime : endTime);
        //选择结束时间
        if (type == 1) {
            intent.putExtra("title", "选择结束时间");
            // The chosen start date goes in year/month/day. text_year, text_month and text_day
            // carry the date to preselect: the current end, or the start when no end is set yet.
            if (notEmpty(startStr)) {
                TimeDate datestart = new TimeDate(startStr);
                String year = datestart.getYear();
                String month = datestart.getMonth();
                String day = datestart.getDay();
                intent.putExtra("year", Integer.parseInt(year));
                intent.putExtra("month", Integer.parseInt(month));
                intent.putExtra("day", Integer.parseInt(day));
            }
            TimeDate dateend = new TimeDate(notEmpty(endStr) ? endStr : startStr);
            String year = dateend.getYear();
            String month = dateend.getMonth();
            String day = dateend.getDay();
            intent.putExtra("text_year", Integer.parseInt(year));
            intent.putExtra("text_month", Integer.parseInt(month));
            intent.putExtra("text_day", Integer.parseInt(day));
            //选择开始时间
        } else {
            intent.putExtra("title", "选择开始时间");
            // If no start has been chosen yet, no date extras are sent.
            if (notEmpty(startStr)) {
                TimeDate dateStart = new TimeDate(startStr);
                String year = dateStart.getYear();
                String month = dateStart.getMonth();
                String day = dateStart.getDay();
                intent.putExtra("text_year", Integer.parseInt(year));
                intent.putExtra("text_month", Integer.parseInt(month));
                intent.putExtra("text_day", Integer.parseInt(day));
            }
        }
        startActivityForResult(intent, CODE_CHOSE_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result brings back type, so one handler serves both pickers.
        if (resultCode == RESULT_OK && requestCode == CODE_CHOSE_TIME) {
            int type = data.getIntExtra("type", 0);
            String date = data.getStringExtra("date");
            String time = data.getStringExtra("time");
            // Joins date and time with one space. TimeNormal parses this with the pattern
            // yyyy-MM-dd HH:mm, so a string of any other shape fails the check.
            String addDate = date + " " + time;
            //选择开始时间
            if (type == 0) {
                String endTxt = leaveEndTimeText.getText().toString();
                // A new start must be strictly earlier than any existing end; equal times are
                // rejected, and the field keeps its old value.
                if (notEmpty(endTxt) && !TimeNormal(addDate, endTxt)) {
                    showWarning("开始时间不能大于结束时间");
                    return;
                }
                leaveStartTimeText.setText(addDate);
                // Duration and review levels are fetched again only when both ends are known.
                if (notEmpty(endTxt))
                    needCancel(presenter.getDepartment(addDate, endTxt));
            } else {
                String startTxt = leaveStartTimeText.getText().toString();

                // The same rule from the other side: the end must come strictly after the start.
                if (notEmpty(startTxt) && !TimeNormal(startTxt, addDate)) {
                    showWarning("结束时间不能小于开始时间");
                    return;
                }
                leaveEndTimeText.setText(addDate);
                if (notEmpty(startTxt)) {
                    needCancel(presenter.getDepartment(startTxt, addDate));
                    // Shows the duration row again after department has hidden it because the
                    // server returned no data.
                    if (leaveDurationLayout.getVisibility() == View.GONE) {
                        leaveDurationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 设置部门适配器
     */
    private void setDepartAdapter() {
        // The adapter is given departList itself, and each row shows its level's department and
        // chosen reviewer name.
        departAdapter = new CommonAdapter<ReviewDepartment.MessageBean.ReviewLevelListBean>(context,
                R.layout.item_leave_depart, departList) {
            @Override
            protected void convert(final ViewHolder viewHolder, final ReviewDepartment.MessageBean.ReviewLevelListBean item, final int position) {
                viewHolder.setText(R.id.itemLeaveDepart_depart, item.getDepartmentName());
                View line = viewHolder.getView(R.id.itemLeaveDepart_line);
                TextView text = (TextView) viewHolder.getView(R.id.itemLeaveDepart_user);
                line.setVisibility(View.GONE);
                // The divider is hidden first and then shown for every row except the last, so a
                // recycled view never keeps a stale state.
                if (position != departList.size() - 1) line.setVisibility(View.VISIBLE);
                text.setText(item.getRemarkName());

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position becomes chosePos before choseUsers reads it.
                        chosePos = position;
                        choseUsers();
                    }
                });
            }
        };
        leave_DepartList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        leave_DepartList.setAdapter(departAdapter);

    }


    /**
     * 选择用户对话框
     */
    private void choseUsers() {
        // If the users are not loaded yet, this requests them and stops; departmentUser stores the
        // list and calls back into this method.
        if (departList.get(chosePos).getUsers() == null) {
            needCancel(presenter.getDepartmentUser(departList.get(chosePos).getDepartmentID()));
            return;
        }
        String depart = departList.get(chosePos).getDepartmentName();
        users = departList.get(chosePos).getUsers();
        // An empty list from the server is cached too, so each later tap shows this warning
        // without sending a new request.
        if (users == null || users.size() == 0) {
            showWarning(depart + "审核人员未设置");
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < users.size() && i >= 0 && i < users.size(); i++) {
            list.add(users.get(i).getRemarkName());
        }
        // data is kept in a field so the click listener can use the selected label as the remark
        // name.
        data = ListStringUtils.ListToStringArr(list);

        AlertDialog userDialog = new AlertDialog.Builder(context)
                .setTitle("选择" + (isEmpty(depart) ? "" : depart) + "审核人")
                .setItems(data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes the reviewer's ID and name onto the level and redraws the rows;
                        // getData then treats the level as assigned.
                        departList.get(chosePos).setUserID(users.get(which).getUserID());
                        departList.get(chosePos).setRemarkName(data[which]);
                        departAdapter.ReplaceAll(departList);
                    }
                })
                .create();

        userDialog.show();
    }

    /*
     * 对时间进行判断
     */
    public static boolean TimeNormal(String required_time, String choose_time) {
        // Returns true only when choose_time is strictly after required_time, to the minute;
        // equal, earlier or unparseable input all give false. For example, a start of 09:00 and an
        // end of 09:00 on the same day returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date requiredDate = sdf.parse(required_time);
            Date chooseDate = sdf.parse(choose_time);
            if (chooseDate.getTime() < requiredDate.getTime()) {
                return false;
            } else if (chooseDate.getTime() == requiredDate.getTime()) {
                return false;
            } else if (chooseDate.getTime() > requiredDate.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public IProgressDialog getPID() {
        // Exposes BaseActivity's progress dialog so that LeaveModel can pass it to its request
        // callbacks.
        return getIpd();
    }

}
