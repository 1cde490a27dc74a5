/*
 * Passes the fixed name fragment to MediaStoreHelper.deleteFileContainingName inside a
 * Completable, so nothing runs until subscription, and then the call executes on the injected
 * scheduler.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import io.reactivex.Completable
import io.reactivex.Scheduler

class RemoveCsvMediaStoreUseCase(
    private val downloadHelper: MediaStoreHelper,
    private val scheduler: Scheduler
): RemoveCsvFileUseCase {

    override fun removeCsvFile(): Completable {
        return Completable.fromCallable {
            downloadHelper.deleteFileContainingName("-on-migration-nYXFNVVsnV")
        }.subscribeOn(scheduler)
    }
}
