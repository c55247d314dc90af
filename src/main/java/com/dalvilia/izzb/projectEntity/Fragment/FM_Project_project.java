/*
 * Shows one project's details in a pull-to-refresh fragment: header fields, a status label, a
 * horizontal stage strip, member rows, a grid of action buttons and an audit panel for a pending
 * user. Loading starts from getProjectEntity; when its response is OK, projectEntityUI fires the
 * stage, user, video and audit requests. Every request shares respListener, which routes each
 * response by its request code to the matching *UI method. completedCount counts finished loading
 * requests, and the refresh spinner and progress dialog close only when it reaches four.
 * setProject must run before initView, because the first request is built from projectId.
 */
package com.dalvilia.izzb.projectEntity.Fragment;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.beans.ActionButton;
import com.dalvilia.izzb.blog.ProjectIssueLogActivity;
import com.dalvilia.izzb.checkIn.CheckInActivity;
import com.dalvilia.izzb.checkIn.CheckInDailyActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.invoice.InvoiceListActivity;
import com.dalvilia.izzb.material.MaterialListActivity;
import com.dalvilia.izzb.project.AddProjectActivity;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.project.Bean.Stage4project;
import com.dalvilia.izzb.project.Dialog_UpdateStageActivity;
import com.dalvilia.izzb.project.Views.StageView4Project;
import com.dalvilia.izzb.project.Views.UserView4Project;
import com.dalvilia.izzb.projectEntity.Bean.ProjectEntity;
import com.dalvilia.izzb.projectEntity.Bean.YzCheckBean;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.projectEntity.ProjectEntityCallActivity;
import com.dalvilia.izzb.projectEntity.beans.ProjectEntityBean;
import com.dalvilia.izzb.projectEntity.otherCode.DividerDecoration;
import com.dalvilia.izzb.projectEntity.stage.StageGanttActivity;
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.LocationUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.dalvilia.izzb.views.DatePickDialog;
import com.dalvilia.izzb.views.SvranStatusView;
import com.dalvilia.izzb.workOrder.IssueWorkOrderActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each action button opens an activity or dialog, and it first checks login permissions and, in
 * most cases, that the project entity has loaded. Clicks arrive through onItemClick, which this
 * fragment registers on the action-grid adapter.
 */
