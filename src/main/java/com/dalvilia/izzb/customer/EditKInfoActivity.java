/*
 * Lets the user edit one text value and hands it back to the caller as an activity result. Through
 * the KEY_ extras the caller chooses the title, button text, starting value, input type and
 * whether empty input is allowed. On confirm, when both KEY_CID and KEY_ACTION are given, the
 * value is first sent to the server and the screen closes only after a successful reply, once the
 * loading dialog is dismissed; otherwise the value is returned at once. The left title button
 * returns RESULT_CANCELED with no data.
 */
package com.dalvilia.izzb.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class EditKInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra names shared with callers; KEY_GET_INPUT_DATA is the key of the returned text.
     */
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_CID = "CID";
    public static final String KEY_ACTION = "ACTION";
    public static final String KEY_DEF_VALUE = "DEF_VALUE";
    public static final String KEY_OK_TEXT = "OK_TEXT";
    public static final String KEY_GET_INPUT_DATA = "INPUT_DATA";
    public static final String KEY_CHECK_EMPTY = "CHECK_EMPTY";
    public static final String KEY_INPUT_TYPE = "INPUT_TYPE";
    public static final String KEY_IS_ID = "intentionStageID";

    /**
     * Request code matched in onSucceed; replies carrying another code are ignored.
     */
    private static final int HTTP_CD_INFO = 4133;

    private EditText edit_Input;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private int intentionStageID = 0;

    private String cid = "";
    private String action = "";
    private String def_value = "";
    private String titleString = "";
    private String inputData = "";
    private String ok_text = "";
    private boolean checkEmpty = false;
    /**
     * Set only from a server reply: true when the reply reports success, which lets the dismiss
     * listener close the screen with the result.
     */
    private boolean dismissToExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_kinfo);
        initView();
        // Order matters: initView finds edit_Input, whose input type loadIntentData sets, and
        // initDefValue shows the values loaded here.
        loadIntentData();
        initDefValue();
    }

    private void initDefValue() {
        // Blank or missing extras fall back to the default labels.
        title_right_text.setText(isEmpty(ok_text) ? "完成" : ok_text);
        title.setText(isEmpty(titleString) ? "编辑" : titleString);
        if (notEmpty(def_value))
            edit_Input.setText(def_value);
    }

    private void loadIntentData() {
        // Without an intent the fields keep their empty defaults, so confirming later returns the
        // text locally instead of calling the server.
        if (isEmpty(getIntent())) {
            showWarning("数据参数没获取到");
            return;
        }
        cid = getIntent().getStringExtra(KEY_CID);
        action = getIntent().getStringExtra(KEY_ACTION);
        def_value = getIntent().getStringExtra(KEY_DEF_VALUE);
        titleString = getIntent().getStringExtra(KEY_TITLE);
        ok_text = getIntent().getStringExtra(KEY_OK_TEXT);
        checkEmpty = getIntent().getBooleanExtra(KEY_CHECK_EMPTY, false);
        // The input type defaults to multi-line text when the caller gives none.
        edit_Input.setInputType(getIntent().getIntExtra(KEY_INPUT_TYPE, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        // 0 when the caller omits it; it is sent with the server update.
        intentionStageID = getIntent().getIntExtra(KEY_IS_ID,0);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        edit_Input = (EditText) findViewById(R.id.edit_Input);
        title_right_text.setVisibility(View.VISIBLE);
        // 提交成功后关闭加载框时返回结果
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissToExit)
                    inputOkAndClose();
            }
        };

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The back button discards the edit.
                setResult(RESULT_CANCELED);
                closeIfActive();
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                editOK();
                break;
        }
    }

    private void editOK() {
        // inputData keeps the submitted text for the request.
        String edit_text = inputData = edit_Input.getText().toString();
        // When empty input is forbidden, the field shows an error and the screen stays open.
        if (checkEmpty && isEmpty(edit_text)) {
            edit_Input.setError("输入数据不能为空");
            return;
        }
        if (notEmpty(cid) && notEmpty(action)) {
            showProgress("修改中");
            NoHttpUtils.request(HTTP_CD_INFO, "修改客户信息", ParamsUtils.updateCustomerFileldValue(cid, action, inputData,intentionStageID),
                    new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {
                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            switch (what) {
                                case HTTP_CD_INFO:
                                    // Set before the message is shown, so the dismiss listener
                                    // already knows whether to close.
                                    dismissToExit = JsonUtil.isOK(response.get());
                                    if (JsonUtil.isOK(response.get())) {
                                        showWarning(JsonUtil.showMessage(response.get()));
                                    } else {
                                        if (JsonUtil.IsExpired(response.get())) {
                                            // An expired login starts a new login; the edit is not
                                            // resent, the user is asked to submit again, and the
                                            // screen stays open.
                                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                                @Override
                                                public void reLoginTrue() {
                                                    showWarning("网络异常,请重新提交!");
                                                }

                                                @Override
                                                public void reLoginFalse(String errorMsg) {
                                                    showWarning(errorMsg);
                                                }
                                            });
                                        } else
                                            showWarning(JsonUtil.showMessage(response.get()));
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onFinish(int what) {
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            // Only a warning is shown; nothing is returned and the user can submit
                            // again.
                            showWarning(getString(R.string.netErrorToast));
                        }
                    });
        } else {
            // With no record to update, the text is returned at once.
            inputOkAndClose();
        }
    }

    /***
     * 返回数据关闭页面
     */
    private void inputOkAndClose() {
        Intent result = new Intent();
        // Reads the field again rather than inputData; both hold the same text unless the user
        // edits while the request is running.
        result.putExtra(KEY_GET_INPUT_DATA, edit_Input.getText().toString());
        setResult(RESULT_OK, result);
        closeIfActive();
    }

}
