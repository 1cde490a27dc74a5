/*
 * Lists CSV files from the Downloads collection on external storage through MediaStore. It asks
 * for each item's ID and display name, keeping names that end in ".csv" and sorting them A to Z.
 * Single.fromCallable defers the query until subscription, so it runs on whatever scheduler the
 * caller subscribes on. A null cursor yields an empty list.
 */
package com.beldelix.meditationtimer.main.start.csv

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.MediaStore
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import io.reactivex.Single

class CsvFileProvider(private val resolver: ContentResolver) :
    CsvContract.Provider {

    private val projection =
        arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
        )
    private val sortOrder = "${MediaStore.MediaColumns.DISPLAY_NAME} ASC"

    override fun getCsvFileList(): Single<List<CsvFile>> =
        Single.fromCallable { queryCsvFiles() }

    private fun queryCsvFiles(): List<CsvFile> =
        resolver.query(
            MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL),
            projection,
            "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE '%.csv'",
            null,
            sortOrder,
            null,
        )?.use { cursor ->

            val idCol = cursor.getColumnIndexOrThrow(
                MediaStore.MediaColumns._ID,
            )
            val nameCol = cursor.getColumnIndexOrThrow(
                MediaStore.MediaColumns.DISPLAY_NAME,
            )

            // The cursor's row count presizes the list so it does not grow while filling.
            val result = ArrayList<CsvFile>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val name = cursor.getString(nameCol)

                // The item's content URI is built by appending its _ID to the same Downloads
                // collection URI that was queried.
                val uri = ContentUris.withAppendedId(
                    MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    id,
                )

                result += CsvFile(uri, name)
            }
            // use closes the cursor even if reading a row throws.
            result
        } ?: emptyList()
}
