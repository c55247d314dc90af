/*
 * Shows a pageable, searchable list of prospective customers of two kinds, chosen with a radio
 * group: appointment records (kind 0) and consultation groups (kind 1). The intent extra picks the
 * starting kind. Switching the radio, pulling to refresh and a debounced search each reset the
 * page and lists and call loadData, while pulling up asks for the next page. Each kind keeps its
 * own list, parsed response and lazily built adapter, and showUI swaps these into one
 * RecyclerView. Row buttons open AddPositiveCustomerActivity, dial or copy a phone number, or load
 * a consultation group's members from a LitePal cache or the network and open a chat.
 */
package com.dalvilia.izzb.customer;

import air.svran.layout.StatusLayout;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.consultation.ChatConsultationActivity;
import com.hyphenate.chat.consultation.ChatConsultationFragment;
import com.hyphenate.chat.db.HxGroupUser;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.bean.ApptListInternal;
import com.dalvilia.izzb.customer.bean.ConsultationPage;
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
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

import org.litepal.crud.DataSupport;

/**
 * Registers itself as click listener for both title buttons in initView; onClick acts only on
 * title_left.
 */
public class ProspectiveCustomerActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton ctmLeft, ctmRight;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private RadioGroup ctmTypeGroup;
    private RelativeLayout inc_titleRlt;
    /**
     * Intent extra for the starting kind: 0 or missing selects appointments, any positive value
     * selects consultations, and a negative value shows a warning and loads nothing.
     */
    public static final String KEY_CTM_TYPE = "CTM_TYPE";
    /**
     * Holds -2 until loadIntentData reads the extra; afterwards the radio listener only ever sets
     * 0 or 1, and every request and adapter choice branches on it.
     */
    private int ctmType = -2;
    private RelativeLayout titleRightLayout;
    private RecyclerView ctmList;
    /**
     * True only between onLoadMore and endRefresh; it makes loadData ask for pageIndex + 1 and
     * makes endRefresh finish the load-more gesture instead of the refresh.
     */
    private boolean isLoadMore = false;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private String keyWord = "";
    /**
     * isOp is passed unchanged to the appointment request. pageIndex is the last page received,
     * starting at 1: after the first page it is 1, a load-more asks for 2, and only a successful
     * reply raises it to 2, so a failed load-more asks for 2 again.
     */
    private int isOp = -1, pageIndex = 1;

    /**
     * Appointment kind: list0 is handed to adapter0 when it is built and accumulates every page
     * loaded, and bean0 is the last parsed reply, read for its record count.
     */
    private BaseQuickAdapter<ApptListInternal.MessageBean.DataBean, BaseViewHolder> adapter0;
    private List<ApptListInternal.MessageBean.DataBean> list0 = new ArrayList<>();
    private ApptListInternal bean0;

    /**
     * Consultation kind, kept in the same way as the appointment fields above.
     */
    private BaseQuickAdapter<ConsultationPage.MessageBean.DataBean, BaseViewHolder> adapter1;
    private List<ConsultationPage.MessageBean.DataBean> list1 = new ArrayList<>();
    private ConsultationPage bean1;
    private EditText searchInput;
    /**
     * Set by the search handler so typing does not pop a progress dialog; only onComplete clears
     * it, and onComplete does not run after onError.
     */
    private boolean isSearch = false;
    /**
     * Cached group row for the last chat opened; goHX sets it on an io thread and goToConsultation
     * reads it on the main thread to choose between inserting and updating.
     */
    private HxGroupUser groupUser;

    @Override
    protected void onDestroy() {
        // Drops a queued search so the handler cannot start loadData after the screen is
        // destroyed.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prospective_customer);
        // initView must run first because loadPtr and loadIntentData use the views it finds and
        // the search watcher it attaches.
        initView();
        loadPtr();
        loadIntentData();
    }

    private void loadIntentData() {
        // A missing extra falls back to 0, the appointment list.
        this.ctmType = getIntent().getIntExtra(KEY_CTM_TYPE, 0);
        if (ctmType < 0) {
            showWarning("参数错误");
            return;
        } else if (ctmType == 0) {
            // The radio is checked before its listener is attached below, so this programmatic
            // check starts no reset or load of its own; loadData afterwards does the single first
            // load.
            ctmTypeGroup.check(R.id.ctmLeft);
        } else {
            ctmTypeGroup.check(R.id.ctmRight);
        }
        loadData();
        ctmTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than ctmLeft maps to 1.
                ctmType = checkedId == R.id.ctmLeft ? 0 : 1;
                // The lists are cleared before the new kind loads, and a reply still pending for
                // the old kind is dropped by the reqType check in onNext.
                resetData();
                loadData();
            }
        });
    }

    private void loadPtr() {
        if (statusLayout == null)
            this.statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // With auto load-more off, a further page is fetched only when the user pulls up;
        // endRefresh turns it off again after a failure.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A previous reply may have set no-more-data when all rows were loaded; a refresh
                // turns load-more back on before starting again from page 1.
                ProspectiveCustomerActivity.this.refreshLayout.setEnableLoadMore(true);
                ProspectiveCustomerActivity.this.refreshLayout.setNoMoreData(false);
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Set before loadData so the request asks for the next page and the lists are not
                // cleared.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * Closes the progress dialog and finishes whichever gesture started the request. On success a
     * null or empty list shows the empty view, otherwise the content. On failure the error view
     * appears only for a refresh or first load, so a failed load-more leaves loaded rows in view.
     * isLoadMore is reset last, after both branches have read it.
     */
    private void endRefresh(boolean success, List list) {
        hideProgressDialog();
        if (isLoadMore) {
            refreshLayout.finishLoadMore(success);
        } else {
            refreshLayout.finishRefresh(success);
        }
        if (success) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }


    /**
     * Starts every switch, refresh or search again from page 1; keyWord and isOp are kept, and the
     * adapters are repainted only when showUI runs on the next reply.
     */
    private void resetData() {
        this.pageIndex = 1;
        list0.clear();
        list1.clear();
    }

    /**
     * Sends the request for the current kind with keyWord, using page pageIndex + 1 during a
     * load-more and pageIndex otherwise.
     */
    private void loadData() {
        // Captured when the request is sent, so onNext can tell that the user changed kinds while
        // it was in flight.
        final int reqType = ctmType;
        NoHttpUtils.getRxRequest("获取数据", ctmType == 0 ? ParamsUtils
                .getApptListInternal(keyWord, isOp, isLoadMore ? pageIndex + 1 : pageIndex) :
                ParamsUtils.getConsultationPageList(keyWord, isLoadMore ? pageIndex + 1 : pageIndex))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Searches run without the dialog, so each debounced keystroke does not
                        // block the screen.
                        if (!isSearch)
                            showProgress("");
                    }

                    @Override
                    public void onNext(String body) {
                        // A response for a type that is no longer current is dropped; otherwise
                        // the page's rows are appended to that type's list.
                        if (reqType != ctmType) {
                            return;
                        }
                        if (ctmType == 0) {
                            bean0 = JSON.parseObject(body, ApptListInternal.class);
                            list0.addAll(bean0.getMessage().getData());
                        } else {
                            bean1 = JSON.parseObject(body, ConsultationPage.class);
                            list1.addAll(bean1.getMessage().getData());
                        }
                        showUI();
                        // Only a load-more reply advances the page; a refresh or search asked for
                        // page 1 and pageIndex is already 1.
                        if (isLoadMore) {
                            pageIndex++;
                        }
                        refreshLayout.finishLoadMore(true);
                        // No-more-data is set when the rows gathered reach the server's record
                        // count: with recordCount 25, once the list holds 25 rows, 25 >= 25 and
                        // pulling up fetches nothing more.
                        refreshLayout.setNoMoreData(ctmType == 0 ? list0.size() >= bean0.getMessage().getRecordCount() :
                                list1.size() >= bean1.getMessage().getRecordCount());
                        endRefresh(true, ctmType == 0 ? list0 : list1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is tested as a substring of the literal, so "TokenExpired"
                        // matches, as would a shorter fragment; notEmpty keeps a null message out
                        // of contains.
                        if (notEmpty(e.getMessage()) && "TokenExpired".contains(e.getMessage())) {
                            // After sending the user to sign in again the load ends as a failure,
                            // so a refresh shows the error view.
                            ReLogin.reLogin(context, null);
                            endRefresh(false, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            // Other errors end as a success, keeping the loaded rows during a
                            // load-more and with a null list otherwise, so the empty view is
                            // shown instead of the error view, and the message goes out as a
                            // warning.
                            endRefresh(true, isLoadMore ? (ctmType == 0 ? list0 : list1) : null);
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after a reply was handled, so this is the one place a search
                        // turns the progress dialog back on for later loads.
                        isSearch = false;
                    }
                });
    }

    /**
     * On the first reply for a kind, builds its adapter on that kind's list, attaches a layout
     * manager and child-click handlers. Later replies either repaint the attached adapter with
     * replaceData or reattach that kind's existing adapter after a switch back.
     */
    private void showUI() {
        if (ctmType == 0 && adapter0 == null) {
            adapter0 = new BaseQuickAdapter<ApptListInternal.MessageBean.DataBean, BaseViewHolder>(R.layout.item_pca, list0) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, ApptListInternal.MessageBean.DataBean item) {
                    // In this library the second argument of setGone is visibility, so appointment
                    // rows hide the communication button and show the type label; the mobile shown
                    // is the getMobileForPms value.
                    helper.setText(R.id.itemName, item.getRemarkName())
                            .setText(R.id.itemDesc, item.getSourcePage())
                            .setText(R.id.itemTime, item.getAddTime())
                            .setText(R.id.itemType, item.getApptTypeString())
                            .setText(R.id.itemMobile, item.getMobileForPms())
                            .addOnClickListener(R.id.itemChange)
                            .setGone(R.id.itemCommunication, false)
                            .setGone(R.id.itemType, true)
                            .addOnClickListener(R.id.itemMobile);
                    ImageView itemImg = helper.getView(R.id.itemImg);
                    TextView itemNoImg = helper.getView(R.id.itemNoImg);
                    // A row with a logo loads it through Glide; without one it shows a green
                    // circle holding the first character of the remark name, left without new text
                    // when the name is empty.
                    if (item.getRealLogo() != null) {
                        itemImg.setVisibility(View.VISIBLE);
                        itemNoImg.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(UUtils.getImageUrl(item.getRealLogo()))
                                .apply(GlideUtils.defOpts())
                                .into(itemImg);
                    } else {
                        itemNoImg.setVisibility(View.VISIBLE);
                        itemImg.setVisibility(View.GONE);
                        itemNoImg.setBackground(setShape(""));
                        if (notEmpty(item.getRemarkName())) {
                            itemNoImg.setText(String.valueOf(item.getRemarkName().charAt(0)));
                        }
                    }
                }
            };
            ctmList.setLayoutManager(new LinearLayoutManager(context));
            ctmList.setAdapter(adapter0);
            adapter0.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.itemChange:
                            // Converting an appointment passes userType 2, groupID -1, the real
                            // apptID and the full getMobile number rather than the one shown in
                            // the row.
                            addPositiveCustomer(2, -1, list0.get(position).getApptID(),
                                    list0.get(position).getRemarkName(),
                                    list0.get(position).getMobile(), 0);
                            break;
                        case R.id.itemMobile:
                            // Dials the number shown in the row; callCustomer warns when it is
                            // empty.
                            callCustomer(list0.get(position).getMobileForPms());
                            break;
                    }
                }
            });
        } else {
            if (ctmType == 1 && adapter1 == null) {
                adapter1 = new BaseQuickAdapter<ConsultationPage.MessageBean.DataBean, BaseViewHolder>(R.layout.item_pca, list1) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, ConsultationPage.MessageBean.DataBean item) {
                        // Consultation rows show owner name, source remark and time, and make both
                        // the convert and the communication buttons clickable.
                        helper.setText(R.id.itemName, item.getOwnerUserName())
                                .setText(R.id.itemDesc, item.getSourceRemark())
                                .setText(R.id.itemTime, item.getAddTime())
                                .addOnClickListener(R.id.itemChange)
                                .addOnClickListener(R.id.itemCommunication);
                        ImageView itemImg = helper.getView(R.id.itemImg);
                        TextView itemNoImg = helper.getView(R.id.itemNoImg);
                        if (item.getRealLogo() != null) {
                            itemImg.setVisibility(View.VISIBLE);
                            itemNoImg.setVisibility(View.GONE);
                            Glide.with(context)
                                    .load(UUtils.getImageUrl(item.getRealLogo()))
                                    .apply(GlideUtils.defOpts())
                                    .into(itemImg);
                        } else {
                            itemNoImg.setVisibility(View.VISIBLE);
                            itemImg.setVisibility(View.GONE);
                            itemNoImg.setBackground(setShape(""));
                            if (notEmpty(item.getOwnerUserName())) {
                                itemNoImg.setText(String.valueOf(item.getOwnerUserName().charAt(0)));
                            }
                        }
                    }
                };
                ctmList.setLayoutManager(new LinearLayoutManager(context));
                ctmList.setAdapter(adapter1);
                adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.itemChange:
                                // Converting a consultation passes userType 1, the real groupID,
                                // apptID -1 and an empty mobile.
                                addPositiveCustomer(1, list1.get(position).getGroupID(), -1,
                                        list1.get(position).getOwnerUserName(), "", 0);
                                break;
                            case R.id.itemCommunication:
                                if (ctmType == 1)
                                    goHX(String.valueOf(list1.get(position).getGroupID()),
                                            list1.get(position).getOwnerUserName());
                                break;
                        }
                    }
                });
            } else {
                // When the kind's adapter is already attached, replaceData repaints it with the
                // gathered rows; after a switch back the existing adapter is reattached without
                // replaceData.
                if (ctmType == 0) {
                    if (ctmList.getAdapter().equals(adapter0)) {
                        adapter0.replaceData(list0);
                    } else {
                        ctmList.setAdapter(adapter0);
                    }
                } else {
                    if (ctmList.getAdapter().equals(adapter1)) {
                        adapter1.replaceData(list1);
                    } else {
                        ctmList.setAdapter(adapter1);
                    }
                }
            }
        }
    }

    /**
     * An empty number only warns. Otherwise it opens the dialer with the number filled in, which
     * places no call, or, with no dialer installed, copies the number to the clipboard with the
     * number also used as the clip label.
     */
    private void callCustomer(String number) {
        if (isEmpty(number)) {
            showWarning("没有权限获取客户手机号");
            return;
        }
        if (isIntentExisting(context, Intent.ACTION_DIAL)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // The start uses a new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showWarning("没有拨号软件,已经将号码复制到剪贴板了!");
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText(number, number);
            clipboardManager.setPrimaryClip(data);
        }
    }

    /**
     * True when at least one activity answers a bare intent for the action with the default
     * category.
     */
    public boolean isIntentExisting(Context context, String action) {
        return context.getPackageManager().queryIntentActivities(new Intent(action),
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Passes the customer to AddPositiveCustomerActivity as extras, with IntentionStageID fixed at
     * 1 and CLEAR_TOP set on the intent.
     */
    private void addPositiveCustomer(int userType, int groupID, int apptID, String remarkName,
                                     String mobile, int type) {
        //界面跳转
        Intent intent = new Intent(context, AddPositiveCustomerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("customerName", remarkName);/**客户姓名*/
        intent.putExtra("apptID", apptID);/**意向客户ID*/
        intent.putExtra("groupID", groupID);
        intent.putExtra("userType", userType);
        intent.putExtra("IntentionStageID", 1);/**意向编号*/
        intent.putExtra("customerMobile", mobile);
        startActivity(intent);
    }

    /**
     * On an io thread, looks up the cached group row whose messageID is the given id; when none
     * exists or outOfTime reports it stale, fetches it with a blocking request. It emits the
     * group's JSON string or an error, checking isDisposed before each emit, and the main-thread
     * observer parses it and opens the chat.
     */
    private void goHX(String id, String title) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Logger.d("id:" + id);
                Logger.d("HxGroupUser.class:" + HxGroupUser.class);
                try {
                    // The row found, or null, is kept in the field because goToConsultation uses
                    // it again to decide between inserting and updating.
                    groupUser = DataSupport.where("messageID = ? ", id).findFirst(HxGroupUser.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //如果保存过这个群并且时间没过期,就从数据库拿 否则重新获取
                if (isEmpty(groupUser) || groupUser.outOfTime()) {
                    Response<String> response = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员",
                            ParamsUtils.getGroupUserData(id));
                    // isSucceed covers only the transport. JsonUtil then sorts the body into a
                    // usable reply, an expired sign-in reported as "TokenExpired", or a server
                    // message passed on as the error text.
                    if (response.isSucceed()) {
                        if (!emitter.isDisposed() && JsonUtil.isOK(response.get())) {
                            emitter.onNext(response.get());
                        } else if (!emitter.isDisposed() && JsonUtil.IsExpired(response.get())) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                        }
                    } else if (!emitter.isDisposed()) {
                        // A failed transport surfaces as a network warning through onError.
                        emitter.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(groupUser.getUserInfo());
                    }
                }
                // After onError the emitter reports itself disposed, so only the paths that
                // emitted data complete here.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog closes in onError or just before the chat opens; the path that warns
                // about missing data in goToConsultation does not close it.
                showProgress("正在创建聊天");
            }

            @Override
            public void onNext(String s) {
                // The raw string goes along for caching, and the parsed bean supplies group ids
                // and members.
                goToConsultation(s, JSON.parseObject(s, MessageUser.class), title);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgressDialog();
                showWarning(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Writes the cache when needed, fills ChatConsultationFragment.list_pu with this group's
     * members converted to project users, then opens the chat with the group id and chat group id
     * as extras.
     */
    private void goToConsultation(String str, MessageUser bean, String title) {
        // This repeats the test in goHX plus a reply with a message part, so the cache is written
        // only when usable data came from the network. A stale row is updated in place rather than
        // duplicated.
        if ((isEmpty(groupUser) || groupUser.outOfTime()) && !isEmpty(bean) && !isEmpty(bean.getMessage())) {
            // A new row stores the group id, the chat group id, the raw JSON and the current time
            // in milliseconds, and save writes it through LitePal.
            if (isEmpty(groupUser))
                groupUser = new HxGroupUser(bean.getMessage().getGroupID(), bean.getMessage().getHxChatGroupID()
                        , str, System.currentTimeMillis());
            else {
                groupUser.setAddTime(System.currentTimeMillis());
                groupUser.setUserInfo(str);
            }
            groupUser.save();
        }
        // With no members in the reply the chat is not opened and a warning is shown instead.
        if (isEmpty(bean) || isEmpty(bean.getMessage()) || isEmpty(bean.getMessage().getConsultationUser())) {
            showWarning("没能获取到消息,请稍候重试.");
        } else {
            // The shared static list is emptied first so it holds only this group's members when
            // the chat starts.
            if (notEmpty(ChatConsultationFragment.list_pu))
                ChatConsultationFragment.list_pu.clear();
            for (int i = 0; i < bean.getMessage().getConsultationUser().size(); i++) {
                MessageUser.MessageBean.ConsultationUserBean user = bean.getMessage().getConsultationUser().get(i);
                ChatConsultationFragment.list_pu.add(user.convertProjectUser());
            }
            Intent intent = new Intent(context, ChatConsultationActivity.class);
            intent.putExtra("chatType", 2);
            // The chat title is the owner's name with a fixed suffix appended.
            intent.putExtra("GroupTitle", title + "咨询");
            intent.putExtra("Consultation", true);
            intent.putExtra("projectID", bean.getMessage().getGroupID());
            intent.putExtra("userId", bean.getMessage().getHxChatGroupID());
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            hideProgressDialog();
            startActivity(intent);
        }
    }

    /**
     * Returns a filled oval in the given color, or in colorGreen when the string is empty;
     * Color.parseColor throws on a string it cannot parse.
     */
    private Drawable setShape(String colorString) {
        int radius = SmartUtil.dp2px(25);
        //创建drawable
        GradientDrawable drawable = new GradientDrawable();
        //设置颜色
        drawable.setColor(isEmpty(colorString) ? ContextCompat.getColor(context, R.color.colorGreen) : Color.parseColor(colorString));
        //设置形状为圆形
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadius(radius);

        return drawable;
    }

    /**
     * The title bar views are looked up with the easeui library's R ids; the remaining ids belong
     * to this app's layout.
     */
    private void initView() {
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        ctmLeft = (RadioButton) findViewById(R.id.ctmLeft);
        ctmRight = (RadioButton) findViewById(R.id.ctmRight);
        ctmTypeGroup = (RadioGroup) findViewById(R.id.ctmTypeGroup);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        titleRightLayout = (RelativeLayout) findViewById(R.id.titleRightLayout);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        ctmList = (RecyclerView) findViewById(R.id.ctmList);
        statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.searchInput);

        // The search watcher is attached here so it exists before the first load.
        autoSearch();
    }

    /**
     * Identifies the debounced search message, so removeMessages can cancel only that one.
     */
    private static final int MSG_SEARCH = 0x0427;

    /**
     * Typing "ab" quickly queues a search after "a"; "b" 200 ms later cancels it and queues
     * another, so one search runs 500 ms after "b".
     */
    private void autoSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止 500ms 后再搜索
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });
    }

    /**
     * Built during field setup without a Looper argument, so it runs on the thread that creates
     * the activity, the main thread; other message codes return false and are left unhandled.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_SEARCH == msg.what) {
                // The text is trimmed, so an input of only spaces clears keyWord and reloads the
                // unfiltered list.
                keyWord = searchInput.getText().toString().trim();
                isSearch = true;
                resetData();
                loadData();
                return true;
            }
            return false;
        }
    });

    /**
     * Only title_left is handled, closing the screen through closeIfActive.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.hyphenate.easeui.R.id.title_left:
                closeIfActive();
                break;
        }
    }
}
