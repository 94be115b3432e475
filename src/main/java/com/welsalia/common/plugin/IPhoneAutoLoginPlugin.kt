/*
 * Phone one-key login plugin contract: set up through init, then asked for a token through a
 * callback.
 */
package com.welsalia.common.plugin

import android.content.Context

interface IPhoneAutoLoginPlugin {
    val umengAutoPhoneLoginAppKey: String

    /**
     * Takes a nullable key and secret, while the umengAutoPhoneLoginAppKey property it exposes is
     * non-null.
     */
    fun init(umengAutoPhoneLoginAppKey: String?, umengAutoPhoneLoginSecret: String?)

    // callback(code(200成功), verifyId, token, message)
    fun getAutoPhoneLoginToken(
        context: Context, callback: (Int, String?, String?, String?) -> Unit, customUi: ((Any?) -> Unit)?
    )
}
