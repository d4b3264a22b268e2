package com.jalrebex.supriseble.utils

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

/**
 * DES/CBC with the SDK's key; the cloud takes and gives the cipher text as hex.
 */
object DesCbcUtil {
    private const val KEY = "Jb5dK2q9"
    private const val IV = "01234567"

    /**
     * A fresh Cipher for every call, so encode and decode never share cipher state between
     * threads.
     */
    private fun cipher(mode: Int): Cipher {
        val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(KEY.toByteArray()))
        return Cipher.getInstance("DES/CBC/PKCS5Padding").apply { init(mode, key, IvParameterSpec(IV.toByteArray())) }
    }

    /**
     * PKCS5 always pads, so 8 bytes of JSON become 16 cipher bytes before hex.
     */
    fun encode(json: String): String = ByteTool.parseByte2HexStr(cipher(Cipher.ENCRYPT_MODE).doFinal(json.toByteArray()))

    // "" when the bytes are no cipher text of this key
    fun decode(bytes: ByteArray?): String = try {
        String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes))
    } catch (e: Exception) {
        ""
    }
}
