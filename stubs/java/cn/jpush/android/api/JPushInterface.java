// Stand-in for the JPush SDK (push vendor service, not served): keeps the push state and the alias in
// memory; an alias change is answered to the app's JPushMessageReceiver by a broadcast, as the real
// service does. No message is ever pushed.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean initialized;
    private static boolean debugMode;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only marks the SDK as initialised: nothing registers with a server here, so no registration
     * ID is ever broadcast, unlike the real SDK.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Empty here, as is onPause; in the real SDK these two report page visits for its usage
     * statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        answerAlias(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answerAlias(context, sequence);
    }

    /** The alias the app set last, or null after deleteAlias. */
    public static String getAlias() {
        return alias;
    }

    /**
     * Answers at once and never with an error, since the receiver builds its result with error
     * code 0; the real SDK answers after contacting its server and can report a failure.
     */
    private static void answerAlias(Context context, int sequence) {
        Intent answer = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        answer.setPackage(context.getPackageName());
        answer.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        answer.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        context.sendBroadcast(answer);
    }
}
