/*
 * Hosts the start-sound picker by embedding a generic SoundPickerFragment in its own container.
 * Its presenter is built from the optional current sound in the arguments and from the parent
 * fragment, which must act as the sound receiver. Loading makes the presenter call showSounds, and
 * that swaps in the child picker. A submitted sound travels from the child picker through
 * onSoundSubmit and the presenter up to the parent. Every other navigator and receiver callback is
 * accepted but ignored.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.start

import android.os.Bundle

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BaseFragment

class StartPickerFragment :
    BaseFragment<StartPickerContract.View>(),
    StartPickerContract.View,
    SoundPickerContract.SoundPickerNavigator,
    SoundPickerContract.SoundReceiver {

    override fun layoutRes() = R.layout.fragment_container

    /**
     * Built lazily on first use, so arguments and parentFragment must already be set by then. The
     * hard cast throws ClassCastException if the parent does not implement SoundReceiver. The
     * current sound is null when newInstance got no sound, because no arguments exist then.
     */
    override val presenter: StartPickerContract.Presenter by lazy {
        StartPickerPresenter(
            arguments?.getParcelable(CURRENT_SOUND_KEY),
            parentFragment as SoundPickerContract.SoundReceiver
        )
    }

    override fun showSounds(
        sounds: Array<SoundsIds.StartIndicator>,
        currentSound: SoundsIds.StartIndicator?
    ) {
        // The child is replaced without adding to the back stack, so repeated calls swap the
        // embedded picker rather than stacking copies that back would reveal again.
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(
                R.id.fragmentLayout,
                SoundPickerFragment.newInstance(
                    sounds as Array<SoundsIds.Sound>,
                    currentSound,
                    getString(R.string.session_start_sound_picker_title)
                )
            )
        }.commit()
    }

    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmitted(sound)
    }

    /**
     * Custom music, live selection and audio-change events have no meaning here, so only
     * onSoundSubmit is forwarded.
     */
    override fun openCustomMusicList() {
        // Do nothing
    }

    override fun onCustomMusicSubmit(location: String) {
        // Do nothing
    }

    override fun onSoundSelected(sound: SoundsIds.Sound) {
        // Do nothing
    }

    override fun onAudioChangeSubmit(sound: SoundsIds.Sound) {
        // Do nothing
    }

    override fun onCustomAudioChangeMusicSubmit(location: String) {
        // Do nothing
    }

    override fun setSelectionClearListener(clear: () -> Unit) {
        // Do nothing
    }

    companion object {
        private const val CURRENT_SOUND_KEY = "CURRENT_SOUND_KEY"

        fun newInstance(currentSound: SoundsIds.StartIndicator? = null) = StartPickerFragment()
            .apply {
                // Arguments are only created for a non-null sound; newInstance() therefore leaves
                // arguments null and the presenter receives null.
                currentSound?.let {
                    arguments = Bundle().apply {
                        putParcelable(CURRENT_SOUND_KEY, currentSound)
                    }
                }
            }
    }
}
