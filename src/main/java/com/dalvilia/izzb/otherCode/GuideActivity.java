/*
 * Shows a three-page swipe guide that closes through the start button on its last page. initViews
 * inflates the pages into a list and hands that list to an inner PagerAdapter, which attaches and
 * detaches those same View instances as the ViewPager asks. The button listener is passed in
 * through setStartPress before the adapter is attached, so it is already in place when the last
 * page is first instantiated. The back key is swallowed, so pressing the button, which stores
 * isFirst as false through sp and finishes, is the exit this screen offers.
 */
package com.dalvilia.izzb.otherCode;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private List<View> views;
    private ViewPager mViewPager;
    private GuideViewPagerAdapter mViewPagerpAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();

        CrashApplication.updateDownLoadDialog(this);
    }


    @Override
    protected void onDestroy() {
        // Unregisters the Beta download listener before the superclass teardown runs.
        Beta.unregisterDownloadListener();
        super.onDestroy();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        views = new ArrayList<>();
        // Inflated with a null parent, so each page gets its layout params only when the ViewPager
        // adds it.
        views.add(inflater.inflate(R.layout.activity_guide_1, null));
        views.add(inflater.inflate(R.layout.activity_guide_2, null));
        views.add(inflater.inflate(R.layout.activity_guide_3, null));

        mViewPagerpAdapter = new GuideViewPagerAdapter(views);
        mViewPagerpAdapter.setStartPress(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before finish(), so it is stored before the activity goes
                // away.
                sp.edit().putBoolean("isFirst", false).commit();
                finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mViewPagerpAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot dismiss the guide. Every other key
        // goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    class GuideViewPagerAdapter extends PagerAdapter {

        /**
         * Holds the activity's list itself, so a given position always maps to the same View
         * instance.
         */
        private List<View> views;
        View.OnClickListener clickListener;

        public GuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        public void setStartPress(View.OnClickListener l) {
            this.clickListener = l;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        /**
         * Adds the page at child index 0 and returns the View itself as the page key, which is why
         * isViewFromObject is a plain identity check. Only the last position (2 for three pages)
         * gets the start listener. btn_start is looked up across the whole container after that
         * page has been attached.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            if (position == views.size() - 1) {
                Button startBtn = (Button) container.findViewById(R.id.btn_start);
                startBtn.setOnClickListener(clickListener);
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Update hooks are empty, and no state is kept: saveState returns null and restoreState
         * ignores what it receives.
         */
        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }


    }
}
