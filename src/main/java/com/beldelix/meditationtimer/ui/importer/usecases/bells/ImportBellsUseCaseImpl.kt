/*
 * Reads bells from a JSON file and inserts them into the bell repository as one deferred
 * Completable. The read runs in Single.fromCallable on subscription, getNonNullIdBellsFrom filters
 * the result, and insertBells stores it. completeIfFileNotFound is applied last, so it covers
 * failures from both steps.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.bells

import com.google.gson.reflect.TypeToken
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.utils.bells.data.database.repository.BellRepository
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ImportBellsUseCaseImpl @Inject constructor(
    private val bellsRepository: BellRepository,
    private val jsonFileImporter: JsonFileImporter
) : ImportBellsUseCase {

    override fun importBells(): Completable =
        Single.fromCallable {
            val fileInfo = FileInfo("meditation_timer_user_data", FILE_NAME_BELLS)
            // An anonymous TypeToken subclass keeps the List<Bell> element type, which erasure
            // would otherwise lose.
            val importType = object : TypeToken<List<Bell>>() {}.type
            // Example: bells with ids null and 3 are kept together as they are, but if every id is
            // null an empty list is inserted.
            jsonFileImporter.importFromJsonFile<List<Bell>>(fileInfo, importType).getNonNullIdBellsFrom()
        }.flatMapCompletable {
            bellsRepository.insertBells(it)
        }.completeIfFileNotFound()

    // Returns the bells unchanged if any of them has an id, otherwise an empty list
    private fun List<Bell>?.getNonNullIdBellsFrom(): List<Bell> =
        if (this == null || dropWhile { it.id == null }.isEmpty()) listOf() else this

    companion object {
        private const val FILE_NAME_BELLS = "Bells"
    }
}
