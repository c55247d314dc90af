/*
 * Shows a paged, filterable list of work orders on a sliding-pane screen and opens a detail screen
 * for the tapped row. getWorkOrderList fetches the list with a blocking request on an RxJava IO
 * thread, built from the shared query fields State, WorkOrderType, content, urgencyLevel, toUserID
 * and PageIndex. The side-pane radio group, the search panel and the acceptor dialog write those
 * fields, and a radio change, a search or a clear resets paging and reloads. Work-order types and
 * acceptors are fetched asynchronously through one NoHttp listener that tells the two replies
 * apart by request code. initView must bind the views and build the placeholder adapters before
 * any spinner or list method uses them.
 */
package com.dalvilia.izzb.workOrder.Fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.otherCode.Spinner_Project_Adapter;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.workOrder.Bean.WorkOrder;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderToUserData;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderType;
import com.dalvilia.izzb.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.workOrder.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.workOrder.WorkOrderEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEvaluateEntityActivity;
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

/**
 * @attention 工单服务
 */
public class FM_WorkOrder extends BaseFragment implements  View.OnClickListener, SlidingPaneLayout.PanelSlideListener {
    // 打开侧滑菜单按钮
    private Button open;
    // 点击打开侧滑菜单
    View clickOpenDL;
    // 返回按钮
    private Button back;
    // 标题
    private TextView title;
    // 搜索按钮
    private Button search;
    /*
        带点击事件的搜索组件
     */
    // 点击背景
    private View searchBack;
    // 搜索布局
    private LinearLayout searchLinear;
    // 搜索按钮
    private Button searchBtn;
    // 类型
    private Spinner searchTypeSpin;
    // 状态
    private Spinner searchStateSpin;
    // 紧急程度
    private Spinner searchDegreeSpin;
    // 内容
    private EditText  searchEdit;
    // 清空
    private Button searchCleanBtn;
    // 点击收缩状态
    private RelativeLayout searchRelate;
    // 中心内容
    private ListView mFragment_Work_List;
    // 侧滑布局
    SlidingPaneLayout sliding;
    /**
     * Rows shown by the adapter. reSetList clears it, and each successful list reply replaces this
     * reference with what JsonUtilsV3.getWorkOrderList returns from the reply and the current
     * list.
     */
    private List<WorkOrder> list = new ArrayList<>();
    /**
     * Created by setWorOrderAdapter on the first successful list reply and null until then, so
     * callers check it before use.
     */
    private QuickAdapter<WorkOrder> adapter;
    // 单选组件
    private RadioGroup mFragment_WorkRadioGroup;
    // 获取工单类型集合
    public static final int GET_WORKORDER_TYPE = 53249;
    // 请求WorkOrderEntity
    public static final int REQ_WORK_ORDER_ENTITY = 0xB9C9;
    /**
     * Types from the last successful type reply. It starts empty, so the first showTypeSpinner
     * call, made before that reply, falls back to typeAdapterNone. Type-spinner position p (p > 0)
     * maps to entry p - 1.
     */
    List<WorkOrderType> typeList = new ArrayList<WorkOrderType>();
    /**
     * Spinner labels: "不限" at index 0, then one type name per typeList entry, rebuilt on each
     * showTypeSpinner call.
     */
    ArrayList<String> type = new ArrayList<String>();
    String[] typeStr ;
    AlertDialog.Builder typeBuilder;
    Spinner_Project_Adapter typeAdapter;
    /**
     * Single-entry placeholder built from R.array.None in initView and shown while the type list
     * is empty.
     */
    Spinner_Project_Adapter typeAdapterNone;
    String[] StateStr ;
    Spinner_Project_Adapter stateAdapter;
    Spinner_Project_Adapter stateAdapterNone;
    String[] degreeStr ;
    Spinner_Project_Adapter degreeAdapter;
    Spinner_Project_Adapter degreeAdapterNone;
    /**
     * ProjectID 项目ID
     * State 状态
     * SearchState 搜索时的状态
     * urgencyLevel 紧急程度
     * WorkOrderType 工单类型ID
     * SearchType 搜索时的工单类型ID
     * PageIndex 页码
     * content 内容
     */
    private String projectID = "";
    /**
     * Accepted-state code sent with every list request: 0 all, 1 not handled, 3 handled, 4
     * refused. The radio group, doSearch, doClean and setState write it.
     */
    private int State = 0;
    /**
     * State picked in the search spinner, held here until the search button runs doSearch and
     * copies it into State.
     */
    private int searchState = 0;
    /**
     * Urgency sent with the list request. The spinner writes its position here directly, so 0
     * means no filter and 1 to 3 follow the labels. A new pick is sent with the next request even
     * without pressing search.
     */
    private int urgencyLevel = 0;
    /**
     * Type ID sent with the list request, where empty means all types. doSearch copies it from
     * searchType.
     */
    private String WorkOrderType = "";
    private String searchType = "";
    /**
     * Last page loaded successfully. A load-more request asks for PageIndex + 1, and only a
     * successful reply advances it. Example: at 1, load more asks for page 2; if that fails
     * PageIndex stays 1, so the retry asks for page 2 again.
     */
    private int PageIndex = 1;
    private String content = "";
    /**
     * Acceptor filter where 0 means any, set from the acceptor dialog or setToUserID.
     */
    private int toUserID = 0;
    // 上拉加载更多
    private boolean isLoadMore = false;
    // 上下拉布局
    private RefreshLayout refreshLayout;
    // 展示配置布局
    private StatusLayout statusLayout;
    /**
     * Subscription of the most recent list request, disposed in onDestroy. Each new request
     * overwrites it.
     */
    private Disposable disposable;
    /*
                工单首页列表的搜索可根据工单受理人来查找工单。
             */
    List<WorkOrderToUserData.MessageBean> toUserList = new ArrayList<WorkOrderToUserData.MessageBean>();
    /**
     * Row holding the acceptor picker. It is hidden when the acceptor reply has one entry or none.
     */
    private LinearLayout fmWorkSearchToUserLayout;
    private TextView fmWorkSearchToUserText;
    /**
     * Reused for each showToUserDialog call. setItems replaces the entries of the previous call.
     */
    AlertDialog.Builder toUserBuilder;
    // 受理人
    public static final int GET_TO_USER = 136318993;
    /**
     * Shared callback for the type and acceptor requests. The what argument carries the code
     * passed to NoHttpUtils.request and selects the branch. Failed requests are not handled here.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String rspStr = response.get();
            switch (what){
                case GET_WORKORDER_TYPE:{
                    if (JsonUtil.isOK(rspStr)){
                        // The parsed list replaces typeList, and the spinner is rebuilt from it so
                        // spinner positions stay aligned with the new entries.
                        typeList = JsonUtilsV3.getWorkOrderTypeList(rspStr);
                        showTypeSpinner();
                    }
                    else{
                        // An expired session starts a re-login. On success the same type request
                        // is sent again; otherwise the login result is shown.
                        if (JsonUtil.IsExpired(rspStr)){
                            ReLogin.reLogin(activity, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getWorkOrderTypeList();
                                }

                                @Override
                                public void reLoginFalse(String result) {
                                    T.showShort(result);
                                }
                            });
                        }
                        else{
                            // Any other failure shows the message taken from the reply.
                            T.showShort(JsonUtil.showResult(rspStr));
                        }
                    }
                }break;
                case GET_TO_USER:{
                    if (JsonUtil.isOK(rspStr)){
                        toUserList = JsonUtilsV3.getWorkOrderToUserData(rspStr);
                        // With one acceptor or none there is nothing to choose, so the picker row
                        // is hidden. INVISIBLE keeps its space in the layout.
                        if(toUserList.size() <= 1){
                            fmWorkSearchToUserLayout.setVisibility(View.INVISIBLE);
                        }
                        else{
                            fmWorkSearchToUserLayout.setVisibility(View.VISIBLE);
                            // A preset toUserID, for example from setToUserID, is shown as the
                            // matching remark name. If no entry matches, the label keeps its
                            // previous text.
                            if(toUserID != 0){
                                for (int i = 0;i < toUserList.size();i++){
                                    if(toUserID == toUserList.get(i).getToUserID()){
                                        fmWorkSearchToUserText.setText(toUserList.get(i).getRemarkName());
                                        break;
                                    }
                                }}else{
                                fmWorkSearchToUserText.setText("不限");
                            }
                        }
                    }
                    else{
                        // Same re-login and retry as the type branch, repeating the acceptor
                        // request.
                        if (JsonUtil.IsExpired(rspStr)){
                            ReLogin.reLogin(activity, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getWorkOrderToUserData();
                                }
                                @Override
                                public void reLoginFalse(String result) {
                                    T.showShort(result);
                                }
                                });
                        }
                        else{
                            T.showShort(JsonUtil.showResult(rspStr));
                        }
                    }
                }break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workorder;
    }

     /**
      * Builds the screen and starts the first loads. initView() must run first because each later
      * step uses the views and placeholder adapters it assigns. The list, type and acceptor
      * requests answer later, so the type spinner starts on its placeholder and is filled again
      * when the type reply arrives.
      */
     @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 进行XUtils框架的view绑定
         ViewUtils.inject(FM_WorkOrder.this, rootView);
         // 初始化
         initView();
         // 加载动画
         loadAnims();
         // 加载列表的数据
        getWorkOrderList();
        //获取工单类型集合
        getWorkOrderTypeList();
        // 获取受理人集合
        getWorkOrderToUserData();
        // 加载带下拉刷新和加载更多的布局
        loadPtr();
         // 填充工单类型信息
         showTypeSpinner();
        // 填充工单状态信息
        showStateSpinner();
        // 填充紧急程度信息
        showDegreeSpinner();

