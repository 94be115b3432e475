package com.welsalia.wechatloginpay

import timber.log.Timber

/**
 * Logs each payment result, then passes all three values to the wrapped callback unchanged.
 */
internal class WeChatPayCallback(
    private val callback: (Boolean, Int?, Throwable?) -> Unit
) : (Boolean, Int?, Throwable?) -> Unit {
    /**
     * Invoked when a weChat pay task finish
     * @param success 是否支付成功
     * @param code 支付code
     * @param throwable 如果抛出异常，则不为null
     */
    override fun invoke(success: Boolean, code: Int?, throwable: Throwable?) {
        Timber.d("wePay, success: $success, throwable: $throwable")
        callback(success, code, throwable)
    }
}
