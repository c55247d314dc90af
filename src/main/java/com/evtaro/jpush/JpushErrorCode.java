/*
 * Maps push SDK result codes to short Chinese messages for logging; onAliasOperatorResult passes
 * every alias result code through getErrorInfo. The class is a stateless static lookup, and its
 * private constructor keeps it from being instantiated.
 */
package com.evtaro.jpush;

public class JpushErrorCode {
    private JpushErrorCode() {

    }

    /**
     * Every branch assigns msg, so the empty initial value is never returned. A code with no case
     * falls to the default, so 6010, for example, yields "error:6010".
     */
    public static String getErrorInfo(int code) {
        String msg = "";
        switch (code) {
            // 0 is the only code reported as normal. The negative cases cover registration and
            // network connection failures.
            case 0:
                msg = "极光推送正常";
                break;
            case -997:
                msg="注册登录失败";
                break;
            case -996:
                msg="网络连接断开";
                break;
            case -994:
                msg="网络连接超时";
                break;

            // The 60xx cases concern tag, alias and phone-number operations. 6002 is also the code
            // that JPushReceiver answers with a delayed retry.
            case 6001:
                msg = "无效设置";
                break;
            case 6002:
                msg = "设置超时";
                break;
            case 6003:
                msg = "alias不合法";
                break;
            case 6004:
                msg = "alias 超长";
                break;
            case 6005:
                msg = "tag 不合法";
                break;
            case 6006:
                msg = "tag超长";
                break;
            case 6007:
                msg = "tag超出数量限制";
                break;
            case 6008:
                msg = "tag 总长度超出限制";
                break;
            case 6009:
                msg = "未知错误";
                break;
            case 6011:
                msg = "操作频繁";
                break;
            case 6012:
                msg = "stop状态设置了tag/alias";
                break;
            case 6013:
                msg = "设备时间异常";
                break;
            case 6014:
                msg = "服务器忙";
                break;
            case 6015:
                msg = "app黑名单";
                break;
            case 6016:
                msg = "无效用户";
                break;
            case 6017:
                msg = "无效请求";
                break;
            case 6018:
                msg = "tag过多";
                break;
            case 6019:
                msg = "查询请求过期";
                break;
            case 6020:
                msg = "tag/alias 操作暂停";
                break;
            case 6021:
                msg = "tags 操作进行中";
                break;
            case 6022:
                msg = "alias 操作进行中";
                break;
            case 6023:
                msg = "手机号不合法";
                break;
            case 6024:
                msg = "服务器内部错误";
                break;
            case 6025:
                msg = "手机号太长";
                break;
            case 6026:
                msg = "数据包体过大";
                break;
            // The 100x cases report mismatches between the app key, the application created under
            // it and the package name. They sit after the 60xx block, and case order has no effect
            // in a switch.
            case 1008:
                msg = "Key错误";
                break;
            case 1009:
                msg = "key下没创建应用";
                break;
            case 1005:
                msg = "包名与key不匹配";
                break;

            default:
                msg = "error:" + code;
                break;
        }

        return msg;
    }
}
