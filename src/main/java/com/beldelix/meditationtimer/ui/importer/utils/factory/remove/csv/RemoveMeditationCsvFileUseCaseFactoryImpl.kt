/*
 * Chooses a RemoveCsvFileUseCase by API level. On Q and above, a MediaStore-backed use case
 * receives the injected helper and the single-thread scheduler. Below Q, a storage variant that
 * takes neither dependency is built. Both injected values are only used on the Q path.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory.remove.csv

import android.os.Build
import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvFileUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvMediaStoreUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.meditations.RemoveCsvStorageDataUseCase
import com.beldelix.meditationtimer.utils.di.qualifier.SingleThread
import io.reactivex.Scheduler
import javax.inject.Inject

class RemoveMeditationCsvFileUseCaseFactoryImpl @Inject constructor(
    private val downloadsMediaStoreHelper: MediaStoreHelper,
    @SingleThread private val scheduler: Scheduler
) : RemoveMeditationCsvFileUseCaseFactory {

    override fun createMeditationCsvFileUseCase(): RemoveCsvFileUseCase {
        // A new use case object is created on every call; nothing is cached between calls.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RemoveCsvMediaStoreUseCase(downloadsMediaStoreHelper, scheduler)
        } else {
            RemoveCsvStorageDataUseCase()
        }
    }
}
