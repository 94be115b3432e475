/*
 * Hashes text with MD5 and formats each byte as two lower-case hex digits.
 */
package com.welsalia.base.util

import java.security.MessageDigest

object CodesUtils {
    /** Lower-case hex MD5 of the UTF-8 bytes. */
    fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
