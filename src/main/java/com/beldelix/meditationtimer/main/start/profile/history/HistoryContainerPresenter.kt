/*
 * Drives the history container view. On load and on every back request it shows the record list,
 * and it forwards editor, file list and message requests to the matching view method. Record
 * submission is the only asynchronous path.
 */
package com.beldelix.meditationtimer.main.start.profile.history

import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract.Model
import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract.Presenter
import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract.View
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.di.qualifier.Main
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Scheduler
import javax.inject.Inject

class HistoryContainerPresenter @Inject constructor(
    private val model: Model,
    @Main private val scheduler: Scheduler
) : BasePresenterImpl<View>(), Presenter {

    override fun onViewLoaded() = showHistoryList()

    override fun onRecordSubmit(record: HistoryRecord) {
        // Waits for both the save and the badge update, then shows the list on the main scheduler.
        // The returned disposable is attached to the presenter rather than kept here.
        val disposable = model.saveRecord(record)
            .observeOn(scheduler)
            .subscribe { showHistoryList() }
        disposable.attachToPresenter()
    }

    override fun onMessageReceived(message: String) = onView { showHistoryRecordList(message) }

    override fun onEditorSelected(record: HistoryRecord?) {
        onView { showRecordEditor(record) }
    }

    override fun onFileListSelected() = onView { showFileSelection() }

    override fun onBackSelected() = showHistoryList()

    private fun showHistoryList() = onView { showHistoryRecordList() }
}
