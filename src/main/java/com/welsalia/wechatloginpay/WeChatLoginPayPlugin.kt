/*
 * Implements the app's WeChat login and pay plug-in on top of the WeChat open SDK. init must run
 * first, because it creates and registers the IWXAPI that both calls send through; until then api
 * is null and each call fails at once as not ready. Login and pay each build a request, send it
 * with a response lambda, and turn the response's errCode into the caller's callback.
 */
package com.welsalia.wechatloginpay

import android.app.Application
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.plugin.IWeChatLoginPayPlugin
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

// 微信登录&支付插件：登录取得授权code，支付把服务端签好的订单交给微信
class WeChatLoginPayPlugin : IWeChatLoginPayPlugin {
    private var api: IWXAPI? = null

    override fun init(app: Application, appId: String, appSecret: String) {
        // The same appId is used to create the API and to register the app with it.
        api = WXAPIFactory.createWXAPI(app, appId, true).apply { registerApp(appId) }
    }

    override fun weChatLogin(callback: (Boolean, String?, Throwable?) -> Unit) {
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // The current time in milliseconds, as text, gives each auth request its own state
            // value.
            state = System.currentTimeMillis().toString()
        }
        val sent = api?.sendReq(req) { resp ->
            val code = (resp as? SendAuth.Resp)?.code
            // Success needs both ERR_OK and a non-null code. A response that is not a
            // SendAuth.Resp gives a null code, so it is reported as a failure carrying errCode and
            // errStr.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && code != null) callback(true, code, null)
            else callback(false, null, Exception("wechat login fail: ${resp.errCode} ${resp.errStr}"))
        }
        // sent is null when init never ran and false when sendReq refused. Both cases report not
        // ready.
        if (sent != true) callback(false, null, Exception("wechat sdk not ready"))
    }

    override fun wePay(wxPayBean: WxPayBean, callback: (Boolean, Int?, Throwable?) -> Unit) {
        val payCallback = WeChatPayCallback(callback)
        val req = PayReq().apply {
            appId = wxPayBean.appid
            partnerId = wxPayBean.partnerid
            prepayId = wxPayBean.prepayid
            nonceStr = wxPayBean.nonceStr
            timeStamp = wxPayBean.timeStamp
            // package is a Kotlin keyword, so the bean's field name needs backticks.
            packageValue = wxPayBean.`package`
            sign = wxPayBean.sign
        }
        val sent = api?.sendReq(req) { resp ->
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> payCallback(true, resp.errCode, null)
                // A cancel is reported as a failure that keeps ERR_USER_CANCEL as its code, so
                // callers can tell it apart from other failures.
                BaseResp.ErrCode.ERR_USER_CANCEL -> payCallback(false, resp.errCode, Exception("pay cancelled"))
                else -> payCallback(false, resp.errCode, Exception("pay fail: ${resp.errStr}"))
            }
        }
        // This is the only path that gives a null code, which separates not ready from any answer
        // WeChat sent.
        if (sent != true) payCallback(false, null, Exception("wechat sdk not ready"))
    }
}
