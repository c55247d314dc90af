// Stand-in for the Hyphenate chat demo's PermissionsManager (vendor sample code, not served): keeps the
// last permission answers the screens hand on.
package com.hyphenate.chat.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();
    private final Map<String, Boolean> granted = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            granted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
