/*
 * Shows one customer's record fetched from the server and lets the user edit its fields, add
 * follow-up logs and reminders, and run menu actions such as assigning staff, moving departments,
 * voiding or deleting. onCreate binds the views, reads the customer id and stage id from the
 * Intent and requests the detail. The detail callback stores the bean in `customer`, and cdUI →
 * showData → loadMenu and loadPagesData rebuild the popup menu and the row lists behind the tabs.
 * The checked radio tab decides which adapter backs the single RecyclerView; the log and reminder
 * tabs page through server results using shared page counters and the isLoadMore flag. Most edits
 * send a request and then call loadData again, so the whole screen is redrawn from the fresh
 * response.
 */
package com.dalvilia.izzb.customer;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.KotlinExpansionKt;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.ActivityCollector;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BudgetDetailsActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer.Beans.Customer28;
import com.dalvilia.izzb.customer.Beans.CustomersFollowUp;
import com.dalvilia.izzb.customer.NewCustomer.EditCustomerActivity;
import com.dalvilia.izzb.customer.bean.AddCustomerParams;
import com.dalvilia.izzb.customer6.trajectory.bean.MyTagBean;
import com.dalvilia.izzb.customerForOld.Bean.ImageData;
import com.dalvilia.izzb.customerForOld.ChoseBudgetActivity;
import com.dalvilia.izzb.customerForOld.EarnestMoneyActivity;
import com.dalvilia.izzb.customerForOld.SignContractActivity;
import com.dalvilia.izzb.customerForOld.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.customerForOld.UpdateCustomerData;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.otherCode.Spinner_Project_Adapter;
import com.dalvilia.izzb.project.AddProjectActivity;
import com.dalvilia.izzb.project.FastAddProjectActivity;
import com.dalvilia.izzb.project.SelectCommunityActivity;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.DateTimePickerUtil;
import com.dalvilia.izzb.utils.EX_Utils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.HintPopupWindow;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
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

