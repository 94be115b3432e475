/*
 * Exercises AhzyLib's public calls inside App against AhzyBackend, which each test starts fresh
 * and stops afterwards, with the stored user cleared before every test. Callback-style calls
 * become lists through answer, which runs the main looper until the callback fires, so each
 * outcome fits one assertEquals. Plug-in registrations live in AhzyLib static fields, so tests
 * that install or remove one set those fields through ReflectionHelpers. Activities the library
 * starts are read back from Robolectric shadows to check where a call navigated.
 */
package com.welsalia.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ralveza.lupingbj.App
import com.rainy.dialog.CommonBindDialog
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.QqLoginInfoBean
import com.welsalia.common.plugin.IAsmLogPlugin
import com.welsalia.common.plugin.IGravityEnginePlugin
import com.welsalia.common.plugin.IPhoneAutoLoginPlugin
import com.welsalia.common.plugin.IQqLoginPlugin
import com.welsalia.common.plugin.ISharePlugin
import com.welsalia.common.plugin.IStoreAdvertisingPlugin
import com.welsalia.common.plugin.IWeChatCustomerServicePlugin
import com.welsalia.topon.module.common.ForegroundPageStateProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.lang.reflect.Proxy
import java.security.InvalidParameterException

// The library's public calls, in the app, against the backend stand-in
@RunWith(RobolectricTestRunner::class)
class AhzyLibJobsTest {
    /**
     * Read on each use rather than stored, because Robolectric supplies the application per test;
     * the cast assumes the configured application class is App.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Built lazily so tests that never need an activity skip creating one; setup() drives it to
     * the resumed state.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * Takes the next started activity off the shadow's queue, so successive calls read launches in
     * order, and returns its url extra; a launch must be pending when it is called.
     */
    private fun url() = shadowOf(activity).nextStartedActivity.getStringExtra("url")

    @Before
    fun setUp() {
        AhzyBackend.start()
        // Every test begins with no stored session, so logins and getUserInfo start from nothing.
        AhzyLib.clearUserInfo(app)
    }

    @After
    fun tearDown() = AhzyBackend.stop()

    /**
     * Bridges a callback API to a plain value: call gets a sink that stores the argument list,
     * waitFor runs the looper until it is set, and the list is returned. If no callback arrives
     * within five seconds, waitFor fails the test; a second invocation would overwrite the first.
     */
    private fun answer(call: ((List<Any?>) -> Unit) -> Unit): List<Any?> {
        var result: List<Any?>? = null
        call { result = it }
        waitFor { result != null }
        return result!!
    }

    /**
     * Logs in by device number and keeps (success, packetId, message), for example [true, 1000,
     * null] for the first account created.
     */
    private fun deviceLogin() = answer { cb -> AhzyLib.deviceNumLogin { ok, user, msg -> cb(listOf(ok, user?.packetId, msg)) } }

    @Test
    fun sessionByDeviceNumberAndPhoneCode() = runBlocking {
        assertEquals(listOf(true, 1000L, null), deviceLogin())
        // queryUserInfo returns the same account the login stored, and logout removes the local
        // copy that getUserInfo reads.
        assertEquals(1000L, AhzyLib.queryUserInfo(app).packetId)
        AhzyLib.logout()
        assertNull(AhzyLib.getUserInfo(app))

        // A number that is too short is rejected by an InvalidParameterException thrown from the
        // call itself, not through a callback.
        assertTrue(runCatching { AhzyLib.sendLoginPhoneCode("123") }.exceptionOrNull() is InvalidParameterException)
        // The returned uuid keys the code the backend generated, and AhzyBackend.phoneCode reads
        // that code back so the login can present it.
        val uuid = AhzyLib.sendLoginPhoneCode("13800000000")
        val phone = answer { cb ->
            AhzyLib.phoneCodeLogin("13800000000", uuid, AhzyBackend.phoneCode(uuid)) { ok, user, msg -> cb(listOf(ok, user?.packetId, msg)) }
        }
        // The backend numbers accounts in creation order, so the phone account is 1001, next after
        // device account 1000.
        assertEquals(listOf(true, 1001L, null), phone)
        AhzyLib.logout()
        assertEquals(1000L, deviceLogin()[1]) // the device number finds its account again

        // With no qq login plug-in registered, the call fails through its callback with
        // ERROR_CODE_UNREGISTER instead of throwing.
        val qq = answer { cb -> AhzyLib.qqLogin(activity) { ok, _, code, msg -> cb(listOf(ok, code, msg)) } }
        assertEquals(listOf(false, AhzyLib.ERROR_CODE_UNREGISTER, "please register qq plugin first!!!"), qq)
        AhzyLib.phoneAutoLogin(app, { _, _, _, _ -> fail() }) // no plug-in: no-op
    }

