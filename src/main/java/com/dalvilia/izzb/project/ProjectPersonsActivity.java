/*
 * Loads a project's roles with the people assigned to each, shows one role view per role, and
 * sends the chosen user IDs back as the project's staff. onCreate reads the project ID from the
 * intent before requesting the roles, and both the load and the save go through one shared
 * listener that routes each response by its request code to rppUI or puUI. A RESULT_OK activity
 * result whose request code equals a role's ID replaces that role's users with the static
 * list_ThisRoleSelect. A session-expired reply triggers a re-login that repeats the same request.
 */
package com.dalvilia.izzb.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.project.Bean.ProjectRole;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.project.Views.RoleView4Project;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加项目人员
 */
public class ProjectPersonsActivity extends BaseActivity {
    private static final String KEY_PID = "ProjectID";
    /**
     * Static, so it outlives any one screen; onActivityResult copies its contents into the
     * matching role, so it must hold that role's selection when a RESULT_OK result comes back.
     */
    public static final List<ProjectUser> list_ThisRoleSelect = new ArrayList<>();

    @ViewInject(R.id.rightText)
    private TextView rightText;
    @ViewInject(R.id.ok)
    private Button ok;
    private String ProjectID = "";
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.person_Role_llt)
    private LinearLayout mPerson_Role_llt;
    private String ids = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_persons);
        ViewUtils.inject(this);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        // Must run before getProjectPersons, which reads ProjectID and skips the load when it is
        // empty.
        loadIntentData();
        title.setText("编辑项目人员");
        getProjectPersons();
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        // getStringExtra can return null, which the check below turns into an empty string.
        ProjectID = getIntent().getStringExtra(KEY_PID);

        if (isEmpty(ProjectID)) {
            ProjectID = "";
            showWarning("项目ID为空");
        }
    }

    /*确定添加人员*/
    @OnClick(R.id.ok)
    public void commitPerson(View view) {
        // The selection is read from the roles on every commit, so a save after a refused one
        // sends what is picked now.
        ids = getSelectIDs();
        // ids can be an empty string when no roles were loaded or no one is picked; the request is
        // still sent.
        NoHttpUtils.request(HTTP_PU, "提交人员设置", ParamsUtils.saveProjectUser(ProjectID, ids), respListener);
    }

    /*获取项目人员*/
    private void getProjectPersons() {
        // Without a project ID, no progress dialog is shown and no request is made, so the list
        // stays empty.
        if (isEmpty(ProjectID))
            return;
        showProgress("加载数据...");
        NoHttpUtils.request(HTTP_RPP, "获取角色和角色关联项目所选择的人员",
                ParamsUtils.getRoleProjectPersons(ProjectID), respListener);
    }

    /*项目请求状态*/
    public static final int HTTP_RPP = 274;
    public static final int HTTP_PU = 273;
    /**
     * Serves both requests; the what code given to NoHttpUtils.request is what onSucceed switches
     * on.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            Logger.i("处理请求");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Skips all UI work once the context is gone, so a late reply cannot touch a closed
            // screen.
            if (context == null)
                return;

            String json = response.get();
            switch (what) {
                case HTTP_RPP:
                    rppUI(json);
                    break;
                case HTTP_PU:
                    puUI(json);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure on either request only hides the progress dialog and warns;
            // nothing is retried.
            hideProgressDialog();
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }
    };

    /*加载列表*/
    private List<ProjectRole.MessageBean> list_ProjectRoles;

    private void rppUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            // Replaces the role list on every load; getSelectIDs and onActivityResult both read
            // this field.
            list_ProjectRoles = JSON.parseObject(json, ProjectRole.class).getMessage();
            // Cleared first so a reload after re-login does not stack a second set of role views.
            mPerson_Role_llt.removeAllViews();
            for (int index = 0; index < list_ProjectRoles.size(); index++) {
                RoleView4Project roleView4Project = new RoleView4Project(context, this, list_ProjectRoles.get(index));
                mPerson_Role_llt.addView(roleView4Project);
            }
            findViewById(R.id.rightText).setVisibility(View.VISIBLE);
        } else if (JsonUtil.IsExpired(json)) {

            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    // After a successful re-login the load is repeated with the same ProjectID.
                    getProjectPersons();
                }

                @Override
                public void reLoginFalse(String msg) {
                    showWarning(msg);
                }
            });

        } else {
            showMessage(JsonUtil.showMessage(json));
        }

    }

    private void puUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            T.showShort(JsonUtil.showMessage(json));
            // The screen closes only when the save is accepted.
            finish();
        } else if (JsonUtil.IsExpired(json)) {

            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    // commitPerson ignores its view argument, so null is fine here; it rebuilds
                    // the ID string from the current roles.
                    commitPerson(null);
                }

                @Override
                public void reLoginFalse(String msg) {
                    showWarning(msg);
                }
            });
        } else {
            showMessage(JsonUtil.showMessage(json));
        }

    }

    /*标题*/
    @OnClick({R.id.back, R.id.title})
    public void titleIncClick(View view) {
        // The title is also wired to this handler, but only the back button acts.
        if (view.getId() == R.id.back)
            finish();
    }

    private String getSelectIDs() {
        StringBuilder ids = new StringBuilder();
        // Before the roles are loaded there is nothing to send.
        if (list_ProjectRoles == null)
            return "";

        for (int i = 0; i < list_ProjectRoles.size(); i++) {
            List<ProjectUser> list_PU = list_ProjectRoles.get(i).getProjectUserList();
            for (ProjectUser projectUser : list_PU) {
                // Users are listed role by role with no de-duplication, so a user in two roles
                // appears twice.
                ids.append(projectUser.getUserID()).append(",");
            }
        }

        if (ids.length() <= 0)
            return "";

        // Drops the trailing comma: roles holding users 5, 7 and 9 build "5,7,9," and return
        // "5,7,9".
        return ids.substring(0, ids.length() - 1);
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK){
            mPerson_Role_llt.removeAllViews();
            // Every role view is rebuilt, not just the one that changed, since all were removed
            // above.
            for (int index = 0; index < list_ProjectRoles.size(); index++) {

                // The role ID doubles as the request code; only the role it matches takes the new
                // selection.
                if(list_ProjectRoles.get(index).getRoleID()==requestCode){
                    // Clear then addAll copies the elements, so later changes to the static list
                    // do not reach this role.
                    list_ProjectRoles.get(index).getProjectUserList().clear();
                    list_ProjectRoles.get(index).getProjectUserList().addAll(list_ThisRoleSelect);
                }

                RoleView4Project roleView4Project = new RoleView4Project(context, this, list_ProjectRoles.get(index));
                mPerson_Role_llt.addView(roleView4Project);
            }

        }
    }
}
