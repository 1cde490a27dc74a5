/*
 * Contract for writing any object to the file a FileInfo describes, throwing IOException on
 * failure.
 */
package com.beldelix.meditationtimer.ui.export.utils.file.writer

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import java.io.IOException

interface Writer {

    @Throws(IOException::class)
    fun writeData(data: Any, fileInfo: FileInfo)
}
