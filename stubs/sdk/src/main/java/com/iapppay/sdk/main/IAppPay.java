// Stand-in for the IAppPay billing SDK (not served by any registry): init only records the app id and the
// screen orientation; nothing is paid through it.
package com.iapppay.sdk.main;

import android.app.Activity;

public final class IAppPay {
    private static String appId;
    private static int orientation;

    private IAppPay() {
    }

    public static void init(Activity activity, int screenOrientation, String id) {
        orientation = screenOrientation;
        appId = id;
    }
}
