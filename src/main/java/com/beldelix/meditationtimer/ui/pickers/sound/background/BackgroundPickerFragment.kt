/*
 * Hosts the background sound picker in one child container and swaps between the built-in sound
 * list and the custom music list as the presenter directs. The presenter is built lazily from the
 * fragment arguments and the parent fragment, which must be a SoundReceiver. Submissions arriving
 * through the picker callbacks go to the presenter, which passes them up to that parent. A back
 * press is first offered to the visible child, then unwinds the child back stack down to its first
 * screen.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.background

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.music.MusicListFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.BackgroundSounds
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack

/**
 * @see BaseFragment
 * @see BackgroundPickerContract
 * **/

class BackgroundPickerFragment :
        BaseFragment<BackgroundPickerContract.View>(),
        BackgroundPickerContract.View,
        SoundPickerContract.SoundPickerNavigator,
        SoundPickerContract.SoundReceiver {

    companion object {
        private const val CURRENT_SOUND_KEY = "CURRENT_SOUND_KEY"
        /**
         * With a null sound no arguments bundle is set, so the presenter later reads null and
         * nothing is preselected.
         */
        fun newInstance(currentSound: BackgroundSounds? = null): BackgroundPickerFragment {
            return BackgroundPickerFragment().apply {
                // Set here view-not related data
                currentSound?.let {
                    arguments = Bundle().apply {
                        putParcelable(CURRENT_SOUND_KEY, it)
                    }
                }
            }
        }
    }

    /**
     * This runs on the first read of presenter, so arguments and parentFragment must be ready by
     * then. The cast throws if the parent is missing or is not a SoundReceiver.
     */
    private val presenterLazy = lazy {
        val sound = arguments?.getParcelable<BackgroundSounds>(CURRENT_SOUND_KEY)
        BackgroundPickerPresenter(sound, parentFragment as SoundPickerContract.SoundReceiver)
    }

    override val presenter: BackgroundPickerContract.Presenter
        get() = presenterLazy.value

    override fun layoutRes(): Int = R.layout.fragment_container

    /**
     * Returns true only when the back press was consumed here; false leaves it to the caller.
     */
    override fun onBackPressed(): Boolean {
        var wasHandled = false
        getActiveFragment().apply {
            if (this is HandleBack) {
                wasHandled = onBackPressed()
                // Popping happens only above one entry, so the first screen stays and a back press
                // from it falls through. For example, the sound list followed by the custom music
                // list gives two entries, and back returns to the list.
                if (!wasHandled && this@BackgroundPickerFragment.childFragmentManager.backStackEntryCount > 1) {
                    this@BackgroundPickerFragment.childFragmentManager.popBackStack()
                    wasHandled = true
                }
            }
        }
        return wasHandled
    }

    private fun getActiveFragment(): Fragment? {
        val fragments = childFragmentManager.fragments
        val listIterator = fragments.listIterator(fragments.size)
        var activeFragment: Fragment? = null
        // Walks the child fragments from the last one added backwards until it finds a visible
        // one, and returns null if none is visible.
        while (activeFragment == null || !activeFragment.isVisible) {
            activeFragment = if (listIterator.hasPrevious()) {
                listIterator.previous()
            } else {
                return null
            }
        }
        return activeFragment
    }

    override fun showSounds(sounds: Array<BackgroundSounds>, currentSound: BackgroundSounds?) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            // The background sounds are passed as the general Sound array that SoundPickerFragment
            // takes, with the title taken from string resources.
            replace(
                    R.id.fragmentLayout,
                    SoundPickerFragment.newInstance(
                            sounds as Array<SoundsIds.Sound>,
                            currentSound,
                            getString(R.string.background_music_title)
                    )
            )
            addToBackStack(null)
            commit()
        }
    }

    override fun showCustomSounds() {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            val musicFragment = MusicListFragment.newInstance()
            replace(R.id.fragmentLayout, musicFragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Selection changes, audio change submits and clear listeners are ignored here; only the
     * submits and the custom list request below reach the presenter.
     */
    override fun onAudioChangeSubmit(sound: SoundsIds.Sound) {
        // We don't need to react to this method
    }

    override fun setSelectionClearListener(clear: () -> Unit) {
        // We don't need to react to this method
    }

    override fun onCustomAudioChangeMusicSubmit(location: String) {
        // We don't need to react to this method
    }

    override fun onSoundSelected(sound: SoundsIds.Sound) {
        // We don't need to react to this method
    }

    // called when we have selected sound
    override fun onSoundSubmit(sound: SoundsIds.Sound) {
        presenter.onSoundSubmitted(sound)
    }

    // called when we open custom music selection
    override fun openCustomMusicList() {
        // The presenter answers by asking this view to show the custom music list.
        presenter.onCustomSelected()
    }

    // called when we have selected custom music
    override fun onCustomMusicSubmit(location: String) {
        presenter.onCustomSoundSubmitted(location)
    }

}
