// Stand-in for QuickShot 1.x (not served): draws a view into a bitmap and saves it as a PNG or JPG file.
package com.muddzdev.quickshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * QuickShot.of(view).setFilename(..).setPath(..).toPNG().setResultListener(..).save(): the view is drawn at its
 * laid-out size and written to <path>/<filename>.<ext>; the listener gets the file's path, or onQuickShotFailed
 * when the view has no size or the file cannot be written. An absolute path is used as it is, a relative one under
 * external storage; setInternalPath, when given, takes the place of setPath.
 */
public class QuickShot {

    private final View view;
    private String filename = "QuickShot_" + System.currentTimeMillis();
    private String path;
    private String internalPath;
    private boolean png = false;
    private QuickShotListener listener;

    private QuickShot(View view) {
        this.view = view;
    }

    public static QuickShot of(View view) {
        return new QuickShot(view);
    }

    public QuickShot setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public QuickShot setPath(String path) {
        this.path = path;
        return this;
    }

    public QuickShot setInternalPath(String internalPath) {
        this.internalPath = internalPath;
        return this;
    }

    public QuickShot toPNG() {
        png = true;
        return this;
    }

    public QuickShot toJPG() {
        png = false;
        return this;
    }

    public QuickShot setResultListener(QuickShotListener listener) {
        this.listener = listener;
        return this;
    }

    public void save() {
        String written = null;
        try {
            written = write();
        } catch (Exception | OutOfMemoryError e) {
            written = null;
        }
        if (listener == null) return;
        if (written != null) listener.onQuickShotSuccess(written);
        else listener.onQuickShotFailed();
    }

    private String write() throws Exception {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!png) canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        String dirName = internalPath != null ? internalPath : path;
        File dir;
        if (dirName == null) dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        else if (dirName.startsWith("/")) dir = new File(dirName);
        else dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, filename + (png ? ".png" : ".jpg"));
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    public interface QuickShotListener {
        void onQuickShotSuccess(String path);

        void onQuickShotFailed();
    }
}
