/*
 * Loads native ads through the ATNative API, renders them and keeps the rendered ones so that page
 * lifecycle calls reach them. load only sends a request with size extras and keeps no reference to
 * it. show sends a request whose listener, once the ad loads, renders it into the given container,
 * prepares it, forwards its events to the global callback and stores it in a list. onResume and
 * onPause pass through to every stored ad, and release destroys and empties the list.
 */
package com.welsalia.topon.module.nativee

import android.app.Activity
import android.view.View
import com.welsalia.topon.TopOnGlobalCallBack.AdType
import com.welsalia.topon.TopOnLib
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.NativeAd
import timber.log.Timber

class NativeAdHelper(
    private val mActivity: Activity
) {
    /**
     * Holds the ads rendered by show. An ad leaves the list only through its own close button or
     * through release.
     */
    private val mNativeAdList = mutableListOf<NativeAd>()

    fun load(placementId: String, width: Int? = null, height: Int? = null) {
        ATNative(mActivity, placementId, null).apply {
            // Width defaults to the screen width and height to half the width. On a
            // 1080-pixel-wide screen with no sizes given, the extras are 1080 by 540.
            val adWidth = width ?: mActivity.resources.displayMetrics.widthPixels
            setLocalExtra(
                mapOf(
                    "key_width" to adWidth,
                    "key_height" to (height ?: adWidth / 2),
                    "tt_image_height" to 0,
                    "gdtad_height" to -2
                )
            )
        }.makeAdRequest()
    }

    fun show(
        placementId: String,
        atNativeAdView: ATNativeAdView,
        width: Int? = null,
        height: Int? = null,
        selfRenderView: View? = null,
        aTNativeNetworkListener: ATNativeNetworkListener? = null
    ) {
        // Declared before it is assigned so that the load listener can read the loaded ad back
        // from this same ATNative instance.
        var atNative: ATNative? = null
        atNative = ATNative(mActivity, placementId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                Timber.d("onNativeAdLoaded")
                aTNativeNetworkListener?.onNativeAdLoaded()

                val nativeAd = atNative?.nativeAd
                // The global load callback fires even when nativeAd is null and then receives null
                // info. Rendering stops right after it.
                TopOnLib.globalCallBack?.adLoad(AdType.NATIVE, nativeAd?.adInfo)
                nativeAd ?: return
                nativeAd.let {
                    val container = atNativeAdView
                    val view = selfRenderView
                    // Express ads render into the container without a view and get a close
                    // listener. That listener clears the container, drops the ad from the list and
                    // destroys it. Self-rendered ads need selfRenderView. Without it nothing is
                    // rendered, but prepare still runs and the ad is still stored.
                    if (nativeAd.isNativeExpress) {
                        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                            override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo?) {
                                p0?.removeAllViews()
                                mNativeAdList.remove(nativeAd)
                                nativeAd.destory()
                            }
                        })
                        nativeAd.renderAdContainer(container, null)
                    } else {
                        if (view != null) {
                            nativeAd.renderAdContainer(container, view)
                        }
                    }

                    nativeAd.prepare(container, ATNativePrepareExInfo())

                    nativeAd.setNativeEventListener(object : ATNativeEventListener {
                        override fun onAdImpressed(p0: ATNativeAdView?, p1: ATAdInfo?) {
                            TopOnLib.globalCallBack?.adShow(AdType.NATIVE, p1)
                        }

                        override fun onAdClicked(p0: ATNativeAdView?, p1: ATAdInfo?) {
                            TopOnLib.globalCallBack?.adClick(AdType.NATIVE, p1)
                        }

                        override fun onAdVideoStart(p0: ATNativeAdView?) {
                            TopOnLib.globalCallBack?.adVideoStart(AdType.NATIVE, nativeAd.adInfo)
                        }

                        override fun onAdVideoEnd(p0: ATNativeAdView?) {
                            // The end of a video is always reported as complete, with true.
                            TopOnLib.globalCallBack?.adVideoEnd(AdType.NATIVE, nativeAd.adInfo, true)
                        }

                        override fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int) {

                        }
                    })
                    mNativeAdList.add(nativeAd)
                }
            }

            // A failed load reaches the caller's listener and the global error callback, and
            // nothing is added to the list.
            override fun onNativeAdLoadFail(p0: AdError?) {
                Timber.d("onNativeAdLoadFail, p0: ${p0?.fullErrorInfo}")
                aTNativeNetworkListener?.onNativeAdLoadFail(p0)
                TopOnLib.globalCallBack?.adError(AdType.NATIVE, p0)
            }

        })
        atNative.apply {
            val adWidth = width ?: mActivity.resources.displayMetrics.widthPixels
            setLocalExtra(
                mapOf(
                    "key_width" to adWidth,
                    "key_height" to (height ?: adWidth / 2),
                    "tt_image_height" to 0,
                    "gdtad_height" to -2
                )
            )
        }
        atNative.makeAdRequest()
    }

    fun onResume() {
        mNativeAdList.forEach { it.onResume() }
    }

    fun onPause() {
        mNativeAdList.forEach { it.onPause() }
    }

    fun release() {
        // Every ad is destroyed before the list is cleared, so later onResume or onPause calls
        // find no ads.
        mNativeAdList.forEach { it.destory() }
        mNativeAdList.clear()
    }
}
