/*
 * Places an Alipay order through the injected AhzyApi and pulls the trade number out of the
 * URL-encoded response body. It then runs the activity's resultPair on the IO dispatcher, waits
 * 500 ms and asks the server for the order status. On success it reports the discount price in
 * cents to the statistics calls, refreshes user info and calls back true. Failures call back false
 * with a code: the one from resultPair, 10000 when the status query returns false, or
 * ERROR_CODE_UNKNOWN for any thrown exception.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.net.AhzyApi
import com.welsalia.base.net.exception.RetrofitException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.util.regex.Pattern

internal suspend fun applyAlipayPaySignRequest(
    app: Application,
    goodInfo: GoodInfo,
    callback: (success: Boolean, code: Int?, msg: String?) -> Unit,
    activity: Activity,
) {
    // The delegate is lazy, so AhzyApi is resolved from Koin only at its first use, the network
    // call below.
    val ahzyLibQui by KoinJavaComponent.inject<AhzyApi>(AhzyApi::class.java)
    try {
        val umengChannel = AhzyLib.getUmengChannel(app)
        val deviceId = DevicesIdUtils.getDeviceId(app)
        // The cast needs the Application to implement IAhzyParamsProvider; otherwise a
        // ClassCastException lands in the catch block as an unknown error.
        val req = PayOrderReq(
            umengChannel,
            deviceId,
            goodInfo.id,
            null,
            goodInfo.realPrice,
            null,
            (app as IAhzyParamsProvider).packetSha,
            goodInfo.discountPrice,
        )
        val resp = ahzyLibQui.applyAlipayPaySign(req)
        // The trade number sits URL-encoded inside the order body
        val pattern = Pattern.compile("out_trade_no%22%3A%22(.*?)%22%2C%22")
        val matcher = pattern.matcher(resp.body)
        // A body without the encoded out_trade_no pattern fails the whole payment before anything
        // is shown to the user.
        if (!matcher.find()) {
            throw Exception("out_trade_no not find")
        }
        val tradeNo = matcher.group(1)

        // result.second holds an optional code and message, and either may be null in the failure
        // callback.
        val result = withContext(Dispatchers.IO) { activity.resultPair(resp) }
        if (!result.first) {
            AhzyLib.addFailStatistics("alipay", Throwable(result.second?.second))
            callback(false, result.second?.first, result.second?.second); return
        }
        delay(500)
        // A missing user makes !! throw NullPointerException, which the catch block reports as
        // ERROR_CODE_UNKNOWN.
        val userInfo = AhzyLib.getUserInfo(app)!!
        val status =
            ahzyLibQui.queryAlipayOrderStatus(userInfo.packetId.toString(), tradeNo)
        if (!status) {
            callback(false, 10000, null); return
        }

        // A null discountPrice counts as 0. For example, 12.5 becomes 1250 cents, rounded.
        val cent = Math.round((goodInfo.discountPrice ?: 0.0) * 100).toInt()
        AhzyLib.storeAdvertisingUserPayUpload(cent)
        AhzyLib.gravityEngineUserPay(cent, tradeNo, goodInfo.id.toString(), "支付宝")
        AhzyLib.queryUserInfo(app)
        callback(true, null, null)
    } catch (e: Exception) {
        Timber.d("apply alipay sign error: ${e.message}")
        AhzyLib.addFailStatistics("alipay_sign", e)
        // For RetrofitException the server's message is used, which may be null; any other
        // exception passes its own message.
        when (e) {
            is RetrofitException -> callback(false, AhzyLib.ERROR_CODE_UNKNOWN, e.commonResponse?.msg)
            else -> callback(false, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
        }
    }
}
