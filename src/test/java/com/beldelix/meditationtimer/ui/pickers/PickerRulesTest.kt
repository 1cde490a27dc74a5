/*
 * Tests the pickers' presenters on their own: the custom and duration time pickers, the end-sound
 * picker and its container, the regular and irregular bell pickers, and the own-music list with
 * its MediaStore query. Views, navigators and listeners are recorders that write calls as strings
 * to shared lists. AddBell answers every bell-picker request at once, so a test can push a
 * presenter through a full add-and-submit cycle and then compare the calls it made. Music search
 * runs on a TestScheduler swapped in for the computation scheduler. The last test queries real
 * MediaStore rows through the Robolectric content resolver.
 */
package com.beldelix.meditationtimer.ui.pickers

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.preset.pickers.time.duration.DurationTimePickerContract
import com.beldelix.meditationtimer.main.start.preset.pickers.time.duration.DurationTimePickerModel
import com.beldelix.meditationtimer.main.start.preset.pickers.time.duration.DurationTimePickerPresenter
import com.beldelix.meditationtimer.ui.meditation.recorder
import com.beldelix.meditationtimer.ui.music.Audio
import com.beldelix.meditationtimer.ui.music.AudioProvider
import com.beldelix.meditationtimer.ui.music.MusicListContract
import com.beldelix.meditationtimer.ui.music.MusicListPresenter
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BellSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.EndIndicator
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular.IrregularBellPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular.IrregularBellPickerPresenter
import com.beldelix.meditationtimer.ui.pickers.sound.bell.regular.RegularBellPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.bell.regular.RegularBellPickerPresenter
import com.beldelix.meditationtimer.ui.pickers.sound.end.EndPickerContainerPresenter
import com.beldelix.meditationtimer.ui.pickers.sound.end.tabbed.EndPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.end.tabbed.EndPickerPresenter
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.custom.CustomTimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.custom.CustomTimePickerPresenter
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit

/** The pickers' rules: custom and duration times, end sound, bells, own music. */
@RunWith(HostTestRunner::class)
class PickerRulesTest {

    /**
     * Navigators, listeners and views share this list unless a test gives a view its own, so the
     * assertions see their calls in order.
     */
    private val calls = mutableListOf<String>()
    /**
     * The value used for an unlimited session. It is the last entry of the duration list, and the
     * custom picker shows it as 0, 0, 0.
     */
    private val unlimited = Int.MAX_VALUE.toLong()

    @Test
    fun customTimeIsHoursMinutesSecondsAndTheDurationPickerRefusesZeroAndUnderASecond() {
        val listener = mutableListOf<String>()
        // 3 723 000 ms is 3 723 s, shown as 1 h 2 min 3 s. A choice of 0 h 2 min 30 s is submitted
        // as 150 000 ms.
        CustomTimePickerPresenter(recorder(calls), 3_723_000, recorder<TimePickerContract.OnTimeChangeListener>(listener)).run {
            takeView(recorder<CustomTimePickerContract.View>(calls))
            onTimeSelected(0, 2, 30)
            // A wheel change goes only to the time-change listener, not to the submit path.
            onMinutesChanged(2)
        }
        // The listener may be null.
        CustomTimePickerPresenter(recorder(calls), unlimited, null).takeView(recorder(calls))
        assertEquals(listOf("setUpCurrentTime(1, 2, 3)", "onTimeSubmit(150000)", "setUpCurrentTime(0, 0, 0)"), calls)
        assertEquals(listOf("onMinutesChanged(2)"), listener)

        calls.clear()
        val duration = DurationTimePickerPresenter(3_600_000, recorder(calls), DurationTimePickerModel())
        duration.takeView(recorder<DurationTimePickerContract.View>(calls))
        // Showing the picker passes the current 3 600 000 ms first.
        assertTrue(calls.single().startsWith("showTimePicker(3600000, "))
        // The three wheel edits record only two state changes: disabled, then enabled again.
        duration.onHoursChanged(0)
        duration.onMinutesChanged(2)
        duration.onSecondsChanged(30)
        // A time under a second is refused, and the current 3 600 000 ms is submitted instead. 150
        // 000 ms goes through as given.
        duration.onTimeSubmitted(500)
        duration.onTimeSubmitted(150_000)
        assertEquals(
            listOf("changeTimePickerState(false)", "changeTimePickerState(true)", "onTimeSubmit(3600000)", "onTimeSubmit(150000)"),
            calls.drop(1)
        )
        // The offered lengths are these minute counts in milliseconds, then the unlimited value.
        assertEquals(
            (listOf(5L, 10, 15, 20, 25, 30, 35, 40, 45, 60, 90).map { it * 60_000 } + unlimited),
            DurationTimePickerModel().loadTimeSet().blockingGet().toList()
        )
    }

