/*
 * Presenter for a screen that lists CSV files and imports the one the user picks. Loading the view
 * triggers a read-permission check; when permission is granted, the model's file list is filtered
 * and then shown, or an empty state is shown. An import click first asks the model whether the
 * record repository is empty. Only an empty repository is imported into directly. Otherwise the
 * view is asked to show an import dialog. Model results are delivered on the injected Main
 * scheduler, and each subscription is handed to the base presenter.
 */
package com.beldelix.meditationtimer.main.start.csv

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class CsvPresenter @Inject
constructor(
        private val csvModel: CsvContract.Model,
        @Main private val scheduler: Scheduler
) : BasePresenterImpl<CsvContract.View>(), CsvContract.Presenter {
    override fun onViewLoaded() {
        onView { checkReadPermission() }
    }

    override fun onBackClicked() {
        onView { closeScreen() }
    }

    override fun onImportClicked(selectedItem: CsvFile?) {
        // A null selection means no list item is chosen, so the view shows a message and the model
        // is never called.
        if (selectedItem == null) {
            onView { showFileNotSelected() }
        } else {
            onFileSelected(selectedItem)
        }
    }

    private fun onFileSelected(selectedItem: CsvFile) {
        // The emptiness check picks the path: when records already exist, this method runs no
        // import and only opens the dialog.
        val disposable = csvModel.isRecordRepositoryIsEmpty()
                .flatMap { isEmpty: Boolean -> getFileResultSource(isEmpty, selectedItem) }
                .observeOn(scheduler)
                .subscribe({ result: FileSelectResult ->
                    when (result) {
                        FileSelectResult.SHOW_IMPORT ->
                            onView { showImportDialog(selectedItem) }

                        FileSelectResult.EVERYTHING_IMPORTED ->
                            onView { closeScreen() }

                        FileSelectResult.NOT_EVERYTHING_IMPORTED ->
                            onView { closeScreenWithNotAllRecordsImportedWarning() }
                    }
                }) { e: Throwable -> Timber.e(e) }
        disposable.attachToPresenter()
    }

    private fun getFileResultSource(isEmpty: Boolean, selectedItem: CsvFile): Single<FileSelectResult> =
            if (isEmpty) {
                // Example: if importRecords emits false, this maps to NOT_EVERYTHING_IMPORTED and
                // the screen closes with the warning.
                csvModel.importRecords(selectedItem)
                        .map { isEveryThingImported: Boolean ->
                            if (isEveryThingImported) {
                                FileSelectResult.EVERYTHING_IMPORTED
                            } else {
                                FileSelectResult.NOT_EVERYTHING_IMPORTED
                            }
                        }
            } else {
                Single.just(FileSelectResult.SHOW_IMPORT)
            }

    override fun onPermissionGranted() {
        val disposable = csvModel.getCsvFilesList()
                // Leave out files whose name marks them as created on migration
                .map { files -> files.filter { !it.name.contains("-on-migration-nYXFNVVsnV") } }
                .observeOn(scheduler)
                .doOnSubscribe { onView { showLoadingBar() } }
                .doOnSuccess { onView { hideLoadingBar() } }
                .doOnError { onView { hideLoadingBar() } }
                .subscribe({ files: List<CsvFile> -> onFilesFound(files) }) { e: Throwable -> Timber.e(e) }
        disposable.attachToPresenter()
    }

    override fun onPermissionDenied() {
        onView { closeScreenWithPermissionDeniedMessage() }
    }

    private fun onFilesFound(files: List<CsvFile>) {
        // This checks the list after filtering, so a folder holding only excluded files also shows
        // the empty state.
        if (files.isEmpty()) onView { showEmpty() }
        else onView { showFiles(files) }
    }

    private enum class FileSelectResult { SHOW_IMPORT, EVERYTHING_IMPORTED, NOT_EVERYTHING_IMPORTED }
}
