package com.dalvilia.izzb.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Cache file of one mini-program QR image: one file per user, share type, target id and
     * transparency, under the app's cache folder "xpqr". The folder is created when missing.
     */
    public static String createXpQrFilePath(Context context, int userID, int type, int typeID, boolean isHyaline) {
        File dir = new File(context.getCacheDir(), "xpqr");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "qr_" + userID + "_" + type + "_" + typeID + (isHyaline ? "_h" : "") + ".png").getPath();
    }

    /** As above for a QR image of the given width, which gets its own file. */
    public static String createXpQrFilePath(Context context, int userID, int type, int typeID, boolean isHyaline, int width) {
        String path = createXpQrFilePath(context, userID, type, typeID, isHyaline);
        return path.substring(0, path.length() - ".png".length()) + "_w" + width + ".png";
    }

    /**
     * Writes the bytes to the file, replacing what it held and creating its folder when missing.
     * Returns false when nothing could be written (null file or bytes, or an IO error).
     */
    public static boolean saveFile(File file, byte[] bytes) {
        if (file == null || bytes == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
