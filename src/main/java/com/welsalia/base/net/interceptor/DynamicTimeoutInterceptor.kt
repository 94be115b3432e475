/*
 * Lets a single request override the client's connect, read and write timeouts. A numeric header
 * value applies to this call's chain only, and the header is stripped before the request is sent.
 */
package com.welsalia.base.net.interceptor

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

private const val HEADER_TIMEOUT = "Dynamic-Timeout"

/** A request may set its own timeout in seconds with the header "Dynamic-Timeout"; the header is not sent. */
class DynamicTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val seconds = request.header(HEADER_TIMEOUT)?.toIntOrNull() ?: return chain.proceed(request)
        // If the header is missing or not an integer, the request and the timeouts stay unchanged;
        // "30" gives 30-second timeouts. okhttp rejects timeout changes made from a network
        // interceptor, so this must be an application interceptor.
        return chain.withConnectTimeout(seconds, TimeUnit.SECONDS)
            .withReadTimeout(seconds, TimeUnit.SECONDS)
            .withWriteTimeout(seconds, TimeUnit.SECONDS)
            .proceed(request.newBuilder().removeHeader(HEADER_TIMEOUT).build())
    }
}
