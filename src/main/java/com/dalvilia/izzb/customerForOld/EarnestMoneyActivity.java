/*
 * Screen for entering a customer's deposit amount and saving it to the server. The customer comes
 * from the "customerID" extra and the intention stage from CustomerListActivity.LevelID as read at
 * creation. A text watcher echoes each entry as a formatted amount. The save button sends the
 * trimmed text and closes the screen when the server reports success.
 */
package com.dalvilia.izzb.customerForOld;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BudgetDetailsActivity;
import com.dalvilia.izzb.customer.CustomerListActivity;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class EarnestMoneyActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView title;

    private EditText earnestMoneyEdit;
    private Button earnestMoneySave;
    private TextView showMoneyText;

    /**
     * Request tag handed back as "what", letting responseListener recognise the save reply.
     */
    private static final int SAVE_DEPOSIT = 0xb0023;

    private int customerID = 0;
    /**
     * Stays -1 if loadIntentData returns early; otherwise it copies the static
     * CustomerListActivity.LevelID, so it holds whatever that field contained when this screen was
     * created.
     */
    private int intentionStageID = -1;

    String money = "";

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests so the response handler cannot call finish or show toasts
        // after teardown.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnest_money);
        initView();
        loadIntentData();

        earnestMoneyEdit.addTextChangedListener(textWatcher);
    }

    private void loadIntentData() {
        // When isEmpty reports the intent as empty, both IDs keep their defaults, 0 and -1, and a
        // save would still send them.
        if (isEmpty(getIntent())) return;
        customerID = getIntent().getIntExtra("customerID", 0);
        intentionStageID = CustomerListActivity.LevelID;
    }

    TextWatcher textWatcher = new TextWatcher() {
        String temp = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The new text is stored here and formatted in afterTextChanged, once the edit is
            // complete.
            temp = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(temp)) temp = "";
            // Non-empty numeric input is echoed below the field as a formatted amount. Clearing the
            // field or entering an incomplete number blanks the echo.
            if (!StringUtils.isEmpty(temp)) {
                try {
                    // Input such as "." or "-" that Double.valueOf cannot parse falls into the
                    // catch below and blanks the echo.
                    showMoneyText.setText("已输入定金" + BudgetDetailsActivity.mul.getDouble(Double.valueOf(temp)) + "元");
                } catch (NumberFormatException e) {
                    showMoneyText.setText("");
                }
            } else {
                showMoneyText.setText("");
            }
        }
    };

    private void saveDeposit() {
        // Only emptiness is checked; the trimmed text is sent as typed, not the parsed number
        // shown in the echo.
        money = earnestMoneyEdit.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            T.showShort("请输入定金");
            return;
        }
        NoHttpUtils.request(SAVE_DEPOSIT, "保存交定金",
                ParamsUtilsV3.updateCustomerDeposit(customerID, intentionStageID, money),
                responseListener);
    }


    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case SAVE_DEPOSIT:
                    // On success the server message is shown and the screen closes; otherwise the
                    // error is shown and the entry stays for another try.
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        finish();
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        earnestMoneyEdit = (EditText) findViewById(R.id.earnestMoneyEdit);
        earnestMoneySave = (Button) findViewById(R.id.earnestMoneySave);
        showMoneyText = (TextView) findViewById(R.id.earnestMoneyShowText);
        title.setText("定金");

        back.setOnClickListener(this);
        earnestMoneySave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.earnestMoneySave:
                saveDeposit();
                break;
        }
    }
}
