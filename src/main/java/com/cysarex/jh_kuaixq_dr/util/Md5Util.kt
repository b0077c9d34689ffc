/*
 * Returns the MD5 of text's UTF-8 bytes as 32 lowercase hex characters; null hashes the same as
 * empty text.
 */
package com.cysarex.jh_kuaixq_dr.util

import java.security.MessageDigest

object Md5Util {

    fun md5(text: String?): String {
        val bytes = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
