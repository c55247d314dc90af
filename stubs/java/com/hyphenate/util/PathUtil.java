// Stand-in for the Hyphenate (Easemob) IM SDK, not served: the SDK's folders for chat files, under the app's files folder.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File root;

    public static PathUtil getInstance() {
        return instance;
    }

    /**
     * Called by EMClient.init; the folders live under the app's files folder.
     */
    public void initDirs(Context context) {
        root = new File(context.getFilesDir(), "chat");
    }

    public File getImagePath() {
        return dir("image");
    }

    private File dir(String name) {
        File base = root != null ? root : new File(System.getProperty("java.io.tmpdir"), "chat");
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }
}
