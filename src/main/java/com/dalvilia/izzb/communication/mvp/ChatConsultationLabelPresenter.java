/*
 * Wraps ChatConsultationLabelModel for the label screen and passes each call straight through. The
 * ModelListener it supplies forwards any returned list to the one PresenterListener given at
 * construction. All four operations end in the same getLabel callback, because add, update and
 * delete reload the list on success. Failures are only logged.
 */
package com.dalvilia.izzb.communication.mvp;

import com.hyphenate.chat.consultation.ChatConsultationLabelActivity;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.communication.bean.LabelList;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChatConsultationLabelPresenter {
    /**
     * Receives every label list, whichever operation produced it.
     */
    private PresenterListener listener;
    private ChatConsultationLabelModel model;
    public ChatConsultationLabelPresenter(ChatConsultationLabelActivity activity,PresenterListener listener){
        // The model is built from the activity here, so its progress and message calls go to that
        // activity.
        model = new ChatConsultationLabelModel(activity);
        this.listener = listener;
    }

    public interface PresenterListener{
        void getLabel(List<LabelList.MessageBean> labelList);
    }
    public Disposable getConsultationLabel(String consultationGroupId){
        return model.getConsultationLabel(consultationGroupId, new ChatConsultationLabelModel.ModelListener() {
            @Override
            public void onFail(String errmsg) {
                LogUtils.i("获取标签失败:"+errmsg);
            }

            @Override
            public void onSuccess(List<LabelList.MessageBean> labelList) {
                listener.getLabel(labelList);
            }
        });
    }
    /**
     * The returned Disposable covers the add request itself, not the reload the model starts after
     * it.
     */
    public Disposable addConsultationLabel(String consultationGroupId,String labelKey,String labelValue){
        return model.addConsultationGroupLabel(consultationGroupId, labelKey, labelValue, new ChatConsultationLabelModel.ModelListener() {
            @Override
            public void onFail(String errmsg) {
                // Reached only when the reload after a successful add fails, since the model calls
                // onFail only from its fetch. All four methods log the same text.
                LogUtils.i("获取标签失败:"+errmsg);
            }

            @Override
            public void onSuccess(List<LabelList.MessageBean> labelList) {
                listener.getLabel(labelList);
            }
        });
    }
    /**
     * Same pattern as add: the label id passes through unchanged, and the refreshed list arrives
     * through getLabel.
     */
    public Disposable updateConsultationLabel(String consultationGroupId,int labelId,String labelKey,String labelValue){
        return model.updateConsultationGroupLabel(consultationGroupId, labelId, labelKey, labelValue, new ChatConsultationLabelModel.ModelListener() {
            @Override
            public void onFail(String errmsg) {
                LogUtils.i("获取标签失败:"+errmsg);
            }

            @Override
            public void onSuccess(List<LabelList.MessageBean> labelList) {
                listener.getLabel(labelList);
            }
        });
    }
    /**
     * Deletion reports back only through getLabel with the reloaded list. A rejected delete shows
     * a warning and reaches no callback here.
     */
    public Disposable deleteConsultationLabel(String consultationGroupId,int labelId){
        return model.deleteConsultationGroupLabel(consultationGroupId, labelId, new ChatConsultationLabelModel.ModelListener() {
            @Override
            public void onFail(String errmsg) {
                LogUtils.i("获取标签失败:"+errmsg);
            }

            @Override
            public void onSuccess(List<LabelList.MessageBean> labelList) {
                listener.getLabel(labelList);
            }
        });
    }
}
