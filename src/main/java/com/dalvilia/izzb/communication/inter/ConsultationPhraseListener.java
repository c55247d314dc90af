/*
 * Callback that receives either a server error message or the fetched list of phrase entries.
 */
package com.dalvilia.izzb.communication.inter;

import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft;

import java.util.List;

public interface ConsultationPhraseListener {
    //服务器返回错误
    void onFail(String errmsg);
    //获取到数据
    void consultationPhrase(List<SpeechCraft.MessageBean> craftList);
}
