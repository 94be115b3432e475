/*
 * Launch-path tests: the policy dialog on the splash screen leading to MainActivity, tab switches
 * that show interstitials and clear their SharedPreferences flags, the splash ad on return from
 * the background, and no splash ad after a payment has begun. Each test starts AhzyBackend, and
 * tearDown stops it. Results that arrive asynchronously are awaited with waitFor.
 */
package com.ralveza.lupingbj

import android.view.View
import android.view.ViewGroup
import com.ralveza.lupingbj.activity.MainActivity
import com.ralveza.lupingbj.activity.SplashActivity
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.AhzyLib
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After
    fun tearDown() = AhzyBackend.stop()

    @Test
    fun launcherGoesThroughPrivacyAndSplashAdToMainWithItsFourTabs() {
        AhzyBackend.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The latest dialog on the splash screen is the policy dialog; btn_submit accepts it.
        ShadowDialog.getLatestDialog().findViewById<View>(com.welsalia.common.R.id.btn_submit).performClick()
        // Peeking leaves the intent in place, so the next line can read and remove it.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // MainActivity is built from the same intent that the splash screen started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // home, record management, search ("main_mid_bottom_tab" is on), mine
        assertEquals(4, main.findViewById<ViewGroup>(com.welsalia.frame.R.id.tab_layout).childCount)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("homeFragment"))
    }

    @Test
    fun tabSwitchShowsTheRecordAndMineInterstitialsWhoseFlagsDestroyResets() {
        AhzyBackend.start()
        // The option is changed in AhzyBackend's data before afterAgreePolicy loads the options,
        // so the tabs are built without the search tab.
        AhzyBackend.data().getAsJsonObject("adOption").getAsJsonObject("adOptions").addProperty("main_mid_bottom_tab", "0")
        var loaded = false
        (RuntimeEnvironment.getApplication() as App).afterAgreePolicy { loaded = true }
        // Options must be loaded before MainActivity is built, because the tab layout depends on
        // them.
        waitFor { loaded }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = controller.get().findViewById<ViewGroup>(com.welsalia.frame.R.id.tab_layout)
        // 6001 carries the tab index: 1 is record management, 2 is mine (no search tab)
        for ((index, flag) in listOf(1 to "tab_record_ad", 2 to "tab_mine_ad")) {
            tabs.getChildAt(index).performClick()
            // The default true means an unset flag does not pass the wait. Showing the tab's
            // interstitial stores false.
            waitFor { !MySharedPreferencesMgr.getBoolean(flag, true) }
        }
        // The last tab clicked was mine, so the mine fragment is the one shown.
        assertFalse(controller.get().supportFragmentManager.findFragmentByTag("mineFragment")!!.isHidden)
        // a saved video's record interstitial (4005) leaves the record tab's flag alone
        MySharedPreferencesMgr.setBoolean("tab_record_ad", true)
        EventBusUtils.sendEvent(BaseEvent(4005, 0))
        ShadowLooper.idleMainLooper()
        // The default false means only a stored true passes, which proves that event 4005 left the
        // flag alone.
        assertTrue(MySharedPreferencesMgr.getBoolean("tab_record_ad", false))
        // The flag is cleared first, so the next assertion can only pass if destroy sets it.
        MySharedPreferencesMgr.setBoolean("tab_record_ad", false)
        controller.destroy()
        // destroy restores both tab flags to true.
        assertTrue(MySharedPreferencesMgr.getBoolean("tab_record_ad", false) && MySharedPreferencesMgr.getBoolean("tab_mine_ad", false))
    }

    // MainActivity goes to the background and comes back; answers what it started on its return
    private fun returnFromTheBackground() = Robolectric.buildActivity(MainActivity::class.java).setup().run {
        // Takes a fresh MainActivity to the background and back. Returns whatever it started on
        // return, or null.
        pause().stop().restart().resume()
        shadowOf(get()).nextStartedActivity
    }

    @Test
    fun returnFromTheBackgroundShowsTheSplashAdThenTheScreenLeft() {
        AhzyBackend.start()
        // The agreement is stored so that the return path treats the policies as accepted.
        AhzySpHelper.setAgreement(RuntimeEnvironment.getApplication())
        val hot = returnFromTheBackground()
        assertEquals(SplashActivity::class.java.name, hot.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, hot).setup().get()
        waitFor { splash.isFinishing }
        // The splash screen finishes without starting anything, so the screen that was left comes
        // back.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun noSplashAdOnReturnOnceAPayHasStarted() {
        AhzyBackend.start()
        var answered = false
        // The amount is 0.01; only the callback matters here, and the test waits for it to fire.
        AhzyLib.wePayWithOutToken("会员", 0.01) { _, _, _, _ -> answered = true }
        waitFor { answered }
        // Once a payment has begun, returning from the background starts nothing.
        assertNull(returnFromTheBackground())
    }
}
