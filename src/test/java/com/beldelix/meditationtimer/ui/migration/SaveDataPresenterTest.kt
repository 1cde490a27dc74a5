/*
 * Tests each branch of the save-data presenter against fakes that all write to one log, so a
 * single list shows the order of progress, export, navigation and errors. The export's outcome is
 * swapped through the export field and the permission answer through permissionGranted. A
 * trampoline scheduler makes every flow finish within the call that starts it.
 */
package com.beldelix.meditationtimer.ui.migration

import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerContract
import com.beldelix.meditationtimer.ui.migration.savedata.SaveDataContract
import com.beldelix.meditationtimer.ui.migration.savedata.SaveDataPresenter
import com.beldelix.meditationtimer.ui.migration.savedata.utils.provider.dataloss.DataLossWarningMessageProvider
import com.beldelix.meditationtimer.ui.migration.utils.provider.ExportMessageProvider
import com.beldelix.meditationtimer.utils.permission.requester.PermissionRequestHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.IOException

/**
 * The save-data screen's branches: the permission (asked only where the SDK needs it), the export's
 * outcome, and the data-loss warning's two answers.
 */
@RunWith(HostTestRunner::class)
class SaveDataPresenterTest {

    private val log = mutableListOf<String>()
    /**
     * A good save turns progress on, runs the export, opens the steps screen as saved and only
     * then turns progress off.
     */
    private val saved = listOf("progress true", "export", "steps saved=true", "progress false")
    /**
     * The value the permission helper reports; tests set it to false to take the request path.
     */
    private var permissionGranted = true
    /**
     * The export used by the model; a test swaps it for an error to take the failure path.
     */
    private var export: Completable = Completable.complete()

    private val presenter = SaveDataPresenter(
        object : SaveDataContract.Model {
            // Logging on subscribe records when the presenter starts the export, whatever its
            // outcome.
            override fun exportData() = export.doOnSubscribe { log += "export" }
        },
        object : DataLossWarningMessageProvider {
            override fun provideDataLossWaningMessage() = "Title" to "Description"
        },
        object : MigrationContainerContract.Navigator {
            override fun openStepsScreen(isDataSaved: Boolean) { log += "steps saved=$isDataSaved" }
            override fun openSaveDataScreen() = Unit
            override fun openFailedSyncScreen() = Unit
            override fun navigateBack() = false
        },
        object : ExportMessageProvider {
            override fun provideExportSuccessMessage() = "saved"
            override fun provideExportFailedMessage() = "failed"
            override fun provideExportNoPermissionMessage() = "no permission"
        },
        object : PermissionRequestHelper {
            override fun isPermissionGranted() = permissionGranted
            override fun requestPermissions() { log += "request permission" }
        },
        Schedulers.trampoline()
    ).apply {
        takeView(object : SaveDataContract.View {
            override fun showExportProgress(showProgress: Boolean) { log += "progress $showProgress" }
            override fun showExportErrorMessage(message: String) { log += "error $message" }
            override fun showDataLossWarning(title: String, description: String) { log += "warning $title/$description" }
        })
    }

    @Test
    fun savingExportsAndOpensTheStepsOrShowsTheFailure() {
        presenter.onSaveDataButtonClicked()
        assertEquals(saved, log)

        log.clear()
        export = Completable.error(IOException("disk full"))
        presenter.onSaveDataButtonClicked()
        // A failed export shows the provider's failure message, does not open the steps screen and
        // still turns progress off.
        assertEquals(listOf("progress true", "export", "error failed", "progress false"), log)
    }

    @Test
    fun withoutThePermissionSavingAsksForItAndExportsOnlyOnceGranted() {
        permissionGranted = false
        // Without the permission, saving only asks for it: no progress and no export.
        presenter.onSaveDataButtonClicked()
        // A refusal shows the no-permission message.
        presenter.onPermissionStateReceived(false)
        assertEquals(listOf("request permission", "error no permission"), log)

        log.clear()
        // A later grant runs the whole save as if the button had just been pressed.
        presenter.onPermissionStateReceived(true)
        assertEquals(saved, log)
    }

    @Test
    fun theDataLossWarningSavesOrContinuesUnsaved() {
        presenter.onProceedButtonClicked()
        presenter.onDialogSaveDeclined()
        // Proceeding shows the provider's title and description. Declining goes to the steps
        // screen as unsaved, without exporting.
        assertEquals(listOf("warning Title/Description", "steps saved=false"), log)

        log.clear()
        // Confirming from the warning runs the same save as the button.
        presenter.onDialogSaveConfirmed()
        assertEquals(saved, log)
    }
}
