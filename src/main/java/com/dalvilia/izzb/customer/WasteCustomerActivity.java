/*
 * Lets a user discard a customer project in one of three modes set by the launching intent: direct
 * discard (1), discard request (2) or audit of a request (3). onCreate looks up the views, then
 * showView copies the intent extras into fields and relabels or reveals sections for the mode. The
 * reason picker, competitor picker and audit radio group write into shared fields. The confirm
 * button runs getData to validate them and sends one of three requests. All three requests report
 * to responseListener, which finishes with RESULT_OK through mHandler on success, or logs in again
 * and resends the same request when the session has expired.
 */
package com.dalvilia.izzb.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.KeyValue;
import com.dalvilia.izzb.customer.Beans.Customer28;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class WasteCustomerActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    private TextView title;
    private TextView rightText;
    private RadioGroup wasteCustomer_auditGroup;
    private LinearLayout wasteCustomer_auditLayout;
    private TextView wasteCustomer_reasonText;
    private TextView wasteCustomer_reason;
    private LinearLayout wasteCustomer_reasonLayout;
    private TextView wasteCustomer_UserText;
    private TextView wasteCustomer_User;
    private LinearLayout wasteCustomer_userLayout;
    private TextView wasteCustomer_RemarkText;
    private EditText wasteCustomer_Remark;
    private LinearLayout wasteCustomer_RemarkLayout;
    private TextView descText;
    /**
     * Created once in onCreate and reused each time a picker opens; the items are replaced on
     * every call.
     */
    AlertDialog.Builder reason_Builder;
    AlertDialog.Builder user_Builder;

    /**
     * Intent extra keys a caller uses to start this screen; KEY_REASON and KEY_USER are read only
     * when the type is not 3, and KEY_AUDIT_ID only when it is 3.
     */
    public static final String KEY_TYPE = "type";//废单类型
    public static final String KEY_PROJECT_ID = "projectID";//项目ID
    public static final String KEY_STAGE_ID = "intentionStageID";//意向阶段ID
    public static final String KEY_REASON = "reason";//废单原因
    public static final String KEY_USER = "user";//竞争对手
    public static final String KEY_AUDIT_ID = "CustomerWasteID ";//废单审批ID

    /**
     * Passed as the what code of each request, so the response listener can tell which request to
     * resend after a new login.
     */
    private static final int SETTING_WASTE = 85267511;//直接废单
    private static final int APPLY_WASTE = 85267512;//申请废单
    private static final int AUDIT_WASTE = 85267513;//审核废单


    /**
     * Filled from the intent in showView; it stays 0 when the extra is missing, and showView then
     * closes the screen.
     */
    private int type = 0; // 1-直接废单，2-申请废单，3-审核废单
    private int projectID = 0; //项目ID
    private int intentionStageID = 0; //意向阶段ID
    /**
     * 0 means no reason picked, which getData rejects for types 1 and 2; otherwise it holds the
     * parsed key of the chosen KeyValue.
     */
    private int wasteorderreasonID = 0; //废单原因
    /**
     * Stays 0 unless a competitor is picked; getData demands one only when the reason ID is 1.
     */
    private int competitorID = 0; //竞争对手ID
    private String Applyremark = ""; //申请说明
    /**
     * 1 approves and 2 rejects, as set by the radio group listener in initView; it stays 1 if the
     * selection never changes.
     */
    private int Auditstatus = 1; //审核信息
    private int auditID = 0; //审核ID


    /**
     * For types 1 and 2, showView replaces both lists with the intent's lists, which are null when
     * an extra is absent, so both pickers check for null.
     */
    List<KeyValue> reasonList = new ArrayList<>();
    List<Customer28.MessageBean.CompeteOpponentListBean> opponentList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Tells the shared NoHttpUtils instance to cancel everything before the activity is torn
        // down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_customer);

        reason_Builder = new AlertDialog.Builder(context);
        user_Builder = new AlertDialog.Builder(context);
        // initView must run first, because showView writes to the views it looks up.
        initView();
        showView();
    }

    private void showView() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(KEY_TYPE, 0);
            projectID = intent.getIntExtra(KEY_PROJECT_ID, 0);
            intentionStageID = intent.getIntExtra(KEY_STAGE_ID, 0);

            // Read by a literal key; when notEmpty rejects the text, the description view is
            // removed from the layout.
            String desc = intent.getStringExtra("desc");
            if (notEmpty(desc)) {
                descText.setText(desc);
            } else {
                descText.setVisibility(View.GONE);
            }
            // The audit mode reads only the audit ID, so its two lists keep their empty initial
            // values.
            if (type != 3) {
                reasonList = intent.getParcelableArrayListExtra(KEY_REASON);
                opponentList = intent.getParcelableArrayListExtra(KEY_USER);
            } else {
                auditID = intent.getIntExtra(KEY_AUDIT_ID, 0);
            }

        }
        // The switch runs even when there is no intent. In that case type stays 0 and the default
        // branch shows an error toast and finishes.
        switch (type) {
            case 1://直接废单
                title.setText("直接废单");
                wasteCustomer_reasonLayout.setVisibility(View.VISIBLE);
                break;
            // Request mode reuses the reason and remark rows and only swaps their labels and
            // hints; direct mode keeps the layout's own text.
            case 2://申请废单
                title.setText("申请废单");
                wasteCustomer_reasonText.setText("申请原因");
                wasteCustomer_reason.setHint("请选择申请原因");
                wasteCustomer_RemarkText.setText("申请说明");
                wasteCustomer_Remark.setHint("请填写申请说明");
                wasteCustomer_reasonLayout.setVisibility(View.VISIBLE);
                break;
            // Audit mode shows the approve/reject section in place of the reason row, and relabels
            // the remark as the audit note.
            case 3://审核废单
                title.setText("审核废单");
                wasteCustomer_RemarkText.setText("审核说明");
                wasteCustomer_Remark.setHint("请填写审核说明");
                wasteCustomer_auditLayout.setVisibility(View.VISIBLE);
                break;
            default:
                T.showShort("参数错误！");
                finish();
        }

    }

    /**
     * Message 0 comes 500 ms after a successful response. It sets RESULT_OK with an empty intent
     * and finishes, and any other message returns false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mHandler != null) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.rightText://确定
                // getData also refreshes Applyremark, so the request always carries the remark as
                // it reads at the moment of the tap; nothing is sent when it returns false.
                if (getData()) {
                    switch (type) {
                        case 1://直接废单
                            settingWaste();
                            break;
                        case 2://申请废单
                            applyWaste();
                            break;
                        case 3://审核废单
                            auditWaste();
                            break;
                    }
                }
                break;
            case R.id.wasteCustomer_reason://废单原因
                selectReason();
                break;
            case R.id.wasteCustomer_User://竞争对手
                selectUser();
                break;
        }
    }

    /**
     * Copies the trimmed remark, then checks the fields the type requires and toasts the first one
     * missing. For example, type 2 with reason ID 1 and competitorID 0 stops at the competitor
     * check. Type 3 checks only the remark, and any other type passes.
     */
    private boolean getData() {
        Applyremark = wasteCustomer_Remark.getText().toString().trim();
        switch (type) {
            case 1://直接废单
                if (wasteorderreasonID == 0) {
                    T.showShort("请选择废单原因");
                    return false;
                }
                if (wasteorderreasonID == 1 && competitorID == 0) {
                    T.showShort("请选择竞争对手");
                    return false;
                }
                if (isEmpty(Applyremark)) {
                    T.showShort("请填写废单说明");
                    return false;
                }
                break;
            case 2://申请废单
                if (wasteorderreasonID == 0) {
                    T.showShort("请选择申请原因");
                    return false;
                }
                if (wasteorderreasonID == 1 && competitorID == 0) {
                    T.showShort("请选择竞争对手");
                    return false;
                }
                if (isEmpty(Applyremark)) {
                    T.showShort("请填写申请说明");
                    return false;
                }
                break;
            case 3://审核废单
                if (isEmpty(Applyremark)) {
                    T.showShort("请填写审核说明");
                    return false;
                }
                break;
        }
        return true;
    }

    // 直接废单
    private void settingWaste() {
        // competitorID is sent as 0 when no competitor was picked, which validation allows for any
        // reason ID other than 1.
        NoHttpUtils.request(SETTING_WASTE, "直接转部", ParamsUtilsV3.settingWasteCustomer(projectID, intentionStageID, wasteorderreasonID, competitorID, Applyremark), responseListener);
    }

    // 申请废单
    private void applyWaste() {
        NoHttpUtils.request(APPLY_WASTE, "申请转部", ParamsUtilsV3.applyWasteCustomer(projectID, intentionStageID, wasteorderreasonID, competitorID, Applyremark), responseListener);
    }

    //审核废单
    private void auditWaste() {
        // The audit request sends Auditstatus and auditID in place of the reason and competitor.
        NoHttpUtils.request(AUDIT_WASTE, "审核转部", ParamsUtilsV3.auditWasteCustomer(projectID, intentionStageID, Auditstatus, auditID, Applyremark), responseListener);
    }

    /**
     * Shared by all three requests, and the what argument tells them apart.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // onStart and onFinish bracket each request with the progress dialog, whatever the
            // outcome.
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            // Three outcomes: OK shows the server message and schedules the delayed finish, an
            // expired session starts a new login, and anything else only shows the server message
            // and keeps the screen open.
            if (JsonUtil.isOK(json)) {
                T.showShort(JsonUtil.showResult(json));
                mHandler.sendEmptyMessageDelayed(0, 500);
            } else if (JsonUtil.IsExpired(json)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // The resent request reads the current field values, so it carries the
                        // same inputs that passed getData.
                        switch (what) {
                            case SETTING_WASTE:
                                settingWaste();
                                break;
                            case APPLY_WASTE:
                                applyWaste();
                                break;
                            case AUDIT_WASTE:
                                auditWaste();
                                break;
                        }
                    }

                    @Override
                    public void reLoginFalse(String message) {

                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(json));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure leaves every field intact, so the user can tap confirm again.
            T.showShort("请求失败，请检查网络后重试");

        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    //选择废单原因
    private void selectReason() {
        if (reasonList == null) {
            T.showShort("未获废单原因列表");
            return;
        }
        // Labels are added in list order, so the dialog's which index points to the same entry in
        // reasonList.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < reasonList.size(); i++) {
            if (i >= 0 && i < reasonList.size()) {
                list.add(reasonList.get(i).getValue());
            }
        }
        String[] arr = ListStringUtils.ListToStringArr(list);
        reason_Builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key must parse as an int, or Integer.parseInt throws NumberFormatException.
                wasteorderreasonID = Integer.parseInt(reasonList.get(which).getKey());
                wasteCustomer_reason.setText(reasonList.get(which).getValue());
                // The competitor row's visibility follows the position picked: the first entry
                // shows it, and any other entry hides it. Hiding does not reset competitorID, so
                // an earlier pick is still sent.
                if (which == 0) {
                    wasteCustomer_userLayout.setVisibility(View.VISIBLE);
                } else {
                    wasteCustomer_userLayout.setVisibility(View.GONE);
                }
            }
        });

        reason_Builder.show();
    }

    //竞争对手
    private void selectUser() {
        if (opponentList == null) {
            T.showShort("未获取到竞争对手列表");
            return;
        }
        List<String> list = new ArrayList<>();
        // Names keep list order, so which indexes opponentList directly when the pick is read
        // back.
        for (int i = 0; i < opponentList.size(); i++) {
            if (i >= 0 && i < opponentList.size()) {
                list.add(opponentList.get(i).getCompeteOpponentName());
            }
        }
        String[] arr = ListStringUtils.ListToStringArr(list);
        user_Builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the ID for the request and shows the name in the competitor row.
                competitorID = opponentList.get(which).getCompeteOpponentID();
                wasteCustomer_User.setText(opponentList.get(which).getCompeteOpponentName());
            }
        });

        user_Builder.show();
    }

    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.rightText);
        wasteCustomer_auditGroup = (RadioGroup) findViewById(R.id.wasteCustomer_auditGroup);
        wasteCustomer_auditLayout = (LinearLayout) findViewById(R.id.wasteCustomer_auditLayout);
        wasteCustomer_reasonText = (TextView) findViewById(R.id.wasteCustomer_reasonText);
        wasteCustomer_reason = (TextView) findViewById(R.id.wasteCustomer_reason);
        wasteCustomer_reasonLayout = (LinearLayout) findViewById(R.id.wasteCustomer_reasonLayout);
        wasteCustomer_UserText = (TextView) findViewById(R.id.wasteCustomer_UserText);
        wasteCustomer_User = (TextView) findViewById(R.id.wasteCustomer_User);
        wasteCustomer_userLayout = (LinearLayout) findViewById(R.id.wasteCustomer_userLayout);
        wasteCustomer_RemarkText = (TextView) findViewById(R.id.wasteCustomer_RemarkText);
        wasteCustomer_Remark = (EditText) findViewById(R.id.wasteCustomer_Remark);
        wasteCustomer_RemarkLayout = (LinearLayout) findViewById(R.id.wasteCustomer_RemarkLayout);
        descText = (TextView) findViewById(R.id.descText);

        // The title bar's right text serves as the confirm button that onClick handles.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");

        back.setOnClickListener(this);
        rightText.setOnClickListener(this);
        wasteCustomer_reason.setOnClickListener(this);
        wasteCustomer_User.setOnClickListener(this);

        // Maps the two radio buttons to Auditstatus 1 or 2; any other checked ID leaves the value
        // unchanged.
        wasteCustomer_auditGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wasteCustomer_adoptRadio://同意
                        Auditstatus = 1;
                        break;
                    case R.id.wasteCustomer_adoptNoRadio://拒绝
                        Auditstatus = 2;
                        break;
                }
            }
        });
    }
}
