/*
 * Hosts a three-way bell choice (regular, irregular, off) driven by radio buttons, and shows one
 * child picker fragment at a time in a shared container. Radio changes go to the presenter, which
 * calls back into the show and check methods to swap the visible child. Child pickers reach the
 * presenter through the navigator and submit-listener methods at the end of the class. The
 * presenter is built with the parent fragment as both navigator and submit listener, so this
 * fragment must be nested in a parent that implements both BellPickerContract interfaces.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.tabbed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular.IrregularBellPickerFragment
import com.beldelix.meditationtimer.ui.pickers.sound.bell.regular.RegularBellPickerFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

internal class TabbedBellPickerFragment : BaseFragment<TabbedBellPickerContract.View>(),
    TabbedBellPickerContract.View,
    BellPickerContract.SubmitListener,
    BellPickerContract.BellPickerNavigator {

    companion object {
        private const val BELLS_KEY = "BELLS_KEY"
        private const val IS_REGULAR_KEY = "IS_REGULAR_KEY"
        /**
         * When bells is null no arguments bundle is set, so the isRegular flag is not stored and
         * the lazy isRegular below falls back to true.
         */
        fun newInstance(bells: List<Bell>?, isRegular: Boolean) =
            TabbedBellPickerFragment().apply {
                bells?.let {
                    arguments = Bundle().apply {
                        putParcelableArrayList(BELLS_KEY, it.toCollection(ArrayList()))
                        putBoolean(IS_REGULAR_KEY, isRegular)
                    }
                }
            }
    }

    private val bells: List<Bell> by lazy {
        arguments?.getParcelableArrayList<Bell>(BELLS_KEY) ?: arrayListOf()
    }
    /**
     * Defaults to true when there are no arguments; for example, newInstance(null, false) is still
     * read as regular.
     */
    private val isRegular by lazy {
        arguments?.getBoolean(IS_REGULAR_KEY) ?: true
    }

    /**
     * Both casts throw ClassCastException on first access if the parent fragment lacks either
     * interface.
     */
    override val presenter: TabbedBellPickerContract.Presenter by lazy {
        TabbedBellPickerPresenter(bells, isRegular, parentFragment as BellPickerContract.BellPickerNavigator, parentFragment as BellPickerContract.SubmitListener)
    }

    override fun layoutRes() = R.layout.fragment_radio_button_tabs_container

    /**
     * Built once and re-added each time the regular tab is shown. Only the first bell is passed
     * when the bells came in as regular; otherwise the picker starts from null.
     */
    private val regularBellFragment: RegularBellPickerFragment by lazy {
        if (isRegular) {
            bells.firstOrNull().let {
                RegularBellPickerFragment.newInstance(it)
            }
        } else {
            RegularBellPickerFragment.newInstance(null)
        }
    }
    /**
     * Mirrors the regular case: the incoming bells seed this picker only when they were not marked
     * regular, and it gets an empty list otherwise.
     */
    private val irregularBellPickerFragment: IrregularBellPickerFragment by lazy {
        if (isRegular) {
            IrregularBellPickerFragment.newInstance(listOf())
        } else {
            IrregularBellPickerFragment.newInstance(bells)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The radio group is inflated into its container before setListeners runs, because
        // setListeners finds the buttons by id in the whole view.
        requireView().findViewById<FrameLayout>(R.id.radioButtonContainer).addView(
            layoutInflater.inflate(
                R.layout.bell_radio_button_container,
                null
            )
        )
        requireView().findViewById<FrameLayout>(R.id.titleContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView).setText(R.string.bell_options_title)
        requireView().findViewById<TextView>(R.id.offTextView).setText(R.string.bell_off_option_explanation_text)
        setListeners()
        // Called last so that any check the presenter triggers through checkRegularBells or
        // checkIrregularBells fires the listeners installed just above.
        presenter.onInitializationComplete()
    }

    private fun setListeners() {
        // Each listener acts only when its button becomes checked and unchecks the other two by
        // hand. Those unchecks re-enter the other listeners with isChecked false, which they
        // ignore, so no loop starts.
        requireView().findViewById<RadioButton>(R.id.regularRadioButton).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onRegularBellsSelected()
                requireView().findViewById<RadioButton>(R.id.irregularRadioButton).isChecked = false
                requireView().findViewById<RadioButton>(R.id.offRadioButton).isChecked = false
            }
        }
        requireView().findViewById<RadioButton>(R.id.irregularRadioButton).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onIrregularBellsSelected()
                requireView().findViewById<RadioButton>(R.id.regularRadioButton).isChecked = false
                requireView().findViewById<RadioButton>(R.id.offRadioButton).isChecked = false
            }
        }
        requireView().findViewById<RadioButton>(R.id.offRadioButton).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onOffSelected()
                requireView().findViewById<RadioButton>(R.id.regularRadioButton).isChecked = false
                requireView().findViewById<RadioButton>(R.id.irregularRadioButton).isChecked = false
            }
        }
        // Confirming off submits an empty list, not null.
        requireView().findViewById<TextView>(R.id.offButton).setOnClickListener {
            presenter.onSubmitBellsSelected(listOf())
        }
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun showOff() {
        // Pops the tab fragment added by an earlier show call before the container is hidden.
        childFragmentManager.popBackStackImmediate()
        requireView().findViewById<FrameLayout>(R.id.fragmentTabContainer).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.offTextView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.offButton).visibility = View.VISIBLE
    }

    override fun showRegularBell() {
        // Each show method pops the previous tab first and then adds its own with addToBackStack,
        // so switching tabs replaces the child back-stack entry rather than stacking a new one.
        childFragmentManager.popBackStackImmediate()
        requireView().findViewById<FrameLayout>(R.id.fragmentTabContainer).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.offButton).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.offTextView).visibility = View.GONE
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentTabContainer, regularBellFragment)
            addToBackStack(null)
            commit()
        }
    }

    override fun showIrregularBells() {
        childFragmentManager.popBackStackImmediate()
        requireView().findViewById<FrameLayout>(R.id.fragmentTabContainer).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.offTextView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.offButton).visibility = View.GONE
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentTabContainer, irregularBellPickerFragment)
            addToBackStack(null)
            commit()
        }
    }

    override fun checkIrregularBells() {
        // Setting isChecked fires the irregular listener, which notifies the presenter and
        // unchecks the other buttons.
        requireView().findViewById<RadioButton>(R.id.irregularRadioButton).isChecked = true
    }

    override fun checkRegularBells() {
        requireView().findViewById<RadioButton>(R.id.regularRadioButton).isChecked = true
    }

    /**
     * Navigator calls from the child pickers are relayed to the presenter, with updateListener
     * passed through to receive the chosen value.
     */
    override fun openTimePicker(
        time: Long,
        isIrregular: Boolean,
        updateListener: (Long) -> Unit
    ) {
        presenter.onUpdateTimeSelected(isIrregular, time, updateListener)
    }

    override fun openSoundPicker(
        sound: SoundsIds.Sound?,
        updateListener: (SoundsIds.Sound) -> Unit
    ) {
        presenter.onUpdateSoundSelected(sound, updateListener)
    }

    override fun openAddBell(
        isIrregular: Boolean,
        timeReceiver: (Long) -> Unit,
        soundReceiver: (SoundsIds.Sound) -> Unit
    ) {
        presenter.onAddBellSelected(isIrregular, timeReceiver, soundReceiver)
    }

    /**
     * Submit calls from the child pickers also go through the presenter, which was given the
     * parent fragment as its SubmitListener.
     */
    override fun onSubmit(bell: Bell) {
        presenter.onSubmitBellSelected(bell)
    }

    override fun onSubmit(bells: List<Bell>) {
        presenter.onSubmitBellsSelected(bells)
    }
}
