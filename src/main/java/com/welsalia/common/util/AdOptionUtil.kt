/*
 * Caches the server's ad options. queryAdOptions fetches them into one shared field, and the other
 * methods read that field without any network access, so they see defaults until a fetch succeeds.
 */
package com.welsalia.common.util

import android.app.Application
import com.welsalia.common.IAhzyParamsProvider
import com.welsalia.common.data.bean.AdOptionResp
import com.welsalia.common.data.constants.AhzyServerConstants
import com.welsalia.common.net.AhzyApi
import org.koin.java.KoinJavaComponent.get

// 服务端下发的广告配置
object AdOptionUtil {
    /**
     * Starts as a default AdOptionResp; a failed fetch throws out of queryAdOptions and leaves
     * this value unchanged.
     */
    private var mAdOption = AdOptionResp()

    internal suspend fun queryAdOptions() {
        val app = get<Application>(Application::class.java)
        // The Application from Koin must implement IAhzyParamsProvider, or this cast throws
        // ClassCastException.
        val provider = app as IAhzyParamsProvider
        mAdOption = get<AhzyApi>(AhzyApi::class.java)
            .getAdOptions(provider.packetSha, ChannelUtil.getUmengChannel(app), provider.versionCode)
    }

    /**
     * A key missing from adOptions gives null, so that ad counts as hidden.
     */
    fun adIsShow(key: String) = mAdOption.adOptions[key] == AhzyServerConstants.AD_OPTION_APP_STATUS_SHOW

    /**
     * A missing extra comes back as an empty string, never null.
     */
    fun extraValue(key: String): String = mAdOption.extras[key] ?: ""

    fun appIsOnline() = mAdOption.appStatus == AhzyServerConstants.AD_OPTION_APP_STATUS_ONLINE

    fun appIsAuditing() = mAdOption.appStatus == AhzyServerConstants.AD_OPTION_APP_STATUS_AUDITING
}
