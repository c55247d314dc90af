/*
 * Static helpers that turn an integer status code into a label and a color for list items: getType
 * picks a label from the status and three flags, getColor picks an opaque ARGB color, and setShape
 * paints a TextView with an oval of that color. Statuses 2 and 10 share one label and one color,
 * and statuses 6 and 7 share a color but not a label.
 */
package com.dalvilia.izzb.personal.applyAndReview;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class ApplyUtils {


    /**
     * Builds a new oval drawable on each call, so views never share a background instance, and
     * fills it with the color getColor gives for the same status.
     */
    public static void setShape(int status, TextView textView) {
        int color = getColor(status);
        //设置shape
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.OVAL);
        myGrad.setColor(color);//设置颜色
        textView.setBackground(myGrad);
    }

    /**
     * Unknown status codes fall through the switch and return the empty string, and so does status
     * 6 when neither isLate nor isLeave is true; the flags are unboxed when read, so any flag a
     * branch reaches must be non-null.
     */
    public static String getType(int status, Boolean isForget, Boolean isLate, Boolean isLeave) {
        String type = "";
        switch (status) {
            case 1:
                type = "加班";
                break;
            case 2:
            case 10:
                type = "请假";
                break;
            case 3:
                type = "出差";
                break;
            case 4:
                type = "调休";
                break;
            case 5:
                type = "外出";
                break;
            case 6:
                if (isLate && isLeave) {
                    type = "迟到早退";
                } else if (isLate) {
                    type = "迟到";
                } else if (isLeave) {
                    type = "早退";
                }
                break;
            case 7:
                // For status 7 isForget wins over the other flags, so (true, true, true) gives the
                // plain label of this branch.
                if (isForget) {
                    type = "漏打卡";
                } else if (isLate && isLeave) {
                    type = "上班下班漏打卡";
                } else if (isLate) {
                    type = "上班漏打卡";
                } else if (isLeave) {
                    type = "下班漏打卡";
                } else {
                    type = "漏打卡";
                }
                break;
            case 8:
                // For statuses 8 and 9 isForget only picks between a short and a long form of the
                // same label.
                if (isForget) {
                    type = "报销";
                } else {
                    type = "费用报销";
                }
                break;
            case 9:
                if (isForget) {
                    type = "付款";
                } else {
                    type = "付款申请";
                }
                break;
        }
        return type;
    }

    /**
     * Every value starts with 0xFF in its top byte, so each color is fully opaque; codes outside 1
     * to 10 get the default branch's color.
     */
    public static int getColor(int status) {
        int color;
        switch (status) {
            case 1:
                color = 0xFF12B7F5;
                break;
            case 2:
            case 10:
                color = 0xFFF05E4B;
                break;
            case 3:
                color = 0xFF9AD65F;
                break;
            case 4:
                color = 0xFF6570F5;
                break;
            case 5:
                color = 0xFF00CA80;
                break;
            case 6:
            case 7:
                color = 0xFFFF9800;
                break;
            case 8:
                color = 0xFFF06415;
                break;
            case 9:
                color = 0xFF4895FB;
                break;
            default:
                color = 0xFFB2B2B2;
                break;
        }

        return color;
    }

}
