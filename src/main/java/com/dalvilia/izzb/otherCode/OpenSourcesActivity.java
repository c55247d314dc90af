/*
 * Lists a fixed set of open-source libraries and opens the tapped entry's web address in
 * WebInfoActivity. onCreate must call initView before loadDatas, because loadDatas ends by
 * attaching the adapter to openSources_List, which initView looks up. Rows come from an in-memory
 * list of inner OpenSourcesBean items filled once. The QuickAdapter binds name, author and
 * description from that list, and onItemClick reads the same list by position, so list order is
 * also click order. Of the title buttons, only the left one acts on a click.
 */
package com.dalvilia.izzb.otherCode;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OpenSourcesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView title;
    private ImageButton title_left,
            title_right;
    private TextView title_right_text;
    /**
     * Shared by the adapter and onItemClick. With no header views added, ListView position i is
     * data.get(i).
     */
    private List<OpenSourcesBean> data = new ArrayList<>();

    private ListView openSources_List;
    private QuickAdapter<OpenSourcesBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_sources);
        initView();
        loadDatas();
    }

    /**
     * Appends entries in display order, each built from name, author, description and web address
     * in that order. The list is never cleared, so a second call would duplicate every row.
     */
    private void loadDatas() {
        data.add(new OpenSourcesBean("NoHttp", "yanzhenjie", "Android实现Http标准协议框架，支持缓存（提供五种缓存模式）、代理、重定向，底层可动态切换OkHttp、URLConnection。",
                "https://github.com/yanzhenjie/NoHttp"));
        data.add(new OpenSourcesBean("BadgeView", "qstumn", "支持自由定制外观、拖拽消除的MaterialDesign风格Android BadgeView",
                "https://github.com/qstumn/BadgeView"));
        data.add(new OpenSourcesBean("logger", "orhanobut", ":heavy_check_mark: Simple, pretty and powerful logger for android",
                "https://github.com/orhanobut/logger"));

        data.add(new OpenSourcesBean("glide", "bumptech", "An image loading and caching library for Android focused on smooth scrolling",
                "https://github.com/bumptech/glide"));
        data.add(new OpenSourcesBean("fastjson", "alibaba", "A fast JSON parser/generator for Java",
                "https://github.com/alibaba/fastjson"));
        data.add(new OpenSourcesBean("glide-transformations", "wasabeef", "An Android transformation library providing a variety of image transformations for Glide.",
                "https://github.com/wasabeef/glide-transformations"));

        data.add(new OpenSourcesBean("leakcanary", "square", "A memory leak detection library for Android and Java.",
                "https://github.com/square/leakcanary"));

        data.add(new OpenSourcesBean("baseAdapter", "hongyangAndroid", "Android 万能的Adapter for ListView,RecyclerView,GridView等，支持多种Item类型的情况。",
                "https://github.com/hongyangAndroid/baseAdapter"));

        data.add(new OpenSourcesBean("Time-Selector (基于1.1.1 修改)", "mrfluency", "Android Time Selector Library",
                "https://github.com/mrfluency/Time-Selector"));

        data.add(new OpenSourcesBean("SmartRefreshLayout", "scwang90", "下拉刷新、上拉加载、RefreshLayout、OverScroll，Android智能下拉刷新框架，支持越界回弹，具有极强的扩展性，集成了几十种炫酷的Header和 Footer。",
                "https://github.com/scwang90/SmartRefreshLayout"));

        data.add(new OpenSourcesBean("loadinglayout", "czy1121", "简单实用的页面多状态布局(content,loading,empty,error)",
                "https://github.com/czy1121/loadinglayout"));

        data.add(new OpenSourcesBean("Android-Image-Cropper", "ArthurHub", "Image Cropping Library for Android, optimized for Camera / Gallery.",
                "https://github.com/ArthurHub/Android-Image-Cropper"));

        data.add(new OpenSourcesBean("ParallaxBackLayout", "anzewei", "无需改动原有activity只需要一个annotation轻松实现任意方向的滑动返回，默认提供微信滑动、跟随滑动、以及单个滑动，并且可以自定义滑动效果",
                "https://github.com/anzewei/ParallaxBackLayout"));

        data.add(new OpenSourcesBean("CalendarView", "huanghaibin-dev", "Android上一个优雅、万能自定义UI、支持周视图、性能高效的日历控件，热插拔！热插拔！热插拔！重要的事说三遍，支持热插拔实现的UI定制！支持标记、自定义颜色、农历等。Canvas绘制，速度快、占用内存低",
                "https://github.com/huanghaibin-dev/CalendarView"));

        data.add(new OpenSourcesBean("AndPermission", "yanzhenjie", "Android runtime permission manager, simplify request runtime permission process.",
                "https://github.com/yanzhenjie/AndPermission"));

        data.add(new OpenSourcesBean("BaseRecyclerViewAdapterHelper", "CymChad", "BRVAH:Powerful and flexible RecyclerAdapter http://www.recyclerview.org/",
                "https://github.com/CymChad/BaseRecyclerViewAdapterHelper"));

        data.add(new OpenSourcesBean("TakePhoto", "crazycodeboy", "一款用于在Android设备上获取照片（拍照或从相册、文件中选择）、裁剪图片、压缩图片的开源工具库 http://www.devio.org/tags/#TakePhoto",
                "https://github.com/crazycodeboy/TakePhoto"));

        data.add(new OpenSourcesBean("Android-PickerView", "Bigkoo", "This is a picker view for android , support linkage effect, timepicker and optionspicker.",
                "https://github.com/Bigkoo/Android-PickerView"));

        data.add(new OpenSourcesBean("ImmersionBar", "gyf-dev", "android 4.4以上沉浸式状态栏和沉浸式导航栏管理，包括状态栏字体颜色，一句代码轻松实现，以及对bar的其他设置，详见README",
                "https://github.com/gyf-dev/ImmersionBar"));

        // convert fills each row from the item at its position. The web address is not shown in
        // the row; it is used only when the row is clicked.
        adapter = new QuickAdapter<OpenSourcesBean>(context, R.layout.item_open_source, data) {
            @Override
            protected void convert(BaseAdapterHelper helper, OpenSourcesBean item, int position) {
                helper.setText(R.id.item_open_source_desc, item.osDesc)
                        .setText(R.id.item_open_source_au, item.osAuthor)
                        .setText(R.id.item_open_source_name, item.osName);
            }
        };

        openSources_List.setAdapter(adapter);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("开源库");
        // These ids are resolved through com.hyphenate.easeui.R, the same class onClick compares
        // against, so the layout's title bar must use those ids.
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);

        openSources_List = (ListView) findViewById(R.id.openSources_List);
        openSources_List.setOnItemClickListener(this);

        title_left.setOnClickListener(this);
        // title_right is registered too, but onClick reacts only to title_left. title_right_text
        // gets no listener.
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches by view id, so clicks from any other view routed here are ignored.
        if (v.getId() == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(context, WebInfoActivity.class);
        if (!data.get(position).osHttpAddress.contains("http://") && !data.get(position).osHttpAddress.contains("https://")) {
            i.putExtra("webUrl", "http://" + data.get(position).osHttpAddress);
        } else {
            i.putExtra("webUrl", data.get(position).osHttpAddress);
        }
        // Every entry opens with the same fixed page title.
        i.putExtra("webTitle", "详情");
        context.startActivity(i);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the activity. The ""
     * defaults are always overwritten by the constructor with whatever is passed in, including
     * null.
     */
    class OpenSourcesBean {
        String osName = "",
                osAuthor = "",
                osDesc = "",
                osHttpAddress = "";

        public OpenSourcesBean(String osName, String osAuthor, String osDesc, String osHttpAddress) {
            this.osName = osName;
            this.osAuthor = osAuthor;
            this.osDesc = osDesc;
            this.osHttpAddress = osHttpAddress;
        }
    }
}