    @Test
    fun qqAndOneKeyPhoneSignInThroughTheCallersPlugins() {
        // The agreement is stored first; pluginCallsForwardOnlyToARegisteredPlugin shows a
        // registration throwing without it.
        AhzySpHelper.setAgreement(app)
        AhzyLib.registerQqLoginPlugin(object : IQqLoginPlugin {
            override fun init(appId: String) {}
            // The fake plug-in answers synchronously with a successful token bundle, so the login
            // continues straight on to the backend.
            override fun qQLogin(activity: Activity, callback: (Boolean, QqLoginInfoBean?, Throwable?) -> Unit) =
                callback(true, QqLoginInfoBean("qq-token", "qq-openid", null, "QQ", null, "qq-app"), null)
            override fun bindActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        }, "qq-app")
        AhzyLib.registerPhoneAutoLoginPlugin(object : IPhoneAutoLoginPlugin {
            override val umengAutoPhoneLoginAppKey = "um-key"
            override fun init(umengAutoPhoneLoginAppKey: String?, umengAutoPhoneLoginSecret: String?) {}
            // Answers at once with code 200, a verify id and a phone number, which the library
            // passes on to get an account.
            override fun getAutoPhoneLoginToken(context: Context, callback: (Int, String?, String?, String?) -> Unit, customUi: ((Any?) -> Unit)?) =
                callback(200, "verify-id", "13800000000", null)
        })
        try {
            // Accounts come out in creation order: the qq sign-in creates 1000 and the one-key
            // phone sign-in creates 1001.
            assertEquals(listOf(true, 1000L), answer { cb -> AhzyLib.qqLogin(activity) { ok, user, _, _ -> cb(listOf(ok, user?.packetId)) } })
            assertEquals(listOf(true, 1001L), answer { cb -> AhzyLib.phoneAutoLogin(app, { ok, user, _, _ -> cb(listOf(ok, user?.packetId)) }) })
        } finally {
            // The fakes sit in AhzyLib statics, so finally clears them even when an assertion
            // fails, keeping later logins off these plug-ins.
            ReflectionHelpers.setStaticField(AhzyLib::class.java, "mQqLoginPlugin", null)
            ReflectionHelpers.setStaticField(AhzyLib::class.java, "mPhoneAutoLoginPlugin", null)
        }
    }

    @Test
    fun goodsAndPayStayUnpaid() = runBlocking {
        assertEquals("年度会员", AhzyLib.getGoodInfoById(2).name)
        // Of the four ids asked about, only 1 and 2 come back as first-purchase discount goods.
        assertEquals(listOf(1L, 2L), AhzyLib.queryUserFirstDiscountGoodIds(listOf(1, 2, 3, 4)))
        deviceLogin()
        // A fresh device account holds zero goods tokens, so consuming one fails with the
        // backend's message as the exception text.
        assertEquals(0, AhzyLib.getUserGoodTokenInfo().remainCount)
        assertEquals("次数不足", runCatching { AhzyLib.consumeUserOneGoodToken() }.exceptionOrNull()?.message)

        // the app's WeChat plug-in: the order reaches WeChat, which answers "cancelled"
        assertEquals(listOf(false, -2, "pay cancelled"), answer { cb -> AhzyLib.wePay(2, 88.0) { ok, code, msg -> cb(listOf(ok, code, msg)) } })
        ReflectionHelpers.setStaticField(AhzyLib::class.java, "mAlipayPlugin", null) // without App's Alipay plug-in
        val ali = answer { cb -> AhzyLib.aliPay(activity, 2, 88.0) { ok, code, msg -> cb(listOf(ok, code, msg)) } }
        assertEquals(listOf(false, AhzyLib.ERROR_CODE_UNREGISTER, "please register alipay plugin first!!!"), ali)
        // an order body without its trade number fails the pay
        val server = ReflectionHelpers.getStaticField<MockWebServer>(AhzyBackend::class.java, "server")
        // The original dispatcher is kept so every other path still reaches the normal backend,
        // and so it can be put back afterwards.
        val backend = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            // Only the alipay order path is overridden, with a body that lacks out_trade_no, which
            // makes aliPay report code 10000.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/api/order/alipay")
                MockResponse().setBody("""{"code":200,"msg":"success","data":{"body":"alipay_sdk=stand-in"}}""") else backend.dispatch(request)
        }
        assertEquals(listOf(false, 10000, "out_trade_no not find"), answer { cb -> AhzyLib.aliPay(activity, 2, 88.0) { ok, code, msg -> cb(listOf(ok, code, msg)) } })
        // Restoring the dispatcher before the sign flow gives the remaining calls the normal
        // backend answers.
        server.dispatcher = backend

