/*
 * Checks the public Downloads directory for a meditation_timer_user_data folder holding at least
 * one entry, using direct file access.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check

import android.os.Environment
import java.io.File
import javax.inject.Inject

class DataCheckExternalStorage @Inject constructor() : DataCheck {

    override fun checkIfDataExists(): Boolean {
        val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).path
        val file = File(path, "meditation_timer_user_data")
        val result = if (file.exists() && file.isDirectory) {
            // listFiles can return null on an I/O error; that and an empty folder both give false.
            val allFiles = file.listFiles()
            allFiles != null && allFiles.isNotEmpty()
        } else {
            false
        }
        return result
    }
}
