/*
 * Exercises the main activity's record management tab against a fresh record store, an in-test
 * media store provider and Robolectric shadows. Each test seeds rows through record and opens the
 * activity lazily through page, which taps the second tab and selects a pager page. It then taps
 * row buttons and dialogs and checks the store, the list adapters, started intents, toasts and
 * written files. Non-member tests start the backend before the VIP dialog path can run. tearDown
 * destroys the activity and stops the backend.
 */
package com.ralveza.lupingbj.fragment

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.dfqin.grantor.PermissionActivity
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.ralveza.lupingbj.R
import com.ralveza.lupingbj.ShadowScreenMirror
import com.ralveza.lupingbj.activity.MainActivity
import com.ralveza.lupingbj.adapter.VScreencapListAdapter
import com.ralveza.lupingbj.db.FileBean
import com.ralveza.lupingbj.db.FileBeanHelper
import com.ralveza.lupingbj.dialog.RenameDialog
import com.ralveza.lupingbj.dialog.ShareDialog
import com.ralveza.lupingbj.dialog.TwoBtnDialog
import com.ralveza.lupingbj.dialog.VideoVipDialog
import com.ralveza.lupingbj.service.MyScreenRShotService
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.AhzyApplication
import com.welsalia.common.common.AhzySpHelper
import com.welsalia.common.data.bean.User
import com.welsalia.common.util.AdOptionUtil
import com.welsalia.common.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.TimeUnit

