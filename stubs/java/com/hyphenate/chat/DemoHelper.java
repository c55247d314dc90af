// Stand-in for the Hyphenate chat demo's DemoHelper (vendor sample code, not served): starts the chat SDK
// stand-in, keeps the chat user name and the robot list (none). When the chat account signs in on another
// device, it signs this one out: the app's session ends (Config isLogin false, logOut true) and the app's
// start screen opens, which tells the user.
package com.hyphenate.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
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
        final Context app = context.getApplicationContext();
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error != EMClient.ERROR_USER_LOGIN_ANOTHER_DEVICE) return;
                logout(false, null);
                app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("isLogin", false).putBoolean("logOut", true).commit();
                Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(start);
            }
        });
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
