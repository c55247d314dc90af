/*
 * Shows the personal-center screen: the account's avatar, name and type, plus grouped grids of
 * shortcut buttons that open attendance, expense, approval and profile screens. reSetActionButton
 * builds a vertical list of groups, and loadItemAdapter fills each group with a four-column grid
 * of buttons. Every button tap goes to itemClick, which maps the button id to an activity launch
 * through the goIntent overloads. Changing the avatar runs through shared state: onTakePhotoResult
 * clears realLogo and opens an oval crop, and onActivityResult turns the crop result into
 * logoPath. uploadLogo then runs twice: first it uploads the file, whose returned name fills
 * realLogo, then it submits that name as the new logo.
 */
package com.dalvilia.izzb.personal.Fragment;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoFragment;
import com.dalvilia.izzb.beans.ActionButton;
import com.dalvilia.izzb.beans.PersonalActionBean;
import com.dalvilia.izzb.checkIn.CheckInActivity;
import com.dalvilia.izzb.checkIn.CheckInDailyActivity;
import com.dalvilia.izzb.checkIn.CheckInListActivity;
import com.dalvilia.izzb.checkIn.MonthLateLeaveEarlyActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.messageAndNotice.MessageActivity;
import com.dalvilia.izzb.messageAndNotice.MessageForTypeActivity;
import com.dalvilia.izzb.personal.AboutActivity;
import com.dalvilia.izzb.personal.AttendanceApplyNew.AttendanceApplyNewActivity;
import com.dalvilia.izzb.personal.Personal_ChangePassActivity;
import com.dalvilia.izzb.personal.Personal_DataActivity;
import com.dalvilia.izzb.personal.Personal_StaffActivity;
import com.dalvilia.izzb.personal.SettingActivity;
import com.dalvilia.izzb.personal.WorkAttendanceActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyApplyListActivity;
import com.dalvilia.izzb.personal.applyAndReview.MyReviewListActivity;
import com.dalvilia.izzb.personal.expense.ExpenseReimbursementActivity;
import com.dalvilia.izzb.personal.expense.PaymentApplyActivity;
import com.dalvilia.izzb.personal.leave.LeaveActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.dalvilia.izzb.views.CircleImageView;
import com.dalvilia.izzb.views.ScrollViewEx2;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the activity, context and rootView fields inherited from BaseTakePhotoFragment; activity
 * can be null after onDestroy, and reSetActionButton takes it again.
 */
public class FM_Personal extends BaseTakePhotoFragment {
    /**
     * Request code that responseListener ignores: its success handler acts only on responses whose
     * what value differs from this one.
     */
    public static final int HTTP_RC = 0x102;
    /**
     * Request code for the message screens opened by the header message button and the notice
     * entry; onActivityResult in this class does not react to it.
     */
    public static final int REQ_ACT_MSG = 0x1025;

    @ViewInject(R.id.title)
    private TextView mPersonal_IncludeTitle;            // 个人中心的文字标题
    @ViewInject(R.id.personal_inc_Image)
    private CircleImageView mPersonalImage;             // 用户的头像
    @ViewInject(R.id.personal_inc_Name)
    private TextView mPersonal_Name;                    // 用户的名称
    /**
     * Filled from the account's user type name in initView, only when that name is non-null.
     */
    @ViewInject(R.id.personal_inc_Type)
    private TextView personal_inc_Type;

