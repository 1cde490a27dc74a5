/*
 * Chooses which DataCheck to build from the running Android version, passing the injected
 * MediaStoreHelper only to the MediaStore variant.
 */
package com.beldelix.meditationtimer.ui.importer.utils.check.factory

import android.os.Build
import com.beldelix.meditationtimer.ui.export.utils.helper.MediaStoreHelper
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheck
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheckExternalStorage
import com.beldelix.meditationtimer.ui.importer.utils.check.DataCheckMediaStore
import javax.inject.Inject

class DataCheckFactoryImpl @Inject constructor(
    private val mediaStoreHelper: MediaStoreHelper
) : DataCheckFactory {

    override fun createDataCheck(): DataCheck {
        // API 29 (Q) and newer use the MediaStore check; for example, a device on API 28 gets
        // DataCheckExternalStorage, which reads Downloads directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DataCheckMediaStore(mediaStoreHelper)
        } else {
            DataCheckExternalStorage()
        }
    }
}
