/*
 * Contract for writing any value out according to a FileInfo.
 */
package com.beldelix.meditationtimer.ui.export

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo

interface Exporter {
    fun exportData(data: Any, fileInfo: FileInfo)
}
