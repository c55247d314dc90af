/*
 * Spinner adapter that shows each array string unchanged, in opaque black 14sp text, in both the
 * collapsed and the dropdown views. Unlike Spinner_Customer_Adapter, no part of the string is
 * parsed for a color.
 */
package com.dalvilia.izzb.otherCode;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Spinner_Project_Adapter extends ArrayAdapter<String> {
	
	private Context mContext;
	
	private String[] mStringArray;

	public Spinner_Project_Adapter(Context context, String[] strings){
		super(context, android.R.layout.simple_spinner_item, strings);
		mContext = context;
		mStringArray = strings;
	}
	
    @Override
    public View getDropDownView(int position, View convertView,
    		ViewGroup parent) {
        // Reuses convertView when the spinner supplies one. Text, size and color are set again on
        // every call, so a recycled row never keeps stale values.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent,
                    false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextSize(14);
        tv.setTextColor(0xFF000000);
        return convertView;
    }
    
    @Override
	public int getCount() {
		// A null array means zero items rather than an exception.
		return mStringArray == null ? 0 : mStringArray.length;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextSize(14);
        // Only the collapsed view is forced to a single line and truncated with an ellipsis at the
        // end.
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(0xFF000000);
        return convertView;
    }
}
