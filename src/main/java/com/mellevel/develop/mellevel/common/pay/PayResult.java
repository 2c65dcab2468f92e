/*
 * Wraps an Alipay payment result map, keeping only its status and result strings for callers to
 * check.
 */
package com.mellevel.develop.mellevel.common.pay;

import java.util.Map;

/**
 * Alipay result, read from the map PayTask.payV2 returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map throws here; a missing key just leaves that field null.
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
