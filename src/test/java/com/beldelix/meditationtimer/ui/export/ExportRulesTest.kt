package com.beldelix.meditationtimer.ui.export

import android.content.Context
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.avatar.AvatarImageResources
import com.beldelix.meditationtimer.ui.export.usecase.ExportUserDataUseCaseImpl
import com.beldelix.meditationtimer.ui.export.usecase.bells.ExportBellsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.donations.ExportDonationsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.donations.ExportLastMeditationSettingsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.goals.ExportGoalsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.meditations.ExportMeditationsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.presets.ExportPresetsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.settings.ExportUserSettingsUseCase
import com.beldelix.meditationtimer.ui.export.usecase.streak.ExportStreakUseCase
import com.beldelix.meditationtimer.ui.export.utils.factory.UserDataJsonFileExporterFactory
import com.beldelix.meditationtimer.ui.export.utils.file.USER_DATA_PARENT_PATH
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.helper.DownloadsMediaStoreHelper
import com.beldelix.meditationtimer.ui.export.utils.repository.goal.GoalSettingsRepositoryImpl
import com.beldelix.meditationtimer.ui.export.utils.repository.settings.UserSettingsTransferRepositoryImpl
import com.beldelix.meditationtimer.ui.importer.utils.data.GoalSettings
import com.beldelix.meditationtimer.ui.importer.utils.data.UserSettings
import com.beldelix.meditationtimer.utils.disturb.helper.DisturbModeHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.FileNotFoundException
import java.io.IOException

/**
 * The rules under saving and importing user data: files in Downloads by name and folder, the
 * eight exports that all run, and the two preference repositories that the files are read from
 * and written to.
 */
@RunWith(HostTestRunner::class)
class ExportRulesTest {

    private val app = AppDriver.app

    @Test
    fun downloadsFilesAreReplacedByNameFoundByFolderAndRemovedWithIt() {
        DeviceDownloads.install()
        val exporter = UserDataJsonFileExporterFactory.create(app.contentResolver, app.jsonParser)
        val helper = DownloadsMediaStoreHelper(app.contentResolver)
        exporter.exportData(listOf(1), FileInfo(USER_DATA_PARENT_PATH, "Bells"))
        exporter.exportData(listOf(1, 2), FileInfo(USER_DATA_PARENT_PATH, "Bells"))

        assertEquals(mapOf("Bells" to "Download/meditation_timer_user_data"), DeviceDownloads.files())
        assertEquals("[1,2]", DeviceDownloads.read("Bells"))
        assertTrue(helper.hasData(USER_DATA_PARENT_PATH))
        assertFalse(helper.hasData("other_folder"))
        assertTrue(runCatching { helper.getDownloadFileUriByName("Presets") }.exceptionOrNull() is FileNotFoundException)
        assertEquals(1, helper.deleteFileInDownloads(USER_DATA_PARENT_PATH))
        assertEquals(emptyMap<String, String>(), DeviceDownloads.files())
    }

    @Test
    fun everyExportRunsAndTheSaveCompletesWhenOneFails() {
        val ran = mutableListOf<String>()
        fun export(name: String, fails: Boolean = false) =
            (if (fails) Completable.error(IOException(name)) else Completable.complete()).doOnSubscribe { ran += name }
        val useCase = ExportUserDataUseCaseImpl(
            object : ExportLastMeditationSettingsUseCase { override fun exportLastMeditationSettings() = export("last") },
            object : ExportUserSettingsUseCase { override fun exportSettings() = export("settings", fails = true) },
            object : ExportMeditationsUseCase {
                override fun exportMeditations() = Single.just("history.csv").doOnSubscribe { ran += "history" }
            },
            object : ExportStreakUseCase { override fun exportStreak() = export("streaks") },
            object : ExportDonationsUseCase { override fun exportDonations() = export("donations", fails = true) },
            object : ExportPresetsUseCase { override fun exportPresets() = export("presets") },
            object : ExportBellsUseCase { override fun exportBells() = export("bells") },
            object : ExportGoalsUseCase { override fun exportGoals() = export("goals") },
            Schedulers.trampoline()
        )

        useCase.exportUserData().test().assertComplete()
        assertEquals(listOf("history", "settings", "streaks", "presets", "donations", "goals", "bells", "last"), ran)
    }

    @Test
    fun userSettingsFillTheirDefaultsAndKeepQuotesOnlyWhereDoNotDisturbIsAllowed() {
        var doNotDisturbAllowed = false
        val preferences = app.getSharedPreferences("transfer-test", Context.MODE_PRIVATE)
        val repository = UserSettingsTransferRepositoryImpl(preferences, app, object : DisturbModeHelper {
            override fun canEnableDoNotDisturbMode() = doNotDisturbAllowed
        })
        assertEquals(
            UserSettings(AvatarImageResources.getDefaultAvatarId(), app.getString(R.string.profile_default_username), false, "DAY", false, null, null),
            repository.userSettings
        )

        val saved = UserSettings(3, "Ana", true, "NIGHT", true, null, "5")
        repository.userSettings = saved
        assertEquals(saved.copy(motivationQuotesEnabled = false), repository.userSettings)
        doNotDisturbAllowed = true
        repository.userSettings = saved
        assertEquals(saved, repository.userSettings)
    }

    @Test
    fun goalSettingsRoundTripThroughTheDailyGoalPreferences() {
        val repository = GoalSettingsRepositoryImpl(app.getSharedPreferences("DAILY_GOAL_SETTINGS_PREFERENCES", Context.MODE_PRIVATE))
        assertEquals(GoalSettings(), repository.goalsSettings)

        repository.goalsSettings = GoalSettings(true, false, 3, 1_200_000)
        assertEquals(GoalSettings(true, false, 3, 1_200_000), repository.goalsSettings)
        // The daily goal reads the same values.
        assertEquals(3, app.dailyGoalRepository.loadSessionGoal().blockingGet())
        assertEquals(1_200_000L, app.dailyGoalRepository.loadDurationGoal().blockingGet())
    }
}
