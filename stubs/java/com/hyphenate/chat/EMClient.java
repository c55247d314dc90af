// Stand-in for the Hyphenate (Easemob) IM SDK (vendor cloud and native code, not served). Sign-in accepts
// the chat account that the app's backend hands out at login; messages and groups live in the in-process
// store of EMChatManager / EMGroupManager. Calls answer on the caller's thread. The chat service holds one
// client per account: a sign-in of the same account on another client (another device, a new EMClient)
// signs the older one out and tells its connection listeners ERROR_USER_LOGIN_ANOTHER_DEVICE.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.PathUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_INVALID_USER_NAME = 101;
    public static final int ERROR_INVALID_PASSWORD = 102;
    public static final int ERROR_USER_ALREADY_LOGIN = 200;
    public static final int ERROR_USER_NOT_LOGIN = 201;
    public static final int ERROR_USER_LOGIN_ANOTHER_DEVICE = 206;

    private static final EMClient instance = new EMClient();
    /** The chat service's signed-in clients by account. */
    private static final Map<String, EMClient> SIGNED_IN = new HashMap<>();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private Context context;
    private volatile String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Called once per process start: nobody is signed in, no listeners or groups are left over.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        logout(false);
        connectionListeners.clear();
        chatManager.reset();
        groupManager.reset();
        PathUtil.getInstance().initDirs(this.context);
    }

    Context getContext() {
        return context;
    }

    /**
     * Any non-empty account and password is accepted; a second login without logout answers
     * ERROR_USER_ALREADY_LOGIN, as the SDK does.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        if (context == null) {
            callBack.onError(ERROR_NOT_INITIALIZED, "SDK not initialized");
        } else if (TextUtils.isEmpty(userName)) {
            callBack.onError(ERROR_INVALID_USER_NAME, "invalid user name");
        } else if (TextUtils.isEmpty(password)) {
            callBack.onError(ERROR_INVALID_PASSWORD, "invalid password");
        } else if (currentUser != null) {
            callBack.onError(ERROR_USER_ALREADY_LOGIN, "user already login: " + currentUser);
        } else {
            EMClient other;
            synchronized (SIGNED_IN) {
                other = SIGNED_IN.put(userName, this);
            }
            currentUser = userName;
            if (other != null && other != this) {
                other.currentUser = null;
                for (EMConnectionListener l : other.connectionListeners) l.onDisconnected(ERROR_USER_LOGIN_ANOTHER_DEVICE);
            }
            callBack.onSuccess();
        }
    }

    /**
     * The chat service's side that the company's server calls once it has stored a message for a group: the accounts
     * (the group's members but the message's author) join the group, and each one signed in on a client gets a notice
     * from the group (the group's id as sender). With nobody signed in in this process (the backend stand-in on its
     * own) nothing goes out.
     */
    public static void sendGroupNotice(String groupId, Collection<String> accounts) {
        for (String account : accounts) {
            instance.groupManager.groupOf(groupId, account);
            EMClient client;
            synchronized (SIGNED_IN) {
                client = SIGNED_IN.get(account);
            }
            if (client != null) client.chatManager.receiveGroupNotice(groupId);
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void logout(boolean unbindToken) {
        synchronized (SIGNED_IN) {
            if (currentUser != null && SIGNED_IN.get(currentUser) == this) SIGNED_IN.remove(currentUser);
        }
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        if (callBack != null) callBack.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
