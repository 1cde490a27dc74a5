/*
 * Checks that the certificate fingerprint validator, built on the host test app, answers false for
 * the app's signing certificate and for the made-up value NO-SUCH-DIGEST.
 */
package com.beldelix.meditationtimer.utils.validator

import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** The certificate check behind Google Fit and the data import stays in force on this host. */
@RunWith(HostTestRunner::class)
class CertificateFingerprintValidatorImplTest {

    @Test
    fun refusesThisHostsSignerAndAnyDigestItCannotMake() {
        val validator = CertificateFingerprintValidatorImpl(AppDriver.app)
        assertFalse(validator.isCertificateFingerprintValid())
        assertFalse(validator.hasCertificateFingerPrint("NO-SUCH-DIGEST"))
    }
}
