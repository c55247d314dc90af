package com.dalvilia.izzb.workOrder;

import android.content.Intent;
import android.os.Bundle;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.workOrder.Fragment.FM_WorkOrder;

/**
 * 工单主界面
 */
public class WorkOrderActivity extends BaseActivity {
    /**
     * 0 means the extra was absent, and the fragment keeps its own default.
     */
    int state = 0;
    int toUserID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order);


        //拿出上个界面数据
        Intent intent = getIntent();
        if (intent != null) {
            state = intent.getIntExtra("state",0);
            toUserID = intent.getIntExtra("toUserID",0);
        }
        FM_WorkOrder newfragment = new FM_WorkOrder();
        if (state!=0){
            newfragment.setState(state);
        }
        // A non-zero toUserID only switches this on. The value passed is the logged-in account's
        // own user ID.
        if (toUserID != 0){
            newfragment.setToUserID(AppDataConfig.ACCOUNT.getUserID());
        }

        // replace, so a fragment restored after re-creation (without the filters set above) does
        // not stay under the new one in the R.id.fragment container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, newfragment).commit();
    }


}
