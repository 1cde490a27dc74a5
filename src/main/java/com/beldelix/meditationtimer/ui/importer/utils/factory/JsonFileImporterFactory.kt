/*
 * Builds a JsonFileImporter in three steps. It picks a ReaderProvider for the running API level,
 * wraps it in a JsonExternalStorageFileReader, and pairs that reader with the given JsonParser. On
 * Android Q and above, files are found through a downloads MediaStore helper built on the
 * ContentResolver. Below Q, a downloads file provider is used and the resolver goes unused. Each
 * call builds a fresh chain and keeps no state.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory

import android.content.ContentResolver
import android.os.Build
import com.beldelix.meditationtimer.ui.export.utils.file.provider.DownloadsFileProvider
import com.beldelix.meditationtimer.ui.export.utils.helper.DownloadsMediaStoreHelper
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporter
import com.beldelix.meditationtimer.ui.importer.utils.JsonFileImporterImpl
import com.beldelix.meditationtimer.ui.importer.utils.reader.JsonExternalStorageFileReader
import com.beldelix.meditationtimer.ui.importer.utils.reader.provider.FileReaderProvider
import com.beldelix.meditationtimer.ui.importer.utils.reader.provider.MediaStoreReaderProvider
import com.beldelix.meditationtimer.ui.importer.utils.reader.provider.ReaderProvider
import com.beldelix.meditationtimer.utils.json.JsonParser

object JsonFileImporterFactory {

    fun create(contentResolver: ContentResolver, jsonParser: JsonParser): JsonFileImporter {
        // Both branches yield the same ReaderProvider interface, so the reader and importer built
        // below do not depend on the API level.
        val readerProvider: ReaderProvider =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStoreReaderProvider(DownloadsMediaStoreHelper(contentResolver))
            } else {
                FileReaderProvider(DownloadsFileProvider())
            }
        val reader = JsonExternalStorageFileReader(readerProvider)
        return JsonFileImporterImpl(reader, jsonParser)
    }
}
