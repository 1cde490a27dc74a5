/*
 * Defines reactive persistence for domain Donation lists, where saving completes with no value and
 * loading emits the whole list once.
 */
package com.beldelix.meditationtimer.utils.billing.data.database.repositories

import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation

import io.reactivex.Completable
import io.reactivex.Single

interface BillingRepository {
    fun saveDonations(donations: List<Donation>): Completable
    fun loadDonations(): Single<List<Donation>>
}
