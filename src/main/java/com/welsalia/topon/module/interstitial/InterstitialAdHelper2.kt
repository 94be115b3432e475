/*
 * Wraps the TopOn auto-loading interstitial API for one activity. loadAd registers placements with
 * ATInterstitialAutoAd, calling init for the first placement and addPlacementId for later ones. It
 * then either shows an ad that is already ready, or marks the placement as pending so the shared
 * load listener shows it when it arrives. Shows wait until the lifecycle owner is resumed. Ad
 * events go both to the optional listener and to the global TopOnCallbackHolder callback, and on
 * ON_DESTROY every placement this helper registered is removed from the SDK.
 */
package com.welsalia.topon.module.interstitial

import android.app.Activity
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welsalia.topon.TopOnGlobalCallBack
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoEventListener
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import kotlinx.coroutines.launch
import callback.TopOnCallbackHolder
import logger.AdLogger

class InterstitialAdHelper2(
    private val mActivity: Activity,
    private val mLifecycleOwner: LifecycleOwner,
    private val mATInterstitialAutoEventListener: InterstitialAdListener? = null
) {


    init {
        // The observer is added once, at construction, and reads placementIds only when the
        // destroy event fires, so placements added by later loadAd calls are released as well.
        mLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy()
            }
        })
    }

    /**
     * Placements this helper has registered with the SDK; being a set, repeated loadAd calls with
     * one id register it once.
     */
    private val placementIds = mutableSetOf<String>()

    private val autoEventForwarder = AutoEventForwarder()

    private fun onDestroy() {
        // notice: 如需释放广告资源请释放每一个placement
        for (id in placementIds) {
            ATInterstitialAutoAd.removePlacementId(id)
        }
        // Clearing means a second onDestroy removes nothing.
        placementIds.clear()
    }

    // true while the ad is not ready yet; it is shown once it has loaded
    private var loading = false
    // the placement of the latest loadAd, the one a pending show waits for
    private var loadingPlacementId = ""
    // set by preloadAd: when true, a ready ad is not shown automatically
    private var silentLoad: Boolean = false

    fun loadAd(
        placementId: String, csjImageWidth: Int? = null, listener: ATInterstitialAutoLoadListener? = null
    ) {
        // The width extra is set before the placement is registered below; without a width no
        // extra is set.
        if (csjImageWidth != null) {
            ATInterstitialAutoAd.setLocalExtra(placementId, mapOf(
                "key_width" to csjImageWidth,
            ))
        }
        // Replaced on every call, and the init listener below reads this field, so load results
        // for every placement go to the most recent listener.
        loadListener = listener
        // init runs only for the first placement, and its listener serves all placements; adding
        // the id here makes the check at the later addPlacementId skip it.
        if (placementIds.isEmpty()) {
            placementIds.add(placementId)
            ATInterstitialAutoAd.init(mActivity, arrayOf(placementId), object :
                ATInterstitialAutoLoadListener {
                override fun onInterstitialAutoLoadFail(p0: String?, p1: AdError?) {
                    AdLogger.log("onInterstitialAutoLoadFail, p0: $p0, p1: ${p1?.fullErrorInfo}")

                    loadListener?.onInterstitialAutoLoadFail(p0, p1)
                    TopOnCallbackHolder.callBack?.onAdError(
                        TopOnGlobalCallBack.AdType.INTERSTITIAL, p1
                    )
                }

                override fun onInterstitialAutoLoaded(p0: String?) {
                    AdLogger.log("onInterstitialAutoLoaded, p0: $p0")

                    // Shows only when a caller is still waiting for this placement and this helper
                    // is not a preload; loading is then cleared, so a later refill does not show
                    // again.
                    if (!silentLoad && loading && p0 == loadingPlacementId) {
                        // launchWhenResumed holds the show until the owner is resumed, so an ad
                        // that loads while the activity is paused appears on return.
                        mLifecycleOwner.lifecycleScope.launch {
                            mLifecycleOwner.lifecycleScope.launchWhenResumed {
                                ATInterstitialAutoAd.show(
                                    mActivity, p0, autoEventForwarder
                                )
                            }
                        }
                    }
                    // Only the pending placement clears the flag. Example: loadAd("A"), then
                    // loadAd("B") makes B pending; if A then loads it is not shown and loading
                    // stays true until B loads.
                    if (p0 == loadingPlacementId) loading = false

                    loadListener?.onInterstitialAutoLoaded(p0)
                    TopOnCallbackHolder.callBack?.onAdLoaded(
                        TopOnGlobalCallBack.AdType.INTERSTITIAL,
                        ATInterstitialAutoAd.checkAdStatus(p0)?.atTopAdInfo
                    )
                }
            })
        }
        if (!placementIds.contains(placementId)) {
            placementIds.add(placementId)
            ATInterstitialAutoAd.addPlacementId(placementId)
        }
        loadingPlacementId = placementId
        // Checked after registration. A ready ad skips the pending state and is handled right here
        // instead of in onInterstitialAutoLoaded.
        loading = !ATInterstitialAutoAd.isAdReady(placementId)
        if (!loading) {
            // Passes the literal "cache" in place of a placement id, so a listener cannot identify
            // the placement from this argument.
            loadListener?.onInterstitialAutoLoaded("cache")
            if (!silentLoad) {
                mLifecycleOwner.lifecycleScope.launch {
                    mLifecycleOwner.lifecycleScope.launchWhenResumed {
                        ATInterstitialAutoAd.show(
                            mActivity, placementId, autoEventForwarder
                        )
                    }
                }
            }
        }
    }

    private var loadListener: ATInterstitialAutoLoadListener? = null

    /**
     * Each event goes first to the constructor's listener, then to the global callback, tagged as
     * INTERSTITIAL.
     */
    inner class AutoEventForwarder : ATInterstitialAutoEventListener() {
        override fun onInterstitialAdClicked(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdClicked(p0)
            TopOnCallbackHolder.callBack?.onAdClicked(
                TopOnGlobalCallBack.AdType.INTERSTITIAL, p0
            )
        }

        override fun onInterstitialAdClose(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdClose(p0)
            TopOnCallbackHolder.callBack?.onAdClose(
                TopOnGlobalCallBack.AdType.INTERSTITIAL, p0
            )
        }

        override fun onInterstitialAdShow(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdShow(p0)
            TopOnCallbackHolder.callBack?.onAdShow(
                TopOnGlobalCallBack.AdType.INTERSTITIAL, p0
            )
        }

        override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdVideoEnd(p0)
            // The third argument is always true here.
            TopOnCallbackHolder.callBack?.onAdVideoEnd(
                TopOnGlobalCallBack.AdType.INTERSTITIAL, p0, true
            )
        }

        override fun onInterstitialAdVideoError(p0: AdError?) {
            mATInterstitialAutoEventListener?.onInterstitialAdVideoError(p0)
            TopOnCallbackHolder.callBack?.onAdError(
                TopOnGlobalCallBack.AdType.INTERSTITIAL, p0
            )
        }

        override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdVideoStart(p0)
            TopOnCallbackHolder.callBack?.onAdVideoStart(
                TopOnGlobalCallBack.AdType.INTERSTITIAL, p0
            )
        }
    }

    companion object {
        /**
         * The activity is both host and lifecycle owner, so the placement is released when it is
         * destroyed; silentLoad keeps the loaded ad cached and not shown.
         */
        fun preloadAd(activity: ComponentActivity, placementId: String) {
            // The instance is not stored; it stays reachable through the lifecycle observer added
            // at construction.
            InterstitialAdHelper2(
                activity, activity
            ).apply {
                // Must be set before loadAd, which reads silentLoad when deciding whether to show
                // an already-ready ad.
                silentLoad = true
                loadAd(placementId)
            }
        }
    }
}
