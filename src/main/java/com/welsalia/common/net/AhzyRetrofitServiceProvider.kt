/*
 * Builds the main Retrofit client for AhzyApi on top of the base provider. It pins the base URL,
 * sets up the interceptor chain and registers the Moshi converter.
 */
package com.welsalia.common.net

import android.app.Application
import com.welsalia.base.net.BaseRetrofitServiceProvider
import com.welsalia.base.net.interceptor.DynamicTimeoutInterceptor
import com.welsalia.base.net.interceptor.HttpLoggingInterceptor
import com.welsalia.common.IAhzyParamsProvider
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Retrofit

open class AhzyRetrofitServiceProvider : BaseRetrofitServiceProvider() {

    /**
     * Each call goes through genRetrofitClient with the current base URL before creating the API.
     */
    fun getMainApi() = genRetrofitClient().create(AhzyApi::class.java)

    /**
     * 子类自行定义man API url
     */
    open fun getAhzyBaseUrl() = "${Url.API_SCHEMA}://${Url.API_DOMAIN}:${Url.API_PORT}/"

    /**
     * Subclasses that override getAhzyBaseUrl change the host used here.
     */
    protected fun genRetrofitClient(): Retrofit = genRetrofitClient(getAhzyBaseUrl())

    override fun addInterceptors(builder: OkHttpClient.Builder) {
        // The custom hostname verifier and SSL factory are installed only when the configured
        // scheme is https.
        if (Url.API_SCHEMA == "https") {
            builder
                .hostnameVerifier(getVerifyHostnameVerifier())
                .sslSocketFactory(getTrustSSLSocketFactory(), getTrustManager())
        }
        builder.addInterceptor(DynamicTimeoutInterceptor())
        // The shared COMMON_HEADERS map is passed by reference, so header changes made after the
        // client is built still apply.
        builder.addInterceptor(AhzyHeaderParamsInterceptor(AhzyNetConfig.COMMON_HEADERS))
        val loggingInterceptor = HttpLoggingInterceptor()
        val app by inject<Application>(Application::class.java)
        loggingInterceptor.level(if ((app as IAhzyParamsProvider).isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // Added after the header interceptor, and OkHttp runs interceptors in the order they are
        // added, so the log shows the finished headers. The level is BODY in debug builds and NONE
        // otherwise.
        builder.addInterceptor(loggingInterceptor)
    }

    override fun addCallAdapterFactories(builder: Retrofit.Builder) {
        // Although this method is named for call adapters, it registers the Moshi converter
        // factory.
        builder.addConverterFactory(
            AhzyMoshiConverterFactory.create(moshi)
        )
    }

}
