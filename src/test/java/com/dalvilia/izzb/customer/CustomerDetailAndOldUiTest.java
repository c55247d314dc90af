package com.dalvilia.izzb.customer;

import static com.dalvilia.izzb.customer.CustomerJobsTest.clickInRow;
import static com.dalvilia.izzb.customer.CustomerJobsTest.clickText;
import static com.dalvilia.izzb.customer.CustomerJobsTest.customersTab;
import static com.dalvilia.izzb.customer.CustomerJobsTest.find;
import static com.dalvilia.izzb.customer.CustomerJobsTest.idle;
import static com.dalvilia.izzb.customer.CustomerJobsTest.layout;
import static com.dalvilia.izzb.customer.CustomerJobsTest.names;
import static com.dalvilia.izzb.customer.CustomerJobsTest.rows;
import static com.dalvilia.izzb.customer.CustomerJobsTest.waitPopup;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.AppTest;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.behaviorAnalysis.BehaviorAnalysisActivity;
import com.dalvilia.izzb.behaviorAnalysis.VisitorRecordActivity;
import com.dalvilia.izzb.customer6.FragmentCustomer6;
import com.dalvilia.izzb.views.SendChatDialog;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customer detail and follow-up (new UI), and the old UI's customer screens, each from the sign-in. */
public class CustomerDetailAndOldUiTest extends AppTest {

    /** Signs in with the old UI chosen, as Settings stores the choice. */
    static MainActivity signInOldUi() {
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("useOldUi", true).commit();
        return signIn();
    }

    /** Job 8: a customer's detail: a follow-up is logged, then the customer is deleted. */
    @Test
    public void customerDetailFollowUpAndDelete() {
        MainActivity main = signIn();
        View root = customersTab(main, FragmentCustomer6.class).requireView();
        RecyclerView list = root.findViewById(R.id.list);
        waitUntil("my customers", () -> names(list).contains("孙先生"));
        clickInRow(list, names(list).indexOf("孙先生"), 0);
        CustomerDetailActivity detail = next(main, CustomerDetailActivity.class);
        waitUntil("detail", () -> "孙先生".equals(((TextView) detail.findViewById(R.id.cd_name)).getText().toString()));

        detail.findViewById(R.id.cd_addLog).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.dialogCustomerFollow_Edit)).setText("量房完成，下周出方案");
        add.findViewById(R.id.dialogCustomerFollow_AddBtn).performClick();
        detail.findViewById(R.id.cd_tab_2_g).performClick();
        RecyclerView log = detail.findViewById(R.id.cd_dataListRecycleView);
        waitUntil("follow-up logged", () -> {
            layout(log);
            return visibleTexts(log).toString().contains("量房完成，下周出方案");
        });

        detail.findViewById(R.id.title_right).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(menu);
        find(menu, "删除客户").performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextHint_YesBtn).performClick();
        waitUntil("deleted", () -> detail.isFinishing());

        root.findViewById(R.id.customerPageSearch).performClick();
        ((TextView) root.findViewById(R.id.inputSearch)).setText("先生");
        RecyclerView found = root.findViewById(R.id.listSearch);
        waitUntil("search", () -> names(found).contains("陈先生"));
        assertFalse(names(found).contains("孙先生"));
    }

    /** Job 33: behaviour analysis from the old home: the day's timeline, a message to a visitor, the visit groups and their records. */
    @Test
    public void behaviourAnalysisOldUi() {
        MainActivity main = signInOldUi();
        waitUntil("old home", () -> find(main.getWindow().getDecorView(), "行为分析") != null || layoutAndFalse(main));
        clickText(main.getWindow().getDecorView(), "行为分析");
        BehaviorAnalysisActivity analysis = next(main, BehaviorAnalysisActivity.class);
        ((CalendarView) analysis.findViewById(R.id.fmTime_calendar)).scrollToCalendar(2024, 5, 6);
        RecyclerView timeline = analysis.findViewById(R.id.fmTime_list);
        waitUntil("timeline", () -> rows(timeline).size() == 2);

        clickInRow(timeline, 0, R.id.itemTime_message);
        Dialog send = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SendChatDialog) send = d;
        ((TextView) send.findViewById(R.id.senChat_Edit)).setText("您好，方便时给您介绍方案");
        send.findViewById(R.id.senChat_Btn).performClick();
        waitPopup("发送成功");

        analysis.findViewById(R.id.behaviorAnalysis_behaviorRadio).performClick();
        idle();
        RecyclerView groups = analysis.findViewById(R.id.fmBehavior_list);
        waitUntil("groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        layout(groups);
        assertTrue(visibleTexts(groups).toString(), visibleTexts(groups).contains("查看案例"));
        clickText(groups, "查看案例");
        VisitorRecordActivity records = next(analysis, VisitorRecordActivity.class);
        waitUntil("records", () -> {
            layout(records.getWindow().getDecorView());
            return visibleTexts(records.getWindow().getDecorView()).toString().contains("网站访客阿杰");
        });
    }

    static boolean layoutAndFalse(MainActivity main) {
        layout(main.getWindow().getDecorView());
        return false;
    }
}
