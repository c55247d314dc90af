/*
 * Shows the paged message thread for one delivery order and lets the user post a reply to it.
 * onCreate binds the views, configures the pull-to-refresh layout, reads the order ID from the
 * intent, starts a first load and builds the adapter. Each load runs a synchronous request on an
 * io thread inside an RxJava Observable and hands the JSON to the main thread, where the page is
 * appended to data_msgList. A refresh clears the list and resets pageIndex, while a load-more asks
 * for the page after pageIndex. A reply is posted through an asynchronous NoHttp request; after a
 * successful reply, the loadingDismiss listener can reload the thread from page one.
 */
package com.dalvilia.izzb.invoice;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.invoice.Bean.InvoiceMsg;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the order ID that loadIntentData reads.
     */
    public static final String KEY_OL_ID = "orderListID";
    public static final int HTTP_SEND = 0x102;//发送
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private RecyclerView mls_list;
    private CommonAdapter<InvoiceMsg.MessageBean.DataBean> adapter_msg;
    private Button ml_msg_commit;
    private EditText ml_msg_edit;

    private String orderListID = "";
    /**
     * One-based number of the last page loaded successfully; a load-more requests pageIndex + 1.
     */
    private int pageIndex = 1;
    private InvoiceMsg bean_MaterialMsg;
    private List<InvoiceMsg.MessageBean.DataBean> data_msgList = new ArrayList<>();
    private String msg;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list_msg);
        initView();
        loadPtr();
        loadIntentData();
        // The load's result is delivered through observeOn(mainThread), so onNext cannot run until
        // onCreate returns; by then initAdapter has already created adapter_msg.
        initData();
        initAdapter();
    }

    private void initAdapter() {
        adapter_msg = new CommonAdapter<InvoiceMsg.MessageBean.DataBean>(context, R.layout.item_material_list_msg, data_msgList) {
            @Override
            protected void convert(ViewHolder holder, InvoiceMsg.MessageBean.DataBean item, int position) {
                holder.setText(R.id.item_mlm_name, item.getRemarkName())
                        .setText(R.id.item_mlm_Time, item.getAddTime())
                        .setText(R.id.item_mlm_Msg, item.getContent());
            }
        };

        mls_list.setLayoutManager(new LinearLayoutManager(context));
        mls_list.setAdapter(adapter_msg);
    }

    /**
     * Subscription of the current list load, kept so a new load or onDestroy can dispose it.
     */
    private Disposable disposable;

    private void initData() {
        // Disposes any load still in flight so that only the newest request's result is appended
        // to the list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable
                .create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        Response<String> response = NoHttpUtils.syncStringRequest(
                                "发货单回复列表",
                                ParamsUtils.getOrderMessageList(orderListID, isLoadMore ? pageIndex + 1 : pageIndex)
                        );
                        if (response.isSucceed()) {
                            if (JsonUtil.isOK(response.get())) {
                                e.onNext(response.get());
                            } else if (JsonUtil.IsExpired(response.get())) {
                                e.onError(new Throwable("TokenExpired"));
                            } else {
                                e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                            }
                        } else {
                            e.onError(new Throwable("网络不佳,请检查网络设置"));
                        }
                        // After onError the emitter has already terminated, so this call has no
                        // effect on that path.
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        mlsUI(s);
                        // Turns off load-more once the accumulated rows reach the server's record
                        // count; for example, 20 rows against a count of 25 leaves it on, and 25
                        // rows turns it off.
                        refreshLayout.setNoMoreData(!(data_msgList == null || data_msgList.size() < JsonUtil.getRecordCount(s)));
                        // pageIndex advances only after a successful load-more, so a failed one
                        // retries the same page next time.
                        if (isLoadMore) {
                            pageIndex++;
                        }
                        // This runs after the increment because endRefresh clears isLoadMore.
                        endRefresh(true, data_msgList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Matches the message of the Throwable created in subscribe for an
                        // expired-token response.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("操作超时,请稍候重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void mlsUI(String s) {
        bean_MaterialMsg = JSON.parseObject(s, InvoiceMsg.class);
        if (isEmpty(bean_MaterialMsg)) {
            return;
        }
        // A response without a message block is ignored and the rows already loaded are kept.
        if (isEmpty(bean_MaterialMsg.getMessage())) {
            return;
        }
        // Appends the new page to the accumulated list, then passes the whole list to the adapter.
        data_msgList.addAll(bean_MaterialMsg.getMessage().getData());
        LogUtils.d("数量: " + bean_MaterialMsg.getMessage().getData().size() + " ," + data_msgList.size());
        adapter_msg.ReplaceAll(data_msgList);
    }

    private void sendUI(String s) {
        if (JsonUtil.isOK(s)) {
            // Clears isLoaded so the next loadingDismiss callback reloads the list and shows the
            // new reply.
            isLoaded = false;
            showMessage(JsonUtil.showMessage(s));
            if (notEmpty(ml_msg_edit)) {
                ml_msg_edit.setText("");
            }
        } else if (JsonUtil.IsExpired(s)) {
            ReLogin.reLogin(context, null);
            showWarning("登录超时,请稍后重试!");
        } else {
            showMessage(JsonUtil.showMessage(s));
        }
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }

        orderListID = getIntent().getStringExtra(KEY_OL_ID);
        if (isEmpty(orderListID)) {
            showWarning("orderListID为空");
            // getStringExtra returns null when the extra is absent, so the ID falls back to ""
            // before it is used in request parameters.
            orderListID = "";
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        mls_list = (RecyclerView) findViewById(R.id.mls_list);
        title.setText("发货单留言");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        // isLoaded limits this to one reload per successful reply: respListener.onStart sets it to
        // true, and only a successful sendUI sets it back to false.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isLoaded) {
                    return;
                }
                isLoaded = true;
                // Clears the list and resets the page before reloading; otherwise page one would
                // be appended after the rows already shown.
                reSetList();
                initData();
            }
        };
        ml_msg_edit = (EditText) findViewById(R.id.ml_msg_edit);
        ml_msg_commit = (Button) findViewById(R.id.ml_msg_commit);
        ml_msg_commit.setOnClickListener(this);
    }

    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = (StatusLayout) findViewById(R.id.common_layout);
        }
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        }
        // Load-more runs only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on, since a previous load may have marked the list as
                // having no more data.
                InvoiceListMsgActivity.this.refreshLayout.setEnableLoadMore(true);
                reSetList();
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                initData();
            }
        });
        // Starts the refresh animation programmatically, which leads to the OnRefreshListener
        // above.
        refreshLayout.autoRefresh();
    }

    /**
     * Set to true only by the load-more listener and reset by endRefresh; initData and endRefresh
     * read it to tell a page append from a full reload.
     */
    private boolean isLoadMore = false;

    /**
     * Ends whichever gesture started the request, picked by isLoadMore, and then resets
     * isLoadMore. A failed first load shows the error state (a failed load-more keeps the rows);
     * success shows content or the empty state depending on data.
     */
    private void endRefresh(boolean isOk, List data) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isOk);
        } else {
            refreshLayout.finishRefresh(isOk);
        }
        if (isOk) {
            if (data != null && !data.isEmpty()) {
                statusLayout.showContent();
            } else {
                statusLayout.showEmpty();
            }
        } else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private void reSetList() {
        // Resets paging to the first page and empties both the backing list and the adapter.
        pageIndex = 1;
        if (notEmpty(data_msgList)) {
            data_msgList.clear();
        }
        if (notEmpty(adapter_msg)) {
            adapter_msg.removeAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.ml_msg_commit:
                // A reply is sent only when the edit field exists and its text is non-empty;
                // otherwise a warning is shown instead.
                if (!isEmpty(ml_msg_edit) && !isEmpty(ml_msg_edit.getText()) && !isEmpty(ml_msg_edit.getText().toString())) {
                    msg = ml_msg_edit.getText().toString();
                    showProgress("回复中...");
                    NoHttpUtils.request(
                            HTTP_SEND,
                            "发货单回复",
                            ParamsUtils.sendOrderMessage(orderListID, msg, AppDataConfig.ACCOUNT.getRemarkName()),
                            respListener
                    );
                } else {
                    showWarning("请填写回复内容");
                }
                break;
        }
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Set as soon as the request starts, so a dismiss that happens before a successful
            // send does not trigger a reload.
            isLoaded = true;
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            hideProgressDialog();
            String json = response.get();
            // HTTP_SEND is the only request code this activity issues, so it is the only case
            // handled.
            switch (what) {
                case HTTP_SEND:
                    sendUI(json);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            showWarning("网络不佳,请检查网络设置");
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels pending NoHttp requests and disposes the list load so that no callback reaches
        // this activity after it is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Drops the listener reference.
        respListener = null;
        super.onDestroy();
    }
}
