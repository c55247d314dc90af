/*
 * A form screen for creating or editing a construction-site project, submitted in two steps: an
 * optional cover-image upload, then a post of all fields. On start it reads the edit flag and
 * project ID from the intent, makes sure the shared static PROJECT_BASE_DATA is loaded, and in
 * edit mode fetches the project and its stages to prefill the form. PROJECT_BASE_DATA feeds the
 * stage list and the picker dialogs. Address, community and stage pickers are separate activities
 * whose results arrive in onActivityResult; house type, style, contract mode and store come from
 * dialogs. The next button checks login, then validates, uploads the cover on an io thread if
 * needed, and posts the project; on success it opens ProjectPersonsActivity with the returned ID.
 * Stage check flags and times live on the shared base-data objects, so onDestroy resets them.
 */
package com.dalvilia.izzb.project;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.beans.ProjectBaseData;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.project.Bean.Stage4project;
import com.dalvilia.izzb.projectEntity.Bean.ProjectEntity;
import com.dalvilia.izzb.utils.AndroidBug5497Workaround;
import com.dalvilia.izzb.utils.DateTimePickerUtil;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.SimpleUploadListener;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dalvilia.izzb.config.AppDataConfig.PROJECT_BASE_DATA;

/**
 * startTakePhoto and the onTakePhotoResult callback are inherited from BaseTakePhotoActivity;
 * context, isEmpty, notEmpty, showWarning, showProgress, hideProgressDialog and netError are also
 * not defined in this class.
 */
