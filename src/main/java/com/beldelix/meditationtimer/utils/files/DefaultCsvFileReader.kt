/*
 * Reads history records from the CSV document behind a CsvFile's URI, as a Single that runs on
 * subscription. The first row is skipped as a header, and each remaining row goes through
 * readFiles, which parses columns by fixed index. A row that fails to parse or validate is logged
 * and dropped, so it does not fail the whole import. The column layout and the one-based rating
 * match what CsvExporter writes.
 */
package com.beldelix.meditationtimer.utils.files

import android.content.ContentResolver
import com.opencsv.CSVReader
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.beldelix.meditationtimer.utils.importer.provider.ImportTextProviderImpl
import io.reactivex.Single
import java.io.FileReader
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class DefaultCsvFileReader @Inject constructor(
    private val contentResolver: ContentResolver,
    private val errorTextProvider: ImportTextProviderImpl
) : CsvFileReader {

    override fun getHistoryRecordsFromCsv(file: CsvFile): Single<List<HistoryRecord>> {
        return Single
            .fromCallable {
                val descriptor = contentResolver.openFileDescriptor(file.uri, "r")
                CSVReader(FileReader(descriptor?.fileDescriptor)).use { reader ->
                    // Skip the header row
                    reader.readNext()
                    // CSVReader is iterable over rows, so mapNotNull consumes the remaining rows
                    // while the reader is still open inside use and builds the full list before it
                    // closes.
                    reader
                        .mapNotNull(::readFiles)
                }
            }
    }

    /**
     * A bad number in id, date or duration turns the row into null here. Notes and rating are
     * optional and have their own fallbacks.
     */
    private fun readFiles(values: Array<String>): HistoryRecord? {
        return try {
            val id = values[ID_INDEX].toLong()
            val timestamp = getTimestamp(values)
            val duration = values[DURATION_INDEX].toLong()
            val title = values[TITLE_INDEX]
            // All four checks must pass. For example, an id of 0, a negative duration or a
            // whitespace-only title drops the row.
            if (areFieldsValid(id, timestamp, duration, title)) {
                HistoryRecord(
                    title = title,
                    date = Date(timestamp),
                    duration = duration
                ).apply {
                    evaluation = getEvaluation(values)
                    note = getNotes(values)
                    // The id is set after construction because the constructor takes only title,
                    // date and duration.
                    this.id = id
                }
            } else {
                Timber.e(errorTextProvider.provideInvalidValueError())
                null
            }
        } catch (e: NumberFormatException) {
            Timber.e(e)
            null
        }
    }

    /**
     * The fallback accepts decimal or exponent forms and truncates toward zero. For example,
     * "1.5E12" becomes 1500000000000.
     */
    private fun getTimestamp(values: Array<String>): Long {
        return try {
            values[DATE_INDEX].toLong()
        } catch (e: NumberFormatException) {
            values[DATE_INDEX].toDouble().toLong()
        }
    }

    private fun areFieldsValid(
        id: Long,
        timestamp: Long,
        duration: Long,
        title: String
    ) = id > 0 && timestamp > 0 && duration > 0 && title.isNotBlank()

    /**
     * A missing column or a non-number is caught and becomes NONE. So do in-range numbers such as
     * 0 or 4.
     */
    private fun getEvaluation(values: Array<String>): HistoryRecordEvaluation {
        return try {
            val evaluation = values[EVALUATION_INDEX].toInt()
            when (evaluation) {
                1 -> HistoryRecordEvaluation.BLUE
                2 -> HistoryRecordEvaluation.YELLOW
                3 -> HistoryRecordEvaluation.GREEN
                else -> HistoryRecordEvaluation.NONE
            }
        } catch (e: Exception) {
            Timber.e(e)
            HistoryRecordEvaluation.NONE
        }
    }

    /**
     * Rows with only four columns are still imported, with an empty note.
     */
    private fun getNotes(values: Array<String>): String {
        return try {
            values[NOTES_INDEX]
        } catch (e: Exception) {
            Timber.e(e)
            return ""
        }
    }

    companion object {
        /**
         * These positions mirror the order of CsvExporter.toValues, from ID through M_RATING.
         */
        private const val ID_INDEX = 0
        private const val DATE_INDEX = 1
        private const val DURATION_INDEX = 2
        private const val TITLE_INDEX = 3
        private const val NOTES_INDEX = 4
        private const val EVALUATION_INDEX = 5
    }
}
