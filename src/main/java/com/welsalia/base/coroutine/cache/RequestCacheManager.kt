package com.welsalia.base.coroutine.cache

/** Holds the sizes of the request cache set through AhzyLib.cacheConfig. */
class RequestCacheManager private constructor() {
    private var memoryCacheMaxSize = 0
    private var diskCacheMaxSize = 0L
    private var cacheVersion = 1
    private var valueCount = 1

    fun cacheConfig(memoryCacheMaxSize: Int, diskCacheMaxSize: Long, cacheVersion: Int, valueCount: Int) {
        this.memoryCacheMaxSize = memoryCacheMaxSize
        this.diskCacheMaxSize = diskCacheMaxSize
        this.cacheVersion = cacheVersion
        this.valueCount = valueCount
    }

    companion object {
        val INSTANCE = RequestCacheManager()
    }
}
