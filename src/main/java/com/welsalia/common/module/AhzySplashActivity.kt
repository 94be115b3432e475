/*
 * Abstract splash screen built on the TopOn splash ad activity, which holds the splash ad back
 * until the user has accepted the privacy policy. showSplashAd picks the path: it shows the policy
 * dialog first, jumps straight to the ad on a hot launch, or runs the application's post-agreement
 * work and then a remote switch decides whether to show the ad or close the splash. A lazily built
 * rounded button is handed to the SDK as a custom skip view, and the SDK's tick callbacks update
 * its countdown.
 */
package com.welsalia.common.module

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welsalia.base.util.IntentStarter
import com.welsalia.common.AhzyApplication
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.R
import com.welsalia.common.module.policy.PrivacyPolicyDialog
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.module.splash.TopOnSplashAdActivity
import com.anythink.splashad.api.ATSplashSkipAdListener
import com.anythink.splashad.api.ATSplashSkipInfo
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import timber.log.Timber

abstract class AhzySplashActivity : TopOnSplashAdActivity() {

    companion object {
        /**
         * Starts the given splash class with the hot_launch extra set to true, which onCreate
         * reads into isHotLaunch.
         */
        fun hotLaunch(activity: Activity, splashActivityClass: Class<AhzySplashActivity>) {
            IntentStarter.create(activity)
                .withData("hot_launch", true)
                .startActivity(splashActivityClass)
        }
    }

    var isHotLaunch = false
        private set

    /**
     * The SDK receives mSkipView here, so building this also builds the button and its
     * container-dependent layout params.
     */
    override val mSkipInfo: ATSplashSkipInfo by lazy {
        ATSplashSkipInfo(mSkipView, object : ATSplashSkipAdListener {
            override fun onAdTick(duration: Long, remainder: Long) {
                Timber.d("onAdTick, duration: $duration, remainder: $remainder")
                if (remainder > 0) {
                    // remainder is in milliseconds and integer division truncates, so 4500 shows 4
                    // and 800 shows 0.
                    mSkipView.text = "跳过 ${(remainder / 1000).toInt()}"
                } else {
                    // When the countdown reaches zero or below, the button is hidden.
                    mSkipView.visibility = View.GONE
                }
            }

            override fun isSupportCustomSkipView(isSupport: Boolean) {
                Timber.d("isSupportCustomSkipView, isSupport: $isSupport")
                if (isSupport) {
                    // The button is only attached when the SDK accepts a custom skip view;
                    // otherwise it is never added to the layout.
                    findViewById<ViewGroup>(R.id.splashAdContainer).addView(mSkipView)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is already set for any code that super.onCreate
        // runs.
        isHotLaunch = intent.getBooleanExtra("hot_launch", false)
        super.onCreate(savedInstanceState)
    }

    override val timeout: Int
        get() = 10_000

    /**
     * The ad decision runs inside the application's post-agreement callback, so it follows that
     * setup; with the splash_ad switch off, the splash closes without an ad.
     */
    open fun afterAgreePolicy() {
        (application as AhzyApplication).afterAgreePolicy {
            if (AdOptionUtil.adIsShow("splash_ad")) {
                realShowSplashAd()
            } else {
                onSplashClosed()    // 广告不显示
            }
        }
    }

    /**
     * Calls the base showSplashAd directly, skipping this class's policy check, so calling it from
     * afterAgreePolicy cannot loop back here.
     */
    fun realShowSplashAd() {
        super.showSplashAd()
    }

    override fun showSplashAd() {
        val context: Context = this
        if (!AhzySpHelper.isAgreement(context)) {
            // 协议没啟动过
            PrivacyPolicyDialog(this) {
                AhzySpHelper.setAgreement(context)

                afterAgreePolicy()
            }.show()
        } else {
            // A hot launch with the policy already accepted skips the application's post-agreement
            // step and the ad switch check.
            if (isHotLaunch) {
                realShowSplashAd()
            } else {
                afterAgreePolicy()
            }
        }
    }

    /**
     * Lazy so that findViewById runs only after the content view exists. The params type follows
     * the container: with dp10 as 10dp, the size is 60dp by 32dp (3.2 × 10) and the top margin is
     * 40dp.
     */
    private val mSkipView by lazy {
        QMUIRoundButton(this@AhzySplashActivity).apply {
            layoutParams = QMUIDisplayHelper.dp2px(context, 10).let { dp10 ->
                val dp4 = QMUIDisplayHelper.dp2px(context, 4)
                if (this@AhzySplashActivity.findViewById<View>(R.id.splashAdContainer) is FrameLayout) FrameLayout.LayoutParams(
                    dp10 * 6,
                    (dp10 * 3.2).toInt()
                ).apply {
                    topMargin = dp4 * 10
                    leftMargin = dp10
                    rightMargin = dp10
                    // END gravity only exists on FrameLayout params; other containers get plain
                    // margins.
                    gravity = Gravity.END
                } else ViewGroup.MarginLayoutParams(
                    dp10 * 6,
                    (dp10 * 3.2).toInt()
                ).apply {
                    topMargin = dp4 * 10
                    leftMargin = dp10
                    rightMargin = dp10
                }
            }

            gravity = Gravity.CENTER

            // Semi-transparent black background; the drawable then derives its corner radius from
            // its bounds.
            setBgData(ColorStateList.valueOf(Color.parseColor("#30000000")))
            (background as QMUIRoundButtonDrawable).setIsRadiusAdjustBounds(true)

            setTextSize(10f)
            setTextColor(Color.WHITE)

            // Placeholder countdown until the first onAdTick replaces it.
            text = "跳过 5"
        }
    }

}
