package com.welsalia.topon.module.reward

import android.app.Activity
import com.welsalia.topon.TopOnGlobalCallBack.AdType
import com.welsalia.topon.TopOnLib
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import timber.log.Timber

/**
 * Shows auto-loaded rewarded videos for placements registered here. Nothing is shown unless the
 * page state is FOREGROUND.
 */
class RewardAdHelper(
    private val mActivity: Activity,
    private val mPageStateProvider: PageStateProvider,
    private val mATRewardVideoAutoEventListener: SimpleATRewardVideoAutoEventListener? = null
) {
    // Set when the ad was not ready on request, so it is shown once it loads
    private var mNeedShow = false
    // The placement of the latest request, the one a deferred show waits for
    private var mNeedShowPlacementId = ""

    /**
     * Placements this helper registered with ATRewardVideoAutoAd. When the set is empty, init has
     * not yet run for this helper.
     */
    private val mAutoLoadRewardAdPlacementIdSet = mutableSetOf<String>()

    // Forwards play events to the caller's listener and to the global callback
    private val mProxyATRewardVideoAutoEventListener = object : ATRewardVideoAutoEventListener() {
        override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
            mATRewardVideoAutoEventListener?.onRewardedVideoAdPlayStart(p0)
            TopOnLib.globalCallBack?.adVideoStart(AdType.REWARD, p0)
        }

        override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
            mATRewardVideoAutoEventListener?.onRewardedVideoAdPlayEnd(p0)
            TopOnLib.globalCallBack?.adVideoEnd(AdType.REWARD, p0, true)
        }

        override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
            mATRewardVideoAutoEventListener?.onRewardedVideoAdPlayFailed(p0, p1)
            TopOnLib.globalCallBack?.adVideoEnd(AdType.REWARD, p1, false)
        }

        override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
            mATRewardVideoAutoEventListener?.onRewardedVideoAdClosed(p0)
            TopOnLib.globalCallBack?.adClose(AdType.REWARD, p0)
        }

        override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
            mATRewardVideoAutoEventListener?.onRewardedVideoAdPlayClicked(p0)
            TopOnLib.globalCallBack?.adClick(AdType.REWARD, p0)
        }

        override fun onReward(p0: ATAdInfo?) {
            mATRewardVideoAutoEventListener?.onReward(p0)
            TopOnLib.globalCallBack?.adReward(p0)
        }
    }

    fun autoShow(placementId: String, mATRewardVideoAutoLoadListener: ATRewardVideoAutoLoadListener? = null) {
        // The first call initialises auto-loading. Its load listener serves every placement
        // added later, so a deferred show waits for the requested placement's load.
        if (mAutoLoadRewardAdPlacementIdSet.isEmpty()) {
            mAutoLoadRewardAdPlacementIdSet.add(placementId)
            ATRewardVideoAutoAd.init(mActivity, arrayOf(placementId), object : ATRewardVideoAutoLoadListener {
                override fun onRewardVideoAutoLoaded(p0: String?) {
                    Timber.d("onRewardVideoAutoLoaded, p0: $p0")
                    // A deferred show needs the last autoShow to have found no ready ad, this load
                    // to be its placement's and the page to be in foreground. The flag is cleared
                    // on that placement's load either way, so one request yields at most one
                    // deferred show.
                    if (mNeedShow && p0 == mNeedShowPlacementId && mPageStateProvider.pageState == PageState.FOREGROUND) {
                        ATRewardVideoAutoAd.show(mActivity, mNeedShowPlacementId, mProxyATRewardVideoAutoEventListener)
                    }
                    if (p0 == mNeedShowPlacementId) mNeedShow = false

                    mATRewardVideoAutoLoadListener?.onRewardVideoAutoLoaded(p0)

                    TopOnLib.globalCallBack?.adLoad(AdType.REWARD, ATRewardVideoAutoAd.checkAdStatus(p0)?.atTopAdInfo)
                }

                override fun onRewardVideoAutoLoadFail(p0: String?, p1: AdError?) {
                    Timber.d("onRewardVideoAutoLoadFail, p0: $p0, p1: ${p1?.fullErrorInfo}")
                    mATRewardVideoAutoLoadListener?.onRewardVideoAutoLoadFail(p0, p1)

                    TopOnLib.globalCallBack?.adError(AdType.REWARD, p1)
                }

            })
        }
        if (!mAutoLoadRewardAdPlacementIdSet.contains(placementId)) {
            mAutoLoadRewardAdPlacementIdSet.add(placementId)
            ATRewardVideoAutoAd.addPlacementId(placementId)
        }
        // A ready ad is shown at once. Otherwise mNeedShow waits for this placement's load.
        mNeedShowPlacementId = placementId
        mNeedShow = !ATRewardVideoAutoAd.isAdReady(placementId)
        if (!mNeedShow) {
            // "cache" is passed in place of a placement id to signal the ad was already loaded.
            mATRewardVideoAutoLoadListener?.onRewardVideoAutoLoaded("cache")
            // In background a ready ad is skipped, and mNeedShow stays false, so it is not shown
            // later either.
            if (mPageStateProvider.pageState == PageState.FOREGROUND) {
                ATRewardVideoAutoAd.show(mActivity, placementId, mProxyATRewardVideoAutoEventListener)
            }
        }
    }

    fun removeAutoShow(placementId: String) {
        mAutoLoadRewardAdPlacementIdSet.remove(placementId)
        ATRewardVideoAutoAd.removePlacementId(placementId)
    }

    fun release() {
        mAutoLoadRewardAdPlacementIdSet.forEach {
            ATRewardVideoAutoAd.removePlacementId(it)
        }
        // After clearing, the next autoShow calls init again.
        mAutoLoadRewardAdPlacementIdSet.clear()
    }

    companion object {
        /**
         * Page state is always BACKGROUND here, so this only registers and loads the placement and
         * never shows an ad.
         */
        fun preLoad(activity: Activity, placementId: String) {
            RewardAdHelper(activity, object : PageStateProvider {
                override fun getPageState(): PageState {
                    return PageState.BACKGROUND
                }
            }).autoShow(placementId)
        }
    }
}