        // Signing returns success and an id and opens a VIEW intent; querying that id stays false,
        // since the test completes no payment.
        val sign = answer { cb -> AhzyLib.applyAlipaySign(activity, 2, 168.0, 88.0) { ok, id, _, _ -> cb(listOf(ok, id)) } }
        assertEquals(true, sign[0])
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertFalse(AhzyLib.queryAlipaySign(AhzyLib.getGoodInfoById(2), sign[1] as Long))
    }

    @Test
    fun gotoAppStoreNeedsAStore() {
        // With no activity able to handle the market link, the call returns false even with the
        // second argument true.
        assertFalse(AhzyLib.gotoAppStore(app, true))
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Registering a resolver for the market details intent gives the package manager a store
        // to answer with.
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" }
        })
        assertFalse(AhzyLib.gotoAppStore(app)) // the channel names no store of its own
        // Once a store resolves and the second argument is true, the call opens the store, and the
        // launch carries exactly the market link built above.
        assertTrue(AhzyLib.gotoAppStore(app, true))
        assertEquals(market.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun interactiveAdsFollowTheServedOptions() {
        // Switches on each interactive ad kind in the served options and gives each an image from
        // the app's resources and its own click url, so every click can be traced to its kind.
        val option = AhzyBackend.data().getAsJsonObject("adOption")
        for (ad in listOf("float", "banner", "interstitial")) {
            option.getAsJsonObject("adOptions").addProperty("interactive_ad_$ad", "1")
            option.getAsJsonObject("extras").addProperty("interactive_ad_${ad}_image", "android.resource://${app.packageName}/mipmap/icon_app")
            option.getAsJsonObject("extras").addProperty("interactive_ad_${ad}_url", "https://ad.example/$ad")
        }
        var loaded = false
        // The ad calls below read these options, so the test waits until the block passed to
        // afterAgreePolicy has run.
        app.afterAgreePolicy { loaded = true }
        waitFor { loaded }

        AhzyLib.initInteractiveAdFloatImage(activity)
        // The float image is added to the activity's content view under this tag, which is how the
        // test finds it; its click launches a page carrying the url extra.
        activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("interactiveAdFloatImage").performClick()
        assertEquals("https://ad.example/float", url())
        val banner = FrameLayout(activity)
        AhzyLib.initInteractiveAdBanner(banner)
        banner.getChildAt(0).performClick()
        assertEquals("https://ad.example/banner", url())
        AhzyLib.initInteractiveAdInterstitial(activity, ForegroundPageStateProvider())
        // The interstitial appears asynchronously as a CommonBindDialog fragment, so its view is
        // looked up again on every poll.
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<CommonBindDialog<*>>().singleOrNull()?.view }
        waitFor { dialog() != null }
        dialog()!!.findViewById<View>(R.id.iv_image).performClick()
        assertEquals("https://ad.example/interstitial", url())
    }

    @Test
    fun pluginCallsForwardOnlyToARegisteredPlugin() = runBlocking {
        // Before any registration, these calls must do nothing, invoke no callback and return
        // null.
        AhzyLib.shareH5(activity, "u", "t", "d")
        AhzyLib.startCustomerService(app, { fail() }, { fail() })
        assertNull(AhzyLib.getGravityChannel())

        // Method names in the order the proxy receives them, across every plug-in interface it
        // stands for.
        val calls = mutableListOf<String>()
        val types = arrayOf(ISharePlugin::class.java, IWeChatCustomerServicePlugin::class.java, IGravityEnginePlugin::class.java,
            IStoreAdvertisingPlugin::class.java, IAsmLogPlugin::class.java)
        // One dynamic proxy implements all five plug-in interfaces and records each method name.
        // It answers methods returning String with "channel" and every other method with null,
        // which also satisfies Unit-returning methods.
        val plugin = Proxy.newProxyInstance(javaClass.classLoader, types) { _, method, _ ->
            calls += method.name
            if (method.returnType == String::class.java) "channel" else null
        }
        // Before the agreement is stored this registration throws, and it reaches no plug-in
        // method: the expected list below has no init for it.
        assertThrows(Throwable::class.java) { AhzyLib.registerStoreAdvertisingPlugin(plugin as IStoreAdvertisingPlugin) }
        AhzySpHelper.setAgreement(app)
        AhzyLib.registerSharePlugin(plugin as ISharePlugin, "wx", "wxs", "qq", "qqs")
        AhzyLib.registerWeChatCustomerServicePlugin(plugin as IWeChatCustomerServicePlugin, "wx", "corp", "secret")
        AhzyLib.registerGravityEnginePlugin(plugin as IGravityEnginePlugin, "token")
        AhzyLib.registerStoreAdvertisingPlugin(plugin as IStoreAdvertisingPlugin)
        AhzyLib.registerAsmLogPlugin(plugin as IAsmLogPlugin)
        AhzyLib.shareH5(activity, "u", "t", "d")
        AhzyLib.startCustomerService(app, {}, {})
        assertEquals("channel", AhzyLib.getGravityChannel())
        AhzyLib.storeAdvertisingUserActionUpload("PAY")
        // There is one init per successful registration, and the store advertising plug-in also
        // gets loopCheckUploadErrorAction before the last init. After those comes one forwarded
        // call per AhzyLib call, ten entries in all.
        assertEquals(listOf("init", "init", "init", "init", "loopCheckUploadErrorAction", "init", "shareH5", "startCustomerService",
            "getGravityChannel", "storeAdvertisingUserActionUpload"), calls)
    }
}
