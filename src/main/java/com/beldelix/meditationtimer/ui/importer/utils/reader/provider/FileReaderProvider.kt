/*
 * Opens a FileInfo as a Reader over a java.io.File obtained from the FileProvider; the importer
 * factory uses this path below Q.
 */
package com.beldelix.meditationtimer.ui.importer.utils.reader.provider

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.file.provider.FileProvider
import java.io.InputStreamReader
import java.io.Reader

class FileReaderProvider(private val fileProvider: FileProvider) : ReaderProvider {

    /**
     * InputStreamReader here uses the platform default charset. The caller must close the returned
     * Reader, which also closes the underlying file stream.
     */
    override fun provideReader(fileInfo: FileInfo): Reader {
        val file = fileProvider.provideFile(fileInfo)
        val inputStream = file.inputStream()
        return InputStreamReader(inputStream)
    }
}
