/*
 * Checks several small helpers in one Robolectric test: temp-file naming, shell command capture,
 * base URL selection, channel metadata lookup, and the header interceptor. The interceptor runs
 * against a MockWebServer that records the one request sent.
 */
package com.welsalia.common

import com.ralveza.lupingbj.App
import com.welsalia.common.net.AhzyHeaderParamsInterceptor
import com.welsalia.common.util.ChannelUtil
import com.welsalia.common.util.CommandUtil
import com.welsalia.frame.common.GlobalConstant
import com.welsalia.frame.rxbase.http.utils.CommonUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SmallUtilsTest {
    @Test
    fun smallUtilitiesKeepTheirRules() {
        // The temp file keeps the record's directory and is named with the uppercase hex of the
        // first argument's UTF-8 bytes plus .temp; "aé" gives 61C3A9.
        assertEquals(File("/records", "61C3A9.temp"), CommonUtils.getTempFile("aé", "/records/a.mp4"))
        assertEquals("hi\n", CommandUtil.getSingleInstance().exec("echo hi"))
        // more output and error than a pipe holds
        val big = Executors.newSingleThreadExecutor().submit<String> { CommandUtil.getSingleInstance().exec("head -c 100000 /dev/zero >&2; head -c 100000 /dev/zero | tr '\\0' a") }
        assertEquals(100000, big.get(10, TimeUnit.SECONDS).length)
        GlobalConstant.init("http://localhost:8000/")
        assertEquals("http://localhost:8000/", GlobalConstant.BASE_URL)
        // An empty value falls back to the default base URL.
        GlobalConstant.init("")
        assertEquals("https://api.appbackend.example:8000/", GlobalConstant.BASE_URL)
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals("official", ChannelUtil.getUmengChannel(app))
        assertNull(ChannelUtil.getMetaValue(app, "NONE"))

        val server = MockWebServer().apply { enqueue(MockResponse()) }
        // A null header value is dropped, a deviceNum already on the request is kept, and appId,
        // timeStamp and content are added.
        OkHttpClient.Builder().addInterceptor(AhzyHeaderParamsInterceptor(mapOf("Authorization" to "Bearer t", "x" to null))).build()
            .newCall(Request.Builder().url(server.url("/")).header("deviceNum", "kept").build()).execute().close()
        val request = server.takeRequest()
        server.shutdown()
        assertEquals(listOf("Bearer t", null, app.packetSha, "kept"), listOf("Authorization", "x", "appId", "deviceNum").map { request.getHeader(it) })
        assertTrue(request.getHeader("timeStamp")!!.toLong() > 0 && request.getHeader("content") != null)
    }
}
