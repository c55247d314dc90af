/*
 * Requests Android runtime permissions through AndPermission and reports the answer to an
 * AcceptPermission callback. Both public methods go through request, which on denial shows that
 * method's tip before calling acceptFalse.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.Toast;

import com.yanzhenjie.permission.AndPermission;

/**
 * Asks for runtime permissions and reports the answer to an AcceptPermission.
 */
public class PermissUtils {

    public interface AcceptPermission {
        void acceptTrue();

        void acceptFalse();
    }

    public static void readContacts(Context context, AcceptPermission accept) {
        request(context, accept, "请授予读取联系人权限", "android.permission.READ_CONTACTS");
    }

    /**
     * Camera and microphone are asked for in one request, with a single answer for both.
     */
    public static void isCamAndAudio(Context context, AcceptPermission accept) {
        request(context, accept, "请授予相机和录音权限", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    private static void request(final Context context, final AcceptPermission accept, final String deniedTip, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(data -> accept.acceptTrue())
                .onDenied(data -> {
                    // The tip is shown before acceptFalse, so it appears whatever the callback
                    // does next.
                    Toast.makeText(context, deniedTip, Toast.LENGTH_SHORT).show();
                    accept.acceptFalse();
                })
                .start();
    }
}
