/*
 * Hosts the irregular bell list screen. It builds its presenter from bells stored in its arguments
 * and from its parent fragment, routes button and row taps to that presenter, and implements the
 * View methods that update the list and the submit button.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular

import android.os.Bundle
import android.view.View
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import kotlinx.android.synthetic.main.fragment_irregular_bell.view.*

class IrregularBellPickerFragment : BaseFragment<IrregularBellPickerContract.View>(),
    IrregularBellPickerContract.View {

    // The presenter is created on first use, so arguments and the parent fragment must be present
    // by then. Either cast throws ClassCastException if the parent lacks BellPickerNavigator or
    // SubmitListener, and a missing bell list becomes an empty one.
    override val presenter: IrregularBellPickerContract.Presenter by lazy {
        val bells = arguments?.getParcelableArrayList<Bell>(BELLS_KEY).orEmpty()
        val navigator = parentFragment as BellPickerContract.BellPickerNavigator
        val submitListener = parentFragment as BellPickerContract.SubmitListener
        IrregularBellPickerPresenter(bells, navigator, submitListener)
    }

    // The method references bind to the presenter when the adapter is first built, so first access
    // also creates the presenter.
    private val adapter: BellAdapter by lazy {
        BellAdapter(
            onTimeSelected = presenter::onUpdateTimeSelected,
            onSoundSelected = presenter::onUpdateSoundSelected,
            onRemoveSelected = presenter::onRemoveBell
        )
    }

    override fun layoutRes() = R.layout.fragment_irregular_bell

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
        setUpBellList()
    }

    private fun setUpBellList() {
        requireView().bellListRecyclerView.adapter = adapter
    }

    private fun setOnClickListeners() {
        requireView().addButton.setOnClickListener { presenter.onAddBellSelected() }
        requireView().submitButton.setOnClickListener { presenter.onSubmitSelected() }
    }

    override fun showBells(bells: List<Bell>) = adapter.updateBells(bells)

    override fun disableSubmit() {
        // GONE takes the button out of the layout instead of only hiding it.
        requireView().submitButton.visibility = View.GONE
    }

    override fun enableSubmit() {
        requireView().submitButton.visibility = View.VISIBLE
    }

    companion object {
        private const val BELLS_KEY = "BELLS_KEY"
        /**
         * The bells are copied into an ArrayList because the Bundle stores Parcelable lists only
         * as ArrayList.
         */
        fun newInstance(bells: List<Bell>) = IrregularBellPickerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(BELLS_KEY, ArrayList(bells))
            }
        }
    }
}
