/*
 * Encrypts and decrypts strings with an RSA key pair stored under one alias in the Android
 * KeyStore. Both public operations fetch the key for their direction and create the pair on first
 * use when the alias is absent. They then run RSA over fixed-size chunks, so input longer than one
 * RSA block still fits, and use Base64 to carry the ciphertext as text. A string passed to decrypt
 * must come from encrypt under the same stored pair. Security failures in encrypt and decrypt
 * surface as RuntimeException.
 */
package jp.fentevan.basic

import android.app.Application
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.lv.imanara.core.base.util.LogUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

/**
 * Android KeyStoreを使って暗号化/復号を行うクラス
 */
object KeystoreUtil {

    private const val TAG = "KeystoreUtil"
    private const val KEY_PROVIDER = "AndroidKeyStore"
    private const val RSA_KEY_SIZE = 2048
    private const val KEY_STORE_ALIAS = "newdays_alias"
    private const val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"

    /**
     * AndroidKeyStore must be loaded with a null parameter before any lookup. A failure here is
     * rethrown, so the first use of this object fails instead of running with no store.
     */
    private val keyStore: KeyStore = try {
        KeyStore.getInstance(KEY_PROVIDER).apply {
            load(null)
        }
    } catch (t: Throwable) {
        LogUtil.e(TAG, "init failed:${t.message}")
        throw RuntimeException(t)
    }

    /**
     * Read only by createKeyPairGeneratorSpec. That builder must not run before setUp, or this
     * lateinit field throws.
     */
    private lateinit var application: Application

    @JvmStatic
    fun setUp(application: Application) {
        KeystoreUtil.application = application
    }

    /**
     * Returns the certificate's public key when the alias exists. Otherwise it generates the pair
     * and returns its public half, or null if generation failed.
     */
    private fun getPublicKey(): PublicKey? {
        return try {
            when {
                keyStore.containsAlias(KEY_STORE_ALIAS) -> {
                    keyStore.getCertificate(KEY_STORE_ALIAS).publicKey
                }
                else -> {
                    val keyPair = createKeyPair()
                    keyPair?.public
                }
            }
        } catch (e: GeneralSecurityException) {
            LogUtil.e(TAG, "getPublicKey failed:${e.message}")
            throw RuntimeException(e)
        }
    }

    private fun getPrivateKey(): PrivateKey? {
        return try {
            if (keyStore.containsAlias(KEY_STORE_ALIAS)) {
                // The key is read with no password, and anything that is not a PrivateKey yields
                // null.
                val key = keyStore.getKey(KEY_STORE_ALIAS, null)
                if (key is PrivateKey) {
                    key
                } else {
                    null
                }
            } else {
                // Generating the pair also stores it under the alias, so a later getPublicKey
                // finds the same pair.
                val keyPair = createKeyPair()
                keyPair?.private
            }
        } catch (e: GeneralSecurityException) {
            LogUtil.e(TAG, "getPrivateKey failed:${e.message}")
            throw RuntimeException(e)
        }
    }

