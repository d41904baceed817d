package com.callalin.core.util

import com.callalin.core_ktx.core.networking.NXPCryptoType
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts request bodies (NXPEncryptable) and decrypts response bodies (NXPDecryptable) with the
 * request's numeric key. NONE passes the data through; every other type is AES/CBC with a key made
 * from the type and the numeric key, the random IV going ahead of the encrypted bytes.
 */
object CipherUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    fun encrypt(data: ByteArray, cryptoType: NXPCryptoType, key: Long): ByteArray {
        if (cryptoType == NXPCryptoType.NONE) return data
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(cryptoType, key))
        return cipher.iv + cipher.doFinal(data)
    }

    fun decrypt(data: ByteArray, cryptoType: NXPCryptoType, key: Long): String {
        if (cryptoType == NXPCryptoType.NONE) return String(data, Charsets.UTF_8)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(cryptoType, key), IvParameterSpec(data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
    }

    private fun secretKey(cryptoType: NXPCryptoType, key: Long): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256").digest("${cryptoType.name}:$key".toByteArray())
        return SecretKeySpec(digest.copyOf(16), "AES")
    }
}
