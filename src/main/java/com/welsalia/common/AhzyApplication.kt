package com.welsalia.common

import android.app.Application
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.net.AhzyRetrofitServiceProvider
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.TopOnLib
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import timber.log.Timber

abstract class AhzyApplication : Application(), IAhzyParamsProvider {

    // 后台开屏广告是否暂停(如跳转支付、分享期间)
    var isBgSplashAdPaused = false
        private set

    override fun onCreate() {
        super.onCreate()
        init()
    }

    open fun init() {
        // 同一进程里新建的Application(测试)替换旧的依赖
        stopKoin()
        startKoin {
            androidContext(this@AhzyApplication)
            modules(module {
                single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
                single { AhzyRetrofitServiceProvider().getMainApi() }
            })
        }
        AhzyNetConfig.COMMON_HEADERS["Authorization"] = AhzySpHelper.getAuthTokenInfo(this)?.finalToken()
    }

    // 同意隐私政策后：初始化广告sdk、获取广告配置、自动登录，然后回调
    open fun afterAgreePolicy(callback: () -> Unit) {
        TopOnLib.init(this, getTopOnAppId(), getTopOnAppKey())
        MainScope().launch {
            launch { runCatching { AhzyLib.autoLogin() } }
            runCatching { AdOptionUtil.queryAdOptions() }.onFailure { Timber.d("queryAdOptions error: ${it.message}") }
            callback()
        }
    }

    fun pauseBgSplashAd() {
        isBgSplashAdPaused = true
    }

    fun resumeBgSplashAd() {
        isBgSplashAdPaused = false
    }
}
