package com.dalvilia.gantt;

/**
 * 资源的点击事件响应
 */
public interface GanttStageClickListener {
    /**
     * 资源点击事件：index为DataBean(指定传入的list)对应的选中下标
     * @param bean
     */
    void onStageClick(DataBean bean, int index);
}
