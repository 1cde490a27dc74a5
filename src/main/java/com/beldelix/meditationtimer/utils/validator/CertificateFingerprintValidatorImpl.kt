/*
 * Checks whether the installed app package has a signing certificate whose SHA1 digest equals a
 * fixed lowercase hex fingerprint. The public check passes the algorithm name into the package
 * lookup. The lookup hands each signer to the digest comparison. Every failure is logged through
 * Timber and reported as false.
 */
package com.beldelix.meditationtimer.utils.validator

import android.content.Context
import android.content.pm.PackageManager.GET_SIGNATURES
import android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES
import android.content.pm.Signature
import android.os.Build
import com.google.android.gms.common.util.Hex
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import javax.inject.Inject
import timber.log.Timber

class CertificateFingerprintValidatorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : CertificateFingerprintValidator {

    override fun isCertificateFingerprintValid() = hasCertificateFingerPrint(DIGEST_ALGORITHM_NAME)

    fun hasCertificateFingerPrint(hashAlgorithmName: String): Boolean {
        var signature: Signature? = null
        try {
            // On API 28 and up this reads signingInfo.apkContentsSigners. Older releases fall back
            // to the deprecated signatures field of the package info.
            val signaturesArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager
                    .getPackageInfo("com.beldelix.meditationtimer", GET_SIGNING_CERTIFICATES)
                    .signingInfo
                    .apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                context.packageManager
                    .getPackageInfo("com.beldelix.meditationtimer", GET_SIGNATURES)
                    .signatures
            }
            // Keep only the first signer whose fingerprint matches
            for (sig in signaturesArray) {
                if (checkIfSignatureExists(sig, hashAlgorithmName)) {
                    signature = sig
                    break
                }
            }
        } catch (e: Exception) {
            // A missing package, or null signing data that throws while being read, ends here: it
            // is logged and reported as false.
            Timber.e(e)
            return false
        }
        // True only when the loop found and stored a matching signer.
        return signature != null
    }

    private fun checkIfSignatureExists(
        signature: Signature,
        hashAlgorithmName: String,
    ): Boolean {
        return try {
            // An unknown algorithm name throws here and is caught below, so it gives false instead
            // of crashing.
            val md = MessageDigest.getInstance(hashAlgorithmName)
            md.update(signature.toByteArray())
            // The digest bytes become lowercase hex. orEmpty turns a null result into an empty
            // string before the comparison.
            Hex.bytesToStringLowercase(md.digest()).orEmpty() == VALID_FINGERPRINT
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    companion object {
        /**
         * 40 hex characters, which is the length of a 20-byte SHA1 digest.
         */
        private const val VALID_FINGERPRINT = "f7d3e30998c094ec64471e7b5ed3763fd2e56552"
        private const val DIGEST_ALGORITHM_NAME = "SHA1"
    }
}
