package com.dalvilia.izzb.home;

import static com.dalvilia.izzb.home.HomeJobsTest.backend;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.budget.BudgetListActivity;
import com.dalvilia.izzb.budget.MakeBudgetBillActivity;
import com.dalvilia.izzb.material.MaterialListActivity;
import com.dalvilia.izzb.returnReplenishment.ReturnReplenishmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The budget plans and the project material list: nothing in the app starts them; they run when started by their intent. */
public class MaterialBudgetJobsTest extends AppTest {

    static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void makeABudgetPlanAndFindItInTheList() {
        signIn();
        BudgetListActivity plans = start(BudgetListActivity.class, new Intent());
        plans.findViewById(R.id.add).performClick();
        MakeBudgetBillActivity make = next(plans, MakeBudgetBillActivity.class);
        ((TextView) make.findViewById(R.id.makeBillName)).setText("陈先生三居预算");
        waitUntil("house types", () -> {
            make.findViewById(R.id.makeBillHouseType).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick(0);
        make.findViewById(R.id.makeBillStyle).performClick();
        pick(0);
        make.findViewById(R.id.makeBillSubmitBtn).performClick();
        waitUntil("plan made", () -> make.isFinishing());
        ListView list = start(BudgetListActivity.class, new Intent()).findViewById(R.id.budgetListView);
        waitUntil("the plan listed", () -> visibleTexts(list).contains("陈先生三居预算"));
    }

    @Test
    public void listTheProjectMaterialsAndRequestAReturn() {
        signIn();
        Intent intent = new Intent(context(), MaterialListActivity.class);
        intent.putExtra(MaterialListActivity.KEY_PID, "101");
        intent.putExtra(MaterialListActivity.KEY_EDIT, true);
        MaterialListActivity materials = start(MaterialListActivity.class, intent);
        ExpandableListView list = materials.findViewById(R.id.materialExList);
        waitUntil("materials", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View minus = null;
        for (int i = 0; i < list.getChildCount() && minus == null; i++) minus = list.getChildAt(i).findViewById(R.id.numberPickerSub);
        minus.performClick();
        assertTrue(visibleTexts(list).contains("-1.0平方"));
        materials.findViewById(R.id.materialCommit).performClick();
        materials.findViewById(R.id.materialCommit).performClick();
        waitUntil("the return requested", () -> JSON.toJSONString(backend("getChangeList", "projectID", "101")).contains("\"num\":-1"));
        Intent rr = new Intent(context(), ReturnReplenishmentActivity.class);
        rr.putExtra("projectID", "101");
        ReturnReplenishmentActivity changes = start(ReturnReplenishmentActivity.class, rr);
        ListView records = changes.findViewById(R.id.RR_IOSSB_list);
        waitUntil("the change record", () -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
    }
}
