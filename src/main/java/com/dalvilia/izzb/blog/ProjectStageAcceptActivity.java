/*
 * Shows one project stage's work logs, its list of stage work items and a horizontal strip of
 * recommended materials, and lets the user add or delete materials and mark work items as
 * completed. onCreate reads the project and stage IDs from the launching intent, then starts the
 * paged log load and the material load. The logs and the stage items share one ListView: the log
 * adapter keeps a null entry at index 0 and is handed the stage-item adapter, and each successful
 * log page also refreshes the stage items. Marking an item complete reloads logs and items from
 * page one, and returning from material selection reloads the material strip.
 */
package com.dalvilia.izzb.blog;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.KotlinExpansionKt;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.ActivityCollector;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.blog.Bean.Blog;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.material.MaterialSelectActivity;
import com.dalvilia.izzb.projectEntity.Bean.StageItem;
import com.dalvilia.izzb.projectEntity.beans.ProjectStageMaterialApiBean;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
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

public class ProjectStageAcceptActivity extends BaseActivity {
    //完成施工
    private static final int CHECK_STAGE_ITEM = 0x8081515;
    /**
     * Last parsed stage-item response; while it is null, showLogData fetches it instead of
     * rebuilding the adapter, and setStageItemAdapter returns early.
     */
    private StageItem stageItem;
    /**
     * Subscription of the most recent log request, disposed in onDestroy; each new log load
     * overwrites it.
     */
    private Disposable disposable;
    /**
     * These defaults are replaced in onCreate by the intent extras whenever an intent is present,
     * even if an extra is absent.
     */
    private String projectID = "0";
    private String projectName = "";
    private String projectStageID = "0";
    private List<Blog> list_Blogs;
    /**
     * Page of logs last loaded; a load-more requests pageIndex + 1 and advances this only on
     * success, and reSetList puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Holds the acceptance state that the ok button reports; its fields are read in titleIncClick.
     */
    private BlogAccept accept = new BlogAccept();
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.psa_logList)
    private ListView list_logs;

    private View materialLayout;
    private RecyclerView materialList;
    private BaseQuickAdapter<ProjectStageMaterialApiBean.DataBean, BaseViewHolder> adapterMaterial;
    /**
     * Backing list of the material strip; after initMaterialAdapter its index 0 is the add
     * placeholder with id -1, followed by the server's materials.
     */
    private List<ProjectStageMaterialApiBean.DataBean> dataMaterial = new ArrayList<>();

    /**
     * Material IDs already recommended for this stage, rebuilt from each material response without
     * the placeholder and passed to MaterialSelectActivity as the current selection.
     */
    private ArrayList<Integer> selectedMaterialList = new ArrayList<>();
    /**
     * Request code matched in onActivityResult to reload the materials after a selection returns
     * OK.
     */
    private static final int REQ_ADD_MATERIAL = 0x1025;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_stage_accept);
        // Must run after setContentView so the annotated title and log list views are bound before
        // title.setText below.
        ViewUtils.inject(this);

        materialList = findViewById(R.id.materialList);
        materialLayout = findViewById(R.id.materialLayout);

        // Builds the strip holding only the placeholder, so the add tile is visible before the
        // network responds.
        initMaterialAdapter();

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, so these fields can become null
            // here.
            projectID = intent.getStringExtra("id");
            projectStageID = intent.getStringExtra("projectStageID");
            projectName = intent.getStringExtra("pname");
            pImg = intent.getStringExtra("pImg");
            try {
                title.setText(projectName);
            } catch (Exception ignored) {
            }
        }

        // loadPtr has to come before loadBlogDatas because the log callbacks use refreshLayout and
        // statusLayout.
        loadPtr();
        loadBlogDatas();
        loadMaterialData();
    }

    /**
     * Fetches up to 90 recommended materials (page 1) for the stage and replaces the strip's data
     * with them.
     */
    private void loadMaterialData() {
        materialLayout.setVisibility(View.VISIBLE);
        Logger.d("加载阶段材料");
        KotlinExpansionKt.addBaseHeader(EasyHttpHz.get("/api/project/stage/material/recommend"), "1.0")
                .params("projectID", projectID)
                .params("projectStageID", projectStageID)
                .params("size", "90")
                .params("index", "1")
                .execute(new SimpleCallBack<ProjectStageMaterialApiBean>() {
                    @Override
                    public void onError(ApiException e) {
                        netError(e);
                    }

                    @Override
                    public void onSuccess(ProjectStageMaterialApiBean response) {
                        // A null response keeps the previous list, placeholder included.
                        if (response != null) {
                            dataMaterial = response.getData();
                            // The ID list is rebuilt here from the server data, before
                            // initMaterialAdapter adds the placeholder, so the placeholder's ID
                            // never enters it.
                            selectedMaterialList.clear();
                            for (ProjectStageMaterialApiBean.DataBean dm : dataMaterial) {
                                selectedMaterialList.add(dm.getMaterialID());
                            }
                        }
                        // The tip shows at most once per return from material selection:
                        // onActivityResult sets needTip and this clears it. With 31 materials
                        // returned, 31 > 30 shows it; with 30 it does not.
                        if (needTip && dataMaterial.size() > 30) {
                            T.show("您一个阶段添加的材料真多 o(>ω<)o!");
                            needTip = false;
                        }
                        // Re-inserts the placeholder at index 0 and hands the new list to the
                        // adapter.
                        initMaterialAdapter();
                        // Closes the progress that onActivityResult or deleteMaterial opened; the
                        // initial load from onCreate opens none.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Ensures the placeholder leads the list, creating the adapter and its listeners on the first
     * call and only swapping data on later calls. Example: [] becomes [placeholder]; [A, B]
     * becomes [placeholder, A, B]; [placeholder, A] is left as is.
     */
    private void initMaterialAdapter() {
        if (dataMaterial.size() <= 0 || dataMaterial.get(0).getId() != -1) {
            dataMaterial.add(0, new ProjectStageMaterialApiBean.DataBean(-1));
        }
        if (adapterMaterial == null) {
            adapterMaterial = new BaseQuickAdapter<ProjectStageMaterialApiBean.DataBean, BaseViewHolder>(R.layout.item_project_stage_material, dataMaterial) {

                @Override
                protected void convert(BaseViewHolder helper, ProjectStageMaterialApiBean.DataBean dataBean) {
                    // The placeholder renders as a green add tile with no price, name or delete
                    // button, and returns before the material branch runs.
                    if (dataBean.getId() == -1) {
                        helper.setVisible(R.id.itemAddText, true)
                                .setVisible(R.id.itemDelete, false)
                                .setVisible(R.id.itemInfoLayout, false)
                                .setBackgroundRes(R.id.itemRectLayout, R.drawable.shape_ring_green_bg_6)
                                .setImageResource(R.id.itemImg, R.drawable.add_icon_44);
                        return;
                    }
                    helper.setText(R.id.itemPrice, "￥ " + dataBean.getMarketPrice())
                            .setText(R.id.itemName, dataBean.getMaterialName())
                            .setVisible(R.id.itemInfoLayout, true)
                            .setVisible(R.id.itemAddText, false)
                            .setBackgroundRes(R.id.itemRectLayout, R.drawable.shape_ring_gray_bg_6)
                            .addOnClickListener(R.id.itemDelete);
                    ImageView image = helper.getView(R.id.itemImg);
                    // The cover image is loaded center-cropped with the default options from
                    // GlideUtils, from the URL UUtils builds out of the cover path.
                    Glide.with(activity).load(UUtils.getImageUrl(dataBean.getCoverUrl())).apply(GlideUtils.defOpts().centerCrop()).into(image);
                }
            };
            materialList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Fired only by the delete button registered in convert, so position points at a real
            // material, never the placeholder.
            adapterMaterial.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ProjectStageMaterialApiBean.DataBean dataBean = (ProjectStageMaterialApiBean.DataBean) adapter.getData().get(position);
                    deleteMaterial(dataBean);
                }
            });
            adapterMaterial.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProjectStageMaterialApiBean.DataBean dataBean = (ProjectStageMaterialApiBean.DataBean) adapter.getData().get(position);
                    // Only the placeholder at position 0 reacts to a tap; taps on materials do
                    // nothing.
                    if (position == 0) {
                        Intent intent = new Intent(context, MaterialSelectActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Passes the IDs the stage already has so the selection screen receives
                        // the current selection.
                        intent.putIntegerArrayListExtra("selectedData", selectedMaterialList);
                        intent.putExtra("projectId", projectID);
                        intent.putExtra("projectStageID", projectStageID);
                        // The result comes back in onActivityResult under REQ_ADD_MATERIAL.
                        startActivityForResult(intent, REQ_ADD_MATERIAL);
                    }
                }
            });
            materialList.setAdapter(adapterMaterial);
        } else {
            // The same list object may be passed again; replaceData refreshes the view from it.
            adapterMaterial.replaceData(dataMaterial);
        }
    }

    /**
     * True from the moment a selection returns OK until the large-list tip has been shown.
     */
    private boolean needTip = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection changes nothing, so only RESULT_OK for this request reloads.
        if (resultCode == RESULT_OK && requestCode == REQ_ADD_MATERIAL) {
            showProgress("");
            loadMaterialData();
            // Set after the request starts; the tip check reads it only later, when the response
            // callback runs.
            needTip = true;
        }
    }

    /**
     * Asks for confirmation, then deletes the recommendation by its record id and updates the
     * local lists without refetching.
     */
    private void deleteMaterial(ProjectStageMaterialApiBean.DataBean item) {
        new AlertDialog.Builder(this)
                .setTitle("警告!")
                .setMessage("确定删除材料?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with delete
                        showProgress("");
                        // Uses the record id from getId, the same id that is -1 on the
                        // placeholder, not the material id.
                        KotlinExpansionKt.addBaseHeader(EasyHttpHz.delete("/api/project/stage/material/recommend/" + item.getId()), "1.0")
                                .execute(new SimpleCallBack<String>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        netError(e);
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        showSuccess("操作成功!");
                                        // Removing from both lists means the next selection screen
                                        // and the strip stop including this material.
                                        selectedMaterialList.remove(item.getMaterialID());
                                        dataMaterial.remove(item);
                                        // Re-checks the placeholder and pushes the shortened list
                                        // to the adapter.
                                        initMaterialAdapter();
                                    }
                                });
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Requests the stage's work items and, on success, parses the JSON into stageItem and rebuilds
     * the item adapter.
     */
    private void loadStageItemData() {
        NoHttpUtils.getRxRequest("获取施工项目", ParamsUtils.getStageItem(projectID, projectStageID))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // TokenExpired is the marker message that loadBlogDatas also produces for
                        // an expired session; this branch starts re-login instead of showing the
                        // raw message.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("请求过期,稍后重试?");
                        } else {
                            T.show(e.getMessage());
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(String s) {
                        stageItem = JSON.parseObject(s, StageItem.class);
                        setStageItemAdapter();
                    }
                });
    }


    /**
     * Stage-item adapter, created once and then refilled; it is also handed to the log list
     * adapter for display.
     */
    CommonAdapter<StageItem.MessageBean.DataBean> adapter;

    /**
     * Whether all stage items are shown; false collapses the list to the first three.
     */
    private boolean expand = false;

    /**
     * Rebuilds or refills the stage-item adapter from stageItem and decides between the empty and
     * content states for the whole page.
     */
    private void setStageItemAdapter() {
        // Hides the progress first so each early return below leaves no dialog open.
        hideProgressDialog();
        if (stageItem == null) {
            return;
        }
        if (stageItem.getMessage() == null) {
            return;
        }
        if (adapter == null) {
            adapter = new CommonAdapter<StageItem.MessageBean.DataBean>(context, R.layout.item_stage_item, stageItem.getMessage().getData()) {

                @Override
                protected void convert(ViewHolder holder, final StageItem.MessageBean.DataBean s, int position) {
                    holder.setText(R.id.itemStageItemName, s.getConstructionDetails());
                    holder.setChecked(R.id.itemStageItemCheckBox, s.isIsAccept());
                    // Only the first row carries the summary line, with the total and completed
                    // counts formatted into R.string.stageItemDesc as HTML.
                    if (position == 0 && mDatas.size() > 0) {
                        TextView textStageItemTip = holder.getView(R.id.stageItemTip);
                        textStageItemTip.setText(Html.fromHtml(getString(R.string.stageItemDesc, stageItem.getMessage().getRecordCount(), stageItem.getMessage().getCompleteCount())));
                        holder.setVisible(R.id.stageItemTip, true);
                    } else {
                        holder.setText(R.id.stageItemTip, "暂无施工项");
                        holder.setVisible(R.id.stageItemTip, false);
                    }
                    if (s.isIsAccept()) {
                        holder.setText(R.id.itemStageItemStatus, "已完成");
                        holder.setTextColorRes(R.id.itemStageItemStatus, R.color.colorGreen);
                    } else {
                        holder.setText(R.id.itemStageItemStatus, "未完成");
                        holder.setTextColorRes(R.id.itemStageItemStatus, R.color.color999);
                    }
                    //展开全部
                    if (mDatas.size() > 3 && position == 2 && !expand) {
                        // Collapsed, the down arrow sits on the third row, the last visible one.
                        // Example: 5 items collapsed give a count of 3 and row 2 shows the down
                        // arrow; expanded give 5 rows and row 4 shows the up arrow; 3 items show
                        // no arrow.
                        holder.setImageResource(R.id.stageItemMore, R.drawable.arrow_down);
                        holder.setVisible(R.id.stageItemMore, true);
                    } else if (mDatas.size() > 3 && expand && position == mDatas.size() - 1) {
                        holder.setVisible(R.id.stageItemMore, true);
                        holder.setImageResource(R.id.stageItemMore, R.drawable.arrow_up);
                    } else {
                        holder.setVisible(R.id.stageItemMore, false);
                    }
                    // Every row binds the toggle, but only the row whose arrow is visible can be
                    // tapped.
                    holder.setOnClickListener(R.id.stageItemMore, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            expand = !expand;
                            // Redrawing re-runs getItemCount, switching between three rows and all
                            // rows.
                            notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public int getItemCount() {
                    // Returns 0 for no data, the full size when there are at most three items or
                    // expand is on, and 3 otherwise.
                    return mDatas == null ? 0 : mDatas.size() <= 3 || expand ? mDatas.size() : 3;
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    if (isEmpty(stageItem)) {
                        return;
                    }
                    // position indexes the full data list, which matches the visible rows because
                    // collapsing only hides the tail.
                    if (stageItem.getMessage().getData().get(position).isIsAccept()) {
                        T.showShort("该施工项目已完成");
                        return;
                    }
                    // The permission flag comes from the stage-item response itself.
                    if (!stageItem.getMessage().isAcceptProjectStageItem()) {
                        T.showShort("您没有完成项目权限!\n如有疑问请与联系管理员!");
                        return;
                    }
                    new AlertDialog.Builder(context)
                            .setTitle("完成项目")
                            .setMessage("确定完成该施工项目?")
                            .setNegativeButton(android.R.string.cancel, null)
                            .setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The reply is handled by responseListener under
                                    // CHECK_STAGE_ITEM.
                                    NoHttpUtils.request(CHECK_STAGE_ITEM, "完成施工项目",
                                            ParamsUtils.acceptProjectStageItem(stageItem.getMessage().getData().get(position).getItemID()),
                                            responseListener);
                                }
                            })
                            .show();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else {
            adapter.ReplaceAll(stageItem.getMessage().getData());
        }
        // fmBlogListAdapter exists here because loadStageItemData is only called after showLogData
        // has created it.
        fmBlogListAdapter.setAdapterStageItem(adapter);
        // The page counts as empty only when the logs hold nothing beyond the null header slot and
        // there are no stage items; either one alone shows content.
        if ((isEmpty(list_Blogs) || list_Blogs.size() == 1 && list_Blogs.get(0) == null) && isEmpty(stageItem.getMessage().getData())) {
            statusLayout.showEmpty();
        } else {
            statusLayout.showContent();
        }
    }

    /**
     * Acceptance info for the stage, reported by the ok button.
     */
    public static class BlogAccept {
        /**
         * 验收信息
         * 0:表示无验收信息
         * 1:已申请验收
         * 2:已完成验收
         */
        public int AcceptedInfo = 0;
        /**
         * Title and remark are the dialog text shown once acceptance is complete.
         */
        public String Remark = "";
        public String Title = "";
    }

    @OnClick({com.luck.picture.lib.R.id.back, R.id.ok})
    public void titleIncClick(View view) {
        switch (view.getId()) {
            case com.luck.picture.lib.R.id.back:
                // When this is the last tracked activity, MainActivity is started first so the
                // user lands on the main screen after this page closes.
                if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                closeIfActive();
                break;
            case R.id.ok:
                // Value 2 shows title and remark in a dialog; 1 and any other value only show a
                // toast.
                if (accept.AcceptedInfo == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(accept.Title);
                    builder.setMessage(accept.Remark);
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    if (accept.AcceptedInfo == 1) {
                        T.showShort("等待业主验收");
                    } else {
                        T.showShort("没有任何消息!");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same last-activity check as the back button, made after super.onBackPressed has started
        // finishing this one.
        if (isEmpty(ActivityCollector.activities) || ActivityCollector.activities.size() == 1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    //刷新
    private RefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    /**
     * Looks up the status and refresh views on the first call and wires the gestures: refresh
     * restarts from page 1, and load-more flags isLoadMore before loading.
     */
    private void loadPtr() {
        if (this.statusLayout == null) {
            this.statusLayout = findViewById(R.id.psa_statusLayout);
        }
        if (this.refreshLayout == null) {
            this.refreshLayout = findViewById(R.id.psa_ptr);
        }
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh clears the list and resets the page before loading, so the result
                // replaces the old logs instead of appending.
                refreshLayout.setEnableLoadMore(true);
                reSetList();
                loadBlogDatas();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoadMore = true;
                loadBlogDatas();

            }
        });
    }

    /**
     * Marks the current log request as a load-more; it is read on the IO thread to choose the page
     * and cleared by endRefresh after every request.
     */
    private boolean isLoadMore = false;

    /**
     * Closes whichever gesture started the request and sets the status view; a failed load-more
     * keeps the current content instead of showing the error view.
     */
    private void endRefresh(boolean Success, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(Success);
        } else {
            refreshLayout.finishRefresh(Success);
        }
        if (Success) {
            // After showLogData the list holds at least the null header, so a success shows
            // content here and the empty state is decided in setStageItemAdapter.
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            if (!isLoadMore) statusLayout.showError();

            this.refreshLayout.setEnableAutoLoadMore(false);
        }
        // Reset so the next request counts as a refresh unless load-more sets it again.
        isLoadMore = false;
    }

    /**
     * Merges the response into list_Blogs through JsonUtil.getBlogList, keeps a null header at
     * index 0, and refreshes the log adapter and the stage items.
     */
    private void showLogData(String s) {
        list_Blogs = JsonUtil.getBlogList(s, list_Blogs);
        LogUtils.i("日志个数:  " + list_Blogs.size());
        // Adds the header only when index 0 is not already null, so merged pages keep a single
        // header. Example: [b1, b2] becomes [null, b1, b2]; [null, b1, b2, b3] is unchanged.
        if (isEmpty(list_Blogs) || list_Blogs.get(0) != null) {
            list_Blogs.add(0, null);
        }
        if (fmBlogListAdapter == null) {
            fmBlogListAdapter = new Fm_BlogListAdapter(context, list_Blogs);
            list_logs.setAdapter(fmBlogListAdapter);
        } else {
            fmBlogListAdapter.notifyDataSetChanged();
        }
        // With stage items already loaded only the adapter is rebuilt; otherwise they are fetched.
        if (notEmpty(stageItem)) {
            setStageItemAdapter();
        } else {
            loadStageItemData();
        }
        // Passes the project image from the intent to the log adapter.
        fmBlogListAdapter.setpImg(pImg);
    }

    /**
     * Clearing in place keeps the same list object the adapter already holds.
     */
    private void reSetList() {
        if (list_Blogs != null) {
            list_Blogs.clear();
        }
        pageIndex = 1;
    }

    private Fm_BlogListAdapter fmBlogListAdapter;
    private String pImg = "";

    /**
     * Runs the log request synchronously on an IO thread and delivers the result on the main
     * thread; each failure becomes a Throwable whose message is shown or matched.
     */
    private void loadBlogDatas() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<String> response;
                response = NoHttpUtils.syncStringRequest("日志列表: ", ParamsUtils.getBlogList
                        (projectID, projectStageID, isLoadMore ? pageIndex + 1 : pageIndex));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        // "TokenExpired" is the marker that the onError handlers here and in
                        // loadStageItemData compare against.
                        e.onError(new Throwable("TokenExpired"));
                    } else {
                        e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                // After onError this call has no effect, since an emitter delivers only one
                // terminal event.
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose it.
                        disposable = d;
                        showProgress("加载阶段下的日志");
                    }

                    @Override
                    public void onNext(String s) {
                        showLogData(s);
                        // Paging ends once the adapter's rows, less the header slot, reach the
                        // record count reported in the response.
                        refreshLayout.setNoMoreData(fmBlogListAdapter != null && fmBlogListAdapter.getCount() - 1 >= JsonUtil.getRecordCount(s));
                        if (isLoadMore) {
                            // Advanced only after a successful load-more, so a failed one retries
                            // the same page next time.
                            pageIndex++;
                        }
                        endRefresh(true, list_Blogs);
                        // Requests the stage items again even though showLogData has just rebuilt
                        // or requested them.
                        loadStageItemData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("操作超时,请稍候重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //-------------------------------------------检测项目
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        // Shows progress at the start and hides it in onFinish for each NoHttp request routed
        // here.
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String s = response.get();
            // what identifies the request; only CHECK_STAGE_ITEM is handled.
            if (what == CHECK_STAGE_ITEM) {
                // Reloading the blogs from page 1 also refreshes the stage items through onNext.
                if (JsonUtil.isOK(s)) {
                    T.showLong(JsonUtil.showMessage(s));
                    reSetList();
                    loadBlogDatas();
                } else {
                    T.showLong("完成项目失败");
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (what == CHECK_STAGE_ITEM) {
                T.showLong("完成项目失败");
            }
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels pending NoHttp requests, including a stage-item completion, and disposes the log
        // request so its callbacks stop.
        NoHttpUtils.getInstance().cancelAll();
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
