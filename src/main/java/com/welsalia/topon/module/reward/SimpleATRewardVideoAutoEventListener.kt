/*
 * Empty base for the ad SDK's reward video auto-event listener. Unlike the interstitial and splash
 * bases, it extends a class rather than implementing an interface. Play failure receives both the
 * AdError and the ad info, and onReward is the callback that reports the reward itself.
 */
package com.welsalia.topon.module.reward

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener

/**
 * Does nothing on each event, so callers override only what they need.
 */
open class SimpleATRewardVideoAutoEventListener : ATRewardVideoAutoEventListener() {
    override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {}

    override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {}

    override fun onReward(p0: ATAdInfo?) {}
}
