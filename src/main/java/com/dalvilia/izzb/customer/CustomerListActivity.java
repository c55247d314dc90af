/*
 * Shows the customers of one level as a paged list with pull-to-refresh, load-more and a debounced
 * search box. Callers set the static titleName and LevelID before starting it. onCreate binds the
 * views, then getCustomerList sends a request whose JSON reply is appended to list and shown
 * through a QuickAdapter built on the first reply. Refresh and search call reSetList first, so a
 * fresh load starts from page 1 on an empty list, while load-more asks for the next page and keeps
 * the earlier rows. endRefresh closes whichever spinner was active, picks the content, empty or
 * error state, and clears isLoadMore.
 */
package com.dalvilia.izzb.customer;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.Beans.CustomersData;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CustomerListActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView title;
    private EditText customerList_searchEdit;
    /**
     * Search text sent with every request; it changes only when the debounced search message runs,
     * so a refresh or load-more keeps using the last searched text.
     */
    String CusotmerSeach = "";
    /**
     * Static, so the value written by the last caller is shared by every instance; initView shows
     * it as both the page title and the list header.
     */
    public static String titleName = "";
    /**
     * Level sent with each request and passed on to the detail screen; like titleName it is static
     * and must be set before the activity starts.
     */
    public static int LevelID;
    private TextView customerList_allName;
    private TextView customerList_allNum;
    private ListView customerList_List;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    CustomersData data;
    /**
     * Rows of every page loaded so far; the adapter reads this same list, so each change is made
     * on the main thread and followed by notifyDataSetChanged.
     */
    List<CustomersData.MessageBean.DataBean> list = new ArrayList<>();
    QuickAdapter<CustomersData.MessageBean.DataBean> adapter;
    /**
     * Subscription of the request in flight, kept so that a new search can cancel it.
     */
    private Disposable disposable;
    //每次搜索变化的时候都清除之前请求 实现搜索框搜索效果
    private static final int MSG_SEARCH = 0x00;
    /**
     * Created on the main thread, so it runs there; it starts one search once typing has paused.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SEARCH) {
                //延时时间结束 发送搜索事件
                CusotmerSeach = customerList_searchEdit.getText().toString();
                // Disposing stops onNext and onError from running, so endRefresh will not close a
                // pending load-more footer; it is finished here as failed instead.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    if (isLoadMore) refreshLayout.finishLoadMore(false);
                }
                // A search always reloads from page 1, so the load-more flag and the list are
                // reset before the request.
                isLoadMore = false;
                reSetList();
                getCustomerList();
                return true;
            }
            return false;
        }
    });
    /**
     * True only while a load-more request is pending; it picks the page number and which spinner
     * endRefresh closes, and endRefresh sets it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * Last page shown. Load-more asks for pageIndex+1 and raises pageIndex only when that page
     * arrives; e.g. with page 1 shown, load-more requests page 2 and success leaves pageIndex at
     * 2, while a failure leaves it at 1, so the retry asks for page 2 again.
     */
    private int pageIndex=1;


    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so it cannot start a request after the views are gone,
        // then cancels the queued HTTP requests.
        searchHandler.removeMessages(MSG_SEARCH);
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // initView must run first, because the request callbacks use refreshLayout, statusLayout
        // and the count view it sets up.
        initView();
        getCustomerList();
    }


    /**
     * 获取客户列表信息
     */
    private void getCustomerList() {
        // isLoadMore chooses the page number and the other arguments are constants; observeOn
        // moves the reply to the main thread so the callbacks can touch views.
        NoHttpUtils.getRxRequest("客户分类下的客户列表", ParamsUtilsV3.getCustomersStageDataExt_V5(LevelID, CusotmerSeach, isLoadMore?pageIndex+1:pageIndex, "",
                0, 0, 0, 0, "", 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String info) {
                        data = JSON.parseObject(info, CustomersData.class);
                        // Appends rather than replaces, because fresh loads have already emptied
                        // list through reSetList.
                        list.addAll(data.getMessage().getData());
                        customerList_allNum.setText(String.valueOf(data.getMessage().getRecordCount()));
                        if (adapter == null) setAdapter();
                        else adapter.notifyDataSetChanged();
                        // Stops the load-more footer once every record is shown; e.g. with 45 of
                        // 45 rows it is set, and with 20 of 45 it stays off.
                        refreshLayout.setNoMoreData(adapter != null && adapter.getCount() >= data.getMessage().getRecordCount());
                        if (isLoadMore)pageIndex++;
                        // Passing the whole list means an empty later page still shows content
                        // when earlier rows exist.
                        endRefresh(true, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A reply mentioning TokenExpired starts a new login; any other error is
                        // shown as a warning.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            T.show("操作超时,请稍候重试");
                        } else showWarning(e.getMessage());
                        // A failed first load shows the error state; a failed load-more keeps the
                        // rows from earlier pages on screen.
                        endRefresh(false,null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setAdapter() {
        // Built once, on the first reply; later replies only notify it, because it holds a
        // reference to the same list.
        adapter = new QuickAdapter<CustomersData.MessageBean.DataBean>(context, R.layout.item_customer_list, list) {

            @Override
            protected void convert(BaseAdapterHelper helper, CustomersData.MessageBean.DataBean item, int position) {
                helper.setText(R.id.itemCustomerList_Name, item.getRemarkName())
                        .setText(R.id.itemCustomerList_Name1, item.getName1())
                        .setText(R.id.itemCustomerList_address, item.getCommunityName())
                        .setText(R.id.itemCustomerList_fzr, "负责人:"+item.getProgressUser())
                        .setBackgroundDrawable(R.id.itemCustomerList_Name1,setShape(item.getBackground()));
                // Rows are recycled, so the divider is hidden first and shown again for every row
                // but the last; without the reset a reused row could keep the wrong state.
                helper.setVisible(R.id.itemCustomerList_Line,false);
                helper.setOnClickListener(R.id.itemCustomerList_tel, new View.OnClickListener() { //打电话
                    @Override
                    public void onClick(View v) {
                        // Uses the item captured for this binding, so a recycled row always dials
                        // the number of the row it now shows.
                        callCustomer(item.getMobile());
                    }
                });
                // 最后一项不显示分割线
                if (position != list.size() - 1)
                    helper.setVisible(R.id.itemCustomerList_Line,true);
            }
        };
        customerList_List.setAdapter(adapter);
        customerList_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击跳转到详情
                Intent getCustomerDetail = new Intent(context, CustomerDetailActivity.class);
                // The click position indexes list directly.
                getCustomerDetail.putExtra("CustomerId", list.get(i).getProjectID());
                getCustomerDetail.putExtra("intentionStageID", LevelID);
                getCustomerDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(getCustomerDetail);
            }
        });

    }


    /**
     * 设置shape
     */
    private Drawable setShape(String str){
        int radius =DpToPx(context,4);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for
        // anything it cannot parse, which stops the row from binding.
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
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 4 dp at density 2.625
        // gives 10.5 + 0.5, which becomes 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 调用电话软件打电话.
     * <p>
     * 手机号码字符串.
     */
    private void callCustomer(String phone) {
        // Three outcomes: no number shows a warning, no dialler copies the number to the
        // clipboard, and otherwise the dialler opens with the number filled in but does not place
        // the call.
        if (isEmpty(phone)) {
            showWarning("没有填写手机号");
            return;
        }
        if (!isIntentExisting(context, Intent.ACTION_DIAL)) {
            showWarning("没有拨号软件,已经将号码复制到剪贴板了!");
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(phone, phone));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 检查是否有能拨打电话的软件
     * <p>
     * return true有电话软件，false无电话软件
     */
    public boolean isIntentExisting(Context context, String action) {
        final PackageManager ppm = context.getPackageManager();
        final Intent intent = new Intent(action);
        // Matches only activities that accept the bare action with the default category; one or
        // more matches returns true.
        final List<ResolveInfo> ril = ppm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        final int count = ril.size();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     *  公用Layout和加载View
     */
    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        customerList_searchEdit = (EditText) findViewById(R.id.customerList_searchEdit);
        customerList_allName = (TextView) findViewById(R.id.customerList_allName);
        customerList_allNum = (TextView) findViewById(R.id.customerList_allNum);
        customerList_List = (ListView) findViewById(R.id.customerList_List);
        title.setText(titleName);
        customerList_allName.setText(titleName);
        back.setOnClickListener(this);

        loadPtr();
        customerList_searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke cancels the pending search and schedules a new one 500 ms later,
                // so a word typed quickly sends a single request.
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });
    }

    private void loadPtr() {
        // Views are looked up only when not yet set, so loadPtr can run again without repeated
        // lookups.
        if (statusLayout==null)statusLayout = findViewById(R.id.status);
        if (refreshLayout==null)refreshLayout = findViewById(R.id.refresh);
        // Auto load-more is off, so the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on for the new first page before the list is reset and
                // reloaded.
                CustomerListActivity.this.refreshLayout.setEnableLoadMore(true);
                reSetList();
                getCustomerList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so getCustomerList asks for the next page and endRefresh
                // closes the footer instead of the header.
                isLoadMore =true;
                getCustomerList();
            }
        });
    }

    private void endRefresh(boolean isSuccess,List data) {
        if (isLoadMore) refreshLayout.finishLoadMore(isSuccess);
        else refreshLayout.finishRefresh(isSuccess);
        // On success the status view follows the row count; on failure the error state appears
        // only for a first load.
        if (isSuccess) {
            if (data != null && !data.isEmpty()) statusLayout.showContent();
            else statusLayout.showEmpty();
        }else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Reset for every outcome so the next call defaults to a fresh load.
        isLoadMore =false;
    }

    /**
     * Called before fresh loads; notifying at once removes the old rows before the reply arrives.
     */
    private void reSetList() {
        list.clear();
        pageIndex = 1;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
