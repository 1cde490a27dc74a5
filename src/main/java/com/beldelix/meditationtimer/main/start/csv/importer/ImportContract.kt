/*
 * Sets out how history is imported from a CSV file: the view passes the user's override or combine
 * choice to the presenter, which runs the model's Rx operations and answers through the view's
 * progress, message and close calls.
 */
package com.beldelix.meditationtimer.main.start.csv.importer

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable
import io.reactivex.Single

interface ImportContract {

    interface ImportModel {

        fun importRecords(fileToImport: CsvFile): Completable

        /**
         * Emits true only when no row of the file was dropped by filtering.
         */
        fun replaceRecords(fileToImport: CsvFile): Single<Boolean>

        fun saveRecords(fileToImport: CsvFile): Single<Boolean>
    }

    interface ImportPresenter : BasePresenter<ImportView> {

        fun onOverrideClicked(fileToImport: CsvFile)

        fun onCombineClicked(fileToImport: CsvFile)
    }

    interface ImportView {

        fun showProgressBar()

        fun hideProgressBar()

        fun closeWithMessage(message: String)

        fun showNotAllRecordsWereImportedWarning()

        fun showImportStateMessage(message: String)

        fun restoreSettings()
    }
}
