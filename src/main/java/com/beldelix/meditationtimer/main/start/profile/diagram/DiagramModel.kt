/*
 * Thin model for the diagram screen that forwards both queries to the history records repository:
 * a from-to range lookup for one chart period, and a load of all records used to find which years
 * exist.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram

import com.beldelix.meditationtimer.utils.history.data.database.repository.HistoryRecordsRepository
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Single
import javax.inject.Inject

class DiagramModel @Inject constructor(
    private val historyRecordsRepository: HistoryRecordsRepository
) : DiagramContract.Model {

    override fun getRecordsByDate(from: Long, to: Long): Single<List<HistoryRecord>> {
        return historyRecordsRepository.getRecordsByDate(from, to)
    }

    override fun loadYearsArray(): Single<List<HistoryRecord>> {
        return historyRecordsRepository.getAllRecords()
    }
}
