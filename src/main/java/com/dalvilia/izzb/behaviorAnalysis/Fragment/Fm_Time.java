/*
 * Shows a paged list of visitor records for one calendar day and lets the user open a record's
 * link, message the visitor, or enter a group consultation chat. Picking a date, pulling to
 * refresh and pulling up all end in getData, which requests one page for lastTime and appends it
 * to visitList; setData then builds the adapter once and afterwards swaps in the current list. The
 * listeners and getData share isLoadMore and pageIndex: a load-more asks for pageIndex + 1 and
 * only commits the step on success, while resetData returns to page 1 with a new list. The message
 * icon uses goHX and goToConsultation when the record has a chat group, and a send dialog
 * otherwise.
 */
package com.dalvilia.izzb.behaviorAnalysis.Fragment;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hyphenate.chat.consultation.ChatConsultationActivity;
import com.hyphenate.chat.consultation.ChatConsultationFragment;
import com.hyphenate.chat.db.HxGroupUser;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.behaviorAnalysis.Bean.MessageToVisitor;
import com.dalvilia.izzb.behaviorAnalysis.Bean.VisitorRecord;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.SendChatDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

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

public class Fm_Time extends BaseFragment {
    /**
     * The adapter is built around this list. resetData swaps in a new instance, so the adapter
     * keeps the old one until setData passes the new list through replaceData.
     */
    List<VisitorRecord.MessageBean.DataBean> visitList = new ArrayList<>();

