/*
 * Retrofit converter factory built on one Moshi instance. It turns every request body into JSON.
 * It hands each response to AhzyMoshiResponseBodyConverter along with a flag saying whether the
 * whole envelope was requested.
 */
package com.welsalia.common.net

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class AhzyMoshiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    // 声明为 AhzyCommonResponse 的接口拿到整个响应，其余只取 data
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> =
        AhzyMoshiResponseBodyConverter(moshi.adapter<Any>(type), moshi, type == AhzyCommonResponse::class.java)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The adapter is built once, when Retrofit asks for this converter, and reused for every
        // call made through it.
        val adapter = moshi.adapter<Any>(type)
        // Any @Body type Moshi can adapt, such as LoginReq or List<Long>, is sent as UTF-8 JSON
        // with this content type.
        return Converter<Any, RequestBody> { adapter.toJson(it).toRequestBody("application/json; charset=UTF-8".toMediaType()) }
    }

    companion object {
        fun create(moshi: Moshi) = AhzyMoshiConverterFactory(moshi)
    }
}
