/*
 * Logs in with a phone number, a phone code and its uuid, as a suspending action that must run
 * inside a coroutine. It follows the same header swap as the one-tap flow: client credentials
 * while the request runs, the user token after the user is saved, and the stored token restored in
 * finally. The callback receives only error text, with no error code.
 */
package com.welsalia.common

import android.app.Application
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.util.EncryptUtils

class PhoneCodeLoginAction(
    private val app: Application,
    private val phone: String?,
    private val phoneCode: String?,
    private val phoneCodeUuid: String?,
    private val callback: (success: Boolean, user: User?, errorText: String?) -> Unit,
) {

    /**
     * Runs in the caller's coroutine. Any Exception, including one from the !! on user_info, ends
     * in the failure callback.
     */
    suspend operator fun invoke() {

        try {
            // Use the default client credentials while the login request is running
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = "Basic YXBwOmFwcA=="

            val userProxy = AhzyLib.mAhzyConfig.userProxy
            // LoginReq is built from positional arguments; the phone, the login type "PHONE", the
            // code and the uuid fill their slots.
            val loginResp = userProxy.phoneCodeLogin(
                LoginReq(
                    null,
                    AhzyLib.getUmengChannel(app),
                    DevicesIdUtils.getDeviceId(app),
                    phone,
                    EncryptUtils.desEncrypt((app as IAhzyParamsProvider).packetSha),
                    "PHONE",
                    null,
                    app.versionCode,
                    null,
                    null,
                    phoneCode,
                    phoneCodeUuid
                )
            )
            if (loginResp == null) throw Exception("no user manage proxy")
            val user = loginResp.user_info!!
            val tokenInfo = AuthTokenInfo.copyFromLoginResp(loginResp)
            AhzySpHelper.setUser(app, user, tokenInfo)
            // This is set only after setUser succeeds, so the finally block keeps this new token
            // in place.
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = tokenInfo.finalToken()

            if (AhzySpHelper.isFirstLogin(app)) {
                //第一次登录 记录注册
                AhzyLib.storeAdvertisingUserRegisterUpload("PHONE")
            }
            AhzyLib.gravityEngineUserLogin()
            callback.invoke(true, user, null)
        } catch (e: Exception) {
            AhzyLib.addFailStatistics("qq_code_login", e) //登录失败
            callback.invoke(false, null, e.message)
        } finally {
            // Restore the stored user token if the default credentials are still set
            if (AhzyNetConfig.COMMON_HEADERS["Authorization"] == "Basic YXBwOmFwcA==") {
                // On an early failure the header falls back to the previously stored token, or to
                // null when none exists.
                AhzyNetConfig.COMMON_HEADERS["Authorization"] =
                    AhzySpHelper.getAuthTokenInfo(app)?.finalToken()
            }
        }
    }
}
