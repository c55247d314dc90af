/*
 * Shows the feedback list screen by inflating its layout, with no data loading or listeners set
 * here.
 */
package com.dalvilia.izzb.guide;

import android.os.Bundle;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;

public class FeedBackListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
    }
}
