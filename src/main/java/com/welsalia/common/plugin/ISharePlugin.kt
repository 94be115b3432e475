/*
 * Share plugin contract. Each share method takes its content plus the same three routing
 * arguments: choosePlatform lets the user pick, while sharePlatform and shareListener are
 * nullable. Image arguments are typed Any, and release takes an activity.
 */
package com.welsalia.common.plugin

import android.app.Activity
import android.app.Application

interface ISharePlugin {
    enum class SharePlatform { WECHAT, QQ }

    /**
     * Empty marker interface; it declares no callbacks of its own.
     */
    interface ShareListener

    /**
     * Credentials for both SharePlatform values must be passed together in this one call.
     */
    fun init(app: Application, wechatAppId: String, wechatAppSecret: String, qqAppId: String, qqAppSecret: String)

    // choosePlatform: 由用户选择分享平台
    fun shareH5(
        activity: Activity, url: String, title: String, desc: String, thumbImage: Any?,
        choosePlatform: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun shareImage(
        activity: Activity, image: Any, title: String?, thumbImage: Any?,
        choosePlatform: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun shareMusic(
        activity: Activity, musicUrl: String, musicJumpUrl: String, title: String?, desc: String?, thumbImage: Any?,
        choosePlatform: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun shareVideo(
        activity: Activity, videoUrl: String, title: String?, desc: String?, thumbImage: Any?,
        choosePlatform: Boolean, sharePlatform: SharePlatform?, shareListener: ShareListener?
    )

    fun release(activity: Activity)
}
