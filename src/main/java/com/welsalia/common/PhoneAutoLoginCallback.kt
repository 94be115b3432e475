/*
 * Turns the result of a one-tap phone verification into a logged-in session. A non-200 code fails
 * at once; otherwise a coroutine on the main scope sends the verify id and token to the configured
 * user proxy. While that request runs, the shared Authorization header holds fixed client
 * credentials. On success the user is saved and the header switches to the new user token; the
 * finally block puts the stored token back if the client credentials are still set.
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The class is itself a four-argument function, so it can be passed wherever a (code, verifyId,
 * token, message) listener is expected, and it reports the outcome through callback along with an
 * error code.
 */
class PhoneAutoLoginCallback(
    private val callback: (success: Boolean, user: User?, errorCode: Int?, errorText: String?) -> Unit
) : (Int, String?, String?, String?) -> Unit {
    override fun invoke(
        code: Int,
        verifyId: String?,
        token: String?,
        message: String?
    ) {
        // Any code other than 200, for example 600, is counted in the failure statistics and
        // handed on unchanged as errorCode, and no request is made.
        if (code != 200) {
            AhzyLib.addFailStatistics("qq_auto_login", Throwable(message))
            callback(false, null, code, message)
            return
        }
        // The Application is taken from Koin; the cast below needs it to also implement
        // IAhzyParamsProvider.
        val app: Application = KoinJavaComponent.inject<Application>(Application::class.java).value
        //登录
        MainScope().launch {
            try {
                // Use the default client credentials while the login request is running
                AhzyNetConfig.COMMON_HEADERS["Authorization"] = "Basic YXBwOmFwcA=="
                val userProxy = AhzyLib.mAhzyConfig.userProxy
                val loginResp = userProxy.phoneOneKeyLogin(
                    AhzyLib.mPhoneAutoLoginPlugin!!.umengAutoPhoneLoginAppKey,
                    verifyId!!,
                    LoginReq(
                        token,
                        AhzyLib.getUmengChannel(app),
                        DevicesIdUtils.getDeviceId(app),
                        null,
                        EncryptUtils.desEncrypt((app as IAhzyParamsProvider).packetSha),
                        null,
                        null,
                        app.versionCode
                    )
                )
                // A null response is treated as a failure: it goes to the catch block and is
                // reported with ERROR_CODE_UNKNOWN.
                if (loginResp == null) throw Exception("no user manage proxy")
                val user = loginResp.user_info!!
                val tokenInfo = AuthTokenInfo.copyFromLoginResp(loginResp)
                AhzySpHelper.setUser(app, user, tokenInfo)
                // The user is saved before the header switches to the new token, so the finally
                // check sees a non-default header and leaves it alone.
                AhzyNetConfig.COMMON_HEADERS["Authorization"] = tokenInfo.finalToken()
                if (AhzySpHelper.isFirstLogin(app)) {
                    //第一次登录 记录注册
                    AhzyLib.storeAdvertisingUserRegisterUpload("PHONE")
                }
                AhzyLib.gravityEngineUserLogin()
                callback(true, user, null, null)
            } catch (e: Exception) {
                AhzyLib.addFailStatistics("qq_auto_login", e)
                callback.invoke(false, null, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
            } finally {
                // Restore the stored user token if the default credentials are still set
                if (AhzyNetConfig.COMMON_HEADERS["Authorization"] == "Basic YXBwOmFwcA==") {
                    // This runs when the request failed before the header was switched; the header
                    // is reset to the saved token, or to null if none is stored.
                    AhzyNetConfig.COMMON_HEADERS["Authorization"] = AhzySpHelper.getAuthTokenInfo(app)?.finalToken()
                }
            }
        }
    }
}
