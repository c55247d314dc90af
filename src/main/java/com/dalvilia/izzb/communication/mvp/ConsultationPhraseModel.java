/*
 * Sends the four consultation phrase requests (fetch, add, update, delete) as GET calls to one
 * endpoint, each picked by its "action" parameter and carrying the current token. The fetch sends
 * its result only to the listener passed in. Add, update and delete report progress, warnings and
 * success through the activity instead. After a successful change they run the fetch again with
 * the same listener, so the caller sees the new list rather than a separate change result.
 */
package com.dalvilia.izzb.communication.mvp;

import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft;
import com.dalvilia.izzb.communication.inter.ConsultationPhraseListener;
import com.dalvilia.izzb.communication.inter.IConsultationPhraseModel;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.utils.JsonUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ConsultationPhraseModel implements IConsultationPhraseModel {
    /**
     * Host screen used by the add, update and delete calls to show progress, warning and success
     * messages; the fetch does not use it.
     */
    BaseActivity activity;

    public ConsultationPhraseModel(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the phrase list without showing progress; only the listener hears the outcome, so a
     * caller that wants feedback must show it from the listener.
     */
    @Override
    public Disposable getConsultationPhrase(ConsultationPhraseListener singleChatListener) {
        HttpParams params = new HttpParams();
        params.put("action", "getConsultationPhrase");
        // The token is read from the static config at each call, so a token set after this model
        // was built is still used.
        params.put("token", AppDataConfig.TOKEN);

        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(params).execute(new SimpleCallBack<List<SpeechCraft.MessageBean>>() {
            @Override
            public void onError(ApiException e) {
                singleChatListener.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(List<SpeechCraft.MessageBean> sList) {
                // A successful response with no body comes through as null, so it is routed to
                // onFail instead of handing the listener a null list.
                if (sList != null) {
                    singleChatListener.consultationPhrase(sList);
                }else {
                    singleChatListener.onFail("获取数据为NULL");
                }

            }
        });
    }

    /**
     * Adds a phrase at the given position; orderIndex is sent as text, for example 3 becomes "3".
     */
    @Override
    public Disposable addConsultationPhrase(String content, int orderIndex, ConsultationPhraseListener singleChatListener) {
        HttpParams params = new HttpParams();
        params.put("action", "addConsultationPhrase");
        params.put("Content", content);
        params.put("orderIndex", String.valueOf(orderIndex));
        params.put("token", AppDataConfig.TOKEN);

        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Progress is raised here before the request goes out.
                activity.showProgress("");
            }

            @Override
            public void onError(ApiException e) {
                // Transport errors go to the activity as a warning, not to the listener, so the
                // listener's onFail does not fire for a failed add.
                activity.showWarning(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // The body is checked for the server's success flag; a reply can arrive without a
                // transport error and still carry a refusal, which is shown as a warning through
                // showResult.
                if (JsonUtil.isOK(s)) {
                    activity.showSuccess(JsonUtil.showMessage(s));
                    // Reloads the list so the listener gets the list with the new phrase; the
                    // listener is only called back through this refresh.
                    getConsultationPhrase(singleChatListener);
                } else {
                    activity.showWarning(JsonUtil.showResult(s));
                }
            }
        });
    }

    /**
     * Argument order here is content, phraseID, orderIndex, which differs from the presenter's own
     * signature; swapping the two ints would send the ID as the position.
     */
    @Override
    public Disposable updateConsultationPhrase(String content, int phraseID, int orderIndex, ConsultationPhraseListener singleChatListener) {
        HttpParams params = new HttpParams();
        params.put("action", "updateConsultationPhrase");
        params.put("Content", content);
        params.put("phraseID", String.valueOf(phraseID));
        params.put("orderIndex", String.valueOf(orderIndex));
        params.put("token", AppDataConfig.TOKEN);

        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(params).execute(new SimpleCallBack<String>() {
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
            public void onSuccess(String s) {
                if (JsonUtil.isOK(s)) {
                    activity.showSuccess(JsonUtil.showMessage(s));
                    // Same refresh as after an add, so the listener sees the edited phrase in
                    // place.
                    getConsultationPhrase(singleChatListener);
                } else {
                    activity.showWarning(JsonUtil.showResult(s));
                }
            }
        });
    }

    /**
     * Deletes by ID only; on success the list is fetched again, so the listener receives the list
     * without that phrase.
     */
    @Override
    public Disposable delConsultationPhrase(int phraseID, ConsultationPhraseListener singleChatListener) {
        HttpParams params = new HttpParams();
        params.put("action", "delConsultationPhrase");
        params.put("phraseID", String.valueOf(phraseID));
        params.put("token", AppDataConfig.TOKEN);

        return EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showProgress("");
            }

            @Override
            public void onError(ApiException e) {
                // As with add and update, a failed delete is reported through the activity and
                // never reaches the listener.
                activity.showWarning(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (JsonUtil.isOK(s)) {
                    activity.showSuccess(JsonUtil.showMessage(s));
                    getConsultationPhrase(singleChatListener);
                } else {
                    activity.showWarning(JsonUtil.showResult(s));
                }
            }
        });
    }

}
