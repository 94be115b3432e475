/*
 * Goods, order and payment-reply bodies for the pay flows. The PayOrderReq fields are nullable so
 * the tokenless order can send no goods id and no packet id.
 */
package com.welsalia.common.data.bean

enum class PayChannel { WEPAY, ALIPAY }

enum class StoreType { HCJ, ERMA }

/**
 * realPrice is the amount the vip page charges; reducedSwitch is passed on unchanged into the
 * order request.
 */
class GoodInfo(
    val id: Long = 0,
    val name: String? = null,
    val realPrice: Double = 0.0,
    val discountPrice: Double? = null,
    val sort: Int? = null,
    val displaySwitch: Boolean? = null,
    val selectedSwitch: Boolean? = null,
    val limitTimeSwitch: Boolean? = null,
    val reducedSwitch: Boolean? = null,
    val isAlipayRenewal: Boolean = false,
)

class PayOrderReq(
    val umengChannel: String?,
    val device: String?,
    val goodsId: Long?,
    val packetId: Long?,
    val fee: Double?,
    val goodName: String? = null,
    val packetSha: String? = null,
    val discountPrice: Double? = null,
    val reducedSwitch: Boolean? = null,
)

/**
 * `package` is written in backquotes because package is a Kotlin keyword; the property keeps that
 * name.
 */
class WxPayBean(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    val nonceStr: String?,
    val timeStamp: String?,
    val `package`: String?,
    val sign: String?,
)

class WeChatOrderResp(val signMap: WxPayBean, val outTradeNo: String)

// body: 支付宝下单串
class AlipayOrderResp(val body: String)

class AlipaySignResp(val sign: String, val recordId: Long)

class AlipaySignStatusResp(val status: String?, val outTradeNo: String?)

class OrderStatusWithOutTokenResp(val status: String? = null)

class UserGoodTokenInfo(val remainCount: Int = 0)
