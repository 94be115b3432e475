/*
 * Loads and shows auto-loading rewarded video ads through ATRewardVideoAutoAd for one activity.
 * loadAd registers placements with the SDK: the first call initializes it with a load listener,
 * and later calls add placements to it. It then shows a cached ad at once, or marks a show as
 * pending until the loaded callback arrives for that placement. Every show waits until the
 * lifecycle owner is resumed. A nested listener forwards show events to TopOnCallbackHolder, and
 * registered placements are removed from the SDK when the owner is destroyed.
 */
package com.welsalia.topon.module.reward

import callback.TopOnCallbackHolder
import android.app.Activity
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welsalia.topon.TopOnGlobalCallBack
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import kotlinx.coroutines.launch
import logger.AdLogger

class RewardAdHelper2(
    private val mActivity: Activity,
    private val mLifecycleOwner: LifecycleOwner,
    mATRewardVideoAutoEventListener: RewardAutoEventListener? = null
) {


    /**
     * When true, ads are only cached: neither the cached path in loadAd nor the loaded callback
     * shows them.
     */
    private var silentLoad = false

    /**
     * True while a show waits for the loaded callback of loadingPlacementId; that callback clears
     * it.
     */
    private var loading = false

    // The placement of the latest loadAd, the one a pending show waits for
    private var loadingPlacementId = ""

    init {
        // Placements are released when the owner passed in is destroyed, which need not be
        // mActivity.
        mLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    releasePlacements()
                }
            }
        })
    }

    // No event listener is kept, so this is always null.
    private fun getCallbackListener(): RewardAutoEventListener? {
        return null
    }

    /**
     * Clearing the set makes the next loadAd call run init again instead of addPlacementId.
     */
    private fun releasePlacements() {
        placementIds.forEach {
            ATRewardVideoAutoAd.removePlacementId(it)
        }
        placementIds.clear()
    }

    /**
     * Only a call made while the set is empty runs init. The init listener reads loadListener when
     * each callback fires, so the latest call's listener serves every placement. Example:
     * loadAd("a") runs init with a, then loadAd("b") adds b with addPlacementId.
     */
    fun loadAd(placementId: String, listener: ATRewardVideoAutoLoadListener? = null) {
        loadListener = listener
        if (placementIds.isEmpty()) {
            placementIds.add(placementId)
            //reward
            ATRewardVideoAutoAd.init(mActivity, arrayOf(placementId), object : ATRewardVideoAutoLoadListener {
                override fun onRewardVideoAutoLoadFail(p0: String?, p1: AdError?) {
                    AdLogger.i("onRewardVideoAutoLoadFail, p0: $p0, p1: ${p1?.fullErrorInfo}")
                    loadListener?.onRewardVideoAutoLoadFail(p0, p1)
                    // A failure only reports and leaves loading true, so a later successful auto
                    // load of the same placement still shows the ad.
                    TopOnCallbackHolder.get()?.onAdLoadFail(
                        TopOnGlobalCallBack.AdType.REWARD,p1
                    )
                }

                override fun onRewardVideoAutoLoaded(p0: String?) {
                    AdLogger.i("onRewardVideoAutoLoaded, p0: $p0")
                    // The ad is shown only if the last loadAd call found nothing cached, this load
                    // is its placement's and the call is not silent. Resetting loading afterwards
                    // stops later auto reloads from showing again.
                    if (!silentLoad) {
                        if (loading && p0 == loadingPlacementId) {
                            // launchWhenResumed suspends the block until the owner is resumed, so
                            // the show does not start while the activity is in the background.
                            mLifecycleOwner.lifecycleScope.launch {
                                mLifecycleOwner.lifecycleScope.launchWhenResumed {
                                    ATRewardVideoAutoAd.show(mActivity, p0, eventListener)
                                }
                            }
                        }
                    }
                    if (p0 == loadingPlacementId) loading = false
                    loadListener?.onRewardVideoAutoLoaded(p0)
                    TopOnCallbackHolder.get()?.onAdLoaded(
                        TopOnGlobalCallBack.AdType.REWARD,
                        ATRewardVideoAutoAd.checkAdStatus(p0)?.atTopAdInfo
                    )
                }
            })
        }
        if (!placementIds.contains(placementId)) {
            placementIds.add(placementId)
            ATRewardVideoAutoAd.addPlacementId(placementId)
        }
        // True means a show is pending on this placement's loaded callback.
        loadingPlacementId = placementId
        // If the ad is ready, it is shown now. If not, loading stays true and
        // onRewardVideoAutoLoaded shows it later.
        loading = ATRewardVideoAutoAd.isAdReady(placementId).not()
        if (!loading) {
            // Ad is already cached: report it and show it unless loading silently
            loadListener?.onRewardVideoAutoLoaded("cache")
            if (!silentLoad) {
                mLifecycleOwner.lifecycleScope.launch {
                    mLifecycleOwner.lifecycleScope.launchWhenResumed {
                        ATRewardVideoAutoAd.show(mActivity, placementId, eventListener)
                    }
                }
            }
        }

    }

    private var loadListener: ATRewardVideoAutoLoadListener? = null

    companion object {
        fun showAd(activity: ComponentActivity, placementId: String) {
            // Each call builds a new helper with the activity as both context and lifecycle owner,
            // so its placements are released when that activity is destroyed.
            RewardAdHelper2(activity, activity).run {
                // Not silent, so the ad is shown once it is ready.
                silentLoad = false
                loadAd(placementId)
            }
        }
    }

    private val placementIds = mutableSetOf<String>()


    /**
     * Both show paths use this one listener.
     */
    private val eventListener = RewardAdEventListener(this)

    /**
     * Maps SDK show events to the global callback with AdType.REWARD. Play end reports completion
     * as true and play failure as false.
     */
    class RewardAdEventListener(private val helper: RewardAdHelper2) :
        ATRewardVideoAutoEventListener() {

        override fun onReward(atAdInfo: ATAdInfo?) {
            helper.getCallbackListener()
            TopOnCallbackHolder.get()?.onReward(
                atAdInfo
            )

        }

        override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
            helper.getCallbackListener()
            TopOnCallbackHolder.get()?.onAdClosed(
                TopOnGlobalCallBack.AdType.REWARD,
                atAdInfo
            )
        }

        override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
            helper.getCallbackListener()
            TopOnCallbackHolder.get()?.onAdClick(
                TopOnGlobalCallBack.AdType.REWARD,
                atAdInfo
            )
        }

        override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
            helper.getCallbackListener()
            TopOnCallbackHolder.get()?.onAdPlayCompleted(
                TopOnGlobalCallBack.AdType.REWARD,
                atAdInfo, true
            )
        }

        // The error itself is not forwarded; only the ad info and false reach onAdPlayCompleted.
        override fun onRewardedVideoAdPlayFailed(atAdError: AdError?, atAdInfo: ATAdInfo?) {
            helper.getCallbackListener()
            TopOnCallbackHolder.get()?.onAdPlayCompleted(
                TopOnGlobalCallBack.AdType.REWARD,
                atAdInfo, false
            )
        }

        override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
            helper.getCallbackListener()
            TopOnCallbackHolder.get()?.onAdShow(
                TopOnGlobalCallBack.AdType.REWARD,
                atAdInfo
            )
        }
    }
}
