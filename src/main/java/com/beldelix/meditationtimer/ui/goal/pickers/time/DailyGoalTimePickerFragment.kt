/*
 * Hosts a time picker that sets the daily goal duration and passes picker events to its presenter.
 * The presenter calls showTimePicker with the loaded choices and the stored value, and this
 * fragment puts a TimePickerFragment in fragmentLayout as a child. When the user submits a value,
 * the child calls back through TimeReceiver. The presenter saves that value and then calls
 * closeScreen. Back presses go to the child first, through HandleBack.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.time

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerContract
import com.beldelix.meditationtimer.ui.pickers.time.TimePickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.extensions.dailyGoalRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  Wrapper fragment for TimePickerFragment.
 *  Uses TimePickerFragment as child fragment.
 */
class DailyGoalTimePickerFragment : BaseFragment<DailyGoalTimePickerContract.View>(),
    DailyGoalTimePickerContract.View, TimePickerContract.TimeReceiver {

    /**
     * Built lazily on first access, so repository reads and writes run on the io scheduler and
     * presenter callbacks run on the main thread.
     */
    override val presenter: DailyGoalTimePickerContract.Presenter by lazy {
        val repository = dailyGoalRepository
        val model = DailyGoalTimePickerModel(repository, Schedulers.io())
        DailyGoalTimePickerPresenter(model, AndroidSchedulers.mainThread())
    }

    override fun layoutRes(): Int = R.layout.fragment_container

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the title bar in the shared container layout, and the back arrow uses the
        // activity's normal back handling.
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = android.view.View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView).setText(R.string.daily_goal_duration_selection_title)
        requireView().findViewById<ImageView>(R.id.backArrowImageView)
            .setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun closeScreen() {
        // Pops the child picker synchronously before the activity back press, so onBackPressed
        // below finds no child in fragmentLayout and returns false.
        childFragmentManager.popBackStackImmediate()
        requireActivity().onBackPressed()
    }

    override fun showTimePicker(currentTime: Long, times: LongArray) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )

            // Each call replaces whatever sits in fragmentLayout and adds a back stack entry,
            // which closeScreen pops again.
            replace(R.id.fragmentLayout, TimePickerFragment.newInstance(times, currentTime, ""))
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Called by the child picker as its TimeReceiver, and the presenter then saves the value and
     * closes the screen.
     */
    override fun onTimeSubmit(time: Long) {
        presenter.onTimeSubmitted(time)
    }

    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentLayout)
        // Returns true only when the child implements HandleBack and itself consumes the press.
        // With no child it returns false.
        return fragment is HandleBack && fragment.onBackPressed()
    }

    companion object {
        fun newInstance() = DailyGoalTimePickerFragment()
    }
}
