/*
 * Response and report bodies for app updates, ad options and ad-income uploads. Moshi's Kotlin
 * adapter gives a field that is missing from the JSON its default value here.
 */
package com.welsalia.common.data.bean

class UpdateInfo(
    val versionCode: Int? = null,
    val versionName: String? = null,
    val content: String? = null,
    val tipsStatus: Boolean? = null,
    // 每天提示次数
    val tipsTimes: Int = 1,
)

// appStatus: ONLINE / AUDITING; adOptions: 广告位 -> "1"显示 / "0"隐藏; extras: 附加值
class AdOptionResp(
    val appStatus: String? = null,
    val adOptions: Map<String, String> = emptyMap(),
    val extras: Map<String, String> = emptyMap(),
)

/**
 * opValue becomes 0 when the reply leaves it out.
 */
class StoreAdvertisingEventOp(val cvType: String? = null, val opValue: Float = 0f)

class StoreAdvertisingAdIncome(
    val packetSha: String,
    val deviceId: String?,
    val versionCode: Int,
    val adPlatform: String,
    val ecpm: Double,
    val channel: String?,
    val adType: String,
)
