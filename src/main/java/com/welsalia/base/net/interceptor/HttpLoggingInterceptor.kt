/*
 * Wraps okhttp's logging interceptor and forwards intercept to it by delegation. level(..) maps
 * this enum to okhttp's by name, so NONE and BODY must keep okhttp's spelling, and it returns the
 * wrapper for chaining.
 */
package com.welsalia.base.net.interceptor

import okhttp3.Interceptor

/** okhttp's logging interceptor with a builder-style level(..). */
class HttpLoggingInterceptor private constructor(private val logger: okhttp3.logging.HttpLoggingInterceptor) :
    Interceptor by logger {
    constructor() : this(okhttp3.logging.HttpLoggingInterceptor())

    enum class Level { NONE, BODY }

    fun level(level: Level) = apply { logger.level = okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name) }
}
