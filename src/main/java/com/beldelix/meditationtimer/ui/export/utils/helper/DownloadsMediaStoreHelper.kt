/*
 * Manages files in the shared Downloads collection through MediaStore queries, inserts and deletes
 * on the injected ContentResolver. Inserting first removes any entry with the same display name,
 * then creates a row under Downloads/<parent> and returns its Uri, which callers then open streams
 * on. Name lookups turn a display name into a content Uri by appending the first matching row's
 * _ID, and throw when nothing matches or no cursor is returned. The remaining methods test for or
 * delete entries by substring matches on relative path or display name.
 */
package com.beldelix.meditationtimer.ui.export.utils.helper

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo
import com.beldelix.meditationtimer.utils.extensions.isEmpty
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import timber.log.Timber

class DownloadsMediaStoreHelper @Inject constructor(
    private val contentResolver: ContentResolver
) : MediaStoreHelper {

    override fun insertData(fileInfo: FileInfo): Uri? {
        // The delete has to run before the insert so an entry with the same name is not left
        // beside the new row.
        deleteFileIfExists(fileInfo)
        return contentResolver.insert(
            getDownloadContentUri(),
            createDownloadFileContentValues(fileInfo)
        )
    }

    /**
     * in case file with such name already exist - existing file is going to be removed.
     */
    private fun deleteFileIfExists(fileInfo: FileInfo) {
        try {
            deleteDownloadFile(fileInfo)
        } catch (e: FileNotFoundException) {
            // getDownloadFileUriByName raises FileNotFoundException when no row matches, which is
            // the usual case for a new file, so it is only logged; a plain IOException from a null
            // cursor still propagates.
            Timber.e(e)
        }
    }

    private fun createDownloadFileContentValues(fileInfo: FileInfo) =
        ContentValues().apply {
            put(
                MediaStore.Downloads.DISPLAY_NAME,
                fileInfo.fileName
            )
            put(MediaStore.Downloads.TITLE, fileInfo.fileName)
            // For example, a parent of "exports" places the file under "Download/exports".
            put(
                MediaStore.Downloads.RELATIVE_PATH,
                "${Environment.DIRECTORY_DOWNLOADS}/${fileInfo.parent}"
            )
        }

    override fun getDownloadContentUri(): Uri =
        MediaStore.Downloads.EXTERNAL_CONTENT_URI

    /**
     * will return [Uri] if file will be not found - exception will be thrown
     */
    override fun getDownloadFileUriByName(fileName: String): Uri {
        val downloadContentUri = getDownloadContentUri()
        return contentResolver.query(
            downloadContentUri,
            arrayOf(
                MediaStore.Downloads._ID,
                MediaStore.Downloads.DISPLAY_NAME
            ),
            "${MediaStore.Downloads.DISPLAY_NAME} == ?",
            arrayOf(fileName),
            null,
            null
        )?.use {
            if (it.isEmpty()) {
                throw FileNotFoundException(
                    String.format(
                        DOWNLOAD_FILE_NOT_FOUND_ERROR,
                        fileName
                    )
                )
            } else {
                // If several rows share the name, only the first row's _ID is used; id 42 yields
                // the collection Uri with "/42" appended.
                ContentUris.withAppendedId(downloadContentUri, takeFileIdFromCursor(it))
            }
        } ?: throw IOException(DOWNLOAD_CURSOR_ERROR)
    }

    @Throws(FileNotFoundException::class)
    override fun openInputStream(uri: Uri): InputStream? = contentResolver.openInputStream(uri)

    @Throws(FileNotFoundException::class)
    override fun openOutputStream(uri: Uri, mode: String) =
        contentResolver.openOutputStream(uri, mode)

    override fun deleteDownloadFile(fileInfo: FileInfo) {
        getDownloadFileUriByName(fileInfo.fileName).let {
            contentResolver.delete(it, null, null)
        }
    }

    /**
     * Matches fileName anywhere in RELATIVE_PATH, not in the display name, so a folder name finds
     * any file inside that folder; a null cursor becomes an IOException.
     */
    override fun hasData(fileName: String) =
        contentResolver.query(
            getDownloadContentUri(),
            arrayOf(MediaStore.Downloads.DISPLAY_NAME),
            "${MediaStore.Downloads.RELATIVE_PATH} LIKE ?",
            arrayOf("%$fileName%"),
            null
        )?.use {
            !it.isEmpty()
        } ?: throw IOException(DOWNLOAD_CURSOR_ERROR)

    /**
     * Returns true when at least one row whose display name contains name as a substring was
     * deleted.
     */
    override fun deleteFileContainingName(name: String) =
        contentResolver.delete(
            getDownloadContentUri(),
            "${MediaStore.Downloads.DISPLAY_NAME} LIKE ?",
            arrayOf("%$name%")
        ) != 0

    /**
     * Sum of rows removed by path match and by exact display-name match on the folder name.
     */
    override fun deleteFileInDownloads(folderName: String) =
        deleteContent(folderName) + deleteFolder(folderName)

    //todo leaving folder
    private fun deleteContent(folderName: String) =
        contentResolver.delete(
            getDownloadContentUri(),
            "${MediaStore.Downloads.RELATIVE_PATH} LIKE ?",
            arrayOf("%$folderName%")
        )

    //todo find solution for deleting folder
    private fun deleteFolder(folderName: String) =
        contentResolver.delete(
            getDownloadContentUri(),
            "${MediaStore.Downloads.DISPLAY_NAME} =?",
            arrayOf(folderName)
        )

    /**
     * The result of moveToFirst is ignored; the only caller reaches this after checking that the
     * cursor is non-empty.
     */
    private fun takeFileIdFromCursor(cursor: Cursor) =
        cursor.moveToFirst().run {
            cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID))
        }

    companion object {
        private const val DOWNLOAD_CURSOR_ERROR = "Failed to provide cursor"
        private const val DOWNLOAD_FILE_NOT_FOUND_ERROR = "File with such name'%s', was not found"
    }
}
