/*
 * Abstract stage record: subclasses supply a status code, begin and end time strings, a name and a
 * left-list background color, while the static helpers turn the status code into a bar color.
 */
package com.dalvilia.gantt;

import android.graphics.Color;

/**
 * 将需要展示的数据封装类继承该类
 */
public abstract class DataBean {
    /**
     * 阶段进行状态
     *
     * @return
     */
    public abstract int getStageStatus();

    /**
     * 阶段开始时间
     *
     * @return
     */
    public abstract String getStageBeginTime();

    /**
     * 阶段结束时间
     *
     * @return
     */
    public abstract String getStageEndTime();

    /**
     * 阶段名字
     *
     * @return
     */
    public abstract String getStageName();

    /**
     * 获取颜色的映射
     *
     * @param dataBean
     * @return
     */
    public static int getStatusColor(DataBean dataBean) {
        // Status codes 0 to 3 each get a fixed color, with code 3 given as an ARGB literal instead
        // of a parsed string; any other code, negatives included, gets the default.
        switch (dataBean.getStageStatus()) {
            case 0:
                return Color.parseColor("#CCCCCC");
            case 1:
                return Color.parseColor("#F89406");
            case 2:
                return Color.parseColor("#15D1A5");
            case 3:
                return 0xFFFF0000;
            default:
                return Color.parseColor("#FF666666");
        }
    }

    /**
     * 获取颜色的映射
     *
     * @param dataBean
     * @return
     */
    public static int getStatusColorNew(DataBean dataBean){
        // Same mapping as getStatusColor for every status; the adapter shown calls only
        // getStatusColor.
        switch (dataBean.getStageStatus()){
            case 0:
                return Color.parseColor("#CCCCCC");
            case 1:
                return Color.parseColor("#F89406");
            case 2:
                return Color.parseColor("#15D1A5");
            case 3:
                return 0xFFFF0000;
                default:
                    return Color.parseColor("#FF666666");
        }
    }

    /**
     * 获取对应列表的背景色（区分是否选中）
     *
     * @return
     */
    public abstract int getLeftBackGround();
}
