/*
 * Lets the user choose staff from a letter-indexed list and add them to a group. Startup reads two
 * things from the intent: the ids of people already chosen and the group id. It then requests the
 * user list. initData turns the response into `list`, where names starting with a letter are
 * sorted and all others go at the end under "#", and into `firstList`, the index letters.
 * setAdapter then wires up the RecyclerView, the sticky letter header and the right-side index.
 * Tapping a row toggles its checked flag unless the person was already chosen. Confirm joins the
 * checked ids with commas and sends the join request. After success, RESULT_OK is returned 500 ms
 * later.
 */
package com.dalvilia.izzb.messageAndNotice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.messageAndNotice.Bean.ConsultationPullUser;
import com.dalvilia.izzb.messageAndNotice.tools.RecyclerViewDivider;
import com.dalvilia.izzb.messageAndNotice.tools.TinyPY;
import com.dalvilia.izzb.messageAndNotice.view.CenterTipView;
import com.dalvilia.izzb.messageAndNotice.view.RightIndexView;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ProjectUserChoseActivity extends BaseActivity implements RightIndexView.OnRightTouchMoveListener, View.OnClickListener {
    
    /**
     * Both request codes come back as `what`, so the shared listener can tell the join response
     * from the user-list response.
     */
    private static final int JOIN_GROUP=304223280;//加入群组
    private static final int GET_USER=304157715;//获取人员列表
    public static final String KEY_ID_LIST = "idList";
    public static final String KEY_ID_GROUP = "groupID";
    private RightIndexView rightContainer;
    private LinearLayoutManager layoutManager;
    private TextView tvHeader;
    private CenterTipView tipView;
    private RecyclerView recyclerView;
    ConsultationPullUser user;
    /**
     * Display rows in on-screen order; the adapter, the tap handler, confirm and showTip all index
     * into this same list.
     */
    private List<ConsultationPullUser.MessageBean.UserDataBean> list = new ArrayList<>();
    /**
     * Index letters for the right-side bar, sorted, with "#" last when present.
     */
    private List<String> firstList = new ArrayList<>();
    /**
     * Collects distinct letters while initData runs and is cleared at its end.
     */
    private HashSet<String> set = new HashSet<>();
    private ContactAdapter adapter;
    /**
     * Ids already chosen, passed in by the caller; becomes null when the intent has no such extra,
     * a case initData checks for.
     */
    ArrayList<String> choseIdList=new ArrayList<>();
    /**
     * Rebuilt from scratch on each confirm tap and read by joinGroup, including the retry after
     * re-login.
     */
    String choseID="";
    String groupID="";//群ID
    private Button back;
    private TextView title,rightText;
    
    @Override
    protected void onDestroy() {
        // Cancels outstanding requests before the activity goes away, so their callbacks do not
        // run against a finished screen.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_user_chose);
        initView();
        Intent intent = getIntent();
        choseIdList=new ArrayList<>();
        if (intent != null) {
            choseIdList= intent.getStringArrayListExtra(KEY_ID_LIST);
            groupID=intent.getStringExtra(KEY_ID_GROUP);
        }
        getUser_2();
    }
    
    private void getUser_2(){
        NoHttpUtils.request(GET_USER, "获取人员列表", ParamsUtils.getConsultationPullUserData(), responseListener);
    }
    private void joinGroup(){
        NoHttpUtils.request(JOIN_GROUP, "确定加入咨询群", ParamsUtils.joinConsultationGroupUser(choseID,groupID), responseListener);
    }
    /**
     * Message 0 is posted 500 ms after a successful join; it sends the launching intent back with
     * RESULT_OK and closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent intent = getIntent();
                if (notEmpty(intent)) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };
    /**
     * Shared by both requests. Every request opens a progress dialog in onStart, and onFinish
     * closes it whatever the outcome.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }
        
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_USER:
                    if (JsonUtil.isOK(result)) {
                        // The parsed response is kept in `user`, and only its user data goes on to
                        // initData.
                        user = JsonUtil.getConsultationPullUserData(response.get());
                        if (notEmpty(user)) {
                            initData(user.getMessage().getUserData());
                        }
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                // After a successful re-login the same request is sent again; the
                                // join retry reuses the current choseID and groupID.
                                getUser_2();
                            }
                            @Override
                            public void reLoginFalse(String msg) {
                                com.dalvilia.izzb.utils.T.showShort(msg);
                            }
                        });
                    } else {
                        com.dalvilia.izzb.utils.T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case JOIN_GROUP:
                    if (JsonUtil.isOK(result)) {
                        com.dalvilia.izzb.utils.T.showShort(JsonUtil.showMessage(result));
                        // The toast shows the server message, and the screen closes via the
                        // handler 500 ms later.
                        handler.sendEmptyMessageDelayed(0,500);
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                joinGroup();
                            }
                            @Override
                            public void reLoginFalse(String msg) {
                                com.dalvilia.izzb.utils.T.showShort(msg);
                            }
                        });
                    } else {
                        com.dalvilia.izzb.utils.T.showShort(JsonUtil.showResult(result));
                    }
                    break;
            }
        }
        
        // Network failures show a short toast, and onFinish still hides the progress dialog.
        @Override
        public void onFailed(int what, Response<String> response) {
            com.dalvilia.izzb.utils.T.showShort("网络连接失败");
        }
        
        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };
    /**
     * Runs once at the end of initData, after `list` and `firstList` are complete and sorted.
     */
    private void setAdapter() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new ContactAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            
            @Override
            public void onItemClick(int position, ConsultationPullUser.MessageBean.UserDataBean bean) {
               // People passed in as already chosen are locked: tapping them changes nothing.
               if(list.get(position).isChosed()){
                   return;
               }
               if(!list.get(position).isChecked()){
                   list.get(position).setChecked(true);
               }else{
                   list.get(position).setChecked(false);
               }
                // The same list instance is handed back, so the adapter redraws with the updated
                // checked flags.
                adapter.updateData(list);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Picks the row under the header's horizontal centre, 1 px below the top, which is
                // the topmost visible row. Its content description, when set, becomes the header
                // text.
                View stickyInfoView = recyclerView.findChildViewUnder(tvHeader.getMeasuredWidth() >> 1, 1);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvHeader.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                
                
                // The row just below the header's bottom edge. Its tag selects the push effect:
                // with tag 1 and a positive top, the header moves up by the overlap. For example,
                // a 40 px header and a row top of 30 give dealtY = -10, shifting the header up 10
                // px. Tag 2 resets the shift.
                View transInfoView = recyclerView.findChildViewUnder(tvHeader.getMeasuredWidth() >> 1, tvHeader.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - tvHeader.getMeasuredHeight();
                    if (transViewStatus == 1) {
                        if (transInfoView.getTop() > 0) {
                            tvHeader.setTranslationY(dealtY);
                        } else {
                            tvHeader.setTranslationY(0);
                        }
                    } else if (transViewStatus == 2) {
                        tvHeader.setTranslationY(0);
                    }
                }
            }
        });
        // Starts the header on the first row's letter before any scrolling happens.
        if (list != null && list.size() > 0) {
            tvHeader.setText(list.get(0).getFirstLetter());
        }
        rightContainer.setData(firstList);
        rightContainer.setOnRightTouchMoveListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                //加入群组
                choseID="";
                for(int i=0;i<list.size()&&i>=0&&i<list.size();i++){
                    if(list.get(i).isChecked()) {
                        if (notEmpty(choseID)) {
                            choseID = choseID + "," + list.get(i).getUserID();
                        } else {
                            choseID = list.get(i).getUserID();
                        }
                    }
                }
                // No checked row leaves choseID empty, so a toast is shown and no request is sent.
                if(isEmpty(choseID)){
                    com.dalvilia.izzb.utils.T.showShort("您未选择员工");
                    return;
                }
                joinGroup();
                LogUtils.i("选择员工ID:"+choseID);
                break;
        }
    }
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvHeader = (TextView) findViewById(R.id.tv_stickyheader_tag);
        tipView = (CenterTipView) findViewById(R.id.tv_center_tip);
        rightContainer = (RightIndexView) findViewById(R.id.vg_right_container);
        back=(Button)findViewById(R.id.back);
        title=(TextView)findViewById(R.id.title);
        rightText=(TextView)findViewById(R.id.rightText);
        // The title bar's right text serves as the confirm button.
        rightText.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        rightText.setOnClickListener(this);
        title.setText("选择员工");
        rightText.setText("确定");
    }
    
    @Override
    public void showTip(int position, String indexStr, boolean isNeedShow) {
        if (isNeedShow) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(indexStr);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getFirstLetter().equals(indexStr)) {
                recyclerView.stopScroll();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                
                // At or above the first visible row, scrollToPosition brings it into view. When
                // the row is already visible, scrolling by its child's top offset moves it to the
                // top edge. For example, first visible 10 and target 14 use child 4; a top of 320
                // scrolls 320 px.
                if (index <= firstItem) {
                    recyclerView.scrollToPosition(index);
                } else if (index <= lastItem) {
                    int top = recyclerView.getChildAt(index - firstItem).getTop();
                    recyclerView.scrollBy(0, top);
                } else {
                    recyclerView.scrollToPosition(index);
                }
                return;
            }
        }
    }

    /**
     * Copies the server rows into fresh beans that get a pinyin of the remark name, and marks any
     * whose id appears in choseIdList as chosen. The letter check matches the ids with nested
     * loops. Rows with an empty first letter are dropped.
     */
    private void initData( List<ConsultationPullUser.MessageBean.UserDataBean> mlist) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if(choseIdList!=null&&choseIdList.size()>0&&mlist.size()>0) {
            for (int i=0; i<choseIdList.size()&&i>=0&&i<choseIdList.size();i++) {
                for(int i1=0;i1<mlist.size()&&i1>=0&&i1<mlist.size();i1++){
                    if(choseIdList.get(i).equals(mlist.get(i1).getUserID())){
                        mlist.get(i1).setChosed(true);
                    }
                }
            }
        }
        int size = mlist.size();
        List<ConsultationPullUser.MessageBean.UserDataBean> otherList = new ArrayList<>();
        boolean existOther = false;
        for (int i = 0; i < size; i++) {
            ConsultationPullUser.MessageBean.UserDataBean contactBean = new ConsultationPullUser.MessageBean.UserDataBean();
            contactBean.setRemarkName(mlist.get(i).getRemarkName());
            contactBean.setPinYin(TinyPY.toPinYin(mlist.get(i).getRemarkName()));
            contactBean.setFirstLetter(mlist.get(i).getFirstLetter());
            contactBean.setUserID(mlist.get(i).getUserID());
            contactBean.setChosed(mlist.get(i).isChosed());
            if (!TextUtils.isEmpty(contactBean.getFirstLetter())) {
                char ch = contactBean.getFirstLetter().charAt(0);
                // Any first character outside A–Z and a–z, such as "3", is relabelled "#" and held
                // back so it can go at the end.
                if (ch < 'A' || (ch > 'Z' && ch < 'a') || ch > 'z') {
                    contactBean.setFirstLetter("#");
                    otherList.add(contactBean);
                    existOther = true;
                } else {
                    set.add(contactBean.getFirstLetter());
                    list.add(contactBean);
                }
            }
        }
        // Sorts by the bean's natural ordering; the "#" rows are not in `list` yet, so they are
        // not mixed in.
        Collections.sort(list);
        // A HashSet has no order, so the letters are copied and then sorted. In String order,
        // uppercase sorts before lowercase.
        for (String str : set) {
            firstList.add(str);
        }
        Collections.sort(firstList);
        // "#" is appended after sorting so it stays last in both the index and the list, matching
        // the rows that showTip scrolls to.
        if (existOther) {
            firstList.add("#");
            list.addAll(otherList);
        }
        otherList.clear();
        set.clear();
        
        setAdapter();
    }
    
    
}
