/*
 * Bridges the phrase screen to the network model by wrapping each request in a listener that
 * passes list results to view.consultationPhrase and failures to view.consultationPhraseFail.
 * Every public method returns the model's Disposable so the caller can cancel the request it
 * started. For add, update and delete the view only hears back through the list refresh that the
 * model runs after success. Failures of the change itself are shown by the activity and do not
 * reach the view.
 */
package com.dalvilia.izzb.communication.mvp;

import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft;
import com.dalvilia.izzb.communication.inter.ConsultationPhraseListener;
import com.dalvilia.izzb.communication.inter.ConsultationPhraseView;
import com.dalvilia.izzb.communication.inter.IConsultationPhrasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ConsultationPhrasePresenter implements IConsultationPhrasePresenter {
    private ConsultationPhraseView view;
    private ConsultationPhraseModel model;

    /**
     * The activity goes to the model for progress and message display; the view only receives list
     * data and fetch errors.
     */
    public ConsultationPhrasePresenter(BaseActivity activity, ConsultationPhraseView view) {
        this.view = view;
        model = new ConsultationPhraseModel(activity);
    }


    /**
     * Plain fetch: a transport error or a null body ends in consultationPhraseFail.
     */
    @Override
    public Disposable getConsultationPhrase() {
        return model.getConsultationPhrase(new ConsultationPhraseListener() {
            @Override
            public void onFail(String msg) {
                view.consultationPhraseFail(msg);
            }

            @Override
            public void consultationPhrase(List<SpeechCraft.MessageBean> sList) {
                view.consultationPhrase(sList);
            }
        });
    }

    /**
     * The view gets consultationPhrase only after the add succeeds and the follow-up fetch
     * returns; onFail here can only come from that fetch.
     */
    @Override
    public Disposable addConsultationPhrase(String content, int orderIndex) {
        return model.addConsultationPhrase(content, orderIndex, new ConsultationPhraseListener() {
            @Override
            public void onFail(String msg) {
                view.consultationPhraseFail(msg);
            }

            @Override
            public void consultationPhrase(List<SpeechCraft.MessageBean> sList) {
                view.consultationPhrase(sList);
            }
        });
    }

    /**
     * Takes phraseID first but passes it to the model in second place, after content, to match the
     * model's signature.
     */
    @Override
    public Disposable updateConsultationPhrase(int phraseID, String content, int orderIndex) {
        return model.updateConsultationPhrase(content, phraseID, orderIndex, new ConsultationPhraseListener() {
            @Override
            public void onFail(String msg) {
                view.consultationPhraseFail(msg);
            }

            @Override
            public void consultationPhrase(List<SpeechCraft.MessageBean> sList) {
                view.consultationPhrase(sList);
            }
        });
    }

    @Override
    public Disposable delConsultationPhrase(int phraseID) {
        // Like add and update, a refused or failed delete is shown by the activity, so
        // consultationPhraseFail fires only if the refresh fails.
        return model.delConsultationPhrase(phraseID, new ConsultationPhraseListener() {
            @Override
            public void onFail(String msg) {
                view.consultationPhraseFail(msg);
            }

            @Override
            public void consultationPhrase(List<SpeechCraft.MessageBean> sList) {
                view.consultationPhrase(sList);
            }
        });
    }

}
