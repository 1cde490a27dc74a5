/*
 * Turns a FileInfo into the File that an export writes to.
 */
package com.beldelix.meditationtimer.ui.export.utils.file.provider

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo

import java.io.File

interface FileProvider {
    fun provideFile(fileInfo: FileInfo): File
}
