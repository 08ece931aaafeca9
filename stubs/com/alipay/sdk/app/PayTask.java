/*
 * Stand-in for the Alipay SDK's PayTask (billing is not rebuilt): every payment answers unpaid,
 * resultStatus "6001" (the user cancelled). Only a test's own call to setResultStatus may set
 * another answer; nothing in the app calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * orderInfo is ignored and the answer comes at once, whereas Alipay's payV2 pays that order
     * and blocks until the user finishes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
