/*
 * Runs the save-data flow end to end in a host-run app. The test seeds the repositories, clicks
 * from Settings through to the save screen and reads back what the export wrote to Downloads.
 * DeviceDownloads records each written file's name with its folder and can read its text back.
 * AppDriver.settle lets queued work and UI updates finish between steps. The data rows are written
 * after the app has started, so its own start-up work does not overwrite them.
 */
package com.beldelix.meditationtimer.ui.migration

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.export.DeviceDownloads
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Save data (README): Settings, the Google Fit switch (refused by the certificate check) opens the
 * migration screens; saving writes the user data as JSON into Downloads/meditation_timer_user_data
 * and the history CSV with the migration suffix into Downloads; the steps screen opens the store.
 * Continuing without saving shows the data-loss warning first, from which the user can still save.
 */
@RunWith(HostTestRunner::class)
class SaveDataJobTest {

    /**
     * The same application instance gives the test its repositories, cache and resources.
     */
    private val app = AppDriver.app

    @Test
    fun savesTheUserDataFromSettingsAndOpensTheStore() {
        DeviceDownloads.install()
        // Seeded once the app has started: its start-up history migration rewrites the table.
        val main = AppDriver.startFromLauncher()
        // Blocking calls make sure each row is stored before the next step reads it.
        app.historyRecordsRepository.save(
            listOf(
                HistoryRecord(title = "Morning", duration = 600_000, dateAsLong = 1_600_000_000_000),
                HistoryRecord(title = "Evening", duration = 900_000, dateAsLong = 1_600_100_000_000)
            )
        ).blockingAwait()
        // The returned id links the bells to this preset.
        val presetId = app.presetsRepository.insert(Preset(title = "Dawn")).blockingGet()
        app.presetsRepository.insert(Preset(title = "Dusk")).blockingGet()
        val bells = listOf(60_000L, 120_000L).map { Bell(bellSounds = SoundsIds.BellSounds.values().first(), interval = it, presetId = presetId) }
        app.bellRepository.insert(bells, presetId).blockingAwait()
        // The cached preset and bells are what the LastMeditationSettings file is expected to
        // hold, with title Dawn.
        app.presetCache.putPresetWithBells(PresetWithBells(Preset(title = "Dawn"), bells))
        app.dailyGoalRepository.setSessionGoal(3).blockingAwait()
        AppDriver.settle()
        // Two streak days, one DAY (86_400_000 ms) apart, are expected as two streakTimeLong
        // entries.
        app.streakDateRepository.addStreakDate(System.currentTimeMillis() - DAY).blockingAwait()
        app.streakDateRepository.addStreakDate(System.currentTimeMillis()).blockingAwait()
        // commit writes at once, so the name Ana is in UserSettings before the export runs.
        UserSettingsUtils.getProfileSharedPreferences(app).edit().putString(UserSettingsUtils.USER_NAME_KEY, "Ana").commit()

        openSaveDataScreen(main)
        AppDriver.click(main.findViewById(R.id.saveDataButton))
        AppDriver.settle(20)

        // The success label is on screen once the export has finished.
        assertTrue(AppDriver.texts(main).contains(app.getString(R.string.migration_export_label_success)))
        // No storage permission is asked for on this SDK: Downloads are written through MediaStore.
        assertNull(shadowOf(main).lastRequestedPermission)
        val files = DeviceDownloads.files()
        println("Downloads: $files")
        val folder = "Download/meditation_timer_user_data"
        // One JSON file per kind of data, all in the same folder; names are sorted so the order of
        // writing does not matter.
        assertEquals(
            listOf("Bells", "Donations", "Goals", "LastMeditationSettings", "Presets", "Streaks", "UserSettings"),
            files.filterValues { it == folder }.keys.sorted()
        )
        assertTrue(DeviceDownloads.read("UserSettings").contains("\"userName\":\"Ana\""))
        // Presets keep their insertion order: Dawn, then Dusk.
        assertEquals(listOf("Dawn", "Dusk"), Regex("\"title\":\"(\\w+)\"").findAll(DeviceDownloads.read("Presets")).map { it.groupValues[1] }.toList())
        assertEquals(2, Regex("interval").findAll(DeviceDownloads.read("Bells")).count())
        assertEquals(2, Regex("streakTimeLong").findAll(DeviceDownloads.read("Streaks")).count())
        // Donations holds five sku entries, although the test seeded none.
        assertEquals(5, Regex("sku").findAll(DeviceDownloads.read("Donations")).count())
        assertTrue(DeviceDownloads.read("Goals").contains("\"sessionCount\":3"))
        assertTrue(DeviceDownloads.read("LastMeditationSettings").contains("\"title\":\"Dawn\""))
        // The history CSV is found by its migration suffix and is written to the root of Download.
        val csv = files.keys.single { it.contains("-on-migration-nYXFNVVsnV") }
        assertEquals("Download/", files[csv])
        // The header line is skipped. The fourth column holds the title in quotes, and rows keep
        // the order they were saved in.
        assertEquals(listOf("Morning", "Evening"), DeviceDownloads.read(csv).lines().drop(1).filter { it.isNotEmpty() }.map { it.split(",")[3].trim('"') })

        AppDriver.click(main.findViewById(R.id.getNewAppVersionButton))
        // The steps screen's button starts an ACTION_VIEW intent for the app's store page.
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.beldelix.meditationtimer", store.dataString)
    }

    @Test
    fun continuingWithoutSavingWarnsOfDataLossAndCanStillSave() {
        DeviceDownloads.install()
        val main = AppDriver.startFromLauncher()
        AppDriver.settle()
        openSaveDataScreen(main)

        // Continuing without saving shows the warning dialog before anything else.
        AppDriver.click(main.findViewById(R.id.proceedButton))
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.save_dialog_title), shadowOf(warning).title)
        assertEquals(app.getString(R.string.save_dialog_description), shadowOf(warning).message)
        // The positive button saves from inside the warning.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle(20)

        // Saved from the warning. Nothing was kept in this app yet, so the empty lists (presets,
        // bells, streaks) write no file; the history CSV holds its header only.
        assertTrue(AppDriver.texts(main).contains(app.getString(R.string.migration_export_label_success)))
        val files = DeviceDownloads.files()
        assertEquals(
            listOf("Donations", "Goals", "LastMeditationSettings", "UserSettings"),
            files.filterValues { it == "Download/meditation_timer_user_data" }.keys.sorted()
        )
        // A header-only CSV trims to a single line.
        assertEquals(1, DeviceDownloads.read(files.keys.single { it.contains("-on-migration-nYXFNVVsnV") }).trim().lines().size)
    }

    /**
     * Goes from Settings to the save screen and fails the test if the save button is not shown.
     */
    private fun openSaveDataScreen(main: MainActivity) {
        AppDriver.click(main.findViewById(R.id.settingsButton))
        // The switch has no click listener of its own: its change listener asks the presenter.
        main.findViewById<SwitchCompat>(R.id.googleFitSyncButton).performClick()
        AppDriver.settle()
        AppDriver.click(main.findViewById(R.id.useGoogleFitButton))
        assertTrue(main.findViewById<View>(R.id.saveDataButton).isShown)
    }

    private companion object {
        /**
         * One day in milliseconds.
         */
        const val DAY = 86_400_000L
    }
}
