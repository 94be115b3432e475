/*
 * Empty base for the ad SDK's splash listener. TopOnSplashAdActivity subclasses it with an
 * anonymous object that overrides only the timeout, no-ad and dismiss callbacks, and each of those
 * ends the splash screen. The load, show and click callbacks stay as no-ops.
 */
package com.welsalia.topon.module.splash

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

/**
 * Does nothing on each event, so callers override only what they need.
 */
open class SimpleATSplashAdListener : ATSplashAdListener {
    override fun onAdLoaded(isTimeout: Boolean) {}

    override fun onAdLoadTimeout() {}

    override fun onNoAdError(p0: AdError?) {}

    override fun onAdShow(p0: ATAdInfo?) {}

    override fun onAdClick(p0: ATAdInfo?) {}

    override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {}
}
