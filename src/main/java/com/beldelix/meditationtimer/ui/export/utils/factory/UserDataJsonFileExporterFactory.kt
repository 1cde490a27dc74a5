/*
 * Builds the JsonExporter used for user-data exports. It wraps a JsonWriter that serializes with
 * the given parser and writes through a stream provider chosen by the running Android version.
 */
package com.beldelix.meditationtimer.ui.export.utils.factory

import android.content.ContentResolver
import android.os.Build

import com.beldelix.meditationtimer.ui.export.JsonExporter
import com.beldelix.meditationtimer.ui.export.utils.file.provider.DownloadsFileProvider
import com.beldelix.meditationtimer.ui.export.utils.file.writer.JsonWriter
import com.beldelix.meditationtimer.ui.export.utils.helper.DownloadsMediaStoreHelper
import com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.media.MediaStoreWriterProvider
import com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.storage.ExternalStorageWriterProvider
import com.beldelix.meditationtimer.utils.json.JsonParser

object UserDataJsonFileExporterFactory {

    fun create(contentResolver: ContentResolver, jsonParser: JsonParser): JsonExporter =
        JsonExporter(JsonWriter(
            when {
                // On Android 10 (API 29, Q) and later, output goes through MediaStore's Downloads
                // helper. Older versions get a plain File in the public Downloads directory
                // through external storage.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> MediaStoreWriterProvider(DownloadsMediaStoreHelper(contentResolver))
                else -> ExternalStorageWriterProvider(DownloadsFileProvider())
            },
            jsonParser
        ))
}
