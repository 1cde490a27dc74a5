/*
 * Contract for the migration steps screen: the presenter handles the get-app click, and the view
 * opens the store or shows export success.
 */
package com.beldelix.meditationtimer.ui.migration.steps

import com.beldelix.meditationtimer.utils.base.BasePresenter

object MigrationStepsContract {
    interface View {
        fun openAppStore()

        fun showExportSuccessMessage(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun onGetAppButtonClicked()
    }
}
