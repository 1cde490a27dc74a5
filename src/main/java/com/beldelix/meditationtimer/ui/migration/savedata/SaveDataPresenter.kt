/*
 * Drives the save-data screen of the migration flow. A save click or a confirmed warning dialog
 * exports data only if the permission helper reports access; otherwise it requests permission and
 * waits for onPermissionStateReceived to export or show a no-permission error. A proceed click
 * shows the data-loss warning instead of exporting. A finished export opens the steps screen with
 * isDataSaved true, declining the dialog opens it with false, and a failed export is logged and
 * shown as an error message.
 */
package com.beldelix.meditationtimer.ui.migration.savedata

import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerContract
import com.beldelix.meditationtimer.ui.migration.savedata.utils.provider.dataloss.DataLossWarningMessageProvider
import com.beldelix.meditationtimer.ui.migration.utils.provider.ExportMessageProvider
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.permission.requester.PermissionRequestHelper
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposables
import timber.log.Timber

class SaveDataPresenter(
    private val saveDataModel: SaveDataContract.Model,
    private val dataLossWarningMessageProvider: DataLossWarningMessageProvider,
    private val navigator: MigrationContainerContract.Navigator,
    private val exportMessageProvider: ExportMessageProvider,
    private val permissionRequestHelper: PermissionRequestHelper,
    private val scheduler: Scheduler
) : BasePresenterImpl<SaveDataContract.View>(), SaveDataContract.Presenter {

    /**
     * Starts as an already disposed Disposable so the first exportData can dispose it without a
     * null check; afterwards it holds the running export.
     */
    private var saveDataDisposable = Disposables.disposed()

    override fun onSaveDataButtonClicked() {
        exportDataIfPermissionIsGranted()
    }

    private fun exportDataIfPermissionIsGranted() =
        if (permissionRequestHelper.isPermissionGranted()) {
            exportData()
        } else {
            permissionRequestHelper.requestPermissions()
        }

    override fun onProceedButtonClicked() {
        // The pair is destructured as title first and description second, matching the provider's
        // order.
        val (title, description) = dataLossWarningMessageProvider.provideDataLossWaningMessage()
        onView { showDataLossWarning(title, description) }
    }

    override fun onDialogSaveConfirmed() {
        exportDataIfPermissionIsGranted()
    }

    override fun onPermissionStateReceived(isPermissionGranted: Boolean) {
        if (isPermissionGranted)
            exportData()
        else
            onView { showExportErrorMessage(exportMessageProvider.provideExportNoPermissionMessage()) }
    }

    private fun exportData() {
        // Disposing first cancels an export that is still running, so repeated clicks do not run
        // two exports at once.
        saveDataDisposable.dispose()
        onView { showExportProgress(showProgress = true) }
        // Results are observed on the injected scheduler, and doFinally hides the progress
        // indicator on both success and error.
        saveDataDisposable =
            saveDataModel.exportData()
                .observeOn(scheduler)
                .doFinally { onView { showExportProgress(showProgress = false) } }
                .subscribe(
                    { navigator.openStepsScreen(isDataSaved = true) },
                    {
                        Timber.e(it)
                        onView { showExportErrorMessage(exportMessageProvider.provideExportFailedMessage()) }
                    }
                )
                .attachToPresenter()
    }

    override fun onDialogSaveDeclined() {
        navigator.openStepsScreen(isDataSaved = false)
    }
}
