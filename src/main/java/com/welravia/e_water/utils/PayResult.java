/*
 * Copies resultStatus and result out of the raw payment map; either is null when the map lacks
 * that key. Nothing in result is parsed.
 */
package com.welravia.e_water.utils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 "9000" 时支付成功
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
