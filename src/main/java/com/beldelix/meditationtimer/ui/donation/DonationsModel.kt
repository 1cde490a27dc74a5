/*
 * Loads donations from the billing repository, subscribing on the injected scheduler (io in the
 * fragment) so the load runs off the calling thread.
 */
package com.beldelix.meditationtimer.ui.donation

import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository

import io.reactivex.Scheduler
import io.reactivex.Single

class DonationsModel(
    private val repository: BillingRepository,
    private val scheduler: Scheduler
) : DonationsContract.Model {

    override fun load(): Single<List<Donation>> {
        return repository.loadDonations()
            .subscribeOn(scheduler)
    }
}
