/*
 * Screen that lets the user pick a preparation time and hands the choice to its parent fragment.
 * The fragment is the view: its presenter loads the fixed list of times from the model and calls
 * showTimePicker. That call places a generic time picker inside this fragment as a child. When the
 * child submits a time through onTimeSubmit, the fragment passes it to the presenter, which
 * forwards it to the parent. Back presses go to the visible child when that child can handle them.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.preparation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack

class PreparationTimePickerFragment : BaseFragment<PreparationTimePickerContract.View>(),
    PreparationTimePickerContract.View, TimePickerContract.TimeReceiver {

    /**
     * Built lazily on first use, so arguments and parentFragment are read only after the fragment
     * is attached.
     */
    override val presenter: PreparationTimePickerContract.Presenter by lazy {
        val model = PreparationTimePickerModel()
        // Throws ClassCastException if the parent fragment is missing or does not implement
        // TimeReceiver.
        val receiver = (parentFragment as TimePickerContract.TimeReceiver)
        // Falls back to 0 when no arguments are set; getLong also returns 0 when the key is
        // absent.
        val currentTime = arguments?.getLong(CURRENT_TIME_KEY) ?: 0L
        PreparationTimePickerPresenter(currentTime, receiver, model)
    }

    override fun layoutRes() = R.layout.fragment_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared container layout keeps its title bar hidden by default, so this screen shows
        // it and sets its own title.
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView).setText(R.string.meditation_preparation_picker_title)
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun showTimePicker(currentTime: Long, times: LongArray) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            // Replacing rather than adding keeps only one picker in fragmentLayout if
            // showTimePicker runs again.
            replace(
                R.id.fragmentLayout,
                TimePickerFragment.newInstance(
                    times,
                    currentTime,
                    ""
                )
            )
            commit()
        }
    }

    override fun onTimeSubmit(time: Long) {
        presenter.onTimeSubmitted(time)
    }

    /**
     * Returns true only if the visible child handled the back press; otherwise the caller handles
     * it.
     */
    override fun onBackPressed(): Boolean {
        val activeFragment = getActiveFragment()
        return if (activeFragment is HandleBack) {
            activeFragment.onBackPressed()
        } else {
            return false
        }
    }

    /**
     * Throws NoSuchElementException if no child fragment is visible, for example before
     * showTimePicker has committed.
     */
    private fun getActiveFragment(): Fragment =
        childFragmentManager.fragments.first { it.isVisible }

    companion object {
        private const val CURRENT_TIME_KEY = "CURRENT_TIME_KEY"

        /**
         * Stores the time in arguments so it is still there when the fragment is recreated.
         */
        fun newInstance(currentTime: Long): PreparationTimePickerFragment {
            return PreparationTimePickerFragment().apply {
                arguments = Bundle().apply {
                    putLong(CURRENT_TIME_KEY, currentTime)
                }
            }
        }
    }
}
