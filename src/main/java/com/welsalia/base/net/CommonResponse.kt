package com.welsalia.base.net

/** A server reply that failed: its code and message (data and extra are unused by the callers). */
class CommonResponse(val code: String?, val data: Any?, val msg: String?, val extra: Any?)
