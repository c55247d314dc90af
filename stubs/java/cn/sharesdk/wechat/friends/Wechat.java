// Stand-in for ShareSDK (share vendor service, not served): the WeChat friends target.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
