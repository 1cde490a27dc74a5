/*
 * Hosts the end-sound picker in one child container and swaps the tabbed picker and the custom
 * music list in and out. Submissions from the children arrive through the receiver methods, go to
 * the presenter, and reach the parent fragment from there. Back presses go first to the visible
 * child and then to this container's own child back stack.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.end

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.music.MusicListFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.end.tabbed.EndPickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack

class EndPickerContainerFragment : BaseFragment<EndPickerContainerContract.View>(),
        EndPickerContainerContract.View, SoundPickerContract.SoundReceiver, SoundPickerContract.SoundPickerNavigator {

    companion object {
        private const val CURRENT_SOUND_KEY = "CURRENT_SOUND_KEY"
        /**
         * A null sound leaves the arguments unset, so the presenter later reads null through the
         * safe call.
         */
        fun newInstance(currentSound: SoundsIds.Sound? = null): EndPickerContainerFragment {
            return EndPickerContainerFragment().apply {
                currentSound?.let {
                    val bundle = Bundle().apply {
                        putParcelable(CURRENT_SOUND_KEY, it)
                    }
                    arguments = bundle
                }
            }
        }
    }

    /**
     * Creation is lazy, so parentFragment and arguments are read on first use. The cast throws if
     * the parent does not implement SoundReceiver.
     */
    override val presenter: EndPickerContainerContract.Presenter by lazy {
        EndPickerContainerPresenter(
            parentFragment as SoundPickerContract.SoundReceiver,
            arguments?.getParcelable(CURRENT_SOUND_KEY)
        )
    }

    override fun showTabbedPicker(currentSound: SoundsIds.Sound?) {
        with(childFragmentManager.beginTransaction()) {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, EndPickerFragment.newInstance(currentSound))
            // Every swap is pushed, including the first tabbed picker. That is why back handling
            // needs more than one entry before it pops.
            addToBackStack(null)
            commit()
        }
    }

    override fun showCustomMusicList() {
        with(childFragmentManager.beginTransaction()) {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, MusicListFragment.newInstance())
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Example: after the tabbed picker and then the music list, the count is 2. If the list
     * returns false, the stack pops back to the picker and true is returned. With only the picker,
     * the count is 1, so false goes to the host. A child that is not HandleBack yields false
     * without a pop.
     */
    override fun onBackPressed(): Boolean {
        val fragment = activeFragment
        return (fragment as? HandleBack)?.run {
            var handled = onBackPressed()
            if (!handled && childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
                handled = true
            }
            return@run handled
        } ?: false
    }

    /**
     * @return the last child fragment that is currently visible.
     */
    private val activeFragment: Fragment
        get() = childFragmentManager.fragments.last { it.isVisible }

    /*
     * SoundReceiver
     * */
    override fun setSelectionClearListener(clear: () -> Unit) {
    }

    override fun onSoundSelected(sound: SoundsIds.Sound) {
        // Selection is ignored; only submitted sounds are handled
    }

    /**
     * Both sound paths end at the same presenter call, and the presenter tells them apart by the
     * sound's type.
     */
    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmitted(sound)
    }

    override fun onAudioChangeSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmitted(sound)
    }

    /**
     * Both custom music callbacks collapse into one presenter method.
     */
    override fun onCustomAudioChangeMusicSubmit(location: String) {
        presenter.onCustomMusicSubmitted(location)
    }

    override fun onCustomMusicSubmit(location: String) {
        presenter.onCustomMusicSubmitted(location)
    }


    /*
    * SoundPickerNavigator
    * */
    override fun openCustomMusicList() {
        // The presenter calls back into showCustomMusicList, so the list opens through the view
        // contract.
        presenter.onCustomSelected()
    }

    override fun layoutRes(): Int = R.layout.fragment_container
}
