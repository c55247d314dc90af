/*
 * Shows a swipeable full-screen gallery of images whose addresses come from the launching intent,
 * either as a JSON string array or as a single address, and opens it at a given index. onCreate
 * reads the extras into pic and mPosition, then listadd turns pic into the pics address list and
 * builds one zoomable view per address, loading each through Glide. MyAdapter hands those prebuilt
 * views to the ViewPager, and a page listener keeps the "current/total" counter in step.
 * Long-pressing any image offers to download the image on the current page into the external
 * DownLoad folder.
 */
package com.dalvilia.izzb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.http.SimpleDownloadCallBack;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.DepthPageTransformer;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImgViewerActivity extends BaseActivity {

    /**
     * Intent extra keys a caller must use: "Pic" carries the JSON array or single address, and
     * "position" carries the zero-based start page.
     */
    public static final String KEY_PIC_JSON_ARRAY = "Pic";
    public static final String KEY_POS = "position";
    private ArrayList<ImageView> list;
    private ViewPager pager;
    private int mPosition;
    @ViewInject(R.id.rightText)
    private TextView pageNum;
    @ViewInject(R.id.title)
    private TextView titleText;
    @ViewInject(com.luck.picture.lib.R.id.back)
    private Button backBtn;
    private PhotoView image;
    /**
     * Parallel to list: the address at index i is shown by the view at index i of list.
     */
    private List<String> pics;//图片地址的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgviewer);
        context = this;
        ViewUtils.inject(this);
        pager = (ViewPager) findViewById(R.id.ImgViewer_ViewPager);
        pageNum.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("预览");

        // Extras must be read before listadd runs, because listadd reads pic; with no intent, pic
        // stays null and the gallery is empty.
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra(KEY_POS, 0);
            pic = intent.getStringExtra(KEY_PIC_JSON_ARRAY);
        }
        list = listadd();
        // The counter is one-based, so start position 2 of 5 images shows "3/5".
        pageNum.setText((mPosition + 1) + "/" + list.size());
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setAdapter(new MyAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageNum.setText((position + 1) + "/" + list.size());
            }
        });
        // Called after the adapter is attached so the start page exists; ViewPager clamps an
        // out-of-range index to the available pages.
        pager.setCurrentItem(mPosition);
    }

    /**
     * Raw extra string, assigned in onCreate before listadd reads it.
     */
    private String pic;

    private ArrayList<ImageView> listadd() {
        list = new ArrayList<>();
        if (!StringUtils.isEmptyString(pic)) {
            LogUtils.i("图片打印" + pic);
            // Any string containing "[" is parsed as a JSON array of strings; otherwise the whole
            // string is one address, so "a.jpg" yields a one-item list.
            if (pic.contains("[")) {
                pics = JSON.parseArray(pic, String.class);
            } else {
                pics = new ArrayList<>();
                pics.add(pic);
            }
        }
        // Covers an empty or missing pic, which leaves an empty gallery instead of a null list.
        if (pics == null) {
            pics = new ArrayList<>();
        }
        for (int i = 0; i < pics.size(); i++) {
            // The field is overwritten on each pass; only the local list keeps every view.
            image = new PhotoView(this);
            image.setPadding(0, 0, 0, 0);
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(context).setMessage("下载保存原图?").setNegativeButton("取消", null).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the pager's current item rather than the loop index, so it
                            // saves whichever page is showing when the dialog is confirmed. The
                            // save name is the raw address with every "/" removed, so "up/a.jpg"
                            // becomes "upa.jpg".
                            EasyHttp.downLoad(UUtils.getImageUrl(pics.get(pager.getCurrentItem())))
                                    .saveName(pics.get(pager.getCurrentItem()).replace("/", ""))
                                    .savePath(Environment.getExternalStorageDirectory() + "/DownLoad/")
                                    .execute(new SimpleDownloadCallBack<String>() {
                                        @Override
                                        public void onDownload(boolean isSuccess, ApiException e, boolean isDownloadSuccess, int progress, String filePath) {
                                            // isSuccess false means the request failed. While the
                                            // request succeeds, the callback repeats with
                                            // isDownloadSuccess false and a progress percentage
                                            // until it reports completion.
                                            if (isSuccess) {
                                                if (isDownloadSuccess) {
                                                    T.show("下载完成!");
                                                    showSuccess("下载完成!\n保存到了下载目录中");
                                                } else {
                                                    showProgress(progress + " %");
                                                }
                                            } else {
                                                netError(e);
                                            }
                                        }
                                    });
                        }
                    })
                            .show();
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            Glide.with(context).load(UUtils.getImageUrl(pics.get(i))).into(image);
            list.add(image);
        }

        return list;
    }

    /**
     * Serves the views built once in listadd and never creates new ones. destroyItem only detaches
     * a view, and instantiateItem later reattaches the same object.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This holds because instantiateItem returns the view itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = list.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(list.get(position));
        }


    }
}
