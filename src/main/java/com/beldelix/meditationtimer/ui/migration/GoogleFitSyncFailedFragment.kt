/*
 * Shows the failed-sync screen inside the migration container and wires its two buttons. One
 * button goes to the presenter, which asks the container to open the save-data screen. The other
 * button goes to the activity's back handling. The presenter is built lazily from the parent
 * fragment, so it can only be created once the fragment is attached to that parent.
 */
package com.beldelix.meditationtimer.ui.migration

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerContract
import com.beldelix.meditationtimer.utils.base.BaseFragment

class GoogleFitSyncFailedFragment : BaseFragment<GoogleFitSyncFailedContract.View>() {

    /**
     * The cast runs on first access and throws if the parent fragment is null or does not
     * implement Navigator, so this fragment must be a child of a Navigator such as
     * MigrationContainerFragment.
     */
    override val presenter: GoogleFitSyncFailedPresenter by lazy {
        val navigator = parentFragment as MigrationContainerContract.Navigator
        GoogleFitSyncFailedPresenter(navigator)
    }

    override fun layoutRes(): Int = R.layout.fragment_google_fit_sync

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Listeners are attached after super, while the inflated view exists; the view!! below
        // relies on this being called from onViewCreated.
        setUpListeners()
    }

    private fun setUpListeners() = with(view!!) {
        findViewById<TextView>(R.id.useGoogleFitButton).setOnClickListener {
            presenter.onUseGoogleFitButtonClicked()
        }
        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            // Back goes through the activity rather than the presenter, so this screen does not
            // call navigateBack itself.
            requireActivity().onBackPressed()
        }
    }

    companion object {
        fun newInstance(): GoogleFitSyncFailedFragment {
            return GoogleFitSyncFailedFragment()
        }
    }
}
