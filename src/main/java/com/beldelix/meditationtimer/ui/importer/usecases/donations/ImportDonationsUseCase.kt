/*
 * Declares the contract for restoring donations as one Completable operation.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.donations

import io.reactivex.Completable

interface ImportDonationsUseCase {
    fun importDonations(): Completable
}
