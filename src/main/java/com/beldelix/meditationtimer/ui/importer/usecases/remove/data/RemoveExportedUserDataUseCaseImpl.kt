/*
 * Deletes exported user data by asking MediaStoreHelper to remove meditation_timer_user_data from
 * Downloads when the Completable runs.
 */
package com.beldelix.meditationtimer.ui.importer.usecases.remove.data

import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import io.reactivex.Completable
import timber.log.Timber
import javax.inject.Inject

class RemoveExportedUserDataUseCaseImpl @Inject constructor(
    private val downloadMediaStoreHelper: MediaStoreHelper
) : RemoveExportedDataUseCase {

    override fun removeExportedData(): Completable {
        // Any exception from the helper becomes onError, which doOnError logs before passing it on
        // to the subscriber.
        return Completable
            .fromAction {
                downloadMediaStoreHelper.deleteFileInDownloads(
                    "meditation_timer_user_data"
                )
            }
            .doOnError(Timber::e)
    }
}
