/*
 * Writes a list of history records to a CSV file in the public Downloads folder, as a Single that
 * does the work only when subscribed. export picks the MediaStore path on Android Q and later and
 * a direct File write on older versions. Both paths build the same timestamped file name and hand
 * a fresh CSVWriter to writeToFile, which writes one header row, then one row per record, then
 * closes the writer. The Q path emits the file name, while the older path emits the Downloads
 * folder path.
 */
package com.beldelix.meditationtimer.utils.files

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.opencsv.CSVWriter
import com.beldelix.meditationtimer.utils.date.provider.file.FileNameDateProvider
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import io.reactivex.Single
import java.io.File
import java.io.FileWriter
import javax.inject.Inject

class CsvExporter @Inject constructor(
    private val contentResolver: ContentResolver,
    private val fileNameDateProvider: FileNameDateProvider
) {

    /**
     * The SDK check runs when export is called, not on subscription. MediaStore.Downloads and
     * VOLUME_EXTERNAL_PRIMARY exist only from API 29, so older devices go through the legacy
     * public directory.
     */
    fun export(records: List<HistoryRecord>): Single<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportNew(records)
        } else {
            exportOld(records)
        }

    private fun exportNew(records: List<HistoryRecord>): Single<String> {
        return Single
            .fromCallable {
                val fileName = getFileName()
                val now = System.currentTimeMillis()
                val contentValues: ContentValues = ContentValues().apply {
                    put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.DownloadColumns.TITLE, fileName)
                    put(MediaStore.DownloadColumns.MIME_TYPE, "text/csv")
                    put(MediaStore.DownloadColumns.DATE_ADDED, now)
                    put(MediaStore.DownloadColumns.DATE_MODIFIED, now)
                }

                // A null insert result becomes an exception, which Single.fromCallable delivers to
                // the subscriber as an error instead of emitting a name.
                val uri: Uri = contentResolver.insert(
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValues
                ) ?: throw KotlinNullPointerException("Insert uri is null")

                // Mode "w" opens the new entry for writing, and the !! throws if the provider
                // returns no descriptor.
                val descriptor = contentResolver.openFileDescriptor(uri, "w")!!
                writeToFile(
                    writer = CSVWriter(FileWriter(descriptor.fileDescriptor)),
                    records = records
                )
                fileName
            }
    }

    private fun exportOld(records: List<HistoryRecord>): Single<String> {
        return Single
            .fromCallable {
                val downloadsFolder: File = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val fileName = getFileName()
                val file = File(downloadsFolder, fileName)
                writeToFile(
                    writer = CSVWriter(FileWriter(file)),
                    records = records
                )
                // This path returns the folder rather than the file name, so callers get different
                // strings depending on the SDK level.
                downloadsFolder.absolutePath
            }
    }

    /**
     * use closes the writer and the stream it wraps even when a row write throws, so a partial
     * file is still flushed and released.
     */
    private fun writeToFile(writer: CSVWriter, records: List<HistoryRecord>) {
        val csvHeader = getHeader()
        writer.use { csvWriter ->
            csvWriter.writeNext(csvHeader)
            records.forEach {
                val row = toValues(it)
                csvWriter.writeNext(row)
            }
        }
    }

    /**
     * With a provider string S the result is "My meditation history-S.csv".
     */
    private fun getFileName(): String {
        return String.format(
            FILE_NAME_FORMAT,
            DEFAULT_CSV_FILE_NAME,
            fileNameDateProvider.convertDurationToString(),
            CSV_FILE_TYPE
        )
    }

    private fun getHeader(): Array<String> {
        return arrayOf(
            HEADER_ID,
            HEADER_DATE,
            HEADER_DURATION,
            HEADER_TITLE,
            HEADER_NOTE,
            HEADER_RATING
        )
    }

    /**
     * The column order must match getHeader and the index constants in DefaultCsvFileReader. A
     * null title is written as an empty string, which the reader later rejects as blank.
     */
    private fun toValues(record: HistoryRecord): Array<String> {
        return arrayOf(
            record.id.toString(),
            record.dateAsLong.toString(),
            record.duration.toString(),
            record.title.orEmpty(),
            record.note,
            evaluationToExport(record.evaluation)
        )
    }

    private fun evaluationToExport(
        recordEvaluation: HistoryRecordEvaluation
    ): String {
        // The rating is written as value plus one, so a value of 2 is written as "3". The reader
        // maps 1, 2 and 3 to BLUE, YELLOW and GREEN.
        return (recordEvaluation.value + 1).toString()
    }

    companion object {
        private const val HEADER_ID = "ID"
        private const val HEADER_DATE = "M_DATE"
        private const val HEADER_DURATION = "M_DURATION"
        private const val HEADER_TITLE = "M_TITLE"
        private const val HEADER_NOTE = "M_NOTE"
        private const val HEADER_RATING = "M_RATING"

        const val DEFAULT_CSV_FILE_NAME = "My meditation history"
        private const val CSV_FILE_TYPE = ".csv"
        const val FILE_NAME_FORMAT = "%s-%s%s"
    }
}
