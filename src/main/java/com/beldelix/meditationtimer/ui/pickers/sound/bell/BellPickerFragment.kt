/*
 * Hosts bell picking inside the child container R.id.fragmentLayout. The presenter is built lazily
 * from the fragment arguments, and the parent fragment acts as its BellsReceiver. View methods
 * swap child screens into that container with fade animations and back-stack entries. Child
 * screens call the navigator overloads, which pass their callbacks to the presenter. A submitted
 * time or sound first pops its picker and is then handed to the presenter, which calls the stored
 * callback.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell

import android.os.Bundle
import android.widget.ImageView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.bell.tabbed.TabbedBellPickerFragment
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

class BellPickerFragment : BaseFragment<BellPickerContract.View>(),
    BellPickerContract.View,
    BellPickerContract.SubmitListener,
    BellPickerContract.BellPickerNavigator,
    SoundPickerContract.SoundPickerNavigator,
    TimePickerContract.TimeReceiver,
    SoundPickerContract.SoundReceiver {

    /**
     * The parent fragment must implement BellsReceiver or this cast fails on first use. Missing
     * bells become an empty list.
     */
    override val presenter: BellPickerContract.Presenter by lazy {
        val bells = arguments?.getParcelableArrayList<Bell>(BELLS_KEY).orEmpty()
        BellPickerPresenter(bells, parentFragment as BellPickerContract.BellsReceiver)
    }

    /**
     * Defaults to true when there are no arguments.
     */
    private val isRegular: Boolean by lazy {
        // When arguments exist but lack the key, getBoolean returns false. newInstance always
        // writes the key, so that case comes up only for arguments built elsewhere.
        arguments?.getBoolean(IS_REGULAR_KEY) ?: true
    }

    override fun layoutRes() = R.layout.fragment_container

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow sends a normal activity back press, which lets onBackPressed below unwind
        // the child stack.
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun openSoundPicker(sound: SoundsIds.Sound?, sounds: Array<SoundsIds.Sound>) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        // When a bell is being added, this runs before openTimePicker. The time picker ends up on
        // top with the sound picker under it, so the user picks the time first.
        transaction.replace(
            R.id.fragmentLayout, SoundPickerFragment.newInstance(
                sounds,
                sound,
                getString(R.string.bell_sound_title)
            )
        )
        // An unnamed entry lets a single popBackStack in onSoundSubmit or onTimeSubmit return to
        // the screen below.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun openTimePicker(time: Long, isIrregular: Boolean, times: Array<Long>) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        transaction.replace(
            R.id.fragmentLayout, TimePickerFragment.newInstance(
                times.toLongArray(),
                time,
                if (isIrregular) {
                    getString(R.string.bell_ring_time_title)
                } else {
                    getString(R.string.bell_ring_interval_title)
                }
            )
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun openTabbedPicker(bells: List<Bell>) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        transaction.replace(R.id.fragmentLayout, TabbedBellPickerFragment.newInstance(bells, isRegular))
        // The entry is named so that onBackPressed can unwind back to this screen.
        transaction.addToBackStack(TABBED_FRAGMENT_NAME)
        transaction.commit()
    }

    /**
     * This navigator overload takes a callback instead of a list of times. It only records the
     * request with the presenter, which then calls the View overload above.
     */
    override fun openTimePicker(time: Long, isIrregular: Boolean, updateListener: (Long) -> Unit) {
        presenter.onUpdateTimeSelected(time, isIrregular, updateListener)
    }

    override fun openSoundPicker(sound: SoundsIds.Sound?, updateListener: (SoundsIds.Sound) -> Unit) {
        presenter.onUpdateSoundSelected(sound, updateListener)
    }

    override fun openAddBell(
        isIrregular: Boolean,
        timeReceiver: (Long) -> Unit,
        soundReceiver: (SoundsIds.Sound) -> Unit
    ) {
        presenter.onAddBellSelected(isIrregular, timeReceiver, soundReceiver)
    }

    override fun openCustomMusicList() {}

    override fun onSubmit(bell: Bell) {
        presenter.onSubmitBellSelected(bell)
    }

    override fun onSubmit(bells: List<Bell>) {
        presenter.onSubmitBellsSelected(bells)
    }

    override fun onTimeSubmit(time: Long) {
        // The picker is popped before the value goes to the presenter, so the listener runs with
        // the picker already gone.
        childFragmentManager.popBackStack()
        presenter.onTimeReceived(time)
    }

    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        childFragmentManager.popBackStack()
        presenter.onSoundReceived(sound)
    }

    override fun onCustomMusicSubmit(location: String) {}

    override fun onCustomAudioChangeMusicSubmit(location: String) {}

    override fun onAudioChangeSubmit(sound: SoundsIds.Sound) {
    }

    override fun onSoundSelected(sound: SoundsIds.Sound) {
    }

    override fun setSelectionClearListener(clear: () -> Unit) {
    }

    /**
     * With flags 0, every entry above the tabbed entry is popped and the tabbed entry stays. For
     * example, the stack [tabbed, sound, time] pops back to [tabbed] and returns true. When the
     * tabbed screen is on top, nothing is popped and the result is false.
     */
    override fun onBackPressed(): Boolean =
        childFragmentManager.popBackStackImmediate(TABBED_FRAGMENT_NAME,0)

    companion object {
        private const val TABBED_FRAGMENT_NAME = "TabbedBellPickerFragment"
        private const val BELLS_KEY = "BELLS_KEY"
        private const val IS_REGULAR_KEY = "IS_REGULAR_KEY"

        // The bells are written only when non-null; isRegular is always stored.
        fun newInstance(bells: List<Bell>?, isRegular: Boolean): BellPickerFragment {
            val fragment = BellPickerFragment()
            fragment.arguments = Bundle().also {
                // putParcelableArrayList needs an ArrayList, so the list is copied into one.
                if (bells != null) it.putParcelableArrayList(BELLS_KEY, ArrayList(bells))
                it.putBoolean(IS_REGULAR_KEY, isRegular)
            }
            return fragment
        }
    }
}
