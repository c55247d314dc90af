/*
 * Shows a number between minus and plus buttons, with an optional pop-up keypad dialog, and
 * reports changes through OnNumChange. The value is kept both in cNum and in the EditText text.
 * The buttons and the keypad compute a new value, call the listener, then write the text with
 * isSetNum set, so the TextWatcher updates cNum without calling the listener a second time. Every
 * value written to the field or reported to the listener passes through newFormat, so it has two
 * decimals when floats are allowed and none otherwise.
 */
package com.dalvilia.izzb.material.View;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvilia.izzb.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 用于价格和数量修改
 * 格式保留小数点后两位
 */
public class SvranNumberPicker extends LinearLayout {
    /**
     * With DecimalFormat these patterns turn 5f into "5" and 3.456f into "3", or 5f into "5.00"
     * and 3.456f into "3.46".
     */
    private static final String FORMAT_INTEGER = "##0";
    private static final String FORMAT_WITH_DECIMAL = "##0.00";

    private float max, min;
    private float step;//步长 默认为1

    private TextView numberPickerSub, numberPickerAdd;
    private EditText numberPickerNumber;

    private OnNumChange onNumChange;
    private Animation animationAdd, animationSub, animationBound;
    private Context context;

    private float defaultValue = 0;
    private boolean editable = true;   //是否可编辑

    /**
     * Updated by the buttons, by in-range text in the TextWatcher and by setNum; it is the
     * previous value that the watcher and keypad compare against to compute isAdd.
     */
    private float cNum = 0F;//当前显示的数量
    private boolean allowFloat = true;

    //是否隐藏加减按钮
    private boolean hideAdjust = false;

    private ViewHolder holder;

    private Dialog dialog;//展示数量键盘Dialog

    /**
     * Set true just before a programmatic setText so the TextWatcher skips the listener; the
     * watcher clears it again, and setNum leaves it set until the watcher runs.
     */
    private boolean isSetNum = false;

    public SvranNumberPicker(Context context) {
        this(context, null);
    }

