/*
 * Shows either a fixed about panel or a web page, chosen by a boolean intent extra read in
 * initView. In web mode the title and URL also come from the intent. A missing URL closes the
 * screen with a toast; otherwise a configured WebView loads the URL while a spinner shows. The
 * back key walks the WebView's history before leaving, while the header back button closes the
 * screen at once.
 */
package com.dalvilia.izzb.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller sets to open this screen; the title and URL are only read when
     * the web-page flag is true.
     */
    public static final String EXT_URL = "weburl";
    public static final String EXT_TITLE = "webtitle";
    public static final String EXT_IS_WEBPAGE = "iswebpage";

    private LinearLayout aboutLlt;
    private boolean isWebPage = false;
    private String url;
    private WebView aboutWeb;
    private Button back;
    private TextView addAddressTitle;
    private String title;

    private ProgressBar aboutLoading;
    private Map<String, String> extraHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        // The flag defaults to false, so an intent without it gets the static about panel and none
        // of the web setup below.
        isWebPage = getIntent().getBooleanExtra(EXT_IS_WEBPAGE, false);

        aboutWeb = ((WebView) findViewById(R.id.about_web));
        aboutLlt = ((LinearLayout) findViewById(R.id.about_llt));
        aboutLoading = ((ProgressBar) findViewById(R.id.about_loading));
        back = ((Button) findViewById(com.luck.picture.lib.R.id.back));
        addAddressTitle = ((TextView) findViewById(R.id.title));

        back.setOnClickListener(this);


        if (isWebPage) {
            title = getIntent().getStringExtra(EXT_TITLE);

            if (StringUtils.isEmpty(title)) {
                // An empty or missing title falls back to the generic label instead of leaving the
                // header blank.
                addAddressTitle.setText("详情");
            } else {
                addAddressTitle.setText(title);
            }

            url = getIntent().getStringExtra(EXT_URL);

            if (StringUtils.isEmpty(url)) {
                T.showShort("网址参数错误!");
                // finish() only schedules the close, so the return is what keeps the WebView setup
                // and loadUrl from running without a URL.
                this.finish();
                return;
            }

            // Swaps the static panel for the web view; the spinner shown here is hidden again only
            // by onPageFinished.
            aboutLlt.setVisibility(View.GONE);
            aboutLoading.setVisibility(View.VISIBLE);
            aboutWeb.setVisibility(View.VISIBLE);

            //web视图
            aboutWeb.getSettings().setJavaScriptEnabled(true);
            aboutWeb.getSettings().setSupportZoom(true);//支持缩放
            aboutWeb.getSettings().setBuiltInZoomControls(true);//触摸缩放
            aboutWeb.getSettings().setUseWideViewPort(true);//调整充满屏幕
            aboutWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            aboutWeb.getSettings().setLoadWithOverviewMode(true);

            //Web视图
            aboutWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads each followed link in this same view and returns true, which keeps the
                    // navigation here and builds the history that onBackPressed walks.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after every page load, but nothing shows the spinner again, so only the
                    // first load displays it.
                    aboutLoading.setVisibility(View.GONE);
                }

            });
            aboutWeb.loadUrl(url);
        } else {
            aboutLlt.setVisibility(View.VISIBLE);
            aboutLoading.setVisibility(View.GONE);
            aboutWeb.setVisibility(View.GONE);
        }


    }

    private Map<String, String> appHeader() {
        // Creates the map on the first call and then overwrites the same two keys, so repeated
        // calls return one map that never grows.
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
        }
        extraHeaders.put("device", "Android");//终端
        extraHeaders.put("appVersion", String.valueOf(4460));//版本
        return extraHeaders;
    }


    @Override
    public void onBackPressed() {

        if (isWebPage) {
            // In web mode back steps to the previous page while there is one, and only on the
            // first page does it leave the screen.
            if (aboutWeb.canGoBack()) {
                aboutWeb.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.luck.picture.lib.R.id.back) {
            AboutActivity.this.finish();
        }
    }
}
