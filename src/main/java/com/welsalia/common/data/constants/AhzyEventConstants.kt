/*
 * Names the analytics events for showing and clicking each of the three interactive ad forms
 * (float, banner and interstitial), plus PARAMS_URL, a parameter key whose value is url.
 */
package com.welsalia.common.data.constants

object AhzyEventConstants {

    /** 互动广告悬浮球广告点击Event */
    const val EVENT_INTERACTIVE_AD_FLOAT_CLICK = "interactive_ad_float_click"
    /** 互动广告悬浮球广告显示Event */
    const val EVENT_INTERACTIVE_AD_FLOAT_SHOW = "interactive_ad_float_show"
    /** 互动广告banner广告点击Event */
    const val EVENT_INTERACTIVE_AD_BANNER_CLICK = "interactive_ad_banner_click"
    /** 互动广告banner广告显示Event */
    const val EVENT_INTERACTIVE_AD_BANNER_SHOW = "interactive_ad_banner_show"
    /** 互动广告插屏广告点击Event */
    const val EVENT_INTERACTIVE_AD_INTERSTITIAL_CLICK = "interactive_ad_interstitial_click"
    /** 互动广告插屏广告显示Event */
    const val EVENT_INTERACTIVE_AD_INTERSTITIAL_SHOW = "interactive_ad_interstitial_show"

    const val PARAMS_URL = "url"

}
