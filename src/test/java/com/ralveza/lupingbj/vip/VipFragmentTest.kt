package com.ralveza.lupingbj.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralveza.lupingbj.R
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.AhzyTestApp
import com.welsalia.common.TestBackend
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AhzyTestApp::class)
class VipFragmentTest {
    private val backend = TestBackend()

    @After
    fun tearDown() = backend.server.shutdown()

    @Test
    fun startShowsTheVipPageWithGoods() {
        loadKoinModules(vipModule)
        backend.ok("/api/goods", """[{"id":1,"name":"月卡","realPrice":9.9,"sort":1,"displaySwitch":true},
            {"id":2,"name":"年卡","realPrice":99.0,"sort":0,"displaySwitch":true},{"id":3,"name":"隐藏","displaySwitch":false}]""")
        val app = RuntimeEnvironment.getApplication()
        VipFragment.start(app)
        val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val goods = page.findViewById<RecyclerView>(R.id.recyclerGoodsView)
        waitFor { goods.childCount == 2 }
        assertEquals("年卡", goods.getChildAt(0).findViewById<TextView>(R.id.tv_member_name).text)
        assertEquals("¥9.9", goods.getChildAt(1).findViewById<TextView>(R.id.tv_member_price).text)
    }

    @Test
    fun headerBackArrowClosesThePage() {
        loadKoinModules(vipModule)
        backend.ok("/api/goods", "[]")
        val app = RuntimeEnvironment.getApplication()
        VipFragment.start(app)
        val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        page.findViewById<View>(R.id.head_left_image).performClick()
        assertTrue(page.isFinishing)
    }
}
