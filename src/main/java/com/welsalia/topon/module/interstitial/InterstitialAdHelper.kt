/*
 * Loads TopOn auto-load interstitials and shows one for the placement requested most recently. It
 * shows at once when an ad is already cached, or otherwise when that placement's next load
 * arrives. The first autoShow() call registers the single load listener through
 * ATInterstitialAutoAd.init, later placements join the same loader, and a tracked set decides
 * which of these paths runs. A pending show lives in two fields that the load listener reads, and
 * a show happens only while the page-state provider reports the foreground. Show events pass
 * through one proxy listener to the caller's listener and to the global callback.
 */
package com.welsalia.topon.module.interstitial

import android.app.Activity
import com.welsalia.topon.TopOnGlobalCallBack
import com.welsalia.topon.TopOnLib
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoEventListener
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import timber.log.Timber

class InterstitialAdHelper(
    private val mActivity: Activity,
    private val mPageStateProvider: PageStateProvider,
    private val mATInterstitialAutoEventListener: SimpleATInterstitialAutoEventListener? = null
) {

    /**
     * True while a show is waiting for a load of mNeedShowPlacementId.
     */
    private var mNeedShow = false
    // The placement of the latest request, the one a pending show waits for
    private var mNeedShowPlacementId = ""
    /**
     * Placements this helper has registered with the auto-load loader. When the set is empty, init
     * has not run yet or release() has emptied it.
     */
    private val mAutoLoadInterstitialAdPlacementIdSet = mutableSetOf<String>()

    /**
     * Created once per helper and passed to every show call, so show events reach both the
     * constructor's listener and the global callback.
     */
    private val mProxyATInterstitialAutoEventListener = object : ATInterstitialAutoEventListener {

        override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdVideoStart(p0)
            TopOnLib.getGlobalCallBack()?.adVideoStart(TopOnGlobalCallBack.AdType.INTERSTITIAL, p0)
        }

        override fun onInterstitialAdVideoError(p0: AdError?) {
            mATInterstitialAutoEventListener?.onInterstitialAdVideoError(p0)
            TopOnLib.getGlobalCallBack()?.adError(TopOnGlobalCallBack.AdType.INTERSTITIAL, p0)
        }

        override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdVideoEnd(p0)
            TopOnLib.getGlobalCallBack()?.adVideoEnd(TopOnGlobalCallBack.AdType.INTERSTITIAL, p0, true)
        }

        override fun onInterstitialAdClose(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdClose(p0)
            TopOnLib.getGlobalCallBack()?.adClose(TopOnGlobalCallBack.AdType.INTERSTITIAL, p0)
        }

        override fun onInterstitialAdClicked(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdClicked(p0)
            TopOnLib.getGlobalCallBack()?.adClick(TopOnGlobalCallBack.AdType.INTERSTITIAL, p0)
        }

        override fun onInterstitialAdShow(p0: ATAdInfo?) {
            mATInterstitialAutoEventListener?.onInterstitialAdShow(p0)
            TopOnLib.getGlobalCallBack()?.adShow(TopOnGlobalCallBack.AdType.INTERSTITIAL, p0)
        }
    }

    fun autoShow(
        placementId: String,
        csjImageWidth: Int? = null,
        mATInterstitialAutoLoadListener: ATInterstitialAutoLoadListener? = null
    ) {
        // The width is written to the placement's local extras only when it is given. Without it,
        // this call leaves the placement's extras untouched.
        if (csjImageWidth != null) {
            val localExtra = mutableMapOf<String, Any>()
            localExtra["key_width"] = csjImageWidth
            ATInterstitialAutoAd.setLocalExtra(placementId, localExtra)
        }
        // Only the first placement, or the first after release(), calls init. The load listener
        // registered here is the only one: its forwarded load listener belongs to this first
        // call, and its show call to the placement requested last.
        if (mAutoLoadInterstitialAdPlacementIdSet.isEmpty()) {
            mAutoLoadInterstitialAdPlacementIdSet.add(placementId)
            ATInterstitialAutoAd.init(
                mActivity, arrayOf(placementId),
                object : ATInterstitialAutoLoadListener {
                    override fun onInterstitialAutoLoaded(p0: String?) {
                        Timber.d("onInterstitialAutoLoaded, p0: $p0")
                        // Loads of other placements neither show an ad nor clear the pending
                        // request. For example, after autoShow("a") and then autoShow("b"), a load
                        // of "a" is ignored here because only "b" is awaited.
                        if (mNeedShow && p0 == mNeedShowPlacementId) {
                            if (mPageStateProvider.getPageState() == PageState.FOREGROUND) {
                                ATInterstitialAutoAd.show(
                                    mActivity, mNeedShowPlacementId, mProxyATInterstitialAutoEventListener
                                )
                            }
                        }
                        // Cleared after the requested placement's load, so a pending show is
                        // tried at most once. It is dropped if the page is not in the foreground
                        // then.
                        if (p0 == mNeedShowPlacementId) mNeedShow = false
                        mATInterstitialAutoLoadListener?.onInterstitialAutoLoaded(p0)
                        // The reported info is the top cached ad for the placement that loaded. It
                        // is null when checkAdStatus returns null.
                        TopOnLib.getGlobalCallBack()?.adLoad(
                            TopOnGlobalCallBack.AdType.INTERSTITIAL,
                            ATInterstitialAutoAd.checkAdStatus(p0)?.atTopAdInfo
                        )
                    }

                    override fun onInterstitialAutoLoadFail(p0: String?, p1: AdError?) {
                        Timber.d("onInterstitialAutoLoadFail, p0: ${p0}, p1: ${p1?.fullErrorInfo}")
                        mATInterstitialAutoLoadListener?.onInterstitialAutoLoadFail(p0, p1)
                        // A failure only notifies. mNeedShow stays set, so a later successful load
                        // of the awaited placement can still show.
                        TopOnLib.getGlobalCallBack()?.adError(TopOnGlobalCallBack.AdType.INTERSTITIAL, p1)
                    }
                }
            )
        }
        // Each later placement joins the loader that is already initialised. On the first call
        // this check is false, because the placement was just added above. A repeated placement is
        // neither added nor initialised again.
        if (!mAutoLoadInterstitialAdPlacementIdSet.contains(placementId)) {
            mAutoLoadInterstitialAdPlacementIdSet.add(placementId)
            ATInterstitialAutoAd.addPlacementId(placementId)
        }
        mNeedShowPlacementId = placementId
        // This overwrites any earlier pending request, so only the last placement asked for can be
        // shown when it loads.
        mNeedShow = !ATInterstitialAutoAd.isAdReady(placementId)
        if (mNeedShow.not()) {
            // A cached ad is reported to the caller's load listener with "cache" as its argument,
            // before any show happens.
            mATInterstitialAutoLoadListener?.onInterstitialAutoLoaded("cache")
            // In the background a ready ad is not shown, and no show stays pending because
            // mNeedShow is already false.
            if (mPageStateProvider.getPageState() == PageState.FOREGROUND) {
                ATInterstitialAutoAd.show(mActivity, placementId, mProxyATInterstitialAutoEventListener)
            }
        }
    }

    /**
     * Stops auto-loading for one placement. If the set becomes empty, the next autoShow() call
     * runs init again.
     */
    fun removeAutoShow(placementId: String) {
        mAutoLoadInterstitialAdPlacementIdSet.remove(placementId)
        ATInterstitialAutoAd.removePlacementId(placementId)
    }

    fun release() {
        // Removes every tracked placement from the loader and empties the set, so the next
        // autoShow() call starts over with init.
        mAutoLoadInterstitialAdPlacementIdSet.forEach { placementId ->
            ATInterstitialAutoAd.removePlacementId(placementId)
        }
        mAutoLoadInterstitialAdPlacementIdSet.clear()
    }

    companion object {
        /**
         * Uses a throwaway helper whose provider always reports the background. Its autoShow()
         * starts loading the placement, but neither show path in it ever shows an ad.
         */
        fun preLoad(activity: Activity, placementId: String) {
            InterstitialAdHelper(
                activity,
                object : PageStateProvider {
                    override fun getPageState(): PageState {
                        return PageState.BACKGROUND
                    }
                }
            ).autoShow(placementId)
        }
    }
}
