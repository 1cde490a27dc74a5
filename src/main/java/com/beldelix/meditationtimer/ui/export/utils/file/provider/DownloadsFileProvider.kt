/*
 * Creates a folder and an empty file under the public Downloads directory when either is absent,
 * and returns that file.
 */
package com.beldelix.meditationtimer.ui.export.utils.file.provider

import android.os.Environment

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo

import java.io.File

class DownloadsFileProvider : FileProvider {

    override fun provideFile(fileInfo: FileInfo): File =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileInfo.parent)
            .apply { mkdir() }
            .run { File(this, fileInfo.fileName).apply { createNewFile() } }
}
