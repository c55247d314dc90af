/*
 * Shows one work order: on create and on every resume it requests the order's details with the
 * workOrderID and projectID from the launching intent, fills the labels, and shows only the action
 * buttons that fit the order's kind (workOrderState 1, 6 or 7) and its State. The results of every
 * request go through responseListener, which dispatches on the request code passed as `what`. The
 * action buttons hand their IDs to other activities through those activities' static fields, and
 * onResume reloads the details on return. The state, transfer and evaluation dialogs keep the
 * user's choices in instance fields. Evaluation uploads the picked images one at a time, collects
 * the returned paths into a JSON array, and only then sends the comment request.
 */
package com.dalvilia.izzb.workOrder;

import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.ActivityCollector;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.beans.UserByRole;
import com.dalvilia.izzb.beans.UserRole;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CornersTransform;
import com.dalvilia.izzb.views.MyGridView;
import com.dalvilia.izzb.workOrder.Adapter.IssueLog_GridAdapter;
import com.dalvilia.izzb.workOrder.Adapter.WorkOrderDetails_GridAdapter;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderDetails;
import com.dalvilia.izzb.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单详情
 *
 */
public class WorkOrderEntityActivity extends BaseTakePhotoActivity implements View.OnClickListener {

    private Button mBack;//返回
    private TextView mTitle;//标题头
    private TextView mWorkOrderDetailsContent;
    private MyGridView mWorkOrderDetailsImageDateGridView;
    private LinearLayout mWorkOrderDetailsTypeNameLayout;
    private TextView mWorkOrderDetailsTypeName;
    private LinearLayout mWorkOrderDetailsUrgencyLevelLayout;
    private TextView mWorkOrderDetailsUrgencyLevel;
    private TextView mWorkOrderDetailsRemarkName;
    private TextView mWorkOrderDetailsAddTime;
    private TextView mWorkOrderDetailsStatusHandleName;
    private TextView mWorkOrderDetailsStatusName;
    private TextView mWorkOrderDetailsUserTypeName;
    private TextView mWorkOrderDetailsToRemarkName;
    private TextView mWorkOrderDetailsStateRemarkName;
    private TextView mWorkOrderDetailsStateRemark;
    private TextView mWorkOrderDetailsSolveTimeName;
    private TextView mWorkOrderDetailsSolveTime;
    private LinearLayout mWorkOrderDetailsStateRemarkLayout;
    private LinearLayout mWorkOrderDetailsTransferLogLayout;
    private TextView mWorkOrderDetailsTransferLogName;
    private TextView mWorkOrderDetailsTransferLogReason;
    private TextView mWorkOrderDetailsTransferLogTime;
    private TextView mWorkOrderDetailsReplyNum;
    private TextView mWorkOrderDetailsReplyText;
    private TextView mWorkOrderDetailsReplyBtn;
    private TextView mDetailsThroughConnectionBtn;
    private TextView mDetailsHandleBtn;
    private TextView mDetailsAcceptanceBtn;
    private TextView mDetailsRectificationBtn;
    private TextView mDetailsRefuseHandleBtn;
    private TextView mDetailsIsRectificationBtn;
    private TextView mDetailsRefuseRectificationBtn;
    private RecyclerView workOrderDetailsRv;
    private TextView workOrderDetails_projectName;
    private View workOrderDetails_projectNameLayout;

    /**
     * Adapter for the reply RecyclerView; setReplyAdapter builds it on the first load and on later
     * loads swaps its data with replaceData.
     */
    private BaseQuickAdapter<WorkOrderDetails.WorkOrderReplyListBean, BaseViewHolder> adapter;
    /**
     * Request codes passed as `what` to NoHttpUtils.request; the onStart, onSucceed and onFinish
     * callbacks of responseListener switch on them to tell the replies apart.
     */
    private static final int GET_WORKORDER = 53255;
    private static final int CHANGE_STATUS = 53256;
    private static final int EVALUATE = 851984;
    private static final int GET_ROLE = 851987;

    /**
     * Last parsed details response; setWorkOrderDetails reads every label and button decision from
     * it, so it must be assigned before that call.
     */
    WorkOrderDetails details;
    String workOrderID;
    /**
     * Target state sent by ChangeStatus, set to "2", "3" or "4" by the radio group in
     * showStateDialog; it is a field, so it keeps its value between dialog openings.
     */
    String changeState;
    String projectID;
    /**
     * Explanation text read from the state dialog when OK is pressed, sent together with
     * changeState.
     */
    String StateRemark;
    /**
     * Evaluation answers set by the radio groups in showEvaluateDialog ("1" or "2"), checked by
     * commitEvaluate before anything is sent.
     */
    String WorkIsSolved;
    String WorkSatisfaction;
    String Comment;
    /**
     * JSON array text of the uploaded comment image paths; empty until the first upload succeeds,
     * and forced to "[]" when the evaluation is sent without images.
     */
    String CommentImg;
    String TransferLog;
    /**
     * User ID chosen in showUserDialog as the receiver of a transfer; the transfer dialog's OK
     * checks it is not empty.
     */
    String ToUserID;
    String replyStr;
    /**
     * Stage extra "workOrderStage" from the intent; only used by setDetailsTitle to pick the
     * title.
     */
    String getStage;

