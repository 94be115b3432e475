/*
 * Logs in with a QQ authorization through the configured user proxy. For the request, the shared
 * Authorization header is switched to a fixed Basic credential. On success the user and token are
 * saved, the header switches to the new token, and first-login acquisition and login events are
 * sent before the callback reports the user. Any exception is logged, counted and reported through
 * the callback as a failure. The finally step puts the saved token back only while the header
 * still holds the Basic credential.
 */
package com.welsalia.common

import android.app.Application
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.QqLoginInfoBean
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.util.EncryptUtils
import timber.log.Timber

/** 登录请求使用的临时 Basic 授权 */
private const val BASIC_TOKEN = "Basic YOUR_BASIC_CREDENTIALS"

internal suspend fun qqLogin0(
    qqLoginInfoBean: QqLoginInfoBean,
    app: Application,
    callback: (success: Boolean, authUser: User?, errCode: Int?, errMsg: String?) -> Unit
) {
    // After a successful login the header already holds the new token, so the check fails and that
    // token stays. With no saved token info, the header is set to null.
    fun reset() {
        // 仍是临时授权时，恢复为本地保存的 token
        if (AhzyNetConfig.COMMON_HEADERS["Authorization"] == BASIC_TOKEN) {
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = AhzySpHelper.getAuthTokenInfo(app)?.finalToken()
        }
    }
    try {
        AhzyNetConfig.COMMON_HEADERS["Authorization"] = BASIC_TOKEN

        // The cast to IAhzyParamsProvider throws if the application does not implement it, and the
        // catch turns that into a failure callback. Missing nickname or avatar is sent as an empty
        // string.
        val loginResp = AhzyLib.mAhzyConfig.userProxy.login(
            LoginReq(
                /**  qq 授权登录凭证 */
                token = qqLoginInfoBean.access_token,
                /**  渠道信息 */
                channel = AhzyLib.getUmengChannel(app),
                /**  设备信息 */
                device = DevicesIdUtils.getDeviceId(app),
                /**  SDK授权登录第三方平台后成来的 openID */
                openId = qqLoginInfoBean.openid,
                loginId = qqLoginInfoBean.openid,
                /**  项目 */
                packetSha256Sum = EncryptUtils.desEncrypt((app as IAhzyParamsProvider).packetSha),
                /**  第三方渠道 */
                type = "QQ",
                /**  成功后获取的 unionid */
                unionId = qqLoginInfoBean.unionid,
                /**  版本号 */
                versionCode = app.versionCode,
                /**  用户昵称 */
                nickName = qqLoginInfoBean.nickname ?: "",
                /**  头像链接 */
                headImgUrl = qqLoginInfoBean.figureurl_qq ?: "",
                /**  qq APPID */
                appId = qqLoginInfoBean.appId,
            )
        )

        if (loginResp != null) {
            // If user_info is absent, the non-null assertion throws and the catch reports a failed
            // login.
            val user = loginResp.user_info!!
            val authTokenInfo = AuthTokenInfo.copyFromLoginResp(loginResp)
            // The token is saved before it replaces the header, so reset and later requests read
            // the same value.
            AhzySpHelper.setUser(app, user, authTokenInfo)
            // 登录成功
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = authTokenInfo.finalToken()

            // 如果是第一次登录,在这里 广告获客
            if (AhzySpHelper.isFirstLogin(app)) {
                // 广告获客统计-新用户首次登录
                AhzyLib.storeAdvertisingUserRegisterUpload("QQ")
            }
            AhzyLib.gravityEngineUserLogin()

            callback.invoke(true, user, null, null)
        } else {
            // A null response goes through the same catch path as any other error.
            throw Exception("no user manage proxy")
        }
    } catch (e: Exception) {
        Timber.d("login fail: ${e.message}")
        AhzyLib.addFailStatistics("qq_login", e)
        // The error code is the same unknown code whatever the cause; only the message differs.
        callback.invoke(false, null, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
    } finally {
        reset()
    }
}
