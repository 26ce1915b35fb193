// Stands in for Bugly's UpgradeInfo (see Beta): the published version's code.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int versionCode;
}
