/*
 * Shows one notice with its replies and lets the user post a reply. Startup reads the notice id
 * from the intent and sends two requests, one for the notice and one for its reply list. Both go
 * through one shared listener that dispatches on the request code. Posting a reply sends a third
 * request. When it succeeds, the input is cleared and the reply list is fetched again, which
 * rebuilds the list's adapter. The loading dialog shown at startup is hidden by whichever load
 * response arrives, and a failed load also hides it.
 */
package com.dalvilia.izzb.messageAndNotice;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.izzb.messageAndNotice.Bean.NoticeReBean;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.UUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class NoticeXQActivity extends BaseActivity {
    /**
     * Intent extra holding the notice id as an int; an absent extra reads as 0, which initData
     * treats as no notice.
     */
    public static final String KEY_NID = "noticeId";
    /**
     * Request codes given to NoHttpUtils and handed back as `what`, so the shared listener can
     * tell the notice load (257), reply post (258) and reply-list load (259) apart.
     */
    public static final int HTTP_NE = 257, HTTP_NRE = 258, HTTP_NRE_LIST = 259;
    @ViewInject(R.id.activity_notice_xq)
    private View activity_notice_xq;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.notice_xq)
    private LinearLayout notice_xq;
    @ViewInject(R.id.notice_Title)
    private TextView notice_Title;
    @ViewInject(R.id.notice_name)
    private TextView notice_name;
    @ViewInject(R.id.notice_message)
    private TextView notice_message;
    @ViewInject(R.id.notice_message)
    private WebView notice_message_web;
    @ViewInject(R.id.notice_noMessageRe)
    private TextView notice_noMessageRe;
    @ViewInject(R.id.notice_ReLLT)
    private LinearLayout notice_ReLLT;
    @ViewInject(R.id.notice_msg_ReEdit)
    private EditText notice_msg_ReEdit;
    @ViewInject(R.id.notice_re)
    private Button notice_re;
    @ViewInject(R.id.notice_list)
    private RecyclerView notice_list;
    
    /**
     * Set once in initData and reused by every later request; 0 means the intent carried no id.
     */
    private int noticeID;
    private NoticeForCpy notice;
    private List<NoticeReBean> list_ReBeen;
    private CommonAdapter<NoticeReBean> adapter;
    
    /**
     * Only the reply post (HTTP_NRE) gets its own progress text here and its cleanup in onFinish;
     * the two load requests rely on the dialog opened in initData.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == HTTP_NRE) {
                showProgress("正在提交回复...");
            }
        }
        
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case HTTP_NE:
                    noticeUI(result);
                    break;
                case HTTP_NRE:
                    noticeReUI(result);
                    break;
                case HTTP_NRE_LIST:
                    noticeReListUI(result);
                    break;
            }
        }
        
        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed reply prefixes the response text to the message. A failed load hides the
            // dialog here, because onFinish only cleans up after HTTP_NRE.
            if (what == HTTP_NRE) showMessage(response.get() + "网络不佳,回复失败!");
            else {
                hideProgressDialog();
                showWarning("网络不佳,没能加载成功!");
            }
        }
        
        @Override
        public void onFinish(int what) {
            // submit made the button unclickable; restoring it here runs after both success and
            // failure of the post.
            if (what == HTTP_NRE) {
                notice_re.setClickable(true);
                hideProgressDialog();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_xq);
        // Set before anything else and never changed later, so the caller receives RESULT_OK
        // however this screen is closed.
        setResult(RESULT_OK);
        // Must run after setContentView so the annotated fields can find their views, and before
        // initData touches them.
        ViewUtils.inject(this);
        initData();
    }
    
    private void initData() {
        title.setText("公告详情");
        noticeID = getIntent().getIntExtra(KEY_NID, 0);
        // With no id, a toast is shown and nothing is requested; the screen stays open with empty
        // views.
        if (noticeID == 0) {
            com.dalvilia.izzb.utils.T.showShort("没有获取到公告!");
            return;
        }
        showProgress("正在加载详情");
        // The two requests are sent back to back, so their responses may arrive in either order.
        NoHttpUtils.request(HTTP_NE, "公告详情: ", ParamsUtils.getNoticeEntity(noticeID), respListener);
        NoHttpUtils.request(HTTP_NRE_LIST, "公告回复详情: ", ParamsUtils.getNoticeReplyListPage(noticeID), respListener);
    }
    
    @OnClick({R.id.back, R.id.notice_re})
    public void xqClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.notice_re:
                submit();
                break;
            default:
                break;
        }
    }
    
    /**
     * Builds a fresh adapter over the fetched list on every call, including the refresh that
     * follows a successful reply.
     */
    private void noticeReListUI(String result) {
        hideProgressDialog();
        if (JsonUtil.isOK(result)) {
            list_ReBeen = JsonUtil.getNoticeReplyListPage(result);
            // A null or empty result shows the "no replies" label and returns, leaving any earlier
            // adapter on the list.
            if (list_ReBeen == null || list_ReBeen.isEmpty()) {
                notice_noMessageRe.setVisibility(View.VISIBLE);
                return;
            }
            notice_noMessageRe.setVisibility(View.GONE);
            
            adapter = new CommonAdapter<NoticeReBean>(context, R.layout.item_notice_reply, list_ReBeen) {
                @Override
                protected void convert(ViewHolder holder, NoticeReBean s, final int position) {
                    // A reply with ID 0 keeps its row but hides its content block as INVISIBLE, so
                    // the row still takes up space.
                    if (s.getID() == 0) {
                        holder.getView(R.id.notice_main_tmp).setVisibility(View.INVISIBLE);
                        return;
                    }
                    // Visibility is set again because holders are reused; a holder last bound to
                    // an ID-0 item would otherwise stay hidden.
                    holder.getView(R.id.notice_main_tmp).setVisibility(View.VISIBLE);
                    holder.setText(R.id.notice_time, s.getAddTime())
                            .setText(R.id.notice_uName, s.getUserName())
                            .setText(R.id.notice_uType, s.getUserTypeName())
                            .setText(R.id.notice_uReContent, s.getReplyContent());
                    ImageView imageView = holder.getView(R.id.notice_img);
                    Glide.with(context).load(UUtils.getImageUrl(s.getUserLogo()))
                            .apply(GlideUtils.defOpts())
                            .into(imageView);
                }
            };
            notice_list.setLayoutManager(new LinearLayoutManager(this));
            notice_list.setAdapter(adapter);
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                }
                
                @Override
                public void reLoginFalse(String msg) {
                    com.dalvilia.izzb.utils.T.showShort(msg);
                }
            });
        } else {
            com.dalvilia.izzb.utils.T.showShort(JsonUtil.showResult(result));
        }
    }
    
    /**
     * Leaves the progress dialog alone; onFinish hides it for HTTP_NRE.
     */
    private void noticeReUI(String result) {
        if (JsonUtil.isOK(result)) {
            com.dalvilia.izzb.utils.T.showShort("回复成功");
            notice_msg_ReEdit.setText("");
            // Fetching the list again makes the new reply appear, through noticeReListUI, which
            // swaps in a new adapter.
            NoHttpUtils.request(HTTP_NRE_LIST, "公告回复详情: ", ParamsUtils.getNoticeReplyListPage(noticeID), respListener);
        } else {
            com.dalvilia.izzb.utils.T.showShort(JsonUtil.showMessage(result));
        }
    }
    
    private void noticeUI(String result) {
        hideProgressDialog();
        if (JsonUtil.isOK(result)) {
            notice = JsonUtil.getNoticeEntity(result);
            // An OK response with no parsable notice, or an error response, closes the screen
            // after a message.
            if (notice == null) {
                showMessage("加载公告失败!");
                finish();
                return;
            }
            notice_Title.setText(notice.getTitle());
            // For example, remark name "Li" gives "发布人:Li" followed by two spaces and the add
            // time.
            notice_name.setText("发布人:" + notice.getRemarkName() + "  " + notice.getAddTime());
            
            // No base URL or history URL is given; the content string is loaded as HTML with utf-8
            // encoding.
            notice_message_web.loadDataWithBaseURL(null, notice.getContent(), "text/html", "utf-8", null);
        } else {
            com.dalvilia.izzb.utils.T.showShort(JsonUtil.showMessage(result));
            finish();
        }
    }
    
    private void submit() {
        // validate
        String content = notice_msg_ReEdit.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input is rejected here without any request.
        if (TextUtils.isEmpty(content)) {
            com.dalvilia.izzb.utils.T.showShort("请先填写回复内容");
            return;
        }
        if (noticeID == 0) {
            showMessage("公告加载失败!");
            NoHttpUtils.request(HTTP_NE, "公告详情: ", ParamsUtils.getNoticeEntity(noticeID), respListener);
            return;
        }
        // Blocks repeat taps until the listener's onFinish makes the button clickable again.
        notice_re.setClickable(false);
        NoHttpUtils.request(HTTP_NRE, "公告回复: ", ParamsUtils.sendNoticeReply(noticeID, content), respListener);
    }
    
}
