/*
 * Deletes the meditation_timer_user_data folder in the public Downloads directory through
 * java.io.File and logs the outcome. The deletion runs only when the returned Completable is
 * subscribed to.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.data

import android.os.Environment
import io.reactivex.Completable
import timber.log.Timber
import java.io.File

class RemoveExportedStorageDataUseCase : RemoveExportedDataUseCase {

    override fun removeExportedData(): Completable {
        return Completable
            .fromAction {
                val downloadsDirectory =
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path, "meditation_timer_user_data")
                // Only the directory's direct children are deleted before the directory itself
                val isSuccess = if (downloadsDirectory.exists() && downloadsDirectory.isDirectory) {
                    // listFiles returns null on an I/O error, and in that case no child is
                    // deleted.
                    downloadsDirectory.listFiles()?.forEach { it.delete() }
                    downloadsDirectory.delete()
                } else {
                    false
                }
                // isSuccess reflects only the deletion of the directory itself, and it is false
                // when the folder is absent.
                Timber.e("IsFileDeleted: $isSuccess, path: meditation_timer_user_data")
            }
            .doOnError(Timber::e)
    }
}
