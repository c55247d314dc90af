/*
 * Shows a screen titled as an address book for one project. It reads a project ID from the
 * launching Intent under KEY_PID and hands it to an FM_Project_call fragment placed in the pec_fm
 * container. onCreate sets up the views first, then reads the Intent, then creates the fragment,
 * so the ID is read before the fragment receives it. showTip and hideTip let other code drive the
 * activity's progress and message dialogs, and the left title button closes the screen.
 */
package com.dalvilia.izzb.projectEntity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.projectEntity.Fragment.FM_Project_call;
import com.dalvilia.izzb.utils.NoHttpUtils;

public class ProjectEntityCallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the launcher must put the project ID string.
     */
    public static final String KEY_PID="ProjectID";

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;

    private FM_Project_call pec_callFm;
    private FragmentManager fragmentManager;

    private String projectID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_entity_call);
        initView();
        loadIntentData();
        loadFragment();
    }

    private void loadFragment() {
        pec_callFm=new FM_Project_call();
        // The ID is handed over before the fragment is committed. If the Intent lacked it,
        // loadIntentData only showed a warning, so the fragment receives null here.
        pec_callFm.setProjectID(projectID);
        fragmentManager=getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.pec_fm,pec_callFm).commit();
    }

    private void loadIntentData() {
        if(isEmpty(getIntent())){
            showWarning("参数为空");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if(isEmpty(projectID)){
            showWarning("项目ID为空");
            return;
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        title.setText("通讯录");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }


    /**
     * showTip接口
     *
     * @param msg
     * @param b
     */
    public void showTip(String msg, boolean b, boolean isWarning) {
        // A true b shows a progress dialog and ignores isWarning; only when b is false does
        // isWarning choose between a warning and a plain message.
        if (b) {
            showProgress(msg);
        } else if (isWarning) {
            showWarning(msg);
        } else {
            showMessage(msg);
        }
    }

    /**
     * hideTip接口
     */
    public void hideTip() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled through the shared NoHttpUtils instance before the
        // activity is torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==com.hyphenate.easeui.R.id.title_left){
            closeIfActive();
        }
    }
}
