/*
 * Reply envelope; every field is nullable and stays null when absent.
 */
package com.welsalia.common.net

class AhzyCommonResponse(val code: Int? = null, val msg: String? = null, val data: Any? = null)
