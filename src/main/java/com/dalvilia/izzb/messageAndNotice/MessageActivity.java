/*
 * Hosts a single MessageFragment in activity_message and injects the views with xUtils before the
 * fragment is attached.
 */
package com.dalvilia.izzb.messageAndNotice;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.messageAndNotice.fragment.MessageFragment;

public class MessageActivity extends BaseActivity {


    private MessageFragment messageFragment = new MessageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewUtils.inject(this);
        // Added only on first creation, because after recreation the fragment manager restores the
        // fragment itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.messageFragment, messageFragment).show(messageFragment).commit();
        }
    }


}
