/*
 * Shows the material change records of one project as a paged, pull-to-refresh list, and lets the
 * current user approve or reject a review step that is waiting on them. onCreate reads the project
 * ID, binds views, wires the refresh layout, starts the first page request and installs the
 * adapter. initData fetches a page on an IO thread and, back on the main thread, appends its rows
 * to data_rrList, which backs the adapter, then settles the refresh and status layouts through
 * endRefresh. A review decision goes through checkReView's dialog to an asynchronous request whose
 * reply reaches checkUI, which after success can clear the list and reload page one. pageIndex,
 * isLoadMore and data_rrList are the state these paths share.
 */
package com.dalvilia.izzb.returnReplenishment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.returnReplenishment.Bean.RR_Change;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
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

public class ReturnReplenishmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result of the most recent page parse, replaced on every successful load; only its message
     * part is kept in bean.
     */
    private RR_Change bean_RrChange;

    private RR_Change.MessageBean bean;
    /**
     * Created anew on each checkReView call, so the click handler reads the text typed into the
     * dialog currently on screen.
     */
    private EditText dialogEditText;

    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private ListView RR_IOSSB_list;
    private View activity_return_replenishment;
    private QuickAdapter<RR_Change.MessageBean.DataBean> adapter_rr;
    /**
     * Number of the last page loaded successfully; starts at 1 and goes back to 1 in resetList.
     */
    private int pageIndex = 1;
    /**
     * Rows of every page loaded so far, in load order; the adapter is built on this list, so
     * clearing or filling it changes what the list shows.
     */
    private List<RR_Change.MessageBean.DataBean> data_rrList = new ArrayList<>();
    private String projectID;
    /**
     * Remark sent with the next review request; overwritten from the dialog's text box before each
     * send.
     */
    private String reviewRemark = "";
    /**
     * Handle of the most recent page request, disposed in onDestroy so a late reply does not touch
     * a destroyed screen.
     */
    private Disposable disposable;

    /**
     * Request code that routes a review reply in respListener to checkUI.
     */
    public static final int HTTP_CHECK = 258;
    /**
     * Intent extra key under which callers pass the project ID.
     */
    public static final String KEY_PID = "projectID";

    /**
     * Receives the replies of asynchronous requests; only the review request uses it here, and the
     * page list uses a synchronous call instead.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case HTTP_CHECK:
                    checkUI(result);
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed request hides the progress dialog that checkReView opened, then shows a
            // network warning.
            hideProgressDialog();
            showWarning("网络不佳,请检查网络设置");
        }

        @Override
        public void onFinish(int what) {

        }
    };
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private boolean isLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_replenishment);
        ViewUtils.inject(this);
        loadIntentData();
        initView();
        loadPtr();
        initData();
        initAdapter();
    }

    private void loadIntentData() {

        // With no intent the method returns early and projectID stays null.
        if (isEmpty(getIntent())) {
            showWarning("参数为空!");
            return;
        }

        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            showWarning("项目ID为空!");
            // A missing ID is replaced by an empty string, so the page request still goes out.
            projectID = "";
        }
    }

    private void initAdapter() {
        adapter_rr = new QuickAdapter<RR_Change.MessageBean.DataBean>(context, R.layout.item_rr_list, data_rrList) {
            @Override
            protected void convert(BaseAdapterHelper helper, final RR_Change.MessageBean.DataBean item, int position) {
                helper.setText(R.id.item_rr_C_Peo, item.getRemarkName())
                        .setText(R.id.item_rr_Time, item.getAddTime())
                ;

                LinearLayout llt_rr_checkLlt = helper.getView(R.id.item_rr_checkLlt);
                if (llt_rr_checkLlt != null) {
                    // The item view may be reused for another record, so rows added by an earlier
                    // bind are removed before new ones are added.
                    llt_rr_checkLlt.removeAllViews();
                    for (int i = 0; i < item.getChangeReview().size(); i++) {
                        if (i < 0 || i >= item.getChangeReview().size()) {
                            break;
                        }
                        // Review steps with status 3 get no row at all.
                        if (item.getChangeReview().get(i).getReviewStatus() == 3) {
                            continue;
                        }
                        final View view = LayoutInflater.from(context).inflate(R.layout.llt_rr_check, null);
                        ViewHolder_C vh = new ViewHolder_C(view);
                        // Copied into a final local so the click listeners can capture the index
                        // of their own review step.
                        final int finalI = i;
                        vh.llt_rr_checkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkReView(1, item.getChangeID(), item.getChangeReview().get(finalI).getReviewID());
                            }
                        });
                        vh.llt_rr_checkButtonNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkReView(0, item.getChangeID(), item.getChangeReview().get(finalI).getReviewID());
                            }
                        });
                        // Status 1 shows the passed label and status 0 the failed label; status 2
                        // shows either the approve/reject buttons, when the step belongs to the
                        // signed-in user, or the waiting text naming the reviewer.
                        vh.llt_rr_checkLayout.setVisibility(item.getChangeReview().get(i).getReviewStatus() == 1 || item.getChangeReview().get(i).getReviewStatus() == 0 ? View.VISIBLE : View.GONE);
                        vh.llt_rr_status.setVisibility(item.getChangeReview().get(i).getReviewStatus() == 1 ? View.VISIBLE : View.GONE);
                        vh.llt_rr_status_no.setVisibility(item.getChangeReview().get(i).getReviewStatus() == 0 ? View.VISIBLE : View.GONE);
                        // The step is actionable only when it is waiting (status 2) and its
                        // reviewer's user ID equals the logged-in account's ID.
                        boolean isMyCheck = item.getChangeReview().get(i).getReviewStatus() == 2 && AppDataConfig.ACCOUNT.getUserID() == item.getChangeReview().get(i).getUserID();
                        vh.llt_rr_isMyCheck.setVisibility(isMyCheck ? View.VISIBLE : View.GONE);
                        vh.llt_rr_waiting.setVisibility(!isMyCheck && item.getChangeReview().get(i).getReviewStatus() == 2 ? View.VISIBLE : View.GONE);
                        vh.llt_rr_waiting.setText("等待 " + item.getChangeReview().get(i).getUserTypeName() + "-" + item.getChangeReview().get(i).getRemarkName() + " 审批");
                        vh.llt_rr_Name.setText(item.getChangeReview().get(i).getRemarkName());
                        vh.llt_rr_Time.setText(item.getChangeReview().get(i).getReviewTime());
                        vh.llt_rr_userType.setText(item.getChangeReview().get(i).getUserTypeName() + ":");
                        llt_rr_checkLlt.addView(view);
                    }
                }


                LinearLayout llt_rr_materialList = helper.getView(R.id.item_rr_materialLlt);
                if (llt_rr_materialList != null) {
                    llt_rr_materialList.removeAllViews();
                    for (int i = 0; i < item.getChangeItem().size(); i++) {
                        if (i < 0 || i >= item.getChangeItem().size()) {
                            break;
                        }
                        final View view = LayoutInflater.from(context).inflate(R.layout.llt_rr_material, null);
                        final ViewHolder_M vh = new ViewHolder_M(view);
                        // Types 1 and 3 get one icon and every other type gets the other.
                        vh.llt_rr_addSub.setImageResource(item.getChangeItem().get(i).getType() == 1 || item.getChangeItem().get(i).getType() == 3 ? R.drawable.repair_icon_16 : R.drawable.retreat_icon_16);
                        vh.llt_rr_Category.setText(item.getChangeItem().get(i).getBandName() + " " + item.getChangeItem().get(i).getSpecifications());
                        vh.llt_rr_M_Money.setText("￥" + item.getChangeItem().get(i).getPresentPrice());
                        vh.llt_rr_M_Name.setText(item.getChangeItem().get(i).getMaterialName());
                        // Positive amounts get an explicit plus sign, while negative ones already
                        // carry their minus: 5 shows as "+5", -2 as "-2" and 0 as "0".
                        vh.llt_rr_M_Num.setText((item.getChangeItem().get(i).getNum() > 0 ? "+" : "") + item.getChangeItem().get(i).getNum());
                        vh.llt_rr_materialLayout.setVisibility(View.VISIBLE);
                        llt_rr_materialList.addView(view);
                    }
                }


            }

        }

        ;
        RR_IOSSB_list.setAdapter(
                adapter_rr
        );
    }


    /**
     * Both dialogs are built, but only one is shown: status 1 opens a plain confirmation, any
     * other status opens the one that holds the reason field. Either positive button sends the
     * same request with HTTP_CHECK, so the reply comes back through respListener to checkUI.
     */
    private void checkReView(final int reviewStatus, final int changeID, final int reviewID) {
        dialogEditText = new EditText(context);
        dialogEditText.setHint("拒绝理由");

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On the approval path the text box is never shown, so its text is empty and the
                // remark sent becomes an empty string.
                if (dialogEditText != null && dialogEditText.getText() != null) {
                    ReturnReplenishmentActivity.this.reviewRemark = dialogEditText.getText().toString();
                }
                showProgress("正在处理...");
                NoHttpUtils.request(HTTP_CHECK, "审核增减项v", ParamsUtils.updateChangeReview(projectID, changeID, reviewID, reviewStatus, ReturnReplenishmentActivity.this.reviewRemark), respListener);
            }
        };
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("\n确认审核?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", onClickListener);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("\n确定拒绝审核?")
                .setNegativeButton("取消", null)
                .setView(dialogEditText)
                .setPositiveButton("确定", onClickListener);

        Dialog alertDialog1 = builder1.create();
        Dialog alertDialog2 = builder2.create();


        if (reviewStatus == 1) {
            alertDialog1.show();
        } else {

            alertDialog2.show();
        }
    }

    private void initData() {
        // Marks a load as started; checkUI's dismiss handler tests this flag so it does not start
        // a second reload after one has already begun.
        isLoaded = true;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A load-more asks for the page after the last loaded one, while a first load or
                // refresh asks for pageIndex itself. After page 1, a load-more requests page 2 and
                // only on success does pageIndex become 2; on failure it stays 1, so a retry asks
                // for page 2 again.
                Response<String> response = NoHttpUtils.syncStringRequest("增减项记录列表", ParamsUtils.getChangeList(projectID,
                        isLoadMore ? pageIndex + 1 : pageIndex
                ));
                if (response.isSucceed()) {
                    // A successful HTTP reply can still carry an error: a reply reporting an
                    // expired token becomes a "TokenExpired" error that onError matches to start
                    // re-login, and any other non-OK reply becomes an error with the server's
                    // message.
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        emitter.onError(new Throwable("TokenExpired"));
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    emitter.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                emitter.onComplete();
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
                    public void onNext(String result) {
                        clUI(result);
                        // Paging stops when the adapter holds at least the record count the server
                        // reports; with a count of 25, loads leaving 10, 20 and then 25 rows stop
                        // after the third.
                        refreshLayout.setNoMoreData(adapter_rr != null && adapter_rr.getCount() >= JsonUtil.getRecordCount(result));
                        if (isLoadMore) {
                            pageIndex++;
                        }
                        // Passes the whole accumulated list, so a load-more that returns no rows
                        // still shows content when earlier pages exist.
                        endRefresh(true, data_rrList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            com.dalvilia.izzb.utils.T.show("操作超时,请稍候重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Shared finish step for every failure, so the refresh or load-more
                        // spinner always stops.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    private void checkUI(String result) {
        // Closes the progress dialog that checkReView opened before the request.
        hideProgressDialog();
        if (JsonUtil.isOK(result)) {
            // reload the list once the result message is dismissed
            loadingDismiss = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isLoaded) {
                        return;
                    }
                    resetList();
                    initData();
                    loadingDismiss = null;
                }
            };
            showMessage(JsonUtil.showMessage(result));
            // Set after the handler is installed so the dismiss handler reloads; once initData
            // runs it sets the flag back to true, which blocks a second reload.
            isLoaded = false;
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(result));
        }
    }

    private void clUI(String result) {
        // Returns without touching the list when the parse yields nothing or the message has no
        // data array, so the current rows stay.
        bean_RrChange = JSON.parseObject(result, RR_Change.class);
        if (bean_RrChange == null || bean_RrChange.getMessage().getData() == null) {
            return;
        }
        bean = bean_RrChange.getMessage();
        if (notEmpty(bean)) {
            // Rows are appended, not replaced; resetList is what empties the list before a
            // refresh.
            data_rrList.addAll(bean.getData());
            adapter_rr.replaceAll(data_rrList);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        // The title bar ids come from a library's R class, so the layout must include that
        // library's title bar.
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        RR_IOSSB_list = (ListView) findViewById(R.id.RR_IOSSB_list);
        activity_return_replenishment = findViewById(R.id.activity_return_replenishment);

        title.setText("材料变动列表");


        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left title button is handled; it closes the screen.
        if (id == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();

        }
    }


    private void loadPtr() {
        // Views are looked up only once, so repeated calls reuse the same layouts.
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.sl);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.rl);
        }
        // Automatic loading at the list end is off, so more pages load only when the user pulls
        // up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is enabled again because a finished refresh starts a fresh paging run
                // from page one.
                ReturnReplenishmentActivity.this.refreshLayout.setEnableLoadMore(true);
                resetList();
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before initData so the request asks for the next page; endRefresh clears it
                // once the load ends.
                isLoadMore = true;
                initData();
            }
        });

    }

    /**
     * Ends whichever gesture started the load, picks the status view, then clears isLoadMore so
     * the next load counts as a first load unless the listener sets it again.
     */
    private void endRefresh(boolean success, List l) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(success);
        } else {
            refreshLayout.finishRefresh(success);
        }
        if (success) {
            if (l == null || l.isEmpty()) {
                // An empty list after a success shows the empty view, not the error view.
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more keeps the rows already on screen; only a failed first load or
            // refresh shows the error view.
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);

        }
        isLoadMore = false;
    }


    private void resetList() {
        // Page numbering restarts at 1 and both the adapter and the backing list are emptied
        // before the next initData appends page one.
        pageIndex = 1;
        if (adapter_rr != null) {
            adapter_rr.clear();
        }
        if (data_rrList != null) {
            data_rrList.clear();
        }
    }


    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    /**
     * Holds the views of one inflated material row, looked up once at construction.
     */
    private class ViewHolder_M {
        private ImageView llt_rr_addSub;
        private TextView llt_rr_M_Name;
        private TextView llt_rr_M_Num;
        private TextView llt_rr_Category;
        private TextView llt_rr_M_Money;
        private LinearLayout llt_rr_materialLayout;

        public View rootView;

        private ViewHolder_M(View rootView) {
            this.rootView = rootView;

            llt_rr_addSub = (ImageView) rootView.findViewById(R.id.llt_rr_addSub);
            llt_rr_M_Name = (TextView) rootView.findViewById(R.id.llt_rr_M_Name);
            llt_rr_M_Num = (TextView) rootView.findViewById(R.id.llt_rr_M_Num);
            llt_rr_materialLayout = (LinearLayout) rootView.findViewById(R.id.llt_rr_materialLayout);
            llt_rr_Category = (TextView) rootView.findViewById(R.id.llt_rr_Category);
            llt_rr_M_Money = (TextView) rootView.findViewById(R.id.llt_rr_M_Money);
        }
    }

    /**
     * Holds the views of one inflated review row; the action, my-turn and waiting sections start
     * hidden and convert sets each one from the step's status.
     */
    private class ViewHolder_C {
        private TextView llt_rr_userType;
        private TextView llt_rr_Name;
        private TextView llt_rr_status;//已通过
        private TextView llt_rr_status_no;//已不通过
        private TextView llt_rr_Time;

        private LinearLayout llt_rr_checkLayout;
        private TextView llt_rr_checkButton;
        private TextView llt_rr_checkButtonNo;
        private LinearLayout llt_rr_isMyCheck;
        private TextView llt_rr_waiting;


        public View rootView;

        private ViewHolder_C(View rootView) {
            this.rootView = rootView;

            llt_rr_userType = (TextView) rootView.findViewById(R.id.llt_rr_userType);
            llt_rr_Name = (TextView) rootView.findViewById(R.id.llt_rr_Name);
            llt_rr_status = (TextView) rootView.findViewById(R.id.llt_rr_status);
            llt_rr_status_no = (TextView) rootView.findViewById(R.id.llt_rr_status_no);
            llt_rr_Time = (TextView) rootView.findViewById(R.id.llt_rr_Time);
            llt_rr_checkLayout = (LinearLayout) rootView.findViewById(R.id.llt_rr_checkLayout);
            llt_rr_isMyCheck = (LinearLayout) rootView.findViewById(R.id.llt_rr_isMyCheck);
            llt_rr_waiting = (TextView) rootView.findViewById(R.id.llt_rr_waiting);
            llt_rr_checkButton = (TextView) rootView.findViewById(R.id.llt_rr_checkButton);
            llt_rr_checkButtonNo = (TextView) rootView.findViewById(R.id.llt_rr_checkButtonNo);


            llt_rr_checkLayout.setVisibility(View.GONE);
            llt_rr_isMyCheck.setVisibility(View.GONE);
            llt_rr_waiting.setVisibility(View.GONE);


        }
    }

}
