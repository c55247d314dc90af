/*
 * Stands in for a project's group-chat tab: when its view is created it starts ChatActivity,
 * passing the project ID, name and chat ID as extras, and returns a centered text view saying the
 * chat page is loading. The setters must run before the view is created, because the intent reads
 * the fields at that moment.
 */
package com.dalvilia.izzb.projectEntity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ui.ChatActivity;

//项目沟通页面
@Deprecated
public class FM_Project_goutong extends Fragment {

    String projectID;//项目id
    String hxID;//项目群聊
    String projectName;

    Context context;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setHxID(String hxID) {
        this.hxID = hxID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new chat activity starts each time the view is created, so recreating this fragment's
        // view opens the chat again.
        context = getActivity();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("Consultation", false);
        intent.putExtra("projectID", projectID);
        intent.putExtra("projectName", projectName);
        intent.putExtra("chatType", 2);
        intent.putExtra("GroupTitle", projectName);
        intent.putExtra("userId", hxID);
        // CLEAR_TOP drops any activities above an existing ChatActivity in the task instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);

        textView.setText("正在加载聊天页面");
        return textView;
    }
}
