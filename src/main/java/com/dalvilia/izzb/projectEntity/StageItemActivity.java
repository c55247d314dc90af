/*
 * Shows the construction items of one project stage and lets a permitted user mark an item
 * complete. onCreate binds the views, reads stageID and projectID from the Intent, then requests
 * the item list. One shared responseListener handles both the list request and the completion
 * request and tells them apart by request code. A successful list response is stored in stageItem
 * and drawn into the title, two count labels and a RecyclerView. A successful completion triggers
 * a fresh list request, so checked states are refreshed from the server rather than changed
 * locally.
 */
package com.dalvilia.izzb.projectEntity;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;
import air.svran.wdg.RecycleViewAdapter.utils.DividerItemDecoration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.projectEntity.Bean.StageItem;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class StageItemActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageButton title_left;
    private String stageID = "";
    private String projectID = "";
    private TextView constructionAllNum;
    private TextView constructionFinishNum;
    private RecyclerView constructionList;

    /**
     * Latest parsed list response; the click handler reads its permission flag, so it must be set
     * before any item can be completed.
     */
    StageItem stageItem;
    private CommonAdapter<StageItem.MessageBean.DataBean> adapter;
    private boolean expand = true;

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_item);
        initView();
        getID();
        getStageItem();
    }


    /**
     * 获取施工项目
     */
    private void getStageItem() {
        // Sends projectID and stageID, which stay empty strings when the Intent lacked them, under
        // GET_STAGE_ITEM; the reply arrives in responseListener.
        NoHttpUtils.request(GET_STAGE_ITEM, "获取施工项目", ParamsUtils.getStageItem(projectID, stageID), responseListener);
    }

    /**
     * Request codes that onSucceed switches on; the two must stay distinct, or a response would be
     * handled by the wrong branch.
     */
    private static final int GET_STAGE_ITEM = 134746433;
    private static final int CHECK_STAGE_ITEM = 134747413;

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Every request shows the progress dialog at its start and onFinish hides it, so each
            // call pairs one show with one hide.
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            switch (what) {
                case GET_STAGE_ITEM:
                    // Three outcomes: a good reply is parsed and drawn; an expired session starts
                    // a re-login that repeats this request on success; anything else shows the
                    // server's result text.
                    if (JsonUtil.isOK(json)) {
                        stageItem = JsonUtil.getStageItem(json);
                        setStageItem();
                    } else if (JsonUtil.IsExpired(json)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getStageItem();
                            }

                            @Override
                            public void reLoginFalse(String msg) {
                                T.showLong(msg);
                            }
                        });
                    } else {
                        T.showLong(JsonUtil.showResult(json));
                    }
                    break;
                case CHECK_STAGE_ITEM:
                    // On success the list is requested again instead of the item being flipped
                    // locally, so the checkbox and counts reflect the server's state.
                    if (JsonUtil.isOK(json)) {
                        T.showLong(JsonUtil.showMessage(json));
                        getStageItem();
                    } else {
                        T.showLong("完成项目失败");
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    /**
     * 设置施工项目
     */
    private void setStageItem() {
        // Null data after parsing is only logged, which leaves the previous contents on screen.
        if (isEmpty(stageItem)) {
            LogUtils.i("数据获取错误");
            return;
        }
        title.setText(stageItem.getMessage().getTitle());
        constructionAllNum.setText(stageItem.getMessage().getRecordCount());
        constructionFinishNum.setText(stageItem.getMessage().getCompleteCount());
        setStageItemAdapter(stageItem.getMessage().getData());
    }

    /**
     * The first call builds the adapter and later calls replace its contents, so the same adapter
     * instance serves every refresh.
     */
    private void setStageItemAdapter(final List<StageItem.MessageBean.DataBean> list) {
        if (adapter == null) {
            adapter = new CommonAdapter<StageItem.MessageBean.DataBean>(context, R.layout.item_stage_item, list) {
                @Override
                protected void convert(ViewHolder holder, StageItem.MessageBean.DataBean item, int posotion) {
                    holder.setText(R.id.itemStageItemName, item.getConstructionDetails());
                    holder.setChecked(R.id.itemStageItemCheckBox, item.isIsAccept());
                    // Accepted items show green "已完成" (completed) and the others show grey "未完成"
                    // (not completed), matching the checkbox set above.
                    if (item.isIsAccept()) {
                        holder.setText(R.id.itemStageItemStatus, "已完成");
                        holder.setTextColorRes(R.id.itemStageItemStatus, R.color.colorGreen);
                    } else {
                        holder.setText(R.id.itemStageItemStatus, "未完成");
                        holder.setTextColorRes(R.id.itemStageItemStatus, R.color.color999);
                    }
                }
            };
        } else {
            adapter.ReplaceAll(list);
        }
        constructionList.setAdapter(adapter);
        // 刷新时不重复添加分割线
        if (constructionList.getItemDecorationCount() == 0) {
            constructionList.addItemDecoration(new DividerItemDecoration(context, 1));
        }
        constructionList.setLayoutManager(new LinearLayoutManager(context));

        // The listener is attached again on each call and captures this call's list, so positions
        // index into the list just rendered.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Checks run in this order: no data, item already completed, then the permission
                // flag from the response; only after all three pass is the confirmation dialog
                // shown.
                if (isEmpty(stageItem))
                    return;
                if (list.get(position).isIsAccept()) {
                    T.showShort("该施工项目已完成");
                    return;
                }
                if (!stageItem.getMessage().isAcceptProjectStageItem()) {
                    T.showShort("您没有完成项目权限!\n如有疑问请与联系管理员!");
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle("完成项目")
                        .setMessage("确定完成该施工项目?")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NoHttpUtils.request(CHECK_STAGE_ITEM, "完成施工项目", ParamsUtils.acceptProjectStageItem(list.get(position).getItemID()), responseListener);
                            }
                        })
                        .show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * 获取ID
     */
    private void getID() {
        // Placeholder title until a list response supplies the stage's own title.
        title.setText("施工项目");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the field at its empty-string default rather than null.
            if (intent.getStringExtra("stageID") != null) {
                stageID = intent.getStringExtra("stageID");
            }
            if (intent.getStringExtra("projectID") != null) {
                projectID = intent.getStringExtra("projectID");
            }
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        constructionAllNum = (TextView) findViewById(R.id.constructionAllNum);
        constructionFinishNum = (TextView) findViewById(R.id.constructionFinishNum);
        constructionList = (RecyclerView) findViewById(R.id.constructionList);
        title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.hyphenate.easeui.R.id.title_left) {
            finish();
        }
    }
}
