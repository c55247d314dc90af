/*
 * Lets the user pick people for one role from a searchable list and hands the picks back through
 * the static list ProjectPersonsActivity.list_ThisRoleSelect. onCreate reads the role ID from the
 * intent and, when one is present, requests that role's users. ubrUI then fills list_allUser,
 * pre-checks anyone already in the shared list, and binds RoleGridAdapter, which shows
 * list_Search. Typing narrows list_Search, row clicks flip isCheck on the shared ProjectUser
 * objects and rewrite the shared list at once, and the confirm button rebuilds it and finishes
 * with RESULT_OK.
 */
package com.dalvilia.izzb.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择角色人员
 */
public class Dialog_SelectRoleActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.role_list)
    private ListView mRole_list;

    @ViewInject(R.id.role_username)
    private EditText mRole_username;

    @ViewInject(R.id.role_selectedNum)
    private TextView role_selectedNum;

    /**
     * 标题栏  左边按钮
     */
    private ImageButton title_left;
    /**
     * 标题栏 的文字
     */
    private TextView title;
    /**
     * 标题栏 右边的文字
     */
    private TextView title_right_text;

    /**
     * Intent extra key for the role ID; a missing extra reads as 0, which means no role.
     */
    public static final String KEY_ID = "id";

    private int roleID = 0;
    private RoleGridAdapter gridAdapter;
    private String username = "";

    /**
     * list_allUser holds every user the server returned; list_Search holds references to the same
     * objects for the entries matching the current search, so a flag set through either list is
     * seen by both.
     */
    private List<ProjectUser> list_allUser = new ArrayList<>();
    private List<ProjectUser> list_Search = new ArrayList<>();

    /**
     * Request code passed to NoHttpUtils and checked in onSucceed to route the reply to ubrUI.
     */
    public static final int HTTP_UBR = 0x101;//获取角色人员列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog__select_role);
        // Views must be injected before initView, which writes to role_selectedNum and attaches a
        // watcher to mRole_username.
        ViewUtils.inject(this);

        initView();
        loadIntentData();
        if (!isEmpty(roleID)) {
            loadDatas();
        }
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        roleID = getIntent().getIntExtra(KEY_ID, 0);
        if (isEmpty(roleID)) {
            showWarning("没有roleID");
            roleID = 0;
        }
    }

    /**
     * Rebuilds the shared selection from every checked entry in list_allUser, so it covers the
     * full list even while a search hides some rows.
     */
    private void getSelected() {
        ProjectPersonsActivity.list_ThisRoleSelect.clear();
        for (ProjectUser user : list_allUser) {
            if (user.isCheck) {
                ProjectPersonsActivity.list_ThisRoleSelect.add(user);
            }
        }
    }

    private class RoleGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ((list_Search == null) ? 0 : list_Search.size());
        }

        @Override
        public Object getItem(int position) {
            return list_Search.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;//定义一个ViewHolder对象
            // Holder reuse: a new row is inflated and its child views are cached in the tag, while
            // a recycled row reuses the cached views, so every field below must be reset for the
            // current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_role_grid, null);//初始化convertView
                holder.mRoleGrid_llt = (LinearLayout) convertView.findViewById(R.id.roleGrid_llt);
                holder.mItem_roleGrid_img = (ImageView) convertView.findViewById(R.id.item_roleGrid_img);
                holder.mItem_roleGrid_name = (TextView) convertView.findViewById(R.id.item_roleGrid_name);
                holder.mItem_role_gridCheck = (CheckBox) convertView.findViewById(R.id.item_role_gridCheck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(context).load(UUtils.getImageUrl(list_Search.get(pos).getRealLogo()))
                    .apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.default_user_icon)).into(holder.mItem_roleGrid_img);
            holder.mItem_roleGrid_name.setText(list_Search.get(pos).getRemarkName());
            holder.mItem_role_gridCheck.setChecked(list_Search.get(pos).isCheck);

            final ViewHolder finalHolder = holder;
            // The row and its checkbox share this handler. It finds the user in list_allUser by
            // user ID, flips isCheck there, and mirrors the value into the search entry and the
            // checkbox; the explicit setChecked overrides the checkbox's own toggle, so the box
            // shows the model value. For example, with three users checked, unchecking one
            // rewrites the shared list to two entries and the counter shows 2.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ProjectUser user_all : list_allUser) {
                        if (user_all.getUserID().equals(list_Search.get(pos).getUserID())) {
                            user_all.isCheck = !user_all.isCheck;
                            list_Search.get(pos).isCheck = user_all.isCheck;
                            finalHolder.mItem_role_gridCheck.setChecked(user_all.isCheck);
                            getSelected();
                            role_selectedNum.setText(String.valueOf(ProjectPersonsActivity.list_ThisRoleSelect.size()));
                            break;
                        }
                    }
                }
            };
            holder.mRoleGrid_llt.setOnClickListener(clickListener);
            finalHolder.mItem_role_gridCheck.setOnClickListener(clickListener);

            return convertView;
        }

        private class ViewHolder {
            private LinearLayout mRoleGrid_llt;
            private ImageView mItem_roleGrid_img;
            private TextView mItem_roleGrid_name;
            private CheckBox mItem_role_gridCheck;
        }

    }

    /**
     * Refilters list_Search from list_allUser: empty text copies every user, and otherwise a user
     * is kept when its remark name or nick name contains the typed text as a case-sensitive
     * substring. Typing "an" keeps "Zhang" but drops "ANNA". When isEmpty reports the full list
     * empty, nothing is filtered.
     */
    private void searchDatas() {
        if (isEmpty(list_allUser)) {
            return;
        }
        if (list_Search == null) {
            list_Search = new ArrayList<>();
        } else {
            list_Search.clear();
        }
        username = mRole_username.getText().toString();
        if (isEmpty(username)) {
            for (int i = 0; i < list_allUser.size(); i++) {
                list_Search.add(list_allUser.get(i));
            }
        } else {
            for (int i = 0; i < list_allUser.size(); i++) {
                if (list_allUser.get(i).getRemarkName().contains(username) || list_allUser.get(i).getNickName().contains(username)) {
                    list_Search.add(list_allUser.get(i));
                }
            }
        }
        if (gridAdapter == null) {
            gridAdapter = new RoleGridAdapter();
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs a non-zero roleID. The re-login callback in ubrUI also calls this method, so a session
     * refresh retries the same request.
     */
    private void loadDatas() {
        if (roleID == 0) {
            LogUtils.i("roleID没有");
            return;
        }
        showProgress("加载人员信息");
        NoHttpUtils.request(HTTP_UBR, "人员选择请求", ParamsUtils.getUserByRoleID(roleID), respListener);
    }


    //接口请求 回调
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            // Only HTTP_UBR replies are handled here.
            if (what == HTTP_UBR) {
                ubrUI(json);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Handles the role-user reply in three cases. A successful result replaces list_allUser. An
     * expired session starts ReLogin and calls loadDatas again on success. Any other result shows
     * the server's message.
     */
    private void ubrUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            list_allUser = JsonUtil.getUserByRoleID(json);
            // Rebuilds list_Search as the full list and pre-checks each user whose ID appears in
            // the shared selection. If the shared list holds user 7 and the server returns 5, 7
            // and 9, only 7 starts checked.
            list_Search.clear();
            for (ProjectUser user_all : list_allUser) {
                for (ProjectUser user : ProjectPersonsActivity.list_ThisRoleSelect) {
                    if (user_all.getUserID().equals(user.getUserID())) {
                        user_all.isCheck = true;
                        break;
                    }
                }
                list_Search.add(user_all);
            }
            // Every successful load binds a new adapter, replacing any earlier one.
            gridAdapter = new RoleGridAdapter();
            mRole_list.setAdapter(gridAdapter);
        } else if (JsonUtil.IsExpired(json)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    loadDatas();
                }

                @Override
                public void reLoginFalse(String desc) {
                    showWarning(desc);
                }
            });
        } else {
            showWarning(JsonUtil.showResult(json));
        }
    }


    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and respListener is dropped before the activity goes
        // away; the anonymous listener holds a reference to this activity.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    /**
     * 初始化 View
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("选择人员");

        // 标题栏  左边按钮
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_left.setOnClickListener(this);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("确定");
        title_right_text.setOnClickListener(this);

        // Shows how many users are already selected, taken from the shared list, before any data
        // loads.
        role_selectedNum.setText(String.valueOf(ProjectPersonsActivity.list_ThisRoleSelect.size()));

        mRole_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchDatas();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.hyphenate.easeui.R.id.title_left) {//标题栏左边的键
            // Leaving here keeps whatever row clicks have already written into the shared list,
            // since each toggle updates it at once.
            closeIfActive();
        } else if (id == com.hyphenate.easeui.R.id.title_right_text) { //标题栏的文本
            Intent intent = new Intent();
            // Confirm rebuilds the shared list from list_allUser the same way getSelected does.
            // The result intent carries no extras, so the selection is passed back only through
            // ProjectPersonsActivity.list_ThisRoleSelect.
            ProjectPersonsActivity.list_ThisRoleSelect.clear();
            for (ProjectUser user_all : list_allUser) {
                Logger.d("选择? : " + user_all.getRemarkName() + "," + user_all.isCheck);
                if (user_all.isCheck) {
                    ProjectPersonsActivity.list_ThisRoleSelect.add(user_all);
                }
            }
            setResult(RESULT_OK, intent);
            closeIfActive();
        }
    }
}
