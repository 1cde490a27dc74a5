/*
 * Serializes any object to JSON and writes it to the stream the writer provider opens for the
 * given file info.
 */
package com.beldelix.meditationtimer.ui.export.utils.file.writer

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.WriterProvider
import com.beldelix.meditationtimer.utils.json.JsonParser
import java.io.IOException

class JsonWriter(
    private val writerProvider: WriterProvider,
    private val jsonParser: JsonParser
) : Writer {

    @Throws(IOException::class)
    override fun writeData(data: Any, fileInfo: FileInfo) {
        // use closes the stream even when serialization or writing throws.
        writerProvider.provideWriter(fileInfo).use {
            it.write(jsonParser.toJson(data))
        }
    }
}
