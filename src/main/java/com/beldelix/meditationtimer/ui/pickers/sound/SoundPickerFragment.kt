/*
 * Shows a picker of sounds, with optional vibration, off and custom switches, and forwards every
 * tap to a presenter. newInstance stores the sounds, selection, title and submit flag in the
 * arguments Bundle. The presenter is built lazily from those arguments on first access and calls
 * back into setSounds, the enable methods and toggleSubmitButton to fill in the view. The parent
 * fragment must implement both the navigator and the receiver contracts, because it is cast to
 * each. On the switches, a long press starts a sound preview and releasing the finger stops it.
 */
package com.beldelix.meditationtimer.ui.pickers.sound

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.ringer.DefaultRinger
import com.beldelix.meditationtimer.utils.ringer.Ringer
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

class SoundPickerFragment : BaseFragment<SoundPickerContract.View>(), SoundPickerContract.View {

    override fun layoutRes() = R.layout.fragment_sound_picker

    override val presenter: SoundPickerContract.Presenter by lazy {
        // Non-Sound entries are dropped, and missing arguments give an empty array, so the
        // presenter always receives a non-null list.
        val sounds = arguments?.getParcelableArray(SOUNDS_KEY)?.filterIsInstance<Sound>()?.toTypedArray() ?: arrayOf()
        // With no arguments the submit button counts as enabled, which matches the newInstance
        // default.
        val isSubmitEnabled = arguments?.getBoolean(IS_SUBMIT_ENABLED) ?: true
        val selected = arguments?.getParcelable<Sound>(SELECTED_KEY)
        // requireContext throws unless the fragment is attached, so the presenter must not be
        // touched before attachment.
        val ringer: Ringer = DefaultRinger(requireContext(), sounds)
        SoundPickerPresenter(
            sounds,
            selected,
            isSubmitEnabled,
            ringer,
            parentFragment as SoundPickerContract.SoundPickerNavigator,
            parentFragment as SoundPickerContract.SoundReceiver
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or blank title skips enableTitle, leaving the title header and back arrow as the
        // layout defines them.
        arguments?.getString(TITLE_KEY)?.takeIf { it.isNotBlank() }?.let { enableTitle(it) }
        requireView().findViewById<TextView>(R.id.submitButton)
            .setOnClickListener { presenter.onSubmitSelected() }
    }

    private fun enableTitle(title: String) {
        requireView().findViewById<TextView>(R.id.titleTextView).text = title
        requireView().findViewById<FrameLayout>(R.id.titleContainer).isVisible = true
        requireView().findViewById<CoordinatorLayout>(R.id.soundPickerContainer).background =
            AttributeConverter.getVectorDrawable(R.attr.defaultBackground, requireContext())
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun setSounds(sounds: List<Sound>, selected: Sound?) {
        // A new adapter is built on each call, with its row callbacks bound directly to the
        // presenter's selection and preview methods.
        val adapter = ButtonsAdapter(
            presenter::onSoundSelected,
            presenter::onPlaySoundSelected,
            presenter::onStopPlayingSelected,
            sounds,
            selected
        )
        requireView().findViewById<RecyclerView>(R.id.soundPickerRecyclerView).adapter = adapter
    }

    override fun enableVibration(sound: Sound, isSelected: Boolean) {
        // This flag is captured by both the long-click and touch listeners below, so the release
        // only stops playback when a long press started it.
        var longClicked = false
        requireView().findViewById<CircleSwitch>(R.id.vibrationButton).run {
            isVisible = true
            this.isChecked = isSelected
            setOnClickListener { presenter.onSoundSelected(sound) }
            isLongClickable = true
            setOnLongClickListener {
                presenter.onPlaySoundSelected(sound)
                longClicked = true
                // Returning true consumes the long press.
                true
            }
            // Stops the preview started by a long click once the touch ends
            setOnTouchListener { _, event ->
                if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && longClicked) {
                    longClicked = false
                    presenter.onStopPlayingSelected()
                    // Returning true consumes the release, so the view's own touch handling never
                    // sees that event.
                    true
                } else false
            }
        }
    }

    override fun enableOff(sound: Sound, isSelected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.offButton).run {
            isVisible = true
            this.isChecked = isSelected
            setOnClickListener { presenter.onSoundSelected(sound) }
        }
    }

    override fun enableCustom(sound: Sound, isSelected: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.customSoundButton).run {
            isVisible = true
            this.isChecked = isSelected
            setText(sound.nameId)
            // Unlike the other switches, tapping this one asks the presenter to open the custom
            // music list instead of selecting the sound.
            setOnClickListener { presenter.onCustomMusicListSelected() }
        }
    }

    override fun toggleSubmitButton(isVisible: Boolean) {
        requireView().findViewById<TextView>(R.id.submitButton).isVisible = isVisible
    }

    companion object {
        private const val SOUNDS_KEY = "SOUNDS_KEY"
        private const val SELECTED_KEY = "SELECTED_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val IS_SUBMIT_ENABLED = "IS_SUBMIT_ENABLED"
        /**
         * Only sounds is required. A null selection or title is stored as-is and read back as
         * null.
         */
        fun newInstance(
            sounds: Array<Sound>,
            selected: Sound? = null,
            title: String? = null,
            isSubmitEnabled: Boolean = true
        ) = SoundPickerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArray(SOUNDS_KEY, sounds)
                putParcelable(SELECTED_KEY, selected)
                putString(TITLE_KEY, title)
                putBoolean(IS_SUBMIT_ENABLED, isSubmitEnabled)
            }
        }
    }
}
