/*
 * Wraps an AnyThink splash ad for one placement so a screen can show it in a container, loading it
 * first when none is ready. show stores the container and size extras, then either shows a ready
 * ad at once or starts a load. The proxy listener then shows the loaded ad if the page is in the
 * foreground, and relays each event to the optional caller listener and to
 * TopOnLib.globalCallBack. mNeedLoadNext and mNeedShowAd are shared by show, loadNext and the
 * listener, so a follow-up load is kept ready for a later show rather than displayed. release
 * detaches the listeners.
 */
package com.welsalia.topon.module.splash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import com.welsalia.topon.TopOnGlobalCallBack
import com.welsalia.topon.TopOnLib
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.anythink.splashad.api.ATSplashSkipInfo
import timber.log.Timber

class SplashAdHelper(
    private val mActivity: Activity,
    private val mPageStateProvider: PageStateProvider,
    mDefaultConfig: String, // 广告默认参数
    mPlacementId: String, // 广告位ID
    mScenarioId: String? = null,  // 场景化入口ID
    mTimeout: Int = 5000,  // 超时时长
    mATSplashAdListener: SimpleATSplashAdListener? = null,
    private val mSkipInfo: ATSplashSkipInfo? = null // 如果需要一句话skip 的按钮
) {

    companion object {
        /**
         * Starts a load for the placement on a separate instance with no listener and an empty
         * default config, so nothing here learns the result.
         */
        fun preLoad(app: Application, placementId: String, timeout: Int = 10000) {
            ATSplashAd(app, placementId, null, timeout, "").loadAd()
        }
    }

    private val mProxyATSplashAdListener: ATSplashAdListener = object : ATSplashAdListener {
        override fun onAdLoaded(isTimeout: Boolean) {
            Timber.d("onAdLoaded, isTimeout: $isTimeout")
            // A load reported with isTimeout set is neither shown nor forwarded, and no follow-up
            // load is started.
            if (!isTimeout) {
                // If the page is not in the foreground, nothing is shown and a caller waiting for
                // this ad gets a dismiss, so it can continue without it. A background preload
                // from loadNext has no caller waiting.
                if (mPageStateProvider.getPageState() == PageState.FOREGROUND) {
                    // mNeedShowAd is false when this load came from loadNext, so that ad stays
                    // ready for the next show() instead of being displayed.
                    if (mSplashAd.isAdReady && mNeedShowAd) {
                        if (mSkipInfo != null) {
                            mSplashAd.show(mActivity, mAdContainer, mSkipInfo)
                        } else {
                            mSplashAd.show(mActivity, mAdContainer)
                        }
                    }
                    mATSplashAdListener?.onAdLoaded(false)
                } else if (mNeedShowAd) {
                    mATSplashAdListener?.onAdDismiss(null, null)
                }

                // Runs in both branches, but loads only if show() asked for needLoadNext and the
                // follow-up has not yet been started.
                loadNext()
            }
        }

        override fun onAdLoadTimeout() {
            Timber.d("onAdLoadTimeout")
            mATSplashAdListener?.onAdLoadTimeout()
        }

        override fun onNoAdError(p0: AdError?) {
            Timber.d("onNoAdError, p0: ${p0?.fullErrorInfo}")

            // A failed load still starts the requested follow-up load, once, before the error is
            // forwarded.
            loadNext()
            mATSplashAdListener?.onNoAdError(p0)
            TopOnLib.globalCallBack?.adError(TopOnGlobalCallBack.AdType.SPLASH, p0)
        }

        override fun onAdShow(p0: ATAdInfo?) {
            Timber.d("onAdShow, p0: $p0")
            mATSplashAdListener?.onAdShow(p0)
            TopOnLib.globalCallBack?.adShow(TopOnGlobalCallBack.AdType.SPLASH, p0)
        }

        override fun onAdClick(p0: ATAdInfo?) {
            Timber.d("onAdClick, p0: $p0")
            mATSplashAdListener?.onAdClick(p0)
            TopOnLib.globalCallBack?.adClick(TopOnGlobalCallBack.AdType.SPLASH, p0)
        }

        override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
            Timber.d("onAdDismiss, p0: $p0, p1: $p1")

            // Clears the ad's views from the container; nothing is cleared if show() was never
            // called.
            mAdContainer?.removeAllViews()
            mATSplashAdListener?.onAdDismiss(p0, p1)
            TopOnLib.globalCallBack?.adClose(TopOnGlobalCallBack.AdType.SPLASH, p0)
        }
    }
    /**
     * Declared after the proxy that refers to it, which works because the proxy's callbacks only
     * run once construction is done.
     */
    private val mSplashAd: ATSplashAd = ATSplashAd(
        mActivity,
        mPlacementId,
        mProxyATSplashAdListener,
        mTimeout,
        mDefaultConfig
    )

    /**
     * Set by show() and cleared by loadNext, so each show() triggers at most one follow-up load.
     */
    private var mNeedLoadNext = false
    /**
     * Starts true so the first load started by show() is displayed; loadNext clears it for
     * preloads.
     */
    private var mNeedShowAd = true

    private var mAdContainer: ViewGroup? = null

    init {
        mSplashAd.setAdSourceStatusListener(object : ATAdSourceStatusListener {
            override fun onAdSourceLoadFilled(p0: ATAdInfo?) {
                TopOnLib.globalCallBack?.adLoad(TopOnGlobalCallBack.AdType.SPLASH, p0)
            }

            override fun onAdSourceLoadFail(p0: ATAdInfo?, p1: AdError?) {

            }

            override fun onAdSourceBiddingFail(p0: ATAdInfo?, p1: AdError?) {

            }

            override fun onAdSourceBiddingFilled(p0: ATAdInfo?) {

            }

            override fun onAdSourceBiddingAttempt(p0: ATAdInfo?) {

            }

            override fun onAdSourceAttempt(p0: ATAdInfo?) {

            }

        })
        // Reports entry into the ad scenario, whose ID may be null.
        ATSplashAd.entryAdScenario(mPlacementId, mScenarioId)
    }

    /**
     * 根据实际屏幕尺寸填写对应的宽高
     */
    fun show(
        adContainer: ViewGroup,
        needLoadNext: Boolean = false,
        width: Int? = null, // 如果为null则取屏幕宽
        height: Int? = null // 如果为null则取屏幕高
    ) {
        this.mAdContainer = adContainer
        // Width defaults to displayMetrics width and height to the display's real size, which
        // includes system bars, so on a 1080x2400 screen with a 2260px usable area the height
        // passed is 2400.
        mSplashAd.setLocalExtra(
            mapOf(
                "key_width" to (width ?: mActivity.resources.displayMetrics.widthPixels), // 当设屏幕尺寸全屏，此处传设备宽，高。否则传具体宽，高值
                "key_height" to (height ?: run {
                    val windowsManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    Point()
                        .also { windowsManager.defaultDisplay.getRealSize(it) }
                        .y
                })
            )
        )

        mNeedLoadNext = needLoadNext
        // A ready ad is shown at once and the follow-up load starts right away; otherwise a load
        // starts, and onAdLoaded shows it because mNeedShowAd is set true.
        if (mSplashAd.isAdReady) {
            if (mSkipInfo != null) {
                mSplashAd.show(mActivity, adContainer, mSkipInfo)
            } else {
                mSplashAd.show(mActivity, adContainer)
            }
            loadNext()
        } else {
            mSplashAd.loadAd()
            mNeedShowAd = true
        }
    }

    private fun loadNext() {
        if (mNeedLoadNext) {
            mNeedLoadNext = false
            mNeedShowAd = false
            mSplashAd.loadAd()
        }
    }

    /**
     * After this the proxy no longer receives SDK events, so neither the caller nor the global
     * callback hears of later results.
     */
    fun release() {
        mSplashAd.setAdListener(null)
        mSplashAd.setAdDownloadListener(null)
        mSplashAd.setAdSourceStatusListener(null)
    }
}
