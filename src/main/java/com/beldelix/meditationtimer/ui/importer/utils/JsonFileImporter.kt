/*
 * Declares reading a file and parsing its JSON into a caller-chosen type, possibly throwing
 * IOException.
 */
package com.beldelix.meditationtimer.ui.importer.utils

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import java.io.IOException
import java.lang.reflect.Type

interface JsonFileImporter {

    @Throws(IOException::class)
    fun <T> importFromJsonFile(
        fileInfo: FileInfo,
        typeOfT: Type
    ): T
}
