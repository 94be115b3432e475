/*
 * Checks AhzyLib's session, goods, pay and update rules inside App against AhzyBackend, which is
 * started with the stored user cleared before each test. Login results come from callbacks polled
 * with waitFor, and suspend calls run inside runBlocking. The once-per-process update answer held
 * in AhzyLib statics is reset through ReflectionHelpers wherever a test needs a fresh one.
 */
package com.welsalia.common

import android.app.Activity
import com.google.gson.JsonParser
import com.ralveza.lupingbj.App
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.data.bean.User
import com.welsalia.common.net.AhzyNetConfig
import kotlinx.coroutines.runBlocking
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
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AhzyLibTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        AhzyBackend.start()
        AhzyLib.clearUserInfo(app)
    }

    @After
    fun tearDown() = AhzyBackend.stop()

    @Test
    fun loginStoresUserAndTokenAndRestoresHeaderOnFailure() {
        var result: Boolean? = null
        AhzyLib.weChatLogin { success, _, _, _ -> result = success } // the app's WeChat plug-in
        waitFor { result != null }
        assertTrue(result!!)
        assertEquals(1000L, AhzyLib.getUserInfo(app)!!.packetId)
        assertFalse(AhzyLib.userIsVip(app))
        val token = AhzySpHelper.getAuthTokenInfo(app)!!.finalToken()
        // A successful login also installs the token as the shared Authorization header for later
        // requests.
        assertEquals(token, AhzyNetConfig.COMMON_HEADERS["Authorization"])

        // With the backend stopped the login fails, and the header must still hold the earlier
        // token, neither cleared nor replaced.
        AhzyBackend.stop()
        result = null
        AhzyLib.weChatLogin { success, _, _, _ -> result = success }
        waitFor { result != null }
        assertFalse(result!!)
        assertEquals(token, AhzyNetConfig.COMMON_HEADERS["Authorization"])
    }

    @Test
    fun refreshTokenClearsTheUserOn401() = runBlocking {
        // t1 and r1 are unknown to the backend, so the refresh is refused, the call returns null,
        // and the stored user and token are both dropped.
        AhzySpHelper.setUser(app, User(packetId = 7), AuthTokenInfo("t1", "r1", 0)) // a token the backend never issued
        assertNull(AhzyLib.refreshToken(app, "r1"))
        assertNull(AhzyLib.getUserInfo(app))
        assertNull(AhzySpHelper.getAuthTokenInfo(app))
    }

    @Test
    fun getGoodListKeepsShownGoodsSorted() = runBlocking {
        val goods = AhzyBackend.data().getAsJsonArray("goods")
        goods[0].asJsonObject.addProperty("displaySwitch", false)
        // Good 1 is hidden and good 3 moves to sort 0, ahead of good 2. The added good 5 also has
        // sort 0 but is a renewal good, which getVipGoodList(null) leaves out, so the result is 3
        // then 2.
        goods[2].asJsonObject.addProperty("sort", 0)
        goods.add(JsonParser.parseString("""{"id":5,"sort":0,"displaySwitch":true,"isAlipayRenewal":true,"goodType":"BUY_DURATION"}"""))
        assertEquals(listOf(3L, 2L), AhzyLib.getVipGoodList(null).map { it.id }) // no Alipay here: no renewal good
    }

    @Test
    fun payRefusesWithoutLogin() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val e = assertThrows(RuntimeException::class.java) {
            // pay throws synchronously when no user is stored, instead of reporting through its
            // callback.
            AhzyLib.pay(activity, PayChannel.WEPAY, 1, 1.0) { _, _, _ -> }
        }
        assertEquals("please login first", e.message)
    }

    @Test
    fun isNeedTipUpdateOnlyForANewerVersion() = runBlocking {
        ReflectionHelpers.setStaticField(AhzyLib::class.java, "mUpdateInfo", null) // AhzyLib asks once per process
        assertTrue(AhzyLib.isNeedTipUpdate())
        ReflectionHelpers.setStaticField(AhzyLib::class.java, "mUpdateInfo", null)
        // Serving the app's own versionCode makes the update no newer, so no tip is needed.
        AhzyBackend.data().getAsJsonObject("update").addProperty("versionCode", app.versionCode)
        assertFalse(AhzyLib.isNeedTipUpdate())
    }

    @Test
    fun spHelperOneShotFlagsAndUpdateTipWindow() {
        // Reading the flag also records it, so it is true exactly once.
        assertTrue(AhzySpHelper.isFirstLogin(app))
        assertFalse(AhzySpHelper.isFirstLogin(app))
        // With argument 2, the first two checks return true and the third returns false.
        assertTrue(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
        assertTrue(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
        assertFalse(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
        AhzySpHelper.getSp(app).edit()
            .putLong("sp_update_dialog_tip_last_time", System.currentTimeMillis() - 25 * 3600_000L).commit()
        assertTrue(AhzySpHelper.isNeedDialogTipUpdate(app, 2))
    }
}
