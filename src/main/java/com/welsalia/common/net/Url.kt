/*
 * Holds the API location and the agreement page URLs; API_SCHEMA, API_DOMAIN and API_PORT re-parse
 * the property on every read and fall back to fixed values when it is unset.
 */
package com.welsalia.common.net

import java.net.URI

object Url {
    // 系统属性 ahzy.api (如 http://127.0.0.1:8080) 把接口指向该地址，用于本机运行和测试
    private val api get() = System.getProperty("ahzy.api")?.let { URI(it) }
    val API_SCHEMA: String get() = api?.scheme ?: "https"
    val API_DOMAIN: String get() = api?.host ?: "api.appbackend.example"
    val API_PORT: Int get() = api?.port ?: 8000

    @JvmField val privacyUrl = "http://agreements.example:8080/#/news/privacy_policy"
    @JvmField val userUrl = "http://agreements.example:8080/#/news/user_agreement"
    @JvmField val childrenPrivacyUrl = "http://agreements.example:8080/#/news/children_privacy_policy"
}
