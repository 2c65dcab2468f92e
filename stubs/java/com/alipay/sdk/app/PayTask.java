/*
 * Billing stand-in written for this project for the Alipay SDK's PayTask, which no registry serves.
 * Not the original SDK: it never contacts Alipay and ALWAYS answers unpaid, with resultStatus
 * "6001" (the user cancelled). It never returns a paid status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the map Alipay gives for a cancelled payment: resultStatus "6001", an
     * empty result and a memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消（支付宝支付在本项目中不可用）");
        return result;
    }
}
