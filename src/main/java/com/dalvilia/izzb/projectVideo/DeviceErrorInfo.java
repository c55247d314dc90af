/*
 * Turns a device error code, passed as text, into a readable message for display or logging. The
 * class cannot be created, and getErrorInfo is called statically.
 */
package com.dalvilia.izzb.projectVideo;

/**
 * 解析设备错误
 */
public class DeviceErrorInfo {

    // 禁止外部构造
    private DeviceErrorInfo() {
    }

    /**
     * 通过错误码得到错误信息
     *
     * @param errorCode 错误码
     * @return 错误信息
     */
    public static String getErrorInfo(String errorCode) {
        // A null code gets a fixed message rather than falling through to the parse.
        if (errorCode == null)
            return "未知错误null";
        int code = 0;
        // Text that is not an integer, such as an exception message, is returned unchanged after
        // its stack trace is printed.
        try {
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return errorCode;
        }
        // Codes -1 through -21 and -5000 map to labels that repeat the number in parentheses, e.g.
        // "-6" yields text ending in "(-6)".
        switch (code) {
            case -1:
                return "没成功初始化(-1)";
            case -2:
                return "重复初始化(-2)";
            case -3:
                return "摄像头连接超时(-3)";
            case -4:
                return "无效的摄像头ID(-4)";
            case -5:
                return "无效的参数(-5)";
            case -6:
                return "设备不在线(-6)";
            case -7:
                return "FAIL_TO_RESOLVE_NAME(-7)";
            case -8:
                return "INVALID_PREFIX(-8)";
            case -9:
                return "ID_OUT_OF_DATE(-9)";
            case -10:
                return "NO_RELAY_SERVER_AVAILABLE(-10)";
            case -11:
                return "INVALID_SESSION_HANDLE(-11)";
            case -12:
                return "SESSION_CLOSED_REMOTE(-12)";
            case -13:
                return "SESSION_CLOSED_TIMEOUT(-13)";
            case -14:
                return "SESSION_CLOSED_CALLED(-14)";
            case -15:
                return "REMOTE_SITE_BUFFER_FULL(-15)";
            case -16:
                return "USER_LISTEN_BREAK(-16)";
            case -17:
                return "MAX_SESSION(-17)";
            case -18:
                return "UDP_PORT_BIND_FAILED(-18)";
            case -19:
                return "USER_CONNECT_BREAK(-19)";
            case -20:
                return "SESSION_CLOSED_INSUFFICIENT_MEMORY(-20)";
            case -21:
                return "INVALID_APILICENSE(-21)";
            case -5000:
                return "ANDROID_NULL(-5000)";
            // Any other integer comes back exactly as passed in, e.g. "-99" returns "-99".
            default:
                return errorCode;
        }
    }
}
