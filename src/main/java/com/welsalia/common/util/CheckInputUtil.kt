/*
 * Matches an 11-digit mobile number against the whole string: 1, then 3-9, then nine digits, so
 * "12345678901" fails on its second digit.
 */
package com.welsalia.common.util

object CheckInputUtil {
    fun checkPhoneNum(phone: String) = Regex("^1[3-9]\\d{9}$").matches(phone)
}
