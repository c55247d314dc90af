/*
 * Spinner adapter over a String array in which each entry may carry a color after a colon. Both
 * the collapsed and the dropdown view show the text before the first colon. When the piece after
 * that colon is longer than 6 characters, it is parsed with Color.parseColor and used as the text
 * color. The dropdown view saves the freshly inflated TextView's default colors in its tag, so
 * rows without a color get those defaults back when a view is reused.
 */
package com.dalvilia.izzb.otherCode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Spinner_Customer_Adapter extends ArrayAdapter<String> {

    private Context mContext;

    private String[] mStringArray;

    public Spinner_Customer_Adapter(Context context, String[] strings) {
        super(context, android.R.layout.simple_spinner_item, strings);
        mContext = context;
        mStringArray = strings;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent,
                    false);
            // The tag is set only when the view is first inflated, and a recycled convertView
            // keeps it, so the cast below always finds a ColorStateList.
            convertView.setTag(((TextView) convertView.findViewById(android.R.id.text1)).getTextColors());
        }
        // For example, "Open:#FF0000" splits into "Open" and "#FF0000". That color piece has 7
        // characters, which is more than 6, so it is parsed. "Open" alone gives one piece and is
        // shown whole. "Open:#F00" has only 4 color characters, so it keeps the default colors.
        // With more than one colon, only the first two pieces are used.
        String[] s = mStringArray[position].split(":");
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(s.length > 1 ? s[0] : mStringArray[position]);
        tv.setTextSize(14);
        if (s.length > 1 && s[1].length() > 6)
            tv.setTextColor(Color.parseColor(s[1]));
        else
            tv.setTextColor((ColorStateList) convertView.getTag());
        return convertView;
    }

    @Override
    public int getCount() {
        // A null array yields zero rows instead of failing in super.getCount().
        return mStringArray == null ? 0 : mStringArray.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item, parent, false);
        }
        String[] s = mStringArray[position].split(":");
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(s.length > 1 ? s[0] : mStringArray[position]);
        tv.setTextSize(14);
        // The collapsed spinner shows a single line, ellipsized at the end when the label is too
        // long.
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (s.length > 1 && s[1].length() > 6)
            tv.setTextColor(Color.parseColor(s[1]));
        return convertView;
    }
}
