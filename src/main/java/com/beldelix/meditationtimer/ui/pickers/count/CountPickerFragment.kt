/*
 * Hosts the count picker screen and swaps a set-value picker and a custom-value picker in one
 * child container. Arguments from newInstance feed a lazily built presenter. When the view loads,
 * the presenter opens the set picker and shows or hides the title. A submitted count travels from
 * onCountSubmit through the presenter to the parent fragment, which acts as Receiver. Back
 * navigation pops only the custom picker; otherwise it is left to the caller.
 */
package com.beldelix.meditationtimer.ui.pickers.count

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.count.custom.CustomCountPickerFragment
import com.beldelix.meditationtimer.ui.pickers.count.set.SetCountPickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment

class CountPickerFragment : BaseFragment<CountPickerContract.View>(), CountPickerContract.View,
    CountPickerContract.Receiver, CountPickerContract.Navigator {

    /**
     * Built on first use from the arguments. arguments!! throws unless the fragment was created
     * with newInstance, and the cast fails unless the parent fragment implements Receiver.
     */
    override val presenter: CountPickerContract.Presenter by lazy {
        // A missing title becomes "" and a missing array becomes empty, so the presenter then
        // hides the title.
        val args = arguments!!
        CountPickerPresenter(
            currentValue = args.getInt(CURRENT_VALUE_KEY),
            offValue = args.getInt(OFF_VALUE_KEY),
            title = args.getString(TITLE_KEY) ?: "",
            values = args.getIntArray(VALUES_KEY) ?: intArrayOf(),
            receiver = parentFragment as CountPickerContract.Receiver
        )
    }

    override fun layoutRes() = R.layout.fragment_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow goes through the activity's back handling, which is the same path as the
        // system back key.
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun setTitle(title: String) {
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView).text = title
    }

    override fun hideTitle() {
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = View.GONE
    }

    /**
     * The presenter passes the value straight on to the receiver parent fragment.
     */
    override fun onCountSubmit(value: Int) {
        presenter.onValueSubmitted(value)
    }

    override fun openSetPicker(currentValue: Int, offValue: Int, values: IntArray) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            // No back stack entry is added, so the set picker is the base screen and replaces
            // anything already in the container.
            replace(R.id.fragmentLayout, SetCountPickerFragment.newInstance(values, currentValue, offValue))
            commit()
        }
    }

    override fun openCustomPicker(currentValue: Int) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, CustomCountPickerFragment.newInstance(currentValue))
            // The back stack entry lets onBackPressed pop the custom picker and bring back the set
            // picker beneath it.
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Returns true only when it handled back by popping a visible custom picker; false leaves back
     * handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (isCustomTimePickerIsActive()) {
            childFragmentManager.popBackStack()
            true
        } else false
    }

    /**
     * Looks for the first custom picker among the child fragments; if there is none, or it is not
     * visible, the result is false.
     */
    private fun isCustomTimePickerIsActive() = childFragmentManager.fragments.firstOrNull { it is CustomCountPickerFragment }?.isVisible ?: false

    companion object {
        private const val CURRENT_VALUE_KEY = "CURRENT_VALUE_KEY"
        private const val OFF_VALUE_KEY = "OFF_VALUE_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val VALUES_KEY = "VALUES_KEY"

        fun newInstance(timeValues: IntArray, currentValue: Int, offValue: Int, title: String): CountPickerFragment {
            return CountPickerFragment().apply {
                arguments = Bundle().apply {
                    putIntArray(VALUES_KEY, timeValues)
                    putInt(CURRENT_VALUE_KEY, currentValue)
                    putInt(OFF_VALUE_KEY, offValue)
                    putString(TITLE_KEY, title)
                }
            }
        }
    }
}
