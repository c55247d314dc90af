/*
 * Shows a horizontal strip of poster categories above a three-column grid of poster covers for the
 * selected category. onCreate binds the views, requests the category list and then sets up
 * pull-to-refresh. A category response puts a null entry in front of the server entries, selects
 * it as type id 0 and chains the poster request for selectedTypeId. Tapping a category changes
 * selectedTypeId, moves the highlight and reloads the grid; tapping a poster opens
 * PosterTmpList2Activity. Each success and error handler ends in endRefresh, which hides the
 * progress dialog, closes the refresh indicator and switches the status layout between content,
 * empty and error.
 */
package com.dalvilia.izzb.sharepost;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.sharepost.bean.Poster;
import com.dalvilia.izzb.sharepost.bean.PosterType;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.UUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PosterTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private RecyclerView typeList, posterList;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Tells endRefresh whether to close the load-more indicator or the refresh indicator;
     * endRefresh sets it back to false each time it runs.
     */
    private boolean isLoadMore = false;

    private PosterType posterType;
    /**
     * Server categories with a null placeholder at index 0. The adapter and the click handler
     * share this list, so adapter position n is dataPosterType.get(n).
     */
    private List<PosterType.MessageBean> dataPosterType;
    private BaseQuickAdapter<PosterType.MessageBean, BaseViewHolder> adapterPosterType;

    private Poster poster;
    private List<Poster.MessageBean> dataPoster;
    private BaseQuickAdapter<Poster.MessageBean, BaseViewHolder> adapterPoster;

    /**
     * Stays -1 until the first category response arrives, and loadPosterList does nothing while it
     * is -1. After that it is 0 for the placeholder entry or a server TypeID. It decides which
     * strip item is highlighted and which templates are requested.
     */
    private int selectedTypeId = -1;

    /**
     * initView runs first so the views are bound before the request callbacks and the adapters use
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_type);
        initView();
        loadPosterType();
        loadPtr();
    }

    /**
     * Shows the progress dialog and requests the category list. On success the JSON is parsed with
     * fastjson, the placeholder is added, and the strip adapter is built or refreshed. The first
     * entry is then selected and loadPosterList runs. Because index 0 is always the inserted null,
     * every reload, including pull-to-refresh, resets the selection to type id 0.
     */
    private void loadPosterType() {
        showProgress("加载中...");
        NoHttpUtils.getRxRequest("获取励志海报类型", ParamsUtils.getPosterTemplateTypeList())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        posterType = JSON.parseObject(json, PosterType.class);
                        dataPosterType = posterType.getMessage();
                        // Shifts each server entry one place to the right. For example, three
                        // server types give four strip items, with the placeholder at position 0
                        // and the first server type at position 1.
                        dataPosterType.add(0, null);
                        initAdapterPosterType();
                        if (notEmpty(dataPosterType)) {
                            if (dataPosterType.get(0) == null) {
                                selectedTypeId = 0;
                            } else {
                                selectedTypeId = dataPosterType.get(0).getTypeID();
                            }
                        }
                        loadPosterList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        endRefresh(false, null);
                        // When the message contains "TokenExpired", the user is sent to log
                        // in again and gets a timeout warning. Any other message is shown as is.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With no category chosen yet it closes the refresh as a success with no data, so endRefresh
     * shows the empty state. Otherwise it requests the templates for selectedTypeId.
     */
    private void loadPosterList() {
        if (selectedTypeId == -1) {
            endRefresh(true, null);
            return;
        }
        showProgress("加载中...");
        NoHttpUtils.getRxRequest("根据类型获取海报模板", ParamsUtils.getPosterTemplateListByTypeID(selectedTypeId))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        poster = JSON.parseObject(json, Poster.class);
                        dataPoster = poster.getMessage();
                        initAdapterPoster();
                        // Passing the parsed list lets endRefresh choose between content and
                        // empty: for example, 12 entries show the grid and 0 entries show the
                        // empty view.
                        endRefresh(true, dataPoster);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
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

    /**
     * The first call creates the adapter, its click listener and a three-column grid. Later calls
     * only hand the new list to replaceData, so the layout manager and listener are set once.
     */
    private void initAdapterPoster() {
        if (adapterPoster == null) {
            adapterPoster = new BaseQuickAdapter<Poster.MessageBean, BaseViewHolder>
                    (R.layout.item_poster, dataPoster) {
                @Override
                protected void convert(BaseViewHolder helper, Poster.MessageBean item) {
                    ImageView itemImg = helper.getView(R.id.itemImg);
                    helper.setText(R.id.itemText, item.getTitle());
                    Glide.with(activity)
                            .load(UUtils.getImageUrl(item.getCoverPath()))
                            .apply(GlideUtils.defOpts())
                            .into(itemImg);
                }
            };
            adapterPoster.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // dataPoster holds the latest parsed list, which is also the list given to the
                    // adapter, so a tapped position reads the entry the grid shows there.
                    Poster.MessageBean messageBean = dataPoster.get(position);
                    Intent intent = new Intent(context, PosterTmpList2Activity.class);
                    // The next screen receives type 1, the cover path under "img" and the title
                    // under "string1".
                    intent.putExtra("type", 1);
                    intent.putExtra("img", messageBean.getCoverPath());
                    intent.putExtra("string1", messageBean.getTitle());
                    intent.putExtra("string1", messageBean.getTitle());
                    // If a PosterTmpList2Activity is already on the back stack, the activities
                    // above it are closed instead of a new copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            posterList.setLayoutManager(new GridLayoutManager(context, 3));
            posterList.setAdapter(adapterPoster);
        } else {
            adapterPoster.replaceData(dataPoster);
        }
    }

    /**
     * Looks up the status and refresh layouts only if initView has not bound them. It turns off
     * automatic load-more. A pull clears the no-more-data flag and reloads the categories, which
     * in turn reloads the posters.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses the activity's field rather than the callback parameter, so the flag is
                // cleared on the same layout that endRefresh later finishes.
                PosterTypeActivity.this.refreshLayout.setNoMoreData(false);
                loadPosterType();
            }
        });
    }

    /**
     * Always hides the progress dialog and finishes one indicator. On success, non-empty data
     * shows the content and null or empty data shows the empty view. On failure it shows the error
     * view and turns off automatic load-more.
     */
    private void endRefresh(boolean success, List datas) {
        hideProgressDialog();
        if (isLoadMore) {
            refreshLayout.finishLoadMore(success);
        } else {
            refreshLayout.finishRefresh(success);
        }
        if (success) {
            if (datas != null && !datas.isEmpty()) {
                statusLayout.showContent();
            } else {
                statusLayout.showEmpty();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * The strip adapter colors the entry whose type id equals selectedTypeId with colorGreen for
     * both text and background. Every other entry gets color333 text and a no_color background.
     */
    private void initAdapterPosterType() {
        if (adapterPosterType == null) {
            adapterPosterType = new BaseQuickAdapter<PosterType.MessageBean, BaseViewHolder>
                    (R.layout.item_poster_type, dataPosterType) {
                @Override
                protected void convert(BaseViewHolder helper, PosterType.MessageBean item) {
                    // a null item is the "all posters" entry with type id 0
                    int typeId = item == null ? 0 : item.getTypeID();
                    helper.setText(R.id.itemText, item == null ? "全部海报" : item.getTypeName())
                            .setTextColor(R.id.itemText, ContextCompat.getColor(activity,
                                    selectedTypeId == typeId ? R.color.colorGreen : R.color.color333))
                            .setBackgroundColor(R.id.itemView, ContextCompat.getColor(activity,
                                    selectedTypeId == typeId ? R.color.colorGreen : R.color.no_color));
                }
            };
            adapterPosterType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (dataPosterType.get(position) == null) {
                        selectedTypeId = 0;
                    } else {
                        selectedTypeId = dataPosterType.get(position).getTypeID();
                    }
                    // Rebinding the whole list clears the old highlight and draws the new one. For
                    // example, tapping position 2 with TypeID 7 sets selectedTypeId to 7, turns
                    // item 2 green and returns item 0 to the default colors.
                    adapterPosterType.replaceData(dataPosterType);
                    loadPosterList();
                }
            });
            // The categories scroll sideways in one row.
            typeList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            typeList.setAdapter(adapterPosterType);
        } else {
            adapterPosterType.replaceData(dataPosterType);
        }
    }

    /**
     * The three title-bar ids come from the easeui library's R class, so the included title layout
     * has to use those ids.
     */
    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        typeList = findViewById(R.id.typeList);
        posterList = findViewById(R.id.posterList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        title.setText("励志海报");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    /**
     * Only the left title button has an action: it calls closeIfActive from BaseActivity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }
    }
}
