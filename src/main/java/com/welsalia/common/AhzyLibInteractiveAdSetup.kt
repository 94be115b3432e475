/*
 * Fills an interstitial ad dialog binding. It sets the image URL and makes the back button dismiss
 * the dialog. It logs a show event at setup, and on a jump click logs a click event, opens the
 * configured URL in a web page and dismisses. It is passed around as a function taking the binding
 * and an optional dialog.
 */
package com.welsalia.common

import android.app.Dialog
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.welsalia.common.databinding.AhzyDialogInterstitialAdBinding
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.util.AdOptionUtil
import com.umeng.analytics.MobclickAgent

class AhzyLibInteractiveAdSetup(
    private val imageUrl: String,
    private val activity: FragmentActivity
) : (AhzyDialogInterstitialAdBinding, Dialog?) -> Unit {


    override fun invoke(ahzyDialogInterstitialAdBinding: AhzyDialogInterstitialAdBinding, dialog: Dialog?) {

        ahzyDialogInterstitialAdBinding.url = imageUrl

        // With a null dialog, back does nothing.
        ahzyDialogInterstitialAdBinding.onClickBack = View.OnClickListener {
            dialog?.dismiss()
        }

        // Built once and shared by both events and the jump target, so the page opened is the URL
        // logged at show time.
        val map: Map<String, String> = mapOf(
            "url" to
                    AdOptionUtil.extraValue("interactive_ad_interstitial_url")
        )
        //展示埋点
        MobclickAgent.onEvent(activity, "interactive_ad_interstitial_show",
            map)

        ahzyDialogInterstitialAdBinding.onClickJump = View.OnClickListener {

            //点击埋点
            MobclickAgent.onEvent(activity, "interactive_ad_interstitial_click",
                map)

            WebPageFragment.start(activity, map["url"] ?: "")
            dialog?.dismiss()
        }
    }

}
