/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as lowercase hex.
 */
package jp.fentevan.basic

import java.security.MessageDigest

object EncryptionUtil {

    /**
     * 文字列をSHA-256でハッシュ化し、16進文字列で返す
     */
    fun encryptSHA256(string: String): String {
        val data: ByteArray = string.toByteArray()
        val digest = MessageDigest.getInstance("SHA-256")
        val result: ByteArray = digest.digest(data)

        // 32 digest bytes give a 64-character result, and %02x keeps leading zeros, so 0x0a is
        // written as "0a".
        val builder = StringBuilder(result.size * 2)
        result.forEach { b ->
            builder.append(String.format("%02x", b))
        }

        return builder.toString()
    }

}
