/*
 * Declares the contract between the history container's presenter, view and model, plus a
 * Navigator whose requests the fragment forwards to the presenter.
 */
package com.beldelix.meditationtimer.main.start.profile.history

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Completable

object MeditationHistoryContainerContract {

    interface Model {
        fun saveRecord(record: HistoryRecord): Completable
    }

    interface View {

        /**
         * A null record is passed through unchanged to the editor screen.
         */
        fun showRecordEditor(record: HistoryRecord?)

        fun showFileSelection()

        fun showHistoryRecordList()

        /**
         * Variant carrying a message for the list screen to receive.
         */
        fun showHistoryRecordList(message: String)
    }

    interface Navigator {

        fun openEditor(record: HistoryRecord?)

        fun openFileList()
    }

    interface Presenter : BasePresenter<View> {

        fun onRecordSubmit(record: HistoryRecord)

        fun onMessageReceived(message: String)

        fun onEditorSelected(record: HistoryRecord?)

        fun onFileListSelected()

        fun onBackSelected()
    }
}
