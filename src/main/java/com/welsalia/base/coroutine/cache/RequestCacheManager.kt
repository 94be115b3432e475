/*
 * The private constructor makes INSTANCE the only object. cacheConfig accepts four sizes and
 * returns without using them.
 */
package com.welsalia.base.coroutine.cache

/** Takes the request cache sizes set through AhzyLib.cacheConfig; no request cache reads them. */
class RequestCacheManager private constructor() {
    fun cacheConfig(memoryCacheMaxSize: Int, diskCacheMaxSize: Long, cacheVersion: Int, valueCount: Int) {
    }

    companion object {
        val INSTANCE = RequestCacheManager()
    }
}
