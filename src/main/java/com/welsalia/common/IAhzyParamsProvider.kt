package com.welsalia.common

import com.welsalia.common.data.bean.StoreType

interface IAhzyParamsProvider {

    fun isDebug(): Boolean

    /**
     * ERMA unless the Application overrides it.
     */
    fun getSignStoreType(): StoreType = StoreType.ERMA

    fun getVersionCode(): Int

    /**
     * Sent as packetSha with orders placed without a token.
     */
    fun getPacketSha(): String

    fun getTopOnAppId(): String

    fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"

}
