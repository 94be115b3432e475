package com.welsalia.base

import android.content.Context
import com.welsalia.base.net.CommonResponse
import com.welsalia.base.net.exception.RetrofitExceptionFactory
import com.welsalia.base.util.DevicesIdUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    @Test
    fun serverErrorCarriesTheServerMessageAndOthersNoReply() {
        val server = RetrofitExceptionFactory.createServerError(CommonResponse("500", null, "busy", null))
        assertEquals("busy", server.message)
        assertEquals("busy", server.commonResponse?.msg)
        val cause = IllegalStateException("bad json")
        val parse = RetrofitExceptionFactory.createParseError(cause)
        assertEquals(cause, parse.cause)
        assertNull(parse.commonResponse)
    }
}
