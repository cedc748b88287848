package app.crypto

import encoding.Base64Decoder

/**
 * Holds no state, so each call decodes and decrypts again with nothing cached.
 */
object StringDecryptor {
    /** Base64-decodes [src] and decrypts the result with key [i]. */
    @JvmStatic
    fun decryptString(src: ByteArray, i: Int): String = StringCipher.decrypt(Base64Decoder.decode(src, 0), i)

    /** The same as [decryptString]. */
    @JvmStatic
    fun decode(src: ByteArray, i: Int): String = decryptString(src, i)

    /** The same as [decryptString]. */
    @JvmStatic
    fun decrypt(src: ByteArray, i: Int): String = decryptString(src, i)
}
