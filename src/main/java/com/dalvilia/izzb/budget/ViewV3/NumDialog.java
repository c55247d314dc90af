/*
 * Shows a numeric keypad in an AlertDialog and hands the entered value to a listener as a float.
 * showView must run first: it inflates the layout, binds the display and the thirteen keys to this
 * object, clears the text and hides the delete key. onClick then edits the displayed text one key
 * at a time, capping it at 8 integer digits and 3 decimals. Pressing confirm strips a trailing
 * point, parses the text, calls the OnNumChange set through setOnNum if there is one, and
 * dismisses the dialog. setText and getText work on the same display, so they also need showView
 * to have run.
 */
package com.dalvilia.izzb.budget.ViewV3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.StringUtils;

public class NumDialog implements View.OnClickListener {

    Context context;
    LayoutInflater inflater;
    /**
     * Null until showView shows the dialog; the confirm branch checks it before dismissing.
     */
    AlertDialog dialog;
    TextView edit, delete;
    /**
     * Working copy of the display text. onClick reloads it from the display at every click, so
     * text put there by setText is also counted against the limits.
     */
    String editStr;
    private OnNumChange onNumChange;

    public NumDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void showView() {
        View view = inflater.inflate(R.layout.num_popup, null);

        edit = view.findViewById(R.id.numPopup_Edit);
        TextView num0 = view.findViewById(R.id.numPopup_Num0);        //0
        TextView num1 = view.findViewById(R.id.numPopup_Num1);        //1
        TextView num2 = view.findViewById(R.id.numPopup_Num2);        //2
        TextView num3 = view.findViewById(R.id.numPopup_Num3);        //3
        TextView num4 = view.findViewById(R.id.numPopup_Num4);        //4
        TextView num5 = view.findViewById(R.id.numPopup_Num5);        //5
        TextView num6 = view.findViewById(R.id.numPopup_Num6);        //6
        TextView num7 = view.findViewById(R.id.numPopup_Num7);        //7
        TextView num8 = view.findViewById(R.id.numPopup_Num8);        //8
        TextView num9 = view.findViewById(R.id.numPopup_Num9);        //9
        TextView yes = view.findViewById(R.id.numPopup_Yes);        //确认
        delete = view.findViewById(R.id.numPopup_Delete);   //删除
        TextView point = view.findViewById(R.id.numPopup_Point);      //.

        initView();
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        yes.setOnClickListener(this);
        delete.setOnClickListener(this);
        point.setOnClickListener(this);

        // Hidden because initView has just cleared the text; onClick shows it again once there is
        // at least one character.
        delete.setVisibility(View.GONE);    //第一次显示的时候隐藏删除键

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.create();

        dialog = builder.show();
    }


    @Override
    public void onClick(View v) {
        editStr = edit.getText().toString();

        //删除键显示
        if (editStr.length() > 0) {
            // Covers text put in by setText, since otherwise the key is only revealed after an
            // edit.
            showDelete();
        }

        //判断整数位和小数位的位数,限制输入
        if (editStr.contains(".")) {    //包含"."
            String num1 = editStr.substring(0, editStr.indexOf("."));
            String num2 = editStr.substring(editStr.indexOf("."), editStr.length());
            if (num1.length() >= 8) {  //整数位数达到8位
                if (v.getId() != R.id.numPopup_Delete && v.getId() != R.id.numPopup_Yes)   //不是删除或者确认禁止输入
                    return;
            }
            if (num2.length() >= 4) {   //小数位数达到3位
                if (v.getId() != R.id.numPopup_Delete && v.getId() != R.id.numPopup_Yes)
                    return;
            }
        } else {    //不包含"."
            if (editStr.length() >= 8) {   //整数位数达到8位
                if (v.getId() != R.id.numPopup_Delete && v.getId() != R.id.numPopup_Yes)
                    return;
            }
        }

        switch (v.getId()) {
            case R.id.numPopup_Num1:
                editStr = editStr + "1";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num2:
                editStr = editStr + "2";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num3:
                editStr = editStr + "3";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num4:
                editStr = editStr + "4";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num5:
                editStr = editStr + "5";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num6:
                editStr = editStr + "6";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num7:
                editStr = editStr + "7";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num8:
                editStr = editStr + "8";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num9:
                editStr = editStr + "9";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Num0:
                // Zero is refused as the first character, so an integer never gets a leading zero.
                // A value below one starts with the point key, which writes "0.".
                if (StringUtils.isEmpty(editStr)) return;       //首位为0的情况
                editStr = editStr + "0";
                edit.setText(editStr);
                break;

            case R.id.numPopup_Point:   //点
                // A second point is ignored, and on an empty display the point becomes "0." so the
                // text stays parseable.
                if (editStr.contains("."))
                    return;
                if (editStr.length() == 0) {
                    editStr = "0.";
                } else {
                    editStr = editStr + ".";
                }
                edit.setText(editStr);
                break;

            case R.id.numPopup_Delete:  //删除

                if (editStr.length() <= 0) {
                    return;
                }
                // Removing the last character empties the display, so the delete key is hidden
                // here; the check after the switch does not show it for empty text.
                if (editStr.length() == 1) {
                    delete.setVisibility(View.GONE);
                }
                editStr = editStr.substring(0, editStr.length() - 1);
                edit.setText(editStr);
                break;

            case R.id.numPopup_Yes:     //确认
                StringUtils.isEmpty(editStr);
                // A trailing point is dropped before parsing, so "12." is sent as 12.0, and an
                // empty display gives 0.
                if (editStr.endsWith(".")) {
                    editStr = editStr.substring(0, editStr.length() - 1);
                }
                float number = editStr.length() > 0 ? Float.parseFloat(editStr) : 0;
                // With no listener set, the value is discarded but the dialog still closes.
                if (onNumChange != null) {
                    onNumChange.numChange(number);
                }
                if (dialog != null)
                    dialog.dismiss();
                break;
        }

        //删除键显示
        if (editStr.length() > 0) {
            showDelete();
        }
    }

    private void initView() {
        editStr = "";
        edit.setText(editStr);
    }

    /**
     * Works only after showView, because the display is bound there. It does not show the delete
     * key, which appears at the next key press.
     */
    public void setText(String string) {
        edit.setText(string);
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void showDelete() {
        delete.setVisibility(View.VISIBLE);
    }

    public void setOnNum(OnNumChange onNumChange) {
        this.onNumChange = onNumChange;
    }

    public interface OnNumChange {
        void numChange(float number);
    }
}
