/*
 * Defines the migration container's presenter and the Navigator that child presenters use to
 * switch among the failed-sync, save-data and steps screens.
 */
package com.beldelix.meditationtimer.ui.migration.container

import com.beldelix.meditationtimer.utils.base.BasePresenter

object MigrationContainerContract {

    interface View

    interface Presenter : BasePresenter<View> {

        fun onBackPressed(): Boolean
    }

    interface Navigator {

        fun openStepsScreen(isDataSaved: Boolean)

        fun openSaveDataScreen()

        fun openFailedSyncScreen()

        fun navigateBack(): Boolean
    }
}