    public SvranNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvranNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // 按 R.styleable.SvranNumberPicker 中的属性下标读取
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SvranNumberPicker);
        // Float.MIN_VALUE is the smallest positive float, so without the attribute min sits just
        // above zero, not at a negative bound; max defaults to the largest float and step to 1.
        this.max = typedArray.getFloat(4, Float.MAX_VALUE);
        this.min = typedArray.getFloat(5, Float.MIN_VALUE);
        this.step = typedArray.getFloat(6, 1.0f);
        this.defaultValue = typedArray.getFloat(3, 0);
        this.editable = typedArray.getBoolean(1, true);
        this.allowFloat = typedArray.getBoolean(0, true);
        this.hideAdjust = typedArray.getBoolean(2, false);
        typedArray.recycle();

        loadAnim();
        initData();
    }

    private void initData() {
        LayoutInflater.from(context).inflate(R.layout.number_picker_layout, this);

        numberPickerSub = findViewById(R.id.numberPickerSub);
        numberPickerNumber = findViewById(R.id.numberPickerNumber);
        numberPickerAdd = findViewById(R.id.numberPickerAdd);

        numberPickerAdd.setVisibility(hideAdjust ? GONE : VISIBLE);
        numberPickerSub.setVisibility(hideAdjust ? GONE : VISIBLE);

        initDialog();

        // The TextWatcher is only attached further down, so this first text neither reaches the
        // listener nor changes cNum; with allowFloat and default 0 it shows "0.00".
        numberPickerNumber.setText(newFormat().format(defaultValue));

        numberPickerSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numberPickerNumber == null) return;
                // The current text, not cNum, is the starting point, so a value typed by hand is
                // stepped from; an empty field starts from defaultValue.
                String num = numberPickerNumber.getText().toString().trim();
                if (num.length() > 0) {
                    float curNumF = Float.parseFloat(num);
                    if (curNumF < min) {
                        // A typed value below min becomes min.
                        cNum = min;
                    } else {
                        cNum = curNumF;
                    }
                } else {
                    cNum = defaultValue;
                }

                // With min 1, step 1 and text "3", cNum becomes 2 and the listener gets 2.0; with
                // text "1" the picker shakes and the text is rewritten as "1.00".
                if (cNum > min) {
                    cNum = cNum - step;
                    if (onNumChange != null) {
                        onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(newFormat().format(cNum)), false);
                    }

                    numberPickerNumber.startAnimation(animationSub);

                } else {
                    startAnimation(animationBound);
                }

                // The listener has already been called above, so the flag keeps the TextWatcher
                // from reporting the same change again.
                isSetNum = true;
                numberPickerNumber.setText(newFormat().format(cNum));
                isSetNum = false;
            }
        });

        numberPickerAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (numberPickerNumber == null) return;
                String num = numberPickerNumber.getText().toString().trim();
                if (num.length() > 0) {
                    float curNumF = Float.parseFloat(num);
                    if (curNumF > max) {
                        // max is never below max, so the check below fails and the
                        // bound shake plays.
                        cNum = max;
                    } else {
                        cNum = curNumF;
                    }
                } else {
                    cNum = defaultValue;
                }

                // With max 10, step 1 and text "9", cNum becomes 10 and the text "10.00"; with
                // text "10" only the shake plays and the text is left as it is.
                if (cNum < max) {

                    cNum = cNum + step;
                    if (onNumChange != null) {
                        onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(newFormat().format(cNum)), false);
                    }

                    isSetNum = true;
                    numberPickerNumber.setText(newFormat().format(cNum));
                    isSetNum = false;

                } else {
                    startAnimation(animationBound);
                }
                // Runs after either branch, so the add animation also plays when the bound was
                // hit.
                numberPickerNumber.startAnimation(animationAdd);
            }
        });

        numberPickerNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Drops every character except digits, minus and dot, so "12.5kg" is read as
                // "12.5".
                content = content.trim().replaceAll("[^0-9\\-.]", "");

                if (content.length() < 0) return;
                float cNumTemp;
                // A cleared field counts as the value 0 and is checked against min and max like
                // any other.
                if (content.length() == 0) {
                    cNumTemp = 0f;
                } else {
                    try {
                        cNumTemp = Float.parseFloat(content);
                    } catch (NumberFormatException e) {
                        // Text that still does not parse after stripping, such as "-" or "1.2.3",
                        // is ignored and cNum keeps its old value.
                        return;
                    }
                }

                // Out-of-range text stays on screen, but cNum is left unchanged and the listener
                // is not called.
                if (cNumTemp > max || cNumTemp < min) {
                    startAnimation(animationBound);
                    return;
                }

                // isAdd is computed against the previous cNum, e.g. 4 to 6 gives true.
                if (!isSetNum && onNumChange != null)
                    onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(newFormat().format(cNumTemp)), cNumTemp > cNum);

                cNum = cNumTemp;
                isSetNum = false;
            }
        });
    }

    /**
     * Sets the field's input type and, only when editable, builds the keypad panel, its dialog and
     * the field click that opens it. TYPE_NULL stops the soft keyboard from editing the field.
     */
    private void initDialog() {
        if (editable) {
            numberPickerNumber.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else {
            numberPickerNumber.setInputType(InputType.TYPE_NULL);

        }

        // A picker that is not editable gets no keypad panel, no dialog and no click handler on
        // the field.
        if (!editable) return;

        View numView = LayoutInflater.from(context).inflate(R.layout.svran_number_panel, null);
        holder = new ViewHolder(numView);

        if (cNum > 0)
            holder.numText = String.valueOf(cNum);

        holder.numPanel_NumText.setText(holder.numText);

        if (holder != null && holder.numPanel_NumDot != null)
            holder.numPanel_NumDot.setEnabled(allowFloat);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.numText == null)
                    holder.numText = "";

                // Applies to digit and dot keys only: when the entry is longer than 19 characters
                // the key is ignored. When the entry already reaches max, the panel shows max and
                // the key is not added.
                if (holder.numText.length() > 0 && v.getId() != R.id.numPanel_NumDel && v.getId() != R.id.numPanel_NumOK && v.getId() != R.id.numPanel_Close && v.getId() != R.id.numPanel_Cancel) {
                    if (holder.numText.length() > 19)
                        return;
                    float dNumText = Float.parseFloat(holder.numText);
                    if (dNumText >= max) {
                        cNum = max;
                        holder.numPanel_NumText.setText(String.valueOf(cNum));
                        return;
                    }
                }

                // Replaces a lone "0" so the next digit does not start with a leading zero; "0"
                // then "5" gives "5".
                if (holder.numText.equals("0")) {
                    holder.numText = "";
                }

                switch (v.getId()) {
                    case R.id.numPanel_Num1:
                        holder.numText += "1";
                        break;
                    case R.id.numPanel_Num2:
                        holder.numText += "2";
                        break;
                    case R.id.numPanel_Num3:
                        holder.numText += "3";
                        break;
                    case R.id.numPanel_Num4:
                        holder.numText += "4";
                        break;
                    case R.id.numPanel_Num5:
                        holder.numText += "5";
                        break;
                    case R.id.numPanel_Num6:
                        holder.numText += "6";
                        break;
                    case R.id.numPanel_Num7:
                        holder.numText += "7";
                        break;
                    case R.id.numPanel_Num8:
                        holder.numText += "8";
                        break;
                    case R.id.numPanel_Num9:
                        holder.numText += "9";
                        break;
                    case R.id.numPanel_NumDel:
                        if (holder.numText.length() <= 0)
                            return;
                        holder.numText = holder.numText.substring(0, holder.numText.length() - 1);
                        break;
                    case R.id.numPanel_NumDot:
                        // When floats are not allowed the dot key leaves the entry unchanged and
                        // only redraws the panel text.
                        if (!allowFloat) break;
                        if (holder.numText.length() <= 0) {
                            holder.numText = "0.";
                            break;
                        }
                        if (holder.numText.contains(".")) return;
                        holder.numText += ".";
                        break;
                    // A zero on an empty entry is ignored, so whole numbers never begin with 0.
                    case R.id.numPanel_Num0:
                        if (holder.numText.length() <= 0)
                            return;
                        holder.numText += "0";
                        break;
                    case R.id.numPanel_NumOK:
                        float salePrice_ = 0f;
                        // A trailing dot is dropped before parsing, so "12." is confirmed as 12.
                        if (holder.numText.length() > 0 && holder.numText.endsWith(".")) {
                            holder.numText = holder.numText.substring(0, holder.numText.length() - 1);
                        }

                        if (holder.numText.length() > 0) {
                            salePrice_ = (Float.parseFloat(holder.numText));
                        }
                        // Clamped into min..max: with min 1 and max 99, "150" becomes 99 and an
                        // empty entry, read as 0, becomes 1.
                        salePrice_ = Math.max(min, Math.min(max, salePrice_));

                        if (onNumChange != null)
                            onNumChange.numChange(SvranNumberPicker.this, Float.parseFloat(newFormat().format(salePrice_)), salePrice_ > cNum);
                        // The listener has already been told, and setNum leaves isSetNum set, so
                        // the TextWatcher does not report this value again.
                        setNum(salePrice_);
                        // 确认后继续执行关闭对话框
                    case R.id.numPanel_Cancel:
                    case R.id.numPanel_Close:
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        break;

                }

                // Reached for every key that does not return early, including OK and Cancel, so
                // the panel keeps the last entry for the next time the dialog opens.
                holder.numPanel_NumText.setText(holder.numText);
            }
        };

        holder.numPanel_Num0.setOnClickListener(listener);
        holder.numPanel_Num1.setOnClickListener(listener);
        holder.numPanel_Num2.setOnClickListener(listener);
        holder.numPanel_Num3.setOnClickListener(listener);
        holder.numPanel_Num4.setOnClickListener(listener);
        holder.numPanel_Num5.setOnClickListener(listener);
        holder.numPanel_Num6.setOnClickListener(listener);
        holder.numPanel_Num7.setOnClickListener(listener);
        holder.numPanel_Num8.setOnClickListener(listener);
        holder.numPanel_Num9.setOnClickListener(listener);
        holder.numPanel_NumDel.setOnClickListener(listener);
        holder.numPanel_NumOK.setOnClickListener(listener);
        holder.numPanel_NumDot.setOnClickListener(listener);
        holder.numPanel_Cancel.setOnClickListener(listener);
        holder.numPanel_Close.setOnClickListener(listener);
        // A long press clears the whole entry at once; returning true stops the plain click from
        // deleting again.
        holder.numPanel_NumDel.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.numText == null)
                    holder.numText = "";
                holder.numText = "";
                holder.numPanel_NumText.setText("");
                return true;
            }
        });

        // The dialog is built once here and reused for every click on the field.
        dialog = new AlertDialog.Builder(context).setView(holder.rootView).create();

        numberPickerNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !dialog.isShowing())
                    dialog.show();

            }
        });
    }

    private void loadAnim() {
        animationAdd = AnimationUtils.loadAnimation(context, R.anim.number_picker_add_anim);
        animationSub = AnimationUtils.loadAnimation(context, R.anim.number_picker_sub_anim);
        animationBound = AnimationUtils.loadAnimation(context, R.anim.number_picker_shake);
    }

    public void setOnNumChange(OnNumChange onNumChange) {
        this.onNumChange = onNumChange;
    }

    /**
     * Only the input type changes here; the keypad dialog and field click exist only if the picker
     * was editable when it was constructed.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            numberPickerNumber.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else {
            numberPickerNumber.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Hides or shows both adjust buttons together.
     */
    public void hideAdjust(boolean hideAdjust) {
        this.hideAdjust = hideAdjust;
        numberPickerAdd.setVisibility(hideAdjust ? GONE : VISIBLE);
        numberPickerSub.setVisibility(hideAdjust ? GONE : VISIBLE);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public float getStep() {
        return step;
    }

    /**
     * After construction this value is used only when the field is empty and a plus or minus
     * button is pressed; the displayed text is not changed.
     */
    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public float getDefaultValue() {
        return this.defaultValue;
    }

    public boolean isAllowFloat() {
        return allowFloat;
    }

    /**
     * The dot key and the format used for later writes follow this flag; text already on screen is
     * not reformatted.
     */
    public void setAllowFloat(boolean allowFloat) {
        this.allowFloat = allowFloat;
        if (holder != null && holder.numPanel_NumDot != null)
            holder.numPanel_NumDot.setEnabled(allowFloat);
    }

    public float getNum() {
        return cNum;
    }

    /**
     * cNum is set before the null check, so it changes even when the field is missing. isSetNum
     * stays set until the TextWatcher clears it, so this write does not reach the listener.
     */
    public void setNum(int num) {
        this.cNum = num;
        isSetNum = true;
        if (numberPickerNumber == null) return;
        numberPickerNumber.setText(newFormat().format(num));
    }

    private String getFormatString() {
        return allowFloat ? FORMAT_WITH_DECIMAL : FORMAT_INTEGER;
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator, so the formatted text can be read back with
     * Float.parseFloat in any device locale.
     */
    private DecimalFormat newFormat() {
        return new DecimalFormat(getFormatString(), DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    /**
     * Same as the int overload: the value is stored, then shown through newFormat without calling
     * the listener.
     */
    public void setNum(float num) {
        this.cNum = num;
        isSetNum = true;
        if (numberPickerNumber == null) return;
        numberPickerNumber.setText(newFormat().format(num));
    }

    public float getMax() {
        return max;
    }

    /**
     * Only the bound changes; the current value and text are not clamped to it.
     */
    public void setMax(float max) {
        if (this.max != max)
            this.max = max;
    }

    public float getMin() {
        return min;
    }

    /**
     * Only the bound changes; the current value and text are not clamped to it.
     */
    public void setMin(float min) {
        if (this.min != min)
            this.min = min;
    }

    /**
     * num is the new value rounded through newFormat and read back, e.g. 3.456 arrives as 3.46
     * when floats are allowed.
     */
    public interface OnNumChange {
        void numChange(SvranNumberPicker picker, float num, boolean isAdd);
    }

    /**
     * Finds the keypad views once and keeps the entry the user is typing, which stays apart from
     * cNum until OK is pressed.
     */
    private static class ViewHolder {
        private Button numPanel_Num1, numPanel_Num2, numPanel_Num3, numPanel_Num4, numPanel_Num5, numPanel_Num6, numPanel_Num7, numPanel_Num8, numPanel_Num9,
                numPanel_NumOK, numPanel_Num0, numPanel_NumDel, numPanel_NumDot, numPanel_Cancel;
        private TextView numPanel_NumText, numPanel_Close;
        /**
         * Text typed on the keypad so far; it is read with Float.parseFloat when a digit or OK is
         * pressed.
         */
        private String numText = "";
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            numPanel_NumText = rootView.findViewById(R.id.numPanel_NumText);
            numPanel_Close = rootView.findViewById(R.id.numPanel_Close);
            numPanel_Num1 = rootView.findViewById(R.id.numPanel_Num1);
            numPanel_Num2 = rootView.findViewById(R.id.numPanel_Num2);
            numPanel_Num3 = rootView.findViewById(R.id.numPanel_Num3);
            numPanel_Num4 = rootView.findViewById(R.id.numPanel_Num4);
            numPanel_Num5 = rootView.findViewById(R.id.numPanel_Num5);
            numPanel_Num6 = rootView.findViewById(R.id.numPanel_Num6);
            numPanel_Num7 = rootView.findViewById(R.id.numPanel_Num7);
            numPanel_Num8 = rootView.findViewById(R.id.numPanel_Num8);
            numPanel_Num9 = rootView.findViewById(R.id.numPanel_Num9);
            numPanel_NumOK = rootView.findViewById(R.id.numPanel_NumOK);
            numPanel_Num0 = rootView.findViewById(R.id.numPanel_Num0);
            numPanel_NumDel = rootView.findViewById(R.id.numPanel_NumDel);
            numPanel_NumDot = rootView.findViewById(R.id.numPanel_NumDot);
            numPanel_Cancel = rootView.findViewById(R.id.numPanel_Cancel);
        }
    }
}
