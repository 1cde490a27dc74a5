/*
 * Defines the history screen's contract as three interfaces. The Presenter receives user actions
 * such as edit, add, delete, export, file selection, import and a denied permission. The View is
 * what the presenter drives to show the list, progress, messages and the import dialog. The Model
 * loads, deletes and exports records as RxJava Single and Completable results.
 */
package com.beldelix.meditationtimer.ui.history

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Completable
import io.reactivex.Single

object MeditationHistoryContract {

    interface Presenter : BasePresenter<View> {
        fun onEditSelected(record: HistoryRecord)

        fun onAddButtonSelected()

        fun onDeleteSelected(record: HistoryRecord)

        fun onExportSelected()

        fun onSelectFileSelected()

        fun onImportSelected()

        fun onPermissionDenied()
    }

    interface View {

        fun showEmptyListIndicator()

        fun hideEmptyListIndicator()

        fun updateList(records: List<HistoryRecord>)

        fun showExportSuccessMessage(fileName: String)

        fun showExportFailedDueToUngrantedPermissionError()

        fun showProgressIndicator()

        fun hideProgressIndicator()

        fun showImportDialog()

        fun showMessage(message: String)
    }

    interface Model {
        fun loadHistoryRecords(): Single<List<HistoryRecord>>

        fun deleteHistoryRecord(record: HistoryRecord): Completable

        fun exportFile(): Single<String>
    }
}
