/*
 * Tests the history CSV round trip at four levels. The first is a full UI pass from the profile
 * through export, permission, file list and import dialog. The second runs the exporter and reader
 * alone, and the third runs ImportModel against an in-memory Room database. The fourth drives both
 * presenters against proxy models and views that record calls. Files are written into Downloads
 * through MediaStore. The UI pass checks screen texts, alert messages and stored records after
 * settling the app, and its private helpers reopen the file list, pick a row and an import choice,
 * then wait for the history screen.
 */
package com.beldelix.meditationtimer.main.start.csv

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.ContentUris
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ProfileAreaSteps.alertMessage
import com.beldelix.meditationtimer.ProfileAreaSteps.at
import com.beldelix.meditationtimer.ProfileAreaSteps.latestAlert
import com.beldelix.meditationtimer.ProfileAreaSteps.menu
import com.beldelix.meditationtimer.ProfileAreaSteps.press
import com.beldelix.meditationtimer.ProfileAreaSteps.row
import com.beldelix.meditationtimer.ProfileAreaSteps.settleUntil
import com.beldelix.meditationtimer.ProfileAreaSteps.startAtProfile
import com.beldelix.meditationtimer.ProfileAreaSteps.storedRecords
import com.beldelix.meditationtimer.ProfileAreaSteps.writeDownloadsCsv
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.history.MeditationsHistoryFragment
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.beldelix.meditationtimer.ProfileAreaSteps.recorder
import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract
import com.beldelix.meditationtimer.main.start.csv.importer.ImportModel
import com.beldelix.meditationtimer.main.start.csv.importer.ImportPresenter
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.badge.data.mapper.BadgeMapper
import com.beldelix.meditationtimer.utils.database.AppDatabase
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.date.provider.file.DefaultFileNameDateProvider
import com.beldelix.meditationtimer.utils.errors.CsvFileParseException
import com.beldelix.meditationtimer.utils.files.CsvExporter
import com.beldelix.meditationtimer.utils.files.DefaultCsvFileReader
import com.beldelix.meditationtimer.utils.goal.repository.DailyGoalRepository
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProviderImpl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.FileInputStream

/**
 * History CSV export and import, from home: export to Downloads; import through
 * the file list, with a file of the wrong structure, a file with rows the filter drops (combine)
 * and the exported file (override).
 */
@RunWith(HostTestRunner::class)
class CsvTest {

