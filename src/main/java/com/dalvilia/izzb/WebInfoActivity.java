/*
 * Reads an address or an HTML fragment, plus a title, from the launching Intent and shows it in a
 * web view with a progress dialog during each page load. onCreate calls loadIntentData before
 * initView because initView needs webTitle. initView reads webText, so it must run before loadWeb,
 * which uses webText to decide between loading webUrl as an address and wrapping it as HTML. The
 * back key steps through web history before leaving, and the web view's pause, resume and destroy
 * follow the activity's lifecycle.
 */
package com.dalvilia.izzb;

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

import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.views.NoHttpCookiesSyncWebView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebInfoActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton title_left,title_right;
    private TextView title_right_text;
    private TextView title;
    public static final String KEY_URL="webUrl";
    public static final String KEY_TITLE="webTitle";
    /**
     * When this extra is true, the value under KEY_URL is an HTML body fragment to render, not an
     * address.
     */
    public static final String KEY_TEXT="webText";
    /**
     * When true, loadIntentData appends the isAppSource=1 query parameter to the address.
     */
    public static final String KEY_NEED_ADD_TAG="needTag";
    private NoHttpCookiesSyncWebView pi_web;
    private TextView pi_text;
    /**
     * Holds either an address or an HTML fragment, depending on webText; it becomes null if the
     * Intent has no KEY_URL extra.
     */
    private String webUrl="";
    private String webTitle="";
    private boolean webText=false;
    private List<String> images=new ArrayList<>();
    private Map<String,String> extraHeaders;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        loadIntentData();
        initView();
        // With an empty webUrl nothing is loaded and the page stays blank; loadIntentData has
        // already shown a warning.
        if (notEmpty(webUrl)){
            loadWeb();
        }
    }

    private void loadWeb(){
        if (isEmpty(webUrl)) return;
        WebSettings webSettings = pi_web.getSettings();
        //设置为可以运行JS
        webSettings.setDomStorageEnabled(true);
        pi_web.getSettings().setJavaScriptEnabled(true);
        //设置是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        pi_web.getSettings().setPluginState(WebSettings.PluginState.ON);
        // A progress dialog is shown at every page start and hidden at finish; load errors are
        // only logged.
        pi_web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress("加载中...");
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                // onDestroy sets pi_web to null, so a finish callback arriving after destruction
                // returns before touching the view.
                if (pi_web ==null)return;
                // Turns automatic image loading back on, since initView turns it off below KitKat;
                // images then load after the page itself.
                if (!pi_web.getSettings().getLoadsImagesAutomatically())
                    pi_web.getSettings().setLoadsImagesAutomatically(true);
                hideProgressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d("web加载失败 req: "+request+"error: "+error);
            }
        });

        if (webText){
            // The base URL is null, so getHtmlData first rewrites root-relative image paths into
            // absolute ones.
            pi_web.loadDataWithBaseURL(null,getHtmlData(webUrl),"text/html","UTF-8",null);
        }else {
            pi_web.loadUrl(webUrl);
        }
        Logger.i(webUrl);
    }

    private Map<String,String> appHeader(){
        if(extraHeaders == null)
        extraHeaders = new HashMap<String, String>();
        extraHeaders.put("device", "Android");
        extraHeaders.put("appVersion",String.valueOf(4460));
        return extraHeaders;
    }

    /*
    供网页调用:readImageUrl收集图片地址,openImage打开图片查看页*/
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void readImageUrl(String url) {
            images.add(url); //收集所有图片
        }
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            Intent intent = new Intent(context, ImgViewerActivity.class);
            context.startActivity(intent);
        }
    }

    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        pi_web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "window.imagelistner.readImageUrl(objs[i].src); "
                + "  objs[i].onclick=function() " +
                "  {   " +
                "window.imagelistner.openImage(this.src);  " +
                "  }  " +
                "}" +
                "})()");
    }

    /**
     * Wraps a body fragment in a full page with a device-width viewport and a style that caps
     * images at the screen width. An image source beginning with "/" is made absolute under
     * AppDataConfig.IMG_URL_ROOT; for example, <img src="/a.png"> becomes <img src=" +
     * IMG_URL_ROOT + "/a.png">. Only that exact text, with src first and in double quotes, is
     * rewritten.
     */
    private String getHtmlData(String bodyHTML) {
        String head =
                "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>" +
                "<body>";
        String foot = "</body></html>";
        bodyHTML = bodyHTML.replace("<img src=\"/",
                "<img src=\"" + AppDataConfig.IMG_URL_ROOT + "/");
        return head + bodyHTML + foot;
    }



    @Override
    public boolean onKeyDown( int keyCode,  KeyEvent event) {
        // Back goes to the previous web page while history exists and consumes the key; otherwise
        // the activity handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && pi_web.canGoBack()) {
            pi_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the Intent is empty, a warning is shown and the fields keep their defaults. The title is
     * read before the URL is checked, so it is kept even when the URL is missing.
     */
    private void loadIntentData(){
        if (isEmpty(getIntent())){
            showWarning("参数为空");
            return;
        }
        webUrl=getIntent().getStringExtra(KEY_URL);
        boolean needTag=getIntent().getBooleanExtra(KEY_NEED_ADD_TAG,false);
        webTitle=getIntent().getStringExtra(KEY_TITLE);
        if (isEmpty(webUrl)){
            showWarning("URL地址为空");
            return;
        }else if(needTag){
            if (webUrl.contains("?")){
                webUrl +="&isAppSource=1";
            }else {
                webUrl +="?isAppSource=1";
            }
        }
    }

    private void initView(){
        title=findViewById(R.id.title);
        title_left=findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right=findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text=findViewById(com.hyphenate.easeui.R.id.title_right_text);
        pi_web=findViewById(R.id.pi_web);
        pi_text=findViewById(R.id.pi_text);
        // Falls back to a fixed title when none was passed.
        if (notEmpty(webTitle)){
            title.setText(webTitle);
        }else {
            title.setText("详情");
        }
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pi_web.getSettings().setLoadsImagesAutomatically(true); // 设置可以自动加载图片
        } else {
            pi_web.getSettings().setLoadsImagesAutomatically(false);
        }
        // webText is set here, not in loadIntentData, so loadWeb must not run before initView.
        webText=getIntent().getBooleanExtra(KEY_TEXT,false);
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, clears history and detaches the view from its parent before destroy,
        // then sets the field to null so late callbacks can detect it.
        if (pi_web != null) {
            pi_web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            pi_web.clearHistory();
            ((ViewGroup) pi_web.getParent()).removeView(pi_web);
            pi_web.destroy();
            pi_web = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pi_web.onPause();
        // pauseTimers affects every WebView in the process, not only this one; onResume restarts
        // the timers.
        pi_web.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        pi_web.onResume();
        pi_web.resumeTimers();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Only the left title button has an action, and it closes the activity through
        // closeIfActive.
        if(view.getId()==com.hyphenate.easeui.R.id.title_left){
            closeIfActive();
        }
    }
}
