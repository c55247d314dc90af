// Stand-in for the Hyphenate chat demo's DemoHelper (vendor sample code, not served): starts the chat SDK
// stand-in, keeps the chat user name and the robot list (none).
package com.hyphenate.chat;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.domain.RobotUser;

import java.util.HashMap;
import java.util.Map;

public class DemoHelper {
    private static DemoHelper instance;
    private final Map<String, RobotUser> robotList = new HashMap<>();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String currentUserName;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) instance = new DemoHelper();
        return instance;
    }

    public void init(Context context) {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * The demo keeps its screens for its notifier, which the stand-in has not: nothing to drop.
     */
    public void popActivity(Activity activity) {
    }

    /**
     * The demo's profile cache: the signed-in account's own profile is its chat user name.
     */
    public class UserProfileManager {
        private String currentUserNick;

        public void asyncGetCurrentUserInfo() {
            currentUserNick = EMClient.getInstance().getCurrentUser();
        }
    }
}