    @Test
    fun endPickerOpensOnTheTabOfItsSoundAndSubmitsBellsAudioChangeOrOff() {
        val view = mutableListOf<String>()
        // Built with a background sound, the picker opens on the audio-change tab and submits that
        // sound unchanged.
        EndPickerPresenter(BackgroundSounds.SEA, recorder(calls), recorder(calls)).run {
            takeView(recorder<EndPickerContract.View>(view))
            onInitializationComplete()
            onSubmitAudioChangeSelected()
        }
        // Built with a bell, the picker opens on the bell tab. Selecting another sound fires the
        // clear listener and becomes what the next bell submit sends. A sound submitted directly,
        // OFF here, is passed straight on.
        EndPickerPresenter(EndIndicator.ICY_BELL, recorder(calls), recorder(calls)).run {
            takeView(recorder<EndPickerContract.View>(view))
            onInitializationComplete()
            onSubmitBellSelected()
            var cleared = false
            setOnClearListener { cleared = true }
            onSoundSelected(EndIndicator.VIBRATE)
            assertTrue(cleared)
            onSubmitBellSelected()
            onSoundSubmitted(EndIndicator.OFF)
        }
        assertEquals(listOf("checkAudioChange()", "checkBellSounds()"), view.filter { it.startsWith("check") })
        assertEquals(listOf("onSoundSubmit(SEA)", "onSoundSubmit(ICY_BELL)", "onSoundSubmit(VIBRATE)", "onSoundSubmit(OFF)"), calls)

        // The container hands background sounds and own music on as an audio change.
        calls.clear()
        // The second argument may be null.
        EndPickerContainerPresenter(recorder(calls), null).run {
            onSoundSubmitted(BackgroundSounds.SEA)
            onSoundSubmitted(EndIndicator.ICY_BELL)
            // Own music is passed on as the raw JSON text it came in.
            onCustomMusicSubmitted("[]")
        }
        assertEquals(listOf("onAudioChangeSubmit(SEA)", "onSoundSubmit(ICY_BELL)", "onCustomAudioChangeMusicSubmit([])"), calls)
    }

    /** Stands for the bell picker: answers "add" with the time and sound given here. */
    private class AddBell(private val time: Long, private val sound: BellSounds) : BellPickerContract.BellPickerNavigator, BellPickerContract.SubmitListener {
        /**
         * A list submit is stored as one entry and a single bell as a pair, so the test can tell
         * the two submit calls apart.
         */
        val submitted = mutableListOf<Any>()
        /**
         * Each opener calls its callback at once with the fixed time or sound, so no picker is
         * ever shown.
         */
        override fun openTimePicker(time: Long, isIrregular: Boolean, updateListener: (Long) -> Unit) = updateListener(this.time)
        override fun openSoundPicker(sound: SoundsIds.Sound?, updateListener: (SoundsIds.Sound) -> Unit) = updateListener(this.sound)
        override fun openAddBell(isIrregular: Boolean, timeReceiver: (Long) -> Unit, soundReceiver: (SoundsIds.Sound) -> Unit) {
            timeReceiver(time)
            soundReceiver(sound)
        }
        override fun onSubmit(bells: List<Bell>) { submitted.add(bells.map { it.interval to it.bellSounds }) }
        override fun onSubmit(bell: Bell) { submitted += bell.interval to bell.bellSounds }
    }

    @Test
    fun bellPickersTakeOnlyPositiveIntervalsAndKeepOneBellPerTime() {
        // With a zero interval the bell is not added, so submitting sends nothing.
        val zero = AddBell(0, BellSounds.ICY_BELL)
        RegularBellPickerPresenter(null, zero, zero).run {
            takeView(recorder<RegularBellPickerContract.View>(calls))
            onAddSelected()
            onSubmitSelected()
        }
        // hideBell is the only recorded call: nothing was added or submitted.
        assertEquals(listOf("hideBell()"), calls)
        assertEquals(emptyList<Any>(), zero.submitted)

        val fiveMinutes = AddBell(300_000, BellSounds.GRAND_BELL)
        RegularBellPickerPresenter(null, fiveMinutes, fiveMinutes).run {
            takeView(recorder<RegularBellPickerContract.View>(calls))
            onAddSelected()
            // The sound change gets the same fixed answer, so the submitted bell is still 5 min
            // Grand.
            onUpdateSoundSelected()
            onSubmitSelected()
            // Removing the bell hides it again.
            onRemoveSelected()
        }
        assertEquals(listOf(300_000L to BellSounds.GRAND_BELL), fiveMinutes.submitted)
        assertEquals("hideBell()", calls.last())

        val view = mutableListOf<String>()
        // Starts empty. Adding the same 5-minute bell twice keeps just one, because only one bell
        // is kept per time.
        val irregular = IrregularBellPickerPresenter(emptyList(), fiveMinutes, fiveMinutes)
        irregular.takeView(recorder<IrregularBellPickerContract.View>(view))
        irregular.onAddBellSelected()
        irregular.onAddBellSelected()
        // The second presenter starts from the first one's bells and has no view until its last
        // call.
        IrregularBellPickerPresenter(irregular.bells, AddBell(60_000, BellSounds.ICY_BELL), fiveMinutes).run {
            onAddBellSelected()
            onSubmitSelected()
            onRemoveBell(bells.first())
            // Removing twice empties the list, so the view attached afterwards gets disableSubmit.
            onRemoveBell(bells.first())
            takeView(recorder(view))
        }
        // Existing bells come first, then the new one.
        assertEquals(listOf(300_000L to BellSounds.GRAND_BELL, 60_000L to BellSounds.ICY_BELL), fiveMinutes.submitted.last())
        // Submit is disabled for an empty list, enabled after each add and disabled again for the
        // emptied list.
        assertEquals(listOf("disableSubmit()", "enableSubmit()", "enableSubmit()", "disableSubmit()"), view.filter { it.endsWith("Submit()") })
    }

