/*
 * Base Application that sets up dependencies, brings up the splash screen when the app returns
 * from the background, and runs the startup steps that follow policy consent. onCreate calls init
 * (the Koin modules and the auth header) before it registers lifecycle callbacks that count
 * started activities. afterAgreePolicy is called separately, once the user accepts the policy.
 * isBgSplashAdPaused, set by pauseBgSplashAd and resumeBgSplashAd, decides whether a return may
 * hot-launch the splash.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.anythink.core.api.ATAdInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.module.AhzySplashActivity
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.net.AhzyRetrofitServiceProvider
import com.welsalia.common.plugin.IGravityEnginePlugin
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.topon.TopOnGlobalCallBack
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

    // 已启动的Activity数，及是否从后台回来(冷启动不算)
    private var mStartedActivityCount = 0
    /**
     * Becomes true only after the started count drops to zero without a configuration change. It
     * starts false, so a cold start never counts as a return.
     */
    private var mIsInBackground = false

    override fun onCreate() {
        super.onCreate()
        init()
        // 从后台回到前台且后台开屏广告未暂停时，以启动页热启动展示开屏广告
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            @Suppress("UNCHECKED_CAST")
            override fun onActivityStarted(activity: Activity) {
                // Trace: pressing Home stops the last activity, the count goes from 1 to 0 and
                // mIsInBackground becomes true. Reopening starts an activity while the count is 0,
                // so it hot-launches, unless the activity being started is already the splash.
                if (mStartedActivityCount++ == 0 && mIsInBackground && !isBgSplashAdPaused && activity !is AhzySplashActivity) {
                    // The launcher activity's class is looked up by name and cast unchecked to
                    // Class<AhzySplashActivity>, so no type check happens at this point.
                    val splash = packageManager.getLaunchIntentForPackage(packageName)!!.component!!.className
                    AhzySplashActivity.hotLaunch(activity, Class.forName(splash) as Class<AhzySplashActivity>)
                }
                // Cleared on every start, so only the first start after going to the background
                // can trigger the splash.
                mIsInBackground = false
            }

            override fun onActivityStopped(activity: Activity) {
                // A rotation stops and restarts the activity; isChangingConfigurations keeps that
                // from being read as going to the background.
                mIsInBackground = --mStartedActivityCount == 0 && !activity.isChangingConfigurations
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    open fun init() {
        // 同一进程里新建的Application(测试)替换旧的依赖
        stopKoin()
        startKoin {
            androidContext(this@AhzyApplication)
            modules(module {
                single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
                // The API service is a Koin singleton created on first use; the payment requests
                // resolve it through KoinJavaComponent.inject.
                single { AhzyRetrofitServiceProvider().getMainApi() }
            })
        }
        // Puts the saved token into the shared headers as "Bearer <token>"; with no saved token,
        // the value put is null.
        AhzyNetConfig.COMMON_HEADERS["Authorization"] = AhzySpHelper.getAuthTokenInfo(this)?.finalToken()
    }

    // 同意隐私政策后：初始化广告sdk(广告展示、点击报给引力引擎)、获取广告配置、自动登录、存盘广告激活回传、asm日志上传，然后回调
    open fun afterAgreePolicy(callback: () -> Unit) {
        TopOnLib.init(this, getTopOnAppId(), getTopOnAppKey(), object : TopOnGlobalCallBack {
            override fun adShow(adType: TopOnGlobalCallBack.AdType, adInfo: ATAdInfo?) =
                AhzyLib.gravityEngineTopOnAd(adInfo, adType, IGravityEnginePlugin.AdEvent.Show)

            override fun adClick(adType: TopOnGlobalCallBack.AdType, adInfo: ATAdInfo?) =
                AhzyLib.gravityEngineTopOnAd(adInfo, adType, IGravityEnginePlugin.AdEvent.Click)
        })
        // MainScope runs on the main thread. The three inner launches run alongside and nothing
        // waits for them. The callback waits only for queryAdOptions, whose failure is logged and
        // does not stop it.
        MainScope().launch {
            launch { runCatching { AhzyLib.autoLogin() } }
            // Each step sits in runCatching, so one failure cancels no sibling. The event op list
            // is queried before the activation upload, in that order.
            launch { runCatching { AhzyLib.queryStoreAdvertisingEventOpList() }; runCatching { AhzyLib.storeAdvertisingUserActiveUpload() } }
            launch { runCatching { AhzyLib.uploadAsmLogFile() } }
            runCatching { AdOptionUtil.queryAdOptions() }.onFailure { Timber.d("queryAdOptions error: ${it.message}") }
            callback()
        }
    }

    fun pauseBgSplashAd() {
        // Stays set until resumeBgSplashAd is called; while it is set, a return from the
        // background shows no splash.
        isBgSplashAdPaused = true
    }

    fun resumeBgSplashAd() {
        isBgSplashAdPaused = false
    }
}
