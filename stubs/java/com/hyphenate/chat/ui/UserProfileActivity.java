// Stand-in for the Hyphenate chat demo's UserProfileActivity (vendor sample code, not served), built in
// code: shows the chat user name it is given.
package com.hyphenate.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UserProfileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setPadding(24, 24, 24, 24);
        String username = getIntent().getStringExtra("username");
        name.setText(username == null ? "" : username);
        setContentView(name);
    }
}
