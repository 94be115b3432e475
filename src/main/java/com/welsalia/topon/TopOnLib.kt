/*
 * Keeps the single app-wide ad callback and starts the ad SDK with the app's id and key. init
 * stores the callback before it calls ATSDK.init. A later init replaces the callback, and calling
 * init without one sets it back to null.
 */
package com.welsalia.topon

import android.content.Context
import com.anythink.core.api.ATSDK

object TopOnLib {

    /**
     * Hears every ad event the helpers report; set by init.
     */
    @JvmField
    var globalCallBack: TopOnGlobalCallBack? = null

    fun getGlobalCallBack() = globalCallBack

    fun init(context: Context, appId: String, appKey: String, globalCallBack: TopOnGlobalCallBack? = null) {
        this.globalCallBack = globalCallBack
        ATSDK.init(context, appId, appKey)
    }
}
