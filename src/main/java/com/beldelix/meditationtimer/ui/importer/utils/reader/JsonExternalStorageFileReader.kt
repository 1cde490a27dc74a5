/*
 * Reads a whole file as one String through the Reader that the ReaderProvider opens. The use call
 * closes that Reader after reading, also when readText throws.
 */
package com.beldelix.meditationtimer.ui.importer.utils.reader

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.importer.utils.reader.provider.ReaderProvider

class JsonExternalStorageFileReader(
    private val readerProvider: ReaderProvider
) : JsonFileReader {

    override fun readText(fileInfo: FileInfo): String {
        return readerProvider.provideReader(fileInfo).use { it.readText() }
    }
}
