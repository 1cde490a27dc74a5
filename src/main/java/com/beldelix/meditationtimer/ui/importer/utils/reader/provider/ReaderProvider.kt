/*
 * Abstracts how a FileInfo is opened for reading, so JsonExternalStorageFileReader works the same
 * for direct file access and MediaStore access.
 */
package com.beldelix.meditationtimer.ui.importer.utils.reader.provider

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import java.io.Reader

interface ReaderProvider {

    fun provideReader(fileInfo: FileInfo): Reader
}
