/*
 * TopOnLib.init stores a single implementation of this interface for the whole app, which is read
 * back through TopOnLib.globalCallBack or getGlobalCallBack. Every event except adReward names the
 * AdType it came from, and adVideoEnd also reports whether playback ran to the end.
 */
package com.welsalia.topon

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * Ad events of every helper, tagged with the ad type; each defaults to doing nothing.
 */
interface TopOnGlobalCallBack {

    enum class AdType { SPLASH, INTERSTITIAL, REWARD, BANNER, NATIVE }

    fun adLoad(adType: AdType, adInfo: ATAdInfo?) {}

    fun adShow(adType: AdType, adInfo: ATAdInfo?) {}

    fun adClick(adType: AdType, adInfo: ATAdInfo?) {}

    fun adClose(adType: AdType, adInfo: ATAdInfo?) {}

    fun adError(adType: AdType, adError: AdError?) {}

    fun adVideoStart(adType: AdType, adInfo: ATAdInfo?) {}

    fun adVideoEnd(adType: AdType, adInfo: ATAdInfo?, isPlayOver: Boolean) {}

    fun adReward(adInfo: ATAdInfo?) {}
}
