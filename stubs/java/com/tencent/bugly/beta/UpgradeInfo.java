// Stand-in for Bugly Beta (upgrade vendor service, kept out): a published upgrade (never one here).
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public long fileSize;
    public int updateType;
    public int upgradeType;
}
