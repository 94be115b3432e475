/*
 * Base activity for a splash screen. onCreate inflates activity_splash and calls showSplashAd,
 * which builds a SplashAdHelper from the subclass's placementId, timeout and skip info and shows
 * it in splashAdContainer. The activity passes itself as both the context and the
 * PageStateProvider, so the helper can read the state that onResume and onPause keep. Every ending
 * of the ad goes through onSplashClosed, and onDestroy releases the helper.
 */
package com.welsalia.topon.module.splash

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashSkipInfo
import com.welsalia.topon.R
import com.welsalia.topon.module.common.PageState
import com.welsalia.topon.module.common.PageStateProvider

/**
 * Shows the splash ad of [placementId] in splashAdContainer as soon as it is created, and calls
 * onSplashClosed() when the ad is dismissed, missing or timed out.
 */
abstract class TopOnSplashAdActivity : FragmentActivity(), PageStateProvider {

    protected abstract val placementId: String

    protected open val mSkipInfo: ATSplashSkipInfo? = null

    /**
     * Passed unchanged to SplashAdHelper; it stays 5000 unless a subclass overrides it.
     */
    protected open val timeout: Int = 5000

    private var mPageState = PageState.FOREGROUND
    private var mSplashAdHelper: SplashAdHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        showSplashAd()
    }

    open fun showSplashAd() {
        // The helper is shown as soon as it is built. The !! throws if the layout has no
        // splashAdContainer.
        mSplashAdHelper = SplashAdHelper(this, this, "", placementId, null, timeout, object : SimpleATSplashAdListener() {
            override fun onAdLoadTimeout() = onSplashClosed()

            override fun onNoAdError(p0: AdError?) = onSplashClosed()

            override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) = onSplashClosed()
        }, mSkipInfo).apply { show(findViewById<ViewGroup>(R.id.splashAdContainer)!!) }
    }

    /**
     * Leaves the splash screen; an app's launcher goes on to its main screen.
     */
    open fun onSplashClosed() {
        finish()
    }

    override fun getPageState() = mPageState

    override fun onResume() {
        super.onResume()
        mPageState = PageState.FOREGROUND
    }

    override fun onPause() {
        super.onPause()
        mPageState = PageState.BACKGROUND
    }

    override fun onDestroy() {
        // The helper is released before super.onDestroy. It is null only when a subclass overrides
        // showSplashAd without assigning it.
        mSplashAdHelper?.release()
        super.onDestroy()
    }
}
