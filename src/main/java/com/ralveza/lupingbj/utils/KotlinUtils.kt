/*
 * Wraps coroutine-based library calls in plain callbacks for Java. Each call starts a GlobalScope
 * coroutine on the main thread. That coroutine belongs to no screen, so a callback can arrive
 * after its caller has closed.
 */
package com.ralveza.lupingbj.utils

import android.app.Activity
import androidx.core.util.Consumer
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.net.AhzyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

/**
 * AhzyLib's suspend calls for the Java screens; callbacks arrive on the main thread.
 */
object KotlinUtils {
    fun isNeedTipUpdate(callback: Consumer<Boolean>) {
        GlobalScope.launch(Dispatchers.Main) { callback.accept(AhzyLib.isNeedTipUpdate()) }
    }

    fun checkAppUpdate(activity: Activity, manual: Boolean) {
        GlobalScope.launch(Dispatchers.Main) { AhzyLib.checkAppUpdate(activity, manual) }
    }

    // The whole group, hidden goods too: the member page offers those when the user leaves
    // (AhzyLib.getGoodList keeps only the displayed ones). A failed request gives an empty list.
    fun getGoodList(goodGroupKey: String, callback: Consumer<List<GoodInfo>>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.accept(runCatching {
                // AhzyApi is resolved from Koin at call time. Any exception, a missing binding
                // included, is caught by runCatching and yields the empty list.
                inject<AhzyApi>(AhzyApi::class.java).value.getGoodListWithOutToken(goodGroupKey, "BUY_DURATION")
            }.getOrDefault(emptyList()))
        }
    }
}