    /**
     * 文章を暗号化する
     * @param raw 暗号化前の文章
     * @return 暗号化後の文章
     */
    @JvmStatic
    @Throws(IOException::class)
    fun encrypt(raw: String): String {
        try {
            val input: Cipher = Cipher.getInstance(CIPHER_ALGORITHM).also {
                it.init(Cipher.ENCRYPT_MODE, getPublicKey())
            }

            val byteArray = raw.toByteArray()

            val inputLength = byteArray.size
            // 245 is the largest plaintext a 2048-bit RSA key accepts with PKCS#1 v1.5 padding,
            // which is 256 minus 11 bytes. For example, 500 bytes go out as blocks of 245, 245 and
            // 10, and each block becomes 256 bytes of ciphertext, 768 bytes in total.
            val bufLength = 245
            var offSet = 0
            val output = ByteArrayOutputStream()
            while (offSet < inputLength) {
                val byteBlock: ByteArray
                val remaining = inputLength - offSet
                if (remaining >= bufLength) {
                    // doFinal resets the cipher to its initialized state, so one Cipher serves
                    // every chunk.
                    byteBlock = input.doFinal(byteArray, offSet, bufLength)
                    offSet += bufLength
                } else {
                    byteBlock = input.doFinal(byteArray, offSet, remaining)
                    offSet += remaining
                }
                output.write(byteBlock)
            }

            // Base64.DEFAULT may insert line breaks, and the Base64.decode call in decrypt accepts
            // them.
            return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    /**
     * 暗号化された文章を復号化する
     * @param encrypted 暗号化された文章
     * @return 復号後の文章
     */
    @JvmStatic
    fun decrypt(encrypted: String): String {
        return try {
            val input: Cipher = Cipher.getInstance(CIPHER_ALGORITHM).also {
                it.init(Cipher.DECRYPT_MODE, getPrivateKey())
            }

            val byteArray = Base64.decode(encrypted, Base64.DEFAULT)
            val inputLength = byteArray.size
            // Each 256-byte block is one RSA ciphertext from encrypt, so the 768-byte example
            // splits back into three blocks that decrypt to 245, 245 and 10 bytes.
            val bufLength = 256
            var offSet = 0
            val output = ByteArrayOutputStream()
            while (offSet < inputLength) {
                val byteBlock: ByteArray
                val remaining = inputLength - offSet
                if (remaining >= bufLength) {
                    byteBlock = input.doFinal(byteArray, offSet, bufLength)
                    offSet += bufLength
                } else {
                    byteBlock = input.doFinal(byteArray, offSet, remaining)
                    offSet += remaining
                }
                output.write(byteBlock)
            }
            // Decodes the bytes with Kotlin's UTF-8 default, which matches toByteArray in encrypt.
            String(output.toByteArray())
        } catch (e: GeneralSecurityException) {
            LogUtil.e(TAG, "decrypt failed:${e.message}")
            throw RuntimeException(e)
        }
    }

    /**
     * Creates the pair through the KeyGenParameterSpec path and returns null if generation throws.
     */
    private fun createKeyPair(): KeyPair? {
        return createKeyPairByKeyGenParameterSpec()
    }

    private fun createKeyPairByKeyPairGeneratorSpec(): KeyPair? {
        return try {
            val generator = KeyPairGenerator.getInstance("RSA", KEY_PROVIDER)
            generator.initialize(createKeyPairGeneratorSpec())
            generator.genKeyPair()
        } catch (t: Throwable) {
            LogUtil.e(TAG, t.message)
            null
        }
    }

    /**
     * The certificate is valid from now until 100 years ahead. The Application must already be set
     * by setUp.
     */
    private fun createKeyPairGeneratorSpec(): KeyPairGeneratorSpec {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance().apply { add(Calendar.YEAR, 100) }

        return KeyPairGeneratorSpec.Builder(this.application)
            .setAlias(KEY_STORE_ALIAS)
            .setSubject(X500Principal("CN=$KEY_STORE_ALIAS"))
            .setSerialNumber(BigInteger.valueOf(1000000))
            .setStartDate(start.time)
            .setEndDate(end.time)
            .setKeySize(RSA_KEY_SIZE)
            .build()
    }

    /**
     * Any Throwable is logged and turned into null, which callers see as a missing key.
     */
    private fun createKeyPairByKeyGenParameterSpec(): KeyPair? {
        return try {
            val generator = KeyPairGenerator.getInstance("RSA", KEY_PROVIDER)
            generator.initialize(createKeyGenParameterSpec())
            generator.generateKeyPair()
        } catch (t: Throwable) {
            LogUtil.e(TAG, t.message)
            null
        }
    }

    /**
     * The key is authorized for encryption and decryption with ECB and PKCS#1 padding only,
     * matching CIPHER_ALGORITHM.
     */
    private fun createKeyGenParameterSpec(): KeyGenParameterSpec {
        return KeyGenParameterSpec.Builder(
            KEY_STORE_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setCertificateSubject(X500Principal("CN=$KEY_STORE_ALIAS"))
            .setCertificateSerialNumber(BigInteger.valueOf(1000000))
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setKeySize(RSA_KEY_SIZE)
            .build()
    }
}
