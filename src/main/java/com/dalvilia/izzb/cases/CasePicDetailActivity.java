package com.dalvilia.izzb.cases;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;

/**
 * 图片详情: shows one case picture (extra CASE_PIC_PATH) at full width.
 */
public class CasePicDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_pic_detail);
        ((TextView) findViewById(R.id.title)).setText("图片详情");
        ((ImageButton) findViewById(R.id.title_left)).setOnClickListener(this);
        String path = getIntent().getStringExtra("CASE_PIC_PATH");
        Glide.with(this).load(UUtils.getImageUrl(path)).apply(GlideUtils.defOpts())
                .into((ImageView) findViewById(R.id.casePicDetail_img));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) closeIfActive();
    }
}
