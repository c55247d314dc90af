// Stand-in for the IP-camera SDK's demo account store of com.selvenex.ipcam (not served): account values
// (PhoneSerial, video_time_out) read from the app's preferences; a missing one is "".
package com.selvenex.ipcam.act.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceForAccount {
    private final SharedPreferences preferences;

    public ServiceForAccount(Context context) {
        preferences = context.getSharedPreferences("ipcam_account", Context.MODE_PRIVATE);
    }

    public String getValueByKey(String key) {
        return preferences.getString(key, "");
    }
}
