/*
 * Pairs a RecordCount with a Data list of ProjectListProjectItem entries; both classes are marked
 * deprecated.
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

/**
 * 过时
 */
@Deprecated
public class ProjectListBean {

    private int RecordCount;
    /**
     * Null until setData runs. RecordCount is set separately and is never checked against the
     * list's size.
     */
    private List<ProjectListProjectItem> Data;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<ProjectListProjectItem> getData() {
        return Data;
    }

    public void setData(List<ProjectListProjectItem> Data) {
        this.Data = Data;
    }



}
