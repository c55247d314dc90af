/*
 * Lets the user create a new budget plan or edit an existing one by entering a name and picking a
 * house type and a style from lists requested through NoHttpUtils. onCreate builds the two dialog
 * builders, binds the views, reads the launch Intent into type and the form fields, then sends the
 * GET_STYLE request. responseListener stores that result in styleList, which both pick dialogs
 * need before they can open. Submitting validates the fields and sends MAKE_BUDGET or
 * CHANGE_BUDGET according to type; on success a delayed message to mHandler closes the screen.
 */
package com.dalvilia.izzb.budget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.project.Bean.HouseStyleList;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class MakeBudgetBillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to NoHttpUtils.request as what. responseListener switches on them in
     * every callback, so they must stay distinct from one another.
     */
    private static final int GET_STYLE = 49156;
    private static final int MAKE_BUDGET = 49157;
    private static final int CHANGE_BUDGET = 49158;
    private AlertDialog.Builder HouseType_Builder;
    private AlertDialog.Builder Style_Builder;
    /**
     * Mode of the screen: 0 creates and 1 edits. It stays -1 only if setData finds no Intent, and
     * then the submit button falls to the default branch.
     */
    int type = -1;
    private Button mBack;
    private TextView mTitle;
    private EditText mMakeBillName;
    private TextView mMakeBillHouseType;
    private TextView mMakeBillStyle;
    private Button mMakeBillSubmitBtn;

    /**
     * Form state sent with the request. budgetPlanName is re-read from the EditText on each
     * submit, but houseType and style change only when a dialog item is picked or when edit mode
     * preloads them, so an untouched field keeps its preloaded value.
     */
    String budgetPlanName = "";
    String houseType = "";
    String style = "";
    String budgetID = "";

    @Override
    protected void onDestroy() {
        // Cancels requests queued through NoHttpUtils before teardown, so that responses for this
        // screen stop reaching responseListener.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_budget_bill);
        // The builders exist before initView and setData run and are reused each time a dialog
        // opens, with their items replaced on every open.
        HouseType_Builder = new AlertDialog.Builder(context);
        Style_Builder = new AlertDialog.Builder(context);
        initView();
        setData();
        // Runs last, after the views and Intent values are in place. Until GET_STYLE succeeds,
        // styleList stays null and the pick dialogs refuse to open.
        getStyle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.makeBillHouseType://选择户型
                selectHouseType();
                break;
            case R.id.makeBillStyle://选择风格
                selectStyle();
                break;

            case R.id.makeBillSubmitBtn://创建预算方案
                // Create needs only valid input. Edit also needs the id from the Intent; without
                // it the click is only logged and no request is sent.
                switch (type) {
                    case 0:
                        if (getData())
                            makeBudget();
                        break;
                    case 1:
                        if (!StringUtils.isEmpty(budgetID)) {
                            if (getData())
                                changeBudget();
                        } else {
                            LogUtils.i("编辑传值错误");
                        }
                        break;

                    default:
                        T.showShort("创建失败");
                        break;
                }
                break;
            default:
                break;
        }
    }

    //获取输入框的数据
    private boolean getData() {
        // Only the name is read from a view. Trimming makes a name of only spaces count as empty
        // in getInput.
        budgetPlanName = mMakeBillName.getText().toString().trim();

        return getInput();
    }

    //检测输入项
    private boolean getInput() {
        // The checks run in order and stop at the first gap, so with both the name and the house
        // type missing only the name prompt appears.
        if (StringUtils.isEmpty(budgetPlanName)) {
            T.showShort("请填写方案名称");
            return false;
        }
        if (StringUtils.isEmpty(houseType)) {
            T.showShort("请选择户型");
            return false;
        }
        if (StringUtils.isEmpty(style)) {
            T.showShort("请选择风格");
            return false;
        }

        return true;
    }

    //获取风格和户型
    private void getStyle() {
        NoHttpUtils.request(GET_STYLE, "获取风格和户型", ParamsUtilsV3.getHouseStyleList(), responseListener);
    }

    //创建预算方案
    private void makeBudget() {
        NoHttpUtils.request(MAKE_BUDGET, "创建预算方案", ParamsUtilsV3.addBudgetPlan(budgetPlanName, houseType, style), responseListener);
    }

    //编辑预算方案
    private void changeBudget() {
        NoHttpUtils.request(CHANGE_BUDGET, "编辑预算方案", ParamsUtilsV3.updateBudgetPlan(budgetID, budgetPlanName, houseType, style), responseListener);
    }

    HouseStyleList styleList;

    //选择户型
    private void selectHouseType() {
        // styleList is null until GET_STYLE succeeds. A tap before then re-sends the request and
        // returns, so the user must tap again once the list has arrived.
        if (styleList == null) {
            T.showShort("请稍等,户型资料加载中...");
            getStyle();
            return;
        }
        String[] strings = ListStringUtils.ListToStringArr(styleList.getHouseType());
        // strings is built from getHouseType, and the picked index i is used to look up that same
        // list. The chosen item's name, not its ID, goes into houseType and on to the request.
        HouseType_Builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mMakeBillHouseType.setHint(styleList.getHouseType().get(i).getID());
                mMakeBillHouseType.setText(styleList.getHouseType().get(i).getHouseStyleName());
                houseType = styleList.getHouseType().get(i).getHouseStyleName();
            }
        });
        HouseType_Builder.show();
    }

    //选择风格
    private void selectStyle() {
        if (styleList == null) {
            T.showShort("请稍等,装修风格资料加载中...");
            getStyle();
            return;
        }
        String[] strings = ListStringUtils.ListToStringArr(styleList.getProjectStyle());
        // Same scheme as the house-type dialog: the position i indexes getProjectStyle, and the
        // chosen item's name becomes style.
        Style_Builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mMakeBillStyle.setHint(styleList.getProjectStyle().get(i).getID());
                mMakeBillStyle.setText(styleList.getProjectStyle().get(i).getHouseStyleName());
                style = styleList.getProjectStyle().get(i).getHouseStyleName();
            }
        });
        Style_Builder.show();
    }


    /**
     * 请求的监听回调
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        // onStart and onFinish bracket each create or edit request. The submit button is disabled
        // while one is in flight, so repeated taps cannot send a second one; GET_STYLE leaves the
        // button alone.
        @Override
        public void onStart(int what) {
            switch (what) {
                case MAKE_BUDGET://创建预算方案
                case CHANGE_BUDGET://编辑预算方案
                    mMakeBillSubmitBtn.setEnabled(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_STYLE://获取风格和户型
                    // An OK reply fills styleList. An expired session starts ReLogin, and after a
                    // successful re-login getStyle runs again so that the lists still load.
                    if (JsonUtil.isOK(result)) {
                        styleList = JsonUtil.getHouseStyleList(result);
                    } else {
                        if (JsonUtil.IsExpired(result)) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    //重新请求登录前的操作
                                    getStyle();
                                }

                                @Override
                                public void reLoginFalse(String msg) {
                                    T.showShort(msg);
                                }
                            });
                        } else
                            T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case MAKE_BUDGET://创建预算方案
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        // The finish is delayed 500 ms through mHandler so the reply message has
                        // time to be seen before the screen closes.
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case CHANGE_BUDGET://编辑预算方案
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        mHandler.sendEmptyMessageDelayed(1, 500);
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
            // Only the two submit requests report a failure here. A failed GET_STYLE leaves
            // styleList as it was, and if that is still null the next dialog tap retries the
            // request.
            switch (what) {
                case MAKE_BUDGET://创建预算方案
                    T.showShort("创建失败");
                    break;
                case CHANGE_BUDGET://编辑预算方案
                    T.showShort("编辑失败");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case MAKE_BUDGET://创建预算方案
                case CHANGE_BUDGET://编辑预算方案
                    mMakeBillSubmitBtn.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built during construction with no Looper argument, so it binds to the looper of the thread
     * that creates the activity, which is the main thread. Messages 0 and 1 both just close the
     * screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //创建预算方案
                case 1: //编辑预算方案
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mMakeBillName = (EditText) findViewById(R.id.makeBillName);
        mMakeBillHouseType = (TextView) findViewById(R.id.makeBillHouseType);
        mMakeBillStyle = (TextView) findViewById(R.id.makeBillStyle);
        mMakeBillSubmitBtn = (Button) findViewById(R.id.makeBillSubmitBtn);


        mBack.setOnClickListener(this);
        mMakeBillHouseType.setOnClickListener(this);
        mMakeBillStyle.setOnClickListener(this);
        mMakeBillSubmitBtn.setOnClickListener(this);
    }

    /**
     * A missing type extra defaults to 0, the create mode. Edit mode copies name, houseType, style
     * and id into the fields and shows them, so an edit submitted without new picks resends the
     * same house type and style.
     */
    private void setData() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 0://创建预算方案
                mTitle.setText("创建预算方案");
                mMakeBillSubmitBtn.setText("立即创建");
                break;
            case 1://编辑预算方案
                mTitle.setText("编辑预算方案");
                mMakeBillSubmitBtn.setText("编辑方案");
                budgetPlanName = intent.getStringExtra("name");
                houseType = intent.getStringExtra("houseType");
                style = intent.getStringExtra("style");
                budgetID = intent.getStringExtra("id");

                mMakeBillName.setText(budgetPlanName);
                mMakeBillHouseType.setText(houseType);
                mMakeBillStyle.setText(style);

                break;
            default:
                break;
        }

    }
}
