/*
 * Base activity that other screens extend: it styles the status and navigation bars, registers
 * itself with ActivityCollector, and releases its state and network subscriptions in onDestroy.
 * One loading/tip dialog is built lazily and reused; each show call resets its views and then sets
 * them for the requested kind, and a handler message closes timed tips. endRefresh settles a
 * pull-to-refresh layout and a StatusLayout after a page load, and netError turns an EasyHttp
 * ApiException into a shown message. The rest are launch helpers, and hiding the keyboard when a
 * touch lands outside the focused EditText. Subclasses change bar styling by overriding
 * statusBarDark and statusBar, which onCreate calls before ImmersionBar is applied.
 */
package com.dalvilia.izzb.app;

import air.svran.layout.StatusLayout;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.views.SvranDialog;
import com.dalvilia.izzb.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns on the parallaxbacklayout library's swipe-back behaviour from the left edge for this
 * activity and its subclasses.
 */
@ParallaxBack(edge = ParallaxBack.Edge.LEFT)
public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy; addBaseView, hideProgressDialog and closeIfActive
     * treat a non-null value as "activity alive".
     */
    public Context context;
    public BaseActivity activity;
    protected ImmersionBar ib;
    protected SvranDialog popupWindow;
    protected Disposable disposable;
    /**
     * Default paging mode for the endRefresh overloads that take no isLoadMore argument; every
     * endRefresh call resets it to false.
     */
    protected boolean isLoadMore = false;
    protected int pageIndex = 1;
    /**
     * Subscriptions added through needCancel; each one is cancelled through EasyHttp and the list
     * cleared in onDestroy.
     */
    protected List<Disposable> disposables = new ArrayList<>();
    protected boolean isLoaded = false;
    /**
     * Built once by getIpd and reused for every request that asks for it.
     */
    private IProgressDialog ipd;
    /**
     * Dialog kinds picked by addBaseView's switch; LOADING_C matches no case, so custom tips take
     * the default branch that shows the caller's drawable.
     */
    private final int LOADING_C = -1;
    private final int LOADING_P = 0;
    private final int LOADING_E = 1;
    private final int LOADING_W = 2;
    private final int LOADING_M = 3;
    private final int LOADING_S = 4;
    /**
     * Opened as the private "Config" preferences in onCreate, unless already assigned by then.
     */
    public SharedPreferences sp;
    /**
     * Called from the dialog's dismiss listener, which addBaseView sets again on every show.
     */
    public DialogInterface.OnDismissListener loadingDismiss;
    /**
     * Attached to the dialog root on each show while non-null.
     */
    protected View.OnClickListener loadingClick;

    /**
     * Views captured in the dialog's convert callback; addBaseView shows nothing while the image
     * views or either text view are still null.
     */
    private TextView popup_loading_msg;
    private TextView popup_loading_sub_msg;
    private ImageView popup_loading_img;
    private ImageView popup_loading_img_icon;
    private View popup_loading_root;
    private View popup_loading_top;
    private ImageView popup_loading_close;
    /**
     * Shown only for custom tips (the default branch) and hidden again on every other show.
     */
    private View tmp_01;

    private Handler baseHandle;
    private static final int MSG_AUTO_CLOSE_TIP = 2352;
    /**
     * When false, dispatchTouchEvent leaves the soft keyboard alone.
     */
    public boolean enableTouchHideIme = true;

    public BaseActivity() {
        super();

        // Created with no Looper, so it runs on the thread that constructs the activity; only the
        // auto-close message is handled, any other message returns false.
        baseHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AUTO_CLOSE_TIP:
                        hideProgressDialog();
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;

        // Registered here and removed in onDestroy, so exitApp and exitAppNotKill can finish every
        // open activity.
        ActivityCollector.addActivity(this);

        if (sp == null) {
            sp = getSharedPreferences("Config", MODE_PRIVATE);
        }

        // Both hooks run before init, so settings made in an overriding statusBar or statusBarDark
        // are applied by this init call.
        ib = ImmersionBar.with(this);
        statusBarDark();
        statusBar();
        ib.init();
    }

    /**
     * Hook for dark status bar text and dark navigation icons; override to keep light ones.
     */
    protected void statusBarDark(){
        ib.statusBarDarkFont(true, 0.2f); //状态栏字体是深色，不写默认为亮色
        ib.navigationBarDarkIcon(true, 0.2f); //虚拟导航键图标是深色，不写默认为亮色
    }
    /**
     * Hook that pads content below the status bar and colours the bars with bgColor.
     */
    protected void statusBar(){
        ib.fitsSystemWindows(true).barColor(R.color.bgColor);
    }

    @Override
    protected void onDestroy() {

        // Runs before context is cleared because hideProgressDialog does nothing once context is
        // null.
        hideProgressDialog();
        context = null;
        activity = null;
        popupWindow = null;
        popup_loading_img = null;
        popup_loading_img_icon = null;
        popup_loading_root = null;
        popup_loading_msg = null;
        loadingDismiss = null;
        loadingClick = null;
        isLoaded = false;
        // showTip and the dismiss listener check this for null, so no auto-close is scheduled or
        // cleared after destruction.
        baseHandle = null;
        if(disposables!=null){
            for(Disposable disposable: disposables){
                EasyHttp.cancelSubscription(disposable);
            }
            disposables.clear();
        }

        ActivityCollector.removeActivity(this);

        super.onDestroy();
    }

    /**
     * Registers a subscription to be cancelled in onDestroy; the list is recreated if a subclass
     * nulled it.
     */
    protected void needCancel(Disposable disposable){
        if(disposables==null) disposables = new ArrayList<>();
        disposables.add(disposable);
    }

    /**
     * Finishes a load: with limit >= 0, a non-null page smaller than limit enables load-more and
     * clears the no-more-data state; a null page or one of at least limit items marks no more data
     * (also for refresh when not loading more). Example: limit 10 with 4 items enables load-more;
     * with 10 items finishLoadMoreWithNoMoreData runs. A negative limit, used by every overload
     * without one, skips this step. The layout then finishes refresh or load-more with result b.
     * Always returns false.
     */
    public boolean endRefresh(boolean b, List data, int limit, RefreshLayout refreshLayout, StatusLayout plRoot, boolean isLoadMore, boolean muteDialog){
        if(notEmpty(refreshLayout)) {
            if(limit>=0) {
                if(data!=null && data.size() < limit){
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.resetNoMoreData();
                }else {
                    if(!isLoadMore) refreshLayout.finishRefreshWithNoMoreData();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            if (isLoadMore) refreshLayout.finishLoadMore(b);
            else refreshLayout.finishRefresh(b);
        }
        // On success an empty or null page shows the empty view; on failure a load-more with data
        // keeps the existing content visible instead of the error view.
        if(notEmpty(plRoot)){
            if(b){
                if(data==null || data.isEmpty()) plRoot.showEmpty();
                else plRoot.showContent();
            }else{
                if(data!=null && isLoadMore) plRoot.showContent();
                else plRoot.showError();
            }
        }
        if(muteDialog) hideProgressDialog();
        this.isLoadMore = false;
        return false;
    }

    /**
     * Overloads with an isLoadMore argument use it; the protected ones without it read the field.
     * Those without b count a non-null list as success, and an int muteDialog above 0 means the
     * dialog is hidden.
     */
    public boolean endRefresh(boolean b,List data,RefreshLayout refreshLayout,StatusLayout plRoot,boolean isLoadMore){
        return endRefresh(b, data, -1, refreshLayout, plRoot, isLoadMore, false);
    }

    public boolean endRefresh(List data, RefreshLayout refreshLayout, StatusLayout plRoot, boolean isLoadMore){
        return endRefresh(data!=null, data, -1, refreshLayout, plRoot, isLoadMore, false);
    }

    protected boolean endRefresh(boolean b,List data,RefreshLayout refreshLayout,StatusLayout plRoot){
        return endRefresh(b, data, -1, refreshLayout, plRoot, isLoadMore, false);
    }

    protected boolean endRefresh(List data,RefreshLayout refreshLayout,StatusLayout plRoot){
        return endRefresh(data!=null, data, -1, refreshLayout, plRoot, isLoadMore, false);
    }

    protected boolean endRefresh(List data,RefreshLayout refreshLayout,StatusLayout plRoot, int muteDialog) {
        return endRefresh(data != null, data, -1, refreshLayout, plRoot, isLoadMore, muteDialog>0);
    }

    protected boolean endRefresh(boolean b,List data,RefreshLayout refreshLayout,StatusLayout plRoot, int muteDialog){
        return endRefresh(b, data, -1, refreshLayout, plRoot, isLoadMore, muteDialog>0);
    }

    public boolean endRefresh(boolean b,List data,int limit,RefreshLayout refreshLayout,StatusLayout plRoot,boolean isLoadMore){
        return endRefresh(b, data, limit, refreshLayout, plRoot, isLoadMore, false);
    }

    public boolean endRefresh(List data, int limit, RefreshLayout refreshLayout, StatusLayout plRoot, boolean isLoadMore){
        return endRefresh(data!=null, data, limit, refreshLayout, plRoot, isLoadMore, false);
    }

    protected boolean endRefresh(boolean b,List data,int limit,RefreshLayout refreshLayout,StatusLayout plRoot){
        return endRefresh(b, data, limit, refreshLayout, plRoot, isLoadMore, false);
    }

    protected boolean endRefresh(List data,int limit,RefreshLayout refreshLayout,StatusLayout plRoot){
        return endRefresh(data!=null, data, limit, refreshLayout, plRoot, isLoadMore, false);
    }

    protected boolean endRefresh(List data,int limit,RefreshLayout refreshLayout,StatusLayout plRoot, int muteDialog){
        return endRefresh(data!=null, data, limit, refreshLayout, plRoot, isLoadMore, muteDialog>0);
    }

    protected boolean endRefresh(boolean b,List data,int limit,RefreshLayout refreshLayout,StatusLayout plRoot, int muteDialog){
        return endRefresh(b, data, limit, refreshLayout, plRoot, isLoadMore, muteDialog>0);
    }

    /**
     * Only finishes between onCreate and onDestroy and when the activity is not already finishing.
     */
    public void closeIfActive(){
        if (context != null && !isFinishing()) {
            finish();
        }
    }

    public boolean notEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * True for null, a zero-length string, a zero-length array of any element type (via
     * reflection), and empty Collection, Map or Sparse arrays; any other object, views included,
     * counts as non-empty. Example: "" is empty, " " is not, new int[0] is empty.
     */
    public boolean isEmpty(Object object) {
        if (object == null) {
            return (true);
        }
        if (object instanceof String) {
            if (object.toString().length() <= 0) {
                return true;
            }
        }
        if (object.getClass().isArray()) {
            if (Array.getLength(object) <= 0) {
                return true;
            }
        }
        if (object instanceof Collection) {
            if (((Collection) object).isEmpty()) {
                return true;
            }
        }
        if (object instanceof Map) {
            if (((Map) object).isEmpty()) {
                return true;
            }
        }
        if (object instanceof SparseArray) {
            if (((SparseArray) object).size() <= 0) {
                return true;
            }
        }
        if (object instanceof SparseBooleanArray) {
            if (((SparseBooleanArray) object).size() <= 0) {
                return true;
            }
        }
        if (object instanceof SparseIntArray) {
            if (((SparseIntArray) object).size() <= 0) {
                return true;
            }
        }
        return (false);
    }

    /**
     * EasyHttp takes its progress dialog from here; each getDialog call first shows the loading
     * popup with a fixed text, which also builds popupWindow, and then returns that popup's
     * Dialog.
     */
    protected IProgressDialog getIpd(){
        if (ipd == null) {
            ipd = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    showProgress("数据获取中...");
                    return popupWindow.getDialog();
                }
            };
        }
        return ipd;
    }

    /**
     * Shows a custom tip; auto-close is scheduled only after addBaseView returns, because
     * addBaseView removes any pending auto-close message, and only when hideDelay exceeds 200 ms
     * and the handler still exists.
     */
    public void showTip(String msg, int titleSize, int titleColor, String subText, int subSize, int subColor, Drawable d, Drawable bg, float dim, boolean showClose, long hideDelay){
        addBaseView(msg, LOADING_C, true, titleSize, titleColor, subText, subSize, subColor, d, bg, dim, showClose);
        if(notEmpty(baseHandle) && hideDelay>200){
            baseHandle.sendEmptyMessageDelayed(MSG_AUTO_CLOSE_TIP, hideDelay);
        }
    }
    /**
     * This overload and the next two never auto-close; they differ only in which default drawables
     * they fill in.
     */
    public void showTip(String msg, String subText, Drawable d, Drawable bg, float dim){
        addBaseView(msg, LOADING_C, true, 16, 0xFF333333, subText, 14, 0xFF999999,d, bg, dim, false);
    }
    public void showTip(String msg, String subText,Drawable d){
        addBaseView(msg, LOADING_C, true, 16, 0xFF333333, subText, 14, 0xFF999999,d, ContextCompat.getDrawable(context, R.drawable.bg_dialog_c15), 0.5f, false);
    }
    public void showTip(String msg, String subText){
        addBaseView(msg, LOADING_C, true, 16, 0xFF333333, subText, 14, 0xFF999999, ContextCompat.getDrawable(context, R.drawable.fail), ContextCompat.getDrawable(context, R.drawable.bg_dialog_c15), 0.5f, false);
    }
    /**
     * Success tip that closes itself after hideDelay milliseconds, 2000 in the two-argument form.
     */
    public void showSuccessTip(String msg, String subText, long hideDelay){
        showTip(msg, 16, 0xFF333333, subText, 14, 0xFF999999, ContextCompat.getDrawable(context, R.drawable.success), ContextCompat.getDrawable(context, R.drawable.bg_dialog_c15), 0.5f, false, hideDelay);
    }
    public void showSuccessTip(String msg, String subText){
        showSuccessTip(msg, subText, 2000);
    }
    /**
     * Error tip with a close button and a delay of 0, so it stays until closed or dismissed.
     */
    public void showErrorTip(String msg, String subText){
        showTip(msg, 16, 0xFF333333, subText, 14, 0xFF999999, ContextCompat.getDrawable(context, R.drawable.fail), ContextCompat.getDrawable(context, R.drawable.bg_dialog_c15), 0.5f, true, 0);
    }

    public void showMessage(String msg) {
        addBaseView(msg, LOADING_M);
    }

    public void showError(String msg) {
        addBaseView(msg, LOADING_E);
    }

    public void showSuccess(String msg) {
        addBaseView(msg, LOADING_S);
    }

    /**
     * hasTitle is false here, so the loading branch hides the message text and only the animation
     * shows.
     */
    public void showProgress(String msg) {
        addBaseView(msg, LOADING_P);
    }

    public void showProgress(String msg, boolean hasTitle) {
        addBaseView(msg, LOADING_P, hasTitle);
    }

    public void showWarning(String msg) {
        addBaseView(msg, LOADING_W);
    }

    private void addBaseView(String msg, int type) {
        addBaseView(msg, type, false);
    }

    /**
     * Zero or negative sizes and zero colours fall back to 14sp white text in addBaseView.
     */
    private void addBaseView(String msg, int type, boolean hasTitle) {
        addBaseView(msg, type, hasTitle, -1, 0, null, -1, 0, null, null, 0, false);
    }

    /**
     * 屏幕中打印提示.
     *
     * @param msg 提示信息
     */
    private void addBaseView(String msg, int type, boolean hasTitle, int titleSize, int titleColor, String subText, int subSize, int subColor, Drawable d, Drawable bg, float dim, boolean clickClose) {

        // Does nothing before onCreate or after onDestroy.
        if(context == null) return ;

        // Short texts are padded with full-width spaces to widen the dialog: up to 4 chars gets
        // four per side, then anything up to 6 chars gets two more. Example: a 2-char text becomes
        // 10 chars and is not padded again; a 5-char text becomes 9; a 7-char text stays as it is.
        String message = notEmpty(msg)&&msg.length()<=4? "　　　　"+msg+"　　　　" : msg;
        String smessage = notEmpty(subText)&& subText.length()<=4?"　　　　"+subText+"　　　　":subText;
        message = notEmpty(message)&&message.length()<=6?"　　"+message+"　　":message;
        smessage = notEmpty(smessage)&& smessage.length()<=6?"　　"+smessage+"　　":smessage;
        // Built once and reused; convert captures the views and wires the close button to
        // hideProgressDialog, and the settings made at construction are overridden on each show.
        if (popupWindow == null) {

            popupWindow = new SvranDialog(this, R.layout.popup_loading) {
                @Override
                public void convert(DialogViewHolder holder) {
                    popup_loading_img = (ImageView) holder.getView(R.id.popup_loading_img);
                    popup_loading_img_icon = (ImageView) holder.getView(R.id.popup_loading_img_icon);
                    popup_loading_root = holder.getView(R.id.popup_loading_root);
                    popup_loading_top = holder.getView(R.id.popup_loading_top);
                    popup_loading_msg = (TextView) holder.getView(R.id.popup_loading_msg);
                    popup_loading_sub_msg = (TextView) holder.getView(R.id.popup_loading_sub_msg);
                    popup_loading_close = (ImageView) holder.getView(R.id.popup_loading_close);
                    popup_loading_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideProgressDialog();
                        }
                    });
                    tmp_01 = holder.getView(R.id.tmp_01);
                }
            }
                    .animFromRes(R.style.animPopupStyle)
                    .backgroundLight(0)
            .setCanceledOnTouchOutside(false);
        }
        if (isEmpty(popup_loading_img) || isEmpty(popup_loading_img_icon) || isEmpty(popup_loading_msg) || isEmpty(popup_loading_sub_msg)) {
            return;
        }
        // Set again on every show; it forwards to loadingDismiss and drops any pending auto-close
        // so a delayed message cannot close a later dialog.
        popupWindow.setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(notEmpty(loadingDismiss)) loadingDismiss.onDismiss(dialogInterface);
                if(baseHandle!=null) baseHandle.removeMessages(MSG_AUTO_CLOSE_TIP);
            }
        });
        if(loadingClick!=null) popup_loading_root.setOnClickListener(loadingClick);
        // Title size 0 or below falls back to 14sp, colour 0 to white; the subtitle uses the same
        // defaults.
        popup_loading_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize<=0?14:titleSize);
        popup_loading_sub_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, subSize>0?subSize:14);
        popup_loading_msg.setTextColor(titleColor ==0?Color.WHITE: titleColor);
        popup_loading_sub_msg.setTextColor(subColor !=0?subColor:Color.WHITE);
        // Reset to a baseline on every call because the same dialog and views are reused for every
        // kind.
        tmp_01.setVisibility(View.GONE);
        popup_loading_msg.setVisibility(View.VISIBLE);
        popup_loading_sub_msg.setVisibility(View.GONE);
        popup_loading_top.setVisibility(View.VISIBLE);
        popup_loading_close.setVisibility(clickClose?View.VISIBLE:View.GONE);
        popup_loading_sub_msg.setVisibility(notEmpty(smessage)? View.VISIBLE : View.GONE);
        popup_loading_img_icon.setImageResource(R.drawable.transparent);
        popupWindow.backgroundLight(dim);
        popupWindow.setCanceledOnTouchOutside(true);
        // Stops the loading rotation left from an earlier progress display.
        if (popup_loading_img.getAnimation() != null) {
            popup_loading_img.getAnimation().cancel();
        }
        popup_loading_img.clearAnimation();
        // A caller background wins, otherwise the default popup shape is used.
        if(notEmpty(bg)){
            popup_loading_root.setBackground(bg);
        }else{
            popup_loading_root.setBackgroundResource(R.drawable.shape_popup_bg);
        }
        switch (type) {
            // Loading: runs two animations, uses a transparent background unless one is given,
            // shows text only when hasTitle, and cannot be cancelled by touching outside.
            case LOADING_P:
                popup_loading_img_icon.setVisibility(View.VISIBLE);
                Animation loadAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading_shan);
                popup_loading_img_icon.startAnimation(loadAnim);
                Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim_popup_loading);
                popup_loading_img.startAnimation(rotate);
                if(notEmpty(bg)){
                    popup_loading_root.setBackground(bg);
                }else{
                    popup_loading_root.setBackgroundResource(R.drawable.transparent);
                }
                popup_loading_msg.setVisibility(hasTitle?View.VISIBLE:View.GONE);
                popup_loading_sub_msg.setVisibility(hasTitle && notEmpty(smessage)? View.VISIBLE : View.GONE);
                popupWindow.setCanceledOnTouchOutside(false);
                popup_loading_img.setImageResource(R.drawable.loading_loop);
                popup_loading_img_icon.setImageResource(R.drawable.loading_main);
                break;
            case LOADING_E:
                popup_loading_img.setImageResource(R.drawable.loading_e);
                break;
            case LOADING_W:
                popup_loading_img.setImageResource(R.drawable.loading_w);
                break;
            // Plain message: hides the top image area entirely.
            case LOADING_M:
                popup_loading_img.setImageResource(R.drawable.transparent);
                popup_loading_top.setVisibility(View.GONE);
                break;
            case LOADING_S:
                popup_loading_img.setImageResource(R.drawable.loading_s);
                break;
            // Custom tip: shows the caller's drawable, or a transparent one when null.
            default:
                popup_loading_img.setImageDrawable(notEmpty(d)?d:ContextCompat.getDrawable(context, R.drawable.transparent));
                tmp_01.setVisibility(View.VISIBLE);
                break;
        }
        // Texts are always written, cleared when empty, so no text from an earlier show remains.
        if (notEmpty(smessage) && notEmpty(popup_loading_sub_msg)) {
            popup_loading_sub_msg.setText(smessage);
        }else if (notEmpty(popup_loading_sub_msg)) {
            popup_loading_sub_msg.setText("");
        }
        if (notEmpty(message) && notEmpty(popup_loading_msg)) {
            popup_loading_msg.setText(message);
        }else if (notEmpty(popup_loading_msg)) {
            popup_loading_msg.setText("");
        }
        // Pending auto-close is dropped before showing; showTip schedules a fresh one afterwards.
        if(baseHandle!=null) baseHandle.removeMessages(MSG_AUTO_CLOSE_TIP);
        // A dialog already on screen is updated in place without being shown again.
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showDialog();
        // Gives the dialog window its own bar styling; hideProgressDialog destroys it on dismiss.
        ImmersionBar.with(this, popupWindow.getDialog()).barColor(R.color.no_color).statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true, 0.2f).navigationBarColor(R.color.no_color).init();
    }

    /**
     * Acts only while the dialog is showing and the activity has not been destroyed.
     */
    public void hideProgressDialog() {
        if (null != popupWindow && context != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ImmersionBar.destroy(this, popupWindow.getDialog());
        }
    }

    /**
     * Finishes every tracked activity, then ends the process.
     */
    public void exitApp() {
        ActivityCollector.finishAll();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    public void exitAppNotKill() {
        ActivityCollector.finishAll();
    }

    public boolean netError(ApiException e) {
        return netError(e, true);
    }

    /**
     * Shows the message in the dialog when show is true, otherwise through T.show. Returns true
     * when a known case or a parsed/HTTP message was used, false when it fell back to the
     * exception's own message.
     */
    public boolean netError(ApiException e, boolean show) {
        if (e == null || e.getMessage() == null) {
            if(show) showError("网络请求异常,请稍后重试!");
            else T.show("网络异常,请稍后重试!");
            return true;
        } else if (e.getMessage().contains("无法解析该域名") || e.getMessage().contains("连接失败")) {
            if(show) showError("无法连接服务器\n请先检查手机网络状况!");
            else T.show("无法连接服务器,请检查网络状况!");
            return true;
        }

        int code = 0;
        String msg = null;
        if (e.getErrorBody() != null) {
            try {
                // The body is lowercased before parsing, so "error" and "code" keys match in any
                // case and the parsed message is lowercase too; a parse failure is logged and
                // leaves msg and code unchanged.
                JSONObject json = new JSONObject(e.getErrorBody().toLowerCase());
                if (json.has("error")) msg = json.getString("error");
                if (json.has("code")) code = json.getInt("code");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The normal body is parsed when the error body gave no message.
        if(e.getBody()!=null && msg==null){
            try {
                JSONObject json = new JSONObject(e.getBody().toLowerCase());
                if (json.has("error")) msg = json.getString("error");
                if (json.has("code")) code = json.getInt("code");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // For 403, 400, 401 and 500 a fixed text replaces any parsed message; 404 does so only
        // when no code was parsed. Example: 404 with body {"code":12,"error":"x"} shows "x".
        switch (e.getCode()) {
            case 403:
                msg = "暂无操作权限";
                break;
            case 400:
                msg = "请求参数有误!";
                break;
            case 401:
                msg = "登录失效,请重新登录!";
                break;
            case 500:
                msg = "服务器处理出错!";
                break;
            case 404:
                if (code == 0) msg = "服务器繁忙，请稍后再试!";
                break;
        }

        if (msg != null) {
            if(show) showError(msg+"\n 错误:"+e.getCode());
            else T.show(msg+" : "+e.getCode());
            return true;
        }

        if(show) showError(e.getMessage());
        else T.show(e.getMessage());
        return false;
    }

    /**
     * Returns false with no context; otherwise any state other than explicitly enabled, the
     * default state included, is set to enabled without killing the app, and true is returned.
     */
    private boolean checkEnable(Context context, Class cls){
        // check enabled
        if (context == null) return false;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ComponentName componentName = new ComponentName(context, cls.getName());
        if (packageManager == null) {
            return false;
        }
        int status = packageManager.getComponentEnabledSetting(componentName);
        if(status != PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        return true;
    }

    /**
     * Starts cls with CLEAR_TOP; an ActivityNotFoundException is swallowed, so a missing target
     * opens nothing.
     */
    public void goIntent(Class<?> cls){
        checkEnable(context, cls);
        Intent intent=new Intent(this,cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){}
    }
    public void goIntent(Class<?> cls, int flag){
        checkEnable(context, cls);
        goIntent(cls, flag,null);
    }
    /**
     * Only the given flag is added, with no CLEAR_TOP unless the caller passes it.
     */
    public void goIntent(Class<?> cls, int flag,Bundle bundle){
        checkEnable(context, cls);
        Intent intent=new Intent(this,cls);
        intent.addFlags(flag);
        if(bundle!=null) intent.putExtras(bundle);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){}
    }
    public void goIntent(Class<?> cls,Bundle bundle){
        checkEnable(context, cls);
        Intent intent=new Intent(this,cls);
        if(bundle!=null) intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){}
    }

    /**
     * Each extra is added only when both its key and its value are non-null.
     */
    public void goIntent(Class<?> cls,String key, String str,String key1, String str1){
        checkEnable(context, cls);
        Intent intent=new Intent(this,cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(str!=null && key!=null) intent.putExtra(key,str);
        if(str1!=null && key1!=null) intent.putExtra(key1,str1);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){}

    }
    public void goIntent(Class<?> cls,String key, String str){
        checkEnable(context, cls);
        Intent intent=new Intent(this,cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(str!=null && key!=null) intent.putExtra(key,str);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){}

    }
    /**
     * The int extra is always added, whatever the key.
     */
    public void goIntent(Class<?> cls,String key, int value){
        checkEnable(context, cls);
        Intent intent=new Intent(this,cls);
        intent.putExtra(key,value);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){}

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused EditText the soft keyboard is hidden; the event
        // is still dispatched normally.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && enableTouchHideIme){
            View view = getCurrentFocus();
            if(isShouldHideInput(view,ev)){
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null && view!=null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's x and y against the view's rectangle from getLocationInWindow, with
     * strict bounds so touches on an edge count as outside. Example: an EditText at (0,100) of
     * 300x50 gives false for (10,120) and true for (10,200). Any other view, or null, gives false.
     */
    public boolean isShouldHideInput(View v,MotionEvent event){
        if(v instanceof EditText){
            int[] leftTop = {0,0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top+ v.getHeight();
            int right = left +v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }
}
