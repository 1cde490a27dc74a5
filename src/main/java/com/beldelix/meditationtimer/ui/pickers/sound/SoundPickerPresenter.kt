/*
 * Drives a sound-picker screen from a fixed array of sounds and an optional initial selection. The
 * class of the first sound picks which special entries (vibrate, off, choose-from-phone) apply,
 * and these are kept only if they appear in the array. When the view loads, those entries are
 * taken out of the list and shown as separate controls. After that, every selection or clear calls
 * onUpdate, which redraws the controls and the list from selectedSound.
 */
package com.beldelix.meditationtimer.ui.pickers.sound

import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract.Presenter
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract.SoundPickerNavigator
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract.SoundReceiver
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract.View
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BellSounds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.EndIndicator
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.StartIndicator
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.ringer.Ringer

class SoundPickerPresenter(
        sounds: Array<Sound>,
        private var selectedSound: Sound?,
        private val isSubmitEnabled: Boolean,
        private val ringer: Ringer,
        private val navigator: SoundPickerNavigator,
        private val receiver: SoundReceiver
) : BasePresenterImpl<View>(), Presenter {

    /**
     * A mutable copy so that onViewLoaded can remove special entries without touching the caller's
     * array.
     */
    private val sounds: MutableList<Sound> = sounds.toMutableList()

    /**
     * These run in declaration order after the sounds copy and read sounds.first(), so an empty
     * array throws here.
     */
    private val vibrationOption = getVibrationOption()?.let { verifySound(it) }
    private val customOption = getCustomOption()?.let { verifySound(it) }
    private val offOption = getOffOption()?.let { verifySound(it) }

    override fun onViewLoaded() {
        // The removals come after the option fields were set, so verifySound has already seen each
        // entry in the list.
        vibrationOption?.let(sounds::remove)
        customOption?.let(sounds::remove)
        offOption?.let(sounds::remove)

        // When the receiver clears the selection, the screen redraws as if nothing were chosen,
        // which marks Off as active.
        receiver.setSelectionClearListener {
            selectedSound = null
            onUpdate(selectedSound)
        }

        onUpdate(selectedSound)
    }

    private fun onUpdate(selectedSound: Sound?) {
        vibrationOption?.let { vibration -> onView { enableVibration(vibration, selectedSound == vibration) } }
        // Off counts as selected when nothing is chosen, for example after the clear listener sets
        // selectedSound to null.
        offOption?.let { off -> onView { enableOff(off, selectedSound == null || selectedSound == off) } }
        customOption?.let { custom -> onView { enableCustom(custom, selectedSound == custom) } }
        onView {
            // Submit is enabled only with a selection and the constructor flag, e.g. a chosen
            // sound with isSubmitEnabled false leaves it disabled.
            toggleSubmitButton(selectedSound != null && isSubmitEnabled)
            setSounds(this@SoundPickerPresenter.sounds, selectedSound)
        }
    }

    override fun onCustomMusicListSelected() {
        navigator.openCustomMusicList()
    }

    /**
     * The receiver is told at once, before submit, and the view is then redrawn.
     */
    override fun onSoundSelected(sound: Sound) {
        selectedSound = sound
        receiver.onSoundSelected(sound)
        onUpdate(sound)
    }

    override fun onPlaySoundSelected(sound: Sound) {
        // The playback subscription is handed to the presenter through attachToPresenter.
        ringer
                .setRingAndPlay(sound)
                .subscribe()
                .attachToPresenter()
    }

    override fun onStopPlayingSelected() {
        ringer.stop()
    }

    private fun getVibrationOption(): Sound? = when {
        sounds.first().javaClass == BellSounds::class.java -> BellSounds.VIBRATE
        sounds.first().javaClass == StartIndicator::class.java -> StartIndicator.VIBRATE
        sounds.first().javaClass == EndIndicator::class.java -> EndIndicator.VIBRATE
        else -> null
    }

    private fun getOffOption(): Sound? = when {
        sounds.first().javaClass == BackgroundSounds::class.java -> BackgroundSounds.OFF
        sounds.first().javaClass == StartIndicator::class.java -> StartIndicator.OFF
        sounds.first().javaClass == EndIndicator::class.java -> EndIndicator.OFF
        else -> null
    }

    /**
     * Only background sounds offer choosing a file from the phone.
     */
    private fun getCustomOption(): Sound? = when {
        sounds.first().javaClass == BackgroundSounds::class.java -> BackgroundSounds.CHOOSE_FROM_PHONE
        else -> null
    }

    // This tries to verify if Vibration, Custom, or Off options should be displayed.
    // They are displayed only if the corresponding sound is among the given sounds.
    private fun verifySound(sound: Sound): Sound? = if (!sounds.contains(sound)) null else sound

    override fun onSubmitSelected() {
        // Does nothing when no sound is selected.
        selectedSound?.let(receiver::onSoundSubmit)
    }
}
