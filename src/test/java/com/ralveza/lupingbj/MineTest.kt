package com.ralveza.lupingbj

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr
import com.ralveza.lupingbj.activity.AccountManageActivity
import com.ralveza.lupingbj.activity.FeedBackActivity
import com.ralveza.lupingbj.activity.SoundSettingActivity
import com.ralveza.lupingbj.adapter.MemberListAdapter
import com.ralveza.lupingbj.dialog.MemberCountDownDialog
import com.ralveza.lupingbj.dialog.OpenVipDialog
import com.ralveza.lupingbj.dialog.RetentionDialog
import com.ralveza.lupingbj.dialog.SelectAudioDialog
import com.ralveza.lupingbj.dialog.TwoBtnDialog
import com.ralveza.lupingbj.dialog.WaiverOfferDialog
import com.ralveza.lupingbj.fragment.SearchFragment
import com.google.gson.JsonParser
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.AhzyLib
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.User
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        AhzyBackend.start()
        AhzyLib.clearUserInfo(app)
        loadAdOptions()
    }

    @After
    fun tearDown() = AhzyBackend.stop()

    private fun loadAdOptions() {
        var loaded = false
        app.afterAgreePolicy { loaded = true }
        waitFor { loaded }
    }

    private fun login() {
        var success: Boolean? = null
        AhzyLib.weChatLogin { ok, _, _, _ -> success = ok }
        waitFor { success != null }
        assertTrue(success!!)
    }

    private fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun Fragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private inline fun <reified D : BaseDialog> FragmentActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<D>().lastOrNull()

    @Test
    fun searchOpensTheWebPageAtTheOptionValuePlusKeywordAndRefusesBlank() {
        val search = host(SearchFragment())
        val edit = search.requireView().findViewById<EditText>(R.id.edit_search_text)
        edit.setText("  ")
        search.click(R.id.tv_search)
        assertEquals("搜索内容不能为空!~", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(search.requireActivity()).nextStartedActivity)
        edit.setText(" 录屏 ")
        search.click(R.id.tv_search)
        assertEquals("https://search.example/s?wd=录屏", shadowOf(search.requireActivity()).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun feedbackRefusesBlankAndSendsText() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_handle_submit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.findViewById<EditText>(R.id.edit_feedback_cont).setText("录制没有声音")
        activity.findViewById<EditText>(R.id.edit_phone).setText("13800000000")
        activity.findViewById<View>(R.id.tv_handle_submit).performClick()
        assertTrue(activity.isFinishing)
        waitFor { AhzyBackend.statistics().any { it.asJsonObject["name"].asString == "feedback" } }
        val sent = AhzyBackend.statistics().first { it.asJsonObject["name"].asString == "feedback" }.asJsonObject
        assertEquals("13800000000", sent["obj"].asString)
        assertTrue(sent["extra"].asString.contains("录制没有声音"))
    }

    @Test
    fun logOutClearsTheUser() {
        login()
        val activity = Robolectric.buildActivity(AccountManageActivity::class.java).setup().get()
        assertEquals(AhzyLib.getUserInfo(app)!!.nickName, activity.findViewById<TextView>(R.id.tv_user_name).text)
        activity.findViewById<View>(R.id.layout_logout).performClick()
        waitFor { AhzyLib.getUserInfo(app) == null }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialogsNoScreenOpensShowAndTheirButtonsAct() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicks = 0
        val openVip = OpenVipDialog.newInstance2().apply { setClickListener { clicks++ } }
        openVip.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        openVip.requireView().findViewById<View>(R.id.ll_vip).performClick()
        assertEquals(1, clicks)
        openVip.requireView().findViewById<View>(R.id.tv_back).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(openVip.isAdded)

        val waiver = WaiverOfferDialog.buildDialog()
        waiver.setTwoBtnListener(object : TwoBtnDialog.TwoBtnListener {
            override fun cancel() {}
            override fun sure() { clicks++ }
        })
        waiver.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        waiver.requireView().findViewById<View>(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, clicks)
        assertFalse(waiver.isAdded)
    }
}
