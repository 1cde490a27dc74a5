/*
 * Chooses a RemoveExportedDataUseCase by API level. On Q and above, the MediaStore-based
 * implementation gets the injected downloads helper. Below Q, a storage variant that needs no
 * helper is built. Each call creates a new instance.
 */
package com.beldelix.meditationtimer.ui.importer.utils.factory.remove.userdata

import android.os.Build
import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedStorageDataUseCase
import com.beldelix.meditationtimer.ui.importer.usecases.remove.data.RemoveExportedUserDataUseCaseImpl
import javax.inject.Inject

class RemoveUserDataUseCaseFactoryImpl @Inject constructor(
    private val downloadsMediaStoreHelper: MediaStoreHelper
) : RemoveUserDataUseCaseFactory {

    override fun createRemoveUserDataUseCase(): RemoveExportedDataUseCase {
        // The helper is only passed on the Q branch; the older-storage variant is constructed
        // without arguments.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RemoveExportedUserDataUseCaseImpl(downloadsMediaStoreHelper)
        } else {
            RemoveExportedStorageDataUseCase()
        }
    }
}
