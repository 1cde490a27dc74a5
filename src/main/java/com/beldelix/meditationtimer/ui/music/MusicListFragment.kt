/*
 * Shows the device's audio files in a searchable, selectable list and turns view events into
 * presenter calls. The presenter is built lazily from a model over the app's content resolver with
 * an IO scheduler, the parent fragment as the sound receiver, and main-thread delivery, so this
 * fragment must be hosted inside a parent that implements SoundPickerContract.SoundReceiver.
 * Loading starts once the permission check passes, either in onViewCreated or after the permission
 * result. The presenter then drives the screen through showProgress, showMusicList and the two
 * dialogs, while the adapter reads and changes selection only through presenter callbacks.
 */
package com.beldelix.meditationtimer.ui.music

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.jsonParser
import com.beldelix.meditationtimer.utils.permission.PermissionsUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MusicListFragment : BaseFragment<MusicListContract.View>(), MusicListContract.View {

    /**
     * Built on first access, which must come after attachment because it needs the context and
     * parent fragment; the cast fails if the parent is missing or is not a SoundReceiver.
     */
    override val presenter: MusicListContract.Presenter by lazy {
        MusicListPresenter(
            MusicListModel(
                AudioProvider(requireContext().applicationContext.contentResolver),
                Schedulers.io()
            ),
            parentFragment as SoundPickerContract.SoundReceiver,
            jsonParser,
            AndroidSchedulers.mainThread()
        )
    }
    private val adapter: MusicListAdapter by lazy {
        // The adapter holds only function references, so selection state lives in the presenter
        // and each row asks isAudioSelected when it is bound.
        MusicListAdapter(presenter::onAudioSelected, presenter::isAudioSelected)
    }
    /**
     * Created once and reused on later shows; it cannot be cancelled, so the user must choose to
     * submit or leave, and either button dismisses it and fires the presenter's dismiss callback.
     */
    private val discardingSelectionWarning: AlertDialog by lazy {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setCancelable(false)
            .setMessage(R.string.music_selection_leave_without_submiting_warning_title)
            .setPositiveButton(R.string.music_selection_leave_without_submiting_warning_submit_button) { _, _ -> presenter.onSubmit() }
            .setNegativeButton(R.string.ok_label) { _, _ -> requireActivity().onBackPressed() }
            .setOnDismissListener { presenter.onDiscardWarningDismiss() }
            .create()
    }
    /**
     * The positive button only closes the dialog so the user can keep choosing, while the negative
     * button leaves the screen; unlike the warning, nothing tells the presenter when it closes.
     */
    private val emptySubmissionError: AlertDialog by lazy {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setCancelable(false)
            .setMessage(R.string.music_selection_submit_without_selection_error_title)
            .setPositiveButton(R.string.music_selection_submit_without_selection_error_select_button) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(R.string.ok_label) { _, _ -> (requireActivity() as MainActivity).onBackPressed() }
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.backArrowImageView)
            .setOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<ImageView>(R.id.musicListDoneButton)
            .setOnClickListener {
                hideKeyboard()
                presenter.onSubmit()
            }
        requireView().findViewById<RecyclerView>(R.id.musicRecyclerView).adapter = adapter
        requireView().findViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null query becomes the empty string, so the presenter always gets a
                    // non-null value, and clearing the field sends "".
                    presenter.onSearchTextChanged(newText ?: "")
                    return true
                }

                // Submitting sends the same search as typing, and returning true marks the event
                // as handled.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    presenter.onSearchTextChanged(query ?: "")
                    return true
                }
            })
        // Request code 1 is matched again in onRequestPermissionsResult
        if (PermissionsUtils.checkLocationPermissions(this, 1)) {
            presenter.onPermissionsGranted()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes go only to the superclass.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is inspected, and the check is run again before
                // loading; if it still fails, the empty-state text is shown instead.
                if (PermissionsUtils.checkLocationPermissions(this, 1)) {
                    presenter.onPermissionsGranted()
                } else {
                    hideProgressBar()
                    requireView().findViewById<TextView>(R.id.noMusicFoundTextView)
                        .visibility = View.VISIBLE
                }
            } else {
                // A denied or empty result hides the spinner and shows the empty-state text
                // without notifying the presenter.
                hideProgressBar()
                requireView().findViewById<TextView>(R.id.noMusicFoundTextView)
                    .visibility = View.VISIBLE
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showMusicList(audioFiles: List<Audio>) {
        hideProgressBar()
        // Visibility is set on each call, so a later non-empty result hides the message again.
        if (audioFiles.isEmpty())
            requireView().findViewById<TextView>(R.id.noMusicFoundTextView)
                .visibility = View.VISIBLE
        else
            requireView().findViewById<TextView>(R.id.noMusicFoundTextView)
                .visibility = View.GONE
        adapter.updateAdapter(audioFiles)
    }

    override fun onBackPressed(): Boolean {
        hideKeyboard()
        // The Boolean comes unchanged from the presenter.
        return presenter.onBackPressed()
    }

    override fun showProgress() {
        showProgressBar()
    }

    override fun showDiscardSelectedItemsWarning() {
        discardingSelectionWarning.show()
        hideKeyboard()
    }

    override fun showEmptySubmissionListError() {
        emptySubmissionError.show()
        hideKeyboard()
    }

    override fun layoutRes() = R.layout.fragment_music_list

    private fun showProgressBar() {
        // The overlay is shown and hidden together with the progress bar.
        requireView().findViewById<ProgressBar>(R.id.musicListProgressBar)
            .visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.overlay)
            .visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.musicListProgressBar)
            .visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.overlay)
            .visibility = View.GONE
    }

    private fun hideKeyboard() {
        val view = requireActivity().currentFocus
        // The keyboard is hidden only when some view in the activity has focus, since its window
        // token is needed.
        if (view != null) {
            val imm =
                ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {
        fun newInstance() = MusicListFragment()
    }
}
