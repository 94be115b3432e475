/*
 * Empty base for the ad SDK's interstitial auto-event listener. Because the class is open, an
 * anonymous subclass can override a single callback and keep no-ops for the rest. The video-error
 * callback receives an AdError instead of ad info.
 */
package com.welsalia.topon.module.interstitial

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoEventListener

/**
 * Does nothing on each event, so callers override only what they need.
 */
open class SimpleATInterstitialAutoEventListener : ATInterstitialAutoEventListener {
    override fun onInterstitialAdShow(p0: ATAdInfo?) {}

    override fun onInterstitialAdClicked(p0: ATAdInfo?) {}

    override fun onInterstitialAdClose(p0: ATAdInfo?) {}

    override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {}

    override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {}

    override fun onInterstitialAdVideoError(p0: AdError?) {}
}