// The device's media store: each row inserted is a file the caller then writes.
class MediaStoreProvider : ContentProvider() {
    /**
     * Lives in the companion, so it outlives one test and setUp clears it. Tests read it to see
     * what the app wrote through the media store.
     */
    companion object { val files = mutableListOf<File>() }
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // values must carry a display name, which becomes the file's name in the cache directory.
        val file = File(context!!.cacheDir, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).also { files += it }
        // The row uri ends in the file count so far, so the second insert yields a uri ending in
        // 2. Its output stream writes into that file, so the app's bytes land in files.
        return Uri.withAppendedPath(uri, "${files.size}").also { shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { file.outputStream() } }
    }
    /**
     * The other operations answer with nothing: no cursor, no type, zero rows changed.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Set by the first call to page. Tests that read records directly must open a page first.
     */
    private lateinit var records: ScreencapManageFragment

    @Before
    fun setUp() {
        // Clearing the helper's cached instance makes the next getInstance build a new one for
        // this test's application instead of reusing an earlier test's.
        ReflectionHelpers.setStaticField(FileBeanHelper::class.java, "instance", null)
        MediaStoreProvider.files.clear()
        // Registers the provider under the media store authority so the app's inserts reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Storage access is granted up front. The permission test denies it again itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // controller stays null when a test never opened a page.
        controller?.destroy()
        AhzyBackend.stop()
    }

    /**
     * Writes a real 8x8 PNG, even for video rows, so copies and reads have bytes. With exists =
     * false only the row is stored, pointing at a missing file. Type 1 gets an .mp4 name and any
     * other type .png, and nanoTime keeps the names distinct. The state argument picks the page,
     * so record(1, type = 2) lists on page 1.
     */
    private fun record(state: Int, type: Int = 1, name: String = "r", exists: Boolean = true): FileBean {
        val file = File(app.filesDir, "${System.nanoTime()}." + if (type == 1) "mp4" else "png")
        if (exists) file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileBean(name, file.path, "1KB", "2024-01-01 10:00", type, state).also { FileBeanHelper.getInstance().insertFileBean(it) }
    }

    // A signed-in user; a non-member meets the VIP dialog while the backend says the app is online.
    private fun signIn(member: Boolean) {
        if (!member) {
            AhzyBackend.start()
            var ready = false
            (app as AhzyApplication).afterAgreePolicy { ready = true }
            // Blocks until the callback given to afterAgreePolicy has run and the online check
            // passes. Only then is the user stored.
            waitFor { ready && AdOptionUtil.appIsOnline() }
        }
        // mStatus carries membership. packetId is just a fixed value.
        AhzySpHelper.setUser(app, User(packetId = 7, mStatus = member))
    }

    // The app's record management tab, on the given page.
    private fun page(index: Int): Fragment {
        // The activity is built once per test. Later calls only switch the pager page.
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The tab bar's second child opens the record management fragment, which is then found
            // by its tag.
            controller!!.get().findViewById<ViewGroup>(com.welsalia.frame.R.id.tab_layout).getChildAt(1).performClick()
            idle()
            records = controller!!.get().supportFragmentManager.findFragmentByTag("screencapManageFragment") as ScreencapManageFragment
        }
        // Idling after setting the page lets it create its view and load its rows before it is
        // returned. fragmentlist indexes match pager indexes.
        records.vp_content.currentItem = index
        idle()
        return records.fragmentlist[index]
    }

    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun names(page: Fragment) = (list(page).adapter as VScreencapListAdapter).data.map { it.name }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * findViewHolderForAdapterPosition is null for rows not laid out, so only rows on screen can
     * be clicked.
     */
    private fun clickItem(page: Fragment, position: Int, id: Int) = click(list(page).findViewHolderForAdapterPosition(position)!!.itemView, id)

    /**
     * The VIP dialog is taken as the page's newest child fragment. Tapping its watch-video layout
     * runs the rewarded path.
     */
    private fun watchAd(page: Fragment) = click((page.childFragmentManager.fragments.last() as VideoVipDialog).requireView(), R.id.layout_look_video)

    /**
     * Runs main-looper tasks due within the given seconds of simulated time. With 0, only tasks
     * already due run.
     */
    private fun idle(seconds: Long = 0) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    /**
     * Results may come from background work, so this waits for the exact text instead of checking
     * once.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun threePagesListTheirOwnRecordsTenAtATime() {
        repeat(12) { record(0, name = "v$it") }
        record(1, type = 2, name = "shot")
        record(2, name = "edited")
        val videos = page(0)
        // Twelve state-0 rows, newest first: the first load shows ten, v11 down to v2.
        assertEquals((11 downTo 2).map { "v$it" }, names(videos))
        // Scrolling to the last loaded row and idling loads the remaining two, v1 and v0.
        list(videos).scrollToPosition(9)
        idle(2)
        assertEquals((11 downTo 0).map { "v$it" }, names(videos))
        assertEquals(listOf("shot"), names(page(1)))
        assertEquals(listOf("edited"), names(page(2)))
    }

    @Test
    fun pagesKeepTheirOwnRecordsWhenTheScreenIsRecreated() {
        record(1, type = 2, name = "shot")
        page(1)
        // Recreating rebuilds the pager. All restored pages together must hold the one screenshot
        // exactly once.
        controller!!.recreate()
        idle()
        val pages = controller!!.get().supportFragmentManager.findFragmentByTag("screencapManageFragment")!!.childFragmentManager.fragments
        assertEquals(listOf("shot"), pages.flatMap { names(it) })
    }

    @Test
    fun deleteAsksFirstThenTheRecordLeavesTheList() {
        record(0, name = "a")
        record(0, name = "b")
        val videos = page(0)
        // Row 0 is b, the newer record. Deleting first shows a two-button dialog and removes
        // nothing until it is confirmed.
        clickItem(videos, 0, R.id.tv_btn_delete)
        click((videos.childFragmentManager.fragments.last() as TwoBtnDialog).requireView(), R.id.tv_sure)
        assertEquals(listOf("a"), FileBeanHelper.getInstance().findFileList(0, 1, 10).map { it.name })
        assertEquals(listOf("a"), names(videos))
    }

    @Test
    fun renameRefusesABlankName() {
        record(0, name = "old")
        val videos = page(0)
        clickItem(videos, 0, R.id.tv_select_rename)
        val dialog = videos.childFragmentManager.fragments.last() as RenameDialog
        val edit = dialog.requireView().findViewById<EditText>(R.id.edit_content)
        edit.setText("   ")
        click(dialog.requireView(), R.id.tv_sure)
        assertEquals("old", FileBeanHelper.getInstance().findFileList(0, 1, 10)[0].name)
        // A blank name keeps the dialog open and the stored name unchanged.
        assertTrue(dialog.isAdded)
        edit.setText("new")
        click(dialog.requireView(), R.id.tv_sure)
        assertFalse(dialog.isAdded)
        assertEquals("new", FileBeanHelper.getInstance().findFileList(0, 1, 10)[0].name)
        // The shown row must pick up the new name without reloading the page.
        assertEquals("new", list(videos).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_show_name).text)
    }

    @Test
    fun shareSendsTheFileToThePickedApp() {
        val video = record(0)
        val videos = page(0)
        clickItem(videos, 0, R.id.tv_select_share)
        val dialog = videos.childFragmentManager.fragments.last() as ShareDialog
        val targets = dialog.requireView().findViewById<RecyclerView>(R.id.share_recycler)
        // The first share target must be the expected app's share activity.
        targets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val sent = shadowOf(controller!!.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.component)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream uri must read back exactly the recorded file's bytes.
        assertEquals(File(video.path).readBytes().toList(), app.contentResolver.openInputStream(uri)!!.readBytes().toList())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun nonMemberSavesAVideoAfterTheRewardedAd() {
        signIn(member = false)
        val video = record(0)
        // The missing file is the newer row, so it is row 0 and the real video is row 1.
        record(0, exists = false)
        val videos = page(0)
        clickItem(videos, 1, R.id.tv_btn_export)
        watchAd(videos)
        toast("已保存至相册")
        // The video is copied into a folder named after the package under the public DCIM
        // directory and reported to the media scanner. Because it bypasses the media store, the
        // provider stays empty.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.packageName).listFiles()!!.single()
        assertEquals(File(video.path).readBytes().toList(), saved.readBytes().toList())
        assertEquals(setOf(saved.path), ShadowMediaScannerConnection.getSavedPaths())
        assertTrue(MediaStoreProvider.files.isEmpty())
        // Each rewarded tap acts on the record tapped and the action chosen.
        clickItem(videos, 0, R.id.tv_btn_export)
        watchAd(videos)
        toast("视频文件已丢失或已被删除")
        clickItem(videos, 1, R.id.tv_btn_edit)
        watchAd(videos)
        // The editor is started asynchronously, so the test waits for the intent before consuming
        // it.
        waitFor { shadowOf(controller!!.get()).peekNextStartedActivity() != null }
        assertEquals(VideoClipsActivity::class.java.name, shadowOf(controller!!.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun rewardedSaveAsksForTheStoragePermissionsWhenMissing() {
        signIn(member = false)
        shadowOf(app).denyPermissions(*VScreencapListFragment.PERMISSIONS)
        record(0)
        val videos = page(0)
        clickItem(videos, 0, R.id.tv_btn_export)
        watchAd(videos)
        // The permission helper's activity is built from the started intent. Its recorded request
        // must ask for exactly the fragment's PERMISSIONS.
        val grantor = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(controller!!.get()).nextStartedActivity).setup().get()
        val request = shadowOf(grantor).lastRequestedPermission
        assertEquals(VScreencapListFragment.PERMISSIONS.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*VScreencapListFragment.PERMISSIONS)
        // Two results of 0, PackageManager.PERMISSION_GRANTED, match the two requested permissions
        // and let the pending save finish.
        grantor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        toast("已保存至相册")
    }

    @Test
    @Config(shadows = [ShadowScreenMirror::class])
    fun recordsStoredWhileTheTabIsOpenAreListed() {
        val videos = page(0)
        // Both pages are opened before anything is stored, so rows must reach lists that are
        // already shown.
        val shots = page(1)
        // A recording ends: the service stores its row and tells MainActivity (4004).
        EventBusUtils.sendEvent(BaseEvent(4004, record(0, name = "new")))
        idle()
        assertEquals(listOf("new"), names(videos))
        // A screenshot: the service stores its row once it has read a frame.
        val service = Robolectric.buildService(MyScreenRShotService::class.java).create().get()
        // A binder holding a null proxy of the projection interface lets the projection manager
        // build a projection from the result intent.
        val projection = Binder().apply { attachInterface(ReflectionHelpers.createNullProxy(IMediaProjection::class.java), "android.media.projection.IMediaProjection") }
        service.setMediaProject(app.getSystemService(MediaProjectionManager::class.java), Activity.RESULT_OK, Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection) }))
        service.startScreenShot()
        // One second of looper time lets the screenshot path read its frame and store its row.
        idle(1)
        // Only the count is checked, since the service names the row itself.
        assertEquals(1, names(shots).size)
    }

    @Test
    fun memberSavesAnImageAtOnceAndAMissingFileIsToldOf() {
        signIn(member = true)
        record(1, type = 2, exists = false)
        // Newest first: the existing image is row 0 and the missing one is row 1.
        record(1, type = 2)
        val shots = page(1)
        clickItem(shots, 0, R.id.tv_btn_export)
        // A member saves at once, with no VIP dialog. The image goes through the media store, so
        // the provider holds one non-empty file.
        toast("已成功保存至相册")
        assertTrue(MediaStoreProvider.files.single().length() > 0)
        clickItem(shots, 1, R.id.tv_btn_export)
        toast("图片文件已丢失或已被删除")
    }

    @Test
    fun editedCopyIsListedUnderEdited() {
        signIn(member = false)
        val video = record(0)
        // The retriever shadow is given a width, height and duration for the video's path, which
        // the edit path reads.
        for ((key, value) in mapOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "720", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "1280", MediaMetadataRetriever.METADATA_KEY_DURATION to "3000")) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path), key, value)
        }
        val videos = page(0)
        clickItem(videos, 0, R.id.tv_btn_edit)
        watchAd(videos)
        waitFor { shadowOf(controller!!.get()).peekNextStartedActivity() != null }
        val editor = shadowOf(controller!!.get()).nextStartedActivity
        assertEquals(VideoClipsActivity::class.java.name, editor.component!!.className)
        // Only creating the editor is needed. After it, the tab must switch to page 2, which holds
        // one edited row whose file exists, while page 0 still lists only the original.
        Robolectric.buildActivity(VideoClipsActivity::class.java, editor).create()
        idle()
        assertEquals(2, records.vp_content.currentItem)
        val edited = records.fragmentlist[2]
        assertEquals(1, (list(edited).adapter as VScreencapListAdapter).data.size)
        assertTrue(File((list(edited).adapter as VScreencapListAdapter).data[0].path).exists())
        assertEquals(listOf(video.name), names(page(0)))
    }
}
