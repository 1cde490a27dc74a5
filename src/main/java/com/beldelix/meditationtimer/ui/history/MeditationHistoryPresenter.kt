/*
 * Drives the meditation history screen by turning view events into model calls (load, delete,
 * export records) and navigator calls (editor, file list). Model results are observed on
 * uiScheduler before the view is touched. An optional message is shown on each onViewLoaded call,
 * before the records arrive. Both loading and deleting end in onListCountUpdate, which toggles the
 * empty-list indicator from the record count.
 */
package com.beldelix.meditationtimer.ui.history

import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Scheduler
import timber.log.Timber

class MeditationHistoryPresenter(private val model: MeditationHistoryContract.Model,
                                 private val message: String?,
                                 private val navigator: MeditationHistoryContainerContract.Navigator,
                                 private val uiScheduler: Scheduler) :
    BasePresenterImpl<MeditationHistoryContract.View>(), MeditationHistoryContract.Presenter {

    override fun onViewLoaded() {
        message?.let { message ->
            onView {
                showMessage(message)
            }
        }
        (
            model.loadHistoryRecords()
                .observeOn(uiScheduler)
                .subscribe(this::updateList)
        ).attachToPresenter()
    }

    override fun onAddButtonSelected() {
        // Passes null where onEditSelected passes the chosen record.
        navigator.openEditor(null)
    }

    override fun onDeleteSelected(record: HistoryRecord) {
        (
            model.deleteHistoryRecord(record)
                .andThen(model.loadHistoryRecords())
                .observeOn(uiScheduler)
                .subscribe(this::onListCountUpdate)
        ).attachToPresenter()
    }

    override fun onEditSelected(record: HistoryRecord) {
        navigator.openEditor(record)
    }

    override fun onImportSelected() {
        onView {
            showImportDialog()
        }
    }

    override fun onSelectFileSelected() {
        navigator.openFileList()
    }

    override fun onExportSelected() {
        onView {
            // Shown before subscribing; both the success and error branches hide it again.
            showProgressIndicator()
        }
        (
            model.exportFile()
                .observeOn(uiScheduler)
                .subscribe({ fileLocation ->
                    onView {
                        hideProgressIndicator()
                        showExportSuccessMessage(fileLocation)
                    }
                }, { throwable ->
                    Timber.e(throwable)
                    onView {
                        hideProgressIndicator()
                    }
                })
        ).attachToPresenter()
    }

    override fun onPermissionDenied() {
        onView {
            showExportFailedDueToUngrantedPermissionError()
        }
    }

    private fun updateList(records: List<HistoryRecord>) {
        onView {
            updateList(records)
        }
        // Runs after the view gets the list, so zero records from the model show the empty
        // indicator under an empty list.
        onListCountUpdate(records)
    }

    private fun onListCountUpdate(records: List<HistoryRecord>) {
        if (records.isEmpty()) {
            onView {
                showEmptyListIndicator()
            }
        } else {
            onView {
                hideEmptyListIndicator()
            }
        }
    }
}
