/*
 * Presenter for the failed-sync screen with no state of its own; its only action asks the
 * container navigator to open the save-data screen.
 */
package com.beldelix.meditationtimer.ui.migration

import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class GoogleFitSyncFailedPresenter(private val navigator: MigrationContainerContract.Navigator) :
    BasePresenterImpl<GoogleFitSyncFailedContract.View>(),
    GoogleFitSyncFailedContract.Presenter {

    override fun onUseGoogleFitButtonClicked() {
        navigator.openSaveDataScreen()
    }
}
