/*
 * Hosts the migration flow's child screens and acts as their Navigator by swapping fragments
 * inside itself. Each open method builds a fresh fragment through that screen's factory. Back
 * presses go to the presenter, which calls navigateBack to pop the child fragment stack.
 */
package com.beldelix.meditationtimer.ui.migration.container

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.migration.GoogleFitSyncFailedFragment
import com.beldelix.meditationtimer.ui.migration.savedata.SaveDataFragment
import com.beldelix.meditationtimer.ui.migration.steps.MigrationStepsFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.openFragment

class MigrationContainerFragment : BaseFragment<MigrationContainerContract.View>(),
    MigrationContainerContract.Navigator {

    override val presenter: MigrationContainerContract.Presenter = MigrationContainerPresenter(this)

    override fun layoutRes(): Int = R.layout.fragment_default_container

    /**
     * This first screen passes false to openFragment, while the later screens pass true.
     */
    override fun openFailedSyncScreen() {
        openFragment(
            GoogleFitSyncFailedFragment.newInstance(),
            false
        )
    }

    override fun openSaveDataScreen() {
        openFragment(
            SaveDataFragment.newInstance(),
            true
        )
    }

    override fun openStepsScreen(isDataSaved: Boolean) {
        openFragment(
            MigrationStepsFragment.newInstance(isDataSaved),
            true
        )
    }

    override fun navigateBack(): Boolean {
        // Returns false when the child back stack has nothing to pop, so the press is reported as
        // unhandled.
        return childFragmentManager.popBackStackImmediate()
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    companion object {

        fun newInstance(): MigrationContainerFragment {
            return MigrationContainerFragment()
        }
    }
}
