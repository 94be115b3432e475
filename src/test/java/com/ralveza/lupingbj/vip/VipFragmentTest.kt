/*
 * Drives the VIP page end to end under Robolectric. With AhzyBackend serving goods,
 * VipFragment.start launches FragmentContainerActivity, and the test takes that intent from the
 * shadow application and builds a real activity from it. It waits for the goods list to fill,
 * checks the first row's name and the second row's price, then taps the header's back arrow and
 * expects the activity to finish.
 */
package com.ralveza.lupingbj.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralveza.lupingbj.R
import com.welsalia.backend.AhzyBackend
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipFragmentTest {
    @After
    fun tearDown() = AhzyBackend.stop()

    @Test
    fun startShowsTheVipPageWithGoods() {
        AhzyBackend.start()
        // Hiding the first served good is what leaves exactly two rows, so the list shows only
        // goods whose displaySwitch stays on.
        AhzyBackend.data().getAsJsonArray("goods")[0].asJsonObject.addProperty("displaySwitch", false)
        val app = RuntimeEnvironment.getApplication()
        VipFragment.start(app)
        // VipFragment.start fires an intent from the application context, and nextStartedActivity
        // pulls it from the shadow so Robolectric can build the page it names.
        val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val goods = page.findViewById<RecyclerView>(R.id.recyclerGoodsView)
        // Rows bind after the goods arrive asynchronously, so the count is polled rather than read
        // at once.
        waitFor { goods.childCount == 2 } // the shown membership goods, by sort
        assertEquals("年度会员", goods.getChildAt(0).findViewById<TextView>(R.id.tv_member_name).text)
        assertEquals("¥298.0", goods.getChildAt(1).findViewById<TextView>(R.id.tv_member_price).text)
        page.findViewById<View>(R.id.head_left_image).performClick() // the header's back arrow
        assertTrue(page.isFinishing)
    }
}