public class FM_Project_project extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Request code for the edit screen. onActivityResult reloads the project when this code
     * returns with RESULT_OK.
     */
    public static final int EDIT_RESAULT = 0x16;

    /**
     * Returning false leaves long presses on action buttons unconsumed, so they do nothing here.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Stores the id that every later request is built from. Call this before the fragment's view
     * is created, or the first load uses the default id of 0.
     */
    public void setProject(int projectId, ProjectEntityBean projectEntityBean){
        this.projectId = projectId;
        this.projectEntityBean = projectEntityBean;
    }

    /**
     * projectId drives the entity, stage, user and Gantt requests. The audit, video and
     * start-entry requests use projectEntity.getProjectID() instead.
     */
    private int projectId;
    private ProjectEntityBean projectEntityBean;

    @ViewInject(R.id.fpp_jd_zt_md)
    private SvranStatusView fpp_jd_zt_md;

    @ViewInject(R.id.fpp_times)
    private TextView mFpp_times;

    @ViewInject(R.id.fpp_storeName)
    private TextView fpp_storeName;

    @ViewInject(R.id.fpp_ProjectName)
    private TextView mFpp_ProjectName;

    @ViewInject(R.id.fpp_HouseArea)
    private TextView mFpp_HouseArea;

    @ViewInject(R.id.fpp_HouseType)
    private TextView mFpp_HouseType;

    @ViewInject(R.id.fpp_ProjectStyle)
    private TextView mFpp_ProjectStyle;

    @ViewInject(R.id.fpp_ProjectBudget)
    private TextView mFpp_ProjectBudget;

    @ViewInject(R.id.fpp_PropertyAddress)
    private TextView mFpp_PropertyAddress;

    @ViewInject(R.id.fpp_Type)
    private TextView mFpp_Type;

    @ViewInject(R.id.fpp_ProjectUserLlt)
    private LinearLayout mFpp_ProjectUserLlt;


    /**
     * Four-column grid of the buttons held in actionButtons. adapter is created once and only
     * refilled after that.
     */
    @ViewInject(R.id.fpp_ActionGrid)
    private RecyclerView fpp_ActionGrid;
    private CommonAdapter<ActionButton> adapter;

    @ViewInject(R.id.fpp_ProjectYeZhu)
    private LinearLayout fpp_ProjectYeZhu;

    @ViewInject(R.id.fpp_yzTip)
    private View fpp_yzTip;
    @ViewInject(R.id.fpp_yzHv)
    private View fpp_yzHv;

    /**
     * Audit panel for the first pending user. yzUI shows or hides it, and its confirm view posts
     * HTTP_C_YZ_GO.
     */
    @ViewInject(R.id.fpp_yzCheck_mainLlt)
    private View fpp_yzCheck_mainLlt;
    @ViewInject(R.id.fpp_yzCheck_head)
    private ImageView fpp_yzCheck_head;
    @ViewInject(R.id.fpp_yzCheck_name)
    private TextView fpp_yzCheck_name;
    @ViewInject(R.id.fpp_yzCheck_ok)
    private View fpp_yzCheck_ok;

    /**
     * Navigation entry. It stays hidden until projectEntityUI finds both coordinates above zero.
     */
    @ViewInject(R.id.fpp_DaoHang)
    private View fpp_DaoHang;

    /**
     * Horizontal strip of stages. Tapping it opens the Gantt screen through stageGantt.
     */
    @ViewInject(R.id.fpp_StageList)
    private RecyclerView mFpp_StageList;
    private CommonAdapter<Stage4project> adapter_Stage;
    /**
     * Filled by stageListUI, which sets each stage's dType before the strip binds it.
     */
    private List<Stage4project> list_s4p;

    /**
     * Members from the last OK user response. width divides across this list's full size, users
     * with userType -1 included.
     */
    private List<ProjectUser> list_pu = new ArrayList<>();
    private ProjectEntity projectEntity;
    private RefreshLayout refreshLayout;

    /**
     * Setup order matters: views are injected first, then the screen width is read for member
     * sizing and the buttons are built before any data exists. Refresh is wired next, and only
     * then does the first entity request go out.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ViewUtils.inject(this, rootView);
        Point P = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Writes the display size into P. Only P.x (the width in pixels) is kept.
        wm.getDefaultDisplay().getSize(P);
        width = P.x;
        completedCount = 0;
        // The four codes line up by index with the four labels and colours, so
        // setCurrentStatus(state) with state 2 picks the third label and colorPrimary.
        fpp_jd_zt_md.setStatusInt(new int[]{0,1,2,3});
        fpp_jd_zt_md.setStatusString(new String[]{"未进行","进行中","已完工", "已停工"});
        fpp_jd_zt_md.setStatusTextColor(new int[]{R.color.default_warningColor, R.color.default_specialColor, R.color.colorPrimary, R
        .color.default_warningColor});
        // While projectEntity is still null, this first build includes the start-entry button,
        // because reSetActionButton treats a null entity as qualifying.
        reSetActionButton();
        loadPtr();
        getProjectEntity();
    }

    /**
     * Request codes that NoHttpUtils passes back as "what". respListener switches on them, so each
     * code must stay unique.
     */
    private static final int HTTP_VIDEO = 257;
    private static final int HTTP_PROJECT_USER = 258;
    private static final int HTTP_STAGE_LIST = 259;
    private static final int HTTP_PROJECT_ENTITY = 260;
    private static final int HTTP_SAT = 261;
    private static final int HTTP_C_YZ = 262;
    private static final int HTTP_C_YZ_GO = 263;


    /**
     * Screen width in pixels, captured once in initView.
     */
    private int width;
    /**
     * Number of finished loading requests. Only the video, user, entity and stage codes increment
     * it, and a value of 4 or more ends the refresh.
     */
    private int completedCount = 0;
    private List<ActionButton> actionButtons = new ArrayList<>();

    /**
     * Asks for project users awaiting audit. yzUI handles the response, and yzCheckUI calls this
     * again after each successful audit.
     */
    private void loadYzCheck() {
        NoHttpUtils.request(HTTP_C_YZ, "审核业主?", ParamsUtils.getProjectUserByIsAudit(projectEntity.getProjectID()), respListener);
    }

    /**
     * Rebuilds the button list from scratch each time, so repeated calls never duplicate buttons.
     * The six fixed buttons always come first, followed by the optional video and start-entry
     * buttons.
     */
    private void reSetActionButton() {
        if (notEmpty(actionButtons))
            actionButtons.clear();
        actionButtons.add(new ActionButton(R.id.id_fpp_sendWorkerOrder, R.drawable.submit_order_45, "提交工单"));
        actionButtons.add(new ActionButton(R.id.id_fpp_changeStage, R.drawable.change_schedule_45, "阶段验收"));
        actionButtons.add(new ActionButton(R.id.id_fpp_sendLog, R.drawable.release_log_45, "发布日志"));
        actionButtons.add(new ActionButton(R.id.id_fpp_edit, R.drawable.edit_item_45, "编辑项目"));
        actionButtons.add(new ActionButton(R.id.id_fpp_call, R.drawable.mail_list_45, "通讯录"));
        actionButtons.add(new ActionButton(R.id.id_fpp_checkIn, R.drawable.sign_45, "项目签到"));
        // showVideoIcon is only ever set to true in videoUI, so once the video button appears it
        // stays for the fragment's life.
        if (showVideoIcon) {
            actionButtons.add(new ActionButton(R.id.id_fpp_Video, R.drawable.fa_icon11, "看工地"));

        }
        // Start-entry shows when the entity isn't loaded yet, or when the project stage ID is 0
        // and the login has the start-time permission. Once a loaded project has a nonzero stage,
        // the button disappears at the next rebuild.
        if (projectEntity == null || (projectEntity.getProjectStageID() == 0 && AppDataConfig.LOGIN_INFO.isProjectStartApproachTime())) {
            actionButtons.add(new ActionButton(R.id.id_fpp_StartObj, R.drawable.site_approach_45, "工地进场"));
        }

        // The adapter and grid are configured only on the first call. Later calls skip to
        // ReplaceAll.
        if (adapter == null) {
            adapter = new CommonAdapter<ActionButton>(context, R.layout.item_project_action_button, actionButtons) {
                @Override
                protected void convert(ViewHolder holder, ActionButton o, final int position) {
                    TextView textView = holder.getView(R.id.item_project_action_button);
                    Drawable drawable = ContextCompat.getDrawable(FM_Project_project.this.context, o.resID);
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon gets
                    // its minimum size here.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                    textView.setCompoundDrawablePadding(30);
                    textView.setText(o.text);
                }
            };
            adapter.setOnItemClickListener(this);
            // Vertical scrolling is disabled on the grid itself.
            fpp_ActionGrid.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            fpp_ActionGrid.setAdapter(adapter);
        }
        adapter.ReplaceAll(actionButtons);
    }

    /**
     * Dispatches on the id of the button at this position, not on the position. That works because
     * the adapter's items are replaced with actionButtons on every rebuild.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (actionButtons.get(position).id) {
            case R.id.id_fpp_StartObj:
                selectTime();
                break;
            case R.id.id_fpp_Video:
                seeVideo();
                break;
            case R.id.id_fpp_Material:
                this.fpp_Material();
                break;
            case R.id.id_fpp_Invoice:
                this.fpp_Invoice();
                break;
            case R.id.id_fpp_edit:
                this.onEditClick();
                break;
            case R.id.id_fpp_changeStage:
                this.changeStage();
                break;
            case R.id.id_fpp_sendWorkerOrder:
                this.sendWorkerOrder();
                break;
            case R.id.id_fpp_call:
                this.onCallClick();
                break;
            case R.id.id_fpp_sendLog:
                this.sendLog();
                break;
            case R.id.id_fpp_checkIn:
                checkIn();
                break;
            case R.id.id_fpp_checkInList:
                checkIn_List();
                break;
            case R.id.id_fpp_cycle:
                stageGantt(view);
                break;
        }
    }

    /**
     * Requests the project's video id, and videoUI decides whether the video button appears.
     * Without a loaded entity, no request is sent and only the progress message is shown.
     */
    private void showVideo() {
        if (projectEntity != null) {
            NoHttpUtils.request(HTTP_VIDEO, "Video图标", ParamsUtils.getProjectVideoID(projectEntity.getProjectID()), respListener);
        } else {
            if (context != null) {
                showProgress("网络较慢,数据还在加载中...");
            }
        }
    }

    /**
     * Requires the update-project permission and a loaded entity. The editor opens in edit mode
     * with the project id, and its OK result triggers a reload through EDIT_RESAULT.
     */
    public void onEditClick() {
        if (!AppDataConfig.LOGIN_INFO.isUpdateProject()) {
            if (context != null) {
                showWarning("您没有修改项目的权限!\n如有疑问请与管理员联系!");
            }
            return;
        }
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }
        Intent intent = new Intent(context, AddProjectActivity.class);
        intent.putExtra("editMode", true);
        intent.putExtra("id", projectEntity.getProjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivityForResult(intent, EDIT_RESAULT);
    }

    /**
     * Opens the stage-update dialog only with the stage permission, loaded data and a nonzero
     * project stage ID. With stage ID 0, the flow falls through to the not-started warning at the
     * end.
     */
    public void changeStage() {
        if (!AppDataConfig.LOGIN_INFO.isUpdateProjectStage()) {
            showWarning("您没有变更项目进度权限!\n如有疑问请与管理员联系!");
            return;
        }
        if (!isDataLoadCompete()) {
            showWarning("网络较慢,数据还在加载中...");
            return;
        }
        if (projectEntity != null && projectEntity.getProjectStageID() != 0) {
            Intent intent = new Intent(context, Dialog_UpdateStageActivity.class);
            intent.putExtra("projectID", projectEntity.getProjectID());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
            startActivity(intent);

            return;
        }
        if (projectEntity != null && projectEntity.getProjectStageID() != 0) {
            if (!AppDataConfig.LOGIN_INFO.isProjectStartApproachTime()) {
                showWarning("您没有更新进度权限.\n目前不能更新进度!");
            }
            return;
        }
        showWarning("项目还没开工\n目前不能更新进度");
    }

    /**
     * Requires the add-work-order permission and a loaded entity, then passes the project id and
     * name to the work-order screen.
     */
    public void sendWorkerOrder() {
        if (!AppDataConfig.LOGIN_INFO.isAddWorkOrder()) {
            if (context != null) {
                showWarning("您没有添加工单权限!\n如有疑问请与联系管理员!");
            }
            return;
        }
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }

        Intent intent = new Intent(context, IssueWorkOrderActivity.class);
        intent.putExtra("id", projectEntity.getProjectID());
        intent.putExtra("name", projectEntity.getProjectName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);
    }

    /**
     * Opens the contact list for this project. Only a null entity is checked here, not the full
     * isDataLoadCompete test.
     */
    public void onCallClick() {
        if (projectEntity == null && context != null) {
            showWarning("网络较慢,数据还在加载中...");
            return;
        }
        Intent intent = new Intent(context, ProjectEntityCallActivity.class);
        intent.putExtra("ProjectID", projectEntity.getProjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);
    }


    /**
     * Opens project check-in with signType 1 and the project id and name. It needs
     * isDataLoadCompete to pass first.
     */
    public void checkIn() {
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }

        Intent intent = new Intent(context, CheckInActivity.class);
        intent.putExtra("signType", 1);
        intent.putExtra("projectId", projectEntity.getProjectID());
        intent.putExtra("projectName", projectEntity.getProjectName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);
    }

    /**
     * Same extras as checkIn, but it opens the daily check-in list.
     */
    public void checkIn_List() {
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }

        Intent intent = new Intent(context, CheckInDailyActivity.class);
        intent.putExtra("signType", 1);
        intent.putExtra("projectId", projectEntity.getProjectID());
        intent.putExtra("projectName", projectEntity.getProjectName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);
    }

    /**
     * The load check runs before the permission check, so a user without the permission sees the
     * loading warning until data arrives.
     */
    public void sendLog() {
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }
        // 用戶是否有添加日誌權限
        if (AppDataConfig.LOGIN_INFO.isAddBlog()) {
            Intent intent = new Intent(context, ProjectIssueLogActivity.class);
            intent.putExtra("pid", projectEntity.getProjectID());
            intent.putExtra("pname", projectEntity.getProjectName());
            // The stage name is passed only when state is above 0; otherwise stateName is sent as
            // an empty string.
            if (projectEntity != null && projectEntity.getState() > 0) {
                intent.putExtra("stateName", projectEntity.getProjectStageName());
            } else {
                intent.putExtra("stateName", "");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
            context.startActivity(intent);
        } else {
            if (context != null) {
                showWarning("您没有添加日志权限!\n如有疑问请与联系管理员!");
            }
        }
    }

    /**
     * Loaded means a non-null entity whose project ID and project name are both non-empty by
     * StringUtils.isEmptyString. Most actions depend on this gate.
     */
    private boolean isDataLoadCompete() {
        if (projectEntity == null) {
            return false;
        } else if (StringUtils.isEmptyString(projectEntity.getProjectID())) {
            return false;
        } else if (StringUtils.isEmptyString(projectEntity.getProjectName())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Copies the coordinates and address into fields, then picks the first available map: the
     * Gaode app, then the Baidu app, then a browser.
     */
    @OnClick(R.id.fpp_DaoHang)
    public void fpp_DaoHang(View view) {
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }
        // AddressY serves as latitude and AddressX as longitude in both app schemes below.
        locationY = projectEntity.getAddressY();
        locationX = projectEntity.getAddressX();
        Logger.d("x:" + locationX + "," + locationY);
        storeName = projectEntity.getAddress();
        if (LocationUtils.haveGaoDeMap()) {
            openGaoDeMapToGuide();
        } else if (LocationUtils.haveBaiduMap()) {
            openBaiduMapToGuide();
        } else {
            openBrowserToGuide();
        }
    }

    /**
     * Bound both to the cycle id and to the stage strip. It uses projectId from setProject, so it
     * works before the entity loads.
     */
    @OnClick({R.id.id_fpp_cycle, R.id.fpp_StageList})
    public void stageGantt(View view) {
        Intent intent = new Intent(context, StageGanttActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        // Sent as a String by concatenating with an empty string.
        intent.putExtra("projectId", projectId + "");
        startActivity(intent);
    }

    /**
     * Written by fpp_DaoHang just before one of the open*ToGuide methods reads them.
     */
    private double locationX, locationY;
    private String storeName;

    /**
     * Builds a transit route to storeName at latitude,longitude. If no activity handles the
     * scheme, startActivity throws, and a warning is shown instead.
     */
    private void openBaiduMapToGuide() {
        Intent intent = new Intent();
        // storeName goes into the URI as it is, without encoding.
        String urlSchema = "baidumap://map/direction?destination=name:" + storeName + "|latlng:" + locationY + "," + locationX + "&mode=transit&sy=3&index=0&target=1";

        Uri uri = Uri.parse(urlSchema);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            if (context != null) {
                showWarning("无法打开百度地图!\n确认安装了并且启用了百度地图?");
            }
        }
    }

    /**
     * Starts a route with empty start coordinates, the destination set to locationY as dlat and
     * locationX as dlon, and storeName as the destination name.
     */
    private void openGaoDeMapToGuide() {
        Intent intent = new Intent();
        //将功能Scheme以URI的方式传入data
        String urlSchema = "androidamap://route?sourceApplication=amap&slat=&" +
                "slon=&dlat=" + locationY + "&dlon=" + locationX + "&dname=" +
                storeName + "&dev=0&t=1";
        Uri uri = Uri.parse(urlSchema);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        //启动该页面即可
        try {
            startActivity(intent);
        } catch (Exception e) {
            if (context != null) {
                showWarning("无法打开高德地图!\n确认安装了并启用了高德地图?");
            }
        }

    }

    /**
     * Last fallback, a web navigation page. A failure to launch is swallowed without any message.
     */
    private void openBrowserToGuide() {
        // This URL lists longitude first (locationX, then locationY), the reverse of the two app
        // schemes.
        String urlSchema = "http://uri.amap.com/navigation?to=" + locationX + "," + locationY + "," + storeName + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0";
        Uri uri = Uri.parse(urlSchema);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * Cancels every pending NoHttp request before teardown, then drops the listener so late
     * callbacks have nothing to reach.
     */
    @Override
    public void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    /**
     * Opens the material list for this project once data has loaded.
     */
    private void fpp_Material() {
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }
        Intent intent = new Intent(getActivity(), MaterialListActivity.class);
        intent.putExtra("ProjectID", projectEntity.getProjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);
    }

    /**
     * Opens the invoice list for this project once data has loaded.
     */
    private void fpp_Invoice() {
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }
        Intent intent = new Intent(getActivity(), InvoiceListActivity.class);
        intent.putExtra("ProjectID", projectEntity.getProjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);
    }

    /**
     * Passes the entity's device list to the video screen.
     */
    private void seeVideo() {
        // x86 devices are stopped before any load check.
        if (AppDataConfig.isX86Device) {
            T.show("您当前设备不支持观看!");
            return;
        }
        if (!isDataLoadCompete()) {
            if (context != null) {
                showWarning("网络较慢,数据还在加载中...");
            }
            return;
        }
        Logger.d("proen: " + projectEntity.getDeviceList());
        Intent intent = new Intent(getActivity(), ProjectVideoActivity.class);
        intent.putExtra("VIDEO_INFO", projectEntity.getDeviceList());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      // 注意本行的FLAG设置
        startActivity(intent);

    }

    /**
     * Picks the site start-entry date. With no entity loaded, it warns and re-requests the entity
     * instead of opening the picker.
     */
    private void selectTime() {
        if (isEmpty(projectEntity)) {
            showWarning("数据加载中...");
            getProjectEntity();
            return;
        }
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        DatePickDialog dialog = new DatePickDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so picking month index 2 sends 3. Day and month
                // are not zero-padded.
                NoHttpUtils.request(HTTP_SAT, "工地进场", ParamsUtils.projectStartApproachTime(projectEntity.getProjectID(), (year + "-" + (month + 1) + "-" + (dayOfMonth))), respListener);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("工地进场时间");

        dialog.show();

    }


    /**
     * Set by projectUserUI when any user has userType -1, and it controls the visibility of
     * fpp_yzTip and fpp_yzHv.
     */
    private boolean addedYZ = false;

    /**
     * Shared by every request in this fragment. The what code decides which *UI method parses the
     * body and whether the request counts toward completedCount.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The start-entry request posts without a progress dialog, and onFinish ignores it as
            // well.
            if (what != HTTP_SAT) // 工地进场请求不显示进度框
                if (context != null) {
                    showProgress("项目详情加载中...");
                }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Responses that arrive without a context are dropped before any view is touched.
            if (context == null) {
                return;
            }
            String result = response.get();
            switch (what) {
                case HTTP_VIDEO:
                    videoUI(result);
                    break;
                case HTTP_PROJECT_USER:
                    projectUserUI(result);
                    break;
                case HTTP_STAGE_LIST:
                    stageListUI(result);
                    break;
                case HTTP_PROJECT_ENTITY:
                    projectEntityUI(result);
                    break;
                case HTTP_SAT:
                    satUI(result);
                    break;
                case HTTP_C_YZ:
                    yzUI(result);
                    break;
                case HTTP_C_YZ_GO:
                    yzCheckUI(result);
                    break;
            }
        }

        // Worked case: on success the entity, stage, user and video finishes bring the count
        // 0→1→2→3→4, which closes the spinner after 500 ms and hides the dialog. The audit codes
        // don't count but still reach the check.
        @Override
        public void onFinish(int what) {
            if (what == HTTP_SAT) {
                return;
            }
            // Only the four loading requests count toward the total.
            if (what == HTTP_VIDEO || what == HTTP_PROJECT_USER || what == HTTP_PROJECT_ENTITY || what == HTTP_STAGE_LIST) {
                completedCount++;
            }
            if (completedCount >= 4) {
                refreshLayout.finishRefresh(500);
                hideProgressDialog();
            }
        }

        // A failed entity request means the other three loading requests are never sent. Adding 3
        // lets the entity's own finish reach 4 and close the spinner.
        @Override
        public void onFailed(int what, Response<String> response) {
            if (what == HTTP_PROJECT_ENTITY) completedCount += 3; // follow-up requests will not be sent
            T.show("网络不佳，稍后重试");
        }
    };

    /**
     * Shows the server message. On OK it re-queries pending users, so the panel moves to the next
     * one or hides.
     */
    private void yzCheckUI(String result) {
        if (context != null) {
            hideProgressDialog();
        }
        if (JsonUtil.isOK(result)) {
            if (context != null) {
                showWarning(JsonUtil.showMessage(result));
            }

            // After a successful audit the server's message is shown and the waiting owners are
            // read again, so the approved one leaves the panel.
            loadYzCheck();
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            if (context != null) {
                showWarning(JsonUtil.showMessage(result));
            }

        }
    }

    private boolean showVideoIcon = false;

    /**
     * Fills the audit panel with the first pending user only. The panel is shown only when the
     * body is OK, the list exists, getUserAuditMobile() equals 1 and the list is not empty; every
     * other OK case hides it.
     */
    private void yzUI(String result) {
        if (context != null) {
            hideProgressDialog();
        }
        if (JsonUtil.isOK(result)) {
            final YzCheckBean bean = JSON.parseObject(result, YzCheckBean.class);
            if (bean != null && bean.getMessage().getProjectUserList() != null) {
                if (bean.getMessage().getUserAuditMobile() == 1) {
                    if (bean.getMessage().getProjectUserList().size() > 0) {
                        // The click reads the same bean captured here, so it always targets the
                        // first listed user from this response.
                        fpp_yzCheck_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NoHttpUtils.request(HTTP_C_YZ_GO, "审核->", ParamsUtils.userAuditMobile(projectEntity.getProjectID(), bean.getMessage().getProjectUserList().get(0).getID(), bean.getMessage().getProjectUserList().get(0).getUserID()), respListener);
                            }
                        });
                        String remarkName = "";
                        String name = bean.getMessage().getProjectUserList().get(0).getNickName();
                        // A non-empty nickname follows the remark name after "--"; otherwise only
                        // the remark name is shown.
                        if (name != null && name.length() > 0) {
                            remarkName = bean.getMessage().getProjectUserList().get(0).getRemarkName() + "--" + name;
                        } else {
                            remarkName = bean.getMessage().getProjectUserList().get(0).getRemarkName();
                        }
                        fpp_yzCheck_name.setText(remarkName);
                        // Loads the user's logo into the head image through UUtils.getImageUrl,
                        // with a rounded transform of 5.
                        Glide.with(context).load(UUtils.getImageUrl(bean.getMessage().getProjectUserList().get(0).getLogo())).apply(GlideUtils.defOpts().transform(new CenterRoundTransform(context, 5))).into(fpp_yzCheck_head);
                        fpp_yzCheck_mainLlt.setVisibility(View.VISIBLE);
                    } else {
                        fpp_yzCheck_mainLlt.setVisibility(View.GONE);
                    }
                } else {
                    fpp_yzCheck_mainLlt.setVisibility(View.GONE);
                }
            } else {
                fpp_yzCheck_mainLlt.setVisibility(View.GONE);
            }
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            if (context != null) {
                showWarning(JsonUtil.showMessage(result));
            }

        }
    }

    /**
     * Always shows the server message. Only on OK are the buttons rebuilt.
     */
    private void satUI(String result) {
        if (context != null) {
            showWarning(JsonUtil.showMessage(result));
        }

        if (JsonUtil.isOK(result)) {
            reSetActionButton();
        }
    }

    /**
     * Handles the first load. On OK it fills the header, fans out the stage, user and video
     * requests plus the audit check, and shows navigation when coordinates exist. An expired
     * session re-logs in and retries this same request.
     */
    private void projectEntityUI(String result) {
        // Any non-OK body counts the three requests that won't be sent, as onFailed does.
        if (!JsonUtil.isOK(result)) completedCount += 3; // follow-up requests will not be sent
        if (JsonUtil.isOK(result)) {
            projectEntity = JsonUtil.getProjectEntityByProjectID(result);
            setProjectEntity();
            getStage();
            getProjectUser();
            showVideo();
            if (getActivity() != null && getActivity() instanceof ProjectEntityActivity) {
            }
            // Navigation needs both coordinates above zero; the owner-audit check runs for
            // every project.
            if (projectEntity.getAddressX() > 0 && projectEntity.getAddressY() > 0) {
                fpp_DaoHang.setVisibility(View.VISIBLE);
            }
            loadYzCheck();
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getProjectEntity();
                }

                @Override
                public void reLoginFalse(String strMsg) {
                    T.showShort(strMsg);
                }
            });
        } else {
            T.showShort(JsonUtil.showResult(result));
        }

    }

    /**
     * Gives each stage a dType before binding. A stage whose status is not -1 gets 2 minus its
     * status, so status 0→2, 1→1 and 2→0.
     */
    private void stageListUI(String result) {
        if (JsonUtil.isOK(result)) {
            list_s4p = JsonUtil.getProjectStageListProjectID(result);
            boolean currentStageFound = false;
            for (int i = 0; i < list_s4p.size(); i++) {
                Stage4project s4p = list_s4p.get(i);
                if (s4p.getStageStatus() != -1) {
                    s4p.dType = 2 - s4p.getStageStatus();
                } else {
                    // For status -1, the position relative to the current stage decides. With
                    // stages A, B and C where B matches the entity's StageID, A→0, B→1 and C→2.
                    if (currentStageFound) {
                        s4p.dType = 2;
                    } else {
                        if (s4p.getStageID().equals(projectEntity.getStageID())) {
                            currentStageFound = true;
                            s4p.dType = 1;
                        } else {
                            s4p.dType = 0;
                            // A project stage ID of 0 turns stages before any match into 2, so
                            // with no match every -1 stage ends up as 2.
                            if (projectEntity.getProjectStageID() == 0) {
                                s4p.dType = 2;
                            }
                        }
                    }
                }
                // Runs inside the loop, rebinding the list once per stage. The first call also
                // creates the adapter.
                showStageInfo();
            }
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getStage();
                }

                @Override
                public void reLoginFalse(String strMsg) {
                    T.showShort(strMsg);
                }
            });
        } else {
            T.showShort(JsonUtil.showResult(result));
        }
    }

    /**
     * Creates the horizontal adapter and divider once. After that, every call just replaces the
     * items with list_s4p.
     */
    private void showStageInfo() {
        if (adapter_Stage == null) {
            adapter_Stage = new CommonAdapter<Stage4project>(context, R.layout.item_project_d_stage, list_s4p) {
                @Override
                protected void convert(ViewHolder holder, Stage4project s4p, int position) {
                    StageView4Project view = holder.getView(R.id.item_pds_root);
                    view.setStage(s4p);
                }
            };
            mFpp_StageList.addItemDecoration(new DividerDecoration(context, 0));
            mFpp_StageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mFpp_StageList.setAdapter(adapter_Stage);
        }

        adapter_Stage.ReplaceAll(list_s4p);
    }

    /**
     * Both rows are cleared first, so a refresh never stacks duplicate views.
     */
    private void projectUserUI(String result) {
        mFpp_ProjectUserLlt.removeAllViews();
        fpp_ProjectYeZhu.removeAllViews();
        if (JsonUtil.isOK(result)) {
            list_pu = JsonUtil.getProjectUserByProjectID(result);
            addedYZ = false;
            for (int i = 0; i < list_pu.size(); i++) {
                UserView4Project upv = new UserView4Project(context, list_pu.get(i));
                // Each view gets width divided by the user count, capped at five per width. With
                // width 1080, three users get 360 each and eight users get 216 each. An empty list
                // skips the loop, so no division by zero happens.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(list_pu.size() < 5 ? width / list_pu.size() : width / 5, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                upv.setLayoutParams(params);
                // Users with userType -1 go to the fpp_ProjectYeZhu row; everyone else goes to the
                // member row.
                if (list_pu.get(i).getUserType() == -1) {
                    fpp_ProjectYeZhu.addView(upv);
                    addedYZ = true;
                } else {
                    mFpp_ProjectUserLlt.addView(upv);
                }
            }
            fpp_yzTip.setVisibility(addedYZ ? View.VISIBLE : View.GONE);
            fpp_yzHv.setVisibility(addedYZ ? View.VISIBLE : View.GONE);
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getProjectUser();
                }

                @Override
                public void reLoginFalse(String strMsg) {
                    T.showShort(strMsg);
                }
            });
        } else {
            T.showShort(JsonUtil.showResult(result));
        }
    }

    /**
     * Turns on the video button when Message.VideoID is above 0. The buttons are rebuilt after any
     * response, including a non-OK one or a parse error.
     */
    private void videoUI(String result) {
        if (JsonUtil.isOK(result)) {
            try {
                JSONObject JSO = new JSONObject(result);
                JSONObject msg = JSO.getJSONObject("Message");
                if (msg.getInt("VideoID") > 0) {
                    showVideoIcon = true;
                    reSetActionButton();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        reSetActionButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_project;
    }

    /**
     * Fetches the project's users by projectId, and projectUserUI handles the result.
     */
    private void getProjectUser() {
        NoHttpUtils.request(HTTP_PROJECT_USER, "获取项目成员: ", ParamsUtils.getProjectUserByProjectID(String.valueOf(projectId)), respListener);
    }

    /**
     * Fetches the project's stages by projectId, and stageListUI handles the result.
     */
    private void getStage() {
        NoHttpUtils.request(HTTP_STAGE_LIST, "项目进度: ", ParamsUtils.getProjectStageListProjectID(String.valueOf(projectId)), respListener);
    }

    /**
     * Fills the header from projectEntity. Area gets a ㎡ suffix, the contract amount gets " 万",
     * and blank house type, style, address or contract mode fall back to placeholder text.
     */
    private void setProjectEntity() {
        if (projectEntity == null) {
            LogUtils.e("空2");
            return;
        }
        mFpp_times.setText(projectEntity.getTimestr());
        fpp_jd_zt_md.setCurrentStatus(projectEntity.getState());
        fpp_storeName.setText("门店: " + projectEntity.getStoreName());
        mFpp_ProjectName.setText(projectEntity.getProjectName());
        mFpp_HouseArea.setText(projectEntity.getArea() + "㎡");
        mFpp_HouseType.setText(projectEntity.getHouseType().trim().length() > 0 ? projectEntity.getHouseType() : "未填写类型");
        mFpp_ProjectStyle.setText(projectEntity.getStyle().trim().length() > 0 ? projectEntity.getStyle() : "未填写风格");
        mFpp_ProjectBudget.setText(projectEntity.getContractAmount() + " 万");
        mFpp_PropertyAddress.setText(projectEntity.getAddress().trim().length() > 0 ? projectEntity.getAddress() : "未填写地址");
        mFpp_Type.setText(projectEntity.getContractMode().trim().length() > 0 ? projectEntity.getContractMode() : "未填写");
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Detaches rootView from its parent container, then cancels all pending NoHttp requests before
     * the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroyView();
    }

    /**
     * Finds the refresh layout once, turns off load-more and over-scroll bounce, and makes a pull
     * restart the whole load from a zero count.
     */
    private void loadPtr() {
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载更多
        refreshLayout.setEnableOverScrollBounce(false);//是否惯性滑动到边界时回弹
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                completedCount = 0;
                getProjectEntity();
            }
        });
    }

    /**
     * Entry point of the loading chain. initView, a pull to refresh, the edit result, selectTime
     * and a successful re-login all call it.
     */
    private void getProjectEntity() {
        NoHttpUtils.request(HTTP_PROJECT_ENTITY, "获取单个项目: ", ParamsUtils.getProjectEntityByProjectID(String.valueOf(projectId)), respListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen reloads the project; a cancelled edit leaves the
        // shown data unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_RESAULT) {
            getProjectEntity();
        }
    }
}
