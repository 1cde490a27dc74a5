/*
 * Stores and loads donations by converting between the domain Donation and the DatabaseDonation
 * row. Each DAO call runs inside the Completable or Single that DatabaseExecutor builds. Saving
 * maps every item to a row and inserts the batch in one call, and loading reads all rows and maps
 * each one back.
 */
package com.beldelix.meditationtimer.utils.billing.data.database.repositories

import com.beldelix.meditationtimer.ui.donation.utils.data.database.enitity.DatabaseDonation
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class BillingRepositoryImpl @Inject constructor(
    private val executor: DatabaseExecutor
) : BillingRepository {

    override fun loadDonations(): Single<List<Donation>> {
        return executor.single {
            // Copies only sku, price and title, which are the same three fields saveDonations
            // writes.
            billingDao.getDonations().map {
                Donation(
                    price = it.price,
                    title = it.title,
                    sku = it.sku
                )
            }
        }
    }

    override fun saveDonations(donations: List<Donation>): Completable {
        return executor.completable {
            val billingDao = this.billingDao
            val databaseDonations = donations.map {
                DatabaseDonation(
                    sku = it.sku,
                    price = it.price,
                    title = it.title
                )
            }
            billingDao.insertDonations(
                donations = databaseDonations
            )
        }
    }
}
