/*
 * Loads donations from BillingRepository and passes each non-empty result to the JSON exporter,
 * together with a FileInfo labelled "Donations".
 */
package com.beldelix.meditationtimer.ui.export.usecase.donations

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository

import io.reactivex.Completable

class ExportDonationsUseCaseImpl(
        private val billingRepository: BillingRepository,
        val billingJsonExporter: JsonExporter
) : ExportDonationsUseCase {

    override fun exportDonations(): Completable {
        return billingRepository
                .loadDonations()
                .flatMapCompletable {
                    // With no donations the Completable completes without calling the exporter, so
                    // no donations output is written.
                    if (it.isEmpty()) {
                        Completable.complete()
                    } else {
                        // The write is delayed until subscription, and an exception from the
                        // exporter becomes this Completable's error.
                        Completable.fromCallable {
                            billingJsonExporter.exportData(it, FileInfo("meditation_timer_user_data", "Donations"))
                        }
                    }
                }
    }
}
