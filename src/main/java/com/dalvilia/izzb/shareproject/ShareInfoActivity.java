/*
 * Shows a web page, or an HTML fragment, in a WebView and offers a share button for it. onCreate
 * reads the intent extras, binds the views, then loads the page only when a URL is present. webUrl
 * is static: a value set before launch wins over the KEY_URL extra, loadWeb may append a tag to
 * it, and onDestroy clears it. initView must run before loadWeb, because it creates the WebView
 * and reads the text-mode flag that loadWeb uses. The share button builds a ShareItem from the
 * fields read in loadIntentData.
 */
package com.dalvilia.izzb.shareproject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.shareproject.bean.ShareItem;
import com.dalvilia.izzb.views.NoHttpCookiesSyncWebView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_TITLE = "webTitle";
    public static final String KEY_URL = "webUrl";
    public static final String KEY_CONTENT = "webCONTENT";
    public static final String KEY_URL_WX = "webWxUrl";
    public static final String KEY_NEED_ADD_TAG = "needTag";
    public static final String KEY_TEXT = "webText";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_DESC = "KEY_DESC";
    public static final String KEY_IMG_URL_OR_PATH = "KEY_IMG_URL_OR_PATH";
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    /**
     * Static, so it is shared by every instance and keeps its value between launches until
     * onDestroy resets it to "".
     */
    public static String webUrl = "";//分享地址
    private String webWxUrl = "";//微信分享地址
    private String webContent = "";//分享内容
    private String webTitle = "";//分享标题
    private String desc;//描述
    private String imgUrlOrPath;//分享显示图片

    private NoHttpCookiesSyncWebView pi_web;
    private TextView pi_text;
    /**
     * Created lazily by appHeader and reused on later calls.
     */
    private Map<String, String> extraHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: loadIntentData fills webUrl and webTitle before initView reads
        // webTitle and webText, and loadWeb needs the pi_web that initView binds.
        setContentView(R.layout.activity_personal_info);//信息分享页面和个人信息页面共用一个页面
        loadIntentData();
        initView();
        // With an empty URL nothing is loaded, and loadIntentData has already shown a warning.
        if (notEmpty(webUrl)) {
            loadWeb();
        }
    }


    /**
     * 加载web页面
     */
    private void loadWeb() {
        if (isEmpty(webUrl)) {
            return;
        }
        pi_web.getSettings().setDomStorageEnabled(true);//支持HTML5的相关
        pi_web.getSettings().setJavaScriptEnabled(true);//设置可以支持Javascript
        pi_web.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源
        // setAllowFileAccessFromFileURLs exists only from API level 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= 16)
            pi_web.getSettings().setAllowFileAccessFromFileURLs(false);// 是否允许通过file url加载的Javascript读取其他file url的资源

        pi_web.getSettings().setAppCacheEnabled(true);//是否需要启用HTML5的应用缓存功能
        pi_web.getSettings().setLoadWithOverviewMode(true);//设置页面布局大小适应手机
        pi_web.getSettings().setUseWideViewPort(true);//设置页面延展宽度适配屏幕

        pi_web.getSettings().setPluginState(WebSettings.PluginState.ON);//是否支持插件
        // The client shows the progress dialog when each page starts and hides it when the page
        // finishes.
        pi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress("加载中...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完成
                if (pi_web == null) {
                    // onDestroy sets pi_web to null, so a callback that arrives later stops here
                    // and does not touch the destroyed view.
                    return;
                }
                // Before KitKat, initView turns automatic image loading off so that text renders
                // first; it is turned back on once the page has finished.
                if (!pi_web.getSettings().getLoadsImagesAutomatically()) {
                    pi_web.getSettings().setLoadsImagesAutomatically(true);
                }
                hideProgressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors are only logged. The dialog stays up until onPageFinished fires.
                Logger.d("web加载失败 req: " + request + "error: " + error);
            }
        });
        if (webText) {
            // In text mode webUrl holds HTML body markup, not a URL, so it is wrapped by
            // getHtmlData and loaded with a null base URL.
            pi_web.loadDataWithBaseURL(null, getHtmlData(webUrl), "text/html", "UTF-8", null);
        } else {
            // The tag is added unless the caller passes false. "a?x=1" becomes
            // "a?x=1&isAppSource=1", and "a" becomes "a?isAppSource=1". The static field
            // itself is changed, so the shared value carries the tag.
            if (getIntent().getBooleanExtra(KEY_NEED_ADD_TAG, true)) {
                if (webUrl.contains("?"))
                    webUrl = webUrl + "&isAppSource=1";
                else
                    webUrl = webUrl + "?isAppSource=1";
            }
            pi_web.loadUrl(webUrl);//加载
        }
        Logger.i(webUrl);
    }

    /**
     * Each call puts the same two fixed entries into the one shared map, so repeated calls
     * overwrite those entries instead of adding new ones.
     */
    private Map<String, String> appHeader() {
        if (extraHeaders == null)
            extraHeaders = new HashMap<>();
        extraHeaders.put("device", "Android");
        extraHeaders.put("appVersion", String.valueOf(4460));
        return extraHeaders;
    }

    /**
     * The script works only when JavaScript is enabled, as loadWeb does, and when the page exposes
     * an object named imagelistner on window.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        pi_web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "window.imagelistner.readImageUrl(objs[i].src);   " +
                "objs[i].onclick=function()   " +
                "{   " +
                "window.imagelistner.openImage(this.src);    " +
                "}  " +
                "}" +
                "})()");
    }

    // js通信接口
    public class JavascriptInterface {
        /**
         * Kept so that openImage can start the viewer activity.
         */
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void readImageUrl(String url) {
            // Adds each src in the order the script visits the img nodes. Repeated URLs are added
            // again.
            images.add(url);
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            Intent intent = new Intent();
            intent.setClass(context, ImgViewerActivity.class);
            this.context.startActivity(intent);
        }
    }

    /**
     * Filled by readImageUrl, one entry per image source reported by the page.
     */
    private List<String> images = new ArrayList<>();

    /**
     * 服务器返回网页数据格式化
     *
     * @param content
     * @return
     */
    private String getHtmlData(String content) {
        // Only the exact form <img src="/ is rewritten. For example, <img src="/a.png"> becomes
        // <img src="ROOT/a.png">, where ROOT is AppDataConfig.IMG_URL_ROOT. Absolute sources, and
        // tags with other attributes before src, are left as they are.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> </head><body>"
                + content.replace("<img src=\"/", "<img src=\"" + AppDataConfig.IMG_URL_ROOT + "/") + "</body></html>";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when there is no page to go back to does the
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pi_web.canGoBack()) {
            pi_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both default to 0 when the extras are absent, and both are passed on to ShareItem.
     */
    private int type, id;

    /**
     * 加载intent参数
     */
    private void loadIntentData() {
        // With no intent, a warning is shown and every field keeps its initial value. onCreate
        // still continues afterwards.
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        if (isEmpty(webUrl)) {//如果静态参数为空再取
            webUrl = getIntent().getStringExtra(KEY_URL);
        }
        // getStringExtra returns null for a missing extra, so these fields can become null rather
        // than keeping their "" initial values.
        webWxUrl = getIntent().getStringExtra(KEY_URL_WX);
        webContent = getIntent().getStringExtra(KEY_CONTENT);
        webTitle = getIntent().getStringExtra(KEY_TITLE);
        desc = getIntent().getStringExtra(KEY_DESC);
        imgUrlOrPath = getIntent().getStringExtra(KEY_IMG_URL_OR_PATH);
        type = getIntent().getIntExtra("type", 0);//分享内容类型
        id = getIntent().getIntExtra(KEY_ID, 0);//分享内容ID

        // This only shows a warning. onCreate then skips loadWeb because the URL is still empty.
        if (isEmpty(webUrl)) {
            showWarning("URL地址为空");
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        pi_web = (NoHttpCookiesSyncWebView) findViewById(R.id.pi_web);
        pi_text = (TextView) findViewById(R.id.pi_text);
        if (notEmpty(webTitle)) {
            title.setText(webTitle);
        } else {
            title.setText("详情");
        }
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right.setImageResource(R.drawable.ic_navigation_sharing_icon_40);
        title_right.setVisibility(View.VISIBLE);

        // KITKAT is API level 19. Older versions defer images until onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)    //图片加载
            pi_web.getSettings().setLoadsImagesAutomatically(true);
        else
            pi_web.getSettings().setLoadsImagesAutomatically(false);
        // Read here and used by loadWeb to choose between loading HTML data and loading a URL.
        webText = getIntent().getBooleanExtra(KEY_TEXT, false);
    }

    private boolean webText = false;

    @Override
    protected void onDestroy() {
        if (pi_web != null) {
            // Loading a blank page and clearing the history before detaching and destroying the
            // view stops the current content first. Setting the field to null then makes late
            // client callbacks return early.
            pi_web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            pi_web.clearHistory();
            ((ViewGroup) pi_web.getParent()).removeView(pi_web);
            pi_web.destroy();
            pi_web = null;
        }
        // Clearing the static field lets the next launch read KEY_URL again instead of reusing
        // this URL.
        webUrl = "";
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pi_web.onPause();//暂停网页中正在播放的视频
        pi_web.pauseTimers();//调用pauseTimers()里面的所有WebView都会停下所有定时器
        super.onPause();
    }

    @Override
    protected void onResume() {
        pi_web.onResume();//恢复网页中正在播放的视频
        // resumeTimers undoes the pauseTimers call made in onPause.
        pi_web.resumeTimers();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                // Shares the current webUrl. After loadWeb this may already include the
                // isAppSource tag.
                ShareItem item = new ShareItem(webContent, webWxUrl, webUrl, webTitle,
                        desc, imgUrlOrPath, type, id, null);
                shareStart(item);
                break;
            default:
                break;
        }
    }

    /**
     * 分享开始
     *
     * @param item
     */
    private void shareStart(ShareItem item) {
        // item.url is webUrl in this class. When it is empty, only a warning is shown and no share
        // is started.
        if (isEmpty(item.url)) {
            showWarning("没有可分享链接!");
            return;
        }
        ShareUtils.shareWithQrAndAll(activity, item);
    }
}
