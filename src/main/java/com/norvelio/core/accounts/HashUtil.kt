/*
 * Derives salted PBKDF2-HMAC-SHA256 password hashes as one dollar-separated string, and logs the
 * app's signing-certificate digests. The public hashing call runs doHashing, which gets a fresh
 * salt from getSalt, derives a 256-bit key, and returns the Base64 key and salt in HashWithSalt
 * for formatting.
 */
package com.norvelio.core.accounts

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.spongycastle.crypto.params.KeyParameter

class HashUtil {
    companion object {

        /**
         * The iteration count is repeated here as text, so it must change together with
         * ITERATIONS.
         */
        private const val HASH_PREFIX = "pbkdf2_sha256\$12000"
        private const val ITERATIONS = 12000
        private const val KEYLENGTH_BITS = 256

        private const val ALGORITHM_ENCODING = "PBKDF2WithHmacSHA256"

        /**
         * Eight random bytes become a 12-character Base64 string with no line breaks.
         */
        private fun getSalt(): String {
            val sr = SecureRandom()
            val saltBytes = ByteArray(8)
            sr.nextBytes(saltBytes)
            return Base64.encodeToString(saltBytes, Base64.NO_WRAP)
        }

        /**
         * Output is prefix$salt$hash, for example pbkdf2_sha256$12000$ then 12 salt characters, $,
         * and 44 hash characters; each call differs because the salt is random.
         */
        fun getHashedPasswordWithSaltWithBouncy(message: String): String {

            val hashWithSalt = doHashing(message)
            return "$HASH_PREFIX\$${hashWithSalt.salt}\$${hashWithSalt.passHash}"
        }

        private fun doHashing(message: String): HashWithSalt {
            val salt = getSalt()
            val gen = PKCS5S2ParametersGenerator(SHA256Digest())
            // The salt bytes are those of the Base64 text, so a verifier must reuse the stored
            // salt string as it is.
            gen.init(message.toByteArray(), salt.toByteArray(), ITERATIONS)
            val param = gen.generateDerivedParameters(KEYLENGTH_BITS)
            val keyBytes: ByteArray = (param as KeyParameter).key
            val passHash = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
            return HashWithSalt(
                passHash,
                salt,
            )
        }

        fun printHashKey(pContext: Context) {
            try {
                val info = pContext.packageManager.getPackageInfo(
                    pContext.packageName,
                    PackageManager.GET_SIGNATURES,
                )
                // A null signatures array throws here and is caught by the generic handler below.
                for (signature in info.signatures!!) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    val hashKey = String(android.util.Base64.encode(md.digest(), 0))
                    Log.d("test", "printHashKey() Hash Key: $hashKey")
                }
            } catch (e: NoSuchAlgorithmException) {
                Log.e("test", "printHashKey()", e)
            } catch (e: Exception) {
                Log.e("test", "printHashKey()", e)
            }
        }
    }

    data class HashWithSalt(
        val passHash: String?,
        val salt: String?,
    )
}
