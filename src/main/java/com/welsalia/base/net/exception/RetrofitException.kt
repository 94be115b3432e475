package com.welsalia.base.net.exception

import com.welsalia.base.net.CommonResponse

/** A failed request: the server's reply when the server refused it, else the cause. */
class RetrofitException(message: String?, cause: Throwable?, val commonResponse: CommonResponse?) :
    RuntimeException(message, cause)
