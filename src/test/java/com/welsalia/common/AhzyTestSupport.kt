/*
 * Polls a condition for up to five seconds, running ten milliseconds of queued main-looper work
 * between checks so posted callbacks fire, then asserts the condition.
 */
package com.welsalia.common

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    assertTrue(condition())
}
