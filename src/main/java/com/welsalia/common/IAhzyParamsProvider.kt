/*
 * Settings the host Application supplies; the tokenless pay flow casts the Application to this
 * type to read packetSha.
 */
package com.welsalia.common

import com.welsalia.common.data.bean.StoreType

interface IAhzyParamsProvider {

    val isDebug: Boolean

    fun getSignStoreType(): StoreType = StoreType.ERMA

    val versionCode: Int

    val packetSha: String

    fun getTopOnAppId(): String

    fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"

}
