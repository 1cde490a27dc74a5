/*
 * Opens a FileInfo as a Reader by looking up a download's content Uri by file name through the
 * MediaStoreHelper, then opening an input stream on that Uri; the importer factory uses this path
 * on Q and above.
 */
package com.beldelix.meditationtimer.ui.importer.utils.reader.provider

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import java.io.InputStreamReader
import java.io.Reader

class MediaStoreReaderProvider(private val mediaStoreHelper: MediaStoreHelper) : ReaderProvider {

    /**
     * Only fileInfo.fileName is used for the lookup. The returned Reader owns the stream and must
     * be closed by the caller.
     */
    override fun provideReader(fileInfo: FileInfo): Reader {
        val fileUri = mediaStoreHelper.getDownloadFileUriByName(fileInfo.fileName)
        val inputStream = mediaStoreHelper.openInputStream(fileUri)
        return InputStreamReader(inputStream)
    }
}
