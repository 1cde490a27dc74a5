package com.beldelix.meditationtimer.ui.history

import android.accounts.Account
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ProfileAreaSteps.at
import com.beldelix.meditationtimer.ProfileAreaSteps.latestAlert
import com.beldelix.meditationtimer.ProfileAreaSteps.alertMessage
import com.beldelix.meditationtimer.ProfileAreaSteps.menu
import com.beldelix.meditationtimer.ProfileAreaSteps.press
import com.beldelix.meditationtimer.ProfileAreaSteps.row
import com.beldelix.meditationtimer.ProfileAreaSteps.settleUntil
import com.beldelix.meditationtimer.ProfileAreaSteps.startAtProfile
import com.beldelix.meditationtimer.ProfileAreaSteps.storedRecords
import com.beldelix.meditationtimer.ProfileAreaSteps.swipeLeft
import com.beldelix.meditationtimer.ProfileAreaSteps.tap
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.utils.database.AppDatabase
import com.beldelix.meditationtimer.utils.database.executor.DatabaseExecutor
import com.beldelix.meditationtimer.utils.date.provider.file.DefaultFileNameDateProvider
import com.beldelix.meditationtimer.utils.files.CsvExporter
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl
import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepositoryImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * History: home -> profile -> history; add and edit through the editor with its
 * checks; swipe, undo and delete, which also removes the Google Fit session.
 */
@RunWith(HostTestRunner::class)
class HistoryTest {

    private val account = GoogleSignInAccount.fromAccount(Account("ada@example.com", "com.google"))

    /** Signs out again: Google Sign-In keeps its account in a static cache that outlives the test. */
    @After
    fun signOut() = zbn.zbc(AppDriver.app).zbd()

    @Test
    fun listAddEditAndSwipeDeleteFromHome() {
        val morning = HistoryRecord(title = "Morning", duration = 600_000, dateAsLong = at(3, 7))
        val evening = HistoryRecord(title = "Evening", duration = 1_200_000, dateAsLong = at(2, 19))
        val main = startAtProfile(morning, evening)
        // Signed in to Google Fit, with Evening's session there.
        val app = AppDriver.app
        // Stored as Google Sign-In stores a signed-in account.
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        val savedEvening = storedRecords().single { it.title == "Evening" }
        app.meditationSessionsService.insertSession(MeditationSessionMapperImpl().mapToMeditationSession(savedEvening))
            .subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(1, fitSessions(savedEvening).size)

        AppDriver.click(main.findViewById(R.id.meditationHistoryButton))
        assertEquals(listOf("Evening", "Morning"), listedTitles(main))

        // Add: saving an empty form marks the title and the duration; an end in the future is refused.
        menu(main, R.id.meditationHistoryToolbar, R.id.menuAddHistoryRecord)
        AppDriver.click(main.findViewById(R.id.checkImageView))
        assertNotNull(main.findViewById<TextInputLayout>(R.id.titleInputLayout).error)
        assertNotNull(main.findViewById<TextInputLayout>(R.id.durationInputLayout).error)
        main.findViewById<EditText>(R.id.meditationTitle).setText("Noon")
        main.findViewById<EditText>(R.id.meditationNote).setText("calm")
        AppDriver.click(main.findViewById<ViewGroup>(R.id.starSelector).getChildAt(2))
        pickDuration(main, minutes = 15)
        pickDate(main, daysAgo = -1)
        pickTime(main, 12, 0)
        AppDriver.click(main.findViewById(R.id.checkImageView))
        assertEquals("The meditation cannot end in the future.", alertMessage())
        press(latestAlert())
        pickDate(main, daysAgo = 1)
        assertEquals(listOf("Noon", "calm", "15 min"), textsOf(main, R.id.meditationTitle, R.id.meditationNote, R.id.durationText))
        AppDriver.click(main.findViewById(R.id.checkImageView))
        settleUntil { main.findViewById<View>(R.id.recyclerView) != null }
        assertEquals(listOf("Noon", "Evening", "Morning"), listedTitles(main))
        val noon = storedRecords().single { it.title == "Noon" }
        assertEquals(listOf(at(1, 12), 900_000L, HistoryRecordEvaluation.GREEN, "calm"),
            listOf(noon.dateAsLong / 60_000 * 60_000, noon.duration, noon.evaluation, noon.note))

        // Edit Morning: a time that overlaps Noon is refused, then it moves to yesterday 6:00.
        tap(row(main, "Morning"))
        assertEquals("Morning", main.findViewById<EditText>(R.id.meditationTitle).text.toString())
        pickDate(main, daysAgo = 1)
        pickTime(main, 12, 5)
        AppDriver.click(main.findViewById(R.id.checkImageView))
        assertEquals("This meditation overlaps another one in your history.", alertMessage())
        press(latestAlert())
        pickTime(main, 6, 0)
        AppDriver.click(main.findViewById(R.id.checkImageView))
        settleUntil { main.findViewById<View>(R.id.recyclerView) != null }
        assertEquals(listOf("Noon", "Morning", "Evening"), listedTitles(main))
        assertEquals(3, storedRecords().size)
        assertEquals(at(1, 6), storedRecords().single { it.title == "Morning" }.dateAsLong / 60_000 * 60_000)

        // Swipe Evening: undo keeps it, delete removes it and its Google Fit session.
        val eveningRow = row(main, "Evening")
        swipeLeft(eveningRow)
        assertTrue(eveningRow.findViewById<View>(R.id.undo_textView).isShown)
        AppDriver.click(eveningRow.findViewById(R.id.undo_textView))
        assertEquals(3, storedRecords().size)
        swipeLeft(eveningRow)
        AppDriver.click(eveningRow.findViewById(R.id.deleted_text_view))
        assertEquals(listOf("Noon", "Morning"), listedTitles(main))
        assertEquals(listOf("Morning", "Noon"), storedRecords().mapNotNull { it.title }.sorted())
        assertEquals(0, fitSessions(savedEvening).size)
    }

