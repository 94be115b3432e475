/*
 * Robolectric tests of the mine tab and the screens it opens: search, feedback, account, dialogs,
 * the membership header, the update check, the settings items, sound choice, the float switch, the
 * member page with its goods, payments and retention dialogs, and WeChat sign-in. setUp starts
 * AhzyBackend, clears the stored user and waits for afterAgreePolicy, so every test begins signed
 * out with options loaded; tearDown stops the backend. Sent events are read back from
 * AhzyBackend.statistics().
 */
package com.ralveza.lupingbj

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.webkit.WebView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr
import com.ralveza.lupingbj.activity.AccountManageActivity
import com.ralveza.lupingbj.activity.FeedBackActivity
import com.ralveza.lupingbj.activity.MainActivity
import com.ralveza.lupingbj.activity.MemberDetailActivity
import com.ralveza.lupingbj.activity.SoundSettingActivity
import com.ralveza.lupingbj.adapter.MemberListAdapter
import com.ralveza.lupingbj.dialog.MemberCountDownDialog
import com.ralveza.lupingbj.dialog.OpenVipDialog
import com.ralveza.lupingbj.dialog.RetentionDialog
import com.ralveza.lupingbj.dialog.SelectAudioDialog
import com.ralveza.lupingbj.dialog.TwoBtnDialog
import com.ralveza.lupingbj.dialog.UseAlertDialog
import com.ralveza.lupingbj.dialog.WaiverOfferDialog
import com.ralveza.lupingbj.fragment.MineFragment
import com.ralveza.lupingbj.fragment.SearchFragment
import com.ralveza.lupingbj.service.MyScreenRShotService
import com.ralveza.lupingbj.utils.RecordSManage
import com.ralveza.lupingbj.utils.WindowManagerHelper
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.AhzyLib
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.User
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.module.wechatlogin.ClockUserDialog
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.util.ChannelUtil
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * This is a getter, so each access returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        AhzyBackend.start()
        AhzyLib.clearUserInfo(app)
        loadAdOptions()
    }

    @After
    fun tearDown() = AhzyBackend.stop()

    /**
     * Blocks until afterAgreePolicy calls back. Tests call it again after changing backend data to
     * reload the options.
     */
    private fun loadAdOptions() {
        var loaded = false
        app.afterAgreePolicy { loaded = true }
        waitFor { loaded }
    }

    private fun login() {
        // success stays null until weChatLogin answers, so the wait ends on either outcome and the
        // assertion then requires true.
        var success: Boolean? = null
        AhzyLib.weChatLogin { ok, _, _, _ -> success = ok }
        waitFor { success != null }
        assertTrue(success!!)
    }

    /**
     * Adds the fragment to a bare FragmentActivity. commitNow makes its view exist when this
     * returns, and idling the looper runs work posted during creation.
     */
    private fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun Fragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    /**
     * Returns the last dialog of type D in the activity's fragment manager, or null if none is
     * there.
     */
    private inline fun <reified D : BaseDialog> FragmentActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<D>().lastOrNull()

    @Test
    fun searchOpensTheWebPageAtTheOptionValuePlusKeywordAndRefusesBlank() {
        val search = host(SearchFragment())
        val edit = search.requireView().findViewById<EditText>(R.id.edit_search_text)
        // Text made only of spaces counts as blank: a toast appears and nothing starts.
        edit.setText("  ")
        search.click(R.id.tv_search)
        assertEquals("搜索内容不能为空!~", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(search.requireActivity()).nextStartedActivity)
        // The surrounding spaces are trimmed before the keyword is joined to the option's value.
        edit.setText(" 录屏 ")
        search.click(R.id.tv_search)
        assertEquals("https://search.example/s?wd=录屏", shadowOf(search.requireActivity()).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun feedbackRefusesBlankAndSendsText() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_handle_submit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        // A blank submit keeps the activity open.
        assertFalse(activity.isFinishing)
        activity.findViewById<EditText>(R.id.edit_feedback_cont).setText("录制没有声音")
        activity.findViewById<EditText>(R.id.edit_phone).setText("13800000000")
        activity.findViewById<View>(R.id.tv_handle_submit).performClick()
        assertTrue(activity.isFinishing)
        // The feedback event is sent asynchronously, so the test waits until it appears in the
        // backend's statistics.
        waitFor { AhzyBackend.statistics().any { it.asJsonObject["name"].asString == "feedback" } }
        val sent = AhzyBackend.statistics().first { it.asJsonObject["name"].asString == "feedback" }.asJsonObject
        // The phone number goes into obj, and the feedback text goes into extra.
        assertEquals("13800000000", sent["obj"].asString)
        assertTrue(sent["extra"].asString.contains("录制没有声音"))
    }

    @Test
    fun logOutClearsTheUser() {
        login()
        val activity = Robolectric.buildActivity(AccountManageActivity::class.java).setup().get()
        // The account screen shows the nickname of the user that login stored.
        assertEquals(AhzyLib.getUserInfo(app)!!.nickName, activity.findViewById<TextView>(R.id.tv_user_name).text)
        activity.findViewById<View>(R.id.layout_logout).performClick()
        // Logout clears the stored user asynchronously and also finishes the screen.
        waitFor { AhzyLib.getUserInfo(app) == null }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialogsNoScreenOpensShowAndTheirButtonsAct() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Every button adds to one counter. OpenVipDialog adds 1, the waiver's sure adds 1, the
        // clock dialog's first lambda adds 10 and its second adds 100.
        var clicks = 0
        val openVip = OpenVipDialog.buildDialog().apply { setClickListener { clicks++ } }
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
        // sure also dismisses the waiver dialog.
        assertFalse(waiver.isAdded)

        // The expected totals trace which lambda each button runs. Agree gives 2 + 100 = 102, so
        // it runs the second lambda. Refresh gives 102 + 10 = 112, so it runs the first.
        for ((button, expected) in listOf(com.welsalia.common.R.id.tv_agree to 102, com.welsalia.common.R.id.tv_refresh to 112)) {
            ClockUserDialog().show(activity, { clicks += 10 }, { clicks += 100 })
            ShadowLooper.idleMainLooper()
            val clock = ShadowDialog.getLatestDialog()
            assertTrue(clock.findViewById<TextView>(com.welsalia.common.R.id.tv_user).text.contains("《用户协议》和《隐私政策》"))
            clock.findViewById<View>(button).performClick()
            assertEquals(expected, clicks)
            // Each button also closes the dialog.
            assertFalse(clock.isShowing)
        }
    }
    @Test
    fun mineHeaderShowsLoggedOutLoggedInAndMemberAndHidesMembersWhileAuditing() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val mine = MineFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        ShadowLooper.idleMainLooper()
        // Signed out, the header shows the open-vip button and the member section, and hides the
        // vip description.
        assertEquals("未登录", mine.text(R.id.tv_user_name))
        assertTrue(mine.visible(R.id.tv_btn_openvip) && mine.visible(R.id.layout_member) && !mine.visible(R.id.tv_vip_desc))
        mine.click(R.id.tv_btn_openvip)
        // Opening vip while signed out shows a toast and starts the login screen read below.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // the login screen signs in through the app's WeChat plug-in and the backend
        val login = Robolectric.buildActivity(WeChatLoginActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        (login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        waitFor { AhzyLib.getUserInfo(app) != null && login.isFinishing }
        // pause and resume make the fragment refresh its header from the stored user.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(AhzyLib.getUserInfo(app)!!.nickName, mine.text(R.id.tv_user_name))
        // A signed-in non-member sees the description asking them to join, and the open-vip button
        // now starts the member page.
        assertEquals("您还不是会员，尽快开通享受权益吧～", mine.text(R.id.tv_vip_desc))
        mine.click(R.id.tv_btn_openvip)
        assertEquals(MemberDetailActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // A member user is written straight to storage, with no payment, to test how the header
        // shows it.
        AhzySpHelper.setUser(app, User(nickName = "会员", mStatus = true, expireTime = "2030-01-01"))
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals("您已开通会员", mine.text(R.id.tv_member_state))
        assertEquals("(2030-01-01到期)", mine.text(R.id.tv_member_time))
        // A member sees the member marker, and both the open button and the description are
        // hidden.
        assertTrue(mine.visible(R.id.tv_member_visible) && !mine.visible(R.id.tv_btn_openvip) && !mine.visible(R.id.tv_vip_desc))

        // AUDITING is set in the backend's options and then loaded, and only a newly hosted
        // MineFragment is checked.
        AhzyBackend.data().getAsJsonObject("adOption").addProperty("appStatus", "AUDITING")
        loadAdOptions()
        assertFalse(host(MineFragment()).visible(R.id.layout_member))
    }

    @Test
    fun updateCheckShowsTheNewVersionMarkerAndTheUpdateDialog() {
        ReflectionHelpers.setStaticField(AhzyLib::class.java, "mUpdateInfo", null) // AhzyLib asks once per process
        val mine = host(MineFragment())
        // The version check runs asynchronously after the fragment is hosted, and the new-version
        // marker appears when it finishes.
        waitFor { mine.visible(R.id.img_is_new) }
        assertEquals("有新版本可用", mine.text(R.id.tv_version_name))
        mine.click(R.id.layout_item_09)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Tapping the version item shows the update dialog with the new version in its title.
        assertEquals("发现新版本 1.1", ShadowDialog.getLatestDialog().findViewById<TextView>(com.welsalia.common.R.id.update_title).text)
    }

    @Test
    fun mineItemsOpenBatterySettingsCopyTheAddressAndOpenThePoliciesAndFeedback() {
        val mine = host(MineFragment())
        val started = shadowOf(mine.requireActivity())
        val battery = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + app.packageName))
        // Registers a resolver for the battery-optimisation intent, so the click can start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(battery, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Battery" } })
        mine.click(R.id.layout_item_03)
        // filterEquals compares action, data, type, class and categories, and ignores extras.
        assertTrue(battery.filterEquals(started.nextStartedActivity))
        mine.click(R.id.layout_item_04)
        // The copy item puts the support address on the clipboard.
        assertEquals("support@mail.example", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Both policy items open FragmentContainerActivity, which shows the expected title and
        // loads the ChannelUtil url in its WebView.
        for ((item, title, url) in listOf(Triple(R.id.layout_item_06, "隐私政策", ChannelUtil.getPrivacyUrl()), Triple(R.id.layout_item_07, "用户协议", ChannelUtil.getUserUrl()))) {
            mine.click(item)
            val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, started.nextStartedActivity).setup().get()
            assertEquals(title, page.findViewById<TextView>(com.welsalia.common.R.id.web_title).text)
            assertEquals(url, shadowOf(page.findViewById<WebView>(com.welsalia.common.R.id.web_view)).lastLoadedUrl)
        }
        mine.click(R.id.layout_item_05)
        assertEquals(FeedBackActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // already exempt, on a phone with no screen for that setting: nothing opens, nothing fails
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // With checkActivities on, Robolectric throws for any intent that no activity resolves.
        // This click therefore proves that nothing is started and nothing throws.
        shadowOf(app).checkActivities(true)
        mine.click(R.id.layout_item_03)
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun soundChoicesStoreRecordAudioFlag() {
        val mine = host(MineFragment())
        mine.click(R.id.layout_item_02)
        ShadowLooper.idleMainLooper()
        val dialog = mine.childFragmentManager.fragments.filterIsInstance<SelectAudioDialog>().single()
        // Option 03 stores 3 and closes the dialog.
        dialog.requireView().findViewById<View>(R.id.layout_audio_03).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(3, MySharedPreferencesMgr.getInt("record_audio_flag", 0))
        assertFalse(dialog.isAdded)

        // system sound asks for the microphone; nothing is stored before it is granted
        Robolectric.buildActivity(SoundSettingActivity::class.java).setup().get().findViewById<View>(R.id.tv_select_sound_1).performClick()
        // Without RECORD_AUDIO, choosing system sound leaves the stored 3 in place.
        assertEquals(3, MySharedPreferencesMgr.getInt("record_audio_flag", 0))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val sound = Robolectric.buildActivity(SoundSettingActivity::class.java).setup().get()
        sound.findViewById<View>(R.id.tv_select_sound_1).performClick()
        // Once the permission is granted, options 1 and 2 store 1 and 2.
        assertEquals(1, MySharedPreferencesMgr.getInt("record_audio_flag", 0))
        sound.findViewById<View>(R.id.tv_select_sound_2).performClick()
        assertEquals(2, MySharedPreferencesMgr.getInt("record_audio_flag", 0))
        // refused while recording
        val service = Robolectric.buildService(MyScreenRShotService::class.java).create().get()
        // The service is marked with state 1 by reflection and placed in RecordSManage, which
        // makes the sound screen see a recording in progress.
        ReflectionHelpers.setField(service, "Record_Service_State", 1)
        ReflectionHelpers.setField(RecordSManage.getInstance(), "service", service)
        sound.findViewById<View>(R.id.tv_select_sound_1).performClick()
        // RecordSManage is reset right after the click, so later tests do not see this service.
        ReflectionHelpers.setStaticField(RecordSManage::class.java, "instance", null)
        assertEquals(2, MySharedPreferencesMgr.getInt("record_audio_flag", 0))
    }

    @Test
    fun mineFloatSwitchExplainsWithoutOverlayPermissionThenTurnsTheWindowOn() {
        // A fresh WindowManagerHelper, so no float window state is left from earlier tests.
        ReflectionHelpers.setStaticField(WindowManagerHelper::class.java, "instance", null)
        val mine = host(MineFragment())
        mine.click(R.id.btn_switch)
        ShadowLooper.idleMainLooper()
        // Without overlay permission, the switch shows the alert and leaves float_windown_flag
        // false.
        assertTrue(mine.childFragmentManager.fragments.single() is UseAlertDialog)
        assertFalse(MySharedPreferencesMgr.getBoolean("float_windown_flag", false))
        ShadowSettings.setCanDrawOverlays(true)
        mine.click(R.id.btn_switch)
        // With permission granted, the same switch stores the flag as true.
        assertTrue(MySharedPreferencesMgr.getBoolean("float_windown_flag", false))
    }

    @Test
    fun mineInterstitialShowsOnTheMineTabNotOnSearch() {
        // The flag is set to true so the test can watch it change to false.
        MySharedPreferencesMgr.setBoolean("tab_mine_ad", true)
        val tabs = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<ViewGroup>(com.welsalia.frame.R.id.tab_layout)
        // home, record management, search ("main_mid_bottom_tab" is on), mine
        tabs.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        // Index 2 is search, and clicking it leaves the flag alone.
        assertTrue(MySharedPreferencesMgr.getBoolean("tab_mine_ad", true))
        tabs.getChildAt(3).performClick()
        // Index 3 is mine, and its interstitial stores the flag as false.
        waitFor { !MySharedPreferencesMgr.getBoolean("tab_mine_ad", true) }
    }

    @Test
    fun memberPageHighlightsAndOrdersTheSelectedGoodBehindAHiddenOne() {
        // The first good is hidden, so the adapter shows 2 items.
        AhzyBackend.data().getAsJsonArray("goods")[0].asJsonObject.addProperty("displaySwitch", false)
        val list = Robolectric.buildActivity(MemberDetailActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerGoodsView)
        val adapter = list.adapter as MemberListAdapter
        waitFor { adapter.itemCount == 2 }
        // A measure and a layout give the RecyclerView a size, so it binds view holders; without
        // them, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // 立即开通 orders the good at currIndex
        assertEquals("年度会员", adapter.getItem(adapter.currIndex)!!.name)
        // Robolectric records the resource id a drawable was created from. The selected background
        // is checked at position 0.
        assertEquals(R.drawable.shape_member_detail_bg_sel, shadowOf(list.findViewHolderForAdapterPosition(0)!!.itemView.background).createdFromResId)
    }

    @Test
    fun memberPageListsDisplayedGoodsPaysUnpaidAndOffersCountdownThenRetentionOnBack() {
        val data = AhzyBackend.data()
        // Two hidden goods are added to the group, one with limitTimeSwitch on and one with it
        // off. Neither appears in the list, which still holds 3 items.
        data.getAsJsonArray("goods").add(JsonParser.parseString("""{"id":5,"name":"限时年卡","realPrice":68.0,"displaySwitch":false,"limitTimeSwitch":true,"goodType":"BUY_DURATION"}"""))
        data.getAsJsonArray("goods").add(JsonParser.parseString("""{"id":6,"name":"挽留月卡","realPrice":9.9,"displaySwitch":false,"limitTimeSwitch":false,"goodType":"BUY_DURATION"}"""))
        data.getAsJsonObject("goodGroups").getAsJsonArray("1732350650332856322").apply { add(5); add(6) }
        login()
        val activity = Robolectric.buildActivity(MemberDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerGoodsView)
        val adapter = list.adapter as MemberListAdapter
        waitFor { adapter.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), adapter.data.map { it.name })
        // currIndex 1 is the yearly good, and its row has the selected background.
        assertEquals(1, adapter.currIndex)
        val selected = shadowOf(list.findViewHolderForAdapterPosition(1)!!.itemView.background).createdFromResId
        assertEquals(R.drawable.shape_member_detail_bg_sel, selected)

        activity.findViewById<View>(R.id.tv_sure_money).performClick()
        // Payment is not set to succeed here, so the pay attempt ends in the cancelled toast and
        // the user stays a non-member.
        waitFor { ShadowToast.getTextOfLatestToast() == "已取消支付" }
        assertTrue(AhzyLib.getUserInfo(app)!!.mStatus.not())

        // The back key goes straight to onKeyDown, which opens the countdown dialog offering the
        // limited-time good 5.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        waitFor { activity.dialog<MemberCountDownDialog>()?.view != null }
        val countDown = activity.dialog<MemberCountDownDialog>()!!
        assertEquals("限时年卡", countDown.requireView().findViewById<TextView>(R.id.tv_show_title).text)
        countDown.requireView().findViewById<View>(R.id.iv_close).performClick()
        ShadowLooper.idleMainLooper()
        val retention = activity.dialog<RetentionDialog>()!!
        // Closing the countdown replaces it with the retention dialog offering good 6.
        assertEquals("挽留月卡", retention.requireView().findViewById<TextView>(R.id.tv_show_title).text)
        assertFalse(countDown.isAdded)
        retention.requireView().findViewById<View>(R.id.iv_dialog_close).performClick()
        // Closing the retention dialog finishes the member page.
        assertTrue(activity.isFinishing)
    }

    private fun payOnTheMemberPage(channel: Int): MemberDetailActivity {
        val page = Robolectric.buildActivity(MemberDetailActivity::class.java).setup().get()
        // Waits until the goods have loaded, then picks the pay channel and pays for the selected
        // good.
        waitFor { page.findViewById<RecyclerView>(R.id.recyclerGoodsView).adapter!!.itemCount > 0 }
        page.findViewById<View>(channel).performClick()
        page.findViewById<View>(R.id.tv_sure_money).performClick()
        return page
    }

    @Test
    fun memberPageAlipayReachesTheAppsPluginAndAnswersCancelled() {
        login()
        payOnTheMemberPage(R.id.layout_ali_pay)
        // Without setPaid, Alipay answers as cancelled.
        waitFor { ShadowToast.getTextOfLatestToast() == "已取消支付" }
        // the failure the library records carries the Alipay app's answer, not "please register alipay plugin first"
        waitFor { AhzyBackend.statistics().any { it.asJsonObject["action"]?.asString == "alipay" } }
        assertTrue(AhzyBackend.statistics().first { it.asJsonObject["action"]?.asString == "alipay" }.asJsonObject["extra"].asString.contains("用户中途取消"))
    }

    @Test
    fun memberPagePaidByEitherChannelOpensMembershipClosesThePageAndTheMineHeaderShowsIt() {
        login()
        // setPaid(true) makes both pay paths succeed; finally turns them off even if a payment
        // assertion fails.
        WXAPIFactory.setPaid(true)
        PayTask.setPaid(true)
        try {
            for (channel in listOf(R.id.layout_wechat_pay, R.id.layout_ali_pay)) {
                val page = payOnTheMemberPage(channel)
                waitFor { page.isFinishing }
                // Each successful payment shows the success toast and finishes the member page.
                assertEquals("开通成功", ShadowToast.getTextOfLatestToast())
            }
        } finally {
            WXAPIFactory.setPaid(false)
            PayTask.setPaid(false)
        }
        // A freshly hosted MineFragment reads the membership that the payments stored.
        val mine = host(MineFragment())
        assertEquals("您已开通会员", mine.text(R.id.tv_member_state))
        assertEquals("(${LocalDate.now().plusDays(2 * 365)}到期)", mine.text(R.id.tv_member_time)) // two years of the selected 年度会员
    }

    @Test
    fun weChatSignInTwiceIsTheSameUser() {
        login()
        val first = AhzyLib.getUserInfo(app)!!.packetId
        AhzyLib.clearUserInfo(app)
        login()
        // Signing in again after clearing the user returns the same packetId.
        assertEquals(first, AhzyLib.getUserInfo(app)!!.packetId)
    }
}
