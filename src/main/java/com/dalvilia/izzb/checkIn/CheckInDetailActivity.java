/*
 * onCreate shows a progress dialog and sends one request, built from the signID extra (0 when
 * absent). respListener then fills the views through showCheckIn or shows a warning, and hides the
 * dialog when the request ends. showCheckIn sets the texts, picks the type label and its
 * background, and rebuilds the photo row on each call. The back button in the title bar is the
 * only click this activity handles itself.
 */
package com.dalvilia.izzb.checkIn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.checkIn.Bean.CheckIn;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * One sign-in record, loaded by the "signID" extra: project, type, time, address, note and photos.
 * A tap on the photos opens them in the viewer.
 */
public class CheckInDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This tag is passed with the request and handed back to every callback, but respListener does
     * not check it.
     */
    private static final int HTTP_DETAIL = 0x01;

    private TextView title;
    private ImageButton title_left;
    private TextView item_checkIn_name;
    private TextView item_checkIn_type;
    private TextView item_checkIn_content;
    private LinearLayout item_checkIn_Pics;
    private TextView item_checkIn_address;
    private TextView item_checkIn_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_detail);
        initView();
        showProgress("正在加载签到详情");
        NoHttpUtils.request(HTTP_DETAIL, "签到详情", ParamsUtils.getSignDetail(getIntent().getIntExtra("signID", 0)), respListener);
    }

    private void initView() {
        title = findViewById(R.id.title);
        // The back button's id comes from the easeui R class, and onClick compares against that
        // same id.
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        item_checkIn_name = findViewById(R.id.item_checkIn_name);
        item_checkIn_type = findViewById(R.id.item_checkIn_type);
        item_checkIn_content = findViewById(R.id.item_checkIn_content);
        item_checkIn_Pics = findViewById(R.id.item_checkIn_Pics);
        item_checkIn_address = findViewById(R.id.item_checkIn_address);
        item_checkIn_time = findViewById(R.id.item_checkIn_time);
        title.setText("签到详情");
        title_left.setOnClickListener(this);
    }

    /**
     * As a field initializer this listener exists from construction, so it is ready before
     * onCreate sends the request.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // A reply that is not OK, or one that parses to no record, falls through to the
            // warning built from the server's message.
            if (JsonUtil.isOK(result)) {
                CheckIn checkIn = JsonUtil.getSignDetail(result);
                if (checkIn != null) {
                    showCheckIn(checkIn);
                    return;
                }
            }
            showWarning(JsonUtil.showMessage(result));
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            showWarning("网络不佳,没能加载成功!");
        }

        @Override
        public void onFinish(int what) {
            // This runs when the request ends, after success or failure, so the dialog from
            // onCreate is hidden either way.
            hideProgressDialog();
        }
    };

    private void showCheckIn(final CheckIn checkIn) {
        item_checkIn_name.setText(checkIn.getProjectName());
        // As in the list, sign type 1 is a project sign-in and every other value an ordinary one.
        item_checkIn_type.setText(checkIn.getSignType() == 1 ? "项目签到" : "普通签到");
        // The background follows the same sign-type rule as the label above it.
        item_checkIn_type.setBackgroundResource(checkIn.getSignType() == 1 ? R.drawable.item_check_in_type_bg1 : R.drawable.item_check_in_type_bg2);
        item_checkIn_time.setText(checkIn.getSignTime());
        item_checkIn_address.setText(checkIn.getAddress());
        item_checkIn_content.setText(checkIn.getContent());
        // Clearing first stops a second call from adding the photos twice.
        item_checkIn_Pics.removeAllViews();
        // An empty or null photo list hides the row, and no click listener is set.
        item_checkIn_Pics.setVisibility(notEmpty(checkIn.getSignImg()) ? View.VISIBLE : View.GONE);
        if (notEmpty(checkIn.getSignImg())) {
            // Four photos fill one row: each is a quarter of (screen width - 60) px square.
            int size = (getResources().getDisplayMetrics().widthPixels - 60) / 4;
            for (String path : checkIn.getSignImg()) {
                ImageView img = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Every photo gets a 10 px left margin: on a 1080 px screen, size = (1080 - 60) /
                // 4 = 255, so four photos take 4 × (255 + 10) = 1060 px.
                params.setMargins(10, 0, 0, 0);
                img.setLayoutParams(params);
                Glide.with(context).load(UUtils.getImageUrl(path)).apply(GlideUtils.defOpts()).into(img);
                item_checkIn_Pics.addView(img);
            }
            // The listener sits on the whole row, not on each photo. Plain ImageViews are not
            // clickable, so a tap on any photo reaches the row and opens the viewer with every
            // photo, passed as one string under "Pic".
            item_checkIn_Pics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goIntent(ImgViewerActivity.class, "Pic", checkIn.getSignImgString());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the easeui id used in initView.
        if (v.getId() == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }
    }
}
