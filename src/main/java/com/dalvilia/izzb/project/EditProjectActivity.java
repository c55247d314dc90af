/*
 * Shows the edit-project layout and does nothing more: no views are wired and no data is loaded.
 */
package com.dalvilia.izzb.project;

import android.os.Bundle;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;

public class EditProjectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project);

    }
}
