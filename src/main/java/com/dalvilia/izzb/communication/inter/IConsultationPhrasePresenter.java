/*
 * Presenter contract that mirrors the model's four phrase operations but takes no listener. Update
 * takes the id before the text, unlike the model, and each call returns a Disposable.
 */
package com.dalvilia.izzb.communication.inter;

import io.reactivex.disposables.Disposable;

public interface IConsultationPhrasePresenter {
    /**
     * 获取组长常用语
     */
    Disposable getConsultationPhrase();

    /**
     * 更新组长常用语
     */
    Disposable updateConsultationPhrase(int phraseId,String phrase,int sort);

    /**
     * 删除组长常用语
     */
    Disposable delConsultationPhrase(int phraseId);

    /**
     * 添加组长常用语
     */
    Disposable addConsultationPhrase(String phrase,int sort);
}
