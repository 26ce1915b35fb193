// Stands in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). A billing service: the real payV2 needs
// Alipay's app and servers, so this one answers unpaid (resultStatus 4000) unless a test has set the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;

    /**
     * The activity is ignored in this stub; the real PayTask uses it to start Alipay's payment
     * screen.
     */
    public PayTask(Activity activity) {
    }

    /** Sets the resultStatus of the next payV2 call only; for tests. */
    public static synchronized void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus != null ? nextStatus : "4000";
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
