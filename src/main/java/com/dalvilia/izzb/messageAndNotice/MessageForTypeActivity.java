/*
 * Shows a paged, pull-to-refresh list of the user's messages of one type, or of company notices
 * when the isCompany extra is set. onCreate reads the intent extras, prepares the refresh layout
 * and loads the current page. Each response is parsed by JsonUtil into the list field for the
 * active mode, and the ListView's QuickAdapter is built on the first response and refilled
 * afterwards. Tapping a row's detail view goes through onItemClick, which opens a notice detail, a
 * share page, the main screen or a push-message target, depending on the mode and the item's jump
 * codes.
 */
package com.dalvilia.izzb.messageAndNotice;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.PushMessage;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messageAndNotice.Bean.MsgForType;
import com.dalvilia.izzb.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.izzb.messagecenter.bean.RaidersRecommendBean;
import com.dalvilia.izzb.shareproject.ContentShareHzActivity;
import com.dalvilia.izzb.shareproject.ShareInfoActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.evtaro.jpush.MyReceiver;

import java.util.List;

/**
 * 分类消息内容
 */
@SuppressWarnings("ALL")
public class MessageForTypeActivity extends BaseActivity {

    /**
     * Intent extra keys for callers; KEY_MSG_NAME is read in initView for the title, and the
     * others are read in onCreate.
     */
    public static final String KEY_MSG_NAME = "msgName";
    public static final String KEY_MSG_TYPE = "msgType";
    public static final String KEY_ICON = "icon";
    public static final String KEY_COMPANY = "isCompany";
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.msg_for_type_list)
    private ListView msg_for_type_list;

    private QuickAdapter<MsgForType> adapter_MsgListAdapter;
    private List<MsgForType> list_Msg;
    private QuickAdapter<NoticeForCpy> adapter_NoticeAdapter;
    private List<NoticeForCpy> list_Notice;
    /**
     * Stays 0 when the extra is absent; sent as the type parameter of the push-message list
     * request.
     */
    private int msgType = 0;
    /**
     * Picks one of the two list and adapter pairs everywhere: request parameters, parser, adapter,
     * click handling and the list handed to endRefresh.
     */
    private boolean isCompany = false;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    /**
     * The same icon is loaded into every row's image, whichever mode is active.
     */
    private String iconPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_for_type);
        ViewUtils.inject(this);
        if (null != getIntent()) {
            msgType = getIntent().getIntExtra(KEY_MSG_TYPE, 0);
            isCompany = getIntent().getBooleanExtra(KEY_COMPANY, false);
            iconPath = getIntent().getStringExtra(KEY_ICON);
            if (null != iconPath) {
                Logger.d("iconPath: "+iconPath);
            } else {
                Logger.d("iconPath null");
            }
        }
        // initView needs the injected title view, and loadPtr must run before loadData because
        // both request callbacks pass refreshLayout and statusLayout to endRefresh.
        initView();
        loadPtr();
        showProgress("加载中...");
        loadData();
        // Set at once, so the caller receives RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
    }

    @OnClick(R.id.back)
    public void ClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Request code used when opening NoticeXQActivity for a notice.
     */
    public static final int REQUEST_RE = 0x1025;

    /**
     * Called from a row's detail-view click with the ListView and the row's position.
     * getItemAtPosition returns an item of the adapter type set for the active mode, which is why
     * the cast follows isCompany.
     */
    public void onItemClick(AdapterView<?> parent, int position) {
        if (isCompany) {
            NoticeForCpy item = (NoticeForCpy) parent.getItemAtPosition(position);
            Intent intent = new Intent(context, NoticeXQActivity.class);
            intent.putExtra("noticeId", item.getNoticeID());
            startActivityForResult(intent, REQUEST_RE);
        } else {
            MsgForType item = (MsgForType) parent.getItemAtPosition(position);
            Logger.d("item.getParameterData() : " + item.getParameterData());
            PushMessage msgData = item.getMsgData();
            // Jump code 501016 leads to a recommendation lookup by batch number. Code 501017 on
            // the item, or 501006 on its message data, opens MainActivity with the record id. Any
            // other code is handed to MyReceiver.JumpTo.
            if (item.getJumpPageCode() == 501016) {//发现精彩
                // Without a batch number no request is sent; an error message is shown instead.
                if (isEmpty(msgData.getBatchNo())) {
                    showError("这条消息内容不存在或者已被删除!");
                    return;
                }
                loadRaidersRecommend(msgData.getBatchNo());
            } else if (item.getJumpPageCode() == 501017 || msgData.getJumpPageCode() == 501006) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("recordId", item.getRecordID());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                MyReceiver.JumpTo(msgData, this);
            }
        }
    }

    /**
     * --goto--  发现精彩
     *
     * @param batchNo
     */
    private void loadRaidersRecommend(String batchNo) {
        // Asks for only the first page, ten entries, of recommendations matching the batch number.
        GetRequest getRequest = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getRaidersRecommendPageList")
                .paramsObj("pageSize", 10)
                .paramsObj("pageIndex", 1)
                .paramsObj("batchNo", isEmpty(batchNo) ? "" : batchNo);
        needCancel(getRequest.execute(new SimpleCallBack<RaidersRecommendBean>() {
            @Override
            public void onError(ApiException e) {
                netError(e);
            }

            @Override
            public void onSuccess(RaidersRecommendBean bean) {
                // A null bean or empty data ends silently with no message and no navigation.
                if (null == bean) return;
                if (isEmpty(bean.getData())) return;
                // Exactly one match opens ShareInfoActivity directly with that entry's fields; for
                // example, three matches open ContentShareHzActivity instead.
                if (bean.getData().size() == 1) {
                    RaidersRecommendBean.DataBean dataBean = bean.getData().get(0);
                    if (null == dataBean) return;
                    Intent intent = new Intent(context, ShareInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("webText", false);
                    // The share URL goes into the static ShareInfoActivity.webUrl as well as into
                    // two extras.
                    ShareInfoActivity.webUrl = dataBean.getShareUrl();
                    intent.putExtra("webWxUrl", dataBean.getShareUrl());
                    intent.putExtra("webCONTENT", dataBean.getShareUrl());
                    intent.putExtra("webTitle", dataBean.getTitle());
                    intent.putExtra("KEY_DESC", dataBean.getRemark());
                    intent.putExtra("KEY_IMG_URL_OR_PATH", dataBean.getCoverPath());
                    intent.putExtra("KEY_ID", dataBean.getRaidersID());
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    goIntent(ContentShareHzActivity.class);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding NoHttp requests before the activity is torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    private void messageUI(String result) {
        // The parser receives the current list along with the response, and its return value
        // becomes list_Msg.
        list_Msg = JsonUtil.getPushMessageList(result, list_Msg);
        // The adapter is created and attached once, on the first response; later responses refill
        // it through replaceAll.
        if (null == adapter_MsgListAdapter) {
            adapter_MsgListAdapter = new QuickAdapter<MsgForType>(context, R.layout.item_msg_for_type, list_Msg) {
                @Override
                protected void convert(BaseAdapterHelper helper, final MsgForType item, final int pos) {
                    // The detail view and its image show only when the jump code is above 0 and
                    // canXq holds; a code of 0 hides them even when canXq is true.
                    boolean canXQ = item.getJumpPageCode() > 0 && item.canXq();
                    helper.setText(R.id.msg_for_typeTime, item.getTime())
                            .setVisible(R.id.msg_for_typeXQ, canXQ)
                            .setVisible(R.id.msg_for_typeXQ_IMG, canXQ)
                            .setText(R.id.msg_for_typeMessage, item.getMessage().replace("点击查看", ""));
                    ImageView imageView = helper.getView(R.id.itemImg);
                    Glide.with(activity).load(UUtils.getImageUrl(iconPath)).apply(GlideUtils.defOpts()).into(imageView);
                    // Only the detail view gets a listener, so a tap elsewhere on the row triggers
                    // nothing here. pos is the position captured when the row was converted.
                    helper.setOnClickListener(R.id.msg_for_typeXQ, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(msg_for_type_list, pos);
                        }
                    });
                }
            };
            msg_for_type_list.setAdapter(adapter_MsgListAdapter);
        } else {
            adapter_MsgListAdapter.replaceAll(list_Msg);
        }
    }

    private void noticeUI(String result) {
        // Same pattern as messageUI: the parser gets the current notice list and returns the list
        // to show.
        list_Notice = JsonUtil.getNoticeUserByUserID(result, list_Notice);
        if (null == adapter_NoticeAdapter) {
            adapter_NoticeAdapter = new QuickAdapter<NoticeForCpy>(context, R.layout.item_msg_for_type, list_Notice) {
                @Override
                protected void convert(BaseAdapterHelper helper, final NoticeForCpy item, final int pos) {
                    // Notice rows always show the detail view, unlike message rows.
                    helper.setText(R.id.msg_for_typeTime, item.getAddTime())
                            .setVisible(R.id.msg_for_typeXQ, true)
                            .setText(R.id.msg_for_typeMessage, item.getContent());
                    ImageView imageView = helper.getView(R.id.itemImg);
                    Glide.with(activity).load(UUtils.getImageUrl(iconPath)).apply(GlideUtils.defOpts()).into(imageView);
                    helper.setOnClickListener(R.id.msg_for_typeXQ, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(msg_for_type_list, pos);
                        }
                    });
                }
            };
            msg_for_type_list.setAdapter(adapter_NoticeAdapter);
        } else {
            adapter_NoticeAdapter.replaceAll(list_Notice);
        }
    }

    /**
     * Views are looked up only when the fields are still null. Auto load-more is off, so the next
     * page loads only when the user pulls up.
     */
    private void loadPtr() {
        if (null == statusLayout)
            statusLayout = findViewById(R.id.empty_status_layout);
        if (null == refreshLayout)
            refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state so that load-more works again after a refresh has
                // reset paging.
                MessageForTypeActivity.this.refreshLayout.setNoMoreData(false);
                reSetData();
                loadData();
                // 刷新页面
            }
        });
        //上拉加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the next loadData call as a request for the following page.
                isLoadMore = true;
                loadData();
            }
        });
    }

    //重置分页一些因素
    private void reSetData() {
        // Paging restarts at page 1 and the active mode's list is emptied, so the next load
        // rebuilds it from the first page.
        pageIndex = 1;
        if (isCompany) {
            if (notEmpty(list_Notice)) {
                list_Notice.clear();
            }
        } else {
            if (notEmpty(list_Msg)) {
                list_Msg.clear();
            }
        }
    }

    private void loadData() {
        GetRequest getRequest = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "分类下的消息列表");
        // The page number is pageIndex + 1 when loading more and pageIndex otherwise. pageIndex
        // advances only after a success, so with pageIndex 2 a load-more requests page 3, and only
        // a success sets pageIndex to 3.
        getRequest.paramsObj(isCompany ? ParamsUtils.getNoticeUserByUserID(isLoadMore ? (pageIndex + 1) : pageIndex) : ParamsUtils.getPushMessageList(msgType, isLoadMore ? (pageIndex + 1) : pageIndex));
        needCancel(getRequest.execute(new ProgressDialogCallBack<String>(getIpd()) {
            @Override
            public void onError(ApiException e) {
                netError(e);
                // On failure, endRefresh receives a failure flag and the active mode's current
                // list.
                endRefresh(false,
                        isCompany ? list_Notice : list_Msg,
                        refreshLayout, statusLayout, 1);
            }

            @Override
            public void onSuccess(String s) {
                if (isCompany) {
                    noticeUI(s);
                } else {
                    messageUI(s);
                }
                if (isLoadMore) {
                    pageIndex++;
                }
                // The record count read from the response is passed along with the active list, so
                // endRefresh can compare the two.
                endRefresh(isCompany ? list_Notice : list_Msg,
                        JsonUtil.getRecordCount(s),
                        refreshLayout, statusLayout, 1);

            }
        }));
    }

    private void initView() {
        // The title falls back to a default text when the caller supplies no name.
        String msgName = getIntent().getStringExtra(KEY_MSG_NAME);
        if (null != msgName) {
            title.setText(msgName);
        } else {
            title.setText("消息列表");
        }
    }
}
