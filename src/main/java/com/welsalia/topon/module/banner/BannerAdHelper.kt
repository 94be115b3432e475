/*
 * Creates TopOn banner views inside a container the caller gives, sizes them through local extras,
 * and passes their events both to an optional per-call listener and to the library-wide callback
 * from TopOnLib. Each show() call adds a new banner view to the container and to a list kept by
 * the helper. A click removes and destroys that one view, and release() detaches and destroys
 * every view still in the list. The helper keeps the Activity and each listed view until release()
 * runs.
 */
package com.welsalia.topon.module.banner

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welsalia.topon.TopOnGlobalCallBack
import com.welsalia.topon.TopOnLib
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import timber.log.Timber

class BannerAdHelper(private val mActivity: Activity) {

    /**
     * Banner views made by show() that have not yet been clicked or released. release() walks this
     * list.
     */
    private val mBannerViewList = mutableListOf<ATBannerView>()

    fun show(
        adContainer: FrameLayout,
        placementId: String,
        height: Int? = null,
        width: Int? = null,
        simpleATBannerListener: SimpleATBannerListener? = null
    ) {
        // Each call makes a new view, so calling show() twice on the same container stacks two
        // banners in it.
        val atBannerView = ATBannerView(mActivity)
        // When no width is given, the width is the screen width in pixels.
        val realWidth = width ?: mActivity.resources.displayMetrics.widthPixels

        val localExtra = mutableMapOf<String, Any>()
        localExtra["key_width"] = realWidth
        // When no height is given, the height is a fifth of the width, using integer division. For
        // example, a 1080 px width gives 216 px, and 1082 px also gives 216 px.
        localExtra["key_height"] = height ?: realWidth / 5
        atBannerView.setLocalExtra(localExtra)

        atBannerView.setPlacementId(placementId)
        // Only a filled ad source reports a load to the global callback. The other ad-source
        // events are received and ignored.
        atBannerView.setAdSourceStatusListener(object : ATAdSourceStatusListener {
            override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
                TopOnLib.getGlobalCallBack()?.adLoad(TopOnGlobalCallBack.AdType.BANNER, adInfo)
            }

            override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
            }

            override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {
            }

            override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {
            }

            override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, adError: AdError?) {
            }

            override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
            }
        })
        atBannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                Timber.d("onBannerLoaded")
                simpleATBannerListener?.onBannerLoaded()
            }

            // Failures go to both the per-call listener and the global callback. Auto-refresh
            // failures further down reach only the per-call listener.
            override fun onBannerFailed(adError: AdError?) {
                Timber.d("onBannerFailed, p0: ${adError?.fullErrorInfo}")
                simpleATBannerListener?.onBannerFailed(adError)
                TopOnLib.getGlobalCallBack()?.adError(TopOnGlobalCallBack.AdType.BANNER, adError)
            }

            override fun onBannerClicked(adInfo: ATAdInfo?) {
                Timber.d("onBannerClicked, p0: $adInfo")
                // A clicked banner is taken out of the container and out of the list that
                // release() walks, so it is destroyed here.
                atBannerView?.let {
                    adContainer.removeView(it)
                    mBannerViewList.remove(it)
                    it.destroy()
                }
                simpleATBannerListener?.onBannerClicked(adInfo)
                TopOnLib.getGlobalCallBack()?.adClick(TopOnGlobalCallBack.AdType.BANNER, adInfo)
            }

            override fun onBannerShow(adInfo: ATAdInfo?) {
                Timber.d("onBannerShow, p0: $adInfo")
                simpleATBannerListener?.onBannerShow(adInfo)
                TopOnLib.getGlobalCallBack()?.adShow(TopOnGlobalCallBack.AdType.BANNER, adInfo)
            }

            override fun onBannerClose(adInfo: ATAdInfo?) {
                Timber.d("onBannerClose, p0: $adInfo")
                simpleATBannerListener?.onBannerClose(adInfo)
                TopOnLib.getGlobalCallBack()?.adClose(TopOnGlobalCallBack.AdType.BANNER, adInfo)
            }

            // Refreshes are logged and passed to the per-call listener but are not reported to the
            // global callback.
            override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
                Timber.d("onBannerAutoRefreshed, p0: $adInfo")
                simpleATBannerListener?.onBannerAutoRefreshed(adInfo)
            }

            override fun onBannerAutoRefreshFail(adError: AdError?) {
                Timber.d("onBannerAutoRefreshFail, p0: ${adError?.fullErrorInfo}")
                simpleATBannerListener?.onBannerAutoRefreshFail(adError)
            }
        })
        adContainer.addView(atBannerView)
        atBannerView.loadAd()
        mBannerViewList.add(atBannerView)
    }

    fun release() {
        mBannerViewList.forEach { atBannerView ->
            (atBannerView.parent as ViewGroup?)?.removeView(atBannerView)
            atBannerView.destroy()
        }
        // Emptying the list lets the same helper be used again by later show() calls.
        mBannerViewList.clear()
    }

}
