package com.welsalia.common

import android.app.Activity
import android.app.Application
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.util.regex.Pattern

internal suspend fun ahzyLibAliPay(
    app: Application,
    goodId: Long,
    user: User,
    price: Double,
    reducedSwitch: Boolean?,
    callback: (success: Boolean, resultStatus: Int?, msg: String?) -> Unit,
    activity: Activity
) {
    try {
        val api: AhzyApi = KoinJavaComponent.inject<AhzyApi>(AhzyApi::class.java).value
        val outTradeNo = api.alipayOrder(
            PayOrderReq(
                umengChannel = AhzyLib.getUmengChannel(app),
                deviceId = DevicesIdUtils.getDeviceId(app),
                goodId = goodId,
                packetId = user.packetId,
                amount = price,
                couponSwitch = reducedSwitch
            )
        )
        // The trade number is read from the order body; with no match, payment is never started.
        val matcher = Pattern.compile("out_trade_no%22%3A%22(.*?)%22%2C%22").matcher(outTradeNo.body)
        val tradeNo = if (matcher.find()) {
            matcher.group(1)
        } else {
            throw Throwable("out_trade_no not find")
        }
        // The result pair is (success, (status code, message)); the payment step runs on the IO
        // dispatcher.
        val payResultPair = withContext(Dispatchers.IO) {
            aliPayResultPair(activity, outTradeNo)
        }
        if (!payResultPair.first) {
            AhzyLib.addFailStatistics("alipay", Throwable(payResultPair.second?.second))
            callback.invoke(false, payResultPair.second?.first, payResultPair.second?.second)
        } else {
            // 这里延迟500ms
            delay(500)
            // Client-side success is confirmed with the server; if the server denies it, code
            // 10000 is reported and nothing is uploaded.
            val payStatus = api.queryAlipayOrderStatus(user.packetId.toString(), tradeNo!!)
            if (!payStatus) {
                callback.invoke(false, 10000, null)
                return
            }
            // 元转分，四舍五入避免浮点误差
            val amountFen = Math.round(price * 100).toInt()
            AhzyLib.storeAdvertisingUserPayUpload(amountFen)
            AhzyLib.gravityEngineUserPay(amountFen, tradeNo, goodId.toString(), "支付宝")
            AhzyLib.queryUserInfo(app)
            callback.invoke(true, null, null)
        }
    } catch (e: Exception) {
        Timber.d("alipay error: ${e.message}")
        AhzyLib.addFailStatistics("alipay", e)
        // Every exception maps to code 10000; the server's message is used when the response
        // carries one.
        if (e is RetrofitException) {
            callback.invoke(false, 10000, e.commonResponse?.msg)
        } else {
            callback.invoke(false, 10000, e.message)
        }
    }
}
