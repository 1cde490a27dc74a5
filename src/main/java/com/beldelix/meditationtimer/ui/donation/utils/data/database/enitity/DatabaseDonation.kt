/*
 * Plain data holder pairing a donation sku with its price and title text.
 */
package com.beldelix.meditationtimer.ui.donation.utils.data.database.enitity

data class DatabaseDonation(val sku: String, val price: String, val title: String)
