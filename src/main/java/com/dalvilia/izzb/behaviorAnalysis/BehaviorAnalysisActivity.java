/*
 * Shows a time page and a behavior page in a swipeable ViewPager under a two-button radio bar,
 * with an underline that slides to the chosen tab. The TabFragment enum maps each radio button id
 * to a fragment class and caches one fragment per tab, and the pager adapter reads its count and
 * pages from that enum. Swiping checks the matching radio button, and checking a button slides the
 * underline, bolds its label and moves the pager, so both paths end in the same state. initLine
 * must run before any slide, because lineSlide uses the offset it computes.
 */
package com.dalvilia.izzb.behaviorAnalysis;

import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.behaviorAnalysis.Fragment.Fm_Behavior;
import com.dalvilia.izzb.behaviorAnalysis.Fragment.Fm_Time;

public class BehaviorAnalysisActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Button back;
    private TextView title;
    private TextView line;

    private RadioButton behaviorAnalysis_timeRadio;
    private RadioButton behaviorAnalysis_behaviorRadio;
    private RadioGroup behaviorAnalysis_group;

    private ImageView behaviorAnalysis_line;
    private ViewPager viewPager;

    /**
     * A quarter of the screen width, set by initLine; lineSlide doubles it to get the width of one
     * tab.
     */
    private int offset = 0;
    /**
     * Tab index the underline currently sits under, used as the start point of the next slide.
     */
    private int current_index = 0;

    /**
     * Must match the number of TabFragment constants and the size of the ids array in setBold.
     */
    private static final int TAB_COUNT = 2;// 选项卡总数

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Enum constants are static and outlive this activity, so their cached fragments are
        // dropped here; otherwise a later instance of the activity would get fragments from this
        // one.
        TabFragment.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior_analysis);
        initView();

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TabFragment.values().length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the fragment cached in the enum, so a position keeps getting the same
                // instance until onDestroy clears the cache.
                return TabFragment.values()[position].fragment();
            }
        });

        // 为 ViewPager 添加切换页面监听器
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page positions equal enum ordinals, so the position picks the tab whose button
                // should be checked.
                int id = TabFragment.values()[position].menuId;
                // 将页卡滑动到该页面对应的选项卡处
                ((RadioButton) findViewById(id)).setChecked(true);
                // Checking the button above also fires onCheckedChanged, which slides the
                // underline and asks the pager for the page it is already on.
                setBold(id);
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab 0 is time and tab 1 is behavior, matching the enum's ordinal order.
        if (checkedId == R.id.behaviorAnalysis_timeRadio) {
            lineSlide(0);
        } else if (checkedId == R.id.behaviorAnalysis_behaviorRadio) {
            lineSlide(1);
        }
        setBold(checkedId);
        // from() maps an unknown id to time, so such an id moves the pager to page 0.
        viewPager.setCurrentItem(TabFragment.from(checkedId).ordinal());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.luck.picture.lib.R.id.back) {
            finish();
        }
    }

    private void initView() {
        back = findViewById(com.luck.picture.lib.R.id.back);
        title = findViewById(R.id.title);
        line = findViewById(com.noober.background.R.id.line);
        behaviorAnalysis_timeRadio = findViewById(R.id.behaviorAnalysis_timeRadio);
        behaviorAnalysis_behaviorRadio = findViewById(R.id.behaviorAnalysis_behaviorRadio);
        behaviorAnalysis_group = findViewById(R.id.behaviorAnalysis_group);
        behaviorAnalysis_line = findViewById(R.id.behaviorAnalysis_line);
        viewPager = findViewById(R.id.behaviorAnalysis_pager);

        title.setText("嗨装");
        // The pager starts on page 0 before any check event, so the time label is bolded by hand.
        behaviorAnalysis_timeRadio.getPaint().setFakeBoldText(true);
        line.setVisibility(View.GONE);

        back.setOnClickListener(this);
        behaviorAnalysis_group.setOnCheckedChangeListener(this);

        initLine();
    }

    private void initLine() {
        TextPaint tp = behaviorAnalysis_timeRadio.getPaint();
        String text = behaviorAnalysis_timeRadio.getText().toString();
        float textWidth = tp.measureText(text);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        // With a 1080-pixel-wide screen, offset = 1080 / 2 / 2 = 270.
        offset = screenW / 2 / 2;
        Matrix mMatrix = new Matrix();
        mMatrix.postTranslate(offset, 0);
        // 设置动画初始位置
        behaviorAnalysis_line.setImageMatrix(mMatrix);
        //动态改变指示线的属性
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) behaviorAnalysis_line.getLayoutParams();// 获取指示线的布局参数
        params.width = (int) textWidth;
        params.height = 5;
        // Centers the line under the first tab: for a 1080-pixel screen and 100-pixel text, the
        // left margin is (540 - 100) / 2 = 220.
        params.setMargins((screenW / TAB_COUNT - (int) textWidth) / 2, 0, 0, 0);// 设置间隔
        behaviorAnalysis_line.setLayoutParams(params);// 应用新的布局参数
    }

    private void lineSlide(int num) {
        int one = offset * 2;
        // With offset 270, one tab is 540 pixels, so going from tab 0 to tab 1 animates x from 0
        // to 540.
        Animation animation = new TranslateAnimation(current_index * one, num * one, 0, 0);
        // Keeps the line at its end position; without it the line would jump back to its layout
        // position when the animation ends.
        animation.setFillAfter(true);
        animation.setDuration(400);
        behaviorAnalysis_line.startAnimation(animation);
        // Stored after the animation starts so the next slide begins where this one ends.
        current_index = num;
    }

    private void setBold(int checkedId) {
        // Both labels are cleared first so that only the checked one ends up bold.
        behaviorAnalysis_timeRadio.getPaint().setFakeBoldText(false);
        behaviorAnalysis_behaviorRadio.getPaint().setFakeBoldText(false);

        int[] ids = {
                R.id.behaviorAnalysis_timeRadio,
                R.id.behaviorAnalysis_behaviorRadio
        };
        // An id that matches neither button leaves both labels plain.
        for (int i = 0; i < TAB_COUNT && i >= 0 && i < TAB_COUNT; i++) {
            if (checkedId == ids[i]) {
                RadioButton radioButton = findViewById(checkedId);
                radioButton.getPaint().setFakeBoldText(true);
            }
        }
    }

    private enum TabFragment {
        time(R.id.behaviorAnalysis_timeRadio, Fm_Time.class),
        behavior(R.id.behaviorAnalysis_behaviorRadio, Fm_Behavior.class);

        TabFragment(int menuId, Class<? extends Fragment> clazz) {
            this.menuId = menuId;
            this.clazz = clazz;
        }

        private final int menuId;
        private final Class<? extends Fragment> clazz;
        private Fragment fragment;

        /**
         * Builds the fragment once through its no-arg constructor; if that throws, a plain empty
         * Fragment is cached so the adapter never gets null.
         */
        public Fragment fragment() {
            if (fragment == null) {
                try {
                    fragment = clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment = new Fragment();
                }
            }
            return fragment;
        }

        public static TabFragment from(int menuId) {
            for (TabFragment tabFragment : TabFragment.values()) {
                if (tabFragment.menuId == menuId) {
                    return tabFragment;
                }
            }
            // Any id without a matching tab falls back to the time tab.
            return TabFragment.time;
        }

        public static void onDestroy() {
            for (TabFragment tabFragment : TabFragment.values()) {
                tabFragment.fragment = null;
            }
        }
    }


}
