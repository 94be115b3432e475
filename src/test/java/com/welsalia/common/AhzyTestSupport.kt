package com.welsalia.common

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class AhzyTestApp : AhzyApplication() {
    override var isDebug = true
    override var versionCode = 1
    override val packetSha = "test-sha"
    override fun getTopOnAppId() = "test"
}

// 本机后端：按路径答复，未设置的路径答 404
class TestBackend {
    val answers = mutableMapOf<String, MockResponse>()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers[request.requestUrl!!.encodedPath] ?: MockResponse().setResponseCode(404)
        }
        start()
        System.setProperty("ahzy.api", url("/").toString())
    }

    fun ok(path: String, data: String) {
        answers[path] = MockResponse().setBody("""{"code":200,"msg":"ok","data":$data}""")
    }
}

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    assertTrue(condition())
}
