/*
 * Drives the whole app through its views under Robolectric, from the launcher to a running
 * meditation, and checks what reaches storage. Three audio files go into MediaStore first so the
 * own-music list has rows. Every picker on the new-session screen is then set by taps, and the
 * preset is named, saved and started. The checks read the presets and bells repositories, the
 * cache used to repeat the last session, and the MeditationFragment's presenter. One run therefore
 * covers the UI, persistence and the hand-off to the meditation.
 */
package com.beldelix.meditationtimer.main.start.preset.builder

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.provider.MediaStore
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.meditation.MeditationHost
import com.beldelix.meditationtimer.ui.meditation.ShadowDeviceTelephonyManager
import com.beldelix.meditationtimer.ui.meditation.peek
import com.beldelix.meditationtimer.ui.meditation.shown
import com.beldelix.meditationtimer.ui.meditation.tap
import com.beldelix.meditationtimer.ui.meditation.tapRow
import com.beldelix.meditationtimer.ui.meditation.tapText
import com.beldelix.meditationtimer.ui.meditation.type
import com.beldelix.meditationtimer.ui.meditation.ui.MeditationFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Job: build a preset and start it (Home -> new session -> PresetFragment and its pickers -> Start).
 */
@RunWith(HostTestRunner::class)
@Config(shadows = [ShadowDeviceTelephonyManager::class])
class PresetBuilderJobTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun resetTime() = MeditationHost.resetTime()

    @Test
    fun buildsAPresetWithEveryPickerSavesItAndStartsIt() {
        // Input: three audio files in MediaStore, readable by the app.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // MediaStore gives these rows ids 1, 2 and 3 in this order. The music locations saved at
        // the end, media/1 and media/2, are the first two files inserted.
        for (name in listOf("rain.mp3", "waves.mp3", "bird.mp3")) {
            AppDriver.app.contentResolver.insert(
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                ContentValues().apply { put(MediaStore.Audio.Media.DISPLAY_NAME, name) }
            )
        }
        val main = AppDriver.startFromLauncher()
        val host = MeditationHost()
        main.tap(R.id.newSessionButton)

        main.tap(R.id.preparationContainer)
        // 10 sec becomes a gettingReadyDuration of 10 000 ms.
        main.tapText("10 sec")
        main.tap(R.id.submitButton)

        // Custom duration; all zeros is refused (Done hides), then 2 min 30 s.
        main.tap(R.id.durationContainer)
        main.tap(R.id.customSoundButton)
        main.shown<android.widget.NumberPicker>(R.id.numberPickerHour).type(0)
        assertFalse(main.findViewById<android.view.View>(R.id.doneButton).isShown)
        // Done reappears once a wheel is non-zero. 2 min 30 s is 150 000 ms.
        main.shown<android.widget.NumberPicker>(R.id.numberPickerMinutes).type(2)
        main.shown<android.widget.NumberPicker>(R.id.numberPickerSeconds).type(30)
        main.tap(R.id.doneButton)

        // Irregular bells: 10 min Grand and 5 min Father.
        main.tap(R.id.bellButtonContainer)
        main.tap(R.id.irregularRadioButton)
        // Each bell goes through two pickers, time and then sound, each with its own submit. The
        // stored bells are later compared as a set, so their order is not fixed.
        for ((time, sound) in listOf("10 min" to "Grand", "5 min" to "Father")) {
            main.tap(R.id.addButton)
            main.tapText(time)
            main.tap(R.id.submitButton)
            main.tapText(sound)
            main.tap(R.id.submitButton)
        }
        // Submits the whole irregular list.
        main.tap(R.id.submitButton)

        main.tap(R.id.startSoundContainer)
        main.tapText("Basic")
        main.tap(R.id.submitButton)

        main.tap(R.id.sessionEndSoundContainer)
        main.tapText("Falling")
        // The end picker has its own submit button.
        main.tap(R.id.endPickerSubmitButton)

        // Own music: Done with nothing picked shows the error, then two of the three files.
        main.tap(R.id.backgroundMusicContainer)
        main.tap(R.id.customSoundButton)
        val music = main.shown<RecyclerView>(R.id.musicRecyclerView)
        // All three inserted files are listed.
        assertEquals(3, music.adapter!!.itemCount)
        main.tap(R.id.musicListDoneButton)
        ShadowAlertDialog.getLatestAlertDialog().run {
            assertEquals(main.getString(R.string.music_selection_submit_without_selection_error_title), shadowOf(this).message)
            // The positive button only closes the warning. The list stays open for the two rows
            // tapped next.
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        music.tapRow(1, R.id.circleLayout)
        music.tapRow(2, R.id.circleLayout)
        main.tap(R.id.musicListDoneButton)

        // Screen texts 2 to 13 are the label and value of each of the six builder rows, in screen
        // order.
        assertEquals(
            listOf("Preparation", "10 sec", "Duration", "2 min 30 sec", "Bells", "Irregular", "Start sound", "Basic",
                "End sound", "Falling", "Background sound", main.getString(R.string.background_sound_name_phones_library_button_title)),
            AppDriver.texts(main).subList(2, 14)
        )

        // Save on asks for a name; it keeps at most 40 characters.
        main.tap(R.id.saveButton)
        ShadowAlertDialog.getLatestAlertDialog().run {
            // The text is 48 characters long. The stored title is its first 40, ending at "rain".
            findViewById<EditText>(R.id.nameEditText).setText("Evening sit by the window, with the rain outside")
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // Lets the dialog's work finish before the next tap.
        AppDriver.settle()
        // A picker after that keeps saving on.
        main.tap(R.id.preparationContainer)
        main.tapText("10 sec")
        main.tap(R.id.submitButton)
        main.tap(R.id.startMeditationLayout)
        // deliverStart reports that the meditation start came through.
        assertTrue(host.deliverStart())

        // single() also proves exactly one preset was stored.
        val preset = AppDriver.app.presetsRepository.getAll().blockingGet().single()
        assertEquals("Evening sit by the window, with the rain", preset.title)
        // 2 min 30 s is 150 000 ms.
        assertEquals(listOf(10_000L, 150_000L), listOf(preset.gettingReadyDuration, preset.meditationDuration))
        assertFalse(preset.isBellRegular)
        assertEquals(SoundsIds.StartIndicator.BASIC_BELL, preset.sessionStartIndicator)
        assertEquals(SoundsIds.EndIndicator.FALLING_BELL, preset.sessionEndIndicator)
        assertEquals(SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE, preset.backgroundMusicTrack)
        assertEquals("""["content://media/external/audio/media/1","content://media/external/audio/media/2"]""", preset.backgroundMusicLocation)
        val bells = AppDriver.app.bellRepository.getBellByPresetId(preset.id!!).blockingGet()
        assertEquals(
            setOf(SoundsIds.BellSounds.GRAND_BELL to 600_000L, SoundsIds.BellSounds.FATHER_BELL to 300_000L),
            bells.map { it.bellSounds to it.interval }.toSet()
        )
        // Cached for repeat-last, and the meditation runs it.
        val cached = AppDriver.app.presetCache.getPresetWithBells()!!
        // The cached copy is detached from the stored row: it has no id, and each bell keeps its
        // sound and interval but has presetId -1.
        assertEquals(preset.copy(id = null), cached.preset)
        assertEquals(bells.map { Bell(bellSounds = it.bellSounds, interval = it.interval, presetId = -1) }, cached.bells)
        assertTrue(main.supportFragmentManager.fragments.single() is MeditationFragment)
        // The running presenter holds the same preset as the cache.
        assertEquals(cached.preset, host.presenter.peek("preset"))
    }
}
