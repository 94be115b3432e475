/*
 * Plugin contract for login and pay; both report back through a callback with a success flag and a
 * Throwable, and init takes appId and appSecret.
 */
package com.welsalia.common.plugin

import android.app.Application
import com.welsalia.common.data.bean.WxPayBean

interface IWeChatLoginPayPlugin {
    fun init(app: Application, appId: String, appSecret: String)

    // callback(是否成功, 微信授权code, 异常)
    fun weChatLogin(callback: (Boolean, String?, Throwable?) -> Unit)

    // callback(是否支付成功, 支付code, 异常)
    fun wePay(wxPayBean: WxPayBean, callback: (Boolean, Int?, Throwable?) -> Unit)
}
