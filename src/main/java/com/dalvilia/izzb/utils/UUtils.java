package com.dalvilia.izzb.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.workOrder.WorkOrderEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEvaluateEntityActivity;

import java.util.Locale;

/**
 * Small helpers shared by many screens: image addresses, chat media contents, order status text
 * and opening a work order.
 */
public class UUtils {

    /**
     * Turns a stored path into an address Glide can load. Null or blank gives "". Full addresses
     * (http/https) and local files that exist are returned as they are; any other path is joined to
     * IMG_URL_ROOT with exactly one "/" between them, e.g. "upload/a.jpg" and "/upload/a.jpg" both
     * give IMG_URL_ROOT + "/upload/a.jpg".
     */
    public static String getImageUrl(String path) {
        if (path == null || path.trim().isEmpty()) return "";
        String p = path.trim();
        String lower = p.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")
                || lower.startsWith("content:")) {
            return p;
        }
        if (p.startsWith("/") && new java.io.File(p).exists()) return p;
        String root = AppDataConfig.IMG_URL_ROOT;
        if (root.endsWith("/")) root = root.substring(0, root.length() - 1);
        return root + (p.startsWith("/") ? p : "/" + p);
    }

    /** Chat content of an image message: the uploaded path in an img tag, as ChatMessageBean builds it. */
    public static String getMsg4Img(String url) {
        return "<img src=\"" + url + "\"/>";
    }

    /** Chat content of a voice message: the uploaded path in an audio tag. */
    public static String getMsg4Voice(String url) {
        return "<audio src=\"" + url + "\"/>";
    }

    /** Chat content of a video message: the uploaded path in a video tag. */
    public static String getMsg4Video(String url) {
        return "<video src=\"" + url + "\"/>";
    }

    /**
     * Text of a material order's status code. Unknown codes show the code itself.
     */
    public static String getOrderStatus(int orderStatus) {
        switch (orderStatus) {
            case 0:
                return "未下单";
            case 1:
                return "已下单";
            case 2:
                return "已发货";
            case 3:
                return "已到货";
            default:
                return String.valueOf(orderStatus);
        }
    }

    /**
     * Opens a work order the way the work order lists do: state "2" opens the evaluation screen,
     * every other state the detail screen, which also gets the state as workOrderStage. The
     * result comes back to activity under requestCode.
     */
    public static void goWorkOrder(String projectID, String workOrderID, String workOrderState, Activity activity, int requestCode) {
        if (activity == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("projectID", projectID);
        bundle.putString("workOrderID", workOrderID);
        Intent intent;
        if ("2".equals(workOrderState)) {
            intent = new Intent(activity, WorkOrderEvaluateEntityActivity.class);
        } else {
            intent = new Intent(activity, WorkOrderEntityActivity.class);
            bundle.putString("workOrderStage", workOrderState);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /** True for a path whose extension is a picture format (jpg, jpeg, png, gif, bmp, webp), in any letter case. */
    public static boolean isPicture(String path) {
        if (path == null) return false;
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }
}
