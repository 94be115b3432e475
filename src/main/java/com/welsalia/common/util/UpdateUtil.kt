/*
 * Opens this app's page in an app store. A phone brand or channel is mapped to a store package.
 * gotoStore then builds a market intent pinned to that package and starts it only if some app can
 * handle it, returning whether it did.
 */
package com.welsalia.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.welsalia.common.data.constants.AhzyCommonConstants

object UpdateUtil {
    /**
     * Looked up by Build.BRAND in uppercase, so keys must be uppercase to match; an unknown brand
     * makes gotoPhoneBrandStore return false.
     */
    private val BRAND_STORES = with(AhzyCommonConstants) {
        mapOf(
            BRAND_HUAWEI to PACKAGE_NAME_HUAWEI_STORE, BRAND_HONOR to PACKAGE_NAME_HUAWEI_STORE,
            BRAND_OPPO to PACKAGE_NAME_OPPO_STORE, BRAND_ONEPLUS to PACKAGE_NAME_OPPO_STORE, BRAND_REALME to PACKAGE_NAME_OPPO_STORE,
            BRAND_VIVO to PACKAGE_NAME_VIVO_STORE, BRAND_XIAOMI to PACKAGE_NAME_XIAOMI_STORE, BRAND_REDMI to PACKAGE_NAME_XIAOMI_STORE,
        )
    }
    /**
     * Keyed by ChannelUtil's channel string; when the channel is unmapped or its store isn't
     * installed, gotoAppStore tries any store only if gotoOtherAppStore is true.
     */
    private val CHANNEL_STORES = with(AhzyCommonConstants) {
        mapOf(
            CHANNEL_HUAWEI to PACKAGE_NAME_HUAWEI_STORE, CHANNEL_OPPO to PACKAGE_NAME_OPPO_STORE, CHANNEL_VIVO to PACKAGE_NAME_VIVO_STORE,
            CHANNEL_XIAOMI to PACKAGE_NAME_XIAOMI_STORE, CHANNEL_BAIDU to PACKAGE_NAME_BAIDU_STORE, CHANNEL_QQ to PACKAGE_NAME_QQ_STORE,
        )
    }

    // 手机品牌自带的应用市场
    fun gotoPhoneBrandStore(context: Context) =
            BRAND_STORES[Build.BRAND.uppercase()]?.let { gotoStore(context, it) } ?: false

    // 渠道对应的应用市场，没有时按gotoOtherAppStore交给任一应用市场
    fun gotoAppStore(context: Context, gotoOtherAppStore: Boolean) =
            CHANNEL_STORES[ChannelUtil.getUmengChannel(context)]?.let { gotoStore(context, it) } == true ||
                (gotoOtherAppStore && gotoStore(context, null))

    private fun gotoStore(context: Context, storePackage: String?): Boolean {
        // A null storePackage leaves the intent open to any market app; FLAG_ACTIVITY_NEW_TASK
        // lets a non-Activity context start it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .setPackage(storePackage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Returns false instead of letting startActivity throw ActivityNotFoundException when no
        // app matches.
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}
