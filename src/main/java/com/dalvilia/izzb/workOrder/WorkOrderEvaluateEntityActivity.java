/*
 * Shows the details of a work order's evaluation. On creation it reads the project and work order
 * ids from the launching intent and requests the evaluation through NoHttpUtils. On a successful
 * reply it fills the stage options, the per-staff options and the reply list into nested list
 * views. The response listener keys every callback on GET_EVALUATE, showing a progress dialog on
 * start and hiding it on finish. setWorkEvDetails must run after the lists are copied out of the
 * parsed entity, since it reads them and sets the state the adapters receive. Both back paths open
 * MainActivity when ActivityCollector.activities is empty or holds one entry.
 */
package com.dalvilia.izzb.workOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.ActivityCollector;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyListView;
import com.dalvilia.izzb.workOrder.Adapter.WorkOrderEvDetailReplysAdapter;
import com.dalvilia.izzb.workOrder.Adapter.WorkOrderEvaStaffAdapter;
import com.dalvilia.izzb.workOrder.Adapter.WorkOrderEvaStageAdapter;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderEvaluate;
import com.dalvilia.izzb.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************工单评价详情******************************************************************/
public class WorkOrderEvaluateEntityActivity extends BaseActivity {
    private TextView includeTitle;
    private Button includeBack;
    private LinearLayout mWorkOrderEvStage_Linear;
    private com.dalvilia.izzb.views.MyListView mWorkOrderEvStage_List;
    private com.dalvilia.izzb.views.MyListView mWorkOrderEvUser_List;
    private TextView mWorkOrderEvStage_Text;
    private TextView mWorkOrderEvUser_Text;
    private com.dalvilia.izzb.views.MyListView workOrderEvReply_List;
    private TextView mWorkOrderEvDetailsReplyNum;
    private TextView mWorkOrderEv_Content;
    private TextView mWorkOrderEvDetails_ReplyText;
    private TextView mWorkOrderEvDetails_ReplyBtn;
    String projectID;//项目id
    String workOrderID;//工单id
    String State;//工单状态
    /**
     * Parsed response. It stays null until the first successful GET_EVALUATE reply, and the four
     * list fields below are copied out of it at that point.
     */
    WorkOrderEvaluate evaluateEntity;
    List<WorkOrderEvaluate.StageOption> stageOptionList;
    List<WorkOrderEvaluate.UserOption> userOptionList;
    /**
     * One entry per staff member to be rated. Each row of the staff list view shows one entry,
     * with that person's options picked out of userOptionList by user id.
     */
    List<WorkOrderEvaluate.UserData> userDateList;
    List<WorkOrderEvaluate.WorkOrderReplyList> replyList;
    /**
     * Request code passed to NoHttpUtils.request and matched in each listener callback to route
     * the response to the right branch.
     */
    public static final int GET_EVALUATE = 53252;//获取评价

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared request queue to cancel outstanding requests when the screen goes away.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_evaluate);
        initView();
        // The ids must be read before getWordEvaluateEntity, which sends them as request
        // parameters. A missing extra leaves the id null.
        projectID = getIntent().getStringExtra("projectID");
        workOrderID = getIntent().getStringExtra("workOrderID");
        getWordEvaluateEntity();//获取工单评价
        mWorkOrderEvDetails_ReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//回复
                // The reply screen takes the ids from its static fields rather than from intent
                // extras, so they are assigned before startActivity.
                WorkOrderReplyActivity.projectID = projectID;
                WorkOrderReplyActivity.workOrderID = workOrderID;
                Intent intent = new Intent(context, WorkOrderReplyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_boom_start, 0);
            }
        });
    }

    //获取工单评价
    private void getWordEvaluateEntity() {
        // The reply arrives asynchronously on responseListener, with what equal to GET_EVALUATE.
        NoHttpUtils.request(GET_EVALUATE, "获取评价工单详情", ParamsUtilsV3.getWorkOrderEvaluateDetails(projectID, workOrderID), responseListener);
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            switch (what) {
                case GET_EVALUATE:
                    showProgress("");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_EVALUATE:
                    // Only an OK result is parsed. Otherwise the message from JsonUtil.showResult
                    // is shown as a long toast, and the views keep their initial content.
                    if (JsonUtil.isOK(result)) {
                        evaluateEntity = JsonUtilsV3.getWorkOrderEvaluateDetails(result);
                        stageOptionList = evaluateEntity.getStageOptionList();
                        userOptionList = evaluateEntity.getUserOptionList();
                        userDateList = evaluateEntity.getUserDataList();
                        replyList = evaluateEntity.getReplyList();
                        // A missing reply list is replaced with an empty one. This lets
                        // setWorkEvDetails print a count of 0 and gives the reply adapter a
                        // non-null list.
                        if (replyList == null) replyList = new ArrayList<>();
                        // Runs before the staff adapter is attached because it assigns State,
                        // which each staff row passes to WorkOrderEvaStaffAdapter.
                        setWorkEvDetails();
                        // The inner adapter reads userDateList and userOptionList from the
                        // activity, so it is created only after those fields are assigned above.
                        WorkOrderEvaluateAdapter adapter = new WorkOrderEvaluateAdapter();
                        mWorkOrderEvUser_List.setAdapter(adapter);
                        WorkOrderEvDetailReplysAdapter adapter1 = new WorkOrderEvDetailReplysAdapter(replyList, context);
                        workOrderEvReply_List.setAdapter(adapter1);
                    } else {
                        T.showLong(JsonUtil.showResult(result));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case GET_EVALUATE:
                    // Pairs with showProgress in onStart, so the dialog opened for this request is
                    // dismissed here.
                    hideProgressDialog();
                    break;
            }
        }
    };

    private void setWorkEvDetails() {//赋值
        // The state comes from the nested evaluate entity and is handed to both the stage adapter
        // and the staff adapters.
        State = evaluateEntity.getEvaluateEntity().getState();
        mWorkOrderEv_Content.setText(evaluateEntity.getStageName() + "已结束,请您对我们本阶段的服务进行评价。");
        // The stage block is shown only when stage options exist. A null or empty list hides the
        // whole LinearLayout, heading included.
        if (stageOptionList != null && stageOptionList.size() != 0) {
            mWorkOrderEvStage_Linear.setVisibility(View.VISIBLE);
            mWorkOrderEvStage_Text.setText(evaluateEntity.getStageName());
            WorkOrderEvaStageAdapter adapter = new WorkOrderEvaStageAdapter(stageOptionList, context, State);
            mWorkOrderEvStage_List.setAdapter(adapter);
        } else {
            mWorkOrderEvStage_Linear.setVisibility(View.GONE);
        }
        // The staff heading is visible only when at least one staff option came back. The staff
        // list itself is always given an adapter.
        if (userOptionList != null && userOptionList.size() != 0) {
            mWorkOrderEvUser_Text.setVisibility(View.VISIBLE);
        } else {
            mWorkOrderEvUser_Text.setVisibility(View.GONE);
        }
        // replyList is non-null here because onSucceed substitutes an empty list. With no replies
        // this shows "0" and the placeholder text below.
        mWorkOrderEvDetailsReplyNum.setText(replyList.size() + "");
        // The placeholder text is visible only when the reply list is empty.
        if (replyList != null && replyList.size() != 0) {
            mWorkOrderEvDetails_ReplyText.setVisibility(View.GONE);
        } else {
            mWorkOrderEvDetails_ReplyText.setVisibility(View.VISIBLE);
        }
    }

    //---------------------------------------------------------------------人员评价-----------------------------
    private class WorkOrderEvaluateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count equals the number of staff entries, and each row renders one person
            // together with their own options.
            return userDateList.size();
        }

        @Override
        public Object getItem(int position) {
            return userDateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated and its views are stored in a holder set as its tag. A
            // recycled row takes its views from the holder already in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_workorder_evaluate, null);
                holder.userText = (TextView) convertView.findViewById(R.id.item_workOrderEvaluateText);
                holder.evaluateListV = (MyListView) convertView.findViewById(R.id.item_workOrderEvaluateList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String userID = userDateList.get(position).getUserID();//员工id
            List<WorkOrderEvaluate.UserOption> userOptions = new ArrayList<>();
            // Scans every option for every row and keeps only those whose user id matches this
            // row. For example, with options for users A, B, A, the row for A gets the first and
            // third options. A null option list yields an empty inner list.
            for (int i = 0; userOptionList != null && i < userOptionList.size(); i++) {//根据员工id获取评价的列表
                if (userID.equals(userOptionList.get(i).getUserID())) {
                    userOptions.add(userOptionList.get(i));
                }
            }
            // Each row gets a fresh adapter built over its own filtered options, with the same
            // State as the stage list.
            WorkOrderEvaStaffAdapter adapter = new WorkOrderEvaStaffAdapter(userOptions, context, State);
            holder.evaluateListV.setAdapter(adapter);
            // Numbering starts at 1, so position 0 shows "1." followed by the user type name and
            // the remark name.
            holder.userText.setText((position + 1) + ".您对" + userDateList.get(position).getUserTypeName() + userDateList.get(position).getRemarkName() + "的评价");

            return convertView;
        }

        class ViewHolder {
            TextView userText;
            MyListView evaluateListV;
        }
    }

    private void initView() {
        includeTitle = (TextView) findViewById(R.id.title);
        includeBack = (Button) findViewById(com.luck.picture.lib.R.id.back);
        mWorkOrderEvStage_Linear = (LinearLayout) findViewById(R.id.workOrderEvStage_Linear);
        mWorkOrderEvStage_Text = (TextView) findViewById(R.id.workOrderEvStage_Text);
        mWorkOrderEvStage_List = (MyListView) findViewById(R.id.workOrderEvStage_List);
        mWorkOrderEvUser_List = (MyListView) findViewById(R.id.workOrderEvUser_List);
        mWorkOrderEvUser_Text = (TextView) findViewById(R.id.workOrderEvUser_Text);
        workOrderEvReply_List = (MyListView) findViewById(R.id.workOrderEvReply_List);
        mWorkOrderEv_Content = (TextView) findViewById(R.id.workOrderEv_Content);
        mWorkOrderEvDetails_ReplyText = (TextView) findViewById(R.id.workOrderEvDetails_ReplyText);
        mWorkOrderEvDetails_ReplyBtn = (TextView) findViewById(R.id.workOrderEvDetails_ReplyBtn);
        includeTitle.setText("评价详情");
        includeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ActivityCollector.activities is empty or has one entry, MainActivity is
                // started with FLAG_ACTIVITY_CLEAR_TOP before this screen closes.
                if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                closeIfActive();
            }
        });
        mWorkOrderEvDetailsReplyNum = (TextView) findViewById(R.id.workOrderEvDetails_ReplyNum);

    }

    @Override
    public void onBackPressed() {
        // super handles the back press first. MainActivity is then started under the same
        // condition as the title-bar back button.
        super.onBackPressed();
        if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
