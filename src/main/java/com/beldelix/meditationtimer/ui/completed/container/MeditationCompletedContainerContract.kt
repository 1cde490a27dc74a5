/*
 * Defines the contract for the completion container screen: its presenter, navigation to the
 * editor, a quote source, and switching between the summary and the record editor.
 */
package com.beldelix.meditationtimer.ui.completed.container

import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Single

object MeditationCompletedContainerContract {

    interface Navigator {
        fun openEdit()
    }

    interface QuoteProvider {
        /**
         * The fragment's implementation returns the quote text first and the author, prefixed with
         * a dash, second.
         */
        fun getQuote(): Single<Pair<String, String>>
    }

    interface View {
        fun openHistoryRecordEditor(record: HistoryRecord)
        fun showMeditationCompleted(record: HistoryRecord, hasCompleted: Boolean, timerType: TimerType)
    }

    interface Presenter : BasePresenter<View> {
        fun onCompleteSelected()
        fun onOpenEditorSelected()
        fun onRecordEditSubmit(newRecord: HistoryRecord)
    }
}
