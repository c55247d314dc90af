/*
 * Loads the picture through Glide from the path in the CASE_PIC_PATH extra. Only a set-cover tap
 * sends a request: a GET with action settingCaseCoverPath, the case id and the same path. Success
 * shows the server's message and sets RESULT_OK. An error goes to netError and leaves the result
 * unset.
 */
package com.dalvilia.izzb.cases;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 图片详情: shows one case picture (extra CASE_PIC_PATH) at full width; with CAN_SET_COV it makes the
 * picture the cover of case CASE_ID (settingCaseCoverPath) and answers RESULT_OK.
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
        View setCover = findViewById(R.id.casePicDetail_setCover);
        // The button shows only if both hold: CAN_SET_COV is true and CASE_ID is present and
        // nonzero, since a missing id reads as 0.
        setCover.setVisibility(getIntent().getBooleanExtra("CAN_SET_COV", false) && getIntent().getIntExtra("CASE_ID", 0) != 0 ? View.VISIBLE : View.GONE);
        setCover.setOnClickListener(this);
    }

    private void setCover() {
        // The request is stored in disposable and then passed to needCancel.
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj("action", "settingCaseCoverPath")
                .paramsObj("caseID", getIntent().getIntExtra("CASE_ID", 0))
                .paramsObj("coverpath", getIntent().getStringExtra("CASE_PIC_PATH")).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The result is not set here, so the caller gets Android's default RESULT_CANCELED
                // when the screen closes.
                netError(e);
            }

            @Override
            public void onSuccess(String s) {
                showSuccess(JsonUtil.showMessage(s));
                // The activity is not finished here: the user stays on the picture, and RESULT_OK
                // reaches the caller only when the screen is closed.
                setResult(RESULT_OK);
            }
        });
        needCancel(disposable);
    }

    @Override
    public void onClick(View v) {
        // The title's back button closes the screen; the cover button sends the request again on
        // each tap.
        if (v.getId() == R.id.title_left) closeIfActive();
        else if (v.getId() == R.id.casePicDetail_setCover) setCover();
    }
}
