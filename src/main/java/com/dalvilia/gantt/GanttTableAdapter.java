/*
 * Builds a Gantt chart inside a fixed-header table: the constructor derives a padded time range, a
 * column count and pixel sizes from the stages and a precision mode, and getView fills four cells
 * with them. The corner cell shows fixed labels, the top cell a calendar header, the left cell one
 * name row per stage, and the body cell a scale plus one bar per stage. Header, scale and bars get
 * the same range, column count and column width, and left rows and bars share the row height dy,
 * so names, ticks and bars line up. Taps on names and on bars go to two separate listeners, each
 * given the stage's index in the data list.
 */
package com.dalvilia.gantt;

import air.svran.wdg.gantt.R;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.dalvilia.gantt.view.BarView;
import com.dalvilia.gantt.view.CalendarView;
import com.dalvilia.gantt.view.ScaleView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class GanttTableAdapter extends BaseTableAdapter {
    private Activity activity;
    private List<DataBean> data;
    private SimpleDateFormat format;
    private GanttStageClickListener listener;
    private LinearLayout list;
    private DateTime minDate;
    private DateTime maxDate;
    /**
     * ONE_MONTH is four weeks, 28 days, not a calendar month; these millisecond spans serve as
     * range padding.
     */
    public static final long ONE_DAY = 24 * 3600 * 1000;
    public static final long ONE_WEEK = 7 * ONE_DAY;
    public static final long ONE_MONTH = 4 * ONE_WEEK;
    /**
     * nx is the number of time columns and dx the pixel width of one; dx starts as an unscaled
     * base and is multiplied in the constructor by density and a per-precision factor.
     */
    private int nx = 0, dx = 16;
    /**
     * ny is the stage row count; dy is a row height of 30 dp, converted to pixels in the
     * constructor.
     */
    private int ny = 0, dy = 30;
    private float scale;
    /**
     * Expected to be PRE_MONTH, PRE_WEEK or PRE_DAY; with any other value nx stays 0, dx stays
     * unscaled and no padding is applied.
     */
    private int precision = 3;
    private LeftListClick listClick;
    private int leftWidth = 0;
    public static final int PRE_MONTH = 2;
    public static final int PRE_WEEK = 3;
    public static final int PRE_DAY = 4;

    /**
     * @param activity
     * @param data
     * @param listener 暴露的资源点击事件
     * @param min      量程内的最小时间
     * @param max      量程内的最大时间
     */
    public GanttTableAdapter(Activity activity, List<DataBean> data, long min, long max, int previous,
                             GanttStageClickListener listener) {
        this.activity = activity;
        this.data = data;
        this.precision = previous;
        this.listener = listener;
        this.scale = activity.getResources().getDisplayMetrics().density;
        // Converts the row height to pixels; density 2 gives 60 px.
        dy = (int) (dy * scale);
        long beginTime, endTime;//待判断的时间转换
        // 未指定量程时，根据全部阶段的时间计算
        boolean autoRange = min == Long.MAX_VALUE || max == Long.MIN_VALUE;
        for (int i = 0; i < this.data.size(); i++) {
            final DataBean task = this.data.get(i);
            if (autoRange) {
                // A null or unparseable time counts as 0 ms and is left out of the range.
                beginTime = DateToSysC(task.getStageBeginTime());
                endTime = DateToSysC(task.getStageEndTime());
                // Begin and end are each checked against both bounds, so a stage whose end
                // precedes its begin still widens the range.
                if (beginTime != 0 && beginTime < min) min = beginTime;
                if (beginTime != 0 && beginTime > max) max = beginTime;
                if (endTime != 0 && endTime > max) max = endTime;
                if (endTime != 0 && endTime < min) min = endTime;
            }

        }
        // Reached with an empty list or when no stage time parsed; the range is then centered on
        // the current time.
        if (min == Long.MAX_VALUE || max == Long.MIN_VALUE) {
            min = System.currentTimeMillis() - loadCompensate();
            max = System.currentTimeMillis() + loadCompensate();
            Log.d("GanttTableAdapter", "错误");
        }
        ny = this.data.size();

        // Pads both ends by one more precision unit and fixes the zone at UTC+8; in day mode with
        // the fallback above, the range runs from two days before now to two days after.
        minDate = new DateTime(min - loadCompensate(), DateTimeZone.forID("+08:00"));
        maxDate = new DateTime(max + loadCompensate(), DateTimeZone.forID("+08:00"));

        Duration duration = new Duration(minDate, maxDate);
        // Counts whole 24-hour periods, truncated.
        long dayDiff = duration.getStandardDays();
        if (precision == PRE_DAY) {
            // Day mode: one column per day plus two, at least 60; dayDiff 10 gives 12, raised to
            // 60.
            nx = (int) dayDiff + 2;
            dx = (int) (dx * scale);
            if (nx < 60) nx = 60;
        } else if (precision == PRE_WEEK) {
            // Week mode: dayDiff 20 gives 20 / 7 = 2, plus 2 = 4, raised to 20; the remainder is
            // negative only when dayDiff is.
            nx = (int) (dayDiff / 7 + (dayDiff % 7 < 0 ? 1 : 2));
            dx = (int) (dx * 4 * scale);
            if (nx < 20) nx = 20;
        } else if (precision == PRE_MONTH) {
            // 相差的月数 + 2
            nx = maxDate.getYear() * 12 + maxDate.getMonthOfYear() - minDate.getYear() * 12 - minDate.getMonthOfYear() + 2;
            // Month columns are six base widths wide; the count above is calendar months between
            // the two ends plus two, at least 7, so month 11 to month 2 of the next year gives 3,
            // then 5, raised to 7.
            dx = (int) (dx * 6 * scale);
            if (nx < 7) nx = 7;
        }

    }

    public GanttTableAdapter(Activity activity, List<DataBean> data, int previous, GanttStageClickListener listener) {
        // Passing the sentinels makes the main constructor derive the range from the stages.
        this(activity, data, Long.MAX_VALUE, Long.MIN_VALUE, previous, listener);

    }

    /**
     * 加载量程
     *
     * @return
     */
    private long loadCompensate() {
        // Compares against literals equal to PRE_MONTH, PRE_WEEK and PRE_DAY; any other precision
        // gets no padding.
        if (precision == 2) {
            return ONE_MONTH;
        } else if (precision == 3) {
            return ONE_WEEK;
        } else if (precision == 4) {
            return ONE_DAY;
        }
        return 0;
    }

    /**
     * 获取左侧列表的宽度
     *
     * @return
     */
    public int getLeftListWidth() {
        // Width recorded when getView last returned the left column; it stays 0 until that view
        // has been laid out, since a view's width is 0 before layout.
        return leftWidth;
    }

    /**
     * 类似于RecyclerView的视图管理器 每一个列表实现自己的Template
     *
     * @param row
     * @param column
     * @return
     */
    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        // Cells follow getItemViewType: headers sit at index -1, and the single body row and
        // column at 0.
        final int itemViewType = getItemViewType(row, column);
        switch (itemViewType) {
            case 0:
                return getProjectView(convertView);
            case 1:
                return getCalendarView(convertView);
            case 2:
                convertView = getListView(convertView);
                leftWidth = convertView.getWidth();
                return convertView;
            case 3:
                return getGanttView(convertView);
            default:
                throw new RuntimeException("wtf?");
        }
    }

    /**
     * 项目视图的生成
     *
     * @param convertView
     * @return
     */
    private View getProjectView(View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_table_pj, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.project_name);
        name.setText("时间");
        TextView name2 = (TextView) convertView.findViewById(R.id.project_name2);
        name2.setText("阶段名称");
        return convertView;
    }

    /**
     * 刻度尺的实现
     *
     * @param convertView
     * @return
     */
    private View getCalendarView(View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_table_cal, null);
        }
        CalendarView calendar_view = (CalendarView) convertView.findViewById(R.id.calendar);
        // Gets the same range and axis as the scale and bars in getGanttView, so header ticks line
        // up with the bars.
        calendar_view.setRange(minDate, maxDate);
        calendar_view.setXAxis(nx, dx);
        calendar_view.setPrecision(precision);
        return convertView;
    }

    public void setListClick(LeftListClick listClick) {
        this.listClick = listClick;
    }

    /**
     * 重置左侧ListView的item背景
     */
    public void resetListView() {
        // list is the group list captured when getListView last inflated a layout, and is null
        // until then.
        if (list != null && data != null) {
            for (int i = 0; i < data.size(); i++) {
                try {
                    // Exceptions are swallowed, so when there are fewer children than data items,
                    // getChildAt returns null and that row is skipped.
                    list.getChildAt(i).setBackgroundColor(data.get(i).getLeftBackGround());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 获取左侧一列路线图Item
     *
     * @param convertView
     * @return
     */
    private View getListView(View convertView) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is replaced by a fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_table_list, null);
            list = (LinearLayout) convertView.findViewById(R.id.group_list);
            holder = new ViewHolder();
            holder.addView(list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinearLayout group_list = (LinearLayout) holder.getView(R.id.group_list);
        // Rows are rebuilt on every call, so they follow the current contents and order of data.
        group_list.removeAllViews();
        // Each name row is dy tall, the same as each bar row, so names align with bars.
        ViewGroup.LayoutParams barParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dy);

        for (int i = 0; i < data.size(); i++) {
            final DataBean task = data.get(i);
            final int n = i;
            TextView itemList = (TextView) LayoutInflater.from(activity).inflate(R.layout.division_group, null);
            itemList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // n is the stage's index in data, captured separately for each row.
                    if (listClick != null) listClick.onClick(task, n);
                }
            });
            itemList.setText(task.getStageName());
            itemList.setBackgroundColor(task.getLeftBackGround());
            group_list.addView(itemList, barParams);
        }

        return convertView;

    }

    /**
     * 获取右侧路线图
     *
     * @param convertView
     * @return
     */
    private View getGanttView(View convertView) {
        ViewHolder holder = null;

        // Reuses a tagged view; otherwise inflates one and caches its scale and bar container by
        // id.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_table_gantt, null);
            ScaleView calendarView = (ScaleView) convertView.findViewById(R.id.scale);
            LinearLayout list = (LinearLayout) convertView.findViewById(R.id.group_bars);
            holder = new ViewHolder();
            holder.addView(calendarView);
            holder.addView(list);
            convertView.setTag(holder);
        }

        ScaleView calendarView = (ScaleView) holder.getView(R.id.scale);
        calendarView.setRange(minDate, maxDate);
        calendarView.setXAxis(nx, dx);
        calendarView.setPrecision(precision);

        LinearLayout group_bars = (LinearLayout) holder.getView(R.id.group_bars);
        group_bars.removeAllViews();//重置右侧表项

        ViewGroup.LayoutParams barParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dy);

        for (int i = 0; i < data.size(); i++) {
            final DataBean task = data.get(i);
            final int n = i;
            BarView bar = new BarView(activity);
            bar.setMinimumHeight(dy);
            bar.setRange(minDate, maxDate);
            bar.setDimen(dx, dy);
            // Null or unparseable times reach BarView as 0 ms; the bar color comes from the stage
            // status.
            bar.setTask(DateToSysC(task.getStageBeginTime()), DateToSysC(task.getStageEndTime()),
                    1, 0xFF999999, DataBean.getStatusColor(task), task.getStageName(), -1, precision);
            bar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Toast.makeText(activity, task.getStageName(), Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onStageClick(task, n);
                    }
                }
            });
            group_bars.addView(bar, barParams);
        }

        //重新加载表项切换效果
        Animation animation = AnimationUtils.loadAnimation(convertView.getContext(), com.dalvilia.izzb.R.anim.item_motion);
        group_bars.setAnimation(animation);
        return convertView;
    }


    /**
     * 显示视图的窗口横向纵向比例
     *
     * @param column
     * @return
     */
    @Override
    public int getWidth(int column) {
        switch (column) {
            case -1:
                // The header column is 100 dp wide; column 0 spans all time columns, so day mode
                // at density 2 gives 60 × 32 = 1920 px.
                return Math.round(100 * scale);
            case 0:
                return nx * dx;
            default:
                return 40;
        }
    }

    /**
     * 显示视图的窗口纵向横向比例
     *
     * @param row
     * @return
     */
    @Override
    public int getHeight(int row) {
        switch (row) {
            case -1:
                // Header row height grows with precision, 16 dp times 2, 3 or 4; week mode at
                // density 2 gives 96 px.
                return Math.round(16 * precision * scale);
            case 0:
                // The body takes the taller of the stage rows and the screen height minus the
                // header; 10 rows at dy 60 give 610, while a 1920 px screen minus 96 gives 1824,
                // which is returned.
                int tb_height = Math.round(ny * (dy + 1));
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screen_height = size.y;
                int calendar_height = Math.round(16 * precision * scale);
                return tb_height > screen_height - calendar_height ? tb_height : screen_height - calendar_height;
            default:
                return (int) (16 * scale);
        }
    }

    @Override
    public int getColumnCount() {
        // The whole chart is one body cell, so there is a single column and a single row.
        return 1;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    /**
     * 记录行数和列数的item类型
     *
     * @param row
     * @param column
     * @return
     */
    @Override
    public int getItemViewType(int row, int column) {
        // Corner, top header, left header and body map to types 0 to 3, the cases in getView; any
        // other cell throws.
        if (row == -1 && column == -1) {
            return 0;
        } else if (row == -1 && column == 0) {
            return 1;
        } else if (row == 0 && column == -1) {
            return 2;
        } else if (row == 0 && column == 0) {
            return 3;
        } else {
            throw new RuntimeException("wtf?");
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four types getItemViewType returns.
        return 4;
    }

    /**
     * 封装实时绘制的模板
     */
    private class ViewHolder {
        //视图集合
        private SparseArray<View> storedViews = new SparseArray<View>();

        /**
         * 增加视图
         *
         * @param view
         * @return
         */
        private ViewHolder addView(View view) {
            // Views are keyed by their id, so each stored view needs a distinct id; a second view
            // with the same id replaces the first.
            int viewId = view.getId();
            //每次添加的视图都保存在集合中
            storedViews.put(viewId, view);
            return ViewHolder.this;
        }

        /**
         * 根据代表的集合层级获取view<br>
         *
         * @param view
         * @return
         */
        private View getView(int view) {
            return storedViews.get(view);
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone to epoch milliseconds,
     * returning 0 for null or unparseable input; the formatter is created on first use and reused.
     */
    private long DateToSysC(String time) {
        if (time == null) return 0L;
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        try {
            return format.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
