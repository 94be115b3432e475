/*
 * Checks that statistics rows added through AhzyLib reach AhzyBackend, which records every
 * uploaded row. Uploads happen in the background, so the test polls the backend's list rather than
 * checking right away.
 */
package com.welsalia.statistics

import android.content.pm.ApplicationInfo
import com.welsalia.backend.AhzyBackend
import com.welsalia.common.AhzyLib
import com.welsalia.statistics.db.entity.StatisticsEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val info get() = RuntimeEnvironment.getApplication().applicationInfo

    @Before
    fun setUp() {
        AhzyBackend.start()
    }

    @After
    fun tearDown() = AhzyBackend.stop()

    // the rows the backend has received, once there are count of them (Room opens slowly on a loaded machine)
    private fun uploaded(count: Int): List<String> {
        // Waits up to 20 seconds, then returns whatever has arrived even if it is fewer rows,
        // leaving the size checks to the assertions.
        val end = System.currentTimeMillis() + 20000
        while (AhzyBackend.statistics().size < count && System.currentTimeMillis() < end) Thread.sleep(20)
        return AhzyBackend.statistics().map { it.toString() }
    }

    @Test
    fun anAddedRowIsCappedAndUploadedOnce() {
        // A 60-character name and action must each arrive cut to 50.
        AhzyLib.addStatistics("n".repeat(60), "a".repeat(60))
        val first = uploaded(1)[0]
        assertTrue(first.contains("\"name\":\"${"n".repeat(50)}\""))
        assertTrue(first.contains("\"action\":\"${"a".repeat(50)}\""))

        AhzyLib.addStatistics("second")
        // The second upload must not resend the first row, so the backend holds exactly two.
        val rows = uploaded(2)
        assertEquals(2, rows.size)
        assertTrue(rows[1].contains("second"))
    }

    @Test
    fun uploadSendsNothingInDebug() {
        // While the debuggable flag is set, the upload sends nothing; once it is cleared, the
        // release row is the first one the backend sees.
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        AhzyLib.uploadStatistics(listOf(StatisticsEntity().apply { name = "debug" }))
        info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        AhzyLib.uploadStatistics(listOf(StatisticsEntity().apply { name = "release" }))
        val rows = uploaded(1)
        assertTrue(rows[0].contains("release"))
    }
}
