/*
 * Adds common headers to every outgoing OkHttp request. It copies each non-null entry from the
 * shared parameter map, then adds an app id, an encrypted device id, a timestamp and an encrypted
 * content value built from that timestamp. The Application comes from Koin and must implement
 * IAhzyParamsProvider. Any failure while building headers becomes an IOException.
 */
package com.welsalia.common.net

import android.annotation.SuppressLint
import android.app.Application
import android.util.Base64
import com.welsalia.base.util.DevicesIdUtils
import com.welsalia.common.IAhzyParamsProvider
import org.koin.java.KoinJavaComponent.inject
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AhzyHeaderParamsInterceptor(private val mNetParas: Map<String, Any?>) : Interceptor {
    private val mApp by inject<Application>(Application::class.java)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(processToHeader(chain.request()))
    }

    /**
     * addHeader appends rather than replaces, so a key already on the request ends up with two
     * values.
     */
    private fun processToHeader(request: Request): Request {
        val builder = request.newBuilder()
        return try {
            for (key in mNetParas.keys) {
                // Null values are skipped, so a header such as Authorization is only sent once it
                // has been given a value.
                mNetParas[key]?.let { builder.addHeader(key, it.toString()) }
            }
            val current = System.currentTimeMillis().toString()
            builder.addHeader(AhzyNetConfig.HEADER_APP_ID, (mApp as IAhzyParamsProvider).packetSha)
            //deviceNum
            val existingDeviceNum = request.headers[AhzyNetConfig.HEADER_DEVICE_NUM]
            // The check reads the original request, so a caller-supplied deviceNum is kept and no
            // second one is added.
            if (existingDeviceNum == null) {
                val deviceId = DevicesIdUtils.getDeviceId(mApp)
                builder.addHeader(AhzyNetConfig.HEADER_DEVICE_NUM, deviceId.deviceIdEncrypt())
            }
            //timeStamp
            builder.addHeader(AhzyNetConfig.HEADER_TIMESTAMP, current)
            // A 13-digit millisecond string plus the 3-character prefix gives a 16-byte IV, the
            // AES block size that CBC needs.
            val iv = "aes$current"
            val aes = "CONTENT_SECRET_PLACEHOLDER"
            val content = "$current$aes"
            //content
            builder.addHeader(AhzyNetConfig.HEADER_CONTENT, encrypt(content, iv))
            buildRequest(builder)
        } catch (e: Exception) {
            e.printStackTrace()
            throw IOException("make header fail-->" + e.message)
        }
    }

    private fun buildRequest(builder: Request.Builder): Request {
        return builder.build()
    }

    companion object {
        //信息加密
        @SuppressLint("GetInstance")
        private fun encrypt(content: String, iv: String): String {
            val contentEncrypted =
                try {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    val key = SecretKeySpec("0000000000000000".toByteArray(), "AES")
                    val ivSpec =  IvParameterSpec(iv.toByteArray())
                    cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)
                    cipher.doFinal(content.toByteArray())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }
            return Base64.encodeToString(contentEncrypted, Base64.NO_WRAP)
        }

        /**
         * This cache is shared by the whole process.
         */
        private var mDeviceIdEncrypt: String? = null


        /**
         * The first call encrypts its receiver and caches the result. Every later call returns
         * that cached value, whatever string it is called on.
         */
        fun String.deviceIdEncrypt(): String {
            if (mDeviceIdEncrypt == null) {
                mDeviceIdEncrypt = encrypt(this, "732jdsH3hsh39lnV")
            }
            return mDeviceIdEncrypt!!
        }
    }
}
