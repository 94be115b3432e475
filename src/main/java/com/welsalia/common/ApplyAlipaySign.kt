/*
 * Requests an Alipay sign from AhzyApi, opens the returned sign as a URI with a VIEW intent and
 * calls back with the server's recordId. Success is reported as soon as the intent is started, not
 * when the payment completes. Any exception is logged, counted and reported with
 * ERROR_CODE_UNKNOWN and a null recordId.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.net.AhzyApi
import org.koin.java.KoinJavaComponent
import timber.log.Timber

internal suspend fun applyAlipaySignRequest(
    app: Application,
    goodId: Long,
    origAmount: Double,
    reduceAmount: Double,
    activity: Activity,
    callback: (success: Boolean, recordId: Long?, code: Int?, msg: String?) -> Unit,
) {
    val api by KoinJavaComponent.inject<AhzyApi>(AhzyApi::class.java)
    try {
        val umengChannel = AhzyLib.getUmengChannel(app)
        val deviceId = DevicesIdUtils.getDeviceId(app)
        // origAmount and reduceAmount take the price and discount slots of PayOrderReq; the cast
        // needs the Application to implement IAhzyParamsProvider.
        val req = PayOrderReq(
            umengChannel,
            deviceId,
            goodId,
            null,
            origAmount,
            null,
            (app as IAhzyParamsProvider).packetSha,
            reduceAmount,
        )
        val resp = api.applyAlipaySign(req)
        // If no app can handle the URI, startActivity throws ActivityNotFoundException, which the
        // catch block turns into a failure callback.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resp.sign)).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and drops the
            // activities above it, rather than stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        callback(true, resp.recordId, null, null)
    } catch (e: Exception) {
        Timber.d("apply alipay sign error: ${e.message}")
        AhzyLib.addFailStatistics("alipay_sign", e)
        when (e) {
            is RetrofitException -> callback(false, null, AhzyLib.ERROR_CODE_UNKNOWN, e.commonResponse?.msg)
            else -> callback(false, null, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
        }
    }
}
