// Stand-in for the Hyphenate chat demo's ContextMenuActivity (vendor sample code, not served), built in
// code: the long-press menu of a message. Result code 1 copies (text messages only), 2 deletes.
package com.hyphenate.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuActivity extends Activity {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = getIntent().getParcelableExtra("message");
        final List<String> labels = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        if (message != null && message.getType() == EMMessage.Type.TXT) {
            labels.add("复制");
            codes.add(RESULT_CODE_COPY);
        }
        labels.add("删除");
        codes.add(RESULT_CODE_DELETE);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(codes.get(position));
            finish();
        });
        setContentView(list);
    }
}
