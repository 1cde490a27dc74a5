/*
 * Exporter that hands each export straight to the injected JsonWriter, passing the data and
 * FileInfo through unchanged.
 */
package com.beldelix.meditationtimer.ui.export

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.file.writer.JsonWriter

class JsonExporter(private val jsonWriter: JsonWriter) : Exporter {

    override fun exportData(data: Any, fileInfo: FileInfo) {
        jsonWriter.writeData(data, fileInfo)
    }
}
