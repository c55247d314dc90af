/*
 * Searches customers by the text typed into the search box and lists the matches. Pressing the
 * keyboard's search action hides the keyboard and calls doSearch, which rejects blank input and
 * sends one request whose replies come to responseListener. A good reply replaces searchList and
 * either refreshes the adapter or builds it the first time, while a bad reply only shows the
 * server message. Tapping a row opens the customer detail screen.
 */
package com.dalvilia.izzb.customer;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.Beans.SearchData;
import com.dalvilia.izzb.customer.Untils.JsonUtilsV3;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText customerSearchEdit;
    private ListView customerSearchList;
    private Button back;
    private TextView title;
    String cusotmerSeach = "";
    /**
     * Request code sent with the search; the listener does not check it.
     */
    private static final int SEARCH = 119935799;
    /**
     * Current results, reassigned on each reply; the adapter's last-row check and the click
     * handler read this field, so both follow the newest results.
     */
    List<SearchData.MessageBean.DataBean> searchList = new ArrayList<>();
    QuickAdapter<SearchData.MessageBean.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search);
        initView();
        //监听搜索按钮
        customerSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索后隐藏软键盘
                    ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //判断搜索内容
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        // Trimmed, so input of only spaces counts as empty and sends no request.
        cusotmerSeach = customerSearchEdit.getText().toString().trim();
        if (isEmpty(cusotmerSeach)) {
            T.showShort("请输入搜索内容");
            return;
        }
        NoHttpUtils.request(SEARCH, "客户搜索", ParamsUtilsV3.getCustomersSeachData(cusotmerSeach), responseListener);
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int i) {
            // The progress dialog opened here is closed in onFinish.
            showProgress("");
        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            String result = response.get();
            // When JsonUtil.isOK rejects the reply, the current results stay on screen and only
            // the message is shown.
            if (JsonUtil.isOK(result)) {
                SearchData searchData = JsonUtilsV3.getSearch(response.get());
                searchList = searchData.getMessage().getData();
                if (adapter != null) {
                    // replaceAll swaps the adapter's rows for the new results; on the first reply
                    // setAdapter binds to searchList directly instead.
                    adapter.replaceAll(searchList);
                } else {
                    setAdapter();
                }
            } else {
                T.showLong(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            // Earlier results are cleared so they are not shown as the answer to this search.
            searchList = new ArrayList<>();
            if (adapter != null) {
                adapter.replaceAll(searchList);
            }
            T.showShort("搜索失败，请稍后重试");
        }

        @Override
        public void onFinish(int i) {
            hideProgressDialog();
        }
    };

    /**
     * 设置数据
     */
    private void setAdapter() {
        // Uses the same row layout as the customer list; the phone and address views are hidden
        // because these rows fill only the names and the badge.
        adapter = new QuickAdapter<SearchData.MessageBean.DataBean>(context, R.layout.item_customer_list, searchList) {

            @Override
            protected void convert(BaseAdapterHelper helper, SearchData.MessageBean.DataBean item, int position) {
                helper.setText(R.id.itemCustomerList_Name, item.getName())
                        .setText(R.id.itemCustomerList_Name1, item.getName1())
                        .setBackgroundDrawable(R.id.itemCustomerList_Name1,setShape(item.getBackground()));
                // The divider is reset on each bind because rows are recycled, then shown for
                // every row but the last.
                helper.setVisible(R.id.itemCustomerList_Line, false);
                helper.setVisible(R.id.itemCustomerList_tel, false);
                helper.setVisible(R.id.itemCustomerList_address, false);
                // 最后一项不显示分割线
                if (position != searchList.size() - 1)
                    helper.setVisible(R.id.itemCustomerList_Line, true);
            }
        };
        customerSearchList.setAdapter(adapter);
        // The click position indexes searchList, which holds the same rows the adapter shows.
        customerSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击跳转到详情
                Intent getCustomerDetail = new Intent(context, CustomerDetailActivity.class);
                getCustomerDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getCustomerDetail.putExtra("intentionStageID", searchList.get(i).getCustomerID());
                getCustomerDetail.putExtra("CustomerId", searchList.get(i).getCustomerID());
                startActivity(getCustomerDetail);
            }
        });


    }

    /**
     * 设置shape
     */
    private Drawable setShape(String str){
        int radius =DpToPx(context,4);
        // Throws IllegalArgumentException when the background string is not a colour
        // Color.parseColor understands.
        int color = Color.parseColor(str);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }


    /**
     * dp转px
     */
    public static int DpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; e.g. 4 dp at density 1.5 gives 6.0 + 0.5, truncated to 6
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    private void initView() {
        customerSearchEdit = (EditText) findViewById(R.id.customerSearchEdit);
        customerSearchList = (ListView) findViewById(R.id.customerSearchList);
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(this);
        title.setText("客户搜索");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
