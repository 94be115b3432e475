/*
 * TLS helpers for the HTTP client: a socket factory and a trust manager, both using the platform's
 * default trust store, plus two hostname verifiers, one of which accepts only the API host.
 */
package com.welsalia.common.net

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

fun getTrustSSLSocketFactory(): SSLSocketFactory {
    try {
        val context = SSLContext.getInstance("SSL")
        context.init(null, arrayOf<X509TrustManager>(getTrustManager()), SecureRandom())
        return context.socketFactory
    } catch (e: Exception) {
        // Any setup failure is rethrown as an unchecked RuntimeException.
        throw RuntimeException(e)
    }
}

// Platform default trust manager, backed by the system certificate store
fun getTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    // first throws NoSuchElementException if the factory returns no X509TrustManager.
    return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
}

fun getVerifyHostnameVerifier(): HostnameVerifier {
    val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    // Passes only when the host equals Url.API_DOMAIN and the platform verifier also accepts it,
    // so any other host fails even with a valid certificate; API_DOMAIN is read on every check, so
    // the ahzy.api property applies here too.
    return HostnameVerifier { hostname: String?, session: SSLSession? ->
        hostname == Url.API_DOMAIN && defaultVerifier.verify(hostname, session)
    }
}

fun getDefaultHostnameVerifier(): HostnameVerifier {
    return HttpsURLConnection.getDefaultHostnameVerifier()
}
