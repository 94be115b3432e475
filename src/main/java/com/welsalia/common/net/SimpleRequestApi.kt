package com.welsalia.common.net

// 不经 AhzyMoshiConverterFactory 的简单请求
interface SimpleRequestApi
