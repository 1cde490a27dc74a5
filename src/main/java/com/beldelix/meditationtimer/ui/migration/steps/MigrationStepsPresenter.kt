/*
 * Presenter for the steps screen: in onViewLoaded it shows the export success message only if data
 * was saved, and it forwards the get-app click to the view to open the store.
 */
package com.beldelix.meditationtimer.ui.migration.steps

import com.beldelix.meditationtimer.ui.migration.utils.provider.ExportMessageProvider
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl

class MigrationStepsPresenter(
    private val isDataSaved: Boolean,
    private val exportSuccessMessageProvider: ExportMessageProvider
) : BasePresenterImpl<MigrationStepsContract.View>(), MigrationStepsContract.Presenter {

    override fun onViewLoaded() {
        if (isDataSaved) {
            onView { showExportSuccessMessage(exportSuccessMessageProvider.provideExportSuccessMessage()) }
        }
    }

    override fun onGetAppButtonClicked() {
        onView { openAppStore() }
    }
}
