/*
 * Row that inflates a left and a right TextView and stops the left text from widening past the
 * room the right view leaves. The room is the full screen width read at construction, not this
 * layout's own width. setLeftText sets the text and applies the cap, and onLayout reapplies it
 * after each layout pass from the stored leftText. Text width is measured with the left view's
 * paint plus its horizontal padding.
 */
package com.dalvilia.izzb.views;

import android.content.Context;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvilia.izzb.R;

public class SvranLinearLayout extends RelativeLayout {
    private TextView leftView;
    private TextView rightView;
    /**
     * Starts empty so onLayout can measure before any text has been set.
     */
    private String leftText ="";
    int width;
    int height;
    private Context context;

    public SvranLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
    }


    public SvranLinearLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so initData runs once per
        // instance.
        this(context,null);
    }

    public SvranLinearLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public void setLeftText(String leftText){
        // Null text or a missing child leaves both the shown and stored text unchanged.
        if (leftText == null){
            return;
        }
        if (leftView == null){
            return;
        }
        if (rightView == null){
            return;
        }
        if (!(leftView instanceof TextView))
            return;
        leftView.setText(leftText);
        this.leftText = leftText;

        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        float l = getTextViewLength(leftView,leftText);
        // Example: screen 1080 and right view measured at 200; text needing more than 880 pixels
        // fixes the left width at 880, else it stays wrap_content. Before the first measure the
        // right width is 0, so the cap is the whole screen.
        if (l>width - rightView.getMeasuredWidth())
            vlp.width=width - rightView.getMeasuredWidth();
        leftView.setLayoutParams(vlp);
    }

    private void initData(){
        Point p = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(p);
        width = p.x;
        height = p.y;

        // Inflating with this as root attaches the children here, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_svran_llt,this);

        leftView=findViewById(R.id.sll_left);
        rightView=findViewById(R.id.sll_right);
    }

    private float getTextViewLength(TextView textView, String text) { //此处特别注意用textview的画笔进行测量
        TextPaint paint = textView.getPaint();
        // Padding comes from leftView; both callers pass leftView, so it matches the paint's view.
        return paint.measureText(text)+ leftView.getPaddingLeft() + leftView.getPaddingRight();  //动态计算所需要的view的宽度
    }

    public View getRightView(){
        return rightView;
    }

    public String getLeftText(){return leftText;}

    /**
     * 布局时按文字长度限制左侧文字的宽度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fresh wrap_content params replace those from the inflated layout, so any RelativeLayout
        // rules set there on the left view are dropped.
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        float lft = getTextViewLength(leftView,leftText);
        if (lft>width - rightView.getMeasuredWidth())
            vlp.width=width - rightView.getMeasuredWidth();
        leftView.setLayoutParams(vlp);
    }
}
