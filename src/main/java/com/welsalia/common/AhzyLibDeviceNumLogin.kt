/*
 * Logs in with the device id and stores the result. The shared Authorization header is first set
 * to a fixed Basic value. A request is then signed with an MD5 over the type, packet hash, device
 * id and timestamp, and sent through the configured user proxy. On success the user and token are
 * saved, the header switches to the token, and the callback gets true with the user. On failure
 * the callback gets false with the exception message. The finally step still replaces a leftover
 * Basic header with the stored token.
 */
package com.welsalia.common

import android.app.Application

import com.welsalia.base.util.CodesUtils
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.util.EncryptUtils

/**
 * @Desc 设备号登录
 */
internal class AhzyLibDeviceNumLogin(
    private val app: Application,
    private val callback: (loginSuccess: Boolean, user: User?, msg: String?) -> Unit
) {


    @Throws(Exception::class)
    suspend fun invoke() {

        try {
            // Set before the login call so the shared headers carry a credential while no user
            // token exists yet.
            AhzyNetConfig.COMMON_HEADERS["Authorization"] =
                "Basic YXBwOmFwcA=="//替换 应该通用的basic信息

            val timeStamp = System.currentTimeMillis()
            val deviceId = DevicesIdUtils.getDeviceId(app)
            val packetSha = EncryptUtils.desEncrypt((app as IAhzyParamsProvider).packetSha)

            // Fields are joined with no separators in the order type, packetSha, loginId,
            // timeStamp. The same timeStamp, packetSha and deviceId are sent in the request below,
            // so the two must stay in step.
            val deviceNumLoginreqSign = CodesUtils.md5(
                "type=" + "DEVICE_NUM" +
                        "packetSha=" + packetSha + "loginId=" + deviceId + "timeStamp=" + timeStamp
            )
            // A null proxy result becomes an exception, so the catch below reports it as a failed
            // login.
            val loginResp = AhzyLib.mAhzyConfig.userProxy.login(
                LoginReq(
                    sign = deviceNumLoginreqSign,
                    channel = AhzyLib.getUmengChannel(app),
                    loginId = deviceId,
                    token = deviceId,
                    packetSha256Sum = packetSha,
                    type = "DEVICE_NUM",
                    versionCode = app.versionCode,
                    timeStamp = timeStamp,
                )
            ) ?: throw Exception("no user manage proxy")

            // A missing user_info throws here and is also reported as a failure by the catch.
            val userInfo = loginResp.user_info!!

            val authTokenInfo = AuthTokenInfo.copyFromLoginResp(loginResp)
            AhzySpHelper.setUser(app, userInfo, authTokenInfo)
            // Because the header now holds the token, restoreAuthorization in finally leaves it
            // unchanged.
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = authTokenInfo.finalToken()

            // Checked after setUser has stored the user; the register upload runs only when this
            // reports true.
            if (AhzySpHelper.isFirstLogin(app))
                AhzyLib.storeAdvertisingUserRegisterUpload("DEVICE_NUM")

            //在这里调用重力插件的登陆
            AhzyLib.gravityEngineUserLogin()
            callback.invoke(true, userInfo, null)
        } catch (e: Exception) {
            // The failure is recorded under the device_num_login tag before the callback gets the
            // message, which may be null.
            AhzyLib.addFailStatistics("device_num_login", e)
            callback.invoke(false, null, e.message)
        } finally {
            // Runs after success and after failure.
            restoreAuthorization()
        }

    }

    private fun restoreAuthorization() {
        //authorization字段仍是basic信息的话，要重新赋值
        if (AhzyNetConfig.COMMON_HEADERS["Authorization"] == "Basic YXBwOmFwcA==") {
            // When no token is stored, the header is set to null.
            AhzyNetConfig.COMMON_HEADERS["Authorization"] =
                AhzySpHelper.getAuthTokenInfo(app)?.finalToken()
        }
    }

}