    @Test
    fun exportThenImportFromTheHistoryMenu() {
        // Two records, three and two days back, so the export has a header plus two rows.
        val main = startAtProfile(
            HistoryRecord(title = "Morning", duration = 600_000, dateAsLong = at(3, 7)),
            HistoryRecord(title = "Evening", duration = 1_200_000, dateAsLong = at(2, 19))
        )
        AppDriver.click(main.findViewById(R.id.meditationHistoryButton))

        menu(main, R.id.meditationHistoryToolbar, R.id.menuExport)
        // The export finishes in the background; the loop waits for its confirmation text rather
        // than for a fixed number of steps.
        settleUntil { AppDriver.texts(main).any { it.startsWith("History saved to Downloads: My meditation history-") } }
        val exported = readDownloads("My meditation history-")
        assertEquals(3, exported.size)
        assertEquals("\"ID\",\"M_DATE\",\"M_DURATION\",\"M_TITLE\",\"M_NOTE\",\"M_RATING\"", exported[0])
        // The record saved first gets id 1, its note is empty and its rating is written as 0.
        assertEquals("\"1\",\"${at(3, 7)}\",\"600000\",\"Morning\",\"\",\"0\"", exported[1])

        // In Week.csv, Walk is yesterday 08:00 for 300000 ms and Overlap starts at 08:02, inside
        // Walk. Future is tomorrow and Empty lasts 0 ms. Only Walk is added later.
        writeDownloadsCsv("Week.csv", "ID,M_DATE,M_DURATION,M_TITLE,M_NOTE,M_RATING",
            "7,${at(1, 8)},300000,Walk,quiet,3", "8,${at(1, 8, 2)},300000,Overlap,,1",
            "9,${at(-1, 8)},300000,Future,,1", "10,${at(5, 8)},0,Empty,,1")
        // Broken.csv has just two columns; the migration-named file is later expected to stay out
        // of the list.
        writeDownloadsCsv("Broken.csv", "ID,M_DATE", "1,${at(1, 9)}")
        writeDownloadsCsv("Data-on-migration-nYXFNVVsnV.csv", "ID,M_DATE,M_DURATION,M_TITLE")

        // The first import asks for the storage permission; a press with no file picked is refused.
        openFileList(main)
        // The permission request stays pending; the test grants it and answers itself with the
        // recorded request code.
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(AppDriver.app).grantPermissions(READ_EXTERNAL_STORAGE)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        AppDriver.settle()
        // The export is matched by its name prefix.
        listOf("Broken.csv", "My meditation history-", "Week.csv").forEach { assertTrue(row(main, it, R.id.title).isShown) }
        assertTrue(AppDriver.texts(main).none { it.contains("migration") })
        menu(main, R.id.csvToolbar, R.id.menuImport)
        // Import with no row selected only shows a message.
        assertTrue("Select a file first" in AppDriver.texts(main))

        // A file without the expected columns leaves the history as it was.
        importWith(main, "Broken.csv", R.id.overrideTextView)
        assertEquals("The file does not have the expected columns.", alertMessage())
        assertEquals(2, storedRecords().size)
        press(latestAlert())

        // Combine adds what the filter keeps and warns about the rest; badges follow.
        importWith(main, "Week.csv", R.id.combineTextView)
        assertEquals("Some meditations could not be imported.", alertMessage())
        press(latestAlert())
        // From Week.csv only Walk was added to Morning and Evening.
        assertEquals(listOf("Evening", "Morning", "Walk"), storedRecords().mapNotNull { it.title }.sorted())
        // The first badge's progress follows the record count: three here.
        assertEquals(3, AppDriver.app.badgeRepository.getBadgeStatus().blockingGet().badges.first().progress!!.progress.toInt())

        // Override with the export gives back the exported history.
        importWith(main, "My meditation history-", R.id.overrideTextView)
        assertEquals("History imported.", alertMessage())
        // Override leaves exactly the two exported records; Walk is gone.
        assertEquals(listOf("Evening", "Morning"), storedRecords().mapNotNull { it.title }.sorted())
    }

    /** The reader keeps what the exporter writes and skips rows it cannot take. */
    @Test
    fun readerTakesExportedRowsAndSkipsBadOnes() {
        // The note holds a comma and quotes to test quoting; the evaluations are GREEN and NONE.
        val records = listOf(
            HistoryRecord(4, "Walk", 300_000, "quiet, \"deep\"", HistoryRecordEvaluation.GREEN, 1_600_000_000_000),
            HistoryRecord(5, "Sit", 60_000, "", HistoryRecordEvaluation.NONE, 1_600_000_900_000)
        )
        val exporter = CsvExporter(app.contentResolver, DefaultFileNameDateProvider(app.currentTimeProvider))
        val name = exporter.export(records).blockingGet()
        val reader = DefaultCsvFileReader(app.contentResolver, ImportTextProviderImpl(app.resources))
        // The exported file is found by the name the exporter returned, used as a prefix.
        val exported = CsvFileProvider(app.contentResolver).getCsvFileList().blockingGet().single { it.name.startsWith(name) }
        // fields compares id, title, duration, note, evaluation and date, so all six survive
        // export and read.
        assertEquals(records.map(::fields), reader.getHistoryRecordsFromCsv(exported).blockingGet().map(::fields))

        val mixed = writeDownloadsCsv("Mixed.csv", "ID,M_DATE,M_DURATION,M_TITLE,M_NOTE,M_RATING",
            "1,1.6E12,60000,Decimal date,n,1", "2,1600000000000,60000,Rating 2,,2", "3,1600000000000,60000,Rating 9,,9",
            "4,1600000000000,60000,No note", "x,1600000000000,60000,Bad id,,1", "6,1600000000000,60000, ,,1",
            "7,1600000000000,0,No time,,1", "8,-5,60000,Negative date,,1")
        // 1.6E12 reads as 1600000000000, rating 1 becomes BLUE, 2 YELLOW and an unknown 9 NONE. A
        // row missing the note and rating columns is kept with an empty note and NONE. The rows
        // with a non-numeric id, a blank title, zero duration or a negative date are left out.
        assertEquals(listOf("Decimal date 1600000000000 n BLUE", "Rating 2 1600000000000  YELLOW",
            "Rating 9 1600000000000  NONE", "No note 1600000000000  NONE"),
            reader.getHistoryRecordsFromCsv(CsvFile(mixed, "Mixed.csv")).blockingGet()
                .map { "${it.title} ${it.dateAsLong} ${it.note} ${it.evaluation}" })
        val short = writeDownloadsCsv("Short.csv", "ID,M_DATE", "1,1600000000000")
        // Too few columns fail the whole read (reported as a file of the wrong structure).
        reader.getHistoryRecordsFromCsv(CsvFile(short, "Short.csv")).test().assertError(IndexOutOfBoundsException::class.java)
    }

