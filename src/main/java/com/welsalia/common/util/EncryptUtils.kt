/*
 * Encrypts a string with DES under the fixed key and returns Base64 text.
 */
package com.welsalia.common.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object EncryptUtils {
    private const val DES_KEY = "00000000"

    // DES/ECB/PKCS5Padding, 结果Base64
    fun desEncrypt(content: String): String {
        // DESKeySpec reads the first eight bytes of the key string's UTF-8 encoding.
        val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(DES_KEY.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The content is encoded as UTF-8 before encryption; NO_WRAP produces one line with no
        // breaks.
        return Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
    }
}
