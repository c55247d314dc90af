/*
 * Shows a paged list of visit records for one visitor or one statistics type, fetched from a
 * server endpoint, and lets the user open a record's link or contact the visitor. onCreate reads
 * "type" and "id" from the launching intent, then getData requests a page. Results accumulate in
 * recordList, which the adapter displays, and endRefresh settles the refresh layout, the status
 * layout and the page counter. Pull-to-refresh resets paging through resetData before reloading,
 * while load-more appends the next page. A row's message icon either opens a group consultation
 * chat through goHX and goToConsultation, which cache group data in a local database, or opens a
 * dialog that posts a message through sendChat.
 */
package com.dalvilia.izzb.behaviorAnalysis;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.consultation.ChatConsultationActivity;
import com.hyphenate.chat.consultation.ChatConsultationFragment;
import com.hyphenate.chat.db.HxGroupUser;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.behaviorAnalysis.Bean.MessageToVisitor;
import com.dalvilia.izzb.behaviorAnalysis.Bean.VisitorRecord;
import com.dalvilia.izzb.config.AppDataConfig;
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
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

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
 * 访问记录界面
 */
public class VisitorRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 按访客客户ID查询
     * 1 按统计类型ID查询
     */
    private int type = 0;
    /**
     * Sent as VisitorCustomerID when type is 0 and as TypeID otherwise; stays 0 when the intent
     * carries no "id" extra.
     */
    private int id = 0;
    /**
     * Holds every page fetched since the last reset, in arrival order. resetData swaps in a new
     * list rather than clearing this one, and ReplaceAll later hands the new list to the adapter.
     */
    private List<VisitorRecord.MessageBean.DataBean> recordList = new ArrayList<>();
    private Button back;
    private TextView title;
    /**
     * Created on the first successful response, so it is null until then.
     */
    private CommonAdapter<VisitorRecord.MessageBean.DataBean> adapter;
    private RecyclerView visitorRecord_list;
    private StatusLayout statusLayout;
    private SmartRefreshLayout visitorRecord_ref;
    private boolean isLoadMore = false;
    /**
     * Decides whether onStart shows the progress dialog: true for the first load, false after a
     * pull-to-refresh or load-more.
     */
    private boolean loadingShow = true;
    private int pageIndex = 1;
    /**
     * Holds whichever request ran last, a page load or a sendChat, since both assign it.
     */
    Disposable disposable;
    /**
     * Shared between goHX, which fills it on an io thread, and goToConsultation, which reads and
     * saves it on the main thread.
     */
    private HxGroupUser groupUser;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the last request stops its callback from touching views after the activity is
        // gone.
        EasyHttp.cancelSubscription(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_record);
        // Views and refresh listeners must exist before getData runs, because its callbacks use
        // the refresh and status layouts.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            id = intent.getIntExtra("id", 0);
        }
        getData();
    }

    private void getData() {
        HttpParams httpParams = new HttpParams();
        // For example, type 1 with id 5 sends TypeID=5 and the action
        // getVisitorRecordTypePageList; type 0 uses the visitor customer ID and
        // getVisitorRecordPageList.
        httpParams.put(type == 0 ? "VisitorCustomerID" : "TypeID", String.valueOf(id));
        // pageIndex is the last page asked for. Load-more requests the next one (after page 1 it
        // sends 2), and endRefresh then advances pageIndex to match once the page has come.
        httpParams.put("pageindex", String.valueOf(isLoadMore ? pageIndex + 1 : pageIndex));
        httpParams.put("action", type == 0 ? "getVisitorRecordPageList" : "getVisitorRecordTypePageList");
        httpParams.put("token", AppDataConfig.TOKEN);
        // The type-based query also sends empty begin and end times.
        if (type == 1) {
            httpParams.put("beginTime", "");
            httpParams.put("Endtime", "");
        }
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .params(httpParams)
                .execute(new SimpleCallBack<VisitorRecord.MessageBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // True only for the first load, so refresh and load-more rely on the
                        // refresh layout's own indicator.
                        if (loadingShow) {
                            showProgress("加载中...");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                        // The null list means endRefresh leaves pageIndex unchanged, so a retried
                        // load-more asks for the same page again.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onSuccess(VisitorRecord.MessageBean response) {
                        if (response != null) {
                            List<VisitorRecord.MessageBean.DataBean> list = response.getData();
                            // After a refresh recordList is a fresh empty list, so page 1 replaces
                            // earlier content instead of being added to it.
                            recordList.addAll(list);
                            // Marks no more data once the accumulated count reaches the server's
                            // record count; with 20 loaded of 20, load-more is turned off until
                            // the next refresh.
                            visitorRecord_ref.finishLoadMore(0, true, recordList != null && recordList.size() >= response.getRecordCount());
                        }
                        // The first success builds the adapter; later ones pass recordList again,
                        // which may be the new object made by resetData.
                        if (adapter == null) {
                            setAdapter();
                        } else {
                            adapter.ReplaceAll(recordList);
                        }
                        // A null response shows the empty state; otherwise the whole accumulated
                        // list, not just this page, decides between empty and content.
                        endRefresh(true, response == null ? null : recordList);
                    }
                });
    }

    private void setAdapter() {
        // Leaves adapter null when there is no context, so the next successful load tries to build
        // it again.
        if (context == null)
            return;
        adapter = new CommonAdapter<VisitorRecord.MessageBean.DataBean>(context, R.layout.item_fm_time, recordList) {
            @Override
            protected void convert(ViewHolder holder, VisitorRecord.MessageBean.DataBean bean, int positions) {
                holder.setText(R.id.itemTime_time, bean.getAddTime())
                        .setText(R.id.itemTime_userName, bean.getNickName())
                        .setText(R.id.itemTime_userDes, bean.getContent());
                TextView deviceType_line = (TextView) holder.getView(R.id.itemTime_deviceTypeLine);
                TextView deviceType_name = (TextView) holder.getView(R.id.itemTime_deviceTypeName);
                TextView top_line = (TextView) holder.getView(R.id.itemTime_topLine);
                ImageView userImage = (ImageView) holder.getView(R.id.itemTime_userImage);

                // Rows are recycled, so every optional view is hidden first; otherwise a row
                // reused from the first position or from a record with a device type would keep
                // those views.
                top_line.setVisibility(View.GONE);
                deviceType_line.setVisibility(View.GONE);
                deviceType_name.setVisibility(View.GONE);
                // The device line and label appear only for a non-null, non-empty device type
                // name.
                if (bean.getDeviceTypeName() != null && !bean.getDeviceTypeName().equals("")) {
                    deviceType_line.setVisibility(View.VISIBLE);
                    deviceType_name.setVisibility(View.VISIBLE);
                    deviceType_name.setText(bean.getDeviceTypeName());
                }

                // Shows the default user icon while loading and the launcher icon if the image
                // fails.
                Glide.with(context).load(UUtils.getImageUrl(bean.getLogo()))
                        .apply(new RequestOptions().placeholder(R.drawable.default_user_icon)
                                .error(R.drawable.ic_launcher))
                        .into(userImage);

                // Only the first row shows the top connector line.
                if (positions == 0) {
                    top_line.setVisibility(View.VISIBLE);
                }

                ImageView message = (ImageView) holder.getView(R.id.itemTime_message);
                message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A record with a chat group ID opens the group chat, keyed by its
                        // GroupID; any other record gets a dialog that messages the visitor
                        // through its visit record ID.
                        if (notEmpty(bean.getHxChatGroupID())) {
                            goHX(String.valueOf(bean.getGroupID()), bean.getNickName());
                        } else {
                            showChatDialog(bean.getVisitRecordID());
                        }
                    }
                });
            }
        };

        visitorRecord_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));

        visitorRecord_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The link URL takes priority; otherwise a record with device type 2 and a current
                // URL opens that page, and any other record does nothing. The page title is the
                // record's content.
                if (notEmpty(recordList.get(position).getMLinkUrl())) {
                    Intent intent = new Intent(context, WebInfoActivity.class);
                    intent.putExtra("webTitle", recordList.get(position).getContent());
                    intent.putExtra("webUrl", recordList.get(position).getMLinkUrl());
                    startActivity(intent);
                } else if (recordList.get(position).getDeviceType() == 2 &&
                        notEmpty(recordList.get(position).getCurrentUrl())) {
                    Intent intent = new Intent(context, WebInfoActivity.class);
                    intent.putExtra("webTitle", recordList.get(position).getContent());
                    intent.putExtra("webUrl", recordList.get(position).getCurrentUrl());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
    private void showChatDialog(int visitID) {
        SendChatDialog dialog = new SendChatDialog(context);
        dialog.setCustomView();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnConfirmListener(new SendChatDialog.OnConfirmListener() {
            @Override
            public void onClickConfirm(String contents) {
                // Empty input keeps the dialog open and shows a warning; only non-empty text
                // dismisses it and sends.
                if (isEmpty(contents)) {
                    showWarning("请输入您的消息");
                    return;
                }
                dialog.dismiss();
                sendChat(contents, visitID);
            }
        });
    }

    private void sendChat(String content, int visitRecordId) {
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "sendMessageToVisitor")
                .paramsObj("visitRecordID", visitRecordId)
                .paramsObj("content", content)
                .execute(new ProgressDialogCallBack<MessageToVisitor.MessageBean>(getIpd()) {
                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(MessageToVisitor.MessageBean response) {
                        // Shows the server's own reply message as the success text.
                        showSuccess(response.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        needCancel(disposable);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        visitorRecord_list = (RecyclerView) findViewById(R.id.visitorRecord_list);
        statusLayout = (StatusLayout) findViewById(R.id.act_record_statusLayout);
        visitorRecord_ref = (SmartRefreshLayout) findViewById(R.id.visitorRecord_ref);

        title.setText("访问记录");
        back.setOnClickListener(this);
        loadPtr();
    }

    /**
     * Called before a pull-to-refresh reload: returns paging to page 1 and empties the list while
     * keeping the refresh layout's indicator as the only progress sign when show is false.
     */
    private void resetData(boolean show) {
        isLoadMore = false;
        loadingShow = show;
        pageIndex = 1;
        recordList = new ArrayList<>();
    }

    private void loadPtr() {
        // Load-more runs only when the user pulls up, not when the list reaches the end.
        visitorRecord_ref.setEnableAutoLoadMore(false);
        visitorRecord_ref.setEnableLoadMore(true);
        visitorRecord_ref.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that finishLoadMore may have set, so load-more
                // works again after the refresh.
                visitorRecord_ref.setNoMoreData(false);
                resetData(false);
                getData();
            }
        });
        visitorRecord_ref.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps recordList and pageIndex, so getData asks for the page after pageIndex and
                // the result is appended.
                isLoadMore = true;
                loadingShow = false;
                getData();
            }
        });
    }

    private void endRefresh(boolean isSuccess, List list) {
        // Only a successful load-more advances the page: from pageIndex 1, success moves it to 2,
        // while failure keeps it at 1.
        if (isLoadMore && isSuccess) {
            pageIndex++;
        }
        hideProgressDialog();
        // Ends whichever gesture started the request, chosen by isLoadMore before it is cleared
        // below.
        if (isLoadMore) {
            visitorRecord_ref.finishLoadMore(isSuccess);
        } else {
            visitorRecord_ref.finishRefresh(isSuccess);
        }
        if (isSuccess) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more keeps the list on screen; a failed first load or refresh shows
            // the error state.
            if (!isLoadMore) statusLayout.showError();
            visitorRecord_ref.setEnableAutoLoadMore(false);
        }
        // Cleared last because the checks above depend on it; the next request then defaults to
        // pageIndex.
        isLoadMore = false;
    }
    private void goHX(String id, String title) {
        // Runs the lookup on an io thread and opens the chat on the main thread: a locally stored
        // group row is used when present and not expired, otherwise group data is fetched
        // synchronously from the server, and the JSON string is emitted.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Logger.d("id:" + id);
                Logger.d("HxGroupUser.class:" + HxGroupUser.class);
                try {
                    // Looks up the stored row whose messageID equals the group ID; an exception is
                    // printed and the code goes on with whatever groupUser then holds.
                    groupUser = DataSupport.where("messageID = ? ", id).findFirst(HxGroupUser.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing or expired row triggers the server request, which may block because
                // this runs on the io thread.
                if (isEmpty(groupUser) || groupUser.outOfTime()) {
                    Response<String> r = NoHttpUtils.syncStringRequest(
                            "获取单个咨询群的信息和成员", ParamsUtils.getGroupUserData(id));

                    if (r.isSucceed()) {
                        // Each emission first checks the emitter is still live. A good reply is
                        // emitted, an expired-token reply becomes a TokenExpired error, and any
                        // other reply becomes an error carrying the server's message.
                        if (!emitter.isDisposed() && JsonUtil.isOK(r.get())) {
                            emitter.onNext(r.get());
                        } else if (!emitter.isDisposed() && JsonUtil.IsExpired(r.get())) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(JsonUtil.showMessage(r.get())));
                        }
                    } else if (!emitter.isDisposed()) {
                        // The request itself failed, so a network warning is raised instead of a
                        // server message.
                        emitter.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        // A fresh stored row supplies the cached JSON without any network call.
                        emitter.onNext(groupUser.getUserInfo());
                    }
                }

                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog opened here is hidden in onError or by goToConsultation.
                showProgress("正在创建聊天");
            }

            @Override
            public void onNext(String value) {
                // Passes the raw JSON along with the parsed object so goToConsultation can store
                // the string unchanged.
                goToConsultation(value, JSON.parseObject(value, MessageUser.class), title);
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

    private void goToConsultation(String value, MessageUser o, String title) {
        // This is the same test as in goHX, so the value is saved only when it was just fetched,
        // and only a reply with a message part. The current time is stamped so that outOfTime is
        // measured from this save.
        if ((isEmpty(groupUser) || groupUser.outOfTime()) && !isEmpty(o) && !isEmpty(o.getMessage())) {
            if (isEmpty(groupUser)) {
                groupUser = new HxGroupUser(o.getMessage().getGroupID(),
                        o.getMessage().getHxChatGroupID(), value, System.currentTimeMillis());
            } else {
                // An expired row is refreshed in place with the new JSON and time.
                groupUser.setAddTime(System.currentTimeMillis());
                groupUser.setUserInfo(value);
            }
            groupUser.save();
        }

        if (!isEmpty(o) && !isEmpty(o.getMessage()) && !isEmpty(o.getMessage().getConsultationUser())) {
            // list_pu is a static list on ChatConsultationFragment; it is emptied and refilled
            // with the converted consultation users before the chat opens.
            if (notEmpty(ChatConsultationFragment.list_pu)) {
                ChatConsultationFragment.list_pu.clear();
            }
            for (int i = 0; i < o.getMessage().getConsultationUser().size(); i++) {
                MessageUser.MessageBean.ConsultationUserBean bean = o.getMessage().getConsultationUser().get(i);
                ChatConsultationFragment.list_pu.add(bean.convertProjectUser());
            }
            Intent intent = new Intent(context, ChatConsultationActivity.class);
            intent.putExtra("chatType", 2);
            // The chat title is the record's nickname with the consultation suffix appended.
            intent.putExtra("GroupTitle", title + "咨询");
            intent.putExtra("Consultation", true);
            intent.putExtra("projectID", o.getMessage().getGroupID());
            intent.putExtra("userId", o.getMessage().getHxChatGroupID());
            // Clears activities above an existing ChatConsultationActivity instance instead of
            // stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hideProgressDialog();
            startActivity(intent);
        } else {
            // Shown when the reply has no message part or no consultation users.
            showWarning("没能获取到消息,请稍候重试.");
        }
    }
}