public class AddProjectActivity extends BaseTakePhotoActivity {
    /**
     * Intent extra keys read in loadIntentData: KEY_IS_EDIT carries a boolean and KEY_PID carries
     * the project ID as a String.
     */
    public static final String KEY_IS_EDIT = "editMode";
    public static final String KEY_PID = "id";
    public static final String KEY_CID = "customerID";
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.rightText)
    private TextView rightText;

    @ViewInject(R.id.stageList)
    private RecyclerView stageList;
    /**
     * When true, the project name and contract time cannot be changed, the stage views are hidden,
     * and checkInputData skips the stage and project-name checks.
     */
    private boolean editMode = false;
    //是否使用编辑模式,(隐藏掉某些无法编辑的输入控件)
    @ViewInject(R.id.ap_ProjectName)
    private EditText ap_ProjectName;
    //编辑时,本身的项目ID
    private String ProjectID = "0";

    private String ProjectName = "";
    //项目名,内部备注版(可以不填)
    @ViewInject(R.id.ap_ProjectInsideName)
    private EditText ap_ProjectInsideName;
    private String ProjectInsideName;
    //业主姓名
    @ViewInject(R.id.ap_RemarkName)
    private EditText ap_RemarkName;
    private String RemarkName;
    //业主手机号
    @ViewInject(R.id.ap_Mobile)
    private EditText ap_Mobile;
    private String Mobile;
    /**
     * CommunityID must end up above 0 to pass checkInputData. It is set by the community picker,
     * or from projectEntity in edit mode.
     */
    @ViewInject(R.id.ap_CommunityName)
    private EditText ap_CommunityName;
    private int CommunityID;
    private String CommunityName;
    //工地地址
    @ViewInject(R.id.ap_Address)
    private EditText ap_Address;
    /**
     * Address and its coordinates are never reread from the EditText at submit time. They keep
     * whatever the map picker, the community fallback or projectEntity last stored.
     */
    private String Address;
    //工地经度坐标
    private double AddressX;
    //工地纬度坐标
    private double AddressY;
    //门店ID
    private int StoreID = 0;
    //门店名称
    @ViewInject(R.id.ap_StoreName)
    private EditText ap_StoreName;
    private String StoreName;
    //风格
    @ViewInject(R.id.ap_Style)
    private EditText ap_Style;
    private String Style;
    //预算
    @ViewInject(R.id.ap_Budget)
    private EditText ap_Budget;
    private String Budget;
    //房屋类型
    @ViewInject(R.id.ap_HouseType)
    private EditText ap_HouseType;
    private String HouseType;
    @ViewInject(R.id.ap_selectStage)
    private View ap_selectStage;
    @ViewInject(R.id.apStageLayout)
    private View apStageLayout;

    //面积
    @ViewInject(R.id.ap_Area)
    private EditText ap_Area;
    private String Area;
    //封面
    @ViewInject(R.id.ap_CoverPath)
    private ImageView ap_CoverPath;
    /**
     * Server-side cover path. A value that is null or shorter than 3 characters makes
     * commitThisProject upload coverPathFile first and store the returned path here.
     * onTakePhotoResult sets it to "" so that a new photo is always uploaded.
     */
    private String CoverPath;
    //选中的施工阶段
    private String Stages;
    //合同金额
    @ViewInject(R.id.ap_ContractAmount)
    private EditText ap_ContractAmount;
    private String ContractAmount;
    //合同时间
    @ViewInject(R.id.ap_ContractTime)
    private EditText ap_ContractTime;
    private String ContractTime;
    //承包模式
    @ViewInject(R.id.ap_ContractMode)
    private EditText ap_ContractMode;
    private String ContractMode;

    //选中的门店
    private ProjectBaseData.MessageBean.StoreDataBean selectedStore;
    //选中的装修风格
    private ProjectBaseData.MessageBean.HouseStyleDataBean selectedHouseStyle;
    //选中的房屋类型
    private ProjectBaseData.MessageBean.HouseStyleDataBean selectedHouseType;

    /**
     * The four builders are created once in initData and reused. Each click calls setItems again
     * with fresh items and a fresh listener before show().
     */
    private AlertDialog.Builder StoreID_Builder;
    private AlertDialog.Builder ContractMode_Builder;
    private AlertDialog.Builder ProjectStyle_Builder;
    private AlertDialog.Builder HouseType_Builder;
    /*施工阶段列表适配器*/
    private CommonAdapter<ProjectBaseData.MessageBean.StageDataBean> adapter;
    /*已经选中的施工阶段*/
    private List<ProjectBaseData.MessageBean.StageDataBean> selectedStageList = new ArrayList<>();

    /**
     * Request codes matched in onActivityResult. REQ_STAGE is handled before the null-data check
     * because its result is read from the shared base data, not from the returned Intent.
     */
    private int REQ_ADDRESS = 0x250;//选择地址
    private int REQ_COMMUNITY = 0x251;//选择楼盘
    private int REQ_STAGE = 0x252;//选择施工阶段
    /*楼的坐标*/
    private double CommunityAddressX = 0;
    private double CommunityAddressY = 0;
    /**
     * Used only in onActivityResult, as the fallback for an empty address field and for
     * coordinates that are still 0 or below.
     */
    private String CommunityAddress = "";
    /**
     * Local photo file picked in onTakePhotoResult; commitThisProject uploads it only while
     * CoverPath is short.
     */
    private File coverPathFile;
    /**
     * Subscription of the submit pipeline, stored in onSubscribe so that onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Used by selectTime, which formats the picked date and keeps only the text before the space,
     * so the hour and minute are dropped.
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Reusable buffer that getSelectedStageList clears and refills on each call before serializing
     * it.
     */
    private List<Stage4Json> selectedStageJson = new ArrayList<>();
    /**
     * Project detail parsed from the edit-mode request; setEditModeDatas does nothing while it is
     * empty.
     */
    private ProjectEntity projectEntity;
    /**
     * Stages of the edited project as returned by the server; loadEditStageData matches their IDs
     * against the base stage list.
     */
    private List<Stage4project> list_s4p;

    /**
     * One selected stage as sent to the server; getSelectedStageList builds these and fastjson
     * serializes the list into the Stages string. The String fields default to "" instead of null.
     */
    public final static class Stage4Json {
        private int stageID;
        private String stagename = "";
        private boolean isaccepted = false;
        private String estimatebegintime = "";
        private String estimateendtime = "";

        /**
         * Leaves every field at its default: 0, empty strings and false.
         */
        public Stage4Json() {
        }

        public Stage4Json(int stageID, String stagename, boolean isaccepted, String estimatebegintime, String estimateendtime) {
            this.stageID = stageID;
            this.stagename = stagename;
            this.isaccepted = isaccepted;
            this.estimatebegintime = estimatebegintime;
            this.estimateendtime = estimateendtime;
        }

        public String getStagename() {
            return stagename;
        }

        public void setStagename(String stagename) {
            this.stagename = stagename;
        }

        public boolean isIsaccepted() {
            return isaccepted;
        }

        public void setIsaccepted(boolean isaccepted) {
            this.isaccepted = isaccepted;
        }

        public String getEstimatebegintime() {
            return estimatebegintime;
        }

        public void setEstimatebegintime(String estimatebegintime) {
            this.estimatebegintime = estimatebegintime;
        }

        public String getEstimateendtime() {
            return estimateendtime;
        }

        public void setEstimateendtime(String estimateendtime) {
            this.estimateendtime = estimateendtime;
        }

        public int getStageID() {
            return stageID;
        }

        public void setStageID(int stageID) {
            this.stageID = stageID;
        }

    }

    /**
     * setContentView must come before ViewUtils.inject, and inject before loadIntentData, because
     * loadIntentData immediately uses injected views such as title and the stage list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        AndroidBug5497Workaround.assistActivity(AddProjectActivity.this);
        ViewUtils.inject(AddProjectActivity.this);
        loadIntentData();
    }

    /**
     * Reads mode and ID, starts loading base data, builds the dialog builders, then in edit mode
     * locks fields and starts two requests for project details and stages. An empty intent, or
     * edit mode without an ID, stops with a warning before any loading.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        editMode = getIntent().getBooleanExtra(KEY_IS_EDIT, false);
        // getStringExtra returns null when the extra is absent or not a String, which the checks
        // below handle.
        ProjectID = getIntent().getStringExtra(KEY_PID);
        if (editMode && isEmpty(ProjectID)) {
            showWarning("编辑模式错误\n必须有项目ID(String)");
            return;
        }
        // In create mode a missing ID becomes "0"; the server call receives this value as the
        // project ID, and printDatas logs it as the value used when adding.
        if (isEmpty(ProjectID)) ProjectID = "0";
        // Requested before the edit-mode loads so that base data is more likely to be present when
        // the stage response is matched against it.
        loadSelectDatas();
        initData();
        if (editMode) {
            title.setText("编辑项目");
            projectEditHide();
            loadEditModeDatas();
            loadEditStageData();
        } else {
            title.setText("创建新项目");
        }
    }

    /**
     * 加载施工阶段
     */
    private void loadStageAdapter() {
        // The adapter is built once around selectedStageList itself; later calls pass the same
        // list to ReplaceAll to refresh the rows.
        if (adapter == null) {
            adapter = new CommonAdapter<ProjectBaseData.MessageBean.StageDataBean>(context, R.layout.item_add_stage, selectedStageList) {
                @Override
                protected void convert(ViewHolder holder, ProjectBaseData.MessageBean.StageDataBean bean, int position) {
                    // The checkbox and input area are hidden, so rows only display each stage's
                    // name and its date range. A "00:00:00" time part is removed from both ends,
                    // so "X 00:00:00" is shown as "X ".
                    holder.setVisible(R.id.itemCheck,false)
                            .setVisible(R.id.itemInputLayout, false)
                            .setText(R.id.itemName, bean.getStageName())
                            .setText(R.id.itemInputShow,
                                    bean.startTime.replace("00:00:00", "")+" ～ "+
                                    bean.endTime.replace("00:00:00", ""));
                }
            };
            // Vertical scrolling is turned off so the list does not scroll inside the form on its
            // own.
            stageList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            stageList.setAdapter(adapter);
        } else {
            adapter.ReplaceAll(selectedStageList);
        }
    }

    /**
     * Fills both the views and the backing fields. The fields matter because loadInputData rereads
     * only some views; community, address, coordinates, cover path and (without a store pick)
     * store are submitted from the values stored here.
     */
    private void setEditModeDatas() {
        if (isEmpty(projectEntity)) return;
        ap_RemarkName.setText(projectEntity.getRemarkName());
        ap_Mobile.setText(projectEntity.getMobile());
        ap_ProjectName.setText(projectEntity.getProjectName());
        ap_ProjectInsideName.setText(projectEntity.getProjectInsideName());
        ap_CommunityName.setText(projectEntity.getCommunityName());
        CommunityID = projectEntity.getCommunityID();
        ap_Address.setText(projectEntity.getAddress());
        AddressX = projectEntity.getAddressX();
        AddressX = projectEntity.getAddressX();
        // The cover is loaded from the URL built by UUtils at 60x60 pixels, the same size used
        // after a new photo is picked.
        Glide.with(context).load(UUtils.getImageUrl(projectEntity.getCoverPath()))
                .apply(GlideUtils.defOpts().override(60, 60))
                .into(ap_CoverPath);
        CoverPath = projectEntity.getCoverPath();
        ap_ContractMode.setText(projectEntity.getContractMode());
        ap_Budget.setText(String.valueOf(projectEntity.getBudget()));
        ap_StoreName.setText(projectEntity.getStoreName());
        StoreID = projectEntity.getStoreID();
        ap_Style.setText(projectEntity.getStyle());
        ap_ContractAmount.setText(String.valueOf(projectEntity.getContractAmount()));
        ap_HouseType.setText(projectEntity.getHouseType());
        ap_Area.setText(String.valueOf(projectEntity.getArea()));
        ap_ContractTime.setText(projectEntity.getContractTime().replace(" 00:00:00",""));
        RemarkName = projectEntity.getRemarkName();
        Mobile = projectEntity.getMobile();
        CommunityID = projectEntity.getCommunityID();
        CommunityName = projectEntity.getCommunityName();
        Address = projectEntity.getAddress();
        AddressX = projectEntity.getAddressX();
        AddressY = projectEntity.getAddressY();
        StoreID = projectEntity.getStoreID();
        StoreName = projectEntity.getStoreName();
        Style = projectEntity.getStyle();
        Budget = String.valueOf(projectEntity.getBudget());
        HouseType = projectEntity.getHouseType();
        Area = String.valueOf(projectEntity.getArea());
        CoverPath = projectEntity.getCoverPath();
        ContractAmount = String.valueOf(projectEntity.getContractAmount());
        ContractTime = projectEntity.getContractTime();
        ContractMode = projectEntity.getContractMode();
    }

    /**
     * Fetches the project detail by ProjectID with a progress dialog that onNext closes after
     * parsing and filling the form.
     */
    private void loadEditModeDatas() {
        if (isEmpty(ProjectID)) {
            return;
        }
        NoHttpUtils.getRxRequest("获取项目详情(编辑):", ParamsUtils.getProjectEntityByProjectID(ProjectID))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("项目数据加载中...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This matches when the message contains "TokenExpired", such as the one
                        // raised during cover upload. Any other message is shown to the user as it
                        // is.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("登录超时,请稍后重试?");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        projectEntity = JsonUtil.getProjectEntityByProjectID(s);
                        setEditModeDatas();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 获取编辑状态下的阶段信息数据
     */
    private void loadEditStageData() {
        // Matches each server stage to the base stage with the same ID, copies its estimated times
        // onto that shared object, marks it checked and adds it to selectedStageList, then
        // refreshes the adapter.
        NoHttpUtils.getRxRequest("阶段信息->编辑模式", ParamsUtils.getProjectStageListProjectID(ProjectID))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("登录超时,请稍后重试?");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        list_s4p = JsonUtil.getProjectStageListProjectID(s);
                        // An empty stage list leaves the stage section untouched.
                        if (isEmpty(list_s4p)) {
                            return;
                        }
                        // Without base data there is nothing to match against. It starts the
                        // base-data load, shows a toast and returns without matching.
                        if (isEmpty(PROJECT_BASE_DATA)) {
                            loadSelectDatas();
                            T.show("请稍候,正在加载数据!");
                            return;
                        }
                        // For each server stage the inner loop stops at the first base stage with
                        // the same ID, so each server stage adds at most one entry. If server IDs
                        // are 3 and 5 and only 3 exists in base data, one entry is added.
                        for (int i = 0; list_s4p != null && i < list_s4p.size(); i++) {
                            for (int j = 0; j < PROJECT_BASE_DATA.getMessage().getStageData().size(); j++) {
                                if (list_s4p.get(i).getIntStageID() == PROJECT_BASE_DATA.getMessage().getStageData().get(j).getStageID()) {
                                    PROJECT_BASE_DATA.getMessage().getStageData().get(j).check = true;
                                    PROJECT_BASE_DATA.getMessage().getStageData().get(j).startTime = list_s4p.get(i).getEstimateBeginTime();
                                    PROJECT_BASE_DATA.getMessage().getStageData().get(j).endTime = list_s4p.get(i).getEstimateEndTime();
                                    selectedStageList.add(PROJECT_BASE_DATA.getMessage().getStageData().get(j));
                                    break;
                                }
                            }
                        }
                        loadStageAdapter();
                    }
                });
    }

    /**
     * Resets the stage flags on the shared base data, cancels all NoHttp requests and disposes the
     * submit pipeline before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // Needed because check, startTime and endTime are stored on the static base-data objects
        // and would otherwise be carried into the next opening of this or another screen.
        cleanSelectedStage();
        NoHttpUtils.getInstance().cancelAll();
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    //清理选中阶段数据缓存
    private void cleanSelectedStage() {
        // Returns without change when base data or its message is absent. Otherwise it calls
        // resetCustomValue on every stage object.
        if (isEmpty(PROJECT_BASE_DATA) || isEmpty(PROJECT_BASE_DATA.getMessage())
                || isEmpty(PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            return;
        }
        for (int i = 0; i < PROJECT_BASE_DATA.getMessage().getStageData().size(); i++) {
            PROJECT_BASE_DATA.getMessage().getStageData().get(i).resetCustomValue();
        }
    }

    /**
     * Creates the four dialog builders and turns the title bar's right text into the visible next
     * button that triggers commitAndNext.
     */
    private void initData() {
        StoreID_Builder = new AlertDialog.Builder(context);
        ContractMode_Builder = new AlertDialog.Builder(context);
        ProjectStyle_Builder = new AlertDialog.Builder(context);
        HouseType_Builder = new AlertDialog.Builder(context);

        rightText.setText("下一步");
        rightText.setVisibility(View.VISIBLE);

    }

    /**
     * Base data is cached in a static field, so the request runs only while it is still null. When
     * it is present, only the stage adapter is refreshed.
     */
    private void loadSelectDatas() {
        if (PROJECT_BASE_DATA != null) {
            loadStageAdapter();
            return;
        }
        NoHttpUtils.getRxRequest("楼盘/区域/风格", ParamsUtils.getProjectBaseData())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            // An expired token leads to ReLogin; any other failure is only logged,
                            // and the picker guards retry the load on the next click.
                            ReLogin.reLogin(context, null);
                        } else {
                            Logger.e("基础信息获取失败!");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(String s) {
                        // Stored in the shared static field, so later calls to this method return
                        // without a request.
                        PROJECT_BASE_DATA = JSON.parseObject(s, ProjectBaseData.class);
                        loadStageAdapter();
                    }
                });
    }

    /**
     * Submission starts only from the reLoginTrue callback; reLoginFalse shows the error text
     * instead.
     */
    @OnClick(R.id.rightText)
    public void commitAndNext(View view) {
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String errStr) {
                showWarning(errStr);
            }

        });
    }

    /**
     * Validates first, then runs the cover upload on an io thread. The emitter either reports an
     * error or posts commitProjectInfo to the UI thread and completes.
     */
    private void commitThisProject() {
        if (!checkInputData()) return;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Upload happens only when there is no usable server path but a local photo
                // exists. An edit without a new photo keeps the path from projectEntity and skips
                // straight to the submit.
                if (CoverPath == null || CoverPath.length() < 3) {
                    if (notEmpty(coverPathFile)) {
                        SimpleUploadListener uploadListener = new SimpleUploadListener() {
                            @Override
                            public void onProgress(int what, final int progress) {
                                super.onProgress(what, progress);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.d("上传进度: " + progress);
                                        T.showLong("图片上传中...");
                                        showProgress("图片上传进度: " + progress + "%",true);
                                    }
                                });
                            }
                        };
                        List<File> list = new ArrayList<>();
                        list.add(coverPathFile);
                        // This call is synchronous and blocks, which works here because
                        // subscribeOn(Schedulers.io()) keeps it off the main thread.
                        Response<String> response = NoHttpUtils.requestSyncFiles("批量上传图片", ParamsUtils.upfileImg(), list, uploadListener);
                        // Each failure path checks isDisposed so that no error is emitted after
                        // onDestroy has disposed the pipeline.
                        if (!response.isSucceed()) {
                            if (!e.isDisposed()) {
                                e.onError(new Exception("网络太差,图片上传超时"));
                            }
                            return;
                        }
                        if (!JsonUtil.isOK(response.get())) {
                            if (JsonUtil.IsExpired(response.get())) {
                                if (!e.isDisposed()) {
                                    // This message text is what the onError handler below matches
                                    // to trigger ReLogin.
                                    e.onError(new Exception("TokenExpired"));
                                }
                                return;
                            }
                            if (!e.isDisposed()) {
                                e.onError(new Exception("图片上传失败: " + JsonUtil.showMessage(response.get())));
                            }
                            return;
                        }
                        try {
                            // The uploaded path is the first element of the response's Message
                            // array. If parsing fails, CoverPath stays "" and the project is still
                            // submitted.
                            JSONObject jso = new JSONObject(response.get());
                            JSONArray jsa = jso.getJSONArray("Message");
                            CoverPath = jsa.getString(0);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // commitProjectInfo is posted to the UI thread, together with the toast and
                // progress dialog shown before it, since this code runs on the io thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show("提交工地信息...");
                        showProgress("正在提交工地信息...");
                        commitProjectInfo();
                    }
                });
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can stop the pipeline during an upload.
                        disposable = d;
                        showProgress("提交工地中...");
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("网络超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String o) {
                        try {
                            Intent intent = new Intent(context, ProjectPersonsActivity.class);
                            // The Message field of the response is taken as the new project ID; if
                            // it cannot be parsed, the server's result text is shown instead.
                            JSONObject jsonObject = new JSONObject(o);
                            intent.putExtra("ProjectID", jsonObject.getString("Message"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        } catch (JSONException e1) {
                            showWarning(JsonUtil.showResult(o));
                        }
                    }
                });
    }

    /**
     * Posts all 21 fields, in the order marked by the index comments, to a fixed endpoint. On
     * success the response text is taken as the project ID passed to ProjectPersonsActivity, and
     * this screen returns RESULT_OK and finishes.
     */
    private void commitProjectInfo() {
        EasyHttpHz
                .post("/plugins/5010/mt/P5010ZxbCafs.aspx", "添加工地")
                .paramsObj(ParamsUtils.addProject(
                        ProjectID,//0
                        ProjectName,//1
                        ProjectInsideName,//2
                        RemarkName,//3
                        Mobile,//4
                        CommunityID,//5
                        CommunityName,//6
                        Address,//7
                        AddressX,//8
                        AddressY,//9
                        StoreID,//10
                        StoreName,//11
                        Style,//12
                        Budget,//13
                        HouseType,//14
                        Area,//15
                        CoverPath,//16
                        Stages,//17
                        ContractAmount,//18
                        ContractTime,//19
                        ContractMode//20
                ))
                .execute(new SimpleCallBack<CharSequence>() {
                    @Override
                    public void onError(ApiException e) {
                        netError(e);
                    }

                    @Override
                    public void onSuccess(CharSequence response) {
                        Intent intent = new Intent(context, ProjectPersonsActivity.class);
                        intent.putExtra("ProjectID", response.toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Writes every submission field to LogUtils, one line each, with its label.
     */
    private void printDatas() {
        LogUtils.i("项目ID(添加时为0): " + ProjectID);
        LogUtils.i("项目名称（添加后不能修改,必填）" + "ProjectName: " + ProjectName);

        LogUtils.i("项目名称 " + "ProjectInsideName: " + ProjectInsideName);

        LogUtils.i("业主姓名（必填） : " + RemarkName);

        LogUtils.i("业主联系电话（必填） : " + Mobile);
        LogUtils.i("楼盘ID（必选） :" + CommunityID);
        LogUtils.i("楼盘名称（必选） :" + CommunityName);
        LogUtils.i("项目地址（必填） :" + Address);
        LogUtils.i("工地经度 :" + AddressX);
        LogUtils.i("工地纬度 :" + AddressY);
        LogUtils.i("门店ID :" + StoreID);
        LogUtils.i("门店名称 :" + StoreName);
        LogUtils.i("装修风格 :" + Style);
        LogUtils.i("装修预算 :" + Budget);
        LogUtils.i("房屋类型 :" + HouseType);
        LogUtils.i("房屋面积 :" + Area);
        LogUtils.i("封面 :" + CoverPath);

        LogUtils.i("阶段 新增，需要用户选择\n" +
                Stages
        );
        LogUtils.i("合同金额 :" + ContractAmount);
        LogUtils.i("合同时间 :" + ContractTime);
        LogUtils.i("承包方式，用选择 :" + ContractMode);
    }

    /**
     * The selection screen works on the shared check flags; on RESULT_OK, loadSelectStageDatas
     * rebuilds the list from those flags instead of reading the returned Intent.
     */
    @OnClick(R.id.ap_selectStage)
    private void selectStage(View view) {
        Intent intent = new Intent(context, SelectStageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQ_STAGE);
    }

    /**
     * KEY_SELECT asks the map screen for a pick; onActivityResult expects address, longitude and
     * latitude extras.
     */
    @OnClick(R.id.ap_Address)
    private void selectAddress(View view) {
        Intent intent = new Intent(context, MapSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_SELECT", true);
        startActivityForResult(intent, REQ_ADDRESS);
    }

    @OnClick(R.id.ap_CommunityName)
    private void selectCommunity(View view) {
        Intent intent = new Intent(context, SelectCommunityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The current CommunityID (0 before any pick) is passed as selectID.
        intent.putExtra("selectID", CommunityID);
        startActivityForResult(intent, REQ_COMMUNITY);
    }

    /**
     * Only RESULT_OK results are processed; a cancelled pick leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_STAGE) {
                loadSelectStageDatas();
                return;
            }
            if (data == null) {
                showWarning("选择有误,重新选择试试?");
                return;
            }
            if (requestCode == REQ_ADDRESS) {
                Address = data.getStringExtra("address");
                AddressX = data.getDoubleExtra("longitude", 0.00);
                AddressY = data.getDoubleExtra("latitude", 0.00);
                ap_Address.setText(Address);
            }
            if (requestCode == REQ_COMMUNITY) {
                // The default -1 when the extra is missing fails the CommunityID <= 0 check in
                // checkInputData.
                CommunityID = data.getIntExtra("CommunityId", -1);
                CommunityName = data.getStringExtra("CommunityName");
                CommunityAddressX = data.getDoubleExtra("addressX", 0.00);
                CommunityAddressY = data.getDoubleExtra("addressY", 0.00);
                CommunityAddress = data.getStringExtra("address");
                // The community only fills the gaps. Its address is used when the address field is
                // empty, and each coordinate only when it is still 0 or below. For example,
                // AddressX 0 (no map pick) takes the community's value, while a map-picked value
                // is kept.
                if (isEmpty(ap_Address.getText().toString())) {
                    Address = CommunityAddress;
                    ap_Address.setText(Address);
                }
                if (AddressX <= 0.00) {
                    AddressX = CommunityAddressX;
                }
                if (AddressY <= 0.00) {
                    AddressY = CommunityAddressY;
                }

                ap_CommunityName.setText(CommunityName);
            }
        }
    }

    /**
     * Rebuilds selectedStageList from the check flags in base-data order, then refreshes the
     * adapter.
     */
    private void loadSelectStageDatas() {
        selectedStageList.clear();
        for (int i = 0; i < PROJECT_BASE_DATA.getMessage().getStageData().size(); i++) {
            if (PROJECT_BASE_DATA.getMessage().getStageData().get(i).check) {
                selectedStageList.add(PROJECT_BASE_DATA.getMessage().getStageData().get(i));
            }
        }
        loadStageAdapter();
    }

    /**
     * The dialog rows come from getOnlyHouseType, and the clicked index is looked up in that same
     * list to fetch the chosen item.
     */
    @OnClick(R.id.ap_HouseType)
    private void selectHouseType(View view) {
        // This guard and the similar ones below load the base data and return with a toast instead
        // of opening an empty dialog.
        if (isEmpty(PROJECT_BASE_DATA) || isEmpty(PROJECT_BASE_DATA.getMessage())
                || isEmpty(PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,户型资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] items = ListStringUtils.ListToStringArr(PROJECT_BASE_DATA.getMessage().getOnlyHouseType());
        HouseType_Builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedHouseType = PROJECT_BASE_DATA.getMessage().getOnlyHouseType().get(which);
                // Only the EditText text is used at submit time: loadInputData reads HouseType
                // from the view, not from selectedHouseType.
                ap_HouseType.setText(selectedHouseType.getHouseStyleName());
            }
        });
        HouseType_Builder.show();
    }

    @OnClick(R.id.ap_Style)
    private void selectProjectStyle(View view) {
        if (isEmpty(PROJECT_BASE_DATA) || isEmpty(PROJECT_BASE_DATA.getMessage())
                || isEmpty(PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,装修风格资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] items = ListStringUtils.ListToStringArr(PROJECT_BASE_DATA.getMessage().getOnlyStyleList());
        ProjectStyle_Builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedHouseStyle = PROJECT_BASE_DATA.getMessage().getOnlyStyleList().get(which);
                ap_Style.setText(selectedHouseStyle.getHouseStyleName());
            }
        });
        ProjectStyle_Builder.show();
    }

    /**
     * Contract modes are plain strings, so the pick is stored straight into ContractMode as well
     * as shown in the field.
     */
    @OnClick(R.id.ap_ContractMode)
    private void selectContractMode(View view) {
        if (isEmpty(PROJECT_BASE_DATA) || isEmpty(PROJECT_BASE_DATA.getMessage())
                || isEmpty(PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,装修风格资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] items = ListStringUtils.ListToStringArr(PROJECT_BASE_DATA.getMessage().getContractModeData());
        ContractMode_Builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContractMode = PROJECT_BASE_DATA.getMessage().getContractModeData().get(which);
                ap_ContractMode.setText(ContractMode);
            }
        });
        ContractMode_Builder.show();
    }

    /**
     * Unlike the other dialogs, this pick is kept as an object; loadInputData takes StoreID and
     * StoreName from it.
     */
    @OnClick(R.id.ap_StoreName)
    private void selectStoreID(View view) {
        if (isEmpty(PROJECT_BASE_DATA) || isEmpty(PROJECT_BASE_DATA.getMessage())
                || isEmpty(PROJECT_BASE_DATA.getMessage().getStoreData())) {
            T.showShort("请稍等,装修门店资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] items = ListStringUtils.ListToStringArr(PROJECT_BASE_DATA.getMessage().getStoreData());
        StoreID_Builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedStore = PROJECT_BASE_DATA.getMessage().getStoreData().get(which);
                ap_StoreName.setText(selectedStore.getStoreName());
            }
        });
        StoreID_Builder.show();
    }


    /**
     * Opens the inherited photo flow; the result arrives in onTakePhotoResult.
     */
    @OnClick(R.id.ap_CoverPath)
    public void imageClick(View view) {
        startTakePhoto(true);
    }

    //选择合同时间
    private void selectTime() {
        // The boolean array passed to the picker selects which date and time parts it shows; the
        // result is trimmed to the date part.
        DateTimePickerUtil.bottom(this, Calendar.getInstance(),
                new boolean[]{true, true, true, false, false, false},
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String[] strs = sDateFormat.format(date).split(" ");
                        ContractTime = strs[0];
                        ap_ContractTime.setText(ContractTime);
                    }
                });
    }

    /**
     * In edit mode the contract time cannot be changed, matching projectEditHide removing the
     * field's drawables.
     */
    @OnClick(R.id.ap_ContractTime)
    private void selectStartApproachTime(View view) {
        if (editMode) return;
        selectTime();
    }

    //1.验证数据
    private boolean checkInputData() {
        // In create mode at least one stage is required, and this is checked before field values
        // are read. Edit mode hides the stage views and skips the check.
        if (!editMode && isEmpty(selectedStageList)) {
            showWarning("请勾选施工阶段!");
            return false;
        }

        // Must run before the checks below, which test the backing fields rather than the views.
        loadInputData();//2.获取输入的所有数据

        //       3.验证输入的数据
        if (!editMode && isEmpty(ProjectName)) {
            showWarning("请填写项目名称!");
            return false;
        }
        if (isEmpty(RemarkName)) {
            showWarning("请填写业主姓名!");
            return false;
        }
        if (isEmpty(Mobile)) {
            showWarning("请填写业主联系电话号码!");
            return false;
        }
        if (CommunityID <= 0 || isEmpty(CommunityName)) {
            showWarning("请选择楼盘!");
            return false;
        }
        return true;
    }

    //load所有数据
    private void loadInputData() {
        // Reads the typed fields into their backing fields. Address, coordinates, community and
        // CoverPath are not read here; they come from the pickers, the photo flow or
        // projectEntity.
        ProjectName = ap_ProjectName.getText().toString().trim();

        ProjectInsideName = ap_ProjectInsideName.getText().toString().trim();

        RemarkName = ap_RemarkName.getText().toString().trim();

        Mobile = ap_Mobile.getText().toString().trim();
        // A dialog pick replaces the store; with no pick the project's own store (or none) stays.
        if (selectedStore != null) {
            StoreID = selectedStore.getStoreID();
            StoreName = selectedStore.getStoreName();
        }
        Style = ap_Style.getText().toString();

        Budget = ap_Budget.getText().toString().trim();

        HouseType = ap_HouseType.getText().toString();

        Area = ap_Area.getText().toString().trim();

        // Stages are serialized here, so any stage changes made after this point are not sent.
        Stages = getSelectedStageList();
        ContractAmount = ap_ContractAmount.getText().toString().trim();
        ContractTime = ap_ContractTime.getText().toString();

        ContractMode = ap_ContractMode.getText().toString();
    }

    /**
     * 获取选中的阶段信息,
     */
    private String getSelectedStageList() {
        // Returns "[]" for an empty selection, and also if any stage fails checkInput, which drops
        // the whole list. For three stages where the second fails, nothing is sent.
        if (isEmpty(selectedStageList)) {
            return "[]";
        }
        selectedStageJson.clear();
        for (int i = 0; i < selectedStageList.size(); i++) {
            if (!selectedStageList.get(i).checkInput()) {
                return "[]";
            }
            selectedStageJson.add(
                    new Stage4Json(
                            selectedStageList.get(i).getStageID(),
                            selectedStageList.get(i).getStageName(),
                            selectedStageList.get(i).isIsAccepted(),
                            selectedStageList.get(i).startTime,
                            selectedStageList.get(i).endTime
                    )
            );
        }
        return com.alibaba.fastjson.JSONArray.toJSONString(selectedStageJson);
    }

    /**
     * Intercepts the back key and asks for confirmation, with wording based on editMode. Returning
     * true consumes the event so the activity finishes only through the dialog's OK button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (editMode) {
                builder.setMessage("确定放弃修改项目?");
            } else {
                builder.setMessage("确定放弃新建项目?");
            }
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AddProjectActivity.this.finish();
                }
            });
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both views are bound here, but only R.id.back finishes the activity.
     */
    @OnClick({R.id.back, R.id.title_inc_back})
    public void titleIncClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Makes the project name read-only, removes the drawables from the name and contract-time
     * fields, and hides every stage view, which is why checkInputData skips the stage check in
     * edit mode.
     */
    private void projectEditHide() {
        ap_ProjectName.setEnabled(false);
        ap_ProjectName.setCompoundDrawables(null, null, null, null);

        ap_ContractTime.setCompoundDrawables(null, null, null, null);
        ap_selectStage.setVisibility(View.GONE);
        stageList.setVisibility(View.GONE);
        apStageLayout.setVisibility(View.GONE);

    }

    /**
     * Uses only the first returned photo. Clearing CoverPath makes commitThisProject upload this
     * file in place of the existing server path.
     */
    @Override
    protected void onTakePhotoResult(boolean isSuccess, List<LocalMedia> photoList, String filePath) {
        if (isSuccess) {
            CoverPath = "";
            coverPathFile = new File(photoList.get(0).getPath());
            Glide.with(context).load(coverPathFile)
                    .apply(GlideUtils.defOpts().override(60, 60))
                    .into(ap_CoverPath);
        }
    }
}
