/*
 * View-side callback with the same two outcomes: failure text or the loaded phrase list.
 */
package com.dalvilia.izzb.communication.inter;

import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft;

import java.util.List;

public interface ConsultationPhraseView {
    //服务器返回错误
    void consultationPhraseFail(String errmsg);
    //获取到数据
    void consultationPhrase(List<SpeechCraft.MessageBean> craftList);
}
