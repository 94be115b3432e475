/*
 * Robolectric tests of the recording app's home jobs: recording from the home card, the float
 * window's start, pause, continue and stop, the notification buttons, the overlay switch and
 * screenshots. Two shadows cover what Robolectric lacks: a projection that paints one frame and a
 * recorder that writes unreadable segments or refuses to start. setUp clears three singletons and
 * builds a fresh MainActivity for each test. Each test then clicks real views, answers the consent
 * screen with consent, and idles the main looper so that posted work runs before each assertion.
 */
package com.ralveza.lupingbj

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr
import com.ralveza.lupingbj.activity.MainActivity
import com.ralveza.lupingbj.db.FileBeanHelper
import com.ralveza.lupingbj.dialog.RecordPermissionDialog
import com.ralveza.lupingbj.dialog.UseAlertDialog
import com.ralveza.lupingbj.utils.NotificationUtils
import com.ralveza.lupingbj.service.MyScreenRShotService
import com.ralveza.lupingbj.utils.RecordSManage
import com.ralveza.lupingbj.utils.WindowManagerHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.TimeUnit

// Robolectric has no screen to mirror: a virtual display gets one red frame on its surface.
@Implements(MediaProjection::class)
class ShadowScreenMirror {
    /**
     * Always returns null, so the caller never gets a VirtualDisplay object. The only effect is
     * the red frame, which is drawn only on a surface that is given and still valid.
     */
    @Implementation
    fun createVirtualDisplay(name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?, callback: VirtualDisplay.Callback?, handler: Handler?): VirtualDisplay? {
        if (surface != null && surface.isValid) {
            val canvas = surface.lockCanvas(null)
            canvas.drawColor(Color.RED)
            surface.unlockCanvasAndPost(canvas)
        }
        return null
    }
}

// A device's recorder writes its file: here each segment gets bytes that no player reads, so a merge
// of segments fails. With failStart, start() fails as it does when the microphone is taken.
@Implements(MediaRecorder::class)
class ShadowSegmentRecorder : ShadowMediaRecorder() {
    /**
     * This is static state, so it outlives one recorder and one test. tearDown sets it back to
     * false.
     */
    companion object { var failStart = false }

    @Implementation
    override fun start() {
        // The exception is thrown before super.start, so the shadow never reaches its started
        // state.
        if (failStart) throw IllegalStateException("microphone in use")
        super.start()
    }

    @Implementation
    override fun stop() {
        super.stop()
        // The bytes are written after super.stop, so each stopped segment exists on disk with a
        // length of 4096.
        File(outputPath).writeBytes(ByteArray(4096))
    }
}

