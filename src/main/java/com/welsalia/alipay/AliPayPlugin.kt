/*
 * Implements the common library's Alipay plugin interface with the Alipay SDK's PayTask.
 */
package com.welsalia.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.welsalia.common.plugin.IAliPayPlugin

// 支付宝支付插件：把服务端签好的下单串交给支付宝，resultStatus 9000 为成功
class AliPayPlugin : IAliPayPlugin {
    override fun aliPay(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int?, String?>?> {
        // payV2 blocks until the Alipay page returns, so this must not run on the main thread.
        // true shows the SDK's loading indicator.
        val result = PayTask(activity).payV2(orderInfo, true)
        val status = result["resultStatus"]
        // A missing or non-numeric status gives a null code and false.
        return Pair(status == "9000", Pair(status?.toIntOrNull(), result["memo"]))
    }
}
