/*
 * Reads donations from a JSON file and saves them through the billing repository as one deferred
 * Completable. Unlike the bell import, the list is saved as read, with no filtering.
 * completeIfFileNotFound is applied last, so it covers failures from both reading and saving.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.donations

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportDonationsUseCaseImpl @Inject constructor(
    private val billingRepository: BillingRepository,
    private val jsonFileImporter: JsonFileImporter
) : ImportDonationsUseCase {

    override fun importDonations(): Completable =
        Single.fromCallable {
            val fileInfo = FileInfo("meditation_timer_user_data", FILE_NAME_DONATIONS)
            val importType = object : TypeToken<List<Donation>>() {}.type
            // If the importer yields null, Single.fromCallable signals an error instead of
            // emitting, so saveDonations is skipped.
            jsonFileImporter.importFromJsonFile<List<Donation>>(fileInfo, importType)
        }.flatMapCompletable {
            billingRepository.saveDonations(it)
        }.completeIfFileNotFound()

    private companion object {
        const val FILE_NAME_DONATIONS = "Donations"
    }
}
