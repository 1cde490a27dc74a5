/*
 * Contract for a single yes-or-no check of the app's signing-certificate fingerprint.
 */
package com.beldelix.meditationtimer.utils.validator

interface CertificateFingerprintValidator {

    fun isCertificateFingerprintValid(): Boolean
}