/**
 * NATIVE graphics makes Canvas and Bitmap work on real pixels, so the red frame can be captured
 * and then decoded as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowScreenMirror::class, ShadowSegmentRecorder::class])
class HomeJobsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own controller and
     * activity.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // These singletons outlive the application of the test before.
        for (c in listOf(FileBeanHelper::class.java, RecordSManage::class.java, WindowManagerHelper::class.java)) {
            ReflectionHelpers.setStaticField(c, "instance", null)
        }
        // The first test expects index to become 1 after saving. A value left by an earlier test
        // would make that check meaningless.
        MainActivity.index = 0
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // setup() drives MainActivity through create, start and resume and makes it visible.
        main = controller.setup().get()
    }

    @After
    fun tearDown() {
        ShadowSegmentRecorder.failStart = false
        // @After runs even when a test fails, so a failing test never leaves failStart on.
        controller.destroy()
    }

    // bindService creates the service on a device; here the test creates it.
    private fun serviceToBind() {
        val service = Robolectric.buildService(MyScreenRShotService::class.java).create().get()
        // bindService from the app receives this service's own onBind binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyScreenRShotService::class.java), service.onBind(null))
    }

    // The system's consent screen answers with a projection.
    private fun consent(requestCode: Int) {
        // Reading the request also removes it, and each flow checks its own request code (10011,
        // 10010 or 10012).
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(requestCode, request.requestCode)
        // attachInterface under the IMediaProjection descriptor makes queryLocalInterface return a
        // null proxy. The framework can then turn the extra into a MediaProjection without a
        // system service, and the shadow handles createVirtualDisplay.
        val projection = Binder().apply { attachInterface(ReflectionHelpers.createNullProxy(IMediaProjection::class.java), "android.media.projection.IMediaProjection") }
        val data = Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection) })
        // RESULT_OK with the projection extra is delivered to the activity's onActivityResult.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data)
        ShadowLooper.idleMainLooper()
    }

    private fun clickNotification(id: Int) {
        // The notification's RemoteViews are inflated into a FrameLayout so their views can be
        // clicked. Idling the looper then lets the click's work run.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(111)
        notification.contentView.apply(app, FrameLayout(app)).findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The window that ShadowWindowManagerImpl saw added most recently.
     */
    private fun floatView() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.last()

    /**
     * findViewById returns root itself when the root's id matches, so a view can be clicked by its
     * own id.
     */
    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun recordingFromHomeStoresOneVideoAndOpensRecordManagement() {
        // The stored sound choice, the same value that tv_select_sound_1 stores in MineTest.
        MySharedPreferencesMgr.setInt("record_audio_flag", 1)
        val home = main.supportFragmentManager.findFragmentByTag("homeFragment")!!.requireView()
        click(home, R.id.layout_hl_screencap)
        // single() fails unless the tap opened exactly one child fragment, the permission dialog.
        val permissions = main.supportFragmentManager.findFragmentByTag("homeFragment")!!.childFragmentManager.fragments.single() as RecordPermissionDialog
        click(permissions.requireView(), R.id.tv_permission_screencap)
        consent(10011)
        // Answering consent with request code 10011 changes the dialog's screen-capture row to the
        // granted text.
        assertEquals("已允许", permissions.requireView().findViewById<TextView>(R.id.tv_permission_screencap).text)
        click(permissions.requireView(), R.id.iv_close)

        // The service is registered before the second tap, because that tap starts the recording
        // that binds it.
        serviceToBind()
        click(home, R.id.layout_hl_screencap)
        consent(10010)
        // Advances the main looper by three seconds, so delayed work posted by the start runs
        // before the state is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1, RecordSManage.getInstance().recordState)
        // tv_menu_03 is the notification's stop button, so this click saves the recording.
        clickNotification(R.id.tv_menu_03)

        val videos = FileBeanHelper.getInstance().findFileList(0, 1, 10)
        assertEquals(1, videos.size)
        // The stored video has type 1, and saving switches MainActivity to index 1 with the record
        // management fragment shown.
        assertEquals(1, videos[0].type)
        assertEquals(1, MainActivity.index)
        assertFalse(main.supportFragmentManager.findFragmentByTag("screencapManageFragment")!!.isHidden)
    }

    @Test
    fun floatWindowStartPauseContinueStopStoresOneVideo() {
        serviceToBind()
        WindowManagerHelper.getInstance().showFloatWindowView(main)
        // The float view is opened first, which makes tv_menu_state and tv_menu_complete
        // reachable.
        floatView().performClick()
        click(floatView(), R.id.tv_menu_state)
        // Each tap on tv_menu_state toggles between 1 and 2: start gives 1, pause gives 2 and
        // continue gives 1 again.
        assertEquals(1, RecordSManage.getInstance().recordState)
        click(floatView(), R.id.tv_menu_state)
        assertEquals(2, RecordSManage.getInstance().recordState)
        click(floatView(), R.id.tv_menu_state)
        assertEquals(1, RecordSManage.getInstance().recordState)
        // After the pause, the recording is made of two segments, so saving has to try to merge
        // them.
        click(floatView(), R.id.tv_menu_complete)

        assertEquals(0, RecordSManage.getInstance().recordState)
        val videos = FileBeanHelper.getInstance().findFileList(0, 1, 10)
        assertEquals(1, videos.size)
        // the two segments do not merge: the first one is kept as the record
        assertTrue(File(videos[0].path).length() > 0)
        // After saving, the float window is back in its normal view.
        assertTrue(WindowManagerHelper.getInstance().isShowNormalView)
    }

    @Test
    fun aRecorderThatFailsToStartRecordsNothing() {
        // Set before any recording starts, so the first start() throws.
        ShadowSegmentRecorder.failStart = true
        serviceToBind()
        WindowManagerHelper.getInstance().showFloatWindowView(main)
        floatView().performClick()
        click(floatView(), R.id.tv_menu_state)
        // When start throws, the state never leaves 0.
        assertEquals(0, RecordSManage.getInstance().recordState)
        click(floatView(), R.id.tv_menu_complete)
        // Completing a recording that never started stores nothing.
        assertEquals(0, FileBeanHelper.getInstance().findFileList(0, 1, 10).size)
    }

    // 暂停, 停止, 截屏 as the notification shows them
    private fun notificationButtons() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(111)
        .contentView.apply(app, FrameLayout(app)).let { v -> listOf(R.id.tv_menu_02, R.id.tv_menu_03, R.id.tv_menu_04).map { v.findViewById<View>(it).visibility } }

    @Test
    fun notificationFollowsAFloatWindowRecordingUntilItIsSaved() {
        serviceToBind()
        WindowManagerHelper.getInstance().showFloatWindowView(main)
        floatView().performClick()
        click(floatView(), R.id.tv_menu_state)
        // The visibilities are listed in the order of tv_menu_02, 03 and 04. While recording,
        // pause and stop show and the screenshot button is hidden.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), notificationButtons())
        click(floatView(), R.id.tv_menu_complete)
        // Once the recording is saved the notification flips: only the screenshot button stays
        // visible.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), notificationButtons())
    }

    @Test
    fun floatAlertShownWhenTheScreenIsRecreatedComesBack() {
        // Without overlay permission, this tap opens a UseAlertDialog as a child of the home
        // fragment.
        click(main.supportFragmentManager.findFragmentByTag("homeFragment")!!.requireView(), R.id.iv_show_float)
        controller.recreate()
        // After recreate, controller.get() returns the new activity, and its restored home
        // fragment still holds the dialog.
        val home = controller.get().supportFragmentManager.findFragmentByTag("homeFragment")!!
        assertTrue(home.childFragmentManager.fragments.single() is UseAlertDialog)
    }

    @Test
    fun floatSwitchAsksForOverlayPermissionThenTurnsTheWindowOnAndOff() {
        val fragment = main.supportFragmentManager.findFragmentByTag("homeFragment")!!
        val switch = fragment.requireView().findViewById<ImageView>(R.id.iv_show_float)
        // The switch is its own root here; see click.
        click(switch, R.id.iv_show_float)
        val alert = fragment.childFragmentManager.fragments.single() as UseAlertDialog
        // The checkbox is ticked before opening, which makes the next tap skip the alert.
        click(alert.requireView(), R.id.checkbox)
        click(alert.requireView(), R.id.tv_open)
        assertEquals(5004, shadowOf(main).nextStartedActivityForResult.requestCode)
        // "Don't remind" ticked: the next tap goes straight to the permission page.
        click(switch, R.id.iv_show_float)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(5004, request.requestCode)

        // Permission is granted before the result comes back, so the result handling finds
        // overlays allowed.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertTrue(WindowManagerHelper.getInstance().isShowNormalView)
        // Drawables loaded from the same resource share one ConstantState, so assertSame tells
        // which icon the switch shows.
        assertSame(app.getDrawable(R.mipmap.icon_switch_open)!!.constantState, switch.drawable.constantState)
        click(switch, R.id.iv_show_float)
        // A second tap turns the float window off again and swaps in the closed icon.
        assertFalse(WindowManagerHelper.getInstance().isShowNormalView)
        assertSame(app.getDrawable(R.mipmap.icon_switch_close)!!.constantState, switch.drawable.constantState)
    }

    @Test
    fun screenshotFromTheNotificationStoresAPng() {
        // Posts the notification directly, with no recording running, so its screenshot button is
        // available.
        NotificationUtils.getInstance().showNotification(main, 0)
        clickNotification(R.id.tv_menu_04)
        // Robolectric delivers service connections on the main looper. Registering the service
        // before consent idles the looper is therefore early enough.
        serviceToBind()
        consent(10012)
        // One second of main-looper time lets the capture finish and be stored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val shots = FileBeanHelper.getInstance().findFileList(1, 1, 10)
        assertEquals(1, shots.size)
        // Screenshots are listed with findFileList(1, …) and stored with type 2.
        assertEquals(2, shots[0].type)
        assertTrue(shots[0].path.endsWith(".png"))
        // A positive decoded width shows that the file is a readable PNG, not just a file that
        // exists.
        assertTrue(File(shots[0].path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width > 0)
    }

    @Test
    fun screenshotAsksForConsentWhenAManagerIsHeldButNoConsentSaved() {
        // Unlike the screenshot test above, the App already holds a MediaProjectionManager before
        // the click, and consent with 10012 is still expected.
        App.getInstance().setMpMgr(app.getSystemService(MediaProjectionManager::class.java))
        serviceToBind()
        NotificationUtils.getInstance().showNotification(main, 0)
        clickNotification(R.id.tv_menu_04)
        consent(10012)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, FileBeanHelper.getInstance().findFileList(1, 1, 10).size)
    }
}
