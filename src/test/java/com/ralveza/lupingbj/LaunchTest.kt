package com.ralveza.lupingbj

import android.view.View
import android.view.ViewGroup
import com.ralveza.lupingbj.activity.MainActivity
import com.ralveza.lupingbj.activity.SplashActivity
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After
    fun tearDown() = AhzyBackend.stop()

    @Test
    fun launcherGoesThroughPrivacyAndSplashAdToMainWithItsFourTabs() {
        AhzyBackend.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(com.welsalia.common.R.id.btn_submit).performClick()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // home, record management, search ("main_mid_bottom_tab" is on), mine
        assertEquals(4, main.findViewById<ViewGroup>(com.welsalia.frame.R.id.tab_layout).childCount)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("homeFragment"))
    }
}
