/*
 * Checks how AhzyMoshiResponseBodyConverter unwraps the code/msg/data envelope, using a
 * Kotlin-reflection Moshi adapter for User.
 */
package com.welsalia.common.net

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welsalia.base.net.exception.RetrofitException
import com.welsalia.common.data.bean.User
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AhzyMoshiResponseBodyConverterTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun convert(json: String) =
        AhzyMoshiResponseBodyConverter(moshi.adapter(User::class.java), moshi, false).convert(json.toResponseBody())

    private fun failure(json: String) = assertThrows(RetrofitException::class.java) { convert(json) }

    @Test
    fun repliesMapToDataOrRetrofitExceptions() {
        // Code 200 yields the parsed data object.
        assertEquals(7L, convert("""{"code":200,"data":{"packetId":7}}""")!!.packetId)
        // Any other code raises RetrofitException carrying the envelope, with msg as the exception
        // message.
        failure("""{"code":500,"msg":"busy"}""").let {
            assertEquals("500", it.commonResponse!!.code)
            assertEquals("busy", it.message)
        }
        // A body with no code is reported as code 404 with msg "error", replacing the body's own
        // msg.
        failure("""{"msg":"busy"}""").let {
            assertEquals("404", it.commonResponse!!.code)
            assertEquals("error", it.commonResponse!!.msg)
        }
        // When data cannot be parsed as User, the exception carries no envelope at all.
        assertNull(failure("""{"code":200,"data":{"packetId":"x"}}""").commonResponse)
    }
}
