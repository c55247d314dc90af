// Stand-in for ShareSDK (share vendor service, not served): the WeChat moments target.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