    /**
     * Copied from details on each load; 1 is the only value that lets action buttons appear, and 3
     * or 4 show the state remark row and color the status text.
     */
    int State;
    /**
     * Copied from details on each load; selects the branch in setWorkOrderDetails (1, 6 or 7) that
     * decides the type label and the buttons.
     */
    int workOrderState;
    String[] strList;
    AlertDialog changeUserDialog;
    AlertDialog statusDialog;
    AlertDialog evaluateDialog;
    TextView dialogChangeUser_RoleText;
    TextView dialogChangeUser_UserText;

    EditText dialogEvaluate_Comment;
    MyGridView dialogEvaluate_Grid;
    /**
     * Set only when the first batch of evaluation images is picked; commitEvaluate treats a
     * non-null value as "there are images to upload".
     */
    File selec_CommentImgPath;
    List<String> imageList;
    String imageStr;
    private QuickAdapter<WorkOrderDetails.WorkOrderReplyListBean> replyAdapter;
    /**
     * Replaced by the parsed list on each details load; the reply adapter is built over it and the
     * divider logic compares row positions with its size.
     */
    List<WorkOrderDetails.WorkOrderReplyListBean> list_WorkOrderReply = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Created once in onCreate; user_Builder is reused by every showUserDialog call, which sets
     * new items before showing it.
     */
    AlertDialog.Builder role_Builder, user_Builder;
    /**
     * Single listener for all request codes; each branch looks at the server result with JsonUtil
     * and either updates the screen, asks ReLogin to renew the login, or shows the server's
     * message.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // A progress indicator is shown only for the details load and the state change;
            // evaluation and role requests run without one.
            switch (what) {
                case GET_WORKORDER:
                    showProgress("");
                    break;

                case CHANGE_STATUS:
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
                // A successful load fills the labels first, then the reply list, since
                // setWorkOrderDetails also resets the button visibility.
                case GET_WORKORDER:
                    if (JsonUtil.isOK(result)) {
                        details = JsonUtilsV3.getWorkOrderDetails(result);
                        setWorkOrderDetails();
                        list_WorkOrderReply = details.getWorkOrderReplyList();
                        // The count label and placeholder text only change when there is at least
                        // one reply; with an empty list they keep whatever they showed before.
                        if (list_WorkOrderReply.size() > 0) {
                            mWorkOrderDetailsReplyNum.setText(list_WorkOrderReply.size() + "");
                            mWorkOrderDetailsReplyText.setVisibility(View.GONE);
                        }
                        // Falls back to setReplyAdapter, which itself decides between building the
                        // adapter and replacing its data.
                        if (replyAdapter != null) {
                            replyAdapter.replaceAll(list_WorkOrderReply);
                        } else {
                            setReplyAdapter();
                        }
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getWorkOrderDetails();
                            }

                            @Override
                            public void reLoginFalse(String msg) {
                                T.showShort(msg);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                // A successful state change shows the server message and closes the state dialog;
                // the details are not reloaded in this branch.
                case CHANGE_STATUS:
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        statusDialog.dismiss();
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case EVALUATE://评价
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        evaluateDialog.dismiss();
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                // Stores the roles for the project requested by getRole.
                case GET_ROLE://获取角色
                    if (JsonUtil.isOK(result)) {
                        roleList = JsonUtil.getUserRoleList(result);
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case GET_WORKORDER:
                    hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWorkOrderDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_entity_new);
        initView();
        role_Builder = new AlertDialog.Builder(context);
        user_Builder = new AlertDialog.Builder(context);

        // IDs come in as string extras; projectID is later parsed to an int only for the project
        // link.
        projectID = getIntent().getStringExtra("projectID");
        workOrderID = getIntent().getStringExtra("workOrderID");
        getStage = getIntent().getStringExtra("workOrderStage");

        inflater = LayoutInflater.from(this);
        // Runs after initView, which sets the default title, so a known stage overrides it.
        setDetailsTitle();
        getWorkOrderDetails();

    }


    /**
     * Maps the stage extra to a title: "1" details, "6" acceptance, "7" rectification; an empty or
     * other value keeps the default set in initView.
     */
    private void setDetailsTitle() {
        if (notEmpty(getStage)) {
            switch (getStage) {
                case "1":
                    mTitle.setText("工单详情");
                    break;
                case "6":
                    mTitle.setText("工单验收详情");
                    break;
                case "7":
                    mTitle.setText("工单整改详情");
                    break;
            }
        }
    }

