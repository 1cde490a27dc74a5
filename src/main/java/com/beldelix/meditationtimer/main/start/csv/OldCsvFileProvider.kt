/*
 * Finds CSV files by walking external storage recursively from its root, skipping hidden files and
 * directories. Each match is wrapped with a file Uri, and the list is sorted by name. Because of
 * fromCallable, the walk runs only on subscription, on the subscriber's scheduler.
 */
package com.beldelix.meditationtimer.main.start.csv

import android.net.Uri
import android.os.Environment

import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile

import io.reactivex.Single

import java.io.File

class OldCsvFileProvider : CsvContract.Provider {

    companion object {
        private const val CSV_FILES_TYPE = ".csv"
    }

    override fun getCsvFileList(): Single<List<CsvFile>> = Single.fromCallable {
        val files = getFileDirectories()

        files
            .map { file -> CsvFile(Uri.fromFile(file), file.name) }
            .sortedBy { it.name }
    }

    private fun getFileDirectories(): List<File> {
        val root = Environment.getExternalStorageDirectory()
        return findFileFolders(root)
    }

    private fun findFileFolders(root: File): List<File> {
        if (!root.exists()) {
            return emptyList()
        }

        // listFiles returns null when the path is not a readable directory, and that case yields
        // an empty list.
        val files: List<File> = root.listFiles()?.toList() ?: return emptyList()

        val result = mutableListOf<File>()

        files.forEach { file ->
            result.addAll(
                when {
                    isCsvFile(file) -> listOf(file)
                    // Recursion depth follows directory nesting, and hidden folders are pruned
                    // together with their contents.
                    file.isDirectory && !file.isHidden -> findFileFolders(file)
                    else -> emptyList()
                }
            )
        }

        return result
    }

    /**
     * The suffix match is case-sensitive, so a file ending in ".CSV" is not returned.
     */
    private fun isCsvFile(file: File): Boolean = file.isFile
            && !file.isHidden
            && file.name.endsWith(CSV_FILES_TYPE)
}
