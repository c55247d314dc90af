/*
 * Sits between LeaveActivity and LeaveModel, with each public method starting one model request
 * and returning its Disposable. The model delivers results as Object; each one is cast to the type
 * its PresenterListener callback expects and forwarded. Failures are only logged, so the screen
 * gets no callback for them.
 */
package com.dalvilia.izzb.personal.leave;

import com.lidroid.xutils.util.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LeavePresenter {

    private LeaveModel model;

    /**
     * The screen's callbacks. The constructor takes them separately from the activity, which the
     * model uses directly.
     */
    private PresenterListener listener;

    public LeavePresenter(LeaveActivity activity, PresenterListener listener) {
        this.model = new LeaveModel(activity);
        this.listener = listener;
    }

    public interface PresenterListener {
        void timeRange(TimeRange.MessageBean timeRange);

        void department(ReviewDepartment.MessageBean department);

        void departmentUser(List<ReviewUsers.MessageBean> users);

        void applySuccess(String msg);
    }

    public Disposable getTimeRange() {
        return model.getTimeRange(new LeaveModel.ModelListener() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on LeaveModel.getTimeRange delivering a TimeRange.MessageBean.
                listener.timeRange((TimeRange.MessageBean) data);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.i("获取时间范围 onFail:" + msg);
            }
        });
    }

    public Disposable getDepartment(String start, String end) {
        return model.getDepartment(start, end, new LeaveModel.ModelListener() {
            @Override
            public void onSuccess(Object data) {
                listener.department((ReviewDepartment.MessageBean) data);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.i("获取部门 onFail:" + msg);
            }
        });
    }

    public Disposable getDepartmentUser(int departmentId) {
        return model.getDepartmentUser(departmentId, new LeaveModel.ModelListener() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast of the list that LeaveModel.getDepartmentUser delivers.
                listener.departmentUser((List<ReviewUsers.MessageBean>) data);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.i("根据部门获取审核人 onFail:" + msg);
            }
        });
    }

    public Disposable addLeaveApply(String leaveType, String beginTime,
                                    String endTime, String applyRemark,
                                    String reviewUserJson) {
        return model.addLeaveApply(leaveType, beginTime, endTime, applyRemark, reviewUserJson, new LeaveModel.ModelListener() {
            @Override
            public void onSuccess(Object data) {
                // data is the message that JsonUtil.showMessage extracts from a successful submit
                // response.
                listener.applySuccess((String) data);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.i("申请请假 onFail:" + msg);
            }
        });
    }
}
