/*
 * Hosts the preset builder as a container that shows one child fragment at a time: either the
 * PresetFragment summary or a single picker. Taps on the summary and the results from pickers come
 * in through the receiver interfaces and are passed to the presenter. The presenter then calls the
 * View methods, which swap the child fragment through openFragment. Back presses go to the active
 * child first, and otherwise return to the summary.
 */
package com.beldelix.meditationtimer.main.start.preset.builder

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.main.start.preset.PresetContract
import com.beldelix.meditationtimer.main.start.preset.PresetFragment
import com.beldelix.meditationtimer.main.start.preset.pickers.time.duration.DurationTimePickerFragment
import com.beldelix.meditationtimer.main.start.preset.pickers.time.preparation.PreparationTimePickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.background.BackgroundPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.end.EndPickerContainerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.start.StartPickerFragment
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

class PresetBuilderFragment : BaseFragment<PresetBuilderContract.View>(),
    PresetBuilderContract.View,
    PresetContract.Builder,
    SoundPickerContract.SoundReceiver,
    TimePickerContract.TimeReceiver,
    BellPickerContract.BellsReceiver {

    /**
     * The presenter is built lazily from the arguments. Without a PRESET_KEY it starts from a
     * default preset titled with the unnamed string, and without a mode it uses Start. The first
     * access needs the fragment attached, because getString uses its context.
     */
    override val presenter: PresetBuilderContract.Presenter by lazy {
        PresetBuilderPresenter(
            presetWithBells = arguments?.getParcelable(PRESET_KEY) ?: PresetWithBells.default(
                Preset().copy(title = getString(R.string.unnamed_meditation_title))
            ),
            mode = arguments?.getParcelable<PrepareMode>(MODE_KEY) ?: PrepareMode.Start
        )
    }

    /**
     * This layout supplies fragmentLayout, the single slot that openFragment replaces.
     */
    override fun layoutRes() = R.layout.fragment_container

    override fun openPreset(preset: PresetWithBells, mode: PrepareMode, save: Boolean) {
        openFragment(PresetFragment.newInstance(mode, preset, save))
    }

    override fun openPreparationPicker(currentTime: Long) {
        openFragment(PreparationTimePickerFragment.newInstance(currentTime))
    }

    override fun openDurationPicker(currentTime: Long) {
        openFragment(DurationTimePickerFragment.newInstance(currentTime))
    }

    override fun openStartIndicatorPicker(startIndicator: SoundsIds.StartIndicator) {
        openFragment(StartPickerFragment.newInstance(startIndicator))
    }

    override fun openEndIndicatorPicker(endIndicator: SoundsIds.Sound) {
        openFragment(EndPickerContainerFragment.newInstance(endIndicator))
    }

    override fun openBackgroundPicker(backgroundSounds: SoundsIds.BackgroundSounds) {
        openFragment(BackgroundPickerFragment.newInstance(backgroundSounds))
    }

    override fun openBellPicker(bells: List<Bell>, isRegular: Boolean) {
        openFragment(BellPickerFragment.newInstance(bells, isRegular))
    }

    /**
     * These argument-free overloads are called by the PresetFragment child. The presenter answers
     * by calling the matching View overload above with the current value.
     */
    override fun openPreparationPicker() {
        presenter.onPreparationPickerSelected()
    }

    override fun openDurationPicker() {
        presenter.onDurationPickerSelected()
    }

    override fun openStartIndicator() {
        presenter.onStartIndicatorPickerSelected()
    }

    override fun openEndIndicator() {
        presenter.onEndIndicatorPickerSelected()
    }

    override fun openBells() {
        presenter.onBellPickerSelected()
    }

    override fun openBackgroundMusic() {
        presenter.onBackgroundPickerSelected()
    }

    override fun toggleSave(save: Boolean) {
        presenter.onToggleSave(save)
    }

    override fun onRename(newTitle: String) {
        presenter.onRename(newTitle)
    }

    override fun startMeditation() {
        presenter.startMeditation()
    }

    /**
     * The hosting activity must be a MainActivity, or this cast throws ClassCastException.
     */
    override fun startMeditation(preset: PresetWithBells) {
        (requireActivity() as MainActivity).showMeditationFragment(null, preset)
    }

    /**
     * Both closing paths hand the back press to the activity instead of changing the children.
     */
    override fun closeScreen() {
        requireActivity().onBackPressed()
    }

    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmit(sound)
    }

    override fun onAudioChangeSubmit(sound: SoundsIds.Sound) {
        presenter.onAudioChangeSubmit(sound)
    }

    override fun onCustomAudioChangeMusicSubmit(location: String) {
        presenter.onCustomAudioChangeMusicSubmit(location)
    }

    override fun onCustomMusicSubmit(location: String) {
        presenter.onCustomMusicSubmit(location)
    }

    /**
     * One TimeReceiver serves both time pickers, so the visible child decides which value the time
     * updates. If any other fragment is visible, the time is dropped.
     */
    override fun onTimeSubmit(time: Long) {
        when (getActiveFragment()) {
            is DurationTimePickerFragment -> presenter.onDurationSubmit(time)
            is PreparationTimePickerFragment -> presenter.onPreparationSubmit(time)
        }
    }

    override fun closeBuilder() {
        requireActivity().onBackPressed()
    }

    override fun onSoundSelected(sound: SoundsIds.Sound) {
        // Not used
    }

    override fun onSubmitBells(bells: List<Bell>) {
        presenter.onBellsSubmit(bells)
    }

    override fun onSubmitBell(bell: Bell) {
        presenter.onBellSubmit(bell)
    }

    override fun setSelectionClearListener(clear: () -> Unit) {
        // Not used
    }

    /**
     * Returning false while the summary is shown leaves the back press to the caller. A child that
     * implements HandleBack gets the first chance to consume it. If the child declines, or does
     * not implement HandleBack, the builder returns to the summary and reports the press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        return when (val activeFragment = getActiveFragment()) {
            is PresetFragment -> {
                false
            }
            is HandleBack -> {
                if (!activeFragment.onBackPressed()) {
                    presenter.onPresetSelected()
                }
                true
            }
            else -> {
                presenter.onPresetSelected()
                true
            }
        }
    }

    /**
     * This takes the last visible child in the manager's list. It throws NoSuchElementException
     * when no child is visible, for example before the first replace is committed.
     */
    private fun getActiveFragment(): Fragment {
        return childFragmentManager.fragments.last { it.isVisible }
    }

    /**
     * replace keeps at most one child in fragmentLayout. Because commit is asynchronous,
     * getActiveFragment can still return the previous child right after this call.
     */
    private fun openFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, fragment)
        }.commit()
    }

    companion object {
        private const val PRESET_KEY = "PRESET_KEY"
        private const val MODE_KEY = "MODE_KEY"

        /**
         * The preset is optional; when it is null the key is left out and the presenter falls back
         * to its default preset.
         */
        fun newInstance(mode: PrepareMode, preset: PresetWithBells?): PresetBuilderFragment {
            return PresetBuilderFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(MODE_KEY, mode)
                    preset?.let { presetObj -> putParcelable(PRESET_KEY, presetObj) }
                }
            }
        }
    }

}
