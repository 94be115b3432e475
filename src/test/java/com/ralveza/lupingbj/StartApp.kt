/*
 * Drives the app from the host. It starts the backend, sets up the launcher activity and keeps its
 * own back stack of activity controllers. Each call to settle runs the looper in rounds, pushes
 * any activity that was just started, pops one that finished, and prints the windows now shown.
 * The taps given in the tap property are found by text or content description across those
 * windows, topmost first, and each one is followed by another settle. Window roots come from the
 * window manager's private view list, read by reflection.
 */
package com.ralveza.lupingbj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralveza.lupingbj.activity.SplashActivity
import com.welsalia.backend.AhzyBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The start command (README): the host's part. Starts the backend stand-in on this machine,
 * launches the launcher activity and prints the visible texts of the screen it reaches; then taps,
 * in order, the views whose text is given in -Dtap=a,b,... and prints each screen reached.
 * Excluded from the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Acts as the back stack: the last controller is the activity in front. Earlier ones are kept
     * so they can be restarted when the front one finishes.
     */
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /**
     * The last toast text printed, so a toast that is still the latest is not printed again on
     * each settle.
     */
    private var toast: String? = null
    private val current get() = stack.lastOrNull()?.get()

    @Test
    fun start() {
        println("backend: " + AhzyBackend.start())
        stack.addLast(Robolectric.buildActivity(SplashActivity::class.java).setup())
        settle()
        // A missing property gives an empty string. Blank entries are dropped, so an empty list or
        // a trailing comma adds no taps.
        for (text in System.getProperty("tap", "").split(',').filter { it.isNotBlank() }) {
            // Windows are searched from the topmost, so a match in a dialog wins over a view with
            // the same text behind it.
            val view = roots().asReversed().firstNotNullOfOrNull { find(it, text) }
            println(">> tap \"$text\"" + if (view == null) ": not on screen" else "")
            var target = view
            // The match may be a plain label, so the loop walks up its parents to the nearest
            // clickable view. If none is clickable, nothing is tapped, but the screen is still
            // printed.
            while (target != null && !target.isClickable) target = target.parent as? View
            target?.performClick()
            settle()
        }
        AhzyBackend.stop()
    }

    /**
     * Lets the app work for a while, follows the activity it starts and goes back from one that
     * finishes, then prints the screen: the current activity's window and the windows above it.
     */
    private fun settle() {
        // 30 rounds of 20 ms real sleep plus 200 ms of looper time give background threads real
        // time to work. They also run main-thread work scheduled up to 6 seconds of simulated time
        // ahead.
        repeat(30) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            // nextStartedActivity consumes the intent, so each start is followed only once.
            val next = current?.let { shadowOf(it).nextStartedActivity }
            // As on a device, the activity behind stops only once the one in front has started.
            if (next?.component != null) {
                val behind = stack.last().pause()
                stack.addLast(Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup())
                behind.stop()
                // An activity that finished itself while starting the next one is destroyed and
                // removed, so going back never returns to it.
                if (behind.get().isFinishing) stack.remove(behind.destroy())
            } else if (current?.isFinishing == true && stack.size > 1) {
                val finished = stack.removeLast().pause()
                stack.last().restart().resume()
                finished.stop().destroy()
            }
        }
        ShadowToast.getTextOfLatestToast()?.let { if (it != toast) println("toast: $it") }
        toast = ShadowToast.getTextOfLatestToast()
        println("== " + current?.javaClass?.simpleName)
        roots().forEach { root -> texts(root).takeIf { it.isNotEmpty() }?.let { println(it.joinToString(" | ")) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        val behind = stack.dropLast(1).map { it.get().window.decorView }
        // Only the decor views of activities behind the front one are dropped. Dialogs and other
        // shown windows stay in the list, in the manager's order, with the newest last.
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { it.isShown && it !in behind }
    }

    /**
     * Collects non-blank texts depth-first in child order, skipping hidden subtrees entirely.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches the exact text or content description, so icon-only views can be tapped by
     * description. The first match in child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view.contentDescription?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
