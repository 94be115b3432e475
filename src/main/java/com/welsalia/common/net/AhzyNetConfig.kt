/*
 * Holds the response codes, header names and shared mutable header map used by the networking
 * layer.
 */
package com.welsalia.common.net

object AhzyNetConfig {

    /** 响应码 */
    const val RESPONSE_CODE_SUCCESS = 200
    const val RESPONSE_CODE_UNKNOWN_ERROR = 404

    /** 请求公共头部Key */
    const val HEADER_APP_ID = "appId"
    const val HEADER_DEVICE_NUM = "deviceNum"
    const val HEADER_TIMESTAMP = "timeStamp"
    const val HEADER_CONTENT = "content"
    const val HEADER_AUTHORIZATION = "Authorization"

    /** 请求公共头部 */
    var COMMON_HEADERS = mutableMapOf<String, Any?>()
        .apply {
            this[HEADER_AUTHORIZATION] = null
        }

}
