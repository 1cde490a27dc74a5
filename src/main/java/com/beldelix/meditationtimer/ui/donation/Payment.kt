/*
 * Holds a payment amount and currency symbol, defaulting to zero in euros.
 */
package com.beldelix.meditationtimer.ui.donation

data class Payment(
    val amount: Double = DEFAULT_AMOUNT,
    val currency: String = DEFAULT_CURRENCY_EUR
) {
    companion object {
        private const val DEFAULT_AMOUNT = 0.0
        private const val DEFAULT_CURRENCY_EUR = "€"
    }
}
