/*
 * Imports a CSV file of records, either replacing the stored records (override) or adding to them
 * (combine). Both actions run a model call, observe its result on the injected main scheduler, and
 * register the subscription through attachToPresenter. A progress bar is shown on subscribe and
 * hidden on either outcome. Success closes the view with a message or warns about a partial
 * import, and failure is logged and turned into a user-facing message before closing.
 */
package com.beldelix.meditationtimer.main.start.csv.importer

import android.database.sqlite.SQLiteException
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.errors.CsvFileParseException
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProvider
import io.reactivex.Scheduler
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

class ImportPresenter @Inject constructor(
        private val model: ImportContract.ImportModel,
        private val textProvider: ImportTextProvider,
        @Main private val scheduler: Scheduler
) : BasePresenterImpl<ImportContract.ImportView>(), ImportContract.ImportPresenter {
    
    /**
     * When false, a successful import only hides the progress bar and shows no dialog.
     */
    private var showSuccessDialog: Boolean = true

    override fun onOverrideClicked(fileToImport: CsvFile) {
        model.replaceRecords(fileToImport)
                .observeOn(scheduler)
                .doOnSubscribe { onView { showProgressBar() } }
                .doOnError { onView { hideProgressBar() } }
                .subscribe(::onImportSuccess, ::onImportFailure).attachToPresenter()
    }

    override fun onCombineClicked(fileToImport: CsvFile) {
        model.saveRecords(fileToImport)
                .observeOn(scheduler)
                .doOnSubscribe { onView { showProgressBar() } }
                .doOnError { onView { hideProgressBar() } }
                .subscribe(::onImportSuccess, ::onImportFailure).attachToPresenter()
    }

    private fun onImportSuccess(isAllRecordsImported: Boolean) {
        onView { hideProgressBar() }

        if (showSuccessDialog) {
            // False means some records in the file were not imported.
            if (isAllRecordsImported) {
                onView { closeWithMessage(textProvider.provideImportSucceed()) }
            } else {
                onView { showNotAllRecordsWereImportedWarning() }
            }
        }
    }

    private fun onImportFailure(throwable: Throwable) {
        Timber.e(throwable)

        // Parse errors carry their own message. Index, SQLite and IO errors all map to the
        // invalid-structure text, and anything else gets the generic unexpected-error text.
        val message = when (throwable) {
            is CsvFileParseException -> throwable.errorMessage
            is IndexOutOfBoundsException -> textProvider.provideInvalidFileStructureError()
            is SQLiteException -> textProvider.provideInvalidFileStructureError()
            is IOException -> textProvider.provideInvalidFileStructureError()
            else -> textProvider.provideUnexpectedError()
        }

        onView { closeWithMessage(message) }
    }
}
