/*
 * Presenter for a tabbed end-sound picker that keeps the bell choice and the background-sound
 * choice in separate fields, so switching tabs never loses either. The constructor's selectedSound
 * is applied once, on the first onInitializationComplete, and later picks arrive through
 * onSoundSelected; both go through onSelectedSoundUpdate. Tab handlers show the matching list and
 * enable submit only when that tab has a usable choice. onSoundSubmitted sends background sounds
 * to onAudioChangeSubmit and all other sounds to onSoundSubmit.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.end.tabbed

import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class EndPickerPresenter(
    private var selectedSound: SoundsIds.Sound?,
    private val soundReceiver: SoundPickerContract.SoundReceiver,
    private val navigator: SoundPickerContract.SoundPickerNavigator
) : BasePresenterImpl<EndPickerContract.View>(), EndPickerContract.Presenter {

    /**
     * Null until a background sound is selected, and kept when a bell is picked later.
     */
    private var audioChangeSound: SoundsIds.BackgroundSounds? = null
    /**
     * Null until a bell or VIBRATE is selected; OFF is never stored here.
     */
    private var endSound: SoundsIds.EndIndicator? = null
    // Bell sounds only, without the special end indicators
    private val endSounds = SoundsIds.EndIndicator.values()
        .subtract(listOf(SoundsIds.EndIndicator.AUDIO_CHANGE, SoundsIds.EndIndicator.VIBRATE, SoundsIds.EndIndicator.OFF)).toTypedArray()
    // Background sounds only, without the special choices
    private val backgroundSounds = SoundsIds.BackgroundSounds.values()
        .subtract(listOf(SoundsIds.BackgroundSounds.OFF, SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE)).toTypedArray()
    /**
     * A no-op default, so picks made before setOnClearListener is called clear nothing.
     */
    private var clearListener: () -> Unit = {}
    /**
     * Keeps a repeated initialization, such as a re-attached view, from replaying the first
     * selection and tab switch.
     */
    private var isFirstStart = true

    override fun onInitializationComplete() {
        if (isFirstStart) {
            isFirstStart = false
            onSelectedSoundUpdate(selectedSound)
            // Opens the audio-change tab when the first sound was a background sound, and the
            // bells tab otherwise.
            if (audioChangeSound != null) {
                onView { checkAudioChange() }
            } else {
                onView { checkBellSounds() }
            }
        }
    }

    override fun onSoundSubmitted(sound: SoundsIds.Sound) {
        if (sound is SoundsIds.BackgroundSounds) {
            soundReceiver.onAudioChangeSubmit(sound)
        } else {
            soundReceiver.onSoundSubmit(sound)
        }
    }

    override fun onSubmitBellSelected() {
        endSound?.let {
            soundReceiver.onSoundSubmit(it)
        }
    }

    override fun onSubmitAudioChangeSelected() {
        audioChangeSound?.let {
            soundReceiver.onSoundSubmit(it)
        }
    }

    override fun onCustomSoundsSelected() {
        navigator.openCustomMusicList()
    }

    override fun onAudioChangeSelected() {
        onView {
            toggleSubmit(audioChangeSound != null)
            showBackgroundSounds(backgroundSounds, audioChangeSound)
        }
    }

    override fun onBellsSelected() {
        onView {
            toggleSubmit(endSound != null && endSound != SoundsIds.EndIndicator.OFF)
            showBellSounds(endSounds, endSound)
        }
    }

    override fun onOffSelected() {
        onView {
            toggleSubmit(true)
            showOff()
        }
    }

    private fun onSelectedSoundUpdate(selectedSound: SoundsIds.Sound?) {
        // The listener runs before the fields are stored, so a pick like VIBRATE clears the list
        // selection and then sets endSound, which lights toggleVibration.
        if (shouldSelectedSoundClearSelection(selectedSound)) {
            clearListener()
        }
        // Selecting EndIndicator.OFF leaves the earlier bell in place.
        if (selectedSound is SoundsIds.EndIndicator && selectedSound != SoundsIds.EndIndicator.OFF) {
            endSound = selectedSound
        }
        if (selectedSound is SoundsIds.BackgroundSounds) {
            audioChangeSound = selectedSound
        }
        onView {
            // Uses the incoming sound, not the stored fields: choosing BackgroundSounds.OFF
            // enables submit and turns on toggleStopAudio.
            toggleSubmit(selectedSound != null && selectedSound != SoundsIds.EndIndicator.OFF)
            toggleCustomAudio(audioChangeSound == SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE)
            toggleStopAudio(audioChangeSound == SoundsIds.BackgroundSounds.OFF)
            toggleVibration(endSound == SoundsIds.EndIndicator.VIBRATE)
        }
    }

    private fun shouldSelectedSoundClearSelection(selectedSound: SoundsIds.Sound?) =
        (selectedSound == SoundsIds.BackgroundSounds.CHOOSE_FROM_PHONE)
                || (selectedSound == SoundsIds.EndIndicator.VIBRATE)
                || selectedSound == SoundsIds.BackgroundSounds.OFF

    override fun onSoundSelected(sound: SoundsIds.Sound) {
        onSelectedSoundUpdate(sound)
    }

    override fun setOnClearListener(clear: () -> Unit) {
        clearListener = clear
    }
}
