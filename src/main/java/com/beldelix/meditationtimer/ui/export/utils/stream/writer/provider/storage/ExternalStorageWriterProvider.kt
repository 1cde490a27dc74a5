/*
 * Opens an export Writer directly on a file obtained from the FileProvider, without using
 * MediaStore.
 */
package com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.storage

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.file.provider.FileProvider
import com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.WriterProvider

import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer

class ExternalStorageWriterProvider(
    private val fileProvider: FileProvider
) : WriterProvider {

    @Throws(IOException::class)
    override fun provideWriter(fileInfo: FileInfo): Writer {
        // FileOutputStream opens without append, so an existing file is truncated. The writer uses
        // the platform default charset, and the caller must close it.
        return OutputStreamWriter(FileOutputStream(fileProvider.provideFile(fileInfo)))
    }
}