    @ViewInject(R.id.personalTitleLayout)
    private View personalTitleLayout;                             // 标题
    /**
     * Outer list of action groups; its layout manager has vertical scrolling turned off, so the
     * enclosing personalScl does the scrolling.
     */
    @ViewInject(R.id.personal_actionButton)
    private RecyclerView personal_actionButton;
    /**
     * Scroll container whose vertical offset drives the title bar background, set up in initView.
     */
    @ViewInject(R.id.personalScl)
    private ScrollViewEx2 personalScl;
    private CommonAdapter<PersonalActionBean> adapter;         // 全部的行为item
    /**
     * Rebuilt on every reSetActionButton call, while the four button lists below are filled only
     * when empty, so repeated calls neither duplicate buttons nor keep stale groups.
     */
    private List<PersonalActionBean> actionList = new ArrayList<>();    // 各个分类的数据源
    private List<ActionButton> abtApplyFor = new ArrayList<>();         // 审批  --- 我申请的 我审批的
    private List<ActionButton> abtAttendance = new ArrayList<>();       // 考勤  --- 内外考勤管理
    private List<ActionButton> abtInfo = new ArrayList<>();             // 个人信息 --- 员工信息 名片信息 修改密码
    private List<ActionButton> expenses = new ArrayList<>();            // 费用  --- 费用报销 付款申请

    private View settingIcon;                                       // 设置图标
    /*********************** 修改头像 *****************/
    private ProgressDialog pd_upFile;
    AlertDialog.Builder selectPic_Builder;
    /**
     * What codes passed to NoHttpUtils: UP_IMG tags the avatar file upload and UP_LOGO the later
     * logo update request.
     */
    private static final int UP_LOGO = 0xd01;
    private static final int UP_IMG = 0xd02;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pesonal_v5;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Injects the @ViewInject fields and the @OnClick binding; this must run before any of
        // those fields are used below.
        ViewUtils.inject(this, rootView);
        // The button groups are built before the account check, so they appear even when no
        // account is loaded.
        reSetActionButton();

