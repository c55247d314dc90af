/*
 * Shows a project list with three parts: a fixed column of status filters on the left, a paged
 * project list on the right filled by a server request, and a drop-down search panel with spinners
 * for stage, status, office, approach and name. The filters live in the fields stageID, status,
 * storeID, projectName and approach. The left column, doSearch, clearSearch and the add-project
 * result all set these fields, clear the list and call getList, which sends them with the current
 * page. initView sets everything up in order: it injects views, fills placeholder spinners, builds
 * animations and starts the first request, then wires the refresh layout in loadPtr, which the
 * request callbacks use. In choose mode a tapped project goes to a ChooseProject callback instead
 * of opening its detail screen.
 */
package com.dalvilia.izzb.project.Fragment;

import air.svran.layout.StatusLayout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.beans.ProjectBaseData;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.otherCode.Spinner_Project_Adapter;
import com.dalvilia.izzb.project.AddProjectActivity;
import com.dalvilia.izzb.project.Bean.ProjectListBean;
import com.dalvilia.izzb.project.Bean.ProjectListProjectItem;
import com.dalvilia.izzb.project.Bean.ProjectStage;
import com.dalvilia.izzb.project.FmProject_ListAdapter;
import com.dalvilia.izzb.project.FmProject_StageAdapter;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the sliding-pane listener so that moving the side pane closes any open overlay and
 * fades the tap-to-close cover. Also implements the spinner listener, which is registered on all
 * five spinners.
 */
@Deprecated
public class FM_Project extends BaseFragment implements SlidingPaneLayout.PanelSlideListener, AdapterView.OnItemSelectedListener {

	/** 新增项目*/
	public final static int REQ_ACT_MSG = 0X1025;
	/**
	 * Right-hand project list; its adapter is created once in rightUI over dataProjectList.
	 */
	@ViewInject(R.id.fragment_ProjectList)
	private ListView mFragment_ProjectList;
	/**
	 * Backing list shared by reference with projectAdapter, so clearing or appending here and then
	 * notifying the adapter changes what is shown; each successful page is appended.
	 */
	private List<ProjectListProjectItem> dataProjectList = new ArrayList<>();
	/** 左边阶段列表 */
	@ViewInject(R.id.fragment_ProjectStage)
	private ListView mFragment_ProjectStage;
	/**
	 * Adapter for the left status column; leftUI creates it, and the click listeners in leftUI and
	 * doSearch move its highlighted row.
	 */
	private FmProject_StageAdapter stageAdapter;
	/**
	 * Fixed left entries; their ids are written into status, not stageID.
	 */
	private List<ProjectStage> dataStageList = new ArrayList<>();
	/** 添加按钮 */
	@ViewInject(R.id.add)
	private ImageButton add;
	@ViewInject(com.luck.picture.lib.R.id.back)
	private Button back;
	/**
	 * 打开二级菜单
	 */
	@ViewInject(R.id.open_DL)
	private Button open_DL;
	/** 搜索按钮 */
	@ViewInject(R.id.search)
	private Button search;
	@ViewInject(R.id.ok)
	private Button ok;
	/** 标题 */
	@ViewInject(R.id.title)
	private TextView title;
	/** 状态View */
	@ViewInject(R.id.statusLayout)
	private StatusLayout statusLayout;
	/**
	 * Not injected: loadPtr looks it up, and the callbacks in getList use it.
	 */
	private RefreshLayout refreshLayout;
	/** 侧滑菜单 */
	@ViewInject(R.id.fragment_project_spl)
	private SlidingPaneLayout fragment_project_spl;
	/** 分组选择 */
	@ViewInject(R.id.fragment_project_Group_spinner)
	Spinner fragment_project_Group_spinner;
	/** 阶段选择 */
	@ViewInject(R.id.fragment_project_Stage_spinner)
	Spinner fragment_project_Stage_spinner;
	/** 办事处 */
	@ViewInject(R.id.fragment_project_Store_spinner)
	Spinner fragment_project_Store_spinner;
	/** 项目状态 */
	@ViewInject(R.id.fragment_project_Status_spinner)
	Spinner fragment_project_Status_spinner;
	/** 管理 */
	@ViewInject(R.id.fragment_project_jc_spinner)
	Spinner fragment_project_jc_spinner;
	/** 项目名称 */
	@ViewInject(R.id.fragment_project_Name)
	EditText fragment_project_Name;
	/** 点击展开二级菜单 */
	@ViewInject(R.id.Click_Open_DL)
	private View Click_Open_DL;
	/** 右边变换UI */
	@ViewInject(R.id.title_more)
	private View title_more;
	/** 分类View */
	@ViewInject(R.id.fragment_projectGS_rlt)
	private View fragment_projectGS_rlt;
	/** 搜索View */
	@ViewInject(R.id.fragment_project_Search_llt)
	private View fragment_project_Search_llt;
	/** 分类Adapter */
	private Spinner_Project_Adapter adapter_Group_Spinner;
	/** 阶段选择 */
	private Spinner_Project_Adapter adapter_Stage_Spinner;
	/** 项目列表ADAPTER */
	private FmProject_ListAdapter projectAdapter;
	/** 办事处 */
	private Spinner_Project_Adapter adapter_Store_Spinner;
	/** 搜索按阶段 */
	private Spinner_Project_Adapter searchStageAdapter;
	/** 保存默认阶段ID */
	private int stageID = 0;
	/** 保存默认状态 */
	private int status = 0;
	/** 保存默认商店 */
	private int storeID = 0;
	/** 搜索项目名 */
	private String projectName = "";
	/**
	 * Position of the approach spinner minus one, so position 0 gives -1, the value clearSearch
	 * restores; it is sent with every list request.
	 */
	private int approach = -1;
	/** 从别的页面跳转过来选择项目 */
	private boolean chooseMode = false;
	/**
	 * Used only while chooseMode is also true; both are set through setChooseMode.
	 */
	private ChooseProject chooseProject;
	/** 二级菜单打开关闭 */
	private AlphaAnimation mAlphaAnimation_out, mAlphaAnimation_in;