    /**
     * Combine keeps the stored records and adds the file's new ones that overlap none of them;
     * override replaces the history with the file's kept rows. Both save the badge status and
     * tell the daily goal that the change came from an import.
     */
    @Test
    fun combineAddsOnlyNewRecordsAndOverrideReplacesAll() {
        // Main-thread queries plus trampoline schedulers run everything on the test thread, so the
        // blocking calls return without settling loopers.
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = HistoryRecordsRepositoryImpl(DatabaseExecutor(database, Schedulers.trampoline()))
        repository.save(listOf(HistoryRecord(title = "Stored", duration = 600_000, dateAsLong = 1_600_000_000_000))).blockingAwait()
        val goalCalls = mutableListOf<String>()
        // Each method returns a Completable that logs the method name only when subscribed, so
        // goalCalls lists calls whose results were subscribed.
        val goal = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DailyGoalRepository::class.java)) { _, method, _ ->
            Completable.fromAction { goalCalls += method.name }
        } as DailyGoalRepository
        // The last argument is a recorder whose calls are thrown away.
        val model = ImportModel(DefaultCsvFileReader(app.contentResolver, ImportTextProviderImpl(app.resources)),
            Schedulers.trampoline(), app.badgeRepository, BadgeMapper(app), repository, goal, app.historyRecordFilter,
            recorder(mutableListOf()))
        // Row 1 repeats the stored record, row 2 starts 300000 ms after it, inside its 600000 ms,
        // and row 3 starts 1000000 ms after it, once it has ended.
        val file = CsvFile(writeDownloadsCsv("File.csv", "ID,M_DATE,M_DURATION,M_TITLE,M_NOTE,M_RATING",
            "1,1600000000000,600000,Stored,,0", "2,1600000300000,600000,Overlaps stored,,0", "3,1600001000000,60000,New,,0"), "File.csv")

        // false, since rows 1 and 2 were not added; only New joins Stored.
        assertEquals(false, model.saveRecords(file).blockingGet())
        assertEquals(listOf("Stored", "New"), repository.getAllRecords().blockingGet().map { it.title })
        // Badge progress 2 matches the two stored records.
        assertEquals(2, app.badgeRepository.getBadgeStatus().blockingGet().badges.first().progress!!.progress.toInt())

        // Still false: row 2 overlaps row 1 of the same file and is dropped, leaving ids 1 and 3.
        assertEquals(false, model.replaceRecords(file).blockingGet())
        assertEquals(listOf("1 Stored", "3 New"), repository.getAllRecords().blockingGet().map { "${it.id} ${it.title}" })
        // One notice per import, one from combine and one from override.
        assertEquals(listOf("onMeditationImport", "onMeditationImport"), goalCalls)
        database.close()
    }

    @Test
    fun importDialogClosesWithSuccessWarningOrTheErrorsMessage() {
        val text = ImportTextProviderImpl(app.resources)
        // Builds a presenter over a model whose every method returns result, presses combine, and
        // returns the last view call.
        fun outcome(result: Single<Boolean>): String {
            val calls = mutableListOf<String>()
            val model = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImportContract.ImportModel::class.java)) { _, _, _ ->
                result
            } as ImportContract.ImportModel
            ImportPresenter(model, text, Schedulers.trampoline()).apply {
                takeView(recorder(calls))
                onCombineClicked(CsvFile(android.net.Uri.EMPTY, "f.csv"))
            }
            // The progress bar comes first whatever the outcome.
            assertEquals("showProgressBar()", calls.first())
            return calls.last()
        }
        assertEquals("closeWithMessage(History imported.)", outcome(Single.just(true)))
        assertEquals("showNotAllRecordsWereImportedWarning()", outcome(Single.just(false)))
        val structure = "closeWithMessage(The file does not have the expected columns.)"
        // Index, SQLite-constraint and file-not-found errors all give the structure message; a
        // parse exception shows its own text and any other error shows the generic one.
        assertEquals(structure, outcome(Single.error(ArrayIndexOutOfBoundsException())))
        assertEquals(structure, outcome(Single.error(SQLiteConstraintException())))
        assertEquals(structure, outcome(Single.error(FileNotFoundException())))
        assertEquals("closeWithMessage(Bad row 3)", outcome(Single.error(CsvFileParseException("Bad row 3"))))
        assertEquals("closeWithMessage(Something went wrong during the import.)", outcome(Single.error(IllegalStateException())))
    }

    /**
     * The file list: asks for the permission, hides migration files, refuses a press with no file,
     * imports straight into an empty history and otherwise opens the import dialog.
     */
    @Test
    fun fileListImportsStraightIntoAnEmptyHistoryElseOffersTheDialog() {
        val week = CsvFile(android.net.Uri.EMPTY, "Week.csv")
        var empty = true
        var allKept = true
        // The proxy model lists Week.csv and a migration file. The empty check returns the empty
        // flag and every other method returns allKept. Both flags are read at call time.
        val model = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CsvContract.Model::class.java)) { _, method, _ ->
            when (method.name) {
                "getCsvFilesList" -> Single.just(listOf(week, CsvFile(android.net.Uri.EMPTY, "Data-on-migration-nYXFNVVsnV.csv")))
                "isRecordRepositoryIsEmpty" -> Single.just(empty)
                else -> Single.just(allKept)
            }
        } as CsvContract.Model
        val calls = mutableListOf<String>()
        val presenter = CsvPresenter(model, Schedulers.trampoline())
        presenter.takeView(recorder(calls))
        presenter.onPermissionGranted()
        // The migration file is left out of showFiles.
        assertEquals(listOf("checkReadPermission()", "showLoadingBar()", "hideLoadingBar()", "showFiles([$week])"), calls)

        // Null shows a message. Empty and all kept closes the screen, while empty and not all kept
        // closes with a warning. A non-empty history opens the dialog.
        presenter.onImportClicked(null)
        presenter.onImportClicked(week)
        allKept = false
        presenter.onImportClicked(week)
        empty = false
        presenter.onImportClicked(week)
        presenter.onPermissionDenied()
        // drop(4) skips the four calls from the permission step.
        assertEquals(listOf("showFileNotSelected()", "closeScreen()", "closeScreenWithNotAllRecordsImportedWarning()",
            "showImportDialog($week)", "closeScreenWithPermissionDeniedMessage()"), calls.drop(4))
    }

    private fun fields(record: HistoryRecord) =
        listOf(record.id, record.title, record.duration, record.note, record.evaluation, record.dateAsLong)

    private val app get() = AppDriver.app

    private fun openFileList(main: MainActivity) {
        menu(main, R.id.meditationHistoryToolbar, R.id.menuImport)
        assertEquals("Pick a CSV file from Downloads to import meditations.", alertMessage())
        press(latestAlert())
    }

    private fun importWith(main: MainActivity, file: String, choice: Int) {
        // After an import the history screen is back, so the list is reopened; right after the
        // permission step it is still showing.
        if (main.findViewById<android.view.View>(R.id.csvToolbar) == null) openFileList(main)
        AppDriver.click(row(main, file, R.id.title))
        menu(main, R.id.csvToolbar, R.id.menuImport)
        // The import choice is a DialogFragment inside the child fragment manager of the
        // activity's single fragment.
        val dialog = main.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().dialog!!
        AppDriver.click(dialog.findViewById(choice))
        settleUntil {
            // Done when the history fragment is again the only child.
            main.supportFragmentManager.fragments.single().childFragmentManager.fragments.singleOrNull() is MeditationsHistoryFragment
        }
    }

    private fun readDownloads(namePrefix: String): List<String> {
        // moveToFirst takes the first name matching prefix%; with no match, getLong throws and the
        // test fails.
        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val resolver = AppDriver.app.contentResolver
        val id = resolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?",
            arrayOf("$namePrefix%"), null)!!.use { it.moveToFirst(); it.getLong(0) }
        val descriptor = resolver.openFileDescriptor(ContentUris.withAppendedId(collection, id), "r")!!
        return FileInputStream(descriptor.fileDescriptor).bufferedReader().use { it.readLines() }
    }
}
