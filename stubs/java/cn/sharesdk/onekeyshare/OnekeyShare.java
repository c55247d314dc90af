// Stand-in for ShareSDK's OnekeyShare (share vendor service, not served). show() offers the platforms
// that are not hidden plus the app's own entries in a plain list dialog, or goes straight to the set
// platform. Sharing sends nothing: it records what was shared and to which platform in SHARED, then
// reports completion to the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {
    /** Every share made, oldest first: platform, title, titleUrl, text, url, imageUrl, imagePath. */
    public static final List<Map<String, String>> SHARED = new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>();

    private final Map<String, String> content = new LinkedHashMap<>();
    private final List<String> hidden = new ArrayList<>();
    private final Map<String, View.OnClickListener> customEntries = new LinkedHashMap<>();
    private String platform;
    private boolean silent;
    private PlatformActionListener callback;

    public void setTitle(String title) { content.put("title", title); }

    public void setTitleUrl(String titleUrl) { content.put("titleUrl", titleUrl); }

    public void setText(String text) { content.put("text", text); }

    public void setUrl(String url) { content.put("url", url); }

    public void setImageUrl(String imageUrl) { content.put("imageUrl", imageUrl); }

    public void setImagePath(String imagePath) { content.put("imagePath", imagePath); }

    public void setPlatform(String platform) { this.platform = platform; }

    public void setSilent(boolean silent) { this.silent = silent; }

    /**
     * Does nothing here; in ShareSDK it makes authorisation go through the web page instead of the
     * platform's installed client.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) { hidden.add(platform); }

    /**
     * The logo is ignored and only the label appears in the list; ShareSDK shows the bitmap as the
     * entry's icon.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customEntries.put(label, listener);
    }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(final Context context) {
        if (platform != null) {
            share(platform);
            return;
        }
        final List<String> names = new ArrayList<>();
        for (String p : new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME}) {
            if (!hidden.contains(p)) names.add(p);
        }
        final int platformCount = names.size();
        names.addAll(customEntries.keySet());
        new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < platformCount) share(names.get(which));
                        else customEntries.get(names.get(which)).onClick(new View(context));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) callback.onCancel(new Platform(""), Platform.ACTION_SHARE);
                    }
                })
                .show();
    }

    /**
     * Nothing leaves the device and completion is reported at once with an empty result map;
     * ShareSDK sends to the platform's service and may call onError instead.
     */
    private void share(String name) {
        Map<String, String> record = new LinkedHashMap<>(content);
        record.put("platform", name);
        SHARED.add(record);
        if (callback != null) callback.onComplete(new Platform(name), Platform.ACTION_SHARE, new HashMap<String, Object>());
    }
}
