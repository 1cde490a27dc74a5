/*
 * Scans the public Downloads directory and deletes each entry whose name contains the fixed
 * fragment, then calls delete on the directory itself. No scheduler is set, so the work runs on
 * the subscribing thread. Errors are logged with Timber and still reach the subscriber.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations

import android.os.Environment
import io.reactivex.Completable
import timber.log.Timber
import java.io.File

class RemoveCsvStorageDataUseCase : RemoveCsvFileUseCase {

    override fun removeCsvFile(): Completable {
        return Completable.fromAction {
            val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if(downloadsDirectory.exists() && downloadsDirectory.isDirectory) {
                // listFiles can return null, and the safe call then skips the loop.
                downloadsDirectory.listFiles()?.forEach {
                    deleteIfMatchesName(it)
                }
                downloadsDirectory.delete()
            }
        }.doOnError { Timber.e(it) }
    }

    // Only files written for the migration carry this suffix in their name
    private fun deleteIfMatchesName(file: File) {
        try {
            if (file.name.contains("-on-migration-nYXFNVVsnV")) {
                file.delete()
            }
        } catch (e: SecurityException) {
            Timber.e(e)
        }
    }
}
