/*
 * Screen that collects a sales department and user and a customer-service department and user,
 * then submits them with a project ID in one network request. The project ID and both department
 * lists arrive in the launching Intent. Departments are picked from dialogs built from those
 * lists, and users are picked in SelectCustomersUserActivity, whose answer comes back through
 * onActivityResult. The four chosen IDs live in int fields where 0 means nothing chosen, and
 * choosing a department resets that side's user to 0. On success the server message is shown and,
 * 500 ms later, the handler sets RESULT_OK and finishes; an expired login triggers re-login and
 * then resends the same request.
 */
package com.dalvilia.izzb.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.Beans.Customer28;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ReductionCustomerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate: the project ID must be an int, and the two department
     * lists must be parcelable array lists.
     */
    public static final String KEY_PROJECT_ID = "projectID";
    public static final String KEY_SALESMAN = "salesman";
    public static final String KEY_CUSTOMER = "customer";

    private LinearLayout reductionCustomer_SalesDepartLayout, reductionCustomer_SalesUserLayout;
    private LinearLayout reductionCustomer_CustomerDepartLayout;
    private TextView reductionCustomer_SalesDepart, reductionCustomer_SalesUser;
    private TextView reductionCustomer_CustomerUserText, reductionCustomer_CustomerUser, reductionCustomer_CustomerDepart;
    private TextView title, rightText;//标题

    private Button back;

    /**
     * Replaced in onCreate by the Intent's list, which can be null when the extra is absent; the
     * selection methods check for that null.
     */
    List<Customer28.MessageBean.Department> salesmanList = new ArrayList<>();

    List<Customer28.MessageBean.Department> customerList = new ArrayList<>();

    /**
     * Created once in onCreate and reused; each selection call sets fresh items before showing.
     */
    AlertDialog.Builder salesman_Builder;
    AlertDialog.Builder customer_Builder;
    //项目ID
    private int projectID = 0;
    /**
     * Selected IDs, where 0 means not chosen; reductionCustomer sends all four as they stand, so
     * any but the sales department may go out as 0.
     */
    private int Salesmandepartmentid = 0;
    private int Salesmanuserid = 0;
    private int Customerdepartmentid = 0;
    private int Customeruserid = 0;
    /**
     * Request code passed to NoHttpUtils.request; the listener receives it as what but never
     * branches on it.
     */
    private static final int REDUCTION_CUSTOMER = 85332262;
    /**
     * startActivityForResult codes telling onActivityResult which side's user the picker returned.
     */
    private static final int REQ_SALES_DEPARTMENT = 11;
    private static final int REQ_CUSTOMER_DEPARTMENT = 22;

    /**
     * Closes the screen with RESULT_OK when message 0 arrives; any other message returns false and
     * is left unhandled here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && mHandler != null) {
                Intent mainIntent = new Intent();
                setResult(Activity.RESULT_OK, mainIntent);
                finish();
                return true;
            }
            return false;
        }
    });

    //请求返回参数监听
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Paired with hideProgressDialog in onFinish, so the progress view is shown for the
            // life of each request.
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The body is the raw JSON string; JsonUtil decides between success, expired login and
            // other errors.
            String result = response.get();

            if (JsonUtil.isOK(result)) {
                T.showShort(JsonUtil.showResult(result));
                // The screen is not finished here; message 0 reaches mHandler 500 ms later, and it
                // sets the result and finishes.
                mHandler.sendEmptyMessageDelayed(0, 500);

            } else if (JsonUtil.IsExpired(result)) {
                //登录过期
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // Resends with the current field values, so the user's selections survive
                        // the re-login.
                        reductionCustomer();
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(result));
            }
        }


        @Override
        public void onFinish(int what) {
            // 关闭进度条
            hideProgressDialog();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // All fields keep their values, so the user can tap the confirm text again to
            // resubmit.
            T.showShort("提交失败，请检查网络后重试");

        }
    };

    @Override
    protected void onDestroy() {
        // Asks NoHttpUtils to cancel all requests before the activity is torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduction_customer);
        // Builders are made before initView and before the lists are read; they are only filled
        // when a department field is tapped.
        salesman_Builder = new AlertDialog.Builder(context);
        customer_Builder = new AlertDialog.Builder(context);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            projectID = intent.getIntExtra(KEY_PROJECT_ID, 0);
            // A missing extra leaves the list null, replacing the empty default list.
            salesmanList = intent.getParcelableArrayListExtra(KEY_SALESMAN);
            customerList = intent.getParcelableArrayListExtra(KEY_CUSTOMER);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                // Only the sales department is required before submitting; users and the customer
                // department may still be 0.
                if (Salesmandepartmentid == 0) {
                    T.showShort("请选择业务部门");
                    return;
                }
                reductionCustomer();
                break;
            case R.id.reductionCustomer_SalesDepart:
                selectSalesMan();
                break;
            // The user picker needs a department ID, so it cannot open until the matching
            // department is chosen.
            case R.id.reductionCustomer_SalesUser: {
                if (Salesmandepartmentid == 0) {
                    T.showShort("请选择业务部门");
                    return;
                }
                Intent intent2 = new Intent(context, SelectCustomersUserActivity.class);
                // The chosen user comes back through onActivityResult under REQ_SALES_DEPARTMENT,
                // which fills Salesmanuserid.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("DEPARTMENT_ID", Salesmandepartmentid);
                startActivityForResult(intent2, REQ_SALES_DEPARTMENT);
            }
            break;
            case R.id.reductionCustomer_CustomerDepart:
                selectCustomer();
                break;
            // Same flow as the sales user, but it is keyed on Customerdepartmentid and returns
            // under REQ_CUSTOMER_DEPARTMENT.
            case R.id.reductionCustomer_CustomerUser: {
                if (Customerdepartmentid == 0) {
                    T.showShort("请选择客服部门");
                    return;
                }
                Intent intent2 = new Intent(context, SelectCustomersUserActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("DEPARTMENT_ID", Customerdepartmentid);
                startActivityForResult(intent2, REQ_CUSTOMER_DEPARTMENT);
            }
            break;
        }
    }

    /**
     * Called from the confirm tap and again after a successful re-login; the parameters are
     * rebuilt from the fields each time.
     */
    private void reductionCustomer() {
        NoHttpUtils.request(REDUCTION_CUSTOMER, "提取客户",
                ParamsUtilsV3.reductionCustomer(
                        projectID, Salesmandepartmentid, Salesmanuserid,
                        Customerdepartmentid, Customeruserid), responseListener);
    }

    private void selectSalesMan() {
        if (salesmanList == null) {
            T.showShort("未获取到部门列表");
            return;
        }
        List<String> departmentNames = new ArrayList<String>();
        // Names are added in list order, so the dialog's index which points at the same element of
        // salesmanList.
        for (int i = 0; i < salesmanList.size(); i++) {
            if (i < 0) {
                break;
            } else if (i < salesmanList.size()) {
                //i 介于中间直接使用
                departmentNames.add(salesmanList.get(i).getDepartmentName());
            } else {
                break;
            }
        }
        String[] items = ListStringUtils.ListToStringArr(departmentNames);
        salesman_Builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // For example, tapping the third item gives which = 2, which selects
                // salesmanList.get(2) for both its ID and its shown name.
                Salesmandepartmentid = salesmanList.get(which).getDepartmentID();
                reductionCustomer_SalesDepart.setText(salesmanList.get(which).getDepartmentName());
                // Clears the earlier user, who may not belong to the newly chosen department.
                Salesmanuserid = 0;
                reductionCustomer_SalesUser.setText("");
            }
        });
        salesman_Builder.show();
    }

    private void selectCustomer() {
        if (customerList == null) {
            T.showShort("未获取到部门列表");
            return;
        }
        List<String> departmentNames = new ArrayList<String>();
        // Builds the names in list order, so dialog indexes match customerList indexes, as on the
        // sales side.
        for (int i = 0; i < customerList.size(); i++) {
            if (i < 0) {
                break;
            } else if (i < customerList.size()) {
                //i 介于中间直接使用
                departmentNames.add(customerList.get(i).getDepartmentName());
            } else {
                break;
            }
        }
        String[] items = ListStringUtils.ListToStringArr(departmentNames);
        customer_Builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Picking a new department clears the user chosen under the previous one.
                Customerdepartmentid = customerList.get(which).getDepartmentID();
                reductionCustomer_CustomerDepart.setText(customerList.get(which).getDepartmentName());
                Customeruserid = 0;
                reductionCustomer_CustomerUser.setText("");
            }
        });
        customer_Builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the picker, leaves the current
        // selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SALES_DEPARTMENT:
                    // The picker returns the user ID as a string under SELECTED_USERS and the user
                    // bean under SELECTED_BEAN; both must be non-empty.
                    String dataSales = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean dateBeanSales
                            = data.getParcelableExtra("SELECTED_BEAN");
                    if (isEmpty(dataSales) || isEmpty(dateBeanSales)) {
                        T.showShort("选择人员错误！");
                    } else {
                        // Integer.parseInt turns "42" into 42 and throws NumberFormatException for
                        // text that is not a decimal int.
                        Salesmanuserid = Integer.parseInt(dataSales);
                        // The numeric ID is stored for the request, while the label shows the
                        // bean's remark name.
                        reductionCustomer_SalesUser.setText(dateBeanSales.getRemarkName());
                    }
                    break;
                case REQ_CUSTOMER_DEPARTMENT:
                    String dataCustomer = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean dateBeanCustomer
                            = data.getParcelableExtra("SELECTED_BEAN");
                    if (isEmpty(dataCustomer) || isEmpty(dateBeanCustomer)) {
                        T.showShort("选择人员错误！");
                    } else {
                        Customeruserid = Integer.parseInt(dataCustomer);
                        reductionCustomer_CustomerUser.setText(dateBeanCustomer.getRemarkName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //初始化控件
    private void initView() {

        back = (Button) findViewById(R.id.back);

        title = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.rightText);

        reductionCustomer_SalesDepartLayout = (LinearLayout) findViewById(R.id.reductionCustomer_SalesDepartLayout);
        reductionCustomer_SalesDepart = (TextView) findViewById(R.id.reductionCustomer_SalesDepart);

        reductionCustomer_SalesUserLayout = (LinearLayout) findViewById(R.id.reductionCustomer_SalesUserLayout);
        reductionCustomer_SalesUser = (TextView) findViewById(R.id.reductionCustomer_SalesUser);

        reductionCustomer_CustomerDepartLayout = (LinearLayout) findViewById(R.id.reductionCustomer_CustomerDepartLayout);
        reductionCustomer_CustomerDepart = (TextView) findViewById(R.id.reductionCustomer_CustomerDepart);
        reductionCustomer_CustomerUserText = (TextView) findViewById(R.id.reductionCustomer_CustomerUserText);
        reductionCustomer_CustomerUser = (TextView) findViewById(R.id.reductionCustomer_CustomerUser);

        // The right-hand title text doubles as the confirm button, and clicks on it are routed
        // through onClick.
        title.setText("提取客户");
        rightText.setText("确定");
        rightText.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // Each value field has its own click target, and onClick dispatches on the view ID.
        reductionCustomer_SalesDepart.setOnClickListener(this);
        reductionCustomer_SalesUser.setOnClickListener(this);
        reductionCustomer_CustomerDepart.setOnClickListener(this);
        reductionCustomer_CustomerUser.setOnClickListener(this);

        // Measures the customer-user label with UNSPECIFIED specs to get its natural width before
        // layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        reductionCustomer_CustomerUserText.measure(w, h);
        int width = reductionCustomer_CustomerUserText.getMeasuredWidth();
        // The cast requires this layout's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reductionCustomer_SalesDepartLayout.getLayoutParams();
        // For example, if the label measures 240 px, each of the three layouts is set to 240 px
        // wide, matching that label.
        layoutParams.width = width;
        reductionCustomer_SalesDepartLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) reductionCustomer_SalesUserLayout.getLayoutParams();
        layoutParams1.width = width;
        reductionCustomer_SalesUserLayout.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) reductionCustomer_CustomerDepartLayout.getLayoutParams();
        layoutParams2.width = width;
        reductionCustomer_CustomerDepartLayout.setLayoutParams(layoutParams2);

    }
}