    private CalendarView fmTime_calendar;
    private RecyclerView fmTime_list;
    private StatusLayout statusLayout;
    private SmartRefreshLayout fmTime_ref;
    private CalendarLayout fmTime_calendarLayout;
    private BaseQuickAdapter<VisitorRecord.MessageBean.DataBean, BaseViewHolder> adapter;
    private String clickTime = "2017-12-1";
    /**
     * The date sent as the Time parameter. It is built by joining the int year, month and day with
     * dashes, so single-digit months and days are not zero-padded.
     */
    private String lastTime = "2017-12-1";
    /**
     * Progress dialog handed to the list request. The pull listeners set it to null before their
     * requests. Calendar selection recreates it, so date changes get a dialog again.
     */
    private IProgressDialog loadingShow = getIpd();
    /**
     * The cached consultation group row. goHX writes it on an io thread, and goToConsultation
     * reads and saves it on the main thread.
     */
    private HxGroupUser groupUser;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        fmTime_calendar = view.findViewById(R.id.fmTime_calendar);
        fmTime_list = view.findViewById(R.id.fmTime_list);
        statusLayout = view.findViewById(R.id.statusLayout);
        fmTime_ref = view.findViewById(R.id.fmTime_ref);
        fmTime_calendarLayout = view.findViewById(R.id.fmTime_calendarLayout);
        // Starts lastTime at today's date from the calendar. The first getData therefore loads
        // today, and selecting today again is caught by the equality check below.
        lastTime = fmTime_calendar.getCurYear() + "-" + fmTime_calendar.getCurMonth() + "-" + fmTime_calendar.getCurDay();
        fmTime_calendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                clickTime = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                // Picking the date already shown returns here without resetting the list or
                // sending a request.
                if (lastTime.equals(clickTime)) {
                    return;
                }
                lastTime = clickTime;
                // A pull gesture may have left the dialog null, so it is rebuilt before this
                // request.
                if (loadingShow == null) {
                    loadingShow = getIpd();
                }
                // The reset must come before getData, so the new day starts at page 1 with an
                // empty list rather than appending to the previous day.
                resetData();
                getData();
            }
        });
        fmTime_calendar.setSelectSingleMode();
        // Registers the refresh and load-more listeners, then loads the first page.
        loadPtr();
        getData();
    }

    private void getData() {
        // A load-more sends the next page number without changing pageIndex yet. For example, with
        // pageIndex 2 the request asks for page 3. Success sets pageIndex to 3. A failure leaves
        // it at 2, so the next pull asks for page 3 again.
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getVisitorRecordPageList")
                .paramsObj("Time", lastTime)
                .paramsObj("pageindex", isLoadMore ? pageIndex + 1 : pageIndex)
                .execute(new ProgressDialogCallBack<VisitorRecord.MessageBean>(loadingShow) {
                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                        // On error, isLoadMore takes the value endRefresh returns. The success
                        // path leaves isLoadMore unchanged.
                        isLoadMore = endRefresh(null, fmTime_ref, statusLayout);
                    }

                    @Override
                    public void onSuccess(VisitorRecord.MessageBean visitorRecord) {
                        if (notEmpty(visitorRecord)) {
                            if (notEmpty(visitorRecord.getData())) {
                                visitList.addAll(visitorRecord.getData());
                                // Records are appended only when the page has data. The third
                                // argument marks no more data once the collected count reaches the
                                // server's record count. For example, 20 collected of a count of
                                // 20 gives true.
                                fmTime_ref.finishLoadMore(0, true, (visitList != null && visitList.size() >= visitorRecord.getRecordCount()));
                            }
                        }
                        // setData runs even when the page is empty. This makes sure the adapter
                        // exists and receives the list that a reset just replaced.
                        setData();
                        if (isLoadMore) {
                            pageIndex += 1;
                        }
                        endRefresh(true, visitList, fmTime_ref, statusLayout);
                    }
                });
        needCancel(disposable);
    }

    /**
     * The first call creates the adapter and sets up the layout manager and the item click
     * handler. Later calls only replace the adapter's data.
     */
    private void setData() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<VisitorRecord.MessageBean.DataBean, BaseViewHolder>(R.layout.item_fm_time, visitList) {
                @Override
                protected void convert(BaseViewHolder holder, VisitorRecord.MessageBean.DataBean item) {
                    holder.setText(R.id.itemTime_time, item.getAddTime())
                            .setText(R.id.itemTime_userName, item.getNickName());
                    TextView itemTime_userDes = holder.getView(R.id.itemTime_userDes);
                    TextView itemTime_deviceTypeLine = holder.getView(R.id.itemTime_deviceTypeLine);
                    TextView itemTime_deviceTypeName = holder.getView(R.id.itemTime_deviceTypeName);
                    itemTime_userDes.setText(item.getContent());
                    // Both device views are hidden first and shown only for a non-empty name.
                    // Recycled holders would otherwise keep the visibility set by an earlier row.
                    itemTime_deviceTypeLine.setVisibility(View.GONE);
                    itemTime_deviceTypeName.setVisibility(View.GONE);
                    if (item.getDeviceTypeName() != null && !item.getDeviceTypeName().equals("")) {
                        itemTime_deviceTypeLine.setVisibility(View.VISIBLE);
                        itemTime_deviceTypeName.setVisibility(View.VISIBLE);
                        itemTime_deviceTypeName.setText(item.getDeviceTypeName());
                    }

                    ImageView itemTime_userImage = holder.getView(R.id.itemTime_userImage);
                    // The logo URL goes through UUtils.getImageUrl. The placeholder shows while
                    // the image loads, and the error drawable shows if loading fails.
                    Glide.with(context).load(UUtils.getImageUrl(item.getLogo())).apply(new RequestOptions()
                            .placeholder(R.drawable.default_user_icon)
                            .error(R.drawable.ic_launcher)).into(itemTime_userImage);
                    ImageView itemTime_message = holder.getView(R.id.itemTime_message);
                    itemTime_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A record with a chat group ID opens the group chat by its group ID.
                            // Otherwise the visitor is messaged through the dialog, keyed by the
                            // visit record ID.
                            if (notEmpty(item.getHxChatGroupID())) {
                                goHX(String.valueOf(item.getGroupID()), item.getNickName());
                            } else {
                                showChatDialog(item.getVisitRecordID());
                            }
                        }
                    });
                }
            };
            fmTime_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            fmTime_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A record with mLinkUrl opens that link. Otherwise only a record whose device
                    // type is 2 and that has a current URL opens a page. Any other tap does
                    // nothing.
                    if (notEmpty(visitList.get(position).getMLinkUrl())) {
                        Intent intent = new Intent(context, WebInfoActivity.class);
                        intent.putExtra("webTitle", visitList.get(position).getContent());
                        intent.putExtra("webUrl", visitList.get(position).getMLinkUrl());
                        startActivity(intent);
                    } else {
                        if (visitList.get(position).getDeviceType() == 2) {
                            if (notEmpty(visitList.get(position).getCurrentUrl())) {
                                Intent intent = new Intent(context, WebInfoActivity.class);
                                intent.putExtra("webTitle", visitList.get(position).getContent());
                                intent.putExtra("webUrl", visitList.get(position).getCurrentUrl());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            adapter.replaceData(visitList);
        }
    }

    /**
     * Opens the send dialog for one visit record. Confirming with empty text shows a warning and
     * keeps the dialog open. Otherwise the message is sent and the dialog closes at once, without
     * waiting for the reply.
     */
    private void showChatDialog(int visitID) {
        SendChatDialog sendChatDialog = new SendChatDialog(context);
        sendChatDialog.setCustomView();
        sendChatDialog.setCanceledOnTouchOutside(false);
        sendChatDialog.show();
        sendChatDialog.setOnConfirmListener(new SendChatDialog.OnConfirmListener() {
            @Override
            public void onClickConfirm(String s) {
                if (isEmpty(s)) {
                    showWarning("请输入您的消息");
                    return;
                }
                sendChat(s, visitID);
                sendChatDialog.dismiss();
            }
        });
    }

    private void sendChat(String content, int visitRecordID) {
        // Sends the text with its own progress dialog and shows the server's message on success.
        // It reuses the disposable field, so the most recent request is what the field holds.
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "sendMessageToVisitor")
                .paramsObj("visitRecordID", visitRecordID)
                .paramsObj("content", content)
                .execute(new ProgressDialogCallBack<MessageToVisitor.MessageBean>(getIpd()) {
                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(MessageToVisitor.MessageBean messageBean) {
                        showSuccess(messageBean.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        needCancel(disposable);
    }

    /**
     * The list is replaced instead of cleared, so the adapter's old list is not changed until
     * setData calls replaceData.
     */
    private void resetData() {
        isLoadMore = false;
        pageIndex = 1;
        visitList = new ArrayList<>();
    }

    private void loadPtr() {
        // With auto load disabled, the next page loads only when the user pulls up explicitly.
        fmTime_ref.setEnableAutoLoadMore(false);//关闭自动加载功能
        fmTime_ref.setEnableLoadMore(true);//开启和关闭上拉加载功能
        //刷新
        fmTime_ref.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                fmTime_ref.setNoMoreData(false);//如果之前触发了加载更多，然后显示了没有更多数据状态，该方法是重置状态，支持Footer和Header
                // Sets the dialog to null so the pull-driven request is built with a null dialog.
                loadingShow = null;
                resetData();
                getData();
            }
        });
        fmTime_ref.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only the flag is set here. getData adds one to pageIndex in the request, and
                // onSuccess commits the step.
                isLoadMore = true;
                loadingShow = null;
                getData();
            }
        });
    }

    /**
     * Resolves the group's member data by its ID. It then passes the JSON to goToConsultation.
     */
    private void goHX(String id, String title) {
        // The database query and the blocking network request run on an io thread, and the
        // observer receives the result on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Logger.d("id:" + id);
                Logger.d("HxGroupUser.class:" + HxGroupUser.class);
                try {
                    // Looks for a cached row whose messageID equals the group ID. If the query
                    // throws, groupUser keeps whatever it held before.
                    groupUser = DataSupport.where("messageID = ? ", id).findFirst(HxGroupUser.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // With no row or a stale row, the data is fetched over the network. A good
                // response emits the raw JSON, an expired token emits a TokenExpired error, and
                // any other reply emits the server's message as an error.
                if (isEmpty(groupUser) || groupUser.outOfTime()) {
                    Response<String> result = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员", ParamsUtils.getGroupUserData(id));
                    if (result.isSucceed()) {
                        // Each emission checks isDisposed, so nothing is delivered after the
                        // subscriber has been disposed.
                        if (!e.isDisposed() && JsonUtil.isOK(result.get())) {
                            e.onNext(result.get());
                        } else if (!e.isDisposed() && JsonUtil.IsExpired(result.get())) {
                            e.onError(new Exception("TokenExpired"));
                        } else if (!e.isDisposed()) {
                            e.onError(new Exception(JsonUtil.showMessage(result.get())));
                        }
                    } else if (!e.isDisposed()) {
                        e.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                } else {
                    if (!e.isDisposed()) {
                        // A fresh cached row skips the network and emits the JSON stored in the
                        // row.
                        e.onNext(groupUser.getUserInfo());
                    }
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription and shows progress. hideProgressDialog runs
                        // only in goToConsultation's success branch.
                        needCancel(d);
                        showProgress("正在创建聊天");
                    }

                    @Override
                    public void onNext(String s) {
                        // The raw string is passed along with the parsed object so that
                        // goToConsultation can save it as the cached user info.
                        MessageUser messageBean = JSON.parseObject(s, MessageUser.class);
                        goToConsultation(s, messageBean, title);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Shows the error text, such as TokenExpired or the server's message.
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //跳转环信页面
    private void goToConsultation(String result, MessageUser messageBean, String groupName) {
        // This repeats the freshness test from goHX. Only data just fetched from the network with a
        // message part is written back: a new row when none existed, or a refreshed timestamp and
        // info on a stale one. Cached results skip the save.
        if ((isEmpty(groupUser) || groupUser.outOfTime()) && !isEmpty(messageBean) && !isEmpty(messageBean.getMessage())) {
            // A new row is keyed by the group ID and chat group ID from the response and is
            // stamped with the current time in milliseconds.
            if (isEmpty(groupUser)) {
                groupUser = new HxGroupUser(messageBean.getMessage().getGroupID()
                        , messageBean.getMessage().getHxChatGroupID(), result, System.currentTimeMillis());
            } else {
                groupUser.setAddTime(System.currentTimeMillis());
                groupUser.setUserInfo(result);
            }
            groupUser.save();
        }
        // If the response, its message part or its consultation users are missing, a warning is
        // shown and no chat is opened.
        if (isEmpty(messageBean) || isEmpty(messageBean.getMessage()) || isEmpty(messageBean.getMessage().getConsultationUser())) {
            showWarning("没能获取到消息,请稍候重试.");
        } else {
            // list_pu is a static list on ChatConsultationFragment. It is cleared and refilled
            // with this group's converted users before the chat screen opens, so earlier members
            // do not remain in it.
            if (notEmpty(ChatConsultationFragment.list_pu)) {
                ChatConsultationFragment.list_pu.clear();
            }
            for (int i = 0; i < messageBean.getMessage().getConsultationUser().size(); i++) {
                MessageUser.MessageBean.ConsultationUserBean bean = messageBean.getMessage().getConsultationUser().get(i);
                ChatConsultationFragment.list_pu.add(bean.convertProjectUser());
            }
            Intent intent = new Intent(context, ChatConsultationActivity.class);
            // Chat type 2 with Consultation set to true, plus the group ID and chat group ID,
            // tells the chat activity which group to open. The title is the record's nickname with
            // a suffix.
            intent.putExtra("chatType", 2);
            intent.putExtra("GroupTitle", groupName + "咨询");
            intent.putExtra("Consultation", true);
            intent.putExtra("projectID", messageBean.getMessage().getGroupID());
            intent.putExtra("userId", messageBean.getMessage().getHxChatGroupID());
            // CLEAR_TOP reuses an existing chat activity on the back stack instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hideProgressDialog();
            startActivity(intent);
        }
    }

    /**
     * Left empty, so this fragment applies no immersion bar settings.
     */
    @Override
    public void initImmersionBar() {

    }

    @Override
    protected int getLayoutId() {
        // The layout that provides the calendar, list, refresh and status views found in initView.
        return R.layout.fragment_time;
    }
}
