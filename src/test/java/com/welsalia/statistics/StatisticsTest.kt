package com.welsalia.statistics

import com.welsalia.common.AhzyLib
import com.welsalia.common.AhzyTestApp
import com.welsalia.common.TestBackend
import com.welsalia.statistics.db.entity.StatisticsEntity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AhzyTestApp::class)
class StatisticsTest {
    private val backend = TestBackend()
    private val app get() = RuntimeEnvironment.getApplication() as AhzyTestApp

    @After
    fun tearDown() = backend.server.shutdown()

    private fun uploadedBody() = backend.server.takeRequest(20, TimeUnit.SECONDS)!!.body.readUtf8()

    @Test
    fun anAddedRowIsCappedAndUploadedOnce() {
        app.isDebug = false
        backend.ok("/api/statistics", "null")
        AhzyLib.addStatistics("n".repeat(60), "a".repeat(60))
        val first = uploadedBody()
        assertTrue(first.contains("\"name\":\"${"n".repeat(50)}\""))
        assertTrue(first.contains("\"action\":\"${"a".repeat(50)}\""))

        AhzyLib.addStatistics("second")
        val second = uploadedBody()
        assertTrue(second.contains("second"))
        assertFalse(second.contains("n".repeat(50)))
    }

    @Test
    fun uploadSendsNothingInDebug() {
        app.isDebug = true
        AhzyLib.uploadStatistics(listOf(StatisticsEntity()))
        assertNull(backend.server.takeRequest(500, TimeUnit.MILLISECONDS))
    }
}
