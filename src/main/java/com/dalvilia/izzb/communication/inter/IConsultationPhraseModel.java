/*
 * Model contract to fetch, update, delete and add phrase entries. Each call reports through the
 * listener passed in and returns the RxJava Disposable of its request.
 */
package com.dalvilia.izzb.communication.inter;

import io.reactivex.disposables.Disposable;

public interface IConsultationPhraseModel {
    /**
     * 获取组长常用语
     */
    Disposable getConsultationPhrase(ConsultationPhraseListener listener);

    /**
     * 更新组长常用语
     */
    Disposable updateConsultationPhrase(String phrase,int phraseId,int sort,ConsultationPhraseListener listener);

    /**
     * 删除组长常用语
     */
    Disposable delConsultationPhrase(int phraseId,ConsultationPhraseListener listener);

    /**
     * 添加组长常用语
     */
    Disposable addConsultationPhrase(String phrase,int sort,ConsultationPhraseListener listener);
}
