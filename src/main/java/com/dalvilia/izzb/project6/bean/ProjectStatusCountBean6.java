/*
 * Holds six per-status project tallies as plain int properties: total, important, finished,
 * stopped, expired and loading. Each reads 0 until set. The class does not relate them to one
 * another, so the total is stored as given rather than computed from the other counts.
 */
package com.dalvilia.izzb.project6.bean;

public class ProjectStatusCountBean6 {

    private int TotalCount;
    private int ImportantCount;
    private int FinishCount;
    private int StopCount;
    private int ExpireCount;
    private int LoadingCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getImportantCount() {
        return ImportantCount;
    }

    public void setImportantCount(int importantCount) {
        ImportantCount = importantCount;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int finishCount) {
        FinishCount = finishCount;
    }

    public int getStopCount() {
        return StopCount;
    }

    public void setStopCount(int stopCount) {
        StopCount = stopCount;
    }

    public int getExpireCount() {
        return ExpireCount;
    }

    public void setExpireCount(int expireCount) {
        ExpireCount = expireCount;
    }

    public int getLoadingCount() {
        return LoadingCount;
    }

    public void setLoadingCount(int loadingCount) {
        LoadingCount = loadingCount;
    }
}
