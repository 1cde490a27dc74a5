/*
 * Checks PresetPresenter's Start, Edit and New rules and how PresetBuilderPresenter stores picker
 * results. Each presenter gets a fake model and recorders that append every call to one list, so a
 * test can assert the exact order of save, cache and view calls. The trampoline scheduler runs the
 * Rx work on the calling thread, so the list is complete when a presenter method returns. The
 * builder test reads the PresetWithBells it passed in, because the builder writes each result into
 * that object.
 */
package com.beldelix.meditationtimer.main.start.preset

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.main.start.preset.builder.PresetBuilderContract
import com.beldelix.meditationtimer.main.start.preset.builder.PresetBuilderPresenter
import com.beldelix.meditationtimer.ui.meditation.recorder
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BellSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.EndIndicator
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.StartIndicator
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The preset screen's rules (save toggle, Start/Edit/New, discard check) and its builder. */
@RunWith(HostTestRunner::class)
class PresetRulesTest {

    /**
     * The fake model and the recorders share this list, so model and view calls interleave in the
     * order they happened.
     */
    private val calls = mutableListOf<String>()

    /**
     * Preset id 7, ten minutes long by default, with one Icy bell every 60 000 ms.
     */
    private fun preset(title: String, duration: Long = 600_000) =
        PresetWithBells(Preset(id = 7, title = title, meditationDuration = duration), listOf(Bell(bellSounds = BellSounds.ICY_BELL, interval = 60_000, presetId = 7)))

    /**
     * Both loads return stored, which by default is the very object being edited, so Edit and New
     * see no change unless a test passes another preset. Cache and save are recorded only when
     * their Completable is subscribed.
     */
    private fun presenter(edited: PresetWithBells, mode: PrepareMode, stored: PresetWithBells = edited) =
        PresetPresenter(object : PresetContract.Model {
            override fun cachePreset(presetWithBells: PresetWithBells) = Completable.fromAction { calls += "cache ${presetWithBells.preset.title}" }
            override fun loadPresetById(id: Long) = Single.just(stored)
            override fun savePreset(presetWithBells: PresetWithBells) = Completable.fromAction { calls += "save ${presetWithBells.preset.title}" }
            override fun loadDefaultPresetWithBells() = Single.just(stored)
        }, recorder(calls), Schedulers.trampoline(), edited, mode, false).also { it.takeView(recorder(calls)) }

    @Test
    fun startSavesOnlyWhenSaveIsOnAfterNamingAndEditOrNewAlwaysSaveAndClose() {
        presenter(preset("Noon"), PrepareMode.Start).onStartSelected()
        // Here and below, the first two recorded entries are left out. Without the save toggle,
        // Start only caches and then starts.
        assertEquals("cache Noon, startMeditation()", calls.drop(2).joinToString())

        calls.clear()
        // Turning save on first asks for a name, showing the current title.
        presenter(preset("Noon"), PrepareMode.Start).run {
            onSaveSelected()
            onNameSubmitted("Dusk")
            onStartSelected()
            onSaveSelected()
        }
        // The saved and cached titles stay Noon, because the new name only reaches the recorder as
        // onRename(Dusk). Saving comes before caching, and a second save tap turns saving off with
        // no dialog.
        assertEquals(
            listOf(
                "showNameDialog(Noon)", "toggleSave(true)", "toggleSaveToPresets(true, Start)", "onRename(Dusk)",
                "save Noon", "cache Noon", "startMeditation()", "toggleSave(false)", "toggleSaveToPresets(false, Start)"
            ),
            calls.drop(2)
        )

        for (mode in listOf(PrepareMode.Edit, PrepareMode.New)) {
            calls.clear()
            // In Edit and New, Start saves and closes with no cache or meditation.
            presenter(preset("Noon"), mode).onStartSelected()
            assertEquals(listOf("save Noon", "closeBuilder()"), calls.drop(2))
        }
    }

