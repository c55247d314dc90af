/*
 * Receives push SDK callbacks: each alias-operation result is logged through JpushErrorCode, and a
 * result of 6002 makes the receiver post to the static handler five seconds later. The handler
 * reads the shared AppDataConfig.ALIAS, resumes push if it is stopped, and sets the alias again.
 * That alias result comes back to onAliasOperatorResult, so retries repeat for as long as 6002
 * keeps returning. Custom messages are only logged.
 */
package com.evtaro.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;
import com.orhanobut.logger.Logger;

/**
 * Description: JPush推送消息Receiver
 */
public class JPushReceiver extends JPushMessageReceiver {
    public static final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LogUtils.d("handler中");
            // Returning false hands the message to the Handler's default handleMessage, which does
            // nothing, so an empty alias or a missing application ends the retry chain.
            if (!"".equals(AppDataConfig.ALIAS)&&CrashApplication.getInstance()!=null){
                LogUtils.d("handler中重新注册"+ AppDataConfig.ALIAS);
                // Push is resumed first because the error table lists code 6012 for setting an
                // alias while push is stopped.
                if (JPushInterface.isPushStopped(CrashApplication.getInstance())){
                    JPushInterface.resumePush(CrashApplication.getInstance());//resumePush()，唤醒极光推送的继续工作。
                }
                JPushInterface.setAlias(CrashApplication.getInstance(), 0, AppDataConfig.ALIAS);
                return true;
            }
            return false;
        }
    });

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 6002){
            // The message has what 0 and a delay of 5*1000 = 5000 ms.
            handler.sendEmptyMessageDelayed(0, 5*1000);
        }
        Log.i("(L:jpush:", JpushErrorCode.getErrorInfo(errorCode));
    }
    /**
     * 接收JPush下发的自定义消息事件
     * @param context context
     * @param customMessage CustomMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Logger.d("(L:jpush:极光消息" + customMessage);
    }
}
