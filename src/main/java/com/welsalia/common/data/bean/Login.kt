/*
 * Login request and reply bodies, plus the stored token built from a reply. Names such as
 * access_token and expires_in follow the JSON keys as written.
 */
package com.welsalia.common.data.bean

enum class LoginChannel { WECHAT, QQ }

class LoginReq(
    val token: String? = null,
    val channel: String? = null,
    val device: String? = null,
    val loginId: String? = null,
    val packetSha256Sum: String? = null,
    val type: String? = null,
    val unionId: String? = null,
    val versionCode: Int? = null,
    val nickName: String? = null,
    val headImgUrl: String? = null,
    val code: String? = null,
    val uuid: String? = null,
    val sign: String? = null,
    val timeStamp: Long? = null,
    val openId: String? = null,
    val appId: String? = null,
)

class LoginResp<T>(
    val access_token: String? = null,
    val refresh_token: String? = null,
    // 有效秒数
    val expires_in: Long = 0,
    val user_info: T? = null,
)

class AuthTokenInfo(val access_token: String?, val refresh_token: String?, val localExp: Long) {
    /**
     * The value of the Authorization header, as set in AhzyApplication.init.
     */
    fun finalToken() = "Bearer $access_token"

    companion object {
        /**
         * localExp is an absolute time in milliseconds: a reply with expires_in 7200, copied at
         * time T, gives T + 7,200,000. A missing expires_in defaults to 0 and gives T itself.
         */
        fun copyFromLoginResp(loginResp: LoginResp<*>) = AuthTokenInfo(
            loginResp.access_token, loginResp.refresh_token,
            System.currentTimeMillis() + loginResp.expires_in * 1000
        )
    }
}

class QqLoginInfoBean(
    val access_token: String?,
    val openid: String?,
    val unionid: String?,
    val nickname: String?,
    val figureurl_qq: String?,
    val appId: String?,
)

class SendPhoneCodeReq(val phone: String, val packetSha: String)

class SendPhoneCodeResp(val uuid: String)
