/*
 * Receives taps on left-column stage names with their data index.
 */
package com.dalvilia.gantt;

public interface LeftListClick {
    /**
     * listView的item资源管理器
     */
    void onClick(DataBean task, int n);
}
