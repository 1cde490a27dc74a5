/*
 * Reads a file's whole text through the reader, then parses it into T with the given reflective
 * Type, with no step between the two.
 */
package com.beldelix.meditationtimer.ui.importer.utils

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.utils.reader.JsonFileReader
import com.beldelix.meditationtimer.utils.json.JsonParser
import java.io.IOException
import java.lang.reflect.Type

/**
 * The read blocks the calling thread; the streak import wraps it in Single.fromCallable, so the
 * subscriber's scheduler decides that thread.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class JsonFileImporterImpl(
    private val jsonFileReader: JsonFileReader,
    private val jsonParser: JsonParser
) : JsonFileImporter {

    @Throws(IOException::class)
    override fun <T> importFromJsonFile(
        fileInfo: FileInfo,
        typeOfT: Type
    ): T {

                val response = jsonFileReader.readText(fileInfo)
                // The cast is unchecked, so JSON that differs from typeOfT fails later, where the
                // value is used.
                return jsonParser.fromJson<T>(response, typeOfT) as T

    }
}
