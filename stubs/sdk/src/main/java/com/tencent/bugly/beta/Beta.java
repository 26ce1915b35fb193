// Stands in for Bugly's upgrade service (com.tencent.bugly:crashreport_upgrade, class Beta). Its upgrade information
// comes from Tencent's servers, which can't be reached here: this one reports no upgrade unless a test has published
// one, and checkUpgrade() only records that it was asked.
package com.tencent.bugly.beta;

public class Beta {

    private static UpgradeInfo upgradeInfo;
    private static int upgradeChecks;

    /** Publishes the upgrade that getUpgradeInfo reports (null: none); for tests. */
    public static synchronized void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
    }

    /** How often checkUpgrade was asked; for tests. */
    public static synchronized int getUpgradeChecks() {
        return upgradeChecks;
    }

    public static synchronized UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static synchronized void checkUpgrade() {
        upgradeChecks++;
    }
}
