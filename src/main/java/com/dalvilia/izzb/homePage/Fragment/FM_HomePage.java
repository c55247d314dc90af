/*
 * Drives a home dashboard screen: it requests one JSON payload through NoHttp under REQ_HOME_DATA,
 * parses it into the static homePageData, and showHomePageData then fills each section from it:
 * company header counts, fixed shortcut grids, to-do trips, work orders, device videos and project
 * markers on a 2D map. initView sets up the view holder and the map's onCreate before loadData,
 * because cached data renders the map at once. Data is fetched again on pull-to-refresh, on a
 * result for REQ_ACT_MSG or REQ_ORDER, and in onResume once a list tap has set needRefresh. Each
 * list adapter is built once around a field list and later passes push new contents with
 * replaceData. The map and the location client follow the fragment's lifecycle callbacks.
 */
package com.dalvilia.izzb.homePage.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.beans.ActionButton;
import com.dalvilia.izzb.beans.CityData;
import com.dalvilia.izzb.behaviorAnalysis.BehaviorAnalysisActivity;
import com.dalvilia.izzb.cases.CaseListActivity;
import com.dalvilia.izzb.community.CommunityListActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer.CustomerDetailActivity;
import com.dalvilia.izzb.device.DeviceListActivity;
import com.dalvilia.izzb.guide.GuideListActivity;
import com.dalvilia.izzb.homePage.Bean.HomePageDataAll;
import com.dalvilia.izzb.homePage.Interface.HomePageEvent;
import com.dalvilia.izzb.homePage.ProjectMapActivity;
import com.dalvilia.izzb.homePage.site.PushActivity;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.projectVideo.Bean.ProjectVideo;
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity;
import com.dalvilia.izzb.sharepost.PosterTypeActivity;
import com.dalvilia.izzb.shareproject.ActShareActivity;
import com.dalvilia.izzb.shareproject.CaseShareActivity;
import com.dalvilia.izzb.shareproject.CompanyCardShareActivity;
import com.dalvilia.izzb.shareproject.ContentShareActivity;
import com.dalvilia.izzb.shareproject.PersonalCardShareActivity;
import com.dalvilia.izzb.shareproject.ProjectShareActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.dalvilia.izzb.views.DragFloatActionButton;
import com.dalvilia.izzb.views.ScrollViewEx2;
import com.dalvilia.izzb.workOrder.WorkOrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Carries the deprecated annotation. As its own OnClickListener, one onClick switch keyed by view
 * id serves the header tiles, the card buttons, the go-top button and both "more" buttons.
 */
@Deprecated
public class FM_HomePage extends BaseFragment implements View.OnClickListener {
    /**
     * Request code given to every home-data request; respListener.onSucceed sends a response to
     * loadHomeData only when its what equals this value.
     */
    private static final int REQ_HOME_DATA = 4097;
    /**
     * Request code passed to UUtils.goWorkOrder when a work order row is opened; onActivityResult
     * reloads the home data when it comes back.
     */
    private static final int REQ_ORDER = 770;
    /**
     * Public request code that, like REQ_ORDER, makes onActivityResult request the home data
     * again.
     */
    public static final int REQ_ACT_MSG = 769;
    /**
     * Created on the first initView and reused after that, so the sections keep binding to the
     * same view references.
     */
    private ViewHolder viewHolder;
    private BaseQuickAdapter<HomePageDataAll.MessageBean.VideoDataBean, BaseViewHolder> adapterVideo;
    private RefreshLayout refreshLayout;
    private BaseQuickAdapter<ActionButton, BaseViewHolder> adapterTopAction;
    private BaseQuickAdapter<ActionButton, BaseViewHolder> mktAdapter;
    private BaseQuickAdapter<HomePageDataAll.MessageBean.TodayTripBean, BaseViewHolder> tripAdapter;
    private BaseQuickAdapter<HomePageDataAll.MessageBean.WorkOrderListBean, BaseViewHolder> adapterOrder;
    /**
     * Set to true after a trip or work-order row opens another screen; onResume resets it and
     * reloads, so counts changed there show up on return.
     */
    private boolean needRefresh = false;
    private BaseQuickAdapter<ActionButton, BaseViewHolder> customerAdapter;


    /**
     * Holds the four fixed push buttons; showCustomerFollowUp clears and refills it on each call,
     * and customerAdapter was built around this same list.
     */
    private List<ActionButton> dataCustomerFollowUp = new ArrayList<>();
    private List<ActionButton> dataActionButtons = new ArrayList<>();
    private List<ActionButton> listMkt = new ArrayList<>();
    private List<HomePageDataAll.MessageBean.TodayTripBean> list_Trips = new ArrayList<>();
    /**
     * False shows at most three trips when there are more; the moreWorkTodo button flips it and
     * 待办数据 reads it.
     */
    private boolean isAllTrip = false;
    /**
     * Host callback for the project and customer header tiles; it may be unset, so onClick checks
     * it for null before each call.
     */
    private HomePageEvent homePageClickEvent;
    /**
     * Static, so a parsed response outlives this instance: a new instance's loadData renders from
     * it with no request. resetData sets it to null before a pull-to-refresh.
     */
    public static HomePageDataAll homePageData;
    private List<HomePageDataAll.MessageBean.WorkOrderListBean> dataOrderList = new ArrayList<>();
    private List<HomePageDataAll.MessageBean.VideoDataBean> dataVideoList = new ArrayList<>();