    /**
     * The repository saves a record that has an id over its row (how an edit is stored), refuses
     * a whole list with an id already stored (an import with duplicate ids), and a delete goes
     * through when no Google account is there to delete the Fit session from.
     */
    @Test
    fun editSavesOverTheRowDuplicateIdsAreRefusedAndDeleteNeedsNoGoogleAccount() {
        val app = AppDriver.app
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = HistoryRecordsRepositoryImpl(DatabaseExecutor(database, Schedulers.trampoline()))
        val saved = repository.save(HistoryRecord(title = "Walk", duration = 60_000, dateAsLong = 1_000)).blockingGet()
        repository.save(HistoryRecord(saved.id, "Long walk", 120_000, "far", HistoryRecordEvaluation.BLUE, 1_000))
            .blockingGet()
        assertEquals(listOf("${saved.id} Long walk 120000 far BLUE"),
            repository.getAllRecords().blockingGet().map { "${it.id} ${it.title} ${it.duration} ${it.note} ${it.evaluation}" })

        val error = repository.save(listOf(HistoryRecord(title = "New", duration = 1, dateAsLong = 5), saved)).blockingGet()
        assertTrue(error is SQLiteConstraintException)
        assertEquals(listOf("Long walk"), repository.getAllRecords().blockingGet().map { it.title })

        val model = MeditationHistoryModel(repository, app.meditationSessionsService, MeditationSessionMapperImpl(),
            CsvExporter(app.contentResolver, DefaultFileNameDateProvider(app.currentTimeProvider)))
        model.deleteHistoryRecord(saved).blockingAwait()
        assertEquals(emptyList<HistoryRecord>(), model.loadHistoryRecords().blockingGet())
        database.close()
    }

    private fun fitSessions(record: HistoryRecord) = Fitness.getSessionsClient(AppDriver.app, account)
        .readSession(SessionReadRequest.Builder()
            .setTimeInterval(record.dateAsLong, record.dateAsLong + record.duration, TimeUnit.MILLISECONDS).build())
        .result!!.sessions

    private fun listedTitles(main: MainActivity): List<String> {
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_textView).text.toString() }
    }

    private fun textsOf(main: MainActivity, vararg ids: Int) = ids.map { main.findViewById<TextView>(it).text.toString() }

    private fun pickDuration(main: MainActivity, minutes: Int) {
        AppDriver.click(main.findViewById(R.id.durationText))
        latestAlert().findViewById<NumberPicker>(R.id.minutesNumberPicker).value = minutes
        press(latestAlert())
    }

    private fun pickDate(main: MainActivity, daysAgo: Int) {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        AppDriver.click(main.findViewById(R.id.dateText))
        (latestAlert() as DatePickerDialog).apply {
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            press(this)
        }
    }

    private fun pickTime(main: MainActivity, hour: Int, minute: Int) {
        AppDriver.click(main.findViewById(R.id.timeText))
        (latestAlert() as TimePickerDialog).apply {
            updateTime(hour, minute)
            press(this)
        }
    }
}
