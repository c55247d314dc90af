/*
 * Shows a paged list of check-in records for one project and sign type, fetched from a server into
 * a pull-to-refresh ListView. onCreate binds the views, reads the Intent, wires the refresh and
 * load-more listeners, then starts the first load. Every load goes through loadData, which re-logs
 * in when no account is cached and otherwise runs loadCheckInList on an IO thread, with results
 * delivered on the main thread. The fields list_checkIn, pageIndex and isLoadMore are shared by
 * the listeners, the request callbacks and endRefresh, which clears isLoadMore after each request.
 * Tapping a row opens its detail screen, and tapping its picture strip opens the image viewer.
 */
package com.dalvilia.izzb.checkIn;

import air.svran.layout.StatusLayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.checkIn.Bean.CheckIn;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CheckInListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key for the project id. A missing or empty value is replaced by "0" before any
     * request.
     */
    public static final String KEY_PID = "projectId";

    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private ListView checkInHisList;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Read from the "signType" extra; only 1 and 2 pass the check in loadIntentData, and 2 is sent
     * to the server as -1.
     */
    private int signType;
    private String projectID;
    private List<CheckIn> list_checkIn;
    private CheckInListAdapter adapter_checkInList;
    private Disposable disposable;

    /**
     * isLoadMore is set by the load-more listener and cleared by endRefresh. pageIndex is the last
     * page merged: a load-more asks for pageIndex + 1 and bumps pageIndex only on success, so a
     * failed load-more asks for the same page again. Example: after the first load pageIndex is 1,
     * a load-more requests page 2, and on success pageIndex becomes 2.
     */
    private boolean isLoadMore = false;
    private int pageIndex = 1;

    /**
     * Filled with the display size in initView and used to size the thumbnails in each row.
     */
    private Point ScreenSize = new Point();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_list);
        // initView must run first because loadIntentData, loadPtr and the callbacks use the views
        // it looks up.
        initView();
        loadIntentData();
        loadPtr();
        loadData();
    }


    private void loadIntentData() {
        checkInHisList.setOnItemClickListener(this);

        signType = getIntent().getIntExtra("signType", 0);

        projectID = getIntent().getStringExtra(KEY_PID);
        if (StringUtils.isEmptyString(projectID)) projectID = "0";

        // Any value other than 1 or 2, including the default 0 when the extra is absent, shows an
        // error toast and finishes the activity.
        if (signType <= 0 || signType > 2) {
            T.showShort("参数错误: KEY_SIGN_TYPE");
            finish();
        }
    }

    private void loadData() {
        // With no cached account, a re-login is attempted and both outcomes end the refresh as
        // failed, so after a successful re-login the list loads only on the next pull.
        if (AppDataConfig.ACCOUNT == null) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    showWarning("服务器繁忙,请稍候刷新");
                    endRefresh(false, null);
                }

                @Override
                public void reLoginFalse(String info) {
                    showWarning(info);
                    endRefresh(false, null);
                }
            });
        } else {
            loadCheckInList();
        }
    }

    private void loadCheckInList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on the IO scheduler and blocks until the response arrives. The page is
                // pageIndex + 1 during a load-more, and sign type 2 is mapped to -1.
                Response<String> response = NoHttpUtils.syncStringRequest("签到列表", ParamsUtils.getSignDetailList((isLoadMore ? pageIndex + 1 : pageIndex), projectID, AppDataConfig.ACCOUNT.getUserID(), signType == 2 ? -1 : signType));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        emitter.onError(new Throwable("TokenExpired"));
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    emitter.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                // After onError, RxJava ignores this call; after onNext, it ends the stream.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // The list returned by JsonUtil.getSignDetailList, given the response and the
                // current list, replaces the field that the adapter reads, so it must be assigned
                // before the adapter is created or notified.
                list_checkIn = JsonUtil.getSignDetailList(s, list_checkIn);
                // The adapter is created and attached on the first successful load only; later
                // loads just notify it.
                if (adapter_checkInList == null) {
                    adapter_checkInList = new CheckInListAdapter();
                    checkInHisList.setAdapter(adapter_checkInList);
                } else {
                    adapter_checkInList.notifyDataSetChanged();
                }
                // Load-more is switched off once the rows shown reach the server's record count.
                // Example: 20 rows and a count of 20 stop paging, while 20 rows and a count of 45
                // leave it on.
                refreshLayout.setNoMoreData(adapter_checkInList != null && adapter_checkInList.getCount() >= JsonUtil.getRecordCount(s));
                if (isLoadMore) pageIndex++;
                endRefresh(true, list_checkIn);
            }

            @Override
            public void onError(Throwable e) {
                // An expired token triggers a silent re-login and a toast. Any other error shows
                // its message in the warning view, and both end the refresh as failed.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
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

    // --------------------------刷新及列表点击---------------------------------
    private void loadPtr() {
        // Auto load-more is off, so the next page is requested only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh re-enables paging, empties the current rows and notifies the adapter
                // so stale rows vanish at once, then restarts from page 1.
                CheckInListActivity.this.refreshLayout.setEnableLoadMore(true);
                if (list_checkIn != null) list_checkIn.clear();
                if (adapter_checkInList != null) adapter_checkInList.notifyDataSetChanged();
                pageIndex = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * Finishes whichever indicator matches isLoadMore, so it must run before isLoadMore is reset
     * at the end. On success, a null or empty list shows the empty state instead of the content.
     */
    private void endRefresh(boolean ok, List listData) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(ok);
        } else {
            refreshLayout.finishRefresh(ok);
        }

        if (ok) {
            if (listData == null || listData.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more keeps the pages already listed; only a failed first load shows the
            // error state.
            if (!isLoadMore) statusLayout.showError();
            // Auto load-more is turned off again after any failed request.
            refreshLayout.setEnableAutoLoadMore(false);
        }

        // Cleared here so the next request counts as a refresh unless the load-more listener sets
        // it again.
        isLoadMore = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's getItem value, which is the CheckIn at that
        // index. Its signID is passed to the detail screen with FLAG_ACTIVITY_CLEAR_TOP.
        CheckIn item = (CheckIn) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putInt("signID", item.getSignID());
        goIntent(CheckInDetailActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
    }


    // ListView的适配器
    private class CheckInListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, before the first successful load, yields zero rows.
            return list_checkIn == null ? 0 : list_checkIn.size();
        }

        @Override
        public Object getItem(int i) {
            return list_checkIn.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when ListView has none to recycle; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_check_in, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_checkIn_content.setText(list_checkIn.get(pos).getContent());
            holder.item_checkIn_time.setText(list_checkIn.get(pos).getSignTime());
            holder.item_checkIn_name.setText(list_checkIn.get(pos).getProjectName());
            holder.item_checkIn_address.setText(list_checkIn.get(pos).getAddress());
            // Sign type 1 gets the project check-in label and the first background; any other
            // value gets the ordinary label and the second.
            holder.item_checkIn_type.setText(list_checkIn.get(pos).getSignType() == 1 ? "项目签到" : "普通签到");
            holder.item_checkIn_type.setBackgroundResource(list_checkIn.get(pos).getSignType() == 1 ? R.drawable.item_check_in_type_bg1 : R.drawable.item_check_in_type_bg2);
            holder.item_checkIn_Pics.setVisibility(notEmpty(list_checkIn.get(pos).getSignImg()) ? View.VISIBLE : View.GONE);
            // Recycled rows may still hold the previous row's thumbnails, so the strip is emptied
            // before it is refilled.
            holder.item_checkIn_Pics.removeAllViews();
            if (notEmpty(list_checkIn.get(pos).getSignImg())) {
                for (int i = 0; i < list_checkIn.get(pos).getSignImg().size(); i++) {
                    ImageView img = new ImageView(context);
                    // Each thumbnail is square, with a side of a quarter of the screen width less
                    // 60. Example: on a 1080 px wide screen, (1080 - 60) / 4 = 255 px, with a 10
                    // px left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenSize.x - 60) / 4, (ScreenSize.x - 60) / 4);
                    params.setMargins(10, 0, 0, 0);
                    img.setLayoutParams(params);
                    Glide.with(context).load(UUtils.getImageUrl(list_checkIn.get(pos).getSignImg().get(i))).apply(GlideUtils.defOpts()).into(img);
                    holder.item_checkIn_Pics.addView(img);
                }
                holder.item_checkIn_Pics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole strip opens the viewer with this record's image string under
                        // the "Pic" key; pos is final so the listener reads the row it was built
                        // for.
                        goIntent(ImgViewerActivity.class, "Pic", list_checkIn.get(pos).getSignImgString());
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the child views of one inflated row so getView does not look them up again on
         * each bind.
         */
        class ViewHolder {
            public View rootView;
            private TextView item_checkIn_name;
            private TextView item_checkIn_type;
            private TextView item_checkIn_content;
            private LinearLayout item_checkIn_Pics;
            private TextView item_checkIn_address;
            private TextView item_checkIn_time;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.item_checkIn_name = rootView.findViewById(R.id.item_checkIn_name);
                this.item_checkIn_type = rootView.findViewById(R.id.item_checkIn_type);
                this.item_checkIn_content = rootView.findViewById(R.id.item_checkIn_content);
                this.item_checkIn_Pics = rootView.findViewById(R.id.item_checkIn_Pics);
                this.item_checkIn_address = rootView.findViewById(R.id.item_checkIn_address);
                this.item_checkIn_time = rootView.findViewById(R.id.item_checkIn_time);
            }
        }
    }


    private void initView() {
        title = findViewById(R.id.title);
        // These title-bar ids come from the easeui library's resources, not the app's own R.
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        checkInHisList = findViewById(R.id.checkInHisList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        title.setText("签到列表");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

        // The display size is read here, before the adapter exists, so every row sees the filled
        // ScreenSize.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(ScreenSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the left title button reacts; it closes the screen through closeIfActive.
        if (v.getId() == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }
    }
}
