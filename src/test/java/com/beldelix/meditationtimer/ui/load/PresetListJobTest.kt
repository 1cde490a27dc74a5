/*
 * Drives the saved-presets screens end to end in the launched app. Presets and their bells are
 * written straight into the repositories before launch. The screens are then worked by taps and
 * row gestures, and each outcome is checked both on screen and in the repositories. The single
 * test is one ordered story, so each step starts from the state the last one left; which row holds
 * Evening, for instance, depends on the preset added before it. MeditationHost stands in for the
 * meditation service's process only at the end, where a tapped preset starts a session.
 */
package com.beldelix.meditationtimer.ui.load

import android.app.AlertDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.ChooseMeditationFragment
import com.beldelix.meditationtimer.ui.meditation.MeditationHost
import com.beldelix.meditationtimer.ui.meditation.ShadowDeviceTelephonyManager
import com.beldelix.meditationtimer.ui.meditation.await
import com.beldelix.meditationtimer.ui.meditation.awaitShown
import com.beldelix.meditationtimer.ui.meditation.gesture
import com.beldelix.meditationtimer.ui.meditation.shown
import com.beldelix.meditationtimer.ui.meditation.tap
import com.beldelix.meditationtimer.ui.meditation.tapText
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.ui.MeditationFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BellSounds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Job: saved presets (Home -> PresetListFragment: tap starts, long-press edits, + adds, swipe
 * deletes; Home's repeat-last).
 */
@RunWith(HostTestRunner::class)
@Config(shadows = [ShadowDeviceTelephonyManager::class])
class PresetListJobTest {

    /**
     * Clears the computation scheduler handler that a MeditationHost installed, so test time does
     * not leak into the next test.
     */
    @After
    fun resetTime() = MeditationHost.resetTime()

    /**
     * Inserts the preset, then its bells under the id that insert returned, blocking on both so
     * the rows exist before the app starts. Returns that id for reading the preset back later.
     * With no bells given, an empty list is still passed to the bell insert.
     */
    private fun save(preset: Preset, vararg bells: Pair<BellSounds, Long>): Long {
        val app = AppDriver.app
        val id = app.presetsRepository.insert(preset).blockingGet()
        app.bellRepository.insert(bells.map { Bell(bellSounds = it.first, interval = it.second, presetId = id) }, id).blockingAwait()
        return id
    }

    /**
     * Checks that the latest alert dialog shows the expected message resource, then presses the
     * given button and settles the app. The next step therefore sees the screen the answer led to.
     * A different message fails here, which also catches an unexpected dialog.
     */
    private fun answer(button: Int, message: Int) = ShadowAlertDialog.getLatestAlertDialog().run {
        assertEquals(AppDriver.app.getString(message), shadowOf(this).message)
        getButton(button).performClick()
        AppDriver.settle()
    }

    /**
     * Titles in the order getAll returns them; the assertions below expect insertion order, oldest
     * first, unlike the list on screen.
     */
    private fun titles() = AppDriver.app.presetsRepository.getAll().blockingGet().map { it.title }

    @Test
    fun listsEditsAddsDeletesAndStartsPresetsAndRepeatLastAsksWithoutOne() {
        // Input: three saved presets, one with a regular bell and one with two irregular bells.
        save(Preset(title = "Morning", meditationDuration = 600_000), BellSounds.ICY_BELL to 120_000L)
        // Evening's id is kept to read its duration and bells back after the edit and after the
        // swipe.
        val evening = save(
            Preset(title = "Evening", meditationDuration = 1_200_000, isBellRegular = false),
            BellSounds.GRAND_BELL to 300_000L, BellSounds.FATHER_BELL to 600_000L
        )
        // Night gets no bells, so save passes an empty list; its unlimited duration is what later
        // makes the session count up.
        save(Preset(title = "Night", meditationDuration = Preset.UNLIMITED_DURATION))
        val main = AppDriver.startFromLauncher()

        // Nothing cached yet: repeat-last offers a new one instead; "No" stays home.
        main.tap(R.id.repeatLastSessionButton)
        // With nothing cached, the repeat-last button raises a dialog instead of starting; No must
        // leave the home fragment as the only one.
        answer(AlertDialog.BUTTON_NEGATIVE, R.string.main_repeat_last_meditation_no_last_meditation_dialog_message)
        assertTrue(main.supportFragmentManager.fragments.single() is ChooseMeditationFragment)

        // The first seven texts are the header's Back and Add, then the two newest rows with title
        // and summary. Night, saved last, comes first.
        main.tap(R.id.loadMeditationButton)
        // Newest first.
        assertEquals(
            listOf("Back", "Add", "Night", "Duration - Unlimited;", "Evening", "Duration - 20 min; ", "Bells Irregular; "),
            AppDriver.texts(main).take(7)
        )

        // Long-press edits after a confirmation; an unchanged preset goes back without asking.
        main.shown<RecyclerView>(R.id.recyclerView).gesture(0, 0.3f, hold = 800)
        // Row 0 is Night; a long press (an 800 ms hold at 30% of the width) raises a confirmation,
        // and Yes opens the editor under the edit title.
        answer(AlertDialog.BUTTON_POSITIVE, R.string.preset_list_edit_dialog_title)
        assertEquals(main.getString(R.string.edit_meditation_preset_title), main.shown<TextView>(R.id.titleTextView).text)
        main.tap(R.id.prepareForMeditationBackArrowImageView)
        // A changed one asks to discard; "No" keeps it, and save closes.
        main.shown<RecyclerView>(R.id.recyclerView).gesture(1, 0.3f, hold = 800)
        answer(AlertDialog.BUTTON_POSITIVE, R.string.preset_list_edit_dialog_title)
        // Row 1 is Evening. Choosing 30 min makes it differ from the stored preset, so going back
        // now raises the discard dialog.
        main.tap(R.id.durationContainer)
        main.tapText("30 min")
        main.tap(R.id.submitButton)
        main.tap(R.id.prepareForMeditationBackArrowImageView)
        // No keeps the editor open with the change, and startMeditationLayout then saves and
        // closes it.
        answer(AlertDialog.BUTTON_NEGATIVE, R.string.edit_meditation_preset_discard_dialog_title)
        main.tap(R.id.startMeditationLayout)
        // 30 min is 1 800 000 ms; only the duration was edited, so both irregular bells remain.
        assertEquals(1_800_000L, AppDriver.app.presetsRepository.getById(evening).blockingGet().meditationDuration)
        assertEquals(2, AppDriver.app.bellRepository.getBellByPresetId(evening).blockingGet().size)

        // + makes a new one.
        main.tap(R.id.addPreset)
        // + opens the editor under the add title, and saving it untouched stores a fourth preset
        // under the unnamed title.
        assertEquals(main.getString(R.string.add_meditation_preset_title), main.shown<TextView>(R.id.titleTextView).text)
        main.tap(R.id.startMeditationLayout)
        assertEquals(listOf("Morning", "Evening", "Night", main.getString(R.string.unnamed_meditation_title)), titles())

        // Swipe Evening (third) away: it goes with its bells.
        main.shown<RecyclerView>(R.id.recyclerView).gesture(2, 0.95f, 0.8f, 0.6f, 0.4f, 0.2f, 0.05f)
        // On screen the order is now unnamed, Night, Evening, Morning, so row 2 is Evening. The
        // drag runs from 95% to 5% of the width, and the repository is checked only after the tap
        // on deleted_text_view.
        main.tap(R.id.deleted_text_view)
        assertEquals(listOf("Morning", "Night", main.getString(R.string.unnamed_meditation_title)), titles())
        assertEquals(emptyList<Bell>(), AppDriver.app.bellRepository.getBellByPresetId(evening).blockingGet())
        // Of the three stored bells, only Morning's single bell remains.
        assertEquals(1, AppDriver.app.bellRepository.getAll().blockingGet().size)

        // Tap starts Night: cached, and the meditation counts its elapsed time, having no end.
        val host = MeditationHost()
        // The host is built before the tap, so the binder it registers is in place when the app
        // binds. Row 1 is now Night.
        main.shown<RecyclerView>(R.id.recyclerView).gesture(1, 0.3f)
        // deliverStart returns false if the app never called startService, so this asserts that
        // the tap started the service.
        assertTrue(host.deliverStart())
        assertEquals("Night", AppDriver.app.presetCache.getPresetWithBells()!!.preset.title)
        assertTrue(main.supportFragmentManager.fragments.single() is MeditationFragment)
        // After 65 seconds of test time, the presenter reports 64 s of meditation, and the screen
        // shows the same 64 s as 1:04.
        host.pass(65)
        awaitShown(main, main.getString(R.string.meditation_unlimited_elapsed_time_label))
        assertEquals(TimerType.MEDITATION to 64L, host.presenter.getTimerState()!!.let { it.timerType to it.time })
        await { "1:04" in AppDriver.texts(main) }
    }

}
