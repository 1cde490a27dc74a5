/*
 * Turns a chosen CSV file into history records, delivered asynchronously.
 */
package com.beldelix.meditationtimer.utils.files

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import io.reactivex.Single

interface CsvFileReader {
    fun getHistoryRecordsFromCsv(file: CsvFile): Single<List<HistoryRecord>>
}
