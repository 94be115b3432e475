/*
 * Builds a Retrofit instance on a new OkHttpClient for one base URL. Subclasses fill both
 * builders: addInterceptors runs on the OkHttp builder before it is built, then
 * addCallAdapterFactories runs on the Retrofit builder. Each provider has one moshi instance that
 * reads Kotlin classes by reflection.
 */
package com.welsalia.base.net

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds a Retrofit client; subclasses add the interceptors and the converter/call adapter factories. */
abstract class BaseRetrofitServiceProvider {
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun genRetrofitClient(baseUrl: String): Retrofit {
        val client = OkHttpClient.Builder().also { addInterceptors(it) }.build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client).also { addCallAdapterFactories(it) }.build()
    }

    abstract fun addInterceptors(builder: OkHttpClient.Builder)

    abstract fun addCallAdapterFactories(builder: Retrofit.Builder)
}
