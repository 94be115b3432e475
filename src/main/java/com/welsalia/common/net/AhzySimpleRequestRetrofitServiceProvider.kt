/*
 * Builds a lighter Retrofit client for SimpleRequestApi on the same host. It has no common-header
 * interceptor and no converter of its own.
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

class AhzySimpleRequestRetrofitServiceProvider : BaseRetrofitServiceProvider() {
    /**
     * The base URL is built from the same Url fields as the main provider's default.
     */
    fun getSimpleRequestApi() =
        genRetrofitClient("${Url.API_SCHEMA}://${Url.API_DOMAIN}:${Url.API_PORT}/").create(
            SimpleRequestApi::class.java
        )

    override fun addInterceptors(builder: OkHttpClient.Builder) {
        // Unlike the main provider, this installs the default hostname verifier and trust SSL
        // factory whatever the scheme is.
        builder
            .hostnameVerifier(getDefaultHostnameVerifier())
            .sslSocketFactory(getTrustSSLSocketFactory(), getTrustManager())
        builder.addInterceptor(DynamicTimeoutInterceptor())
        val loggingInterceptor = HttpLoggingInterceptor()
        val app by inject<Application>(Application::class.java)
        // Logging is set to BODY only when the app reports a debug build.
        loggingInterceptor.level(if ((app as IAhzyParamsProvider).isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        builder.addInterceptor(loggingInterceptor)
    }

    /**
     * Left empty, so this client adds no converter or adapter beyond what the base provider
     * supplies.
     */
    override fun addCallAdapterFactories(builder: Retrofit.Builder) {
    }

}
