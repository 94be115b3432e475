package com.welsalia.base

import android.content.Context
import com.welsalia.base.util.DevicesIdUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseUtilsTest {
    @Test
    fun deviceIdIsKeptForTheInstall() {
        val app = RuntimeEnvironment.getApplication()
        val id = DevicesIdUtils.getDeviceId(app)
        assertEquals(id, DevicesIdUtils.getDeviceId(app))
        // what a new process reads back from the stored preferences
        val stored = app.getSharedPreferences("devices_id", Context.MODE_PRIVATE).all.values.single()
        assertEquals(id, stored)
    }
}
