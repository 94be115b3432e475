package com.welsalia.common

import android.app.Activity
import android.app.Application
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.net.AhzyNetConfig
import com.welsalia.common.plugin.IWeChatLoginPayPlugin
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AhzyTestApp::class)
class AhzyLibTest {
    private lateinit var backend: TestBackend
    private val app get() = RuntimeEnvironment.getApplication() as AhzyTestApp

    @Before
    fun setUp() {
        backend = TestBackend()
        AhzyLib.clearUserInfo(app)
    }

    @After
    fun tearDown() = backend.server.shutdown()

    @Test
    fun loginStoresUserAndTokenAndRestoresHeaderOnFailure() {
        backend.ok("/api/user/login", """{"access_token":"t1","refresh_token":"r1","expires_in":3600,"user_info":{"packetId":7,"mStatus":true}}""")
        AhzyLib.registerWeChatLoginPayPlugin(object : IWeChatLoginPayPlugin {
            override fun init(app: Application, appId: String, appSecret: String) {}
            override fun weChatLogin(callback: (Boolean, String?, Throwable?) -> Unit) = callback(true, "code1", null)
            override fun wePay(wxPayBean: WxPayBean, callback: (Boolean, Int?, Throwable?) -> Unit) {}
        }, "appId", "secret")
        var result: Boolean? = null
        AhzyLib.weChatLogin { success, _, _, _ -> result = success }
        waitFor { result != null }
        assertTrue(result!!)
        assertEquals("Basic YXBwOmFwcA==", backend.server.takeRequest().getHeader("Authorization"))
        assertEquals(7L, AhzyLib.getUserInfo(app)!!.packetId)
        assertTrue(AhzyLib.userIsVip(app))
        assertEquals("r1", AhzySpHelper.getAuthTokenInfo(app)!!.refresh_token)
        assertEquals("Bearer t1", AhzyNetConfig.COMMON_HEADERS["Authorization"])

        backend.answers["/api/user/login"] = MockResponse().setBody("""{"code":500,"msg":"busy"}""")
        result = null
        AhzyLib.weChatLogin { success, _, _, _ -> result = success }
        waitFor { result != null }
        assertFalse(result!!)
        assertEquals("Bearer t1", AhzyNetConfig.COMMON_HEADERS["Authorization"])
    }

    @Test
    fun refreshTokenClearsTheUserOn401() = runBlocking {
        AhzySpHelper.setUser(app, User(packetId = 7), AuthTokenInfo("t1", "r1", 0))
        backend.answers["/api/user/refresh-token"] = MockResponse().setResponseCode(401)
        assertNull(AhzyLib.refreshToken(app, "r1"))
        assertNull(AhzyLib.getUserInfo(app))
        assertNull(AhzySpHelper.getAuthTokenInfo(app))
    }

    @Test
    fun getGoodListKeepsShownGoodsSorted() = runBlocking {
        backend.ok(
            "/api/goods/group/g1", """[{"id":1,"sort":2,"displaySwitch":true},{"id":2,"sort":0,"displaySwitch":false},
            {"id":3,"sort":1,"displaySwitch":true},{"id":4,"sort":0,"displaySwitch":true,"isAlipayRenewal":true}]"""
        )
        assertEquals(listOf(3L, 1L), AhzyLib.getVipGoodList("g1").map { it.id })
    }

    @Test
    fun payRefusesWithoutLogin() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val e = assertThrows(RuntimeException::class.java) {
            AhzyLib.pay(activity, PayChannel.WEPAY, 1, 1.0) { _, _, _ -> }
        }
        assertEquals("please login first", e.message)
    }

    @Test
    fun isNeedTipUpdateOnlyForANewerVersion() = runBlocking {
        backend.ok("/api/app/update", """{"versionCode":2,"tipsStatus":true}""")
        app.versionCode = 1
        assertTrue(AhzyLib.isNeedTipUpdate())
        app.versionCode = 2
        assertFalse(AhzyLib.isNeedTipUpdate())
    }

    @Test
    fun spHelperOneShotFlagsAndUpdateTipWindow() {
        assertTrue(AhzySpHelper.isFirstLogin(app))
        assertFalse(AhzySpHelper.isFirstLogin(app))
        assertTrue(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
        assertTrue(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
        assertFalse(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
        AhzySpHelper.getSp(app).edit()
            .putLong("sp_update_dialog_tip_last_time", System.currentTimeMillis() - 25 * 3600_000L).commit()
        assertTrue(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
    }
}
