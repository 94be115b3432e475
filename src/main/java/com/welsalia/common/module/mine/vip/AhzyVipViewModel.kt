/*
 * Holds the vip page's goods, the selected good and the pay channel. loadGoods fetches the list in
 * viewModelScope and picks the default selection.
 */
package com.welsalia.common.module.mine.vip

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.PayChannel
import kotlinx.coroutines.launch
import timber.log.Timber

// 会员页数据：按渠道获取的会员商品、选中的商品、支付渠道
open class AhzyVipViewModel(app: Application) : AndroidViewModel(app) {
    val oGoodList = MutableLiveData<List<GoodInfo>>(emptyList())
    val oSelectGood = MutableLiveData<GoodInfo?>()
    val oPayChannel = MutableLiveData(PayChannel.WEPAY)

    fun loadGoods() = viewModelScope.launch {
        runCatching { AhzyLib.getVipGoodList(null) }.onSuccess { list ->
            oGoodList.value = list
            // The last good with selectedSwitch true wins, else the first good, else null: for [A
            // false, B true, C true] it picks C. On failure the old list is kept.
            oSelectGood.value = list.lastOrNull { it.selectedSwitch == true } ?: list.firstOrNull()
        }.onFailure { Timber.d("getVipGoodList error: ${it.message}") }
    }
}

// 商品列表项的绑定数据
class GoodInfoWrap(val goodInfo: GoodInfo, val isSelected: Boolean)