    /**
     * Starts an activity with no extras; callers hand over the IDs through the target's static
     * fields, which must be set before this call.
     */
    private void start(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // RESULT_OK is set before super finishes the activity, so the caller always gets it when
        // leaving this way.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button repeats the onBackPressed logic but finishes through
            // closeIfActive.
            case com.luck.picture.lib.R.id.back:
                if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                setResult(RESULT_OK);
                closeIfActive();
                break;
            // Each target activity reads the IDs from its own static fields, so those assignments
            // have to come before start.
            case R.id.details_ThroughConnectionBtn:
                WorkOrderTransferActivity.projectID = projectID;
                WorkOrderTransferActivity.workOrderID = workOrderID;
                start(WorkOrderTransferActivity.class);
                break;
            // The handle and refuse buttons open the same activity; its State field tells them
            // apart ("3" handle here, "4" for refuse below).
            case R.id.details_HandleBtn:
                WorkOrderHandleActivity.workOrderID = workOrderID;
                WorkOrderHandleActivity.State = "3";
                start(WorkOrderHandleActivity.class);
                break;
            case R.id.details_AcceptanceBtn://验收通过
                WorkOrderAcceptableActivity.projectID = projectID;
                WorkOrderAcceptableActivity.workOrderID = workOrderID;
                start(WorkOrderAcceptableActivity.class);
                break;
            case R.id.details_RectificationBtn://不通过整改
                WorkOrderRectificationActivity.projectID = projectID;
                WorkOrderRectificationActivity.workOrderID = workOrderID;
                start(WorkOrderRectificationActivity.class);
                break;
            case R.id.details_RefuseHandleBtn:
                WorkOrderHandleActivity.workOrderID = workOrderID;
                WorkOrderHandleActivity.State = "4";
                start(WorkOrderHandleActivity.class);
                break;
            case R.id.details_IsRectificationBtn:
                WorkOrderIsRectificationActivity.workOrderID = workOrderID;
                start(WorkOrderIsRectificationActivity.class);
                break;
            case R.id.details_RefuseRectificationBtn:
                WorkOrderRefuseRectificationActivity.workOrderID = workOrderID;
                start(WorkOrderRefuseRectificationActivity.class);
                break;
            case R.id.workOrderDetails_ReplyBtn:
                WorkOrderReplyActivity.projectID = projectID;
                WorkOrderReplyActivity.workOrderID = workOrderID;
                start(WorkOrderReplyActivity.class);
                break;
            // Opens the project screen; if projectID is null or not a number the parse fails, the
            // extra is left out and the screen still starts.
            case R.id.workOrderDetails_projectNameLayout:
                Intent intent = new Intent(activity, ProjectEntityActivity.class);
                try {
                    intent.putExtra("projectId", Integer.parseInt(projectID));
                } catch (Exception e) {
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取工单详情
     */

    private void getWorkOrderDetails() {
        // Request for the details of this order in this project; the reply goes to the
        // GET_WORKORDER branch of responseListener.
        NoHttpUtils.request(GET_WORKORDER, "获取工单详情", ParamsUtilsV3.getWorkOrderDetails(workOrderID, projectID), responseListener);
    }

    /**
     * 改变状态
     */
    private void ChangeStatus(String jsonImg) {
        // Sends changeState and StateRemark; showStateDialog passes "[]" as the image JSON, so no
        // images go with a state change.
        NoHttpUtils.request(CHANGE_STATUS, "改变工单状态", ParamsUtilsV3.updateWorkOrderState(workOrderID, changeState, StateRemark, jsonImg), responseListener);
    }

    /**
     * 评价
     */
    private void getEvaluate() {
        // Sends the evaluation fields as they stand; commitEvaluate has already checked them and
        // made CommentImg at least "[]".
        NoHttpUtils.request(EVALUATE, "评价", ParamsUtilsV3.commentWorkOrder(workOrderID, WorkIsSolved, WorkSatisfaction, Comment, CommentImg), responseListener);
    }


    /**
     * 根据项目ID获取用户角色列表
     */
    private void getRole() {
        // Requests the roles of the project; the reply fills roleList.
        NoHttpUtils.request(GET_ROLE, "获取角色", ParamsUtils.getUserRoleListMap(projectID), responseListener);
    }


    /**
     * 设置回复适配器
     */
    private void setReplyAdapter() {
        // Builds the adapter on the first call only and attaches it with a vertical
        // LinearLayoutManager; later calls hand the new list to the existing adapter.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<WorkOrderDetails.WorkOrderReplyListBean, BaseViewHolder>(R.layout.item_workorder_details_reply, list_WorkOrderReply) {
                @Override
                protected void convert(BaseViewHolder helper, WorkOrderDetails.WorkOrderReplyListBean item) {
                    // The divider is hidden first and shown again below for every row but the
                    // last, so a recycled row never keeps a stale state; with three replies,
                    // positions 0 and 1 show it and position 2 does not.
                    helper.setVisible(R.id.ItemWorkOrderReply_Line, false)
                            .setText(R.id.ItemWorkOrderReply_Name, item.getRemarkName())
                            .setText(R.id.ItemWorkOrderReply_Time, item.getAddTime())
                            .setText(R.id.ItemWorkOrderReply_Content, item.getReplyContent());

                    ImageView mHead = helper.getView(R.id.ItemWorkOrderReply_Log);
                    // Loads the replier's logo through UUtils.getImageUrl with rounded corners,
                    // using the default user icon as the fallback.
                    Glide.with(context).load(UUtils.getImageUrl(item.getLogo())).apply(GlideUtils.defOpts(new CornersTransform(context, 2), R.drawable.default_user_icon)).into(mHead);
                    if (helper.getLayoutPosition() != list_WorkOrderReply.size() - 1) {
                        helper.setVisible(R.id.ItemWorkOrderReply_Line, true);
                    }
                    // A fresh grid adapter is built over the reply's images on each bind; tapping
                    // an image opens the viewer with the reply's picture JSON and the tapped
                    // position.
                    WorkOrderDetails_GridAdapter adapter = new WorkOrderDetails_GridAdapter(activity, item.getImgs(), 3);
                    MyGridView gridView = helper.getView(R.id.img);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            goImageViewer(item.getReplyCertificationPicJson(), position);
                        }
                    });
                }
            };
            workOrderDetailsRv.setLayoutManager(new LinearLayoutManager(this));
            workOrderDetailsRv.setAdapter(adapter);
        } else {
            adapter.replaceData(list_WorkOrderReply);
        }
    }


    /**
     * 设置工单详情
     */
    protected void setWorkOrderDetails() {

        // Marks the result OK on every successful load, so the caller gets RESULT_OK even if the
        // user leaves without acting.
        setResult(RESULT_OK);
        // Everything optional is hidden first because this runs again on each resume; the branches
        // below only switch views on.
        mDetailsThroughConnectionBtn.setVisibility(View.GONE);
        mDetailsHandleBtn.setVisibility(View.GONE);
        mDetailsRefuseHandleBtn.setVisibility(View.GONE);
        mDetailsAcceptanceBtn.setVisibility(View.GONE);
        mDetailsRectificationBtn.setVisibility(View.GONE);
        mDetailsIsRectificationBtn.setVisibility(View.GONE);
        mDetailsRefuseRectificationBtn.setVisibility(View.GONE);
        mWorkOrderDetailsUrgencyLevelLayout.setVisibility(View.GONE);
        mWorkOrderDetailsStateRemarkLayout.setVisibility(View.GONE);
        mWorkOrderDetailsTransferLogLayout.setVisibility(View.GONE);

        State = details.getState();
        workOrderState = details.getWorkOrderState();
        mWorkOrderDetailsContent.setText(details.getContent());
        mWorkOrderDetailsRemarkName.setText(details.getRemarkName() + "(" + details.getUserTypeName() + ")");
        workOrderDetails_projectName.setText(details == null ? "点击转到工地" : details.getProjectInsideName());
        // Keeps the first 16 characters of the add time, so the server value must be at least that
        // long or substring throws.
        mWorkOrderDetailsAddTime.setText(details.getAddTime().substring(0, 16));
        mWorkOrderDetailsStatusHandleName.setText(details.getWorkOrderStatusHandleName() + ":");
        mWorkOrderDetailsStatusName.setText(details.getWorkOrderStatusName());
        // Status text color follows State: 3 green, 4 red, 1 orange, anything else grey.
        switch (State) {
            case 3:
                mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.colorGreen));
                break;
            case 4:
                mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.colorHyyRed));
                break;
            case 1:
                mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.colorOrange));
                break;
            default:
                mWorkOrderDetailsStatusName.setTextColor(getResources().getColor(R.color.color666));
                break;
        }
        mWorkOrderDetailsUserTypeName.setText(details.getWorkOrderUserTypeName() + ":");
        mWorkOrderDetailsToRemarkName.setText(details.getToRemarkName() + "(" + details.getToUserTypeName() + ")");
        // The state remark row is only shown for State 3 or 4; its text fields below are filled
        // either way.
        if (State == 3 || State == 4) {
            mWorkOrderDetailsStateRemarkLayout.setVisibility(View.VISIBLE);
        }
        mWorkOrderDetailsStateRemarkName.setText(details.getWorkOrderRemarkName() + ":");
        // Remark and solve time are only written when the server sends a value; otherwise the
        // labels keep their previous text.
        if (!StringUtils.isEmpty(details.getStateRemark())) {
            mWorkOrderDetailsStateRemark.setText(details.getStateRemark());
        }
        mWorkOrderDetailsSolveTimeName.setText(details.getWorkOrderTimeName() + ":");
        if (!StringUtils.isEmpty(details.getSolveTime())) {
            mWorkOrderDetailsSolveTime.setText(details.getSolveTime());
        }

        // The transfer log is rendered as HTML and its row is shown only when the log is not
        // empty.
        if (!StringUtils.isEmpty(details.getTransferLog())) {
            mWorkOrderDetailsTransferLogLayout.setVisibility(View.VISIBLE);
            mWorkOrderDetailsTransferLogName.setText(Html.fromHtml(details.getTransferLog()));
        }

        int levle = details.getUrgencyLevel();
        String typeName = details.getTypeName();
        // Kind 1 is an ordinary order, 6 acceptance and 7 rectification; each shows its own pair
        // of buttons, and only while State is 1.
        switch (workOrderState) {
            case 1:
                // Handle and refuse appear only for orders pushed to this user; transfer
                // additionally needs a non-zero project ID.
                if (details.isIsPushMyWorkOrder() && State == 1) {
                    mDetailsHandleBtn.setVisibility(View.VISIBLE);
                    mDetailsRefuseHandleBtn.setVisibility(View.VISIBLE);
                    if (details.getProjectID() != 0) {
                        mDetailsThroughConnectionBtn.setVisibility(View.VISIBLE);
                    }
                }
                // Urgency 0 keeps the row hidden; 1, 2 and 3 set label and color, while any other
                // non-zero value shows the row with its old text.
                if (levle != 0) {
                    mWorkOrderDetailsUrgencyLevelLayout.setVisibility(View.VISIBLE);
                    switch (levle) {
                        case 1:
                            mWorkOrderDetailsUrgencyLevel.setText("一般");
                            mWorkOrderDetailsUrgencyLevel.setTextColor(getResources().getColor(R.color.color666));
                            break;
                        case 2:
                            mWorkOrderDetailsUrgencyLevel.setText("重要");
                            mWorkOrderDetailsUrgencyLevel.setTextColor(getResources().getColor(R.color.colorGreen));
                            break;
                        case 3:
                            mWorkOrderDetailsUrgencyLevel.setText("紧急");
                            mWorkOrderDetailsUrgencyLevel.setTextColor(getResources().getColor(R.color.colorHyyRed));
                            break;
                    }
                }
                // An empty type name is shown as a fixed "not specified" label instead of being
                // left blank.
                if (!StringUtils.isEmptyString(typeName)) {
                    mWorkOrderDetailsTypeName.setText(typeName);
                } else {
                    mWorkOrderDetailsTypeName.setText("未指定");
                }
                // This is a return, not a break, so for this case the image grid setup after the
                // switch is skipped.
                if (isEmpty(details.isIsPushMyDepartmentWorkOrder())) return;
                // Orders pushed to the user's department get transfer, handle and refuse buttons
                // even when the per-user check above did not show them, while still untreated.
                if (details.isIsPushMyDepartmentWorkOrder() && State == 1) {
                    mDetailsThroughConnectionBtn.setVisibility(View.VISIBLE);
                    mDetailsHandleBtn.setVisibility(View.VISIBLE);
                    mDetailsRefuseHandleBtn.setVisibility(View.VISIBLE);
                }
                break;
            // Acceptance orders get a fixed type label; pass and reject-for-rectification buttons
            // need a push to this user and State 1.
            case 6:
                mWorkOrderDetailsTypeName.setText("验收工单");
                if (details.isIsPushMyWorkOrder() && State == 1) {
                    mDetailsAcceptanceBtn.setVisibility(View.VISIBLE);
                    mDetailsRectificationBtn.setVisibility(View.VISIBLE);
                }
                break;
            // Rectification orders get the rectified and refuse-rectification buttons under the
            // same condition.
            case 7:
                mWorkOrderDetailsTypeName.setText("整改工单");
                if (details.isIsPushMyWorkOrder() && State == 1) {
                    mDetailsIsRectificationBtn.setVisibility(View.VISIBLE);
                    mDetailsRefuseRectificationBtn.setVisibility(View.VISIBLE);
                }
                break;
        }
        LogUtils.i("问题图片打印" + details.getImgDatas());
        // The image grid is hidden, then shown again only when the order has images; a tap passes
        // the order's picture JSON and the tapped index to the viewer.
        mWorkOrderDetailsImageDateGridView.setVisibility(View.GONE);
        if (details.getImgDatas().size() > 0) {
            mWorkOrderDetailsImageDateGridView.setVisibility(View.VISIBLE);
            imageList = details.getImgDatas();
            final WorkOrderDetails_GridAdapter adapter = new WorkOrderDetails_GridAdapter(this, imageList, 3);
            mWorkOrderDetailsImageDateGridView.setAdapter(adapter);
            mWorkOrderDetailsImageDateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    goImageViewer(details.getImgData(), position);
                }
            });
        }
    }


    /**
     * 显示改变状态的Dialog
     */
    protected void showStateDialog() {
        // The permission flag comes from the stored login info; without it only a message is shown
        // and no dialog opens.
        if (!AppDataConfig.LOGIN_INFO.isSaveWorkOrderState()) {
            T.showShort("您没有受理工单权限!\n如有疑问请与联系管理员!");
        } else {
            View view = inflater.inflate(R.layout.dialog_workorder_changestate, null);

            //状态
            RadioGroup group = (RadioGroup) view.findViewById(R.id.dialog_WorkOrderChangeStateGroup);
            RadioButton mChange01 = (RadioButton) view.findViewById(R.id.dialog_WorkOrderChangeStateRadioBtn1);
            RadioButton mChange02 = (RadioButton) view.findViewById(R.id.dialog_WorkOrderChangeStateRadioBtn2);
            RadioButton mChange03 = (RadioButton) view.findViewById(R.id.dialog_WorkOrderChangeStateRadioBtn3);
            EditText explainEdit = (EditText) view.findViewById(R.id.dialog_WorkOrderChangeStateEdit);

            Button mOkBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeStateBtn);
            Button mCancalBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeStateCancelBtn);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.create();
            // The dialog is kept in statusDialog so the cancel button and the CHANGE_STATUS
            // success branch can close it.
            statusDialog = builder.show();

            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The three radio buttons map to states "2", "3" and "4" in that order.
                    switch (checkedId) {
                        case R.id.dialog_WorkOrderChangeStateRadioBtn1:
                            changeState = "2";
                            break;
                        case R.id.dialog_WorkOrderChangeStateRadioBtn2:
                            changeState = "3";
                            break;
                        case R.id.dialog_WorkOrderChangeStateRadioBtn3:
                            changeState = "4";
                            break;
                    }
                }
            });

            mCancalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusDialog.dismiss();
                }
            });

            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remark is read at the moment OK is pressed; both a chosen state and a
                    // non-empty remark are required before the request is sent.
                    StateRemark = explainEdit.getText().toString();
                    if (StringUtils.isEmptyString(changeState)) {
                        T.showShort("请选择受理状态");
                    } else if (StringUtils.isEmptyString(StateRemark)) {
                        T.showShort("请填写工单处理说明");
                    } else {
                        ChangeStatus("[]");
                    }
                }
            });
        }
    }

    /**
     * 显示转接Dialog
     */
    protected void showChangeUserDialog() {
        // Needs the transfer permission from the stored login info; otherwise only a message is
        // shown.
        if (!AppDataConfig.LOGIN_INFO.isSaveWorkOrderTransfer()) {
            T.showShort("您没有转接工单权限!\n如有疑问请与联系管理员!");
        } else {
            View view = inflater.inflate(R.layout.dialog_wororder_change_username, null);
            // The role and user labels are kept in fields so showUserDialog can write the chosen
            // name back into this dialog.
            dialogChangeUser_RoleText = (TextView) view.findViewById(R.id.dialog_WorkOrderChangeUser_RoleText);
            dialogChangeUser_UserText = (TextView) view.findViewById(R.id.dialog_WorkOrderChangeUser_UserText);

            LinearLayout mReason = (LinearLayout) view.findViewById(R.id.dialogChangeUser_ReasonLayout);
            EditText mReasonText = (EditText) view.findViewById(R.id.dialog_WorkOrderChangeUser_ChangeReasonEdit);
            Button mOkBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeUser_Btn);
            Button mCancalBtn = (Button) view.findViewById(R.id.dialog_WorkOrderChangeUser_CancelBtn);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.create();
            changeUserDialog = builder.show();

            mReason.setVisibility(View.VISIBLE);

            dialogChangeUser_RoleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Tapping the user label opens the receiver picker, which sets ToUserID.
            dialogChangeUser_UserText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserDialog();
                }
            });

            mCancalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeUserDialog.dismiss();
                }
            });

            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed and stored in TransferLog; with no receiver chosen a
                    // prompt is shown.
                    TransferLog = mReasonText.getText().toString().trim();
                    if (StringUtils.isEmptyString(ToUserID)) {
                        T.showShort("请选择受理人");
                    }
                }
            });
        }
    }

    /**
     * 显示完成评价Dialog
     */
    protected void showEvaluateDialog() {
        // Builds the evaluation dialog; its answers go into fields and OK hands off to
        // commitAndNext.
        View view = inflater.inflate(R.layout.dialog_workorder_evaluate, null);
        RadioGroup selecGroup = (RadioGroup) view.findViewById(R.id.dialogEvaluate_SolveRadioGroup);
        RadioButton isSolveBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_IsSolveRadioBtn);
        RadioButton notSolveBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_NotSolveRadioBtn);
        RadioGroup satisfyGroup = (RadioGroup) view.findViewById(R.id.dialogEvaluate_SatisfyRadioGroup);
        RadioButton isSatisfyBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_IsSatisfyRadioBtn);
        RadioButton notSatisfyBtn = (RadioButton) view.findViewById(R.id.dialogEvaluate_NotSatisfyRadioBtn);
        dialogEvaluate_Comment = (EditText) view.findViewById(R.id.dialogEvaluate_Comment);
        ImageView commentImgBtn = (ImageView) view.findViewById(R.id.dialogEvaluate_CommentImgBtn);
        Button okBtn = (Button) view.findViewById(R.id.dialogEvaluate_OkBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.dialogEvaluate_CancelBtn);
        dialogEvaluate_Grid = (MyGridView) view.findViewById(R.id.dialogEvaluate_Grid);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.create();
        evaluateDialog = builder.show();

        // "1" means solved and "2" not solved; the satisfaction group below uses the same two
        // values.
        selecGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialogEvaluate_IsSolveRadioBtn:
                        WorkIsSolved = "1";
                        break;
                    case R.id.dialogEvaluate_NotSolveRadioBtn:
                        WorkIsSolved = "2";
                        break;
                }
            }
        });

        satisfyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialogEvaluate_IsSatisfyRadioBtn:
                        WorkSatisfaction = "1";
                        break;
                    case R.id.dialogEvaluate_NotSatisfyRadioBtn:
                        WorkSatisfaction = "2";
                        break;
                }
            }
        });

        // Opens the album-or-camera choice; the picked files arrive in onTakePhotoResult, which
        // fills dialogEvaluate_Grid.
        commentImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is trimmed, so a comment of spaces counts as empty in
                // commitEvaluate.
                Comment = dialogEvaluate_Comment.getText().toString().trim();
                commitAndNext();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDialog.dismiss();
            }
        });
    }

    /**
     * Item 0 picks from the album and item 1 takes a photo, both through
     * pickImageMultipleInfinite; item 2 only closes the list.
     */
    protected void showImageDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setItems(new CharSequence[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            pickImageMultipleInfinite(false);
                        } else if (which == 1) {
                            pickImageMultipleInfinite(true);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Calls ReLogin first and only from its success callback runs commitEvaluate; a failed
     * re-login just shows the message.
     */
    public void commitAndNext() {
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitEvaluate();
            }

            @Override
            public void reLoginFalse(String msg) {
                T.showShort(msg);
            }
        });
    }

    /**
     * 提交评价信息
     */
    private void commitEvaluate() {
        if (StringUtils.isEmptyString(WorkIsSolved)) {
            T.showShort("请选择解决状态");
        } else if (StringUtils.isEmptyString(Comment)) {
            T.showShort("请输入评价内容");
        } else if (StringUtils.isEmptyString(WorkSatisfaction)) {
            T.showShort("请选择满意程度");
        } else if (selec_CommentImgPath != null && StringUtils.isEmptyString(CommentImg)) {
            count = imagList.size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imagecurrent);
            upImageFiles(imagecurrent);
        } else if (imagecurrent < count) {
            upImageFiles(imagecurrent);
        } else {
            if (StringUtils.isEmptyString(CommentImg)) {
                CommentImg = "[]";
            }
            getEvaluate();
        }
    }

    /**
     * Number of images in the current upload chain, fixed when the chain starts.
     */
    int count = 0;
    /**
     * Index of the next image to upload; advanced only when the server accepts an image.
     */
    int imagecurrent = 0;
    /**
     * Server paths collected in upload order; its length is compared with count to know when all
     * images are done.
     */
    JSONArray pathArr = new JSONArray();
    String key = "";

    /**
     * Uploads imagList[current] as the "File" form field with the action and token params; the
     * index itself is used as the request's `what`.
     */
    private void upImageFiles(int current) {
        key = "File";

        Map<String, Object> params = new HashMap<>();
        params.put("action", "upfileImg");
        params.put("token", AppDataConfig.TOKEN);
        NoHttpUtils.requestFile(current, "(L: 上传图片-> ", RequestMethod.POST, AppDataConfig.URL, params, key, imagList.get(current), fileUploadRespListener, onUploadListener);
    }

    ProgressDialog pd_upFile;
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // A new horizontal progress dialog is created for each image; cancelling it cancels
            // every queued request, which ends the chain until OK is pressed again.
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            // The title shows a 1-based number: while imagecurrent is 1 it reads image 2.
            pd_upFile.setTitle("第" + (imagecurrent + 1) + "张图片上传中...");
            pd_upFile.show();
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    T.showShort("中断上传.");
                }
            });
        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
        }

        @Override
        public void onCancel(int what) {

        }
    };


    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            LogUtils.i("上传图片返回: " + json);
            if (JsonUtil.isOK(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The server returns the stored path as the first element of its "Message"
                    // array; it is appended and the whole array is written to CommentImg.
                    String message = jsonObject.getJSONArray("Message").getString(0);
                    pathArr.put(message);
                    CommentImg = pathArr.toString();
                    imagecurrent++;
                    LogUtils.i("分离提交方法" + CommentImg);
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imagecurrent);
                    // Once every image has a path the evaluation is submitted through
                    // commitEvaluate; otherwise the next index is uploaded.
                    if (pathArr.length() == count) {
                        commitEvaluate();
                    } else {
                        upImageFiles(imagecurrent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(json)) {
                T.showShort("登录超时!");

                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imagecurrent);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(json));
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            T.showShort("第" + (imagecurrent + 1) + "张图片上传失败!");
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog of this image whatever the outcome; the next upload opens
            // its own.
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }
    };

    /**
     * 查看图片
     */
    private void goImageViewer(String pic, int position) {
        // The viewer receives the picture JSON as "Pic" and the index to start at as "position".
        Intent intent = new Intent(this, ImgViewerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("Pic", pic);
        startActivity(intent);

    }

    /**
     * roleList is filled by the GET_ROLE reply; userList is what showUserDialog offers as
     * receivers.
     */
    List<UserRole> roleList = new ArrayList<>();
    List<UserByRole> userList = new ArrayList<>();

    //选择受理角色人员
    protected void showUserDialog() {

        List<String> list = new ArrayList<>();
        // With no users the list gets a single placeholder entry, which also keeps the next loop
        // from running.
        if (userList.size() == 0 || userList == null) {
            list.add("暂无可选受理人");
        }

        // For three users the list is still empty (0 < 3), so all three names are added; with the
        // placeholder present (1 < 0 fails) nothing is added.
        if (list.size() < userList.size()) {
            for (int i = 0; i < userList.size(); i++) {
                list.add(userList.get(i).getRemarkName());
            }
        }

        String[] strListUser = ListStringUtils.ListToStringArr(list);

        user_Builder.setItems(strListUser, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The guard makes a tap on the placeholder do nothing but log; a real entry is
                // compared with the signed-in user's ID as a string, and picking oneself is
                // refused.
                if (userList.size() > 0 && userList != null) {
                    if (String.valueOf(AppDataConfig.ACCOUNT.getUserID()).equals(userList.get(which).getUserID())) {
                        T.showShort("您不能选择自己作为受理人");
                        return;
                    } else {
                        dialogChangeUser_UserText.setText(userList.get(which).getRemarkName());
                        ToUserID = userList.get(which).getUserID();
                    }
                }
                LogUtils.i("转接负责人UserID:" + ToUserID);
            }
        });
        user_Builder.show();
    }

    private void initView() {
        // Binds every view, sets the default title and routes all button clicks to onClick.
        mBack = findViewById(com.luck.picture.lib.R.id.back);
        mTitle = findViewById(R.id.title);

        mWorkOrderDetailsContent = findViewById(R.id.workOrderDetails_Content);
        mWorkOrderDetailsImageDateGridView = findViewById(R.id.workOrderDetails_ImageDate_GridView);
        mWorkOrderDetailsTypeNameLayout = findViewById(R.id.workOrderDetails_TypeNameLayout);
        mWorkOrderDetailsTypeName = findViewById(R.id.workOrderDetails_TypeName);
        mWorkOrderDetailsUrgencyLevelLayout = findViewById(R.id.workOrderDetails_UrgencyLevelLayout);
        mWorkOrderDetailsUrgencyLevel = findViewById(R.id.workOrderDetails_UrgencyLevel);
        mWorkOrderDetailsRemarkName = findViewById(R.id.workOrderDetails_RemarkName);
        mWorkOrderDetailsAddTime = findViewById(R.id.workOrderDetails_addTime);
        mWorkOrderDetailsStatusHandleName = findViewById(R.id.workOrderDetails_StatusHandleName);
        mWorkOrderDetailsStatusName = findViewById(R.id.workOrderDetails_StatusName);
        mWorkOrderDetailsUserTypeName = findViewById(R.id.workOrderDetails_UserTypeName);
        mWorkOrderDetailsToRemarkName = findViewById(R.id.workOrderDetails_toRemarkName);
        mWorkOrderDetailsStateRemarkName = findViewById(R.id.workOrderDetails_StateRemarkName);
        mWorkOrderDetailsStateRemark = findViewById(R.id.workOrderDetails_StateRemark);
        mWorkOrderDetailsSolveTimeName = findViewById(R.id.workOrderDetails_SolveTimeName);
        mWorkOrderDetailsSolveTime = findViewById(R.id.workOrderDetails_SolveTime);

        mWorkOrderDetailsStateRemarkLayout = findViewById(R.id.workOrderDetails_StateRemarkLayout);
        mWorkOrderDetailsTransferLogLayout = findViewById(R.id.workOrderDetails_TransferLogLayout);
        mWorkOrderDetailsTransferLogName = findViewById(R.id.workOrderDetails_TransferLogName);
        mWorkOrderDetailsTransferLogReason = findViewById(R.id.workOrderDetails_TransferLogReason);
        mWorkOrderDetailsTransferLogTime = findViewById(R.id.workOrderDetails_TransferLogTime);

        mWorkOrderDetailsReplyNum = findViewById(R.id.workOrderDetails_ReplyNum);
        mWorkOrderDetailsReplyText = findViewById(R.id.workOrderDetails_ReplyText);
        mWorkOrderDetailsReplyBtn = findViewById(R.id.workOrderDetails_ReplyBtn);
        mDetailsThroughConnectionBtn = findViewById(R.id.details_ThroughConnectionBtn);
        mDetailsHandleBtn = findViewById(R.id.details_HandleBtn);
        mDetailsAcceptanceBtn = findViewById(R.id.details_AcceptanceBtn);
        mDetailsRectificationBtn = findViewById(R.id.details_RectificationBtn);
        mDetailsRefuseHandleBtn = findViewById(R.id.details_RefuseHandleBtn);
        mDetailsIsRectificationBtn = findViewById(R.id.details_IsRectificationBtn);
        mDetailsRefuseRectificationBtn = findViewById(R.id.details_RefuseRectificationBtn);
        workOrderDetails_projectName = findViewById(R.id.workOrderDetails_projectName);
        workOrderDetails_projectNameLayout = findViewById(R.id.workOrderDetails_projectNameLayout);
        workOrderDetailsRv = (RecyclerView) findViewById(R.id.workOrderDetailsRv);

        mTitle.setText("工单详情");

        workOrderDetails_projectNameLayout.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mWorkOrderDetailsReplyBtn.setOnClickListener(this);
        mDetailsThroughConnectionBtn.setOnClickListener(this);
        mDetailsHandleBtn.setOnClickListener(this);
        mDetailsAcceptanceBtn.setOnClickListener(this);
        mDetailsRectificationBtn.setOnClickListener(this);
        mDetailsRefuseHandleBtn.setOnClickListener(this);
        mDetailsIsRectificationBtn.setOnClickListener(this);
        mDetailsRefuseRectificationBtn.setOnClickListener(this);
    }

    /**
     * Image files chosen for the evaluation; created on the first pick and added to on later
     * picks.
     */
    List<File> imagList;

    @Override
    protected void onTakePhotoResult(boolean isSuccess, List<LocalMedia> result, String msg) {
        // An empty result leaves the list and the grid unchanged.
        if (isEmpty(result)) return;
        final ListAdapter listAdapter = dialogEvaluate_Grid.getAdapter();
        // A grid that already has an adapter means images were picked before, so the new files are
        // appended; the adapter is rebuilt over the same list. Picking two files and then one more
        // gives a list of three.
        if (listAdapter != null) {
            for (int i = 0; i < result.size(); i++) {
                String imageStr = result.get(i).getPath();
                File imgFile = new File(imageStr);
                imagList.add(imgFile);
            }
            IssueLog_GridAdapter adapter = new IssueLog_GridAdapter(context, imagList);
            dialogEvaluate_Grid.setAdapter(adapter);
        } else {
            // First pick: a new list is created and selec_CommentImgPath ends up as the last file,
            // which marks that images exist for commitEvaluate.
            imagList = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                String imageStr = result.get(i).getPath();
                selec_CommentImgPath = new File(imageStr);
                imagList.add(selec_CommentImgPath);
            }
            IssueLog_GridAdapter adapter = new IssueLog_GridAdapter(context, imagList);
            dialogEvaluate_Grid.setAdapter(adapter);
        }
        // Tapping an image asks for confirmation, then removes it by position and rebuilds the
        // grid adapter over the shortened list.
        dialogEvaluate_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("确定删除图片?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                imagList.remove(position);
                                IssueLog_GridAdapter adapter = new IssueLog_GridAdapter(context, imagList);
                                dialogEvaluate_Grid.setAdapter(adapter);
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
            }
        });
    }

}
