/*
 * Base fragment that inflates the layout from getLayoutId, keeps the hosting BaseActivity and a
 * Context, and passes UI helpers (tips, messages, progress, empty checks, network errors,
 * navigation, refresh ending) through to that activity. Each helper does nothing, or returns a
 * default, while the activity is null. Lifecycle events go to a SimpleImmersionProxy so the bar
 * configured in initImmersionBar follows visibility and configuration changes. The activity is
 * captured in onAttach or onCreateView, initView then runs from onViewCreated, and onDestroy
 * cancels every Disposable registered with needCancel before clearing the references.
 */
package com.dalvilia.izzb.app;

import air.svran.layout.StatusLayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.dalvilia.izzb.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements SimpleImmersionOwner {
    /**
     * Set in onAttach or onCreateView and cleared in onDestroy; every delegating helper checks it
     * for null first.
     */
    public BaseActivity activity;
    public Context context;
    /**
     * Single slot used by the no-argument needCancel; it is added to the list with whatever value
     * it holds at that moment.
     */
    protected Disposable disposable;
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    protected List<Disposable> disposables=new ArrayList<>();
    protected View rootView;
    /**
     * Flag for the current load being a "load more"; the main endRefresh resets it to false.
     */
    protected boolean isLoadMore=false;//是否是加载更多
    /**
     * Starts at 1; this class never changes it.
     */
    protected int pageIndex=1;//当前页码

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
    protected BaseActivity getHoldingActivity() {
        return activity;
    }

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
        // Only the first host is kept. The cast throws ClassCastException if the host is not a
        // BaseActivity.
        if (this.activity ==null) this.activity = (BaseActivity) activity;
        if (context==null)getContext();
        // context ends up as the host activity whenever it has not been set already.
        if (context==null&&this.activity!=null)context=activity;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view.
        rootView= inflater.inflate(getLayoutId(), container, false);
        // Repeats the capture from onAttach in case activity is still null at this point.
        if (activity ==null) activity = (BaseActivity) getActivity();
        if (context==null)getContext();
        if (context==null&&activity!=null)context=activity;
        return rootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the root inflated in onCreateView, which is the same view this callback receives.
        initView(rootView,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // References are cleared first, so helpers called during teardown fall back to their
        // no-activity defaults.
        activity = null;
        context = null;
        mSimpleImmersionProxy.onDestroy();
        // Each registered subscription is cancelled through EasyHttp, then the list is emptied so
        // a later pass finds nothing.
        if (disposables!=null){
            for (Disposable disposable:disposables) {
                EasyHttp.cancelSubscription(disposable);
            }
            disposables.clear();
        }
        super.onDestroy();
    }

    protected void needCancel(Disposable disposable){
        if (disposables==null)disposables=new ArrayList<>();
        disposables.add(disposable);
    }

    /**
     * Adds the current value of the disposable field, so assign it before calling; calling twice
     * without a new assignment adds the same object twice.
     */
    protected void needCancel(){
        if (disposables==null)disposables=new ArrayList<>();
        disposables.add(this.disposable);
    }

    /**
     * 控制刷新加载视图显示
     * @param t
     * @param adapterData
     * @param totalItemCount
     * @param refreshLayout
     * @param statusLayout
     * @param isLoadMore 是否是上拉加载更多
     * @param hasMoreFiled 是否有更多数据字段
     * @return false
     */
    protected boolean endRefresh(boolean t, List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout, boolean isLoadMore,boolean hasMoreFiled){
        if (activity!=null)activity.endRefresh(t, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore, hasMoreFiled);
        this.isLoadMore=false;
        return false;
    }

    /**
     * Each shorter overload fills in defaults before calling the seven-argument form:
     * totalItemCount becomes -1, hasMoreFiled becomes false, a missing isLoadMore uses the field,
     * a missing t becomes adapterData != null, and an int hasMoreFiled becomes hasMoreFiled > 0.
     */
    protected boolean endRefresh(boolean t, List adapterData, RefreshLayout refreshLayout, StatusLayout statusLayout,  boolean isLoadMore){
        return endRefresh( t, adapterData, -1, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(List adapterData, RefreshLayout refreshLayout, StatusLayout statusLayout,  boolean isLoadMore){
        return endRefresh( adapterData!=null, adapterData, -1, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(boolean t, List adapterData,  RefreshLayout refreshLayout, StatusLayout statusLayout){
        return endRefresh( t, adapterData, -1, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(List adapterData,  RefreshLayout refreshLayout, StatusLayout statusLayout){
        return endRefresh( adapterData!=null, adapterData, -1, refreshLayout, statusLayout, isLoadMore,false);
    }

    /**
     * For example, endRefresh(list, rl, sl, 0) passes t = list != null, total -1, the current
     * isLoadMore field, and hasMoreFiled false because 0 is not > 0.
     */
    protected boolean endRefresh(List adapterData,  RefreshLayout refreshLayout, StatusLayout statusLayout,int hasMoreFiled){
        return endRefresh( adapterData!=null, adapterData, -1, refreshLayout, statusLayout, isLoadMore,hasMoreFiled>0);
    }

    protected boolean endRefresh(boolean t, List adapterData,  RefreshLayout refreshLayout, StatusLayout statusLayout,int hasMoreFiled){
        return endRefresh( t, adapterData, -1, refreshLayout, statusLayout, isLoadMore,hasMoreFiled>0);
    }

    protected boolean endRefresh(boolean t, List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout,  boolean isLoadMore){
        return endRefresh( t, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout,  boolean isLoadMore){
        return endRefresh( adapterData!=null, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(boolean t, List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout){
        return endRefresh( t, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout){
        return endRefresh( adapterData!=null, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore,false);
    }

    protected boolean endRefresh(List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout,  int hasMoreFiled){
        return endRefresh( adapterData!=null, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore,hasMoreFiled>0);
    }

    protected boolean endRefresh(boolean t, List adapterData, int totalItemCount, RefreshLayout refreshLayout, StatusLayout statusLayout,  int hasMoreFiled){
        return endRefresh( t, adapterData, totalItemCount, refreshLayout, statusLayout, isLoadMore,hasMoreFiled>0);
    }

    /**
     * 气泡提示框
     * @param title 标题文字
     * @param title_text_size 标题文字大小
     * @param title_text_color 标题文字颜色
     * @param msg 正文
     * @param msg_text_size 正文字体大小
     * @param msg_text_color 正文字体颜色
     * @param icon
     * @param background
     * @param dim
     * @param showClose
     * @param delay 消失延迟
     */
    public void showTip(
            String title,
            int title_text_size,
            int title_text_color,
            String msg,
            int msg_text_size,
            int msg_text_color,
            Drawable icon,
            Drawable background,
            float dim,
            boolean showClose,
            long delay
    ){
        // The tip is dropped without notice when no activity is attached.
        if (activity!=null)
            activity.showTip(title, title_text_size, title_text_color, msg, msg_text_size, msg_text_color,icon, background, dim, showClose, delay);
    }

    /**
     * 气泡提示框
     * @param background 提示框背景
     * @param dim 提示框边框宽度
     * @param msg
     * @param title
     * @param icon
     */

    public void showTip(
            String title,
            String msg,
            Drawable icon,
            Drawable background,
            float dim){
        if (activity!=null)
            activity.showTip(title, msg, icon, background, dim);
    }

    public void showTip(String title,  String msg,  Drawable icon){
        if (activity!=null)
            activity.showTip(title, msg, icon);
    }

    /**
     * 提交成功气泡提示
     * @param title 标题
     * @param msg 通知内容
     * @param delay 气泡显示延迟
     */
    public void showSuccessTip(String title,String msg,long delay){
        // Uses a fixed style: title size 16 in dark gray, message size 14 in lighter gray, the
        // success icon, the rounded dialog background, dim 0.5 and no close button. Only the delay
        // comes from the caller.
        showTip(title,16,0xFF333333,msg,14,0xFF999999,ContextCompat.getDrawable(context,R.drawable.success),ContextCompat.getDrawable(context,R.drawable.bg_dialog_c15),0.5f,false,delay);
    }

    public void showSuccessTip(String title,String msg){
        // Uses 2000 as the default delay.
        showSuccessTip(title,msg,2000);
    }

    /**
     * 提交错误气泡提示
     * @param title 标题
     * @param msg 通知内容
     */
    public void showErrorTip(String title,String msg){
        // Same style as the success tip, but with the fail icon, a close button and a delay of 0.
        showTip(title,16,0xFF333333,msg,14,0xFF999999,ContextCompat.getDrawable(context,R.drawable.fail),ContextCompat.getDrawable(context,R.drawable.bg_dialog_c15),0.5f,true,0);
    }

    /**
     * 提示
     * @param msg
     */
    protected void showMessage(String msg) {
        if (activity!=null)
            activity.showMessage(msg);
    }

    /**
     * 错误提示
     * @param message
     */
    public void showError(String message) {
        if (activity!=null)
            activity.showError(message);
    }

    /**
     * 成功提示
     * @param msg
     */
    protected void showSuccess(String msg) {
        if (activity!=null)
            activity.showSuccess(msg);
    }

    /**
     * 显示等待提示框
     * @param msg
     */
    protected void showProgress(String msg){
        if (activity!=null)
            activity.showProgress(msg);
    }

    /**
     * 关闭等待提示框
     */
    protected void hideProgressDialog(){
        if (activity!=null)
            activity.hideProgressDialog();
    }

    /**
     * 显示警告提示框
     * @param msg
     */
    public void showWarning(String msg) {
        if (activity!=null)
            activity.showWarning(msg);
    }

    /**
     * 判断对象不为空
     * @param o
     * @return 不为空返回true
     */
    public boolean notEmpty(Object o) {

        return !isEmpty(o);
    }

    protected IProgressDialog getIpd(){
        // Returns null when detached, so callers must handle a missing dialog.
        if (activity!=null)
            return activity.getIpd();
        else return null;
    }

    /**
     * 判断对象为空
     * @param o
     * @return 为空返回true
     */
    protected boolean isEmpty(Object o) {
        // With an activity attached, its rule decides emptiness; without one, only null counts as
        // empty.
        if (activity!=null)
            return activity.isEmpty(o);
        else return o==null;
    }

    /**
     * 判断并处理网络错误
     * @param e
     * @return 当前网络是否异常
     */
    public boolean netError(ApiException e) {
        // While detached this reports no error, and nothing is shown.
        if (activity!=null)
            return activity.netError(e);
        else return false;
    }

    /**
     * 判断并处理网络业务错误
     * @param e
     * @param showErrorMessage 是否展示异常提示
     * @return 有错误返回true
     */
    public boolean netError(ApiException e, boolean showErrorMessage) {
        if (activity!=null)
            return activity.netError(e, showErrorMessage);
        else return false;
    }

    public void goIntent( Class<?> cls) {
        if (activity!=null)
            activity.goIntent(cls);
    }

    public void goIntent( Class<?> cls, String dataName, int data) {
        if (activity!=null)
            activity.goIntent(cls, dataName, data);
    }

    @Override
    public void initImmersionBar() {
        // Fits system windows, uses dark status-bar text and navigation icons, and colors both
        // bars with bgColor.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)    //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true, 0.2f)   //状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true, 0.2f) //导航栏图标是深色，不写默认为亮色
                .barColor(R.color.bgColor)  //状态栏和导航栏颜色
                .init();
    }

    /**
     * Called from onViewCreated with the inflated root view.
     */
    protected abstract void initView(View rootView,Bundle savedInstanceState);

    /**
     * Called from onCreateView to choose the layout to inflate.
     */
    protected abstract int getLayoutId() ;
}
