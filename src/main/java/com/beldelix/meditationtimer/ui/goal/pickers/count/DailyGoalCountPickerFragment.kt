/*
 * Hosts a count picker inside a titled container screen and connects it to a presenter that loads
 * and saves the daily session goal. The presenter asks for the picker through showCountPicker,
 * which puts the picker in as a child fragment. When the user submits a count, the picker calls
 * onCountSubmit, the presenter saves the value and then calls closeScreen. Back presses go to the
 * visible child when it implements HandleBack.
 */
package com.beldelix.meditationtimer.ui.goal.pickers.count

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.count.CountPickerContract
import com.beldelix.meditationtimer.ui.pickers.count.CountPickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.extensions.dailyGoalRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DailyGoalCountPickerFragment : BaseFragment<DailyGoalCountPickerContract.View>(),
    DailyGoalCountPickerContract.View, CountPickerContract.Receiver {

    override fun layoutRes(): Int = R.layout.fragment_container

    /**
     * Built lazily on first access; the model runs repository calls on the io scheduler, and the
     * presenter delivers results on the main thread.
     */
    override val presenter: DailyGoalCountPickerContract.Presenter by lazy {
        DailyGoalCountPickerPresenter(
            DailyGoalCountPickerModel(
                dailyGoalRepository,
                Schedulers.io()
            ),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView)
            .setText(R.string.sessions_count_picker_title)
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun closeScreen() {
        // Pops the picker transaction added in showCountPicker before the activity back press, so
        // the back press is not consumed by the picker.
        childFragmentManager.popBackStackImmediate()
        requireActivity().onBackPressed()
    }

    override fun showCountPicker(currentValue: Int, offValue: Int, values: IntArray) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(
                R.id.fragmentLayout,
                CountPickerFragment.newInstance(
                    values,
                    currentValue,
                    offValue,
                    ""
                )
            )
            // This back stack entry is the one that closeScreen pops.
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Returns true only when the last visible child implements HandleBack and consumes the press;
     * with no visible child, or one that does not implement it, it returns false.
     */
    override fun onBackPressed(): Boolean {
        return childFragmentManager.fragments.findLast { it.isVisible } != null && childFragmentManager.fragments.findLast { it.isVisible }!! is HandleBack &&
            (childFragmentManager.fragments.findLast { it.isVisible } as HandleBack).onBackPressed()
    }

    /**
     * Called by the child picker as its receiver.
     */
    override fun onCountSubmit(value: Int) {
        presenter.onValueSubmitted(value)
    }

    companion object {
        fun newInstance() = DailyGoalCountPickerFragment()
    }
}
