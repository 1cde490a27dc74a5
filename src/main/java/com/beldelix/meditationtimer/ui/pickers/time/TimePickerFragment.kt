/*
 * Hosts the time picker as a container that swaps between a preset-list picker and a custom picker
 * in its child fragment area. The presenter decides which picker to show and the title, based on
 * the preset values, current time and title read from the arguments. Child pickers call back into
 * this fragment, and each callback is forwarded to the presenter, which reports to the parent
 * fragment. Only the custom picker goes on the back stack, so back leaves it and returns to the
 * presets.
 */
package com.beldelix.meditationtimer.ui.pickers.time

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.custom.CustomTimePickerFragment
import com.beldelix.meditationtimer.ui.pickers.time.set.SetTimePickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment

class TimePickerFragment :
    BaseFragment<TimePickerContract.View>(),
    TimePickerContract.View,
    TimePickerContract.TimeReceiver,
    TimePickerContract.TimePickerNavigator,
    TimePickerContract.OnTimeChangeListener {

    override fun layoutRes() = R.layout.fragment_container

    /**
     * Missing arguments default to an empty array, zero and an empty string. The parent must
     * implement TimeReceiver or the hard cast throws, while OnTimeChangeListener is optional
     * through the safe cast and becomes null when absent.
     */
    override val presenter: TimePickerContract.Presenter by lazy {
        TimePickerPresenter(
            parentFragment as TimePickerContract.TimeReceiver,
            arguments?.getLongArray(TIME_VALUES_KEY) ?: LongArray(0),
            arguments?.getLong(CURRENT_VALUE_KEY) ?: 0,
            arguments?.getString(TITLE_KEY) ?: "",
            parentFragment as? TimePickerContract.OnTimeChangeListener
        )
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow goes through the activity's normal back handling instead of popping
        // children directly.
        requireView().findViewById<ImageView>(R.id.backArrowImageView)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
    }

    override fun hideTitle() {
        requireView().findViewById<FrameLayout>(R.id.titleContainer)
            .visibility = android.view.View.GONE
    }

    /**
     * The container is made visible again because hideTitle may have set it to GONE.
     */
    override fun setTitle(newTitle: String) {
        requireView().findViewById<FrameLayout>(R.id.titleContainer)
            .visibility = android.view.View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView)
            .text = newTitle
    }

    override fun onTimeSubmit(time: Long) {
        presenter.onTimeSubmit(time)
    }

    override fun openCustomPicker() {
        presenter.onCustomTimeSelected()
    }

    override fun openCustomTimePicker(currentTime: Long) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(
                R.id.fragmentLayout,
                CustomTimePickerFragment.newInstance(currentTime)
            )
            // Keeping this transaction on the back stack lets a back press pop the custom picker
            // and reveal the preset picker underneath.
            addToBackStack(null)
        }.commit()
    }

    override fun openSetTimePicker(timeValues: LongArray, currentTime: Long) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(
                R.id.fragmentLayout,
                SetTimePickerFragment.newInstance(timeValues, currentTime)
            )
        }.commit()
    }

    override fun onBackPressed(): Boolean {
        // Yields true only when a visible custom picker was popped at once, and false when no
        // custom picker is showing.
        return if (isCustomTimePickerIsActive()) childFragmentManager.popBackStackImmediate() else false
    }

    override fun onHoursChanged(hours: Int) {
        presenter.onHoursChanged(hours)
    }

    override fun onMinutesChanged(minutes: Int) {
        presenter.onMinutesChanged(minutes)
    }

    override fun onSecondsChanged(seconds: Int) {
        presenter.onSecondsChanged(seconds)
    }

    private fun isCustomTimePickerIsActive(): Boolean {
        // Takes the first CustomTimePickerFragment among the children; none found, or one found
        // but hidden, gives false.
        return childFragmentManager.fragments
            .firstOrNull { it is CustomTimePickerFragment }
            ?.isVisible == true
    }

    companion object {
        private const val TIME_VALUES_KEY = "TIME_VALUES_KEY"
        private const val CURRENT_VALUE_KEY = "CURRENT_VALUE_KEY"
        private const val TITLE_KEY = "TITLE_KEY"

        fun newInstance(timeValues: LongArray, currentValue: Long, title: String) =
            TimePickerFragment().apply {
                // Unlike the start-sound picker, arguments are always set here, so the lazy
                // presenter normally finds every key.
                Bundle().apply {
                    putLongArray(TIME_VALUES_KEY, timeValues)
                    putLong(CURRENT_VALUE_KEY, currentValue)
                    putString(TITLE_KEY, title)
                }.let { arguments = it }
            }
    }
}