        // With no account the method stops here, so the avatar, name, type, long-press copy
        // actions and scroll listener are never set up, and settingIcon stays null.
        if (isEmpty(AppDataConfig.ACCOUNT)) return;
        // Each account field is applied only when non-null; otherwise the layout's default content
        // stays.
        if (AppDataConfig.ACCOUNT.getRealLogo() != null) {
            // The stored logo value goes through UUtils.getImageUrl before loading, and
            // CenterRoundTransform with 5 shapes the loaded picture.
            Glide.with(activity).load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo())).
                    apply(GlideUtils.defOpts(new CenterRoundTransform(activity, 5))).into(mPersonalImage);
        }
        if (AppDataConfig.ACCOUNT.getRemarkName() != null) {
            mPersonal_Name.setText(AppDataConfig.ACCOUNT.getRemarkName());
        }

        if (AppDataConfig.ACCOUNT.getUserTypeName() != null) {
            personal_inc_Type.setText(AppDataConfig.ACCOUNT.getUserTypeName());
        }

        settingIcon = rootView.findViewById(R.id.setting);
        // In debuggable builds, long-pressing the title copies the current token to the clipboard as plain text.
        rootView.findViewById(R.id.title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // In non-debuggable builds, returning false leaves the long press unconsumed and
                // nothing is copied.
                if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) return false;
                ClipData myClip = ClipData.newPlainText("token", AppDataConfig.TOKEN);
                if (myClipboard != null) myClipboard.setPrimaryClip(myClip);
                return true;
            }
        });
        // Same debuggable-only check as the title, but copies the OAuth2 access token from the
        // login info instead.
        settingIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) return false;
                ClipData myClip = ClipData.newPlainText("access_token", AppDataConfig.LOGIN_INFO.getOAuth2Token().getAccess_token());
                if (myClipboard != null) myClipboard.setPrimaryClip(myClip);
                return true;
            }
        });
        selectPic_Builder = new AlertDialog.Builder(activity);

        personalScl.setOnScrollChangedListener(new ScrollViewEx2.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollViewEx2 embeddedScrollableContent, int l, int t, int oL, int oT) {
                // Passes the new vertical offset t, together with 45 and white, to
                // chaneTitleBgAlpha, so the title bar's background follows the scroll position.
                ScrollViewEx2.chaneTitleBgAlpha(t, 45, personalTitleLayout, Color.rgb(255, 255, 255));
            }
        });

    }

    /**
     * xUtils binds each listed view id to this method; an id without a matching case below does
     * nothing.
     */
    @OnClick(value = {2131296508, 2131298872, 2131298508, 2131298514, 2131298501, 2131298515, 2131298513,
            2131298504, 2131298505, 2131298509, 2131298518, 2131298507})
    public void ClickEvent(View v) {
        switch (v.getId()) {
            case R.id.setting:      // 进入 程序设置
                goIntent(SettingActivity.class);
                break;

            // CLEAR_TOP brings an existing MessageActivity forward instead of stacking another
            // one, and a missing activity is silently ignored.
            case R.id.add:      // 进入 消息中心
                try {
                    Intent intent = new Intent(activity, MessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, REQ_ACT_MSG);
                } catch (ActivityNotFoundException ignore) {
                }
                break;

            case R.id.personal_inc_Image:        // 修改头像
                // startTakePhoto comes from the base class; its result returns in
                // onTakePhotoResult, which starts the crop and upload chain.
                startTakePhoto(true, PictureMimeType.ofImage());
                break;

            case R.id.personal_WorkAttendance:
                // Builds a throwaway ActionButton so this header entry uses the same itemClick
                // dispatch as the grid buttons; only its id matters for routing.
                itemClick(new ActionButton(R.id.personal_WorkAttendance, R.drawable.grzx_icon6, getString(R.string.grzx_6)));
                break;
        }
    }

    /**
     * Fills the four button lists once, then rebuilds the group list and pushes it into the outer
     * adapter; the adapter and its layout manager are created only on the first call.
     */
    private void reSetActionButton() {
        // 个人信息      ---> 员工信息 - 名片信息 - 修改密码
        if (isEmpty(abtInfo)) {
            if (abtInfo == null) abtInfo = new ArrayList<>();
            abtInfo.add(new ActionButton(R.id.personal_StaffDataLayout, R.drawable.grzx_icon1, getString(R.string.grzx_1)));
            abtInfo.add(new ActionButton(R.id.personal_MinLayout, R.drawable.grzx_icon12, "名片信息"));
            abtInfo.add(new ActionButton(R.id.personal_ChangePassLayout, R.drawable.grzx_icon5, getString(R.string.grzx_5)));
        }

//      考勤          ---> 签到 - 请假 - 出差 - 加班 - 调休 - 外出 - 迟到早退 - 漏打卡
        if (isEmpty(abtAttendance)) {
            if (abtAttendance == null) abtAttendance = new ArrayList<>();
            abtAttendance.add(new ActionButton(R.id.personal_SignLayout, R.drawable.grzx_icon6, getString(R.string.grzx_6)));
            abtAttendance.add(new ActionButton(R.id.workAskForLeave, R.drawable.ask_for_leave_icon_96, "请假"));
            abtAttendance.add(new ActionButton(R.id.workOnBusinessTrip, R.drawable.on_a_business_trip_icon_96, "出差"));
            abtAttendance.add(new ActionButton(R.id.workOvertime, R.drawable.work_overtime_icon_96, "加班"));
            abtAttendance.add(new ActionButton(R.id.workPaidLeave, R.drawable.paid_leave_icon_96, "调休"));
            abtAttendance.add(new ActionButton(R.id.workToGoOut, R.drawable.to_go_out_icon_96, "外出"));
            abtAttendance.add(new ActionButton(R.id.workLateArrival, R.drawable.late_arrival_icon_96, "迟到早退"));
            abtAttendance.add(new ActionButton(R.id.workClockInLeakage, R.drawable.clock_in_leakage_icon_96, "漏打卡"));
        }
//        费用          ---> 费用报销 - 付款申请
        if (isEmpty(expenses)) {
            if (expenses == null) expenses = new ArrayList<>();
            expenses.add(new ActionButton(R.id.personal_ExpenseReimbursement, R.drawable.fybx_icon34, "费用报销"));
            expenses.add(new ActionButton(R.id.personal_PaymentApply, R.drawable.fksq_icon34, "付款申请"));
        }
//        审批          ---> 我申请的 -  我审批的
        if (isEmpty(abtApplyFor)) {
            if (abtApplyFor == null) abtApplyFor = new ArrayList<>();
            abtApplyFor.add(new ActionButton(R.id.iAppliedForThe, R.drawable.i_applied_for_the_icon_76, "我申请的"));
            abtApplyFor.add(new ActionButton(R.id.myApproval, R.drawable.my_approval_icon_76, "我审批的"));
        }

        // An existing group list is cleared rather than replaced, so the adapter built on it keeps
        // pointing at the same list object.
        if (actionList == null) actionList = new ArrayList<>();
        else actionList.clear();


        actionList.add(new PersonalActionBean(R.id.personalActionInfo, "个人信息", abtInfo));
        // The attendance group is shown only under the old-UI flag; otherwise its buttons are
        // still built but not displayed.
        if (AppDataConfig.USE_OLD_UI) {
            actionList.add(new PersonalActionBean(R.id.personalActionAttendance, "内外考勤管理", abtAttendance));
        }
        actionList.add(new PersonalActionBean(R.id.personalExpense, "费用", expenses));
        actionList.add(new PersonalActionBean(R.id.personalActionApplyFor, "审批", abtApplyFor));

        // onDestroy nulls the activity reference; taking it again here keeps the adapters from
        // being built with a null context when the view is recreated.
        if (activity == null) activity = (MainActivity) getActivity();
        if (adapter == null) {
            // Each group row binds its own inner grid through loadItemAdapter and shows the
            // group's title.
            adapter = new CommonAdapter<PersonalActionBean>(activity, R.layout.item_pf_action_layout, actionList) {
                @Override
                protected void convert(ViewHolder holder, PersonalActionBean actionBean, final int index) {
                    RecyclerView itemPfActionList = holder.getView(R.id.itemPfActionList);
                    loadItemAdapter(itemPfActionList, actionBean.actionButtonList);
                    holder.setText(R.id.itemPfActionTitle, actionBean.title).setTag(R.id.itemPfActionList, actionList.get(index));
                }
            };
            // Vertical scrolling is turned off so the rows lay out at full height inside
            // personalScl instead of scrolling on their own.
            personal_actionButton.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            personal_actionButton.setAdapter(adapter);
        }
        // Runs on every call, including the first, so the adapter always shows the freshly rebuilt
        // actionList.
        adapter.ReplaceAll(actionList);
    }


    /**
     * Binds one group's buttons to its inner grid, reusing an adapter kept in the RecyclerView's
     * tag so that a recycled row keeps its layout manager and only its data changes.
     */
    private void loadItemAdapter(RecyclerView recyclerView, List<ActionButton> buttonList) {
        if (recyclerView == null) return;

        CommonAdapter<ActionButton> adapter = null;
        // If the tag holds anything other than a CommonAdapter, the cast throws and the exception
        // is swallowed, so a new adapter and layout manager are built as if none existed.
        try {
            adapter = (CommonAdapter<ActionButton>) recyclerView.getTag();
        } catch (Exception ignore) {
        }

        if (adapter == null) {
            adapter = new CommonAdapter<ActionButton>(activity, R.layout.item_pf_action_button, buttonList) {
                @Override
                protected void convert(ViewHolder holder, ActionButton item, int index) {
                    TextView itemPfAction = holder.getView(R.id.item_pf_action);
                    // The click listener is set again on every bind, so a recycled view always
                    // routes its current button to itemClick.
                    itemPfAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClick(item);
                        }
                    });
                    // The icon is given its minimum width and height as bounds and placed above
                    // the text, 30 px away from it.
                    Drawable drawable = ContextCompat.getDrawable(activity, item.resID);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemPfAction.setCompoundDrawables(null, drawable, null, null);
                    itemPfAction.setCompoundDrawablePadding(30);
                    itemPfAction.setText(item.text);
                }
            };
            // Four columns: for example, the eight attendance buttons fill two rows of four.
            // Scrolling is disabled so the grid takes its full height inside the row.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        }

        adapter.ReplaceAll(buttonList);
        // Stores the adapter so the next bind of this RecyclerView finds and reuses it.
        recyclerView.setTag(adapter);
    }

    /**
     * Maps a button id to its screen; ids with no case do nothing. Several buttons share a target
     * activity, and only the int extra tells them apart: TYPE 6 or 7, or type 1, 3, 4 or 5.
     */
    private void itemClick(ActionButton item) {
        switch (item.id) {
            // 个人信息
            case R.id.personal_StaffDataLayout: // 我的员工信息
                goIntent(Personal_StaffActivity.class);
                break;

            case R.id.personal_ChangePassLayout: // 修改密码
                goIntent(Personal_ChangePassActivity.class);
                break;

            case R.id.personal_MinLayout: // 名片信息
                goIntent(Personal_DataActivity.class);
                break;

            // 考勤
            case R.id.personal_SignRecordLayout:  // 打卡记录
                goIntent(CheckInDailyActivity.class);
                break;

            case R.id.personal_SignLayout: // 签到
                mPersonal_Sign();
                break;

            case R.id.workClockInLeakage: // 漏打卡
                goIntent(MonthLateLeaveEarlyActivity.class, "TYPE", 7);
                break;

            case R.id.workLateArrival: // 迟到早退
                goIntent(MonthLateLeaveEarlyActivity.class, "TYPE", 6);
                break;

            case R.id.workAskForLeave: // 请假记录
                goIntent(LeaveActivity.class);
                break;

            case R.id.workOnBusinessTrip: // 出差申请
                goIntent(AttendanceApplyNewActivity.class, "type", 3);
                break;

            case R.id.personal_WorkAttendance: // 内外考勤管理
                goIntent(WorkAttendanceActivity.class);
                break;

            case R.id.workOvertime: // 加班申请
                goIntent(AttendanceApplyNewActivity.class, "type", 1);
                break;

            case R.id.workPaidLeave: // 调休申请
                goIntent(AttendanceApplyNewActivity.class, "type", 4);
                break;

            case R.id.workToGoOut: // 外出申请
                goIntent(AttendanceApplyNewActivity.class, "type", 5);
                break;

            // 费用
            case R.id.personal_ExpenseReimbursement:  // 费用报销
                goIntent(ExpenseReimbursementActivity.class);
                break;

            case R.id.personal_PaymentApply:  // 付款申请
                goIntent(PaymentApplyActivity.class);
                break;

            // 审批
            case R.id.iAppliedForThe: // 我申请的
                goIntent(MyApplyListActivity.class);
                break;

            case R.id.myApproval:  // 我审批的
                goIntent(MyReviewListActivity.class);
                break;


            case R.id.personal_LeadFlowText: // 领流量技巧
                // Opens AboutActivity in web-page mode, with the page address and title passed as
                // extras; it is started from the activity, so no result comes back to this
                // fragment.
                Intent intent = new Intent(activity, AboutActivity.class);
                intent.putExtra("iswebpage", true);
                intent.putExtra("weburl", "http://flow.example/page/show.aspx?id=250 ");
                intent.putExtra("webtitle", "领流量");
                activity.startActivity(intent);
                break;
            case R.id.personal_Notification: // 通知通告
                try {
                    // Same launch pattern as the header message button, with extras giving the
                    // list's display name, message type 2 and the company flag.
                    Intent messageIntent = new Intent(activity, MessageForTypeActivity.class);
                    messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    messageIntent.putExtra("msgName", "公司通知");
                    messageIntent.putExtra("msgType", 2);
                    messageIntent.putExtra("isCompany", true);
                    startActivityForResult(messageIntent, REQ_ACT_MSG);
                } catch (ActivityNotFoundException ignore) {
                }
                break;
        }
    }

    /**
     * Starts the given screen with CLEAR_TOP, so an existing instance is brought forward and the
     * activities above it are removed; a missing activity is swallowed.
     */
    @Override
    public void goIntent(Class cl) {
        Intent intent = new Intent(getActivity(), cl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Variant for a prepared intent; setFlags replaces any flags the caller had already put on it.
     */
    public void goIntent(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Unlike the other overloads, this one sets no CLEAR_TOP flag, so each call stacks a new
     * instance carrying the single int extra.
     */
    @Override
    public void goIntent(Class<?> cl, String ExName, int ExValue) {
        Intent intent = new Intent(getActivity(), cl);
        intent.putExtra(ExName, ExValue);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference; reSetActionButton takes it again from getActivity when
        // needed.
        activity = null;
        super.onDestroy();
    }

    /**
     * Opens check-in with signType 2 through the CLEAR_TOP intent path.
     */
    public void mPersonal_Sign() {
        Intent goCheckIn = new Intent(getActivity(), CheckInActivity.class);
        goCheckIn.putExtra("signType", 2);
        goIntent(goCheckIn);
    }

    /**
     * Same as mPersonal_Sign, but opens the check-in list screen.
     */
    public void mPersonal_SignRecord() {
        Intent goCheckInList = new Intent(getActivity(), CheckInListActivity.class);
        goCheckInList.putExtra("signType", 2);
        goIntent(goCheckInList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending NoHttp request when the view is destroyed, including an avatar
        // upload or logo update still in progress.
        NoHttpUtils.getInstance().cancelAll();
    }



/*****************************************个人头像 *****************************************************************/
    private File logoPath;
    /**
     * Called twice per avatar change. With a file and no server name yet, it uploads the file
     * under UP_IMG. Once fileUploadRespListener has stored the returned name in realLogo, the
     * second call sends that name under UP_LOGO.
     */
    private void uploadLogo() {
        // 先上传图片在修改头像
        if (logoPath != null && StringUtils.isEmpty(realLogo)) {
            LogUtils.d("头像上传!");
            NoHttpUtils.requestFile(UP_IMG, "头像上传", ParamsUtils.upfileImg(), "file", logoPath, fileUploadRespListener, onUploadListener);
        } else {
            // 提交修改头像
            NoHttpUtils.request(UP_LOGO, "上传头像", ParamsUtilsV3.updateUserLogo(realLogo), responseListener);
        }
    }

    /**
     * Drives the progress dialog for the file upload: it is created and shown on start and updated
     * as progress arrives, and fileUploadRespListener.onFinish dismisses it.
     */
    private OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

            pd_upFile = new ProgressDialog(activity);//创建对象
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false); //触屏外返回无效
            pd_upFile.setTitle("头像上传中...");
            pd_upFile.show();//显示
            // Backing out of the dialog cancels all pending requests, not only this upload, and
            // shows a warning.
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    showWarning("您主动中断了上传.");
                }
            });
        }

        @Override
        public void onCancel(int what) {
        }

        @Override
        public void onProgress(int what, int progress) {
            // The dialog's maximum is 100, so a progress value of 50 fills half the bar.
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
        }
    };

    /**
     * Server-side file name of the uploaded avatar. It stays empty until an upload succeeds, and
     * uploadLogo, fileUploadRespListener and responseListener all branch on it.
     */
    String realLogo = "";
    // 图片异步请求回调
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        // Takes the first entry of the Message array in the JSON reply as the stored file name.
        // For example, a reply whose Message array starts with a.jpg sets realLogo to a.jpg, and
        // uploadLogo then submits it.
        @Override
        public void onSucceed(int what, Response<String> response) {
            String filePath = response.get();
            LogUtils.i("上传图片返回: " + filePath);
            if (JsonUtil.isOK(filePath)) {
                String fileName = "";
                try {
                    fileName = new JSONObject(filePath).getJSONArray("Message").getString(0);
                } catch (JSONException e) {
                    // A parse failure leaves fileName empty, which the check below reports as a
                    // failed upload instead of continuing.
                    e.printStackTrace();
                }
                realLogo = fileName;
                LogUtils.i("上传头像成功的log:" + realLogo);
                if (StringUtils.isEmpty(realLogo)) showError("上传头像失败!");
                else uploadLogo();
            } else {
                // An expired session triggers ReLogin; its success callback is empty, so the
                // upload is not resumed afterwards.
                if (JsonUtil.IsExpired(filePath)) {
                    ReLogin.reLogin(activity, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginFalse(String err) {//重登失败时，需手动重新登录
                            showMessage(err);
                        }

                        @Override
                        public void reLoginTrue() {

                        }
                    });
                } else {
                    showWarning(JsonUtil.showResult(filePath));
                }

            }

        }

        @Override
        public void onFailed(int what, Response response) {
            showError("网络状况不佳\n头像上传失败!");
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog after both success and failure, since this callback ends
            // every upload request.
            if (pd_upFile != null && pd_upFile.isShowing())
                pd_upFile.dismiss();
        }
    };
    /**
     * Handles the logo update request sent by the second uploadLogo call.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String userResult = response.get();
            if (what != HTTP_RC) {
                if (JsonUtil.isOK(userResult)) {
                    // An empty realLogo means no stored name went into the request, so this is
                    // reported as a failure even when the server answered OK.
                    if (realLogo.equals("")) {
                        showError("上传头像失败!");
                    } else {
                        showWarning(JsonUtil.showMessage(userResult));
                        // Shows the local file that was just uploaded instead of loading the
                        // server copy, then runs ReLogin without a listener, so its outcome is not
                        // reported here.
                        Glide.with(activity).load(logoPath).apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(mPersonalImage);
                        // 重新登录
                        ReLogin.reLogin(activity, null);
                    }

                } else {
                    showError("上传头像失败!");
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            com.dalvilia.izzb.utils.T.show("网络不佳,稍后重试");
        }

        @Override
        public void onFinish(int what) {
        }
    };

    /**
     * Matches the request code the cropper library uses when started through
     * CropImage.activity(...).start(activity, fragment), which is how onTakePhotoResult opens it.
     */
    private static final int REQ_SELECT_PICTURE = 203;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only successful results for this request code; all other results go only to the
        // base class call above.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SELECT_PICTURE) {
            CropImage.ActivityResult result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            if (result.getError() == null) {
                Uri resultUri = result.getUri();
                // A content URI is resolved to a file path through the media DATA column; any
                // other URI is used directly as a file path from its encoded path.
                if (ContentResolver.SCHEME_CONTENT.equals(resultUri.getScheme())) {
                    Cursor cursor = null;
                    String filePath;
                    try {
                        String[] pathColumn = {MediaStore.Images.Media.DATA};
                        cursor = activity.getContentResolver().query(resultUri, pathColumn, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        filePath = cursor.getString(columnIndex);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // An empty path ends the flow with no upload and no message.
                    if (!TextUtils.isEmpty(filePath)) {
                        logoPath = new File(filePath);
                        uploadLogo();
                    }
                } else {
                    logoPath = new File(result.getUri().getEncodedPath());
                    uploadLogo();
                }
            } else {
                // A crop error leads to a message asking the user to check storage read
                // permission.
                showError("无法读取选择的头像文件\n" + "请检查您的手机安全软件\n" + "是否授予了SD卡读取权限!");
            }
        }
    }

    @Override
    public void initImmersionBar() {
        // Fits the layout to the system windows and sets dark status and navigation icons over the
        // app's background colour.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .barColor(R.color.bgColor)
                .init();
    }

    @Override
    protected void onTakePhotoResult(boolean success, List<LocalMedia> list, String throwable) {
        if (success) {
            LogUtils.i(list.size() + "修改头像返回内容: " + list.get(0).getPath());

            // 上传头像
            File outPutFile = new File(list.get(0).getPath());

            realLogo = "";
            CropImage.ActivityBuilder aBuilder = CropImage.activity(Uri.fromFile(outPutFile));
            aBuilder.setMultiTouchEnabled(false) // 剪裁单个手指触摸框
                    .setCropShape(CropImageView.CropShape.OVAL) // 圆形
                    .setRequestedSize(640, 640) // 头像预定宽度、高度均为640px
                    .setAspectRatio(5, 5); // 宽高比 1:1

            // Passing the fragment makes the crop result arrive in this fragment's
            // onActivityResult under the code matched by REQ_SELECT_PICTURE.
            aBuilder.start(activity, this);
        }
    }
}
