/*
 * Loads room templates, lets the user check any number of them, and on save sends the checked
 * template IDs as a comma-separated string; on an OK reply it hands the server's reply back
 * through the activity result. Both the load and the save go through one response listener, and
 * the request code tells them apart. During the save, the button is disabled between onStart and
 * onFinish so it cannot be tapped again while the request runs. choseSpace is rebuilt from the
 * list on every row click and is the only input to the save.
 */
package com.dalvilia.izzb.budget;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BeanV3.SpaceItem;
import com.dalvilia.izzb.budget.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyListView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 预算-添加房间
 */
public class AddSpaceActivity extends BaseActivity implements View.OnClickListener {
    private Button back, addSpaceSaveBtn;
    private TextView title;
    private MyListView addSpaceList;
    List<SpaceItem> list = new ArrayList<>();
    private QuickAdapter<SpaceItem> adapter;
    /**
     * Comma-separated IDs of the checked templates, such as "4,9"; it is empty when nothing is
     * checked, which blocks saving.
     */
    String choseSpace = "";
    /**
     * Request codes that let the shared listener branch between the load and the save.
     */
    private static final int GET_BUDGET_SPACE = 0xC008;
    private static final int SAVE_BUDGET_SPACE = 0xC009;
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Both requests show progress, but only the save also disables the button; onFinish
            // enables it again.
            switch (what) {
                case GET_BUDGET_SPACE:
                    showProgress("");
                    break;
                case SAVE_BUDGET_SPACE:
                    showProgress("");
                    addSpaceSaveBtn.setEnabled(false);
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_BUDGET_SPACE:
                    if (JsonUtil.isOK(result)) {
                        list = JsonUtilsV3.getSpatialTemplatePagesList(result);
                        // The save button becomes visible only once a non-empty list has arrived.
                        if (list != null && list.size() > 0) {
                            addSpaceSaveBtn.setVisibility(View.VISIBLE);
                            setAdapter();
                        }
                    } else {
                        if (JsonUtil.IsExpired(result)) {
                            // A relogin retries only the load; a failed save just shows the
                            // server's message.
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getSpaceList();
                                }

                                @Override
                                public void reLoginFalse(String msg) {
                                    T.showShort(msg);
                                }
                            });
                        } else {
                            T.showShort(JsonUtil.showResult(result));
                        }
                    }
                    break;
                case SAVE_BUDGET_SPACE:
                    if (JsonUtil.isOK(result)) {
                        // The raw server reply is passed back unchanged under "json" with result
                        // code 0x000C.
                        Intent intent = new Intent();
                        intent.putExtra("json", result);
                        setResult(0x000C, intent);
                        finish();
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both requests show the same toast on network failure.
            T.showShort("网络请求失败，请检查网络");
        }

        @Override
        public void onFinish(int what) {
            // onFinish follows both success and failure, so a failed save still enables the button
            // again.
            switch (what) {
                case GET_BUDGET_SPACE:
                    hideProgressDialog();
                    break;
                case SAVE_BUDGET_SPACE:
                    hideProgressDialog();
                    addSpaceSaveBtn.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_space);
        initView();
        getSpaceList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addSpaceSaveBtn:
                // Saving proceeds only when at least one room is checked.
                if (!StringUtils.isEmpty(choseSpace)) {
                    saveSpaceList();
                } else {
                    T.showShort("请选择房间");
                }
                break;
        }
    }

    private void getSpaceList() {
        NoHttpUtils.request(GET_BUDGET_SPACE,
                "获取房间列表",
                ParamsUtilsV3.getSpatialTemplatePagesList(),
                responseListener);
    }

    private void saveSpaceList() {
        // The comma-separated choseSpace string is the only parameter of the save request.
        NoHttpUtils.request(SAVE_BUDGET_SPACE,
                "点击确定保存房间",
                ParamsUtilsV3.getSpatialTemplateItemList(choseSpace),
                responseListener);
    }

    private void setAdapter() {
        // Reuses the rate-item row layout but fills only the name and the checkbox.
        adapter = new QuickAdapter<SpaceItem>(context, R.layout.item_add_rate, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, SpaceItem item, int p) {
                helper.setText(R.id.itemAddRateName, item.getTemplateName());
                helper.setChecked(R.id.itemAddRateCheckBox, item.isChecked());
            }
        };
        addSpaceList.setAdapter(adapter);
        addSpaceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-select: a click toggles only that row, and other rows keep their state.
                if (!list.get(position).isChecked()) {
                    list.get(position).setChecked(true);
                } else {
                    list.get(position).setChecked(false);
                }
                List<Integer> isChoseList = new ArrayList<>();
                // Rebuilt from scratch on each click by walking the list, so the IDs follow list
                // order, not click order.
                choseSpace = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        isChoseList.add(list.get(i).getTemplateID());
                    }
                }
                if (isChoseList.size() > 0) {
                    for (int j = 0; j < isChoseList.size(); j++) {
                        // A comma follows every ID except the last: IDs 4, 9, 12 give "4,9,12".
                        if (j < isChoseList.size() - 1) {
                            choseSpace += isChoseList.get(j) + ",";
                        } else {
                            choseSpace += isChoseList.get(j);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        addSpaceList = (MyListView) findViewById(R.id.addSpaceList);
        addSpaceSaveBtn = (Button) findViewById(R.id.addSpaceSaveBtn);
        title.setText("选择房间");
        back.setOnClickListener(this);
        addSpaceSaveBtn.setOnClickListener(this);
        addSpaceSaveBtn.setVisibility(View.GONE);
        // The empty view is attached to the list's parent and shown while the list has no items.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        ((ViewGroup) addSpaceList.getParent()).addView(emptyView);
        addSpaceList.setEmptyView(emptyView);
    }

}
