package com.beldelix.meditationtimer.ui.export.utils.helper

import android.net.Uri
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * Access to files in the shared Downloads collection by name rather than by file path. Every
 * lookup and delete works from a display name or a relative path, and callers get content Uris or
 * streams, never java.io.File objects. Callers must be ready for IOException-family errors when a
 * file is not found or a query fails. A null return from insertData or the stream openers means
 * the content provider gave nothing back.
 */
interface MediaStoreHelper {

    /**
     * Returns [Uri] reference to a content of the file if available.
     * Inserts empty file to the downloads and allows insert data after.
     * @param fileInfo - file information used for creating file name.
     * @return [Uri] for the data.
     */
    fun insertData(fileInfo: FileInfo): Uri?

    /**
     * Returns [Uri] reference to a content of the file if available.
     * @return [Uri] for the data.
     */
    fun getDownloadContentUri(): Uri

    /**
     * Returns [Uri] reference relative to the downloads path with specified file name if available.
     * @param fileName - same as download file id.
     * @return [Uri] for the file.
     * @throws FileNotFoundException - if file was not found.
     */
    fun getDownloadFileUriByName(fileName: String): Uri

    /**
     * Returns [InputStream] for a Uri.
     * @param uri - there will be data read from.
     * @return [InputStream] for the specified URI.
     */
    @Throws(FileNotFoundException::class)
    fun openInputStream(uri: Uri): InputStream?

    /**
     * Returns [OutputStream] for a Uri.
     * @param uri - there will be data saved.
     * @param mode - file access mode used when opening the stream.
     * @return [OutputStream] for the specified URI.
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(uri: Uri, mode: String): OutputStream?

    /**
     * Deletes file with specified in a [FileInfo] file name.
     * @param fileInfo - used to retrieve file name for deleting file.
     */
    fun deleteDownloadFile(fileInfo: FileInfo)

    /**
     * Checks if there is data that contains file name provided in a parameter by a relative parth.
     * @param fileName - used to find data.
     * @return - true if any matching data was found, false otherwise.
     */
    fun hasData(fileName: String): Boolean

    /**
     * Delete file that contains provided name.
     * @param name - used to delete file by it.
     * @return - true if at least one file was deleted, false otherwise.
     */
    fun deleteFileContainingName(name: String): Boolean

    /**
     * Delete files in provided name folder.
     * @return - number of deleted entries.
     */
    fun deleteFileInDownloads(folderName: String): Int
}
