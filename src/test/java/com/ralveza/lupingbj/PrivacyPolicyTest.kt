/*
 * Builds the launcher activity, which shows its first-run dialog as it is set up, and checks two
 * paths through that dialog. Refusing must finish the launcher and leave agreement unrecorded.
 * Tapping the first link in the message must start a page activity whose web view loads the user
 * URL and whose title shows the expected text.
 */
package com.ralveza.lupingbj

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.ralveza.lupingbj.activity.SplashActivity
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.R
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.util.ChannelUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The launcher's first-run privacy dialog (LaunchTest agrees)
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up launcher. The
     * dialog field is read after it, once setup has shown the dialog.
     */
    private val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    private val dialog = ShadowDialog.getLatestDialog()

    @Test
    fun disagreeCloses() {
        dialog.findViewById<TextView>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        // Refusing must leave the stored agreement flag unset for the application.
        assertFalse(AhzySpHelper.isAgreement(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun linkOpensThePage() {
        val text = dialog.findViewById<TextView>(R.id.tv_message).text as Spanned
        // Only the first clickable span in the message is tapped. The decor view only serves as
        // the view argument of the click.
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(splash.window.decorView)
        // Robolectric records the started intent without running it, so the intent is given to a
        // new controller to build the page it names.
        val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertEquals(ChannelUtil.getUserUrl(), shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("《用户协议》", page.findViewById<TextView>(R.id.web_title).text)
    }
}
