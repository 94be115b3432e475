/*
 * Acts as the single entry point of the common library: a Kotlin object that holds the active
 * AhzyConfig and one optional reference per plugin. Each plugin reference is set by its register
 * method and read with a null check, so an unregistered plugin turns a call into a no-op or an
 * ERROR_CODE_UNREGISTER callback. Login, token refresh and payment go through AhzyApi or the
 * config's userProxy, keep their results in AhzySpHelper and update the shared Authorization entry
 * of AhzyNetConfig.COMMON_HEADERS, which later requests read. The Application comes from Koin, so
 * Koin must be started before any call here. Background work runs in MainScope or GlobalScope
 * coroutines and reports back through plain callbacks.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.FragmentActivity
import com.welsalia.base.binding.bindSrcToImage
import com.welsalia.base.coroutine.cache.RequestCacheManager
import com.welsalia.base.util.AppUtils
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.databinding.AhzyDialogInterstitialAdBinding
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.data.bean.QqLoginInfoBean
import com.welsalia.common.data.bean.SendPhoneCodeReq
import com.welsalia.common.data.bean.StoreAdvertisingAdIncome
import com.welsalia.common.data.bean.StoreAdvertisingEventOp
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.UserGoodTokenInfo
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.net.AhzyApi
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.plugin.IAliPayPlugin
import com.welsalia.common.plugin.IAsmLogPlugin
import com.welsalia.common.plugin.IGravityEnginePlugin
import com.welsalia.common.plugin.IPhoneAutoLoginPlugin
import com.welsalia.common.plugin.IQqLoginPlugin
import com.welsalia.common.plugin.ISharePlugin
import com.welsalia.common.plugin.IStoreAdvertisingPlugin
import com.welsalia.common.plugin.IWeChatCustomerServicePlugin
import com.welsalia.common.plugin.IWeChatLoginPayPlugin
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.common.util.ChannelUtil
import com.welsalia.common.util.CheckInputUtil
import com.welsalia.common.util.DragViewUtil
import com.welsalia.common.util.EncryptUtils
import com.welsalia.common.util.UpdateUtil
import com.welsalia.common.widget.FixedWidthImageView
import com.welsalia.statistics.db.entity.StatisticsEntity
import com.welsalia.topon.TopOnGlobalCallBack
import com.welsalia.topon.module.common.PageStateProvider
import com.welsalia.topon.module.interstitial.InterstitialAdHelper
import com.anythink.core.api.ATAdInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.rainy.dialog.CommonBindDialog
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.umeng.analytics.MobclickAgent
import java.security.InvalidParameterException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException
import timber.log.Timber

object AhzyLib {
    /**
     * Read-only view of mAhzyConfig for library code; the getter reads the field each time, so a
     * later init is seen everywhere.
     */
    internal val ahzyConfig: AhzyConfig
        get() = mAhzyConfig
    /**
     * Starts from a default AhzyConfig, so calls made before init, or after init(null), use the
     * defaults.
     */
    internal var mAhzyConfig = AhzyConfig()

    // 初始化
    fun init(ahzyConfig: AhzyConfig? = null) {
        // A null argument leaves the current config untouched; a non-null one replaces it as a
        // whole.
        ahzyConfig?.let {
            mAhzyConfig = it
        }
    }

    // 初始化缓存相关
    fun cacheConfig(
        memoryCacheMaxSize: Int,
        diskCacheMaxSize: Long,
        cacheVersion: Int = 1,
        valueCount: Int = 1
    ) {
        // Forwards the sizes unchanged to the shared request cache; cacheVersion and valueCount
        // default to 1.
        RequestCacheManager.INSTANCE.cacheConfig(
            memoryCacheMaxSize,
            diskCacheMaxSize,
            cacheVersion,
            valueCount
        )
    }

    // 通过Context获取友盟渠道属性
    fun getUmengChannel(context: Context): String = ChannelUtil.getUmengChannel(context)

    /**
     * Set only by registerWeChatLoginPayPlugin; while it is null, WeChat login reports
     * ERROR_CODE_UNREGISTER and isSupportLogin returns false for WECHAT.
     */
    internal var mWeChatLoginPayPlugin: IWeChatLoginPayPlugin? = null

    // 注册微信登录&支付插件
    fun registerWeChatLoginPayPlugin(
        iWeChatLoginPayPlugin: IWeChatLoginPayPlugin,
        appId: String,
        appSecret: String
    ) {
        // The reference is stored before init runs, so if init throws, the plugin still counts as
        // registered for isSupportLogin.
        mWeChatLoginPayPlugin = iWeChatLoginPayPlugin
        // inject(...).value resolves the Application from Koin at once, so Koin must already be
        // started.
        iWeChatLoginPayPlugin.init(inject(Application::class.java).value, appId, appSecret)
    }

    // 注册支付宝sdk插件
    internal var mAlipayPlugin: IAliPayPlugin? = null
    fun registerAlipayPlugin(iAliPayPlugin: IAliPayPlugin) {
        // There is no init step here; the Alipay plugin is only stored for the payment requests to
        // use later.
        mAlipayPlugin = iAliPayPlugin
    }

    private var mQqLoginPlugin: IQqLoginPlugin? = null

    // 注册qq登录sdk插件；
    fun registerQqLoginPlugin(iQqLoginPlugin: IQqLoginPlugin, appId: String) {
        mQqLoginPlugin = iQqLoginPlugin
        // The plugin is stored before its init, as with the other plugins; qqLogin reads this
        // reference.
        iQqLoginPlugin.init(appId)
    }

    private var mSharePlugin: ISharePlugin? = null

    // 注册分享sdk插件；
    fun registerSharePlugin(
        iSharePlugin: ISharePlugin,
        wechatAppId: String,
        wechatAppSecret: String,
        qqAppId: String,
        qqAppSecret: String
    ) {
        mSharePlugin = iSharePlugin
        // The Application from Koin and both sets of app credentials are passed straight to the
        // share plugin.
        iSharePlugin.init(
            inject(Application::class.java).value,
            wechatAppId, wechatAppSecret, qqAppId, qqAppSecret
        )
    }

    private var mStoreAdvertisingPlugin: IStoreAdvertisingPlugin? = null

    // 注册存盘广告sdk插件(需同意隐私政策后注册)
    fun registerStoreAdvertisingPlugin(
        iStoreAdvertisingPlugin: IStoreAdvertisingPlugin,
        // 上传失败数据的检测间隔
        gapMillis: Long = 5000,
    ) {
        // Registration needs the privacy agreement stored in AhzySpHelper; otherwise a plain
        // Throwable is thrown, which a catch on Exception does not catch.
        val context = inject(Application::class.java).value
        if (!AhzySpHelper.isAgreement(context)) {
            throw Throwable("please register storeAdvertisingPlugin after privacy policy agreed")
        }
        mStoreAdvertisingPlugin = iStoreAdvertisingPlugin
        // The Application must implement IAhzyParamsProvider; its isDebug flag picks which of the
        // two base urls the plugin is initialised with.
        if ((context as IAhzyParamsProvider).isDebug) {
            // 测试环境
            mStoreAdvertisingPlugin?.init(
                context, "http://203.0.113.9:9999"
            )
        } else {
            // 正式环境
            mStoreAdvertisingPlugin?.init(
                context, "https://app-api.example"
            )
        }
        // Starts periodic retries of failed uploads every gapMillis, 5000 ms by default; this
        // comes after init so the plugin already has its base url.
        mStoreAdvertisingPlugin?.loopCheckUploadErrorAction(
            gapMillis
        )
    }

    /**
     * Read by phoneAutoLogin; stays null until registerPhoneAutoLoginPlugin passes the agreement
     * check.
     */
    internal var mPhoneAutoLoginPlugin: IPhoneAutoLoginPlugin? = null

    // 注册自动登录插件
    // umengAutoPhoneLoginAppKey：友盟一键登录appKey
    fun registerPhoneAutoLoginPlugin(
        phoneAutoLoginPlugin: IPhoneAutoLoginPlugin,
        umengAutoPhoneLoginAppKey: String? = null,
        umengAutoPhoneLoginSecret: String? = null
    ) {
        // Same agreement rule as the store advertising plugin: without it a Throwable is thrown
        // and nothing is stored.
        val context = inject(Application::class.java).value
        if (!AhzySpHelper.isAgreement(context)) {
            throw Throwable("please register phoneLoginPlugin after privacy policy agreed")
        }
        mPhoneAutoLoginPlugin = phoneAutoLoginPlugin
        // Both keys may be null and are passed through as given.
        phoneAutoLoginPlugin.init(
            umengAutoPhoneLoginAppKey,
            umengAutoPhoneLoginSecret
        )
    }

    // 自动登录(若本地登录用户信息有效，就与服务端保持相同)
    internal suspend fun autoLogin() {
        // No stored token means there is no session, so nothing is refreshed or queried.
        val context = inject(Application::class.java).value
        val authTokenInfo = AhzySpHelper.getAuthTokenInfo(context) ?: return
        // localExp is compared with the wall clock in milliseconds against tokenRefreshTime in
        // seconds; e.g. 200_000 ms left with tokenRefreshTime 300 gives 200_000 < 300_000, so the
        // token is refreshed first, and a failed refresh ends autoLogin without querying the user.
        val left = authTokenInfo.localExp - System.currentTimeMillis()
        // 剩余有效时间不足时刷新token
        if (left < ahzyConfig.tokenRefreshTime * 1000) {
            // 刷新
            refreshToken(context, authTokenInfo.refresh_token) ?: return
        }
        // queryUserInfo fetches the user from the server and may throw; such an exception
        // propagates to the caller of autoLogin.
        val user = queryUserInfo(context)
        AhzySpHelper.setUser(context, user)
    }


    /**
     * Refreshes the session with the Basic value temporarily put in the shared Authorization
     * header. On success the header and the stored token info switch to the new token. A 401
     * clears the whole local login and sets the header to null. Any other failure restores the
     * header from the stored token. Every failure returns null, which callers use to stop.
     */
    suspend fun refreshToken(
        context: Context, refreshToken: String?
    ): AuthTokenInfo? {
        // 刷新token请求使用Basic认证
        AhzyNetConfig.COMMON_HEADERS["Authorization"] = "Basic YXBwOmFwcA=="

        // The Koin lookup, the request and the conversion all run inside runCatching, so any
        // exception from them becomes a failed Result rather than being thrown.
        return runCatching {
            val api = inject(AhzyApi::class.java).value
            val loginResp = api.refreshToken(refreshToken)
            AuthTokenInfo.copyFromLoginResp(loginResp)
        }.onSuccess {
            // finalToken() of the new info becomes the header that every following request
            // carries.
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = it.finalToken()
            AhzySpHelper.setAuthTokenInfo(context, it)
        }.onFailure {
            // Only an HTTP 401 is taken to mean the refresh token itself was rejected; network
            // errors and other status codes keep the stored login.
            if (it is HttpException && it.code() == 401) {
                // refreshToken失效，清除登录信息
                clearUserInfo(context)
            } else {
                // 其他异常，恢复本地token
                val authTokenInfo = AhzySpHelper.getAuthTokenInfo(context)
                AhzyNetConfig.COMMON_HEADERS["Authorization"] = authTokenInfo?.finalToken()
            }
        }.getOrNull()
    }

    // 登录
    fun login(
        activity: Activity,
        loginChannel: LoginChannel,
        callback: (Boolean, User?, Int?, String?) -> Unit
    ) {
        // Dispatches on the channel; each branch reports through the same callback shape (success,
        // user, error code, message).
        when (loginChannel) {
            LoginChannel.WECHAT -> {
                weChatLogin(callback)
            }

            LoginChannel.QQ -> {
                qqLogin(activity, callback)
            }
        }
    }

    // 当前渠道是否支持登录
    fun isSupportLogin(loginChannel: LoginChannel): Boolean {
        // Reports only whether the matching plugin reference is set; nothing else is checked.
        return when (loginChannel) {
            LoginChannel.WECHAT -> {
                mWeChatLoginPayPlugin != null
            }

            LoginChannel.QQ -> {
                mQqLoginPlugin != null
            }
        }
    }

    // 微信登录
    fun weChatLogin(callback: (Boolean, User?, Int?, String?) -> Unit) {
        // When no WeChat plugin is registered, the callback fires synchronously with
        // ERROR_CODE_UNREGISTER; otherwise the result arrives later through weChatLoginCallback.
        val context = inject(Application::class.java).value
        mWeChatLoginPayPlugin?.weChatLogin(weChatLoginCallback(callback, context)) ?: run {
            callback(false, null, ERROR_CODE_UNREGISTER, "please register wechat plugin first!!!")
        }
    }

    // 微信授权回调：用授权code登录
    private fun weChatLoginCallback(
        callback: (Boolean, User?, Int?, String?) -> Unit,
        context: Application
    ): (Boolean, String?, Throwable?) -> Unit = { success, code, throwable ->
        if (success && code != null) {
            // The server login is a suspend call, so it runs in a new MainScope coroutine, and the
            // callback is invoked on the main dispatcher.
            MainScope().launch { weChatLogin0(code, context, callback) }
        } else {
            // Both a failed authorization and a missing code end here; the stack trace, if there
            // is one, is recorded as an error statistic before the callback.
            addFailStatistics("wechat_login", throwable)
            callback(false, null, ERROR_CODE_UNKNOWN, throwable?.message)
        }
    }

    /**
     * Exchanges the WeChat authorization code for a session through the config's userProxy, with
     * the Basic value in the header. On success it stores the user and token, switches the header
     * to the new token, uploads a REGISTER action on a first login and records the gravity engine
     * login, then calls back with true. Any exception, including a null proxy result or a missing
     * user_info, is reported as ERROR_CODE_UNKNOWN.
     */
    private suspend fun weChatLogin0(code: String, app: Application, callback: (Boolean, User?, Int?, String?) -> Unit) {
        try {
            // 登录请求使用Basic认证
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = "Basic YXBwOmFwcA=="
            // The Application must implement IAhzyParamsProvider, which supplies packetSha and
            // versionCode for the request.
            val provider = app as IAhzyParamsProvider
            // The same code is sent as both token and loginId; packetSha is passed through
            // EncryptUtils.desEncrypt first.
            val loginResp = mAhzyConfig.userProxy.login(
                LoginReq(
                    token = code, channel = getUmengChannel(app), device = DevicesIdUtils.getDeviceId(app), loginId = code,
                    packetSha256Sum = EncryptUtils.desEncrypt(provider.packetSha), type = "WECHAT", versionCode = provider.versionCode
                )
            ) ?: throw Exception("no user manage proxy")
            // The !! turns a missing user_info into a NullPointerException, which the catch below
            // reports as a failed login.
            val user = loginResp.user_info!!
            val authTokenInfo = AuthTokenInfo.copyFromLoginResp(loginResp)
            // The token is stored before the header changes, so the fallback read in the finally
            // block would also find it.
            AhzySpHelper.setUser(app, user, authTokenInfo)
            AhzyNetConfig.COMMON_HEADERS["Authorization"] = authTokenInfo.finalToken()
            // Only a login that AhzySpHelper reports as the first one uploads the REGISTER action
            // with loginType WECHAT.
            if (AhzySpHelper.isFirstLogin(app)) storeAdvertisingUserRegisterUpload("WECHAT")
            gravityEngineUserLogin()
            callback(true, user, null, null)
        } catch (e: Exception) {
            addFailStatistics("wechat_login", e)
            callback(false, null, ERROR_CODE_UNKNOWN, e.message)
        } finally {
            // If the request failed while the Basic value was still set, the header falls back to
            // the stored token, or to null when none is stored; after a success the header already
            // holds the new token and is left alone.
            if (AhzyNetConfig.COMMON_HEADERS["Authorization"] == "Basic YXBwOmFwcA==") {
                AhzyNetConfig.COMMON_HEADERS["Authorization"] = AhzySpHelper.getAuthTokenInfo(app)?.finalToken()
            }
        }
    }

    // QQ
    fun qqLogin(activity: Activity, callback: (Boolean, User?, Int?, String?) -> Unit) {
        // Mirrors weChatLogin: with no QQ plugin registered, the callback fires at once with
        // ERROR_CODE_UNREGISTER.
        val context = inject(Application::class.java).value
        mQqLoginPlugin?.qQLogin(activity, qqLoginCallback(callback, context)) ?: run {
            callback(false, null, ERROR_CODE_UNREGISTER, "please register qq plugin first!!!")
        }
    }

    // qq授权回调：把授权信息交给qqLogin0登录
    private fun qqLoginCallback(
        callback: (Boolean, User?, Int?, String?) -> Unit,
        context: Application
    ): (Boolean, QqLoginInfoBean?, Throwable?) -> Unit = { success, qqLoginInfoBean, throwable ->
        if (success && qqLoginInfoBean != null) {
            // qqLogin0 is a suspend call and runs in a new MainScope coroutine, as the WeChat path
            // does.
            MainScope().launch { qqLogin0(qqLoginInfoBean, context, callback) }
        } else {
            addFailStatistics("qq_login", throwable)
            callback(false, null, ERROR_CODE_UNKNOWN, throwable?.message)
        }
    }

    // qq登录回调
    fun bindQqResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards activity results to the QQ plugin; without a registered plugin it does nothing.
        mQqLoginPlugin?.bindActivityResult(requestCode, resultCode, data)
    }

    // 查看本地缓存登录用户信息
    fun getUserInfo(context: Context): User? {
        // Reads local storage only, with no network call, so the user can be stale until
        // queryUserInfo or autoLogin stores a newer one.
        val localUserInfo = AhzySpHelper.getUser(context)
        return localUserInfo
    }

    // 清除本地登录信息
    fun clearUserInfo(context: Context) {
        // Clearing the header as well keeps later requests from carrying the old token.
        AhzySpHelper.logout(context)
        AhzyNetConfig.COMMON_HEADERS["Authorization"] = null
    }

    // 是否登录
    fun userIsLogin(context: Context): Boolean {
        // A locally stored user is enough; the token's expiry is not checked here.
        return getUserInfo(context) != null
    }

    // 是否登录且是会员
    fun userIsVip(context: Context): Boolean {
        val localUserInfo = getUserInfo(context)
        // mStatus comes from the locally cached user, so VIP state is only as fresh as the last
        // stored user.
        return localUserInfo != null && // 是否登录
                localUserInfo.mStatus  // 是否使用中会员
    }

    // 请求服务器获取用户信息
    suspend fun queryUserInfo(context: Context): User {
        // Requires a locally stored user and throws a RuntimeException before any request when
        // there is none.
        getUserInfo(context) ?: throw RuntimeException("please login first")

        // A null result from userProxy is treated as no proxy being configured and thrown as an
        // Exception; a valid result overwrites the stored user.
        val userInfo = mAhzyConfig.userProxy.getUserInfo() ?: throw Exception("no user manage proxy")
        AhzySpHelper.setUser(context, userInfo)
        return userInfo
    }

    // 退出登录
    suspend fun logout() {
        // The server logout runs first; if it throws, the local login, the header and the gravity
        // engine state stay as they were.
        mAhzyConfig.userProxy.logout()
        clearUserInfo(inject(Application::class.java).value)
        gravityEngineUserLogout()
    }

    // 获取商品列表(goodGroupId为空时按渠道获取)
    suspend fun getGoodList(
        goodGroupId: String?,
        goodType: String = "BUY_DURATION"
    ): List<GoodInfo> {
        // 只有安装了支付宝，才展示支付宝续费商品
        val isInstalledAlipay =
            AppUtils.isInstall(GlobalContext.get().get<Context>(), "com.eg.android.AlipayGphone")

        // A null goodGroupId uses the channel-based query, which sends the Umeng channel and
        // device id; otherwise the group query that needs no token is used.
        val goodInfoList = if (goodGroupId == null) {
            getGoodList(goodType)
        } else {
            inject(AhzyApi::class.java).value.getGoodListWithOutToken(goodGroupId, goodType)
        }
        // Keeps goods whose displaySwitch is exactly true, so null hides them, and drops Alipay
        // renewal goods unless the Alipay app is installed; the rest are sorted ascending by sort.
        // E.g. an item with isAlipayRenewal true is removed on a phone without Alipay.
        return goodInfoList.filter {
            // 是否展示
            it.displaySwitch == true && // 是否属于需要判断支付宝续费的商品
                    (!it.isAlipayRenewal || isInstalledAlipay)
        }.sortedBy { it.sort }
    }

    // 按渠道获取商品列表
    private suspend fun getGoodList(goodType: String): List<GoodInfo> {
        // get resolves straight away from the same Koin container that inject(...).value uses
        // elsewhere.
        val api = get(AhzyApi::class.java)
        val context = inject(Application::class.java).value
        val umengChannel = getUmengChannel(context)
        val deviceId = DevicesIdUtils.getDeviceId(GlobalContext.get().get<Context>())

        return api.getGoodList(goodType, umengChannel, deviceId)
    }

    // 获取商品详情
    suspend fun getGoodInfoById(id: Long): GoodInfo {
        // Fetched without a token, so it works before login.
        return inject(AhzyApi::class.java).value.getGoodInfoWithOutToken(id)
    }

    // 会员商品列表
    suspend fun getVipGoodList(goodGroupId: String?) = getGoodList(goodGroupId, "BUY_DURATION")

    // 充值商品列表
    suspend fun getTokenGoodList(goodGroupId: String?) = getGoodList(goodGroupId, "BUY_COUNT")

    // 单次使用列表
    suspend fun getSingleUseGoodList(goodGroupId: String?) = getGoodList(goodGroupId, "SINGLE_USE")

    // 下单
    fun pay(
        activity: Activity,
        payChannel: PayChannel,
        goodId: Long,
        price: Double,
        reducedSwitch: Boolean? = null,
        callback: (Boolean, Int?, String?) -> Unit
    ) {
        // Throws rather than calling back when no local user exists; wePay and aliPay check again
        // and would call back with ERROR_CODE_USER_UNLOGIN.
        getUserInfo(activity) ?: throw RuntimeException("please login first")
        when (payChannel) {
            PayChannel.WEPAY -> {
                wePay(goodId, price, reducedSwitch, callback)
            }

            PayChannel.ALIPAY -> {
                aliPay(activity, goodId, price, reducedSwitch, callback)
            }
        }
    }

    // 未登录下单
    fun payWithOutToken(
        activity: Activity,
        payChannel: PayChannel,
        goodName: String,
        price: Double,
        reducedSwitch: Boolean? = null,
        callback: (Boolean, OrderStatusWithOutTokenResp?, Int?, String?) -> Unit
    ) {
        // No login check here; the goods are named rather than identified by id, and the callback
        // also carries the order status response.
        when (payChannel) {
            PayChannel.WEPAY -> {
                wePayWithOutToken(goodName, price, reducedSwitch, callback)
            }

            PayChannel.ALIPAY -> {
                aliPayWithOutToken(activity, goodName, price, reducedSwitch, callback)
            }
        }
    }

    // 微信支付
    fun wePay(
        goodId: Long,
        price: Double,
        reducedSwitch: Boolean? = null,
        callback: (Boolean, Int?, String?) -> Unit
    ) {
        // return callback(...) reports the missing login and exits, so the splash ad is not paused
        // and no request is made.
        val context = inject(Application::class.java).value
        val user = AhzySpHelper.getUser(context) ?: run {
            return callback(false, ERROR_CODE_USER_UNLOGIN, "please login first!!!")
        }
        // Pauses the background splash ad before the payment flow; pauseBgSplashAd also schedules
        // its own resume after 60 s.
        pauseBgSplashAd()

        // The order request runs in a MainScope coroutine, and wePayRequest reports the outcome
        // through the callback.
        MainScope().launch {
            wePayRequest(context, goodId, user, price, reducedSwitch, callback)
        }
    }

    // 微信支付(支持未登录支付)
    // goodName-商品名
    fun wePayWithOutToken(
        goodName: String,
        price: Double,
        reducedSwitch: Boolean? = null,
        callback: (Boolean, OrderStatusWithOutTokenResp?, Int?, String?) -> Unit
    ) {
        // The pause comes first, without any login check, since this path supports payment without
        // a token.
        pauseBgSplashAd()

        val context = inject(Application::class.java).value
        MainScope().launch {
            wePayWithOutTokenRequest(context, price, goodName, reducedSwitch, callback)
        }
    }

    // 支付宝支付
    fun aliPay(
        activity: Activity,
        goodId: Long,
        price: Double,
        reducedSwitch: Boolean? = null,
        callback: (Boolean, Int?, String?) -> Unit
    ) {
        // Same order as wePay: login check, splash pause, then the request in a main-thread
        // coroutine; the activity is also passed to the Alipay request.
        val context = inject(Application::class.java).value
        val user = AhzySpHelper.getUser(context) ?: run {
            return callback(false, ERROR_CODE_USER_UNLOGIN, "please login first!!!")
        }
        pauseBgSplashAd()

        MainScope().launch {
            aliPayRequest(context, goodId, user, price, reducedSwitch, callback, activity)
        }
    }

    // 支付宝支付(支持未登录支付)
    // goodName-商品名
    fun aliPayWithOutToken(
        activity: Activity,
        goodName: String,
        price: Double,
        reducedSwitch: Boolean? = null,
        callback: (Boolean, OrderStatusWithOutTokenResp?, Int?, String?) -> Unit
    ) {
        // The pause happens without any login check, as in wePayWithOutToken.
        pauseBgSplashAd()

        val context = inject(Application::class.java).value
        MainScope().launch {
            aliPayWithOutTokenRequest(
                context, price, goodName, reducedSwitch, callback, activity
            )
        }
    }

    // (支付宝签约)申请签约
    fun applyAlipaySign(
        activity: Activity,
        goodId: Long,
        price: Double,
        discountPrice: Double,
        callback: (Boolean, Long?, Int?, String?) -> Unit
    ) {
        // No login check is made before requesting the sign; the callback carries the record id
        // needed later by queryAlipaySign.
        pauseBgSplashAd()

        val context = inject(Application::class.java).value
        MainScope().launch {
            applyAlipaySignRequest(context, goodId, price, discountPrice, activity, callback)
        }
    }

    // (支付宝签约)申请签约支付
    fun applyAlipayPaySign(
        activity: Activity,
        goodInfo: GoodInfo,
        callback: (Boolean, Int?, String?) -> Unit
    ) {
        // Throws when no user is stored locally, before the splash ad is paused.
        getUserInfo(activity) ?: throw RuntimeException("please login first")

        pauseBgSplashAd()
        val context = inject(Application::class.java).value
        MainScope().launch {
            applyAlipayPaySignRequest(context, goodInfo, callback, activity)
        }
    }

    // (支付宝签约)获取签约状态
    suspend fun queryAlipaySign(goodInfo: GoodInfo, recordId: Long): Boolean {
        // Checks the sign record, then the order created with it; only a NORMAL status with a
        // successful order counts as success.
        val api = inject(AhzyApi::class.java).value
        val alipaySignStatusResp = api.queryAlipaySign(recordId)
        // Any status other than NORMAL, including null, counts as not signed and returns false
        // without further requests.
        if (alipaySignStatusResp.status != "NORMAL") {
            return false
        }

        val context = inject(Application::class.java).value
        // Needs a stored user for its packetId and an outTradeNo from the sign response; either
        // missing returns false.
        val user = AhzySpHelper.getUser(context) ?: return false
        val outTradeNo = alipaySignStatusResp.outTradeNo ?: return false
        // 延迟后再查询支付订单状态
        delay(2000)
        // Runs after a fixed 2000 ms wait, with the user's packetId sent as a string together with
        // the order number from the sign status.
        val isSuccess = api.queryAlipayOrderStatus(user.packetId.toString(), outTradeNo)
        if (!isSuccess) {
            return false
        }

        // 统计支付
        val payAmount = Math.round((goodInfo.discountPrice ?: 0.toDouble()) * 100).toInt()
        // payAmount is in cents: a discountPrice of 19.9 gives round(1990.0) = 1990, and a null
        // discountPrice counts as 0.
        storeAdvertisingUserPayUpload(payAmount)
        // The record id goes in as the order id and the good id as the pay reason; queryUserInfo
        // then refreshes the stored user, and an exception from it propagates instead of returning
        // true.
        gravityEngineUserPay(payAmount, recordId.toString(), goodInfo.id.toString(), "支付宝")

        // 刷新用户状态
        queryUserInfo(context)
        return true
    }

    // 查询用户首次优惠的商品ids
    suspend fun queryUserFirstDiscountGoodIds(goodIds: List<Long>): List<Long> {
        // The Application must implement IAhzyParamsProvider; packetSha and the Umeng channel are
        // sent along with the ids.
        val context = get(Application::class.java)
        val api = get(AhzyApi::class.java)
        return api.queryUserFirstDiscountGoodIds(
            (context as IAhzyParamsProvider).packetSha,
            getUmengChannel(context),
            goodIds
        )
    }

    /**
     * Cached update query result shared by checkAppUpdate and isNeedTipUpdate; it stays null after
     * a failed query, so the next call queries again, and once set it is not queried again while
     * the object lives.
     */
    private var mUpdateInfo: UpdateInfo? = null
    private suspend fun queryUpdateInfo(
        app: Application,
        ahzyParamsProvider: IAhzyParamsProvider
    ) {
        // A cached result short-circuits the request, so later calls cost nothing.
        if (mUpdateInfo != null) {
            // 已查询过
            return
        }
        try {
            val api = inject(AhzyApi::class.java).value
            mUpdateInfo = api.queryUpdateInfo(
                ahzyParamsProvider.packetSha,
                getUmengChannel(app)
            )
        } catch (e: Exception) {
            // Failures are only logged, and callers see mUpdateInfo still null.
            Timber.d("isNeedTipUpdate, e: ${e.message}")
        }
    }


    // 检查是否有版本更新
    // alwaysShowDialog：是否一直展示弹窗
    suspend fun checkAppUpdate(activity: Activity, alwaysShowDialog: Boolean = false): Boolean {
        // With no update info, whether from an error or an empty answer, false is returned without
        // touching the UI.
        val app = inject(Application::class.java).value
        val ahzyParamsProvider = app as IAhzyParamsProvider
        queryUpdateInfo(app, ahzyParamsProvider)
        if (mUpdateInfo == null) return false

        // Dialogs must be built on the main thread, hence the switch, since the query may have run
        // on another dispatcher.
        return withContext(Dispatchers.Main) {
            checkAppUpdateDialog(app, alwaysShowDialog, activity)
        }
    }

    // 有新版本时按提示规则弹出更新弹窗(优先用AhzyConfig的布局)，返回是否有新版本
    private fun checkAppUpdateDialog(app: Application, alwaysShowDialog: Boolean, activity: Activity): Boolean {
        // Returns whether a newer version exists, not whether the dialog was shown.
        val updateInfo = mUpdateInfo ?: return false
        // A null server versionCode counts as 0, so it never beats the installed version.
        if ((updateInfo.versionCode ?: 0) <= (app as IAhzyParamsProvider).versionCode) return false
        // Without alwaysShowDialog, the dialog appears only when tipsStatus is true and
        // AhzySpHelper.isNeedDialogTipUpdate allows it for tipsTimes; otherwise true is returned
        // with no dialog.
        if (!alwaysShowDialog &&
            (updateInfo.tipsStatus != true || !AhzySpHelper.isNeedDialogTipUpdate(app, updateInfo.tipsTimes))
        ) return true
        Dialog(activity).apply {
            // A custom layout from AhzyConfig has to use the same view ids; every lookup is
            // null-safe, so a missing view is just skipped.
            setContentView(mAhzyConfig.updateDialogLayoutId ?: R.layout.ahzy_dialog_update)
            mAhzyConfig.updateDialogTopDrawableId?.let { findViewById<ImageView>(R.id.update_top)?.setImageResource(it) }
            findViewById<TextView>(R.id.update_title)?.text = "发现新版本 ${updateInfo.versionName ?: ""}"
            findViewById<TextView>(R.id.update_content)?.text = updateInfo.content
            findViewById<View>(R.id.update_confirm)?.apply {
                mAhzyConfig.updateBtnBgDrawableId?.let { setBackgroundResource(it) }
                setOnClickListener {
                    // Passing true lets UpdateUtil open another app store; the dialog is dismissed
                    // afterwards in any case.
                    gotoAppStore(activity, true)
                    dismiss()
                }
            }
            findViewById<View>(R.id.update_cancel)?.setOnClickListener { dismiss() }
        }.show()
        return true
    }

    // 是否需要提示更新
    suspend fun isNeedTipUpdate(): Boolean {
        val app = inject(Application::class.java).value
        val ahzyParamsProvider = app as IAhzyParamsProvider
        queryUpdateInfo(app, ahzyParamsProvider)
        val versionCode = mUpdateInfo?.versionCode ?: 0
        // True only when the server version is higher than the installed one and tipsStatus is
        // true; e.g. server 12, local 11 and tipsStatus null gives false.
        return !(versionCode <= ahzyParamsProvider.versionCode || mUpdateInfo?.tipsStatus != true)
    }

    // 跳转到应用市场
    // gotoOtherAppStore-是否直接启动其他应用市场
    // 返回当前是否有应用市场
    fun gotoAppStore(
        context: Context,
        gotoOtherAppStore: Boolean = false
    ) = UpdateUtil.gotoPhoneBrandStore(context) || UpdateUtil.gotoAppStore(
        context,
        gotoOtherAppStore
    )

    // 分享链接
    // thumbImage封面图
    // sharePlatform为空时由用户选择分享平台
    fun shareH5(
        activity: Activity,
        url: String,
        title: String,
        desc: String,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        // The splash ad is paused even when no share plugin is registered and the share itself
        // does nothing.
        pauseBgSplashAd()

        // sharePlatform == null is passed as the flag that lets the user pick a platform; a
        // non-null platform shares straight to it.
        mSharePlugin?.shareH5(
            activity, url, title, desc, thumbImage, sharePlatform == null, sharePlatform, shareListener
        )
    }

    // 分享图片
    // title-标题
    // thumbImage缩略图
    // sharePlatform是否直接分享到指定平台
    // shareListener外部分享回调监听
    fun shareImage(
        activity: Activity,
        image: Any,
        title: String? = null,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        // Same pattern as shareH5: pause first, then a null-safe call into the share plugin.
        pauseBgSplashAd()
        // The image is typed Any and passed through unchanged; its accepted forms are up to the
        // plugin.
        mSharePlugin?.shareImage(
            activity, image, title, thumbImage, sharePlatform == null, sharePlatform, shareListener
        )
    }

    // 分享音乐
    // musicUrl音乐播放地址
    // musicJumpUrl分享后跳转用的链接
    // thumbImage封面图
    // sharePlatform是否直接分享到指定平台
    // shareListener外部分享回调监听
    fun shareMusic(
        activity: Activity,
        musicUrl: String,
        musicJumpUrl: String,
        title: String? = null,
        desc: String? = null,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        pauseBgSplashAd()
        // The play url and the jump url are passed separately; title, desc and thumbnail may all
        // be null.
        mSharePlugin?.shareMusic(
            activity, musicUrl, musicJumpUrl, title, desc, thumbImage,
            sharePlatform == null, sharePlatform, shareListener
        )
    }

    // 分享视频
    // videoUrl视频播放地址
    // thumbImage封面图
    // sharePlatform是否直接分享到指定平台
    // shareListener外部分享回调监听
    fun shareVideo(
        activity: Activity,
        videoUrl: String,
        title: String? = null,
        desc: String? = null,
        thumbImage: Any? = null,
        sharePlatform: ISharePlugin.SharePlatform? = null,
        shareListener: ISharePlugin.ShareListener? = null
    ) {
        pauseBgSplashAd()
        // Same platform flag rule as shareH5: a null platform lets the user choose.
        mSharePlugin?.shareVideo(
            activity, videoUrl, title, desc, thumbImage,
            sharePlatform == null, sharePlatform, shareListener
        )
    }

    // 释放分享资源
    fun releaseShare(activity: Activity) {
        // Does nothing without a registered share plugin.
        mSharePlugin?.release(activity)
    }

    // 获取存盘自有广告事件列表
    internal suspend fun queryStoreAdvertisingEventOpList() {
        // Without the plugin no event list is fetched, and the threshold lookups below then return
        // null.
        mStoreAdvertisingPlugin?.queryStoreAdvertisingEventOpList()
    }

    // 获取指定cvType的存盘广告事件列表
    internal fun getCvTypeStoreAdvertisingEventOpList(cvType: String): List<StoreAdvertisingEventOp>? {
        // Returns null when no store advertising plugin is registered; callers treat that as
        // having no thresholds.
        return mStoreAdvertisingPlugin?.getCvTypeStoreAdvertisingEventOpList(cvType)
    }

    // 用户活跃统计
    internal suspend fun storeAdvertisingUserActiveUpload() {
        Timber.d("storeAdvertisingUserActiveUpload")
        // ACTIVATION carries no extra data.
        storeAdvertisingUserActionUpload("ACTIVATION")
    }

    // 注意本次支付金额是分为单位
    internal suspend fun storeAdvertisingUserPayUpload(payAmount: Int) {
        Timber.d("storeAdvertisingUserPayUpload, payAmount: $payAmount")
        val context = inject(Application::class.java).value
        // PAY is uploaded only for a payment that AhzySpHelper reports as the first one.
        if (AhzySpHelper.isFirstPay(context)) {
            storeAdvertisingUserActionUpload("PAY")
        }

        // The amount in cents is added to the stored pay LTV, and the returned value is compared
        // with each PAY_LTV and TOTAL_LTV threshold. E.g. a returned value of 600 with thresholds
        // 100 and 500 uploads both, including thresholds already crossed by earlier payments.
        val localPayLtv = AhzySpHelper.addPayLtv(context, payAmount.toFloat())
        getCvTypeStoreAdvertisingEventOpList("PAY_LTV")?.forEach {
            if (localPayLtv >= it.opValue) {
                storeAdvertisingUserPayLtvUpload(it, payAmount)
            }
        }
        getCvTypeStoreAdvertisingEventOpList("TOTAL_LTV")?.forEach {
            if (localPayLtv >= it.opValue) {
                storeAdvertisingUserLtvUpload(it)
            }
        }
    }

    // 用户注册
    internal suspend fun storeAdvertisingUserRegisterUpload(loginType: String) {
        Timber.d("storeAdvertisingUserRegisterUpload, loginType: $loginType")
        // The login type goes into the extra map under loginType, e.g. WECHAT from weChatLogin0.
        storeAdvertisingUserActionUpload("REGISTER", mapOf("loginType" to loginType))
    }

    // 用户观看广告
    internal suspend fun storeAdvertisingUserAdUpUpload(storeAdvertisingEventOp: StoreAdvertisingEventOp) {
        Timber.d("storeAdvertisingUserAdUpUpload")
        // The threshold of the op that was reached is sent as num.
        storeAdvertisingUserActionUpload(
            "AD_UP",
            mapOf("num" to storeAdvertisingEventOp.opValue)
        )
    }

    /**
     * Adds ad revenue to the stored ad LTV and uploads every AD_LTV threshold the returned value
     * reaches, then compares AhzySpHelper.getTotalLtv, read after the addition, with each
     * TOTAL_LTV threshold.
     */
    internal suspend fun storeAdvertisingAddUserAdLtv(adLtv: Float) {
        Timber.d("storeAdvertisingAddUserAdLtv, adLtv: $adLtv")
        val context = inject(Application::class.java).value
        val localAdLtv = AhzySpHelper.addAdLtv(context, adLtv)
        getCvTypeStoreAdvertisingEventOpList("AD_LTV")?.forEach {
            if (localAdLtv >= it.opValue) {
                storeAdvertisingUserAdLtvUpload(it)
            }
        }
        val localTotalLtv = AhzySpHelper.getTotalLtv(context)
        getCvTypeStoreAdvertisingEventOpList("TOTAL_LTV")?.forEach {
            if (localTotalLtv >= it.opValue) {
                storeAdvertisingUserLtvUpload(it)
            }
        }
    }

    // 用户广告LTV
    private suspend fun storeAdvertisingUserAdLtvUpload(storeAdvertisingEventOp: StoreAdvertisingEventOp) {
        Timber.d("storeAdvertisingUserAdLtvUpload, storeAdvertisingEventOp: $storeAdvertisingEventOp")
        // Sends the reached threshold as num; the actual ad LTV value is not sent.
        storeAdvertisingUserActionUpload(
            "AD_LTV",
            mapOf("num" to storeAdvertisingEventOp.opValue)
        )
    }

    // 用户支付LTV
    // 注意本次支付金额是分为单位
    private suspend fun storeAdvertisingUserPayLtvUpload(
        storeAdvertisingEventOp: StoreAdvertisingEventOp,
        payAmount: Int
    ) {
        Timber.d("storeAdvertisingUserPayLtvUpload, storeAdvertisingEventOp: $storeAdvertisingEventOp, payAmount: $payAmount")
        // Sends both the threshold reached and this payment's amount in cents.
        storeAdvertisingUserActionUpload(
            "PAY_LTV", mapOf(
                "num" to storeAdvertisingEventOp.opValue,
                "payAmount" to payAmount
            )
        )
    }

    // 用户累计LTV
    private suspend fun storeAdvertisingUserLtvUpload(storeAdvertisingEventOp: StoreAdvertisingEventOp) {
        Timber.d("storeAdvertisingUserLtvUpload, storeAdvertisingEventOp: $storeAdvertisingEventOp")
        // Called from both the pay path and the ad path, so the same TOTAL_LTV op can be uploaded
        // from either.
        storeAdvertisingUserActionUpload("TOTAL_LTV", mapOf("num" to storeAdvertisingEventOp.opValue))
    }

    // 存盘广告用户行为上传
    // action-
    // REGISTER 用户注册
    // ACTIVATION 用户活跃
    // PAY 用户首次支付
    // AD_UP 用户观看广告(参数num)
    // AD_LTV 用户广告LTV(参数num)
    // PAY_LTV 用户支付LTV(参数num、payAmount)
    // TOTAL_LTV 用户累计LTV(参数num)
    suspend fun storeAdvertisingUserActionUpload(
        action: String,
        extra: Map<String, Any?>? = null
    ) {
        // The single outlet for every action above; without a registered plugin each action is
        // dropped silently.
        mStoreAdvertisingPlugin?.storeAdvertisingUserActionUpload(action, extra)
    }

    // topOn存盘广告收益统计
    // adInfo同监听AdRevenueCallback返回的adInfo
    // adType广告类型
    internal suspend fun storeAdvertisingCollectAdIncome(
        adInfo: ATAdInfo,
        adType: String,
    ) {
        val application = inject(Application::class.java).value
        // Returns before building the income record when no plugin is registered. Unmapped network
        // firm ids are reported as unknown, the platform name and ad type are lowercased, and ecpm
        // / 1000 turns the per-thousand value into a per-impression one, e.g. 25.0 becomes 0.025.
        val ahzyParamsProvider = application as IAhzyParamsProvider
        (mStoreAdvertisingPlugin ?: return).collectAdIncome(
            StoreAdvertisingAdIncome(
                ahzyParamsProvider.packetSha,
                DevicesIdUtils.getDeviceId(application),
                ahzyParamsProvider.versionCode,
                topOnNetWorkFirmIdToGravityEngineAdPlatform(adInfo.networkFirmId)?.name?.lowercase()
                    ?: "unknown",
                adInfo.ecpm / 1000,
                getUmengChannel(application),
                adType.lowercase()
            )
        )
    }

    // 手机号自动登录
    fun phoneAutoLogin(
        context: Context,
        callback: (Boolean, User?, Int?, String?) -> Unit,
        customUi: ((Any?) -> Unit)? = null,
    ) {
        // Without the plugin nothing happens and the callback is never invoked; customUi is passed
        // through for the plugin's own UI.
        mPhoneAutoLoginPlugin?.getAutoPhoneLoginToken(
            context,
            PhoneAutoLoginCallback(callback),
            customUi
        )
    }

    // 发送登录验证码(返回uuid)
    suspend fun sendLoginPhoneCode(phone: String): String {
        // The format is checked locally first, and an invalid number throws
        // InvalidParameterException before any request.
        if (!CheckInputUtil.checkPhoneNum(phone)) {
            throw InvalidParameterException("手机号格式不正确")
        }
        val context = inject(Application::class.java).value
        val ahzyParamsProvider = context as IAhzyParamsProvider
        // The returned uuid has to be passed back to phoneCodeLogin along with the code the user
        // typed.
        return inject(AhzyApi::class.java).value.sendPhoneCode(
            SendPhoneCodeReq(phone, EncryptUtils.desEncrypt(ahzyParamsProvider.packetSha))
        ).uuid
    }

    // 手机号验证码登录
    // phoneCodeUuid-从发送验证码接口取得
    // phoneCode-用户输入的验证码
    fun phoneCodeLogin(
        phone: String,
        phoneCodeUuid: String,
        phoneCode: String,
        callback: (Boolean, User?, String?) -> Unit
    ) {
        val context = inject(Application::class.java).value
        // PhoneCodeLoginAction is built and invoked straight away inside a main-thread coroutine.
        MainScope().launch {
            PhoneCodeLoginAction(context, phone, phoneCode, phoneCodeUuid, callback)()
        }
    }

    // 添加交互式广告浮动图,图片读"interactive_ad_float_image"字段,跳转读"interactive_ad_float_url"字段
    fun initInteractiveAdFloatImage(
        activity: Activity? = null,
        container: FrameLayout? = null,
        floatBtnGravity: Int? = null,
        floatBtnSize: Int? = null,
        marginRight: Int? = null,
        marginBottom: Int? = null,
    ) {
        // Every failure in this method is logged and swallowed, so a bad config leaves the screen
        // unchanged.
        try {
            // 读广告配置
            if (!AdOptionUtil.adIsShow("interactive_ad_float")) return
            // A disabled config or an empty image value returns before any view is touched.
            val image = AdOptionUtil.extraValue("interactive_ad_float_image")
            if (image.isNullOrEmpty()) return

            // The default size is 50 dp converted to px using the activity, or else the
            // container's context; e.g. at density 3.0 that is 150 px, and the default margins
            // below become 75 px.
            val floatImageSizeInt = floatBtnSize
                ?: QMUIDisplayHelper.dp2px(activity ?: container?.context, 50)

            // 移除已有的
            val activityRootView: FrameLayout = activity?.window?.decorView?.rootView?.findViewById<ContentFrameLayout>(
                android.R.id.content
            ) ?: container ?: return
            // The activity's content frame wins over container, and if neither exists the method
            // has already returned; any earlier float image with the same tag is removed, so
            // repeated calls keep only one.
            activityRootView.findViewWithTag<ImageView>("interactiveAdFloatImage")?.let {
                activityRootView.removeView(it)
            }

            // 添加新的
            val imageView = ImageView(activity ?: container?.context!!).apply {
                // The tag is how the next call finds and removes this view.
                tag = "interactiveAdFloatImage"
                layoutParams = FrameLayout.LayoutParams(
                    floatImageSizeInt,
                    floatImageSizeInt
                ).apply {
                    // Defaults to the bottom end corner, with margins of half the image size.
                    gravity = floatBtnGravity ?: (Gravity.END or Gravity.BOTTOM)
                    rightMargin = marginRight ?: (floatImageSizeInt / 2)
                    bottomMargin = marginBottom ?: (floatImageSizeInt / 2)
                }
                // Loads the configured image value into the view; the two null arguments are
                // passed as given.
                bindSrcToImage(this, image, null, null)
                val extraMap = mapOf("url" to AdOptionUtil.extraValue("interactive_ad_float_url"))
                // The show event fires when the view is built, before it is attached.
                MobclickAgent.onEvent(
                    activity ?: container?.context,
                    "interactive_ad_float_show",
                    extraMap
                )

                setOnClickListener {
                    MobclickAgent.onEvent(
                        activity ?: container?.context,
                        "interactive_ad_float_click",
                        extraMap
                    )
                    // An empty string is opened when no url is configured.
                    WebPageFragment.start(activity ?: container?.context!!, extraMap["url"] ?: "")
                }

                // 添加拖动事件信息
                DragViewUtil.registerDragAction(this, 100L)

                // After 300 ms the position saved by DragViewUtil is applied as translation; (0,
                // 0) is treated as no saved position, so the view then stays at its gravity
                // position.
                postDelayed({
                    // 读取位置信息
                    val pointF = DragViewUtil.getPositionSp(context)
                    if (pointF.x != 0F || pointF.y != 0F) {
                        translationX = pointF.x
                        translationY = pointF.y
                    }
                }, 300)
            }

            // Added last, after its listeners and position task are set.
            activityRootView.addView(imageView)
        } catch (e: Exception) {
            Timber.d("initInteractiveAdFloatImage error: ${e.message}")
        }
    }

    // 添加交互式广告图片,图片读"interactive_ad_banner_image"字段,跳转读"interactive_ad_banner_url"字段,自适应宽度显示
    fun initInteractiveAdBanner(container: FrameLayout) {
        try {
            // A disabled config or an empty image leaves the container as it is.
            if (!AdOptionUtil.adIsShow("interactive_ad_banner")) return
            val image = AdOptionUtil.extraValue("interactive_ad_banner_image")
            if (image.isNullOrEmpty()) return

            // Clearing the container makes repeated calls replace the banner instead of stacking
            // banners.
            container.removeAllViews()
            // The view fills the width with wrapped height; the image scaling is up to
            // FixedWidthImageView.
            val view = FixedWidthImageView(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )

                bindSrcToImage(this, image, null, null)
                val extraMap = mapOf("url" to AdOptionUtil.extraValue("interactive_ad_banner_url"))
                MobclickAgent.onEvent(container.context, "interactive_ad_banner_show", extraMap)

                setOnClickListener {
                    MobclickAgent.onEvent(container.context, "interactive_ad_banner_click", extraMap)
                    WebPageFragment.start(container.context, extraMap["url"] ?: "")
                }
            }

            container.addView(view)
        } catch (e: Exception) {
            Timber.d("initInteractiveAdBanner error: ${e.message}")
        }
    }

    // 优先显示交互式插屏图片(读"interactive_ad_interstitial_image"字段),否则显示插屏广告
    fun initInteractiveAdInterstitial(
        activity: FragmentActivity,
        pageStateProvider: PageStateProvider,
        // 插屏广告位
        interstitialAdPosition: String? = null
    ) {
        // The regular interstitial is the fallback when the interactive config is off or has no
        // image; with no fallback position nothing is shown.
        try {
            // 先尝试显示交互式广告
            if (!AdOptionUtil.adIsShow("interactive_ad_interstitial") ||
                // 尝试加载交互式广告信息
                AdOptionUtil.extraValue("interactive_ad_interstitial_image").isNullOrEmpty()
            ) {
                // 显示插屏广告
                if (interstitialAdPosition.isNullOrEmpty()) return
                // The interstitial is built and shown in one step for the given position.
                InterstitialAdHelper(activity, pageStateProvider).autoShow(interstitialAdPosition)
                return
            }

            // 加载交互式广告
            val image = AdOptionUtil.extraValue("interactive_ad_interstitial_image")
            // Glide loads the bitmap tied to the activity; interstitialImageTarget shows the
            // dialog only once it arrives, so a failed load shows nothing.
            Glide.with(activity).asBitmap().load(image)
                .into(interstitialImageTarget(activity, image))
        } catch (e: Exception) {
            Timber.d("initInteractiveAdInterstitial error: ${e.message}")
        }
    }

    // 交互式插屏图片加载完成后弹出
    private fun interstitialImageTarget(activity: FragmentActivity, image: String) = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Skips the dialog if the activity is finishing when the image arrives; the loaded
            // bitmap is not used, and the dialog setup gets the image string instead.
            if (activity.isFinishing) return
            CommonBindDialog<AhzyDialogInterstitialAdBinding>().apply {
                setLayout(R.layout.ahzy_dialog_interstitial_ad)
                setAction(AhzyLibInteractiveAdSetup(image, activity))
            }.show(activity)
        }

        // Nothing to release, since the bitmap is never kept.
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    // 添加统计
    fun addStatistics(
        name: String, action: String? = null, obj: String? = null, extra: JSONObject? = null, withDeviceInfo: Boolean = false
    ) {
        // Runs in GlobalScope, so the request outlives the caller; note that the argument order
        // differs from the signature, with action before name.
        GlobalScope.launch {
            addStatisticsRequest(action, name, obj, extra, withDeviceInfo)
        }
    }

    // 统计上传
    fun uploadStatistics(statisticsEntityList: List<StatisticsEntity>) {
        val context = inject(Application::class.java).value
        // Debug builds skip the upload entirely; the cast requires the Application to be an
        // AhzyApplication.
        if ((context as AhzyApplication).isDebug) {
            // 测试环境关闭统计
            return
        }

        GlobalScope.launch {
            uploadStatisticsRequest(statisticsEntityList, context)
        }
    }

    // 通过统计，上传错误栈(自动上传设备信息)
    fun addFailStatistics(action: String, throwable: Throwable?) {
        // The stack trace, or null for a null throwable, goes under exception with device info
        // attached.
        addStatistics(
            "error", action, extra = JSONObject().put("exception", throwable?.stackTraceToString()), withDeviceInfo = true
        )
    }

    /**
     * Holds the one pending resume timer, which is replaced on each pause.
     */
    private var mAutoResumeBgSplashAdJob: Job? = null

    // 暂停后台开屏广告，并启动自动恢复任务
    fun pauseBgSplashAd() {
        Timber.d("pauseBgSplashAd")
        // Cancelling the previous timer restarts the 60 s countdown from the latest pause; e.g.
        // pauses at 0 s and at 40 s resume at 100 s.
        mAutoResumeBgSplashAdJob?.cancel()

        val app = inject(Application::class.java).value as AhzyApplication
        app.pauseBgSplashAd()

        // GlobalScope keeps the timer running after the calling screen is gone.
        mAutoResumeBgSplashAdJob = GlobalScope.launch {
            autoResumeBgSplashAd()
        }
    }

    // 暂停后一分钟自动恢复
    private suspend fun autoResumeBgSplashAd() {
        // A cancelled job stops at this delay and never resumes; otherwise resumeBgSplashAd runs
        // on the main thread.
        delay(60_000)
        withContext(Dispatchers.Main) { resumeBgSplashAd() }
    }

    // 恢复开屏广告
    fun resumeBgSplashAd() {
        Timber.d("resumeBgSplashAd")
        // Can be called directly to end the pause early; the pending timer is not cancelled and
        // will call resume again later.
        val app = inject(Application::class.java).value as AhzyApplication
        app.resumeBgSplashAd()
    }

    // 获取用户配额情况
    suspend fun getUserGoodTokenInfo(): UserGoodTokenInfo = inject(AhzyApi::class.java).value.getUserGoodTokenInfo()

    // 消耗用户一个配额
    suspend fun consumeUserOneGoodToken() {
        // No result is returned; failures surface as exceptions from the api call.
        inject(AhzyApi::class.java).value.consumeUserOneGoodToken()
    }

    private var mWeChatCustomerServicePlugin: IWeChatCustomerServicePlugin? = null

    // 注册微信客服
    fun registerWeChatCustomerServicePlugin(
        weChatCustomerServicePlugin: IWeChatCustomerServicePlugin,
        wechatAppId: String,
        wechatCorpId: String,
        wechatScopeIdSecret: String,
    ) {
        // The plugin is stored before init, and startCustomerService reads it.
        mWeChatCustomerServicePlugin = weChatCustomerServicePlugin
        weChatCustomerServicePlugin.init(
            wechatAppId,
            wechatCorpId,
            wechatScopeIdSecret
        )
    }

    // 通过微信客服插件启动客服
    suspend fun startCustomerService(
        context: Context,
        successCallback: () -> Unit,
        failCallback: (Throwable) -> Unit
    ) {
        // Without the plugin neither callback is ever invoked.
        mWeChatCustomerServicePlugin?.startCustomerService(context, successCallback, failCallback)
    }

    // 通过客服链接启动客服
    fun startCustomerService(
        activity: Activity,
        customerServiceUrl: String,
        successCallback: () -> Unit,
        failCallback: (Throwable) -> Unit
    ) {
        // The url is opened by the hidden WebView in openOtherApp instead of through an Intent.
        openOtherApp(activity, customerServiceUrl, successCallback, failCallback)
    }

    // 通过隐藏的WebView加载链接打开其他应用
    private fun openOtherApp(
        activity: Activity,
        schemaUrl: String,
        successCallback: () -> Unit,
        failCallback: (Throwable) -> Unit
    ) {
        // The activity's content frame; if it is missing, that is reported through failCallback
        // below.
        val rootView = activity.window?.decorView?.rootView
            ?.findViewById<ContentFrameLayout>(android.R.id.content)

        // Any exception while building or attaching the WebView goes to failCallback; what happens
        // during loading is handled by OpenOtherAppWebViewClient, which gets the view and its
        // parent.
        kotlin.runCatching {
            if (rootView == null) {
                throw Throwable("未找到根布局")
            }

            val webView = WebView(activity).apply {
                // A 1 × 1 px size keeps the WebView practically invisible while it loads the url.
                layoutParams = ViewGroup.LayoutParams(1, 1)
                settings.run {
                    // 核心配置
                    javaScriptEnabled = true
                    allowFileAccess = false
                    domStorageEnabled = true // 启用Dom存储
                    setAppCacheEnabled(true) // 启用缓存机制
                    databaseEnabled = true // 数据库缓存
                    allowFileAccessFromFileURLs = false // 不允许网页访问本地文件
                    allowUniversalAccessFromFileURLs = false
                }
                webViewClient = OpenOtherAppWebViewClient(
                    this,
                    rootView,
                    successCallback,
                    failCallback
                )
                // Loading starts before the view is attached to rootView.
                loadUrl(schemaUrl)
            }

            // Attaching happens inside runCatching, so a failure here also reaches failCallback.
            rootView.addView(webView)
        }.onFailure {
            failCallback(it)
        }

    }

    private var mGravityEnginePlugin: IGravityEnginePlugin? = null

    // 注册引力引擎
    fun registerGravityEnginePlugin(gravityEnginePlugin: IGravityEnginePlugin, accessToken: String) {
        // Same agreement rule as the other tracking plugins: it throws a Throwable when the
        // agreement is not stored.
        val context = inject(Application::class.java).value
        if (!AhzySpHelper.isAgreement(context)) {
            throw Throwable("please register storeAdvertisingPlugin after privacy policy agreed")
        }
        mGravityEnginePlugin = gravityEnginePlugin
        // The Application is resolved from Koin a second time here rather than reusing context.
        gravityEnginePlugin.init(
            inject(Application::class.java).value,
            accessToken
        )
    }

    // 获取引力引擎sdk实例
    fun getGravityEngineSDKInstance(): Any? = mGravityEnginePlugin?.getGravityEngineSDKInstance()

    // 获取引力引擎当前渠道
    fun getGravityChannel(): String? = mGravityEnginePlugin?.getGravityChannel()

    // 获取用户的引力引擎信息
    suspend fun getGravityUserInfo(): JSONObject? = mGravityEnginePlugin?.getGravityUserInfo()

    /**
     * Returns false when no plugin is registered.
     */
    internal fun gravityEngineUserRegistered() = mGravityEnginePlugin?.userRegistered() ?: false

    internal fun gravityEngineUserRegister() {
        // Each event call on the plugin is followed by flush.
        mGravityEnginePlugin?.register()
        mGravityEnginePlugin?.flush()
    }

    internal fun gravityEngineUserLogin() {
        // Called after a successful WeChat login; nothing happens without the plugin.
        mGravityEnginePlugin?.login()
        mGravityEnginePlugin?.flush()
    }

    internal fun gravityEngineUserLogout() {
        // Called from logout after the local login has been cleared.
        mGravityEnginePlugin?.logout()
        mGravityEnginePlugin?.flush()
    }

    // topOn广告平台id转引力引擎广告平台
    private fun topOnNetWorkFirmIdToGravityEngineAdPlatform(topOnNetWorkFirmId: Int) = when (topOnNetWorkFirmId) {
        // 广点通
        8 -> IGravityEnginePlugin.AdPlatform.Gdt
        // 百度联盟
        22 -> IGravityEnginePlugin.AdPlatform.Baidu
        // 穿山甲
        15 -> IGravityEnginePlugin.AdPlatform.Csj
        // Two TopOn ids both map to Csj, and any id not listed gives null, which
        // gravityEngineTopOnAd treats as a reason to skip the event and
        // storeAdvertisingCollectAdIncome reports as unknown.
        46 -> IGravityEnginePlugin.AdPlatform.Csj
        // 快手
        28 -> IGravityEnginePlugin.AdPlatform.Ks
        6 -> IGravityEnginePlugin.AdPlatform.Mint
        else -> null
    }

    /**
     * Ad types without a match give null, and the event is then skipped.
     */
    private fun topOnAdTypeToGravityEngineAdType(topOnAdType: TopOnGlobalCallBack.AdType) = when (topOnAdType) {
        TopOnGlobalCallBack.AdType.SPLASH -> IGravityEnginePlugin.AdType.Splash
        TopOnGlobalCallBack.AdType.INTERSTITIAL -> IGravityEnginePlugin.AdType.Interstitial
        TopOnGlobalCallBack.AdType.REWARD -> IGravityEnginePlugin.AdType.Reward
        TopOnGlobalCallBack.AdType.BANNER -> IGravityEnginePlugin.AdType.Banner
        TopOnGlobalCallBack.AdType.NATIVE -> IGravityEnginePlugin.AdType.Native
        else -> null
    }

    internal fun gravityEngineTopOnAd(
        adInfo: ATAdInfo?,
        adType: TopOnGlobalCallBack.AdType,
        adEvent: IGravityEnginePlugin.AdEvent,
        duration: Int? = null,
        isPlayOver: Boolean? = null,
    ) {
        // Returns early when there is no plugin, no adInfo, an unmapped network firm id or an
        // unmapped ad type.
        mGravityEnginePlugin ?: return
        val currentAdPlatform = topOnNetWorkFirmIdToGravityEngineAdPlatform(
            adInfo?.networkFirmId ?: return
        ) ?: return
        val currentAdType = topOnAdTypeToGravityEngineAdType(adType) ?: return
        // ecpm is converted to Float for the second overload, which does the logging and the
        // tracking.
        gravityEngineTopOnAd(
            adInfo.topOnPlacementId,
            adInfo.adsourceId,
            currentAdPlatform,
            currentAdType,
            adEvent,
            adInfo.ecpm.toFloat(),
            duration,
            isPlayOver
        )
    }

    internal fun gravityEngineTopOnAd(
        adPlacementId: String,
        adSourceId: String,
        adnType: IGravityEnginePlugin.AdPlatform,
        adType: IGravityEnginePlugin.AdType,
        adEvent: IGravityEnginePlugin.AdEvent,
        ecpm: Float? = null,
        duration: Int? = null,
        isPlayOver: Boolean? = null,
    ) {
        Timber.d(
            "gravityEngineTopOnAd, adPlacementId: $adPlacementId, adSourceId: $adSourceId, adnType: ${adnType.name}, " +
                    "adType: ${adType.name}, adEvent: ${adEvent.name}, ecpm:$ecpm, duration: $duration, isPlayOver: $isPlayOver"
        )
        // The mediation name is fixed to topon for every tracked ad, and flush follows.
        mGravityEnginePlugin?.gravityEngineTrackAd(
            "topon",
            adPlacementId,
            adSourceId,
            adnType,
            adType,
            adEvent,
            ecpm,
            duration,
            isPlayOver
        )
        mGravityEnginePlugin?.flush()
    }

    private var mAsmLogPlugin: IAsmLogPlugin? = null

    // 注册asm日志插件
    fun registerAsmLogPlugin(asmLogPlugin: IAsmLogPlugin, bufferSize: Int = 10, fileMaxStorage: Int = 200) {
        // bufferSize 10 and fileMaxStorage 200 by default are passed straight to the plugin.
        mAsmLogPlugin = asmLogPlugin
        asmLogPlugin.init(
            bufferSize, fileMaxStorage
        )
    }

    // 上传asm日志文件
    internal suspend fun uploadAsmLogFile() {
        // Does nothing without a registered asm log plugin.
        mAsmLogPlugin?.uploadAsmLogFile()
    }

    // 设备号登录
    fun deviceNumLogin(callback: (Boolean, User?, String?) -> Unit) {
        val context = inject(Application::class.java).value
        MainScope().launch {
            // AhzyLibDeviceNumLogin is built with the Application and invoked inside a main-thread
            // coroutine.
            AhzyLibDeviceNumLogin(context, callback).invoke()
        }
    }

    internal fun gravityEngineUserPay(
        payAmount: Int,
        orderId: String,
        payReason: String?,
        payMethod: String
    ) {
    }

    /**
     * Error codes handed to the login and pay callbacks; ERROR_CODE_UNKNOWN covers server and SDK
     * failures, and ERROR_CODE_UNREGISTER a missing plugin.
     */
    const val ERROR_CODE_UNKNOWN = 10000
    const val ERROR_CODE_UNREGISTER = 10001
    const val ERROR_CODE_NOT_INSTALL = 10002
    const val ERROR_CODE_USER_CANCEL = 10003
    const val ERROR_CODE_USER_UNLOGIN = 10004
}
