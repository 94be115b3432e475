// Stand-in for the Alipay SDK's PayTask (not served here); it plays the Alipay app: pay answers
// "cancelled" (6001) unless a test has called setPaid(true); then it pays, and the backend stand-in
// hears of the order's out_trade_no as Alipay's notice would tell it.
package com.alipay.sdk.app;

import android.app.Activity;

import com.welsalia.backend.AhzyBackend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static boolean paid;

    public static void setPaid(boolean paid) { PayTask.paid = paid; }

    public PayTask(Activity activity) {
    }

    /**
     * isShowPayLoading is ignored, and unlike Alipay's reply the map never holds a "result" entry.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        Matcher tradeNo = Pattern.compile("\"out_trade_no\":\"(.*?)\"").matcher(URLDecoder.decode(orderInfo, StandardCharsets.UTF_8));
        if (paid && tradeNo.find()) {
            AhzyBackend.paid(tradeNo.group(1));
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
