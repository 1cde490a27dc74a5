/*
 * Donation offer whose numeric price is parsed from its display price text.
 */
package com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities

data class Donation(val price: String, val title: String, val sku: String) {
    val priceValue: Double
        get() {
            // Keeps only digits and dots, so "$1.99" gives 1.99; text that leaves no digits throws
            // NumberFormatException.
            return price.filter { it.isDoubleCharacter() }
                    .toString().toDouble()
        }

    private fun Char.isDoubleCharacter() =
            isDigit() || this == '.'

}