    /**
     * The 0.2f values are the alpha ImmersionBar uses for the status and navigation bars on
     * devices that cannot switch their icon colour.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(false, 0.2f)
                .navigationBarColor(R.color.bgColor)
                .init();
    }


    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        // The null check keeps the holder from an earlier initView call, so views cached in it are
        // not looked up again.
        if (viewHolder == null) viewHolder = new ViewHolder(view);
        viewHolder.homeMap = (MapView) rootView.findViewById(R.id.homeMap);
        // MapView needs onCreate with the saved state before its map is used. This call comes
        // before loadData, which can reach loadMap at once when homePageData is already cached.
        viewHolder.homeMap.onCreate(saveInstanceState);
        // Renders from cache or starts the request. The refresh listener, location client and
        // go-top button are set up just after, and none of them wait for the data.
        loadData();
        loadPtr();
        initLocation();
        initGoTop();

        // City data is fetched on its own request, apart from the home payload, and only stored,
        // not shown here.
        getCityData();
        showCustomerFollowUp();
    }

    /**
     * Builds the row of four push buttons. The first ActionButton argument here is a drawable used
     * as the tile background, where the other grids pass a view id.
     */
    private void showCustomerFollowUp() {
        // Clearing first keeps repeated calls from appending a second set of four buttons.
        if (notEmpty(dataCustomerFollowUp)) dataCustomerFollowUp.clear();
        dataCustomerFollowUp.add(new ActionButton(R.drawable.cyan_gradual, R.drawable.wihte_site, "推送工地"));
        dataCustomerFollowUp.add(new ActionButton(R.drawable.blue_gradual, R.drawable.wihte_case, "推送案例"));
        dataCustomerFollowUp.add(new ActionButton(R.drawable.violet_gradual, R.drawable.wihte_article, "推送软文"));
        dataCustomerFollowUp.add(new ActionButton(R.drawable.orange_gradual, R.drawable.wihte_activity, "推送活动"));
        if (customerAdapter == null) {
            customerAdapter = new BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_home_customer, dataCustomerFollowUp) {
                @Override
                protected void convert(BaseViewHolder holder, ActionButton item) {
                    // The layout position decides the spacing: the last of the four columns gets
                    // no right margin.
                    int layoutPosition = holder.getLayoutPosition();
                    holder.setText(R.id.pushTypeTv, item.text)
                            .addOnClickListener(R.id.pushTypeRl)
                            .setImageResource(R.id.pushTypeIconIv, item.resID);
                    // Positions 0 to 2 get a 10-pixel right margin and position 3 none, so gaps
                    // appear only between the tiles of the four-column row.
                    if (layoutPosition != 3) {
                        margin(holder.getView(R.id.pushTypeRl), 0, 0, 10, 0);
                    }
                    // item.id holds a drawable resource here; Glide loads it with 5-unit rounded
                    // corners and falls back to ic_img_error.
                    Glide.with(activity).load(item.id).apply(GlideUtils.defOpts(new CenterRoundTransform(activity, 5), R.drawable.ic_img_error)).into((ImageView) holder.getView(R.id.pushTypeIv));
                }
            };
            // A child-click listener is used because each row registers pushTypeRl through
            // addOnClickListener; taps elsewhere in the row do nothing.
            customerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The 0 to 3 bound matches the four entries added above.
                    if (position >= 0 && position <= 3) {
                        Intent intent = new Intent(activity, PushActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The push type is one-based: the third tile (position 2) sends pushType
                        // 3.
                        intent.putExtra("pushType", position + 1);
                        startActivity(intent);
                    }
                }
            });
            // canScrollVertically returns false so the grid lays out at full height inside the
            // page's scroll view and does not scroll on its own; the other grids and lists do the
            // same.
            viewHolder.customerListRv.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            viewHolder.customerListRv.setAdapter(customerAdapter);
        } else {
            // On later calls the adapter already exists, and replaceData gives it the freshly
            // rebuilt list.
            customerAdapter.replaceData(dataCustomerFollowUp);
        }
    }

    /**
     * The values are raw pixels passed to setMargins. A view whose layout params do not support
     * margins is left unchanged, and requestLayout makes the new margins take effect.
     */
    private void margin(View rl, int left, int top, int right, int bottom) {
        if (rl.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) rl.getLayoutParams()).setMargins(left, top, right, bottom);
            rl.requestLayout();
        }
    }

    /**
     * Makes a shallow copy that shares the element objects; a null source gives null rather than
     * an empty list.
     */
    private static <E> List<E> copyOf(List<E> src) {
        return src == null ? null : new ArrayList<>(src);
    }

    /**
     * GET request with action getCityData; the returned list is stored in the global
     * AppDataConfig.CITY_DATAS, and a failure only shows the exception message.
     */
    private void getCityData() {
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getCityData")
                .execute(new SimpleCallBack<List<CityData.MessageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<CityData.MessageBean> response) {
                        AppDataConfig.CITY_DATAS = response;
                    }
                });
        // Hands the request's disposable to needCancel from the base fragment.
        needCancel(disposable);
    }

    /**
     * Shows the floating button once the page has scrolled past 800 pixels and hides it at 800 or
     * less. The isShown checks skip repeated show or hide calls on every scroll event, e.g.
     * scrolling from y=790 to y=801 shows it once.
     */
    private void initGoTop() {
        viewHolder.home_Scroll.setOnScrollChangedListener(new ScrollViewEx2.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollViewEx2 scrollView, int x, int y, int oldx, int oldy) {
                if (y > 800) {
                    if (!viewHolder.goTop.isShown()) {
                        viewHolder.goTop.show();
                    }
                } else {
                    if (viewHolder.goTop.isShown()) {
                        viewHolder.goTop.hide();
                    }
                }
            }
        });
        // The click goes to onClick, whose goTop case scrolls back to the top.
        viewHolder.goTop.setOnClickListener(this);
    }

    /**
     * Requests only when there is no cached payload with a message. A second instance created
     * after a successful load skips the network and renders at once.
     */
    private void loadData() {
        if (homePageData == null || isEmpty(homePageData.getMessage())) {
            NoHttpUtils.request(REQ_HOME_DATA, "首页信息 -> ", ParamsUtils.getIndexInfoNew(), respListener);
        } else {
            showHomePageData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onClick(View v) {
        // Cases that set intent share the flag-and-start step after the switch; the others call
        // back, scroll or toggle instead.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.sTop1:
                if (homePageClickEvent != null) homePageClickEvent.onProjectClick();
                break;
            case R.id.sTop2:
                intent = new Intent(context, WorkOrderActivity.class);
                break;
            case R.id.sTop3:
                if (homePageClickEvent != null) homePageClickEvent.onCustomerClick(0, 0);
                break;
            case R.id.sTop4:
                // sTop4 and goTop scroll instead of navigating and return early, so the shared
                // intent step never runs for them.
                if (viewHolder.home_Scroll != null)
                    viewHolder.home_Scroll.smoothScrollTo(0, SmartUtil.dp2px(910));
                return;
            case R.id.goTop:
                if (viewHolder.home_Scroll != null)
                    viewHolder.home_Scroll.smoothScrollTo(0, 0);
                return;
            case R.id.companyQrCode:
                intent = new Intent(context, CompanyCardShareActivity.class);
                break;
            case R.id.personalCard:
                intent = new Intent(context, PersonalCardShareActivity.class);
                break;
            case R.id.moreWorkOrder:
                intent = new Intent(context, WorkOrderActivity.class);
                break;
            case R.id.moreWorkTodo:
                // Toggles between the first three trips and all trips, then rebuilds the list
                // through showMyTripData.
                isAllTrip = !isAllTrip;
                showMyTripData();
                // Runs only when expanding; the notice shows when there is no payload or at most
                // three trips, so expanding adds nothing.
                if (isAllTrip) if (isEmpty(homePageData) || isEmpty(homePageData.getMessage()) || isEmpty(homePageData.getMessage().getAllTrip()) || homePageData.getMessage().getAllTrip().size() <= 3) {
                    T.show("没有更多待办事物了!");
                }
                break;
        }

        if (intent != null) {
            // Every navigation from this switch uses CLEAR_TOP, so an instance of the target
            // already in the task is brought back instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Created by initLocation and stopped and destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;

    private void initLocation() {
        // Destroys any previous client first, so calling initLocation again does not leave an
        // older client behind.
        if (mLocationClient != null) mLocationClient.onDestroy();
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot, high-accuracy mode: the client reports a single fix per startLocation.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // On a missing or failed fix the request is stopped rather than repeated.
                if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    mLocationClient.stopLocation();
                }
                // After every callback, the client's last known location, when present, becomes
                // convertLatLng, which loadMap uses as the camera centre when no project
                // coordinates parse.
                AMapLocation lastKnown = mLocationClient.getLastKnownLocation();
                if (lastKnown != null) {
                    convertLatLng = new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude());
                }
            }
        });

        // Both the granted and denied handlers call startLocation, so a location attempt is made
        // either way; the permission request only drives the system prompt.
        AndPermission
                .with(this)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        mLocationClient.startLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        mLocationClient.startLocation();
                    }
                })
                .start();

        // Storage permission is requested with no callbacks, so its result is not handled here.
        AndPermission
                .with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .start();
    }


    /**
     * Reuses the refresh layout found on an earlier call. Only pull-to-refresh stays enabled:
     * load-more, auto load-more and over-scroll bounce are turned off.
     */
    private void loadPtr() {
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the cached data before asking again, so if the new request fails, a later
                // loadData on a new instance requests instead of reusing stale data.
                resetData();
                NoHttpUtils.request(REQ_HOME_DATA, "首页信息 -> ", ParamsUtils.getIndexInfoNew(), respListener);
            }
        });
    }

    /**
     * 重置
     */
    private void resetData() {
        // list_hmPos is a copy of the response's ProjectMap list, so clearing it leaves that list
        // intact.
        if (notEmpty(list_hmPos)) list_hmPos.clear();
        // list_Trips and dataOrderList are the lists the trip and order adapters show, so their
        // rows are emptied until the new response arrives.
        if (notEmpty(list_Trips)) list_Trips.clear();
        if (notEmpty(dataOrderList)) dataOrderList.clear();
        // With the static cache null, the section builders and click handlers that check
        // homePageData treat the page as having no data.
        homePageData = null;
    }

    private void showHomePageData() {
        // Casts the host to MainActivity and runs its loadHomeButton even when there is no data,
        // since the empty check comes after.
        if (getActivity() != null)
            ((MainActivity) getActivity()).loadHomeButton();
        if (isEmpty(homePageData) || isEmpty(homePageData.getMessage())) return;
        // list_hmPos and dataVideoList become copies, so the marker and video lists can be cleared
        // without changing homePageData.
        list_hmPos = copyOf(homePageData.getMessage().getProjectMap());
        dataVideoList = copyOf(homePageData.getMessage().getVideoData());

        // Sections render in a fixed order; loadMap runs last and reads list_hmPos, set just
        // above.
        showCompanyInfo();
        loadActionButton();
        营销();
        showMyTripData();
        showWorkOrders();
        loadVideo();
        loadMap();
    }

    /**
     * Reads homePageData without a null check; only showHomePageData calls it, after its own
     * check.
     */
    private void showCompanyInfo() {
        //公司logo
        Glide.with(this).load(AppDataConfig.ACCOUNT.getMerchantLogo())
                .apply(GlideUtils.defOpts()).into(viewHolder.companyLogo);
        viewHolder.companyName.setText(AppDataConfig.ACCOUNT.getMerchantSmallName());
        // Counts are formatted with %d in the default locale, so digits follow that locale.
        viewHolder.sTop1Num.setText(String.format(Locale.getDefault(), "%d", homePageData.getMessage().getProjectAllCount()));
        viewHolder.sTop2Num.setText(String.format(Locale.getDefault(), "%d", homePageData.getMessage().getWorkOrderAllCount()));
        viewHolder.sTop3Num.setText(String.format(Locale.getDefault(), "%d", homePageData.getMessage().getCutomerAllCount()));
        // The fourth tile shows the sum of today's, tomorrow's and back-day trip list sizes, e.g.
        // 2 + 1 + 0 shows 3; all three lists must be non-null.
        viewHolder.sTop4Num.setText(String.format(Locale.getDefault(), "%d", homePageData.getMessage().getTodayTrip().size() + homePageData.getMessage().getTomorrowTrip().size() + homePageData.getMessage().getBackDayTrip().size()));
        // Listeners are set here rather than in initView, so the header becomes clickable only
        // after data has rendered once.
        viewHolder.companyQrCode.setOnClickListener(this);
        viewHolder.personalCard.setOnClickListener(this);
        viewHolder.sTop1.setOnClickListener(this);
        viewHolder.sTop2.setOnClickListener(this);
        viewHolder.sTop3.setOnClickListener(this);
        viewHolder.sTop4.setOnClickListener(this);
        viewHolder.companyLogo.setOnClickListener(this);
    }

    /**
     * Builds the eight shortcut buttons. Each id is a view id used only as the switch key in the
     * click handler, and list order sets grid order.
     */
    private void loadActionButton() {
        if (notEmpty(dataActionButtons)) dataActionButtons.clear();
        dataActionButtons.add(new ActionButton(R.id.home1, R.drawable.home1_icon, "楼盘管理"));
        dataActionButtons.add(new ActionButton(R.id.home2, R.drawable.home2_icon, "视频设备"));
        dataActionButtons.add(new ActionButton(R.id.home3, R.drawable.home3_icon, "工单管理"));
        dataActionButtons.add(new ActionButton(R.id.home4, R.drawable.home4_icon, "案例管理"));

        dataActionButtons.add(new ActionButton(R.id.home9, R.drawable.home9_icon, "励志海报"));
        dataActionButtons.add(new ActionButton(R.id.home7, R.drawable.home7_icon, "通知公告"));
        dataActionButtons.add(new ActionButton(R.id.home8, R.drawable.home8_icon, "使用手册"));
        dataActionButtons.add(new ActionButton(R.id.home10, R.drawable.home10_icon, "行为分析"));

        if (adapterTopAction == null) {
            adapterTopAction = new BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_homepage_action_button, dataActionButtons) {

                @Override
                protected void convert(BaseViewHolder helper, ActionButton item) {
                    TextView btn = helper.getView(R.id.item_project_action_button);
                    // A compound drawable needs bounds before setCompoundDrawables will draw it,
                    // so the bounds are set from its minimum size.
                    Drawable drawable = ContextCompat.getDrawable(context, item.resID);

                    int position = helper.getLayoutPosition();
                    // setGone takes a visible flag in this adapter library, so tmp_01 shows only
                    // for positions 4 and up, the second row of the four-column grid.
                    helper.setGone(R.id.tmp_01, position > 3);

                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn.setCompoundDrawables(null, drawable, null, null);
                    // The 30-pixel padding spaces the icon above the label.
                    btn.setCompoundDrawablePadding(30);
                    btn.setText(item.text);
                }
            };

            viewHolder.topActionList.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });


            adapterTopAction.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = null;
                    // Switches on the button's id, not its position, so reordering the list above
                    // does not change where a button leads.
                    switch (dataActionButtons.get(position).id) {
                        case R.id.home1:
                            intent = new Intent(context, CommunityListActivity.class);
                            // canAdd comes from the payload's isSelectCommunityButtonMobile flag
                            // and is false when no payload is cached.
                            intent.putExtra("canAdd", !isEmpty(homePageData) && !isEmpty(homePageData.getMessage()) && homePageData.getMessage().isSelectCommunityButtonMobile());
                            break;
                        case R.id.home2:
                            intent = new Intent(context, DeviceListActivity.class);
                            break;
                        case R.id.home3:
                            intent = new Intent(context, WorkOrderActivity.class);
                            break;
                        case R.id.home4:
                            intent = new Intent(context, CaseListActivity.class);
                            break;
                        // Opens the message list for type 6 and passes the button's own label as
                        // msgName.
                        case R.id.home7:
                            intent = new Intent(activity, MessageForTypeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("msgName", dataActionButtons.get(position).text);
                            intent.putExtra("msgType", 6);
                            break;
                        case R.id.home8:
                            intent = new Intent(context, GuideListActivity.class);
                            break;
                        case R.id.home9:
                            intent = new Intent(context, PosterTypeActivity.class);
                            break;
                        case R.id.home10:
                            intent = new Intent(context, BehaviorAnalysisActivity.class);
                            break;
                    }

                    // A button whose id has no case gets a warning with its label instead of a
                    // screen.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        showWarning(dataActionButtons.get(position).text + " 功能开发中...");
                    }
                }
            });
            viewHolder.topActionList.setAdapter(adapterTopAction);
        } else {
            adapterTopAction.replaceData(dataActionButtons);
        }
    }

    /**
     * Builds six marketing cards; extData carries each card's subtitle, and the convert below
     * calls toString on it, so every entry must set it.
     */
    private void 营销() {
        if (notEmpty(listMkt)) listMkt.clear();
        listMkt.add(new ActionButton(R.id.item1, R.drawable.home_item1, "工地推广", "精准营销插件"));
        listMkt.add(new ActionButton(R.id.item2, R.drawable.home_item2, "案例推广", "引流拓客神器"));
        listMkt.add(new ActionButton(R.id.item3, R.drawable.home_item3, "软文推广", "打造自媒体矩阵"));
        listMkt.add(new ActionButton(R.id.item4, R.drawable.home_item4, "优惠活动推广", "诱饵营销 精准引流"));
        listMkt.add(new ActionButton(R.id.item5, R.drawable.home_item5, "二维码推广", "万能的营销载体"));
        listMkt.add(new ActionButton(R.id.item6, R.drawable.home_item6, "名片推广", "裂变营销神器"));

        if (mktAdapter == null) {
            // Each card's title, subtitle and background image come from the ActionButton.
            mktAdapter = new BaseQuickAdapter<ActionButton, BaseViewHolder>(R.layout.item_home_mkt, listMkt) {
                @Override
                protected void convert(BaseViewHolder helper, ActionButton item) {
                    helper.setText(R.id.itemTitle, item.text)
                            .setText(R.id.itemDesc, item.extData.toString())
                            .setBackgroundRes(R.id.itemImage, item.resID)
                            .setGone(R.id.tmp_00, helper.getLayoutPosition() > 2);
                }
            };
            viewHolder.shareList.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mktAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = null;
                    // Switches on position, unlike the shortcut grid, so the order of the six
                    // cards above must match cases 0 to 5.
                    switch (position) {
                        case 0:
                            intent = new Intent(context, ProjectShareActivity.class);//工地
                            break;
                        case 1:
                            intent = new Intent(context, CaseShareActivity.class);//案例
                            break;
                        case 2:
                            intent = new Intent(context, ContentShareActivity.class);//软文
                            break;
                        case 3:
                            intent = new Intent(context, ActShareActivity.class);//活动
                            break;
                        case 4:
                            intent = new Intent(context, CompanyCardShareActivity.class);//公司名片二维码
                            break;
                        case 5:
                            intent = new Intent(context, PersonalCardShareActivity.class);//个人名片二维码
                            break;
                    }
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // Only a position outside 0 to 5 reaches this warning.
                        showWarning(getString(R.string.funNoOpen));
                    }
                }
            });
            viewHolder.shareList.setAdapter(mktAdapter);
        } else {
            mktAdapter.replaceData(listMkt);
        }
    }


    /**
     * Registers the expand listener each time, refills list_Trips through 待办数据, then builds the
     * adapter or pushes the list to it.
     */
    private void showMyTripData() {

        viewHolder.moreWorkTodo.setOnClickListener(this);
        待办数据();
        if (tripAdapter == null) {
            tripAdapter = new BaseQuickAdapter<HomePageDataAll.MessageBean.TodayTripBean, BaseViewHolder>(R.layout.item_home_trip, list_Trips) {

                @Override
                protected void convert(BaseViewHolder helper, HomePageDataAll.MessageBean.TodayTripBean item) {
                    helper.setText(R.id.itemName, item.getContent())
                            .setGone(R.id.itemLine, helper.getLayoutPosition() < list_Trips.size() - 1);
                }
            };

            // The adapter shows this view in place of rows when list_Trips is empty.
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_pf_empty_layout, null);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText("您还没有待办事项哦~");
            ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_todo_140);
            tripAdapter.setEmptyView(emptyView);

            tripAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Refills from homePageData when the list is empty at tap time, then checks
                    // the position against the current size before reading it.
                    if (isEmpty(list_Trips)) 待办数据();
                    if (position >= list_Trips.size()) return;
                    HomePageDataAll.MessageBean.TodayTripBean bean = list_Trips.get(position);
                    Intent intent;
                    // Type 1 opens a customer's details with its intention stage and id; any other
                    // type opens a project on page 3.
                    if (bean.getTypeID() == 1) {//客户
                        intent = new Intent(context, CustomerDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("intentionStageID", bean.getIntentionStageID());
                        intent.putExtra("CustomerId", bean.getIdInt());
                    } else {//工地
                        intent = new Intent(context, ProjectEntityActivity.class);
                        intent.putExtra("jumpPage", 3);
                        // The project id arrives as a string; if it does not parse, the projectId
                        // extra is left out.
                        try {
                            intent.putExtra("projectId", Integer.parseInt(bean.getID()));
                        } catch (Exception e) {
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    // Tells onResume to reload when this screen comes back.
                    needRefresh = true;
                }
            });

            viewHolder.todoList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            viewHolder.todoList.setAdapter(tripAdapter);
        } else {
            tripAdapter.replaceData(list_Trips);
        }
    }

    /**
     * 待办数据
     */
    private void 待办数据() {
        if (notEmpty(list_Trips)) list_Trips.clear();
        if (isEmpty(homePageData) || isEmpty(homePageData.getMessage())) return;
        // getAllTrip must be non-null here. At most three trips counts as one screenful, which
        // hides the expand button.
        boolean oneLine = homePageData.getMessage().getAllTrip().size() <= 3;
        // INVISIBLE rather than GONE keeps the button's space, so the header does not shift.
        viewHolder.moreWorkTodo.setVisibility(oneLine ? View.INVISIBLE : View.VISIBLE);
        // With five trips collapsed, entries 0 to 2 are shown and the button is visible; expanded,
        // all five are shown.
        if (isAllTrip || oneLine) {
            list_Trips.addAll(homePageData.getMessage().getAllTrip());
        } else {
            list_Trips.add(homePageData.getMessage().getAllTrip().get(0));
            list_Trips.add(homePageData.getMessage().getAllTrip().get(1));
            list_Trips.add(homePageData.getMessage().getAllTrip().get(2));
        }
    }

    /**
     * Reads homePageData without a null check; only showHomePageData calls it, after its own
     * check.
     */
    private void showWorkOrders() {
        if (notEmpty(dataOrderList)) dataOrderList.clear();
        // More than three orders shows the first three. Otherwise a copy of the response's list
        // becomes dataOrderList.
        if (homePageData.getMessage().getWorkOrderList() != null && homePageData.getMessage().getWorkOrderList().size() > 3) {
            dataOrderList.add(homePageData.getMessage().getWorkOrderList().get(0));
            dataOrderList.add(homePageData.getMessage().getWorkOrderList().get(1));
            dataOrderList.add(homePageData.getMessage().getWorkOrderList().get(2));
        } else {
            // This branch points dataOrderList at a new list, so an adapter built on an earlier
            // list gets the new rows only through replaceData below.
            dataOrderList = copyOf(homePageData.getMessage().getWorkOrderList());
        }
        viewHolder.moreWorkOrder.setOnClickListener(this);
        if (adapterOrder == null) {
            adapterOrder = new BaseQuickAdapter<HomePageDataAll.MessageBean.WorkOrderListBean, BaseViewHolder>(R.layout.view_home_page_work_order, dataOrderList) {
                @Override
                protected void convert(BaseViewHolder holder, HomePageDataAll.MessageBean.WorkOrderListBean item) {
                    TextView button = holder.getView(R.id.itemButton);
                    holder.setText(R.id.itemName, item.getContent())
                            .setGone(R.id.itemLine, holder.getLayoutPosition() < dataOrderList.size() - 1);
                    if (button != null)
                        switch (item.getUrgencyLevel()) {
                            case 1://一般
                                button.setText("一般");
                                button.setVisibility(View.VISIBLE);
                                button.setBackgroundResource(R.drawable.home_od_1);
                                break;
                            case 2://重要
                                button.setText("重要");
                                button.setVisibility(View.VISIBLE);
                                button.setBackgroundResource(R.drawable.home_od_3);
                                break;
                            case 3://紧急
                                button.setText("紧急");
                                button.setVisibility(View.VISIBLE);
                                button.setBackgroundResource(R.drawable.home_od_2);
                                break;
                            default:
                                button.setText("正常");
                                button.setVisibility(View.INVISIBLE);
                                break;
                        }
                }
            };
            // Shown in place of rows when dataOrderList is empty.
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_pf_empty_layout, null);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText("您还没有工单处理哦~");
            ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_order_140);
            adapterOrder.setEmptyView(emptyView);
            viewHolder.workOrderList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            adapterOrder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Checks the position against the current list, which may have been replaced
                    // or cleared since the rows were bound.
                    if (!isEmpty(dataOrderList) && position < dataOrderList.size()) {
                        HomePageDataAll.MessageBean.WorkOrderListBean bean = dataOrderList.get(position);
                        // Ids are passed as strings, with the host cast to BaseActivity and
                        // REQ_ORDER, so the return reaches onActivityResult. needRefresh is also
                        // set, so onResume can request again too.
                        UUtils.goWorkOrder(String.valueOf(bean.getProjectID()), String.valueOf(bean.getWorkOrderID()), String.valueOf(bean.getWorkOrderState()), (BaseActivity) getActivity(), REQ_ORDER);
                        needRefresh = true;
                    }
                }
            });
            viewHolder.workOrderList.setAdapter(adapterOrder);
        } else {
            adapterOrder.replaceData(dataOrderList);
        }
    }

    /**
     * An empty or null video list hides the whole video section and leaves the adapter untouched.
     */
    private void loadVideo() {
        if (isEmpty(dataVideoList)) {
            viewHolder.videoCenterLayout.setVisibility(View.GONE);
            return;
        } else {
            viewHolder.videoCenterLayout.setVisibility(View.VISIBLE);
        }

        if (adapterVideo == null) {
            // The adapter is bound to the dataVideoList in place at creation; later passes copy a
            // new list into it through replaceData.
            adapterVideo = new BaseQuickAdapter<HomePageDataAll.MessageBean.VideoDataBean, BaseViewHolder>(R.layout.item_homepage_video, dataVideoList) {

                @Override
                protected void convert(BaseViewHolder helper, HomePageDataAll.MessageBean.VideoDataBean item) {
                    ImageView ivCoverImage = helper.getView(R.id.itemVideoCover);
                    // The cover path goes through UUtils.getImageUrl before Glide loads it.
                    Glide.with(context).load(UUtils.getImageUrl(item.getCoverPath())).into(ivCoverImage);
                    helper.setText(R.id.itemVideoName, item.getDeviceName());
                }
            };
            viewHolder.videoCenterList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            viewHolder.videoCenterList.setAdapter(adapterVideo);

            adapterVideo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!isEmpty(dataVideoList) && position < dataVideoList.size()) {
                        // Devices flagged isX86Device get a notice and no player.
                        if (AppDataConfig.isX86Device) {
                            T.show("您当前设备不支持观看!");
                            return;
                        }
                        // Wraps the tapped device in a one-element ProjectVideo list, copying each
                        // field into a live-video bean, because the player screen expects that
                        // nested shape.
                        List<ProjectVideo> listBeans = new ArrayList<>();
                        ProjectVideo bean=new ProjectVideo();
                        List<ProjectVideo.ProjectLiveVideoListBean> projectLiveVideoList = new ArrayList<>();
                        ProjectVideo.ProjectLiveVideoListBean projectLiveVideoListBean = new ProjectVideo.ProjectLiveVideoListBean();

                        projectLiveVideoListBean.setManufacturerType(dataVideoList.get(position).getManufacturerType());
                        projectLiveVideoListBean.setControlParameters(dataVideoList.get(position).getControlParameters());
                        projectLiveVideoListBean.setControlRight(dataVideoList.get(position).isControlRight());
                        projectLiveVideoListBean.setControlTime(dataVideoList.get(position).getControlTime());
                        projectLiveVideoListBean.setDeviceIdentification(dataVideoList.get(position).getDeviceIdentification());
                        projectLiveVideoListBean.setDeviceName(dataVideoList.get(position).getDeviceName());
                        projectLiveVideoListBean.setDeviceRemark(dataVideoList.get(position).getDeviceRemark());
                        projectLiveVideoListBean.setID(dataVideoList.get(position).getID());
                        projectLiveVideoListBean.setMerchantID(dataVideoList.get(position).getMerchantID());
                        projectLiveVideoListBean.setPassWord(dataVideoList.get(position).getPassWord());
                        projectLiveVideoListBean.setOrderIndex(dataVideoList.get(position).getOrderIndex());
                        projectLiveVideoListBean.setProjectID(dataVideoList.get(position).getProjectID());
                        projectLiveVideoListBean.setStatus(dataVideoList.get(position).getStatus());
                        projectLiveVideoList.add(projectLiveVideoListBean);

                        bean.setProjectLiveVideoList(projectLiveVideoList);
                        // The outer bean's manufacturer type is always 1, while the inner bean
                        // keeps the device's own value.
                        bean.setManufacturerType(1);

                        listBeans.add(bean);


                        Intent intent = new Intent(getActivity(), ProjectVideoActivity.class);
                        // fastjson serialises the list to a string, which travels as the
                        // VIDEO_INFO extra.
                        intent.putExtra("VIDEO_INFO", JSONArray.toJSONString(listBeans));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
        } else {
            adapterVideo.replaceData(dataVideoList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for either code reload the home data; other request codes only go to the
        // superclass.
        if (REQ_ACT_MSG == requestCode || REQ_ORDER == requestCode) {
            NoHttpUtils.request(REQ_HOME_DATA, "首页信息 -> ", ParamsUtils.getIndexInfoNew(), respListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the host callback that the project and customer tiles use; without it those taps do
     * nothing.
     */
    public void setHomePageClickEvent(HomePageEvent event) {
        this.homePageClickEvent = event;
    }

    /**
     * Looks up every view once by id from the given root; an id missing from the layout leaves its
     * field null.
     */
    private static class ViewHolder {
        public View rootView;
        private TextView titleTextView;
        private TextView companyName, personalCard, companyQrCode;
        private ImageView companyLogo;
        private TextView sTop1Num, sTop1Name;
        private LinearLayout sTop1;
        private TextView sTop2Num, sTop2Name;
        private LinearLayout sTop2;
        private TextView sTop3Num, sTop3Name;
        private LinearLayout sTop3;
        private TextView sTop4Num, sTop4Name;
        private LinearLayout sTop4;
        private View topCompanyLayout;
        private RecyclerView topActionList, shareList;
        private RecyclerView todoList;
        private RecyclerView workOrderList;
        private MapView homeMap;
        private DragFloatActionButton goTop;
        private SmartRefreshLayout refreshLayout;
        private ScrollViewEx2 home_Scroll;
        private RelativeLayout needProgressLayout;
        private RecyclerView videoCenterList;
        private View videoCenterLayout;
        private View moreWorkTodo;
        private View moreWorkOrder;
        private RecyclerView customerListRv;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
            this.companyName = (TextView) rootView.findViewById(R.id.companyName);
            this.personalCard = (TextView) rootView.findViewById(R.id.personalCard);
            this.companyQrCode = (TextView) rootView.findViewById(R.id.companyQrCode);
            this.companyLogo = (ImageView) rootView.findViewById(R.id.companyLogo);
            this.sTop1Num = (TextView) rootView.findViewById(R.id.sTop1Num);
            this.sTop1Name = (TextView) rootView.findViewById(R.id.sTop1Name);
            this.sTop1 = (LinearLayout) rootView.findViewById(R.id.sTop1);
            this.sTop2Num = (TextView) rootView.findViewById(R.id.sTop2Num);
            this.sTop2Name = (TextView) rootView.findViewById(R.id.sTop2Name);
            this.sTop2 = (LinearLayout) rootView.findViewById(R.id.sTop2);
            this.sTop3Num = (TextView) rootView.findViewById(R.id.sTop3Num);
            this.sTop3Name = (TextView) rootView.findViewById(R.id.sTop3Name);
            this.sTop3 = (LinearLayout) rootView.findViewById(R.id.sTop3);
            this.sTop4Num = (TextView) rootView.findViewById(R.id.sTop4Num);
            this.sTop4Name = (TextView) rootView.findViewById(R.id.sTop4Name);
            this.sTop4 = (LinearLayout) rootView.findViewById(R.id.sTop4);
            this.topCompanyLayout = rootView.findViewById(R.id.topCompanyLayout);
            this.topActionList = (RecyclerView) rootView.findViewById(R.id.topActionList);
            this.shareList = (RecyclerView) rootView.findViewById(R.id.shareList);
            this.todoList = (RecyclerView) rootView.findViewById(R.id.todoList);
            this.workOrderList = (RecyclerView) rootView.findViewById(R.id.workOrderList);
            this.needProgressLayout = (RelativeLayout) rootView.findViewById(R.id.needProgressLayout);
            this.videoCenterList = (RecyclerView) rootView.findViewById(R.id.videoCenterList);
            this.homeMap = (MapView) rootView.findViewById(R.id.homeMap);
            this.home_Scroll = (ScrollViewEx2) rootView.findViewById(R.id.home_Scroll);
            this.refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
            this.videoCenterLayout = rootView.findViewById(R.id.videoCenterLayout);
            this.moreWorkTodo = rootView.findViewById(R.id.moreWorkTodo);
            this.moreWorkOrder = rootView.findViewById(R.id.moreWorkOrder);
            this.goTop = (DragFloatActionButton) rootView.findViewById(R.id.goTop);
            this.customerListRv = rootView.findViewById(R.id.customerListRv);
        }
    }

    /**
     * Shared by every home-data request, including the one sent after re-login; only onSucceed and
     * onFailed act.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // Only responses tagged REQ_HOME_DATA are parsed; other request codes are ignored.
            if (what == REQ_HOME_DATA) {
                loadHomeData(result);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed request ends the pull-to-refresh animation marked as failed.
            refreshLayout.finishRefresh(false);
        }

        @Override
        public void onFinish(int what) {
        }
    };

    /**
     * Parses the payload into the static cache and renders it. A non-OK response either re-logs in
     * and retries or shows a network notice.
     */
    private void loadHomeData(String strResponse) {
        if (JsonUtil.isOK(strResponse)) {
            // Overwrites the static cache even when parsing yields no message, so the error path
            // below leaves it without usable data.
            homePageData = JSON.parseObject(strResponse, HomePageDataAll.class);
            if (homePageData != null && homePageData.getMessage() != null) {
                showHomePageData();
            } else {
                showError("首页数据加载失败!");
            }
            // SmartRefreshLayout ends the refresh after a 500 ms delay, marked successful, with no
            // "no more data" state.
            refreshLayout.finishRefresh(500, true, false);
        } else {
            refreshLayout.finishRefresh(500, false, false);
            // An expired session runs ReLogin; if it succeeds, the same request is sent again with
            // respListener, so the page reloads without a user action.
            if (JsonUtil.IsExpired(strResponse)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        NoHttpUtils.request(REQ_HOME_DATA, "首页信息重登 -> ", ParamsUtils.getIndexInfoNew(), respListener);
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            } else {
                T.show("网络不佳,稍后重试");
            }
        }
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its own state into the same bundle, and onCreate in initView receives it
        // back.
        viewHolder.homeMap.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // MapView needs the host's pause and resume forwarded to it to manage its rendering.
        viewHolder.homeMap.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewHolder.homeMap.onResume();
        // The flag is reset before the request, so one return from a detail screen causes a single
        // reload.
        if (needRefresh) {
            needRefresh = false;
            NoHttpUtils.request(REQ_HOME_DATA, "首页信息 -> ", ParamsUtils.getIndexInfoNew(), respListener);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the lists the adapters hold. list_hmPos and dataVideoList are copies, so the
        // cached response keeps its own lists.
        if (dataVideoList != null) dataVideoList.clear();
        if (dataOrderList != null) dataOrderList.clear();
        if (list_Trips != null) list_Trips.clear();
        if (listMkt != null) listMkt.clear();
        if (dataActionButtons != null) dataActionButtons.clear();
        if (list_hmPos != null) list_hmPos.clear();
        // The location client is stopped and then destroyed, and the map is destroyed, before the
        // base class tears down.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        viewHolder.homeMap.onDestroy();
        // Cancels every request queued on the shared NoHttp instance.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }


    /**
     * Marker snippets hold indexes into this list, which the marker click handler reads back.
     */
    private List<HomePageDataAll.MessageBean.ProjectMapBean> list_hmPos = new ArrayList<>();
    /**
     * Camera target for loadMap: the last known location, the default coordinate, or the last
     * project that parsed; it persists between passes.
     */
    private LatLng convertLatLng;

    /**
     * Redraws the map from list_hmPos: it clears old markers, wires click handling and adds one
     * marker per project with valid coordinates.
     */
    private void loadMap() {
        AMap aMap = viewHolder.homeMap.getMap();
        aMap.clear();

        // Zoom level 9.5 is set before the centre moves at the end of this method.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(9.5f));
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (isEmpty(homePageData) || isEmpty(homePageData.getMessage())) return;
                Intent intent = new Intent(context, ProjectMapActivity.class);
                // The project list is cast to ArrayList for the parcelable extra, so the parsed
                // payload must hold an ArrayList.
                intent.putParcelableArrayListExtra("key_mapList", (ArrayList<HomePageDataAll.MessageBean.ProjectMapBean>) homePageData.getMessage().getProjectMap());
                startActivity(intent);
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The snippet stores the marker's index as a string; a marker without one is
                // logged and left to the map's default handling.
                String b = marker.getSnippet();
                if (b == null) {
                    LogUtils.d("b: " + null);
                    return false;
                }
                int i = Integer.parseInt(b);
                // The index is range-checked against list_hmPos, since a refresh may have cleared
                // or shortened the list since the marker was added.
                if (i >= 0 && i < list_hmPos.size()) {
                    HomePageDataAll.MessageBean.ProjectMapBean mapMark = list_hmPos.get(i);
                    /////////////////////// 处理dialog////////////////////////////////////////////////////
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle(marker.getTitle());
                    // The dialog text joins the project's style, area in square metres, house type
                    // and address, one per line.
                    String projectInfo = "装修风格:" + mapMark.getStyle() + "\n"
                            + "房屋面积:" + mapMark.getArea() + "㎡ \n"
                            + "装修户型:" + mapMark.getHouseType() + "\n"
                            + "项目地址:" + mapMark.getAddress();
                    dialog.setMessage(projectInfo);
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.setPositiveButton("查看项目详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, ProjectEntityActivity.class);
                            try {
                                // The id comes from the bean's getProjectID as is, with no
                                // parsing.
                                intent.putExtra("projectId", mapMark.getProjectID());
                            } catch (Exception e) {
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else {
                    LogUtils.d("m: " + null);
                }

                // Returning false leaves the map's default marker click behaviour in place after
                // the dialog opens.
                return false;
            }
        });

        if (convertLatLng == null) {
            // Used only when neither a location fix nor an earlier pass has set a centre.
            convertLatLng = new LatLng(29.35, 106.33);
        }

        if (list_hmPos != null && !list_hmPos.isEmpty()) {
            for (int i = 0; i < list_hmPos.size(); i++) {

                if (i < list_hmPos.size()) {
                    // AddressX and AddressY must be numeric strings; a project without them is
                    // skipped. Whichever is smaller is taken as the latitude.
                    double lat, lon;
                    try {
                        lat = Double.parseDouble(list_hmPos.get(i).getAddressX());
                        lon = Double.parseDouble(list_hmPos.get(i).getAddressY());
                    } catch (NumberFormatException | NullPointerException e) {
                        continue;
                    }
                    // the smaller value is taken as latitude, the larger as longitude
                    convertLatLng = new LatLng(lat > lon ? lon : lat, lon > lat ? lon : lat);
                }

                View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_map_project, null);
                ((TextView) markerView.findViewById(R.id.mapMarkName)).setText(list_hmPos.get(i).getProjectName());
                // With AddressX 106.5 and AddressY 29.6, the marker sits at latitude 29.6,
                // longitude 106.5. Its snippet stores i so a click can find the project, and its
                // icon is drawn from the inflated name label.
                MarkerOptions options = new MarkerOptions()
                        .position(convertLatLng)
                        .snippet(String.valueOf(i))
                        .icon(BitmapDescriptorFactory.fromView(markerView))
                        .title(list_hmPos.get(i).getProjectName())
                        .zIndex(4f)
                        .draggable(false);
                aMap.addMarker(options);
            }
        }

        // Centres on the last project placed; if none parsed, it keeps the location fix, the
        // default coordinate, or a centre left from an earlier pass.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(convertLatLng));
    }
}
