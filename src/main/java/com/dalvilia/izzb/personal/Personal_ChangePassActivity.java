/*
 * Lets the user set a new password. saveChangePass checks that both entries are filled and equal,
 * then posts them through NoHttpUtils, and responseListener handles the reply. On success the
 * server message is shown and mHandler closes the screen a second later. An expired session
 * triggers a relogin, and a successful relogin reruns saveChangePass, which rereads the fields. A
 * progress dialog is shown in onStart and hidden in onFinish.
 */
package com.dalvilia.izzb.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class Personal_ChangePassActivity extends BaseActivity implements View.OnClickListener {
    private EditText changeNewPass;
    private EditText changeNewPassAgain;
    private static final int CHANGE_PASS = 134746962;
    private Button includeBtn;
    private TextView includeTitle;

    @Override
    protected void onDestroy() {
        //终止已取消
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_changepass);
        initView();
        includeTitle.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.luck.picture.lib.R.id.back:
                finish();
                break;

            // The header's right-hand text is relabelled "保存" in initView and acts as the submit
            // button.
            case R.id.rightText:
                saveChangePass();
                break;
            default:
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled: it closes the screen. It is posted one second after a
            // successful change, which leaves time for the success toast.
            if (msg.what == 1) {
                Personal_ChangePassActivity.this.finish();
            }
            super.handleMessage(msg);
        }
    };

    String password;
    String password2;

    private void saveChangePass() {
        // Both entries are trimmed before comparison, so "abc " and "abc" count as the same
        // password.
        password = changeNewPass.getText().toString().trim();
        password2 = changeNewPassAgain.getText().toString().trim();
        // Checks run in order and stop at the first failure: an empty first entry, then an empty
        // second entry, then a mismatch. Only when all three pass is the request sent.
        if (StringUtils.isEmptyString(password)) {
            T.showShort("请填写新密码");
        } else if (StringUtils.isEmptyString(password2)) {
            T.showShort("请重复填写新密码");
        } else if (!password.equals(password2)) {
            T.showShort("两次密码不一致");
        } else {
            NoHttpUtils.request(CHANGE_PASS,
                    "修改密码",
                    ParamsUtils.updatePassword(password, password2),
                    responseListener
            );
        }
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String mResponseStr = response.get();
            if (JsonUtil.isOK(mResponseStr)) {
                T.showShort(JsonUtil.showMessage(mResponseStr));
                mHandler.sendEmptyMessageDelayed(1, 1000);
            } else if(JsonUtil.IsExpired(mResponseStr)){
                //去重新登录
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        //重新登录成功，重新发送请求
                        saveChangePass();
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            }else {
                // A reply that is neither success nor an expired session shows its result text and
                // leaves the screen open.
                T.showShort(JsonUtil.showResult(mResponseStr));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            T.showShort("修改密码失败，请稍后重试");
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the dialog opened in onStart is dismissed either
            // way.
            hideProgressDialog();
        }
    };

    private void initView() {
        includeTitle = (TextView) findViewById(R.id.title);
        includeBtn = (Button) findViewById(com.luck.picture.lib.R.id.back);
        changeNewPass = (EditText) findViewById(R.id.personal_ChangePassNewEdit);
        changeNewPassAgain = (EditText) findViewById(R.id.personal_ChangePassNewAgainEdit);

        includeBtn.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setOnClickListener(this);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
    }
}
