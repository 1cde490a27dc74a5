/*
 * Holds one history record and hands it, with the fixed completion flag and timer type, to the
 * view. Loading, completing and submitting an edit all redraw the screen, and the editor always
 * opens on the record held at that moment.
 */
package com.beldelix.meditationtimer.ui.completed.container

import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

class MeditationCompletedContainerPresenter(
    private var record: HistoryRecord,
    private val hasCompleted: Boolean,
    private val timerType: TimerType
) :
    BasePresenterImpl<MeditationCompletedContainerContract.View>(),
    MeditationCompletedContainerContract.Presenter {

    override fun onViewLoaded() {
        showMeditationCompleted()
    }

    override fun onRecordEditSubmit(newRecord: HistoryRecord) {
        // Stored before redrawing so that later editor openings start from the edited record.
        record = newRecord
        showMeditationCompleted()
    }

    private fun showMeditationCompleted() {
        onView { showMeditationCompleted(record, hasCompleted, timerType) }
    }

    override fun onOpenEditorSelected() {
        onView { openHistoryRecordEditor(record) }
    }

    override fun onCompleteSelected() {
        showMeditationCompleted()
    }
}
