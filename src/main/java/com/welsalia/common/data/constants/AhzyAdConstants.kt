/*
 * Names the server-side ad configuration entries: OPERATION_ values identify an ad slot such as
 * splash, splash background or the interactive float, banner and interstitial ads. EXTRA_ values
 * name the extra fields carrying each interactive ad's link and image, plus a JSON field holding
 * goods-group data for the gravity-sensing ad plan.
 */
package com.welsalia.common.data.constants

object AhzyAdConstants {

    /**
     * 服务端广告配置参数操作
     */
    const val OPERATION_SPLASH = "splash_ad"//开屏广告
    const val OPERATION_SPLASH_BG = "bg_splash_ad"//开屏广告背景图
    const val OPERATION_INTERACTIVE_AD_FLOAT = "interactive_ad_float"//互动广告悬浮球广告
    const val OPERATION_INTERACTIVE_AD_BANNER = "interactive_ad_banner"//互动广告banner广告
    const val OPERATION_INTERACTIVE_AD_INTERSTITIAL = "interactive_ad_interstitial"//互动广告插屏广告

    /**
     * 服务端广告配置参数附加值
     */
    const val EXTRA_INTERACTIVE_AD_FLOAT_URL = "interactive_ad_float_url"//互动广告悬浮球广告链接
    const val EXTRA_INTERACTIVE_AD_FLOAT_IMAGE = "interactive_ad_float_image"//互动广告悬浮球广告图片
    const val EXTRA_INTERACTIVE_AD_BANNER_URL = "interactive_ad_banner_url"//互动广告banner广告链接
    const val EXTRA_INTERACTIVE_AD_BANNER_IMAGE = "interactive_ad_banner_image"//互动广告banner广告图片
    const val EXTRA_INTERACTIVE_AD_INTERSTITIAL_URL = "interactive_ad_interstitial_url"//互动广告插屏广告链接
    const val EXTRA_INTERACTIVE_AD_INTERSTITIAL_IMAGE = "interactive_ad_interstitial_image"//互动广告插屏广告图片
    const val EXTRA_GRAVITY_AD_PLAN_GOOD_GROUP_JSON = "gravity_ad_plan_good_group_json"//重力感应广告方案商品组数据

}
