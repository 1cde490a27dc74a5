/*
 * Defines the save-data step: the model exports data as a Completable, the presenter receives
 * button, permission-result and dialog events, and the view shows progress, export errors and a
 * data-loss warning.
 */
package com.beldelix.meditationtimer.ui.migration.savedata

import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable

object SaveDataContract {

    interface View {

        fun showExportProgress(showProgress: Boolean)

        fun showExportErrorMessage(message: String)

        fun showDataLossWarning(title: String, description: String)
    }

    interface Model {

        fun exportData(): Completable
    }

    interface Presenter : BasePresenter<View> {

        fun onSaveDataButtonClicked()

        fun onPermissionStateReceived(isPermissionGranted: Boolean)

        fun onDialogSaveConfirmed()

        fun onDialogSaveDeclined()

        fun onProceedButtonClicked()
    }
}