    @Test
    fun backClosesAtOnceUnlessAnEditedOrNewPresetChangedThenAsksToDiscard() {
        presenter(preset("Noon"), PrepareMode.Start).onBackPressed()
        // The stored preset is a separate object but equal in every field, and it counts as
        // unchanged.
        presenter(preset("Noon"), PrepareMode.Edit, stored = preset("Noon")).onBackPressed()
        presenter(preset("Noon"), PrepareMode.New, stored = preset("Noon")).onBackPressed()
        assertEquals(3, calls.count { it == "closeBuilder()" })

        calls.clear()
        // A duration of 1 800 000 ms against the stored 600 000 ms counts as a change, so back
        // asks first.
        presenter(preset("Noon", 1_800_000), PrepareMode.Edit, stored = preset("Noon")).run {
            onBackPressed()
            onQuitConfirmed()
        }
        // A new title alone is also a change, and without confirmation the builder stays open.
        presenter(preset("Dusk"), PrepareMode.New, stored = preset("Noon")).onBackPressed()
        assertEquals(
            listOf("showQuitConfirmationDialog()", "closeBuilder()", "showQuitConfirmationDialog()"),
            calls.filter { it.startsWith("showQuit") || it.startsWith("close") }
        )
    }

    @Test
    fun builderKeepsEachPickersResultInThePreset() {
        val edited = PresetWithBells.default(Preset(title = "Noon"))
        val view = mutableListOf<String>()
        val builder = PresetBuilderPresenter(edited, PrepareMode.Start).also { it.takeView(recorder<PresetBuilderContract.View>(view)) }
        val bells = listOf(Bell(bellSounds = BellSounds.ICY_BELL, interval = 300_000, presetId = -1), Bell(bellSounds = BellSounds.GRAND_BELL, interval = 60_000, presetId = -1))

        // Two bells make the set irregular; a single bell replaces the list and makes it regular,
        // and so does an empty list.
        builder.onBellsSubmit(bells)
        assertFalse(edited.preset.isBellRegular)
        builder.onBellSubmit(bells[1])
        assertEquals(listOf(bells[1]) to true, edited.bells to edited.preset.isBellRegular)
        builder.onBellsSubmit(emptyList())
        assertTrue(edited.preset.isBellRegular && edited.bells.isEmpty())

        builder.onSoundSubmit(StartIndicator.ICY_BELL)
        builder.onSoundSubmit(EndIndicator.VIBRATE)
        builder.onSoundSubmit(BackgroundSounds.SEA)
        // The audio change replaces VIBRATE with AUDIO_CHANGE, and own music replaces SEA with
        // CHOOSE_FROM_PHONE plus the JSON list. All other fields keep their defaults.
        builder.onAudioChangeSubmit(BackgroundSounds.WINDS)
        builder.onEndIndicatorPickerSelected()
        builder.onCustomMusicSubmit("""["content://media/external/audio/media/4"]""")
        builder.onRename("Dusk")
        assertEquals(
            Preset(
                title = "Dusk", sessionStartIndicator = StartIndicator.ICY_BELL, sessionEndIndicator = EndIndicator.AUDIO_CHANGE,
                audioChange = BackgroundSounds.WINDS, backgroundMusicTrack = BackgroundSounds.CHOOSE_FROM_PHONE,
                backgroundMusicLocation = """["content://media/external/audio/media/4"]"""
            ),
            edited.preset
        )
        // The end picker opens with WINDS, the audio-change sound set at that moment.
        assertEquals("openEndIndicatorPicker(WINDS)", view[view.size - 2])
        assertEquals(9, view.count { it.startsWith("openPreset(") })
        // Own music for the audio change sets it to CHOOSE_FROM_PHONE and marks custom music as
        // set.
        builder.onCustomAudioChangeMusicSubmit("""["content://media/external/audio/media/5"]""")
        assertEquals(BackgroundSounds.CHOOSE_FROM_PHONE, edited.preset.audioChange)
        assertTrue(edited.preset.isAudioChangeCustomMusicSet())
    }
}
