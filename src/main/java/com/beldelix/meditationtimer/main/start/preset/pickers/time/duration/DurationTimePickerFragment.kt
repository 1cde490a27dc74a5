/*
 * Screen that hosts the duration picker. It shows a titled header with a back arrow and builds its
 * presenter from the argument time and the parent fragment. When the presenter delivers the time
 * set, it puts a TimePickerFragment into its container. Hour, minute and second edits and
 * submitted times from the nested pickers go to the presenter. Validity updates come back and
 * toggle the done button of a CustomTimePickerFragment nested two levels down. Back presses go to
 * the visible child when that child implements HandleBack.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.duration

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerFragment
import com.beldelix.meditationtimer.ui.pickers.time.custom.CustomTimePickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack

class DurationTimePickerFragment : BaseFragment<DurationTimePickerContract.View>(),
    DurationTimePickerContract.View, TimePickerContract.TimeReceiver, TimePickerContract.OnTimeChangeListener {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView)
            .setText(R.string.meditation_duration_selection_title)
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Built on first use from the arguments and the parent. Missing arguments give 0L. The parent
     * fragment must implement TimeReceiver, or the cast throws ClassCastException.
     */
    override val presenter: DurationTimePickerContract.Presenter by lazy {
        val model: DurationTimePickerContract.Model = DurationTimePickerModel()
        DurationTimePickerPresenter(
            currentTime = arguments?.getLong(CURRENT_TIME_KEY) ?: 0L,
            receiver = (parentFragment as TimePickerContract.TimeReceiver),
            model = model
        )
    }

    override fun layoutRes(): Int = R.layout.fragment_container

    override fun showTimePicker(
        currentTime: Long,
        times: LongArray
    ) {
        // Each call replaces whatever is in fragmentLayout, so a repeated call resets the nested
        // picker. The title is empty because this fragment shows its own header.
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )
            replace(
                R.id.fragmentLayout,
                TimePickerFragment.newInstance(
                    timeValues = times,
                    currentValue = currentTime,
                    title = ""
                )
            )

        }.commit()
    }

    /**
     * Called by the nested picker. The presenter decides which time actually reaches the parent
     * receiver.
     */
    override fun onTimeSubmit(time: Long) = presenter.onTimeSubmitted(time)

    /**
     * Returns false when the visible child does not implement HandleBack, leaving the press to the
     * caller.
     */
    override fun onBackPressed(): Boolean {
        val activeFragment = getActiveFragment()
        return if (activeFragment is HandleBack) activeFragment.onBackPressed() else false
    }

    override fun onHoursChanged(hours: Int) = presenter.onHoursChanged(hours)

    override fun onMinutesChanged(minutes: Int) = presenter.onMinutesChanged(minutes)

    /**
     * Does nothing and returns Unit while no custom picker is present.
     */
    override fun changeTimePickerState(isEnabled: Boolean) =
        findCustomPickerFragment()?.changeDoneButtonState(isEnabled) ?: Unit

    private fun findCustomPickerFragment(): CustomTimePickerFragment? {
        // The custom picker lives inside the TimePickerFragment. The lookup therefore goes through
        // that fragment's own child manager with the same container id.
        val fragment =
            childFragmentManager.findFragmentById(R.id.fragmentLayout)?.childFragmentManager?.findFragmentById(
                R.id.fragmentLayout
            )

        return if (fragment is CustomTimePickerFragment) fragment else null
    }

    override fun onSecondsChanged(seconds: Int) = presenter.onSecondsChanged(seconds)

    /**
     * first throws NoSuchElementException when no child fragment is visible.
     */
    private fun getActiveFragment(): Fragment = childFragmentManager.fragments.first { it.isVisible }

    companion object {
        private const val CURRENT_TIME_KEY = "CURRENT_TIME_KEY"
        /**
         * The start time travels in the arguments, which the framework restores on recreation, and
         * the presenter reads it from there.
         */
        fun newInstance(currentTime: Long) = DurationTimePickerFragment().apply {
            arguments = Bundle().apply {
                putLong(
                    CURRENT_TIME_KEY,
                    currentTime
                )
            }
        }
    }
}
