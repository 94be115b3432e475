package com.welsalia.common.module

import android.app.Activity
import android.app.Application
import android.widget.Button
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welsalia.common.AhzyLib
import com.welsalia.common.AhzyTestApp
import com.welsalia.common.TestBackend
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.data.bean.WxPayBean
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.plugin.IWeChatLoginPayPlugin
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AhzyTestApp::class)
class WeChatLoginTest {
    private val backend = TestBackend()

    @After
    fun tearDown() = backend.server.shutdown()

    @Test
    fun weChatButtonSignsInAndStoresTheUser() {
        val app = RuntimeEnvironment.getApplication()
        backend.ok("/api/user/login", """{"access_token":"t1","refresh_token":"r1","expires_in":3600,"user_info":{"packetId":7}}""")
        AhzyLib.registerWeChatLoginPayPlugin(object : IWeChatLoginPayPlugin {
            override fun init(app: Application, appId: String, appSecret: String) {}
            override fun weChatLogin(callback: (Boolean, String?, Throwable?) -> Unit) = callback(true, "code1", null)
            override fun wePay(wxPayBean: WxPayBean, callback: (Boolean, Int?, Throwable?) -> Unit) {}
        }, "appId", "secret")
        WeChatLoginActivity.start(app, listOf(LoginChannel.WECHAT))
        val login = Robolectric.buildActivity(WeChatLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val buttons = login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (buttons.getChildAt(0) as Button).performClick()
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(7L, AhzyLib.getUserInfo(app)!!.packetId)
    }
}
