/*
 * Sends the leave screen's four GET requests to one server page, each told apart by its action
 * parameter, and hands the parsed results to a ModelListener. Errors from the HTTP layer are shown
 * through the activity's showWarning, and empty results go to onFail. The department, reviewer and
 * submit calls pass the activity's progress dialog to ProgressDialogCallBack, while the time-range
 * call runs without one. Each method returns the request's Disposable so the caller can cancel it.
 */
package com.dalvilia.izzb.personal.leave;

import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.utils.JsonUtil;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LeaveModel {

    /**
     * Used for warnings, for the progress dialog and for turning the submit button back on.
     */
    LeaveActivity activity;

    public LeaveModel(LeaveActivity activity){
        this.activity = activity;
    }

    /**
     * Used without a type argument at every call site, so listeners receive Object and cast it
     * themselves.
     */
    interface ModelListener<T> {
        void onSuccess(T data);
        void onFail(String msg);
    }

    /**
     * 获取时间范围
     */
    public Disposable getTimeRange(final ModelListener listener) {
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getAttendanceTime")
                .execute(new SimpleCallBack<TimeRange.MessageBean>() {
                    @Override
                    public void onError(ApiException e) {
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(TimeRange.MessageBean timeRange) {
                        // A null body calls onFail without showing any warning.
                        if (timeRange != null)
                            listener.onSuccess(timeRange);
                        else
                            listener.onFail("时间返回获取失败");
                    }
                });
    }

    /**
     * 获取请假时长与审核部门
     *
     * @param start 开始时间
     * @param end 结束时间
     */
    public Disposable getDepartment(String start, String end, final ModelListener listener) {
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getLeaveReviewUsers")
                .paramsObj("beginTime", start)
                .paramsObj("endTime", end)
                .execute(new ProgressDialogCallBack<ReviewDepartment.MessageBean>(
                        activity.getPID()) {
                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs before the warning, so the base callback handles the
                        // error first.
                        super.onError(e);
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ReviewDepartment.MessageBean department) {
                        if (department != null)
                            listener.onSuccess(department);
                        else {
                            activity.showWarning("审核部门获取失败");
                            listener.onFail("审核部门获取失败");
                        }
                    }
                });
    }

    /**
     * 根据部门获取审核人
     *
     * @param departmentId 部门id
     */
    public Disposable getDepartmentUser(int departmentId, final ModelListener listener) {
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getDepartmentChildUser")
                .paramsObj("departmentID", departmentId)
                .execute(new ProgressDialogCallBack<List<ReviewUsers.MessageBean>>(
                        activity.getPID()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<ReviewUsers.MessageBean> users) {
                        // A null list reaches only onFail, which LeavePresenter just logs, so
                        // choseUsers is not called again for that tap.
                        if (users != null)
                            listener.onSuccess(users);
                        else
                            listener.onFail("审核部门获取失败");
                    }
                });
    }

    /**
     * 申请请假
     */
    public Disposable addLeaveApply(String leaveType, String beginTime,
                                    String endTime, String applyRemark,
                                    String reviewUserJson, final ModelListener listener) {
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "addLeaveApply")
                .paramsObj("leaveType", leaveType)
                .paramsObj("beginTime", beginTime)
                .paramsObj("endTime", endTime)
                .paramsObj("applyRemark", applyRemark)
                .paramsObj("reviewUserJson", reviewUserJson)
                .execute(new ProgressDialogCallBack<String>(
                        activity.getPID()) {
                    @Override
                    public void onCompleted() {
                        // Turns back on the submit button that LeaveActivity disabled before
                        // sending.
                        activity.btnEnable(true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String str) {
                        // The body is a JSON string checked by JsonUtil. If it is OK, its message
                        // goes to the listener; otherwise the result text is shown and onFail is
                        // not called.
                        if (JsonUtil.isOK(str)) {
                            listener.onSuccess(JsonUtil.showMessage(str));
                        } else
                            activity.showWarning(JsonUtil.showResult(str));
                    }
                });
    }
}
