/*
 * Sends the consultation-group label requests to one server endpoint. The "action" parameter
 * selects the operation, and every request carries the group id and the global
 * AppDataConfig.TOKEN. The fetch parses the reply as a label list and hands it to the
 * ModelListener. Add, update and delete read a raw JSON string and show a success or warning
 * message on the activity. On success they run the fetch again with the same listener, so a
 * successful change reaches the caller as a fresh full list. Every request's onStart shows
 * progress on the held activity, and its callbacks report through that activity.
 */
package com.dalvilia.izzb.communication.mvp;

import com.hyphenate.chat.consultation.ChatConsultationLabelActivity;
import com.dalvilia.izzb.communication.bean.LabelList;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.utils.JsonUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChatConsultationLabelModel {
    /**
     * Held for the model's lifetime. Every request callback uses it, including callbacks of
     * requests still running after the call returns.
     */
    ChatConsultationLabelActivity activity;
    public ChatConsultationLabelModel(ChatConsultationLabelActivity activity){
        this.activity = activity;
    }
    /**
     * Package-private, so only code in this package can implement it. onFail is called only by the
     * fetch, never directly by add, update or delete.
     */
    interface ModelListener{
        void onFail(String errmsg);
        void onSuccess(List<LabelList.MessageBean> labelList);
    }

    /**
     * Returns the Disposable of the request. onStart shows the progress indicator before the call
     * goes out.
     */
    public Disposable getConsultationLabel(String consultationGroupId,ModelListener listener){
        final HttpParams httpParams = new HttpParams();
        httpParams.put("action","getConsultationGroupLabelList");
        httpParams.put("groupID",consultationGroupId);
        httpParams.put("token", AppDataConfig.TOKEN);
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(httpParams)
                .execute(new SimpleCallBack<List<LabelList.MessageBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showProgress("");
                    }

                    @Override
                    public void onError(ApiException e) {
                        // An error is reported twice: to the listener and as a warning on the
                        // activity.
                        listener.onFail(e.getMessage());
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<LabelList.MessageBean> labelList) {
                        // A null parsed list becomes a failure with a fixed message. An empty list
                        // still counts as success.
                        if(labelList != null){
                            listener.onSuccess(labelList);
                        }else {
                            listener.onFail("获取数据为NULL");
                        }
                        // Runs after either branch, so any parsed reply dismisses the progress
                        // dialog.
                        activity.hideProgressDialog();
                    }
                });
    }
    /**
     * Adds a key/value label to the group. The reply is read as a raw JSON string and checked with
     * JsonUtil.isOK instead of being parsed as a list.
     */
    public Disposable addConsultationGroupLabel(String consultationGroupId,String labelKey,String labelValue,ModelListener listener){
        final HttpParams httpParams = new HttpParams();
        httpParams.put("action","addConsultationGroupLabel");
        httpParams.put("groupID",consultationGroupId);
        httpParams.put("labelKey",labelKey);
        httpParams.put("labelValue",labelValue);
        httpParams.put("token", AppDataConfig.TOKEN);
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showProgress("");
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors only warn on the activity. The listener isn't told.
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        // On an OK reply the success message is shown and the fetch is reissued
                        // with the same listener. The fetch's Disposable isn't returned, so
                        // disposing the one returned here doesn't reach the reload.
                        if (JsonUtil.isOK(jsonStr)) {
                            activity.showSuccess(JsonUtil.showMessage(jsonStr));
                            getConsultationLabel(consultationGroupId,listener);
                        }else{
                            // A non-OK reply shows JsonUtil.showResult's text and neither reloads
                            // nor notifies the listener.
                            activity.showWarning(JsonUtil.showResult(jsonStr));
                        }
                    }
                });
    }

    /**
     * Same flow as add, plus the label id sent as a decimal string. For example, labelId 42 is
     * sent as labelID "42".
     */
    public Disposable updateConsultationGroupLabel(String consultationGroupId, int labelId, String labelKey, String labelValue, ModelListener listener){
        final HttpParams httpParams = new HttpParams();
        httpParams.put("action","updateConsultationGroupLabel");
        httpParams.put("groupID",consultationGroupId);
        httpParams.put("labelID",String.valueOf(labelId));
        httpParams.put("labelKey",labelKey);
        httpParams.put("labelValue",labelValue);
        httpParams.put("token", AppDataConfig.TOKEN);
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showProgress("");
                    }

                    @Override
                    public void onError(ApiException e) {
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        if (JsonUtil.isOK(jsonStr)) {
                            activity.showSuccess(JsonUtil.showMessage(jsonStr));
                            getConsultationLabel(consultationGroupId,listener);
                        }else{
                            activity.showWarning(JsonUtil.showResult(jsonStr));
                        }
                    }
                });
    }
    /**
     * Deletes by label id alone. After an OK reply the list reloads the same way as after add.
     */
    public Disposable deleteConsultationGroupLabel(String consultationGroupId,int labelId,ModelListener listener){
        final HttpParams httpParams = new HttpParams();
        httpParams.put("action","deleteConsultationGroupLabel");
        httpParams.put("groupID",consultationGroupId);
        httpParams.put("labelID", String.valueOf(labelId));
        httpParams.put("token", AppDataConfig.TOKEN);
        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showProgress("");
                    }

                    @Override
                    public void onError(ApiException e) {
                        activity.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        if (JsonUtil.isOK(jsonStr)) {
                            activity.showSuccess(JsonUtil.showMessage(jsonStr));
                            getConsultationLabel(consultationGroupId,listener);
                        }else{
                            activity.showWarning(JsonUtil.showResult(jsonStr));
                        }
                    }
                });
    }
}
