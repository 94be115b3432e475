/*
 * Plugin contract; startCustomerService suspends and reports its outcome through two callbacks
 * rather than a return value.
 */
package com.welsalia.common.plugin

import android.content.Context

interface IWeChatCustomerServicePlugin {
    fun init(wechatAppId: String, wechatCorpId: String, wechatScopeIdSecret: String)
    suspend fun startCustomerService(context: Context, successCallback: () -> Unit, failCallback: (Throwable) -> Unit)
}
