/*
 * Contract for a Completable that exports the stored donations when subscribed.
 */
package com.beldelix.meditationtimer.ui.export.usecase.donations

import io.reactivex.Completable

interface ExportDonationsUseCase {
    fun exportDonations(): Completable
}