/**
 * Acts as its own click listener for the title buttons, the add and edit buttons, the address text
 * and every popup menu row, since loadMenu passes `this` to HintPopupWindow. It is also the tab
 * group's checked-change listener; onClick and onCheckedChanged dispatch on view ids.
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * "what" codes for requests answered by responseListener, which switches on them. They only
     * need to differ from one another inside that listener, and some of them share one branch
     * there.
     */
    private static final int SET_RESOURCE = 120001586, SET_LV = 120001587, DELETE_CUSTOMER = 85395797, UPDATE_LEVEL_ID = 120001585;
    private static final int UPDATE_STAGE = 120001545;
    /**
     * Request codes for startActivityForResult. onActivityResult matches on them: REQ_EDIT_INFO
     * reloads, or also refetches image items for result 4132, and REQ_UP_DATA reloads on
     * RESULT_OK.
     */
    private static final int REQ_EDIT_INFO = 8229, REQ_UP_DATA = 17;
    private static final int ADD_RECORD = 120064304, ADD_REMIND = 120064305, GET_IMAGE_ITEM = 120066338;
    /**
     * "what" codes for respListener. HTTP_CD_INFO covers single-field updates, HTTP_STYLE the
     * option lists, and HTTP_ITEM2 and HTTP_ITEM3 the paged log and reminder lists.
     */
    public static final int HTTP_CD_INFO = 259, HTTP_STYLE = 260;
    public static final int HTTP_ITEM2 = 4098, HTTP_ITEM3 = 4099;
    /**
     * Intent extra keys read in initIntentData. Both are read as ints: KEY_CID falls back to 0 and
     * KEY_IID falls back to -1 when absent.
     */
    public static final String KEY_CID = "CustomerId", KEY_IID = "intentionStageID";
    /**
     * Result of picking staff in SelectCustomersUserActivity; onActivityResult reads its
     * "SELECTED_USERS" string and passes it to settingCustomersUserID.
     */
    public static final int REQ_SELECT_USER = 4133;
    public static final int REQ_UPDATE_CUSTOMER = 8217;
    private CoordinatorLayout cd_clt;
    private TextView title, cd_tkDay, yqyTag, cd_address, cd_name, cd_noDataTip;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private View inc_titleRlt, cd_call, cd_head, cd_addLayout;
    private Button cd_addRecord, cd_editCustomer, cd_addLog;
    private ImageView cd_img;
    private RadioGroup cd_tabs;
    private RecyclerView cd_dataListRecycleView, tagList;
    private HintPopupWindow settingPopup;
    /**
     * The level, type, source and progress builders are created once on first use, with items
     * taken from the customer bean at that moment, and are then reused. ProjectStyle_Builder and
     * HouseType_Builder are also reused, but they get setItems again on every open.
     */
    private AlertDialog.Builder lvListDialog, customerTypeListDialog, ProjectStyle_Builder, HouseType_Builder, sourceListDialog, progressListDialog;

    /**
     * Horizontal tag strip adapter; showTagJson creates it on the first detail load and afterwards
     * only swaps its data.
     */
    private BaseQuickAdapter<MyTagBean, BaseViewHolder> adapterTagJson;

    /**
     * Adapters wrap the list fields below by reference, so those lists must be cleared and
     * refilled in place for the adapters to see new rows.
     */
    private CommonAdapter<ItemCD14> cInfoAdapter, cZXInfoAdapter;
    private CommonAdapter<ItemCD23> cLogAdapter, cRemindAdapter;
    /**
     * Latest detail bean: null until the first loadData succeeds, and null again after onDestroy.
     * Most handlers return early on isEmpty(customer) for this reason.
     */
    private com.dalvilia.izzb.customer.Beans.Customer28.MessageBean customer;
    /**
     * String form of customerIdInt, passed to most request builders; it becomes "0" when the
     * Intent lacks the id.
     */
    private String customerID;
    private int customerIdInt;

    /**
     * Date and time views of the add-log dialog currently open; selectDate and selectTime with
     * type 0 write into them.
     */
    TextView mDialogCustomerFollow_Date, mDialogCustomerFollow_Time;
    /**
     * Values captured from the add-log dialog when its add button is pressed, then passed to the
     * ADD_RECORD request.
     */
    String followUpContent = "";
    boolean Isremind = false;
    String Noticetime = "";
    String Noticecontent = "";
    /**
     * Date and time views of the add-reminder dialog; selectDate and selectTime with type 1 write
     * into them.
     */
    TextView mDialogCustomerNotice_Date, mDialogCustomerNotice_Time;
    /**
     * Reminder time and text captured by the add-reminder dialog and read by addRemind when it
     * builds the ADD_REMIND request.
     */
    String Noticetime1 = "";
    String Noticecontent1 = "";
    /**
     * Upload data items with their image paths. It starts as an empty ImageData, so loadPagesData
     * adds no picture rows until the GET_IMAGE_ITEM response replaces it.
     */
    ImageData imageItem = new ImageData();
    /**
     * Message 0 is posted 500 ms after a successful delete. If this is the only activity
     * ActivityCollector tracks, MainActivity is started first so closing this screen still leaves
     * one behind; title_left and onBackPressed use the same rule.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && mHandler != null) {
                if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
                    Intent i = new Intent(context, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                closeIfActive();
                return true;
            }
            return false;
        }
    });

    /**
     * Backing lists for the four adapters: customer info, log, decoration info and reminders.
     */
    private List<ItemCD14> data_cInfo = new ArrayList<>();
    private List<ItemCD23> data_cLog = new ArrayList<>();
    private List<ItemCD14> data_cZXInfo = new ArrayList<>();
    private List<ItemCD23> data_cRemind = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * True only between a load-more gesture and its response. It makes convertToItem23 append
     * instead of clear, and makes endRefresh finish load-more instead of refresh; endRefresh and
     * item23UI clear it again.
     */
    private boolean isLoadMore = false;
    /**
     * Next page to request, pageIndex2 for logs and pageIndex3 for reminders. Each successful
     * response with a message advances it: page 1 arrives, the counter becomes 2, and the next
     * load-more asks for page 2.
     */
    private int pageIndex2 = 1, pageIndex3 = 1;
    /**
     * Intention stage id from the Intent, adjusted by showData when it was 0. Stage 6 and "below
     * 6" decide the create-project row, the edit button and the assign label.
     */
    private int sid;
    /**
     * Listener for requests sent with the HTTP_* codes; each code routes to the UI step that
     * parses its JSON.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                // A single-field update (sex, style, house type) shows the server text; on success
                // the whole detail is reloaded so the rows show the new value.
                case HTTP_CD_INFO:
                    showWarning(JsonUtil.showMessage(response.get()));
                    if (JsonUtil.isOK(response.get())) {
                        loadData();
                    }
                    break;
                case HTTP_STYLE:
                    styleUI(response.get());
                    break;
                // Logs and reminders share item23UI; the flag picks which list, page counter and
                // adapter are touched.
                case HTTP_ITEM2:
                    item23UI(response.get(), true);
                    break;
                case HTTP_ITEM3:
                    item23UI(response.get(), false);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed request on this listener only shows the network error text.
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {

        }
    };
    /**
     * Staff currently tracking the customer, taken from the detail bean. 取消分配客户 sets their isCheck
     * flags to build its id list.
     */
    private List<Customer28.MessageBean.UserDataBean> dataUser = new ArrayList<>();
    private List<Customer28.MessageBean.LevelListBean> listLevel = new ArrayList<>();
    /**
     * Style and house-type option lists from HTTP_STYLE. Null until they arrive; selectStyle and
     * selectType then ask the user to wait and request them again.
     */
    private AddCustomerParams customerParams;
    private int REQ_CREATE_PROJECT = 4689;
    /**
     * Menu row for quick project creation, inflated in cdUI for a stage-6 customer with no project
     * and kept so it can be removed from funList later.
     */
    private View viewCreateProject;

    /**
     * initView must run before initIntentData, because the detail callback writes into the views.
     * enableLoadMore(false) turns off both refresh and load-more until a paged tab is chosen.
     * loadSelectDatas reads sid, which initIntentData has already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        initView();
        initIntentData();
        loadPtr();
        enableLoadMore(false);
        loadSelectDatas();
    }

    /**
     * A missing Intent, a customer id of 0 or less, or a negative stage stops here with a warning,
     * so nothing is loaded and the list adapters are never created. Otherwise the detail and
     * image-item requests start before the adapters are built, which is fine because both answers
     * arrive asynchronously later.
     */
    private void initIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("没有获取到参数");
            return;
        }
        sid = getIntent().getIntExtra(KEY_IID, -1);
        customerIdInt = getIntent().getIntExtra(KEY_CID, 0);
        customerID = String.valueOf(customerIdInt);
        if (customerIdInt <= 0 || sid < 0) {
            showWarning("没获取到客户参数");
            return;
        }
        loadData();
        getImageItem();
        loadAdapter();
    }


    /**
     * Two row-model adapters for the info tabs and two for the paged tabs, each bound to its own
     * list object.
     */
    private void loadAdapter() {
        cInfoAdapter = init14Adapter(data_cInfo);
        cZXInfoAdapter = init14Adapter(data_cZXInfo);
        cLogAdapter = init23Adapter(data_cLog);
        cRemindAdapter = init23Adapter(data_cRemind);
    }

    /**
     * Fetches the full customer detail; the response is parsed straight into
     * Customer28.MessageBean. Called at start and after every successful edit, and each success
     * rebuilds the menu, rows and tags through cdUI.
     */
    private void loadData() {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "客户详情")
                .paramsObj(ParamsUtils.getCustomerData(customerID, sid)).execute(new ProgressDialogCallBack<Customer28.MessageBean>
                (getIpd()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                netError(e);
            }

            // Replaces the bean wholesale, so every view derived from it is refreshed from this
            // object in cdUI.
            @Override
            public void onSuccess(Customer28.MessageBean customer) {
                CustomerDetailActivity.this.customer = customer;
                cdUI();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Auto load-more is off, so the user must pull up to fetch the next page. Both listeners act
     * only for the log and reminder tabs, and leave the other tabs untouched.
     */
    private void loadPtr() {
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayoutId);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts both paged lists: resetData sets both page counters to 1
                // and clears both lists, then page 1 of the visible tab is requested.
                refreshLayout.setEnableLoadMore(true);//一刷新之后就可以加载更多,首先要重置
                resetData();
                //重新刷新数据的机会
                switch (cd_tabs.getCheckedRadioButtonId()) {
                    case R.id.cd_tab_3_t:
                        showCustomerRemind();
                        enableLoadMore(true);
                        break;
                    case R.id.cd_tab_2_g:
                        showCustomerLog();
                        enableLoadMore(true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Load-more sends the same request as refresh, but does not reset the counters.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page indexes already name the next page; the flag tells convertToItem23 to
                // append instead of clearing.
                isLoadMore = true;
                switch (cd_tabs.getCheckedRadioButtonId()) {
                    case R.id.cd_tab_3_t:
                        showCustomerRemind();
                        enableLoadMore(true);
                        break;
                    case R.id.cd_tab_2_g:
                        showCustomerLog();
                        enableLoadMore(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Resets paging for both tabs at once, whichever tab is shown, and drops any pending append
     * mode.
     */
    private void resetData() {
        pageIndex2 = 1;
        pageIndex3 = 1;
        isLoadMore = false;
        if (notEmpty(data_cLog)) data_cLog.clear();
        if (notEmpty(data_cRemind)) data_cRemind.clear();
    }

    /**
     * Ends whichever gesture started the request and sets the empty or failed text below the list.
     * A successful response with no rows shows the no-data text. A failure shows the retry text
     * and keeps auto load-more off. isLoadMore is cleared so the next request starts as a fresh
     * load.
     */
    private void endRefresh(boolean isOK, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isOK);
        } else {
            refreshLayout.finishRefresh(isOK);
        }
        if (isOK) {
            // convertToItem23 appends a footer whenever the list has rows, so an empty list here
            // means the server sent nothing for any page so far.
            if (list == null || list.isEmpty()) {
                cd_noDataTip.setVisibility(View.VISIBLE);
                cd_noDataTip.setText("暂无数据");
            } else {
                cd_noDataTip.setVisibility(View.GONE);
            }
        } else {
            cd_noDataTip.setVisibility(View.VISIBLE);
            cd_noDataTip.setText("加载失败,请稍候重试?");
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
        hideProgressDialog();
    }

    /**
     * Parses a paged response. When the body is OK and carries a message, the rows are converted,
     * the gesture is finished and the tab's page counter moves on, even if the data list inside
     * was empty. An expired token triggers re-login and finishes the gesture as failed. Any other
     * error shows the server text.
     */
    private void item23UI(String json, boolean isLog) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            CustomersFollowUp c = JSON.parseObject(json, CustomersFollowUp.class);
            if (notEmpty(c) && notEmpty(c.getMessage())) {
                convertToItem23(c.getMessage(), isLog);
                endRefresh(true, isLog ? data_cLog : data_cRemind);
                if (isLog) pageIndex2++;
                else pageIndex3++;
            }
            else {
                // An OK body without a message still ends the gesture as successful, so the
                // spinner stops, but the page counter stays put.
                showWarning("网络不佳,没获取到数据");
                endRefresh(true, isLog ? data_cLog : data_cRemind);

            }
        } else if (JsonUtil.IsExpired(json)) {
            ReLogin.reLogin(context, null);
            endRefresh(false, isLog ? data_cLog : data_cRemind);
        } else {
            showMessage(JsonUtil.showMessage(json));
            endRefresh(false, isLog ? data_cLog : data_cRemind);
        }
        isLoadMore = false;
    }

    /**
     * Flattens server rows into display rows: a TYPE_TIP date header whenever the date changes,
     * one TYPE_DATA row per entry, and a single TYPE_NONE footer at the end. Example: page 1 with
     * dates A, A, B gives tip A, data, data, tip B, data, footer. Page 2 with B, C drops the
     * footer, adds no header because the last tip is B, then gives data, tip C, data, footer.
     */
    private void convertToItem23(CustomersFollowUp.MessageBean messageBean, boolean isLog) {
        if (data_cRemind == null) data_cRemind = new ArrayList<>();
        if (data_cLog == null) data_cLog = new ArrayList<>();
        // Outside load-more, both lists are cleared even though only one is refilled. The other
        // tab refetches page 1 when it is selected, so nothing stale survives a switch.
        if (notEmpty(data_cRemind) && !isLoadMore) data_cRemind.clear();
        if (notEmpty(data_cLog) && !isLoadMore) data_cLog.clear();
        if (isLog) {
            // The footer from the previous page must go first, or it would end up between two
            // pages.
            removeFooter(data_cLog);
            // Compared with the last header already in the list, so a page that continues the
            // previous page's date gets no duplicate header. On an empty list lastTipDate gives
            // null and the header is always added.
            if (messageBean.getData().size() > 0 && !messageBean.getData().get(0).getDates().equals(lastTipDate(data_cLog)))
                data_cLog.add(new ItemCD23(ItemCD23.TYPE_TIP, 0, "", "", messageBean.getData().get(0).getDates(), -1));
            for (int i = 0; i < messageBean.getData().size(); i++) {
                CustomersFollowUp.MessageBean.DataBean item = messageBean.getData().get(i);
                if (i > 0) {
                    //日期变化时插入日期标题
                    if (!item.getDates().equals(messageBean.getData().get(i - 1).getDates())) {
                        data_cLog.add(new ItemCD23(ItemCD23.TYPE_TIP, i, "", "", item.getDates(), -1));
                    }
                }
                // icon 1 shows the record icon in init23Adapter; reminder rows use 0, and header
                // and footer rows use -1 so neither icon shows.
                ItemCD23 i23 = new ItemCD23(ItemCD23.TYPE_DATA, i, item.getRemark(), item.getRemarkName(), item.getHour(), 1);
                data_cLog.add(i23);
            }
            // The footer is only added when rows exist, which keeps endRefresh's empty check
            // meaningful.
            if (notEmpty(data_cLog))
                data_cLog.add(new ItemCD23(ItemCD23.TYPE_NONE, -1, "", "", "", -1));
        } else {
            removeFooter(data_cRemind);
            // Same header rule as the log branch, applied to the reminder list.
            if (messageBean.getData().size() > 0 && !messageBean.getData().get(0).getDates().equals(lastTipDate(data_cRemind)))
                data_cRemind.add(new ItemCD23(ItemCD23.TYPE_TIP, 0, "", "", messageBean.getData().get(0).getDates(), -1));

            for (int i = 0; i < messageBean.getData().size(); i++) {
                CustomersFollowUp.MessageBean.DataBean item = messageBean.getData().get(i);
                if (i > 0) {
                    //日期变化时插入日期标题
                    if (!item.getDates().equals(messageBean.getData().get(i - 1).getDates())) {
                        data_cRemind.add(new ItemCD23(ItemCD23.TYPE_TIP, i, item.getNoticeContent(), item.getRemarkName(), item.getDates(), -1));
                    }
                }
                // Reminder rows show the notice content as the description and use icon 0.
                ItemCD23 i23 = new ItemCD23(ItemCD23.TYPE_DATA, i, item.getNoticeContent(), item.getRemarkName(), item.getHour(), 0);
                data_cRemind.add(i23);
            }
            if (notEmpty(data_cRemind))
                data_cRemind.add(new ItemCD23(ItemCD23.TYPE_NONE, -1, "", "", "", -1));
        }

        // Setting the adapter again makes the RecyclerView rebind from the refilled list, since no
        // notify call is made. It follows the tab checked now, not the one that sent the request.
        switch (cd_tabs.getCheckedRadioButtonId()) {
            case R.id.cd_tab_3_t:
                cd_dataListRecycleView.setAdapter(cRemindAdapter);
                break;
            case R.id.cd_tab_2_g:
                cd_dataListRecycleView.setAdapter(cLogAdapter);
                break;
            default:
                break;

        }
    }

    /**
     * Removes only a trailing TYPE_NONE row; an empty list or one ending in data is left as is.
     */
    private void removeFooter(List<ItemCD23> list) {
        if (!list.isEmpty() && list.get(list.size() - 1).type == ItemCD23.TYPE_NONE)
            list.remove(list.size() - 1);
    }

    /**
     * Walks backwards to the newest header and returns its date text, or null when the list has no
     * header.
     */
    private String lastTipDate(List<ItemCD23> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).type == ItemCD23.TYPE_TIP) return list.get(i).time;
        }
        return null;
    }

    /**
     * Marks the result OK on every successful load, so the caller sees RESULT_OK when this screen
     * closes. It then rebuilds the views and, for stage 6 without a project, adds the quick-create
     * row to the menu.
     */
    private void cdUI() {
        setResult(RESULT_OK);
        hideProgressDialog();
        // A null bean leaves the previous screen content untouched.
        if (notEmpty(customer)) {
            if (customer.getUserData() != null)
                dataUser = customer.getUserData();

            showData();

            //创建工地加号功能
            if (!customer.isProject() && sid == 6) {
                //如果客户没创建工地,就添加创建工地的功能
                LogUtils.d("正式客户且没工地");
                // A new row view is inflated on each qualifying load. loadMenu has just replaced
                // funList, so the row is added to the fresh list and the popup is recreated to
                // include it.
                viewCreateProject = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
                viewCreateProject.setId(R.id.id_CreateProject);
                ((TextView) viewCreateProject.findViewById(R.id.tv_content)).setText("快速创建工地");
                ((ImageView) viewCreateProject.findViewById(R.id.iv_icon)).setImageResource(R.drawable.application_transfer_icon1_18_2x);
                funList.add(viewCreateProject);
                settingPopup = new HintPopupWindow(this, funList, this);
            } else {
                // Otherwise a previously created row is removed and the popup rebuilt, so the
                // quick-create entry disappears once a project exists.
                LogUtils.d("非正式客户或者有工地");
                //如果有工地或者客户不是正式客户,就把创建工地的功能都去掉
                if (notEmpty(viewCreateProject) && notEmpty(funList)) {
                    funList.remove(viewCreateProject);
                    settingPopup = new HintPopupWindow(this, funList, this);
                }
            }
            //有功能就显示菜单加号图标,没有就去掉
            title_right.setVisibility(isEmpty(funList) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the header card from the bean, then rebuilds the menu, the row lists and the tag
     * strip.
     */
    private void showData() {
        if (isEmpty(customer)) return;

        // A stage of 0 from the Intent passes initIntentData, so it is replaced here by the bean's
        // stage. For example, 0 with a bean stage of 3 becomes 3, which later drives the assign
        // label and the edit button.
        if (sid <= 0 && customer.getIntentionStageID() > 0) sid = customer.getIntentionStageID();
        loadMenu();

        cd_img.setImageResource(customer.getSex() == 1 ? R.drawable.default_head : R.drawable
                .default_head_women);
        cd_name.setText(customer.getRemarkName());
        cd_address.setText(customer.getAddress());
        cd_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomer(customer.getMobile());
            }
        });
        cd_dataListRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // Shows the days since the last follow-up, for example 5 gives "5天未跟踪". The label is
        // visible only for an unsigned customer with a count above 0; a signed customer shows the
        // signed tag instead.
        cd_tkDay.setText(customer.getLastTarckDay() + "天未跟踪");
        yqyTag.setText("已签约");
        cd_tkDay.setVisibility(!customer.isContractStatus() && customer.getLastTarckDay() > 0 ? View.VISIBLE : View.GONE);
        yqyTag.setVisibility(customer.isContractStatus() ? View.VISIBLE : View.GONE);

        // INVISIBLE instead of GONE keeps the header layout in place when the user may not see the
        // number.
        cd_call.setVisibility(customer.isHasShowMobileRight() ? View.VISIBLE : View.INVISIBLE);
        // Initial rule for the edit button; onCheckedChanged later narrows it to the info tab and
        // the update right.
        cd_editCustomer.setVisibility(sid < 6 ? View.VISIBLE : View.GONE);

        // A server-side note on a voided record is surfaced as a warning each time the detail
        // loads.
        if (notEmpty(customer.getWasterApplyremark()))
            showWarning(customer.getWasterApplyremark());

        //初始化下面的列表
        loadPagesData();

        showTagJson();
    }


    //增加标签显示
    private void showTagJson() {
        // Creates the tag adapter once with a horizontal layout, and later loads only replace its
        // data.
        if (customer == null) return;
        if (adapterTagJson == null) {
            adapterTagJson = new BaseQuickAdapter<MyTagBean, BaseViewHolder>(R.layout.item_customer_tag, customer.getTagJsonList()) {
                @Override
                protected void convert(BaseViewHolder helper, MyTagBean item) {
                    helper.setText(R.id.itemTagName, item.getTagName());
                }
            };
            tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            tagList.setAdapter(adapterTagJson);
        } else {
            adapterTagJson.replaceData(customer.getTagJsonList());
        }
    }


    /**
     * Cancels the pending NoHttp requests and drops references to the bean and popup before the
     * base class tears down.
     */
    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        customer = null;
        settingPopup = null;
        context = null;
        super.onDestroy();
    }

    /**
     * The title bar ids come from the easeui library's R class, not the app's. The settings icon
     * is tinted green through tintDrawable before it is shown.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        cd_tkDay = (TextView) findViewById(R.id.cd_tkDay);
        yqyTag = (TextView) findViewById(R.id.yqyTag);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        cd_img = (ImageView) findViewById(R.id.cd_img);
        cd_name = (TextView) findViewById(R.id.cd_name);
        cd_address = (TextView) findViewById(R.id.cd_address);
        cd_call = findViewById(R.id.cd_call);
        cd_head = findViewById(R.id.cd_head);

        cd_tabs = (RadioGroup) findViewById(R.id.cd_tabs);
        cd_noDataTip = (TextView) findViewById(R.id.cd_noDataTip);
        cd_dataListRecycleView = (RecyclerView) findViewById(R.id.cd_dataListRecycleView);
        tagList = (RecyclerView) findViewById(R.id.tagList);
        cd_clt = (CoordinatorLayout) findViewById(R.id.cd_clt);

        cd_addRecord = (Button) findViewById(R.id.cd_addRecord);
        cd_editCustomer = (Button) findViewById(R.id.cd_editCustomer);
        cd_addLog = (Button) findViewById(R.id.cd_addLog);
        cd_addLayout = findViewById(R.id.cd_addLayout);

        title.setText("客户详情");
        title_right.setImageDrawable(tintDrawable(ContextCompat.getDrawable(context, R.drawable.set_icon_22), ContextCompat.getColorStateList(context, R.color.colorGreen)));

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        cd_tabs.setOnCheckedChangeListener(this);
        cd_addRecord.setOnClickListener(this);
        cd_addLog.setOnClickListener(this);
        cd_editCustomer.setOnClickListener(this);
        cd_address.setOnClickListener(this);//复制地址功能
    }

    /**
     * With no number, only a warning is shown. When no app answers ACTION_DIAL, the number is
     * copied to the clipboard instead of starting an activity that could not be resolved.
     * Otherwise the dialer opens prefilled, without placing the call.
     */
    private void callCustomer(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            showWarning("没有填写手机号");
            return;
        }
        if (!isIntentExisting(context, Intent.ACTION_DIAL)) {
            showWarning("没有拨号软件,已经将号码复制到剪贴板了!");
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(phoneNumber, phoneNumber);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets the dialer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //判断系统有没有拨号软件
    public boolean isIntentExisting(Context context, String action) {
        // Queries for a bare Intent with only the action, limited to default-category matches; any
        // match counts as present.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    //修改颜色
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Wrapping lets the tint list apply through DrawableCompat on every API level. The
        // returned wrapper, not the original, must be set on the view.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Before the first detail arrives, tab changes do nothing. loadPagesData calls this method
        // again once data exists, so the checked tab is then applied.
        if (isEmpty(customer)) return;
        //show hide tools
        cd_addLayout.setVisibility(
                (id == R.id.cd_tab_3_t
                        || id == R.id.cd_tab_2_g || id == R.id.cd_tab_1_k) ?
                        View.VISIBLE : View.GONE);

        cd_addRecord.setVisibility(id == R.id.cd_tab_3_t ? View.VISIBLE : View.GONE);
        cd_addLog.setVisibility(id == R.id.cd_tab_2_g ? View.VISIBLE : View.GONE);
        cd_editCustomer.setVisibility(id == R.id.cd_tab_1_k && sid < 6 ? View.VISIBLE : View.GONE);

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(cd_dataListRecycleView
                .getLayoutParams());
        // Margins are reset for every tab; only the info tab re-adds a bottom margin, so its last
        // row clears the edit button bar.
        layoutParams.setMargins(0, 0, 0, 0);
        cd_dataListRecycleView.setLayoutParams(layoutParams);
        switch (id) {
            case R.id.cd_tab_1_k:
                // cInfoAdapter and cZXInfoAdapter are created together in loadAdapter.
                if (notEmpty(cd_dataListRecycleView) && notEmpty(cZXInfoAdapter)) {
                    cd_dataListRecycleView.setAdapter(cInfoAdapter);
                }
                enableLoadMore(false);
                cd_noDataTip.setVisibility(View.GONE);
                cd_addRecord.setVisibility(View.GONE);
                cd_addLog.setVisibility(View.GONE);
                cd_editCustomer.setVisibility(sid < 6 && customer.isUpdateCustomerInfoRight() ? View.VISIBLE : View.GONE);
                layoutParams = new CoordinatorLayout.LayoutParams(cd_dataListRecycleView
                        .getLayoutParams());
                // 70 dp bottom margin, converted to pixels by SmartUtil.dp2px.
                layoutParams.setMargins(0, 0, 0, SmartUtil.dp2px(70));
                cd_dataListRecycleView.setLayoutParams(layoutParams);
                break;
            case R.id.cd_tab_2_g:
                // Entering the log tab always restarts at page 1 in replace mode, so the first
                // response clears and refills the lists.
                isLoadMore = false;
                pageIndex2 = 1;
                showCustomerLog();
                enableLoadMore(true);
                // With the follow-up right, only the add-log button stays in the bar.
                if (customer.isAddCustomersFollowUpRight()) {
                    cd_addLog.setVisibility(View.VISIBLE);
                    cd_addRecord.setVisibility(View.GONE);
                    cd_editCustomer.setVisibility(View.GONE);
                }
                break;
            case R.id.cd_tab_3_t:
                // Same restart as the log tab, using the reminder page counter.
                isLoadMore = false;
                pageIndex3 = 1;
                showCustomerRemind();
                enableLoadMore(true);
                if (customer.isAddCustomersFollowUpRight()) {
                    cd_addRecord.setVisibility(View.VISIBLE);
                    cd_addLog.setVisibility(View.GONE);
                    cd_editCustomer.setVisibility(View.GONE);
                }
                break;

            // Shows the decoration info rows; paging is turned off and the empty text hidden,
            // since these rows are built locally.
            case R.id.cd_tab_4_z:
                if (notEmpty(cd_dataListRecycleView) && notEmpty(cZXInfoAdapter)) {
                    cd_dataListRecycleView.setAdapter(cZXInfoAdapter);
                }
                enableLoadMore(false);
                cd_noDataTip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Refresh and load-more are always switched together, so pull-down refresh is only active on
     * the paged tabs.
     */
    private void enableLoadMore(boolean isEnable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(isEnable);
            refreshLayout.setEnableLoadMore(isEnable);
        }
    }

    /**
     * Type "1" asks for follow-up logs at pageIndex2; the response comes back to item23UI with
     * isLog true.
     */
    private void showCustomerLog() {
        showProgress("加载预约");
        NoHttpUtils.request(HTTP_ITEM2, "加载跟踪日志和预约提醒_日志", ParamsUtils.getCustomersFollowUpPagesList(customerID, "1", pageIndex2), respListener);
    }

    /**
     * Type "0" asks for reminders at pageIndex3, handled by item23UI with isLog false.
     */
    private void showCustomerRemind() {
        showProgress("加载垃圾日志");
        NoHttpUtils.request(HTTP_ITEM3, "加载跟踪日志和预约提醒_提醒", ParamsUtils.getCustomersFollowUpPagesList(customerID, "0", pageIndex3), respListener);
    }

    /**
     * One item layout holds every row variant, and convert shows only the parts for the row's
     * type. The footer shows the no-data part and hides the timeline line. Tip rows show their
     * date text in the tip view, and data rows show title, description and hour. The click
     * listener is a no-op.
     */
    private CommonAdapter<ItemCD23> init23Adapter(List<ItemCD23> dataItem3) {
        CommonAdapter<ItemCD23> cAdapter3 = new CommonAdapter<ItemCD23>(context, R.layout.item_cd_2_and_3, dataItem3) {
            @Override
            protected void convert(ViewHolder holder, ItemCD23 item, int position) {
                holder.setVisible(R.id.item_cd23_NoData, item.type == ItemCD23.TYPE_NONE)
                        .setVisible(R.id.item_cd23_Data, item.type == ItemCD23.TYPE_DATA)
                        .setVisible(R.id.item_cd23_tip, item.type == ItemCD23.TYPE_TIP)
                        .setVisible(R.id.item_cd23_line_H, item.type == ItemCD23.TYPE_LINE)
                        .setVisible(R.id.item_cd23_line, item.type != ItemCD23.TYPE_NONE)
                        .setVisibleIn(R.id.item_cd23_Icon_record, item.icon == 1)
                        .setVisibleIn(R.id.item_cd23_Icon_remind, item.icon == 0)
                        .setText(R.id.item_cd23_Desc, item.value)
                        .setText(R.id.item_cd23_Title, item.title)
                        .setText(R.id.item_cd23_Time, item.time)
                        .setText(R.id.item_cd23_tip, item.time);
            }
        };
        cAdapter3.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return cAdapter3;
    }

    /**
     * One item layout serves the info and decoration tabs. Text is set on every part and
     * visibility then picks which parts show: TYPE_MARK puts its text in the mark view and blanks
     * the right column, TYPE_TIP shows only the title, and TYPE_PIC adds thumbnails.
     */
    private CommonAdapter<ItemCD14> init14Adapter(List<ItemCD14> dataItemDates) {
        CommonAdapter<ItemCD14> cAdapter = new CommonAdapter<ItemCD14>(context, R.layout.item_cd_1_and_4, dataItemDates) {
            @Override
            protected void convert(ViewHolder holder, ItemCD14 item, int position) {
                holder
                        .setText(R.id.item_cd14_left, item.leftString)
                        .setText(R.id.item_cd14_right, item.type == ItemCD14.TYPE_MARK ? "" : item.rightString)
                        .setText(R.id.item_cd14_title, item.leftString)
                        .setText(R.id.item_cd14_markText, item.rightString);
                if (item.type == ItemCD14.TYPE_PIC) {
                    // Holders are recycled, so the image row is emptied before thumbnails are
                    // added. At most four images are loaded even when the item has more paths.
                    int maxLoadCount = item.imageList.size() > 4 ? 4 : item.imageList.size();//最多加载4张图片
                    LinearLayout itemCd14_imageLinear = holder.getView(R.id.item_cd14_ImageLayout);
                    itemCd14_imageLinear.removeAllViews();
                    for (int j = 0; j < maxLoadCount && j < maxLoadCount; j++) {
                        ImageView imageView = new ImageView(context);
                        // Each thumbnail is a square of (window width − 60 dp) / 4. Example: a
                        // 1080 px screen at 3x density gives (1080 − 180) / 4 = 225 px, with a 12
                        // dp left margin each.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((EX_Utils.getWindowWidth(CustomerDetailActivity.this) - SmartUtil.dp2px(60)) / 4,
                                (EX_Utils.getWindowWidth(CustomerDetailActivity.this) - SmartUtil.dp2px(60)) / 4);
                        params.setMargins(SmartUtil.dp2px(12), 0, 0, 0);
                        imageView.setLayoutParams(params);
                        // Glide decodes at 400×400 and center-crops into the square, so large
                        // originals are not loaded at full size.
                        Glide.with(context).load(UUtils.getImageUrl(item.imageList.get(j))).apply(GlideUtils.defOpts().centerCrop().override(400, 400))
                                .into(imageView);
                        itemCd14_imageLinear.addView(imageView);
                    }

                }
                holder
                        .setVisible(R.id.item_cd14_left, item.type == ItemCD14.TYPE_PIC || item.type == ItemCD14.TYPE_DATA || item.type == ItemCD14.TYPE_MARK || item.type == ItemCD14.TYPE_TIP)
                        .setVisible(R.id.item_cd14_right, item.type == ItemCD14.TYPE_PIC || item.type == ItemCD14.TYPE_DATA || item.type == ItemCD14.TYPE_MARK)
                        .setVisible(R.id.item_cd14_title, item.type == ItemCD14.TYPE_TIP)
                        .setVisible(R.id.item_cd14_markText, item.type == ItemCD14.TYPE_MARK)
                        .setVisible(R.id.item_cd14_centerLlt, item.type == ItemCD14.TYPE_PIC || item.type == ItemCD14.TYPE_DATA || item.type == ItemCD14.TYPE_MARK)
                        .setVisible(R.id.item_cd14_line_H, item.type == ItemCD14.TYPE_LINE)
                        //根据类型设置图片的显示
                        .setVisible(R.id.item_cd14_ImageLayout, item.type == ItemCD14.TYPE_PIC)
                        .setVisibleIn(R.id.item_cd14_right_icon, item.showArrowRight);
            }
        };
        // On the info tab a click goes to editKInfo. On the decoration tab only rows built with
        // showArrowRight true react, and they are dispatched by the R.id stored in the row. The
        // position indexes the list matching the checked tab.
        cAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (cd_tabs.getCheckedRadioButtonId() == R.id.cd_tab_1_k)
                    editKInfo(data_cInfo.get(position));
                else if (cd_tabs.getCheckedRadioButtonId() == R.id.cd_tab_4_z) {
                    if (!data_cZXInfo.get(position).showArrowRight) return;
                    switch (data_cZXInfo.get(position).id) {
                        case R.id.id_cdZ_StageName: {
                            showSetScheduleDialog();
                            break;
                        }
                        case R.id.id_cdZ_LevelName: {
                            showSetLevelDialog();
                            break;
                        }
                        case R.id.id_cdZ_SourceName: {
                            showSetSourceDialog();
                            break;
                        }
                        case R.id.id_cdZ_Vip: {
                            showSetVipDialog();
                            break;
                        }
                        case R.id.id_cdZ_Deposit: {
                            deposit();
                            break;
                        }
                        case R.id.id_cdZ_htt: {
                            // The customer id is handed to UpdateCustomerData through a static
                            // field, not an Intent extra.
                            UpdateCustomerData.customerID = isEmpty(customerID) ? 0 : Integer.valueOf(customerID);
                            Intent i = new Intent(context, UpdateCustomerData.class);
                            startActivityForResult(i, REQ_EDIT_INFO);
                            break;
                        }
                        case R.id.id_cdZ_ContractStatus: {
                            contract();
                            break;
                        }
                        case R.id.id_cdZ_ProjectID: {
                            project();
                            break;
                        }
                        case R.id.id_cdZ_BudgetPlanName: {
                            budget();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return cAdapter;
    }

    //设置vip
    private void showSetVipDialog() {
        // Offers the customer's level list and sends the chosen LevelID as SET_LV; a success
        // reloads the detail through responseListener. The builder keeps the level names from its
        // first use.
        if (isEmpty(customer)) return;

        if (isEmpty(customer.getLevelList())) {
            T.show("暂无等级可选");
            return;
        }

        if (lvListDialog == null) {
            String[] userStr = ListStringUtils.ListToStringArr(customer.getLevelList());
            lvListDialog = new AlertDialog.Builder(context)
                    .setItems(userStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NoHttpUtils.request(SET_LV, "设置等级", ParamsUtils.settingCustomersLevel(customerID, customer.getLevelList().get(i).getLevelID()), responseListener);
                        }
                    });
        }
        lvListDialog.show();
    }

    //修改数据值
    private void editKInfo(ItemCD14 item) {
        // Sex, Style, HouseType and Property open local pickers. Any other action opens
        // EditKInfoActivity with the current value, a title and an input type, and REQ_EDIT_INFO
        // reloads when it returns OK. Rows without an action, or without the arrow, ignore the
        // click.
        if (isEmpty(item.action)) return;

        if (!item.showArrowRight) return;

        if (item.action.equals("Sex")) {
            showSexDialog();
            return;
        }

        if (item.action.equals("Style")) {
            selectStyle();
            return;
        }

        if (item.action.equals("HouseType")) {
            selectType();
            return;
        }

        if (item.action.equals("Property")) {
            selectProperty();
            return;
        }

        Intent i = new Intent(context, EditKInfoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("CID", customerID);
        i.putExtra("ACTION", item.action);
        i.putExtra("intentionStageID", sid);
        // Units added in loadPagesData are stripped before editing, for example "12万元" becomes
        // "12" and "89㎡" becomes "89". This changes item.rightString in the list itself.
        if (item.action.equals("Budget"))
            item.rightString = item.rightString.replace("万", "").replace("元", "");
        if (item.action.equals("Area"))
            item.rightString = item.rightString.replace("㎡", "");
        i.putExtra("DEF_VALUE", item.rightString);
        i.putExtra("TITLE", "编辑" + item.leftString);
        i.putExtra("CHECK_EMPTY", true);
        // Action names map to a local code, which is then collapsed to the INPUT_TYPE extra.
        // Mobile and SpareMobile send 3, Budget and Area send 2, Remark sends 131073, and every
        // other action sends 1.
        int inputType = -1;
        switch (item.action) {
            case "Budget":
                inputType = 2;
                break;
            case "Area":
                inputType = 3;
                break;
            case "Remark":
                inputType = 4;
                break;
            case "Mobile":
                inputType = 1;
                break;
            case "SpareMobile":
                inputType = 0;
                break;
        }
        if (inputType == 1 || inputType == 0)
            i.putExtra("INPUT_TYPE", 3);
        else if (inputType == 2 || inputType == 3) {
            i.putExtra("INPUT_TYPE", 2);
        } else if (inputType == 4) {
            i.putExtra("INPUT_TYPE", 131073);
        } else {
            i.putExtra("INPUT_TYPE", 1);
        }
        startActivityForResult(i, REQ_EDIT_INFO);
    }

    //物业
    private int CommunityID = -1;
    /**
     * CommunityID, this name and address hold the last community chosen in
     * SelectCommunityActivity. CommunityID starts at -1 and is passed back as "selectID" on the
     * next open.
     */
    private String CommunityName = "";
    private String CommunityAddress = "";
    private int REQ_COMMUNITY = 0x251;

    /**
     * The result arrives under REQ_COMMUNITY and is stored, then updateCommunity sends it.
     */
    private void selectProperty() {
        Intent intent = new Intent(context, SelectCommunityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("selectID", CommunityID);
        startActivityForResult(intent, REQ_COMMUNITY);
    }

    //加载风格
    private void loadSelectDatas() {
        // Fetches the house-style and house-type option lists for the current stage; the answer
        // goes to styleUI.
        NoHttpUtils.request(HTTP_STYLE, "获取风格列表", ParamsUtils.getAddCustomerParm(sid), respListener);
    }

    /**
     * Keeps the options on success. On an expired token, a successful re-login retries the fetch
     * automatically.
     */
    private void styleUI(String json) {
        if (JsonUtil.isOK(json)) {
            customerParams = JSON.parseObject(json, AddCustomerParams.class);
        } else if (JsonUtil.IsExpired(json)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    loadSelectDatas();
                }

                @Override
                public void reLoginFalse(String info) {
                    showWarning(info);
                }
            });
        } else {
            showWarning(JsonUtil.showResult(json));
        }
    }

    //选择户型
    private void selectType() {
        // Offers house types from customerParams and sends the chosen name as the HouseType field.
        // If the options have not arrived, the user is asked to wait and they are requested again.
        if (isEmpty(HouseType_Builder)) {
            HouseType_Builder = new AlertDialog.Builder(context);
        }
        if (customerParams == null) {
            T.showShort("请稍等,户型资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] userStr = ListStringUtils.ListToStringArr(customerParams.getMessage().getHouseType());
        HouseType_Builder.setItems(userStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NoHttpUtils.request(HTTP_CD_INFO, "设置户型选择", ParamsUtils.updateCustomerFileldValue(customerID, "HouseType", customerParams.getMessage().getHouseType().get(i).getHouseStyleName(), sid), respListener);
            }
        });
        HouseType_Builder.show();
    }

    //选择风格
    private void selectStyle() {
        // Same flow as selectType for the Style field; it also guards against a params object
        // without a message.
        if (isEmpty(ProjectStyle_Builder)) {
            ProjectStyle_Builder = new AlertDialog.Builder(context);
        }
        if (customerParams == null || customerParams.getMessage() == null) {
            T.showShort("请稍等,装修风格资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] userStr = ListStringUtils.ListToStringArr(customerParams.getMessage().getHouseStyle());
        ProjectStyle_Builder.setItems(userStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NoHttpUtils.request(HTTP_CD_INFO, "设置装修风格", ParamsUtils.updateCustomerFileldValue(customerID, "Style", customerParams.getMessage().getHouseStyle().get(i).getHouseStyleName(), sid), respListener);
            }
        });
        ProjectStyle_Builder.show();
    }


    private void showSexDialog() {
        // The choice index is sent as which + 1, so 先生 sends "1" and 女士 sends "2", matching the
        // getSex() == 1 test in loadPagesData and showData.
        CharSequence datas[] = {"先生", "女士"};
        new AlertDialog.Builder(context).setTitle("设置客户性别").setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NoHttpUtils.request(HTTP_CD_INFO, "设置客户性别", ParamsUtils.updateCustomerFileldValue(customerID, "Sex", String.valueOf(which + 1), sid), respListener);
            }
        }).create().show();
    }

    /**
     * Request codes are checked one after another. The community and staff branches return early,
     * and the other branches mostly reload the detail when the result is OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_CREATE_PROJECT) {//创建工地,然后刷新页面
            loadData();
        }
        if (resultCode == RESULT_OK && requestCode == REQ_COMMUNITY) {
            // These extras are read only on RESULT_OK, when the picker returned its data Intent.
            CommunityID = data.getIntExtra("CommunityId", -1);
            CommunityName = data.getStringExtra("CommunityName");
            CommunityAddress = data.getStringExtra("address");
            Logger.d("id: " + CommunityID + "name :" + CommunityName);

            updateCommunity();
            return;
        }

        if (resultCode == RESULT_OK && requestCode == REQ_SELECT_USER) {
            //接收
            String userIDs = data.getStringExtra("SELECTED_USERS");
            settingCustomersUserID(userIDs);
            return;
        }
        // RESULT_OK reloads with a success warning. The other handled code also refetches the
        // image items, so picture rows are rebuilt.
        if (requestCode == REQ_EDIT_INFO) {
            switch (resultCode) {
                case RESULT_OK:
                    showWarning("修改成功!");
                    loadData();
                    break;
                case 4132://资料图片有更新
                    getImageItem();
                    loadData();
                    break;
            }
        }
        if (requestCode == REQ_UP_DATA && resultCode == RESULT_OK) {
            loadData();
        }
        if (requestCode == REQ_UPDATE_CUSTOMER && resultCode == RESULT_OK) {
            loadData();
        }
    }

    //分配客户
    private void settingCustomersUserID(String userIDs) {
        // Sends the chosen staff ids for this stage and project through an Rx request. An error
        // whose message is exactly "TokenExpired" starts re-login; other errors show their text.
        // On success the progress dialog is left for cdUI to hide when the reload lands.
        NoHttpUtils.getRxRequest("分配业务员/设计师/客服/工程人员", ParamsUtils.settingCustomersUserID(sid, customer.getProjectID(), userIDs)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgress("分配人员");
            }

            @Override
            public void onError(Throwable e) {
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    T.show("操作超时,请稍候重试");
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onNext(String json) {
                T.show(JsonUtil.showMessage(json));
                loadData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //更新楼盘的id和名字
    private void updateCommunity() {
        // Runs two blocking requests on the io scheduler, ID first and then name, and results are
        // observed on the main thread. Only the ID response decides the outcome; the name response
        // is just logged. Expiry is turned into the "TokenExpired" error the observer checks for.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //更新物业的id
                Response<String> s = NoHttpUtils.syncStringRequest("改楼盘ID", ParamsUtils.updateCustomerFileldValue(customerID, "CommunityID", CommunityID, sid));
                //更新物业的名字
                Response<String> s1 = NoHttpUtils.syncStringRequest("改楼盘名字", ParamsUtils.updateCustomerFileldValue(customerID, "CommunityName", CommunityName, sid));
                if (s1.isSucceed()) {
                    Logger.d("名字变更: " + s1.get());
                } else {
                    Logger.d("名字变更失败:" + s1.getException());
                }
                if (s.isSucceed()) {
                    if (JsonUtil.isOK(s.get())) {
                        emitter.onNext(s.get());
                    } else if (JsonUtil.IsExpired(s.get())) {
                        emitter.onError(new Exception("TokenExpired"));
                    } else {
                        emitter.onError(new Exception(JsonUtil.showMessage(s.get())));
                    }
                } else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // RxJava ignores this call after an onError, so it only ends the stream on the
                // success path.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgress("更改楼盘");
            }

            @Override
            public void onError(Throwable e) {
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    T.show("操作超时,请稍候重试");
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }

            @Override
            public void onNext(String s) {
                loadData();
            }


        });
    }


    /**
     * Rebuilds both info lists in place from the bean. Each row carries an R.id key for tab-4
     * dispatch and, on tab 1, an action naming the field for editKInfo. The method ends by
     * re-running the tab handler so the right adapter is reattached. It needs a non-null customer;
     * showData and the GET_IMAGE_ITEM branch both call it, so picture rows appear whichever
     * response lands last.
     */
    private void loadPagesData() {
        if (data_cInfo == null) data_cInfo = new ArrayList<>();
        if (notEmpty(data_cInfo)) data_cInfo.clear();
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_Name, "客户姓名", customer.getRemarkName(), false, "RemarkName"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_Mobile, "客户电话", customer.getMobile(), false, "Mobile"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_Sex, "客户性别", customer.getSex() == 1 ? "先生" : "女士", false, "Sex"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_Time, "添加时间", customer.getAddTime(), false, "AddTime"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_MARK, R.id.id_cdK_Mark, "客户备注", customer.getRemark(), false, "Remark"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_TIP, R.id.id_cd_None, "客户备用联系人", "", false));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HomeP, "家庭成员", customer.getMemberOfFamily(), false, "MemberOfFamily"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HomeMobile, "备用电话", customer.getSpareMobile(), false, "SpareMobile"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_LINE, R.id.id_cdK_Name, "", "", false));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HouseType, "房屋户型", customer.getHouseType(), false, "HouseType"));
        // The unit is appended for display, for example 89 → "89㎡"; editKInfo strips it again
        // before editing.
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HouseAr, "套内面积", customer.getArea() + "㎡", false, "Area"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HouseStyle, "装修风格", customer.getStyle(), false, "Style"));
        // The budget is shown in 万元, for example 12 → "12万元".
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_Budget, "预算金额", customer.getBudget() + "万元", false, "Budget"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HouseName, "楼盘", customer.getCommunityName(), false, "Property"));
        data_cInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdK_HouseAddress, "地址", customer.getAddress(), false, "Address"));


        if (data_cZXInfo == null) data_cZXInfo = new ArrayList<>();
        if (notEmpty(data_cZXInfo)) data_cZXInfo.clear();

        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_Deposit, "装修定金", customer.getDeposit(), false));
        // The contract row gets an arrow only while unsigned and when the user may set contract
        // status, so only then does a tap open SignContractActivity.
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_ContractStatus, "装修合同", customer.isContractStatus() ? "已签合同" : "未签合同", !customer.isContractStatus() && customer.isSettingCustomerContractStatusRight()));
        // The contract amount row is added only for signed customers.
        if (customer.isContractStatus())
            data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_ContractStatus, "合同金额", customer.getContractAmount() + "万元", false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_LINE, R.id.id_cd_None, "", "", false));

        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_User, "业务员", customer.getSalesmanUser(), false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_CustomerUser, "客服人员", customer.getCustomerUser(), false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_Designer, "设计师", customer.getDesignerUser(), false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_ProjectUser, "工程人员", customer.getProjectUser(), false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_SourceName, "客户来源", customer.getSourceName(), false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_StageName, "客户进度", customer.getProgressName(), false));

        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_Vip, "客户等级", customer.getLevelName(), false));
        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_DATA, R.id.id_cdZ_LevelName, "客户类型", customer.getCustomerTypeName(), false));

        data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_LINE, R.id.id_cd_None, "", "", false));
        //显示合同资料
        if (notEmpty(imageItem) && notEmpty(imageItem.getUploadDataItem())) {
            for (int i = 0; i < imageItem.getUploadDataItem().size(); i++) {
                if (i >= imageItem.getUploadDataItem().size())
                    break;
                data_cZXInfo.add(new ItemCD14(ItemCD14.TYPE_PIC, R.id.id_cdZ_htt, imageItem.getUploadDataItem().get(i).getDataItemName(), imageItem.getUploadDataItem().get(i).getPathList(), true));
            }
        }
        // Re-applies the checked tab so the rebuilt rows are attached and the bottom bar matches.
        onCheckedChanged(cd_tabs, cd_tabs.getCheckedRadioButtonId());
    }

    //添加提醒
    private void addRemind() {
        // Sends the reminder time and text captured by showAddRemindDialog; the answer goes to the
        // ADD_REMIND branch.
        NoHttpUtils.request(ADD_REMIND, "添加提醒", ParamsUtilsV3.addCustomersFollowUp(isEmpty(customerID) ? 0 : Integer.valueOf(customerID), Noticetime1, Noticecontent1, sid), responseListener);
    }


    /**
     * Listener for the actions with their own codes: settings, delete, new log or reminder, and
     * image items.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            switch (what) {
                // Level, stage, customer type and source changes share one branch: show the
                // message and reload on success, or show the result text on failure.
                case UPDATE_LEVEL_ID:
                case UPDATE_STAGE:
                case SET_LV:
                case SET_RESOURCE:
                    if (JsonUtil.isOK(json)) {
                        T.showShort(JsonUtil.showMessage(json));
                        loadData();
                    } else {
                        T.showShort(JsonUtil.showResult(json));
                    }
                    break;
                case DELETE_CUSTOMER:
                    if (JsonUtil.isOK(json)) {
                        T.showShort(JsonUtil.showMessage(json));
                        // The screen closes through mHandler after 500 ms instead of at once. An
                        // expired token re-logs in and retries the delete.
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else if (JsonUtil.IsExpired(json)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                deleteCustomer();
                            }

                            @Override
                            public void reLoginFalse(String info) {
                                T.showShort(info);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(json));
                    }
                    break;
                case ADD_REMIND:
                    if (JsonUtil.isOK(json)) {
                        T.showShort(JsonUtil.showMessage(json));
                        if (!isEmpty(data_cRemind))
                            data_cRemind.clear();
                        // A new reminder restarts reminder paging at page 1, so it appears in the
                        // freshly loaded list.
                        resetData();
                        showCustomerRemind();
                    } else {
                        T.showShort(JsonUtil.showResult(json));
                    }
                    break;
                case ADD_RECORD:
                    if (JsonUtil.isOK(json)) {
                        T.showShort(JsonUtil.showMessage(json));
                        //0=提醒,1=日志
                        if (!isEmpty(data_cLog))
                            data_cLog.clear();
                        // Same restart for logs after a new follow-up record.
                        resetData();
                        showCustomerLog();
                    } else {
                        T.showShort(JsonUtil.showResult(json));
                    }
                    break;
                // Stores the image items (requested with the customer) and, when the customer
                // came first, rebuilds the rows so the picture rows appear.
                case GET_IMAGE_ITEM:
                    if (JsonUtil.isOK(json)) {
                        imageItem = JsonUtilsV3.getCustomerImgItem(json);
                        if (notEmpty(customer)) loadPagesData();
                    } else if (JsonUtil.IsExpired(json)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getImageItem();
                            }

                            @Override
                            public void reLoginFalse(String info) {
                                T.showShort(info);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(json));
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
    /**
     * Menu rows for the title-bar popup. loadMenu replaces the list on each detail load, and cdUI
     * may add the quick-create row to it.
     */
    private List<View> funList = new ArrayList<>();


    /**
     * Requests the upload data items for this customer; the answer goes to the GET_IMAGE_ITEM
     * branch.
     */
    private void getImageItem() {
        NoHttpUtils.request(GET_IMAGE_ITEM, "加载需要上传的资料项", ParamsUtilsV3.getCustomerImgItem(isEmpty(customerID) ? 0 : Integer.valueOf(customerID)), responseListener);
    }

    private void deleteCustomer() {
        // Uses the ParamsUtilsV3 from the customer.Untils package, not the customerForOld one
        // imported at the top.
        NoHttpUtils.request(DELETE_CUSTOMER, "彻底删除废单客户", com.dalvilia.izzb.customer.Untils.ParamsUtilsV3.deleteCustomer(isEmpty(customerID) ? 0 : Integer.valueOf(customerID)), responseListener);
    }

    /**
     * Builds one popup row per right the bean grants, each inflated from the same layout and
     * tagged with an id that onClick dispatches on. The popup is recreated each time, and the
     * title-bar icon hides when no row qualifies.
     */
    private void loadMenu() {
        funList = new ArrayList<>();
        if (customer.isSettingCustomersUserIDRight()) {
            View id_transfer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_transfer.setId(R.id.id_Transfer);
            ((TextView) id_transfer.findViewById(R.id.tv_content)).setText(getMaterialText());
            ((ImageView) id_transfer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.manager_add_icon1_18);
            funList.add(id_transfer);
        }
        if (customer.isCancelCustomersUserIDRight()) {
            View id_cancelTransfer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_cancelTransfer.setId(R.id.id_cancelTransfer);
            ((TextView) id_cancelTransfer.findViewById(R.id.tv_content)).setText("取消追踪");
            ((ImageView) id_cancelTransfer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_quxiaogenzong);
            funList.add(id_cancelTransfer);
        }
        if (customer.isSettingDepartmentRight()) {
            View id_transfer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_transfer.setId(R.id.id_SetPart);
            ((TextView) id_transfer.findViewById(R.id.tv_content)).setText("直接转部");
            ((ImageView) id_transfer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.application_transfer_icon1_18_2x);
            funList.add(id_transfer);
        }
        if (customer.isApplyDepartmentRight()) {
            View id_Apply_transfer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_Apply_transfer.setId(R.id.id_ApplyPart);
            ((TextView) id_Apply_transfer.findViewById(R.id.tv_content)).setText("申请转部");
            ((ImageView) id_Apply_transfer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.application_transfer_icon1_18_2x);
            funList.add(id_Apply_transfer);
        }
        if (customer.isAuditDepartmentRight()) {
            View id_Audit_transfer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_Audit_transfer.setId(R.id.id_AuditPart);
            ((TextView) id_Audit_transfer.findViewById(R.id.tv_content)).setText("审核转部");
            ((ImageView) id_Audit_transfer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.application_transfer_icon1_18_2x);
            funList.add(id_Audit_transfer);
        }
        if (customer.isSettingWasteCustomerRight()) {
            View id_waste_customer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_waste_customer.setId(R.id.id_SetWaste);
            ((TextView) id_waste_customer.findViewById(R.id.tv_content)).setText("直接废单");
            ((ImageView) id_waste_customer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.delete_icon_17_green);
            funList.add(id_waste_customer);
        }
        if (customer.isApplyWasteCustomerRight()) {
            View id_Apply_waste_customer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_Apply_waste_customer.setId(R.id.id_ApplyWaste);
            ((TextView) id_Apply_waste_customer.findViewById(R.id.tv_content)).setText("申请废单");
            ((ImageView) id_Apply_waste_customer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.delete_icon_17_green);
            funList.add(id_Apply_waste_customer);
        }
        if (customer.isAuditWasteCustomerRight()) {
            View id_Audit_waste_customer = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_Audit_waste_customer.setId(R.id.id_AuditWaste);
            ((TextView) id_Audit_waste_customer.findViewById(R.id.tv_content)).setText("审核废单");
            ((ImageView) id_Audit_waste_customer.findViewById(R.id.iv_icon)).setImageResource(R.drawable.manager_add_icon4_16);
            funList.add(id_Audit_waste_customer);
        }
        // Extraction requires both the right and the bean's IsToVoid flag.
        if (customer.isReductionCustomerRight() && customer.isIsToVoid()) {
            View id_回收 = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_回收.setId(R.id.id_Reduction);
            ((TextView) id_回收.findViewById(R.id.tv_content)).setText("提取客户");
            ((ImageView) id_回收.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_refresh_icon_18);
            funList.add(id_回收);
        }
        if (customer.isDeleteCustomerRight()) {
            View id_删除 = getLayoutInflater().inflate(R.layout.item_hint_popupwindow, null);
            id_删除.setId(R.id.id_DeleteCustomer);
            ((TextView) id_删除.findViewById(R.id.tv_content)).setText("删除客户");
            ((ImageView) id_删除.findViewById(R.id.iv_icon)).setImageResource(R.drawable.application_transfer_icon1_18_2x);
            funList.add(id_删除);
        }
        settingPopup = new HintPopupWindow(this, funList, this);

        //有功能就显示菜单加号图标,没有就去掉
        title_right.setVisibility(isEmpty(funList) ? View.GONE : View.VISIBLE);
    }

    private String getMaterialText() {
        // The assign label depends on the stage; 3 and 4 share one label, and unknown stages fall
        // back to a generic one.
        switch (sid) {
            case 1:
                return "分配业务员";
            case 2:
                return "分配客服";
            case 3:
            case 4:
                return "分配设计师";
            case 5:
                return "分配预算员";
            case 6:
                return "分配工程人员";
        }
        return "分配人员";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.hyphenate.easeui.R.id.title_left:
                if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
                    Intent i = new Intent(context, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                closeIfActive();
                break;
            case com.hyphenate.easeui.R.id.title_right:
                // The popup exists only after the first detail load, so an early tap does nothing.
                if (settingPopup != null) settingPopup.showPopupWindow(view);
                break;
            case R.id.id_DeleteCustomer:
                showDeleteDialog();
                break;
            case R.id.id_Reduction: {
                Intent i = new Intent(context, ReductionCustomerActivity.class);
                i.putExtra("projectID", customer.getProjectID());
                i.putParcelableArrayListExtra("salesman", customer.getWasterSalesmanDepartmentData());
                i.putParcelableArrayListExtra("customer", customer.getWasterCustomerDepartmentData());
                startActivityForResult(i, REQ_UP_DATA);
                // Menu rows sit inside settingPopup, so it is non-null whenever they are clicked,
                // and each action closes it after starting.
                settingPopup.dismissPopupWindow();
            }
            break;
            case R.id.id_Transfer: {
                分配客户();
                settingPopup.dismissPopupWindow();
            }
            break;
            case R.id.id_cancelTransfer: {
                取消分配客户();
                settingPopup.dismissPopupWindow();
            }
            break;

            case R.id.id_SetPart:
                goChangeDepart(1);
                settingPopup.dismissPopupWindow();
                break;
            case R.id.id_ApplyPart:
                goChangeDepart(2);
                settingPopup.dismissPopupWindow();
                break;
            case R.id.id_AuditPart:
                goChangeDepart(3);
                settingPopup.dismissPopupWindow();
                break;
            case R.id.id_SetWaste:
                goWaste(1);
                settingPopup.dismissPopupWindow();
                break;
            case R.id.id_ApplyWaste:
                goWaste(2);
                settingPopup.dismissPopupWindow();
                break;
            case R.id.id_AuditWaste:
                goWaste(3);
                settingPopup.dismissPopupWindow();
                break;
            case R.id.id_CreateProject://创建工地
                Intent intent = new Intent(context, FastAddProjectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("name", customer.getRemarkName());
                intent.putExtra("mobile", customer.getMobile());
                intent.putExtra("id", customer.getProjectID());

                // REQ_CREATE_PROJECT reloads on OK, and the next cdUI drops the quick-create row
                // once the bean reports a project.
                startActivityForResult(intent, REQ_CREATE_PROJECT);

                settingPopup.dismissPopupWindow();
                break;
            case R.id.cd_addRecord:
                showAddRemindDialog();
                break;
            case R.id.cd_addLog:
                showAddRecordDialog();
                break;
            case R.id.cd_editCustomer:
                goEdit();
                break;
            case R.id.cd_address: {
                // Copies the address through the Kotlin extension, only once the bean is loaded.
                if (customer != null)
                    KotlinExpansionKt.copyString(CustomerDetailActivity.this, customer.getAddress());
            }
        }
    }

    private void goEdit() {
        // Opens the editor only with the update right. Without it, stage 6 gets its own refusal
        // message and other stages get a generic no-permission warning.
        if (customer.isUpdateCustomerInfoRight()) {
            Intent intent = new Intent(context, EditCustomerActivity.class);
            intent.putExtra("key_customerID", customerIdInt);
            intent.putExtra("key_stageID", sid);
            startActivityForResult(intent, REQ_UPDATE_CUSTOMER);
        } else if (sid == 6) {
            showWarning("正式客户不能编辑资料");
        } else {
            showWarning("暂无权限修改客户资料");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    private void 取消分配客户() {
        // Lists the current staff in a multi-choice dialog, with every isCheck cleared first so an
        // earlier dialog leaves no ticks. Checked ids are joined and sent as a cancel request, and
        // success reloads the detail.
        if (isEmpty(dataUser)) {
            showWarning("当前客户没人员跟踪");
            return;
        }
        String[] userStr = ListStringUtils.ListToStringArr(dataUser);
        for (Customer28.MessageBean.UserDataBean u : dataUser) u.isCheck = false;
        new AlertDialog.Builder(this).setTitle("选择人员").setMultiChoiceItems(userStr, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The flag is written straight onto the bean; any indexing error is swallowed so
                // the dialog stays open.
                try {
                    dataUser.get(which).isCheck = isChecked;
                } catch (Exception e) {

                }
            }
        }).setNegativeButton(android.R.string.cancel, null).setPositiveButton("取消跟踪", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < dataUser.size(); i++) {
                    if (dataUser.get(i).isCheck) {
                        // Every checked id gets a trailing comma. For example, ids 12 and 34 build
                        // "12,34,", which the trim below turns into "12,34".
                        stringBuilder.append(dataUser.get(i).getUserID()).append(",");
                    }
                }
                //拿到数据,准备去请求
                if (isEmpty(stringBuilder.toString()) || stringBuilder.toString().equals(",")) {
                    showWarning("没有选择任何人员");
                    return;
                }
                String ids = stringBuilder.toString();
                if (ids.endsWith(",")) ids = ids.substring(0, ids.length() - 1);
                LogUtils.d("取消的ids: " + stringBuilder.toString() + " , " + ids);
                EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                        .paramsObj(ParamsUtils.cancelCustomersUserID(sid, customer.getProjectID(), ids))
                        .execute(new ProgressDialogCallBack<CharSequence>(getIpd()) {
                            @Override
                            public void onError(ApiException e) {
                                netError(e);
                            }

                            @Override
                            public void onSuccess(CharSequence s) {
                                hideProgressDialog();
                                T.show("取消成功");
                                loadData();
                            }
                        });
            }
        }).create().show();


    }


    /**
     * Custom confirm dialog: Yes sends DELETE_CUSTOMER and closes it, and the result is handled in
     * responseListener, which may close the screen.
     */
    private void showDeleteDialog() {
        View view1 = getLayoutInflater().inflate(R.layout.dialog_text_hint, null);
        TextView hintTitle = (TextView) view1.findViewById(R.id.dialogTextHint_Title);
        TextView dialogContent = (TextView) view1.findViewById(R.id.dialogTextHint_Content);
        Button dialogYesBtn = (Button) view1.findViewById(R.id.dialogTextHint_YesBtn);
        Button dialogCancelBtn = (Button) view1.findViewById(R.id.dialogTextHint_NoBtn);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(view1);

        builder.create();
        android.app.AlertDialog dialog = builder.show();

        hintTitle.setText("删除客户");
        dialogContent.setText("是否彻底删除废单客户？");


        dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCustomer();
                dialog.dismiss();
            }
        });
    }


    /**
     * Opens the staff picker limited to the customer's department. The chosen ids come back under
     * REQ_SELECT_USER.
     */
    private void 分配客户() {
        Intent intent = new Intent(context, SelectCustomersUserActivity.class);
        intent.putExtra("DEPARTMENT_ID", customer.getDepartmentID());
        //首次资源分配是单选,其他的都是多选
        intent.putExtra("KEY_MULTIPLE", sid != 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQ_SELECT_USER);
    }

    /**
     * Types 1, 2 and 3 come from the direct, apply and audit menu rows. Audit also sends the audit
     * record id, and every type except apply sends the target department list. REQ_UP_DATA reloads
     * on OK.
     */
    private void goChangeDepart(int type) {
        Intent intent = new Intent(context, ChangeDepartmentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("projectID", customer.getProjectID());
        intent.putExtra("IntentionStageID", sid);
        if (type == 3) {
            intent.putExtra("CustomerDepartmentAuditID", customer.getCustomerDepartmentAuditID());
        }
        if (type != 2) {
            intent.putParcelableArrayListExtra("depart", customer.getIntoDepartmentData());
        }
        startActivityForResult(intent, REQ_UP_DATA);
    }

    /**
     * Same three types for voiding. Direct and apply send the reason list and competitor list,
     * while audit sends only the waste record id. An existing apply remark is passed along as
     * "desc".
     */
    private void goWaste(int type) {
        Intent intent = new Intent(context, WasteCustomerActivity.class);
        intent.putExtra("type", type);
        if (notEmpty(customer.getWasterApplyremark()))
            intent.putExtra("desc", customer.getWasterApplyremark());
        intent.putExtra("projectID", customer.getProjectID());
        intent.putExtra("intentionStageID", sid);


        if (type != 3) {
            intent.putParcelableArrayListExtra("reason", (ArrayList<? extends Parcelable>)
                    customer.WasteCustomerReasonKv());
            intent.putParcelableArrayListExtra("user", customer.getCompeteOpponentList());

        } else {
            intent.putExtra("CustomerWasteID ", customer.getCustomerWasteID());
        }
        startActivityForResult(intent, REQ_UP_DATA);
    }

    /**
     * Only acts when a budget plan exists. The chosen item is matched by its label: 查看预算 opens the
     * budget detail and 重新选择 opens the chooser, both fed through static fields.
     */
    private void budget() {
        if (customer == null) return;
        if (customer.getBudgetPlanID() > 0) {
            String[] userStr = ListStringUtils.ListToStringArr(new ArrayList<>());
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(userStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isEmpty(userStr)) return;
                    switch (userStr[which]) {
                        case "查看预算":
                            BudgetDetailsActivity.budgetPlanName = customer.getBudgetPlanName();
                            BudgetDetailsActivity.budgetPlanID = customer.getBudgetPlanID();
                            BudgetDetailsActivity.Type = 0;
                            goIntent(BudgetDetailsActivity.class);
                            break;
                        case "重新选择":
                            ChoseBudgetActivity.customerID = isEmpty(customerID) ? 0 : Integer.valueOf(customerID);
                            ChoseBudgetActivity.budgetPlanID = customer.getBudgetPlanID();
                            goIntent(ChoseBudgetActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.show();
        }
    }

    private void deposit() {
        if (customer == null) return;//不应该出现
        // Passes the project id under the "customerID" extra.
        goIntent(EarnestMoneyActivity.class, "customerID", customer.getProjectID());
    }

    /**
     * Signing is offered only while the customer is unsigned, and REQ_EDIT_INFO reloads on OK.
     */
    private void contract() {
        if (customer == null) return;//不应该出现
        if (!customer.isContractStatus()) {
            Intent contract = new Intent(context, SignContractActivity.class);
            contract.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contract.putExtra("customerID", customer.getProjectID());
            contract.putExtra("INTENTION_STAGE_ID", sid);
            startActivityForResult(contract, REQ_EDIT_INFO);
        }
    }

    private void project() {
        if (customer == null) return;//不应该出现
        // With no project, AddProjectActivity opens only when the login allows adding projects;
        // otherwise the existing project's page opens.
        if (customer.getProjectID() <= 0) {
            if (AppDataConfig.LOGIN_INFO.isAddProject())
                goIntent(AddProjectActivity.class, "customerID", customerID);
        } else {
            Intent i = new Intent(context, ProjectEntityActivity.class);
            try {
                i.putExtra("projectId", customer.getProjectID());
            } catch (Exception e) {

            }
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }


    private void showSetScheduleDialog() {
        // Offers the progress list and sends the chosen ProgressID as UPDATE_STAGE. The builder
        // keeps the names from its first use.
        if (isEmpty(customer)) return;

        if (isEmpty(customer.getProgressList())) {
            T.show("暂无进度可选");
            return;
        }

        if (progressListDialog == null) {
            String[] userStr = ListStringUtils.ListToStringArr(customer.getProgressList());
            progressListDialog = new AlertDialog.Builder(context)
                    .setItems(userStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NoHttpUtils.request(UPDATE_STAGE, "设置进度", ParamsUtilsV3.updateCustomerStage(customerID, customer.getProgressList().get(i).getProgressID()), responseListener);
                        }
                    });
        }
        progressListDialog.show();
    }

    private void showSetLevelDialog() {
        // Offers the customer type key/value list and sends the chosen key with UPDATE_LEVEL_ID.
        if (isEmpty(customer)) return;

        if (isEmpty(customer.getCustomerTypeListKv())) {
            T.show("暂无类型可选");
            return;
        }

        if (customerTypeListDialog == null) {
            String[] userStr = ListStringUtils.ListToStringArr(customer.getCustomerTypeListKv());
            customerTypeListDialog = new AlertDialog.Builder(context)
                    .setItems(userStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NoHttpUtils.request(UPDATE_LEVEL_ID, "设置类型", ParamsUtilsV3.settingCustomersLevel(customerID, customer.getCustomerTypeListKv().get(i).getKey()), responseListener);
                        }
                    });
        }
        customerTypeListDialog.show();
    }


    private void showSetSourceDialog() {
        // Offers the source list and sends the chosen SourceID as SET_RESOURCE.
        if (isEmpty(customer)) return;

        if (isEmpty(customer.getSourceList())) {
            T.show("暂无类型可选");
            return;
        }

        if (sourceListDialog == null) {
            String[] userStr = ListStringUtils.ListToStringArr(customer.getSourceList());
            sourceListDialog = new AlertDialog.Builder(context)
                    .setItems(userStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NoHttpUtils.request(SET_RESOURCE, "设置来源", ParamsUtilsV3.settingCustomersSource(customerID, customer.getSourceList().get(i).getSourceID()), responseListener);
                        }
                    });
        }
        sourceListDialog.show();
    }

    /**
     * Progress picker of the add-log dialog; each selection stores that entry's ProgressID in
     * progressID, which the ADD_RECORD request sends.
     */
    private Spinner dialogCustomerFollowProgress;
    public int progressID;

    /**
     * 添加跟踪日志dialog
     */
    private void showAddRecordDialog() {
        // Builds the add-log dialog with a progress spinner and an optional reminder section that
        // the checkbox reveals. Validation and the ADD_RECORD request happen on the add button.
        View view = getLayoutInflater().inflate(R.layout.dialog_customerfollow_add, null);
        EditText mDialogCustomerFollow_Edit = (EditText) view.findViewById(R.id.dialogCustomerFollow_Edit);
        dialogCustomerFollowProgress = (Spinner) view.findViewById(R.id.dialogCustomerFollowProgress);
        CheckBox mDialogCustomerFollow_CheckBox = (CheckBox) view.findViewById(R.id.dialogCustomerFollow_CheckBox);
        LinearLayout mDialogCustomerFollow_DateLinear = (LinearLayout) view.findViewById(R.id.dialogCustomerFollow_DateLinear);
        mDialogCustomerFollow_Date = (TextView) view.findViewById(R.id.dialogCustomerFollow_NoticeDate);
        mDialogCustomerFollow_Time = (TextView) view.findViewById(R.id.dialogCustomerFollow_NoticeTime);
        EditText mDialogCustomerFollow_NoticeContent = (EditText) view.findViewById(R.id.dialogCustomerFollow_NoticeEdit);
        Button mDialogCustomerFollow_AddBtn = (Button) view.findViewById(R.id.dialogCustomerFollow_AddBtn);
        Button mDialogCustomerFollow_NotAddBtn = (Button) view.findViewById(R.id.dialogCustomerFollow_NotAddBtn);
        //进度列表
        String[] projectStr = ListStringUtils.ListToStringArr(customer.getProgressList());
        dialogCustomerFollowProgress.setAdapter(new Spinner_Project_Adapter(context, projectStr));
        //项目下标监听
        dialogCustomerFollowProgress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //保存分类ID
                progressID = customer.getProgressList().get(i).getProgressID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        builder.create();
        AlertDialog dialog = builder.show();

        // The reminder section starts hidden and isOpenNextTime is not reset here, so it keeps the
        // value left by an earlier dialog until the checkbox changes.
        mDialogCustomerFollow_DateLinear.setVisibility(View.GONE);
        //设置提醒日期点击监听
        mDialogCustomerFollow_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(0);
            }
        });
        //设置提醒时间点击监听
        mDialogCustomerFollow_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime(0);
            }
        });

        mDialogCustomerFollow_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDialogCustomerFollow_DateLinear.setVisibility(View.VISIBLE);
                    isOpenNextTime = true;
                } else {
                    // Unchecking also clears the picked date, time and notice text, so nothing
                    // stale is sent.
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
        mDialogCustomerFollow_NotAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mDialogCustomerFollow_AddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The log text is always required. With a reminder, a date and notice text are
                // also required, but the time may be empty: a day with no time gives the day
                // followed by a single space.
                followUpContent = mDialogCustomerFollow_Edit.getText().toString();
                Isremind = isOpenNextTime;
                //重新给日期赋值
                NextDay = mDialogCustomerFollow_Date.getText().toString();
                NextTime = mDialogCustomerFollow_Time.getText().toString();
                Noticetime = NextDay + " " + NextTime;
                Noticecontent = mDialogCustomerFollow_NoticeContent.getText().toString();
                if (StringUtils.isEmptyString(followUpContent)) {
                    T.showShort("请输入跟踪记录");
                    return;
                } else {
                    if (isOpenNextTime) {
                        if (StringUtils.isEmptyString(NextDay)) {
                            T.showShort("请选择提醒日期");
                            return;
                        }
                        else if (StringUtils.isEmptyString(Noticecontent)) {
                            T.showShort("请输入提醒内容");
                            return;
                        }
                    }
                }
                NoHttpUtils.request(ADD_RECORD, "添加日志", ParamsUtilsV3.addCustomersFollowUp(customerID, followUpContent, Isremind, Noticetime, Noticecontent, progressID, sid), responseListener);
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加提醒dialog
     */
    private void showAddRemindDialog() {
        // Builds the add-reminder dialog. The content is checked first and then the date, and only
        // when both are present is ADD_REMIND sent and the dialog closed.
        View view = getLayoutInflater().inflate(R.layout.dialog_customer_notice_add, null);
        EditText mDialogCustomerNotice_Edit = (EditText) view.findViewById(R.id.dialogCustomerNotice_Edit);
        mDialogCustomerNotice_Date = (TextView) view.findViewById(R.id.dialogCustomerNotice_Date);
        mDialogCustomerNotice_Time = (TextView) view.findViewById(R.id.dialogCustomerNotice_Time);
        Button mDialogCustomerNotice_YesBtn = (Button) view.findViewById(R.id.dialogCustomerNotice_YesBtn);
        Button mDialogCustomerNotice_CancelBtn = (Button) view.findViewById(R.id.dialogCustomerNotice_CancelBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        builder.create();
        AlertDialog dialog = builder.show();

        //设置提醒日期点击监听
        mDialogCustomerNotice_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(1);
            }
        });
        //设置提醒时间点击监听
        mDialogCustomerNotice_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime(1);
            }
        });
        //取消点击事件监听
        mDialogCustomerNotice_CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //添加点击事件监听
        mDialogCustomerNotice_YesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeNextDay = mDialogCustomerNotice_Date.getText().toString();
                NoticeNextTime = mDialogCustomerNotice_Time.getText().toString();
                // Date and time are joined with one space, for example a picked day and
                // "14:30:00".
                Noticetime1 = NoticeNextDay + " " + NoticeNextTime;
                Noticecontent1 = mDialogCustomerNotice_Edit.getText().toString();
                if (StringUtils.isEmptyString(Noticecontent1)) {
                    T.showShort("请输入提醒内容");
                } else if (StringUtils.isEmptyString(NoticeNextDay)) {
                    T.showShort("请选择提醒日期");
                } else {
                    addRemind();
                    LogUtils.i("Noticetime1:" + Noticetime1);
                    LogUtils.i("Noticecontent1:" + Noticecontent1);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Mirrors the add-log checkbox and is copied into Isremind when the log is submitted.
     */
    boolean isOpenNextTime = false;
    String NextDay = "", NextTime = "";
    String NoticeNextDay = "", NoticeNextTime = "";

    /**
     * Both pickers format through this pattern and split on the space. selectDate keeps the
     * yyyy-MM-dd half; selectTime keeps HH:mm and appends ":00", for example 14:30 → "14:30:00".
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    //日期选择器
    private void selectDate(int type) {
        // Type 0 writes into the add-log dialog and type 1 into the add-reminder dialog; the view
        // fields must already point at the open dialog.
        DateTimePickerUtil.bottom(this, Calendar.getInstance(), new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = sDateFormat.format(date);
                String str[] = dateString.split(" ");
                if (type == 0)
                    mDialogCustomerFollow_Date.setText(str[0]);
                if (type == 1)
                    mDialogCustomerNotice_Date.setText(str[0]);
            }
        });
    }

    //时间选择器
    private void selectTime(int type) {
        // Same type routing as selectDate, writing the time with seconds fixed at :00.
        DateTimePickerUtil.bottom(this, Calendar.getInstance(), new boolean[]{false, false, false, true, true, false}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = sDateFormat.format(date);
                String str[] = dateString.split(" ");
                if (type == 0)
                    mDialogCustomerFollow_Time.setText(str[1] + ":00");
                if (type == 1)
                    mDialogCustomerNotice_Time.setText(str[1] + ":00");
            }
        });
    }


    //第一层点击list
    private class ItemCD14 {
        /**
         * Row model for the info and decoration tabs. type picks the visible parts in
         * init14Adapter. id is an R.id used as a dispatch key on tab 4. action names the field for
         * editKInfo and stays "" when a constructor omits it. imageList holds paths only for
         * TYPE_PIC rows.
         */
        static final int TYPE_TIP = 0;
        static final int TYPE_DATA = 1;
        static final int TYPE_MARK = 2;
        static final int TYPE_LINE = 3;
        static final int TYPE_PIC = 4;
        int type;
        int id;
        String leftString;
        /**
         * The picture constructor leaves this at "", which the right column then shows for picture
         * rows.
         */
        String rightString = "";
        boolean showArrowRight;
        String action = "";

        List<String> imageList = new ArrayList<>();

        private ItemCD14(int type, int id, String leftString, String rightString, boolean showArrowRight) {
            this.type = type;
            this.id = id;
            this.leftString = leftString;
            this.rightString = rightString;
            this.showArrowRight = showArrowRight;
        }

        private ItemCD14(int type, int id, String leftString, String rightString, boolean showArrowRight, String action) {
            this.type = type;
            this.id = id;
            this.leftString = leftString;
            this.rightString = rightString;
            this.showArrowRight = showArrowRight;
            this.action = action;
        }

        /**
         * Keeps the caller's list itself as imageList.
         */
        private ItemCD14(int type, int id, String leftString, List<String> picPathList, boolean showArrowRight) {
            this.type = type;
            this.id = id;
            this.leftString = leftString;
            this.imageList = picPathList;
            this.showArrowRight = showArrowRight;
        }
    }

    //第二第三层list
    private class ItemCD23 {
        /**
         * Row model for the log and reminder tabs. TYPE_NONE marks the footer convertToItem23
         * keeps last. time holds the date for header rows and the hour for data rows. icon is 1
         * for records, 0 for reminders and -1 for rows without an icon.
         */
        static final int TYPE_NONE = -1;
        static final int TYPE_TIP = 0;
        static final int TYPE_DATA = 1;
        static final int TYPE_LINE = 3;
        int type;
        int id;
        String title;
        String value;
        String time;
        int icon;

        private ItemCD23(int type, int id, String title, String value, String time, int icon) {
            this.type = type;
            this.id = id;
            this.title = title;
            this.value = value;
            this.time = time;
            this.icon = icon;
        }
    }
}
