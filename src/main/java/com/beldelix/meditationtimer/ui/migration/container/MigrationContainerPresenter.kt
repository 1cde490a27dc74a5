/*
 * Starts the migration flow by opening the failed-sync screen once the view loads, and turns back
 * presses into a pop of the container's child stack.
 */
package com.beldelix.meditationtimer.ui.migration.container

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class MigrationContainerPresenter(
    private val navigator: MigrationContainerContract.Navigator
) : BasePresenterImpl<MigrationContainerContract.View>(), MigrationContainerContract.Presenter {

    override fun onViewLoaded() {
        super.onViewLoaded()
        navigator.openFailedSyncScreen()
    }

    override fun onBackPressed(): Boolean {
        return navigator.navigateBack()
    }
}
