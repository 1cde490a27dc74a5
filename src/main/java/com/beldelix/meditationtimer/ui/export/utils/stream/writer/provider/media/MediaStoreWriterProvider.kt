/*
 * Opens an export Writer by first inserting an entry for the file through the MediaStore helper
 * and then opening an output stream on the Uri that the insert returns.
 */
package com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.media

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider.WriterProvider

import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer

class MediaStoreWriterProvider(
    private val mediaStoreHelper: MediaStoreHelper
) : WriterProvider {

    @Throws(FileNotFoundException::class)
    override fun provideWriter(fileInfo: FileInfo): Writer {
        // A null Uri from the insert stops here before any stream is opened, surfacing as an
        // IOException that names the file.
        val uri = mediaStoreHelper.insertData(fileInfo)
            ?: throw IOException("$MEDIASTORE_INSERT_ERROR ${fileInfo.fileName}")
        return OutputStreamWriter(mediaStoreHelper.openOutputStream(uri, FILE_MODE))
    }

    companion object {
        private const val MEDIASTORE_INSERT_ERROR = "Failed to insert file into MediaStore"
        /**
         * Write mode passed when opening the output stream on the inserted entry.
         */
        private const val FILE_MODE = "w"
    }
}
