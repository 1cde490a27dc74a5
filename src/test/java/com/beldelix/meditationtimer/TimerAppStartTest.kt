/*
 * Checks the app's start-up under HostTestRunner. The first test reads the state TimerApp leaves
 * behind: injected fields, Sentry, the Timber tree, the Rx error handler, notification channels
 * and the opened database file. It then round-trips a preset, bells, a history record and a streak
 * date through the repositories. The second test builds a bare version-2 schema in memory and
 * applies two migrations by hand. It checks the exact columns that result.
 */
package com.beldelix.meditationtimer

import android.app.NotificationManager
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.database.AppDatabase
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import timber.log.Timber

@RunWith(HostTestRunner::class)
class TimerAppStartTest {

    @Test
    fun applicationStartsWithItsComponentInitializersChannelsAndDatabase() {
        val app = AppDriver.app
        // Injected by the checked-in Hilt component.
        assertNotNull(app.jsonParser)
        assertNotNull(app.dailyGoalStatusRepository)
        // InitializerLauncher ran Sentry, the Crashlytics Timber tree and the Rx error handler.
        assertNotNull(Sentry.getStoredClient())
        // Exactly one tree; the runner uproots all trees after each test, so starts in earlier
        // tests do not add to the count.
        assertEquals(1, Timber.treeCount())
        assertNotNull(RxJavaPlugins.getErrorHandler())
        // An error logged through the installed tree must return without an exception escaping the
        // test.
        Timber.e(IllegalStateException("reaches Crashlytics without throwing"))

        val notifications = app.getSystemService(NotificationManager::class.java)
        assertEquals(
            NotificationManager.IMPORTANCE_LOW,
            notifications.getNotificationChannel(TimerApp.MEDITATION_CHANNEL_ID).importance
        )
        assertEquals(
            NotificationManager.IMPORTANCE_HIGH,
            notifications.getNotificationChannel(TimerApp.MEDITATION_REMINDER_CHANNEL_ID).importance
        )

        // The history migration read (and so opened) the database at start.
        val presetId = app.presetsRepository.insert(Preset(title = "Evening")).blockingGet()
        val file = app.getDatabasePath(AppDatabase.DB_NAME)
        assertTrue(file.exists())
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use {
            // The file is opened outside Room and read-only; version is SQLite's stored schema
            // version.
            assertEquals(10, it.version)
        }

        // The first and last sound of the enum get different intervals, so the read-back below is
        // checked in insertion order.
        val bells = listOf(
            Bell(bellSounds = SoundsIds.BellSounds.values().first(), interval = 60_000, presetId = presetId),
            Bell(bellSounds = SoundsIds.BellSounds.values().last(), interval = 120_000, presetId = presetId)
        )
        app.bellRepository.insert(bells, presetId).blockingAwait()
        // A fixed epoch-millisecond date keeps the record independent of today.
        val record = HistoryRecord(title = "Morning", duration = 600_000, dateAsLong = 1_600_000_000_000)
        app.historyRecordsRepository.save(record).blockingGet()
        // The streak dates are read with blockingFirst, so the first emission must already hold
        // the one date.
        app.streakDateRepository.addStreakDate(System.currentTimeMillis()).blockingAwait()

        assertEquals("Evening", app.presetsRepository.getById(presetId).blockingGet().title)
        assertEquals(listOf(60_000L, 120_000L), app.bellRepository.getBellByPresetId(presetId).blockingGet().map { it.interval })
        assertEquals(listOf("Morning"), app.historyRecordsRepository.getAllRecords().blockingGet().map { it.title })
        assertEquals(1, app.streakDateRepository.getAllStreakDates().blockingFirst().size)
    }

    @Test
    fun aVersionTwoDatabaseGetsThePresetColumnsOnceOnItsWayToVersionFour() {
        // name(null) gives an in-memory database, so the app's file is untouched; Callback(2) with
        // onCreate making only PRESET(ID) stands for a version-2 schema.
        val database = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(AppDriver.app).name(null).callback(
                object : SupportSQLiteOpenHelper.Callback(2) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE PRESET (ID INTEGER PRIMARY KEY)")
                    // A fresh in-memory database only goes through onCreate, so onUpgrade never
                    // needs to act.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }
            ).build()
        ).writableDatabase
        // The migrations are applied in order straight on the database; the exact column list
        // below shows each added column appears once.
        AppDatabase.MIGRATION_2_3.migrate(database)
        AppDatabase.MIGRATION_3_4.migrate(database)
        val columns = database.query("PRAGMA table_info(PRESET)").use { generateSequence { if (it.moveToNext()) it.getString(1) else null }.toList() }
        assertEquals(listOf("ID", "M_BELL_SOUND", "M_BACKGROUND_MUSIC_SOUND", "M_RING_BELL_AFTER_MEDITATION_STARTS"), columns)
    }
}
