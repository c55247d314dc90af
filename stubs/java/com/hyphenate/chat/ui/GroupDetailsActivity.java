// Stand-in for the Hyphenate chat demo's GroupDetailsActivity (vendor sample code, not served), built in
// code: the members of the chat group. In AT_MODE a tap hands the member back as "username".
package com.hyphenate.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsActivity extends Activity {
    /**
     * Set by the chat screen before it opens this screen to pick a member to mention.
     */
    public static boolean AT_MODE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean atMode = AT_MODE;
        AT_MODE = false;
        EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("groupId"));
        final List<String> members = group == null ? new ArrayList<>() : group.getMembers();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String groupTitle = getIntent().getStringExtra("GroupTitle");
        title.setText(groupTitle == null ? "群成员" : groupTitle);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, members));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!atMode) return;
            setResult(RESULT_OK, new Intent().putExtra("username", members.get(position)));
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
