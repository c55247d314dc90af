// Stand-in for the Hyphenate chat demo's ImageGridActivity (vendor sample code, not served), built in
// code: the device's videos from MediaStore; a tap hands back "path" and "dur" (milliseconds).
package com.hyphenate.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<>();
        final List<Integer> durations = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DEFAULT_SORT_ORDER)) {
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
                durations.add(c.getInt(1));
            }
        } catch (RuntimeException ignored) {
            // no media store: the list stays empty
        }
        List<String> names = new ArrayList<>();
        for (String p : paths) names.add(new File(p).getName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)).putExtra("dur", durations.get(position)));
            finish();
        });
        setContentView(list);
    }
}
