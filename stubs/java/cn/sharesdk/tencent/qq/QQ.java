// Stand-in for ShareSDK (share vendor service, not served): the QQ target.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
