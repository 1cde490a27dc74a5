/*
 * Hosts the end-of-session sound picker, in which three radio buttons choose between bells, an
 * audio change and off. Each choice is forwarded to the presenter, and the show, check and toggle
 * methods here implement the contract's View side. Bell and audio-change modes swap a child
 * SoundPickerFragment into the tab container, while off hides the container and shows a text
 * instead. Each mode rebinds the submit button, so a click reaches a different presenter method
 * depending on the last mode shown. The fragment also implements the sound receiver and navigator
 * callbacks by relaying them to the presenter.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.end.tabbed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

class EndPickerFragment : BaseFragment<EndPickerContract.View>(), EndPickerContract.View,
    SoundPickerContract.SoundReceiver, SoundPickerContract.SoundPickerNavigator {

    /**
     * Built on first access, with the sound read from arguments, or null when newInstance got
     * none. The presenter is given the parent fragment, not this one, as receiver and navigator.
     * This fragment must therefore be nested in a parent implementing both interfaces, or the
     * casts throw on first access.
     */
    override val presenter: EndPickerContract.Presenter by lazy {
        val sound = arguments?.getParcelable<SoundsIds.Sound>(CURRENT_SOUND_KEY)
        EndPickerPresenter(sound, parentFragment as SoundPickerContract.SoundReceiver, parentFragment as SoundPickerContract.SoundPickerNavigator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done before setListeners so that views from the inflated layout can be found by id
        // there.
        requireView().findViewById<FrameLayout>(R.id.radioButtonContainer).addView(
            layoutInflater.inflate(
                R.layout.end_radio_button_container, null
            )
        )
        requireView().findViewById<TextView>(R.id.titleTextView)
            .setText(R.string.session_end_sound_picker_title)
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleTextView).visibility = View.VISIBLE
        setListeners()
        // Called after setListeners so that any radio the presenter checks through checkBellSounds
        // or checkAudioChange fires a listener that is already attached.
        presenter.onInitializationComplete()

    }

    /**
     * Each radio listener unchecks the other two itself to keep a single mode checked. Unchecking
     * re-enters their listeners with isChecked false, which returns without calling the presenter,
     * so no loop arises. For example, tapping Off while Bell is checked calls onOffSelected, then
     * Bell's listener sees false and does nothing.
     */
    private fun setListeners() {
        requireView().findViewById<RadioButton>(R.id.bellRadioButton)
            .setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    presenter.onBellsSelected()
                    requireView().findViewById<RadioButton>(R.id.audioChangeRadioButton).isChecked =
                        false
                    requireView().findViewById<RadioButton>(R.id.offRadioButton).isChecked = false

                }
            }
        requireView().findViewById<RadioButton>(R.id.audioChangeRadioButton)
            .setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    presenter.onAudioChangeSelected()
                    requireView().findViewById<RadioButton>(R.id.bellRadioButton).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.offRadioButton).isChecked = false

                }
            }
        requireView().findViewById<RadioButton>(R.id.offRadioButton)
            .setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    presenter.onOffSelected()
                    requireView().findViewById<RadioButton>(R.id.bellRadioButton).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.audioChangeRadioButton).isChecked =
                        false

                }
            }
        // The switch does not submit. It selects the OFF background sound through the same
        // presenter path as a pick from the list.
        requireView().findViewById<CircleSwitch>(R.id.stopBackgroundButton).setOnClickListener {
            presenter.onSoundSelected(SoundsIds.BackgroundSounds.OFF)
        }
        requireView().findViewById<ImageView>(R.id.backArrowImageView)
            .setOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<CircleSwitch>(R.id.customButton).setOnClickListener {
            presenter.onCustomSoundsSelected()
        }
        // Selects VIBRATE as the end indicator through the same path as a list pick.
        requireView().findViewById<CircleSwitch>(R.id.vibrationButton).setOnClickListener {
            presenter.onSoundSelected(SoundsIds.EndIndicator.VIBRATE)
        }
    }

    override fun showBellSounds(
        sounds: Array<SoundsIds.EndIndicator>,
        currentSound: SoundsIds.EndIndicator?
    ) {
        // Removes the child picker the previous mode added, so only the one added below stays on
        // the child back stack. On an empty stack the pop simply returns false.
        childFragmentManager.popBackStackImmediate()
        requireView().findViewById<LinearLayout>(R.id.audioChangeContainer).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.offTextView).visibility = View.GONE
        requireView().findViewById<CircleSwitch>(R.id.customButton).visibility = View.GONE
        requireView().findViewById<CircleSwitch>(R.id.vibrationButton).visibility = View.VISIBLE
        // Replaces the listener set by the previous mode, so submit goes to the bell path only
        // while bells are shown.
        requireView().findViewById<AppCompatButton>(R.id.endPickerSubmitButton)
            .setOnClickListener { presenter.onSubmitBellSelected() }
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )
            replace(
                R.id.fragmentTabContainer,
                SoundPickerFragment.newInstance(sounds as Array<SoundsIds.Sound>, currentSound, isSubmitEnabled = false)
            )
            // Kept on the back stack so that the next mode's popBackStackImmediate can remove it.
            addToBackStack(null)
            commit()
        }
        // Shown again because showOff hides this container.
        requireView().findViewById<FrameLayout>(R.id.fragmentTabContainer).visibility = View.VISIBLE
    }

    override fun showBackgroundSounds(
        sounds: Array<SoundsIds.BackgroundSounds>,
        currentSound: SoundsIds.BackgroundSounds?
    ) {
        // Same pop as in showBellSounds, discarding the previous mode's child picker.
        childFragmentManager.popBackStackImmediate()
        // Audio-change mode reveals audioChangeContainer and the custom switch and hides
        // vibration, the reverse of bell mode.
        requireView().findViewById<LinearLayout>(R.id.audioChangeContainer).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.offTextView).visibility = View.GONE
        requireView().findViewById<CircleSwitch>(R.id.vibrationButton).visibility = View.GONE
        requireView().findViewById<CircleSwitch>(R.id.customButton).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.endPickerSubmitButton)
            .setOnClickListener { presenter.onSubmitAudioChangeSelected() }

        childFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )
            replace(
                R.id.fragmentTabContainer,
                SoundPickerFragment.newInstance(sounds as Array<SoundsIds.Sound>, currentSound, isSubmitEnabled = false)
            )
            addToBackStack(null)
            commit()
        }
        requireView().findViewById<FrameLayout>(R.id.fragmentTabContainer).visibility = View.VISIBLE
    }

    override fun layoutRes(): Int = R.layout.fragment_end_picker_radio_button_tabs_container

    override fun toggleVibration(isSelected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.vibrationButton).isChecked = isSelected
    }

    override fun toggleCustomAudio(isSelected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.customButton).isChecked = isSelected
    }

    override fun toggleStopAudio(isSelected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.stopBackgroundButton).isChecked = isSelected
    }

    /**
     * Hides the button rather than disabling it, so the layout around it can shift.
     */
    override fun toggleSubmit(isEnabled: Boolean) {
        requireView().findViewById<AppCompatButton>(R.id.endPickerSubmitButton).visibility =
            if (isEnabled) View.VISIBLE else View.GONE

    }

    /**
     * Off needs no list. The child picker is popped, the container is hidden, and submit sends
     * EndIndicator.OFF directly instead of a picked sound.
     */
    override fun showOff() {
        childFragmentManager.popBackStackImmediate()
        requireView().findViewById<LinearLayout>(R.id.audioChangeContainer).visibility = View.GONE
        requireView().findViewById<CircleSwitch>(R.id.customButton).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fragmentTabContainer).visibility = View.GONE
        requireView().findViewById<CircleSwitch>(R.id.vibrationButton).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.offTextView).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.endPickerSubmitButton)
            .setOnClickListener {
                presenter.onSoundSubmitted(SoundsIds.EndIndicator.OFF)

            }
    }

    /**
     * Setting isChecked on an unchecked radio fires its listener, which also calls
     * onAudioChangeSelected and unchecks the other radios. If the radio is already checked,
     * nothing fires.
     */
    override fun checkAudioChange() {
        requireView().findViewById<RadioButton>(R.id.audioChangeRadioButton).isChecked = true
    }

    /**
     * Same chain as checkAudioChange, ending in onBellsSelected.
     */
    override fun checkBellSounds() {
        requireView().findViewById<RadioButton>(R.id.bellRadioButton).isChecked = true
    }

    /**
     * Both submit callbacks lead to onSoundSubmitted without passing a mode.
     */
    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmitted(sound)
    }

    override fun onAudioChangeSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmitted(sound)
    }

    override fun onCustomAudioChangeMusicSubmit(location: String) {

    }

    override fun onCustomMusicSubmit(location: String) {

    }

    override fun onSoundSelected(sound: SoundsIds.Sound) {
        presenter.onSoundSelected(sound)
    }

    /**
     * A navigator request for custom music is handled like a tap on customButton.
     */
    override fun openCustomMusicList() {
        presenter.onCustomSoundsSelected()
    }

    /**
     * The clear callback is handed on to the presenter to hold.
     */
    override fun setSelectionClearListener(clear: () -> Unit) {
        presenter.setOnClearListener(clear)
    }

    companion object {
        private const val CURRENT_SOUND_KEY = "CURRENT_SOUND_KEY"

        /**
         * Arguments are set only for a non-null sound. Otherwise the fragment has no bundle, and
         * the lazy presenter receives null.
         */
        fun newInstance(currentSound: SoundsIds.Sound? = null): EndPickerFragment {

            return EndPickerFragment().also { fragment ->
                currentSound?.let {
                    fragment.arguments = Bundle().apply {
                        putParcelable(CURRENT_SOUND_KEY, currentSound)
                    }
                }
            }
        }
    }
}
