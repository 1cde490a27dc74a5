/*
 * Contract for reading the full text of the file described by a FileInfo.
 */
package com.beldelix.meditationtimer.ui.importer.utils.reader

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo

interface JsonFileReader {

    fun readText(fileInfo: FileInfo): String
}
