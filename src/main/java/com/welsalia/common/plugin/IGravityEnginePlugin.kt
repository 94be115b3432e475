/*
 * Analytics plugin contract covering setup, user register, login and logout calls, and ad tracking
 * described by the nested enums.
 */
package com.welsalia.common.plugin

import android.app.Application
import org.json.JSONObject

interface IGravityEnginePlugin {
    enum class AdPlatform { Gdt, Baidu, Csj, Ks, Mint }
    enum class AdType { Splash, Interstitial, Reward, Banner, Native }
    enum class AdEvent { Show, Click }

    fun init(app: Application, accessToken: String)
    /**
     * Typed as Any?, so callers must cast it themselves.
     */
    fun getGravityEngineSDKInstance(): Any?
    fun getGravityChannel(): String?
    suspend fun getGravityUserInfo(): JSONObject?
    fun userRegistered(): Boolean
    fun register()
    fun login()
    fun logout()
    fun flush()

    /**
     * ecpm, duration and isPlayOver are nullable, so each can be left out for events that lack
     * them.
     */
    fun gravityEngineTrackAd(
        adUnion: String, adPlacementId: String, adSourceId: String, adnType: AdPlatform, adType: AdType,
        adEvent: AdEvent, ecpm: Float?, duration: Int?, isPlayOver: Boolean?
    )
}
