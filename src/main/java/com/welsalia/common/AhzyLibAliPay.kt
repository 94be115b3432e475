/*
 * Runs a payment through a registered plugin, in two variants: with a logged-in user and without
 * one. Each variant creates an order on the server, reads out_trade_no from the order body, and
 * hands the body to mAlipayPlugin through resultPair on the IO dispatcher. It then waits 500 ms,
 * asks the server for the order status, uploads the paid amount in fen and invokes the callback.
 * Every failure, whether thrown or reported by the plugin, ends in the callback with success false
 * and is recorded with addFailStatistics.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.data.bean.AlipayOrderResp
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.util.regex.Pattern

internal suspend fun aliPayRequest(
    app: Application,
    goodId: Long,
    user: User,
    price: Double,
    reducedSwitch: Boolean?,
    callback: (success: Boolean, resultStatus: Int?, msg: String?) -> Unit,
    activity: Activity
) {
    try {
        // Resolves the API singleton registered in AhzyApplication.init. If Koin has not been
        // started this throws, and the failure is reported through the catch.
        val api: AhzyApi = KoinJavaComponent.inject<AhzyApi>(AhzyApi::class.java).value
        val outTradeNo = api.alipayOrder(
            PayOrderReq(
                umengChannel = AhzyLib.getUmengChannel(app),
                device = DevicesIdUtils.getDeviceId(app),
                goodsId = goodId,
                packetId = user.packetId,
                fee = price,
                reducedSwitch = reducedSwitch
            )
        )
        // The trade number is read from the order body; with no match, payment is never started.
        val matcher = Pattern.compile("out_trade_no%22%3A%22(.*?)%22%2C%22").matcher(outTradeNo.body)
        // The match is lazy and ends at the first following %22%2C%22: a body containing
        // out_trade_no%22%3A%22T1%22%2C%22 gives T1.
        val tradeNo = if (matcher.find()) {
            matcher.group(1)
        } else {
            throw Exception("out_trade_no not find")
        }
        // The result pair is (success, (status code, message)); the payment step runs on the IO
        // dispatcher.
        val payResultPair = withContext(Dispatchers.IO) {
            activity.resultPair(outTradeNo)
        }
        // On plugin failure, its status code and message go to the callback, and the message also
        // goes to the failure statistics.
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
            // The paid amount is uploaded and reported, then the user info is refreshed, all
            // before the callback reports success.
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
            callback.invoke(false, AhzyLib.ERROR_CODE_UNKNOWN, e.commonResponse?.msg)
        } else {
            callback.invoke(false, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
        }
    }
}

// 把下单串交给注册的支付宝插件，返回 (是否成功, (状态码, 信息))
internal fun Activity.resultPair(order: AlipayOrderResp): Pair<Boolean, Pair<Int?, String?>?> =
    AhzyLib.mAlipayPlugin?.aliPay(this, order.body)
        ?: Pair(false, Pair(AhzyLib.ERROR_CODE_UNREGISTER, "please register alipay plugin first!!!"))

/**
 * Tokenless variant. Instead of a goods id and a packet id, the order carries the product name and
 * the app's packetSha. The application must implement IAhzyParamsProvider; otherwise the cast
 * throws into the catch.
 */
internal suspend fun aliPayWithOutTokenRequest(
    app: Application,
    price: Double,
    goodName: String?,
    reducedSwitch: Boolean?,
    callback: (success: Boolean, resp: OrderStatusWithOutTokenResp?, errCode: Int?, msg: String?) -> Unit,
    activity: Activity
) {
    try {
        val api: AhzyApi = KoinJavaComponent.inject<AhzyApi>(AhzyApi::class.java).value
        val order = api.alipayOrderWithOutToken(
            PayOrderReq(
                umengChannel = AhzyLib.getUmengChannel(app),
                device = DevicesIdUtils.getDeviceId(app),
                goodsId = null,
                packetId = null,
                fee = price,
                goodName = goodName,
                packetSha = (app as IAhzyParamsProvider).packetSha,
                reducedSwitch = reducedSwitch
            )
        )
        // Uses the same lazy out_trade_no match as the variant above; no match throws into the
        // catch.
        val tradeNo = Regex("out_trade_no%22%3A%22(.*?)%22%2C%22").find(order.body)?.groupValues?.get(1)
            ?: throw Exception("out_trade_no not find")
        val payResultPair = withContext(Dispatchers.IO) { activity.resultPair(order) }
        if (!payResultPair.first) {
            AhzyLib.addFailStatistics("alipay", Throwable(payResultPair.second?.second))
            // Returns right after the callback, so no status query or upload happens after a
            // plugin failure.
            return callback(false, null, payResultPair.second?.first, payResultPair.second?.second)
        }
        delay(500)
        // The status reply goes to the caller as resp. The name of the storeType enum is sent, for
        // example "HCJ".
        val resp = api.queryAlipayOrderStatusWithOutToken(tradeNo, AhzyLib.mAhzyConfig.storeType.name)
        val amountFen = Math.round(price * 100).toInt()
        AhzyLib.storeAdvertisingUserPayUpload(amountFen)
        AhzyLib.gravityEngineUserPay(amountFen, tradeNo, goodName, "支付宝")
        callback(true, resp, null, null)
    } catch (e: Exception) {
        Timber.d("alipay error: ${e.message}")
        AhzyLib.addFailStatistics("alipay", e)
        // The server's message is used when the failure carries a reply; a network or parse
        // failure falls back to the exception's own message.
        callback(false, null, AhzyLib.ERROR_CODE_UNKNOWN, (e as? RetrofitException)?.commonResponse?.msg ?: e.message)
    }
}
