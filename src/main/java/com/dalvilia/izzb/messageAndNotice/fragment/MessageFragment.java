/*
 * Shows a list of message categories loaded from the server and opens the matching screen when a
 * row is tapped. The same loader runs on first display, on pull-to-refresh and whenever a launched
 * screen returns with REQUEST_RE, and endRefresh then switches the StatusLayout to content, empty
 * or error. Tapping routes by messageType to a group chat, a per-type message list, or a
 * consultation chat. Consultation goes through goHX, which reads a cached HxGroupUser row on an IO
 * thread, or requests the data synchronously when that row is missing or outOfTime. goHX then
 * hands the JSON to goToConsultation on the main thread, and the groupUser field carries the
 * cached row between those two steps.
 */
package com.dalvilia.izzb.messageAndNotice.fragment;

import air.svran.layout.StatusLayout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.consultation.ChatConsultationActivity;
import com.hyphenate.chat.consultation.ChatConsultationFragment;
import com.hyphenate.chat.db.HxGroupUser;
import com.hyphenate.chat.ui.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.R;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messageAndNotice.Bean.MessageUser;
import com.dalvilia.izzb.messageAndNotice.Bean.MsgType;
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CornersTransform;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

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

import q.rorbin.badgeview.QBadgeView;

public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Request code for the three startActivityForResult calls here; onActivityResult reloads the
     * list only for this code.
     */
    public static final int REQUEST_RE = 0X1025;
    @ViewInject(com.dalvilia.izzb.R.id.title)
    private TextView title;
    @ViewInject(com.dalvilia.izzb.R.id.msg_list)
    private ListView msg_list;
    private MessageTypeAdapter adapter_MessageTypeAdapter;
    private List<MsgType> list_msgType;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    /**
     * Chooses in endRefresh between finishing a load-more and a refresh, and is reset to false
     * after each finish.
     */
    private boolean isLoadMore = false;
    @ViewInject(R.id.back)
    private View back;
    /**
     * Assigned by goHX on the IO thread and read again by goToConsultation on the main thread to
     * decide whether the database row must be written.
     */
    private HxGroupUser groupUser;

    @Override
    protected int getLayoutId() {
        return com.dalvilia.izzb.R.layout.fragment_message;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The @ViewInject fields stay null until this injection runs, so it must come before any
        // use of title, msg_list or back.
        ViewUtils.inject(this, view);
        msg_list.setOnItemClickListener(this);
        title.setText("消息中心");
        // Runs before the first fetch so that refreshLayout and statusLayout exist when endRefresh
        // is called from the network callback.
        loadPtr();
        if (this.getActivity() instanceof MainActivity) {
            // INVISIBLE keeps the button's space in the title bar, so the title does not shift
            // when MainActivity hosts this fragment.
            back.setVisibility(View.INVISIBLE);
        }
        showProgress("加载中...");
        getPushMessageTypeList();
    }

    @OnClick(R.id.back)
    public void ClickEvent(View v) {
        if (v.getId() == R.id.back) {
            if (activity != null) activity.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgType item = (MsgType) parent.getItemAtPosition(position);
        // Type-0 rows without a chat group id do nothing. onSuccess already drops such rows, so
        // this is a second guard. A type-1 row with an empty id still goes on to messageJump.
        if (isEmpty(item.getHxChatGroupID()) && item.getType() == 0) {
            return;
        }
        messageJump((MsgType) parent.getItemAtPosition(position));
    }

    /**
     * Switches on messageType, not on type. 1 and 2 open a group ChatActivity, 3 fetches
     * consultation data first, and 0 opens the per-type list. Any other value does nothing, and a
     * null argument returns at once.
     */
    public void messageJump(MsgType msgType) {
        if (msgType == null) return;
        int messageType = msgType.getMessageType();
        switch (messageType) {
            case 1:
            case 2:
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("GroupTitle", msgType.getTypeName());
                intent.putExtra("projectID", msgType.getID());
                intent.putExtra("userId", msgType.getHxChatGroupID());
                // CLEAR_TOP brings an existing instance of the target activity forward and closes
                // the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_RE);
                break;
            case 3:
                // The id is turned into a string because it is matched against the messageID
                // column of the cache. The source becomes the chat title, with "咨询" appended
                // later.
                goHX(String.valueOf(msgType.getID()), msgType.getSource());
                break;
            case 0:
                Intent intent1 = new Intent(activity, MessageForTypeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("msgName", msgType.getTypeName());
                intent1.putExtra("msgType", msgType.getType());
                intent1.putExtra("icon", msgType.getCoverPath());
                startActivityForResult(intent1, REQUEST_RE);
                break;

        }
    }

    /**
     * 获取咨询群的信息和成员(优先使用本地缓存),然后进入咨询聊天
     */
    private void goHX(final String id, final String title) {
        // subscribeOn(io) keeps the database read and the blocking syncStringRequest off the main
        // thread, and observeOn delivers the result on the main thread for UI work.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String json;
                Logger.d("id:" + id);
                Logger.d("HxGroupUser.class:" + HxGroupUser.class);
                try {
                    groupUser = DataSupport.where("messageID = ? ", id).findFirst(HxGroupUser.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cache miss or an expired row goes to the network. Otherwise the stored JSON
                // string is reused without any request.
                if (isEmpty(groupUser) || groupUser.outOfTime()) {
                    Response<String> sb = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员", ParamsUtils.getGroupUserData(id));
                    if (sb.isSucceed()) {
                        // A successful transport can still carry a failure body. An OK body is
                        // emitted, an expired token becomes a "TokenExpired" error, and any other
                        // body becomes an error carrying the server's message.
                        if (!emitter.isDisposed() && JsonUtil.isOK(sb.get())) {
                            emitter.onNext(sb.get());
                        } else if (!emitter.isDisposed() && (JsonUtil.IsExpired(sb.get()))) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(JsonUtil.showMessage(sb.get())));
                        }
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                } else {
                    json = groupUser.getUserInfo();
                    if (!emitter.isDisposed()) emitter.onNext(json);
                }
                // Once onError has been called, the emitter reports itself disposed, so onComplete
                // is sent only on the paths that emitted a value.
                if (!emitter.isDisposed()) emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opened here is hidden in goToConsultation just
                        // before the chat is launched.
                        showProgress("正在创建聊天");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showWarning(e.getMessage());
                    }


                    @Override
                    public void onNext(String o) {
                        // The raw string is passed along next to the parsed object so that
                        // goToConsultation can store it unchanged as the cached userInfo.
                        MessageUser user = JSON.parseObject(o, MessageUser.class);
                        goToConsultation(o, user, title);

                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the main thread with goHX's JSON. It first refreshes the local cache, then fills
     * ChatConsultationFragment.list_pu and starts the consultation chat.
     */
    private void goToConsultation(String o, MessageUser user, String title) {
        // Same condition as in goHX plus a reply with a message part, so the cache is written only
        // when usable data came from the network and was not reused.
        if ((isEmpty(groupUser) || groupUser.outOfTime()) && !isEmpty(user) && !isEmpty(user.getMessage())) {
            // A new row is built only when nothing was cached. An expired row is updated in place
            // instead, so no second row appears for the same messageID.
            if (isEmpty(groupUser)) {
                groupUser = new HxGroupUser(
                        user.getMessage().getGroupID(),
                        user.getMessage().getHxChatGroupID(),
                        o,
                        System.currentTimeMillis()
                );

            } else {
                groupUser.setAddTime(System.currentTimeMillis());
                groupUser.setUserInfo(o);
            }
            // LitePal's save inserts a new row or updates the row the object was loaded from.
            groupUser.save();
        }
        // The chat opens only when the reply has a message part with a consultation user list.
        // Otherwise just a warning is shown.
        if (!isEmpty(user) && !isEmpty(user.getMessage()) && !isEmpty(user.getMessage().getConsultationUser())) {
            // list_pu is a static list shared with ChatConsultationFragment. Clearing it first
            // keeps users from an earlier consultation out of the new one.
            if (notEmpty(ChatConsultationFragment.list_pu)) {
                ChatConsultationFragment.list_pu.clear();
            }
            for (int u = 0; u < user.getMessage().getConsultationUser().size(); u++) {
                MessageUser.MessageBean.ConsultationUserBean p = user.getMessage().getConsultationUser().get(u);
                // Each ConsultationUserBean is converted with convertProjectUser before it is
                // added, in reply order.
                ChatConsultationFragment.list_pu.add(p.convertProjectUser());
            }


            Intent intent = new Intent(activity, ChatConsultationActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("GroupTitle", title + "咨询");
            intent.putExtra("Consultation", true);
            // projectID and userId come from the server reply, not from the tapped list row.
            intent.putExtra("projectID", user.getMessage().getGroupID());
            intent.putExtra("userId", user.getMessage().getHxChatGroupID());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hideProgressDialog();
            startActivityForResult(intent, REQUEST_RE);
        } else {
            showWarning("没能获取到消息,请稍候重试.");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both OK and CANCELED trigger a reload, so the list and its badges are refreshed even
        // when the opened screen closes without setting a result.
        if ((resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) && requestCode == REQUEST_RE) {
            getPushMessageTypeList();
        }
    }

    private void getPushMessageTypeList() {
        // The endpoint's JSON is parsed into a List<MsgType> by the callback's generic type.
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtils.getPushMessageTypeList())
                .execute(new SimpleCallBack<List<MsgType>>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure, list_msgType and the adapter keep their previous rows. Only
                        // the refresh header and the status view report the error.
                        netError(e);
                        endRefresh(false, null);
                    }

                    @Override
                    public void onSuccess(List<MsgType> list) {
                        // The adapter reads list_msgType directly, so clearing and refilling it
                        // and then calling notifyDataSetChanged is enough to update the rows.
                        if (list_msgType == null) {
                            list_msgType = new ArrayList<>();
                        } else {
                            list_msgType.clear();
                        }
                        // Keeps type-0 entries only if they have a chat group id, and keeps every
                        // other type. For [type 0 without id, type 0 with id, type 2], two rows
                        // remain.
                        for (MsgType msgType : list) {
                            if (msgType.getType() == 0) {
                                if (!isEmpty(msgType.getHxChatGroupID())) {
                                    list_msgType.add(msgType);
                                }
                            }else {
                                list_msgType.add(msgType);
                            }
                        }
                        // The adapter is created and attached once, on the first success. Later
                        // successes only notify it.
                        if (adapter_MessageTypeAdapter == null) {
                            adapter_MessageTypeAdapter = new MessageTypeAdapter();
                            msg_list.setAdapter(adapter_MessageTypeAdapter);
                        } else {
                            adapter_MessageTypeAdapter.notifyDataSetChanged();
                        }
                        hideProgressDialog();
                        // The empty state depends on the filtered list, so a reply made only of
                        // type-0 entries without ids shows as empty.
                        endRefresh(true, list_msgType);
                    }
                }));
    }

    /**
     * The views are looked up only once. Load-more is switched off, so pulling down to refresh is
     * the only gesture that reloads.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = rootView.findViewById(com.dalvilia.izzb.R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = rootView.findViewById(com.dalvilia.izzb.R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPushMessageTypeList();
            }
        });
    }

    /**
     * Example: succ true with an empty list shows the empty view, succ true with three rows shows
     * the content, and succ false shows the error view whatever the list holds.
     */
    private void endRefresh(boolean succ, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(succ);
        } else {
            refreshLayout.finishRefresh(succ);
        }
        if (succ) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private int getDrawableByName(String name) {
        if (name.equals("-")) {
        }
        // getIdentifier returns 0 when the package has no drawable of that name.
        return getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private class MessageTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first successful load, while list_msgType is still null.
            return list_msgType == null ? 0 : list_msgType.size();
        }

        @Override
        public Object getItem(int position) {
            return list_msgType.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since MsgType gives no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            if (convertView == null) {
                // A new row is inflated only when there is no view to recycle. The holder is
                // stored in the tag so recycled rows skip the findViewById lookups.
                convertView = LayoutInflater.from(activity).inflate(com.dalvilia.izzb.R.layout.item_msg_type, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.msg_typeName.setText(list_msgType.get(position).getSourceTitle());
            holder.msg_messageTxt.setText(list_msgType.get(position).getMessage());
            // Values longer than 10 characters keep their first 10, so a 19-character value shows
            // 10. Shorter, empty or null values are shown unchanged.
            String time =  notEmpty(list_msgType.get(position).getAddTime()) && list_msgType.get(position).getAddTime().length() > 10 ?
                    list_msgType.get(position).getAddTime().substring(0, 10)
                    : list_msgType.get(position).getAddTime();
            holder.msg_time.setText(time);
            // Loads the cover with 4-unit rounded corners and falls back to pm1 if the image fails
            // to load.
            Glide.with(activity)
                    .load(UUtils.getImageUrl(list_msgType.get(position).getCoverPath()))
                    .apply(new RequestOptions().transform(new CornersTransform(activity, 4)).error(com.dalvilia.izzb.R.drawable.pm1))
                    .into(holder.msg_typeImg);
            // In QBadgeView, -1 draws a plain dot and 0 hides the badge, so any nonzero count
            // shows a dot rather than a number.
            holder.badgeView.setBadgeNumber(list_msgType.get(position).getNum() != 0 ? -1 : 0);
            return convertView;
        }

        class ViewHolder {
            public View rootView;
            private ImageView msg_typeImg;
            private TextView msg_typeName;
            private TextView msg_time;
            private TextView msg_messageTxt;
            private QBadgeView badgeView;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.msg_typeImg = rootView.findViewById(com.dalvilia.izzb.R.id.msg_typeImg);
                this.msg_typeName = rootView.findViewById(com.dalvilia.izzb.R.id.msg_typeName);
                this.msg_time = rootView.findViewById(com.dalvilia.izzb.R.id.msg_time);
                this.msg_messageTxt = rootView.findViewById(com.dalvilia.izzb.R.id.msg_messageTxt);
                // One badge view per holder, bound to the cover image, so recycled rows reuse
                // their badge instead of adding a new one.
                badgeView = new QBadgeView(activity);
                badgeView.bindTarget(msg_typeImg);
                badgeView.setExactMode(false);
                badgeView.setBadgePadding(5, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending NoHttp requests before the base class tears the fragment down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        // Both system bars take bgColor with dark icons, and fitsSystemWindows keeps the layout
        // clear of the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .barColor(com.dalvilia.izzb.R.color.bgColor)
                .navigationBarColor(com.dalvilia.izzb.R.color.bgColor)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }
}
