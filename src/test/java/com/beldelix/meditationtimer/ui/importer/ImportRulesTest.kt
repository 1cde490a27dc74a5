package com.beldelix.meditationtimer.ui.importer

import android.net.Uri
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.csv.CsvContract
import com.beldelix.meditationtimer.main.start.csv.CsvModel
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.ImportUserDataUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.bells.ImportBellsUseCaseImpl
import com.beldelix.meditationtimer.ui.importer.usecases.donations.ImportDonationsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.goal.ImportGoalUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.meditation.ImportLastMeditationSettingsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.presets.ImportPresetsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.settings.ImportUserSettingsUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.streaks.ImportStreaksUseCase
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck
import com.beldelix.meditationtimer.ui.importer.utils.completeIfFileNotFound
import com.beldelix.meditationtimer.ui.importer.utils.exception.UserDataNotFoundException
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.files.CsvFileReader
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Type

/**
 * The rules under the import of saved data: when it runs at all, what a failing part stops, which
 * errors count as "file not there", which bells are kept, and which CSV is the migration's.
 */
@RunWith(HostTestRunner::class)
class ImportRulesTest {

    private val app = AppDriver.app
    private val ran = mutableListOf<String>()

    private fun part(name: String, error: Throwable? = null) =
        (error?.let { Completable.error(it) } ?: Completable.complete()).doOnSubscribe { ran += name }

    private fun importUserData(dataExists: () -> Boolean, presetsError: Throwable? = null) = ImportUserDataUseCaseImpl(
        object : ImportLastMeditationSettingsUseCase { override fun importLastMeditationSettings() = part("last") },
        object : ImportUserSettingsUseCase { override fun importUserSettings() = part("settings") },
        object : ImportPresetsUseCase { override fun importPresets() = part("presets", presetsError) },
        object : ImportBellsUseCase { override fun importBells() = part("bells") },
        object : ImportGoalUseCase { override fun importGoal() = part("goal") },
        object : ImportStreaksUseCase { override fun importStreaks() = part("streaks") },
        object : ImportDonationsUseCase { override fun importDonations() = part("donations") },
        object : RemoveExportedDataUseCase { override fun removeExportedData() = part("remove") },
        object : DataCheck { override fun checkIfDataExists() = dataExists() },
        Schedulers.trampoline()
    ).importUserData()

    @Test
    fun theImportRunsOnlyOnSavedDataAndRemovesItOnlyAfterAFullImport() {
        importUserData({ false }).test().assertError(UserDataNotFoundException::class.java)
        importUserData({ throw IOException("no cursor") }).test().assertError(UserDataNotFoundException::class.java)
        assertEquals(emptyList<String>(), ran)

        importUserData({ true }).test().assertComplete()
        assertEquals(listOf("settings", "presets", "streaks", "bells", "donations", "last", "goal", "remove"), ran)

        // A part that fails stops the parts after it and is passed on; the saved data stays.
        ran.clear()
        importUserData({ true }, presetsError = IllegalStateException("bad json")).test()
            .assertError(IllegalStateException::class.java)
        assertEquals(listOf("settings", "presets"), ran)
    }

    @Test
    fun aMissingFileCompletesItsPartAndOtherErrorsDoNot() {
        Completable.error(FileNotFoundException()).completeIfFileNotFound().test().assertComplete()
        Completable.error(NullPointerException()).completeIfFileNotFound().test().assertComplete()
        Completable.error(IOException()).completeIfFileNotFound().test().assertError(IOException::class.java)
    }

    @Test
    fun bellsAreImportedOnlyWhenSomeOfThemHaveIds() {
        fun importBells(vararg ids: Long?) = ImportBellsUseCaseImpl(app.bellRepository, object : JsonFileImporter {
            @Suppress("UNCHECKED_CAST")
            override fun <T> importFromJsonFile(fileInfo: FileInfo, typeOfT: Type): T =
                ids.map { Bell(it, SoundsIds.BellSounds.values().first(), 60_000, 1) } as T
        }).importBells().blockingAwait()

        importBells(null, null)
        assertEquals(emptyList<Bell>(), app.bellRepository.getAll().blockingGet())
        importBells(7, 8)
        assertEquals(listOf(7L, 8L), app.bellRepository.getAll().blockingGet().map { it.id })
    }

    @Test
    fun theNewestMigrationCsvIsImportedAndOnlyARealFailureIsReported() {
        val suffix = "-on-migration-nYXFNVVsnV"
        var files = listOf("history-2020-01-01$suffix.csv", "history-2021-06-01$suffix.csv", "history-2022-01-01.csv")
        var importError: Throwable = UserDataNotFoundException()
        val model = CsvModel(
            object : CsvFileReader { override fun getHistoryRecordsFromCsv(file: CsvFile) = Single.just(emptyList<HistoryRecord>()) },
            object : CsvContract.Provider {
                override fun getCsvFileList() = Single.just(files.map { CsvFile(Uri.parse("content://downloads/$it"), it) })
            },
            Schedulers.trampoline(), app.historyRecordsRepository, app.dailyGoalRepository, app.badgeRepository,
            app.badgeMapper, app.historyRecordFilter,
            object : ImportUserDataUseCase { override fun importUserData() = Completable.error(importError) }
        )
        val failures = model.onUserDataImportFailed().test()

        model.importUserData().test().assertValue { it.name == "history-2021-06-01$suffix.csv" }
        failures.assertValueCount(0)
        importError = IOException("removal failed")
        model.importUserData().test().assertComplete()
        failures.assertValueCount(1)
        files = listOf("history-2022-01-01.csv")
        model.importUserData().test().assertError(FileNotFoundException::class.java)
    }
}
