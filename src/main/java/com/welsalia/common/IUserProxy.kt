/*
 * Declares suspend login, phone-code login, one-key phone login, user fetch and logout calls; each
 * defaults to returning null, so implementers override only those they support.
 */
package com.welsalia.common

import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.User

interface IUserProxy {
    suspend fun login(loginReq: LoginReq): LoginResp<User>? = null
    suspend fun phoneCodeLogin(loginReq: LoginReq): LoginResp<User>? = null
    suspend fun phoneOneKeyLogin(umAppkey: String, verifyId: String, loginReq: LoginReq): LoginResp<User>? = null
    suspend fun getUserInfo(): User? = null
    suspend fun logout(): Any? = null
}
