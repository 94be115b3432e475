/*
 * Wraps request failures in RetrofitException. A server refusal keeps the reply and has no cause,
 * while parse and network failures keep the cause and its message and have no reply.
 */
package com.welsalia.base.net.exception

import com.welsalia.base.net.CommonResponse

object RetrofitExceptionFactory {
    /** The server's message becomes the exception's message. */
    fun createServerError(commonResponse: CommonResponse) =
        RetrofitException(commonResponse.msg, null, commonResponse)

    fun createParseError(cause: Throwable) = RetrofitException(cause.message, cause, null)

    fun createNetworkError(cause: Throwable) = RetrofitException(cause.message, cause, null)
}