        // 按受理状态切换,切换刷新数据
        mFragment_WorkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to a State code and closes the side pane. After the
                // switch, the list is reset and reloaded whichever button was checked.
                switch (checkedId){
                    case R.id.fmWorkOrder_IsHandRadio:{
                        // 已受理
                        State = 3;
                        sliding.closePane();
                    } break;
                    case R.id.fmWorkOrder_NoHandRadio:{
                        // 未受理
                        State = 1;
                        sliding.closePane();
                    }break;
                    case R.id.fmWorkOrder_RefuseHandRadio:{
                        // 已拒绝
                        State = 4;
                        sliding.closePane();
                    }break;

                    case R.id.frogmment_workAll:{
                        // 全部
                        State = 0;
                        sliding.closePane();
                    }
                }
                // Reset before reloading so paging restarts at page 1 and the old rows are
                // cleared.
                reSetList();
                getWorkOrderList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.luck.picture.lib.R.id.back:{
                //销毁
                if (notEmpty(activity))
                    activity.finish();
            } break;
            // Toggles the side pane and closes the search panel if it is open, so the two are not
            // shown together.
            case R.id.open_DL:{
                // 点击打开/关闭
                if (sliding.isOpen()) {
                    sliding.closePane();
                } else {
                    sliding.openPane();
                }
                if(isSearchOpened){
                    closeSearch();
                }
            } break;
            // The dimmed background and the search button both call openSearch, which toggles, so
            // tapping the background while the panel is open closes it.
            case R.id.fragment_wordSearch_bg:
            case R.id.search:{
                // 点击弹出搜索布局
                openSearch();
            }break;
            case R.id.fragment_wordSearchBtn:{
                // 搜索钮
                doSearch();
            } break;
            case R.id.fmWorkSearchCleanBtn:{
                // 清空钮
                doClean();
                if(isSearchOpened){
                    closeSearch();
                }
            }break;
            // 打开受理人选择器
            case R.id.fmWorkSearchToUserText:{
                showToUserDialog();
            }break;
            // The overlay that is visible while the pane is open closes the pane when tapped.
            case R.id.fmWorkerClick_Open_DL:{
                // 侧滑布局打开时,点击关闭
                if (sliding.isOpen()) {
                    sliding.closePane();
                }
            }break;
        }
    }
    // 进行搜索,重置列表数据
    private void doSearch() {
        // Applies the search panel. The typed text and the state and type picked in the spinners
        // become the request fields; urgency and acceptor were already written when picked. Paging
        // is reset first so the results start at page 1.
        reSetList();
        content = searchEdit.getText().toString();
        State = searchState;
        WorkOrderType = searchType;
        getWorkOrderList();
        if(isSearchOpened()){
            closeSearch();
        }
    }

    private void doClean() {
        // Clears each filter. The request fields get their no-filter values and the controls go
        // back to their first entry, "不限". The list is then reloaded from page 1.
        reSetList();
        content = "";
        State = 0;
        toUserID = 0;
        urgencyLevel = 0;
        WorkOrderType = "";
        searchEdit.setText("");
        searchTypeSpin.setSelection(0);
        searchStateSpin.setSelection(0);
        searchDegreeSpin.setSelection(0);
        fmWorkSearchToUserText.setText("不限");
        getWorkOrderList();
        if(isSearchOpened()){
            closeSearch();
        }
    }

    // 设置工单状态适配器
    protected void showStateSpinner() {
        // Labels by spinner position 0 to 3. The listener below turns a position back into a state
        // code.
        StateStr = new String[]{"不限","未处理","已处理","拒绝处理"};
        // 工单状态
        stateAdapter = new Spinner_Project_Adapter(activity,StateStr);
        searchStateSpin.setAdapter(stateAdapter);
        // State codes 1, 3 and 4 sit at spinner positions 1, 2 and 3.
        if (State != 0) searchStateSpin.setSelection(State == 1 ? 1 : State - 1);
        // 状态选择
        searchStateSpin
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int which, long arg3) {
                        // Position to state code: 0 means none, 1 stays 1, 2 becomes 3 and 3
                        // becomes 4. The result waits in searchState until doSearch.
                        switch (which) {
                            case 0:{
                                searchState = 0;
                            }break;
                            case 1:{
                                // 未处理
                                searchState = 1;
                            }break;
                            case 2:{
                                // 已处理
                                searchState = 3;
                            }break;
                            case 3:{
                                // 拒绝处理
                                searchState = 4;
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }
    // 设置紧急度适配器
    protected void showDegreeSpinner() {
        degreeStr = new String[]{"不限","一般","重要","紧急"};
        // 紧急程度
        degreeAdapter = new Spinner_Project_Adapter(activity,degreeStr);
        searchDegreeSpin.setAdapter(degreeAdapter);
        // 紧急程度选择
        searchDegreeSpin
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int which, long arg3) {
                        // The position is used as the urgency code: 0 none, 1 一般, 2 重要, 3 紧急.
                        // These codes match the icons each row picks in the adapter.
                        urgencyLevel = which;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }
    // 设置工单类型适配器
    protected void showTypeSpinner() {
        // If typeList is null, a new type request is sent and the spinner is left as it is.
        if (typeList == null) {
            getWorkOrderTypeList();
            return;
        }
        // An empty list, as before the first reply arrives, shows the single placeholder entry.
        if (typeList.size() == 0) {
            searchTypeSpin.setAdapter(typeAdapterNone);
            return;
        }
        // The labels are rebuilt from typeList on every call, so a reloaded list leaves no stale
        // or doubled labels.
        type.clear();
        type.add("不限");
        for (int i = 0; i < typeList.size(); i++) {
            type.add(typeList.get(i).getTypeName());
        }
        // Turned into an array because Spinner_Project_Adapter is built from a String[].
        typeStr = ListStringUtils.ListToStringArr(type);
        // 工单类型
        typeAdapter = new Spinner_Project_Adapter(activity,typeStr);
        searchTypeSpin.setAdapter(typeAdapter);
        // 类型选择
        searchTypeSpin
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int which, long arg3) {
                        // Position 0 is "不限"; any other position is offset by one into typeList.
                        // Example: with types A and B, the labels are 不限, A, B, and position 2
                        // gives B's ID.
                        if(which == 0){
                            searchType = "";
                        }else{
                            searchType = typeList.get(which - 1).getTypeID();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    // 获取工单类型
    private void getWorkOrderTypeList() {
        // The reply arrives in responseListener under GET_WORKORDER_TYPE.
        NoHttpUtils.request(GET_WORKORDER_TYPE,"获取工单类型", ParamsUtilsV3.getWorkOrderTypeList(),responseListener);
    }

    // 获取工单受理人集合
    private void getWorkOrderToUserData() {
        // The reply arrives in responseListener under GET_TO_USER.
        NoHttpUtils.request(GET_TO_USER,"获取受理人列表集合",ParamsUtilsV3.getWorkOrderToUserData(),responseListener);
    }

    // 获取工单集合
    private void getWorkOrderList() {
        // Runs a blocking request on an IO thread and delivers the outcome on the main thread. The
        // request reads the shared filter fields when the IO work runs. A good reply is emitted as
        // its JSON string. An expired session becomes an error with the marker TokenIsExpired, and
        // any other server or network failure becomes an error carrying the text to show.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // 请求WorkOrderList
                Response<String> response = NoHttpUtils.syncStringRequest("工单列表", ParamsUtilsV3.getWorkOrderList(projectID,isLoadMore ? PageIndex + 1 : PageIndex, WorkOrderType, State, content, urgencyLevel, toUserID));
                // Once disposed at destroy nothing is emitted, since an error would go to RxJavaPlugins.
                if (e.isDisposed()) return;
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        e.onError(new Throwable("TokenIsExpired"));
                    } else {
                        e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                // After onError the emitter is already terminated, so this onComplete reaches the
                // observer only on the success path. That is why onError hides the progress dialog
                // itself.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose it. The progress view is shown as soon as the
                // subscription starts.
                disposable = d;
                showProgress("");
            }

            @Override
            public void onNext(String s) {
                // The parser receives the current list, which reSetList has emptied on a fresh
                // load. The adapter is created on the first reply and refreshed with replaceAll on
                // later ones.
                list = JsonUtilsV3.getWorkOrderList(s, list);
                if (adapter != null) adapter.replaceAll(list);
                else setWorOrderAdapter();
                // Must run before endRefresh, which clears isLoadMore. No more data is flagged
                // once the adapter holds at least the server's record count, for example 20 rows
                // of 20.
                if (isLoadMore) PageIndex++;
                refreshLayout.setNoMoreData(adapter != null && adapter.getCount() >= JsonUtil.getRecordCount(s));
                endRefresh(true, list);
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // The marker set in subscribe selects re-login, which repeats the same list
                // request on success. Any other message is shown as a warning.
                if (e.getMessage() != null && e.getMessage().contains("TokenIsExpired")) {
                    ReLogin.reLogin(activity, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            getWorkOrderList();
                        }

                        @Override
                        public void reLoginFalse(String result) {
                            T.showShort(result);
                        }
                    });
                } else {
                    showWarning(e.getMessage());
                }
                // Passing false shows the error view when a refresh fails but keeps the rows when
                // a load more fails.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // 加载数据适配器
    private void setWorOrderAdapter() {
        // Binds one work order per row. Rows are reused by the list, so the type row and urgency
        // icon are hidden first and shown again only for items that need them.
        adapter = new QuickAdapter<WorkOrder>(activity, R.layout.item_workorder, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, final WorkOrder item, int position) {
                helper.setVisible(R.id.itemWorkOrderTypeLayout,false)
                        .setVisible(R.id.itemWorkOrderUrgencyLevel,false)
                        .setVisible(R.id.projectNameLayout,true)
                        .setOnClickListener(R.id.itemWorkOrderProjectName,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item == null) return;
                                Intent  intent = new Intent(activity, ProjectEntityActivity.class);
                                // The row's own project. If its ID doesn't parse as an integer,
                                // the extra is left out and the activity opens without it.
                                try{intent.putExtra("projectId", Integer.parseInt(item.getProjectID()));} catch (Exception e){}
                                // If ProjectEntityActivity is already in the task, the activities
                                // above it are finished rather than stacking another copy on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                // 工单状态为1时显示工单类型
                if(item.getWorkOrderState().equals("1")){
                    helper.setVisible(R.id.itemWorkOrderTypeLayout,true);
                    helper.setText(R.id.itemWorkOrderTypeName,item.getTypeName());
                }
                // 状态
                switch (item.getState()){
                    case 1:{
                        helper.setTextColor(R.id.itemWorkOrderStatusName,getResources().getColor(R.color.colorOrange));
                    }break;
                    case 3:{
                        helper.setTextColor(R.id.itemWorkOrderStatusName,getResources().getColor(R.color.colorGreen));
                    }break;
                    case 4:{
                        helper.setTextColor(R.id.itemWorkOrderStatusName,getResources().getColor(R.color.colorHyyRed));
                    }break;
                }
                // 紧急程度
                switch (item.getUrgencyLevel()){
                    case 1:{
                    }break;
                    case 2:{
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel,true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel,R.drawable.important_img_40);
                    }break;
                    case 3:{
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel,true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel,R.drawable.urgent_img_40);
                    }break;
                }
                // The add time is cut to its first 16 characters, so the string must be at least
                // that long.
                helper.setText(R.id.itemWorkOrderContent, item.getContent())
                        .setText(R.id.itemWorkOrderStatusHandleName, item.getWorkOrderStatusHandleName() + ":")
                        .setText(R.id.itemWorkOrderStatusName,item.getWorkOrderStatusName())
                        .setText(R.id.itemWorkOrderUserTypeName, item.getWorkOrderUserTypeName() + ":")
                        .setText(R.id.itemWorkOrderToRemarkName, item.getToRemarkName() + "(" + item.getToUserTypeName() + ")")
                        .setText(R.id.itemWorkOrderRemarkName, item.getRemarkName())
                        .setText(R.id.itemWorkOrderAddTime, item.getAddTime().substring(0, 16))
                        .setText(R.id.itemWorkOrderReplyNum,item.getCount())
                        .setText(R.id.itemWorkOrderProjectName,item.getProjectInsideName());
            }
        };
        mFragment_Work_List.setAdapter(adapter);
        // 点击进详情页面
        mFragment_Work_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position at or beyond the row count starts another list request instead of
                // opening a detail screen.
                if (position >= list.size()) {
                    getWorkOrderList();
                } else {
                    String projectID = list.get(position).getProjectID();
                    String workOrderID = list.get(position).getWorkOrderID();
                    String workOrderStage = list.get(position).getWorkOrderState();
                    // 工单阶段为2时进入评价详情
                    if(workOrderStage.equals("2")){
                        Intent intent = new Intent(activity, WorkOrderEvaluateEntityActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("projectID",projectID);
                        bundle.putString("workOrderID",workOrderID);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // 其余进入工单详情
                    }else{
                        Intent intent = new Intent(activity, WorkOrderEntityActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("projectID",projectID);
                        bundle.putString("workOrderID",workOrderID);
                        bundle.putString("workOrderStage",workOrderStage);
                        intent.putExtras(bundle);
                        // Started for a result so that a RESULT_OK return reloads everything in
                        // onActivityResult.
                        startActivityForResult(intent,REQ_WORK_ORDER_ENTITY);
                    }
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理页面返回差异
        switch (resultCode){
            // 正常返回
            case Activity.RESULT_OK:{
                // Only the result code is checked, so any screen started from this fragment that
                // returns RESULT_OK triggers the full reload of list, types, acceptors and
                // spinners.
                reSetList();
                getWorkOrderList();
                getWorkOrderTypeList();
                getWorkOrderToUserData();
                // Runs right after the type request is sent, so it rebuilds from the current
                // typeList. The reply rebuilds the spinner again.
                showTypeSpinner();
                // Rebuilding preselects the current State, for example State 3 selects position 2.
                showStateSpinner();
                showDegreeSpinner();
            }break;
        }
    }
    /**
     * Restarts paging at page 1 and empties the shared list so the next successful reply fills it
     * from scratch. The adapter is notified only once it exists.
     */
    private void reSetList() {
        PageIndex = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the refresh and status views once, then wires pull to refresh and load more.
     * Refresh resets paging and reloads the list and acceptors. Load more only sets isLoadMore,
     * which getWorkOrderList reads to ask for the next page.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout =  rootView.findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout =  rootView.findViewById(R.id.refreshLayout);
        // Load more fires only on an explicit pull, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                FM_WorkOrder.this.refreshLayout.setEnableLoadMore(true);
                reSetList();
                getWorkOrderList();
                getWorkOrderToUserData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                getWorkOrderList();
            }
        });
    }

    /**
     * Ends whichever gesture started the request, chosen by isLoadMore, then picks the status
     * view: content when rows exist, empty when there are none, and error only when a refresh
     * fails. isLoadMore is cleared last, so the next request counts as a refresh unless load more
     * sets it again.
     */
    private void endRefresh(boolean success, List items) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(success);
        } else {
            refreshLayout.finishRefresh(success);
        }
        if (success) {
            if (items != null && !items.isEmpty()) statusLayout.showContent();
            else statusLayout.showEmpty();
        } else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }
    // 受理人选择器
    protected void showToUserDialog() {
        // A null toUserList starts a new acceptor request instead of opening the dialog.
        if (toUserList == null) {
            getWorkOrderToUserData();
            return;
        }
        // Item 0 is "不限". Names are added only when toUserList holds two or more entries, the same
        // case in which the picker row is visible.
        ArrayList<String> user = new ArrayList<>();
        user.add("不限");
        if (user.size() < toUserList.size()) {
            for (int i = 0; i < toUserList.size(); i++) {
                user.add(toUserList.get(i).getRemarkName());
            }
        }
        String[] items = ListStringUtils.ListToStringArr(user);
        toUserBuilder.setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item p (p > 0) maps to toUserList entry p - 1. The choice only sets
                        // toUserID, which goes out with the next list request.
                        fmWorkSearchToUserText.setText(user.get(which));
                        if(which == 0){
                            toUserID = 0;
                        }else{
                            toUserID = toUserList.get(which - 1).getToUserID();
                        }
                    }
                });
        // show() creates and shows a new dialog from the builder each time.
        toUserBuilder.show();
    }
    /**
     * Finds the views, sets up the title bar, creates the dialog builders and registers this
     * fragment as the click listener. The three None adapters are single-entry placeholders taken
     * from R.array.None.
     */
    private void initView() {
        open =  rootView.findViewById(R.id.open_DL);
        clickOpenDL =  rootView.findViewById(R.id.fmWorkerClick_Open_DL);
        back =  rootView.findViewById(com.luck.picture.lib.R.id.back);
        title =  rootView.findViewById(R.id.title);
        search =  rootView.findViewById(R.id.search);
        mFragment_Work_List =  rootView.findViewById(R.id.frogmment_work_List);
        sliding =  rootView.findViewById(R.id.fragment_WorkOrder_Sliding);
        mFragment_WorkRadioGroup =  rootView.findViewById(R.id.frogmment_workRadioGroup);

        // 显示返回按钮,隐藏侧滑按钮
        back.setVisibility(View.VISIBLE);
        open.setVisibility(View.GONE);
        // 显示搜索按钮
        search.setVisibility(View.VISIBLE);
        // 设置标题
        title.setText("工单服务");

        // 初始化对话框
        typeBuilder = new AlertDialog.Builder(activity);
        toUserBuilder = new AlertDialog.Builder(context);

        // 添加点击事件
        back.setOnClickListener(this);
        open.setOnClickListener(this);
        search.setOnClickListener(this);

        // 侧滑无效果
        sliding.setEnabled(false);
        clickOpenDL.setOnClickListener(this);

        searchRelate =  rootView.findViewById(R.id.fragment_wordSearch_Relate);
        searchBack =  rootView.findViewById(R.id.fragment_wordSearch_bg);
        searchLinear =  rootView.findViewById(R.id.fragment_wordSearch_Linear);
        searchBtn =  rootView.findViewById(R.id.fragment_wordSearchBtn);
        searchTypeSpin =  rootView.findViewById(R.id.fmWorkSearchTypeSpin);
        searchStateSpin =  rootView.findViewById(R.id.fmWorkSearchStateSpin);
        searchDegreeSpin =  rootView.findViewById(R.id.fmWorkDegreeSpin);
        searchEdit =  rootView.findViewById(R.id.fmWorkSearchContentEdit);
        searchCleanBtn =  rootView.findViewById(R.id.fmWorkSearchCleanBtn);
        /*
            受理人选择
         */
        fmWorkSearchToUserLayout = rootView.findViewById(R.id.fmWorkSearchToUserLayout);
        fmWorkSearchToUserText = rootView.findViewById(R.id.fmWorkSearchToUserText);
        // 添加点击事件
        searchBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchCleanBtn.setOnClickListener(this);
        fmWorkSearchToUserText.setOnClickListener(this);

        typeAdapterNone = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.None));
        stateAdapterNone = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.None));
        degreeAdapterNone = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.None));
    }

    public SlidingPaneLayout getSliding() {
        return sliding;
    }
    public  boolean isSearchOpened(){
        return isSearchOpened;
    }
    /**
     * False while the pane has not been assigned yet.
     */
    public boolean isSlidingOpen(){
        return sliding != null && sliding.isOpen();
    }
    public void closePanel() {
        if (sliding !=null && sliding.isOpen())sliding.closePane();
    }

    /**
     * openSearch toggles, so it is called only while the panel is open, which closes it.
     */
    public void closeSearch(){
        if(isSearchOpened) openSearch();
    }
    /**
     * Any sliding the pane reports closes an open search panel.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if(isSearchOpened) openSearch();
    }
    @Override
    public void onPanelOpened(View panel) {
        showDlOpen(true);
    }

    @Override
    public void onPanelClosed(View panel) {
        showDlOpen(false);
    }
    /**
     * Fades the overlay in when the pane opens and out when it closes. The visibility is switched
     * when each animation ends. Each listener is built on first use and reused.
     */
    private void showDlOpen(boolean is_show) {
        if (is_show) {
            if (showDlOpen_al_in == null) showDlOpen_al_in = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clickOpenDL.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            mAlphaAnimation_in.setAnimationListener(showDlOpen_al_in);
            clickOpenDL.startAnimation(mAlphaAnimation_in);
        } else {
            if (showDlOpen_al_out == null) showDlOpen_al_out = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clickOpenDL.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            mAlphaAnimation_out.setAnimationListener(showDlOpen_al_out);
            clickOpenDL.startAnimation(mAlphaAnimation_out);
        }
    }

    private boolean isSearchOpened = false;
    /**
     * Toggles the search panel based on isSearchOpened. Opening shows it at once and grows it in.
     * Closing clears the flag first, shrinks the panel, and hides both views when the shrink ends.
     */
    private void openSearch() {
        if (!isSearchOpened) {
            isSearchOpened = true;
            searchRelate.setVisibility(View.VISIBLE);
            searchLinear.setVisibility(View.VISIBLE);
            searchLinear.startAnimation(mScaleAnimation_in);
        } else {
            isSearchOpened = false;
            if (checkGroup_al_out == null) checkGroup_al_out = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    searchLinear.setVisibility(View.GONE);
                    searchRelate.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            mScaleAnimation_out.setAnimationListener(checkGroup_al_out);
            searchLinear.startAnimation(mScaleAnimation_out);
        }

    }
    /**
     * Shared accelerate interpolator for the four animations built in loadAnims.
     */
    private AccelerateInterpolator ipl;
    private AlphaAnimation mAlphaAnimation_out;
    private AlphaAnimation mAlphaAnimation_in;
    private ScaleAnimation mScaleAnimation_out;
    private ScaleAnimation mScaleAnimation_in;
    private Animation.AnimationListener showDlOpen_al_out;
    private Animation.AnimationListener showDlOpen_al_in;
    private Animation.AnimationListener checkGroup_al_out;
    private Animation.AnimationListener checkGroup_al_in;
    /**
     * Creates the four 300 ms animations once. The scale pair changes only the height, from 0 to
     * full or back, around the view's top-left corner. fillAfter keeps the last frame, so a
     * closing panel stays collapsed until it is hidden.
     */
    private void loadAnims() {
        if (ipl == null) ipl = new AccelerateInterpolator();
        if (mAlphaAnimation_out == null) {
            mAlphaAnimation_out = new AlphaAnimation(1.0f, 0.0f);
            mAlphaAnimation_out.setDuration(300);
            mAlphaAnimation_out.setInterpolator(ipl);
        }
        if (mAlphaAnimation_in == null) {
            mAlphaAnimation_in = new AlphaAnimation(0.0f, 1.0f);
            mAlphaAnimation_in.setDuration(300);
            mAlphaAnimation_in.setInterpolator(ipl);
        }
        if (mScaleAnimation_out == null) {
            mScaleAnimation_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            mScaleAnimation_out.setDuration(300);
            mScaleAnimation_out.setInterpolator(ipl);
            mScaleAnimation_out.setFillAfter(true);
        }
        if (mScaleAnimation_in == null) {
            mScaleAnimation_in = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            mScaleAnimation_in.setDuration(300);
            mScaleAnimation_in.setFillAfter(true);
            mScaleAnimation_in.setInterpolator(ipl);
        }
    }
    /**
     * Cancels pending requests through the shared NoHttp instance and disposes the latest list
     * subscription. The disposed subscribe body then emits nothing.
     */
    @Override
    public void onDestroy() { NoHttpUtils.getInstance().cancelAll(); if (disposable != null) disposable.dispose(); super.onDestroy(); }

     @Override
     public void initImmersionBar() {
         // Keeps the layout clear of the system bars, tints them with bgColor, and uses dark
         // status text and navigation icons.
         ImmersionBar.with(this).fitsSystemWindows(true).barColor(R.color.bgColor).statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true, 0.2f).init();
     }


     /**
      * Presets the accepted-state filter. It is sent with the next list request and preselected
      * the next time the state spinner is built.
      */
     public void setState(int state) {
        State = state;
    }

    /**
     * Presets the acceptor filter. The acceptor reply shows the matching name, and the next list
     * request sends the ID.
     */
    public void setToUserID(int toUserID) {
        this.toUserID = toUserID;
    }

}
