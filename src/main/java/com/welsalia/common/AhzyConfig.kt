/*
 * Holds app-level settings such as the store type, update dialog resources, status bar styling,
 * the login activity proxy and the token refresh interval, and also provides a default user proxy.
 * That default proxy forwards each login, logout and user-info call to the AhzyApi instance
 * resolved from Koin.
 */
package com.welsalia.common

import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.StoreType
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyApi

import org.koin.java.KoinJavaComponent.inject

open class AhzyConfig(
    var storeType: StoreType = StoreType.HCJ,
    /**
     * 更新弹窗的布局
     */
    var updateDialogLayoutId: Int? = null,
    /**
     * 更新弹窗顶部图片资源id
     */
    var updateDialogTopDrawableId: Int? = null,
    var updateBtnBgDrawableId: Int? = null,
    var stateBgColor: Int? = null,
    var stateIsDark :Boolean = false,
    var loginActivityProxy: ILoginActivityProxy? = null,
    var tokenRefreshTime: Int = 30 * 60,
) {

    /**
     * The getter builds a new proxy object on each access and resolves AhzyApi from Koin inside
     * each call; subclasses can override it.
     */
    open val userProxy: IUserProxy get() = object : IUserProxy {
        override suspend fun login(loginReq: LoginReq): LoginResp<User> {
            // loginReq.loginId must be non-null here and in phoneCodeLogin, otherwise the !!
            // throws before any request is made.
            return inject<AhzyApi>(AhzyApi::class.java).value.login(loginReq, loginReq.loginId!!)
        }

        override suspend fun phoneOneKeyLogin(umAppkey: String, verifyId: String, loginReq: LoginReq): LoginResp<User> {
            return inject<AhzyApi>(AhzyApi::class.java).value.phoneOneKeyLogin(umAppkey, verifyId, loginReq = loginReq)
        }


        override suspend fun phoneCodeLogin(loginReq: LoginReq): LoginResp<User> {
            return inject<AhzyApi>(AhzyApi::class.java).value.phoneCodeLogin(loginReq.loginId!!, loginReq = loginReq)
        }


        override suspend fun logout(): Any {
            return inject<AhzyApi>(AhzyApi::class.java).value.logout()
        }
        override suspend fun getUserInfo(): User? {
            return inject<AhzyApi>(AhzyApi::class.java).value.getUserInfo()
        }
    }
}
