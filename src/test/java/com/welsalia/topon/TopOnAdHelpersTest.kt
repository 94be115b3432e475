/*
 * Drives the TopOn ad helpers, whose ad SDK delivers load, show and close callbacks on the main
 * looper, so each test calls autoShow or show and then idles the looper. Listeners append short
 * event names to events, and the asserted lists fix the callback order for each placement and page
 * state. A PageStateProvider that reads the mutable pageState lets a test move the page between
 * foreground and background mid-flow. The last test checks that the global show callback reaches a
 * registered gravity engine plug-in.
 */
package com.welsalia.topon

import android.app.Activity
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.AhzyApplication
import com.welsalia.common.AhzyLib
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.plugin.IGravityEnginePlugin
import com.welsalia.common.waitFor
import com.welsalia.topon.module.common.ForegroundPageStateProvider
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.interstitial.InterstitialAdHelper
import com.welsalia.topon.module.interstitial.SimpleATInterstitialAutoEventListener
import com.welsalia.topon.module.reward.RewardAdHelper
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener
import com.welsalia.topon.module.splash.SimpleATSplashAdListener
import com.welsalia.topon.module.splash.SplashAdHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TopOnAdHelpersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private var pageState = PageState.FOREGROUND

    /**
     * The helper's page state follows pageState. Its show event records the placement id minus the
     * "interstitial" prefix, so placement "interstitial" logs show and "interstitial2" logs show2.
     */
    private fun interstitialHelper() = InterstitialAdHelper(activity, PageStateProvider { pageState },
        object : SimpleATInterstitialAutoEventListener() {
            override fun onInterstitialAdShow(p0: ATAdInfo?) { events += "show" + p0!!.topOnPlacementId.removePrefix("interstitial") }
            override fun onInterstitialAdClose(p0: ATAdInfo?) { events += "close" }
        })

    @Test
    fun interstitialShowsOnceItHasLoaded() {
        val helper = interstitialHelper()
        // autoShow returns before anything is shown; the load, show and close all run once the
        // looper is idled.
        helper.autoShow("interstitial")
        assertEquals(listOf<String>(), events)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("show", "close"), events)
        helper.release()
    }

    @Test
    fun interstitialLoadedInBackgroundWaitsForTheNextCall() {
        val helper = interstitialHelper()
        // An ad that finishes loading while the page is in the background is kept rather than
        // shown, and the next foreground autoShow shows it.
        pageState = PageState.BACKGROUND
        helper.autoShow("interstitial")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<String>(), events)
        pageState = PageState.FOREGROUND
        helper.autoShow("interstitial")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("show", "close"), events)
        helper.release()
    }

    @Test
    fun aSecondPlacementWaitsForItsOwnLoad() {
        val helper = interstitialHelper()
        // The background load for "interstitial" is not reused for "interstitial2": the second
        // placement shows once, after its own load.
        pageState = PageState.BACKGROUND
        helper.autoShow("interstitial")
        ShadowLooper.idleMainLooper()
        pageState = PageState.FOREGROUND
        helper.autoShow("interstitial2")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("show2", "close"), events)
        helper.release()

        events.clear()
        val shown = mutableListOf<String>()
        // The reward helper shows one ad per placement, in call order.
        val reward = RewardAdHelper(activity, ForegroundPageStateProvider(), object : SimpleATRewardVideoAutoEventListener() {
            override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) { shown += p0!!.topOnPlacementId }
        })
        reward.autoShow("reward")
        ShadowLooper.idleMainLooper()
        reward.autoShow("reward2")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("reward", "reward2"), shown)
        reward.release()
    }

    @Test
    fun splashLoadsTheNextAdWithoutShowingIt() {
        val helper = SplashAdHelper(activity, ForegroundPageStateProvider(), "", "splash",
            mATSplashAdListener = object : SimpleATSplashAdListener() {
                override fun onAdLoaded(isTimeout: Boolean) { events += "loaded" }
                override fun onAdShow(p0: ATAdInfo?) { events += "show" }
                override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) { events += "dismiss" }
            })
        val container = FrameLayout(activity)
        // With needLoadNext, another ad loads after dismissal and is reported as a second loaded
        // without being shown. The next show uses that ad directly, so no load event appears.
        helper.show(container, needLoadNext = true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loaded", "show", "dismiss", "loaded"), events)
        events.clear()
        helper.show(container)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("show", "dismiss"), events)
    }

    @Test
    fun splashPreloadFinishingInTheBackgroundDismissesNothing() {
        val helper = SplashAdHelper(activity, PageStateProvider { pageState }, "", "splash-next",
            mATSplashAdListener = object : SimpleATSplashAdListener() {
                // the page moves on once its ad is gone
                override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) { events += "dismiss"; pageState = PageState.BACKGROUND }
            })
        helper.show(FrameLayout(activity), needLoadNext = true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("dismiss"), events)
    }

    @Test
    fun rewardArrivesBeforeCloseOnEveryShow() {
        var rewarded = false
        val helper = RewardAdHelper(activity, ForegroundPageStateProvider(), object : SimpleATRewardVideoAutoEventListener() {
            override fun onReward(p0: ATAdInfo?) { rewarded = true }
            override fun onRewardedVideoAdClosed(p0: ATAdInfo?) { events += "close rewarded=$rewarded"; rewarded = false }
        })
        helper.autoShow("reward")
        ShadowLooper.idleMainLooper()
        helper.autoShow("reward")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("close rewarded=true", "close rewarded=true"), events)
        helper.release()
    }

    @Test
    fun adShowReachesTheGravityEngine() {
        val app = RuntimeEnvironment.getApplication() as AhzyApplication
        AhzySpHelper.setAgreement(app)
        val tracked = mutableListOf<Any?>()
        // The proxy records the arguments of gravityEngineTrackAd and returns null for every other
        // plug-in method.
        AhzyLib.registerGravityEnginePlugin(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGravityEnginePlugin::class.java)) { _, method, args ->
            if (method.name == "gravityEngineTrackAd") tracked.addAll(args)
            null
        } as IGravityEnginePlugin, "token")
        // The backend runs only while the app completes the setup behind afterAgreePolicy; the
        // global callback used below is read after that.
        AhzyBackend.start()
        var ready = false
        app.afterAgreePolicy { ready = true }
        waitFor { ready }
        AhzyBackend.stop()
        // an ad the SDK reports from network 15 (Csj)
        TopOnLib.getGlobalCallBack()!!.adShow(TopOnGlobalCallBack.AdType.SPLASH, object : ATAdInfo("splash") {
            override fun getNetworkFirmId() = 15
        })
        // Expected arguments: "topon", the placement id "splash", an empty string, the platform
        // mapped from firm id 15, the splash type, the show event, 0f and two nulls.
        assertEquals(listOf("topon", "splash", "", IGravityEnginePlugin.AdPlatform.Csj, IGravityEnginePlugin.AdType.Splash,
            IGravityEnginePlugin.AdEvent.Show, 0f, null, null), tracked)
    }
}
