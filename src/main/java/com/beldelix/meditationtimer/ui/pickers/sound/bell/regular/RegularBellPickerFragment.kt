/*
 * Hosts the screen for editing one regular bell. It builds its presenter from the bell in its
 * arguments and from its parent fragment, then passes each button click to that presenter. The
 * presenter in turn switches the layout between a filled bell row and an empty state where only
 * the add button shows. Create it with newInstance so the bell argument is set, and host it in a
 * parent fragment that acts as both navigator and submit listener.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.regular

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils

class RegularBellPickerFragment : BaseFragment<RegularBellPickerContract.View>(),
    RegularBellPickerContract.View {

    /**
     * Built lazily on first access, so arguments and parentFragment are read only then. A parent
     * that does not implement both BellPickerContract interfaces makes these casts throw
     * ClassCastException. A null or missing argument gives a presenter that starts with no bell.
     */
    override val presenter: RegularBellPickerContract.Presenter by lazy {
        val bell: Bell? = arguments?.getParcelable(BELL_KEY)
        RegularBellPickerPresenter(bell, parentFragment as BellPickerContract.BellPickerNavigator,
            parentFragment as BellPickerContract.SubmitListener
        )
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_regular_bell
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because they look up views through requireView, which throws
        // before the view exists.
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<TextView>(R.id.intervalButton).setOnClickListener {
            presenter.onUpdateTimeSelected()
        }
        requireView().findViewById<TextView>(R.id.bellButton).setOnClickListener {
            presenter.onUpdateSoundSelected()
        }
        requireView().findViewById<ImageView>(R.id.removeButton).setOnClickListener {
            presenter.onRemoveSelected()
        }
        requireView().findViewById<TextView>(R.id.submitButton).setOnClickListener {
            presenter.onSubmitSelected()
        }
        requireView().findViewById<TextView>(R.id.addButton).setOnClickListener {
            presenter.onAddSelected()
        }
    }

    /**
     * Shows the bell row and the submit button and hides add, so submit can only be pressed while
     * a bell is shown. The interval is formatted by TimeToStringUtils with line breaks, and the
     * sound label is the string resource nameId.
     */
    override fun showBell(bell: Bell) {
        requireView().findViewById<android.view.View>(R.id.bellView).visibility =
            android.view.View.VISIBLE
        requireView().findViewById<TextView>(R.id.addButton).visibility = android.view.View.GONE
        requireView().findViewById<TextView>(R.id.submitButton).visibility =
            android.view.View.VISIBLE
        requireView().findViewById<TextView>(R.id.intervalButton).text =
            TimeToStringUtils.formatDurationWithLineBreaks(resources, bell.interval)
        requireView().findViewById<TextView>(R.id.bellButton).setText(bell.bellSounds.nameId)
    }

    /**
     * Reverse of showBell: only the add button stays visible.
     */
    override fun hideBell() {
        requireView().findViewById<android.view.View>(R.id.bellView).visibility =
            android.view.View.GONE
        requireView().findViewById<TextView>(R.id.addButton).visibility = android.view.View.VISIBLE
        requireView().findViewById<TextView>(R.id.submitButton).visibility =
            android.view.View.GONE
    }

    companion object {
        private const val BELL_KEY = "BELL_KEY"

        /**
         * A null bell is stored as a null parcelable, and the presenter then starts in the empty
         * state.
         */
        fun newInstance(bell: Bell?): RegularBellPickerFragment {
            val fragment = RegularBellPickerFragment()
            val bundle = Bundle()
            bundle.putParcelable(BELL_KEY, bell)
            fragment.arguments = bundle
            return fragment
        }
    }

}
