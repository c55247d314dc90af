/*
 * Shows a paged customer list for one intention stage, with stage tabs, a debounced keyword
 * search, a filter dialog, and long-press shortcuts for adding a follow-up log or a reminder.
 * Launch extras supply the stage list and starting stage, and loadTitleData builds the tabs and
 * runs the first fetch. Each change of stage, keyword or filter, and each pull-to-refresh, calls
 * reSetList and then getCustomerList; load-more calls getCustomerList with isLoadMore set. These
 * paths share field state: intentionStageID, keyWord, pageIndex, isLoadMore and the filter values.
 * A long press fetches details through responseListener into cdUI, which opens the shortcut menu,
 * and both shortcut dialogs post their results back through that same listener.
 */
package com.dalvilia.izzb.customer;

import air.svran.layout.StatusLayout;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.Beans.Customer28;
import com.dalvilia.izzb.customer.Beans.Customer50;
import com.dalvilia.izzb.customer.Beans.CustomersData;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.customer.bean.CustomerSearchData;
import com.dalvilia.izzb.customer.bean.CustomerSearchDataUser;
import com.dalvilia.izzb.otherCode.Spinner_Customer_Adapter;
import com.dalvilia.izzb.otherCode.Spinner_Project_Adapter;
import com.dalvilia.izzb.utils.DateTimePickerUtil;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.RadioGroupEx2;
import com.dalvilia.izzb.views.SvranDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerAllActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private TextView title;
    private ImageButton title_left, title_right;

    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    private RadioGroupEx2 typeRadioGroup;
    private RelativeLayout typeLayout;
    private RecyclerView customerList;

    private EditText searchInput;

    /**
     * Stage tabs from the launch intent; each tab's radio id is its index here, so checked ids map
     * straight back to entries.
     */
    private ArrayList<Customer50.MessageBean.IntentionCustomerDataBean.DataBean> dataCustomerType = new ArrayList<>();
    /**
     * Accumulates every page loaded so far; the adapter is built on this same list, and reSetList
     * empties it before a fresh query.
     */
    private List<CustomersData.MessageBean.DataBean> list = new ArrayList<>();

    private BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder> adapter;

    /**
     * Stage whose customers are listed; stays -1 until loadTitleData reads KEY_SID, and every list
     * request sends it.
     */
    private int intentionStageID = -1;
    /**
     * Search text sent with each list request; only the debounced searchHandler updates it.
     */
    private String keyWord = "";

    private CustomersData data;

    /**
     * Request codes passed to NoHttpUtils.request; responseListener switches on them to choose how
     * each reply is handled.
     */
    private static final int HTTP_CD = 257;
    private static final int ADD_RECORD = 120064304;
    private static final int ADD_REMIND = 120064305;

    /**
     * Stage of the customer last long-pressed; both shortcut requests send it, so it must be set
     * before either dialog submits.
     */
    private int itemSid = 0;

    /**
     * Set by the follow-up dialog's checkbox; when true, the submit check also requires a reminder
     * date and content.
     */
    boolean isOpenNextTime = false;
    String NextDay = "";

    String NextTime = "";

    private Spinner dialogCustomerFollowProgress;
    /**
     * Detail record of the long-pressed customer, filled by cdUI; both shortcut dialogs read its
     * project id and progress list.
     */
    private Customer28.MessageBean customer;

    /**
     * Progress id last chosen in the follow-up dialog's spinner; it is a field, so it keeps the
     * latest choice between dialogs.
     */
    public int pgsId;
    private String Noticetime = "";
    private String Noticecontent = "";
    TextView mDialogCustomerFollow_Date;
    TextView mDialogCustomerFollow_Time;
    TextView mDialogCustomerNotice_Date;
    TextView mDialogCustomerNotice_Time;
    /**
     * Used only to split a picked Date into its day and time halves on the single space, e.g.
     * "yyyy-MM-dd" and "HH:mm".
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.getDefault());
    String NoticeNextDay = "";

    String NoticeNextTime = "";

    /**
     * Shared callback for the callback-style requests: detail replies go to cdUI and the two
     * shortcut replies only show the server's message.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            switch (what) {
                case HTTP_CD:
                    cdUI(json);
                    break;
                case ADD_RECORD:
                case ADD_REMIND:
                    showWarning(JsonUtil.showMessage(json));
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // One failure path for all three request codes, so it also closes the progress dialog
            // that the long press opened.
            hideProgressDialog();
            showWarning("网络异常,请稍候重试");
        }

        @Override
        public void onFinish(int what) {

        }
    };

    // 搜索handler
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Only MSG_SEARCH is handled; returning false lets other messages fall through to the
            // Handler's default handling.
            if (msg.what == MSG_SEARCH) {
                //执行搜索
                keyWord = searchInput.getText().toString();
                // Clearing first makes the search start again from page 1, instead of adding its
                // results to the old list.
                reSetList();
                getCustomerList();
                return true;
            }
            return false;
        }
    });
    /**
     * Last page that loaded successfully; a load-more asks for pageIndex + 1 and only advances it
     * when that request succeeds.
     */
    private int pageIndex = 1;
    /**
     * True only while a load-more request is in flight; endRefresh clears it whatever the outcome.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onDestroy() {
        // Drops any pending debounced search, so no list request starts after the activity is
        // gone.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_all);


        // Views must be bound before loadTitleData, because it fills the radio group and title and
        // starts the first fetch.
        initView();
        loadTitleData();
        loadSearchData();

    }

    /**
     * Filter options from loadSearchData; stays null until that reply arrives, and
     * showFilterDialog retries the load while it is missing.
     */
    private CustomerSearchData searchData;

    /**
     * Fetches the level, department and progress options for the filter dialog; the result is only
     * stored, and the dialog reads it when first built.
     */
    private void loadSearchData() {
        NoHttpUtils.getRxRequest("搜索参数", ParamsUtilsV3.getCustomerListParm(intentionStageID))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        searchData = JSON.parseObject(s, CustomerSearchData.class);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error message containing "TokenExpired" triggers a re-login instead
                        // of showing the raw message.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadTitleData() {
        // With no intent there is no stage list to show, so no first fetch is made.
        if (isEmpty(getIntent())) {
            return;
        }
        // The stage list and starting stage come from extras set by the caller under the KEY_
        // constants below; a missing KEY_SID gives stage 0.
        dataCustomerType = getIntent().getParcelableArrayListExtra(KEY_LIST);
        intentionStageID = getIntent().getIntExtra(KEY_SID, 0);
        // With no stage list the screen makes no request; later searches, refreshes or filters
        // still query with the stage read above.
        if (isEmpty(dataCustomerType)) {
            return;
        }
        showTitleUI();
        getCustomerList();
    }

    private void showTitleUI() {
        // Uses the screen width to size the tabs, three per row: on a 1080 px display each tab is
        // (1080 - 155) / 3 = 308 px wide.
        Point point = new Point();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        int Width = point.x;
        // Clears old tabs so a rebuild does not add a second set.
        typeRadioGroup.removeAllViews();
        RadioButton radio;
        for (int i = 0; i < dataCustomerType.size(); i++) {
            Customer50.MessageBean.IntentionCustomerDataBean.DataBean bean = dataCustomerType.get(i);
            // Skipped entries leave gaps in the ids, but every id still equals its list index, so
            // get(checkId) in the listener stays correct.
            if (isEmpty(bean)) continue;
            radio = (RadioButton) getLayoutInflater().inflate(R.layout.view_radio, null);
            radio.setText(bean.getIntentionStageName());
            // The id is the list index, which lets the checked id, and the KEY_POS extra, index
            // dataCustomerType directly.
            radio.setId(i);
            radio.setTag(bean);
            ViewGroup.LayoutParams params = radio.getLayoutParams();
            if (params == null) {
                params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = (Width - 155) / 3;
            radio.setLayoutParams(params);
            typeRadioGroup.addView(radio);
        }
        if (isEmpty(dataCustomerType)) {
            title.setText(getIntent().getStringExtra(KEY_NAME));
        } else {
            // KEY_POS selects both the title and the checked tab; it must be a valid index, and a
            // missing extra picks the first stage.
            title.setText(dataCustomerType.get(getIntent().getIntExtra(KEY_POS, 0)).getIntentionStageName());
            // The check happens before the listener is attached, so choosing the starting tab does
            // not start a second fetch.
            typeRadioGroup.check(getIntent().getIntExtra(KEY_POS, 0));
            typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    // The size check keeps the lookup inside the list.
                    if (!isEmpty(dataCustomerType) && dataCustomerType.size() > checkId) {
                        // Tapping the stage already shown does nothing, so the current list and
                        // paging stay as they are.
                        if (intentionStageID == dataCustomerType.get(checkId).getIntentionStageID()) return;
                        intentionStageID = dataCustomerType.get(checkId).getIntentionStageID();
                        title.setText(dataCustomerType.get(checkId).getIntentionStageName());
                        reSetList();
                        getCustomerList();
                        // Closes the tab panel after a choice if it was open.
                        if (openTitleLayout) changeTypeLayout();
                        Logger.d("check 获取数据");
                    }
                }
            });
        }
    }

    /**
     * Builds one list request from all shared query state: stage, keyword, page and the filter
     * values set in the filter dialog.
     */
    private void getCustomerList() {
        NoHttpUtils.getRxRequest("客户分类下的客户列表",
                ParamsUtilsV3.getCustomersStageDataExt_V5(intentionStageID, keyWord, isLoadMore ? pageIndex + 1 : pageIndex,
                        communityName, departmentID, userID, levelID, progressID, daysText, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opens when the request is subscribed; both onNext
                        // and onError close it.
                        showProgress("分类下客户列表");
                    }

                    @Override
                    public void onNext(String s) {
                        data = JSON.parseObject(s, CustomersData.class);
                        // Appends rather than replaces, so a load-more adds its page below the
                        // rows already there; a new query must call reSetList first.
                        list.addAll(data.getMessage().getData());
                        setAdapter();
                        // Stops offering load-more once the rows shown reach the server's total,
                        // e.g. 45 of a recordCount of 45.
                        refreshLayout.setNoMoreData(adapter != null && adapter.getItemCount() >= data.getMessage().getRecordCount());
                        // Advances the page only after a successful load-more, so a failed one
                        // asks for the same page again next time.
                        if (isLoadMore) pageIndex++;
                        hideProgressDialog();
                        // Passes the whole accumulated list, so the empty state shows only when no
                        // customer has been loaded at all.
                        endRefresh(true, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍候重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // A failed load keeps the rows already loaded; endRefresh decides whether
                        // to show the error state.
                        endRefresh(false, null);
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the adapter on the first successful load and reuses it on later loads.
     */
    private void setAdapter() {
        if (adapter == null) {
            // The adapter is built on the same list instance that getCustomerList appends to.
            adapter = new BaseQuickAdapter<CustomersData.MessageBean.DataBean, BaseViewHolder>(R.layout.item_customer_list, list) {
                @SuppressLint("SetTextI18n")
                @Override
                protected void convert(@NonNull BaseViewHolder holder, CustomersData.MessageBean.DataBean item) {
                    final int position = holder.getLayoutPosition();
                    holder.setText(R.id.itemCustomerList_Name, item.getRemarkName())
                            .setText(R.id.itemCustomerList_Name1, item.getName1())
                            .setText(R.id.itemCustomerList_address, "楼盘:" + item.getCommunityName())
                            .setText(R.id.itemCustomerList_fzr, "负责人:" + (item.getProgressUser().isEmpty() ? "暂无" : item.getProgressUser()));
                    // The background string must be a color accepted by Color.parseColor, which
                    // throws IllegalArgumentException otherwise.
                    holder.getView(R.id.itemCustomerList_Name1).setBackground(setShape(item.getBackground()));
                    // Contracted customers, and every row when stage 6 is being listed, show
                    // "正式客户" instead of tracking time.
                    if (item.isContractStatus() || intentionStageID == 6) {
                        holder.setText(R.id.itemCustomerList_time, "正式客户")
                                .setTextColor(R.id.itemCustomerList_time, Color.rgb(102, 102, 102));
                    } else {
                        // A negative day count means no tracking data, so the field is left blank.
                        if (item.getLastTrackDay() < 0) {
                            holder.setText(R.id.itemCustomerList_time, "");
                        } else {
                            // Zero days shows the last tracking time; more than zero shows the
                            // count, e.g. 3 gives "3天未跟踪".
                            holder.setText(R.id.itemCustomerList_time, item.getLastTrackDay() > 0 ? item.getLastTrackDay() + "天未跟踪" : item.getLastTrackTime());
                        }
                        // Seven or more untracked days turns the text red, e.g. 7 is red and 6
                        // stays grey.
                        holder.setTextColor(R.id.itemCustomerList_time, item.getLastTrackDay() >= 7 ? Color.RED : Color.rgb(102, 102, 102));
                    }
                    // The divider is hidden by default and turned back on for every row except the
                    // last, so recycled views never keep a stale divider.
                    holder.setVisible(R.id.itemCustomerList_Line, false)
                            .setVisible(R.id.itemCustomerList_tel, item.isHasShowMobileRight());
                    holder.setOnClickListener(R.id.itemCustomerList_tel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCustomer(item.getMobile());
                        }
                    });
                    // Compared with the list size at bind time, so only the last loaded row has no
                    // divider.
                    if (position != list.size() - 1) {
                        holder.setVisible(R.id.itemCustomerList_Line, true);
                    }
                }
            };
            customerList.setLayoutManager(new LinearLayoutManager(context));
            customerList.setAdapter(adapter);


            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, CustomerDetailActivity.class);
                    intent.putExtra("intentionStageID", intentionStageID);
                    // The detail screen gets both the listed stage and the row's project id.
                    intent.putExtra("CustomerId", list.get(position).getProjectID());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            //长按事件(快捷操作)
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stores the row's stage in itemSid before the detail request, because the
                    // shortcut dialogs opened from that reply send it.
                    CustomersData.MessageBean.DataBean customer = list.get(position);
                    itemSid = customer.getIntentionStageID();
                    showProgress("卧槽,还在加载客户详情");
                    // The reply comes back through responseListener under HTTP_CD and goes on to
                    // cdUI.
                    NoHttpUtils.request(HTTP_CD, "客户详情:", ParamsUtils.getCustomerData(customer.getProjectID_String(), itemSid), responseListener);
                    return true;
                }
            });
        } else {
            // Later loads refresh the existing adapter from the shared list.
            adapter.replaceData(list);
        }
    }

    /**
     * Closes the long-press progress dialog first, then either opens the shortcut menu or reports
     * why it cannot.
     */
    private void cdUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            Customer28 customer = JSON.parseObject(json, Customer28.class);
            if (notEmpty(customer)) {
                // Stores the parsed message in the customer field before testing it, so both
                // shortcut dialogs read this record.
                if (notEmpty(this.customer = customer.getMessage())) {
                    show2Data();
                } else {
                    showWarning("客户资料获取不成功\n网络异常,请稍候重试");
                }
            } else {
                showWarning("没有获取到数据!");
            }
        } else if (JsonUtil.IsExpired(json)) {
            showWarning("客户资料获取不成功\n网络异常,请稍候重试");
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                }

                @Override
                public void reLoginFalse(String msg) {
                    showWarning(msg);
                }
            });
        } else {
            showMessage(JsonUtil.showMessage(json));
        }
    }

    private void show2Data() {
        // Two-item menu: index 0 opens the follow-up log dialog and index 1 opens the reminder
        // dialog.
        new AlertDialog.Builder(this).setTitle("选择快捷操作").setItems(new CharSequence[]{"　１.添加跟踪日志", "　２.添加提醒"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            showAddRecordDialog();
                        } else if (i == 1) {
                            showAddRemindDialog();
                        }
                    }
                }).show();
    }

    /**
     * Follow-up log dialog: a required note, a progress choice, and an optional reminder whose
     * fields show only when the checkbox is ticked.
     */
    private void showAddRecordDialog() {
        LinearLayout mDialogCustomerFollow_DateLinear;
        EditText mDialogCustomerFollow_Edit;
        CheckBox mDialogCustomerFollow_CheckBox;
        EditText mDialogCustomerFollow_NoticeContent;
        Button dialogCustomerFollow_AddBtn;
        Button dialogCustomerFollow_NotAddBtn;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_customerfollow_add, null);
        mDialogCustomerFollow_Edit = (EditText) dialogView.findViewById(R.id.dialogCustomerFollow_Edit);
        dialogCustomerFollowProgress = (Spinner) dialogView.findViewById(R.id.dialogCustomerFollowProgress);
        mDialogCustomerFollow_CheckBox = (CheckBox) dialogView.findViewById(R.id.dialogCustomerFollow_CheckBox);
        mDialogCustomerFollow_DateLinear = (LinearLayout) dialogView.findViewById(R.id.dialogCustomerFollow_DateLinear);
        mDialogCustomerFollow_Date = dialogView.findViewById(R.id.dialogCustomerFollow_NoticeDate);
        mDialogCustomerFollow_Time = (TextView) dialogView.findViewById(R.id.dialogCustomerFollow_NoticeTime);
        mDialogCustomerFollow_NoticeContent = (EditText) dialogView.findViewById(R.id.dialogCustomerFollow_NoticeEdit);
        dialogCustomerFollow_AddBtn = (Button) dialogView.findViewById(R.id.dialogCustomerFollow_AddBtn);
        dialogCustomerFollow_NotAddBtn = (Button) dialogView.findViewById(R.id.dialogCustomerFollow_NotAddBtn);
        // Spinner positions match the indexes of customer.getProgressList(), which is what lets
        // the listener below look up pgsId by position.
        String[] dp = ListStringUtils.ListToStringArr(customer.getProgressList());
        dialogCustomerFollowProgress.setAdapter(new Spinner_Project_Adapter(context, dp));
        dialogCustomerFollowProgress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                pgsId = customer.getProgressList().get(position).getProgressID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.create();
        AlertDialog dialog = builder.show();
        // The reminder section starts hidden; the checkbox listener shows it.
        mDialogCustomerFollow_DateLinear.setVisibility(View.GONE);
        mDialogCustomerFollow_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 makes the picker write into this dialog's date field.
                selectDate(0);
            }
        });
        mDialogCustomerFollow_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime(0);
            }
        });
        mDialogCustomerFollow_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDialogCustomerFollow_DateLinear.setVisibility(View.VISIBLE);
                    isOpenNextTime = true;
                } else {
                    // Unticking clears both the stored reminder values and the visible fields, so
                    // a hidden reminder is never sent.
                    mDialogCustomerFollow_DateLinear.setVisibility(View.GONE);
                    isOpenNextTime = false;
                    Noticetime = "";
                    Noticecontent = "";
                    mDialogCustomerFollow_Date.setText("");
                    mDialogCustomerFollow_Time.setText("");
                    mDialogCustomerFollow_NoticeContent.setText("");
                }
            }
        });

        dialogCustomerFollow_NotAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //回访
        dialogCustomerFollow_AddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ED = mDialogCustomerFollow_Edit.getText().toString();
                // Takes the flag before validation, and the request sends this value.
                boolean followNext_Bool = isOpenNextTime;
                NextDay = mDialogCustomerFollow_Date.getText().toString();
                NextTime = mDialogCustomerFollow_Time.getText().toString();
                // Joins the day and time with a space; if no time was picked the result ends with
                // a trailing space.
                Noticetime = NextDay + " " + NextTime;
                Noticecontent = mDialogCustomerFollow_NoticeContent.getText().toString();


                // The note is always required; the reminder date and content are checked only when
                // the reminder is on, and the time is never required.
                if (StringUtils.isEmptyString(ED)) {
                    T.showShort("请输入跟踪记录");
                    return;
                }

                if (isOpenNextTime) {
                    if (StringUtils.isEmptyString(NextDay)) {
                        T.showShort("请选择提醒日期");
                        return;
                    }
                    if (StringUtils.isEmptyString(Noticecontent)) {
                        T.showShort("请输入提醒内容");
                        return;
                    }
                }
                // Sends the note, reminder flag, reminder text, progress id and long-pressed
                // stage; the server's reply is shown by responseListener under ADD_RECORD.
                NoHttpUtils.request(ADD_RECORD, "添加日志", com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3.addCustomersFollowUp(customer.getProjectID_String(), ED, followNext_Bool, Noticetime, Noticecontent, pgsId, itemSid), responseListener);
                // The dialog closes once the request is sent, not when the reply arrives.
                dialog.dismiss();
            }
        });
    }

    /**
     * Reminder dialog: pick a date and time and enter the reminder text, then submit under
     * ADD_REMIND.
     */
    private void showAddRemindDialog() {
        EditText mDialogCustomerNotice_Edit;

        Button dialogCustomerNotice_NoBtn;
        Button dialogCustomerNotice_YesBtn;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_customer_notice_add, null);
        mDialogCustomerNotice_Edit = dialogView.findViewById(R.id.dialogCustomerNotice_Edit);
        mDialogCustomerNotice_Date = dialogView.findViewById(R.id.dialogCustomerNotice_Date);
        mDialogCustomerNotice_Time = dialogView.findViewById(R.id.dialogCustomerNotice_Time);
        // The view found by the YesBtn id is the one wired as submit below, and the view found by
        // the CancelBtn id is wired to dismiss.
        dialogCustomerNotice_NoBtn = dialogView.findViewById(R.id.dialogCustomerNotice_YesBtn);
        dialogCustomerNotice_YesBtn = dialogView.findViewById(R.id.dialogCustomerNotice_CancelBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.create();
        AlertDialog dialog = builder.show();
        mDialogCustomerNotice_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 makes the picker write into this dialog's date field.
                selectDate(1);
            }
        });
        mDialogCustomerNotice_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime(1);
            }
        });
        //取消
        dialogCustomerNotice_YesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //提交
        dialogCustomerNotice_NoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeNextDay = mDialogCustomerNotice_Date.getText().toString();
                NoticeNextTime = mDialogCustomerNotice_Time.getText().toString();
                // Built before validation; if no time was picked it ends with a trailing space.
                String noticeT = NoticeNextDay + " " + NoticeNextTime;

                String NC = mDialogCustomerNotice_Edit.getText().toString();
                // The content is checked before the date, so a dialog missing both asks for the
                // content first.
                if (StringUtils.isEmptyString(NC)) {
                    T.showShort("请输入提醒内容");
                    return;
                }

                if (StringUtils.isEmptyString(NoticeNextDay)) {
                    T.showShort("请选择提醒日期");
                    return;
                }
                //添加提醒请求服务器
                NoHttpUtils.request(ADD_REMIND, "添加提醒",
                        com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3.addCustomersFollowUp(isEmpty(customer.getProjectID_String()) ? 0 : customer.getProjectID(), noticeT, NC, itemSid), responseListener);
                dialog.dismiss();

            }
        });
    }

    /**
     * Opens the date picker; type 0 writes to the follow-up dialog's date field and type 1 to the
     * reminder dialog's.
     */
    private void selectDate(final int type) {
        Calendar calendar = Calendar.getInstance();
        boolean[] type2 = new boolean[]{true, true, true, false, false, false};
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = sDateFormat.format(date);
                // The format puts a single space between the date and the time, so index 0 is the
                // "yyyy-MM-dd" part.
                String[] str_date = str.split(" ");
                if (type == 0) {
                    mDialogCustomerFollow_Date.setText(str_date[0]);
                }
                if (type == 1) {
                    mDialogCustomerNotice_Date.setText(str_date[0]);
                }
            }
        };
        DateTimePickerUtil.bottom(this, calendar, type2, listener);
    }

    /**
     * Opens the time picker; it uses the same type codes as selectDate and writes the matching
     * dialog's time field.
     */
    private void selectTime(final int type) {
        Calendar calendar = Calendar.getInstance();
        boolean[] type2 = new boolean[]{false, false, false, true, true, false};
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = sDateFormat.format(date);
                String[] str_date = str.split(" ");
                if (type == 0) {
                    // Adds zero seconds, so 14:30 is stored as "14:30:00".
                    mDialogCustomerFollow_Time.setText(str_date[1] + ":00");
                }
                if (type == 1) {
                    mDialogCustomerNotice_Time.setText(str_date[1] + ":00");
                }
            }
        };
        DateTimePickerUtil.bottom(this, calendar, type2, listener);
    }

    @SuppressLint("ResourceType")
    private Drawable setShape(String background) {
        // Converts 4 dp to pixels with +0.5 for rounding, e.g. density 3 gives 12.5 px.
        float radius = 4 * getResources().getDisplayMetrics().density + 0.5f;
        //设置圆角半径和颜色
        int strokeColor = Color.parseColor(background);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(strokeColor);
        //控制四个角的弧度
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Opens the dialer with the number filled in, or copies the number to the clipboard when no
     * app handles ACTION_DIAL.
     */
    private void callCustomer(String tel) {
        if (isEmpty(tel)) {
            showWarning("没有填写手机号");
            return;
        }
        if (!isIntentExisting(context, Intent.ACTION_DIAL)) {
            showWarning("没有拨号软件,已经将号码复制到剪贴板了!");
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(tel, tel);
            clipboardManager.setPrimaryClip(clipData);
            return;
        }
        // ACTION_DIAL only opens the dialer with the number; the user still has to place the call.
        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentCall);
    }

    /*
    * 判断必须要的手机app是否存在
    * */
    public boolean isIntentExisting(Context context, String action) {
        Intent intent = new Intent(action);
        // Returns true when at least one activity matches the action with the default category.
        return context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void initView() {
        title = findViewById(R.id.title);
        // The title-bar buttons come from the easeui library's resource ids; onClick uses the same
        // ids.
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        statusLayout = findViewById(R.id.ptr_status_layout);
        refreshLayout = findViewById(R.id.ptr_refresh_layout);

        typeRadioGroup = findViewById(R.id.typeRadioGroup);
        typeLayout = findViewById(R.id.typeLayout);
        customerList = findViewById(R.id.customerList);
        searchInput = findViewById(R.id.searchInput);


        //显示筛选
        title_right.setVisibility(View.VISIBLE);
        // The right title button shows a search icon, and onClick wires it to the filter dialog.
        title_right.setImageResource(R.drawable.search_icon_20);

        title.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);


        // Refresh listeners are set up here, before loadTitleData can start the first request.
        loadPtr();


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入改变,清空当前搜索结果及重新赋值
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });

    }

    /**
     * Looks up the two views again if they are null, so it also works when called before initView
     * has bound them.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.ptr_status_layout);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.ptr_refresh_layout);
        }
        // Auto load-more is off, so pages load only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turns load-more back on before reloading from page 1.
                refreshLayout.setEnableLoadMore(true);
                reSetList();
                getCustomerList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sets the flag that getCustomerList and endRefresh read to tell a page append
                // from a reload.
                isLoadMore = true;
                getCustomerList();
            }
        });
    }

    /**
     * Finishes whichever gesture started the request, sets the status view, and clears isLoadMore
     * for the next request.
     */
    private void endRefresh(boolean state, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(state);
        } else {
            refreshLayout.finishRefresh(state);
        }
        if (state) {
            // The list parameter is the accumulated list, so an empty result on a later page still
            // shows content.
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more keeps the rows already shown; only a failed refresh or first load
            // shows the error view.
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void reSetList() {
        // Empties the list and returns to page 1; the adapter is notified so cleared rows are not
        // shown until the reply arrives.
        list.clear();
        pageIndex = 1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Code for the debounced search message posted to searchHandler.
     */
    private static final int MSG_SEARCH = 0;
    /**
     * Intent extra keys that a launching screen sets: stage list, name, starting stage id and
     * starting tab index.
     */
    public static final String KEY_LIST = "LIST";
    public static final String KEY_NAME = "LIST_NAME";
    public static final String KEY_SID = "LIST_SID";
    public static final String KEY_POS = "LIST_POS";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.hyphenate.easeui.R.id.title_right:
                // Closes the tab panel before the filter dialog opens, so both are never open
                // together.
                if (openTitleLayout) {
                    changeTypeLayout();
                }
                showFilterDialog();
                break;
            case com.hyphenate.easeui.R.id.title_left:
                // closeIfActive comes from BaseActivity.
                closeIfActive();
                break;
            case R.id.typeLayout:
                // Tapping the tab panel itself only closes it.
                if (openTitleLayout) {
                    changeTypeLayout();
                }
                break;
            case R.id.title:
                // Tapping the title toggles the tab panel open or shut.
                changeTypeLayout();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Ignores spinner events when the base-class context is null.
        if (context == null) {
            return;
        }
        //筛选提交或重置后
        //赋值
        if (parent.getId() == R.id.departmentSpanner) {//部门
            LogUtils.d("部门");
            // The size checks keep the position inside the list.
            if (listDepartment.size() > position) {
                departmentID = listDepartment.get(position).getDepartmentID();
                // A new department reloads the user spinner from that department's staff.
                loadUserSelectData();
            }
        } else if (parent.getId() == R.id.levelSpanner) {//客户
            LogUtils.d("客户");
            if (listLevel.size() > position) {
                levelID = listLevel.get(position).getLevelID();
            }
        } else if (parent.getId() == R.id.progressSpanner) {//进度
            LogUtils.d("进度");
            if (listProgress.size() > position) {
                progressID = listProgress.get(position).getProgressID();
            }
        } else if (parent.getId() == R.id.userSpanner) {//员工
            LogUtils.d("员工");
            if (listUsers.size() > position) {
                userID = listUsers.get(position).getUserID();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Built once, on the first successful open, and then reused.
     */
    private SvranDialog filterDialog;//筛选

    private Spinner userSpanner, departmentSpanner, levelSpanner, progressSpanner;

    private EditText communityNameInput, days;
    private Button search, clear;

    //筛选区
    private void ViewHolder(View viewHolder) {
        communityNameInput = viewHolder.findViewById(R.id.communityNameInput);
        days = viewHolder.findViewById(R.id.days);
        levelSpanner = viewHolder.findViewById(R.id.levelSpanner);
        departmentSpanner = viewHolder.findViewById(R.id.departmentSpanner);
        userSpanner = viewHolder.findViewById(R.id.userSpanner);
        progressSpanner = viewHolder.findViewById(R.id.progressSpanner);
        search = viewHolder.findViewById(R.id.search);
        clear = viewHolder.findViewById(R.id.clear);
    }

    /**
     * Whether the stage tab panel is showing; changeTypeLayout is the only method that changes it.
     */
    private boolean openTitleLayout = false;
    //筛选参数
    //客户等级
    private List<CustomerSearchData.MessageBean.CustomerLevelDataBean> listLevel = new ArrayList<>();
    //部门
    private List<CustomerSearchData.MessageBean.DepartmentDataBean> listDepartment = new ArrayList<>();
    //跟踪进度
    private List<CustomerSearchData.MessageBean.TrackingProgressDataBean> listProgress = new ArrayList<>();

    /**
     * Filter values sent with every list request; 0 is the cleared state, and resetFilter sets all
     * four back to it.
     */
    private int progressID = 0, levelID = 0, userID = 0, departmentID = 0;
    private String communityName = "";
    private String daysText = "";

    private void showFilterDialog() {
        // Without filter options the dialog cannot be built, so this retries the load and asks the
        // user to wait.
        if (isEmpty(searchData) || isEmpty(searchData.getMessage())) {
            showWarning("请稍候,正在加载搜索数据!");
            loadSearchData();
            return;
        }
        // Builds the dialog only the first time, so the option lists below are filled once.
        if (isEmpty(filterDialog)) {
            (filterDialog = new SvranDialog(context, R.layout.dialog_customer_filter) {
                @Override
                public void convert(DialogViewHolder viewHolder) {
                    // Binds the views before the listeners and adapters below use them.
                    ViewHolder(viewHolder.getConvertView());
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.clear:
                                    //重置
                                    resetFilter();
                                    resetFilterUI();
                                case R.id.search:
                                    //搜索
                                    reSetList();
                                    getCustomerList();
                                    dismiss();
                                    break;
                            }
                        }
                    };
                    search.setOnClickListener(onClickListener);
                    clear.setOnClickListener(onClickListener);
                    listLevel.addAll(searchData.getMessage().getCustomerLevelData());
                    // Puts a "不限" entry with id -1 first, so the first spinner position means no
                    // limit.
                    listLevel.add(0, new CustomerSearchData.MessageBean.CustomerLevelDataBean(-1, "不限"));
                    levelSpanner.setAdapter(new Spinner_Customer_Adapter(context, ListStringUtils.ListToStringArr(listLevel)));

                    listProgress.addAll(searchData.getMessage().getTrackingProgressData());
                    listProgress.add(0, new CustomerSearchData.MessageBean.TrackingProgressDataBean(-1, "不限"));
                    progressSpanner.setAdapter(new Spinner_Project_Adapter(context, ListStringUtils.ListToStringArr(listProgress)));

                    listDepartment.addAll(searchData.getMessage().getDepartmentData());
                    listDepartment.add(0, new CustomerSearchData.MessageBean.DepartmentDataBean(-1, "不限"));
                    // The user spinner gets no adapter here; it is filled only after a department
                    // is chosen, by loadUserSelectData.
                    departmentSpanner.setAdapter(new Spinner_Project_Adapter(context, ListStringUtils.ListToStringArr(listDepartment)));


                    communityNameInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Stores the text when notEmpty accepts the Editable; resetFilter also
                            // sets it back to "".
                            if (notEmpty(editable)) {
                                communityName = editable.toString();
                            }
                        }
                    });
                    days.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (notEmpty(editable)) {
                                daysText = editable.toString();
                            }
                        }
                    });
                }
            }).fullWidth();
            // The dialog is full width and slides in from the top.
            filterDialog.fromTop();
        }
        filterDialog.showDialog();
        // Spinner listeners are attached after showDialog; the null checks skip spinners whose
        // views are not bound.
        if (progressSpanner != null)
            progressSpanner.setOnItemSelectedListener(CustomerAllActivity.this);
        if (levelSpanner != null)
            levelSpanner.setOnItemSelectedListener(CustomerAllActivity.this);
        if (departmentSpanner != null)
            departmentSpanner.setOnItemSelectedListener(CustomerAllActivity.this);
    }

    //重置筛选
    private void resetFilter() {
        // Puts every filter value back to its cleared state; on the clear path this happens before
        // the requery.
        progressID = 0;
        levelID = 0;
        userID = 0;
        departmentID = 0;
        communityName = "";
        daysText = "";
    }

    /**
     * Empties the text inputs and moves each spinner that has items back to its first position.
     */
    private void resetFilterUI() {
        if (notEmpty(communityNameInput)) {
            communityNameInput.setText("");
        }
        if (notEmpty(days)) {
            days.setText("");
        }
        if (notEmpty(departmentSpanner) && notEmpty(departmentSpanner.getAdapter())) {
            if (departmentSpanner.getAdapter().getCount() > 0) {
                departmentSpanner.setSelection(0);
            }
        }
        if (notEmpty(levelSpanner) && notEmpty(levelSpanner.getAdapter())) {
            if (levelSpanner.getAdapter().getCount() > 0) {
                levelSpanner.setSelection(0);
            }
        }
        if (notEmpty(progressSpanner) && notEmpty(progressSpanner.getAdapter())) {
            if (progressSpanner.getAdapter().getCount() > 0) {
                progressSpanner.setSelection(0);
            }
        }
        if (notEmpty(userSpanner) && notEmpty(userSpanner.getAdapter())) {
            if (userSpanner.getAdapter().getCount() > 0) {
                userSpanner.setSelection(0);
            }
        }
    }

    /**
     * Flips the tab panel's visibility and keeps openTitleLayout in step with it.
     */
    private void changeTypeLayout() {
        if (openTitleLayout) {
            typeLayout.setVisibility(View.GONE);
            openTitleLayout = false;
        } else {
            typeLayout.setVisibility(View.VISIBLE);
            openTitleLayout = true;
        }
    }

    private CustomerSearchDataUser searchDataUser;
    //员工(根据部门id获取)
    private List<CustomerSearchDataUser.MessageBean> listUsers = new ArrayList<>();

    /**
     * Fetches the staff of departmentID and rebuilds the user spinner with a leading "不限" entry of
     * id -1.
     */
    private void loadUserSelectData() {
        NoHttpUtils.getRxRequest("部门下的员工", ParamsUtils.getDepartmentChildUser(departmentID))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        searchDataUser = JSON.parseObject(s, CustomerSearchDataUser.class);
                        hideProgressDialog();
                        if (notEmpty(listUsers)) {
                            // Replaces the old department's staff instead of adding to it.
                            listUsers.clear();
                        }
                        listUsers.addAll(searchDataUser.getMessage());
                        listUsers.add(0, new CustomerSearchDataUser.MessageBean(-1, "不限"));
                        // A new adapter each time, so the user spinner shows only the chosen
                        // department's staff.
                        userSpanner.setAdapter(new Spinner_Project_Adapter(context, ListStringUtils.ListToStringArr(listUsers)));
                        userSpanner.setOnItemSelectedListener(CustomerAllActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Drops the error when the base-class context is null.
                        if (context == null) return;
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