	/**
	 * The in animation turns the title arrow from 0 to 180 degrees and the out animation from 180
	 * to 360; fillAfter keeps the end angle, so the two alternate between flipped and unflipped.
	 */
	private RotateAnimation mRotateAnimation_out, mRotateAnimation_in;

	private ScaleAnimation mScaleAnimation_G_out, mScaleAnimation_G_in;

	/**
	 * Played by checkSearch to open and close the search panel.
	 */
	private ScaleAnimation mScaleAnimation_S_out, mScaleAnimation_S_in;

	private AccelerateInterpolator ipl;

	private int width;

	private boolean right = false;
	/** 办事处选择列表 */
	private List<ProjectBaseData.MessageBean.StoreDataBean> storeList = new ArrayList<>();
	/** 搜索阶段选择列表 */
	private List<ProjectBaseData.MessageBean.StageDataBean> list_Stages_ForSpinner = new ArrayList<>();

	/**
	 * One click handler injected by ViewUtils for every listed id; ids with no case below, such as
	 * the three spinners, fall through the switch and do nothing.
	 */
	@OnClick({R.id.Click_Open_DL, R.id.add, R.id.back, R.id.fragment_projectGS_rlt, R.id.fragment_project_ClearSearch, R.id.fragment_project_commitSearch, R.id.open_DL, R.id.search,
	R.id.fragment_project_Group_spinner, R.id.fragment_project_Stage_spinner, R.id.fragment_project_Status_spinner
	})
	public void addProject(View v) {
		switch (v.getId()) {
			// Click_Open_DL is the cover shown while the side pane is open, so tapping it closes
			// the pane.
			case R.id.Click_Open_DL:
				if (fragment_project_spl.isOpen()) {
					fragment_project_spl.closePane();
				}
				break;
			case R.id.add:
				// The permission comes from the logged-in user's data; without it only a warning
				// shows. The activity check matters because onDestroyView nulls activity.
				if (!AppDataConfig.LOGIN_INFO.isAddProject()) {
					if (activity != null) {
						showWarning("您没有添加项目的权限!\n如有疑问请与联系管理员!");
					}
					return;
				}
				// 新增项目
				Intent intent = null;
				try {
					intent = new Intent(activity, AddProjectActivity.class);
					// Id "0" opens the add screen for a new project; the result comes back to
					// onActivityResult under REQ_ACT_MSG.
					intent.putExtra("id", "0");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, REQ_ACT_MSG);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			// The back button is visible only in choose mode (see initViews), and finishing the
			// host activity leaves the chooser.
			case com.luck.picture.lib.R.id.back:
				if (getActivity() != null && !getActivity().isFinishing()) getActivity().finish();
				break;
			// Asks for base data before toggling so the search spinners can be filled; checkSearch
			// toggles, so a second tap closes the panel.
			case R.id.search:
				loadSelectDatas();
				// 打开搜索界面
				checkSearch();
				break;
			// Tapping the area behind the panels closes whichever one is open.
			case R.id.fragment_projectGS_rlt:
				// 关闭分类
				if (isGroupOpened) checkGroup();
				// 关闭搜索
				if (isSearchOpened) checkSearch();
				break;
			case R.id.fragment_project_ClearSearch:
				//清理搜索条件
				clearSearch();
				break;
			case R.id.fragment_project_commitSearch:
				//提交搜索条件
				doSearch();
				break;
			case R.id.open_DL:
				if (fragment_project_spl.isOpen()) {
					fragment_project_spl.closePane();
				} else {
					fragment_project_spl.openPane();
				}
				break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spinner choices take effect only when doSearch reads their positions; selecting an item
		// alone sends no request.
		parent.getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_project;
	}

	@Override
	protected void initView(View viewRoot, Bundle savedInstanceState) {
		// Injects both the @ViewInject fields and the @OnClick handler into this fragment.
		ViewUtils.inject(this, rootView);
		title.setText("项目");
		initViews();
		initDefaultData();
		loadAnims();
		showProgress("加载中...");
		// refreshLayout is only assigned later, in loadPtr, which runs within this same call
		// before the reply's callbacks use it.
		getList();
		leftUI();
		loadPtr();
	}

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this)
		            .fitsSystemWindows(true)
		            .statusBarDarkFont(true, 0.2f)
		            .navigationBarDarkIcon(true, 0.2f)
		            .barColor(R.color.bgColor)
		            .init();
	}

	/** 设置选择模式及回调 */
	public void setChooseMode(boolean chooseMode, ChooseProject chooseProject) {
		// Call this before the view is created: initViews reads chooseMode to show back and hide
		// add and the pane button, and rightUI hands it to the list adapter when that adapter is
		// first made.
		this.chooseMode = chooseMode;
		this.chooseProject = chooseProject;
	}

	/**
	 * Builds the fixed left column with ids 0, 1, 2, 3 and 5 (there is no 4). Tapping an entry
	 * highlights it, empties the list back to page 1 and requests again; doSearch later installs a
	 * listener that also closes the panels.
	 */
	private void leftUI() {
		dataStageList.clear();
		dataStageList.add(new ProjectStage(0, "不限"));
		dataStageList.add(new ProjectStage(1, "重要"));
		dataStageList.add(new ProjectStage(2, "完工"));
		dataStageList.add(new ProjectStage(3, "终止"));
		dataStageList.add(new ProjectStage(5, "逾期"));
		LogUtils.i("左边个数 " + dataStageList.size());
		stageAdapter = new FmProject_StageAdapter(activity, dataStageList);
		// Highlights 不限 at position 0 first, matching the default status of 0.
		if (dataStageList.size() != 0) stageAdapter.setSelectedPos(0);
		mFragment_ProjectStage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				stageAdapter.setSelectedPos(position);
				stageAdapter.notifyDataSetInvalidated();
				// For example, tapping 逾期 at position 4 sets status to 5.
				status = dataStageList.get(position).getStageID();
				reSetList();
				getList();
			}
		});
		mFragment_ProjectStage.setAdapter(stageAdapter);
	}

	/**根据不同的参数设置加载不同的项目数据*/
	private void getList() {
		right = false;
		// Sends all current filters. When loading more it asks for pageIndex + 1, and rightUI
		// advances pageIndex only on success, so a failed load-more asks for the same page again.
		// For example, pageIndex 1 requests page 2 and becomes 2 on success.
		needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
		                     .paramsObj(ParamsUtils.getProjectListNew(stageID, isLoadMore ? pageIndex + 1 : pageIndex, projectName, storeID, status, approach))
		                     .execute(new ProgressDialogCallBack<ProjectListBean>(null) {
			                     @Override
			                     public void onCompleted() {
				                     right = true;
			                     }

			                     @Override
			                     public void onError(ApiException e) {
				                     netError(e);
				                     // Refresh and load-more are still ended on failure, leaving
				                     // the list as it was.
				                     endRefresh(dataProjectList, refreshLayout, statusLayout, 1);
			                     }

			                     @Override
			                     public void onSuccess(ProjectListBean bean) {
				                     // A null bean or empty data adds nothing but still updates
				                     // the UI and ends loading.
				                     if (notEmpty(bean)) {
					                     if (notEmpty(bean.getData())) {
						                     dataProjectList.addAll(bean.getData());
					                     }
				                     }
				                     LogUtils.i("右边个数 " + dataProjectList.size());
				                     rightUI();
				                     // Marks that there is no more data once the adapter holds at
				                     // least the server's record count; for example, recordCount
				                     // 25 with 25 rows shown stops further loading. A null bean
				                     // does not set this mark.
				                     refreshLayout.finishLoadMore(0, true, notEmpty(bean) && projectAdapter.getCount() >= bean.getRecordCount());
				                     endRefresh(true, dataProjectList, refreshLayout, statusLayout, 1);
			                     }
		                     }));
	}

	/**
	 * Fills the office spinner from shared base data once; it returns early if the data is missing
	 * or storeList already has entries. A 不限 entry with id 0 goes first so spinner position equals
	 * list index; for example, offices with ids 7 and 9 land at positions 1 and 2, and doSearch
	 * turns position 2 into storeID 9.
	 */
	private void styleUI() {
		if (isEmpty(AppDataConfig.PROJECT_BASE_DATA)) return;
		if (isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage())) return;
		if (isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getStoreData())) return;
		if (notEmpty(storeList)) return;
		storeList.clear();
		storeList.addAll(AppDataConfig.PROJECT_BASE_DATA.getMessage().getStoreData());
		ProjectBaseData.MessageBean.StoreDataBean storeDataBean = new ProjectBaseData.MessageBean.StoreDataBean();
		storeDataBean.setStoreName("不限");
		storeDataBean.setStoreID(0);
		storeList.add(0, storeDataBean);
		String[] stringArr = ListStringUtils.ListToStringArr(storeList);
		adapter_Store_Spinner = new Spinner_Project_Adapter(activity, stringArr);
		fragment_project_Store_spinner.setAdapter(adapter_Store_Spinner);
		fragment_project_Store_spinner.setOnItemSelectedListener(this);
	}

	/**
	 * Same pattern as styleUI for the search stage spinner, replacing the placeholder adapter set
	 * in initDefaultData.
	 */
	private void stageUI() {
		if (isEmpty(AppDataConfig.PROJECT_BASE_DATA)) return;
		if (isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage())) return;
		if (isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getStageData())) return;
		if (notEmpty(list_Stages_ForSpinner)) return;
		list_Stages_ForSpinner.clear();
		if (notEmpty(AppDataConfig.PROJECT_BASE_DATA))
			list_Stages_ForSpinner.addAll(AppDataConfig.PROJECT_BASE_DATA.getMessage().getStageData());
		LogUtils.d("数据: " + list_Stages_ForSpinner.size());
		ProjectBaseData.MessageBean.StageDataBean stageDataBean = new ProjectBaseData.MessageBean.StageDataBean();
		stageDataBean.setStageName("不限");
		stageDataBean.setStageID(0);
		list_Stages_ForSpinner.add(0, stageDataBean);
		String[] stringArr = ListStringUtils.ListToStringArr(list_Stages_ForSpinner);
		searchStageAdapter = new Spinner_Project_Adapter(context, stringArr);
		fragment_project_Stage_spinner.setAdapter(searchStageAdapter);
		fragment_project_Stage_spinner.setOnItemSelectedListener(this);
	}

	/**
	 * Creates the list adapter on the first success and only notifies it afterwards; the item
	 * click listener is installed again on every call.
	 */
	private void rightUI() {
		if (mFragment_ProjectList.getAdapter() != null) {
			((FmProject_ListAdapter) mFragment_ProjectList.getAdapter()).notifyDataSetChanged();
		} else {
			projectAdapter = new FmProject_ListAdapter(getActivity(), dataProjectList);
			projectAdapter.setChooseMode(chooseMode);
			mFragment_ProjectList.setAdapter(projectAdapter);
		}
		// Advances the page only for load-more, matching the pageIndex + 1 that getList requested.
		if (isLoadMore) {
			pageIndex++;
		}
		mFragment_ProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In choose mode the tapped item goes to the callback and no detail screen opens.
				if (chooseProject != null && chooseMode) {
					chooseProject.onChoose(dataProjectList.get(position));
					return;
				}

				Intent intent = new Intent(activity, ProjectEntityActivity.class);
				try {
					// The id arrives as a string; if it does not parse, the extra is left out and
					// the detail screen still starts.
					intent.putExtra("projectId", Integer.parseInt(dataProjectList.get(position).getProjectID()));
				} catch (Exception e) {
				}
				intent.putExtra("isMy", dataProjectList.get(position).getIsMyProject());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * Pull-to-refresh path: it returns to page 1 with an empty list and clears the refresh
	 * layout's no-more-data state so load-more works again.
	 */
	private void loadData() {
		right = false;
		pageIndex = 1;
		if (dataProjectList != null) {
			dataProjectList.clear();
		}
		refreshLayout.resetNoMoreData();
		getList();
	}

	/**
	 * Sets every filter field back to its default, resets the name box and three spinners to
	 * position 0, reloads from page 1, and closes the overlays.
	 */
	private void clearSearch() {
		stageID = 0;
		status = 0;
		storeID = 0;
		projectName = "";
		approach = -1;
		fragment_project_Name.setText("");
		fragment_project_jc_spinner.setSelection(0);
		fragment_project_Status_spinner.setSelection(0);
		fragment_project_Store_spinner.setSelection(0);

		reSetList();
		loadData();
		if (isGroupOpened()) {
			closeGroup();
		}
	}

	/** 按搜索条件重新加载项目 */
	private void doSearch() {
		// Copies the panel into the filter fields. The status set here is the status spinner
		// position, the same field the left column fills with its ids.
		projectName = fragment_project_Name.getText().toString();
		try {
			// Before stageUI has filled list_Stages_ForSpinner the list is empty, so get throws
			// and stageID keeps its previous value.
			stageID = list_Stages_ForSpinner.get(fragment_project_Stage_spinner.getSelectedItemPosition()).getStageID();
		} catch (Exception ignored) {
		}
		status = fragment_project_Status_spinner.getSelectedItemPosition();
		// For example, position 0 gives -1 and position 2 gives 1.
		approach = fragment_project_jc_spinner.getSelectedItemPosition() - 1;
		// 办事处数据可能尚未加载
		try {
			storeID = storeList.get(fragment_project_Store_spinner.getSelectedItemPosition()).getStoreID();
		} catch (Exception ignored) {
		}

		// After a search, tapping a left entry still filters by status, as in leftUI. This
		// replaces the listener installed there.
		mFragment_ProjectStage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				stageAdapter.setSelectedPos(position);
				stageAdapter.notifyDataSetInvalidated();
				status = dataStageList.get(position).getStageID();
				reSetList();
				getList();
				if (isGroupOpened()) {
					closeGroup();
				}
			}
		});
		mFragment_ProjectStage.setAdapter(stageAdapter);

		// Starts again from page 1 with the new filters; unlike loadData, this leaves the
		// no-more-data state as it is.
		reSetList();
		getList();
		if (isGroupOpened()) {
			closeGroup();
		}
	}

	/**
	 * Gives all five spinners adapters up front. Status and approach come from fixed arrays; the
	 * group, stage and office spinners get placeholder arrays, and styleUI and stageUI later
	 * replace the office and stage ones.
	 */
	private void initDefaultData() {
		// 初始化状态
		Spinner_Project_Adapter adapterStatus = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.Status));
		fragment_project_Status_spinner.setAdapter(adapterStatus);
		fragment_project_Status_spinner.setOnItemSelectedListener(this);

		Spinner_Project_Adapter adapterStatus_jk = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.jc));
		fragment_project_jc_spinner.setAdapter(adapterStatus_jk);
		fragment_project_jc_spinner.setOnItemSelectedListener(this);

		adapter_Group_Spinner = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.None));
		fragment_project_Group_spinner.setAdapter(adapter_Group_Spinner);
		fragment_project_Group_spinner.setOnItemSelectedListener(this);

		adapter_Stage_Spinner = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.None));
		fragment_project_Stage_spinner.setAdapter(adapter_Stage_Spinner);
		fragment_project_Stage_spinner.setOnItemSelectedListener(this);

		adapter_Store_Spinner = new Spinner_Project_Adapter(activity, getResources().getStringArray(R.array.None));
		fragment_project_Store_spinner.setAdapter(adapter_Store_Spinner);
		fragment_project_Store_spinner.setOnItemSelectedListener(this);

		loadSelectDatas();
	}

	/**
	 * Asks MainActivity to fetch base data only when none is cached; under any other host it does
	 * nothing. The search spinners keep their placeholders until a later opening of the panel
	 * finds the data.
	 */
	private void loadSelectDatas() {
		if (AppDataConfig.PROJECT_BASE_DATA == null) {
			if (getActivity() != null) {
				if (getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).loadProjectBaseData();
				}
			}
		}
	}

	/**
	 * Stores the screen width in width and sets the title-bar buttons for choose mode: back is
	 * shown, while add and the pane button are hidden.
	 */
	private void initViews() {
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		width = outSize.x;
		back.setVisibility(chooseMode ? View.VISIBLE : View.GONE);
		ok.setVisibility(View.GONE);
		add.setVisibility(chooseMode ? View.GONE : View.VISIBLE);
		search.setVisibility(View.VISIBLE);
		open_DL.setVisibility(chooseMode ? View.GONE : View.VISIBLE);
		// Lets slide events close the overlays and drive the fade of the cover.
		fragment_project_spl.setPanelSlideListener(this);
	}

	@Override
	public void onDestroyView() {
		((ViewGroup) rootView.getParent()).removeView(rootView);
		// After this, any code that uses activity must check it for null, as the add branch does.
		activity = null;
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful add reloads; the list restarts at page 1 so the new project can
		// appear.
		if (requestCode == REQ_ACT_MSG) {
			if (resultCode == Activity.RESULT_OK) {
				reSetList();
				getList();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void reSetList() {
		// Puts paging back to page 1 and empties the shared list; the adapter shows the change at
		// its next notify in rightUI.
		pageIndex = 1;
		if (notEmpty(dataProjectList)) dataProjectList.clear();
	}

	private void loadPtr() {
		// Finds refreshLayout if needed, then wires pull-to-refresh to loadData and load-more to
		// getList.
		if (refreshLayout == null) {
			refreshLayout = rootView.findViewById(R.id.refreshLayout);
		}
		//是否在列表滚动到底部时自动加载更多
		refreshLayout.setEnableAutoLoadMore(false);
		//是否启用越界(拉到顶部/底部)回弹功能
		refreshLayout.setEnableOverScrollBounce(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadData();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Must be set before getList so the request asks for the next page.
				isLoadMore = true;
				getList();
				LogUtils.i("加载更多");
			}
		});
	}

	@Override
	public void onDestroy() {
		// Cancels requests made through NoHttpUtils when the fragment is destroyed.
		NoHttpUtils.getInstance().cancelAll();
		super.onDestroy();
	}

	/** 侧边栏是否打开 */
	public boolean isSlidingOpen() {
		// The null check lets this be called before views are injected.
		return fragment_project_spl != null && fragment_project_spl.isOpen();
	}

	/** 搜索的分类是否打开 */
	public boolean isGroupOpened() {
		// True while either the group overlay or the search overlay is open.
		return isGroupOpened || isSearchOpened;
	}

	/** 关闭侧边栏*/
	public void closePanel() {
		if (fragment_project_spl != null && fragment_project_spl.isOpen()) {
			fragment_project_spl.closePane();
		}
	}

	/**关闭搜索等*/
	public void closeGroup() {
		if (isGroupOpened) checkGroup();
		if (isSearchOpened) checkSearch();
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// Any movement of the side pane closes an open overlay so it does not stay over the
		// sliding pane.
		if (isGroupOpened) checkGroup();
		if (isSearchOpened) checkSearch();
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
	 * Fades the cover in or out. Its visibility changes only when the fade ends, and each listener
	 * is created once and then reused.
	 */
	private void showDlOpen(boolean in) {
		if (in) {
			if (showDlOpen_al_in == null) {
				showDlOpen_al_in = new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Click_Open_DL.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				};
			}
			mAlphaAnimation_in.setAnimationListener(showDlOpen_al_in);
			Click_Open_DL.startAnimation(mAlphaAnimation_in);
		} else {
			if (showDlOpen_al_out == null) {
				showDlOpen_al_out = new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Click_Open_DL.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				};
			}
			mAlphaAnimation_out.setAnimationListener(showDlOpen_al_out);
			Click_Open_DL.startAnimation(mAlphaAnimation_out);
		}
	}

	/**
	 * Flags for the two overlays; they change as soon as a toggle starts, before any closing
	 * animation finishes.
	 */
	private boolean isGroupOpened = false;

	private boolean isSearchOpened = false;

	/**
	 * Toggles the group overlay, hiding the search panel first if it is open. Opening flips the
	 * title arrow and shows the overlay; closing clears the flag at once and flips the arrow back.
	 */
	private void checkGroup() {
		if (isSearchOpened) {
			fragment_project_Search_llt.setVisibility(View.GONE);
			isSearchOpened = false;
		}
		if (!isGroupOpened) {
			title_more.startAnimation(mRotateAnimation_in);
			fragment_projectGS_rlt.setVisibility(View.VISIBLE);
			isGroupOpened = true;
		} else {
			isGroupOpened = false;
			if (checkGroup_al_out == null) {
				checkGroup_al_out = new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						fragment_projectGS_rlt.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				};
			}
			title_more.startAnimation(mRotateAnimation_out);
			mScaleAnimation_G_out.setAnimationListener(checkGroup_al_out);
		}
	}

	/**
	 * Toggles the search panel after clearing the group state. Opening fills the spinners if base
	 * data exists (otherwise it requests the data) and scales the panel in. Closing clears the
	 * flag at once and hides the panel and overlay only when the scale-out ends.
	 */
	private void checkSearch() {
		if (isGroupOpened) {
			title_more.startAnimation(mRotateAnimation_out);
			isGroupOpened = false;
		}
		if (!isSearchOpened) {
			if (isEmpty(AppDataConfig.PROJECT_BASE_DATA)) {
				loadSelectDatas();
			} else {
				styleUI();
				stageUI();
			}
			isSearchOpened = true;
			fragment_projectGS_rlt.setVisibility(View.VISIBLE);
			fragment_project_Search_llt.setVisibility(View.VISIBLE);
			fragment_project_Search_llt.startAnimation(mScaleAnimation_S_in);
		} else {
			isSearchOpened = false;
			if (checkSearch_al_out == null) {
				checkSearch_al_out = new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						fragment_project_Search_llt.setVisibility(View.GONE);
						fragment_projectGS_rlt.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				};
			}
			mScaleAnimation_S_out.setAnimationListener(checkSearch_al_out);
			fragment_project_Search_llt.startAnimation(mScaleAnimation_S_out);
		}
	}

	/**
	 * Builds each animation once, each lasting 300 ms.
	 */
	private void loadAnims() {
		if (ipl == null) {
			ipl = new AccelerateInterpolator();
		}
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
		if (mScaleAnimation_G_out == null) {
			// The scale pivot is the absolute point 0,0, the top-left corner, so a panel folds
			// vertically toward its top edge while its width stays at 1.
			mScaleAnimation_G_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
			mScaleAnimation_G_out.setDuration(300);
			mScaleAnimation_G_out.setInterpolator(ipl);
		}
		if (mScaleAnimation_G_in == null) {
			mScaleAnimation_G_in = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
			mScaleAnimation_G_in.setDuration(300);
			mScaleAnimation_G_in.setInterpolator(ipl);
		}
		if (mScaleAnimation_S_out == null) {
			mScaleAnimation_S_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
			mScaleAnimation_S_out.setDuration(300);
			mScaleAnimation_S_out.setInterpolator(ipl);
		}
		if (mScaleAnimation_S_in == null) {
			mScaleAnimation_S_in = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
			mScaleAnimation_S_in.setDuration(300);
			mScaleAnimation_S_in.setInterpolator(ipl);
		}
		if (mRotateAnimation_in == null) {
			// Rotates about the view's centre; the out half ends at 360, which looks the same as
			// 0, so with fillAfter the two halves alternate cleanly.
			mRotateAnimation_in = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation_in.setDuration(300);
			mRotateAnimation_in.setFillAfter(true);
		}
		if (mRotateAnimation_out == null) {
			mRotateAnimation_out = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation_out.setDuration(300);
			mRotateAnimation_out.setFillAfter(true);
		}
	}

	/**
	 * Listeners are created lazily in showDlOpen, checkGroup and checkSearch and then reused.
	 */
	private Animation.AnimationListener checkGroup_al_out, checkSearch_al_out, showDlOpen_al_in, showDlOpen_al_out, checkSearch_al_in;

	/**
	 * Callback for choose mode; rightUI calls onChoose with the tapped row's item.
	 */
	public interface ChooseProject {
		/** 将选中的项目传过去即可*/
		void onChoose(ProjectListProjectItem item);
	}
}
