/*
 * Takes the resultStatus entry out of a payment result map and ignores the other entries. A null
 * map, or a map without that key, leaves the status null.
 */
package com.valrirel.money.module.main.person.player;

import java.util.Map;

/**
 * Reads the result map that the Alipay PayTask.payV2 call returns.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            }
        }
    }

    /**
     * 9000 paid, 6001 cancelled by the user, any other code failed.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
