/*
 * Runs a WeChat Pay purchase without a user token and returns the server's order-status result
 * through a four-argument callback. wePayWithOutTokenRequest creates the order keyed by good name
 * and packet hash, then passes the signing fields to the WeChat plugin. On plugin success it waits
 * 500 ms and queries the order status by prepay id. A successful query triggers ad and analytics
 * pay reporting before the callback receives the result, and every failure is logged to fail
 * statistics.
 */
package com.welsalia.common

import android.app.Application

import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.net.AhzyApi

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import timber.log.Timber

internal suspend fun wePayWithOutTokenRequest(
    app: Application,
    price: Double,
    goodName: String?,
    reducedSwitch: Boolean?,
    callback: (success: Boolean, user: OrderStatusWithOutTokenResp?, errCode: Int?, msg: String?) -> Unit
) {
    return try {

        val api: AhzyApi by KoinJavaComponent.inject(AhzyApi::class.java)

        // No goods or packet id is sent here. The cast requires the Application to implement
        // IAhzyParamsProvider, and a ClassCastException is caught below as ERROR_CODE_UNKNOWN.
        val orderReq = PayOrderReq(
            umengChannel = AhzyLib.getUmengChannel(app),
            device = DevicesIdUtils.getDeviceId(app),
            goodsId = null,
            packetId = null,
            fee = price,
            goodName = goodName,
            packetSha = (app as IAhzyParamsProvider).packetSha,
            reducedSwitch = reducedSwitch
        )

        val result = api.weChatOrderWithOutToken(orderReq)

        val wxPayBean = result.signMap

        val outTradeNo = result.outTradeNo

        val weChatPlugin = AhzyLib.mWeChatLoginPayPlugin

        if (weChatPlugin != null) {
            val wxPayData = WxPayBean(
                wxPayBean.appid, wxPayBean.partnerid, wxPayBean.prepayid, wxPayBean.nonceStr, wxPayBean.timeStamp, wxPayBean.`package`, wxPayBean.sign
            )
            weChatPlugin.wePay(wxPayData) { success, code, throwable ->
                Timber.d("pay, success: $success, throwable: $throwable")

                if (success) {
                    MainScope().launch {
                        try {
                            delay(500)
                            // Any returned value counts as paid; only an exception turns this path
                            // into a failure, and no user refresh follows.
                            val user = api.queryWeChatOrderStatusWithOutToken(wxPayBean.prepayid, AhzyLib.mAhzyConfig.storeType.name)
                            // Yuan to fen, rounded: 12.5 becomes 1250 and 0.29 becomes 29.
                            val fen = Math.round(price * 100).toInt()

                            // 这里有发通用的广告回传和通用的引力引擎回传
                            AhzyLib.storeAdvertisingUserPayUpload(fen)
                            AhzyLib.gravityEngineUserPay(fen, outTradeNo, goodName, "微信")

                            callback(true, user, null, null)
                        } catch (e: Exception) {
                            Timber.d("order fail: ${e.message}")
                            AhzyLib.addFailStatistics("wepay", e)
                            // The plugin's success code is reported here rather than
                            // ERROR_CODE_UNKNOWN, so errCode can be null.
                            callback(false, null, code, e.message)
                        }
                    }
                } else {
                    AhzyLib.addFailStatistics("wepay", throwable)
                    callback(false, null, code, throwable?.message)
                }
            }
        } else {
            callback(false, null, AhzyLib.ERROR_CODE_UNREGISTER, "please register wechat plugin first!!!")
        }
    } catch (e: Exception) {
        Timber.d("wepay error: ${e.message}")
        AhzyLib.addFailStatistics("wepay", e)
        if (e is RetrofitException) {
            // A RetrofitException without a server message yields a null msg; there is no fallback
            // to e.message here.
            callback(false, null, AhzyLib.ERROR_CODE_UNKNOWN, e.commonResponse?.msg)
        } else {
            callback(false, null, AhzyLib.ERROR_CODE_UNKNOWN, e.message)
        }
    }
}
