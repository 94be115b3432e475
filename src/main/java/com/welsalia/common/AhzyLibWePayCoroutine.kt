/*
 * Places a WeChat Pay order for a logged-in user and reports the outcome through a single
 * callback. wePayRequest creates the order on the server, then hands its signing fields to the
 * registered WeChat plugin along with an AhzyLibWePayPluginCallback. When the plugin succeeds,
 * that callback confirms the order with the server, reports the amount in fen and refreshes user
 * info before it reports success. Each failure is recorded in fail statistics before the callback
 * fires.
 */
package com.welsalia.common

import android.app.Application

import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.net.AhzyApi

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

import timber.log.Timber

suspend fun wePayRequest(
    app: Application,
    goodId: Long,
    user: User,
    price: Double,
    reducedSwitch: Boolean?,
    callback: (success: Boolean, errCode: Int, msg: String?) -> Unit
) {
    return try {

        // Koin resolves this lazily on first use in the order call, so a missing binding ends up
        // in the catch below.
        val api: AhzyApi by KoinJavaComponent.inject(AhzyApi::class.java)

        val orderReq = PayOrderReq(
            umengChannel = AhzyLib.getUmengChannel(app),
            device = DevicesIdUtils.getDeviceId(app),
            goodsId = goodId,
            packetId = user.packetId,
            fee = price,
            reducedSwitch = reducedSwitch
        )

        val result = api.weChatOrder(orderReq)

        val wxPayBean = result.signMap

        val outTradeNo = result.outTradeNo

        val weChatPlugin = AhzyLib.mWeChatLoginPayPlugin

        if (weChatPlugin != null) {
            val wxPayData = WxPayBean(
                wxPayBean.appid, wxPayBean.partnerid, wxPayBean.prepayid, wxPayBean.nonceStr, wxPayBean.timeStamp, wxPayBean.`package`, wxPayBean.sign
            )
            weChatPlugin.wePay(wxPayData, AhzyLibWePayPluginCallback(callback, api, wxPayBean, price, outTradeNo, goodId, app))
        } else {
            // The server order already exists at this point; only the payment step is skipped.
            callback(false, AhzyLib.ERROR_CODE_UNREGISTER, "please register wechat plugin first!!!")
        }
    } catch (e: Exception) {
        Timber.d("wepay error: ${e.message}")
        AhzyLib.addFailStatistics("wepay", e)
        (e as? RetrofitException)?.commonResponse?.msg?.let { msg ->
            callback(false, AhzyLib.ERROR_CODE_UNKNOWN, msg)
        } ?: callback(false, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
    }
}

// 微信支付结果：成功后查询订单状态，上报并刷新用户信息
internal class AhzyLibWePayPluginCallback(
    private val callback: (success: Boolean, errCode: Int, msg: String?) -> Unit,
    private val api: AhzyApi,
    private val wxPayBean: WxPayBean,
    private val price: Double,
    private val outTradeNo: String,
    private val goodId: Long,
    private val app: Application
) : (Boolean, Int?, Throwable?) -> Unit {
    override fun invoke(success: Boolean, code: Int?, throwable: Throwable?) {
        Timber.d("pay, success: $success, prepayid: ${wxPayBean.prepayid}, throwable: $throwable")
        // A null plugin code falls back to ERROR_CODE_UNKNOWN.
        if (!success) {
            AhzyLib.addFailStatistics("wepay", throwable)
            return callback(false, code ?: AhzyLib.ERROR_CODE_UNKNOWN, throwable?.message)
        }
        // The plugin callback is not suspending, so confirmation runs in a new main-thread
        // coroutine and the outer callback fires from there.
        MainScope().launch {
            try {
                delay(500)
                val packetId = AhzyLib.getUserInfo(app)?.packetId.toString()
                // There is one status query after a 500 ms wait and no retry; false ends the
                // coroutine before any reporting or user refresh.
                if (!api.queryWeChatOrderStatus(packetId, outTradeNo)) return@launch callback(false, AhzyLib.ERROR_CODE_UNKNOWN, null)
                // Converts yuan to fen with rounding: 9.99 gives 999 rather than the truncated
                // 998.
                val fen = Math.round(price * 100).toInt()
                AhzyLib.storeAdvertisingUserPayUpload(fen)
                AhzyLib.gravityEngineUserPay(fen, outTradeNo, goodId.toString(), "微信")
                AhzyLib.queryUserInfo(app)
                callback(true, code ?: 0, null)
            } catch (e: Exception) {
                Timber.d("order fail: ${e.message}")
                AhzyLib.addFailStatistics("wepay", e)
                callback(false, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
            }
        }
    }
}
