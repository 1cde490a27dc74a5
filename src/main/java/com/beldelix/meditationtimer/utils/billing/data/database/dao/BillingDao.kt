/*
 * Declares the storage operations for donation rows: insert a batch and read them all back.
 */
package com.beldelix.meditationtimer.utils.billing.data.database.dao

import com.beldelix.meditationtimer.ui.donation.utils.data.database.enitity.DatabaseDonation

interface BillingDao {

    fun insertDonations(donations: List<DatabaseDonation>)

    fun getDonations(): List<DatabaseDonation>
}
