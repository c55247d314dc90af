/*
 * Lets the user pick one of the available budget plans for a customer and save that choice to the
 * server. onCreate builds the views and requests the plan list, using the static budgetPlanID as
 * the request parameter. One shared response listener routes results by request code: the list
 * response fills `list` and, when a plan matches budgetPlanID, shows that plan's name. Tapping the
 * text opens a dialog built from `list`, and picking an entry sets budgetID. The save button sends
 * customerID with budgetID, and the screen closes once the save succeeds.
 */
package com.dalvilia.izzb.customerForOld;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customerForOld.Bean.BudgetList;
import com.dalvilia.izzb.customerForOld.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChoseBudgetActivity extends BaseActivity implements View.OnClickListener {

    private Button back,choseBudgetBtn;
    private TextView title,choseBudgetText;
    /**
     * Static, so callers assign it before opening the screen; it is read only when saving.
     */
    public static int customerID=0;//客户编号
    /**
     * Serves as the list request parameter and as the plan to preselect in the text view.
     */
    public static int budgetPlanID=0;//预算编号
    /**
     * Request codes passed as `what`; onSucceed switches on them to tell the list response from
     * the save response.
     */
    private static final int GET_BUDGET_LIST = 720929;//获取预算列表
    private static final int SAVE_CHOSE_BUDGET = 720930;//保存选择预算

    private TextView mChoseBudgetAdd;

    /**
     * Created once in onCreate and reused; every dialog opening calls setItems again, so each
     * dialog reflects the current `list`.
     */
    AlertDialog.Builder budget_Builder;
    /**
     * Starts empty so the dialog can open before the list arrives; a successful list response
     * replaces it entirely.
     */
    List<BudgetList> list = new ArrayList<>();

    /**
     * Set only by a dialog choice, never from the preselected budgetPlanID, so 0 means "nothing
     * picked" and saveBudget refuses to send.
     */
    int budgetID = 0;

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_budget);
        // Needs the context from BaseActivity; it is built before any click can call
        // showBudgetDialog.
        budget_Builder = new AlertDialog.Builder(context);
        initView();
        // Runs after initView because the response writes into choseBudgetText.
        getBudgetList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.luck.picture.lib.R.id.back:
                finish();
                break;
            case R.id.choseBudgetText://选择预算方案
                showBudgetDialog(choseBudgetText);
                break;
            case R.id.choseBudgetBtn://保存选择的预算方案
                saveBudget();
                break;
        }
    }
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what){
                case GET_BUDGET_LIST:
                    if (JsonUtil.isOK(result)){
                        list = JsonUtilsV3.getBudgetPlanList(result);
                        // Preselection scans every entry and keeps no early exit, so if two plans
                        // share the ID the last one's name is shown; e.g. budgetPlanID 5 with IDs
                        // [3, 5] shows the second name.
                        if (budgetPlanID != 0 && list.size() != 0){
                            for (int i = 0;i<list.size() && i >=0 && i<list.size() ;i++){
                                if (budgetPlanID == list.get(i).getBudgetPlanID()){
                                    choseBudgetText.setText(list.get(i).getBudgetPlanName());
                                }
                            }
                        }
                    }else if (JsonUtil.IsExpired(result)){
                        // On an expired session it logs in again and, if that succeeds, repeats
                        // the list request.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getBudgetList();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });
                    }else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case SAVE_CHOSE_BUDGET://保存选择的预算方案
                    if (JsonUtil.isOK(result)){
                        T.showShort(JsonUtil.showMessage(result));
                        // The activity closes only after the server confirms the save; on failure
                        // it stays open and shows the server's result text.
                        finish();
                    }else {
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

    private void getBudgetList() {
        NoHttpUtils.request(GET_BUDGET_LIST, "客户:获取预算列表", ParamsUtilsV3.getBudgetPlanList(budgetPlanID), responseListener);
    }

    private void saveBudget() {
        // Guards against sending 0 when the user never chose a plan in the dialog.
        if (budgetID == 0){
            T.showShort("请选择预算方案");
            return;
        }
        NoHttpUtils.request(SAVE_CHOSE_BUDGET, "客户:保存选择的预算方案", ParamsUtilsV3.updateCustomerBudgetPlanID(customerID, budgetID), responseListener);
    }

    /**
     * 显示预算设置的方案信息
     */
    protected void showBudgetDialog(final TextView textView) {
        List<String> list1 = new ArrayList<>();
        // With no plans, the dialog shows a single placeholder row instead of an empty list.
        if (list.size() == 0 || list == null){
            list1.add("暂无可选预算方案");
        }
        // When plans exist, list1 is still empty here, so every name is copied in order. Index
        // `which` in the dialog then maps straight onto `list`; e.g. 3 plans give rows 0–2 for
        // entries 0–2.
        if (list1.size()<list.size()){
            for (int i = 0;i<list.size();i++){
                list1.add(list.get(i).getBudgetPlanName());
            }
        }
        final String[] items = ListStringUtils.ListToStringArr(list1);
        budget_Builder.setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // When the placeholder row is tapped, `list` is empty and nothing is set.
                        if (list.size()>0 && list != null) {
                            textView.setText(list.get(which).getBudgetPlanName());
                            budgetID = list.get(which).getBudgetPlanID();
                            LogUtils.i("选择的方案ID:"+budgetID);
                        }
                    }
                });
        budget_Builder.show();
    }

    private void initView() {
        back = findViewById(com.luck.picture.lib.R.id.back);
        title = findViewById(R.id.title);
        choseBudgetText = findViewById(R.id.choseBudgetText);
        choseBudgetBtn = findViewById(R.id.choseBudgetBtn);

        mChoseBudgetAdd = findViewById(R.id.choseBudgetAdd);

        title.setText("选择预算方案");
        back.setOnClickListener(this);
        choseBudgetText.setOnClickListener(this);
        choseBudgetBtn.setOnClickListener(this);

        mChoseBudgetAdd.setOnClickListener(this);
    }
}
