/*
 * Single-method payment plugin contract; the nested status Pair itself may be null.
 */
package com.welsalia.common.plugin

import android.app.Activity

interface IAliPayPlugin {
    // 用下单串拉起支付宝(阻塞)，返回 (是否成功, (状态码, 信息))
    fun aliPay(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int?, String?>?>
}
