package com.welsalia.common.data.event

// 接口返回非200时的响应(json)
class ResponseExceptionEvent(val response: String)