    @Test
    fun musicListTogglesPicksAndWarnsOnceBeforeDroppingThem() {
        val files = listOf("rain.mp3", "waves.mp3").map { Audio(Uri.parse("content://media/external/audio/media/$it"), it) }
        val view = mutableListOf<String>()
        val music = MusicListPresenter(object : MusicListContract.Model {
            override fun loadAudioFiles(searchText: String) = Single.just(files)
        }, recorder(calls), AppDriver.app.jsonParser, Schedulers.trampoline())
        music.takeView(recorder(view))
        // With nothing picked, back is not handled here.
        assertFalse(music.onBackPressed())
        files.forEach(music::onAudioSelected)
        // Selecting a file again unpicks it.
        music.onAudioSelected(files[0])
        assertEquals(listOf(false, true), files.map(music::isAudioSelected))
        // With a pick, the first back shows the warning and is handled. The next back lets the
        // screen go, and after the warning is dismissed the following back warns again.
        assertTrue(music.onBackPressed())
        assertFalse(music.onBackPressed())
        music.onDiscardWarningDismiss()
        assertTrue(music.onBackPressed())
        assertEquals(listOf("showDiscardSelectedItemsWarning()", "showDiscardSelectedItemsWarning()"), view)
    }

    @Test
    fun aFailedMusicQueryShowsNoMusicAndTheSearchGoesOn() {
        val clock = TestScheduler()
        // Replaces the computation scheduler with virtual time, so delays on it run only when the
        // clock is advanced. The finally block puts back the default for other tests.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val rain = Audio(Uri.parse("content://media/external/audio/media/1"), "rain.mp3")
        val view = mutableListOf<String>()
        try {
            MusicListPresenter(object : MusicListContract.Model {
                // Every query except "rain" fails with SecurityException.
                override fun loadAudioFiles(searchText: String) =
                    if (searchText == "rain") Single.just(listOf(rain)) else Single.error(SecurityException())
            }, recorder(calls), AppDriver.app.jsonParser, Schedulers.trampoline()).run {
                takeView(recorder(view))
                onPermissionsGranted()
                for (text in listOf("drums", "rain")) {
                    onSearchTextChanged(text)
                    // One virtual second lets each typed text reach the query.
                    clock.advanceTimeBy(1, TimeUnit.SECONDS)
                }
            }
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
        // Each failure shows an empty list and the next search still runs, so a failure does not
        // end the search stream.
        assertEquals(listOf("showMusicList([])", "showProgress()", "showMusicList([])", "showProgress()", "showMusicList([$rain])"), view)
    }

    @Test
    fun ownMusicSearchMatchesTheTypedTextAndBlankListsAll() {
        val resolver = AppDriver.app.contentResolver
        // "rain" matches rain.mp3 by name and bird.mp3 by its artist Rainforest, whatever the
        // letter case.
        for ((name, artist) in listOf("rain.mp3" to "Storm", "waves.mp3" to "Sea", "bird.mp3" to "Rainforest")) {
            resolver.insert(
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                ContentValues().apply { put(MediaStore.Audio.Media.DISPLAY_NAME, name); put(MediaStore.Audio.Media.ARTIST, artist) }
            )
        }
        val audio = AudioProvider(resolver)
        // A blank search lists all files, here in name order.
        assertEquals(listOf("bird.mp3", "rain.mp3", "waves.mp3"), audio.getAudioList(" ").blockingGet().map { it.name })
        assertEquals(listOf("bird.mp3", "rain.mp3"), audio.getAudioList("rain").blockingGet().map { it.name })
        // Text that matches nothing gives an empty list.
        assertEquals(emptyList<Audio>(), audio.getAudioList("drums").blockingGet())
    }
}
