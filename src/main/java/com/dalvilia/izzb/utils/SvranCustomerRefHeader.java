/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation above a status line.
 * While the user drags, the first animation is moved frame by frame to the drag percent. When
 * refreshing starts, a second animation replaces it and loops, and a return to the None state
 * cancels it and restores the first. The status text follows the refresh state, and onFinish shows
 * success or failure before the header retracts.
 */
package com.dalvilia.izzb.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvilia.izzb.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SvranCustomerRefHeader extends LinearLayout implements RefreshHeader {

    private LottieAnimationView refHeaderAnimView;
    private TextView refHeaderText;
    private LinearLayout refRootLayout;
    /**
     * Kept for inflation in initView, which the three-argument constructor calls after super.
     */
    private Context context;

    public SvranCustomerRefHeader(Context context) {
        this(context, null);
    }

    public SvranCustomerRefHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvranCustomerRefHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates into this LinearLayout, so the views found below are children of the header
        // itself.
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this);
        refHeaderAnimView = findViewById(R.id.refHeaderAnimView);
        refHeaderText = findViewById(R.id.refHeaderText);
        refRootLayout = findViewById(R.id.refRootLayout);
        // Initial animation. onMoving moves it with setProgress instead of playing it.
        refHeaderAnimView.setAnimation("logo_animation1.json");

        //仅在KitKat上启用合并路径
        if (Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT) {
            refHeaderAnimView.enableMergePathsForKitKatAndAbove(true);
        }

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        /** 将上拉动画和下拉动画的皮肤模式设为平移  **/
        return SpinnerStyle.Translate;
    }

    /**
     * 动态设置进度
     *
     * @param percent 进度 0~1
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //设置动画进度
        refHeaderAnimView.setProgress(percent);
    }

    /**
     * 开始刷新
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // After this swap, onMoving's setProgress acts on the looping animation; logo_animation1
        // comes back only on the None state.
        refHeaderAnimView.setAnimation("logo_animation2.json");
        refHeaderAnimView.setRepeatCount(ValueAnimator.INFINITE);
        refHeaderAnimView.playAnimation();


    }

    /**
     * 动态改变文字
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None has no break, so it falls through: after resetting the animation it also sets the
        // pull-down text, leaving the header ready for the next drag.
        switch (newState) {
            case None:
                //取消动画，恢复初始状态
                refHeaderAnimView.cancelAnimation();
                refHeaderAnimView.setAnimation("logo_animation1.json");
            case PullDownToRefresh:
                refHeaderText.setText("下拉开始刷新");
                break;
            case Refreshing:
                refHeaderText.setText("正在刷新...");
                break;
            case ReleaseToRefresh:
                refHeaderText.setText("释放立即刷新");
                break;
            default:
                break;
        }
    }

    /**
     * 刷新完成
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        refHeaderText.setText(success ? "刷新完成!" : "刷新失败×");
        return 800;//延迟800毫秒之后再弹回
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
