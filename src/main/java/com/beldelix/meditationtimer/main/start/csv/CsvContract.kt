/*
 * Declares the MVP contract for picking and importing CSV files. A Provider lists the CSV files,
 * and the Model wraps listing, importing and the checks around them in Rx types. The View exposes
 * what the screen can show or close with, and the Presenter takes permission results and button
 * clicks.
 */
package com.beldelix.meditationtimer.main.start.csv

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.base.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single

interface CsvContract {

    interface Provider {

        fun getCsvFileList(): Single<List<CsvFile>>
    }

    interface MessageReceiver {

        fun onMessageSubmit(message: String)
    }

    interface Model {

        fun getCsvFilesList(): Single<List<CsvFile>>

        fun getMigrationMeditationCsvFile(): Single<CsvFile>

        fun importUserData(): Single<CsvFile>

        fun importRecords(file: CsvFile): Single<Boolean>

        /**
         * It emits Unit, a signal with no payload, each time a user-data import fails.
         */
        fun onUserDataImportFailed(): Observable<Unit>

        fun isRecordRepositoryIsEmpty(): Single<Boolean>
    }

    interface View {

        fun showFiles(files: List<CsvFile>)

        fun checkReadPermission()

        fun restoreSettings()

        fun showImportDialog(selectedItem: CsvFile)

        fun showImportStateMessage(message: String)

        fun closeScreen()

        fun closeScreenWithPermissionDeniedMessage()

        fun closeScreenWithNotAllRecordsImportedWarning()

        fun showLoadingBar()

        fun hideLoadingBar()

        fun showFileNotSelected()

        fun showEmpty()
    }

    interface Presenter : BasePresenter<View> {

        fun onPermissionGranted()

        fun onPermissionDenied()

        fun onBackClicked()

        /**
         * The item is nullable because CsvFilesAdapter.selectedFile stays null until a row is
         * tapped.
         */
        fun onImportClicked(selectedItem: CsvFile?)
    }
}
