/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using one key and IV that
 * are parsed once from hex constants and shared by both directions. encrypt turns UTF-8 text into
 * single-line Base64 ciphertext, and decrypt undoes exactly those steps, so text only round-trips
 * when both sides use the same key, IV and Base64 flags.
 */
package com.soldetix.android.feature.contacts.impl.util

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesEncryptionUtils {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    private const val KEY_HEX = "YOUR_AES_KEY_HEX"
    private const val IV_HEX = "YOUR_AES_IV_HEX"

    /**
     * Lazy, so the hex is parsed on the first encrypt or decrypt call, and any parsing error
     * surfaces there rather than when the object loads.
     */
    private val keyBytes: ByteArray by lazy { hexStringToByteArray(KEY_HEX) }
    private val ivBytes: ByteArray by lazy { hexStringToByteArray(IV_HEX) }

    private const val ALGORITHM = "AES"

    /**
     * Each pair of hex digits becomes one byte: the high digit shifted left by four plus the low
     * digit, so "1f" gives 16 + 15 = 31 and "ff" gives 255, stored as -1. An odd-length string
     * throws on the last pair.
     */
    private fun hexStringToByteArray(hex: String): ByteArray {
        val len = hex.length
        val result = ByteArray(len / 2)
        for (i in 0 until len step 2) {
            result[i / 2] = ((Character.digit(hex[i], 16) shl 4) +
                    Character.digit(hex[i + 1], 16)).toByte()
        }
        return result
    }

    fun encrypt(plainText: String): String {
        // A fresh Cipher is created on each call, so calls share no cipher state.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = SecretKeySpec(keyBytes, ALGORITHM)
        val ivSpec = IvParameterSpec(ivBytes)

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)

        val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the output on one line, and decrypt decodes with the same flag.
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(encryptedBase64: String): String {
        // Malformed Base64 throws here, and a wrong key or damaged ciphertext usually fails in
        // doFinal with BadPaddingException.
        val encryptedBytes = Base64.decode(encryptedBase64, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = SecretKeySpec(keyBytes, ALGORITHM)
        val ivSpec = IvParameterSpec(ivBytes)

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

        return cipher.doFinal(encryptedBytes).toString(Charsets.UTF_8)
    }
}
